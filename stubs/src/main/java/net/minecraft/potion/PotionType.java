// Stand-in for the Minecraft 1.12.2 client (host program): a kind of potion as brewed, by its registry name.
package net.minecraft.potion;

import net.minecraft.util.ResourceLocation;

public class PotionType {
    private final ResourceLocation registryName;

    public PotionType(String name) {
        registryName = new ResourceLocation(name);
    }

    /** Forge's IForgeRegistryEntry.getRegistryName */
    public ResourceLocation getRegistryName() {
        return registryName;
    }
}
