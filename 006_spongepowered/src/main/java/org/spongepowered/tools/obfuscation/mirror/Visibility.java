package org.spongepowered.tools.obfuscation.mirror;

/** The access of a class member, least visible first. */
public enum Visibility {
    PRIVATE,
    PROTECTED,
    PACKAGE,
    PUBLIC
}
