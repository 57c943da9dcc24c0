/*
 * Represents one abstract value in bytecode analysis by wrapping an ASM Type, with shared
 * instances for the uninitialized, int, float, long, double, reference and return-address cases.
 * Its behaviour is reached indirectly. The static block fills an integer table, splits text taken
 * from a stack frame's file name, turns that text into a string table, and maps the strings into
 * link specs. Each private accessor links one numbered slot by calling bootstrap through a method
 * handle, caches the call site or the linkage error in Linkage, and then invokes the target
 * exactly. The public methods combine these accessors with small comparison helpers.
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
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Type;

/**
 * Implements Value. The only instance field is final and is set once, in the constructor.
 */
public class BasicValue implements Value {

    /**
     * Shared instances created once, in declaration order, by the static block. Each gets its Type
     * from a linked accessor, and UNINITIALIZED_VALUE is the one built with a null Type.
     */
    public static final BasicValue UNINITIALIZED_VALUE;
    public static final BasicValue INT_VALUE;
    public static final BasicValue FLOAT_VALUE;
    public static final BasicValue LONG_VALUE;
    public static final BasicValue DOUBLE_VALUE;
    public static final BasicValue REFERENCE_VALUE;
    public static final BasicValue RETURNADDRESS_VALUE;
    /**
     * The wrapped type. It is null for values constructed with a null argument, which is how
     * UNINITIALIZED_VALUE is built.
     */
    private final Type type;
    /**
     * String table filled by initStrings and indexed through constants. initLinkSpecs, bootstrap
     * and toString read it, so it must be filled before any accessor first links a slot.
     */
    private static String[] strings;
    /**
     * Temporary pieces split out of the file name. initStrings reads them and then sets this field
     * to null, so initPieces has to run first, and only once.
     */
    private static String[] pieces;
    /**
     * One spec per index that bootstrap receives. Each spec is split by a separator into an owner
     * class name, a member name, a kind part whose length selects the handle kind, and either a
     * method descriptor or an index into linkClasses.
     */
    private static String[] linkSpecs;
    /**
     * Integer table built by initConstants. Almost every array size, index and comparison in this
     * class goes through it, which is why the static block builds it before anything else.
     */
    private static int[] constants;
    /**
     * Field types for getter and setter specs. bootstrap chooses one by parsing the last spec part
     * as a decimal index into this array.
     */
    private static Class[] linkClasses;

    static {
        // The order of these steps matters. Constants feed every later table, pieces feed strings,
        // strings feed the link specs, and the link specs must exist before the accessor calls
        // below trigger bootstrap.
        BasicValue.initConstants();
        BasicValue.initPieces();
        BasicValue.initStrings();
        BasicValue.initLinkSpecs();
        // Built with a null Type. Unlike the other shared values, it needs no linked accessor to
        // construct.
        UNINITIALIZED_VALUE = new BasicValue((Type) null);
        INT_VALUE = new BasicValue(BasicValue.intType());
        FLOAT_VALUE = new BasicValue(BasicValue.floatType());
        LONG_VALUE = new BasicValue(BasicValue.longType());
        DOUBLE_VALUE = new BasicValue(BasicValue.doubleType());
        // The reference value's Type comes from referenceType, called with one string-table entry,
        // so initStrings must already have filled that entry.
        REFERENCE_VALUE = new BasicValue(BasicValue.referenceType(BasicValue.strings[BasicValue.constants[5]]));
        RETURNADDRESS_VALUE = new BasicValue(BasicValue.returnAddressType());
    }

    /**
     * Hashes the key's UTF-8 bytes with MessageDigest and uses the digest as the secret key. It
     * then Base64-decodes the message, runs it through the cipher in the mode given by
     * constants[0], and reads the output as UTF-8. Any exception is printed and gives null, and
     * that null is what lands in the string table.
     */
    private static String decryptAes(final String encryptedMessage, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(BasicValue.constants[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNotEqual(final int left, final int right) {
        return left != right;
    }

    private static boolean isLess(final int left, final int right) {
        return left < right;
    }

    private static boolean isNotNull(final Object value) {
        return value != null;
    }

    /**
     * Copies string-table entries into the link-spec table under permuted indices, so a spec's
     * slot need not match the index of the string it came from. It then builds linkClasses for
     * field specs. initConstants and initStrings must both have run first.
     */
    private static void initLinkSpecs() {
        BasicValue.linkSpecs = new String[BasicValue.constants[8]];
        BasicValue.linkSpecs[BasicValue.constants[0]] = BasicValue.strings[BasicValue.constants[7]];
        BasicValue.linkSpecs[BasicValue.constants[9]] = BasicValue.strings[BasicValue.constants[10]];
        BasicValue.linkSpecs[BasicValue.constants[11]] = BasicValue.strings[BasicValue.constants[9]];
        BasicValue.linkSpecs[BasicValue.constants[4]] = BasicValue.strings[BasicValue.constants[12]];
        BasicValue.linkSpecs[BasicValue.constants[10]] = BasicValue.strings[BasicValue.constants[3]];
        BasicValue.linkSpecs[BasicValue.constants[6]] = BasicValue.strings[BasicValue.constants[2]];
        BasicValue.linkSpecs[BasicValue.constants[5]] = BasicValue.strings[BasicValue.constants[13]];
        BasicValue.linkSpecs[BasicValue.constants[12]] = BasicValue.strings[BasicValue.constants[11]];
        BasicValue.linkSpecs[BasicValue.constants[1]] = BasicValue.strings[BasicValue.constants[14]];
        BasicValue.linkSpecs[BasicValue.constants[3]] = BasicValue.strings[BasicValue.constants[8]];
        BasicValue.linkSpecs[BasicValue.constants[14]] = BasicValue.strings[BasicValue.constants[15]];
        BasicValue.linkSpecs[BasicValue.constants[2]] = BasicValue.strings[BasicValue.constants[16]];
        BasicValue.linkSpecs[BasicValue.constants[7]] = BasicValue.strings[BasicValue.constants[17]];
        BasicValue.linkSpecs[BasicValue.constants[13]] = BasicValue.strings[BasicValue.constants[18]];
        // linkClasses is sized by constants[0]. Only the entries at constants[1] and constants[4]
        // are set, so any other index stays null.
        BasicValue.linkClasses = new Class[BasicValue.constants[0]];
        BasicValue.linkClasses[BasicValue.constants[1]] = BasicValue.class;
        BasicValue.linkClasses[BasicValue.constants[4]] = Type.class;
    }

    private static boolean isSame(final Object left, final Object right) {
        return left == right;
    }

    private static boolean isEqual(final int left, final int right) {
        return left == right;
    }

    /**
     * Fills a twenty-entry table with values computed from string lengths, shifts and XORs when
     * the class loads. Only this method writes the table, so its values stay fixed for the life of
     * the class.
     */
    private static void initConstants() {
        BasicValue.constants = new int[20];
        BasicValue.constants[0] = " ".length() << " ".length();
        BasicValue.constants[1] = " ".length();
        BasicValue.constants[2] = (0x25 ^ 0x48 ^ (0x61 ^ 0x55) << " ".length()) << " ".length();
        BasicValue.constants[3] = 0x68 ^ 0x61;
        BasicValue.constants[4] = (((0x66 ^ 0x61) << (" ".length() << " ".length()) ^ (0xb7 ^ 0xb0)) << " ".length() << " ".length()) & (((0x12 ^ 0x14) << (" ".length() << " ".length()) ^ (0x67 ^ 0x64)) << " ".length() << " ".length() ^ -" ".length());
        BasicValue.constants[5] = "   ".length();
        BasicValue.constants[6] = (" ".length() << (" ".length() << " ".length()));
        BasicValue.constants[7] = (0x3b ^ 0x3e);
        BasicValue.constants[8] = (0x1b ^ 0x1c) << " ".length();
        BasicValue.constants[9] = (0x69 ^ 0x6e);
        BasicValue.constants[10] = ("   ".length() << " ".length());
        BasicValue.constants[11] = ("   ".length() << (" ".length() << " ".length()));
        BasicValue.constants[12] = (" ".length() << "   ".length());
        BasicValue.constants[13] = (0x21 ^ 0x2a);
        BasicValue.constants[14] = (0x68 ^ 0x65);
        BasicValue.constants[15] = (0xa7 ^ 0xa8);
        BasicValue.constants[16] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
        BasicValue.constants[17] = ((0x41 ^ 0x44) << "   ".length() ^ (0x11 ^ 0x28));
        BasicValue.constants[18] = ((0x5e ^ 0x57) << " ".length());
        BasicValue.constants[19] = (" ".length() << "   ".length() ^ (0xd4 ^ 0xcf));
    }

    /**
     * Returns the slot-7 accessor's result for this value rather than reading the field directly,
     * so the linked target decides what is returned.
     */
    public Type getType() {
        return valueType(this);
    }

    public boolean isReference() {
        // True only when the slot-8 result is non-null and either the slot-9 sort of the slot-10
        // type equals constants[2] or the slot-11 sort of the slot-12 type equals constants[3].
        // The ternary picks constants[1] or constants[4], and comparing that pick with zero yields
        // the boolean.
        return ((isNotNull(typeForNullCheck(this)) && (isEqual(getSortA(typeForSortA(this)), BasicValue.constants[2]) || isEqual(getSortB(typeForSortB(this)), BasicValue.constants[3]))) ? BasicValue.constants[1] : BasicValue.constants[4]) != 0;
    }

    private static boolean isLessOrEqual(final int left, final int right) {
        return left <= right;
    }

    // Splits the source file name attribute into the pieces used to build the string table.
    private static void initPieces() {
        // Takes the source file name from one frame of a freshly created exception's stack trace.
        // If that frame records no file name, getFileName gives null and the indexOf call below
        // throws during class initialization.
        final String fileName = new Exception().getStackTrace()[BasicValue.constants[4]].getFileName();
        final int start = fileName.indexOf("");
        final int end = fileName.lastIndexOf("");
        // Keeps only the text after the first delimiter and before the last one, then splits it.
        // The order of the resulting pieces must match the indices that initStrings reads.
        BasicValue.pieces = fileName.substring(start + BasicValue.constants[1], end).split("");
    }

    @Override
    public int getSize() {
        // Returns constants[1] when the slot-13 type differs from the slot-14 type and the slot-15
        // type also differs from the slot-16 type; otherwise it returns constants[0]. Both tests
        // compare references, so equal but distinct Type objects count as different.
        return (isNotSame(typeForSizeA(this), sizeCheckTypeA()) && isNotSame(typeForSizeB(this), sizeCheckTypeB())) ? BasicValue.constants[1] : BasicValue.constants[0];
    }

    @Override
    public String toString() {
        // Checks identity against three values supplied by accessors, in turn, and returns a fixed
        // string-table entry on the first match. Any other value falls through to the string form
        // of its slot-21 type, produced by slot 20.
        if (isSame(this, uninitializedValue())) {
            return BasicValue.strings[BasicValue.constants[4]];
        }
        if (isSame(this, returnAddressValue())) {
            return BasicValue.strings[BasicValue.constants[1]];
        }
        if (isSame(this, referenceValue())) {
            return BasicValue.strings[BasicValue.constants[0]];
        }
        return typeToString(typeForToString(this));
    }

    @Override
    public boolean equals(final Object value) {
        // The identity check returns before any linked call, so comparing a value with itself
        // never touches the call sites.
        if (isSame(value, this)) {
            return BasicValue.constants[1] != 0;
        }
        // The instanceof result is turned into 1 or 0 and then tested. A value that is not a
        // BasicValue, including null, skips to the final return.
        if (isNonZero((value instanceof BasicValue) ? 1 : 0)) {
            // When this value's slot-22 type is null, the result depends only on whether the other
            // value's slot-23 type is also null. Otherwise the slot-25 and slot-26 types go to
            // typesEqual, so a null type from this side never reaches that call.
            return isNull(typeForEqualsNull(this)) ? ((isNull(typeForEqualsCast((BasicValue) value)) ? BasicValue.constants[1] : BasicValue.constants[4]) != 0) : typesEqual(typeForEqualsLeft(this), typeForEqualsRight((BasicValue) value));
        }
        return BasicValue.constants[4] != 0;
    }

    private static boolean isNotSame(final Object left, final Object right) {
        return left != right;
    }

    // Resolves an encoded link spec (class, member name, kind and descriptor) into a constant call site.
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String encodedSpec, final MethodType expectedType) throws IllegalAccessException, NoSuchMethodException {
        try {
            // encodedSpec is parsed as a decimal index into linkSpecs. A non-numeric name or an
            // out-of-range index ends up in the catch below and yields null.
            final String[] parts = BasicValue.linkSpecs[Integer.parseInt(encodedSpec)].split(BasicValue.strings[BasicValue.constants[6]]);
            // Part constants[4] names the owner class, which Class.forName loads, and part
            // constants[1] is the member name.
            final Class<?> target = Class.forName(parts[BasicValue.constants[4]]);
            final String member = parts[BasicValue.constants[1]];
            MethodHandle handle = null;
            // Only the length of the kind part matters. Lengths up to constants[0] select method
            // handles, and longer ones select field handles.
            final int kind = parts[BasicValue.constants[5]].length();
            if (isLessOrEqual(kind, BasicValue.constants[0])) {
                // The descriptor is parsed with this class's loader, so the types named in the
                // spec resolve against that loader.
                final MethodType signature = MethodType.fromMethodDescriptorString(parts[BasicValue.constants[0]], BasicValue.class.getClassLoader());
                // A kind length equal to constants[0] gives a virtual method; any shorter length
                // gives a static one.
                if (isEqual(kind, BasicValue.constants[0])) {
                    handle = lookup.findVirtual(target, member, signature);
                }
                else {
                    handle = lookup.findStatic(target, member, signature);
                }
            }
            else {
                // Field specs carry a decimal index into linkClasses in place of a descriptor, and
                // the class found there becomes the field type passed to the lookup.
                final Class<?> fieldType = BasicValue.linkClasses[Integer.parseInt(parts[BasicValue.constants[0]])];
                // Lengths are checked in order: instance getter, static getter, instance setter.
                // Any other length falls through to the static setter.
                if (isEqual(kind, BasicValue.constants[5])) {
                    handle = lookup.findGetter(target, member, fieldType);
                }
                else if (isEqual(kind, BasicValue.constants[6])) {
                    handle = lookup.findStaticGetter(target, member, fieldType);
                }
                else if (isEqual(kind, BasicValue.constants[7])) {
                    handle = lookup.findSetter(target, member, fieldType);
                }
                else {
                    handle = lookup.findStaticSetter(target, member, fieldType);
                }
            }
            // A ConstantCallSite fixes its target, so a linked slot keeps the same handle for the
            // rest of the run.
            return new ConstantCallSite(handle);
        }
        catch (Exception oops) {
            // On failure this prints the stack trace and returns null. Linkage.site then rejects
            // the null as not being a CallSite and wraps that in a BootstrapMethodError, which the
            // accessor caches.
            oops.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same flow as decryptAes, except that the digest is cut or padded to
     * constants[12] bytes with Arrays.copyOf and the DES cipher is used. Exceptions are printed
     * and give null.
     */
    private static String decryptDes(final String encryptedMessage, final String key) {
        try {
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), BasicValue.constants[12]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(BasicValue.constants[0], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedMessage.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(final int value) {
        return value != 0;
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    /**
     * Base64-decodes input into UTF-8 text, then XORs each char with the key char at index i
     * modulo the key length, where i starts at constants[4]. For example, with a three-char key
     * and i starting at 4, successive chars use key indices 1, 2, 0, 1.
     */
    private static String decodeXor(String input, final String key) {
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int i = BasicValue.constants[4];
        for (char c : input.toCharArray()) {
            c ^= keyChars[i % keyChars.length];
            sb.append(c);
            ++i;
        }
        return String.valueOf(sb);
    }

    /**
     * Stores the type as given, with no checks; a null type is accepted.
     */
    public BasicValue(final Type type) {
        this.type = type;
    }

    /**
     * Fills the string table from pairs of pieces, each pair being a message and a key passed to
     * one of the three decoders; the later entries pass literal arguments instead. Finally it
     * drops the pieces, so the split file-name text is not kept after initialization.
     */
    private static void initStrings() {
        // The table is sized by constants[19]. Every index written below must fall under that
        // size, or class initialization fails.
        BasicValue.strings = new String[BasicValue.constants[19]];
        BasicValue.strings[BasicValue.constants[4]] = decryptAes(BasicValue.pieces[BasicValue.constants[4]], BasicValue.pieces[BasicValue.constants[1]]);
        BasicValue.strings[BasicValue.constants[1]] = decodeXor(BasicValue.pieces[BasicValue.constants[0]], BasicValue.pieces[BasicValue.constants[5]]);
        BasicValue.strings[BasicValue.constants[0]] = decryptAes(BasicValue.pieces[BasicValue.constants[6]], BasicValue.pieces[BasicValue.constants[7]]);
        BasicValue.strings[BasicValue.constants[5]] = decryptAes(BasicValue.pieces[BasicValue.constants[10]], BasicValue.pieces[BasicValue.constants[9]]);
        BasicValue.strings[BasicValue.constants[6]] = decodeXor(BasicValue.pieces[BasicValue.constants[12]], BasicValue.pieces[BasicValue.constants[3]]);
        BasicValue.strings[BasicValue.constants[7]] = decodeXor(BasicValue.pieces[BasicValue.constants[2]], BasicValue.pieces[BasicValue.constants[13]]);
        BasicValue.strings[BasicValue.constants[10]] = decryptDes(BasicValue.pieces[BasicValue.constants[11]], BasicValue.pieces[BasicValue.constants[14]]);
        BasicValue.strings[BasicValue.constants[9]] = decryptDes(BasicValue.pieces[BasicValue.constants[8]], BasicValue.pieces[BasicValue.constants[15]]);
        BasicValue.strings[BasicValue.constants[12]] = decryptAes("", "");
        BasicValue.strings[BasicValue.constants[3]] = decodeXor("", "");
        BasicValue.strings[BasicValue.constants[2]] = decryptAes("", "");
        BasicValue.strings[BasicValue.constants[13]] = decryptAes("", "");
        BasicValue.strings[BasicValue.constants[11]] = decryptDes("", "");
        BasicValue.strings[BasicValue.constants[14]] = decryptDes("", "");
        BasicValue.strings[BasicValue.constants[8]] = decryptDes("", "");
        BasicValue.strings[BasicValue.constants[15]] = decryptDes("", "");
        BasicValue.strings[BasicValue.constants[16]] = decryptAes("", "");
        BasicValue.strings[BasicValue.constants[17]] = decryptAes("", "");
        BasicValue.strings[BasicValue.constants[18]] = decryptDes("", "");
        BasicValue.pieces = null;
    }

    @Override
    public int hashCode() {
        // Gives constants[4] when the slot-27 type is null, and otherwise the int that slot 28
        // returns for the slot-29 type. Like equals, it treats the null-type case separately.
        return isNull(typeForHashNull(this)) ? BasicValue.constants[4] : hashSort(typeForHash(this));
    }

    /**
     * Links slot 0 lazily. If the slot is empty, it bootstraps a call site for a no-argument
     * method returning Type and stores it. On a LinkageError it stores the error instead, so later
     * calls rethrow the same error rather than retrying.
     */
    private static Type intType() {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                cell = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call shape to match the site type exactly, which is why the
            // result is cast straight to Type and no arguments are passed. Linkage.site has
            // already checked that the site's type equals emptyTypeMethod().
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            // Linkage.pass rethrows the original throwable unchanged, including checked
            // exceptions, so callers see the target's own failure.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Caches in slot 1 a static handle to a method of this class that has bootstrap's signature.
     * Reflective failures are mapped to matching LinkageErrors by Linkage.failure and cached, so
     * each later call throws that stored error.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(BasicValue.class, "", bootstrapMethodType()), null);
            }
            catch (ReflectiveOperationException reflectionError) {
                cell = Linkage.keep(1, null, Linkage.failure(reflectionError));
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(1, null, linkageError);
            }
        }
        // cell.get() throws the stored error if the lookup failed, and every accessor's linking
        // step passes through here.
        return (MethodHandle) cell.get();
    }

    /**
     * Describes a method taking (Lookup, String, MethodType) and returning CallSite, the same
     * shape as bootstrap's parameters. The array length constants[5] must cover all three indices
     * written below.
     */
    private static MethodType bootstrapMethodType() {
        final Class[] parameters = new Class[BasicValue.constants[5]];
        parameters[BasicValue.constants[4]] = MethodHandles.Lookup.class;
        parameters[BasicValue.constants[1]] = String.class;
        parameters[BasicValue.constants[0]] = MethodType.class;
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * A no-argument method type returning Type, used by slots 0, 2, 3, 4, 6, 14 and 16.
     */
    private static MethodType emptyTypeMethod() {
        final Class[] parameters = new Class[BasicValue.constants[4]];
        return MethodType.methodType(Type.class, parameters);
    }

    /**
     * Uses the same lazy pattern as intType but keyed to slot 2. Slots are independent, so a
     * failure cached here does not affect any other slot.
     */
    private static Type floatType() {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses the lazy link-and-invoke pattern on slot 3, with the no-argument Type shape.
     */
    private static Type longType() {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Uses the lazy link-and-invoke pattern on slot 4, with the no-argument Type shape.
     */
    private static Type doubleType() {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 5 is linked with a (String)Type shape, and invokeExact passes name as a String. The
     * declared parameter type therefore has to stay String, or the exact invocation fails.
     */
    private static Type referenceType(final String name) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(name);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The String-to-Type method type, used only by referenceType for slot 5.
     */
    private static MethodType stringToTypeMethod() {
        final Class[] parameters = new Class[BasicValue.constants[1]];
        parameters[BasicValue.constants[4]] = String.class;
        return MethodType.methodType(Type.class, parameters);
    }

    /**
     * Uses the lazy link-and-invoke pattern on slot 6, with the no-argument Type shape.
     */
    private static Type returnAddressType() {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Links slot 7 with a (BasicValue)Type shape and applies it to value. getType delegates here.
     */
    private static Type valueType(final BasicValue value) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (BasicValue)Type shape, shared by slots 7, 8, 10, 12, 13, 15, 21, 22, 23, 25, 26, 27 and
     * 29.
     */
    private static MethodType valueToTypeMethod() {
        final Class[] parameters = new Class[BasicValue.constants[1]];
        parameters[BasicValue.constants[4]] = BasicValue.class;
        return MethodType.methodType(Type.class, parameters);
    }

    /**
     * Slot 8 supplies the type whose nullness gates the sort checks in isReference.
     */
    private static Type typeForNullCheck(final BasicValue value) {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 9 maps a Type to an int, and isReference compares that int with constants[2]. The (int)
     * cast matches the primitive return type that invokeExact requires.
     */
    private static int getSortA(final Type type) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToIntMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(type);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Type)int shape, used by slots 9, 11 and 28. Because the return is a primitive int,
     * their invokeExact results are cast to int rather than Integer.
     */
    private static MethodType typeToIntMethod() {
        final Class[] parameters = new Class[BasicValue.constants[1]];
        parameters[BasicValue.constants[4]] = Type.class;
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    /**
     * Slot 10 supplies the type handed to getSortA inside isReference.
     */
    private static Type typeForSortA(final BasicValue value) {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 11 maps a Type to an int, and isReference compares that int with constants[3].
     */
    private static int getSortB(final Type type) {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToIntMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(type);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 12 supplies the type handed to getSortB inside isReference.
     */
    private static Type typeForSortB(final BasicValue value) {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 13 supplies the first type that getSize compares by identity.
     */
    private static Type typeForSizeA(final BasicValue value) {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 14 takes no arguments and yields the Type that getSize compares against the slot-13
     * result.
     */
    private static Type sizeCheckTypeA() {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 15 supplies the second type that getSize compares by identity.
     */
    private static Type typeForSizeB(final BasicValue value) {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(15, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 16 takes no arguments and yields the Type that getSize compares against the slot-15
     * result.
     */
    private static Type sizeCheckTypeB() {
        Linkage cell = Linkage.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(16, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 17 yields the BasicValue that toString checks first, with its cast matching the
     * no-argument BasicValue shape.
     */
    private static BasicValue uninitializedValue() {
        Linkage cell = Linkage.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyValueMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(17, null, linkageError);
            }
        }
        try {
            return (BasicValue) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * A no-argument method type returning BasicValue, used by slots 17, 18 and 19.
     */
    private static MethodType emptyValueMethod() {
        final Class[] parameters = new Class[BasicValue.constants[4]];
        return MethodType.methodType(BasicValue.class, parameters);
    }

    /**
     * Slot 18 yields the BasicValue that toString checks second.
     */
    private static BasicValue returnAddressValue() {
        Linkage cell = Linkage.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyValueMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(18, null, linkageError);
            }
        }
        try {
            return (BasicValue) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 19 yields the BasicValue that toString checks third, before falling back to the type's
     * string form.
     */
    private static BasicValue referenceValue() {
        Linkage cell = Linkage.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", emptyValueMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(19, null, linkageError);
            }
        }
        try {
            return (BasicValue) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 20 turns a Type into the String that toString returns for values matching none of the
     * three special cases.
     */
    private static String typeToString(final Type type) {
        Linkage cell = Linkage.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToStringMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(20, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(type);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The (Type)String shape, used only by slot 20.
     */
    private static MethodType typeToStringMethod() {
        final Class[] array = new Class[BasicValue.constants[1]];
        array[BasicValue.constants[4]] = Type.class;
        return MethodType.methodType(String.class, array);
    }

    /**
     * Slot 21 supplies the type that toString passes to typeToString.
     */
    private static Type typeForToString(final BasicValue value) {
        Linkage cell = Linkage.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(21, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 22 supplies this value's type for the null test at the start of equals.
     */
    private static Type typeForEqualsNull(final BasicValue value) {
        Linkage cell = Linkage.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(22, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 23 supplies the other value's type, after the cast, for equals' null-type branch.
     */
    private static Type typeForEqualsCast(final BasicValue value) {
        Linkage cell = Linkage.cells.get(23);
        if (cell == null) {
            try {
                cell = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(23, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 24 takes (Type, Object) and returns boolean. The second parameter is declared Object so
     * that invokeExact matches the site type, even though equals passes a Type.
     */
    private static boolean typesEqual(final Type type, final Object other) {
        Linkage cell = Linkage.cells.get(24);
        if (cell == null) {
            try {
                cell = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToBooleanMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(24, null, linkageError);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(type, other);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The two-parameter (Type, Object)boolean shape, used only by slot 24.
     */
    private static MethodType typeObjectToBooleanMethod() {
        final Class[] array = new Class[BasicValue.constants[0]];
        array[BasicValue.constants[4]] = Type.class;
        array[BasicValue.constants[1]] = Object.class;
        return MethodType.methodType(Boolean.TYPE, array);
    }

    /**
     * Slot 25 supplies this value's type for the non-null branch of equals.
     */
    private static Type typeForEqualsLeft(final BasicValue value) {
        Linkage cell = Linkage.cells.get(25);
        if (cell == null) {
            try {
                cell = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(25, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 26 supplies the other value's type for the non-null branch of equals.
     */
    private static Type typeForEqualsRight(final BasicValue value) {
        Linkage cell = Linkage.cells.get(26);
        if (cell == null) {
            try {
                cell = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(26, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 27 supplies the type whose nullness decides hashCode's early return.
     */
    private static Type typeForHashNull(final BasicValue value) {
        Linkage cell = Linkage.cells.get(27);
        if (cell == null) {
            try {
                cell = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(27, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 28 maps a Type to the int that hashCode returns in the non-null case.
     */
    private static int hashSort(final Type type) {
        Linkage cell = Linkage.cells.get(28);
        if (cell == null) {
            try {
                cell = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToIntMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(28, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(type);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 29 supplies the type handed to hashSort in hashCode.
     */
    private static Type typeForHash(final BasicValue value) {
        Linkage cell = Linkage.cells.get(29);
        if (cell == null) {
            try {
                cell = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueToTypeMethod()), null);
            }
            catch (LinkageError linkageError) {
                cell = Linkage.keep(29, null, linkageError);
            }
        }
        try {
            return (Type) ((CallSite) cell.get()).getTarget().invokeExact(value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Caches each resolved call site, or the linkage error it produced, in a numbered slot.
    private static final class Linkage {

        /**
         * Thirty slots, one for each accessor index from 0 to 29. A null entry means that slot has
         * not been linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells;
        /**
         * The linked object: a CallSite for most slots, or the bootstrap MethodHandle in slot 1.
         */
        final Object value;
        /**
         * When set, this takes precedence in get, which throws it instead of returning value.
         */
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet stores the new entry only if the slot is still empty. If two threads link
         * the same slot at once, the first stored entry wins, and both threads return it through
         * the re-read.
         */
        static Linkage keep(final int slot, final Object value, final LinkageError error) {
            Linkage.cells.compareAndSet(slot, null, new Linkage(value, error));
            return Linkage.cells.get(slot);
        }

        /**
         * Rethrows the cached LinkageError on every call, so a failed slot keeps failing the same
         * way.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap handle with the lookup, name and expected type, then checks that
         * the result is a CallSite whose target type equals args[2]. Errors propagate as they are;
         * any other throwable, including the exceptions from these two checks, becomes a
         * BootstrapMethodError.
         */
        static Object site(final MethodHandle handle, final Object... args) {
            try {
                final Object site = handle.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * Requires a handle with at least two parameters and a Lookup first. It invokes the handle
         * and passes the result through an identity handle for the class in args[2], which
         * converts or rejects the result for that type.
         */
        static Object constant(final MethodHandle handle, final Object... args) {
            try {
                if (handle.type().parameterCount() < 2 || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class) args[2]).invoke(handle.invokeWithArguments(args));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        /**
         * A cause that is already a LinkageError is returned as it is. Otherwise the exception
         * type picks IllegalAccessError, NoSuchMethodError or NoSuchFieldError, falling back to
         * IncompatibleClassChangeError. For example, a NoSuchMethodException with no cause becomes
         * a NoSuchMethodError whose cause is that exception.
         */
        static LinkageError failure(final ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause((exception.getCause() == null) ? exception : exception.getCause());
            return error;
        }

        /**
         * The cast to the erased type variable T lets the throw compile without declaring checked
         * exceptions, so the original throwable propagates unchanged. The RuntimeException return
         * type lets callers write "throw pass(...)".
         */
        static <T extends Throwable> RuntimeException pass(final Throwable throwable) throws T {
            throw (T) throwable;
        }

        static {
            // Created in the nested class's static initializer, which runs the first time an
            // accessor touches Linkage.
            cells = new AtomicReferenceArray<Linkage>(30);
        }
    }
}
