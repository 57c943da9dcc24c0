/*
 * A command that calls Legacy.reload() whenever it runs and ignores its arguments. Its name is the
 * single entry of stringTable, decrypted with Blowfish in the static initializer before any
 * instance exists.
 */
package me.dev.legacy.features.command.commands;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.Legacy;
import me.dev.legacy.features.command.Command;

public class ReloadCommand extends Command
{
    private static final String[] stringTable;
    private static final int[] intConstants;
    
    public ReloadCommand() {
        // intConstants[0] is 0, so the second argument is a zero-length array and the command
        // supplies no usage strings.
        super(ReloadCommand.stringTable[ReloadCommand.intConstants[0]], new String[ReloadCommand.intConstants[0]]);
    }
    
    @Override
    public void execute(final String[] args) {
        Legacy.reload();
    }
    
    /**
     * Uses the full digest of the key string as the Blowfish key, then decrypts the Base64 input
     * in mode intConstants[2] (2, Cipher.DECRYPT_MODE) and decodes it as UTF-8. Failures print a
     * stack trace and return null.
     */
    private static String decryptBlowfish(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            instance.init(ReloadCommand.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Builds the index constants, then the decoded string table
    static {
        (intConstants = new int[3])[0] = ((35 + 161 - 93 + 74 ^ 109 + 56 - 33 + 29) & (0xF8 ^ 0xC1 ^ (3 ^ 0x2A) ^ -" ".length()));
        // intConstants[0] above is 0: both sides of the AND come to 0x10, and 0x10 & ~0x10 is 0.
        ReloadCommand.intConstants[1] = " ".length();
        ReloadCommand.intConstants[2] = "  ".length();
        (stringTable = new String[ReloadCommand.intConstants[1]])[ReloadCommand.intConstants[0]] = decryptBlowfish("", "URNBS");
    }
}
