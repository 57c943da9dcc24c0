/*
 * Builds, at class initialization, an int table for the enum SyntheticBridgeException.Problem,
 * reaching every enum and array member through method handles resolved at runtime. The static
 * initializer fills a small integer table, reads key pieces from the source file name in a stack
 * trace, decrypts ten strings with XOR, DES or Blowfish routines, then arranges them into a
 * descriptor table. Each site$N method lazily asks the bootstrap method for a ConstantCallSite,
 * naming a descriptor index, caches the result in its own Linkage cell, and invokes it. The table
 * gets one slot per element of call site "0", and six stores write the case numbers 1 to 6.
 */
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

class SyntheticBridgeException$1 {
   /**
    * Pieces cut from the source file name; names needs at least eight of them, and initNames drops
    * the array once done.
    */
   private static String[] fileStrings;
   /**
    * Field types for the bootstrap's getter and setter branches, picked by a numeric descriptor
    * part: index 0 is int[], index 1 is Problem.
    */
   private static Class[] classes;
   /**
    * Lookup table with one slot per element returned by call site "0"; a slot that no store
    * reaches stays 0.
    */
   static final int[] $SwitchMap$org$spongepowered$asm$util$throwables$SyntheticBridgeException$Problem;
   /**
    * Ten decrypted strings; entry 0 is the separator the bootstrap splits descriptors on, and
    * entries 1 to 9 become the descriptors.
    */
   private static String[] names;
   /**
    * Nine member descriptors, indexed by the numeric name each call site passes to the bootstrap.
    */
   private static String[] descriptors;
   /**
    * Small integers used as indexes and sizes throughout; every other helper reads it, so it must
    * be filled first.
    */
   private static int[] constants;

   static {
      // The order matters: initNames needs constants and fileStrings, and initDescriptors copies
      // from names, which every call site depends on.
      initConstants();
      loadFileStrings();
      initNames();
      initDescriptors();
      // Sized from the array that call site "0" returns; if resolving it fails, the cached
      // LinkageError escapes the static initializer.
      $SwitchMap$org$spongepowered$asm$util$throwables$SyntheticBridgeException$Problem = new int[site$0().length];
      // Each block fetches the table (call site "1"), turns one Problem constant into an int index
      // (call site "3"), and stores a case number. A NoSuchFieldError is ignored, leaving that
      // slot 0.
      try {
         // For example, if call site "3" maps the constant from call site "2" to 4, then slot 4
         // gets constants[0], which is 1.
         site$1()[site$2(site$3())] = constants[0];
      } catch (NoSuchFieldError e) {
      }
      try {
         site$4()[site$5(site$6())] = constants[1];
      } catch (NoSuchFieldError e) {
      }
      try {
         site$7()[site$8(site$9())] = constants[2];
      } catch (NoSuchFieldError e) {
      }
      try {
         site$10()[site$11(site$12())] = constants[3];
      } catch (NoSuchFieldError e) {
      }
      try {
         site$13()[site$14(site$15())] = constants[4];
      } catch (NoSuchFieldError e) {
      }
      try {
         site$16()[site$17(site$18())] = constants[5];
      } catch (NoSuchFieldError e) {
      }
   }

   /**
    * Four entries take both ciphertext and key from fileStrings: names[0] from pieces 0 and 1,
    * names[1] from pieces 2 and 3, names[2] from 4 and 5, names[3] from 6 and 7. The other six use
    * literal ciphertexts and keys. A decrypt failure leaves null in its slot.
    */
   private static void initNames() {
      names = new String[constants[10]];
      names[constants[6]] = desDecode(fileStrings[constants[6]], fileStrings[constants[0]]);
      names[constants[0]] = xorDecode(fileStrings[constants[1]], fileStrings[constants[2]]);
      names[constants[1]] = xorDecode(fileStrings[constants[3]], fileStrings[constants[4]]);
      names[constants[2]] = xorDecode(fileStrings[constants[5]], fileStrings[constants[8]]);
      names[constants[3]] = desDecode("lQ/D0EKXykw6b+yS96aMHIit7aXYua9x+16SLwKHf4AsZyk5RAAoas/MQzKwgjqK9OaQydX/NrwlozoVUCj2l9nsvOGOcNRyBxuC4wykFZjNqSMo7nEsA8kG0GnlMYih", "cdePl");
      names[constants[4]] = desDecode("IwYsyO0yTOnCWe9EaJ4/V9ZNraW5EYo+C21507fSHrMkyl+tJqbryDQCjMYt/fg0qRF9i/R5dcMLXMe0Hffe8TcPaT7qm2tM3EVyT5AdIGzmxRpS5yNISQ==", "GaHpn");
      names[constants[5]] = blowfishDecode("zX4Gk5GqOXzU45WI45hh8KGWJ9Ow2AyjXMIlWczkmuJi3He4ITYWYWIJWUv61tXXLCPShk9L2TV0hGIzFYDPqFtWiErI6+jrkZpVOeSLwQHwaack6rdkcw==", "QKGen");
      names[constants[8]] = desDecode("YJ4avLE6Q2YCxHTtkd2p95RSLbpPQCeelPu1PNNON8J8EL4UAvRFdKEsjCgcz3hqBNRP93fhpIcZWRAaACiTLV8Hsgxx0p+A4+YkI1Hs4hBodG+IVincm+w1+e+HTXOrnDgLOlmuBTuRaUF0aIsTwFzuVitmE2mu4RLoGwsjLWyd3xS3sta1iKbX6lmjPg7NwepqtUr+5oYVQarD4Vcztg==", "MbPbn");
      names[constants[9]] = xorDecode("LCYIQgszOwELHTM7GAkKJjBBDQsuehoYES96GwQKLCMODhQmJ0E/AS0gBwkMKjctHhEnMwopACAxHxgRLDpLPAosNgMJFXkWLignDxEhKywLbl5WWGN0Tw==", "CTolx");
      names[constants[7]] = desDecode("cg4AUttTtzWPKnkywtrrKCDpwxUzNwq5oFwwYNsmqBK2/XzCdRsV6ipUH2wk3zh8DoZSqyoVCg4fdeSk5o4dlCYL2YyjEVHQUdZgYeaDwtjhXkxbyadV8nvNr9XbkOpD", "UPNpY");
      // The pieces are only needed here, so the reference is dropped after the last read.
      fileStrings = null;
   }

   /**
    * Base64-decodes the input, reads the bytes as UTF-8 text, then XORs each char with the key's
    * chars in turn, wrapping around. With a five-char key, char 7 uses key char 2. An empty key
    * makes the modulo divide by zero and throw ArithmeticException.
    */
   private static String xorDecode(String encoded, String key) {
      byte[] xorBytes = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
      // The XOR works on chars of the decoded text, not on raw bytes, so the input must be valid
      // UTF-8 for the round trip to hold.
      encoded = new String(xorBytes, StandardCharsets.UTF_8);
      StringBuilder decoded = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[6];
      char[] residual = encoded.toCharArray();
      int residualLength = residual.length;

      for (int residIndex = constants[6]; isLess(residIndex, residualLength); residIndex++) {
         char encodedChar = residual[residIndex];
         decoded.append((char) (encodedChar ^ keyChars[keyIndex++ % keyChars.length]));
      }

      return String.valueOf(decoded);
   }

   // The key strings are carried in this class's source file name, between the marker characters
   private static void loadFileStrings() {
      // Element 0 of a fresh exception's stack trace is this method's own frame, so getFileName
      // reports this class's recorded source file name. If no name was recorded it is null, and
      // the next line throws NullPointerException.
      StackTraceElement stack = (new Exception()).getStackTrace()[constants[6]];
      String target = stack.getFileName();
      // Keeps the text after the first "ä" and before the last "ü". If "ü" is absent, lastIndexOf
      // returns -1 and substring throws StringIndexOutOfBoundsException.
      target = target.substring(target.indexOf("ä") + constants[0], target.lastIndexOf("ü"));
      fileStrings = target.split("ö");
   }

   /**
    * The key is the 16-byte MD5 digest of the key string, used whole as the Blowfish key.
    * constants[1] is 2, the value of Cipher.DECRYPT_MODE, and the ciphertext is Base64. Any
    * exception prints its stack trace and yields null.
    */
   private static String blowfishDecode(String encoded, String key) {
      String decoded;
      try {
         byte[] publicKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec secretKey = new SecretKeySpec(publicKey, "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         cipher.init(constants[1], secretKey);
         byte[] residEncoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] plainText = cipher.doFinal(residEncoded);
         String result = new String(plainText, StandardCharsets.UTF_8);
         decoded = result;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }

      return decoded;
   }

   // Bootstrap for the call sites below: the name indexes the descriptor table, whose third part's
   // length selects virtual/static method or getter/static getter/setter/static setter
   private static CallSite lIIlIlllIllIIIll(MethodHandles.Lookup callerLookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
      try {
         // A descriptor splits into parts: 0 is a class name, 1 a member name, 2 a method
         // descriptor or a classes index, and part 3 serves only through its length.
         String[] targetDescriptorParts = descriptors[Integer.parseInt(name)].split(names[constants[6]]);
         Class<?> problemClass = Class.forName(targetDescriptorParts[constants[6]]);
         String methodToFind = targetDescriptorParts[constants[0]];
         MethodHandle topKek = null;
         // Example: part 3 of length 2 selects findVirtual, length 1 selects findStatic, length 4
         // selects findStaticGetter, and any length above 5 selects findStaticSetter.
         int partsLen = targetDescriptorParts[constants[2]].length();
         if (isLessOrEqual(partsLen, constants[1])) {
            // The descriptor string is resolved with this class's loader, so the types it names
            // must be visible to it.
            MethodType constructorType = MethodType.fromMethodDescriptorString(targetDescriptorParts[constants[1]], SyntheticBridgeException$1.class.getClassLoader());
            if (isEqual(partsLen, constants[1])) {
               topKek = callerLookup.findVirtual(problemClass, methodToFind, constructorType);
            } else {
               topKek = callerLookup.findStatic(problemClass, methodToFind, constructorType);
            }
         } else {
            // For fields, part 2 is a decimal index into classes, so "1" means a field of type
            // Problem.
            Class<?> fieldType = classes[Integer.parseInt(targetDescriptorParts[constants[1]])];
            if (isEqual(partsLen, constants[2])) {
               topKek = callerLookup.findGetter(problemClass, methodToFind, fieldType);
            } else if (isEqual(partsLen, constants[3])) {
               topKek = callerLookup.findStaticGetter(problemClass, methodToFind, fieldType);
            } else if (isEqual(partsLen, constants[4])) {
               topKek = callerLookup.findSetter(problemClass, methodToFind, fieldType);
            } else {
               topKek = callerLookup.findStaticSetter(problemClass, methodToFind, fieldType);
            }
         }

         // A ConstantCallSite keeps this target for good, so each cell resolves its member at most
         // once.
         return new ConstantCallSite(topKek);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * constants[1] = 2 doubles as the cipher decrypt mode, and constants[9] = 8 as the DES key
    * length; the values are not in index order, so read each slot rather than assume constants[i]
    * equals i.
    */
   private static void initConstants() {
      constants = new int[11];
      constants[0] = 1;
      constants[1] = 2;
      constants[2] = 3;
      constants[3] = 4;
      constants[4] = 5;
      constants[5] = 6;
      constants[6] = 0;
      constants[7] = 9;
      constants[8] = 7;
      constants[9] = 8;
      constants[10] = 10;
   }

   /**
    * Spreads names[1..9] over the nine descriptor slots in a fixed shuffle: descriptors 0 to 8
    * come from names 7, 3, 6, 2, 1, 5, 4, 9 and 8. names[0] stays out because it is the separator.
    * classes holds two entries, matching the field-type indexes the descriptors may use.
    */
   private static void initDescriptors() {
      descriptors = new String[constants[7]];
      descriptors[constants[3]] = names[constants[0]];
      descriptors[constants[2]] = names[constants[1]];
      descriptors[constants[0]] = names[constants[2]];
      descriptors[constants[5]] = names[constants[3]];
      descriptors[constants[4]] = names[constants[4]];
      descriptors[constants[1]] = names[constants[5]];
      descriptors[constants[6]] = names[constants[8]];
      descriptors[constants[9]] = names[constants[9]];
      descriptors[constants[8]] = names[constants[7]];
      classes = new Class[constants[1]];
      classes[constants[6]] = int[].class;
      classes[constants[0]] = SyntheticBridgeException.Problem.class;
   }

   /**
    * Plain primitive comparisons used by the XOR loop and by the bootstrap's branch choices.
    */
   private static boolean isLessOrEqual(int leftCst, int rightCst) {
      return leftCst <= rightCst;
   }

   private static boolean isLess(int leftCst, int rightCst) {
      return leftCst < rightCst;
   }

   private static boolean isEqual(int leftCst, int rightCst) {
      return leftCst == rightCst;
   }

   /**
    * DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first 8 bytes. Decryption
    * and error handling otherwise match blowfishDecode: Base64 input, decrypt mode 2, and null
    * after a printed stack trace.
    */
   private static String desDecode(String encoded, String key) {
      String decoded;
      try {
         byte[] publicKey = Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[9]);
         SecretKeySpec secretKey = new SecretKeySpec(publicKey, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[1], secretKey);
         byte[] residEncoded = Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8));
         byte[] plainText = cipher.doFinal(residEncoded);
         String result = new String(plainText, StandardCharsets.UTF_8);
         decoded = result;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }

      return decoded;
   }

   /**
    * Resolves call site "0" with type ()Problem[] into cell 0. Linkage.keep lets only the first
    * stored result stand, so threads racing here all end up with the same site or the same error.
    * A LinkageError from resolving is cached and rethrown on every later call.
    */
   private static SyntheticBridgeException.Problem[] site$0() {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", type$1()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }
      try {
         // invokeExact needs the call's types to match the target exactly; the cast sets the
         // expected return type, and Linkage.site has already checked the target's type.
         return (SyntheticBridgeException.Problem[]) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         // Linkage.pass rethrows anything the target throws unchanged, checked exceptions
         // included, without wrapping.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 1 holds a handle to the bootstrap method, shared by all call sites. A failed lookup is
    * turned into the matching LinkageError by Linkage.failure and cached like the others.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(SyntheticBridgeException$1.class, "lIIlIlllIllIIIll", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * The standard bootstrap shape for call sites: (Lookup, String, MethodType) returning CallSite.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * Type of the no-argument call that returns the Problem array.
    */
   private static MethodType type$1() {
      Class<?>[] parameters = {};
      return MethodType.methodType(SyntheticBridgeException.Problem[].class, parameters);
   }

   /**
    * Cells 2, 5, 8, 11, 14 and 17 each resolve call site "1", the ()int[] table. They are kept
    * apart, so each one bootstraps on its own first use.
    */
   private static int[] site$1() {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", type$2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType type$2() {
      Class<?>[] parameters = {};
      return MethodType.methodType(int[].class, parameters);
   }

   /**
    * Call site "3" takes one Problem and returns the int used as the table index; cells 3, 6, 9,
    * 12, 15 and 18 each cache it.
    */
   private static int site$2(SyntheticBridgeException.Problem problem) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", type$3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(problem);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Type of the call that maps a Problem to an int.
    */
   private static MethodType type$3() {
      Class<?>[] parameters = {SyntheticBridgeException.Problem.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Cells 4, 7, 10, 13, 16 and 19 fetch one Problem each, through descriptors "2", "4", "5", "6",
    * "7" and "8".
    */
   private static SyntheticBridgeException.Problem site$3() {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }
      try {
         return (SyntheticBridgeException.Problem) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Type of the no-argument call that returns a single Problem.
    */
   private static MethodType type$4() {
      Class<?>[] parameters = {};
      return MethodType.methodType(SyntheticBridgeException.Problem.class, parameters);
   }

   private static int[] site$4() {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", type$2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }
      try {
         return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int site$5(SyntheticBridgeException.Problem problem) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", type$3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(problem);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Fetches the Problem for the second store, through descriptor "4".
    */
   private static SyntheticBridgeException.Problem site$6() {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }
      try {
         return (SyntheticBridgeException.Problem) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int[] site$7() {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", type$2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }
      try {
         return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int site$8(SyntheticBridgeException.Problem problem) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", type$3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(problem);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Fetches the Problem for the third store, through descriptor "5".
    */
   private static SyntheticBridgeException.Problem site$9() {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5", type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }
      try {
         return (SyntheticBridgeException.Problem) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int[] site$10() {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", type$2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }
      try {
         return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int site$11(SyntheticBridgeException.Problem problem) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", type$3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(problem);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Fetches the Problem for the fourth store, through descriptor "6".
    */
   private static SyntheticBridgeException.Problem site$12() {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6", type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }
      try {
         return (SyntheticBridgeException.Problem) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int[] site$13() {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", type$2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }
      try {
         return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int site$14(SyntheticBridgeException.Problem problem) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", type$3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(problem);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Fetches the Problem for the fifth store, through descriptor "7".
    */
   private static SyntheticBridgeException.Problem site$15() {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7", type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }
      try {
         return (SyntheticBridgeException.Problem) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int[] site$16() {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", type$2()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }
      try {
         return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static int site$17(SyntheticBridgeException.Problem problem) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", type$3()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(problem);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Fetches the Problem for the last store, through descriptor "8", in cell 19, the highest of
    * the twenty cells.
    */
   private static SyntheticBridgeException.Problem site$18() {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "8", type$4()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }
      try {
         return (SyntheticBridgeException.Problem) ((CallSite) linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One resolved value or one cached LinkageError per call site, held in a shared array of twenty
    * cells, one per site$N method plus the bootstrap handle.
    */
   private static final class Linkage {
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(20);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet only fills an empty cell, so the returned entry is whichever one was stored
       * first, which may be another thread's.
       */
      static Linkage keep(int idx, Object value, LinkageError error) {
         cells.compareAndSet(idx, null, new Linkage(value, error));
         return cells.get(idx);
      }

      /**
       * A stored error wins over the value, so a failed resolution fails the same way on every
       * use.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Arguments are (lookup, name, type); the site is accepted only if its target type equals
       * arguments[2]. Other Errors pass through unchanged, and any other Throwable becomes
       * BootstrapMethodError.
       */
      static Object site(MethodHandle methodHandle, Object... arguments) {
         try {
            Object result = methodHandle.invokeWithArguments(arguments);
            if (result instanceof CallSite) {
               if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                  throw new WrongMethodTypeException();
               } else {
                  return result;
               }
            } else {
               throw new ClassCastException();
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable e) {
            throw new BootstrapMethodError(e);
         }
      }

      /**
       * Calls a bootstrap whose first parameter is Lookup and that takes at least two, then
       * converts the result to the class in arguments[2] through an identity handle. Other handle
       * shapes get BootstrapMethodError.
       */
      static Object constant(MethodHandle methodHandle, Object... arguments) {
         try {
            if (methodHandle.type().parameterCount() >= 2 && methodHandle.type().parameterType(0) == MethodHandles.Lookup.class) {
               Object result = methodHandle.invokeWithArguments(arguments);
               return MethodHandles.identity((Class) arguments[2]).invoke(result);
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error e) {
            throw e;
         } catch (Throwable e) {
            throw new BootstrapMethodError(e);
         }
      }

      /**
       * A LinkageError cause is returned as is. Otherwise the error type follows the exception:
       * IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or IncompatibleClassChangeError
       * as the fallback. The cause is set to the original cause, or to the exception itself when
       * it has none.
       */
      static LinkageError failure(ReflectiveOperationException ex) {
         if (ex.getCause() instanceof LinkageError) {
            return (LinkageError) ex.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
               error = new IllegalAccessError(ex.getMessage());
            }

            if (ex instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(ex.getMessage());
            }

            if (ex instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(ex.getMessage());
            }

            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
         }
      }

      /**
       * The unchecked cast to T lets any Throwable leave without a throws clause; the declared
       * return type lets callers write throw pass(t).
       */
      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
         throw (T) t;
      }
   }
}
