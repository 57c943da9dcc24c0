package org.spongepowered.tools.obfuscation.mapping;

import org.spongepowered.asm.obfuscation.mapping.common.MappingField;
import org.spongepowered.asm.obfuscation.mapping.common.MappingMethod;

/** Mappings read from a mapping file: class, package, field and method names to their mapped names. */
public interface IMappingProvider {
    void clear();

    boolean isEmpty();

    String getClassMapping(String className);

    String getPackageMapping(String packageName);

    MappingField getFieldMapping(MappingField field);

    MappingMethod getMethodMapping(MappingMethod method);
}
