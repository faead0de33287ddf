/*
 * Defers window changes to the end of a client tick. request and requestTopmost only set flags,
 * and three tick handlers later apply the pending state, reapply the borderless bounds for a few
 * ticks, and make the window stay on top.
 */
package me.valvavio.fullscreenborderless;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public final class BorderlessScheduler {
    private static boolean initialized = false;
    private static boolean pending = false;
    private static boolean desired = false;
    private static boolean pendingTopmost = false;
    private static int reapplyTicks = 0;

    private BorderlessScheduler() {
    }

    static void init() {
        // A second call would register every handler twice.
        if (initialized) return;
        initialized = true;
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!pending) return;
            // Until a window exists the request stays pending and is retried on the next tick.
            if (client.getWindow() == null || client.getWindow().handle() == 0L) return;
            BorderlessUtil.apply(desired);
            pending = false;
            // Keep re-applying the borderless bounds for a few ticks after enabling
            reapplyTicks = desired ? 6 : 0;
            if (desired) requestTopmost();
        });

        // Handlers on one event run in registration order, so this one already reapplies in the
        // tick the request is applied, counting 6 down to 5.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!desired || reapplyTicks <= 0) return;
            if (client.getWindow() == null || client.getWindow().handle() == 0L) return;
            BorderlessUtil.apply(true);
            reapplyTicks--;
        });

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (!pendingTopmost) return;
            if (client.getWindow() == null || client.getWindow().handle() == 0L) return;
            BorderlessUtil.applyTopmost(true);
            pendingTopmost = false;
        });
    }

    public static void request(boolean enable) {
        // Several requests before the next tick collapse into the last one.
        desired = enable;
        pending = true;
    }

    static void requestTopmost() {
        pendingTopmost = true;
    }
}
