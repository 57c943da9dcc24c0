/*
 * Each update, pushes mc.field_71439_g downward by subtracting speed / 10 from its field_70181_x
 * whenever its field_70122_E flag is set. It acts only when mc.field_71439_g and mc.field_71441_e
 * exist and both func_70090_H and func_180799_ab are false. The name, description and setting
 * label come from stringConstants, which the static block fills from the decode helpers after
 * intConstants is built.
 */
package me.dev.legacy.features.modules.movement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.modules.Module;
import me.dev.legacy.features.setting.Setting;

import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class FastDrop
extends Module {
    private static int[] intConstants;
    /**
     * Default 0, range 0 to 20; this instance initializer reads stringConstants[2], which the
     * static block has already set.
     */
    private final Setting<Float> speed = this.register(new Setting<Float>(stringConstants[intConstants[0x2]], Float.valueOf(0.0f), Float.valueOf(0.0f), Float.valueOf(20.0f)));
    private static String[] stringConstants;

    public FastDrop() {
        super(stringConstants[intConstants[0x0]], stringConstants[intConstants[0x1]], Module.Category.MOVEMENT, intConstants[0x0] != 0, intConstants[0x0] != 0, intConstants[0x0] != 0);
    }

    @Override
    @SubscribeEvent
    public void onUpdate() {
        // Any one failing condition returns early, so a missing mc.field_71439_g or
        // mc.field_71441_e is never dereferenced further.
        if (!(FastDrop.isNotNull(FastDrop.mc.field_71439_g) && FastDrop.isNotNull(FastDrop.mc.field_71441_e) && FastDrop.isZero(FastDrop.mc.field_71439_g.func_70090_H() ? 1 : 0) && !FastDrop.isNonZero(FastDrop.mc.field_71439_g.func_180799_ab() ? 1 : 0))) {
            return;
        }
        if (FastDrop.isNonZero(FastDrop.mc.field_71439_g.field_70122_E ? 1 : 0)) {
            // Example: speed 10 subtracts 1.0 per update; speed 0 leaves the value unchanged.
            FastDrop.mc.field_71439_g.field_70181_x -= this.speed.getValue().floatValue() / 10.0f;
        }
    }

    private static void initIntConstants() {
        // Slot 4 holds the 8-byte DES key length; slot 2 doubles as Cipher.DECRYPT_MODE.
        intConstants = new int[5];
        intConstants[0] = 0;
        intConstants[1] = 1;
        intConstants[2] = 2;
        intConstants[3] = 3;
        intConstants[4] = 8;
    }

    private static void initStrings() {
        // Size intConstants[3] = 3 matches the three slots filled below.
        stringConstants = new String[intConstants[0x3]];
        stringConstants[intConstants[0x0]] = FastDrop.decryptDes("", "");
        stringConstants[intConstants[0x1]] = FastDrop.decryptDefault("", "");
        stringConstants[intConstants[0x2]] = FastDrop.decryptDes("", "");
    }

    // DES-decrypts Base64 text with a key taken from the digest of the given key string.
    private static String decryptDes(String encoded, String key) {
        try {
            // Digest trimmed or padded to 8 bytes for a DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[0x4]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[0x2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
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
            // On failure the slot becomes null, which the constructor or the speed Setting then
            // receives.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    static {
        // Order matters: initStrings indexes with intConstants.
        FastDrop.initIntConstants();
        FastDrop.initStrings();
    }
}
