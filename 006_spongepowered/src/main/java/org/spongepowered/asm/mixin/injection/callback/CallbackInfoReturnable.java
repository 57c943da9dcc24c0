package org.spongepowered.asm.mixin.injection.callback;

/**
 * Handed to an {@code @Inject} handler of a method with a return value: setting the return value
 * cancels the target method, which then returns that value.
 */
public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R returnValue;

    public CallbackInfoReturnable(String name, boolean cancellable) {
        super(name, cancellable);
    }

    public void setReturnValue(R returnValue) throws CancellationException {
        super.cancel();
        this.returnValue = returnValue;
    }

    public R getReturnValue() {
        return this.returnValue;
    }
}
