package org.spongepowered.tools.obfuscation;

/** The processor's registry of the mixin classes being compiled, one per processing environment. */
public class AnnotatedMixins {
}
