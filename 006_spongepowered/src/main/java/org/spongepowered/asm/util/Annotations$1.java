/*
 * Adapts an AnnotationNode to a String as a Guava Function, finding the method that produces the
 * result at run time instead of calling it directly. The static block first fills small int
 * constants, then reads an encoded string table from this class's recorded source-file name,
 * decrypts three entries, and builds a table of call entries from them. Each apply method goes
 * through a call site that bootstrap builds by parsing one entry into owner, member name, kind and
 * type, then looking up the matching MethodHandle. The nested Linkage class keeps each resolved
 * site, handle or linkage error in one of three atomic slots, so each lookup runs at most once.
 * Initialization order matters because each step reads arrays filled by the step before.
 */
package org.spongepowered.asm.util;

import com.google.common.base.Function;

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

import org.spongepowered.asm.lib.tree.AnnotationNode;

final class Annotations$1 implements Function {
    /**
     * Parts split from the source-file name; set to null once decrypted, so it is only readable
     * during static initialization.
     */
    private static String[] encodedParts;
    /**
     * Traced values are [0]=0, [1]=1, [2]=3, [3]=2, [4]=4, [5]=5 and [6]=8. Every other array
     * index goes through this table, so it must be filled first.
     */
    private static int[] constants;
    /**
     * Field types that field entries select by number; only slot 0 exists.
     */
    private static Class[] classes;
    /**
     * Three decrypted entries: [0] is the separator bootstrap splits entries on, and [1] and [2]
     * become the call entries.
     */
    private static String[] decodedStrings;
    /**
     * Call entries, indexed by the numeric string ("0" or "1") that a call site passes to
     * bootstrap.
     */
    private static String[] names;

    static {
        // Constants, then parts, then decrypted strings, then entries: each step reads the arrays
        // filled by the one before.
        Annotations$1.initIntConstants();
        Annotations$1.loadEncodedParts();
        Annotations$1.initDecodedStrings();
        Annotations$1.initNames();
    }

    /**
     * Function entry point; an argument that is not an AnnotationNode fails the cast with
     * ClassCastException.
     */
    public Object apply(Object object) {
        return Annotations$1.applySite(this, (AnnotationNode)object);
    }

    private static boolean intEquals(int n, int n2) {
        return n == n2;
    }

    private static void initIntConstants() {
        Annotations$1.constants = new int[7];
        // Traces to 0: the left side is 0x1f ^ (5 << 1) = 0x15, the right side is (0x41 ^ 0x54) ^
        // -1 = ~0x15, and 0x15 & ~0x15 = 0.
        Annotations$1.constants[0] = (0x7b ^ 0x64 ^ (0x69 ^ 0x6c) << " ".length())
                & (0xdf ^ 0x9e ^ (0x68 ^ 0x7d) << (" ".length() << " ".length()) ^ -" ".length());
        Annotations$1.constants[1] = " ".length();
        Annotations$1.constants[2] = "   ".length();
        Annotations$1.constants[3] = " ".length() << " ".length();
        Annotations$1.constants[4] = " ".length() << (" ".length() << " ".length());
        Annotations$1.constants[5] = 0xb0 ^ 0xb5;
        Annotations$1.constants[6] = " ".length() << "   ".length();
    }

    private static void initDecodedStrings() {
        Annotations$1.decodedStrings = new String[Annotations$1.constants[2]];
        // Parts are taken in pairs, cipher text then key: parts 0 and 1 use Blowfish, 2 and 3 use
        // DES, and 4 and 5 use repeating-key XOR.
        Annotations$1.decodedStrings[Annotations$1.constants[0]] = decrypt(Annotations$1.encodedParts[Annotations$1.constants[0]], Annotations$1.encodedParts[Annotations$1.constants[1]]);
        Annotations$1.decodedStrings[Annotations$1.constants[1]] = decryptTo(Annotations$1.encodedParts[Annotations$1.constants[3]], Annotations$1.encodedParts[Annotations$1.constants[2]]);
        Annotations$1.decodedStrings[Annotations$1.constants[3]] = decryptXor(Annotations$1.encodedParts[Annotations$1.constants[4]], Annotations$1.encodedParts[Annotations$1.constants[5]]);
        Annotations$1.encodedParts = null;
    }

    /**
     * Overload taking the node directly, linked through entry "0" with no receiver.
     */
    public String apply(AnnotationNode annotationNode) {
        return Annotations$1.name(annotationNode);
    }

    // The encoded string table is carried in the source file name recorded in the stack trace
    private static void loadEncodedParts() {
        // Frame 0 is this method's own frame, so the file name is the one recorded for this class.
        // If none was recorded, getFileName returns null and the next line throws, failing class
        // initialization.
        String string = new Exception().getStackTrace()[Annotations$1.constants[0]].getFileName();
        // Takes the text after the first "ä" up to the last "ü" and splits it on "ö".
        // initDecodedStrings reads indices 0 to 5, so at least six parts are needed.
        Annotations$1.encodedParts = string.substring(string.indexOf("\u00e4") + Annotations$1.constants[1], string.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static void initNames() {
        Annotations$1.names = new String[Annotations$1.constants[3]];
        Annotations$1.names[Annotations$1.constants[0]] = Annotations$1.decodedStrings[Annotations$1.constants[1]];
        Annotations$1.names[Annotations$1.constants[1]] = Annotations$1.decodedStrings[Annotations$1.constants[3]];
        Annotations$1.classes = new Class[Annotations$1.constants[1]];
        // A field entry whose type index is not 0 throws ArrayIndexOutOfBoundsException, which
        // bootstrap catches, returning null.
        Annotations$1.classes[Annotations$1.constants[0]] = String.class;
    }

    private static String decryptTo(String string, String string2) {
        try {
            // DES keys are 8 bytes, so only the first 8 (constants[6]) of the 16-byte MD5 digest
            // are kept.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), Annotations$1.constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(Annotations$1.constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            // Returns null on any failure; initDecodedStrings stores that null, and bootstrap
            // later fails on it.
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean intLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean intLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    // Resolves a call site from an encoded "owner, name, kind, descriptor/type" entry
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String string, MethodType methodType) throws NoSuchMethodException, IllegalAccessException {
        try {
            // Each entry splits into owner class name, member name, a kind field whose length
            // picks the lookup, and either a method descriptor or a field-type index.
            String[] stringArray = Annotations$1.names[Integer.parseInt(string)].split(Annotations$1.decodedStrings[Annotations$1.constants[0]]);
            Class clazz = Class.forName(stringArray[Annotations$1.constants[0]]);
            String string2 = stringArray[Annotations$1.constants[1]];
            MethodHandle methodHandle = null;
            // Kind length 2 means a virtual method, shorter means a static method, 3 a getter, 4 a
            // static getter, 5 a setter, and any other length a static setter.
            int n = stringArray[Annotations$1.constants[2]].length();
            if (Annotations$1.intLessOrEqual(n, Annotations$1.constants[3])) {
                // The descriptor is resolved with this class's loader, so every type it names must
                // be visible there.
                MethodType methodType2 = MethodType.fromMethodDescriptorString(stringArray[Annotations$1.constants[3]], Annotations$1.class.getClassLoader());
                if (Annotations$1.intEquals(n, Annotations$1.constants[3])) {
                    // A virtual handle takes the receiver as its first parameter. That is how
                    // applySite's type (Annotations$1, AnnotationNode)String carries self.
                    methodHandle = lookup.findVirtual(clazz, string2, methodType2);
                    "".length();
                    if (" ".length() << " ".length() <= -" ".length()) {
                        return null;
                    }
                } else {
                    methodHandle = lookup.findStatic(clazz, string2, methodType2);
                }
                "".length();
                if (-" ".length() == " ".length() << (" ".length() << " ".length())) {
                    return null;
                }
            } else {
                // For field kinds, the fourth field is a number indexing classes.
                Class clazz2 = Annotations$1.classes[Integer.parseInt(stringArray[Annotations$1.constants[3]])];
                if (Annotations$1.intEquals(n, Annotations$1.constants[2])) {
                    methodHandle = lookup.findGetter(clazz, string2, clazz2);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                } else if (Annotations$1.intEquals(n, Annotations$1.constants[4])) {
                    methodHandle = lookup.findStaticGetter(clazz, string2, clazz2);
                    "".length();
                    if ("   ".length() <= -" ".length()) {
                        return null;
                    }
                } else if (Annotations$1.intEquals(n, Annotations$1.constants[5])) {
                    methodHandle = lookup.findSetter(clazz, string2, clazz2);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) == ("YPU".length() ^ 79 & (" #".length() ^ 97))) {
                        return null;
                    }
                } else {
                    methodHandle = lookup.findStaticSetter(clazz, string2, clazz2);
                }
            }
            // ConstantCallSite fixes the target; Linkage caches the site, so bootstrap runs once
            // per slot.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // A null return fails Linkage.site's CallSite check, which surfaces as
            // BootstrapMethodError.
            return null;
        }
    }

    private static String decrypt(String string, String string2) {
        try {
            // Blowfish accepts the full 16-byte MD5 digest as its key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(Annotations$1.constants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        // n tracks the key position and n3 the text position; both advance together each pass.
        int n = Annotations$1.constants[0];
        char[] cArray2 = string.toCharArray();
        int n2 = cArray2.length;
        int n3 = Annotations$1.constants[0];
        while (Annotations$1.intLessThan(n3, n2)) {
            char c = cArray2[n3];
            // For example, with key "ab" the fourth character (n = 3) is XORed with key[3 % 2],
            // which is 'b'.
            stringBuilder.append((char)(c ^ cArray[n % cArray.length]));
            "".length();
            ++n;
            ++n3;
            "".length();
            if (("   ".length() << (" ".length() << (" ".length() << " ".length())) & ~("   ".length() << (" ".length() << (" ".length() << " ".length())))) != 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    private static String applySite(Annotations$1 self, AnnotationNode annotationNode) {
        // Slot 0 holds apply's call site. A cached failure is rethrown by get on every later call
        // rather than retried.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Passes lookup, entry "1" and the expected type as the three bootstrap arguments.
                // The lookup is made inside this class, so it carries this class's access.
                linkage = Linkage.keep(0, Linkage.site(Annotations$1.bootstrapHandle(), MethodHandles.lookup(), "1", Annotations$1.applyType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the exact static types, so the String cast and the (Annotations$1,
            // AnnotationNode) arguments must match applyType.
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(self, annotationNode);
        }
        catch (Throwable throwable) {
            // pass rethrows the target's throwable unchanged, checked ones included.
            throw Linkage.pass(throwable);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the handle to bootstrap, shared by both call sites.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(Annotations$1.class, "bootstrap", Annotations$1.bootstrapType()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // Reflective failures become LinkageErrors so they can be cached and rethrown like
                // the others.
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] classArray = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, classArray);
    }

    private static MethodType applyType() {
        Class<?>[] classArray = new Class[]{Annotations$1.class, AnnotationNode.class};
        return MethodType.methodType(String.class, classArray);
    }

    private static String name(AnnotationNode annotationNode) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // Entry "0" has no receiver, so its target takes only the node.
                linkage = Linkage.keep(2, Linkage.site(Annotations$1.bootstrapHandle(), MethodHandles.lookup(), "0", Annotations$1.nameType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(annotationNode);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType nameType() {
        Class<?>[] classArray = new Class[]{AnnotationNode.class};
        return MethodType.methodType(String.class, classArray);
    }

    // Caches each resolved call site or linkage failure in its own slot
    private static final class Linkage {
        /**
         * Slot 0 is apply's site, slot 1 the bootstrap handle, and slot 2 name's site.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(3);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first record stored. A thread that loses the race reads
            // back the winner's record, so every caller shares one result.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // The failure is rethrown on each get, so a failed linkage is never retried.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are lookup, name and type, matching bootstrap's parameters in
                // order.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType; the target must equal it because
                // callers use invokeExact.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors pass through unwrapped; any other throwable is wrapped in
                // BootstrapMethodError.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Defaults to IncompatibleClassChangeError; the later checks replace it with a closer
            // match, for example NoSuchMethodException becomes NoSuchMethodError.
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
            // The cause is the exception's own cause when present, otherwise the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast to T is erased, so any throwable, checked or not, leaves unwrapped. The
            // RuntimeException return type only lets callers write throw Linkage.pass(...).
            throw (T) thrown;
        }
    }
}
