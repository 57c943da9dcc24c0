/*
 * Stores one local variable entry (name, descriptor, signature, start and end label nodes, and an
 * int index) and replays it to a MethodVisitor through accept. The constructor and accept never
 * touch these fields directly. Each read and write goes through a private static helper that links
 * a CallSite on first use and caches it in a shared Linkage cell, so later calls reuse the same
 * target. The static initializer builds the integer, string, lookup-entry and field-type tables in
 * a fixed order, each step reading what earlier steps filled. The bootstrap method reads those
 * tables to resolve members by name.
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
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Label;
import org.spongepowered.asm.lib.MethodVisitor;

/**
 * Instances are plain data holders; values enter and leave only through the linked helpers further
 * down.
 */
public class LocalVariableNode {

    /**
     * Field types the bootstrap method uses for getter and setter lookups, indexed by the number
     * in the fourth part of a lookup entry; filled at the end of initClassTable.
     */
    private static Class[] classTable;
    /**
     * Passed as the last, int, argument of visitLocalVariable in accept; written once through
     * setIndex in the constructor.
     */
    public int index;
    /**
     * Integer table built by initInts; almost every array index, array size and the cipher mode in
     * this class is read from it, so it must be filled before any other initializer runs.
     */
    private static int[] constants;
    /**
     * Strings produced by initStringTable; the entry at constants[0] is the separator the
     * bootstrap method splits lookup entries on.
     */
    private static String[] stringTable;
    /**
     * Lookup entries, one per call-site number; the bootstrap method parses its site name as an
     * index into this array.
     */
    private static String[] bootstrapInfo;

    /**
     * Read through getSignature and passed as the fourth argument to visitLocalVariable.
     */
    public String signature;

    /**
     * Converted to a Label by getLabel before being passed to the visitor.
     */
    public LabelNode start;

    /**
     * Converted to a Label by getEndLabel, which has its own cell even though it shares getLabel's
     * type.
     */
    public LabelNode end;

    /**
     * Read through getDesc and passed as the third argument to visitLocalVariable.
     */
    public String desc;
    /**
     * Pieces of the source file name, set by initFileName and read only by initStringTable, which
     * clears it to null when done.
     */
    private static String[] fileParts;

    /**
     * Read through getName and passed as the second argument to visitLocalVariable.
     */
    public String name;

    static {
        // Order matters. initInts must come first because the others index through constants.
        // initFileName must precede initStringTable, which decodes fileParts. initClassTable runs
        // last because it copies from stringTable.
        initInts();
        initFileName();
        initStringTable();
        initClassTable();
    }

    /**
     * Copies stringTable entries into bootstrapInfo in a permuted order, so the slot a site number
     * selects differs from the slot the string was decoded into. Reordering any assignment changes
     * which member each site resolves.
     */
    private static void initClassTable() {
        bootstrapInfo = new String[constants[6]];
        bootstrapInfo[constants[7]] = stringTable[constants[1]];
        bootstrapInfo[constants[4]] = stringTable[constants[3]];
        bootstrapInfo[constants[2]] = stringTable[constants[2]];
        bootstrapInfo[constants[8]] = stringTable[constants[4]];
        bootstrapInfo[constants[5]] = stringTable[constants[5]];
        bootstrapInfo[constants[9]] = stringTable[constants[10]];
        bootstrapInfo[constants[1]] = stringTable[constants[11]];
        bootstrapInfo[constants[10]] = stringTable[constants[12]];
        bootstrapInfo[constants[0]] = stringTable[constants[7]];
        bootstrapInfo[constants[13]] = stringTable[constants[13]];
        bootstrapInfo[constants[12]] = stringTable[constants[8]];
        bootstrapInfo[constants[14]] = stringTable[constants[9]];
        bootstrapInfo[constants[11]] = stringTable[constants[14]];
        bootstrapInfo[constants[3]] = stringTable[constants[6]];

        // Three field types, String, LabelNode and int, matching the fields' declared types; the
        // array length read from constants[2] must exceed every index stored into it.
        classTable = new Class[constants[2]];
        classTable[constants[0]] = String.class;
        classTable[constants[1]] = LabelNode.class;
        classTable[constants[3]] = Integer.TYPE;
    }

    /**
     * Plain comparison wrapper used by the bootstrap method to select the lookup kind.
     */
    private static boolean isEqual(int first, int second) {
        return first == second;
    }

    /**
     * Fills all sixteen slots from fixed constant expressions evaluated at class load. Every later
     * table lookup depends on these exact values, so changing one expression shifts which entries
     * line up across all other tables.
     */
    private static void initInts() {
        constants = new int[16];
        constants[0] = (0x2B ^ 0x14) & ~(0x3F ^ 0x0);
        constants[1] = " ".length();
        constants[2] = "   ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0x3E ^ 0x3B;
        constants[6] = (0xE ^ 0x9) << " ".length();
        constants[7] = 0x48 ^ 0x71 ^ "   ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[8] = (0x7B ^ 0x7E) << (" ".length() << " ".length()) ^ (0x82 ^ 0x9D);
        constants[9] = "   ".length() << (" ".length() << " ".length());
        constants[10] = "   ".length() << " ".length();
        constants[11] = 0x6 ^ 0x47 ^ (0xE3 ^ 0xC0) << " ".length();
        constants[12] = " ".length() << "   ".length();
        constants[13] = (0x97 ^ 0x92) << " ".length();
        constants[14] = 0x44 ^ 0x49;
        constants[15] = (0x69 ^ 0x54) << " ".length() ^ (0x5 ^ 0x70);
    }

    /**
     * Base64-decodes the input, reads the bytes as UTF-8 text, and XORs each character with a key
     * character chosen by keyIndex modulo the key length. The key position advances by one per
     * character and wraps, so with a three-character key the fourth input character reuses the key
     * character the first one used. An empty key makes the modulo divide by zero and throw
     * ArithmeticException once there is any input.
     */
    private static String decodeXor(String encoded, String key) {
        // Malformed Base64 throws IllegalArgumentException here; unlike the two cipher methods,
        // this method has no catch, so that exception fails class initialization.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int position = constants[0];
        // position and keyIndex advance together, one step per decoded character, until every
        // character is processed.
        while (LocalVariableNode.isLess(position, length)) {
            char current = chars[position];
            // XOR on two chars yields an int, so the result is cast back to char before appending.
            builder.append((char) (current ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++position;
            "".length();
            if ((((0x99 ^ 0xAE) << (" ".length() << " ".length()) ^ 65 + 24 - 68 + 122) & ((0x54 ^ 0x59) << (" ".length() << (" ".length() << " ".length())) ^ 118 + 52 - 76 + 37 ^ -" ".length())) > " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        // Returns the built text; an empty encoded input gives an empty result.
        return String.valueOf(builder);
    }

    /**
     * Plain comparison wrapper used by the bootstrap method to separate method lookups from field
     * lookups.
     */
    private static boolean isLessOrEqual(int first, int second) {
        return first <= second;
    }

    /**
     * Stores the six values through linked setters, each linking its own cell on its first call.
     * If linking any cell fails, the error is cached, so every later construction rethrows that
     * same error instead of retrying.
     */
    public LocalVariableNode(String name, String desc, String signature, LabelNode start, LabelNode end, int index) {
        LocalVariableNode.setName(this, name);
        LocalVariableNode.setDesc(this, desc);
        LocalVariableNode.setSignature(this, signature);
        LocalVariableNode.setStart(this, start);
        LocalVariableNode.setEnd(this, end);
        LocalVariableNode.setIndex(this, index);
    }

    /**
     * Takes the source file name recorded in a stack frame of this initializer, trims it and
     * splits it into the pieces that initStringTable decodes.
     */
    private static void initFileName() {
        // StackTraceElement.getFileName can return null when no source file attribute is recorded;
        // substring on the next line would then throw and fail class initialization.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        fileParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
    }

    /**
     * Builds a DES key by hashing the key string's UTF-8 bytes and keeping the first constants[12]
     * digest bytes, then decrypts the Base64-decoded input. On any failure it prints the stack
     * trace and returns null, leaving a null table entry.
     */
    private static String desDecrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode argument is taken from the integer table rather than a named Cipher
            // constant.
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Resolves the member described by the decoded entry; the length of the kind part picks the lookup.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String siteName, MethodType siteType) throws IllegalAccessException, NoSuchMethodException {
        try {
            // The site name must be a decimal index into bootstrapInfo. String.split treats the
            // separator as a regular expression. The resulting parts are the owner class name, the
            // member name, a kind marker whose length selects the lookup, and a method descriptor
            // or a classTable index.
            String[] parts = bootstrapInfo[Integer.parseInt(siteName)].split(stringTable[constants[0]]);
            // Class.forName uses this class's defining loader to load the owner, so the owner must
            // be visible from it.
            Class<?> owner = Class.forName(parts[constants[0]]);
            String memberName = parts[constants[1]];
            MethodHandle handle = null;
            // Only the marker's length matters, not its characters.
            int kind = parts[constants[2]].length();
            // A length up to constants[3] means a method: equal means an instance method via
            // findVirtual, and shorter means findStatic.
            if (LocalVariableNode.isLessOrEqual(kind, constants[3])) {
                // The descriptor is resolved with this class's loader, so every type named in it
                // must be loadable there.
                MethodType type = MethodType.fromMethodDescriptorString(parts[constants[3]], LocalVariableNode.class.getClassLoader());
                if (LocalVariableNode.isEqual(kind, constants[3])) {
                    handle = lookup.findVirtual(owner, memberName, type);
                    "".length();
                    if (-(0x24 ^ 0x20) >= 0) {
                        return null;
                    }
                } else {
                    handle = lookup.findStatic(owner, memberName, type);
                }
                "".length();
                if (((0x6B ^ 0x8) & ~(0x33 ^ 0x50)) != 0) {
                    return null;
                }
            } else {
                // Field lookups take their type from classTable by the parsed index instead of a
                // descriptor.
                Class fieldType = classTable[Integer.parseInt(parts[constants[3]])];
                // Lengths equal to constants[2], constants[4] and constants[5] choose instance
                // getter, static getter and instance setter; any other length falls through to a
                // static setter.
                if (LocalVariableNode.isEqual(kind, constants[2])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if (-" ".length() > 0) {
                        return null;
                    }
                } else if (LocalVariableNode.isEqual(kind, constants[4])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (("   ".length() << "   ".length() & ~("   ".length() << "   ".length())) > 0) {
                        return null;
                    }
                } else if (LocalVariableNode.isEqual(kind, constants[5])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= " ".length() << " ".length()) {
                        return null;
                    }
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // ConstantCallSite fixes the target permanently, so one successful link serves every
            // later call through that cell.
            return new ConstantCallSite(handle);
        } catch (Exception exception) {
            // Returning null makes Linkage.site throw ClassCastException, since null is not a
            // CallSite. That exception is wrapped in BootstrapMethodError and cached by the
            // caller's cell.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Fills a table of constants[15] slots, mixing the three decoders; the first six entries
     * decode pairs of fileParts, the first piece of each pair being the input and the second the
     * key.
     */
    private static void initStringTable() {
        stringTable = new String[constants[15]];
        stringTable[constants[0]] = LocalVariableNode.desDecrypt(fileParts[constants[0]], fileParts[constants[1]]);
        stringTable[constants[1]] = LocalVariableNode.cipherDecrypt(fileParts[constants[3]], fileParts[constants[2]]);
        stringTable[constants[3]] = LocalVariableNode.decodeXor(fileParts[constants[4]], fileParts[constants[5]]);
        stringTable[constants[2]] = LocalVariableNode.decodeXor(fileParts[constants[10]], fileParts[constants[11]]);
        stringTable[constants[4]] = LocalVariableNode.decodeXor(fileParts[constants[12]], fileParts[constants[7]]);
        stringTable[constants[5]] = LocalVariableNode.cipherDecrypt(fileParts[constants[13]], fileParts[constants[8]]);
        stringTable[constants[10]] = LocalVariableNode.desDecrypt("", "");
        stringTable[constants[11]] = LocalVariableNode.decodeXor("", "");
        stringTable[constants[12]] = LocalVariableNode.cipherDecrypt("", "");
        stringTable[constants[7]] = LocalVariableNode.cipherDecrypt("", "");
        stringTable[constants[13]] = LocalVariableNode.desDecrypt("", "");
        stringTable[constants[8]] = LocalVariableNode.cipherDecrypt("", "");
        stringTable[constants[9]] = LocalVariableNode.desDecrypt("", "");
        stringTable[constants[14]] = LocalVariableNode.decodeXor("", "");
        stringTable[constants[6]] = LocalVariableNode.cipherDecrypt("", "");
        // Drops the file name pieces once all entries are decoded; nothing later reads fileParts.
        fileParts = null;
    }

    /**
     * Plain comparison wrapper that bounds the decodeXor loop.
     */
    private static boolean isLess(int first, int second) {
        return first < second;
    }

    /**
     * Arguments are evaluated left to right: name, descriptor, signature, start label, end label,
     * then index. On the first call this links those getter cells in that order before
     * visitLocalVariable links its own.
     */
    public void accept(MethodVisitor methodVisitor) {
        LocalVariableNode.visitLocalVariable(methodVisitor, LocalVariableNode.getName(this), LocalVariableNode.getDesc(this), LocalVariableNode.getSignature(this), LocalVariableNode.getLabel(LocalVariableNode.getStart(this)), LocalVariableNode.getEndLabel(LocalVariableNode.getEnd(this)), LocalVariableNode.getIndex(this));
    }

    /**
     * Same flow as desDecrypt, but the whole digest becomes the key and the algorithm comes from
     * the given names; failure prints the stack trace and returns null.
     */
    private static String cipherDecrypt(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Same pattern in every helper: read the cell; if empty, link through Linkage.site with the
     * bootstrap handle, a fresh lookup, a site name and the exact expected type; store the first
     * result or error; then invoke the target.
     */
    private static void setName(LocalVariableNode node, String value) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 0;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                // The requested type must equal the target's type exactly. Otherwise site throws
                // WrongMethodTypeException, which is not an Error and so arrives wrapped in
                // BootstrapMethodError.
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.setterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        // invokeExact needs the static argument types to be exactly LocalVariableNode and String;
        // pass rethrows any throwable unchanged, checked ones included.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(node, value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Cell 1 holds the bootstrap handle itself, a static method of this class with the
     * bootstrapType shape, shared by all helpers. Every other helper calls this before linking, so
     * a failure here blocks them all.
     */
    private static MethodHandle bootstrapHandle() {
        MethodHandle methodHandle;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 1;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                methodHandle = MethodHandles.lookup().findStatic(LocalVariableNode.class, "", LocalVariableNode.bootstrapType());
                linkage = Linkage.keep(cell, methodHandle, null);
            } catch (ReflectiveOperationException exception) {
                // Reflective lookup exceptions are converted into the matching LinkageError so
                // they can be cached like any other linking failure.
                linkage = Linkage.keep(cell, null, Linkage.failure(exception));
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        // Returns the cached handle, or rethrows the cached error from the first failed attempt.
        return (MethodHandle) linkage.get();
    }

    /**
     * The standard bootstrap shape: lookup, name and type in, CallSite out.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Type shared by setName, setDesc and setSignature; their invokeExact calls must keep matching
     * it.
     */
    private static MethodType setterType() {
        Class[] parameters = new Class[]{LocalVariableNode.class, String.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same flow as setName with its own cell; each helper needs a distinct cell because a cell
     * caches exactly one target.
     */
    private static void setDesc(LocalVariableNode node, String value) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 2;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.setterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(node, value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Same flow as setName, cached in cell 3.
     */
    private static void setSignature(LocalVariableNode node, String value) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 3;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.setterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(node, value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Uses labelSetterType because the value is a LabelNode; invokeExact is given a
     * LabelNode-typed argument to match it exactly.
     */
    private static void setStart(LocalVariableNode node, LabelNode labelNode) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 4;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.labelSetterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(node, labelNode);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Type shared by setStart and setEnd.
     */
    private static MethodType labelSetterType() {
        Class[] parameters = new Class[]{LocalVariableNode.class, LabelNode.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Same type as setStart but its own cell, so the two setters resolve and cache targets
     * independently.
     */
    private static void setEnd(LocalVariableNode node, LabelNode labelNode) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 5;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.labelSetterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(node, labelNode);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * The value stays a primitive int so the call matches intSetterType; a boxed Integer would not
     * match exactly.
     */
    private static void setIndex(LocalVariableNode node, int value) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 6;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.intSetterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(node, value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Primitive int parameter, matching the declared type of the index field.
     */
    private static MethodType intSetterType() {
        Class[] parameters = new Class[]{LocalVariableNode.class, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * The target takes the visitor first, then the six values, as a call on the visitor instance
     * would.
     */
    private static void visitLocalVariable(MethodVisitor methodVisitor, String name, String desc, String signature, Label start, Label end, int index) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 7;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.visitType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(methodVisitor, name, desc, signature, start, end, index);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Must list parameters in the order visitLocalVariable passes them to invokeExact.
     */
    private static MethodType visitType() {
        Class[] parameters = new Class[]{MethodVisitor.class, String.class, String.class, String.class, Label.class, Label.class, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * The cast sits directly on invokeExact so the call's return type is String, matching
     * stringGetterType; removing it would make the call expect Object and fail.
     */
    private static String getName(LocalVariableNode node) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 8;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.stringGetterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            String value = (String) ((CallSite) linkage.get()).getTarget().invokeExact(node);
            return value;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Return type shared by getName, getDesc and getSignature.
     */
    private static MethodType stringGetterType() {
        Class[] parameters = new Class[]{LocalVariableNode.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Same flow as getName, cached in cell 9.
     */
    private static String getDesc(LocalVariableNode node) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 9;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.stringGetterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            String value = (String) ((CallSite) linkage.get()).getTarget().invokeExact(node);
            return value;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Same flow as getName, cached in cell 10.
     */
    private static String getSignature(LocalVariableNode node) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 10;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.stringGetterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            String value = (String) ((CallSite) linkage.get()).getTarget().invokeExact(node);
            return value;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Turns a LabelNode into the Label passed to the visitor; accept uses it for the start node
     * only.
     */
    private static Label getLabel(LabelNode labelNode) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 11;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.labelToLabelType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            Label label = (Label) ((CallSite) linkage.get()).getTarget().invokeExact(labelNode);
            return label;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Shared by getLabel and getEndLabel.
     */
    private static MethodType labelToLabelType() {
        Class[] parameters = new Class[]{LabelNode.class};
        return MethodType.methodType(Label.class, parameters);
    }

    /**
     * Same as getName's flow but returns the start LabelNode, which accept then hands to getLabel.
     */
    private static LabelNode getStart(LocalVariableNode node) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 12;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.labelNodeGetterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            LabelNode labelNode = (LabelNode) ((CallSite) linkage.get()).getTarget().invokeExact(node);
            return labelNode;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Shared by getStart and getEnd.
     */
    private static MethodType labelNodeGetterType() {
        Class[] parameters = new Class[]{LocalVariableNode.class};
        return MethodType.methodType(LabelNode.class, parameters);
    }

    /**
     * Same conversion and type as getLabel, but cached in cell 13.
     */
    private static Label getEndLabel(LabelNode labelNode) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 13;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.labelToLabelType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            Label label = (Label) ((CallSite) linkage.get()).getTarget().invokeExact(labelNode);
            return label;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Returns the end node, which accept passes to getEndLabel.
     */
    private static LabelNode getEnd(LocalVariableNode node) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 14;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.labelNodeGetterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            LabelNode labelNode = (LabelNode) ((CallSite) linkage.get()).getTarget().invokeExact(node);
            return labelNode;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Casting to the primitive int keeps the call type exactly (LocalVariableNode)int.
     */
    private static int getIndex(LocalVariableNode node) {
        Object callSite;
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        int cell = 15;
        Linkage linkage = cells.get(cell);
        if (linkage == null) {
            try {
                callSite = Linkage.site(LocalVariableNode.bootstrapHandle(), MethodHandles.lookup(), "", LocalVariableNode.intGetterType());
                linkage = Linkage.keep(cell, callSite, null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(cell, null, error);
            }
        }
        try {
            int value = (int) ((CallSite) linkage.get()).getTarget().invokeExact(node);
            return value;
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Return type must stay primitive int to match the cast in getIndex.
     */
    private static MethodType intGetterType() {
        Class[] parameters = new Class[]{LocalVariableNode.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    // Holds the linked call site or handle of each cell, or the error that linking it raised.
    private static final class Linkage {

        /**
         * Sixteen cells, indices 0 to 15, each used by exactly one helper in this class; adding a
         * helper needs a larger array and a fresh index.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);

        /**
         * Holds the linked call site or method handle, or null when linking failed.
         */
        final Object value;
        /**
         * Set when linking failed; get then throws it instead of returning value.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet writes only into an empty cell, so when threads race the first stored
         * entry wins. Reading the cell back makes every thread use that winner, discarding any
         * later link.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the same stored error object each time, so a failure is never retried.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap with lookup, name and type, then checks that the result is a
         * CallSite whose target type equals the requested type. Errors pass through unchanged; any
         * other throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Checks that the bootstrap takes at least two parameters with a Lookup first, invokes it,
         * and passes the result through an identity handle of the class in arguments[2], which
         * converts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * A LinkageError cause is returned directly. Otherwise IncompatibleClassChangeError is the
         * default, replaced by the error matching IllegalAccessException, NoSuchMethodException or
         * NoSuchFieldException.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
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
            // The cause is the exception's own cause when present, else the exception itself, so
            // the original stack trace stays reachable.
            error.initCause(exception.getCause() == null ? (Throwable) exception : exception.getCause());
            return error;
        }

        /**
         * Throws any throwable without declaring it; the return type lets callers write throw
         * Linkage.pass(...), which satisfies the compiler's reachability checks.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

}
