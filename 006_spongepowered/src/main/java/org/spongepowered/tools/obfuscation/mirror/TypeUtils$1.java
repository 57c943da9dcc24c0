/*
 * Builds two int tables that map javax.lang.model Modifier and TypeKind constants to small case
 * numbers, reaching every enum value, ordinal and array through method handles linked at run time.
 * The static initializer must run its steps in a fixed order: it fills the integer table first,
 * then splits the class's own source file name into pieces, then turns those pieces into plaintext
 * strings, and then copies those into member specs and a class table. Only after that are the two
 * tables filled. Each site$N accessor links one call site through the bootstrap method on first
 * use and caches it in a shared Linkage$ cell, so later calls reuse it. A table entry stays at its
 * default zero when its enum constant cannot be resolved, because each NoSuchFieldError is
 * swallowed.
 */
package org.spongepowered.tools.obfuscation.mirror;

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
import javax.lang.model.element.Modifier;
import javax.lang.model.type.TypeKind;

/**
 * All state is static and set once in the static initializer. Each table is read only after the
 * step that fills it, so moving an init call breaks the steps that follow it.
 */
class TypeUtils$1 {
    /**
     * Field types for getter and setter specs, indexed by the decimal number in a spec's second
     * part. initMemberSpecs sizes it and fills three slots with Modifier, TypeKind and int[].
     */
    private static Class[] classTable;
    /**
     * Pieces cut from the source file name of a stack frame. initDecryptedStrings reads them and
     * then sets this to null, so it holds data only during static initialization.
     */
    private static String[] sourceParts;
    /**
     * Plaintext strings from the three decryption helpers. The slot at constants[13] doubles as
     * the separator that bootstrap splits each member spec on, so that entry must exist before any
     * call site is linked.
     */
    private static String[] decryptedStrings;
    /**
     * Every index, array size, kind marker and cipher mode in the class is read from this table,
     * so initConstants has to run before anything else. Changing one entry changes every place
     * that indexes through it.
     */
    private static int[] constants;
    /**
     * Each entry splits into owner class name, member name, a descriptor or classTable index, and
     * a kind marker. bootstrap selects an entry by parsing the call-site name as an integer.
     */
    private static String[] memberSpecs;
    /**
     * Sized to the number of TypeKind values returned through site$10; entries are filled in the
     * static block.
     */
    static final int[] $SwitchMap$javax$lang$model$type$TypeKind;
    /**
     * Sized to the number of Modifier values returned through site$0; entries are filled in the
     * static block.
     */
    static final int[] $SwitchMap$javax$lang$model$element$Modifier;

    private static boolean intEquals(final int n, final int n2) {
        return n == n2;
    }

    /**
     * bootstrap uses this to tell method specs, whose kind length is small, from field specs.
     */
    private static boolean lessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    // Base64-decodes the input and XORs it with the key characters, cycling through the key
    private static String decryptXor(final String encoded, final String key) {
        // The Base64 bytes are read back as UTF-8 text first, so the XOR below works on chars, not
        // raw bytes.
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // The key position starts at constants[13] rather than at zero. With a three-char key and
        // start s, decoded char i is XORed with key char (s + i) % 3, so the key wraps every three
        // chars.
        int index = TypeUtils$1.constants[13];
        for (final char c : decoded.toCharArray()) {
            // The modulo keeps the key position inside the key however long the decoded text is.
            sb.append((char)(c ^ keyChars[index % keyChars.length]));
            "".length();
            ++index;
        }
        return String.valueOf(sb);
    }

    // Resolves a member spec ("owner", "name", descriptor or field type index, kind) to a constant call site
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
        try {
            // The call-site name is parsed as an integer to pick a spec. String.split treats the
            // separator as a regular expression, so characters special to regex in it would change
            // the split. A bad number throws NumberFormatException, which the catch below turns
            // into a null result.
            final String[] parts = TypeUtils$1.memberSpecs[Integer.parseInt(name)].split(decryptedStrings[TypeUtils$1.constants[13]]);
            // Class.forName(String) loads the owner with the class loader of this class, the
            // caller.
            final Class<?> owner = Class.forName(parts[TypeUtils$1.constants[13]]);
            final String memberName = parts[TypeUtils$1.constants[0]];
            MethodHandle methodHandle = null;
            // The kind is the length of the fourth part, not its text. Only the count of
            // characters matters.
            final int kind = parts[TypeUtils$1.constants[2]].length();
            // Kind lengths up to constants[1] mark methods, and the second part is then a JVM
            // method descriptor. It is resolved with this class's loader so that the types it
            // names load from the same place as this class.
            if (lessOrEqual(kind, TypeUtils$1.constants[1])) {
                final MethodType descriptor = MethodType.fromMethodDescriptorString(parts[TypeUtils$1.constants[1]], TypeUtils$1.class.getClassLoader());
                // A length exactly equal to constants[1] selects a virtual method handle. A
                // shorter length falls to the else branch and becomes a static method handle.
                if (intEquals(kind, TypeUtils$1.constants[1])) {
                    methodHandle = lookup.findVirtual(owner, memberName, descriptor);
                    "".length();
                    if (" ".length() << " ".length() <= 0) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStatic(owner, memberName, descriptor);
                }
                "".length();
                if (" ".length() << " ".length() <= -" ".length()) {
                    return null;
                }
            }
            else {
                // For fields the second part is a decimal index into classTable, not a descriptor.
                // The index must be below classTable's length or an ArrayIndexOutOfBoundsException
                // is caught and null is returned.
                final Class<?> fieldType = TypeUtils$1.classTable[Integer.parseInt(parts[TypeUtils$1.constants[1]])];
                // Field kinds are checked in order: constants[2] gives an instance getter,
                // constants[3] a static getter, constants[4] an instance setter, and any other
                // length a static setter.
                if (intEquals(kind, TypeUtils$1.constants[2])) {
                    methodHandle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if (-" ".length() >= 0) {
                        return null;
                    }
                }
                else if (intEquals(kind, TypeUtils$1.constants[3])) {
                    methodHandle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= -" ".length()) {
                        return null;
                    }
                }
                else if (intEquals(kind, TypeUtils$1.constants[4])) {
                    methodHandle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() <= -" ".length()) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite fixes the target for good. Linkage$.site then checks that the
            // target's type equals the type the accessor asked for.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception ex) {
            // Any failure is printed and null is returned. Linkage$.site sees that null is not a
            // CallSite, throws ClassCastException, and wraps it in BootstrapMethodError. The
            // calling accessor then stores that error and rethrows it on every later call.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Needs decryptedStrings to be filled. memberSpecs is sized by constants[14], and each slot
     * takes a decrypted string through a fixed reordering of indices, so a spec's slot differs
     * from its source slot.
     */
    private static void initMemberSpecs() {
        memberSpecs = new String[TypeUtils$1.constants[14]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[15]] = decryptedStrings[TypeUtils$1.constants[0]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[8]] = decryptedStrings[TypeUtils$1.constants[1]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[16]] = decryptedStrings[TypeUtils$1.constants[2]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[17]] = decryptedStrings[TypeUtils$1.constants[3]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[6]] = decryptedStrings[TypeUtils$1.constants[4]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[18]] = decryptedStrings[TypeUtils$1.constants[5]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[5]] = decryptedStrings[TypeUtils$1.constants[6]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[3]] = decryptedStrings[TypeUtils$1.constants[7]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[1]] = decryptedStrings[TypeUtils$1.constants[8]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[12]] = decryptedStrings[TypeUtils$1.constants[9]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[19]] = decryptedStrings[TypeUtils$1.constants[10]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[11]] = decryptedStrings[TypeUtils$1.constants[11]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[9]] = decryptedStrings[TypeUtils$1.constants[12]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[10]] = decryptedStrings[TypeUtils$1.constants[17]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[20]] = decryptedStrings[TypeUtils$1.constants[15]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[7]] = decryptedStrings[TypeUtils$1.constants[19]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[0]] = decryptedStrings[TypeUtils$1.constants[21]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[13]] = decryptedStrings[TypeUtils$1.constants[18]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[21]] = decryptedStrings[TypeUtils$1.constants[20]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[4]] = decryptedStrings[TypeUtils$1.constants[16]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[2]] = decryptedStrings[TypeUtils$1.constants[22]];
        TypeUtils$1.memberSpecs[TypeUtils$1.constants[22]] = decryptedStrings[TypeUtils$1.constants[14]];
        // classTable is sized by constants[2] with three slots filled below. A spec whose index
        // points at an empty slot passes null as the field type to the lookup, and the lookup
        // fails.
        classTable = new Class[TypeUtils$1.constants[2]];
        TypeUtils$1.classTable[TypeUtils$1.constants[0]] = Modifier.class;
        TypeUtils$1.classTable[TypeUtils$1.constants[1]] = TypeKind.class;
        TypeUtils$1.classTable[TypeUtils$1.constants[13]] = int[].class;
    }

    private static void initSourceParts() {
        // A fresh exception's stack trace is used only to read a frame's file name. Which frame is
        // chosen depends on constants[13].
        final StackTraceElement stackTraceElement = new Exception().getStackTrace()[TypeUtils$1.constants[13]];
        // If the frame has no file name recorded, getFileName returns null and the substring call
        // below throws. That fails class initialization.
        final String fileName = stackTraceElement.getFileName();
        "".length();
        // The name is trimmed between two marker positions and split into the pieces that
        // initDecryptedStrings consumes by index.
        TypeUtils$1.sourceParts = fileName.substring(fileName.indexOf("") + TypeUtils$1.constants[0], fileName.lastIndexOf("")).split("");
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    /**
     * Each entry is computed from string lengths, shifts and XORs of literals instead of being
     * written directly. constants[0] is " ".length(), which is 1.
     */
    private static void initConstants() {
        (TypeUtils$1.constants = new int[24])[0] = " ".length();
        TypeUtils$1.constants[1] = " ".length() << " ".length();
        TypeUtils$1.constants[2] = "   ".length();
        TypeUtils$1.constants[3] = " ".length() << (" ".length() << " ".length());
        TypeUtils$1.constants[4] = (0x87 ^ 0x82);
        TypeUtils$1.constants[5] = "   ".length() << " ".length();
        TypeUtils$1.constants[6] = ((0x6A ^ 0x77) << (" ".length() << " ".length()) ^ (0x78 ^ 0xB));
        TypeUtils$1.constants[7] = " ".length() << "   ".length();
        TypeUtils$1.constants[8] = ((0xE7 ^ 0x80) << " ".length() ^ 75 + 170 - 197 + 151);
        TypeUtils$1.constants[9] = (0xB4 ^ 0xB1) << " ".length();
        TypeUtils$1.constants[10] = ((0x3B ^ 0x36) << "   ".length() ^ (0x1A ^ 0x79));
        TypeUtils$1.constants[11] = "   ".length() << (" ".length() << " ".length());
        TypeUtils$1.constants[12] = ((0x6D ^ 0x68) << (0x81 ^ 0x84) ^ 144 + 74 - 193 + 148);
        TypeUtils$1.constants[13] = ("   ".length() << (0x54 ^ 0x51) ^ (0x5E ^ 0x6F)) & ((0x6 ^ 0x6D) << " ".length() ^ 79 + 113 - 87 + 30 ^ -" ".length());
        TypeUtils$1.constants[14] = (146 + 78 - 86 + 15 ^ (0x48 ^ 0x1) << " ".length()) << " ".length();
        TypeUtils$1.constants[15] = (0x22 ^ 0x2D);
        TypeUtils$1.constants[16] = (25 + 28 - -88 + 4 ^ (0xE4 ^ 0xC1) << (" ".length() << " ".length())) << (" ".length() << " ".length());
        TypeUtils$1.constants[17] = ((0xB0 ^ 0x9B) << (" ".length() << " ".length()) ^ 167 + 55 - 135 + 84) << " ".length();
        TypeUtils$1.constants[18] = ((0x90 ^ 0xB9) << " ".length() ^ (0x4D ^ 0x16)) << " ".length();
        TypeUtils$1.constants[19] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        TypeUtils$1.constants[20] = ((0xE1 ^ 0xB0) ^ (0xF ^ 0x2E) << " ".length());
        TypeUtils$1.constants[21] = (0x65 ^ 0x74);
        TypeUtils$1.constants[22] = (0xA6 ^ 0xB3);
        TypeUtils$1.constants[23] = ((0xCE ^ 0xA5) ^ (0x5 ^ 0x1A) << (" ".length() << " ".length()));
    }

    private static void initDecryptedStrings() {
        // The array is sized by constants[23]. Each slot below is filled by one of the three
        // helpers, using pairs of source pieces as ciphertext and key.
        TypeUtils$1.decryptedStrings = new String[TypeUtils$1.constants[23]];
        // This slot, at constants[13], is the separator bootstrap splits specs on. Every linked
        // call site depends on it decrypting without error.
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[13]] = decryptDesKey(TypeUtils$1.sourceParts[TypeUtils$1.constants[13]], TypeUtils$1.sourceParts[TypeUtils$1.constants[0]]);
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[0]] = decryptXor(TypeUtils$1.sourceParts[TypeUtils$1.constants[1]], TypeUtils$1.sourceParts[TypeUtils$1.constants[2]]);
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[1]] = decryptDigestKey(TypeUtils$1.sourceParts[TypeUtils$1.constants[3]], TypeUtils$1.sourceParts[TypeUtils$1.constants[4]]);
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[2]] = decryptDesKey(TypeUtils$1.sourceParts[TypeUtils$1.constants[5]], TypeUtils$1.sourceParts[TypeUtils$1.constants[6]]);
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[3]] = decryptDesKey(TypeUtils$1.sourceParts[TypeUtils$1.constants[7]], TypeUtils$1.sourceParts[TypeUtils$1.constants[8]]);
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[4]] = decryptXor(TypeUtils$1.sourceParts[TypeUtils$1.constants[9]], TypeUtils$1.sourceParts[TypeUtils$1.constants[10]]);
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[5]] = decryptXor(TypeUtils$1.sourceParts[TypeUtils$1.constants[11]], "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[6]] = decryptDigestKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[7]] = decryptDesKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[8]] = decryptDesKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[9]] = decryptXor("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[10]] = decryptDesKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[11]] = decryptXor("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[12]] = decryptXor("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[17]] = decryptDigestKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[15]] = decryptDesKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[19]] = decryptDigestKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[21]] = decryptDigestKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[18]] = decryptDigestKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[20]] = decryptDesKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[16]] = decryptDigestKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[22]] = decryptDesKey("", "");
        TypeUtils$1.decryptedStrings[TypeUtils$1.constants[14]] = decryptDigestKey("", "");
        // The pieces are dropped after use. Running this method a second time would dereference
        // null.
        TypeUtils$1.sourceParts = null;
    }

    static {
        // This order is required: constants feeds everything, sourceParts feeds decryption, and
        // decryption feeds memberSpecs and classTable, which the site accessors below depend on.
        initConstants();
        initSourceParts();
        initDecryptedStrings();
        initMemberSpecs();
        // Enum constants missing at runtime are skipped
        $SwitchMap$javax$lang$model$element$Modifier = new int[site$0().length];
        try {
            // site$3 yields an enum value, site$2 turns it into an index, and site$1 yields the
            // int array that receives case number constants[0] at that index. If linking fails
            // with NoSuchFieldError, this row is skipped.
            site$1()[site$2(site$3())] = TypeUtils$1.constants[0];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$4()[site$5(site$6())] = TypeUtils$1.constants[1];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$7()[site$8(site$9())] = TypeUtils$1.constants[2];
        }
        catch (NoSuchFieldError e) {
        }
        // Sized from the TypeKind array returned through site$10, the same way as the Modifier
        // table.
        $SwitchMap$javax$lang$model$type$TypeKind = new int[site$10().length];
        try {
            // TypeKind rows follow the same three-call pattern, storing constants[0] through
            // constants[12] in turn. Each row is guarded on its own, so one missing constant does
            // not stop the others.
            site$11()[site$12(site$13())] = TypeUtils$1.constants[0];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$14()[site$15(site$16())] = TypeUtils$1.constants[1];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$17()[site$18(site$19())] = TypeUtils$1.constants[2];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$20()[site$21(site$22())] = TypeUtils$1.constants[3];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$23()[site$24(site$25())] = TypeUtils$1.constants[4];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$26()[site$27(site$28())] = TypeUtils$1.constants[5];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$29()[site$30(site$31())] = TypeUtils$1.constants[6];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$32()[site$33(site$34())] = TypeUtils$1.constants[7];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$35()[site$36(site$37())] = TypeUtils$1.constants[8];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$38()[site$39(site$40())] = TypeUtils$1.constants[9];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$41()[site$42(site$43())] = TypeUtils$1.constants[10];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$44()[site$45(site$46())] = TypeUtils$1.constants[11];
        }
        catch (NoSuchFieldError e) {
        }
        try {
            site$47()[site$48(site$49())] = TypeUtils$1.constants[12];
        }
        catch (NoSuchFieldError e) {
        }
    }

    /**
     * The key bytes are the digest of the key string, used whole as the SecretKeySpec. The cipher
     * is initialised in mode constants[1] and run over the Base64-decoded input.
     */
    private static String decryptDigestKey(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(TypeUtils$1.constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // A failure prints its stack trace and returns null, which is then stored in
            // decryptedStrings. Later code that reads that slot gets null.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptDigestKey, but the key is DES. Arrays.copyOf cuts the digest to
     * constants[7] bytes, or pads it with zero bytes if the digest is shorter.
     */
    private static String decryptDesKey(final String encoded, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), TypeUtils$1.constants[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Same mode constant as decryptDigestKey, applied to the Base64-decoded ciphertext.
            instance.init(TypeUtils$1.constants[1], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Dynamically linked call sites, each resolved once through the bootstrap method and cached by cell index
    private static Modifier[] site$0() {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call's type to match the target exactly. The cast to
            // Modifier[] and the empty argument list form the call's type, and Linkage$.site has
            // already checked it against the target.
            return (Modifier[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass rethrows whatever the target threw, checked or not, without wrapping it.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Looks up, in cell 1, a static method of this class with the (Lookup, String, MethodType) to
     * CallSite shape from type$0. Every site accessor fetches its bootstrap handle here, so a
     * failure in this lookup makes every accessor fail with the same stored error.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(TypeUtils$1.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective exceptions are converted to their matching LinkageError before being
                // stored, so get rethrows an unchecked error.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The bootstrap signature: lookup, call-site name and requested type in, CallSite out.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The no-argument type that returns Modifier[], used by site$0.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Modifier[].class, parameters);
    }

    /**
     * Same lazy pattern over cell 2, returning an int[]. The static block writes a Modifier case
     * number into the array it returns.
     */
    private static int[] site$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The no-argument type that returns int[]. Every array-returning accessor shares it.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {};
        return MethodType.methodType(int[].class, parameters);
    }

    /**
     * Cell 3. The argument is declared as exactly Modifier, which invokeExact needs to match the
     * (Modifier) to int type from type$3. The result is the index used for the write.
     */
    private static int site$2(Modifier argument) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The type that takes one Modifier and returns an int, used by the index accessors site$2,
     * site$5 and site$8.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {Modifier.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 4. Supplies the Modifier value whose index site$2 computes for the first Modifier row.
     */
    private static Modifier site$3() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (Modifier) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Modifier.class, parameters);
    }

    /**
     * Cells 5 to 7 serve the second Modifier row. The index and value roles match site$2 and
     * site$3, on separate cells so each links once.
     */
    private static int[] site$4() {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$5(Modifier argument) {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Modifier site$6() {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (Modifier) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 8 to 10 serve the third and last Modifier row, which stores constants[2].
     */
    private static int[] site$7() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$8(Modifier argument) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static Modifier site$9() {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (Modifier) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 11. Returns the TypeKind array whose length sizes the TypeKind table. If this fails,
     * the static block throws, because its error is not a caught NoSuchFieldError.
     */
    private static TypeKind[] site$10() {
        Linkage$ linked = Linkage$.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage$.keep(11, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$5()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (TypeKind[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The no-argument type that returns TypeKind[], used only by site$10.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {};
        return MethodType.methodType(TypeKind[].class, parameters);
    }

    /**
     * Cell 12. The int array for the first TypeKind row, which stores constants[0].
     */
    private static int[] site$11() {
        Linkage$ linked = Linkage$.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage$.keep(12, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 13. Takes exactly one TypeKind and returns its table index, matching type$6.
     */
    private static int site$12(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage$.keep(13, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * The type that takes one TypeKind and returns an int, shared by every TypeKind index
     * accessor.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = {TypeKind.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 14. The TypeKind value for the first row. Its type is type$7, which takes no arguments
     * and returns a TypeKind.
     */
    private static TypeKind site$13() {
        Linkage$ linked = Linkage$.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage$.keep(14, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {};
        return MethodType.methodType(TypeKind.class, parameters);
    }

    /**
     * Cells 15 to 17 serve the second TypeKind row, which stores constants[1]. The pattern is the
     * same as cells 12 to 14.
     */
    private static int[] site$14() {
        Linkage$ linked = Linkage$.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage$.keep(15, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$15(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage$.keep(16, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(16, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$16() {
        Linkage$ linked = Linkage$.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage$.keep(17, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(17, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 18 to 20 serve the third TypeKind row, which stores constants[2].
     */
    private static int[] site$17() {
        Linkage$ linked = Linkage$.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage$.keep(18, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(18, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$18(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage$.keep(19, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(19, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$19() {
        Linkage$ linked = Linkage$.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage$.keep(20, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(20, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 21 to 23 serve the fourth TypeKind row, which stores constants[3].
     */
    private static int[] site$20() {
        Linkage$ linked = Linkage$.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage$.keep(21, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(21, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$21(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage$.keep(22, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(22, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$22() {
        Linkage$ linked = Linkage$.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage$.keep(23, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(23, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 24 to 26 serve the fifth TypeKind row, which stores constants[4].
     */
    private static int[] site$23() {
        Linkage$ linked = Linkage$.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage$.keep(24, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(24, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$24(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage$.keep(25, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$25() {
        Linkage$ linked = Linkage$.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage$.keep(26, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(26, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 27 to 29 serve the sixth TypeKind row, which stores constants[5].
     */
    private static int[] site$26() {
        Linkage$ linked = Linkage$.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage$.keep(27, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$27(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage$.keep(28, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$28() {
        Linkage$ linked = Linkage$.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage$.keep(29, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 30 to 32 serve the seventh TypeKind row, which stores constants[6].
     */
    private static int[] site$29() {
        Linkage$ linked = Linkage$.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage$.keep(30, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(30, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$30(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage$.keep(31, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(31, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$31() {
        Linkage$ linked = Linkage$.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage$.keep(32, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 33 to 35 serve the eighth TypeKind row, which stores constants[7].
     */
    private static int[] site$32() {
        Linkage$ linked = Linkage$.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage$.keep(33, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(33, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$33(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage$.keep(34, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(34, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$34() {
        Linkage$ linked = Linkage$.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage$.keep(35, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(35, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 36 to 38 serve the ninth TypeKind row, which stores constants[8].
     */
    private static int[] site$35() {
        Linkage$ linked = Linkage$.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage$.keep(36, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(36, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$36(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage$.keep(37, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$37() {
        Linkage$ linked = Linkage$.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage$.keep(38, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(38, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 39 to 41 serve the tenth TypeKind row, which stores constants[9].
     */
    private static int[] site$38() {
        Linkage$ linked = Linkage$.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage$.keep(39, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(39, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$39(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage$.keep(40, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(40, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$40() {
        Linkage$ linked = Linkage$.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage$.keep(41, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(41, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 42 to 44 serve the eleventh TypeKind row, which stores constants[10].
     */
    private static int[] site$41() {
        Linkage$ linked = Linkage$.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage$.keep(42, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(42, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$42(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage$.keep(43, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(43, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$43() {
        Linkage$ linked = Linkage$.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage$.keep(44, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(44, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 45 to 47 serve the twelfth TypeKind row, which stores constants[11].
     */
    private static int[] site$44() {
        Linkage$ linked = Linkage$.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage$.keep(45, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(45, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$45(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage$.keep(46, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static TypeKind site$46() {
        Linkage$ linked = Linkage$.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage$.keep(47, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(47, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cells 48 to 50 serve the last TypeKind row, which stores constants[12]. Cell 50 is the last
     * slot of the 51-slot array.
     */
    private static int[] site$47() {
        Linkage$ linked = Linkage$.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage$.keep(48, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(48, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static int site$48(TypeKind argument) {
        Linkage$ linked = Linkage$.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage$.keep(49, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(49, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(argument);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 50. The final TypeKind value. A LinkageError here is stored like any other, and its
     * NoSuchFieldError form is what the static block catches.
     */
    private static TypeKind site$49() {
        Linkage$ linked = Linkage$.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage$.keep(50, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(50, null, error);
            }
        }
        try {
            return (TypeKind) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    // Holds either a linked value or the linkage error to rethrow on every use
    private static final class Linkage$ {
        /**
         * 51 slots: 50 site accessors plus handle$0 in cell 1. A null slot means that accessor has
         * not linked yet, so a new accessor needs a fresh, unused index and a larger array.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(51);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet lets only the first writer store an entry. If two threads link cell 4 at
         * once, both build an entry, but both then read back and use the winner's. The loser's
         * value or error is thrown away.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown on every call, so a cell that failed once keeps failing the
         * same way instead of retrying.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are (lookup, name, type). arguments[2] is the MethodType the
                // accessor needs, and the target's type must equal it.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Without this check, a mismatched target would pass here and fail later at
                // invokeExact with a less direct error.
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

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first. Otherwise
                // BootstrapMethodError is thrown before it is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // arguments[2] is used as a Class here. Passing the bootstrap result through
                // identity with invoke converts it to that class, or throws if the conversion is
                // not allowed.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // If the reflective exception already wraps a LinkageError, that cause is returned as
            // it is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The fallback is IncompatibleClassChangeError. Each later check replaces it with a
            // closer match, so a NoSuchMethodException becomes NoSuchMethodError carrying the same
            // message.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The new error's cause is the original cause when there is one, otherwise the
            // reflective exception itself, so the stack trace still shows the lookup failure.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast is unchecked because of erasure, so checked exceptions leave without being
            // declared. Callers write throw pass(...) so the compiler sees a throw, but control
            // never returns from here.
            throw (T) thrown;
        }
    }
}
