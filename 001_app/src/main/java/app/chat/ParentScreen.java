/*
 * Command that sends a fixed chat message as the player. It marks the client state as sending
 * before the send and as sent after it. The message is computed once, at class initialization, by
 * decodeName, which XORs each character with a value chosen by its position.
 */
package app.chat;

import app.state.ClientState;
import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;

class ParentScreen extends BaseCommand {
   final pendingEntities owner;
   private static final String MESSAGE = decodeName("");

   ParentScreen(pendingEntities owner) {
      this.owner = owner;
   }

   @Override
   public void execute(ICommandSender sender, String[] args) {
      ClientState.sendingChat = true;
      Minecraft.func_71410_x().field_71439_g.func_71165_d(MESSAGE);
      ClientState.chatSent = true;
   }

   // XOR with 117 and a rotating seven-value key; the first character is decoded before the length is checked
   private static String decodeName(String encoded) {
      try {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         boolean checkLength = length > 1;

         while (true) {
            if (!checkLength) {
               int key;
               switch (index % 7) {
               case 0:
                  key = 46;
                  break;
               case 1:
                  key = 55;
                  break;
               case 2:
                  key = 72;
                  break;
               case 3:
                  key = 10;
                  break;
               case 4:
                  key = 22;
                  break;
               case 5:
                  key = 20;
                  break;
               default:
                  key = 21;
               }

               // At index 1 the key is 55, so the character is XORed with 117 ^ 55 = 66.
               chars[index] = (char) (chars[index] ^ (117 ^ key));
               ++index;
               checkLength = true;
               continue;
            }

            if (length <= index) {
               // Interning makes equal decoded strings share one instance.
               return (new String(chars)).intern();
            }
            // Clearing the flag sends control back to decode the next character.
            checkLength = false;
         }
      } catch (RuntimeException e) {
         throw decodeFailure(e);
      }
   }

   /**
    * Returns the exception unchanged, so the caller rethrows the original.
    */
   private static RuntimeException decodeFailure(RuntimeException e) {
      return e;
   }
}
