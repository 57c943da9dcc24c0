package org.spongepowered.asm.mixin.refmap;

/** The mixin a member, injector or selector belongs to. */
public interface IMixinContext {
    /** The mixin's class name, dotted. */
    String getClassName();
}
