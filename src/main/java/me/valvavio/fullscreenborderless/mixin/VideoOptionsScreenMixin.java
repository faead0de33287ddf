/*
 * Adds the vanilla borderless option to the array the video settings screen gets from
 * displayOptions, right after the fullscreen option or at the end if that is missing. Options are
 * matched by identity against options.fullscreen() and BorderlessOption.get(), and an array
 * already holding the borderless option is returned as is.
 */
package me.valvavio.fullscreenborderless.mixin;

import java.util.ArrayList;
import java.util.List;

import me.valvavio.fullscreenborderless.BorderlessOption;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.options.VideoSettingsScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(VideoSettingsScreen.class)
public abstract class VideoOptionsScreenMixin {
    /**
     * require = 0 keeps a missing displayOptions method from failing mixin application.
     */
    @Inject(method = "displayOptions", at = @At("RETURN"), cancellable = true, require = 0)
    private static void fullscreenborderless$addBorderlessNextToFullscreen_display(Options options, CallbackInfoReturnable<OptionInstance<?>[]> cir) {
        injectBorderless(options, cir);
    }

    private static void injectBorderless(Options options, CallbackInfoReturnable<OptionInstance<?>[]> cir) {
        OptionInstance<?>[] original = cir.getReturnValue();
        if (original == null) {
            return;
        }

        OptionInstance<?> fullscreen = options.fullscreen();
        OptionInstance<?> borderless = BorderlessOption.get();

        // insertAt ends as one past the last fullscreen match; example: fullscreen at index 4 of 8
        // gives 5, so borderless lands at index 5.
        int insertAt = -1;
        for (int i = 0; i < original.length; i++) {
            if (original[i] == borderless) {
                return;
            }
            if (original[i] == fullscreen) {
                insertAt = i + 1;
            }
        }

        List<OptionInstance<?>> next = new ArrayList<>(original.length + 1);
        // When fullscreen is absent or is the last element, appending gives the same placement as
        // inserting after it.
        if (insertAt == -1 || insertAt >= original.length) {
            for (OptionInstance<?> option : original) {
                next.add(option);
            }
            next.add(borderless);
        } else {
            for (int i = 0; i < original.length; i++) {
                next.add(original[i]);
                if (i + 1 == insertAt) {
                    next.add(borderless);
                }
            }
        }

        // The array constructor reference produces an OptionInstance array matching the method's
        // declared return type.
        cir.setReturnValue(next.toArray(OptionInstance[]::new));
    }
}
