/*
 * Models an instruction that adds a constant to a local variable, but the node never touches its
 * own fields or its visitor directly: reads, writes, emission and copying all go through call
 * sites resolved the first time they are used. The static initializer builds a small int table,
 * splits encoded parts out of the class's recorded source-file name, decrypts them into member
 * descriptors, and fills the tables that the bootstrap method reads. Each private helper owns one
 * slot in Linkage.cells; on first call it asks bootstrap for a ConstantCallSite of a fixed
 * MethodType, caches the site or the LinkageError, and then calls the site's target with
 * invokeExact.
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
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.MethodVisitor;

/**
 * An instruction that increments a local variable by a constant number of
 * unities.
 */
public class IincInsnNode extends AbstractInsnNode {

    /**
     * Index of the local variable to be incremented.
     */
    public int var;

    /**
     * Increment to be applied on this local variable.
     */
    public int incr;

    /**
     * Constructs a new {@link IincInsnNode}.
     * 
     * @param var
     *            index of the local variable to be incremented.
     * @param incr
     *            increment to be applied on this local variable.
     */
    public IincInsnNode(final int var, final int incr) {
        // The opcode comes from the int table, which the static initializer has already filled by
        // the time any instance is built; the two fields are then stored through the cached setter
        // sites in slots 4 and 5 instead of by plain assignment.
        super(ints[0]);
        setVar(this, var);
        setIncr(this, incr);
    }

    /**
     * The type code is read from the same int table (ints[1]), so it is fixed once class
     * initialization has run.
     */
    public int getType() {
        return ints[1];
    }

    /**
     * Emission happens in two steps: the resolved visitor call in slot 6 first gets the values
     * read back through slots 7 and 8, and only then is the resolved call in slot 9 handed this
     * node and the same visitor.
     */
    public void accept(final MethodVisitor cv) {
        visitIinc(cv, getVarOfNode(this), getIncrOfNode(this));
        acceptRemaining(this, cv);
    }

    /**
     * The copy is built with values read through slots 2 and 3 and not from the fields; the labels
     * map is not used. copyNode then passes both the new node and this node to the target in slot
     * 0 and returns whatever that target returns.
     */
    public AbstractInsnNode clone(final Map<LabelNode, LabelNode> labels) {
        return copyNode(new IincInsnNode(getVar(this), getIncr(this)), this);
    }

    private static boolean equal(int a, int b) {
        return a == b;
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    static {
        initInts();
        initSourceParts();
        initStringsA();
        initStringsB();
    }

    /**
     * Slot 0 of Linkage.cells caches the call site; if linking fails, the LinkageError is cached
     * instead, so every later call rethrows the same error rather than retrying. Linkage.pass
     * rethrows any checked exception from the target unchanged.
     */
    private static AbstractInsnNode copyNode(IincInsnNode incrInsnNode,
            AbstractInsnNode insnNode) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage
                        .keep(0,
                                Linkage.site(bootstrapHandle(),
                                        MethodHandles.lookup(), "",
                                        cloneType()),
                                null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (AbstractInsnNode) ((CallSite) linked.get()).getTarget()
                    .invokeExact(incrInsnNode, insnNode);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up the static bootstrap method of this class with the (Lookup, String,
     * MethodType)CallSite shape and caches the handle in slot 1. Every other slot's first
     * resolution goes through this handle, so a failure here surfaces in all of them.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(IincInsnNode.class,
                                "", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // A ReflectiveOperationException is not a LinkageError, so failure converts it to
                // one before it is stored; this keeps the cached-error path of Linkage.get
                // uniform.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Matches the signature that bootstrap declares; the findStatic lookup fails if the two ever
     * differ.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class,
                MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Linkage.site compares this type with the target type of the call site it gets back, so the
     * target of slot 0 must take exactly (IincInsnNode, AbstractInsnNode) and return
     * AbstractInsnNode.
     */
    private static MethodType cloneType() {
        Class<?>[] parameters = {IincInsnNode.class, AbstractInsnNode.class};
        return MethodType.methodType(AbstractInsnNode.class, parameters);
    }

    /**
     * The int-getter sites in slots 2, 3, 7 and 8 share one MethodType, but each slot resolves and
     * caches its own call site separately.
     */
    private static int getVar(IincInsnNode incrInsnNode) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                        2, Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intGetterType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget()
                    .invokeExact(incrInsnNode);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The return type is the primitive int (Integer.TYPE), not Integer; invokeExact would throw
     * WrongMethodTypeException if the call's cast did not match this type exactly.
     */
    private static MethodType intGetterType() {
        Class<?>[] parameters = {IincInsnNode.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static int getIncr(IincInsnNode incrInsnNode) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                        3, Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intGetterType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget()
                    .invokeExact(incrInsnNode);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Setter sites return void, so the invokeExact call has no cast and is used as a statement;
     * adding a cast would change the call's type and break invokeExact.
     */
    private static void setVar(IincInsnNode incrInsnNode, int value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                        4, Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intSetterType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(incrInsnNode, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intSetterType() {
        Class<?>[] parameters = {IincInsnNode.class, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void setIncr(IincInsnNode incrInsnNode, int value) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                        5, Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intSetterType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(incrInsnNode, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 6 links a call that takes the visitor as its receiver-like first argument followed by
     * the two int values, matching visitIincType.
     */
    private static void visitIinc(MethodVisitor methodVisitor, int var, int incr) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                        6, Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", visitIincType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(methodVisitor, var,
                    incr);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType visitIincType() {
        Class<?>[] parameters = {MethodVisitor.class, Integer.TYPE, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static int getVarOfNode(IincInsnNode incrInsnNode) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                        7, Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intGetterType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget()
                    .invokeExact(incrInsnNode);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int getIncrOfNode(IincInsnNode incrInsnNode) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                        8, Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", intGetterType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget()
                    .invokeExact(incrInsnNode);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 9 links a call that receives this node and the visitor after the visit in slot 6 has
     * run.
     */
    private static void acceptRemaining(IincInsnNode iincInsnNode,
            MethodVisitor methodVisitor) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(
                        9, Linkage.site(bootstrapHandle(),
                                MethodHandles.lookup(), "", acceptType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(iincInsnNode,
                    methodVisitor);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType acceptType() {
        Class<?>[] parameters = {IincInsnNode.class, MethodVisitor.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Builds the index table that the rest of the class uses. Plain entries: ints[2] is 0 because
     * (45 ^ 96) and (74 ^ 7) are both 77 and 77 & ~77 is 0; ints[3] is 1, ints[5] is 2, ints[4] is
     * 3, ints[6] is 1 << 2 = 4, ints[7] is 5, ints[9] is 3 << 1 = 6, ints[8] is 7 and ints[10] is
     * 1 << 3 = 8.
     */
    private static void initInts() {
        ints = new int[11];
        ints[0] = (8 ^ 41) << (" ".length() << " ".length());
        ints[1] = (57 ^ 90 ^ (161 ^ 146) << " ".length())
                << " ".length();
        ints[2] = (45 ^ 96) & ~(74 ^ 7);
        ints[3] = " ".length();
        ints[4] = "   ".length();
        ints[5] = " ".length() << " ".length();
        ints[6] = (" ".length()
                << (" ".length() << " ".length()));
        ints[7] = ((48 ^ 41)
                << (" ".length() << " ".length()) ^ 225 ^ 128);
        ints[8] = (51 ^ 108 ^ (50 ^ 57) << "   ".length());
        ints[9] = ("   ".length() << " ".length());
        ints[10] = (" ".length() << "   ".length());
    }

    private static void initSourceParts() {
        // Index 0 of a fresh stack trace is this method's own frame, so getFileName returns the
        // source-file name recorded in this class's bytecode; that name carries the encoded parts,
        // and at least seven parts must come out of the split because indices 0 through 6 are read
        // later.
        String fileName = new Exception().getStackTrace()[ints[2]]
                .getFileName();
        sourceParts = fileName
                .substring(
                        fileName.indexOf("") + ints[3],
                        fileName.lastIndexOf(""))
                .split("");
    }

    // Resolves the member described by the encoded entry at index "name" into a constant call site.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name,
            MethodType type) throws NoSuchMethodException, IllegalAccessException {
        try {
            // The call-site name is parsed as a decimal index into stringsB, and the chosen entry
            // is split on the separator held in stringsA[0]. Fields: part 0 is the owner class,
            // part 1 the member name, part 2 a descriptor or class index, and the length of part 3
            // selects the lookup kind.
            String[] parts = stringsB[Integer.parseInt(name)]
                    .split(stringsA[ints[2]]);
            Class<?> owner = Class.forName(parts[ints[2]]);
            String memberName = parts[ints[3]];
            MethodHandle handle = null;
            int kind = parts[ints[4]].length();
            // Kind is a length, not a value: a part 3 of length 2 selects findVirtual, and any
            // shorter one selects findStatic, both with part 2 read as a method descriptor.
            // Lengths of 3 and above select field access.
            if (lessOrEqual(kind, ints[5])) {
                MethodType methodType = MethodType.fromMethodDescriptorString(
                        parts[ints[5]],
                        IincInsnNode.class.getClassLoader());
                if (equal(kind, ints[5])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                    "".length();
                    if (null != null)
                        return null;
                } else
                    handle = lookup.findStatic(owner, memberName, methodType);
                "".length();
                if (((((0x4C ^ 0x65) << " ".length() ^ (0xC3 ^ 0x98))
                        << " ".length())
                        & (((75 + 123 - 143 + 152 ^ (0x1E ^ 0x7D)
                                << " ".length())
                                << " ".length()) ^ -" ".length())) > " ".length()
                                        << " ".length())
                    return null;
            } else {
                // For fields, part 2 is a decimal index into classes, which holds only int.class
                // at index 0. Length 3 selects an instance getter, 4 a static getter, 5 an
                // instance setter, and any longer length a static setter.
                Class<?> fieldType = classes[Integer.parseInt(parts[ints[5]])];
                if (equal(kind, ints[4])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if ("   ".length() <= " ".length())
                        return null;
                } else if (equal(kind, ints[6])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (null != null)
                        return null;
                } else if (equal(kind, ints[7])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << " ".length() >= (" ".length()
                            << (" ".length() << " ".length())))
                        return null;
                } else
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
            return new ConstantCallSite(handle);
        } catch (Exception exception) {
            // Any failure prints the stack trace and returns null; Linkage.site then sees a
            // non-CallSite result and turns it into a BootstrapMethodError, which is the error the
            // calling slot caches.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * The key bytes are the message digest of the UTF-8 key string. The input is Base64 text
     * decoded to bytes before decryption, and mode ints[5] is 2, which is Cipher.DECRYPT_MODE. Any
     * failure is printed and yields null.
     */
    private static String decrypt(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[5], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder()
                            .decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input to a UTF-8 string, then XORs each char with the key char at the
     * same position modulo the key length. Example: with a three-char key, data char 4 uses key
     * char 1; the key must not be empty, or the modulo fails.
     */
    private static String decodeXor(String data, String key) {
        data = new String(Base64.getDecoder()
                .decode(data.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[2];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = ints[2];
        while (lessThan(i, length)) {
            char c = dataChars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if ((" ".length() << (" ".length() << " ".length()) < (-" "
                    .length())))
                return null;
        }
        return String.valueOf(builder);
    }

    /**
     * DES takes an eight-byte key, so the digest is cut to ints[10] = 8 bytes before the
     * SecretKeySpec is built. Decryption uses mode 2 as in decrypt, and failures likewise print
     * and return null.
     */
    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)),
                    ints[10]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[5], keySpec);
            return new String(
                    cipher.doFinal(Base64.getDecoder()
                            .decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Fills all eight slots of stringsA, at indices 0 through 7. Slot 0, the separator bootstrap
     * splits on, comes from source parts 0 and 1. sourceParts is cleared at the end, so this must
     * run after initSourceParts and only once.
     */
    private static void initStringsA() {
        stringsA = new String[ints[10]];
        stringsA[ints[2]] = decrypt(sourceParts[ints[2]],
                sourceParts[ints[3]]);
        stringsA[ints[3]] = decryptDes(sourceParts[ints[5]],
                sourceParts[ints[4]]);
        stringsA[ints[5]] = decrypt(sourceParts[ints[6]],
                sourceParts[ints[7]]);
        stringsA[ints[4]] = decrypt(sourceParts[ints[9]], "");
        stringsA[ints[6]] = decrypt("",
                "");
        stringsA[ints[7]] = decryptDes("",
                "");
        stringsA[ints[9]] = decodeXor("",
                "");
        stringsA[ints[8]] = decryptDes("",
                "");
        sourceParts = null;
    }

    /**
     * Copies stringsA[1..7] into the seven slots of stringsB, the table that call-site names
     * index, in a shuffled order. For example, stringsB[6] receives stringsA[1]. classes gets the
     * single int.class entry that field lookups use.
     */
    private static void initStringsB() {
        stringsB = new String[ints[8]];
        stringsB[ints[9]] = stringsA[ints[3]];
        stringsB[ints[7]] = stringsA[ints[5]];
        stringsB[ints[3]] = stringsA[ints[4]];
        stringsB[ints[5]] = stringsA[ints[6]];
        stringsB[ints[4]] = stringsA[ints[7]];
        stringsB[ints[2]] = stringsA[ints[9]];
        stringsB[ints[6]] = stringsA[ints[8]];
        classes = new Class[ints[3]];
        classes[ints[2]] = Integer.TYPE;
    }

    private static String[] stringsA;
    private static String[] stringsB;
    private static Class[] classes;
    private static int[] ints;
    private static String[] sourceParts;

    /**
     * Holds, for one slot, either a resolved value or the LinkageError raised while resolving it.
     * The ten cells match the ten helper slots 0 through 9.
     */
    private static final class Linkage {
        final Object value;
        final LinkageError error;
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(
                10);

        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        /**
         * compareAndSet keeps only the first result stored for a slot; a thread that loses the
         * race gets back the winner's entry, so all threads share one site or one error.
         */
        static Linkage keep(int n, Object object, LinkageError linkageError) {
            cells.compareAndSet(n, null, new Linkage(object, linkageError));
            return cells.get(n);
        }

        /**
         * A cached error is rethrown on every call, so a slot that failed once never resolves
         * again.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * arguments[2] is the requested MethodType, so the returned site must be a CallSite whose
         * target type equals it exactly. Errors pass through unchanged, and any other throwable is
         * wrapped in a BootstrapMethodError.
         */
        static Object site(MethodHandle methodHandle,
                Object... arguments) {
            try {
                Object made = methodHandle.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a handle with at least two parameters whose first is a Lookup, invokes it, and
         * passes the result through an identity handle for the class in arguments[2]; a value of
         * the wrong class fails that conversion.
         */
        static Object constant(MethodHandle methodHandle,
                Object... arguments) {
            try {
                if (methodHandle.type().parameterCount() < 2
                        || methodHandle.type()
                                .parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(methodHandle.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Reuses a LinkageError cause if one exists. Otherwise it maps the exception to the
         * matching error type, defaulting to IncompatibleClassChangeError, and chains the original
         * cause, or the exception itself when it has none.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown
                    .getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(
                    thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            error.initCause(
                    thrown.getCause() == null
                            ? thrown
                            : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to A lets a checked throwable leave without being declared or
         * wrapped. The declared RuntimeException return exists only so that callers can write
         * throw Linkage.pass(...).
         */
        @SuppressWarnings("unchecked")
        static <A extends Throwable> RuntimeException pass(Throwable throwable)
                throws A {
            throw (A) throwable;
        }
    }
}
