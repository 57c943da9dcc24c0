/*
 * Holds a named attribute whose content is a byte array, creates copies of it from a ClassReader's
 * buffer, turns it into a ByteVector, and links attributes into a list through next, which put,
 * getSize and getCount walk. Operations on this class's fields and on other classes go through
 * private static helpers; each one links a call site on first use via bootstrap and caches it, or
 * the link error, in one Linkage cell. The static initializer must run in its set order: constants
 * first, because every later step indexes it, then fileParts, which initStrings consumes and
 * clears, then strings, which initNames reorders into names for bootstrap to read.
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

/**
 * A non standard class, field, method or code attribute.
 *
 */
public class Attribute {

    /**
     * Integer table used in place of literals; index and value differ (constants[2] is 6,
     * constants[4] is 2, constants[16] is 16), so trace each use through initConstants.
     */
    private static int[] constants;
    /**
     * Sixteen slots (constants[16]) filled by initStrings; slot 0 is the separator bootstrap
     * splits descriptors on, and slots 1 to 15 are copied into names.
     */
    private static String[] strings;
    /**
     * Field types for getter and setter handles, indexed by the number bootstrap parses from a
     * descriptor: 0 String, 1 byte[], 2 int, 3 Attribute.
     */
    private static Class[] classes;
    /**
     * Pieces of this class's source file name, read as ciphertexts and keys by initStrings and
     * then set to null, so it is only usable during class initialization.
     */
    private static String[] fileParts;
    /**
     * Fifteen descriptors (constants[7]) indexed by the decimal call-site name bootstrap receives;
     * each entry is one of strings 1 to 15, in a different order.
     */
    private static String[] names;
    static {
        // Order matters: initConstants must come first, initFileParts must precede initStrings,
        // and initNames copies strings, so it must run last.
        initConstants();
        initFileParts();
        initStrings();
        initNames();
    }

    public final String type;
    byte[] value;
    /**
     * Next attribute in the list; a null link ends the walks in put, getSize and getCount, which
     * stop when their current node is null.
     */
    Attribute next;

    /**
     * Lets bootstrap separate method kinds (fourth-part length 2 or less) from field kinds.
     */
    private static boolean intLessOrEqual(int i, int j) {
        return i <= j;
    }

    /**
     * Returns true if this type of attribute is unknown. The default
     * implementation of this method always returns true.
     *
     * @return <tt>true</tt> if this type of attribute is unknown.
     */
    public boolean isUnknown() {
        // constants[0] is 1, so the base class always answers true, as the javadoc says;
        // subclasses may override.
        return constants[0] != 0;
    }

    /**
     * Returns true if this type of attribute is a code attribute.
     *
     * @return true if this type of attribute is a code attribute.
     */
    public boolean isCodeAttribute() {
        // constants[1] is 0, so the base class always answers false.
        return constants[1] != 0;
    }

    /**
     * Returns the labels corresponding to this attribute.
     *
     * @return the labels corresponding to this attribute, or <tt>null</tt> if
     *         this attribute is not a code attribute that contains labels.
     */
    protected Label[] getLabels() {
        // Base attributes carry no labels; subclasses that hold labels override this.
        return null;
    }

    protected Attribute(final String type) {
        // Only the type is set here; value and next stay null until read, a subclass or list
        // building assigns them.
        this.type = type;
    }

    /**
     * Reads a {@link #type type} attribute. This method must return a
     * <i>new</i> {@link Attribute} object, of type {@link #type type},
     * corresponding to the <tt>len</tt> bytes starting at the given offset, in
     * the given class reader.
     *
     * @param cr
     *            the class that contains the attribute to be read.
     * @param off
     *            index of the first byte of the attribute's content in {@link
     *            ClassReader#b cr.b}. The 6 attribute header bytes, containing
     *            the type and the length of the attribute, are not taken into
     *            account here.
     * @param len
     *            the length of the attribute's content.
     * @param buf
     *            buffer to be used to call {@link ClassReader#readUTF8
     *            readUTF8}, {@link ClassReader#readClass(int,char[]) readClass}
     *            or {@link ClassReader#readConst readConst}.
     * @param codeOff
     *            index of the first byte of code's attribute content in {@link
     *            ClassReader#b cr.b}, or -1 if the attribute to be read is not
     *            a code attribute. The 6 attribute header bytes, containing the
     *            type and the length of the attribute, are not taken into
     *            account here.
     * @param labels
     *            the labels of the method's code, or <tt>null</tt> if the
     *            attribute to be read is not a code attribute.
     * @return a <i>new</i> {@link Attribute} object corresponding to the given
     *         bytes.
     */
    protected Attribute read(final ClassReader cr, final int off,
            final int len, final char[] buf, final int codeOff,
            final Label[] labels) {
        // Builds a fresh base Attribute whose type is obtained from this one, gives it a new array
        // of len bytes, then copies len bytes from the reader's array, starting at off, into that
        // array at offset constants[1] = 0; for off = 100 and len = 4, reader bytes 100 to 103
        // become positions 0 to 3. buf, codeOff and labels are ignored here.
        Attribute attr = new Attribute(getAttributeType(this));
        setValue(attr, new byte[len]);
        arraycopy(getClassBytes(cr),
                off, getValueForCopy(attr), constants[1], len);
        return attr;
    }

    /**
     * Lets bootstrap pick the exact member kind once the range has been narrowed.
     */
    private static boolean intEquals(int i, int j) {
        return i == j;
    }

    /**
     * Returns the byte array form of this attribute.
     *
     * @param cw
     *            the class to which this attribute must be added. This
     *            parameter can be used to add to the constant pool of this
     *            class the items that corresponds to this attribute.
     * @param code
     *            the bytecode of the method corresponding to this code
     *            attribute, or <tt>null</tt> if this attribute is not a code
     *            attributes.
     * @param len
     *            the length of the bytecode of the method corresponding to this
     *            code attribute, or <tt>null</tt> if this attribute is not a
     *            code attribute.
     * @param maxStack
     *            the maximum stack size of the method corresponding to this
     *            code attribute, or -1 if this attribute is not a code
     *            attribute.
     * @param maxLocals
     *            the maximum number of local variables of the method
     *            corresponding to this code attribute, or -1 if this attribute
     *            is not a code attribute.
     * @return the byte array form of this attribute.
     */
    protected ByteVector write(final ClassWriter cw, final byte[] code, final int len,
            final int maxStack, final int maxLocals) {
        // Starts with an empty vector and passes this attribute's byte array, then that array's
        // length, to two helpers in that order; cw, code, len, maxStack and maxLocals are not used
        // by the base class.
        ByteVector v = new ByteVector();
        setData(v, getValue(this));
        setLength(v, getValueForLength(this).length);
        return v;
    }

    /**
     * Loop guard shared by the three list walks.
     */
    private static boolean isNotNull(final Object user) {
        return user != null;
    }

    final void put(final ClassWriter cw, final byte[] code, final int len,
            final int maxStack, final int maxLocals, final ByteVector out) {
        // Walks the list from this node; for each node it writes a two-byte name index, a
        // four-byte length and then the content bytes, matching the six header bytes that read's
        // javadoc describes.
        Attribute attr = this;
        while (isNotNull(attr)) {
            // Each node produces its own vector from the same code, length and limits, so
            // subclasses can compute content from the method being written.
            ByteVector b = writeAttribute(attr, cw, code,
                    len, maxStack, maxLocals);
            // The nested calls fix the order: the short holding the constant-pool index of the
            // name goes into out before the int holding the content length.
            putInt(putShort(out, newUtf8(cw, getName(attr))),
                    getLength(b));
            // Content is copied from offset constants[1] = 0 for the vector's data length, not the
            // array's capacity, so unused spare bytes are left out.
            putByteArray(out, getData(b), constants[1], getDataLength(b));
            attr = getNext(attr);
        }
    }

    /**
     * Must agree with put, since both build each node's vector with the same arguments.
     */
    final int getSize(final ClassWriter cw, final byte[] code, final int len,
            final int maxStack, final int maxLocals) {
        Attribute attr = this;
        // Starts at constants[1] = 0 and adds content size plus constants[2] = 6 header bytes per
        // node; two attributes with 4 and 10 content bytes give (4 + 6) + (10 + 6) = 26.
        int size = constants[1];
        while (isNotNull(attr)) {
            // Registers each name with the writer while sizing, so the name is present in the
            // constant pool before put asks for its index.
            addUtf8Name(cw, getTypeName(attr));
            size += getCapacity(computeAttribute(attr,
                    cw, code, len, maxStack, maxLocals)) + constants[2];
            attr = advance(attr);
        }
        return size;
    }

    /**
     * Returns the number attributes of the attribute list that begins with this
     * attribute.
     *
     * @return the number attributes of the attribute list that begins with this
     *         attribute.
     */
    final int getCount() {
        // Starts at constants[1] = 0 and adds constants[0] = 1 per node, so a list of three
        // attributes returns 3; because the walk starts at this, the result is at least 1.
        int count = constants[1];
        Attribute attr = this;
        while (isNotNull(attr)) {
            count += constants[0];
            attr = step(attr);
        }
        return count;
    }

    /**
     * Has to run before any other initializer step, since all of them index this table.
     */
    private static void initConstants() {
        constants = new int[17];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 6;
        constants[3] = 3;
        constants[4] = 2;
        constants[5] = 4;
        constants[6] = 5;
        constants[7] = 15;
        constants[8] = 14;
        constants[9] = 11;
        constants[10] = 12;
        constants[11] = 7;
        constants[12] = 8;
        constants[13] = 13;
        constants[14] = 9;
        constants[15] = 10;
        constants[16] = 16;
    }

    private static void initStrings() {
        // The table gets constants[16] = 16 slots; each is filled by one of three decoders, and
        // the DES and digest decoders catch their own failures and leave null in the slot.
        strings = new String[constants[16]];
        // The first five decodes use fileParts 0 to 9, so the file name must split into at least
        // ten pieces or the array access throws and class initialization fails.
        strings[constants[1]] = decryptWithDesKey(fileParts[constants[1]], fileParts[constants[0]]);
        // decryptXor catches nothing, so any exception it throws here escapes the static
        // initializer and the class fails to load.
        strings[constants[0]] = decryptXor(fileParts[constants[4]], fileParts[constants[3]]);
        strings[constants[4]] = decryptWithDesKey(fileParts[constants[5]], fileParts[constants[6]]);
        strings[constants[3]] = decryptXor(fileParts[constants[2]], fileParts[constants[11]]);
        strings[constants[5]] = decryptXor(fileParts[constants[12]], fileParts[constants[14]]);
        strings[constants[6]] = decryptWithDesKey("", "");
        strings[constants[2]] = decryptXor("", "");
        strings[constants[11]] = decryptXor("", "");
        strings[constants[12]] = decryptWithDesKey("", "");
        strings[constants[14]] = decryptXor("", "");
        strings[constants[15]] = decryptWithDigestKey("", "");
        strings[constants[9]] = decryptXor("", "");
        strings[constants[10]] = decryptWithDesKey("", "");
        strings[constants[13]] = decryptWithDigestKey("", "");
        strings[constants[8]] = decryptWithDigestKey("", "");
        strings[constants[7]] = decryptWithDesKey("", "");
        // Cleared once decoding ends; any later read of fileParts would throw a
        // NullPointerException.
        fileParts = null;
    }

    // The key material is taken from the characters of the source file name.
    private static void initFileParts() {
        // Stack element 0 is the frame of this method, so its file name is this class's source
        // file; if the class carries no source-file information getFileName returns null and the
        // next line throws.
        String fn = new Exception().getStackTrace()[constants[1]].getFileName();
        fileParts = fn.substring(fn.indexOf("") + constants[0], fn.lastIndexOf("")).split("");
    }

    private static void initNames() {
        // Copies strings 1 to 15 into names slots 0 to 14, each used exactly once; slot 0 of
        // strings is left out because bootstrap uses it as the separator.
        names = new String[constants[7]];
        names[constants[8]] = strings[constants[0]];
        names[constants[0]] = strings[constants[4]];
        names[constants[9]] = strings[constants[3]];
        names[constants[6]] = strings[constants[5]];
        names[constants[10]] = strings[constants[6]];
        names[constants[3]] = strings[constants[2]];
        names[constants[5]] = strings[constants[11]];
        names[constants[1]] = strings[constants[12]];
        names[constants[13]] = strings[constants[14]];
        names[constants[14]] = strings[constants[15]];
        names[constants[4]] = strings[constants[9]];
        names[constants[11]] = strings[constants[10]];
        names[constants[15]] = strings[constants[13]];
        names[constants[12]] = strings[constants[8]];
        names[constants[2]] = strings[constants[7]];
        // Four slots (constants[5]); the indices match the numbers bootstrap reads from field
        // descriptors.
        classes = new Class[constants[5]];
        classes[constants[0]] = byte[].class;
        classes[constants[4]] = int.class;
        classes[constants[3]] = Attribute.class;
        classes[constants[1]] = String.class;
    }

    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)
            throws IllegalAccessException, NoSuchMethodException {
        try {
            // The call-site name is a decimal index into names; the entry is split into owner
            // class name, member name, type part and a fourth part whose length alone selects the
            // member kind.
            String[] parts = names[Integer.parseInt(name)].split(strings[constants[1]]);
            Class<?> owner = Class.forName(parts[constants[1]]);
            String memberName = parts[constants[0]];
            MethodHandle handle = null;
            // the length of the fourth part encodes the kind of member
            int kind = parts[constants[3]].length();
            // Kinds 0 to 2 are methods, whose type part is a method descriptor resolved with this
            // class's loader; kind 2 means a virtual method, 0 or 1 a static one.
            if (intLessOrEqual(kind, constants[4])) {
                MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[4]],
                        Attribute.class.getClassLoader());
                if (intEquals(kind, constants[4])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
            } else {
                // For fields the type part is a number into classes, e.g. a descriptor with type
                // part 1 and a fourth part of length 3 yields an instance getter of type byte[].
                Class fieldType = classes[Integer.parseInt(parts[constants[4]])];
                if (intEquals(kind, constants[3])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                } else if (intEquals(kind, constants[5])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                } else if (intEquals(kind, constants[6])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A constant call site is used because the target never changes after linking; the
            // requested MethodType is not consulted here, and Linkage.site checks it afterwards.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 holds the handle to the bootstrap method itself, shared by every helper, so the
        // lookup happens at most once per successful store.
        Linkage prev = Linkage.cells.get(1);
        if (prev == null) {
            try {
                prev = Linkage.keep(1, MethodHandles.lookup()
                        .findStatic(Attribute.class, "", bootstrapSignature()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures become the matching LinkageError so the stored error has the
                // same type the JVM would throw for a failed link.
                prev = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                prev = Linkage.keep(1, null, e);
            }
        }
        // get rethrows a stored failure, so once linking has failed every later call fails the
        // same way.
        return (MethodHandle) prev.get();
    }

    private static MethodType bootstrapSignature() {
        // Lookup, String and MethodType returning CallSite is the parameter shape of an
        // invokedynamic bootstrap method.
        Class<?>[] vt = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, vt);
    }

    private static String decryptWithDesKey(String encryptedStr, String key) {
        try {
            // The digest of the UTF-8 key is cut to constants[12] = 8 bytes, the key length DES
            // requires.
            SecretKeySpec sks = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[4], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptWithDigestKey(String encryptedStr, String key) {
        try {
            // Unlike decryptWithDesKey, the whole digest is used as the key without truncation.
            SecretKeySpec sks = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], sks);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String encryptedStr, String key) {
        // The ciphertext is Base64-decoded and read as UTF-8 text, so the XOR works on chars, not
        // bytes.
        encryptedStr = new String(Base64.getDecoder().decode(encryptedStr.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int index = constants[1];
        for (char enc : encryptedStr.toCharArray()) {
            // The key repeats cyclically: with a three-char key the fifth char (index 4) is
            // combined with key char 4 % 3 = 1.
            builder.append((char) (enc ^ keyChars[index % keyChars.length]));
            index++;
        }
        return String.valueOf(builder);
    }

    private static void setData(ByteVector vector, byte[] data) {
        // Cell 0 caches this call site; a miss links it through bootstrap with the (ByteVector,
        // byte[]) void type and stores either the site or the link error.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendBytesSignature()), null);
            } catch (LinkageError e) {
                // Link errors are stored, not thrown here; the get call below then throws them now
                // and on every later call.
                linked = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the call's static types to match the checked target type exactly,
        // which is why arguments keep their declared types and results are cast.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, data);
        } catch (Throwable e) {
            // pass rethrows the original throwable unchanged, checked or not, instead of wrapping
            // it.
            throw Linkage.pass(e);
        }
    }

    private static MethodType appendBytesSignature() {
        Class<?>[] types = { ByteVector.class, byte[].class };
        return MethodType.methodType(void.class, types);
    }

    private static byte[] getValue(Attribute attr) {
        // Cell 2; linked with getValueSignature, a single Attribute argument returning byte[], and
        // used by write.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getValueSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(attr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType getValueSignature() {
        Class<?>[] types = { Attribute.class };
        return MethodType.methodType(byte[].class, types);
    }

    private static void setLength(ByteVector vector, int size) {
        // Cell 3; takes a vector and an int, returning nothing, and receives the array length in
        // write.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendIntSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(vector, size);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType appendIntSignature() {
        Class<?>[] types = { ByteVector.class, int.class };
        return MethodType.methodType(void.class, types);
    }

    private static byte[] getValueForLength(Attribute attr) {
        // Cell 4 uses the same signature as cell 2 but is linked separately, so it caches its own
        // site and its own failure.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getValueSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(attr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static ByteVector writeAttribute(Attribute prop, ClassWriter cw, byte[] code, int i, int j, int k) {
        // Cell 5 produces the per-node vector in put; its signature is shared with cell 18, used
        // by getSize.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }
        try {
            return (ByteVector) ((CallSite) linked.get()).getTarget().invokeExact(prop, cw, code, i, j, k);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType putSignature() {
        Class<?>[] types = { Attribute.class, ClassWriter.class,
                byte[].class, int.class, int.class, int.class };
        return MethodType.methodType(ByteVector.class, types);
    }

    private static ByteVector putInt(ByteVector byv, int i) {
        // Cell 6; in put it writes the content length after the name index has gone in.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putValueSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        try {
            return (ByteVector) ((CallSite) linked.get()).getTarget().invokeExact(byv, i);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType putValueSignature() {
        Class<?>[] types = { ByteVector.class, int.class };
        return MethodType.methodType(ByteVector.class, types);
    }

    private static ByteVector putShort(ByteVector byv, int i) {
        // Cell 7 shares putValueSignature with cell 6; in put it receives the name's constant-pool
        // index first.
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putValueSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(7, null, e);
            }
        }
        try {
            return (ByteVector) ((CallSite) linked.get()).getTarget().invokeExact(byv, i);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static int newUtf8(ClassWriter cw, String s) {
        // Cell 8 maps a name to an int index through the writer; its signature is shared with cell
        // 15.
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(8, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cw, s);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType indexSignature() {
        Class<?>[] types = { ClassWriter.class, String.class };
        return MethodType.methodType(int.class, types);
    }

    private static String getName(Attribute attr) {
        // Cell 9 supplies the name written by put; cells 16 and 21 have the same signature but
        // link independently.
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(9, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(attr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType getTypeSignature() {
        Class<?>[] types = { Attribute.class };
        return MethodType.methodType(String.class, types);
    }

    private static int getLength(ByteVector byv) {
        // Cell 10 gives the length written into the header in put.
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(10, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(byv);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType sizeSignature() {
        Class<?>[] types = { ByteVector.class };
        return MethodType.methodType(int.class, types);
    }

    private static ByteVector putByteArray(ByteVector byv, byte[] bs, int i, int j) {
        // Cell 11 copies a range of a byte array into the vector; put passes offset 0 and the data
        // length.
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putArraySignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(11, null, e);
            }
        }
        try {
            return (ByteVector) ((CallSite) linked.get()).getTarget().invokeExact(byv, bs, i, j);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType putArraySignature() {
        Class<?>[] types = { ByteVector.class, byte[].class, int.class, int.class };
        return MethodType.methodType(ByteVector.class, types);
    }

    private static byte[] getData(ByteVector byv) {
        // Cell 12 supplies the array whose bytes put copies into out.
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", dataSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(12, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(byv);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType dataSignature() {
        Class<?>[] types = { ByteVector.class };
        return MethodType.methodType(byte[].class, types);
    }

    private static int getDataLength(ByteVector byv) {
        // Cell 13 bounds that copy; it shares sizeSignature with cells 10 and 17.
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(13, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(byv);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static Attribute getNext(final Attribute attr) {
        // Cell 14 moves put to the following node; a null result ends its loop.
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(14, null, e);
            }
        }
        try {
            return (Attribute) ((CallSite) linked.get()).getTarget().invokeExact(attr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType nextSignature() {
        Class<?>[] types = { Attribute.class };
        return MethodType.methodType(Attribute.class, types);
    }

    private static int addUtf8Name(final ClassWriter cw, final String nameChars) {
        // Cell 15 registers a name with the writer during getSize; its int result is ignored
        // there.
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", indexSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(15, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(cw, nameChars);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static String getTypeName(Attribute attr) {
        // Cell 16 supplies the name getSize registers.
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(16, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(attr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static int getCapacity(ByteVector v) {
        // Cell 17 gives the byte count getSize adds per node before the six header bytes.
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", sizeSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(17, null, e);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(v);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static ByteVector computeAttribute(Attribute prop, ClassWriter cw, byte[] code, int i, int j, int k) {
        // Cell 18 builds the vector getSize measures; it has the same signature as cell 5 but a
        // separate cache.
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", putSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(18, null, e);
            }
        }
        try {
            return (ByteVector) ((CallSite) linked.get()).getTarget().invokeExact(prop, cw, code, i, j, k);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static Attribute advance(Attribute attr) {
        // Cell 19 is the step used by getSize, kept apart from the steps used by put and getCount.
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(19, null, e);
            }
        }
        try {
            return (Attribute) ((CallSite) linked.get()).getTarget().invokeExact(attr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static Attribute step(Attribute attr) {
        // Cell 20 is the step used by getCount.
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(20, null, e);
            }
        }
        try {
            return (Attribute) ((CallSite) linked.get()).getTarget().invokeExact(attr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static String getAttributeType(Attribute attr) {
        // Cell 21 gives the type read copies into the new attribute.
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getTypeSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(21, null, e);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(attr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static void setValue(Attribute attr, byte[] value) {
        // Cell 22 stores an array into an attribute; read calls it before the copy, so the copy
        // target is already in place.
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setValueSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(22, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(attr, value);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType setValueSignature() {
        Class<?>[] types = { Attribute.class, byte[].class };
        return MethodType.methodType(void.class, types);
    }

    private static void arraycopy(Object src, int srcOff, Object dest,
            int destOff, int len) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arraycopySignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(23, null, e);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(src, srcOff, dest, destOff, len);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType arraycopySignature() {
        Class<?>[] types = { Object.class, int.class, Object.class, int.class, int.class };
        return MethodType.methodType(void.class, types);
    }

    private static byte[] getClassBytes(ClassReader byr) {
        // Cell 24 gives the reader's array that read copies from.
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", readBytesSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(24, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(byr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType readBytesSignature() {
        Class<?>[] types = { ClassReader.class };
        return MethodType.methodType(byte[].class, types);
    }

    private static byte[] getValueForCopy(Attribute attr) {
        // Cell 25 gives the destination array in read, linked apart from cells 2 and 4 though all
        // three share one signature.
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getValueSignature()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(25, null, e);
            }
        }
        try {
            return (byte[]) ((CallSite) linked.get()).getTarget().invokeExact(attr);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    /**
     * One cached link result per call site: exactly one of value or error is meaningful; cells
     * holds 26 slots, cell 1 for the bootstrap handle and cells 0 and 2 to 25 for the helpers.
     */
    private static final class Linkage {

        final Object value;
        final LinkageError error;
        static final AtomicReferenceArray<Linkage> cells;
        static {
            cells = new AtomicReferenceArray<Linkage>(26);
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int p, Object value, LinkageError error) {
            // compareAndSet only writes into an empty slot, so when threads race the first stored
            // result wins and every caller gets that same instance, whether success or failure.
            cells.compareAndSet(p, null, new Linkage(value, error));
            return cells.get(p);
        }

        Object get() {
            // A stored failure is thrown again on each read, so a call site that failed to link
            // never retries.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are lookup, name and MethodType, so a[2] is the type the call site must
         * have.
         */
        static Object site(MethodHandle m, Object... a) {
            try {
                Object s = m.invokeWithArguments(a);
                // bootstrap returns null on most failures; this check turns that into a
                // ClassCastException, which the catch below wraps.
                if (!(s instanceof CallSite))
                    throw new ClassCastException();
                // Checking the exact target type here lets the later invokeExact calls rely on a
                // matching type.
                if (!((CallSite) s).getTarget().type().equals(a[2]))
                    throw new WrongMethodTypeException();
                return s;
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object constant(MethodHandle m, Object... a) {
            try {
                // Requires a bootstrap handle with at least two parameters, the first a Lookup,
                // before calling it.
                if (m.type().parameterCount() < 2 || m.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                // The result passes through an identity handle of the class in a[2], which casts
                // or converts it to that type.
                return MethodHandles.identity((Class) a[2]).invoke(m.invokeWithArguments(a));
            } catch (Error e) {
                throw e;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException e) {
            // A LinkageError already present as the cause is returned as is instead of being
            // wrapped again.
            if (e.getCause() instanceof LinkageError)
                return (LinkageError) e.getCause();
            // IncompatibleClassChangeError is the fallback; the checks below replace it for
            // illegal access, missing methods and missing fields.
            LinkageError f = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException)
                f = new IllegalAccessError(e.getMessage());
            if (e instanceof NoSuchMethodException)
                f = new NoSuchMethodError(e.getMessage());
            if (e instanceof NoSuchFieldException)
                f = new NoSuchFieldError(e.getMessage());
            // The cause is the original cause when there is one, otherwise the reflective
            // exception itself, so the stack trace still shows where the lookup failed.
            f.initCause(e.getCause() == null ? e : e.getCause());
            return f;
        }

        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // The cast to T is erased and unchecked, so checked throwables are rethrown without
            // wrapping; the declared return type lets callers write throw pass(e), though this
            // method never returns normally.
            throw (T) e;
        }

    }

}
