package org.spongepowered.asm.mixin.extensibility;

/** Maps class, method, field and descriptor names between two namings, and back for classes and descriptors. */
public interface IRemapper {
    String mapMethodName(String owner, String name, String desc);

    String mapFieldName(String owner, String name, String desc);

    String map(String typeName);

    String unmap(String typeName);

    String mapDesc(String desc);

    String unmapDesc(String desc);
}
