package me.valvavio.fullscreenborderless;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Sodium's general page, the mod's own Sodium page, and the older Sodium pages. */
class SodiumJobsTest {
    @TempDir
    Path dir;

    @Test
    void generalPageHoldsTheToggleAfterFullscreen() throws Exception {
        try (Game game = new Game(dir, "1.21.10", null)) {
            // The page buttons come first, and the mod's toggle must sit right after Fullscreen
            // and before Native Fullscreen Resolution.
            assertEquals("Sodium Options\n- General\n- Fullscreen Borderless\n- Fullscreen: OFF\n"
                + "- Fullscreen Borderless: OFF\n- Native Fullscreen Resolution: ON\n- Done", game.run("open sodium", "screen"));
            game.run("click Fullscreen Borderless: OFF");
            assertTrue(game.config().startsWith("enabled=true\n"));
            assertEquals(Game.BORDERLESS, game.run("tick", "window"));
            assertTrue(game.run("open video", "screen").contains("- Fullscreen Borderless: ON"));
        }
    }

    @Test
    void ownPageTogglesBorderlessOnAndOff() throws Exception {
        try (Game game = new Game(dir, "1.21.10", null)) {
            // The short name presses the page button here, so the toggle is then pressed by its
            // full label, which carries its current state.
            assertEquals("Sodium Options\n- General\n- Fullscreen Borderless\n- Fullscreen Borderless: OFF\n- Done",
                game.run("open sodium", "click Fullscreen Borderless", "screen"));
            assertEquals(Game.BORDERLESS, game.run("click Fullscreen Borderless: OFF", "tick", "window"));
            assertTrue(game.config().startsWith("enabled=true\n"));
            assertEquals(Game.WINDOWED, game.run("click Fullscreen Borderless: ON", "tick", "window"));
            assertTrue(game.config().startsWith("enabled=false\n"));
        }
    }

    @Test
    void olderGeneralPageHoldsTheToggleAfterFullscreen() throws Exception {
        try (Game game = new Game(dir, "1.21.10", null)) {
            // On the older page the toggle goes between Fullscreen and VSync.
            assertEquals("Sodium Options\n- General\n- Fullscreen: OFF\n- Fullscreen Borderless: OFF\n- VSync: ON\n- Done",
                game.run("open sodium-legacy", "screen"));
            assertEquals(Game.BORDERLESS, game.run("click Fullscreen Borderless", "tick", "window"));
            assertTrue(game.config().startsWith("enabled=true\n"));
            assertEquals(Game.WINDOWED, game.run("click Fullscreen Borderless", "tick", "window"));
            assertTrue(game.config().startsWith("enabled=false\n"));
        }
    }
}
