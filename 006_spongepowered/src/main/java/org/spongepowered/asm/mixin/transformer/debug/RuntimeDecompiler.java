package org.spongepowered.asm.mixin.transformer.debug;

/**
 * Decompiles the classes that the weaving library exports, for reading what it made of them;
 * hands the decompiler their bytes through a bytecode provider. The decompiling is the library's
 * own hidden work.
 */
public class RuntimeDecompiler {
}
