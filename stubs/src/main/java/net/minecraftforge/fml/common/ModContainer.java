// Stand-in for Forge/FML (host program): what the host knows of one loaded mod.
package net.minecraftforge.fml.common;

import java.io.File;

public interface ModContainer {
    String getModId();

    String getName();

    String getVersion();

    File getSource();

    Object getMod();
}
