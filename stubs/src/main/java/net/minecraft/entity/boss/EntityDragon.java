// Stand-in for the Minecraft client (host program): a boss.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityDragon extends EntityLivingBase {
    public EntityDragon(World world) {
        super(world);
        func_70606_j(func_110138_aP());
    }

    @Override
    public float func_110138_aP() {
        return 200.0F;
    }
}
