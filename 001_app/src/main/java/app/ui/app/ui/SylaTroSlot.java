/*
 * Draws a fixed 60 by 24 button as a bordered box with a centred label, and records whether the
 * mouse is over it. The label string is built once, when the class loads.
 */
package app.ui.app.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;

class SylaTroSlot extends app.ui.JsonStatsStore.ItemButton {

	final BackgroundTexture screen;

	SylaTroSlot(final BackgroundTexture outer, int id, int x, int y, int index, ItemStack[] stacks) {
		super(id, x, y, index, stacks);
		screen = outer;
	}
	
	@Override
	public void func_146112_a(Minecraft minecraft, int mouseX, int mouseY) {
		// The size is reset on every draw, so any width or height set elsewhere is overwritten
		// before the hover test uses it.
		field_146120_f = 60;
		field_146121_g = 24;
		if (!super.field_146125_m)
			return;
		GlStateManager.func_179131_c(1F, 1F, 1F, 1F);
		boolean hovered = mouseX >= super.field_146128_h && mouseX < super.field_146128_h + field_146120_f
				&& mouseY >= field_146129_i
				&& mouseY < field_146129_i + field_146121_g;
		super.field_146123_n = hovered;

		// This rectangle reaches one pixel past each edge, so the fill drawn next leaves a
		// one-pixel border.
		func_73734_a(super.field_146128_h - 1, field_146129_i - 1, super.field_146128_h + field_146120_f + 1, field_146129_i + field_146121_g + 1, 0xFF084452);
		func_73734_a(super.field_146128_h, field_146129_i, super.field_146128_h + field_146120_f, field_146129_i + field_146121_g, 0xFFA7C9D1);
		// 30 is half the 60-pixel width, so subtracting half the measured text width centres the
		// label.
		minecraft.field_71466_p.func_78276_b(TEXT,
				super.field_146128_h + 30 - BackgroundTexture.getFontRenderer(screen).func_78256_a(TEXT) / 2, field_146129_i + 12 - 4, 0x0D31A8);
	}
	
	private final static String TEXT;
	// XOR-decodes the label text
	static {
		char[] chars;
		int length = (chars = "".toCharArray()).length;
		for(int index = 0; index < length; index++)
			chars[index] = (char)(chars[index] ^ (17 ^ ((index % 7) == 0 ? 24 : ((index % 7) == 1 ? 41 : ((index % 7) == 2 ? 127 : ((index % 7) == 3 ? 65 : ((index % 7) == 4 ? 62 : ((index % 7) == 5 ? 41 : 78))))))));
		TEXT = new String(chars).intern();
	}
}
