package org.spongepowered.asm.util.asm;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.MethodNode;

/** A method node that remembers the name it had before it was renamed (e.g. when merged into a target). */
public class MethodNodeEx extends MethodNode {
    private final String originalName;

    public MethodNodeEx(int access, String name, String desc, String signature, String[] exceptions) {
        super(Opcodes.ASM9, access, name, desc, signature, exceptions);
        this.originalName = name;
    }

    public String getOriginalName() {
        return this.originalName;
    }
}
