/*
 * Wraps an InsnList so that read methods forward to it, while the add, insert, insertBefore, set
 * and remove overrides all throw UnsupportedOperationException. Members are reached through method
 * handles. The static initializer fills an index table, splits this class's source file name into
 * parts, decodes those parts and inline pairs into a string table, and copies most entries into
 * linkNames. Each private *Site and listOf method owns one slot of Linkage.cells, links that slot
 * on first use by calling bootstrap with its MethodType, and then calls the cached target with
 * invokeExact. A public reader first fetches the wrapped list through a listOf handle, then passes
 * that list to the matching site.
 */
package org.spongepowered.asm.mixin.injection.code;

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
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.InsnList;

/**
 * InsnList wrapper which prevents manipulation.
 */
class ReadOnlyInsnList extends InsnList {

    /**
     * Index table filled by initConstants, through which the rest of the class reads small
     * integers; constants[i] is not i in general, for example constants[2] is 3 and constants[3]
     * is 2.
     */
    private static int[] constants;

    /**
     * Decoded strings in 13 slots; slot 0 is the separator that bootstrap splits entries on, and
     * slots 1 to 12 are copied into linkNames.
     */
    private static String[] strings;

    /**
     * Pieces of the source file name, read by the first four decode calls in initStrings and set
     * to null once that method finishes, so this field only holds data during class
     * initialization.
     */
    private static String[] fileParts;

    /**
     * Field types for getter and setter links, indexed by the number in a link entry; it has a
     * single slot holding InsnList, so only index 0 resolves.
     */
    private static Class<?>[] linkTypes;

    /**
     * Link entries, indexed by the decimal name that a call site passes to bootstrap; 12 slots.
     */
    private static String[] linkNames;

    private InsnList insnList;

    static {
        // This order is required: every init method indexes through constants, initStrings reads
        // the fileParts that initParts fills, and initLinkNames copies from strings. A throw in
        // any of them fails class initialization with ExceptionInInitializerError.
        initConstants();
        initParts();
        initStrings();
        initLinkNames();
    }

    private static void initParts() {
        // Element 0 of a fresh stack trace is the frame of this method, so this yields the source
        // file name recorded for this class; if no name is recorded, getFileName returns null and
        // the next line throws.
        String fileName = (new Exception()).getStackTrace()[constants[0]].getFileName();

        // The split result needs at least eight parts because initStrings reads indices 0 through
        // 7; fewer parts raise ArrayIndexOutOfBoundsException during class initialization.
        fileParts = fileName.substring(fileName.indexOf("") + constants[1], fileName
                .lastIndexOf("")).split("");
    }

    /**
     * Passes this and insns to the handle linked in cell 13, whose type is (ReadOnlyInsnList,
     * InsnList) void.
     */
    public ReadOnlyInsnList(InsnList insns) {
        setListSite(this, insns);
    }

    /**
     * Clears the wrapped list.
     */
    void dispose() {
        // Uses cell 14, which has the same handle type as the constructor's cell, but passes null
        // as the list argument.
        clearListSite(this, null);
    }

    private static void initStrings() {

        // The table maps constants[0..13] to 0,1,3,2,4,5,12,8,6,10,9,11,7,13, so this array has 13
        // slots and the assignments below fill each index from 0 to 12 exactly once.
        strings = new String[constants[13]];
        // The first four entries decode pairs of fileParts: decodeDes(parts 0,1) into slot 0,
        // decodeXor(parts 2,3) into slot 1, decodeXor(parts 4,5) into slot 2 and decodeDes(parts
        // 6,7) into slot 3.
        strings[constants[0]] = decodeDes(fileParts[constants[0]], fileParts[constants[1]]);
        strings[constants[1]] = decodeXor(fileParts[constants[3]], fileParts[constants[2]]);
        strings[constants[3]] = decodeXor(fileParts[constants[4]], fileParts[constants[5]]);
        strings[constants[2]] = decodeDes(fileParts[constants[8]], fileParts[constants[12]]);
        // Slots 4 to 12 come from inline pairs. decodeDes and decodeBlank return null on failure,
        // so a bad pair leaves a null entry that only shows up when bootstrap tries to split it.
        strings[constants[4]] = decodeDes("",
                "");
        strings[constants[5]] = decodeXor("",
                "");
        strings[constants[8]] = decodeBlank("",
                "");
        strings[constants[12]] = decodeXor("",
                "");
        strings[constants[7]] = decodeXor("",
                "");
        strings[constants[10]] = decodeXor("",
                "");
        strings[constants[9]] = decodeDes("",
                "");
        strings[constants[11]] = decodeXor("",
                "");
        strings[constants[6]] = decodeBlank("",
                "");
        // Dropped after use; no later code reads fileParts.
        fileParts = null;
    }

    private static void initLinkNames() {


        // constants[1] is 1, so this is one slot, holding InsnList at index 0.
        linkTypes = new Class[constants[1]];
        linkTypes[constants[0]] = InsnList.class;

        // constants[6] is 12, giving twelve entries; strings[0] is left out because bootstrap uses
        // it as the separator.
        linkNames = new String[constants[6]];
        // The assignments below map each linkNames index to a strings index: 0<-10, 1<-2, 2<-7,
        // 3<-11, 4<-9, 5<-8, 6<-3, 7<-12, 8<-1, 9<-5, 10<-4, 11<-6.
        linkNames[constants[7]] = strings[constants[1]];
        linkNames[constants[1]] = strings[constants[3]];
        linkNames[constants[8]] = strings[constants[2]];
        linkNames[constants[9]] = strings[constants[4]];
        linkNames[constants[10]] = strings[constants[5]];
        linkNames[constants[11]] = strings[constants[8]];
        linkNames[constants[3]] = strings[constants[12]];
        linkNames[constants[5]] = strings[constants[7]];
        linkNames[constants[4]] = strings[constants[10]];
        linkNames[constants[0]] = strings[constants[9]];
        linkNames[constants[2]] = strings[constants[11]];
        linkNames[constants[12]] = strings[constants[6]];
    }

    private static void initConstants() {
        // The values are a permutation of 0 to 13; constants[3] also serves as cipher mode 2 and
        // constants[7] as the key length 8.
        constants = new int[14];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 3;
        constants[3] = 2;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 12;
        constants[7] = 8;
        constants[8] = 6;
        constants[9] = 10;
        constants[10] = 9;
        constants[11] = 11;
        constants[12] = 7;
        constants[13] = 13;
    }

    // Decrypts a Base64 string with a key derived from a digest of the given key string.
    private static String decodeBlank(String encodedString, String encodedKey) {
        String result = null;
        try {
            // The digest of the key string becomes the key bytes, and mode constants[3] is 2,
            // which is Cipher.DECRYPT_MODE. Any exception, including bad Base64 input, is printed
            // and the method returns null rather than throwing.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(encodedKey.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[3], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    // Decrypts a Base64 string with DES, keyed by the first bytes of a digest of the key string.
    private static String decodeDes(String encodedString, String encodedKey) {
        String result = null;
        try {
            // A DES key is 8 bytes, so the digest is cut to its first constants[7] = 8 bytes; a
            // shorter digest would be zero-padded by Arrays.copyOf. Failures are printed and give
            // null, as in decodeBlank.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(encodedKey.getBytes(StandardCharsets.UTF_8)), constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], keySpec);
            result = new String(cipher.doFinal(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    // Base64-decodes the string and XORs each char with the repeating key.
    private static String decodeXor(String encodedString, String encodedKey) {

        String decodedString = null;

        // Unlike the two cipher decoders, this one catches nothing: invalid Base64 throws
        // IllegalArgumentException, and an empty key makes x % key.length throw
        // ArithmeticException.
        encodedString = new String(Base64.getDecoder().decode
                (encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] key = encodedKey.toCharArray();
        int x = constants[0];

        char[] chars = encodedString.toCharArray();
        int length = chars.length;
        int index = constants[0];
        while (intLess(index, length)) {
            char c = chars[index];
            // x and index advance together, so each char is paired with key char x % key.length;
            // with a 3-char key, the 4th char (index 3) reuses key[0].
            builder.append((char) (c ^ key[x % key.length]));
            "".length();
            x++;
            index++;
            "".length();
            if (-" ".length() == ((0x24 ^ 0x23 ^ "   ".length() << (" ".length() << " ".length()))
                    & (0xB7 ^ 0x94 ^ (0x3B ^ 0x3E) << "   ".length() ^ -" ".length()))) {
                return null;
            }
        }

        decodedString = String.valueOf(builder);
        return decodedString;
    }

    /**
     * Plain comparison helpers used by the decode and bootstrap code.
     */
    private static boolean intLess(int a, int b) {
        return a < b;
    }

    private static boolean intEquals(int a, int b) {
        return a == b;
    }

    private static boolean intLessOrEqual(int a, int b) {
        return a <= b;
    }

    private static MethodHandle bootstrapHandle() {

        // Cell 1 holds the bootstrap handle itself; the first caller links it, and later callers
        // reuse either the cached handle or the cached error.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null)
            try {
                // The static method looked up must have type (Lookup, String, MethodType)
                // CallSite, matching bootstrapType; Linkage.failure turns a
                // ReflectiveOperationException into the matching LinkageError before it is cached.
                linked = Linkage.keep(1, MethodHandles
                        .lookup().findStatic(ReadOnlyInsnList.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class,
                MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    // Resolves a call site from the link name table: owner, member name, kind and descriptor or field type index.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)
            throws NoSuchMethodException, IllegalAccessException {
        MethodHandle methodHandle = null;
        try {
            // An entry splits on the separator in strings[0] into four fields: class name, member
            // name, a descriptor or linkTypes index, and a marker whose length picks the lookup
            // kind.
            String[] nameAndDesc = linkNames[Integer.parseInt(name)].split(strings[constants[0]]);

            Class<?> clazz = Class.forName(nameAndDesc[constants[0]]);
            String methodOrField = nameAndDesc[constants[1]];
            // The marker length selects the handle. Lengths 0 or 1 give findStatic and 2 gives
            // findVirtual, using field 2 as a method descriptor. Length 3 gives findGetter, 4
            // findStaticGetter, 5 findSetter and any longer length findStaticSetter, with field 2
            // parsed as a linkTypes index. For example, a marker of length 3 with field 2 equal to
            // "0" yields an instance getter of type InsnList.
            int length = nameAndDesc[constants[2]].length();
            if (intLessOrEqual(length, constants[3])) {
                // Descriptors are resolved against this class's loader, so any class they name
                // must be visible to that loader.
                MethodType methodType = MethodType.fromMethodDescriptorString(nameAndDesc[constants[3]], ReadOnlyInsnList.class.getClassLoader());
                if (intEquals(length, constants[3])) {
                    methodHandle = lookup.findVirtual(clazz, methodOrField, methodType);
                    "".length();
                    if (((0x72 ^ 0x5D) & ~(0x59 ^ 0x76)) != 0) {
                        return null;
                    }
                } else {
                    methodHandle = lookup.findStatic(clazz, methodOrField, methodType);
                }
                "".length();
                if ("   ".length() <= " ".length()) {
                    return null;
                }
            } else {
                Class<?> fieldType = linkTypes[Integer.parseInt(nameAndDesc[constants[3]])];
                if (intEquals(length, constants[2])) {
                    methodHandle = lookup.findGetter(clazz, methodOrField, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) < "   ".length()) {
                        return null;
                    }
                } else if (intEquals(length, constants[4])) {
                    methodHandle = lookup.findStaticGetter(clazz, methodOrField, fieldType);
                    "".length();
                    if (-" ".length() != -" ".length()) {
                        return null;
                    }
                } else if (intEquals(length, constants[5])) {
                    methodHandle = lookup.findSetter(clazz, methodOrField, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) == " ".length() << " ".length())
                        return null;
                } else {
                    methodHandle = lookup.findStaticSetter(clazz, methodOrField, fieldType);
                }
            }
            // A ConstantCallSite never changes its target, so the call site cached in
            // Linkage.cells stays valid.
            return new ConstantCallSite(methodHandle);
        } catch (Exception ex) {
            // Any failure, including a missing entry or a bad index, is printed and null is
            // returned; Linkage.site then rejects the null as not a CallSite and raises
            // BootstrapMethodError.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Handle type for size: (InsnList) int. Each *Type method builds the exact type that its site
     * passes to the bootstrap, and Linkage.site checks the linked target against that type.
     */
    private static MethodType sizeType() {
        Class[] parameters = new Class[]{InsnList.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static int sizeSite(InsnList list) {
        // Cell 0. Each site method follows the same pattern: read its cell, link on first use,
        // cache either the call site or the LinkageError, then invokeExact with arguments whose
        // static types must match the handle type exactly.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null)
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", sizeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        try {
            // The (int) cast makes the call's return type int, so invokeExact matches (InsnList)
            // int; a mismatch would throw WrongMethodTypeException at the call.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, whether checked or not, so errors
            // from the target reach the caller as they are.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Handle type (ReadOnlyInsnList) InsnList, shared by all listOf sites; each of them still
     * takes its own cell.
     */
    private static MethodType listFieldType() {
        Class[] parameters = new Class[]{ReadOnlyInsnList.class};
        return MethodType.methodType(InsnList.class, parameters);
    }

    private static InsnList listOf1(ReadOnlyInsnList self) {
        // Cell 2, which supplies the list that size forwards to.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null)
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Handle type (InsnList) AbstractInsnNode[].
     */
    private static MethodType toArrayType() {
        Class[] parameters = new Class[]{InsnList.class};
        return MethodType.methodType(AbstractInsnNode[].class, parameters);
    }

    private static AbstractInsnNode[] toArraySite(InsnList list) {
        // Cell 3, used by toArray.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null)
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", toArrayType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        try {
            return (AbstractInsnNode[]) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static InsnList listOf3(ReadOnlyInsnList self) {
        // Cell 4, which supplies the list for toArray.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null)
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type (InsnList, AbstractInsnNode) boolean; the two call arguments are passed in this order.
     */
    private static MethodType containsType() {
        Class[] parameters = new Class[]{InsnList.class, AbstractInsnNode.class};
        return MethodType.methodType(Boolean.TYPE, parameters);
    }

    private static boolean containsSite(InsnList list, AbstractInsnNode insn) {
        // Cell 5, used by contains.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null)
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", containsType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(list,
                    insn);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static InsnList listOf5(ReadOnlyInsnList self) {
        // Cell 6, which supplies the list for contains.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null)
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type (InsnList) AbstractInsnNode, shared by firstSite and lastSite, which still link
     * separately in cells 7 and 15.
     */
    private static MethodType nodeType() {
        Class[] parameters = new Class[]{InsnList.class};
        return MethodType.methodType(AbstractInsnNode.class, parameters);
    }

    private static AbstractInsnNode firstSite(InsnList list) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null)
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", nodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        try {
            return (AbstractInsnNode) ((CallSite) linked.get()).getTarget()
                    .invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static InsnList listOf7(ReadOnlyInsnList self) {
        // Cell 8, which supplies the list for getFirst.
        Linkage linked = Linkage.cells.get(8);
        if (linked == null)
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type (InsnList) ListIterator; invokeExact must see the raw ListIterator return type, which
     * is why iteratorSite uses a raw cast.
     */
    private static MethodType iteratorType() {
        Class[] parameters = new Class[]{InsnList.class};
        return MethodType.methodType(ListIterator.class, parameters);
    }

    private static ListIterator iteratorSite(InsnList list) {
        // Cell 9, used by iterator().
        Linkage linked = Linkage.cells.get(9);
        if (linked == null)
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", iteratorType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        try {
            return (ListIterator) ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static InsnList listOf9(ReadOnlyInsnList self) {
        // Cell 10, which supplies the list for iterator().
        Linkage linked = Linkage.cells.get(10);
        if (linked == null)
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type (InsnList, int) ListIterator; the index stays a primitive int so that invokeExact
     * matches.
     */
    private static MethodType iteratorAtType() {
        Class[] parameters = new Class[]{InsnList.class, Integer.TYPE};
        return MethodType.methodType(ListIterator.class, parameters);
    }

    private static ListIterator iteratorAtSite(InsnList list, int index) {
        // Cell 11, used by iterator(int).
        Linkage linked = Linkage.cells.get(11);
        if (linked == null)
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", iteratorAtType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        try {
            return (ListIterator) ((CallSite) linked.get()).getTarget()
                    .invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static InsnList listOf11(ReadOnlyInsnList self) {
        // Cell 12, which supplies the list for iterator(int).
        Linkage linked = Linkage.cells.get(12);
        if (linked == null)
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type (ReadOnlyInsnList, InsnList) void, used by both setListSite and clearListSite.
     */
    private static MethodType setListType() {
        Class[] parameters = new Class[]{ReadOnlyInsnList.class, InsnList.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void setListSite(ReadOnlyInsnList self, InsnList list) {
        // Cell 13. The call is a statement, so its return type is void, matching the handle type.
        Linkage linked = Linkage.cells.get(13);
        if (linked == null)
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setListType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void clearListSite(ReadOnlyInsnList self, InsnList list) {
        // Cell 14 has the same handle type as cell 13 but is linked separately, so its name-table
        // entry can differ.
        Linkage linked = Linkage.cells.get(14);
        if (linked == null)
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", setListType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(self, list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static AbstractInsnNode lastSite(InsnList list) {
        // Cell 15, used by getLast.
        Linkage linked = Linkage.cells.get(15);
        if (linked == null)
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", nodeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        try {
            return (AbstractInsnNode) ((CallSite) linked.get()).getTarget()
                    .invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static InsnList listOf15(ReadOnlyInsnList self) {
        // Cell 16, which supplies the list for getLast.
        Linkage linked = Linkage.cells.get(16);
        if (linked == null)
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type (InsnList) void.
     */
    private static MethodType resetType() {
        Class[] parameters = new Class[]{InsnList.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void resetLabelsSite(InsnList list) {
        // Cell 17, used by resetLabels.
        Linkage linked = Linkage.cells.get(17);
        if (linked == null)
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", resetType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static InsnList listOf17(ReadOnlyInsnList self) {
        // Cell 18, which supplies the list for resetLabels.
        Linkage linked = Linkage.cells.get(18);
        if (linked == null)
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type (InsnList, AbstractInsnNode) int.
     */
    private static MethodType indexOfType() {
        Class[] parameters = new Class[]{InsnList.class, AbstractInsnNode.class};
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static int indexOfSite(InsnList list, AbstractInsnNode insn) {
        // Cell 19, used by indexOf.
        Linkage linked = Linkage.cells.get(19);
        if (linked == null)
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", indexOfType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(list,
                    insn);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static InsnList listOf19(ReadOnlyInsnList self) {
        // Cell 20, which supplies the list for indexOf.
        Linkage linked = Linkage.cells.get(20);
        if (linked == null)
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Type (InsnList, int) AbstractInsnNode.
     */
    private static MethodType getType() {
        Class[] parameters = new Class[]{InsnList.class, Integer.TYPE};
        return MethodType.methodType(AbstractInsnNode.class, parameters);
    }

    private static AbstractInsnNode getSite(InsnList list, int index) {
        // Cell 21, used by get(int).
        Linkage linked = Linkage.cells.get(21);
        if (linked == null)
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", getType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        try {
            return (AbstractInsnNode) ((CallSite) linked.get()).getTarget()
                    .invokeExact(list, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static InsnList listOf21(ReadOnlyInsnList self) {
        // Cell 22, the last of the 23 cells, which supplies the list for get(int).
        Linkage linked = Linkage.cells.get(22);
        if (linked == null)
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "", listFieldType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        try {
            return (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Lazily linked call sites, one cell per site; a linkage failure is cached and rethrown.
    private static final class Linkage {
        /**
         * The linked object: a MethodHandle for cell 1 and a CallSite for the others; null when
         * error is set.
         */
        final Object value;
        /**
         * Non-null when linking failed; get rethrows it on every later use, and keep never
         * replaces a filled slot, so a failed link is never retried.
         */
        final LinkageError error;
        /**
         * 23 slots, indices 0 to 22: one per site method, plus the bootstrap handle in slot 1.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(23);

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet only fills an empty slot, so when threads race, the first result wins
            // and every caller returns the stored Linkage, which may not be the one it built.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            LinkageError error = this.error;
            if (error != null)
                throw error;
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments are (lookup, name, type), so arguments[2] is the expected MethodType.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite))
                    throw new ClassCastException();
                // Checking the target type here means callers can use invokeExact without a type
                // mismatch at call time.
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error error) {
                // Errors, including LinkageErrors, pass through unchanged; any other throwable is
                // wrapped in BootstrapMethodError, which is itself a LinkageError that the site
                // methods cache.
                throw error;
            } catch (Throwable error) {
                throw new BootstrapMethodError(error);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable error) {
                throw new BootstrapMethodError(error);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned as is. Otherwise the default
            // IncompatibleClassChangeError is replaced by IllegalAccessError, NoSuchMethodError or
            // NoSuchFieldError to match the exception kind; for example, NoSuchMethodException
            // becomes NoSuchMethodError with the same message.
            if (exception.getCause() instanceof LinkageError)
                return (LinkageError) exception.getCause();
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException)
                error = new IllegalAccessError(exception.getMessage());
            if (exception instanceof NoSuchMethodException)
                error = new NoSuchMethodError(exception.getMessage());
            if (exception instanceof NoSuchFieldException)
                error = new NoSuchFieldError(exception.getMessage());
            // The cause is the exception's own cause when one is present, otherwise the exception
            // itself.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        /**
         * The cast to T is erased, so the throwable is thrown as it is without being declared. The
         * RuntimeException return type lets callers write throw pass(...) so the compiler sees the
         * branch end; the method never returns.
         */
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }

    /**
     * Reads the wrapped list through cell 2, then its size through cell 0.
     */
    @Override
    public int size() {
        return sizeSite(listOf1(this));
    }

    @Override
    public AbstractInsnNode[] toArray() {
        return toArraySite(listOf3(this));
    }

    @Override
    public boolean contains(AbstractInsnNode insn) {
        return containsSite(listOf5(this), insn);
    }

    @Override
    public ListIterator<AbstractInsnNode> iterator() {
        return iteratorSite(listOf9(this));
    }

    @Override
    public ListIterator<AbstractInsnNode> iterator(int index) {
        return iteratorAtSite(listOf11(this), index);
    }

    /**
     * Each mutating override is final and throws UnsupportedOperationException without touching
     * the wrapped list, so callers can read through this view but not edit.
     */
    @Override
    public final void set(AbstractInsnNode location, AbstractInsnNode insn) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(AbstractInsnNode insn) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void insert(AbstractInsnNode insn) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void insert(AbstractInsnNode location, AbstractInsnNode insn) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void insertBefore(AbstractInsnNode location, AbstractInsnNode insn) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void remove(AbstractInsnNode insn) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void insert(InsnList insns) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(InsnList insns) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void insert(AbstractInsnNode location, InsnList insns) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void insertBefore(AbstractInsnNode location, InsnList insns) {
        throw new UnsupportedOperationException();
    }

    /**
     * Unlike the mutators, resetLabels is forwarded to the wrapped list rather than rejected.
     */
    @Override
    public final void resetLabels() {
        resetLabelsSite(listOf17(this));
    }

    /**
     * Cell 8 supplies the list and cell 7 reads its first node.
     */
    @Override
    public AbstractInsnNode getFirst() {
        return firstSite(listOf7(this));
    }

    @Override
    public AbstractInsnNode getLast() {
        return lastSite(listOf15(this));
    }

    @Override
    public int indexOf(AbstractInsnNode node) {
        return indexOfSite(listOf19(this), node);
    }

    /**
     * The index is passed to the linked target unchecked, so out-of-range handling is whatever
     * that target does.
     */
    @Override
    public AbstractInsnNode get(int index) {
        return getSite(listOf21(this), index);
    }
}
