package app.client.gui;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Event tied to one living entity, held in app.
 */
public class BlockPathFinder extends Event {

    public EntityLivingBase app;

    public BlockPathFinder(EntityLivingBase entity){
        this.app = entity;
    }

}
