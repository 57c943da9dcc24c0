/*
 * Unchecked Error reporting an injection failure, built from a message, a cause, both or neither,
 * each passed straight to Error.
 */
package org.spongepowered.asm.mixin.injection.throwables;

public class InjectionError extends Error {
   private static final long serialVersionUID = 1L;

   public InjectionError(String message) {
      super(message);
   }

   public InjectionError(Throwable cause) {
      super(cause);
   }

   public InjectionError(String message, Throwable cause) {
      super(message, cause);
   }

   public InjectionError() {}
}
