// Stand-in for the Minecraft client (host program): a thrown ender pearl.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

public class EntityEnderPearl extends Entity {
    public EntityEnderPearl(World world) {
        super(world);
    }
}
