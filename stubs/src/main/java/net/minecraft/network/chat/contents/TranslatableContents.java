// Stand-in for the game's translatable text: a key and its arguments, resolved against every
// assets/<namespace>/lang/en_us.json on the class path. An unknown key shows as itself.
package net.minecraft.network.chat.contents;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.JsonParser;

import net.minecraft.network.chat.Component;

/**
 * All translations load once into a shared static map when the class initializes, a later file's
 * value replacing an earlier one for a duplicate key, and a read failure stops initialization;
 * resolve formats with Locale.ROOT, showing Component arguments through getString.
 */
public class TranslatableContents {
    private static final Map<String, String> LANGUAGE = loadLanguage();
    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public String resolve() {
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : args[i];
        }
        return String.format(Locale.ROOT, LANGUAGE.getOrDefault(key, key), shown);
    }

    private static Map<String, String> loadLanguage() {
        Map<String, String> language = new HashMap<>();
        try {
            for (URL assets : Collections.list(TranslatableContents.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> namespaces = Files.list(Path.of(assets.toURI()))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList()) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                .forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the translations", e);
        }
        return language;
    }
}
