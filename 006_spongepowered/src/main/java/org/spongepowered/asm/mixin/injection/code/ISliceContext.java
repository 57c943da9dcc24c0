package org.spongepowered.asm.mixin.injection.code;

/** Knows the slices an injector declares, by id. */
public interface ISliceContext {
    /** The slice of that id, or null where none is declared (the whole method). */
    MethodSlice getSlice(String id);
}
