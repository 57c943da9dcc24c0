package org.spongepowered.asm.mixin.transformer.ext;

/** A target class while its mixins are applied, as extensions see it. */
public interface ITargetClassContext {
}
