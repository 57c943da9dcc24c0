package me.dev.legacy.event.events;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Handed to the modules' 3D render once the world is drawn. */
public class Render3DEvent extends Event {
    private final float partialTicks;

    public Render3DEvent(float partialTicks) {
        this.partialTicks = partialTicks;
    }

    public float getPartialTicks() {
        return partialTicks;
    }
}
