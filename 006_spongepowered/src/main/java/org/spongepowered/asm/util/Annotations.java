package org.spongepowered.asm.util;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

/** Reads and writes annotations on class, field and method trees. */
public final class Annotations {
    private Annotations() {
    }

    public static AnnotationNode getVisible(FieldNode field, Class<? extends Annotation> annotationClass) {
        return get(field.visibleAnnotations, annotationClass);
    }

    public static AnnotationNode getVisible(MethodNode method, Class<? extends Annotation> annotationClass) {
        return get(method.visibleAnnotations, annotationClass);
    }

    public static AnnotationNode getInvisible(FieldNode field, Class<? extends Annotation> annotationClass) {
        return get(field.invisibleAnnotations, annotationClass);
    }

    public static AnnotationNode getInvisible(MethodNode method, Class<? extends Annotation> annotationClass) {
        return get(method.invisibleAnnotations, annotationClass);
    }

    public static AnnotationNode getInvisible(ClassNode classNode, Class<? extends Annotation> annotationClass) {
        return get(classNode.invisibleAnnotations, annotationClass);
    }

    /** The first annotation of that type in the list (which may be null), or null. */
    private static AnnotationNode get(List<AnnotationNode> annotations, Class<? extends Annotation> annotationClass) {
        if (annotations != null) {
            String desc = Type.getDescriptor(annotationClass);
            for (AnnotationNode annotation : annotations) {
                if (desc.equals(annotation.desc)) {
                    return annotation;
                }
            }
        }
        return null;
    }

    /** The annotation type's simple name, e.g. "Inject" for {@code Lpkg/Inject;}, "Inner" for {@code Lpkg/Outer$Inner;}. */
    public static String getSimpleName(AnnotationNode annotation) {
        String name = Type.getType(annotation.desc).getInternalName();
        return name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('$')) + 1);
    }

    /**
     * The value of the key, or null where the annotation is null or does not set it. An array value is
     * a List, an enum value a two-element String array, a class value a Type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getValue(AnnotationNode annotation, String key) {
        if (annotation == null || annotation.values == null) {
            return null;
        }
        for (int i = 0; i + 1 < annotation.values.size(); i += 2) {
            if (key.equals(annotation.values.get(i))) {
                return (T) annotation.values.get(i + 1);
            }
        }
        return null;
    }

    /** Sets the key to the value, in place if the key is set already, else after the others. */
    public static void setValue(AnnotationNode annotation, String key, Object value) {
        if (annotation.values == null) {
            annotation.values = new ArrayList<Object>();
        }
        for (int i = 0; i + 1 < annotation.values.size(); i += 2) {
            if (key.equals(annotation.values.get(i))) {
                annotation.values.set(i + 1, value);
                return;
            }
        }
        annotation.values.add(key);
        annotation.values.add(value);
    }
}
