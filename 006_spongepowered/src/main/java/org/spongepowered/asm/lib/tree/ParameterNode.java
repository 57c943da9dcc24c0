/*
 * Holds a parameter's name and access value and replays them to a MethodVisitor, but every field
 * access and visitor call goes through a lazily linked call site instead of direct code. The
 * static initializer builds a table of small integers, reads packed, encoded strings from the
 * class's source file name, decodes them into call-site descriptions, and builds the field-type
 * table. Each call site is bootstrapped on first use by resolving its description with a Lookup
 * and is cached in the shared Linkage cells. Successes and linkage failures are both kept, so
 * later calls reuse the same result.
 */
package org.spongepowered.asm.lib.tree;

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

import org.spongepowered.asm.lib.MethodVisitor;

public class ParameterNode {
   private static String[] fileNameParts;
   private static int[] constants;
   private static String[] decodedStrings;
   private static String[] siteSpecs;
   private static Class[] fieldTypes;
   public String name;
   public int access;

   static {
      // Order matters: every later step indexes through constants, decodeStrings needs
      // fileNameParts, and buildSiteTables reads decodedStrings.
      initConstants();
      readFileNameParts();
      decodeStrings();
      buildSiteTables();
   }

   private static void decodeStrings() {
      // Worked through, the shifts and XORs give constants[i] == i except constants[2] == 3 and
      // constants[3] == 2, so this array has six slots. It needs twelve file-name parts, at
      // indices 0 through 11.
      decodedStrings = new String[constants[6]];
      // Entry 0 is not copied into siteSpecs; bootstrap uses it as the separator when splitting a
      // site description.
      decodedStrings[constants[0]] = decryptBlowfish(fileNameParts[constants[0]], fileNameParts[constants[1]]);
      decodedStrings[constants[1]] = decodeXor(fileNameParts[constants[3]], fileNameParts[constants[2]]);
      decodedStrings[constants[3]] = decodeXor(fileNameParts[constants[4]], fileNameParts[constants[5]]);
      decodedStrings[constants[2]] = decryptDes(fileNameParts[constants[6]], fileNameParts[constants[7]]);
      decodedStrings[constants[4]] = decryptBlowfish(fileNameParts[constants[8]], fileNameParts[constants[9]]);
      decodedStrings[constants[5]] = decryptDes(fileNameParts[constants[10]], fileNameParts[constants[11]]);
      // The raw parts are dropped once decoded; only decodedStrings stays reachable.
      fileNameParts = null;
   }

   private static void initConstants() {
      constants = new int[12];
      // Evaluates to 0: both XORs give 25, shifted to 50, and 50 & ~50 is 0.
      constants[0] = (0x4F ^ 0x56) << " ".length() & ~((0xD8 ^ 0xC1) << " ".length());
      constants[1] = " ".length();
      constants[2] = "   ".length();
      constants[3] = " ".length() << " ".length();
      constants[4] = " ".length() << (" ".length() << " ".length());
      // Evaluates to 5: 31 << 2 is 124 and 124 ^ 121 is 5. The shift binds tighter than the XOR.
      constants[5] = (0x3E ^ 0x21) << (" ".length() << " ".length()) ^ (0x2E ^ 0x57);
      constants[6] = "   ".length() << " ".length();
      constants[7] = 0xC9 ^ 0x8A ^ (0x83 ^ 0x92) << (" ".length() << " ".length());
      constants[8] = " ".length() << "   ".length();
      constants[9] = (0x21 ^ 0x24) << (" ".length() << (" ".length() << " ".length())) ^ (0x59 ^ 0);
      constants[10] = ((0xAE ^ 0xAB) << " ".length() ^ (0x25 ^ 0x2A)) << " ".length();
      constants[11] = 0xA6 ^ 0xAD;
   }

   /**
    * Reads a String and an int from this node through sites 2 and 3 and hands both to the visitor
    * through site 4.
    */
   public void accept(MethodVisitor methodVisitor) {
      invokeSite4(methodVisitor, invokeSite2(this), invokeSite3(this));
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static void invokeSite1(ParameterNode node, int value) {
      // Each site has its own Linkage cell. Site "1" uses cell 2, and the other site numbers do
      // not match their cell numbers either, so keep the pairs together when editing.
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", site1Type()), null);
         } catch (LinkageError error) {
            // A failed link is cached too, so every later call rethrows the same LinkageError from
            // linked.get() without retrying the bootstrap.
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         // pass rethrows the target's Throwable unchanged, checked or not. The RuntimeException
         // cast only satisfies the compiler.
         throw Linkage.<RuntimeException>pass(thrown);
      }
   }

   private static void invokeSite0(ParameterNode node, String value) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", site0Type()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.<RuntimeException>pass(thrown);
      }
   }

   /**
    * Arguments are forwarded with invokeExact, so the linked target must have exactly the type
    * (MethodVisitor, String, int)void or the call throws WrongMethodTypeException.
    */
   private static void invokeSite4(MethodVisitor methodVisitor, String text, int value) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", site4Type()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(methodVisitor, text, value);
      } catch (Throwable thrown) {
         throw Linkage.<RuntimeException>pass(thrown);
      }
   }

   private static String invokeSite2(ParameterNode node) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", site2Type()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         // invokeExact needs the cast to String to match site2Type's return type exactly. Without
         // it the call site's type would not match.
         return (String)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw (RuntimeException)Linkage.pass(thrown);
      }
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // An MD5 digest is 16 bytes, and DES takes an 8-byte key, so the digest is cut to its
         // first constants[8] == 8 bytes.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // On any failure the entry becomes null, and the error shows up only later, when
         // bootstrap splits or parses it.
         exception.printStackTrace();
         return null;
      }
   }

   public ParameterNode(String name, int access) {
      // The name and access values are stored through sites 0 and 1. Their handle types take this
      // node plus a String or an int and return nothing.
      invokeSite0(this, name);
      invokeSite1(this, access);
   }

   // Resolves a call site from an encoded entry: owner class, member name, kind and descriptor or field type index.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String siteName, MethodType siteType) throws IllegalAccessException, NoSuchMethodException {
      try {
         // siteName is the decimal index of a description in siteSpecs, such as "4". Parts 0 and 1
         // are the owner class name and member name, part 2 is judged only by its length, and part
         // 3 is a descriptor or a fieldTypes index.
         String[] parts = siteSpecs[Integer.parseInt(siteName)].split(decodedStrings[constants[0]]);
         Class<?> owner = Class.forName(parts[constants[0]]);
         String memberName = parts[constants[1]];
         MethodHandle handle = null;
         // Kind by length: 2 finds a virtual method, 0 or 1 a static method, 3 a field getter, 4 a
         // static getter, 5 a setter, and anything longer a static setter.
         int kind = parts[constants[2]].length();
         if (lessOrEqual(kind, constants[3])) {
            // Method descriptors are resolved with this class's loader, so the types they name
            // must be visible from it.
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[3]], ParameterNode.class.getClassLoader());
            if (isEqual(kind, constants[3])) {
               handle = lookup.findVirtual(owner, memberName, methodType);
               "".length();
               if ("   ".length() == 0) {
                  return null;
               }
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }

            "".length();
            if ((((0x20 ^ 1) << " ".length() ^ (0xFA ^ 0xA5)) & (155 + 55 - 56 + 11 ^ (0x2B ^ 0x3C) << "   ".length() ^ -" ".length())) > 0) {
               return null;
            }
         } else {
            Class fieldType = fieldTypes[Integer.parseInt(parts[constants[3]])];
            if (isEqual(kind, constants[2])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
               "".length();
               if (((0xCC ^ 0xC5 ^ (0x14 ^ 0x11) << "   ".length()) & ((0x44 ^ 0x5B) << " ".length() ^ (0xBD ^ 0xA2) ^ -" ".length())) != 0) {
                  return null;
               }
            } else if (isEqual(kind, constants[4])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
               "".length();
               if (" ".length() >= " ".length() << " ".length()) {
                  return null;
               }
            } else if (isEqual(kind, constants[5])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
               "".length();
               if ("   ".length() != "   ".length()) {
                  return null;
               }
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         // ConstantCallSite fixes the target permanently, and Linkage.site then checks that its
         // type equals the one the caller asked for.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         // Returning null makes Linkage.site throw ClassCastException, which is wrapped in a
         // BootstrapMethodError and cached as that site's failure.
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Matches the shape of bootstrap: (Lookup, String, MethodType) returning CallSite, the same
    * order Linkage.site passes arguments in.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static String decryptBlowfish(String encoded, String key) {
      try {
         // Unlike decryptDes, Blowfish takes the full 16-byte MD5 digest as its key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decodeXor(String encoded, String key) {
      // The text is Base64-decoded first, then each char is XORed with the key char at the same
      // position modulo the key length. With a 3-char key, char 4 uses key char 1. An empty key
      // makes the modulo throw ArithmeticException unless the decoded text is empty.
      String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] chars = decoded.toCharArray();
      int length = chars.length;
      int index = constants[0];

      while(isLess(index, length)) {
         char current = chars[index];
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++index;
         "".length();
         if (" ".length() << (" ".length() << " ".length()) < " ".length()) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   private static void buildSiteTables() {
      // Five descriptions, indexed by the site names "0" to "4". siteSpecs[0] gets
      // decodedStrings[1], and so on through the fixed index pairs below.
      siteSpecs = new String[constants[5]];
      siteSpecs[constants[0]] = decodedStrings[constants[1]];
      siteSpecs[constants[2]] = decodedStrings[constants[3]];
      siteSpecs[constants[4]] = decodedStrings[constants[2]];
      siteSpecs[constants[3]] = decodedStrings[constants[4]];
      siteSpecs[constants[1]] = decodedStrings[constants[5]];
      // Field entries in siteSpecs name a slot here: 0 for a String field and 1 for an int field.
      fieldTypes = new Class[constants[3]];
      fieldTypes[constants[1]] = Integer.TYPE;
      fieldTypes[constants[0]] = String.class;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 holds the handle to bootstrap itself, looked up once and shared by all five sites.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ParameterNode.class, "bootstrap", bootstrapType()), null);
         } catch (ReflectiveOperationException exception) {
            // failure turns the reflective exception into a matching LinkageError, so it is cached
            // and rethrown like other link failures.
            linked = Linkage.keep(1, null, Linkage.failure(exception));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static int invokeSite3(ParameterNode node) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", site3Type()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         // The int cast must match site3Type's return type exactly for invokeExact to accept the
         // call.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw (RuntimeException)Linkage.pass(thrown);
      }
   }

   // The encoded strings are carried in the source file name between delimiter characters.
   private static void readFileNameParts() {
      // Stack frame 0 is this method, so its file name is this class's source file name. If the
      // file name lacks the 'ä' or 'ü' markers, substring gets bad bounds and throws, which fails
      // class initialization.
      String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();
      fileNameParts = fileName.substring(fileName.indexOf('ä') + constants[1], fileName.lastIndexOf('ü')).split("ö");
   }

   private static boolean lessOrEqual(int left, int right) {
      return left <= right;
   }

   private static MethodType site1Type() {
      Class[] parameters = new Class[]{ParameterNode.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodType site0Type() {
      Class[] parameters = new Class[]{ParameterNode.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodType site4Type() {
      Class[] parameters = new Class[]{MethodVisitor.class, String.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodType site3Type() {
      Class[] parameters = new Class[]{ParameterNode.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static MethodType site2Type() {
      Class[] parameters = new Class[]{ParameterNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static final class Linkage {
      /**
       * Six slots: cell 1 for the bootstrap handle, cells 0 and 2 to 5 for the five call sites.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(6);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet only fills an empty cell, so when threads race, the first stored result wins
       * and every caller gets that one back from cells.get.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * A cached error is rethrown as is, so the same LinkageError instance reaches every caller.
       */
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
            // Errors such as LinkageError pass through unwrapped. Any other Throwable is wrapped
            // in BootstrapMethodError so callers only need to catch LinkageError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // A bootstrap needs at least two parameters, with a Lookup first. Its result is then
            // cast to the class in arguments[2] through an identity handle.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
         // A LinkageError cause is returned directly. Otherwise the later instanceof checks
         // override earlier ones, so the most specific matching error type is chosen.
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

            // The new error's cause is the original exception, or that exception's own cause when
            // it has one.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * Erasure makes the cast to T unchecked, so any Throwable, checked or not, is rethrown
       * unwrapped. The declared return type lets callers write throw before the call.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
