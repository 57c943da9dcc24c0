/*
 * Unchecked error for a mixin that cannot be applied. Each constructor takes either the mixin's
 * info or its context in a target, plus a message, a cause or both.
 */
package org.spongepowered.asm.mixin.transformer.throwables;

import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.refmap.IMixinContext;
import org.spongepowered.asm.mixin.throwables.MixinException;

/** A mixin that cannot be applied as written, raised for the mixin (or its context in a target). */
public class InvalidMixinException extends MixinException {
    private static final long serialVersionUID = 2L;

    /**
     * Only the message and cause reach MixinException. The mixin or context argument serves just
     * to choose between the overloads.
     */
    public InvalidMixinException(IMixinInfo mixin, String message) {
        super(message);
    }

    public InvalidMixinException(IMixinContext context, String message) {
        super(message);
    }

    public InvalidMixinException(IMixinInfo mixin, String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidMixinException(IMixinContext context, String message, Throwable cause) {
        super(message, cause);
    }

    public InvalidMixinException(IMixinInfo mixin, Throwable cause) {
        super(cause);
    }

    public InvalidMixinException(IMixinContext context, Throwable cause) {
        super(cause);
    }
}
