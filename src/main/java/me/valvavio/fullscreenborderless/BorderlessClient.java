/*
 * Client start-up: loads the saved setting first, then registers the tick handlers that apply
 * window changes.
 */
package me.valvavio.fullscreenborderless;

import net.fabricmc.api.ClientModInitializer;

public class BorderlessClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BorderlessConfig.load();
        BorderlessScheduler.init();
    }
}
