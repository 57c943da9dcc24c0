/*
 * Serves as the injection point registered under the code TAIL: it scans a target method's
 * instructions and selects the last plain instruction node whose opcode equals one computed from
 * the method descriptor. Every library call made by the constructor and find goes through a
 * private static wrapper that links, on first use, a call site cached in a numbered Linkage slot.
 * Those call sites come from a bootstrap that resolves each member from a spec string decoded at
 * class load. The static initializer must fill constants, then strings, then memberSpecs, before
 * any wrapper can run.
 */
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
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Type;
import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.lib.tree.InsnNode;
import org.spongepowered.asm.mixin.injection.InjectionPoint;
import org.spongepowered.asm.mixin.injection.struct.InjectionPointData;
import org.spongepowered.asm.mixin.injection.throwables.InvalidInjectionException;
import org.spongepowered.asm.mixin.refmap.IMixinContext;

@InjectionPoint.AtCode("TAIL")
public class BeforeFinalReturn extends InjectionPoint {
    /**
     * Looked up once at construction through call-site slot 9 from the injection point data.
     */
    private final IMixinContext context;
    /**
     * Holds the eleven decoded strings: index 0 is the failure message thrown by find, index 1 is
     * the separator used to split member specs, and indexes 2 to 10 feed memberSpecs.
     */
    private static String[] strings;
    /**
     * Field types for getter and setter specs, picked by the numeric index stored in a spec; index
     * 0 holds IMixinContext.
     */
    private static Class<?>[] classes;
    /**
     * Nine member specs, one per call-site name; the bootstrap reads the entry whose index equals
     * the name parsed as an integer.
     */
    private static String[] memberSpecs;

    public BeforeFinalReturn(InjectionPointData injectionPointData) {
        super(injectionPointData);
        context = getDataContext(injectionPointData);
    }

    /**
     * Returns true for every pair of priorities, so this point never rejects a target because of
     * priority.
     */
    @Override
    public boolean checkPriority(int targetPriority, int ownerPriority) {
        return true;
    }

    /**
     * Walks the whole list, adds exactly one node on success and returns true; if nothing matches
     * it throws instead of returning false.
     */
    @Override
    public boolean find(String desc, InsnList insns, Collection<AbstractInsnNode> nodes) {
        AbstractInsnNode ret = null;

        // The wanted opcode is derived from the Type of the descriptor together with constants[1],
        // which is 172.
        int opcode = opcodeOf(getType(desc), constants[1]);

        // keep the last matching return instruction
        for (ListIterator<AbstractInsnNode> iter = listIterator(insns); hasNext(iter); ) {
            // The loop never stops early, so each later match overwrites ret and only the final
            // one survives.
            AbstractInsnNode insn = (AbstractInsnNode) next(iter);
            // Only InsnNode instances count, so a node of another class with the same opcode is
            // skipped.
            if (insn instanceof InsnNode && getOpcode(insn) == opcode) {
                ret = insn;
            }
        }
        // Reaching here with ret null means no instruction matched, and the injection is rejected
        // with strings[0] as the message.
        if (isNull(ret)) {
            throw new InvalidInjectionException(getContext(this), strings[constants[2]]);
        }
        // The collection is filled through call-site slot 8 rather than a direct add.
        addToNodes(nodes, ret);
        return true;
    }

    static {
        // Order matters: the string and spec setup index through constants, and initMemberSpecs
        // copies entries of strings.
        initConstants();
        initStrings();
        initMemberSpecs();
    }

    /**
     * Only lives during initStrings, which clears it once every entry is filled.
     */
    private static String[] splitParts;

    // the encrypted strings and their keys are taken from the source file name
    private static void initStrings() {
        // Frame 0 of a fresh stack trace is this method, so the file name read here is this
        // class's own source file.
        String fileName = new Exception().getStackTrace()[constants[2]].getFileName();
        splitParts = fileName.substring(fileName.indexOf("") + constants[0], fileName.lastIndexOf("")).split("");
        // Eleven slots (constants[12]), indexes 0 to 10, each assigned exactly once below.
        strings = new String[constants[12]];
        // Only the first five entries are built from pieces of the split file name; the remaining
        // six decode from literal arguments.
        strings[constants[2]] = decryptDes(splitParts[constants[2]], splitParts[constants[0]]);
        strings[constants[0]] = decryptCipher(splitParts[constants[4]], splitParts[constants[3]]);
        strings[constants[4]] = decryptCipher(splitParts[constants[5]], splitParts[constants[6]]);
        strings[constants[3]] = decryptCipher(splitParts[constants[10]], splitParts[constants[9]]);
        strings[constants[5]] = xorDecode(splitParts[constants[8]], splitParts[constants[7]]);
        strings[constants[6]] = xorDecode("", "");
        strings[constants[10]] = decryptCipher("", "");
        strings[constants[9]] = xorDecode("", "");
        strings[constants[8]] = decryptDes("", "");
        strings[constants[7]] = decryptDes("", "");
        strings[constants[11]] = xorDecode("", "");
        // Dropping the pieces after use leaves strings as the only state kept from this step.
        splitParts = null;
    }

    /**
     * Hashes detail, keeps the first eight bytes (constants[8]) as a DES key, and decrypts the
     * Base64-decoded input in mode 2 (constants[4]), which is Cipher.DECRYPT_MODE; the bytes are
     * read as UTF-8.
     */
    private static String decryptDes(String v, String detail) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(detail.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(v.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception loseMud) {
            loseMud.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as decryptDes, except that the full digest is used as the key with no truncation.
     */
    private static String decryptCipher(String v, String detail) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(detail.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(v.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception loseMud) {
            loseMud.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes content and XORs each character with the key's characters in turn, wrapping
     * with the modulus: with a two-character key, characters 0, 1, 2 use key characters 0, 1, 0.
     */
    private static String xorDecode(String content, String key) {
        content = new String(Base64.getDecoder().decode(content.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder plaintext = new StringBuilder();
        char[] keys = key.toCharArray();
        int cur = constants[2];
        for (char c : content.toCharArray()) {
            // An empty key makes keys.length zero, so the modulus throws ArithmeticException for
            // any non-empty content.
            plaintext.append((char) (c ^ keys[cur++ % keys.length]));
        }
        return String.valueOf(plaintext);
    }

    private static boolean isNull(Object k) {
        return k == null;
    }

    /**
     * Runs after initStrings and maps strings[2..10] onto memberSpecs[0..8] in a shuffled order,
     * for example memberSpecs[8] = strings[2] and memberSpecs[0] = strings[8]; every index 0 to 8
     * is assigned once.
     */
    private static void initMemberSpecs() {
        memberSpecs = new String[constants[7]];
        memberSpecs[constants[8]] = strings[constants[4]];
        memberSpecs[constants[3]] = strings[constants[3]];
        memberSpecs[constants[9]] = strings[constants[5]];
        memberSpecs[constants[0]] = strings[constants[6]];
        memberSpecs[constants[5]] = strings[constants[10]];
        memberSpecs[constants[4]] = strings[constants[9]];
        memberSpecs[constants[2]] = strings[constants[8]];
        memberSpecs[constants[6]] = strings[constants[7]];
        memberSpecs[constants[10]] = strings[constants[11]];
        // One entry (constants[0] is 1), so a field spec can only name index 0.
        classes = new Class[constants[0]];
        classes[constants[2]] = IMixinContext.class;
    }

    /**
     * Computed in initConstants as 1, 172, 0, 3, 2, 4, 5, 9, 8, 7, 6, 10, 11 for indexes 0 to 12;
     * most index lookups in this class go through this table.
     */
    private static int[] constants;

    private static void initConstants() {
        constants = new int[13];
        constants[0] = 1;
        constants[1] = 172;
        constants[2] = 0;
        // A string of three spaces gives 3; the single-space strings below act as the number 1.
        constants[3] = "   ".length();
        constants[4] = " ".length() << " ".length();
        constants[5] = " ".length() << (" ".length() << " ".length());
        // Shift binds tighter than XOR: 0x29 ^ 0x2C is 5, shifted left by one gives 10, and 0xB1 ^
        // 0xBE is 15, so the value is 15 ^ 10 = 5.
        constants[6] = 0xB1 ^ 0xBE ^ (0x29 ^ 0x2C) << " ".length();
        constants[7] = 9;
        constants[8] = 8;
        constants[9] = 7;
        constants[10] = "   ".length() << " ".length();
        // 0x69 ^ 0x6C is 5, and shifting left by one gives 10.
        constants[11] = (0x69 ^ 0x6C) << " ".length();
        constants[12] = 11;
    }

    // bootstrap for the call sites: resolves a member from its encoded spec
    private static CallSite lIIIlIlIIIlIlIII(MethodHandles.Lookup lookup, String name, MethodType type)
            throws NoSuchMethodException, IllegalAccessException {
        try {
            // The spec splits on strings[1] into owner class, member name, a descriptor or
            // field-type index, and a fourth part whose length alone selects the member kind.
            String[] spec = memberSpecs[Integer.parseInt(name)].split(strings[constants[0]]);
            Class<?> owner = Class.forName(spec[constants[2]]);
            String memberName = spec[constants[0]];
            MethodHandle handle = null;
            int kind = spec[constants[3]].length();
            // Kinds 0 to 2 are methods described by spec[2]: kind 2 links a virtual method, and
            // kinds 0 and 1 link a static one.
            if (kind <= constants[4]) {
                MethodType methodType = MethodType.fromMethodDescriptorString(spec[constants[4]],
                        BeforeFinalReturn.class.getClassLoader());
                if (kind == constants[4]) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
            } else {
                // Kinds above 2 are fields: 3 is an instance getter, 4 a static getter, 5 an
                // instance setter, and any larger length a static setter.
                Class<?> fieldType = classes[Integer.parseInt(spec[constants[4]])];
                if (kind == constants[3]) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                } else if (kind == constants[5]) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                } else if (kind == constants[6]) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite fixes the target, so each slot resolves its member only once.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Type getType(String k) {
        // Slot 2 holds the call site for String to Type; it is built on first use, and if linking
        // fails the error is stored so every later call rethrows it.
        Linkage cachedSite = Linkage.linkages.get(2);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(2, Linkage.site(handle0(), MethodHandles.lookup(),
                        "", type2()), null);
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(2, null, ex);
            }
        }
        try {
            // invokeExact needs the call's static signature to match the target exactly, which is
            // why the argument and the cast result mirror type2.
            return (Type) ((CallSite) cachedSite.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            // pass rethrows t unchanged, checked or not, so the wrapper can propagate any
            // Throwable without declaring it.
            throw Linkage.pass(t);
        }
    }

    private static MethodType type2() {
        Class<?>[] params = new Class[] {String.class,};
        return MethodType.methodType(Type.class, params);
    }

    /**
     * Slot 1 does not hold a call site but the bootstrap method handle itself, with the type0
     * signature, shared by every wrapper.
     */
    private static MethodHandle handle0() {
        Linkage cachedSite = Linkage.linkages.get(1);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(1,
                        MethodHandles.lookup().findStatic(BeforeFinalReturn.class, "", type0()), null);
            } catch (ReflectiveOperationException ex) {
                // Reflective exceptions are converted to the matching LinkageError subtype before
                // being cached as the failure.
                cachedSite = Linkage.addBootstrapMethod(1, null, Linkage.failure(ex));
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(1, null, ex);
            }
        }
        return (MethodHandle) cachedSite.get();
    }

    private static MethodType type0() {
        Class<?>[] params = new Class[] {MethodHandles.Lookup.class,
                                         String.class,
                                         MethodType.class};
        return MethodType.methodType(CallSite.class, params);
    }

    /**
     * One per-slot cache entry that holds either a linked value or the LinkageError that stopped
     * linking.
     */
    private static final class Linkage {
        /**
         * Slots 0 to 9: slot 1 caches the bootstrap handle and the other nine each cache one call
         * site.
         */
        static final AtomicReferenceArray<Linkage> linkages = new AtomicReferenceArray<>(10);
        final Object value;
        final LinkageError failure;
        Linkage(Object value, LinkageError failure) {
            this.value = value;
            this.failure = failure;
        }
        /**
         * compareAndSet lets only the first entry written into a slot stick; a thread that loses
         * the race gets the winner's entry from the get that follows.
         */
        static Linkage addBootstrapMethod(int n, Object v, LinkageError failure) {
            linkages.compareAndSet(n, null, new Linkage(v, failure));
            return linkages.get(n);
        }

        /**
         * Throws the stored failure on every call, so a link error repeats identically instead of
         * retrying.
         */
        Object get() {
            if (failure != null) {
                throw failure;
            }
            return value;
        }

        /**
         * Runs the bootstrap with (lookup, name, type) and accepts only a CallSite whose target
         * type equals args[2], the requested MethodType.
         */
        static Object site(MethodHandle mh, Object... args) {
            try {
                Object cs = mh.invokeWithArguments(args);
                if (!(cs instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) cs).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return cs;
            } catch (Error  e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Requires a handle with at least two parameters whose first is Lookup, then passes the
         * result through an identity handle of the class in args[2], which casts it to that type.
         */
        static Object constant(MethodHandle mh, Object... args) {
            try {
                if (mh.type().parameterCount() < 2 || mh.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(mh.invokeWithArguments(args));
            } catch (Error  e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise the exception type picks the error,
         * for example NoSuchMethodException gives NoSuchMethodError, and any other type falls back
         * to IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError) {
                return (LinkageError) roe.getCause();
            }
            LinkageError lerr = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
                lerr = new IllegalAccessError(roe.getMessage());
            }
            if (roe instanceof NoSuchMethodException) {
                lerr = new NoSuchMethodError(roe.getMessage());
            }
            if (roe instanceof NoSuchFieldException) {
                lerr = new NoSuchFieldError(roe.getMessage());
            }
            // Keeps the underlying cause when one exists, so the root reason stays in the stack
            // trace.
            lerr.initCause(roe.getCause() == null ? roe : roe.getCause());
            return lerr;
        }

        /**
         * The unchecked cast to T lets a checked Throwable escape undeclared; the RuntimeException
         * return type only allows callers to write throw pass(t), and the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }

    private static MethodType type1() {
        Class<?>[] params = new Class[] {Type.class,
                                         int.class};
        return MethodType.methodType(int.class, params);
    }

    /**
     * Slot 0, with the (Type, int) to int signature from type1; it follows the same
     * link-once-then-invokeExact pattern as getType.
     */
    private static int opcodeOf(Type k, int value) {
        Linkage cachedSite = Linkage.linkages.get(0);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(0, Linkage.site(handle0(), MethodHandles.lookup(),
                        "", type1()), null);
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(0, null, ex);
            }
        }
        try {
            return (int) ((CallSite) cachedSite.get()).getTarget().invokeExact(k, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type3() {
        Class<?>[] params = new Class[] {InsnList.class,};
        return MethodType.methodType(ListIterator.class, params);
    }

    /**
     * Slot 3 turns the InsnList into its ListIterator through the type3 signature.
     */
    private static ListIterator listIterator(InsnList k) {
        Linkage cachedSite = Linkage.linkages.get(3);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(3, Linkage.site(handle0(), MethodHandles.lookup(),
                        "", type3()), null);
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(3, null, ex);
            }
        }
        try {
            return (ListIterator) ((CallSite) cachedSite.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type4() {
        Class<?>[] params = new Class[] {ListIterator.class,};
        return MethodType.methodType(boolean.class, params);
    }

    /**
     * Slot 4, with the ListIterator to boolean signature; find calls it once per loop step.
     */
    private static boolean hasNext(ListIterator k) {
        Linkage cachedSite = Linkage.linkages.get(4);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(4, Linkage.site(handle0(), MethodHandles.lookup(),
                        "", type4()), null);
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(4, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) cachedSite.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type5() {
        Class<?>[] params = new Class[] {ListIterator.class,};
        return MethodType.methodType(Object.class, params);
    }

    /**
     * Slot 5 returns a plain Object, so find casts each result to AbstractInsnNode itself.
     */
    private static Object next(ListIterator k) {
        Linkage cachedSite = Linkage.linkages.get(5);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(5, Linkage.site(handle0(), MethodHandles.lookup(),
                        "", type5()), null);
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(5, null, ex);
            }
        }
        try {
            return (Object) ((CallSite) cachedSite.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type6() {
        Class<?>[] params = new Class[] {AbstractInsnNode.class,};
        return MethodType.methodType(int.class, params);
    }

    /**
     * Slot 6 reads an int from the node through the type6 signature; find compares that int with
     * the computed opcode.
     */
    private static int getOpcode(AbstractInsnNode k) {
        Linkage cachedSite = Linkage.linkages.get(6);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(6, Linkage.site(handle0(), MethodHandles.lookup(),
                        "", type6()), null);
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(6, null, ex);
            }
        }
        try {
            return (int) ((CallSite) cachedSite.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type7() {
        Class<?>[] params = new Class[] {BeforeFinalReturn.class,};
        return MethodType.methodType(IMixinContext.class, params);
    }

    /**
     * Slot 7 takes this injection point and yields the IMixinContext that find passes to
     * InvalidInjectionException.
     */
    private static IMixinContext getContext(BeforeFinalReturn k) {
        Linkage cachedSite = Linkage.linkages.get(7);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(7, Linkage.site(handle0(), MethodHandles.lookup(),
                        "", type7()), null);
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(7, null, ex);
            }
        }
        try {
            return (IMixinContext) ((CallSite) cachedSite.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type8() {
        Class<?>[] params = new Class[] {Collection.class,
                                         Object.class};
        return MethodType.methodType(boolean.class, params);
    }

    /**
     * Slot 8, whose (Collection, Object) to boolean signature accepts the matched node as a plain
     * Object.
     */
    private static boolean addToNodes(Collection k, Object value) {
        Linkage cachedSite = Linkage.linkages.get(8);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(8, Linkage.site(handle0(), MethodHandles.lookup(),
                        "", type8()), null);
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(8, null, ex);
            }
        }
        try {
            return (boolean) ((CallSite) cachedSite.get()).getTarget().invokeExact(k, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType type9() {
        Class<?>[] params = new Class[] {InjectionPointData.class,};
        return MethodType.methodType(IMixinContext.class, params);
    }

    /**
     * Slot 9 is used only by the constructor, so it is linked when the first instance is created.
     */
    private static IMixinContext getDataContext(InjectionPointData k) {
        Linkage cachedSite = Linkage.linkages.get(9);
        if (cachedSite == null) {
            try {
                cachedSite = Linkage.addBootstrapMethod(9, Linkage.site(handle0(), MethodHandles.lookup(),
                        "", type9()), null);
            } catch (LinkageError ex) {
                cachedSite = Linkage.addBootstrapMethod(9, null, ex);
            }
        }
        try {
            return (IMixinContext) ((CallSite) cachedSite.get()).getTarget().invokeExact(k);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
}
