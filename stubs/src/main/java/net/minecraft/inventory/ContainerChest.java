// Stand-in for the Minecraft client (host program, not served by any registry): a chest window: the
// chest's rows of nine slots, then the player's inventory and hotbar.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

public class ContainerChest extends Container {
    private final IInventory lowerChestInventory;

    public ContainerChest(IInventory playerInventory, IInventory chestInventory, EntityPlayer player) {
        lowerChestInventory = chestInventory;
        int rows = chestInventory.func_70302_i_() / 9;
        for (int i = 0; i < chestInventory.func_70302_i_(); i++) {
            func_75146_a(new Slot(chestInventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        int top = 18 + rows * 18 + 13;
        for (int i = 9; i < 36; i++) {
            func_75146_a(new Slot(playerInventory, i, 8 + i % 9 * 18, top + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; i++) {
            func_75146_a(new Slot(playerInventory, i, 8 + i * 18, top + 58));
        }
    }

    /** getLowerChestInventory */
    public IInventory func_85151_d() {
        return lowerChestInventory;
    }
}
