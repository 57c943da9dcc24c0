/*
 * A task that saves one named setting to the shared entry list in
 * app.AlroTia.JsonStatsStore.Registry.entries. On run it checks three options in order:
 * options[0], then the item type's own option, then options[1]. Depending on which is enabled, it
 * removes the entry, stores one of two table strings under the name, or stores the item type's
 * numeric value. It then clears the session's focus and writes the chosen value and an enabled
 * flag to the editor screen's button. The two stored strings come from a table unpacked when the
 * class loads, and each one is decoded only once, on its first use.
 */
package app.ui.app.JsonStatsStore;

/**
 * Holds everything the run needs in final fields set by the constructor, so one instance applies
 * one fixed decision about one name.
 */
class ApplyColorTask extends app.AlroTia.ui.BaseTask 
{
    /**
     * Only indices 0 and 1 are read, so the array must hold at least two elements.
     */
    final app.ui.JsonStatsStore.CacheValue[] options;
    /**
     * The existing entry for this name, or null when none is stored yet; null decides between
     * updating in place and adding a new Entry.
     */
    final mod.data.entries.Entry entry;
    final app.JsonStatsStore.ItemType itemType;
    final String name;
    final EditorScreen screen;
    final ColorPanel outer;
    
    ApplyColorTask(ColorPanel outer, app.ui.JsonStatsStore.CacheValue[] options, mod.data.entries.Entry entry, app.JsonStatsStore.ItemType itemType, String name, EditorScreen screen)
    {
        this.outer = outer;
        this.options = options;
        this.entry = entry;
        this.itemType = itemType;
        this.name = name;
        this.screen = screen;
    }
    
    @Override
    public void run()
    {
        // These two locals carry the outcome of the branch chain to the button updates at the end;
        // value defaults to 0, which is what the options[0] branch leaves.
        boolean removed = false;
        int value = 0;
        // The checks run in a fixed order, so options[0] wins whenever it is enabled, even if the
        // other options are also enabled.
        if (options[0].isEnabled()) {
            if (entry != null) {
                // The entry is removed only when it exists, and removed then disables the button;
                // if entry is null, removed stays false and the button keeps value 0 and stays
                // enabled.
                app.AlroTia.JsonStatsStore.Registry.entries.remove(entry);
                removed = true;
            }
        }
        else if (itemType.getOption().isEnabled()) {
            // The value -1 marks that the item type's option is chosen; the stored text is table
            // string 0, because decode(1745, …) maps to index 0.
            value = -1;
            if (entry != null) {
                entry.setValue(decode(1745, 32474));
            }
            else {
                app.AlroTia.JsonStatsStore.Registry.entries.add(new mod.data.entries.Entry(name, decode(1745, 32474)));
            }
        }
        else if (options[1].isEnabled()) {
            // The value -2 marks options[1]; 1744 XOR 1745 is 1, so decode(1744, …) returns table
            // string 1.
            value = -2;
            if (entry != null) {
                entry.setValue(decode(1744, -19866));
            }
            else {
                app.AlroTia.JsonStatsStore.Registry.entries.add(new mod.data.entries.Entry(name, decode(1744, -19866)));
            }
        }
        else {
            // With no option enabled, the item type's own number is used, and -1 and -2 are kept
            // apart from ordinary values here as well.
            value = itemType.getValue();
            // An ordinary value with no existing entry is added as its decimal text, so 7 is
            // stored as "7".
            if (entry == null && value != -1 && value != -2) {
                app.AlroTia.JsonStatsStore.Registry.entries.add(new mod.data.entries.Entry(name, "" + value));
            }
            else if (value == -1 || value == -2) {
                // the special values are not stored as entries
                removed = true;
                // A plain value of -1 or -2 gets no entry of its own: any existing entry is
                // dropped and the button is disabled.
                app.AlroTia.JsonStatsStore.Registry.entries.remove(entry);
            }
            else {
                // This branch runs only when entry is non-null and the value is ordinary, since an
                // ordinary value with a null entry was handled two branches above.
                entry.setValue("" + value);
            }
        }
        // Focus is cleared on the shared Session singleton after every outcome, so no editor
        // element stays focused once the change is applied.
        Session.getInstance().focused = null;
        // The button shows 0 after a removal through options[0], -1 or -2 for the special options,
        // and the item type's number otherwise.
        screen.button.value = value;
        screen.button.enabled = !removed;
    }
    
    /**
     * The unpacked but still keyed strings, two slots, filled once by the static block.
     */
    private static final String[] decodedStrings;
    /**
     * Lazily filled cache of fully decoded strings, parallel to decodedStrings; a null slot means
     * that index has not been requested yet.
     */
    private static final String[] BackgroundTexture;
    
    // Unpacks the string table; each part is prefixed by its length.
    static {
        // The fixed size of 2 must match the number of length-prefixed chunks in the packed text,
        // or localIndex runs past the end.
        String[] localStrings = new String[2];
        int localIndex = 0;
        String encodedString = "";
        int end = encodedString.length();
        // The first chunk's length is set here rather than read from the text; each later chunk's
        // length is read from the character just before it.
        char keyLength = 2;
        // Starting at -1 lets the offset++ at the top of the loop land on 0 for the first chunk
        // and, for later chunks, step past the length character.
        int offset = -1;
        while (true) {
            offset++;
            // Copies exactly keyLength characters, beginning at offset, as the next chunk to
            // unmask.
            char[] tempChars = encodedString.substring(offset, offset + keyLength).toCharArray();
            int i = 0;
            // Each character is XORed with 112 XOR a value picked by its position modulo 7, so the
            // mask repeats every seven characters within a chunk and restarts at each new chunk.
            do {
                int rotation;
                switch (i % 7) {
                    case 0:
                        rotation = 14;
                        break;
                    case 1:
                        rotation = 17;
                        break;
                    case 2:
                        rotation = 106;
                        break;
                    case 3:
                        rotation = 102;
                        break;
                    case 4:
                        rotation = 98;
                        break;
                    case 5:
                        rotation = 74;
                        break;
                    default:
                        rotation = 36;
                        break;
                }
                tempChars[i] = (char)(tempChars[i] ^ (112 ^ rotation));
                i++;
            } while (i < tempChars.length);
            // Interning makes each unpacked string share one pooled instance.
            localStrings[localIndex++] = new String(tempChars).intern();
            // Moves offset to the character after the chunk; if text remains, that character gives
            // the next chunk's length, otherwise unpacking stops.
            if ((offset += keyLength) < end) {
                keyLength = encodedString.charAt(offset);
            } else {
                break;
            }
        }
        decodedStrings = localStrings;
        // Created empty and sized to match decodedStrings, so any index valid for one array is
        // valid for the other.
        BackgroundTexture = new String[2];
    }
    
    /**
     * Returns the fully decoded table string at the index derived from value1, and uses value2 as
     * the key only the first time that index is requested.
     */
    private static String decode(int value1, int value2) {
        // XOR with 0x6d1 (1745) turns the caller's number into an index, so 1745 gives 0 and 1744
        // gives 1, and the 16-bit mask keeps the result non-negative.
        int index = (value1 ^ 0x6d1) & 0xffff;
        // Once a slot is cached, later calls return it unchanged, even if they pass a different
        // value2.
        if (BackgroundTexture[index] == null) {
            char[] charArray = decodedStrings[index].toCharArray();
            int seed;
            // The low byte of the string's first character picks a seed from a fixed 256-entry
            // table, and the seed is subtracted from both key bytes.
            switch (charArray[0] & 0xff) {
                case 0: seed = 213; break;
                case 1: seed = 65; break;
                case 2: seed = 21; break;
                case 3: seed = 172; break;
                case 4: seed = 42; break;
                case 5: seed = 169; break;
                case 6: seed = 229; break;
                case 7: seed = 168; break;
                case 8: seed = 84; break;
                case 9: seed = 66; break;
                case 10: seed = 78; break;
                case 11: seed = 83; break;
                case 12: seed = 131; break;
                case 13: seed = 179; break;
                case 14: seed = 145; break;
                case 15: seed = 37; break;
                case 16: seed = 116; break;
                case 17: seed = 23; break;
                case 18: seed = 244; break;
                case 19: seed = 171; break;
                case 20: seed = 166; break;
                case 21: seed = 177; break;
                case 22: seed = 118; break;
                case 23: seed = 68; break;
                case 24: seed = 188; break;
                case 25: seed = 99; break;
                case 26: seed = 140; break;
                case 27: seed = 161; break;
                case 28: seed = 85; break;
                case 29: seed = 95; break;
                case 30: seed = 212; break;
                case 31: seed = 163; break;
                case 32: seed = 29; break;
                case 33: seed = 235; break;
                case 34: seed = 90; break;
                case 35: seed = 28; break;
                case 36: seed = 255; break;
                case 37: seed = 1; break;
                case 38: seed = 210; break;
                case 39: seed = 64; break;
                case 40: seed = 102; break;
                case 41: seed = 70; break;
                case 42: seed = 180; break;
                case 43: seed = 231; break;
                case 44: seed = 247; break;
                case 45: seed = 6; break;
                case 46: seed = 121; break;
                case 47: seed = 3; break;
                case 48: seed = 81; break;
                case 49: seed = 63; break;
                case 50: seed = 94; break;
                case 51: seed = 241; break;
                case 52: seed = 143; break;
                case 53: seed = 202; break;
                case 54: seed = 55; break;
                case 55: seed = 147; break;
                case 56: seed = 88; break;
                case 57: seed = 32; break;
                case 58: seed = 215; break;
                case 59: seed = 193; break;
                case 60: seed = 153; break;
                case 61: seed = 41; break;
                case 62: seed = 173; break;
                case 63: seed = 217; break;
                case 64: seed = 152; break;
                case 65: seed = 57; break;
                case 66: seed = 91; break;
                case 67: seed = 87; break;
                case 68: seed = 52; break;
                case 69: seed = 117; break;
                case 70: seed = 203; break;
                case 71: seed = 234; break;
                case 72: seed = 146; break;
                case 73: seed = 113; break;
                case 74: seed = 237; break;
                case 75: seed = 10; break;
                case 76: seed = 216; break;
                case 77: seed = 218; break;
                case 78: seed = 76; break;
                case 79: seed = 198; break;
                case 80: seed = 242; break;
                case 81: seed = 0; break;
                case 82: seed = 129; break;
                case 83: seed = 40; break;
                case 84: seed = 155; break;
                case 85: seed = 20; break;
                case 86: seed = 89; break;
                case 87: seed = 149; break;
                case 88: seed = 181; break;
                case 89: seed = 43; break;
                case 90: seed = 144; break;
                case 91: seed = 9; break;
                case 92: seed = 165; break;
                case 93: seed = 14; break;
                case 94: seed = 54; break;
                case 95: seed = 225; break;
                case 96: seed = 164; break;
                case 97: seed = 230; break;
                case 98: seed = 15; break;
                case 99: seed = 178; break;
                case 100: seed = 106; break;
                case 101: seed = 233; break;
                case 102: seed = 120; break;
                case 103: seed = 206; break;
                case 104: seed = 13; break;
                case 105: seed = 186; break;
                case 106: seed = 170; break;
                case 107: seed = 195; break;
                case 108: seed = 39; break;
                case 109: seed = 221; break;
                case 110: seed = 139; break;
                case 111: seed = 130; break;
                case 112: seed = 73; break;
                case 113: seed = 201; break;
                case 114: seed = 254; break;
                case 115: seed = 36; break;
                case 116: seed = 108; break;
                case 117: seed = 151; break;
                case 118: seed = 80; break;
                case 119: seed = 175; break;
                case 120: seed = 53; break;
                case 121: seed = 156; break;
                case 122: seed = 61; break;
                case 123: seed = 211; break;
                case 124: seed = 239; break;
                case 125: seed = 47; break;
                case 126: seed = 58; break;
                case 127: seed = 74; break;
                case 128: seed = 114; break;
                case 129: seed = 183; break;
                case 130: seed = 46; break;
                case 131: seed = 245; break;
                case 132: seed = 50; break;
                case 133: seed = 246; break;
                case 134: seed = 71; break;
                case 135: seed = 134; break;
                case 136: seed = 227; break;
                case 137: seed = 92; break;
                case 138: seed = 142; break;
                case 139: seed = 158; break;
                case 140: seed = 19; break;
                case 141: seed = 194; break;
                case 142: seed = 30; break;
                case 143: seed = 204; break;
                case 144: seed = 240; break;
                case 145: seed = 141; break;
                case 146: seed = 232; break;
                case 147: seed = 182; break;
                case 148: seed = 223; break;
                case 149: seed = 167; break;
                case 150: seed = 214; break;
                case 151: seed = 252; break;
                case 152: seed = 110; break;
                case 153: seed = 219; break;
                case 154: seed = 4; break;
                case 155: seed = 135; break;
                case 156: seed = 220; break;
                case 157: seed = 101; break;
                case 158: seed = 192; break;
                case 159: seed = 228; break;
                case 160: seed = 136; break;
                case 161: seed = 44; break;
                case 162: seed = 45; break;
                case 163: seed = 105; break;
                case 164: seed = 72; break;
                case 165: seed = 69; break;
                case 166: seed = 112; break;
                case 167: seed = 17; break;
                case 168: seed = 56; break;
                case 169: seed = 253; break;
                case 170: seed = 100; break;
                case 171: seed = 38; break;
                case 172: seed = 125; break;
                case 173: seed = 126; break;
                case 174: seed = 224; break;
                case 175: seed = 157; break;
                case 176: seed = 207; break;
                case 177: seed = 128; break;
                case 178: seed = 160; break;
                case 179: seed = 12; break;
                case 180: seed = 18; break;
                case 181: seed = 16; break;
                case 182: seed = 8; break;
                case 183: seed = 138; break;
                case 184: seed = 187; break;
                case 185: seed = 26; break;
                case 186: seed = 119; break;
                case 187: seed = 48; break;
                case 188: seed = 209; break;
                case 189: seed = 104; break;
                case 190: seed = 33; break;
                case 191: seed = 93; break;
                case 192: seed = 67; break;
                case 193: seed = 226; break;
                case 194: seed = 208; break;
                case 195: seed = 148; break;
                case 196: seed = 111; break;
                case 197: seed = 162; break;
                case 198: seed = 31; break;
                case 199: seed = 77; break;
                case 200: seed = 199; break;
                case 201: seed = 132; break;
                case 202: seed = 185; break;
                case 203: seed = 205; break;
                case 204: seed = 196; break;
                case 205: seed = 154; break;
                case 206: seed = 25; break;
                case 207: seed = 248; break;
                case 208: seed = 51; break;
                case 209: seed = 191; break;
                case 210: seed = 159; break;
                case 211: seed = 189; break;
                case 212: seed = 197; break;
                case 213: seed = 97; break;
                case 214: seed = 96; break;
                case 215: seed = 2; break;
                case 216: seed = 59; break;
                case 217: seed = 79; break;
                case 218: seed = 86; break;
                case 219: seed = 49; break;
                case 220: seed = 7; break;
                case 221: seed = 133; break;
                case 222: seed = 34; break;
                case 223: seed = 236; break;
                case 224: seed = 137; break;
                case 225: seed = 243; break;
                case 226: seed = 60; break;
                case 227: seed = 5; break;
                case 228: seed = 176; break;
                case 229: seed = 249; break;
                case 230: seed = 24; break;
                case 231: seed = 127; break;
                case 232: seed = 35; break;
                case 233: seed = 251; break;
                case 234: seed = 22; break;
                case 235: seed = 123; break;
                case 236: seed = 62; break;
                case 237: seed = 238; break;
                case 238: seed = 11; break;
                case 239: seed = 222; break;
                case 240: seed = 98; break;
                case 241: seed = 103; break;
                case 242: seed = 124; break;
                case 243: seed = 82; break;
                case 244: seed = 75; break;
                case 245: seed = 250; break;
                case 246: seed = 184; break;
                case 247: seed = 109; break;
                case 248: seed = 115; break;
                case 249: seed = 27; break;
                case 250: seed = 150; break;
                case 251: seed = 174; break;
                case 252: seed = 122; break;
                case 253: seed = 200; break;
                case 254: seed = 190; break;
                default: seed = 107; break;
            }
            // The low byte of value2 minus the seed, wrapped into 0–255; for value2 32474 the low
            // byte is 218.
            int keyInt1 = (value2 & 0xff) - seed;
            if (keyInt1 < 0) {
                keyInt1 += 256;
            }
            // The second byte of value2 minus the seed, wrapped the same way; 32474 gives 126
            // here, and -19866 masks to 45670, giving 178 here and 102 for the low byte.
            int keyInt3 = ((value2 & 0xffff) >>> 8) - seed;
            if (keyInt3 < 0) {
                keyInt3 += 256;
            }
            // Even positions use keyInt1 and odd positions use keyInt3, so the two keys run as
            // independent streams over alternate characters.
            for (int i = 0; i < charArray.length; i++) {
                if (i % 2 == 0) {
                    charArray[i] = (char)(charArray[i] ^ keyInt1);
                    // After each character, its key is rotated right by three within eight bits
                    // and XORed with the character just produced, so every later character depends
                    // on the earlier ones and the string must be decoded in order from the start.
                    keyInt1 = ((keyInt1 >>> 3 | keyInt1 << 5) ^ charArray[i]) & 0xff;
                } else {
                    charArray[i] = (char)(charArray[i] ^ keyInt3);
                    keyInt3 = ((keyInt3 >>> 3 | keyInt3 << 5) ^ charArray[i]) & 0xff;
                }
            }
            // The decoded string is interned and cached, so the loop runs at most once per index.
            BackgroundTexture[index] = new String(charArray).intern();
        }
        return BackgroundTexture[index];
    }
    
}
