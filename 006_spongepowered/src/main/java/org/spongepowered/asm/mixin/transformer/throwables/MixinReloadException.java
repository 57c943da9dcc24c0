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
import org.spongepowered.asm.mixin.throwables.MixinException;

/**
 * An exception which carries the mixin it relates to
 */
public class MixinReloadException extends MixinException {

    /**
     * Serial version UID for serialisation
     */
    private static final long serialVersionUID = 2L;
    private static String[] strings;
    private static Class[] classes;
    private static String[] encoded;
    private static int[] constants;
    private static String[] entries;
    
    private final IMixinInfo mixinInfo;

    /**
     * @param mixinInfo Mixin responsible
     * @param message Exception message
     */
    public MixinReloadException(IMixinInfo mixinInfo, String message) {
        super(message);
        this.mixinInfo = mixinInfo;
    }

    /**
     * Get the associated mixin
     * 
     * @return associated mixin
     */
    public IMixinInfo getMixinInfo() {
        return linkMixinInfo(this);
    }

    /**
     * Resolves a call site from a table entry of the form
     * owner, name, kind and type, split by the decoded separator
     */
    private static CallSite
    bootstrap$$bridge(MethodHandles.Lookup callerClass, String index, MethodType callType) throws IllegalAccessException, NoSuchMethodException {
        final boolean isMethod;
        final MethodHandle handle;
        try {
            final String[] parts = entries[Integer.parseInt(index)].split(MixinReloadException.strings[constants[0]]);
            final Class<?> owner = Class.forName(parts[constants[0]]);
            final String name = parts[constants[1]];
            final int kind = parts[constants[2]].length();
            isMethod = isLessOrEqual(kind, MixinReloadException.constants[3]);
            if (isMethod) {
                final MethodType type = MethodType.fromMethodDescriptorString(parts[MixinReloadException.constants[3]], MixinReloadException.class.getClassLoader());
                if (isEqual(kind, MixinReloadException.constants[3])) {
                    handle = callerClass.findVirtual(owner, name, type);
                }
                else {
                    handle = callerClass.findStatic(owner, name, type);
                }
            }
            else {
                final Class<?> fieldType = MixinReloadException.classes[Integer.parseInt(parts[MixinReloadException.constants[3]])];
                if (isEqual(kind, MixinReloadException.constants[2])) {
                    handle = callerClass.findGetter(owner, name, fieldType);
                }
                else if (isEqual(kind, MixinReloadException.constants[4])) {
                    handle = callerClass.findStaticGetter(owner, name, fieldType);
                }
                else if (isEqual(kind, MixinReloadException.constants[5])) {
                    handle = callerClass.findSetter(owner, name, fieldType);
                }
                else {
                    handle = callerClass.findStaticSetter(owner, name, fieldType);
                }
            }
            return new ConstantCallSite(handle);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the input and XORs it with the repeating key
     */
    private static String decodeXor(String b64_xor, final String mask) {
        b64_xor = new String(Base64.getDecoder().decode(b64_xor.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decode = new StringBuilder();
        final char[] arrc = mask.toCharArray();
        int n = MixinReloadException.constants[0];
        for (final char c : b64_xor.toCharArray()) {
            decode.append((char)(c ^ arrc[n++ % arrc.length]));
        }
        return String.valueOf(decode);
    }

    /**
     * Decrypts Base64 DES ciphertext with a key derived from the MD5 of the key string
     */
    private static String decryptDes(final String ciphertext, final String keyString) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(keyString.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[3], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(ciphertext.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void initTables() {
        entries = new String[constants[1]];
        entries[constants[0]] = strings[constants[1]];
        classes = new Class[constants[1]];
        classes[constants[0]] = IMixinInfo.class;
    }

    /**
     * Reads the encoded parts stored in the class's source file name
     */
    private static void loadFileParts() {
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encoded = fileName.substring(fileName.indexOf('\u00e4') + constants[1], fileName.lastIndexOf('\u00fc')).split("\u00f6");
    }

    private static void initConstants() {
        constants = new int[7];
        MixinReloadException.constants[0] = (0x24 ^ 0xd4 ^ (0x85 ^ 0xb3) << 1 << 1) & ((0x24 ^ 0x9a) << 1 ^ (0x4a ^ 0x2f) << 1 << 1 ^ -1);
        MixinReloadException.constants[1] = 1;
        MixinReloadException.constants[2] = 3;
        MixinReloadException.constants[3] = 2;
        MixinReloadException.constants[4] = 4;
        MixinReloadException.constants[5] = 5;
        MixinReloadException.constants[6] = 8;
    }

    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }

    private static boolean isLessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    private static void initStrings() {
        MixinReloadException.strings = new String[MixinReloadException.constants[3]];
        MixinReloadException.strings[MixinReloadException.constants[0]] = decodeXor(MixinReloadException.encoded[MixinReloadException.constants[0]], MixinReloadException.encoded[MixinReloadException.constants[1]]);
        MixinReloadException.strings[MixinReloadException.constants[1]] = decryptDes(MixinReloadException.encoded[MixinReloadException.constants[3]], MixinReloadException.encoded[MixinReloadException.constants[2]]);
        MixinReloadException.encoded = null;
    }

    private static IMixinInfo linkMixinInfo(final MixinReloadException instance) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", mixinInfoType()), null);
            }
            catch (LinkageError link) {
                linked = Linkage.keep(0, null, link);
            }
        }
        try {
            return (IMixinInfo)((CallSite)linked.get()).getTarget().invokeExact(instance);
        }
        catch (Throwable thrown) {
            throw Linkage.<RuntimeException>pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(MixinReloadException.class, "bootstrap$$bridge", bootstrapType()), null);
            }
            catch (ReflectiveOperationException reflectTo) {
                linked = Linkage.keep(1, null, Linkage.failure(reflectTo));
            }
            catch (LinkageError link) {
                linked = Linkage.keep(1, null, link);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    private static MethodType mixinInfoType() {
        return MethodType.methodType(IMixinInfo.class, MixinReloadException.class);
    }

    static {
        initConstants();
        loadFileParts();
        initStrings();
        initTables();
    }

    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() throws LinkageError {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle invoker, final Object... args) {
            try {
                final Object result = invoker.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t1) {
                throw new BootstrapMethodError(t1);
            }
        }

        static Object constant(final MethodHandle invoker, final Object... args) {
            try {
                if (invoker.type().parameterCount() < 2 || invoker.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(invoker.invokeWithArguments(args));
            }
            catch (Error e) {
                throw e;
            }
            catch (Throwable t1) {
                throw new BootstrapMethodError(t1);
            }
        }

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

        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T)thrown;
        }
    }
}
