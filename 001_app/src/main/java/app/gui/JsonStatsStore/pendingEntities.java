/*
 * Specializes BackgroundTexture for chest GUIs, keeping a reference to the chest and a string read
 * from it at construction.
 */
package app.gui.JsonStatsStore;

import app.SylaTro.JsonStatsStore.BackgroundTexture;

import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.inventory.Slot;

public class pendingEntities extends BackgroundTexture {

	public GuiChest guiChest;
	public String inventoryName ;


	public pendingEntities(Slot slot, GuiChest guiChest) {
		super(slot, guiChest);
		 this.guiChest = guiChest;
		 // This is read once here, so inventoryName does not follow later changes on the chest.
		 this.inventoryName = guiChest.field_147015_w.func_70005_c_();
	}

}
