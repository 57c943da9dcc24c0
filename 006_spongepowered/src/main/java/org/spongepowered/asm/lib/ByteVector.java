/*
 * Builds a growable big-endian byte buffer. The put methods append bytes, shorts, ints, longs,
 * length-prefixed UTF-8 strings and array slices, and call enlarge first when the next write would
 * not fit. Each step that reads or stores the write position or the array, and each string or copy
 * call, goes through a private site$ method. That method links a call site once through bootstrap,
 * caches it in a Linkage slot and then invokes it exactly. bootstrap finds its targets in the
 * names table, which the static initializer builds in a fixed order: constants, then parts, then
 * strings, then names. Each public put method returns this, so calls can be chained.
 */
package org.spongepowered.asm.lib;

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

public class ByteVector {

    /**
     * Decoded text slots filled by initStrings. Slot 0 serves bootstrap as the separator for
     * splitting a names entry, and slots 1 to 8 are copied into names.
     */
    private static String[] strings;
    /**
     * Backing array for the buffer; bytes at and beyond length are spare capacity.
     */
    byte[] data;
    /**
     * Count of bytes written so far and index of the next write; the capacity check before each
     * put keeps it no larger than the array length.
     */
    int length;
    /**
     * Member references that bootstrap resolves, indexed by the call-site name parsed as an int;
     * each entry is split by strings[0] into an owner class, a member name, a type piece and a
     * kind piece.
     */
    private static String[] names;
    /**
     * Encoded texts and their keys in pairs, read by initStrings and then set to null, so it only
     * lives during class initialization.
     */
    private static String[] parts;
    /**
     * Small integer table used for the sizes, shifts, masks and indices in this class; it must be
     * filled first because every other initializer indexes it.
     */
    private static int[] constants;
    /**
     * Field types for bootstrap's getter and setter lookups, indexed by the number in a
     * reference's type piece: slot 0 is byte[] and slot 1 is int.
     */
    private static Class[] classes;

    static {
        // The order is required: every later step indexes constants, initStrings consumes parts
        // and then clears it, and initNames copies from strings.
        initConstants();
        initParts();
        initStrings();
        initNames();
    }

    private static void initConstants() {
        // 26 slots, read by index throughout; for example constants[3] is 8, used as a shift width
        // and as a byte count, and constants[9] is 65535, the UTF-8 length limit.
        constants = new int[26];
        constants[0] = 64;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 8;
        constants[4] = 3;
        constants[5] = 4;
        constants[6] = 24;
        constants[7] = 16;
        constants[8] = 32;
        constants[9] = 65535;
        constants[10] = 0;
        constants[11] = 127;
        constants[12] = 2047;
        constants[13] = 224;
        constants[14] = 12;
        constants[15] = 15;
        constants[16] = 128;
        constants[17] = 6;
        constants[18] = 63;
        constants[19] = 192;
        constants[20] = 31;
        constants[21] = 5;
        constants[22] = 7;
        constants[23] = 9;
        constants[24] = 10;
        constants[25] = 11;
    }

    private static void initStrings() {
        // Nine slots, 0 through 8, each filled below either from a pair of parts entries or from a
        // fixed input.
        strings = new String[constants[23]];
        // Slots 0 and 1 use the XOR text decoding, slots 2 to 4 decryptPlain and slot 5 DES. Each
        // takes its text at an even parts index and its key at the next odd one.
        strings[constants[10]] = decodeText(parts[constants[10]], parts[constants[1]]);
        strings[constants[1]] = decodeText(parts[constants[2]], parts[constants[4]]);
        strings[constants[2]] = decryptPlain(parts[constants[5]], parts[constants[21]]);
        strings[constants[4]] = decryptPlain(parts[constants[17]], parts[constants[22]]);
        strings[constants[5]] = decryptPlain(parts[constants[3]], parts[constants[23]]);
        strings[constants[21]] = decryptDes(parts[constants[24]], parts[constants[25]]);
        strings[constants[17]] = decodeText("", "");
        strings[constants[22]] = decryptPlain("", "");
        strings[constants[3]] = decryptPlain("", "");
        // parts is dropped after use, so a second call to initStrings would throw
        // NullPointerException.
        parts = (String[])null;
    }

    private static void initNames() {
        // Eight slots, each taking one strings entry in a fixed shuffle; strings[0] is left out
        // because bootstrap uses it as the separator rather than as a reference.
        names = new String[constants[3]];
        names[constants[1]] = strings[constants[1]];
        names[constants[21]] = strings[constants[2]];
        names[constants[10]] = strings[constants[4]];
        names[constants[4]] = strings[constants[5]];
        names[constants[17]] = strings[constants[21]];
        names[constants[22]] = strings[constants[17]];
        names[constants[5]] = strings[constants[22]];
        names[constants[2]] = strings[constants[3]];
        // Two entries, matching the byte[] and int field types that the getter and setter sites
        // need.
        classes = new Class[constants[2]];
        classes[constants[1]] = Integer.TYPE;
        classes[constants[10]] = byte[].class;
    }

    private static void initParts() {
        // Takes the source file name recorded for the innermost stack frame, which is the
        // initParts call itself. getFileName returns null when no source file is recorded, and
        // indexOf would then throw.
        String className = new Exception().getStackTrace()[constants[10]].getFileName();
        int astart = className.indexOf("");
        int aend = className.lastIndexOf("");
        // Keeps the text after the first marker, up to the last one, and splits it into the parts
        // entries that initStrings reads in text and key pairs.
        parts = className.substring(astart + constants[1], aend).split("");
    }

    private static String decryptPlain(String encryptedString, String key) {
        try {
            // Hashes the key's UTF-8 bytes and uses the whole digest as the secret key, so the
            // digest sets the key length, not the key string.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], secretKeySpec);
            // The input is Base64 text, and the decrypted bytes are read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, whether a bad key, bad padding or bad Base64, is printed and becomes a
            // null result, so the strings slot stays null instead of stopping class
            // initialization.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedString, String key) {
        try {
            // DES takes an 8-byte key, so only the first constants[3] = 8 bytes of the digest are
            // kept.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[3]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Same decrypt mode as decryptPlain, value 2.
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // As in decryptPlain, an error is printed and the slot receives null.
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeText(String encodedString, String key) {
        // The input is Base64-decoded to a UTF-8 string before the XOR pass.
        encodedString = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int currentKeyIndex = constants[10];

        for (char encodedChar : encodedString.toCharArray()) {
            // Each character is XORed with the key character at the same position modulo the key
            // length, so the key repeats: with a 3-character key, character 4 uses key character
            // 1.
            char decodedChar = (char) (encodedChar ^ keyChars[currentKeyIndex % keyChars.length]);
            "".length();
            "".length();
            output.append(decodedChar);
            currentKeyIndex++;
        }
        return String.valueOf(output);
    }

    /**
     * These comparison wrappers are used by the put methods and by bootstrap in place of inline
     * operators; each returns exactly the comparison it names.
     */
    private static boolean isNonNegative(int i) {
        return i >= 0;
    }

    private static boolean isEqual(int i, int j) {
        return i == j;
    }

    private static boolean isAtLeast(int i, int j) {
        return i >= j;
    }

    private static boolean isAtMost(int i, int j) {
        return i <= j;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isGreater(int i, int j) {
        return i > j;
    }

    private static boolean isLess(int i, int j) {
        return i < j;
    }

    public ByteVector() {
        // Default capacity is constants[0] = 64 bytes; the new array is stored through site$40,
        // whose call type takes the vector and a byte[].
        site$40(this, new byte[constants[0]]);
    }

    public ByteVector(int initialSize) {
        // The caller picks the starting capacity. A negative size throws
        // NegativeArraySizeException, and zero works because enlarge then grows to exactly what
        // the first put needs.
        site$4(this, new byte[initialSize]);
    }

    public ByteVector putByte(int b) {
        // Reads the write position, then checks whether one more byte fits in the current array.
        int length = site$59(this);
        if (length + constants[1] > site$60(this).length) {
            this.enlarge(constants[1]);
        }
        // The array is fetched again after the check, so a write that follows enlarge lands in the
        // new array rather than the old one.
        site$61(this)[length++] = (byte) b;
        // Stores the advanced position; without it the next put would overwrite this byte.
        site$62(this, length);
        return this;
    }

    /**
     * Appends two bytes in argument order, each cut to its low 8 bits, with one capacity check for
     * both.
     */
    ByteVector put11(int b1, int b2) {
        int length = site$36(this);
        if (length + constants[2] > site$37(this).length) {
            this.enlarge(constants[2]);
        }
        // Fetched after enlarge, so both writes use the current array.
        byte[] data = site$38(this);
        data[length++] = (byte) b1;
        data[length++] = (byte) b2;
        site$39(this, length);
        return this;
    }

    public ByteVector putShort(int s) {
        int length = site$55(this);
        if (length + constants[2] > site$56(this).length) {
            this.enlarge(constants[2]);
        }
        byte[] data = site$57(this);
        // Big-endian, high byte first: for s = 0x1234 the bytes are 0x12 then 0x34. Bits above 16
        // are dropped by the byte casts.
        data[length++] = (byte) (s >>> constants[3]);
        data[length++] = (byte) s;
        site$58(this, length);
        return this;
    }

    /**
     * Writes one byte followed by a big-endian short, three bytes in all, reserved by a single
     * enlarge(3) when needed.
     */
    ByteVector put12(int b, int s) {
        int length = site$51(this);
        if (length + constants[4] > site$52(this).length) {
            this.enlarge(constants[4]);
        }
        byte[] data = site$53(this);
        data[length++] = (byte) b;
        data[length++] = (byte) (s >>> constants[3]);
        data[length++] = (byte) s;
        site$54(this, length);
        return this;
    }

    public ByteVector putInt(int i) {
        int length = site$0(this);
        if (length + constants[5] > site$1(this).length) {
            this.enlarge(constants[5]);
        }
        byte[] data = site$2(this);
        // Shifts of 24, 16, 8 and 0 give big-endian order, so 0x01020304 becomes 01 02 03 04.
        data[length++] = (byte) (i >>> constants[6]);
        data[length++] = (byte) (i >>> constants[7]);
        data[length++] = (byte) (i >>> constants[3]);
        data[length++] = (byte) i;
        site$3(this, length);
        return this;
    }

    public ByteVector putLong(long l) {
        int length = site$41(this);
        if (length + constants[3] > site$42(this).length) {
            this.enlarge(constants[3]);
        }
        byte[] data = site$43(this);
        int i;
        // The high 32 bits (l >>> 32) go into i and are written big-endian first. i is then reused
        // for the low 32 bits, so 0x0102030405060708L becomes bytes 01 through 08 in order.
        data[length++] = (byte) ((i = (int) (l >>> constants[8])) >>> constants[6]);
        data[length++] = (byte) (i >>> constants[7]);
        data[length++] = (byte) (i >>> constants[3]);
        data[length++] = (byte) i;
        data[length++] = (byte) ((i = (int) l) >>> constants[6]);
        data[length++] = (byte) (i >>> constants[7]);
        data[length++] = (byte) (i >>> constants[3]);
        data[length++] = (byte) i;
        site$44(this, length);
        return this;
    }

    public ByteVector putUTF8(String s) {
        // charLength is the int the string site returns, used as the character count. The 65535
        // limit exists because both this count and a later byte count must fit the two-byte
        // prefix.
        int charLength = site$12(s);
        if (isGreater(charLength, constants[9])) {
            throw new IllegalArgumentException();
        } else {
            int length = site$13(this);
            // Reserves the prefix plus one byte per character. That is exact only for all-ASCII
            // text; the hand-off path reserves any extra room itself.
            if (isGreater(length + constants[2] + charLength, site$14(this).length)) {
                this.enlarge(constants[2] + charLength);
            }
            byte[] data = site$15(this);
            // Writes charLength as a provisional big-endian prefix. It is correct when every
            // character takes one byte; otherwise it is rewritten with the real byte count.
            data[length++] = (byte) (charLength >>> constants[3]);
            data[length++] = (byte) charLength;

            for (int i = constants[10]; isLess(i, charLength); ++i) {
                char c = site$16(s, i);
                // Only characters 1 to 127 are copied as single bytes; character 0 and anything
                // above 127 need a multi-byte form.
                if (isAtLeast(c, constants[1]) && isAtMost(c, constants[11])) {
                    data[length++] = (byte) c;
                } else {
                    // The position is stored before the hand-off, so the next step counts from the
                    // bytes already written. The remaining characters from index i are then
                    // passed, with a limit of 65535, to the site$18 call, whose type matches
                    // encodeUTF8's parameters.
                    site$17(this, length);
                    return site$18(this, s, i, constants[9]);
                }
            }

            site$19(this, length);
            return this;
        }
    }

    /**
     * Finishes a string whose first i characters are already stored as single bytes after a
     * two-byte prefix. It counts the total encoded size, rewrites the prefix, grows the array for
     * the remaining bytes and appends the rest. For "aé", putUTF8 writes 00 02 'a' and stops at i
     * = 1. Here byteLength becomes 1 + 2 = 3, the prefix becomes 00 03, and é (233) is written as
     * C3 A9.
     */
    ByteVector encodeUTF8(String s, int i, int maxByteLength) {
        int charLength = site$20(s);
        // Starts at i because each character already written took exactly one byte.
        int byteLength = i;

        int start;
        for (start = i; start < charLength; ++start) {
            char c = site$21(s, start);
            if (!isAtLeast(c, constants[1]) || !isAtMost(c, constants[11])) {
                // A character above 2047 needs three bytes; a character from 128 to 2047, and
                // character 0, needs two.
                if (isGreater(c, constants[12])) {
                    byteLength += 3;
                } else {
                    byteLength += 2;
                }
            } else {
                ++byteLength;
            }
        }

        // A total over maxByteLength throws before this method changes anything.
        if (isGreater(byteLength, maxByteLength)) {
            throw new IllegalArgumentException();
        } else if (isNonNegative(start = site$22(this) - i - constants[2])) {
            site$23(this)[start] = (byte) (byteLength >>> constants[3]);
            site$24(this)[start + constants[1]] = (byte) byteLength;
        }
        // Only the bytes still to be written, byteLength - i, need room.
        if (isGreater(site$25(this) + byteLength - i, site$26(this).length)) {
            this.enlarge(byteLength - i);
        }

        // Read after enlarge, which keeps the position and only replaces the array.
        int length = site$27(this);

        for (int j = i; isLess(j, charLength); ++j) {
            char c = site$28(s, j);
            if (isAtLeast(c, constants[1]) && isAtMost(c, constants[11])) {
                site$29(this)[length++] = (byte) c;
            } else {
                if (isGreater(c, constants[12])) {
                    // Three-byte form: 1110 plus the top 4 bits, then two 10xxxxxx bytes carrying
                    // the next 6 bits and the low 6 bits. For 0x20AC this gives E2 82 AC. Each
                    // char is encoded on its own, so a surrogate pair becomes two three-byte
                    // groups.
                    site$30(this)[length++] = (byte) (constants[13] | (c >> constants[14] & constants[15]));
                    site$31(this)[length++] = (byte) (constants[16] | (c >> constants[17] & constants[18]));
                    site$32(this)[length++] = (byte) (constants[16] | (c & constants[18]));
                } else {
                    // Two-byte form: 110 plus the upper 5 of 11 bits, then 10 plus the low 6.
                    // Character 0 takes this path and becomes C0 80, so no zero byte appears in
                    // the output.
                    site$33(this)[length++] = (byte) (constants[19] | (c >> constants[17] & constants[20]));
                    site$34(this)[length++] = (byte) (constants[16] | (c & constants[18]));
                }
            }
        }

        // Stores the final position, which now covers the whole encoded string.
        site$35(this, length);
        return this;
    }

    /**
     * i is the source array, length the offset into it and start the number of bytes to append;
     * room for start bytes is made first.
     */
    public ByteVector putByteArray(byte[] i, int length, int start) {
        if (isGreater(site$5(this) + start, site$6(this).length)) {
            this.enlarge(start);
        }
        // With a null array nothing is copied, but the position still advances by start. Those
        // bytes keep whatever the array held, which is zero in freshly enlarged space.
        if (isNotNull(i)) {
            // The call takes source, source offset, destination array, destination offset and
            // count. Here it copies start bytes from i at offset length to the current write
            // position.
            site$7(i, length, site$8(this), site$9(this), start);
        }
        // The new position is computed from a fresh read, after the copy.
        site$10(this, site$11(this) + start);
        return this;
    }

    private void enlarge(int size) {
        // The new capacity is the larger of double the current capacity and the exact need, length
        // + size. With capacity 64, length 60 and size 10 it is 128; with capacity 4, length 4 and
        // size 100 it is 104. A zero-length array always takes the exact need.
        int i = constants[2] * site$45(this).length;
        int j = site$46(this) + size;
        int newcapacity;
        if (isGreater(i, j)) {
            newcapacity = i;
        } else {
            newcapacity = j;
        }

        byte[] data = new byte[newcapacity];
        // Copies only the first length bytes, so the old array's spare tail is not carried over.
        // The new array is stored last, and the put that called enlarge reads it afterwards.
        site$47(site$48(this), constants[10], data, constants[10], site$49(this));
        site$50(this, data);
    }

    // Resolves an encoded member reference into a constant call site.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)
            throws IllegalAccessException, NoSuchMethodException {
        try {
            // The call-site name is parsed as an index into names, and that entry is split on
            // strings[0] into the owner class, the member name, a descriptor or type index, and a
            // kind marker.
            String[] reference = names[Integer.parseInt(name)].split(strings[constants[10]]);
            // Class.forName(String) loads the owner with this class's loader and initializes it.
            Class<?> owner = Class.forName(reference[constants[10]]);
            String memberName = reference[constants[1]];
            MethodHandle handle = null;
            // Only the length of the fourth piece matters: up to 2 selects a method, 3 to 5 a
            // field accessor, and anything longer a static setter.
            int kind = reference[constants[4]].length();
            if (isAtMost(kind, constants[2])) {
                // Method descriptors are parsed with ByteVector's own class loader so that its
                // types resolve.
                MethodType methodType = MethodType.fromMethodDescriptorString(reference[constants[2]],
                        ByteVector.class.getClassLoader());
                // Length 2 means an instance method, so the handle takes the receiver first;
                // length 0 or 1 means a static method.
                if (isEqual(kind, constants[2])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
            } else {
                // For fields, the third piece is an index into classes: 0 for byte[] and 1 for
                // int.
                Class fieldType = classes[Integer.parseInt(reference[constants[2]])];
                // Length 3 reads an instance field, 4 reads a static field, 5 writes an instance
                // field, and any other length writes a static field.
                if (isEqual(kind, constants[4])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                } else if (isEqual(kind, constants[5])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                } else if (isEqual(kind, constants[21])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // ConstantCallSite fixes the target, so the handle never changes after linking.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            // A failure is printed and turned into null. Linkage.site then rejects the null as not
            // a CallSite, and the calling site method caches the result as a BootstrapMethodError.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Links the call site on first use and keeps it in cell 0 for every later call. Linking
     * invokes the bootstrap handle with a lookup on ByteVector, a name and type$1 (ByteVector to
     * int). The int it returns is what putInt uses as its write position.
     */
    private static int site$0(ByteVector vector) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // If another thread stored a result first, keep returns that result and this one
                // is dropped.
                linked = Linkage.keep(0, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                // A link failure is cached too, so later calls rethrow the same error instead of
                // linking again. This covers a failure already cached for the bootstrap handle,
                // since handle$0 rethrows it inside this try.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact type, and Linkage.site has already checked it against
            // type$1. linked.get() sits inside the try, so a cached error is rethrown unchanged
            // through pass, as are exceptions from the target.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Finds, once, the static method of ByteVector whose type is type$0, the bootstrap shape, and
     * keeps it in cell 1, shared by every site.
     */
    private static MethodHandle handle$0() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(ByteVector.class, "", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The standard bootstrap shape: a lookup, a name and a type in, a CallSite out.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Reads an int from a vector.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {ByteVector.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Reads a byte[] from a vector.
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {ByteVector.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Stores an int into a vector, with no result.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {ByteVector.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Stores a byte[] into a vector, with no result.
     */
    private static MethodType type$4() {
        Class<?>[] parameters = {ByteVector.class, byte[].class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * The same shape as System.arraycopy: source, offset, destination, offset, count, with the
     * arrays typed as Object.
     */
    private static MethodType type$5() {
        Class<?>[] parameters = {Object.class, int.class, Object.class, int.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * String to int, used as the string's character count.
     */
    private static MethodType type$6() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * String and index to char, used to read one character.
     */
    private static MethodType type$7() {
        Class<?>[] parameters = {String.class, int.class};
        return MethodType.methodType(char.class, parameters);
    }

    /**
     * Vector, string, start index and limit to vector, the shape of encodeUTF8.
     */
    private static MethodType type$8() {
        Class<?>[] parameters = {ByteVector.class, String.class, int.class, int.class};
        return MethodType.methodType(ByteVector.class, parameters);
    }

    /**
     * Cell 2; gives putInt the array whose length its capacity check compares against.
     */
    private static byte[] site$1(ByteVector vector) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 3; the array putInt writes into, fetched after any enlarge.
     */
    private static byte[] site$2(ByteVector vector) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 4; stores putInt's advanced position, in the type$3 shape.
     */
    private static void site$3(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 5; stores the caller-sized array from the int constructor.
     */
    private static void site$4(ByteVector vector, byte[] value) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 6; putByteArray's position for its capacity check.
     */
    private static int site$5(ByteVector vector) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 7; the array whose length that check uses.
     */
    private static byte[] site$6(ByteVector vector) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 8; performs putByteArray's copy, so the linked target's type must be exactly the
     * Object-based type$5 shape.
     */
    private static void site$7(Object src, int srcPos, Object dest, int destPos, int count) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 9; the destination array for the copy, fetched after any enlarge.
     */
    private static byte[] site$8(ByteVector vector) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 10; the destination offset, which is the current write position.
     */
    private static int site$9(ByteVector vector) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 11; stores the position after the copy.
     */
    private static void site$10(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 12; the position read that the new position is built from.
     */
    private static int site$11(ByteVector vector) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 13; the character count of the string that putUTF8 writes.
     */
    private static int site$12(String string) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(string);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 14; putUTF8's starting position.
     */
    private static int site$13(ByteVector vector) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 15; the array for putUTF8's capacity check.
     */
    private static byte[] site$14(ByteVector vector) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 16; the array for the prefix and ASCII bytes. It is held in a local, which stays valid
     * because nothing enlarges before the hand-off.
     */
    private static byte[] site$15(ByteVector vector) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 17; reads the character at index i in putUTF8's loop.
     */
    private static char site$16(String string, int index) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(string, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 18; stores the position before the hand-off so the next step sees the bytes already
     * written.
     */
    private static void site$17(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 19; the hand-off for the non-ASCII rest, whose result putUTF8 returns directly.
     */
    private static ByteVector site$18(ByteVector vector, String string, int index, int maxLength) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (ByteVector) ((CallSite) linked.get()).getTarget().invokeExact(vector, string, index, maxLength);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 20; stores the position when the whole string was ASCII.
     */
    private static void site$19(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 21; the character count in encodeUTF8.
     */
    private static int site$20(String string) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(string);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 22; the character reads for encodeUTF8's size count.
     */
    private static char site$21(String string, int index) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(string, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 23; the position from which the prefix offset is derived.
     */
    private static int site$22(ByteVector vector) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 24; the array that receives the prefix's high byte.
     */
    private static byte[] site$23(ByteVector vector) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 25; the array for the prefix's low byte, fetched separately.
     */
    private static byte[] site$24(ByteVector vector) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 26; the position for encodeUTF8's capacity check.
     */
    private static int site$25(ByteVector vector) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 27; the array length for that check.
     */
    private static byte[] site$26(ByteVector vector) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 28; the position the encoding loop starts from, read after enlarge.
     */
    private static int site$27(ByteVector vector) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 29; the character reads in the encoding loop.
     */
    private static char site$28(String string, int index) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (char) ((CallSite) linked.get()).getTarget().invokeExact(string, index);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 30; the array for single-byte characters.
     */
    private static byte[] site$29(ByteVector vector) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 31; the array for the first byte of a three-byte character.
     */
    private static byte[] site$30(ByteVector vector) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 32; the array for the second byte of a three-byte character.
     */
    private static byte[] site$31(ByteVector vector) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 33; the array for the third byte of a three-byte character.
     */
    private static byte[] site$32(ByteVector vector) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 34; the array for the first byte of a two-byte character.
     */
    private static byte[] site$33(ByteVector vector) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 35; the array for the second byte of a two-byte character.
     */
    private static byte[] site$34(ByteVector vector) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 36; stores encodeUTF8's final position.
     */
    private static void site$35(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 37; put11's position.
     */
    private static int site$36(ByteVector vector) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 38; the array for put11's capacity check.
     */
    private static byte[] site$37(ByteVector vector) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 39; the array put11 writes both bytes into.
     */
    private static byte[] site$38(ByteVector vector) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 40; stores put11's advanced position.
     */
    private static void site$39(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 41; stores the 64-byte array from the no-argument constructor.
     */
    private static void site$40(ByteVector vector, byte[] value) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 42; putLong's position.
     */
    private static int site$41(ByteVector vector) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 43; the array for putLong's check of eight more bytes.
     */
    private static byte[] site$42(ByteVector vector) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 44; the array putLong writes all eight bytes into.
     */
    private static byte[] site$43(ByteVector vector) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 45; stores putLong's position, advanced by eight.
     */
    private static void site$44(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 46; the current array whose length enlarge doubles.
     */
    private static byte[] site$45(ByteVector vector) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 47; the position that enlarge adds size to for the exact need.
     */
    private static int site$46(ByteVector vector) {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 48; performs enlarge's copy into the new array.
     */
    private static void site$47(Object src, int srcPos, Object dest, int destPos, int count) {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcPos, dest, destPos, count);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 49; the old array, which is the copy's source.
     */
    private static byte[] site$48(ByteVector vector) {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 50; the number of bytes to copy, which is the write position.
     */
    private static int site$49(ByteVector vector) {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage.keep(50, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(50, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 51; stores the new array, replacing the old one.
     */
    private static void site$50(ByteVector vector, byte[] value) {
        Linkage linked = Linkage.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage.keep(51, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(51, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 52; put12's position.
     */
    private static int site$51(ByteVector vector) {
        Linkage linked = Linkage.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage.keep(52, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(52, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 53; the array for put12's three-byte check.
     */
    private static byte[] site$52(ByteVector vector) {
        Linkage linked = Linkage.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage.keep(53, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(53, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 54; the array put12 writes into.
     */
    private static byte[] site$53(ByteVector vector) {
        Linkage linked = Linkage.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage.keep(54, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(54, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 55; stores put12's position.
     */
    private static void site$54(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage.keep(55, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(55, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 56; putShort's position.
     */
    private static int site$55(ByteVector vector) {
        Linkage linked = Linkage.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage.keep(56, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(56, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 57; the array for putShort's check.
     */
    private static byte[] site$56(ByteVector vector) {
        Linkage linked = Linkage.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage.keep(57, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(57, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 58; the array putShort writes into.
     */
    private static byte[] site$57(ByteVector vector) {
        Linkage linked = Linkage.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage.keep(58, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(58, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 59; stores putShort's position.
     */
    private static void site$58(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage.keep(59, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(59, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 60; putByte's position.
     */
    private static int site$59(ByteVector vector) {
        Linkage linked = Linkage.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage.keep(60, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(60, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 61; the array for putByte's check.
     */
    private static byte[] site$60(ByteVector vector) {
        Linkage linked = Linkage.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage.keep(61, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(61, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 62; the array putByte writes into.
     */
    private static byte[] site$61(ByteVector vector) {
        Linkage linked = Linkage.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage.keep(62, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(62, null, error);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(vector);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 63, the last of the 64 slots; stores putByte's position.
     */
    private static void site$62(ByteVector vector, int value) {
        Linkage linked = Linkage.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage.keep(63, Linkage.site(handle$0(), MethodHandles.lookup(), "", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(63, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Caches, per slot, either the linked call site or bootstrap handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * 64 slots: cell 0 for site$0, cell 1 for the bootstrap handle, and cell n + 1 for each
         * site$n from 1 to 62. A slot stays null until its first link attempt.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(64);
        /**
         * A CallSite or MethodHandle when linking worked, otherwise null.
         */
        final Object value;
        /**
         * Set only when linking failed.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty slot, so under a race the first result stored wins
            // and is never replaced. The slot is read back so every caller gets that winner, even
            // when it is not the caller's own.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A failed slot throws the same error object on every use.
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap handle with lookup, name and type, then checks that it produced a
         * CallSite whose target type equals the requested type, arguments[2]. That check is what
         * lets the site methods use invokeExact.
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
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Converts a reflective lookup exception into a LinkageError. A LinkageError cause is
         * returned as is; otherwise the error type follows the exception, with
         * IncompatibleClassChangeError for any exception not listed.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            // The new error's cause is the original exception's cause if it has one, else the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * Rethrows any throwable without wrapping; the cast to T is erased, so checked exceptions
         * escape too. It never returns, and the RuntimeException return type only lets callers
         * write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
