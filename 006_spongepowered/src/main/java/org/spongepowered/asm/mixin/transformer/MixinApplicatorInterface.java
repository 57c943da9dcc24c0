/*
 * Applies a mixin to an interface target. applyInterfaces adds each mixin interface not yet
 * present to the target class node and its ClassInfo. prepareInjections throws
 * InvalidInterfaceMixinException as soon as any method yields injection info or fails to parse.
 * applyFields logs every field and then hands off to finishApplyFields, while applyInjections and
 * applyInitialisers do nothing. Each outside member access goes through a private static wrapper
 * that links a CallSite once through bootstrap, caches it in its own Linkage cell, and calls it
 * with invokeExact; bootstrap reads owner, name and descriptor from callSpecs, which the static
 * initializer builds from strings decoded out of fragments.
 */
package org.spongepowered.asm.mixin.transformer;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.lib.tree.ClassNode;
import org.spongepowered.asm.lib.tree.FieldNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;
import org.spongepowered.asm.mixin.injection.throwables.InvalidInjectionException;
import org.spongepowered.asm.mixin.transformer.throwables.InvalidInterfaceMixinException;

/**
 * The class declares no instance fields; its static tables are shared by every instance and are
 * filled once, in the order indices, fragments, strings, callSpecs.
 */
class MixinApplicatorInterface extends MixinApplicatorStandard {
   /**
    * Field types a bootstrap spec can name by position; four entries, filled at the end of
    * initCallSpecs.
    */
   private static Class[] parameterTypes;
   /**
    * Per-call-site specs, looked up by the number parsed from a call-site name; 28 slots, each
    * copied from a decoded string.
    */
   private static String[] callSpecs;
   /**
    * Decoded texts: the field log format, the pieces of the error messages, the separator
    * bootstrap splits specs on, and the raw specs later copied into callSpecs.
    */
   private static String[] strings;
   /**
    * Small table of ints used as array positions and sizes everywhere else; it must be filled
    * before any other initializer runs because they all read it.
    */
   private static int[] indices;
   /**
    * Encoded pieces taken from this class's recorded source file name; read only by initStrings,
    * which then sets the field to null.
    */
   private static String[] fragments;

   MixinApplicatorInterface(TargetClassContext context) {
      super(context);
   }

   // The encoded string fragments are carried in the source file name.
   private static void initFragments() {
      // Frame indices[0], which is 0, is the frame of this method itself, because the constructor
      // frames of the Exception are left out of its stack trace; so the file name read is the one
      // recorded for this class.
      StackTraceElement[] stackTrace = (new Exception()).getStackTrace();
      // getFileName returns null when the class carries no source file attribute; the next call
      // would then throw NullPointerException and class initialization would fail.
      String fileName = stackTrace[indices[0]].getFileName();
      int start = fileName.indexOf("");
      int end = fileName.lastIndexOf("");
      fileName = fileName.substring(start + indices[2], end);
      fragments = fileName.split("");
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   // Spec parts: owner class, member name, and either a method descriptor or a field type index;
   // the length of the fourth part selects the kind of handle.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
      try {
         // The call-site name is parsed as a decimal number into callSpecs and that spec is split
         // on strings[4]; a non-numeric name or a number past the table throws and ends in the
         // catch below.
         String[] spec = callSpecs[Integer.parseInt(name)].split(strings[indices[4]]);
         // Class.forName with one argument loads through this class's own loader, the same loader
         // the descriptor parsing below uses, so owner and signature types come from one loader.
         Class<?> owner = Class.forName(spec[indices[0]]);
         String memberName = spec[indices[2]];
         MethodHandle handle = null;
         // kind is the length of spec[3], because indices[1] is 3; with indices[3] equal to 2,
         // lengths 0 to 2 select a method and larger lengths a field. For example length 2 gives
         // findVirtual and length 0 or 1 gives findStatic.
         int kind = spec[indices[1]].length();
         if (isLessOrEqual(kind, indices[3])) {
            // spec[2] holds a JVM method descriptor here; if a type it names cannot be loaded,
            // TypeNotPresentException is thrown and the catch below turns it into a null result.
            MethodType methodType = MethodType.fromMethodDescriptorString(spec[indices[3]], MixinApplicatorInterface.class.getClassLoader());
            if (isEqual(kind, indices[3])) {
               // findVirtual produces a handle whose first parameter is the receiver, so the
               // wrapper's MethodType must list the owner type before the declared parameters.
               handle = lookup.findVirtual(owner, memberName, methodType);
               "".length();
               if (null != null) {
                  return null;
               }
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }

            "".length();
            if ((((0x38 ^ 0x3d) << (" ".length() << (" ".length() << " ".length())) ^ (0x33 ^ 0x44)) << " ".length()
                  & ((26 + 37 - 11 + 95 ^ (2 ^ 0x2f) << (" ".length() << " ".length())) << " ".length()
                  ^ -" ".length())) != 0) {
               return null;
            }
         } else {
            // For fields spec[2] is a decimal position in parameterTypes instead; for example "2"
            // selects List.class, since initCallSpecs stores List at indices[3], which is 2.
            Class fieldType = parameterTypes[Integer.parseInt(spec[indices[3]])];
            // Lengths 3, 4 and 5 (indices[1], indices[4], indices[5]) select instance getter,
            // static getter and instance setter; any other field length falls through to a static
            // setter.
            if (isEqual(kind, indices[1])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
               "".length();
               if (" ".length() << (" ".length() << " ".length()) <= 0) {
                  return null;
               }
            } else if (isEqual(kind, indices[4])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
               "".length();
               if ("   ".length() < 0) {
                  return null;
               }
            } else if (isEqual(kind, indices[5])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
               "".length();
               if (-" ".length() == " ".length() << " ".length()) {
                  return null;
               }
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         // ConstantCallSite fixes the target for good; Linkage.site then checks that its type
         // equals the type the wrapper asked for.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         // Every failure ends here as a null result; Linkage.site rejects null with a
         // ClassCastException wrapped in BootstrapMethodError, which the calling wrapper stores as
         // that cell's permanent error.
         exception.printStackTrace();
         return null;
      }
   }

   @Override
   protected void applyInterfaces(MixinTargetContext mixin) {
      // Walks the Set obtained for this mixin. An interface is added only when nameEquals and
      // interfacesContain both report false, so a name equal to the node's name or one already in
      // its list is skipped, and a repeated name is added at most once.
      Iterator iterator = interfacesIterator(mixinInterfaces(mixin));
      // Booleans are turned into 1 or 0 and tested with isNonZero or isZero; the meaning is
      // unchanged, so the loop runs while hasNext reports true.
      while (isNonZero(interfacesHasNext(iterator) ? 1 : 0)) {
         // The element comes back typed Object from the wrapper; a non-String element would fail
         // on this cast with ClassCastException.
         String iface = (String)interfacesNext(iterator);
         if (isZero(nameEquals(className(targetClassForName(this)), iface) ? 1 : 0)
               && isZero(interfacesContain(classInterfaces(targetClassForContains(this)), iface) ? 1 : 0)) {
            // Adds the name to the node's interface list first and then registers it on the
            // mixin's target ClassInfo, so both records receive the same name.
            addToInterfaces(classInterfacesForAdd(targetClassForAdd(this)), iface);
            "".length();
            addInterface(targetClassInfo(mixin), iface);
         }

         "".length();
         if (" ".length() << (" ".length() << " ".length()) <= 0) {
            return;
         }
      }
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static void initStrings() {
      // Sized by indices[33], which is 33; the slots below are written through indices, but traced
      // through the table they fill positions 0 to 32 in order, each exactly once.
      strings = new String[indices[33]];
      // Each slot uses one of three decoders with text and key taken from fragments; here slot 0
      // decodes fragments[0] with key fragments[1], since indices[0] is 0 and indices[2] is 1.
      strings[indices[0]] = xorDecrypt(fragments[indices[0]], fragments[indices[2]]);
      strings[indices[2]] = xorDecrypt(fragments[indices[3]], fragments[indices[1]]);
      strings[indices[3]] = xorDecrypt(fragments[indices[4]], fragments[indices[5]]);
      // indices[1] is 3, so this fills slot 3, the suffix appended to the parse-failure message in
      // prepareInjections.
      strings[indices[1]] = xorDecrypt(fragments[indices[8]], fragments[indices[10]]);
      // Slot 4 holds the separator bootstrap splits every spec on, so if it decodes to null or to
      // the wrong text, no call site can link.
      strings[indices[4]] = cipherDecrypt(fragments[indices[12]], fragments[indices[11]]);
      strings[indices[5]] = xorDecrypt(fragments[indices[14]], fragments[indices[16]]);
      strings[indices[8]] = xorDecrypt(fragments[indices[17]], fragments[indices[19]]);
      strings[indices[10]] = desDecrypt(fragments[indices[21]], fragments[indices[7]]);
      strings[indices[12]] = cipherDecrypt("", "");
      strings[indices[11]] = cipherDecrypt("", "");
      strings[indices[14]] = xorDecrypt("", "");
      strings[indices[16]] = xorDecrypt("", "");
      strings[indices[17]] = desDecrypt("", "");
      strings[indices[19]] = xorDecrypt("", "");
      strings[indices[21]] = xorDecrypt("", "");
      strings[indices[7]] = cipherDecrypt("", "");
      strings[indices[23]] = xorDecrypt("", "");
      strings[indices[24]] = xorDecrypt("", "");
      strings[indices[15]] = desDecrypt("", "");
      strings[indices[25]] = xorDecrypt("", "");
      strings[indices[26]] = cipherDecrypt("", "");
      strings[indices[27]] = desDecrypt("", "");
      strings[indices[20]] = cipherDecrypt("", "");
      strings[indices[13]] = cipherDecrypt("", "");
      strings[indices[22]] = xorDecrypt("", "");
      strings[indices[9]] = xorDecrypt("", "");
      strings[indices[18]] = cipherDecrypt("", "");
      strings[indices[28]] = desDecrypt("", "");
      strings[indices[6]] = cipherDecrypt("", "");
      strings[indices[29]] = cipherDecrypt("", "");
      strings[indices[30]] = desDecrypt("", "");
      strings[indices[31]] = xorDecrypt("", "");
      strings[indices[32]] = cipherDecrypt("", "");
      // After this only strings is read, so the pieces are released and initStrings cannot be run
      // again.
      fragments = null;
   }

   /**
    * Base64-decodes the input, reads it as UTF-8, then XORs each char with the key's chars in a
    * repeating cycle; with a 3-char key the fifth char (position 4) uses key char 4 % 3 = 1.
    */
   private static String xorDecrypt(String encoded, String key) {
      // Input that is not valid Base64 makes decode throw IllegalArgumentException; nothing here
      // catches it, so it aborts class initialization.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // indices[0] is 0, so keyIndex and position start equal and advance together, holding the
      // same value on every pass.
      int keyIndex = indices[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int position = indices[0];
      while (isLess(position, length)) {
         char current = chars[position];
         // XOR works on UTF-16 chars, so applying the same key a second time gives back the
         // original char.
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         position++;
         "".length();
         if (" ".length() << (" ".length() << " ".length()) < " ".length() << (" ".length() << " ".length())) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   /**
    * Overridden with an empty body, so the inherited injection step does nothing for this
    * applicator.
    */
   @Override
   protected void applyInjections(MixinTargetContext mixin) {
   }

   private static boolean isLessOrEqual(int left, int right) {
      return left <= right;
   }

   @Override
   protected void prepareInjections(MixinTargetContext mixin) {
      // Walks the methods list of the class node obtained for this applicator and stops at the
      // first method that either parses into injection info or fails to parse; an empty list
      // returns normally.
      Iterator iterator = methodsIterator(classMethods(targetClassForMethods(this)));
      while (isNonZero(methodsHasNext(iterator) ? 1 : 0)) {
         MethodNode method = (MethodNode)methodsNext(iterator);

         try {
            // A null result means the method carries no injection, and the loop moves on to the
            // next one.
            InjectionInfo injectInfo = parseInjection(mixin, method);
            if (isNotNull(injectInfo)) {
               // The message is built left to right: the injection info, then strings[1]
               // (indices[2] is 1), then the method name, and it is turned into text by
               // messageToString.
               throw new InvalidInterfaceMixinException(mixin, messageToString(appendMethodName(appendMessage(appendInjection(new StringBuilder(), injectInfo), strings[indices[2]]), methodName(method))));
            }
         } catch (InvalidInjectionException exception) {
            String description;
            // The exception's injection info is read through two separate wrappers, one for this
            // null check and one for the description, and each keeps its own cell.
            if (isNotNull(exceptionInjectionInfo(exception))) {
               description = injectionDescription(exceptionInjectionInfoForDescription(exception));
               "".length();
               if (((0xe ^ 0x5b) & ~(0x67 ^ 0x32)) < 0) {
                  return;
               }
            } else {
               // Falls back to strings[2] (indices[3] is 2) when the exception carries no
               // injection info.
               description = strings[indices[3]];
            }

            // Throws InvalidInterfaceMixinException built from the description followed by
            // strings[3]; the InvalidInjectionException is not passed to it as a cause.
            throw new InvalidInterfaceMixinException(mixin, errorToString(appendSuffix(appendDescription(new StringBuilder(), description), strings[indices[1]])));
         }

         "".length();
         if (null != null) {
            return;
         }

         "".length();
         if (" ".length() > " ".length() << " ".length()) {
            return;
         }
      }
   }

   /**
    * Derives a DES key from a digest of the key text, cut or zero-padded to indices[12] = 8 bytes
    * by Arrays.copyOf, then decrypts the Base64-decoded input and reads the result as UTF-8.
    */
   private static String desDecrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), indices[12]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         // indices[3] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(indices[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Any failure, such as bad padding or bad Base64, is printed and returned as null, so
         // that slot of strings holds null and class initialization goes on.
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Overridden with an empty body, so the inherited initialiser step does nothing for this
    * applicator.
    */
   @Override
   protected void applyInitialisers(MixinTargetContext mixin) {
   }

   private static void initIndices() {
      // Every entry is a constant expression of XORs, shifts and string lengths; for example
      // indices[3] is 1 << 1 = 2 and indices[12] is 1 << 3 = 8.
      indices = new int[34];
      // Has the form x & (x ^ -1) with both sides equal to 60, which is 60 & ~60 = 0.
      indices[0] = ((0x94 ^ 0x9d) << " ".length() ^ (0x5c ^ 0x41)) << (" ".length() << " ".length())
            & ((0x13 ^ 0x24 ^ (0x56 ^ 0x51) << "   ".length()) << (" ".length() << " ".length()) ^ -" ".length());
      indices[1] = "   ".length();
      indices[2] = " ".length();
      indices[3] = " ".length() << " ".length();
      indices[4] = " ".length() << (" ".length() << " ".length());
      indices[5] = 0xc ^ 9;
      // Evaluates to (83 ^ 84) << 2 = 7 << 2 = 28, the length of callSpecs.
      indices[6] = (0x7f ^ 0x2c ^ (0x24 ^ 0x31) << (" ".length() << " ".length()))
            << (" ".length() << " ".length());
      indices[7] = (0xf4 ^ 0xc3) << " ".length() ^ (6 ^ 0x67);
      indices[8] = "   ".length() << " ".length();
      indices[9] = (0x6a ^ 0x2b) << " ".length() ^ 108 + 12 - -15 + 20;
      indices[10] = (0xa3 ^ 0xb2) << (" ".length() << " ".length()) ^ (0xe8 ^ 0xab);
      indices[11] = 8 ^ 1;
      indices[12] = " ".length() << "   ".length();
      indices[13] = 0x92 ^ 0x87 ^ " ".length() << " ".length();
      indices[14] = (0x1a ^ 0x49 ^ (0x14 ^ 0x3f) << " ".length()) << " ".length();
      indices[15] = (0x85 ^ 0x8c) << " ".length();
      indices[16] = " ".length() << (0x1a ^ 0x1f) ^ (0x90 ^ 0xbb);
      indices[17] = "   ".length() << (" ".length() << " ".length());
      indices[18] = (0x54 ^ 0x59) << " ".length();
      indices[19] = 60 + 40 - 79 + 140 ^ (0x3c ^ 0x17) << (" ".length() << " ".length());
      indices[20] = (0x21 ^ 0x2a) << " ".length();
      indices[21] = ((0x8f ^ 0x94) << " ".length() ^ (0x7a ^ 0x4b)) << " ".length();
      indices[22] = "   ".length() << "   ".length();
      indices[23] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      indices[24] = 0x4f ^ 0x5e;
      indices[25] = (0x13 ^ 2) << " ".length() ^ (0xa6 ^ 0x97);
      indices[26] = (14 + 115 - 12 + 82 ^ (0xe3 ^ 0x82) << " ".length()) << (" ".length() << " ".length());
      indices[27] = 0xa9 ^ 0xbc;
      indices[28] = (0x5d ^ 0x32) << " ".length() ^ 138 + 62 - 157 + 154;
      indices[29] = (0x20 ^ 0x37) << (" ".length() << " ".length()) ^ (0x13 ^ 0x52);
      indices[30] = (0x95 ^ 0x9a) << " ".length();
      indices[31] = 0x92 ^ 0x8d;
      indices[32] = " ".length() << (0x6d ^ 0x68);
      // Evaluates to (39 << 1) ^ 111 = 78 ^ 111 = 33, the length of strings.
      indices[33] = (0x5c ^ 0x7b) << " ".length() ^ (0x3e ^ 0x51);
   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   /**
    * Copies strings 5 through 32 into callSpecs in a shuffled order, so spec number n used by
    * bootstrap is the string placed in slot n; for example callSpecs[indices[7]] is slot 15 and
    * gets strings[5]. Traced through indices, every slot 0 to 27 is written once.
    */
   private static void initCallSpecs() {
      callSpecs = new String[indices[6]];
      callSpecs[indices[7]] = strings[indices[5]];
      callSpecs[indices[8]] = strings[indices[8]];
      callSpecs[indices[9]] = strings[indices[10]];
      callSpecs[indices[11]] = strings[indices[12]];
      callSpecs[indices[3]] = strings[indices[11]];
      callSpecs[indices[13]] = strings[indices[14]];
      callSpecs[indices[15]] = strings[indices[16]];
      callSpecs[indices[12]] = strings[indices[17]];
      callSpecs[indices[18]] = strings[indices[19]];
      callSpecs[indices[20]] = strings[indices[21]];
      callSpecs[indices[16]] = strings[indices[7]];
      callSpecs[indices[22]] = strings[indices[23]];
      callSpecs[indices[10]] = strings[indices[24]];
      callSpecs[indices[23]] = strings[indices[15]];
      callSpecs[indices[14]] = strings[indices[25]];
      callSpecs[indices[19]] = strings[indices[26]];
      callSpecs[indices[4]] = strings[indices[27]];
      callSpecs[indices[17]] = strings[indices[20]];
      callSpecs[indices[5]] = strings[indices[13]];
      callSpecs[indices[2]] = strings[indices[22]];
      callSpecs[indices[1]] = strings[indices[9]];
      callSpecs[indices[27]] = strings[indices[18]];
      callSpecs[indices[28]] = strings[indices[28]];
      callSpecs[indices[21]] = strings[indices[6]];
      callSpecs[indices[24]] = strings[indices[29]];
      callSpecs[indices[0]] = strings[indices[30]];
      callSpecs[indices[25]] = strings[indices[31]];
      callSpecs[indices[26]] = strings[indices[32]];
      // Four slots: 0 ClassNode, 1 String, 2 List, 3 Logger, matching the field-type number in a
      // spec.
      parameterTypes = new Class[indices[4]];
      parameterTypes[indices[2]] = String.class;
      parameterTypes[indices[1]] = Logger.class;
      parameterTypes[indices[0]] = ClassNode.class;
      parameterTypes[indices[3]] = List.class;
   }

   @Override
   protected void applyFields(MixinTargetContext mixin) {
      // Logs one line per entry of the Set obtained for the mixin, then calls finishApplyFields
      // once after the loop; an empty set logs nothing but still reaches that call.
      Iterator iterator = fieldsIterator(mixinFields(mixin));
      while (isNonZero(fieldsHasNext(iterator) ? 1 : 0)) {
         Map.Entry<FieldNode, ClassInfo.Field> entry = (Map.Entry)fieldsNext(iterator);
         // Only the entry's key, a FieldNode, is read; the ClassInfo.Field value is not used here.
         FieldNode field = (FieldNode)entryKey(entry);
         Logger logger = applicatorLogger(this);
         // strings[0] is the log format, filled with the three arguments below.
         String message = strings[indices[0]];
         // indices[1] is 3, giving slots 0, 1 and 2 (indices[0], indices[2], indices[3]) for name,
         // descriptor and mixin.
         Object[] arguments = new Object[indices[1]];
         arguments[indices[0]] = fieldName(field);
         arguments[indices[2]] = fieldDesc(field);
         arguments[indices[3]] = mixin;
         logField(logger, message, arguments);
         "".length();
         if (-"  ".length() >= 0) {
            return;
         }
      }

      // Runs once after the whole loop, so every field has been logged before this call.
      finishApplyFields(this, mixin);
   }

   /**
    * Same steps as desDecrypt except that the whole digest becomes the key, with no copy to a
    * fixed length; failures are likewise printed and returned as null.
    */
   private static String cipherDecrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(indices[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Cell 0. If the cell is empty, links a site of type (Set)Iterator and stores either the site
    * or the LinkageError, then invokes it. Two racing threads may both link, but keep installs
    * only the first result and both use that one.
    */
   private static Iterator interfacesIterator(Set set) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setIteratorType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, (Object)null, error);
         }
      }

      try {
         // invokeExact demands the exact static signature, so the argument must stay typed Set and
         // the result be cast to Iterator; changing either makes the call throw
         // WrongMethodTypeException.
         return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(set);
      } catch (Throwable thrown) {
         // pass rethrows whatever the target threw, checked or not, without wrapping it.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 1 holds the handle of bootstrap, which every other cell links through. If that lookup
    * failed, get rethrows the stored LinkageError to any wrapper still linking, and that wrapper
    * stores the same error in its own cell.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(MixinApplicatorInterface.class, "", bootstrapType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures are turned into the matching LinkageError by failure so they can
            // be stored like any other.
            linked = Linkage.keep(1, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object)null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * (Lookup, String, MethodType)CallSite, the shape bootstrap is declared with; findStatic fails
    * if the two differ.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * Shared by cells 0 and 33.
    */
   private static MethodType setIteratorType() {
      Class<?>[] parameters = new Class<?>[]{Set.class};
      return MethodType.methodType(Iterator.class, parameters);
   }

   /**
    * Cell 2; yields the Set that applyInterfaces walks, with the same (MixinTargetContext)Set type
    * as cell 34.
    */
   private static Set mixinInterfaces(MixinTargetContext context) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", contextSetType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (Object)null, error);
         }
      }

      try {
         return (Set)((CallSite)linked.get()).getTarget().invokeExact(context);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType contextSetType() {
      Class<?>[] parameters = new Class<?>[]{MixinTargetContext.class};
      return MethodType.methodType(Set.class, parameters);
   }

   /**
    * Cell 3; the (boolean) cast on the result is required by invokeExact, which would reject
    * Object or Boolean.
    */
   private static boolean interfacesHasNext(Iterator iterator) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Boolean.TYPE is primitive boolean, matching the (boolean) casts in the hasNext wrappers.
    */
   private static MethodType hasNextType() {
      Class<?>[] parameters = new Class<?>[]{Iterator.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 4; the result is typed Object to match nextType, and applyInterfaces casts it to String.
    */
   private static Object interfacesNext(Iterator iterator) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType nextType() {
      Class<?>[] parameters = new Class<?>[]{Iterator.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 5; arguments go in (String, Object) order, as equalsType states.
    */
   private static boolean nameEquals(String name, Object other) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(name, other);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType equalsType() {
      Class<?>[] parameters = new Class<?>[]{String.class, Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 6; takes a ClassNode and returns a String.
    */
   private static String className(ClassNode classNode) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classNodeStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(classNode);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType classNodeStringType() {
      Class<?>[] parameters = new Class<?>[]{ClassNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cells 7, 10, 13 and 18 share targetClassType but link separately, since each site keeps its
    * own spec.
    */
   private static ClassNode targetClassForName(MixinApplicatorInterface applicator) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", targetClassType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, (Object)null, error);
         }
      }

      try {
         return (ClassNode)((CallSite)linked.get()).getTarget().invokeExact(applicator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * The applicator itself is the only argument.
    */
   private static MethodType targetClassType() {
      Class<?>[] parameters = new Class<?>[]{MixinApplicatorInterface.class};
      return MethodType.methodType(ClassNode.class, parameters);
   }

   /**
    * Cell 8; listObjectBooleanType is shared with cell 11.
    */
   private static boolean interfacesContain(List list, Object value) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listObjectBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(list, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType listObjectBooleanType() {
      Class<?>[] parameters = new Class<?>[]{List.class, Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 9; classNodeListType is shared by cells 9, 12 and 17.
    */
   private static List classInterfaces(ClassNode classNode) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classNodeListType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, (Object)null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(classNode);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType classNodeListType() {
      Class<?>[] parameters = new Class<?>[]{ClassNode.class};
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * Cell 10; supplies the node whose list interfacesContain checks.
    */
   private static ClassNode targetClassForContains(MixinApplicatorInterface applicator) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", targetClassType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, (Object)null, error);
         }
      }

      try {
         return (ClassNode)((CallSite)linked.get()).getTarget().invokeExact(applicator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 11; applyInterfaces ignores the boolean it returns.
    */
   private static boolean addToInterfaces(List list, Object value) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listObjectBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(list, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 12; supplies the list that addToInterfaces writes into.
    */
   private static List classInterfacesForAdd(ClassNode classNode) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classNodeListType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, (Object)null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(classNode);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 13; supplies the node for classInterfacesForAdd.
    */
   private static ClassNode targetClassForAdd(MixinApplicatorInterface applicator) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", targetClassType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, (Object)null, error);
         }
      }

      try {
         return (ClassNode)((CallSite)linked.get()).getTarget().invokeExact(applicator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 14; the target returns void, so invokeExact is called as a statement and nothing is
    * cast.
    */
   private static void addInterface(ClassInfo classInfo, String iface) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addInterfaceType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(classInfo, iface);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Void.TYPE is primitive void, matching the statement-form call in addInterface.
    */
   private static MethodType addInterfaceType() {
      Class<?>[] parameters = new Class<?>[]{ClassInfo.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 15; maps the mixin context to the ClassInfo that addInterface updates.
    */
   private static ClassInfo targetClassInfo(MixinTargetContext context) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classInfoType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, (Object)null, error);
         }
      }

      try {
         return (ClassInfo)((CallSite)linked.get()).getTarget().invokeExact(context);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType classInfoType() {
      Class<?>[] parameters = new Class<?>[]{MixinTargetContext.class};
      return MethodType.methodType(ClassInfo.class, parameters);
   }

   /**
    * Cell 16; its type is (List)Iterator, distinct from the (Set)Iterator of cells 0 and 33.
    */
   private static Iterator methodsIterator(List list) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listIteratorType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, (Object)null, error);
         }
      }

      try {
         return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType listIteratorType() {
      Class<?>[] parameters = new Class<?>[]{List.class};
      return MethodType.methodType(Iterator.class, parameters);
   }

   /**
    * Cell 17; supplies the method list prepareInjections walks.
    */
   private static List classMethods(ClassNode classNode) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classNodeListType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, (Object)null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(classNode);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 18; supplies the node for classMethods.
    */
   private static ClassNode targetClassForMethods(MixinApplicatorInterface applicator) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", targetClassType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, (Object)null, error);
         }
      }

      try {
         return (ClassNode)((CallSite)linked.get()).getTarget().invokeExact(applicator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 19; drives the method loop in prepareInjections.
    */
   private static boolean methodsHasNext(Iterator iterator) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 20; prepareInjections casts the result to MethodNode.
    */
   private static Object methodsNext(Iterator iterator) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 21; an InvalidInjectionException thrown by the target reaches the catch in
    * prepareInjections unchanged, through pass.
    */
   private static InjectionInfo parseInjection(MixinTargetContext context, MethodNode method) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", parseInjectionType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, (Object)null, error);
         }
      }

      try {
         return (InjectionInfo)((CallSite)linked.get()).getTarget().invokeExact(context, method);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType parseInjectionType() {
      Class<?>[] parameters = new Class<?>[]{MixinTargetContext.class, MethodNode.class};
      return MethodType.methodType(InjectionInfo.class, parameters);
   }

   /**
    * Cell 22; toStringType is shared with cell 30.
    */
   private static String messageToString(StringBuilder builder) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType toStringType() {
      Class<?>[] parameters = new Class<?>[]{StringBuilder.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 23; appendStringType is shared by cells 23, 24, 31 and 32.
    */
   private static StringBuilder appendMethodName(StringBuilder builder, String text) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, (Object)null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType appendStringType() {
      Class<?>[] parameters = new Class<?>[]{StringBuilder.class, String.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   /**
    * Cell 24; appends strings[1] between the injection info and the method name.
    */
   private static StringBuilder appendMessage(StringBuilder builder, String text) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, (Object)null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 25; the value is typed Object so that an InjectionInfo fits appendObjectType.
    */
   private static StringBuilder appendInjection(StringBuilder builder, Object value) {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, (Object)null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType appendObjectType() {
      Class<?>[] parameters = new Class<?>[]{StringBuilder.class, Object.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   /**
    * Cell 26; supplies the method name at the end of the error message.
    */
   private static String methodName(MethodNode method) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodNodeStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(method);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType methodNodeStringType() {
      Class<?>[] parameters = new Class<?>[]{MethodNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 27; cell 29 has the same type but is linked on its own.
    */
   private static InjectionInfo exceptionInjectionInfo(InvalidInjectionException exception) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", exceptionInfoType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, (Object)null, error);
         }
      }

      try {
         return (InjectionInfo)((CallSite)linked.get()).getTarget().invokeExact(exception);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType exceptionInfoType() {
      Class<?>[] parameters = new Class<?>[]{InvalidInjectionException.class};
      return MethodType.methodType(InjectionInfo.class, parameters);
   }

   /**
    * Cell 28; supplies the text used as the description when the exception carries injection info.
    */
   private static String injectionDescription(InjectionInfo injectInfo) {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", injectionStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(injectInfo);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType injectionStringType() {
      Class<?>[] parameters = new Class<?>[]{InjectionInfo.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 29; read only after cell 27 has reported non-null.
    */
   private static InjectionInfo exceptionInjectionInfoForDescription(InvalidInjectionException exception) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", exceptionInfoType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, (Object)null, error);
         }
      }

      try {
         return (InjectionInfo)((CallSite)linked.get()).getTarget().invokeExact(exception);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 30; turns the parse-failure message into a String.
    */
   private static String errorToString(StringBuilder builder) {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 31; appends strings[3] after the description.
    */
   private static StringBuilder appendSuffix(StringBuilder builder, String text) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, (Object)null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 32; starts the parse-failure message with the description.
    */
   private static StringBuilder appendDescription(StringBuilder builder, String text) {
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, (Object)null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 33; same type as cell 0 but walks the field set.
    */
   private static Iterator fieldsIterator(Set set) {
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setIteratorType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(33, (Object)null, error);
         }
      }

      try {
         return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(set);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 34; yields the Set whose entries applyFields logs.
    */
   private static Set mixinFields(MixinTargetContext context) {
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", contextSetType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(34, (Object)null, error);
         }
      }

      try {
         return (Set)((CallSite)linked.get()).getTarget().invokeExact(context);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 35; drives the field loop.
    */
   private static boolean fieldsHasNext(Iterator iterator) {
      Linkage linked = Linkage.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(35, (Object)null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 36; applyFields casts the result to Map.Entry.
    */
   private static Object fieldsNext(Iterator iterator) {
      Linkage linked = Linkage.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(36, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 37; of type (Map.Entry)Object, returning the key that applyFields casts to FieldNode.
    */
   private static Object entryKey(Map.Entry entry) {
      Linkage linked = Linkage.cells.get(37);
      if (linked == null) {
         try {
            linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", entryKeyType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(37, (Object)null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(entry);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType entryKeyType() {
      Class<?>[] parameters = new Class<?>[]{Map.Entry.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 38; maps the applicator to the Logger used for each field line.
    */
   private static Logger applicatorLogger(MixinApplicatorInterface applicator) {
      Linkage linked = Linkage.cells.get(38);
      if (linked == null) {
         try {
            linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", loggerType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(38, (Object)null, error);
         }
      }

      try {
         return (Logger)((CallSite)linked.get()).getTarget().invokeExact(applicator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType loggerType() {
      Class<?>[] parameters = new Class<?>[]{MixinApplicatorInterface.class};
      return MethodType.methodType(Logger.class, parameters);
   }

   /**
    * Cells 39 and 40 share fieldNodeStringType but link separately.
    */
   private static String fieldName(FieldNode field) {
      Linkage linked = Linkage.cells.get(39);
      if (linked == null) {
         try {
            linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldNodeStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(39, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(field);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType fieldNodeStringType() {
      Class<?>[] parameters = new Class<?>[]{FieldNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 40; supplies the second log argument.
    */
   private static String fieldDesc(FieldNode field) {
      Linkage linked = Linkage.cells.get(40);
      if (linked == null) {
         try {
            linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldNodeStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(40, (Object)null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(field);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 41; the argument array is passed as a single Object[] value, matching logType, and is
    * not spread out as separate arguments.
    */
   private static void logField(Logger logger, String message, Object[] arguments) {
      Linkage linked = Linkage.cells.get(41);
      if (linked == null) {
         try {
            linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", logType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(41, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(logger, message, arguments);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (Logger, String, Object[])void, the exact shape logField invokes.
    */
   private static MethodType logType() {
      Class<?>[] parameters = new Class<?>[]{Logger.class, String.class, Object[].class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 42, the last of the 43 cells.
    */
   private static void finishApplyFields(MixinApplicatorInterface applicator, MixinTargetContext mixin) {
      Linkage linked = Linkage.cells.get(42);
      if (linked == null) {
         try {
            linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", applyFieldsType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(42, (Object)null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(applicator, mixin);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType applyFieldsType() {
      Class<?>[] parameters = new Class<?>[]{MixinApplicatorInterface.class, MixinTargetContext.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   static {
      // indices comes first since each later step reads it; fragments then feed strings, and
      // strings feed callSpecs and must be complete before it runs.
      initIndices();
      initFragments();
      // An exception escaping this step or initFragments leaves the class failing with
      // ExceptionInInitializerError on every later use.
      initStrings();
      initCallSpecs();
   }

   // Lazily links each call site once and caches it, or the linkage error, in its own cell.
   private static final class Linkage {
      /**
       * 43 cells, 0 to 42. Cell 1 holds the bootstrap handle and each other cell belongs to
       * exactly one wrapper, so a new wrapper needs an unused index and a larger array.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(43);
      /**
       * A CallSite or MethodHandle on success; null whenever error is set.
       */
      final Object value;
      /**
       * Set only when linking failed; get then throws it instead of returning value.
       */
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet installs only while the cell is still null, so the first result wins;
       * reading the cell back gives every racing caller that same winner rather than its own
       * attempt.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, (Linkage)null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * A failed link is reported again on each use by rethrowing the same LinkageError instance;
       * nothing retries the link.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments are (lookup, name, type), so arguments[2] is the MethodType the wrapper expects.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // A bootstrap that returned null, as bootstrap does on any failure, ends up in this
            // branch.
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through unchanged; any other throwable, including the ClassCastException
            // and WrongMethodTypeException above, is wrapped in BootstrapMethodError, which is a
            // LinkageError that the wrappers store.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            // Accepts only a bootstrap with at least two parameters whose first is Lookup;
            // otherwise throws BootstrapMethodError with no cause.
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               // The result goes through identity of the class in arguments[2], which converts it
               // to that type and throws if it does not fit.
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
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
         // An existing LinkageError cause is returned as it is. Otherwise IllegalAccessException,
         // NoSuchMethodException and NoSuchFieldException map to their Error counterparts, and any
         // other kind becomes IncompatibleClassChangeError.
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

            // The cause is the underlying cause when one exists, else the exception itself, so the
            // reflective failure's stack is kept.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so the throwable is rethrown as it is, checked or not; the
         // RuntimeException return type only lets callers write throw pass(...), and the method
         // never returns.
         throw (T)thrown;
      }
   }
}
