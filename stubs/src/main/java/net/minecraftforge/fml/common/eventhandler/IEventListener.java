// Stand-in for Forge/FML (host program): one registered handler.
package net.minecraftforge.fml.common.eventhandler;

public interface IEventListener {
    void invoke(Event event);
}
