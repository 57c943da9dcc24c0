package org.spongepowered.asm.mixin.gen;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.struct.SpecialMethodInfo;
import org.spongepowered.asm.mixin.transformer.MixinTargetContext;

/** An accessor or invoker method of a mixin, for which a generator writes the body. */
public class AccessorInfo extends SpecialMethodInfo {
    /** What the generated body does. */
    public enum AccessorType {
        FIELD_GETTER,
        FIELD_SETTER,
        METHOD_PROXY
    }

    public AccessorInfo(MixinTargetContext mixin, MethodNode method, AnnotationNode annotation) {
        super(mixin, method, annotation);
    }
}
