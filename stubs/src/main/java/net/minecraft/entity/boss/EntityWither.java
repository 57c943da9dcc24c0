// Stand-in for the Minecraft client (host program, not served by any registry): the wither, a boss with the
// invulnerability timer it has after it is spawned.
package net.minecraft.entity.boss;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntityWither extends EntityLivingBase implements IBossDisplayData {
    private int invulTime;

    public EntityWither(World world) {
        super(world);
        func_70606_j(func_110138_aP());
    }

    /** getInvulTime */
    public int func_82212_n() {
        return invulTime;
    }

    /** setInvulTime */
    public void func_82215_s(int time) {
        invulTime = time;
    }

    @Override
    public float func_110138_aP() {
        return 200.0F;
    }
}
