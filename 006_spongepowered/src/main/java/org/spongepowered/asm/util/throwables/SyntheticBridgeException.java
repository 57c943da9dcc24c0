package org.spongepowered.asm.util.throwables;

import org.spongepowered.asm.mixin.throwables.MixinException;

/** A synthetic bridge method in a mixin that differs from the target's bridge. */
public class SyntheticBridgeException extends MixinException {
    private static final long serialVersionUID = 1L;

    /** How the two bridges differ. */
    public enum Problem {
        BAD_INSN,
        BAD_LOAD,
        BAD_CAST,
        BAD_INVOKE_NAME,
        BAD_INVOKE_DESC,
        BAD_LENGTH
    }

    public SyntheticBridgeException(Problem problem, String message) {
        super(problem + ": " + message);
    }
}
