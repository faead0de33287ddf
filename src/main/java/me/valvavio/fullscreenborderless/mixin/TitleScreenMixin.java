/*
 * Requests borderless mode once per session, when the title screen first finishes init and the
 * config flag is on; later title screen inits do nothing.
 */
package me.valvavio.fullscreenborderless.mixin;

import me.valvavio.fullscreenborderless.BorderlessConfig;
import me.valvavio.fullscreenborderless.BorderlessScheduler;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TitleScreen.class)
public abstract class TitleScreenMixin extends Screen {
    /**
     * Static, so it outlives each title screen instance; it is set only after a request, so a
     * session with borderless off keeps checking on every init.
     */
    private static boolean fullscreenborderless$startupApplied;

    protected TitleScreenMixin(Component title) {
        super(title);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void fullscreenborderless$applyOnFirstTitleInit(CallbackInfo ci) {
        if (minecraft == null) {
            return;
        }

        if (fullscreenborderless$startupApplied) {
            return;
        }

        if (!BorderlessConfig.enabled) {
            return;
        }

        BorderlessScheduler.request(true);
        fullscreenborderless$startupApplied = true;
    }
}
