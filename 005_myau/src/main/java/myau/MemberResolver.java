/*
 * Turns two long keys into an index into a static table of stored strings, decodes that entry once
 * with a repeating six-value XOR key, and keeps the result in a parallel cache. Callers read the
 * text from decryptedCache at the returned index, so later calls that reach the same index return
 * at once.
 */
package myau;

public class MemberResolver {
    /**
     * Holds the stored entries; only String entries are decoded, and index i pairs with
     * decryptedCache[i].
     */
    private static final Object[] encryptedStrings;
    private static final String[] decryptedCache;

    // Decodes the entry selected by the two key halves into the cache and returns its index.
    private static int decryptToCache(long dA, long dB) {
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
}
