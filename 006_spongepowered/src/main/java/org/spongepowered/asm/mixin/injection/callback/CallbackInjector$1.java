/*
 * Builds a switch table that maps LocalCapture constants to case numbers, and fills it in the
 * static initializer. The table array, the constants and their ordinals all come from
 * method-handle call sites. The bootstrap method links each site on first use, resolving it from a
 * descriptor string in bootstrapArgs. Those descriptors are decoded from parts, so the initializer
 * must run initInts, initParts, initStrings and initBootstrapArgs in that order before any site is
 * linked. Linkage caches one linked result or its LinkageError per slot, in an atomic array shared
 * by every link method.
 */
package org.spongepowered.asm.mixin.injection.callback;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class CallbackInjector$1 {
   /**
    * Decoded strings. Slot 0 holds the separator that bootstrap splits descriptors on, and slots 1
    * to 5 feed bootstrapArgs.
    */
   private static String[] strings;
   /**
    * Field types for getter and setter handles, picked by index in bootstrap: slot 0 is int[] and
    * slot 1 is LocalCapture.
    */
   private static Class[] classes;
   static final int[] $SwitchMap$org$spongepowered$asm$mixin$injection$callback$LocalCapture;
   /**
    * Encoded pieces cut from the frame's file name; initStrings reads them in pairs.
    */
   private static String[] parts;
   /**
    * Descriptor strings, indexed by the number bootstrap parses from its name argument.
    */
   private static String[] bootstrapArgs;
   /**
    * Small constants built by initInts; see there for the value at each index.
    */
   private static int[] ints;

   static {
      // Order matters here, because each init step reads the array filled by the step before it.
      initInts();
      initParts();
      initStrings();
      initBootstrapArgs();
      // Maps each LocalCapture constant to its switch case index
      $SwitchMap$org$spongepowered$asm$mixin$injection$callback$LocalCapture = new int[linkValues().length];

      label: {
         try {
            // Writes case 1 (ints[0]) at the first constant's ordinal.
            linkIntArray()[linkOrdinal(linkLocalCapture())] = ints[0];
            "".length();
            // The guard computes 1 << 2 = 4 and tests 4 <= 0, which is false, so control always
            // goes on to the second entry.
            if (" ".length() << (" ".length() << " ".length()) <= 0) {
               break label;
            }
         } catch (NoSuchFieldError var1) {
         }

         // A NoSuchFieldError in either step is swallowed and leaves that entry at zero; the
         // second constant gets case 2 (ints[1]).
         try {
            linkIntArrayAlt()[linkOrdinalAlt(linkLocalCaptureAlt())] = ints[1];
         } catch (NoSuchFieldError var0) {
         }
      }
   }

   private static void initStrings() {
      // Six slots (ints[6] = 6). Each of slots 0 to 3 decodes a payload/key pair, slot k using
      // parts 2k and 2k+1, so parts needs at least eight entries.
      strings = new String[ints[6]];
      strings[ints[2]] = decodeXor(parts[ints[2]], parts[ints[0]]);
      strings[ints[0]] = decodeXor(parts[ints[1]], parts[ints[3]]);
      strings[ints[1]] = decryptWithDigestKey(parts[ints[4]], parts[ints[5]]);
      strings[ints[3]] = decryptDes(parts[ints[6]], parts[ints[7]]);
      strings[ints[4]] = decodeXor("", "");
      strings[ints[5]] = decodeXor("", "");
      // Nothing reads parts after this point, so it is released here.
      parts = null;
   }

   private static boolean lessThan(int var0, int var1) {
      return var0 < var1;
   }

   /**
    * Hashes the key string's UTF-8 bytes and uses the whole digest as the secret key, then
    * Base64-decodes and decrypts the payload; mode ints[1] = 2 is Cipher.DECRYPT_MODE. Any failure
    * is printed and yields null.
    */
   private static String decryptWithDigestKey(String var0, String var1) {
      try {
         SecretKeySpec var2 = new SecretKeySpec(MessageDigest.getInstance("").digest(var1.getBytes(StandardCharsets.UTF_8)), "");
         Cipher var3 = Cipher.getInstance("");
         var3.init(ints[1], var2);
         return new String(var3.doFinal(Base64.getDecoder().decode(var0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception var4) {
         var4.printStackTrace();
         return null;
      }
   }

   private static void initParts() {
      // Frame 0 (ints[2]) is this method itself, so the name read is the source file name recorded
      // for this class.
      String var0 = new Exception().getStackTrace()[ints[2]].getFileName();
      // Trims that name and splits it into the encoded pieces that initStrings pairs up.
      parts = var0.substring(var0.indexOf("") + ints[0], var0.lastIndexOf("")).split("");
   }

   private static String decryptDes(String var0, String var1) {
      try {
         // Same steps as decryptWithDigestKey, but the digest is cut to ints[8] = 8 bytes, the key
         // length DES requires.
         SecretKeySpec var2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(var1.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
         Cipher var3 = Cipher.getInstance("DES");
         var3.init(ints[1], var2);
         return new String(var3.doFinal(Base64.getDecoder().decode(var0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception var4) {
         var4.printStackTrace();
         return null;
      }
   }

   private static void initInts() {
      // Values by index: ints[0..8] = 1, 2, 0, 3, 4, 5, 6, 7, 8. For example, ints[2] = (189 ^
      // 222) & ~(178 ^ 209) = 99 & ~99 = 0, and ints[5] = 100 ^ 97 = 5.
      ints = new int[9];
      ints[0] = " ".length();
      ints[1] = " ".length() << " ".length();
      ints[2] = (189 ^ 222) & ~(178 ^ 209);
      ints[3] = "   ".length();
      ints[4] = " ".length() << (" ".length() << " ".length());
      ints[5] = 100 ^ 97;
      ints[6] = "   ".length() << " ".length();
      ints[7] = 138 ^ 141;
      ints[8] = " ".length() << "   ".length();
   }

   private static boolean isEqual(int var0, int var1) {
      return var0 == var1;
   }

   /**
    * Resolves the call site whose number arrives as the name argument. The matching bootstrapArgs
    * entry is split on strings[0] into an owner class name, a member name, a type field and a kind
    * field. Any exception is printed and null is returned, which Linkage.site then rejects with a
    * BootstrapMethodError.
    */
   private static CallSite bootstrap(Lookup var0, String var1, MethodType var2) throws NoSuchMethodException, IllegalAccessException {
      try {
         String[] var3 = bootstrapArgs[Integer.parseInt(var1)].split(strings[ints[2]]);
         Class var4 = Class.forName(var3[ints[2]]);
         String var5 = var3[ints[0]];
         MethodHandle var6 = null;
         // The kind is encoded as the length of field 3, not by its contents.
         int var7 = var3[ints[3]].length();
         // A length up to 2 means a method whose descriptor is field 2, parsed against this
         // class's loader. Length 2 selects a virtual method and anything shorter a static one.
         if (lessOrEqual(var7, ints[1])) {
            MethodType var8 = MethodType.fromMethodDescriptorString(var3[ints[1]], CallbackInjector$1.class.getClassLoader());
            if (isEqual(var7, ints[1])) {
               var6 = var0.findVirtual(var4, var5, var8);
               "".length();
               // Constant guard: 59 & -60 = 0, so it never returns null and the virtual handle is
               // kept; the guards below are likewise always false.
               if (((225 ^ 196 ^ (55 ^ 56) << " ".length()) & ((16 ^ 83) << " ".length() ^ 121 + 77 - 88 + 79 ^ -" ".length())) != 0) {
                  return null;
               }
            } else {
               var6 = var0.findStatic(var4, var5, var8);
            }

            "".length();
            if (-((153 ^ 134) << (" ".length() << " ".length()) ^ (101 ^ 106) << "   ".length()) > 0) {
               return null;
            }
         } else {
            // For fields, field 2 is an index into classes that gives the field type. Length 3
            // makes an instance getter, 4 a static getter, 5 an instance setter, and anything
            // longer a static setter.
            Class var9 = classes[Integer.parseInt(var3[ints[1]])];
            if (isEqual(var7, ints[3])) {
               var6 = var0.findGetter(var4, var5, var9);
               "".length();
               if ("   ".length() <= 0) {
                  return null;
               }
            } else if (isEqual(var7, ints[4])) {
               var6 = var0.findStaticGetter(var4, var5, var9);
               "".length();
               if (((135 ^ 164) << " ".length() & ~((148 ^ 183) << " ".length())) != ((134 ^ 161) & ~(86 ^ 113))) {
                  return null;
               }
            } else if (isEqual(var7, ints[5])) {
               var6 = var0.findSetter(var4, var5, var9);
               "".length();
               if ("   ".length() < 0) {
                  return null;
               }
            } else {
               var6 = var0.findStaticSetter(var4, var5, var9);
            }
         }

         // The target of a ConstantCallSite is fixed, and invokeExact callers need its type to
         // match exactly.
         return new ConstantCallSite(var6);
      } catch (Exception var10) {
         var10.printStackTrace();
         return null;
      }
   }

   private static void initBootstrapArgs() {
      // Five descriptors (ints[5] = 5). This must run after initStrings, because slots are copied
      // from strings 1 to 5 in a permuted order; for example, slot 3 gets strings[1].
      bootstrapArgs = new String[ints[5]];
      bootstrapArgs[ints[3]] = strings[ints[0]];
      bootstrapArgs[ints[0]] = strings[ints[1]];
      bootstrapArgs[ints[4]] = strings[ints[3]];
      bootstrapArgs[ints[1]] = strings[ints[4]];
      bootstrapArgs[ints[2]] = strings[ints[5]];
      classes = new Class[ints[1]];
      classes[ints[0]] = LocalCapture.class;
      classes[ints[2]] = int[].class;
   }

   private static boolean lessOrEqual(int var0, int var1) {
      return var0 <= var1;
   }

   private static String decodeXor(String var0, String var1) {
      // Base64-decodes the payload as UTF-8 text, then XORs each character with the key, cycling
      // by position. With a 3-character key, character 4 uses key[4 % 3] = key[1].
      var0 = new String(Base64.getDecoder().decode(var0.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder var2 = new StringBuilder();
      char[] var3 = var1.toCharArray();
      int var4 = ints[2];
      char[] var9 = var0.toCharArray();
      int var10 = var9.length;
      int var11 = ints[2];

      while (lessThan(var11, var10)) {
         char var7 = var9[var11];
         var2.append((char)(var7 ^ var3[var4 % var3.length]));
         "".length();
         var4++;
         var11++;
         "".length();
         // null != null is always false, so the loop ends only after every character is processed.
         if (null != null) {
            return null;
         }
      }

      return String.valueOf(var2);
   }

   /**
    * Slot 0 holds the site that yields the enum's values array. Whichever thread stores the slot
    * first wins and the rest reuse it. A link failure is cached too, so every later call rethrows
    * the same LinkageError from get.
    */
   private static LocalCapture[] linkValues() {
      Linkage var0 = Linkage.cells.get(0);
      if (var0 == null) {
         try {
            var0 = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valuesType()), (LinkageError)null);
         } catch (LinkageError var5) {
            var0 = Linkage.keep(0, (Object)null, var5);
         }
      }

      try {
         // invokeExact needs the site type to be exactly () -> LocalCapture[], which Linkage.site
         // checked at link time. Any throwable from the call leaves unchecked through pass.
         return (LocalCapture[])((CallSite)var0.get()).getTarget().invokeExact();
      } catch (Throwable var4) {
         throw Linkage.pass(var4);
      }
   }

   /**
    * Slot 1 caches the handle to this class's static bootstrap method, which every link method
    * shares. Reflective lookup errors become the matching LinkageError through failure.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage var0 = Linkage.cells.get(1);
      if (var0 == null) {
         try {
            var0 = Linkage.keep(1, MethodHandles.lookup().findStatic(CallbackInjector$1.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException var3) {
            var0 = Linkage.keep(1, (Object)null, Linkage.failure(var3));
         } catch (LinkageError var4) {
            var0 = Linkage.keep(1, (Object)null, var4);
         }
      }

      return (MethodHandle)var0.get();
   }

   private static MethodType bootstrapType() {
      Class[] var0 = new Class[]{Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, var0);
   }

   private static MethodType valuesType() {
      Class[] var0 = new Class[0];
      return MethodType.methodType(LocalCapture[].class, var0);
   }

   /**
    * Slot 2: a no-argument site returning the int[] that receives the first constant's entry.
    */
   private static int[] linkIntArray() {
      Linkage var0 = Linkage.cells.get(2);
      if (var0 == null) {
         try {
            var0 = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intArrayType()), (LinkageError)null);
         } catch (LinkageError var5) {
            var0 = Linkage.keep(2, (Object)null, var5);
         }
      }

      try {
         return (int[])((CallSite)var0.get()).getTarget().invokeExact();
      } catch (Throwable var4) {
         throw Linkage.pass(var4);
      }
   }

   private static MethodType intArrayType() {
      Class[] var0 = new Class[0];
      return MethodType.methodType(int[].class, var0);
   }

   /**
    * Slot 3: maps a LocalCapture to an int, and the result indexes the array for the first write.
    */
   private static int linkOrdinal(LocalCapture var0) {
      Linkage var1 = Linkage.cells.get(3);
      if (var1 == null) {
         try {
            var1 = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ordinalType()), (LinkageError)null);
         } catch (LinkageError var6) {
            var1 = Linkage.keep(3, (Object)null, var6);
         }
      }

      try {
         return (int)((CallSite)var1.get()).getTarget().invokeExact(var0);
      } catch (Throwable var5) {
         throw Linkage.pass(var5);
      }
   }

   private static MethodType ordinalType() {
      Class[] var0 = new Class[]{LocalCapture.class};
      return MethodType.methodType(Integer.TYPE, var0);
   }

   /**
    * Slot 4: fetches the first LocalCapture constant.
    */
   private static LocalCapture linkLocalCapture() {
      Linkage var0 = Linkage.cells.get(4);
      if (var0 == null) {
         try {
            var0 = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", localCaptureType()), (LinkageError)null);
         } catch (LinkageError var5) {
            var0 = Linkage.keep(4, (Object)null, var5);
         }
      }

      try {
         return (LocalCapture)((CallSite)var0.get()).getTarget().invokeExact();
      } catch (Throwable var4) {
         throw Linkage.pass(var4);
      }
   }

   private static MethodType localCaptureType() {
      Class[] var0 = new Class[0];
      return MethodType.methodType(LocalCapture.class, var0);
   }

   /**
    * Slots 5 to 7 mirror slots 2 to 4 for the second constant, each with its own cell so that it
    * links independently.
    */
   private static int[] linkIntArrayAlt() {
      Linkage var0 = Linkage.cells.get(5);
      if (var0 == null) {
         try {
            var0 = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intArrayType()), (LinkageError)null);
         } catch (LinkageError var5) {
            var0 = Linkage.keep(5, (Object)null, var5);
         }
      }

      try {
         return (int[])((CallSite)var0.get()).getTarget().invokeExact();
      } catch (Throwable var4) {
         throw Linkage.pass(var4);
      }
   }

   private static int linkOrdinalAlt(LocalCapture var0) {
      Linkage var1 = Linkage.cells.get(6);
      if (var1 == null) {
         try {
            var1 = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ordinalType()), (LinkageError)null);
         } catch (LinkageError var6) {
            var1 = Linkage.keep(6, (Object)null, var6);
         }
      }

      try {
         return (int)((CallSite)var1.get()).getTarget().invokeExact(var0);
      } catch (Throwable var5) {
         throw Linkage.pass(var5);
      }
   }

   private static LocalCapture linkLocalCaptureAlt() {
      Linkage var0 = Linkage.cells.get(7);
      if (var0 == null) {
         try {
            var0 = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", localCaptureType()), (LinkageError)null);
         } catch (LinkageError var5) {
            var0 = Linkage.keep(7, (Object)null, var5);
         }
      }

      try {
         return (LocalCapture)((CallSite)var0.get()).getTarget().invokeExact();
      } catch (Throwable var4) {
         throw Linkage.pass(var4);
      }
   }

   // Lazily linked call site cache, one cell per call site
   private static final class Linkage {
      /**
       * Eight slots, 0 to 7: the bootstrap handle at 1 and one per link method in the others.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
      final Object value;
      /**
       * Set in place of value when linking failed; get rethrows it.
       */
      final LinkageError error;

      Linkage(Object var1, LinkageError var2) {
         this.value = var1;
         this.error = var2;
      }

      /**
       * compareAndSet succeeds only on an empty slot, so the first stored result wins. That result
       * is what every caller gets back, including a caller whose own result was discarded.
       */
      static Linkage keep(int var0, Object var1, LinkageError var2) {
         cells.compareAndSet(var0, (Linkage)null, new Linkage(var1, var2));
         return cells.get(var0);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls the bootstrap handle with lookup, name and type, then requires a CallSite whose
       * target type equals the requested type in var1[2]. Errors pass through unchanged, while any
       * other throwable, including these checks' exceptions, is wrapped in BootstrapMethodError.
       */
      static Object site(MethodHandle var0, Object... var1) {
         try {
            Object var2 = var0.invokeWithArguments(var1);
            if (!(var2 instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)var2).getTarget().type().equals(var1[2])) {
               throw new WrongMethodTypeException();
            } else {
               return var2;
            }
         } catch (Error var3) {
            throw var3;
         } catch (Throwable var4) {
            throw new BootstrapMethodError(var4);
         }
      }

      /**
       * The handle must take at least two arguments with a Lookup first. Its result goes through
       * an identity handle of the class in var1[2], which checks the result against that type.
       */
      static Object constant(MethodHandle var0, Object... var1) {
         try {
            if (var0.type().parameterCount() >= 2 && var0.type().parameterType(0) == Lookup.class) {
               return MethodHandles.identity((Class)var1[2]).invoke(var0.invokeWithArguments(var1));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error var3) {
            throw var3;
         } catch (Throwable var4) {
            throw new BootstrapMethodError(var4);
         }
      }

      /**
       * A LinkageError cause is returned as is. Otherwise IllegalAccessException,
       * NoSuchMethodException and NoSuchFieldException map to their Error forms, anything else
       * maps to IncompatibleClassChangeError, and the underlying cause is kept.
       */
      static LinkageError failure(ReflectiveOperationException var0) {
         if (var0.getCause() instanceof LinkageError) {
            return (LinkageError)var0.getCause();
         } else {
            LinkageError var1 = new IncompatibleClassChangeError(var0.getMessage());
            if (var0 instanceof IllegalAccessException) {
               var1 = new IllegalAccessError(var0.getMessage());
            }

            if (var0 instanceof NoSuchMethodException) {
               var1 = new NoSuchMethodError(var0.getMessage());
            }

            if (var0 instanceof NoSuchFieldException) {
               var1 = new NoSuchFieldError(var0.getMessage());
            }

            var1.initCause(var0.getCause() == null ? var0 : var0.getCause());
            return var1;
         }
      }

      /**
       * The cast to T is erased, so any throwable, checked or not, is rethrown as is without being
       * declared. The RuntimeException return type only lets callers write throw pass(t).
       */
      static <T extends Throwable> RuntimeException pass(Throwable var0) throws T {
         throw (T)var0;
      }
   }
}
