package org.spongepowered.asm.mixin.injection.points;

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
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Type;
import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.lib.tree.MethodInsnNode;
import org.spongepowered.asm.lib.tree.VarInsnNode;
import org.spongepowered.asm.mixin.injection.InjectionPoint;
import org.spongepowered.asm.mixin.injection.struct.InjectionPointData;

/**
 * An injection point which selects the location directly after each matched
 * INVOKE instruction.
 *
 */
@InjectionPoint.AtCode("INVOKE_ASSIGN")
public class AfterInvoke extends BeforeInvoke {

    private static int[] intConstants;
    private static String[] splitParts;
    private static String[] descriptors;
    private static Class[] classConstants;
    private static String[] strings;

    // Common utility methods
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index starts at intConstants[0], which is 0, and cycles through the key; an
        // empty key throws ArithmeticException from the modulo.
        int keyIndex = intConstants[0];
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(result);
    }

    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String key) {
        try {
            // DES needs an 8-byte key, so the 16-byte MD5 digest is cut to its first
            // intConstants[9] = 8 bytes.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Helper methods for conditions/returns
    private static boolean isEqual(int a, int b) { return a == b; }
    private static boolean isLessOrEqual(int a, int b) { return a <= b; }
    private static boolean isGreaterOrEqual(int a, int b) { return a >= b; }
    private static boolean isNonZero(int a) { return a != 0; }
    private static boolean isSameRef(Object a, Object b) { return a == b; }

    // Initialization methods
    private static void initIntConstants() {
        intConstants = new int[10];
        // Both shifted terms are 5 << 3 = 40, and 40 & ~40 is 0, so index 0 is 0; the others work
        // out to 54, 1, 3, 2, 4, 5, 6, 7 and 8.
        intConstants[0] = (0xBD ^ 0xB8) << 3 & ~((0xB5 ^ 0xB0) << 3);
        intConstants[1] = (0x31 ^ 0x2A) << 1;
        intConstants[2] = 1;
        intConstants[3] = 3;
        intConstants[4] = 1 << 1;
        intConstants[5] = 1 << (1 << 1);
        intConstants[6] = 0x67 ^ 0x62;
        intConstants[7] = 3 << 1;
        intConstants[8] = 0x7a ^ 0x7d;
        intConstants[9] = 1 << 3;
    }

    private static void initFileParts() {
        StackTraceElement[] stack = new Exception().getStackTrace();
        // Frame 0 is this method, so this reads the source file name recorded for this class.
        String fileName = stack[intConstants[0]].getFileName();
        // Keeps the text between the first "ä" and the last "ü"; this throws if either marker is
        // missing.
        String trimmed = fileName.substring(fileName.indexOf("ä") + intConstants[2], fileName.lastIndexOf("ü"));
        splitParts = trimmed.split("ö");
    }

    private static void initStrings() {
        strings = new String[intConstants[8]];
        strings[intConstants[0]] = decodeXor(splitParts[intConstants[0]], splitParts[intConstants[2]]);
        strings[intConstants[2]] = decodeXor(splitParts[intConstants[4]], splitParts[intConstants[3]]);
        strings[intConstants[4]] = decodeXor(splitParts[intConstants[5]], splitParts[intConstants[6]]);
        strings[intConstants[3]] = decryptDes(splitParts[intConstants[7]], splitParts[intConstants[8]]);
        strings[intConstants[5]] = decryptBlowfish("/4myz4fb03E2smtqyvBqL+khhaj7ZnrESZtj0i1AA/CHIO+pXA8XPMWqUvvcYG7A", "SjtgZ");
        strings[intConstants[6]] = decryptBlowfish("oHSsHlRvOQZenN2TBp/jRnzpKo92dc/+FiwsQALDJS7RAoqvdPz4dWcZrTf80E3jrjflAZTZZc0c6WK3c0gnQqvg5nrFAee34OTVr2iiVJX8rsof1lK4aAwA2o1zC+Q+yJBJcwXa7W4=", "pkouw");
        strings[intConstants[7]] = decryptDes("BhyJYrUKKyu4jVJnjdxSE3mFtG72YQ+YXhl6hkNXGJ5RpbjQfP7aTV2JCzyx28/3hKtT6LL8j9cwStbQkLSfrw==", "kfcfW");
        // The parts are dropped once decoded, so initStrings can run only once.
        splitParts = null;
    }

    private static void initDescriptors() {
        descriptors = new String[intConstants[7]];
        descriptors[intConstants[5]] = strings[intConstants[2]];
        descriptors[intConstants[6]] = strings[intConstants[4]];
        descriptors[intConstants[3]] = strings[intConstants[3]];
        descriptors[intConstants[4]] = strings[intConstants[5]];
        descriptors[intConstants[2]] = strings[intConstants[6]];
        descriptors[intConstants[0]] = strings[intConstants[7]];
        classConstants = new Class[intConstants[4]];
        classConstants[intConstants[2]] = Type.class;
        classConstants[intConstants[0]] = String.class;
    }

    static {
        // Order matters: every later step indexes intConstants, strings are built from the file
        // name parts, and descriptors copies from strings.
        initIntConstants();
        initFileParts();
        initStrings();
        initDescriptors();
    }

    /**
     * ctor
     *
     * @param data Insn data
     */
    public AfterInvoke(InjectionPointData data) {
        super(data);
    }

    @Override
    protected boolean addInsn(InsnList insns, Collection<AbstractInsnNode> nodes, AbstractInsnNode insn) {
        final MethodInsnNode methodNode = (MethodInsnNode)insn;
        Type returnType = resolveType(resolveName(methodNode));

        // A return type identical to the resolved default type yields no node; intConstants[0] is
        // 0, so this returns false.
        if (isSameRef(returnType, resolveDefaultType())) {
            return intConstants[0] != 0;
        }

        // Moves from the invoke to the instruction the stub resolves for it, before the store
        // check below.
        insn = getInsn(insns, insn);

        // A VarInsnNode whose opcode is at least intConstants[1] = 54 is skipped, so the selected
        // node is the one after it.
        if (isNonZero(insn instanceof VarInsnNode ? intConstants[2] : intConstants[0])
            && isGreaterOrEqual(getOpcode(insn), intConstants[1])) {
            insn = getNext(insns, insn);
        }

        addToCollection(nodes, insn);
        // intConstants[2] is 1, so a node was added and this returns true.
        return intConstants[2] != 0;
    }

    // Bootstrap for the call sites below; the length of the fourth descriptor
    // field selects the kind of member handle to look up.
    private static CallSite lIIIlIIIlIllIIll(MethodHandles.Lookup lookup, String name, MethodType type)
            throws NoSuchMethodException, IllegalAccessException {
        try {
            // The call site name is an index into descriptors, e.g. "3" selects descriptors[3];
            // each entry is split into owner class, member name, a method descriptor or
            // classConstants index, and a kind field.
            String[] parts = descriptors[Integer.parseInt(name)].split(strings[intConstants[0]]);
            Class<?> owner = Class.forName(parts[intConstants[0]]);
            String memberName = parts[intConstants[2]];
            // Only the length of the fourth field matters: 0 or 1 finds a static method, 2 a
            // virtual method, 3 a getter, 4 a static getter, 5 a setter, and anything longer a
            // static setter.
            int kind = parts[intConstants[3]].length();
            MethodHandle handle;
            if (isLessOrEqual(kind, intConstants[4])) {
                MethodType methodType = MethodType.fromMethodDescriptorString(parts[intConstants[4]],
                        AfterInvoke.class.getClassLoader());
                if (isEqual(kind, intConstants[4])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
            } else {
                // For fields, the third part is an index into classConstants, so it must be 0 or
                // 1.
                Class fieldType = classConstants[Integer.parseInt(parts[intConstants[4]])];
                if (isEqual(kind, intConstants[3])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                } else if (isEqual(kind, intConstants[5])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                } else if (isEqual(kind, intConstants[6])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // INDY stub methods
    private static Type resolveType(String p0) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", stringType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the cast to match the call site type exactly, so changing the
            // (Type) cast or the argument type makes every call fail with
            // WrongMethodTypeException.
            return (Type) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Resolves the private static bootstrap method once and caches it in cell 1; lookup failures
     * are cached as LinkageErrors.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AfterInvoke.class, "lIIIlIIIlIllIIll", bootstrapType()), null);
            } catch (final ReflectiveOperationException e) {
                // Reflective exceptions become the matching LinkageError so that every stub only
                // has to handle LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (final LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType stringType() {
        return MethodType.methodType(Type.class, new Class[] {String.class});
    }

    private static String resolveName(MethodInsnNode p0) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", nameType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType nameType() {
        return MethodType.methodType(String.class, new Class[] {MethodInsnNode.class});
    }

    private static Type resolveDefaultType() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", noArgType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            return (Type) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType noArgType() {
        return MethodType.methodType(Type.class, new Class[0]);
    }

    private static AbstractInsnNode getInsn(InsnList p0, AbstractInsnNode p1) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", insnType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        try {
            return (AbstractInsnNode) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType insnType() {
        return MethodType.methodType(AbstractInsnNode.class, new Class[] {InsnList.class, AbstractInsnNode.class});
    }

    private static int getOpcode(AbstractInsnNode p0) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", opcodeType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType opcodeType() {
        return MethodType.methodType(Integer.TYPE, new Class[] {AbstractInsnNode.class});
    }

    private static AbstractInsnNode getNext(InsnList p0, AbstractInsnNode p1) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                // This uses the same descriptor "3" as getInsn but its own cell 6, so both calls
                // resolve to the same member.
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", insnType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        try {
            return (AbstractInsnNode) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static boolean addToCollection(Collection p0, Object p1) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5", collectionType()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(7, null, e);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType collectionType() {
        return MethodType.methodType(Boolean.TYPE, new Class[] {Collection.class, Object.class});
    }

    private static final class Linkage {
        /**
         * One cell per linked value: 0, 2 to 7 hold the stubs' call sites and 1 holds the
         * bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Failures are cached as well, so a failed link is never retried and each later call
         * rethrows the same LinkageError.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first value stored in a cell is kept; a thread that loses the race gets the
            // winner's Linkage, so every caller sees one result per cell.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(final MethodHandle bootstrap, final Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                // The bootstrap returns null on any exception, which ends up here as a
                // ClassCastException and is then wrapped in BootstrapMethodError.
                if (!(site instanceof CallSite)) {
                    final ClassCastException ouch = new ClassCastException();
                    throw ouch;
                }

                // verify assumptions about the call site
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    final WrongMethodTypeException ouch = new WrongMethodTypeException();
                    throw ouch;
                }
                return site;
            } catch (final Error e) {
                throw e;
            } catch (final Throwable t) {
                final BootstrapMethodError ouch = new BootstrapMethodError(t);
                throw ouch;
            }
        }

        static Object constant(final MethodHandle bootstrap, final Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    final BootstrapMethodError ouch = new BootstrapMethodError();
                    throw ouch;
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (final Error e) {
                throw e;
            } catch (final Throwable t) {
                final BootstrapMethodError ouch = new BootstrapMethodError(t);
                throw ouch;
            }
        }

        static LinkageError failure(final ReflectiveOperationException e) {
            // A LinkageError cause is returned as is instead of wrapping it.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the underlying cause when there is one, otherwise the reflective
            // exception itself.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        // rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
