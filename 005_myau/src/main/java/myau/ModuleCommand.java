package myau;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ModuleCommand extends ActionBase {

   // decodes the string table: chunks of the seed, each xored with a key and a 7-entry mask
   static {
      String[] decoded = new String[12];
      int index = 0;
      String seed = "";
      int seedLength = seed.length();
      char chunkSize = '*';
      int i = -1;
      setActive(true);
      int key = 64;
      boolean lastPart = false;
      while (true) {
         i++;
         String rawRow = seed.substring(i, i + chunkSize);
         char[] chars = rawRow.toCharArray();
         int position = 0;
         do {
            int mask;
            switch (position % 7) {
               case 0:
                  mask = 78;
                  break;
               case 1:
                  mask = 114;
                  break;
               case 2:
                  mask = 119;
                  break;
               case 3:
                  mask = 44;
                  break;
               case 4:
                  mask = 65;
                  break;
               case 5:
                  mask = 109;
                  break;
               default:
                  mask = 36;
                  break;
            }
            chars[position] = (char) (chars[position] ^ (key ^ mask));
            position++;
         } while (position < chars.length);
         String row = new String(chars).intern();
         decoded[index++] = row;
         i += chunkSize;
         if (i < seedLength) {
            chunkSize = seed.charAt(i);
            continue;
         }
         if (lastPart) {
            break;
         }
         seed = "";
         seedLength = seed.length();
         chunkSize = '\u0002';
         i = -1;
         key = 58;
         lastPart = true;
      }
      strings = decoded;
   }

   public ModuleCommand() {
      super(new ArrayList<>(
              Chat.moduleManager.modules.values()
                      .stream()
                      .map(Module::getName)
                      .collect(Collectors.toList())
      ));
   }

   @Override
   public void run(long random, ArrayList<String> argv) throws IllegalAccessException {
      long randomIcr = random ^ 0x3d6f0b6865adL, randomIdx = random ^ 0x226573615cdfL;
      int randomIdxHigh = (int) (randomIdx >>> 48);
      randomIdx = randomIdx << 16 >>> 16;
      long randomName = random ^ 0x2558cc669d37L,
              randomType = random ^ 0x6503da4ea601L,
              randomList = random ^ 0x82dd5e47a8bL,
              randomSplit = random ^ 0x2666d2ad8469L;
      Module module = Chat.moduleManager.getModule(argv.get(0));
      if (argv.size() < 2) {
         List<Property> properties = (List<Property>) Chat.moduleIndex.byClass.get(module.getClass());
         if (properties == null || properties.isEmpty()) {
            Chat.send(randomIcr, String.format(strings[7], Chat.prefix, module.getDisplayName(randomList)));
            return;
         }
         Chat.send(randomIcr, String.format(strings[6], Chat.prefix, module.getDisplayName(randomList)));
         for (Property property : properties) {
            Chat.send(randomIcr, String.format(strings[1], property.getName(), property.formatValue(randomSplit)));
         }
         return;
      }
      Property property = Chat.moduleIndex.getProperty(module, argv.get(1), randomType);
      if (property == null) {
         Chat.send(randomIcr, String.format(strings[3], Chat.prefix, module.getName(), argv.get(1)));
         return;
      }
      if (argv.size() < 3 && property.getType() != PropertyType.BOOLEAN) {
         Chat.send(randomIcr, String.format(strings[5], Chat.prefix, module.getName(), property.getName(),
                 property.formatValue(randomSplit), property.getValuePrompt()));
         return;
      }
      boolean changed = false;
      try {
         switch (property.getType()) {
            case BOOLEAN: {
               boolean value;
               if (argv.size() < 3) {
                  // without a value the current state is flipped
                  value = !(Boolean) ((BooleanProperty) property).getValue();
               } else if (argv.get(2).equalsIgnoreCase(strings[9])
                       || argv.get(2).equalsIgnoreCase(strings[10])
                       || argv.get(2).equalsIgnoreCase("")) {
                  value = true;
               } else if (argv.get(2).equalsIgnoreCase(strings[2])
                       || argv.get(2).equalsIgnoreCase(strings[4])
                       || argv.get(2).equalsIgnoreCase("")) {
                  value = false;
               } else {
                  throw new Exception();
               }
               changed = ((BooleanProperty) property).setValue(value, (short) randomIdxHigh, randomIdx);
               break;
            }
            case STRING:
               changed = ((StringProperty) property).setValue(argv.get(2), randomName);
               break;
            case FLOAT:
               changed = ((FloatProperty) property).setValue(Float.parseFloat(argv.get(2)), (short) randomIdxHigh, randomIdx);
               break;
            case INDEX:
               changed = ((IndexProperty) property).setValue(Integer.parseInt(argv.get(2)), (short) randomIdxHigh, randomIdx);
               break;
            case INTEGER:
               changed = ((IntegerProperty) property).setValue(Integer.parseInt(argv.get(2)), (short) randomIdxHigh, randomIdx);
               break;
            case TEXT:
               changed = ((TextProperty) property).setValue(String.join(" ", argv.subList(2, argv.size())), (short) randomIdxHigh, randomIdx);
               break;
            case HEX:
               changed = ((HexProperty) property).setValue(Integer.parseInt(argv.get(2), 16), (short) randomIdxHigh, randomIdx);
               break;
            default:
               break;
         }
         if (changed) {
            Chat.send(randomIcr, String.format(strings[11], Chat.prefix, module.getName(), property.getName(),
                    property.formatValue(randomSplit)));
         }
      } catch (Exception e) {
         Chat.send(randomIcr, String.format(strings[8], Chat.prefix, property.getName(), property.getValuePrompt()));
         return;
      }
      if (!changed) {
         Chat.send(randomIcr, String.format(strings[0], Chat.prefix, property.getName(), property.getValuePrompt()));
      }
   }

   public static void setActive(boolean active) {
      ModuleCommand.active = active;
   }

   public static boolean isActive() {
      return active;
   }

   public static boolean isInactive() {
      return !isActive();
   }

   private static boolean active;

   private static final String[] strings;
}
