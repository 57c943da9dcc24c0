/*
 * Shows a HUD countdown made of an icon and a line of text whose number drops as a private timer
 * runs down. update moves the timer toward zero and refills it to 1160 while the player's
 * inventory holds the checked item. draw turns the timer into text, and isShown hides the element
 * unless three things hold: a config switch is 1, the tracked game is in one specific state, and
 * the timer is still above zero.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6587u5b57u663eu793au7c7b;

import net.minecraft.init.Items;
import net.minecraft.util.ResourceLocation;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;

public class TextDisplay extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f{
	private static final ResourceLocation TEXTURE = new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));

	/**
	 * Drops by one per update call and starts at 0, so the element stays hidden until the first
	 * refill.
	 */
	private int timer;
	public static boolean flag1;
	public static boolean flag2;
	public static boolean flag3;
	public static boolean flag4;
	public static boolean flag5;
	public static boolean flag6;
	public static boolean flag7;
	public static boolean flag8;
	public static boolean flag9;
	public static boolean flag10;
	public static boolean flag11;
	public static boolean flag12;

	@Override
	public void draw() {
		String prefix = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
		String part;
		// For the last 399 updates of a count, the middle part of the text switches to a different
		// decoded string.
		if (timer < 400) {
			part = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
			if (flag2) {
				throw null;
			}
		} else {
			part = u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
		}
		// The number uses integer division by 40, so a fresh 1160 shows 29 and 399 shows 9.
		String text = prefix + part + (timer / 40)
				+ u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
		// The 16 by 16 icon sits 18 units left of where the text starts and 8 units above the
		// text's top, which makes x the right edge of the whole element.
		pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawImage(TEXTURE, (int) x - mc.field_71466_p.func_78256_a(text) - 18,
				(int) y - mc.field_71466_p.field_78288_b - 1 - 8, 16.0F, 16.0F, 255.0F);
		// The text is right-aligned to end exactly at x, its top sits one font height plus one
		// above y, and it is drawn in opaque white.
		mc.field_71466_p.func_78276_b(text, (int) x - mc.field_71466_p.func_78256_a(text), (int) y - mc.field_71466_p.field_78288_b - 1,
				0xFFFFFFFF);
	}
	
	@Override
	public void update() {
		// This guard stops the timer at zero instead of letting it go negative.
		if (timer > 0) {
			timer--;
		}

		// refilled while the player carries a bucket
		if(mc.field_71439_g != null)
			if(mc.field_71439_g.field_71071_by.func_146028_b(Items.field_151133_ar)) {
				timer = 1160;
		}
	}

	@Override
	public String getName() {
		return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
	}
	
	@Override
	public float getLeftOffset() {
		return -50.0F;
	}
	
	@Override
	public float getTopOffset() {
		return -30.0F;
	}
	
	@Override
	public float getDefaultXRatio() {
		return 0.52916664F;
	}
	
	@Override
	public float getDefaultYRatio() {
		return 0.63147414F;
	}
	
	@Override
	public float getRightOffset() {
		return 0f;
	}

	@Override
	public boolean isShown() {
		// All three conditions must hold, so once the item leaves the inventory the element
		// disappears 1160 updates later, when timer reaches 0.
		if (Configu7ba1u7406.getBWAddons() == 1 && u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().tracker.getGameState() == pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.u7eb3u897fu59b2u7eb3.神明只送给人类填饱肚子的知识 && timer > 0) {
			if (flag7) {
				throw null;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Only the left and top offsets are nonzero; the right and bottom offsets both stay 0.
	 */
	@Override
	public float getBottomOffset() {
		return 0.0F;
	}
}
