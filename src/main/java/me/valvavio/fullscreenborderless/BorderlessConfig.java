/*
 * Keeps the mod's settings in static fields and reads and writes them as key=value lines in a text
 * file under the Fabric config directory. The file sits in a folder named after the game version,
 * so each version keeps its own settings. load fills the fields, or writes the defaults when no
 * file exists, and save writes all six fields back. Both swallow every exception, so a failed read
 * or write leaves the fields as they were.
 */
package me.valvavio.fullscreenborderless;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

public class BorderlessConfig {
    public static boolean enabled = false;
    /**
     * True while windowedX to windowedH hold recorded windowed bounds that a later disable should
     * restore.
     */
    public static boolean hasWindowed = false;
    public static int windowedX = 0;
    public static int windowedY = 0;
    public static int windowedW = 0;
    public static int windowedH = 0;
    /**
     * Matches two or three dot-separated numbers, such as "1.21" or "1.21.4".
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d+\\.\\d+(?:\\.\\d+)?)");

    public static void load() {
        try {
            File file = getConfigFile();
            if (!file.exists()) {
                // A missing file is created from the current field values, which on first start
                // are all defaults.
                save();
                return;
            }
            String raw = Files.readString(file.toPath()).trim();
            // Older config files only contained "true" or "false"
            if (raw.equalsIgnoreCase("true") || raw.equalsIgnoreCase("false")) {
                // The legacy single-value form sets only enabled and leaves the bounds fields
                // untouched.
                enabled = raw.equalsIgnoreCase("true");
                return;
            }
            Map<String, String> values = new HashMap<>();
            // \R splits on any line break, so files with CRLF endings parse too; a repeated key
            // keeps its last value.
            for (String line : raw.split("\\R")) {
                int idx = line.indexOf('=');
                // Skips lines with no '=' (index -1) and lines starting with '=' (index 0), which
                // would have an empty key.
                if (idx <= 0) continue;
                String key = line.substring(0, idx).trim();
                String value = line.substring(idx + 1).trim();
                values.put(key, value);
            }
            enabled = Boolean.parseBoolean(values.getOrDefault("enabled", "false"));
            hasWindowed = Boolean.parseBoolean(values.getOrDefault("hasWindowed", "false"));
            // Missing or non-numeric coordinates become 0, for example "x=abc" yields windowedX 0.
            windowedX = parseInt(values.get("x"), 0);
            windowedY = parseInt(values.get("y"), 0);
            windowedW = parseInt(values.get("w"), 0);
            windowedH = parseInt(values.get("h"), 0);
        } catch (Exception ignored) {
        }
    }

    public static void save() {
        try {
            File file = getConfigFile();
            if (file.getParentFile() != null) {
                Files.createDirectories(file.getParentFile().toPath());
            }
            String content =
                "enabled=" + enabled + "\n" +
                "hasWindowed=" + hasWindowed + "\n" +
                "x=" + windowedX + "\n" +
                "y=" + windowedY + "\n" +
                "w=" + windowedW + "\n" +
                "h=" + windowedH + "\n";
            Files.writeString(file.toPath(), content);
        } catch (Exception ignored) {
        }
    }

    private static File getConfigFile() {
        // Example: launched version "1.21.4" gives borderless/1.21.4/borderless.txt inside the
        // config directory.
        String version = getVersionKey();
        return FabricLoader.getInstance().getConfigDir()
            .resolve("borderless").resolve(version).resolve("borderless.txt").toFile();
    }

    private static String getVersionKey() {
        String raw = Minecraft.getInstance().getLaunchedVersion();
        if (raw == null || raw.isBlank()) return "unknown";
        Matcher matcher = VERSION_PATTERN.matcher(raw);
        // Takes the last dotted number, so "fabric-loader-0.16-1.21.4" yields the game version
        // "1.21.4", not the loader's "0.16".
        String version = null;
        while (matcher.find()) version = matcher.group(1);
        if (version != null) return version;
        // With no dotted number, unsafe characters become underscores, so "my snapshot!" turns
        // into "my_snapshot_".
        return raw.replaceAll("[^0-9A-Za-z._-]", "_");
    }

    private static int parseInt(String value, int fallback) {
        if (value == null) return fallback;
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
