package me.dev.legacy.features.modules.misc;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.Legacy;
import me.dev.legacy.features.command.Command;
import me.dev.legacy.features.modules.Module;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityEnderPearl;
import net.minecraft.entity.player.EntityPlayer;

public class PearlNotify extends Module {

    private static String[] strings;
    private static int[] numbers;

    private static void aaaTest() {
        numbers = new int[11];
        numbers[0] = (0x37 ^ 0x61) & ~(0xfa ^ 0xac);
        numbers[1] = " ".length();
        numbers[2] = "  ".length();
        numbers[3] = "   ".length();
        numbers[4] = 0x67 ^ 0x63;
        numbers[5] = 0xc7 ^ 0xc2;
        numbers[6] = 0x43 ^ 0x4b ^ (0xbf ^ 0xb1);
        numbers[7] = 0x58 ^ 0x5f;
        numbers[8] = 0x5d ^ 0x55;
        numbers[9] = 0x98 ^ 0x91;
        numbers[10] = 0x66 ^ 0x6c;
    }

    private static boolean ifle(final int n) {
        return n <= 0;
    }

    private static boolean ifnull(final Object o) {
        return o == null;
    }

    private static boolean ifnonnull(final Object o) {
        return o != null;
    }

    private static boolean ifne(final int n) {
        return n != 0;
    }

    private static boolean if_acmpeq(final Object o, final Object o2) {
        return o == o2;
    }

    // Three-way float comparison; NaN compares as greater
    private static int fcmpl(final float n, final float n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }

    static {
        aaaTest();
        aaaTest222();
    }

    private static void aaaTest222() {
        (PearlNotify.strings = new String[PearlNotify.numbers[10]])[PearlNotify.numbers[0]] = cipherDecrypt("", "");
        PearlNotify.strings[PearlNotify.numbers[1]] = cipherDecrypt("", "");
        PearlNotify.strings[PearlNotify.numbers[2]] = cipherDecrypt("", "");
        PearlNotify.strings[PearlNotify.numbers[3]] = cipherDecrypt("", "");
        PearlNotify.strings[PearlNotify.numbers[4]] = desDecrypt("", "");
        PearlNotify.strings[PearlNotify.numbers[5]] = cipherDecrypt("", "");
        PearlNotify.strings[PearlNotify.numbers[6]] = cipherDecrypt("", "");
        PearlNotify.strings[PearlNotify.numbers[7]] = desDecrypt("", "");
        PearlNotify.strings[PearlNotify.numbers[8]] = desDecrypt("", "");
        PearlNotify.strings[PearlNotify.numbers[9]] = desDecrypt("", "");
    }

    private Entity enderPearl;

    @Override
    public void onUpdate() {
        if (!ifnonnull(mc.field_71441_e) || ifnull(mc.field_71439_g)) {
            return;
        }
        this.enderPearl = null;
        final Iterator iterator = mc.field_71441_e.field_72996_f.iterator();
        while (ifne(iterator.hasNext() ? 1 : 0)) {
            final Entity entity = (Entity) iterator.next();
            if (entity instanceof EntityEnderPearl) {
                this.enderPearl = entity;
                break;
            }
        }
        if (ifnull(this.enderPearl)) {
            this.flag = (PearlNotify.numbers[1] != 0);
            return;
        }
        // Find the player closest to the pearl
        EntityPlayer entityPlayer = null;
        for (int i = 0; i < mc.field_71441_e.field_73010_i.size(); ++i) {
            final EntityPlayer entityPlayer2 = mc.field_71441_e.field_73010_i.get(i);
            if (ifnull(entityPlayer)) {
                entityPlayer = entityPlayer2;
            } else if (!ifle(fcmpl(entityPlayer.func_70032_d(this.enderPearl), entityPlayer2.func_70032_d(this.enderPearl)))) {
                entityPlayer = entityPlayer2;
            }
        }
        if (if_acmpeq(entityPlayer, mc.field_71439_g)) {
            this.flag = (PearlNotify.numbers[0] != 0);
        }
        if (ifnonnull(entityPlayer) && this.flag) {
            String string = this.enderPearl.func_174811_aO().toString();
            if (string.equals(PearlNotify.strings[PearlNotify.numbers[2]])) {
                string = PearlNotify.strings[PearlNotify.numbers[3]];
            } else if (string.equals(PearlNotify.strings[PearlNotify.numbers[4]])) {
                string = PearlNotify.strings[PearlNotify.numbers[5]];
            }
            if (Legacy.friendManager.isFriend(entityPlayer.func_70005_c_())) {
                Command.sendMessage(new StringBuilder().append(ChatFormatting.WHITE).append(entityPlayer.func_70005_c_()).append(ChatFormatting.GRAY).append(PearlNotify.strings[PearlNotify.numbers[6]]).append(string).append(PearlNotify.strings[PearlNotify.numbers[7]]).toString());
            }
            else {
                Command.sendMessage(new StringBuilder().append(ChatFormatting.WHITE).append(entityPlayer.func_70005_c_()).append(ChatFormatting.GRAY).append(PearlNotify.strings[PearlNotify.numbers[8]]).append(string).append(PearlNotify.strings[PearlNotify.numbers[9]]).toString());
            }
            this.flag = (PearlNotify.numbers[0] != 0);
        }
    }

    @Override
    public void onEnable() {
        this.flag = (PearlNotify.numbers[1] != 0);
    }

    private boolean flag;
    private final HashMap<EntityPlayer, UUID> list;

    public PearlNotify() {
        super(PearlNotify.strings[PearlNotify.numbers[0]], PearlNotify.strings[PearlNotify.numbers[1]], Category.MISC, PearlNotify.numbers[1] != 0, PearlNotify.numbers[0] != 0, PearlNotify.numbers[0] != 0);
        this.list = new HashMap<EntityPlayer, UUID>();
    }

    // DES-decrypts a Base64 string with a key derived from the digest of the second argument
    private static String desDecrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PearlNotify.numbers[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(PearlNotify.numbers[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with a key made from the full digest of the second argument
    private static String cipherDecrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(PearlNotify.numbers[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
