// Stand-in for the Minecraft client (host program): an armor stand with its five equipment slots.
package net.minecraft.entity.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityArmorStand extends EntityLivingBase {
    private final ItemStack[] contents = new ItemStack[5];

    public EntityArmorStand(World world) {
        super(world);
        field_70130_N = 0.5F;
        field_70131_O = 1.975F;
    }

    /** getInventory: held item, then boots to helmet. */
    public ItemStack[] func_70035_c() {
        return contents;
    }

    /** getHeldItem */
    @Override
    public ItemStack func_70694_bm() {
        return contents[0];
    }
}
