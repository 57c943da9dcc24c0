package org.spongepowered.asm.mixin.extensibility;

/** A mixin config's plugin, asked before each of the config's mixins is applied to a target. */
public interface IMixinConfigPlugin {
    boolean shouldApplyMixin(String targetClassName, String mixinClassName);
}
