/*
 * Adds nothing to JsonStatsStore; its constructor only passes the slot and container GUI to the
 * parent.
 */
package app.gui.JsonStatsStore;

import app.SylaTro.JsonStatsStore.JsonStatsStore;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.inventory.Slot;

public class SylaTro extends JsonStatsStore{

	public SylaTro(Slot slot, GuiContainer container) {
		super(slot, container);
	}
	
}
