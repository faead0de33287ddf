// Stand-in for Sodium's config builder: makes the pages, groups and boolean options that a mod
// registers, and keeps each mod's options for the Sodium options screen.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class ConfigBuilder {
    public final List<ModOptionsBuilder> mods = new ArrayList<>();

    public ModOptionsBuilder registerOwnModOptions() {
        ModOptionsBuilder mod = new ModOptionsBuilder();
        mods.add(mod);
        return mod;
    }

    public OptionPageBuilder createOptionPage() {
        return new OptionPageBuilder();
    }

    public OptionGroupBuilder createOptionGroup() {
        return new OptionGroupBuilder();
    }

    public OptionBuilder createBooleanOption(Identifier id) {
        return new OptionBuilder(id);
    }
}
