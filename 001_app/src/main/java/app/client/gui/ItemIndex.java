package app.client.gui;

import net.minecraft.network.Packet;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Event carrying one network packet, kept exactly as passed.
 */
public class ItemIndex extends Event {

    public Packet<?> packet;

    public ItemIndex(Packet<?> packet){
        this.packet = packet;
    }

}
