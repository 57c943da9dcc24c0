/*
 * Watches the world's entity list each tick for an ender pearl and posts a chat line naming the
 * player the selection loop picks for it, plus the pearl's direction. onUpdate takes the first
 * pearl, picks a player from the world's player list by comparing func_70032_d values, and builds
 * the message from strings entries. It uses a separate pair of entries when Legacy.friendManager
 * lists that player. The readyToNotify flag carries state between ticks: onEnable and any tick
 * with no pearl set it true, and the notify path and the local-player case overwrite it. The
 * static block fills numbers before strings, because every index, array length and cipher mode
 * comes from numbers.
 */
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

    /**
     * Message fragments and constructor arguments, indexed only through numbers and filled once by
     * initStrings; an entry is null when its helper failed.
     */
    private static String[] strings;
    /**
     * Holds every index, array length, key length and cipher mode used here, so initNumbers has to
     * run before anything reads strings or calls a helper.
     */
    private static int[] numbers;

    private static void initNumbers() {
        numbers = new int[11];
        numbers[0] = (0x37 ^ 0x61) & ~(0xfa ^ 0xac);
        // Entries 1 to 3 come from string lengths, so they are 1, 2 and 3; entry 2 is also the
        // Cipher.init mode, and 2 is Cipher.DECRYPT_MODE.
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

    private static boolean isAtMostZero(final int n) {
        return n <= 0;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    // Three-way float comparison; NaN compares as greater
    private static int compareFloats(final float n, final float n2) {
        return n < n2 ? -1 : n == n2 ? 0 : 1;
    }

    static {
        // Order matters: initStrings sizes and indexes its array through numbers, and the helpers
        // read numbers for key length and mode, so swapping these calls would throw a
        // NullPointerException during class initialization.
        initNumbers();
        initStrings();
    }

    /**
     * Fills slots numbers[0] to numbers[9] of an array whose length is numbers[10]; a helper that
     * throws leaves null in its slot.
     */
    private static void initStrings() {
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

    /**
     * Reset to null at the start of each onUpdate, so a pearl never carries over between ticks.
     */
    private Entity enderPearl;

    @Override
    public void onUpdate() {
        // Returns while either mc.field_71441_e or mc.field_71439_g is null, so the loops below
        // never dereference them.
        if (!isNotNull(mc.field_71441_e) || isNull(mc.field_71439_g)) {
            return;
        }
        this.enderPearl = null;
        final Iterator iterator = mc.field_71441_e.field_72996_f.iterator();
        while (isNonZero(iterator.hasNext() ? 1 : 0)) {
            final Entity entity = (Entity) iterator.next();
            // Only the first pearl in iteration order is kept; later pearls in the same tick are
            // ignored.
            if (entity instanceof EntityEnderPearl) {
                this.enderPearl = entity;
                break;
            }
        }
        if (isNull(this.enderPearl)) {
            // With no pearl present the flag becomes true (numbers[1] is 1), arming the module for
            // the next pearl.
            this.readyToNotify = (PearlNotify.numbers[1] != 0);
            return;
        }
        // Find the player closest to the pearl
        EntityPlayer closest = null;
        // The current pick is replaced only when compareFloats returns a positive result, that is
        // when its func_70032_d value is strictly larger than the candidate's or either value is
        // NaN. Ties keep the earlier player: values 5.0, 3.0, 3.0 end with the second player.
        for (int i = 0; i < mc.field_71441_e.field_73010_i.size(); ++i) {
            final EntityPlayer player = mc.field_71441_e.field_73010_i.get(i);
            if (isNull(closest)) {
                closest = player;
            } else if (!isAtMostZero(compareFloats(closest.func_70032_d(this.enderPearl), player.func_70032_d(this.enderPearl)))) {
                closest = player;
            }
        }
        // Runs before the notify test, so when the local player is the pick, the flag value set
        // here already decides whether this tick posts.
        if (isSame(closest, mc.field_71439_g)) {
            this.readyToNotify = (PearlNotify.numbers[0] != 0);
        }
        if (isNotNull(closest) && this.readyToNotify) {
            // The text of the pearl's func_174811_aO() result; two specific values are swapped for
            // other table entries, and any other value is printed as is.
            String direction = this.enderPearl.func_174811_aO().toString();
            if (direction.equals(PearlNotify.strings[PearlNotify.numbers[2]])) {
                direction = PearlNotify.strings[PearlNotify.numbers[3]];
            } else if (direction.equals(PearlNotify.strings[PearlNotify.numbers[4]])) {
                direction = PearlNotify.strings[PearlNotify.numbers[5]];
            }
            // Friends get entries 6 and 7, everyone else entries 8 and 9; both messages start with
            // the name in white, then gray text.
            if (Legacy.friendManager.isFriend(closest.func_70005_c_())) {
                Command.sendMessage(new StringBuilder().append(ChatFormatting.WHITE).append(closest.func_70005_c_()).append(ChatFormatting.GRAY).append(PearlNotify.strings[PearlNotify.numbers[6]]).append(direction).append(PearlNotify.strings[PearlNotify.numbers[7]]).toString());
            }
            else {
                Command.sendMessage(new StringBuilder().append(ChatFormatting.WHITE).append(closest.func_70005_c_()).append(ChatFormatting.GRAY).append(PearlNotify.strings[PearlNotify.numbers[8]]).append(direction).append(PearlNotify.strings[PearlNotify.numbers[9]]).toString());
            }
            // After posting, the flag takes numbers[0] != 0, the same value as the local-player
            // case; only a pearl-free tick or onEnable sets it from numbers[1].
            this.readyToNotify = (PearlNotify.numbers[0] != 0);
        }
    }

    @Override
    public void onEnable() {
        // Arms the module at once, so a pearl already in the world can be reported on the first
        // tick.
        this.readyToNotify = (PearlNotify.numbers[1] != 0);
    }

    private boolean readyToNotify;
    private final HashMap<EntityPlayer, UUID> list;

    public PearlNotify() {
        // Takes the first two strings entries and three flags from numbers[1], numbers[0] and
        // numbers[0], so both tables must be built before any instance exists.
        super(PearlNotify.strings[PearlNotify.numbers[0]], PearlNotify.strings[PearlNotify.numbers[1]], Category.MISC, PearlNotify.numbers[1] != 0, PearlNotify.numbers[0] != 0, PearlNotify.numbers[0] != 0);
        this.list = new HashMap<EntityPlayer, UUID>();
    }

    // DES-decrypts a Base64 string with a key derived from the digest of the second argument
    private static String desDecrypt(final String s, final String s2) {
        try {
            // Arrays.copyOf cuts or zero-pads the digest to numbers[8] bytes, which SecretKeySpec
            // uses as the DES key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PearlNotify.numbers[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(PearlNotify.numbers[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64 or a padding error, is printed and becomes null,
            // which then lands in the strings table.
            ex.printStackTrace();
            return null;
        }
    }

    // Decrypts a Base64 string with a key made from the full digest of the second argument
    private static String cipherDecrypt(final String s, final String s2) {
        try {
            // Unlike desDecrypt, the whole digest is the key, so key length is whatever the digest
            // produces.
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
