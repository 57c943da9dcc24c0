/*
 * Abstract base for a member reference built from owner, name and descriptor strings, leaving
 * mapping conversion and visibility to subclasses. The three public getters do not read fields
 * directly. Each calls a private helper that lazily links a call site through the bootstrap
 * method, caches it in a Linkage cell, then invokes it on the instance. The bootstrap resolves its
 * target from a signature table, which the static initializer builds by decoding strings carried
 * in this class's source file name. Static setup must run in the order constants, file parts,
 * strings, signatures, because each step reads the one before.
 */
package org.spongepowered.tools.obfuscation.mirror;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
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

import org.spongepowered.asm.obfuscation.mapping.IMapping;

public abstract class MemberHandle<T extends IMapping<T>> {
   /**
    * Index table read instead of literal numbers throughout. By position its entries are
    * 0,1,3,2,4,5,6,7,8, so constants[2] is 3 and constants[3] is 2.
    */
   private static int[] constants;
   private static String[] fileParts;
   private static String[] signatures;
   private static Class[] classes;
   private final String owner;
   private final String name;
   private static String[] strings;
   private final String desc;

   // The encoded string table is carried in the source file name between the marker characters.
   private static void initFileParts() {
      // Frame 0 of a newly created exception is this method itself, so the file name is that of
      // the source declaring this class.
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      int start = fileName.indexOf("ä");
      // The text starts one character past the first "ä" and ends before the last "ü". Splitting
      // on "ö" yields the pieces initStrings reads as indices 0 to 7, with encoded text and key
      // alternating in pairs.
      fileParts = fileName.substring(start + constants[1], fileName.lastIndexOf("ü")).split("ö");
   }

   private static boolean intEquals(int left, int right) {
      return left == right;
   }

   private static boolean intLessThan(int left, int right) {
      return left < right;
   }

   public final String getName() {
      return siteName(this);
   }

   // Base64-decodes the input and XORs it with the repeating key.
   private static String decodeXor(String encoded, String key) {
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      // The decoded bytes are turned into UTF-8 text first, so the XOR works on chars, not on raw
      // bytes.
      char[] chars = (new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)).toCharArray();
      int length = chars.length;
      int index = constants[0];

      while(intLessThan(index, length)) {
         char current = chars[index];
         // The key position wraps by modulo, so a three-char key is used at positions 0,1,2,0,1
         // and so on; XOR is its own inverse.
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         index++;
      }

      return String.valueOf(result);
   }

   private static void initStrings() {
      // Four slots. Through the constants table, slots 0, 1 and 2 come from DES on piece pairs
      // (0,1), (2,3) and (4,5), and slot 3 comes from XOR on pieces 6 and 7.
      strings = new String[constants[4]];
      strings[constants[0]] = decodeDes(fileParts[constants[0]], fileParts[constants[1]]);
      strings[constants[1]] = decodeDes(fileParts[constants[3]], fileParts[constants[2]]);
      strings[constants[3]] = decodeDes(fileParts[constants[4]], fileParts[constants[5]]);
      strings[constants[2]] = decodeXor(fileParts[constants[6]], fileParts[constants[7]]);
      // Drops the pieces once decoded; nothing reads them after static setup.
      fileParts = null;
   }

   // Base64-decodes the input and decrypts it with DES, keyed by the first bytes of the key's MD5 digest.
   private static String decodeDes(String encoded, String key) {
      try {
         // DES takes an 8-byte key, so the 16-byte MD5 digest is cut to constants[8], which is 8
         // bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Failures are printed and yield null instead of aborting class initialization.
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean intLessOrEqual(int left, int right) {
      return left <= right;
   }

   public abstract T asMapping(boolean includeOwner);

   public final String getOwner() {
      return siteOwner(this);
   }

   public abstract Visibility getVisibility();

   // Bootstrap for the accessor call sites: resolves a method or field handle from the encoded signature table.
   private static CallSite lIIlIllIIIIIlIIl(MethodHandles.Lookup lookup, String siteName, MethodType siteType) throws NoSuchMethodException, IllegalAccessException {
      try {
         // The call site name is a decimal index into signatures. The entry is split by
         // strings[0], which String.split treats as a regular expression. The parts are class
         // name, member name, descriptor or class index, and a fourth part whose length selects
         // the kind.
         String[] parts = signatures[Integer.parseInt(siteName)].split(strings[constants[0]]);
         Class targetClass = Class.forName(parts[constants[0]]);
         String memberName = parts[constants[1]];
         java.lang.invoke.MethodHandle handle = null;
         // Kind is the length of the fourth part. Lengths 0 to 2 mean a method, virtual at 2 and
         // static below. 3 is an instance getter, 4 a static getter, 5 an instance setter, and any
         // other length a static setter.
         int kind = parts[constants[2]].length();
         if (intLessOrEqual(kind, constants[3])) {
            // Parameter and return types are resolved with this class's loader.
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[3]], MemberHandle.class.getClassLoader());
            if (intEquals(kind, constants[3])) {
               handle = lookup.findVirtual(targetClass, memberName, methodType);
            } else {
               handle = lookup.findStatic(targetClass, memberName, methodType);
            }
         } else {
            // For fields the third part is an index into classes, which holds only String at index
            // 0.
            Class fieldType = classes[Integer.parseInt(parts[constants[3]])];
            if (intEquals(kind, constants[2])) {
               handle = lookup.findGetter(targetClass, memberName, fieldType);
            } else if (intEquals(kind, constants[4])) {
               handle = lookup.findStaticGetter(targetClass, memberName, fieldType);
            } else if (intEquals(kind, constants[5])) {
               handle = lookup.findSetter(targetClass, memberName, fieldType);
            } else {
               handle = lookup.findStaticSetter(targetClass, memberName, fieldType);
            }
         }

         // ConstantCallSite fixes the target, so each site resolves once.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         // Exceptions yield null. Linkage.site then rejects the null as not a CallSite, so the
         // failure is cached as a BootstrapMethodError.
         exception.printStackTrace();
         return null;
      }
   }

   private static void initConstants() {
      constants = new int[9];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 3;
      constants[3] = 1 << 1;
      constants[4] = 1 << (1 << 1);
      constants[5] = 5;
      constants[6] = 3 << 1;
      constants[7] = 7;
      constants[8] = 1 << 3;
   }

   /**
    * Stores the three strings as given, with no checks.
    */
   protected MemberHandle(String owner, String name, String desc) {
      this.owner = owner;
      this.name = name;
      this.desc = desc;
   }

   static {
      // Every later step indexes through constants, strings need fileParts, and signatures copy
      // strings, so this order is required.
      initConstants();
      initFileParts();
      initStrings();
      initSignatures();
   }

   public final String getDesc() {
      return siteDesc(this);
   }

   private static void initSignatures() {
      // Three entries permuted from the decoded strings: signature 0 is strings[3], 1 is
      // strings[1], 2 is strings[2]. These match the site names "0", "1" and "2" linked by
      // siteOwner, siteName and siteDesc.
      signatures = new String[constants[2]];
      signatures[constants[1]] = strings[constants[1]];
      signatures[constants[3]] = strings[constants[3]];
      signatures[constants[0]] = strings[constants[2]];
      classes = new Class[constants[1]];
      classes[constants[0]] = String.class;
   }

   private static String siteOwner(MemberHandle handle) {
      // Cell 0 holds the owner call site. On first use the bootstrap links site "0" with the
      // accessor type (MemberHandle)String.
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", accessorType()), (LinkageError)null);
         } catch (LinkageError error) {
            // A link error is cached, so later calls rethrow it from get() instead of retrying.
            linked = Linkage.keep(0, (Object)null, error);
         }
      }

      try {
         // invokeExact needs the target type to match exactly, which Linkage.site has already
         // checked against accessorType.
         return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         // Rethrows the throwable unchanged, checked ones included, without wrapping.
         throw Linkage.pass(thrown);
      }
   }

   private static java.lang.invoke.MethodHandle bootstrapHandle() {
      // Cell 1 caches the handle to the bootstrap method, which all three accessors share.
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(MemberHandle.class, "lIIlIllIIIIIlIIl", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures become the matching LinkageError, so the cell always stores a
            // LinkageError.
            linked = Linkage.keep(1, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object)null, error);
         }
      }

      return (java.lang.invoke.MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType accessorType() {
      Class[] parameters = new Class[]{MemberHandle.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static String siteName(MemberHandle handle) {
      // Same scheme as siteOwner, using cell 2 and site "1".
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", accessorType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteDesc(MemberHandle handle) {
      // Same scheme as siteOwner, using cell 3 and site "2".
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", accessorType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Caches each lazily linked call site, or the linkage error it produced.
   private static final class Linkage {
      final LinkageError error;
      /**
       * Cell 0 is the owner site, 1 the bootstrap handle, 2 the name site, 3 the desc site. Each
       * Linkage holds either a value or an error.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(4);
      final Object value;

      static LinkageError failure(ReflectiveOperationException thrown) {
         Object error;
         // A LinkageError cause is reused as is. Otherwise the error type follows the exception,
         // with later checks overriding the generic IncompatibleClassChangeError; for example,
         // NoSuchMethodException becomes NoSuchMethodError.
         if (thrown.getCause() instanceof LinkageError) {
            error = (LinkageError)thrown.getCause();
         } else {
            error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            ((Throwable)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         }

         return (LinkageError)error;
      }

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so the throwable leaves untouched. The RuntimeException return
         // type only lets callers write throw.
         throw (T) thrown;
      }

      static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
         Object made;
         try {
            // The arguments are lookup, site name and expected type, so arguments[2] is the
            // MethodType the target must equal.
            made = bootstrap.invokeWithArguments(arguments);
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

      Object get() {
         // A cached error is rethrown on every call, so a failed link never retries.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               Object made = bootstrap.invokeWithArguments(arguments);
               return MethodHandles.identity((Class)arguments[2]).invoke(made);
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet from null keeps the first stored entry when threads race. The loser gets
         // the winner's Linkage from the following read.
         cells.compareAndSet(cell, (Object)null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }
   }
}
