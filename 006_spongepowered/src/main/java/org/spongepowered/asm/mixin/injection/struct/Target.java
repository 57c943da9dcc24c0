/*
 * Pairs a target method with the class tree that holds it. For example, toString gives
 * pkg/Foo::bar(I)V for a method bar(int) returning void.
 */
package org.spongepowered.asm.mixin.injection.struct;

import org.spongepowered.asm.lib.tree.ClassNode;
import org.spongepowered.asm.lib.tree.MethodNode;

/** A target method of an injector, in its class. */
public class Target {
    public final ClassNode classNode;

    public final MethodNode method;

    public Target(ClassNode classNode, MethodNode method) {
        this.classNode = classNode;
        this.method = method;
    }

    @Override
    public String toString() {
        return this.classNode.name + "::" + this.method.name + this.method.desc;
    }
}
