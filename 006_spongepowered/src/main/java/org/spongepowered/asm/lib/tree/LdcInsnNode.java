/*
 * An instruction node that carries one constant value, and whose constructor, accept and clone
 * each hand their work to method handles resolved on first use rather than calling members
 * directly. Static initialisation runs in a fixed order: integer constants first, then pieces read
 * from the source file name, then strings decoded from those pieces, then the descriptor table
 * built from the decoded strings. Each linked call asks the bootstrap method for a call site by a
 * numeric name, checks its type, and caches it or the linkage error in a shared slot array.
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

public class LdcInsnNode extends AbstractInsnNode {

    public Object cst;

    /**
     * Indexed by the bootstrap name parsed as an int, so the names passed by the linked calls ("0"
     * to "4") must stay within its five entries.
     */
    private static String[] callSiteDescriptors;
    /**
     * Every other static step indexes into this array, so initConstants must run before anything
     * else in the static block.
     */
    private static int[] constants;
    /**
     * Pieces of the source file name between the marker characters; cleared to null once
     * decodeStrings has consumed them.
     */
    private static String[] fileNameParts;
    /**
     * Field descriptors store an index into this array instead of a type descriptor; only index 0,
     * holding Object.class, is filled.
     */
    private static Class[] fieldTypes;
    /**
     * Entry 0 is the separator used to split descriptors; entries 1 to 5 are copied into
     * callSiteDescriptors.
     */
    private static String[] decodedStrings;

    public LdcInsnNode(final Object value) {
        // constants[0] evaluates to 18 and is passed to the superclass constructor; the value is
        // not stored here but handed to linkedCall5 with this node.
        super(constants[0]);
        linkedCall5(this, value);
    }

    @Override
    public int getType() {
        return constants[1];
    }

    @Override
    public void accept(final MethodVisitor visitor) {
        // The value read from this node by one linked handle is passed with the visitor to a
        // second handle, and a third handle then receives this node and the visitor.
        linkedCall2(visitor, linkedCall3(this));
        linkedCall4(this, visitor);
    }

    @Override
    public AbstractInsnNode clone(final Map<LabelNode, LabelNode> labels) {
        // The copy is built from the value read through linkedCall1, then linkedCall0 receives the
        // copy and this node, and its result is returned; the labels map is not consulted.
        return linkedCall0(new LdcInsnNode(linkedCall1(this)), this);
    }

    private static void initConstants() {
        constants = new int[11];
        // 0x7b ^ 0x42 is 57, shifted once is 114, 114 ^ 123 is 9, and the final shift gives 18.
        constants[0] = ((0x7b ^ 0x42) << " ".length() ^ (0x18 ^ 0x63)) << " ".length();
        // Shift binds before XOR: 0x85 ^ 0xb6 is 51, (0x6e ^ 0x73) << 1 is 58, and 51 ^ 58 is 9.
        constants[1] = 0x85 ^ 0xb6 ^ (0x6e ^ 0x73) << " ".length();
        // Both operands reduce to 23 and ~23, so the AND is 0; this is the index 0 used
        // throughout.
        constants[2] = ((6 ^ 0x3d) << " ".length() ^ (0x54 ^ 0x35))
                & (" ".length() << (" ".length() << " ".length()) ^ (0x96 ^ 0x85) ^ -" ".length());
        // Entries 3 to 6 are 1, 3, 2 and 4.
        constants[3] = " ".length();
        constants[4] = "   ".length();
        constants[5] = " ".length() << " ".length();
        constants[6] = " ".length() << (" ".length() << " ".length());
        // Addition binds before XOR: (9 ^ 0x40) << 1 is 146, the sum is 151, and 146 ^ 151 is 5,
        // the size of callSiteDescriptors.
        constants[7] = (9 ^ 0x40) << " ".length() ^ 23 + 38 - -75 + 15;
        constants[8] = "   ".length() << " ".length();
        constants[9] = 0xa1 ^ 0xa6;
        // 8 is the DES key length in bytes used by decryptDes.
        constants[10] = " ".length() << "   ".length();
    }

    static {
        // Order matters: each step reads the arrays the earlier ones fill, and readFileNameParts
        // must precede decodeStrings, which clears the parts.
        initConstants();
        readFileNameParts();
        decodeStrings();
        initCallSites();
    }

    /**
     * Bootstrap for the linked calls: the descriptor selected by {@code name} holds
     * the owner class, member name, type and a kind whose length picks the lookup.
     */
    private static CallSite lIIIlllIIIIIIIIl(final MethodHandles.Lookup lookup, final String name, final MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
        try {
            // Parts after splitting on decodedStrings[0]: [0] owner class name, [1] member name,
            // [2] method descriptor or fieldTypes index, [3] a kind string whose length alone
            // selects the lookup.
            final String[] parts = LdcInsnNode.callSiteDescriptors[Integer.parseInt(name)].split(LdcInsnNode.decodedStrings[LdcInsnNode.constants[2]]);
            final Class<?> owner = Class.forName(parts[LdcInsnNode.constants[2]]);
            final String memberName = parts[LdcInsnNode.constants[3]];
            MethodHandle methodHandle = null;
            // Kind lengths 0 to 2 resolve methods: length 2 uses findVirtual, 0 or 1 uses
            // findStatic.
            final int kind = parts[LdcInsnNode.constants[4]].length();
            if (isLessOrEqual(kind, LdcInsnNode.constants[5])) {
                // The descriptor's classes are resolved with this class's loader.
                final MethodType memberType = MethodType.fromMethodDescriptorString(parts[LdcInsnNode.constants[5]], LdcInsnNode.class.getClassLoader());
                if (isEqual(kind, LdcInsnNode.constants[5])) {
                    methodHandle = lookup.findVirtual(owner, memberName, memberType);
                    "".length();
                    if (-" ".length() > 0) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStatic(owner, memberName, memberType);
                }
                "".length();
                if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                    return null;
                }
            }
            else {
                // For fields parts[2] is a decimal index; any value other than 0 fails the lookup,
                // since only fieldTypes[0] exists.
                final Class<?> fieldType = LdcInsnNode.fieldTypes[Integer.parseInt(parts[LdcInsnNode.constants[5]])];
                // Length 3 gives an instance getter, 4 a static getter, 5 an instance setter and
                // anything longer a static setter.
                if (isEqual(kind, LdcInsnNode.constants[4])) {
                    methodHandle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) == 0) {
                        return null;
                    }
                }
                else if (isEqual(kind, LdcInsnNode.constants[6])) {
                    methodHandle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (-" ".length() >= ((0x98 ^ 0x81) << " ".length() & ~((0x47 ^ 0x5e) << " ".length()))) {
                        return null;
                    }
                }
                else if (isEqual(kind, LdcInsnNode.constants[7])) {
                    methodHandle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length())) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception e) {
            // Any failure here, including a missing class or member, is printed and null returned;
            // Linkage.site then rejects the null, and the linked call caches the resulting
            // BootstrapMethodError.
            e.printStackTrace();
            return null;
        }
    }

    private static void initCallSites() {
        // decodedStrings 1 to 5 land in a permuted order: slot 3 gets 1, slot 0 gets 2, slot 4
        // gets 3, slot 2 gets 4 and slot 1 gets 5.
        callSiteDescriptors = new String[LdcInsnNode.constants[7]];
        LdcInsnNode.callSiteDescriptors[LdcInsnNode.constants[4]] = LdcInsnNode.decodedStrings[LdcInsnNode.constants[3]];
        LdcInsnNode.callSiteDescriptors[LdcInsnNode.constants[2]] = LdcInsnNode.decodedStrings[LdcInsnNode.constants[5]];
        LdcInsnNode.callSiteDescriptors[LdcInsnNode.constants[6]] = LdcInsnNode.decodedStrings[LdcInsnNode.constants[4]];
        LdcInsnNode.callSiteDescriptors[LdcInsnNode.constants[5]] = LdcInsnNode.decodedStrings[LdcInsnNode.constants[6]];
        LdcInsnNode.callSiteDescriptors[LdcInsnNode.constants[3]] = LdcInsnNode.decodedStrings[LdcInsnNode.constants[7]];
        fieldTypes = new Class[LdcInsnNode.constants[3]];
        LdcInsnNode.fieldTypes[LdcInsnNode.constants[2]] = Object.class;
    }

    private static String decryptBlowfish(final String data, final String key) {
        try {
            // The 16-byte MD5 digest of the key text is used whole as the cipher key.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE; the input is Base64 text and the output bytes are
            // read as UTF-8.
            instance.init(LdcInsnNode.constants[5], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Returns null instead of throwing, so static initialisation continues and a bad entry
            // only surfaces when the bootstrap uses it.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String data, final String key) {
        try {
            // DES needs an 8-byte key, so the MD5 digest is cut to constants[10] bytes.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), LdcInsnNode.constants[10]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(LdcInsnNode.constants[5], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the data and XORs it with the key, repeating the key as needed.
    private static String decodeXor(String data, final String key) {
        // The Base64 bytes become a UTF-8 string first, so the XOR below works per char, not per
        // byte.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // keyIndex starts at 0 and advances with i, so char i uses key char i % key length; five
        // data chars with a two-char key use key chars 0, 1, 0, 1, 0. An empty key with non-empty
        // data throws ArithmeticException.
        int keyIndex = LdcInsnNode.constants[2];
        final char[] dataChars = data.toCharArray();
        final int length = dataChars.length;
        int i = LdcInsnNode.constants[2];
        while (isLess(i, length)) {
            final char c = dataChars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ((((0x43 ^ 0x44) << (" ".length() << (" ".length() << " ".length())) ^ (0xc5 ^ 0x90))
                    & ((0x50 ^ 0x5f) << " ".length() ^ (0x4b ^ 0x70) ^ -" ".length())) == -" ".length()) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    // The encoded strings and their keys are carried in the class's source file name.
    private static void readFileNameParts() {
        // Frame 0 of a fresh exception is this method, so this is the source file name recorded
        // for this class; a class without one yields null and the next line throws.
        final String fileName = new Exception().getStackTrace()[LdcInsnNode.constants[2]].getFileName();
        // Takes the text after the first marker up to the last end marker and splits it on the
        // third marker; without the end marker lastIndexOf gives -1, substring throws, and class
        // initialisation fails.
        LdcInsnNode.fileNameParts = fileName.substring(fileName.indexOf("\u00e4") + LdcInsnNode.constants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

    private static boolean isLessOrEqual(final int left, final int right) {
        return left <= right;
    }

    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }

    private static void decodeStrings() {
        // fileNameParts 0 to 7 are consumed as data-and-key pairs, so the file name must supply at
        // least eight parts.
        decodedStrings = new String[LdcInsnNode.constants[8]];
        LdcInsnNode.decodedStrings[LdcInsnNode.constants[2]] = decryptBlowfish(LdcInsnNode.fileNameParts[LdcInsnNode.constants[2]], LdcInsnNode.fileNameParts[LdcInsnNode.constants[3]]);
        LdcInsnNode.decodedStrings[LdcInsnNode.constants[3]] = decryptBlowfish(LdcInsnNode.fileNameParts[LdcInsnNode.constants[5]], LdcInsnNode.fileNameParts[LdcInsnNode.constants[4]]);
        LdcInsnNode.decodedStrings[LdcInsnNode.constants[5]] = decryptBlowfish(LdcInsnNode.fileNameParts[LdcInsnNode.constants[6]], LdcInsnNode.fileNameParts[LdcInsnNode.constants[7]]);
        LdcInsnNode.decodedStrings[LdcInsnNode.constants[4]] = decodeXor(LdcInsnNode.fileNameParts[LdcInsnNode.constants[8]], LdcInsnNode.fileNameParts[LdcInsnNode.constants[9]]);
        // The last two entries come from inline Base64 text and keys, not from the file name.
        LdcInsnNode.decodedStrings[LdcInsnNode.constants[6]] = decryptDes("U2WaZ0kUSUsY35ghjjNd1Pth4NjllE8STmWNbpGZWy+nm/bC8mZCd2a9r+rY25pLaFQ0NQfaPzTTG1MgoUjLpXOfKVufvmhXlcC8FFElOg4=", "QWcDq");
        LdcInsnNode.decodedStrings[LdcInsnNode.constants[7]] = decryptDes("8NBLU4qTJ/Q8AQqFGBF7S9FFSqkpfF2U/np+UCtR2ALHUPjhiYiQas9tdbnsWIfg7iB+HN2+d0U=", "RgSaX");
        LdcInsnNode.fileNameParts = null;
    }

    /**
     * Links name "4" on first use into slot 0; compareAndSet keeps whichever Linkage lands first,
     * so racing threads share one call site, and a cached LinkageError is rethrown on every later
     * call.
     */
    private static AbstractInsnNode linkedCall0(final LdcInsnNode p0, final AbstractInsnNode p1) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", nodeCopyType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // The cast makes the call's type equal nodeCopyType exactly, which invokeExact
            // requires; anything the target throws is rethrown unchanged by pass.
            return (AbstractInsnNode) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 1 holds the bootstrap handle shared by every linked call; it is found by exact name and
     * type, so renaming lIIIlllIIIIIIIIl or changing its parameters breaks them all.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(LdcInsnNode.class, "lIIIlllIIIIIIIIl", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        // Matches the bootstrap's parameters so findStatic resolves it.
        final Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType nodeCopyType() {
        final Class<?>[] parameters = {LdcInsnNode.class, AbstractInsnNode.class};
        return MethodType.methodType(AbstractInsnNode.class, parameters);
    }

    /**
     * Slot 2, name "1"; the returned value seeds the clone.
     */
    private static Object linkedCall1(final LdcInsnNode p0) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", nodeReadType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType nodeReadType() {
        final Class<?>[] parameters = {LdcInsnNode.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Slot 3, name "2"; no return value, so the call is invoked as void.
     */
    private static void linkedCall2(final MethodVisitor p0, final Object p1) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", visitorWriteType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType visitorWriteType() {
        final Class<?>[] parameters = {MethodVisitor.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Same name and type as linkedCall1 but its own slot 4, so that descriptor is linked
     * separately for accept.
     */
    private static Object linkedCall3(final LdcInsnNode p0) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", nodeReadType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 5, name "3", run after linkedCall2 within accept.
     */
    private static void linkedCall4(final LdcInsnNode p0, final MethodVisitor p1) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", nodeVisitorType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType nodeVisitorType() {
        final Class<?>[] parameters = {LdcInsnNode.class, MethodVisitor.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 6, name "0"; runs during construction, so the first node created triggers linking.
     */
    private static void linkedCall5(final LdcInsnNode p0, final Object p1) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", nodeWriteType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType nodeWriteType() {
        final Class<?>[] parameters = {LdcInsnNode.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Holds either a resolved value or the LinkageError raised while resolving it, never replaced
     * once stored.
     */
    private static final class Linkage
    {
        /**
         * Seven slots: one per linked call plus slot 1 for the bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            // Only the first Linkage stored in slot n is kept; the caller gets that one back,
            // which may be another thread's.
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }

        Object get() {
            if (this.error != null) {
                // A failed link fails every call identically instead of retrying.
                throw this.error;
            }
            return this.value;
        }

        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                // The arguments are lookup, name and expected type, so array[2] is the type the
                // target must match; a mismatch fails at link time rather than inside invokeExact.
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * A LinkageError cause is returned as is; otherwise the error type follows the exception
         * type, defaulting to IncompatibleClassChangeError, with the cause set to the underlying
         * cause or the exception itself.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }

        /**
         * The cast to T is erased, so the original throwable escapes unwrapped even if checked;
         * the declared return only lets callers write throw.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }

        static {
            cells = new AtomicReferenceArray<Linkage>(7);
        }
    }
}
