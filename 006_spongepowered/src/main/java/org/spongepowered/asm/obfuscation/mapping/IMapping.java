package org.spongepowered.asm.obfuscation.mapping;

/**
 * A mapping of a class member (or class or package) to its name elsewhere; each change gives a
 * new mapping.
 */
public interface IMapping<TMapping> {
    /** The kind of thing mapped. */
    enum Type {
        FIELD,
        METHOD,
        CLASS,
        PACKAGE
    }

    TMapping move(String newOwner);

    TMapping remap(String newName);

    TMapping transform(String newDesc);

    TMapping copy();

    String getName();

    String getSimpleName();

    String getOwner();

    String getDesc();

    TMapping getSuper();

    Type getType();

    String serialise();
}
