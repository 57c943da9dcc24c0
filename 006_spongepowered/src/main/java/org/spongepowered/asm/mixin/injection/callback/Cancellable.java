/*
 * Contract for callbacks that may be cancelled; cancel may throw CancellationException.
 */
package org.spongepowered.asm.mixin.injection.callback;

public interface Cancellable {
   boolean isCancellable();

   boolean isCancelled();

   void cancel() throws CancellationException;
}
