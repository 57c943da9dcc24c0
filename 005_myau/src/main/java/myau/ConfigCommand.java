/*
 * Handles a chat command that takes a subcommand and a name. With no subcommand it sends a usage
 * message. One subcommand opens a folder in the desktop file browser, and the others build a
 * ConfigFile for the given name and invoke a method on it that is resolved through reflection.
 * Chat messages and calls go through Reflection.resolveMethod, with keys derived from the run key
 * by XOR. Text comes from the strings table, which is filled once at class load before the
 * constructor reads it.
 */
package myau;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ConfigCommand extends ActionBase {
   /**
    * The constructor and run index into this table, so it is filled in the static block before any
    * instance exists.
    */
   private static final String[] strings;

   // decodes the string table
   static {
      String[] decoded = new String[11];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      int segmentLength = 4;
      int pos = -1;

      // Reads segments from data, each prefixed by its length. Each character is XORed with the
      // current key combined with one of seven masks, chosen by the character's position modulo 7.
      // The result is interned and stored in order.
      decode:
      while (true) {
         int key = 113;
         pos++;
         String segment = data.substring(pos, pos + segmentLength);
         int stage = -1;

         while (true) {
            char[] chars = segment.toCharArray();
            int index = 0;

            do {
               int mask;
               switch (index % 7) {
                  case 0:
                     mask = 122;
                     break;
                  case 1:
                     mask = 2;
                     break;
                  case 2:
                     mask = 34;
                     break;
                  case 3:
                     mask = 93;
                     break;
                  case 4:
                     mask = 103;
                     break;
                  case 5:
                     mask = 107;
                     break;
                  default:
                     mask = 8;
                     break;
               }

               // Example: at index 9, 9 % 7 = 2 selects mask 34, so with key 113 the character is
               // XORed with 113 ^ 34 = 83.
               chars[index] = (char)(chars[index] ^ (key ^ mask));
               index++;
            } while (index < chars.length);

            String value = new String(chars).intern();
            decoded[count++] = value;
            pos += segmentLength;
            if (stage == 0) {
               if (pos >= dataLength) {
                  break decode;
               }

               // The character after a segment gives the length of the next segment.
               segmentLength = data.charAt(pos);
            } else {
               if (pos < dataLength) {
                  segmentLength = data.charAt(pos);
                  continue decode;
               }

               // Once the first data string runs out, decoding moves to a second string with key
               // 36 and an initial length of 29. Stage 0 marks this second pass, so reaching its
               // end exits the outer loop.
               data = "";
               dataLength = data.length();
               segmentLength = 29;
               pos = -1;
            }

            key = 36;
            pos++;
            segment = data.substring(pos, pos + segmentLength);
            stage = 0;
         }
      }

      strings = decoded;
   }

   public ConfigCommand() {
      super(new ArrayList<String>(Arrays.asList(strings[8], strings[10], "")));
   }

   @Override
   public void run(long key, ArrayList args) throws IllegalAccessException {
      // Each derived key is the run key XORed with its own constant, giving a separate key for
      // messages, for each resolved call's arguments and for ConfigFile.
      long messageKey = key ^ 0x3d6f0b6865adL;
      long primaryArgumentsKey = key ^ 0x6f4e962a1a3bL;
      long configKey = key ^ 0x640041ac90e3L;
      long secondaryArgumentsKey = key ^ 0x200176f4f98dL;
      // With only the command word present, a usage line is sent. args.get(0) fills two format
      // slots in lowercase, whatever case the user typed.
      if (args.size() < 2) {
         Object[] arguments = Reflection.packArgs(
            messageKey,
            String.format(strings[2], Chat.prefix, ((String)args.get(0)).toLowerCase(Locale.ROOT), ((String)args.get(0)).toLowerCase(Locale.ROOT))
         );
         // Invoked with a null receiver, so the resolved method is static. The same id is used for
         // every chat message in this method.
         Method method = Reflection.resolveMethod(-9094941008488763846L, key);
         try {
            method.invoke(null, arguments);
            return;
         } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so callers see the exception the invoked method
            // actually threw.
            throw sneakyThrow(e.getTargetException());
         }
      }

      String subcommand = (String)args.get(1);
      if (subcommand.equalsIgnoreCase("") || subcommand.equalsIgnoreCase(strings[4])) {
         try {
            // If opening fails with an IOException, the command ends without any message.
            Desktop.getDesktop().open(new File(strings[3]));
         } catch (IOException e) {
         }

         return;
      }

      subcommand = subcommand.toLowerCase(Locale.ROOT);
      // maps the subcommand to an action index, -1 when unknown
      int action = -1;
      // hashCode narrows the candidates and equals confirms the match, since different strings can
      // share a hash. An unmatched hash or a failed equals leaves action at -1, which falls to the
      // default branch.
      switch (subcommand.hashCode()) {
         case -934641255:
            if (subcommand.equals(strings[7])) {
               action = 2;
            }
            break;
         case 108:
            if (subcommand.equals("")) {
               action = 0;
            }
            break;
         case 115:
            if (subcommand.equals("")) {
               action = 3;
            }
            break;
         case 3327206:
            if (subcommand.equals(strings[6])) {
               action = 1;
            }
            break;
         case 3522941:
            if (subcommand.equals(strings[0])) {
               action = 4;
            }
            break;
      }

      switch (action) {
         case 0:
         case 1:
         case 2: {
            // Without a name argument a usage message is sent and no ConfigFile is created.
            if (args.size() < 3) {
               Object[] arguments = Reflection.packArgs(messageKey, String.format(strings[5], Chat.prefix));
               Method method = Reflection.resolveMethod(-9094941008488763846L, key);
               try {
                  method.invoke(null, arguments);
                  return;
               } catch (InvocationTargetException e) {
                  throw sneakyThrow(e.getTargetException());
               }
            }

            // Actions 0 to 2 build the ConfigFile with false as the third argument and actions 3
            // and 4 with true. Each group then calls a different resolved method on the instance.
            ConfigFile config = new ConfigFile(configKey, (String)args.get(2), false);
            Object[] arguments = Reflection.packArgs(secondaryArgumentsKey);
            Method method = Reflection.resolveMethod(-9094187954846373069L, key);
            try {
               method.invoke(config, arguments);
               return;
            } catch (InvocationTargetException e) {
               throw sneakyThrow(e.getTargetException());
            }
         }
         case 3:
         case 4: {
            if (args.size() < 3) {
               Object[] arguments = Reflection.packArgs(messageKey, String.format(strings[1], Chat.prefix));
               Method method = Reflection.resolveMethod(-9094941008488763846L, key);
               try {
                  method.invoke(null, arguments);
                  return;
               } catch (InvocationTargetException e) {
                  throw sneakyThrow(e.getTargetException());
               }
            }

            ConfigFile config = new ConfigFile(configKey, (String)args.get(2), true);
            Object[] arguments = Reflection.packArgs(primaryArgumentsKey);
            Method method = Reflection.resolveMethod(-9095799864041566643L, key);
            try {
               method.invoke(config, arguments);
               return;
            } catch (InvocationTargetException e) {
               throw sneakyThrow(e.getTargetException());
            }
         }
         default: {
            // An unknown subcommand is echoed from args.get(1) as the user typed it, not
            // lowercased.
            Object[] arguments = Reflection.packArgs(messageKey, String.format(strings[9], Chat.prefix, args.get(1)));
            Method method = Reflection.resolveMethod(-9094941008488763846L, key);
            try {
               method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
               throw sneakyThrow(e.getTargetException());
            }
         }
      }
   }

   private static Exception setPowerupOption(Exception exception) {
      return exception;
   }

   // rethrows a checked throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at call sites, so checked throwables pass without a
      // throws clause. The return type only lets callers write throw sneakyThrow(...) so the
      // compiler sees that the branch ends.
      throw (T)thrown;
   }
}
