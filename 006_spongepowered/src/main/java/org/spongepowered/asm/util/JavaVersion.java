/*
 * Reports the running Java version as a double, found by matching a regular expression against a
 * looked-up string and parsing the matched text, with 1.6 when nothing matches. Static setup runs
 * in a fixed order: it fills the integer table, cuts string pieces out of the recorded source file
 * name, decrypts them into strings, and copies those into the member descriptors that bootstrap
 * reads. After that, every outside call goes through a helper that links a call site once through
 * bootstrap and keeps it, or its linkage error, in a Linkage cell. The helpers differ only in cell
 * index and method type. current() treats a stored 0.0 as not yet resolved, so it resolves and
 * stores on first use and reads the stored value afterwards.
 */
package org.spongepowered.asm.util;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class JavaVersion {
   /**
    * Small integers used as array indices, sizes, key length and cipher mode by every other
    * method, so this table must be filled before anything else runs.
    */
   private static int[] constants;
   private static double current;
   /**
    * Decrypted strings, addressed through the integer table; they supply the lookup key, the
    * regular expression, the descriptor separator and the descriptor texts.
    */
   private static String[] strings;
   /**
    * Raw encoded and key pieces taken from the file name; they are only needed during initStrings
    * and are dropped at its end.
    */
   private static String[] parts;
   /**
    * Field types for field-accessor descriptors, picked by a numeric index written in the
    * descriptor; the only slot filled holds the primitive double type.
    */
   private static Class[] classes;
   /**
    * Member descriptors, indexed by the call-site name that bootstrap parses as an integer.
    */
   private static String[] descriptors;

   static {
      // Order matters: initParts, initStrings and initDescriptors all index the integer table, and
      // initDescriptors copies from strings, which needs the parts.
      initConstants();
      initParts();
      initStrings();
      initDescriptors();
      // Passes 0.0 through call-site cell 0, which takes a double and returns nothing; current()
      // later reads a zero as "not resolved yet".
      initVersion(0.0D);
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Base64-decodes the input as UTF-8 text, then XORs each character with the key character at
    * the same position modulo key length; with a 3-character key, the character at position 4 uses
    * key character 4 % 3 = 1.
    */
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = constants[0];

      while(lessThan(index, length)) {
         char c = chars[index];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         index++;
         "".length();
         if (-"  ".length() >= 0) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   /**
    * Hashes the UTF-8 key bytes with a MessageDigest, keeps the first constants[9] bytes as a DES
    * key, and decrypts the Base64 input in the cipher mode held in constants[2]; any failure
    * prints the stack trace and yields null for that slot.
    */
   private static String decryptDes(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // Reads the encoded string parts from this class's source file name.
   private static void initParts() {
      String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
      // Takes the text between two markers, skipping constants[1] characters after the first
      // marker, and splits it; the order of the pieces decides which ciphertext and key pair up in
      // initStrings.
      parts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
   }

   private static void initStrings() {
      // Each slot pairs a ciphertext piece with a key piece and one decoder; the decoder has to
      // match how that piece was encoded, otherwise a cipher slot comes back null and an XOR slot
      // comes back as unreadable text.
      strings = new String[constants[12]];
      strings[constants[0]] = decryptDefault(parts[constants[0]], parts[constants[1]]);
      strings[constants[1]] = decryptDefault(parts[constants[2]], parts[constants[3]]);
      strings[constants[2]] = decryptDes(parts[constants[4]], parts[constants[5]]);
      strings[constants[3]] = decodeXor(parts[constants[7]], parts[constants[8]]);
      strings[constants[4]] = decryptDes(parts[constants[9]], parts[constants[6]]);
      strings[constants[5]] = decodeXor(parts[constants[10]], parts[constants[11]]);
      strings[constants[7]] = decryptDefault(parts[constants[12]], parts[constants[13]]);
      strings[constants[8]] = decryptDes(parts[constants[14]], "");
      strings[constants[9]] = decryptDes("", "");
      strings[constants[6]] = decryptDefault("", "");
      strings[constants[10]] = decodeXor("", "");
      strings[constants[11]] = decryptDes("", "");
      // Parts are no longer needed once every slot is decoded.
      parts = null;
   }

   private static boolean equals(int first, int second) {
      return first == second;
   }

   /**
    * Looks up a string by the key in the first strings slot, compiles the second slot as a regex
    * and searches it; a hit is parsed into a double, and no hit falls back to 1.6.
    */
   private static double resolveCurrentVersion() {
      String version = property(strings[constants[0]]);
      Matcher matcher = matchPattern(compilePattern(strings[constants[1]]), version);
      // The boolean becomes 1 or 0 and is tested against zero, which gives the same result as
      // testing findMatch directly.
      if (isNonZero(findMatch(matcher) ? 1 : 0)) {
         return parseVersion(groupVersion(matcher));
      } else {
         return 1.6D;
      }
   }

   /**
    * Only these assignments write the table; later code just reads entries by index.
    */
   private static void initConstants() {
      constants = new int[15];
      constants[0] = (0x69 ^ 0x2E) & ~(0xFC ^ 0xBB);
      constants[1] = " ".length();
      constants[2] = " ".length() << " ".length();
      constants[3] = "   ".length();
      constants[4] = " ".length() << (" ".length() << " ".length());
      constants[5] = 4 ^ 1;
      constants[6] = (1 ^ 0x52) & ~(0xD1 ^ 0x82) ^ 0x18 ^ 0x11;
      constants[7] = "   ".length() << " ".length();
      constants[8] = (0xDC ^ 0x8F) << " ".length() ^ 97 + 43 - 16 + 37;
      constants[9] = " ".length() << "   ".length();
      constants[10] = ((0x30 ^ 0x27) << " ".length() ^ 0x38 ^ 0x13) << " ".length();
      constants[11] = (0xAF ^ 0xBC) << (" ".length() << " ".length()) ^ 0x17 ^ 0x50;
      constants[12] = "   ".length() << (" ".length() << " ".length());
      constants[13] = 0x3D ^ 0x30;
      constants[14] = (0x21 ^ 0x48 ^ (0x13 ^ 0x24) << " ".length()) << " ".length();
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * Works like decryptDes but uses the whole digest as the key and takes the digest and cipher
    * names from its literals; errors also print a trace and return null.
    */
   private static String decryptDefault(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // Resolves a dynamic call site from its descriptor; the length of the kind part selects a method or field accessor.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
      try {
         // The call-site name is a decimal index into descriptors, and the descriptor is split on
         // the separator string; a name that is not an integer throws here and ends in the catch
         // below.
         String[] descriptor = descriptors[Integer.parseInt(name)].split(strings[constants[2]]);
         Class owner = Class.forName(descriptor[constants[0]]);
         String memberName = descriptor[constants[1]];
         MethodHandle handle = null;
         // The kind is the length of one descriptor field, not its text: lengths up to
         // constants[2] mean methods, and longer ones mean field accessors.
         int kind = descriptor[constants[3]].length();
         if (lessOrEqual(kind, constants[2])) {
            // For methods, field constants[2] is a JVM method descriptor resolved with this
            // class's loader; a kind equal to constants[2] finds a virtual method, and a shorter
            // one finds a static method.
            MethodType methodType = MethodType.fromMethodDescriptorString(descriptor[constants[2]], JavaVersion.class.getClassLoader());
            if (equals(kind, constants[2])) {
               handle = lookup.findVirtual(owner, memberName, methodType);
               "".length();
               if ("   ".length() < 0) {
                  return null;
               }
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }

            "".length();
            if (null != null) {
               return null;
            }
         } else {
            // For fields, the same position holds an index into classes instead of a descriptor,
            // so each field descriptor must name an index that is filled there.
            Class fieldType = classes[Integer.parseInt(descriptor[constants[2]])];
            if (equals(kind, constants[3])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
               "".length();
               if (-" ".length() > " ".length()) {
                  return null;
               }
            } else if (equals(kind, constants[4])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
               "".length();
               if ("   ".length() < -" ".length()) {
                  return null;
               }
            } else if (equals(kind, constants[5])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
               "".length();
               if (((" ".length() << (" ".length() << (" ".length() << " ".length())))
                  & ~(" ".length() << (" ".length() << (" ".length() << " ".length())))) != 0) {
                  return null;
               }
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         // The requested type is not checked here; Linkage.site compares the target's type with
         // the expected one.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         // Any failure returns null, which Linkage.site then rejects as not being a CallSite.
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Returns 1, 0 or -1; if either value is NaN both tests fail, so the result is -1 and never 0.
    */
   private static int compareDouble(double first, double second) {
      return first > second ? 1 : (first == second ? 0 : -1);
   }

   private JavaVersion() {
   }

   private static boolean lessOrEqual(int first, int second) {
      return first <= second;
   }

   public static double current() {
      // Cell 8 reads the stored value, and a compare result of 0 means it is exactly 0.0; then
      // cell 10 resolves and cell 9 stores. There is no locking, so concurrent first calls may
      // each resolve and store.
      if (isZero(compareDouble(currentValue(), 0.0D))) {
         storeVersion(resolveVersion());
      }

      // Cell 11 reads the value back after the store.
      return cachedVersion();
   }

   private static boolean lessThan(int first, int second) {
      return first < second;
   }

   private static void initDescriptors() {
      // The table is sized by constants[6], and each slot is filled by copying one decoded string.
      descriptors = new String[constants[6]];
      descriptors[constants[3]] = strings[constants[3]];
      descriptors[constants[7]] = strings[constants[4]];
      descriptors[constants[1]] = strings[constants[5]];
      descriptors[constants[2]] = strings[constants[7]];
      descriptors[constants[8]] = strings[constants[8]];
      descriptors[constants[5]] = strings[constants[9]];
      descriptors[constants[9]] = strings[constants[6]];
      descriptors[constants[0]] = strings[constants[10]];
      descriptors[constants[4]] = strings[constants[11]];
      classes = new Class[constants[1]];
      classes[constants[0]] = Double.TYPE;
   }

   /**
    * This is the pattern every linking helper follows: read the cell, link it and keep the result
    * if it is empty, then invoke. invokeExact needs the argument and return types at the call to
    * match the linked type exactly.
    */
   private static void initVersion(double value) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // Arguments go to bootstrap as (lookup, name, type); site compares the linked target's
            // type against the third argument.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToVoidType()), null);
         } catch (LinkageError error) {
            // The error is stored so that every later call rethrows it instead of trying to link
            // again.
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         // Rethrows the original throwable unchanged, even when it is a checked exception, without
         // wrapping it.
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 holds the handle to this class's bootstrap method, which every other cell uses to
      // link.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               1, MethodHandles.lookup().findStatic(JavaVersion.class, "", bootstrapType()), null
            );
         } catch (ReflectiveOperationException error) {
            // Reflective lookup exceptions become matching LinkageErrors so they fit the cached
            // error slot.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // Must match bootstrap's parameters and CallSite return type, or findStatic fails.
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType doubleToVoidType() {
      Class[] parameters = new Class[]{Double.TYPE};
      // Shared by cells 0 and 9; sharing a type does not share a cell.
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static String property(String key) {
      // Cell 2 links a call from String to String.
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         // The cast fixes the symbolic return type as String, which invokeExact requires.
         return (String)((CallSite)linked.get()).getTarget().invokeExact(key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringToStringType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static Matcher matchPattern(Pattern pattern, CharSequence input) {
      // Cell 3 links a call from (Pattern, CharSequence) to Matcher.
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", patternMatcherType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (Matcher)((CallSite)linked.get()).getTarget().invokeExact(pattern, input);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType patternMatcherType() {
      Class[] parameters = new Class[]{Pattern.class, CharSequence.class};
      return MethodType.methodType(Matcher.class, parameters);
   }

   private static Pattern compilePattern(String regex) {
      // Cell 4 links a call from String to Pattern.
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToPatternType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         return (Pattern)((CallSite)linked.get()).getTarget().invokeExact(regex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringToPatternType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(Pattern.class, parameters);
   }

   private static boolean findMatch(Matcher matcher) {
      // Cell 5 links a call from Matcher to boolean.
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherToBooleanType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         // The primitive boolean cast makes the call's symbolic return type boolean, which
         // invokeExact requires.
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(matcher);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType matcherToBooleanType() {
      Class[] parameters = new Class[]{Matcher.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static double parseVersion(String version) {
      // Cell 6 links a call from String to double.
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact(version);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringToDoubleType() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(Double.TYPE, parameters);
   }

   private static String groupVersion(Matcher matcher) {
      // Cell 7 links a call from Matcher to String.
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", matcherToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(matcher);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType matcherToStringType() {
      Class[] parameters = new Class[]{Matcher.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static double currentValue() {
      // Cell 8 is the no-argument double read that current() tests against zero.
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType noArgDoubleType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Double.TYPE, parameters);
   }

   private static void storeVersion(double value) {
      // Cell 9 takes the resolved double and returns nothing.
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToVoidType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double resolveVersion() {
      // Cell 10 is a no-argument double call that produces the value current() stores.
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static double cachedVersion() {
      // Cell 11, the last of the twelve cells, reads the value that current() returns.
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgDoubleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (double)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Caches linked call sites and handles, or the error from linking them, per cell index.
   private static final class Linkage {
      /**
       * Twelve cells, indices 0 to 11, one per call point; each cell is set at most once.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(12);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet succeeds only on an empty cell, so if threads race, the first result wins
       * and every caller gets that stored object back, not its own.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A stored linkage error is rethrown on every use, so a failed link fails the same way
         // each time.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls bootstrap with (lookup, name, type); null or a non-CallSite result raises
       * ClassCastException, and a target of the wrong type raises WrongMethodTypeException.
       */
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
            // Accepts only a bootstrap whose first of at least two parameters is a Lookup.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               // Passes the bootstrap result through an identity handle for the class in
               // arguments[2], which converts it to that type.
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A cause that is already a LinkageError is returned as it is.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // IncompatibleClassChangeError is the default, replaced by the error type that matches
            // the lookup exception.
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

            // The cause is the original exception's own cause, or the exception itself when it has
            // none.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * The cast to T is erased at runtime, so the original throwable is thrown as it is; callers
       * write "throw pass(...)" only so the compiler sees the path end, and nothing is ever
       * returned.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
