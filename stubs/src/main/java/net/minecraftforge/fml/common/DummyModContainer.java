// Stand-in for Forge/FML (host program): a mod container without a @Mod class, described by its metadata;
// loading plugins inject such containers (FMLInjectionData.containers).
package net.minecraftforge.fml.common;

import java.io.File;

public class DummyModContainer implements ModContainer {
    private final ModMetadata md;

    public DummyModContainer(ModMetadata md) {
        this.md = md;
    }

    @Override
    public String getModId() {
        return md.modId;
    }

    @Override
    public String getName() {
        return md.name;
    }

    @Override
    public String getVersion() {
        return md.version;
    }

    @Override
    public File getSource() {
        return null;
    }

    @Override
    public Object getMod() {
        return null;
    }
}
