/*
 * Looks up a player's past names from a chat command and prints them, one message per name.
 * execute turns the argument into a UUID, then into a name list, and each failing step stops with
 * its own message. All message text and the command's name and alias come from stringTable, and
 * every index comes from intTable. The static block fills both tables once at class load, before
 * any instance exists.
 */
package me.dev.legacy.features.command.commands;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.command.Command;
import me.dev.legacy.util.PlayerUntil;

public class HistoryCommand extends Command
{
    public HistoryCommand() {
        // The command name and its single alias are read from stringTable, so the static block
        // must have run first; class initialisation makes sure it has.
        super(stringTable[intTable[0]], new String[] { stringTable[intTable[1]] });
    }
    
    @Override
    public void execute(final String[] args) {
        // The check fails when there is no argument or exactly one, since intTable[1] is "
        // ".length(), which is 1. In both cases a red message is sent and nothing is looked up.
        if (!isNotEqual(args.length, intTable[1]) || isZero(args.length)) {
            this.sendMessage(String.valueOf(new StringBuilder().append(ChatFormatting.RED).append(stringTable[intTable[2]])));
            return;
        }
        UUID uuidFromName;
        try {
            // Any exception from the name lookup ends the command with its own message, so the
            // history step only runs with a resolved UUID.
            uuidFromName = PlayerUntil.getUUIDFromName(args[intTable[0]]);
        }
        catch (Exception ex) {
            this.sendMessage(stringTable[intTable[3]]);
            return;
        }
        List<String> historyOfNames;
        try {
            historyOfNames = PlayerUntil.getHistoryOfNames(uuidFromName);
        }
        catch (Exception ex2) {
            this.sendMessage(stringTable[intTable[4]]);
            return;
        }
        // A null list means the lookup returned nothing, and that case gets its own message. A
        // non-null list first gets a header line, the queried name plus a fixed suffix, and then
        // the names.
        if (isNotNull(historyOfNames)) {
            this.sendMessage(String.valueOf(new StringBuilder().append(args[intTable[0]]).append(stringTable[intTable[5]])));
            final Iterator<String> iterator = historyOfNames.iterator();
            // hasNext is turned into 1 or 0 and tested against zero, which gives the same result
            // as testing hasNext directly.
            while (isNonZero(iterator.hasNext() ? 1 : 0)) {
                this.sendMessage(iterator.next());
            }
        }
        else {
            this.sendMessage(stringTable[intTable[6]]);
        }
    }
    
    /**
     * Each slot is decoded with its own routine and key. A routine that fails stores null in that
     * slot rather than throwing.
     */
    private static void initStringTable() {
        HistoryCommand.stringTable = new String[intTable[7]];
        HistoryCommand.stringTable[intTable[0]] = decryptDes("", "");
        HistoryCommand.stringTable[intTable[1]] = decryptDesTruncatedKey("", "");
        HistoryCommand.stringTable[intTable[2]] = decryptDesTruncatedKey("", "");
        HistoryCommand.stringTable[intTable[3]] = decryptXor("", "");
        HistoryCommand.stringTable[intTable[4]] = decryptDesTruncatedKey("", "");
        HistoryCommand.stringTable[intTable[5]] = decryptDes("", "");
        HistoryCommand.stringTable[intTable[6]] = decryptDes("", "");
    }
    
    private static boolean isNotEqual(final int n, final int n2) {
        return n != n2;
    }
    
    private static boolean isZero(final int n) {
        return n == 0;
    }
    
    /**
     * Slots 1 to 3 equal the lengths of their space literals, 1, 2 and 3. Slot 7 sets the size of
     * stringTable, and slot 8 sets the key length used by decryptDesTruncatedKey.
     */
    private static void initIntTable() {
        HistoryCommand.intTable = new int[9];
        HistoryCommand.intTable[0] = ((0x4D ^ 0x74) & ~(0x31 ^ 0x8));
        HistoryCommand.intTable[1] = " ".length();
        HistoryCommand.intTable[2] = "  ".length();
        HistoryCommand.intTable[3] = "   ".length();
        HistoryCommand.intTable[4] = (0x31 ^ 0x35);
        HistoryCommand.intTable[5] = (0x5F ^ 0x5A);
        HistoryCommand.intTable[6] = (0x1 ^ 0x18 ^ (0x43 ^ 0x5C));
        HistoryCommand.intTable[7] = (135 + 31 - 72 + 57 ^ 59 + 74 - 8 + 19);
        HistoryCommand.intTable[8] = (0xCE ^ 0xC6);
    }
    
    /**
     * The first argument is Base64 text, decoded as UTF-8. Each character of the result is XORed
     * with the key character at the same position, and the key repeats when the text is longer.
     */
    private static String decryptXor(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = intTable[0];
        final char[] charArray2 = s3.toCharArray();
        for (int length = charArray2.length, j = intTable[0]; isLessThan(j, length); ++j) {
            sb.append((char)(charArray2[j] ^ charArray[i % charArray.length]));
            "".length();
            ++i;
        }
        return String.valueOf(sb);
    }
    
    private static boolean isNotNull(final Object o) {
        return o != null;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static String decryptDesTruncatedKey(final String s, final String s2) {
        try {
            // The digest of the key string is cut or zero-padded by Arrays.copyOf to intTable[8]
            // bytes, and those bytes become the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intTable[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // The mode value 2 is Cipher.DECRYPT_MODE.
            instance.init(intTable[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // On any failure the stack trace is printed and null is returned, so callers get null
            // instead of an exception.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            // Here the whole digest is used as the key, with no truncation.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intTable[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    static {
        // intTable must be filled first, because initStringTable reads it for the array size and
        // every index.
        initIntTable();
        initStringTable();
    }
    
    /**
     * Neither field has an initializer, so the values set in the static block above are kept.
     */
    private static int[] intTable;
    private static String[] stringTable;
}
