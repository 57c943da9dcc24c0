/*
 * BlockPathFinder subtype with no own fields, forwarding entity to super.
 */
package app.client.gui;

import net.minecraft.entity.EntityLivingBase;

public class ArrowButtonRight extends BlockPathFinder {

    public ArrowButtonRight(EntityLivingBase entity){
        super(entity);
    }

}
