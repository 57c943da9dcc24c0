package org.spongepowered.asm.mixin.injection;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.refmap.IMixinContext;

/** Where an injection point is declared: the mixin, the handler method and its annotation. */
public interface IInjectionPointContext {
    IMixinContext getContext();

    MethodNode getMethod();

    AnnotationNode getAnnotation();
}
