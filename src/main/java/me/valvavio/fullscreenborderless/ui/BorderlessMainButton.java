/*
 * A button whose press runs the given Runnable; its drawing adds two things to the inherited
 * drawing. It draws a square icon at the left that fades in from the moment of construction, and a
 * label to the right of that icon. updateBounds moves and resizes the button so it can follow
 * layout changes.
 */
package me.valvavio.fullscreenborderless.ui;

import net.minecraft.class_10799;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;

/**
 * Button that draws a fading-in icon on the left followed by a left-aligned label,
 * instead of the usual centered button text.
 */
public final class BorderlessMainButton extends class_4185 {
	private static final class_2960 ICON = class_2960.method_60655("fullscreenborderless", "textures/gui/button.png");
	private static final class_2561 LABEL = class_2561.method_43470("Fullscreen Borderless");

	private final class_327 textRenderer;
	private final long createdAtMs;

	public BorderlessMainButton(int x, int y, int width, int height, class_327 textRenderer, Runnable onPress) {
		// An empty text goes to the superclass; the label is drawn by hand in the drawing method
		// below.
		super(x, y, width, height, class_2561.method_43473(), button -> onPress.run(), field_40754);
		this.textRenderer = textRenderer;
		this.createdAtMs = class_156.method_658();
	}

	public void updateBounds(int x, int y, int width, int height) {
		method_46421(x);
		method_46419(y);
		method_25358(width);
		method_53533(height);
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float tickProgress) {
		super.method_48579(context, mouseX, mouseY, tickProgress);

		int h = method_25364();
		// The icon side is the height minus 4, capped at 16, and it is centred in a square of side
		// h at the left edge: with h 20, size is 16 and the offset is 2.
		int size = Math.min(16, h - 4);
		int iconBox = h;
		int ix = method_46426() + (iconBox - size) / 2;
		int iy = method_46427() + (h - size) / 2;
		// Icon fades in over 200 ms after the button is created
		float t = (float) (class_156.method_658() - this.createdAtMs) / 200.0F;
		float fade = class_3532.method_15363(t, 0.0F, 1.0F);
		// For example, with field_22765 at 1 and 100 ms elapsed, t is 0.5 and alpha is 127.
		int alpha = (int) (this.field_22765 * fade * 255.0F);
		int color = (alpha << 24) | 0xFFFFFF;
		context.method_25293(class_10799.field_56883, ICON, ix, iy, 0, 0, size, size, 32, 32, 32, 32, color);

		// The text starts 4 px past the icon box and is vertically centred for a height of 8.
		int textX = method_46426() + iconBox + 4;
		int textY = method_46427() + (h - 8) / 2;
		int textColor = this.field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0;
		// This colour replaces the field_22763 choice.
		if (method_49606()) {
			textColor = 0xFFFFFFA0;
		}
		context.method_27535(this.textRenderer, LABEL, textX, textY, textColor);
	}
}
