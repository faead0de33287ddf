// Stand-in for the game's Video Settings screen: a row for each option that displayOptions
// returns, then Done.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class VideoSettingsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public VideoSettingsScreen(Screen lastScreen, Minecraft minecraft, Options options) {
        super(Component.translatable("options.videoTitle"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    private static OptionInstance<?>[] displayOptions(Options options) {
        return new OptionInstance<?>[] {options.fullscreen(), options.enableVsync()};
    }

    @Override
    protected void init() {
        OptionsList list = new OptionsList(minecraft, width);
        for (OptionInstance<?> option : displayOptions(options)) {
            list.addBig(option);
        }
        addRenderableWidget(list);
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> minecraft.setScreen(lastScreen))
            .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }
}
