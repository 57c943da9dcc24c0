package org.spongepowered.asm.mixin.transformer.debug;

import java.io.File;
import java.io.IOException;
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

import org.jetbrains.java.decompiler.main.extern.IBytecodeProvider;

class RuntimeDecompiler$1 implements IBytecodeProvider
{
    final RuntimeDecompiler decompiler;

    private static String[] callSpecs;

    private static String[] encryptedParts;

    private static String[] decodedStrings;

    private byte[] byteCode;

    private static int[] ints;

    private static Class[] fieldTypes;

    static
    {
        // Set up the constant table
        ints = createInts();

        // The encrypted strings are stored in the source file name
        final String fileName = new Exception().getStackTrace()[getInts()[0]].getFileName();
        // Frame 0 is this initializer, so the name comes from this class's own source file
        // attribute. The text between the first "ä" (skipped by adding 1) and the last "ü" is
        // split on "ö" and must give at least eight parts, or initialization fails.
        encryptedParts = fileName.substring(fileName.indexOf("\u00e4") + getInts()[1],
                fileName.lastIndexOf("\u00fc")).split("\u00f6");

        // Decode the strings
        decodedStrings = new String[4];
        // Parts come in (value, key) pairs. Entry 0 later serves as the field separator in
        // bootstrap. A decode that returns null fails only later, when its call site is linked.
        decodedStrings[0] = xorDecode(encryptedParts[0], encryptedParts[1]);
        decodedStrings[1] = blowfishDecode(encryptedParts[2], encryptedParts[3]);
        decodedStrings[2] = xorDecode(encryptedParts[4], encryptedParts[5]);
        decodedStrings[3] = desDecode(encryptedParts[6], encryptedParts[7]);
        // Cleared so the raw parts are not kept after decoding.
        encryptedParts = null;

        // Map the call site specs
        callSpecs = new String[3];
        // The call site name is the index into this array: "0" gets the second XOR result, "1" the
        // Blowfish result and "2" the DES result.
        callSpecs[1] = decodedStrings[1];
        callSpecs[0] = decodedStrings[2];
        callSpecs[2] = decodedStrings[3];

        // Field types referenced by the call site specs
        fieldTypes = new Class[2];
        // Field accesses index this array by the decimal fourth spec field, so only "0" and "1"
        // are valid there.
        fieldTypes[0] = RuntimeDecompiler.class;
        fieldTypes[1] = byte[].class;
    }

    /**
     * Base64-decodes and UTF-8-decodes the value, then XORs each char with the key chars, cycled
     * from index 0. A 3-char key is applied at positions 0, 1, 2, 0, 1 and so on. An empty key
     * makes the modulo divide by zero.
     */
    private static String xorDecode(String value, String key) {
        // Initialize a decoder
        final Base64.Decoder decoder = Base64.getDecoder();

        // Decode the base64 string
        final byte[] decodedBytes = decoder.decode(value.getBytes(StandardCharsets.UTF_8));
        value = new String(decodedBytes, StandardCharsets.UTF_8);

        // Allocate a character builder
        final StringBuilder sb = new StringBuilder();

        // Get the key as an array
        final char[] decodeKey = key.toCharArray();

        // Loop through the obfuscated string
        int i2 = getInts()[0];

        for (final char c : value.toCharArray()) {
            // Append the decoded character to the result
            sb.append((char) (c ^ decodeKey[(i2) % decodeKey.length]));

            i2++;
        }

        return String.valueOf(sb);
    }

    /**
     * The DES key is the first 8 bytes of the key's MD5 hash. Any failure is printed and null is
     * returned instead of throwing.
     */
    private static String desDecode(String value, String key) {
        String decodedString;
        try {
            // Compute the 128 bit MD5 hash of the decode key
            final byte[] hash = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));

            // DES keys are 8 bytes long, so the hash is truncated
            final byte[] md5key = Arrays.copyOf(hash, getInts()[8]);

            // Create a new key spec
            final SecretKeySpec keySpec = new SecretKeySpec(md5key, "DES");

            // Create and initialize a DES cipher for decryption
            final Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(getInts()[3], keySpec);

            // Return the fresh string
            key = new String(cipher.doFinal(Base64.getDecoder()
                    .decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);

            decodedString = key;
        } catch (final Exception exception) {
            // If an error occurs print the stack trace &
            // return null
            exception.printStackTrace();
            decodedString = null;
        }
        return decodedString;
    }

    /**
     * The full 16-byte MD5 hash is the Blowfish key. Any failure is printed and null is returned.
     */
    private static String blowfishDecode(String value, String key) {
        String decodedString;
        try {
            // Compute the 128 bit MD5 hash of the decode key
            final byte[] hash = MessageDigest.getInstance("MD5").
                    digest(key.getBytes(StandardCharsets.UTF_8));

            // Create a new key spec
            final SecretKeySpec keySpec = new SecretKeySpec(hash, "Blowfish");

            // Create and initialize a Blowfish cipher for decryption
            final Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(getInts()[3], keySpec);

            // Return the fresh string
            key = new String(cipher.doFinal(Base64.getDecoder()
                            .decode(value.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);

            decodedString = key;
        } catch (final Exception e) {
            // If an error occurs print the stack trace &
            // return null
            e.printStackTrace();
            decodedString = null;
        }
        return decodedString;
    }

    /**
     * The name is a decimal index into callSpecs. Each spec splits into owner class, member name,
     * a marker whose length selects the access kind, and either a method descriptor or a
     * fieldTypes index. Any failure returns null, which Linkage.site turns into a
     * BootstrapMethodError.
     */
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, String name, final MethodType type) throws IllegalAccessException, NoSuchMethodException
    {
        try {
            // Get the spec string from the mapping array
            final String specString = callSpecs[Integer.parseInt(name)];

            // Split it
            final String[] splitSpecString = specString.split(decodedStrings[0]);

            // Retrieve the owner of the field/method
            final Class<?> owner = Class.forName(splitSpecString[
                    0
                    ]);

            // Retrieve the name of the field/method
            name = splitSpecString[1];

            // Declare a method handle
            MethodHandle methodHandle = null;

            // Retrieve the kind of access, encoded as a length
            final int opcode = splitSpecString[2].length();

            // Marker lengths 0 to 2 mean methods: 2 is a virtual lookup, 0 or 1 a static one. For
            // fields, 3, 4 and 5 mean instance getter, static getter and instance setter, and any
            // longer marker a static setter.
            if (isLessOrEqual(opcode, getInts()[3])) {
                // Retrieve the method descriptor
                final MethodType methodType = MethodType.fromMethodDescriptorString(
                    splitSpecString[3], RuntimeDecompiler$1.class.getClassLoader());

                if (equals(opcode, getInts()[3])) {
                    // invokevirtual instruction

                    methodHandle = lookup.findVirtual(owner,
                            name, methodType);
                } else {
                    // invokestatic instruction
                    methodHandle = lookup.findStatic(owner,
                            name, methodType);
                }
            } else {
                // Retrieve the field type
                final Class<?> fieldType = fieldTypes[Integer.parseInt(splitSpecString[3])];

                if (equals(opcode, getInts()[2])) {
                    // getfield instruction
                    methodHandle = lookup.findGetter(owner,
                            name, fieldType);
                } else if (equals(opcode, getInts()[4])) {
                    // getstatic instruction
                    methodHandle = lookup.findStaticGetter(owner,
                            name, fieldType);
                } else if (equals(opcode, getInts()[5])) {
                    // putfield instruction
                    methodHandle = lookup.findSetter(owner,
                            name, fieldType);
                } else {
                    // putstatic instruction
                    methodHandle = lookup.findStaticSetter(owner,
                            name, fieldType);
                }
            }

            // Return constant call site
            return new ConstantCallSite(methodHandle);
        } catch (final Exception e) {
            // Print the error
            e.printStackTrace();
        }

        // Return null if an error occurred
        return null;
    }

    private static int[] getInts() {
        return ints;
    }

    private static boolean equals(final int opcode, final int i) {
        return opcode == i;
    }

    RuntimeDecompiler$1(RuntimeDecompiler decompiler) {
        this.decompiler = decompiler;
    }

    private static boolean isLessOrEqual(final int i, final int i1) {
        return i <= i1;
    }

    private static boolean isNull(final Object objectToCompare) {
        return objectToCompare == null;
    }

    @Override
    public byte[] getBytecode(String externalPath, String internalPath) throws IOException {
        // The file is read through spec "1" and passed to spec "2" only while spec "0" yields
        // null.
        if (isNull(getByteCodeField(this)))
            setByteCodeField(this, readFile(new File(externalPath)));
        // Spec "0" again, but linked in its own cell 4.
        return getByteCodeResult(this);
    }

    /**
     * The result is {0, 1, 3, 2, 4, 5, 6, 7, 8}: 198 ^ 195 is 5 and 178 ^ 181 is 7. q[3] is both
     * the decrypt mode and the virtual-method marker length.
     */
    private static int[] createInts() {
        final int[] q = new int[9];

        q[0] = 0;
        q[1] = 1;
        q[2] = 3;
        q[3] = 1 << 1;
        q[4] = 1 << 1 << 1;
        q[5] = 198 ^ 195;
        q[6] = 3 << 1;
        q[7] = 178 ^ 181;
        q[8] = 1 << 3;

        return q;
    }

    // Links call site spec "0" in cell 0 and invokes it
    private static byte[] getByteCodeField(RuntimeDecompiler$1 p) {
        // Racing threads may each bootstrap, but keep stores only the first result. A failure is
        // stored too, so later calls rethrow the same error instead of retrying.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(
                        0,
                        Linkage.site(
                                bootstrapHandle(),
                                MethodHandles.lookup(),
                                "0",
                                getBytecodeType()
                        ),
                        null
                );
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        try {
            return (byte[])((CallSite)linkage.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    // Links call site spec "2" in cell 2 and invokes it
    private static void setByteCodeField(RuntimeDecompiler$1 p, byte[] b) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage =
                        Linkage.keep(
                                2,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "2",
                                        storeByteCodeType()
                                ),
                                null
                        );

            } catch (LinkageError e) {
                linkage = Linkage.keep(2, null, e);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(p, b);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    // Links call site spec "1" in cell 3 and invokes it
    private static byte[] readFile(File f) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage =
                        Linkage.keep(
                                3,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "1",
                                        readFileType()
                                ),
                                null
                        );
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            return (byte[])((CallSite)linkage.get()).getTarget().invokeExact(f);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType getBytecodeType() {
        return MethodType.
                methodType(byte[].class, new Class[]{
                        RuntimeDecompiler$1.class
                });
    }

    private static MethodType readFileType() {
        return MethodType.methodType(byte[].class,
                new Class[]{
                        File.class
                });
    }

    private static MethodType storeByteCodeType() {
        return MethodType.methodType(void.class,
                new Class[]{
                        RuntimeDecompiler$1.class, byte[].class
                });
    }

    // Links call site spec "0" in cell 4 and invokes it
    private static byte[] getByteCodeResult(RuntimeDecompiler$1 p) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage =
                        Linkage.keep(
                                4,
                                Linkage.site(
                                        bootstrapHandle(),
                                        MethodHandles.lookup(),
                                        "0",
                                        getBytecodeType()
                                ),
                                null
                        );
            } catch (LinkageError e) {
                linkage = Linkage.keep(4, null, e);
            }
        }
        try {
            return (byte[])((CallSite) linkage.get()).getTarget().invokeExact(p);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the handle to bootstrap itself. A failed lookup is turned into a
        // LinkageError and cached just like a failed call site.
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                MethodHandle handle = MethodHandles.lookup().findStatic(RuntimeDecompiler$1.class, "bootstrap", bootstrapType());
                linkage =
                        Linkage.keep(
                                1, handle, null
                        );
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle)linkage.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] ptypes = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, ptypes);
    }

    private static final class Linkage {

        /**
         * Slots 0 to 4, one per linked site. Once a slot is set it is never replaced.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(5);

        final Object value;
        final LinkageError error;

        static LinkageError failure(ReflectiveOperationException t) {
            LinkageError result;
            // An underlying LinkageError is reused as-is. Otherwise the checks below run in order,
            // so the last matching type wins, with IncompatibleClassChangeError as the default.
            if (t.getCause() instanceof LinkageError) {
                result = (LinkageError) t.getCause();
            } else {
                result = new IncompatibleClassChangeError(t.getMessage());

                if (t instanceof IllegalAccessException) {
                    result = new IllegalAccessError(t.getMessage());
                }

                if (t instanceof NoSuchMethodException) {
                    result = new NoSuchMethodError(t.getMessage());
                }

                if (t instanceof NoSuchFieldException) {
                    result = new NoSuchFieldError(t.getMessage());
                }

                result.initCause(t.getCause() == null ? t : t.getCause());
            }
            return result;
        }

        /**
         * Rethrows the given throwable without requiring it to be declared.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * The stored error is rethrown on every call, so a failed slot never yields a value.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Linkage keep(int key, Object value, LinkageError error) {
            // The swap succeeds only while the slot is empty. Reading the slot back gives the
            // caller the winning entry, which may not be its own.
            cells.compareAndSet(key, null, new Linkage(value, error));
            return cells.get(key);
        }

        static Object site(MethodHandle bootstrapMethod, Object... args) {
            Object result;
            try {
                result = bootstrapMethod.invokeWithArguments(args);
                // A null result from bootstrap also fails this check and is wrapped below.
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) result;
                // args[2] is the expected MethodType. Rejecting a mismatch here keeps invokeExact
                // from failing on every later call.
                if (!site.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                // Errors pass through unwrapped, and only LinkageErrors are cached by callers.
                // Other throwables become BootstrapMethodError so that they are cached.
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return result;
        }

        static Object constant(MethodHandle bootstrapMethod, Object... args) {
            Object result;
            try {
                if (bootstrapMethod.type().parameterCount() < 2
                        || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                result = bootstrapMethod.invokeWithArguments(args);
                // Check the result against the expected type
                MethodHandles.identity((Class<?>) args[2]).invoke(result);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
            return result;
        }
    }

}
