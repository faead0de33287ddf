/*
 * Writes OptionInstance's private value field directly, so the options screen's fallback "F"
 * button can keep the shared borderless option in sync.
 */
package me.valvavio.fullscreenborderless.mixin;

import net.minecraft.client.OptionInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(OptionInstance.class)
public interface SimpleOptionAccessor {
    /**
     * The parameter is Object to match the value field's erased generic type; the options screen
     * passes a boxed boolean.
     */
    @Accessor("value")
    void fullscreenborderless$setValue(Object value);
}
