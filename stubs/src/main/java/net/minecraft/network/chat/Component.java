// Stand-in for the game's text component: literal or translatable text, resolved against the
// en_us translations (see TranslatableContents). Styles are kept but never drawn.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public class Component {
    private final Object contents;
    private Style style = Style.EMPTY;

    private Component(Object contents) {
        this.contents = contents;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(new TranslatableContents(key, new Object[0]));
    }

    public static Component translatable(String key, Object... args) {
        return new Component(new TranslatableContents(key, args));
    }

    /** A {@link TranslatableContents}, or the literal text. */
    public Object getContents() {
        return contents;
    }

    public Component setStyle(Style style) {
        this.style = style;
        return this;
    }

    public String getString() {
        return contents instanceof TranslatableContents translatable ? translatable.resolve() : (String) contents;
    }

    @Override
    public String toString() {
        return getString();
    }
}
