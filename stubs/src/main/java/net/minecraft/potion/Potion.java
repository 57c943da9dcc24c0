// Stand-in for the Minecraft client (host program): a kind of potion effect, registered under its name.
package net.minecraft.potion;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class Potion {
    private static final Map<ResourceLocation, Potion> REGISTRY = new HashMap<>();

    public Potion(String name) {
        REGISTRY.put(new ResourceLocation(name), this);
    }

    /** getPotionFromResourceLocation: the potion registered under the name, or null. */
    public static Potion func_180142_b(String location) {
        return REGISTRY.get(new ResourceLocation(location));
    }
}
