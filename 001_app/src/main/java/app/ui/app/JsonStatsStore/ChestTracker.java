/*
 * Draws a 24-unit square icon button for a ParentScreen, scaling a 256-unit texture region down to
 * that size and enlarging it while the mouse is inside its bounds, then undoing every transform it
 * applied.
 */
package app.ui.app.JsonStatsStore;

import app.ui.JsonStatsStore.ArrowButton;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;

class ChestTracker
		extends ArrowButton {
	final ParentScreen parentScreen;

	ChestTracker(final ParentScreen screen, final int id, final int x, final int y, final String text,
	             final boolean isVisible) {
		super(id, x, y, text, isVisible);
		this.parentScreen = screen;
	}

	@Override
	public void func_146112_a(final Minecraft minecraft, final int mouseX, final int mouseY) {
		// Both sizes are set to 24 on every call, before the visibility check, so the bounds test
		// always uses a 24 by 24 square.
		this.field_146121_g = 24;
		this.field_146120_f = 24;
		// When hidden, nothing is drawn and field_146123_n keeps its previous value.
		if (!this.field_146125_m) {
			return;
		}
		GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);

		// Bounds are half-open: with field_146128_h at 10, mouseX 10 is inside and 34 is not.
		this.field_146123_n =
				(mouseX >= this.field_146128_h) && (mouseY >= this.field_146129_i) && (mouseX < this.field_146128_h + this.field_146120_f)
						&& (mouseY < this.field_146129_i + this.field_146121_g);
		minecraft.func_110434_K()
		         .func_110577_a(ParentScreen.decodedStrings());
		GlStateManager.func_179109_b(this.field_146128_h, this.field_146129_i, 0.0F);
		// 256 × 0.09375 = 24, so the 256 by 256 region drawn below fills the 24 by 24 button.
		GlStateManager.func_179139_a(0.09375D, 0.09375D, 1.0D);
		if (this.field_146123_n) {
			// enlarge the icon while hovered
			GlStateManager.func_179152_a(1.2F, 1.2F, 1.0F);
			GlStateManager.func_179109_b(-5.0F, -5.0F, 0.0F);
		}
		func_73729_b(0, 0, 0, 0, 256, 256);

		if (this.field_146123_n) {
			// Reverses the hover translate and scale in opposite order; 1.2 × 0.8333333 ≈ 1.
			GlStateManager.func_179109_b(5.0F, 5.0F, 0.0F);
			GlStateManager.func_179152_a(0.8333333F, 0.8333333F, 1.0F);
		}

		// 10.666… is 1 / 0.09375, and the next translate cancels the one before the draw, so later
		// drawing is not left shifted or scaled.
		GlStateManager.func_179139_a(10.666666666666666D, 10.666666666666666D, 1.0D);
		GlStateManager.func_179109_b(-this.field_146128_h, -this.field_146129_i, 0.0F);
	}
}
