// Stand-in for the Minecraft client (host program, not served by any registry): an inventory of a given
// title and size, as a chest or menu window shows it.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public class InventoryBasic implements IInventory {
    private String inventoryTitle;
    private final ItemStack[] inventoryContents;

    public InventoryBasic(String title, boolean customName, int slotCount) {
        inventoryTitle = title;
        inventoryContents = new ItemStack[slotCount];
    }

    @Override
    public String func_70005_c_() {
        return inventoryTitle;
    }

    @Override
    public int func_70302_i_() {
        return inventoryContents.length;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < inventoryContents.length ? inventoryContents[index] : null;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        inventoryContents[index] = stack;
    }
}
