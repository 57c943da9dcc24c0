/*
 * Binds a redirect annotation on a mixin method to a RedirectInjector, and the base InjectionInfo
 * drives the injection itself. The description text is built in the static initializer. It reads
 * '@'-free encoded parts out of the source file name recorded in a stack trace, then
 * Base64-decodes the first part and XORs it with the second. The three init steps must run in
 * their written order, because each one reads the array the previous step filled.
 */
package org.spongepowered.asm.mixin.injection.struct;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.invoke.RedirectInjector;
import org.spongepowered.asm.mixin.transformer.MixinTargetContext;

public class RedirectInjectionInfo extends InjectionInfo {
   public RedirectInjectionInfo(MixinTargetContext mix, MethodNode met, AnnotationNode ann) {
      super(mix, met, ann);
   }

   @Override
   protected Injector parseInjector(AnnotationNode ann) {
      // Each call builds a new RedirectInjector around this info object.
      return new RedirectInjector(this);
   }

   @Override
   protected String getDescription() {
      // Returns the single entry that initDescriptions filled during class initialization.
      return descriptions[ints[0]];
   }

   private static int[] ints;
   private static String[] parts;
   private static String[] descriptions;

   // Base64-decodes the string, then XORs it with the repeated key
   private static String decrypt(String string, String key) {
      string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] cs = key.toCharArray();
      // The key position starts at ints[0] rather than at the first key character, and the modulo
      // makes it wrap around a key shorter than the text.
      int n = ints[0];
      for (char c : string.toCharArray()) {
         builder.append((char) (c ^ cs[n % cs.length]));
         n++;
      }
      return String.valueOf(builder);
   }

   private static void initInts() {
      ints = new int[2];
      ints[0] = ((0x71 ^ 0x7e) << " ".length() ^ (0x4c ^ 0x65)) & (0xb8 ^ 0x97 ^ "   ".length() << "   ".length() ^ -" ".length());
      ints[1] = " ".length();
   }

   // The encoded strings are carried in the source file name between the marker characters
   private static void initParts() {
      String string = new Exception().getStackTrace()[ints[0]].getFileName();
      // If the closing marker is absent, lastIndexOf returns -1 and substring throws, so class
      // initialization fails.
      parts = string.substring(string.indexOf("ä") + ints[1], string.lastIndexOf("ü")).split("ö");
   }

   private static void initDescriptions() {
      descriptions = new String[ints[1]];
      descriptions[ints[0]] = decrypt(parts[ints[0]], parts[ints[1]]);
      // parts is dropped once decoded, so running initDescriptions again would fail on the null
      // array.
      parts = null;
   }

   private static boolean lessThan(int a, int b) {
      return a < b;
   }

   static {
      initInts();
      initParts();
      initDescriptions();
   }
}
