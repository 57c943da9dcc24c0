// Stand-in for the Minecraft client (host program, not served by any registry): one slot of a container,
// showing one index of an inventory at a place of the window.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class Slot {
    private final int slotIndex;
    public final IInventory field_75224_c;
    public int field_75222_d;
    public int field_75223_e;
    public int field_75221_f;

    public Slot(IInventory inventory, int index, int xPosition, int yPosition) {
        field_75224_c = inventory;
        slotIndex = index;
        field_75223_e = xPosition;
        field_75221_f = yPosition;
    }

    /** getStack */
    public ItemStack func_75211_c() {
        return field_75224_c.func_70301_a(slotIndex);
    }

    /** getHasStack */
    public boolean func_75216_d() {
        return func_75211_c() != null;
    }

    /** putStack */
    public void func_75215_d(ItemStack stack) {
        field_75224_c.func_70299_a(slotIndex, stack);
    }

    /** getSlotIndex */
    public int getSlotIndex() {
        return slotIndex;
    }
}
