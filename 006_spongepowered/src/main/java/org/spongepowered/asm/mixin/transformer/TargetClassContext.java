package org.spongepowered.asm.mixin.transformer;

import org.spongepowered.asm.mixin.transformer.ext.ITargetClassContext;

/** A target class while its mixins are applied to it. */
public class TargetClassContext implements ITargetClassContext {
}
