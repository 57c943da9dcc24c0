/*
 * Unchecked base exception of the weaving library. Its three constructors pass a message, a cause,
 * or both straight to RuntimeException.
 */
package org.spongepowered.asm.mixin.throwables;

/** Base of the weaving library's unchecked errors. */
public class MixinException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public MixinException(String message) {
        super(message);
    }

    public MixinException(String message, Throwable cause) {
        super(message, cause);
    }

    public MixinException(Throwable cause) {
        super(cause);
    }
}
