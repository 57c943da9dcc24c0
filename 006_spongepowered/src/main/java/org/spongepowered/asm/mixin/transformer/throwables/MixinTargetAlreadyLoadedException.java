/*
 * Holds the name of a mixin target class in an exception, and its getter reaches that value
 * through a lazily linked method handle rather than a direct field read. The static initializer
 * builds a small int table, then cuts encoded parts out of the source file name recorded in a
 * stack trace, DES-decrypts two strings from them, and stores one as a member descriptor. On the
 * first getTarget call, targetSite$0 looks up the bootstrap method lIIIIllIIIlIlIlI and invokes it
 * with the call site name "0". The bootstrap splits the descriptor, resolves the owner class and
 * member, and wraps the handle in a ConstantCallSite. Linkage caches that call site, or the
 * failure, in an atomic cell so later calls reuse it.
 */
package org.spongepowered.asm.mixin.transformer.throwables;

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

import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Thrown when a mixin target is already loaded.
 */
public class MixinTargetAlreadyLoadedException extends InvalidMixinException {

    /**
     * Slot 0 is the delimiter that the bootstrap uses to split site descriptors, and slot 1
     * becomes the descriptor text itself; the array has length constants[3], which is 2.
     */
    private static String[] separators;

    /**
     * Also serialisable
     */
    private static final long serialVersionUID = 1L;

    /**
     * Field types for getter and setter handles, indexed by the number in a descriptor's fourth
     * part; only slot 0, String, is filled.
     */
    private static Class[] fieldTypes;

    /**
     * Target class which is already loaded
     */
    private final String target;

    /**
     * Indexed by the call site name parsed as an int, so the name "0" reads slot 0.
     */
    private static String[] siteDescriptors;

    /**
     * Filled by initConstants and read by every other initializer, so it must be set first.
     */
    private static int[] constants;

    /**
     * Only needed while initSeparators runs, which then clears it to null.
     */
    private static String[] encodedParts;

    public MixinTargetAlreadyLoadedException(IMixinInfo mixin, String message, String target) {
        super(mixin, message);
        // getTarget does not read this field itself; it returns whatever String the linked handle
        // produces for this instance.
        this.target = target;
    }

    public MixinTargetAlreadyLoadedException(IMixinInfo mixin, String message, String target, Throwable cause) {
        super(mixin, message, cause);
        this.target = target;
    }

    private static void initSiteDescriptors() {
        // constants[1] is 1, so both arrays have one slot, and slot 0 takes the decrypted
        // separators[1].
        MixinTargetAlreadyLoadedException.siteDescriptors = new String[MixinTargetAlreadyLoadedException.constants[1]];
        MixinTargetAlreadyLoadedException.siteDescriptors[MixinTargetAlreadyLoadedException.constants[0]] = MixinTargetAlreadyLoadedException.separators[MixinTargetAlreadyLoadedException.constants[1]];
        MixinTargetAlreadyLoadedException.fieldTypes = new Class[MixinTargetAlreadyLoadedException.constants[1]];
        MixinTargetAlreadyLoadedException.fieldTypes[MixinTargetAlreadyLoadedException.constants[0]] = String.class;
    }

    private static boolean intEquals(int left, int right) {
        return left == right;
    }

    /**
     * Get the target class which was already loaded
     */
    public String getTarget() {
        return targetSite$0(this);
    }

    private static String decrypt(String encoded, String password) {
        try {
            // The MD5 digest of the UTF-8 password is 16 bytes; copyOf keeps the first 8
            // (constants[6]), the key length DES needs.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), MixinTargetAlreadyLoadedException.constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, which is Cipher.DECRYPT_MODE.
            cipher.init(MixinTargetAlreadyLoadedException.constants[3], key);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // On any failure the result is null, so a later split on that separator throws inside
            // the bootstrap, which catches it as well.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean intLessOrEqual(int left, int right) {
        return left <= right;
    }

    // The encoded parts are taken from the source file name recorded in the stack trace
    private static void initEncodedParts() {
        // Frame 0 of a fresh exception is this method, so the name is the source file recorded for
        // this class; if none is recorded, getFileName gives null and the static initializer
        // fails.
        final String fileName = new Exception().getStackTrace()[MixinTargetAlreadyLoadedException.constants[0]].getFileName();
        // Takes the text after the first "ä" (+1 skips that character) up to the last "ü" and
        // splits it on "ö"; for a name like "xäAöBöCöDü" the parts are A, B, C, D, and at least
        // four are needed.
        MixinTargetAlreadyLoadedException.encodedParts = fileName.substring(fileName.indexOf("ä") + MixinTargetAlreadyLoadedException.constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    private static void initConstants() {
        // Traced values: [0]=0, [1]=1, [2]=3, [3]=1<<1=2, [4]=1<<2=4, [5]=5, [6]=1<<3=8.
        MixinTargetAlreadyLoadedException.constants = new int[7];
        MixinTargetAlreadyLoadedException.constants[0] = 0;
        MixinTargetAlreadyLoadedException.constants[1] = " ".length();
        MixinTargetAlreadyLoadedException.constants[2] = "   ".length();
        MixinTargetAlreadyLoadedException.constants[3] = " ".length() << " ".length();
        MixinTargetAlreadyLoadedException.constants[4] = " ".length() << (" ".length() << " ".length());
        MixinTargetAlreadyLoadedException.constants[5] = 5;
        MixinTargetAlreadyLoadedException.constants[6] = " ".length() << "   ".length();
    }

    static {
        // Order matters: the constants come first, the parts must exist before decryption, and the
        // separators before the descriptors.
        initConstants();
        initEncodedParts();
        initSeparators();
        initSiteDescriptors();
    }

    // Bootstrap: resolves a method or field handle from the site descriptor selected by the call site name
    private static CallSite lIIIIllIIIlIlIlI(MethodHandles.Lookup lookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
        try {
            // String.split takes a regular expression, so the separator is read as a regex.
            final String[] parts = MixinTargetAlreadyLoadedException.siteDescriptors[Integer.parseInt(name)].split(MixinTargetAlreadyLoadedException.separators[MixinTargetAlreadyLoadedException.constants[0]]);
            // Parts: [0] owner class name, [1] member name, [2] a string whose length selects the
            // kind, [3] a method descriptor or a field type index.
            final Class<?> owner = Class.forName(parts[MixinTargetAlreadyLoadedException.constants[0]]);
            final String memberName = parts[MixinTargetAlreadyLoadedException.constants[1]];
            MethodHandle handle = null;
            final int kind = parts[MixinTargetAlreadyLoadedException.constants[2]].length();
            // Kind 2 finds a virtual method and kinds 0 or 1 a static one; kinds 3, 4 and 5 give
            // getter, static getter and setter, and anything else a static setter.
            if (intLessOrEqual(kind, MixinTargetAlreadyLoadedException.constants[3])) {
                // The descriptor's classes resolve through this class's own loader.
                final MethodType methodType = MethodType.fromMethodDescriptorString(parts[MixinTargetAlreadyLoadedException.constants[3]], MixinTargetAlreadyLoadedException.class.getClassLoader());
                if (intEquals(kind, MixinTargetAlreadyLoadedException.constants[3])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                    "".length();
                    if (((0x8F ^ 0x8B) << (" ".length() << " ".length()) & (0x70 ^ 0x45) & ~(0x3B ^ 0x4C)) != 0x0) {
                        return null;
                    }
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
                "".length();
                if (null != null) {
                    return null;
                }
            } else {
                final Class fieldType = MixinTargetAlreadyLoadedException.fieldTypes[Integer.parseInt(parts[MixinTargetAlreadyLoadedException.constants[3]])];
                if (intEquals(kind, MixinTargetAlreadyLoadedException.constants[2])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if ((0x5F ^ 0x5A) <= 0) {
                        return null;
                    }
                } else if (intEquals(kind, MixinTargetAlreadyLoadedException.constants[4])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                } else if (intEquals(kind, MixinTargetAlreadyLoadedException.constants[5])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) == 0) {
                        return null;
                    }
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite fixes its target permanently.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            e.printStackTrace();
            // A null return reaches Linkage.site, which throws ClassCastException there and wraps
            // it in BootstrapMethodError.
            return null;
        }
    }

    private static void initSeparators() {
        MixinTargetAlreadyLoadedException.separators = new String[MixinTargetAlreadyLoadedException.constants[3]];
        // Part 0 is decrypted with part 1 as its password, and part 3 with part 2.
        MixinTargetAlreadyLoadedException.separators[MixinTargetAlreadyLoadedException.constants[0]] = decrypt(MixinTargetAlreadyLoadedException.encodedParts[MixinTargetAlreadyLoadedException.constants[0]], MixinTargetAlreadyLoadedException.encodedParts[MixinTargetAlreadyLoadedException.constants[1]]);
        MixinTargetAlreadyLoadedException.separators[MixinTargetAlreadyLoadedException.constants[1]] = decrypt(MixinTargetAlreadyLoadedException.encodedParts[MixinTargetAlreadyLoadedException.constants[3]], MixinTargetAlreadyLoadedException.encodedParts[MixinTargetAlreadyLoadedException.constants[2]]);
        MixinTargetAlreadyLoadedException.encodedParts = null;
    }

    /**
     * Caches either a linked value or the LinkageError from linking; cell 0 holds the getTarget
     * call site and cell 1 the bootstrap handle.
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        /**
         * Throws any Throwable, checked or not, through an unchecked generic cast; the return type
         * lets callers write "throw pass(ex)".
         */
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            @SuppressWarnings("unchecked") T rethrow = (T) ex;
            throw rethrow;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            Linkage ice = new Linkage(value, error);
            // compareAndSet keeps only the first stored entry, so threads racing to link all get
            // back the same instance.
            cells.compareAndSet(cell, null, ice);
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every call, so linking is never retried.
            if (error != null) throw error;
            return value;
        }

        static Object constant(MethodHandle bootstrap, Object[] staticArguments) {
            try {
                // Rejects bootstraps without a leading Lookup parameter; the identity handle for
                // staticArguments[2] casts the bootstrap result to that type.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) staticArguments[2]).invoke(bootstrap.invokeWithArguments(staticArguments));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A LinkageError cause is returned as is; otherwise NoSuchMethodException maps to
            // NoSuchMethodError, IllegalAccessException to IllegalAccessError, and so on, with
            // IncompatibleClassChangeError as the default.
            if (ex.getCause() instanceof LinkageError) return (LinkageError) ex.getCause();
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) error = new IllegalAccessError(ex.getMessage());
            if (ex instanceof NoSuchMethodException) error = new NoSuchMethodError(ex.getMessage());
            if (ex instanceof NoSuchFieldException) error = new NoSuchFieldError(ex.getMessage());
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            Object result;
            try {
                result = bootstrap.invokeWithArguments(args);
                // args are lookup, name and type, so args[2] is the expected type; the site must
                // be a CallSite whose target has exactly that type.
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) result).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
            } catch (Error ex) {
                // Errors pass through unchanged, and any other Throwable is wrapped in
                // BootstrapMethodError.
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
            return result;
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }
    }

    private static String targetSite$0(MixinTargetAlreadyLoadedException instance) {
        Linkage ice = Linkage.cells.get(0);
        if (ice == null) {
            try {
                // BootstrapMethodError is a LinkageError, so a failed link is caught here and
                // cached.
                ice = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", targetType()), null);
            } catch (LinkageError error) {
                ice = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact type (MixinTargetAlreadyLoadedException)String, which
            // targetType and the String cast supply.
            return (String) ((CallSite) ice.get()).getTarget().invokeExact(instance);
        } catch (Throwable ex) {
            // The handle's exceptions reach the caller unchanged.
            throw Linkage.pass(ex);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage ice = Linkage.cells.get(1);
        if (ice == null) {
            try {
                // Found by name with bootstrapType, so renaming the bootstrap method or changing
                // its signature breaks linking.
                ice = Linkage.keep(1, MethodHandles.lookup().findStatic(MixinTargetAlreadyLoadedException.class, "lIIIIllIIIlIlIlI", bootstrapType()), null);
            } catch (ReflectiveOperationException ex) {
                ice = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                ice = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) ice.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, call site name and expected type, the standard bootstrap parameters, returning a
        // CallSite.
        return MethodType.methodType(CallSite.class, new Class<?>[] {MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType targetType() {
        // Must match the cast and the argument in targetSite$0 for invokeExact to succeed.
        return MethodType.methodType(String.class, new Class<?>[] {MixinTargetAlreadyLoadedException.class});
    }

}
