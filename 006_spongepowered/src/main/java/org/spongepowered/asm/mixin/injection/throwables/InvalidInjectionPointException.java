package org.spongepowered.asm.mixin.injection.throwables;

import org.spongepowered.asm.mixin.refmap.IMixinContext;

/** An {@code @At} that cannot be parsed; the message is a format filled with the arguments. */
public class InvalidInjectionPointException extends InvalidInjectionException {
    private static final long serialVersionUID = 2L;

    public InvalidInjectionPointException(IMixinContext context, String format, Object... args) {
        super(context, String.format(format, args));
    }
}
