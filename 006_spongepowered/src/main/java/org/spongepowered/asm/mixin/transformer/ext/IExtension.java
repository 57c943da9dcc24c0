package org.spongepowered.asm.mixin.transformer.ext;

import org.spongepowered.asm.mixin.MixinEnvironment;

/** Hooks into the weaving of each target class. */
public interface IExtension {
    boolean checkActive(MixinEnvironment environment);

    void preApply(ITargetClassContext context);

    void postApply(ITargetClassContext context);

    void export(MixinEnvironment env, String name, boolean force, byte[] bytes);
}
