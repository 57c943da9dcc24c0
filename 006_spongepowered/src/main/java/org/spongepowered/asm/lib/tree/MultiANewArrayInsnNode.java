/*
 * Models a multi-dimensional array allocation instruction as a node holding an array descriptor
 * and a dimension count, which it can replay to a MethodVisitor or copy. The constructor, accept
 * and clone do not touch their data or the visitor directly: each step calls a private static
 * helper that links a CallSite once, caches it in a numbered Linkage cell, and invokes its target
 * with an exact signature. The bootstrap method builds those targets from a string table that the
 * static initializer decodes from the source file name and from literals. The static initializer
 * must finish first, because every helper and the constructor index through the int and string
 * tables it fills.
 */
package org.spongepowered.asm.lib.tree;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.MethodVisitor;

/**
 * A node that represents a MULTIANEWARRAY instruction.
 */
public class MultiANewArrayInsnNode extends AbstractInsnNode {

    /**
     * An array type descriptor (see {org.spongepowered.asm.lib.Type}).
     */
    public String desc;

    /**
     * Number of dimensions of the array to allocate.
     */
    public int dims;

    /**
     * Constructs a new {@link MultiANewArrayInsnNode}.
     *
     * @param desc an array type descriptor (see {org.spongepowered.asm.lib.Type}).
     * @param dims number of dimensions of the array to allocate.
     */
    public MultiANewArrayInsnNode(final String desc, final int dims) {
        // ints[0] is 38 + 137 - 64 + 86 = 197, the MULTIANEWARRAY opcode. The descriptor and
        // dimension count are then stored through the call sites in cells 0 and 2.
        super(ints[0]);
        setDesc(this, desc);
        setDims(this, dims);
    }

    /**
     * ints[1] works out to 0xA0 ^ 0xAD = 13.
     */
    @Override
    public int getType() {
        return ints[1];
    }

    @Override
    public void accept(final MethodVisitor cv) {
        // The instruction goes to the visitor through cell 3 before the cell 6 call, so the
        // visitor sees the instruction first.
        visitMultiANewArray(cv, getDesc(this), getDims(this));
        acceptInsn(this, cv);
    }

    @Override
    public AbstractInsnNode clone(final Map<LabelNode, LabelNode> labels) {
        // The copy is built from the values read through cells 8 and 9. The cell 7 call then
        // receives both the new node and this one and returns the result.
        return copyFrom(new MultiANewArrayInsnNode(readDesc(this), readDims(this)), this);
    }

    /**
     * Characters of the source file name, held only until initStrings has used them.
     */
    private static String[] parts;
    /**
     * Bootstrap entries indexed by the numeric call-site name; seven slots are filled from texts.
     */
    private static String[] names;
    /**
     * Decoded strings; slot 0 is the separator that bootstrap splits entries on.
     */
    private static String[] texts;
    /**
     * Field types for getter and setter entries: slot 0 is String and slot 1 is int.
     */
    private static Class[] classes;
    /**
     * Small constants that every other table is indexed through, so this array must be filled
     * first.
     */
    private static int[] ints;

    /**
     * Both comparisons are used by bootstrap to choose the handle kind from an entry's length
     * code.
     */
    private static boolean isEqual(final int lhs, final int rhs) {
        return lhs == rhs;
    }

    private static boolean isLessOrEqual(final int lhs, final int rhs) {
        return lhs <= rhs;
    }

    private static void initIntConstants() {
        ints = new int[11];
        // By the same folding, ints[2..10] hold 0, 1, 3, 2, 4, 5, 7, 6 and 8 in that order.
        ints[0] = 38 + 137 - 64 + 86;
        ints[1] = 0xA0 ^ 0xAD;
        // Java's << binds tighter than ^, so both halves reduce to 17 << 2 = 68, and 68 & ~68 = 0.
        ints[2] = (0x9B ^ 0xAE ^ (0x89 ^ 0x80) << (1 << 1)) << (1 << 1) & ((160 + 130 - 246 + 121 ^ (0xAD ^ 0x80) << (1 << 1)) << (1 << 1) ^ -1);
        ints[3] = 1;
        ints[4] = 3;
        ints[5] = 1 << 1;
        ints[6] = 1 << (1 << 1);
        ints[7] = 0x94 ^ 0x91;
        ints[8] = 0x5C ^ 0x7F ^ (0x57 ^ 0x5E) << (1 << 1);
        ints[9] = 3 << 1;
        ints[10] = 1 << 3;
    }

    private static void initSplitStrings() {
        // Frame 0 of a fresh stack trace is this method, so this reads the file name recorded for
        // this class.
        final String fileName = new java.lang.Exception().getStackTrace()[ints[2]].getFileName();
        // The name is cut down to the substring bounded by the two indexOf results, and split
        // yields the parts consumed by initStrings.
        parts = fileName.substring(fileName.indexOf("") + ints[3], fileName.lastIndexOf("")).split("");
    }

    private static void initStrings() {
        texts = new String[ints[10]];
        // Each pair of parts is decoded as data and key, so initSplitStrings must already have
        // run.
        texts[ints[2]] = decryptDes(parts[ints[2]], parts[ints[3]]);
        texts[ints[3]] = decryptDefault(parts[ints[5]], parts[ints[4]]);
        texts[ints[5]] = decryptDes(parts[ints[6]], parts[ints[7]]);
        texts[ints[4]] = decryptDefault(parts[ints[9]], parts[ints[8]]);
        texts[ints[6]] = decryptDes("", "");
        texts[ints[7]] = xorDecode("", "");
        texts[ints[9]] = decryptDes("", "");
        texts[ints[8]] = decryptDefault("", "");
        // parts is cleared after decoding, so a second run would fail on a null array.
        parts = null;
    }

    /**
     * Here ints[8] is 7 and ints[5] is 2, which sets the table sizes. Every names entry is copied
     * from texts, so initStrings must run first.
     */
    private static void initStringTable() {
        names = new String[ints[8]];
        names[ints[4]] = texts[ints[3]];
        names[ints[2]] = texts[ints[5]];
        names[ints[3]] = texts[ints[4]];
        names[ints[9]] = texts[ints[6]];
        names[ints[6]] = texts[ints[7]];
        names[ints[7]] = texts[ints[9]];
        names[ints[5]] = texts[ints[8]];
        classes = new Class[ints[5]];
        classes[ints[3]] = int.class;
        classes[ints[2]] = String.class;
    }

    static {
        // The order matters: int constants, then file-name parts, then decoded strings, then the
        // tables built from them.
        initIntConstants();
        initSplitStrings();
        initStrings();
        initStringTable();
    }

    // Resolves a call site from the entry in the names table selected by the numeric name.
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType descriptor) throws NoSuchMethodException, IllegalAccessException {
        // Any failure here, including a bad index or a missing class or member, is printed and
        // turns into a null call site.
        try {
            // Parts of an entry are: 0 the owner class name, 1 the member name, 2 a descriptor or
            // class index, and 3 a code whose length picks the handle kind.
            final String[] method = names[java.lang.Integer.parseInt(name)].split(texts[ints[2]]);
            final Class<?> owner = java.lang.Class.forName(method[ints[2]]);
            final String tag = method[ints[3]];
            MethodHandle target = null;
            // Length 2 means a virtual method and a length below 2 means a static method. Lengths
            // 3, 4 and 5 mean an instance getter, a static getter and an instance setter, and any
            // longer code means a static setter.
            final int opcode = method[ints[4]].length();
            if (isLessOrEqual(opcode,ints[5])) {
                final MethodType type = MethodType.fromMethodDescriptorString(method[ints[5]], MultiANewArrayInsnNode.class.getClassLoader());
                if (isEqual(opcode,ints[5])) {
                    target = lookup.findVirtual(owner, tag, type);
                } else {
                    target = lookup.findStatic(owner, tag, type);
                }
            } else {
                // In the field cases, part 2 is an index into classes; for example "1" selects
                // int.class.
                final Class<?> type = classes[java.lang.Integer.parseInt(method[ints[5]])];
                if (isEqual(opcode,ints[4])) {
                    target = lookup.findGetter(owner, tag, type);
                } else if (isEqual(opcode,ints[6])) {
                    target = lookup.findStaticGetter(owner, tag, type);
                } else if (isEqual(opcode,ints[7])) {
                    target = lookup.findSetter(owner, tag, type);
                } else {
                    target = lookup.findStaticSetter(owner, tag, type);
                }
            }
            // A ConstantCallSite never changes its target, so caching it in a Linkage cell stays
            // valid.
            return new java.lang.invoke.ConstantCallSite(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The Base64 text is decoded to UTF-8, and each character is XORed with the key character at
     * its position modulo the key length. With a 3-character key, character 4 uses key[1].
     */
    private static String xorDecode(String encoded, final String keyStr) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyArr = keyStr.toCharArray();
        int idx = ints[2];
        for (final char ch : encoded.toCharArray()) {
            result.append((char) (ch ^ keyArr[idx++ % keyArr.length]));
        }
        return String.valueOf(result);
    }

    /**
     * On any failure the stack trace is printed and null is returned, and that null ends up in
     * texts.
     */
    private static String decryptDes(final String data, final String key) {
        try {
            // The key bytes are hashed and the digest is cut to its first 8 bytes (ints[10]), the
            // DES key length.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[10]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // ints[5] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(ints[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * This works like decryptDes, except that the full digest is the key and the algorithm comes
     * from the literals.
     */
    private static String decryptDefault(final String data, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[5], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The same cached-linking pattern as the other helpers is used here with cell 0. The call site
     * is linked only on first use, and a LinkageError is stored so that later calls rethrow it
     * instead of retrying.
     */
    private static void setDesc(final MultiANewArrayInsnNode obj, final String value) {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                // The arguments mirror an invokedynamic bootstrap call: lookup, name, and the
                // exact method type that the target must have.
                cell = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "", setDescType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(0, null, e);
            }
        }
        // Unchecked casts around invokeExact require the target type to match setDescType exactly.
        // Throwables pass through unwrapped via Linkage.pass.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(obj, value);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * The bootstrap handle is cached in cell 1 and shared by every call-site helper. A reflective
     * failure is mapped to the matching LinkageError and stored permanently.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                final MethodType type = bootstrapType();
                final MethodHandle candidate = MethodHandles.lookup().findStatic(MultiANewArrayInsnNode.class, "", type);
                cell = Linkage.keep(1, candidate, null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * This signature is (Lookup, String, MethodType) returning CallSite, the shape Linkage.site
     * invokes.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] params = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, params);
    }

    /**
     * Each type method fixes the exact target signature that its helper passes to invokeExact.
     */
    private static MethodType setDescType() {
        final Class<?>[] params = {MultiANewArrayInsnNode.class, String.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * This follows the same pattern as setDesc, using cell 2 and an (node, int) signature.
     */
    private static void setDims(final MultiANewArrayInsnNode obj, final int value) {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "", setDimsType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(2, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(obj, value);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType setDimsType() {
        final Class<?>[] params = {MultiANewArrayInsnNode.class, int.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Cell 3; the target takes the visitor, the descriptor and the dimension count.
     */
    private static void visitMultiANewArray(final MethodVisitor obj, final String type, final int numDimensions) {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "", visitType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(obj, type, numDimensions);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType visitType() {
        final Class<?>[] params = {MethodVisitor.class, String.class, int.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Cell 4 returns the descriptor that accept passes to visitMultiANewArray.
     */
    private static String getDesc(final MultiANewArrayInsnNode obj) {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "", getDescType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(4, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(obj);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType getDescType() {
        final Class<?>[] params = {MultiANewArrayInsnNode.class};
        return MethodType.methodType(String.class, params);
    }

    /**
     * Cell 5 returns the dimension count for accept.
     */
    private static int getDims(final MultiANewArrayInsnNode obj) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "", getDimsType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(obj);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType getDimsType() {
        final Class<?>[] params = {MultiANewArrayInsnNode.class};
        return MethodType.methodType(int.class, params);
    }

    /**
     * Cell 6 takes the node and the visitor and runs after the instruction has been visited.
     */
    private static void acceptInsn(final MultiANewArrayInsnNode obj, final MethodVisitor visitor) {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "", acceptType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(6, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(obj, visitor);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType acceptType() {
        final Class<?>[] params = {MultiANewArrayInsnNode.class, MethodVisitor.class};
        return MethodType.methodType(void.class, params);
    }

    /**
     * Cell 7 takes the new node and the source node and returns an AbstractInsnNode.
     */
    private static AbstractInsnNode copyFrom(final MultiANewArrayInsnNode obj, final AbstractInsnNode source) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "", copyType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(7, null, e);
            }
        }
        try {
            return (AbstractInsnNode) ((CallSite) cell.get()).getTarget().invokeExact(obj, source);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType copyType() {
        final Class<?>[] params = {MultiANewArrayInsnNode.class, AbstractInsnNode.class};
        return MethodType.methodType(AbstractInsnNode.class, params);
    }

    /**
     * This has the same signature as getDesc but its own cell 8, so clone links separately from
     * accept.
     */
    private static String readDesc(final MultiANewArrayInsnNode obj) {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "", getDescType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(obj);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * Cell 9 mirrors getDims for clone.
     */
    private static int readDims(final MultiANewArrayInsnNode obj) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                "", getDimsType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(9, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(obj);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    // One lazily linked cell per call site; the first stored value or error wins.
    private static final class Linkage {
        /**
         * There are ten slots, one per helper, indexed 0 through 9.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(10);
        /**
         * Only one of value and error is set in any stored cell.
         */
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int index, final Object value, final LinkageError error) {
            // compareAndSet keeps only the first stored cell. Racing threads all return whatever
            // is in the slot, so every thread links to the same result.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        /**
         * A stored error is rethrown on every access, so a failed link never retries.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are the lookup, the name and the expected type, and args[2] must equal the
         * target's type or WrongMethodTypeException is thrown.
         */
        static Object site(final MethodHandle bootstrap, final Object... args) {
            try {
                final Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                final java.lang.invoke.CallSite callSite = (java.lang.invoke.CallSite) result;
                if (!callSite.getTarget().type().equals(args[(1 << 1)])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * The bootstrap must accept at least two parameters with a Lookup first. Its result is
         * passed through identity on the class in args[2], which casts or converts it to that
         * type.
         */
        static Object constant(final MethodHandle bootstrap, final Object... args) {
            try {
                if (bootstrap.type().parameterCount() < (1 << 1) || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[(1 << 1)]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        /**
         * A LinkageError cause is returned as is. Otherwise the exception maps to
         * IllegalAccessError, NoSuchMethodError or NoSuchFieldError, with
         * IncompatibleClassChangeError as the fallback.
         */
        static LinkageError failure(final ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError failure = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                failure = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original's cause when it has one, else the exception itself.
            failure.initCause(e.getCause() == null ? e : e.getCause());
            return failure;
        }

        /**
         * The cast to T is erased, so checked throwables escape unwrapped. The RuntimeException
         * return type lets callers write throw pass(e), although the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable ex) throws T {
            throw (T) ex;
        }
    }
}
