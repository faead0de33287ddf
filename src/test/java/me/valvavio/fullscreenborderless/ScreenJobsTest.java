package me.valvavio.fullscreenborderless;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Options screen row and Mod Menu's config screen. */
class ScreenJobsTest {
    /**
     * A new empty folder for each test, so no config exists unless a test writes one.
     */
    @TempDir
    Path dir;

    @Test
    void optionsScreenRowFollowsFovOnceAndToggles() throws Exception {
        try (Game game = new Game(dir, "fabric-loader-0.17.2-1.21.10", null)) {
            String options = "Options\n- FOV: 70\n- Fullscreen Borderless: %s\n- Video Settings...\n- Done";
            assertEquals(options.formatted("OFF"), game.run("open options", "screen"));
            assertEquals(Game.BORDERLESS, game.run("click Fullscreen Borderless", "tick", "window"));
            assertTrue(game.config().startsWith("enabled=true\n"));
            // After Done and a fresh open, there must still be a single row right after FOV, so
            // the row is not added again each time the screen opens.
            assertEquals(options.formatted("ON"), game.run("click Done", "open options", "screen"));
            assertEquals(Game.WINDOWED,
                game.run("click Fullscreen Borderless", "tick", "window"));
        }
    }

    @Test
    void optionsScreenOfAnotherVersionIsUnchanged() throws Exception {
        try (Game game = new Game(dir, "1.21.4", null)) {
            assertEquals("Options\n- FOV: 70\n- Video Settings...\n- Done", game.run("open options", "screen"));
        }
    }

    @Test
    void modMenuConfigScreenTogglesAndKeepsTheVideoToggleInStep() throws Exception {
        try (Game game = new Game(dir, "1.21.10", null)) {
            assertEquals("Mods\n- Fullscreen Borderless\n- Done", game.run("open mods", "screen"));
            assertEquals("Fullscreen Borderless\n- Fullscreen Borderless: OFF\n- Done",
                game.run("click Fullscreen Borderless", "screen"));
            assertEquals("Fullscreen Borderless\n- Fullscreen Borderless: ON\n- Done",
                game.run("click Fullscreen Borderless", "screen"));
            assertTrue(game.config().startsWith("enabled=true\n"));
            assertEquals(Game.BORDERLESS, game.run("tick", "window"));
            assertEquals("Mods\n- Fullscreen Borderless\n- Done", game.run("click Done", "screen"));
            assertTrue(game.run("open video", "screen").contains("- Fullscreen Borderless: ON"));
        }
    }
}
