package org.spongepowered.tools.obfuscation;

/** An obfuscation environment of the processor, made from a service's descriptor. */
public final class ObfuscationType {
}
