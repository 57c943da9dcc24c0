package org.spongepowered.asm.mixin.transformer.throwables;

import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.refmap.IMixinContext;

/**
 * Exception is thrown when an illegal modification is made to a mixin
 * interface
 */
public class InvalidInterfaceMixinException extends InvalidMixinException {

    /**
     * Serial version UID for serialisation
     */
    private static final long serialVersionUID = 2L;

    /**
     * @param mixin Mixin responsible
     * @param message Exception message
     * @param cause Cause
     */
    public InvalidInterfaceMixinException(IMixinInfo mixin, String message, Throwable cause) {
        super(mixin, message, cause);
    }

    /**
     * @param mixin Mixin responsible
     * @param message Exception message
     */
    public InvalidInterfaceMixinException(IMixinInfo mixin, String message) {
        super(mixin, message);
    }

    /**
     * @param context Mixin responsible
     * @param message Exception message
     * @param cause Cause
     */
    public InvalidInterfaceMixinException(IMixinContext context, String message, Throwable cause) {
        super(context, message, cause);
    }

    /**
     * @param context Mixin responsible
     * @param message Exception message
     */
    public InvalidInterfaceMixinException(IMixinContext context, String message) {
        super(context, message);
    }

    /**
     * Construct from another throwable
     *
     * @param context Mixin responsible
     * @param cause Exception cause
     */
    public InvalidInterfaceMixinException(IMixinContext context, Throwable cause) {
        super(context, cause);
    }

    /**
     * Construct from another throwable
     *
     * @param mixin Mixin responsible
     * @param cause Exception cause
     */
    public InvalidInterfaceMixinException(IMixinInfo mixin, Throwable cause) {
        super(mixin, cause);
    }

}
