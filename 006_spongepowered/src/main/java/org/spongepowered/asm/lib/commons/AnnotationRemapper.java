/*
 * Forwards annotation visits to a wrapped visitor, passing enum and nested-annotation descriptors
 * and plain values through a Remapper first, and wrapping nested annotation and array visitors in
 * new remappers so their contents are remapped too. Every forwarded call goes through a private
 * static helper that links a call site lazily on first use, stores it (or the linkage error) in
 * one slot of Linkage.cells, and then invokes its target exactly. The static initializer must run
 * its four steps in order, because each later array is filled from entries of the earlier ones.
 */
package org.spongepowered.asm.lib.commons;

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

import org.spongepowered.asm.lib.AnnotationVisitor;

public class AnnotationRemapper extends AnnotationVisitor {
    /**
     * Remapper that every value and descriptor in this annotation passes through; nested remappers
     * reuse it through the helper getters.
     */
    protected final Remapper remapper;
    /**
     * Pieces split from the source file name; read only while the decoded strings are built, then
     * set to null.
     */
    private static String[] encodedParts;
    /**
     * Member references that bootstrap resolves, selected by the index passed to it; built by
     * initNames from decodedStrings.
     */
    private static String[] indyNames;
    /**
     * Field types that bootstrap selects by the numeric index in a reference; slot 0 is Remapper
     * and slot 1 is AnnotationVisitor.
     */
    private static Class[] classes;
    /**
     * Strings decoded once during class initialization; entry 0 is the separator bootstrap splits
     * references on, and the other entries become indyNames.
     */
    private static String[] decodedStrings;
    /**
     * Small integer constants used as array sizes, indices and cipher modes; for example ints[1]
     * is 0 because (3 << 1) & (6 ^ -1) is 6 & ~6.
     */
    private static int[] ints;

    static {
        // initInts must come first, since every later step indexes with ints; initDecodedStrings
        // reads encodedParts and then clears it, so it must follow initEncodedParts, and initNames
        // reads decodedStrings, so it comes last.
        initInts();
        initEncodedParts();
        initDecodedStrings();
        initNames();
    }

    /**
     * Subclasses pick the api level; the remapper is kept for this visitor and for every nested
     * remapper made from it.
     */
    protected AnnotationRemapper(final int api, final AnnotationVisitor av, final Remapper remapper) {
        super(api, av);
        this.remapper = remapper;
    }

    /**
     * Passes ints[0] as the api level; it evaluates to 5 << 16, from (195 ^ 198) shifted left by 1
     * << 4.
     */
    public AnnotationRemapper(final AnnotationVisitor av, final Remapper remapper) {
        this(ints[0], av, remapper);
    }

    @Override
    public void visit(final String name, final Object value) {
        // The remapper is fetched and the value mapped before the delegate call, so the wrapped
        // visitor only ever sees the mapped value.
        delegateVisit(getDelegateForValue(this), name, mapValue(getRemapperForValue(this), value));
    }

    @Override
    public void visitEnum(final String name, final String desc, final String value) {
        // Only the enum type descriptor is remapped; the constant name in value is forwarded as
        // given.
        delegateVisitEnum(getDelegateForEnum(this), name, mapEnumDescriptor(getRemapperForEnum(this), desc), value);
    }

    @Override
    public AnnotationVisitor visitAnnotation(final String name, final String desc) {
        // The descriptor is mapped before the nested visit starts, and the delegate decides
        // whether a nested visitor exists at all.
        final AnnotationVisitor v = delegateVisitAnnotation(getDelegateForAnnotation(this), name, mapAnnotationDescriptor(getRemapperForAnnotation(this), desc));
        AnnotationRemapper annotationRemapper;
        // A null delegate means the nested annotation is not wanted, so null is returned and
        // nothing under it gets visited.
        if (isNull(v)) {
            annotationRemapper = null;
            "".length();
            if (((0x91 ^ 0x9D) & ~(0x86 ^ 0xBA)) << " ".length() << " ".length() >= "   ".length()) {
                return null;
            }
        }
        else if (isSame(v, getDelegateForAnnotationCheck(this))) {
            annotationRemapper = this;
            "".length();
            if ("   ".length() < 0) {
                return null;
            }
        }
        else {
            // Any other visitor gets its own wrapper, sharing this remapper, so values inside the
            // nested annotation are remapped as well.
            annotationRemapper = new AnnotationRemapper(v, getRemapperForNested(this));
        }
        return annotationRemapper;
    }

    @Override
    public AnnotationVisitor visitArray(final String name) {
        // Array elements arrive through the returned visitor, so they are remapped only when that
        // visitor is wrapped.
        final AnnotationVisitor v = delegateVisitArray(getDelegateForArray(this), name);
        AnnotationRemapper annotationRemapper;
        // As with nested annotations, a null delegate result ends the array visit with null.
        if (isNull(v)) {
            annotationRemapper = null;
            "".length();
            if (((0x9b ^ 0x9c) << " ".length() & ~((0x34 ^ 0x33) << " ".length())) >= " ".length()) {
                return null;
            }
        }
        else if (isSame(v, getDelegateForArrayCheck(this))) {
            annotationRemapper = this;
            "".length();
            if (" ".length() << " ".length() == 0) {
                return null;
            }
        }
        else {
            // Other array visitors are wrapped with the remapper fetched for arrays, so each
            // element goes through visit or visitEnum of the new wrapper.
            annotationRemapper = new AnnotationRemapper(v, getRemapperForArray(this));
        }
        return annotationRemapper;
    }

    /**
     * Call type (visitor, name, desc) -> visitor; delegateVisitAnnotation links with it, and
     * Linkage.site rejects a target of any other type.
     */
    private static MethodType visitAnnotationType() {
        return MethodType.methodType(AnnotationVisitor.class, (Class<?>[])new Class[] { AnnotationVisitor.class, String.class, String.class });
    }

    private static void initNames() {
        // Eight reference slots (ints[7] is 8); each is filled from a distinct decodedStrings
        // entry, so bootstrap index k reads indyNames[k].
        AnnotationRemapper.indyNames = new String[AnnotationRemapper.ints[7]];
        AnnotationRemapper.indyNames[AnnotationRemapper.ints[8]] = AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[2]];
        AnnotationRemapper.indyNames[AnnotationRemapper.ints[6]] = AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[4]];
        AnnotationRemapper.indyNames[AnnotationRemapper.ints[5]] = AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[3]];
        AnnotationRemapper.indyNames[AnnotationRemapper.ints[9]] = AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[5]];
        AnnotationRemapper.indyNames[AnnotationRemapper.ints[4]] = AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[6]];
        AnnotationRemapper.indyNames[AnnotationRemapper.ints[3]] = AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[8]];
        AnnotationRemapper.indyNames[AnnotationRemapper.ints[2]] = AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[9]];
        AnnotationRemapper.indyNames[AnnotationRemapper.ints[1]] = AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[7]];
        // Two field types (ints[4] is 2): index 0 is Remapper and index 1 is AnnotationVisitor,
        // matching the numbers a field reference carries.
        AnnotationRemapper.classes = new Class[AnnotationRemapper.ints[4]];
        AnnotationRemapper.classes[AnnotationRemapper.ints[1]] = Remapper.class;
        AnnotationRemapper.classes[AnnotationRemapper.ints[2]] = AnnotationVisitor.class;
    }

    /**
     * Compares by reference, not by equals, so visitAnnotation and visitArray reuse this remapper
     * only when the delegate returns that very object.
     */
    private static boolean isSame(final Object first, final Object second) {
        return first == second;
    }

    private static boolean lessThan(final int left, final int right) {
        return left < right;
    }

    private static void initInts() {
        // Eleven constants; traced values are ints[2]=1, ints[3]=3, ints[4]=2, ints[5]=4,
        // ints[6]=5 (0x38 ^ 0x3D), ints[7]=8, ints[8]=6, ints[9]=7 and ints[10]=9 ((3 << 2) ^ 5).
        AnnotationRemapper.ints = new int[11];
        AnnotationRemapper.ints[0] = (155 + 20 - 169 + 189 ^ (0x70 ^ 0x13) << " ".length()) << (" ".length() << (" ".length() << (" ".length() << " ".length())));
        AnnotationRemapper.ints[1] = ("   ".length() << " ".length() & ("   ".length() << " ".length() ^ -" ".length()));
        AnnotationRemapper.ints[2] = " ".length();
        AnnotationRemapper.ints[3] = "   ".length();
        AnnotationRemapper.ints[4] = " ".length() << " ".length();
        AnnotationRemapper.ints[5] = " ".length() << (" ".length() << " ".length());
        AnnotationRemapper.ints[6] = (0x38 ^ 0x3D);
        AnnotationRemapper.ints[7] = " ".length() << "   ".length();
        AnnotationRemapper.ints[8] = "   ".length() << " ".length();
        AnnotationRemapper.ints[9] = (0x52 ^ 0x55);
        AnnotationRemapper.ints[10] = ("   ".length() << (" ".length() << " ".length()) ^ (0x25 ^ 0x20));
    }

    private static void initEncodedParts() {
        // getStackTrace()[0] (ints[1] is 0) is the frame of this method, where the exception was
        // built, so the name comes from the source file recorded for this class.
        final String fileName = new Exception().getStackTrace()[AnnotationRemapper.ints[1]].getFileName();
        final String startMarker = "";
        final int offset = AnnotationRemapper.ints[2];
        final String endMarker = "";
        // Cuts the file name between the start and end markers, skipping offset characters after
        // the start, and splits the rest into the parts initDecodedStrings reads.
        AnnotationRemapper.encodedParts = fileName.substring(fileName.indexOf(startMarker) + offset, fileName.lastIndexOf(endMarker)).split("");
    }

    private static boolean lessOrEqual(final int left, final int right) {
        return left <= right;
    }

    /**
     * Call type (Remapper, String) -> String, shared by the enum and annotation descriptor
     * mappings.
     */
    private static MethodType mapStringType() {
        return MethodType.methodType(String.class, (Class<?>[])new Class[] { Remapper.class, String.class });
    }

    private static boolean intEquals(final int left, final int right) {
        return left == right;
    }

    /**
     * Linkage slot 7 is used only here; the first caller links it, and later callers reuse the
     * stored call site or rethrow the stored error.
     */
    private static String mapEnumDescriptor(final Remapper remapper, final String desc) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                // bootstrapHandle may itself throw a stored linkage error, which this catch turns
                // into the stored result for slot 7 as well.
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mapStringType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            // invokeExact needs the exact static types (Remapper, String) -> String, which is why
            // the arguments are passed as declared and the result is cast to String.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(remapper, desc);
        }
        catch (Throwable thrown) {
            // Rethrows whatever the target threw, checked or not, without wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Same lazy linking as mapEnumDescriptor, in slot 8, with type (AnnotationRemapper) ->
     * Remapper.
     */
    private static Remapper getRemapperForEnum(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (Remapper) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Void call in slot 5 forwarding name, mapped descriptor and value to the given visitor.
     */
    private static void delegateVisitEnum(final AnnotationVisitor annotationVisitor, final String name, final String desc, final String value) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitEnumType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(annotationVisitor, name, desc, value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Base64-decodes the input as UTF-8 text, then XORs each character with the key, cycling the
     * key; with a 3-character key the fifth character (index 4) uses key character 4 % 3 = 1.
     */
    private static String decodeXor(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = AnnotationRemapper.ints[1];
        final char[] decodedChars = decoded.toCharArray();
        final int length = decodedChars.length;
        int index = AnnotationRemapper.ints[1];
        while (lessThan(index, length)) {
            // The key index grows with every character and is reduced modulo the key length, so
            // the key repeats as often as needed; an empty key would make the modulo throw
            // ArithmeticException.
            sb.append((char)(decodedChars[index] ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (" ".length() < 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Void call in slot 15; its target receives the visitor, the name and the already mapped
     * value.
     */
    private static void delegateVisit(final AnnotationVisitor annotationVisitor, final String name, final Object value) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(annotationVisitor, name, value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 16 supplies the visitor that visit forwards to.
     */
    private static AnnotationVisitor getDelegateForValue(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getDelegateType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 14 supplies the remapper handed to a new nested annotation remapper.
     */
    private static Remapper getRemapperForNested(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (Remapper) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 13 supplies the visitor that visitAnnotation compares by identity against the
     * delegate's result.
     */
    private static AnnotationVisitor getDelegateForAnnotationCheck(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getDelegateType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static boolean isNull(final Object value) {
        return value == null;
    }

    /**
     * Hashes the key, keeps the first eight bytes (ints[7]) as a DES key and decrypts the
     * Base64-decoded text in mode 2 (ints[4]), which is Cipher.DECRYPT_MODE.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), AnnotationRemapper.ints[7]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(AnnotationRemapper.ints[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Slot 17 maps a single annotation value through the remapper; visit forwards the result
     * unchanged.
     */
    private static Object mapValue(final Remapper remapper, final Object value) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mapValueType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(remapper, value);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Resolves an encoded member reference (owner, name, kind, descriptor or field type index) into a constant call site.
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String index, final MethodType methodType) throws NoSuchMethodException, IllegalAccessException {
        try {
            // The index argument selects a reference in indyNames; decodedStrings[0] is the
            // separator, so split[0] is the owner class name, split[1] the member name, split[2]
            // the descriptor or field-type index, and split[3] a marker whose length gives the
            // kind.
            final String[] split = AnnotationRemapper.indyNames[Integer.parseInt(index)].split(AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[1]]);
            final Class<?> owner = Class.forName(split[AnnotationRemapper.ints[1]]);
            final String memberName = split[AnnotationRemapper.ints[2]];
            MethodHandle methodHandle = null;
            // Only the length of the marker counts: kinds 0 to 2 name methods, and 3 and above
            // name fields.
            final int kind = split[AnnotationRemapper.ints[3]].length();
            if (lessOrEqual(kind, AnnotationRemapper.ints[4])) {
                // The method descriptor is resolved with this class's loader, so the types it
                // names must be visible to that loader.
                final MethodType descriptorType = MethodType.fromMethodDescriptorString(split[AnnotationRemapper.ints[4]], AnnotationRemapper.class.getClassLoader());
                // Kind 2 is an instance method, so its handle takes the receiver as first
                // argument; kinds 0 and 1 are static.
                if (intEquals(kind, AnnotationRemapper.ints[4])) {
                    methodHandle = lookup.findVirtual(owner, memberName, descriptorType);
                    "".length();
                    if (-"  ".length() >= 0) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStatic(owner, memberName, descriptorType);
                }
                "".length();
                if (("   ".length() << (0x84 ^ 0x99 ^ "   ".length() << "   ".length()) & ("   ".length() << (0x15 ^ 0x6e ^ (0xb0 ^ 0x8f) << " ".length()) ^ -" ".length())) != 0x0) {
                    return null;
                }
            }
            else {
                // For fields the descriptor slot holds a number; for example "1" selects
                // classes[1], AnnotationVisitor.
                final Class fieldType = AnnotationRemapper.classes[Integer.parseInt(split[AnnotationRemapper.ints[4]])];
                // Kind 3 reads an instance field, kind 4 a static field and kind 5 writes an
                // instance field; any larger kind writes a static field.
                if (intEquals(kind, AnnotationRemapper.ints[3])) {
                    methodHandle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() == 0) {
                        return null;
                    }
                }
                else if (intEquals(kind, AnnotationRemapper.ints[5])) {
                    methodHandle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if ("   ".length() < 0) {
                        return null;
                    }
                }
                else if (intEquals(kind, AnnotationRemapper.ints[6])) {
                    methodHandle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if ("   ".length() == 0) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // The call site is constant, so the target never changes after linking, which lets the
            // cached Linkage reuse it for every later call.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Slot 1 stores the handle of the static method of this class with the shape of bootstrapType;
     * every other helper links through this one handle.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AnnotationRemapper.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // Reflective lookup failures are turned into the matching LinkageError before they
                // are stored, so Linkage.get can rethrow them unchecked.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Uses the whole digest of the key as the secret key and decrypts in mode 2 (ints[4]),
     * DECRYPT_MODE; algorithm and digest names are passed as given.
     */
    private static String decryptHashed(final String encoded, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(AnnotationRemapper.ints[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Shape (Lookup, String, MethodType) -> CallSite that the lookup in bootstrapHandle requires
     * of the method it finds.
     */
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, (Class<?>[])new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class });
    }

    private static void initDecodedStrings() {
        // Nine entries (ints[10] is 9); index 0 holds the separator used by bootstrap, and indices
        // 1 to 8 feed initNames.
        AnnotationRemapper.decodedStrings = new String[AnnotationRemapper.ints[10]];
        // The first three entries each decrypt one part with the next part as its key: parts 0/1,
        // parts 2/3 and parts 4/5.
        AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[1]] = decryptHashed(AnnotationRemapper.encodedParts[AnnotationRemapper.ints[1]], AnnotationRemapper.encodedParts[AnnotationRemapper.ints[2]]);
        AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[2]] = decryptHashed(AnnotationRemapper.encodedParts[AnnotationRemapper.ints[4]], AnnotationRemapper.encodedParts[AnnotationRemapper.ints[3]]);
        AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[4]] = decryptDes(AnnotationRemapper.encodedParts[AnnotationRemapper.ints[5]], AnnotationRemapper.encodedParts[AnnotationRemapper.ints[6]]);
        AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[3]] = decryptHashed("", "");
        AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[5]] = decodeXor("", "");
        AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[6]] = decryptDes("", "");
        AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[8]] = decryptDes("", "");
        AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[9]] = decodeXor("", "");
        AnnotationRemapper.decodedStrings[AnnotationRemapper.ints[7]] = decryptHashed("", "");
        // Cleared once decoding is done, so this method cannot run twice; a second call would fail
        // reading a null array.
        AnnotationRemapper.encodedParts = null;
    }

    /**
     * Slot 12 supplies the remapper used to map a nested annotation's descriptor.
     */
    private static Remapper getRemapperForAnnotation(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (Remapper) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 10 supplies the visitor that receives visitAnnotation calls.
     */
    private static AnnotationVisitor getDelegateForAnnotation(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getDelegateType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 6 supplies the visitor that receives visitEnum calls.
     */
    private static AnnotationVisitor getDelegateForEnum(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getDelegateType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 18 supplies the remapper used by visit for plain values.
     */
    private static Remapper getRemapperForValue(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (Remapper) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shape (AnnotationRemapper) -> Remapper, used by the five remapper getters; each still has
     * its own slot and call site.
     */
    private static MethodType getRemapperType() {
        return MethodType.methodType(Remapper.class, (Class<?>[])new Class[] { AnnotationRemapper.class });
    }

    /**
     * Shape (visitor, name) -> visitor used to link delegateVisitArray.
     */
    private static MethodType visitArrayType() {
        return MethodType.methodType(AnnotationVisitor.class, (Class<?>[])new Class[] { AnnotationVisitor.class, String.class });
    }

    /**
     * Slot 11 maps the nested annotation descriptor before the delegate sees it.
     */
    private static String mapAnnotationDescriptor(final Remapper remapper, final String desc) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mapStringType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(remapper, desc);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 3 supplies the visitor that visitArray compares by identity against the delegate's
     * result.
     */
    private static AnnotationVisitor getDelegateForArrayCheck(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getDelegateType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 4 supplies the remapper given to a new array wrapper.
     */
    private static Remapper getRemapperForArray(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (Remapper) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Void shape (visitor, name, desc, value) for forwarding enum values.
     */
    private static MethodType visitEnumType() {
        return MethodType.methodType(Void.TYPE, (Class<?>[])new Class[] { AnnotationVisitor.class, String.class, String.class, String.class });
    }

    /**
     * Void shape (visitor, name, value) for forwarding plain values.
     */
    private static MethodType visitType() {
        return MethodType.methodType(Void.TYPE, (Class<?>[])new Class[] { AnnotationVisitor.class, String.class, Object.class });
    }

    /**
     * Slot 2 supplies the visitor on which visitArray is forwarded.
     */
    private static AnnotationVisitor getDelegateForArray(final AnnotationRemapper annotationRemapper) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getDelegateType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(annotationRemapper);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 9; its result decides, in visitAnnotation, between null, reuse of this remapper, or a
     * new wrapper.
     */
    private static AnnotationVisitor delegateVisitAnnotation(final AnnotationVisitor annotationVisitor, final String name, final String desc) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitAnnotationType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(annotationVisitor, name, desc);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 0; its result is handled in visitArray the same way as nested annotations.
     */
    private static AnnotationVisitor delegateVisitArray(final AnnotationVisitor annotationVisitor, final String name) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitArrayType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(annotationVisitor, name);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shape (Remapper, Object) -> Object used by mapValue.
     */
    private static MethodType mapValueType() {
        return MethodType.methodType(Object.class, (Class<?>[])new Class[] { Remapper.class, Object.class });
    }

    /**
     * Shape (AnnotationRemapper) -> AnnotationVisitor, shared by the six delegate getters.
     */
    private static MethodType getDelegateType() {
        return MethodType.methodType(AnnotationVisitor.class, (Class<?>[])new Class[] { AnnotationRemapper.class });
    }

    // Caches linked call sites and handles, or the linkage error raised while linking them.
    private static final class Linkage
    {
        /**
         * The linked call site or method handle; meaningful only when error is null.
         */
        final Object value;
        /**
         * A stored linkage failure; when set, every get rethrows this same error object.
         */
        final LinkageError error;
        /**
         * One slot per linked call; the 19 slots 0 to 18 are each used by exactly one helper, slot
         * 1 holding the bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells;
        
        /**
         * Rethrows a stored error instead of returning, so a failed link fails again on every use
         * rather than being retried.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet writes only into an empty slot, and the slot is then read back, so threads
         * racing on first use all end up with the first stored result.
         */
        static Linkage keep(final int cell, final Object value, final LinkageError linkageError) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, linkageError));
            return Linkage.cells.get(cell);
        }
        
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // arguments are (lookup, name, type); the bootstrap method receives them in that
                // order.
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (made instanceof CallSite) {
                    // arguments[2] is the expected call type; a target of any other type is
                    // rejected before the site is used with invokeExact.
                    if (!((CallSite)made).getTarget().type().equals(arguments[1 + 1])) {
                        throw new WrongMethodTypeException();
                    }
                    return made;
                }
                else {
                    throw new ClassCastException();
                }
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < " ".length() << " ".length() || bootstrap.type().parameterType("".length()) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[" ".length() << " ".length()]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        /**
         * Returns the cause directly when it is already a LinkageError; otherwise builds one whose
         * kind follows the exception type.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for access,
            // missing-method and missing-field failures.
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
            Throwable initCause;
            // The new error's cause is the original cause when there is one, otherwise the
            // reflective exception itself.
            if (ex.getCause() == null) {
                initCause = ex;
            }
            else {
                initCause = ex.getCause();
            }
            linkageError.initCause(initCause);
            return linkageError;
        }
        
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T) thrown;
        }
        
        static {
            // Sized for the slots 0 to 18 used by the helpers; every slot starts null, meaning not
            // yet linked.
            cells = new AtomicReferenceArray<Linkage>(19);
        }
    }
}
