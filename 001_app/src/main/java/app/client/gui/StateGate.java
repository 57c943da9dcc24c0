package app.client.gui;

import net.minecraft.network.play.server.S13PacketDestroyEntities;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * entityIds holds the entity ids listed by the destroy-entities packet.
 */
public class StateGate extends Event {

    public final int[] entityIds;

    public StateGate(final S13PacketDestroyEntities s13PacketDestroyEntities) {
        this.entityIds = s13PacketDestroyEntities.func_149098_c();
    }
}
