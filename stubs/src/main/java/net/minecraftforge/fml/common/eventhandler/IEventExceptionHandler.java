// Stand-in for Forge/FML (host program): told when a handler throws.
package net.minecraftforge.fml.common.eventhandler;

public interface IEventExceptionHandler {
    void handleException(EventBus bus, Event event, IEventListener[] listeners, int index, Throwable throwable);
}
