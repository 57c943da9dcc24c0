package org.spongepowered.asm.mixin.transformer;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.FieldNode;

/**
 * Checks and prepares a mixin's members before it is applied. The standard checks are the
 * library's own hidden work; the interface-mixin pre-processor adds its own.
 */
class MixinPreProcessorStandard {
    protected final MixinInfo mixin;

    protected final MixinInfo.MixinClassNode classNode;

    MixinPreProcessorStandard(MixinInfo mixin, MixinInfo.MixinClassNode classNode) {
        this.mixin = mixin;
        this.classNode = classNode;
    }

    protected void prepareMethod(MixinInfo.MixinMethodNode mixinMethod, ClassInfo.Method method) {
    }

    /** Whether the field is kept for the target. */
    protected boolean validateField(MixinTargetContext context, FieldNode field, AnnotationNode shadow) {
        return true;
    }
}
