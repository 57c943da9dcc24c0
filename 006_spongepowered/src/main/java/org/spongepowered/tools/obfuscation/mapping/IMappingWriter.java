package org.spongepowered.tools.obfuscation.mapping;

/** Writes the mappings gathered by the processor to a mapping file. */
public interface IMappingWriter {
}
