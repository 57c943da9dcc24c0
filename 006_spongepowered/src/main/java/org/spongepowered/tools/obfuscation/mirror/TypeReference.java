/*
 * Holds a type's name and, on demand, a TypeHandle for that type, resolved through the annotation
 * processing API (ProcessingEnvironment, Elements, TypeElement). Almost every member access and
 * library call goes through a private site$ method: on first use it links a call site through
 * bootstrap, caches it in a Linkage slot, and invokes its target with invokeExact. The static
 * initializer's four steps depend on each other in order. initConstants fills the integer table
 * that all later steps index, initEncodedParts derives the encoded inputs, initStrings decodes
 * them, and initBootstrapSpecs builds the table that bootstrap reads when a site is first linked.
 */
package org.spongepowered.tools.obfuscation.mirror;

import java.io.Serializable;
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

import javax.annotation.processing.ProcessingEnvironment;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;

/**
 * Implements raw Comparable, so compareTo(Object) casts its argument, and a non-TypeReference
 * argument fails with ClassCastException.
 */
public class TypeReference implements Serializable, Comparable {
   /**
    * Integer table filled by initConstants. Nearly every array size, index and char value in the
    * class is read from here, so it must be filled before anything else in the static initializer
    * runs.
    */
   private static int[] constants;
   /**
    * Decoded strings, sized by constants[18] and filled by initStrings. Slot constants[2] is the
    * toString format and slot constants[3] is the separator that bootstrap splits each spec with.
    */
   private static String[] strings;
   private static final long serialVersionUID = 1L;
   /**
    * Set by initEncodedParts and consumed by initStrings, which then nulls it, so it holds data
    * only during class initialization.
    */
   private static String[] encodedParts;
   /**
    * One record per call-site index. Each record is a separator-joined list of owner class name,
    * member name, a marker whose length selects the kind of lookup, and either a method descriptor
    * or an index into classes.
    */
   private static String[] bootstrapSpecs;
   /**
    * Field types for getter and setter records, selected by the number in a record's last part.
    * Only two slots are ever assigned.
    */
   private static Class[] classes;
   /**
    * Transient, so it is not serialized and is null after deserialization. Only name is carried
    * across.
    */
   private transient TypeHandle handle;
   /**
    * Final and set exactly once by whichever constructor runs.
    */
   private final String name;

   static {
      // Order matters: each later step reads arrays filled by the earlier ones, and bootstrap
      // needs both strings and bootstrapSpecs before any site$ method links.
      initConstants();
      initEncodedParts();
      initStrings();
      initBootstrapSpecs();
   }

   /**
    * Maps 0 to false and any other value to true. equals uses it to turn the instanceof test,
    * encoded as 1 or 0, into a boolean.
    */
   private static boolean isNonZero(int n) {
      boolean result;
      switch(n) {
      case 0:
         result = false;
         break;
      default:
         result = true;
      }

      return result;
   }

   /**
    * Typed comparison. A null argument yields constants[4], a negative value, so this instance
    * orders before null. Otherwise two Strings, one from each side, are compared by the
    * int-returning site$0.
    */
   public int compareTo(TypeReference other) {
      int result;
      if(isNull(other)) {
         result = constants[4];
         "".length();
         if(null != null) {
            return (0x18 ^ 0x59) & ~(0xd2 ^ 0x93);
         }
      } else {
         // site$1 reads from this and site$2 from other. Each has its own cache slot, so the two
         // are linked independently even though they share a signature.
         result = site$0(site$1(this), site$2(other));
      }

      return result;
   }

   @Override
   public int hashCode() {
      // Turns a String taken from this (site$4) into an int (site$3). Together with equals, this
      // relies on the String that the sites derive from the instance.
      return site$3(site$4(this));
   }

   @Override
   public int compareTo(Object o) {
      // Bridge for raw Comparable: casts the argument and delegates through site$5, whose
      // signature is (TypeReference, TypeReference) to int.
      return site$5(this, (TypeReference)o);
   }

   /**
    * Loop bound check used by xorDecode.
    */
   private static boolean intLessThan(int left, int right) {
      return left < right;
   }

   /**
    * Derives name from the handle through site$6 first, then passes this and the handle to site$7.
    * site$7 has the same (TypeReference, TypeHandle) void signature as the site getHandle uses to
    * store a freshly built handle.
    */
   public TypeReference(TypeHandle typeHandle) {
      this.name = site$6(typeHandle);
      site$7(this, typeHandle);
   }

   public String getClassName() {
      return site$8(site$9(this), (char)constants[0], (char)constants[1]);
   }

   /**
    * Leaves handle null, so getHandle resolves it from the processing environment on first
    * request.
    */
   public TypeReference(String name) {
      this.name = name;
   }

   /**
    * Copies decoded strings into bootstrapSpecs in a fixed permutation. It needs initStrings to
    * have run, and any slot whose decoder returned null leaves that spec null.
    */
   private static void initBootstrapSpecs() {
      bootstrapSpecs = new String[constants[9]];
      bootstrapSpecs[constants[10]] = strings[constants[6]];
      bootstrapSpecs[constants[3]] = strings[constants[5]];
      bootstrapSpecs[constants[11]] = strings[constants[7]];
      bootstrapSpecs[constants[12]] = strings[constants[8]];
      bootstrapSpecs[constants[13]] = strings[constants[13]];
      bootstrapSpecs[constants[2]] = strings[constants[14]];
      bootstrapSpecs[constants[8]] = strings[constants[11]];
      bootstrapSpecs[constants[5]] = strings[constants[15]];
      bootstrapSpecs[constants[16]] = strings[constants[10]];
      bootstrapSpecs[constants[14]] = strings[constants[12]];
      bootstrapSpecs[constants[6]] = strings[constants[16]];
      bootstrapSpecs[constants[7]] = strings[constants[9]];
      bootstrapSpecs[constants[15]] = strings[constants[17]];
      // Sized by constants[6]. bootstrap indexes it with Integer.parseInt of a record's last part,
      // so that number must be a valid index here.
      classes = new Class[constants[6]];
      classes[constants[3]] = TypeHandle.class;
      classes[constants[2]] = String.class;
   }

   private static void initEncodedParts() {
      // Takes the source file name recorded in a stack frame of a fresh exception. If that frame
      // carries no file name, getFileName returns null and the following substring call throws,
      // which fails class initialization.
      String fileName = (new Exception()).getStackTrace()[constants[2]].getFileName();
      // The file name is trimmed between two marker positions and split into the pieces that
      // initStrings decodes.
      encodedParts = fileName.substring(fileName.indexOf("") + constants[3], fileName.lastIndexOf("")).split("");
   }

   public String getName() {
      // Reads the name through site$10 rather than the field directly.
      return site$10(this);
   }

   /**
    * Resolves the handle lazily and caches it. When site$11 reports none, the name is looked up as
    * a TypeElement through the environment's Elements, wrapped in a new TypeHandle and stored. A
    * failure while building the handle is passed to site$16, and whatever site$17 then reads is
    * returned, which can still be null.
    */
   public TypeHandle getHandle(ProcessingEnvironment processingEnv) {
      label24: {
         // Only the first call with no cached handle performs the lookup, so later calls reuse the
         // stored handle.
         if(isNull(site$11(this))) {
            // site$13 obtains Elements from processingEnv, site$14 supplies the name, and site$12
            // looks the type up by that name.
            TypeElement element = site$12(site$13(processingEnv), site$14(this));

            try {
               // The TypeHandle constructor runs before anything is stored, so if it throws, no
               // handle is cached and the next call retries the lookup.
               site$15(this, new TypeHandle(element));
            } catch (Exception ex) {
               // The exception goes to a void site taking Exception. Control then leaves the block
               // and still returns site$17's result.
               site$16(ex);
               break label24;
            }

            "".length();
            if(null != null) {
               return null;
            }
         }
      }

      return site$17(this);
   }

   /**
    * Lets bootstrap separate method kinds (marker length up to constants[6]) from field kinds.
    */
   private static boolean intLessOrEqual(int left, int right) {
      return left <= right;
   }

   /**
    * Hashes the key's UTF-8 bytes, truncates the digest to constants[11] bytes for a DES key,
    * Base64-decodes data, and deciphers it as UTF-8 text. Any failure prints the stack trace and
    * returns null, so the receiving strings slot ends up null.
    */
   private static String decryptDes(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[6], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   // Uses the whole digest as key material
   private static String decryptFullKey(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[6], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         // The same null-on-failure rule as decryptDes applies: a bad key or payload leaves the
         // strings slot null rather than stopping class initialization.
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes data into a UTF-8 String, then XORs each char with the key's chars, cycling
    * through the key. With a three-char key, chars 0 to 4 use key positions 0, 1, 2, 0, 1. Empty
    * data yields an empty string. An empty key with non-empty data divides by zero in the modulo
    * and throws ArithmeticException.
    */
   private static String xorDecode(String data, String key) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();

      // keyIndex advances once per char, in step with i, so the modulo wraps it back to the start
      // of the key.
      int keyIndex = constants[2];
      char[] chars = data.toCharArray();
      int length = chars.length;

      for(int i = constants[2]; intLessThan(i, length); ++i) {
         char c = chars[i];
         // Each result char is the low 16 bits of the XOR, so it stays a valid char for any input.
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         "".length();
         if(((0x5c ^ 0x77 ^ (0xc7 ^ 0xc0) << "   ".length()) << (" ".length() << " ".length()) & ((0x65 ^ 0 ^ (0x70 ^ 0x4b) << " ".length()) << (" ".length() << " ".length()) ^ -" ".length())) == -" ".length()) {
            return null;
         }
      }

      // Returns the XORed text built char by char.
      return String.valueOf(builder);
   }

   /**
    * Used by compareTo and getHandle to test for a missing value.
    */
   private static boolean isNull(Object o) {
      return o == null;
   }

   @Override
   public String toString() {
      // The format string and a single argument taken from this (site$18) are combined by site$19,
      // whose signature is (String, Object[]) returning String.
      String format = strings[constants[2]];
      Object[] args = new Object[constants[3]];
      args[constants[2]] = site$18(this);
      return site$19(format, args);
   }

   /**
    * Fills constants[18] slots, each decoded from two encodedParts entries by one of three
    * decoders. A decoder that fails or returns null leaves its slot null, and that null surfaces
    * later when bootstrapSpecs or toString reads the slot.
    */
   private static void initStrings() {
      strings = new String[constants[18]];
      strings[constants[2]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[3]]);
      strings[constants[3]] = xorDecode(encodedParts[constants[6]], encodedParts[constants[5]]);
      strings[constants[6]] = xorDecode(encodedParts[constants[7]], encodedParts[constants[8]]);
      strings[constants[5]] = decryptFullKey(encodedParts[constants[13]], encodedParts[constants[14]]);
      strings[constants[7]] = xorDecode(encodedParts[constants[11]], encodedParts[constants[15]]);
      strings[constants[8]] = decryptFullKey(encodedParts[constants[10]], encodedParts[constants[12]]);
      strings[constants[13]] = xorDecode("", "");
      strings[constants[14]] = decryptFullKey("", "");
      strings[constants[11]] = xorDecode("", "");
      strings[constants[15]] = xorDecode("", "");
      strings[constants[10]] = decryptDes("", "");
      strings[constants[12]] = xorDecode("", "");
      strings[constants[16]] = xorDecode("", "");
      strings[constants[9]] = decryptDes("", "");
      strings[constants[17]] = decryptDes("", "");
      // Releases the inputs once decoded. Nothing may read encodedParts after this point.
      encodedParts = null;
   }

   /**
    * equals uses it to test whether the comparison site returned 0.
    */
   private static boolean isZero(int n) {
      boolean result;
      switch(n) {
      case 0:
         result = true;
         break;
      default:
         result = false;
      }

      return result;
   }

   /**
    * bootstrap uses it to match the marker length against each kind value.
    */
   private static boolean intEquals(int left, int right) {
      return left == right;
   }

   /**
    * Builds 19 values from XOR, shift and string-length expressions. The values are fixed, but
    * they must exist before the other initializers index them.
    */
   private static void initConstants() {
      constants = new int[19];
      constants[0] = 0x4d ^ 0x62;
      constants[1] = ((0xa1 ^ 0xa6) << (" ".length() << (" ".length() << " ".length())) ^ (0xc ^ 0x6b)) << " ".length();
      constants[2] = (0x71 ^ 0x36) & ~(0xd8 ^ 0x9f);
      constants[3] = " ".length();
      constants[4] = -" ".length();
      constants[5] = "   ".length();
      constants[6] = " ".length() << " ".length();
      constants[7] = " ".length() << (" ".length() << " ".length());
      constants[8] = 0x70 ^ 0x75;
      constants[9] = 0xbd ^ 0xb0;
      constants[10] = (0x38 ^ 0x31 ^ "   ".length() << (" ".length() << " ".length())) << " ".length();
      constants[11] = " ".length() << "   ".length();
      constants[12] = 70 + 85 - 134 + 182 ^ "   ".length() << ("   ".length() << " ".length());
      constants[13] = "   ".length() << " ".length();
      constants[14] = 0xc2 ^ 0xc5;
      constants[15] = 0xb3 ^ 0xba;
      constants[16] = "   ".length() << (" ".length() << " ".length());
      constants[17] = (0x67 ^ 0x60) << " ".length();
      constants[18] = 0x42 ^ 0x4d;
   }

   /**
    * Links one call site. The site name is parsed as an index into bootstrapSpecs, and the record
    * is split into owner, member and kind parts. Marker lengths up to constants[6] select a
    * method, found as virtual when equal and static when shorter, with its type parsed from the
    * descriptor. Larger lengths select a field getter or setter, instance or static, typed by
    * classes. Any exception prints and returns null, which linkSite then rejects.
    */
   private static CallSite bootstrap(Lookup lookup, String siteName, MethodType siteType) throws NoSuchMethodException, IllegalAccessException {
      try {
         String[] parts = bootstrapSpecs[Integer.parseInt(siteName)].split(strings[constants[3]]);
         // Class.forName resolves the owner through this class's own loader, so the owner must be
         // visible from it.
         Class<?> owner = Class.forName(parts[constants[2]]);
         String memberName = parts[constants[3]];
         MethodHandle target = null;
         int kind = parts[constants[5]].length();
         if(intLessOrEqual(kind, constants[6])) {
            // The descriptor is parsed against this class's loader, so any type it names must be
            // loadable from there.
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[6]], TypeReference.class.getClassLoader());
            if(intEquals(kind, constants[6])) {
               target = lookup.findVirtual(owner, memberName, methodType);
               "".length();
               if("   ".length() >= " ".length() << (" ".length() << " ".length())) {
                  return null;
               }
            } else {
               target = lookup.findStatic(owner, memberName, methodType);
            }

            "".length();
            if(" ".length() << (" ".length() << " ".length()) == 0) {
               return null;
            }
         } else {
            // For field kinds, the last record part is a number, not a descriptor, and it selects
            // the field type.
            Class fieldType = classes[Integer.parseInt(parts[constants[6]])];
            if(intEquals(kind, constants[5])) {
               target = lookup.findGetter(owner, memberName, fieldType);
               "".length();
               if(" ".length() << " ".length() >= " ".length() << (" ".length() << " ".length())) {
                  return null;
               }
            } else if(intEquals(kind, constants[7])) {
               target = lookup.findStaticGetter(owner, memberName, fieldType);
               "".length();
               if(-((0x52 ^ 0x5f) << "   ".length() ^ (0x59 ^ 0x34)) >= 0) {
                  return null;
               }
            } else if(intEquals(kind, constants[8])) {
               target = lookup.findSetter(owner, memberName, fieldType);
               "".length();
               if(-" ".length() > -" ".length()) {
                  return null;
               }
            } else {
               target = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         // ConstantCallSite fixes the target permanently, so each site keeps the member chosen on
         // first link.
         return new ConstantCallSite(target);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   @Override
   public boolean equals(Object obj) {
      int result;
      if(isNonZero(obj instanceof TypeReference?1:0) && isZero(site$20(this, (TypeReference)obj))) {
         result = constants[3];
         "".length();
         if(" ".length() << " ".length() < 0) {
            return ((0x5e ^ 0xf) & ~(0xe ^ 0x5f) & 1) != 0;
         }
      } else {
         result = constants[2];
      }

      // Only the lowest bit of result decides the answer: constants[3] gives true and constants[2]
      // gives false.
      return (result & 1) != 0;
   }

   /**
    * Cache slot 0 serves compareTo's String comparison. On first use it links through
    * bootstrapHandle, and a LinkageError is stored too, so every later call rethrows the same
    * error instead of relinking. invokeExact needs the target's type to equal type$1 exactly,
    * which linkSite has already checked.
    */
   private static int site$0(String p0, String p1) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(0);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(0, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$1()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(0, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         // pass rethrows the target's Throwable unchanged, including checked exceptions, instead
         // of wrapping it.
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * Slot 1 caches the handle to bootstrap, found as a static method with bootstrapType's
    * signature. A reflective failure is converted by failure into a LinkageError so it can be
    * cached and rethrown like the others.
    */
   private static MethodHandle bootstrapHandle() {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(1);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(1, MethodHandles.lookup().findStatic(TypeReference.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = TypeReference.Linkage.keep(1, null, TypeReference.Linkage.failure(error));
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Must match bootstrap's declared parameters (Lookup, String, MethodType) and its CallSite
    * return, or findStatic fails.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * (String, String) to int, used by site$0.
    */
   private static MethodType type$1() {
      Class[] parameters = new Class[]{String.class, String.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Slot 2, reading a String from this side of compareTo.
    */
   private static String site$1(TypeReference p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(2);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(2, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$2()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(2, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * (TypeReference) to String. Several sites share this type, but each keeps its own slot and
    * link.
    */
   private static MethodType type$2() {
      Class[] parameters = new Class[]{TypeReference.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Slot 3, reading a String from the other side of compareTo.
    */
   private static String site$2(TypeReference p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(3);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(3, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$2()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(3, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * Slot 4: String to int, giving hashCode its result.
    */
   private static int site$3(String p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(4);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(4, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$3()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(4, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$3() {
      Class[] parameters = new Class[]{String.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Slot 5: the String that hashCode hashes.
    */
   private static String site$4(TypeReference p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(5);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(5, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$2()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(5, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * Slot 6, used by compareTo(Object) to reach the typed comparison.
    */
   private static int site$5(TypeReference p0, TypeReference p1) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(6);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(6, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$4()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(6, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$4() {
      Class[] parameters = new Class[]{TypeReference.class, TypeReference.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Slot 7: derives the name from a handle in the constructor.
    */
   private static String site$6(TypeHandle p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(7);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(7, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$5()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(7, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$5() {
      Class[] parameters = new Class[]{TypeHandle.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Slot 8: the void (TypeReference, TypeHandle) call made at the end of the handle constructor.
    */
   private static void site$7(TypeReference p0, TypeHandle p1) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(8);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(8, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$6()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(8, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$6() {
      Class[] parameters = new Class[]{TypeReference.class, TypeHandle.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Slot 9: transforms a String using two chars taken from constants, for getClassName.
    */
   private static String site$8(String p0, char p1, char p2) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(9);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(9, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$7()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(9, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0, p1, p2);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$7() {
      Class[] parameters = new Class[]{String.class, Character.TYPE, Character.TYPE};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Slot 10: the String that getClassName transforms.
    */
   private static String site$9(TypeReference p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(10);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(10, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$2()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(10, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * Slot 11: getName's result.
    */
   private static String site$10(TypeReference p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(11);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(11, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$2()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(11, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * Slot 12: the cached-handle check in getHandle.
    */
   private static TypeHandle site$11(TypeReference p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(12);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(12, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$8()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(12, null, error);
         }
      }

      try {
         return (TypeHandle)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$8() {
      Class[] parameters = new Class[]{TypeReference.class};
      return MethodType.methodType(TypeHandle.class, parameters);
   }

   /**
    * Slot 13: looks up a TypeElement from Elements by a CharSequence.
    */
   private static TypeElement site$12(Elements p0, CharSequence p1) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(13);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(13, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$9()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(13, null, error);
         }
      }

      try {
         return (TypeElement)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$9() {
      Class[] parameters = new Class[]{Elements.class, CharSequence.class};
      return MethodType.methodType(TypeElement.class, parameters);
   }

   /**
    * Slot 14: obtains Elements from the processing environment.
    */
   private static Elements site$13(ProcessingEnvironment p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(14);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(14, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$10()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(14, null, error);
         }
      }

      try {
         return (Elements)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$10() {
      Class[] parameters = new Class[]{ProcessingEnvironment.class};
      return MethodType.methodType(Elements.class, parameters);
   }

   /**
    * Slot 15: the name that getHandle looks up.
    */
   private static String site$14(TypeReference p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(15);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(15, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$2()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(15, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * Slot 16: stores the newly built handle in getHandle.
    */
   private static void site$15(TypeReference p0, TypeHandle p1) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(16);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(16, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$6()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(16, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * Slot 17: receives the exception caught in getHandle.
    */
   private static void site$16(Exception p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(17);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(17, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$11()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(17, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$11() {
      Class[] parameters = new Class[]{Exception.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Slot 18: the handle that getHandle returns.
    */
   private static TypeHandle site$17(TypeReference p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(18);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(18, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$8()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(18, null, error);
         }
      }

      try {
         return (TypeHandle)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * Slot 19: toString's argument.
    */
   private static String site$18(TypeReference p0) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(19);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(19, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$2()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(19, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   /**
    * Slot 20: formats toString's output.
    */
   private static String site$19(String p0, Object[] p1) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(20);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(20, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$12()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(20, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   private static MethodType type$12() {
      Class[] parameters = new Class[]{String.class, Object[].class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Slot 21: the comparison whose 0 result makes equals true.
    */
   private static int site$20(TypeReference p0, TypeReference p1) {
      TypeReference.Linkage linked = TypeReference.Linkage.cells.get(21);
      if(linked == null) {
         try {
            linked = TypeReference.Linkage.keep(21, TypeReference.Linkage.linkSite(bootstrapHandle(), MethodHandles.lookup(), "", type$4()), null);
         } catch (LinkageError error) {
            linked = TypeReference.Linkage.keep(21, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(p0, p1);
      } catch (Throwable thrown) {
         throw TypeReference.Linkage.pass(thrown);
      }
   }

   // Lazily linked call sites, cached per slot together with any linkage failure
   private static final class Linkage {
      /**
       * 22 slots, one each for site$0 to site$20 plus slot 1 for the bootstrap handle. Every slot
       * starts null and is set at most once.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(22);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static TypeReference.Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet installs only into an empty slot. When threads race, the losers' values
         // are dropped and every caller gets back the first stored Linkage, so all callers share
         // one call site or one error.
         cells.compareAndSet(cell, null, new TypeReference.Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * A stored error is thrown again on every access, so a failed link keeps failing the same
       * way.
       */
      Object get() {
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap with (lookup, name, type) and accepts only a CallSite whose target
       * type equals arguments[2] exactly. A null or non-CallSite result raises ClassCastException,
       * and that, like any other non-Error throwable, is wrapped in BootstrapMethodError. Errors
       * pass through unchanged.
       */
      static Object linkSite(MethodHandle bootstrap, Object ... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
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
       * Requires a bootstrap with at least two parameters whose first is Lookup. It invokes that
       * bootstrap and converts the result to the class given as arguments[2] through an identity
       * handle. Other bootstrap shapes get a BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object ... arguments) {
         try {
            if(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == Lookup.class) {
               Object made = bootstrap.invokeWithArguments(arguments);
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(made);
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Converts a reflective exception into a LinkageError so it can be cached. A LinkageError
       * cause is returned as is. Otherwise the result defaults to IncompatibleClassChangeError,
       * replaced by the matching subtype: for example, NoSuchMethodException("m") becomes
       * NoSuchMethodError("m"), with the exception itself as cause when it has none.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if(thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            error.initCause(thrown.getCause() == null?thrown:thrown.getCause());
            return error;
         }
      }

      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
