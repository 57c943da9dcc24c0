package me.dev.legacy.features.modules.movement;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.features.modules.Module;
import me.dev.legacy.features.setting.Setting;
import me.dev.legacy.util.EntityUtil;
import me.dev.legacy.util.PlayerUntil;
import me.dev.legacy.util.Timer;

public class Speed extends Module
{
   private static int[] intConstants;
   private static String[] decodedStrings;
   private final Timer timer;
   Setting<Double> yPortSpeed;
   Setting<Boolean> step;
   private double playerSpeed;

   private static String xorDecode(String text, String key)
   {
      text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] textChars = text.toCharArray();
      int length = textChars.length;

      for (int i = intConstants[0]; isLessThan(i, length); i++)
      {
         char c = textChars[i];
         sb.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }

      return String.valueOf(sb);
   }

   private static boolean isZero(int value)
   {
      return value == 0;
   }

   private static String decryptDigestKeyed(String encrypted, String key)
   {
      try
      {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isLessThan(int left, int right)
   {
      return left < right;
   }

   public Speed()
   {
      super(decodedStrings[intConstants[0]], decodedStrings[intConstants[1]], Module.Category.MOVEMENT, intConstants[0] != 0, intConstants[0] != 0, intConstants[0] != 0);
      this.yPortSpeed = this.register(new Setting<>(decodedStrings[intConstants[2]], 0.6D, 0.5D, 1.5D));
      this.step = this.register(new Setting<>(decodedStrings[intConstants[3]], isNonZero(1)));
      this.timer = new Timer();
   }

   @Override
   public void onUpdate()
   {
      if (isNonZero(this.nullCheck() ? 1 : 0))
      {
         this.disable();
      }
      // Only act while moving, neither in water nor in lava, and not blocked horizontally
      else if (!isNonZero(PlayerUntil.isMoving(mc.field_71439_g) ? 1 : 0) || isNonZero(mc.field_71439_g.func_70090_H() ? 1 : 0) || !isZero(mc.field_71439_g.func_180799_ab() ? 1 : 0) || isNonZero(mc.field_71439_g.field_70123_F ? 1 : 0))
      {
         ;
      }
      else if (isNonZero(mc.field_71439_g.field_70122_E ? 1 : 0))
      {
         EntityUtil.setTimer(1.15F);
         mc.field_71439_g.func_70664_aZ();
         PlayerUntil.setSpeed(mc.field_71439_g, PlayerUntil.getBaseMoveSpeed() + this.yPortSpeed.getValue() / 10.0D);
      }
      else
      {
         mc.field_71439_g.field_70181_x = -1.0D;
         EntityUtil.resetTimer();
      }
   }

   private static String decryptDesKeyed(String encrypted, String key)
   {
      try
      {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      }
      catch (Exception e)
      {
         e.printStackTrace();
         return null;
      }
   }

   @Override
   public void onDisable()
   {
      EntityUtil.resetTimer();
      this.timer.reset();
      if (isNonZero(this.step.getValue() ? 1 : 0))
      {
         mc.field_71439_g.field_70138_W = 0.6F;
      }
   }

   @Override
   public void onEnable()
   {
      this.playerSpeed = PlayerUntil.getBaseMoveSpeed();
      if (isNonZero(this.step.getValue() ? 1 : 0) && !isNonZero(this.fullNullCheck() ? 1 : 0))
      {
         mc.field_71439_g.field_70138_W = 2.0F;
      }

   }

   private static boolean isNonZero(int value)
   {
      return value != 0;
   }

   private static void initStrings()
   {
      decodedStrings = new String[intConstants[4]];
      decodedStrings[intConstants[0]] = decryptDesKeyed("", "");
      decodedStrings[intConstants[1]] = decryptDesKeyed("", "");
      decodedStrings[intConstants[2]] = xorDecode("", "");
      decodedStrings[intConstants[3]] = decryptDigestKeyed("", "");
   }

   private static void initInts()
   {
      intConstants = new int[6];
      intConstants[0] = (0x98 ^ 0x89) & ~(0x9a ^ 0x8b);
      intConstants[1] = " ".length();
      intConstants[2] = "  ".length();
      intConstants[3] = "   ".length();
      intConstants[4] = 0xac ^ 0xa8;
      intConstants[5] = 0x60 ^ 0x68;
   }

   static {
      initInts();
      initStrings();
   }
}
