/*
 * Supplies the ModifyVariable injection info, whose injector gets a LocalVariableDiscriminator
 * that is reached through a dynamically linked method handle rather than a direct call. Class
 * initialisation first reads segments from the source file name. It recovers three strings from
 * them with Blowfish, a repeating-key XOR and DES, then stores the third as the call-site spec
 * used by the bootstrap method lIIIlIIIIIIIlIll. createDiscriminator and bootstrapHandle cache
 * their results, or the LinkageError raised, in the atomic cells of Linkage$. A failed link is
 * therefore not retried, and each later call rethrows the same error.
 */
package org.spongepowered.asm.mixin.injection.struct;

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
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.modify.LocalVariableDiscriminator;
import org.spongepowered.asm.mixin.injection.modify.ModifyVariableInjector;
import org.spongepowered.asm.mixin.transformer.MixinTargetContext;

public class ModifyVariableInjectionInfo extends InjectionInfo {
    private static int[] ints;
    private static String[] fileParts;
    private static String[] strings;
    /**
     * Call-site specs indexed by the site name parsed as an integer; site "0" selects the only
     * entry.
     */
    private static String[] siteSpecs;
    /**
     * Field types chosen by the index held in the fourth part of a field spec.
     */
    private static Class[] fieldTypes;

    static {
        ModifyVariableInjectionInfo.initInts();
        ModifyVariableInjectionInfo.readFileParts();
        ModifyVariableInjectionInfo.decryptStrings();
        // Must run last because it copies an entry of strings.
        ModifyVariableInjectionInfo.initSites();
    }

    /**
     * The Base64 text is decoded, and each character is XORed with key character keyIndex % key
     * length, so a key "ab" is applied as a, b, a, b... An empty key makes the modulo divide by
     * zero and throw ArithmeticException.
     */
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = ModifyVariableInjectionInfo.ints[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = ModifyVariableInjectionInfo.ints[0];
        while (isLess(i, length)) {
            final char character = chars[i];
            builder.append((char)(character ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            ++keyIndex;
            ++i;
            "".length();
            if (" ".length() << (" ".length() << " ".length()) == 0) {
                return null;
            }
        }
        return String.valueOf(builder);
    }

    private static boolean isLess(final int first, final int second) {
        return first < second;
    }

    /**
     * Same scheme as the DES helper but with the full 16-byte MD5 digest as the Blowfish key; the
     * cipher mode comes from ints[3].
     */
    private static String decryptBlowfish(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ModifyVariableInjectionInfo.ints[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void initInts() {
        (ints = new int[7])[0] = (0x9a ^ 0xb5 ^ " ".length() << "   ".length()) << " ".length() & ((0x51 ^ 0x3a ^ (0xab ^ 0xb8) << (" ".length() << " ".length())) << " ".length() ^ -" ".length());
        // These six entries come to 1, 3, 2, 4, 5 and 8; they are array indices, and the 8 is the
        // DES key length.
        ModifyVariableInjectionInfo.ints[1] = " ".length();
        ModifyVariableInjectionInfo.ints[2] = "   ".length();
        ModifyVariableInjectionInfo.ints[3] = " ".length() << " ".length();
        ModifyVariableInjectionInfo.ints[4] = " ".length() << (" ".length() << " ".length());
        ModifyVariableInjectionInfo.ints[5] = (0x77 ^ 0x72);
        ModifyVariableInjectionInfo.ints[6] = " ".length() << "   ".length();
    }

    @Override
    protected String getDescription() {
        return ModifyVariableInjectionInfo.strings[ModifyVariableInjectionInfo.ints[0]];
    }

    // The encrypted strings and their keys are stored in the class's source file name
    private static void readFileParts() {
        final String fileName = new Exception().getStackTrace()[ModifyVariableInjectionInfo.ints[0]].getFileName();
        ModifyVariableInjectionInfo.fileParts = fileName.substring(fileName.indexOf("\u00e4") + ModifyVariableInjectionInfo.ints[1], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    private static boolean isEqual(final int first, final int second) {
        return first == second;
    }

    @Override
    protected Injector parseInjector(final AnnotationNode injectAnnotation) {
        // The discriminator comes from the linked call site, so a link failure surfaces here
        // rather than at class initialisation.
        return new ModifyVariableInjector(this, createDiscriminator(injectAnnotation));
    }

    // Bootstrap method, looked up by name in bootstrapHandle()
    private static CallSite lIIIlIIIIIIIlIll(final MethodHandles.Lookup lookup, final String siteName, final MethodType siteType) throws NoSuchMethodException, IllegalAccessException {
        try {
            final String[] split = ModifyVariableInjectionInfo.siteSpecs[Integer.parseInt(siteName)].split(ModifyVariableInjectionInfo.strings[ModifyVariableInjectionInfo.ints[1]]);
            final Class<?> owner = Class.forName(split[ModifyVariableInjectionInfo.ints[0]]);
            final String memberName = split[ModifyVariableInjectionInfo.ints[1]];
            MethodHandle handle = null;
            final int kind = split[ModifyVariableInjectionInfo.ints[2]].length();
            if (isAtMost(kind, ModifyVariableInjectionInfo.ints[3])) {
                final MethodType methodType = MethodType.fromMethodDescriptorString(split[ModifyVariableInjectionInfo.ints[3]], ModifyVariableInjectionInfo.class.getClassLoader());
                if (isEqual(kind, ModifyVariableInjectionInfo.ints[3])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                    "".length();
                    if ("   ".length() < 0) {
                        return null;
                    }
                }
                else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
                "".length();
                if (null != null) {
                    return null;
                }
            }
            else {
                final Class fieldType = ModifyVariableInjectionInfo.fieldTypes[Integer.parseInt(split[ModifyVariableInjectionInfo.ints[3]])];
                if (isEqual(kind, ModifyVariableInjectionInfo.ints[2])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if ("   ".length() == 0) {
                        return null;
                    }
                }
                else if (isEqual(kind, ModifyVariableInjectionInfo.ints[4])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << " ".length() == 0) {
                        return null;
                    }
                }
                else if (isEqual(kind, ModifyVariableInjectionInfo.ints[5])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                }
                else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite binds the handle permanently, so later invocations skip
            // resolution.
            return new ConstantCallSite(handle);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isAtMost(final int first, final int second) {
        return first <= second;
    }

    /**
     * DES keys are 8 bytes, so the MD5 digest is cut to its first ints[6] = 8 bytes.
     * Cipher.getInstance("DES") uses the provider's default mode and padding, which the encrypting
     * side has to match.
     */
    private static String decryptDes(final String encrypted, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), ModifyVariableInjectionInfo.ints[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ModifyVariableInjectionInfo.ints[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void decryptStrings() {
        // Three slots, filled from the segment pairs 0/1 with Blowfish, 3/2 with XOR (text at
        // index 3, key at 2) and 4/5 with DES.
        ModifyVariableInjectionInfo.strings = new String[ModifyVariableInjectionInfo.ints[2]];
        ModifyVariableInjectionInfo.strings[ModifyVariableInjectionInfo.ints[0]] = decryptBlowfish(ModifyVariableInjectionInfo.fileParts[ModifyVariableInjectionInfo.ints[0]], ModifyVariableInjectionInfo.fileParts[ModifyVariableInjectionInfo.ints[1]]);
        ModifyVariableInjectionInfo.strings[ModifyVariableInjectionInfo.ints[1]] = decryptXor(ModifyVariableInjectionInfo.fileParts[ModifyVariableInjectionInfo.ints[3]], ModifyVariableInjectionInfo.fileParts[ModifyVariableInjectionInfo.ints[2]]);
        ModifyVariableInjectionInfo.strings[ModifyVariableInjectionInfo.ints[3]] = decryptDes(ModifyVariableInjectionInfo.fileParts[ModifyVariableInjectionInfo.ints[4]], ModifyVariableInjectionInfo.fileParts[ModifyVariableInjectionInfo.ints[5]]);
        ModifyVariableInjectionInfo.fileParts = null;
    }

    private static void initSites() {
        // One spec; the third recovered string becomes the spec for site "0".
        ModifyVariableInjectionInfo.siteSpecs = new String[ModifyVariableInjectionInfo.ints[1]];
        ModifyVariableInjectionInfo.siteSpecs[ModifyVariableInjectionInfo.ints[0]] = ModifyVariableInjectionInfo.strings[ModifyVariableInjectionInfo.ints[3]];
        ModifyVariableInjectionInfo.fieldTypes = new Class[ModifyVariableInjectionInfo.ints[0]];
    }

    public ModifyVariableInjectionInfo(final MixinTargetContext mixin, final MethodNode method, final AnnotationNode annotation) {
        super(mixin, method, annotation);
    }

    private static LocalVariableDiscriminator createDiscriminator(final AnnotationNode annotation) {
        // Cell 0 caches the call site for site name "0" with type
        // (AnnotationNode)LocalVariableDiscriminator. If two threads race, both may run the
        // bootstrap, but keep stores only the first result and both use it.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "0", discriminatorType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact call type; the cast to LocalVariableDiscriminator keeps
            // it equal to discriminatorType().
            return (LocalVariableDiscriminator)((CallSite)linked.get()).getTarget().invokeExact(annotation);
        }
        catch (Throwable thrown) {
            // Rethrows whatever the target threw, checked or not, without wrapping.
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the handle to lIIIlIIIIIIIlIll; a reflective lookup failure is converted
        // to a LinkageError so it can be stored and rethrown.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(ModifyVariableInjectionInfo.class, "lIIIlIIIIIIIlIll", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    /**
     * (Lookup, String, MethodType)CallSite, the signature lIIIlIIIIIIIlIll must have for
     * findStatic to locate it.
     */
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType discriminatorType() {
        final Class<?>[] parameters = { AnnotationNode.class };
        return MethodType.methodType(LocalVariableDiscriminator.class, parameters);
    }

    /**
     * Immutable holder of either a linked value or the LinkageError raised while linking;
     * instances live in the cells array.
     */
    private static final class Linkage$
    {
        static final AtomicReferenceArray<Linkage$> cells;
        final Object value;
        final LinkageError error;

        static {
            // Two cells: 0 holds the discriminator call site and 1 the bootstrap method handle.
            cells = new AtomicReferenceArray<Linkage$>(2);
        }

        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first stored holder, so every caller ends up with the same
         * holder even when several built one.
         */
        static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
            Linkage$.cells.compareAndSet(cell, null, new Linkage$(value, error));
            return Linkage$.cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with (lookup, name, type) and checks that the result is a CallSite
         * whose target type equals the requested type at arguments[2]. A null result fails the
         * instanceof test and becomes a ClassCastException. Errors propagate as they are, and
         * other throwables are wrapped in BootstrapMethodError.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap taking at least two parameters with a Lookup first, then passes its
         * result through an identity handle for the class in arguments[2], which casts it to that
         * type.
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Maps a reflective exception to the matching LinkageError; later checks override earlier
         * ones. For example, NoSuchMethodException("x") becomes NoSuchMethodError("x"), and the
         * exception's own cause is used as the cause when there is one.
         */
        static LinkageError failure(final ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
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
            error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets a checked Throwable be thrown without declaring it; the
         * RuntimeException return type lets callers write "throw pass(...)".
         */
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
