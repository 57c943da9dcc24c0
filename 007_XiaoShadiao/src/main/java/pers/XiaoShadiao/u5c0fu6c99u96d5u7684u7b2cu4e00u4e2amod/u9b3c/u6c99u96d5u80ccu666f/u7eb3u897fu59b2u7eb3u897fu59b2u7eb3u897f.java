/*
 * Plain holder pairing an int with a Minecraft ResourceLocation, plus one shared flag.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f;

import net.minecraft.util.ResourceLocation;

public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f
{
	public int 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧;
	public ResourceLocation 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2;
	/**
	 * Static, so every instance shares it; starts false.
	 */
	public static boolean enabled = false;
}
