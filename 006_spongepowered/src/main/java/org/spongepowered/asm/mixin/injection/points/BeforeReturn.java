/*
 * Finds the return instructions in a method body whose opcode matches the method's return type,
 * and collects either all of them or just one picked by an ordinal. Each call it makes to other
 * libraries goes through a small static wrapper. On first use, the wrapper links a call site
 * through bootstrap and caches the outcome in one Linkage cell. The static initializer must first
 * build the integer table, then the text pieces, then the strings, then the site records, because
 * each step reads the one before.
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

/**
 * Searches for RETURN opcodes and injects before them
 * 
 * <p>Accepts the following named parameters:</p>
 * 
 * <dl>
 *   <dt>ordinal (int)</dt>
 *   <dd>Ordinal of the RETURN opcode to shift the injection to</dd>
 * </dl>
 */
@InjectionPoint.AtCode("RETURN")
public class BeforeReturn extends InjectionPoint {

    /**
     * Set once from computeOrdinal at construction. find reads the ordinal back through the
     * getOrdinal and getOrdinalValue call sites, not from this field directly.
     */
    private final int ordinal;
    /**
     * Field types chosen by a numeric index inside a site record. bootstrap uses them for getter
     * and setter lookups. Filled in initSiteInfo.
     */
    private static Class[] classes;
    /**
     * One record per call-site name. bootstrap parses the name as an integer index into this array
     * and splits the record on strings[constants[1]].
     */
    private static String[] siteInfo;
    /**
     * Text recovered by initStrings. initSiteInfo copies it into siteInfo, and bootstrap uses
     * entry constants[1] as the record separator.
     */
    private static String[] strings;
    /**
     * Segments cut from the class's source file name. They are consumed by initStrings and then
     * set to null.
     */
    private static String[] pieces;
    /**
     * Integer table used for array sizes, indices and cipher modes across the class, so it has to
     * be filled before any other static code runs.
     */
    private static int[] constants;

    static {
        // Order matters: every later step indexes constants, initStrings reads pieces, and
        // initSiteInfo reads strings.
        initInts();
        initPieces();
        initStrings();
        initSiteInfo();
    }

    private static boolean equal(int i, int A) {
        return i == A;
    }

    /**
     * The key is the MD5 digest of p1 and the ciphertext is Base64 text in p0. Any exception is
     * printed and null is returned, so the matching strings entry is left null.
     */
    private static String decryptBlowfish(String p0, String p1) {
        try {
            SecretKeySpec pspec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(p1.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher pcipher = Cipher.getInstance("Blowfish");
            // The cipher mode is read from the integer table, not from a Cipher constant.
            pcipher.init(constants[5], pspec);

            return new String(pcipher.doFinal(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        "".length();
        return null;
    }

    /**
     * @param data Injection point data
     */
    public BeforeReturn(InjectionPointData data) {
        // The superclass constructor runs before the ordinal is linked and read.
        super(data);
        
        // Goes through call site "0"; the first construction triggers the linking for every later
        // instance.
        this.ordinal = computeOrdinal(data);
    }

    /**
     * Base64-decodes p0 into text, then XORs each character with a key character from p1 that
     * cycles with l. With a three-character key, successive characters use key positions l%3,
     * (l+1)%3, (l+2)%3 and then wrap. An empty p1 makes l % k.length divide by zero when p0 is not
     * empty.
     */
    private static String decodeXor(String p0, String p1) {
        p0 = new String(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder b = new StringBuilder();

        char[] k = p1.toCharArray();
        int l = constants[1];

        char[] d = p0.toCharArray();
        int m = d.length;

        int i = constants[1];

        while (less(i, m)) {
            char _c = d[i];
            b.append((char) (_c ^ k[l % k.length]));
            "".length();
            ++l;

            ++i;
            "".length();
            if (("   ".length() << (0x67 ^ 0x62) ^ (0xf1 ^ 0x94)) <= 0) {
                return null;
            }
        }

        return String.valueOf(b);
    }

    /*
     * (non-Javadoc)
     * @see
     * org.spongepowered.asm.mixin.injection.InjectionPoint#find(java.lang.String,
     * org.spongepowered.asm.lib.tree.InsnList, java.util.Collection)
     */
    @Override
    public boolean find(String desc, InsnList insns, Collection<AbstractInsnNode> nodes) {
        // Flag word; a bit is set whenever a node is added, and only its low bit decides the
        // result.
        int I = constants[1];

        // The opcode to match is derived from the descriptor's return type through the
        // getReturnType and getOpcode wrappers.
        int currentOpcode = getOpcode(this.getReturnType(desc), constants[2]);
        // Counts matching return instructions seen so far, so it can be compared with the ordinal.
        int o = constants[1];

        ListIterator<AbstractInsnNode> e = this.iteratorOf(insns);
        while (nonZero(hasNext(e) ? 1 : 0)) {
            AbstractInsnNode insn = (AbstractInsnNode) next(e);

            // Only InsnNode instances with exactly the derived opcode count; other nodes do not
            // move the counter.
            if (nonZero(insn instanceof InsnNode ? 1 : 0) && equal(getNodeOpcode(insn), currentOpcode)) {
                // Every match is added when getOrdinal equals constants[3]; otherwise only the
                // match whose counter equals getOrdinalValue is added. If the ordinal sits k steps
                // above the counter's start, the (k+1)th matching return is the one taken.
                if (!notEqual(getOrdinal(this), constants[3]) || equal(getOrdinalValue(this), o)) {
                    add(nodes, insn);
                    "".length();
                    I |= constants[0];
                }

                // The counter advances on every match, whether it was added or not.
                ++o;
            }
        }

        // Returns true only if at least one node was added in this call.
        return (I & 1) != 0;
    }

    /**
     * Copies decoded strings into siteInfo slots in a permuted order, so a site name does not
     * equal its strings index. classes gets a single entry, the primitive int type, which
     * field-access records refer to by index.
     */
    private static void initSiteInfo() {
        siteInfo = new String[constants[8]];
        siteInfo[constants[1]] = strings[constants[0]];
        siteInfo[constants[6]] = strings[constants[5]];
        siteInfo[constants[5]] = strings[constants[4]];
        siteInfo[constants[9]] = strings[constants[6]];
        siteInfo[constants[7]] = strings[constants[7]];
        siteInfo[constants[4]] = strings[constants[9]];
        siteInfo[constants[0]] = strings[constants[10]];
        siteInfo[constants[10]] = strings[constants[11]];
        siteInfo[constants[11]] = strings[constants[8]];

        classes = new Class[constants[0]];
        classes[constants[1]] = Integer.TYPE;
    }

    private static boolean nonZero(int i) {
        return i != 0;
    }

    /* (non-Javadoc)
     * @see org.spongepowered.asm.mixin.injection.InjectionPoint#checkPriority(int, int) */
    @Override
    public boolean checkPriority(int targetPriority, int ownerPriority) {
        // The result comes from the constant table alone; neither priority argument is read.
        return constants[0] != 0;
    }

    /**
     * Like decryptBlowfish, but the MD5 digest is truncated to constants[11] bytes to form the DES
     * key. Failures are printed and yield null.
     */
    private static String decryptDes(String p0, String p1) {
        try {
            SecretKeySpec pspec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(p1.getBytes(StandardCharsets.UTF_8)), constants[11]), "DES");
            Cipher pcipher = Cipher.getInstance("DES");
            pcipher.init(constants[5], pspec);

            return new String(pcipher.doFinal(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        "".length();
        return null;
    }

    private static boolean less(int i, int A) {
        return i < A;
    }

    private static boolean lessOrEqual(int i, int A) {
        return i <= A;
    }

    /**
     * Splits the selected record into owner class name, member name, a kind marker and either a
     * method descriptor or a classes index. The length of the kind marker picks the lookup: up to
     * constants[5] means a virtual or static method, and anything longer means one of four field
     * accessors. The handle is wrapped in a ConstantCallSite, so its target never changes. On an
     * exception it prints and returns null, which Linkage.site then turns into a
     * BootstrapMethodError.
     */
    private static CallSite bootstrap(MethodHandles.Lookup caller, String name, MethodType type)
            throws NoSuchMethodException, IllegalAccessException {
        try {
            String[] site = siteInfo[Integer.parseInt(name)].split(strings[constants[1]]);

            Class<?> owner = Class.forName(site[constants[1]]);
            String methodName = site[constants[0]];
            MethodHandle handle = null;

            int mode = site[constants[4]].length();

            if (lessOrEqual(mode, constants[5])) {
                // The descriptor is resolved with this class's loader, so the types in it must be
                // visible to that loader.
                MethodType methodType = MethodType.fromMethodDescriptorString(site[constants[5]], BeforeReturn.class.getClassLoader());

                if (equal(mode, constants[5])) {
                    handle = caller.findVirtual(owner, methodName, methodType);
                    "".length();
                    if (((0xd9 ^ 0xb6 ^ (0xb0 ^ 0x85) << " ".length()) & (168 + 148 - 286 + 165 ^ (0x52 ^ 0x31) << " ".length() ^ -" ".length())) != 0) {
                        return null;
                    }
                } else {
                    handle = caller.findStatic(owner, methodName, methodType);
                }

                "".length();
                if (" ".length() << " ".length() < " ".length() << " ".length()) {
                    return null;
                }
            } else {
                // For field access, the record's last part is an index into classes, not a
                // descriptor.
                Class fieldType = classes[Integer.parseInt(site[constants[5]])];

                if (equal(mode, constants[4])) {
                    handle = caller.findGetter(owner, methodName, fieldType);

                    "".length();
                    if (" ".length() == 0) {
                        return null;
                    }
                } else if (equal(mode, constants[6])) {
                    handle = caller.findStaticGetter(owner, methodName, fieldType);

                    "".length();
                    if (" ".length() << " ".length() <= 0) {
                        return null;
                    }
                } else if (equal(mode, constants[7])) {
                    handle = caller.findSetter(owner, methodName, fieldType);
                    "".length();
                    if (" ".length() == "   ".length()) {
                        return null;
                    }
                } else {
                    handle = caller.findStaticSetter(owner, methodName, fieldType);
                }
            }

            // If the lookup resolved a setter, the site type Linkage.site checks must be the
            // setter's (owner, value)void shape.
            return new ConstantCallSite(handle);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        "".length();
        return null;
    }

    private static boolean notEqual(int i, int A) {
        return i != A;
    }

    /**
     * Takes the file name from one stack frame of a fresh exception. It keeps the text between the
     * first marker character and the last one of another kind, then splits it on a third marker. A
     * class without a recorded source file name would give null here and fail the static
     * initializer.
     */
    private static void initPieces() {
        StackTraceElement[] s = new Exception().getStackTrace();
        String sx = s[constants[1]].getFileName();
        sx = sx.substring(sx.indexOf("\u00e4") + constants[0], sx.lastIndexOf("\u00fc"));

        pieces = sx.split("\u00f6");
    }

    /**
     * Fourteen entries computed from string lengths, shifts and XORs. They are used only as
     * indices, sizes and the cipher mode elsewhere.
     */
    private static void initInts() {
        constants = new int[14];

        constants[0] = " ".length();
        constants[1] = (0x7a ^ 0x75) << " ".length() & ~((0x76 ^ 0x79) << " ".length());
        constants[2] = (0xa9 ^ 0xc2 ^ " ".length() << ("   ".length() << " ".length())) << (" ".length() << " ".length());
        constants[3] = -" ".length();
        constants[4] = "   ".length();
        constants[5] = " ".length() << " ".length();
        constants[6] = " ".length() << (" ".length() << " ".length());
        constants[7] = 0xb0 ^ 0xb5;
        constants[8] = 0xbc ^ 0xb5;
        constants[9] = "   ".length() << " ".length();
        constants[10] = 0x43 ^ 0x44;
        constants[11] = " ".length() << "   ".length();
        constants[12] = (0xaa ^ 0xaf) << " ".length();
        constants[13] = (0xaf ^ 0xa0) << " ".length() ^ (0xae ^ 0xbb);
    }

    /**
     * Each entry is decoded from a pair of pieces or from an inline text-and-key pair, using XOR,
     * DES or Blowfish. A failed decryption leaves that entry null.
     */
    private static void initStrings() {
        strings = new String[constants[12]];
        strings[constants[1]] = decodeXor(pieces[constants[1]], pieces[constants[0]]);
        strings[constants[0]] = decryptDes(pieces[constants[5]], pieces[constants[4]]);
        strings[constants[5]] = decryptDes(pieces[constants[6]], pieces[constants[7]]);
        strings[constants[4]] = decodeXor(pieces[constants[9]], pieces[constants[10]]);
        strings[constants[6]] = decryptBlowfish(pieces[constants[11]], pieces[constants[8]]);
        strings[constants[7]] = decodeXor(pieces[constants[12]], pieces[constants[13]]);
        strings[constants[9]] = decryptDes("SsA8wCsR+mqSP61YqohLOIa7ii6TydJ6NqJ/wwxm3SC+23kwOLaZvzRhLOgdWe1s0hKIwFUSizEf2kiep04miPZuqO8Qh6+Npc7ac030dYU=",
                "lJmMh");
        strings[constants[10]] = decryptDes(
                "pxnVJiGbPaKq+xLkH6Y6Y17mZ2AsXvtJTUcJI9AMIre4APVtXj8uSAQ7krJOTsqbraKfhX1u8EuxIGwu8Y0k3eIrq3KSYOtFt3wDNkngiBsR2W6j7mFLF/iUWX5EeoKNoe38WDxNa2k=",
                "swbZo");
        strings[constants[11]] = decryptDes(
                "ToglM/hOxAaPEU+85bCf20y8D4cUcFgTuYK6JrbX+cH1edQxZp6SNcdGvpgE/pwcrMy+dAEqYayCiGQ9aSWUiEuByUEPMGC9",
                "mVvDs");
        strings[constants[8]] = decryptDes("cu9IGir70YGCsnHgV3w4EpIsErn4vpfUQgfktYqrCrSd+ji/bF0ItgCVknzBRODotExl3O/Ys4w=",
                "oIjWp");

        // Releases the pieces once decoded; nothing rebuilds them, so this method cannot be run a
        // second time.
        pieces = null;
    }

    /**
     * Cell 0 caches the linked site for "0". A linking failure is cached as well, so later calls
     * rethrow the same LinkageError without bootstrapping again.
     */
    private static int computeOrdinal(InjectionPointData p0) {
        Linkage L = Linkage.cells.get(0);
        if (L == null) try {
            L = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", computeOrdinalType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(0, null, e);
        }
        try {
            // invokeExact needs the exact (InjectionPointData)int shape, which Linkage.site
            // checked against computeOrdinalType.
            return (int) ((CallSite) L.get()).getTarget().invokeExact(p0);
        } catch (Throwable Y) {
            // Rethrows whatever the target threw, checked or not, without wrapping.
            throw Linkage.pass(Y);
        }
    }

    /**
     * Cell 1 holds the handle for bootstrap itself and is shared by every wrapper. A failed
     * reflective lookup is converted into a LinkageError by failure and cached.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage L = Linkage.cells.get(1);
        if (L == null) try {
            L = Linkage.keep(1, MethodHandles.lookup().findStatic(BeforeReturn.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException e) {
            L = Linkage.keep(1, null, Linkage.failure(e));
        } catch (LinkageError e) {
            L = Linkage.keep(1, null, e);
        }
        return (MethodHandle) L.get();
    }

    /**
     * Must match bootstrap's parameter list exactly, or findStatic fails.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType computeOrdinalType() {
        Class<?>[] parameters = { InjectionPointData.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 2, site "2". Cell numbers index Linkage.cells while site names index siteInfo, and the
     * two do not line up.
     */
    private static int getOpcode(Type p0, int p1) {
        Linkage L = Linkage.cells.get(2);
        if (L == null) try {
            L = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", getOpcodeType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(2, null, e);
        }
        try {
            return (int) ((CallSite) L.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable Y) {
            throw Linkage.pass(Y);
        }
    }

    private static MethodType getOpcodeType() {
        Class<?>[] parameters = { Type.class, int.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 3 but site "1"; see getOpcode on the two separate numberings.
     */
    private static Type getReturnType(String p0) {
        Linkage L = Linkage.cells.get(3);
        if (L == null) try {
            L = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", getReturnTypeType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(3, null, e);
        }
        try {
            return (Type) ((CallSite) L.get()).getTarget().invokeExact(p0);
        } catch (Throwable Y) {
            throw Linkage.pass(Y);
        }
    }

    private static MethodType getReturnTypeType() {
        Class<?>[] parameters = { String.class };
        return MethodType.methodType(Type.class, parameters);
    }

    /**
     * Cell 4, site "3". The raw ListIterator lets find iterate without generic casts.
     */
    private static ListIterator iteratorOf(InsnList p0) {
        Linkage L = Linkage.cells.get(4);
        if (L == null) try {
            L = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", iteratorOfType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(4, null, e);
        }
        try {
            return (ListIterator) ((CallSite) L.get()).getTarget().invokeExact(p0);
        } catch (Throwable Y) {
            throw Linkage.pass(Y);
        }
    }

    private static MethodType iteratorOfType() {
        Class<?>[] parameters = { InsnList.class };
        return MethodType.methodType(ListIterator.class, parameters);
    }

    /**
     * Cell 5, site "4". The boolean cast matches the hasNextType shape required by invokeExact.
     */
    private static boolean hasNext(ListIterator p0) {
        Linkage L = Linkage.cells.get(5);
        if (L == null) try {
            L = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", hasNextType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(5, null, e);
        }
        try {
            return (boolean) ((CallSite) L.get()).getTarget().invokeExact(p0);
        } catch (Throwable Y) {
            throw Linkage.pass(Y);
        }
    }

    private static MethodType hasNextType() {
        Class<?>[] parameters = { ListIterator.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 6, site "5". It returns Object, so find casts each element to AbstractInsnNode.
     */
    private static Object next(ListIterator p0) {
        Linkage L = Linkage.cells.get(6);
        if (L == null) try {
            L = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5", nextType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(6, null, e);
        }
        try {
            return (Object) ((CallSite) L.get()).getTarget().invokeExact(p0);
        } catch (Throwable Y) {
            throw Linkage.pass(Y);
        }
    }

    private static MethodType nextType() {
        Class<?>[] parameters = { ListIterator.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 7, site "6". It returns the node's opcode as an int for comparison in find.
     */
    private static int getNodeOpcode(AbstractInsnNode p0) {
        Linkage L = Linkage.cells.get(7);
        if (L == null) try {
            L = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6", getNodeOpcodeType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(7, null, e);
        }
        try {
            return (int) ((CallSite) L.get()).getTarget().invokeExact(p0);
        } catch (Throwable Y) {
            throw Linkage.pass(Y);
        }
    }

    private static MethodType getNodeOpcodeType() {
        Class<?>[] parameters = { AbstractInsnNode.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 8, site "7", with a (BeforeReturn)int shape.
     */
    private static int getOrdinal(BeforeReturn p0) {
        Linkage L = Linkage.cells.get(8);
        if (L == null) try {
            L = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7", getOrdinalType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(8, null, e);
        }
        try {
            return (int) ((CallSite) L.get()).getTarget().invokeExact(p0);
        } catch (Throwable Y) {
            throw Linkage.pass(Y);
        }
    }

    private static MethodType getOrdinalType() {
        Class<?>[] parameters = { BeforeReturn.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Links the same site record "7" with the same type as getOrdinal, but under its own cell 9,
     * so it is bootstrapped separately.
     */
    private static int getOrdinalValue(BeforeReturn p0) {
        Linkage L = Linkage.cells.get(9);
        if (L == null) try {
            L = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7", getOrdinalType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(9, null, e);
        }
        try {
            return (int) ((CallSite) L.get()).getTarget().invokeExact(p0);
        } catch (Throwable Y) {
            throw Linkage.pass(Y);
        }
    }

    /**
     * Cell 10, site "8"; this is the last of the 11 cells.
     */
    private static boolean add(Collection p0, Object p1) {
        Linkage L = Linkage.cells.get(10);
        if (L == null) try {
            L = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "8", addType()), null);
        } catch (LinkageError e) {
            L = Linkage.keep(10, null, e);
        }
        try {
            return (boolean) ((CallSite) L.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable Y) {
            throw Linkage.pass(Y);
        }
    }

    private static MethodType addType() {
        Class<?>[] parameters = { Collection.class, Object.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Holds either a linked value or the error raised while linking it. get hands back the value
     * or rethrows that error.
     */
    private static final class Linkage {
        /**
         * One slot per wrapper, indices 0 to 10; an index outside that range throws.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(11);
        final Object value;
        final LinkageError error;
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
        /**
         * compareAndSet installs a result only into an empty slot. If two threads race, both
         * return whichever result was stored first, so every caller shares one linkage.
         */
        static Linkage keep(int i, Object value, LinkageError error) {
            cells.compareAndSet(i, null, new Linkage(value, error));
            return cells.get(i);
        }
        Object get() {
            // A cached failure is rethrown on every call rather than retried.
            if (this.error != null) throw this.error;
            return this.value;
        }
        /**
         * Calls the bootstrap with (lookup, name, type) and accepts only a CallSite whose target
         * type equals x[2] exactly. Errors pass through unchanged and other throwables become
         * BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... x) {
            try {
                Object url = bootstrap.invokeWithArguments((Object[]) x);
                if (!(url instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) url).getTarget().type().equals((Object) x[2])) throw new WrongMethodTypeException();
                return url;
            }
            catch (Error error) { throw error; }
            catch (Throwable e) { throw new BootstrapMethodError(e); }
        }
        /**
         * Requires a bootstrap whose first parameter is a Lookup and that takes at least two
         * parameters. The bootstrap's result is passed through an identity handle of the x[2]
         * class, which casts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... x) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) x[2]).invoke(bootstrap.invokeWithArguments((Object[]) x));
            }
            catch (Error error) { throw error; }
            catch (Throwable e) { throw new BootstrapMethodError(e); }
        }
        /**
         * Returns the cause directly if it is already a LinkageError. Otherwise it maps the
         * exception to the matching error type: NoSuchMethodException gives NoSuchMethodError,
         * with the cause set to the original exception's cause or to the exception itself.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) return (LinkageError) e.getCause();
            LinkageError a = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) a = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException) a = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException) a = new NoSuchFieldError(e.getMessage());
            a.initCause(e.getCause() == null ? e : e.getCause());
            return a;
        }
        /**
         * The cast to T is erased, so any throwable leaves unchanged. The RuntimeException return
         * type lets callers write throw pass(...) so the compiler sees that the method ends.
         */
        static <T extends Throwable> RuntimeException pass(Throwable x) throws T { throw (T) x; }
    }
}
