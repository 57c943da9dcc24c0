/*
 * Checked exception raised when an injector group fails validation, carrying that group for the
 * caller. getGroup does not read a field; it links one call site through a bootstrap method found
 * by reflection and invokes the member handle that site wraps. The static initializer must run
 * initInts, initEncrypted, initStrings and initTargets in that order, since each reads arrays the
 * previous filled. The strings come from the source file name in a stack trace and are decrypted
 * with DES and Blowfish. Linkage caches the bootstrap handle and the call site, or the error met
 * making them, in two atomic cells.
 */
package org.spongepowered.asm.mixin.injection.throwables;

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

import org.spongepowered.asm.mixin.injection.struct.InjectorGroupInfo;

public class InjectionValidationException extends Exception {
   private static final long serialVersionUID = 1L;
   /**
    * Set once in the constructor and never read directly elsewhere in this class.
    */
   private final InjectorGroupInfo group;

   public InjectionValidationException(InjectorGroupInfo group, String message) {
      super(message);
      this.group = group;
   }

   public InjectorGroupInfo getGroup() {
      // Returns whatever the linked call site's target yields when given this exception.
      return getGroupSite(this);
   }

   private static Class[] classes;
   private static String[] strings;
   private static String[] targets;
   private static int[] ints;
   private static String[] encrypted;

   // Resolves the call site once through the bootstrap method and invokes its target
   private static InjectorGroupInfo getGroupSite(InjectionValidationException exception) {
      // Cell 0 holds the call site; it stays empty until the first getGroup call.
      Linkage linkage = Linkage.cells.get(0);
      if (linkage == null) {
         try {
            // keep stores only the first result, so threads racing here all continue with the same
            // stored linkage.
            linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", siteType()), null);
         } catch (LinkageError linkageError) {
            // The error is cached too, so every later call rethrows it instead of retrying the
            // link.
            linkage = Linkage.keep(0, null, linkageError);
         }
      }
      try {
         // invokeExact needs the target type to equal siteType exactly, which Linkage.site has
         // already checked.
         return (InjectorGroupInfo) ((CallSite) linkage.get()).getTarget().invokeExact(exception);
      } catch (Throwable throwable) {
         // pass rethrows checked throwables as they are, without wrapping.
         throw Linkage.pass(throwable);
      }
   }

   private static String decryptDes(String string, String key) {
      try {
         // ints[6] is 1 << 3, so the 16-byte MD5 digest is cut to the 8 bytes a DES key takes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[6]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // ints[3] is 1 << 1, the value of Cipher.DECRYPT_MODE.
         cipher.init(ints[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // On any failure the trace is printed and null returned, leaving the matching strings
         // entry null.
         exception.printStackTrace();
         return null;
      }
   }

   private static void initTargets() {
      targets = new String[ints[1]];
      // targets holds the one spec that bootstrap parses; classes supplies the field type used by
      // the getter and setter kinds.
      targets[ints[0]] = strings[ints[1]];
      classes = new Class[ints[1]];
      classes[ints[0]] = InjectorGroupInfo.class;
   }

   private static String decryptBlowfish(String string, String key) {
      try {
         // Blowfish takes the full 16-byte MD5 digest as its key, unlike the truncated DES key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(ints[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   // The encrypted strings are carried in the source file name between the marker characters
   private static void initEncrypted() {
      String string = new Exception().getStackTrace()[ints[0]].getFileName();
      // Same file-name layout as elsewhere: a missing closing marker makes substring throw during
      // class initialization.
      encrypted = string.substring(string.indexOf("ä") + ints[1], string.lastIndexOf("ü")).split("ö");
   }

   private static void initInts() {
      ints = new int[7];
      ints[0] = (110 + 41 - 78 + 58 ^ (0xaf ^ 0x80) << (" ".length() << " ".length())) & (" ".length() ^ (0x4b ^ 0x54) << " ".length() ^ -" ".length());
      ints[1] = " ".length();
      ints[2] = "   ".length();
      ints[3] = " ".length() << " ".length();
      ints[4] = " ".length() << " ".length() << " ".length();
      ints[5] = 0 + 164 - 102 + 111 ^ (0x4d ^ 0x58) << "   ".length();
      ints[6] = " ".length() << "   ".length();
   }

   static {
      initInts();
      initEncrypted();
      // initStrings needs encrypted from the step before and must precede initTargets, which
      // copies from strings.
      initStrings();
      initTargets();
   }

   private static boolean isEqual(int a, int b) {
      return a == b;
   }

   private static boolean lessOrEqual(int a, int b) {
      return a <= b;
   }

   // The length of the third target part selects the kind of member handle to build
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String string, MethodType methodType) throws NoSuchMethodException, IllegalAccessException {
      try {
         // The call-site name ("0" from getGroupSite) indexes targets, and the spec splits on
         // strings[ints[0]]. Part ints[0] names the class and part ints[1] the member. The length
         // of part ints[2] picks the handle kind, and part ints[3] is a descriptor or a class
         // index.
         String[] parts = targets[Integer.parseInt(string)].split(strings[ints[0]]);
         Class clazz = Class.forName(parts[ints[0]]);
         String string2 = parts[ints[1]];
         MethodHandle handle = null;
         // A length equal to ints[3] (2) gives findVirtual, and shorter lengths give findStatic.
         // ints[2] (3) gives a getter and ints[4] (4) a static getter; a length equal to ints[5]
         // gives a setter, and any other length a static setter.
         int n = parts[ints[2]].length();
         if (lessOrEqual(n, ints[3])) {
            // For methods, the descriptor replaces the incoming site type; Linkage.site still
            // rejects a handle whose type differs from siteType.
            methodType = MethodType.fromMethodDescriptorString(parts[ints[3]], InjectionValidationException.class.getClassLoader());
            if (isEqual(n, ints[3])) {
               handle = lookup.findVirtual(clazz, string2, methodType);
            } else {
               handle = lookup.findStatic(clazz, string2, methodType);
            }
         } else {
            // For fields, part ints[3] is parsed as an index into classes to get the field type.
            Class clazz2 = classes[Integer.parseInt(parts[ints[3]])];
            if (isEqual(n, ints[2])) {
               handle = lookup.findGetter(clazz, string2, clazz2);
            } else {
               if (isEqual(n, ints[4])) {
                  handle = lookup.findStaticGetter(clazz, string2, clazz2);
                  // This returns early with the same kind of site the shared return below would
                  // build.
                  return new ConstantCallSite(handle);
               }
               if (isEqual(n, ints[5])) {
                  handle = lookup.findSetter(clazz, string2, clazz2);
               } else {
                  handle = lookup.findStaticSetter(clazz, string2, clazz2);
               }
            }
         }
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         // Returning null makes Linkage.site throw ClassCastException, which is wrapped as
         // BootstrapMethodError and then cached by getGroupSite.
         exception.printStackTrace();
         return null;
      }
   }

   private static void initStrings() {
      strings = new String[ints[3]];
      // The split separator is DES-decrypted from part ints[0] keyed by part ints[1]. The target
      // spec is Blowfish-decrypted from part ints[3] keyed by part ints[2].
      strings[ints[0]] = decryptDes(encrypted[ints[0]], encrypted[ints[1]]);
      strings[ints[1]] = decryptBlowfish(encrypted[ints[3]], encrypted[ints[2]]);
      // encrypted is released once both strings exist.
      encrypted = null;
   }

   /**
    * Each instance holds either a resolved value or the LinkageError met while resolving it; get
    * reports whichever was stored.
    */
   private static final class Linkage {
      Linkage(Object obj, LinkageError linkageError) {
         this.value = obj;
         this.error = linkageError;
      }

      static Linkage keep(int constantID, Object value, LinkageError error) {
         // compareAndSet installs only into an empty cell, and reading the cell back returns the
         // winner, so a losing thread's result is discarded.
         cells.compareAndSet(constantID, null, new Linkage(value, error));
         return cells.get(constantID);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         }
         return this.value;
      }

      static Object site(MethodHandle bootstrap, Object... args) {
         try {
            // args are passed in order as lookup, name and expected type, matching bootstrapType.
            Object callSite = bootstrap.invokeWithArguments(args);
            if (!(callSite instanceof CallSite)) {
               throw new ClassCastException();
            }
            // A site whose target type differs from args[2] raises WrongMethodTypeException, which
            // the Throwable catch turns into BootstrapMethodError.
            if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            }
            return callSite;
         } catch (Error e) {
            // Errors pass through unwrapped, so a LinkageError keeps its own type for caching.
            throw e;
         } catch (Throwable throwable) {
            throw new BootstrapMethodError(throwable);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            // The bootstrap must take at least two parameters with a Lookup first; the result is
            // then passed through identity on the class in args[2], which type-checks it.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            MethodHandle handle = MethodHandles.identity((Class) args[2]);
            return handle.invoke(bootstrap.invokeWithArguments(args));
         } catch (Error e) {
            throw e;
         } catch (Throwable throwable) {
            throw new BootstrapMethodError(throwable);
         }
      }

      static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
         // A LinkageError cause is returned as is. Otherwise the error type follows the exception
         // class, falling back to IncompatibleClassChangeError, and the cause is set to the
         // original cause, or to the exception when it has none.
         if (reflectiveOperationException.getCause() instanceof LinkageError) {
            return (LinkageError) reflectiveOperationException.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
         if (reflectiveOperationException instanceof IllegalAccessException) {
            error = new IllegalAccessError(reflectiveOperationException.getMessage());
         }
         if (reflectiveOperationException instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(reflectiveOperationException.getMessage());
         }
         if (reflectiveOperationException instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(reflectiveOperationException.getMessage());
         }
         error.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
         return error;
      }

      // Rethrows any throwable without declaring it
      static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
         // The unchecked cast lets checked throwables escape undeclared; the RuntimeException
         // return type lets callers write throw pass(...).
         throw (T) throwable;
      }

      /**
       * Two cells: index 0 for the call site, index 1 for the bootstrap handle.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
      final Object value;
      final LinkageError error;
   }

   private static MethodHandle bootstrapHandle() {
      Linkage linkage = Linkage.cells.get(1);
      if (linkage == null) {
         try {
            // Looks up this class's own private static bootstrap method with the type
            // bootstrapType describes.
            linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InjectionValidationException.class, "bootstrap", bootstrapType()), null);
         } catch (ReflectiveOperationException reflectiveOperationException) {
            linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
         } catch (LinkageError linkageError) {
            linkage = Linkage.keep(1, null, linkageError);
         }
      }
      return (MethodHandle) linkage.get();
   }

   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType siteType() {
      Class[] parameters = new Class[]{InjectionValidationException.class};
      // This is the exact type invokeExact uses in getGroupSite: one exception argument, returning
      // InjectorGroupInfo.
      return MethodType.methodType(InjectorGroupInfo.class, parameters);
   }
}
