package mod.stats.slayer;

import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Statistics of one {@link SlayerType}, read from a JSON object: a raw total, the level reached on a threshold
 * table, the progress towards the next threshold, five tier counters and their weighted sum
 */
public class SlayerStats {
    private static final NumberFormat numberFormat;
    /** Level thresholds for every type except SVEN and ENDERMAN */
    private static final int[] levelThresholds;
    /** Level thresholds for SVEN and ENDERMAN */
    private static final int[] svenEndermanThresholds;

    private final SlayerType mob;

    private final int level;

    private int reachedLevel;
    private double ratio;

    private int hits;
    private int misses;
    private int losses;
    private int scoreBonus;
    private int combo;
    private long score;

    private static final String[] strings;
    private static final String[] stringCache;

    // Unpacks the string table read by decodeString
    static {
        String[] decoded = new String[26];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u0006';
        int pos = -1;
        int key = 10;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            int j = 0;
            do {
                int salt;
                switch (j % 7) {
                    case 0: salt = 88; break;
                    case 1: salt = 70; break;
                    case 2: salt = 99; break;
                    case 3: salt = 24; break;
                    case 4: salt = 116; break;
                    case 5: salt = 37; break;
                    default: salt = 59; break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ salt));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0002';
            pos = -1;
            key = 119;
            secondPart = true;
        }
        strings = decoded;
        stringCache = new String[26];
        numberFormat = NumberFormat.getInstance(Locale.US);
        levelThresholds = new int[]{};
        svenEndermanThresholds = new int[]{};
    }

    /**
     * Creates the statistics from JSON data; null or JSON null data leaves every value at zero
     * @param mob the type these statistics belong to
     * @param counts JSON object holding the data
     */
    public SlayerStats(SlayerType mob, JsonObject counts) {
        this.mob = mob;
        if (counts == null || counts.isJsonNull()) {
            this.level = 0;
            this.hits = 0;
            this.misses = 0;
            this.losses = 0;
            this.scoreBonus = 0;
            this.combo = 0;
            this.score = 0;
            return;
        }
        int tmp;
        try {
            tmp = counts.get(decodeString(15624, -26576)).getAsInt();
            this.hits = readInt(counts, decodeString(15627, 29908));
            this.misses = readInt(counts, decodeString(15631, 17774));
            this.losses = readInt(counts, decodeString(15646, -12466));
            this.scoreBonus = readInt(counts, decodeString(15643, 8111));
            this.combo = readInt(counts, decodeString(15632, -25767));
            addScore();
        } catch (Exception e) {
            tmp = 0;
            this.hits = 0;
            this.misses = 0;
            this.losses = 0;
            this.scoreBonus = 0;
            this.combo = 0;
            this.score = 0;
        }
        this.level = tmp;
        updateRatio();
    }

    /**
     * Adds every tier counter, weighted by its fixed amount, to {@link #score}
     */
    private void addScore() {
        score += hits * 100L;
        score += misses * 2000L;
        score += losses * 10000L;
        score += scoreBonus * 50000L;
        score += combo * 100000L;
    }

    /**
     * Updates {@link #ratio} and {@link #reachedLevel} without reloading data from JsonObject
     */
    private void updateRatio() {
        int newReachedLevel = -1;
        int[] counts = this.mob == SlayerType.SVEN
                || this.mob == SlayerType.ENDERMAN
                ? svenEndermanThresholds : levelThresholds;
        for (int i : counts) {
            if (level < i) {
                break;
            }
            newReachedLevel++;
        }
        reachedLevel = newReachedLevel;

        double newRatio;
        if (newReachedLevel == 9) {
            newRatio = 100;
        } else {
            newRatio = (double) level / counts[reachedLevel + 1] * 100;
        }
        ratio = newRatio;
    }

    /**
     * Creates text describing these statistics
     * @return string describing the statistics
     */
    public String describe() {
        StringBuilder description = new StringBuilder();
        description.append(decodeString(15634, -2946)).append(reachedLevel).append("\n");
        if (reachedLevel == 9) {
            description.append(decodeString(15625, -1471));
        } else {
            description.append(decodeString(15637, 31785));

            if (this.mob == SlayerType.REVENANT) {
                description.append(decodeString(15645, 16621));
            } else if (this.mob == SlayerType.TARANTULA) {
                description.append(decodeString(15626, -23627));
            } else if (this.mob == SlayerType.SVEN) {
                description.append(decodeString(15628, -32599));
            } else if (this.mob == SlayerType.ENDERMAN) {
                description.append(decodeString(15642, 8880));
            }

            description.append(decodeString(15635, 22711)).append(reachedLevel + 1).append(decodeString(15638, -12367));
            StringBuilder progress = new StringBuilder();
            for (int i = 0; i < 20; i++) {
                progress.append("");
            }
            progress.insert((int) Math.round(ratio / 5), decodeString(15621, -16906));
            progress.insert(0, decodeString(15633, 29939));
            description.append(progress);
            int[] lvlReq = levelThresholds;
            if (this.mob == SlayerType.SVEN
                    || this.mob == SlayerType.ENDERMAN) {
                lvlReq = svenEndermanThresholds;
            }
            description.append(decodeString(15620, 29242)).append(numberFormat.format(level))
                    .append(decodeString(15641, 21597))
                    .append(decodeString(15639, -11970)).append(numberFormat.format(lvlReq[reachedLevel + 1]));
        }

        description.append(decodeString(15630, 13897)).append(numberFormat.format(hits));
        description.append(decodeString(15640, 6413)).append(numberFormat.format(misses));
        description.append(decodeString(15629, -27993)).append(numberFormat.format(losses));
        description.append(decodeString(15644, -30579)).append(numberFormat.format(scoreBonus));
        description.append(decodeString(15636, 5204)).append(numberFormat.format(combo));
        description.append(decodeString(15647, -8749)).append(numberFormat.format(score));
        return description.toString();
    }

    /**
     * Gets {@link #level} formatted with the US number format
     * @return the formatted value
     */
    public String formatLevel() {
        return numberFormat.format(level);
    }

    /**
     * Gets {@link #score} formatted with the US number format
     * @return the formatted value
     */
    public String formatScore() {
        return numberFormat.format(score);
    }

    /**
     * Sums {@link #level} over the given statistics
     * @param levels the statistics to sum
     * @return the formatted total
     */
    public static String sumLevels(SlayerStats... levels) {
        int count = 0;
        for (SlayerStats l : levels) {
            count += l.level;
        }
        return numberFormat.format(count);
    }

    /**
     * Sums {@link #score} over the given statistics
     * @param scores the statistics to sum
     * @return the formatted total
     */
    public static String sumScores(SlayerStats... scores) {
        long count = 0;
        for (SlayerStats s : scores) {
            count += s.score;
        }
        return numberFormat.format(count);
    }

    /**
     * Read integer from {@link JsonObject} given the specified element name
     * @param json JsonObject being read
     * @param element element name to read from the json
     * @return the element's integer value, or 0 if it is missing or null
     */
    private static int readInt(JsonObject json, String element) {
        return json.has(element) && !json.get(element).isJsonNull() ? json.get(element).getAsInt() : 0;
    }

    /**
     * Gets the raw {@link #level} value read from the JSON data
     * @return the raw value
     */
    public int getLevel() {
        return this.level;
    }

    private static String decodeString(int id, int key) {
        int index = (id ^ 0x3d1d) & 0xffff;
        if (stringCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 222; break;
                case 1: shift = 156; break;
                case 2: shift = 124; break;
                case 3: shift = 103; break;
                case 4: shift = 219; break;
                case 5: shift = 3; break;
                case 6: shift = 31; break;
                case 7: shift = 13; break;
                case 8: shift = 42; break;
                case 9: shift = 55; break;
                case 10: shift = 192; break;
                case 11: shift = 74; break;
                case 12: shift = 25; break;
                case 13: shift = 138; break;
                case 14: shift = 137; break;
                case 15: shift = 81; break;
                case 16: shift = 250; break;
                case 17: shift = 16; break;
                case 18: shift = 65; break;
                case 19: shift = 141; break;
                case 20: shift = 248; break;
                case 21: shift = 154; break;
                case 22: shift = 239; break;
                case 23: shift = 213; break;
                case 24: shift = 93; break;
                case 25: shift = 122; break;
                case 26: shift = 125; break;
                case 27: shift = 77; break;
                case 28: shift = 18; break;
                case 29: shift = 111; break;
                case 30: shift = 191; break;
                case 31: shift = 129; break;
                case 32: shift = 23; break;
                case 33: shift = 30; break;
                case 34: shift = 216; break;
                case 35: shift = 104; break;
                case 36: shift = 15; break;
                case 37: shift = 115; break;
                case 38: shift = 14; break;
                case 39: shift = 44; break;
                case 40: shift = 50; break;
                case 41: shift = 85; break;
                case 42: shift = 80; break;
                case 43: shift = 236; break;
                case 44: shift = 202; break;
                case 45: shift = 12; break;
                case 46: shift = 113; break;
                case 47: shift = 45; break;
                case 48: shift = 109; break;
                case 49: shift = 223; break;
                case 50: shift = 190; break;
                case 51: shift = 59; break;
                case 52: shift = 140; break;
                case 53: shift = 241; break;
                case 54: shift = 234; break;
                case 55: shift = 217; break;
                case 56: shift = 112; break;
                case 57: shift = 102; break;
                case 58: shift = 49; break;
                case 59: shift = 180; break;
                case 60: shift = 168; break;
                case 61: shift = 64; break;
                case 62: shift = 183; break;
                case 63: shift = 201; break;
                case 64: shift = 244; break;
                case 65: shift = 57; break;
                case 66: shift = 123; break;
                case 67: shift = 47; break;
                case 68: shift = 51; break;
                case 69: shift = 159; break;
                case 70: shift = 208; break;
                case 71: shift = 150; break;
                case 72: shift = 84; break;
                case 73: shift = 37; break;
                case 74: shift = 38; break;
                case 75: shift = 2; break;
                case 76: shift = 253; break;
                case 77: shift = 118; break;
                case 78: shift = 5; break;
                case 79: shift = 170; break;
                case 80: shift = 164; break;
                case 81: shift = 178; break;
                case 82: shift = 172; break;
                case 83: shift = 147; break;
                case 84: shift = 75; break;
                case 85: shift = 245; break;
                case 86: shift = 194; break;
                case 87: shift = 134; break;
                case 88: shift = 27; break;
                case 89: shift = 26; break;
                case 90: shift = 158; break;
                case 91: shift = 58; break;
                case 92: shift = 40; break;
                case 93: shift = 4; break;
                case 94: shift = 92; break;
                case 95: shift = 107; break;
                case 96: shift = 128; break;
                case 97: shift = 218; break;
                case 98: shift = 0; break;
                case 99: shift = 19; break;
                case 100: shift = 24; break;
                case 101: shift = 127; break;
                case 102: shift = 98; break;
                case 103: shift = 184; break;
                case 104: shift = 95; break;
                case 105: shift = 116; break;
                case 106: shift = 228; break;
                case 107: shift = 28; break;
                case 108: shift = 149; break;
                case 109: shift = 78; break;
                case 110: shift = 10; break;
                case 111: shift = 243; break;
                case 112: shift = 193; break;
                case 113: shift = 72; break;
                case 114: shift = 20; break;
                case 115: shift = 242; break;
                case 116: shift = 108; break;
                case 117: shift = 70; break;
                case 118: shift = 117; break;
                case 119: shift = 110; break;
                case 120: shift = 251; break;
                case 121: shift = 61; break;
                case 122: shift = 7; break;
                case 123: shift = 52; break;
                case 124: shift = 142; break;
                case 125: shift = 146; break;
                case 126: shift = 240; break;
                case 127: shift = 76; break;
                case 128: shift = 199; break;
                case 129: shift = 212; break;
                case 130: shift = 205; break;
                case 131: shift = 203; break;
                case 132: shift = 227; break;
                case 133: shift = 94; break;
                case 134: shift = 189; break;
                case 135: shift = 35; break;
                case 136: shift = 17; break;
                case 137: shift = 246; break;
                case 138: shift = 29; break;
                case 139: shift = 91; break;
                case 140: shift = 211; break;
                case 141: shift = 153; break;
                case 142: shift = 225; break;
                case 143: shift = 8; break;
                case 144: shift = 207; break;
                case 145: shift = 175; break;
                case 146: shift = 131; break;
                case 147: shift = 139; break;
                case 148: shift = 152; break;
                case 149: shift = 174; break;
                case 150: shift = 198; break;
                case 151: shift = 119; break;
                case 152: shift = 69; break;
                case 153: shift = 89; break;
                case 154: shift = 226; break;
                case 155: shift = 88; break;
                case 156: shift = 121; break;
                case 157: shift = 97; break;
                case 158: shift = 60; break;
                case 159: shift = 206; break;
                case 160: shift = 54; break;
                case 161: shift = 249; break;
                case 162: shift = 86; break;
                case 163: shift = 83; break;
                case 164: shift = 157; break;
                case 165: shift = 53; break;
                case 166: shift = 36; break;
                case 167: shift = 79; break;
                case 168: shift = 200; break;
                case 169: shift = 166; break;
                case 170: shift = 238; break;
                case 171: shift = 87; break;
                case 172: shift = 148; break;
                case 173: shift = 114; break;
                case 174: shift = 133; break;
                case 175: shift = 229; break;
                case 176: shift = 11; break;
                case 177: shift = 235; break;
                case 178: shift = 232; break;
                case 179: shift = 165; break;
                case 180: shift = 100; break;
                case 181: shift = 151; break;
                case 182: shift = 221; break;
                case 183: shift = 169; break;
                case 184: shift = 135; break;
                case 185: shift = 160; break;
                case 186: shift = 101; break;
                case 187: shift = 43; break;
                case 188: shift = 99; break;
                case 189: shift = 96; break;
                case 190: shift = 209; break;
                case 191: shift = 167; break;
                case 192: shift = 56; break;
                case 193: shift = 22; break;
                case 194: shift = 252; break;
                case 195: shift = 210; break;
                case 196: shift = 144; break;
                case 197: shift = 106; break;
                case 198: shift = 247; break;
                case 199: shift = 187; break;
                case 200: shift = 63; break;
                case 201: shift = 48; break;
                case 202: shift = 196; break;
                case 203: shift = 132; break;
                case 204: shift = 39; break;
                case 205: shift = 215; break;
                case 206: shift = 186; break;
                case 207: shift = 233; break;
                case 208: shift = 254; break;
                case 209: shift = 46; break;
                case 210: shift = 255; break;
                case 211: shift = 143; break;
                case 212: shift = 21; break;
                case 213: shift = 237; break;
                case 214: shift = 182; break;
                case 215: shift = 185; break;
                case 216: shift = 204; break;
                case 217: shift = 163; break;
                case 218: shift = 177; break;
                case 219: shift = 145; break;
                case 220: shift = 120; break;
                case 221: shift = 126; break;
                case 222: shift = 161; break;
                case 223: shift = 1; break;
                case 224: shift = 214; break;
                case 225: shift = 195; break;
                case 226: shift = 179; break;
                case 227: shift = 162; break;
                case 228: shift = 176; break;
                case 229: shift = 62; break;
                case 230: shift = 32; break;
                case 231: shift = 130; break;
                case 232: shift = 231; break;
                case 233: shift = 224; break;
                case 234: shift = 155; break;
                case 235: shift = 90; break;
                case 236: shift = 67; break;
                case 237: shift = 33; break;
                case 238: shift = 173; break;
                case 239: shift = 220; break;
                case 240: shift = 171; break;
                case 241: shift = 188; break;
                case 242: shift = 68; break;
                case 243: shift = 73; break;
                case 244: shift = 197; break;
                case 245: shift = 71; break;
                case 246: shift = 66; break;
                case 247: shift = 34; break;
                case 248: shift = 6; break;
                case 249: shift = 230; break;
                case 250: shift = 181; break;
                case 251: shift = 41; break;
                case 252: shift = 136; break;
                case 253: shift = 105; break;
                case 254: shift = 9; break;
                default: shift = 82; break;
            }
            int low = (key & 0xff) - shift;
            if (low < 0) {
                low += 256;
            }
            int high = ((key & 0xffff) >>> 8) - shift;
            if (high < 0) {
                high += 256;
            }
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[j]) & 0xff;
                }
            }
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }
}
