// Stand-in for Forge/FML (host program): the container of a mod found by its @Mod annotation.
package net.minecraftforge.fml.common;

import java.io.File;

public class FMLModContainer implements ModContainer {
    private final Class<?> modClass;
    private final Mod mod;
    private final File source;
    private Object instance;

    public FMLModContainer(Class<?> modClass, File source) {
        this.modClass = modClass;
        this.mod = modClass.getAnnotation(Mod.class);
        this.source = source;
    }

    @Override
    public String getModId() {
        return mod.modid();
    }

    @Override
    public String getName() {
        return mod.name().isEmpty() ? mod.modid() : mod.name();
    }

    @Override
    public String getVersion() {
        return mod.version();
    }

    @Override
    public File getSource() {
        return source;
    }

    @Override
    public Object getMod() {
        return instance;
    }

    public Class<?> getModClass() {
        return modClass;
    }

    void setMod(Object instance) {
        this.instance = instance;
    }
}
