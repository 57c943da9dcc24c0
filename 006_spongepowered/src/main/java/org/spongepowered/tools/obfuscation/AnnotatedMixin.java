package org.spongepowered.tools.obfuscation;

/** One mixin class being compiled, with its targets. */
public class AnnotatedMixin {
}
