package org.spongepowered.asm.service;

import java.io.IOException;

import org.objectweb.asm.tree.ClassNode;

/** Reads classes of the running program as trees. */
public interface IClassBytecodeProvider {
    /**
     * @param name class name, dotted or with slashes
     * @param runTransformers whether the launcher's class transformers run over the bytes first
     */
    ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException;
}
