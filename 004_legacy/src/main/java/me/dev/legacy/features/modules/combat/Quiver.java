/*
 * Each tick, when a bow is held and the player state passes the checks on the tick delay, a
 * rotation packet with pitch -90 goes out and the item use is released. The code then looks up
 * inventory slots for Items.field_185167_i and scans them against two entries of stringTable. The
 * static block fills intConstants and then stringTable, and the constructor and onUpdate read
 * both, so that order must hold.
 */
package me.dev.legacy.features.modules.combat;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.modules.Module;
import me.dev.legacy.features.setting.Setting;
import me.dev.legacy.util.InventoryUtil;

import net.minecraft.init.Items;
import net.minecraft.item.ItemBow;
import net.minecraft.network.play.client.CPacketPlayer;
import net.minecraft.potion.PotionUtils;
import net.minecraft.util.ResourceLocation;

public class Quiver extends Module {
   private final Setting<Integer> tickDelay;
   /**
    * Index table filled by initIntConstants. The string table, the decoders and the constructor
    * all read it, so it must be filled before any of them run.
    */
   private static int[] intConstants;
   private static String[] stringTable;

   private static void initStringTable() {
      // Sized 5 from intConstants[7]. The lines below fill indices 0 through 4, one per slot.
      stringTable = new String[intConstants[7]];
      stringTable[intConstants[0]] = decryptDesEmptyKey("", "");
      stringTable[intConstants[1]] = decodeXor("", "");
      stringTable[intConstants[2]] = decryptDes("", "");
      stringTable[intConstants[3]] = decryptDes("", "");
      stringTable[intConstants[6]] = decodeXor("", "");
   }

   private static boolean intEquals(int n, int i) {
      return n == i;
   }

   private static String decryptDes(String string, String key) {
      try {
         // The DES key is the digest of the key text cut to its first 8 bytes (intConstants[4]),
         // because DES takes an 8-byte key.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[4]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         // On any failure the caller gets null, and the table slot holding the result stays null.
         return null;
      }
   }

   @Override
   public void onEnable() {
   }

   @Override
   public void onUpdate() {
      if (isNotNull(mc.field_71439_g)) {
         // All three must hold: the item from func_70448_g is an ItemBow, func_184587_cr is true,
         // and func_184612_cw has reached tickDelay. For example, with tickDelay 3, a count of 2
         // skips the release and 3 triggers it.
         if (isTrue(mc.field_71439_g.field_71071_by.func_70448_g().func_77973_b() instanceof ItemBow ? 1 : 0) && isTrue(mc.field_71439_g.func_184587_cr() ? 1 : 0) && isAtLeast(mc.field_71439_g.func_184612_cw(), this.tickDelay.getValue())) {
            // Release the drawn bow while looking straight up
            mc.field_71439_g.field_71174_a.func_147297_a(new CPacketPlayer.Rotation(mc.field_71439_g.field_71109_bG, -90.0F, mc.field_71439_g.field_70122_E));
            // The rotation packet is queued before this call, so the release follows the upward
            // pitch in send order.
            mc.field_71442_b.func_78766_c(mc.field_71439_g);
         }

         List arrowSlots = InventoryUtil.getItemInventory(Items.field_185167_i);
         // The first list entry is compared with -1, and a -1 there skips the whole scan.
         if (!intEquals((Integer)arrowSlots.get(intConstants[0]), intConstants[5])) {
            // Both start at -1, and each later match overwrites an earlier one, so the last
            // matching slot in list order wins.
            int primarySlot = intConstants[5];
            int secondarySlot = intConstants[5];
            Iterator iterator = arrowSlots.iterator();

            while(isTrue(iterator.hasNext() ? 1 : 0)) {
               Integer slot = (Integer)iterator.next();
               if (isTrue(PotionUtils.func_185191_c(mc.field_71439_g.field_71071_by.func_70301_a(slot)).getRegistryName().func_110623_a().contains(stringTable[intConstants[3]]) ? 1 : 0)) {
                  primarySlot = slot;
               } else if (isTrue(((ResourceLocation)Objects.requireNonNull(PotionUtils.func_185191_c(mc.field_71439_g.field_71071_by.func_70301_a(slot))).getRegistryName()).func_110623_a().contains(stringTable[intConstants[6]]) ? 1 : 0)) {
                  secondarySlot = slot;
               }
            }
         }

      }
   }

   private int findBow() {
      return InventoryUtil.getItemHotbar(Items.field_151031_f);
   }

   private static boolean isTrue(int n) {
      return n != 0;
   }

   private static boolean isLessThan(int n, int i) {
      return n < i;
   }

   /**
    * Besides serving as indices, the values are used directly: 2 is the cipher mode, and 8 is the
    * key length and the last setting number.
    */
   private static void initIntConstants() {
      intConstants = new int[8];
      intConstants[0] = 0;
      intConstants[1] = 1;
      intConstants[2] = 2;
      intConstants[3] = 3;
      intConstants[4] = 8;
      intConstants[5] = -1;
      intConstants[6] = 4;
      intConstants[7] = 5;
   }

   private static boolean isNotNull(Object object) {
      return object != null;
   }

   // Base64-decodes the input, then XORs it with the repeating key
   private static String decodeXor(String string, String password) {
      // The Base64 bytes are read as UTF-8 text, and XOR then runs per char. With a 3-char key,
      // chars 0 to 4 use key chars 0, 1, 2, 0, 1.
      string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decrypted = new StringBuilder();
      char[] key = password.toCharArray();
      int x = intConstants[0];
      char[] chars = string.toCharArray();
      int length = chars.length;

      for(int i = intConstants[0]; isLessThan(i, length); ++i) {
         char ch = chars[i];
         decrypted.append((char)(ch ^ key[x % key.length]));
         ++x;
      }

      return String.valueOf(decrypted);
   }

   public Quiver() {
      // The three flags come out as true, false and false from isTrue(1), isTrue(0) and isTrue(0).
      super(stringTable[intConstants[0]], stringTable[intConstants[1]], Category.COMBAT, isTrue(intConstants[1]), isTrue(intConstants[0]), isTrue(intConstants[0]));
      // The setting is named by stringTable[2] and built from the numbers 3, 0 and 8.
      this.tickDelay = this.register(new Setting(stringTable[intConstants[2]], intConstants[3], intConstants[0], intConstants[4]));
   }

   private static String decryptDesEmptyKey(String string, String key) {
      try {
         // Unlike decryptDes, this uses the whole digest as the key, with no cut to 8 bytes.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isAtLeast(int n, int i) {
      return n >= i;
   }

   static {
      // This call must come first, because initStringTable and both decoders index into
      // intConstants.
      initIntConstants();
      initStringTable();
   }
}
