/*
 * Runs a client chat command whose first argument picks an action: set a GUI flag, reload saved
 * entries, add entries found from text, export non-preset entries as clickable chat lines, open an
 * import screen, or record the block under the player under a name. Branches that change data keep
 * ChatMod.config.entries and PlayerStore.players in step: any entry with the same key is removed
 * from both before the new one is added to both. Subcommand keywords and every user-facing text
 * come from decodeString, which decodes slots of the table built once by the static initializer
 * and caches them. Only the add and place branches call ConfigFile.instance.save().
 */
package app.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import app.Errors.app.ArrowButtonRight;
import app.config.chat.ChatFormat;
import app.core.ChatMod;
import app.config.store.ConfigFile;
import app.data.storage.saved.SavedEntries;
import app.players.PlayerEntry;
import app.players.PlayerStore;
import app.utils.common.CustomClickEvent;
import app.utils.common.presets.DefaultEntry;
import mod.data.entries.Entry;
import mod.gui.entries.BackgroundTexture;
import net.minecraft.client.Minecraft;
import net.minecraft.command.ICommandSender;
import net.minecraft.event.ClickEvent;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.IChatComponent;

/**
 * Package-private command; all behaviour sits in execute, which works only on static shared state
 * (ChatMod.config, PlayerStore, SavedEntries) plus decoded strings.
 */
class ChatListCommand extends BaseCommand {
    /**
     * Parent object handed in by the constructor and kept for the life of the command.
     */
    final pendingEntities owner;
    /**
     * Raw table of 34 strings filled by the static initializer in chunk order; decodeString reads
     * it by index and never writes it.
     */
    private static final String[] encryptedStrings;
    /**
     * Per-index cache of decoded text, same length as encryptedStrings; a null slot means that
     * index has not been decoded yet.
     */
    private static final String[] decodedStrings;

    // Both encrypted blocks hold length-prefixed chunks, each XOR-ed with its block key
    static {
        // Sized to 34 so its indexes line up with decodedStrings and with the 0..33 range
        // decodeString computes.
        String[] strings = new String[34];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The char is used as a number: the first chunk's length comes from here, and each later
        // length is read from the character just before its chunk.
        char chunkLength = 'N';
        // Starts at -1 because the loop pre-increments, so the first chunk begins at 0 and each
        // later pass steps over its length character.
        int offset = -1;
        // Key for the first block; it becomes 60 when the loop switches to the second block.
        int key = 36;
        boolean secondBlock = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int position = 0;
            do {
                int mask;
                // The mask repeats every seven characters, so position 8 uses the same mask as
                // position 1; each mask is combined with the block key before use.
                switch (position % 7) {
                    case 0: mask = 96; break;
                    case 1: mask = 114; break;
                    case 2: mask = 102; break;
                    case 3: mask = 46; break;
                    case 4: mask = 2; break;
                    case 5: mask = 81; break;
                    default: mask = 6; break;
                }
                // XOR with (key ^ mask) undoes itself, so applying the same step twice gives back
                // the input.
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            // Interning lets equal strings share one instance across the class.
            strings[count++] = new String(chars).intern();
            offset += chunkLength;
            // More data remains, so the character at offset gives the next chunk's length and the
            // loop continues with offset++ stepping past it.
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            // Reached when a block is used up; the second time round the table is complete and the
            // loop stops.
            if (secondBlock) {
                break;
            }
            // Switches to the second block: fresh data, offset back to -1, first chunk length 9
            // (the tab character) and key 60.
            data = "";
            dataLength = "".length();
            chunkLength = '\t';
            offset = -1;
            key = 60;
            secondBlock = true;
        }
        // Both arrays are assigned only after the loop, once every chunk has been stored.
        encryptedStrings = strings;
        decodedStrings = new String[34];
    }

    /**
     * Stores the parent; nothing else is set up, because the string tables are static.
     */
    ChatListCommand(pendingEntities parent) {
        this.owner = parent;
    }

    @Override
    public void execute(ICommandSender sender, String[] args) {
        // While the mod is disabled, every argument is ignored and only a decoded notice is sent.
        if (!ChatMod.config.enabled) {
            app.Errors.BookPageCodec.pendingEntities.send(decodeString(-2792, -11403));
            return;
        }
        // With no arguments the command only raises ChatMod.config.openGui and returns.
        if (args.length == 0) {
            ChatMod.config.openGui = true;
            return;
        }
        // Keywords are compared with equals, so matching is exact and case-sensitive; input that
        // matches no branch reaches the naming code at the end of the method.
        String subcommand = args[0];
        if (subcommand.equals(decodeString(-2794, -17923))) {
            app.Errors.BookPageCodec.pendingEntities.sendText(decodeString(-2789, -24433));
            return;
        }
        // Reload branch: config entries are replaced with SavedEntries.entries by assignment, so
        // from then on both names refer to the same list.
        if (subcommand.equals(decodeString(-2815, -5919))) {
            ChatMod.config.entries = SavedEntries.entries;
            // Players are rebuilt from scratch, one PlayerEntry per entry, before filtering.
            PlayerStore.players.clear();
            ChatMod.config.entries.forEach(entry -> PlayerStore.players.add(new PlayerEntry(entry)));
            // Keeps only holders that are online and visible; collecting into a new set gives
            // PlayerStore.players a new object, so code holding the old collection does not see
            // the change. Nothing is saved here.
            PlayerStore.players = PlayerStore.players.stream()
                    .filter(holder -> holder.isOnline() && holder.isVisible())
                    .collect(Collectors.toSet());
            app.Errors.BookPageCodec.pendingEntities.sendText(decodeString(-2811, 25549));
            return;
        }
        if (subcommand.equals(decodeString(-2786, 2875))) {
            // Rejoins every argument after the keyword with single spaces, so multi-word input
            // arrives as one string.
            String input = Arrays.stream(args).skip(1L).collect(Collectors.joining(" "));
            // The reply starts with a decoded header; each added key is appended to it below.
            StringBuilder message = new StringBuilder(decodeString(-2759, 18112));

            // When the input holds the same separator the export branch writes between items, it
            // is split into parts; split treats its decoded argument as a regular expression.
            if (input.contains(decodeString(-2801, -3438))) {
                for (String part : input.split(decodeString(-2787, -3480))) {
                    // Parts that Entry.findEntry cannot resolve (null) are skipped with no
                    // message.
                    Entry entry = Entry.findEntry(part);
                    if (entry != null) {
                        // Replacement rule: drop any config entry with the same key, and only if
                        // one was dropped, remove the online holders for that key; holders that
                        // are not online stay.
                        boolean replaced = ChatMod.config.entries.removeIf(existing -> existing.getKey().equals(entry.getKey()));
                        if (replaced) {
                            PlayerStore.players.removeIf(holder -> holder.isOnline() && holder.getOwner().getKey().equals(entry.getKey()));
                        }

                        // One line per added key, each ending in a newline.
                        message.append(decodeString(-2806, -808)).append(entry.getKey()).append("\n");
                        // The new entry goes into both collections, so the two stay in step after
                        // a replacement.
                        PlayerStore.players.add(new PlayerEntry(entry));
                        ChatMod.config.entries.add(entry);
                    }
                }

                // Cuts the final character, meant to be the newline after the last key; if no part
                // resolved, the header's own last character is cut instead.
                message.delete(message.length() - 1, message.length());
            } else {
                // Single-entry form: the whole joined input is looked up as one entry.
                Entry entry = Entry.findEntry(input);
                if (entry == null) {
                    // An unknown entry ends the command with no reply and no save.
                    return;
                }
                // Same replacement rule as the multi-entry loop.
                boolean replaced = ChatMod.config.entries.removeIf(existing -> existing.getKey().equals(entry.getKey()));
                if (replaced) {
                    PlayerStore.players.removeIf(holder -> holder.isOnline() && holder.getOwner().getKey().equals(entry.getKey()));
                }

                message.append(decodeString(-2806, -808)).append(entry.getKey());
                PlayerStore.players.add(new PlayerEntry(entry));
                ChatMod.config.entries.add(entry);
            }

            // The reply is sent or queued first, then the config is written to disk.
            app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(message.toString()));
            ConfigFile.instance.save();
            return;
        }

        // Export branch: gathers getOwnerName for every config entry whose key matches no
        // DefaultEntry preset name, keeping list order.
        if (subcommand.equals(decodeString(-2814, 10986))) {
            List<String> exports = new ArrayList<>();
            Iterator<Entry> iterator = ChatMod.config.entries.iterator();

            while (iterator.hasNext()) {
                Entry entry = iterator.next();
                String name = entry.getKey();
                if (Arrays.stream(DefaultEntry.values()).noneMatch(preset -> preset.getName().equals(name))) {
                    exports.add(entry.getOwnerName());
                }
            }

            // Packs the exports into lines shorter than 240 characters (a longer export stands alone)
            List<String> lines = new ArrayList<>();
            int index = 0;
            while (index < exports.size()) {
                StringBuilder line = new StringBuilder();
                int lineLength = 0;

                while (index < exports.size()) {
                    String export = exports.get(index);
                    // Each export counts two extra characters for its separator, the same two cut
                    // after the loop. Example: exports of length 100, 100 and 50 cost 102, 102 and
                    // 52; the line reaches 204, and 204 + 52 = 256 is at least 240, so the third
                    // starts a new line.
                    int added = export.length() + 2;
                    // The lineLength > 0 check lets every line take at least one export, so an
                    // export of 240 or more characters gets its own line and the outer loop always
                    // advances.
                    if (lineLength > 0 && lineLength + added >= 240) {
                        break;
                    }
                    lineLength += added;
                    line.append(export).append(decodeString(-2801, -3438));
                    index++;
                }

                // Drops the separator after the last export of the line.
                line.delete(line.length() - 2, line.length());
                lines.add(line.toString());
            }

            // With no exports lines is empty, and neither branch below sends anything.
            int lineCount = lines.size();
            // A single line gets one prefixed header carrying three buttons: a CustomClickEvent
            // with the command, and two RUN_COMMAND actions whose text is a decoded prefix
            // followed by that same command.
            if (lineCount == 1) {
                String command = decodeString(-2795, 27900) + lines.get(0);
                IChatComponent copyButton = new ChatComponentText(decodeString(-2790, -4216))
                        .func_150255_a(new ChatStyle().func_150241_a(new CustomClickEvent(command)));
                IChatComponent firstButton = new ChatComponentText(decodeString(-2812, 8294))
                        .func_150255_a(new ChatStyle().func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, decodeString(-2807, 24423) + command)));
                IChatComponent secondButton = new ChatComponentText(decodeString(-2810, 19703))
                        .func_150255_a(new ChatStyle().func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, decodeString(-2799, -16792) + command)));
                IChatComponent header = new ChatComponentText(ChatFormat.getInstance().getPrefix() + decodeString(-2791, 5357));
                // func_150257_a appends a sibling component and returns the receiver, so the calls
                // chain onto the header in order.
                header.func_150257_a(copyButton).func_150257_a(firstButton).func_150257_a(secondButton);
                // The header is framed by the same decoded line before and after it.
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decodeString(-2798, -7132)));
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(header);
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decodeString(-2798, -7132)));
            } else if (lineCount != 0) {
                StringBuilder all = new StringBuilder(decodeString(-2795, 27900));
                // Built from exports, not from lines, so this command is not split at 240
                // characters.
                exports.forEach(export -> all.append(export).append(decodeString(-2801, -3438)));
                // Removes the separator after the final export.
                all.delete(all.length() - 2, all.length());
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decodeString(-2798, -7132)));
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decodeString(-2805, 27307))
                        .func_150255_a(new ChatStyle().func_150241_a(new CustomClickEvent(all.toString()))));

                for (int part = 0; part < lines.size(); ++part) {
                    String command = decodeString(-2795, 27900) + lines.get(part);
                    IChatComponent copyButton = new ChatComponentText(decodeString(-2788, 20763))
                            .func_150255_a(new ChatStyle().func_150241_a(new CustomClickEvent(command)));
                    IChatComponent firstButton = new ChatComponentText(decodeString(-2803, 21352))
                            .func_150255_a(new ChatStyle().func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, decodeString(-2807, 24423) + command)));
                    IChatComponent secondButton = new ChatComponentText(decodeString(-2813, -9541))
                            .func_150255_a(new ChatStyle().func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, decodeString(-2799, -16792) + command)));
                    // Rows are numbered from 1 (part + 1), between two decoded pieces of text.
                    IChatComponent line = new ChatComponentText(decodeString(-2804, 1493) + (part + 1) + decodeString(-2802, 3847));
                    line.func_150257_a(copyButton).func_150257_a(firstButton).func_150257_a(secondButton);
                    app.Errors.BookPageCodec.pendingEntities.sendOrQueue(line);
                }

                // A closing frame line ends the list.
                app.Errors.BookPageCodec.pendingEntities.sendOrQueue(new ChatComponentText(decodeString(-2798, -7132)));
            }
            return;
        }

        // Import needs exactly two arguments; with any other count the input falls through and is
        // treated as a name to place.
        if (subcommand.equals(decodeString(-2793, -28221)) && args.length == 2) {
            String data = args[1];
            // The second argument becomes the data of an entry with an empty key.
            Entry imported = new Entry("", data);
            // The screen is given the live config entry list and the imported entry; saving goes
            // through GuiCallback, which is handed this command.
            BackgroundTexture gui = new BackgroundTexture(null, ChatMod.config.entries, imported, decodeString(-2800, 17200), decodeString(-2797, 14281))
                    .withSaveCallback(new GuiCallback(this));
            // The screen is not shown here; a runnable that shows it through the Minecraft
            // instance is passed to ArrowButtonRight, which decides when it runs.
            new ArrowButtonRight(() -> Minecraft.func_71410_x().func_147108_a(gui), 1);
            return;
        }

        // Any other input names an entry that is (re)placed at the block below the player
        String name = String.join(" ", args);
        // Same replacement rule as the add branch, keyed by the joined name.
        boolean removed = ChatMod.config.entries.removeIf(existing -> existing.getKey().equals(name));
        if (removed) {
            Predicate<PlayerEntry> sameName = holder -> holder.isOnline() && holder.getOwner().getKey().equals(name);
            PlayerStore.players.removeIf(sameName);
        }

        // Takes the player's position and moves one block down.
        BlockPos pos = Minecraft.func_71410_x().field_71439_g.func_180425_c().func_177977_b();
        // The coordinates are joined with empty strings, so x 12, y 64, z -5 give "1264-5".
        String position = pos.func_177958_n() + "" + pos.func_177956_o() + "" + pos.func_177952_p();
        // The new entry stores the name as key and the position text as data.
        Entry entry = new Entry(name, position);
        ChatMod.config.entries.add(entry);
        PlayerStore.players.add(new PlayerEntry(entry));
        // Confirms with decoded text around the name before the button row.
        app.Errors.BookPageCodec.pendingEntities.sendText(decodeString(-2808, -18863) + name + decodeString(-2809, 17164));
        // Copy and run buttons all carry a decoded prefix plus the new entry's getOwnerName, the
        // same form the export branch builds.
        String command = decodeString(-2795, 27900) + entry.getOwnerName();
        IChatComponent message = new ChatComponentText(decodeString(-2816, -20802));
        IChatComponent copyButton = new ChatComponentText(decodeString(-2760, 27461))
                .func_150255_a(new ChatStyle().func_150241_a(new CustomClickEvent(command)));
        IChatComponent firstButton = new ChatComponentText(decodeString(-2785, 25163))
                .func_150255_a(new ChatStyle().func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, decodeString(-2807, 24423) + command)));
        IChatComponent secondButton = new ChatComponentText(decodeString(-2796, 28648))
                .func_150255_a(new ChatStyle().func_150241_a(new ClickEvent(ClickEvent.Action.RUN_COMMAND, decodeString(-2799, -16792) + command)));
        // Same three-button layout as the export rows.
        message.func_150257_a(copyButton).func_150257_a(firstButton).func_150257_a(secondButton);
        app.Errors.BookPageCodec.pendingEntities.sendOrQueue(message);
        // Saved last, after both collections and the chat reply are updated.
        ConfigFile.instance.save();
    }

    // Decrypts the string with the given id using the seed and caches the result
    private static String decodeString(int id, int seed) {
        int index = (id ^ 0xfffff518) & 0xffff;
        // Decoding happens once per index; later calls skip straight to the cache.
        if (decodedStrings[index] == null) {
            char[] chars = encryptedStrings[index].toCharArray();
            int offset;
            // The low byte of the stored first character picks a value from this 256-case table;
            // that value is taken off both seed bytes.
            switch (chars[0] & 0xff) {
                case 0: offset = 112; break;
                case 1: offset = 29; break;
                case 2: offset = 133; break;
                case 3: offset = 200; break;
                case 4: offset = 163; break;
                case 5: offset = 139; break;
                case 6: offset = 197; break;
                case 7: offset = 235; break;
                case 8: offset = 110; break;
                case 9: offset = 49; break;
                case 10: offset = 225; break;
                case 11: offset = 221; break;
                case 12: offset = 171; break;
                case 13: offset = 209; break;
                case 14: offset = 141; break;
                case 15: offset = 169; break;
                case 16: offset = 126; break;
                case 17: offset = 105; break;
                case 18: offset = 26; break;
                case 19: offset = 24; break;
                case 20: offset = 64; break;
                case 21: offset = 50; break;
                case 22: offset = 33; break;
                case 23: offset = 205; break;
                case 24: offset = 129; break;
                case 25: offset = 170; break;
                case 26: offset = 86; break;
                case 27: offset = 130; break;
                case 28: offset = 194; break;
                case 29: offset = 48; break;
                case 30: offset = 249; break;
                case 31: offset = 9; break;
                case 32: offset = 89; break;
                case 33: offset = 128; break;
                case 34: offset = 35; break;
                case 35: offset = 178; break;
                case 36: offset = 245; break;
                case 37: offset = 154; break;
                case 38: offset = 134; break;
                case 39: offset = 253; break;
                case 40: offset = 252; break;
                case 41: offset = 58; break;
                case 42: offset = 103; break;
                case 43: offset = 255; break;
                case 44: offset = 156; break;
                case 45: offset = 1; break;
                case 46: offset = 146; break;
                case 47: offset = 69; break;
                case 48: offset = 212; break;
                case 49: offset = 233; break;
                case 50: offset = 131; break;
                case 51: offset = 248; break;
                case 52: offset = 155; break;
                case 53: offset = 41; break;
                case 54: offset = 120; break;
                case 55: offset = 176; break;
                case 56: offset = 161; break;
                case 57: offset = 251; break;
                case 58: offset = 140; break;
                case 59: offset = 224; break;
                case 60: offset = 87; break;
                case 61: offset = 52; break;
                case 62: offset = 204; break;
                case 63: offset = 115; break;
                case 64: offset = 20; break;
                case 65: offset = 123; break;
                case 66: offset = 28; break;
                case 67: offset = 166; break;
                case 68: offset = 114; break;
                case 69: offset = 82; break;
                case 70: offset = 85; break;
                case 71: offset = 219; break;
                case 72: offset = 76; break;
                case 73: offset = 67; break;
                case 74: offset = 38; break;
                case 75: offset = 78; break;
                case 76: offset = 72; break;
                case 77: offset = 193; break;
                case 78: offset = 172; break;
                case 79: offset = 144; break;
                case 80: offset = 175; break;
                case 81: offset = 189; break;
                case 82: offset = 17; break;
                case 83: offset = 98; break;
                case 84: offset = 118; break;
                case 85: offset = 165; break;
                case 86: offset = 243; break;
                case 87: offset = 22; break;
                case 88: offset = 71; break;
                case 89: offset = 116; break;
                case 90: offset = 30; break;
                case 91: offset = 113; break;
                case 92: offset = 218; break;
                case 93: offset = 44; break;
                case 94: offset = 106; break;
                case 95: offset = 54; break;
                case 96: offset = 94; break;
                case 97: offset = 135; break;
                case 98: offset = 226; break;
                case 99: offset = 95; break;
                case 100: offset = 179; break;
                case 101: offset = 19; break;
                case 102: offset = 201; break;
                case 103: offset = 108; break;
                case 104: offset = 0; break;
                case 105: offset = 185; break;
                case 106: offset = 46; break;
                case 107: offset = 36; break;
                case 108: offset = 202; break;
                case 109: offset = 242; break;
                case 110: offset = 60; break;
                case 111: offset = 88; break;
                case 112: offset = 39; break;
                case 113: offset = 145; break;
                case 114: offset = 8; break;
                case 115: offset = 182; break;
                case 116: offset = 5; break;
                case 117: offset = 7; break;
                case 118: offset = 66; break;
                case 119: offset = 238; break;
                case 120: offset = 68; break;
                case 121: offset = 42; break;
                case 122: offset = 229; break;
                case 123: offset = 65; break;
                case 124: offset = 158; break;
                case 125: offset = 16; break;
                case 126: offset = 241; break;
                case 127: offset = 31; break;
                case 128: offset = 93; break;
                case 129: offset = 27; break;
                case 130: offset = 186; break;
                case 131: offset = 227; break;
                case 132: offset = 217; break;
                case 133: offset = 149; break;
                case 134: offset = 102; break;
                case 135: offset = 148; break;
                case 136: offset = 215; break;
                case 137: offset = 121; break;
                case 138: offset = 142; break;
                case 139: offset = 11; break;
                case 140: offset = 47; break;
                case 141: offset = 80; break;
                case 142: offset = 101; break;
                case 143: offset = 198; break;
                case 144: offset = 132; break;
                case 145: offset = 3; break;
                case 146: offset = 214; break;
                case 147: offset = 152; break;
                case 148: offset = 196; break;
                case 149: offset = 40; break;
                case 150: offset = 43; break;
                case 151: offset = 183; break;
                case 152: offset = 117; break;
                case 153: offset = 168; break;
                case 154: offset = 21; break;
                case 155: offset = 97; break;
                case 156: offset = 137; break;
                case 157: offset = 73; break;
                case 158: offset = 136; break;
                case 159: offset = 14; break;
                case 160: offset = 10; break;
                case 161: offset = 23; break;
                case 162: offset = 187; break;
                case 163: offset = 228; break;
                case 164: offset = 55; break;
                case 165: offset = 153; break;
                case 166: offset = 79; break;
                case 167: offset = 56; break;
                case 168: offset = 199; break;
                case 169: offset = 111; break;
                case 170: offset = 210; break;
                case 171: offset = 74; break;
                case 172: offset = 92; break;
                case 173: offset = 223; break;
                case 174: offset = 51; break;
                case 175: offset = 81; break;
                case 176: offset = 203; break;
                case 177: offset = 222; break;
                case 178: offset = 164; break;
                case 179: offset = 147; break;
                case 180: offset = 254; break;
                case 181: offset = 174; break;
                case 182: offset = 109; break;
                case 183: offset = 250; break;
                case 184: offset = 232; break;
                case 185: offset = 162; break;
                case 186: offset = 244; break;
                case 187: offset = 192; break;
                case 188: offset = 180; break;
                case 189: offset = 59; break;
                case 190: offset = 181; break;
                case 191: offset = 63; break;
                case 192: offset = 207; break;
                case 193: offset = 6; break;
                case 194: offset = 127; break;
                case 195: offset = 104; break;
                case 196: offset = 57; break;
                case 197: offset = 18; break;
                case 198: offset = 240; break;
                case 199: offset = 53; break;
                case 200: offset = 122; break;
                case 201: offset = 239; break;
                case 202: offset = 211; break;
                case 203: offset = 195; break;
                case 204: offset = 206; break;
                case 205: offset = 32; break;
                case 206: offset = 160; break;
                case 207: offset = 157; break;
                case 208: offset = 236; break;
                case 209: offset = 91; break;
                case 210: offset = 220; break;
                case 211: offset = 83; break;
                case 212: offset = 45; break;
                case 213: offset = 4; break;
                case 214: offset = 107; break;
                case 215: offset = 99; break;
                case 216: offset = 77; break;
                case 217: offset = 84; break;
                case 218: offset = 138; break;
                case 219: offset = 34; break;
                case 220: offset = 125; break;
                case 221: offset = 159; break;
                case 222: offset = 177; break;
                case 223: offset = 15; break;
                case 224: offset = 13; break;
                case 225: offset = 90; break;
                case 226: offset = 119; break;
                case 227: offset = 25; break;
                case 228: offset = 173; break;
                case 229: offset = 190; break;
                case 230: offset = 70; break;
                case 231: offset = 188; break;
                case 232: offset = 213; break;
                case 233: offset = 124; break;
                case 234: offset = 2; break;
                case 235: offset = 167; break;
                case 236: offset = 247; break;
                case 237: offset = 191; break;
                case 238: offset = 231; break;
                case 239: offset = 12; break;
                case 240: offset = 143; break;
                case 241: offset = 237; break;
                case 242: offset = 150; break;
                case 243: offset = 37; break;
                case 244: offset = 96; break;
                case 245: offset = 246; break;
                case 246: offset = 61; break;
                case 247: offset = 230; break;
                case 248: offset = 75; break;
                case 249: offset = 151; break;
                case 250: offset = 208; break;
                case 251: offset = 184; break;
                case 252: offset = 216; break;
                case 253: offset = 62; break;
                case 254: offset = 100; break;
                default: offset = 234; break;
            }
            // Even-position key: the seed's low byte minus the offset, wrapped into 0..255. For
            // seed -11403 the low byte is 117, so with an offset of 200 the result is -83 + 256 =
            // 173.
            int evenKey = (seed & 0xff) - offset;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // Odd-position key: the seed's second byte, 211 for -11403, minus the same offset and
            // wrapped the same way.
            int oddKey = ((seed & 0xffff) >>> 8) - offset;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions run as two independent chains, each with its own key.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // After each character its key is rotated right by three bits within a byte
                    // and XOR-ed with the decoded character, so every output depends on the
                    // earlier characters of the same parity; rotating 1 this way gives 32.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // The result is interned and cached, so later calls for this index return this exact
            // instance.
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

}
