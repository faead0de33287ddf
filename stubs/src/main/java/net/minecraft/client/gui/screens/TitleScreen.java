// Stand-in for the game's title screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.translatable("narrator.screen.title"));
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.translatable("menu.options"),
            button -> minecraft.setScreen(new OptionsScreen(this, minecraft.options)))
            .bounds(width / 2 - 100, height / 4 + 48, 200, 20).build());
    }
}
