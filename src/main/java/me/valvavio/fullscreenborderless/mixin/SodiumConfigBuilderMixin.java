/*
 * Adds a borderless fullscreen toggle to Sodium's general options page, directly after the
 * fullscreen option. A head injection on buildGeneralPage stores that call's ConfigBuilder in an
 * instance field, the redirect reads it to build the extra option, and a return injection clears
 * it. The option's binding updates BorderlessConfig, passes the value to BorderlessScheduler, and
 * copies it into the option returned by BorderlessOption.get().
 */
package me.valvavio.fullscreenborderless.mixin;

import me.valvavio.fullscreenborderless.BorderlessConfig;
import me.valvavio.fullscreenborderless.BorderlessOption;
import me.valvavio.fullscreenborderless.BorderlessScheduler;

import net.caffeinemc.mods.sodium.api.config.structure.ConfigBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionGroupBuilder;
import net.caffeinemc.mods.sodium.api.config.structure.OptionPageBuilder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.Slice;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.caffeinemc.mods.sodium.client.gui.SodiumConfigBuilder", remap = false)
public abstract class SodiumConfigBuilderMixin {

    /**
     * Set only while buildGeneralPage runs; the redirect needs it because its handler receives
     * just the group and the option.
     */
    @Unique
    private ConfigBuilder fullscreenborderless$builder;

    @Inject(method = "buildGeneralPage", at = @At("HEAD"))
    private void fullscreenborderless$captureBuilder(ConfigBuilder configBuilder, CallbackInfoReturnable<OptionPageBuilder> cir) {
        this.fullscreenborderless$builder = configBuilder;
    }

    @Inject(method = "buildGeneralPage", at = @At("RETURN"))
    private void fullscreenborderless$clearBuilder(ConfigBuilder configBuilder, CallbackInfoReturnable<OptionPageBuilder> cir) {
        // Drops the reference once the page is built, so no builder is held between builds.
        this.fullscreenborderless$builder = null;
    }

    // Adds the borderless option to the same group, directly after the fullscreen option
    @Redirect(
        method = "buildGeneralPage",
        at = @At(
            value = "INVOKE",
            target = "Lnet/caffeinemc/mods/sodium/api/config/structure/OptionGroupBuilder;addOption(Lnet/caffeinemc/mods/sodium/api/config/structure/OptionBuilder;)Lnet/caffeinemc/mods/sodium/api/config/structure/OptionGroupBuilder;"
        ),
        slice = @Slice(
            from = @At(
                value = "CONSTANT", args = "stringValue=sodium:general.fullscreen"
            ),
            to = @At(
                value = "CONSTANT", args = "stringValue=sodium:general.fullscreen_resolution"
            )
        )
    )
    private OptionGroupBuilder fullscreenborderless$addAfterFullscreen(OptionGroupBuilder group, OptionBuilder option) {
        // Sodium's own option is added first, so the borderless option lands right after it in the
        // same group.
        OptionGroupBuilder result = group.addOption(option);
        ConfigBuilder builder = this.fullscreenborderless$builder;
        // Without a captured builder, only Sodium's option is added.
        if (builder == null) return result;
        OptionBuilder optionBuilder = createBorderlessOption(builder);
        if (optionBuilder == null) return result;
        // Chained on the group returned by the first call, keeping the builder chain Sodium
        // expects.
        return result.addOption(optionBuilder);
    }

    @Unique
    private static OptionBuilder createBorderlessOption(ConfigBuilder builder) {
        // The getter reads BorderlessConfig.enabled, so the shown state follows the static flag,
        // and BorderlessConfig::save is the storage handler.
        return builder.createBooleanOption(Identifier.fromNamespaceAndPath("fullscreenborderless", "general.borderless_fullscreen"))
            .setName(Component.translatable("options.fullscreenborderless"))
            .setTooltip(Component.translatable("options.fullscreenborderless.tooltip"))
            .setDefaultValue(false)
            .setStorageHandler(BorderlessConfig::save)
            .setBinding((value) -> {
                // Set before the other calls, so the getter already returns the new value.
                BorderlessConfig.enabled = value;
                BorderlessScheduler.request(value);
                ((SimpleOptionAccessor) (Object) BorderlessOption.get()).fullscreenborderless$setValue(value);
            }, () -> BorderlessConfig.enabled);
    }
}
