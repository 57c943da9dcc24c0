package me.dev.legacy.event.events;

import net.minecraftforge.fml.common.eventhandler.Event;

/** Posted once each client tick while the player is in a world. */
public class UpdateEvent extends Event {
}
