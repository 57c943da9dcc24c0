// Stand-in for the Minecraft client (host program): the player's inventory: slots 0-8 the hotbar, 9-35 the
// rest, 36-39 armour, 40 the off hand. An empty slot holds the empty stack.
package net.minecraft.entity.player;

import java.util.Arrays;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class InventoryPlayer implements IInventory {
    private final ItemStack[] slots = new ItemStack[41];
    /** currentItem: the selected hotbar slot */
    public int field_70461_c;
    public EntityPlayer field_70458_d;

    public InventoryPlayer(EntityPlayer player) {
        field_70458_d = player;
        Arrays.fill(slots, ItemStack.field_190927_a);
    }

    /** getCurrentItem */
    public ItemStack func_70448_g() {
        return field_70461_c >= 0 && field_70461_c < 9 ? slots[field_70461_c] : ItemStack.field_190927_a;
    }

    /** getStackInSlot */
    @Override
    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < slots.length ? slots[index] : ItemStack.field_190927_a;
    }

    /** setInventorySlotContents */
    @Override
    public void func_70299_a(int index, ItemStack stack) {
        slots[index] = stack == null ? ItemStack.field_190927_a : stack;
    }

    /** getSizeInventory */
    @Override
    public int func_70302_i_() {
        return slots.length;
    }

    /** getName */
    @Override
    public String func_70005_c_() {
        return "container.inventory";
    }

    /** hasItem (1.8.9) */
    public boolean func_146028_b(Item item) {
        for (ItemStack stack : slots) {
            if (stack.func_77973_b() == item && item != null) {
                return true;
            }
        }
        return false;
    }
}
