/*
 * Builds the method body of an accessor that reads a field. generate() gathers the return type,
 * the field type and the target field through static helpers, creates a MethodNode, and appends an
 * optional local-variable load, a field access instruction and a final instruction chosen by the
 * field type. Each helper that reaches accessor or ASM data links a call site once, through
 * bootstrap, and caches the CallSite or the LinkageError in its own Linkage slot. bootstrap splits
 * an entry of descriptors into owner class, member name, kind marker and type, then looks the
 * member up with the Lookup it is given. The static initializer must fill ints first, then
 * fileParts, decoded and descriptors, because each step indexes the tables built before it.
 */
package org.spongepowered.asm.mixin.gen;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.spongepowered.asm.lib.Type;
import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.ClassNode;
import org.spongepowered.asm.lib.tree.FieldInsnNode;
import org.spongepowered.asm.lib.tree.FieldNode;
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.lib.tree.InsnNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.lib.tree.VarInsnNode;

/**
 * Generator for field getter accessors
 */
public class AccessorGeneratorFieldGetter extends AccessorGeneratorField {

    /**
     * Integer table read everywhere else as array indices, opcodes, cipher mode and key length; it
     * is filled first in the static initializer.
     */
    private static int[] ints;
    /**
     * Pieces cut from the source file name; initDecoded reads them in pairs and then sets this
     * field to null.
     */
    private static String[] fileParts;
    /**
     * Classes indexed by a number parsed from a descriptor entry, used by bootstrap as the field
     * type for getter and setter lookups.
     */
    private static Class[] classes;
    /**
     * Bootstrap entries indexed by the number bootstrap parses from its name argument; each entry
     * is a copy of one decoded string.
     */
    private static String[] descriptors;
    /**
     * Strings produced by the three decoders. The entry at ints[1] is the separator bootstrap uses
     * to split a descriptor entry.
     */
    private static String[] decoded;

    /**
     * Caches the outcome of one linkage per slot. The 23 cells match slots 0 to 22, and each slot
     * is taken by exactly one helper below.
     */
    private static final class Linkage {
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
            new java.util.concurrent.atomic.AtomicReferenceArray<>(23);

        /**
         * Exactly one of value and error carries the outcome; keep is the only place they are set.
         */
        final Object value;
        final java.lang.LinkageError error;

        /**
         * Rethrowing error is left to get, so constructing an instance never throws.
         */
        Linkage(Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet against null means the first stored outcome wins. A thread that loses the
         * race discards its own result and returns the stored one, so every caller of a slot sees
         * the same CallSite or the same error.
         */
        static Linkage keep(int slot, Object value, java.lang.LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        /**
         * A cached error is rethrown on every call and linkage is not retried, so a slot that
         * failed once keeps failing the same way.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Calls bootstrap with params, expected to be (lookup, name, type), and repeats the checks
         * the JVM makes on an invokedynamic result. For example, a null result fails the
         * instanceof test and becomes a ClassCastException, which the second catch wraps in
         * BootstrapMethodError.
         */
        static Object site(java.lang.invoke.MethodHandle bootstrap, Object... params) {
            try {
                Object created = bootstrap.invokeWithArguments(params);
                if (!(created instanceof java.lang.invoke.CallSite)) {
                    throw new ClassCastException();
                }
                // The target's type must equal the requested MethodType in params[2], otherwise
                // the later invokeExact calls could not match.
                if (!((java.lang.invoke.CallSite) created).getTarget().type().equals(params[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return created;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new java.lang.BootstrapMethodError(throwable);
            }
        }

        /**
         * The bootstrap must take at least two parameters with a Lookup first. Its result is
         * passed through an identity handle for the class in params[2], so a result of the wrong
         * type fails here instead of at the caller.
         */
        static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... params) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
                    throw new java.lang.BootstrapMethodError();
                }
                return java.lang.invoke.MethodHandles.identity((Class<?>) params[2]).invoke(bootstrap.invokeWithArguments(params));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new java.lang.BootstrapMethodError(throwable);
            }
        }

        /**
         * Turns a reflective exception into the LinkageError subclass that matches it. A cause
         * that is already a LinkageError is returned as is; otherwise IncompatibleClassChangeError
         * is the default and the later checks replace it for access, method and field lookups.
         */
        static java.lang.LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError) exception.getCause();
            }
            java.lang.LinkageError error = new java.lang.IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof java.lang.IllegalAccessException) {
                error = new java.lang.IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof java.lang.NoSuchMethodException) {
                error = new java.lang.NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof java.lang.NoSuchFieldException) {
                error = new java.lang.NoSuchFieldError(exception.getMessage());
            }
            // The original cause is kept when there is one, so the root failure stays visible in
            // the stack trace.
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends java.lang.Throwable> RuntimeException pass(java.lang.Throwable throwable) throws T {
            throw (T) throwable; // The unchecked cast lets any throwable propagate without being wrapped.
        }
    }

    static {
        // Order matters: initFileParts indexes ints, initDecoded consumes fileParts, and
        // initDescriptors copies from decoded.
        initInts();
initFileParts();
initDecoded();
initDescriptors();
    }

            /**
             * Fills all 19 entries from constant expressions; the highest index read anywhere in
             * the class is 18.
             */
            private static void initInts() {
                ints = new int[19];
ints[0] = 0xffffff96 ^ 0xffffff8f;
ints[1] = (0xffffff5d ^ 0xffffff72) << " ".length() & ~((0xffffff0e ^ 0xffffff21) << " ".length());
ints[2] = ((0xffffff0a ^ 0xffffff57) << " ".length() ^ 142 + 83 - 94 + 20) << (" ".length() << " ".length());
ints[3] = (0xffffff3f ^ 0xffffff66) << " ".length();
ints[4] = (0xffffff1b ^ 0xffffff30) << (" ".length() << " ".length());
ints[5] = " ".length();
ints[6] = "   ".length();
ints[7] = " ".length() << " ".length();
ints[8] = " ".length() << (" ".length() << " ".length());
ints[9] = (0xffffff61 ^ 0xffffff48) << " ".length() ^ (0xffffffd0 ^ 0xffffff87);
ints[10] = 0xffffff3e ^ 0xffffff33;
ints[11] = "   ".length() << (" ".length() << " ".length());
ints[12] = 0xffffffb5 ^ 0xffffffbc;
ints[13] = 0xffffff29 ^ 0xffffff22;
ints[14] = "   ".length() << " ".length();
ints[15] = ((0xffffff19 ^ 0xffffff5a) << " ".length() ^ 37 + 77 - 50 + 67) << " ".length();
ints[16] = (0xffffff09 ^ 0xffffff2a) << (" ".length() << " ".length()) ^ 7 + 85 - 30 + 77;
ints[17] = " ".length() << "   ".length();
ints[18] = (0xffffffa7 ^ 0xffffffa0) << " ".length();
            }
                // The encoded strings and their keys are carried in this class's source file name
                private static void initFileParts() {
                    // Takes the file name recorded in one frame of a fresh stack trace, so the
                    // result depends on debug information being present in the class file.
                    final String fileName = new Exception().getStackTrace()[ints[1]].getFileName();
                    fileParts = fileName.substring(fileName.indexOf("") + ints[5], fileName.lastIndexOf("")).split("");
}
        /**
         * Each entry comes from one decoder applied to a text and a key, from fileParts or given
         * inline. A decoder that fails leaves null in its entry.
         */
        private static void initDecoded() {
            decoded = new String[ints[18]];

            decoded[ints[1]] = decryptBlank(fileParts[ints[1]], fileParts[ints[5]]);
decoded[ints[5]] = decodeXor(fileParts[ints[7]], fileParts[ints[6]]);
decoded[ints[7]] = decryptDes(fileParts[ints[8]], fileParts[ints[9]]);
decoded[ints[6]] = decryptBlank(fileParts[ints[14]], fileParts[ints[16]]);
decoded[ints[8]] = decryptDes(fileParts[ints[17]], fileParts[ints[12]]);
decoded[ints[9]] = decryptBlank("", "");
decoded[ints[14]] = decryptDes("", "");
decoded[ints[16]] = decryptDes("", "");
decoded[ints[17]] = decodeXor("", "");
decoded[ints[12]] = decryptBlank("", "");
decoded[ints[15]] = decryptBlank("", "");
decoded[ints[13]] = decryptBlank("", "");
decoded[ints[11]] = decodeXor("", "");
decoded[ints[10]] = decryptDes("", "");

            // Dropping the reference lets the raw pieces be collected once decoding is done.
            fileParts = null;
        }
        /**
         * Lays out decoded entries under the indices bootstrap parses from its name argument, then
         * fills the class table used for field handles.
         */
        private static void initDescriptors() {
            descriptors = new String[ints[10]];

            descriptors[ints[11]] = decoded[ints[5]];
descriptors[ints[12]] = decoded[ints[7]];
descriptors[ints[13]] = decoded[ints[6]];
descriptors[ints[7]] = decoded[ints[8]];
descriptors[ints[14]] = decoded[ints[9]];
descriptors[ints[15]] = decoded[ints[14]];
descriptors[ints[6]] = decoded[ints[16]];
descriptors[ints[17]] = decoded[ints[17]];
descriptors[ints[9]] = decoded[ints[12]];
descriptors[ints[1]] = decoded[ints[15]];
descriptors[ints[5]] = decoded[ints[13]];
descriptors[ints[16]] = decoded[ints[11]];
descriptors[ints[8]] = decoded[ints[10]];

            // The class table is sized by ints[14], and bootstrap must only parse indices below
            // that size.
            classes = new Class[ints[14]];

            classes[ints[7]] = org.spongepowered.asm.lib.tree.InsnList.class;
classes[ints[5]] = boolean.class;
classes[ints[6]] = AccessorInfo.class;
classes[ints[9]] = org.spongepowered.asm.lib.tree.FieldNode.class;
classes[ints[8]] = java.lang.String.class;
classes[ints[1]] = org.spongepowered.asm.lib.Type.class;
        }
            /**
             * Hashes the key with MessageDigest and uses the whole digest as key bytes. It
             * Base64-decodes the text, runs doFinal with the cipher in the mode ints[7], and reads
             * the result as UTF-8. Any exception is printed and null is returned, so the failure
             * shows up later as a null table entry.
             */
            private static String decryptBlank(String encryptedText, String key) {
                try {
                    final javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), "");

                    final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("");
                    cipher.init(ints[7], keySpec);

                    return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encryptedText.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                return null;
            }
            /**
             * Same steps as decryptBlank, but the digest is cut or zero-padded to ints[17] bytes
             * by Arrays.copyOf before it becomes a DES key.
             */
            private static String decryptDes(String encryptedText, String key) {
                try {
                    final javax.crypto.spec.SecretKeySpec keySpec = new javax.crypto.spec.SecretKeySpec(java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("").digest(key.getBytes(java.nio.charset.StandardCharsets.UTF_8)), ints[17]), "DES");

                    final javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES");
                    cipher.init(ints[7], keySpec);

                    return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(encryptedText.getBytes(java.nio.charset.StandardCharsets.UTF_8))), java.nio.charset.StandardCharsets.UTF_8);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                return null;
            }
            /**
             * Base64-decodes the text, then XORs each character with the key character at the same
             * position modulo the key length. With a three-character key, the character at
             * position 4 uses keyChars[1].
             */
            private static String decodeXor(String encodedText, String key) {
                encodedText = new String(java.util.Base64.getDecoder().decode(encodedText.getBytes(java.nio.charset.StandardCharsets.UTF_8)), java.nio.charset.StandardCharsets.UTF_8);
                final java.lang.StringBuilder builder = new java.lang.StringBuilder();

                char[] keyChars = key.toCharArray();
                int keyIndex = 0;
                for (char c : encodedText.toCharArray()) {
                    builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                    keyIndex++;
                }

                return String.valueOf(builder);
            }
    /**
     * @param info Accessor we're working on
     */
    public AccessorGeneratorFieldGetter(AccessorInfo info) {
        // The AccessorInfo is handed to the superclass unchanged; the helpers below reach it
        // through the instance.
        super(info);
    }

    /* (non-Javadoc)
     * @see org.spongepowered.asm.mixin.gen.AccessorGeneratorField#generate()
     */
    @Override
    public MethodNode generate() {
        // The value from getReturnType sizes the locals and the value from getFieldType sizes the
        // stack, so both are fetched before the method is created.
        Type returnType = getReturnType(this);
        MethodNode method = createMethod(this, getLocalSize(returnType), getStackSize(getFieldType(this)));

        // The boolean from isInstanceField selects one of two table values. Only a nonzero choice
        // adds a load of local variable ints[1], using opcode ints[0], before the field access.
        if (isNonZero(isInstanceField(this) ? ints[5] : ints[1])) {
            addInstruction(getInstructions(method), new VarInsnNode(ints[0], ints[1]));
        }
        // The second check picks the field access opcode, either ints[2] or ints[3].
        int opcode = isNonZero(isInstanceField2(this) ? ints[5] : ints[1]) ? ints[2] : ints[3];
        // The owner is read from the class node of the accessor info, and the name and descriptor
        // are read from the target field, each through its own helper slot.
        addInstruction2(getInstructions2(method), new FieldInsnNode(opcode, getOwner(getClassNode(getInfo(this))), getFieldName(getTargetField(this)), getFieldDesc(getTargetField2(this))));
        // ASM's Type.getOpcode adapts the base opcode ints[4] to the field's type. That
        // instruction comes last, after the load and the field access, so the generated code runs
        // in that order.
        addInstruction3(getInstructions3(method), new InsnNode(getOpcode(getFieldType2(this), ints[4])));

        return method;
    }

// Resolves an invokedynamic site from its encoded descriptor (owner, member name, type and handle kind)
private static CallSite bootstrap(MethodHandles.Lookup sandbox, String caller, MethodType unused) throws NoSuchMethodException, IllegalAccessException {
try {
// The split must yield at least three parts, and a fourth for the type; a shorter entry throws,
// and the catch below handles it.
final String[] methodParts = descriptors[Integer.parseInt(caller)].split(decoded[ints[1]]);
final Class<?> clazz = Class.forName(methodParts[ints[1]]);
final String fieldName = methodParts[ints[5]];
final MethodHandle foundHandle;
// Only the length of the third part matters. Lengths up to ints[7] select method handles, and
// larger lengths select field handles.
int handleType = methodParts[ints[6]].length();
if (isAtMost(handleType, ints[7])) { // method handles
// Method types are parsed with this class's loader, so the classes in the descriptor must be
// visible to it.
final MethodType type = MethodType.fromMethodDescriptorString(methodParts[ints[7]], AccessorGeneratorFieldGetter.class.getClassLoader());

if (isEqual(handleType, ints[7])) {
foundHandle = sandbox.findVirtual(clazz, fieldName, type);
} else {
foundHandle = sandbox.findStatic(clazz, fieldName, type);
}
} else { // field handles
// For fields, the fourth part is an index into classes instead of a descriptor string.
final Class<?> type = classes[Integer.parseInt(methodParts[ints[7]])];
if (isEqual(handleType, ints[6])) {
foundHandle = sandbox.findGetter(clazz, fieldName, type);
} else if (isEqual(handleType, ints[8])) {
foundHandle = sandbox.findStaticGetter(clazz, fieldName, type);
} else if (isEqual(handleType, ints[9])) {
foundHandle = sandbox.findSetter(clazz, fieldName, type);
} else {
foundHandle = sandbox.findStaticSetter(clazz, fieldName, type);
}
}
// A ConstantCallSite fixes the target, so the handle cached in a Linkage slot never changes.
return new ConstantCallSite(foundHandle);
} catch (Exception e) {
// Any failure is printed and null is returned. Linkage.site then rejects the null with a
// ClassCastException wrapped in BootstrapMethodError, and that error is cached in the slot.
e.printStackTrace();
}

return null;
}

/**
 * Turns the table value chosen in generate() into the boolean its conditions need.
 */
private static boolean isNonZero(int value) {
    return value != 0;
}

private static boolean isAtMost(int value, int max) {
    return value <= max;
}

private static boolean isEqual(int value1, int value2) {
    return value1 == value2;
}
    /**
     * Slot 0. The first call links through bootstrapHandle and Linkage.site. A LinkageError is
     * cached, not thrown, and then rethrown by slot.get() on this and every later call.
     */
    private static MethodNode createMethod(AccessorGeneratorFieldGetter owner, int o, int o2) {
        Linkage slot = Linkage.cells.get(0);

        if (slot == null) {
            try {
                slot = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToMethodNodeType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(0, null, linkageError);
            }
        }

        try {
            // invokeExact needs the static argument and return types to match
            // ownerToMethodNodeType exactly, hence the MethodNode cast and the plain int
            // arguments. Any throwable from the target is rethrown unchanged by pass.
            return (MethodNode) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner, o, o2);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 1 holds the handle to this class's static bootstrap method. Every other helper calls
     * this before linking, so a failure cached here reaches each of them as a LinkageError.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage slot = Linkage.cells.get(1);

        if (slot == null) {
            try {
                slot = Linkage.keep(1, MethodHandles.lookup().findStatic(AccessorGeneratorFieldGetter.class, "", bootstrapType()), null);
            } catch (java.lang.ReflectiveOperationException exception) {
                // Reflective lookup failures are converted by failure so that only LinkageErrors
                // are ever stored.
                slot = Linkage.keep(1, null, Linkage.failure(exception));
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(1, null, linkageError);
            }
        }

        return (MethodHandle) slot.get();
    }

    private static MethodType bootstrapType() {
        // Matches bootstrap's parameters (Lookup, String, MethodType) and its CallSite result,
        // which findStatic requires.
        return MethodType.methodType(CallSite.class, new Class<?>[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType ownerToMethodNodeType() {
        // Describes createMethod's own signature, which Linkage.site checks against the resolved
        // target.
        return MethodType.methodType(MethodNode.class, new Class<?>[]{AccessorGeneratorFieldGetter.class, int.class, int.class});
    }
    /**
     * Slot 2. It shares typeToIntType with getStackSize but links its own call site, so the two
     * may resolve to different targets.
     */
    private static int getLocalSize(Type owner) {
        Linkage slot = Linkage.cells.get(2);

        if (slot == null) {
            try {
                slot = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToIntType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(2, null, linkageError);
            }
        }

        try {
            // The (int) cast sets the int return type that invokeExact must match.
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType typeToIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Type.class});
    }
    /**
     * Slot 3, linked to a target taking this generator and returning a Type.
     */
    private static Type getReturnType(AccessorGeneratorFieldGetter owner) {
        Linkage slot = Linkage.cells.get(3);

        if (slot == null) {
            try {
                slot = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToTypeType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(3, null, linkageError);
            }
        }

        try {
            return (Type) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType ownerToTypeType() {
        return MethodType.methodType(Type.class, new Class<?>[]{AccessorGeneratorFieldGetter.class});
    }
    /**
     * Slot 4. It has the same type as getLocalSize but is cached separately.
     */
    private static int getStackSize(Type owner) {
        Linkage slot = Linkage.cells.get(4);

        if (slot == null) {
            try {
                slot = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToIntType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(4, null, linkageError);
            }
        }

        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Slot 5. getFieldType2 has the same type in slot 22, and each is linked on its own.
     */
    private static Type getFieldType(AccessorGeneratorFieldGetter owner) {
        Linkage slot = Linkage.cells.get(5);

        if (slot == null) {
            try {
                slot = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToTypeType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(5, null, linkageError);
            }
        }

        try {
            return (Type) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Slot 6. It returns the boolean generate() uses to decide whether to emit the local load.
     */
    private static boolean isInstanceField(AccessorGeneratorFieldGetter owner) {
        Linkage slot = Linkage.cells.get(6);

        if (slot == null) {
            try {
                slot = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToBooleanType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(6, null, linkageError);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType ownerToBooleanType() {
        return MethodType.methodType(boolean.class, new Class<?>[]{AccessorGeneratorFieldGetter.class});
    }
    /**
     * Slot 7, one of three separate append helpers with the same type, used for the first
     * instruction.
     */
    private static void addInstruction(InsnList owner, AbstractInsnNode value) {
        Linkage slot = Linkage.cells.get(7);

        if (slot == null) {
            try {
                slot = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addInstructionType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(7, null, linkageError);
            }
        }

        // With no cast on the result, invokeExact's call type ends in void, which matches
        // addInstructionType.
        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner, value);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType addInstructionType() {
        return MethodType.methodType(void.class, new Class<?>[]{InsnList.class, AbstractInsnNode.class});
    }
    /**
     * Slot 8. It supplies the list that receives the optional local load.
     */
    private static InsnList getInstructions(MethodNode owner) {
        Linkage slot = Linkage.cells.get(8);

        if (slot == null) {
            try {
                slot = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodNodeToInsnListType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(8, null, linkageError);
            }
        }

        try {
            return (InsnList) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType methodNodeToInsnListType() {
        return MethodType.methodType(InsnList.class, new Class<?>[]{MethodNode.class});
    }
    /**
     * Slot 9. It has the same type as isInstanceField but a separate slot, and it drives the
     * opcode choice in generate().
     */
    private static boolean isInstanceField2(AccessorGeneratorFieldGetter owner) {
        Linkage slot = Linkage.cells.get(9);

        if (slot == null) {
            try {
                slot = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToBooleanType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(9, null, linkageError);
            }
        }

        try {
            return (boolean) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Slot 10. It appends the field access instruction.
     */
    private static void addInstruction2(InsnList owner, AbstractInsnNode value) {
        Linkage slot = Linkage.cells.get(10);

        if (slot == null) {
            try {
                slot = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addInstructionType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(10, null, linkageError);
            }
        }

        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner, value);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Slot 11. It supplies the list for the field access instruction.
     */
    private static InsnList getInstructions2(MethodNode owner) {
        Linkage slot = Linkage.cells.get(11);

        if (slot == null) {
            try {
                slot = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodNodeToInsnListType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(11, null, linkageError);
            }
        }

        try {
            return (InsnList) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Slot 12. It reads a String from a ClassNode, and generate() uses it as the owner of the
     * field access.
     */
    private static String getOwner(ClassNode owner) {
        Linkage slot = Linkage.cells.get(12);

        if (slot == null) {
            try {
                slot = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classNodeToStringType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(12, null, linkageError);
            }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType classNodeToStringType() {
        return MethodType.methodType(String.class, new Class<?>[]{ClassNode.class});
    }
    /**
     * Slot 13. It leads from the accessor info to its ClassNode.
     */
    private static ClassNode getClassNode(AccessorInfo owner) {
        Linkage slot = Linkage.cells.get(13);

        if (slot == null) {
            try {
                slot = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", infoToClassNodeType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(13, null, linkageError);
            }
        }

        try {
            return (ClassNode) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType infoToClassNodeType() {
        return MethodType.methodType(ClassNode.class, new Class<?>[]{AccessorInfo.class});
    }
    /**
     * Slot 14. It leads from this generator to its AccessorInfo, which is the start of the owner
     * chain in generate().
     */
    private static AccessorInfo getInfo(AccessorGeneratorFieldGetter owner) {
        Linkage slot = Linkage.cells.get(14);

        if (slot == null) {
            try {
                slot = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToInfoType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(14, null, linkageError);
            }
        }

        try {
            return (AccessorInfo) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType ownerToInfoType() {
        return MethodType.methodType(AccessorInfo.class, new Class<?>[]{AccessorGeneratorFieldGetter.class});
    }
    /**
     * Slot 15. It reads the name passed to the FieldInsnNode.
     */
    private static String getFieldName(FieldNode owner) {
        Linkage slot = Linkage.cells.get(15);

        if (slot == null) {
            try {
                slot = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldNodeToStringType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(15, null, linkageError);
            }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType fieldNodeToStringType() {
        return MethodType.methodType(String.class, new Class<?>[]{FieldNode.class});
    }
    /**
     * Slot 16. It supplies the field whose name is read.
     */
    private static FieldNode getTargetField(AccessorGeneratorFieldGetter owner) {
        Linkage slot = Linkage.cells.get(16);

        if (slot == null) {
            try {
                slot = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToFieldNodeType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(16, null, linkageError);
            }
        }

        try {
            return (FieldNode) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType ownerToFieldNodeType() {
        return MethodType.methodType(FieldNode.class, new Class<?>[]{AccessorGeneratorFieldGetter.class});
    }
    /**
     * Slot 17. It shares fieldNodeToStringType with getFieldName but has its own slot, and it
     * supplies the descriptor.
     */
    private static String getFieldDesc(FieldNode owner) {
        Linkage slot = Linkage.cells.get(17);

        if (slot == null) {
            try {
                slot = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldNodeToStringType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(17, null, linkageError);
            }
        }

        try {
            return (String) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Slot 18. It supplies the field whose descriptor is read.
     */
    private static FieldNode getTargetField2(AccessorGeneratorFieldGetter owner) {
        Linkage slot = Linkage.cells.get(18);

        if (slot == null) {
            try {
                slot = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToFieldNodeType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(18, null, linkageError);
            }
        }

        try {
            return (FieldNode) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Slot 19. It appends the instruction that ends the generated method.
     */
    private static void addInstruction3(InsnList owner, AbstractInsnNode value) {
        Linkage slot = Linkage.cells.get(19);

        if (slot == null) {
            try {
                slot = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addInstructionType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(19, null, linkageError);
            }
        }

        try {
            ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner, value);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Slot 20. It supplies the list for the final instruction.
     */
    private static InsnList getInstructions3(MethodNode owner) {
        Linkage slot = Linkage.cells.get(20);

        if (slot == null) {
            try {
                slot = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodNodeToInsnListType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(20, null, linkageError);
            }
        }

        try {
            return (InsnList) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
    /**
     * Slot 21. It takes a Type and a base opcode and returns the opcode emitted last by
     * generate().
     */
    private static int getOpcode(Type owner, int value) {
        Linkage slot = Linkage.cells.get(21);

        if (slot == null) {
            try {
                slot = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIntToIntType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(21, null, linkageError);
            }
        }

        try {
            return (int) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner, value);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType typeIntToIntType() {
        return MethodType.methodType(int.class, new Class<?>[]{Type.class, int.class});
    }
    /**
     * Slot 22. It is the last slot of the 23 cells, and it supplies the Type passed to getOpcode.
     */
    private static Type getFieldType2(AccessorGeneratorFieldGetter owner) {
        Linkage slot = Linkage.cells.get(22);

        if (slot == null) {
            try {
                slot = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", ownerToTypeType()), null);
            } catch (java.lang.LinkageError linkageError) {
                slot = Linkage.keep(22, null, linkageError);
            }
        }

        try {
            return (Type) ((java.lang.invoke.CallSite) slot.get()).getTarget().invokeExact(owner);
        } catch (java.lang.Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }
}
