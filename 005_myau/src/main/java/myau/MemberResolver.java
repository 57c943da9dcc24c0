/*
 * Turns two long keys into an index into a static table of stored strings, decodes that entry once
 * with a repeating six-value XOR key, and keeps the result in a parallel cache. Callers read the
 * text from decryptedCache at the returned index, so later calls that reach the same index return
 * at once.
 *
 * Builds a constant table of 301 slots, indexed 0 to 300, from one 64-bit argument. A key is
 * derived once from HashNode and mixed with the caller's key. Most slots are then filled by
 * calling decryptString with a small int selector and a per-slot long. The nine primitive and void
 * slots instead store the Class object directly, with a decryptString result beside it in
 * decryptedCache. The two static arrays are the only state shared, and every decoded entry depends
 * on the key passed in.
 */
package myau;

/**
 * Holds only static state and a private initializer, so instances carry nothing of their own. Both
 * arrays are final, so their references never change and only their slots are written.
 */
public class MemberResolver extends Reflection {
    /**
     * Holds the stored entries; only String entries are decoded, and index i pairs with
     * decryptedCache[i].
     * Declared as Object[] because it mixes two kinds of entry: decryptString results at most
     * indices, and Class objects at 1, 5, 6, 9, 10, 17, 19, 23 and 61. A reader must know which
     * kind a slot holds before casting; casting slot 6 to String would throw ClassCastException.
     * The same tables as Reflection's, where the names stand the other way round.
     */
    private static final Object[] encryptedStrings = Reflection.decryptedCache;
    /**
     * __initialize writes only indices 1, 5, 6, 9, 10, 17, 19, 23 and 61, each at the same index
     * as its Class in encryptedStrings, so the two arrays line up at those positions. Every other
     * index is left as __initialize found it, and the array must hold at least 62 entries for the
     * byte entry at 61 to fit.
     */
    private static final String[] decryptedCache = Reflection.encryptedStrings;

    // Decodes the entry selected by the two key halves into the cache and returns its index.
    static int decryptToCache(long dA, long dB) {
        // The low 16 bits of dB are copied into the top 16 bits before the XOR with dA, so dB
        // affects both the index bits and the key bits.
        long iv = dA ^ (dB << 48 | dB);
        // The unsigned shift keeps the top 18 bits, so the index runs from 0 to 262143 and must
        // fit both arrays.
        int hash = (int) (iv >>> 46);

        // Entries already decoded, or not strings, are returned untouched; a non-String entry
        // leaves its cache slot null.
        if (decryptedCache[hash] != null) return hash;
        if (!(encryptedStrings[hash] instanceof String)) return hash;

        int shift;
        // Bits 42 to 47 pick one of 64 offsets, with value 63 falling to the default; the top two
        // of these bits are also the lowest two index bits.
        switch ((int) (iv >>> 42 & 0x3F)) {
            case 0: shift = 58; break;
            case 1: shift = 13; break;
            case 2: shift = 55; break;
            case 3: shift = 60; break;
            case 4: shift = 37; break;
            case 5: shift = 33; break;
            case 6: shift = 1; break;
            case 7: shift = 9; break;
            case 8: shift = 39; break;
            case 9: shift = 52; break;
            case 10: shift = 7; break;
            case 11: shift = 4; break;
            case 12: shift = 8; break;
            case 13: shift = 47; break;
            case 14: shift = 17; break;
            case 15: shift = 50; break;
            case 16: shift = 63; break;
            case 17: shift = 62; break;
            case 18: shift = 41; break;
            case 19: shift = 29; break;
            case 20: shift = 59; break;
            case 21: shift = 44; break;
            case 22: shift = 20; break;
            case 23: shift = 6; break;
            case 24: shift = 2; break;
            case 25: shift = 38; break;
            case 26: shift = 31; break;
            case 27: shift = 61; break;
            case 28: shift = 46; break;
            case 29: shift = 18; break;
            case 30: shift = 49; break;
            case 31: shift = 57; break;
            case 32: shift = 0; break;
            case 33: shift = 43; break;
            case 34: shift = 14; break;
            case 35: shift = 48; break;
            case 36: shift = 36; break;
            case 37: shift = 25; break;
            case 38: shift = 15; break;
            case 39: shift = 32; break;
            case 40: shift = 22; break;
            case 41: shift = 10; break;
            case 42: shift = 24; break;
            case 43: shift = 53; break;
            case 44: shift = 34; break;
            case 45: shift = 45; break;
            case 46: shift = 23; break;
            case 47: shift = 54; break;
            case 48: shift = 42; break;
            case 49: shift = 11; break;
            case 50: shift = 19; break;
            case 51: shift = 5; break;
            case 52: shift = 28; break;
            case 53: shift = 26; break;
            case 54: shift = 12; break;
            case 55: shift = 56; break;
            case 56: shift = 51; break;
            case 57: shift = 21; break;
            case 58: shift = 30; break;
            case 59: shift = 35; break;
            case 60: shift = 16; break;
            case 61: shift = 27; break;
            case 62: shift = 40; break;
            default: shift = 3;
        }

        int[] keys = new int[6];
        for (int k = 0; k < 6; k++) {
            // Key k takes the 7-bit field starting at bit 35 - 7k, so key 0 reads bits 35 to 41
            // and key 5 reads bits 0 to 6.
            int v = (int) (iv >>> (7 * (5 - k)) & 0x7F);
            v -= shift;
            // Wraps into 0..127: a field of 5 with offset 13 gives -8, then 120.
            if (v < 0) v += 128;
            keys[k] = v;
        }

        String src = (String) encryptedStrings[hash];
        char[] chars = src.toCharArray();
        for (int k = 0; k < chars.length; k++) {
            // Keys repeat every six characters, so character 7 uses keys[1].
            int key = keys[k % keys.length];
            // A zero key ends decoding, leaving all later characters as stored.
            if (key == 0) break;
            chars[k] ^= key;
        }
        decryptedCache[hash] = new String(chars);
        return hash;
    }

    // Fills the constant table; for primitive types the class goes into encryptedStrings and its name into decryptedCache.
    private static void __initialize(long key) {
        // Computed first because DEC_KEY depends on it; nothing else in this method uses HASH_KEY.
        long HASH_KEY = HashNode.create(7041640862299688675L, -8165354464584518974L, null).advance(224957783804744L);
        // Because XOR is its own inverse, each argument of the form constant ^ DEC_KEY equals
        // constant ^ HASH_KEY ^ key. A change in key therefore shows up in every slot at once. For
        // example, passing key ^ 1 instead of key flips only bit 0 of every second argument below.
        long DEC_KEY = HASH_KEY ^ key;
        // Each string slot passes an int selector and a long to decryptString. Across the whole
        // table the selectors run from 49 (index 31) to 32716 (index 283) and appear in no sorted
        // order, so the index, not the selector, fixes where a result lands.
        encryptedStrings[0] = decryptString(20560, 0xa61894ba758dba3L ^ DEC_KEY);
        // Storing the Class itself means this slot needs no key at all. Only its companion entry
        // in decryptedCache depends on DEC_KEY.
        encryptedStrings[1] = long.class;
        // decryptedCache is a String[], so this assignment compiles only if decryptString returns
        // String. That is also the type of every value it places into the Object[] slots.
        decryptedCache[1] = decryptString(17692, 0x590690bb0a5bce31L ^ DEC_KEY);
        encryptedStrings[2] = decryptString(2398, 0x13c6419844f70385L ^ DEC_KEY);
        encryptedStrings[3] = decryptString(238, 0x645f9caaff7e8b6dL ^ DEC_KEY);
        encryptedStrings[4] = decryptString(23501, 0x466eca04c798d127L ^ DEC_KEY);
        // The short and int slots sit next to each other at 5 and 6. The indices in between, 2 to
        // 4, hold strings, so the Class slots do not form one contiguous block.
        encryptedStrings[5] = short.class;
        decryptedCache[5] = decryptString(18668, 0x401f48162ce24222L ^ DEC_KEY);
        // The int entry shares its index with its decryptedCache partner, like every Class slot
        // here. Code pairing the two arrays relies on that matching index.
        encryptedStrings[6] = int.class;
        decryptedCache[6] = decryptString(3857, 0x5db4e38eb002045aL ^ DEC_KEY);
        encryptedStrings[7] = decryptString(14511, 0x1db490880e313307L ^ DEC_KEY);
        encryptedStrings[8] = decryptString(29387, 0x7deec9e13f6f991L ^ DEC_KEY);
        // double at 9 and void at 10 are adjacent. void.class gets a decryptedCache entry just
        // like the value types, so a reader walking the Class slots meets it with the others.
        encryptedStrings[9] = double.class;
        decryptedCache[9] = decryptString(7121, 0x6248fb540031104eL ^ DEC_KEY);
        encryptedStrings[10] = void.class;
        decryptedCache[10] = decryptString(5486, 0x2f7eb8f120a21ea9L ^ DEC_KEY);
        // From index 11 through 16 every slot is a string. decryptedCache is not touched at these
        // indices.
        encryptedStrings[11] = decryptString(26222, 0x9147b76c31ded00L ^ DEC_KEY);
        encryptedStrings[12] = decryptString(14950, 0x19a2092debf0b151L ^ DEC_KEY);
        encryptedStrings[13] = decryptString(9234, 0x53b0bd19c3312f4fL ^ DEC_KEY);
        encryptedStrings[14] = decryptString(2686, 0x56fc59dc285100beL ^ DEC_KEY);
        encryptedStrings[15] = decryptString(27837, 0x508fffb56fece726L ^ DEC_KEY);
        encryptedStrings[16] = decryptString(23461, 0x30d59650a289d028L ^ DEC_KEY);
        // boolean at 17 and char at 19 are separated by the string at 18. A reader cannot assume
        // any index range holds only Class objects without checking each slot.
        encryptedStrings[17] = boolean.class;
        decryptedCache[17] = decryptString(3587, 0x604ccd189389850bL ^ DEC_KEY);
        encryptedStrings[18] = decryptString(32665, 0x60674f1e571d747eL ^ DEC_KEY);
        encryptedStrings[19] = char.class;
        decryptedCache[19] = decryptString(22130, 0xbdf69c37ce45d83L ^ DEC_KEY);
        encryptedStrings[20] = decryptString(1713, 0x5d52163cf4a20d9eL ^ DEC_KEY);
        encryptedStrings[21] = decryptString(21849, 0x79f07c2096d5e1dL ^ DEC_KEY);
        encryptedStrings[22] = decryptString(23316, 0x1c58cf4b7acbd1fdL ^ DEC_KEY);
        // float at 23 is the last Class slot before byte. The run from index 24 through 60, which
        // is 37 slots, holds only strings.
        encryptedStrings[23] = float.class;
        decryptedCache[23] = decryptString(14930, 0x4eb914e3065031e8L ^ DEC_KEY);
        encryptedStrings[24] = decryptString(20308, 0x7990b94ec4e24462L ^ DEC_KEY);
        encryptedStrings[25] = decryptString(4128, 0xfa8b6319fe59ba2L ^ DEC_KEY);
        encryptedStrings[26] = decryptString(18098, 0x74318ab98b2cd3aL ^ DEC_KEY);
        encryptedStrings[27] = decryptString(10474, 0x2cbedfe16707a308L ^ DEC_KEY);
        encryptedStrings[28] = decryptString(15559, 0x31cb7640e581b627L ^ DEC_KEY);
        encryptedStrings[29] = decryptString(8367, 0x34589b4e1fdc2bdaL ^ DEC_KEY);
        // Each string slot has its own long constant, so two slots never share a second argument
        // even when DEC_KEY is the same for all of them.
        encryptedStrings[30] = decryptString(1535, 0x2fd717d193d0eefL ^ DEC_KEY);
        encryptedStrings[31] = decryptString(49, 0x71a43d1126c00b85L ^ DEC_KEY);
        encryptedStrings[32] = decryptString(7217, 0x1bf8d67422c896f3L ^ DEC_KEY);
        encryptedStrings[33] = decryptString(6753, 0x2a5c10ee7c4a1149L ^ DEC_KEY);
        encryptedStrings[34] = decryptString(12703, 0x26f74e83e0c83a6aL ^ DEC_KEY);
        encryptedStrings[35] = decryptString(24495, 0x2b1e19177e4a5472L ^ DEC_KEY);
        encryptedStrings[36] = decryptString(14310, 0x42a92d0e80873d32L ^ DEC_KEY);
        encryptedStrings[37] = decryptString(17357, 0x35e36a8d9deac8a2L ^ DEC_KEY);
        encryptedStrings[38] = decryptString(314, 0x2417bdf573470a20L ^ DEC_KEY);
        encryptedStrings[39] = decryptString(14304, 0x6e25073550fd3c4eL ^ DEC_KEY);
        encryptedStrings[40] = decryptString(28341, 0x6666664907e56558L ^ DEC_KEY);
        encryptedStrings[41] = decryptString(15004, 0x45edd2bc63be317fL ^ DEC_KEY);
        encryptedStrings[42] = decryptString(15100, 0x64cefd66804eb1f5L ^ DEC_KEY);
        encryptedStrings[43] = decryptString(7597, 0x50790727cce1166bL ^ DEC_KEY);
        encryptedStrings[44] = decryptString(23505, 0x7f44ab8456afd0f5L ^ DEC_KEY);
        encryptedStrings[45] = decryptString(13185, 0x78398dd6b740b867L ^ DEC_KEY);
        encryptedStrings[46] = decryptString(25988, 0x398b8e8b07906ebfL ^ DEC_KEY);
        encryptedStrings[47] = decryptString(26289, 0x1199d2751e6d6dc5L ^ DEC_KEY);
        encryptedStrings[48] = decryptString(26474, 0x1a8e1c137b86ecd9L ^ DEC_KEY);
        encryptedStrings[49] = decryptString(11494, 0x4198ad49f9642754L ^ DEC_KEY);
        // The calls run in ascending index order. Since each slot is assigned exactly once, a
        // given index keeps the first and only value written here.
        encryptedStrings[50] = decryptString(12539, 0x1cde2f2c3f9bb25L ^ DEC_KEY);
        encryptedStrings[51] = decryptString(13068, 0x581dfcacffc039deL ^ DEC_KEY);
        encryptedStrings[52] = decryptString(12054, 0x61d8e3d984dca4b9L ^ DEC_KEY);
        encryptedStrings[53] = decryptString(3984, 0x3309efb11eb304ddL ^ DEC_KEY);
        encryptedStrings[54] = decryptString(30716, 0x891036a9d497c23L ^ DEC_KEY);
        encryptedStrings[55] = decryptString(1076, 0xb67b1b5db9f8fc4L ^ DEC_KEY);
        encryptedStrings[56] = decryptString(16503, 0x22df0095d610cb9bL ^ DEC_KEY);
        encryptedStrings[57] = decryptString(31315, 0x21137e76d3571d9L ^ DEC_KEY);
        encryptedStrings[58] = decryptString(6504, 0x1280df300c6412d3L ^ DEC_KEY);
        encryptedStrings[59] = decryptString(17314, 0x720acd86aaf4483bL ^ DEC_KEY);
        encryptedStrings[60] = decryptString(17293, 0x40107c2ad6dbc8f6L ^ DEC_KEY);
        // byte at 61 is the ninth and last Class slot. After it, indices 62 through 300, which is
        // 239 slots, are all strings.
        encryptedStrings[61] = byte.class;
        // The highest decryptedCache index written anywhere in this method is 61, which is why
        // that array needs at least 62 entries.
        decryptedCache[61] = decryptString(23514, 0x13d9c389ee7a5032L ^ DEC_KEY);
        encryptedStrings[62] = decryptString(4896, 0x488bed6f958c987fL ^ DEC_KEY);
        encryptedStrings[63] = decryptString(28542, 0x786336fbf3356403L ^ DEC_KEY);
        encryptedStrings[64] = decryptString(17611, 0x68ef67bf981f4f04L ^ DEC_KEY);
        encryptedStrings[65] = decryptString(10485, 0x2ad5bc0d450f2211L ^ DEC_KEY);
        encryptedStrings[66] = decryptString(636, 0x33e2d09088940935L ^ DEC_KEY);
        encryptedStrings[67] = decryptString(22147, 0xd5b3fbd978f5d1fL ^ DEC_KEY);
        encryptedStrings[68] = decryptString(29317, 0x21f28d5f2bbbf935L ^ DEC_KEY);
        encryptedStrings[69] = decryptString(31433, 0x1cfed181c539f131L ^ DEC_KEY);
        encryptedStrings[70] = decryptString(13479, 0x2c8d1a7f863d3fd6L ^ DEC_KEY);
        encryptedStrings[71] = decryptString(31958, 0x6141bdad74d97718L ^ DEC_KEY);
        encryptedStrings[72] = decryptString(30416, 0x5a88382843d6fd24L ^ DEC_KEY);
        encryptedStrings[73] = decryptString(20771, 0x39195aa399445aa6L ^ DEC_KEY);
        encryptedStrings[74] = decryptString(1450, 0x123f81656cef0ed9L ^ DEC_KEY);
        encryptedStrings[75] = decryptString(21847, 0x68e405d8dca05e37L ^ DEC_KEY);
        encryptedStrings[76] = decryptString(27431, 0x178281252dc3e1c6L ^ DEC_KEY);
        encryptedStrings[77] = decryptString(25395, 0x1bcc44b179b969e0L ^ DEC_KEY);
        encryptedStrings[78] = decryptString(14501, 0x7510b0a727443367L ^ DEC_KEY);
        // The selector values are spread without pattern across the table; here 24242 at index 79
        // is followed by 12487 at index 80. Nothing in this method relies on their order.
        encryptedStrings[79] = decryptString(24242, 0x269644e20e1e55fdL ^ DEC_KEY);
        encryptedStrings[80] = decryptString(12487, 0x31c1bb8266d73bdaL ^ DEC_KEY);
        encryptedStrings[81] = decryptString(3754, 0x3ae45e732fd1050dL ^ DEC_KEY);
        encryptedStrings[82] = decryptString(27370, 0x582759cd0256602dL ^ DEC_KEY);
        encryptedStrings[83] = decryptString(4316, 0xac9602ead589be3L ^ DEC_KEY);
        encryptedStrings[84] = decryptString(10803, 0x139039a402d3a1cfL ^ DEC_KEY);
        encryptedStrings[85] = decryptString(22127, 0x3dd3bb6ba318dd2fL ^ DEC_KEY);
        encryptedStrings[86] = decryptString(24520, 0x2326f4d2ddbdd50bL ^ DEC_KEY);
        encryptedStrings[87] = decryptString(28675, 0x1a312300ca3dfbedL ^ DEC_KEY);
        encryptedStrings[88] = decryptString(8627, 0x3628bc49beb32a87L ^ DEC_KEY);
        encryptedStrings[89] = decryptString(17304, 0x17de29fbcbe0c871L ^ DEC_KEY);
        encryptedStrings[90] = decryptString(22930, 0x465bf761a73d239L ^ DEC_KEY);
        encryptedStrings[91] = decryptString(8065, 0x1c36513ec0bd144cL ^ DEC_KEY);
        encryptedStrings[92] = decryptString(30770, 0x4718e0cb65d1731cL ^ DEC_KEY);
        encryptedStrings[93] = decryptString(12922, 0x557d579eeef53891L ^ DEC_KEY);
        encryptedStrings[94] = decryptString(26695, 0x6521e29e8f04e348L ^ DEC_KEY);
        encryptedStrings[95] = decryptString(18363, 0xdece5d5ce34c50L ^ DEC_KEY);
        encryptedStrings[96] = decryptString(24040, 0x2abc300d066c56fdL ^ DEC_KEY);
        encryptedStrings[97] = decryptString(4035, 0x5bc903a84b24845eL ^ DEC_KEY);
        encryptedStrings[98] = decryptString(17793, 0x55aa1c062aafce0aL ^ DEC_KEY);
        encryptedStrings[99] = decryptString(5326, 0x6d9a351e8b5f1fddL ^ DEC_KEY);
        encryptedStrings[100] = decryptString(30371, 0x1123c7abf9767d82L ^ DEC_KEY);
        encryptedStrings[101] = decryptString(1199, 0x66721e3084f8fedL ^ DEC_KEY);
        encryptedStrings[102] = decryptString(28408, 0x33ebd5e86f0ae51cL ^ DEC_KEY);
        encryptedStrings[103] = decryptString(30666, 0x6d3fc2baabcc7d17L ^ DEC_KEY);
        encryptedStrings[104] = decryptString(2779, 0x67daabc7eccb819cL ^ DEC_KEY);
        encryptedStrings[105] = decryptString(14538, 0x6c06b7ebb3993343L ^ DEC_KEY);
        encryptedStrings[106] = decryptString(6055, 0x72b2959c62f21ccaL ^ DEC_KEY);
        encryptedStrings[107] = decryptString(25574, 0x1d21991e829ee8b6L ^ DEC_KEY);
        encryptedStrings[108] = decryptString(1926, 0x2b4e47b09fe80cc7L ^ DEC_KEY);
        // The long constants are fixed per slot. Changing one alters only that slot's argument,
        // while changing key or HASH_KEY alters every slot at once.
        encryptedStrings[109] = decryptString(30806, 0x1d877b53b242f387L ^ DEC_KEY);
        encryptedStrings[110] = decryptString(1665, 0x6f2c35e144f80dedL ^ DEC_KEY);
        encryptedStrings[111] = decryptString(32225, 0x6880e2560b8a7632L ^ DEC_KEY);
        encryptedStrings[112] = decryptString(13858, 0x602dfa0388f7bd5bL ^ DEC_KEY);
        encryptedStrings[113] = decryptString(28212, 0x3bb73a22c569e5f1L ^ DEC_KEY);
        encryptedStrings[114] = decryptString(21230, 0x48fa7af5a35059baL ^ DEC_KEY);
        encryptedStrings[115] = decryptString(332, 0x77ab4b05ece38a0fL ^ DEC_KEY);
        encryptedStrings[116] = decryptString(2660, 0x1b9b4abb0c3a8178L ^ DEC_KEY);
        encryptedStrings[117] = decryptString(15965, 0x71412003c465b4beL ^ DEC_KEY);
        encryptedStrings[118] = decryptString(1505, 0x39131bfd00788eefL ^ DEC_KEY);
        encryptedStrings[119] = decryptString(16614, 0x5a2728ef6fc7cbecL ^ DEC_KEY);
        encryptedStrings[120] = decryptString(11552, 0x3c2a85c321eb2666L ^ DEC_KEY);
        encryptedStrings[121] = decryptString(12717, 0x72ed522d4c363a5fL ^ DEC_KEY);
        encryptedStrings[122] = decryptString(14831, 0x16952f810a48b330L ^ DEC_KEY);
        encryptedStrings[123] = decryptString(29331, 0x5fcdc3770d5779b0L ^ DEC_KEY);
        encryptedStrings[124] = decryptString(20473, 0x13319798c2f54403L ^ DEC_KEY);
        encryptedStrings[125] = decryptString(18548, 0x629d7916a1ef4347L ^ DEC_KEY);
        encryptedStrings[126] = decryptString(29239, 0x5f92040011d57954L ^ DEC_KEY);
        encryptedStrings[127] = decryptString(12187, 0x6adf011b587fa471L ^ DEC_KEY);
        encryptedStrings[128] = decryptString(18984, 0x72462341524f41c8L ^ DEC_KEY);
        encryptedStrings[129] = decryptString(21865, 0x64578ca551c4de50L ^ DEC_KEY);
        encryptedStrings[130] = decryptString(14682, 0x3b0b3fd922603210L ^ DEC_KEY);
        encryptedStrings[131] = decryptString(2862, 0x4b0342eaa7600083L ^ DEC_KEY);
        encryptedStrings[132] = decryptString(21382, 0x51c227ab94cd5813L ^ DEC_KEY);
        encryptedStrings[133] = decryptString(22800, 0x20b55582ae8a5281L ^ DEC_KEY);
        encryptedStrings[134] = decryptString(19733, 0x3be1e375a32947d3L ^ DEC_KEY);
        encryptedStrings[135] = decryptString(6766, 0x4eeff5dd6f86116eL ^ DEC_KEY);
        encryptedStrings[136] = decryptString(4081, 0x5a70c7c99be30428L ^ DEC_KEY);
        encryptedStrings[137] = decryptString(14790, 0x4963eff45beab241L ^ DEC_KEY);
        encryptedStrings[138] = decryptString(29967, 0x4ace6ab07117ef2L ^ DEC_KEY);
        encryptedStrings[139] = decryptString(5150, 0x1e1c58a9f39f9f20L ^ DEC_KEY);
        encryptedStrings[140] = decryptString(3533, 0x66665d7f154186aaL ^ DEC_KEY);
        encryptedStrings[141] = decryptString(19720, 0x66937873f362c64dL ^ DEC_KEY);
        // Selector 30705 is used here at index 142 and again at index 263 with a different long. A
        // selector alone therefore does not identify an entry; the two arguments together decide
        // it.
        encryptedStrings[142] = decryptString(30705, 0x58143b058f727ce9L ^ DEC_KEY);
        encryptedStrings[143] = decryptString(13397, 0x2d4323db813f3fc6L ^ DEC_KEY);
        encryptedStrings[144] = decryptString(23442, 0x6900d62ea8d8517aL ^ DEC_KEY);
        encryptedStrings[145] = decryptString(19353, 0x4ca8052727b5c078L ^ DEC_KEY);
        encryptedStrings[146] = decryptString(14625, 0x697cf753a90e3222L ^ DEC_KEY);
        encryptedStrings[147] = decryptString(30477, 0x66c61dae66b67cafL ^ DEC_KEY);
        encryptedStrings[148] = decryptString(23072, 0x572dd7dc2ba75199L ^ DEC_KEY);
        encryptedStrings[149] = decryptString(10500, 0x28f936ae2023a22eL ^ DEC_KEY);
        encryptedStrings[150] = decryptString(28379, 0x7cebd42465bbe589L ^ DEC_KEY);
        // Selector 13667 first appears here at index 151. It returns at index 179 with another
        // long, so both calls can yield different results.
        encryptedStrings[151] = decryptString(13667, 0x7422ac8724633fb6L ^ DEC_KEY);
        encryptedStrings[152] = decryptString(14562, 0x4a77cd2ce8cb37cL ^ DEC_KEY);
        encryptedStrings[153] = decryptString(6850, 0x7e9de7e40e3091beL ^ DEC_KEY);
        encryptedStrings[154] = decryptString(15839, 0xc9d1cc223d7b653L ^ DEC_KEY);
        encryptedStrings[155] = decryptString(18331, 0xaf141954ebd4c65L ^ DEC_KEY);
        encryptedStrings[156] = decryptString(6515, 0xfc000ae8eab93b2L ^ DEC_KEY);
        encryptedStrings[157] = decryptString(8502, 0x33fb51a011f82af6L ^ DEC_KEY);
        encryptedStrings[158] = decryptString(23706, 0x34bee01f744257a0L ^ DEC_KEY);
        encryptedStrings[159] = decryptString(173, 0x1c26c8276ff28a7aL ^ DEC_KEY);
        encryptedStrings[160] = decryptString(30740, 0x7997ee88b2f77363L ^ DEC_KEY);
        encryptedStrings[161] = decryptString(22911, 0x1a2aea87566b521dL ^ DEC_KEY);
        encryptedStrings[162] = decryptString(26762, 0x4a86d397f2b0e3e1L ^ DEC_KEY);
        encryptedStrings[163] = decryptString(790, 0x2a8af7ddbeb38800L ^ DEC_KEY);
        encryptedStrings[164] = decryptString(2591, 0x155824a595aa8179L ^ DEC_KEY);
        encryptedStrings[165] = decryptString(12158, 0x5d51322e8e59a475L ^ DEC_KEY);
        encryptedStrings[166] = decryptString(2105, 0x1a4f0a13d5ca03f8L ^ DEC_KEY);
        encryptedStrings[167] = decryptString(11509, 0x4bf51a4c214fa78dL ^ DEC_KEY);
        encryptedStrings[168] = decryptString(28475, 0x5b3fd54e04fc640eL ^ DEC_KEY);
        encryptedStrings[169] = decryptString(17397, 0x5dd5b9c2a72dc8acL ^ DEC_KEY);
        encryptedStrings[170] = decryptString(305, 0x45b20a8f579d8a98L ^ DEC_KEY);
        encryptedStrings[171] = decryptString(21809, 0x1ab6811dbbc15eb5L ^ DEC_KEY);
        encryptedStrings[172] = decryptString(32210, 0x50963693bb38f64aL ^ DEC_KEY);
        encryptedStrings[173] = decryptString(28490, 0x1d00d1bac2fa641dL ^ DEC_KEY);
        encryptedStrings[174] = decryptString(7579, 0x20d3520f6020164bL ^ DEC_KEY);
        encryptedStrings[175] = decryptString(11438, 0x3757697bcb0c2757L ^ DEC_KEY);
        encryptedStrings[176] = decryptString(31072, 0x25730ed9c732f3baL ^ DEC_KEY);
        encryptedStrings[177] = decryptString(13966, 0x5018869d58d6bd01L ^ DEC_KEY);
        encryptedStrings[178] = decryptString(4330, 0x7adf307387ce1a22L ^ DEC_KEY);
        // Selector 13667 again, after its first use at index 151. Only the second argument
        // separates the two calls, which is why that long must stay paired with this line.
        encryptedStrings[179] = decryptString(13667, 0x726af1a1169ebf81L ^ DEC_KEY);
        encryptedStrings[180] = decryptString(29553, 0x2c3c8c65d906f810L ^ DEC_KEY);
        // Selector 21063 first appears here at index 181. It is reused at index 236 with a
        // different long constant.
        encryptedStrings[181] = decryptString(21063, 0x3e27b8cdc5f4595cL ^ DEC_KEY);
        encryptedStrings[182] = decryptString(29888, 0x1faba67bb8b97e0aL ^ DEC_KEY);
        encryptedStrings[183] = decryptString(21594, 0x373e7a8136995f5cL ^ DEC_KEY);
        encryptedStrings[184] = decryptString(9205, 0x243d2cfbc18728f8L ^ DEC_KEY);
        encryptedStrings[185] = decryptString(16028, 0x456b0c5b16133599L ^ DEC_KEY);
        encryptedStrings[186] = decryptString(19256, 0x7233f0f1d366c051L ^ DEC_KEY);
        encryptedStrings[187] = decryptString(12663, 0x3848413c5ca8ba12L ^ DEC_KEY);
        encryptedStrings[188] = decryptString(7789, 0x3f5f2d0913a515cdL ^ DEC_KEY);
        encryptedStrings[189] = decryptString(6131, 0x4470fdad47a69c0cL ^ DEC_KEY);
        encryptedStrings[190] = decryptString(11946, 0x66ad4bdb88a7247bL ^ DEC_KEY);
        encryptedStrings[191] = decryptString(9955, 0x7ad06c71ea1aadcfL ^ DEC_KEY);
        encryptedStrings[192] = decryptString(10146, 0x3fcc53ab0b912cdcL ^ DEC_KEY);
        encryptedStrings[193] = decryptString(289, 0x245062ed0fbb0afaL ^ DEC_KEY);
        encryptedStrings[194] = decryptString(17965, 0x44226fb726d74d39L ^ DEC_KEY);
        encryptedStrings[195] = decryptString(723, 0x3514dfbf3f730901L ^ DEC_KEY);
        encryptedStrings[196] = decryptString(28557, 0x399f16f0a74ee49aL ^ DEC_KEY);
        encryptedStrings[197] = decryptString(27592, 0x6fdfd4e35125e0a2L ^ DEC_KEY);
        encryptedStrings[198] = decryptString(29406, 0x38327db7c3e7f94aL ^ DEC_KEY);
        encryptedStrings[199] = decryptString(29578, 0x372471504a88780aL ^ DEC_KEY);
        encryptedStrings[200] = decryptString(18421, 0x194ff83d5d17ccabL ^ DEC_KEY);
        encryptedStrings[201] = decryptString(12457, 0x53cf96eac623ba65L ^ DEC_KEY);
        encryptedStrings[202] = decryptString(18436, 0x4e4e6dbc93dbc334L ^ DEC_KEY);
        encryptedStrings[203] = decryptString(30137, 0x5dafa68d0928fe18L ^ DEC_KEY);
        encryptedStrings[204] = decryptString(1249, 0x417146dc82f0f3dL ^ DEC_KEY);
        encryptedStrings[205] = decryptString(26353, 0x33ebee8d09d2ed5bL ^ DEC_KEY);
        encryptedStrings[206] = decryptString(3859, 0x6fa6282e80d90481L ^ DEC_KEY);
        encryptedStrings[207] = decryptString(24194, 0xdec4e1b5fca5558L ^ DEC_KEY);
        encryptedStrings[208] = decryptString(24740, 0x111495f11b4b6b8dL ^ DEC_KEY);
        encryptedStrings[209] = decryptString(6636, 0x7459ddee30e692deL ^ DEC_KEY);
        encryptedStrings[210] = decryptString(31613, 0x7157b7f28ee1f0b6L ^ DEC_KEY);
        encryptedStrings[211] = decryptString(20746, 0x26cf88568b575abcL ^ DEC_KEY);
        encryptedStrings[212] = decryptString(9919, 0x7437cd993d97ad76L ^ DEC_KEY);
        encryptedStrings[213] = decryptString(454, 0x2cd23d55cd760a23L ^ DEC_KEY);
        encryptedStrings[214] = decryptString(7463, 0x46872b1a26eb961bL ^ DEC_KEY);
        encryptedStrings[215] = decryptString(8645, 0x31a98405bfcaaa89L ^ DEC_KEY);
        encryptedStrings[216] = decryptString(19032, 0x796fa84c4f3fc192L ^ DEC_KEY);
        encryptedStrings[217] = decryptString(10994, 0x23892e5bea24a02eL ^ DEC_KEY);
        encryptedStrings[218] = decryptString(15172, 0x3d4bdf490b1fb091L ^ DEC_KEY);
        encryptedStrings[219] = decryptString(11002, 0x47ea924ab87421acL ^ DEC_KEY);
        encryptedStrings[220] = decryptString(14038, 0x6442c1e785f33c3bL ^ DEC_KEY);
        encryptedStrings[221] = decryptString(31375, 0x6c77fa49e917158L ^ DEC_KEY);
        encryptedStrings[222] = decryptString(25115, 0xc8c9667a94e93dL ^ DEC_KEY);
        encryptedStrings[223] = decryptString(4524, 0x456999b8ec519ae4L ^ DEC_KEY);
        encryptedStrings[224] = decryptString(11962, 0x1653fb9c358ba477L ^ DEC_KEY);
        encryptedStrings[225] = decryptString(24298, 0x195719c0f7e7d55bL ^ DEC_KEY);
        encryptedStrings[226] = decryptString(5908, 0x39e8505064519c0aL ^ DEC_KEY);
        encryptedStrings[227] = decryptString(28996, 0x7fbd2ce9f007a8cL ^ DEC_KEY);
        encryptedStrings[228] = decryptString(3622, 0x3deb248e0917057dL ^ DEC_KEY);
        encryptedStrings[229] = decryptString(10966, 0x7ea7eb903cffa1c4L ^ DEC_KEY);
        encryptedStrings[230] = decryptString(20904, 0xc1354c7870cdb71L ^ DEC_KEY);
        encryptedStrings[231] = decryptString(31948, 0x10937d8f13657742L ^ DEC_KEY);
        encryptedStrings[232] = decryptString(29335, 0x4863091ee117f92fL ^ DEC_KEY);
        encryptedStrings[233] = decryptString(12395, 0x65e6cbbd432bbb1dL ^ DEC_KEY);
        encryptedStrings[234] = decryptString(20836, 0x4150161c83805b83L ^ DEC_KEY);
        encryptedStrings[235] = decryptString(13659, 0x7a464a746be0be7bL ^ DEC_KEY);
        // Selector 21063 again, after its use at index 181. Swapping the two long constants
        // between these slots would swap what the two indices receive.
        encryptedStrings[236] = decryptString(21063, 0x2c7dd064ff9c595eL ^ DEC_KEY);
        encryptedStrings[237] = decryptString(27969, 0x48a71728c09066edL ^ DEC_KEY);
        encryptedStrings[238] = decryptString(2725, 0x4ee07715a9c78171L ^ DEC_KEY);
        encryptedStrings[239] = decryptString(31957, 0x3e68f6fef2c877b1L ^ DEC_KEY);
        encryptedStrings[240] = decryptString(14294, 0x395764a2b8c93d0eL ^ DEC_KEY);
        encryptedStrings[241] = decryptString(26664, 0x2b82a3773694e366L ^ DEC_KEY);
        encryptedStrings[242] = decryptString(10785, 0x2f3b1ce7b221a1edL ^ DEC_KEY);
        encryptedStrings[243] = decryptString(89, 0x4f1dc6146c610ba2L ^ DEC_KEY);
        encryptedStrings[244] = decryptString(19592, 0x36539910ea2cc78aL ^ DEC_KEY);
        encryptedStrings[245] = decryptString(20488, 0x40215c8b49f8db54L ^ DEC_KEY);
        encryptedStrings[246] = decryptString(2212, 0x6dc0bc04b0090301L ^ DEC_KEY);
        encryptedStrings[247] = decryptString(14888, 0x4b6e09558e30b1ebL ^ DEC_KEY);
        encryptedStrings[248] = decryptString(9782, 0x3a86567f0f862d49L ^ DEC_KEY);
        encryptedStrings[249] = decryptString(10663, 0x7fb450f6b9f12221L ^ DEC_KEY);
        encryptedStrings[250] = decryptString(31589, 0x2060a6d2c4dcf00dL ^ DEC_KEY);
        encryptedStrings[251] = decryptString(18368, 0x112b173cadf74cebL ^ DEC_KEY);
        encryptedStrings[252] = decryptString(26869, 0x7914cb3fa4ade23aL ^ DEC_KEY);
        encryptedStrings[253] = decryptString(16670, 0x154eefd1813eca39L ^ DEC_KEY);
        encryptedStrings[254] = decryptString(30702, 0x73a117f55ffefd2bL ^ DEC_KEY);
        encryptedStrings[255] = decryptString(2593, 0x2b59e0828db819eL ^ DEC_KEY);
        encryptedStrings[256] = decryptString(10363, 0x7e8d73c1a845a377L ^ DEC_KEY);
        encryptedStrings[257] = decryptString(14755, 0x16ff0472df45b292L ^ DEC_KEY);
        encryptedStrings[258] = decryptString(1144, 0x4a09c4e058ab8ea6L ^ DEC_KEY);
        encryptedStrings[259] = decryptString(15805, 0x782c6ed1b33b600L ^ DEC_KEY);
        encryptedStrings[260] = decryptString(29644, 0x64ef8095397787bL ^ DEC_KEY);
        encryptedStrings[261] = decryptString(15047, 0xd631c6d8a2231c6L ^ DEC_KEY);
        encryptedStrings[262] = decryptString(25948, 0x5e4d4ef8d1bbeeccL ^ DEC_KEY);
        encryptedStrings[263] = decryptString(30705, 0x1a6ac86e7455fcccL ^ DEC_KEY);
        // Selector 14234 first appears here at index 264. It recurs at index 292 with another
        // long.
        encryptedStrings[264] = decryptString(14234, 0x14c8fbb8c215bc4cL ^ DEC_KEY);
        encryptedStrings[265] = decryptString(30283, 0x64a165c909ae7caeL ^ DEC_KEY);
        encryptedStrings[266] = decryptString(17613, 0x1d4f6e32cb5e4fb7L ^ DEC_KEY);
        encryptedStrings[267] = decryptString(26447, 0x58d5dd31eb336c48L ^ DEC_KEY);
        encryptedStrings[268] = decryptString(13876, 0x7e5e7ad8bc373d46L ^ DEC_KEY);
        encryptedStrings[269] = decryptString(2187, 0x2bb4f8773c48837cL ^ DEC_KEY);
        encryptedStrings[270] = decryptString(25804, 0x43a4ec5a8986ef14L ^ DEC_KEY);
        encryptedStrings[271] = decryptString(18863, 0xed93ddb0c9dc22eL ^ DEC_KEY);
        encryptedStrings[272] = decryptString(9262, 0x670d4aed3dd7afb8L ^ DEC_KEY);
        encryptedStrings[273] = decryptString(24590, 0x2cfde50b5dd16b56L ^ DEC_KEY);
        encryptedStrings[274] = decryptString(912, 0x20bce139a73d08b5L ^ DEC_KEY);
        encryptedStrings[275] = decryptString(8992, 0x839ee8d7653a895L ^ DEC_KEY);
        encryptedStrings[276] = decryptString(6687, 0x164245cb76f4913dL ^ DEC_KEY);
        encryptedStrings[277] = decryptString(30162, 0x4781c25448ad7e6cL ^ DEC_KEY);
        encryptedStrings[278] = decryptString(16523, 0x192b675bb434cbfbL ^ DEC_KEY);
        // Each string slot depends on three inputs: its selector, its own constant and DEC_KEY.
        // Nothing computed for one slot carries over to the next.
        encryptedStrings[279] = decryptString(8649, 0x77d84917b12baad8L ^ DEC_KEY);
        encryptedStrings[280] = decryptString(20813, 0x697881f3220b5b9dL ^ DEC_KEY);
        encryptedStrings[281] = decryptString(30608, 0x23d072b942cfc07L ^ DEC_KEY);
        encryptedStrings[282] = decryptString(10558, 0x2f4489e4eb2d22c8L ^ DEC_KEY);
        encryptedStrings[283] = decryptString(32716, 0x7331bcb6f871f4c8L ^ DEC_KEY);
        encryptedStrings[284] = decryptString(27463, 0x6759e87ad9a160e3L ^ DEC_KEY);
        encryptedStrings[285] = decryptString(27019, 0xbd64f976d5de34fL ^ DEC_KEY);
        encryptedStrings[286] = decryptString(13538, 0x4ca32bebbcc6bf0dL ^ DEC_KEY);
        encryptedStrings[287] = decryptString(4553, 0x548b131ffb279a9aL ^ DEC_KEY);
        encryptedStrings[288] = decryptString(16302, 0x9a45aac46634ffL ^ DEC_KEY);
        encryptedStrings[289] = decryptString(8985, 0x6f970969bdd4a8baL ^ DEC_KEY);
        encryptedStrings[290] = decryptString(5733, 0x5edfe913f1221d5dL ^ DEC_KEY);
        encryptedStrings[291] = decryptString(6270, 0x42d1b6f6a99792b7L ^ DEC_KEY);
        // Selector 14234 again, after its use at index 264. As with the other repeated selectors,
        // the long constant is what keeps the two entries apart.
        encryptedStrings[292] = decryptString(14234, 0x44e46248d6d5bd51L ^ DEC_KEY);
        encryptedStrings[293] = decryptString(99, 0x2640673d71d48ba7L ^ DEC_KEY);
        encryptedStrings[294] = decryptString(28535, 0x32c1a986c03ee4cbL ^ DEC_KEY);
        encryptedStrings[295] = decryptString(12233, 0x195f4625cd75a4d6L ^ DEC_KEY);
        encryptedStrings[296] = decryptString(9422, 0x1bc1aa0cf0762f54L ^ DEC_KEY);
        encryptedStrings[297] = decryptString(7209, 0x582e4ddc2121978fL ^ DEC_KEY);
        encryptedStrings[298] = decryptString(10786, 0xa6a162f632a20f4L ^ DEC_KEY);
        encryptedStrings[299] = decryptString(2712, 0x45bb665a2746007eL ^ DEC_KEY);
        // Index 300 is the last slot, which sets the 301-entry minimum for encryptedStrings. When
        // the method returns normally, every index from 0 to 300 has been assigned exactly once.
        encryptedStrings[300] = decryptString(27270, 0x7f74bd4e3691e1d3L ^ DEC_KEY);
    }
}
