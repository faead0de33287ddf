// Stand-in for the older Sodium option group: options in order.
package net.caffeinemc.mods.sodium.client.gui.options;

import com.google.common.collect.ImmutableList;

public class OptionGroup {
    private final ImmutableList<Option<?>> options;

    private OptionGroup(ImmutableList<Option<?>> options) {
        this.options = options;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public ImmutableList<Option<?>> getOptions() {
        return options;
    }

    public static class Builder {
        private final ImmutableList.Builder<Option<?>> options = ImmutableList.builder();

        public Builder add(Option<?> option) {
            options.add(option);
            return this;
        }

        /**
         * Builds even an empty group, unlike Sodium, whose build rejects a group without options.
         */
        public OptionGroup build() {
            return new OptionGroup(options.build());
        }
    }
}
