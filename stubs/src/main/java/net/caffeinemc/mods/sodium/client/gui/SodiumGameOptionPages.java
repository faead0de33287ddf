// Stand-in for the older Sodium option pages: the general page with the game's fullscreen and
// VSync options, stored in the game's options.
package net.caffeinemc.mods.sodium.client.gui;

import com.google.common.collect.ImmutableList;

import net.caffeinemc.mods.sodium.client.gui.options.OptionGroup;
import net.caffeinemc.mods.sodium.client.gui.options.OptionImpl;
import net.caffeinemc.mods.sodium.client.gui.options.OptionPage;
import net.caffeinemc.mods.sodium.client.gui.options.control.TickBoxControl;
import net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.network.chat.Component;

public class SodiumGameOptionPages {
    private static final OptionStorage<Options> VANILLA_OPTIONS = new OptionStorage<>() {
        @Override
        public Options getData() {
            return Minecraft.getInstance().options;
        }

        // save writes nothing here, unlike Sodium's storage of the game's options, which writes
        // them to the options file.
        @Override
        public void save() {
        }
    };

    public static OptionPage general() {
        // One group of two options, where Sodium's general page has several groups.
        OptionGroup window = OptionGroup.createBuilder()
            .add(OptionImpl.createBuilder(boolean.class, VANILLA_OPTIONS)
                .setName(Component.translatable("options.fullscreen"))
                .setControl(TickBoxControl::new)
                .setBinding((options, value) -> options.fullscreen().set(value), options -> options.fullscreen().get())
                .build())
            .add(OptionImpl.createBuilder(boolean.class, VANILLA_OPTIONS)
                .setName(Component.translatable("options.vsync"))
                .setControl(TickBoxControl::new)
                .setBinding((options, value) -> options.enableVsync().set(value), options -> options.enableVsync().get())
                .build())
            .build();
        return new OptionPage(Component.translatable("stat.generalButton"), ImmutableList.of(window));
    }
}
