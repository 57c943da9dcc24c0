package app.app;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTBase;

/**
 * Replacement tags by the value they replace.
 */
public class TagOverrides {
    public static final Map<String, NBTBase> overrides = new HashMap<>();
}
