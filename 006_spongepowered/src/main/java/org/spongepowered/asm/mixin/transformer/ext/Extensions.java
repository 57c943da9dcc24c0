/*
 * Keeps two registries, one of extensions and one of class generators, each held as an ordered
 * list plus a map keyed by runtime class. Calling select filters the registered extensions through
 * checkActive into an immutable active list. preApply, postApply and export then walk that list in
 * registration order. getExtension and getGenerator resolve by exact class first, then by the
 * first assignable entry, and cache the answer. The static initializer builds integer, string,
 * link and class tables in a fixed order; bootstrap uses them to turn an index into a member
 * handle.
 */
package org.spongepowered.asm.mixin.transformer.ext;

import com.google.common.collect.ImmutableList;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.MixinTransformer;

public final class Extensions {
   /**
    * Owning transformer, fixed at construction and only handed back by getTransformer.
    */
   private final MixinTransformer transformer;
   /**
    * Registration order lives in the list and is the order every lifecycle call uses; the map
    * gives class-keyed lookups and caches subclass matches found by lookup.
    */
   private final List<IExtension> extensions = new ArrayList();
   private final Map<Class<? extends IExtension>, IExtension> extensionMap = new HashMap();
   /**
    * The generator list is mutable internally, while getGenerators hands out the read-only view
    * built once in the constructor, so callers see later additions but cannot add themselves.
    */
   private final List<IClassGenerator> generators;
   private final List<IClassGenerator> generatorsView;
   private final Map<Class<? extends IClassGenerator>, IClassGenerator> generatorMap;
   /**
    * Starts as an empty immutable list, so preApply, postApply and export do nothing until select
    * has run at least once.
    */
   private List<IExtension> activeExtensions;
   /**
    * The static tables below are filled only by the static initializer, and each depends on the
    * ones before it.
    */
   private static String[] nameParts;
   private static String[] strings;
   private static String[] linkTable;
   private static Class[] classTable;
   private static int[] constants;

   public Extensions(MixinTransformer transformer) {
      this.generators = new ArrayList();
      this.generatorsView = Collections.unmodifiableList(this.generators);
      this.generatorMap = new HashMap();
      // The empty default makes the lifecycle calls safe no-ops before select.
      this.activeExtensions = ImmutableList.of();
      this.transformer = transformer;
   }

   public void add(IClassGenerator extension) {
      // Both the list and the map take the generator; adding two generators of the same class
      // keeps both in the list, but the map then points at the later one.
      this.generators.add(extension);
      "".length();
      this.generatorMap.put(extension.getClass(), extension);
      "".length();
   }

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   /**
    * Rebuilds the active set from scratch on each call, so an extension whose checkActive result
    * changes between environments drops in or out on the next select; generators are never
    * filtered here.
    */
   public void select(MixinEnvironment environment) {
      ImmutableList.Builder extensions = ImmutableList.builder();
      Iterator iterator = this.extensions.iterator();

      while(nonZero(iterator.hasNext() ? 1 : 0)) {
         // checkActive is asked once per extension in registration order, and survivors keep that
         // order in the built list.
         IExtension extension = (IExtension)iterator.next();
         if (nonZero(extension.checkActive(environment) ? 1 : 0)) {
            extensions.add(extension);
            "".length();
         }

         "".length();
         if (" ".length() << (" ".length() << " ".length()) < " ".length() << " ".length()) {
            return;
         }
      }

      // The active list is swapped in only after the whole scan, so an exception thrown by
      // checkActive leaves the previous active list in place.
      this.activeExtensions = extensions.build();
   }

   public List<IExtension> getActiveExtensions() {
      return this.activeExtensions;
   }

   /**
    * Hashes the key bytes to derive the secret key, Base64-decodes the data, runs it through the
    * cipher and reads the result as UTF-8; the cipher mode comes from constants, so constants must
    * already be filled.
    */
   private static String decryptString(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
               .digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
               .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the data into UTF-8 text, then XORs each character with the key character at
    * the running index modulo the key length, so the key repeats; with a three-character key,
    * characters at positions 0 to 4 use key characters 0, 1, 2, 0, 1.
    */
   private static String xorDecode(String data, String key) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // The key index and the character index start from the same constant and advance together,
      // so the key position always follows the data position.
      int keyIndex = constants[0];
      char[] chars = data.toCharArray();
      int length = chars.length;
      int i = constants[0];

      while(lessThan(i, length)) {
         char c = chars[i];
         // An empty key makes this modulo divide by zero and throw ArithmeticException, which this
         // method does not catch.
         result.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         keyIndex++;
         i++;
         "".length();
         if (-" ".length() == " ".length()) {
            return null;
         }
      }

      return String.valueOf(result);
   }

   /**
    * Works like decryptString, but the digest is cut to constants[14] bytes with Arrays.copyOf
    * before it becomes a DES key, and failures likewise print and return null.
    */
   private static String decryptDes(String data, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
               .digest(key.getBytes(StandardCharsets.UTF_8)), constants[14]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[2], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder()
               .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean equal(int left, int right) {
      return left == right;
   }

   private static boolean lessOrEqual(int left, int right) {
      return left <= right;
   }

   /**
    * As with generators, a duplicate class leaves two list entries, and the map keeps only the
    * last one added.
    */
   public void add(IExtension extension) {
      this.extensions.add(extension);
      "".length();
      this.extensionMap.put(extension.getClass(), extension);
      "".length();
   }

   public List<IExtension> getExtensions() {
      // Wraps the live list afresh on each call, so the returned view reflects later additions but
      // rejects modification.
      return Collections.unmodifiableList(this.extensions);
   }

   public <T extends IExtension> T getExtension(Class<? extends IExtension> extensionClass) {
      return (T)lookup(extensionClass, this.extensionMap, this.extensions);
   }

   public List<IClassGenerator> getGenerators() {
      return this.generatorsView;
   }

   public <T extends IClassGenerator> T getGenerator(Class<? extends IClassGenerator> extensionClass) {
      return (T)lookup(extensionClass, this.generatorMap, this.generators);
   }

   /**
    * Shared resolver for extensions and generators: an exact or cached hit in the map wins;
    * otherwise the list is scanned in registration order for the first entry whose class is
    * assignable to the requested type. For example, asking for IExtension.class on a first call
    * misses the map, picks the first registered extension, and caches it under IExtension.class so
    * that the next call is a direct map hit.
    */
   private static <T> T lookup(Class<? extends T> extensionClass, Map<Class<? extends T>, T> map, List<T> list) {
      T extension = map.get(extensionClass);
      if (isNull(extension)) {
         Iterator iterator = list.iterator();

         while(nonZero(iterator.hasNext() ? 1 : 0)) {
            T candidate = (T)iterator.next();
            // isAssignableFrom lets a request for an interface or superclass match any registered
            // subtype; non-matching candidates are skipped.
            if (!nonZero(extensionClass.isAssignableFrom(candidate.getClass()) ? 1 : 0)) {
               "".length();
               if (-"  ".length() >= 0) {
                  return null;
               }
               continue;
            }

            extension = candidate;
            "".length();
            if (" ".length() << " ".length() < " ".length() << " ".length()) {
               return null;
            }
            break;
         }

         // No match at all throws IllegalArgumentException whose message is the requested class
         // name between two entries of the strings table, so strings must be initialized before
         // any failed lookup.
         if (isNull(extension)) {
            throw new IllegalArgumentException(new StringBuilder().append(strings[constants[0]])
                  .append(extensionClass.getName()).append(strings[constants[1]]).toString());
         }

         // Caching means a later add of a better-matching subtype does not change the answer for a
         // type that has already been resolved.
         map.put(extensionClass, extension);
         "".length();
         return extension;
      }

      return extension;
   }

   public MixinTransformer getTransformer() {
      return this.transformer;
   }

   /**
    * Forwards the target context to each active extension in order, before mixins are applied; an
    * exception from one extension stops the rest.
    */
   public void preApply(ITargetClassContext context) {
      Iterator iterator = this.activeExtensions.iterator();

      while(nonZero(iterator.hasNext() ? 1 : 0)) {
         IExtension extension = (IExtension)iterator.next();
         extension.preApply(context);
         "".length();
         if (" ".length() <= -" ".length()) {
            break;
         }
      }

   }

   /**
    * Same walk as preApply, for the stage after application.
    */
   public void postApply(ITargetClassContext context) {
      Iterator iterator = this.activeExtensions.iterator();

      while(nonZero(iterator.hasNext() ? 1 : 0)) {
         IExtension extension = (IExtension)iterator.next();
         extension.postApply(context);
         "".length();
         if (-" ".length() > 0) {
            break;
         }
      }

   }

   /**
    * Passes the class name, force flag and bytes to every active extension in order; each receives
    * the same array reference.
    */
   public void export(MixinEnvironment env, String name, boolean force, byte[] bytes) {
      Iterator iterator = this.activeExtensions.iterator();

      while(nonZero(iterator.hasNext() ? 1 : 0)) {
         IExtension extension = (IExtension)iterator.next();
         extension.export(env, name, force, bytes);
         "".length();
         if (-(0xE9 ^ 0xA4 ^ (0x38 ^ 0x71)) >= 0) {
            break;
         }
      }

   }

   private static boolean nonZero(int value) {
      return value != 0;
   }

   // Resolves an encoded member reference from the link table into a constant call site.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)
         throws NoSuchMethodException, IllegalAccessException {
      // The call-site name is parsed as an index into linkTable, and the entry is split into owner
      // class, member name, a descriptor or class-table index, and a part whose length selects the
      // kind of member.
      try {
         String[] parts = linkTable[Integer.parseInt(name)].split(strings[constants[2]]);
         Class<?> owner = Class.forName(parts[constants[0]]);
         String memberName = parts[constants[1]];
         MethodHandle handle = null;
         int kind = parts[constants[3]].length();
         // Kinds up to constants[2] are methods, whose descriptor is resolved with this class's
         // loader; equality picks a virtual lookup and anything lower picks a static one.
         if (lessOrEqual(kind, constants[2])) {
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[2]],
                  Extensions.class.getClassLoader());
            if (equal(kind, constants[2])) {
               handle = lookup.findVirtual(owner, memberName, methodType);
               "".length();
               if (" ".length() >= "   ".length()) {
                  return null;
               }
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }

            "".length();
            if (" ".length() <= 0) {
               return null;
            }
         } else {
            // Larger kinds are fields, typed through classTable, mapped in turn to instance
            // getter, static getter and instance setter, with any other length falling through to
            // a static setter.
            Class fieldType = classTable[Integer.parseInt(parts[constants[2]])];
            if (equal(kind, constants[3])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
               "".length();
               if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                  return null;
               }
            } else if (equal(kind, constants[4])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
               "".length();
               if (" ".length() << " ".length() == "   ".length()) {
                  return null;
               }
            } else if (equal(kind, constants[5])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
               "".length();
               if (-" ".length() > 0) {
                  return null;
               }
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         // The handle never changes after linking, so a constant call site fits; any failure, such
         // as a bad index, a missing class or an inaccessible member, is printed and yields null.
         return new ConstantCallSite(handle);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Must run first, since every other table and helper indexes through this array.
    */
   private static void initConstants() {
      // The array holds 33 entries, each produced by a fixed arithmetic expression, and the
      // entries are used only as indexes and parameters elsewhere.
      constants = new int[33];
      constants[0] = " ".length() << (0x4B ^ 0x4E) & ~(" ".length() << (0x9E ^ 0x9B));
      constants[1] = " ".length();
      constants[2] = " ".length() << " ".length();
      constants[3] = "   ".length();
      constants[4] = " ".length() << (" ".length() << " ".length());
      constants[5] = 0x72 ^ 0x17 ^ "   ".length() << (0xC3 ^ 0xC6);
      constants[6] = (0xBC ^ 0xB9) << (" ".length() << " ".length()) ^ (0xA6 ^ 0xAF);
      constants[7] = (0x31 ^ 0x38) << " ".length();
      constants[8] = "   ".length() << " ".length();
      constants[9] = (0x5F ^ 0x52) << " ".length();
      constants[10] = 0x31 ^ 0x3E;
      constants[11] = ((0x54 ^ 0x1B) << " ".length() ^ 100 + 60 - 138 + 131) << " ".length();
      constants[12] = (0x92 ^ 0x99) << (" ".length() << (" ".length() << " ".length())) ^ 21 + 46 - 10 + 126;
      constants[13] = "   ".length() << "   ".length();
      constants[14] = " ".length() << "   ".length();
      constants[15] = 0x48 ^ 0x41;
      constants[16] = (0x3C ^ 0x19 ^ " ".length() << (0xF ^ 0xA)) << (" ".length() << " ".length());
      constants[17] = (0x79 ^ 0x7C) << " ".length();
      constants[18] = 9 ^ 0x1C;
      constants[19] = 0x79 ^ 0x72;
      constants[20] = 0xFB ^ 0xA4 ^ (0x64 ^ 0x77) << (" ".length() << " ".length());
      constants[21] = "   ".length() << (" ".length() << " ".length());
      constants[22] = ((0x29 ^ 6) << " ".length() ^ (0x52 ^ 0xB)) << (" ".length() << " ".length());
      constants[23] = 0xF2 ^ 0xAB ^ (0xD5 ^ 0xC0) << (" ".length() << " ".length());
      constants[24] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      constants[25] = 0x84 ^ 0x95;
      constants[26] = (0x29 ^ 0x38 ^ (0x11 ^ 0x1C) << " ".length()) << " ".length();
      constants[27] = 0x40 ^ 0x77 ^ (0x7A ^ 0x71) << (" ".length() << " ".length());
      constants[28] = 0x47 ^ 0x50;
      constants[29] = (0x95 ^ 0x92) << (" ".length() << " ".length()) ^ (0x62 ^ 0x67);
      constants[30] = (0xAD ^ 0xA2) << " ".length();
      constants[31] = (0x1E ^ 0x4F) << " ".length() ^ 40 + 145 - 113 + 117;
      constants[32] = " ".length() << (0x88 ^ 0x8D);
   }

   private static boolean isNull(Object o) {
      return o == null;
   }

   private static void loadNameParts() {
      // Reads the source file name recorded for the first stack frame, then slices and splits it
      // into the pieces that initStrings decodes.
      String filename = (new Exception()).getStackTrace()[constants[0]].getFileName();
      nameParts = filename.substring(filename.indexOf("") + constants[1], filename.lastIndexOf("")).split("");
   }

   /**
    * Slots are chosen through constants rather than in sequence, so editing constants moves which
    * slot each decoded value lands in.
    */
   private static void initStrings() {
      strings = new String[constants[32]];
      // The first entries pair one nameParts piece as data with another as key; the XOR and cipher
      // routines alternate by slot.
      strings[constants[0]] = xorDecode(nameParts[constants[0]], nameParts[constants[1]]);
      strings[constants[1]] = decryptString(nameParts[constants[2]], nameParts[constants[3]]);
      strings[constants[2]] = xorDecode(nameParts[constants[4]], nameParts[constants[5]]);
      strings[constants[3]] = decryptDes(nameParts[constants[8]], nameParts[constants[12]]);
      strings[constants[4]] = decryptDes(nameParts[constants[14]], nameParts[constants[15]]);
      strings[constants[5]] = xorDecode(nameParts[constants[17]], nameParts[constants[19]]);
      strings[constants[8]] = xorDecode(nameParts[constants[21]], nameParts[constants[23]]);
      strings[constants[12]] = decryptDes("", "");
      strings[constants[14]] = decryptString("", "");
      strings[constants[15]] = decryptDes("", "");
      strings[constants[17]] = decryptDes("", "");
      strings[constants[19]] = decryptDes("", "");
      strings[constants[21]] = decryptDes("", "");
      strings[constants[23]] = xorDecode("", "");
      strings[constants[11]] = decryptDes("", "");
      strings[constants[10]] = decryptDes("", "");
      strings[constants[24]] = xorDecode("", "");
      strings[constants[25]] = xorDecode("", "");
      strings[constants[7]] = xorDecode("", "");
      strings[constants[20]] = decryptDes("", "");
      strings[constants[16]] = decryptString("", "");
      strings[constants[18]] = decryptString("", "");
      strings[constants[26]] = decryptString("", "");
      strings[constants[28]] = decryptString("", "");
      strings[constants[13]] = decryptString("", "");
      strings[constants[29]] = decryptDes("", "");
      strings[constants[9]] = xorDecode("", "");
      strings[constants[27]] = xorDecode("", "");
      strings[constants[22]] = decryptString("", "");
      strings[constants[6]] = decryptString("", "");
      strings[constants[30]] = decryptDes("", "");
      strings[constants[31]] = decryptDes("", "");
      // The split pieces are dropped once decoded, so nothing may read nameParts after this point.
      nameParts = null;
   }

   /**
    * Copies decoded strings into link slots in a permuted order, so bootstrap's numeric name
    * selects the slot directly; this relies on initStrings having filled every referenced slot.
    */
   private static void initLinkTable() {
      linkTable = new String[constants[6]];
      linkTable[constants[7]] = strings[constants[3]];
      linkTable[constants[8]] = strings[constants[4]];
      linkTable[constants[9]] = strings[constants[5]];
      linkTable[constants[10]] = strings[constants[8]];
      linkTable[constants[11]] = strings[constants[12]];
      linkTable[constants[13]] = strings[constants[14]];
      linkTable[constants[5]] = strings[constants[15]];
      linkTable[constants[16]] = strings[constants[17]];
      linkTable[constants[18]] = strings[constants[19]];
      linkTable[constants[20]] = strings[constants[21]];
      linkTable[constants[22]] = strings[constants[23]];
      linkTable[constants[15]] = strings[constants[11]];
      linkTable[constants[14]] = strings[constants[10]];
      linkTable[constants[1]] = strings[constants[24]];
      linkTable[constants[0]] = strings[constants[25]];
      linkTable[constants[12]] = strings[constants[7]];
      linkTable[constants[25]] = strings[constants[20]];
      linkTable[constants[26]] = strings[constants[16]];
      linkTable[constants[4]] = strings[constants[18]];
      linkTable[constants[23]] = strings[constants[26]];
      linkTable[constants[27]] = strings[constants[28]];
      linkTable[constants[21]] = strings[constants[13]];
      linkTable[constants[17]] = strings[constants[29]];
      linkTable[constants[2]] = strings[constants[9]];
      linkTable[constants[29]] = strings[constants[27]];
      linkTable[constants[3]] = strings[constants[22]];
      linkTable[constants[19]] = strings[constants[6]];
      linkTable[constants[24]] = strings[constants[30]];
      linkTable[constants[28]] = strings[constants[31]];
      // Field descriptors in link entries refer to these three classes by position instead of by
      // name.
      classTable = new Class[constants[3]];
      classTable[constants[0]] = List.class;
      classTable[constants[1]] = Map.class;
      classTable[constants[2]] = MixinTransformer.class;
   }

   static {
      // The order is fixed: constants, then name pieces, then strings, then link and class tables,
      // because each step reads what the previous one produced.
      initConstants();
      loadNameParts();
      initStrings();
      initLinkTable();
   }
}
