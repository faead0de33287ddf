// Stand-in for Sodium's boolean option: its id, name and tooltip, the binding that sets and reads
// the value, and the storage handler that saves it after a change.
package net.caffeinemc.mods.sodium.api.config.structure;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class OptionBuilder {
    public final Identifier id;
    public Component name;
    public Component tooltip;
    public boolean defaultValue;
    public Runnable storageHandler = () -> { };
    public Consumer<Boolean> setter;
    public Supplier<Boolean> getter;

    OptionBuilder(Identifier id) {
        this.id = id;
    }

    public OptionBuilder setName(Component name) {
        this.name = name;
        return this;
    }

    public OptionBuilder setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public OptionBuilder setDefaultValue(boolean defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public OptionBuilder setStorageHandler(Runnable storageHandler) {
        this.storageHandler = storageHandler;
        return this;
    }

    public OptionBuilder setBinding(Consumer<Boolean> setter, Supplier<Boolean> getter) {
        this.setter = setter;
        this.getter = getter;
        return this;
    }
}
