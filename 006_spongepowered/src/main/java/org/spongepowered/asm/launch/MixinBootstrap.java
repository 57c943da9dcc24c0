package org.spongepowered.asm.launch;

import org.spongepowered.asm.mixin.MixinEnvironment;

/** Starts the weaving library once, before mixin configurations are registered. */
public final class MixinBootstrap {
    private MixinBootstrap() {
    }

    public static void init() {
        MixinEnvironment.getDefaultEnvironment();
    }
}
