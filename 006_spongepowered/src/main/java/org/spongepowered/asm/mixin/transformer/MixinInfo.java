package org.spongepowered.asm.mixin.transformer;

import java.util.Collections;
import java.util.List;

import org.spongepowered.asm.lib.Opcodes;
import org.spongepowered.asm.lib.tree.ClassNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/** A mixin class named by a config, with the classes it targets. */
public class MixinInfo implements IMixinInfo {
    /** The tree of a mixin class. */
    public static class MixinClassNode extends ClassNode {
        public MixinClassNode() {
            super(Opcodes.ASM5);
        }
    }

    /** A method of a mixin class. */
    public static class MixinMethodNode extends MethodNode {
        public MixinMethodNode(int access, String name, String desc, String signature, String[] exceptions) {
            super(Opcodes.ASM5, access, name, desc, signature, exceptions);
        }
    }

    private final String className;

    private final List<String> targetClasses;

    /** The new mixin is entered into the class cache under its name. */
    MixinInfo(String className, List<String> targetClasses) {
        this.className = className;
        this.targetClasses = Collections.unmodifiableList(targetClasses);
        ClassInfo.forMixin(className, this);
    }

    public String getClassName() {
        return this.className;
    }

    @Override
    public List<String> getTargetClasses() {
        return this.targetClasses;
    }

    @Override
    public String toString() {
        return this.className;
    }
}
