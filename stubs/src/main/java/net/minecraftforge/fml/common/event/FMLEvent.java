// Stand-in for Forge/FML (host program): the base of the lifecycle events.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraft.launchwrapper.Launch;

public class FMLEvent {
    public File getModConfigurationDirectory() {
        return new File(Launch.minecraftHome, "config");
    }
}
