package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u6c99u96d5u80ccu666f;

import net.minecraft.util.ResourceLocation;

public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f
{
	public int index;
	public ResourceLocation texture;
	/**
	 * Static, so this one flag is shared by every instance.
	 */
	public static boolean enabled = false;
}
