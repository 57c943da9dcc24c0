/*
 * Holds a few page-reading values (start time, progress, last page, score) behind plain getters
 * and setters. It also has a static routine that turns one entry of a shared encoded string table
 * into a plain string. decodeString reads the encoded array and the result cache, both borrowed
 * from StatsTracker. It picks an 8-bit offset from the entry's first character, derives two
 * running keys from id1, and XORs even and odd characters with separate key streams. Results are
 * interned and stored back in the cache, so later calls with the same id0 return the stored string
 * without reading id1.
 */
package app.Errors.tasks;

import java.util.ConcurrentModificationException;

/**
 * Instances carry only independent per-object state; the static decoding members never read or
 * write any instance field.
 */
public class BasePageTask {

    /**
     * Starts at -1 rather than 0, so a fresh instance reports -1 until setLastPage stores a value;
     * the setter accepts any long without checks.
     */
    private long lastPage = -1L;
    /**
     * Explicitly 0.0, the same as the default; setProgress stores any double unchanged, including
     * negative values, NaN or values above 1.
     */
    private double progress = 0.0;
    /**
     * Not initialised, so getStartTime returns 0 until setStartTime is called; the unit is
     * whatever the caller passes in.
     */
    private long startTime;
    /**
     * Private and assigned nowhere in this class, so getScore returns the default 0.0.
     */
    private double score;
    private long bookId;
    private long cachedKey;
    private String title;
    private int offset;

    /**
     * Holds the same array object as StatsTracker.ArrowButtonLeft, not a copy. decodeString copies
     * an entry's characters before changing them, so this table itself is never written here.
     */
    private static final String[] encodedStrings = app.feature.tracker.StatsTracker.ArrowButtonLeft;
    /**
     * Aliases StatsTracker.foundChest, so decoded strings stored here are visible through that
     * field too. A null entry means not yet decoded. Both arrays must be at least as long as every
     * index that callers' id0 values produce, or ArrayIndexOutOfBoundsException follows.
     */
    private static final String[] decodedCache = app.feature.tracker.StatsTracker.foundChest;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public double getProgress() {
        return progress;
    }

    public void setLastPage(long lastPage) {
        this.lastPage = lastPage;
    }

    public long getLastPage() {
        return lastPage;
    }

    public double getScore() {
        return score;
    }

    /**
     * Returns its argument unchanged. Java picks it only when the argument's static type is
     * ConcurrentModificationException; the catch blocks below cast to RuntimeException and so call
     * the other overload.
     */
    private static ConcurrentModificationException unwrap(ConcurrentModificationException exception) {
        return exception;
    }

    // Decodes the string at the index derived from id0 with keys taken from id1, caching the result.
    public static String decodeString(int id0, int id1) {
        // XOR with 0x76cc, then masking to 16 bits, yields an index in 0..65535 even for negative
        // id0. For example, id0 0x76cc gives index 0 and id0 0x76cd gives 1. Because of the mask,
        // id0 values that differ only above bit 15 map to the same entry.
        int coderId = (id0 ^ 0x76cc) & 0xffff;
        // The null check and the later store are not synchronised, so two threads may both decode
        // the same entry; each stores an equal interned string, so callers still get one value.
        if (decodedCache[coderId] == null) {
            // toCharArray returns a fresh array, so decoding in place leaves the table entry
            // intact. An empty entry makes the enc[0] read below throw
            // ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException here.
            char[] enc = encodedStrings[coderId].toCharArray();
            int mod;
            try {
                // Only the low 8 bits of the first character select the offset, so chars 0x41 and
                // 0x141 choose the same case. Every branch assigns mod, which Java requires before
                // its use below, and every assigned value lies in 0..255. The first character is
                // still XORed in the loop like the rest, so it also appears in the output.
                switch (enc[0] & 0xff) {
                // Written first but reached only for 255, since every value 0..254 of enc[0] &
                // 0xff has its own case.
                default:
                    mod = 201;
                    break;

                case 0:
                    mod = 23;
                    break;

                case 1:
                    mod = 195;
                    break;

                case 2:
                    mod = 183;
                    break;

                case 3:
                    mod = 127;
                    break;

                case 4:
                    mod = 4;
                    break;

                case 5:
                    mod = 176;
                    break;

                case 6:
                    mod = 102;
                    break;

                case 7:
                    mod = 35;
                    break;

                case 8:
                    mod = 220;
                    break;

                case 9:
                    mod = 33;
                    break;

                case 10:
                    mod = 193;
                    break;

                case 11:
                    mod = 50;
                    break;

                case 12:
                    mod = 103;
                    break;

                case 13:
                    mod = 82;
                    break;

                case 14:
                    mod = 250;
                    break;

                case 15:
                    mod = 67;
                    break;

                case 16:
                    mod = 169;
                    break;

                case 17:
                    mod = 46;
                    break;

                case 18:
                    mod = 77;
                    break;

                case 19:
                    mod = 229;
                    break;

                case 20:
                    mod = 72;
                    break;

                case 21:
                    mod = 99;
                    break;

                case 22:
                    mod = 112;
                    break;

                case 23:
                    mod = 131;
                    break;

                case 24:
                    mod = 38;
                    break;

                case 25:
                    mod = 45;
                    break;

                case 26:
                    mod = 107;
                    break;

                case 27:
                    mod = 210;
                    break;

                case 28:
                    mod = 18;
                    break;

                case 29:
                    mod = 44;
                    break;

                case 30:
                    mod = 104;
                    break;

                case 31:
                    mod = 223;
                    break;

                case 32:
                    mod = 116;
                    break;

                case 33:
                    mod = 219;
                    break;

                case 34:
                    mod = 48;
                    break;

                case 35:
                    mod = 83;
                    break;

                case 36:
                    mod = 8;
                    break;

                case 37:
                    mod = 52;
                    break;

                case 38:
                    mod = 225;
                    break;

                case 39:
                    mod = 101;
                    break;

                case 40:
                    mod = 10;
                    break;

                case 41:
                    mod = 203;
                    break;

                case 42:
                    mod = 235;
                    break;

                case 43:
                    mod = 12;
                    break;

                case 44:
                    mod = 27;
                    break;

                case 45:
                    mod = 187;
                    break;

                case 46:
                    mod = 122;
                    break;

                case 47:
                    mod = 53;
                    break;

                case 48:
                    mod = 222;
                    break;

                case 49:
                    mod = 157;
                    break;

                case 50:
                    mod = 206;
                    break;

                case 51:
                    mod = 78;
                    break;

                case 52:
                    mod = 6;
                    break;

                case 53:
                    mod = 144;
                    break;

                case 54:
                    mod = 124;
                    break;

                case 55:
                    mod = 15;
                    break;

                case 56:
                    mod = 178;
                    break;

                case 57:
                    mod = 254;
                    break;

                case 58:
                    mod = 156;
                    break;

                case 59:
                    mod = 66;
                    break;

                case 60:
                    mod = 209;
                    break;

                case 61:
                    mod = 218;
                    break;

                case 62:
                    mod = 194;
                    break;

                case 63:
                    mod = 26;
                    break;

                case 64:
                    mod = 174;
                    break;

                case 65:
                    mod = 231;
                    break;

                case 66:
                    mod = 237;
                    break;

                case 67:
                    mod = 75;
                    break;

                case 68:
                    mod = 191;
                    break;

                case 69:
                    mod = 126;
                    break;

                case 70:
                    mod = 108;
                    break;

                case 71:
                    mod = 91;
                    break;

                case 72:
                    mod = 167;
                    break;

                case 73:
                    mod = 240;
                    break;

                case 74:
                    mod = 175;
                    break;

                case 75:
                    mod = 64;
                    break;

                case 76:
                    mod = 252;
                    break;

                case 77:
                    mod = 245;
                    break;

                case 78:
                    mod = 141;
                    break;

                case 79:
                    mod = 20;
                    break;

                case 80:
                    mod = 243;
                    break;

                case 81:
                    mod = 233;
                    break;

                case 82:
                    mod = 106;
                    break;

                case 83:
                    mod = 207;
                    break;

                case 84:
                    mod = 74;
                    break;

                case 85:
                    mod = 31;
                    break;

                case 86:
                    mod = 173;
                    break;

                case 87:
                    mod = 186;
                    break;

                case 88:
                    mod = 135;
                    break;

                case 89:
                    mod = 21;
                    break;

                case 90:
                    mod = 224;
                    break;

                case 91:
                    mod = 25;
                    break;

                case 92:
                    mod = 55;
                    break;

                case 93:
                    mod = 227;
                    break;

                case 94:
                    mod = 140;
                    break;

                case 95:
                    mod = 14;
                    break;

                case 96:
                    mod = 79;
                    break;

                case 97:
                    mod = 29;
                    break;

                case 98:
                    mod = 113;
                    break;

                case 99:
                    mod = 138;
                    break;

                case 100:
                    mod = 110;
                    break;

                case 101:
                    mod = 123;
                    break;

                case 102:
                    mod = 128;
                    break;

                case 103:
                    mod = 147;
                    break;

                case 104:
                    mod = 228;
                    break;

                case 105:
                    mod = 88;
                    break;

                case 106:
                    mod = 242;
                    break;

                case 107:
                    mod = 86;
                    break;

                case 108:
                    mod = 49;
                    break;

                case 109:
                    mod = 57;
                    break;

                case 110:
                    mod = 137;
                    break;

                case 111:
                    mod = 0;
                    break;

                case 112:
                    mod = 142;
                    break;

                case 113:
                    mod = 190;
                    break;

                case 114:
                    mod = 161;
                    break;

                case 115:
                    mod = 56;
                    break;

                case 116:
                    mod = 143;
                    break;

                case 117:
                    mod = 13;
                    break;

                case 118:
                    mod = 40;
                    break;

                case 119:
                    mod = 34;
                    break;

                case 120:
                    mod = 200;
                    break;

                case 121:
                    mod = 70;
                    break;

                case 122:
                    mod = 182;
                    break;

                case 123:
                    mod = 255;
                    break;

                case 124:
                    mod = 249;
                    break;

                case 125:
                    mod = 159;
                    break;

                case 126:
                    mod = 94;
                    break;

                case 127:
                    mod = 98;
                    break;

                case 128:
                    mod = 163;
                    break;

                case 129:
                    mod = 120;
                    break;

                case 130:
                    mod = 213;
                    break;

                case 131:
                    mod = 125;
                    break;

                case 132:
                    mod = 198;
                    break;

                case 133:
                    mod = 43;
                    break;

                case 134:
                    mod = 188;
                    break;

                case 135:
                    mod = 236;
                    break;

                case 136:
                    mod = 160;
                    break;

                case 137:
                    mod = 239;
                    break;

                case 138:
                    mod = 162;
                    break;

                case 139:
                    mod = 214;
                    break;

                case 140:
                    mod = 73;
                    break;

                case 141:
                    mod = 149;
                    break;

                case 142:
                    mod = 181;
                    break;

                case 143:
                    mod = 172;
                    break;

                case 144:
                    mod = 3;
                    break;

                case 145:
                    mod = 139;
                    break;

                case 146:
                    mod = 109;
                    break;

                case 147:
                    mod = 5;
                    break;

                case 148:
                    mod = 155;
                    break;

                case 149:
                    mod = 47;
                    break;

                case 150:
                    mod = 134;
                    break;

                case 151:
                    mod = 166;
                    break;

                case 152:
                    mod = 51;
                    break;

                case 153:
                    mod = 9;
                    break;

                case 154:
                    mod = 150;
                    break;

                case 155:
                    mod = 105;
                    break;

                case 156:
                    mod = 170;
                    break;

                case 157:
                    mod = 164;
                    break;

                case 158:
                    mod = 129;
                    break;

                case 159:
                    mod = 118;
                    break;

                case 160:
                    mod = 153;
                    break;

                case 161:
                    mod = 184;
                    break;

                case 162:
                    mod = 189;
                    break;

                case 163:
                    mod = 16;
                    break;

                case 164:
                    mod = 62;
                    break;

                case 165:
                    mod = 154;
                    break;

                case 166:
                    mod = 168;
                    break;

                case 167:
                    mod = 234;
                    break;

                case 168:
                    mod = 80;
                    break;

                case 169:
                    mod = 253;
                    break;

                case 170:
                    mod = 151;
                    break;

                case 171:
                    mod = 226;
                    break;

                case 172:
                    mod = 114;
                    break;

                case 173:
                    mod = 208;
                    break;

                case 174:
                    mod = 247;
                    break;

                case 175:
                    mod = 136;
                    break;

                case 176:
                    mod = 111;
                    break;

                case 177:
                    mod = 192;
                    break;

                case 178:
                    mod = 230;
                    break;

                case 179:
                    mod = 54;
                    break;

                case 180:
                    mod = 121;
                    break;

                case 181:
                    mod = 221;
                    break;

                case 182:
                    mod = 146;
                    break;

                case 183:
                    mod = 60;
                    break;

                case 184:
                    mod = 132;
                    break;

                case 185:
                    mod = 185;
                    break;

                case 186:
                    mod = 30;
                    break;

                case 187:
                    mod = 152;
                    break;

                case 188:
                    mod = 158;
                    break;

                case 189:
                    mod = 7;
                    break;

                case 190:
                    mod = 100;
                    break;

                case 191:
                    mod = 41;
                    break;

                case 192:
                    mod = 22;
                    break;

                case 193:
                    mod = 81;
                    break;

                case 194:
                    mod = 196;
                    break;

                case 195:
                    mod = 65;
                    break;

                case 196:
                    mod = 244;
                    break;

                case 197:
                    mod = 115;
                    break;

                case 198:
                    mod = 58;
                    break;

                case 199:
                    mod = 32;
                    break;

                case 200:
                    mod = 87;
                    break;

                case 201:
                    mod = 117;
                    break;

                case 202:
                    mod = 130;
                    break;

                case 203:
                    mod = 145;
                    break;

                case 204:
                    mod = 165;
                    break;

                case 205:
                    mod = 28;
                    break;

                case 206:
                    mod = 180;
                    break;

                case 207:
                    mod = 211;
                    break;

                case 208:
                    mod = 179;
                    break;

                case 209:
                    mod = 36;
                    break;

                case 210:
                    mod = 215;
                    break;

                case 211:
                    mod = 171;
                    break;

                case 212:
                    mod = 17;
                    break;

                case 213:
                    mod = 212;
                    break;

                case 214:
                    mod = 24;
                    break;

                case 215:
                    mod = 89;
                    break;

                case 216:
                    mod = 217;
                    break;

                case 217:
                    mod = 39;
                    break;

                case 218:
                    mod = 246;
                    break;

                case 219:
                    mod = 2;
                    break;

                case 220:
                    mod = 90;
                    break;

                case 221:
                    mod = 232;
                    break;

                case 222:
                    mod = 177;
                    break;

                case 223:
                    mod = 97;
                    break;

                case 224:
                    mod = 71;
                    break;

                case 225:
                    mod = 76;
                    break;

                case 226:
                    mod = 205;
                    break;

                case 227:
                    mod = 93;
                    break;

                case 228:
                    mod = 251;
                    break;

                case 229:
                    mod = 148;
                    break;

                case 230:
                    mod = 96;
                    break;

                case 231:
                    mod = 202;
                    break;

                case 232:
                    mod = 133;
                    break;

                case 233:
                    mod = 119;
                    break;

                case 234:
                    mod = 69;
                    break;

                case 235:
                    mod = 19;
                    break;

                case 236:
                    mod = 85;
                    break;

                case 237:
                    mod = 59;
                    break;

                case 238:
                    mod = 68;
                    break;

                case 239:
                    mod = 42;
                    break;

                case 240:
                    mod = 238;
                    break;

                case 241:
                    mod = 199;
                    break;

                case 242:
                    mod = 37;
                    break;

                case 243:
                    mod = 216;
                    break;

                case 244:
                    mod = 197;
                    break;

                case 245:
                    mod = 84;
                    break;

                case 246:
                    mod = 95;
                    break;

                case 247:
                    mod = 204;
                    break;

                case 248:
                    mod = 11;
                    break;

                case 249:
                    mod = 61;
                    break;

                case 250:
                    mod = 241;
                    break;

                case 251:
                    mod = 63;
                    break;

                case 252:
                    mod = 1;
                    break;

                case 253:
                    mod = 248;
                    break;

                case 254:
                    mod = 92;
                    break;

            }
            } catch (ConcurrentModificationException exception) {
                // The cast selects the RuntimeException overload of unwrap, which returns the same
                // object, so the caught exception is rethrown unchanged.
                throw unwrap((RuntimeException) exception);
            }
            // Splits the low 16 bits of id1 into two bytes: v1 is bits 0-7 and v3 is bits 8-15.
            // For id1 0x1234, v1 is 0x34 and v3 is 0x12; bits above 15 are ignored.
            int v1 = id1 & 0xff;
            int v3 = (id1 & 0xffff) >>> 8;
            // Subtracts the offset modulo 256 by adding 256 when the result is negative. With the
            // default mod 201 and v1 10, 10 - 201 = -191 becomes 65. Both operands lie in 0..255,
            // so one addition always brings the result into range.
            int v5 = v1 - mod;
            try {
                if (v5 < 0) {
                    v5 += 256;
                }
            } catch (ConcurrentModificationException exception) {
                // Same identity rethrow as the first catch; the exception reaches the caller
                // unchanged.
                throw unwrap((RuntimeException) exception);
            }
            // Same wrap for the odd-position key. With mod 201 and v3 250, 250 - 201 = 49 is
            // already non-negative and stays as is.
            int v6 = v3 - mod;
            try {
                if (v6 < 0) {
                    v6 += 256;
                }
            } catch (ConcurrentModificationException exception) {
                throw unwrap((RuntimeException) exception);
            }
            // Even indexes use and update v5, odd indexes v6, so the two key streams advance
            // independently. Positions must be processed in order, because each key depends on
            // every earlier character of the same parity.
            for (int v7 = 0; v7 < enc.length; v7++) {
                if (v7 % 2 == 0) {
                    // XOR with a key in 0..255 changes only the low 8 bits of the char; any higher
                    // bits pass through unchanged.
                    enc[v7] = (char) (enc[v7] ^ v5);
                    // For v5 in 0..255, this becomes an 8-bit right rotation by 3 once masked.
                    // Tracing v5 = 65 (0b01000001): 65 >>> 3 = 8 and 65 << 5 = 2080, their OR is
                    // 2088, and the mask on the next line reduces it to 40 (0b00101000).
                    int rotated = (v5 >>> 3 | v5 << 5);
                    int cipherV7 = enc[v7];
                    // The next key mixes the rotated key with the character just produced, not the
                    // encoded one. The mask keeps it in 0..255 even when that char is above 255.
                    v5 = (rotated ^ cipherV7) & 0xff;
                } else {
                    // Same steps as the even branch but using v6, so odd positions never affect
                    // the even key stream.
                    enc[v7] = (char) (enc[v7] ^ v6);
                    int rotated = (v6 >>> 3 | v6 << 5);
                    int cipherV7 = enc[v7];
                    v6 = (rotated ^ cipherV7) & 0xff;
                }
            }
            // intern returns the pooled instance, so equal results from different entries share
            // one object. The slot is filled only after the whole array is processed; if an
            // exception is thrown earlier, it stays null and a later call tries again.
            decodedCache[coderId] = new String(enc).intern();
        }

        // On a cache hit id1 is never read, so the first successful call for an index fixes the
        // result, and later calls with a different id1 get the same string.
        return decodedCache[coderId];
    }

    /**
     * Identity overload used by the catch blocks. Because it returns rather than throws, each
     * catch can write throw unwrap(...), which Java treats as ending the block.
     */
    private static RuntimeException unwrap(RuntimeException exception) {
        return exception;
    }
}
