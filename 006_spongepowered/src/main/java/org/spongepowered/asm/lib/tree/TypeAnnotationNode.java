/*
 * Represents a type annotation node that, beyond what AnnotationNode keeps, records a type
 * reference and a TypePath. The constructors store both through call sites rather than plain
 * assignments. Each helper such as initTypeRef asks bootstrap for a CallSite the first time,
 * caches the outcome in a Linkage slot and then invokes its target. bootstrap picks its row from
 * bootstrapTable, whose entries are read from the class's source file name and decoded by
 * decodeXor or decryptDes.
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

import org.spongepowered.asm.lib.TypePath;

public class TypeAnnotationNode
extends AnnotationNode {
    /**
     * Written by the constructor through the call site keyed "1", not by direct assignment.
     */
    public int typeRef;
    /**
     * Written by the constructor through the call site keyed "2" with whatever path the caller
     * passed.
     */
    public TypePath typePath;

    static {
        // Order matters: each step reads the arrays the step before it filled, and bootstrap can
        // resolve nothing until bootstrapTable exists.
        TypeAnnotationNode.initConstants();
        TypeAnnotationNode.initEncodedStrings();
        TypeAnnotationNode.initDecodedStrings();
        TypeAnnotationNode.initBootstrapTable();
    }

    /**
     * Base64-decodes the first argument as UTF-8 text, then XORs each character with the key's
     * characters in turn. The key index wraps with modulo, so a short key repeats across a longer
     * text.
     */
    private static String decodeXor(String string, String string2) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] cArray = string2.toCharArray();
        int n2 = constants[1];
        char[] cArray2 = string.toCharArray();
        int n3 = cArray2.length;
        int n = constants[1];
        while (TypeAnnotationNode.isLess(n, n3)) {
            char c = cArray2[n];
            stringBuilder.append((char)(c ^ cArray[n2 % cArray.length]));
            "".length();
            ++n2;
            ++n;
            "".length();
            if ("   ".length() != "   ".length()) return null;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isLessOrEqual(int n, int n2) {
        if (n > n2) return false;
        return true;
    }

    /**
     * Each decode call takes a pair from encodedStrings as (text, key). The XOR-decoded slot at
     * constants[1] is the separator bootstrap splits rows on; the three DES-decrypted slots become
     * bootstrapTable rows.
     */
    private static void initDecodedStrings() {
        TypeAnnotationNode.decodedStrings = new String[constants[5]];
        TypeAnnotationNode.decodedStrings[constants[1]] = TypeAnnotationNode.decodeXor(encodedStrings[constants[1]], encodedStrings[constants[2]]);
        TypeAnnotationNode.decodedStrings[constants[2]] = TypeAnnotationNode.decryptDes(encodedStrings[constants[4]], encodedStrings[constants[3]]);
        TypeAnnotationNode.decodedStrings[constants[4]] = TypeAnnotationNode.decryptDes(encodedStrings[constants[5]], encodedStrings[constants[6]]);
        TypeAnnotationNode.decodedStrings[constants[3]] = TypeAnnotationNode.decryptDes(encodedStrings[constants[7]], encodedStrings[constants[8]]);
        // Nothing reads the raw pieces after decoding, so the reference is cleared.
        encodedStrings = null;
    }

    /**
     * Builds a DES key from the first constants[9] bytes of the MD5 digest of the key string,
     * decrypts the Base64-decoded text and reads the result as UTF-8. Any failure prints the stack
     * trace and returns null instead of throwing.
     */
    private static String decryptDes(String string, String string2) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(string2.getBytes(StandardCharsets.UTF_8)), constants[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], secretKeySpec);
            String string3 = new String(cipher.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return string3;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int n, int n2) {
        if (n != n2) return false;
        return true;
    }

    /**
     * Reads the file name recorded for the frame at index constants[1] of a fresh stack trace. It
     * keeps the text from just after the first marker character up to the last closing marker,
     * then splits that text on a third marker.
     */
    private static void initEncodedStrings() {
        // The encoded strings are carried in the class's source file name
        StackTraceElement stackTraceElement = new Exception().getStackTrace()[constants[1]];
        String string = stackTraceElement.getFileName();
        String string2 = string.substring(string.indexOf("\u00e4") + constants[2], string.lastIndexOf("\u00fc"));
        TypeAnnotationNode.encodedStrings = string2.split("\u00f6");
    }

    // Resolves a member handle from the entry of bootstrapTable selected by the call site name
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String key, MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
        try {
            // A row splits into an owner class name, a member name, a type part at constants[4],
            // and a selector part at constants[3] whose length alone chooses the kind of lookup.
            String[] parts = bootstrapTable[Integer.parseInt(key)].split(decodedStrings[constants[1]]);
            Class<?> owner = Class.forName(parts[constants[1]]);
            String memberName = parts[constants[2]];
            MethodHandle methodHandle = null;
            // If the length is at most constants[4], the row is a method: an equal length uses
            // findVirtual and a shorter one findStatic. A longer length means a field:
            // constants[3], constants[5] and constants[6] give instance getter, static getter and
            // instance setter, and any other length gives a static setter.
            int n = parts[constants[3]].length();
            if (TypeAnnotationNode.isLessOrEqual(n, constants[4])) {
                // Method descriptors are resolved with this class's own class loader.
                MethodType methodType2 = MethodType.fromMethodDescriptorString(parts[constants[4]], TypeAnnotationNode.class.getClassLoader());
                if (TypeAnnotationNode.isEqual(n, constants[4])) {
                    methodHandle = lookup.findVirtual(owner, memberName, methodType2);
                    "".length();
                    if (" ".length() > "   ".length()) return null;
                } else {
                    methodHandle = lookup.findStatic(owner, memberName, methodType2);
                }
                "".length();
                if (" ".length() << " ".length() == " ".length()) return null;
            } else {
                // For field rows the type part is an index into paramTypes rather than a
                // descriptor.
                Class fieldType = paramTypes[Integer.parseInt(parts[constants[4]])];
                if (TypeAnnotationNode.isEqual(n, constants[3])) {
                    methodHandle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if (-"   ".length() > 0) return null;
                } else if (TypeAnnotationNode.isEqual(n, constants[5])) {
                    methodHandle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (-"   ".length() > 0) return null;
                } else if (TypeAnnotationNode.isEqual(n, constants[6])) {
                    methodHandle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (-(0x25 ^ 0x21) > 0) return null;
                } else {
                    methodHandle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite fixes the target, so each key is linked only once.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Hands the first argument and the descriptor to AnnotationNode, then stores typeRef and
     * typePath through their linked call sites.
     */
    public TypeAnnotationNode(int n, int n2, TypePath typePath, String string) {
        super(n, string);
        TypeAnnotationNode.initTypeRef(this, n2);
        TypeAnnotationNode.initTypePath(this, typePath);
    }

    /**
     * Row indices are the numeric call-site names the helpers pass to bootstrap, so key "1" picks
     * one row and "2" another. paramTypes holds the field types a field row can refer to by index.
     */
    private static void initBootstrapTable() {
        TypeAnnotationNode.bootstrapTable = new String[constants[3]];
        TypeAnnotationNode.bootstrapTable[constants[4]] = decodedStrings[constants[2]];
        TypeAnnotationNode.bootstrapTable[constants[1]] = decodedStrings[constants[4]];
        TypeAnnotationNode.bootstrapTable[constants[2]] = decodedStrings[constants[3]];
        TypeAnnotationNode.paramTypes = new Class[constants[4]];
        TypeAnnotationNode.paramTypes[constants[1]] = Integer.TYPE;
        TypeAnnotationNode.paramTypes[constants[2]] = TypePath.class;
    }

    private static boolean isLess(int n, int n2) {
        if (n >= n2) return false;
        return true;
    }

    private static boolean isNotSame(Object object, Object object2) {
        if (object == object2) return false;
        return true;
    }

    /**
     * Takes the leading argument from constants[0], then refuses subclasses. If getClassOf reports
     * any class other than TypeAnnotationNode, it throws IllegalStateException after the fields
     * are already set, so subclasses must use the four-argument constructor.
     */
    public TypeAnnotationNode(int n, TypePath object, String string) {
        this(constants[0], n, (TypePath)object, string);
        if (!TypeAnnotationNode.isNotSame(TypeAnnotationNode.getClassOf(this), TypeAnnotationNode.class)) return;
        throw new IllegalStateException();
    }

    /**
     * Computes once, at class load, the small integers used everywhere else as indices, sizes and
     * modes.
     */
    private static void initConstants() {
        constants = new int[10];
        TypeAnnotationNode.constants[0] = (0x2E ^ 0x2B) << (" ".length() << (" ".length() << (" ".length() << " ".length())));
        TypeAnnotationNode.constants[1] = (31 + 19 - -81 + 42 ^ (0x31 ^ 0x78) << " ".length()) & ((0x6E ^ 0x7F) << (" ".length() << " ".length()) ^ (0x7E ^ 5) ^ -" ".length());
        TypeAnnotationNode.constants[2] = " ".length();
        TypeAnnotationNode.constants[3] = "   ".length();
        TypeAnnotationNode.constants[4] = " ".length() << " ".length();
        TypeAnnotationNode.constants[5] = " ".length() << (" ".length() << " ".length());
        TypeAnnotationNode.constants[6] = 0x77 ^ 0x72;
        TypeAnnotationNode.constants[7] = "   ".length() << " ".length();
        TypeAnnotationNode.constants[8] = (0x80 ^ 0x8D) << (" ".length() << " ".length()) ^ (0xA9 ^ 0x9A);
        TypeAnnotationNode.constants[9] = " ".length() << "   ".length();
    }

    private static int[] constants;
    /**
     * Raw pieces split from the file name; cleared once initDecodedStrings has used them.
     */
    private static String[] encodedStrings;
    /**
     * Field types, looked up by the type part of a field row.
     */
    private static Class[] paramTypes;
    private static String[] decodedStrings;
    /**
     * Rows bootstrap parses, indexed by Integer.parseInt of the call-site name.
     */
    private static String[] bootstrapTable;

    /**
     * Links slot 0 once through bootstrap with name "1" and type (TypeAnnotationNode, int)void,
     * then invokes the target. A LinkageError raised while linking is cached as well, so every
     * later call rethrows that same error instead of retrying.
     */
    private static void initTypeRef(TypeAnnotationNode node, int typeRef) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(TypeAnnotationNode.bootstrapHandle(), MethodHandles.lookup(), "1", TypeAnnotationNode.typeInitInt()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(node, typeRef);
        }
        catch (Throwable thrown) {
            // Lets any throwable from invokeExact escape unchanged without declaring it.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Looks up the static bootstrap method by reflection and caches its handle in slot 1. A
     * reflective failure is turned by failure into the matching LinkageError and cached like any
     * other outcome.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(TypeAnnotationNode.class, "bootstrap", TypeAnnotationNode.bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * Must match bootstrap's signature exactly, or findStatic fails.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Must match the invokeExact call in initTypeRef, because Linkage.site compares the bound
     * target's type against it.
     */
    private static MethodType typeInitInt() {
        Class[] parameters = new Class[]{TypeAnnotationNode.class, Integer.TYPE};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Uses the same caching pattern as initTypeRef, but with slot 2 and key "2" for the TypePath
     * value.
     */
    private static void initTypePath(TypeAnnotationNode node, TypePath typePath) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(TypeAnnotationNode.bootstrapHandle(), MethodHandles.lookup(), "2", TypeAnnotationNode.typeInitPath()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(node, typePath);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType typeInitPath() {
        Class[] parameters = new Class[]{TypeAnnotationNode.class, TypePath.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Links slot 3 with key "0" and returns the Class the target yields. The constructor compares
     * that Class against TypeAnnotationNode.
     */
    private static Class getClassOf(Object obj) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(TypeAnnotationNode.bootstrapHandle(), MethodHandles.lookup(), "0", TypeAnnotationNode.typeGetClass()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The cast makes the call's shape (Object)Class, as invokeExact requires.
            return (Class)((CallSite)linked.get()).getTarget().invokeExact(obj);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType typeGetClass() {
        Class[] parameters = new Class[]{Object.class};
        return MethodType.methodType(Class.class, parameters);
    }

    /**
     * Holds one linking outcome per slot, either a value or a LinkageError. Slots 0 to 3 belong to
     * initTypeRef, bootstrapHandle, initTypePath and getClassOf.
     */
    private static final class Linkage {
        final Object value;
        final LinkageError error;
        static final AtomicReferenceArray<Linkage> cells;

        Linkage(Object obj, LinkageError linkageError) {
            this.value = obj;
            this.error = linkageError;
        }

        static Linkage keep(int n, Object obj, LinkageError linkageError) {
            // compareAndSet from null keeps only the first stored outcome, and the re-read returns
            // whichever one won, so racing threads share a single result.
            Linkage.cells.compareAndSet(n, null, new Linkage(obj, linkageError));
            return Linkage.cells.get(n);
        }

        Object get() {
            if (this.error == null) return this.value;
            throw this.error;
        }

        /**
         * Calls bootstrap with (lookup, name, type). It accepts the result only if it is a
         * CallSite whose target type equals arguments[2]. Errors propagate as they are, and any
         * other throwable becomes a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object ... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (((CallSite)made).getTarget().type().equals(arguments[2])) return made;
                throw new WrongMethodTypeException();
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                if (methodHandle.type().parameterCount() < 2) throw new BootstrapMethodError();
                if (methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>)objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Maps a reflective exception to the LinkageError of matching meaning, defaulting to
         * IncompatibleClassChangeError; a cause that is already a LinkageError is returned as is.
         * For example, a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
         * cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError)reflectiveOperationException.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            error.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return error;
        }

        /**
         * Throws any throwable unchecked by casting it to an inferred type parameter. The
         * RuntimeException return type only lets callers write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T)throwable;
        }

        static {
            cells = new AtomicReferenceArray<Linkage>(4);
        }
    }
}
