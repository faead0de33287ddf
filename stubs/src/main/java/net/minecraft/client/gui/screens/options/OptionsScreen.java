// Stand-in for the game's Options screen: the FOV row and the Video Settings button in an
// options list, then Done.
package net.minecraft.client.gui.screens.options;

import java.util.List;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class OptionsScreen extends Screen {
    private final Screen lastScreen;
    private final Options options;

    public OptionsScreen(Screen lastScreen, Options options) {
        super(Component.translatable("options.title"));
        this.lastScreen = lastScreen;
        this.options = options;
    }

    @Override
    protected void init() {
        OptionsList list = new OptionsList(minecraft, width);
        list.addBig(options.fov());
        list.addSmall(List.of(Button.builder(Component.translatable("options.video"),
            button -> minecraft.setScreen(new VideoSettingsScreen(this, minecraft, options)))
            .bounds(width / 2 - 155, 57, 150, 20).build()));
        addRenderableWidget(list);
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> minecraft.setScreen(lastScreen))
            .bounds(width / 2 - 100, height - 27, 200, 20).build());
    }
}
