package org.spongepowered.asm.util.throwables;

import org.spongepowered.asm.mixin.throwables.MixinException;

/** A constraint expression that cannot be parsed. */
public class InvalidConstraintException extends MixinException {
    private static final long serialVersionUID = 1L;

    public InvalidConstraintException(String message) {
        super(message);
    }
}
