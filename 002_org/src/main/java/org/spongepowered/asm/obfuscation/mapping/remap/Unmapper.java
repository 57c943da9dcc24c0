package org.spongepowered.asm.obfuscation.mapping.remap;

/** The way back of a Remapper: a mapped class name to its original one. */
public interface Unmapper {
    String unmap(String typeName);
}
