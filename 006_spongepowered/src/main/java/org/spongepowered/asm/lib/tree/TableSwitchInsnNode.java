/*
 * Models a table-switch instruction node that holds a low and high key, a default label and a list
 * of case labels, and can emit itself to a MethodVisitor or clone itself. Nearly every field
 * access and library call goes through a private static helper that links a method handle on first
 * use: the helper checks its own cell in Linkage, links the call site through bootstrap, which
 * resolves an owner class, member name and member kind from the decoded names table, and then
 * invokes the target exactly. The static initializer must fill ints, encoded, symbols and names in
 * that order, since each step reads the tables filled before it. The linked cells are static, so
 * all instances and threads share them.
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
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Label;
import org.spongepowered.asm.lib.MethodVisitor;

public class TableSwitchInsnNode extends AbstractInsnNode {

   /**
    * Decoded strings, filled once by initSymbols; entry 0 is the separator that bootstrap splits
    * member records on.
    */
   private static String[] symbols;
   /**
    * Raw text taken from the source file name by initEncoded; initSymbols reads it and then drops
    * it to null.
    */
   private static String[] encoded;
   public int min;
   /**
    * Small integer constants that index the other tables; nearly every index in this class goes
    * through it, so initInts must run before anything else.
    */
   private static int[] ints;
   public int max;
   /**
    * Member records for bootstrap, 18 entries, each a copy of one symbols entry placed at a
    * permuted slot by initNames.
    */
   private static String[] names;
   public LabelNode dflt;
   /**
    * Field types that bootstrap picks by number when a record describes a field rather than a
    * method.
    */
   private static Class[] classes;
   public List<LabelNode> labels;

   // Opcode, node type and the index constants used by the lookup tables.
   private static void initInts() {
      // Derived entries: ints[5] = 1 << 1 = 2, ints[6] = 1 << 2 = 4, ints[13] = 8, ints[14] = 6,
      // ints[15] = 12, ints[19] = 1 << 4 = 16.
      ints = new int[21];
      ints[0] = 170;
      ints[1] = 11;
      ints[2] = 0;
      ints[3] = 1;
      ints[4] = 3;
      ints[5] = 1 << 1;
      ints[6] = 1 << (1 << 1);
      ints[7] = 5;
      ints[8] = 18;
      ints[9] = 15;
      ints[10] = 9;
      ints[11] = 7;
      ints[12] = 14;
      ints[13] = 1 << 3;
      ints[14] = 3 << 1;
      ints[15] = 3 << (1 << 1);
      ints[16] = 17;
      ints[17] = 10;
      ints[18] = 13;
      ints[19] = 1 << (1 << (1 << 1));
      ints[20] = 19;
   }

   /**
    * Hashes the key text, uses the digest as a secret key, Base64-decodes the data and decrypts it
    * to a UTF-8 string; any exception is printed and turns into a null result.
    */
   private static String decodeAes(String data, String keyText) {
      try {
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         // ints[5] is 2, the value of Cipher.DECRYPT_MODE.
         cipher.init(ints[5], key);
         String result = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return result;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Null test kept as its own method; the constructor uses it to skip a null varargs array.
    */
   private static boolean notNull(Object value) {
      return value != null;
   }

   @Override
   public void accept(MethodVisitor visitor) {
      // Each label node in the list becomes one entry of the targets array, in list order, so case
      // i of the switch jumps to labels.get(i).
      int index = ints[2];
      Label[] targets = new Label[size(getLabelsForSize(this))];

      while(lessThan(index, targets.length)) {
         targets[index] = getLabel((LabelNode)get(getLabelsForGet(this), index));
         ++index;
      }

      // The visitor receives the low key, high key, default label and the filled targets, and only
      // then the node's annotations, so annotation visits follow the instruction they belong to.
      visitTableSwitch(visitor, getMinForAccept(this), getMaxForAccept(this), getLabelForAccept(getDefaultForAccept(this)), targets);
      acceptAnnotations(this, visitor);
   }

   /**
    * The data is Base64-decoded to text and each character is XORed with the key, reusing the key
    * cyclically; with a 3-character key, character 4 uses key[4 % 3] = key[1].
    */
   private static String decodeXor(String data, String keyText) {
      data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder result = new StringBuilder();
      char[] key = keyText.toCharArray();
      int keyIndex = ints[2];
      char[] chars = data.toCharArray();
      int length = chars.length;

      // keyIndex advances with i, so the two stay equal; both start at ints[2], which is 0.
      for(int i = ints[2]; lessThan(i, length); ++keyIndex) {
         char c = chars[i];
         result.append((char)(c ^ key[keyIndex % key.length]));
         ++i;
      }

      return String.valueOf(result);
   }

   @Override
   public AbstractInsnNode clone(Map<LabelNode, LabelNode> clonedLabels) {
      // Builds the copy from the low and high key, the default label mapped through clonedLabels
      // and the whole label list mapped the same way, then copies annotation data from this node
      // onto the copy.
      return cloneAnnotations(new TableSwitchInsnNode(getMin(this), getMax(this), cloneLabel(getDefault(this), clonedLabels), cloneLabels(getLabelsForClone(this), clonedLabels)), this);
   }

   /**
    * Same steps as decodeAes, but the digest is cut or zero-padded to ints[13] = 8 bytes, the key
    * length DES takes.
    */
   private static String decodeDes(String data, String keyText) {
      try {
         SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), ints[13]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(ints[5], key);
         String result = new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
         return result;
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Stores the low key, high key and default label, then installs a fresh empty list before
    * copying the given labels into it; the list has to exist before getLabels reads it.
    */
   public TableSwitchInsnNode(int min, int max, LabelNode dflt, LabelNode... labels) {
      // ints[0] is the opcode passed to the superclass constructor.
      super(ints[0]);
      this.setMin(this, min);
      this.setMax(this, max);
      this.setDefault(this, dflt);
      this.setLabels(this, new ArrayList());
      // A null labels array leaves the node with an empty label list rather than failing.
      if (notNull(labels)) {
         this.addAll(this.getLabels(this), this.asList(labels));
      }

   }

   static {
      // Order matters: encoded needs nothing else, symbols reads encoded and ints, and names reads
      // symbols.
      initInts();
      initEncoded();
      initSymbols();
      initNames();
   }

   // The encoded table is carried in the class's source file name.
   private static void initEncoded() {
      // Frame 0 is this method, so the file name comes from the class currently running.
      int frameIndex = 0;
      String fileName = (new Exception()).getStackTrace()[frameIndex].getFileName();
      // The file name is cut to the text after its first marker and before its last one, and that
      // text is split into the encoded entries; ints[3] is 1, which skips the first marker itself.
      encoded = fileName.substring(fileName.indexOf("") + ints[3], fileName.lastIndexOf("")).split("");
   }

   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   /**
    * ints[1] is 11, the node type reported to code that switches on instruction kinds.
    */
   @Override
   public int getType() {
      return ints[1];
   }

   private static void initNames() {
      // 18 slots; each one gets the symbols entry named on the right, so a names index and a
      // symbols index for the same record usually differ.
      names = new String[ints[8]];
      names[ints[9]] = symbols[ints[3]];
      names[ints[10]] = symbols[ints[5]];
      names[ints[2]] = symbols[ints[4]];
      names[ints[11]] = symbols[ints[6]];
      names[ints[12]] = symbols[ints[7]];
      names[ints[13]] = symbols[ints[14]];
      names[ints[6]] = symbols[ints[11]];
      names[ints[3]] = symbols[ints[13]];
      names[ints[15]] = symbols[ints[10]];
      names[ints[16]] = symbols[ints[17]];
      names[ints[17]] = symbols[ints[1]];
      names[ints[18]] = symbols[ints[15]];
      names[ints[5]] = symbols[ints[18]];
      names[ints[7]] = symbols[ints[12]];
      names[ints[1]] = symbols[ints[9]];
      names[ints[14]] = symbols[ints[19]];
      names[ints[19]] = symbols[ints[16]];
      names[ints[4]] = symbols[ints[8]];
      // Three field types indexed by number: 0 is int, 1 is LabelNode and 2 is List.
      classes = new Class[ints[4]];
      classes[ints[2]] = Integer.TYPE;
      classes[ints[5]] = List.class;
      classes[ints[3]] = LabelNode.class;
   }

   private static void initSymbols() {
      // 19 slots; slots 0 to 3 are decrypted from four data/key pairs in encoded (entries 0 and 1,
      // 2 and 3, 4 and 5, 6 and 7), and the rest come from literal arguments.
      symbols = new String[ints[20]];
      symbols[ints[2]] = decodeAes(encoded[ints[2]], encoded[ints[3]]);
      symbols[ints[3]] = decodeAes(encoded[ints[5]], encoded[ints[4]]);
      symbols[ints[5]] = decodeAes(encoded[ints[6]], encoded[ints[7]]);
      symbols[ints[4]] = decodeAes(encoded[ints[14]], encoded[ints[11]]);
      symbols[ints[6]] = decodeXor("", "");
      symbols[ints[7]] = decodeDes("", "");
      symbols[ints[14]] = decodeXor("", "");
      symbols[ints[11]] = decodeXor("", "");
      symbols[ints[13]] = decodeDes("", "");
      symbols[ints[10]] = decodeXor("", "");
      symbols[ints[17]] = decodeAes("", "");
      symbols[ints[1]] = decodeXor("", "");
      symbols[ints[15]] = decodeXor("", "");
      symbols[ints[18]] = decodeAes("", "");
      symbols[ints[12]] = decodeDes("", "");
      symbols[ints[9]] = decodeDes("", "");
      symbols[ints[19]] = decodeXor("", "");
      symbols[ints[16]] = decodeXor("", "");
      symbols[ints[8]] = decodeAes("", "");
      // Clears the raw table once decoding is done; calling initSymbols again after this would
      // fail on the null array.
      encoded = null;
   }

   private static boolean equalInts(int left, int right) {
      return left == right;
   }

   private static void setMin(TableSwitchInsnNode node, int value) {
      // Cell 0 holds this call site; the first call links it and caches the result or the linkage
      // error, and later calls reuse whatever the cell holds.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.store(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setIntType()), null);
         } catch (LinkageError error) {
            // A failed link is cached too, so every later call rethrows the same error instead of
            // linking again.
            linked = Linkage.store(0, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         // Any throwable, checked ones included, propagates unchanged through rethrow.
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 caches the handle to the bootstrap method itself, which every other helper uses to
      // link its own cell.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.store(1, MethodHandles.lookup().findStatic(TableSwitchInsnNode.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective lookup failures become the matching LinkageError through toError before
            // they are cached.
            linked = Linkage.store(1, null, Linkage.toError(error));
         } catch (LinkageError error) {
            linked = Linkage.store(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // The shape a bootstrap method must have: lookup, name and type in, CallSite out.
      return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
   }

   private static MethodType setIntType() {
      return MethodType.methodType(Void.TYPE, new Class[]{TableSwitchInsnNode.class, Integer.TYPE});
   }

   // Resolves a method or field handle from the decoded member table entry at the given index.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String index, MethodType type) throws IllegalAccessException, NoSuchMethodException {
      try {
         // The index string selects a names record, which is split on symbols[0] into parts: 0 is
         // the owner class, 1 the member name, 2 a method descriptor or a field type number, and 3
         // a marker whose length gives the member kind.
         String[] parts = names[Integer.parseInt(index)].split(symbols[ints[2]]);
         Class owner = Class.forName(parts[ints[2]]);
         String memberName = parts[ints[3]];
         MethodHandle handle = null;
         int kind = parts[ints[4]].length();
         // Kind lengths 0 to 2 describe methods: 2 links a virtual method and 0 or 1 a static one,
         // with the type parsed from the descriptor.
         if (lessOrEqual(kind, ints[5])) {
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[ints[5]], TableSwitchInsnNode.class.getClassLoader());
            if (equalInts(kind, ints[5])) {
               handle = lookup.findVirtual(owner, memberName, methodType);
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }
         } else {
            // Longer markers describe fields: 3 is an instance getter, 4 a static getter, 5 an
            // instance setter and anything longer a static setter; for example part 2 = "1"
            // selects LabelNode as the field type.
            Class fieldType = classes[Integer.parseInt(parts[ints[5]])];
            if (equalInts(kind, ints[4])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
            } else if (equalInts(kind, ints[6])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
            } else if (equalInts(kind, ints[7])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }

         // A constant call site keeps its target for good, which is what lets each cell be linked
         // once and then reused.
         return new ConstantCallSite(handle);
      } catch (Exception e) {
         // Any failure while resolving is printed and null is returned; link then rejects the null
         // because it is not a CallSite.
         e.printStackTrace();
         return null;
      }
   }

   private static boolean lessOrEqual(int left, int right) {
      return left <= right;
   }

   private static MethodType setLabelsType() {
      return MethodType.methodType(Void.TYPE, new Class[]{TableSwitchInsnNode.class, List.class});
   }

   private static void setDefault(TableSwitchInsnNode node, LabelNode value) {
      // Cell 3; same link-once pattern as setMin, with a (TableSwitchInsnNode, LabelNode) void
      // shape.
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.store(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setDefaultType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(3, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType setDefaultType() {
      return MethodType.methodType(Void.TYPE, new Class[]{TableSwitchInsnNode.class, LabelNode.class});
   }

   private static void setMax(TableSwitchInsnNode node, int value) {
      // Cell 2; same shape as setMin, but it has its own cell and so its own linked target.
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.store(2, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(2, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static void setLabels(TableSwitchInsnNode node, List value) {
      // Cell 4; links a (TableSwitchInsnNode, List) void handle that the constructor uses to
      // install the label list.
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.store(4, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setLabelsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(4, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, value);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static boolean addAll(List list, Collection values) {
      // Cell 5; the (boolean) cast is required so that invokeExact sees a boolean result matching
      // addAllType.
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.store(5, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", addAllType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(5, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(list, values);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType addAllType() {
      return MethodType.methodType(Boolean.TYPE, new Class[]{List.class, Collection.class});
   }

   private static List getLabels(TableSwitchInsnNode node) {
      // Cell 6, used by the constructor; getLabelsForClone, getLabelsForSize and getLabelsForGet
      // link the same shape in their own cells 14, 16 and 19.
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.store(6, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getListType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(6, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType getListType() {
      return MethodType.methodType(List.class, new Class[]{TableSwitchInsnNode.class});
   }

   private static List asList(Object[] values) {
      // Cell 7; links a handle that turns the varargs array into a List for addAll.
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.store(7, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", asListType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(7, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(values);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType asListType() {
      return MethodType.methodType(List.class, new Class[]{Object[].class});
   }

   private static AbstractInsnNode cloneAnnotations(TableSwitchInsnNode node, AbstractInsnNode source) {
      // Cell 8; the handle receives the new node and the source node and returns an
      // AbstractInsnNode, which clone passes on as its result.
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.store(8, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", cloneAnnotationsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(8, null, error);
         }
      }

      try {
         return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node, source);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType cloneAnnotationsType() {
      return MethodType.methodType(AbstractInsnNode.class, new Class[]{TableSwitchInsnNode.class, AbstractInsnNode.class});
   }

   private static int getMin(TableSwitchInsnNode node) {
      // Cells 9 and 10 serve clone, while cells 21 and 22 serve accept with the same int-returning
      // shape.
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.store(9, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(9, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType getIntType() {
      return MethodType.methodType(Integer.TYPE, new Class[]{TableSwitchInsnNode.class});
   }

   private static int getMax(TableSwitchInsnNode node) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.store(10, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(10, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static LabelNode cloneLabel(LabelNode label, Map clonedLabels) {
      // Cell 11; maps a single label through the clone map passed to clone.
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.store(11, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", cloneLabelType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(11, null, error);
         }
      }

      try {
         return (LabelNode)((CallSite)linked.get()).getTarget().invokeExact(label, clonedLabels);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType cloneLabelType() {
      return MethodType.methodType(LabelNode.class, new Class[]{LabelNode.class, Map.class});
   }

   private static LabelNode getDefault(TableSwitchInsnNode node) {
      // Cell 12, used by clone; accept reads through cell 24 with the same shape.
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.store(12, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", defaultLabelType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(12, null, error);
         }
      }

      try {
         return (LabelNode)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType defaultLabelType() {
      return MethodType.methodType(LabelNode.class, new Class[]{TableSwitchInsnNode.class});
   }

   private static LabelNode[] cloneLabels(List labels, Map clonedLabels) {
      // Cell 13; maps a whole label list through the clone map and returns an array, which fills
      // the varargs parameter of the constructor.
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.store(13, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", cloneLabelsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(13, null, error);
         }
      }

      try {
         return (LabelNode[])((CallSite)linked.get()).getTarget().invokeExact(labels, clonedLabels);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType cloneLabelsType() {
      return MethodType.methodType(LabelNode[].class, new Class[]{List.class, Map.class});
   }

   private static List getLabelsForClone(TableSwitchInsnNode node) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.store(14, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getListType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(14, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static int size(List list) {
      // Cell 15; the int result sets the length of the targets array in accept.
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.store(15, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", sizeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(15, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType sizeType() {
      return MethodType.methodType(Integer.TYPE, new Class[]{List.class});
   }

   private static List getLabelsForSize(TableSwitchInsnNode node) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.store(16, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getListType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(16, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static Label getLabel(LabelNode node) {
      // Cell 17 converts each case label in accept; cell 23 has the same shape and converts the
      // default label.
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.store(17, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getLabelType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(17, null, error);
         }
      }

      try {
         return (Label)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType getLabelType() {
      return MethodType.methodType(Label.class, new Class[]{LabelNode.class});
   }

   private static Object get(List list, int index) {
      // Cell 18; the result is typed Object and accept casts it to LabelNode, so every list
      // element must be a LabelNode.
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.store(18, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", listGetType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(18, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(list, index);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType listGetType() {
      return MethodType.methodType(Object.class, new Class[]{List.class, Integer.TYPE});
   }

   private static List getLabelsForGet(TableSwitchInsnNode node) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.store(19, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getListType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(19, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static void visitTableSwitch(MethodVisitor visitor, int min, int max, Label dflt, Label[] targets) {
      // Cell 20; all five arguments must keep exactly the static types in visitTableSwitchType for
      // invokeExact to accept them.
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.store(20, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", visitTableSwitchType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(20, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(visitor, min, max, dflt, targets);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType visitTableSwitchType() {
      return MethodType.methodType(Void.TYPE, new Class[]{MethodVisitor.class, Integer.TYPE, Integer.TYPE, Label.class, Label[].class});
   }

   private static int getMinForAccept(TableSwitchInsnNode node) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.store(21, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(21, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static int getMaxForAccept(TableSwitchInsnNode node) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.store(22, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(22, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static Label getLabelForAccept(LabelNode node) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.store(23, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getLabelType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(23, null, error);
         }
      }

      try {
         return (Label)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static LabelNode getDefaultForAccept(TableSwitchInsnNode node) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.store(24, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", defaultLabelType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(24, null, error);
         }
      }

      try {
         return (LabelNode)((CallSite)linked.get()).getTarget().invokeExact(node);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static void acceptAnnotations(TableSwitchInsnNode node, MethodVisitor visitor) {
      // Cell 25, the last of the 26 cells; it runs after the switch itself has been visited.
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.store(25, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", acceptAnnotationsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.store(25, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(node, visitor);
      } catch (Throwable thrown) {
         throw Linkage.rethrow(thrown);
      }
   }

   private static MethodType acceptAnnotationsType() {
      return MethodType.methodType(Void.TYPE, new Class[]{TableSwitchInsnNode.class, MethodVisitor.class});
   }

   // Lazily linked call sites, one cell per call site, caching either the target or the linkage failure.
   private static final class Linkage {

      /**
       * Set only when linking failed; get rethrows it on every use.
       */
      final LinkageError error;
      final Object value;
      /**
       * One slot per call site, 26 in all, shared by every thread; a slot stays null until its
       * first use.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(26);

      /**
       * Returns the linked value, or throws the cached error, so callers never see a half-linked
       * cell.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      private Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Requires a bootstrap with at least two parameters whose first is a Lookup; the result is
       * passed through an identity handle of the class in arguments[2], which casts it to that
       * type.
       */
      static Object linkConstant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)arguments[ints[5]]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Runs the bootstrap with (handle, lookup, name, type) style arguments and accepts the
       * result only if it is a CallSite whose target type equals arguments[2], the MethodType the
       * caller expects.
       */
      static Object link(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[ints[5]])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors pass through as they are; any other throwable is wrapped in
            // BootstrapMethodError so that callers only have to handle LinkageError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * compareAndSet lets only the first writer fill a cell; a thread that loses the race gets
       * the winner's Linkage back, so all threads share one result.
       */
      static Linkage store(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * A cause that is already a LinkageError is returned as is; otherwise the exception type
       * picks the error: IllegalAccessError, NoSuchMethodError, NoSuchFieldError, or
       * IncompatibleClassChangeError for anything else.
       */
      static LinkageError toError(ReflectiveOperationException thrown) {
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

            // The cause chain points at the original cause if there is one, else at the exception
            // itself.
            error.initCause(thrown.getCause() == null?thrown:thrown.getCause());
            return error;
         }
      }

      /**
       * The unchecked cast to T lets a checked throwable leave without being declared; the
       * RuntimeException return type only exists so callers can write throw before the call.
       */
      static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
