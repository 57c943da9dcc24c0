// Stand-in for the Minecraft client (host program): a boss.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityWither extends EntityLivingBase {
    public EntityWither(World world) {
        super(world);
        func_70606_j(func_110138_aP());
    }

    @Override
    public float func_110138_aP() {
        return 200.0F;
    }
}
