// Stand-in for the older Sodium option: reads and writes its value through a binding on the
// storage's data.
package net.caffeinemc.mods.sodium.client.gui.options;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage;
import net.minecraft.network.chat.Component;

public class OptionImpl<S, T> implements Option<T> {
    private final OptionStorage<S> storage;
    private final Component name;
    private final BiConsumer<S, T> setter;
    private final Function<S, T> getter;
    private final Object control;

    private OptionImpl(Builder<S, T> builder) {
        this.storage = builder.storage;
        this.name = builder.name;
        this.setter = builder.setter;
        this.getter = builder.getter;
        this.control = builder.control.apply(this);
    }

    public static <S, T> Builder<S, T> createBuilder(Class<T> type, OptionStorage<S> storage) {
        return new Builder<>(storage);
    }

    @Override
    public Component getName() {
        return name;
    }

    @Override
    public T getValue() {
        return getter.apply(storage.getData());
    }

    @Override
    public void setValue(T value) {
        // Writes through the binding at once, unlike Sodium, which keeps the new value pending
        // until its changes are applied.
        setter.accept(storage.getData(), value);
    }

    @Override
    public OptionStorage<?> getStorage() {
        return storage;
    }

    public static class Builder<S, T> {
        private final OptionStorage<S> storage;
        private Component name;
        private Component tooltip;
        private Function<OptionImpl<S, T>, ?> control = option -> null;
        private BiConsumer<S, T> setter;
        private Function<S, T> getter;

        private Builder(OptionStorage<S> storage) {
            this.storage = storage;
        }

        public Builder<S, T> setName(Component name) {
            this.name = name;
            return this;
        }

        public Builder<S, T> setTooltip(Component tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Builder<S, T> setControl(Function<OptionImpl<S, T>, ?> control) {
            this.control = control;
            return this;
        }

        public Builder<S, T> setBinding(BiConsumer<S, T> setter, Function<S, T> getter) {
            this.setter = setter;
            this.getter = getter;
            return this;
        }

        /**
         * Nothing is checked here, unlike Sodium, whose build rejects a missing name, tooltip,
         * binding or control.
         */
        public OptionImpl<S, T> build() {
            return new OptionImpl<>(this);
        }
    }
}
