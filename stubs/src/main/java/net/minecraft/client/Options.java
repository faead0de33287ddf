// Stand-in for the game's options: plain values, no options file. Fullscreen here changes no
// window mode.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> fov = new OptionInstance<>("options.fov", 70, value -> { });
    private final OptionInstance<Boolean> fullscreen = OptionInstance.createBoolean("options.fullscreen", false, value -> { });
    private final OptionInstance<Boolean> enableVsync = OptionInstance.createBoolean("options.vsync", true, value -> { });

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public OptionInstance<Boolean> fullscreen() {
        return fullscreen;
    }

    public OptionInstance<Boolean> enableVsync() {
        return enableVsync;
    }
}
