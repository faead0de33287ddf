/*
 * Performs the actual window changes through GLFW and the game's window object. Enabling turns off
 * exclusive fullscreen, records the windowed bounds once in BorderlessConfig, removes the title
 * bar and stretches the window over the monitor under its centre. Disabling restores the title
 * bar, drops always-on-top and puts the recorded bounds back. Attributes, sizes and positions are
 * read before they are written, so repeated calls such as the scheduler's reapplies change nothing
 * once the window is in place.
 */
package me.valvavio.fullscreenborderless;

import me.valvavio.fullscreenborderless.mixin.SimpleOptionAccessor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;

import org.lwjgl.PointerBuffer;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;

public class BorderlessUtil {
    public static void apply(boolean enable) {
        Minecraft mc = Minecraft.getInstance();
        long window = mc.getWindow().handle();

        if (enable) {
            // Borderless mode replaces exclusive fullscreen, so the game's fullscreen option is
            // turned off.
            if (mc.options.fullscreen().get()) {
                setSimpleOptionValue(mc.options.fullscreen(), false);
            }
            // Records the windowed bounds once; reapplies, and a restart that finds bounds kept in
            // the config, leave the recorded ones in place.
            rememberWindowedBounds(mc);
            if (GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_DECORATED) != GLFW.GLFW_FALSE) {
                GLFW.glfwSetWindowAttrib(window, GLFW.GLFW_DECORATED, GLFW.GLFW_FALSE);
            }
            MonitorArea area = getMonitorAreaForWindow(window);
            // A zero width or height means no monitor area was found; the window then keeps its
            // current size and is moved to (0, 0).
            int targetW = area.w > 0 ? area.w : mc.getWindow().getWidth();
            int targetH = area.h > 0 ? area.h : mc.getWindow().getHeight();
            applyWindowedBounds(mc, area.x, area.y, targetW, targetH);
        } else {
            if (GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_DECORATED) != GLFW.GLFW_TRUE) {
                GLFW.glfwSetWindowAttrib(window, GLFW.GLFW_DECORATED, GLFW.GLFW_TRUE);
            }
            // Topmost is dropped here at once rather than through the scheduler.
            applyTopmost(false);
            restoreWindowedBounds(mc);
        }
    }

    private static void setSimpleOptionValue(OptionInstance<?> option, boolean value) {
        ((SimpleOptionAccessor) (Object) option).fullscreenborderless$setValue(value);
    }

    static void applyTopmost(boolean enable) {
        Minecraft mc = Minecraft.getInstance();
        if (mc == null || mc.getWindow() == null) return;
        long window = mc.getWindow().handle();
        int desired = enable ? GLFW.GLFW_TRUE : GLFW.GLFW_FALSE;
        if (GLFW.glfwGetWindowAttrib(window, GLFW.GLFW_FLOATING) != desired) {
            GLFW.glfwSetWindowAttrib(window, GLFW.GLFW_FLOATING, desired);
        }
    }

    private static void rememberWindowedBounds(Minecraft mc) {
        if (BorderlessConfig.hasWindowed) return;
        BorderlessConfig.windowedX = mc.getWindow().getX();
        BorderlessConfig.windowedY = mc.getWindow().getY();
        BorderlessConfig.windowedW = mc.getWindow().getWidth();
        BorderlessConfig.windowedH = mc.getWindow().getHeight();
        BorderlessConfig.hasWindowed = true;
        // Saved at once so the bounds survive a restart while borderless is on.
        BorderlessConfig.save();
    }

    private static void restoreWindowedBounds(Minecraft mc) {
        // Restores the recorded windowed bounds, or 854x480 at the current position when none are
        // kept, and then forgets them so the next enable records afresh.
        int w = 854;
        int h = 480;
        int[] wx = new int[1];
        int[] wy = new int[1];
        GLFW.glfwGetWindowPos(mc.getWindow().handle(), wx, wy);
        int x = wx[0];
        int y = wy[0];
        if (BorderlessConfig.hasWindowed) {
            x = BorderlessConfig.windowedX;
            y = BorderlessConfig.windowedY;
            w = BorderlessConfig.windowedW;
            h = BorderlessConfig.windowedH;
            BorderlessConfig.hasWindowed = false;
            BorderlessConfig.save();
        }
        applyWindowedBounds(mc, x, y, w, h);
    }

    /**
     * Moves and resizes only what differs from the window's current state, and refreshes the GUI
     * only after a change; a call that matches the current bounds does nothing.
     */
    private static void applyWindowedBounds(Minecraft mc, int x, int y, int w, int h) {
        long window = mc.getWindow().handle();
        int[] cw = new int[1];
        int[] ch = new int[1];
        int[] cx = new int[1];
        int[] cy = new int[1];
        GLFW.glfwGetWindowSize(window, cw, ch);
        GLFW.glfwGetWindowPos(window, cx, cy);

        boolean sizeChanged = cw[0] != w || ch[0] != h;
        boolean posChanged = cx[0] != x || cy[0] != y;

        if (sizeChanged) {
            // Resizing goes through the game's window object, while moving calls GLFW directly.
            mc.getWindow().setWindowed(w, h);
        }
        if (posChanged) {
            GLFW.glfwSetWindowPos(window, x, y);
        }
        if (sizeChanged || posChanged) {
            mc.resizeGui();
        }
    }

    /**
     * Example: an 800x600 window at (2000, 100) has its centre at (2400, 400), which lies on a
     * monitor at (1920, 0) with mode 2560x1440, so that monitor's area is returned.
     */
    private static MonitorArea getMonitorAreaForWindow(long window) {
        int[] wx = new int[1];
        int[] wy = new int[1];
        int[] ww = new int[1];
        int[] wh = new int[1];
        GLFW.glfwGetWindowPos(window, wx, wy);
        GLFW.glfwGetWindowSize(window, ww, wh);
        // For a zero-sized window Math.max(0, 1) / 2 is 0, so the centre is its top-left corner.
        int centerX = wx[0] + Math.max(ww[0], 1) / 2;
        int centerY = wy[0] + Math.max(wh[0], 1) / 2;

        // Pick the monitor containing the window's center, else the primary monitor
        PointerBuffer monitors = GLFW.glfwGetMonitors();
        if (monitors != null) {
            // The first monitor in GLFW's list that contains the centre wins.
            for (int i = 0; i < monitors.limit(); i++) {
                long monitor = monitors.get(i);
                MonitorArea area = getMonitorArea(monitor);
                if (area.contains(centerX, centerY)) {
                    return area;
                }
            }
        }

        long primary = GLFW.glfwGetPrimaryMonitor();
        if (primary != 0L) {
            return getMonitorArea(primary);
        }
        // No monitor at all yields a zero area, which apply treats as keeping the current size.
        return new MonitorArea(0, 0, 0, 0);
    }

    private static MonitorArea getMonitorArea(long monitor) {
        int[] mx = new int[1];
        int[] my = new int[1];
        GLFW.glfwGetMonitorPos(monitor, mx, my);
        GLFWVidMode mode = GLFW.glfwGetVideoMode(monitor);
        // Without a video mode the area is empty and contains no point, so the loop moves on to
        // the next monitor.
        if (mode == null) {
            return new MonitorArea(0, 0, 0, 0);
        }
        return new MonitorArea(mx[0], my[0], mode.width(), mode.height());
    }

    /**
     * Position and size of a monitor in virtual-screen coordinates, with the size taken from its
     * current video mode.
     */
    private static final class MonitorArea {
        final int x;
        final int y;
        final int w;
        final int h;

        private MonitorArea(int x, int y, int w, int h) {
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
        }

        private boolean contains(int px, int py) {
            // Right and bottom edges are exclusive: a monitor at x 0 with width 1920 covers x 0 to
            // 1919, and x 1920 falls on the next monitor.
            return px >= x && py >= y && px < x + w && py < y + h;
        }
    }
}
