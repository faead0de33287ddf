// Stand-in for the game's entry point: starts the client with the game's launch arguments
// (--version, --gameDir, --width, --height) and answers the typed commands that stand in for the
// mouse: tick [N], window, open <screen>, screen, click <text>, quit.
package net.minecraft.client.main;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.terraformersmc.modmenu.gui.ModsScreen;

import net.caffeinemc.mods.sodium.client.gui.SodiumOptionsGUI;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;

import org.lwjgl.glfw.GLFW;

public final class Main implements Function<String, String> {
    private final Minecraft minecraft;

    public Main(String[] args) {
        String version = argument(args, "--version", "unknown");
        int width = Integer.parseInt(argument(args, "--width", "854"));
        int height = Integer.parseInt(argument(args, "--height", "480"));
        minecraft = new Minecraft(version, width, height);
    }

    private static String argument(String[] args, String name, String fallback) {
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals(name)) return args[i + 1];
        }
        return fallback;
    }

    @Override
    public String apply(String line) {
        String[] words = line.trim().split("\\s+", 2);
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tick" -> {
                for (int i = argument.isEmpty() ? 1 : Integer.parseInt(argument); i > 0; i--) minecraft.tick();
            }
            case "window" -> {
                long handle = minecraft.getWindow().handle();
                return String.format("window x=%d y=%d w=%d h=%d decorated=%b floating=%b",
                    minecraft.getWindow().getX(), minecraft.getWindow().getY(),
                    minecraft.getWindow().getWidth(), minecraft.getWindow().getHeight(),
                    GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_DECORATED) == GLFW.GLFW_TRUE,
                    GLFW.glfwGetWindowAttrib(handle, GLFW.GLFW_FLOATING) == GLFW.GLFW_TRUE);
            }
            case "open" -> {
                Screen screen = open(argument);
                if (screen == null) return "no screen: " + argument;
                minecraft.setScreen(screen);
            }
            case "screen" -> {
                StringBuilder out = new StringBuilder(minecraft.screen.getTitle().getString());
                widgets().forEach(widget -> out.append("\n- ").append(widget.getMessage().getString()));
                return out.toString();
            }
            case "click" -> {
                List<AbstractWidget> widgets = widgets();
                AbstractWidget target = widgets.stream().filter(w -> w.getMessage().getString().equals(argument)).findFirst()
                    .orElse(widgets.stream().filter(w -> w.getMessage().getString().startsWith(argument)).findFirst().orElse(null));
                if (target == null) return "no widget: " + argument;
                target.onClick();
            }
            case "quit" -> minecraft.getWindow().close();
            default -> {
                return "unknown command: " + words[0];
            }
        }
        return "";
    }

    private Screen open(String name) {
        return switch (name) {
            case "title" -> new TitleScreen();
            case "options" -> new OptionsScreen(minecraft.screen, minecraft.options);
            case "video" -> new VideoSettingsScreen(minecraft.screen, minecraft, minecraft.options);
            case "mods" -> new ModsScreen(minecraft.screen);
            case "sodium" -> SodiumOptionsGUI.create(minecraft.screen);
            case "sodium-legacy" -> SodiumOptionsGUI.createLegacy(minecraft.screen);
            default -> null;
        };
    }

    /** The screen's widgets in order, each options-list row's widgets in place of the list. */
    private List<AbstractWidget> widgets() {
        List<AbstractWidget> widgets = new ArrayList<>();
        for (Object child : minecraft.screen.children()) {
            if (child instanceof AbstractWidget widget) widgets.add(widget);
            if (child instanceof OptionsList list) list.children().forEach(row -> widgets.addAll(row.children()));
        }
        return widgets;
    }
}
