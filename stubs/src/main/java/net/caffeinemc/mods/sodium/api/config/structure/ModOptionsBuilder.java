// Stand-in for Sodium's per-mod options: a name and its pages.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.ArrayList;
import java.util.List;

public class ModOptionsBuilder {
    public String name;
    public final List<OptionPageBuilder> pages = new ArrayList<>();

    public ModOptionsBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public ModOptionsBuilder addPage(OptionPageBuilder page) {
        pages.add(page);
        return this;
    }
}
