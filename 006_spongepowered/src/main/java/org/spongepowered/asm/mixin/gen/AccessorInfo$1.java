/*
 * Builds, once at class initialisation, an int array sized by an array of AccessorType obtained at
 * run time, then writes 1 and 2 into int arrays reached the same way. Every member it reads is
 * reached through method handles resolved from decrypted name entries rather than by direct calls.
 * The static block runs the init steps in a fixed order: constants, then string segments taken
 * from the source file name, then their decryption, then the entry table that bootstrap reads.
 * Each accessor method links its entry through bootstrap on first use and caches the call site, or
 * the linkage error, in a Linkage cell.
 */
package org.spongepowered.asm.mixin.gen;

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

import org.spongepowered.asm.mixin.gen.AccessorInfo.AccessorType;

class AccessorInfo$1 {
   private static int[] constants;
   /**
    * Segments cut from the source file name; cleared once initDecoded has used them.
    */
   private static String[] fileParts;
   /**
    * Field types picked by the numeric third segment of a field entry in bootstrap.
    */
   private static Class[] classes;
   /**
    * Plain strings: slot 0 is the separator regex for entries, and slots 1 to 5 feed memberNames.
    */
   private static String[] decoded;
   /**
    * Entry i serves the call-site name "i"; bootstrap splits it by decoded[0] into owner class,
    * member name, descriptor or class index, and a kind marker.
    */
   private static String[] memberNames;
   /**
    * Sized once in the static block to the length of the array entry "0" returns.
    */
   static final int[] $SwitchMap$org$spongepowered$asm$mixin$gen$AccessorInfo$AccessorType;

   static {
      // Each init step reads arrays filled by the one before, and the first accessor call below
      // needs memberNames and classes already in place.
      initConstants();
      initFileParts();
      initDecoded();
      initMemberNames();
      $SwitchMap$org$spongepowered$asm$mixin$gen$AccessorInfo$AccessorType = new int[accessorTypes().length];

      // Only NoSuchFieldError is ignored here; any other error raised while linking or running
      // these calls escapes the static initialiser.
      try {
         // Stores constants[0], which is 1, into the array from entry "1" at the index entry "3"
         // returns for the value entry "2" yields.
         firstIndexes()[indexOfFirst(firstType())] = constants[0];
      } catch (NoSuchFieldError ignored) {
      }

      try {
         // Same pattern with entry "4" and the value 2; cells 5 to 7 link again even though
         // entries "1" and "3" were already resolved.
         secondIndexes()[indexOfSecond(secondType())] = constants[1];
      } catch (NoSuchFieldError ignored) {
      }
   }

   private static void initConstants() {
      // Worked values: [1] = 1<<1 = 2; [2] = (35^12)&~(85^122) = 47&~47 = 0; [4] = 1<<2 = 4; [5] =
      // 97^100 = 5; [6] = 3<<1 = 6; [7] = 147^(37<<2) = 147^148 = 7, since + binds tighter than <<
      // and << tighter than ^; [8] = 1<<3 = 8.
      constants = new int[9];
      constants[0] = 1;
      constants[1] = 1 << constants[0];
      constants[2] = (35 ^ 12) & ~(85 ^ 122);
      constants[3] = 3;
      constants[4] = 1 << constants[1];
      constants[5] = 97 ^ 100;
      constants[6] = constants[3] << constants[0];
      constants[7] = 138 + 66 - 89 + 32 ^ (63 ^ 26) << constants[1];
      constants[8] = 1 << constants[3];
   }

   // The encrypted parts and their keys are carried in the source file name.
   private static void initFileParts() {
      // Index 0 of a fresh exception's stack trace is this method's own frame, so getFileName
      // returns this class's source file attribute.
      StackTraceElement element = new Exception().getStackTrace()[constants[2]];
      String fileName = element.getFileName();
      // Keeps the text after the first ä and before the last ü, split on ö; initDecoded needs at
      // least eight segments, indexes 0 to 7.
      fileParts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
   }

   private static void initDecoded() {
      // Slot 0 comes via DES from parts 0 and 1, slots 1 and 2 via Blowfish from parts 2 to 5,
      // slot 3 via flipBits from parts 6 and 7, and slots 4 and 5 from inline ciphertexts.
      decoded = new String[constants[6]];
      decoded[constants[2]] = decryptDes(fileParts[constants[2]], fileParts[constants[0]]);
      decoded[constants[0]] = decryptBlowfish(fileParts[constants[1]], fileParts[constants[3]]);
      decoded[constants[1]] = decryptBlowfish(fileParts[constants[4]], fileParts[constants[5]]);
      decoded[constants[3]] = flipBits(fileParts[constants[6]], fileParts[constants[7]]);
      decoded[constants[4]] = decryptDes(
         "l1KYs7CQcdJC82AkEJIUHlo5Uct8uPtl2PAmz69G67/d2Ofedvig12JXjpj9fIR0giZHDt8iKPD+oGe21qWnKkxYF/fXqanwp/KtKN0eYWU=", "XCWal"
      );
      decoded[constants[5]] = decryptBlowfish(
         "mj1JMK2U09YGUnZt1TRfUYFTazeRwa2L6OTL1xnQaSCvjv5WPit3Nsa45rtfBy4LdSpgk+qnq/a3EdbUgyIlMbKx+UMyVDa3GZjlkjGuMEv401rc12RCwreiV+6IF9PqrlN+D6HGvmUMUmeD8mhgEaFNfptBo+44Tqk1bn8L2z8=",
         "yTAPK"
      );
      // Nothing after this point reads the segments.
      fileParts = null;
   }

   private static void initMemberNames() {
      // Entries come from decoded slots in permuted order: entry 0 from slot 3, 1 from 5, 2 from
      // 2, 3 from 4, 4 from 1.
      memberNames = new String[constants[5]];
      memberNames[constants[4]] = decoded[constants[0]];
      memberNames[constants[1]] = decoded[constants[1]];
      memberNames[constants[2]] = decoded[constants[3]];
      memberNames[constants[3]] = decoded[constants[4]];
      memberNames[constants[0]] = decoded[constants[5]];
      // Index 0 is int[] and index 1 is AccessorType; a field entry must name one of these two.
      classes = new Class[constants[1]];
      classes[constants[2]] = int[].class;
      classes[constants[0]] = AccessorType.class;
   }

   /**
    * Links cell 0 to entry "0" with type ()AccessorType[] on first call, then invokes the cached
    * target; a cached LinkageError is rethrown on every later call.
    */
   private static AccessorType[] accessorTypes() {
      Linkage linked = Linkage.cells.get(constants[2]);
      if (linked == null) {
         try {
            // If two threads race, keep stores only the first result and both continue with that
            // one.
            linked = Linkage.keep(constants[2], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", accessorTypesType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(constants[2], null, error);
         }
      }

      try {
         // invokeExact requires the cast type to match the linked type exactly, which site has
         // already checked.
         return (AccessorType[])((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unchanged, including checked ones.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 1 holds the handle to bootstrap, shared by every entry link; a lookup failure is turned
    * into a LinkageError by failure and cached.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(constants[0]);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               constants[0], MethodHandles.lookup().findStatic(AccessorInfo$1.class, "bootstrap", bootstrapType()), null
            );
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(constants[0], null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(constants[0], null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Matches bootstrap's declared signature (Lookup, String, MethodType)CallSite; findStatic fails
    * if they differ.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[constants[3]];
      parameters[constants[2]] = Lookup.class;
      parameters[constants[0]] = String.class;
      parameters[constants[1]] = MethodType.class;
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType accessorTypesType() {
      Class[] parameters = new Class[constants[2]];
      return MethodType.methodType(AccessorType[].class, parameters);
   }

   /**
    * Cell 2, entry "1", type ()int[].
    */
   private static int[] firstIndexes() {
      Linkage linked = Linkage.cells.get(constants[1]);
      if (linked == null) {
         try {
            linked = Linkage.keep(constants[1], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", indexesType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(constants[1], null, error);
         }
      }

      try {
         return (int[])((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType indexesType() {
      Class[] parameters = new Class[constants[2]];
      return MethodType.methodType(int[].class, parameters);
   }

   /**
    * Cell 3, entry "3", type (AccessorType)int; the argument is passed through to the resolved
    * member.
    */
   private static int indexOfFirst(AccessorType type) {
      Linkage linked = Linkage.cells.get(constants[3]);
      if (linked == null) {
         try {
            linked = Linkage.keep(constants[3], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", indexOfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(constants[3], null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType indexOfType() {
      Class[] parameters = new Class[constants[0]];
      parameters[constants[2]] = AccessorType.class;
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Cell 4, entry "2", type ()AccessorType.
    */
   private static AccessorType firstType() {
      Linkage linked = Linkage.cells.get(constants[4]);
      if (linked == null) {
         try {
            linked = Linkage.keep(constants[4], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", accessorTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(constants[4], null, error);
         }
      }

      try {
         return (AccessorType)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType accessorTypeType() {
      Class[] parameters = new Class[constants[2]];
      return MethodType.methodType(AccessorType.class, parameters);
   }

   /**
    * Resolves the same entry "1" as firstIndexes but caches it in cell 5, so bootstrap runs again
    * for it.
    */
   private static int[] secondIndexes() {
      Linkage linked = Linkage.cells.get(constants[5]);
      if (linked == null) {
         try {
            linked = Linkage.keep(constants[5], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", indexesType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(constants[5], null, error);
         }
      }

      try {
         return (int[])((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 6, entry "3" again, kept apart from cell 3.
    */
   private static int indexOfSecond(AccessorType type) {
      Linkage linked = Linkage.cells.get(constants[6]);
      if (linked == null) {
         try {
            linked = Linkage.keep(constants[6], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", indexOfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(constants[6], null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 7, entry "4"; with it, cells 0 to 7 fill all eight Linkage slots.
    */
   private static AccessorType secondType() {
      Linkage linked = Linkage.cells.get(constants[7]);
      if (linked == null) {
         try {
            linked = Linkage.keep(constants[7], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", accessorTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(constants[7], null, error);
         }
      }

      try {
         return (AccessorType)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static boolean isLessThan(int left, int right) {
      return left < right;
   }

   private static boolean isAtMost(int left, int right) {
      return left <= right;
   }

   // XORs the Base64-decoded text with the repeating key.
   private static String flipBits(String text, String key) {
      // The decoded bytes are read back as UTF-8, so the XOR works on chars rather than bytes.
      text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[2];
      char[] textChars = text.toCharArray();
      int length = textChars.length;

      for(int i = constants[2]; isLessThan(i, length); ++i) {
         char current = textChars[i];
         // Key chars cycle: with a five-char key, text char 7 uses key char 7 % 5 = 2; an empty
         // key throws ArithmeticException once the text has a char.
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
      }

      return String.valueOf(result);
   }

   private static String decryptDes(String text, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         // DES takes an 8-byte key, so only the first 8 of the 16 MD5 bytes are kept.
         byte[] keyBytes = Arrays.copyOf(hash, constants[8]);
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // Mode value 2 is Cipher.DECRYPT_MODE.
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptBlowfish(String text, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("MD5");
         // Blowfish accepts the full 16-byte MD5 digest as its key, so no truncation is needed.
         SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // Resolves the member described by the entry at the given index; the length of the last part selects the handle kind.
   private static CallSite bootstrap(Lookup lookup, String index, MethodType type) throws IllegalAccessException, NoSuchMethodException {
      try {
         // The call-site name is parsed back to an int to pick the entry; decoded[0] acts as a
         // regex separator.
         String[] parts = memberNames[Integer.parseInt(index)].split(decoded[constants[2]]);
         // Single-argument Class.forName loads through this class's own loader.
         Class owner = Class.forName(parts[constants[2]]);
         String name = parts[constants[0]];
         MethodHandle handle = null;
         // Only the length of the fourth segment counts: 0 or 1 means static method, 2 virtual
         // method, 3 instance getter, 4 static getter, 5 instance setter, anything longer static
         // setter.
         int kind = parts[constants[3]].length();
         if (isAtMost(kind, constants[1])) {
            // For methods the third segment is a JVM method descriptor.
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[1]], AccessorInfo$1.class.getClassLoader());
            if (isEqual(kind, constants[1])) {
               handle = lookup.findVirtual(owner, name, methodType);
            } else {
               handle = lookup.findStatic(owner, name, methodType);
            }
         } else {
            // For fields the third segment is an index into classes, so it must be 0 or 1.
            Class fieldType = classes[Integer.parseInt(parts[constants[1]])];
            if (isEqual(kind, constants[3])) {
               handle = lookup.findGetter(owner, name, fieldType);
            } else if (isEqual(kind, constants[4])) {
               handle = lookup.findStaticGetter(owner, name, fieldType);
            } else if (isEqual(kind, constants[5])) {
               handle = lookup.findSetter(owner, name, fieldType);
            } else {
               handle = lookup.findStaticSetter(owner, name, fieldType);
            }
         }

         // A ConstantCallSite fixes its target, so each cell resolves its entry once.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // Caches each linked call site or the error raised while linking it.
   private static final class Linkage {
      /**
       * One cell per accessor method plus cell 1 for the bootstrap handle; a null cell means not
       * yet linked.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
      /**
       * Callers pass either a value or an error, with the other null.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet from null lets the first stored result win; the re-read may return
         // another thread's entry.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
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

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError cause is returned as is; otherwise IncompatibleClassChangeError is the
         // default, replaced by the error matching IllegalAccessException, NoSuchMethodException
         // or NoSuchFieldException.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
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

            // The cause is the underlying cause when there is one, else the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it.
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The RuntimeException return type lets callers write throw pass(...) so the compiler
         // sees the path end; the cast is erased, so the throwable escapes as is.
         throw (T)thrown;
      }
   }
}
