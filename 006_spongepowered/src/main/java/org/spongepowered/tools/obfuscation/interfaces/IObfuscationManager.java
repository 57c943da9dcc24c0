package org.spongepowered.tools.obfuscation.interfaces;

/** Holds the obfuscation environments of the processor and their data provider. */
public interface IObfuscationManager {
}
