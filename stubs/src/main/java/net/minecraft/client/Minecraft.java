// Stand-in for the game client: opens the window, calls the mods' client entrypoints, shows the
// title screen, and ticks on command. It draws nothing.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;

import org.lwjgl.glfw.GLFW;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public Screen screen;
    private final String launchedVersion;
    private final Window window;

    public Minecraft(String launchedVersion, int width, int height) {
        instance = this;
        this.launchedVersion = launchedVersion;
        this.window = new Window(width, height, "Minecraft " + launchedVersion);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
            .forEach(ClientModInitializer::onInitializeClient);
        setScreen(new TitleScreen());
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public String getLaunchedVersion() {
        return launchedVersion;
    }

    public Window getWindow() {
        return window;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, window.getWidth(), window.getHeight());
    }

    public void setScreenAndShow(Screen screen) {
        setScreen(screen);
    }

    /** The window's size changed: the current screen lays itself out again. */
    public void resizeGui() {
        if (screen != null) screen.init(this, window.getWidth(), window.getHeight());
    }

    public void tick() {
        GLFW.glfwPollEvents();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }
}
