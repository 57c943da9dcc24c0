/*
 * Turns a Minecraft NBT tag tree into indented, readable text, and writeNbt passes that text with
 * a target path to ArrowClickHandlerLeft.writeToFile. formatNbt recurses on the tag type:
 * compounds put one key per line, lists and the int and byte array types print bracketed elements
 * with a separator, and other tags fall back to their own toString. Separators, the indent prefix
 * and the message text are not written inline but fetched through decode. decode reads a six-entry
 * table built once by the static initializer and stores each result in stringCache. When writeNbt
 * gets null, it sends a text through pendingEntities.sendText and writes nothing.
 */
package app.Errors.app;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import app.Errors.BookPageCodec.pendingEntities;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagByteArray;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagIntArray;
import net.minecraft.nbt.NBTTagList;

public class ApplyColorTask {

    /**
     * Filled once by the static initializer with six entries; decode indexes it by slot and turns
     * an entry into readable text.
     */
    private static final String[] decodedStrings;
    /**
     * Matches decodedStrings slot for slot; a non-null slot means decode has already run for it,
     * so later calls return the same interned String.
     */
    private static final String[] stringCache;
    
    // 解出加密字符串表：两段密文，每段由长度字符分隔
    static {
        String[] strings = new String[6];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first segment has a fixed length; after each segment, the char at the next index
        // gives the length of the segment after it.
        char segmentLength = 20;
        int key = 61;
        boolean secondPart = false;
        int index = -1;
        while (true) {
            // index starts at -1 and is bumped before use, so the first segment starts at 0 and
            // every later one starts just past its length char.
            index++;
            char[] chars = packed.substring(index, index + segmentLength).toCharArray();
            int j = 0;
            do {
                int mask;
                // The mask cycles with period seven over the position j inside the segment and is
                // combined with the key of the current part.
                switch (j % 7) {
                    case 0: mask = 30;  break;
                    case 1: mask = 104; break;
                    case 2: mask = 84;  break;
                    case 3: mask = 95;  break;
                    case 4: mask = 93;  break;
                    case 5: mask = 49;  break;
                    default: mask = 109; break;
                }
                // Worked example: position 0 of the first part XORs with 61 ^ 30 = 35, and
                // position 1 XORs with 61 ^ 104 = 85.
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            strings[count++] = new String(chars).intern();
            // Moves past the segment; if data remains, the char found there is the next segment's
            // length and the loop continues.
            if ((index += segmentLength) < packedLength) {
                segmentLength = packed.charAt(index);
                continue;
            }
            // The first time the first part runs out, control falls through to load the second
            // part; the second time, the loop ends.
            if (secondPart) {
                break;
            }
            // 切换到第二段密文
            packed = "";
            // The second part reuses the same seven masks but has first length 11 and key 31, and
            // index restarts at -1.
            packedLength = packed.length();
            segmentLength = 11;
            key = 31;
            index = -1;
            secondPart = true;
        }
        decodedStrings = strings;
        // The cache starts empty and has the same size as the table, so any slot decode can
        // compute stays in range for both.
        stringCache = new String[6];
    }
    
    /**
     * The whole tree is formatted into one string before writeToFile is called, so an exception
     * while formatting leaves no partial write from this method.
     */
    public static void writeNbt(NBTBase nbt, String filePath){
        if (nbt == null) {
            // The first argument selects slot 0 here: -17803 is 0xFFFFBA75 as an int, and XOR with
            // 0xffffba75 gives 0.
            pendingEntities.sendText(decode(-17803 , -12005));
            return;
        }
        ArrowClickHandlerLeft.writeToFile(formatNbt(nbt) , filePath);
    }
    /**
     * Nested tags are formatted by recursive calls and inserted as text. Their line breaks get
     * prefixed again at every enclosing compound, so the indent grows with depth.
     */
    public static String formatNbt(NBTBase nbt) {
        StringBuilder sb = new StringBuilder();
        // Every branch below is chosen from this tag type id.
        byte tagType = nbt.func_74732_a();

        // 格式化 NBT 结束标签
        if (tagType == 0) { // NBT 结束标签
            sb.append('}');
        }
        // 格式化 NBT 数组
        else if (tagType == (7) || tagType == (11)) { // 字节数组或整数数组
            sb.append('[');
                if (tagType == (11)) {   // 检查是否为整数数组
                    NBTTagIntArray intArray = (NBTTagIntArray) nbt;
                    // The separator from slot 5 goes after every element but the last, so an empty
                    // array yields just the two brackets.
                    for (int i = 0; i < intArray.func_150302_c().length; i++) {
                        sb.append(intArray.func_150302_c()[i]);
                        if (i < intArray.func_150302_c().length - 1) {
                            sb.append(decode(-17808 , -15310));
                        }
                    }
                }
                else {   // 字节数组
                    NBTTagByteArray byteArray = (NBTTagByteArray) nbt;
                    for (int i = 0; i < byteArray.func_150292_c().length; i++) {
                        sb.append(byteArray.func_150292_c()[i]);
                        if (i < byteArray.func_150292_c().length - 1) {
                            sb.append(decode(-17808 , -15310));
                        }
                    }
                }
            sb.append(']');

        }
        // 格式化 NBT 列表
        else if (tagType == (9)) { // NBT 列表
            NBTTagList list = (NBTTagList) nbt;
            sb.append('[');
            // Each element is formatted recursively, so an element that is a compound brings its
            // own line breaks into the list.
            for (int i = 0; i < list.func_74745_c(); i++) {
                NBTBase element = list.func_179238_g(i);
                sb.append(formatNbt(element));
                if (i < list.func_74745_c() - 1) {
                    sb.append(decode(-17808 , -15310));
                }
            }
            sb.append(']');
        }
        // 格式化 NBT 复合标签
        else if (tagType == (10)) { // NBT 复合标签
            NBTTagCompound compound = (NBTTagCompound) nbt;
            sb.append('{');
            // A compound for which func_82582_d returns true skips this block and comes out as the
            // brace, a line break and the closing brace.
            if (!compound.func_82582_d()) {
                Iterator<String> iterator = compound.func_150296_c().iterator();
                // Breaking the line straight after the opening brace puts the first key on a new
                // line, so it gets the prefix in the replacement below.
                sb.append(System.lineSeparator());
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    NBTBase childNbt = compound.func_74781_a(key);
                    // Each entry is the key, the slot 2 separator and the child's formatted text.
                    sb.append(key).append(decode(-17801 , -20293)).append(formatNbt(childNbt));
                    // When the key contains the slot 3 text and the value is a byte array, the
                    // bytes are read as compressed NBT. The result is added as an extra line with
                    // the key and the slot 4 separator.
                    boolean containsMarker = key.contains(decode(-17802 , 7061));
                    if(containsMarker && (childNbt instanceof NBTTagByteArray)){// 字节数组内是压缩的 NBT
                        try {
                            NBTTagCompound nbttagcompound1 = CompressedStreamTools.func_74796_a(new ByteArrayInputStream(((NBTTagByteArray)childNbt).func_150292_c()));
                            sb.append("").append(System.lineSeparator());
                            sb.append(key).append(decode(-17807 , -22943)).append(formatNbt(nbttagcompound1));
                        } catch (IOException e) {
                            // 解压失败则跳过
                        }
                    }
                    // A line break goes only between entries, not after the last one, because the
                    // closing line is appended separately below.
                    if(iterator.hasNext()){
                        sb.append("").append(System.lineSeparator());
                    }
                }
                
                // 在每个换行后追加前缀
                String jsonString = sb.toString();
                // The line separator is "\n" or "\r\n". Neither holds a regex metacharacter, so
                // replaceAll matches it literally.
                String regex = System.lineSeparator();
                String replacement = ""+System.lineSeparator() + decode(-17804 , -9207);
                // Every line break in the builder gets the slot 1 prefix after it. That includes
                // the one after the brace and those inside children formatted earlier, which is
                // why nesting deepens the indent.
                jsonString = jsonString.replaceAll(regex, replacement);
                
                sb = new StringBuilder(jsonString);
            }
            // 换行后闭合 }
            sb.append(System.lineSeparator()).append('}');
            
        } else {
            // All other tag types, such as numbers and strings, are left to the tag's own
            // toString.
            sb.append(nbt.toString());
        }

        return sb.toString();
    }
    /**
     * The first argument picks a table slot, and the second argument's two low bytes seed two
     * rolling keys. The cache is checked first, so for a slot that is already filled the seed is
     * not used.
     */
    private static String decode(int startNum, int seed) {
        // Worked example: -17808 is 0xFFFFBA70, so XOR with 0xffffba75 masked to 16 bits gives
        // slot 5. Likewise, -17804 gives 1, -17801 gives 2, -17802 gives 3 and -17807 gives 4.
        int y = (startNum ^ 0xffffba75) & 0xffff;
        
        if (stringCache[y] != null) {
            return stringCache[y];
        }
        
        char[] chars = decodedStrings[y].toCharArray();
        int dec = chars[0];
        int k = 185;
        // Only the low byte of the first char chooses k. Values 0 through 254 have explicit cases,
        // and 255 uses the default.
        switch (dec & 0xff) {
            case 0:  k = 121; break;
            case 1:  k = 34;  break;
            case 2:  k = 75;  break;
            case 3:  k = 206; break;
            case 4:  k = 36;  break;
            case 5:  k = 228; break;
            case 6:  k = 179; break;
            case 7:  k = 105; break;
            case 8:  k = 172; break;
            case 9:  k = 171; break;
            case 10: k = 224; break;
            case 11: k = 154; break;
            case 12: k = 44;  break;
            case 13: k = 87;  break;
            case 14: k = 253; break;
            case 15: k = 107; break;
            case 16: k = 236; break;
            case 17: k = 165; break;
            case 18: k = 220; break;
            case 19: k = 252; break;
            case 20: k = 210; break;
            case 21: k = 29;  break;
            case 22: k = 222; break;
            case 23: k = 168; break;
            case 24: k = 175; break;
            case 25: k = 91;  break;
            case 26: k = 9;   break;
            case 27: k = 73;  break;
            case 28: k = 39;  break;
            case 29: k = 19;  break;
            case 30: k = 8;   break;
            case 31: k = 117; break;
            case 32: k = 46;  break;
            case 33: k = 243; break;
            case 34: k = 178; break;
            case 35: k = 90;  break;
            case 36: k = 250; break;
            case 37: k = 99;  break;
            case 38: k = 55;  break;
            case 39: k = 86;  break;
            case 40: k = 76;  break;
            case 41: k = 180; break;
            case 42: k = 130; break;
            case 43: k = 167; break;
            case 44: k = 131; break;
            case 45: k = 203; break;
            case 46: k = 35;  break;
            case 47: k = 184; break;
            case 48: k = 136; break;
            case 49: k = 41;  break;
            case 50: k = 77;  break;
            case 51: k = 169; break;
            case 52: k = 239; break;
            case 53: k = 21;  break;
            case 54: k = 67;  break;
            case 55: k = 199; break;
            case 56: k = 157; break;
            case 57: k = 216; break;
            case 58: k = 15;  break;
            case 59: k = 135; break;
            case 60: k = 108; break;
            case 61: k = 50;  break;
            case 62: k = 162; break;
            case 63: k = 60;  break;
            case 64: k = 194; break;
            case 65: k = 88;  break;
            case 66: k = 145; break;
            case 67: k = 240; break;
            case 68: k = 79;  break;
            case 69: k = 114; break;
            case 70: k = 58;  break;
            case 71: k = 37;  break;
            case 72: k = 204; break;
            case 73: k = 13;  break;
            case 74: k = 70;  break;
            case 75: k = 201; break;
            case 76: k = 208; break;
            case 77: k = 226; break;
            case 78: k = 177; break;
            case 79: k = 54;  break;
            case 80: k = 247; break;
            case 81: k = 102; break;
            case 82: k = 119; break;
            case 83: k = 147; break;
            case 84: k = 235; break;
            case 85: k = 244; break;
            case 86: k = 33;  break;
            case 87: k = 213; break;
            case 88: k = 234; break;
            case 89: k = 72;  break;
            case 90: k = 113; break;
            case 91: k = 217; break;
            case 92: k = 66;  break;
            case 93: k = 64;  break;
            case 94: k = 146; break;
            case 95: k = 98;  break;
            case 96: k = 97;  break;
            case 97: k = 197; break;
            case 98: k = 174; break;
            case 99: k = 189; break;
            case 100: k = 153; break;
            case 101: k = 170; break;
            case 102: k = 32; break;
            case 103: k = 112; break;
            case 104: k = 142; break;
            case 105: k = 141; break;
            case 106: k = 188; break;
            case 107: k = 187; break;
            case 108: k = 207; break;
            case 109: k = 118; break;
            case 110: k = 218; break;
            case 111: k = 63;  break;
            case 112: k = 215; break;
            case 113: k = 158; break;
            case 114: k = 74;  break;
            case 115: k = 173; break;
            case 116: k = 245; break;
            case 117: k = 161; break;
            case 118: k = 164; break;
            case 119: k = 211; break;
            case 120: k = 163; break;
            case 121: k = 238; break;
            case 122: k = 116; break;
            case 123: k = 137; break;
            case 124: k = 3;  break;
            case 125: k = 110; break;
            case 126: k = 94;  break;
            case 127: k = 45;  break;
            case 128: k = 31;  break;
            case 129: k = 1;   break;
            case 130: k = 209; break;
            case 131: k = 93;  break;
            case 132: k = 59;  break;
            case 133: k = 109; break;
            case 134: k = 17;  break;
            case 135: k = 5;   break;
            case 136: k = 152; break;
            case 137: k = 14;  break;
            case 138: k = 198; break;
            case 139: k = 151; break;
            case 140: k = 223; break;
            case 141: k = 156; break;
            case 142: k = 43;  break;
            case 143: k = 51;  break;
            case 144: k = 214; break;
            case 145: k = 111; break;
            case 146: k = 53;  break;
            case 147: k = 181; break;
            case 148: k = 62;  break;
            case 149: k = 100; break;
            case 150: k = 229; break;
            case 151: k = 7;   break;
            case 152: k = 120; break;
            case 153: k = 134; break;
            case 154: k = 24;  break;
            case 155: k = 246; break;
            case 156: k = 133; break;
            case 157: k = 221; break;
            case 158: k = 71;  break;
            case 159: k = 225; break;
            case 160: k = 6;   break;
            case 161: k = 123; break;
            case 162: k = 57;  break;
            case 163: k = 176; break;
            case 164: k = 124; break;
            case 165: k = 48;  break;
            case 166: k = 56;  break;
            case 167: k = 2;   break;
            case 168: k = 12;  break;
            case 169: k = 195; break;
            case 170: k = 212; break;
            case 171: k = 148; break;

            case 172: k = 0;   break;
            case 173: k = 82;  break;
            case 174: k = 186; break;
            case 175: k = 144; break;
            case 176: k = 191; break;
            case 177: k = 95;  break;
            case 178: k = 126; break;
            case 179: k = 81;  break;
            case 180: k = 23;  break;
            case 181: k = 16;  break;
            case 182: k = 143; break;
            case 183: k = 127; break;
            case 184: k = 128; break;
            case 185: k = 92;  break;
            case 186: k = 27;  break;
            case 187: k = 155; break;
            case 188: k = 241; break;
            case 189: k = 96;  break;
            case 190: k = 49;  break;
            case 191: k = 183; break;
            case 192: k = 69;  break;
            case 193: k = 129; break;
            case 194: k = 103; break;
            case 195: k = 115; break;
            case 196: k = 84;  break;
            case 197: k = 65;  break;
            case 198: k = 89;  break;
            case 199: k = 132; break;
            case 200: k = 202; break;
            case 201: k = 138; break;
            case 202: k = 40;  break;
            case 203: k = 150; break;
            case 204: k = 231; break;
            case 205: k = 242; break;
            case 206: k = 160; break;
            case 207: k = 230; break;
            case 208: k = 68;  break;
            case 209: k = 22;  break;
            case 210: k = 52;  break;
            case 211: k = 139; break;
            case 212: k = 251; break;
            case 213: k = 104; break;

            case 214: k = 193; break;
            case 215: k = 42;  break;
            case 216: k = 205; break;
            case 217: k = 166; break;
            case 218: k = 30;  break;
            case 219: k = 18;  break;
            case 220: k = 182; break;
            case 221: k = 255; break;
            case 222: k = 237; break;
            case 223: k = 227; break;
            case 224: k = 28;  break;
            case 225: k = 11;  break;
            case 226: k = 200; break;
            case 227: k = 85;  break;
            case 228: k = 106; break;
            case 229: k = 10;  break;
            case 230: k = 219; break;
            case 231: k = 159; break;
            case 232: k = 83;  break;
            case 233: k = 38;  break;
            case 234: k = 249; break;
            case 235: k = 248; break;
            case 236: k = 149; break;
            case 237: k = 190; break;
            case 238: k = 25;  break;
            case 239: k = 20;  break;
            case 240: k = 122; break;
            case 241: k = 4;   break;
            case 242: k = 47;  break;
            case 243: k = 233; break;
            case 244: k = 61;  break;
            case 245: k = 192; break;
            case 246: k = 232; break;
            case 247: k = 101; break;
            case 248: k = 78;  break;
            case 249: k = 26;  break;
            case 250: k = 254; break;
            case 251: k = 80;  break;
            case 252: k = 196; break;
            case 253: k = 140; break;
            case 254: k = 125; break;
            default: k = 185; break;
        }
        // Both seed bytes are in 0..255 and k is at most 255, so the loop below adds 256 at most
        // once. For seed -12005, the 16 bits are 0xD11B: the low byte is 27 and the high byte is
        // 209. If k were 185, the keys would be 98 and 24.
        int keyLowByte = (seed & 0xff) - k;
        while (true) {
            if (keyLowByte < 0) {
                keyLowByte += 256;
            }else {break;}
        }
        int keyHighByte = ((seed & 0xffff) >>> 8) - k;
        while (true) {
            if (keyHighByte < 0) {
                keyHighByte += 256;
            }else {break;}
        }
        
        // Even positions use the low key and odd positions the high key. After each char, its key
        // is rotated right by 3 within 8 bits, XORed with the char just produced and masked to
        // 255. Each char therefore depends on all earlier chars of the same parity.
        for (int l = 0; l < chars.length; l++) {
            if (l % 2 == 0) {
                chars[l] ^= keyLowByte;
                keyLowByte = (keyLowByte >>> 3 | keyLowByte << 5) ^ chars[l];
                keyLowByte &= 255;
            } else {
                chars[l] ^= keyHighByte;
                keyHighByte = (keyHighByte >>> 3 | keyHighByte << 5) ^ chars[l];
                keyHighByte &= 255;
            }
        }
        
        // The result is stored before it is returned, so every later call for this slot gets the
        // same interned String.
        return (stringCache[y] = new String(chars).intern());
    }
}
