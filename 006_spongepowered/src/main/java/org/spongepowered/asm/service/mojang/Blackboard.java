package org.spongepowered.asm.service.mojang;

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
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.service.IGlobalPropertyService;

/**
 * <p>
 * Implementation of {@link IGlobalPropertyService} which stores properties in a
 * shared map that is resolved at runtime through dynamically linked call sites.
 * </p>
 */
public class Blackboard implements IGlobalPropertyService {

    private static String[] encodedParts;
    private static Class[] fieldTypes;
    private static String[] strings;
    private static String[] handleSpecs;
    private static int[] constants;

    static {
        // The order matters. Every other initialiser indexes through constants, strings need
        // encodedParts, and handleSpecs copies from strings.
        initIntConstants();
        initEncodedStrings();
        initStrings();
        initHandleSpecs();
    }

    private static boolean equal(int a, int b) {
        return a == b;
    }

    private static void initHandleSpecs() {
        // constants[4] is 4, giving slots 0 to 3. These are filled from strings[2], strings[1],
        // strings[3] and strings[4] in that order.
        handleSpecs = new String[constants[4]];
        handleSpecs[constants[3]] = strings[constants[1]];
        handleSpecs[constants[1]] = strings[constants[3]];
        handleSpecs[constants[0]] = strings[constants[2]];
        handleSpecs[constants[2]] = strings[constants[4]];
        // One field type, at index 0, is all that a field spec's fourth field can select.
        fieldTypes = new Class[constants[1]];
        fieldTypes[constants[0]] = Map.class;
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    private static void initStrings() {
        // constants[5] is 5. Index 0 holds the separator used by bootstrap, and indices 1 to 4
        // feed handleSpecs.
        strings = new String[constants[5]];
        strings[constants[0]] = xorDecode(encodedParts[constants[0]], encodedParts[constants[1]]);
        strings[constants[1]] = decryptBlowfish(encodedParts[constants[3]], encodedParts[constants[2]]);
        strings[constants[3]] = decryptDes(encodedParts[constants[4]], encodedParts[constants[5]]);
        strings[constants[2]] = decryptBlowfish(encodedParts[constants[6]], encodedParts[constants[7]]);
        strings[constants[4]] = decryptBlowfish(encodedParts[constants[8]], encodedParts[constants[9]]);
        // The parts are only needed to build strings, so they are released once decoded.
        encodedParts = null;
    }

    private static void initIntConstants() {
        constants = new int[10];
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 3;
        constants[3] = 1 << 1;
        constants[4] = 1 << 1 << 1;
        // Shift binds tighter than XOR: 1 << 1 << 1 is 4, and 4 ^ 1 gives 5.
        constants[5] = 1 << 1 << 1 ^ 1;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 9;
    }

    // The encoded strings and their keys are carried in the source file name attribute.
    private static void initEncodedStrings() {
        // Frame 0 is this method, so this reads this class's own source file attribute. The parts
        // sit between the first "ä" and the last "ü" and are separated by "ö". If the attribute is
        // null or lacks these markers, class initialisation fails.
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedParts =
                fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
    }

    // Resolves a call site from a spec of owner class, member name, operation marker and descriptor or field type index.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)
            throws IllegalAccessException, NoSuchMethodException {
        try {
            // The call site name is a decimal index into handleSpecs, for example "2" selects
            // handleSpecs[2]. The fields are split on strings[0], which split treats as a regular
            // expression.
            String[] parsed = handleSpecs[Integer.parseInt(name)].split(strings[constants[0]]);
            Class<?> location = Class.forName(parsed[constants[0]]);
            String callName = parsed[constants[1]];
            MethodHandle directHandle = null;
            // The length of the third field picks the operation. 1 is a static method and 2 a
            // virtual method, both with a descriptor in the fourth field. 3 is an instance getter,
            // 4 a static getter, 5 an instance setter, and any other length a static setter. For
            // lengths 3 and up, the fourth field indexes fieldTypes.
            int operationType = parsed[constants[2]].length();
            if (lessOrEqual(operationType, constants[3])) {
                MethodType descriptor = MethodType.fromMethodDescriptorString(parsed[constants[3]], Blackboard.class.getClassLoader());
                if (equal(operationType, constants[3])) {
                    directHandle = lookup.findVirtual(location, callName, descriptor);
                } else {
                    directHandle = lookup.findStatic(location, callName, descriptor);
                }
            } else {
                Class memberType = fieldTypes[Integer.parseInt(parsed[constants[3]])];
                if (equal(operationType, constants[2])) {
                    directHandle = lookup.findGetter(location, callName, memberType);
                } else if (equal(operationType, constants[4])) {
                    directHandle = lookup.findStaticGetter(location, callName, memberType);
                } else if (equal(operationType, constants[5])) {
                    directHandle = lookup.findSetter(location, callName, memberType);
                } else {
                    directHandle = lookup.findStaticSetter(location, callName, memberType);
                }
            }
            return new ConstantCallSite(directHandle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A null result fails the instanceof test in Linkage.site. That surfaces as a
        // BootstrapMethodError, which the calling accessor then caches for good.
        return null;
    }

    @Override
    public final String getPropertyString(String name, String defaultValue) {
        Object obj = lookupProperty(currentBoard(), name);
        // A stored null is treated like a missing key and yields defaultValue. Otherwise the value
        // goes through the (Object)String handle.
        return isNotNull(obj) ? stringValue(obj) : defaultValue;
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    @Override
    public final void setProperty(String key, Object value) {
        storeProperty(blackboardMap(), key, value);
    }

    @Override
    public final <T> T getProperty(String name, T defaultValue) {
        Object obj = findProperty(boardSource(), name);
        // The cast is unchecked, so a type mismatch shows up only where the caller uses the
        // result.
        return (T) (isNotNull(obj) ? obj : defaultValue);
    }

    @Override
    public final <T> T getProperty(String name) {
        // No default applies here: an absent key returns whatever the handle yields for it.
        return (T) readProperty(boardSource2(), name);
    }

    private static String decryptBlowfish(String encrypted, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // MD5 yields 16 bytes, which are used whole as the Blowfish key.
            byte[] key = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec keySpec = new SecretKeySpec(key, "Blowfish");
            Cipher blowFishCipher = Cipher.getInstance("Blowfish");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            blowFishCipher.init(constants[3], keySpec);
            byte[] decbytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(blowFishCipher.doFinal(decbytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String xorDecode(String encoded, String key) {
        // The Base64 bytes are read as UTF-8 text, and the XOR then runs per UTF-16 char rather
        // than per byte.
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyArray = key.toCharArray();
        int keyIdx = constants[0];

        for (char c : encoded.toCharArray()) {
            // The key repeats cyclically. With a 3-char key, char 4 is XORed with key[1]. An empty
            // key throws ArithmeticException because of the modulo by zero.
            decoded.append((char) (c ^ keyArray[keyIdx % keyArray.length]));
            ++keyIdx;
        }

        return String.valueOf(decoded);
    }

    private static String decryptDes(String encrypted, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] key = digest.digest(password.getBytes(StandardCharsets.UTF_8));
            // DES takes an 8-byte key, so only the first 8 of the 16 digest bytes are kept.
            SecretKeySpec des = new SecretKeySpec(
                    Arrays.copyOf(key, constants[8]),
                    "DES"
            );
            Cipher desCipher = Cipher.getInstance("DES");
            desCipher.init(constants[3], des);
            byte[] decbytes = Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8));
            return new String(desCipher.doFinal(decbytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object lookupProperty(Map map, Object key) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Spec "1" must resolve to a handle of exactly (Map, Object)Object.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", lookupType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage handle = Linkage.cells.get(1);
        if (handle == null) {
            try {
                // The bootstrap method is looked up by name and type, so renaming bootstrap or
                // changing its parameters breaks every accessor.
                handle = Linkage.keep(1, MethodHandles.lookup().findStatic(Blackboard.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException reflectiveOperationException) {
                handle = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            } catch (LinkageError linkageError) {
                handle = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) handle.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] key = new Class[]{ MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, key);
    }

    private static MethodType lookupType() {
        Class<?>[] key = new Class[]{ Map.class, Object.class };
        return MethodType.methodType(Object.class, key);
    }

    private static Map currentBoard() {
        Linkage board = Linkage.cells.get(2);
        if (board == null) {
            try {
                // Spec "0" must resolve to a handle taking nothing and returning Map.
                board = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", emptyMapType()), null);
            } catch (LinkageError linkageError) {
                board = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (Map) ((CallSite) board.get()).getTarget().invokeExact();
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType emptyMapType() {
        Class<?>[] board = new Class[]{};
        return MethodType.methodType(Map.class, board);
    }

    private static String stringValue(Object value) {
        Linkage key = Linkage.cells.get(3);
        if (key == null) {
            try {
                // Spec "3" must resolve to a handle of exactly (Object)String.
                key = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", stringType()), null);
            } catch (LinkageError linkageError) {
                key = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) key.get()).getTarget().invokeExact(value);
        } catch (Throwable e) {
            throw Linkage.pass(e);
        }
    }

    private static MethodType stringType() {
        Class<?>[] parameters = new Class[]{ Object.class };
        return MethodType.methodType(String.class, parameters);
    }

    private static Object storeProperty(Map map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                // Spec "2" must resolve to a handle of exactly (Map, Object, Object)Object.
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", putType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType putType() {
        Class<?>[] parameters = new Class[]{ Map.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    private static Map blackboardMap() {
        Linkage map = Linkage.cells.get(5);
        if (map == null) {
            try {
                map = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", emptyMapType()), null);
            } catch (LinkageError linkageError) {
                map = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (Map) ((CallSite) map.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static Object findProperty(Map map, Object key) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", lookupType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static Map boardSource() {
        Linkage board = Linkage.cells.get(7);
        if (board == null) {
            try {
                board = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", emptyMapType()), null);
            } catch (LinkageError linkageError) {
                board = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (Map) ((CallSite) board.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static Object readProperty(Map map, Object key) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", lookupType()), null);
            } catch (LinkageError linkageError) {
                linked = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static Map boardSource2() {
        Linkage board = Linkage.cells.get(9);
        if (board == null) {
            try {
                board = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", emptyMapType()), null);
            } catch (LinkageError linkageError) {
                board = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (Map) ((CallSite) board.get()).getTarget().invokeExact();
        } catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static final class Linkage {

        /**
         * Slot 1 holds the shared bootstrap handle. Each other slot backs one accessor, even where
         * two accessors resolve the same spec.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(10);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // Only the first result stored in a slot survives, even when threads race. Every
            // caller gets that winner, including a cached LinkageError, which get() rethrows on
            // every later use.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the requested MethodType. A target of any other type would make the
                // invokeExact calls in the accessors fail.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error error) {
                throw error;
            } catch (Throwable e) {
                throw new BootstrapMethodError(e);
            }
        }

        static LinkageError failure(ReflectiveOperationException exception) {
            // A cause that is already a LinkageError is returned as is. Otherwise the exception
            // maps to the matching LinkageError subclass, falling back to
            // IncompatibleClassChangeError.
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            // The unchecked cast lets checked throwables escape undeclared and unwrapped. Callers
            // write "throw pass(e)" only so the compiler sees the path end.
            throw (T) t;
        }
    }
}
