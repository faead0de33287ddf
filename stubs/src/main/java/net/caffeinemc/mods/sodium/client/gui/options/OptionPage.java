// Stand-in for the older Sodium option page: a name, its groups, and all their options.
package net.caffeinemc.mods.sodium.client.gui.options;

import com.google.common.collect.ImmutableList;

import net.minecraft.network.chat.Component;

public class OptionPage {
    private final Component name;
    private final ImmutableList<OptionGroup> groups;
    private final ImmutableList<Option<?>> options;

    public OptionPage(Component name, ImmutableList<OptionGroup> groups) {
        this.name = name;
        this.groups = groups;
        ImmutableList.Builder<Option<?>> options = ImmutableList.builder();
        groups.forEach(group -> options.addAll(group.getOptions()));
        this.options = options.build();
    }

    public Component getName() {
        return name;
    }

    public ImmutableList<OptionGroup> getGroups() {
        return groups;
    }

    public ImmutableList<Option<?>> getOptions() {
        return options;
    }
}
