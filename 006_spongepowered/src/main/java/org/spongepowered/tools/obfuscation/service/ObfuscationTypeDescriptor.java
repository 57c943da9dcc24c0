package org.spongepowered.tools.obfuscation.service;

/** Describes an obfuscation environment that a service provides. */
public class ObfuscationTypeDescriptor {
}
