package org.spongepowered.asm.mixin.injection.callback;

/** Whether a callback injector also hands the target's local variables to the handler. */
public enum LocalCapture {
    NO_CAPTURE,
    PRINT,
    CAPTURE;

    public static final LocalCapture DEFAULT = NO_CAPTURE;
}
