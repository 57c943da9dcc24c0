/*
 * Builds a lookup table from accessor-type ordinals to small case numbers at class load. It first
 * rebuilds its own text: it cuts parts out of its source file name and decodes or decrypts them,
 * together with two literals, into a table of member descriptors. Each reference to a member is
 * then resolved at run time. A private bootstrap method turns a numeric name into a method or
 * field handle, and the nested Linkage cache links each call site once. The static initializer's
 * call order matters, because every step reads tables filled by the one before.
 */
package org.spongepowered.tools.obfuscation;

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

import org.spongepowered.asm.mixin.gen.AccessorInfo;

class AnnotatedMixinElementHandlerAccessor$1 {

    /**
     * Pieces taken from the source file name; initStrings reads indices 0 to 7, so at least eight
     * are needed, and it sets this field to null afterwards.
     */
    private static String[] parts;
    /**
     * Decoded text; index 0 is the separator for descriptors and indices 1 to 5 fill the
     * descriptor table.
     */
    private static String[] strings;
    /**
     * Sized to the number of accessor-type constants and indexed by ordinal; slots that are never
     * assigned stay 0.
     */
    static final int[] $SwitchMap$org$spongepowered$asm$mixin$gen$AccessorInfo$AccessorType;
    /**
     * Index table read by nearly every other method, so it must be filled first.
     */
    private static int[] constants;
    /**
     * Each entry is split on strings[0] and read by the bootstrap method, which takes the
     * call-site name as its index.
     */
    private static String[] descriptors;
    /**
     * Field types for field-handle lookups, chosen by a decimal index held in a descriptor.
     */
    private static Class[] classes;

    static {
        // Order is required: constants, then parts, then strings, then descriptors, because each
        // later step indexes or decodes from the tables filled before it.
        initConstants();
        initSplitParts();
        initStrings();
        initTypeTable();
        // The length comes from a linked call that returns an accessor-type array, so this line
        // also triggers the first bootstrap.
        $SwitchMap$org$spongepowered$asm$mixin$gen$AccessorInfo$AccessorType = new int[linkedAccessorTypes().length];
        try {
            // Stores 1 in the slot of the first linked accessor type.
            firstSwitchMap()[firstOrdinal(firstAccessorType())] = constants[0];
        } catch (NoSuchFieldError e) {
            // constant missing at runtime, leave its slot unmapped
        }
        try {
            // Stores 2 in the slot of the second linked type; both switch-map getters link name
            // "1", but each uses its own cache cell.
            secondSwitchMap()[secondOrdinal(secondAccessorType())] = constants[1];
        } catch (NoSuchFieldError e) {
            // constant missing at runtime, leave its slot unmapped
        }
    }

    private static boolean isLessOrEqual(int value1, int value2) {
        return value1 <= value2;
    }

    private static void initTypeTable() {
        // constants[5] is 5, so there are five slots; strings[1..5] are placed at descriptor slots
        // 2, 1, 3, 0 and 4.
        descriptors = new String[constants[5]];
        descriptors[constants[1]] = strings[constants[0]];
        descriptors[constants[0]] = strings[constants[1]];
        descriptors[constants[3]] = strings[constants[3]];
        descriptors[constants[2]] = strings[constants[4]];
        descriptors[constants[4]] = strings[constants[5]];
        // Two classes: index 0 is int[] and index 1 is the accessor type.
        classes = new Class[constants[1]];
        classes[constants[2]] = int[].class;
        classes[constants[0]] = AccessorInfo.AccessorType.class;
    }

    // The encoded string parts are carried in the source file name of this class
    private static void initSplitParts() {
        // Stack frame 0 is this method's own frame, so its file name is the one recorded for this
        // class.
        String fileName = new Exception().getStackTrace()[constants[2]].getFileName();
        // Takes the text after the first "ä" and before the last "ü", then splits it on "ö"; if
        // either marker is missing, substring throws and class initialization fails.
        parts = fileName.substring(fileName.indexOf("ä") + constants[0], fileName.lastIndexOf("ü")).split("ö");
    }

    private static boolean isEqual(int value1, int value2) {
        return value1 == value2;
    }

    /**
     * Base64-decodes the input as UTF-8, then XORs each char with the key repeated cyclically.
     */
    private static String decodeBase64Xor(String encoded, String key) {
        String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        // xorIndex and index both start at 0 and rise together, so char i uses key char i % key
        // length; with a 3-char key, char 4 uses key char 1. An empty key makes the modulo throw
        // ArithmeticException, which is not caught.
        int xorIndex = constants[2];
        char[] keyChars = key.toCharArray();
        char[] decodedChars = decoded.toCharArray();
        int length = decodedChars.length;
        int index = constants[2];

        while (isLess(index, length)) {
            char currentChar = decodedChars[index];
            result.append((char)(currentChar ^ keyChars[xorIndex % keyChars.length]));
            ++xorIndex;
            ++index;
        }

        return String.valueOf(result);
    }

    private static void initStrings() {
        // Six results; an entry is null if its decryption failed.
        strings = new String[constants[6]];
        // Parts are used in pairs, with an even index for the data and the next odd index for the
        // key.
        strings[constants[2]] = decodeBase64Xor(parts[constants[2]], parts[constants[0]]);
        strings[constants[0]] = decryptBlowfish(parts[constants[1]], parts[constants[3]]);
        strings[constants[1]] = decryptDes(parts[constants[4]], parts[constants[5]]);
        strings[constants[3]] = decryptBlowfish(parts[constants[6]], parts[constants[7]]);
        strings[constants[4]] = decryptDes("6m6CtCFC6Z+jf/BHLWAWqbfe0xuDa7WRKEhPYjAkiwU9m7AZrWfJEy9q/sNZyCeSDa0suHhf3qi6vvq5xV9es3nnLPca6B65Dbefkq0sYxbSMCaxVoAWp5amIL6aeOoKRGkgF8oMM7attIfHQhFMaO5NGMcXvOVQhRCCyybjIkEdzBgNtC2PHg==", "czAdW");
        strings[constants[5]] = decryptBlowfish("8ssYJ5nWVnXI8xd4e959FLDvvfVnEvWnjo3RKx8bBs/XDEUNu/0OCNPJPcpQmjw0fMYfP/GZy4L7yCl3xXasAd8FP81Runn8v6aTK3987FQ=", "fmlEH");
        // Dropped once decoded, because nothing later reads them.
        parts = null;
    }

    private static void initConstants() {
        constants = new int[9];
        constants[0] = 1;
        constants[1] = 2;
        constants[2] = 0;
        constants[3] = 3;
        constants[4] = 4;
        // Worked through: 0x66 ^ 0x75 is 19, 19 << 3 is 152, 130 + 15 - 112 + 124 is 157, and 152
        // ^ 157 is 5.
        constants[5] = (0x66 ^ 0x75) << 3 ^ (130 + 15 - 112 + 124);
        constants[6] = 3 << 1;
        // 100 ^ 99 is 7; the final entry below is 8.
        constants[7] = 0x64 ^ 0x63;
        constants[8] = 1 << 3;
    }

    private static String decryptDes(String encrypted, String password) {
        try {
            // The 16-byte MD5 digest of the password is cut to its first 8 bytes, because DES
            // takes an 8-byte key.
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, such as bad Base64, a wrong key or bad padding, is printed and gives
            // null; callers store that null without checking.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int value1, int value2) {
        return value1 < value2;
    }

    private static String decryptBlowfish(String encrypted, String password) {
        try {
            // Unlike DES, Blowfish gets the full 16-byte digest as its key.
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[1], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Bootstrap for every linked call: methodName is a decimal index into descriptors. Fields 0
     * and 1 give the owner class and member name. Field 2 is a method descriptor or a class index,
     * and the length of field 3 picks the lookup kind.
     */
    private static CallSite lIIlIIlllIlIIIll(MethodHandles.Lookup lookup, String methodName, MethodType methodType) throws NoSuchMethodException, IllegalAccessException {
        try {
            // String.split treats strings[0] as a regular expression.
            String[] descriptor = descriptors[Integer.parseInt(methodName)].split(strings[constants[2]]);
            Class<?> targetClass = Class.forName(descriptor[constants[2]]);
            String memberName = descriptor[constants[0]];
            MethodHandle methodHandle = null;
            int descriptorLength = descriptor[constants[3]].length();
            // A tag length of 2 or less means a method: exactly 2 gives findVirtual and a shorter
            // tag gives findStatic.
            if (isLessOrEqual(descriptorLength, constants[1])) {
                MethodType methodTypeDescriptor = MethodType.fromMethodDescriptorString(descriptor[constants[1]], AnnotatedMixinElementHandlerAccessor$1.class.getClassLoader());
                if (isEqual(descriptorLength, constants[1])) {
                    methodHandle = lookup.findVirtual(targetClass, memberName, methodTypeDescriptor);
                } else {
                    methodHandle = lookup.findStatic(targetClass, memberName, methodTypeDescriptor);
                }
            } else {
                // Longer tags mean a field: length 3 is a getter, 4 a static getter, 5 a setter,
                // and any other length a static setter. The field type comes from classes.
                Class fieldType = classes[Integer.parseInt(descriptor[constants[1]])];
                if (isEqual(descriptorLength, constants[3])) {
                    methodHandle = lookup.findGetter(targetClass, memberName, fieldType);
                } else if (isEqual(descriptorLength, constants[4])) {
                    methodHandle = lookup.findStaticGetter(targetClass, memberName, fieldType);
                } else if (isEqual(descriptorLength, constants[5])) {
                    methodHandle = lookup.findSetter(targetClass, memberName, fieldType);
                } else {
                    methodHandle = lookup.findStaticSetter(targetClass, memberName, fieldType);
                }
            }

            return new ConstantCallSite(methodHandle);
        } catch (Exception e) {
            e.printStackTrace();
            // A null return is rejected by Linkage.site, which wraps the resulting
            // ClassCastException in a BootstrapMethodError.
            return null;
        }
    }

    /**
     * Each linking method below follows one pattern: it reads its cell, links and stores the
     * result if the cell is empty, then invokes the cached target. invokeExact needs the site's
     * type to match the cast and arguments exactly.
     */
    private static AccessorInfo.AccessorType[] linkedAccessorTypes() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", accessorTypesMethodType()), null);
            } catch (LinkageError error) {
                // The error is cached, so every later call rethrows the same LinkageError without
                // linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (AccessorInfo.AccessorType[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Resolves the bootstrap method above through a lookup on this class and caches the handle
        // in cell 1.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup()
                        .findStatic(AnnotatedMixinElementHandlerAccessor$1.class, "lIIlIIlllIlIIIll", bootstrapMethodType()), null);
            } catch (ReflectiveOperationException error) {
                // Checked lookup exceptions become the matching LinkageError so they can be cached
                // and thrown unchecked.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The standard bootstrap shape: Lookup, name and type in, CallSite out.
     */
    private static MethodType bootstrapMethodType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType accessorTypesMethodType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(AccessorInfo.AccessorType[].class, parameters);
    }

    private static int[] firstSwitchMap() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", intArrayMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType intArrayMethodType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(int[].class, parameters);
    }

    /**
     * Links name "3" with type (accessor type)int; the result is the slot index written in the
     * static block.
     */
    private static int firstOrdinal(AccessorInfo.AccessorType type) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", ordinalMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType ordinalMethodType() {
        Class<?>[] parameters = {AccessorInfo.AccessorType.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Links name "2"; secondAccessorType links name "4" with the same type.
     */
    private static AccessorInfo.AccessorType firstAccessorType() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", accessorTypeMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (AccessorInfo.AccessorType) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType accessorTypeMethodType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(AccessorInfo.AccessorType.class, parameters);
    }

    private static int[] secondSwitchMap() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", intArrayMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (int[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static int secondOrdinal(AccessorInfo.AccessorType type) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", ordinalMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static AccessorInfo.AccessorType secondAccessorType() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", accessorTypeMethodType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (AccessorInfo.AccessorType) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Caches each linked call site (or the error raised while linking it) once per cell
    private static final class Linkage {
        /**
         * Eight cells, one per linking method; cell numbers 0 to 7 are fixed in each caller.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps whichever result was stored first, so two threads racing to link
         * both return the same cached entry.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * Throws the cached error when present; otherwise it returns the call site or handle.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * The arguments are lookup, name and type, so arguments[2] is the expected MethodType; a
         * site whose target type differs is rejected.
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

        /**
         * Demands a bootstrap with at least two parameters and a Lookup first. It then passes the
         * result through an identity handle for the class in arguments[2], which checks and
         * converts the value to that type.
         */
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
         * A LinkageError cause is returned as it is. Otherwise the later checks override the
         * default IncompatibleClassChangeError, and the cause is set to the original cause when
         * one exists, else to the exception itself.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable unchecked
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The RuntimeException return type lets callers write "throw pass(x)", so the compiler
            // sees that the path ends. In practice the method always throws the argument itself.
            throw (T) thrown;
        }
    }
}
