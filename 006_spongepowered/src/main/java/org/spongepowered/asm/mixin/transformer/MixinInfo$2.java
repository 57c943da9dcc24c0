/*
 * Provides a Guava Function for MixinInfo that maps a String to a String through call sites linked
 * at run time. The static initializer builds index constants, splits this class's source file name
 * into parts, decodes those parts with three decoders, and then arranges the results into link
 * entries. The typed apply obtains a MixinInfo from the receiver twice through separate sites.
 * From one of them it gets a MixinConfig and from the other a String. It then passes both, along
 * with the input, to a third site. Each site lives in its own Linkage cell, and a success or a
 * failure is stored once for good.
 */
package org.spongepowered.asm.mixin.transformer;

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

class MixinInfo$2 implements Function {
    /**
     * Raw (data, key) parts cut from the file name; decodedStringsInit reads parts 0 through 7 and
     * then clears the array.
     */
    private static String[] fileNameParts;
    final MixinInfo this$0;
    /**
     * Five encoded member entries that bootstrap selects by index and splits on decodedStrings[0].
     */
    private static String[] linkEntries;
    /**
     * Nine constants used as indices and sizes: 0, 1, 3, 2, 4, 5, 6, 7 and 8.
     */
    private static int[] intConstants;
    /**
     * Field type table for bootstrap's field branch; it holds only MixinInfo.class, at index 0.
     */
    private static Class[] classes;
    /**
     * Six decoded strings; slot 0 is the separator, and slots 1 to 5 become the link entries.
     */
    private static String[] decodedStrings;

    static {
        // Each step reads what the one before it filled, so this order must hold;
        // decodedStringsInit also needs fileNameParts before it clears it.
        intConstantsInit();
        fileNamePartsInit();
        decodedStringsInit();
        linkEntriesInit();
    }

    private static void decodedStringsInit() {
        // Parts 0/1, 4/5 and 6/7 go through cipherDecode, and parts 2/3 through the DES decoder;
        // the last two slots are decoded from literals, not from file name parts.
        decodedStrings = new String[intConstants[6]];
        decodedStrings[intConstants[0]] = cipherDecode(fileNameParts[intConstants[0]],
                fileNameParts[intConstants[1]]);
        decodedStrings[intConstants[1]] = stringDecode1(fileNameParts[intConstants[3]],
                fileNameParts[intConstants[2]]);
        decodedStrings[intConstants[3]] = cipherDecode(fileNameParts[intConstants[4]],
                fileNameParts[intConstants[5]]);
        decodedStrings[intConstants[2]] = cipherDecode(fileNameParts[intConstants[6]],
                fileNameParts[intConstants[7]]);
        decodedStrings[intConstants[4]] = stringDecode("",
                "");
        decodedStrings[intConstants[5]] = stringDecode1("",
                "");
        // Clearing the parts means nothing after initialisation can read them.
        fileNameParts = null;
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    // Base64-decodes the input and decrypts it, keyed by a digest of the key string
    private static String cipherDecode(String string, String key) {
        try {
            // Unlike stringDecode1, the whole digest is used as the key with no truncation, so the
            // cipher's key length has to match the digest length.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // Mode value 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            // A failure is printed, and null goes into the decoded slot, where it later surfaces
            // when link entries are split.
            exception.printStackTrace();
            return null;
        }
    }

    MixinInfo$2(MixinInfo mixinInfo) {
        this$0 = mixinInfo;
    }

    private static void intConstantsInit() {
        // Slot 7 works out to 7: the sum 31 + 21 + 35 + 42 is 129, (0x13 ^ 0x50) << 1 is 134, and
        // 129 ^ 134 is 7, because the shift binds tighter than the XOR.
        intConstants = new int[9];
        intConstants[0] = "   ".length() << " ".length() & ("   ".length() << " ".length() ^ -" ".length());
        intConstants[1] = " ".length();
        intConstants[2] = "   ".length();
        intConstants[3] = " ".length() << " ".length();
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x97 ^ 0x92;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = 31 + 21 - -35 + 42 ^ (0x13 ^ 0x50) << " ".length();
        intConstants[8] = " ".length() << "   ".length();
    }

    public String apply(String string) {
        // Arguments are evaluated left to right, so on the first call the cells link in the order
        // 3, 2, 5, 4, 0; a failure in an earlier cell stops the later ones from linking.
        return linkedConfigCall(linkedConfig(linkedOuter(this)), linkedMixinString(linkedOuterAgain(this)), string);
    }

    public Object apply(Object o) {
        // The raw entry point casts to String, so a non-String argument throws ClassCastException;
        // it passes this on to the call site in cell 6.
        return linkedApply(this, (String) o);
    }

    private static boolean intEquals(int n, int n2) {
        return n == n2;
    }

    private static void fileNamePartsInit() {
        // Frame 0 is this method, so getFileName gives this class's recorded source file name, or
        // null, in which case the next line throws during class initialisation.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text from one position past the first marker up to the last marker and splits
        // it into the eight parts the decoders need.
        fileNameParts = fileName.substring(fileName.indexOf("") + intConstants[1],
                fileName.lastIndexOf("")).split("");
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String stringDecode(String string, String key) {
        string = new String(Base64.getDecoder()
                .decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // The key index wraps by modulo, so the key repeats across the input; for example, a
        // two-character key covers positions 0, 1, 0, 1.
        int keyIndex = intConstants[0];
        char[] cs = string.toCharArray();
        int length = cs.length;
        int i = intConstants[0];
        while (lessThan(i, length)) {
            char c = cs[i];
            // This is a per-character XOR, so applying the same key again restores the input.
            stringBuilder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ((0x47 ^ 0x76 ^ (0x9c ^ 0x91) << (" ".length() << " ".length())) == 0) {
                return null;
            }
        }
        return String.valueOf(stringBuilder);
    }

    // Resolves a call site from an encoded entry: owner class, member name, a kind marker
    // whose length selects the lookup, and a descriptor or field type index
    private static CallSite bootstrap(MethodHandles.Lookup lookup,
            String index, MethodType methodType)
            throws NoSuchMethodException, IllegalAccessException {
        try {
            // The index string picks an entry; for example "2" selects linkEntries[2], which came
            // from decodedStrings[2].
            String[] parts = linkEntries[Integer.parseInt(index)]
                    .split(decodedStrings[intConstants[0]]);
            Class<?> owner = Class.forName(parts[intConstants[0]]);
            String name = parts[intConstants[1]];
            MethodHandle handle = null;
            // The kind is the length of part 3, and part 2 holds the descriptor or the type
            // number.
            int kind = parts[intConstants[2]].length();
            // Markers of length 2 or less mean methods: length 2 gives findVirtual and a shorter
            // one gives findStatic; longer markers mean fields, with 3 a getter, 4 a static
            // getter, 5 a setter and anything else a static setter.
            if (lessOrEqual(kind, intConstants[3])) {
                MethodType targetType = MethodType.fromMethodDescriptorString(parts[intConstants[3]],
                        MixinInfo$2.class.getClassLoader());
                if (intEquals(kind, intConstants[3])) {
                    handle = lookup.findVirtual(owner, name, targetType);
                    "".length();
                    if (" ".length() != " ".length()) {
                        return null;
                    }
                } else {
                    handle = lookup.findStatic(owner, name, targetType);
                }
                "".length();
                if (("   ".length() << " ".length() & ~("   ".length() << " ".length())) != 0) {
                    return null;
                }
            } else {
                // Only type number 0 exists, so any other number throws inside the try and
                // bootstrap returns null.
                Class<?> fieldType = classes[Integer.parseInt(parts[intConstants[3]])];
                if (intEquals(kind, intConstants[2])) {
                    handle = lookup.findGetter(owner, name, fieldType);
                    "".length();
                    if (-"  ".length() > 0) {
                        return null;
                    }
                } else if (intEquals(kind, intConstants[4])) {
                    handle = lookup.findStaticGetter(owner, name, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= 0) {
                        return null;
                    }
                } else if (intEquals(kind, intConstants[5])) {
                    handle = lookup.findSetter(owner, name, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= 0) {
                        return null;
                    }
                } else {
                    handle = lookup.findStaticSetter(owner, name, fieldType);
                }
            }
            // The target is fixed here, and Linkage.site then checks its type against the type the
            // caller expects.
            return new ConstantCallSite(handle);
        } catch (Exception exception) {
            // A null return makes Linkage.site throw, and the resulting BootstrapMethodError is
            // cached in the caller's cell for every later call.
            exception.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and decrypts it with DES, keyed by a digest of the key string
    private static String stringDecode1(String string, String key) {
        try {
            // The digest is cut or padded to 8 bytes to fit a DES key.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode value 2 is Cipher.DECRYPT_MODE.
            cipher.init(intConstants[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static void linkEntriesInit() {
        // Five entries filled out of order: entry 0 from slot 1, entry 2 from slot 2, entry 4 from
        // slot 3, entry 3 from slot 4 and entry 1 from slot 5.
        linkEntries = new String[intConstants[5]];
        linkEntries[intConstants[0]] = decodedStrings[intConstants[1]];
        linkEntries[intConstants[3]] = decodedStrings[intConstants[3]];
        linkEntries[intConstants[4]] = decodedStrings[intConstants[2]];
        linkEntries[intConstants[2]] = decodedStrings[intConstants[4]];
        linkEntries[intConstants[1]] = decodedStrings[intConstants[5]];
        // Field branches may name only type number 0, which is MixinInfo.
        classes = new Class[intConstants[1]];
        classes[intConstants[0]] = MixinInfo.class;
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static String linkedConfigCall(MixinConfig config, String mixinString, String string) {
        // Cell 0 is the final call; its target must take (MixinConfig, String, String) and return
        // a String.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", configCallType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires these exact static types; the String cast and the declared
            // parameter types supply them.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(config, mixinString, string);
        } catch (Throwable thrown) {
            // Anything the target throws is rethrown as is, with checked exceptions included.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the bootstrap handle that every other cell uses to link.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(MixinInfo$2.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError, so get() always throws an
                // Error.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType configCallType() {
        Class<?>[] parameters = {MixinConfig.class, String.class, String.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static MixinConfig linkedConfig(MixinInfo mixinInfo) {
        // Cell 2 maps a MixinInfo to a MixinConfig; the target type must equal configType().
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", configType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // The cast to MixinConfig matches the declared return of configType(), which
            // invokeExact requires.
            return (MixinConfig) ((CallSite) linked.get()).getTarget().invokeExact(mixinInfo);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType configType() {
        Class<?>[] parameters = {MixinInfo.class};
        return MethodType.methodType(MixinConfig.class, parameters);
    }

    private static MixinInfo linkedOuter(MixinInfo$2 self) {
        // Cell 3 maps this object to a MixinInfo and feeds linkedConfig.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", outerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // The receiver is passed through unchanged as the single argument of the target.
            return (MixinInfo) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType outerType() {
        Class<?>[] parameters = {MixinInfo$2.class};
        return MethodType.methodType(MixinInfo.class, parameters);
    }

    private static String linkedMixinString(MixinInfo mixinInfo) {
        // Cell 4 maps a MixinInfo to a String and supplies the middle argument of the final call.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(mixinInfo);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType mixinStringType() {
        Class<?>[] parameters = {MixinInfo.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static MixinInfo linkedOuterAgain(MixinInfo$2 self) {
        // Cell 5 has the same type as cell 3 but links on its own, so the two can resolve to
        // different entries.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", outerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (MixinInfo) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static String linkedApply(MixinInfo$2 self, String string) {
        // Cell 6 serves the raw apply; its target takes (MixinInfo$2, String) and returns a
        // String.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", applyType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            // The receiver and the cast input must match applyType() exactly for invokeExact to
            // succeed.
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self, string);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Expected type for cell 6; site rejects a call site whose target type differs.
     */
    private static MethodType applyType() {
        Class<?>[] parameters = {MixinInfo$2.class, String.class};
        return MethodType.methodType(String.class, parameters);
    }

    // Caches linked call sites and the bootstrap handle, remembering any linkage failure
    private static final class Linkage {
        /**
         * Seven cells: 0 final call, 1 bootstrap handle, 2 config, 3 and 5 MixinInfo, 4 string, 6
         * apply; an empty cell means not linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // The first stored result wins, and a thread that loses the race gets the winner's
            // cell back.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached error is thrown on every call, so a cell that failed to link never
            // recovers.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the caller's expected MethodType, and a mismatch becomes
                // WrongMethodTypeException, which the handler below wraps.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors pass through unchanged; other throwables, including the checks above,
                // become a BootstrapMethodError.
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
                // The identity handle for the type in arguments[2] converts the bootstrap result
                // to that type before it is returned.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * For example, IllegalAccessException becomes IllegalAccessError with the same message,
         * and a cause that is already a LinkageError is returned as is.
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
            // The cause is set to the original exception's cause when it has one, and otherwise to
            // the exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The generic cast throws any Throwable unchecked; the return type exists only so
            // callers can write throw.
            throw (T) thrown;
        }
    }
}
