// Stand-in for the game's option value: a caption, a value, and a callback that set() calls.
// Its widget shows "<caption>: <value>" and, for a boolean, flips the value when pressed.
package net.minecraft.client;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
    private final Component caption;
    private final Consumer<T> onValueUpdate;
    private T value;

    public OptionInstance(String captionKey, T initialValue, Consumer<T> onValueUpdate) {
        this.caption = Component.translatable(captionKey);
        this.value = initialValue;
        this.onValueUpdate = onValueUpdate;
    }

    public static OptionInstance<Boolean> createBoolean(String captionKey, boolean initialValue, Consumer<Boolean> onValueUpdate) {
        return new OptionInstance<>(captionKey, initialValue, onValueUpdate);
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
        onValueUpdate.accept(value);
    }

    @SuppressWarnings("unchecked")
    public AbstractWidget createButton(Options options, int x, int y, int width) {
        return Button.builder(label(), button -> {
            if (value instanceof Boolean on) {
                set((T) Boolean.valueOf(!on));
                button.setMessage(label());
            }
        }).bounds(x, y, width, 20).build();
    }

    private Component label() {
        Component shown = value instanceof Boolean on
            ? Component.translatable(on ? "options.on" : "options.off")
            : Component.literal(String.valueOf(value));
        return Component.translatable("options.generic_value", caption, shown);
    }
}
