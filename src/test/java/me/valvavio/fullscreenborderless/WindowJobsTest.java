/*
 * Checks what the mod does to the window at start and on toggling, reading the window line and the
 * config file the game writes. The cases are a missing config, the old one-word form, a disabled
 * config, bounds kept from an earlier run and the Video Settings row.
 */
package me.valvavio.fullscreenborderless;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Client start, startup apply and the Video Settings toggle, under the Xvfb of the README. */
class WindowJobsTest {
    @TempDir
    Path dir;

    @Test
    void missingConfigIsCreatedUnderTheGameVersion() throws Exception {
        try (Game game = new Game(dir, "fabric-loader-0.17.2-1.21.10", null)) {
            // With no file given, a default one is written under the 1.21.10 folder, even though
            // the version name carries the loader prefix.
            assertEquals("enabled=false\nhasWindowed=false\nx=0\ny=0\nw=0\nh=0\n", game.config());
            // 854x480 centred on 1920x1080 gives x=(1920-854)/2=533 and y=(1080-480)/2=300, and
            // three ticks leave it there while the setting is off.
            assertEquals(Game.WINDOWED, game.run("tick 3", "window"));
        }
    }

    @Test
    void oldOneWordConfigMakesTheFirstTitleScreenGoBorderless() throws Exception {
        try (Game game = new Game(dir, "1.21.10", "true")) {
            // The plain word true still counts as enabled, but nothing changes before the first
            // tick.
            assertEquals(Game.WINDOWED, game.run("window"));
            assertEquals(Game.BORDERLESS, game.run("tick", "window"));
            assertEquals(Game.BORDERLESS, game.run("tick 10", "open title", "tick 3", "window"));
        }
    }

    @Test
    void disabledConfigLeavesTheWindowAlone() throws Exception {
        try (Game game = new Game(dir, "1.21.10", "enabled=false\n")) {
            assertEquals(Game.WINDOWED, game.run("tick 3", "window"));
        }
    }

    @Test
    void disablingRestoresTheBoundsKeptBeforeARestart() throws Exception {
        String kept = "enabled=true\nhasWindowed=true\nx=100\ny=abc\nw=800\nh=600\n";
        try (Game game = new Game(dir, "1.21.10", kept)) {
            assertEquals(Game.BORDERLESS, game.run("tick 8", "window"));
            // The kept bounds come back on disable, and y=abc, which cannot be read as a number,
            // comes back as 0.
            assertEquals("window x=100 y=0 w=800 h=600 decorated=true floating=false",
                game.run("open video", "click Fullscreen Borderless", "tick", "window"));
            assertTrue(game.config().startsWith("enabled=false\nhasWindowed=false\n"));
        }
    }

    @Test
    void disablingWithNoKeptBoundsGivesTheDefaultSizeInPlace() throws Exception {
        try (Game game = new Game(dir, "1.21.10", null, "--width", "1000", "--height", "700")) {
            // On and off before a tick: only the disable is applied, with nothing recorded.
            game.run("open video", "click Fullscreen Borderless", "click Fullscreen Borderless", "tick");
            // The window opens at 1000x700 centred at x=(1920-1000)/2=460 and y=(1080-700)/2=190;
            // the disable keeps that corner and gives the size 854x480.
            assertEquals("window x=460 y=190 w=854 h=480 decorated=true floating=false", game.run("window"));
        }
    }

    @Test
    void videoSettingsToggleSwitchesBorderlessAndTurnsFullscreenOff() throws Exception {
        try (Game game = new Game(dir, "1.21.10", null)) {
            assertEquals("Video Settings\n- Fullscreen: ON\n- Fullscreen Borderless: OFF\n- VSync: ON\n- Done",
                game.run("open video", "click Fullscreen: OFF", "screen"));
            game.run("click Fullscreen Borderless");
            assertTrue(game.config().startsWith("enabled=true\n"));
            assertEquals(Game.BORDERLESS, game.run("tick", "window"));
            // Turning borderless on also turned Fullscreen back off, after the first click had set
            // it on.
            assertEquals("Video Settings\n- Fullscreen: OFF\n- Fullscreen Borderless: ON\n- VSync: ON\n- Done", game.run("screen"));
            assertEquals(Game.WINDOWED, game.run("click Fullscreen Borderless", "tick", "window"));
        }
    }
}
