package org.spongepowered.asm.util.throwables;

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

import org.spongepowered.asm.util.ConstraintParser;

public class ConstraintViolationException extends Exception {
	
   private final static String MISSING_VALUE;
   private static final long serialVersionUID = 1L;
   private static String[] strings;
   private final String badValue;
   private static String[] parts;
   private static int[] ints;
   private static String[] linkSpecs;
   private static Class[] linkTypes;
   private final ConstraintParser.Constraint constraint;
   
   static {
      initInts();
      initParts();
      initStrings();
      initLinkTables();
      MISSING_VALUE = strings[ints[4]];
   }
   
   private static boolean intEquals(int a, int b) {
      return a == b;
   }
   
   public ConstraintViolationException(ConstraintParser.Constraint constraint) {
      this.constraint = constraint;
      this.badValue = strings[ints[0]];
   }

	private static String xorDecode(String data, String key) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] k = key.toCharArray();
      int ikey = ints[0];
      char[] bytes = data.toCharArray();
      int len = bytes.length;
      int in = ints[0];

      // each character is XORed with the key, repeating the key as needed
      while(true) {
         if (intLess(in, len)) {
            char c = bytes[in];
            result.append((char)(c ^ k[ikey % k.length]));
            " ".length();
            ++ikey;
            ++in;
            " ".length();
            if (" ".length() >= -" ".length()) {
               continue;
            }

            return null;
         }

         return String.valueOf(result);
      }
   }

   public ConstraintViolationException(Throwable cause, ConstraintParser.Constraint constraint) {
      super(cause);
      this.constraint = constraint;
      this.badValue = strings[ints[2]];
   }

   public ConstraintViolationException(String message, ConstraintParser.Constraint constraint, int index) {
      super(message);
      this.constraint = constraint;
      this.badValue = resolveValueA(index);
   }

   public ConstraintViolationException(String message, Throwable cause, ConstraintParser.Constraint constraint) {
      super(message, cause);
      this.constraint = constraint;
      this.badValue = strings[ints[3]];
   }

   private static boolean intLess(int a, int b) {
      return a < b;
   }

	private static String blowfishDecrypt(String encrypted, String key) {
      try {
         SecretKeySpec k = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(ints[2], k);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public ConstraintViolationException(String message, ConstraintParser.Constraint constraint) {
      super(message);
      this.constraint = constraint;
      this.badValue = strings[ints[1]];
   }

   private static void initInts() {
      ints = new int[18];
      ints[0] = ((5 ^ 0x22) << " ".length() ^ (0xe7 ^ 0xa6)) & ((0xc0 ^ 0xc7) << (" ".length() << " ".length()) ^ (0x47 ^ 0x54) ^ -" ".length());
      ints[1] = " ".length();
      ints[2] = " ".length() << " ".length();
      ints[3] = "   ".length();
      ints[4] = " ".length() << (" ".length() << " ".length());
      ints[5] = 0x26 ^ 0x75 ^ (0x8c ^ 0xa7) << " ".length();
      ints[6] = "   ".length() << " ".length();
      ints[7] = 111 + 113 - 185 + 106 ^ (7 ^ 0x4c) << " ".length();
      ints[8] = " ".length() << "   ".length();
      ints[9] = "   ".length() << " ".length() ^ (0x55 ^ 0x5a);
      ints[10] = (123 + 85 - 110 + 31 ^ (0x14 ^ 0x35) << (" ".length() << " ".length())) << " ".length();
      ints[11] = 0x38 ^ 0x33;
      ints[12] = "   ".length() << (" ".length() << " ".length());
      ints[13] = (4 ^ 0x17) << "   ".length() ^ 106 + 113 - 157 + 87;
      ints[14] = (0x26 ^ 0x21) << " ".length();
      ints[15] = (0x19 ^ 8) << (" ".length() << " ".length()) ^ (0xe7 ^ 0xac);
      ints[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      ints[17] = " ".length() ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
   }

   // the encoded string table is carried in the source file name recorded in the class
   private static void initParts() {
      StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
      String fileName = stackTrace[ints[0]].getFileName();
      parts = fileName.substring(fileName.indexOf("ä") + ints[1], fileName.lastIndexOf("ü")).split("ö");
   }

   public ConstraintParser.Constraint getConstraint() {
      return resolveConstraint(this);
   }

   public ConstraintViolationException(Throwable cause, ConstraintParser.Constraint constraint, int index) {
      super(cause);
      this.constraint = constraint;
      this.badValue = resolveValueB(index);
   }

   public ConstraintViolationException(String message, Throwable cause, ConstraintParser.Constraint constraint, int index) {
      super(message, cause);
      this.constraint = constraint;
      this.badValue = resolveValueC(index);
   }

   public ConstraintViolationException(ConstraintParser.Constraint constraint, int index) {
      this.constraint = constraint;
      this.badValue = resolveValueD(index);
   }

   public String getBadValue() {
      return resolveBadValue(this);
   }

   private static void initStrings() {
      strings = new String[ints[9]];
      strings[ints[0]] = blowfishDecrypt(parts[ints[0]], parts[ints[1]]);
      strings[ints[1]] = xorDecode(parts[ints[2]], parts[ints[3]]);
      strings[ints[2]] = blowfishDecrypt(parts[ints[4]], parts[ints[5]]);
      strings[ints[3]] = blowfishDecrypt(parts[ints[6]], parts[ints[7]]);
      strings[ints[4]] = blowfishDecrypt(parts[ints[8]], parts[ints[9]]);
      strings[ints[5]] = xorDecode(parts[ints[10]], parts[ints[11]]);
      strings[ints[6]] = desDecrypt(parts[ints[12]], parts[ints[13]]);
      strings[ints[7]] = blowfishDecrypt(parts[ints[14]], parts[ints[15]]);
      strings[ints[8]] = xorDecode(parts[ints[16]], parts[ints[17]]);
      parts = null;
   }

   private static String desDecrypt(String encrypted, String key) {
      try {
         SecretKeySpec k = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ints[8]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ints[2], k);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static void initLinkTables() {
      linkSpecs = new String[ints[3]];
      linkSpecs[ints[1]] = strings[ints[6]];
      linkSpecs[ints[0]] = strings[ints[7]];
      linkSpecs[ints[2]] = strings[ints[8]];
      linkTypes = new Class[ints[2]];
      linkTypes[ints[1]] = String.class;
      linkTypes[ints[0]] = ConstraintParser.Constraint.class;
   }

   // resolves a call site from a link spec: owner class, member name, descriptor or type index, and a mode
   // whose length selects virtual/static method or instance/static getter/setter
   private static CallSite bootstrap(MethodHandles.Lookup caller, String bName, MethodType bMethodType) throws NoSuchMethodException, IllegalAccessException {
      try {
         String[] spec = linkSpecs[Integer.parseInt(bName)].split(strings[ints[5]]);
         Class<?> owner = Class.forName(spec[ints[0]]);
         String name = spec[ints[1]];
         MethodHandle target = null;
         int mode = spec[ints[3]].length();
         MethodType methodType;
         if (intLessOrEqual(mode, ints[2])) {
            methodType = MethodType.fromMethodDescriptorString(spec[ints[2]], ConstraintViolationException.class.getClassLoader());
            if (intEquals(mode, ints[2])) {
               target = caller.findVirtual(owner, name, methodType);
               "".length();
               if (" ".length() <= -" ".length()) {
                  return null;
               }
            } else {
               target = caller.findStatic(owner, name, methodType);
            }

            "".length();
            if (null != null) {
               return null;
            }
         } else {
            Class fieldType = linkTypes[Integer.parseInt(spec[ints[2]])];
            if (intEquals(mode, ints[3])) {
               target = caller.findGetter(owner, name, fieldType);
               "".length();
               if (('\u0005' ^ 0x2B) > (0x5B ^ 0x11)) {
                  return null;
               }
            } else if (intEquals(mode, ints[4])) {
               target = caller.findStaticGetter(owner, name, fieldType);
               "".length();
               if (" ".length() << " ".length() == "   ".length()) {
                  return null;
               }
            } else if (intEquals(mode, ints[5])) {
               target = caller.findSetter(owner, name, fieldType);
               "".length();
               if (null != null) {
                  return null;
               }
            } else {
               target = caller.findStaticSetter(owner, name, fieldType);
            }
         }

         return new ConstantCallSite(target);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean intLessOrEqual(int a, int b) {
      return a <= b;
   }

   private static String resolveValueA(int index) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", intToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(index);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ConstraintViolationException.class, "bootstrap", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType intToStringType() {
      Class[] parameters = new Class[]{Integer.TYPE};
      return MethodType.methodType(String.class, parameters);
   }

   private static ConstraintParser.Constraint resolveConstraint(ConstraintViolationException exception) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", constraintType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         return (ConstraintParser.Constraint)((CallSite)linked.get()).getTarget().invokeExact(exception);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType constraintType() {
      Class[] parameters = new Class[]{ConstraintViolationException.class};
      return MethodType.methodType(ConstraintParser.Constraint.class, parameters);
   }

   private static String resolveValueB(int index) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", intToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(index);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String resolveValueC(int index) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", intToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(index);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String resolveValueD(int index) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", intToStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(index);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String resolveBadValue(ConstraintViolationException exception) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", badValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(exception);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType badValueType() {
      Class[] parameters = new Class[]{ConstraintViolationException.class};
      return MethodType.methodType(String.class, parameters);
   }

   // lazily linked call sites, one cell per call site, holding either the result or the linkage failure
   private static final class Linkage {
      
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
      final Object value;
      final LinkageError error;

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
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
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

            error.initCause(thrown.getCause() != null ? thrown.getCause() : thrown);
            return error;
         }
      }

      // rethrows any throwable without wrapping it
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }

   }

}
