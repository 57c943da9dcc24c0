package org.spongepowered.asm.mixin.injection.code;

import org.spongepowered.asm.lib.tree.MethodNode;

/** A named part of a target method's instructions that injection points search. */
public class MethodSlice {
    /** A read-only view of the method's instructions that the slice covers: here all of them. */
    public ReadOnlyInsnList getSlice(MethodNode method) {
        return new ReadOnlyInsnList(method.instructions);
    }
}
