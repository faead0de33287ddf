// Stand-in for Fabric Loader's API: the game folder and the entrypoints that each mod's
// fabric.mod.json names. GameLauncher sets it up before the game starts.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;
    private final List<JsonObject> mods;
    private final ClassLoader gameLoader;

    public record EntrypointContainer<T>(String modName, T entrypoint) {
    }

    private FabricLoader(Path gameDir, List<JsonObject> mods, ClassLoader gameLoader) {
        this.gameDir = gameDir;
        this.mods = mods;
        this.gameLoader = gameLoader;
    }

    public static void init(Path gameDir, List<JsonObject> mods, ClassLoader gameLoader) {
        instance = new FabricLoader(gameDir, mods, gameLoader);
    }

    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public <T> List<EntrypointContainer<T>> getEntrypointContainers(String key, Class<T> type) {
        List<EntrypointContainer<T>> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement name : entrypoints.getAsJsonArray(key)) {
                try {
                    Object entrypoint = gameLoader.loadClass(name.getAsString()).getDeclaredConstructor().newInstance();
                    result.add(new EntrypointContainer<>(mod.get("name").getAsString(), type.cast(entrypoint)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return result;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return getEntrypointContainers(key, type).stream().map(EntrypointContainer::entrypoint).toList();
    }
}
