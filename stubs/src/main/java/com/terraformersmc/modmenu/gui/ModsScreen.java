// Stand-in for Mod Menu's Mods screen: a button per mod with a "modmenu" entrypoint, named as in
// its fabric.mod.json, that opens the mod's config screen; then Done.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ModsScreen extends Screen {
    private final Screen previousScreen;

    public ModsScreen(Screen previousScreen) {
        super(Component.translatable("modmenu.title"));
        this.previousScreen = previousScreen;
    }

    @Override
    protected void init() {
        for (var mod : FabricLoader.getInstance().getEntrypointContainers("modmenu", ModMenuApi.class)) {
            addRenderableWidget(Button.builder(Component.literal(mod.modName()), button -> {
                Screen config = mod.entrypoint().getModConfigScreenFactory().create(this);
                if (config != null) minecraft.setScreen(config);
            }).build());
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> minecraft.setScreen(previousScreen)).build());
    }
}
