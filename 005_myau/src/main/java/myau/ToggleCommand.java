/*
 * Handles a command that switches modules on or off and reports the outcome through formatted
 * messages. Its text comes from a table filled once in the static initializer, and every module or
 * message call goes through a method that Reflection resolves from a numeric id and the caller's
 * key. run reads the arguments to choose between one named module and every module held by
 * Chat.moduleManager. Exceptions from those calls reach the caller unwrapped.
 */
package myau;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;

public class ToggleCommand extends ActionBase {
   /**
    * Filled once when the class loads and read by index from the constructor and from run, so its
    * order must match those indexes.
    */
   private static final String[] STRINGS;

   static {
      // Decodes the length-prefixed string table; each character is XORed with the block key and a 7-entry mask
      String[] decoded = new String[7];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      // The first block starts with this fixed segment length, and each later segment takes its
      // length from the character just before it.
      int segmentLength = '\u001f';
      int key = 105;
      int offset = -1;
      boolean secondBlock = false;
      while (true) {
         offset++;
         char[] chars = data.substring(offset, offset + segmentLength).toCharArray();
         int index = 0;
         do {
            int mask;
            // Each segment position uses one of seven masks in turn, so positions 1 and 8 get the
            // same mask.
            switch (index % 7) {
               case 0:
                  mask = 38;
                  break;
               case 1:
                  mask = 2;
                  break;
               case 2:
                  mask = 66;
                  break;
               case 3:
                  mask = 24;
                  break;
               case 4:
                  mask = 28;
                  break;
               case 5:
                  mask = 98;
                  break;
               default:
                  mask = 72;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         offset += segmentLength;
         // While characters remain, the character at the new offset is the length of the next
         // segment, and the loop goes round again.
         if (offset < dataLength) {
            segmentLength = data.charAt(offset);
            continue;
         }
         if (secondBlock) {
            break;
         }
         // Reached only once, after the first block runs out; the second block restarts with its
         // own data, segment length and key, and the loop stops when that block is done.
         secondBlock = true;
         data = "";
         dataLength = data.length();
         segmentLength = '\u001b';
         key = 1;
         offset = -1;
      }
      STRINGS = decoded;
   }

   public ToggleCommand() {
      // Hands the base class three entries: two from the table with an empty string between them.
      super(new ArrayList<>(Arrays.asList(STRINGS[3], "", STRINGS[4])));
   }

   @Override
   public void run(long key, ArrayList list) throws IllegalAccessException {
      try {
         // Every message call gets this value, derived from the caller's key, as its first
         // argument.
         long messageKey = key ^ 0x3d6f0b6865adL;
         int flag = ModuleCommand.isActive() ? 1 : 0;
         Collection modules;
         // When ModuleCommand is inactive, the size of the list becomes the selector, so any
         // non-empty list leads to the all-modules path.
         int selector = list.size();
         if (flag != 0) {
            // With fewer than two arguments, a usage message is built from the lowercased first
            // argument and nothing changes.
            if (selector < 2) {
               Object[] usageArgs = Reflection.packArgs(
                  messageKey, String.format(STRINGS[5], Chat.prefix, ((String) list.get(0)).toLowerCase(Locale.ROOT))
               );
               Method send = Reflection.resolveMethod(-9094941008488763846L, key);
               try {
                  send.invoke(null, usageArgs);
                  return;
               } catch (InvocationTargetException e) {
                  // The invoked method's own exception is rethrown in place of the reflection
                  // wrapper, and the outer catch lets it escape unchanged.
                  throw e.getTargetException();
               }
            }

            // An empty second argument chooses all modules; anything else is looked up as one
            // module name.
            selector = ((String) list.get(1)).equals("") ? 1 : 0;
         }

         if (selector != 0) {
            modules = Chat.moduleManager.modules.values();
         } else {
            ModuleManager moduleManager = Chat.moduleManager;
            Object[] lookupArgs = Reflection.packArgs((String) list.get(1));
            Method lookup = Reflection.resolveMethod(-9088899027768423599L, key);
            Module module;
            try {
               module = (Module) lookup.invoke(moduleManager, lookupArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            int enable = flag;
            // For a non-negative key this branch either reports and returns, or clears enable. A
            // negative key skips it, so enable keeps the active flag.
            if (key >= 0L) {
               // A lookup that finds nothing is reported under the name the user typed.
               if (flag != 0 && module == null) {
                  Object[] notFoundArgs = Reflection.packArgs(messageKey, String.format(STRINGS[2], Chat.prefix, list.get(1)));
                  Method send = Reflection.resolveMethod(-9094941008488763846L, key);
                  try {
                     send.invoke(null, notFoundArgs);
                     return;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               // A module that is already off is only reported; its state is left as it is.
               if (flag != 0 && !module.isEnabled()) {
                  String format = STRINGS[0];
                  Object[] formatArgs = new Object[2];
                  formatArgs[0] = Chat.prefix;
                  Object[] nameArgs = Reflection.packArgs();
                  Method getName = Reflection.resolveMethod(-9100024492429548906L, key);
                  String name;
                  try {
                     name = (String) getName.invoke(module, nameArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  formatArgs[1] = name;
                  Object[] messageArgs = Reflection.packArgs(messageKey, String.format(format, formatArgs));
                  Method send = Reflection.resolveMethod(-9094941008488763846L, key);
                  try {
                     send.invoke(null, messageArgs);
                     return;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }

               // Reached only for an enabled module, which the call below then switches off.
               enable = 0;
            }

            Object[] enabledArgs = Reflection.packArgs(enable != 0);
            Method setEnabled = Reflection.resolveMethod(-9091649044575779497L, key);
            try {
               setEnabled.invoke(module, enabledArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            // The name in this message comes from the module, not from the typed argument.
            String format = STRINGS[1];
            Object[] formatArgs = new Object[2];
            formatArgs[0] = Chat.prefix;
            Object[] nameArgs = Reflection.packArgs();
            Method getName = Reflection.resolveMethod(-9100024492429548906L, key);
            String name;
            try {
               name = (String) getName.invoke(module, nameArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            formatArgs[1] = name;
            Object[] messageArgs = Reflection.packArgs(messageKey, String.format(format, formatArgs));
            Method send = Reflection.resolveMethod(-9094941008488763846L, key);
            try {
               send.invoke(null, messageArgs);
               return;
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
         }

         // Every module is switched off in turn when the command is active. When it is inactive, a
         // positive key returns after the first module, before any message.
         for (Module module : (Collection<Module>) modules) {
            Object[] disableArgs = Reflection.packArgs(false);
            Method setEnabled = Reflection.resolveMethod(-9091649044575779497L, key);
            try {
               setEnabled.invoke(module, disableArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }

            if (flag == 0) {
               if (key > 0L) {
                  return;
               }

               // never leaves for a negative key
               while (key < 0L) {
               }

               break;
            }
         }

         // Reached after the loop runs to its end or breaks out of it, and sends one message that
         // carries only the prefix.
         Object[] messageArgs = Reflection.packArgs(messageKey, String.format(STRINGS[6], Chat.prefix));
         Method send = Reflection.resolveMethod(-9094941008488763846L, key);
         try {
            send.invoke(null, messageArgs);
         } catch (InvocationTargetException e) {
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         // Lets checked exceptions out even though run declares only IllegalAccessException.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without wrapping it, checked or not
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast is erased at run time, so the original object is what gets thrown.
      throw (T) thrown;
   }
}
