package org.spongepowered.asm.mixin.transformer.throwables;

/**
 * Thrown by the mixin transformer when the transformer fails.
 */
public class MixinTransformerError extends Error {

    /**
     * Also serialisable
     */
    private static final long serialVersionUID = 1L;

    /**
     * Instantiate a new transformer error with the specified message
     *
     * @param message Error message
     */
    public MixinTransformerError(String message) {
        // As an Error, this passes through catch (Exception) blocks.
        super(message);
    }

    /**
     * Instantiate a new transformer error with the specified message and the
     * original exception as cause
     *
     * @param message Error message
     * @param cause original error
     */
    public MixinTransformerError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Instantiate a new transformer error with the original exception as
     * cause
     *
     * @param cause original error
     */
    public MixinTransformerError(Throwable cause) {
        // Throwable takes the detail message from cause.toString() when the cause is non-null, and
        // leaves it null otherwise.
        super(cause);
    }

}
