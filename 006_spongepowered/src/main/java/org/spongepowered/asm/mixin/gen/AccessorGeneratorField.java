package org.spongepowered.asm.mixin.gen;

/** Base of the generators whose accessor reads or writes a field of the target. */
public abstract class AccessorGeneratorField extends AccessorGenerator {
    public AccessorGeneratorField(AccessorInfo info) {
        super(info);
    }
}
