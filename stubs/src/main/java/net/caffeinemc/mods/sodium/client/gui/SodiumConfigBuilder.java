// Stand-in for Sodium's own config: its general page, whose group holds the game's fullscreen
// option and then the fullscreen resolution option.
package net.caffeinemc.mods.sodium.client.gui;

import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class SodiumConfigBuilder {
    private boolean nativeResolution = true;

    public OptionPageBuilder buildGeneralPage(ConfigBuilder builder) {
        Options options = Minecraft.getInstance().options;
        // This page has one group of two options, where Sodium's general page holds many more
        // options in several groups.
        return builder.createOptionPage()
            .setName(Component.translatable("stat.generalButton"))
            .addOptionGroup(builder.createOptionGroup()
                .addOption(builder.createBooleanOption(Identifier.parse("sodium:general.fullscreen"))
                    .setName(Component.translatable("options.fullscreen"))
                    .setBinding(options.fullscreen()::set, options.fullscreen()::get))
                .addOption(builder.createBooleanOption(Identifier.parse("sodium:general.fullscreen_resolution"))
                    .setName(Component.literal("Native Fullscreen Resolution"))
                    .setBinding(value -> nativeResolution = value, () -> nativeResolution)));
    }
}
