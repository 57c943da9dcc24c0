/*
 * A movement module that, on each update, subtracts 1.0 from a player field when a flag is set and
 * two checks come back false. A static initializer fills an int table, builds a two-entry string
 * table from it, then creates the first instance, whose constructor passes both strings to Module.
 */
package me.dev.legacy.features.modules.movement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.modules.Module;

public class ReverseStep extends Module {
   /**
    * Filled as 0, 1, 2 and 8, which are used as indices, an array length, a cipher mode and a key
    * length.
    */
   private static int[] intConstants;
   private static ReverseStep INSTANCE;
   private static String[] stringTable;

   private static void initStringTable() {
      stringTable = new String[intConstants[2]];
      stringTable[intConstants[0]] = decryptDes("", "");
      stringTable[intConstants[1]] = decodeXor("", "");
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   /**
    * The static initializer and every constructor call already store INSTANCE, so the null branch
    * only builds one if nothing was stored.
    */
   public static ReverseStep getInstance() {
      if (isNull(INSTANCE)) {
         INSTANCE = new ReverseStep();
      }

      return INSTANCE;
   }

   @Override
   public void onUpdate() {
      // Pull the player down while on the ground and outside water and lava
      if (isNotNull(mc.field_71439_g) && isNotNull(mc.field_71441_e)
            && isZero(mc.field_71439_g.func_70090_H() ? 1 : 0)
            && !isNonZero(mc.field_71439_g.func_180799_ab() ? 1 : 0)) {
         if (isNonZero(mc.field_71439_g.field_70122_E ? 1 : 0)) {
            mc.field_71439_g.field_70181_x -= 1.0;
         }
         return;
      }
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // The key index advances with every character, so the key repeats: with a three-character
      // key, i = 4 is XORed with keyChars[1].
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = intConstants[0];

      while(isLessThan(i, length)) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         if("  ".length() <= 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   /**
    * Each constructor call replaces the shared instance, so getInstance returns the newest one.
    */
   private void setInstance() {
      INSTANCE = this;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   public ReverseStep() {
      // The two strings come from stringTable, so the table must be filled before any instance is
      // built.
      super(stringTable[intConstants[0]], stringTable[intConstants[1]], Module.Category.MOVEMENT, intConstants[1] != 0, intConstants[0] != 0, intConstants[0] != 0);
      this.setInstance();
   }

   private static void initIntConstants() {
      intConstants = new int[4];
      // Both XORs give 0x0E, so masking one with the complement of the other gives 0.
      intConstants[0] = (0xa9 ^ 0xa7) & ~(0xb4 ^ 0xba);
      intConstants[1] = " ".length();
      intConstants[2] = "  ".length();
      intConstants[3] = 0x5c ^ 0x54;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // Arrays.copyOf cuts or zero-pads the digest to 8 bytes, the key size DES expects.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   static {
      // The string table reads intConstants, and the constructor reads the string table, so this
      // order is required.
      initIntConstants();
      initStringTable();
      INSTANCE = new ReverseStep();
   }
}
