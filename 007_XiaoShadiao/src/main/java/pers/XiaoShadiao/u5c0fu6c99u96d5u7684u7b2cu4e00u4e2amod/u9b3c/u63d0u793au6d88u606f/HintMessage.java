package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f;

import net.minecraft.util.ResourceLocation;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.Strings;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.DrawUtils;

public class HintMessage extends HintBase {
	private static final ResourceLocation TEXTURE = new ResourceLocation(Strings.translate(""), Strings.translate(""));
	public static boolean flag8;
	public static boolean flag9;
	public static boolean flag10;
	public static boolean flag11;

	public HintMessage() {
		super(Strings.translate(""), HintType.DEFAULT, 12000,
				true);
		targetX = resolution.func_78326_a() - 10;
	}

	@Override
	public String getName() {
		return Strings.translate("");
	}

	@Override
	public void render() {
		DrawUtils.draw(TEXTURE, posX - offsetX, posY + 20 - getIndex() * 5, 100.0F,
				20.0F, 1.0F);
	}
}
