package org.spongepowered.asm.obfuscation.mapping.remap;

/** A remapper that can also turn a mapped class name back into the original one. */
public interface Unmapper {
    String unmap(String typeName);
}
