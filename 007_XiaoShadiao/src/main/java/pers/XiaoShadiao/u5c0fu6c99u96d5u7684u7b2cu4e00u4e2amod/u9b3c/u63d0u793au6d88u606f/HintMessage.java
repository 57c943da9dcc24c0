/*
 * Draws a fixed texture as a 100 by 20 HUD message image, with the texture built from two decoded
 * strings. The constructor passes a decoded name, a second value, 12000 and true to the
 * superclass, and sets the horizontal target near the right edge. render places the image using
 * the inherited position, the slide offset and the stack index.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f;

import net.minecraft.util.ResourceLocation;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;

public class HintMessage extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
	private static final ResourceLocation TEXTURE = new ResourceLocation(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
	public static boolean flag8;
	public static boolean flag9;
	public static boolean flag10;
	public static boolean flag11;

	public HintMessage() {
		super(u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧, 12000,
				true);
		// The target is 10 units left of the width that resolution reports, so a width of 320
		// gives 310.
		targetX = resolution.func_78326_a() - 10;
	}

	@Override
	public String getName() {
		return u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
	}

	@Override
	public void render() {
		// Each index step raises the image by 5 units: index 0 draws at posY + 20 and index 2 at
		// posY + 10.
		pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawImage(TEXTURE, posX - offsetX, posY + 20 - getIndex() * 5, 100.0F,
				20.0F, 1.0F);
	}
}
