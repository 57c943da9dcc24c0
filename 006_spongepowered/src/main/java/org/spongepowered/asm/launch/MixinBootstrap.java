package org.spongepowered.asm.launch;

import org.spongepowered.asm.mixin.MixinEnvironment;

/** Starts the weaving library once, before mixin configurations are registered. */
public final class MixinBootstrap {
    private static boolean initialised;

    private MixinBootstrap() {
    }

    public static synchronized void init() {
        if (!initialised) {
            initialised = true;
            MixinEnvironment.getDefaultEnvironment();
        }
    }
}
