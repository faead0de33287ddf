/*
 * Settings screen with one on/off button for borderless mode and a Done button that returns to the
 * screen it was opened from. Pressing the toggle flips the stored flag, saves it, queues the
 * window change and mirrors the value into the shared option, then relabels itself.
 */
package me.valvavio.fullscreenborderless;

import me.valvavio.fullscreenborderless.mixin.SimpleOptionAccessor;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BorderlessConfigScreen extends Screen {
    private final Screen parent;
    private Button toggleButton;

    public BorderlessConfigScreen(Screen parent) {
        super(Component.translatable("screen.fullscreenborderless.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int w = 220;
        int h = 20;
        int x = (width - w) / 2;
        // A 20-high button at height / 2 - 10 sits centred vertically; the Done button is placed
        // 28 below, leaving an 8-pixel gap.
        int y = height / 2 - 10;

        toggleButton = Button.builder(getToggleLabel(), btn -> {
            boolean next = !BorderlessConfig.enabled;
            BorderlessConfig.enabled = next;
            BorderlessConfig.save();
            // The window is not changed here; BorderlessScheduler applies the change at the end of
            // a client tick.
            BorderlessScheduler.request(next);
            ((SimpleOptionAccessor) (Object) BorderlessOption.get())
                .fullscreenborderless$setValue(next);
            btn.setMessage(getToggleLabel());
        }).bounds(x, y, w, h).build();

        addRenderableWidget(toggleButton);

        addRenderableWidget(Button.builder(Component.translatable("gui.done"), btn -> {
            minecraft.setScreenAndShow(parent);
        }).bounds(x, y + 28, w, h).build());
    }

    private Component getToggleLabel() {
        return Component.translatable("screen.fullscreenborderless.toggle",
            BorderlessConfig.enabled
                ? Component.translatable("options.on")
                : Component.translatable("options.off"));
    }
}
