package org.spongepowered.asm.mixin.injection.selectors;

import org.objectweb.asm.tree.MethodNode;

/** A candidate that a target selector is matched against, e.g. a method of a target class. */
public abstract class ElementNode<TNode> {
    /** The method this candidate is or stands in, or null. */
    public abstract MethodNode getMethod();
}
