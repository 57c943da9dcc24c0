/*
 * Builds the bytecode body of a generated setter method that stores one value into a field, then
 * returns. generate reads its facts (whether the target is an instance field, stack and local
 * sizes, the field's type, name, descriptor and owner) through private static helpers, each
 * forwarding one call through a lazily linked CallSite cached in LinkedSite.cells. The static
 * initializer must fill constants first, then the string tables and memberSpecs, because both
 * generate and the bootstrap method lIIIllIIllIlIIIl read them. Linking failures are cached per
 * cell, so a failed helper fails the same way on every later call.
 */
package org.spongepowered.asm.mixin.gen;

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
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Type;
import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.ClassNode;
import org.spongepowered.asm.lib.tree.FieldInsnNode;
import org.spongepowered.asm.lib.tree.FieldNode;
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.lib.tree.InsnNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.lib.tree.VarInsnNode;

public class AccessorGeneratorFieldSetter extends AccessorGeneratorField {

    /**
     * Passes the AccessorInfo straight to the field-accessor base class; this class keeps no
     * per-instance state of its own.
     */
    public AccessorGeneratorFieldSetter(AccessorInfo info) {
        super(info);
    }

    @Override
    public MethodNode generate() {
        // The value argument's local slot is constants[0] (1) when isInstanceForOffset is true,
        // since slot constants[1] (0) then holds the receiver; otherwise the value sits in slot 0.
        int var = isInstanceForOffset(this) ? constants[0] : constants[1];
        // Maximum stack is the value's slot offset plus the stack size of the field type. For
        // example, an instance setter whose size helper returns 2 gives 1 + 2 = 3, while a static
        // one gives 0 + 2 = 2.
        int maxStack = var + getStackSize(getFieldTypeForStack(this));
        // Maximum locals is computed the same way, so the receiver slot (if any) plus the value's
        // slots fit. An instance setter with a locals size of 1 gets 1 + 1 = 2.
        int maxLocals = var + getLocalsSize(getFieldTypeForLocals(this));
        // The method node is created before any instructions, because every append below reads an
        // instruction list from it.
        MethodNode method = createMethod(this, maxStack, maxLocals);

        // Only when isInstanceForThisLoad holds does the body first load slot constants[1], using
        // the opcode in constants[2], so the receiver sits beneath the value.
        if (isInstanceForThisLoad(this)) {
            appendThisLoad(getInstructionsForThisLoad(method), new VarInsnNode(constants[2], constants[1]));
        }

        // The load opcode is derived by getLoadOpcode from the field type and the base opcode
        // constants[3], and it reads from slot var, so the right slot and width are used for each
        // field type.
        appendValueLoad(getInstructionsForValueLoad(method), new VarInsnNode(getLoadOpcode(getFieldTypeForValueLoad(this), constants[3]), var));
        // The store opcode is constants[4] when isInstanceForFieldStore holds and constants[5]
        // otherwise; this must agree with whether a receiver was loaded above.
        int fieldOpcode = isInstanceForFieldStore(this) ? constants[4] : constants[5];
        // The field reference names the owner through the accessor info's class node, and takes
        // the field's name and descriptor from two separate FieldNode lookups.
        appendFieldStore(getInstructionsForFieldStore(method), new FieldInsnNode(fieldOpcode, getOwnerName(getClassNode(getInfo(this))), getFieldName(getFieldForName(this)), getFieldDesc(getFieldForDesc(this))));
        // A final instruction with opcode constants[6] ends the method; the four appends run in
        // the order the instructions will execute.
        appendReturn(getInstructionsForReturn(method), new InsnNode(constants[6]));

        // The returned node holds the completed instruction list and the sizes computed above.
        return method;
    }

    // <editor-fold desc="Generated obfuscation helper methods">
    private static int[] constants;

    /**
     * Holds the decoded strings. Index constants[1] serves as the separator the bootstrap uses to
     * split each member spec.
     */
    private static String[] decodedStrings;

    /**
     * Holds intermediate parts that feed initDecodedStrings; it is set to null once they are
     * consumed.
     */
    private static String[] fileNameParts;

    /**
     * Each entry describes one member for the bootstrap: owner class, member name, a kind marker
     * and either a method descriptor or an index into memberTypes.
     */
    private static String[] memberSpecs;

    /**
     * Field types used by the bootstrap for getter and setter lookups, indexed by the number in a
     * spec's third part.
     */
    private static Class<?>[] memberTypes;

    static {
        // The order matters: every other initializer indexes through constants, and memberSpecs
        // copies from decodedStrings, which in turn reads fileNameParts.
        initConstants();
        initFileNameParts();
        initDecodedStrings();
        initMemberSpecs();
    }

    private static void initConstants() {
        // A fixed table of twenty ints; all numeric indices, sizes and opcodes in this class are
        // read from here rather than written inline.
        constants = new int[20];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 25;
        constants[3] = 21;
        constants[4] = 181;
        constants[5] = 179;
        constants[6] = 177;
        constants[7] = 3;
        constants[8] = 2;
        constants[9] = 4;
        constants[10] = 5;
        constants[11] = 13;
        constants[12] = 8;
        constants[13] = 9;
        constants[14] = 6;
        constants[15] = 12;
        constants[16] = 7;
        constants[17] = 10;
        constants[18] = 11;
        constants[19] = 14;
    }

    // The encoded string table is taken from the name of this class's source file.
    private static void initFileNameParts() {
        // A fresh exception's top stack frame is this method's own frame, so its file name comes
        // from this class.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        fileNameParts = fileName.substring(fileName.indexOf("") + constants[0], fileName.lastIndexOf("")).split("");
    }

    private static void initDecodedStrings() {
        // The table has constants[19] (14) slots; the assignments below fill each index from 0 to
        // 13 once.
        decodedStrings = new String[constants[19]];
        // The first five entries are built from pairs of fileNameParts, so initFileNameParts must
        // already have run.
        decodedStrings[constants[1]] = xorDecode(fileNameParts[constants[1]], fileNameParts[constants[0]]);
        decodedStrings[constants[0]] = xorDecode(fileNameParts[constants[8]], fileNameParts[constants[7]]);
        decodedStrings[constants[8]] = decryptWithDigestKey(fileNameParts[constants[9]], fileNameParts[constants[10]]);
        decodedStrings[constants[7]] = decryptWithDigestKey(fileNameParts[constants[14]], fileNameParts[constants[16]]);
        decodedStrings[constants[9]] = xorDecode(fileNameParts[constants[12]], fileNameParts[constants[13]]);
        decodedStrings[constants[10]] = decryptWithDigestKey("", "");
        decodedStrings[constants[14]] = decryptWithDesKey("", "");
        decodedStrings[constants[16]] = xorDecode("", "");
        decodedStrings[constants[12]] = decryptWithDigestKey("", "");
        decodedStrings[constants[13]] = xorDecode("", "");
        decodedStrings[constants[17]] = decryptWithDesKey("", "");
        decodedStrings[constants[18]] = xorDecode("", "");
        decodedStrings[constants[15]] = xorDecode("", "");
        decodedStrings[constants[11]] = xorDecode("", "");
        // The parts are dropped here; no later code reads fileNameParts.
        fileNameParts = null;
    }

    private static void initMemberSpecs() {
        // memberSpecs has constants[11] (13) entries, each copied from a decodedStrings slot under
        // a shuffled index, so the spec index does not match the decoded-string index.
        memberSpecs = new String[constants[11]];
        memberSpecs[constants[8]] = decodedStrings[constants[0]];
        memberSpecs[constants[12]] = decodedStrings[constants[8]];
        memberSpecs[constants[9]] = decodedStrings[constants[7]];
        memberSpecs[constants[13]] = decodedStrings[constants[9]];
        memberSpecs[constants[0]] = decodedStrings[constants[10]];
        memberSpecs[constants[10]] = decodedStrings[constants[14]];
        memberSpecs[constants[15]] = decodedStrings[constants[16]];
        memberSpecs[constants[7]] = decodedStrings[constants[12]];
        memberSpecs[constants[16]] = decodedStrings[constants[13]];
        memberSpecs[constants[17]] = decodedStrings[constants[17]];
        memberSpecs[constants[14]] = decodedStrings[constants[18]];
        memberSpecs[constants[18]] = decodedStrings[constants[15]];
        memberSpecs[constants[1]] = decodedStrings[constants[11]];
        // memberTypes has constants[14] (6) entries, covering the field types the bootstrap may
        // need: boolean, Type, InsnList, AccessorInfo, String and FieldNode.
        memberTypes = new Class<?>[constants[14]];
        memberTypes[constants[7]] = AccessorInfo.class;
        memberTypes[constants[1]] = boolean.class;
        memberTypes[constants[0]] = Type.class;
        memberTypes[constants[10]] = FieldNode.class;
        memberTypes[constants[9]] = String.class;
        memberTypes[constants[8]] = InsnList.class;
    }

    /**
     * Derives the key by hashing the UTF-8 bytes of key, Base64-decodes the ciphertext, decrypts
     * it and reads the result as UTF-8 text.
     */
    private static String decryptWithDigestKey(String ciphertext, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher decryptor = Cipher.getInstance("");
            decryptor.init(constants[8], secretKeySpec);
            return new String(decryptor.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure, such as a bad key, bad padding or invalid Base64, is printed and turns
            // into a null result, which then lands in decodedStrings unchecked.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like decryptWithDigestKey, but truncates the digest to constants[12] (8) bytes, the key
     * length DES requires.
     */
    private static String decryptWithDesKey(String ciphertext, String key) {
        try {
            // Arrays.copyOf keeps only the leading 8 bytes of the digest; a shorter digest would
            // be zero-padded up to 8.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher decryptor = Cipher.getInstance("DES");
            decryptor.init(constants[8], secretKeySpec);
            return new String(decryptor.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Failures print their stack trace and yield null instead of propagating.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plain integer comparisons used by xorDecode and the bootstrap instead of inline operators.
     */
    private static boolean equals(int a, int b) {
        return a == b;
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    /**
     * Base64-decodes input into UTF-8 text, then XORs each char with the key's chars in rotation.
     * With a two-char key, chars 0, 1 and 2 use key chars 0, 1 and 0.
     */
    private static String xorDecode(String input, String xorKey) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        // An empty key with non-empty input makes the modulo below throw ArithmeticException; an
        // empty input returns an empty string without touching the key.
        char[] xorChars = xorKey.toCharArray();
        int keyIndex = constants[1];
        char[] encodedChars = input.toCharArray();
        int encodedLength = encodedChars.length;
        int index = constants[1];
        while (AccessorGeneratorFieldSetter.lessThan(index, encodedLength)) {
            char encodedChar = encodedChars[index];
            // keyIndex and index advance together, so the key position always equals the char
            // position modulo the key length.
            decoded.append((char)(encodedChar ^ xorChars[keyIndex % xorChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(decoded);
    }

    // Bootstrap for the call sites below: resolves a member from its spec entry.
    private static CallSite lIIIllIIllIlIIIl(MethodHandles.Lookup lookup, String name, MethodType type)
            throws NoSuchMethodException, IllegalAccessException {
        // The name argument is parsed as an index into memberSpecs, and that spec is split on
        // decodedStrings[constants[1]] into owner, member name, kind marker and descriptor or type
        // index.
        try {
            String[] spec = memberSpecs[Integer.parseInt(name)].split(decodedStrings[constants[1]]);
            // The owner is loaded with Class.forName, so it must be reachable from this class's
            // loader context.
            Class<?> owner = Class.forName(spec[constants[1]]);
            String memberName = spec[constants[0]];
            MethodHandle handle = null;
            // Only the length of the fourth part matters. A length of 2 means a virtual method and
            // less than 2 a static method. For fields, 3 means an instance getter, 4 a static
            // getter, 5 an instance setter and any other length a static setter.
            int kind = spec[constants[7]].length();
            if (lessOrEqual(kind, constants[8])) {
                // Method descriptors are resolved against this class's loader, so the classes they
                // name must be visible from it.
                MethodType methodType = MethodType.fromMethodDescriptorString(spec[constants[8]],
                        AccessorGeneratorFieldSetter.class.getClassLoader());
                if (equals(kind, constants[8])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
            } else {
                // For field kinds, the third part is a number chosen from memberTypes rather than
                // a descriptor.
                Class<?> fieldType = memberTypes[Integer.parseInt(spec[constants[8]])];
                if (equals(kind, constants[7])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                } else if (equals(kind, constants[9])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                } else if (equals(kind, constants[10])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite is returned, so each linked target is fixed for the life of its
            // cell.
            return new ConstantCallSite(handle);
        }
        catch (Exception e) {
            e.printStackTrace();
            // Returning null makes LinkedSite.link reject the result with ClassCastException,
            // which it wraps in BootstrapMethodError, and that error is then cached in the
            // caller's cell.
            return null;
        }
    }

    private static MethodType bootstrapType() {
        // The bootstrap's signature is (Lookup, String, MethodType) returning CallSite, matching
        // the three arguments LinkedSite.link passes on.
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 is reserved for the bootstrap MethodHandle itself; every helper cell, 0 and 2
        // through 25, holds a CallSite.
        int id = 1;
        LinkedSite store = LinkedSite.cells.get(id);
        if (store == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findStatic(AccessorGeneratorFieldSetter.class, "", bootstrapType());
                // store keeps the first value written, so threads that race here all see the same
                // handle.
                store = LinkedSite.store(id, handle, null);
            }
            catch (ReflectiveOperationException e) {
                // Reflective lookup failures are converted into the matching LinkageError and
                // cached, so later calls rethrow the same error.
                store = LinkedSite.store(id, null, LinkedSite.failure(e));
            }
            catch (LinkageError e) {
                store = LinkedSite.store(id, null, e);
            }
        }
        // get throws the cached error, if any; otherwise the cast to MethodHandle is safe because
        // only a handle or null is stored here.
        Object site = store.get();
        return (MethodHandle)site;
    }

    private static MethodType flagType() {
        // Call type for the three boolean helpers (cells 0, 7 and 14); link rejects a target whose
        // type differs from the type passed.
        return MethodType.methodType(Boolean.TYPE, AccessorGeneratorFieldSetter.class);
    }

    private static MethodType sizeType() {
        // Shared by the stack-size and locals-size helpers (cells 2 and 4): a Type in, an int out.
        return MethodType.methodType(Integer.TYPE, Type.class);
    }

    private static MethodType fieldTypeType() {
        // Shared by the three field-type helpers (cells 3, 5 and 13).
        return MethodType.methodType(Type.class, AccessorGeneratorFieldSetter.class);
    }

    private static MethodType createMethodType() {
        // Call type for createMethod (cell 6): the generator plus the maximum stack and maximum
        // locals.
        return MethodType.methodType(MethodNode.class, AccessorGeneratorFieldSetter.class, Integer.TYPE, Integer.TYPE);
    }

    private static MethodType appendType() {
        // Shared by the four append helpers (cells 8, 10, 15 and 24): an instruction list and one
        // instruction, no result.
        return MethodType.methodType(Void.TYPE, InsnList.class, AbstractInsnNode.class);
    }

    private static MethodType instructionsType() {
        // Shared by the four instruction-list helpers (cells 9, 11, 16 and 25).
        return MethodType.methodType(InsnList.class, MethodNode.class);
    }

    private static MethodType loadOpcodeType() {
        // Call type for getLoadOpcode (cell 12): a Type and a base opcode in, the adjusted opcode
        // out.
        return MethodType.methodType(Integer.TYPE, Type.class, Integer.TYPE);
    }

    private static MethodType ownerType() {
        // Call type for getOwnerName (cell 17).
        return MethodType.methodType(String.class, ClassNode.class);
    }

    private static MethodType classNodeType() {
        // Call type for getClassNode (cell 18).
        return MethodType.methodType(ClassNode.class, AccessorInfo.class);
    }

    private static MethodType infoType() {
        // Call type for getInfo (cell 19).
        return MethodType.methodType(AccessorInfo.class, AccessorGeneratorFieldSetter.class);
    }

    private static MethodType fieldStringType() {
        // Shared by getFieldName and getFieldDesc (cells 20 and 22); they take the same type but
        // resolve to different members.
        return MethodType.methodType(String.class, FieldNode.class);
    }

    private static MethodType fieldNodeType() {
        // Shared by getFieldForName and getFieldForDesc (cells 21 and 23).
        return MethodType.methodType(FieldNode.class, AccessorGeneratorFieldSetter.class);
    }

    // Each call below goes through its own lazily linked call site cell.
    private static boolean isInstanceForOffset(AccessorGeneratorFieldSetter generator) {
        // The cell index is fixed per helper; the first call links and caches, and later calls
        // reuse the cached site or rethrow its cached error.
        int n = 0;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                // A failure to get the bootstrap handle surfaces here as a LinkageError too, so it
                // is cached in this helper's cell as well.
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", flagType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call's exact type; the (boolean) cast and the single generator
            // argument form the type that flagType describes.
            return (boolean)((CallSite)linkedSite.get()).getTarget().invokeExact(generator);
        }
        catch (Throwable throwable) {
            // rethrow passes the throwable on unchanged, checked or not, so the target's own
            // exceptions reach the caller of generate.
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static int getStackSize(Type type) {
        // Cell 2, linked with sizeType; the int cast keeps the exact call type as (Type)int.
        int n = 2;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", sizeType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkedSite.get()).getTarget().invokeExact(type);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static Type getFieldTypeForStack(AccessorGeneratorFieldSetter generator) {
        // Cell 3, linked with fieldTypeType; generate uses the result only to size the stack.
        int n = 3;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", fieldTypeType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (Type)((CallSite)linkedSite.get()).getTarget().invokeExact(generator);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static int getLocalsSize(Type type) {
        // Cell 4, sharing sizeType with cell 2 but cached separately, so the two may resolve to
        // different members.
        int n = 4;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", sizeType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkedSite.get()).getTarget().invokeExact(type);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static Type getFieldTypeForLocals(AccessorGeneratorFieldSetter generator) {
        // Cell 5; its field type feeds the locals size in generate.
        int n = 5;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", fieldTypeType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (Type)((CallSite)linkedSite.get()).getTarget().invokeExact(generator);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static MethodNode createMethod(AccessorGeneratorFieldSetter generator, int maxStack, int maxLocals) {
        // Cell 6; the two int arguments go through unboxed, matching Integer.TYPE in
        // createMethodType.
        int n = 6;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", createMethodType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (MethodNode)((CallSite)linkedSite.get()).getTarget().invokeExact(generator, maxStack, maxLocals);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static boolean isInstanceForThisLoad(AccessorGeneratorFieldSetter generator) {
        // Cell 7; it decides whether generate emits the receiver load.
        int n = 7;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", flagType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)linkedSite.get()).getTarget().invokeExact(generator);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static void appendThisLoad(InsnList instructions, AbstractInsnNode insn) {
        // Cell 8; a void target is invoked without a cast, matching Void.TYPE in appendType.
        int n = 8;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            ((CallSite)linkedSite.get()).getTarget().invokeExact(instructions, insn);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static InsnList getInstructionsForThisLoad(MethodNode method) {
        // Cell 9; supplies the list that receives the receiver load.
        int n = 9;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", instructionsType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (InsnList)((CallSite)linkedSite.get()).getTarget().invokeExact(method);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static void appendValueLoad(InsnList instructions, AbstractInsnNode insn) {
        // Cell 10; appends the value load to the list from cell 11.
        int n = 10;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            ((CallSite)linkedSite.get()).getTarget().invokeExact(instructions, insn);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static InsnList getInstructionsForValueLoad(MethodNode method) {
        // Cell 11; supplies the list that receives the value load.
        int n = 11;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", instructionsType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (InsnList)((CallSite)linkedSite.get()).getTarget().invokeExact(method);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static int getLoadOpcode(Type type, int opcode) {
        // Cell 12; takes the field type and the base opcode and returns the opcode generate uses
        // to load the value.
        int n = 12;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", loadOpcodeType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkedSite.get()).getTarget().invokeExact(type, opcode);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static Type getFieldTypeForValueLoad(AccessorGeneratorFieldSetter generator) {
        // Cell 13; the type passed on to getLoadOpcode.
        int n = 13;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", fieldTypeType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (Type)((CallSite)linkedSite.get()).getTarget().invokeExact(generator);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static boolean isInstanceForFieldStore(AccessorGeneratorFieldSetter generator) {
        // Cell 14; picks between the two store opcodes in generate.
        int n = 14;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", flagType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (boolean)((CallSite)linkedSite.get()).getTarget().invokeExact(generator);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static void appendFieldStore(InsnList instructions, AbstractInsnNode insn) {
        // Cell 15; appends the field store instruction.
        int n = 15;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            ((CallSite)linkedSite.get()).getTarget().invokeExact(instructions, insn);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static InsnList getInstructionsForFieldStore(MethodNode method) {
        // Cell 16; supplies the list that receives the field store.
        int n = 16;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", instructionsType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (InsnList)((CallSite)linkedSite.get()).getTarget().invokeExact(method);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static String getOwnerName(ClassNode classNode) {
        // Cell 17; gives the owner name placed in the FieldInsnNode.
        int n = 17;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", ownerType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkedSite.get()).getTarget().invokeExact(classNode);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static ClassNode getClassNode(AccessorInfo info) {
        // Cell 18; maps the accessor info to the class node whose name is used as the owner.
        int n = 18;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", classNodeType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (ClassNode)((CallSite)linkedSite.get()).getTarget().invokeExact(info);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static AccessorInfo getInfo(AccessorGeneratorFieldSetter generator) {
        // Cell 19; reads the AccessorInfo from the generator.
        int n = 19;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", infoType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (AccessorInfo)((CallSite)linkedSite.get()).getTarget().invokeExact(generator);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static String getFieldName(FieldNode field) {
        // Cell 20; gives the field name for the store instruction.
        int n = 20;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", fieldStringType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkedSite.get()).getTarget().invokeExact(field);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static FieldNode getFieldForName(AccessorGeneratorFieldSetter generator) {
        // Cell 21; gives the FieldNode whose name is read.
        int n = 21;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", fieldNodeType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (FieldNode)((CallSite)linkedSite.get()).getTarget().invokeExact(generator);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static String getFieldDesc(FieldNode field) {
        // Cell 22; gives the field descriptor for the store instruction.
        int n = 22;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", fieldStringType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkedSite.get()).getTarget().invokeExact(field);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static FieldNode getFieldForDesc(AccessorGeneratorFieldSetter generator) {
        // Cell 23; gives the FieldNode whose descriptor is read.
        int n = 23;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", fieldNodeType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (FieldNode)((CallSite)linkedSite.get()).getTarget().invokeExact(generator);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static void appendReturn(InsnList instructions, AbstractInsnNode insn) {
        // Cell 24; appends the closing return instruction.
        int n = 24;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            ((CallSite)linkedSite.get()).getTarget().invokeExact(instructions, insn);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    private static InsnList getInstructionsForReturn(MethodNode method) {
        // Cell 25, the last of the 26 cells; supplies the list that receives the return.
        int n = 25;
        LinkedSite linkedSite = LinkedSite.cells.get(n);
        if (linkedSite == null) {
            try {
                linkedSite = LinkedSite.store(n, LinkedSite.link(bootstrapHandle(), MethodHandles.lookup(), "", instructionsType()), null);
            }
            catch (LinkageError linkageError) {
                linkedSite = LinkedSite.store(n, null, linkageError);
            }
        }
        try {
            return (InsnList)((CallSite)linkedSite.get()).getTarget().invokeExact(method);
        }
        catch (Throwable throwable) {
            throw LinkedSite.rethrow(throwable);
        }
    }

    /**
     * One cached linking result: a value (a CallSite or the bootstrap handle) or the LinkageError
     * that linking raised, never replaced once set.
     */
    private static final class LinkedSite {
        /**
         * Its 26 slots match cell indices 0 through 25; an empty slot means that site has not been
         * linked yet.
         */
        static final AtomicReferenceArray<LinkedSite> cells = new AtomicReferenceArray<>(26);
        final Object value;
        final LinkageError error;

        LinkedSite(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static LinkedSite store(int index, Object value, LinkageError error) {
            // compareAndSet only fills an empty slot, and the stored entry is read back, so
            // concurrent linkers agree on one result and later stores never replace it.
            LinkedSite.cells.compareAndSet(index, null, new LinkedSite(value, error));
            return LinkedSite.cells.get(index);
        }

        Object get() {
            if (this.error != null) {
                // A stored error is thrown again on every access, so a site that failed to link
                // never retries.
                throw this.error;
            }
            return this.value;
        }

        static Object link(MethodHandle bsm, Object ... args) {
            try {
                // The bootstrap is called with (lookup, name, type); args[2] is the MethodType the
                // caller requires.
                Object result = bsm.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested type exactly; otherwise the caller's
                // invokeExact would fail later with a less clear error.
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bsm, Object ... args) {
            try {
                // Requires at least two bootstrap parameters with Lookup first, then passes the
                // bootstrap's result through an identity handle of the class in args[2], which
                // checks its type.
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bsm.invokeWithArguments(args));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError already set as the cause is returned as it is.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // IncompatibleClassChangeError is the default; the three checks then map access,
            // method and field failures to their own error types.
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The cause chain points at the original cause when there is one, otherwise at the
            // exception itself.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
            throw (T)ex;
        }
    }
    // </editor-fold>
}
