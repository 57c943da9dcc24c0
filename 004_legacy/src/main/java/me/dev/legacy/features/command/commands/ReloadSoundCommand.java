/*
 * A command that reloads the sound system. It reads the SoundManager held privately inside the
 * handler from mc.func_147118_V(), calls func_148596_a() on it, and reports the outcome in chat.
 * Field-name candidates and message texts come from stringTable. The static initializer decrypts
 * that table with a DES helper, a digest-keyed cipher and a repeating-key XOR, after first filling
 * intConstants, which every helper and lookup indexes through.
 */
package me.dev.legacy.features.command.commands;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.command.Command;

import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.audio.SoundManager;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

public class ReloadSoundCommand extends Command
{
    private static final String[] stringTable;
    /**
     * By index it holds 0, 2, 1, 3, 4, 5, the table size 6 and the DES key length 8. Indexes 1 and
     * 2 hold 2 and 1, not their own positions.
     */
    private static final int[] intConstants;
    
    public ReloadSoundCommand() {
        super(ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[0]], new String[ReloadSoundCommand.intConstants[0]]);
    }
    
    @Override
    public void execute(final String[] args) {
        try {
            final SoundHandler handler = ReloadSoundCommand.mc.func_147118_V();
            final String[] fieldNames = new String[ReloadSoundCommand.intConstants[1]];
            fieldNames[ReloadSoundCommand.intConstants[0]] = ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[2]];
            fieldNames[ReloadSoundCommand.intConstants[2]] = ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[1]];
            ((SoundManager)ObfuscationReflectionHelper.getPrivateValue(SoundHandler.class, handler, fieldNames)).func_148596_a();
            // Reached only if both the reflective read and the reload call return without
            // throwing.
            Command.sendMessage(String.valueOf(new StringBuilder().append(ChatFormatting.GREEN).append(ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[3]])));
        }
        catch (Exception obj) {
            // A failure is written to standard output with stringTable[4] and the exception text.
            // A separate red chat message from stringTable[5] then tells the player.
            System.out.println(String.valueOf(new StringBuilder().append(ChatFormatting.RED).append(ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[4]]).append(obj.toString())));
            obj.printStackTrace();
            Command.sendMessage(String.valueOf(new StringBuilder().append(ChatFormatting.RED).append(ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[5]])));
        }
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            // The digest is cut to intConstants[7], which is 8 bytes, the DES key size.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), ReloadSoundCommand.intConstants[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // intConstants[1] holds 2 in this class, Cipher.DECRYPT_MODE.
            instance.init(ReloadSoundCommand.intConstants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the input to a UTF-8 string, then XORs each character with the key character
     * at position n % key length, so the key repeats. With a three-character key, characters 0, 1,
     * 2, 3 use key characters 0, 1, 2, 0.
     */
    private static String xorDecode(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int n = ReloadSoundCommand.intConstants[0];
        for (final char c : s.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
    
    /**
     * Same path as decryptDes, except the whole digest is kept as the key.
     */
    private static String decryptWithDigestKey(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(ReloadSoundCommand.intConstants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Builds the index constants, then the decoded string table
    static {
        (intConstants = new int[8])[0] = ((0x42 ^ 0x4E) & ~(0x53 ^ 0x5F));
        ReloadSoundCommand.intConstants[1] = "  ".length();
        ReloadSoundCommand.intConstants[2] = " ".length();
        ReloadSoundCommand.intConstants[3] = "   ".length();
        ReloadSoundCommand.intConstants[4] = (0x1E ^ 0x1A);
        ReloadSoundCommand.intConstants[5] = (0x71 ^ 0x74);
        // 0x27^0x3A is 0x1D and 0x7F^0x64 is 0x1B, so this is 6, the length of stringTable.
        ReloadSoundCommand.intConstants[6] = (0x27 ^ 0x3A ^ (0x7F ^ 0x64));
        ReloadSoundCommand.intConstants[7] = (0x69 ^ 0x4E ^ (0xB3 ^ 0x9C));
        (stringTable = new String[ReloadSoundCommand.intConstants[6]])[ReloadSoundCommand.intConstants[0]] = decryptDes("", "");
        ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[2]] = decryptDes("", "");
        // Slots 2 and 5 come from the XOR decoder rather than a cipher, and slot 4 comes from the
        // digest-keyed cipher.
        ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[1]] = xorDecode("", "");
        ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[3]] = decryptDes("", "");
        ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[4]] = decryptWithDigestKey("", "");
        ReloadSoundCommand.stringTable[ReloadSoundCommand.intConstants[5]] = xorDecode("", "");
    }
}
