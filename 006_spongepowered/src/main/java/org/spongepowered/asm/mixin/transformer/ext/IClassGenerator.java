package org.spongepowered.asm.mixin.transformer.ext;

/** Makes classes that no source holds, e.g. synthetic inner classes of mixins. */
public interface IClassGenerator {
}
