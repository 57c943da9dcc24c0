package org.spongepowered.asm.mixin.injection.modify;

/** Picks the local variable of a target method that a {@code @ModifyVariable} handler changes. */
public class LocalVariableDiscriminator {
}
