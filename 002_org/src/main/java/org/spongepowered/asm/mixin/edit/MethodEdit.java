/*
 * Handle on one method node passed to a method edit callback, with lookups for its annotations.
 * remove only records a flag, which the owning loop checks through isRemoved after the callback
 * returns.
 */
package org.spongepowered.asm.mixin.edit;

import java.lang.annotation.Annotation;

import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;
import org.spongepowered.asm.util.Annotations;

public final class MethodEdit {
    private final MethodNode method;

    private boolean removed;

    MethodEdit(MethodNode method) {
        this.method = method;
    }

    public MethodNode node() {
        return this.method;
    }

    public void remove() {
        this.removed = true;
    }

    public AnnotationEdit injector() {
        // Registered injector annotation types are tried in order and the first visible match is
        // returned; unlike annotation(), invisible annotations are not checked here.
        for (Class<? extends Annotation> type : InjectionInfo.getRegisteredAnnotations()) {
            AnnotationNode injector = Annotations.getVisible(this.method, type);
            if (injector != null) {
                return AnnotationEdit.of(injector);
            }
        }
        throw new IllegalStateException(this.method.name + this.method.desc + " is not an injector");
    }

    public AnnotationEdit annotation(Class<? extends Annotation> type) {
        AnnotationNode annotation = Annotations.getVisible(this.method, type);
        if (annotation == null) {
            annotation = Annotations.getInvisible(this.method, type);
        }
        if (annotation == null) {
            // Name and descriptor are joined directly, as in foo(I)V.
            throw new IllegalStateException(this.method.name + this.method.desc + " has no @" + type.getSimpleName());
        }
        return AnnotationEdit.of(annotation);
    }

    boolean isRemoved() {
        return this.removed;
    }
}
