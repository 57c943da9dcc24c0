/*
 * Unchecked exception thrown by Cancellable.cancel; each constructor passes its message and cause
 * straight to RuntimeException.
 */
package org.spongepowered.asm.mixin.injection.callback;

public class CancellationException extends RuntimeException {
   private static final long serialVersionUID = 1L;

   public CancellationException() {
   }

   public CancellationException(String var1, Throwable var2) {
      super(var1, var2);
   }

   public CancellationException(String var1) {
      super(var1);
   }

   public CancellationException(Throwable var1) {
      super(var1);
   }
}
