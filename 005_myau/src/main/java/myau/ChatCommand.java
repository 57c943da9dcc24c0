/*
 * Handles a chat command whose second argument picks one of four actions on the shared Chat.store
 * entry store, and reports each outcome as a chat message. The constructor registers the command's
 * names from lookupStrings, a table of 17 strings built once by the static initializer, and run
 * reads the same table for sub-command names and message formats. Every store and message call
 * goes through Reflection.resolveMethod, using a fixed id plus the caller's key, and
 * Reflection.packArgs, using a key derived from that caller key by XOR. Exceptions thrown inside
 * invoked methods are unwrapped and rethrown unchecked via sneakyThrow.
 */
package myau;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ChatCommand extends ActionBase {
   /**
    * Filled exactly once in the static initializer and read by index afterwards; the message
    * formats at these indices are given Chat.prefix as their first argument, so their placeholders
    * must line up with the String.format calls in run.
    */
   private static final String[] lookupStrings;

   static {
      // Sized for exactly 17 entries across both blobs; count is the next free slot, so together
      // the blobs must yield no more than 17 segments.
      String[] decoded = new String[17];
      int count = 0;
      String blob = "";
      int blobLength = "".length();
      // The first segment's length is set here, and each later length is read from the blob
      // itself; key and mask together give the XOR value for each character.
      int segmentLength = 12;
      int key = 89;
      boolean secondBlob = false;
      // Starts at -1 because the loop increments before reading, which skips one character before
      // each segment: the start of the blob, or the length character just consumed.
      int position = -1;
      int[] mask = {110, 46, 13, 23, 28, 40, 106};

      while (true) {
         position++;
         // Copies one segment into a fresh char array so it can be decoded in place without
         // touching the blob.
         char[] chars = blob.substring(position, position + segmentLength).toCharArray();
         // Each segment is XOR-decoded with the blob key mixed with a rotating mask
         int index = 0;
         do {
            chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
            index++;
         } while (index < chars.length);

         // Interning lets identical decoded strings share one instance.
         decoded[count++] = new String(chars).intern();
         position += segmentLength;
         if (position < blobLength) {
            // The character after a segment holds the length of the next one
            segmentLength = blob.charAt(position);
            continue;
         }

         // Both blobs are consumed once this flag is set, so the second pass ends the loop.
         if (secondBlob) {
            break;
         }

         // Switches to the second blob, with its own starting length and key, and resets position
         // so its first character is skipped the same way.
         blob = "";
         blobLength = "".length();
         segmentLength = 6;
         key = 52;
         secondBlob = true;
         position = -1;
      }

      lookupStrings = decoded;
   }

   /**
    * Registers the command under the names in this list.
    */
   public ChatCommand() {
      // Wrapping Arrays.asList in a new ArrayList hands ActionBase a growable list rather than the
      // fixed-size view that Arrays.asList returns.
      super(new ArrayList<>(Arrays.asList(lookupStrings[1], "", lookupStrings[15])));
   }

   /**
    * Expects args.get(0) to be the command name as typed, because every usage message lowercases
    * it; each derived key below is the caller key XORed with a constant, and each is computed on
    * every call whether or not its branch runs.
    */
   @Override
   public void run(long key, ArrayList args) throws IllegalAccessException {
      try {
         long messageKey = key ^ 0x3d6f0b6865adL;
         long printKey = key ^ 0x3e2a420938f1L;
         long resetKey = key ^ 0x3f6bfccde724L;
         long storeKey = key ^ 0x4863238ba8fcL;
         long queryKey = key ^ 0x3315e19636ddL;
         long formatKey = key ^ 0x402a08cc030fL;
         // Nothing happens while ModuleCommand is inactive or when the caller passes a negative
         // key.
         if (!ModuleCommand.isActive() || key < 0L) {
            return;
         }

         if (args.size() >= 2) {
            String action = ((String) args.get(1)).toLowerCase(Locale.ROOT);
            // Stays -1 when the sub-command matches none of the four names, so the second switch
            // falls to its default and the usage line is shown.
            int actionIndex = -1;
            // Dispatch on the sub-command's hash, then confirm it with equals
            switch (action.hashCode()) {
               case 96417:
                  if (action.equals(lookupStrings[16])) {
                     actionIndex = 0;
                  }
                  break;
               case -934610812:
                  if (action.equals(lookupStrings[13])) {
                     actionIndex = 1;
                  }
                  break;
               case 3322014:
                  if (action.equals(lookupStrings[8])) {
                     actionIndex = 2;
                  }
                  break;
               case 94746189:
                  if (action.equals(lookupStrings[9])) {
                     actionIndex = 3;
                  }
                  break;
            }

            switch (actionIndex) {
               case 0: {
                  // This action needs a third argument; without it, the action-specific usage text
                  // is sent instead.
                  if (args.size() < 3) {
                     Object[] usageArgs = Reflection.packArgs(messageKey,
                           String.format(lookupStrings[5], Chat.prefix, ((String) args.get(0)).toLowerCase(Locale.ROOT)));
                     Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
                     try {
                        sendMethod.invoke(null, usageArgs);
                        return;
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }

                  EntryStore store = Chat.store;
                  // The store method returns a string on success and null on failure; the raw
                  // third argument is passed unchanged.
                  Object[] storeArgs = Reflection.packArgs(storeKey, (String) args.get(2));
                  Method storeMethod = Reflection.resolveMethod(-9096106000082933774L, key);
                  String result;
                  try {
                     result = (String) storeMethod.invoke(store, storeArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  // A null result produces the failure message, which echoes the argument the user
                  // typed rather than a result.
                  if (result == null) {
                     Object[] failureArgs = Reflection.packArgs(messageKey,
                           String.format(lookupStrings[7], Chat.prefix, args.get(2)));
                     Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
                     try {
                        sendMethod.invoke(null, failureArgs);
                        return;
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }

                  // On success the message shows the string returned by the store, not the raw
                  // argument.
                  Object[] successArgs = Reflection.packArgs(messageKey,
                        String.format(lookupStrings[4], Chat.prefix, result));
                  Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
                  try {
                     sendMethod.invoke(null, successArgs);
                     return;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               case 1: {
                  if (args.size() < 3) {
                     Object[] usageArgs = Reflection.packArgs(messageKey,
                           String.format(lookupStrings[3], Chat.prefix, ((String) args.get(0)).toLowerCase(Locale.ROOT)));
                     Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
                     try {
                        sendMethod.invoke(null, usageArgs);
                        return;
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }

                  EntryStore store = Chat.store;
                  // This call packs the name before its key, the reverse of the other store call,
                  // and invoke passes the array elements to the resolved method in that order.
                  Object[] queryArgs = Reflection.packArgs((String) args.get(2), queryKey);
                  Method queryMethod = Reflection.resolveMethod(-9095304871927572333L, key);
                  String result;
                  try {
                     result = (String) queryMethod.invoke(store, queryArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  if (result == null) {
                     Object[] failureArgs = Reflection.packArgs(messageKey,
                           String.format(lookupStrings[10], Chat.prefix, args.get(2)));
                     Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
                     try {
                        sendMethod.invoke(null, failureArgs);
                        return;
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }

                  Object[] successArgs = Reflection.packArgs(messageKey,
                        String.format(lookupStrings[14], Chat.prefix, result));
                  Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
                  try {
                     sendMethod.invoke(null, successArgs);
                     return;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               case 2: {
                  EntryStore store = Chat.store;
                  // Listing takes no arguments besides the store instance itself.
                  Object[] listArgs = Reflection.packArgs();
                  Method listMethod = Reflection.resolveMethod(-9097762350428896374L, key);
                  ArrayList entries;
                  try {
                     entries = (ArrayList) listMethod.invoke(store, listArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  // With no entries, only the empty-list message is sent and no header is printed.
                  if (entries.isEmpty()) {
                     Object[] emptyArgs = Reflection.packArgs(messageKey,
                           String.format(lookupStrings[11], Chat.prefix));
                     Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
                     try {
                        sendMethod.invoke(null, emptyArgs);
                        return;
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }

                  // The header goes out once, before the entries, through the same send method as
                  // the other replies.
                  Object[] headerArgs = Reflection.packArgs(messageKey,
                        String.format(lookupStrings[0], Chat.prefix));
                  Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
                  try {
                     sendMethod.invoke(null, headerArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  for (String entry : (ArrayList<String>) entries) {
                     // The per-entry format string is resolved and fetched again on every
                     // iteration with the same inputs, then filled with the entry to give one
                     // printed line each.
                     Object[] formatArgs = Reflection.packArgs(formatKey, lookupStrings[12]);
                     Method formatMethod = Reflection.resolveMethod(-9084940992600771855L, key);
                     String format;
                     try {
                        format = (String) formatMethod.invoke(null, formatArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }

                     // Lines go through a separate print method keyed with printKey, not through
                     // the prefixed send method used for the other replies.
                     Object[] printArgs = Reflection.packArgs(printKey, String.format(format, entry));
                     Method printMethod = Reflection.resolveMethod(-9097122475614179783L, key);
                     try {
                        printMethod.invoke(null, printArgs);
                     } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                     }
                  }
                  // Returns so that a successful listing never falls through to the usage line
                  // below.
                  return;
               }
               case 3: {
                  EntryStore store = Chat.store;
                  // Reset runs first, and the confirmation message is sent only if it completes
                  // without throwing.
                  Object[] resetArgs = Reflection.packArgs(resetKey);
                  Method resetMethod = Reflection.resolveMethod(-9090384186346431239L, key);
                  try {
                     resetMethod.invoke(store, resetArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  Object[] doneArgs = Reflection.packArgs(messageKey,
                        String.format(lookupStrings[2], Chat.prefix));
                  Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
                  try {
                     sendMethod.invoke(null, doneArgs);
                     return;
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               // Unknown sub-commands break out here, and a call with fewer than two arguments
               // skips the switch entirely; both reach the generic usage line.
               default:
                  break;
            }
         }

         // Missing or unknown sub-command: show the usage line
         Object[] usageArgs = Reflection.packArgs(messageKey,
               String.format(lookupStrings[6], Chat.prefix, ((String) args.get(0)).toLowerCase(Locale.ROOT)));
         Method sendMethod = Reflection.resolveMethod(-9094941008488763846L, key);
         try {
            sendMethod.invoke(null, usageArgs);
         } catch (InvocationTargetException e) {
            // Unwrapping passes on the exception the invoked method threw instead of the
            // reflection wrapper; the same pattern follows each invoke above.
            throw e.getTargetException();
         }
      } catch (Throwable thrown) {
         // Rethrows checked and unchecked throwables unchanged; the throw keyword here only
         // satisfies the compiler, because sneakyThrow never returns.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable unchanged without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast to T is erased at runtime, so the original throwable propagates as is,
      // and the RuntimeException return type lets callers write throw in front of the call.
      throw (T) thrown;
   }
}
