package app.chat;

import app.BackgroundTexture.JsonStatsStore.CommandFailedException;
import app.BackgroundTexture.JsonStatsStore.UsageException;
import app.core.stats.AxisIncrement;
import app.core.stats.BookRecord;
import app.core.stats.StatLine;
import app.util.text.TextUtils;
import app.helper.ChatHelper;

import com.google.gson.JsonObject;

import net.minecraft.command.ICommandSender;
import net.minecraft.event.HoverEvent;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.IChatComponent;

class TimedLabel extends BaseCommand {
    final pendingEntities owner;
    private static final String[] purseCoinPattern;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table used by decodeString.
    static {
        String[] strings = new String[33];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\u0004';
        int pos = -1;
        int key = 32;
        boolean secondPart = false;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int j = 0;
            do {
                int mask = switch (j % 7) {
                    case 0 -> 77;
                    case 1 -> 41;
                    case 2 -> 49;
                    case 3 -> 76;
                    case 4 -> 108;
                    case 5 -> 36;
                    default -> 50;
                };
                chars[j] = (char) (chars[j] ^ (key ^ mask));
                j++;
            } while (j < chars.length);
            strings[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = '\u0003';
            pos = -1;
            key = 123;
            secondPart = true;
        }
        purseCoinPattern = strings;
        decodedStrings = new String[33];
    }

    TimedLabel(final pendingEntities owner) {
        this.owner = owner;
    }

    @Override
    public void execute(final ICommandSender sender, final String[] args) {
        int state = Flags.mode();
        int mode = args.length;
        if (state != 0) {
            if (args.length != 1 && args.length != 2) {
                throw new UsageException();
            }
            mode = ChatHelper.countArgs() ? 1 : 0;
        }

        if (mode == 0) {
            app.Errors.BookPageCodec.pendingEntities.sendText(decodeString(-19643, 9915));
            return;
        }

        String raw = ChatHelper.format(args[0]);
        if (state == 0) {
            return;
        }

        JsonObject object;
        if (args.length == 2) {
            object = ChatHelper.createObject(raw, args[1]);
        } else {
            object = ChatHelper.loadObject(raw);
        }
        if (object == null) {
            throw new CommandFailedException();
        }

        String[] fields = ChatHelper.fields(object, raw);
        StatLine[] bosses = ChatHelper.lines(object, raw);
        AxisIncrement[] entities = ChatHelper.entries(object, raw);
        StatLine[] counts = ChatHelper.counts(object, raw);
        double time = ChatHelper.time(object, raw);
        BookRecord report = ChatHelper.build(object, raw, bosses, entities, time);
        if (fields == null) {
            app.Errors.BookPageCodec.pendingEntities.sendText(decodeString(-19618, -6988));
            return;
        }

        String name = ChatHelper.displayName(raw);
        String error = report.message();
        if (error == null) {
            return;
        }
        app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decodeString(-19622, -3756)));
        app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decodeString(-19646, -19183) + name));

        String[] wavesText = new String[]{
                decodeString(-19619, 22608),
                decodeString(-19644, -32397),
                decodeString(-19627, -22485),
                decodeString(-19621, 7111),
                decodeString(-19645, -13946),
                decodeString(-19636, 17932),
                decodeString(-19607, 2950),
                decodeString(-19640, -6486)
        };
        IChatComponent chat = new ChatComponentText(
                decodeString(-19637, 1739) + TextUtils.format(String.valueOf(
                        StatLine.text(bosses)), 5));
        StringBuilder hover = new StringBuilder(
                new StringBuilder()
                        .append(decodeString(-19623, -20869))
                        .append(wavesText[0])
                        .append(decodeString(-19647, -13239))
                        .append('§').append("")
                        .append('§').append("")
                        .append(bosses[0].describe())
                        .toString()
        );

        for (int i = 1; i < 8; i++) {
            hover.append(decodeString(-19626, 21752))
                    .append(wavesText[i])
                    .append(decodeString(-19647, -13239))
                    .append('§').append("")
                    .append('§').append("")
                    .append(bosses[i].describe());
        }

        chat.func_150255_a(
                new ChatStyle()
                        .func_150209_a(
                                new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                        new ChatComponentText(hover.toString())))
        );
        app.Errors.BookPageCodec.pendingEntities.sendOrQueue(chat);
        String[] typeText = new String[]{
                decodeString(-19620, -29405),
                decodeString(-19635, -21492),
                decodeString(-19639, -28474),
                decodeString(-19629, 23703)
        };
        chat = new ChatComponentText(
                decodeString(-19633, -7708) + fields[10]
        );
        hover = new StringBuilder(
                new StringBuilder()
                        .append('§')
                        .append(String.format(decodeString(-19632, 794), typeText[0]))
                        .append('§')
                        .append("")
                        .append('§')
                        .append("")
                        .append(entities[0].describe())
                        .toString()
        );

        for (int i = 12; i < 15; i++) {
            hover.append(decodeString(-19642, -13078))
                    .append(String.format(decodeString(-19632, 794), typeText[i - 11]))
                    .append('§')
                    .append("")
                    .append('§')
                    .append("")
                    .append(entities[i - 11].describe());
        }

        chat.func_150255_a(
                new ChatStyle()
                        .func_150209_a(
                                new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                        new ChatComponentText(hover.toString())))
        );
        app.Errors.BookPageCodec.pendingEntities.sendOrQueue(chat);

        if (counts != null) {
            hover = new StringBuilder(decodeString(-19625, -768)
                    + TextUtils.format(String.valueOf(counts[0].amount()), 5));
            hover.append(decodeString(-19624, 170))
                    .append(TextUtils.format(String.valueOf(counts[3].amount()), 5));
            hover.append(decodeString(-19630, -18377))
                    .append(TextUtils.format(String.valueOf(counts[1].amount()), 5));
            hover.append(decodeString(-19628, -3575))
                    .append(TextUtils.format(String.valueOf(counts[2].amount()), 5));
            hover.append(decodeString(-19638, 20686))
                    .append(TextUtils.format(String.valueOf(counts[4].amount()), 5));

            IChatComponent timeChat = new ChatComponentText(
                    decodeString(-19617, 6808) + ChatHelper.formatTime(time));
            timeChat.func_150255_a(
                    new ChatStyle()
                            .func_150209_a(
                                    new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                            new ChatComponentText(hover.toString())))
            );
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(timeChat);
        }

        chat = new ChatComponentText(decodeString(-19631, -16812) + report.message());

        StringBuilder bookHover = new StringBuilder(decodeString(-19641, -28111)).append("\n");
        bookHover.append(decodeString(-19648, 3521)).append("\n");
        report.entries().forEach((key, value) -> {
            bookHover.append('§').append("").append(key)
                    .append(decodeString(-19647, -13239))
                    .append('§').append("").append(value).append("\n");
        });
        bookHover.append('§').append(decodeString(-19634, 3034)).append("\n")
                .append(decodeString(-19641, -28111));
        chat.func_150255_a(
                new ChatStyle()
                        .func_150209_a(
                                new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                                        new ChatComponentText(bookHover.toString())))
        );
        app.Errors.BookPageCodec.pendingEntities.sendOrQueue(chat);
        app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decodeString(-19622, -3756)));
    }

    // Decodes one entry of the string table on first use and caches it.
    private static String decodeString(int keyA, int keyB) {
        int idx = ((keyA ^ 0xFFFFB349) & 0xFFFF);
        if (decodedStrings[idx] == null) {
            char[] chars = purseCoinPattern[idx].toCharArray();
            int base = switch (chars[0] & 0xFF) {
                case 0 -> 139;
                case 1 -> 113;
                case 2 -> 52;
                case 3 -> 244;
                case 4 -> 44;
                case 5 -> 217;
                case 6 -> 245;
                case 7 -> 222;
                case 8 -> 212;
                case 9 -> 171;
                case 10 -> 142;
                case 11 -> 31;
                case 12 -> 214;
                case 13 -> 163;
                case 14 -> 242;
                case 15 -> 78;
                case 16 -> 29;
                case 17 -> 202;
                case 18 -> 232;
                case 19 -> 111;
                case 20 -> 175;
                case 21 -> 125;
                case 22 -> 198;
                case 23 -> 38;
                case 24 -> 159;
                case 25 -> 252;
                case 26 -> 128;
                case 27 -> 213;
                case 28 -> 71;
                case 29 -> 81;
                case 30 -> 200;
                case 31 -> 56;
                case 32 -> 76;
                case 33 -> 136;
                case 34 -> 57;
                case 35 -> 166;
                case 36 -> 33;
                case 37 -> 108;
                case 38 -> 107;
                case 39 -> 187;
                case 40 -> 95;
                case 41 -> 27;
                case 42 -> 126;
                case 43 -> 96;
                case 44 -> 204;
                case 45 -> 226;
                case 46 -> 195;
                case 47 -> 239;
                case 48 -> 132;
                case 49 -> 123;
                case 50 -> 87;
                case 51 -> 221;
                case 52 -> 75;
                case 53 -> 243;
                case 54 -> 238;
                case 55 -> 114;
                case 56 -> 209;
                case 57 -> 229;
                case 58 -> 174;
                case 59 -> 203;
                case 60 -> 9;
                case 61 -> 137;
                case 62 -> 5;
                case 63 -> 246;
                case 64 -> 173;
                case 65 -> 43;
                case 66 -> 6;
                case 67 -> 146;
                case 68 -> 167;
                case 69 -> 160;
                case 70 -> 190;
                case 71 -> 88;
                case 72 -> 1;
                case 73 -> 100;
                case 74 -> 19;
                case 75 -> 67;
                case 76 -> 230;
                case 77 -> 147;
                case 78 -> 72;
                case 79 -> 168;
                case 80 -> 7;
                case 81 -> 205;
                case 82 -> 153;
                case 83 -> 89;
                case 84 -> 215;
                case 85 -> 177;
                case 86 -> 157;
                case 87 -> 129;
                case 88 -> 97;
                case 89 -> 188;
                case 90 -> 23;
                case 91 -> 18;
                case 92 -> 192;
                case 93 -> 127;
                case 94 -> 39;
                case 95 -> 118;
                case 96 -> 152;
                case 97 -> 69;
                case 98 -> 219;
                case 99 -> 184;
                case 100 -> 110;
                case 101 -> 194;
                case 102 -> 210;
                case 103 -> 220;
                case 104 -> 119;
                case 105 -> 22;
                case 106 -> 99;
                case 107 -> 151;
                case 108 -> 104;
                case 109 -> 117;
                case 110 -> 98;
                case 111 -> 248;
                case 112 -> 80;
                case 113 -> 185;
                case 114 -> 236;
                case 115 -> 46;
                case 116 -> 138;
                case 117 -> 66;
                case 118 -> 41;
                case 119 -> 197;
                case 120 -> 26;
                case 121 -> 116;
                case 122 -> 60;
                case 123 -> 12;
                case 124 -> 143;
                case 125 -> 3;
                case 126 -> 77;
                case 127 -> 201;
                case 128 -> 50;
                case 129 -> 223;
                case 130 -> 61;
                case 131 -> 122;
                case 132 -> 165;
                case 133 -> 180;
                case 134 -> 216;
                case 135 -> 227;
                case 136 -> 130;
                case 137 -> 62;
                case 138 -> 83;
                case 139 -> 141;
                case 140 -> 59;
                case 141 -> 148;
                case 142 -> 28;
                case 143 -> 254;
                case 144 -> 247;
                case 145 -> 93;
                case 146 -> 53;
                case 147 -> 17;
                case 148 -> 140;
                case 149 -> 84;
                case 150 -> 237;
                case 151 -> 156;
                case 152 -> 133;
                case 153 -> 109;
                case 154 -> 189;
                case 155 -> 115;
                case 156 -> 155;
                case 157 -> 58;
                case 158 -> 48;
                case 159 -> 183;
                case 160 -> 224;
                case 161 -> 73;
                case 162 -> 120;
                case 163 -> 228;
                case 164 -> 70;
                case 165 -> 182;
                case 166 -> 68;
                case 167 -> 131;
                case 168 -> 208;
                case 169 -> 207;
                case 170 -> 14;
                case 171 -> 74;
                case 172 -> 145;
                case 173 -> 149;
                case 174 -> 105;
                case 175 -> 178;
                case 176 -> 91;
                case 177 -> 13;
                case 178 -> 231;
                case 179 -> 161;
                case 180 -> 79;
                case 181 -> 47;
                case 182 -> 8;
                case 183 -> 4;
                case 184 -> 112;
                case 185 -> 94;
                case 186 -> 186;
                case 187 -> 2;
                case 188 -> 65;
                case 189 -> 51;
                case 190 -> 135;
                case 191 -> 92;
                case 192 -> 251;
                case 193 -> 101;
                case 194 -> 37;
                case 195 -> 85;
                case 196 -> 63;
                case 197 -> 235;
                case 198 -> 172;
                case 199 -> 106;
                case 200 -> 199;
                case 201 -> 234;
                case 202 -> 40;
                case 203 -> 24;
                case 204 -> 124;
                case 205 -> 55;
                case 206 -> 103;
                case 207 -> 10;
                case 208 -> 35;
                case 209 -> 15;
                case 210 -> 233;
                case 211 -> 206;
                case 212 -> 32;
                case 213 -> 169;
                case 214 -> 255;
                case 215 -> 11;
                case 216 -> 49;
                case 217 -> 134;
                case 218 -> 144;
                case 219 -> 154;
                case 220 -> 218;
                case 221 -> 250;
                case 222 -> 176;
                case 223 -> 54;
                case 224 -> 225;
                case 225 -> 90;
                case 226 -> 179;
                case 227 -> 102;
                case 228 -> 20;
                case 229 -> 0;
                case 230 -> 164;
                case 231 -> 249;
                case 232 -> 16;
                case 233 -> 170;
                case 234 -> 191;
                case 235 -> 193;
                case 236 -> 34;
                case 237 -> 45;
                case 238 -> 82;
                case 239 -> 30;
                case 240 -> 253;
                case 241 -> 181;
                case 242 -> 240;
                case 243 -> 121;
                case 244 -> 211;
                case 245 -> 42;
                case 246 -> 64;
                case 247 -> 150;
                case 248 -> 196;
                case 249 -> 158;
                case 250 -> 25;
                case 251 -> 86;
                case 252 -> 21;
                case 253 -> 162;
                case 254 -> 241;
                default -> 36;
            };
            int loA = ((keyB & 0xFF) - base + 256) & 0xFF;
            int loB = (((keyB & 0xFFFF) >>> 8) - base + 256) & 0xFF;

            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ loA);
                    loA = (((loA >>> 3) | (loA << 5)) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ loB);
                    loB = (((loB >>> 3) | (loB << 5)) ^ chars[i]) & 0xFF;
                }
            }
            decodedStrings[idx] = new String(chars).intern();
        }
        return decodedStrings[idx];
    }
}
