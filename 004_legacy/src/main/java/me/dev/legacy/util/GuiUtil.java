/*
 * Draws text, lines and filled rectangles for the GUI. The text helpers look up a module by a name
 * held in moduleNames. When that module is enabled they draw through Legacy.fontRenderer, and
 * otherwise through the game's own font renderer. The static initializer fills the constants table
 * before decoding moduleNames, which indexes into that table, so the two init calls must keep that
 * order. Both line helpers order their endpoints and pass a one-pixel-thick rectangle to drawRect,
 * which unpacks an ARGB colour and draws four vertices.
 */
package me.dev.legacy.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.dev.legacy.Legacy;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

public class GuiUtil {
   /**
    * Small integers used in place of literals throughout the class, filled by initIntConstants
    * before any other static use.
    */
   private static int[] constants;
   /**
    * Four module names in slots 0 to 3, decoded once in the static initializer; an entry is null
    * if its decryption threw.
    */
   private static String[] moduleNames;


   public static void drawString(String text, float x, float y, int color) {
      // Uses name slot 0, while the int overload below uses slot 1, so the two overloads can
      // follow different modules.
      if(Legacy.moduleManager.getModuleByName(moduleNames[constants[0]]).isEnabled()) {
         Legacy.fontRenderer.drawStringWithShadow(text, x, y, color);
      } else {
         Minecraft.func_71410_x().field_71466_p.func_175063_a(text, x, y, color);
      }

   }

   public static void drawString(String text, int x, int y, int color) {
      if(Legacy.moduleManager.getModuleByName(moduleNames[constants[1]]).isEnabled()) {
         Legacy.fontRenderer.drawStringWithShadow(text, x, y, color);
      } else {
         Minecraft.func_71410_x().field_71466_p.func_175063_a(text, x, y, color);
      }

   }

   public static void drawCenteredString(String text, int x, int y, int color) {
      if(Legacy.moduleManager.getModuleByName(moduleNames[constants[8]]).isEnabled()) {
         // Shifts left by half the measured width using integer division: text 40 pixels wide at x
         // 100 starts at 80. The width comes from the same renderer that draws the text.
         Legacy.fontRenderer.drawStringWithShadow(text, x - Legacy.fontRenderer.getStringWidth(text) / constants[7], y, color);
      } else {
         Minecraft.func_71410_x().field_71466_p.func_175063_a(text, x - Minecraft.func_71410_x().field_71466_p.func_78256_a(text) / constants[7], y, color);
      }

   }

   public static int getStringWidth(String text) {
      // Always measures with the game's renderer, whatever module state the draw methods check.
      return Minecraft.func_71410_x().field_71466_p.func_78256_a(text);
   }

   public static int getHeight() {
      // Slot 2 selects the renderer whose line height is returned.
      return Legacy.moduleManager.getModuleByName(moduleNames[constants[7]]).isEnabled()?Legacy.fontRenderer.getHeight():Minecraft.func_71410_x().field_71466_p.field_78288_b;
   }

   public static String getCFont() {
      return Legacy.fontRenderer.getFont().getFamily();
   }

    static {
        // Must run first, because initStringConstants sizes and indexes moduleNames from
        // constants.
        GuiUtil.initIntConstants();
        GuiUtil.initStringConstants();
    }

    private static boolean isLessThan(int a, int b) {
        return a < b;
    }

    public static void drawHorizontalLine(int startX, int endX, int y, int color) {
        if (GuiUtil.isLessThan(endX, startX)) {
            int temp = startX;
            startX = endX;
            endX = temp;
        }
        // After the swap startX is at most endX, and the rectangle runs to endX plus one so the
        // end pixel is drawn. For startX 10 and endX 5 it covers x 5 to 11, one pixel tall.
        GuiUtil.drawRect(startX, y, endX + constants[1], y + constants[1], color);
    }

    private static void initStringConstants() {
        // constants[9] is 4, which gives the slots 0 to 3 read by the text methods.
        GuiUtil.moduleNames = new String[constants[9]];
        GuiUtil.moduleNames[constants[0]] = GuiUtil.decryptDesWithDigestKey("", "");
        GuiUtil.moduleNames[constants[1]] = GuiUtil.decodeXorString("", "");
        GuiUtil.moduleNames[constants[7]] = GuiUtil.decryptWithDigestKey("", "");
        GuiUtil.moduleNames[constants[8]] = GuiUtil.decodeXorString("", "");
    }

    private static void initIntConstants() {
        GuiUtil.constants = new int[10];
        GuiUtil.constants[0] = 0;
        GuiUtil.constants[1] = 1;
        GuiUtil.constants[2] = 24;
        GuiUtil.constants[3] = 255;
        GuiUtil.constants[4] = 16;
        GuiUtil.constants[5] = 8;
        GuiUtil.constants[6] = 7;
        GuiUtil.constants[7] = 2;
        GuiUtil.constants[8] = 3;
        GuiUtil.constants[9] = 4;
    }

    public static void drawRect(int left, int top, int right, int bottom, int color) {
        // Each swap puts the larger value first, leaving left >= right and top >= bottom before
        // the vertices are emitted.
        if (GuiUtil.isLessThan(left, right)) {
            int temp = left;
            left = right;
            right = temp;
        }
        if (GuiUtil.isLessThan(top, bottom)) {
            int temp = top;
            top = bottom;
            bottom = temp;
        }
        // Each channel is shifted down, masked to 8 bits and scaled to 0..1, and the mask also
        // drops sign bits left by the arithmetic shift. For 0x80FF0000, alpha is 128/255 (about
        // 0.50), red is 1.0, and green and blue are 0.
        float alpha = (float)(color >> constants[2] & constants[3]) / 255.0f;
        float red = (float)(color >> constants[4] & constants[3]) / 255.0f;
        float green = (float)(color >> constants[5] & constants[3]) / 255.0f;
        float blue = (float)(color & constants[3]) / 255.0f;
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        GlStateManager.func_179147_l();
        GlStateManager.func_179090_x();
        GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        GlStateManager.func_179131_c(red, green, blue, alpha);
        buffer.func_181668_a(constants[6], DefaultVertexFormats.field_181705_e);
        buffer.func_181662_b(left, bottom, 0.0).func_181675_d();
        buffer.func_181662_b(right, bottom, 0.0).func_181675_d();
        buffer.func_181662_b(right, top, 0.0).func_181675_d();
        buffer.func_181662_b(left, top, 0.0).func_181675_d();
        tessellator.func_78381_a();
        GlStateManager.func_179098_w();
        GlStateManager.func_179084_k();
    }

    public static void drawVerticalLine(int x, int startY, int endY, int color) {
        if (GuiUtil.isLessThan(endY, startY)) {
            int temp = startY;
            startY = endY;
            endY = temp;
        }
        // Draws a one-pixel-wide column from startY + 1 to endY: startY 0 and endY 10 fill rows 1
        // through 10.
        GuiUtil.drawRect(x, startY + constants[1], x + constants[1], endY, color);
    }

    // Base64-decodes the input and XORs it with the repeating key.
    private static String decodeXorString(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex advances with i, so character i is XORed with key character i modulo the key
        // length. With a 3-character key, the fourth character reuses key character 0.
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = constants[0];
        while (GuiUtil.isLessThan(i, length)) {
            char ch = chars[i];
            result.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++i;
        }
        return String.valueOf(result);
    }

    // DES-decrypts Base64 input using the first bytes of the key's digest.
    private static String decryptDesWithDigestKey(String encrypted, String key) {
        try {
            // DES needs an 8-byte key, so the digest is cut to constants[5] bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[7] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[7], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, from the digest lookup to the padding, is printed and returned as null
            // rather than thrown.
            e.printStackTrace();
            return null;
        }
    }

    // Decrypts Base64 input using the full digest of the key.
    private static String decryptWithDigestKey(String encrypted, String key) {
        try {
            // Unlike the DES variant, the whole digest is the key, so its length must suit the
            // named algorithm.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[7], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
