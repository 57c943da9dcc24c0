/*
 * FrameNode holds a frame type and optional lists of local and stack entries, which it can copy
 * with label remapping (clone) and pass to a MethodVisitor (accept). Almost every field read,
 * field write, list call and visitor call goes through a private static helper. That helper
 * resolves a method handle through a bootstrap method on first use, caches the result or the
 * linkage error in its own Linkage cell, and then calls it with invokeExact. The bootstrap
 * resolves members from the classNames table, which the static block fills in a fixed order: ints,
 * then encoded, then strings, then classNames and classes. All of that static setup has to finish
 * before any constructor, clone or accept call can work. A failed lookup is stored in its cell and
 * rethrown on every later call through that cell.
 */
package org.spongepowered.asm.lib.tree;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Label;
import org.spongepowered.asm.lib.MethodVisitor;

public class FrameNode extends AbstractInsnNode {
   /**
    * Member descriptors indexed by the number a call site is bootstrapped with. bootstrap splits
    * an entry into owner class, member name, a type part and a kind part, and the kind part's
    * length picks the lookup.
    */
   private static String[] classNames;
   /**
    * Stack entries of the frame. They stay null unless the constructor's type branch sets them
    * (types -1, 0 and 4) or clone copies a non-null list into a new node.
    */
   public List<Object> stack;
   /**
    * Pieces cut from the class's recorded source file name. Only initStrings reads them, and it
    * sets this field to null when it finishes.
    */
   private static String[] encoded;
   /**
    * Constant table read by nearly every method, mostly as array indices. It must be filled before
    * any other initializer runs, because each of them indexes it.
    */
   private static int[] ints;
   /**
    * Field types for the getter and setter lookups in bootstrap, chosen by the number in a
    * descriptor's type part. Slot 0 is int and slot 1 is List, so only those two field types can
    * be resolved.
    */
   private static Class[] classes;
   /**
    * Decoded strings. Slot 0 is the separator bootstrap splits descriptors on, and other slots are
    * copied into classNames.
    */
   private static String[] strings;
   /**
    * Local entries of the frame. They stay null unless set for types -1, 0, 1 or 2 or copied by
    * clone.
    */
   public List<Object> local;
   /**
    * Frame type code. The constructor and accept both branch on it, handling -1 through 4 and
    * treating any other value as carrying no lists.
    */
   public int type;

   static {
      // Order matters here. initInts comes first because everything indexes ints. initEncoded must
      // precede initStrings, which reads encoded. initClassNames copies from strings, so moving it
      // earlier would leave classNames slots null and break every bootstrap.
      initInts();
      initEncoded();
      initStrings();
      initClassNames();
   }

   /**
    * Reached only from clone. It passes ints[0] (-1) to the superclass and leaves type, local and
    * stack unset so clone can copy them in.
    */
   private FrameNode() {
      super(ints[0]);
   }

   @Override
   public AbstractInsnNode clone(Map<LabelNode, LabelNode> labels) {
      FrameNode copy = new FrameNode();
      // The type is read from this node through the cell 2 site and written into the copy through
      // the cell 0 site.
      writeType(copy, readType(this));
      // A null stack stays null in the copy. A non-null stack, even an empty one, gets a fresh
      // ArrayList in the copy, so later changes to either node's list do not affect the other.
      if(isNotNull(getStack(this))) {
         setStack(copy, new ArrayList<Object>());

         // The bound comes from the cell 5 site on every pass rather than being computed once, so
         // it reflects the list's current size on each check.
         for(int i = ints[3]; isLess(i, sizeOf(stackForSize(this))); ++i) {
            Object item = getStackItem(stackForGet(this), i);
            // Only LabelNode elements are replaced, by what the cell 9 site returns for the labels
            // map and that element. Every other element is appended to the copy as the same object
            // reference.
            if(isNonZero(item instanceof LabelNode?1:0)) {
               item = mapGet(labels, item);
            }

            // Appends to the list the cell 11 site returns for the copy, which is the list
            // installed just above. The boolean result is ignored.
            listAddStackItem(cloneStack(copy), item);
         }
      }

      // Locals are copied the same way as the stack, but through their own cells (12 to 20). A
      // null local list stays null in the copy.
      if(isNotNull(getLocal(this))) {
         setLocal(copy, new ArrayList<Object>());

         // Loop bound comes from the cell 14 site, re-evaluated each pass. An empty local list
         // adds nothing.
         for(int i = ints[3]; isLess(i, localSize(localForSize(this))); ++i) {
            Object item = getLocalItem(localForGet(this), i);
            if(isNonZero(item instanceof LabelNode?1:0)) {
               // LabelNode locals are remapped through the cell 18 site with the same labels map.
               // All other entries are shared by reference.
               item = mapGetLocal(labels, item);
            }

            // Appends to the copy's local list through the cell 20 site.
            addToLocal(cloneLocal(copy), item);
         }
      }

      return copy;
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   /**
    * Callers feed it instanceof results turned into 1 or 0, so it acts as a plain boolean test.
    */
   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * Fills the 19-slot constant table. For example, ints[3] is 0 and starts every index loop,
    * ints[1] is 1, and ints[0] is -1, the opcode passed to the superclass.
    */
   private static void initInts() {
      ints = new int[19];
      ints[0] = -1;
      ints[1] = 1;
      ints[2] = 14;
      ints[3] = 0;
      ints[4] = 3;
      ints[5] = 2;
      ints[6] = 4;
      ints[7] = 5;
      ints[8] = 16;
      ints[9] = 12;
      ints[10] = 7;
      ints[11] = 10;
      ints[12] = 6;
      ints[13] = 15;
      ints[14] = 8;
      ints[15] = 9;
      ints[16] = 11;
      ints[17] = 13;
      ints[18] = 17;
   }

   /**
    * Base64-decodes text and XORs each character with the key characters in turn, wrapping around
    * the key. It returns the resulting characters as a String.
    */
   private static String decodeXor(String text, String key) {
      // The Base64 bytes are read back as UTF-8, so the XOR works on UTF-16 chars of the decoded
      // text, not on raw bytes.
      text = new String(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = ints[3];
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = ints[3];

      while(isLess(index, length)) {
         char current = chars[index];
         // keyIndex rises with index, and the modulo reuses the key cyclically. With a 3-character
         // key, text character 4 is XORed with key character 1 (4 % 3).
         current = (char)(current ^ keyChars[keyIndex % keyChars.length]);
         result.append(current);
         ++keyIndex;
         ++index;
      }

      return String.valueOf(result);
   }

   /**
    * Turns values into a list through the cell 22 site, then keeps the range from 0 up to count
    * through the cell 21 site. For example, count 2 with three values keeps the first two.
    */
   private static List<Object> asList(int count, Object[] values) {
      return subList(arrayToList(values), ints[3], count);
   }

   /**
    * Fills the 17-slot decoded-string table. Slots 0 to 5 take pairs from encoded as text and key,
    * each run through one of the three decoders. A decoder that fails returns null, which leaves
    * its slot null.
    */
   private static void initStrings() {
      strings = new String[ints[18]];
      // In each pair the text index comes first and the key index second. Here encoded[0] is
      // decoded with encoded[1] as its key.
      strings[ints[3]] = decodeXor(encoded[ints[3]], encoded[ints[1]]);
      strings[ints[1]] = decodeXor(encoded[ints[5]], encoded[ints[4]]);
      strings[ints[5]] = decodeXor(encoded[ints[6]], encoded[ints[7]]);
      strings[ints[4]] = decryptDes(encoded[ints[12]], encoded[ints[10]]);
      strings[ints[6]] = decodeXor(encoded[ints[14]], encoded[ints[15]]);
      strings[ints[7]] = decryptCipher(encoded[ints[11]], encoded[ints[16]]);
      strings[ints[12]] = decryptDes("", "");
      strings[ints[10]] = decryptDes("", "");
      strings[ints[14]] = decryptDes("", "");
      strings[ints[15]] = decryptDes("", "");
      strings[ints[11]] = decodeXor("", "");
      strings[ints[16]] = decodeXor("", "");
      strings[ints[9]] = decryptCipher("", "");
      strings[ints[17]] = decryptCipher("", "");
      strings[ints[2]] = decryptCipher("", "");
      strings[ints[13]] = decodeXor("", "");
      strings[ints[8]] = decryptCipher("", "");
      // Releases the pieces once decoded. Nothing reads encoded afterwards, and a second call to
      // this method would fail on the null array.
      encoded = null;
   }

   /**
    * Element 0 of a fresh exception's stack trace is this method's own frame, so getFileName
    * yields the source file name recorded for FrameNode. A substring of it is split into the
    * pieces initStrings decodes. If no file name is recorded, getFileName returns null and the
    * static initializer fails.
    */
   private static void initEncoded() {
      String fileName = (new Exception()).getStackTrace()[ints[3]].getFileName();
      encoded = fileName.substring(fileName.indexOf("") + ints[1], fileName.lastIndexOf("")).split("");
   }

   @Override
   public void accept(MethodVisitor visitor) {
      // The type is read through its own cell 23 site. Each case then reads the lists through
      // separate cells before calling its visitor site.
      switch(typeForAccept(this)) {
      // Types -1 and 0 pass both lists, each as a count from a size site and an array from a
      // toArray site.
      case -1:
      case 0:
         visitFrame(visitor, typeForFull(this), localCount(localsForCount(this)), localsToArray(localsForArray(this)), stackCount(stackForCount(this)), stackToArray(stackForArray(this)));
         break;
      // Type 1 passes only the local count and array. The stack count is 0 and the stack array is
      // null.
      case 1:
         visitFrameAppend(visitor, typeForAppend(this), localCountAppend(localsForCountAppend(this)), localsToArrayAppend(localsForArrayAppend(this)), ints[3], null);
         break;
      case 2:
         // Type 2 passes only the local count. Both arrays are null, so the visitor learns how
         // many local entries there are but not what they are.
         visitFrameChop(visitor, typeForChop(this), localCountChop(localsForCountChop(this)), null, ints[3], null);
         break;
      case 3:
         // Type 3 passes zero counts and null arrays, so nothing from either list reaches the
         // visitor.
         visitFrameSame(visitor, typeForSame(this), ints[3], null, ints[3], null);
         break;
      case 4:
         // Type 4 fixes the stack count at 1 and passes the stack as an array. A type outside -1
         // to 4 matches no case and makes no visitor call.
         visitFrameSame1(visitor, typeForSame1(this), ints[3], null, ints[1], stackToArraySame1(stackForSame1(this)));
      }

   }

   private static boolean isLess(int left, int right) {
      return left < right;
   }

   // Builds a constant call site from the member descriptor stored at the index given as the call site name.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String index, MethodType siteType) throws NoSuchMethodException, IllegalAccessException {
      try {
         // The descriptor is split on strings[0]. parts[0] is the owner class name, loaded with
         // Class.forName, and parts[1] is the member name.
         String[] parts = classNames[Integer.parseInt(index)].split(strings[ints[3]]);
         Class<?> owner = Class.forName(parts[ints[3]]);
         String name = parts[ints[1]];
         MethodHandle handle = null;
         // Only the length of parts[3] matters, not its text. Length 0 or 1 means a static method,
         // 2 a virtual method, 3 an instance getter, 4 a static getter, 5 an instance setter, and
         // anything longer a static setter.
         int kind = parts[ints[4]].length();
         if(isLessOrEqual(kind, ints[5])) {
            // For methods, parts[2] is a JVM method descriptor parsed with FrameNode's class
            // loader, so the types it names must be visible to that loader.
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[ints[5]], FrameNode.class.getClassLoader());
            if(isEqual(kind, ints[5])) {
               handle = lookup.findVirtual(owner, name, methodType);
            } else {
               handle = lookup.findStatic(owner, name, methodType);
            }
         } else {
            // For fields, parts[2] is a decimal index into classes. For example, parts[2] "1" with
            // a parts[3] of length 3 finds an instance getter whose field type is List.
            Class fieldType = classes[Integer.parseInt(parts[ints[5]])];
            if(isEqual(kind, ints[4])) {
               handle = lookup.findGetter(owner, name, fieldType);
            } else if(isEqual(kind, ints[6])) {
               handle = lookup.findStaticGetter(owner, name, fieldType);
            } else if(isEqual(kind, ints[7])) {
               handle = lookup.findSetter(owner, name, fieldType);
            } else {
               handle = lookup.findStaticSetter(owner, name, fieldType);
            }
         }

         // ConstantCallSite fixes the handle permanently. With the helper's cell caching the site,
         // bootstrap runs once per cell, except when threads race on an empty cell: each may
         // bootstrap, but only the first stored result is kept.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   /**
    * Decrypts Base64 text with a key built from a digest of the key string. Cipher mode 2 is
    * Cipher.DECRYPT_MODE. On any exception it prints the trace and returns null, leaving the
    * caller's slot null.
    */
   private static String decryptCipher(String text, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(ints[5], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String text, String key) {
      try {
         // Same scheme, but for DES: the digest is cut to its first 8 bytes (ints[14]) because a
         // DES key is 8 bytes long. Arrays.copyOf would zero-pad a shorter digest.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[14]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ints[5], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(text.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean isLessOrEqual(int left, int right) {
      return left <= right;
   }

   /**
    * Builds an array the same size as the list, size from the cell 50 site and elements from the
    * cell 51 site. Each LabelNode is replaced by the Label from the cell 52 site, and other
    * entries are copied by reference. An empty list gives an empty array.
    */
   private static Object[] asArray(List<Object> values) {
      Object[] result = new Object[listSize(values)];

      for(int i = ints[3]; isLess(i, result.length); ++i) {
         Object item = getListItem(values, i);
         if(isNonZero(item instanceof LabelNode?1:0)) {
            item = labelOf((LabelNode)item);
         }

         result[i] = item;
      }

      return result;
   }

   public FrameNode(int type, int nLocal, Object[] local, int nStack, Object[] stack) {
      // Passes ints[0] (-1) as the opcode, as the private constructor does. The type is stored
      // through the cell 53 site before any list is built.
      super(ints[0]);
      initType(this, type);
      // Only the lists a type uses get set. Any list left unset stays at its null default, which
      // clone then preserves.
      switch(type) {
      case -1:
      case 0:
         // Types -1 and 0 keep both lists, built from the given arrays with their counts through
         // the cells 55 and 57 sites.
         initLocal(this, localsAsList(nLocal, local));
         initStack(this, stackAsList(nStack, stack));
         break;
      case 1:
         // Type 1 sets only the local list, from nLocal entries of the given array.
         initLocalAppend(this, localsAsListAppend(nLocal, local));
         break;
      case 2:
         // Type 2 ignores the local array. Its list comes from a fresh array of nLocal nulls, so
         // none of the given values are kept.
         initLocalChop(this, localsFromNew(new Object[nLocal]));
         break;
      case 3:
      // Type 3 and any unknown type set neither list.
      default:
         break;
      case 4:
         // Type 4 passes a count of 1 instead of nStack when building the stack list.
         initStackSame1(this, stackAsListOne(ints[1], stack));
      }

   }

   private static boolean isEqual(int left, int right) {
      return left == right;
   }

   /**
    * Copies decoded strings into all 16 descriptor slots in a permuted order. For example, slot 12
    * takes strings[1] and slot 0 takes strings[2]. A slot whose decode failed holds null and fails
    * when a site bootstraps with it.
    */
   private static void initClassNames() {
      classNames = new String[ints[8]];
      classNames[ints[9]] = strings[ints[1]];
      classNames[ints[3]] = strings[ints[5]];
      classNames[ints[4]] = strings[ints[4]];
      classNames[ints[10]] = strings[ints[6]];
      classNames[ints[11]] = strings[ints[7]];
      classNames[ints[2]] = strings[ints[12]];
      classNames[ints[13]] = strings[ints[10]];
      classNames[ints[14]] = strings[ints[14]];
      classNames[ints[6]] = strings[ints[15]];
      classNames[ints[12]] = strings[ints[11]];
      classNames[ints[7]] = strings[ints[16]];
      classNames[ints[1]] = strings[ints[9]];
      classNames[ints[5]] = strings[ints[17]];
      classNames[ints[15]] = strings[ints[2]];
      classNames[ints[17]] = strings[ints[13]];
      classNames[ints[16]] = strings[ints[8]];
      // Two field types for bootstrap: int at index 0 and List at index 1.
      classes = new Class[ints[5]];
      classes[ints[3]] = Integer.TYPE;
      classes[ints[1]] = List.class;
   }

   @Override
   public int getType() {
      // Returns the constant ints[2], which is 14, whatever this node's type field holds.
      return ints[2];
   }

   /**
    * Typical helper: it lazily links one call site in cell 0, typed (FrameNode,int)void, and then
    * calls it. The constructor-side counterpart is initType in cell 53.
    */
   private static void writeType(FrameNode node, int value) {
      // A filled cell is reused, so lookup and bootstrap happen at most once per cell apart from
      // races.
      Linkage linked = Linkage.cells.get(0);
      if(linked == null) {
         try {
            // Bootstraps with this class's lookup and the exact setter type. Linkage.site rejects
            // any site whose target type differs, so the invokeExact below can rely on the exact
            // type.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setTypeDescriptor()), null);
         } catch (LinkageError error) {
            // The failure is stored here, not thrown. linked.get() below throws it now and on
            // every later call through this cell.
            linked = Linkage.keep(0, null, error);
         }
      }

      // invokeExact needs the argument and result types to match the site exactly. Linkage.pass
      // rethrows whatever the target throws, checked or unchecked, without wrapping it.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Finds the static bootstrap method on FrameNode with the (Lookup,String,MethodType)CallSite
    * type and caches the handle in cell 1. Every other helper's first call goes through it.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if(linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(FrameNode.class, "", bootstrapDescriptor()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures are turned into the matching LinkageError by Linkage.failure, so
            // cell 1 always stores either a handle or an error.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Type of the bootstrap method: lookup, site name and site type in, CallSite out. It matches
    * bootstrap's signature.
    */
   private static MethodType bootstrapDescriptor() {
      Class<?>[] parameters = new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * (FrameNode,int)void, shared by the sites in cells 0 and 53.
    */
   private static MethodType setTypeDescriptor() {
      Class<?>[] parameters = new Class<?>[]{FrameNode.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Reads a node's int through the cell 2 site. clone uses it to copy the type.
    */
   private static int readType(FrameNode node) {
      Linkage linked = Linkage.cells.get(2);
      if(linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         // The (int) cast is part of invokeExact's call type. A different cast would throw
         // WrongMethodTypeException at run time.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)int, used by every site that reads a type.
    */
   private static MethodType getTypeDescriptor() {
      Class<?>[] parameters = new Class<?>[]{FrameNode.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * (FrameNode)List site in cell 3. clone tests its result for null to decide whether to copy the
    * stack.
    */
   private static List getStack(FrameNode node) {
      Linkage linked = Linkage.cells.get(3);
      if(linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List, shared by every site that reads a list from a node. Each helper still has
    * its own cell and bootstrap.
    */
   private static MethodType getListDescriptor() {
      Class<?>[] parameters = new Class<?>[]{FrameNode.class};
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * (FrameNode,List)void site in cell 4. clone installs the copy's fresh stack list with it.
    */
   private static void setStack(FrameNode node, List value) {
      Linkage linked = Linkage.cells.get(4);
      if(linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode,List)void, used by every site that stores a list into a node.
    */
   private static MethodType setListDescriptor() {
      Class<?>[] parameters = new Class<?>[]{FrameNode.class, List.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * (List)int site in cell 5 giving the stack loop bound in clone.
    */
   private static int sizeOf(List list) {
      Linkage linked = Linkage.cells.get(5);
      if(linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)int, used by every size site.
    */
   private static MethodType sizeDescriptor() {
      Class<?>[] parameters = new Class<?>[]{List.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * (FrameNode)List site in cell 6. It supplies the list whose size bounds clone's stack loop.
    */
   private static List stackForSize(FrameNode node) {
      Linkage linked = Linkage.cells.get(6);
      if(linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List,int)Object site in cell 7 that fetches stack element i in clone.
    */
   private static Object getStackItem(List list, int index) {
      Linkage linked = Linkage.cells.get(7);
      if(linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getItemDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(list, index);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List,int)Object, used by every element-fetch site.
    */
   private static MethodType getItemDescriptor() {
      Class<?>[] parameters = new Class<?>[]{List.class, Integer.TYPE};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * (FrameNode)List site in cell 8 supplying the list clone fetches stack elements from.
    */
   private static List stackForGet(FrameNode node) {
      Linkage linked = Linkage.cells.get(8);
      if(linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (Map,Object)Object site in cell 9. clone calls it with the labels map for each LabelNode
    * stack element.
    */
   private static Object mapGet(Map map, Object key) {
      Linkage linked = Linkage.cells.get(9);
      if(linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mapGetDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(map, key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (Map,Object)Object, shared by the cells 9 and 18 sites.
    */
   private static MethodType mapGetDescriptor() {
      Class<?>[] parameters = new Class<?>[]{Map.class, Object.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * (List,Object)boolean site in cell 10. It appends stack elements to the copy, and the boolean
    * is unused.
    */
   private static boolean listAddStackItem(List list, Object item) {
      Linkage linked = Linkage.cells.get(10);
      if(linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(list, item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List,Object)boolean, used by both append sites.
    */
   private static MethodType addDescriptor() {
      Class<?>[] parameters = new Class<?>[]{List.class, Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * (FrameNode)List site in cell 11, called on the copy, not the source node.
    */
   private static List cloneStack(FrameNode node) {
      Linkage linked = Linkage.cells.get(11);
      if(linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 12. Its null result decides whether clone copies locals.
    */
   private static List getLocal(FrameNode node) {
      Linkage linked = Linkage.cells.get(12);
      if(linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode,List)void site in cell 13 installing the copy's fresh local list.
    */
   private static void setLocal(FrameNode node, List value) {
      Linkage linked = Linkage.cells.get(13);
      if(linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)int site in cell 14 bounding clone's local loop.
    */
   private static int localSize(List list) {
      Linkage linked = Linkage.cells.get(14);
      if(linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 15 supplying that list.
    */
   private static List localForSize(FrameNode node) {
      Linkage linked = Linkage.cells.get(15);
      if(linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List,int)Object site in cell 16 fetching local element i.
    */
   private static Object getLocalItem(List list, int index) {
      Linkage linked = Linkage.cells.get(16);
      if(linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getItemDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(list, index);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 17 supplying the list locals are fetched from.
    */
   private static List localForGet(FrameNode node) {
      Linkage linked = Linkage.cells.get(17);
      if(linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (Map,Object)Object site in cell 18 that remaps LabelNode locals.
    */
   private static Object mapGetLocal(Map map, Object key) {
      Linkage linked = Linkage.cells.get(18);
      if(linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mapGetDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(map, key);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List,Object)boolean site in cell 19 that appends locals to the copy.
    */
   private static boolean addToLocal(List list, Object item) {
      Linkage linked = Linkage.cells.get(19);
      if(linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(list, item);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 20, called on the copy.
    */
   private static List cloneLocal(FrameNode node) {
      Linkage linked = Linkage.cells.get(20);
      if(linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List,int,int)List site in cell 21. asList passes 0 and count.
    */
   private static List subList(List list, int from, int to) {
      Linkage linked = Linkage.cells.get(21);
      if(linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", subListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(list, from, to);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List,int,int)List, the range type used by cell 21.
    */
   private static MethodType subListDescriptor() {
      Class<?>[] parameters = new Class<?>[]{List.class, Integer.TYPE, Integer.TYPE};
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * (Object[])List site in cell 22 that wraps the array for asList.
    */
   private static List arrayToList(Object[] values) {
      Linkage linked = Linkage.cells.get(22);
      if(linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (Object[])List, shared by the cells 22 and 61 sites.
    */
   private static MethodType arrayListDescriptor() {
      Class<?>[] parameters = new Class<?>[]{Object[].class};
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * (FrameNode)int site in cell 23 whose result picks accept's case.
    */
   private static int typeForAccept(FrameNode node) {
      Linkage linked = Linkage.cells.get(23);
      if(linked == null) {
         try {
            linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Six-argument visitor site in cell 24, used by accept for types -1 and 0.
    */
   private static void visitFrame(MethodVisitor visitor, int type, int nLocal, Object[] local, int nStack, Object[] stack) {
      Linkage linked = Linkage.cells.get(24);
      if(linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitFrameDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(visitor, type, nLocal, local, nStack, stack);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (MethodVisitor,int,int,Object[],int,Object[])void, shared by all five visitor sites.
    */
   private static MethodType visitFrameDescriptor() {
      Class<?>[] parameters = new Class<?>[]{MethodVisitor.class, Integer.TYPE, Integer.TYPE, Object[].class, Integer.TYPE, Object[].class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * (FrameNode)int site in cell 25 supplying the type argument for cases -1 and 0.
    */
   private static int typeForFull(FrameNode node) {
      Linkage linked = Linkage.cells.get(25);
      if(linked == null) {
         try {
            linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)int site in cell 26 giving the local count for cases -1 and 0.
    */
   private static int localCount(List list) {
      Linkage linked = Linkage.cells.get(26);
      if(linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 27 supplying the list for that count.
    */
   private static List localsForCount(FrameNode node) {
      Linkage linked = Linkage.cells.get(27);
      if(linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)Object[] site in cell 28 giving the local array for cases -1 and 0.
    */
   private static Object[] localsToArray(List list) {
      Linkage linked = Linkage.cells.get(28);
      if(linked == null) {
         try {
            linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toArrayDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }

      try {
         return (Object[])((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)Object[], used by every toArray site.
    */
   private static MethodType toArrayDescriptor() {
      Class<?>[] parameters = new Class<?>[]{List.class};
      return MethodType.methodType(Object[].class, parameters);
   }

   /**
    * (FrameNode)List site in cell 29 supplying the list that becomes the local array.
    */
   private static List localsForArray(FrameNode node) {
      Linkage linked = Linkage.cells.get(29);
      if(linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)int site in cell 30 giving the stack count for cases -1 and 0.
    */
   private static int stackCount(List list) {
      Linkage linked = Linkage.cells.get(30);
      if(linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 31 supplying the list for that count.
    */
   private static List stackForCount(FrameNode node) {
      Linkage linked = Linkage.cells.get(31);
      if(linked == null) {
         try {
            linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)Object[] site in cell 32 giving the stack array for cases -1 and 0.
    */
   private static Object[] stackToArray(List list) {
      Linkage linked = Linkage.cells.get(32);
      if(linked == null) {
         try {
            linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toArrayDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, null, error);
         }
      }

      try {
         return (Object[])((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 33 supplying that list.
    */
   private static List stackForArray(FrameNode node) {
      Linkage linked = Linkage.cells.get(33);
      if(linked == null) {
         try {
            linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(33, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Visitor site in cell 34 for type 1, called with a zero stack count and a null stack array.
    */
   private static void visitFrameAppend(MethodVisitor visitor, int type, int nLocal, Object[] local, int nStack, Object[] stack) {
      Linkage linked = Linkage.cells.get(34);
      if(linked == null) {
         try {
            linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitFrameDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(34, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(visitor, type, nLocal, local, nStack, stack);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)int site in cell 35 supplying the type argument for case 1.
    */
   private static int typeForAppend(FrameNode node) {
      Linkage linked = Linkage.cells.get(35);
      if(linked == null) {
         try {
            linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(35, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)int site in cell 36 giving the local count for case 1.
    */
   private static int localCountAppend(List list) {
      Linkage linked = Linkage.cells.get(36);
      if(linked == null) {
         try {
            linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(36, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 37 supplying that list.
    */
   private static List localsForCountAppend(FrameNode node) {
      Linkage linked = Linkage.cells.get(37);
      if(linked == null) {
         try {
            linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(37, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)Object[] site in cell 38 giving the local array for case 1.
    */
   private static Object[] localsToArrayAppend(List list) {
      Linkage linked = Linkage.cells.get(38);
      if(linked == null) {
         try {
            linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toArrayDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(38, null, error);
         }
      }

      try {
         return (Object[])((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 39 supplying the list for that array.
    */
   private static List localsForArrayAppend(FrameNode node) {
      Linkage linked = Linkage.cells.get(39);
      if(linked == null) {
         try {
            linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(39, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Visitor site in cell 40 for type 2. Only the type and local count are non-null or non-zero.
    */
   private static void visitFrameChop(MethodVisitor visitor, int type, int nLocal, Object[] local, int nStack, Object[] stack) {
      Linkage linked = Linkage.cells.get(40);
      if(linked == null) {
         try {
            linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitFrameDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(40, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(visitor, type, nLocal, local, nStack, stack);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)int site in cell 41 supplying the type argument for case 2.
    */
   private static int typeForChop(FrameNode node) {
      Linkage linked = Linkage.cells.get(41);
      if(linked == null) {
         try {
            linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(41, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)int site in cell 42 giving the local count for case 2.
    */
   private static int localCountChop(List list) {
      Linkage linked = Linkage.cells.get(42);
      if(linked == null) {
         try {
            linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(42, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 43 supplying that list.
    */
   private static List localsForCountChop(FrameNode node) {
      Linkage linked = Linkage.cells.get(43);
      if(linked == null) {
         try {
            linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(43, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Visitor site in cell 44 for type 3, called with zero counts and null arrays.
    */
   private static void visitFrameSame(MethodVisitor visitor, int type, int nLocal, Object[] local, int nStack, Object[] stack) {
      Linkage linked = Linkage.cells.get(44);
      if(linked == null) {
         try {
            linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitFrameDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(44, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(visitor, type, nLocal, local, nStack, stack);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)int site in cell 45 supplying the type argument for case 3.
    */
   private static int typeForSame(FrameNode node) {
      Linkage linked = Linkage.cells.get(45);
      if(linked == null) {
         try {
            linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(45, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Visitor site in cell 46 for type 4, called with stack count 1.
    */
   private static void visitFrameSame1(MethodVisitor visitor, int type, int nLocal, Object[] local, int nStack, Object[] stack) {
      Linkage linked = Linkage.cells.get(46);
      if(linked == null) {
         try {
            linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitFrameDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(46, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(visitor, type, nLocal, local, nStack, stack);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)int site in cell 47 supplying the type argument for case 4.
    */
   private static int typeForSame1(FrameNode node) {
      Linkage linked = Linkage.cells.get(47);
      if(linked == null) {
         try {
            linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(47, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)Object[] site in cell 48 giving the stack array for case 4.
    */
   private static Object[] stackToArraySame1(List list) {
      Linkage linked = Linkage.cells.get(48);
      if(linked == null) {
         try {
            linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toArrayDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(48, null, error);
         }
      }

      try {
         return (Object[])((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode)List site in cell 49 supplying the list for that array.
    */
   private static List stackForSame1(FrameNode node) {
      Linkage linked = Linkage.cells.get(49);
      if(linked == null) {
         try {
            linked = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(49, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List)int site in cell 50 that sizes asArray's result.
    */
   private static int listSize(List list) {
      Linkage linked = Linkage.cells.get(50);
      if(linked == null) {
         try {
            linked = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(50, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (List,int)Object site in cell 51 that fetches each element for asArray.
    */
   private static Object getListItem(List list, int index) {
      Linkage linked = Linkage.cells.get(51);
      if(linked == null) {
         try {
            linked = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getItemDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(51, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(list, index);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (LabelNode)Label site in cell 52. asArray calls it only for LabelNode elements.
    */
   private static Label labelOf(LabelNode node) {
      Linkage linked = Linkage.cells.get(52);
      if(linked == null) {
         try {
            linked = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", labelDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(52, null, error);
         }
      }

      try {
         return (Label)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (LabelNode)Label, the type of the cell 52 site.
    */
   private static MethodType labelDescriptor() {
      Class<?>[] parameters = new Class<?>[]{LabelNode.class};
      return MethodType.methodType(Label.class, parameters);
   }

   /**
    * (FrameNode,int)void site in cell 53. The public constructor stores the type with it before
    * building any list.
    */
   private static void initType(FrameNode node, int value) {
      Linkage linked = Linkage.cells.get(53);
      if(linked == null) {
         try {
            linked = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setTypeDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(53, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode,List)void site in cell 54 storing the local list for types -1 and 0.
    */
   private static void initLocal(FrameNode node, List value) {
      Linkage linked = Linkage.cells.get(54);
      if(linked == null) {
         try {
            linked = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(54, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (int,Object[])List site in cell 55 building that list from nLocal and the local array.
    */
   private static List localsAsList(int count, Object[] values) {
      Linkage linked = Linkage.cells.get(55);
      if(linked == null) {
         try {
            linked = Linkage.keep(55, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(55, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(count, values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (int,Object[])List, the count-then-array type shared by cells 55, 57, 59 and 63.
    */
   private static MethodType asListDescriptor() {
      Class<?>[] parameters = new Class<?>[]{Integer.TYPE, Object[].class};
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * (FrameNode,List)void site in cell 56 storing the stack list for types -1 and 0.
    */
   private static void initStack(FrameNode node, List value) {
      Linkage linked = Linkage.cells.get(56);
      if(linked == null) {
         try {
            linked = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(56, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (int,Object[])List site in cell 57 building that list from nStack and the stack array.
    */
   private static List stackAsList(int count, Object[] values) {
      Linkage linked = Linkage.cells.get(57);
      if(linked == null) {
         try {
            linked = Linkage.keep(57, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(57, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(count, values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode,List)void site in cell 58 storing the local list for type 1.
    */
   private static void initLocalAppend(FrameNode node, List value) {
      Linkage linked = Linkage.cells.get(58);
      if(linked == null) {
         try {
            linked = Linkage.keep(58, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(58, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (int,Object[])List site in cell 59 building the type 1 local list.
    */
   private static List localsAsListAppend(int count, Object[] values) {
      Linkage linked = Linkage.cells.get(59);
      if(linked == null) {
         try {
            linked = Linkage.keep(59, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(59, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(count, values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode,List)void site in cell 60 storing the type 2 local list.
    */
   private static void initLocalChop(FrameNode node, List value) {
      Linkage linked = Linkage.cells.get(60);
      if(linked == null) {
         try {
            linked = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(60, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (Object[])List site in cell 61. The constructor passes it the fresh all-null array for type
    * 2.
    */
   private static List localsFromNew(Object[] values) {
      Linkage linked = Linkage.cells.get(61);
      if(linked == null) {
         try {
            linked = Linkage.keep(61, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(61, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (FrameNode,List)void site in cell 62 storing the type 4 stack list.
    */
   private static void initStackSame1(FrameNode node, List value) {
      Linkage linked = Linkage.cells.get(62);
      if(linked == null) {
         try {
            linked = Linkage.keep(62, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(62, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (int,Object[])List site in cell 63. The constructor calls it with count 1 for type 4.
    */
   private static List stackAsListOne(int count, Object[] values) {
      Linkage linked = Linkage.cells.get(63);
      if(linked == null) {
         try {
            linked = Linkage.keep(63, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", asListDescriptor()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(63, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(count, values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Caches one resolved call site or handle (or its linkage failure) per cell.
   private static final class Linkage {
      /**
       * The resolved CallSite, or the bootstrap MethodHandle for cell 1. It is null when error is
       * set.
       */
      final Object value;
      /**
       * 64 slots, one per helper (cells 0 to 63). Each slot is written once through compareAndSet
       * and never cleared.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(64);
      /**
       * Linkage failure for this cell. When set, get throws it on every call.
       */
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * First writer wins: compareAndSet stores only into an empty slot.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         // Re-reading the slot makes a thread that lost the race return the winner's entry, so all
         // callers use one site or one error.
         return cells.get(cell);
      }

      /**
       * Throws the stored error if present, otherwise returns the value. The same error instance
       * is rethrown each time.
       */
      Object get() {
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls the bootstrap with (lookup, name, type) and checks the result, so arguments[2] must
       * be the requested MethodType.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            // A null or non-CallSite result, as when bootstrap catches its own failure, is
            // rejected here.
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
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
            if(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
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

      /**
       * Converts a reflective lookup failure into a LinkageError. A LinkageError cause is returned
       * as it is.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // Starts from IncompatibleClassChangeError, then swaps in the matching error:
            // IllegalAccessError, NoSuchMethodError or NoSuchFieldError, each keeping the message.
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

            // The cause becomes the exception's own cause when there is one, else the exception
            // itself. For example, a causeless NoSuchMethodException becomes a NoSuchMethodError
            // caused by that exception.
            error.initCause(thrown.getCause() == null?thrown:thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is unchecked, so the original throwable leaves unchanged. The
         // RuntimeException return type only lets callers write throw Linkage.pass(thrown), and no
         // value is ever returned.
         throw (T)thrown;
      }
   }
}
