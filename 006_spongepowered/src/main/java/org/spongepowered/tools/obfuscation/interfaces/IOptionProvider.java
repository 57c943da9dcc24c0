package org.spongepowered.tools.obfuscation.interfaces;

/** Gives the options passed to the annotation processor. */
public interface IOptionProvider {
}
