package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u8279;

import net.minecraft.util.ResourceLocation;

/** A font texture of the mod and whether it has been loaded. */
public class FontHolder {
    private final ResourceLocation location;
    private boolean loaded;

    public FontHolder(ResourceLocation location) {
        this.location = location;
    }

    public ResourceLocation getLocation() {
        return location;
    }

    public void finishLoad() {
        loaded = true;
    }
}
