package app.SylaTro;

import net.minecraftforge.fml.common.eventhandler.Cancelable;

/**
 * Fieldless cancelable event; subclasses serve only as distinct types to post.
 */
@Cancelable
public class ArrowClickHandlerLeft extends net.minecraftforge.fml.common.eventhandler.Event {
}
