/*
 * Holds one lazily created boolean option shared by the screens; its change callback stores the
 * value, saves it and queues the window change.
 */
package me.valvavio.fullscreenborderless;

import net.minecraft.client.OptionInstance;

public final class BorderlessOption {
    private static OptionInstance<Boolean> option;

    private BorderlessOption() {
    }

    public static OptionInstance<Boolean> get() {
        // The initial value is read from the config only on this first call.
        if (option == null) {
            option = OptionInstance.createBoolean(
                "options.fullscreenborderless",
                BorderlessConfig.enabled,
                value -> {
                    BorderlessConfig.enabled = value;
                    BorderlessConfig.save();
                    BorderlessScheduler.request(value);
                }
            );
        }
        return option;
    }
}
