// Stand-in for the Minecraft client (host program, not served by any registry): a silverfish.
package net.minecraft.entity.monster;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.world.World;

public class EntitySilverfish extends EntityLivingBase {
    public EntitySilverfish(World world) {
        super(world);
    }

    @Override
    public float func_110138_aP() {
        return 8.0F;
    }
}
