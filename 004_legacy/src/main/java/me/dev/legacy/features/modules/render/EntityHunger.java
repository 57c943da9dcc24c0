/*
 * Forces the hunger bar to be drawn: on every overlay render event it sets Forge's static
 * renderFood flag to true. A static initializer first fills a small int table, then builds the
 * module's name and description strings from it, and the constructor hands those to the base
 * module under the render category.
 */
package me.dev.legacy.features.modules.render;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.modules.Module;

import net.minecraftforge.client.GuiIngameForge;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class EntityHunger
        extends Module {
    /**
     * Index table used everywhere: slot 0 holds 0, slot 1 holds 1, slot 2 holds 2.
     */
    private static int[] intConstants;
    private static String[] decodedStrings;

    static {
        // Must run before initDecodedStrings, which sizes and indexes its array with these values.
        EntityHunger.initIntConstants();
        EntityHunger.initDecodedStrings();
    }

    private static void initDecodedStrings() {
        decodedStrings = new String[intConstants[2]];
        EntityHunger.decodedStrings[intConstants[0]] = EntityHunger.xorDecode("", "");
        EntityHunger.decodedStrings[intConstants[1]] = EntityHunger.decryptAes("", "");
    }

    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE; the key is the digest of the key string.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including bad Base64 or padding, is printed and yields null rather than
            // throwing.
            return null;
        }
    }

    @SubscribeEvent
    public void onRenderGameOverlay(RenderGameOverlayEvent event) {
        // intConstants[1] is 1, so this always writes true.
        GuiIngameForge.renderFood = (intConstants[1] != 0);
    }

    public EntityHunger() {
        // Passes true, false, false as the three flags, since slot 1 is nonzero and slot 0 is
        // zero.
        super(EntityHunger.decodedStrings[intConstants[0]], EntityHunger.decodedStrings[intConstants[1]], Category.RENDER, intConstants[1] != 0, intConstants[0] != 0, intConstants[0] != 0);
    }

    private static void initIntConstants() {
        intConstants = new int[3];
        // 0x34^0x13 and 0xBC^0x9B both equal 0x27, so 0x27 & ~0x27 gives 0.
        EntityHunger.intConstants[0] = (0x34 ^ 0x13) & ~(0xBC ^ 0x9B);
        EntityHunger.intConstants[1] = " ".length();
        EntityHunger.intConstants[2] = "  ".length();
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            // The key repeats: with a 3-char key, the fourth character reuses key index 0.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            // Both sides evaluate to 0, so this never returns early
            if (((0x1D ^ 0x3E ^ (0x3D ^ 0xF)) & (7 ^ 2 ^ (0x57 ^ 0x43) ^ -" ".length())) != ((127 + 22 - 61 + 117 ^ 60 + 106 - 99 + 67) & (49 + 103 - 140 + 201 ^ 99 + 116 - 176 + 119 ^ -" ".length()))) return null;
        }
        return String.valueOf(decoded);
    }
}
