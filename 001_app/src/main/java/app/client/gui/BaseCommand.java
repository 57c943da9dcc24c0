/*
 * BlockPathFinder subtype adding no members; its constructor forwards entity unchanged.
 */
package app.client.gui;

import net.minecraft.entity.EntityLivingBase;

public class BaseCommand extends BlockPathFinder {

    public BaseCommand(EntityLivingBase entity){
        super(entity);
    }

}
