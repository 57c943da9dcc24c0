/*
 * Each update, looks up a Potion by a stored name through Potion.func_180142_b and, when
 * mc.field_71439_g.func_70644_a reports it, passes a second looked-up Potion to func_184596_c. The
 * module's name, description and both potion names live in stringConstants, filled once by the
 * static block from the decode helpers. Every index and size comes from intConstants, so that
 * table must be built before stringConstants, and both exist before any constructor or onUpdate
 * call.
 */
package me.dev.legacy.features.modules.movement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.modules.Module;

import net.minecraft.potion.Potion;

public class AntiLevitate extends Module {
    private static int[] intConstants;
    private static String[] stringConstants;

    public AntiLevitate() {
        // intConstants[0] is 0, so all three boolean arguments are false; slots 0 and 1 supply the
        // name and description.
        super(stringConstants[intConstants[0x0]], stringConstants[intConstants[0x1]], Module.Category.MOVEMENT, intConstants[0x0] != 0, intConstants[0x0] != 0, intConstants[0x0] != 0);
    }

    @Override
    public void onUpdate() {
        // requireNonNull throws NullPointerException if the slot 2 name matches no Potion (or its
        // decode returned null), which ends this update before anything else runs. The check uses
        // slot 2 while the call below uses slot 3, decoded by a different helper.
        if (isNonZero(mc.field_71439_g.func_70644_a(Objects.requireNonNull(Potion.func_180142_b(stringConstants[intConstants[0x2]]))) ? 1 : 0)) {
            mc.field_71439_g.func_184596_c(Potion.func_180142_b(stringConstants[intConstants[0x3]]));
            "".length();
        }
    }

    private static void initStrings() {
        // Size intConstants[4] = 4 gives slots 0 to 3, one per line below.
        stringConstants = new String[intConstants[0x4]];
        stringConstants[intConstants[0x0]] = AntiLevitate.decryptDes("", "");
        stringConstants[intConstants[0x1]] = AntiLevitate.decodeXor("", "");
        stringConstants[intConstants[0x2]] = AntiLevitate.decryptDefault("", "");
        stringConstants[intConstants[0x3]] = AntiLevitate.decryptDes("", "");
    }

    // Base64-decodes the text, then XORs it with the key characters in turn.
    private static String decodeXor(String encoded, String key) {
        // The encoded argument is replaced by its decoded UTF-8 text before the XOR pass;
        // malformed Base64 throws IllegalArgumentException, which is not caught here.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0x0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = intConstants[0x0];
        while (AntiLevitate.isBelow(i, length)) {
            char c = chars[i];
            // The key repeats: with a 3-character key, character 4 uses key index 4 % 3 = 1.
            // Example: 'A' (0x41) XOR 'B' (0x42) gives 0x03.
            builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() > "   ".length()) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    // DES-decrypts Base64 text with a key taken from the digest of the given key string.
    private static String decryptDes(String encoded, String key) {
        try {
            // The digest is cut or padded to intConstants[5] = 8 bytes, the length a DES key
            // needs.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[0x5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // intConstants[2] is 2, which equals Cipher.DECRYPT_MODE.
            cipher.init(intConstants[0x2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure, from digest lookup to padding, is printed and yields null, so that
            // stringConstants slot is left null.
            exception.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 text with a key taken from the digest of the given key string.
    private static String decryptDefault(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[0x2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants() {
        // Each slot holds its own index except slot 5, which holds the 8-byte key length.
        intConstants = new int[6];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 4;
        intConstants[5] = 8;
    }

    private static boolean isBelow(int n, int n2) {
        return n < n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    static {
        // Must run first: initStrings reads sizes and indices from intConstants.
        AntiLevitate.initIntConstants();
        AntiLevitate.initStrings();
    }
}
