/*
 * Models one method member: it holds the owning TypeHandle and, when known, the compiler's
 * ExecutableElement, and turns itself into mapping objects, a display string or a visibility.
 * Nearly every read of state and every call on another object goes through a site* helper. Each
 * helper lazily links a CallSite through a bootstrap method found by reflection, caches it in a
 * Linkage cell, and invokes its target with invokeExact. The static initializer must build four
 * things in order: the index constants, the encoded table, the decoded strings and the bootstrap
 * target table. Each step reads what the one before it wrote.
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
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;

import org.spongepowered.asm.obfuscation.mapping.IMapping;
import org.spongepowered.asm.obfuscation.mapping.common.MappingMethod;
import org.spongepowered.tools.obfuscation.mirror.mapping.ResolvableMappingMethod;

/**
 * MemberHandle receives the owner name, member name and descriptor; the instance fields here add
 * only the owner handle and the element.
 */
public class MethodHandle extends MemberHandle {
   /**
    * Kept alongside the owner name passed to the superclass, and null when the handle was built
    * with a null owner.
    */
   private final TypeHandle ownerHandle;
   /**
    * Field classes for getter and setter targets, indexed by a number taken from a bootstrap
    * entry: slot 0 holds ExecutableElement and slot 1 holds TypeHandle.
    */
   private static Class[] paramTypes;
   /**
    * Index table filled first by initConstants; nearly every array index in this class reads it.
    * For example, constants[1] is 0 and constants[0] is 1.
    */
   private static int[] constants;
   /**
    * Holds entries only between initEncoded and the end of initStrings, which then sets it to
    * null.
    */
   private static String[] encodedStrings;
   /**
    * Fourteen entries (constants[6]); bootstrapCallSite picks one by parsing its name argument as
    * an integer.
    */
   private static String[] bootstrapTargets;
   /**
    * Null for handles made with the three-argument constructor.
    */
   private final ExecutableElement element;

   /**
    * Builds a handle with no element; name and descriptor are used exactly as given.
    */
   public MethodHandle(TypeHandle owner, String name, String descriptor) {
      this(owner, (ExecutableElement)null, name, descriptor);
   }

   /**
    * Name and descriptor are derived from the element through call sites 15 and 16 before the
    * private constructor runs, so those sites must link for the element passed in.
    */
   public MethodHandle(TypeHandle owner, ExecutableElement element) {
      this(owner, element, siteNameOf(element), siteDescOf(element));
   }

   /**
    * Both public constructors end here; the superclass gets the owner's name, while the handle
    * itself is stored in ownerHandle.
    */
   private MethodHandle(TypeHandle owner, ExecutableElement element, String name, String descriptor) {
      super(ownerName(owner), name, descriptor);
      this.element = element;
      this.ownerHandle = owner;
   }

   /**
    * A null owner yields a null name without touching call site 3, so ownerless handles can be
    * built.
    */
   private static String ownerName(TypeHandle owner) {
      return isNonNull(owner) ? siteOwnerName(owner) : null;
   }

   /**
    * Reads through call site 2 rather than returning the field directly, so the result is whatever
    * that site's target produces.
    */
   public ExecutableElement getElement() {
      return siteGetElement(this);
   }

   /**
    * Trace: when site 28 yields null, the branch picks constants[0] = 1 and 1 != 0 gives true;
    * otherwise it picks constants[1] = 0 and the result is false.
    */
   public boolean isImaginary() {
      return (isNull(siteImaginaryElement(this)) ? constants[0] : constants[1]) != 0;
   }

   /**
    * Goes through call site 0, whose type (MethodHandle, boolean) -> MappingMethod has the same
    * shape as asMapping_2.
    */
   @Override
   public IMapping asMapping(boolean lock) {
      return siteAsMapping(this, lock);
   }

   /**
    * Three cases: lock true with an owner handle gives a ResolvableMappingMethod built from three
    * site reads; lock true without one gives a plain MappingMethod from three other reads; lock
    * false gives a MappingMethod whose first argument is null.
    */
   public MappingMethod asMapping_2(boolean lock) {
      // lock is turned into 1 or 0 and tested against zero, which is the same as testing lock
      // itself.
      if (isNonZero(lock ? 1 : 0)) {
         return (MappingMethod)(isNonNull(siteOwnerHandle(this)) ? new ResolvableMappingMethod(siteDeclaringType(this), siteMapName(this), siteMapOwner(this)) : new MappingMethod(siteMapDescriptor(this), siteMapSignature(this), siteMapTag(this)));
      } else {
         return new MappingMethod((String)null, siteMapValue(this), siteMapLabel(this));
      }
   }

   @Override
   public String toString() {
      // With a non-null site 4 result, a new builder gets strings[0], the member name and
      // strings[1] appended in that order through sites 8, 7 and 6. Otherwise strings[2] is used
      // as a whole.
      String competingName = isNonNull(siteOwner(this)) ? siteToString(siteAppendTail(siteAppendOwner(siteAppendText(new StringBuilder(), strings[constants[1]]), siteMemberName(this)), strings[constants[0]])) : strings[constants[2]];
      // The value read through site 11 is passed through site 10 before formatting.
      String owner = siteFormatOwner(siteDescriptor(this));
      String signature = siteFormatDescriptor(siteSignature(this));
      // strings[3] is the pattern; the three values are passed as one Object array, matching the
      // type site 14 expects.
      return siteFormat(strings[constants[3]], new Object[]{competingName, owner, signature});
   }

   @Override
   public Visibility getVisibility() {
      // The element read through site 27 is handed to site 26, which accepts any Element.
      return siteVisibility(siteElement(this));
   }

   // Fills the bootstrap target table ("owner:name:descriptor:kind" entries) from the decoded strings
   private static void initBootstrapTargets() {
      // Each line writes slot constants[a] from strings[constants[b]]; for example, the first
      // writes slot 4 from strings[5]. Together the lines cover slots 0 to 13 once each, and they
      // read strings that initStrings must already have filled.
      bootstrapTargets = new String[constants[6]];
      bootstrapTargets[constants[4]] = strings[constants[5]];
      bootstrapTargets[constants[7]] = strings[constants[8]];
      bootstrapTargets[constants[9]] = strings[constants[7]];
      bootstrapTargets[constants[10]] = strings[constants[11]];
      bootstrapTargets[constants[1]] = strings[constants[12]];
      bootstrapTargets[constants[2]] = strings[constants[13]];
      bootstrapTargets[constants[12]] = strings[constants[14]];
      bootstrapTargets[constants[11]] = strings[constants[9]];
      bootstrapTargets[constants[5]] = strings[constants[10]];
      bootstrapTargets[constants[13]] = strings[constants[6]];
      bootstrapTargets[constants[0]] = strings[constants[15]];
      bootstrapTargets[constants[3]] = strings[constants[16]];
      bootstrapTargets[constants[14]] = strings[constants[17]];
      bootstrapTargets[constants[8]] = strings[constants[18]];
      // Two slots; constants[1] is 0 and constants[0] is 1, so ExecutableElement lands at index 0
      // and TypeHandle at index 1.
      paramTypes = new Class[constants[2]];
      paramTypes[constants[1]] = ExecutableElement.class;
      paramTypes[constants[0]] = TypeHandle.class;
   }

   // The encoded string table is carried in the source file name recorded in the class file
   private static void initEncoded() {
      // Frame 0 of a fresh exception's stack trace is initEncoded itself, so this reads the source
      // file name recorded for this class.
      String enc = new Exception().getStackTrace()[constants[1]].getFileName();
      // A section of the file name is cut out and split into the encoded table, which initStrings
      // consumes as consecutive (data, key) pairs.
      encodedStrings = (enc.substring(enc.indexOf("") + constants[0], enc.lastIndexOf(""))).split("");
   }

   /**
    * These small predicates each return exactly the comparison they name; callers use them in
    * place of inline operators.
    */
   private static boolean isNull(Object obj) {
      return obj == null;
   }

   private static boolean isNonNull(Object obj) {
      return obj != null;
   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   private static boolean intEquals(int i1, int i2) {
      return i1 == i2;
   }

   /**
    * Used by bootstrapCallSite to separate method kinds (length at most 2) from field kinds.
    */
   private static boolean intLessOrEqual(int i1, int i2) {
      return i1 <= i2;
   }

   private static boolean intLessThan(int i1, int i2) {
      return i1 < i2;
   }

   /**
    * Base64-decodes the data and hashes the UTF-8 key text. The digest is cut to constants[11] = 8
    * bytes, the DES key size, and the result is decrypted as UTF-8 text.
    */
   private static String decodeDes(String enc, String key) {
      try {
         SecretKeySpec skey = new SecretKeySpec(
            Arrays.copyOf(
               MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[11]
            ),
            "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, skey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // Any failure is printed and null is returned, so a bad entry leaves null in the strings
         // table instead of stopping static init.
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Works like decodeDes, except that the whole digest becomes the key without truncation.
    */
   private static String decodeAes(String enc, String key) {
      try {
         SecretKeySpec skey = new SecretKeySpec(
            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
            ""
         );
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, skey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         // As in decodeDes, failures print and return null.
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the data, then XORs each char with the key's chars in a repeating cycle. With
    * a 3-char key, data char 4 pairs with key char 4 % 3 = 1. There is no catch here, so a
    * decoding exception propagates to the static initializer.
    */
   private static String decodeXor(String enc, String key) {
      enc = new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decoded = new StringBuilder();
      char[] keyArray = key.toCharArray();
      // Starts at constants[1] = 0, so the first data char pairs with the first key char.
      int pos = constants[1];

      for (char ch : enc.toCharArray()) {
         decoded.append((char)(ch ^ keyArray[pos++ % keyArray.length]));
      }

      return String.valueOf(decoded);
   }

   // Resolves the target named by a bootstrap table entry; the entry's kind length selects method or field access
   private static CallSite bootstrapCallSite(MethodHandles.Lookup lookup, String method, MethodType descriptor) throws IllegalAccessException, NoSuchMethodException {
      try {
         // The call-site name is parsed as an index into bootstrapTargets, and that entry is split
         // on strings[4] into at least four fields.
         String[] params = bootstrapTargets[Integer.parseInt(method)].split(strings[constants[4]]);
         // Field 0 names the class to load and field 1 the member inside it.
         Class<?> inject = Class.forName(params[constants[1]]);
         String name = params[constants[0]];
         java.lang.invoke.MethodHandle target = null;
         // The kind is the length of field 3, not its content. Length 2 uses findVirtual; lengths
         // 0 and 1 use findStatic; 3 uses findGetter; 4 uses findStaticGetter; 5 uses findSetter;
         // any longer length uses findStaticSetter.
         int type = params[constants[3]].length();
         if (intLessOrEqual(type, constants[2])) {
            // For method kinds, field 2 is a method descriptor resolved with this class's loader.
            MethodType mtype = MethodType.fromMethodDescriptorString(params[constants[2]], MethodHandle.class.getClassLoader());
            target = intEquals(type, constants[2])
               ? lookup.findVirtual(inject, name, mtype)
               : lookup.findStatic(inject, name, mtype);
         } else {
            // For field kinds, field 2 is instead a number: 0 selects ExecutableElement and 1
            // selects TypeHandle. Any other number throws, and the catch below handles it.
            Class<?> classType = paramTypes[Integer.parseInt(params[constants[2]])];
            if (intEquals(type, constants[3])) {
               target = lookup.findGetter(inject, name, classType);
            } else if (intEquals(type, constants[4])) {
               target = lookup.findStaticGetter(inject, name, classType);
            } else if (intEquals(type, constants[5])) {
               target = lookup.findSetter(inject, name, classType);
            } else {
               target = lookup.findStaticSetter(inject, name, classType);
            }
         }

         // A ConstantCallSite keeps its target fixed once linked.
         return new ConstantCallSite(target);
      } catch (Exception e) {
         // Returning null here makes Linkage.site throw ClassCastException, which it wraps in a
         // BootstrapMethodError. The calling helper then caches that error and rethrows it on
         // every later use.
         e.printStackTrace();
         return null;
      }
   }

   private static void initConstants() {
      // Twenty slots. Most entries equal their index, but slots 0 and 1 and slots 6 and 8 to 14
      // hold other values. Changing any entry redirects every array access that reads it.
      constants = new int[20];
      constants[0] = 1;
      constants[1] = 0;
      constants[2] = 2;
      constants[3] = 3;
      constants[4] = 4;
      constants[5] = 5;
      constants[6] = 14;
      constants[7] = 7;
      constants[8] = 6;
      constants[9] = 12;
      constants[10] = 13;
      constants[11] = 8;
      constants[12] = 9;
      constants[13] = 10;
      constants[14] = 11;
      constants[15] = 15;
      constants[16] = 16;
      constants[17] = 17;
      constants[18] = 18;
      constants[19] = 19;
   }

   /**
    * Nineteen entries (constants[19]); read by toString, bootstrapCallSite and
    * initBootstrapTargets.
    */
   private static String[] strings;

   static {
      // The order matters: every index comes from constants, initStrings reads encodedStrings, and
      // initBootstrapTargets reads strings.
      initConstants();
      initEncoded();
      initStrings();
      initBootstrapTargets();
   }

   private static void initStrings() {
      strings = new String[constants[19]];
      // The first seven strings consume encoded entries 0 to 13 in pairs, with the first item of
      // each pair as data and the second as key. strings[3] uses entries 6 and 7, strings[4] uses
      // 8 and 9, strings[5] uses 10 and 11, and strings[6] uses 12 and 13.
      strings[constants[1]] = decodeXor(encodedStrings[constants[1]], encodedStrings[constants[0]]);
      strings[constants[0]] = decodeAes(encodedStrings[constants[2]], encodedStrings[constants[3]]);
      strings[constants[2]] = decodeDes(encodedStrings[constants[4]], encodedStrings[constants[5]]);
      strings[constants[3]] = decodeDes(encodedStrings[constants[8]], encodedStrings[constants[7]]);
      strings[constants[4]] = decodeAes(encodedStrings[constants[11]], encodedStrings[constants[12]]);
      strings[constants[5]] = decodeDes(encodedStrings[constants[13]], encodedStrings[constants[14]]);
      strings[constants[8]] = decodeAes(encodedStrings[constants[9]], encodedStrings[constants[10]]);
      strings[constants[7]] = decodeDes("", "");
      strings[constants[11]] = decodeDes("", "");
      strings[constants[12]] = decodeDes("", "");
      strings[constants[13]] = decodeXor("", "");
      strings[constants[14]] = decodeXor("", "");
      strings[constants[9]] = decodeDes("", "");
      strings[constants[10]] = decodeAes("", "");
      strings[constants[6]] = decodeAes("", "");
      strings[constants[15]] = decodeXor("", "");
      strings[constants[16]] = decodeXor("", "");
      strings[constants[17]] = decodeAes("", "");
      strings[constants[18]] = decodeDes("", "");
      // Nothing reads the encoded table after this point, so initStrings can run only once.
      encodedStrings = null;
   }

   private static MethodType typeBootstrap() {
      // The array lists parameter types: (Lookup, String, MethodType) -> CallSite, the same shape
      // as bootstrapCallSite.
      Class<?>[] returnType = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, returnType);
   }

   private static MethodType typeAsMapping() {
      // (MethodHandle, boolean) -> MappingMethod, the exact type call site 0 must have.
      Class<?>[] returnType = new Class[]{MethodHandle.class, boolean.class};
      return MethodType.methodType(MappingMethod.class, returnType);
   }

   private static MappingMethod siteAsMapping(MethodHandle mh, boolean lock) {
      // Cell 0 is empty until the first call. Linking passes the bootstrap handle, this class's
      // lookup, a name and the expected type to Linkage.site. A LinkageError is cached instead of
      // a site, so later calls rethrow it without relinking.
      Linkage site = Linkage.cells.get(0);
      if (site == null) {
         try {
            site = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAsMapping()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(0, null, error);
         }
      }

      try {
         // The MappingMethod cast and the argument types make the invocation's type equal
         // typeAsMapping(). Without the cast, invokeExact would see an Object return and throw
         // WrongMethodTypeException.
         return (MappingMethod)((CallSite)site.get()).getTarget().invokeExact(mh, lock);
      } catch (Throwable thrown) {
         // pass rethrows any throwable unchanged, checked ones included; the throw keyword only
         // tells the compiler that the method ends here.
         throw Linkage.pass(thrown);
      }
   }

   private static java.lang.invoke.MethodHandle bootstrapHandle() {
      // Cell 1 holds a plain method handle rather than a CallSite: a static method of this class
      // with typeBootstrap's type. Every other helper calls this method first, so a failure here
      // surfaces through all of them.
      Linkage site = Linkage.cells.get(1);
      if (site == null) {
         try {
            site = Linkage.keep( 1, MethodHandles.lookup().findStatic(MethodHandle.class, "", typeBootstrap()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective exceptions are converted to LinkageError so they can be cached in the
            // same way as linkage failures.
            site = Linkage.keep( 1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            site = Linkage.keep( 1, null, error);
         }
      }

      return (java.lang.invoke.MethodHandle)site.get();
   }

   private static MethodType typeElement() {
      Class<?>[] returnType = new Class[]{MethodHandle.class};
      return MethodType.methodType(ExecutableElement.class, returnType);
   }

   private static ExecutableElement siteGetElement(MethodHandle mh) {
      // Cell 2. Sites 27 and 28 have the same (MethodHandle) -> ExecutableElement type but their
      // own cells, so each binds independently.
      Linkage site = Linkage.cells.get(2);
      if (site == null) {
         try {
            site = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeElement()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(2, null, error);
         }
      }

      try {
         return (ExecutableElement)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeOwnerName() {
      Class<?>[] returnType = new Class[]{TypeHandle.class};
      return MethodType.methodType(String.class, returnType);
   }

   private static String siteOwnerName(TypeHandle owner) {
      // Cell 3 takes the TypeHandle itself, not a MethodHandle.
      Linkage site = Linkage.cells.get(3);
      if (site == null) {
         try {
            site = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOwnerName()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(3, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(owner);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeNameOf() {
      Class<?>[] returnType = new Class[]{MethodHandle.class};
      return MethodType.methodType(String.class, returnType);
   }

   private static String siteOwner(MethodHandle mh) {
      // Cell 4. The (MethodHandle) -> String type is shared by sites 4, 9, 11, 13 and 19 to 25.
      Linkage site = Linkage.cells.get(4);
      if (site == null) {
         try {
            site = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(4, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeToString() {
      Class<?>[] returnType = new Class[]{StringBuilder.class};
      return MethodType.methodType(String.class, returnType);
   }

   private static String siteToString(StringBuilder sb) {
      // Cell 5 turns the builder assembled in toString into its String.
      Linkage site = Linkage.cells.get(5);
      if (site == null) {
         try {
            site = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToString()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(5, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(sb);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeAppend() {
      Class<?>[] returnType = new Class[]{StringBuilder.class, String.class};
      return MethodType.methodType(StringBuilder.class, returnType);
   }

   private static StringBuilder siteAppendText(StringBuilder sb, String text) {
      // Cells 8, 7 and 6 share typeAppend and each returns the builder, which lets toString chain
      // them; each still links separately.
      Linkage site = Linkage.cells.get(8);
      if (site == null) {
         try {
            site = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAppend()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(8, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact(sb, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder siteAppendOwner(StringBuilder sb, String text) {
      Linkage site = Linkage.cells.get(7);
      if (site == null) {
         try {
            site = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAppend()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(7, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact(sb, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static StringBuilder siteAppendTail(StringBuilder sb, String text) {
      Linkage site = Linkage.cells.get(6);
      if (site == null) {
         try {
            site = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAppend()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(6, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)site.get()).getTarget().invokeExact(sb, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteMemberName(MethodHandle mh) {
      // Cell 9 supplies the middle piece of the text built in toString.
      Linkage site = Linkage.cells.get(9);
      if (site == null) {
         try {
            site = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(9, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeQuote() {
      Class<?>[] returnType = new Class[]{String.class};
      return MethodType.methodType(String.class, returnType);
   }

   private static String siteFormatOwner(String owner) {
      // Cells 10 and 12 share the (String) -> String type.
      Linkage site = Linkage.cells.get(10);
      if (site == null) {
         try {
            site = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeQuote()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(10, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(owner);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteDescriptor(MethodHandle mh) {
      // Cell 11 feeds its result to site 10 in toString.
      Linkage site = Linkage.cells.get(11);
      if (site == null) {
         try {
            site = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(11, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteFormatDescriptor(String descriptor) {
      Linkage site = Linkage.cells.get(12);
      if (site == null) {
         try {
            site = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeQuote()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(12, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(descriptor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteSignature(MethodHandle mh) {
      // Cell 13 feeds its result to site 12 in toString.
      Linkage site = Linkage.cells.get(13);
      if (site == null) {
         try {
            site = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(13, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeFormat() {
      Class<?>[] returnType = new Class[]{String.class, Object[].class};
      return MethodType.methodType(String.class, returnType);
   }

   private static String siteFormat(String format, Object[] args) {
      // Cell 14 takes the arguments as a single Object array, matching typeFormat, rather than
      // spreading them.
      Linkage site = Linkage.cells.get(14);
      if (site == null) {
         try {
            site = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeFormat()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(14, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(format, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeElementName() {
      Class<?>[] returnType = new Class[]{ExecutableElement.class};
      return MethodType.methodType(String.class, returnType);
   }

   private static String siteNameOf(ExecutableElement element) {
      // Cell 15. Being static, this can run inside the this(...) call in a constructor, before any
      // instance exists.
      Linkage site = Linkage.cells.get(15);
      if (site == null) {
         try {
            site = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeElementName()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(15, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(element);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteDescOf(ExecutableElement element) {
      // Cell 16 has the same type as cell 15 but links on its own.
      Linkage site = Linkage.cells.get(16);
      if (site == null) {
         try {
            site = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeElementName()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(16, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(element);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeOwnerHandle() {
      Class<?>[] returnType = new Class[]{MethodHandle.class};
      return MethodType.methodType(TypeHandle.class, returnType);
   }

   private static TypeHandle siteOwnerHandle(MethodHandle mh) {
      // Cells 17 and 18 share typeOwnerHandle; asMapping_2 uses 17 for its null test and 18 for
      // the ResolvableMappingMethod argument.
      Linkage site = Linkage.cells.get(17);
      if (site == null) {
         try {
            site = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOwnerHandle()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(17, null, error);
         }
      }

      try {
         return (TypeHandle)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static TypeHandle siteDeclaringType(MethodHandle mh) {
      Linkage site = Linkage.cells.get(18);
      if (site == null) {
         try {
            site = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeOwnerHandle()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(18, null, error);
         }
      }

      try {
         return (TypeHandle)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteMapName(MethodHandle mh) {
      // Cells 19 and 20 supply the second and third ResolvableMappingMethod arguments in
      // asMapping_2.
      Linkage site = Linkage.cells.get(19);
      if (site == null) {
         try {
            site = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(19, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteMapOwner(MethodHandle mh) {
      Linkage site = Linkage.cells.get(20);
      if (site == null) {
         try {
            site = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(20, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteMapDescriptor(MethodHandle mh) {
      // Cells 21 to 23 supply the three MappingMethod arguments used when lock is true and no
      // owner handle is found.
      Linkage site = Linkage.cells.get(21);
      if (site == null) {
         try {
            site = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(21, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteMapSignature(MethodHandle mh) {
      Linkage site = Linkage.cells.get(22);
      if (site == null) {
         try {
            site = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(22, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteMapTag(MethodHandle mh) {
      Linkage site = Linkage.cells.get(23);
      if (site == null) {
         try {
            site = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(23, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteMapValue(MethodHandle mh) {
      // Cells 24 and 25 supply the last two arguments of the MappingMethod built when lock is
      // false.
      Linkage site = Linkage.cells.get(24);
      if (site == null) {
         try {
            site = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(24, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static String siteMapLabel(MethodHandle mh) {
      Linkage site = Linkage.cells.get(25);
      if (site == null) {
         try {
            site = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameOf()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(25, null, error);
         }
      }

      try {
         return (String)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeVisibility() {
      Class<?>[] returnType = new Class[]{Element.class};
      return MethodType.methodType(Visibility.class, returnType);
   }

   private static Visibility siteVisibility(Element element) {
      // The declared Element parameter keeps the invocation type equal to typeVisibility even
      // though callers pass an ExecutableElement.
      Linkage site = Linkage.cells.get(26);
      if (site == null) {
         try {
            site = Linkage.keep( 26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVisibility()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(26, null, error);
         }
      }

      try {
         return (Visibility)((CallSite)site.get()).getTarget().invokeExact(element);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static ExecutableElement siteElement(MethodHandle mh) {
      Linkage site = Linkage.cells.get(27);
      if (site == null) {
         try {
            site = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeElement()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(27, null, error);
         }
      }

      try {
         return (ExecutableElement)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static ExecutableElement siteImaginaryElement(MethodHandle mh) {
      // Cell 28 is the highest index, which matches the 29-slot cell array.
      Linkage site = Linkage.cells.get(28);
      if (site == null) {
         try {
            site = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeElement()), null);
         } catch (LinkageError error) {
            site = Linkage.keep(28, null, error);
         }
      }

      try {
         return (ExecutableElement)((CallSite)site.get()).getTarget().invokeExact(mh);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown on each use
   private static final class Linkage {
      /**
       * Twenty-nine cells, indices 0 to 28: one per site helper plus cell 1 for the bootstrap
       * handle.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(29);
      /**
       * Only one of value and error is meaningful; get checks error first.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int site, Object value, LinkageError error) {
         // compareAndSet installs an entry only into an empty cell. A thread that loses the race
         // drops its own entry and returns the winner's, so all threads use one result, though
         // several may have run the bootstrap.
         cells.compareAndSet(site, null, new Linkage(value, error));
         return cells.get(site);
      }

      Object get() {
         if (this.error != null) {
            // Rethrows the same cached error object on every call.
            throw this.error;
         } else {
            return this.value;
         }
      }

      static LinkageError failure(ReflectiveOperationException failure) {
         // Example: a NoSuchMethodException without a cause becomes a NoSuchMethodError with the
         // same message and the exception as its cause. The checks run in sequence, so a later
         // match replaces the IncompatibleClassChangeError default.
         if (failure.getCause() instanceof LinkageError) {
            return (LinkageError)failure.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(failure.getMessage());
            if (failure instanceof IllegalAccessException) {
               error = new IllegalAccessError(failure.getMessage());
            }

            if (failure instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(failure.getMessage());
            }

            if (failure instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(failure.getMessage());
            }

            // The cause is the underlying cause when there is one, otherwise the reflective
            // exception itself.
            error.initCause(failure.getCause() == null ? failure : failure.getCause());
            return error;
         }
      }

      static Object site(java.lang.invoke.MethodHandle handle, Object... arguments) {
         try {
            // arguments[2] is the expected MethodType, since the helpers pass (lookup, name,
            // type).
            Object object = handle.invokeWithArguments(arguments);
            if (!(object instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)object).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return object;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(java.lang.invoke.MethodHandle handle, Object... arguments) {
         try {
            // Requires at least two parameters with a Lookup first.
            if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               // The identity handle for the class in arguments[2] converts the bootstrap result
               // to that class, or the call throws.
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(handle.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      // Rethrows any throwable unchecked
      static <T extends Throwable> RuntimeException pass(Throwable exception) throws T {
         // The unchecked cast is erased, so the throwable leaves as is. The RuntimeException
         // return type lets callers write throw pass(...) so the compiler sees the method end.
         throw (T) exception;
      }
   }
}
