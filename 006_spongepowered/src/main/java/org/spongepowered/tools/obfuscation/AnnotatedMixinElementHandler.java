package org.spongepowered.tools.obfuscation;

import org.spongepowered.tools.obfuscation.interfaces.IMixinAnnotationProcessor;

/** Base of the handlers of one kind of annotated element of a mixin class. */
abstract class AnnotatedMixinElementHandler {
    protected final IMixinAnnotationProcessor ap;

    protected final AnnotatedMixin mixin;

    AnnotatedMixinElementHandler(IMixinAnnotationProcessor ap, AnnotatedMixin mixin) {
        this.ap = ap;
        this.mixin = mixin;
    }
}
