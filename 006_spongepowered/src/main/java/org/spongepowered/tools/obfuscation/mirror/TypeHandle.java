package org.spongepowered.tools.obfuscation.mirror;

import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;

/** A class being compiled (or on the class path), by its element. */
public class TypeHandle {
    private final TypeElement element;

    public TypeHandle(TypeElement element) {
        this.element = element;
    }

    public TypeHandle(DeclaredType type) {
        this((TypeElement) type.asElement());
    }

    /** The internal name, e.g. {@code pkg/Outer$Inner}. */
    public String getName() {
        return TypeHandle.getInternalName(this.element);
    }

    private static String getInternalName(TypeElement element) {
        if (element.getEnclosingElement() instanceof TypeElement) {
            return TypeHandle.getInternalName((TypeElement) element.getEnclosingElement()) + "$" + element.getSimpleName();
        }
        return element.getQualifiedName().toString().replace('.', '/');
    }
}
