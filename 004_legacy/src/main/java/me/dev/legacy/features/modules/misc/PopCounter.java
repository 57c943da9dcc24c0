/*
 * Counts, per player name, how many times other players pop a totem, and reports each pop and each
 * death in chat. onTotemPop increments the count in the static TotemPopContainer map; onDeath
 * reads, removes and reports it, so a name's count restarts at 1 after a death, and onEnable
 * clears the whole map. Both handlers take the player from their caller. One shared object sits in
 * INSTANCE, created by the static block and replaced on every constructor call; the static block
 * must build intConstants and strings before constructing it.
 */
package me.dev.legacy.features.modules.misc;

import com.mojang.realmsclient.gui.ChatFormatting;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.command.Command;
import me.dev.legacy.features.modules.Module;

import net.minecraft.entity.player.EntityPlayer;

public class PopCounter extends Module
{
    /**
     * Indices, array length, key length and cipher mode for this class; filled first in the static
     * block because everything else reads it.
     */
    private static int[] intConstants;
    /**
     * Static, so all PopCounter objects share one map keyed by player name; a new entity with the
     * same name keeps the old count.
     */
    public static HashMap<String, Integer> TotemPopContainer;
    private static String[] strings;
    /**
     * The most recently constructed PopCounter: the static block fills it, each constructor call
     * overwrites it, and getInstance creates one only when it is null.
     */
    public static PopCounter INSTANCE;

    private static void initIntConstants() {
        PopCounter.intConstants = new int[11];
        PopCounter.intConstants[0] = (0xAD ^ 0x9A) & ~(0x40 ^ 0x77);
        // Entries 1 to 3 are string lengths, so 1, 2 and 3; entry 1 is the starting pop count and
        // entry 2 the Cipher.init mode (Cipher.DECRYPT_MODE).
        PopCounter.intConstants[1] = " ".length();
        PopCounter.intConstants[2] = "  ".length();
        PopCounter.intConstants[3] = "   ".length();
        PopCounter.intConstants[4] = 0x47 ^ 0x43;
        PopCounter.intConstants[5] = 0x9F ^ 0x9A;
        PopCounter.intConstants[6] = 0xC5 ^ 0xC3;
        PopCounter.intConstants[7] = 0x6B ^ 0x7E ^ (0x88 ^ 0x9A);
        PopCounter.intConstants[8] = 0x6C ^ 0x64;
        PopCounter.intConstants[9] = 0x4D ^ 0x3E ^ (0x75 ^ 0xF);
        PopCounter.intConstants[10] = 58 + 124 - 42 + 30 ^ 50 + 124 - 66 + 52;
    }

    public PopCounter() {
        super(PopCounter.strings[PopCounter.intConstants[0]], PopCounter.strings[PopCounter.intConstants[1]], Category.MISC,PopCounter.intConstants[1] != 0, PopCounter.intConstants[0] != 0, PopCounter.intConstants[0] != 0);
        // Registers this object as the shared instance, so the last object built wins.
        this.setInstance();
    }

    @Override
    public void onEnable() {
        // Counts gathered before enabling are discarded for every name, not just players in view.
        PopCounter.TotemPopContainer.clear();
    }
    
    public void onTotemPop(final EntityPlayer entityPlayer) {
        // When fullNullCheck returns true, the pop is ignored and no count changes.
        if (isNonZero(this.fullNullCheck() ? 1 : 0)) {
            return;
        }
        // Pops of the local player are never counted or reported.
        if (isNonZero(mc.field_71439_g.equals(entityPlayer) ? 1 : 0)) {
            return;
        }
        // A new name starts at 1; a known name is read, pre-incremented and stored back. Example:
        // first pop stores 1, second reads 1 and stores 2, third stores 3.
        int pops = PopCounter.intConstants[1];
        if (isNonZero(PopCounter.TotemPopContainer.containsKey(entityPlayer.func_70005_c_()) ? 1 : 0)) {
            pops = PopCounter.TotemPopContainer.get(entityPlayer.func_70005_c_());
            PopCounter.TotemPopContainer.put(entityPlayer.func_70005_c_(), ++pops);
        }
        else {
            PopCounter.TotemPopContainer.put(entityPlayer.func_70005_c_(), pops);
        }
        // A count of exactly one uses entries 6 and 7, any higher count entries 8 and 9; the
        // number is printed in white between green fragments.
        if (intEquals(pops, PopCounter.intConstants[1])) {
            Command.sendMessage(new StringBuilder().append(ChatFormatting.WHITE).append(entityPlayer.func_70005_c_()).append(ChatFormatting.GREEN).append(PopCounter.strings[PopCounter.intConstants[6]]).append(ChatFormatting.WHITE).append(pops).append(ChatFormatting.GREEN).append(PopCounter.strings[PopCounter.intConstants[7]]).append(ChatFormatting.WHITE).toString());
        }
        else {
            Command.sendMessage(new StringBuilder().append(ChatFormatting.WHITE).append(entityPlayer.func_70005_c_()).append(ChatFormatting.GREEN).append(PopCounter.strings[PopCounter.intConstants[8]]).append(ChatFormatting.WHITE).append(pops).append(ChatFormatting.GREEN).append(PopCounter.strings[PopCounter.intConstants[9]]).append(ChatFormatting.WHITE).toString());
        }
    }
    
    /**
     * Creates an instance only if none exists; since the static block already creates one, this
     * normally returns that object or whichever was constructed last.
     */
    public static PopCounter getInstance() {
        if (isNull(PopCounter.INSTANCE)) {
            PopCounter.INSTANCE = new PopCounter();
        }
        return PopCounter.INSTANCE;
    }
    
    public void onDeath(final EntityPlayer entityPlayer) {
        // Players with no recorded pop produce no death message.
        if (isNonZero(PopCounter.TotemPopContainer.containsKey(entityPlayer.func_70005_c_()) ? 1 : 0)) {
            final int pops = PopCounter.TotemPopContainer.get(entityPlayer.func_70005_c_());
            // Removing the entry before reporting resets the count, so that name's next pop starts
            // again at 1.
            PopCounter.TotemPopContainer.remove(entityPlayer.func_70005_c_());
            // A single pop picks entries 2 and 3 and more pops pick entries 4 and 5, like the pair
            // choice in onTotemPop.
            if (intEquals(pops, PopCounter.intConstants[1])) {
                Command.sendMessage(new StringBuilder().append(ChatFormatting.WHITE).append(entityPlayer.func_70005_c_()).append(ChatFormatting.GREEN).append(PopCounter.strings[PopCounter.intConstants[2]]).append(ChatFormatting.WHITE).append(pops).append(ChatFormatting.GREEN).append(PopCounter.strings[PopCounter.intConstants[3]]).append(ChatFormatting.WHITE).toString());
            }
            else {
                Command.sendMessage(new StringBuilder().append(ChatFormatting.WHITE).append(entityPlayer.func_70005_c_()).append(ChatFormatting.GREEN).append(PopCounter.strings[PopCounter.intConstants[4]]).append(ChatFormatting.WHITE).append(pops).append(ChatFormatting.GREEN).append(PopCounter.strings[PopCounter.intConstants[5]]).append(ChatFormatting.WHITE).toString());
            }
        }
    }
    
    // DES-decrypts a Base64 string with a key derived from the digest of the second argument
    private static String desDecrypt(final String s, final String s2) {
        try {
            // The digest is cut or zero-padded to intConstants[8] bytes to form the DES key; any
            // exception is printed and yields null.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), PopCounter.intConstants[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(PopCounter.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    static {
        // Order matters: initStrings reads intConstants, the constructor reads both tables, and
        // the map must exist before the instance is used, so the instance comes last.
        initIntConstants();
        initStrings();
        PopCounter.TotemPopContainer = new HashMap<String, Integer>();
        PopCounter.INSTANCE = new PopCounter();
    }
    
    private void setInstance() {
        PopCounter.INSTANCE = this;
    }
    
    /**
     * Fills slots intConstants[0] to [9] of an array sized by intConstants[10] using three
     * helpers; a cipher helper failure leaves null, while xorDecode has no catch, so its
     * exceptions propagate out of class initialization.
     */
    private static void initStrings() {
        (PopCounter.strings = new String[PopCounter.intConstants[10]])[PopCounter.intConstants[0]] = desDecrypt("", "");
        PopCounter.strings[PopCounter.intConstants[1]] = xorDecode("", "");
        PopCounter.strings[PopCounter.intConstants[2]] = xorDecode("", "");
        PopCounter.strings[PopCounter.intConstants[3]] = xorDecode("", "");
        PopCounter.strings[PopCounter.intConstants[4]] = cipherDecrypt("", "");
        PopCounter.strings[PopCounter.intConstants[5]] = cipherDecrypt("", "");
        PopCounter.strings[PopCounter.intConstants[6]] = desDecrypt("", "");
        PopCounter.strings[PopCounter.intConstants[7]] = xorDecode("", "");
        PopCounter.strings[PopCounter.intConstants[8]] = desDecrypt("", "");
        PopCounter.strings[PopCounter.intConstants[9]] = desDecrypt("", "");
    }
    
    // Base64-decodes the first argument and XORs it with the characters of the second
    private static String xorDecode(String s, final String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // n and i advance together, so the key index is i modulo the key length; with 3 decoded
        // chars and a 2-char key, key positions 0, 1, 0 are used.
        int n = PopCounter.intConstants[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, i = PopCounter.intConstants[0]; isLessThan(i, length); ++i) {
            // Each decoded char is XORed with a key char and narrowed back to char, so the output
            // is as long as the decoded text.
            sb.append((char)(charArray2[i] ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
    
    // Decrypts a Base64 string with a key made from the full digest of the second argument
    private static String cipherDecrypt(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(PopCounter.intConstants[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isNonZero(final int n) {
        return n != 0;
    }
    
    private static boolean isNull(final Object o) {
        return o == null;
    }
    
    private static boolean isLessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean intEquals(final int n, final int n2) {
        return n == n2;
    }
}
