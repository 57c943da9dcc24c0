/*
 * Holds one public int and defines equality and hashing through method handles resolved at run
 * time instead of direct member access. The static initializer reads a delimited table from the
 * class's source file name, decodes three strings from it, and builds two call-site descriptors
 * from them. Each accessor lazily links a call site through the private bootstrap method, caches
 * the call site or the linkage error in its own slot of Linkage.cells, and then invokes the target
 * with an exact type. equals and hashCode go through those accessors, so they work only after the
 * static initializer has finished.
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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Counter {
   /**
    * Filled by readEncodedParts and set to null by decodeStrings once its pieces have been used.
    */
   private static String[] encodedParts;
   /**
    * Indexed by the numeric call-site name given to the bootstrap method; slot 0 gets decoded
    * string 2 and slot 1 gets decoded string 1.
    */
   private static String[] siteDescriptors;
   private static String[] decodedStrings;
   private static Class[] fieldTypes;
   /**
    * Every array index in the class goes through this table, so initConstants has to run before
    * anything else in the static block.
    */
   private static int[] constants;
   public int value;

   private static void initConstants() {
      constants = new int[7];
      constants[0] = 1;
      constants[1] = 0;
      constants[2] = 3;
      constants[3] = 2;
      constants[4] = 4;
      constants[5] = 5;
      constants[6] = 8;
   }

   private static void decodeStrings() {
      // String 0 comes from parts 0 and 1 by DES, string 1 from parts 2 and 3 by Blowfish, and
      // string 2 from parts 4 and 5 by XOR. Fewer than six parts throws
      // ArrayIndexOutOfBoundsException during class initialization, and a failed cipher leaves
      // null in that slot.
      decodedStrings = new String[constants[2]];
      decodedStrings[constants[1]] = decryptDes(encodedParts[constants[1]], encodedParts[constants[0]]);
      decodedStrings[constants[0]] = decryptBlowfish(encodedParts[constants[3]], encodedParts[constants[2]]);
      decodedStrings[constants[3]] = decodeXor(encodedParts[constants[4]], encodedParts[constants[5]]);
      encodedParts = null;
   }

   // The encoded string table is carried in the class's source file name.
   private static void readEncodedParts() {
      // Frame 0 of a new exception is this method, so the file name read is the source file
      // attribute of this class.
      String stackType = new Exception().getStackTrace()[constants[1]].getFileName();
      // Takes the text after the first start delimiter and before the last end delimiter, then
      // splits it on a third character. If the end delimiter is missing, lastIndexOf returns -1
      // and substring throws.
      encodedParts = stackType.substring(stackType.indexOf("\u00e4") + constants[0], stackType.lastIndexOf("\u00fc")).split("\u00f6");
   }

   private static void initSiteDescriptors() {
      siteDescriptors = new String[constants[3]];
      siteDescriptors[constants[0]] = decodedStrings[constants[0]];
      siteDescriptors[constants[1]] = decodedStrings[constants[3]];
      // Field-access descriptors pick their type by index here, and only index 0 (int) exists.
      fieldTypes = new Class[constants[0]];
      fieldTypes[constants[1]] = int.class;
   }

   private static String decryptBlowfish(String name, final String key) {
      try {
         // The whole 16-byte MD5 digest of the key becomes the Blowfish key, and "Blowfish"
         // without a mode uses the provider's default mode and padding.
         SecretKeySpec desKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher des = Cipher.getInstance("Blowfish");
         // mode 2 is Cipher.DECRYPT_MODE
         des.init(constants[3], desKey);
         return new String(des.doFinal(Base64.getDecoder().decode(name.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encoded, final String key) {
      try {
         // DES takes an 8-byte key, so only the first 8 bytes of the MD5 digest are kept.
         SecretKeySpec desKey2 = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
         Cipher des2 = Cipher.getInstance("DES");
         des2.init(constants[3], desKey2);
         return new String(des2.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decodeXor(String encoded, String key) {
      // After Base64 decoding, each char is XORed with key chars in rotation; with a 3-char key,
      // char 3 uses key char 0 again. An empty key with non-empty input divides by zero in the
      // modulo.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder r = new StringBuilder();
      char[] cs = key.toCharArray();
      int j = constants[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      for(int i = constants[1]; isLess(i, length); ++i) {
         char c = chars[i];
         r.append((char)(c ^ cs[j++ % cs.length]));
      }

      return String.valueOf(r);
   }

   static {
      // Order matters: indices, then raw parts, then decoded strings, then the descriptors built
      // from them.
      initConstants();
      readEncodedParts();
      decodeStrings();
      initSiteDescriptors();
   }

   // Bootstrap for the call sites below; looked up by this name in bootstrapHandle().
   private static CallSite lIIIlIIlIlIIIlIl(MethodHandles.Lookup lookup, String siteName, MethodType siteType) throws IllegalAccessException, NoSuchMethodException {
      MethodHandle mh = null;

      try {
         // The site name is a decimal index into siteDescriptors, for example "1" for the int
         // accessors.
         int id = Integer.parseInt(siteName);
         // String.split treats decodedStrings[0] as a regular expression. The result holds owner
         // class name, member name, a kind marker and a descriptor or field-type index.
         String[] decode = siteDescriptors[id].split(decodedStrings[constants[1]]);
         Class<?> owner = Class.forName(decode[constants[1]]);
         String name = decode[constants[0]];
         // Only the length of the kind marker matters. A length of 2 means virtual, below 2 means
         // static, 3 means getter, 4 means static getter, 5 means setter, and anything longer
         // means static setter.
         int type = decode[constants[2]].length();
         if (type <= constants[3]) {
            MethodType mt = MethodType.fromMethodDescriptorString(decode[constants[3]], Counter.class.getClassLoader());
            if (type == constants[3]) {
               mh = lookup.findVirtual(owner, name, mt);
            } else {
               mh = lookup.findStatic(owner, name, mt);
            }
         } else {
            Class<?> field = fieldTypes[Integer.parseInt(decode[constants[3]])];
            if (type == constants[2]) {
               mh = lookup.findGetter(owner, name, field);
            } else if (type == constants[4]) {
               mh = lookup.findStaticGetter(owner, name, field);
            } else if (type == constants[5]) {
               mh = lookup.findSetter(owner, name, field);
            } else {
               mh = lookup.findStaticSetter(owner, name, field);
            }
         }

         // A ConstantCallSite fixes the target, so each cached slot keeps one handle for the life
         // of the class.
         return new ConstantCallSite(mh);
      } catch (Exception e) {
         e.printStackTrace();
         // A null return makes Linkage.site throw ClassCastException, which reaches the caller as
         // BootstrapMethodError.
         return null;
      }
   }

   private static Class getClassOf(Object target) {
      Linkage link = Linkage.cells.get(0);
      if (link == null) {
         try {
            // keep uses compareAndSet, so concurrent first calls may each link, but all end up
            // using the one value stored first.
            link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", classGetterType()), (LinkageError)null);
         } catch (LinkageError e) {
            // The error is cached, so later calls rethrow the same error without linking again.
            link = Linkage.keep(0, (Object)null, e);
         }
      }

      try {
         // invokeExact needs the static call type (Object)Class, which the cast and argument match
         // exactly.
         return (Class)((CallSite)link.get()).getTarget().invokeExact(target);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage link = Linkage.cells.get(1);
      if (link == null) {
         try {
            // The bootstrap method is found by its name with the (Lookup, String,
            // MethodType)CallSite type.
            link = Linkage.keep(1, MethodHandles.lookup().findStatic(Counter.class, "lIIIlIIlIlIIIlIl", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException e) {
            // A reflective failure is turned into the matching LinkageError before it is cached.
            link = Linkage.keep(1, (Object)null, Linkage.newLinkageError(e));
         } catch (LinkageError e) {
            link = Linkage.keep(1, (Object)null, e);
         }
      }

      return (MethodHandle)link.get();
   }

   private static MethodType bootstrapType() {
      return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
   }

   private static MethodType classGetterType() {
      return MethodType.methodType(Class.class, new Class[]{Object.class});
   }

   private static boolean isLess(int a1, int a2) {
      return a1 < a2;
   }

   private static boolean isEqual(int a1, int a2) {
      return a1 == a2;
   }

   private static MethodType intGetterType() {
      return MethodType.methodType(Integer.TYPE, new Class[]{Counter.class});
   }

   private static int getValueOfOther(Counter target) {
      // Slots 2, 3 and 4 each link descriptor "1" separately with the same (Counter)int type, so
      // each has its own cache entry.
      Linkage link = Linkage.cells.get(2);
      if (link == null) {
         try {
            link = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", intGetterType()), (LinkageError)null);
         } catch (LinkageError e) {
            link = Linkage.keep(2, (Object)null, e);
         }
      }

      try {
         return (int)((CallSite)link.get()).getTarget().invokeExact(target);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   private static int getValueOfThis(Counter target) {
      Linkage link = Linkage.cells.get(3);
      if (link == null) {
         try {
            link = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", intGetterType()), (LinkageError)null);
         } catch (LinkageError e) {
            link = Linkage.keep(3, (Object)null, e);
         }
      }

      try {
         return (int)((CallSite)link.get()).getTarget().invokeExact(target);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   private static boolean isNotNull(Object obj) {
      return obj != null;
   }

   private static boolean isSame(Object obj1, Object obj2) {
      return obj1 == obj2;
   }

   private static int getValueForHash(Counter target) {
      Linkage link = Linkage.cells.get(4);
      if (link == null) {
         try {
            link = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", intGetterType()), (LinkageError)null);
         } catch (LinkageError e) {
            link = Linkage.keep(4, (Object)null, e);
         }
      }

      try {
         return (int)((CallSite)link.get()).getTarget().invokeExact(target);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   @Override
   public boolean equals(final Object other) {
      // Null is unequal. Otherwise the class from site "0" must be exactly Counter.class, and then
      // the int from site "1" is compared for both objects.
      return isNotNull(other) && isSame(getClassOf(other), Counter.class) && isEqual(getValueOfOther((Counter)other), getValueOfThis(this));
   }

   @Override
   public int hashCode() {
      // Uses the same site "1" int that equals compares, so equal objects get equal hashes.
      return getValueForHash(this);
   }

   private static final class Linkage {
      final Object value;
      final LinkageError error;
      /**
       * One slot per accessor, each holding either a call site or a linkage error, never replaced
       * once set.
       */
      static final AtomicReferenceArray<Linkage> cells;

      Object get() {
         // A cached error takes precedence and is rethrown on every access.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object constant(MethodHandle booter, Object... bsm) {
         try {
            // The bootstrap must take a Lookup first and at least two parameters; bsm[2] is used
            // as the Class for the identity handle that returns the bootstrap result.
            if (booter.type().parameterCount() < 2 || booter.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)bsm[2]).invoke(booter.invokeWithArguments(bsm));
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable e) {
            throw new BootstrapMethodError(e);
         }
      }

      static LinkageError newLinkageError(ReflectiveOperationException exc) {
         // A cause that is already a LinkageError is returned as is.
         if (exc.getCause() instanceof LinkageError) {
            return (LinkageError)exc.getCause();
         } else {
            // IncompatibleClassChangeError is the default, replaced by a more specific error for
            // access, method or field failures.
            LinkageError err = new IncompatibleClassChangeError(exc.getMessage());
            if (exc instanceof IllegalAccessException) {
               err = new IllegalAccessError(exc.getMessage());
            }

            if (exc instanceof NoSuchMethodException) {
               err = new NoSuchMethodError(exc.getMessage());
            }

            if (exc instanceof NoSuchFieldException) {
               err = new NoSuchFieldError(exc.getMessage());
            }

            // The cause is the original's cause when it has one, otherwise the exception itself.
            err.initCause(exc.getCause() == null ? exc : exc.getCause());
            return err;
         }
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // Only the first store into an empty slot succeeds; reading back makes losing callers
         // take the winner's value.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      static Object site(MethodHandle booter, Object... bsm) {
         try {
            Object ret = booter.invokeWithArguments(bsm);
            if (!(ret instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)ret).getTarget().type().equals(bsm[2])) {
               throw new WrongMethodTypeException();
            } else {
               return ret;
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable e) {
            throw new BootstrapMethodError(e);
         }
      }

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      // Rethrows any throwable without wrapping it.
      static <T extends Throwable> RuntimeException pass(Throwable exc) throws T {
         // The cast is erased, so the throwable passes out unchanged, checked ones too; callers
         // write "throw pass(e)" to satisfy the compiler.
         throw (T)exc;
      }

      static {
         // Five slots, matching the cell indices 0 to 4 used by the accessors.
         cells = new AtomicReferenceArray<>(5);
      }
   }
}
