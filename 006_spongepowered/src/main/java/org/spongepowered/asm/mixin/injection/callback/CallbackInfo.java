/*
 * Tracks whether an injected handler cancelled its target method. Whether cancelling is allowed is
 * fixed at construction, and cancel() either sets the cancelled flag or throws.
 */
package org.spongepowered.asm.mixin.injection.callback;

/**
 * Handed to an {@code @Inject} handler: the handler may cancel the target method, if the injector
 * was declared cancellable.
 */
public class CallbackInfo implements Cancellable {
    private final String name;
    private final boolean cancellable;
    private boolean cancelled;

    public CallbackInfo(String name, boolean cancellable) {
        this.name = name;
        this.cancellable = cancellable;
    }

    @Override
    public boolean isCancellable() {
        return this.cancellable;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void cancel() throws CancellationException {
        // The check comes before the flag is set, so a non-cancellable callback never reports
        // itself cancelled. The name is used only in this message and in toString.
        if (!this.cancellable) {
            throw new CancellationException(String.format("The call %s is not cancellable.", this.name));
        }
        this.cancelled = true;
    }

    @Override
    public String toString() {
        return String.format("CallbackInfo[TYPE=%s,NAME=%s,CANCELLABLE=%s]", this.getClass().getSimpleName(), this.name, this.cancellable);
    }
}
