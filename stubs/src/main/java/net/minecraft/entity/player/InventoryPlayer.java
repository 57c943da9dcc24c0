// Stand-in for the Minecraft client (host program, not served by any registry): the player's 36 slots (the
// first 9 the hotbar) and 4 armour slots, with the hotbar slot in hand.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {
    public ItemStack[] field_70462_a = new ItemStack[36];
    public ItemStack[] field_70460_b = new ItemStack[4];
    public int field_70461_c;
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) {
        field_70458_d = player;
    }

    /** getCurrentItem */
    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a[field_70461_c] : null;
    }

    @Override
    public String func_70005_c_() {
        return "container.inventory";
    }

    @Override
    public int func_70302_i_() {
        return field_70462_a.length + field_70460_b.length;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        if (index < 0 || index >= func_70302_i_()) {
            return null;
        }
        return index < field_70462_a.length ? field_70462_a[index] : field_70460_b[index - field_70462_a.length];
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        if (index < field_70462_a.length) {
            field_70462_a[index] = stack;
        } else {
            field_70460_b[index - field_70462_a.length] = stack;
        }
    }
}
