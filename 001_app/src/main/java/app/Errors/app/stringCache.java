/*
 * Maps Minecraft item stacks to a ChestTracker constant and to a price key, with every tag name,
 * the lore regex and the key pieces taken from a table of 15 hidden strings. The static
 * initializer fills encodedStrings from packed chunks, and decode(id, key) turns one entry into
 * plain text on first use and caches it, so both must be set before anything else runs. fromStack
 * scans an item's lore lines with LORE_PATTERN and memoizes the chosen tracker per item id in the
 * shared trackerByItemId map, misses included. getKey builds a lookup key from the item's NBT, and
 * getValue prices that key from pendingEntities.store.itemValues scaled by the stack's
 * field_77994_a.
 */
package app.Errors.app;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.Errors.BookPageCodec.ChestTracker;
import app.app.DisplayCodes;
import app.common.util.ItemUtils;
import app.pendingEntities;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;

public class stringCache {
    /**
     * Compiled once from table entry 13 and reused by every fromStack call; fromStack reads a
     * named group from it, so the regex must keep that group name.
     */
    private static final Pattern LORE_PATTERN;
    /**
     * Public and mutable, shared by all callers; keys are item ids from ItemUtils.getItemId, and a
     * key mapped to null records that the item's lore matched no tracker.
     */
    public static Map<String, ChestTracker> trackerByItemId;
    /**
     * Holds the 15 still-encoded entries, indexed 0 to 14 by decode after it strips the id offset.
     */
    private static final String[] encodedStrings;
    /**
     * Parallel to encodedStrings: slot i stays null until decode first decodes entry i, then holds
     * the interned plain text.
     */
    private static final String[] decodedCache;

    static {
        // unpacks the length-prefixed encrypted string table in two parts
        String[] strings = new String[15];
        // count is the next free slot in strings, so the packed data must yield exactly as many
        // chunks as the array has slots.
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 4;
        // Starts at -1 because each pass increments index first; that skips the length character
        // on later passes and lands on 0 on the first.
        int index = -1;
        int seed = 92;
        boolean lastPart = false;
        while (true) {
            index++;
            // Each chunk is chunkLength characters starting right after its length character; its
            // bytes are XOR-decoded in place before becoming a table entry.
            char[] chunk = packed.substring(index, index + chunkLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                // The mask cycles with period 7 over the chunk position and is combined with the
                // part's seed; for seed 92, position 0 uses 92 ^ 102 = 58 and position 1 uses 92 ^
                // 70 = 26.
                switch (pos % 7) {
                    case 0: mask = 102; break;
                    case 1: mask = 70; break;
                    case 2: mask = 69; break;
                    case 3: mask = 124; break;
                    case 4: mask = 57; break;
                    case 5: mask = 43; break;
                    default: mask = 6; break;
                }
                chunk[pos] = (char) (chunk[pos] ^ (seed ^ mask));
                pos++;
            } while (pos < chunk.length);
            strings[count++] = new String(chunk).intern();
            // Moves index onto the character after the chunk, which holds the next chunk's length;
            // the increment at the top of the loop then steps past it.
            index += chunkLength;
            if (index < packedLength) {
                chunkLength = packed.charAt(index);
                continue;
            }
            // Reaching the end of the first part switches to the second part; reaching the end of
            // the second part ends the loop.
            if (lastPart) {
                break;
            }
            // The second part restarts at index -1 with its own first chunk length of 55 and seed
            // 93, so the same position-based masks give different XOR values.
            packed = "";
            packedLength = packed.length();
            chunkLength = 55;
            index = -1;
            seed = 93;
            lastPart = true;
        }
        // The two arrays must be assigned before LORE_PATTERN is built, because decode reads both
        // of them; with the order reversed, class initialization would fail on a null array.
        encodedStrings = strings;
        decodedCache = new String[15];
        LORE_PATTERN = Pattern.compile(decode(21197,1528));
        trackerByItemId = new HashMap<>();
    }

    /**
     * Only static members are used, so instances are not meant to be created.
     */
    private stringCache() {}

    /**
     * Returns the tracker for a stack, or null when the stack, its tags or its lore give no match.
     * A lore line matches when LORE_PATTERN finds it and the text of the named group starts with
     * some tracker's prefix. The first such line wins, and within it the first constant in
     * ChestTracker.values() order wins.
     */
    public static ChestTracker fromStack(ItemStack item){
        if (item == null || !item.func_77942_o()) {
            return null;
        }
        // Reads the sub-compound named by entry 7 with the false flag; the lore list named by
        // entry 2 must exist in it, or the method returns before touching the cache.
        NBTTagCompound tag = item.func_179543_a(decode(21191,-21010), false);
        if (tag == null || !tag.func_74764_b(decode(21186,-15344))) {
            return null;
        }
        if (ItemUtils.getCompound(item) == null) {
            return null;
        }
        // The cache is consulted only after the NBT checks pass, so stacks failing them never add
        // entries. An empty id is never cached and is rescanned on every call.
        String type = ItemUtils.getItemId(item);
        // containsKey rather than a null test from get, so a cached miss (a null value) returns
        // null straight away without rescanning the lore.
        if (!type.isEmpty() && trackerByItemId.containsKey(type)) {
            return trackerByItemId.get(type);
        }
        // Type 8 is the NBT string tag id, so the list is read as lore text lines.
        NBTTagList loreList = tag.func_150295_c(decode(21186,-15344), 8);
        for (int i = 0; i < loreList.func_74745_c(); i++){
            String display = loreList.func_150307_f(i);
            Matcher matcher = LORE_PATTERN.matcher(display);
            // A line whose group matches no prefix does not end the search; the loop goes on to
            // the next lore line.
            if (matcher.find()){
                String matchedText = matcher.group(decode(21192,-27912));
                for (ChestTracker chestTracker : ChestTracker.values()){
                    if (matchedText.startsWith(chestTracker.getPrefix())){
                        if (!type.isEmpty()) {
                            trackerByItemId.put(type, chestTracker);
                        }
                        return chestTracker;
                    }
                }
            }
        }
        // remember that this item has no match
        if (!type.isEmpty()) {
            trackerByItemId.put(type, null);
        }
        return null;
    }
    /**
     * Returns the stored price for the stack's key times field_77994_a. It returns 0.0 when the
     * key is empty, the price map is null or the key is absent. For example, a price of 2.5 and a
     * field value of 4 give 10.0. A null stack gets key "" from getKey and so returns 0.0 without
     * the field being read.
     */
    public static double getValue(ItemStack item) {
        String key = getKey(item);
        if (!key.isEmpty() && pendingEntities.store.itemValues != null) {
            return pendingEntities.store.itemValues.getOrDefault(key, 0.0) * item.field_77994_a;
        }
        return 0.0;
    }
    /**
     * Builds the price key from the compound named by entry 10. It returns "" for a null stack, a
     * stack failing the func_77942_o check, or one missing the string under entry 14. Otherwise it
     * returns that string, possibly rewritten by one of the two branches below.
     */
    public static String getKey(final ItemStack item) {
        if (item == null) {
            return "";
        }
        if (!item.func_77942_o()) {
            return "";
        }
        if (!item.func_77978_p().func_74775_l(decode(21194,4324)).func_74764_b(decode(21198,28056))) {
            return "";
        }
        String type = item.func_77978_p().func_74775_l(decode(21194,4324)).func_74779_i(decode(21198,28056));
        // First branch: when the id contains entry 12 and a sub-compound under entry 1 exists, the
        // key becomes that sub-compound's first key in key-set order, upper-cased, with its int
        // value appended. For example, a key abc holding 5 gives ABC5. This branch returns at
        // once, so the second is never tried for such items.
        if (type.contains(decode(21196,-27299)) && item.func_77978_p().func_74775_l(decode(21194,4324)).func_74764_b(decode(21185,-5537))) {
            type = (String)item.func_77978_p().func_74775_l(decode(21194,4324)).func_74775_l(decode(21185,-5537)).func_150296_c().toArray()[0];
            final int level = item.func_77978_p().func_74775_l(decode(21194,4324)).func_74775_l(decode(21185,-5537)).func_74762_e(type);
            return type.toUpperCase() + "" + level;
        }
        // Second branch: applies when the id contains entry 3 and a tag under entry 11 is present.
        // Its text form is read, and the first and last characters are cut off before the rest is
        // parsed as a JSON object.
        if (type.contains(decode(21187,-14707)) && item.func_77978_p().func_74775_l(decode(21194,4324)).func_74764_b(decode(21195,-24176))) {
            type = item.func_77978_p().func_74775_l(decode(21194,4324)).func_74781_a(decode(21195,-24176)).toString().replace("", "");
            // The text must be at least two characters long and its inner part must be a JSON
            // object. Gson throws on malformed input, and nothing here catches it, so the
            // exception reaches the caller.
            final JsonObject excavatorData = new JsonParser().parse(type.substring(1, type.length() - 1)).getAsJsonObject();
            final int height = excavatorData.get(decode(21188,-10806)).getAsInt();
            final String pt = excavatorData.get(decode(21184,-21226)).getAsString();
            // The boolean passed to DisplayCodes.getCode comes from the tag's text before
            // trimming, tested for entry 9. The final key is entry 6, the returned code, the
            // string field and a third JSON field joined in that order.
            final int code = DisplayCodes.getCode(pt, height, type.contains(decode(21193,24189)));
            type = decode(21190,4705) + code + "" + pt + "" + excavatorData.get(decode(21189,-2550)).getAsString();
        }
        return type;
    }
    // decrypts a table entry once and caches the result
    private static String decode(int id, int key) {
        // Ids are offset by 21184, so for example 21197 ^ 21184 = 13 selects slot 13. Every id
        // used in this class lies in 21184 to 21198, covering slots 0 to 14 once each.
        int idx = (id ^ 21184) & 0xFFFF;
        if (decodedCache[idx] == null) {
            char[] d = encodedStrings[idx].toCharArray();
            int shift;
            // The starting shift comes from a fixed 256-entry table indexed by the low byte of the
            // entry's first encoded character. It therefore depends on the stored data, not on the
            // caller's key.
            switch (d[0] & 0xFF) {
                case 0: shift = 16; break;
                case 1: shift = 158; break;
                case 2: shift = 38; break;
                case 3: shift = 184; break;
                case 4: shift = 203; break;
                case 5: shift = 168; break;
                case 6: shift = 175; break;
                case 7: shift = 34; break;
                case 8: shift = 48; break;
                case 9: shift = 17; break;
                case 10: shift = 215; break;
                case 11: shift = 31; break;
                case 12: shift = 12; break;
                case 13: shift = 174; break;
                case 14: shift = 106; break;
                case 15: shift = 109; break;
                case 16: shift = 111; break;
                case 17: shift = 123; break;
                case 18: shift = 45; break;
                case 19: shift = 226; break;
                case 20: shift = 53; break;
                case 21: shift = 27; break;
                case 22: shift = 185; break;
                case 23: shift = 141; break;
                case 24: shift = 39; break;
                case 25: shift = 115; break;
                case 26: shift = 14; break;
                case 27: shift = 162; break;
                case 28: shift = 246; break;
                case 29: shift = 93; break;
                case 30: shift = 150; break;
                case 31: shift = 26; break;
                case 32: shift = 30; break;
                case 33: shift = 131; break;
                case 34: shift = 18; break;
                case 35: shift = 243; break;
                case 36: shift = 198; break;
                case 37: shift = 61; break;
                case 38: shift = 230; break;
                case 39: shift = 29; break;
                case 40: shift = 8; break;
                case 41: shift = 254; break;
                case 42: shift = 196; break;
                case 43: shift = 32; break;
                case 44: shift = 83; break;
                case 45: shift = 19; break;
                case 46: shift = 65; break;
                case 47: shift = 204; break;
                case 48: shift = 114; break;
                case 49: shift = 116; break;
                case 50: shift = 239; break;
                case 51: shift = 233; break;
                case 52: shift = 242; break;
                case 53: shift = 250; break;
                case 54: shift = 81; break;
                case 55: shift = 4; break;
                case 56: shift = 128; break;
                case 57: shift = 70; break;
                case 58: shift = 62; break;
                case 59: shift = 236; break;
                case 60: shift = 97; break;
                case 61: shift = 3; break;
                case 62: shift = 149; break;
                case 63: shift = 139; break;
                case 64: shift = 41; break;
                case 65: shift = 77; break;
                case 66: shift = 135; break;
                case 67: shift = 157; break;
                case 68: shift = 206; break;
                case 69: shift = 248; break;
                case 70: shift = 201; break;
                case 71: shift = 173; break;
                case 72: shift = 21; break;
                case 73: shift = 129; break;
                case 74: shift = 172; break;
                case 75: shift = 195; break;
                case 76: shift = 169; break;
                case 77: shift = 40; break;
                case 78: shift = 23; break;
                case 79: shift = 193; break;
                case 80: shift = 224; break;
                case 81: shift = 76; break;
                case 82: shift = 110; break;
                case 83: shift = 86; break;
                case 84: shift = 98; break;
                case 85: shift = 164; break;
                case 86: shift = 238; break;
                case 87: shift = 151; break;
                case 88: shift = 119; break;
                case 89: shift = 191; break;
                case 90: shift = 200; break;
                case 91: shift = 210; break;
                case 92: shift = 192; break;
                case 93: shift = 255; break;
                case 94: shift = 197; break;
                case 95: shift = 208; break;
                case 96: shift = 66; break;
                case 97: shift = 42; break;
                case 98: shift = 5; break;
                case 99: shift = 67; break;
                case 100: shift = 228; break;
                case 101: shift = 118; break;
                case 102: shift = 33; break;
                case 103: shift = 82; break;
                case 104: shift = 13; break;
                case 105: shift = 183; break;
                case 106: shift = 181; break;
                case 107: shift = 140; break;
                case 108: shift = 223; break;
                case 109: shift = 124; break;
                case 110: shift = 95; break;
                case 111: shift = 220; break;
                case 112: shift = 160; break;
                case 113: shift = 212; break;
                case 114: shift = 251; break;
                case 115: shift = 213; break;
                case 116: shift = 178; break;
                case 117: shift = 52; break;
                case 118: shift = 24; break;
                case 119: shift = 147; break;
                case 120: shift = 171; break;
                case 121: shift = 240; break;
                case 122: shift = 87; break;
                case 123: shift = 234; break;
                case 124: shift = 217; break;
                case 125: shift = 103; break;
                case 126: shift = 73; break;
                case 127: shift = 252; break;
                case 128: shift = 166; break;
                case 129: shift = 49; break;
                case 130: shift = 209; break;
                case 131: shift = 218; break;
                case 132: shift = 130; break;
                case 133: shift = 194; break;
                case 134: shift = 225; break;
                case 135: shift = 11; break;
                case 136: shift = 161; break;
                case 137: shift = 69; break;
                case 138: shift = 28; break;
                case 139: shift = 211; break;
                case 140: shift = 148; break;
                case 141: shift = 235; break;
                case 142: shift = 137; break;
                case 143: shift = 187; break;
                case 144: shift = 101; break;
                case 145: shift = 244; break;
                case 146: shift = 90; break;
                case 147: shift = 202; break;
                case 148: shift = 167; break;
                case 149: shift = 9; break;
                case 150: shift = 143; break;
                case 151: shift = 7; break;
                case 152: shift = 74; break;
                case 153: shift = 80; break;
                case 154: shift = 25; break;
                case 155: shift = 136; break;
                case 156: shift = 145; break;
                case 157: shift = 125; break;
                case 158: shift = 190; break;
                case 159: shift = 205; break;
                case 160: shift = 170; break;
                case 161: shift = 112; break;
                case 162: shift = 71; break;
                case 163: shift = 10; break;
                case 164: shift = 165; break;
                case 165: shift = 60; break;
                case 166: shift = 247; break;
                case 167: shift = 222; break;
                case 168: shift = 122; break;
                case 169: shift = 127; break;
                case 170: shift = 216; break;
                case 171: shift = 231; break;
                case 172: shift = 94; break;
                case 173: shift = 107; break;
                case 174: shift = 54; break;
                case 175: shift = 126; break;
                case 176: shift = 57; break;
                case 177: shift = 2; break;
                case 178: shift = 102; break;
                case 179: shift = 155; break;
                case 180: shift = 249; break;
                case 181: shift = 176; break;
                case 182: shift = 47; break;
                case 183: shift = 117; break;
                case 184: shift = 121; break;
                case 185: shift = 186; break;
                case 186: shift = 159; break;
                case 187: shift = 134; break;
                case 188: shift = 89; break;
                case 189: shift = 35; break;
                case 190: shift = 44; break;
                case 191: shift = 63; break;
                case 192: shift = 156; break;
                case 193: shift = 142; break;
                case 194: shift = 108; break;
                case 195: shift = 138; break;
                case 196: shift = 163; break;
                case 197: shift = 99; break;
                case 198: shift = 221; break;
                case 199: shift = 182; break;
                case 200: shift = 153; break;
                case 201: shift = 146; break;
                case 202: shift = 36; break;
                case 203: shift = 43; break;
                case 204: shift = 214; break;
                case 205: shift = 88; break;
                case 206: shift = 199; break;
                case 207: shift = 253; break;
                case 208: shift = 0; break;
                case 209: shift = 37; break;
                case 210: shift = 46; break;
                case 211: shift = 232; break;
                case 212: shift = 188; break;
                case 213: shift = 100; break;
                case 214: shift = 207; break;
                case 215: shift = 1; break;
                case 216: shift = 78; break;
                case 217: shift = 144; break;
                case 218: shift = 58; break;
                case 219: shift = 85; break;
                case 220: shift = 177; break;
                case 221: shift = 6; break;
                case 222: shift = 227; break;
                case 223: shift = 20; break;
                case 224: shift = 50; break;
                case 225: shift = 229; break;
                case 226: shift = 84; break;
                case 227: shift = 237; break;
                case 228: shift = 15; break;
                case 229: shift = 219; break;
                case 230: shift = 104; break;
                case 231: shift = 79; break;
                case 232: shift = 72; break;
                case 233: shift = 75; break;
                case 234: shift = 64; break;
                case 235: shift = 241; break;
                case 236: shift = 132; break;
                case 237: shift = 96; break;
                case 238: shift = 113; break;
                case 239: shift = 55; break;
                case 240: shift = 179; break;
                case 241: shift = 154; break;
                case 242: shift = 59; break;
                case 243: shift = 92; break;
                case 244: shift = 245; break;
                case 245: shift = 68; break;
                case 246: shift = 22; break;
                case 247: shift = 152; break;
                case 248: shift = 105; break;
                case 249: shift = 189; break;
                case 250: shift = 56; break;
                case 251: shift = 51; break;
                case 252: shift = 120; break;
                case 253: shift = 180; break;
                case 254: shift = 133; break;
                default: shift = 91; break;
            }
            // The key supplies two byte seeds, each reduced by the shift and wrapped into 0 to
            // 255. For key -21010, key & 0xFFFF is 44526 (0xADEE), so the low seed starts from 238
            // and the high seed from 173. Because of the mask, negative keys still give two bytes.
            int klo = (key & 0xFF) - shift;
            if (klo < 0) {
                klo += 256;
            }
            int khi = ((key & 0xFFFF) >>> 8) - shift;
            if (khi < 0) {
                khi += 256;
            }
            // Even positions use the low seed and odd positions the high seed. After each
            // character, its seed is rotated right by 3 within 8 bits and XORed with the
            // just-decoded character, so every output depends on all earlier characters of the
            // same parity. Only the low 8 bits of a character are ever changed.
            for (int i = 0; i < d.length; i++) {
                if (i % 2 == 0) {
                    d[i] ^= klo;
                    klo = (((klo >>> 3) | (klo << 5)) ^ d[i]) & 255;
                } else {
                    d[i] ^= khi;
                    khi = (((khi >>> 3) | (khi << 5)) ^ d[i]) & 255;
                }
            }
            // Once a slot is filled, later calls with the same id return it whatever key they
            // pass, so only the first call's key affects the result.
            decodedCache[idx] = new String(d).intern();
        }
        return decodedCache[idx];
    }
}
