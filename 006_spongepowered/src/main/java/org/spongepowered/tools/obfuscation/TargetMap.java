/*
 * Keeps a map from target type references to sets of mixin type references, together with a
 * session id, and saves and restores it through Java object serialization to a per-session file.
 * The `create` method reloads a saved map when a session id and its file are present, and
 * otherwise builds a fresh map whose id comes from `newSessionId(currentTime())`. `readImports`
 * adds pairs from a text file whose lines hold two separated fields. Nearly every library call
 * goes through a small static wrapper that lazily links a call site into a `Linkage` cell and
 * invokes it with `invokeExact`. The static initializer must fill the lookup tables those call
 * sites read before any other member runs.
 */
package org.spongepowered.tools.obfuscation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.TypeElement;

import org.spongepowered.tools.obfuscation.mirror.TypeHandle;
import org.spongepowered.tools.obfuscation.mirror.TypeReference;

/**
 * Extending `HashMap` makes the map entries themselves the target-to-mixin-set data, so `write`
 * can serialize the whole object and `read` can cast it straight back.
 */
public final class TargetMap extends HashMap<TypeReference, Set<TypeReference>> {
   /**
    * Filled once by `initMemberNames`. `createCallSite` splits each entry into an owner class
    * name, a member name, a type part and a kind part, and the kind part's length picks the
    * lookup.
    */
   private static String[] memberNames;
   /**
    * Field types by index for `createCallSite`. `initMemberNames` stores only `String.class` at
    * index 0, so a field reference can resolve only when its type index is 0.
    */
   private static Class[] classes;
   /**
    * Decoded table of 39 entries filled by `initStrings`. `getSessionFile`, `readImports` and
    * `createCallSite` read slots of it by index.
    */
   private static String[] strings;
   /**
    * Raw pieces cut from the source file name by `initEncrypted`. They live only until the end of
    * `initStrings`, which sets this back to null.
    */
   private static String[] encrypted;
   /**
    * Forty ints built by `initConstants`. Every table index and array size in this class is read
    * from here, so it must be filled before anything else.
    */
   private static int[] constants;
   /**
    * Set once by a constructor. It is neither static nor transient, so serialization stores it and
    * a map brought back by `read` keeps the id it was written with.
    */
   private final String sessionId;
   /**
    * `read` casts the deserialized object to `TargetMap`. If this value or the serialized shape
    * changes, older session files fail to load: the failure is logged, `read` yields null and
    * `create` falls back to a fresh map.
    */
   private static final long serialVersionUID = 1L;

   static {
      // The order matters. `initEncrypted` and `initStrings` index `constants`, `initStrings`
      // consumes `encrypted` and then clears it, and `initMemberNames` copies from `strings`, so
      // no other order works.
      initConstants();
      initEncrypted();
      initStrings();
      initMemberNames();
   }

   /**
    * These small predicates (`isNull`, `isZero`, `equal`, `lessThan`, `lessOrEqual`, `isNotNull`,
    * `isNonZero`) stand in for plain comparisons. Boolean tests elsewhere turn the boolean into 1
    * or 0 and pass it to `isNonZero`.
    */
   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   /**
    * Registers the same mixin against each handle in the list, one `registerTarget` call per
    * element, in list order.
    */
   public void registerTargets(List<TypeHandle> targets, TypeHandle mixin) {
      // The list is turned into an iterator through the `iterateTargets` call site rather than a
      // direct call.
      Iterator iterator = iterateTargets(targets);

      // Loops while `hasNextMixin` reports true. An empty list therefore registers nothing and
      // returns at once.
      while(isNonZero(hasNextMixin(iterator) ? 1 : 0)) {
         // The element comes back as `Object` from the call site, so it is cast here. A list
         // holding anything other than `TypeHandle` throws `ClassCastException` at this point.
         TypeHandle target = (TypeHandle)nextMixin(iterator);
         // Passes this map explicitly because the wrapper is static and its linked type is
         // (`TargetMap`, `TypeHandle`, `TypeHandle`)`void`.
         registerTarget(this, target, mixin);
         "".length();
         if (" ".length() < 0) {
            return;
         }
      }

   }

   private static boolean equal(int left, int right) {
      return left == right;
   }

   /**
    * Serializes this map to its session file. When `temp` is true the existing file is deleted
    * first; when false the file is still replaced, because the output stream is opened with
    * `append` false.
    */
   public void write(boolean temp) {
      // Declared outside the `try` blocks so every close path can reach it. It stays null if the
      // failure comes before the stream exists, and each close block then does nothing.
      ObjectOutputStream out = null;
      String unused = null;

      failed: {
         try {
            try {
               // The target file is derived from this map's own session path, so two maps with the
               // same session id write to the same file.
               File file = sessionFile(sessionPath(this));
               if (isNonZero(temp ? 1 : 0)) {
                  // Runs before the stream is opened, so the delete cannot affect the file that is
                  // about to be written.
                  deleteFile(file);
               }

               // `append` false truncates any existing content, so an older, larger session cannot
               // leave trailing bytes behind.
               FileOutputStream fileOut = new FileOutputStream(file, false);
               out = new ObjectOutputStream(fileOut);
               // Writes the whole object, entries and `sessionId` together, as one serialized
               // graph.
               writeObject(out, this);
            } catch (Exception ex) {
               // Any `Exception` during path lookup, delete, open or serialization is only logged,
               // and `write` still returns normally. The caller gets no signal that nothing was
               // saved.
               logWriteException(ex);
               // Leaves the labelled block, so control goes straight to the error-path close below
               // and skips the success-path close.
               break failed;
            }
         } catch (Throwable thrown) {
            if (isNotNull(out)) {
               try {
                  // This throw never runs. It gives the `IOException` catch below a statement that
                  // can throw that checked type, which Java requires because the close wrapper
                  // declares no checked exceptions.
                  if (false) {
                     throw (IOException)null;
                  }
                  // Closing here releases the file handle before the `Error` propagates out of
                  // `write`.
                  closeAfterFailure(out);
               } catch (IOException closeEx) {
                  reportCloseFailure(closeEx);
                  // A close failure is reported, and then the original throwable, not the close
                  // failure, is what leaves the method.
                  throw thrown;
               }
               "".length();
               if (" ".length() == 0) {
                  return;
               }
            }
            // Rethrows the original throwable after a close that succeeded, or when no stream was
            // ever opened.
            throw thrown;
         }

         // Success path: the stream exists, because `writeObject` returned.
         if (isNotNull(out)) {
            try {
               if (false) {
                  throw (IOException)null;
               }
               // A failure while closing on the success path is reported but not rethrown, so
               // `write` still returns normally.
               closeWriter(out);
            } catch (IOException closeEx) {
               reportWriterClose(closeEx);
               "".length();
               if ("   ".length() != "   ".length()) {
                  return;
               }
               return;
            }
            "".length();
            if (null != null) {
               return;
            }
         }

         // Returning here keeps the success path from falling into the error-path close that
         // follows the labelled block.
         return;
      }

      // Reached only through `break failed`, after an `Exception` was logged.
      if (isNotNull(out)) {
         try {
            if (false) {
               throw (IOException)null;
            }
            // Uses its own wrapper cell, distinct from the success-path and `Error`-path closes,
            // though all three link the same (`ObjectOutputStream`)`void` type.
            closeWriterOnError(out);
         } catch (IOException closeEx) {
            reportWriterCloseOnError(closeEx);
            "".length();
            if (-" ".length() < -" ".length()) {
               return;
            }
            return;
         }
         "".length();
         if (" ".length() <= 0) {
            return;
         }
      }

   }

   // Reads the encoded string table out of the source file name
   private static void initEncrypted() {
      // `constants[0]` is 0, so this is the frame of `initEncrypted` itself, and its file name is
      // the source file attribute of this class. If that attribute is absent, `getFileName`
      // returns null, the next line throws, and class initialization fails.
      String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
      // The order of the pieces made here is the order `initStrings` indexes them in, so both must
      // agree.
      encrypted = fileName.substring(fileName.indexOf("") + constants[2], fileName.lastIndexOf("")).split("");
   }

   /**
    * Copies slots of `strings` into `memberNames` in a fixed permutation, then sets up `classes`.
    * It must run after `initStrings`.
    */
   private static void initMemberNames() {
      // The size is `constants[6]`. (0x63^0x64)=7 shifted by 9^0xC=5 gives 224, the sum gives 195,
      // and 224^195=35, which matches the 35 assignments that follow.
      memberNames = new String[constants[6]];
      memberNames[constants[7]] = strings[constants[4]];
      memberNames[constants[8]] = strings[constants[5]];
      memberNames[constants[9]] = strings[constants[9]];
      memberNames[constants[10]] = strings[constants[11]];
      memberNames[constants[12]] = strings[constants[13]];
      memberNames[constants[4]] = strings[constants[8]];
      memberNames[constants[11]] = strings[constants[14]];
      memberNames[constants[15]] = strings[constants[16]];
      memberNames[constants[17]] = strings[constants[18]];
      memberNames[constants[19]] = strings[constants[7]];
      memberNames[constants[2]] = strings[constants[20]];
      memberNames[constants[21]] = strings[constants[22]];
      memberNames[constants[23]] = strings[constants[19]];
      memberNames[constants[0]] = strings[constants[12]];
      memberNames[constants[24]] = strings[constants[15]];
      memberNames[constants[25]] = strings[constants[26]];
      memberNames[constants[16]] = strings[constants[27]];
      memberNames[constants[22]] = strings[constants[28]];
      memberNames[constants[29]] = strings[constants[25]];
      memberNames[constants[27]] = strings[constants[30]];
      memberNames[constants[31]] = strings[constants[17]];
      memberNames[constants[32]] = strings[constants[31]];
      memberNames[constants[28]] = strings[constants[33]];
      memberNames[constants[1]] = strings[constants[10]];
      memberNames[constants[30]] = strings[constants[34]];
      memberNames[constants[26]] = strings[constants[24]];
      memberNames[constants[35]] = strings[constants[35]];
      memberNames[constants[18]] = strings[constants[32]];
      memberNames[constants[5]] = strings[constants[21]];
      memberNames[constants[33]] = strings[constants[23]];
      memberNames[constants[34]] = strings[constants[29]];
      memberNames[constants[14]] = strings[constants[6]];
      memberNames[constants[13]] = strings[constants[36]];
      memberNames[constants[3]] = strings[constants[37]];
      memberNames[constants[20]] = strings[constants[38]];
      // `constants[2]` is 1, so `classes` has one slot and `String.class` goes into index
      // `constants[0]`, which is 0.
      classes = new Class[constants[2]];
      classes[constants[0]] = String.class;
   }

   /**
    * Builds the session file as a child of a directory. The directory comes from
    * `expandPath(strings[1])` and the child name from `format(strings[2], {sessionId})`, so the id
    * is the single format argument.
    */
   private static File getSessionFile(String sessionId) {
      File dir = new File(expandPath(strings[constants[2]]));
      String pattern = strings[constants[1]];
      // `constants[2]` is 1, giving a one-element argument array whose only slot, index 0, holds
      // the id.
      Object[] args = new Object[constants[2]];
      args[constants[0]] = sessionId;
      return new File(dir, format(pattern, args));
   }

   /**
    * Gets or creates the target's set, then adds the mixin. The sets `getMixinsFor` creates are
    * `HashSet`s, so adding an equal mixin twice keeps one entry.
    */
   public void addMixin(TypeReference target, TypeReference mixin) {
      Set<TypeReference> mixins = this.getMixinsFor(target);
      add(mixins, mixin);
      "".length();
   }

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   /**
    * Deserializes a `TargetMap` from the file. It returns null after logging when any `Exception`
    * occurs, including a missing file, corrupt data, a class mismatch or a cast failure.
    */
   private static TargetMap read(File file) {
      // `in` is the stream every close path checks. It stays null when the failure comes before it
      // is built, and the close steps are then skipped.
      ObjectInputStream in = null;
      FileInputStream fileIn = null;

      failed: {
         TargetMap map;
         try {
            try {
               fileIn = new FileInputStream(file);
               in = new ObjectInputStream(fileIn);
               // A file holding some other serialized type fails this cast with
               // `ClassCastException`. The handler below catches it like any read failure, so the
               // result is null.
               map = (TargetMap)readObject(in);
            } catch (Exception ex) {
               // The failure is logged and control jumps to the error-path close, after which the
               // method returns null.
               logReadException(ex);
               break failed;
            }
         } catch (Throwable thrown) {
            if (isNotNull(in)) {
               try {
                  // This throw never runs. It only makes the checked `IOException` catch legal
                  // around a wrapper that declares none.
                  if (false) {
                     throw (IOException)null;
                  }
                  closeAfterReadFailure(in);
               } catch (IOException closeEx) {
                  reportReadCloseFailure(closeEx);
                  // A close failure is reported and then the original throwable is rethrown in its
                  // place.
                  throw thrown;
               }
               "".length();
               if (" ".length() != " ".length()) {
                  return null;
               }
            }
            throw thrown;
         }

         // Success path: `map` is set because `readObject` returned and the cast passed.
         if (isNotNull(in)) {
            try {
               if (false) {
                  throw (IOException)null;
               }
               closeReader(in);
            } catch (IOException closeEx) {
               reportReaderClose(closeEx);
               // Even when closing fails, the map that was already read is returned; the close
               // failure is only reported.
               return map;
            }
            "".length();
            if ((((0xCB ^ 0x86) << " ".length() ^ 137 + 74 - 94 + 76) & (199 + 139 - 159 + 48 ^ (0x6E ^ 0x79) << "   ".length() ^ -" ".length())) != ((0xE1 ^ 0x8E ^ (5 ^ 0x38) << " ".length()) << " ".length() & ((77 + 51 - -36 + 47 ^ (0x27 ^ 0x44) << " ".length()) << " ".length() ^ -" ".length()))) {
               return null;
            }
         }

         return map;
      }

      // Reached after `break failed`. It closes whatever stream was opened before returning null.
      if (isNotNull(in)) {
         try {
            if (false) {
               throw (IOException)null;
            }
            closeReaderOnError(in);
         } catch (IOException closeEx) {
            // A close failure here is reported, and the method still yields null as on every
            // failed read.
            reportReaderCloseOnError(closeEx);
            "".length();
            if (" ".length() < 0) {
               return null;
            }
            return null;
         }
         "".length();
         if (-" ".length() > (" ".length() << "   ".length() & (" ".length() << "   ".length() ^ -" ".length()))) {
            return null;
         }
      }

      return null;
   }

   /**
    * Converts the handle to a reference through `targetReference`, then looks its mixins up
    * through the `mixinsFor` call site.
    */
   public Collection<TypeReference> getMixinsTargeting(TypeHandle target) {
      TypeReference reference = targetReference(target);
      return mixinsFor(this, reference);
   }

   /**
    * Base64-decodes the input, reads the bytes as UTF-8, then XORs each char with the key char at
    * the same position modulo the key length. An empty key makes the modulo divide by zero, and
    * the resulting `ArithmeticException` is not caught here.
    */
   private static String decodeXor(String data, String key) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = 0;
      char[] dataChars = data.toCharArray();
      int length = dataChars.length;
      int i = 0;

      // Example: with a 3-char key, data chars 0, 1, 2, 3 use key chars 0, 1, 2, 0, because
      // `keyIndex % 3` wraps after the third char.
      while(lessThan(i, length)) {
         char c = dataChars[i];
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         // `keyIndex` and `i` advance together, so `keyIndex` always equals the data position.
         ++keyIndex;
         ++i;
         "".length();
         if (((101 ^ 120) & ~(65 ^ 50)) <= 0) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   /**
    * Fills the 40 constants from bit arithmetic on literals. Every other static table is sized and
    * indexed from these values, so none of them may change independently.
    */
   private static void initConstants() {
      constants = new int[40];
      // 0xEF^0xB4 is 0x5B and 0x50^0x0B is also 0x5B, so 0x5B & ~0x5B gives 0.
      constants[0] = (0xEF ^ 0xB4) & ~(0x50 ^ 0xB);
      // 1 shifted left by 1 gives 2. This value is the `opmode` passed to `Cipher.init`, the
      // minimum field-kind boundary in `createCallSite`, and the required field count in
      // `readImports`.
      constants[1] = " ".length() << " ".length();
      // The length of a one-space string is 1, which is used as the size of single-slot arrays and
      // as the member-name part index.
      constants[2] = " ".length();
      constants[3] = "   ".length();
      // 1 << (1 << 1) is 1 << 2, which gives 4. In `createCallSite` this is the kind length that
      // selects a static getter.
      constants[4] = " ".length() << (" ".length() << " ".length());
      // & binds tighter than ^: 9 & ~9 is 0, and 0 ^ (0x56^0x53) is 5. In `createCallSite` this is
      // the kind length that selects an instance setter.
      constants[5] = (8 ^ 1) & ~(0x73 ^ 0x7A) ^ (0x56 ^ 0x53);
      // + binds tighter than <<: 7 << 5 is 224, the sum is 195, and 224 ^ 195 gives 35, the size
      // of `memberNames`.
      constants[6] = (0x63 ^ 0x64) << (9 ^ 0xC) ^ 35 + 36 - 36 + 160;
      constants[7] = (0xC4 ^ 0x9F) << " ".length() ^ 89 + 108 - 188 + 178;
      constants[8] = (0x34 ^ 0x2D) << (" ".length() << " ".length()) ^ (0x1C ^ 0x71);
      constants[9] = "   ".length() << " ".length();
      constants[10] = 0x61 ^ 0x7A;
      constants[11] = 0x8B ^ 0x8C;
      constants[12] = (0x6E ^ 0x2B) << " ".length() ^ 97 + 132 - 125 + 51;
      // 1 << 3 gives 8. `decryptDes` truncates the digest to this many bytes because a DES key is
      // 8 bytes long.
      constants[13] = " ".length() << "   ".length();
      constants[14] = ((0x58 ^ 0x73) << (" ".length() << " ".length()) ^ 121 + 136 - 218 + 130) << " ".length();
      constants[15] = (0xCC ^ 0xC5) << " ".length();
      constants[16] = 0x90 ^ 0x9B;
      constants[17] = "   ".length() << "   ".length();
      constants[18] = "   ".length() << (" ".length() << " ".length());
      constants[19] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[20] = (123 + 165 - 229 + 138 ^ (0xC2 ^ 0xA3) << " ".length()) << " ".length();
      constants[21] = " ".length() << (0xBB ^ 0xBE);
      constants[22] = 0x4C ^ 0x43;
      constants[23] = 0xFA ^ 0xBB ^ "   ".length() << (0x27 ^ 0x22);
      constants[24] = (0x9B ^ 0x9E) << (0x24 ^ 0x21) ^ 77 + 53 - 127 + 186;
      constants[25] = (0xBB ^ 0xB0) << " ".length();
      constants[26] = 0x89 ^ 0x9A;
      constants[27] = (0x46 ^ 0x43) << (" ".length() << " ".length());
      constants[28] = (0x85 ^ 0x94) << "   ".length() ^ 140 + 140 - 200 + 77;
      constants[29] = (0x72 ^ 0x63) << " ".length();
      constants[30] = 168 + 19 - 150 + 150 ^ (0x91 ^ 0xBA) << (" ".length() << " ".length());
      constants[31] = 0x63 ^ 0x7A;
      constants[32] = (0x17 ^ 0x26) << " ".length() ^ (0x67 ^ 0x1A);
      constants[33] = ((0x9D ^ 0xA2) << " ".length() ^ (0x4C ^ 0x3F)) << " ".length();
      constants[34] = (0xE ^ 9) << (" ".length() << " ".length());
      constants[35] = (0x33 ^ 0x3C) << " ".length();
      constants[36] = (0x9C ^ 0x95) << (" ".length() << " ".length());
      constants[37] = 0x3C ^ 0x19;
      constants[38] = ((0xA1 ^ 0x8E) << (" ".length() << " ".length()) ^ 78 + 61 - 107 + 143) << " ".length();
      // 0x7E^0x4D is 51 and (0x57^0x52) << 2 is 20, so 51 ^ 20 gives 39, the size of `strings`.
      constants[39] = 0x7E ^ 0x4D ^ (0x57 ^ 0x52) << (" ".length() << " ".length());
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * Derives the key from the full digest of the key text, Base64-decodes the data, then decrypts
    * it in `opmode` 2, which `Cipher` defines as `DECRYPT_MODE`. Any failure prints the stack
    * trace and returns null, so the `strings` slot being filled is left null.
    */
   private static String decryptCipher(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   // Resolves an encoded member reference into a constant call site
   private static CallSite createCallSite(MethodHandles.Lookup lookup, String name, MethodType type) throws IllegalAccessException, NoSuchMethodException {
      try {
         // The call-site name must be a decimal index into `memberNames`; for example, the name
         // "12" selects `memberNames[12]`. A non-numeric name throws `NumberFormatException`,
         // which the handler below turns into a null result.
         String[] parts = memberNames[Integer.parseInt(name)].split(strings[constants[3]]);
         // Part 0 is the owner class name, loaded with `Class.forName`. A name that cannot be
         // loaded ends in the catch-all handler below.
         Class owner = Class.forName(parts[constants[0]]);
         String memberName = parts[constants[2]];
         MethodHandle handle = null;
         // The length of part 3 picks the lookup. Lengths above 2 mean a field (3 getter, 4 static
         // getter, 5 setter, any other static setter); length 2 means a virtual method, and 0 or 1
         // a static method.
         int kind = parts[constants[3]].length();
         if (!lessOrEqual(kind, constants[1])) {
            // For fields, part 2 is an index into `classes`, and since only index 0 is filled, any
            // other index throws `ArrayIndexOutOfBoundsException`.
            Class fieldType = classes[Integer.parseInt(parts[constants[1]])];
            if (equal(kind, constants[3])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
               "".length();
               if (null != null) {
                  return null;
               }
            } else if (equal(kind, constants[4])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
               "".length();
               if (null != null) {
                  return null;
               }
            } else if (equal(kind, constants[5])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
               "".length();
               if ("   ".length() == 0) {
                  return null;
               }
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         } else {
            // For methods, part 2 is a method descriptor, resolved with this class's loader so the
            // parameter types match classes that loader can see.
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[1]], TargetMap.class.getClassLoader());
            if (equal(kind, constants[1])) {
               handle = lookup.findVirtual(owner, memberName, methodType);
               "".length();
               if (" ".length() << (" ".length() << " ".length()) == 0) {
                  return null;
               }
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }

            "".length();
            if (" ".length() << " ".length() > " ".length() << (" ".length() << " ".length())) {
               return null;
            }
         }

         // A `ConstantCallSite` fixes the target forever, so each linked wrapper keeps calling the
         // same handle.
         return new ConstantCallSite(handle);
      } catch (Exception ex) {
         // Every failure becomes a null result, and a null fails the `CallSite` check in
         // `Linkage.site` if it is passed there.
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * Routed through `sessionIdOf` in cell 29, which links the same (`TargetMap`)`String` type as
    * `sessionPath` but in a cell of its own.
    */
   public String getSessionId() {
      return sessionIdOf(this);
   }

   /**
    * The only constructor that sets the id; `create` and the no-argument constructor both end
    * here.
    */
   private TargetMap(String sessionId) {
      this.sessionId = sessionId;
   }

   /**
    * Reads every line of the file in the charset `defaultCharset()` returns, and registers one
    * pair for each line that splits into exactly two fields.
    */
   public void readImports(File file) throws IOException {
      // A missing file is not an error: the method returns without reading or changing anything.
      if (!isZero(exists(file) ? 1 : 0)) {
         Iterator iterator = iterateImports(readLines(file, defaultCharset()));

         while(isNonZero(hasNextImport(iterator) ? 1 : 0)) {
            String line = (String)nextImport(iterator);
            // The separator is `strings[0]`.
            String[] parts = split(line, strings[constants[0]]);
            // `constants[1]` is 2, so a line that splits into one field or into three or more is
            // skipped silently.
            if (equal(parts.length, constants[1])) {
               // The second field is passed in the first argument position and the first field in
               // the second, matching the (map, target, mixin) order of the `addMixinNames`
               // parameters.
               addMixinNames(this, parts[constants[2]], parts[constants[0]]);
            }

            "".length();
            if ("   ".length() > "   ".length()) {
               return;
            }
         }

      }
   }

   private static boolean lessOrEqual(int left, int right) {
      return left <= right;
   }

   /**
    * Decodes each `strings` slot with one of `decryptDes`, `decodeXor` or `decryptCipher`. The
    * slots are filled in a permuted order that `initMemberNames` and the other readers rely on.
    */
   private static void initStrings() {
      // The size is `constants[39]`, which is 39, so valid slots run from 0 to 38.
      strings = new String[constants[39]];
      // The first five slots take both their data and their key from pieces of `encrypted`, so the
      // split in `initEncrypted` must yield at least as many pieces as the highest index read
      // here.
      strings[constants[0]] = decryptDes(encrypted[constants[0]], encrypted[constants[2]]);
      strings[constants[2]] = decodeXor(encrypted[constants[1]], encrypted[constants[3]]);
      strings[constants[1]] = decryptCipher(encrypted[constants[4]], encrypted[constants[5]]);
      strings[constants[3]] = decodeXor(encrypted[constants[9]], encrypted[constants[11]]);
      strings[constants[4]] = decryptDes(encrypted[constants[13]], encrypted[constants[8]]);
      strings[constants[5]] = decryptCipher("", "");
      strings[constants[9]] = decodeXor("", "");
      strings[constants[11]] = decryptDes("", "");
      strings[constants[13]] = decryptDes("", "");
      strings[constants[8]] = decryptDes("", "");
      strings[constants[14]] = decryptCipher("", "");
      strings[constants[16]] = decryptDes("", "");
      strings[constants[18]] = decryptCipher("", "");
      strings[constants[7]] = decryptDes("", "");
      strings[constants[20]] = decryptDes("", "");
      strings[constants[22]] = decodeXor("", "");
      strings[constants[19]] = decodeXor("", "");
      strings[constants[12]] = decryptCipher("", "");
      strings[constants[15]] = decodeXor("", "");
      strings[constants[26]] = decodeXor("", "");
      strings[constants[27]] = decryptCipher("", "");
      strings[constants[28]] = decryptDes("", "");
      strings[constants[25]] = decryptDes("", "");
      strings[constants[30]] = decodeXor("", "");
      strings[constants[17]] = decryptDes("", "");
      strings[constants[31]] = decryptDes("", "");
      strings[constants[33]] = decryptDes("", "");
      strings[constants[10]] = decryptDes("", "");
      strings[constants[34]] = decryptDes("", "");
      strings[constants[24]] = decryptCipher("", "");
      strings[constants[35]] = decryptDes("", "");
      strings[constants[32]] = decryptDes("", "");
      strings[constants[21]] = decryptDes("", "");
      strings[constants[23]] = decodeXor("", "");
      strings[constants[29]] = decryptCipher("", "");
      strings[constants[6]] = decodeXor("", "");
      strings[constants[36]] = decryptDes("", "");
      strings[constants[37]] = decryptCipher("", "");
      strings[constants[38]] = decryptDes("", "");
      // Dropping the piece table means a second run of this method would fail on the first
      // `encrypted` access, so it must run only once, from the static initializer.
      encrypted = null;
   }

   /**
    * Pulls the target list and the mixin handle out through `targetsOf` and `handleOf`. It then
    * hands both to the static `registerTargets` wrapper, which links the type (`TargetMap`,
    * `List`, `TypeHandle`)`void`.
    */
   public void registerTargets(AnnotatedMixin mixin) {
      registerTargets(this, targetsOf(mixin), handleOf(mixin));
   }

   /**
    * The first handle goes through `mixinReference` and the second through `referenceOfTarget`.
    * Both link the type (`TypeHandle`)`TypeReference`, each in its own cell, before
    * `addMixinReferences` is called.
    */
   public void addMixin(TypeHandle target, TypeHandle mixin) {
      addMixinReferences(this, mixinReference(target), referenceOfTarget(mixin));
   }

   /**
    * A fresh map takes its id from `newSessionId` applied to the `currentTime()` value.
    */
   private TargetMap() {
      this(newSessionId(currentTime()));
   }

   private static String decryptDes(String data, String key) {
      try {
         // The digest is cut to 8 bytes (`constants[13]`) because `SecretKeySpec` for DES needs an
         // 8-byte key; a shorter digest would be zero-padded by `Arrays.copyOf`.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // The same `opmode` 2, `DECRYPT_MODE`, as `decryptCipher`. A failure prints the stack
         // trace and returns null.
         cipher.init(constants[1], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * Get-or-create: a missing target gets a new empty `HashSet` stored under it. Even a lookup
    * therefore adds an entry, and `write` then persists it.
    */
   private Set<TypeReference> getMixinsFor(TypeReference target) {
      // The stored value comes back untyped from the call site and is cast to a raw `Set`. A null
      // result means the target has no entry yet.
      Set<TypeReference> mixins = (Set)getOrNull(this, target);
      if (isNull(mixins)) {
         mixins = new HashSet<>();
         put(this, target, mixins);
         "".length();
      }

      return mixins;
   }

   /**
    * Wraps both names in new `TypeReference`s and passes them to `addMixinNamed`, which links the
    * same (`TargetMap`, `TypeReference`, `TypeReference`)`void` type as `addMixinReferences` but
    * in a separate cell.
    */
   public void addMixin(String target, String mixin) {
      TypeReference targetReference = new TypeReference(target);
      TypeReference mixinReference = new TypeReference(mixin);
      addMixinNamed(this, targetReference, mixinReference);
   }

   /**
    * Wraps the element in a new `TypeHandle` and defers to `mixinsTargeting`, which links the
    * (`TargetMap`, `TypeHandle`)`Collection` type.
    */
   public Collection<TypeReference> getMixinsTargeting(TypeElement target) {
      return mixinsTargeting(this, new TypeHandle(target));
   }

   /**
    * Returns the saved map for `sessionId` when its file exists and can be read. In every other
    * case, including a null id, a missing file or a failed read, it returns a new map with a newly
    * made id.
    */
   public static TargetMap create(String sessionId) {
      File file;
      // A null id skips the file lookup entirely.
      if (isNotNull(sessionId)) {
         file = fileOf(sessionId);
         if (isNonZero(fileExists(file) ? 1 : 0)) {
            // `readMap` may yield null after a logged failure. The null check below then makes
            // `create` fall through to a fresh map instead of returning null.
            TargetMap map = readMap(file);
            if (isNotNull(map)) {
               return map;
            }
         }
      }

      return new TargetMap();
   }

   /**
    * Uses the same get-or-create lookup, so asking about an unknown target also stores an empty
    * set for it. The set is passed through `copyOf` before it is returned.
    */
   public Collection<TypeReference> getMixinsTargeting(TypeReference target) {
      return copyOf(this.getMixinsFor(target));
   }

   /**
    * The pattern repeated by every wrapper below: read the wrapper's own cell, and on first use
    * link a call site through `bootstrapHandle` with a name and exact `MethodType`. Then keep
    * either the site or the `LinkageError` from linking in the cell, and invoke the site's target
    * with `invokeExact`.
    */
   private static Iterator iterateTargets(List list) {
      Linkage linked = Linkage.cells.get(0);
      // A null cell means nothing has been linked yet. Several threads may link at once, and
      // `Linkage.keep` lets only the first stored result survive.
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listIteratorType()), (LinkageError)null);
         } catch (LinkageError error) {
            // The linking failure is stored in place of a site, so every later call rethrows the
            // same error instead of trying to link again.
            linked = Linkage.keep(0, (Object)null, error);
         }
      }

      try {
         // `invokeExact` requires the call to match the linked type exactly, which is why the
         // argument is declared `List` and the result is cast to `Iterator`, exactly as in
         // `listIteratorType`.
         return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         // `Linkage.pass` rethrows the throwable unchanged, checked or not, without wrapping it.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 1 caches a `MethodHandle` rather than a call site: a static method of this class with
    * the `bootstrapType` signature. Every other wrapper reaches its site through this handle, so
    * one failure here breaks all of them.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         String name;
         try {
            name = "";
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(TargetMap.class, name, bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            // Reflective lookup failures are turned into the matching `LinkageError` by
            // `Linkage.failure` so they can be cached and rethrown like any link failure.
            linked = Linkage.keep(1, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * The type (`Lookup`, `String`, `MethodType`)`CallSite` has the same shape as the signature of
    * `createCallSite`.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[3];
      parameters[0] = MethodHandles.Lookup.class;
      parameters[1] = String.class;
      parameters[2] = MethodType.class;
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * Shared by `iterateTargets` and `iterateImports`, which still link separate sites in cells 0
    * and 31.
    */
   private static MethodType listIteratorType() {
      Class[] parameters = new Class[1];
      parameters[0] = List.class;
      return MethodType.methodType(Iterator.class, parameters);
   }

   /**
    * Cell 2. The result is cast to primitive `boolean` because `hasNextType` declares
    * `Boolean.TYPE`, and `invokeExact` would reject a boxed cast.
    */
   private static boolean hasNextMixin(Iterator iterator) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * `Boolean.TYPE` is the primitive `boolean` class, not `java.lang.Boolean`.
    */
   private static MethodType hasNextType() {
      Class[] parameters = new Class[1];
      parameters[0] = Iterator.class;
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 3. The element comes back typed as `Object`, and callers cast it themselves.
    */
   private static Object nextMixin(Iterator iterator) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by `nextMixin` and `nextImport`.
    */
   private static MethodType nextType() {
      Class[] parameters = new Class[1];
      parameters[0] = Iterator.class;
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 4. It returns nothing, so the target is invoked for its effect only.
    */
   private static void registerTarget(TargetMap map, TypeHandle target, TypeHandle mixin) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registerType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(map, target, mixin);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * The parameter order (map, target, mixin) must match the argument order used at the
    * `invokeExact` call, or linking fails with `WrongMethodTypeException` in `Linkage.site`.
    */
   private static MethodType registerType() {
      Class[] parameters = new Class[3];
      parameters[0] = TargetMap.class;
      parameters[1] = TypeHandle.class;
      parameters[2] = TypeHandle.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 5. It links the same (`String`)`File` type as `fileOf` in cell 50, but the two wrappers
    * never share a cell or a call site.
    */
   private static File sessionFile(String sessionId) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fileType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, (Object)null, error);
         }
      }

      try {
         return (File)((CallSite)linked.get()).getTarget().invokeExact(sessionId);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType fileType() {
      Class[] parameters = new Class[1];
      parameters[0] = String.class;
      return MethodType.methodType(File.class, parameters);
   }

   /**
    * Cell 6. `write` uses its result as the input to `sessionFile`.
    */
   private static String sessionPath(TargetMap map) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sessionPathType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(map);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Also used by `sessionIdOf`, since both map a `TargetMap` to a `String`.
    */
   private static MethodType sessionPathType() {
      Class[] parameters = new Class[1];
      parameters[0] = TargetMap.class;
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 7. Used only when `write` is called with `temp` set.
    */
   private static void deleteFile(File file) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", deleteType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(file);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType deleteType() {
      Class[] parameters = new Class[1];
      parameters[0] = File.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 8. The value parameter is declared `Object`, so the map is passed as `Object` to match
    * the linked type exactly.
    */
   private static void writeObject(ObjectOutputStream out, Object value) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writeObjectType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(out, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType writeObjectType() {
      Class[] parameters = new Class[2];
      parameters[0] = ObjectOutputStream.class;
      parameters[1] = Object.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 9. It receives the exception from a failed `write` and returns nothing.
    */
   private static void logWriteException(Exception ex) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", logExceptionType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(ex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by `logWriteException` and `logReadException`.
    */
   private static MethodType logExceptionType() {
      Class[] parameters = new Class[1];
      parameters[0] = Exception.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 10. Used only on the `Error` path of `write`.
    */
   private static void closeAfterFailure(ObjectOutputStream out) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", closeOutputType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(out);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by the three output-close wrappers in cells 10, 12 and 14.
    */
   private static MethodType closeOutputType() {
      Class[] parameters = new Class[1];
      parameters[0] = ObjectOutputStream.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 11. It runs when closing fails on the `Error` path of `write`, just before the original
    * throwable is rethrown.
    */
   private static void reportCloseFailure(IOException ex) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", reportIOType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(ex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by the six close-failure reporters in cells 11, 13, 15, 22, 24 and 26.
    */
   private static MethodType reportIOType() {
      Class[] parameters = new Class[1];
      parameters[0] = IOException.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 12. It is the success-path close in `write`.
    */
   private static void closeWriter(ObjectOutputStream out) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", closeOutputType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(out);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 13. It reports a close failure after a successful write.
    */
   private static void reportWriterClose(IOException ex) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", reportIOType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(ex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 14. It is the close after a logged write `Exception`.
    */
   private static void closeWriterOnError(ObjectOutputStream out) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", closeOutputType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(out);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 15. It reports a close failure on the logged-`Exception` path of `write`.
    */
   private static void reportWriterCloseOnError(IOException ex) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", reportIOType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(ex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 16. `getSessionFile` runs the directory slot of `strings` through it before building the
    * `File`.
    */
   private static String expandPath(String path) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", expandPathType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(path);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType expandPathType() {
      Class[] parameters = new Class[1];
      parameters[0] = String.class;
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 17. The arguments go as one `Object[]` to match `formatType` exactly, not as varargs.
    */
   private static String format(String pattern, Object[] args) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(pattern, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType formatType() {
      Class[] parameters = new Class[2];
      parameters[0] = String.class;
      parameters[1] = Object[].class;
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 18. The boolean result is returned, and `addMixin` ignores it.
    */
   private static boolean add(Set set, Object value) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(set, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType addType() {
      Class[] parameters = new Class[2];
      parameters[0] = Set.class;
      parameters[1] = Object.class;
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 19. The object comes back untyped, and `read` casts it to `TargetMap`.
    */
   private static Object readObject(ObjectInputStream in) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readObjectType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(in);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType readObjectType() {
      Class[] parameters = new Class[1];
      parameters[0] = ObjectInputStream.class;
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 20. It receives the exception from a failed `read`.
    */
   private static void logReadException(Exception ex) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", logExceptionType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(ex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 21. It closes the input stream on the `Error` path of `read`.
    */
   private static void closeAfterReadFailure(ObjectInputStream in) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", closeInputType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(in);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by the three input-close wrappers in cells 21, 23 and 25.
    */
   private static MethodType closeInputType() {
      Class[] parameters = new Class[1];
      parameters[0] = ObjectInputStream.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 22. It runs when closing fails on the `Error` path of `read`, before the original
    * throwable is rethrown.
    */
   private static void reportReadCloseFailure(IOException ex) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", reportIOType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(ex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 23. It is the success-path close in `read`.
    */
   private static void closeReader(ObjectInputStream in) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", closeInputType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(in);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 24. After it reports, `read` still returns the map it already read.
    */
   private static void reportReaderClose(IOException ex) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", reportIOType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(ex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 25. It is the close after a logged read `Exception`.
    */
   private static void closeReaderOnError(ObjectInputStream in) {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", closeInputType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(in);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 26. It reports a close failure on the read path that ends in null.
    */
   private static void reportReaderCloseOnError(IOException ex) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", reportIOType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(ex);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 27. It is the lookup used by `getMixinsTargeting(TypeHandle)`.
    */
   private static Collection mixinsFor(TargetMap map, TypeReference target) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinsForType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, (Object)null, error);
         }
      }

      try {
         return (Collection)((CallSite)linked.get()).getTarget().invokeExact(map, target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType mixinsForType() {
      Class[] parameters = new Class[2];
      parameters[0] = TargetMap.class;
      parameters[1] = TypeReference.class;
      return MethodType.methodType(Collection.class, parameters);
   }

   /**
    * Cell 28. It converts a handle for `getMixinsTargeting(TypeHandle)`.
    */
   private static TypeReference targetReference(TypeHandle handle) {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", referenceType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, (Object)null, error);
         }
      }

      try {
         return (TypeReference)((CallSite)linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Used by `targetReference`, `mixinReference` and `referenceOfTarget` in cells 28, 42 and 43.
    */
   private static MethodType referenceType() {
      Class[] parameters = new Class[1];
      parameters[0] = TypeHandle.class;
      return MethodType.methodType(TypeReference.class, parameters);
   }

   /**
    * Cell 29. It backs `getSessionId`.
    */
   private static String sessionIdOf(TargetMap map) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sessionPathType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(map);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 30. It is the existence check in `readImports`.
    */
   private static boolean exists(File file) {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", existsType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(file);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Used by `exists` and `fileExists`, which are linked separately in cells 30 and 51.
    */
   private static MethodType existsType() {
      Class[] parameters = new Class[1];
      parameters[0] = File.class;
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 31. It iterates the lines of the imports file.
    */
   private static Iterator iterateImports(List list) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listIteratorType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, (Object)null, error);
         }
      }

      try {
         return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 32. The whole file is returned as one `List` before any line is processed.
    */
   private static List readLines(File file, Charset charset) {
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readLinesType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, (Object)null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(file, charset);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType readLinesType() {
      Class[] parameters = new Class[2];
      parameters[0] = File.class;
      parameters[1] = Charset.class;
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * Cell 33. It takes no arguments, so `invokeExact` is called with none.
    */
   private static Charset defaultCharset() {
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", charsetType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(33, (Object)null, error);
         }
      }

      try {
         return (Charset)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * A zero-length parameter array gives the type ()`Charset`.
    */
   private static MethodType charsetType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Charset.class, parameters);
   }

   /**
    * Cell 34. It controls the import loop in `readImports`.
    */
   private static boolean hasNextImport(Iterator iterator) {
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(34, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 35. Each line arrives as `Object`, and `readImports` casts it to `String`.
    */
   private static Object nextImport(Iterator iterator) {
      Linkage linked = Linkage.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(35, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 36. It is the splitter used on each import line, with `strings[0]` as the separator.
    */
   private static String[] split(String value, String separator) {
      Linkage linked = Linkage.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", splitType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(36, (Object)null, error);
         }
      }

      try {
         return (String[])((CallSite)linked.get()).getTarget().invokeExact(value, separator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType splitType() {
      Class[] parameters = new Class[2];
      parameters[0] = String.class;
      parameters[1] = String.class;
      return MethodType.methodType(String[].class, parameters);
   }

   /**
    * Cell 37. It receives the two fields of an import line as plain strings.
    */
   private static void addMixinNames(TargetMap map, String target, String mixin) {
      Linkage linked = Linkage.cells.get(37);
      if (linked == null) {
         try {
            linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addMixinNamesType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(37, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(map, target, mixin);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType addMixinNamesType() {
      Class[] parameters = new Class[3];
      parameters[0] = TargetMap.class;
      parameters[1] = String.class;
      parameters[2] = String.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 38. `registerTargets(AnnotatedMixin)` calls it, and it is separate from the public
    * instance overload taking a `List` and a `TypeHandle`.
    */
   private static void registerTargets(TargetMap map, List targets, TypeHandle mixin) {
      Linkage linked = Linkage.cells.get(38);
      if (linked == null) {
         try {
            linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registerTargetsType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(38, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(map, targets, mixin);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType registerTargetsType() {
      Class[] parameters = new Class[3];
      parameters[0] = TargetMap.class;
      parameters[1] = List.class;
      parameters[2] = TypeHandle.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 39. It gives the list that `registerTargets(AnnotatedMixin)` passes on.
    */
   private static List targetsOf(AnnotatedMixin mixin) {
      Linkage linked = Linkage.cells.get(39);
      if (linked == null) {
         try {
            linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", targetsType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(39, (Object)null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(mixin);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType targetsType() {
      Class[] parameters = new Class[1];
      parameters[0] = AnnotatedMixin.class;
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * Cell 40. It gives the mixin handle registered against every target.
    */
   private static TypeHandle handleOf(AnnotatedMixin mixin) {
      Linkage linked = Linkage.cells.get(40);
      if (linked == null) {
         try {
            linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(40, (Object)null, error);
         }
      }

      try {
         return (TypeHandle)((CallSite)linked.get()).getTarget().invokeExact(mixin);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType handleType() {
      Class[] parameters = new Class[1];
      parameters[0] = AnnotatedMixin.class;
      return MethodType.methodType(TypeHandle.class, parameters);
   }

   /**
    * Cell 41. It is used by `addMixin(TypeHandle, TypeHandle)`.
    */
   private static void addMixinReferences(TargetMap map, TypeReference target, TypeReference mixin) {
      Linkage linked = Linkage.cells.get(41);
      if (linked == null) {
         try {
            linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addMixinType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(41, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(map, target, mixin);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by `addMixinReferences` and `addMixinNamed`.
    */
   private static MethodType addMixinType() {
      Class[] parameters = new Class[3];
      parameters[0] = TargetMap.class;
      parameters[1] = TypeReference.class;
      parameters[2] = TypeReference.class;
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 42. It converts the first handle given to `addMixin(TypeHandle, TypeHandle)`.
    */
   private static TypeReference mixinReference(TypeHandle handle) {
      Linkage linked = Linkage.cells.get(42);
      if (linked == null) {
         try {
            linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", referenceType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(42, (Object)null, error);
         }
      }

      try {
         return (TypeReference)((CallSite)linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 43. It converts the second handle given to `addMixin(TypeHandle, TypeHandle)`.
    */
   private static TypeReference referenceOfTarget(TypeHandle handle) {
      Linkage linked = Linkage.cells.get(43);
      if (linked == null) {
         try {
            linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", referenceType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(43, (Object)null, error);
         }
      }

      try {
         return (TypeReference)((CallSite)linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 44. It takes a primitive `long` and returns the id string a new map stores.
    */
   private static String newSessionId(long time) {
      Linkage linked = Linkage.cells.get(44);
      if (linked == null) {
         try {
            linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sessionIdType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(44, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(time);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * `Long.TYPE` is primitive `long`, so the value from `currentTime` passes without boxing, as
    * `invokeExact` requires.
    */
   private static MethodType sessionIdType() {
      Class[] parameters = new Class[1];
      parameters[0] = Long.TYPE;
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 45. The result is cast to primitive `long` to match `timeType`.
    */
   private static long currentTime() {
      Linkage linked = Linkage.cells.get(45);
      if (linked == null) {
         try {
            linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", timeType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(45, (Object)null, error);
         }
      }

      try {
         return (long)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType timeType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Long.TYPE, parameters);
   }

   /**
    * Cell 46. The key is declared `Object` to match `getOrNullType`, so callers pass a
    * `TypeReference` widened to `Object`.
    */
   private static Object getOrNull(TargetMap map, Object key) {
      Linkage linked = Linkage.cells.get(46);
      if (linked == null) {
         try {
            linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getOrNullType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(46, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(map, key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType getOrNullType() {
      Class[] parameters = new Class[2];
      parameters[0] = TargetMap.class;
      parameters[1] = Object.class;
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 47. It stores a new empty set under a target key, and `getMixinsFor` ignores the
    * returned value.
    */
   private static Object put(TargetMap map, Object key, Object value) {
      Linkage linked = Linkage.cells.get(47);
      if (linked == null) {
         try {
            linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(47, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(map, key, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType putType() {
      Class[] parameters = new Class[3];
      parameters[0] = TargetMap.class;
      parameters[1] = Object.class;
      parameters[2] = Object.class;
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 48. It is used by `addMixin(String, String)`.
    */
   private static void addMixinNamed(TargetMap map, TypeReference target, TypeReference mixin) {
      Linkage linked = Linkage.cells.get(48);
      if (linked == null) {
         try {
            linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addMixinType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(48, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(map, target, mixin);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 49. It is used by `getMixinsTargeting(TypeElement)`.
    */
   private static Collection mixinsTargeting(TargetMap map, TypeHandle target) {
      Linkage linked = Linkage.cells.get(49);
      if (linked == null) {
         try {
            linked = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinsTargetingType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(49, (Object)null, error);
         }
      }

      try {
         return (Collection)((CallSite)linked.get()).getTarget().invokeExact(map, target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType mixinsTargetingType() {
      Class[] parameters = new Class[2];
      parameters[0] = TargetMap.class;
      parameters[1] = TypeHandle.class;
      return MethodType.methodType(Collection.class, parameters);
   }

   /**
    * Cell 50. It maps a session id to the file `create` checks.
    */
   private static File fileOf(String sessionId) {
      Linkage linked = Linkage.cells.get(50);
      if (linked == null) {
         try {
            linked = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fileType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(50, (Object)null, error);
         }
      }

      try {
         return (File)((CallSite)linked.get()).getTarget().invokeExact(sessionId);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 51. `create` skips the read entirely when this reports false.
    */
   private static boolean fileExists(File file) {
      Linkage linked = Linkage.cells.get(51);
      if (linked == null) {
         try {
            linked = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", existsType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(51, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(file);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 52. It returns the deserialized map, which may be null after a failed read.
    */
   private static TargetMap readMap(File file) {
      Linkage linked = Linkage.cells.get(52);
      if (linked == null) {
         try {
            linked = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readMapType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(52, (Object)null, error);
         }
      }

      try {
         return (TargetMap)((CallSite)linked.get()).getTarget().invokeExact(file);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType readMapType() {
      Class[] parameters = new Class[1];
      parameters[0] = File.class;
      return MethodType.methodType(TargetMap.class, parameters);
   }

   /**
    * Cell 53, the highest cell index. Its result is what `getMixinsTargeting(TypeReference)`
    * returns.
    */
   private static Collection copyOf(Collection collection) {
      Linkage linked = Linkage.cells.get(53);
      if (linked == null) {
         try {
            linked = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", copyType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(53, (Object)null, error);
         }
      }

      try {
         return (Collection)((CallSite)linked.get()).getTarget().invokeExact(collection);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType copyType() {
      Class[] parameters = new Class[1];
      parameters[0] = Collection.class;
      return MethodType.methodType(Collection.class, parameters);
   }

   // Lazily linked call sites, one cell per site; a failed link is kept and rethrown on every use
   private static final class Linkage {
      /**
       * Fifty-four cells cover indices 0 through 53, one per wrapper. A new wrapper needs a new
       * index and a larger array.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(54);
      /**
       * The linked site or handle. It is null when linking failed.
       */
      final Object value;
      /**
       * The failure from linking. When this is set, `get` throws it and never returns the value.
       */
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * `compareAndSet` keeps whichever result was stored first. A thread that loses the race
       * drops its own result and returns the stored one, so every thread uses one linkage per
       * cell.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }

      /**
       * Rethrows a cached failure on every call, so a broken call site fails the same way each
       * time it is used.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Invokes the bootstrap with (lookup, name, type) and accepts the result only if it is a
       * `CallSite` whose target type equals `arguments[2]`, the requested `MethodType`.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // A null or non-`CallSite` result becomes `ClassCastException`, which the handler
            // below wraps in `BootstrapMethodError`.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               // A type mismatch is rejected here, at link time, instead of failing later inside
               // `invokeExact`.
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // `Error`s pass through unchanged, so a `LinkageError` keeps its own type and can be
            // cached by the caller.
            throw error;
         } catch (Throwable thrown) {
            // Any other throwable is wrapped in `BootstrapMethodError`, which is a `LinkageError`,
            // so callers that catch `LinkageError` see it.
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Runs a bootstrap whose first parameter is a `Lookup`, then passes its result through
       * `MethodHandles.identity` for the class in `arguments[2]`, which casts it to that type.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // A bootstrap with fewer than two parameters, or whose first parameter is not
            // `Lookup`, is refused with `BootstrapMethodError`.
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

      /**
       * Maps a reflective exception to the matching `LinkageError` subtype so it can be stored in
       * a cell like any other linking failure.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         // A `LinkageError` cause is returned as it is, with no new wrapper.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // The default when no specific type matches, for example when the class is found but
            // the member lookup fails in some other way.
            Object error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            // The new error's cause is the exception's own cause when it has one, and otherwise
            // the exception itself.
            return (LinkageError)error;
         }
      }

      /**
       * `T` is inferred as an unchecked type at each call, so any throwable, checked or not,
       * leaves without being declared. It never returns, and callers write `throw
       * Linkage.pass(...)` so that branch ends there.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
