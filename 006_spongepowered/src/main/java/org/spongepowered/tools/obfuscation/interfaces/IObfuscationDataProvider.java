package org.spongepowered.tools.obfuscation.interfaces;

/** Looks up the obfuscated names of classes and members in every obfuscation environment. */
public interface IObfuscationDataProvider {
}
