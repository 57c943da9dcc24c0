/*
 * Registers a render-category module that holds nine integer settings in public fields and stores
 * the most recently built instance in a static field so other code can read it. The module's texts
 * come from a static string table. A static initializer fills that table by Base64-decoding text
 * and then decrypting it with DES, another JCE cipher or a repeating-key XOR. A static int table
 * supplies the array indices and the numeric setting arguments. Class initialization must build
 * the int table before the string table, and the constructor reads both.
 */
package me.dev.legacy.features.modules.render;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.modules.Module;
import me.dev.legacy.features.setting.Setting;

public class ItemViewModel
extends Module {
    /**
     * Texts indexed through constants; a slot is null if its decryption threw.
     */
    private static String[] strings;
    /**
     * Fourteen ints used both as indices into strings and as setting arguments.
     */
    private static int[] constants;
    public final Setting<Integer> rotateX;
    /**
     * Assigned as the constructor's last step, so it points at whichever instance was built last.
     */
    public static ItemViewModel INSTANCE;
    public final Setting<Integer> scaleY;
    public final Setting<Integer> scaleZ;
    public final Setting<Integer> rotateZ;
    public final Setting<Integer> translateY;
    public final Setting<Integer> translateX;
    public final Setting<Integer> translateZ;
    public final Setting<Integer> rotateY;
    public final Setting<Integer> scaleX;

    public ItemViewModel() {
        // constants[0] is 0, so all three boolean arguments are false.
        super(strings[constants[0]], strings[constants[1]], Module.Category.RENDER, constants[0] != 0, constants[0] != 0, constants[0] != 0);
        // Each translate and rotate setting gets constants 0, 3 and 4, which are 0, -100 and 100.
        this.translateX = this.register(new Setting<Integer>(strings[constants[2]], Integer.valueOf(constants[0]), Integer.valueOf(constants[3]), Integer.valueOf(constants[4])));
        this.translateY = this.register(new Setting<Integer>(strings[constants[5]], Integer.valueOf(constants[0]), Integer.valueOf(constants[3]), Integer.valueOf(constants[4])));
        this.translateZ = this.register(new Setting<Integer>(strings[constants[6]], Integer.valueOf(constants[0]), Integer.valueOf(constants[3]), Integer.valueOf(constants[4])));
        this.rotateX = this.register(new Setting<Integer>(strings[constants[7]], Integer.valueOf(constants[0]), Integer.valueOf(constants[3]), Integer.valueOf(constants[4])));
        this.rotateY = this.register(new Setting<Integer>(strings[constants[8]], Integer.valueOf(constants[0]), Integer.valueOf(constants[3]), Integer.valueOf(constants[4])));
        this.rotateZ = this.register(new Setting<Integer>(strings[constants[9]], Integer.valueOf(constants[0]), Integer.valueOf(constants[3]), Integer.valueOf(constants[4])));
        // Each scale setting gets constants 4, 0 and 4, which are 100, 0 and 100.
        this.scaleX = this.register(new Setting<Integer>(strings[constants[10]], Integer.valueOf(constants[4]), Integer.valueOf(constants[0]), Integer.valueOf(constants[4])));
        this.scaleY = this.register(new Setting<Integer>(strings[constants[11]], Integer.valueOf(constants[4]), Integer.valueOf(constants[0]), Integer.valueOf(constants[4])));
        this.scaleZ = this.register(new Setting<Integer>(strings[constants[12]], Integer.valueOf(constants[4]), Integer.valueOf(constants[0]), Integer.valueOf(constants[4])));
        INSTANCE = this;
    }

    // Decodes the module name, description and setting names.
    private static void initStrings() {
        // constants[13] is 11, and the eleven assignments below fill slots 0 through 10 once each,
        // since constants 0, 1, 2 and 5 to 12 map to 0 through 10.
        strings = new String[constants[13]];
        ItemViewModel.strings[constants[0]] = ItemViewModel.decryptDes("", "");
        ItemViewModel.strings[constants[1]] = ItemViewModel.decryptXor("", "");
        ItemViewModel.strings[constants[2]] = ItemViewModel.decryptCipher("", "");
        ItemViewModel.strings[constants[5]] = ItemViewModel.decryptXor("", "");
        ItemViewModel.strings[constants[6]] = ItemViewModel.decryptCipher("", "");
        ItemViewModel.strings[constants[7]] = ItemViewModel.decryptCipher("", "");
        ItemViewModel.strings[constants[8]] = ItemViewModel.decryptDes("", "");
        ItemViewModel.strings[constants[9]] = ItemViewModel.decryptXor("", "");
        ItemViewModel.strings[constants[10]] = ItemViewModel.decryptCipher("", "");
        ItemViewModel.strings[constants[11]] = ItemViewModel.decryptXor("", "");
        ItemViewModel.strings[constants[12]] = ItemViewModel.decryptCipher("", "");
    }

    private static String decryptDes(String encoded, String key) {
        try {
            // The key's digest is cut to constants[10] = 8 bytes, the key length DES takes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Any failure, such as a bad key, padding or Base64 input, is printed, and null is
            // returned instead of thrown.
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(String encoded, String key) {
        try {
            // The whole digest is the key here, not a truncated one as in decryptDes.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * The loop condition in decryptXor.
     */
    private static boolean lessThan(int first, int second) {
        return first < second;
    }

    // Index and bounds table used by the settings and string decoding.
    private static void initConstants() {
        constants = new int[14];
        // Left side is 0xb4^0x85 = 0x31, then 0x31^(0x81^0x98 = 0x19) = 40. Right side is 160^136
        // = 40, XORed with -1 to give ~40. So 40 & ~40 = 0.
        ItemViewModel.constants[0] = (0xb4 ^ 0x85 ^ (0x81 ^ 0x98)) & (77 + 110 - 167 + 140 ^ 46 + 13 - -27 + 50 ^ -" ".length());
        ItemViewModel.constants[1] = " ".length();
        ItemViewModel.constants[2] = "  ".length();
        ItemViewModel.constants[3] = -(0xca ^ 0xae);
        ItemViewModel.constants[4] = 0xe0 ^ 0x84;
        ItemViewModel.constants[5] = "   ".length();
        ItemViewModel.constants[6] = 0x69 ^ 0x6d;
        ItemViewModel.constants[7] = 7 ^ 2;
        // 193 ^ 199 = 6.
        ItemViewModel.constants[8] = 41 + 39 - -48 + 65 ^ 181 + 51 - 118 + 85;
        ItemViewModel.constants[9] = 0xa7 ^ 0xa0;
        ItemViewModel.constants[10] = 0x43 ^ 0x4b;
        ItemViewModel.constants[11] = 0x28 ^ 5 ^ (0x14 ^ 0x30);
        ItemViewModel.constants[12] = 0xa9 ^ 0x83 ^ (0x47 ^ 0x67);
        ItemViewModel.constants[13] = 0xb8 ^ 0x93 ^ (0x3a ^ 0x1a);
    }

    static {
        // initStrings indexes through constants, so it must run second.
        ItemViewModel.initConstants();
        ItemViewModel.initStrings();
    }

    private static String decryptXor(String encoded, String key) {
        // Base64 bytes are read back as UTF-8 before the XOR, so the XOR works on chars, not raw
        // bytes.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] encodedChars = encoded.toCharArray();
        final int length = encodedChars.length;
        int index = constants[0];
        while (lessThan(index, length)) {
            final char current = encodedChars[index];
            // The key repeats. With a 3-char key, the char at index 4 uses keyChars[4 % 3] =
            // keyChars[1].
            builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(builder);
    }
}
