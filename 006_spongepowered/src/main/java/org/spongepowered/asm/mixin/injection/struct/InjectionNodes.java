/*
 * Keeps a list of InjectionNode entries, each pairing the instruction it was made for with a
 * current instruction that can be swapped or cleared, plus a sequential id and an optional map of
 * named decorations. The list methods locate a node by instruction and then act on it, while node
 * methods report whether a node was replaced or removed and store decorations. Almost every
 * operation, field reads and writes included, runs through a method handle that a bootstrap method
 * links on first use and that is cached in a shared array of 44 cells, so a failed link is
 * remembered and rethrown on every later call. Each class's static initializer must run its steps
 * in a fixed order: integer table, key pieces from the source file name, decoded strings, then the
 * link-target table that the bootstrap methods parse.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.AbstractInsnNode;

/**
 * Stores info for injection nodes during injection. This class is a wrapper
 * for a list of InjectionNode objects with additional functionality for
 * looking up, adding, removing and replacing nodes by instruction.
 */
public class InjectionNodes extends ArrayList<InjectionNodes.InjectionNode> {
   /**
    * Pieces of the source file name, split during class initialization. initDecodedStrings reads
    * them as cipher inputs and keys and then sets this field to null, so nothing may read it once
    * static initialization is over.
    */
   private static String[] keys;
   /**
    * Table of small integers, built first by initIntConstants. Almost every index, array size,
    * mode and flag in the outer class is read from here, so the static initializer must fill it
    * before any other step runs.
    */
   private static int[] intConstants;
   /**
    * Holds one entry per link index. bootstrap parses the decimal call-site name into an index
    * here and splits the entry into owner class, member name, a kind field and either a method
    * descriptor or a field-type index.
    */
   private static String[] linkTargets;
   /**
    * Plain strings produced during class initialization by the decrypt and XOR helpers. bootstrap
    * uses the entry at intConstants[1] as the separator between link-target parts. An entry is
    * null whenever its decoder threw.
    */
   private static String[] decodedStrings;
   private static final long serialVersionUID = 1L;
   /**
    * Field types that bootstrap looks up by the index parsed from a field link target.
    * initLinkTargets creates this array with intConstants[1] slots and fills none of them.
    */
   private static Class[] classConstants;

   /**
    * Add a node for the instruction, or return the existing one.
    */
   public InjectionNode add(AbstractInsnNode original) {
      // The lookup goes through the handle linked in cell 0. When that handle returns a node, the
      // node is returned as is and nothing is constructed or added.
      InjectionNode node = findNode(this, original);
      if (isNull(node)) {
         // A node is built only on a null result. Its constructor draws a fresh id from the shared
         // counter, so each miss uses up one id.
         node = new InjectionNode(original);
         // The new node and this list are passed to the handle in cell 2. Its boolean result is
         // ignored, and the new node is returned either way.
         addNode(this, node);
         "".length();
      }

      return node;
   }

   /**
    * Get a node by insn
    */
   public InjectionNode get(AbstractInsnNode insn) {
      // The scan takes its iterator, hasNext and next from the handles in cells 3, 4 and 5, so it
      // visits elements in the order of the iterator returned by cell 3.
      Iterator nodeIterator = iterator(this);

      while(isNonZero(hasNext(nodeIterator) ? 1 : 0)) {
         // Each element is cast to InjectionNode, so an element of another type would throw
         // ClassCastException here. The first element for which the cell 6 check is true ends the
         // scan, so when two nodes match, the one the iterator reaches first wins.
         InjectionNode node = (InjectionNode)next(nodeIterator);
         if (isNonZero(matches(node, insn) ? 1 : 0)) {
            return node;
         }

         "".length();
         if (" ".length() << " ".length() >  " ".length() << (" ".length() << " ".length())) {
            return null;
         }
      }

      // Reached once every element has been checked without a match, which includes the case of an
      // empty list.
      return null;
   }

   private static boolean lessOrEqual(int a, int b) {
      return a <= b;
   }

   // Key material is taken from the source file name recorded in the stack trace.
   private static void initKeys() {
      // The stack trace index comes from intConstants[1]. getFileName returns null when the class
      // records no source file, and the next line would then throw and abort class initialization.
      // Renaming the source file changes every key derived here.
      String fileName = (new Exception()).getStackTrace()[intConstants[1]].getFileName();
      keys = fileName.substring(fileName.indexOf("") + intConstants[0], fileName.lastIndexOf("")).split("");
   }


   /**
    * Check whether a node exists
    */
   public boolean contains(AbstractInsnNode insn) {
      int found;
      // This lookup uses cell 7, which is separate from the cell 0 used by add. Both request the
      // same method type, built by findNodeType, so they share a signature but not a cache.
      if (isNotNull(findNodeForContains(this, insn))) {
         found = intConstants[0];
         "".length();
         if (((0x29 ^ 0x36) << " ".length() & ~((0xde ^ 0xc1) << " ".length()))!= ((0xfe ^ 0xa9) & ~(0xd5 ^ 0x82))) {
            return ((0x4d ^ 0x52) << " ".length() & ~((0x15 ^ 0xa) << " ".length()) & 1) != 0;
         }
      } else {
         found = intConstants[1];
      }

      // The answer is the low bit of whichever constant the branch picked. The two branches must
      // therefore hold constants of different parity for contains to tell a hit from a miss.
      return (found & 1) != 0;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static void initIntConstants() {
      // Each entry is computed from string lengths, shifts and XORs of literals rather than
      // written as a number. Later initializers and bootstrap read slots 0 through 9, so a new
      // constant means growing this array and filling its slot here.
      intConstants = new int[10];
      intConstants[0] = " ".length();
      intConstants[1] = (0x4f ^ 0x72) & ~(0x9c ^ 0xa1);
      intConstants[2] = "   ".length();
      intConstants[3] = " ".length() << " ".length();
      intConstants[4] = " ".length() << (" ".length() << " ".length());
      intConstants[5] = 86 + 121 - 111 + 79 ^ (0xeb ^ 0xbe) << " ".length();
      intConstants[6] = " ".length() << "   ".length();
      intConstants[7] = 0xa7 ^ 0xa0;
      intConstants[8] = "   ".length() << " ".length();
      intConstants[9] = 0x41 ^ 0x48;
   }

   private static boolean equalInt(int a, int b) {
      return a == b;
   }

   /**
    * Hashes the key's UTF-8 bytes with the digest named by the literal and keeps the first
    * intConstants[6] bytes as a DES key. It then Base64-decodes the source, runs it through the
    * cipher in mode intConstants[3] and returns the UTF-8 text. Any failure, such as a wrong key
    * or bad padding, prints the stack trace and returns null instead of throwing.
    */
   private static String decryptDes(String source, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[6]), "DES");
         Cipher tool = Cipher.getInstance("DES");
         tool.init(intConstants[3], secretKey);
         return new String(tool.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean lessThan(int a, int b) {
      return a < b;
   }

   /**
    * The source is Base64-decoded to a UTF-8 string first. Each character is then XORed with the
    * key character at keyIndex modulo the key length. With a 3-character key, characters 0, 3 and
    * 6 all use key character 0, and character 4 uses key character 1 because 4 mod 3 is 1.
    */
   private static String xorDecode(String source, String key) {
      source = new String(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = intConstants[1];
      char[] chars = source.toCharArray();
      int length = chars.length;

      for(int index = intConstants[1]; lessThan(index, length); ++index) {
         char current = chars[index];
         // XOR of two chars cannot exceed 16 bits, so the cast back to char loses nothing.
         result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();
         ++keyIndex;
         "".length();
         if (" ".length() << " ".length() != " ".length() << " ".length()) {
            return null;
         }
      }

      // XOR is its own inverse, so running the output through the same key again would give back
      // the Base64-decoded text.
      return String.valueOf(result);
   }

   private static void initLinkTargets() {
      // Entries are copied from decodedStrings in a shuffled order, so the link index a call site
      // names differs from its decoded string's position. This must run after initDecodedStrings,
      // or every copy reads a null array.
      linkTargets = new String[intConstants[6]];
      linkTargets[intConstants[7]] = decodedStrings[intConstants[0]];
      linkTargets[intConstants[5]] = decodedStrings[intConstants[3]];
      linkTargets[intConstants[1]] = decodedStrings[intConstants[2]];
      linkTargets[intConstants[3]] = decodedStrings[intConstants[4]];
      linkTargets[intConstants[0]] = decodedStrings[intConstants[5]];
      linkTargets[intConstants[4]] = decodedStrings[intConstants[8]];
      linkTargets[intConstants[8]] = decodedStrings[intConstants[7]];
      linkTargets[intConstants[2]] = decodedStrings[intConstants[6]];
      classConstants = new Class[intConstants[1]];
   }

   /**
    * Remove a node
    */
   public void remove(AbstractInsnNode insn) {
      // The node is found through cell 8 and then passed on its own to the handle in cell 9. When
      // no node matches the instruction, nothing happens and no error is raised.
      InjectionNode node = findNodeForRemove(this, insn);
      if (isNotNull(node)) {
         removeNode(node);
         "".length();
      }

   }

   /**
    * Replace the specified node
    */
   public void replace(AbstractInsnNode current, AbstractInsnNode insn) {
      // The lookup is by the instruction being replaced, through cell 10. On a hit, the node and
      // the new instruction go to cell 11, and the node it returns is ignored. A miss is ignored
      // without any error.
      InjectionNode node = findNodeForReplace(this, current);
      if (isNotNull(node)) {
         replaceTarget(node, insn);
         "".length();
      }

   }

   private static void initDecodedStrings() {
      // The array is sized by intConstants[9] and filled out of index order. Each slot comes from
      // one of the three decoders, given either a pair of key pieces or literal arguments.
      decodedStrings = new String[intConstants[9]];
      decodedStrings[intConstants[1]] = decryptDes(keys[intConstants[1]], keys[intConstants[0]]);
      decodedStrings[intConstants[0]] = decryptCipher(keys[intConstants[3]], keys[intConstants[2]]);
      decodedStrings[intConstants[3]] = decryptDes(keys[intConstants[4]], keys[intConstants[5]]);
      decodedStrings[intConstants[2]] = decryptDes("", "");
      decodedStrings[intConstants[4]] = xorDecode("", "");
      decodedStrings[intConstants[5]] = decryptDes("", "");
      decodedStrings[intConstants[8]] = xorDecode("", "");
      decodedStrings[intConstants[7]] = decryptDes("", "");
      decodedStrings[intConstants[6]] = decryptCipher("", "");
      // Clearing keys after the last decode means initKeys must run once, before this method, and
      // nothing may decode from keys afterwards.
      keys = null;
   }

   // Resolves a call site from the encoded owner, member name, kind and descriptor.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)  throws NoSuchMethodException, IllegalAccessException {
      try {
         // The call-site name is parsed as a decimal index into linkTargets. A non-numeric or
         // out-of-range name throws, and the catch below turns that into a printed trace and a
         // null call site.
         String[] parts = linkTargets[Integer.parseInt(name)].split(decodedStrings[intConstants[1]]);
         // Class.forName loads the owner named in the first part using the caller's class loader,
         // and it initializes that class, which may run its static initializer.
         Class owner = Class.forName(parts[intConstants[1]]);
         String memberName = parts[intConstants[0]];
         MethodHandle handle = null;
         // The kind is encoded as the length of this part, not its content. Lengths up to
         // intConstants[3] select a method handle, and longer lengths select a field accessor.
         int kind = parts[intConstants[2]].length();
         if (lessOrEqual(kind, intConstants[3])) {
            // The descriptor is resolved with this class's loader, so every type it names must be
            // visible from that loader.
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[intConstants[3]], InjectionNodes.class.getClassLoader());
            if (equalInt(kind, intConstants[3])) {
               // A length equal to intConstants[3] means an instance method, so the handle's first
               // parameter is the receiver. A shorter length falls to the static lookup below.
               handle = lookup.findVirtual(owner, memberName, methodType);
               "".length();
               if (null != null) {
                  return null;
               }
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }

            "".length();
            if (" ".length() << (" ".length() << " ".length()) >  " ".length() << (" ".length() << " ".length())) {
               return null;
            }
         } else {
            // For a field, the same part holds a decimal index into classConstants that gives the
            // field type, instead of a descriptor.
            Class fieldType = classConstants[Integer.parseInt(parts[intConstants[3]])];
            // Field kinds are checked in the order getter, static getter, setter. Any other length
            // beyond the method range falls through to a static setter.
            if (equalInt(kind, intConstants[2])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
               "".length();
               if ("   ".length() == ((0xbc ^ 0xaf) & ~(0xb5 ^ 0xa6))) {
                  return null;
               }
            } else if (equalInt(kind, intConstants[4])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
               "".length();
               if ("   ".length() < 0) {
                  return null;
               }
            } else if (equalInt(kind, intConstants[5])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
               "".length();
               if (-"  ".length() > 0) {
                  return null;
               }
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         // Every branch assigns handle before this point. ConstantCallSite fixes the target for
         // good, so the cached site never relinks.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         // Any parsing or lookup failure prints its trace and returns null. Linkage$.site then
         // rejects the null because it is not a CallSite, and reports the failure as a
         // BootstrapMethodError.
         exception.printStackTrace();
         return null;
      }
   }

   private static boolean isNonZero(int value) {
      return value != 0;
   }

   /**
    * Follows the same flow as decryptDes, except that the whole digest becomes the key and both
    * the key algorithm and the cipher are named by literals. Failures likewise print their trace
    * and return null.
    */
   private static String decryptCipher(String source, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher tool = Cipher.getInstance("");
         tool.init(intConstants[3], secretKey);
         return new String(tool.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   static {
      // The order matters. intConstants is read by every later step, keys must exist before
      // decoding, and linkTargets copies decoded strings. Any reordering throws
      // NullPointerException during class initialization.
      initIntConstants();
      initKeys();
      initDecodedStrings();
      initLinkTargets();
   }

   private static InjectionNode findNode(InjectionNodes nodes, AbstractInsnNode insn) {
      // Cell 0 holds either the linked call site or the linkage error from the first attempt. The
      // branch below runs only while the cell is still empty.
      Linkage$ linked = Linkage$.cells.get(0);
      if (linked == null) {
         try {
            // The bootstrap handle receives this class's lookup, a name and the exact type from
            // findNodeType. Linkage$.site checks that the returned target has that type, so
            // changing the signature here also requires changing findNodeType.
            linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", findNodeType()), null);
         } catch (LinkageError error) {
            // A LinkageError is stored rather than thrown. This call and every later one then
            // rethrow the same error from get() instead of retrying the link.
            linked = Linkage$.keep(0, null, error);
         }
      }

      try {
         // invokeExact needs the static types at this call, including the cast, to equal the
         // target type exactly. That is why the result is cast to InjectionNode rather than left
         // as Object.
         return (InjectionNode)((CallSite)linked.get()).getTarget().invokeExact(nodes, insn);
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unchanged, so checked exceptions from the target
         // escape without being declared or wrapped.
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * The bootstrap handle is linked once, in cell 1, and shared by every outer-class call site. If
    * that lookup fails, the error reaches each wrapper's LinkageError catch and is cached in its
    * cell too.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage$ linked = Linkage$.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(InjectionNodes.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // failure converts reflective exceptions into the matching LinkageError subtype, so
            // they can be cached and rethrown like any other link error.
            linked = Linkage$.keep(1, null, Linkage$.failure(error));
         } catch (LinkageError error) {
            linked = Linkage$.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Matches the bootstrap method's parameters: lookup, name and requested type, returning a
    * CallSite. findStatic fails if the two ever differ.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * Shared by cells 0, 7, 8 and 10, which all take a list and an instruction and return a node.
    */
   private static MethodType findNodeType() {
      Class[] parameters = new Class[]{InjectionNodes.class, AbstractInsnNode.class};
      return MethodType.methodType(InjectionNode.class, parameters);
   }

   /**
    * The node parameter is declared as Object, so the call-site type uses Object and invokeExact
    * sees Object as the static type of the second argument.
    */
   private static boolean addNode(InjectionNodes nodes, Object node) {
      Linkage$ linked = Linkage$.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage$.keep(2, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", addNodeType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(2, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(nodes, node);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * The return type is the primitive boolean (Boolean.TYPE), matching the (boolean) cast in
    * addNode. Using the Boolean class here would pass the site check but make invokeExact throw
    * WrongMethodTypeException.
    */
   private static MethodType addNodeType() {
      Class[] parameters = new Class[]{InjectionNodes.class, Object.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cell 3 yields a raw Iterator, which get consumes through cells 4 and 5.
    */
   private static Iterator iterator(InjectionNodes nodes) {
      Linkage$ linked = Linkage$.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(3, null, error);
         }
      }

      try {
         return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(nodes);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType iteratorType() {
      Class[] parameters = new Class[]{InjectionNodes.class};
      return MethodType.methodType(Iterator.class, parameters);
   }

   /**
    * get calls this once per loop turn, but linking happens only on the very first call. Later
    * calls read the cached site from cell 4.
    */
   private static boolean hasNext(Iterator nodeIterator) {
      Linkage$ linked = Linkage$.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage$.keep(4, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(4, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(nodeIterator);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType hasNextType() {
      Class[] parameters = new Class[]{Iterator.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Returns Object because the linked type says so. get performs the cast to InjectionNode.
    */
   private static Object next(Iterator nodeIterator) {
      Linkage$ linked = Linkage$.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(5, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(nodeIterator);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType nextType() {
      Class[] parameters = new Class[]{Iterator.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Takes the node and the instruction in that order and returns boolean. It has its own cell 6,
    * even though other helpers share the same parameter shape.
    */
   private static boolean matches(InjectionNode node, AbstractInsnNode insn) {
      Linkage$ linked = Linkage$.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage$.keep(6, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", matchesType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(6, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(node, insn);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType matchesType() {
      Class[] parameters = new Class[]{InjectionNode.class, AbstractInsnNode.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }

   /**
    * Cells 7, 8 and 10 repeat the lookup of cell 0, each with its own cache, so a link failure in
    * one of them does not affect the others.
    */
   private static InjectionNode findNodeForContains(InjectionNodes nodes, AbstractInsnNode insn) {
      Linkage$ linked = Linkage$.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", findNodeType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(7, null, error);
         }
      }

      try {
         return (InjectionNode)((CallSite)linked.get()).getTarget().invokeExact(nodes, insn);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Used only by remove. Its result decides whether cell 9 is invoked at all.
    */
   private static InjectionNode findNodeForRemove(InjectionNodes nodes, AbstractInsnNode insn) {
      Linkage$ linked = Linkage$.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage$.keep(8, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", findNodeType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(8, null, error);
         }
      }

      try {
         return (InjectionNode)((CallSite)linked.get()).getTarget().invokeExact(nodes, insn);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * The method type from removeNodeType fixes both the argument and the result as InjectionNode.
    * remove discards the returned node.
    */
   private static InjectionNode removeNode(InjectionNode node) {
      Linkage$ linked = Linkage$.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage$.keep(9, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", removeNodeType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(9, null, error);
         }
      }

      try {
         return (InjectionNode)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType removeNodeType() {
      Class[] parameters = new Class[]{InjectionNode.class};
      return MethodType.methodType(InjectionNode.class, parameters);
   }

   /**
    * Used only by replace, with the instruction being replaced as its argument.
    */
   private static InjectionNode findNodeForReplace(InjectionNodes nodes, AbstractInsnNode insn) {
      Linkage$ linked = Linkage$.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage$.keep(10, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", findNodeType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(10, null, error);
         }
      }

      try {
         return (InjectionNode)((CallSite)linked.get()).getTarget().invokeExact(nodes, insn);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   /**
    * Receives the replacement instruction. replace ignores the node it returns.
    */
   private static InjectionNode replaceTarget(InjectionNode node, AbstractInsnNode insn) {
      Linkage$ linked = Linkage$.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage$.keep(11, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", replaceType()), null);
         } catch (LinkageError error) {
            linked = Linkage$.keep(11, null, error);
         }
      }

      try {
         return (InjectionNode)((CallSite)linked.get()).getTarget().invokeExact(node, insn);
      } catch (Throwable thrown) {
         throw Linkage$.pass(thrown);
      }
   }

   private static MethodType replaceType() {
      Class[] parameters = new Class[]{InjectionNode.class, AbstractInsnNode.class};
      return MethodType.methodType(InjectionNode.class, parameters);
   }

   // Lazily links and caches the call sites used by this class and InjectionNode.
   private static final class Linkage$ {
      /**
       * Holds 44 cells: 0 to 11 belong to the outer class and 12 to 43 to InjectionNode. Every
       * call site therefore has its own slot, and adding one means growing this array.
       */
      static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(44);
      /**
       * Every keep call passes either a non-null value with a null error or a null value with an
       * error. get relies on this: it rethrows a stored error before ever returning the value.
       */
      final Object value;
      final LinkageError error;

      Linkage$(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage$ keep(int cell, Object value, LinkageError error) {
         // compareAndSet stores only while the cell is still empty. When two threads link the same
         // site at once, the first store wins and both carry on with it. A cached error is never
         // replaced by a later success.
         Linkage$.cells.compareAndSet(cell, null, new Linkage$(value, error));
         return Linkage$.cells.get(cell);
      }

      /**
       * Rethrows the stored LinkageError on every call, so a failed link lasts for the life of the
       * class.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Runs the bootstrap with the given arguments, where arguments[2] is the requested
       * MethodType. A result that is not a CallSite raises ClassCastException, and a target of
       * another type raises WrongMethodTypeException.
       */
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
            // Errors pass through unwrapped, so a LinkageError raised inside the bootstrap reaches
            // the calling wrapper's catch as itself.
            throw error;
         } catch (Throwable thrown) {
            // BootstrapMethodError extends LinkageError, so the two type-check failures above are
            // also caught and cached by the calling wrapper.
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

      /**
       * Returns a LinkageError already present as the cause when there is one. Otherwise it starts
       * from IncompatibleClassChangeError and swaps it by exception type: IllegalAccessException
       * becomes IllegalAccessError and NoSuchMethodException becomes NoSuchMethodError.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         }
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

         // The cause is set to the original exception's own cause when it has one, otherwise to
         // the exception itself, so the root failure stays visible in traces.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      // Rethrows any throwable without wrapping it.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T erases to Throwable, so the throwable leaves as itself. The declared
         // RuntimeException return type only lets callers write throw pass(...).
         throw (T)thrown;
      }
   }

   /**
    * Each node keeps the instruction it was created for, which never changes, together with a
    * current instruction that replace can swap and remove can clear. It also carries an id used
    * for ordering and a decoration map that is created lazily. Its own static initializer runs the
    * same decode chain as the outer class and links through cells 12 to 43.
    */
   public static class InjectionNode implements Comparable {
      private static Class[] classConstants;
      private static String[] decodedStrings;
      private AbstractInsnNode currentTarget;
      private static int nextId;
      private static String[] keys;
      private static String[] linkTargets;
      private static int[] intConstants;
      /**
       * Final and assigned once in the constructor, from the value read through cell 32.
       */
      private final int id;
      private Map<String, Object> decorations;
      /**
       * Assigned once in the constructor. Because it is final, no setter handle can change it, so
       * replace and remove leave it as it was.
       */
      private final AbstractInsnNode originalTarget;

      /**
       * Fills the table in shuffled order from decodedStrings. It then records the only field
       * types a field link can name: AbstractInsnNode, Map and int, at slots intConstants[1], [3]
       * and [0] of an array with intConstants[4] slots.
       */
      private static void initLinkTargets() {
         linkTargets = new String[intConstants[7]];
         linkTargets[intConstants[8]] = decodedStrings[intConstants[5]];
         linkTargets[intConstants[3]] = decodedStrings[intConstants[6]];
         linkTargets[intConstants[6]] = decodedStrings[intConstants[9]];
         linkTargets[intConstants[10]] = decodedStrings[intConstants[10]];
         linkTargets[intConstants[11]] = decodedStrings[intConstants[12]];
         linkTargets[intConstants[9]] = decodedStrings[intConstants[13]];
         linkTargets[intConstants[14]] = decodedStrings[intConstants[11]];
         linkTargets[intConstants[4]] = decodedStrings[intConstants[8]];
         linkTargets[intConstants[15]] = decodedStrings[intConstants[16]];
         linkTargets[intConstants[12]] = decodedStrings[intConstants[15]];
         linkTargets[intConstants[1]] = decodedStrings[intConstants[14]];
         linkTargets[intConstants[13]] = decodedStrings[intConstants[7]];
         linkTargets[intConstants[5]] = decodedStrings[intConstants[17]];
         linkTargets[intConstants[0]] = decodedStrings[intConstants[18]];
         linkTargets[intConstants[16]] = decodedStrings[intConstants[19]];
         classConstants = new Class[intConstants[4]];
         classConstants[intConstants[1]] = AbstractInsnNode.class;
         classConstants[intConstants[3]] = Map.class;
         classConstants[intConstants[0]] = Integer.TYPE;
      }

      /**
       * A null argument returns intConstants[2]. Otherwise the result is the difference of the two
       * ids read through cells 39 and 40: for ids 5 and 9 it is -4, so the lower id sorts first.
       * This overload is not the Comparable method. Sorting calls compareTo(Object), which links
       * separately through cell 43.
       */
      public int compareTo(InjectionNode other) {
         int result;
         if (isNull(other)) {
            result = intConstants[2];
            "".length();
            if (" ".length() << (" ".length() << " ".length()) == 0) {
               return (0x7f ^ 0x5a) << " ".length() & ~((0x6e ^ 0x4b) << " ".length());
            }
         } else {
            result = idOfFirst(this) - idOfSecond(other);
         }

         return result;
      }

      /**
       * Reads the original target through cell 41 instead of reading the field directly.
       */
      public AbstractInsnNode getOriginalTarget() {
         return originalTargetOfGet(this);
      }

      /**
       * Same as the outer decryptDes, except that the key length comes from this class's
       * intConstants[12]. The two integer tables differ, so the helpers cannot be swapped.
       */
      private static String decryptDes(String source, String key) {
         try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[12]), "DES");
            Cipher tool = Cipher.getInstance("DES");
            tool.init(intConstants[3], secretKey);
            return new String(tool.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception exception) {
            exception.printStackTrace();
            return null;
         }
      }

      /**
       * Mirrors the outer decryptCipher, but takes its mode from this class's table. Failures
       * print their trace and return null.
       */
      private static String decryptCipher(String source, String key) {
         try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher tool = Cipher.getInstance("");
            tool.init(intConstants[3], secretKey);
            return new String(tool.doFinal(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         } catch (Exception exception) {
            exception.printStackTrace();
            return null;
         }
      }

      /**
       * The array is sized by intConstants[20], and six slots are decoded from pairs of key
       * pieces. keys is cleared at the end, so running this a second time would throw
       * NullPointerException.
       */
      private static void initDecodedStrings() {
         decodedStrings = new String[intConstants[20]];
         decodedStrings[intConstants[1]] = decryptDes(keys[intConstants[1]], keys[intConstants[0]]);
         decodedStrings[intConstants[0]] = xorDecode(keys[intConstants[3]], keys[intConstants[4]]);
         decodedStrings[intConstants[3]] = decryptDes(keys[intConstants[5]], keys[intConstants[6]]);
         decodedStrings[intConstants[4]] = decryptCipher(keys[intConstants[9]], keys[intConstants[10]]);
         decodedStrings[intConstants[5]] = xorDecode(keys[intConstants[12]], keys[intConstants[13]]);
         decodedStrings[intConstants[6]] = decryptDes(keys[intConstants[11]], keys[intConstants[8]]);
         decodedStrings[intConstants[9]] = decryptCipher("", "");
         decodedStrings[intConstants[10]] = xorDecode("", "");
         decodedStrings[intConstants[12]] = decryptCipher("", "");
         decodedStrings[intConstants[13]] = xorDecode("", "");
         decodedStrings[intConstants[11]] = xorDecode("", "");
         decodedStrings[intConstants[8]] = decryptDes("", "");
         decodedStrings[intConstants[16]] = decryptCipher("", "");
         decodedStrings[intConstants[15]] = decryptDes("", "");
         decodedStrings[intConstants[14]] = decryptDes("", "");
         decodedStrings[intConstants[7]] = xorDecode("", "");
         decodedStrings[intConstants[17]] = xorDecode("", "");
         decodedStrings[intConstants[18]] = decryptCipher("", "");
         decodedStrings[intConstants[19]] = decryptDes("", "");
         keys = null;
      }

      // Key material is taken from the source file name recorded in the stack trace.
      private static void initKeys() {
         // Draws from the same stack-trace source as the outer class, indexed through this class's
         // own constants. A null file name makes InjectionNode's initialization fail, after which
         // every use of the class throws NoClassDefFoundError.
         String fileName = (new Exception()).getStackTrace()[intConstants[1]].getFileName();
         keys = fileName.substring(fileName.indexOf("") + intConstants[0], fileName.lastIndexOf("")).split("");
      }

      /**
       * Passes the new instruction to cell 42 and returns this for chaining. The original target
       * is untouched because its field is final.
       */
      public InjectionNode replace(AbstractInsnNode insn) {
         setTargetReplace(this, insn);
         return this;
      }

      private static boolean equalInt(int a, int b) {
         return a == b;
      }

      /**
       * Identical to the outer xorDecode. With a 2-character key, characters 0, 2 and 4 use key
       * character 0, and the odd positions use key character 1.
       */
      private static String xorDecode(String source, String key) {
         source = new String(Base64.getDecoder().decode(source.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
         StringBuilder result = new StringBuilder();
         char[] keyChars = key.toCharArray();
         int keyIndex = intConstants[1];
         char[] chars = source.toCharArray();
         int length = chars.length;

         for(int index = intConstants[1]; lessThan(index, length); ++index) {
            char current = chars[index];
            result.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            "".length();
            if (null != null) {
               return null;
            }
         }

         return String.valueOf(result);
      }

      public int compareTo(Object other) {
         // This is the raw Comparable method. The argument is cast to InjectionNode, so comparing
         // with any other type throws ClassCastException, while null passes through to cell 43
         // unchanged.
         return compareIds(this, (InjectionNode)other);
      }

      /**
       * Called once, from the static initializer, to seed the counter. It links cell 12, although
       * setNextId links cell 33 with the same type.
       */
      private static void initNextId(int value) {
         Linkage$ linked = Linkage$.cells.get(12);
         if (linked == null) {
            try {
               linked = Linkage$.keep(12, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", setNextIdType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(12, null, error);
            }
         }

         try {
            ((CallSite)linked.get()).getTarget().invokeExact(value);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Links this class's own bootstrap in cell 13. Every InjectionNode call site depends on it,
       * so its failure is cached into each of their cells on first use.
       */
      private static MethodHandle bootstrapHandle() {
         Linkage$ linked = Linkage$.cells.get(13);
         if (linked == null) {
            try {
               linked = Linkage$.keep(13, MethodHandles.lookup().findStatic(InjectionNode.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
               linked = Linkage$.keep(13, null, Linkage$.failure(error));
            } catch (LinkageError error) {
               linked = Linkage$.keep(13, null, error);
            }
         }

         return (MethodHandle)linked.get();
      }

      private static MethodType bootstrapType() {
         Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
         return MethodType.methodType(CallSite.class, parameters);
      }

      /**
       * A void type taking an int, shared by initNextId and setNextId.
       */
      private static MethodType setNextIdType() {
         Class[] parameters = new Class[]{Integer.TYPE};
         return MethodType.methodType(Void.TYPE, parameters);
      }

      /**
       * Cell 14 serves getCurrentTarget. Cells 15, 24, 27 and 29 link the same shape separately
       * for matches, isRemoved, toString and isReplaced.
       */
      private static AbstractInsnNode currentTargetOf(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(14);
         if (linked == null) {
            try {
               linked = Linkage$.keep(14, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(14, null, error);
            }
         }

         try {
            return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Shared by every getter of a target, original or current: cells 14, 15, 16, 24, 27, 29, 30
       * and 41.
       */
      private static MethodType getTargetType() {
         Class[] parameters = new Class[]{InjectionNode.class};
         return MethodType.methodType(AbstractInsnNode.class, parameters);
      }

      private static AbstractInsnNode currentTargetOfSecond(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(15);
         if (linked == null) {
            try {
               linked = Linkage$.keep(15, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(15, null, error);
            }
         }

         try {
            return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Supplies the second identity test in matches.
       */
      private static AbstractInsnNode originalTargetOf(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(16);
         if (linked == null) {
            try {
               linked = Linkage$.keep(16, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(16, null, error);
            }
         }

         try {
            return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * decorate reads this to see whether a map exists yet. Cells 20, 21, 23, 34 and 36 repeat
       * the same read for the other decoration methods.
       */
      private static Map getDecorations(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(17);
         if (linked == null) {
            try {
               linked = Linkage$.keep(17, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getDecorationsType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(17, null, error);
            }
         }

         try {
            return (Map)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType getDecorationsType() {
         Class[] parameters = new Class[]{InjectionNode.class};
         return MethodType.methodType(Map.class, parameters);
      }

      /**
       * decorate calls this only when cell 17 returned null, installing a new HashMap before the
       * put.
       */
      private static void setDecorations(InjectionNode node, Map decorations) {
         Linkage$ linked = Linkage$.cells.get(18);
         if (linked == null) {
            try {
               linked = Linkage$.keep(18, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", setDecorationsType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(18, null, error);
            }
         }

         try {
            ((CallSite)linked.get()).getTarget().invokeExact(node, decorations);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType setDecorationsType() {
         Class[] parameters = new Class[]{InjectionNode.class, Map.class};
         return MethodType.methodType(Void.TYPE, parameters);
      }

      /**
       * decorate ignores the returned Object.
       */
      private static Object mapPut(Map map, Object key, Object value) {
         Linkage$ linked = Linkage$.cells.get(19);
         if (linked == null) {
            try {
               linked = Linkage$.keep(19, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", mapPutType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(19, null, error);
            }
         }

         try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(map, key, value);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType mapPutType() {
         Class[] parameters = new Class[]{Map.class, Object.class, Object.class};
         return MethodType.methodType(Object.class, parameters);
      }

      private static Map getDecorationsForPut(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(20);
         if (linked == null) {
            try {
               linked = Linkage$.keep(20, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getDecorationsType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(20, null, error);
            }
         }

         try {
            return (Map)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static Map getDecorationsForCheck(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(21);
         if (linked == null) {
            try {
               linked = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getDecorationsType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(21, null, error);
            }
         }

         try {
            return (Map)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * hasDecoration treats a null result from this cell as absent.
       */
      private static Object mapGet(Map map, Object key) {
         Linkage$ linked = Linkage$.cells.get(22);
         if (linked == null) {
            try {
               linked = Linkage$.keep(22, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", mapGetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(22, null, error);
            }
         }

         try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(map, key);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType mapGetType() {
         Class[] parameters = new Class[]{Map.class, Object.class};
         return MethodType.methodType(Object.class, parameters);
      }

      private static Map getDecorationsForLookup(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(23);
         if (linked == null) {
            try {
               linked = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getDecorationsType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(23, null, error);
            }
         }

         try {
            return (Map)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static AbstractInsnNode currentTargetOfCheck(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(24);
         if (linked == null) {
            try {
               linked = Linkage$.keep(24, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(24, null, error);
            }
         }

         try {
            return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Takes three strings and returns one. toString passes the instruction description first,
       * followed by two decoded strings.
       */
      private static String replaceIn(String text, String pattern, String replacement) {
         Linkage$ linked = Linkage$.cells.get(25);
         if (linked == null) {
            try {
               linked = Linkage$.keep(25, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", replaceInType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(25, null, error);
            }
         }

         try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(text, pattern, replacement);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType replaceInType() {
         Class[] parameters = new Class[]{String.class, String.class, String.class};
         return MethodType.methodType(String.class, parameters);
      }

      /**
       * Turns the current target into text for toString. The current target read through cell 27
       * is passed on unchanged, including null.
       */
      private static String describeInsn(AbstractInsnNode insn) {
         Linkage$ linked = Linkage$.cells.get(26);
         if (linked == null) {
            try {
               linked = Linkage$.keep(26, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", describeType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(26, null, error);
            }
         }

         try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(insn);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType describeType() {
         Class[] parameters = new Class[]{AbstractInsnNode.class};
         return MethodType.methodType(String.class, parameters);
      }

      private static AbstractInsnNode currentTargetOfFormat(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(27);
         if (linked == null) {
            try {
               linked = Linkage$.keep(27, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(27, null, error);
            }
         }

         try {
            return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Receives a pattern and an Object array. toString builds the array with intConstants[0]
       * slots and fills slot intConstants[1].
       */
      private static String format(String pattern, Object[] args) {
         Linkage$ linked = Linkage$.cells.get(28);
         if (linked == null) {
            try {
               linked = Linkage$.keep(28, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(28, null, error);
            }
         }

         try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(pattern, args);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType formatType() {
         Class[] parameters = new Class[]{String.class, Object[].class};
         return MethodType.methodType(String.class, parameters);
      }

      private static AbstractInsnNode currentTargetOfReplaced(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(29);
         if (linked == null) {
            try {
               linked = Linkage$.keep(29, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(29, null, error);
            }
         }

         try {
            return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static AbstractInsnNode originalTargetOfReplaced(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(30);
         if (linked == null) {
            try {
               linked = Linkage$.keep(30, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(30, null, error);
            }
         }

         try {
            return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Used only by the constructor, so each new node starts with its current target set from the
       * same instruction as its original target.
       */
      private static void setCurrentTarget(InjectionNode node, AbstractInsnNode insn) {
         Linkage$ linked = Linkage$.cells.get(31);
         if (linked == null) {
            try {
               linked = Linkage$.keep(31, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", setTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(31, null, error);
            }
         }

         try {
            ((CallSite)linked.get()).getTarget().invokeExact(node, insn);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType setTargetType() {
         Class[] parameters = new Class[]{InjectionNode.class, AbstractInsnNode.class};
         return MethodType.methodType(Void.TYPE, parameters);
      }

      /**
       * Takes no arguments, so getNextIdType has an empty parameter list and an int result. The
       * constructor pairs this call with setNextId.
       */
      private static int getNextId() {
         Linkage$ linked = Linkage$.cells.get(32);
         if (linked == null) {
            try {
               linked = Linkage$.keep(32, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getNextIdType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(32, null, error);
            }
         }

         try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact();
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType getNextIdType() {
         Class[] parameters = new Class[0];
         return MethodType.methodType(Integer.TYPE, parameters);
      }

      /**
       * Writes the advanced counter back through cell 33. Its type matches initNextId's, but it
       * has its own cache.
       */
      private static void setNextId(int value) {
         Linkage$ linked = Linkage$.cells.get(33);
         if (linked == null) {
            try {
               linked = Linkage$.keep(33, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", setNextIdType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(33, null, error);
            }
         }

         try {
            ((CallSite)linked.get()).getTarget().invokeExact(value);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * getDecoration reads the map through cells 34 and 36: the first read tests for null, the
       * second does the lookup.
       */
      private static Map getDecorationsForGet(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(34);
         if (linked == null) {
            try {
               linked = Linkage$.keep(34, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getDecorationsType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(34, null, error);
            }
         }

         try {
            return (Map)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Links the lookup used by getDecoration. Its type, shared with mapGet, takes a Map and an
       * Object key.
       */
      private static Object mapGetForDecoration(Map map, Object key) {
         Linkage$ linked = Linkage$.cells.get(35);
         if (linked == null) {
            try {
               linked = Linkage$.keep(35, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", mapGetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(35, null, error);
            }
         }

         try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(map, key);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static Map getDecorationsForValue(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(36);
         if (linked == null) {
            try {
               linked = Linkage$.keep(36, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getDecorationsType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(36, null, error);
            }
         }

         try {
            return (Map)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Used only by remove, which passes null.
       */
      private static void setTarget(InjectionNode node, AbstractInsnNode insn) {
         Linkage$ linked = Linkage$.cells.get(37);
         if (linked == null) {
            try {
               linked = Linkage$.keep(37, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", setTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(37, null, error);
            }
         }

         try {
            ((CallSite)linked.get()).getTarget().invokeExact(node, insn);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Reads the id for getId through cell 38. compareTo reads ids through cells 39 and 40, which
       * are typed on Object rather than InjectionNode.
       */
      private static int idOf(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(38);
         if (linked == null) {
            try {
               linked = Linkage$.keep(38, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", idOfNodeType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(38, null, error);
            }
         }

         try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType idOfNodeType() {
         Class[] parameters = new Class[]{InjectionNode.class};
         return MethodType.methodType(Integer.TYPE, parameters);
      }

      /**
       * Typed as taking Object and returning int, so the target must accept Object. compareTo
       * passes this node.
       */
      private static int idOfFirst(Object node) {
         Linkage$ linked = Linkage$.cells.get(39);
         if (linked == null) {
            try {
               linked = Linkage$.keep(39, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", idOfObjectType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(39, null, error);
            }
         }

         try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType idOfObjectType() {
         Class[] parameters = new Class[]{Object.class};
         return MethodType.methodType(Integer.TYPE, parameters);
      }

      /**
       * The second id read for compareTo, applied to the other node.
       */
      private static int idOfSecond(Object node) {
         Linkage$ linked = Linkage$.cells.get(40);
         if (linked == null) {
            try {
               linked = Linkage$.keep(40, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", idOfObjectType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(40, null, error);
            }
         }

         try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static AbstractInsnNode originalTargetOfGet(InjectionNode node) {
         Linkage$ linked = Linkage$.cells.get(41);
         if (linked == null) {
            try {
               linked = Linkage$.keep(41, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(41, null, error);
            }
         }

         try {
            return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Used only by replace. Its type matches setCurrentTarget and setTarget, but it has its own
       * cell.
       */
      private static void setTargetReplace(InjectionNode node, AbstractInsnNode insn) {
         Linkage$ linked = Linkage$.cells.get(42);
         if (linked == null) {
            try {
               linked = Linkage$.keep(42, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", setTargetType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(42, null, error);
            }
         }

         try {
            ((CallSite)linked.get()).getTarget().invokeExact(node, insn);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      /**
       * Used by compareTo(Object). Both arguments are typed InjectionNode in the call-site type.
       */
      private static int compareIds(InjectionNode node, InjectionNode other) {
         Linkage$ linked = Linkage$.cells.get(43);
         if (linked == null) {
            try {
               linked = Linkage$.keep(43, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", compareNodesType()), null);
            } catch (LinkageError error) {
               linked = Linkage$.keep(43, null, error);
            }
         }

         try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node, other);
         } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
         }
      }

      private static MethodType compareNodesType() {
         Class[] parameters = new Class[]{InjectionNode.class, InjectionNode.class};
         return MethodType.methodType(Integer.TYPE, parameters);
      }

      static {
         // Follows the same order rule as the outer class, with initNextId last because it links
         // through bootstrapHandle, whose bootstrap parses linkTargets.
         initIntConstants();
         initKeys();
         initDecodedStrings();
         initLinkTargets();
         // The counter starts at intConstants[1]. Each constructor afterwards advances it by
         // intConstants[0].
         initNextId(intConstants[1]);
      }

      private static boolean lessOrEqual(int a, int b) {
         return a <= b;
      }

      private static boolean lessThan(int a, int b) {
         return a < b;
      }

      private static boolean isNull(Object value) {
         return value == null;
      }

      public int getId() {
         return idOf(this);
      }

      private static boolean notSame(Object a, Object b) {
         return a != b;
      }

      private static void initIntConstants() {
         // Has 21 slots, each built from string lengths, shifts, XORs and sums. Slot 2 is what
         // compareTo returns for a null argument.
         intConstants = new int[21];
         intConstants[0] = " ".length();
         intConstants[1] = (0x72 ^ 0x65) & ~(0x47 ^ 0x50);
         intConstants[2] = 1100566344 + 707092581 - 1306465906 + 750165292
               + (45584381 + 27806461 - -299916950 + 109044917) - (81583355 + 1094687890 - 541107608 + 482805072)
               + (82907911 + 130207563 - 24748429 + 3100622 << "   ".length());
         intConstants[3] = " ".length() << " ".length();
         intConstants[4] = "   ".length();
         intConstants[5] = " ".length() << (" ".length() << " ".length());
         intConstants[6] = 0x38 ^ 0x3d;
         intConstants[7] = 0x41 ^ 0x4e;
         intConstants[8] = 0x62 ^ 0x69;
         intConstants[9] = "   ".length() << " ".length();
         intConstants[10] = 0x98 ^ 0x9f;
         intConstants[11] = (0xd7 ^ 0xae ^ (0x39 ^ 0x26) << (" ".length() << " ".length())) << " ".length();
         intConstants[12] = " ".length() << "   ".length();
         intConstants[13] = 0x37 ^ 0x2e ^ " ".length() << (" ".length() << (" ".length() << " ".length()));
         intConstants[14] = (0 ^ 7) << " ".length();
         intConstants[15] = 0xa0 ^ 0xad;
         intConstants[16] = "   ".length() << (" ".length() << " ".length());
         intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
         intConstants[18] = (0xa2 ^ 0x93) << " ".length() ^ (0x4e ^ 0x3d);
         intConstants[19] = (63 + 33 - -10 + 43 ^ (0x77 ^ 0x50) << (" ".length() << " ".length())) << " ".length();
         intConstants[20] = 0x2b ^ 0x38;
      }

      // Resolves a call site from the encoded owner, member name, kind and descriptor.
      private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws IllegalAccessException, NoSuchMethodException {
         try {
            String[] parts = linkTargets[Integer.parseInt(name)].split(decodedStrings[intConstants[4]]);
            Class owner = Class.forName(parts[intConstants[1]]);
            String memberName = parts[intConstants[0]];
            MethodHandle handle = null;
            // Lengths up to intConstants[3] are methods. intConstants[4], [5] and [6] select
            // getter, static getter and setter, and any other length selects a static setter.
            int kind = parts[intConstants[4]].length();
            if (lessOrEqual(kind, intConstants[3])) {
               // The descriptor is resolved with InjectionNode's loader, so every type it names
               // must be visible there.
               MethodType methodType = MethodType.fromMethodDescriptorString(parts[intConstants[3]], InjectionNode.class.getClassLoader());
               if (equalInt(kind, intConstants[3])) {
                  handle = lookup.findVirtual(owner, memberName, methodType);
                  "".length();
                  if (-" ".length() >= 0) {
                     return null;
                  }
               } else {
                  handle = lookup.findStatic(owner, memberName, methodType);
               }

               "".length();
               if ((16 + 95 - 52 + 70 ^ (6 ^ 0x27) << (" ".length() << " ".length())) == 0) {
                  return null;
               }
            } else {
               // The index must point at a slot filled in initLinkTargets. An unfilled slot gives
               // a null type, the lookup throws, and the catch below handles it.
               Class fieldType = classConstants[Integer.parseInt(parts[intConstants[3]])];
               if (equalInt(kind, intConstants[4])) {
                  handle = lookup.findGetter(owner, memberName, fieldType);
                  "".length();
                  if (" ".length() <= 0) {
                     return null;
                  }
               } else if (equalInt(kind, intConstants[5])) {
                  handle = lookup.findStaticGetter(owner, memberName, fieldType);
                  "".length();
                  if (" ".length() << " ".length() > " ".length() << (" ".length() << " ".length())) {
                     return null;
                  }
               } else if (equalInt(kind, intConstants[6])) {
                  handle = lookup.findSetter(owner, memberName, fieldType);
                  "".length();
                  if ("   ".length() == 0) {
                     return null;
                  }
               } else {
                  handle = lookup.findStaticSetter(owner, memberName, fieldType);
               }
            }

            return new ConstantCallSite(handle);
         } catch (Exception exception) {
            // As in the outer class, a failure returns null. Linkage$.site turns that null into a
            // BootstrapMethodError, which is cached in the calling cell.
            exception.printStackTrace();
            return null;
         }
      }

      private static boolean same(Object a, Object b) {
         return a == b;
      }

      /**
       * originalTarget is assigned directly because it is final, while the current target is set
       * through cell 31. The id is read from cell 32 and the advanced value written back through
       * cell 33 before the field is set. With the counter at 7, this node gets id 7 and the next
       * node reads the advanced value.
       */
      public InjectionNode(AbstractInsnNode original) {
         this.originalTarget = original;
         setCurrentTarget(this, original);
         int assignedId = getNextId();
         setNextId(assignedId + intConstants[0]);
         this.id = assignedId;
      }

      private static boolean isNotNull(Object value) {
         return value != null;
      }

      public AbstractInsnNode getCurrentTarget() {
         return currentTargetOf(this);
      }

      public boolean matches(AbstractInsnNode other) {
         int result;
         // Uses identity, not equals: the result is true when other is the very object returned
         // for the current target or the original target. When the current target read in cell 15
         // is null, a null argument also matches.
         if (notSame(currentTargetOfSecond(this), other) && !same(originalTargetOf(this), other)) {
            result = intConstants[1];
         } else {
            result = intConstants[0];
            "".length();
            if (((0xe8 ^ 0xa1) & ~(0x67 ^ 0x2e)) < ("   ".length() << (" ".length() << " ".length()) & ~("   ".length() << (" ".length() << " ".length())))) {
               return ((0xee ^ 0xa1) & ~(0x65 ^ 0x2a) & 1) != 0;
            }
         }

         return (result & 1) != 0;
      }

      public boolean isRemoved() {
         int result;
         // True only when cell 24 returns null for the current target. remove is the method here
         // that passes null through cell 37.
         if (isNull(currentTargetOfCheck(this))) {
            result = intConstants[0];
            "".length();
            if (null != null) {
               return ((0xe0 ^ 0xb9 ^ (0xae ^ 0xbd) << (" ".length() << " ".length())) & (0x6f ^ 8 ^ (0x84 ^ 0xbd) << " ".length() ^ -" ".length()) & 1) != 0;
            }
         } else {
            result = intConstants[1];
         }

         return (result & 1) != 0;
      }

      public boolean isReplaced() {
         int result;
         // The result is false only when cells 29 and 30 return the same object. Any two distinct
         // objects give true, including a null current target against a non-null original.
         if (notSame(currentTargetOfReplaced(this), originalTargetOfReplaced(this))) {
            result = intConstants[0];
            "".length();
            if ("   ".length() <= 0) {
               return (((0x23 ^ 0) << " ".length() ^ (0x7a ^ 0xf)) & ((0x4e ^ 0x7d) << " ".length() ^ (0x34 ^ 0x61) ^ -" ".length()) & 1) != 0;
            }
         } else {
            result = intConstants[1];
         }

         return (result & 1) != 0;
      }

      /**
       * Formats decodedStrings[intConstants[1]] with a single argument: the current target's
       * description after replaceIn has substituted one decoded string for another.
       */
      @Override
      public String toString() {
         String pattern = decodedStrings[intConstants[1]];
         Object[] args = new Object[intConstants[0]];
         args[intConstants[1]] = replaceIn(describeInsn(currentTargetOfFormat(this)), decodedStrings[intConstants[0]], decodedStrings[intConstants[3]]);
         return format(pattern, args);
      }

      public boolean hasDecoration(String key) {
         int result;
         // Both the map and the looked-up value must be non-null, so a key stored with a null
         // value reports false, the same as a missing key. The && keeps mapGet from running on a
         // null map.
         if (isNotNull(getDecorationsForCheck(this)) && isNotNull(mapGet(getDecorationsForLookup(this), key))) {
            result = intConstants[0];
            "".length();
            if (" ".length() << " ".length() < 0) {
               return ((9 ^ 0x1c) << " ".length() & ~((0x81 ^ 0x94) << " ".length()) & 1) != 0;
            }
         } else {
            result = intConstants[1];
         }

         return (result & 1) != 0;
      }

      public <V> V getDecoration(String key) {
         Object value;
         // Returns null when no map exists or the key has no entry. The cast to V is unchecked, so
         // a wrong type shows up as ClassCastException where the caller uses the value.
         if (isNull(getDecorationsForGet(this))) {
            value = null;
            "".length();
            if (" ".length() < ((0xb0 ^ 0xab) & ~(0x59 ^ 0x42))) {
               return null;
            }
         } else {
            value = mapGetForDecoration(getDecorationsForValue(this), key);
         }

         return (V)value;
      }

      public <V> InjectionNode decorate(String key, V value) {
         // The HashMap is created on first use. The put then goes through a fresh read of the map
         // in cell 20, so it lands in the map just installed. Returns this for chaining.
         if (isNull(getDecorations(this))) {
            setDecorations(this, new HashMap<>());
         }

         mapPut(getDecorationsForPut(this), key, value);
         "".length();
         return this;
      }

      public InjectionNode remove() {
         // Clears the current target by passing null through cell 37. The original target and the
         // id are left as they were, so the node still sorts by its id.
         setTarget(this, null);
         return this;
      }
   }
}
