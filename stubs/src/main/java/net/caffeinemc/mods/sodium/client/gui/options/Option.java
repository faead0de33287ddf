// Stand-in for the older Sodium option: a named value kept in a storage.
package net.caffeinemc.mods.sodium.client.gui.options;

import net.caffeinemc.mods.sodium.client.gui.options.storage.OptionStorage;
import net.minecraft.network.chat.Component;

public interface Option<T> {
    Component getName();

    T getValue();

    void setValue(T value);

    OptionStorage<?> getStorage();
}
