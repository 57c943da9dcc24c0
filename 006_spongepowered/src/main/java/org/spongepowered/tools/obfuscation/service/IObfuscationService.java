package org.spongepowered.tools.obfuscation.service;

/** Provides obfuscation environments to the processor; found with a ServiceLoader. */
public interface IObfuscationService {
}
