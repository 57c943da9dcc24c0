package org.spongepowered.asm.mixin.transformer;

/** A mixin config as read from its JSON resource; reading it is the library's hidden work. */
public class MixinConfig {
}
