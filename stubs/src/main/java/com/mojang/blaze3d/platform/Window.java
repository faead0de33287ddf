// Stand-in for the game's window: a real GLFW window without a GL context, since the stand-in
// game renders nothing. Position and size are read from GLFW each time.
package com.mojang.blaze3d.platform;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.glfw.GLFWVidMode;

public final class Window {
    private final long handle;

    public Window(int width, int height, String title) {
        if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW could not be initialised");
        GLFW.glfwDefaultWindowHints();
        GLFW.glfwWindowHint(GLFW.GLFW_CLIENT_API, GLFW.GLFW_NO_API);
        handle = GLFW.glfwCreateWindow(width, height, title, 0L, 0L);
        if (handle == 0L) throw new IllegalStateException("GLFW could not open the window");
        // As the game does, the window opens centred on the primary monitor.
        GLFWVidMode mode = GLFW.glfwGetVideoMode(GLFW.glfwGetPrimaryMonitor());
        if (mode != null) GLFW.glfwSetWindowPos(handle, (mode.width() - width) / 2, (mode.height() - height) / 2);
    }

    public long handle() {
        return handle;
    }

    public int getX() {
        int[] x = new int[1];
        GLFW.glfwGetWindowPos(handle, x, null);
        return x[0];
    }

    public int getY() {
        int[] y = new int[1];
        GLFW.glfwGetWindowPos(handle, null, y);
        return y[0];
    }

    public int getWidth() {
        int[] w = new int[1];
        GLFW.glfwGetWindowSize(handle, w, null);
        return w[0];
    }

    public int getHeight() {
        int[] h = new int[1];
        GLFW.glfwGetWindowSize(handle, null, h);
        return h[0];
    }

    public void setWindowed(int width, int height) {
        GLFW.glfwSetWindowSize(handle, width, height);
    }

    public void close() {
        GLFW.glfwDestroyWindow(handle);
    }
}
