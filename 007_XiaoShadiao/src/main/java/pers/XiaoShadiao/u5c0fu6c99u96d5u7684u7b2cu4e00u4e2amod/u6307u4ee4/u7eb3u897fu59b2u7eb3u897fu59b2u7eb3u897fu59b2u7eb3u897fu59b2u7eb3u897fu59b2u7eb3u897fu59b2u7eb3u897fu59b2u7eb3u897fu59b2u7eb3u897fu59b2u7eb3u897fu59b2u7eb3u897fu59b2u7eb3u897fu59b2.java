package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u6307u4ee4;

import net.minecraft.client.Minecraft;
import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.ToolText;

public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2 extends CommandBase
{
	private Minecraft 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧 = Minecraft.func_71410_x();
	// Decoded text table used by the command
	public final static String[] 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧_2 = new String[] {
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text(""),
			ToolText.text("")};
	public boolean func_71519_b(ICommandSender sender)
	{
		return true;
	}

	@Override
	public String func_71517_b()
	{
		return ToolText.text("");
	}
	

	@Override
	public String func_71518_a(ICommandSender sender)
	{
		return ToolText.text("");
	}

}
