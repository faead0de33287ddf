// Stand-in for the game's options list: rows of widgets, one option or a few buttons a row.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;

public class OptionsList {
    private final Minecraft minecraft;
    private final int width;
    private final List<Entry> children = new ArrayList<>();

    public OptionsList(Minecraft minecraft, int width) {
        this.minecraft = minecraft;
        this.width = width;
    }

    /** The live row list, in display order. */
    public List<Entry> children() {
        return children;
    }

    public void addBig(OptionInstance<?> option) {
        children.add(new Entry(List.of(option.createButton(minecraft.options, width / 2 - 155, 32 + 25 * children.size(), 310))));
    }

    public void addSmall(List<AbstractWidget> widgets) {
        children.add(new Entry(widgets));
    }

    public static class Entry {
        private final List<AbstractWidget> children;

        Entry(List<AbstractWidget> children) {
            this.children = children;
        }

        public List<AbstractWidget> children() {
            return children;
        }
    }
}
