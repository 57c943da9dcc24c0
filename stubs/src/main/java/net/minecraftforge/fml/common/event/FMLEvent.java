// Stand-in for Forge/FML (host program): the base of the lifecycle events.
package net.minecraftforge.fml.common.event;

import java.io.File;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.common.ModContainer;

public class FMLEvent {
    private final ModContainer mod;

    protected FMLEvent(ModContainer mod) {
        this.mod = mod;
    }

    public ModContainer getModContainer() {
        return mod;
    }

    public File getModConfigurationDirectory() {
        return new File(Launch.minecraftHome, "config");
    }

    public File getSuggestedConfigurationFile() {
        return new File(getModConfigurationDirectory(), mod.getModId() + ".cfg");
    }

    public File getSourceFile() {
        return mod.getSource();
    }
}
