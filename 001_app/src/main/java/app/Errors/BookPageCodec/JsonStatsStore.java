package app.Errors.BookPageCodec;

import app.constants.XpTables;
import com.google.gson.JsonElement;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class JsonStatsStore {
    private final AlroTia skill;
    private final boolean markMillis;
    private final int tier;
    private final double totalXp;
    private int farmingCapBonus;
    private int threshold;
    private double levelXp;
    private double exactLevel;
    private boolean maxed;
    private int rawLevel;
    private String text;
    private static final Set<AlroTia> LEVEL_60_SKILLS =
            new HashSet<>(Arrays.asList(AlroTia.FARMING,
                                        AlroTia.MINING,
                                        AlroTia.ENCHANTING,
                                        AlroTia.COMBAT));
    private static final NumberFormat formatter = NumberFormat.getInstance(Locale.US);
    private static final String[] stringCache;
    private static final String[] scoreBonus;

    // Unpacks the two string blobs: each chunk is prefixed by its length and XOR-masked with a per-blob key.
    static {
        String[] decoded = new String[15];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\u000f';
        int pos = -1;
        int key = 32;
        boolean secondBlob = false;
        while (true) {
            pos++;
            String chunk = blob.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int j = 0;
            do {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 26;
                        break;
                    case 1:
                        mask = 125;
                        break;
                    case 2:
                        mask = 16;
                        break;
                    case 3:
                        mask = 124;
                        break;
                    case 4:
                        mask = 109;
                        break;
                    case 5:
                        mask = 49;
                        break;
                    default:
                        mask = 42;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((pos += chunkLength) < blobLength) {
                chunkLength = blob.charAt(pos);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0005';
            pos = -1;
            key = 24;
            secondBlob = true;
        }
        stringCache = decoded;
        scoreBonus = new String[15];
    }

    // Decodes the packed string at the given index on first use and caches it.
    private static String wrapDecode( int i, int j )
    {
        int index = ( i ^ 0xffff8d6e ) & 0xFFFF;
        if ( scoreBonus[index] == null ) {
            char[] chars = stringCache[index].toCharArray();
            int keyByte = chars[0] & 0xFF;
            int seed = keyByte == 0x00 ? 0xc4
                    : keyByte == 0x01 ? 0x83
                    : keyByte == 0x02 ? 0x58
                    : keyByte == 0x03 ? 0xbb
                    : keyByte == 0x04 ? 0xd3
                    : keyByte == 0x05 ? 0xa6
                    : keyByte == 0x06 ? 0xe0
                    : keyByte == 0x07 ? 0xa4
                    : keyByte == 0x08 ? 0x65
                    : keyByte == 0x09 ? 0x59
                    : keyByte == 0x0a ? 0xdd
                    : keyByte == 0x0b ? 0x34
                    : keyByte == 0x0c ? 0x08
                    : keyByte == 0x0d ? 0xa5
                    : keyByte == 0x0e ? 0x51
                    : keyByte == 0x0f ? 0xcf
                    : keyByte == 0x10 ? 0xbf
                    : keyByte == 0x11 ? 0x17
                    : keyByte == 0x12 ? 0x6c
                    : keyByte == 0x13 ? 0xd6
                    : keyByte == 0x14 ? 0xc2
                    : keyByte == 0x15 ? 0xf2
                    : keyByte == 0x16 ? 0x37
                    : keyByte == 0x17 ? 0x38
                    : keyByte == 0x18 ? 0x8d
                    : keyByte == 0x19 ? 0xa7
                    : keyByte == 0x1a ? 0xee
                    : keyByte == 0x1b ? 0xb8
                    : keyByte == 0x1c ? 0x03
                    : keyByte == 0x1d ? 0xf5
                    : keyByte == 0x1e ? 0xef
                    : keyByte == 0x1f ? 0x2f
                    : keyByte == 0x20 ? 0x5d
                    : keyByte == 0x21 ? 0x6d
                    : keyByte == 0x22 ? 0xa8
                    : keyByte == 0x23 ? 0x97
                    : keyByte == 0x24 ? 0xc8
                    : keyByte == 0x25 ? 0x69
                    : keyByte == 0x26 ? 0xc6
                    : keyByte == 0x27 ? 0xb5
                    : keyByte == 0x28 ? 0x0d
                    : keyByte == 0x29 ? 0x7b
                    : keyByte == 0x2a ? 0x25
                    : keyByte == 0x2b ? 0x60
                    : keyByte == 0x2c ? 0xae
                    : keyByte == 0x2d ? 0x16
                    : keyByte == 0x2e ? 0x50
                    : keyByte == 0x2f ? 0x28
                    : keyByte == 0x30 ? 0x36
                    : keyByte == 0x31 ? 0xbe
                    : keyByte == 0x32 ? 0xb4
                    : keyByte == 0x33 ? 0x15
                    : keyByte == 0x34 ? 0x1a
                    : keyByte == 0x35 ? 0x0c
                    : keyByte == 0x36 ? 0x20
                    : keyByte == 0x37 ? 0xd8
                    : keyByte == 0x38 ? 0x14
                    : keyByte == 0x39 ? 0xfd
                    : keyByte == 0x3a ? 0x41
                    : keyByte == 0x3b ? 0xd1
                    : keyByte == 0x3c ? 0x52
                    : keyByte == 0x3d ? 0x93
                    : keyByte == 0x3e ? 0x7a
                    : keyByte == 0x3f ? 0x5c
                    : keyByte == 0x40 ? 0x2a
                    : keyByte == 0x41 ? 0x4c
                    : keyByte == 0x42 ? 0x95
                    : keyByte == 0x43 ? 0xb1
                    : keyByte == 0x44 ? 0x7f
                    : keyByte == 0x45 ? 0x1c
                    : keyByte == 0x46 ? 0xc1
                    : keyByte == 0x47 ? 0x3f
                    : keyByte == 0x48 ? 0xac
                    : keyByte == 0x49 ? 0xde
                    : keyByte == 0x4a ? 0x1d
                    : keyByte == 0x4b ? 0xc5
                    : keyByte == 0x4c ? 0x00
                    : keyByte == 0x4d ? 0xf0
                    : keyByte == 0x4e ? 0x4d
                    : keyByte == 0x4f ? 0xdc
                    : keyByte == 0x50 ? 0x82
                    : keyByte == 0x51 ? 0x3b
                    : keyByte == 0x52 ? 0xca
                    : keyByte == 0x53 ? 0xb6
                    : keyByte == 0x54 ? 0x6a
                    : keyByte == 0x55 ? 0xcc
                    : keyByte == 0x56 ? 0xec
                    : keyByte == 0x57 ? 0x29
                    : keyByte == 0x58 ? 0x8e
                    : keyByte == 0x59 ? 0xb3
                    : keyByte == 0x5a ? 0xba
                    : keyByte == 0x5b ? 0x73
                    : keyByte == 0x5c ? 0x8f
                    : keyByte == 0x5d ? 0x75
                    : keyByte == 0x5e ? 0x9c
                    : keyByte == 0x5f ? 0x74
                    : keyByte == 0x60 ? 0x2c
                    : keyByte == 0x61 ? 0x94
                    : keyByte == 0x62 ? 0x5f
                    : keyByte == 0x63 ? 0x5b
                    : keyByte == 0x64 ? 0xfc
                    : keyByte == 0x65 ? 0xaf
                    : keyByte == 0x66 ? 0x39
                    : keyByte == 0x67 ? 0xe2
                    : keyByte == 0x68 ? 0xe1
                    : keyByte == 0x69 ? 0xab
                    : keyByte == 0x6a ? 0x99
                    : keyByte == 0x6b ? 0x7d
                    : keyByte == 0x6c ? 0x8c
                    : keyByte == 0x6d ? 0x02
                    : keyByte == 0x6e ? 0x96
                    : keyByte == 0x6f ? 0x55
                    : keyByte == 0x70 ? 0x48
                    : keyByte == 0x71 ? 0x35
                    : keyByte == 0x72 ? 0xe7
                    : keyByte == 0x73 ? 0xfa
                    : keyByte == 0x74 ? 0x57
                    : keyByte == 0x75 ? 0x70
                    : keyByte == 0x76 ? 0x09
                    : keyByte == 0x77 ? 0x61
                    : keyByte == 0x78 ? 0x2e
                    : keyByte == 0x79 ? 0xfb
                    : keyByte == 0x7a ? 0xc7
                    : keyByte == 0x7b ? 0xf1
                    : keyByte == 0x7c ? 0xc3
                    : keyByte == 0x7d ? 0x6f
                    : keyByte == 0x7e ? 0xcd
                    : keyByte == 0x7f ? 0xb7
                    : keyByte == 0x80 ? 0xe5
                    : keyByte == 0x81 ? 0xda
                    : keyByte == 0x82 ? 0x72
                    : keyByte == 0x83 ? 0x85
                    : keyByte == 0x84 ? 0x06
                    : keyByte == 0x85 ? 0xf9
                    : keyByte == 0x86 ? 0x13
                    : keyByte == 0x87 ? 0x31
                    : keyByte == 0x88 ? 0x3a
                    : keyByte == 0x89 ? 0x26
                    : keyByte == 0x8a ? 0x56
                    : keyByte == 0x8b ? 0x9b
                    : keyByte == 0x8c ? 0xd7
                    : keyByte == 0x8d ? 0x71
                    : keyByte == 0x8e ? 0xdf
                    : keyByte == 0x8f ? 0xbd
                    : keyByte == 0x90 ? 0xaa
                    : keyByte == 0x91 ? 0xf8
                    : keyByte == 0x92 ? 0x62
                    : keyByte == 0x93 ? 0x90
                    : keyByte == 0x94 ? 0x64
                    : keyByte == 0x95 ? 0x63
                    : keyByte == 0x96 ? 0x07
                    : keyByte == 0x97 ? 0x79
                    : keyByte == 0x98 ? 0x8a
                    : keyByte == 0x99 ? 0xeb
                    : keyByte == 0x9a ? 0x01
                    : keyByte == 0x9b ? 0x0f
                    : keyByte == 0x9c ? 0xf6
                    : keyByte == 0x9d ? 0x9d
                    : keyByte == 0x9e ? 0x77
                    : keyByte == 0x9f ? 0x3c
                    : keyByte == 0xa0 ? 0x32
                    : keyByte == 0xa1 ? 0x22
                    : keyByte == 0xa2 ? 0x43
                    : keyByte == 0xa3 ? 0x5e
                    : keyByte == 0xa4 ? 0xad
                    : keyByte == 0xa5 ? 0x9a
                    : keyByte == 0xa6 ? 0xa2
                    : keyByte == 0xa7 ? 0x4a
                    : keyByte == 0xa8 ? 0x47
                    : keyByte == 0xa9 ? 0x84
                    : keyByte == 0xaa ? 0x1e
                    : keyByte == 0xab ? 0x2d
                    : keyByte == 0xac ? 0xb2
                    : keyByte == 0xad ? 0x88
                    : keyByte == 0xae ? 0x05
                    : keyByte == 0xaf ? 0x78
                    : keyByte == 0xb0 ? 0x2b
                    : keyByte == 0xb1 ? 0xd0
                    : keyByte == 0xb2 ? 0x21
                    : keyByte == 0xb3 ? 0x0b
                    : keyByte == 0xb4 ? 0x30
                    : keyByte == 0xb5 ? 0x0e
                    : keyByte == 0xb6 ? 0x23
                    : keyByte == 0xb7 ? 0xe3
                    : keyByte == 0xb8 ? 0x3d
                    : keyByte == 0xb9 ? 0x10
                    : keyByte == 0xba ? 0xbc
                    : keyByte == 0xbb ? 0x54
                    : keyByte == 0xbc ? 0x42
                    : keyByte == 0xbd ? 0x76
                    : keyByte == 0xbe ? 0x7e
                    : keyByte == 0xbf ? 0x7c
                    : keyByte == 0xc0 ? 0x11
                    : keyByte == 0xc1 ? 0x6b
                    : keyByte == 0xc2 ? 0x46
                    : keyByte == 0xc3 ? 0x91
                    : keyByte == 0xc4 ? 0xd2
                    : keyByte == 0xc5 ? 0xd5
                    : keyByte == 0xc6 ? 0xff
                    : keyByte == 0xc7 ? 0xd4
                    : keyByte == 0xc8 ? 0x19
                    : keyByte == 0xc9 ? 0x9f
                    : keyByte == 0xca ? 0x27
                    : keyByte == 0xcb ? 0x68
                    : keyByte == 0xcc ? 0xe8
                    : keyByte == 0xcd ? 0x67
                    : keyByte == 0xce ? 0x18
                    : keyByte == 0xcf ? 0x89
                    : keyByte == 0xd0 ? 0x53
                    : keyByte == 0xd1 ? 0x87
                    : keyByte == 0xd2 ? 0x4f
                    : keyByte == 0xd3 ? 0x5a
                    : keyByte == 0xd4 ? 0xed
                    : keyByte == 0xd5 ? 0xfe
                    : keyByte == 0xd6 ? 0x45
                    : keyByte == 0xd7 ? 0xd9
                    : keyByte == 0xd8 ? 0xa9
                    : keyByte == 0xd9 ? 0x04
                    : keyByte == 0xda ? 0x0a
                    : keyByte == 0xdb ? 0x8b
                    : keyByte == 0xdc ? 0x92
                    : keyByte == 0xdd ? 0xe6
                    : keyByte == 0xde ? 0xf3
                    : keyByte == 0xdf ? 0x40
                    : keyByte == 0xe0 ? 0x81
                    : keyByte == 0xe1 ? 0x49
                    : keyByte == 0xe2 ? 0xdb
                    : keyByte == 0xe3 ? 0x66
                    : keyByte == 0xe4 ? 0xce
                    : keyByte == 0xe5 ? 0x4b
                    : keyByte == 0xe6 ? 0x3e
                    : keyByte == 0xe7 ? 0xa0
                    : keyByte == 0xe8 ? 0xf4
                    : keyByte == 0xe9 ? 0xea
                    : keyByte == 0xea ? 0x1b
                    : keyByte == 0xeb ? 0xf7
                    : keyByte == 0xec ? 0xc0
                    : keyByte == 0xed ? 0x4e
                    : keyByte == 0xee ? 0x86
                    : keyByte == 0xef ? 0x33
                    : keyByte == 0xf0 ? 0x6e
                    : keyByte == 0xf1 ? 0xb9
                    : keyByte == 0xf2 ? 0x80
                    : keyByte == 0xf3 ? 0x1f
                    : keyByte == 0xf4 ? 0xcb
                    : keyByte == 0xf5 ? 0xa1
                    : keyByte == 0xf6 ? 0xc9
                    : keyByte == 0xf7 ? 0x9e
                    : keyByte == 0xf8 ? 0xa3
                    : keyByte == 0xf9 ? 0x44
                    : keyByte == 0xfa ? 0x24
                    : keyByte == 0xfb ? 0xe4
                    : keyByte == 0xfc ? 0x12
                    : keyByte == 0xfd ? 0x98
                    : keyByte == 0xfe ? 0xb0
                    : 0xe9;
            int evenKey = ( j & 0xFF ) - seed;
            if ( evenKey < 0 ) evenKey += 0x100;
            int oddKey = ( ( j & 0xFFFF ) >>> 8 ) - seed;
            if ( oddKey < 0 ) oddKey += 0x100;
            for ( int n = 0; n < chars.length; n++ ) {
                char c = chars[n];
                if ( n % 2 == 0 ) {
                    chars[n] = (char) ( c ^ evenKey );
                    evenKey = ( ( evenKey >>> 3 | evenKey << 5 ) ^ chars[n] ) & 0xFF;
                } else {
                    chars[n] = (char) ( c ^ oddKey );
                    oddKey = ( ( oddKey >>> 3 | oddKey << 5 ) ^ chars[n] ) & 0xFF;
                }
            }
            scoreBonus[index] = new String( chars ).intern();
        }
        return scoreBonus[index];
    }
    public JsonStatsStore(AlroTia skill, JsonElement data, boolean markMillis) {
        maxed = false;

        this.markMillis = markMillis;
        this.skill = skill;

        if (markMillis) {
            if (data == null) {
                tier = 0;
                rawLevel = 0;
            } else {
                tier = data.getAsInt();
                rawLevel = data.getAsInt();
            }
            totalXp = 0;
            text = wrapDecode(-29341, -7269);
        } else {
            if (data == null) {
                totalXp = 0;
                tier = 0;
            } else {
                totalXp = data.getAsDouble();
                tier = 0;

                computeLevel();

                update();
            }
        }
    }

    public JsonStatsStore(AlroTia skill, JsonElement data, int farmingCapBonus) {
        maxed = false;

        this.skill = skill;
        this.markMillis = false;

        if (data != null) {
            this.farmingCapBonus = farmingCapBonus;
            totalXp = data.getAsDouble();
            tier = 0;

            computeLevel();

            update();
        } else {
            totalXp = 0;
            tier = 0;
            rawLevel = 0;
        }
    }

    public JsonStatsStore(double xp) {
        maxed = false;

        this.skill = AlroTia.CATACOMBS;
        this.markMillis = false;
        exactLevel = XpTables.catacombsLevel(xp);
        this.tier = (int) exactLevel;
        this.totalXp = xp;

        if (tier >= 50) {
            int overflowLevels = tier - 50 + 1;
            text = String.format(wrapDecode(-29336, 15267),
                    totalXp - XpTables.catacombsXpTable[49],
                    formatter.format(overflowLevels * 200000000L));
        } else {
            int levelStart = tier == 0 ? 0 : XpTables.catacombsXpTable[tier - 1];
            text = String.format(wrapDecode(-29336, 15267),
                    totalXp - levelStart,
                    formatter.format(XpTables.catacombsXpTable[tier] - levelStart));
        }
    }

    public JsonStatsStore() {
        this.maxed = false;
        this.skill = null;
        this.exactLevel = 0;
        this.markMillis = false;
        this.tier = 0;
        this.totalXp = 0;
    }

    public double getCappedValue() {
        return Math.min(50, exactLevel);
    }

    private void computeLevel(){
        int level = -1;
        for (int neededXP : XpTables.xpTable) {
            if (totalXp >= neededXP) {
                level++;
            }
        }

        levelXp = totalXp - XpTables.xpTable[level];
        if (level != 60) {
            this.rawLevel = (int) (level + levelXp / (double) (XpTables.xpTable[level + 1] - XpTables.xpTable[level]));
        } else {
            this.rawLevel = 60;
        }

        if (skill == AlroTia.FARMING) {
            threshold = 50 + farmingCapBonus;
            if (level < 50 + farmingCapBonus) {
                exactLevel = level + levelXp / (double) (XpTables.xpTable[level + 1] - XpTables.xpTable[level]);
            } else {
                maxed = true;
                exactLevel = 50 + farmingCapBonus;
            }
        } else if (LEVEL_60_SKILLS.contains(skill)) {
            threshold = 60;
            if (level != 60) {
                exactLevel = level + levelXp / (double) (XpTables.xpTable[level + 1] - XpTables.xpTable[level]);
            } else {
                maxed = true;
                exactLevel = 60;
            }
        } else {
            threshold = 50;
            if (level < 50) {
                exactLevel = level + levelXp / (double) (XpTables.xpTable[level + 1] - XpTables.xpTable[level]);
            } else {
                maxed = true;
                exactLevel = 50;
            }
        }
    }

    public double getShownLevel() {
        return markMillis ? tier : exactLevel;
    }

    public String formatDouble() {
        String value = String.valueOf(getShownLevel());
        StringBuilder formattedValue;

        if (value.length() > 5) {
            formattedValue = new StringBuilder(value.substring(0, 5));
        } else {
            formattedValue = new StringBuilder(value);
        }

        while (formattedValue.length() != 5) {
            formattedValue.append("");
        }

        return formattedValue.toString();
    }

    public String describe() {
        String progressValue = formatDouble();

        if (maxed) {
            if (markMillis) {
                return wrapDecode(-29333, -5247) + progressValue;
            }
            return wrapDecode(-29338, 17322) + progressValue;
        }

        if (!progressValue.contains("")) {
            return "";
        }

        if (markMillis) {
            return new StringBuilder()
                    .append(wrapDecode(-29333, -5247))
                    .append(progressValue)
                    .toString();
        }

        String[] parts = progressValue.split(wrapDecode(-29337, 4838));
        return new StringBuilder()
                .append(wrapDecode(-29335, -13377))
                .append(parts[0])
                .append(wrapDecode(-29334, -29100))
                .append(parts[1])
                .toString();
    }

    public String getText() {
        return text;
    }

    private void update() {
        if (maxed) {
            text = wrapDecode(-29330, 25809);
            if (LEVEL_60_SKILLS.contains(skill)) {
                if (skill == AlroTia.FARMING) {
                    levelXp = totalXp - XpTables.xpTable[50 + farmingCapBonus];
                } else {
                    levelXp = totalXp - XpTables.xpTable[60];
                }
            } else {
                levelXp = totalXp - XpTables.xpTable[50];
            }
            text = text + formatter.format(levelXp) + wrapDecode(-29332, 5416);
            return;
        }

        StringBuilder details = new StringBuilder();
        details.append(wrapDecode(-29331, -26934));
        details.append((int) exactLevel + 1);
        details.append(wrapDecode(-29339, -5619));
        details.append(formatDouble().split(wrapDecode(-29337, 4838))[1]).append("").append("\n");

        int steps = 20;
        int markerPos = (int) Math.round(((int) ((exactLevel*100) - ((int)exactLevel*100)) / 5.0));

        StringBuilder bar = new StringBuilder();
        for(int i = 0; i < steps; i++) {
            bar.append("");
        }

        bar.insert(markerPos, wrapDecode(-29340, 7299));
        bar.insert(0, wrapDecode(-29342, -24565));
        details.append(bar);

        String s = formatter.format(levelXp);

        if (s.contains("")) {
            s = s.split(wrapDecode(-29337, 4838))[0];
        }

        details
                .append(wrapDecode(-29344, 32503))
                .append(s)
                .append(wrapDecode(-29329, -15448))
                .append(formatter.format(XpTables.xpTable[(int) (exactLevel + 1.0)] - XpTables.xpTable[(int) exactLevel]))
                ;
        text = details.toString();
    }

    public int getXpForNextLevel() {
        int progress = (int) exactLevel;
        if (progress < 60) {
            int next = XpTables.xpTable[progress + 1];
            final int last = XpTables.xpTable[progress];
            return (next - last);
        }
        return 0;
    }

    public static double average(JsonStatsStore... values) {
        if (values.length != 8) return 0f;
        return Arrays.stream(values).mapToDouble(value -> value.markMillis ? value.tier : value.exactLevel).sum() / 8;
    }

    public AlroTia getSkill() {
        return skill;
    }

    public boolean isMarkMillis() {
        return markMillis;
    }

    public int getTier() {
        return tier;
    }

    public double getTotalXp() {
        return totalXp;
    }

    public int getFarmingCapBonus() {
        return farmingCapBonus;
    }

    public int getThreshold() {
        return threshold;
    }

    public double getLevelXp() {
        return levelXp;
    }

    public double getExactLevel() {
        return exactLevel;
    }

    public boolean isMaxed() {
        return maxed;
    }

    public int getRawLevel() {
        return rawLevel;
    }

    public void setFarmingCapBonus(int farmingCapBonus) {
        this.farmingCapBonus = farmingCapBonus;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setLevelXp(double levelXp) {
        this.levelXp = levelXp;
    }

    public void setExactLevel(double exactLevel) {
        this.exactLevel = exactLevel;
    }

    public void setMaxed(boolean maxed) {
        this.maxed = maxed;
    }

    public void setRawLevel(int rawLevel) {
        this.rawLevel = rawLevel;
    }

    public void setText(String text) {
        this.text = text;
    }
}
