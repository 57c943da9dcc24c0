/*
 * A command that calls Legacy.unload(true) when it runs and ignores its arguments. Its name is
 * decrypted with DES into the one-slot stringTable during static initialization. That step must
 * follow the intConstants setup, because decryptDes reads its key length and cipher mode from that
 * array.
 */
package me.dev.legacy.features.command.commands;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.Legacy;
import me.dev.legacy.features.command.Command;

public class UnloadCommand extends Command
{
    private static final int[] intConstants;
    private static final String[] stringTable;
    
    public UnloadCommand() {
        super(UnloadCommand.stringTable[UnloadCommand.intConstants[0]], new String[UnloadCommand.intConstants[0]]);
    }
    
    @Override
    public void execute(final String[] args) {
        // intConstants[1] is 1 and is set only in the static block, so the flag passed here is
        // always true.
        Legacy.unload(UnloadCommand.intConstants[1] != 0);
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            // Keeps the first intConstants[2] (8) bytes of the digest as the DES key and decrypts
            // in mode intConstants[3], which is 2 (Cipher.DECRYPT_MODE). Errors print a stack
            // trace and return null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), UnloadCommand.intConstants[2]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(UnloadCommand.intConstants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Builds the index constants, then the decoded string table
    static {
        (intConstants = new int[4])[0] = (0x20 ^ 0x21) & ~(0x2E ^ 0xF);
        UnloadCommand.intConstants[1] = " ".length();
        // 0x43^0x0E is 0x4D and 0x72^0x37 is 0x45, so this is 8.
        UnloadCommand.intConstants[2] = (0x43 ^ 0xE ^ (0x72 ^ 0x37));
        UnloadCommand.intConstants[3] = "  ".length();
        (stringTable = new String[UnloadCommand.intConstants[1]])[UnloadCommand.intConstants[0]] = decryptDes("", "rEPUP");
    }
}
