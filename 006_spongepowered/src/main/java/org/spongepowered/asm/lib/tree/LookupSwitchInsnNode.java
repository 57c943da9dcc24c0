/*
 * Represents a lookupswitch instruction as a tree node: a default LabelNode, a list of int keys
 * and a list of target LabelNodes. The constructor, accept and clone never touch fields or library
 * methods directly. Each such step goes through a private static helper that, on first use, asks
 * the bootstrap method for a CallSite, caches it in its own slot of Linkage.cells and then calls
 * the target with invokeExact. The bootstrap resolves targets from the bindings table, which the
 * static initializer builds in a fixed order: constants, string parts, decoded strings, then
 * bindings. Link failures are cached and rethrown on every later call.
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

public class LookupSwitchInsnNode extends AbstractInsnNode
{
  /**
   * Switch keys as boxed ints; accept turns them into an int array and passes it next to the label
   * array to visitLookupSwitch, which in ASM pairs keys and labels by index.
   */
  public List<Integer> keys;
  /**
   * Jump target taken when no key matches, per lookupswitch semantics.
   */
  public LabelNode dflt;
  
          /**
           * Field types for getter and setter bindings, picked by a number parsed from a binding
           * entry; initBindings puts LabelNode and List in its two entries.
           */
          private static Class[] classes;
          
          /**
           * Pieces split out of the class's recorded source file name by initStringParts; read
           * only by initDecodedStrings, which then sets this to null.
           */
          private static String[] stringParts;
          /**
           * Decoded entries; the one at constants[1] is the separator bootstrap splits bindings
           * with, and initBindings copies entries into bindings.
           */
          private static String[] decodedStrings;
  
          /**
           * Binding entries, indexed by the call-site name that bootstrap parses as an int; each
           * holds owner class, member name, descriptor or field-type index, and a kind marker,
           * joined by the separator.
           */
          private static String[] bindings;
          
          /**
           * Jump targets; the constructor keeps the order of the array it is given.
           */
          public List<LabelNode> labels;
          
          /**
           * Small ints used as indexes, sizes and loop starts throughout; initConstants fills them
           * before any other static step reads them.
           */
          private static int[] constants;
  
  @Override
  public int getType()
  {
    return LOOKUPSWITCH_INSN;
  }
  
  public LookupSwitchInsnNode(LabelNode dflt, int[] keys, LabelNode[] labels)
  {
    // 171 is the JVM opcode for lookupswitch, stored as this node's opcode.
    super(171);
    // The default label is set through the slot 23 call site, typed (LookupSwitchInsnNode,
    // LabelNode)void.
    setDefault(this, dflt);
    
    // Initial capacity for the key list: constants[1] when keys is null, else the array length.
    int keyCount;
    if ((isNull(keys)))
    {
      keyCount = constants[1];
    }
    else
    {
      keyCount = keys.length; }
    // The new list goes to the node through slot 24, typed (LookupSwitchInsnNode, List)void; it is
    // still empty here.
    setKeys(this, new ArrayList(keyCount));
    
    int labelCount;
    if ((isNull(labels)))
    {
      labelCount = constants[1];
    }
    else {
      labelCount = labels.length;
    }
    setLabels(this, new ArrayList(labelCount));
    // Each key is boxed through slot 28 and appended through slot 26 to the list returned by slot
    // 27; with null keys nothing is added, which clone relies on to start the copy with no keys.
    if (notNull(keys)) {
      for (int i = constants[1]; lessThan(i, keys.length); i++) {
        listAdd(keysOfNew(this), boxInt(keys[i]));
      }
    }
    if (notNull(labels))
    {
      // The array is wrapped via slot 31, typed (Object[])List, and added in one call through slot
      // 29 to the list from slot 30, so labels[i] keeps its position.
      addAllLabels(labelsField(this), asList(labels));
    }
  }
  
  @Override
  public void accept(MethodVisitor mv)
  {
    // Array length comes from the constants[1] slot, typed (List)int, applied to the list from
    // slot 2; each element is read by index through slot 4 and unboxed through slot 3.
    int[] keys = new int[sizeOf(getKeys(this))];
    for (int i = constants[1]; lessThan(i, keys.length); i++) {
      keys[i] = unboxInt((Integer)keyAt(keyListOf(this), i));
    }
    
    // Same pattern for targets: length from slot 6, each element from slot 9 on the list from slot
    // 10, converted to a Label through slot 8.
    Label[] labels = new Label[labelCount(getLabels(this))];
    for (int i = constants[1]; lessThan(i, labels.length); i++) {
      labels[i] = toLabel((LabelNode)labelAt(labelListOf(this), i));
    }
    
    // The default label is converted through slot 12 and the visit goes through slot 11, typed
    // (MethodVisitor, Label, int[], Label[])void; both arrays are fully filled before this call.
    visitLookupSwitch(mv, toLabelOfDefault(getDefault(this)), keys, labels);
    // Slot 14 gets this node and the visitor only after the switch itself has been visited.
    acceptInsn(this, mv);
  }
  
  @Override
  public AbstractInsnNode clone(Map<LabelNode, LabelNode> labels)
  {
    // Keys are passed as null so the new node starts with an empty key list; its default label and
    // label array come from slots 15 and 17, each called with the map passed to clone.
    LookupSwitchInsnNode insn = new LookupSwitchInsnNode(cloneLabel(getDefaultLabel(this), labels), null, cloneLabels(labelsToClone(this), labels));
    // A list taken from this node through slot 21 is appended in one call through slot 19 to a
    // list taken from the new node through slot 20.
    addAll(clonedLabelList(insn), labelList(this));
    // Slot 22 gets the new node and this node, and its result is what clone returns.
    return finishClone(insn, this);
  }
  
  private static boolean isNull(Object object) {
    return object == null; }
  
  private static boolean lessThan(int left, int right) { return left < right; }
  
  private static boolean notNull(Object object) {
    return object != null;
  }
  
  /**
   * Decrypts Base64 text with DES, keyed by a digest of pass; any exception is printed and null is
   * returned instead of being thrown.
   */
  private static String decryptDes(String what, String pass)
  {
    try
    {
      // Arrays.copyOf cuts or zero-pads the digest to constants[14], 8 bytes, the DES key length.
      byte[] hash = Arrays.copyOf(MessageDigest
        .getInstance("")
        .digest(pass.getBytes(StandardCharsets.UTF_8)), 
        constants[14]);
      
      SecretKeySpec key = new SecretKeySpec(hash, "DES");
      
      Cipher cipher = Cipher.getInstance("DES");
      
      // constants[5] is 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(constants[5], key);
      
      // The Base64 text is decoded to bytes, decrypted, and the plaintext read back as UTF-8.
      return new String(
        cipher.doFinal(Base64.getDecoder()
        .decode(what.getBytes(
        StandardCharsets.UTF_8))), 
        StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Fills the 22 ints that every other static step and helper indexes with; some come from shifts
   * of string lengths, for example constants[2] is 3 << (1 << 1), which is 3 << 2, 12.
   */
  private static void initConstants() {
    constants = new int[22];
    constants[0] = 171;
    constants[1] = "".length();
    constants[2] = "   ".length() << (" ".length() << " ".length());
    constants[3] = " ".length();
    constants[4] = "   ".length();
    constants[5] = " ".length() << " ".length();
    constants[6] = " ".length() << (" ".length() << " ".length());
    constants[7] = 5;
    constants[8] = 19;
    constants[9] = 10;
    constants[10] = 18;
    constants[11] = 6;
    constants[12] = 7;
    constants[13] = 11;
    constants[14] = 8;
    constants[15] = 13;
    constants[16] = 9;
    constants[17] = 14;
    // 1 << (1 << (1 << 1)) is 1 << (1 << 2), 1 << 4, which is 16.
    constants[18] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    constants[19] = 17;
    constants[20] = 15;
    constants[21] = 20;
  }
  
  // Uses the whole digest of the password as key material.
  private static String decryptWithFullDigest(String what, String pass)
  {
    try
    {
      // The key length is whatever the digest yields, so it must suit the cipher requested below;
      // any failure is printed and gives null.
      byte[] hash = MessageDigest
        .getInstance("")
        .digest(pass.getBytes(StandardCharsets.UTF_8));
      
      SecretKeySpec key = new SecretKeySpec(hash, "");
      
      Cipher cipher = Cipher.getInstance("");
      
      // Mode 2 again selects decryption.
      cipher.init(constants[5], key);
      return new String(
        cipher.doFinal(Base64.getDecoder().decode(what
        .getBytes(StandardCharsets.UTF_8))), 
        StandardCharsets.UTF_8);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  /**
   * Order matters: decoding reads constants and stringParts, bindings read decodedStrings, and
   * initDecodedStrings clears stringParts, so initStringParts must run just before it.
   */
  static
  {
    initConstants();
    initStringParts();
    initDecodedStrings();
    initBindings();
  }
  
  /**
   * Called through Linkage.site with a lookup, a name and a MethodType; the name is parsed as an
   * index into bindings and that entry says which member to bind. Errors are printed and null
   * returned, which Linkage.site then rejects as not a CallSite.
   */
  private static CallSite bootstrap(MethodHandles.Lookup caller, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException
  {
    try
    {
      // A binding entry must split into at least four parts on the separator, or the indexing
      // below throws and null is returned.
      String[] lookupData = bindings[Integer.parseInt(name)]
        .split(decodedStrings[constants[1]]);
      // The first part names the owner class, loaded with Class.forName; part 1 is the member
      // name.
      Class ownerClass = Class.forName(lookupData[constants[1]]);
      String memberName = lookupData[constants[3]];
      // Only the length of part 3 matters here: it chooses the kind of handle, with lengths up to
      // 2 meaning a method and longer ones a field.
      MethodHandle handle = null;int invocationType = lookupData[constants[4]]
        .length();
      if (lessOrEqual(invocationType, constants[5]))
      {
        // For methods part 2 is a JVM method descriptor, parsed with this class's loader.
        MethodType methodType = MethodType.fromMethodDescriptorString(lookupData[constants[5]], LookupSwitchInsnNode.class.getClassLoader());
        
        // A length of exactly 2 gives findVirtual; any smaller length gives findStatic.
        if (equal(invocationType, constants[5])) {
          handle = caller.findVirtual(ownerClass, memberName, methodType);
        }
        else
        {
          handle = caller.findStatic(ownerClass, memberName, methodType);
        }
        
      }
      else
      {
        // For fields part 2 is an index into classes; then length 3 gives a getter, 4 a static
        // getter, 5 a setter and any other length a static setter.
        Class<?> fieldType = classes[Integer.parseInt(lookupData[constants[5]])];
        
        if (equal(invocationType, constants[4])) {
          handle = caller.findGetter(ownerClass, memberName, fieldType);
        }
        else if (equal(invocationType, constants[6])) {
          handle = caller.findStaticGetter(ownerClass, memberName, fieldType);
        }
        else if (equal(invocationType, constants[7])) {
          handle = caller.findSetter(ownerClass, memberName, fieldType);
        }
        else
        {
          handle = caller.findStaticSetter(ownerClass, memberName, fieldType);
        }
      }
      
      // ConstantCallSite fixes the target, so a slot's binding never changes once linked.
      return new ConstantCallSite(handle);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
  
  private static boolean lessOrEqual(int left, int right) {
    return left <= right;
  }
  
  /**
   * Each statement moves one decoded entry to a different bindings position, so the index
   * bootstrap parses from a name must match this table, not decodedStrings.
   */
  private static void initBindings() {
    bindings = new String[constants[8]];
    bindings[constants[3]] = decodedStrings[constants[3]];
    bindings[constants[9]] = decodedStrings[constants[5]];
    bindings[constants[2]] = decodedStrings[constants[4]];
    bindings[constants[7]] = decodedStrings[constants[6]];
    bindings[constants[1]] = decodedStrings[constants[7]];
    bindings[constants[10]] = decodedStrings[constants[11]];
    bindings[constants[5]] = decodedStrings[constants[12]];
    bindings[constants[13]] = decodedStrings[constants[14]];
    bindings[constants[15]] = decodedStrings[constants[16]];
    bindings[constants[17]] = decodedStrings[constants[9]];
    bindings[constants[11]] = decodedStrings[constants[13]];
    bindings[constants[12]] = decodedStrings[constants[2]];
    bindings[constants[18]] = decodedStrings[constants[15]];
    bindings[constants[16]] = decodedStrings[constants[17]];
    bindings[constants[19]] = decodedStrings[constants[20]];
    bindings[constants[14]] = decodedStrings[constants[18]];
    bindings[constants[4]] = decodedStrings[constants[19]];
    
    bindings[constants[20]] = decodedStrings[constants[10]];
    bindings[constants[6]] = decodedStrings[constants[8]];
    
    // classes holds constants[5], two, field types; bootstrap picks one by parsing part 2 of a
    // field binding.
    classes = new Class[constants[5]];
    classes[constants[1]] = LabelNode.class;
    classes[constants[3]] = List.class;
  }
  
  private static boolean equal(int left, int right) { return left == right; }
  
  /**
   * Base64-decodes the text into a UTF-8 string, then XORs each character with the key's
   * characters in turn, repeating the key.
   */
  private static String decryptXor(String what, String pass)
  {
    what = new String(Base64.getDecoder().decode(
      what.getBytes(StandardCharsets.UTF_8)), 
      StandardCharsets.UTF_8);
    
    StringBuilder builder = new StringBuilder();
    
    char[] keyChars = pass.toCharArray();
    int repeater = constants[1];
    char[] chars = what.toCharArray();
    int length = chars.length;
    for (int j = constants[1]; lessThan(j, length); j++) {
      char ch = chars[j];
      // repeater grows with every character, so with a 3-char key character j uses key char j % 3:
      // 0, 1, 2, 0, 1 and so on.
      char ch2 = (char)(ch ^ keyChars[(repeater++ % keyChars.length)]);
      builder.append(ch2);
    }
    return String.valueOf(builder);
  }
  
  /**
   * Holds constants[21], 20, entries filled by three decoders; the first few take ciphertext and
   * key from stringParts, the rest take literals.
   */
  private static void initDecodedStrings() {
    decodedStrings = new String[constants[21]];
    decodedStrings[constants[1]] = decryptDes(
      stringParts[constants[1]], stringParts[constants[3]]);
    decodedStrings[constants[3]] = decryptWithFullDigest(
      stringParts[constants[5]], stringParts[constants[4]]);
    decodedStrings[constants[5]] = decryptDes(
      stringParts[constants[6]], stringParts[constants[7]]);
    decodedStrings[constants[4]] = decryptDes(
      stringParts[constants[11]], stringParts[constants[12]]);
    decodedStrings[constants[6]] = decryptDes(
      stringParts[constants[14]], stringParts[constants[16]]);
    decodedStrings[constants[7]] = decryptWithFullDigest(
      stringParts[constants[9]], "");
    decodedStrings[constants[11]] = decryptWithFullDigest(
      "", "");
    decodedStrings[constants[12]] = decryptXor(
      "", "");
    decodedStrings[constants[14]] = decryptXor(
      "", "");
    decodedStrings[constants[16]] = decryptWithFullDigest(
      "", "");
    decodedStrings[constants[9]] = decryptXor(
      "", "");
    decodedStrings[constants[13]] = decryptWithFullDigest(
      "", "");
    decodedStrings[constants[2]] = decryptWithFullDigest(
      "", "");
    
    decodedStrings[constants[15]] = decryptDes(
      "", "");
    decodedStrings[constants[17]] = decryptDes(
      "", "");
    decodedStrings[constants[20]] = decryptWithFullDigest(
      "", "");
    decodedStrings[constants[18]] = decryptDes(
      "", "");
    decodedStrings[constants[19]] = decryptDes(
      "", "");
    decodedStrings[constants[10]] = decryptXor(
      "", "");
    decodedStrings[constants[8]] = decryptXor(
      "", "");
    
    // Drops the parts once decoded; nothing after static init may read stringParts.
    stringParts = null;
  }
  
  private static void initStringParts() {
    // Frame 0 of a new Exception is this method, so the name read is this class's recorded source
    // file attribute; it must be present and unchanged for decoding to work.
    String baseInfo = new Exception().getStackTrace()[constants[1]]
    
      .getFileName();
    
    // Keeps the text after the first marker up to the last one and splits it, so that text's
    // layout fixes the indexes initDecodedStrings reads.
    stringParts = baseInfo
      .substring(baseInfo.indexOf("") + constants[3], 
      baseInfo.lastIndexOf("")).split(
      "");
  }
  
  /**
   * Typical helper: read the slot, and if empty bootstrap a site of the given MethodType and store
   * it. invokeExact needs the static argument and return types here to match that MethodType
   * exactly, so changing a parameter type or cast without the type method fails with
   * WrongMethodTypeException.
   */
  private static int sizeOf(List<Integer> keys) {
    Linkage linked = Linkage.cells.get(constants[1]);
    // Two threads may both bootstrap; Linkage.keep stores only the first result and both go on
    // with it.
    if (linked == null) {
      try {
        linked = Linkage.keep(constants[1], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listToIntType()), null);
      }
      catch (LinkageError e)
      {
        // A LinkageError, including the BootstrapMethodError Linkage.site throws, is stored too,
        // so later calls rethrow it without linking again.
        linked = Linkage.keep(constants[1], null, e);
      }
    }
    try {
      // get throws the stored error if there is one; otherwise the target's result is returned as
      // an int.
      return (int)((CallSite)linked.get()).getTarget().invokeExact(keys);
    }
    catch (Throwable thrown)
    {
      // Linkage.pass rethrows the target's throwable unchanged, checked or not; it never returns
      // normally.
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 2, typed (LookupSwitchInsnNode)List; same link, cache and invoke steps as sizeOf.
   */
  private static List getKeys(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(2, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 3, typed (Integer)int.
   */
  private static int unboxInt(Integer integer) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", integerToIntType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(3, null, e);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(integer);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 4, typed (List, int)Object; accept casts the result to Integer.
   */
  private static Object keyAt(List<Integer> keys, int index) {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listIndexToObjectType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(4, null, e);
      }
    }
    try {
      return (Object)((CallSite)linked.get()).getTarget().invokeExact(keys, index);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 5, typed (LookupSwitchInsnNode)List; accept reads elements from this list but sizes the
   * array from slot 2's list.
   */
  private static List keyListOf(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(5, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 6, typed (List)int, with its own site separate from the constants[1] slot.
   */
  private static int labelCount(List<LabelNode> labels) {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listToIntType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(6, null, e);
      }
    }
    try {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(labels);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 7, typed (LookupSwitchInsnNode)List.
   */
  private static List getLabels(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(7, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 8, typed (LabelNode)Label.
   */
  private static Label toLabel(LabelNode node) {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", labelNodeToLabelType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(8, null, e);
      }
    }
    try {
      return (Label)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 9, typed (List, int)Object; accept casts the result to LabelNode.
   */
  private static Object labelAt(List<LabelNode> labels, int index) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listIndexToObjectType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(9, null, e);
      }
    }
    try {
      return (Object)((CallSite)linked.get()).getTarget().invokeExact(labels, index);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 10, typed (LookupSwitchInsnNode)List.
   */
  private static List labelListOf(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(10, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 11, typed (MethodVisitor, Label, int[], Label[])void.
   */
  private static void visitLookupSwitch(MethodVisitor mv, Label dflt, int[] keys, Label[] labels) {
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitLookupSwitchType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(11, null, e);
      }
    }
    // Used as a statement, so invokeExact's return type is void, matching the void MethodType.
    try { ((CallSite)linked.get()).getTarget()
      
        .invokeExact(mv, dflt, keys, labels);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 12 shares slot 8's type but has its own cached site.
   */
  private static Label toLabelOfDefault(LabelNode node) {
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", labelNodeToLabelType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(12, null, e);
      }
    }
    try {
      return (Label)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 13, typed (LookupSwitchInsnNode)LabelNode; accept feeds its result to slot 12.
   */
  private static LabelNode getDefault(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToLabelNodeType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(13, null, e);
      }
    }
    try {
      return (LabelNode)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 14, typed (LookupSwitchInsnNode, MethodVisitor)void.
   */
  private static void acceptInsn(LookupSwitchInsnNode node, MethodVisitor mv) {
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerVisitorType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(14, null, e);
      }
    }
    try { ((CallSite)linked.get()).getTarget()
      
        .invokeExact(node, mv);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 15, typed (LabelNode, Map)LabelNode; the raw Map parameter matches the erased type.
   */
  private static LabelNode cloneLabel(LabelNode labelNode, Map labels) {
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", labelNodeMapToLabelNodeType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(15, null, e);
      }
    }
    try {
      return (LabelNode)((CallSite)linked.get()).getTarget().invokeExact(labelNode, labels);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 16 shares slot 13's type; clone feeds its result to slot 15.
   */
  private static LabelNode getDefaultLabel(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToLabelNodeType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(16, null, e);
      }
    }
    try {
      return (LabelNode)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 17, typed (List, Map)LabelNode[]; the result becomes the new node's label array.
   */
  private static LabelNode[] cloneLabels(List labelList, Map labels) {
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listMapToLabelNodesType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(17, null, e);
      }
    }
    try {
      return (LabelNode[])((CallSite)linked.get()).getTarget().invokeExact(labelList, labels);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 18, typed (LookupSwitchInsnNode)List; its list is what slot 17 receives.
   */
  private static List labelsToClone(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(18, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 19, typed (List, Collection)boolean; the generic parameters erase to exactly those types.
   */
  private static boolean addAll(List<LabelNode> labels, Collection<? extends LabelNode> list) {
    Linkage linked = Linkage.cells.get(19);
    if (linked == null) {
      try {
        linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listCollectionToBooleanType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(19, null, e);
      }
    }
    try {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(labels, list);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 20, applied to the new node inside clone.
   */
  private static List clonedLabelList(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(20);
    if (linked == null) {
      try {
        linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(20, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 21, applied to the node being cloned.
   */
  private static List labelList(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(21, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 22, typed (LookupSwitchInsnNode, AbstractInsnNode)AbstractInsnNode; clone passes the new
   * node first.
   */
  private static AbstractInsnNode finishClone(LookupSwitchInsnNode node, AbstractInsnNode clone) {
    Linkage linked = Linkage.cells.get(22);
    if (linked == null) {
      try {
        linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerInsnToInsnType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(22, null, e);
      }
    }
    try {
      return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(node, clone);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 23, used once by the constructor before any list is set.
   */
  private static void setDefault(LookupSwitchInsnNode node, LabelNode dflt) {
    Linkage linked = Linkage.cells.get(23);
    if (linked == null) {
      try {
        linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerLabelToVoidType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(23, null, e);
      }
    }
    try {
      ((CallSite)linked.get()).getTarget().invokeExact(node, dflt);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 24, typed (LookupSwitchInsnNode, List)void.
   */
  private static void setKeys(LookupSwitchInsnNode node, List keys) {
    Linkage linked = Linkage.cells.get(24);
    if (linked == null) {
      try {
        linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerListToVoidType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(24, null, e);
      }
    }
    try {
      ((CallSite)linked.get()).getTarget().invokeExact(node, keys);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 25 shares slot 24's type but has its own site.
   */
  private static void setLabels(LookupSwitchInsnNode node, List labels) {
    Linkage linked = Linkage.cells.get(25);
    if (linked == null) {
      try {
        linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerListToVoidType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(25, null, e);
      }
    }
    try {
      ((CallSite)linked.get()).getTarget().invokeExact(node, labels);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 26, typed (List, Object)boolean; element is declared Object so the boxed Integer fits the
   * exact type.
   */
  private static boolean listAdd(List<Integer> keys, Object element) {
    Linkage linked = Linkage.cells.get(26);
    if (linked == null) {
      try {
        linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listObjectToBooleanType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(26, null, e);
      }
    }
    try {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(keys, element);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 27, typed (LookupSwitchInsnNode)List, read once per key in the constructor.
   */
  private static List keysOfNew(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(27);
    if (linked == null) {
      try {
        linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(27, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 28, typed (int)Integer.
   */
  private static Integer boxInt(int integer) {
    Linkage linked = Linkage.cells.get(28);
    if (linked == null) {
      try {
        linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intToIntegerType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(28, null, e);
      }
    }
    try {
      return (Integer)((CallSite)linked.get()).getTarget().invokeExact(integer);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 29 shares slot 19's type but has its own site.
   */
  private static boolean addAllLabels(List<LabelNode> labels, Collection<? extends LabelNode> list) {
    Linkage linked = Linkage.cells.get(29);
    if (linked == null) {
      try {
        linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listCollectionToBooleanType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(29, null, e);
      }
    }
    try {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(labels, list);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 30, typed (LookupSwitchInsnNode)List.
   */
  private static List labelsField(LookupSwitchInsnNode node) {
    Linkage linked = Linkage.cells.get(30);
    if (linked == null) {
      try {
        linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(30, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Slot 31, typed (Object[])List; a LabelNode[] passed here has static type Object[], so the
   * exact type still matches.
   */
  private static List asList(Object[] array) {
    Linkage linked = Linkage.cells.get(31);
    if (linked == null) {
      try {
        linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", objectArrayToListType()), null);
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(31, null, e);
      }
    }
    try {
      return (List)((CallSite)linked.get()).getTarget().invokeExact(array);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Signature (Lookup, String, MethodType)CallSite, matching bootstrap's parameters.
   */
  private static MethodType bootstrapType() {
    Class[] types = new Class[3];
    types[0] = MethodHandles.Lookup.class;
    types[1] = String.class;
    types[2] = MethodType.class;
    return MethodType.methodType(CallSite.class, types);
  }
  
  /**
   * Slot 1 caches a handle to a static method of this class rather than a CallSite, which is why
   * the result of get is cast to MethodHandle.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(1, 
        
          MethodHandles.lookup().findStatic(
          LookupSwitchInsnNode.class, "", 
          bootstrapType()), null);
      }
      catch (ReflectiveOperationException e)
      {
        // Reflective lookup failures become the matching LinkageError through Linkage.failure so
        // they can be cached like other errors.
        linked = Linkage.keep(1, null, Linkage.failure(e));
      }
      catch (LinkageError e)
      {
        linked = Linkage.keep(1, null, e); }
    }
    // Throws the cached error if the lookup failed.
    return (MethodHandle)linked.get();
  }
  
  private static MethodType listToIntType() {
    Class[] types = new Class[1];
    types[0] = List.class;
    return MethodType.methodType(Integer.TYPE, types);
  }
  
  private static MethodType ownerToListType() {
    Class[] types = new Class[1];
    types[0] = LookupSwitchInsnNode.class;
    return MethodType.methodType(List.class, types);
  }
  
  private static MethodType integerToIntType() {
    Class[] types = new Class[1];
    types[0] = Integer.class;
    return MethodType.methodType(Integer.TYPE, types);
  }
  
  private static MethodType listIndexToObjectType() {
    Class[] types = new Class[2];
    types[0] = List.class;
    // Integer.TYPE is primitive int, matching the int index the helpers pass.
    types[1] = Integer.TYPE;
    return MethodType.methodType(Object.class, types);
  }
  
  private static MethodType visitLookupSwitchType() {
    Class[] types = new Class[4];
    types[0] = MethodVisitor.class;
    types[1] = Label.class;
    types[2] = int[].class;
    types[3] = Label[].class;
    // Void.TYPE gives a void return, as the statement-form invokeExact calls need.
    return MethodType.methodType(Void.TYPE, types);
  }
  
  private static MethodType labelNodeToLabelType() {
    Class[] types = new Class[1];
    types[0] = LabelNode.class;
    return MethodType.methodType(Label.class, types);
  }
  
  private static MethodType ownerToLabelNodeType() {
    Class[] types = new Class[1];
    types[0] = LookupSwitchInsnNode.class;
    return MethodType.methodType(LabelNode.class, types);
  }
  
  private static MethodType ownerVisitorType() {
    Class[] types = new Class[2];
    types[0] = LookupSwitchInsnNode.class;
    types[1] = MethodVisitor.class;
    return MethodType.methodType(Void.TYPE, types);
  }
  
  private static MethodType labelNodeMapToLabelNodeType() {
    Class[] types = new Class[2];
    types[0] = LabelNode.class;
    types[1] = Map.class;
    return MethodType.methodType(LabelNode.class, types);
  }
  
  private static MethodType listMapToLabelNodesType() {
    Class[] types = new Class[2];
    types[0] = List.class;
    types[1] = Map.class;
    return MethodType.methodType(LabelNode[].class, types);
  }
  
  private static MethodType listCollectionToBooleanType() {
    Class[] types = new Class[2];
    types[0] = List.class;
    types[1] = Collection.class;
    return MethodType.methodType(Boolean.TYPE, types);
  }
  
  private static MethodType ownerInsnToInsnType() {
    Class[] types = new Class[2];
    types[0] = LookupSwitchInsnNode.class;
    types[1] = AbstractInsnNode.class;
    return MethodType.methodType(AbstractInsnNode.class, types);
  }
  
  private static MethodType ownerLabelToVoidType() {
    Class[] types = new Class[2];
    types[0] = LookupSwitchInsnNode.class;
    types[1] = LabelNode.class;
    return MethodType.methodType(Void.TYPE, types);
  }
  
  private static MethodType ownerListToVoidType() {
    Class[] types = new Class[2];
    types[0] = LookupSwitchInsnNode.class;
    types[1] = List.class;
    return MethodType.methodType(Void.TYPE, types);
  }
  
  private static MethodType listObjectToBooleanType() {
    Class[] types = new Class[2];
    types[0] = List.class;
    types[1] = Object.class;
    return MethodType.methodType(Boolean.TYPE, types);
  }
  
  private static MethodType intToIntegerType() {
    Class[] types = new Class[1];
    types[0] = Integer.TYPE;
    return MethodType.methodType(Integer.class, types);
  }
  
  private static MethodType objectArrayToListType() {
    Class[] types = new Class[1];
    types[0] = Object[].class;
    return MethodType.methodType(List.class, types);
  }
  
  /**
   * One cached linking result: a value, a CallSite or in slot 1 a MethodHandle, or the
   * LinkageError that linking threw.
   */
  private static final class Linkage
  {
    final Object value;
    final LinkageError error;
    /**
     * Shared by every helper, each using its own index.
     */
    static final AtomicReferenceArray<Linkage> cells;
    
    Linkage(Object v, LinkageError e)
    {
      this.value = v;
      this.error = e;
    }
    
    static
    {
      // Size is constants[3] << 5, 1 << 5, 32; this reads the outer class's constants, which its
      // static initializer has set before any helper can run.
      cells = new AtomicReferenceArray(LookupSwitchInsnNode.constants[3] << 5);
    }
    
    static Linkage keep(int index, Object cs, LinkageError e) {
      // compareAndSet from null means the first stored Linkage wins; later callers get the stored
      // one back even if their own result differs.
      cells.compareAndSet(index, null, new Linkage(cs, e));
      return (Linkage)cells.get(index);
    }
    
    Object get()
    {
      // Rethrows the same stored error on every call.
      if (this.error != null) {
        throw this.error;
      }
      return this.value;
    }
    
    /**
     * Runs the bootstrap with lookup, name and type; args[2] must be the MethodType, since the
     * target's type is checked against it.
     */
    static Object site(MethodHandle bootstrap, Object... args)
    {
      try
      {
        Object cs = bootstrap.invokeWithArguments(args);
        
        // A null result, as bootstrap returns on failure, also fails this test.
        if (!(cs instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite)cs).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return cs;
      }
      catch (Error e)
      {
        // Errors pass through as they are; other throwables become BootstrapMethodError, a
        // LinkageError the helpers can cache.
        throw e;
      }
      catch (Throwable ex)
      {
        throw new BootstrapMethodError(ex);
      }
    }
    
    static Object constant(MethodHandle bootstrap, Object... args)
    {
      try
      {
        if ((bootstrap.type().parameterCount() < LookupSwitchInsnNode.constants[5]) || 
          (bootstrap.type().parameterType(LookupSwitchInsnNode.constants[1]) != MethodHandles.Lookup.class))
        {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class)args[LookupSwitchInsnNode.constants[5]])
          .invoke(bootstrap.invokeWithArguments(args));
      }
      catch (Error e)
      {
        throw e;
      }
      catch (Throwable ex)
      {
        throw new BootstrapMethodError(ex);
      }
    }
    
    /**
     * Turns a reflective exception into a LinkageError: a LinkageError cause is returned as it is,
     * otherwise the subtype follows the exception type, defaulting to
     * IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException e)
    {
      if ((e.getCause() instanceof LinkageError)) {
        return (LinkageError)e.getCause();
      }
      
      LinkageError ex = new IncompatibleClassChangeError(e.getMessage());
      if ((e instanceof IllegalAccessException)) ex = new IllegalAccessError(e.getMessage());
      if ((e instanceof NoSuchMethodException)) ex = new NoSuchMethodError(e.getMessage());
      if ((e instanceof NoSuchFieldException)) ex = new NoSuchFieldError(e.getMessage());
      // The new error's cause is the original cause when there is one, else the exception itself.
      return (LinkageError)ex.initCause(e.getCause() != null ? e.getCause() : e);
    }
    
    /**
     * The cast to T is erased, so the throwable is rethrown as it is without being declared; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("all")
    static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
      throw ((T)ex);
    }
  }
}
