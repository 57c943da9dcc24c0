package org.spongepowered.asm.mixin.transformer;

/** Weaves the mixins into their target classes as those load: the library's hidden work. */
public class MixinTransformer {
}
