/*
 * Handle on one field node passed to a field edit callback. remove only sets a flag; the caller
 * reads it through isRemoved after the callback and takes the field out of the class.
 */
package org.spongepowered.asm.mixin.edit;

import java.lang.annotation.Annotation;

import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.FieldNode;
import org.spongepowered.asm.util.Annotations;

public final class FieldEdit {
    private final FieldNode field;

    private boolean removed;

    FieldEdit(FieldNode field) {
        this.field = field;
    }

    public FieldNode node() {
        return this.field;
    }

    public void remove() {
        this.removed = true;
    }

    public AnnotationEdit annotation(Class<? extends Annotation> type) {
        // Visible annotations are checked first, then invisible ones; if neither holds the type,
        // the exception names the field as name:desc.
        AnnotationNode annotation = Annotations.getVisible(this.field, type);
        if (annotation == null) {
            annotation = Annotations.getInvisible(this.field, type);
        }
        if (annotation == null) {
            throw new IllegalStateException(this.field.name + ":" + this.field.desc + " has no @" + type.getSimpleName());
        }
        return AnnotationEdit.of(annotation);
    }

    boolean isRemoved() {
        return this.removed;
    }
}
