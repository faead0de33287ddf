// Stand-in for the older Sodium option storage: the data that bindings read and write, and save.
package net.caffeinemc.mods.sodium.client.gui.options.storage;

public interface OptionStorage<T> {
    T getData();

    void save();
}
