/*
 * Supplies BasicValue results for bytecode instruction nodes as an Interpreter subclass. Each
 * public Value-typed override forwards its arguments, with this interpreter first, to a linked
 * call site. The BasicValue-typed methods switch on an int read from the node and pick a factory
 * per case. Their ints, Types, strings and values come from private wrappers, each lazily linking
 * a method handle into its own Linkage.cells slot through bootstrap, which resolves members from
 * methodTable and classTable. The static initializer fills intTable, encodedParts, stringTable,
 * then methodTable and classTable, each step reading the previous one's output, and linking
 * failures are cached per slot.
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
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Handle;
import org.spongepowered.asm.lib.Opcodes;
import org.spongepowered.asm.lib.Type;
import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.FieldInsnNode;
import org.spongepowered.asm.lib.tree.IntInsnNode;
import org.spongepowered.asm.lib.tree.InvokeDynamicInsnNode;
import org.spongepowered.asm.lib.tree.LdcInsnNode;
import org.spongepowered.asm.lib.tree.MethodInsnNode;
import org.spongepowered.asm.lib.tree.MultiANewArrayInsnNode;
import org.spongepowered.asm.lib.tree.TypeInsnNode;

public class BasicInterpreter extends Interpreter implements Opcodes {
   /**
    * Text pieces taken from the source file name and read in pairs (encoded text, key) by
    * initStringTable, which sets this field to null when it finishes, so the pieces are only
    * available during static initialization.
    */
   private static String[] encodedParts;
   /**
    * Field types that bootstrap selects by index when it builds getter and setter handles: slot 0
    * is BasicValue, 1 is Object, 2 is String and 3 is int, as assigned at the end of
    * initMethodTable.
    */
   private static Class[] classTable;
   /**
    * Decoded text with 54 slots (intTable[57] is 54). It supplies error messages, the text handed
    * to the type-parsing wrappers, the part separator bootstrap splits on (slot 21) and every
    * methodTable entry (slots 22 to 53).
    */
   private static String[] stringTable;
   /**
    * Constant ints read in place of literals throughout. Most slots hold small indices that differ
    * from their own position, for example intTable[4] is 10 and intTable[12] is 8, so every
    * subscript has to be looked up here before the slot it touches is known.
    */
   private static int[] intTable;
   /**
    * Member specifications for bootstrap, 32 slots, indexed by the number that bootstrap parses
    * from the call-site name. Each entry is split into owner class name, member name, descriptor
    * or classTable index, and a kind part whose length selects the handle kind.
    */
   private static String[] methodTable;

   static {
      // The order is fixed: every later step indexes intTable, initStringTable reads encodedParts
      // and then drops them, and initMethodTable copies from the finished stringTable. Swapping
      // any two calls makes one step read a null array and throw NullPointerException, which fails
      // class initialization.
      initIntTable();
      initEncodedParts();
      initStringTable();
      initMethodTable();
   }

   private static void initStringTable() {
      // Sized from intTable[57], which is 54, so valid slots are 0 to 53; an assignment outside
      // that range throws ArrayIndexOutOfBoundsException during class initialization.
      stringTable = new String[intTable[57]];
      // The subscripts on the left resolve to slots 0 through 18 in turn, each decoded from two
      // encodedParts items. Trace: stringTable[intTable[12]], that is slot 8, is decoded by
      // desDecrypt from encodedParts[16] with key encodedParts[17], since intTable[17] is 16 and
      // intTable[18] is 17.
      stringTable[intTable[1]] = xorDecode(encodedParts[intTable[1]], encodedParts[intTable[2]]);
      stringTable[intTable[2]] = xorDecode(encodedParts[intTable[3]], encodedParts[intTable[6]]);
      // The decoder is chosen per slot. xorDecode, keyedDecrypt and desDecrypt all take the
      // encoded text first and the key second. keyedDecrypt and desDecrypt return null when they
      // fail, so such a slot stays null and the problem surfaces only where that slot is later
      // read.
      stringTable[intTable[3]] = keyedDecrypt(encodedParts[intTable[8]], encodedParts[intTable[9]]);
      stringTable[intTable[6]] = keyedDecrypt(encodedParts[intTable[10]], encodedParts[intTable[11]]);
      stringTable[intTable[8]] = keyedDecrypt(encodedParts[intTable[12]], encodedParts[intTable[5]]);
      stringTable[intTable[9]] = xorDecode(encodedParts[intTable[4]], encodedParts[intTable[7]]);
      stringTable[intTable[10]] = keyedDecrypt(encodedParts[intTable[13]], encodedParts[intTable[14]]);
      stringTable[intTable[11]] = xorDecode(encodedParts[intTable[15]], encodedParts[intTable[16]]);
      stringTable[intTable[12]] = desDecrypt(encodedParts[intTable[17]], encodedParts[intTable[18]]);
      stringTable[intTable[5]] = xorDecode(encodedParts[intTable[19]], encodedParts[intTable[20]]);
      stringTable[intTable[4]] = xorDecode(encodedParts[intTable[21]], encodedParts[intTable[24]]);
      stringTable[intTable[7]] = desDecrypt(encodedParts[intTable[26]], encodedParts[intTable[27]]);
      stringTable[intTable[13]] = xorDecode(encodedParts[intTable[28]], encodedParts[intTable[29]]);
      stringTable[intTable[14]] = xorDecode(encodedParts[intTable[31]], encodedParts[intTable[32]]);
      stringTable[intTable[15]] = desDecrypt(encodedParts[intTable[30]], encodedParts[intTable[33]]);
      stringTable[intTable[16]] = xorDecode(encodedParts[intTable[34]], encodedParts[intTable[35]]);
      stringTable[intTable[17]] = desDecrypt(encodedParts[intTable[25]], encodedParts[intTable[36]]);
      stringTable[intTable[18]] = keyedDecrypt(encodedParts[intTable[37]], encodedParts[intTable[38]]);
      stringTable[intTable[19]] = desDecrypt(encodedParts[intTable[39]], encodedParts[intTable[40]]);
      // Slots 19 to 53 receive literal arguments instead of encodedParts items, so the encoded
      // pieces feed only the first 19 slots.
      stringTable[intTable[20]] = keyedDecrypt("", "");
      stringTable[intTable[21]] = keyedDecrypt("", "");
      stringTable[intTable[24]] = xorDecode("", "");
      stringTable[intTable[26]] = keyedDecrypt("", "");
      stringTable[intTable[27]] = keyedDecrypt("", "");
      stringTable[intTable[28]] = desDecrypt("", "");
      stringTable[intTable[29]] = desDecrypt("", "");
      stringTable[intTable[31]] = desDecrypt("", "");
      stringTable[intTable[32]] = desDecrypt("", "");
      stringTable[intTable[30]] = xorDecode("", "");
      stringTable[intTable[33]] = keyedDecrypt("", "");
      stringTable[intTable[34]] = keyedDecrypt("", "");
      stringTable[intTable[35]] = keyedDecrypt("", "");
      stringTable[intTable[25]] = keyedDecrypt("", "");
      stringTable[intTable[36]] = xorDecode("", "");
      stringTable[intTable[37]] = xorDecode("", "");
      stringTable[intTable[38]] = desDecrypt("", "");
      stringTable[intTable[39]] = keyedDecrypt("", "");
      stringTable[intTable[40]] = xorDecode("", "");
      stringTable[intTable[41]] = desDecrypt("", "");
      stringTable[intTable[42]] = keyedDecrypt("", "");
      stringTable[intTable[43]] = desDecrypt("", "");
      stringTable[intTable[44]] = keyedDecrypt("", "");
      stringTable[intTable[45]] = keyedDecrypt("", "");
      stringTable[intTable[46]] = xorDecode("", "");
      stringTable[intTable[47]] = keyedDecrypt("", "");
      stringTable[intTable[48]] = keyedDecrypt("", "");
      stringTable[intTable[49]] = keyedDecrypt("", "");
      stringTable[intTable[50]] = keyedDecrypt("", "");
      stringTable[intTable[51]] = keyedDecrypt("", "");
      stringTable[intTable[52]] = xorDecode("", "");
      stringTable[intTable[53]] = keyedDecrypt("", "");
      stringTable[intTable[54]] = desDecrypt("", "");
      stringTable[intTable[55]] = desDecrypt("", "");
      stringTable[intTable[56]] = desDecrypt("", "");
      // Clearing the field after the last read drops the pieces, and any later read of
      // encodedParts sees null.
      encodedParts = null;
   }

   private static void initIntTable() {
      // 58 slots. intTable[0] is the api number the public constructor gives Interpreter,
      // intTable[22] and intTable[23] (197 and 186) are compared with the node's int in
      // naryOperation_2, and the remaining slots serve as array indices and sizes.
      intTable = new int[58];
      intTable[0] = 327680;
      intTable[1] = 0;
      intTable[2] = 1;
      intTable[3] = 2;
      intTable[4] = 10;
      intTable[5] = 9;
      intTable[6] = 3;
      intTable[7] = 11;
      intTable[8] = 4;
      intTable[9] = 5;
      intTable[10] = 6;
      intTable[11] = 7;
      intTable[12] = 8;
      intTable[13] = 12;
      intTable[14] = 13;
      intTable[15] = 14;
      intTable[16] = 15;
      intTable[17] = 16;
      intTable[18] = 17;
      intTable[19] = 18;
      intTable[20] = 19;
      intTable[21] = 20;
      intTable[22] = 197;
      intTable[23] = 186;
      intTable[24] = 21;
      intTable[25] = 32;
      intTable[26] = 22;
      intTable[27] = 23;
      intTable[28] = 24;
      intTable[29] = 25;
      intTable[30] = 28;
      intTable[31] = 26;
      intTable[32] = 27;
      intTable[33] = 29;
      intTable[34] = 30;
      intTable[35] = 31;
      intTable[36] = 33;
      intTable[37] = 34;
      intTable[38] = 35;
      intTable[39] = 36;
      intTable[40] = 37;
      intTable[41] = 38;
      intTable[42] = 39;
      intTable[43] = 40;
      intTable[44] = 41;
      intTable[45] = 42;
      intTable[46] = 43;
      intTable[47] = 44;
      intTable[48] = 45;
      intTable[49] = 46;
      intTable[50] = 47;
      intTable[51] = 48;
      intTable[52] = 49;
      intTable[53] = 50;
      intTable[54] = 51;
      intTable[55] = 52;
      intTable[56] = 53;
      intTable[57] = 54;
   }

   private static void initMethodTable() {
      // 32 slots from intTable[25]. The 32 assignments below fill each slot 0 to 31 exactly once,
      // from stringTable slots 22 to 53. Trace: the first line stores stringTable[22] into
      // methodTable[14], so a call site whose name parses to 14 links against that entry.
      methodTable = new String[intTable[25]];
      methodTable[intTable[15]] = stringTable[intTable[26]];
      methodTable[intTable[21]] = stringTable[intTable[27]];
      methodTable[intTable[8]] = stringTable[intTable[28]];
      methodTable[intTable[26]] = stringTable[intTable[29]];
      methodTable[intTable[30]] = stringTable[intTable[31]];
      methodTable[intTable[19]] = stringTable[intTable[32]];
      methodTable[intTable[2]] = stringTable[intTable[30]];
      methodTable[intTable[11]] = stringTable[intTable[33]];
      methodTable[intTable[18]] = stringTable[intTable[34]];
      methodTable[intTable[14]] = stringTable[intTable[35]];
      methodTable[intTable[28]] = stringTable[intTable[25]];
      methodTable[intTable[13]] = stringTable[intTable[36]];
      methodTable[intTable[34]] = stringTable[intTable[37]];
      methodTable[intTable[12]] = stringTable[intTable[38]];
      methodTable[intTable[3]] = stringTable[intTable[39]];
      methodTable[intTable[20]] = stringTable[intTable[40]];
      methodTable[intTable[35]] = stringTable[intTable[41]];
      methodTable[intTable[32]] = stringTable[intTable[42]];
      methodTable[intTable[7]] = stringTable[intTable[43]];
      methodTable[intTable[24]] = stringTable[intTable[44]];
      methodTable[intTable[27]] = stringTable[intTable[45]];
      methodTable[intTable[10]] = stringTable[intTable[46]];
      methodTable[intTable[6]] = stringTable[intTable[47]];
      methodTable[intTable[17]] = stringTable[intTable[48]];
      methodTable[intTable[31]] = stringTable[intTable[49]];
      methodTable[intTable[9]] = stringTable[intTable[50]];
      methodTable[intTable[33]] = stringTable[intTable[51]];
      methodTable[intTable[1]] = stringTable[intTable[52]];
      methodTable[intTable[4]] = stringTable[intTable[53]];
      methodTable[intTable[16]] = stringTable[intTable[54]];
      methodTable[intTable[5]] = stringTable[intTable[55]];
      methodTable[intTable[29]] = stringTable[intTable[56]];
      // Four slots from intTable[8]; the subscripts below resolve to 3, 2, 0 and 1, giving int,
      // String, BasicValue and Object.
      classTable = new Class[intTable[8]];
      classTable[intTable[6]] = int.class;
      classTable[intTable[3]] = String.class;
      classTable[intTable[1]] = BasicValue.class;
      classTable[intTable[2]] = Object.class;
   }

   private static void initEncodedParts() {
      // The encoded string parts are carried in the source file name.
      String fileName = new Exception().getStackTrace()[intTable[1]].getFileName();
      // The start offset adds intTable[2], which is 1, to the opening marker's position.
      // initStringTable reads items 0 to 37 of the resulting array, each exactly once, so the
      // split must yield at least 38 items or an ArrayIndexOutOfBoundsException fails class
      // initialization.
      encodedParts = fileName.substring(fileName.indexOf("") + intTable[2], fileName.lastIndexOf("")).split("");
   }

   private static boolean isNull(Object object) {
      return object == null;
   }

   /**
    * Chooses a value from the int that opcodeOf reads from the node. Values 2 to 8, 9 and 10, 11
    * to 13, 14 and 15, and 16 and 17 each go to one no-argument factory, while 1, 18, 178 and 187
    * first build a Type and pass it with this interpreter. Any other int throws Error with
    * stringTable[8] as message.
    */
   public BasicValue newOperation_2(AbstractInsnNode insn) throws AnalyzerException {
      switch (opcodeOf(insn)) {
         case 1:
            // Case 1 always parses the same text, stringTable[1], so every node with this int gets
            // a value built from the same Type.
            return newNullValue(this, parseObjectType(stringTable[intTable[2]]));
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
            return newIntConstantValue();
         case 9:
         case 10:
            return newLongConstantValue();
         case 11:
         case 12:
         case 13:
            return newFloatConstantValue();
         case 14:
         case 15:
            return newDoubleConstantValue();
         case 16:
         case 17:
            return newPushValue();
         case 18:
            // The constant's class is tested in a fixed order: Integer, Float, Long, Double,
            // String, Type, Handle. Each instanceof becomes 1 or 0 and goes through isNonZero, and
            // the first match returns. A null constant fails every test and reaches the
            // IllegalArgumentException at the end of the chain.
            Object constant = ldcConstant((LdcInsnNode)insn);
            if (isNonZero(constant instanceof Integer ? 1 : 0)) {
               return newLdcIntValue();
            } else if (isNonZero(constant instanceof Float ? 1 : 0)) {
               return newLdcFloatValue();
            } else if (isNonZero(constant instanceof Long ? 1 : 0)) {
               return newLdcLongValue();
            } else if (isNonZero(constant instanceof Double ? 1 : 0)) {
               return newLdcDoubleValue();
            } else if (isNonZero(constant instanceof String ? 1 : 0)) {
               // String constants all share one Type, parsed from stringTable[2], regardless of
               // the string's content.
               return newLdcStringValue(this, parseStringLdcType(stringTable[intTable[3]]));
            } else if (isNonZero(constant instanceof Type ? 1 : 0)) {
               int sort = sortOf((Type)constant);
               // The sort picks the branch: 9 or 10 goes to newLdcArrayValue with stringTable[3],
               // 11 goes to newLdcObjectValue with stringTable[4], anything else throws. Trace:
               // sort 10 makes notEqual(10, 10) false, so the outer else runs; sort 11 passes both
               // outer tests and then matches intTable[7], which is 11; sort 5 reaches the throw.
               if (notEqual(sort, intTable[4]) && !equal(sort, intTable[5])) {
                  if (equal(sort, intTable[7])) {
                     return newLdcObjectValue(this, parseLdcObjectType(stringTable[intTable[8]]));
                  } else {
                     // The message is stringTable[5] followed by the constant, built by three
                     // linked calls that run innermost first: appendString, then appendObject,
                     // then builderToString.
                     throw new IllegalArgumentException(
                        builderToString(appendObject(appendString(new StringBuilder(), stringTable[intTable[9]]), constant))
                     );
                  }
               } else {
                  return newLdcArrayValue(this, parseArrayType(stringTable[intTable[6]]));
               }
            } else if (isNonZero(constant instanceof Handle ? 1 : 0)) {
               // Handle constants share one Type parsed from stringTable[6], independent of the
               // handle itself.
               return newHandleValue(this, parseHandleType(stringTable[intTable[10]]));
            } else {
               // Reached for a constant of any class not tested above, null included; the message
               // is stringTable[7] followed by the constant, built through the second set of
               // builder wrappers.
               throw new IllegalArgumentException(builderToString2(appendObject2(appendString2(new StringBuilder(), stringTable[intTable[11]]), constant)));
            }
         // Every branch of case 18 returns or throws, so control never falls through into this
         // case.
         case 168:
            return newJsrValue();
         case 178:
            // The node must be a FieldInsnNode; otherwise the cast throws ClassCastException
            // before any linking happens for this case.
            return newFieldValue(this, parseFieldType(fieldDescOf((FieldInsnNode)insn)));
         case 187:
            // Case 187 follows the same three steps: typeInsnDesc reads the node's text,
            // parseTypeInsnType turns it into a Type, and newTypeInsnValue builds the result with
            // this interpreter.
            return newTypeInsnValue(this, parseTypeInsnType(typeInsnDesc((TypeInsnNode)insn)));
         default:
            // Error is unchecked and not an AnalyzerException, so callers that catch only
            // AnalyzerException let it propagate.
            throw new Error(stringTable[intTable[12]]);
      }
   }

   /**
    * Picks a value from the int that opcodeOf2 reads from the node; the incoming value is never
    * read, so the result depends on the node alone. Groups of ints map to one factory each,
    * several groups return null, and 188 nests a second switch on the node's int operand.
    */
   public BasicValue unaryOperation(AbstractInsnNode insn, BasicValue value) throws AnalyzerException {
      switch (opcodeOf2(insn)) {
         case 116:
         case 132:
         case 136:
         case 139:
         case 142:
         case 145:
         case 146:
         case 147:
            // Eight ints share this factory, so all of them yield whatever the single target in
            // cell 37 returns.
            return newUnaryIntValue();
         case 117:
         case 133:
         case 140:
         case 143:
            return newUnaryLongValue();
         case 118:
         case 134:
         case 137:
         case 144:
            return newUnaryFloatValue();
         case 119:
         case 135:
         case 138:
         case 141:
            return newUnaryDoubleValue();
         case 153:
         case 154:
         case 155:
         case 156:
         case 157:
         case 158:
         case 170:
         case 171:
         case 172:
         case 173:
         case 174:
         case 175:
         case 176:
         case 179:
            // These 14 ints, and also 191, 194, 195, 198 and 199 below, return null instead of a
            // value.
            return null;
         case 180:
            // The node must be a FieldInsnNode; its text is read through getFieldDesc, parsed, and
            // passed with this interpreter to the factory in cell 41.
            return newGetFieldValue(this, parseGetFieldType(getFieldDesc((FieldInsnNode)insn)));
         case 188:
            // The inner switch uses the int from newArrayTypeCode. Operands 4 to 11 each parse a
            // fixed stringTable slot, 9, 10, 14, 15, 11, 12, 13 and 16 in that order. Trace:
            // operand 8 parses stringTable[intTable[7]], which is slot 11, and builds the value
            // through the byte-array pair.
            switch (newArrayTypeCode((IntInsnNode)insn)) {
               case 4:
                  return newBooleanArrayValue(this, parseBooleanArrayType(stringTable[intTable[5]]));
               case 5:
                  return newCharArrayValue(this, parseCharArrayType(stringTable[intTable[4]]));
               case 6:
                  return newFloatArrayValue(this, parseFloatArrayType(stringTable[intTable[15]]));
               case 7:
                  return newDoubleArrayValue(this, parseDoubleArrayType(stringTable[intTable[16]]));
               case 8:
                  return newByteArrayValue(this, parseByteArrayType(stringTable[intTable[7]]));
               case 9:
                  return newShortArrayValue(this, parseShortArrayType(stringTable[intTable[13]]));
               case 10:
                  return newIntArrayValue(this, parseIntArrayType(stringTable[intTable[14]]));
               case 11:
                  return newLongArrayValue(this, parseLongArrayType(stringTable[intTable[17]]));
               default:
                  // Unlike the outer default this throws the checked AnalyzerException tied to the
                  // node, with stringTable[17] as message.
                  throw new AnalyzerException(insn, stringTable[intTable[18]]);
            }
         case 189:
            // Case 189 builds its type text as stringTable[18] followed by the Type parsed from
            // the node's own text, then parses the combined text again. Java evaluates the
            // arguments of appendObject3 left to right, so the prefix is appended before the
            // node's text is parsed.
            String elementDesc = typeInsnDesc2((TypeInsnNode)insn);
            return newArrayObjectValue(this, parseArrayObjectType(builderToString3(appendObject3(appendString3(new StringBuilder(), stringTable[intTable[19]]), parseArrayObjectDescType(elementDesc)))));
         case 190:
            return newArrayLengthValue();
         case 191:
            return null;
         case 192:
            String castDesc = typeInsnDesc3((TypeInsnNode)insn);
            // The result follows the node's text, not the incoming value, so the same node always
            // yields the same Type.
            return newCheckcastValue(this, parseCheckcastType(castDesc));
         case 193:
            return newInstanceOfValue();
         case 194:
         case 195:
         case 198:
         case 199:
            return null;
         default:
            // Any other int throws Error with stringTable[19] as message.
            throw new Error(stringTable[intTable[20]]);
      }
   }

   /**
    * Does not branch itself: the type, null included, is passed unchanged with this interpreter to
    * the target linked in cell 73.
    */
   @Override
   public Value newValue(Type type) {
      return newValueOfType(this, type);
   }

   /**
    * Ignores the value list and decides on the node's int alone. 197 (intTable[22]) reads the node
    * as a MultiANewArrayInsnNode, 186 (intTable[23]) as an InvokeDynamicInsnNode, and any other
    * int as a MethodInsnNode, so a node of another class throws ClassCastException in the last
    * branch.
    */
   public BasicValue naryOperation_2(AbstractInsnNode insn, List<? extends BasicValue> values) throws AnalyzerException {
      int opcode = opcodeOf3(insn);
      if (equal(opcode, intTable[22])) {
         return newMultiArrayValue(this, parseMultiArrayType(multiArrayDesc((MultiANewArrayInsnNode)insn)));
      } else {
         return equal(opcode, intTable[23])
            ? newInvokeDynamicValue(this, parseInvokeDynamicType(invokeDynamicDesc((InvokeDynamicInsnNode)insn)))
            : newInvokeValue(this, parseInvokeType(methodInsnDesc((MethodInsnNode)insn)));
      }
   }

   /**
    * Returns null for every input.
    */
   public BasicValue ternaryOperation(AbstractInsnNode insn, BasicValue value1, BasicValue value2, BasicValue value3) throws AnalyzerException {
      return null;
   }

   /**
    * The three Value arguments are cast to BasicValue first, so any other Value implementation
    * throws ClassCastException here before linking.
    */
   @Override
   public Value ternaryOperation(AbstractInsnNode node, Value value, Value value1, Value value2) throws AnalyzerException {
      return ternaryOperationImpl(this, node, (BasicValue)value, (BasicValue)value1, (BasicValue)value2);
   }

   /**
    * Returns the incoming value itself, so the result is the same object as the source.
    */
   public BasicValue copyOperation(AbstractInsnNode insn, BasicValue value) throws AnalyzerException {
      return value;
   }

   @Override
   public Value copyOperation(AbstractInsnNode node, Value value) throws AnalyzerException {
      // Sends this interpreter, the node and the cast value to the target in cell 85.
      return copyOperationImpl(this, node, (BasicValue)value);
   }

   @Override
   public Value naryOperation(AbstractInsnNode node, List list) throws AnalyzerException {
      // The raw List is passed as is to cell 86; no element is cast or checked here.
      return naryOperationImpl(this, node, list);
   }

   /**
    * Chooses the result from the int opcodeOf4 reads from the node and ignores both incoming
    * values. Fifteen ints give newIntBinaryValue, twelve give newLongBinaryValue, six each give
    * the float and double factories, 50 alone gives newAaloadValue, 148 to 152 give
    * newIntBinaryValue2, and 159 to 166 plus 181 return null.
    */
   public BasicValue binaryOperation(AbstractInsnNode insn, BasicValue value1, BasicValue value2) throws AnalyzerException {
      switch (opcodeOf4(insn)) {
         case 46:
         case 51:
         case 52:
         case 53:
         case 96:
         case 100:
         case 104:
         case 108:
         case 112:
         case 120:
         case 122:
         case 124:
         case 126:
         case 128:
         case 130:
            return newIntBinaryValue();
         case 47:
         case 97:
         case 101:
         case 105:
         case 109:
         case 113:
         case 121:
         case 123:
         case 125:
         case 127:
         case 129:
         case 131:
            return newLongBinaryValue();
         case 48:
         case 98:
         case 102:
         case 106:
         case 110:
         case 114:
            return newFloatBinaryValue();
         case 49:
         case 99:
         case 103:
         case 107:
         case 111:
         case 115:
            return newDoubleBinaryValue();
         case 50:
            return newAaloadValue();
         case 148:
         case 149:
         case 150:
         case 151:
         case 152:
            return newIntBinaryValue2();
         case 159:
         case 160:
         case 161:
         case 162:
         case 163:
         case 164:
         case 165:
         case 166:
         case 181:
            return null;
         default:
            // Any other int throws Error with stringTable[20] as message.
            throw new Error(stringTable[intTable[21]]);
      }
   }

   /**
    * Does nothing for every input.
    */
   public void returnOperation(AbstractInsnNode insn, BasicValue value, BasicValue expected) throws AnalyzerException {
   }

   @Override
   public void returnOperation(AbstractInsnNode node, Value value, Value value1) throws AnalyzerException {
      // Linked through cell 84, whose call type returns void, so nothing comes back to the caller.
      returnOperationImpl(this, node, (BasicValue)value, (BasicValue)value1);
   }

   /**
    * Keeps v when equalsValues reports v and w equal, otherwise returns the value from
    * newUninitializedValue. isZero(b ? 1 : 0) is true exactly when b is false, so the first branch
    * is the unequal case. Equality is decided by the target in cell 95.
    */
   public BasicValue merge(BasicValue v, BasicValue w) {
      if (isZero(equalsValues(v, w) ? 1 : 0)) {
         return newUninitializedValue();
      } else {
         return v;
      }
   }

   @Override
   public Value merge(Value value, Value value1) {
      // Both arguments are cast to BasicValue before the linked call in cell 94, so a foreign
      // Value implementation throws ClassCastException.
      return mergeValues(this, (BasicValue)value, (BasicValue)value1);
   }

   /**
    * Lets a subclass choose the api number handed to Interpreter.
    */
   protected BasicInterpreter(int api) {
      super(api);
   }

   public BasicInterpreter() {
      // Passes intTable[0], 327680, as the api number.
      super(intTable[0]);
   }

   /**
    * Maps a Type to a value. A null type goes to newUninitializedValue2; otherwise typeSortOf
    * picks the factory: 0 yields null, 1 to 5 newIntValue, 6 newFloatValue, 7 newLongValue, 8
    * newDoubleValue, 9 and 10 newObjectValueType, and any other sort throws Error with
    * stringTable[0]. Trace: sort 3 falls through cases 1 to 5 and returns newIntValue().
    */
   public BasicValue newValue_2(Type type) {
      if (isNull(type)) {
         return newUninitializedValue2();
      } else {
         switch (typeSortOf(type)) {
            case 0:
               return null;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
               return newIntValue();
            case 6:
               return newFloatValue();
            case 7:
               return newLongValue();
            case 8:
               return newDoubleValue();
            case 9:
            case 10:
               return newObjectValueType();
            default:
               throw new Error(stringTable[intTable[1]]);
         }
      }
   }

   @Override
   public Value unaryOperation(AbstractInsnNode node, Value value) throws AnalyzerException {
      // Casts the value to BasicValue and routes through cell 105 with this interpreter and the
      // node.
      return unaryOperationImpl(this, node, (BasicValue)value);
   }

   @Override
   public Value newOperation(AbstractInsnNode node) throws AnalyzerException {
      // Routes through cell 106 with this interpreter and the node; no branching happens here.
      return newOperationImpl(this, node);
   }

   @Override
   public Value binaryOperation(AbstractInsnNode node, Value value, Value value1) throws AnalyzerException {
      // Casts both values to BasicValue and routes through cell 107.
      return binaryOperationImpl(this, node, (BasicValue)value, (BasicValue)value1);
   }

   /**
    * Decodes the Base64 text, reads the bytes as UTF-8, then XORs each char with the key char at
    * the same position modulo the key length, cycling the key. Trace: with a two-char key, chars
    * 0, 1 and 2 use key chars 0, 1 and 0; char 0x41 against key char 0x03 gives 0x42. Malformed
    * Base64 throws IllegalArgumentException, which this method does not catch.
    */
   private static String xorDecode(String encoded, String key) {
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // keyIndex advances together with i, so char i is paired with key char i % key length. A key
      // with no chars makes that modulo throw ArithmeticException as soon as there is a char to
      // process; empty decoded text skips the loop and returns an empty string.
      int keyIndex = intTable[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int i = intTable[1];

      while (lessThan(i, length)) {
         char c = chars[i];
         builder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
         i++;
      }

      return String.valueOf(builder);
   }

   /**
    * Hashes the UTF-8 key text with a MessageDigest and keeps the first 8 bytes (intTable[12]) as
    * the DES key; Arrays.copyOf truncates a longer digest and zero-pads a shorter one. The
    * Base64-decoded text is then decrypted and read as UTF-8. Mode intTable[3] is 2, the value of
    * Cipher.DECRYPT_MODE.
    */
   private static String desDecrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(
            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intTable[12]), "DES"
         );
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(intTable[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Same flow as desDecrypt except that the whole digest becomes the key and the cipher and key
    * algorithm names come from the literals given; mode 2 again selects decryption. Any exception
    * is printed and gives null.
    */
   private static String keyedDecrypt(String encoded, String key) {
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(intTable[3], keySpec);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean notEqual(int i, int i1) {
      return i != i1;
   }

   /**
    * Resolves a call site for a wrapper. The name argument is parsed as a methodTable index, the
    * entry is split on stringTable[21], parts[0] is loaded as the owner class and parts[1] is the
    * member name. The requested type is not read here; Linkage.site compares it with the handle's
    * type afterwards.
    */
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String index, MethodType type)
         throws NoSuchMethodException, IllegalAccessException {
      try {
         String[] parts = methodTable[Integer.parseInt(index)].split(stringTable[intTable[24]]);
         // Class.forName with one argument uses the loader of the calling class, which is this
         // class's loader.
         Class<?> owner = Class.forName(parts[intTable[1]]);
         String name = parts[intTable[2]];
         MethodHandle handle = null;
         // The length of the fourth part selects the kind of member handle.
         int kind = parts[intTable[6]].length();
         // Kinds 0 to 2 are methods whose descriptor is parts[2], resolved with this class's
         // loader. Kind 2 gives findVirtual, whose handle takes the receiver as its first
         // parameter; kinds 0 and 1 give findStatic.
         if (lessOrEqual(kind, intTable[3])) {
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[intTable[3]], BasicInterpreter.class.getClassLoader());
            if (equal(kind, intTable[3])) {
               handle = lookup.findVirtual(owner, name, methodType);
            } else {
               handle = lookup.findStatic(owner, name, methodType);
            }
         } else {
            // Kinds above 2 are fields: parts[2] is a classTable index for the field type, and
            // kind 3 gives an instance getter, 4 a static getter, 5 an instance setter, any longer
            // kind a static setter. Trace: a fourth part of length 4 with parts[2] equal to "3"
            // yields findStaticGetter for an int field.
            Class fieldType = classTable[Integer.parseInt(parts[intTable[3]])];
            if (equal(kind, intTable[6])) {
               handle = lookup.findGetter(owner, name, fieldType);
            } else if (equal(kind, intTable[8])) {
               handle = lookup.findStaticGetter(owner, name, fieldType);
            } else if (equal(kind, intTable[9])) {
               handle = lookup.findSetter(owner, name, fieldType);
            } else {
               handle = lookup.findStaticSetter(owner, name, fieldType);
            }
         }
         // A ConstantCallSite fixes its target permanently, so each cell keeps the first handle
         // resolved for it.
         return new ConstantCallSite(handle);
      } catch (Exception e) {
         // Any failure is printed and null returned; Linkage.site then rejects the null as not a
         // CallSite and throws BootstrapMethodError, which the calling wrapper caches in its cell.
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Reads an int from the node through cell 0 with call type (AbstractInsnNode)int;
    * newOperation_2 switches on the result. The wrappers below repeat this shape, each with its
    * own cell number and call type.
    */
   private static int opcodeOf(AbstractInsnNode insn) {
      Linkage linked = Linkage.cells.get(0);
      // A null cell means nothing has been stored yet; otherwise the stored Linkage, successful or
      // failed, is reused without linking again.
      if (linked == null) {
         try {
            // Linkage.site calls the bootstrap handle with this class's lookup, the name string
            // and the required type, and checks that the returned site's target type equals that
            // type, so the invokeExact below cannot meet a type mismatch.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnIntType()), null);
         } catch (LinkageError error) {
            // A LinkageError from linking is stored in the cell, so every later call rethrows the
            // same error instead of retrying.
            linked = Linkage.keep(0, null, error);
         }
      }

      try {
         // linked.get() throws a stored error inside this try. invokeExact needs the cast result
         // type to match the site type exactly, which is why the result is cast straight to int.
         return (int)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         // pass rethrows the original Throwable unchanged, checked exceptions included, without
         // wrapping it.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Finds the static bootstrap method of this class with the type from bootstrapType and caches
    * the handle in cell 1, so every other wrapper shares one handle.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(BasicInterpreter.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective failures are turned into the matching LinkageError by failure before
            // being stored, so this cell only ever holds a handle or a LinkageError.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      // If cell 1 holds an error, get throws it here; the calling wrapper's own linking attempt
      // then fails with it and caches that error in its own cell too.
      return (MethodHandle)linked.get();
   }

   /**
    * The type bootstrap must have: Lookup, String and MethodType in, CallSite out.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * Call type for cells 0, 36, 74 and 87: one AbstractInsnNode in, int out.
    */
   private static MethodType insnIntType() {
      Class<?>[] parameters = new Class[]{AbstractInsnNode.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Cell 2, used only by case 1 of newOperation_2; takes this interpreter and the Type parsed
    * from stringTable[1].
    */
   private static BasicValue newNullValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Call type shared by the 22 wrappers that take this interpreter and a Type and return a
    * BasicValue; Linkage.site requires the target's type to equal it exactly.
    */
   private static MethodType interpreterTypeValueType() {
      Class<?>[] parameters = new Class[]{BasicInterpreter.class, Type.class};
      return MethodType.methodType(BasicValue.class, parameters);
   }

   /**
    * Cell 3; turns text into a Type, always stringTable[1] in the shown calls.
    */
   private static Type parseObjectType(String desc) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One String in, Type out; shared by the 22 parse wrappers, each linked in its own cell.
    */
   private static MethodType stringTypeType() {
      Class<?>[] parameters = new Class[]{String.class};
      return MethodType.methodType(Type.class, parameters);
   }

   /**
    * Cell 4, no arguments; newOperation_2 returns its result for each of the seven ints 2 to 8, so
    * those nodes all get whatever this one target gives.
    */
   private static BasicValue newIntConstantValue() {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * No parameters, BasicValue out; used by every factory wrapper that needs no input, such as
    * cells 4 to 8.
    */
   private static MethodType noArgValueType() {
      Class<?>[] parameters = new Class[]{};
      return MethodType.methodType(BasicValue.class, parameters);
   }

   /**
    * Cell 5; newOperation_2 uses it for ints 9 and 10.
    */
   private static BasicValue newLongConstantValue() {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 6; newOperation_2 uses it for ints 11 to 13.
    */
   private static BasicValue newFloatConstantValue() {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 7; newOperation_2 uses it for ints 14 and 15.
    */
   private static BasicValue newDoubleConstantValue() {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 8; newOperation_2 uses it for ints 16 and 17.
    */
   private static BasicValue newPushValue() {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 9; reads the constant held by an LdcInsnNode. newOperation_2 then tests the result's
    * class, so the class, not the value, selects the branch.
    */
   private static Object ldcConstant(LdcInsnNode insn) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ldcObjectType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One LdcInsnNode in, Object out; the result must be declared Object for invokeExact to accept
    * the cast in ldcConstant.
    */
   private static MethodType ldcObjectType() {
      Class<?>[] parameters = new Class[]{LdcInsnNode.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Cell 10; the result for Integer constants in case 18.
    */
   private static BasicValue newLdcIntValue() {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 11; the result for Float constants in case 18.
    */
   private static BasicValue newLdcFloatValue() {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 12; the result for Long constants in case 18.
    */
   private static BasicValue newLdcLongValue() {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 13; the result for Double constants in case 18.
    */
   private static BasicValue newLdcDoubleValue() {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 14; builds the value for String constants from this interpreter and the Type parsed from
    * stringTable[2].
    */
   private static BasicValue newLdcStringValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 15; parses stringTable[2] for the String branch.
    */
   private static Type parseStringLdcType(String desc) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 16; returns an int for a Type, which newOperation_2 compares with 9, 10 and 11.
    * typeSortOf in cell 99 has the same call type but is linked separately.
    */
   private static int sortOf(Type type) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One Type in, int out; used by cells 16 and 99.
    */
   private static MethodType typeIntType() {
      Class<?>[] parameters = new Class[]{Type.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Cell 17; builds the value for a Type constant whose sort is 11.
    */
   private static BasicValue newLdcObjectValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 18; parses stringTable[4] for the sort-11 branch.
    */
   private static Type parseLdcObjectType(String desc) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 19; last step of the first ldc error message. Cells 26 and 64 do the same job for the
    * other two message builders, each linked separately.
    */
   private static String builderToString(StringBuilder builder) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One StringBuilder in, String out; used by cells 19, 26 and 64.
    */
   private static MethodType builderStringType() {
      Class<?>[] parameters = new Class[]{StringBuilder.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 20; appends the constant after the prefix and returns the builder, so the calls can be
    * nested in one expression.
    */
   private static StringBuilder appendObject(StringBuilder builder, Object value) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * StringBuilder and Object in, StringBuilder out; used by cells 20, 27 and 65.
    */
   private static MethodType builderObjectType() {
      Class<?>[] parameters = new Class[]{StringBuilder.class, Object.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   /**
    * Cell 21; appends stringTable[5] to a new builder as the first step of the first error
    * message.
    */
   private static StringBuilder appendString(StringBuilder builder, String text) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderStringAppendType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * StringBuilder and String in, StringBuilder out; used by cells 21, 28 and 66.
    */
   private static MethodType builderStringAppendType() {
      Class<?>[] parameters = new Class[]{StringBuilder.class, String.class};
      return MethodType.methodType(StringBuilder.class, parameters);
   }

   /**
    * Cell 22; builds the value for a Type constant whose sort is 9 or 10.
    */
   private static BasicValue newLdcArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 23; parses stringTable[3] for the sort 9 and 10 branch.
    */
   private static Type parseArrayType(String desc) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 24; builds the value for Handle constants.
    */
   private static BasicValue newHandleValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 25; parses stringTable[6] for the Handle branch.
    */
   private static Type parseHandleType(String desc) {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 26; finishes the message for constants of an untested class.
    */
   private static String builderToString2(StringBuilder builder) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 27; appends the constant, possibly null, to the second error message.
    */
   private static StringBuilder appendObject2(StringBuilder builder, Object value) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 28; appends stringTable[7] as the prefix of the second error message.
    */
   private static StringBuilder appendString2(StringBuilder builder, String text) {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderStringAppendType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 29; the result for int 168 in newOperation_2.
    */
   private static BasicValue newJsrValue() {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 30; builds the result for int 178 from the Type of the node's field text.
    */
   private static BasicValue newFieldValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 31; parses the text read by fieldDescOf.
    */
   private static Type parseFieldType(String desc) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 32; reads text from a FieldInsnNode for int 178. getFieldDesc in cell 43 has the same
    * call type and serves int 180 in unaryOperation.
    */
   private static String fieldDescOf(FieldInsnNode insn) {
      Linkage linked = Linkage.cells.get(32);
      if (linked == null) {
         try {
            linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldInsnStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(32, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One FieldInsnNode in, String out; used by cells 32 and 43.
    */
   private static MethodType fieldInsnStringType() {
      Class<?>[] parameters = new Class[]{FieldInsnNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 33; builds the result for int 187 in newOperation_2.
    */
   private static BasicValue newTypeInsnValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(33);
      if (linked == null) {
         try {
            linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(33, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 34; parses the text read by typeInsnDesc.
    */
   private static Type parseTypeInsnType(String desc) {
      Linkage linked = Linkage.cells.get(34);
      if (linked == null) {
         try {
            linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(34, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 35; reads text from a TypeInsnNode for int 187. typeInsnDesc2 (cell 61) and
    * typeInsnDesc3 (cell 69) share this call type but link separately.
    */
   private static String typeInsnDesc(TypeInsnNode insn) {
      Linkage linked = Linkage.cells.get(35);
      if (linked == null) {
         try {
            linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInsnStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(35, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One TypeInsnNode in, String out; used by cells 35, 61 and 69.
    */
   private static MethodType typeInsnStringType() {
      Class<?>[] parameters = new Class[]{TypeInsnNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static boolean equal(int i, int i1) {
      return i == i1;
   }

   /**
    * Cell 36; reads the int that unaryOperation switches on.
    */
   private static int opcodeOf2(AbstractInsnNode insn) {
      Linkage linked = Linkage.cells.get(36);
      if (linked == null) {
         try {
            linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(36, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 37; shared result for the eight ints 116, 132, 136, 139, 142, 145, 146 and 147 in
    * unaryOperation.
    */
   private static BasicValue newUnaryIntValue() {
      Linkage linked = Linkage.cells.get(37);
      if (linked == null) {
         try {
            linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(37, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 38; result for ints 117, 133, 140 and 143 in unaryOperation.
    */
   private static BasicValue newUnaryLongValue() {
      Linkage linked = Linkage.cells.get(38);
      if (linked == null) {
         try {
            linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(38, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 39; result for ints 118, 134, 137 and 144 in unaryOperation.
    */
   private static BasicValue newUnaryFloatValue() {
      Linkage linked = Linkage.cells.get(39);
      if (linked == null) {
         try {
            linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(39, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 40; result for ints 119, 135, 138 and 141 in unaryOperation.
    */
   private static BasicValue newUnaryDoubleValue() {
      Linkage linked = Linkage.cells.get(40);
      if (linked == null) {
         try {
            linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(40, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 41; builds the result for int 180 from the parsed field text.
    */
   private static BasicValue newGetFieldValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(41);
      if (linked == null) {
         try {
            linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(41, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 42; parses the text read by getFieldDesc.
    */
   private static Type parseGetFieldType(String desc) {
      Linkage linked = Linkage.cells.get(42);
      if (linked == null) {
         try {
            linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(42, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 43; reads field text from the node for int 180.
    */
   private static String getFieldDesc(FieldInsnNode insn) {
      Linkage linked = Linkage.cells.get(43);
      if (linked == null) {
         try {
            linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldInsnStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(43, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 44; reads the int operand of an IntInsnNode for the inner switch under 188, where only 4
    * to 11 are accepted.
    */
   private static int newArrayTypeCode(IntInsnNode insn) {
      Linkage linked = Linkage.cells.get(44);
      if (linked == null) {
         try {
            linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intInsnIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(44, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One IntInsnNode in, int out; used only by cell 44.
    */
   private static MethodType intInsnIntType() {
      Class<?>[] parameters = new Class[]{IntInsnNode.class};
      return MethodType.methodType(int.class, parameters);
   }

   /**
    * Cell 45, paired with parseBooleanArrayType in cell 46; serves inner operand 4.
    */
   private static BasicValue newBooleanArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(45);
      if (linked == null) {
         try {
            linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(45, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 46; parses stringTable[9] for operand 4.
    */
   private static Type parseBooleanArrayType(String desc) {
      Linkage linked = Linkage.cells.get(46);
      if (linked == null) {
         try {
            linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(46, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 47, paired with parseCharArrayType in cell 48; serves inner operand 5.
    */
   private static BasicValue newCharArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(47);
      if (linked == null) {
         try {
            linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(47, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 48; parses stringTable[10] for operand 5.
    */
   private static Type parseCharArrayType(String desc) {
      Linkage linked = Linkage.cells.get(48);
      if (linked == null) {
         try {
            linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(48, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 49, paired with parseFloatArrayType in cell 50; serves inner operand 6.
    */
   private static BasicValue newFloatArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(49);
      if (linked == null) {
         try {
            linked = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(49, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 50; parses stringTable[14] for operand 6.
    */
   private static Type parseFloatArrayType(String desc) {
      Linkage linked = Linkage.cells.get(50);
      if (linked == null) {
         try {
            linked = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(50, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 51, paired with parseDoubleArrayType in cell 52; serves inner operand 7.
    */
   private static BasicValue newDoubleArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(51);
      if (linked == null) {
         try {
            linked = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(51, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 52; parses stringTable[15] for operand 7.
    */
   private static Type parseDoubleArrayType(String desc) {
      Linkage linked = Linkage.cells.get(52);
      if (linked == null) {
         try {
            linked = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(52, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 53, paired with parseByteArrayType in cell 54; serves inner operand 8.
    */
   private static BasicValue newByteArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(53);
      if (linked == null) {
         try {
            linked = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(53, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 54; parses stringTable[11] for operand 8.
    */
   private static Type parseByteArrayType(String desc) {
      Linkage linked = Linkage.cells.get(54);
      if (linked == null) {
         try {
            linked = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(54, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 55, paired with parseShortArrayType in cell 56; serves inner operand 9.
    */
   private static BasicValue newShortArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(55);
      if (linked == null) {
         try {
            linked = Linkage.keep(55, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(55, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 56; parses stringTable[12] for operand 9.
    */
   private static Type parseShortArrayType(String desc) {
      Linkage linked = Linkage.cells.get(56);
      if (linked == null) {
         try {
            linked = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(56, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 57, paired with parseIntArrayType in cell 58; serves inner operand 10.
    */
   private static BasicValue newIntArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(57);
      if (linked == null) {
         try {
            linked = Linkage.keep(57, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(57, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 58; parses stringTable[13] for operand 10.
    */
   private static Type parseIntArrayType(String desc) {
      Linkage linked = Linkage.cells.get(58);
      if (linked == null) {
         try {
            linked = Linkage.keep(58, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(58, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 59, paired with parseLongArrayType in cell 60; serves inner operand 11.
    */
   private static BasicValue newLongArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(59);
      if (linked == null) {
         try {
            linked = Linkage.keep(59, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(59, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 60; parses stringTable[16] for operand 11.
    */
   private static Type parseLongArrayType(String desc) {
      Linkage linked = Linkage.cells.get(60);
      if (linked == null) {
         try {
            linked = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(60, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 61; reads the node's own text for int 189, which is parsed before the prefix is joined
    * to it.
    */
   private static String typeInsnDesc2(TypeInsnNode insn) {
      Linkage linked = Linkage.cells.get(61);
      if (linked == null) {
         try {
            linked = Linkage.keep(61, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInsnStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(61, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 62; builds the int 189 result from the Type of the combined text.
    */
   private static BasicValue newArrayObjectValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(62);
      if (linked == null) {
         try {
            linked = Linkage.keep(62, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(62, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 63; parses the combined prefix-plus-Type text for int 189.
    */
   private static Type parseArrayObjectType(String desc) {
      Linkage linked = Linkage.cells.get(63);
      if (linked == null) {
         try {
            linked = Linkage.keep(63, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(63, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 64; turns the int 189 builder into the text that cell 63 parses.
    */
   private static String builderToString3(StringBuilder builder) {
      Linkage linked = Linkage.cells.get(64);
      if (linked == null) {
         try {
            linked = Linkage.keep(64, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(64, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 65; appends the Type parsed from the node's text as an Object after the prefix.
    */
   private static StringBuilder appendObject3(StringBuilder builder, Object value) {
      Linkage linked = Linkage.cells.get(65);
      if (linked == null) {
         try {
            linked = Linkage.keep(65, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderObjectType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(65, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 66; appends stringTable[18] as the prefix for int 189.
    */
   private static StringBuilder appendString3(StringBuilder builder, String text) {
      Linkage linked = Linkage.cells.get(66);
      if (linked == null) {
         try {
            linked = Linkage.keep(66, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderStringAppendType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(66, null, error);
         }
      }

      try {
         return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 67; parses the node's own text for int 189 before it is joined with the prefix.
    */
   private static Type parseArrayObjectDescType(String desc) {
      Linkage linked = Linkage.cells.get(67);
      if (linked == null) {
         try {
            linked = Linkage.keep(67, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(67, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 68; the result for int 190 in unaryOperation.
    */
   private static BasicValue newArrayLengthValue() {
      Linkage linked = Linkage.cells.get(68);
      if (linked == null) {
         try {
            linked = Linkage.keep(68, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(68, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 69; reads the node's text for int 192.
    */
   private static String typeInsnDesc3(TypeInsnNode insn) {
      Linkage linked = Linkage.cells.get(69);
      if (linked == null) {
         try {
            linked = Linkage.keep(69, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeInsnStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(69, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 70; builds the int 192 result from the Type of the node's text.
    */
   private static BasicValue newCheckcastValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(70);
      if (linked == null) {
         try {
            linked = Linkage.keep(70, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(70, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 71; parses the text read by typeInsnDesc3.
    */
   private static Type parseCheckcastType(String desc) {
      Linkage linked = Linkage.cells.get(71);
      if (linked == null) {
         try {
            linked = Linkage.keep(71, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(71, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 72; the result for int 193 in unaryOperation.
    */
   private static BasicValue newInstanceOfValue() {
      Linkage linked = Linkage.cells.get(72);
      if (linked == null) {
         try {
            linked = Linkage.keep(72, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(72, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 73; receives this interpreter and the Type from the public newValue override.
    */
   private static BasicValue newValueOfType(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(73);
      if (linked == null) {
         try {
            linked = Linkage.keep(73, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(73, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean lessThan(int i, int i1) {
      return i < i1;
   }

   /**
    * Cell 74; reads the int that naryOperation_2 compares with 197 and 186.
    */
   private static int opcodeOf3(AbstractInsnNode insn) {
      Linkage linked = Linkage.cells.get(74);
      if (linked == null) {
         try {
            linked = Linkage.keep(74, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(74, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 75; builds the result for int 197 from the parsed multi-array node text.
    */
   private static BasicValue newMultiArrayValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(75);
      if (linked == null) {
         try {
            linked = Linkage.keep(75, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(75, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 76; parses the text read by multiArrayDesc.
    */
   private static Type parseMultiArrayType(String desc) {
      Linkage linked = Linkage.cells.get(76);
      if (linked == null) {
         try {
            linked = Linkage.keep(76, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(76, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 77; reads text from a MultiANewArrayInsnNode.
    */
   private static String multiArrayDesc(MultiANewArrayInsnNode insn) {
      Linkage linked = Linkage.cells.get(77);
      if (linked == null) {
         try {
            linked = Linkage.keep(77, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", multiANewArrayStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(77, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One MultiANewArrayInsnNode in, String out; used only by cell 77.
    */
   private static MethodType multiANewArrayStringType() {
      Class<?>[] parameters = new Class[]{MultiANewArrayInsnNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 78; builds the result for int 186 from the parsed invoke-dynamic node text.
    */
   private static BasicValue newInvokeDynamicValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(78);
      if (linked == null) {
         try {
            linked = Linkage.keep(78, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(78, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 79; parses the text read by invokeDynamicDesc.
    */
   private static Type parseInvokeDynamicType(String desc) {
      Linkage linked = Linkage.cells.get(79);
      if (linked == null) {
         try {
            linked = Linkage.keep(79, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(79, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 80; reads text from an InvokeDynamicInsnNode.
    */
   private static String invokeDynamicDesc(InvokeDynamicInsnNode insn) {
      Linkage linked = Linkage.cells.get(80);
      if (linked == null) {
         try {
            linked = Linkage.keep(80, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", invokeDynamicStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(80, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One InvokeDynamicInsnNode in, String out; used only by cell 80.
    */
   private static MethodType invokeDynamicStringType() {
      Class<?>[] parameters = new Class[]{InvokeDynamicInsnNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 81; builds the result for every int other than 197 and 186 in naryOperation_2.
    */
   private static BasicValue newInvokeValue(BasicInterpreter interpreter, Type type) {
      Linkage linked = Linkage.cells.get(81);
      if (linked == null) {
         try {
            linked = Linkage.keep(81, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", interpreterTypeValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(81, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 82; parses the text read by methodInsnDesc.
    */
   private static Type parseInvokeType(String desc) {
      Linkage linked = Linkage.cells.get(82);
      if (linked == null) {
         try {
            linked = Linkage.keep(82, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringTypeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(82, null, error);
         }
      }

      try {
         return (Type)((CallSite)linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 83; reads text from a MethodInsnNode.
    */
   private static String methodInsnDesc(MethodInsnNode insn) {
      Linkage linked = Linkage.cells.get(83);
      if (linked == null) {
         try {
            linked = Linkage.keep(83, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodInsnStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(83, null, error);
         }
      }

      try {
         return (String)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * One MethodInsnNode in, String out; used only by cell 83.
    */
   private static MethodType methodInsnStringType() {
      Class<?>[] parameters = new Class[]{MethodInsnNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Cell 84; forwards this interpreter, the node and both values from the public returnOperation
    * override.
    */
   private static void returnOperationImpl(BasicInterpreter interpreter, AbstractInsnNode insn, BasicValue value, BasicValue expected) {
      Linkage linked = Linkage.cells.get(84);
      if (linked == null) {
         try {
            linked = Linkage.keep(84, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", returnOperationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(84, null, error);
         }
      }

      // With a void call type the invocation is a bare statement; adding a cast would change the
      // call type and make invokeExact throw WrongMethodTypeException.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(interpreter, insn, value, expected);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Interpreter, node and two values in, void out; used only by cell 84.
    */
   private static MethodType returnOperationType() {
      Class<?>[] parameters = new Class[]{BasicInterpreter.class, AbstractInsnNode.class, BasicValue.class, BasicValue.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Cell 85; forwards this interpreter, the node and the value from the public copyOperation
    * override.
    */
   private static BasicValue copyOperationImpl(BasicInterpreter interpreter, AbstractInsnNode insn, BasicValue value) {
      Linkage linked = Linkage.cells.get(85);
      if (linked == null) {
         try {
            linked = Linkage.keep(85, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", copyOperationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(85, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, insn, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Interpreter, node and one value in, BasicValue out; shared by cell 85 and cell 105 because
    * their parameters match.
    */
   private static MethodType copyOperationType() {
      Class<?>[] parameters = new Class[]{BasicInterpreter.class, AbstractInsnNode.class, BasicValue.class};
      return MethodType.methodType(BasicValue.class, parameters);
   }

   /**
    * Cell 86; forwards the raw list from the public naryOperation override.
    */
   private static BasicValue naryOperationImpl(BasicInterpreter interpreter, AbstractInsnNode insn, List values) {
      Linkage linked = Linkage.cells.get(86);
      if (linked == null) {
         try {
            linked = Linkage.keep(86, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", naryOperationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(86, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, insn, values);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Interpreter, node and List in, BasicValue out; the parameter is the raw List class, matching
    * the raw list naryOperationImpl passes.
    */
   private static MethodType naryOperationType() {
      Class<?>[] parameters = new Class[]{BasicInterpreter.class, AbstractInsnNode.class, List.class};
      return MethodType.methodType(BasicValue.class, parameters);
   }

   /**
    * Cell 87; reads the int that binaryOperation switches on.
    */
   private static int opcodeOf4(AbstractInsnNode insn) {
      Linkage linked = Linkage.cells.get(87);
      if (linked == null) {
         try {
            linked = Linkage.keep(87, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", insnIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(87, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 88; shared result for the fifteen ints of the first binaryOperation group.
    */
   private static BasicValue newIntBinaryValue() {
      Linkage linked = Linkage.cells.get(88);
      if (linked == null) {
         try {
            linked = Linkage.keep(88, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(88, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 89; shared result for the twelve ints of the second binaryOperation group.
    */
   private static BasicValue newLongBinaryValue() {
      Linkage linked = Linkage.cells.get(89);
      if (linked == null) {
         try {
            linked = Linkage.keep(89, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(89, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 90; result for ints 48, 98, 102, 106, 110 and 114.
    */
   private static BasicValue newFloatBinaryValue() {
      Linkage linked = Linkage.cells.get(90);
      if (linked == null) {
         try {
            linked = Linkage.keep(90, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(90, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 91; result for ints 49, 99, 103, 107, 111 and 115.
    */
   private static BasicValue newDoubleBinaryValue() {
      Linkage linked = Linkage.cells.get(91);
      if (linked == null) {
         try {
            linked = Linkage.keep(91, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(91, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 92; result for int 50 alone.
    */
   private static BasicValue newAaloadValue() {
      Linkage linked = Linkage.cells.get(92);
      if (linked == null) {
         try {
            linked = Linkage.keep(92, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(92, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 93; result for ints 148 to 152, linked separately from cell 88 although the call type is
    * the same.
    */
   private static BasicValue newIntBinaryValue2() {
      Linkage linked = Linkage.cells.get(93);
      if (linked == null) {
         try {
            linked = Linkage.keep(93, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(93, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 94; forwards this interpreter and both cast values from the public merge override.
    */
   private static BasicValue mergeValues(BasicInterpreter interpreter, BasicValue v, BasicValue w) {
      Linkage linked = Linkage.cells.get(94);
      if (linked == null) {
         try {
            linked = Linkage.keep(94, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mergeType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(94, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, v, w);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Interpreter and two values in, BasicValue out; used only by cell 94.
    */
   private static MethodType mergeType() {
      Class<?>[] parameters = new Class[]{BasicInterpreter.class, BasicValue.class, BasicValue.class};
      return MethodType.methodType(BasicValue.class, parameters);
   }

   /**
    * Called with b ? 1 : 0, so it returns b itself.
    */
   private static boolean isNonZero(int i) {
      return i != 0;
   }

   /**
    * Cell 95; the call type takes the second argument as Object, so the exact type is (BasicValue,
    * Object)boolean even though merge passes a BasicValue; the widening happens at the Java call
    * before invokeExact.
    */
   private static boolean equalsValues(BasicValue value, Object other) {
      Linkage linked = Linkage.cells.get(95);
      if (linked == null) {
         try {
            linked = Linkage.keep(95, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(95, null, error);
         }
      }

      try {
         return (boolean)((CallSite)linked.get()).getTarget().invokeExact(value, other);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType equalsType() {
      Class<?>[] parameters = new Class[]{BasicValue.class, Object.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * Cell 96; the value merge returns when its two inputs are not equal.
    */
   private static BasicValue newUninitializedValue() {
      Linkage linked = Linkage.cells.get(96);
      if (linked == null) {
         try {
            linked = Linkage.keep(96, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(96, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Called with b ? 1 : 0, so it is true exactly when b is false.
    */
   private static boolean isZero(int i) {
      return i == 0;
   }

   /**
    * Cell 97; forwards this interpreter, the node and the three cast values from the public
    * ternaryOperation override.
    */
   private static BasicValue ternaryOperationImpl(BasicInterpreter interpreter, AbstractInsnNode insn, BasicValue value1, BasicValue value2, BasicValue value3) {
      Linkage linked = Linkage.cells.get(97);
      if (linked == null) {
         try {
            linked = Linkage.keep(97, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ternaryOperationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(97, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, insn, value1, value2, value3);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Interpreter, node and three values in, BasicValue out; used only by cell 97.
    */
   private static MethodType ternaryOperationType() {
      Class<?>[] parameters = new Class[]{BasicInterpreter.class, AbstractInsnNode.class, BasicValue.class, BasicValue.class, BasicValue.class};
      return MethodType.methodType(BasicValue.class, parameters);
   }

   /**
    * Cell 98; the result newValue_2 gives for a null Type, linked separately from cell 96.
    */
   private static BasicValue newUninitializedValue2() {
      Linkage linked = Linkage.cells.get(98);
      if (linked == null) {
         try {
            linked = Linkage.keep(98, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(98, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 99; returns the sort int that newValue_2 switches on.
    */
   private static int typeSortOf(Type type) {
      Linkage linked = Linkage.cells.get(99);
      if (linked == null) {
         try {
            linked = Linkage.keep(99, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(99, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(type);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 100; the result for sorts 1 to 5 in newValue_2.
    */
   private static BasicValue newIntValue() {
      Linkage linked = Linkage.cells.get(100);
      if (linked == null) {
         try {
            linked = Linkage.keep(100, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(100, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 101; the result for sort 6 in newValue_2.
    */
   private static BasicValue newFloatValue() {
      Linkage linked = Linkage.cells.get(101);
      if (linked == null) {
         try {
            linked = Linkage.keep(101, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(101, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 102; the result for sort 7 in newValue_2.
    */
   private static BasicValue newLongValue() {
      Linkage linked = Linkage.cells.get(102);
      if (linked == null) {
         try {
            linked = Linkage.keep(102, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(102, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 103; the result for sort 8 in newValue_2.
    */
   private static BasicValue newDoubleValue() {
      Linkage linked = Linkage.cells.get(103);
      if (linked == null) {
         try {
            linked = Linkage.keep(103, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(103, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 104; the result for sorts 9 and 10 in newValue_2.
    */
   private static BasicValue newObjectValueType() {
      Linkage linked = Linkage.cells.get(104);
      if (linked == null) {
         try {
            linked = Linkage.keep(104, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgValueType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(104, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 105; forwards this interpreter, the node and the cast value from the public
    * unaryOperation override, reusing copyOperationType because the parameters match.
    */
   private static BasicValue unaryOperationImpl(BasicInterpreter interpreter, AbstractInsnNode insn, BasicValue value) {
      Linkage linked = Linkage.cells.get(105);
      if (linked == null) {
         try {
            linked = Linkage.keep(105, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", copyOperationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(105, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, insn, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static boolean lessOrEqual(int i, int i1) {
      return i <= i1;
   }

   /**
    * Cell 106; forwards this interpreter and the node from the public newOperation override.
    */
   private static BasicValue newOperationImpl(BasicInterpreter interpreter, AbstractInsnNode insn) {
      Linkage linked = Linkage.cells.get(106);
      if (linked == null) {
         try {
            linked = Linkage.keep(106, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", newOperationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(106, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, insn);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Interpreter and node in, BasicValue out; used only by cell 106.
    */
   private static MethodType newOperationType() {
      Class<?>[] parameters = new Class[]{BasicInterpreter.class, AbstractInsnNode.class};
      return MethodType.methodType(BasicValue.class, parameters);
   }

   /**
    * Interpreter, node and two values in, BasicValue out; used only by cell 107.
    */
   private static MethodType binaryOperationType() {
      Class<?>[] parameters = new Class[]{BasicInterpreter.class, AbstractInsnNode.class, BasicValue.class, BasicValue.class};
      return MethodType.methodType(BasicValue.class, parameters);
   }

   /**
    * Cell 107 is the highest cell number, which is why Linkage.cells has 108 slots.
    */
   private static BasicValue binaryOperationImpl(BasicInterpreter interpreter, AbstractInsnNode insn, BasicValue value1, BasicValue value2) {
      Linkage linked = Linkage.cells.get(107);
      if (linked == null) {
         try {
            linked = Linkage.keep(107, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", binaryOperationType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(107, null, error);
         }
      }

      try {
         return (BasicValue)((CallSite)linked.get()).getTarget().invokeExact(interpreter, insn, value1, value2);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Holds one linking outcome per cell: the resolved object (a CallSite, or in cell 1 the
    * bootstrap MethodHandle) or the LinkageError that linking raised. The wrappers always store
    * exactly one of the two and pass null for the other.
    */
   private static final class Linkage {
      /**
       * 108 slots, one per cell number 0 to 107. A new wrapper needs an unused number and a larger
       * array, otherwise get and compareAndSet throw IndexOutOfBoundsException.
       */
      static final AtomicReferenceArray<BasicInterpreter.Linkage> cells = new AtomicReferenceArray(108);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet stores only into an empty slot. When two threads link the same cell at once,
       * both may run bootstrap, but the first stored Linkage wins and both return it; a cached
       * error is never replaced by a later success.
       */
      static BasicInterpreter.Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new BasicInterpreter.Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Throws the same stored error object on every call, so repeated failures for one cell share
       * one stack trace.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * Calls bootstrap with the lookup, name and type spread as arguments, then checks that the
       * result is a CallSite and that its target type equals arguments[2]. Any Error, LinkageError
       * included, passes through unchanged; any other Throwable, including the two checks' own
       * exceptions, is wrapped in BootstrapMethodError so the wrapper's LinkageError catch stores
       * it.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object result = bootstrap.invokeWithArguments(arguments);
            if (!(result instanceof CallSite)) {
               throw new ClassCastException();
            }

            // Trace: a findVirtual handle on some owner class takes that class as its first
            // parameter, so if a wrapper asked for (AbstractInsnNode)int the types differ,
            // WrongMethodTypeException is thrown here and becomes a BootstrapMethodError.
            if (!((CallSite)result).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            }

            return result;
         } catch (Error x) {
            throw x;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            }

            return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
         } catch (Error x) {
            throw x;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      /**
       * Converts a reflective lookup failure into a LinkageError. A cause that already is one is
       * returned as is; otherwise NoSuchMethodException, NoSuchFieldException and
       * IllegalAccessException map to the matching Error and anything else to
       * IncompatibleClassChangeError, keeping the message. Trace: a NoSuchFieldException with no
       * cause becomes a NoSuchFieldError whose cause is that exception.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            // The three checks test separate exception classes, so at most one of them replaces
            // the default error.
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // Attaches the underlying cause when there is one, else the exception itself, so the
            // original failure stays reachable from the error.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * Throws its argument after an unchecked cast to T. With T inferred as RuntimeException at
       * each call, checked exceptions escape without being declared. It never returns normally;
       * the RuntimeException return type only lets callers write throw Linkage.pass(t) so the
       * compiler sees that path end.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T)thrown;
      }
   }
}
