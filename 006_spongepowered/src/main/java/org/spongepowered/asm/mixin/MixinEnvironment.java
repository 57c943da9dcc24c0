package org.spongepowered.asm.mixin;

import org.spongepowered.asm.obfuscation.RemapperChain;

/**
 * The environment that mixin configurations are registered for: its obfuscation context and the
 * chain of remappers that turn names into the running program's names.
 */
public final class MixinEnvironment {
    /** The side of the game the environment runs on. */
    public enum Side {
        UNKNOWN,
        CLIENT,
        SERVER
    }

    /** The phases of the launch, in order. */
    public enum Phase {
        PREINIT,
        INIT,
        DEFAULT
    }

    private static MixinEnvironment defaultEnvironment;

    private String obfuscationContext;
    private RemapperChain remappers;

    private MixinEnvironment() {
    }

    public static synchronized MixinEnvironment getDefaultEnvironment() {
        if (defaultEnvironment == null) {
            defaultEnvironment = new MixinEnvironment();
        }
        return defaultEnvironment;
    }

    public void setObfuscationContext(String context) {
        this.obfuscationContext = context;
    }

    /** The chain is made on first use. */
    public synchronized RemapperChain getRemappers() {
        if (this.remappers == null) {
            this.remappers = new RemapperChain();
        }
        return this.remappers;
    }
}
