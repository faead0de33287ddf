package me.valvavio.fullscreenborderless.mixin;

import java.lang.reflect.Method;
import java.util.List;

import me.valvavio.fullscreenborderless.BorderlessConfig;
import me.valvavio.fullscreenborderless.BorderlessOption;
import me.valvavio.fullscreenborderless.BorderlessScheduler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(OptionsScreen.class)
public abstract class OptionsScreenMixin extends Screen {
    protected OptionsScreenMixin(Component title) {
        super(title);
    }

    /**
     * Runs after the vanilla init has built every widget, so the options list and the buttons
     * already exist when this looks for them.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void fullscreenborderless$addBelowFov(CallbackInfo ci) {
        var mc = Minecraft.getInstance();
        // A launched version that is null or does not contain "1.21.10" (a bare version or a
        // launch profile such as "fabric-loader-0.17.2-1.21.10") leaves the screen untouched.
        if (mc == null || mc.getLaunchedVersion() == null || !mc.getLaunchedVersion().contains("1.21.10")) {
            // Only handle 1.21.10 here; other versions are no-op
            return;
        }
        OptionsList list = findOptionList();
        if (list == null) {
            return;
        }

        // Skip if our option is already in the list
        if (containsBorderlessOption(list)) {
            return;
        }

        // Preferred: add as a single option entry and move it right after the FOV row
        if (addBorderlessOption(list)) {
            // addBig appends at the end, and the row is then moved right after the
            // FOV row.
            moveLastEntryAfterFov(list);
            return;
        }

        // Fallback: place an "F" toggle button just above the smallest widget on screen
        var smallBtn = findSmallButton();
        if (smallBtn != null && !hasFIconButton()) {
            int w = smallBtn.getWidth();
            int h = smallBtn.getHeight();
            int x = smallBtn.getX();
            // Places the toggle one button height plus a 4-pixel gap above the smallest widget, at
            // its width; a 20-high button at y=100 gives y=76.
            int y = smallBtn.getY() - (h + 4);

            Button toggle = Button.builder(getFIconLabel(), btn -> {
                // Flips the stored flag, saves it, and asks the scheduler to apply the new mode.
                boolean next = !BorderlessConfig.enabled;
                BorderlessConfig.enabled = next;
                BorderlessConfig.save();
                BorderlessScheduler.request(next);
                // Keep the option list widget in sync so it doesn't reset visually
                ((SimpleOptionAccessor) (Object) BorderlessOption.get()).fullscreenborderless$setValue(next);
                // The label is always a green "F"; it is rebuilt here but does not encode the on
                // or off state.
                btn.setMessage(getFIconLabel());
            }).bounds(x, y, w, h).build();
            this.addRenderableWidget(toggle);
        }
    }

    /**
     * Finds the Minecraft OptionsList in this screen via its children.
     */
    private OptionsList findOptionList() {
        for (var child : this.children()) {
            if (child instanceof OptionsList list) {
                return list;
            }
        }
        return null;
    }

    /**
     * Try to add our borderless option using OptionsList.addBig(option).
     * Returns true if added through the list API; false if not available.
     */
    private boolean addBorderlessOption(OptionsList list) {
        try {
            Method m = list.getClass().getMethod("addBig", OptionInstance.class);
            m.invoke(list, BorderlessOption.get());
            return true;
        } catch (ReflectiveOperationException ignored) {
            // No-op if API not found
            return false;
        }
    }

    /**
     * Move the last option row (we appended) to be immediately after the row
     * that contains the options.fov button.
     */
    private void moveLastEntryAfterFov(OptionsList list) {
        // Works on the live list that children() returns, so removing and adding here reorders the
        // rendered rows in place.
        List<Object> entries = getListEntries(list);
        if (entries == null || entries.isEmpty()) {
            return;
        }
        // Only call this right after appending, because the last entry is assumed to be ours.
        int fovIndex = findFovEntryIndex(entries);
        if (fovIndex < 0) {
            return; // could not locate FOV row
        }
        // Remove last (our appended entry) and reinsert at fovIndex+1
        Object last = entries.remove(entries.size() - 1);
        // The clamp keeps the index valid once the last entry has been removed; if FOV was the
        // final row before ours, ours goes back to the end.
        int insertIndex = Math.min(fovIndex + 1, entries.size());
        entries.add(insertIndex, last);
    }

    /**
     * Find the index of the OptionsList.Entry that contains a widget labeled with "fov".
     */
    private int findFovEntryIndex(List<Object> entries) {
        // The first entry whose widget either has "fov" in its lowercase label or uses the
        // options.fov key wins. A plain substring match on the label can also hit unrelated text.
        for (int i = 0; i < entries.size(); i++) {
            Object entry = entries.get(i);
            List<?> widgets = getEntryWidgets(entry);
            if (widgets == null) continue;
            for (Object w : widgets) {
                if (w instanceof AbstractWidget widget) {
                    String msg = getWidgetLabel(widget);
                    if (msg != null && msg.toLowerCase().contains("fov")) {
                        return i;
                    }
                    if (isFovTranslatable(widget)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Locate the widget that is the FOV control.
     */
    private AbstractWidget findFovWidgetFromList(OptionsList list) {
        List<Object> entries = getListEntries(list);
        if (entries == null) return null;
        for (Object entry : entries) {
            List<?> widgets = getEntryWidgets(entry);
            if (widgets == null) continue;
            for (Object w : widgets) {
                if (w instanceof AbstractWidget widget) {
                    // Heuristic: widget message contains "Fov"
                    String msg = getWidgetLabel(widget);
                    if (msg != null && msg.toLowerCase().contains("fov")) {
                        return widget;
                    }
                    // Fallback: widget has translation key options.fov
                    if (isFovTranslatable(widget)) {
                        return widget;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shift all top-level children (except the options list itself) below Y by dy.
     */
    private void shiftTopLevelWidgetsDown(int thresholdY, int dy, OptionsList list) {
        // Only direct children that are AbstractWidgets and lie strictly below thresholdY are
        // moved; the list itself is left alone.
        for (var child : this.children()) {
            if (child == list) continue;
            if (!(child instanceof AbstractWidget w)) continue;
            if (w.getY() > thresholdY) {
                setWidgetY(w, w.getY() + dy);
            }
        }
    }

    /**
     * Find the top-level widget with the smallest area.
     */
    private AbstractWidget findSmallButton() {
        // Ties keep the first widget found, and a zero-area widget is picked as the smallest.
        AbstractWidget best = null;
        int bestArea = Integer.MAX_VALUE;
        for (var child : this.children()) {
            if (child instanceof AbstractWidget w) {
                int area = w.getWidth() * w.getHeight();
                if (area < bestArea) {
                    best = w;
                    bestArea = area;
                }
            }
        }
        return best;
    }

    /**
     * Detects a toggle added earlier by matching the exact label text "F", which stops re-init
     * from stacking duplicates.
     */
    private boolean hasFIconButton() {
        for (var child : this.children()) {
            if (child instanceof AbstractWidget w) {
                String msg = getWidgetLabel(w);
                if ("F".equals(msg)) return true;
            }
        }
        return false;
    }

    /**
     * Matches on the translation key rather than the label text, so the check still works in any
     * language and for either the on or off state.
     */
    private boolean containsBorderlessOption(OptionsList list) {
        List<Object> entries = getListEntries(list);
        if (entries == null) return false;
        for (Object entry : entries) {
            List<?> widgets = getEntryWidgets(entry);
            if (widgets == null) continue;
            for (Object w : widgets) {
                if (w instanceof AbstractWidget widget && isBorderlessTranslatable(widget)) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Returns null when children() is missing or does not return a List; callers treat null as
     * having no entries.
     */
    private List<Object> getListEntries(OptionsList list) {
        try {
            Method m = list.getClass().getMethod("children");
            Object res = m.invoke(list);
            if (res instanceof List<?> l) {
                return (List<Object>) l;
            }
        } catch (ReflectiveOperationException ignored) {}
        return null;
    }

    private List<?> getEntryWidgets(Object entry) {
        try {
            Method m = entry.getClass().getMethod("children");
            Object res = m.invoke(entry);
            if (res instanceof List<?> l) return l;
        } catch (ReflectiveOperationException ignored) {}
        return null;
    }

    /**
     * Returns the resolved display string, which depends on the current language; null if there is
     * no usable message.
     */
    private static String getWidgetLabel(AbstractWidget w) {
        try {
            Method m = w.getClass().getMethod("getMessage");
            Object msg = m.invoke(w);
            if (msg instanceof Component c) return c.getString();
        } catch (ReflectiveOperationException ignored) {}
        return null;
    }

    private static boolean isFovTranslatable(AbstractWidget w) {
        try {
            Method m = w.getClass().getMethod("getMessage");
            Object msg = m.invoke(w);
            if (!(msg instanceof Component c)) return false;
            if (!(c.getContents() instanceof TranslatableContents tc)) return false;
            return "options.fov".equals(tc.getKey());
        } catch (ReflectiveOperationException ignored) { return false; }
    }

    private static boolean isBorderlessTranslatable(AbstractWidget w) {
        try {
            Method m = w.getClass().getMethod("getMessage");
            Object msg = m.invoke(w);
            if (!(msg instanceof Component c)) return false;
            if (!(c.getContents() instanceof TranslatableContents tc)) return false;
            return "screen.fullscreenborderless.toggle".equals(tc.getKey());
        } catch (ReflectiveOperationException ignored) { return false; }
    }

    private static void setWidgetY(AbstractWidget w, int y) {
        try {
            Method m = w.getClass().getMethod("setY", int.class);
            m.invoke(w, y);
        } catch (ReflectiveOperationException ignored) {}
    }

    /**
     * The toggle key is given the localized on or off text as its argument.
     */
    private Component getToggleLabel() {
        return Component.translatable("screen.fullscreenborderless.toggle",
                BorderlessConfig.enabled ? Component.translatable("options.on") : Component.translatable("options.off"));
    }

    private Component getFIconLabel() {
        return Component.literal("F").setStyle(Style.EMPTY.withColor(0x00FF00));
    }
}
