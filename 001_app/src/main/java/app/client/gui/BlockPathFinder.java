package app.client.gui;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Event tied to one living entity, held in entity.
 */
public class BlockPathFinder extends Event {

    public EntityLivingBase entity;

    public BlockPathFinder(EntityLivingBase entity){
        this.entity = entity;
    }

}
