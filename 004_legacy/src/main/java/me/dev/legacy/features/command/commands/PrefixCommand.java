/*
 * A chat command that either reports the current command prefix or replaces it through
 * Legacy.commandManager. Its name, usage text and messages live in stringTable, which the static
 * initializer fills by decrypting Base64 text only after intConstants is set. Every lookup goes
 * through intConstants, so both arrays must be built before the constructor or execute can run.
 */
package me.dev.legacy.features.command.commands;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.Legacy;
import me.dev.legacy.features.command.Command;

public class PrefixCommand extends Command
{
    /**
     * Four decoded strings. Slot 0 goes to the Command constructor as its first argument and slot
     * 1 sits inside its String array. Slot 2 comes before the current prefix in the report, and
     * slot 3 comes before the new prefix in the confirmation.
     */
    private static final String[] stringTable;
    /**
     * By index it holds 0, 1, 2, 3, the table size 4 and the DES key length 8. It is filled first
     * because both decrypt helpers read it.
     */
    private static final int[] intConstants;
    
    public PrefixCommand() {
        super(PrefixCommand.stringTable[PrefixCommand.intConstants[0]], new String[] { PrefixCommand.stringTable[PrefixCommand.intConstants[1]] });
    }
    
    @Override
    public void execute(final String[] args) {
        // An argument array of exactly one element only reports the prefix. Any other length falls
        // through and stores args[0] as the prefix.
        if (isEqual(args.length, PrefixCommand.intConstants[1])) {
            Command.sendMessage(String.valueOf(new StringBuilder().append(ChatFormatting.GREEN).append(PrefixCommand.stringTable[PrefixCommand.intConstants[2]]).append(Legacy.commandManager.getPrefix())));
            return;
        }
        // The prefix is stored before the confirmation is built, so the message echoes the value
        // just passed to setPrefix.
        Legacy.commandManager.setPrefix(args[PrefixCommand.intConstants[0]]);
        Command.sendMessage(String.valueOf(new StringBuilder().append(PrefixCommand.stringTable[PrefixCommand.intConstants[3]]).append(ChatFormatting.GRAY).append(args[PrefixCommand.intConstants[0]])));
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    /**
     * Hashes the key string and keeps the first intConstants[5] (8) bytes, the size of a DES key.
     * It then decrypts the Base64-decoded input in mode intConstants[2], which is 2
     * (Cipher.DECRYPT_MODE), and reads the result as UTF-8. Any exception is printed and yields
     * null.
     */
    private static String decryptDes(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PrefixCommand.intConstants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(PrefixCommand.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Same decrypt path as decryptDes, except the whole digest becomes the key with no truncation.
     */
    private static String decryptWithDigestKey(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(PrefixCommand.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Builds the index constants, then the decoded string table
    static {
        (intConstants = new int[6])[0] = ((0x57 ^ 0x68 ^ (0xF6 ^ 0x9B)) & (232 + 132 - 356 + 241 ^ 8 + 19 - 12 + 156 ^ -" ".length()));
        // intConstants[0] above is 0: both XOR groups come to 0x52, and 0x52 & ~0x52 is 0.
        PrefixCommand.intConstants[1] = " ".length();
        PrefixCommand.intConstants[2] = "  ".length();
        PrefixCommand.intConstants[3] = "   ".length();
        // 0x37^0x0D is 0x3A and 0x8B^0xB5 is 0x3E, so this is 4, the length of stringTable.
        PrefixCommand.intConstants[4] = (0x37 ^ 0xD ^ (0x8B ^ 0xB5));
        PrefixCommand.intConstants[5] = (0xCC ^ 0xC4);
        (stringTable = new String[PrefixCommand.intConstants[4]])[PrefixCommand.intConstants[0]] = decryptDes("", "");
        // Each slot holds whatever its helper returns, which is null if that helper's cipher call
        // throws.
        PrefixCommand.stringTable[PrefixCommand.intConstants[1]] = decryptWithDigestKey("", "");
        PrefixCommand.stringTable[PrefixCommand.intConstants[2]] = decryptDes("", "");
        PrefixCommand.stringTable[PrefixCommand.intConstants[3]] = decryptDes("", "");
    }
}
