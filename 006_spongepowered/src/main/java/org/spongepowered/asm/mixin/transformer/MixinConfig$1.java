/*
 * Builds a static int table indexed by an int derived from MixinEnvironment.Side values, reaching
 * every member it needs through method handles linked at run time instead of direct references.
 * The static block first fills a table of small int constants. It then splits the current source
 * file name into parts, decodes those parts into strings, and copies the strings into member
 * descriptors. Each getter lazily links a call site through bootstrap and caches either the result
 * or the LinkageError in its own slot of Linkage.cells. The four init calls must run in the order
 * shown, because each one reads arrays that the previous call filled.
 */
package org.spongepowered.asm.mixin.transformer;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.mixin.MixinEnvironment;

class MixinConfig$1 {
   /**
    * Its length is that of the Side array returned by getSides; entries the static block does not
    * set stay 0.
    */
   static final int[] $SwitchMap$org$spongepowered$asm$mixin$MixinEnvironment$Side;
   /**
    * Holds seven decoded strings; entry 0 is the separator that bootstrap uses to split member
    * descriptors.
    */
   private static String[] strings;
   /**
    * Indexed by the decimal number that bootstrap receives as its name argument; filled from
    * strings by initNamesAndClasses.
    */
   private static String[] memberNames;
   /**
    * Field types for the field-handle kinds in bootstrap, chosen by the index that a descriptor
    * carries.
    */
   private static Class[] classes;
   /**
    * After initIntConstants it reads {1, 2, 3, 0, 4, 5, 6, 7, 8, 9}, and every other index and
    * mode in the class is taken from it.
    */
   private static int[] constants;
   /**
    * Encoded text and key pairs read by initStrings, then set to null once decoding is done.
    */
   private static String[] fileParts;

   static {
      // Runs first because initFileParts, initStrings and bootstrap all index through constants.
      initIntConstants();
      initFileParts();
      initStrings();
      initNamesAndClasses();
      // This is the first call that links a call site, so bootstrap relies on memberNames and
      // classes being ready by now.
      $SwitchMap$org$spongepowered$asm$mixin$MixinEnvironment$Side = new int[getSides().length];
      // each entry is filled independently; a missing enum constant only skips its own entry
      try {
         // Stores 1 at the slot that sideToInt returns for the Side from getSide; the next two
         // blocks store 2 and 3, so the three cases stay distinct.
         getIntArray()[sideToInt(getSide())] = constants[0];
      } catch (NoSuchFieldError ignored) {
      }

      try {
         getIntArray2()[sideToInt2(getSide2())] = constants[1];
      } catch (NoSuchFieldError ignored) {
      }

      try {
         getIntArray3()[sideToInt3(getSide3())] = constants[2];
      } catch (NoSuchFieldError ignored) {
      }
   }

   private static void initFileParts() {
      // constants[3] is 0, so this reads the top stack frame, which is this method, and takes the
      // source file name recorded for this class.
      String fileName = (new Exception()).getStackTrace()[constants[3]].getFileName();
      // The start index is shifted by constants[0], which is 1; the resulting pieces are read by
      // initStrings at indices 0 to 9.
      fileParts = fileName.substring(fileName.indexOf("") + constants[0], fileName.lastIndexOf("")).split("");
   }

   /**
    * Base64-decodes the input as UTF-8 text, then XORs each char with the key, cycling through it:
    * with a 3-char key, chars 0 to 4 use key chars 0, 1, 2, 0, 1.
    */
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // Starts at constants[3], which is 0, and advances together with i, so the modulo walks the
      // key from its first char.
      int keyIndex = constants[3];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = constants[3]; isLessThan(i, length); ++i) {
         char c = chars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
      }

      return String.valueOf(result);
   }

   private static boolean isEqual(int first, int second) {
      return first == second;
   }

   // resolves the member described by the indexed entry into a constant call site
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String index, MethodType type) throws IllegalAccessException, NoSuchMethodException {
      try {
         // Splits an entry into four parts: the owner class name, the member name, a method
         // descriptor or class index, and a fourth part whose length selects the handle kind.
         String[] parts = memberNames[Integer.parseInt(index)].split(strings[constants[3]]);
         Class<?> owner = Class.forName(parts[constants[3]]);
         String name = parts[constants[0]];
         MethodHandle handle = null;
         // Kind 2 gives a virtual method and a kind below 2 gives a static method. Kind 3 gives an
         // instance getter, 4 a static getter, 5 an instance setter, and any other length a static
         // setter.
         int kind = parts[constants[2]].length();
         if (isLessOrEqual(kind, constants[1])) {
            // Types in the descriptor are resolved through this class's own loader.
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[1]], MixinConfig$1.class.getClassLoader());
            if (isEqual(kind, constants[1])) {
               handle = lookup.findVirtual(owner, name, methodType);
               " ".length();
               if (" ".length() << " ".length() <= 0) {
                  return null;
               }
            } else {
               handle = lookup.findStatic(owner, name, methodType);
            }

            "".length();
            if (null != null) {
               return null;
            }
         } else {
            // For fields, the third part is parsed as an index into classes, where 0 is int[] and
            // 1 is Side.
            Class fieldType = classes[Integer.parseInt(parts[constants[1]])];
            if (isEqual(kind, constants[2])) {
               handle = lookup.findGetter(owner, name, fieldType);
               "".length();
               if (" ".length() == 0) {
                  return null;
               }
            } else if (isEqual(kind, constants[4])) {
               handle = lookup.findStaticGetter(owner, name, fieldType);
               "".length();
               if (null != null) {
                  return null;
               }
            } else if (isEqual(kind, constants[5])) {
               handle = lookup.findSetter(owner, name, fieldType);
               "".length();
               if (-" ".length() >= " ".length() << (" ".length() << " ".length())) {
                  return null;
               }
            } else {
               handle = lookup.findStaticSetter(owner, name, fieldType);
            }
         }

         // A constant call site keeps this handle as its target for good, so each getter's cached
         // site never relinks.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         // On failure null is returned; createCallSite then fails its instanceof check and reports
         // a BootstrapMethodError.
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * The key text is hashed and the digest is used as the secret key bytes; mode constants[1] is
    * 2, which is Cipher.DECRYPT_MODE.
    */
   private static String decryptCipher(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Any failure is printed and yields null, which then flows into strings and memberNames.
         exception.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      // constants[7] is 7, giving slots 0 to 6, each of which is assigned once below.
      strings = new String[constants[7]];
      // Slot 0 comes from parts 0 and 1. Slots 1, 2 and 3 come from the part pairs (2,3), (4,5)
      // and (6,7), and slot 4 from the DES pair (8,9).
      strings[constants[3]] = decodeXor(fileParts[constants[3]], fileParts[constants[0]]);
      strings[constants[0]] = decryptCipher(fileParts[constants[1]], fileParts[constants[2]]);
      strings[constants[1]] = decryptCipher(fileParts[constants[4]], fileParts[constants[5]]);
      strings[constants[2]] = decryptCipher(fileParts[constants[6]], fileParts[constants[7]]);
      strings[constants[4]] = decryptDes(fileParts[constants[8]], fileParts[constants[9]]);
      strings[constants[5]] = decodeXor("", "");
      strings[constants[6]] = decryptCipher("", "");
      // Releases the parts once every pair has been consumed.
      fileParts = null;
   }

   private static void initIntConstants() {
      constants = new int[10];
      constants[0] = " ".length();
      constants[1] = " ".length() << " ".length();
      constants[2] = "   ".length();
      // 175 ^ (47 << 2) is 175 ^ 188 = 19, and shifting left by 2 gives 76. The mask is (169 ^ 186
      // = 19) << 2 = 76 XOR -1, which is ~76, so 76 & ~76 = 0.
      constants[3] = (101 + 0 - -6 + 68 ^ (62 ^ 17) << (" ".length() << " ".length())) << (" ".length() << " ".length()) & ((78 + 107 - 31 + 15 ^ (55 ^ 106) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length());
      constants[4] = " ".length() << (" ".length() << " ".length());
      constants[5] = 130 ^ 135;
      constants[6] = "   ".length() << " ".length();
      constants[7] = 179 ^ 180;
      constants[8] = " ".length() << "   ".length();
      constants[9] = 189 ^ 180;
   }

   private static boolean isLessThan(int first, int second) {
      return first < second;
   }

   private static boolean isLessOrEqual(int first, int second) {
      return first <= second;
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // The digest is cut to constants[8], which is 8 bytes, the key length that DES takes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // The mode is again 2, which is decrypt.
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static void initNamesAndClasses() {
      // Six descriptors: slots 3, 4, 1, 2, 5 and 0 receive strings 1, 2, 3, 4, 5 and 6 in that
      // order.
      memberNames = new String[constants[6]];
      memberNames[constants[2]] = strings[constants[0]];
      memberNames[constants[4]] = strings[constants[1]];
      memberNames[constants[0]] = strings[constants[2]];
      memberNames[constants[1]] = strings[constants[4]];
      memberNames[constants[5]] = strings[constants[5]];
      memberNames[constants[3]] = strings[constants[6]];
      // Two field types, so a descriptor's class index must be 0 or 1.
      classes = new Class[constants[1]];
      classes[constants[3]] = int[].class;
      classes[constants[0]] = MixinEnvironment.Side.class;
   }

   private static MixinEnvironment.Side[] getSides() {
      // Reads cell 0. On the first call it is null, so the call site is linked and stored; later
      // calls reuse the cached cell.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.store(0, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", sidesType()), null);
         } catch (LinkageError error) {
            // A failed link is cached as well, so every later call throws the same error instead
            // of linking again.
            linked = Linkage.store(0, null, error);
         }
      }

      try {
         // invokeExact needs the call site's type to match sidesType exactly, which includes this
         // cast.
         return (MixinEnvironment.Side[])((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 caches a handle to a static method of this class with the bootstrapType signature;
      // every getter's link step goes through it.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.store(1, MethodHandles.lookup().findStatic(MixinConfig$1.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures are turned into the matching LinkageError so that Linkage.get
            // can throw them unchecked.
            linked = Linkage.store(1, null, Linkage.toLinkageError(error));
         } catch (LinkageError error) {
            linked = Linkage.store(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType sidesType() {
      Class<?>[] parameters = new Class<?>[0];
      return MethodType.methodType(MixinEnvironment.Side[].class, parameters);
   }

   private static int[] getIntArray() {
      // The nine getters from here on use cells 2 to 10, as three sets of int array, Side-to-int
      // and Side; a shared cell index would return another getter's call site.
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.store(2, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", intArrayType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(2, null, error);
         }
      }

      try {
         return (int[])((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType intArrayType() {
      Class<?>[] parameters = new Class<?>[0];
      return MethodType.methodType(int[].class, parameters);
   }

   private static int sideToInt(MixinEnvironment.Side side) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.store(3, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", sideToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(3, null, error);
         }
      }

      try {
         // The Side argument is passed straight to the target, whose type sideToIntType fixes as
         // (Side) returning int.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(side);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType sideToIntType() {
      Class<?>[] parameters = new Class<?>[]{MixinEnvironment.Side.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static MixinEnvironment.Side getSide() {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.store(4, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", sideType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(4, null, error);
         }
      }

      try {
         return (MixinEnvironment.Side)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType sideType() {
      Class<?>[] parameters = new Class<?>[0];
      return MethodType.methodType(MixinEnvironment.Side.class, parameters);
   }

   private static int[] getIntArray2() {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.store(5, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", intArrayType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(5, null, error);
         }
      }

      try {
         return (int[])((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static int sideToInt2(MixinEnvironment.Side side) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.store(6, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", sideToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(6, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(side);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MixinEnvironment.Side getSide2() {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.store(7, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", sideType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(7, null, error);
         }
      }

      try {
         return (MixinEnvironment.Side)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static int[] getIntArray3() {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.store(8, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", intArrayType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(8, null, error);
         }
      }

      try {
         return (int[])((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static int sideToInt3(MixinEnvironment.Side side) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.store(9, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", sideToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(9, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(side);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MixinEnvironment.Side getSide3() {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.store(10, Linkage.createCallSite(bootstrapHandle(), MethodHandles.lookup(), "", sideType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(10, null, error);
         }
      }

      try {
         return (MixinEnvironment.Side)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   /**
    * One cached outcome of a link step: a value or an error, never replaced once stored.
    */
   private static final class Linkage {
      final Object value;
      final LinkageError error;
      /**
       * Eleven slots, one per lazily linked value, indexed by the fixed cell numbers used in the
       * getters.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(11);

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet lets only the first writer win, and the read-back gives racing threads the
       * same stored outcome.
       */
      static Linkage store(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            // Rethrows the stored error on every access, so a broken link fails in the same way
            // each time.
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments are the lookup, the name and the expected MethodType, so arguments[2] is the
       * type the target must have.
       */
      static Object createCallSite(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constantValue(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError toLinkageError(ReflectiveOperationException thrown) {
         // A cause that is already a LinkageError is returned as it is.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // Starts from IncompatibleClassChangeError; each later instanceof check overrides the
            // choice, so a NoSuchMethodException ends up as NoSuchMethodError.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // Keeps the deepest known cause, or the exception itself when it has none.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
