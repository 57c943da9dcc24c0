package myau;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class ChatCommand2 extends ActionBase  {
   private static final String[] strings;
   public ChatCommand2() {
      super(new ArrayList<>(Arrays.asList(strings[0], "")));
   }

   @Override
   public void run(long l, ArrayList args) throws IllegalAccessException {
      try {
         long xorCtx0 = l ^ 0x3d6f0b6865adL;
         long xorCtx1 = l ^ 0x3e2a420938f1L;
         long xorCtx2 = l ^ 0x3f6bfccde724L;
         long xorCtx3 = l ^ 0x4863238ba8fcL;
         long xorCtx4 = l ^ 0x3315e19636ddL;
         long xorCtx5 = l ^ 0x402a08cc030fL;
         if (!ModuleCommand.isActive() || l < 0L) {
            return;
         }

         if (args.size() < 2) {
            Object[] usageArgs = Reflection.packArgs(xorCtx0,
                  String.format(strings[2], Chat.prefix, ((String) args.get(0)).toLowerCase(Locale.ROOT)));
            Method usageMethod = MemberResolver.resolveMethod(-9094941008488763846L, l);

            try {
               usageMethod.invoke(null, usageArgs);
            } catch (InvocationTargetException e) {
               throw e.getTargetException();
            }
            return;
         }

         String subCommand = ((String) args.get(1)).toLowerCase(Locale.ROOT);
         int action = -1;
         switch (subCommand.hashCode()) {
            case -934610812:
               if (subCommand.equals(strings[4])) {
                  action = 1;
               }
               break;
            case 96417:
               if (subCommand.equals(strings[7])) {
                  action = 0;
               }
               break;
            case 3322014:
               if (subCommand.equals(strings[12])) {
                  action = 2;
               }
               break;
            case 94746189:
               if (subCommand.equals(strings[3])) {
                  action = 3;
               }
               break;
         }

         switch (action) {
            case 0: {
               if (args.size() < 3) {
                  Object[] usageArgs = Reflection.packArgs(xorCtx0,
                        String.format(strings[10], Chat.prefix, ((String) args.get(0)).toLowerCase(Locale.ROOT)));
                  Method usageMethod = MemberResolver.resolveMethod(-9094941008488763846L, l);

                  try {
                     usageMethod.invoke(null, usageArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  return;
               }

               Object[] addArgs = Reflection.packArgs(xorCtx3, (String) args.get(2));
               Method addMethod = MemberResolver.resolveMethod(-9096106000082933774L, l);

               String added;
               try {
                  added = (String) addMethod.invoke(Chat.entryManager, addArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (l <= 0L) {
                  return;
               }

               String message;
               if (added != null) {
                  message = String.format(strings[13], Chat.prefix, added);
               } else {
                  message = String.format(strings[8], Chat.prefix, args.get(2));
               }

               Object[] messageArgs = Reflection.packArgs(xorCtx0, message);
               Method messageMethod = MemberResolver.resolveMethod(-9094941008488763846L, l);

               try {
                  messageMethod.invoke(null, messageArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               return;
            }
            case 1: {
               if (args.size() < 3) {
                  Object[] usageArgs = Reflection.packArgs(xorCtx0,
                        String.format(strings[5], Chat.prefix, ((String) args.get(0)).toLowerCase(Locale.ROOT)));
                  Method usageMethod = MemberResolver.resolveMethod(-9094941008488763846L, l);

                  try {
                     usageMethod.invoke(null, usageArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  return;
               }

               Object[] removeArgs = Reflection.packArgs((String) args.get(2), xorCtx4);
               Method removeMethod = MemberResolver.resolveMethod(-9095304871927572333L, l);

               String removed;
               try {
                  removed = (String) removeMethod.invoke(Chat.entryManager, removeArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (l <= 0L) {
                  return;
               }

               String message;
               if (removed != null) {
                  message = String.format(strings[14], Chat.prefix, removed);
               } else {
                  message = String.format(strings[15], Chat.prefix, args.get(2));
               }

               Object[] messageArgs = Reflection.packArgs(xorCtx0, message);
               Method messageMethod = MemberResolver.resolveMethod(-9094941008488763846L, l);

               try {
                  messageMethod.invoke(null, messageArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               return;
            }
            case 2: {
               Object[] listArgs = Reflection.packArgs();
               Method listMethod = MemberResolver.resolveMethod(-9097762350428896374L, l);

               ArrayList entries;
               try {
                  entries = (ArrayList) listMethod.invoke(Chat.entryManager, listArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               if (entries.isEmpty()) {
                  Object[] emptyArgs = Reflection.packArgs(xorCtx0, String.format(strings[11], Chat.prefix));
                  Method emptyMethod = MemberResolver.resolveMethod(-9094941008488763846L, l);

                  try {
                     emptyMethod.invoke(null, emptyArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
                  return;
               }

               Object[] headerArgs = Reflection.packArgs(xorCtx0, String.format(strings[6], Chat.prefix));
               Method headerMethod = MemberResolver.resolveMethod(-9094941008488763846L, l);

               try {
                  headerMethod.invoke(null, headerArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               for (String entry : (ArrayList<String>) entries) {
                  Object[] formatArgs = Reflection.packArgs(xorCtx5, strings[1]);
                  Method formatMethod = MemberResolver.resolveMethod(-9084940992600771855L, l);

                  String lineFormat;
                  try {
                     lineFormat = (String) formatMethod.invoke(null, formatArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }

                  Object[] lineArgs = Reflection.packArgs(xorCtx1, String.format(lineFormat, entry));
                  Method lineMethod = MemberResolver.resolveMethod(-9097122475614179783L, l);

                  try {
                     lineMethod.invoke(null, lineArgs);
                  } catch (InvocationTargetException e) {
                     throw e.getTargetException();
                  }
               }
               return;
            }
            case 3: {
               Object[] clearArgs = Reflection.packArgs(xorCtx2);
               Method clearMethod = MemberResolver.resolveMethod(-9090384186346431239L, l);

               try {
                  clearMethod.invoke(Chat.entryManager, clearArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }

               Object[] messageArgs = Reflection.packArgs(xorCtx0, String.format(strings[9], Chat.prefix));
               Method messageMethod = MemberResolver.resolveMethod(-9094941008488763846L, l);

               try {
                  messageMethod.invoke(null, messageArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
               return;
            }
            default: {
               Object[] usageArgs = Reflection.packArgs(xorCtx0,
                     String.format(strings[2], Chat.prefix, ((String) args.get(0)).toLowerCase(Locale.ROOT)));
               Method usageMethod = MemberResolver.resolveMethod(-9094941008488763846L, l);

               try {
                  usageMethod.invoke(null, usageArgs);
               } catch (InvocationTargetException e) {
                  throw e.getTargetException();
               }
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without having to declare it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   // Decodes the packed string table: every chunk after the first is prefixed by its length
   // and each character is XOR-masked with the segment key and a rotating table.
   static {
      String[] decoded = new String[16];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      char chunkLength = '\u0006';
      int position = -1;
      int key = 127;
      boolean secondPart = false;

      while (true) {
         position++;
         char[] chars = data.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 74;
                  break;
               case 1:
                  mask = 70;
                  break;
               case 2:
                  mask = 30;
                  break;
               case 3:
                  mask = 7;
                  break;
               case 4:
                  mask = 98;
                  break;
               case 5:
                  mask = 92;
                  break;
               default:
                  mask = 94;
            }

            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < dataLength) {
            chunkLength = data.charAt(position);
         } else if (!secondPart) {
            secondPart = true;
            data = "";
            dataLength = data.length();
            chunkLength = '(';
            position = -1;
            key = 117;
         } else {
            break;
         }
      }

      strings = decoded;
   }
}
