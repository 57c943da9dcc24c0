package org.spongepowered.tools.obfuscation.interfaces;

import java.util.Collection;

import javax.lang.model.element.TypeElement;

import org.spongepowered.tools.obfuscation.mirror.AnnotationHandle;
import org.spongepowered.tools.obfuscation.mirror.TypeHandle;

/** Checks a mixin class and its declared targets during one pass of the processor. */
public interface IMixinValidator {
    /** The passes of the processor at which validators run. */
    enum ValidationPass {
        EARLY,
        LATE,
        FINAL
    }

    /** @return true if all is well, false if an error was reported */
    boolean validate(ValidationPass pass, TypeElement mixin, AnnotationHandle annotation, Collection<TypeHandle> targets);
}
