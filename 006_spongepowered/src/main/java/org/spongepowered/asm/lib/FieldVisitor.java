/*
 * Provides a field visitor that forwards each visit call to an optional delegate visitor of the
 * same type, rejecting construction unless the api value matches one of two accepted constants.
 * Every read or write of the delegate and api fields, and every forwarded call, goes through a
 * cached call site that is built lazily by the bootstrap method from a table of member
 * descriptors. That table is assembled once in the static initializer: integer constants first,
 * then text pieces taken from the source file name recorded in a stack trace, then symbols
 * decrypted from those pieces and from inline ciphertext, and finally the descriptors picked from
 * the symbols. A link failure is stored per call site and rethrown on every later use of that
 * site.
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
 * Subclasses override the visit methods; the base versions only forward to the delegate when one
 * is set, so a visitor built with a null delegate ignores every event.
 */
public abstract class FieldVisitor {
    /**
     * Parameter or field types used by field-access handles, indexed by the number that follows
     * the member name in a descriptor; only two slots are filled.
     */
    private static Class[] typeClasses;
    /**
     * The delegate that receives forwarded calls; it is set and read only through call-site
     * handles, never by direct field access in this class.
     */
    protected FieldVisitor fv;
    /**
     * Small integer table filled first in the static initializer; almost every index, array size,
     * cipher mode and comparison in this class reads from it, so it must exist before any other
     * initializer runs.
     */
    private static int[] constants;
    /**
     * Pieces split from the source file name; they exist only between the parts and symbols
     * initializers and are then dropped.
     */
    private static String[] parts;
    /**
     * Member descriptors indexed by call-site name, each holding owner class, member name, a
     * method descriptor or type-class index, and a kind string separated by a delimiter symbol.
     */
    private static String[] descriptors;
    protected final int api;
    /**
     * Decrypted strings; one slot holds the delimiter used to split descriptors, the others are
     * copied into descriptors.
     */
    private static String[] symbols;

    static {
        // The order is required: the parts, symbols and descriptors initializers all index
        // constants, symbols reads parts and then clears them, and descriptors reads symbols.
        FieldVisitor.initConstants();
        FieldVisitor.initParts();
        FieldVisitor.initSymbols();
        FieldVisitor.initDescriptors();
    }

    /**
     * Copies symbols into descriptor slots in a fixed permutation and fills typeClasses with the
     * two types that field handles need, this class for the delegate and int for the api value.
     */
    private static void initDescriptors() {
        FieldVisitor.descriptors = new String[FieldVisitor.constants[8]];
        FieldVisitor.descriptors[FieldVisitor.constants[4]] = FieldVisitor.symbols[FieldVisitor.constants[3]];
        FieldVisitor.descriptors[FieldVisitor.constants[2]] = FieldVisitor.symbols[FieldVisitor.constants[5]];
        FieldVisitor.descriptors[FieldVisitor.constants[9]] = FieldVisitor.symbols[FieldVisitor.constants[4]];
        FieldVisitor.descriptors[FieldVisitor.constants[5]] = FieldVisitor.symbols[FieldVisitor.constants[6]];
        FieldVisitor.descriptors[FieldVisitor.constants[6]] = FieldVisitor.symbols[FieldVisitor.constants[7]];
        FieldVisitor.descriptors[FieldVisitor.constants[7]] = FieldVisitor.symbols[FieldVisitor.constants[9]];
        FieldVisitor.descriptors[FieldVisitor.constants[3]] = FieldVisitor.symbols[FieldVisitor.constants[8]];
        FieldVisitor.typeClasses = new Class[FieldVisitor.constants[5]];
        FieldVisitor.typeClasses[FieldVisitor.constants[3]] = FieldVisitor.class;
        FieldVisitor.typeClasses[FieldVisitor.constants[2]] = Integer.TYPE;
    }

    /**
     * Builds a visitor with no delegate, so every forwarded visit becomes a no-op.
     */
    public FieldVisitor(int n) {
        this(n, null);
    }

    /**
     * Fetches the delegate through one call site for the null test and again through a separate
     * call site for the call, so each access path links and caches on its own.
     */
    public void visitAttribute(Attribute attribute) {
        if (FieldVisitor.isNotNull(FieldVisitor.delegateForAttribute(this))) {
            FieldVisitor.visitAttributeOnDelegate(FieldVisitor.delegateForAttributeCall(this), attribute);
        }
    }

    /**
     * Integer comparison helpers like this one keep every numeric test in the class a plain method
     * call.
     */
    private static boolean equal(int n, int n2) {
        return n == n2;
    }

    /**
     * The api value must equal constants[0] or constants[1]; any other value fails before the
     * delegate is stored, so no half-built instance gets a delegate.
     */
    public FieldVisitor(int n, FieldVisitor fieldVisitor) {
        if (FieldVisitor.notEqual(n, FieldVisitor.constants[0]) && FieldVisitor.notEqual(n, FieldVisitor.constants[1])) {
            throw new IllegalArgumentException();
        }
        this.api = n;
        // Stores the delegate through call site "0", a setter handle, rather than assigning the
        // field directly.
        FieldVisitor.setDelegate(this, fieldVisitor);
    }

    /**
     * Fills symbols from cipher text: five entries from pairs of file-name pieces (ciphertext then
     * key) and three from inline literals with inline keys; a null result from a failed decrypt is
     * stored as is.
     */
    private static void initSymbols() {
        FieldVisitor.symbols = new String[FieldVisitor.constants[10]];
        FieldVisitor.symbols[FieldVisitor.constants[2]] = FieldVisitor.decryptBlowfish(FieldVisitor.parts[FieldVisitor.constants[2]], FieldVisitor.parts[FieldVisitor.constants[3]]);
        FieldVisitor.symbols[FieldVisitor.constants[3]] = FieldVisitor.xorDecode(FieldVisitor.parts[FieldVisitor.constants[5]], FieldVisitor.parts[FieldVisitor.constants[4]]);
        FieldVisitor.symbols[FieldVisitor.constants[5]] = FieldVisitor.decryptDes(FieldVisitor.parts[FieldVisitor.constants[6]], FieldVisitor.parts[FieldVisitor.constants[7]]);
        FieldVisitor.symbols[FieldVisitor.constants[4]] = FieldVisitor.decryptDes(FieldVisitor.parts[FieldVisitor.constants[9]], FieldVisitor.parts[FieldVisitor.constants[8]]);
        FieldVisitor.symbols[FieldVisitor.constants[6]] = FieldVisitor.decryptBlowfish(FieldVisitor.parts[FieldVisitor.constants[10]], FieldVisitor.parts[FieldVisitor.constants[11]]);
        FieldVisitor.symbols[FieldVisitor.constants[7]] = FieldVisitor.decryptDes("fmiOyIrCxP14fTPFVd2Zqf3QLXqEGZGszRVb1oTy++XeztM4DhfeLA03YYOzCxWDvXzRRkOueuz+a+wn+Sr61buAuhmtQHIQgjOvciBf0NpUWqbqIcjFEVE2GdtAVoLEsZEAshy+jAELA4mA7sqQljG3rZgByKjHu4C6Ga1AchCCM69yIF/Q2lRapuohyMURvXzRRkOueuycphawDi+qgR8mtF22ZmV7", "zKyQJ");
        FieldVisitor.symbols[FieldVisitor.constants[9]] = FieldVisitor.decryptBlowfish("8IKVlUOs4RkccSZYsU0Z3G/NYWc1xmAlbxL0Fxwb4FrmetL4abrLUki1fDfGyKZAlQGV50uwSr4uXWsAuPDHPxxxJlixTRncNESZ9nGEpMmGnxTGdOrVBv2HVF4OYiaRp2+JFiAQ1OY=", "qLzhn");
        FieldVisitor.symbols[FieldVisitor.constants[8]] = FieldVisitor.decryptDes("yqqUlXDJyGfLTIYtznqJhgci3gWCvhEs9zCiQnr/qE9jwRCJwut3V2/8i0G28Iat", "IubaF");
        // The pieces are no longer needed once every symbol is built, so the array is released;
        // calling this initializer again would fail on the null array.
        FieldVisitor.parts = null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    /**
     * Returns the delegate's annotation visitor, or null when no delegate is set, telling the
     * caller to skip the annotation.
     */
    public AnnotationVisitor visitAnnotation(String string, boolean bl) {
        if (FieldVisitor.isNotNull(FieldVisitor.delegateForAnnotation(this))) {
            return FieldVisitor.visitAnnotationOnDelegate(FieldVisitor.delegateForAnnotationCall(this), string, bl);
        }
        return null;
    }

    /**
     * Type annotations require an api value of at least constants[1]; lower values throw before
     * the delegate is consulted, even when no delegate is set.
     */
    public AnnotationVisitor visitTypeAnnotation(int n, TypePath typePath, String string, boolean bl) {
        if (FieldVisitor.less(FieldVisitor.getApi(this), FieldVisitor.constants[1])) {
            throw new RuntimeException();
        }
        if (FieldVisitor.isNotNull(FieldVisitor.delegateForTypeAnnotation(this))) {
            return FieldVisitor.visitTypeAnnotationOnDelegate(FieldVisitor.delegateForTypeAnnotationCall(this), n, typePath, string, bl);
        }
        return null;
    }

    /**
     * Base64-decodes the text and decrypts it with DES using a key made from the first
     * constants[10] bytes of the MD5 digest of the key string, since DES takes a shorter key than
     * the 16-byte digest; the init mode comes from constants[5], the Cipher decrypt mode.
     */
    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), FieldVisitor.constants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(FieldVisitor.constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // The encoded parts are carried in the source file name recorded in the stack trace.
    private static void initParts() {
        // Takes the stack frame at index constants[2] of a fresh exception and reads its recorded
        // source file name; if that frame has no file name, the substring calls below throw and
        // class initialization fails.
        String string = new Exception().getStackTrace()[FieldVisitor.constants[2]].getFileName();
        // Keeps the text after the first marker character and before the last other marker, then
        // splits it on a third marker; each resulting piece feeds the symbols initializer.
        FieldVisitor.parts = string.substring(string.indexOf("\u00e4") + FieldVisitor.constants[3], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Base64-decodes the input to UTF-8 text and XORs each character with the key character at the
     * running counter modulo the key length, so with a three-character key, counts 3, 4 and 5
     * reuse key positions 0, 1 and 2.
     */
    private static String xorDecode(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n = FieldVisitor.constants[2];
        // An empty input yields an empty result; an empty key with non-empty input fails with a
        // division by zero in the modulo.
        for (char c : string.toCharArray()) {
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            "".length();
            ++n;
            "".length();
            if (-"  ".length() > 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean notEqual(int n, int n2) {
        return n != n2;
    }

    /**
     * Signals the end of the field to the delegate when one is set; without a delegate nothing
     * happens.
     */
    public void visitEnd() {
        if (FieldVisitor.isNotNull(FieldVisitor.delegateForEnd(this))) {
            FieldVisitor.visitEndOnDelegate(FieldVisitor.delegateForEndCall(this));
        }
    }

    // Builds a constant call site from the decoded member descriptor selected by the call site name.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String string, MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
        try {
            int n;
            String string2 = FieldVisitor.descriptors[Integer.parseInt(string)];
            // Splits the descriptor on the delimiter symbol: the first piece names the owner
            // class, the next the member, one piece carries a method descriptor or a type-class
            // index, and the length of another piece selects the lookup kind.
            String[] stringArray = string2.split(FieldVisitor.symbols[FieldVisitor.constants[2]]);
            // Loads the owner class by name through Class.forName, which uses the class loader of
            // this class.
            Class<?> clazz = Class.forName(stringArray[FieldVisitor.constants[2]]);
            String string3 = stringArray[FieldVisitor.constants[3]];
            MethodHandle methodHandle = null;
            int n2 = stringArray[FieldVisitor.constants[4]].length();
            // Kind strings no longer than constants[5] select a method lookup: length equal to
            // constants[5] means a virtual method, shorter means a static method.
            if (FieldVisitor.lessOrEqual(n2, FieldVisitor.constants[5])) {
                // The method type is parsed from the descriptor piece against this class's loader
                // so the owner's parameter types resolve consistently.
                MethodType methodType2 = MethodType.fromMethodDescriptorString(stringArray[FieldVisitor.constants[5]], FieldVisitor.class.getClassLoader());
                if (FieldVisitor.equal(n2, FieldVisitor.constants[5])) {
                    methodHandle = lookup.findVirtual(clazz, string3, methodType2);
                    "".length();
                    if ("  ".length() > "  ".length()) {
                        return null;
                    }
                } else {
                    methodHandle = lookup.findStatic(clazz, string3, methodType2);
                }
                "".length();
                if (" ".length() << " ".length() == -" ".length()) return null;
            } else {
                // Longer kind strings select a field lookup; the numeric piece picks the field's
                // type from typeClasses, and the length then picks instance getter, static getter,
                // instance setter, or static setter as the fallback.
                n = Integer.parseInt(stringArray[FieldVisitor.constants[5]]);
                Class class_ = FieldVisitor.typeClasses[n];
                if (FieldVisitor.equal(n2, FieldVisitor.constants[4])) {
                    methodHandle = lookup.findGetter(clazz, string3, class_);
                    "".length();
                    if ("   ".length() < "  ".length()) return null;
                } else if (FieldVisitor.equal(n2, FieldVisitor.constants[6])) {
                    methodHandle = lookup.findStaticGetter(clazz, string3, class_);
                    "".length();
                    if (" ".length() << " ".length() << " ".length() < " ".length() << " ".length()) return null;
                } else if (FieldVisitor.equal(n2, FieldVisitor.constants[7])) {
                    methodHandle = lookup.findSetter(clazz, string3, class_);
                    "".length();
                    if (" ".length() << "   ".length() < " ".length() << "   ".length()) return null;
                } else {
                    methodHandle = lookup.findStaticSetter(clazz, string3, class_);
                }
            }
            // The handle is fixed for the life of the call site, so linking happens once per cell
            // and later calls go straight to the resolved member.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * The values are built from string lengths, shifts and XORs; they must be computed before
     * anything else, as the index table every other initializer reads.
     */
    private static void initConstants() {
        FieldVisitor.constants = new int[12];
        FieldVisitor.constants[0] = " ".length() << ((" ".length() << " ".length() ^ (0x25 ^ 0x2E)) << " ".length());
        FieldVisitor.constants[1] = ((0x7B ^ 0x66) << " ".length() ^ (0x5A ^ 0x65)) << (" ".length() << (" ".length() << (" ".length() << " ".length())));
        FieldVisitor.constants[2] = (0xDD ^ 0x82) & ~(8 ^ 0x57);
        FieldVisitor.constants[3] = " ".length();
        FieldVisitor.constants[4] = "   ".length();
        FieldVisitor.constants[5] = " ".length() << " ".length();
        FieldVisitor.constants[6] = " ".length() << (" ".length() << " ".length());
        FieldVisitor.constants[7] = (0xB6 ^ 0x91) << " ".length() ^ (4 ^ 0x4F);
        FieldVisitor.constants[8] = 0x37 ^ 0x30;
        FieldVisitor.constants[9] = "   ".length() << " ".length();
        FieldVisitor.constants[10] = " ".length() << "   ".length();
        FieldVisitor.constants[11] = 63 + 46 - 94 + 120 ^ (0x75 ^ 0x32) << " ".length();
    }

    /**
     * Same scheme as the DES helper but with Blowfish and the full 16-byte MD5 digest of the key
     * string as the key, decrypting in the mode taken from constants[5].
     */
    private static String decryptBlowfish(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(FieldVisitor.constants[5], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean less(int n, int n2) {
        return n < n2;
    }

    /**
     * Each accessor of this shape reads its own cell; on first use it links call site "1", the
     * delegate getter, and stores either the call site or the link error.
     */
    private static FieldVisitor delegateForAttribute(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(0);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(0, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "1", FieldVisitor.delegateGetterType()), null);
            }
            catch (LinkageError linkageError) {
                // A link error is cached in the cell, so every later call rethrows the same error
                // instead of retrying the link.
                linkage$ = Linkage$.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call types to match the handle exactly, which holds because
            // the site helper has already checked the target type against delegateGetterType.
            return (FieldVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            // Any throwable from the target, checked or not, is rethrown unchanged without
            // wrapping.
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Resolves and caches in cell 1 a handle to the private bootstrap method; every call-site cell
     * depends on this one, so a failure here is stored and rethrown by each accessor.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage$ linkage$ = Linkage$.cells.get(1);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(1, MethodHandles.lookup().findStatic(FieldVisitor.class, "bootstrap", FieldVisitor.bootstrapType()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective lookup failures are turned into linkage errors so they can be stored
                // in a cell like any other link failure.
                linkage$ = Linkage$.keep(1, null, Linkage$.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linkage$.get();
    }

    /**
     * Matches the bootstrap signature: lookup, name and type in, call site out; a mismatch makes
     * the lookup above fail.
     */
    private static MethodType bootstrapType() {
        Class<?>[] classArray = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, classArray);
    }

    private static MethodType delegateGetterType() {
        Class<?>[] classArray = new Class[]{FieldVisitor.class};
        return MethodType.methodType(FieldVisitor.class, classArray);
    }

    /**
     * Links call site "5" in cell 2 and forwards the attribute to the given visitor; the handle
     * type is checked against attributeType.
     */
    private static void visitAttributeOnDelegate(FieldVisitor fieldVisitor, Attribute attribute) {
        Linkage$ linkage$ = Linkage$.cells.get(2);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(2, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "5", FieldVisitor.attributeType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(2, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor, attribute);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType attributeType() {
        Class<?>[] classArray = new Class[]{FieldVisitor.class, Attribute.class};
        return MethodType.methodType(Void.TYPE, classArray);
    }

    /**
     * Second delegate read used by visitAttribute for the actual call, kept in cell 3 apart from
     * the null-check read in cell 0.
     */
    private static FieldVisitor delegateForAttributeCall(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(3);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(3, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "1", FieldVisitor.delegateGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(3, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Links call site "0" in cell 4 with a two-visitor void type, the shape of a field setter
     * taking the receiver and the new delegate.
     */
    private static void setDelegate(FieldVisitor fieldVisitor, FieldVisitor fieldVisitor2) {
        Linkage$ linkage$ = Linkage$.cells.get(4);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(4, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "0", FieldVisitor.setDelegateType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(4, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor, fieldVisitor2);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType setDelegateType() {
        Class<?>[] classArray = new Class[]{FieldVisitor.class, FieldVisitor.class};
        return MethodType.methodType(Void.TYPE, classArray);
    }

    /**
     * Delegate read for the null check in visitAnnotation, cached in cell 5.
     */
    private static FieldVisitor delegateForAnnotation(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(5);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(5, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "1", FieldVisitor.delegateGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(5, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Links call site "2" in cell 6 and forwards the descriptor and visibility flag, returning
     * whatever annotation visitor the delegate gives back.
     */
    private static AnnotationVisitor visitAnnotationOnDelegate(FieldVisitor fieldVisitor, String string, boolean bl) {
        Linkage$ linkage$ = Linkage$.cells.get(6);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(6, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "2", FieldVisitor.annotationType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(6, null, linkageError);
            }
        }
        try {
            return (AnnotationVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor, string, bl);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType annotationType() {
        Class<?>[] classArray = new Class[]{FieldVisitor.class, String.class, Boolean.TYPE};
        return MethodType.methodType(AnnotationVisitor.class, classArray);
    }

    /**
     * Delegate read for the forwarded call in visitAnnotation, cached in cell 7.
     */
    private static FieldVisitor delegateForAnnotationCall(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(7);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(7, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "1", FieldVisitor.delegateGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(7, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Reads the api value through call site "3", an int getter cached in cell 8, for the version
     * check in visitTypeAnnotation.
     */
    private static int getApi(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(8);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(8, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "3", FieldVisitor.apiType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(8, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType apiType() {
        Class<?>[] classArray = new Class[]{FieldVisitor.class};
        return MethodType.methodType(Integer.TYPE, classArray);
    }

    /**
     * Delegate read for the null check in visitTypeAnnotation, cached in cell 9.
     */
    private static FieldVisitor delegateForTypeAnnotation(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(9);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(9, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "1", FieldVisitor.delegateGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(9, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Links call site "4" in cell 10 and forwards the type reference, type path, descriptor and
     * visibility flag unchanged.
     */
    private static AnnotationVisitor visitTypeAnnotationOnDelegate(FieldVisitor fieldVisitor, int n, TypePath typePath, String string, boolean bl) {
        Linkage$ linkage$ = Linkage$.cells.get(10);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(10, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "4", FieldVisitor.typeAnnotationType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(10, null, linkageError);
            }
        }
        try {
            return (AnnotationVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor, n, typePath, string, bl);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType typeAnnotationType() {
        Class<?>[] classArray = new Class[]{FieldVisitor.class, Integer.TYPE, TypePath.class, String.class, Boolean.TYPE};
        return MethodType.methodType(AnnotationVisitor.class, classArray);
    }

    /**
     * Delegate read for the forwarded call in visitTypeAnnotation, cached in cell 11.
     */
    private static FieldVisitor delegateForTypeAnnotationCall(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(11);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(11, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "1", FieldVisitor.delegateGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(11, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Delegate read for the null check in visitEnd, cached in cell 12.
     */
    private static FieldVisitor delegateForEnd(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(12);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(12, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "1", FieldVisitor.delegateGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(12, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Links call site "6" in cell 13 and forwards the end signal to the given visitor.
     */
    private static void visitEndOnDelegate(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(13);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(13, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "6", FieldVisitor.endType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(13, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    private static MethodType endType() {
        Class<?>[] classArray = new Class[]{FieldVisitor.class};
        return MethodType.methodType(Void.TYPE, classArray);
    }

    /**
     * Delegate read for the forwarded call in visitEnd, cached in cell 14, the last of the fifteen
     * cells.
     */
    private static FieldVisitor delegateForEndCall(FieldVisitor fieldVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(14);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(14, Linkage$.site(FieldVisitor.bootstrapHandle(), MethodHandles.lookup(), "1", FieldVisitor.delegateGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage$ = Linkage$.keep(14, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite)linkage$.get()).getTarget().invokeExact(fieldVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Holds either a linked value or the error from linking it; exactly one of the two is expected
     * to be non-null for a stored cell.
     */
    private static final class Linkage$ {
        /**
         * One slot per accessor, indexed 0 to 14; a null slot means that accessor has not linked
         * yet.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(15);
        final Object value;
        final LinkageError error;

        Linkage$(Object o, LinkageError linkageError) {
            this.value = o;
            this.error = linkageError;
        }

        /**
         * compareAndSet lets only the first of racing threads install its result; the re-read
         * returns the winner's cell, so every thread uses the same call site or error.
         */
        static Linkage$ keep(int n, Object object, LinkageError linkageError) {
            Linkage$.cells.compareAndSet(n, null, new Linkage$(object, linkageError));
            return Linkage$.cells.get(n);
        }

        /**
         * Rethrows the stored link error on each call, so a failed link never yields a value.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap handle with lookup, name and type, then insists on a call site whose
         * target type equals the requested type, the third argument; a null from bootstrap fails
         * the instanceof test.
         */
        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                Object made = methodHandle.invokeWithArguments(objectArray);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)made).getTarget().type().equals(objectArray[2])) throw new WrongMethodTypeException();
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                if (methodHandle.type().parameterCount() >= 2) {
                    if (methodHandle.type().parameterType(0) == MethodHandles.Lookup.class) return MethodHandles.identity((Class)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
                }
                throw new BootstrapMethodError();
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * A cause that is already a linkage error is returned as is; otherwise the exception type
         * picks the error, with later checks overriding the IncompatibleClassChangeError default,
         * for example NoSuchMethodException becomes NoSuchMethodError.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The error's cause is the exception's own cause when present, else the exception
            // itself.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        // Rethrows any throwable unchecked.
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
