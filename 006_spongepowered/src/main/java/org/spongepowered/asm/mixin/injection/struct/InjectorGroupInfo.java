/*
 * Tracks a named group of injections whose combined callback count must stay between a minimum and
 * a maximum, plus a nested map that creates, looks up, parses and validates such groups by name.
 * Instance methods do almost no work inline: reads, writes, list operations, logging and message
 * building each go through a private static wrapper that links a method handle on first use and
 * caches it in a shared Linkage slot. Linking hands a bootstrap method a call-site name, which it
 * parses as an index into linkSpecs; those specs come from a string table decoded while the class
 * initializes. The static initializer therefore has to finish its four steps, in order, before any
 * wrapper runs. validate gives a meaningful answer only after members have been added and the
 * bounds set.
 */
package org.spongepowered.asm.mixin.injection.struct;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.logging.log4j.Logger;
import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.Group;
import org.spongepowered.asm.mixin.injection.throwables.InjectionValidationException;

/**
 * Holds per-group state (name, members, bounds and default flag) together with class-wide lookup
 * tables. The static initializer fills those tables once, and bootstrap reads them on every link.
 */
public class InjectorGroupInfo {
   private final String name;
   /**
    * add appends members and validate sums them. The field is final, so the list object itself is
    * never replaced.
    */
   private final List<InjectionInfo> members = new ArrayList<>();
   private final boolean isDefault;
   private int maxCallbackCount;
   private int minCallbackCount;
   /**
    * Holds pieces of this class's source-file name from initFileParts until initStrings has used
    * them. initStrings then sets the field back to null.
    */
   private static String[] fileParts;
   /**
    * Decoded string table of ints[41] = 39 slots. Its entries feed message templates, logger
    * lookups, the spec separator and the raw link specs.
    */
   private static String[] strings;
   /**
    * Index table read in place of literal numbers. For example, ints[2] holds Integer.MAX_VALUE
    * and ints[1] holds -1, and the code reads those slots instead of writing the numbers.
    */
   private static int[] ints;
   /**
    * Encoded member specs, indexed by the number a call-site name carries. initClasses copies them
    * out of the strings table.
    */
   private static String[] linkSpecs;
   /**
    * Field types for getter and setter specs. The numeric third part of a field spec chooses the
    * entry.
    */
   private static Class[] linkTypes;

   // Resolves an encoded "owner, member, descriptor or type index, kind" spec into a constant call site.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType mType) throws IllegalAccessException, NoSuchMethodException {
      try {
         // The call-site name is parsed as an integer index into linkSpecs, and the spec is split
         // on the separator held in strings[11]. A name that is not a number throws and ends in
         // the catch below.
         String[] split = linkSpecs[Integer.parseInt(name)].split(strings[ints[13]]);
         // split[0] names the owner class, which Class.forName loads through this class's defining
         // loader.
         Class<?> cls = Class.forName(split[ints[0]]);
         // ints[4] is 1, so split[1] is the member name.
         String mname = split[ints[4]];
         MethodHandle mh = null;
         // The kind is the length of split[3], not its content. ints[5] is 2, so lengths 0 to 2
         // resolve a method and longer lengths resolve a field. For example, a fourth part of
         // length 4 leads to findStaticGetter below.
         int kind = split[ints[3]].length();
         if(lessOrEqual(kind, ints[5])) {
            // For methods, split[2] is a JVM method descriptor, resolved against this class's
            // loader.
            MethodType mt = MethodType.fromMethodDescriptorString(split[ints[5]], InjectorGroupInfo.class.getClassLoader());
            // A length of exactly 2 selects findVirtual, so the handle takes the receiver as its
            // first argument. Lengths 0 and 1 fall through to findStatic.
            if(equal(kind, ints[5])) {
               mh = lookup.findVirtual(cls, mname, mt);
            } else {
               mh = lookup.findStatic(cls, mname, mt);
            }
         } else {
            // For fields, split[2] is a decimal index into linkTypes. For example, "2" gives
            // String.class and "1" gives int.
            Class type = linkTypes[Integer.parseInt(split[ints[5]])];
            // ints[3] is 3, ints[6] is 4 and ints[7] is 5. Length 3 gives an instance getter, 4 a
            // static getter and 5 an instance setter; any other length above 2 falls through to a
            // static setter.
            if(equal(kind, ints[3])) {
               mh = lookup.findGetter(cls, mname, type);
            } else if(equal(kind, ints[6])) {
               mh = lookup.findStaticGetter(cls, mname, type);
            } else if(equal(kind, ints[7])) {
               mh = lookup.findSetter(cls, mname, type);
            } else {
               mh = lookup.findStaticSetter(cls, mname, type);
            }
         }

         // A ConstantCallSite fixes its target, so a site cached by a wrapper keeps the same
         // handle for the rest of the run.
         return new ConstantCallSite(mh);
      } catch (Exception exception) {
         // Any failure is printed and null is returned. When the call comes through Linkage.site,
         // the null fails the CallSite check and becomes a BootstrapMethodError, which the calling
         // wrapper stores permanently in its cell.
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * ints[0] is 0, so the flag passed on is false and groups made through this constructor are not
    * default.
    */
   public InjectorGroupInfo(String name) {
      this(name, ints[0] != 0);
   }

   /**
    * Lets the caller choose the default flag. The nested Map's initializer uses it with true for
    * NO_GROUP.
    */
   InjectorGroupInfo(String name, boolean isDefault) {
      // Both bounds are written through linked setters before the final fields are assigned.
      // initMinCount receives -1 (ints[1]) and initMaxCount receives Integer.MAX_VALUE (ints[2]).
      // The first construction also links cells 8 and 9, so a link failure would surface here as
      // an error.
      initMinCount(this, ints[1]);
      initMaxCount(this, ints[2]);
      this.name = name;
      this.isDefault = isDefault;
   }

   /**
    * Returns whatever the target linked for readName produces for this instance.
    */
   public String getName() {
      return readName(this);
   }

   /**
    * Passes the value read by readMaxCount, together with Integer.MAX_VALUE, to the (int, int) to
    * int target linked for combineMax, and returns that result unchanged.
    */
   public int getMaxAllowed() {
      return combineMax(readMaxCount(this), ints[2]);
   }

   /**
    * Passes the value read by readMinCount, together with 1 (ints[4]), to the target linked for
    * combineMin.
    */
   public int getMinRequired() {
      return combineMin(readMinCount(this), ints[4]);
   }

   public void setMaxAllowed(int count) {
      // Counts below 1 are rejected, so 0 and every negative count throw. The message is built by
      // chaining appendText2, appendInt, appendText and appendObject on one new StringBuilder, in
      // that order, and finished with builderToString.
      if(lessThan(count, ints[4])) {
         throw new IllegalArgumentException(builderToString(appendObject(appendText(appendInt(appendText2(new StringBuilder(), strings[ints[7]]), count), strings[ints[8]]), this)));
      } else {
         // Warns only when the value from readMaxCountSet is below Integer.MAX_VALUE and the value
         // from readMaxCountSet2 differs from count. If the first read yields Integer.MAX_VALUE,
         // nothing is logged. If the reads yield 3 and count is 5, the warning carries 5, the name
         // and 3.
         if(lessThan(readMaxCountSet(this), ints[2]) && notEqual(readMaxCountSet2(this), count)) {
            // The logger comes from the name in strings[7], and strings[8] is the template. The
            // arguments are the new count, the group name and the previous value, in that order.
            logWarn(getLogger(strings[ints[9]]), strings[ints[10]], new Object[]{boxIntMax(count), readNameMax(this), boxIntMax2(readMaxCountSet3(this))});
         }

         // The stored value is what combineMaxAllowed returns for the previous value and count, so
         // it need not equal count.
         setMaxCount(this, combineMaxAllowed(readMaxCountSet4(this), count));
      }
   }

   public void setMinRequired(int count) {
      // Same lower limit as setMaxAllowed: a count below 1 throws. The message is built from
      // strings[1], count, strings[2] and this.
      if(lessThan(count, ints[4])) {
         throw new IllegalArgumentException(builderToStringSet(appendObjectSet(appendStringSet(appendIntSet(appendStringSet2(new StringBuilder(), strings[ints[4]]), count), strings[ints[5]]), this)));
      } else {
         // Unlike the maximum check, this warning fires only when the value from readMinCountSet
         // is above zero, so a read of -1 or 0 never triggers it. For example, a previous 2 and a
         // new count of 4 log 4, the name and 2.
         if(positive(readMinCountSet(this)) && notEqual(readMinCountSet2(this), count)) {
            // The logger name is strings[3] and the template is strings[4].
            logWarnSet(getLoggerSet(strings[ints[3]]), strings[ints[6]], new Object[]{boxIntSet(count), readNameSet(this), boxIntSet2(readMinCountSet3(this))});
         }

         // As with the maximum, the stored value is the result of combineMinRequired on the
         // previous value and count.
         setMinCount(this, combineMinRequired(readMinCountSet4(this), count));
      }
   }

   /**
    * The flag is read through the linked getter in cell 26, not from the field directly.
    */
   public boolean isDefault() {
      return readIsDefault(this);
   }

   /**
    * Appends through addToList to the list that membersList returns. Nothing here filters
    * duplicates or nulls. Returning this lets calls be chained.
    */
   public InjectorGroupInfo add(InjectionInfo member) {
      addToList(membersList(this), member);
      return this;
   }

   /**
    * The list from membersAsList passes through the Collection to Collection target linked for
    * membersCollection before it is returned.
    */
   public Collection<InjectionInfo> getMembers() {
      return membersCollection(membersAsList(this));
   }

   /**
    * An empty group returns at once without checking either bound, so the minimum is enforced only
    * once at least one member exists.
    */
   public InjectorGroupInfo validate() throws InjectionValidationException {
      if(isZero(sizeOf(membersListValidate(this)))) {
         return this;
      } else {
         // The running total starts at ints[0], which is 0.
         int totalSize = ints[0];

         Iterator iterator = iteratorOf(membersListIterate(this));
         // The loop uses linked hasNext and nextObject calls. The boolean is turned into 1 or 0
         // and then tested with nonZero.
         while(nonZero(hasNext(iterator) ? 1 : 0)) {
            InjectionInfo injectionInfo = (InjectionInfo)nextObject(iterator);
            // Each member adds the int its readCallbackCount target returns. Int addition wraps
            // around, so very large counts can give a negative total.
            totalSize += readCallbackCount(injectionInfo);
         }

         // Both bounds are read once, after summing, through readMinCountValidate and
         // readMaxCountValidate. They are compared as read, not through getMinRequired or
         // getMaxAllowed.
         int minval = readMinCountValidate(this);
         int maxval = readMaxCountValidate(this);
         // For example, members reporting 2 and 3 give 5. With a minimum of 1 and a maximum of 4
         // this test passes, and the next one throws using template strings[10] with arguments 4
         // and 5.
         if(lessThan(totalSize, minval)) {
            // Too few: template strings[9] is filled with the minimum and then the total.
            throw new InjectionValidationException(this, formatMessageValidate(strings[ints[11]], new Object[]{boxIntValidate(minval), boxIntValidate2(totalSize)}));
         } else if(greaterThan(totalSize, maxval)) {
            throw new InjectionValidationException(this, formatMessageValidate2(strings[ints[12]], new Object[]{boxIntValidate3(maxval), boxIntValidate4(totalSize)}));
         } else {
            // Within bounds: returns this so callers can chain.
            return this;
         }
      }
   }

   @Override
   public String toString() {
      // Formats strings[0] with the name, the maximum and the minimum, evaluated left to right in
      // that order.
      return formatMessage(strings[ints[0]], new Object[]{readNameToString(this), boxIntFormat(readMaxCountFormat(this)), boxIntMsg(readMinCountFormat(this))});
   }

   /**
    * Must run first, because every other initializer and nearly every method indexes its tables
    * through these slots. Apart from slots 1 and 2, the 42 entries are small integers used as
    * positions in fileParts, strings and linkSpecs.
    */
   private static void initInts() {
      ints = new int[42];
      ints[0] = 0;
      ints[1] = -1;
      ints[2] = Integer.MAX_VALUE;
      ints[3] = 3;
      ints[4] = 1;
      ints[5] = 2;
      ints[6] = 4;
      ints[7] = 5;
      ints[8] = 6;
      ints[9] = 7;
      ints[10] = 8;
      ints[11] = 9;
      ints[12] = 10;
      ints[13] = 11;
      ints[14] = 27;
      ints[15] = 12;
      ints[16] = 13;
      ints[17] = 18;
      ints[18] = 14;
      ints[19] = 15;
      ints[20] = 16;
      ints[21] = 17;
      ints[22] = 24;
      ints[23] = 21;
      ints[24] = 19;
      ints[25] = 20;
      ints[26] = 22;
      ints[27] = 23;
      ints[28] = 26;
      ints[29] = 25;
      ints[30] = 28;
      ints[31] = 29;
      ints[32] = 30;
      ints[33] = 31;
      ints[34] = 32;
      ints[35] = 33;
      ints[36] = 34;
      ints[37] = 35;
      ints[38] = 36;
      ints[39] = 37;
      ints[40] = 38;
      ints[41] = 39;
   }

   // Key material for the string table is taken from the compiled source file name.
   private static void initFileParts() {
      // Element 0 of a freshly created stack trace is this method's own frame, so the name read is
      // the source file recorded for this class.
      String stackTrace = (new Exception()).getStackTrace()[ints[0]].getFileName();
      // The name is cut with substring and split into the pieces that initStrings pairs up as
      // encoded text and key. Renaming the source file changes those pieces and therefore every
      // entry derived from them.
      fileParts = stackTrace.substring(stackTrace.indexOf("") + ints[4], stackTrace.lastIndexOf("")).split("");
   }

   private static void initStrings() {
      // 39 slots. The first eight entries are decoded from fileParts pairs; the rest come from
      // literal arguments.
      strings = new String[ints[41]];
      // Each entry uses one of three decoders, and pairs are chosen by position. For example, slot
      // 1 decrypts fileParts[2] with fileParts[3] as the key.
      strings[ints[0]] = decodeXor(fileParts[ints[0]], fileParts[ints[4]]);
      strings[ints[4]] = decryptDes(fileParts[ints[5]], fileParts[ints[3]]);
      strings[ints[5]] = decryptDes(fileParts[ints[6]], fileParts[ints[7]]);
      strings[ints[3]] = decryptDes(fileParts[ints[8]], fileParts[ints[9]]);
      strings[ints[6]] = decryptDes(fileParts[ints[10]], fileParts[ints[11]]);
      strings[ints[7]] = decryptDes(fileParts[ints[12]], fileParts[ints[13]]);
      strings[ints[8]] = decryptDes(fileParts[ints[15]], fileParts[ints[16]]);
      // Slot 7 uses decryptCipher, with fileParts[14] as the input and fileParts[15] as the key.
      strings[ints[9]] = decryptCipher(fileParts[ints[18]], fileParts[ints[19]]);
      // From here on every entry decodes literal arguments. A decoder that fails leaves null in
      // its slot, and the problem only shows up later, where that slot is used.
      strings[ints[10]] = decodeXor("", "");
      strings[ints[11]] = decodeXor("", "");
      strings[ints[12]] = decryptDes("", "");
      strings[ints[13]] = decodeXor("", "");
      strings[ints[15]] = decryptCipher("", "");
      strings[ints[16]] = decodeXor("", "");
      strings[ints[18]] = decodeXor("", "");
      strings[ints[19]] = decryptDes("", "");
      strings[ints[20]] = decryptDes("", "");
      strings[ints[21]] = decryptCipher("", "");
      strings[ints[17]] = decryptDes("", "");
      strings[ints[24]] = decodeXor("", "");
      strings[ints[25]] = decryptDes("", "");
      strings[ints[23]] = decodeXor("", "");
      strings[ints[26]] = decodeXor("", "");
      strings[ints[27]] = decryptDes("", "");
      strings[ints[22]] = decryptDes("", "");
      strings[ints[29]] = decryptCipher("", "");
      strings[ints[28]] = decryptDes("", "");
      strings[ints[14]] = decryptCipher("", "");
      strings[ints[30]] = decryptDes("", "");
      strings[ints[31]] = decryptDes("", "");
      strings[ints[32]] = decryptDes("", "");
      strings[ints[33]] = decryptDes("", "");
      strings[ints[34]] = decodeXor("", "");
      strings[ints[35]] = decryptDes("", "");
      strings[ints[36]] = decodeXor("", "");
      strings[ints[37]] = decryptCipher("", "");
      strings[ints[38]] = decryptCipher("", "");
      strings[ints[39]] = decodeXor("", "");
      strings[ints[40]] = decodeXor("", "");
      // Released once the table is built. A second call to initStrings would fail on the null
      // array.
      fileParts = null;
   }

   private static void initClasses() {
      // 27 spec slots (ints[14]) are copied from strings entries in a permuted order, so a spec
      // index is not the strings index. For example, linkSpecs[11] receives strings[12].
      linkSpecs = new String[ints[14]];
      linkSpecs[ints[13]] = strings[ints[15]];
      linkSpecs[ints[9]] = strings[ints[16]];
      linkSpecs[ints[17]] = strings[ints[18]];
      linkSpecs[ints[8]] = strings[ints[19]];
      linkSpecs[ints[19]] = strings[ints[20]];
      linkSpecs[ints[5]] = strings[ints[21]];
      linkSpecs[ints[22]] = strings[ints[17]];
      linkSpecs[ints[23]] = strings[ints[24]];
      linkSpecs[ints[3]] = strings[ints[25]];
      linkSpecs[ints[25]] = strings[ints[23]];
      linkSpecs[ints[18]] = strings[ints[26]];
      linkSpecs[ints[16]] = strings[ints[27]];
      linkSpecs[ints[28]] = strings[ints[22]];
      linkSpecs[ints[20]] = strings[ints[29]];
      linkSpecs[ints[15]] = strings[ints[28]];
      linkSpecs[ints[7]] = strings[ints[14]];
      linkSpecs[ints[26]] = strings[ints[30]];
      linkSpecs[ints[10]] = strings[ints[31]];
      linkSpecs[ints[11]] = strings[ints[32]];
      linkSpecs[ints[29]] = strings[ints[33]];
      linkSpecs[ints[6]] = strings[ints[34]];
      linkSpecs[ints[4]] = strings[ints[35]];
      linkSpecs[ints[27]] = strings[ints[36]];
      linkSpecs[ints[0]] = strings[ints[37]];
      linkSpecs[ints[24]] = strings[ints[38]];
      linkSpecs[ints[21]] = strings[ints[39]];
      linkSpecs[ints[12]] = strings[ints[40]];
      // Four field types (ints[6] is 4). A field spec's numeric part picks one; for example, 0
      // gives List and 3 gives boolean.
      linkTypes = new Class[ints[6]];
      linkTypes[ints[4]] = Integer.TYPE;
      linkTypes[ints[3]] = Boolean.TYPE;
      linkTypes[ints[5]] = String.class;
      linkTypes[ints[0]] = List.class;
   }

   /**
    * Comparison helpers used in place of inline operators. Each returns the plain result of one
    * int test.
    */
   private static boolean equal(int lhs, int rhs) {
      return lhs == rhs;
   }

   private static boolean lessOrEqual(int lhs, int rhs) {
      return lhs <= rhs;
   }

   private static boolean isZero(int value) {
      return value == 0;
   }

   private static boolean nonZero(int value) {
      return value != 0;
   }

   private static boolean notEqual(int lhs, int rhs) {
      return lhs != rhs;
   }

   private static boolean positive(int value) {
      return value > 0;
   }

   private static boolean lessThan(int lhs, int rhs) {
      return lhs < rhs;
   }

   private static boolean greaterThan(int lhs, int rhs) {
      return lhs > rhs;
   }

   /**
    * Decodes the Base64 input as UTF-8 text, then XORs each character with the key character at
    * position j mod key length. With a 3-character key, character 4 uses keys[1]. The result is
    * returned as is, not encoded again.
    */
   private static String decodeXor(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keys = key.toCharArray();
      int j = ints[0];

      for(char c : encoded.toCharArray()) {
         // The modulo needs a key of at least one character whenever the decoded text is
         // non-empty.
         result.append((char)(c ^ keys[j % keys.length]));
         ++j;
      }

      return result.toString();
   }

   /**
    * Hashes the key's UTF-8 bytes with a MessageDigest and uses the whole digest as the secret
    * key.
    */
   private static String decryptCipher(String encrypted, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // ints[5] is 2, the value of Cipher.DECRYPT_MODE, so the cipher decrypts.
         cipher.init(ints[5], secretKey);
         // The input is read as Base64 text, and the decrypted bytes are read as UTF-8.
         return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * DES variant of decryptCipher. The digest is cut to its first 8 bytes (ints[10] is 8), the key
    * length DES takes.
    */
   private static String decryptDes(String encrypted, String key) {
      try {
         SecretKeySpec des = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[10]), "DES");
         Cipher desCipher = Cipher.getInstance("DES");
         // Mode 2 is Cipher.DECRYPT_MODE.
         desCipher.init(ints[5], des);
         return new String(desCipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   static {
      // The order matters. ints feeds every later step, fileParts must exist before initStrings
      // reads and clears it, and initClasses copies strings entries, so it comes last.
      initInts();
      initFileParts();
      initStrings();
      initClasses();
   }

   /**
    * Stores groups keyed by name. Its static tables, helpers and bootstrap are its own and shadow
    * the outer class's members of the same names; Map's static initializer fills them.
    */
   public static final class Map extends HashMap {
      private static final long serialVersionUID = 1L;
      /**
       * Created at the end of Map's static initializer, with a decoded name and the default flag
       * set.
       */
      private static final InjectorGroupInfo NO_GROUP;
      private static String[] fileParts;
      private static String[] strings;
      private static int[] ints;
      private static Class[] linkTypes;
      private static String[] linkSpecs;

      /**
       * Calls super.get so the plain HashMap lookup runs rather than the overridden get below. A
       * missing name creates a new non-default group and stores it through putGroup, so later
       * calls with the same name return that instance.
       */
      public InjectorGroupInfo forName(String groupName) {
         InjectorGroupInfo group = (InjectorGroupInfo)super.get(groupName);
         if(isNull(group)) {
            group = new InjectorGroupInfo(groupName);
            putGroup(this, groupName, group);
         }

         return group;
      }

      public InjectorGroupInfo parseGroup(MethodNode method, String defaultGroup) {
         // Reads the annotation through getGroupAnnotation with Group.class, then hands it and the
         // fallback name to parseGroupNode.
         return parseGroupNode(this, getGroupAnnotation(method, Group.class), defaultGroup);
      }

      public InjectorGroupInfo parseGroup(AnnotationNode group, String defaultGroup) {
         // With no annotation the result comes from defaultGroup, and the fallback name is not
         // used on this path.
         if(isNull(group)) {
            return defaultGroup();
         } else {
            // The group name is read from the annotation with the key in strings[0].
            String name = (String)getAnnotationValue(group, strings[ints[0]]);
            // Null is tested first, so isEmptyString never receives null. A null or empty name is
            // replaced by the fallback name.
            if(!nonNull(name) || nonZero(isEmptyString(name) ? 1 : 0)) {
               name = defaultGroup;
            }

            // The group is obtained through getGroupForParse. The bounds read below are then
            // applied to that instance.
            InjectorGroupInfo injectorGroupInfo = getGroupForParse(this, name);
            Integer max = (Integer)getAnnotationMax(group, strings[ints[1]]);
            // ints[2] is -1 in this class, so an annotation value of -1 leaves the maximum as it
            // is. Any other value, including 0, is passed to setMaxCountOf.
            if(nonNull(max) && notEqual(unboxMax(max), ints[2])) {
               setMaxCountOf(injectorGroupInfo, unboxIntMax(max));
            }

            Integer min = (Integer)getAnnotationMin(group, strings[ints[3]]);
            // The minimum follows the same rule: it is read with key strings[3], and -1 means
            // leave it as it is.
            if(nonNull(min) && notEqual(unboxMin(min), ints[2])) {
               setMinCountOf(injectorGroupInfo, unboxMin2(min));
            }

            return injectorGroupInfo;
         }
      }

      /**
       * Validates each stored group in iteration order. The first exception ends the loop, and
       * Linkage.pass rethrows it unchanged, so a checked InjectionValidationException reaches the
       * caller of this method.
       */
      public void validateAll() throws InjectionValidationException {
         Iterator iterator = iteratorOf(valuesOf(this));
         while(nonZero(hasNext(iterator) ? 1 : 0)) {
            InjectorGroupInfo group = (InjectorGroupInfo)nextObject(iterator);
            validateGroup(group);
         }
      }

      public InjectorGroupInfo get_2(Object key) {
         // Converts the key with keyToString, then looks it up through getGroupByName.
         return getGroupByName(this, keyToString(key));
      }

      @Override
      public Object get(Object key) {
         // Plain get calls go through the target linked for lookupGroup. forName avoids this path
         // by calling super.get.
         return lookupGroup(this, key);
      }

      // Resolves an encoded "owner, member, descriptor or type index, kind" spec into a constant call site.
      private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType mType) throws IllegalAccessException, NoSuchMethodException {
         try {
            // Same spec layout as the outer bootstrap, but the separator here is strings[4] and
            // the tables are Map's own. Here ints[1] is 1, ints[3] is 2 and ints[4] is 3.
            String[] split = linkSpecs[Integer.parseInt(name)].split(strings[ints[5]]);
            Class<?> cls = Class.forName(split[ints[0]]);
            String mname = split[ints[1]];
            MethodHandle mh = null;
            // The kind is the length of split[3], because ints[4] is 3.
            int kind = split[ints[4]].length();
            // ints[3] is 2: lengths up to 2 resolve methods, and exactly 2 resolves a virtual one.
            if(lessOrEqual(kind, ints[3])) {
               MethodType mt = MethodType.fromMethodDescriptorString(split[ints[3]], Map.class.getClassLoader());
               if(equal(kind, ints[3])) {
                  mh = lookup.findVirtual(cls, mname, mt);
               } else {
                  mh = lookup.findStatic(cls, mname, mt);
               }
            } else {
               // Map holds one field type, so a field spec here is only valid with index 0, which
               // is InjectorGroupInfo.
               Class type = linkTypes[Integer.parseInt(split[ints[3]])];
               // ints[4] = 3, ints[5] = 4 and ints[6] = 5 select getter, static getter and setter.
               // Other lengths above 2 select a static setter.
               if(equal(kind, ints[4])) {
                  mh = lookup.findGetter(cls, mname, type);
               } else if(equal(kind, ints[5])) {
                  mh = lookup.findStaticGetter(cls, mname, type);
               } else if(equal(kind, ints[6])) {
                  mh = lookup.findSetter(cls, mname, type);
               } else {
                  mh = lookup.findStaticSetter(cls, mname, type);
               }
            }

            return new ConstantCallSite(mh);
         } catch (Exception exception) {
            // Failure returns null, which Linkage.site turns into a BootstrapMethodError stored in
            // the caller's cell.
            exception.printStackTrace();
            return null;
         }
      }

      // Key material for the string table is taken from the compiled source file name.
      private static void initFileParts() {
         // Reads the same source-file name as the outer class, but fills Map's own fileParts.
         String stackTrace = (new Exception()).getStackTrace()[ints[0]].getFileName();
         fileParts = stackTrace.substring(stackTrace.indexOf("") + ints[1], stackTrace.lastIndexOf("")).split("");
      }

      private static void initStrings() {
         // 22 slots (ints[23]). Only the first seven entries are decoded from fileParts pairs.
         strings = new String[ints[23]];
         strings[ints[0]] = decodeXor(fileParts[ints[0]], fileParts[ints[1]]);
         strings[ints[1]] = decryptDes(fileParts[ints[3]], fileParts[ints[4]]);
         strings[ints[3]] = decryptCipher(fileParts[ints[5]], fileParts[ints[6]]);
         strings[ints[4]] = decryptCipher(fileParts[ints[8]], fileParts[ints[10]]);
         strings[ints[5]] = decryptDes(fileParts[ints[12]], fileParts[ints[13]]);
         strings[ints[6]] = decryptDes(fileParts[ints[15]], fileParts[ints[11]]);
         strings[ints[8]] = decryptCipher(fileParts[ints[17]], fileParts[ints[14]]);
         // The remaining slots decode literal arguments.
         strings[ints[10]] = decryptCipher("", "");
         strings[ints[12]] = decodeXor("", "");
         strings[ints[13]] = decryptDes("", "");
         strings[ints[15]] = decodeXor("", "");
         strings[ints[11]] = decryptDes("", "");
         strings[ints[17]] = decryptDes("", "");
         strings[ints[14]] = decryptDes("", "");
         strings[ints[18]] = decodeXor("", "");
         strings[ints[9]] = decryptDes("", "");
         strings[ints[16]] = decryptDes("", "");
         strings[ints[7]] = decryptCipher("", "");
         strings[ints[19]] = decodeXor("", "");
         strings[ints[20]] = decryptDes("", "");
         strings[ints[21]] = decryptCipher("", "");
         strings[ints[22]] = decodeXor("", "");
         // Cleared after use, the same as in the outer class.
         fileParts = null;
      }

      private static void initInts() {
         // Map's own index table of 24 entries. A slot can hold a different value from the outer
         // table's: ints[1] is 1 here but -1 outside, and ints[2] is -1 here.
         ints = new int[24];
         ints[0] = 0;
         ints[1] = 1;
         ints[2] = -1;
         ints[3] = 2;
         ints[4] = 3;
         ints[5] = 4;
         ints[6] = 5;
         ints[7] = 17;
         ints[8] = 6;
         ints[9] = 15;
         ints[10] = 7;
         ints[11] = 11;
         ints[12] = 8;
         ints[13] = 9;
         ints[14] = 13;
         ints[15] = 10;
         ints[16] = 16;
         ints[17] = 12;
         ints[18] = 14;
         ints[19] = 18;
         ints[20] = 19;
         ints[21] = 20;
         ints[22] = 21;
         ints[23] = 22;
      }

      private static void initClasses() {
         // 17 link specs (ints[7]) are copied from strings in a permuted order.
         linkSpecs = new String[ints[7]];
         linkSpecs[ints[6]] = strings[ints[6]];
         linkSpecs[ints[4]] = strings[ints[8]];
         linkSpecs[ints[9]] = strings[ints[10]];
         linkSpecs[ints[11]] = strings[ints[12]];
         linkSpecs[ints[3]] = strings[ints[13]];
         linkSpecs[ints[14]] = strings[ints[15]];
         linkSpecs[ints[1]] = strings[ints[11]];
         linkSpecs[ints[16]] = strings[ints[17]];
         linkSpecs[ints[13]] = strings[ints[14]];
         linkSpecs[ints[17]] = strings[ints[18]];
         linkSpecs[ints[15]] = strings[ints[9]];
         linkSpecs[ints[18]] = strings[ints[16]];
         linkSpecs[ints[5]] = strings[ints[7]];
         linkSpecs[ints[10]] = strings[ints[19]];
         linkSpecs[ints[8]] = strings[ints[20]];
         linkSpecs[ints[12]] = strings[ints[21]];
         linkSpecs[ints[0]] = strings[ints[22]];
         // A single field type, at index 0.
         linkTypes = new Class[ints[1]];
         linkTypes[ints[0]] = InjectorGroupInfo.class;
      }

      /**
       * Null and int test helpers used in place of inline operators.
       */
      private static boolean nonNull(Object value) {
         return value != null;
      }

      private static boolean nonZero(int value) {
         return value != 0;
      }

      private static boolean notEqual(int lhs, int rhs) {
         return lhs != rhs;
      }

      private static boolean equal(int lhs, int rhs) {
         return lhs == rhs;
      }

      private static boolean isNull(Object value) {
         return value == null;
      }

      private static boolean lessOrEqual(int lhs, int rhs) {
         return lhs <= rhs;
      }

      static {
         // Order: ints, fileParts, strings, link tables, then NO_GROUP. NO_GROUP's name is
         // strings[3], and its default flag is true because ints[1] is 1 here.
         initInts();
         initFileParts();
         initStrings();
         initClasses();
         NO_GROUP = new InjectorGroupInfo(strings[ints[4]], ints[1] != 0);
      }

      /**
       * Same algorithm as the outer decodeXor, reading Map's ints.
       */
      private static String decodeXor(String encoded, String key) {
         encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
         StringBuilder result = new StringBuilder();
         char[] keys = key.toCharArray();
         int j = ints[0];

         for(char c : encoded.toCharArray()) {
            result.append((char)(c ^ keys[j % keys.length]));
            ++j;
         }

         return result.toString();
      }

      /**
       * Same as the outer decryptCipher. ints[3] is 2, which is Cipher.DECRYPT_MODE.
       */
      private static String decryptCipher(String encrypted, String key) {
         try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception exception) {
            exception.printStackTrace();
            return null;
         }
      }

      /**
       * DES variant. ints[12] is 8, so the digest is cut to 8 bytes.
       */
      private static String decryptDes(String encrypted, String key) {
         try {
            SecretKeySpec des = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[12]), "DES");
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(ints[3], des);
            return new String(desCipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception exception) {
            exception.printStackTrace();
            return null;
         }
      }

      /**
       * Cell 66, shape Collection to Iterator (signature23). validateAll calls it on the
       * collection from valuesOf.
       */
      private static Iterator iteratorOf(Collection collection) {
         Linkage instance = Linkage.cells.get(66);
         if(instance == null) {
            try {
               // A LinkageError raised while linking is stored as well, so every later call
               // rethrows that same error without linking again.
               instance = Linkage.keep(66, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature23()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(66, null, error);
            }
         }

         try {
            // invokeExact needs the static types at this call to match the site's type exactly.
            // That is why the cast to Iterator sits directly on the invocation.
            return (Iterator)((CallSite)instance.get()).getTarget().invokeExact(collection);
         } catch (Throwable thrown) {
            // Linkage.pass rethrows any throwable unwrapped. The throw keyword is there only so
            // that no return is needed after it.
            throw Linkage.pass(thrown);
         }
      }

      /**
       * Cell 67. Finds a static method on Map with signature22's (Lookup, String, MethodType) to
       * CallSite shape. A reflective failure is converted by Linkage.failure before it is stored.
       */
      private static MethodHandle bootstrapHandle() {
         Linkage instance = Linkage.cells.get(67);
         if(instance == null) {
            try {
               instance = Linkage.keep(67, MethodHandles.lookup().findStatic(InjectorGroupInfo.Map.class, "", signature22()), null);
            } catch (ReflectiveOperationException error) {
               instance = Linkage.keep(67, null, Linkage.failure(error));
            } catch (LinkageError error) {
               instance = Linkage.keep(67, null, error);
            }
         }

         return (MethodHandle)instance.get();
      }

      /**
       * Bootstrap shape that every Map call site is linked with.
       */
      private static MethodType signature22() {
         Class[] paramTypes = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
         return MethodType.methodType(CallSite.class, paramTypes);
      }

      private static MethodType signature23() {
         Class[] paramTypes = new Class[]{Collection.class};
         return MethodType.methodType(Iterator.class, paramTypes);
      }

      /**
       * Cell 68, shape Map to Collection: the collection that validateAll walks.
       */
      private static Collection valuesOf(InjectorGroupInfo.Map map) {
         Linkage instance = Linkage.cells.get(68);
         if(instance == null) {
            try {
               instance = Linkage.keep(68, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature24()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(68, null, error);
            }
         }

         try {
            return (Collection)((CallSite)instance.get()).getTarget().invokeExact(map);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature24() {
         Class[] paramTypes = new Class[]{InjectorGroupInfo.Map.class};
         return MethodType.methodType(Collection.class, paramTypes);
      }

      /**
       * Cell 69, shape Iterator to boolean: the loop test in validateAll.
       */
      private static boolean hasNext(Iterator iterator) {
         Linkage instance = Linkage.cells.get(69);
         if(instance == null) {
            try {
               instance = Linkage.keep(69, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature25()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(69, null, error);
            }
         }

         try {
            return (boolean)((CallSite)instance.get()).getTarget().invokeExact(iterator);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature25() {
         Class[] paramTypes = new Class[]{Iterator.class};
         return MethodType.methodType(Boolean.TYPE, paramTypes);
      }

      /**
       * Cell 70, shape Iterator to Object. The caller casts the result to InjectorGroupInfo, so
       * any other value stored in the raw map would throw ClassCastException there.
       */
      private static Object nextObject(Iterator iterator) {
         Linkage instance = Linkage.cells.get(70);
         if(instance == null) {
            try {
               instance = Linkage.keep(70, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature26()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(70, null, error);
            }
         }

         try {
            return (Object)((CallSite)instance.get()).getTarget().invokeExact(iterator);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature26() {
         Class[] paramTypes = new Class[]{Iterator.class};
         return MethodType.methodType(Object.class, paramTypes);
      }

      /**
       * Cell 71, shape InjectorGroupInfo to InjectorGroupInfo. Exceptions from the target pass
       * through unchanged.
       */
      private static InjectorGroupInfo validateGroup(InjectorGroupInfo group) {
         Linkage instance = Linkage.cells.get(71);
         if(instance == null) {
            try {
               instance = Linkage.keep(71, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature27()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(71, null, error);
            }
         }

         try {
            return (InjectorGroupInfo)((CallSite)instance.get()).getTarget().invokeExact(group);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature27() {
         Class[] paramTypes = new Class[]{InjectorGroupInfo.class};
         return MethodType.methodType(InjectorGroupInfo.class, paramTypes);
      }

      /**
       * Cell 72, shape (Map, String) to InjectorGroupInfo from signature28, used by get_2.
       */
      private static InjectorGroupInfo getGroupByName(InjectorGroupInfo.Map map, String name) {
         Linkage instance = Linkage.cells.get(72);
         if(instance == null) {
            try {
               instance = Linkage.keep(72, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature28()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(72, null, error);
            }
         }

         try {
            return (InjectorGroupInfo)((CallSite)instance.get()).getTarget().invokeExact(map, name);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature28() {
         Class[] paramTypes = new Class[]{InjectorGroupInfo.Map.class, String.class};
         return MethodType.methodType(InjectorGroupInfo.class, paramTypes);
      }

      /**
       * Cell 73, shape Object to String: converts get_2's key.
       */
      private static String keyToString(Object key) {
         Linkage instance = Linkage.cells.get(73);
         if(instance == null) {
            try {
               instance = Linkage.keep(73, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature29()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(73, null, error);
            }
         }

         try {
            return (String)((CallSite)instance.get()).getTarget().invokeExact(key);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature29() {
         Class[] paramTypes = new Class[]{Object.class};
         return MethodType.methodType(String.class, paramTypes);
      }

      /**
       * Cell 74, no arguments and returning a group: the result parseGroup gives when there is no
       * annotation.
       */
      private static InjectorGroupInfo defaultGroup() {
         Linkage instance = Linkage.cells.get(74);
         if(instance == null) {
            try {
               instance = Linkage.keep(74, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature30()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(74, null, error);
            }
         }

         try {
            return (InjectorGroupInfo)((CallSite)instance.get()).getTarget().invokeExact();
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature30() {
         Class[] paramTypes = new Class[0];
         return MethodType.methodType(InjectorGroupInfo.class, paramTypes);
      }

      /**
       * Cell 75, shape (AnnotationNode, String) to Object, reading the name value. Cells 78 and 82
       * link the same shape in separate slots.
       */
      private static Object getAnnotationValue(AnnotationNode group, String key) {
         Linkage instance = Linkage.cells.get(75);
         if(instance == null) {
            try {
               instance = Linkage.keep(75, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature31()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(75, null, error);
            }
         }

         try {
            return (Object)((CallSite)instance.get()).getTarget().invokeExact(group, key);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature31() {
         Class[] paramTypes = new Class[]{AnnotationNode.class, String.class};
         return MethodType.methodType(Object.class, paramTypes);
      }

      /**
       * Cell 76, shape String to boolean. parseGroup calls it only after its null check.
       */
      private static boolean isEmptyString(String string) {
         Linkage instance = Linkage.cells.get(76);
         if(instance == null) {
            try {
               instance = Linkage.keep(76, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature32()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(76, null, error);
            }
         }

         try {
            return (boolean)((CallSite)instance.get()).getTarget().invokeExact(string);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature32() {
         Class[] paramTypes = new Class[]{String.class};
         return MethodType.methodType(Boolean.TYPE, paramTypes);
      }

      /**
       * Cell 77. Reuses signature28 but has its own cell, separate from getGroupByName's cell 72.
       */
      private static InjectorGroupInfo getGroupForParse(InjectorGroupInfo.Map map, String name) {
         Linkage instance = Linkage.cells.get(77);
         if(instance == null) {
            try {
               instance = Linkage.keep(77, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature28()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(77, null, error);
            }
         }

         try {
            return (InjectorGroupInfo)((CallSite)instance.get()).getTarget().invokeExact(map, name);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      /**
       * Cell 78, reading the maximum value. The caller casts the result to Integer, so a value of
       * another type would throw there.
       */
      private static Object getAnnotationMax(AnnotationNode group, String key) {
         Linkage instance = Linkage.cells.get(78);
         if(instance == null) {
            try {
               instance = Linkage.keep(78, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature31()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(78, null, error);
            }
         }

         try {
            return (Object)((CallSite)instance.get()).getTarget().invokeExact(group, key);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      /**
       * Cell 79, shape Integer to int, used for the -1 test. The preceding nonNull check keeps
       * null out.
       */
      private static int unboxMax(Integer value) {
         Linkage instance = Linkage.cells.get(79);
         if(instance == null) {
            try {
               instance = Linkage.keep(79, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature33()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(79, null, error);
            }
         }

         try {
            return (int)((CallSite)instance.get()).getTarget().invokeExact(value);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature33() {
         Class[] paramTypes = new Class[]{Integer.class};
         return MethodType.methodType(Integer.TYPE, paramTypes);
      }

      /**
       * Cell 80, shape (InjectorGroupInfo, int) to void from signature34. The void target is
       * invoked as a bare statement, which invokeExact needs in order to match the void return.
       */
      private static void setMaxCountOf(InjectorGroupInfo group, int value) {
         Linkage instance = Linkage.cells.get(80);
         if(instance == null) {
            try {
               instance = Linkage.keep(80, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature34()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(80, null, error);
            }
         }

         try {
            ((CallSite)instance.get()).getTarget().invokeExact(group, value);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature34() {
         Class[] paramTypes = new Class[]{InjectorGroupInfo.class, Integer.TYPE};
         return MethodType.methodType(Void.TYPE, paramTypes);
      }

      /**
       * Cell 81, a second Integer to int site, whose result is the value passed to setMaxCountOf.
       */
      private static int unboxIntMax(Integer value) {
         Linkage instance = Linkage.cells.get(81);
         if(instance == null) {
            try {
               instance = Linkage.keep(81, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature33()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(81, null, error);
            }
         }

         try {
            return (int)((CallSite)instance.get()).getTarget().invokeExact(value);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      /**
       * Cell 82, reading the minimum value with key strings[3].
       */
      private static Object getAnnotationMin(AnnotationNode group, String key) {
         Linkage instance = Linkage.cells.get(82);
         if(instance == null) {
            try {
               instance = Linkage.keep(82, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature31()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(82, null, error);
            }
         }

         try {
            return (Object)((CallSite)instance.get()).getTarget().invokeExact(group, key);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      /**
       * Cell 83, unboxing the minimum for the -1 test.
       */
      private static int unboxMin(Integer value) {
         Linkage instance = Linkage.cells.get(83);
         if(instance == null) {
            try {
               instance = Linkage.keep(83, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature33()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(83, null, error);
            }
         }

         try {
            return (int)((CallSite)instance.get()).getTarget().invokeExact(value);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      /**
       * Cell 84, storing the parsed minimum through the same void shape as cell 80.
       */
      private static void setMinCountOf(InjectorGroupInfo group, int value) {
         Linkage instance = Linkage.cells.get(84);
         if(instance == null) {
            try {
               instance = Linkage.keep(84, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature34()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(84, null, error);
            }
         }

         try {
            ((CallSite)instance.get()).getTarget().invokeExact(group, value);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      /**
       * Cell 85, unboxing the minimum value that is passed on to be stored.
       */
      private static int unboxMin2(Integer value) {
         Linkage instance = Linkage.cells.get(85);
         if(instance == null) {
            try {
               instance = Linkage.keep(85, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature33()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(85, null, error);
            }
         }

         try {
            return (int)((CallSite)instance.get()).getTarget().invokeExact(value);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      /**
       * Cell 86, shape (Map, Object) to InjectorGroupInfo from signature35, behind the overridden
       * get.
       */
      private static InjectorGroupInfo lookupGroup(InjectorGroupInfo.Map map, Object key) {
         Linkage instance = Linkage.cells.get(86);
         if(instance == null) {
            try {
               instance = Linkage.keep(86, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature35()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(86, null, error);
            }
         }

         try {
            return (InjectorGroupInfo)((CallSite)instance.get()).getTarget().invokeExact(map, key);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature35() {
         Class[] paramTypes = new Class[]{InjectorGroupInfo.Map.class, Object.class};
         return MethodType.methodType(InjectorGroupInfo.class, paramTypes);
      }

      /**
       * Cell 87, shape (Map, AnnotationNode, String) to InjectorGroupInfo, used by
       * parseGroup(MethodNode).
       */
      private static InjectorGroupInfo parseGroupNode(InjectorGroupInfo.Map map, AnnotationNode group, String defaultGroup) {
         Linkage instance = Linkage.cells.get(87);
         if(instance == null) {
            try {
               instance = Linkage.keep(87, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature36()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(87, null, error);
            }
         }

         try {
            return (InjectorGroupInfo)((CallSite)instance.get()).getTarget().invokeExact(map, group, defaultGroup);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature36() {
         Class[] paramTypes = new Class[]{InjectorGroupInfo.Map.class, AnnotationNode.class, String.class};
         return MethodType.methodType(InjectorGroupInfo.class, paramTypes);
      }

      /**
       * Cell 88, shape (MethodNode, Class) to AnnotationNode. Its result is the annotation handed
       * to parseGroupNode.
       */
      private static AnnotationNode getGroupAnnotation(MethodNode method, Class annotationClass) {
         Linkage instance = Linkage.cells.get(88);
         if(instance == null) {
            try {
               instance = Linkage.keep(88, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature37()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(88, null, error);
            }
         }

         try {
            return (AnnotationNode)((CallSite)instance.get()).getTarget().invokeExact(method, annotationClass);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature37() {
         Class[] paramTypes = new Class[]{MethodNode.class, Class.class};
         return MethodType.methodType(AnnotationNode.class, paramTypes);
      }

      /**
       * Cell 89, the last of the 90 cells, shape (Map, Object, Object) to Object. forName uses it
       * to store a new group and ignores its result.
       */
      private static Object putGroup(InjectorGroupInfo.Map map, Object key, Object value) {
         Linkage instance = Linkage.cells.get(89);
         if(instance == null) {
            try {
               instance = Linkage.keep(89, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature38()), null);
            } catch (LinkageError error) {
               instance = Linkage.keep(89, null, error);
            }
         }

         try {
            return (Object)((CallSite)instance.get()).getTarget().invokeExact(map, key, value);
         } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
         }
      }

      private static MethodType signature38() {
         Class[] paramTypes = new Class[]{InjectorGroupInfo.Map.class, Object.class, Object.class};
         return MethodType.methodType(Object.class, paramTypes);
      }
   }

   /**
    * Cell 0, shape (int, int) to int from signature1. It combines the stored maximum with
    * Integer.MAX_VALUE for getMaxAllowed.
    */
   private static int combineMax(int lhs, int rhs) {
      Linkage instance = Linkage.cells.get(0);
      if(instance == null) {
         try {
            // On the first call, bootstrapHandle supplies the bootstrap, this class's lookup
            // provides access, and signature1 is the type the site's target has to match.
            instance = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(0, null, error);
         }
      }

      try {
         // invokeExact with two ints and an int cast matches signature1 exactly. A target of any
         // other type is rejected earlier, in Linkage.site.
         return (int)((CallSite)instance.get()).getTarget().invokeExact(lhs, rhs);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 1, the outer bootstrap handle: a static method of this class with signature0's shape. A
    * lookup failure is converted by Linkage.failure (for example, NoSuchMethodException becomes
    * NoSuchMethodError) and stored, so every outer wrapper then fails with it.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage instance = Linkage.cells.get(1);
      if(instance == null) {
         try {
            instance = Linkage.keep(1, MethodHandles.lookup().findStatic(InjectorGroupInfo.class, "", signature0()), null);
         } catch (ReflectiveOperationException error) {
            instance = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            instance = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)instance.get();
   }

   /**
    * Shape the bootstrap of every outer call site must have.
    */
   private static MethodType signature0() {
      Class[] paramTypes = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, paramTypes);
   }

   /**
    * Shape (int, int) to int, shared by cells 0, 3, 24 and 64.
    */
   private static MethodType signature1() {
      Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(Integer.TYPE, paramTypes);
   }

   /**
    * Cell 2, shape InjectorGroupInfo to int from signature2, read by getMaxAllowed.
    */
   private static int readMaxCount(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(2);
      if(instance == null) {
         try {
            instance = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(2, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shape InjectorGroupInfo to int, used by every count read in this class, each with its own
    * cell.
    */
   private static MethodType signature2() {
      Class[] paramTypes = new Class[]{InjectorGroupInfo.class};
      return MethodType.methodType(Integer.TYPE, paramTypes);
   }

   /**
    * Cell 3: combines the minimum with 1 for getMinRequired.
    */
   private static int combineMin(int lhs, int rhs) {
      Linkage instance = Linkage.cells.get(3);
      if(instance == null) {
         try {
            instance = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(3, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(lhs, rhs);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 4: read by getMinRequired.
    */
   private static int readMinCount(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(4);
      if(instance == null) {
         try {
            instance = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(4, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 5, shape InjectorGroupInfo to String from signature3, behind getName.
    */
   private static String readName(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(5);
      if(instance == null) {
         try {
            instance = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature3()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(5, null, error);
         }
      }

      try {
         return (String)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature3() {
      Class[] paramTypes = new Class[]{InjectorGroupInfo.class};
      return MethodType.methodType(String.class, paramTypes);
   }

   /**
    * Cell 6, shape (List, Object) to boolean. add discards the boolean.
    */
   private static boolean addToList(List list, Object element) {
      Linkage instance = Linkage.cells.get(6);
      if(instance == null) {
         try {
            instance = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature4()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(6, null, error);
         }
      }

      try {
         return (boolean)((CallSite)instance.get()).getTarget().invokeExact(list, element);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature4() {
      Class[] paramTypes = new Class[]{List.class, Object.class};
      return MethodType.methodType(Boolean.TYPE, paramTypes);
   }

   /**
    * Cell 7, shape InjectorGroupInfo to List from signature5: the list that add appends to.
    */
   private static List membersList(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(7);
      if(instance == null) {
         try {
            instance = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(7, null, error);
         }
      }

      try {
         return (List)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature5() {
      Class[] paramTypes = new Class[]{InjectorGroupInfo.class};
      return MethodType.methodType(List.class, paramTypes);
   }

   /**
    * Cell 8, shape (InjectorGroupInfo, int) to void from signature6. The constructor calls it with
    * -1.
    */
   private static void initMinCount(InjectorGroupInfo group, int value) {
      Linkage instance = Linkage.cells.get(8);
      if(instance == null) {
         try {
            instance = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature6()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(8, null, error);
         }
      }

      try {
         ((CallSite)instance.get()).getTarget().invokeExact(group, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature6() {
      Class[] paramTypes = new Class[]{InjectorGroupInfo.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, paramTypes);
   }

   /**
    * Cell 9, same shape. The constructor calls it with Integer.MAX_VALUE. Linking happens on first
    * construction, so the first new group bears the bootstrap cost.
    */
   private static void initMaxCount(InjectorGroupInfo group, int value) {
      Linkage instance = Linkage.cells.get(9);
      if(instance == null) {
         try {
            instance = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature6()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(9, null, error);
         }
      }

      try {
         ((CallSite)instance.get()).getTarget().invokeExact(group, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 10, shape StringBuilder to String: the last step of setMaxAllowed's error message.
    */
   private static String builderToString(StringBuilder builder) {
      Linkage instance = Linkage.cells.get(10);
      if(instance == null) {
         try {
            instance = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature7()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(10, null, error);
         }
      }

      try {
         return (String)((CallSite)instance.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature7() {
      Class[] paramTypes = new Class[]{StringBuilder.class};
      return MethodType.methodType(String.class, paramTypes);
   }

   /**
    * Cell 11: appends the group itself, the final piece of that message.
    */
   private static StringBuilder appendObject(StringBuilder builder, Object object) {
      Linkage instance = Linkage.cells.get(11);
      if(instance == null) {
         try {
            instance = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature8()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(11, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)instance.get()).getTarget().invokeExact(builder, object);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature8() {
      Class[] paramTypes = new Class[]{StringBuilder.class, Object.class};
      return MethodType.methodType(StringBuilder.class, paramTypes);
   }

   /**
    * Cell 12: appends the second text piece, strings[6].
    */
   private static StringBuilder appendText(StringBuilder builder, String string) {
      Linkage instance = Linkage.cells.get(12);
      if(instance == null) {
         try {
            instance = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(12, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)instance.get()).getTarget().invokeExact(builder, string);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature9() {
      Class[] paramTypes = new Class[]{StringBuilder.class, String.class};
      return MethodType.methodType(StringBuilder.class, paramTypes);
   }

   /**
    * Cell 13: appends the rejected count.
    */
   private static StringBuilder appendInt(StringBuilder builder, int value) {
      Linkage instance = Linkage.cells.get(13);
      if(instance == null) {
         try {
            instance = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(13, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)instance.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature10() {
      Class[] paramTypes = new Class[]{StringBuilder.class, Integer.TYPE};
      return MethodType.methodType(StringBuilder.class, paramTypes);
   }

   /**
    * Cell 14: appends the first text piece, strings[5], to the fresh builder.
    */
   private static StringBuilder appendText2(StringBuilder builder, String string) {
      Linkage instance = Linkage.cells.get(14);
      if(instance == null) {
         try {
            instance = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(14, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)instance.get()).getTarget().invokeExact(builder, string);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 15: the first read in setMaxAllowed's warning test, compared against Integer.MAX_VALUE.
    */
   private static int readMaxCountSet(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(15);
      if(instance == null) {
         try {
            instance = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(15, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 16: the second read, compared with the new count. It runs only if the first test holds,
    * because && short-circuits.
    */
   private static int readMaxCountSet2(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(16);
      if(instance == null) {
         try {
            instance = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(16, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 17, shape String to Logger from signature11.
    */
   private static Logger getLogger(String name) {
      Linkage instance = Linkage.cells.get(17);
      if(instance == null) {
         try {
            instance = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(17, null, error);
         }
      }

      try {
         return (Logger)((CallSite)instance.get()).getTarget().invokeExact(name);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature11() {
      Class[] paramTypes = new Class[]{String.class};
      return MethodType.methodType(Logger.class, paramTypes);
   }

   /**
    * Cell 18, shape int to Integer from signature12: boxes the new count for the warning
    * arguments.
    */
   private static Integer boxIntMax(int value) {
      Linkage instance = Linkage.cells.get(18);
      if(instance == null) {
         try {
            instance = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(18, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature12() {
      Class[] paramTypes = new Class[]{Integer.TYPE};
      return MethodType.methodType(Integer.class, paramTypes);
   }

   /**
    * Cell 19: the group name for the warning.
    */
   private static String readNameMax(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(19);
      if(instance == null) {
         try {
            instance = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature3()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(19, null, error);
         }
      }

      try {
         return (String)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 20: boxes the previous maximum.
    */
   private static Integer boxIntMax2(int value) {
      Linkage instance = Linkage.cells.get(20);
      if(instance == null) {
         try {
            instance = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(20, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 21: a third read, made separately after cells 15 and 16, supplying the previous value
    * shown in the warning.
    */
   private static int readMaxCountSet3(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(21);
      if(instance == null) {
         try {
            instance = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(21, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 22, shape (Logger, String, Object[]) to void. The caller builds the argument array.
    */
   private static void logWarn(Logger logger, String message, Object[] params) {
      Linkage instance = Linkage.cells.get(22);
      if(instance == null) {
         try {
            instance = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(22, null, error);
         }
      }

      try {
         ((CallSite)instance.get()).getTarget().invokeExact(logger, message, params);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature13() {
      Class[] paramTypes = new Class[]{Logger.class, String.class, Object[].class};
      return MethodType.methodType(Void.TYPE, paramTypes);
   }

   /**
    * Cell 23: stores the combined maximum.
    */
   private static void setMaxCount(InjectorGroupInfo group, int value) {
      Linkage instance = Linkage.cells.get(23);
      if(instance == null) {
         try {
            instance = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature6()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(23, null, error);
         }
      }

      try {
         ((CallSite)instance.get()).getTarget().invokeExact(group, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 24: takes the previous value and the count and returns the new maximum.
    */
   private static int combineMaxAllowed(int lhs, int rhs) {
      Linkage instance = Linkage.cells.get(24);
      if(instance == null) {
         try {
            instance = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(24, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(lhs, rhs);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 25: reads the previous maximum as the first argument to combineMaxAllowed, at the moment
    * of the call.
    */
   private static int readMaxCountSet4(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(25);
      if(instance == null) {
         try {
            instance = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(25, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 26, shape InjectorGroupInfo to boolean, behind isDefault.
    */
   private static boolean readIsDefault(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(26);
      if(instance == null) {
         try {
            instance = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature14()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(26, null, error);
         }
      }

      try {
         return (boolean)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature14() {
      Class[] paramTypes = new Class[]{InjectorGroupInfo.class};
      return MethodType.methodType(Boolean.TYPE, paramTypes);
   }

   /**
    * Cell 27, shape Collection to Collection, applied to the member list before getMembers returns
    * it.
    */
   private static Collection membersCollection(Collection collection) {
      Linkage instance = Linkage.cells.get(27);
      if(instance == null) {
         try {
            instance = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature15()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(27, null, error);
         }
      }

      try {
         return (Collection)((CallSite)instance.get()).getTarget().invokeExact(collection);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature15() {
      Class[] paramTypes = new Class[]{Collection.class};
      return MethodType.methodType(Collection.class, paramTypes);
   }

   /**
    * Cell 28: the list getMembers starts from.
    */
   private static List membersAsList(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(28);
      if(instance == null) {
         try {
            instance = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(28, null, error);
         }
      }

      try {
         return (List)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 29: the name used by toString.
    */
   private static String readNameToString(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(29);
      if(instance == null) {
         try {
            instance = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature3()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(29, null, error);
         }
      }

      try {
         return (String)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 30: boxes the maximum for toString.
    */
   private static Integer boxIntFormat(int value) {
      Linkage instance = Linkage.cells.get(30);
      if(instance == null) {
         try {
            instance = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(30, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 31: reads the maximum for toString.
    */
   private static int readMaxCountFormat(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(31);
      if(instance == null) {
         try {
            instance = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(31, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 32: boxes the minimum for toString.
    */
   private static Integer boxIntMsg(int value) {
      Linkage instance = Linkage.cells.get(32);
      if(instance == null) {
         try {
            instance = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(32, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 33: reads the minimum for toString, evaluated after the name and maximum reads.
    */
   private static int readMinCountFormat(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(33);
      if(instance == null) {
         try {
            instance = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(33, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 34, shape (String, Object[]) to String from signature16, formatting toString.
    */
   private static String formatMessage(String template, Object[] args) {
      Linkage instance = Linkage.cells.get(34);
      if(instance == null) {
         try {
            instance = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature16()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(34, null, error);
         }
      }

      try {
         return (String)((CallSite)instance.get()).getTarget().invokeExact(template, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature16() {
      Class[] paramTypes = new Class[]{String.class, Object[].class};
      return MethodType.methodType(String.class, paramTypes);
   }

   /**
    * Cell 35, shape List to int: the size test at the top of validate.
    */
   private static int sizeOf(List list) {
      Linkage instance = Linkage.cells.get(35);
      if(instance == null) {
         try {
            instance = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature17()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(35, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature17() {
      Class[] paramTypes = new Class[]{List.class};
      return MethodType.methodType(Integer.TYPE, paramTypes);
   }

   /**
    * Cell 36: the list whose size validate checks.
    */
   private static List membersListValidate(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(36);
      if(instance == null) {
         try {
            instance = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(36, null, error);
         }
      }

      try {
         return (List)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 37, shape List to Iterator from signature18: opens validate's member loop.
    */
   private static Iterator iteratorOf(List list) {
      Linkage instance = Linkage.cells.get(37);
      if(instance == null) {
         try {
            instance = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature18()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(37, null, error);
         }
      }

      try {
         return (Iterator)((CallSite)instance.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature18() {
      Class[] paramTypes = new Class[]{List.class};
      return MethodType.methodType(Iterator.class, paramTypes);
   }

   /**
    * Cell 38: the list validate iterates, fetched separately from cell 36.
    */
   private static List membersListIterate(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(38);
      if(instance == null) {
         try {
            instance = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(38, null, error);
         }
      }

      try {
         return (List)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 39: the loop test in validate.
    */
   private static boolean hasNext(Iterator iterator) {
      Linkage instance = Linkage.cells.get(39);
      if(instance == null) {
         try {
            instance = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature19()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(39, null, error);
         }
      }

      try {
         return (boolean)((CallSite)instance.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature19() {
      Class[] paramTypes = new Class[]{Iterator.class};
      return MethodType.methodType(Boolean.TYPE, paramTypes);
   }

   /**
    * Cell 40: the next member, which validate casts to InjectionInfo.
    */
   private static Object nextObject(Iterator iterator) {
      Linkage instance = Linkage.cells.get(40);
      if(instance == null) {
         try {
            instance = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature20()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(40, null, error);
         }
      }

      try {
         return (Object)((CallSite)instance.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature20() {
      Class[] paramTypes = new Class[]{Iterator.class};
      return MethodType.methodType(Object.class, paramTypes);
   }

   /**
    * Cell 41, shape InjectionInfo to int from signature21: the amount each member adds to the
    * total.
    */
   private static int readCallbackCount(InjectionInfo injectionInfo) {
      Linkage instance = Linkage.cells.get(41);
      if(instance == null) {
         try {
            instance = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(41, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(injectionInfo);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType signature21() {
      Class[] paramTypes = new Class[]{InjectionInfo.class};
      return MethodType.methodType(Integer.TYPE, paramTypes);
   }

   /**
    * Cell 42: the minimum compared in validate.
    */
   private static int readMinCountValidate(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(42);
      if(instance == null) {
         try {
            instance = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(42, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 43: the maximum compared in validate.
    */
   private static int readMaxCountValidate(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(43);
      if(instance == null) {
         try {
            instance = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(43, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 44: boxes the minimum for the too-few message.
    */
   private static Integer boxIntValidate(int value) {
      Linkage instance = Linkage.cells.get(44);
      if(instance == null) {
         try {
            instance = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(44, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 45: boxes the total for the too-few message.
    */
   private static Integer boxIntValidate2(int value) {
      Linkage instance = Linkage.cells.get(45);
      if(instance == null) {
         try {
            instance = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(45, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 46: formats the too-few message from strings[9].
    */
   private static String formatMessageValidate(String template, Object[] args) {
      Linkage instance = Linkage.cells.get(46);
      if(instance == null) {
         try {
            instance = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature16()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(46, null, error);
         }
      }

      try {
         return (String)((CallSite)instance.get()).getTarget().invokeExact(template, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 47: boxes the maximum for the too-many message.
    */
   private static Integer boxIntValidate3(int value) {
      Linkage instance = Linkage.cells.get(47);
      if(instance == null) {
         try {
            instance = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(47, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 48: boxes the total for the too-many message.
    */
   private static Integer boxIntValidate4(int value) {
      Linkage instance = Linkage.cells.get(48);
      if(instance == null) {
         try {
            instance = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(48, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 49: formats the too-many message from strings[10].
    */
   private static String formatMessageValidate2(String template, Object[] args) {
      Linkage instance = Linkage.cells.get(49);
      if(instance == null) {
         try {
            instance = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature16()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(49, null, error);
         }
      }

      try {
         return (String)((CallSite)instance.get()).getTarget().invokeExact(template, args);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 50: finishes setMinRequired's error message.
    */
   private static String builderToStringSet(StringBuilder builder) {
      Linkage instance = Linkage.cells.get(50);
      if(instance == null) {
         try {
            instance = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature7()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(50, null, error);
         }
      }

      try {
         return (String)((CallSite)instance.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 51: appends the group to that message.
    */
   private static StringBuilder appendObjectSet(StringBuilder builder, Object object) {
      Linkage instance = Linkage.cells.get(51);
      if(instance == null) {
         try {
            instance = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature8()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(51, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)instance.get()).getTarget().invokeExact(builder, object);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 52: appends strings[2].
    */
   private static StringBuilder appendStringSet(StringBuilder builder, String string) {
      Linkage instance = Linkage.cells.get(52);
      if(instance == null) {
         try {
            instance = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(52, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)instance.get()).getTarget().invokeExact(builder, string);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 53: appends the rejected count.
    */
   private static StringBuilder appendIntSet(StringBuilder builder, int value) {
      Linkage instance = Linkage.cells.get(53);
      if(instance == null) {
         try {
            instance = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature10()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(53, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)instance.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 54: appends strings[1] first, to the fresh builder.
    */
   private static StringBuilder appendStringSet2(StringBuilder builder, String string) {
      Linkage instance = Linkage.cells.get(54);
      if(instance == null) {
         try {
            instance = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(54, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)instance.get()).getTarget().invokeExact(builder, string);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 55: the read tested with positive in setMinRequired.
    */
   private static int readMinCountSet(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(55);
      if(instance == null) {
         try {
            instance = Linkage.keep(55, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(55, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 56: compared with the new minimum, and reached only when cell 55's value is above zero.
    */
   private static int readMinCountSet2(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(56);
      if(instance == null) {
         try {
            instance = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(56, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 57: the logger for the minimum warning, named by strings[3].
    */
   private static Logger getLoggerSet(String name) {
      Linkage instance = Linkage.cells.get(57);
      if(instance == null) {
         try {
            instance = Linkage.keep(57, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(57, null, error);
         }
      }

      try {
         return (Logger)((CallSite)instance.get()).getTarget().invokeExact(name);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 58: boxes the new minimum.
    */
   private static Integer boxIntSet(int value) {
      Linkage instance = Linkage.cells.get(58);
      if(instance == null) {
         try {
            instance = Linkage.keep(58, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(58, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 59: the name in the minimum warning.
    */
   private static String readNameSet(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(59);
      if(instance == null) {
         try {
            instance = Linkage.keep(59, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature3()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(59, null, error);
         }
      }

      try {
         return (String)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 60: boxes the previous minimum.
    */
   private static Integer boxIntSet2(int value) {
      Linkage instance = Linkage.cells.get(60);
      if(instance == null) {
         try {
            instance = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(60, null, error);
         }
      }

      try {
         return (Integer)((CallSite)instance.get()).getTarget().invokeExact(value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 61: the previous minimum shown in the warning.
    */
   private static int readMinCountSet3(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(61);
      if(instance == null) {
         try {
            instance = Linkage.keep(61, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(61, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 62: logs the minimum warning.
    */
   private static void logWarnSet(Logger logger, String message, Object[] params) {
      Linkage instance = Linkage.cells.get(62);
      if(instance == null) {
         try {
            instance = Linkage.keep(62, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(62, null, error);
         }
      }

      try {
         ((CallSite)instance.get()).getTarget().invokeExact(logger, message, params);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 63: stores the combined minimum.
    */
   private static void setMinCount(InjectorGroupInfo group, int value) {
      Linkage instance = Linkage.cells.get(63);
      if(instance == null) {
         try {
            instance = Linkage.keep(63, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature6()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(63, null, error);
         }
      }

      try {
         ((CallSite)instance.get()).getTarget().invokeExact(group, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 64: takes the previous value and the count and returns the new minimum.
    */
   private static int combineMinRequired(int lhs, int rhs) {
      Linkage instance = Linkage.cells.get(64);
      if(instance == null) {
         try {
            instance = Linkage.keep(64, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(64, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(lhs, rhs);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 65, the last outer cell: reads the previous minimum for the combine. Map's cells start
    * at 66.
    */
   private static int readMinCountSet4(InjectorGroupInfo group) {
      Linkage instance = Linkage.cells.get(65);
      if(instance == null) {
         try {
            instance = Linkage.keep(65, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
         } catch (LinkageError error) {
            instance = Linkage.keep(65, null, error);
         }
      }

      try {
         return (int)((CallSite)instance.get()).getTarget().invokeExact(group);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // One slot per call site, holding either the linked value or the linkage failure.
   private static final class Linkage {
      /**
       * 90 slots: 0 to 65 belong to the outer wrappers and 66 to 89 to Map's. A new wrapper needs
       * an unused index, and one past 89 would also need a larger array.
       */
      static final AtomicReferenceArray<InjectorGroupInfo.Linkage> cells = new AtomicReferenceArray<>(90);
      /**
       * In every keep call shown, one of value and error is null and the other is set. get checks
       * error first.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet installs a slot only while it is still empty, and the re-read returns
       * whatever is stored. Threads racing to link the same site therefore all use the first
       * stored result, whether success or failure.
       */
      static InjectorGroupInfo.Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new InjectorGroupInfo.Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * A stored failure is thrown again on every call, so a site that failed to link is never
       * retried.
       */
      Object get() {
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs the bootstrap with (lookup, name, type) and checks the result. It must be a CallSite
       * whose target type equals args[2], the type the wrapper later uses with invokeExact. Errors
       * pass through unchanged; any other throwable, including the ClassCastException or
       * WrongMethodTypeException raised here, is wrapped in BootstrapMethodError, which the
       * wrappers catch as a LinkageError.
       */
      static Object site(MethodHandle bootstrap, Object... args) {
         try {
            Object made = bootstrap.invokeWithArguments(args);
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else {
               CallSite site = (CallSite)made;
               if(!site.getTarget().type().equals(args[2])) {
                  throw new WrongMethodTypeException();
               } else {
                  return made;
               }
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective exception to a LinkageError. A LinkageError cause is returned as it is.
       * Otherwise, the default IncompatibleClassChangeError is replaced by IllegalAccessError,
       * NoSuchMethodError or NoSuchFieldError according to the exception's type.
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

            // The new error's cause is the underlying cause when there is one, and otherwise the
            // reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * Rethrows any throwable without wrapping. The cast to T is unchecked and erased, so a
       * checked exception escapes methods that do not declare it. The method never returns; the
       * RuntimeException return type lets callers write throw Linkage.pass(...).
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
