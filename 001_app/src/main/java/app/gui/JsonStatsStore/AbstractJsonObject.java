/*
 * A Forge event that carries a GUI screen, an item array and an integer id; handlers may replace
 * the screen or items, but the id is fixed.
 */
package app.gui.JsonStatsStore;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.eventhandler.Event;

public class AbstractJsonObject extends Event{
	
	public final int id;
	public ItemStack[] items;
	public GuiScreen screen;
	
	public AbstractJsonObject(GuiScreen screen, ItemStack[] items, int i) {
		this.id = i;
		this.screen = screen;
		this.items =items;
	}

}
