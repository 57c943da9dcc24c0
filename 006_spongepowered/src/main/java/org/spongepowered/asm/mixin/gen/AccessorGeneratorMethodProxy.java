/*
 * Builds the ASM method body for an accessor that forwards its arguments to a target method.
 * Nearly every call into other classes goes through a private static wrapper. On first use, each
 * wrapper links a constant call site through bootstrap and caches it in its own Linkage slot.
 * Class initialization must run initInts, initFileParts, initStrings and initNames in that order,
 * because each step reads the arrays filled by the one before it. generate then calls the wrappers
 * in sequence to size the method, create the node, optionally load slot 0, push the arguments,
 * emit the call and emit the return.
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
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.lib.tree.InsnNode;
import org.spongepowered.asm.lib.tree.MethodInsnNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.lib.tree.VarInsnNode;

/**
 * Keeps the target method, argument types, return type and an instance flag that the constructor
 * takes from the AccessorInfo. generate turns them into a MethodNode whose instructions run:
 * optional load, arguments, one method call, one return.
 */
public class AccessorGeneratorMethodProxy extends AccessorGenerator {

    /**
     * Holds 21 entries (ints[26] is 21), filled by initStrings. Entry 0 is the separator that
     * bootstrap splits each names entry on, so all other names entries depend on it.
     */
    private static String[] strings;
    /**
     * Holds 20 entries (ints[12] is 20), each a packed member reference that bootstrap reads at
     * the index given by the call site name. initNames copies them from strings in a permuted
     * order.
     */
    private static String[] names;
    /**
     * Every numeric literal outside the wrappers and Linkage is read from this table. Editing one
     * entry can change an array size, an index and an emitted opcode all at once.
     */
    private static int[] ints;
    /**
     * Filled from the source file name and read only by initStrings. initStrings clears it at the
     * end, so it is null once static initialization finishes.
     */
    private static String[] parts;
    /**
     * Field types for getter and setter lookups, chosen by the decimal index stored in a names
     * entry. It has 7 slots because ints[16] is 7.
     */
    private static Class[] classes;

    static {
        // The order matters. Each init step indexes into ints. initStrings reads parts, and
        // initNames reads strings, so any reordering fails class initialization with a
        // NullPointerException.
        initInts();
        initFileParts();
        initStrings();
        initNames();
    }

    private static boolean isLess(final int x, final int y) {
        return x < y;
    }

    /**
     * Hashes the password's UTF-8 bytes, keeps the first ints[0] = 8 bytes as the DES key,
     * Base64-decodes the ciphertext and decrypts it back to UTF-8 text.
     */
    private static String decryptDes(final String ciphertext, final String password) {
        try {
            // Arrays.copyOf truncates a longer digest to 8 bytes and zero-pads a shorter one, so
            // the key always has the 8-byte length that DES needs.
            final SecretKeySpec key = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance(
                                    "").digest(password.getBytes(StandardCharsets.UTF_8)),
                            ints[0]),
                    "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // ints[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[4], key);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            // Every failure is printed and swallowed, so the caller gets null instead of an
            // exception, and initStrings stores that null.
            ignored.printStackTrace();
        }
        return null;
    }

    @Override
    public MethodNode generate() {
        // Adds the argument slot count, the return type's size and 1 for an instance accessor (0
        // otherwise). For example, argumentSlots returning 3 and sizeOf returning 2 for an
        // instance accessor gives 3 + 2 + 1 = 6.
        final int max = argumentSlots(getArgTypes(this)) + sizeOf(getReturnType(this))
                + (hasInstanceFlag(this) ? ints[1] : ints[2]);
        // The same value is passed as both the stack limit and the locals limit of the new node.
        final MethodNode method = createMethodNode(this, max, max);
        // When needsLoadThis is true, a VarInsnNode with opcode ints[3] (25) and local index
        // ints[2] (0) is appended first, so it sits below the arguments on the stack.
        if (needsLoadThis(this)) {
            addInstruction(getInstructions(method), new VarInsnNode(ints[3], ints[2]));
        }
        final Type[] argTypes = getArgTypesCopy(this);
        final InsnList instructions = getInstructionsCopy(method);
        // Turns needsTypeCheck into 1 or 0 and passes it to pushArguments as the third argument.
        final int mask = needsTypeCheck(this) ? ints[1] : ints[2];
        pushArguments(argTypes, instructions, mask);
        // Tests the target method node against the value ints[4] (2). The result only matters when
        // hasReturnValue is true.
        final boolean flag = matchesOpcode(getMethodNode(this), ints[4]);
        // Picks the invoke opcode. With hasReturnValue true, it gives 183 if flag holds and 182
        // otherwise. With hasReturnValue false, it gives 184 whatever flag is.
        final int op = hasReturnValue(this) ? (flag ? ints[5] : ints[6]) : ints[7];
        // The owner comes from the accessor's class node, and the name and descriptor come from
        // the target method. The last argument is ints[2] != 0, which is always false because
        // ints[2] is set to 0 and never reassigned.
        addInstructionCopy(getInstructionsCopy2(method), new MethodInsnNode(
                op, getOwnerName(getClassNode(getAccessor(this))),
                getMethodName(getTargetMethod(this)),
                getMethodDesc(getTargetMethodCopy(this)), ints[2] != 0));
        // Passes the base value ints[8] (172) with the return type, so the return type picks the
        // variant of the return instruction it needs.
        addInstructionCopy2(getInstructionsCopy3(method), new InsnNode(
                getOpcode(getReturnTypeCopy(this), ints[8])));

        // The instructions are appended as load, arguments, call, return. The call must follow
        // every pushed value and the return must be last, or the stack would not hold the call's
        // operands.
        return method;
    }

    /**
     * Indexes and values are not in step, for example ints[12] is 20 and ints[16] is 7. So read
     * each use by its value, not by its index.
     */
    private static void initInts() {
        ints = new int[27];
        ints[0] = 8;
        ints[1] = 1;
        ints[2] = 0;
        ints[3] = 25;
        ints[4] = 2;
        ints[5] = 183;
        ints[6] = 182;
        ints[7] = 184;
        ints[8] = 172;
        ints[9] = 3;
        ints[10] = 4;
        ints[11] = 5;
        ints[12] = 20;
        ints[13] = 18;
        ints[14] = 16;
        ints[15] = 10;
        ints[16] = 7;
        ints[17] = 6;
        ints[18] = 13;
        ints[19] = 14;
        ints[20] = 19;
        ints[21] = 9;
        ints[22] = 11;
        ints[23] = 12;
        ints[24] = 15;
        ints[25] = 17;
        ints[26] = 21;
    }

    /**
     * Fills names in a scrambled order. For example, names[ints[13]] is names[18] and gets
     * strings[ints[1]], which is strings[1]. names[0] gets strings[6].
     */
    private static void initNames() {
        names = new String[ints[12]];
        names[ints[13]] = strings[ints[1]];
        names[ints[14]] = strings[ints[4]];
        names[ints[15]] = strings[ints[9]];
        names[ints[16]] = strings[ints[10]];
        names[ints[17]] = strings[ints[11]];
        names[ints[2]] = strings[ints[17]];
        names[ints[18]] = strings[ints[16]];
        names[ints[19]] = strings[ints[0]];
        names[ints[20]] = strings[ints[21]];
        names[ints[10]] = strings[ints[15]];
        names[ints[1]] = strings[ints[22]];
        names[ints[21]] = strings[ints[23]];
        names[ints[9]] = strings[ints[18]];
        names[ints[11]] = strings[ints[19]];
        names[ints[22]] = strings[ints[24]];
        names[ints[25]] = strings[ints[14]];
        names[ints[23]] = strings[ints[25]];
        names[ints[0]] = strings[ints[13]];
        names[ints[4]] = strings[ints[20]];
        names[ints[24]] = strings[ints[12]];

        // Field-type numbers map as follows: 0 MethodNode, 1 Type[], 2 Type, 3 boolean, 4
        // InsnList, 5 AccessorInfo, 6 String. A names entry with "2" in that position looks up a
        // field of type Type.
        classes = new Class[ints[16]];
        classes[ints[11]] = AccessorInfo.class;
        classes[ints[4]] = Type.class;
        classes[ints[9]] = boolean.class;
        classes[ints[17]] = String.class;
        classes[ints[10]] = InsnList.class;
        classes[ints[1]] = Type[].class;
        classes[ints[2]] = MethodNode.class;
    }

    // Resolves an encoded member reference (owner, name, descriptor, kind) into a constant call site.
    private static CallSite bootstrap(final MethodHandles.Lookup l, final String n, final MethodType t)
            throws IllegalAccessException, NoSuchMethodException {
        try {
            // The call site name is parsed as a decimal index into names, and that entry is split
            // on strings[0]. Field 0 is the owner class name, field 1 the member name, field 2 a
            // method descriptor or a classes index, and field 3 the kind.
            final String[] s = names[Integer.parseInt(n)].split(strings[ints[2]]);
            final Class<?> cl = Class.forName(s[ints[2]]);
            final String md = s[ints[1]];
            MethodHandle mh = null;
            // The kind is read from the length of field 3, not its content. Length 2 gives a
            // virtual method, 0 or 1 a static method, 3 a getter, 4 a static getter, 5 a setter,
            // and anything longer a static setter.
            final int type = s[ints[9]].length();
            if (isLessOrEqual(type, ints[4])) {
                final MethodType dt = MethodType.fromMethodDescriptorString(
                        s[ints[4]], AccessorGeneratorMethodProxy.class.getClassLoader());
                if (isEqual(type, ints[4])) mh = l.findVirtual(cl, md, dt);
                else mh = l.findStatic(cl, md, dt);
            } else {
                // For fields, field 2 is parsed as an int and used to pick the field type from
                // classes. A value of 7 or more throws and falls into the catch below.
                final Class dt = classes[Integer.parseInt(s[ints[4]])];
                if (isEqual(type, ints[9])) mh = l.findGetter(cl, md, dt);
                else if (isEqual(type, ints[10])) mh = l.findStaticGetter(cl, md, dt);
                else if (isEqual(type, ints[11])) mh = l.findSetter(cl, md, dt);
                else mh = l.findStaticSetter(cl, md, dt);
            }
            // A ConstantCallSite fixes the resolved handle as its target for good, which is what
            // the wrappers rely on when they cache it.
            return new ConstantCallSite(mh);
        } catch (final Exception ignored) {
            // A failed lookup or parse is printed, and the method returns null. Linkage.site
            // rejects that null as a non-CallSite and wraps it in a BootstrapMethodError, which
            // the calling wrapper then stores permanently.
            ignored.printStackTrace();
        }
        return null;
    }

    private static boolean isLessOrEqual(final int x, final int y) {
        return x <= y;
    }

    /**
     * Builds each entry from a ciphertext and password pair using one of three decoders. The first
     * five entries draw their pairs from parts: (0,1), (2,3), (4,5), (6,7) and (8,9).
     */
    private static void initStrings() {
        strings = new String[ints[26]];
        strings[ints[2]] = decodeXor(parts[ints[2]], parts[ints[1]]);
        strings[ints[1]] = decryptDes(parts[ints[4]], parts[ints[9]]);
        strings[ints[4]] = decryptDes(parts[ints[10]], parts[ints[11]]);
        strings[ints[9]] = decodeXor(parts[ints[17]], parts[ints[16]]);
        strings[ints[10]] = decryptCipher(parts[ints[0]], parts[ints[21]]);
        strings[ints[11]] = decodeXor(
                "", "");
        strings[ints[17]] = decodeXor("", "");
        strings[ints[16]] = decryptCipher(""
                , "");
        strings[ints[0]] = decryptDes(""
                , "");
        strings[ints[21]] = decodeXor(
                "", "");
        strings[ints[15]] = decryptDes(
                "", "");
        strings[ints[22]] = decodeXor(
                "", "");
        strings[ints[23]] = decryptDes(
                "", "");
        strings[ints[18]] = decryptCipher(
                "", "");
        strings[ints[19]] = decryptCipher(
                "", "");
        strings[ints[24]] = decryptDes(
                "", "");
        strings[ints[14]] = decryptCipher(
                "", "");
        strings[ints[25]] = decryptCipher(
                "", "");
        strings[ints[13]] = decryptDes(
                "", "");
        strings[ints[20]] = decryptDes(
                "", "");
        strings[ints[12]] = decryptDes(
                "", "");
        // Drops parts once every string is built, so nothing can be decoded after static
        // initialization.
        parts = null;
    }

    /**
     * Works like decryptDes except that the whole digest becomes the key with no truncation, and
     * the algorithm is named separately for the key and the cipher. Failures are likewise printed
     * and returned as null.
     */
    private static String decryptCipher(final String ciphertext, final String password) {
        try {
            final SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance(
                            "").digest(password.getBytes(StandardCharsets.UTF_8)),
                    "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[4], key);
            return new String(
                    cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the target method, argument types and return type out of the AccessorInfo, then
     * derives isInstanceMethod from the captured target method.
     */
    public AccessorGeneratorMethodProxy(final AccessorInfo info) {
        super(info);

        this.targetMethod = getAccessorMethod(info);
        this.argTypes = getAccessorArgTypes(info);
        this.returnType = getAccessorReturnType(info);
        // Tracing the expression: if matchesOpcodeCopy(target, 8) is true, it becomes 1, isZero is
        // false, ints[2] is 0, and 0 & 1 is 0, giving false. So isInstanceMethod is true exactly
        // when that check returns false.
        this.isInstanceMethod =
                ((isZero(matchesOpcodeCopy(getTargetMethodCopy2(this), ints[0]) ? 1 : 0) ? ints[1] : ints[2])
                        & 1) != 0;
    }

    /**
     * All four fields are final and are assigned only in the constructor, so the state a generator
     * describes cannot change after construction.
     */
    private final boolean isInstanceMethod;
    private final Type[] argTypes;
    private final Type returnType;
    private final MethodNode targetMethod;

    private static boolean isEqual(final int x, final int y) {
        return x == y;
    }

    /**
     * Base64-decodes the ciphertext to UTF-8 text, then XORs character i with password character i
     * % password length. With a 3-character password, characters 0 to 3 use key characters 0, 1,
     * 2, 0. Unlike the cipher decoders, it has no catch, so a decode error propagates into class
     * initialization.
     */
    private static String decodeXor(final String ciphertext, final String password) {
        final String data = new String(Base64.getDecoder().decode(
                ciphertext.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        final StringBuilder buffer = new StringBuilder();
        final char[] pass = password.toCharArray();
        int pc = ints[2];
        for (final char c : data.toCharArray()) {
            buffer.append((char) (c ^ pass[pc % pass.length]));
            pc++;
        }
        return String.valueOf(buffer);
    }

    private static void initFileParts() {
        // Element 0 of a fresh exception's stack trace is this method's own frame, so this reads
        // the file name reported for this class. Renaming the source file changes every string
        // decoded from parts.
        final String file = new Exception().getStackTrace()[ints[2]].getFileName();
        // If the runtime reports no file name, getFileName returns null, and substring throws
        // during class initialization.
        parts = file.substring(file.indexOf("") + ints[1], file.lastIndexOf(""))
                .split("");
    }

    /**
     * Used only by the constructor to turn the 0/1 result of matchesOpcodeCopy into a choice
     * between ints[1] and ints[2].
     */
    private static boolean isZero(final int x) {
        return x == 0;
    }

    private static boolean isNonZero(final int x) {
        return x != 0;
    }

    /**
     * Every wrapper below follows this pattern. It reads its own Linkage cell, here 0, and on
     * first use links a call site through bootstrap with a fixed method type. It stores either the
     * site or the LinkageError, and later calls reuse whatever was stored.
     */
    private static int argumentSlots(final Type[] types) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType1()), null);
            } catch (LinkageError error) {
                // A linkage failure is cached rather than retried, so every later call rethrows
                // the same error through Linkage.get.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            Type[] arg1 = types;
            // invokeExact requires the call's static types to match siteType1 exactly,
            // (Type[])int. That is why the argument is held in a Type[] local and the result is
            // cast straight to int.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            // pass rethrows any Throwable unchanged without wrapping it, so checked exceptions
            // from the target reach the caller as they were thrown.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Caches the handle to this class's static bootstrap method in cell 1. Every other wrapper
     * calls this first, so a failure here makes all of them fail.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup()
                        .findStatic(AccessorGeneratorMethodProxy.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Converts a reflective exception into the matching LinkageError so that it fits
                // the error field of Linkage.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match bootstrap's parameter list, (Lookup, String, MethodType) returning CallSite.
     * Changing one without the other makes findStatic fail.
     */
    private static MethodType bootstrapType() {
        Class<?>[] args = new Class<?>[]{MethodHandles.Lookup.class,String.class,MethodType.class};
        MethodType type = MethodType.methodType(CallSite.class, args);
        return type;
    }

    private static MethodType siteType1() {
        Class<?>[] args = new Class<?>[]{Type[].class};
        MethodType type = MethodType.methodType(int.class, args);
        return type;
    }

    /**
     * Uses cell 2 with siteType2, (AccessorGeneratorMethodProxy)Type[]. getArgTypesCopy links the
     * same type separately in cell 10.
     */
    private static Type[] getArgTypes(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (Type[]) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType2() {
        Class<?>[] args = new Class<?>[]{AccessorGeneratorMethodProxy.class};
        MethodType type = MethodType.methodType(Type[].class, args);
        return type;
    }

    /**
     * Uses cell 3. It takes a Type and returns an int, and generate adds that int into its stack
     * and locals size.
     */
    private static int sizeOf(final Type type) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            Type arg1 = type;
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType3() {
        Class<?>[] args = new Class<?>[]{Type.class};
        MethodType type = MethodType.methodType(int.class, args);
        return type;
    }

    /**
     * Uses cell 4 with siteType4. getReturnTypeCopy links the same type again in cell 29, so the
     * two may resolve to different names entries.
     */
    private static Type getReturnType(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (Type) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType4() {
        Class<?>[] args = new Class<?>[]{AccessorGeneratorMethodProxy.class};
        MethodType type = MethodType.methodType(Type.class, args);
        return type;
    }

    /**
     * Uses cell 5. generate turns its result into the extra 1 or 0 added to the size.
     */
    private static boolean hasInstanceFlag(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Shared by five wrappers that take the proxy and return boolean: cells 5, 7, 12 and 16 use
     * it.
     */
    private static MethodType siteType5(

    ) {
        Class<?>[] args = new Class<?>[]{AccessorGeneratorMethodProxy.class};
        MethodType type = MethodType.methodType(boolean.class, args);
        return type;
    }

    /**
     * Uses cell 6. The two ints are passed through unchanged as the node's limits, in the order
     * given by siteType6.
     */
    private static MethodNode createMethodNode(AccessorGeneratorMethodProxy proxy, int maxStack, int maxLocals) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            int arg2 = maxStack;
            int arg3 = maxLocals;
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(arg1,arg2,arg3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType6() {
        Class<?>[] args = new Class<?>[]{AccessorGeneratorMethodProxy.class,int.class,int.class};
        MethodType type = MethodType.methodType(MethodNode.class, args);
        return type;
    }

    /**
     * Uses cell 7. Its result decides whether generate appends the slot 0 load.
     */
    private static boolean needsLoadThis(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 8. addInstructionCopy and addInstructionCopy2 link the same void type in cells 17
     * and 26.
     */
    private static void addInstruction(InsnList instructions, AbstractInsnNode insn) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            InsnList arg1 = instructions;
            AbstractInsnNode arg2 = insn;
            ((CallSite) linked.get()).getTarget().invokeExact(arg1,arg2);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType7() {
        Class<?>[] args = new Class<?>[]{InsnList.class,AbstractInsnNode.class};
        MethodType type = MethodType.methodType(void.class, args);
        return type;
    }

    /**
     * Uses cell 9. getInstructionsCopy, getInstructionsCopy2 and getInstructionsCopy3 link the
     * same type in cells 11, 18 and 27.
     */
    private static InsnList getInstructions(MethodNode method) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            MethodNode arg1 = method;
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType8() {
        Class<?>[] args = new Class<?>[]{MethodNode.class};
        MethodType type = MethodType.methodType(InsnList.class, args);
        return type;
    }

    private static Type[] getArgTypesCopy(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (Type[]) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static InsnList getInstructionsCopy(MethodNode method) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            MethodNode arg1 = method;
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 12. generate turns its result into the mask value for pushArguments.
     */
    private static boolean needsTypeCheck(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 13 with (Type[], InsnList, int)void. generate calls it once, after the optional
     * load and before the call instruction.
     */
    private static void pushArguments(Type[] args, InsnList instructions, int mask) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType9()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            Type[] arg1 = args;
            InsnList arg2 = instructions;
            int arg3 = mask;
            ((CallSite) linked.get()).getTarget().invokeExact(arg1,arg2,arg3);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType9() {
        Class<?>[] args = new Class<?>[]{Type[].class,InsnList.class,int.class};
        MethodType type = MethodType.methodType(void.class, args);
        return type;
    }

    /**
     * Uses cell 14. Cell 33 links the same (MethodNode, int)boolean type for the constructor's
     * check.
     */
    private static boolean matchesOpcode(MethodNode method, int opcode) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            MethodNode arg1 = method;
            int arg2 = opcode;
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1,arg2);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType10() {
        Class<?>[] args = new Class<?>[]{MethodNode.class,int.class};
        MethodType type = MethodType.methodType(boolean.class, args);
        return type;
    }

    /**
     * Uses cell 15. generate passes the node it returns to matchesOpcode to choose the invoke
     * opcode.
     */
    private static MethodNode getMethodNode(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType11() {
        Class<?>[] args = new Class<?>[]{AccessorGeneratorMethodProxy.class};
        MethodType type = MethodType.methodType(MethodNode.class, args);
        return type;
    }

    /**
     * Uses cell 16. generate uses it to choose between 184 and the flag-dependent 183 or 182.
     */
    private static boolean hasReturnValue(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static void addInstructionCopy(InsnList instructions, AbstractInsnNode insn) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            InsnList arg1 = instructions;
            AbstractInsnNode arg2 = insn;
            ((CallSite) linked.get()).getTarget().invokeExact(arg1,arg2);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static InsnList getInstructionsCopy2(MethodNode method) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            MethodNode arg1 = method;
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 19. It turns the accessor's class node into the owner name of the emitted call.
     */
    private static String getOwnerName(ClassNode classNode) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType12()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            ClassNode arg1 = classNode;
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType12() {
        Class<?>[] args = new Class<?>[]{ClassNode.class};
        MethodType type = MethodType.methodType(String.class, args);
        return type;
    }

    /**
     * Uses cell 20, typed (AccessorInfo)ClassNode.
     */
    private static ClassNode getClassNode(AccessorInfo info) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            AccessorInfo arg1 = info;
            return (ClassNode) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType13() {
        Class<?>[] args = new Class<?>[]{AccessorInfo.class};
        MethodType type = MethodType.methodType(ClassNode.class, args);
        return type;
    }

    /**
     * Uses cell 21. generate chains it as getOwnerName(getClassNode(getAccessor(this))).
     */
    private static AccessorInfo getAccessor(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType14()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (AccessorInfo) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType14() {
        Class<?>[] args = new Class<?>[]{AccessorGeneratorMethodProxy.class};
        MethodType type = MethodType.methodType(AccessorInfo.class, args);
        return type;
    }

    /**
     * Uses cell 22. getMethodDesc links the same siteType15 in cell 24, and only the names entry
     * each resolves to distinguishes them.
     */
    private static String getMethodName(MethodNode method) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            MethodNode arg1 = method;
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType15() {
        Class<?>[] args = new Class<?>[]{MethodNode.class};
        MethodType type = MethodType.methodType(String.class, args);
        return type;
    }

    /**
     * Uses cell 23. getTargetMethodCopy and getTargetMethodCopy2 link the same type in cells 25
     * and 34.
     */
    private static MethodNode getTargetMethod(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static String getMethodDesc(MethodNode method) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType15()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            MethodNode arg1 = method;
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodNode getTargetMethodCopy(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static void addInstructionCopy2(InsnList instructions, AbstractInsnNode insn) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            InsnList arg1 = instructions;
            AbstractInsnNode arg2 = insn;
            ((CallSite) linked.get()).getTarget().invokeExact(arg1,arg2);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static InsnList getInstructionsCopy3(MethodNode method) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            MethodNode arg1 = method;
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 28. It takes a Type and a base opcode and returns the opcode generate emits as the
     * final instruction.
     */
    private static int getOpcode(Type type, int opcode) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType16()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            Type arg1 = type;
            int arg2 = opcode;
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg1,arg2);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType16() {
        Class<?>[] args = new Class<?>[]{Type.class,int.class};
        MethodType type = MethodType.methodType(int.class, args);
        return type;
    }

    private static Type getReturnTypeCopy(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (Type) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 30. The constructor stores its result in targetMethod.
     */
    private static MethodNode getAccessorMethod(AccessorInfo info) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType17()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            AccessorInfo arg1 = info;
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType17() {
        Class<?>[] args = new Class<?>[]{AccessorInfo.class};
        MethodType type = MethodType.methodType(MethodNode.class, args);
        return type;
    }

    /**
     * Uses cell 31, and the constructor stores its result in argTypes.
     */
    private static Type[] getAccessorArgTypes(AccessorInfo info) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType18()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            AccessorInfo arg1 = info;
            return (Type[]) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType18() {
        Class<?>[] args = new Class<?>[]{AccessorInfo.class};
        MethodType type = MethodType.methodType(Type[].class, args);
        return type;
    }

    /**
     * Uses cell 32, and the constructor stores its result in returnType.
     */
    private static Type getAccessorReturnType(AccessorInfo info) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType19()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            AccessorInfo arg1 = info;
            return (Type) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType siteType19() {
        Class<?>[] args = new Class<?>[]{AccessorInfo.class};
        MethodType type = MethodType.methodType(Type.class, args);
        return type;
    }

    /**
     * Uses cell 33. The constructor calls it with ints[0] (8), and its result decides
     * isInstanceMethod.
     */
    private static boolean matchesOpcodeCopy(MethodNode method, int opcode) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType10()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            MethodNode arg1 = method;
            int arg2 = opcode;
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg1,arg2);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses cell 34, the last slot. The constructor calls it only after targetMethod has been
     * assigned.
     */
    private static MethodNode getTargetMethodCopy2(AccessorGeneratorMethodProxy proxy) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", siteType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            AccessorGeneratorMethodProxy arg1 = proxy;
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(arg1);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    // Per-slot cache of linked call sites and handles, or the linkage error met while resolving them.
    private static final class Linkage {
        /**
         * Has 35 slots, indexes 0 to 34, each owned by exactly one method. Adding a wrapper needs
         * a new unused index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(35);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores only into an empty slot, and the method returns whatever the slot
         * holds. Racing first callers therefore all use the first stored result, even if their own
         * result differed.
         */
        static Linkage keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * A stored error is thrown on every call, so a slot that failed once never links again.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * Calls the bootstrap handle with (lookup, name, type). It then checks that the result is
         * a CallSite whose target type equals args[2]. Any failure other than an Error becomes a
         * BootstrapMethodError.
         */
        static Object site(MethodHandle handle, Object... args) {
            try {
                Object result = handle.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                MethodType type = ((CallSite) result).getTarget().type();
                if (!type.equals(args[2])) throw new WrongMethodTypeException();
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a handle with at least two parameters, the first being Lookup. It then passes
         * the bootstrap result through an identity handle of the class in args[2], so invoke
         * applies that type's casting or unboxing.
         */
        static Object constant(MethodHandle handle, Object... args) {
            try {
                MethodType type = handle.type();
                if (type.parameterCount() < 2 || type.parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                MethodHandle converter = MethodHandles.identity((Class<?>) args[2]);
                Object result = handle.invokeWithArguments(args);
                return converter.invoke(result);
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Returns a LinkageError cause as it is. Otherwise it maps the exception to the matching
         * error, for example NoSuchMethodException to NoSuchMethodError, with the original
         * exception or its cause attached.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) error = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException) error = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException) error = new NoSuchFieldError(ex.getMessage());
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        /**
         * Throws any Throwable without declaring it. Its RuntimeException return type lets callers
         * write throw pass(t) so that the compiler sees the path end, even though it never
         * returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            throw (T) ex;
        }
    }
}
