/*
 * Base for chat commands whose subclasses implement execute with the sender and arguments. An int
 * flag is kept in one static field that every subclass shares, read and written through static
 * accessors.
 */
package app.chat;

import net.minecraft.command.ICommandSender;

public abstract class BaseCommand {
   /**
    * Starts at zero and changes only through setFlagState.
    */
   private static int flagState;

   public abstract void execute(ICommandSender sender, String[] args);

   public static void setFlagState(int state) {
      flagState = state;
   }

   public static int getFlagState() {
      return flagState;
   }

   // 96 while the flag is unset, 0 otherwise
   public static int flagFallback() {
      int flag = getFlagState();
      try {
         return flag != 0 ? 0 : '`';
      } catch (RuntimeException e) {
         throw flagFailure(e);
      }
   }

   static {
      try {
         if (getFlagState() != 0) {
            setFlagState(41);
         }

      } catch (RuntimeException e) {
         throw initFailure(e);
      }
   }

   /**
    * Returns the exception unchanged, so the caller rethrows the original.
    */
   private static RuntimeException flagFailure(RuntimeException e) {
      return e;
   }

   private static RuntimeException initFailure(RuntimeException e) {
      return e;
   }
}
