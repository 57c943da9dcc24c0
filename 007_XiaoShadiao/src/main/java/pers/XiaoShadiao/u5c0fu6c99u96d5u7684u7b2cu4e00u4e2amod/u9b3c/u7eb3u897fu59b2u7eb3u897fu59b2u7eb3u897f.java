/*
 * Builds a screen with two buttons and five centred text lines, whose captions all come from the
 * same static helper called with an empty string. Setup places the buttons, each frame draws the
 * background, then the text, then the buttons, and clicks are routed by button id. The lower
 * button opens the main menu and then throws if a static flag is set; the upper one shuts the game
 * down.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiScreen;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2;

public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f extends GuiScreen
{
	
	public static boolean 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧;
	public static boolean 但在与你相遇之后这里渐渐变得热闹了;
	/**
	 * Public static with no initialiser, so each of these starts false until other code sets it.
	 */
	public static boolean 天空和大海都能装进去;
	public static boolean 还教会我了那么多新的知识;
	@Override
	public void func_73866_w_()
	{
		// Setup can run again when the screen is resized, so clearing first keeps buttons from
		// piling up.
		this.field_146292_n.clear();
		// With the library's default button width of 200, x = width / 2 - 100 centres it, e.g.
		// width 427 gives x 113; this one sits 70 above the bottom.
		this.field_146292_n.add(new GuiButton(1919810, this.field_146294_l / 2 - 100, this.field_146295_m - 70, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
        // At 95 above the bottom it is 25 pixels above the other button, leaving a 5-pixel gap
        // below the 20-pixel-tall button.
        this.field_146292_n.add(new GuiButton(114514, this.field_146294_l / 2 - 100, this.field_146295_m - 95, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")));
	}
	@Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks)
    {
        // The background is drawn first so the text and buttons land on top of it.
        this.func_146276_q_();
        // Opaque white, centred on width / 2, with lines at y 40, 65, 85, 105 and 125.
        this.func_73732_a(this.field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), this.field_146294_l / 2, 40, 0xFFFFFFFF);
        this.func_73732_a(this.field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), this.field_146294_l / 2, 65, 0xFFFFFFFF);
        this.func_73732_a(this.field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), this.field_146294_l / 2, 85, 0xFFFFFFFF);
        this.func_73732_a(this.field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), this.field_146294_l / 2, 105, 0xFFFFFFFF);
        this.func_73732_a(this.field_146297_k.field_71466_p, u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""), this.field_146294_l / 2, 125, 0xFFFFFFFF);
        // The parent call draws the buttons last, over the text.
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
    @Override
    public void func_146284_a(GuiButton button)
    {
    	// These case ids must match the ids given to the buttons in setup; any other id does
    	// nothing.
    	switch (button.field_146127_k)
    	{
    		case 114514:
    			// back to the main menu
    			this.field_146297_k.func_147108_a(new GuiMainMenu());
    			// The main menu has already been requested at this point; throw null raises a
    			// NullPointerException.
    			if (还教会我了那么多新的知识)
    			{
    				// deliberate crash while this flag is set
    				throw null;
        		}
    			break;
    		case 1919810:
    			// quit the game
    			this.field_146297_k.func_71400_g();
    			break;
    	}
    }
}
