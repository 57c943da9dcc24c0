// Stand-in for the Minecraft client (host program): a fishing hook and the player who cast it.
package net.minecraft.entity.projectile;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class EntityFishHook extends Entity {
    public EntityPlayer field_146042_b;

    /** A hook the client player cast. */
    public EntityFishHook(World world) {
        this(world, Minecraft.func_71410_x().field_71439_g);
    }

    public EntityFishHook(World world, EntityPlayer angler) {
        super(world);
        field_146042_b = angler;
        if (angler != null) {
            angler.field_71104_cf = this;
        }
    }
}
