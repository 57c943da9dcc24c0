/*
 * Message holds a diagnostic kind and text, plus an optional element, annotation mirror and
 * annotation value, and sendTo reports them to an annotation-processing Messager. sendTo picks the
 * longest argument list whose trailing values are set. The kind and text writes, every getter and
 * every Messager call go through call sites that are linked lazily: each private helper owns one
 * cell in Linkage, asks bootstrap for a CallSite of an exact MethodType, and invokes its target.
 * bootstrap resolves members from the names table, which the static initializer builds from
 * strings decrypted with key material taken from this class's recorded source file name. The four
 * initializers must run in their written order, because each reads tables filled by the previous
 * ones.
 */
package org.spongepowered.tools.obfuscation.struct;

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

import javax.annotation.processing.Messager;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.tools.Diagnostic;

import org.spongepowered.tools.obfuscation.mirror.AnnotationHandle;

public class Message {
   /**
    * Field-type table used by bootstrap for field handles, indexed by the number in the last part
    * of a names entry: 0 Kind, 1 CharSequence, 2 AnnotationMirror, 3 Element, 4 AnnotationValue.
    */
   private static Class[] classes;
   /**
    * Member entries read by bootstrap; each entry is split into owner class, member name, kind
    * marker and descriptor or field-type index.
    */
   private static String[] names;
   /**
    * The three final fields are assigned directly in the constructor. kind and msg are not final,
    * and the constructor writes them through call sites.
    */
   private final Element element;
   /**
    * Decrypted strings. Entry 0 is never copied into names and is kept as the separator that
    * bootstrap splits entries on; entries 1 to 12 are copied into names.
    */
   private static String[] strings;
   private CharSequence msg;
   private final AnnotationMirror annotation;
   private Diagnostic.Kind kind;
   private final AnnotationValue value;
   /**
    * Index table holding each of 0..13 exactly once, so each literal index in the initializers is
    * replaced by a lookup; for example constants[2] is 3 and constants[3] is 2.
    */
   private static int[] constants;
   /**
    * Key and ciphertext parts split from the file name; initStrings sets this to null once it has
    * used them.
    */
   private static String[] keys;

   static {
      // Order matters: constants is read by all later steps, initKeys fills keys for initStrings,
      // and initNames copies from strings.
      initConstants();
      initKeys();
      initStrings();
      initNames();
   }

   /**
    * Plain null test used by sendTo to choose the Messager overload.
    */
   private static boolean isNotNull(Object object) {
      boolean result;
      if (object != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private static void initStrings() {
      // Length is constants[13] = 13, and the thirteen writes below use indices
      // 0,1,2,3,4,5,6,7,8,9,10,11,12 once each, so every slot is assigned, possibly with null when
      // a decrypt fails.
      strings = new String[constants[13]];
      // The first four entries read keys[0] through keys[7], so the split file name must yield at
      // least eight parts or an ArrayIndexOutOfBoundsException fails class initialization.
      strings[constants[0]] = decryptDes(keys[constants[0]], keys[constants[1]]);
      strings[constants[1]] = decryptDes(keys[constants[3]], keys[constants[2]]);
      strings[constants[3]] = decryptBlock(keys[constants[4]], keys[constants[5]]);
      strings[constants[2]] = decryptDes(keys[constants[7]], keys[constants[9]]);
      strings[constants[4]] = decryptXor("", "");
      strings[constants[5]] = decryptBlock("", "");
      strings[constants[7]] = decryptDes("", "");
      strings[constants[9]] = decryptDes("", "");
      strings[constants[10]] = decryptBlock("", "");
      strings[constants[12]] = decryptXor("", "");
      strings[constants[8]] = decryptXor("", "");
      strings[constants[11]] = decryptXor("", "");
      strings[constants[6]] = decryptDes("", "");
      // The key parts are dropped here, so the decrypt methods have no input left to use after
      // class initialization.
      keys = null;
   }

   private static void initNames() {
      // Length constants[6] = 12; the twelve writes use indices 0 to 11 once each and copy strings
      // 1 to 12 in a permuted order, for example names[3] = strings[1].
      names = new String[constants[6]];
      names[constants[2]] = strings[constants[1]];
      names[constants[7]] = strings[constants[3]];
      names[constants[8]] = strings[constants[2]];
      names[constants[9]] = strings[constants[4]];
      names[constants[10]] = strings[constants[5]];
      names[constants[3]] = strings[constants[7]];
      names[constants[11]] = strings[constants[9]];
      names[constants[5]] = strings[constants[10]];
      names[constants[0]] = strings[constants[12]];
      names[constants[12]] = strings[constants[8]];
      names[constants[4]] = strings[constants[11]];
      names[constants[1]] = strings[constants[6]];
      // Five slots, and the indices constants[2..4], constants[0] and constants[1] resolve to 3,
      // 2, 4, 0 and 1, so every slot gets a class.
      classes = new Class[constants[5]];
      classes[constants[2]] = AnnotationMirror.class;
      classes[constants[3]] = Element.class;
      classes[constants[4]] = AnnotationValue.class;
      classes[constants[0]] = Diagnostic.Kind.class;
      classes[constants[1]] = CharSequence.class;
   }

   // The key material is taken from the source file name recorded in the current stack frame.
   private static void initKeys() {
      // Frame index constants[0] = 0 is the frame of initKeys itself, so the name is this class's
      // recorded source file. If no name was recorded, getFileName returns null and class
      // initialization fails with a NullPointerException.
      String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
      // The part between the first and last delimiter is kept; indexOf + constants[1] skips the
      // delimiter's first character, and the remainder is split into the key table.
      keys = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
   }

   private static String decryptBlock(String data, String key) {
      try {
         // The key is a message digest of the UTF-8 key text, used whole as the secret key bytes.
         SecretKeySpec secretKey = new SecretKeySpec(
            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
            ""
         );
         Cipher cipher = Cipher.getInstance("");
         // constants[3] is 2, which is Cipher.DECRYPT_MODE.
         cipher.init(constants[3], secretKey);
         // data is Base64 text; it is decoded, decrypted and read back as UTF-8.
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         // Any failure is printed and returns null, so an entry in strings and in names can be
         // null without stopping class initialization.
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String data, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(
            Arrays.copyOf(
               MessageDigest.getInstance("")
                  .digest(key.getBytes(StandardCharsets.UTF_8)),
               constants[10]
            ),
            "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         // Same DECRYPT_MODE value (2) as decryptBlock.
         cipher.init(constants[3], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptXor(String data, String key) {
      StringBuilder builder = new StringBuilder();
      // data is Base64-decoded to UTF-8 text first, and the XOR runs on its chars, not its bytes.
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] dataChars = data.toCharArray();
      int length = dataChars.length;
      int index = constants[0];

      // Each data char is XORed with the key char at keyIndex modulo the key length, so the key
      // repeats. With a three-char key, data index 4 uses keyChars[1]. An empty key with non-empty
      // data throws ArithmeticException from the modulo, and this method does not catch it.
      while (isLessThan(index, length)) {
         char current = dataChars[index];
         char decoded = (char)(current ^ keyChars[keyIndex++ % keyChars.length]);
         builder.append(decoded);
         ++index;
      }

      return String.valueOf(builder);
   }

   /**
    * Integer comparisons used by bootstrap to select the lookup kind from the marker length.
    */
   private static boolean isEqual(int left, int right) {
      boolean result;
      if (left == right) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private static boolean isLessOrEqual(int left, int right) {
      boolean result;
      if (left <= right) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   private static void initConstants() {
      // Fourteen slots, each given a distinct value from 0 to 13; the order of values is what the
      // other initializers index by.
      constants = new int[14];
      constants[0] = 0;
      constants[1] = 1;
      constants[2] = 3;
      constants[3] = 2;
      constants[4] = 4;
      constants[5] = 5;
      constants[6] = 12;
      constants[7] = 6;
      constants[8] = 10;
      constants[9] = 7;
      constants[10] = 8;
      constants[11] = 11;
      constants[12] = 9;
      constants[13] = 13;
   }

   /**
    * Loop bound test for decryptXor.
    */
   private static boolean isLessThan(int left, int right) {
      boolean result;
      if (left < right) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * The shorter constructors pass null for each missing part. That null later makes sendTo choose
    * a shorter Messager call.
    */
   public Message(Diagnostic.Kind kind, CharSequence msg) {
      this(kind, msg, null, (AnnotationMirror)null, null);
   }

   public Message(Diagnostic.Kind kind, CharSequence msg, Element element) {
      this(kind, msg, element, (AnnotationMirror)null, null);
   }

   public Message(Diagnostic.Kind kind, CharSequence msg, Element element, AnnotationHandle annotation) {
      // The handle is turned into a mirror through the call site in cell 27, typed
      // (AnnotationHandle)AnnotationMirror.
      this(kind, msg, element, resolveHandleAnnotation(annotation), null);
   }

   public Message(Diagnostic.Kind kind, CharSequence msg, Element element, AnnotationMirror annotation) {
      this(kind, msg, element, annotation, null);
   }

   public Message(Diagnostic.Kind kind, CharSequence msg, Element element, AnnotationHandle annotation, AnnotationValue value) {
      // Same conversion as the four-argument handle constructor, but through its own cell (3), so
      // the two constructors link separately.
      this(kind, msg, element, resolveAnnotation(annotation), value);
   }

   public Message(Diagnostic.Kind kind, CharSequence msg, Element element, AnnotationMirror annotation, AnnotationValue value) {
      // kind and msg are written through call sites typed (Message, Kind)void and (Message,
      // CharSequence)void, in cells 28 and 29. These cells are not the ones setKind and setMsg
      // use, so each path is linked on its first use.
      initKindCall(this, kind);
      initMsgCall(this, msg);
      this.element = element;
      this.annotation = annotation;
      this.value = value;
   }

   /**
    * Returns this for chaining; the write goes through the call site in cell 0.
    */
   public Message setMsg(CharSequence msg) {
      setMsgCall(this, msg);
      return this;
   }

   public Message setKind(Diagnostic.Kind kind) {
      setKindCall(this, kind);
      return this;
   }

   /**
    * Each getter links and invokes its own call site, for example cell 30 for the kind. Its result
    * is whatever the resolved member returns.
    */
   public Diagnostic.Kind getKind() {
      return kindGetterCall(this);
   }

   public CharSequence getMsg() {
      return msgGetterCall(this);
   }

   public Element getElement() {
      return elementGetterCall(this);
   }

   public AnnotationMirror getAnnotation() {
      return annotationGetterCall(this);
   }

   public AnnotationValue getValue() {
      return valueGetterCall(this);
   }

   public Message sendTo(Messager messager) {
      // Value present selects the six-argument call, then annotation the five-argument call, then
      // element the four-argument call, else the basic one. A set annotation with a null value
      // therefore goes out without the value. Each null check and each argument read uses its own
      // call site, and the chosen branch reads the values again.
      if (isNotNull(getValueCall(this))) {
         sendFullCall(messager, getKindCall(this), getMsgCall(this), getElementCall(this), getAnnotationCall(this), getValueForFullCall(this));
      } else if (isNotNull(getAnnotationCheckCall(this))) {
         sendNoValueCall(messager, getKindForNoValueCall(this), getMsgForNoValueCall(this), getElementForNoValueCall(this),
            getAnnotationForNoValueCall(this));
      } else if (isNotNull(getElementCheckCall(this))) {
         sendNoAnnotationCall(messager, getKindForNoAnnotationCall(this), getMsgForNoAnnotationCall(this), getElementForNoAnnotationCall(this));
      } else {
         sendBasicCall(messager, getKindForBasicCall(this), getMsgForBasicCall(this));
      }

      // Returns this so a caller can build, send and keep the message in one expression.
      return this;
   }

   // Bootstrap for the dynamic call sites: the site name indexes the member table, whose entry holds
   // owner class, member name, a kind marker whose length selects the lookup, and a descriptor or field type index.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String siteName, MethodType siteType)
         throws IllegalAccessException, NoSuchMethodException {
      try {
         // Integer.parseInt throws on a site name that is not a number; that exception, like every
         // other failure here, falls to the catch below. The separator from strings[0] is treated
         // as a regular expression by String.split.
         String[] parts = names[Integer.parseInt(siteName)].split(strings[constants[0]]);
         // Class.forName uses this class's defining loader; the descriptor below is resolved with
         // the same loader.
         Class<?> owner = Class.forName(parts[constants[0]]);
         String memberName = parts[constants[1]];
         MethodHandle handle = null;
         int kindLength = parts[constants[2]].length();
         // Marker length 0 or 1 means a static method and length 2 a virtual method; for example a
         // two-character marker makes findVirtual resolve parts[1] with the descriptor in
         // parts[3].
         if (isLessOrEqual(kindLength, constants[3])) {
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[3]], Message.class.getClassLoader());
            if (isEqual(kindLength, constants[3])) {
               handle = lookup.findVirtual(owner, memberName, methodType);
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }
         } else {
            // For fields, parts[3] is a number into classes; marker length 3 gives a getter, 4 a
            // static getter, 5 a setter, and 6 or more a static setter.
            Class fieldType = classes[Integer.parseInt(parts[constants[3]])];
            if (isEqual(kindLength, constants[2])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
            } else if (isEqual(kindLength, constants[4])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
            } else if (isEqual(kindLength, constants[5])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         // ConstantCallSite fixes the target, so a site is resolved once per cell and never
         // relinked.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         // Returning null makes Linkage.site reject the result as not a CallSite and raise
         // BootstrapMethodError, which the calling helper stores in its cell.
         exception.printStackTrace();
         return null;
      }
   }

   private static void setMsgCall(Message message, CharSequence msg) {
      // Every call helper has this shape: read its own cell, link on first use, cache either the
      // site or the LinkageError, then invoke. Cell 0 belongs to this helper alone.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // Linkage.site passes lookup, site name and type to bootstrap in that order and checks
            // that the returned target has exactly setMsgType().
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setMsgType()), null);
         } catch (LinkageError error) {
            // A failed link is cached too, so every later call rethrows the same error without
            // linking again.
            linked = Linkage.keep(0, null, error);
         }
      }

      // invokeExact needs the argument and return types here to equal the site type exactly;
      // changing a parameter type here also needs the matching MethodType helper changed. A target
      // failure is rethrown as is through pass.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(message, msg);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Handle to the bootstrap method, resolved once and cached.
   private static MethodHandle bootstrapHandle() {
      // Cell 1 holds the bootstrap handle itself, shared by every other cell's first link.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Message.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflection exceptions become their LinkageError counterparts so that get() can throw
            // them unchecked, like the other cached failures.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static void setKindCall(Message message, Diagnostic.Kind kind) {
      // Cell 2 is used only by setKind; the constructor's kind write uses cell 28 with the same
      // type.
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setKindType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(message, kind);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationMirror resolveAnnotation(AnnotationHandle handle) {
      // Cell 3 serves the five-argument handle constructor only.
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", resolveAnnotationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (AnnotationMirror)((CallSite)linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationValue getValueCall(Message message) {
      // The null test in sendTo. The six-argument branch reads the value again through cell 10, so
      // the value is read twice when that branch runs.
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         return (AnnotationValue)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void sendFullCall(Messager messager, Diagnostic.Kind kind, CharSequence msg, Element element, AnnotationMirror annotation,
         AnnotationValue value) {
      // The argument order here must match sendFullType exactly, or Linkage.site rejects the site
      // with WrongMethodTypeException.
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sendFullType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(messager, kind, msg, element, annotation, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Diagnostic.Kind getKindCall(Message message) {
      // Cells 6 through 9 supply the arguments for the six-argument branch only; the other
      // branches use their own getter cells.
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getKindType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static CharSequence getMsgCall(Message message) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getMsgType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (CharSequence)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Element getElementCall(Message message) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getElementType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         return (Element)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationMirror getAnnotationCall(Message message) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getAnnotationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         return (AnnotationMirror)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationValue getValueForFullCall(Message message) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         return (AnnotationValue)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationMirror getAnnotationCheckCall(Message message) {
      // Annotation null test for the second branch of sendTo, separate from the annotation reads
      // in cells 9 and 16.
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getAnnotationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (AnnotationMirror)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void sendNoValueCall(Messager messager, Diagnostic.Kind kind, CharSequence msg, Element element, AnnotationMirror annotation) {
      // Five-argument branch: used when the value is null but the annotation is not.
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sendNoValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(messager, kind, msg, element, annotation);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Diagnostic.Kind getKindForNoValueCall(Message message) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getKindType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      try {
         return (Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static CharSequence getMsgForNoValueCall(Message message) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getMsgType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }

      try {
         return (CharSequence)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Element getElementForNoValueCall(Message message) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getElementType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }

      try {
         return (Element)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationMirror getAnnotationForNoValueCall(Message message) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getAnnotationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }

      try {
         return (AnnotationMirror)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Element getElementCheckCall(Message message) {
      // Element null test for the third branch, separate from the element reads in cells 8, 15 and
      // 21.
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getElementType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }

      try {
         return (Element)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void sendNoAnnotationCall(Messager messager, Diagnostic.Kind kind, CharSequence msg, Element element) {
      // Four-argument branch: used when only the element is set among the optional parts.
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sendNoAnnotationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(messager, kind, msg, element);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Diagnostic.Kind getKindForNoAnnotationCall(Message message) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getKindType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }

      try {
         return (Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static CharSequence getMsgForNoAnnotationCall(Message message) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getMsgType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }

      try {
         return (CharSequence)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Element getElementForNoAnnotationCall(Message message) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getElementType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }

      try {
         return (Element)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void sendBasicCall(Messager messager, Diagnostic.Kind kind, CharSequence msg) {
      // Fallback branch: used when element, annotation and value are all null.
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sendBasicType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(messager, kind, msg);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Diagnostic.Kind getKindForBasicCall(Message message) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getKindType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }

      try {
         return (Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static CharSequence getMsgForBasicCall(Message message) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getMsgType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }

      try {
         return (CharSequence)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationMirror annotationGetterCall(Message message) {
      // Cell 25 backs getAnnotation; it shares getAnnotationType with cells 9, 11 and 16 but is
      // linked on its own.
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getAnnotationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }

      try {
         return (AnnotationMirror)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Element elementGetterCall(Message message) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getElementType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }

      try {
         return (Element)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationMirror resolveHandleAnnotation(AnnotationHandle handle) {
      // Cell 27 is used by the four-argument handle constructor; both annotation-resolving helpers
      // share resolveAnnotationType.
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", resolveAnnotationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }

      try {
         return (AnnotationMirror)((CallSite)linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void initKindCall(Message message, Diagnostic.Kind kind) {
      // Runs during construction, so a link failure here makes the constructor throw the cached
      // LinkageError.
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setKindType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(message, kind);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void initMsgCall(Message message, CharSequence msg) {
      // Same type as setMsgCall but cell 29, so construction and setMsg link separately.
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setMsgType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(message, msg);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Diagnostic.Kind kindGetterCall(Message message) {
      // Cells 30 to 32 back the public kind, message and value getters.
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getKindType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }

      try {
         return (Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static CharSequence msgGetterCall(Message message) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getMsgType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, null, error);
         }
      }

      try {
         return (CharSequence)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationValue valueGetterCall(Message message) {
      // Cell 32 is the highest index, matching the 33 cells allocated in Linkage.
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, null, error);
         }
      }

      try {
         return (AnnotationValue)((CallSite)linked.get()).getTarget().invokeExact(message);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType bootstrapType() {
      // Matches the bootstrap signature (Lookup, String, MethodType)CallSite; if the two differ,
      // bootstrapHandle caches a NoSuchMethodError.
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType setMsgType() {
      // Site types take the Message as an explicit first parameter, as the helpers pass it to
      // invokeExact.
      Class<?>[] parameters = {Message.class, CharSequence.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static MethodType setKindType() {
      Class<?>[] parameters = {Message.class, Diagnostic.Kind.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static MethodType resolveAnnotationType() {
      // The only site type that starts with no Message parameter, since it runs before the
      // instance is filled in.
      Class<?>[] parameters = {AnnotationHandle.class};
      return MethodType.methodType(AnnotationMirror.class, parameters);
   }

   private static MethodType getValueType() {
      Class<?>[] parameters = {Message.class};
      return MethodType.methodType(AnnotationValue.class, parameters);
   }

   private static MethodType sendFullType() {
      // Parameter order is Messager, kind, text, element, mirror, value, the order sendTo passes
      // them in.
      Class<?>[] parameters = {Messager.class, Diagnostic.Kind.class, CharSequence.class, Element.class, AnnotationMirror.class,
         AnnotationValue.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static MethodType getKindType() {
      Class<?>[] parameters = {Message.class};
      return MethodType.methodType(Diagnostic.Kind.class, parameters);
   }

   private static MethodType getMsgType() {
      Class<?>[] parameters = {Message.class};
      return MethodType.methodType(CharSequence.class, parameters);
   }

   private static MethodType getElementType() {
      Class<?>[] parameters = {Message.class};
      return MethodType.methodType(Element.class, parameters);
   }

   private static MethodType getAnnotationType() {
      Class<?>[] parameters = {Message.class};
      return MethodType.methodType(AnnotationMirror.class, parameters);
   }

   private static MethodType sendNoValueType() {
      Class<?>[] parameters = {Messager.class, Diagnostic.Kind.class, CharSequence.class, Element.class, AnnotationMirror.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static MethodType sendNoAnnotationType() {
      Class<?>[] parameters = {Messager.class, Diagnostic.Kind.class, CharSequence.class, Element.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static MethodType sendBasicType() {
      Class<?>[] parameters = {Messager.class, Diagnostic.Kind.class, CharSequence.class};
      return MethodType.methodType(void.class, parameters);
   }

   // Caches each linked call site (or its linkage failure) in a fixed cell.
   private static final class Linkage {
      /**
       * Exactly one of value and error is meaningful; value is a CallSite or MethodHandle, or null
       * when linking failed.
       */
      final Object value;
      final LinkageError error;
      /**
       * One cell per call helper plus the bootstrap handle: indices 0 to 32, so any new helper
       * needs a new index and a larger array.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(33);

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int cell, Object value, LinkageError error) {
         // Only the first Linkage stored in a cell wins; a thread that loses the race gets the
         // winner's entry, so all threads use one site per cell.
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         // A cached failure is thrown again on every use instead of linking again.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // A bootstrap result that is not a CallSite raises ClassCastException. A site whose
            // target type differs from the requested type (arguments[2]) raises
            // WrongMethodTypeException. Both are wrapped below.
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
            // Requires at least two bootstrap parameters with a Lookup first. The result is then
            // passed through identity on the Class in arguments[2], which converts it to that
            // type.
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               Object made = bootstrap.invokeWithArguments(arguments);
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(made);
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError already carried as the cause is returned as is.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // IncompatibleClassChangeError is the default; the checks below replace it for access,
            // missing-method and missing-field exceptions.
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

            // The new error's cause is the original cause when there is one, else the exception
            // itself; the cause is still unset here, so initCause succeeds.
            error.initCause(thrown.getCause() != null ? thrown.getCause() : thrown);
            return error;
         }
      }

      // Rethrows any throwable without declaring it.
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is unchecked and erased, so the original throwable leaves unchanged and
         // undeclared. The RuntimeException return type only lets callers write throw
         // Linkage.pass(...); the method never returns.
         throw (T)thrown;
      }
   }
}
