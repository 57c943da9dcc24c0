/*
 * Builds the mixin exception raised for a bad injection, and reaches the members it needs through
 * call sites linked at run time from strings decrypted when the class loads. The static block
 * fills `ints`, splits encoded text out of the class's source file name, decrypts it into
 * `decoded`, and picks two member specs from that. The constructors that take an `InjectionInfo`
 * get the superclass context through spec "0", and `getInjectionInfo` reads back through spec "1".
 * Each resolver links its call site once and keeps the result or the error in a shared `Linkage`
 * cell, so later calls reuse the same outcome.
 */
package org.spongepowered.asm.mixin.injection.throwables;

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

import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;
import org.spongepowered.asm.mixin.refmap.IMixinContext;
import org.spongepowered.asm.mixin.transformer.throwables.InvalidMixinException;

public class InvalidInjectionException extends InvalidMixinException {
   /**
    * Small constants computed in `initInts`, used as indexes, array sizes, key length and cipher
    * mode; traced, they are 0, 1, 3, 2, 4, 5, 8.
    */
   private static int[] ints;
   /**
    * Three decrypted strings: index 0 is the separator for splitting member specs, and indexes 1
    * and 2 become the member specs.
    */
   private static String[] decoded;
   /**
    * Member specs, indexed by the call-site name "0" or "1" that `bootstrap` receives.
    */
   private static String[] memberSpecs;
   /**
    * Pieces cut from the source file name; they are only needed until `initDecoded` finishes,
    * which then sets this to null.
    */
   private static String[] encodedParts;
   /**
    * Null when the exception was built from a context rather than an `InjectionInfo`.
    */
   private final InjectionInfo info;
   /**
    * Field types for getter and setter specs, picked by the number in the spec's fourth part; only
    * index 0 is filled.
    */
   private static Class[] classes;
   private static final long serialVersionUID = 2L;

   static {
      // Order matters: every later step indexes through `ints`, decryption needs the encoded
      // parts, and the member specs copy decrypted entries.
      initInts();
      initEncodedParts();
      initDecoded();
      initMemberSpecs();
   }

   /**
    * Hashes the password with MD5 and keeps the first `ints[6]` (8) bytes as the DES key, then
    * Base64-decodes and decrypts the text as UTF-8; any failure prints the trace and returns null.
    */
   private static String decryptDes(String encoded, String password) {
      try {
         SecretKeySpec key = new SecretKeySpec(
            Arrays.copyOf(
               MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), ints[6]
            ),
            "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         // `ints[3]` is 2, the value of `Cipher.DECRYPT_MODE`.
         cipher.init(ints[3], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Maps decrypted entry 1 to spec "1" and entry 2 to spec "0", and registers `InjectionInfo` as
    * field type 0.
    */
   private static void initMemberSpecs() {
      memberSpecs = new String[ints[3]];
      memberSpecs[ints[1]] = decoded[ints[1]];
      memberSpecs[ints[0]] = decoded[ints[3]];
      classes = new Class[ints[1]];
      classes[ints[0]] = InjectionInfo.class;
   }

   private static boolean intEquals(int left, int right) {
      return left == right;
   }

   /**
    * The context handed to the superclass comes from invoking call site "0" on `info`, so `info`
    * is used before this constructor body runs.
    */
   public InvalidInjectionException(InjectionInfo info, Throwable cause) {
      super(resolveMixinContext(info), cause);
      this.info = info;
   }

   /**
    * Each value is plain arithmetic; for example, index 5 is 125^68 = 57, XOR (24^23)<<2 = 60,
    * giving 5, because the shift binds tighter than XOR.
    */
   private static void initInts() {
      ints = new int[7];
      ints[0] = (15 ^ 36) & ~(98 ^ 73);
      ints[1] = " ".length();
      ints[2] = "   ".length();
      ints[3] = " ".length() << " ".length();
      ints[4] = " ".length() << (" ".length() << " ".length());
      ints[5] = 125 ^ 68 ^ (24 ^ 23) << (" ".length() << " ".length());
      ints[6] = " ".length() << "   ".length();
   }

   private static boolean intLess(int left, int right) {
      return left < right;
   }

   /**
    * Base64-decodes the input to a UTF-8 string, then XORs each character with the key character
    * at the same position, wrapping the key index.
    */
   private static String decryptXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = ints[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = ints[0];

      while (intLess(index, length)) {
         char c = chars[index];
         // The modulo repeats the key; with a 3-character key, text index 4 uses key index 1.
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         index++;
         "".length();
         if (" ".length() < 0) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   public InvalidInjectionException(IMixinContext context, String message) {
      super(context, message);
      this.info = null;
   }

   /**
    * Same as `decryptDes`, but the full 16-byte MD5 digest is used as the Blowfish key.
    */
   private static String decryptBlowfish(String encoded, String password) {
      try {
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(ints[3], key);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public InvalidInjectionException(IMixinContext context, String message, Throwable cause) {
      super(context, message, cause);
      this.info = null;
   }

   public InvalidInjectionException(InjectionInfo info, String message) {
      super(resolveInjectionSite(info), message);
      this.info = info;
   }

   // The encoded parts are carried in this class's source file name, between the marker characters
   private static void initEncodedParts() {
      // Element 0 of a fresh stack trace is this method, so its file name is the source file name
      // recorded for this class; if that name is absent, the null fails class initialisation.
      String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
      // Takes the text after the first "ä" and before the last "ü", then splits it on "ö" into the
      // pieces used by `initDecoded`.
      encodedParts = fileName.substring(fileName.indexOf("ä") + ints[1], fileName.lastIndexOf("ü")).split("ö");
   }

   public InvalidInjectionException(IMixinContext context, Throwable cause) {
      super(context, cause);
      this.info = null;
   }

   // Resolves a call site from a decoded member spec; the length of the kind part selects the lookup
   private static CallSite bootstrap(Lookup lookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
      try {
         // `name` is the call-site name, "0" or "1", parsed to index `memberSpecs`; each spec is
         // split on the decrypted separator into owner class, member name, kind and descriptor or
         // field-type index.
         String[] parts = memberSpecs[Integer.parseInt(name)].split(decoded[ints[0]]);
         Class<?> owner = Class.forName(parts[ints[0]]);
         String memberName = parts[ints[1]];
         MethodHandle handle = null;
         // Only the length of the kind part counts: 2 means a virtual method, 1 or less a static
         // method, 3 an instance getter, 4 a static getter, 5 a setter, and any other length a
         // static setter.
         int kind = parts[ints[2]].length();
         if (intLessOrEqual(kind, ints[3])) {
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[ints[3]], InvalidInjectionException.class.getClassLoader());
            if (intEquals(kind, ints[3])) {
               handle = lookup.findVirtual(owner, memberName, methodType);
               "".length();
               if (((45 ^ 4) << " ".length() & ~((93 ^ 116) << " ".length())) != 0) {
                  return null;
               }
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }

            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= 0) {
               return null;
            }
         } else {
            // The fourth part is a number here, an index into `classes`, so only 0 resolves.
            Class fieldType = classes[Integer.parseInt(parts[ints[3]])];
            if (intEquals(kind, ints[2])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
               "".length();
               if ("   ".length() < (((137 ^ 148) << " ".length() ^ "   ".length()) & ((165 ^ 142) << (" ".length() << " ".length()) ^ 78 + 54 - 58 + 75 ^ -" ".length()))) {
                  return null;
               }
            } else if (intEquals(kind, ints[4])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
               "".length();
               if (null != null) {
                  return null;
               }
            } else if (intEquals(kind, ints[5])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
               "".length();
               if (" ".length() << (" ".length() << " ".length()) < " ".length()) {
                  return null;
               }
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         // A constant site is enough because the resolved member never changes after linking.
         return new ConstantCallSite(handle);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean intLessOrEqual(int left, int right) {
      return left <= right;
   }

   public InvalidInjectionException(InjectionInfo info, String message, Throwable cause) {
      // Uses its own cached cell (3), though it links the same spec "0" as the other
      // `InjectionInfo` constructors.
      super(resolveInjectionSite2(info), message, cause);
      this.info = info;
   }

   /**
    * Reads through call site "1", passing this exception, rather than returning the field
    * directly.
    */
   public InjectionInfo getInjectionInfo() {
      return resolveInjectionInfo(this);
   }

   /**
    * Parts 0 and 1 are XOR text and key, parts 2 and 3 are DES text and password, and parts 4 and
    * 5 are Blowfish text and password.
    */
   private static void initDecoded() {
      decoded = new String[ints[2]];
      decoded[ints[0]] = decryptXor(encodedParts[ints[0]], encodedParts[ints[1]]);
      decoded[ints[1]] = decryptDes(encodedParts[ints[3]], encodedParts[ints[2]]);
      decoded[ints[3]] = decryptBlowfish(encodedParts[ints[4]], encodedParts[ints[5]]);
      encodedParts = null;
   }

   private static IMixinContext resolveMixinContext(InjectionInfo injectionInfo) {
      // Cell 0 belongs only to this resolver; a null cell means no thread has linked it yet.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // The requested type (InjectionInfo)IMixinContext must match the linked target
            // exactly, or `Linkage.site` throws `WrongMethodTypeException`.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", mixinContextType()), null);
         } catch (LinkageError error) {
            // A failure is cached too, so every later call rethrows the same error without trying
            // to link again.
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         // `invokeExact` needs the argument and cast types to match the call-site type exactly.
         return (IMixinContext)((CallSite)linked.get()).getTarget().invokeExact(injectionInfo);
      } catch (Throwable thrown) {
         // Throwables from the target propagate unchanged, checked ones included.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Finds the private `bootstrap` method once and caches it in cell 1; reflective failures become
    * the matching `LinkageError` through `Linkage.failure`.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvalidInjectionException.class, "bootstrap", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class<?>[]{Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType mixinContextType() {
      Class<?>[] parameters = new Class<?>[]{InjectionInfo.class};
      return MethodType.methodType(IMixinContext.class, parameters);
   }

   /**
    * Identical to `resolveMixinContext` but stored in cell 2.
    */
   private static IMixinContext resolveInjectionSite(InjectionInfo injectionInfo) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", mixinContextType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         return (IMixinContext)((CallSite)linked.get()).getTarget().invokeExact(injectionInfo);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static IMixinContext resolveInjectionSite2(InjectionInfo injectionInfo) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", mixinContextType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (IMixinContext)((CallSite)linked.get()).getTarget().invokeExact(injectionInfo);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Links spec "1" with type (InvalidInjectionException)InjectionInfo in cell 4.
    */
   private static InjectionInfo resolveInjectionInfo(InvalidInjectionException exception) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", injectionInfoType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         return (InjectionInfo)((CallSite)linked.get()).getTarget().invokeExact(exception);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType injectionInfoType() {
      Class<?>[] parameters = new Class<?>[]{InvalidInjectionException.class};
      return MethodType.methodType(InjectionInfo.class, parameters);
   }

   // Caches each linked call site, or the error raised while linking it
   private static final class Linkage {
      /**
       * One slot for each resolver: 0, 2, 3 and 4 for the call sites and 1 for the bootstrap
       * handle.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Only the first stored value wins; threads that race still all return whatever ends up in
       * the cell.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Rethrows a cached linking error on each use instead of returning a value.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * `arguments` are lookup, name and type, so `arguments[2]` is the expected `MethodType`; a
       * null from `bootstrap` fails the `instanceof` check and ends as a wrapped
       * `ClassCastException`.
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

      /**
       * Requires a bootstrap handle whose first of at least two parameters is `Lookup`, then
       * passes the result through an identity handle of the class in `arguments[2]`, which casts
       * or unboxes it to that type.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * A cause that is already a `LinkageError` is returned as is; otherwise the exception type
       * picks the error, defaulting to `IncompatibleClassChangeError`, with the original cause, or
       * the exception itself, attached.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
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

            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Erasure makes the cast unchecked, so the original throwable leaves as it is; the
         // `RuntimeException` return type only lets callers write `throw pass(...)`.
         throw (T) thrown;
      }
   }
}
