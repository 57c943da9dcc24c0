/*
 * Thin wrapper over an ASM AnnotationNode that reads and writes values through Annotations and
 * steps into nested annotations. set returns this so calls chain, and nested wraps the inner node
 * itself, so changes made through it land in the same annotation tree.
 */
package org.spongepowered.asm.mixin.edit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.objectweb.asm.tree.AnnotationNode;
import org.spongepowered.asm.util.Annotations;

public final class AnnotationEdit {
    private final AnnotationNode annotation;

    private AnnotationEdit(AnnotationNode annotation) {
        this.annotation = annotation;
    }

    public static AnnotationEdit of(AnnotationNode annotation) {
        return new AnnotationEdit(annotation);
    }

    public AnnotationNode node() {
        return this.annotation;
    }

    public <T> T get(String key) {
        return Annotations.getValue(this.annotation, key);
    }

    public AnnotationEdit set(String key, Object value) {
        Annotations.setValue(
            this.annotation,
            key,
            value instanceof Object[] ? new ArrayList<>(Arrays.asList((Object[]) value)) : value
        );
        return this;
    }

    public AnnotationEdit at(int index) {
        // Shortcut for the annotation stored under the at key; at(1) returns the second entry.
        return this.nested("at", index);
    }

    public AnnotationEdit nested(String key, int index) {
        Object value = this.get(key);
        if (value instanceof List) {
            List<?> values = (List<?>) value;
            // An out-of-range index gives null, which the check below turns into an exception; a
            // single non-list value is accepted only at index 0.
            value = index < values.size() ? values.get(index) : null;
        } else if (index != 0) {
            value = null;
        }
        if (!(value instanceof AnnotationNode)) {
            throw new IllegalArgumentException(
                "@" + Annotations.getSimpleName(this.annotation) + " has no annotation at " + key + "[" + index + "]"
            );
        }
        return AnnotationEdit.of((AnnotationNode) value);
    }
}
