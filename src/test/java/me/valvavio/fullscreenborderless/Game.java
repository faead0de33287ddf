package me.valvavio.fullscreenborderless;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.fabricmc.loader.launch.GameLauncher;

/** Starts the stand-in game with the mod as stubs/run does, and drives it by typed commands. */
final class Game implements AutoCloseable {
    /** The window as the game opens it, centred on the 1920x1080 Xvfb screen, and borderless. */
    static final String WINDOWED = "window x=533 y=300 w=854 h=480 decorated=true floating=false";
    /**
     * WINDOWED is the centring sum on that screen: (1920 - 854) / 2 = 533 and (1080 - 480) / 2 =
     * 300.
     */
    static final String BORDERLESS = "window x=0 y=0 w=1920 h=1080 decorated=false floating=true";
    private final Path configFile;
    private final Function<String, String> commands;

    /** config, when given, is written as the borderless.txt of the game version 1.21.10 first. */
    Game(Path gameDir, String version, String config, String... args) throws Exception {
        // The folder is always 1.21.10, whatever version is passed, so config() reads this file in
        // every test.
        configFile = gameDir.resolve("config/borderless/1.21.10/borderless.txt");
        if (config != null) {
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, config);
        }
        String[] launch = {"--version", version, "--gameDir", gameDir.toString()};
        String[] all = Arrays.copyOf(launch, launch.length + args.length);
        System.arraycopy(args, 0, all, launch.length, args.length);
        commands = GameLauncher.start(all);
    }

    /** Runs the commands in order and returns what they print, a line each. */
    String run(String... lines) {
        // Commands that print nothing are dropped, so "tick", "window" gives the window line
        // alone.
        return Arrays.stream(lines).map(commands).filter(out -> !out.isEmpty()).collect(Collectors.joining("\n"));
    }

    String config() throws Exception {
        return Files.readString(configFile);
    }

    @Override
    public void close() {
        commands.apply("quit");
    }
}
