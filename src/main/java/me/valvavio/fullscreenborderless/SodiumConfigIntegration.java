/*
 * Adds a page to Sodium's options with one boolean toggle for borderless mode. Sodium reads the
 * current state from BorderlessConfig.enabled. A change runs the same steps as the mod's own
 * screen: store the flag, save, queue the window change and mirror the value into the shared
 * option.
 */
package me.valvavio.fullscreenborderless;

import me.valvavio.fullscreenborderless.mixin.SimpleOptionAccessor;

import net.caffeinemc.mods.sodium.api.config.ConfigEntryPoint;
import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class SodiumConfigIntegration implements ConfigEntryPoint {
    @Override
    public void registerConfigLate(ConfigBuilder builder) {
        builder.registerOwnModOptions()
            .setName("Fullscreen Borderless")
            .addPage(builder.createOptionPage()
                .setName(Component.translatable("options.fullscreenborderless"))
                .addOptionGroup(builder.createOptionGroup()
                    .setName(Component.translatable("options.fullscreenborderless"))
                    .addOption(builder.createBooleanOption(
                            Identifier.fromNamespaceAndPath("fullscreenborderless", "borderless_fullscreen"))
                        .setName(Component.translatable("options.fullscreenborderless"))
                        .setTooltip(Component.translatable("options.fullscreenborderless.tooltip"))
                        .setDefaultValue(false)
                        .setStorageHandler(BorderlessConfig::save)
                        .setBinding(value -> {
                            // The binding saves the file itself, and the storage handler writes
                            // the same file again whenever Sodium invokes it.
                            BorderlessConfig.enabled = value;
                            BorderlessConfig.save();
                            BorderlessScheduler.request(value);
                            ((SimpleOptionAccessor) (Object) BorderlessOption.get())
                                .fullscreenborderless$setValue(value);
                        }, () -> BorderlessConfig.enabled))
                ));
    }
}
