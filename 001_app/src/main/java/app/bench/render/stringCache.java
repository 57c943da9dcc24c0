/*
 * Records chest contents and chest value figures for a Minecraft client through Forge event
 * handlers. When the GUI changes and the outgoing screen (event.oldScreen) is a chest, onGuiOpen
 * reads the chest title. One title marker stores slots 9 onward in ItemStorage.storedContents, and
 * another fills ItemStorage.keyAliases from slots 27 to 44. On each draw event, scanChest compares
 * the summed item values with a number parsed from slot 31's lore, and collectLorePrices reorders
 * the price lines from slot 39's tooltip into TexturedButton.sortedLines. Both draw paths share
 * lastScreen, so each chest screen is processed once, and every literal comes from a string table
 * decoded on demand.
 */
package app.bench.render;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.BackgroundTexture.purseCoinPattern.StorageSaver;
import app.BackgroundTexture.purseCoinPattern.TexturedButton;
import app.Errors.BookPageCodec.TimedLabel;
import app.Main;
import app.client.app.TooltipUtils;
import app.client.gui.CacheValue;
import app.core.mod.Config;
import app.gui.JsonStatsStore.AbstractJsonObject;
import app.util.text.TextUtil;
import app.data.ItemStorage;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

/**
 * Holds all state in static fields, so every registered instance of the handler reads and writes
 * the same cache.
 */
public class stringCache {

    /**
     * Its named group, read through decrypt, is the alias that maps to an item key in the alias
     * scan of onGuiOpen.
     */
    private static final Pattern idPattern;
    /**
     * Matched against the colour-stripped chest title when no item was selected; its named group
     * is looked up in keyAliases.
     */
    private static final Pattern titlePattern;
    /**
     * Finds price lines in the tooltip in collectLorePrices; a named group carries the number
     * parsed as a double.
     */
    private static final Pattern lorePattern;

    /**
     * Read by onGuiOpen to pick the storage key ahead of the title pattern, and reset to null once
     * contents are stored, so a selection applies to one chest only.
     */
    public static ItemStack selectedStack;
    /**
     * Number parsed from the matching lore line of slot 31, or 0 when that line carries the
     * lower-case marker.
     */
    public static int loreValue;
    /**
     * The slot-value total minus loreValue from the last scan, or the sentinel when the total was
     * negative; also the key into chestsByValue.
     */
    public static int valueDifference;
    /**
     * Sorted by value difference, so iteration runs from the lowest difference to the highest; a
     * repeated difference overwrites the stored chest name.
     */
    public static TreeMap<Integer, String> chestsByValue;
    public static IInventory lastInventory;

    /**
     * Identity of the last screen either draw path finished with; both compare by reference to
     * skip repeat work on every frame.
     */
    private static GuiScreen lastScreen;

    /**
     * Built once in the static block; each entry stays encoded until decrypt first asks for its
     * slot.
     */
    private static final String[] encryptedStrings;
    /**
     * Parallel to encryptedStrings, same 21 slots; a null entry means that slot has not been
     * decoded yet.
     */
    private static final String[] decryptedStrings;

    static {
        // Unpacks the length-prefixed chunks of the packed strings into the encrypted string table.
        String[] encrypted = new String[21];
        // count is the next free slot; it rises once per chunk across both packed sources.
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first chunk's length is fixed here; each later length is read from the character
        // just after the previous chunk.
        int chunkLength = 12;
        int pos = -1;
        int key = 91;
        boolean secondPart = false;
        while (true) {
            // Stepping past the length character before reading makes the substring start on the
            // chunk itself; on the first pass pos goes from -1 to 0.
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask cycles through seven values by character position, so position 7 uses
                // the same mask as position 0.
                switch (i % 7) {
                    case 0:
                        mask = 115;
                        break;
                    case 1:
                        mask = 42;
                        break;
                    case 2:
                        mask = 40;
                        break;
                    case 3:
                        mask = 115;
                        break;
                    case 4:
                        mask = 62;
                        break;
                    case 5:
                        mask = 110;
                        break;
                    default:
                        mask = 119;
                        break;
                }
                // Each character is XORed with key^mask; for example, with key 91 and position 0
                // the factor is 91^115 = 40.
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            encrypted[count++] = new String(chars).intern();
            // pos now points at the length character of the next chunk; when it reaches the end,
            // this source is used up.
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            // Two sources are unpacked in turn; the second pass restarts with chunk length 4 and
            // key 23, and finishing it ends the loop.
            if (secondPart) {
                break;
            }
            secondPart = true;
            packed = "";
            packedLength = packed.length();
            chunkLength = 4;
            pos = -1;
            key = 23;
        }
        encryptedStrings = encrypted;
        decryptedStrings = new String[21];
        // These patterns are compiled only after both tables are assigned, because decrypt reads
        // encryptedStrings and decryptedStrings.
        idPattern = Pattern.compile(decrypt(-20303, -8026));
        titlePattern = Pattern.compile(decrypt(-20294, 1168));
        lorePattern = Pattern.compile(decrypt(-20290, -24899));
        selectedStack = null;
        loreValue = 0;
        valueDifference = 0;
        chestsByValue = new TreeMap<>();
        lastInventory = null;
        lastScreen = null;
    }

    /**
     * Only the outgoing screen is inspected, so the chest is read as it stood when it was left.
     */
    @SubscribeEvent
    public void onGuiOpen(final CacheValue event) {
        // The whole handler is gated by the storageTracking option; with it off, nothing is stored
        // or aliased.
        if (!Config.storageTracking) {
            return;
        }
        final GuiScreen current = event.oldScreen;
        final GuiScreen next = event.newScreen;
        if (!(current instanceof GuiChest)) {
            return;
        }
        // field_147015_w is the chest's inventory, and its title (func_70005_c_) selects which of
        // the two branches runs.
        final IInventory inventory = ((GuiChest) current).field_147015_w;
        final String title = inventory.func_70005_c_();
        if (title.contains(decrypt(-20302, 31770))) {
            final List<ItemStack> slots = new ArrayList<>();
            // Starts at slot 9, so the first nine slots are left out of the stored array; the
            // upper bound is the inventory's own size from func_70302_i_.
            for (int slot = 9; slot < inventory.func_70302_i_(); slot++) {
                slots.add(inventory.func_70301_a(slot));
            }
            final ItemStack[] array = slots.toArray(new ItemStack[0]);
            String key;
            // A pending selectedStack wins over the title, and its key comes from the other
            // stringCache.getKey.
            if (selectedStack != null) {
                key = app.Errors.app.stringCache.getKey(selectedStack);
            } else {
                final Matcher matcher = titlePattern.matcher(TextUtil.strip(title));
                if (matcher.find()) {
                    // An alias not yet learned yields null, and the null check below then drops
                    // the snapshot.
                    key = ItemStorage.keyAliases.getOrDefault(matcher.group(decrypt(-20300, 9317)), null);
                } else {
                    if (selectedStack == null) {
                        return;
                    }
                    key = app.Errors.app.stringCache.getKey(selectedStack);
                }
            }
            // Without a key, nothing is stored and selectedStack stays set for the next chest.
            if (key == null) {
                return;
            }
            // Replaces any earlier snapshot under the same key, so only the latest visit is kept.
            ItemStorage.storedContents.put(key, array);
            selectedStack = null;
            // Saving happens only after the map has been updated, so the saved state includes this
            // snapshot.
            if (Config.autoSave) {
                StorageSaver.save();
            }
            return;
        }
        // The alias branch runs only for titles carrying the second marker; any other chest ends
        // the handler here.
        if (!title.contains(decrypt(-20293, 10258))) {
            return;
        }
        // Scans slots 27 to 44, eighteen slots in all.
        for (int slot = 27; slot < 45; slot++) {
            final ItemStack stack = inventory.func_70301_a(slot);
            // Skips empty slots and stacks that fail func_82837_s before their NBT is read.
            if (stack != null && stack.func_82837_s()) {
                final Matcher matcher = idPattern.matcher(TextUtil.strip(readNbtString(stack)));
                final String itemKey = app.Errors.app.stringCache.getKey(stack);
                // An alias is recorded only when the pattern finds it in the stack's NBT string
                // and getKey gives a non-empty key; a repeated alias is overwritten by the later
                // slot.
                if (matcher.find() && !itemKey.equals("")) {
                    ItemStorage.keyAliases.put(matcher.group(decrypt(-20296, 25846)), itemKey);
                }
            }
        }
        // Saves after the whole scan, once per chest, rather than once per alias.
        if (Config.autoSave) {
            StorageSaver.save();
        }
    }

    /**
     * Walks a compound tag (NBT type 10) down to a string tag (type 8) and returns "" when the
     * root, the compound or the string is absent.
     */
    public static String readNbtString(final ItemStack itemStack) {
        final NBTTagCompound nbt = itemStack.func_77978_p();
        if (nbt == null) {
            return "";
        }
        // The type check makes a key that holds another tag type count as missing, so func_74775_l
        // is only reached on a real compound.
        if (!nbt.func_150297_b(decrypt(-20301, -3873), 10)) {
            return "";
        }
        final NBTTagCompound func_74775_l = nbt.func_74775_l(decrypt(-20301, -3873));
        if (!func_74775_l.func_150297_b(decrypt(-20304, -1710), 8)) {
            return "";
        }
        return func_74775_l.func_74779_i(decrypt(-20304, -1710));
    }

    /**
     * Runs on every draw event, so both scans guard against repeat work through lastScreen.
     */
    @SubscribeEvent
    public void onGuiDraw(final AbstractJsonObject abstractJsonObject) {
        if (abstractJsonObject.screen == null) {
            return;
        }
        // scanChest runs before collectLorePrices, and if it records the screen, the later
        // lastScreen check makes collectLorePrices skip that screen.
        if (Config.chestValueScan) {
            scanChest(abstractJsonObject.screen, abstractJsonObject.items);
        }
        if (Config.priceListScan) {
            collectLorePrices(abstractJsonObject.screen, abstractJsonObject.items);
        }
    }

    /**
     * Skips non-chest screens and a screen that has already been scanned; only slot 31 is
     * examined.
     */
    private static void scanChest(final GuiScreen screen, final ItemStack[] array) {
        if (!(screen instanceof GuiChest)) {
            return;
        }
        if (lastScreen == screen) {
            return;
        }
        // Assumes the items array has at least 32 entries, because slot 31 is read directly.
        final ItemStack stack = array[31];
        if (stack == null) {
            return;
        }
        if (!stack.func_82837_s()) {
            return;
        }
        if (!stack.func_82833_r().contains(decrypt(-20289, -22056))) {
            return;
        }
        final NBTTagCompound tag = stack.func_77978_p();
        final NBTTagCompound display = tag.func_74775_l(decrypt(-20301, -3873));
        final String loreKey = decrypt(-20292, 19143);
        // Returns when the display compound holds no lore key; a display compound that is absent
        // reads as empty here.
        if (!display.func_74764_b(loreKey)) {
            return;
        }
        // Reads the lore as a list of string tags (type 8), one entry per line.
        final NBTTagList lore = display.func_150295_c(loreKey, 8);
        for (int j = 0; j < lore.func_74745_c(); j++) {
            final String line = lore.func_150307_f(j);
            boolean matches;
            // A line counts when it holds the second marker, or, if it lacks the first marker,
            // when it holds the third marker instead.
            if (line.contains(decrypt(-20317, 28038))) {
                matches = line.contains(decrypt(-20316, -31750));
            } else {
                matches = line.contains(decrypt(-20314, 19041)) || line.contains(decrypt(-20316, -31750));
            }
            if (!matches) {
                continue;
            }
            // Parsing strips colour codes, removes every match of the decrypted regex and then
            // every space; for example, "1 500" becomes 1500.
            if (line.toLowerCase().contains(decrypt(-20295, 5627))) {
                loreValue = 0;
            } else {
                loreValue = Integer.parseInt(TextUtil.strip(line)
                        .replaceAll(decrypt(-20297, 11166), "").replace(" ", ""));
            }
            // The slot total is computed on each matching line, so each counting line gives a
            // separate entry keyed by its own difference.
            int total = sumSlotValues(array);
            if (total < 0) {
                // sentinel key when the slot total is negative
                total = 314159265;
            } else {
                // Example: item values summing to 1500 with loreValue 1000 give a difference of
                // 500.
                total = sumSlotValues(array) - loreValue;
            }
            valueDifference = total;
            lastInventory = ((GuiChest) screen).field_147015_w;
            lastScreen = screen;
            // The chest name is filed under its difference; a second chest with the same
            // difference replaces the first.
            chestsByValue.put(valueDifference, lastInventory.func_70005_c_());
        }
    }

    /**
     * Builds a reordered copy of slot 39's tooltip, with the price lines sorted, and publishes it
     * in TexturedButton.sortedLines.
     */
    private static void collectLorePrices(final GuiScreen screen, final ItemStack[] array) {
        if (!(screen instanceof GuiChest)) {
            return;
        }
        if (lastScreen == screen) {
            return;
        }
        // Cleared before any other check, so a non-matching chest screen never keeps the list from
        // an earlier screen.
        TexturedButton.sortedLines = null;
        if (!((GuiChest) screen).field_147015_w.func_70005_c_().contains(decrypt(-20313, 12644))) {
            return;
        }
        // Slot 40 must carry one name marker and slot 39 another before the tooltip is read; a
        // missing stack ends the pass.
        final ItemStack marker = array[40];
        if (marker == null) {
            return;
        }
        if (!marker.func_82833_r().contains(decrypt(-20315, -28629))) {
            return;
        }
        final ItemStack source = array[39];
        if (source == null) {
            return;
        }
        if (!source.func_82833_r().contains(decrypt(-20298, 14751))) {
            return;
        }
        // Any tooltip line containing the blocking marker ends the pass before lastScreen is set,
        // so the same screen is checked again on the next frame.
        final List<String> lore = TooltipUtils.lookup(source);
        for (final String s : lore) {
            if (s.contains(decrypt(-20291, -25159))) {
                return;
            }
        }
        // Marks the screen as handled only once the tooltip is known to qualify.
        lastScreen = screen;
        final List<String> lines = new ArrayList<>();
        final TreeSet<TimedLabel> set = new TreeSet<>();
        int insertAt = 0;
        // Matching lines are pulled out of the output; all other lines keep their order.
        for (int m = 0; m < lore.size(); m++) {
            final String line = lore.get(m);
            final Matcher matcher = lorePattern.matcher(line);
            if (matcher.find()) {
                // insertAt takes the index of a matching line while it is still 0; no match comes
                // before the first one, so that index also equals the number of lines kept so far.
                if (insertAt == 0) {
                    insertAt = m;
                }
                // The TreeSet orders labels by TimedLabel's ordering, and labels it treats as
                // equal are kept once.
                try {
                    set.add(new TimedLabel(line,
                            Double.parseDouble(matcher.group(decrypt(-20299, -5628)).replace("", ""))));
                } catch (Exception e) {
                    // A line whose number fails to parse is logged through its cause and left out
                    // of both the set and the output.
                    Main.LOGGER.catching(e.getCause());
                }
            } else {
                lines.add(line);
            }
        }
        // Every label is inserted at the same index, which reverses the set's order; for example,
        // iterating A, B, C yields C, B, A in the output.
        for (final TimedLabel timedLabel : set) {
            lines.add(insertAt, timedLabel.getLabel());
        }
        // Published only after the list is complete.
        TexturedButton.sortedLines = lines;
    }

    /**
     * Adds getValue for each non-null stack and narrows the running sum back to int at each step.
     */
    private static int sumSlotValues(final ItemStack[] array) {
        int total = 0;
        int counted = 0;
        for (final ItemStack stack : array) {
            if (stack == null) {
                continue;
            }
            // The post-increment stops the sum at the 55th non-null stack, so at most 54 stacks
            // are counted.
            if (counted++ >= 54) {
                return total;
            }
            total = (int) (total + app.Errors.app.stringCache.getValue(stack));
        }
        return total;
    }

    // Decrypts and caches one entry of the encrypted string table.
    private static String decrypt(int index, int seed) {
        // The index is XORed with a fixed mask and cut to 16 bits to give the table slot; for
        // example, -20303 is 0xFFFFB0B1, and XOR 0xFFFFB0B7 gives slot 6.
        int slot = (index ^ 0xffffb0b7) & 0xffff;
        // Decodes a slot only on first use; later calls return the interned cached string,
        // whatever seed they pass.
        if (decryptedStrings[slot] == null) {
            char[] chars = encryptedStrings[slot].toCharArray();
            int shift;
            // The low byte of the first encoded character selects a shift from a fixed table, and
            // any value above 254 falls to the default.
            switch (chars[0] & 0xff) {
                case 0: shift = 4; break;
                case 1: shift = 19; break;
                case 2: shift = 174; break;
                case 3: shift = 190; break;
                case 4: shift = 191; break;
                case 5: shift = 35; break;
                case 6: shift = 230; break;
                case 7: shift = 125; break;
                case 8: shift = 93; break;
                case 9: shift = 130; break;
                case 10: shift = 183; break;
                case 11: shift = 74; break;
                case 12: shift = 195; break;
                case 13: shift = 197; break;
                case 14: shift = 131; break;
                case 15: shift = 208; break;
                case 16: shift = 51; break;
                case 17: shift = 249; break;
                case 18: shift = 40; break;
                case 19: shift = 205; break;
                case 20: shift = 240; break;
                case 21: shift = 193; break;
                case 22: shift = 100; break;
                case 23: shift = 95; break;
                case 24: shift = 246; break;
                case 25: shift = 14; break;
                case 26: shift = 116; break;
                case 27: shift = 220; break;
                case 28: shift = 161; break;
                case 29: shift = 63; break;
                case 30: shift = 239; break;
                case 31: shift = 12; break;
                case 32: shift = 0; break;
                case 33: shift = 50; break;
                case 34: shift = 87; break;
                case 35: shift = 207; break;
                case 36: shift = 139; break;
                case 37: shift = 25; break;
                case 38: shift = 154; break;
                case 39: shift = 192; break;
                case 40: shift = 92; break;
                case 41: shift = 209; break;
                case 42: shift = 77; break;
                case 43: shift = 166; break;
                case 44: shift = 68; break;
                case 45: shift = 83; break;
                case 46: shift = 171; break;
                case 47: shift = 177; break;
                case 48: shift = 48; break;
                case 49: shift = 55; break;
                case 50: shift = 98; break;
                case 51: shift = 160; break;
                case 52: shift = 255; break;
                case 53: shift = 126; break;
                case 54: shift = 176; break;
                case 55: shift = 136; break;
                case 56: shift = 141; break;
                case 57: shift = 203; break;
                case 58: shift = 69; break;
                case 59: shift = 181; break;
                case 60: shift = 162; break;
                case 61: shift = 133; break;
                case 62: shift = 134; break;
                case 63: shift = 186; break;
                case 64: shift = 248; break;
                case 65: shift = 156; break;
                case 66: shift = 99; break;
                case 67: shift = 29; break;
                case 68: shift = 43; break;
                case 69: shift = 61; break;
                case 70: shift = 153; break;
                case 71: shift = 110; break;
                case 72: shift = 44; break;
                case 73: shift = 107; break;
                case 74: shift = 122; break;
                case 75: shift = 143; break;
                case 76: shift = 46; break;
                case 77: shift = 9; break;
                case 78: shift = 94; break;
                case 79: shift = 64; break;
                case 80: shift = 120; break;
                case 81: shift = 80; break;
                case 82: shift = 148; break;
                case 83: shift = 66; break;
                case 84: shift = 104; break;
                case 85: shift = 58; break;
                case 86: shift = 137; break;
                case 87: shift = 28; break;
                case 88: shift = 81; break;
                case 89: shift = 243; break;
                case 90: shift = 254; break;
                case 91: shift = 24; break;
                case 92: shift = 226; break;
                case 93: shift = 222; break;
                case 94: shift = 233; break;
                case 95: shift = 56; break;
                case 96: shift = 138; break;
                case 97: shift = 26; break;
                case 98: shift = 23; break;
                case 99: shift = 97; break;
                case 100: shift = 236; break;
                case 101: shift = 196; break;
                case 102: shift = 229; break;
                case 103: shift = 250; break;
                case 104: shift = 238; break;
                case 105: shift = 123; break;
                case 106: shift = 45; break;
                case 107: shift = 118; break;
                case 108: shift = 253; break;
                case 109: shift = 155; break;
                case 110: shift = 129; break;
                case 111: shift = 213; break;
                case 112: shift = 32; break;
                case 113: shift = 103; break;
                case 114: shift = 111; break;
                case 115: shift = 217; break;
                case 116: shift = 150; break;
                case 117: shift = 21; break;
                case 118: shift = 204; break;
                case 119: shift = 149; break;
                case 120: shift = 140; break;
                case 121: shift = 159; break;
                case 122: shift = 30; break;
                case 123: shift = 96; break;
                case 124: shift = 169; break;
                case 125: shift = 146; break;
                case 126: shift = 106; break;
                case 127: shift = 218; break;
                case 128: shift = 228; break;
                case 129: shift = 102; break;
                case 130: shift = 173; break;
                case 131: shift = 3; break;
                case 132: shift = 234; break;
                case 133: shift = 223; break;
                case 134: shift = 163; break;
                case 135: shift = 184; break;
                case 136: shift = 42; break;
                case 137: shift = 115; break;
                case 138: shift = 206; break;
                case 139: shift = 84; break;
                case 140: shift = 235; break;
                case 141: shift = 78; break;
                case 142: shift = 47; break;
                case 143: shift = 2; break;
                case 144: shift = 225; break;
                case 145: shift = 18; break;
                case 146: shift = 151; break;
                case 147: shift = 189; break;
                case 148: shift = 75; break;
                case 149: shift = 202; break;
                case 150: shift = 127; break;
                case 151: shift = 165; break;
                case 152: shift = 182; break;
                case 153: shift = 90; break;
                case 154: shift = 124; break;
                case 155: shift = 86; break;
                case 156: shift = 54; break;
                case 157: shift = 70; break;
                case 158: shift = 167; break;
                case 159: shift = 20; break;
                case 160: shift = 31; break;
                case 161: shift = 147; break;
                case 162: shift = 185; break;
                case 163: shift = 62; break;
                case 164: shift = 175; break;
                case 165: shift = 135; break;
                case 166: shift = 57; break;
                case 167: shift = 224; break;
                case 168: shift = 8; break;
                case 169: shift = 180; break;
                case 170: shift = 132; break;
                case 171: shift = 215; break;
                case 172: shift = 60; break;
                case 173: shift = 52; break;
                case 174: shift = 188; break;
                case 175: shift = 231; break;
                case 176: shift = 76; break;
                case 177: shift = 252; break;
                case 178: shift = 16; break;
                case 179: shift = 211; break;
                case 180: shift = 158; break;
                case 181: shift = 221; break;
                case 182: shift = 72; break;
                case 183: shift = 241; break;
                case 184: shift = 251; break;
                case 185: shift = 11; break;
                case 186: shift = 212; break;
                case 187: shift = 227; break;
                case 188: shift = 71; break;
                case 189: shift = 194; break;
                case 190: shift = 145; break;
                case 191: shift = 108; break;
                case 192: shift = 198; break;
                case 193: shift = 157; break;
                case 194: shift = 36; break;
                case 195: shift = 117; break;
                case 196: shift = 128; break;
                case 197: shift = 65; break;
                case 198: shift = 187; break;
                case 199: shift = 22; break;
                case 200: shift = 82; break;
                case 201: shift = 79; break;
                case 202: shift = 13; break;
                case 203: shift = 219; break;
                case 204: shift = 119; break;
                case 205: shift = 214; break;
                case 206: shift = 113; break;
                case 207: shift = 244; break;
                case 208: shift = 245; break;
                case 209: shift = 152; break;
                case 210: shift = 67; break;
                case 211: shift = 201; break;
                case 212: shift = 210; break;
                case 213: shift = 172; break;
                case 214: shift = 89; break;
                case 215: shift = 91; break;
                case 216: shift = 39; break;
                case 217: shift = 237; break;
                case 218: shift = 34; break;
                case 219: shift = 6; break;
                case 220: shift = 41; break;
                case 221: shift = 38; break;
                case 222: shift = 59; break;
                case 223: shift = 101; break;
                case 224: shift = 27; break;
                case 225: shift = 17; break;
                case 226: shift = 109; break;
                case 227: shift = 121; break;
                case 228: shift = 232; break;
                case 229: shift = 5; break;
                case 230: shift = 49; break;
                case 231: shift = 144; break;
                case 232: shift = 88; break;
                case 233: shift = 242; break;
                case 234: shift = 179; break;
                case 235: shift = 247; break;
                case 236: shift = 178; break;
                case 237: shift = 216; break;
                case 238: shift = 15; break;
                case 239: shift = 33; break;
                case 240: shift = 199; break;
                case 241: shift = 112; break;
                case 242: shift = 10; break;
                case 243: shift = 114; break;
                case 244: shift = 1; break;
                case 245: shift = 164; break;
                case 246: shift = 168; break;
                case 247: shift = 85; break;
                case 248: shift = 170; break;
                case 249: shift = 73; break;
                case 250: shift = 142; break;
                case 251: shift = 53; break;
                case 252: shift = 37; break;
                case 253: shift = 200; break;
                case 254: shift = 7; break;
                default: shift = 105; break;
            }
            // Each key is one seed byte minus the shift, wrapped into 0 to 255; seed -8026 is
            // 0xE0A6, so with shift 190 the even key is 166-190+256 = 232.
            int evenKey = (seed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            // The odd-position key uses the seed's second byte, 0xE0 = 224 in the example above.
            int oddKey = ((seed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions each have their own key chain.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    // After each character, its key is rotated right by three bits within a byte
                    // and XORed with the decoded character, so every output depends on all earlier
                    // characters at the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning lets equal decoded strings share one instance across slots.
            decryptedStrings[slot] = new String(chars).intern();
        }
        return decryptedStrings[slot];
    }
}
