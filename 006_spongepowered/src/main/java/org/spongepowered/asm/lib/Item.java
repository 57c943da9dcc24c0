package org.spongepowered.asm.lib;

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

final class Item {
   private static int[] ints;
   private static Class[] classes;
   String strVal1;
   private static String[] bootstrapArgs;
   String strVal2;
   int index;
   int type;
   private static String[] sourceParts;
   long longVal;
   int intVal;
   int hashCode;
   private static String[] decodedStrings;
   String strVal3;
   Item next;

   static {
      initInts();
      initSourceParts();
      initDecodedStrings();
      initBootstrapArgs();
   }

   private static int compare(long left, long right) {
      return left < right ? ints[5] - " ".length() : (left == right ? ints[5] : ints[8]);
   }

   private static void initInts() {
      ints = new int[23];
      ints[0] = 3;
      ints[1] = 0x7FFFFFFF;
      ints[2] = 5;
      ints[3] = 4;
      ints[4] = 6;
      ints[5] = 0;
      ints[6] = 18;
      ints[7] = 33;
      ints[8] = 1;
      ints[9] = 2;
      ints[10] = 19;
      ints[11] = 15;
      ints[12] = 7;
      ints[13] = 10;
      ints[14] = 17;
      ints[15] = 12;
      ints[16] = 8;
      ints[17] = 9;
      ints[18] = 11;
      ints[19] = 14;
      ints[20] = 13;
      ints[21] = 16;
      ints[22] = 20;
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   Item() {
   }

   void set(float value) {
      setType(this, ints[3]);
      setIntVal(this, floatBits(value));
      setHashCode(this, ints[1] & getType(this) + (int)value);
   }

   // Resolves an invokedynamic site from the encoded member description selected by the site name.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
      try {
         String[] parts = bootstrapArgs[Integer.parseInt(name)].split(decodedStrings[ints[5]]);
         Class<?> owner = Class.forName(parts[ints[5]]);
         String memberName = parts[ints[8]];
         MethodHandle handle = null;
         int kind = parts[ints[0]].length();
         if (isAtMost(kind, ints[9])) {
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[ints[9]], Item.class.getClassLoader());
            if (isEqual(kind, ints[9])) {
               handle = lookup.findVirtual(owner, memberName, methodType);
               "".length();
               if ("   ".length() <= 0) {
                  return null;
               }
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }

            "".length();
            if (" ".length() << " ".length() > "   ".length()) {
               return null;
            }
         } else {
            Class fieldType = classes[Integer.parseInt(parts[ints[9]])];
            if (isEqual(kind, ints[0])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
               "".length();
               if (-" ".length() == "   ".length()) {
                  return null;
               }
            } else if (isEqual(kind, ints[3])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
               "".length();
               if (-"   ".length() >= 0) {
                  return null;
               }
            } else if (isEqual(kind, ints[2])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
               "".length();
               if (" ".length() << " ".length() == 0) {
                  return null;
               }
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         return new ConstantCallSite(handle);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   boolean isEqualTo(Item other) {
      switch(getTypeForSwitch(this)) {
      case 1:
      case 7:
      case 8:
      case 16:
      case 30:
         return stringEquals(getStrVal1Other(other), getStrVal1(this));
      case 3:
      case 4: {
         int result;
         if (isEqual(getTypeOther(other), getTypeCopy(this))) {
            result = ints[8];
            "".length();
            if ((((0x89 ^ 0xba) << " ".length() ^ (0x8f ^ 0xa6))
                  & (62 + 221 - 259 + 215 ^ (0x97 ^ 0x92) << (0x5c ^ 0x59) ^ -" ".length())) < 0) {
               return ((158 + 139 - 152 + 74 ^ (0xb4 ^ 0xa3) << "   ".length())
                     & ((0x34 ^ 0x19) << " ".length() ^ (0x45 ^ 0x7c) ^ -" ".length()) & 1) != 0;
            }
         } else {
            result = ints[5];
         }

         return (result & 1) != 0;
      }
      case 5:
      case 6:
      case 32: {
         int result;
         if (isZero(compare(getLongValOther(other), getLongVal(this)))) {
            result = ints[8];
            "".length();
            if (" ".length() << (" ".length() << " ".length()) < " ".length()) {
               return (" ".length() << " ".length() & (" ".length() << " ".length() ^ -" ".length()) & 1) != 0;
            }
         } else {
            result = ints[5];
         }

         return (result & 1) != 0;
      }
      case 12: {
         int result;
         if (isNonZero(stringEqualsAlt(getStrVal2Other(other), getStrVal2(this)) ? 1 : 0) && isNonZero(stringEqualsAlt2(getStrVal3Other(other), getStrVal3(this)) ? 1 : 0)) {
            result = ints[8];
            "".length();
            if (((0xe5 ^ 0xa8) << " ".length() ^ 153 + 80 - 91 + 17) == 0) {
               return ("   ".length() & ("   ".length() ^ -" ".length()) & 1) != 0;
            }
         } else {
            result = ints[5];
         }

         return (result & 1) != 0;
      }
      case 18: {
         int result;
         if (isZero(compare(getLongValAltOther(other), getLongValAlt(this))) && isNonZero(stringEqualsAlt3(getStrVal1OtherAlt(other), getStrVal1Alt(this)) ? 1 : 0) && isNonZero(stringEqualsAlt4(getStrVal2OtherAlt(other), getStrVal2Alt(this)) ? 1 : 0)) {
            result = ints[8];
            "".length();
            if (" ".length() << " ".length() == 0) {
               return ((0xd4 ^ 0xc7) & ~(0xb6 ^ 0xa5) & 1) != 0;
            }
         } else {
            result = ints[5];
         }

         return (result & 1) != 0;
      }
      case 31: {
         int result;
         if (isEqual(getTypeOtherAlt(other), getTypeAlt(this)) && isNonZero(stringEqualsAlt5(getStrVal3OtherAlt(other), getStrVal3Alt(this)) ? 1 : 0)) {
            result = ints[8];
            "".length();
            if (-" ".length() >= (((0x7c ^ 0x75) << (" ".length() << (" ".length() << " ".length()))
                  ^ 24 + 177 - 114 + 92) & ((0x6f ^ 0x68) << " ".length() ^ (0x2a ^ 7) ^ -" ".length()))) {
               return (((0x30 ^ 0x3b) << "   ".length() ^ (0xa2 ^ 0x99)) & (15 + 197 - 122 + 109
                     ^ (4 ^ 0x2d) << (" ".length() << " ".length()) ^ -" ".length()) & 1) != 0;
            }
         } else {
            result = ints[5];
         }

         return (result & 1) != 0;
      }
      default: {
         int result;
         if (isNonZero(stringEqualsAlt6(getStrVal1OtherAlt2(other), getStrVal1Alt2(this)) ? 1 : 0) && isNonZero(stringEqualsAlt7(getStrVal2OtherAlt2(other), getStrVal2Alt2(this)) ? 1 : 0) && isNonZero(stringEqualsAlt8(getStrVal3OtherAlt2(other), getStrVal3Alt2(this)) ? 1 : 0)) {
            result = ints[8];
            "".length();
            if (-" ".length() >= 0) {
               return ((0xbe ^ 0x8b) & ~(0x53 ^ 0x66) & 1) != 0;
            }
         } else {
            result = ints[5];
         }

         return (result & 1) != 0;
      }
      }
   }

   void set(double value) {
      setTypeAlt(this, ints[4]);
      setLongVal(this, doubleToLong(value));
      setHashCodeAlt8(this, ints[1] & getTypeAlt3(this) + (int)value);
   }

   private static String decryptKeyed(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(ints[9], keySpec);
         byte[] input = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] output = cipher.doFinal(input);
         return new String(output, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   void set(int value) {
      setTypeAlt2(this, ints[0]);
      setIntValAlt(this, value);
      setHashCodeAlt(this, ints[1] & getTypeAlt4(this) + value);
   }

   Item(int value) {
      setTypeAlt3(this, value);
   }

   private static String xorDecode(String encoded, String key) {
      byte[] decoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
      encoded = new String(decoded, StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = ints[5];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = ints[5];

      while(isLess(i, length)) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         ++i;
         "".length();
         if (null != null) {
            return null;
         }
      }

      return String.valueOf(builder);
   }

   void set(String first, String second, int value) {
      setTypeAlt4(this, ints[6]);
      setLongValAlt(this, value);
      setStrVal1(this, first);
      setStrVal2(this, second);
      setHashCodeAlt2(this, ints[1] & ints[6] + value * stringHash(getStrVal1Alt3(this)) * stringHashAlt(getStrVal2Alt3(this)));
   }

   private static String decryptDes(String encoded, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] hash = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         byte[] keyBytes = Arrays.copyOf(hash, ints[16]);
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ints[9], keySpec);
         byte[] input = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] output = cipher.doFinal(input);
         return new String(output, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   Item(int value, Item source) {
      setTypeAlt5(this, value);
      setIndexAlt2(this, getIndex(source));
      setIntValAlt2(this, getIntVal(source));
      setLongValAlt3(this, getLongValAlt3(source));
      setStrVal1Alt2(this, getStrVal1Alt4(source));
      setStrVal2Alt2(this, getStrVal2Alt4(source));
      setStrVal3Alt(this, getStrVal3Alt4(source));
      setHashCodeAlt7(this, getHashCode(source));
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initDecodedStrings() {
      decodedStrings = new String[ints[22]];
      decodedStrings[ints[5]] = xorDecode(sourceParts[ints[5]], sourceParts[ints[8]]);
      decodedStrings[ints[8]] = decryptDes(sourceParts[ints[9]], sourceParts[ints[0]]);
      decodedStrings[ints[9]] = xorDecode(sourceParts[ints[3]], sourceParts[ints[2]]);
      decodedStrings[ints[0]] = decryptKeyed(sourceParts[ints[4]], sourceParts[ints[12]]);
      decodedStrings[ints[3]] = decryptDes(sourceParts[ints[16]], sourceParts[ints[17]]);
      decodedStrings[ints[2]] = decryptKeyed(sourceParts[ints[13]], sourceParts[ints[18]]);
      decodedStrings[ints[4]] = decryptDes(sourceParts[ints[15]], sourceParts[ints[20]]);
      decodedStrings[ints[12]] = decryptDes("", "");
      decodedStrings[ints[16]] = xorDecode("", "");
      decodedStrings[ints[17]] = decryptDes("", "");
      decodedStrings[ints[13]] = decryptKeyed("", "");
      decodedStrings[ints[18]] = xorDecode("", "");
      decodedStrings[ints[15]] = xorDecode("", "");
      decodedStrings[ints[20]] = decryptDes("", "");
      decodedStrings[ints[19]] = xorDecode("", "");
      decodedStrings[ints[11]] = decryptDes("", "");
      decodedStrings[ints[21]] = decryptKeyed("", "");
      decodedStrings[ints[14]] = decryptDes("", "");
      decodedStrings[ints[6]] = decryptKeyed("", "");
      decodedStrings[ints[10]] = decryptKeyed("", "");
      sourceParts = null;
   }

   void set(int first, int second) {
      setTypeAlt6(this, ints[7]);
      setIndex(this, first);
      setIntValAlt3(this, second);
   }

   private static void initSourceParts() {
      StackTraceElement element = (new Exception()).getStackTrace()[ints[5]];
      String fileName = element.getFileName();
      int start = fileName.indexOf("");
      fileName = fileName.substring(start + ints[8], fileName.lastIndexOf(""));
      sourceParts = fileName.split("");
   }

   void set(int kind, String first, String second, String third) {
      setTypeAlt9(this, kind);
      setStrVal1Alt(this, first);
      setStrVal2Alt(this, second);
      setStrVal3(this, third);
      switch(kind) {
      case 1:
      case 8:
      case 16:
      case 30:
         break;
      case 7:
         setTypeAlt8(this, ints[5]);
         break;
      case 12:
         setHashCodeAlt4(this, ints[1] & kind + stringHashAlt2(first) * stringHashAlt3(second));
         return;
      default:
         setHashCodeAlt5(this, ints[1] & kind + stringHashAlt4(first) * stringHashAlt5(second) * stringHashAlt6(third));
         return;
      }

      setHashCodeAlt6(this, ints[1] & kind + stringHashAlt7(first));
   }

   private static boolean isAtMost(int left, int right) {
      return left <= right;
   }

   void set(long value) {
      setTypeAlt7(this, ints[2]);
      setLongValAlt2(this, value);
      setHashCodeAlt3(this, ints[1] & getTypeAlt5(this) + (int)value);
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   private static void initBootstrapArgs() {
      bootstrapArgs = new String[ints[10]];
      bootstrapArgs[ints[11]] = decodedStrings[ints[8]];
      bootstrapArgs[ints[12]] = decodedStrings[ints[9]];
      bootstrapArgs[ints[6]] = decodedStrings[ints[0]];
      bootstrapArgs[ints[13]] = decodedStrings[ints[3]];
      bootstrapArgs[ints[5]] = decodedStrings[ints[2]];
      bootstrapArgs[ints[14]] = decodedStrings[ints[4]];
      bootstrapArgs[ints[4]] = decodedStrings[ints[12]];
      bootstrapArgs[ints[15]] = decodedStrings[ints[16]];
      bootstrapArgs[ints[8]] = decodedStrings[ints[17]];
      bootstrapArgs[ints[18]] = decodedStrings[ints[13]];
      bootstrapArgs[ints[0]] = decodedStrings[ints[18]];
      bootstrapArgs[ints[3]] = decodedStrings[ints[15]];
      bootstrapArgs[ints[19]] = decodedStrings[ints[20]];
      bootstrapArgs[ints[2]] = decodedStrings[ints[19]];
      bootstrapArgs[ints[20]] = decodedStrings[ints[11]];
      bootstrapArgs[ints[21]] = decodedStrings[ints[21]];
      bootstrapArgs[ints[16]] = decodedStrings[ints[14]];
      bootstrapArgs[ints[17]] = decodedStrings[ints[6]];
      bootstrapArgs[ints[9]] = decodedStrings[ints[10]];
      classes = new Class[ints[0]];
      classes[ints[5]] = Integer.TYPE;
      classes[ints[8]] = Long.TYPE;
      classes[ints[9]] = String.class;
   }

   private static void setType(Item item, int value) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Item.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType intSetterType() {
      Class<?>[] parameters = new Class<?>[]{Item.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void setIntVal(Item item, int value) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int floatBits(float value) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", floatToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType floatToIntType() {
      Class<?>[] parameters = new Class<?>[]{Float.TYPE};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static void setHashCode(Item item, int value) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getType(Item item) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType itemToIntType() {
      Class<?>[] parameters = new Class<?>[]{Item.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static int getTypeForSwitch(Item item) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean stringEquals(String left, Object right) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringEqualsType() {
      Class<?>[] parameters = new Class<?>[]{String.class, Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   private static String getStrVal1Other(Item item) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType itemToStringType() {
      Class<?>[] parameters = new Class<?>[]{Item.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static String getStrVal1(Item item) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getTypeOther(Item item) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getTypeCopy(Item item) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static long getLongValOther(Item item) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToLongType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType itemToLongType() {
      Class<?>[] parameters = new Class<?>[]{Item.class};
      return MethodType.methodType(Long.TYPE, parameters);
   }

   private static long getLongVal(Item item) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToLongType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean stringEqualsAlt(String left, Object right) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal2Other(Item item) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal2(Item item) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean stringEqualsAlt2(String left, Object right) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal3Other(Item item) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal3(Item item) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static long getLongValAltOther(Item item) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToLongType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }

      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static long getLongValAlt(Item item) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToLongType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }

      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean stringEqualsAlt3(String left, Object right) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal1OtherAlt(Item item) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal1Alt(Item item) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean stringEqualsAlt4(String left, Object right) {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal2OtherAlt(Item item) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal2Alt(Item item) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getTypeOtherAlt(Item item) {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getTypeAlt(Item item) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean stringEqualsAlt5(String left, Object right) {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal3OtherAlt(Item item) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal3Alt(Item item) {
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean stringEqualsAlt6(String left, Object right) {
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(33, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal1OtherAlt2(Item item) {
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(34, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal1Alt2(Item item) {
      Linkage linked = Linkage.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(35, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean stringEqualsAlt7(String left, Object right) {
      Linkage linked = Linkage.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(36, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal2OtherAlt2(Item item) {
      Linkage linked = Linkage.cells.get(37);
      if (linked == null) {
         try {
            linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(37, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal2Alt2(Item item) {
      Linkage linked = Linkage.cells.get(38);
      if (linked == null) {
         try {
            linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(38, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean stringEqualsAlt8(String left, Object right) {
      Linkage linked = Linkage.cells.get(39);
      if (linked == null) {
         try {
            linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringEqualsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(39, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(left, right);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal3OtherAlt2(Item item) {
      Linkage linked = Linkage.cells.get(40);
      if (linked == null) {
         try {
            linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(40, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal3Alt2(Item item) {
      Linkage linked = Linkage.cells.get(41);
      if (linked == null) {
         try {
            linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(41, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setTypeAlt(Item item, int value) {
      Linkage linked = Linkage.cells.get(42);
      if (linked == null) {
         try {
            linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(42, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setLongVal(Item item, long value) {
      Linkage linked = Linkage.cells.get(43);
      if (linked == null) {
         try {
            linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(43, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType longSetterType() {
      Class<?>[] parameters = new Class<?>[]{Item.class, Long.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static long doubleToLong(double value) {
      Linkage linked = Linkage.cells.get(44);
      if (linked == null) {
         try {
            linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", doubleToLongType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(44, null, error);
         }
      }

      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType doubleToLongType() {
      Class<?>[] parameters = new Class<?>[]{Double.TYPE};
      return MethodType.methodType(Long.TYPE, parameters);
   }

   private static void setHashCodeAlt8(Item item, int value) {
      Linkage linked = Linkage.cells.get(45);
      if (linked == null) {
         try {
            linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(45, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getTypeAlt3(Item item) {
      Linkage linked = Linkage.cells.get(46);
      if (linked == null) {
         try {
            linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(46, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setTypeAlt2(Item item, int value) {
      Linkage linked = Linkage.cells.get(47);
      if (linked == null) {
         try {
            linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(47, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setIntValAlt(Item item, int value) {
      Linkage linked = Linkage.cells.get(48);
      if (linked == null) {
         try {
            linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(48, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setHashCodeAlt(Item item, int value) {
      Linkage linked = Linkage.cells.get(49);
      if (linked == null) {
         try {
            linked = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(49, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getTypeAlt4(Item item) {
      Linkage linked = Linkage.cells.get(50);
      if (linked == null) {
         try {
            linked = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(50, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setTypeAlt3(Item item, int value) {
      Linkage linked = Linkage.cells.get(51);
      if (linked == null) {
         try {
            linked = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(51, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setTypeAlt4(Item item, int value) {
      Linkage linked = Linkage.cells.get(52);
      if (linked == null) {
         try {
            linked = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(52, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setLongValAlt(Item item, long value) {
      Linkage linked = Linkage.cells.get(53);
      if (linked == null) {
         try {
            linked = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(53, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setStrVal1(Item item, String value) {
      Linkage linked = Linkage.cells.get(54);
      if (linked == null) {
         try {
            linked = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(54, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringSetterType() {
      Class<?>[] parameters = new Class<?>[]{Item.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static void setStrVal2(Item item, String value) {
      Linkage linked = Linkage.cells.get(55);
      if (linked == null) {
         try {
            linked = Linkage.keep(55, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(55, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setHashCodeAlt2(Item item, int value) {
      Linkage linked = Linkage.cells.get(56);
      if (linked == null) {
         try {
            linked = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(56, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int stringHash(String value) {
      Linkage linked = Linkage.cells.get(57);
      if (linked == null) {
         try {
            linked = Linkage.keep(57, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(57, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringToIntType() {
      Class<?>[] parameters = new Class<?>[]{String.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   private static String getStrVal1Alt3(Item item) {
      Linkage linked = Linkage.cells.get(58);
      if (linked == null) {
         try {
            linked = Linkage.keep(58, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(58, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int stringHashAlt(String value) {
      Linkage linked = Linkage.cells.get(59);
      if (linked == null) {
         try {
            linked = Linkage.keep(59, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(59, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal2Alt3(Item item) {
      Linkage linked = Linkage.cells.get(60);
      if (linked == null) {
         try {
            linked = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(60, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setTypeAlt5(Item item, int value) {
      Linkage linked = Linkage.cells.get(61);
      if (linked == null) {
         try {
            linked = Linkage.keep(61, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(61, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setIndexAlt2(Item item, int value) {
      Linkage linked = Linkage.cells.get(62);
      if (linked == null) {
         try {
            linked = Linkage.keep(62, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(62, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getIndex(Item item) {
      Linkage linked = Linkage.cells.get(63);
      if (linked == null) {
         try {
            linked = Linkage.keep(63, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(63, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setIntValAlt2(Item item, int value) {
      Linkage linked = Linkage.cells.get(64);
      if (linked == null) {
         try {
            linked = Linkage.keep(64, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(64, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getIntVal(Item item) {
      Linkage linked = Linkage.cells.get(65);
      if (linked == null) {
         try {
            linked = Linkage.keep(65, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(65, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setLongValAlt3(Item item, long value) {
      Linkage linked = Linkage.cells.get(66);
      if (linked == null) {
         try {
            linked = Linkage.keep(66, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(66, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static long getLongValAlt3(Item item) {
      Linkage linked = Linkage.cells.get(67);
      if (linked == null) {
         try {
            linked = Linkage.keep(67, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToLongType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(67, null, error);
         }
      }

      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setStrVal1Alt2(Item item, String value) {
      Linkage linked = Linkage.cells.get(68);
      if (linked == null) {
         try {
            linked = Linkage.keep(68, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(68, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal1Alt4(Item item) {
      Linkage linked = Linkage.cells.get(69);
      if (linked == null) {
         try {
            linked = Linkage.keep(69, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(69, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setStrVal2Alt2(Item item, String value) {
      Linkage linked = Linkage.cells.get(70);
      if (linked == null) {
         try {
            linked = Linkage.keep(70, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(70, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal2Alt4(Item item) {
      Linkage linked = Linkage.cells.get(71);
      if (linked == null) {
         try {
            linked = Linkage.keep(71, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(71, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setStrVal3Alt(Item item, String value) {
      Linkage linked = Linkage.cells.get(72);
      if (linked == null) {
         try {
            linked = Linkage.keep(72, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(72, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String getStrVal3Alt4(Item item) {
      Linkage linked = Linkage.cells.get(73);
      if (linked == null) {
         try {
            linked = Linkage.keep(73, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(73, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setHashCodeAlt7(Item item, int value) {
      Linkage linked = Linkage.cells.get(74);
      if (linked == null) {
         try {
            linked = Linkage.keep(74, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(74, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getHashCode(Item item) {
      Linkage linked = Linkage.cells.get(75);
      if (linked == null) {
         try {
            linked = Linkage.keep(75, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(75, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setTypeAlt6(Item item, int value) {
      Linkage linked = Linkage.cells.get(76);
      if (linked == null) {
         try {
            linked = Linkage.keep(76, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(76, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setIndex(Item item, int value) {
      Linkage linked = Linkage.cells.get(77);
      if (linked == null) {
         try {
            linked = Linkage.keep(77, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(77, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setIntValAlt3(Item item, int value) {
      Linkage linked = Linkage.cells.get(78);
      if (linked == null) {
         try {
            linked = Linkage.keep(78, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(78, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setTypeAlt9(Item item, int value) {
      Linkage linked = Linkage.cells.get(79);
      if (linked == null) {
         try {
            linked = Linkage.keep(79, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(79, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setStrVal1Alt(Item item, String value) {
      Linkage linked = Linkage.cells.get(80);
      if (linked == null) {
         try {
            linked = Linkage.keep(80, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(80, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setStrVal2Alt(Item item, String value) {
      Linkage linked = Linkage.cells.get(81);
      if (linked == null) {
         try {
            linked = Linkage.keep(81, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(81, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setStrVal3(Item item, String value) {
      Linkage linked = Linkage.cells.get(82);
      if (linked == null) {
         try {
            linked = Linkage.keep(82, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(82, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setTypeAlt8(Item item, int value) {
      Linkage linked = Linkage.cells.get(83);
      if (linked == null) {
         try {
            linked = Linkage.keep(83, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(83, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setHashCodeAlt4(Item item, int value) {
      Linkage linked = Linkage.cells.get(84);
      if (linked == null) {
         try {
            linked = Linkage.keep(84, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(84, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int stringHashAlt2(String value) {
      Linkage linked = Linkage.cells.get(85);
      if (linked == null) {
         try {
            linked = Linkage.keep(85, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(85, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int stringHashAlt3(String value) {
      Linkage linked = Linkage.cells.get(86);
      if (linked == null) {
         try {
            linked = Linkage.keep(86, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(86, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setHashCodeAlt5(Item item, int value) {
      Linkage linked = Linkage.cells.get(87);
      if (linked == null) {
         try {
            linked = Linkage.keep(87, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(87, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int stringHashAlt4(String value) {
      Linkage linked = Linkage.cells.get(88);
      if (linked == null) {
         try {
            linked = Linkage.keep(88, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(88, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int stringHashAlt5(String value) {
      Linkage linked = Linkage.cells.get(89);
      if (linked == null) {
         try {
            linked = Linkage.keep(89, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(89, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int stringHashAlt6(String value) {
      Linkage linked = Linkage.cells.get(90);
      if (linked == null) {
         try {
            linked = Linkage.keep(90, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(90, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setHashCodeAlt6(Item item, int value) {
      Linkage linked = Linkage.cells.get(91);
      if (linked == null) {
         try {
            linked = Linkage.keep(91, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(91, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int stringHashAlt7(String value) {
      Linkage linked = Linkage.cells.get(92);
      if (linked == null) {
         try {
            linked = Linkage.keep(92, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(92, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setTypeAlt7(Item item, int value) {
      Linkage linked = Linkage.cells.get(93);
      if (linked == null) {
         try {
            linked = Linkage.keep(93, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(93, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setLongValAlt2(Item item, long value) {
      Linkage linked = Linkage.cells.get(94);
      if (linked == null) {
         try {
            linked = Linkage.keep(94, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", longSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(94, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void setHashCodeAlt3(Item item, int value) {
      Linkage linked = Linkage.cells.get(95);
      if (linked == null) {
         try {
            linked = Linkage.keep(95, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(95, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(item, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int getTypeAlt5(Item item) {
      Linkage linked = Linkage.cells.get(96);
      if (linked == null) {
         try {
            linked = Linkage.keep(96, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", itemToIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(96, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Lazily linked call sites and handles, one cell per site; a link failure is kept and rethrown on each use.
   private static final class Linkage {
      final LinkageError error;
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(97);
      final Object value;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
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
            } else if (!((CallSite)made).getTarget().type().equals(arguments[ints[9]])) {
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
            if (bootstrap.type().parameterCount() >= ints[9] && bootstrap.type().parameterType(ints[5]) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)arguments[ints[9]]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         }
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

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
