/*
 * Handles one chat subcommand that takes exactly one argument. Five branches queue a block of chat
 * lines built from fields of Stats and then call Stats.onDisplayed; one flips
 * ToggleSettings.enabled and calls refresh with the owner; one calls Stats.reset and one calls
 * Stats.save. Any other argument, or any other argument count, throws UsageException. Subcommand
 * names and the text of every non-blank line come from decode, which maps an id to a slot of the
 * strings table, filled once by the static initializer, and memoizes the result in decodedCache.
 * The owner given to the constructor supplies the number format used for numeric values.
 */
package app.chat;

import app.BackgroundTexture.JsonStatsStore.UsageException;
import app.core.stats.Stats;
import app.feature.options.ToggleSettings;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

/**
 * Egyetlen alparancsot vár: statisztikák kiírása, kapcsoló váltása és a statisztikák kezelése.
 */
class ScoreBonusCommand extends BaseCommand {

    /**
     * Owner set at construction: numeric lines format through pendingEntities.numberFormat(owner),
     * and the toggle branch passes it to pendingEntities.refresh.
     */
    final pendingEntities owner;
    /**
     * Table of 37 entries in the order the static initializer produced them; decode reads it by
     * slot and never writes it.
     */
    private static final String[] strings;
    /**
     * Parallel to strings and of the same length; a slot stays null until decode first computes
     * it, and from then on the interned result is returned as it is.
     */
    private static final String[] decodedCache;

    static {
        // Sized 37 to match decodedCache; the parts of both blocks together must not exceed this,
        // or the store at count throws ArrayIndexOutOfBoundsException.
        String[] decoded = new String[37];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // Length of the first part of the first block; 0x19 is 25 characters.
        char partLength = '\u0019';
        // Starts at -1 because the loop head increments before slicing, so the first part begins
        // at character 0.
        int index = -1;
        // Két titkosított blokk: az első 13-as, a második 111-es kulccsal
        int key = 13;
        // Set when the second block starts, so reaching the end of that block leaves the loop
        // instead of loading another block.
        boolean secondBlob = false;
        while (true) {
            index++;
            // Slices exactly partLength characters starting at index; with a first length of 25
            // this takes characters 0 to 24.
            char[] chars = blob.substring(index, index + partLength).toCharArray();
            int position = 0;
            // A do-while touches chars[0] before it checks the length, so every part must be at
            // least one character long.
            do {
                int mask;
                // The mask depends on position % 7, so position 7 uses the same mask as position 0
                // and position 8 the same as position 1.
                switch (position % 7) {
                case 0:
                    mask = 22;
                    break;
                case 1:
                    mask = 24;
                    break;
                case 2:
                    mask = 94;
                    break;
                case 3:
                    mask = 69;
                    break;
                case 4:
                    mask = 20;
                    break;
                case 5:
                    mask = 22;
                    break;
                default:
                    mask = 34;
                    break;
                }
                // Each char is XORed with key ^ mask; with the first key 13 at position 0 that is
                // 13 ^ 22 = 27, and at position 1 it is 13 ^ 24 = 21.
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            // Interned and stored in order; count carries over into the second block, so its
            // entries follow the first block's entries in the table.
            decoded[count++] = new String(chars).intern();
            // A következő rész hossza a blokkban tárolt karakter
            if ((index += partLength) < blobLength) {
                partLength = blob.charAt(index);
                continue;
            }
            // End of a block: after the second block the loop stops, otherwise control falls
            // through to load the second block.
            if (secondBlob) {
                break;
            }
            // Resets the slicing state for the second block: new data, its own first length, index
            // back to -1 and a new key.
            blob = "";
            blobLength = blob.length();
            partLength = '\u0015';
            index = -1;
            key = 111;
            secondBlob = true;
        }
        // Only the filled table is published; the cache starts with every slot null and decode
        // fills it on demand.
        strings = decoded;
        decodedCache = new String[37];
    }

    /**
     * Keeps the owner for formatting and refresh; nothing else is set up here.
     */
    ScoreBonusCommand(final pendingEntities owner) {
        this.owner = owner;
    }

    /**
     * Compares the single argument case-insensitively with each decoded subcommand name in turn;
     * the first match runs and returns, so if two names compared equal only the earlier branch
     * could ever run.
     */
    @Override
    public void execute(final ICommandSender sender, final String[] args) {
        // Zero arguments, or two or more, are rejected before any name is decoded or any line is
        // queued.
        if (args.length != 1) {
            throw new UsageException();
        }
        // decode(-14968, ...) maps to slot 36: -14968 is 0xFFFFC588, and XOR with 0xFFFFC5AC gives
        // 0x24.
        if (args[0].equalsIgnoreCase(decode(-14968, -13698))) {
            // The same decode(-14964, 16395) line opens and closes every display block; it maps to
            // slot 32 (0xFFFFC58C XOR 0xFFFFC5AC is 0x20).
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            // Empty text queues a blank spacer line; each block puts one spacer after the opening
            // line and one before the closing line.
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            // Each value line is a decoded prefix plus the value formatted by the owner's number
            // format; rounds is printed here before it is used as a divisor below.
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14935, -15984) + pendingEntities.numberFormat(this.owner).format(Stats.rounds)));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14941, -22531) + pendingEntities.numberFormat(this.owner).format(Stats.points)));
            // Both averages divide by Stats.rounds; if a division throws, for example integer
            // division when rounds is zero, the catch queues the two fallback lines, and any
            // average line already queued stays queued.
            try {
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14938, 9081) + pendingEntities.numberFormat(this.owner).format(Stats.totalScore / Stats.rounds)));
                // The average time is concatenated directly instead of going through the number
                // format, so it prints in the default string form of its type.
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14925, 3966) + Stats.totalTime / Stats.rounds));
            } catch (Exception e) {
                // The two fallback lines stand in for both averages, whichever of the two
                // divisions failed.
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14917, -3822)));
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14934, 10500)));
            }
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            // Stats.getRating is called each time this block is shown, and its result is formatted
            // like the counters.
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14936, -25229) + pendingEntities.numberFormat(this.owner).format(Stats.getRating())));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            // Stats.onDisplayed runs only after every line of the block is queued; the toggle,
            // reset and save branches never call it.
            Stats.onDisplayed();
            return;
        }
        // Summary block: four entries, indices 0 to 3, each with its own decoded prefix, so
        // Stats.summary must hold at least four values.
        if (args[0].equalsIgnoreCase(decode(-14921, -28725))) {
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14916, -16246) + pendingEntities.numberFormat(this.owner).format(Stats.summary[0])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14942, 27586) + pendingEntities.numberFormat(this.owner).format(Stats.summary[1])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14915, 7574) + pendingEntities.numberFormat(this.owner).format(Stats.summary[2])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14961, -820) + pendingEntities.numberFormat(this.owner).format(Stats.summary[3])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            Stats.onDisplayed();
            return;
        }
        // Seven entries of Stats.dailyValues, indices 0 to 6 in order; a shorter array throws
        // partway through, after the earlier lines have already been queued.
        if (args[0].equalsIgnoreCase(decode(-14924, 8053))) {
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14940, 18460) + pendingEntities.numberFormat(this.owner).format(Stats.dailyValues[0])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14923, 20035) + pendingEntities.numberFormat(this.owner).format(Stats.dailyValues[1])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14913, -32145) + pendingEntities.numberFormat(this.owner).format(Stats.dailyValues[2])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14926, 26963) + pendingEntities.numberFormat(this.owner).format(Stats.dailyValues[3])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14918, -16767) + pendingEntities.numberFormat(this.owner).format(Stats.dailyValues[4])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14922, -3263) + pendingEntities.numberFormat(this.owner).format(Stats.dailyValues[5])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14927, 15190) + pendingEntities.numberFormat(this.owner).format(Stats.dailyValues[6])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            Stats.onDisplayed();
            return;
        }
        // Same seven-line layout as the previous branch, but over Stats.dailyAverages and with
        // different prefixes.
        if (args[0].equalsIgnoreCase(decode(-14962, 801))) {
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14939, -7853) + pendingEntities.numberFormat(this.owner).format(Stats.dailyAverages[0])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14963, 6554) + pendingEntities.numberFormat(this.owner).format(Stats.dailyAverages[1])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14930, 10698) + pendingEntities.numberFormat(this.owner).format(Stats.dailyAverages[2])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14931, 5878) + pendingEntities.numberFormat(this.owner).format(Stats.dailyAverages[3])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14929, -17089) + pendingEntities.numberFormat(this.owner).format(Stats.dailyAverages[4])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14932, 6569) + pendingEntities.numberFormat(this.owner).format(Stats.dailyAverages[5])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14928, 30637) + pendingEntities.numberFormat(this.owner).format(Stats.dailyAverages[6])));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            Stats.onDisplayed();
            return;
        }
        // Reads lastValues[1], then lastLabels[1] before lastLabels[0]; only index 1 of lastValues
        // is used in this branch.
        if (args[0].equalsIgnoreCase(decode(-14914, -4380))) {
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14937, -10391) + pendingEntities.numberFormat(this.owner).format(Stats.lastValues[1])));
            // Labels are concatenated as they are, without the number format.
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14943, 9166) + Stats.lastLabels[1]));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14919, -17574) + Stats.lastLabels[0]));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(""));
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decode(-14964, 16395)));
            Stats.onDisplayed();
            return;
        }
        // The toggle branch queues no chat lines.
        if (args[0].equalsIgnoreCase(decode(-14944, 31694))) {
            // Flipped before refresh is called, so refresh runs after the new value is in place;
            // running the subcommand twice restores the original value.
            ToggleSettings.enabled = !ToggleSettings.enabled;
            pendingEntities.refresh(this.owner);
            return;
        }
        // Neither reset nor save queues chat lines here, and neither calls Stats.onDisplayed.
        if (args[0].equalsIgnoreCase(decode(-14920, 5982))) {
            Stats.reset();
            return;
        }
        // Calls Stats.save with no arguments and returns.
        if (args[0].equalsIgnoreCase(decode(-14933, -30084))) {
            Stats.save();
            return;
        }
        // An argument that matches none of the eight names ends here with the same exception as a
        // wrong argument count.
        throw new UsageException();
    }

    /**
     * Returns the text for an id. The id picks a table slot, the first char of the stored entry
     * picks an offset from a 256-way table, and the seed's two low bytes, each reduced by that
     * offset, start two rolling XOR keys for even and odd positions. The result is computed once
     * per slot and cached, so a later call for the same slot returns the cached text even if it
     * passes a different seed.
     */
    private static String decode(int id, int seed) {
        // XOR with 0xFFFFC5AC and keep 16 bits; only results 0 to 36 are valid slots. Example:
        // -14944 is 0xFFFFC5A0, which gives 0x0C, slot 12.
        int slot = (id ^ 0xFFFFC5AC) & 0xFFFF;
        // null marks a slot that has not been computed yet; the first call for a slot does the
        // work.
        if (decodedCache[slot] == null) {
            // toCharArray returns a new array, so the transform below leaves the entry in strings
            // unchanged.
            final char[] chars = strings[slot].toCharArray();
            int offset;
            // Only the low byte of the first char picks the offset, and it is read before that
            // char is transformed below.
            switch (chars[0] & 0xFF) {
            case 0:
                offset = 238;
                break;
            case 1:
                offset = 117;
                break;
            case 2:
                offset = 241;
                break;
            case 3:
                offset = 171;
                break;
            case 4:
                offset = 158;
                break;
            case 5:
                offset = 172;
                break;
            case 6:
                offset = 64;
                break;
            case 7:
                offset = 43;
                break;
            case 8:
                offset = 91;
                break;
            case 9:
                offset = 193;
                break;
            case 10:
                offset = 16;
                break;
            case 11:
                offset = 73;
                break;
            case 12:
                offset = 245;
                break;
            case 13:
                offset = 72;
                break;
            case 14:
                offset = 225;
                break;
            case 15:
                offset = 255;
                break;
            case 16:
                offset = 93;
                break;
            case 17:
                offset = 223;
                break;
            case 18:
                offset = 226;
                break;
            case 19:
                offset = 15;
                break;
            case 20:
                offset = 216;
                break;
            case 21:
                offset = 50;
                break;
            case 22:
                offset = 0;
                break;
            case 23:
                offset = 174;
                break;
            case 24:
                offset = 124;
                break;
            case 25:
                offset = 119;
                break;
            case 26:
                offset = 60;
                break;
            case 27:
                offset = 41;
                break;
            case 28:
                offset = 219;
                break;
            case 29:
                offset = 81;
                break;
            case 30:
                offset = 254;
                break;
            case 31:
                offset = 42;
                break;
            case 32:
                offset = 164;
                break;
            case 33:
                offset = 189;
                break;
            case 34:
                offset = 35;
                break;
            case 35:
                offset = 17;
                break;
            case 36:
                offset = 99;
                break;
            case 37:
                offset = 97;
                break;
            case 38:
                offset = 167;
                break;
            case 39:
                offset = 242;
                break;
            case 40:
                offset = 85;
                break;
            case 41:
                offset = 104;
                break;
            case 42:
                offset = 53;
                break;
            case 43:
                offset = 86;
                break;
            case 44:
                offset = 14;
                break;
            case 45:
                offset = 205;
                break;
            case 46:
                offset = 165;
                break;
            case 47:
                offset = 237;
                break;
            case 48:
                offset = 211;
                break;
            case 49:
                offset = 187;
                break;
            case 50:
                offset = 248;
                break;
            case 51:
                offset = 179;
                break;
            case 52:
                offset = 214;
                break;
            case 53:
                offset = 208;
                break;
            case 54:
                offset = 110;
                break;
            case 55:
                offset = 9;
                break;
            case 56:
                offset = 188;
                break;
            case 57:
                offset = 162;
                break;
            case 58:
                offset = 37;
                break;
            case 59:
                offset = 152;
                break;
            case 60:
                offset = 51;
                break;
            case 61:
                offset = 76;
                break;
            case 62:
                offset = 8;
                break;
            case 63:
                offset = 108;
                break;
            case 64:
                offset = 101;
                break;
            case 65:
                offset = 4;
                break;
            case 66:
                offset = 45;
                break;
            case 67:
                offset = 246;
                break;
            case 68:
                offset = 62;
                break;
            case 69:
                offset = 120;
                break;
            case 70:
                offset = 59;
                break;
            case 71:
                offset = 118;
                break;
            case 72:
                offset = 36;
                break;
            case 73:
                offset = 3;
                break;
            case 74:
                offset = 114;
                break;
            case 75:
                offset = 24;
                break;
            case 76:
                offset = 173;
                break;
            case 77:
                offset = 109;
                break;
            case 78:
                offset = 34;
                break;
            case 79:
                offset = 131;
                break;
            case 80:
                offset = 6;
                break;
            case 81:
                offset = 70;
                break;
            case 82:
                offset = 113;
                break;
            case 83:
                offset = 20;
                break;
            case 84:
                offset = 134;
                break;
            case 85:
                offset = 92;
                break;
            case 86:
                offset = 78;
                break;
            case 87:
                offset = 183;
                break;
            case 88:
                offset = 125;
                break;
            case 89:
                offset = 126;
                break;
            case 90:
                offset = 222;
                break;
            case 91:
                offset = 217;
                break;
            case 92:
                offset = 71;
                break;
            case 93:
                offset = 213;
                break;
            case 94:
                offset = 186;
                break;
            case 95:
                offset = 61;
                break;
            case 96:
                offset = 54;
                break;
            case 97:
                offset = 75;
                break;
            case 98:
                offset = 199;
                break;
            case 99:
                offset = 47;
                break;
            case 100:
                offset = 234;
                break;
            case 101:
                offset = 221;
                break;
            case 102:
                offset = 95;
                break;
            case 103:
                offset = 168;
                break;
            case 104:
                offset = 74;
                break;
            case 105:
                offset = 163;
                break;
            case 106:
                offset = 177;
                break;
            case 107:
                offset = 49;
                break;
            case 108:
                offset = 127;
                break;
            case 109:
                offset = 209;
                break;
            case 110:
                offset = 170;
                break;
            case 111:
                offset = 157;
                break;
            case 112:
                offset = 33;
                break;
            case 113:
                offset = 66;
                break;
            case 114:
                offset = 136;
                break;
            case 115:
                offset = 240;
                break;
            case 116:
                offset = 105;
                break;
            case 117:
                offset = 153;
                break;
            case 118:
                offset = 130;
                break;
            case 119:
                offset = 229;
                break;
            case 120:
                offset = 10;
                break;
            case 121:
                offset = 194;
                break;
            case 122:
                offset = 90;
                break;
            case 123:
                offset = 111;
                break;
            case 124:
                offset = 230;
                break;
            case 125:
                offset = 156;
                break;
            case 126:
                offset = 116;
                break;
            case 127:
                offset = 197;
                break;
            case 128:
                offset = 142;
                break;
            case 129:
                offset = 44;
                break;
            case 130:
                offset = 80;
                break;
            case 131:
                offset = 161;
                break;
            case 132:
                offset = 135;
                break;
            case 133:
                offset = 77;
                break;
            case 134:
                offset = 27;
                break;
            case 135:
                offset = 155;
                break;
            case 136:
                offset = 228;
                break;
            case 137:
                offset = 227;
                break;
            case 138:
                offset = 13;
                break;
            case 139:
                offset = 26;
                break;
            case 140:
                offset = 5;
                break;
            case 141:
                offset = 11;
                break;
            case 142:
                offset = 137;
                break;
            case 143:
                offset = 67;
                break;
            case 144:
                offset = 129;
                break;
            case 145:
                offset = 239;
                break;
            case 146:
                offset = 203;
                break;
            case 147:
                offset = 150;
                break;
            case 148:
                offset = 12;
                break;
            case 149:
                offset = 1;
                break;
            case 150:
                offset = 89;
                break;
            case 151:
                offset = 249;
                break;
            case 152:
                offset = 200;
                break;
            case 153:
                offset = 220;
                break;
            case 154:
                offset = 107;
                break;
            case 155:
                offset = 250;
                break;
            case 156:
                offset = 210;
                break;
            case 157:
                offset = 133;
                break;
            case 158:
                offset = 154;
                break;
            case 159:
                offset = 196;
                break;
            case 160:
                offset = 122;
                break;
            case 161:
                offset = 146;
                break;
            case 162:
                offset = 160;
                break;
            case 163:
                offset = 176;
                break;
            case 164:
                offset = 7;
                break;
            case 165:
                offset = 65;
                break;
            case 166:
                offset = 115;
                break;
            case 167:
                offset = 38;
                break;
            case 168:
                offset = 25;
                break;
            case 169:
                offset = 87;
                break;
            case 170:
                offset = 94;
                break;
            case 171:
                offset = 204;
                break;
            case 172:
                offset = 207;
                break;
            case 173:
                offset = 192;
                break;
            case 174:
                offset = 39;
                break;
            case 175:
                offset = 243;
                break;
            case 176:
                offset = 57;
                break;
            case 177:
                offset = 19;
                break;
            case 178:
                offset = 140;
                break;
            case 179:
                offset = 82;
                break;
            case 180:
                offset = 215;
                break;
            case 181:
                offset = 149;
                break;
            case 182:
                offset = 159;
                break;
            case 183:
                offset = 32;
                break;
            case 184:
                offset = 100;
                break;
            case 185:
                offset = 46;
                break;
            case 186:
                offset = 63;
                break;
            case 187:
                offset = 69;
                break;
            case 188:
                offset = 247;
                break;
            case 189:
                offset = 141;
                break;
            case 190:
                offset = 112;
                break;
            case 191:
                offset = 30;
                break;
            case 192:
                offset = 23;
                break;
            case 193:
                offset = 201;
                break;
            case 194:
                offset = 28;
                break;
            case 195:
                offset = 252;
                break;
            case 196:
                offset = 144;
                break;
            case 197:
                offset = 102;
                break;
            case 198:
                offset = 224;
                break;
            case 199:
                offset = 55;
                break;
            case 200:
                offset = 96;
                break;
            case 201:
                offset = 22;
                break;
            case 202:
                offset = 29;
                break;
            case 203:
                offset = 139;
                break;
            case 204:
                offset = 181;
                break;
            case 205:
                offset = 68;
                break;
            case 206:
                offset = 106;
                break;
            case 207:
                offset = 166;
                break;
            case 208:
                offset = 232;
                break;
            case 209:
                offset = 185;
                break;
            case 210:
                offset = 52;
                break;
            case 211:
                offset = 2;
                break;
            case 212:
                offset = 145;
                break;
            case 213:
                offset = 40;
                break;
            case 214:
                offset = 83;
                break;
            case 215:
                offset = 182;
                break;
            case 216:
                offset = 218;
                break;
            case 217:
                offset = 180;
                break;
            case 218:
                offset = 98;
                break;
            case 219:
                offset = 151;
                break;
            case 220:
                offset = 132;
                break;
            case 221:
                offset = 138;
                break;
            case 222:
                offset = 251;
                break;
            case 223:
                offset = 84;
                break;
            case 224:
                offset = 56;
                break;
            case 225:
                offset = 236;
                break;
            case 226:
                offset = 21;
                break;
            case 227:
                offset = 123;
                break;
            case 228:
                offset = 175;
                break;
            case 229:
                offset = 178;
                break;
            case 230:
                offset = 212;
                break;
            case 231:
                offset = 253;
                break;
            case 232:
                offset = 147;
                break;
            case 233:
                offset = 231;
                break;
            case 234:
                offset = 128;
                break;
            case 235:
                offset = 169;
                break;
            case 236:
                offset = 195;
                break;
            case 237:
                offset = 191;
                break;
            case 238:
                offset = 143;
                break;
            case 239:
                offset = 235;
                break;
            case 240:
                offset = 202;
                break;
            case 241:
                offset = 58;
                break;
            case 242:
                offset = 244;
                break;
            case 243:
                offset = 103;
                break;
            case 244:
                offset = 206;
                break;
            case 245:
                offset = 190;
                break;
            case 246:
                offset = 198;
                break;
            case 247:
                offset = 121;
                break;
            case 248:
                offset = 79;
                break;
            case 249:
                offset = 233;
                break;
            case 250:
                offset = 48;
                break;
            case 251:
                offset = 31;
                break;
            case 252:
                offset = 88;
                break;
            case 253:
                offset = 184;
                break;
            case 254:
                offset = 18;
                break;
            // Because of the & 0xFF mask, only the value 255 reaches default; cases 0 to 254 cover
            // every other value.
            default:
                offset = 148;
                break;
            }
            // Low byte of the seed minus the offset, wrapped into 0..255. For seed 16395 (0x400B)
            // the low byte is 11, so an offset of 20 would give 11 - 20 + 256 = 247.
            int evenKey = (seed & 0xFF) - offset;
            if (evenKey < 0)
                evenKey += 256;
            // Second byte of the seed's low 16 bits, so a negative seed also yields a value in
            // 0..255; for 16395 it is 0x40 = 64, followed by the same subtraction and wrap as
            // above.
            int oddKey = ((seed & 0xFFFF) >>> 8) - offset;
            if (oddKey < 0)
                oddKey += 256;
            // Páros és páratlan pozíciók külön, görgetett kulccsal
            for (int index = 0; index < chars.length; index++) {
                // Each key advances only on its own positions: the even chain sees chars 0, 2, 4
                // and so on, and the odd chain sees 1, 3, 5.
                if (index % 2 == 0) {
                    chars[index] = (char) (chars[index] ^ evenKey);
                    // Rotates the 8-bit key right by 3, XORs in the char just produced, and keeps
                    // the low byte; for example key 247 (0xF7) rotates to 0xFE before the XOR.
                    // Each key therefore depends on all earlier output at its parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xFF;
                } else {
                    chars[index] = (char) (chars[index] ^ oddKey);
                    // Same rolling update for the odd key, independent of the even chain.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xFF;
                }
            }
            // Interned before caching, so every caller gets the same String instance for a slot.
            decodedCache[slot] = new String(chars).intern();
        }
        // Returns the cached entry, whether it was just computed or stored by an earlier call.
        return decodedCache[slot];
    }
}
