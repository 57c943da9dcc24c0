// Stand-in for Forge/FML (host program): what the host knows of one loaded mod.
package net.minecraftforge.fml.common;

import java.io.File;

import com.google.common.eventbus.EventBus;

public interface ModContainer {
    String getModId();

    String getName();

    String getVersion();

    File getSource();

    Object getMod();

    /** The launcher hands an injected container its event bus; true keeps it active (it then gets the lifecycle events it subscribed to). */
    default boolean registerBus(EventBus bus, LoadController controller) {
        return false;
    }
}
