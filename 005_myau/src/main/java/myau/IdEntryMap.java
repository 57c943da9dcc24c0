package myau;

import java.util.HashMap;

final class IdEntryMap extends HashMap<Integer, LabelOrder> {
   private static final String[] entryNames;

   IdEntryMap() {
      this.put(0, new LabelOrder(entryNames[16], 4));
      this.put(1, new LabelOrder(entryNames[1], 4));
      this.put(2, new LabelOrder(entryNames[5], 4));
      this.put(3, new LabelOrder(entryNames[17], 4));
      this.put(4, new LabelOrder(entryNames[6], 4));
      this.put(5, new LabelOrder(entryNames[0], 3));
      this.put(6, new LabelOrder(entryNames[9], 1));
      this.put(7, new LabelOrder(entryNames[10], 3));
      this.put(8, new LabelOrder(entryNames[14], 3));
      this.put(16, new LabelOrder(entryNames[19], 5));
      this.put(17, new LabelOrder(entryNames[20], 5));
      this.put(18, new LabelOrder(entryNames[8], 5));
      this.put(19, new LabelOrder(entryNames[12], 2));
      this.put(20, new LabelOrder(entryNames[15], 2));
      this.put(21, new LabelOrder(entryNames[11], 3));
      this.put(32, new LabelOrder(entryNames[18], 5));
      this.put(33, new LabelOrder(entryNames[4], 1));
      this.put(34, new LabelOrder(entryNames[2], 3));
      this.put(35, new LabelOrder(entryNames[13], 3));
      this.put(48, new LabelOrder(entryNames[7], 5));
      this.put(49, new LabelOrder(entryNames[3], 2));
      this.put(50, new LabelOrder(entryNames[22], 1));
      this.put(51, new LabelOrder(entryNames[23], 1));
      this.put(61, new LabelOrder(entryNames[21], 3));
      this.put(62, new LabelOrder(entryNames[24], 3));
   }

   // Decodes the string table.
   static {
      String[] res = new String[25];
      int idx = 0;
      String data = "";
      int limit = data.length();
      char key = 2;
      int off = -1;
      int runtimeKey = 11;
      boolean lastBlock = false;
      while (true) {
         String s = data.substring(++off, off + key);
         char[] chunks = s.toCharArray();
         int i = 0;
         do {
            char maskedChar;
            switch (i % 7) {
               case 0: maskedChar = (char) ('T' ^ runtimeKey); break;
               case 1: maskedChar = (char) ('\u0006' ^ runtimeKey); break;
               case 2: maskedChar = (char) ('S' ^ runtimeKey); break;
               case 3: maskedChar = (char) ('o' ^ runtimeKey); break;
               case 4: maskedChar = (char) (')' ^ runtimeKey); break;
               case 5: maskedChar = (char) ('Z' ^ runtimeKey); break;
               default: maskedChar = (char) ('A' ^ runtimeKey); break;
            }
            chunks[i] = (char) (chunks[i] ^ maskedChar);
            i++;
         } while (i < chunks.length);
         String fragment = String.valueOf(chunks).intern();
         res[idx++] = fragment;
         if ((off += key) < limit) {
            key = data.charAt(off);
         } else if (lastBlock) {
            break;
         } else {
            data = "";
            limit = data.length();
            key = 3;
            off = -1;
            runtimeKey = 40;
            lastBlock = true;
         }
      }
      entryNames = res;
   }
}
