/*
 * Computes, for each bytecode instruction a data-flow analysis steps through, a SourceValue built
 * from a size in stack slots and either the producing instruction or a set of instructions. The
 * public Value-typed overrides each cast their arguments to SourceValue and forward through a
 * private static invoke helper. Every helper and accessor resolves its target once through a call
 * site cached by index in Linkage.cells, and rethrows a cached failure on every later call. The
 * static initializer must fill ints first, since every other table is indexed through it.
 * fileParts feeds memberNames and is then cleared, and classNames and classes are built last from
 * memberNames for the bootstrap method to read.
 */
package org.spongepowered.asm.lib.tree.analysis;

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
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Opcodes;
import org.spongepowered.asm.lib.Type;
import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.FieldInsnNode;
import org.spongepowered.asm.lib.tree.InvokeDynamicInsnNode;
import org.spongepowered.asm.lib.tree.LdcInsnNode;
import org.spongepowered.asm.lib.tree.MethodInsnNode;

/**
 * Interpreter whose values are SourceValue objects. The SourceValue-typed methods pick a slot
 * count from the opcode or type, and the Value-typed overrides reach the analysis through call
 * sites.
 */
public class SourceInterpreter extends Interpreter implements Opcodes {
  /**
   * Built by initMemberNames. All entries but the one at ints[5] are copied into classNames, and
   * that remaining entry is the pattern bootstrap splits a classNames entry on.
   */
  private static String[] memberNames;
  
  /**
   * Pieces cut from the source file name of the running frame by initFileParts. Only
   * initMemberNames reads them, and it sets the field back to null when it is done.
   */
  private static String[] fileParts;
  
  /**
   * One entry per linkable member, chosen by bootstrap through the integer parsed from its name
   * argument. Splitting an entry gives an owner class, a member name, a descriptor or type index,
   * and a kind marker whose length selects the lookup.
   */
  private static String[] classNames;
  
  /**
   * Constants used as indexes, table sizes and slot counts everywhere else; because every other
   * initializer reads it, initInts must run first.
   */
  private static int[] ints;
  
  /**
   * Field types that bootstrap selects by the numeric third part of a field entry before building
   * a getter or setter handle.
   */
  private static Class[] classes;
  
  static {
    // Order matters: ints supplies every index used below, fileParts must exist before
    // initMemberNames consumes it, and initClassNames copies from the finished memberNames table.
    initInts();
    initFileParts();
    initMemberNames();
    initClassNames();
  }
  
  public SourceInterpreter() {
    // The value handed to the Interpreter constructor comes from the constant table; subclasses
    // choose their own through the protected constructor.
    super(ints[0]);
  }
  
  protected SourceInterpreter(int paramInt) {
    // Lets a subclass pass its own value to the Interpreter constructor instead of the one the
    // public constructor reads from ints.
    super(paramInt);
  }
  
  /**
   * Yields the int that binaryOperation switches on, through call site 49; every other wrapper
   * below follows this same link-then-invoke pattern with its own cache index.
   */
  private static int binaryOpcode(AbstractInsnNode paramAbstractInsnNode) {
    // The shared cache is checked first, so only the first call for this index pays for building a
    // call site.
    Linkage linkage = Linkage.cells.get(49);
    if (linkage == null) {
      try {
        // site calls the bootstrap handle with a lookup, a name and the exact expected type, here
        // int taking an AbstractInsnNode. If another thread stored an entry first, keep returns
        // that entry instead of this one.
        linkage = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { AbstractInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        // A failed link is cached too, so each later call rethrows the same LinkageError from get
        // instead of trying to link again.
        linkage = Linkage.keep(49, null, linkageError);
      } 
    } 
    try {
      // invokeExact needs the static types at the call to match the call site type exactly, which
      // is why the result is cast straight to int and the argument keeps its declared type.
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramAbstractInsnNode);
    } catch (Throwable throwable) {
      // pass rethrows the original throwable unchanged, checked or not, so callers see the
      // target's own exception rather than a wrapper.
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Gives newOperation_2 the descriptor string of a FieldInsnNode through call site 36; it feeds
   * staticFieldType on the opcode 178 (GETSTATIC) path.
   */
  private static String newFieldDescriptor(FieldInsnNode paramFieldInsnNode) {
    Linkage linkage = Linkage.cells.get(36);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(String.class, new Class[] { FieldInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(36, null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(paramFieldInsnNode);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Int from the first value through call site 12; merge hands it, with secondMergeSize's result,
   * to maxSize when sizing a union of two SmallSets.
   */
  private static int firstMergeSize(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(12);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(12, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Int from the second value through call site 13, paired with firstMergeSize inside merge's
   * SmallSet branch.
   */
  private static int secondMergeSize(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(13);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(13, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Boolean through call site 16; merge returns its first argument unchanged only when this holds
   * and the two size checks are equal.
   */
  private static boolean containsAll(Set<AbstractInsnNode> paramSet, Collection<AbstractInsnNode> paramCollection) {
    Linkage linkage = Linkage.cells.get(16);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(boolean.class, new Class[] { Set.class, Collection.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(16, null, linkageError);
      } 
    } 
    try {
      return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(paramSet, paramCollection);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Int through call site 38 that copyOperation uses as the slot count of the copy.
   */
  private static int copiedSize(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(38);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(38, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Base64-decodes the first argument as UTF-8, then XORs each character with the key character at
   * the same position modulo the key length. With a two-character key "ab", text positions 0, 1
   * and 2 use a, b and a. A key of length zero with non-empty text throws ArithmeticException from
   * the modulo.
   */
  private static String decodeXor(String paramString1, String paramString2) {
    paramString1 = new String(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder stringBuilder = new StringBuilder();
    char[] arrayOfChar = paramString2.toCharArray();
    // i indexes the key and k indexes the decoded text; both start at ints[5] and advance together
    // once per character.
    int i = ints[5];
    char[] arrayOfChar1 = paramString1.toCharArray();
    int j = arrayOfChar1.length;
    int k = ints[5];
    // lessThan is a plain less-than test, so the loop visits each decoded character exactly once.
    while (lessThan(k, j)) {
      char c = arrayOfChar1[k];
      stringBuilder.append((char)(c ^ arrayOfChar[i % arrayOfChar.length]));
      "".length();
      i++;
      k++;
      "".length();
      if (-"   ".length() > 0)
        return null; 
    } 
    // The builder holds one output character per input character, so the result has the same
    // length as the decoded text.
    return String.valueOf(stringBuilder);
  }
  
  /**
   * Fills the 30 constants the rest of the class reads, each computed from string lengths and
   * literal arithmetic. For example, ints[1] is " ".length(), which is 1, and ints[2] is 1 << 1,
   * which is 2; these two are the slot counts every operation below returns.
   */
  private static void initInts() {
    ints = new int[30];
    ints[0] = (125 + 20 - 42 + 80 ^ (3 ^ 0x5A) << " ".length()) << (" ".length() << (" ".length() << (" ".length() << " ".length())));
    ints[1] = " ".length();
    ints[2] = " ".length() << " ".length();
    ints[3] = 76 + 81 - 107 + 147;
    ints[4] = (0x1E ^ 0x43) << " ".length();
    ints[5] = ((0x92 ^ 0xC3) << " ".length() ^ 95 + 144 - 107 + 35) << (" ".length() << (" ".length() << " ".length())) & (((0x3B ^ 0x1E) << " ".length() ^ (0x2B ^ 0x64)) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length());
    ints[6] = "   ".length();
    ints[7] = " ".length() << (" ".length() << " ".length());
    ints[8] = 0x8D ^ 0x88;
    ints[9] = "   ".length() << "   ".length() ^ " ".length();
    ints[10] = " ".length() << "   ".length();
    ints[11] = 26 + 40 - -31 + 78 ^ (0x3E ^ 0x63) << " ".length();
    ints[12] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    ints[13] = (0x67 ^ 0x60) << " ".length();
    ints[14] = 0x8D ^ 0x8A;
    ints[15] = "   ".length() << " ".length();
    ints[16] = (0x8A ^ 0x95 ^ (0x55 ^ 0x58) << " ".length()) << (" ".length() << " ".length());
    ints[17] = 0xA2 ^ 0xAB;
    ints[18] = ((8 ^ 3) << (" ".length() << " ".length()) ^ (0x48 ^ 0x61)) << " ".length();
    ints[19] = 0x1C ^ 0x27 ^ "   ".length() << (" ".length() << (" ".length() << " ".length()));
    ints[20] = "   ".length() << (" ".length() << " ".length());
    ints[21] = 0x52 ^ 0x5F;
    ints[22] = "   ".length() << "   ".length();
    ints[23] = (0x90 ^ 0x97) << " ".length() ^ " ".length();
    ints[24] = (0x2E ^ 0x73) << " ".length() ^ 30 + 98 - 28 + 69;
    ints[25] = (0x85 ^ 0x9E) << (" ".length() << " ".length()) ^ (0xE4 ^ 0x99);
    ints[26] = (75 + 72 - 58 + 72 ^ (0xA2 ^ 0xB7) << "   ".length()) << " ".length();
    ints[27] = (30 + 180 - 44 + 15 ^ (0x53 ^ 0xC) << " ".length()) << " ".length();
    ints[28] = (0x5B ^ 0xC) << " ".length() ^ 45 + 90 - 66 + 116;
    ints[29] = (0xB7 ^ 0xBA) << " ".length();
  }
  
  /**
   * Slot count of a field Type through call site 28; unaryOperation uses it for opcode 180
   * (GETFIELD), so a long or double field can take two slots.
   */
  private static int fieldSize(Type paramType) {
    Linkage linkage = Linkage.cells.get(28);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { Type.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(28, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramType);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Slot count of a static field's Type through call site 34, used on newOperation_2's GETSTATIC
   * path.
   */
  private static int staticFieldSize(Type paramType) {
    Linkage linkage = Linkage.cells.get(34);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { Type.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(34, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramType);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Value for an instruction that pushes without popping, with its size picked by opcode.
   * LCONST_0/1 (9, 10) and DCONST_0/1 (14, 15) take two slots. LDC (18) takes two only for a Long
   * or Double constant, and GETSTATIC (178) is sized by its field type. Every other opcode, for
   * example ICONST_0, takes one slot.
   */
  public SourceValue newOperation_2(AbstractInsnNode paramAbstractInsnNode) {
    int i;
    switch (newOpcode(paramAbstractInsnNode)) {
      case 9:
      case 10:
        i = ints[2];
        "".length();
        if (" ".length() <= 0)
          return null; 
        break;
      case 14:
      case 15:
        i = ints[2];
        "".length();
        if (" ".length() <= 0)
          return null; 
        break;
      case 18:
        Object cst = ldcConstant((LdcInsnNode)paramAbstractInsnNode);
        // For a Long constant, instanceof gives 1, so isZero(1) is false and its negation true,
        // giving size ints[2], which is 2. A String constant gives 0 in both tests and falls to
        // the else branch with size 1.
        if (!isZero(cst instanceof Long ? 1 : 0) || isNonZero(cst instanceof Double ? 1 : 0)) {
          i = ints[2];
          "".length();
          if (" ".length() << (" ".length() << " ".length()) < "   ".length())
            return null; 
        } else {
          i = ints[1];
        } 
        "".length();
        if (null != null)
          return null; 
        break;
      case 178:
        // Descriptor, then Type, then slot count: each step is a separate call site, and the cast
        // throws ClassCastException if the node is not a FieldInsnNode.
        i = staticFieldSize(staticFieldType(newFieldDescriptor((FieldInsnNode)paramAbstractInsnNode)));
        "".length();
        if (" ".length() < " ".length())
          return null; 
        break;
      default:
        i = ints[1];
        break;
    } 
    // The instruction itself is recorded as the only source of the new value.
    return new SourceValue(i, paramAbstractInsnNode);
  }
  
  @Override
  public Value newOperation(AbstractInsnNode paramAbstractInsnNode) throws AnalyzerException {
    // Forwards through call site 37 with this interpreter as the first argument; the result is
    // returned as the abstract Value type.
    return invokeNewOperation(this, paramAbstractInsnNode);
  }
  
  /**
   * Adds a collection to the set through call site 19; merge passes the first value's instructions
   * here and ignores the boolean result.
   */
  private static boolean addAllFirst(HashSet<AbstractInsnNode> paramHashSet, Collection<AbstractInsnNode> paramCollection) {
    Linkage linkage = Linkage.cells.get(19);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(boolean.class, new Class[] { HashSet.class, Collection.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(19, null, linkageError);
      } 
    } 
    try {
      return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(paramHashSet, paramCollection);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Same shape as addAllFirst but through call site 21; merge uses it to add the second value's
   * instructions.
   */
  private static boolean addAllSecond(HashSet<AbstractInsnNode> paramHashSet, Collection<AbstractInsnNode> paramCollection) {
    Linkage linkage = Linkage.cells.get(21);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(boolean.class, new Class[] { HashSet.class, Collection.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(21, null, linkageError);
      } 
    } 
    try {
      return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(paramHashSet, paramCollection);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * The slot count comes from the copied value, but the source set is replaced by the copying
   * instruction alone, so later consumers trace the value back to the copy rather than to its
   * original producer.
   */
  public SourceValue copyOperation(AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue) {
    return new SourceValue(copiedSize(paramSourceValue), paramAbstractInsnNode);
  }
  
  @Override
  public Value copyOperation(AbstractInsnNode paramAbstractInsnNode, Value paramValue) throws AnalyzerException {
    // The cast throws ClassCastException if the analysis hands over any Value that is not a
    // SourceValue.
    return invokeCopyOperation(this, paramAbstractInsnNode, (SourceValue)paramValue);
  }
  
  private static boolean lessThan(int paramInt1, int paramInt2) {
    // Plain less-than test used by decodeXor's loop bound.
    return (paramInt1 < paramInt2);
  }
  
  private static boolean isSame(Object paramObject1, Object paramObject2) {
    // Reference identity, not equals: newValue_2 compares a type with voidType this way, and merge
    // uses it to detect an unchanged instruction set.
    return (paramObject1 == paramObject2);
  }
  
  /**
   * Instruction set of the first value through call site 20, copied into merge's fresh HashSet.
   */
  private static Set firstInsnsCopy(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(20);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(20, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Instruction set of the second value through call site 22, added after the first value's set in
   * merge.
   */
  private static Set secondInsnsCopy(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(22);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(22, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Has an empty body: a return produces no value to track, so there is nothing to record.
   */
  public void returnOperation(AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue1, SourceValue paramSourceValue2) {}
  
  @Override
  public void returnOperation(AbstractInsnNode paramAbstractInsnNode, Value paramValue1, Value paramValue2) throws AnalyzerException {
    // Forwards through call site 31; the helper returns void, so any effect comes only from the
    // linked target.
    invokeReturnOperation(this, paramAbstractInsnNode, (SourceValue)paramValue1, (SourceValue)paramValue2);
  }
  
  /**
   * Converts a field descriptor string to a Type through call site 29, feeding fieldSize on
   * unaryOperation's GETFIELD path.
   */
  private static Type fieldType(String paramString) {
    Linkage linkage = Linkage.cells.get(29);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Type.class, new Class[] { String.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(29, null, linkageError);
      } 
    } 
    try {
      return (Type)((CallSite)linkage.get()).getTarget().invokeExact(paramString);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Creates a value with no source instruction for a slot of the given type. A type identical to
   * voidType gives null, a null type gives one slot, and any other type gives typeSize. Callers
   * must cope with the null result for the void case.
   */
  public SourceValue newValue_2(Type paramType) {
    if (isSame(paramType, voidType()))
      return null; 
    int i;
    if (isNull(paramType)) {
      i = ints[1];
      "".length();
      if (" ".length() << " ".length() < " ".length() << " ".length())
        return null; 
    } else {
      i = typeSize(paramType);
    } 
    // The one-argument constructor records no instruction, which fits slots filled before any
    // instruction has run.
    return new SourceValue(i);
  }
  
  @Override
  public Value newValue(Type paramType) {
    // Forwards through call site 50; the result can be null when newValue_2's void case applies.
    return invokeNewValue(this, paramType);
  }
  
  /**
   * Type reached through call site 40 with no arguments; newValue_2 compares against it by
   * reference, not by equals.
   */
  private static Type voidType() {
    Linkage linkage = Linkage.cells.get(40);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Type.class, new Class[] {})), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(40, null, linkageError);
      } 
    } 
    try {
      return (Type)((CallSite)linkage.get()).getTarget().invokeExact();
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Slot count of a Type through call site 41, used by newValue_2 for any non-null, non-void type.
   */
  private static int typeSize(Type paramType) {
    Linkage linkage = Linkage.cells.get(41);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { Type.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(41, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramType);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Combines two ints through call site 11; merge uses the result as the size of the SmallSet
   * union value.
   */
  private static int maxSize(int paramInt1, int paramInt2) {
    Linkage linkage = Linkage.cells.get(11);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { int.class, int.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(11, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramInt1, paramInt2);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Combines two ints through call site 23 to size the HashSet value merge builds on its last
   * path.
   */
  private static int mergedSize(int paramInt1, int paramInt2) {
    Linkage linkage = Linkage.cells.get(23);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { int.class, int.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(23, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramInt1, paramInt2);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Instruction set of the first value through call site 8; merge compares it by identity with the
   * union to see whether anything was added.
   */
  private static Set firstInsns(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(8, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  private static boolean isZero(int paramInt) {
    // Zero test used where a boolean has first been turned into 0 or 1.
    return (paramInt == 0);
  }
  
  /**
   * Opcode read through call site 27 that unaryOperation switches on.
   */
  private static int unaryOpcode(AbstractInsnNode paramAbstractInsnNode) {
    Linkage linkage = Linkage.cells.get(27);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { AbstractInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(27, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramAbstractInsnNode);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Size depends only on the opcode; the operand values are not read. LALOAD and DALOAD (47, 49)
   * and the long or double add, sub, mul, div, rem, shift and bitwise opcodes (97 to 131 as
   * listed) take two slots. Any other opcode takes one, for example LCMP (148), which compares two
   * longs but pushes an int.
   */
  public SourceValue binaryOperation(AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue1, SourceValue paramSourceValue2) {
    int i;
    switch (binaryOpcode(paramAbstractInsnNode)) {
      case 47:
      case 49:
      case 97:
      case 99:
      case 101:
      case 103:
        i = ints[2];
        "".length();
        if ("   ".length() <= 0)
          return null; 
        break;
      case 105:
      case 107:
      case 109:
      case 111:
      case 113:
      case 115:
      case 121:
      case 123:
        i = ints[2];
        "".length();
        if ("   ".length() <= 0)
          return null; 
        break;
      case 125:
      case 127:
      case 129:
      case 131:
        i = ints[2];
        "".length();
        if ("   ".length() <= 0)
          return null; 
        break;
      default:
        i = ints[1];
        break;
    } 
    // The binary instruction becomes the single source of its result.
    return new SourceValue(i, paramAbstractInsnNode);
  }
  
  @Override
  public Value binaryOperation(AbstractInsnNode paramAbstractInsnNode, Value paramValue1, Value paramValue2) throws AnalyzerException {
    // Both casts happen before forwarding through call site 0, so a non-SourceValue operand fails
    // here with ClassCastException.
    return invokeBinaryOperation(this, paramAbstractInsnNode, (SourceValue)paramValue1, (SourceValue)paramValue2);
  }
  
  /**
   * Int through call site 14 compared with secondSizeCheck in merge's check for the first value
   * already covering the second.
   */
  private static int firstSizeCheck(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(14);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(14, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Int through call site 15, the second half of that size comparison in merge.
   */
  private static int secondSizeCheck(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(15);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(15, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Set through call site 3; merge tests whether it is a SmallSet to choose the union path.
   */
  private static Set firstSet(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(3, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Set through call site 4, tested alongside firstSet; both must be SmallSets for the union path.
   */
  private static Set secondSet(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(4, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Int through call site 9; with secondSize it decides whether an unchanged union lets merge
   * return the first value itself.
   */
  private static int firstSize(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(9);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(9, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Int through call site 24 passed as the first argument of mergedSize on merge's HashSet path.
   */
  private static int firstSizeCopy(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(24);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(24, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Int through call site 25 passed as the second argument of mergedSize.
   */
  private static int secondSizeCopy(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(25);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(25, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Descriptor of a MethodInsnNode through call site 45, used by naryOperation_2 for any opcode
   * other than the two checked first.
   */
  private static String methodDescriptor(MethodInsnNode paramMethodInsnNode) {
    Linkage linkage = Linkage.cells.get(45);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(String.class, new Class[] { MethodInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(45, null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(paramMethodInsnNode);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  private static boolean isNonZero(int paramInt) {
    // Non-zero test used on 0 or 1 values made from instanceof checks.
    return (paramInt != 0);
  }
  
  /**
   * Union of two SmallSets through call site 5; merge keeps its result as the new value's source
   * set.
   */
  private static Set unionInsns(SmallSet paramSmallSet1, SmallSet paramSmallSet2) {
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SmallSet.class, SmallSet.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(5, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSmallSet1, paramSmallSet2);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Set through call site 6 that merge casts to SmallSet; the cast throws ClassCastException if
   * the returned set is of another kind.
   */
  private static Set firstSmallSet(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(6, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Set through call site 7, cast to SmallSet the same way for the second argument of unionInsns.
   */
  private static Set secondSmallSet(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(7, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  public SourceValue ternaryOperation(AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue1, SourceValue paramSourceValue2, SourceValue paramSourceValue3) {
    // Every three-operand instruction yields a one-slot value sourced from that instruction,
    // whatever its inputs.
    return new SourceValue(ints[1], paramAbstractInsnNode);
  }
  
  @Override
  public Value ternaryOperation(AbstractInsnNode paramAbstractInsnNode, Value paramValue1, Value paramValue2, Value paramValue3) throws AnalyzerException {
    // All three operands are cast before forwarding through call site 48.
    return invokeTernaryOperation(this, paramAbstractInsnNode, (SourceValue)paramValue1, (SourceValue)paramValue2, (SourceValue)paramValue3);
  }
  
  private static boolean isNull(Object paramObject) {
    // Null test used by newValue_2 to pick one slot for an untyped slot.
    return (paramObject == null);
  }
  
  /**
   * Allocates classNames with ints[9] entries and fills them through 25 assignments, each copying
   * one memberNames entry to a different index. It then allocates classes with ints[8] entries and
   * stores five types. For example, classes[ints[2]] is String.class, so a field entry whose type
   * part is "2" yields a String getter or setter.
   */
  private static void initClassNames() {
    classNames = new String[ints[9]];
    classNames[ints[10]] = memberNames[ints[1]];
    classNames[ints[11]] = memberNames[ints[2]];
    classNames[ints[12]] = memberNames[ints[6]];
    classNames[ints[13]] = memberNames[ints[7]];
    classNames[ints[5]] = memberNames[ints[8]];
    classNames[ints[14]] = memberNames[ints[15]];
    classNames[ints[2]] = memberNames[ints[14]];
    classNames[ints[16]] = memberNames[ints[10]];
    classNames[ints[15]] = memberNames[ints[17]];
    classNames[ints[8]] = memberNames[ints[18]];
    classNames[ints[6]] = memberNames[ints[19]];
    classNames[ints[17]] = memberNames[ints[20]];
    classNames[ints[20]] = memberNames[ints[21]];
    classNames[ints[1]] = memberNames[ints[13]];
    classNames[ints[22]] = memberNames[ints[23]];
    classNames[ints[24]] = memberNames[ints[12]];
    classNames[ints[25]] = memberNames[ints[25]];
    classNames[ints[7]] = memberNames[ints[26]];
    classNames[ints[23]] = memberNames[ints[24]];
    classNames[ints[27]] = memberNames[ints[16]];
    classNames[ints[28]] = memberNames[ints[11]];
    classNames[ints[21]] = memberNames[ints[27]];
    classNames[ints[18]] = memberNames[ints[28]];
    classNames[ints[19]] = memberNames[ints[22]];
    classNames[ints[26]] = memberNames[ints[9]];
    classes = new Class[ints[8]];
    classes[ints[1]] = Object.class;
    classes[ints[5]] = Type.class;
    classes[ints[2]] = String.class;
    classes[ints[7]] = int.class;
    classes[ints[6]] = Set.class;
  }
  
  /**
   * Handle to the static bootstrap method of this class, looked up by name with bootstrapType's
   * signature and cached in slot 1. Every wrapper calls this first, so a failure here is cached
   * once and rethrown by get on each later call.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(SourceInterpreter.class, "", bootstrapType()), null);
      } catch (ReflectiveOperationException reflectiveOperationException) {
        // A reflective failure is turned into a matching LinkageError so it fits the cache's error
        // field.
        linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(1, null, linkageError);
      } 
    } 
    return (MethodHandle)linkage.get();
  }
  
  /**
   * The shape a bootstrap method takes here: lookup, name and type in, CallSite out, matching the
   * bootstrap method's own parameters.
   */
  private static MethodType bootstrapType() {
    Class[] arrayOfClass = { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, arrayOfClass);
  }
  
  /**
   * Descriptor of an InvokeDynamicInsnNode through call site 44, used by naryOperation_2 on its
   * second branch.
   */
  private static String indyDescriptor(InvokeDynamicInsnNode paramInvokeDynamicInsnNode) {
    Linkage linkage = Linkage.cells.get(44);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(String.class, new Class[] { InvokeDynamicInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(44, null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(paramInvokeDynamicInsnNode);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Size from the opcode alone, except for field reads. LNEG and DNEG (117, 119), I2L and I2D
   * (133, 135), L2D, F2L and F2D (138, 140, 141) and D2L (143) give two slots. GETFIELD (180) is
   * sized by its field type. Any other opcode, such as L2I (136), gives one.
   */
  public SourceValue unaryOperation(AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue) {
    int i;
    switch (unaryOpcode(paramAbstractInsnNode)) {
      case 117:
      case 119:
        i = ints[2];
        "".length();
        if (" ".length() > " ".length() << " ".length())
          return null; 
        break;
      case 133:
      case 135:
        i = ints[2];
        "".length();
        if (" ".length() > " ".length() << " ".length())
          return null; 
        break;
      case 138:
      case 140:
      case 141:
        i = ints[2];
        "".length();
        if (" ".length() > " ".length() << " ".length())
          return null; 
        break;
      case 143:
        i = ints[2];
        "".length();
        if (" ".length() > " ".length() << " ".length())
          return null; 
        break;
      case 180:
        // Descriptor, then Type, then slot count, each through its own call site; the cast
        // requires a FieldInsnNode.
        i = fieldSize(fieldType(unaryFieldDescriptor((FieldInsnNode)paramAbstractInsnNode)));
        "".length();
        if (" ".length() << (" ".length() << " ".length()) <= 0)
          return null; 
        break;
      default:
        i = ints[1];
        break;
    } 
    // The single-operand instruction becomes its result's only source.
    return new SourceValue(i, paramAbstractInsnNode);
  }
  
  @Override
  public Value unaryOperation(AbstractInsnNode paramAbstractInsnNode, Value paramValue) throws AnalyzerException {
    // Casts the operand and forwards through call site 42.
    return invokeUnaryOperation(this, paramAbstractInsnNode, (SourceValue)paramValue);
  }
  
  /**
   * Converts a static field's descriptor to a Type through call site 35, feeding staticFieldSize.
   */
  private static Type staticFieldType(String paramString) {
    Linkage linkage = Linkage.cells.get(35);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Type.class, new Class[] { String.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(35, null, linkageError);
      } 
    } 
    try {
      return (Type)((CallSite)linkage.get()).getTarget().invokeExact(paramString);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  private static boolean equal(int paramInt1, int paramInt2) {
    // Int equality used for opcode, size and kind comparisons.
    return (paramInt1 == paramInt2);
  }
  
  /**
   * Descriptor of a FieldInsnNode through call site 30, used only on the GETFIELD path.
   */
  private static String unaryFieldDescriptor(FieldInsnNode paramFieldInsnNode) {
    Linkage linkage = Linkage.cells.get(30);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(String.class, new Class[] { FieldInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(30, null, linkageError);
      } 
    } 
    try {
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(paramFieldInsnNode);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Opcode read through call site 32 that newOperation_2 switches on.
   */
  private static int newOpcode(AbstractInsnNode paramAbstractInsnNode) {
    Linkage linkage = Linkage.cells.get(32);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { AbstractInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(32, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramAbstractInsnNode);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Sizes a multi-operand instruction's result and ignores the operand list. The opcode equal to
   * ints[3] gives one slot. The opcode equal to ints[4] takes its descriptor from an
   * InvokeDynamicInsnNode, and any other opcode from a MethodInsnNode. The return type of that
   * descriptor then sets the size, so a method returning long gives two slots.
   */
  public SourceValue naryOperation_2(AbstractInsnNode paramAbstractInsnNode, List<? extends SourceValue> paramList) {
    String str;
    int i = naryOpcode(paramAbstractInsnNode);
    int j;
    if (equal(i, ints[3])) {
      j = ints[1];
      "".length();
      if (null != null)
        return null; 
    } else {
      if (equal(i, ints[4])) {
        // The cast throws ClassCastException if this opcode arrives on a node of another class.
        str = indyDescriptor((InvokeDynamicInsnNode)paramAbstractInsnNode);
        "".length();
        if (-" ".length() >= " ".length() << (" ".length() << " ".length()))
          return null; 
      } else {
        str = methodDescriptor((MethodInsnNode)paramAbstractInsnNode);
      } 
      String descriptor = str;
      // The descriptor's return type decides the slot count through two linked calls.
      j = returnSize(methodReturnType(descriptor));
    } 
    return new SourceValue(j, paramAbstractInsnNode);
  }
  
  @Override
  public Value naryOperation(AbstractInsnNode paramAbstractInsnNode, List paramList) throws AnalyzerException {
    // Forwards the raw list unchanged through call site 39.
    return invokeNaryOperation(this, paramAbstractInsnNode, paramList);
  }
  
  /**
   * Constant of an LdcInsnNode through call site 33; newOperation_2 only tests it for Long or
   * Double.
   */
  private static Object ldcConstant(LdcInsnNode paramLdcInsnNode) {
    Linkage linkage = Linkage.cells.get(33);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Object.class, new Class[] { LdcInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(33, null, linkageError);
      } 
    } 
    try {
      return (Object)((CallSite)linkage.get()).getTarget().invokeExact(paramLdcInsnNode);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Digests the key string, keeps the first ints[10] bytes (8, the length of a DES key), and
   * initializes DES in mode ints[2], which is 2, the value of Cipher.DECRYPT_MODE. It then
   * Base64-decodes the text and decrypts it as UTF-8. Any failure prints a stack trace and returns
   * null, which ends up stored in memberNames.
   */
  private static String decryptDes(String paramString1, String paramString2) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8)), ints[10]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      cipher.init(ints[2], secretKeySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), 
          StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
  
  /**
   * Set through call site 17 passed to containsAll as the container in merge's check for an
   * unchanged value.
   */
  private static Set firstInsnsCheck(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(17);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(17, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Opcode read through call site 43 that naryOperation_2 compares with ints[3] and ints[4].
   */
  private static int naryOpcode(AbstractInsnNode paramAbstractInsnNode) {
    Linkage linkage = Linkage.cells.get(43);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { AbstractInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(43, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramAbstractInsnNode);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Three paths. If both sets are SmallSets, their union is used, and the first value is returned
   * as is when the union is the identical set and the sizes match. Otherwise a new value gets the
   * union and maxSize. If the sizes match and the first set contains the second, the first value
   * is returned as is. Failing that, a new HashSet of both sets is sized by mergedSize.
   */
  public SourceValue merge(SourceValue paramSourceValue1, SourceValue paramSourceValue2) {
    if (isNonZero((firstSet(paramSourceValue1) instanceof SmallSet) ? 1 : 0) && 
      isNonZero((secondSet(paramSourceValue2) instanceof SmallSet) ? 1 : 0)) {
      Set<AbstractInsnNode> set = unionInsns((SmallSet)firstSmallSet(paramSourceValue1), (SmallSet)secondSmallSet(paramSourceValue2));
      // Returning the same object, not an equal copy, lets a caller that compares by reference see
      // that nothing changed.
      if (isSame(set, firstInsns(paramSourceValue1)) && equal(firstSize(paramSourceValue1), 
          secondSize(paramSourceValue2)))
        return paramSourceValue1; 
      return new SourceValue(maxSize(firstMergeSize(paramSourceValue1), 
            secondMergeSize(paramSourceValue2)), set);
    } 
    // Example: if both size checks give 1 and containsAll reports true, the first value is
    // returned and no set is allocated.
    if (equal(firstSizeCheck(paramSourceValue1), secondSizeCheck(paramSourceValue2)) && 
      !isZero(containsAll(firstInsnsCheck(paramSourceValue1), secondInsnsCheck(paramSourceValue2)) ? 1 : 0))
      return paramSourceValue1; 
    // A fresh HashSet, so neither input's set is modified by the merge.
    HashSet<AbstractInsnNode> hashSet = new HashSet<AbstractInsnNode>();
    addAllFirst(hashSet, firstInsnsCopy(paramSourceValue1));
    "".length();
    addAllSecond(hashSet, secondInsnsCopy(paramSourceValue2));
    "".length();
    return new SourceValue(mergedSize(firstSizeCopy(paramSourceValue1), secondSizeCopy(paramSourceValue2)), hashSet);
  }
  
  @Override
  public Value merge(Value paramValue1, Value paramValue2) {
    // Both casts happen before forwarding through call site 26; merge declares no
    // AnalyzerException.
    return invokeMerge(this, (SourceValue)paramValue1, (SourceValue)paramValue2);
  }
  
  /**
   * Int through call site 10 compared with firstSize on merge's SmallSet path.
   */
  private static int secondSize(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(10);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(10, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Set through call site 18 whose elements containsAll checks against the first value's set.
   */
  private static Set secondInsnsCheck(SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(18);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Set.class, new Class[] { SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(18, null, linkageError);
      } 
    } 
    try {
      return (Set)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Slot count of a return Type through call site 46, giving naryOperation_2's result size.
   */
  private static int returnSize(Type paramType) {
    Linkage linkage = Linkage.cells.get(46);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(int.class, new Class[] { Type.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(46, null, linkageError);
      } 
    } 
    try {
      return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramType);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Return Type parsed from a method descriptor through call site 47.
   */
  private static Type methodReturnType(String paramString) {
    Linkage linkage = Linkage.cells.get(47);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(Type.class, new Class[] { String.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(47, null, linkageError);
      } 
    } 
    try {
      return (Type)((CallSite)linkage.get()).getTarget().invokeExact(paramString);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Links through call site 0 a target taking the interpreter, the instruction and two
   * SourceValues; the Value-typed binaryOperation calls this.
   */
  private static SourceValue invokeBinaryOperation(SourceInterpreter paramSourceInterpreter, AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue1, SourceValue paramSourceValue2) {
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(SourceValue.class, new Class[] { SourceInterpreter.class, AbstractInsnNode.class, SourceValue.class, SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(0, null, linkageError);
      } 
    } 
    try {
      return (SourceValue)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceInterpreter, paramAbstractInsnNode, paramSourceValue1, paramSourceValue2);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Call site 2 for copy operations; the interpreter is passed explicitly because the helper is
   * static.
   */
  private static SourceValue invokeCopyOperation(SourceInterpreter paramSourceInterpreter, AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(SourceValue.class, new Class[] { SourceInterpreter.class, AbstractInsnNode.class, SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(2, null, linkageError);
      } 
    } 
    try {
      return (SourceValue)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceInterpreter, paramAbstractInsnNode, paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Call site 26 for merge, taking the interpreter and the two values being joined.
   */
  private static SourceValue invokeMerge(SourceInterpreter paramSourceInterpreter, SourceValue paramSourceValue1, SourceValue paramSourceValue2) {
    Linkage linkage = Linkage.cells.get(26);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(SourceValue.class, new Class[] { SourceInterpreter.class, SourceValue.class, SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(26, null, linkageError);
      } 
    } 
    try {
      return (SourceValue)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceInterpreter, paramSourceValue1, paramSourceValue2);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Call site 31 with a void type, so invokeExact is called as a statement with no result cast.
   */
  private static void invokeReturnOperation(SourceInterpreter paramSourceInterpreter, AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue1, SourceValue paramSourceValue2) {
    Linkage linkage = Linkage.cells.get(31);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(void.class, new Class[] { SourceInterpreter.class, AbstractInsnNode.class, SourceValue.class, SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(31, null, linkageError);
      } 
    } 
    try {
      ((CallSite)linkage.get()).getTarget().invokeExact(paramSourceInterpreter, paramAbstractInsnNode, paramSourceValue1, paramSourceValue2);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Call site 37 for instructions that push without operands.
   */
  private static SourceValue invokeNewOperation(SourceInterpreter paramSourceInterpreter, AbstractInsnNode paramAbstractInsnNode) {
    Linkage linkage = Linkage.cells.get(37);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(SourceValue.class, new Class[] { SourceInterpreter.class, AbstractInsnNode.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(37, null, linkageError);
      } 
    } 
    try {
      return (SourceValue)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceInterpreter, paramAbstractInsnNode);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Call site 39; the list is passed as a raw List, matching the type requested at link time.
   */
  private static SourceValue invokeNaryOperation(SourceInterpreter paramSourceInterpreter, AbstractInsnNode paramAbstractInsnNode, List paramList) {
    Linkage linkage = Linkage.cells.get(39);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(SourceValue.class, new Class[] { SourceInterpreter.class, AbstractInsnNode.class, List.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(39, null, linkageError);
      } 
    } 
    try {
      return (SourceValue)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceInterpreter, paramAbstractInsnNode, paramList);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Call site 42 for single-operand instructions.
   */
  private static SourceValue invokeUnaryOperation(SourceInterpreter paramSourceInterpreter, AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue) {
    Linkage linkage = Linkage.cells.get(42);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(SourceValue.class, new Class[] { SourceInterpreter.class, AbstractInsnNode.class, SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(42, null, linkageError);
      } 
    } 
    try {
      return (SourceValue)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceInterpreter, paramAbstractInsnNode, paramSourceValue);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Call site 48, whose type carries all three operand values.
   */
  private static SourceValue invokeTernaryOperation(SourceInterpreter paramSourceInterpreter, AbstractInsnNode paramAbstractInsnNode, SourceValue paramSourceValue1, SourceValue paramSourceValue2, SourceValue paramSourceValue3) {
    Linkage linkage = Linkage.cells.get(48);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(SourceValue.class, new Class[] { SourceInterpreter.class, AbstractInsnNode.class, SourceValue.class, SourceValue.class, SourceValue.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(48, null, linkageError);
      } 
    } 
    try {
      return (SourceValue)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceInterpreter, paramAbstractInsnNode, paramSourceValue1, paramSourceValue2, paramSourceValue3);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  /**
   * Call site 50 for creating values from a Type; its result may be null.
   */
  private static SourceValue invokeNewValue(SourceInterpreter paramSourceInterpreter, Type paramType) {
    Linkage linkage = Linkage.cells.get(50);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", MethodType.methodType(SourceValue.class, new Class[] { SourceInterpreter.class, Type.class })), null);
      } catch (LinkageError linkageError) {
        linkage = Linkage.keep(50, null, linkageError);
      } 
    } 
    try {
      return (SourceValue)((CallSite)linkage.get()).getTarget().invokeExact(paramSourceInterpreter, paramType);
    } catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    } 
  }
  
  // Caches, per call site index, the resolved value or the linkage error.
  private static final class Linkage {
    /**
     * Resolved handle or call site; only read when error is null.
     */
    final Object value;
    
    /**
     * When set, get throws it, so a failed link fails every call through that index the same way.
     */
    final LinkageError error;
    
    /**
     * 51 slots, indexes 0 to 50, one for each linked helper; atomic so threads linking at the same
     * time agree on a single entry.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(51);
    
    /**
     * compareAndSet only replaces null, so the first stored entry wins for good; the caller gets
     * whatever ended up in the slot, which may be another thread's.
     */
    static Linkage keep(int param1Int, Object param1Object, LinkageError param1LinkageError) {
      cells.compareAndSet(param1Int, null, new Linkage(param1Object, param1LinkageError));
      return cells.get(param1Int);
    }
    
    Object get() {
      // A cached error is thrown again on each access rather than cleared.
      if (this.error != null)
        throw this.error; 
      return this.value;
    }
    
    /**
     * Invokes the bootstrap handle with its arguments, the third being the expected MethodType.
     * The result must be a CallSite whose target type equals that type exactly. Errors pass
     * through unchanged, and any other throwable, including a wrong type, is wrapped in
     * BootstrapMethodError.
     */
    static Object site(MethodHandle param1MethodHandle, Object... param1VarArgs) {
      try {
        Object object1 = param1MethodHandle.invokeWithArguments(param1VarArgs);
        if (!(object1 instanceof CallSite))
          throw new ClassCastException(); 
        if (!((CallSite)object1).getTarget().type().equals(param1VarArgs[2]))
          throw new WrongMethodTypeException(); 
        return object1;
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      } 
    }
    
    static Object constant(MethodHandle param1MethodHandle, Object... param1VarArgs) {
      try {
        if (param1MethodHandle.type().parameterCount() < 2 || param1MethodHandle
          .type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError(); 
        return MethodHandles.identity((Class)param1VarArgs[2])
          .invoke(param1MethodHandle.invokeWithArguments(param1VarArgs));
      } catch (Error error) {
        throw error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      } 
    }
    
    /**
     * Maps a reflective exception to the closest LinkageError. A cause that is already a
     * LinkageError is returned as is. IllegalAccessException, NoSuchMethodException and
     * NoSuchFieldException become the matching Error, and anything else becomes
     * IncompatibleClassChangeError. The new error's cause is the original cause, or the exception
     * itself when it has none.
     */
    static LinkageError failure(ReflectiveOperationException param1ReflectiveOperationException) {
      if (param1ReflectiveOperationException.getCause() instanceof LinkageError)
        return (LinkageError)param1ReflectiveOperationException.getCause(); 
      LinkageError linkageError = new IncompatibleClassChangeError(param1ReflectiveOperationException.getMessage());
      if (param1ReflectiveOperationException instanceof IllegalAccessException)
        linkageError = new IllegalAccessError(param1ReflectiveOperationException.getMessage()); 
      if (param1ReflectiveOperationException instanceof NoSuchMethodException)
        linkageError = new NoSuchMethodError(param1ReflectiveOperationException.getMessage()); 
      if (param1ReflectiveOperationException instanceof NoSuchFieldException)
        linkageError = new NoSuchFieldError(param1ReflectiveOperationException.getMessage()); 
      linkageError.initCause((param1ReflectiveOperationException.getCause() == null) ? param1ReflectiveOperationException : param1ReflectiveOperationException
          .getCause());
      return linkageError;
    }
    
    /**
     * The cast to T is erased, so any throwable, checked or not, leaves without being wrapped; the
     * RuntimeException return type only lets callers write throw before the call.
     */
    static <T extends Throwable> RuntimeException pass(Throwable param1Throwable) throws T {
      throw (T)param1Throwable;
    }
    
    Linkage(Object param1Object, LinkageError param1LinkageError) {
      // Exactly one of value or error is meaningful: keep is called with a null error on success
      // and a null value on failure.
      this.value = param1Object;
      this.error = param1LinkageError;
    }
  }

  // Builds a constant call site from the entry at the given index: owner class, member name, descriptor or type index, and a kind given by the length of the fourth part.
  private static CallSite bootstrap(MethodHandles.Lookup paramLookup, String paramString, MethodType paramMethodType) throws IllegalAccessException, NoSuchMethodException {
    try {
      // The name argument must parse as an integer index into classNames, or a
      // NumberFormatException is caught below. String.split treats the separator as a regular
      // expression.
      String[] parts = classNames[Integer.parseInt(paramString)].split(memberNames[ints[5]]);
      // The single-argument forName resolves the owner with the loader of this class.
      Class<?> owner = Class.forName(parts[ints[5]]);
      String name = parts[ints[1]];
      MethodHandle methodHandle = null;
      // The kind is the length of the fourth part, not its content.
      int kind = parts[ints[6]].length();
      // Lengths up to ints[2] (2) mean a method whose descriptor is parsed with this class's
      // loader. A length of exactly 2 gives findVirtual, so the receiver becomes the first
      // parameter, and a length of 1 gives findStatic.
      if (lessOrEqual(kind, ints[2])) {
        MethodType methodType = MethodType.fromMethodDescriptorString(parts[ints[2]], SourceInterpreter.class.getClassLoader());
        if (equal(kind, ints[2])) {
          methodHandle = paramLookup.findVirtual(owner, name, methodType);
          "".length();
          if (((77 + 116 - 89 + 135 ^ (0xDB ^ 0x8E) << " ".length()) & (0xFF ^ 0x82 ^ (0x86 ^ 0x81) << "   ".length() ^ -" ".length())) != 0)
            return null; 
        } else {
          methodHandle = paramLookup.findStatic(owner, name, methodType);
        } 
        "".length();
        if (" ".length() == " ".length() << (" ".length() << " ".length()))
          return null; 
      } else {
        // For fields, the third part is a decimal index into classes; "2", for example, selects
        // String.class.
        Class fieldType = classes[Integer.parseInt(parts[ints[2]])];
        // Length ints[6] (3) builds an instance getter, ints[7] (4) a static getter, ints[8] (5)
        // an instance setter, and any other longer length a static setter.
        if (equal(kind, ints[6])) {
          methodHandle = paramLookup.findGetter(owner, name, fieldType);
          "".length();
          if ("   ".length() <= " ".length() << " ".length())
            return null; 
        } else if (equal(kind, ints[7])) {
          methodHandle = paramLookup.findStaticGetter(owner, name, fieldType);
          "".length();
          if ("   ".length() == " ".length() << " ".length())
            return null; 
        } else if (equal(kind, ints[8])) {
          methodHandle = paramLookup.findSetter(owner, name, fieldType);
          "".length();
          if (-"   ".length() >= 0)
            return null; 
        } else {
          methodHandle = paramLookup.findStaticSetter(owner, name, fieldType);
        } 
      } 
      // The constant call site fixes its target; Linkage.site then requires its type to equal the
      // requested type.
      return new ConstantCallSite(methodHandle);
    } catch (Exception exception) {
      // Any exception yields null. Linkage.site rejects a null result with a BootstrapMethodError,
      // which the calling wrapper caches as its LinkageError.
      exception.printStackTrace();
      return null;
    } 
  }

  private static boolean lessOrEqual(int paramInt1, int paramInt2) {
    // Less-than-or-equal test that separates method kinds from field kinds in bootstrap.
    return (paramInt1 <= paramInt2);
  }

  /**
   * Same steps as decryptDes except that the whole digest is the key and the algorithm names come
   * from the literals. It decrypts in mode ints[2], which is Cipher.DECRYPT_MODE, and returns null
   * after printing the stack trace on any failure.
   */
  private static String decrypt(String paramString1, String paramString2) {
    try {
      SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(ints[2], secretKeySpec);
      return new String(
          cipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), 
          StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }

  private static void initFileParts() {
    Exception exception = new Exception();
    // The frame at ints[5] of a fresh exception is read for its source file name; a frame without
    // a file name gives null, and the substring call then fails during class initialization.
    String str = exception.getStackTrace()[ints[5]].getFileName();
    fileParts = str.substring(
        str.indexOf("") + ints[1], 
        str.lastIndexOf("")).split("");
  }

  /**
   * Fills 26 entries, one per assignment, each through decryptDes, decrypt or decodeXor. The first
   * three take their text and key from fileParts pairs, and the rest use literal arguments. A
   * decoder that fails leaves null in its slot, which surfaces later when bootstrap splits the
   * matching classNames entry.
   */
  private static void initMemberNames() {
    memberNames = new String[ints[29]];
    memberNames[ints[5]] = decryptDes(fileParts[ints[5]], fileParts[ints[1]]);
    memberNames[ints[1]] = decrypt(fileParts[ints[2]], fileParts[ints[6]]);
    memberNames[ints[2]] = decryptDes(fileParts[ints[7]], fileParts[ints[8]]);
    memberNames[ints[6]] = decrypt("", "");
    memberNames[ints[7]] = decryptDes("", "");
    memberNames[ints[8]] = decrypt("", "");
    memberNames[ints[15]] = decryptDes("", "");
    memberNames[ints[14]] = decryptDes("", "");
    memberNames[ints[10]] = decodeXor("", "");
    memberNames[ints[17]] = decrypt("", "");
    memberNames[ints[18]] = decryptDes("", "");
    memberNames[ints[19]] = decodeXor("", "");
    memberNames[ints[20]] = decryptDes("", "");
    memberNames[ints[21]] = decodeXor("", "");
    memberNames[ints[13]] = decrypt("", "");
    memberNames[ints[23]] = decodeXor("", "");
    memberNames[ints[12]] = decrypt("", "");
    memberNames[ints[25]] = decrypt("", "");
    memberNames[ints[26]] = decodeXor("", "");
    memberNames[ints[24]] = decrypt("", "");
    memberNames[ints[16]] = decodeXor("", "");
    memberNames[ints[11]] = decrypt("", "");
    memberNames[ints[27]] = decryptDes("", "");
    memberNames[ints[28]] = decryptDes("", "");
    memberNames[ints[22]] = decryptDes("", "");
    memberNames[ints[9]] = decodeXor("", "");
    // Cleared once its pieces are consumed, so these values live only as long as the static
    // initializer.
    fileParts = null;
  }
}
