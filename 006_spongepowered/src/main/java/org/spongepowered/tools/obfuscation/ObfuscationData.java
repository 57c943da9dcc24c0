package org.spongepowered.tools.obfuscation;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * decodedStrings holds the plain strings produced during class initialization. bootstrap reads its
 * separator from here, and toString and values read their template and affixes from it, so it must
 * be filled before any of them run.
 */
public class ObfuscationData<T> implements Iterable<ObfuscationType> {   private static String[] decodedStrings;

   /**
    * data is the only per-instance storage, and defaultValue is fixed at construction.
    * classConstants supplies the field types that bootstrap looks up by numeric index when it
    * builds field handles.
    */
   private final T defaultValue;   private final Map<ObfuscationType, T> data = new HashMap<ObfuscationType, T>();   private static Class[] classConstants;

   /**
    * memberSpecs holds one member description per call site name, which bootstrap splits on a
    * separator string. intConstants provides every array size and index used by the static tables,
    * so it is built first.
    */
   private static String[] memberSpecs;   private static int[] intConstants;

   /**
    * encodedStrings exists only during class initialization: initDecodedStrings consumes it and
    * then sets it to null.
    */
   private static String[] encodedStrings;

   static {       initIntConstants();
      // Runs after intConstants exists, because the stack frame index and substring offset come
      // from that array. It also runs before initDecodedStrings, which reads the pieces it
      // produces.
      initEncodedStrings();
      initDecodedStrings();
      // Must come last, since it copies entries of decodedStrings into memberSpecs; linking any
      // call site before this point would find no specs.
      initMemberSpecs();   }

   /**
    * The body is only the linked call in callAdd, so the effect is whatever member the
    * corresponding spec binds, invoked with this object, the type and the value.
    */
   @Deprecated    public void add(ObfuscationType type, T value) {
      callAdd(this, type, value);
   }

   // Base64 input decrypted with DES, keyed by the first bytes of a digest of the key string
   private static String decryptDesTruncated(String encoded, String key) {
      // The digest is shortened with Arrays.copyOf to intConstants[14] bytes before it becomes the
      // DES key, because DES works with a fixed key length. The cipher mode passed to init also
      // comes from intConstants.
      try { SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
            .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[14]),
            "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intConstants[1], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
            StandardCharsets.UTF_8); } catch (Exception e) {
         // Any exception from the digest, the cipher or Base64 decoding is printed and turns into
         // null. The slot in decodedStrings that receives the result can therefore hold null, and
         // later lookups that use it then fail.
         e.printStackTrace();
         return null; }
   }

   /**
    * Builds the entry list shared by toString and values. For each element from the iterator, it
    * writes the element's name, a separator character, and then the value found under that element
    * in data.
    */
   private String listValues() {
      StringBuilder sb = new StringBuilder();
      // The loop writes the joining character from intConstants[3] only while last is nonzero.
      // last begins at intConstants[0] and is set to intConstants[2] after each entry, so whether
      // the first entry gets a leading joiner depends on those two constants.
      int last = intConstants[0];
      Iterator iterator = iteratorOf(entrySetOf(dataOf(this)));
      // The boolean from hasNext is turned into an int and back through isNonZero; the outcome is
      // the same as testing hasNext directly.
      while (isNonZero(hasNext(iterator) ? 1 : 0)) {
         ObfuscationType type = (ObfuscationType) next(iterator);
         if (isNonZero(last)) {
            // Each entry appends in this order: the joiner when last is nonzero, the typeName of
            // the element, the character from intConstants[4], then the value read back from data
            // by mapGet. dataOfAgain and dataOf are separate call sites, even though both take
            // this object.
            appendChar(sb, (char) intConstants[3]); } append(appendCharSecond(appendString(sb, typeName(type)), (char) intConstants[4]), mapGet(dataOfAgain(this), type)); last = intConstants[2];  }
      return toStringOf(sb);
   }

   /**
    * Uses null as the default, so get returns null for any type that has no non-null stored value.
    */
   public ObfuscationData() {
      this(null);    }

   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   /**
    * Copies decoded strings into memberSpecs under a fixed permutation of indices, so the call
    * site name parsed in bootstrap selects a spec whose position differs from its decoded string's
    * position. Reordering either side changes which member every helper binds.
    */
   private static void initMemberSpecs() {
      memberSpecs = new String[intConstants[8]];
      memberSpecs[intConstants[9]] = decodedStrings[intConstants[6]];
      memberSpecs[intConstants[10]] = decodedStrings[intConstants[7]];
      memberSpecs[intConstants[11]] = decodedStrings[intConstants[12]];
      memberSpecs[intConstants[6]] = decodedStrings[intConstants[13]];
      memberSpecs[intConstants[13]] = decodedStrings[intConstants[14]];
      memberSpecs[intConstants[7]] = decodedStrings[intConstants[15]];
      memberSpecs[intConstants[16]] = decodedStrings[intConstants[11]];
      memberSpecs[intConstants[14]] = decodedStrings[intConstants[17]];
      memberSpecs[intConstants[5]] = decodedStrings[intConstants[18]];
      memberSpecs[intConstants[0]] = decodedStrings[intConstants[10]];
      memberSpecs[intConstants[12]] = decodedStrings[intConstants[16]];
      memberSpecs[intConstants[1]] = decodedStrings[intConstants[9]];
      memberSpecs[intConstants[15]] = decodedStrings[intConstants[8]];
      memberSpecs[intConstants[2]] = decodedStrings[intConstants[19]];
      memberSpecs[intConstants[18]] = decodedStrings[intConstants[20]];
      memberSpecs[intConstants[17]] = decodedStrings[intConstants[21]];

      // classConstants is sized and indexed from intConstants. bootstrap reads a field's type from
      // it by the number stored in the spec, so a spec naming an index outside this array fails
      // during linking.
      classConstants = new Class[intConstants[1]];
      classConstants[intConstants[2]] = Object.class;
      classConstants[intConstants[0]] = Map.class;
   }

   public void put(ObfuscationType key, T value) {
      // Stores through dataOfPut and mapPut, two separately linked call sites; the Object returned
      // by mapPut is discarded.
      mapPut(dataOfPut(this), key, value);
   }

   public T get(ObfuscationType key) {
      T result = (T) mapGetOf(dataOfGet(this), key); // stored value if present, otherwise the default
      // A null result is treated as absent, so a type stored with an explicit null value still
      // yields the default from defaultValue(this).
      return (T) (isNotNull(result) ? result : defaultValue(this));
   }

   /**
    * Fills decodedStrings by running one of three decoders on pairs of encodedStrings entries,
    * with the decoder fixed per slot. A DES decoder failure leaves null in its slot rather than
    * stopping initialization.
    */
   private static void initDecodedStrings() {
      decodedStrings = new String[intConstants[22]];
      // Both the target slot and the pair of source pieces are chosen through intConstants
      // indices, so the constants table alone determines which encoded text lands where.
      decodedStrings[intConstants[0]] = xorDecode(encodedStrings[intConstants[0]],
            encodedStrings[intConstants[2]]);
      decodedStrings[intConstants[2]] = decryptDesTruncated(encodedStrings[intConstants[1]],
            encodedStrings[intConstants[5]]);
      decodedStrings[intConstants[1]] = xorDecode(encodedStrings[intConstants[6]],
            encodedStrings[intConstants[7]]);
      decodedStrings[intConstants[5]] = decryptDes(encodedStrings[intConstants[12]],
            encodedStrings[intConstants[13]]);
      decodedStrings[intConstants[6]] = decryptDes(encodedStrings[intConstants[14]],
            encodedStrings[intConstants[15]]);
      decodedStrings[intConstants[7]] = decryptDesTruncated(encodedStrings[intConstants[11]],
            encodedStrings[intConstants[17]]);
      decodedStrings[intConstants[12]] = decryptDesTruncated(encodedStrings[intConstants[18]],
            encodedStrings[intConstants[10]]);
      decodedStrings[intConstants[13]] = decryptDesTruncated(encodedStrings[intConstants[16]],
            encodedStrings[intConstants[9]]);
      decodedStrings[intConstants[14]] = xorDecode("",
            "");
      decodedStrings[intConstants[15]] = xorDecode("",
            "");
      decodedStrings[intConstants[11]] = decryptDes("",
            "");
      decodedStrings[intConstants[17]] = decryptDesTruncated("",
            "");
      decodedStrings[intConstants[18]] = decryptDes("", "");
      decodedStrings[intConstants[10]] = xorDecode("",
            "");
      decodedStrings[intConstants[16]] = decryptDes("",
            "");
      decodedStrings[intConstants[9]] = decryptDes("", "");
      decodedStrings[intConstants[8]] = xorDecode("",
            "");
      decodedStrings[intConstants[19]] = decryptDes("",
            "");
      decodedStrings[intConstants[20]] = xorDecode("",
            "");
      decodedStrings[intConstants[21]] = decryptDesTruncated("",
            "");
      // Dropping encodedStrings here means this method cannot usefully run a second time, and no
      // later code may read that array.
      encodedStrings = null;
   }

   /**
    * Every value is computed from literal arithmetic and string lengths, and all 23 slots are
    * assigned here. Every later size and index in the class reads this array, so changing one
    * expression shifts array sizes or lookups elsewhere.
    */
   private static void initIntConstants() {
      intConstants = new int[23];
      intConstants[0] = (132 + 159 - 160 + 36 ^ (0x1b ^ 0x12) << (" ".length() << (" ".length() << " ".length()))) &
            ((0x62 ^ 0x43) << (" ".length() << " ".length()) ^ 167 + 62 - 166 + 116 ^ -" ".length());
      intConstants[1] = " ".length() << " ".length();
      intConstants[2] = " ".length();
      intConstants[3] = (0x56 ^ 0x5D) << (" ".length() << " ".length());
      intConstants[4] = 0x7B ^ 0x46;
      intConstants[5] = "   ".length();
      intConstants[6] = " ".length() << (" ".length() << " ".length());
      intConstants[7] = 134 + 92 - 182 + 103 ^ (0xC1 ^ 0x8A) << " ".length();
      intConstants[8] = " ".length() << (" ".length() << (" ".length() << " ".length()));
      intConstants[9] = 0x36 ^ 0x39;
      intConstants[10] = 1 ^ 0xC;
      intConstants[11] = (0x2B ^ 0x2E) << " ".length();
      intConstants[12] = "   ".length() << " ".length();
      intConstants[13] = 0x9D ^ 0x9A;
      intConstants[14] = " ".length() << "   ".length();
      intConstants[15] = (5 ^ 2) << (" ".length() << " ".length()) ^ (0x84 ^ 0x91);
      intConstants[16] = (97 + 100 - 73 + 59 ^ (0xCD ^ 0xC6) << (" ".length() << (" ".length() << " ".length())))
            << " ".length();
      intConstants[17] = 0x80 ^ 0x8B;
      intConstants[18] = "   ".length() << (" ".length() << " ".length());
      intConstants[19] = 0x83 ^ 0x92;
      intConstants[20] = (0x2C ^ 0x25) << " ".length();
      intConstants[21] = (0x32 ^ 0x1D) << (" ".length() << " ".length()) ^ 49 + 74 - 35 + 87;
      intConstants[22] = ((0x13 ^ 0x1E) << (" ".length() << " ".length()) ^ (0x67 ^ 0x56))
            << (" ".length() << " ".length());
   }

   // The encoded strings are carried in the source file name recorded in the stack trace
   private static void initEncodedStrings() {
      // Takes the file name of a stack frame from a fresh exception, with the frame chosen by
      // intConstants[0]. getFileName returns null when no source file information is recorded, so
      // this step needs that information to be present.
      String source = new Exception().getStackTrace()[intConstants[0]].getFileName();
      // The text between two markers, starting intConstants[2] characters past the first, is split
      // into the pieces that initDecodedStrings pairs up as encoded text and key.
      encodedStrings = source.substring(source.indexOf("") + intConstants[2], source.lastIndexOf(""))
            .split(""); }

   private static boolean isLessOrEqual(int a, int b) {
      return a <= b;
   }

   @Override public Iterator<ObfuscationType> iterator() {
      // Resolves through three linked call sites: dataOfIterate fetches the map, then
      // entrySetOfSecond and iteratorOfSecond produce the iterator that is returned.
      return iteratorOfSecond(entrySetOfSecond(dataOfIterate(this)));   }

   @Override  public String toString() {
      // Formats the decoded template at decodedStrings[intConstants[0]] with two arguments: the
      // entry list from listValues and the default value. Both format and defaultValueOf are
      // linked call sites.
      return format(decodedStrings[intConstants[0]], new Object[] { listValues(), defaultValueOf(this) });   }

   // Resolves a call site from an encoded member spec: owner, name, then a method descriptor or a field type index
   private static CallSite bootstrap(MethodHandles.Lookup caller, String name, MethodType type) throws IllegalAccessException, NoSuchMethodException { try {
         // The separator is itself a decoded string, so bootstrap only works once decodedStrings
         // and memberSpecs are filled.
         String separator = decodedStrings[intConstants[5]];
         // The call site name is parsed as an integer index into memberSpecs. A name that is not a
         // number, or an index past the array, throws and is caught below.
         String[] parts = memberSpecs[Integer.parseInt(name)].split(separator);
         Class<?> owner = Class.forName(parts[intConstants[0]]);
         String memberName = parts[intConstants[2]];
         MethodHandle handle = null;
         // The member kind is encoded by the length of a spec part, not its text. Lengths up to
         // intConstants[1] mean a method with a descriptor; larger ones mean a field access.
         int kind = parts[intConstants[5]].length();
         // The descriptor is resolved with this class's loader, so every type it names must be
         // visible from that loader.
         if (isLessOrEqual(kind, intConstants[1])) { MethodType methodType = MethodType.fromMethodDescriptorString(
            parts[intConstants[1]],
            ObfuscationData.class.getClassLoader());
            // In the method branch, a length equal to intConstants[1] selects findVirtual, where
            // the receiver becomes the first handle parameter; a shorter length selects
            // findStatic.
            if (isEqual(kind, intConstants[1])) { handle = caller.findVirtual(owner, memberName, methodType); } else { handle = caller.findStatic(owner, memberName, methodType); } } else { Class<?> fieldType;
            // For fields, the same spec part holds a decimal index into classConstants instead of
            // a descriptor.
            fieldType = classConstants[Integer.parseInt(parts[intConstants[1]])];
            // Field kinds are checked in order: getter, static getter, then setter. Any other
            // length falls through to a static setter.
            if (isEqual(kind, intConstants[5])) { handle = caller.findGetter(owner, memberName, fieldType); } else if (isEqual(kind, intConstants[6])) { handle = caller.findStaticGetter(owner, memberName, fieldType); } else if (isEqual(kind, intConstants[7])) { handle = caller.findSetter((owner), memberName, fieldType); } else {
               handle = caller.findStaticSetter((owner), memberName, fieldType); } }

         // ConstantCallSite fixes the target permanently, so each cell resolves its spec once. Any
         // exception is printed and null is returned, which Linkage.site turns into a
         // BootstrapMethodError because null is not a CallSite.
         return new ConstantCallSite(handle); } catch (Exception e) {
         e.printStackTrace();
         return null; }
   }

   public String values() {
      // The nested calls run innermost first: appendFourth writes the decoded prefix, appendThird
      // the entry list, and appendSecond the decoded suffix.
      return toStringOfSecond(
            appendSecond(appendThird(appendFourth(new StringBuilder(), decodedStrings[intConstants[2]]), listValues()),
                  decodedStrings[intConstants[1]]));
   }

   private static boolean isNotNull(Object sampleObject) {
      return sampleObject != null;
   }

   // Base64 input decrypted with a key made from the full digest of the key string
   private static String decryptDes(String encoded, String key) {
      // Unlike decryptDesTruncated, the whole digest becomes the key bytes. Failures are printed
      // and yield null, as they do there.
      try { SecretKeySpec secretKey = new SecretKeySpec(
            MessageDigest.getInstance(
                  "").digest(key.getBytes(StandardCharsets.UTF_8)),
            "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intConstants[1], secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
            StandardCharsets.UTF_8); } catch (Exception e) {
         e.printStackTrace();             return null; }
   }

   public boolean isEmpty() {
      // Reports emptiness through two linked call sites: dataOfEmpty fetches the map and
      // isEmptyMap performs the test.
      return isEmptyMap(dataOfEmpty(this));   }

   public ObfuscationData(T defaultValue) {
      // The default is stored once and returned by get whenever the looked-up value is null; the
      // map starts empty.
      this.defaultValue = defaultValue;    }

   // Base64 input XORed character by character with the repeating key
   private static String xorDecode(String encoded, String key) {
      // The Base64 bytes are read as UTF-8 text before the XOR, so the XOR works on chars, not raw
      // bytes. Invalid Base64 makes the decoder throw IllegalArgumentException, which is not
      // caught here.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder out = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[0];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = intConstants[0];
      while (isLessThan(index, length)) { char current = chars[index];
         // The key position advances with every character and wraps with modulo, so a
         // two-character key alternates between its two characters across successive input
         // characters.
         out.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
         ++keyIndex;
         ++index;  }
      return String.valueOf(out);   }

   private static boolean isNonZero(int i) {
      return i != 0;
   }

   private static boolean isEqual(int i, int i1) {
      return i == i1;
   }

   /**
    * Links on first use. Cell 0 is read, and if it is empty, the bootstrap handle is invoked with
    * a fresh lookup, the name string and addType. A LinkageError during linking is stored instead,
    * so every later call rethrows that same error without retrying.
    */
   private static void callAdd(ObfuscationData p0receiver, ObfuscationType p1tag, Object p2state) { Linkage linked = Linkage.cells.get(0);
      if (linked == null) { try { linked = Linkage.keep(0,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addType()), null); } catch (LinkageError error) { linked = Linkage.keep(0, null, error); } }
      try { ((CallSite) linked.get()).getTarget().invokeExact(p0receiver, p1tag, p2state); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   /**
    * Cell 1 holds the handle of the bootstrap method itself, found with findStatic against
    * bootstrapType. A ReflectiveOperationException is turned into the matching LinkageError by
    * Linkage.failure and cached like a linking failure.
    */
   private static MethodHandle bootstrapHandle() { Linkage linked = Linkage.cells.get(1);
      if (linked == null) { try { linked = Linkage.keep(1,
               MethodHandles.lookup()
                     .findStatic(ObfuscationData.class,
                           "",
                           bootstrapType()),
               null); } catch (ReflectiveOperationException error) { linked = Linkage.keep(1, null, Linkage.failure(error)); } catch (LinkageError error) { linked = Linkage.keep(1, null, error); } }
      return (MethodHandle) linked.get(); }

   /**
    * Mirrors the parameters bootstrap declares (Lookup, String and MethodType) and its CallSite
    * return type; findStatic fails if the two diverge.
    */
   private static MethodType bootstrapType() { return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class); }

   /**
    * This is the type the call site for add must expose; Linkage.site compares the linked target's
    * type against it.
    */
   private static MethodType addType() { return MethodType.methodType(void.class, ObfuscationData.class, ObfuscationType.class, Object.class); }

   /**
    * Every helper from here on follows the pattern of callAdd with its own cell. Helpers with the
    * same signature, such as dataOf and dataOfAgain, still link and cache independently.
    */
   private static Iterator iteratorOf(Set p0) { Linkage linked = Linkage.cells.get(2);
      if (linked == null) { try { linked = Linkage.keep(2,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null); } catch (LinkageError error) { linked = Linkage.keep(2, null, error); } }
      // The (Iterator) cast sets the return type that invokeExact sees. Without it, the call would
      // be typed as returning Object and would not match iteratorType.
      try { return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType iteratorType() { return MethodType.methodType(Iterator.class, Set.class); }

   private static Set entrySetOf(Map p0) { Linkage linked = Linkage.cells.get(3);
      if (linked == null) { try { linked = Linkage.keep(3,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", entrySetType()), null); } catch (LinkageError error) { linked = Linkage.keep(3, null, error); } }
      try { return (Set) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType entrySetType() { return MethodType.methodType(Set.class, Map.class); }

   private static Map dataOf(ObfuscationData p0) { Linkage linked = Linkage.cells.get(4);
      if (linked == null) { try { linked = Linkage.keep(4,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dataType()), null); } catch (LinkageError error) { linked = Linkage.keep(4, null, error); } }
      try { return (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType dataType() { return MethodType.methodType(java.util.Map.class, ObfuscationData.class); }

   private static boolean hasNext(Iterator p0) { Linkage linked = Linkage.cells.get(5);
      if (linked == null) { try { linked = Linkage.keep(5,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), null); } catch (LinkageError error) { linked = Linkage.keep(5, null, error); } }
      // The (boolean) cast makes the symbolic return type primitive boolean, matching hasNextType;
      // a cast to Boolean would fail the exact type check.
      try { return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType hasNextType() { return MethodType.methodType(boolean.class, Iterator.class); }

   private static Object next(Iterator p0) { Linkage linked = Linkage.cells.get(6);
      if (linked == null) { try { linked = Linkage.keep(6,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), null); } catch (LinkageError error) { linked = Linkage.keep(6, null, error); } }
      try { return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType nextType() { return MethodType.methodType(Object.class, Iterator.class); }

   /**
    * The char parameter stays primitive so the exact invocation matches appendCharType. appendChar
    * and appendCharSecond share that type but use cells 7 and 9.
    */
   private static StringBuilder appendChar(StringBuilder p0, char p1) { Linkage linked = Linkage.cells.get(7);
      if (linked == null) { try { linked = Linkage.keep(7,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType()), null); } catch (LinkageError error) { linked = Linkage.keep(7, null, error); } }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType appendCharType() { return MethodType.methodType(StringBuilder.class, StringBuilder.class, char.class); }

   /**
    * Takes the value as Object to match appendObjectType, which lets listValues append a stored
    * value of any type.
    */
   private static StringBuilder append(StringBuilder p0, Object p1) { Linkage linked = Linkage.cells.get(8);
      if (linked == null) { try { linked = Linkage.keep(8,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null); } catch (LinkageError error) { linked = Linkage.keep(8, null, error); } }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType appendObjectType() { return MethodType.methodType(StringBuilder.class, StringBuilder.class, Object.class); }

   private static StringBuilder appendCharSecond(StringBuilder p0, char p1) { Linkage linked = Linkage.cells.get(9);
      if (linked == null) { try { linked = Linkage.keep(9,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType()), null); } catch (LinkageError error) { linked = Linkage.keep(9, null, error); } }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static StringBuilder appendString(StringBuilder p0, String p1) { Linkage linked = Linkage.cells.get(10);
      if (linked == null) { try { linked = Linkage.keep(10,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(10, null, error); } }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType appendStringType() { return MethodType.methodType(StringBuilder.class, StringBuilder.class, String.class); }

   private static String typeName(ObfuscationType p0) { Linkage linked = Linkage.cells.get(11);
      if (linked == null) { try { linked = Linkage.keep(11,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNameType()), null); } catch (LinkageError error) { linked = Linkage.keep(11, null, error); } }
      try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType typeNameType() { return MethodType.methodType(String.class, ObfuscationType.class); }

   /**
    * mapGet and mapGetOf share mapGetType yet use cells 12 and 17: the first serves listValues and
    * the second serves get.
    */
   private static Object mapGet(Map p0, Object p1) { Linkage linked = Linkage.cells.get(12);
      if (linked == null) { try { linked = Linkage.keep(12,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mapGetType()), null); } catch (LinkageError error) { linked = Linkage.keep(12, null, error); } }
      try { return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType mapGetType() { return MethodType.methodType(Object.class, Map.class, Object.class); }

   private static Map dataOfAgain(ObfuscationData p0) { Linkage linked = Linkage.cells.get(13);
      if (linked == null) { try { linked = Linkage.keep(13,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dataType()), null); } catch (LinkageError error) { linked = Linkage.keep(13, null, error); } }
      try { return (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static String toStringOf(StringBuilder p0) { Linkage linked = Linkage.cells.get(14);
      if (linked == null) { try { linked = Linkage.keep(14,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(14, null, error); } }
      try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType toStringType() { return MethodType.methodType(String.class, StringBuilder.class); }

   /**
    * mapPutType returns Object, so the declared return must stay Object for invokeExact to match,
    * even though put ignores the result.
    */
   private static Object mapPut(Map p0, Object p1, Object p2) { Linkage linked = Linkage.cells.get(15);
      if (linked == null) { try { linked = Linkage.keep(15,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mapPutType()), null); } catch (LinkageError error) { linked = Linkage.keep(15, null, error); } }
      try { return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType mapPutType() { return MethodType.methodType(Object.class, Map.class, Object.class, Object.class); }

   private static Map dataOfPut(ObfuscationData p0) { Linkage linked = Linkage.cells.get(16);
      if (linked == null) { try { linked = Linkage.keep(16,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dataType()), null); } catch (LinkageError error) { linked = Linkage.keep(16, null, error); } }
      try { return (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static Object mapGetOf(Map p0, Object p1) { Linkage linked = Linkage.cells.get(17);
      if (linked == null) { try { linked = Linkage.keep(17,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mapGetType()), null); } catch (LinkageError error) { linked = Linkage.keep(17, null, error); } }
      try { return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static Map dataOfGet(ObfuscationData p0) { Linkage linked = Linkage.cells.get(18);
      if (linked == null) { try { linked = Linkage.keep(18,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dataType()), null); } catch (LinkageError error) { linked = Linkage.keep(18, null, error); } }
      try { return (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   /**
    * Returns Object rather than T because defaultValueType fixes the call site type; get casts the
    * result back to T without a check.
    */
   private static Object defaultValue(ObfuscationData p0) { Linkage linked = Linkage.cells.get(19);
      if (linked == null) { try { linked = Linkage.keep(19,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", defaultValueType()), null); } catch (LinkageError error) { linked = Linkage.keep(19, null, error); } }
      try { return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType defaultValueType() { return MethodType.methodType(Object.class, ObfuscationData.class); }

   private static Iterator iteratorOfSecond(Set p0) { Linkage linked = Linkage.cells.get(20);
      if (linked == null) { try { linked = Linkage.keep(20,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null); } catch (LinkageError error) { linked = Linkage.keep(20, null, error); } }
      try { return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static Set entrySetOfSecond(Map p0) { Linkage linked = Linkage.cells.get(21);
      if (linked == null) { try { linked = Linkage.keep(21,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", entrySetType()), null); } catch (LinkageError error) { linked = Linkage.keep(21, null, error); } }
      try { return (Set) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static Map dataOfIterate(ObfuscationData p0) { Linkage linked = Linkage.cells.get(22);
      if (linked == null) { try { linked = Linkage.keep(22,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dataType()), null); } catch (LinkageError error) { linked = Linkage.keep(22, null, error); } }
      try { return (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static Object defaultValueOf(ObfuscationData p0) { Linkage linked = Linkage.cells.get(23);
      if (linked == null) { try { linked = Linkage.keep(23,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", defaultValueType()), null); } catch (LinkageError error) { linked = Linkage.keep(23, null, error); } }
      try { return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   /**
    * The Object[] is passed as a single argument, not spread, because invokeExact matches
    * formatType, whose second parameter is Object[].
    */
   private static String format(String p0, Object[] p1) { Linkage linked = Linkage.cells.get(24);
      if (linked == null) { try { linked = Linkage.keep(24,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), null); } catch (LinkageError error) { linked = Linkage.keep(24, null, error); } }
      try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType formatType() { return MethodType.methodType(String.class, String.class, Object[].class); }

   private static String toStringOfSecond(StringBuilder p0) { Linkage linked = Linkage.cells.get(25);
      if (linked == null) { try { linked = Linkage.keep(25,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(25, null, error); } }
      try { return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static StringBuilder appendSecond(StringBuilder p0, String p1) { Linkage linked = Linkage.cells.get(26);
      if (linked == null) { try { linked = Linkage.keep(26,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(26, null, error); } }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static StringBuilder appendThird(StringBuilder p0, String p1) { Linkage linked = Linkage.cells.get(27);
      if (linked == null) { try { linked = Linkage.keep(27,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(27, null, error); } }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static StringBuilder appendFourth(StringBuilder p0, String p1) { Linkage linked = Linkage.cells.get(28);
      if (linked == null) { try { linked = Linkage.keep(28,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null); } catch (LinkageError error) { linked = Linkage.keep(28, null, error); } }
      try { return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static boolean isEmptyMap(Map p0) { Linkage linked = Linkage.cells.get(29);
      if (linked == null) { try { linked = Linkage.keep(29,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", isEmptyType()), null); } catch (LinkageError error) { linked = Linkage.keep(29, null, error); } }
      try { return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   private static MethodType isEmptyType() { return MethodType.methodType(boolean.class, Map.class); }

   /**
    * Cell 30 is the highest index used, the last slot of the 31-cell array in Linkage.
    */
   private static Map dataOfEmpty(ObfuscationData p0) { Linkage linked = Linkage.cells.get(30);
      if (linked == null) { try { linked = Linkage.keep(30,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dataType()), null); } catch (LinkageError error) { linked = Linkage.keep(30, null, error); } }
      try { return (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0); } catch (Throwable failure) { throw Linkage.pass(failure); } }

   /**
    * cells has one slot per helper plus one for the bootstrap handle. Each Linkage records either
    * a linked value or the LinkageError from the attempt, and a stored entry is never replaced.
    */
   private static final class Linkage { static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(31); final Object value; final LinkageError error; Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }

      /**
       * compareAndSet installs only into an empty slot. When threads race, the first stored result
       * wins, and every caller returns what is in the cell afterwards, not necessarily its own
       * attempt.
       */
      static Linkage keep(int cell, Object value, LinkageError error) { cells.compareAndSet(cell, null, new Linkage(value, error)); return cells.get(cell); }

      /**
       * A cached failure is thrown again on every access, so a call site that failed to link keeps
       * failing the same way instead of relinking.
       */
      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      /**
       * Runs the bootstrap with the lookup, the name and the expected type, then checks that it
       * returned a CallSite whose target type equals the expected type in arguments[2]. Errors
       * pass through unchanged, and any other throwable is wrapped in BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }
            return made;
         } catch (Error error) {
            throw error;
         } catch (Throwable failure) {
            throw new BootstrapMethodError(failure);
         }
      }

      /**
       * Requires a bootstrap that takes a Lookup first and at least two parameters. Its result is
       * then passed through an identity handle for the class in arguments[2], which casts the
       * value to that type and fails if it does not fit.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }
            return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error error) {
            throw error;
         } catch (Throwable failure) {
            throw new BootstrapMethodError(failure);
         }
      }

      /**
       * Maps a reflective failure to a LinkageError. A LinkageError already present as the cause
       * is returned as is; otherwise the exception type picks IllegalAccessError,
       * NoSuchMethodError or NoSuchFieldError, with IncompatibleClassChangeError for anything
       * else.
       */
      static LinkageError failure(ReflectiveOperationException cause) {
         if (cause.getCause() instanceof LinkageError) {
            return (LinkageError) cause.getCause();
         }
         LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
         if (cause instanceof IllegalAccessException) {
            error = new IllegalAccessError(cause.getMessage());
         }
         if (cause instanceof NoSuchMethodException) {
            error = new NoSuchMethodError(cause.getMessage());
         }
         if (cause instanceof NoSuchFieldException) {
            error = new NoSuchFieldError(cause.getMessage());
         }
         // The new error's cause is the underlying cause when there is one, otherwise the
         // reflective exception itself, so stack traces keep the original failure.
         error.initCause(cause.getCause() == null ? cause : cause.getCause());
         return error;
      }

      /**
       * Throws any throwable, checked or not, without wrapping, because the cast to T is erased.
       * The RuntimeException return type only lets callers write throw Linkage.pass(...); the
       * method never actually returns.
       */
      static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
         throw (T) cause;
      } }
}
