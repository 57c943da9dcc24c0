/*
 * Opens a PrintWriter for a mapping output named by a suffix, as a plain File when testStrings
 * accepts the suffix and otherwise as a FileObject obtained through a Filer-typed call site. In
 * both branches it builds a message through StringBuilder-typed call sites and passes it, with a
 * Messager and a Diagnostic.Kind, to a call site of that shape. The static initializer fills
 * shared tables in a fixed order: integer constants, parts split from this class's source file
 * name, strings decoded from those parts, then the bootstrap specs and a class table.
 * openFileWriter reaches its Messager, Filer, File, FileObject and StringBuilder operations only
 * through private static helpers. Each helper links a CallSite once through the bootstrap method,
 * caches the result in its own CallSiteLinkage cell, and invokes the target exactly.
 */
package org.spongepowered.tools.obfuscation.mapping.common;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.Element;
import javax.tools.Diagnostic;
import javax.tools.FileObject;
import javax.tools.JavaFileManager;
import javax.tools.StandardLocation;

import org.spongepowered.tools.obfuscation.mapping.IMappingWriter;

/**
 * Base class for mapping writers. Subclasses implement the actual output
 * format.
 */
public abstract class MappingWriter implements IMappingWriter {
    /**
     * Small integers computed once at class initialisation and used as array indexes, array
     * lengths and the cipher mode. The values built only from string lengths are simple: index 1
     * holds 1, 2 holds 2, 3 holds 3, 4 holds 4, 6 holds 6, 9 holds 8, 14 holds 12 and 16 holds 16.
     */
    private static int[] intConstants;

    /**
     * Pieces of this class's source file name, split by initFileNameParts and read only by
     * initEncodedStrings, which sets the field back to null when it finishes.
     */
    private static String[] fileNameParts;

    /**
     * Field types for getter and setter handles, chosen by bootstrap through a numeric index
     * stored in a spec.
     */
    private static Class[] classTable;

    /**
     * Decoded text used as the testStrings operand, as message fragments, as the resource package
     * passed to createResource, as the separator bootstrap splits specs on, and as the source of
     * every bootstrapSpecs entry.
     */
    private static String[] encodedStrings;

    /**
     * Member descriptions, one for each spec index. bootstrap splits an entry into an owner class
     * name, a member name, a method descriptor or classTable index, and a kind part whose length
     * picks the handle type.
     */
    private static String[] bootstrapSpecs;

    /**
     * Not read directly anywhere shown. openFileWriter gets the Messager only through the
     * messagerOf and messagerOfAgain call sites, whose targets take a MappingWriter and return a
     * Messager.
     */
    private final Messager messager;

    /**
     * Reached only through the filerOf call site, whose target maps a MappingWriter to a Filer.
     */
    private final Filer filer;

    static {
        // The order is required. initFileNameParts indexes with intConstants, initEncodedStrings
        // reads fileNameParts and calls decrypt helpers that read intConstants, and
        // initBootstrapSpecs copies out of encodedStrings. Any exception escaping here fails class
        // initialisation, so later uses of the class throw NoClassDefFoundError.
        initIntConstants();
        initFileNameParts();
        initEncodedStrings();
        initBootstrapSpecs();
    }

    /**
     * Turns the 1 or 0 that openFileWriter derives from testStrings back into a condition.
     */
    private static boolean isNonZero(int value) {
        return value != 0;
    }

    /**
     * Derives the key by hashing the UTF-8 bytes of the key text with MessageDigest and uses the
     * whole digest as the SecretKeySpec bytes. It then Base64-decodes the input, decrypts it and
     * returns the plaintext as UTF-8.
     */
    private static String decryptWithKey(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                ""
            );
            Cipher cipher = Cipher.getInstance("");
            // intConstants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception error) {
            // Any failure, such as a bad key, bad padding or bad Base64, is printed and yields
            // null, which leaves a null in the encodedStrings slot being filled.
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Used by bootstrap to match the length of the kind part against the constants for each handle
     * type.
     */
    private static boolean intEquals(int value, int expected) {
        return value == expected;
    }

    /**
     * Must run before every other initializer. All table sizes and indexes, the cipher mode and
     * the DES key length come from this array.
     */
    private static void initIntConstants() {
        intConstants = new int[22];
        intConstants[0] = (0x96 ^ 0x9D) & ~(0x34 ^ 0x3F);
        intConstants[1] = " ".length();
        // 1 << 1 gives 2. It serves both as the decrypt cipher mode and as the spec part index for
        // the descriptor or classTable index.
        intConstants[2] = " ".length() << " ".length();
        intConstants[3] = "   ".length();
        // 1 << (1 << 1) gives 4, the size of classTable and the kind length for a static getter.
        intConstants[4] = " ".length() << (" ".length() << " ".length());
        intConstants[5] = 0x19 ^ 0x1C;
        intConstants[6] = "   ".length() << " ".length();
        intConstants[7] = (0x54 ^ 0x71 ^ (0x8B ^ 0x9A) << " ".length()) << " ".length();
        intConstants[8] = 0x3D ^ 0x3A;
        // 1 << 3 gives 8, the number of digest bytes decryptDes keeps, because a DES key is 8
        // bytes.
        intConstants[9] = " ".length() << "   ".length();
        intConstants[10] = 0x7D ^ 0x76;
        intConstants[11] = 0x48 ^ 0x41;
        intConstants[12] = ((0x15 ^ 6) << "   ".length() ^ 122 + 121 - 98 + 12) << " ".length();
        intConstants[13] = 0x57 ^ 0x5A;
        intConstants[14] = "   ".length() << (" ".length() << " ".length());
        intConstants[15] = 0x83 ^ 0x8C;
        intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConstants[17] = 0x87 ^ 0x9C ^ (1 ^ 4) << " ".length();
        intConstants[18] = (0x36 ^ 0x3F) << " ".length();
        intConstants[19] = (0xA4 ^ 0xA9) << "   ".length() ^ 0xA ^ 0x71;
        intConstants[20] = (0x69 ^ 0x6C) << (" ".length() << " ".length());
        intConstants[21] = (0x54 ^ 0x5) << " ".length() ^ 99 + 20 - 91 + 155;
    }

    private static void initFileNameParts() {
        // Reads the source file name of the frame at index intConstants[0] of a fresh stack trace.
        // If that frame carries no file name, getFileName returns null and the substring call
        // fails class initialisation.
        String fileName = new Exception().getStackTrace()[intConstants[0]].getFileName();
        // Keeps the text between the position just after the first marker (indexOf plus
        // intConstants[1], which is 1) and the last marker, then splits it into the parts
        // initEncodedStrings decodes.
        fileNameParts = fileName.substring(
            fileName.indexOf("") + intConstants[1],
            fileName.lastIndexOf("")
        ).split("");
    }

    /**
     * Resolves a call site from its name, which is parsed as an index into bootstrapSpecs. The
     * spec is split on encodedStrings[6], and the part at intConstants[0] names the owner class,
     * which is loaded with Class.forName.
     */
    private static CallSite bootstrap(
        MethodHandles.Lookup lookup,
        String name,
        MethodType type
    ) throws IllegalAccessException, NoSuchMethodException {
        try {
            // parseInt fails on a name that is not a decimal number. That NumberFormatException
            // falls into the catch below.
            String[] parts = bootstrapSpecs[Integer.parseInt(name)].split(encodedStrings[intConstants[6]]);
            Class<?> owner = Class.forName(parts[intConstants[0]]);
            String memberName = parts[intConstants[1]];
            MethodHandle handle = null;
            // Only the length of the kind part matters, not its characters. For example, a
            // one-character part selects findStatic and a two-character part selects findVirtual.
            int kind = parts[intConstants[3]].length();
            // Lengths up to 2 describe methods. Their descriptor in part 2 is parsed with this
            // class's loader, so every class it names must be visible to that loader.
            if (intLessOrEqual(kind, intConstants[2])) {
                MethodType methodType = MethodType.fromMethodDescriptorString(
                    parts[intConstants[2]],
                    MappingWriter.class.getClassLoader()
                );
                if (intEquals(kind, intConstants[2])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                    "".length();
                    if (-" ".length() >= "   ".length()) {
                        return null;
                    }
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
                "".length();
                if (((0xF ^ 0x38) & ~(0x60 ^ 0x57)) != 0) {
                    return null;
                }
            } else {
                // Lengths above 2 describe fields. Part 2 is then a decimal index into classTable;
                // for example "1" selects Filer.class, and an index of 4 or more throws
                // ArrayIndexOutOfBoundsException, which the catch below handles.
                Class fieldType = classTable[Integer.parseInt(parts[intConstants[2]])];
                // A length of 3 gives an instance getter, 4 a static getter, intConstants[5] an
                // instance setter, and any other length a static setter.
                if (intEquals(kind, intConstants[3])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() > " ".length()) {
                        return null;
                    }
                } else if (intEquals(kind, intConstants[4])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) < -" ".length()) {
                        return null;
                    }
                } else if (intEquals(kind, intConstants[5])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << " ".length() < 0) {
                        return null;
                    }
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // ConstantCallSite fixes the target for good, so later calls through a cached cell
            // always reach the same member.
            return new ConstantCallSite(handle);
        } catch (Exception exception) {
            // Any failure is printed and null is returned. CallSiteLinkage.site then rejects the
            // null, so the caller caches a BootstrapMethodError instead of a call site.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Used by bootstrap to split method kinds (length 2 or less) from field kinds.
     */
    private static boolean intLessOrEqual(int value, int other) {
        return value <= other;
    }

    /**
     * Like decryptWithKey, but it truncates the digest to intConstants[9] (8) bytes and decrypts
     * with the JDK's "DES" cipher. Failure prints the stack trace and returns null.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[9]),
                "DES"
            );
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception error) {
            error.printStackTrace();
            return null;
        }
    }

    /**
     * Initialises the writer with the supplied compiler env
     *
     * @param messager Message printer for messages
     * @param filer File manager for out-of-source output files
     */
    public MappingWriter(Messager messager, Filer filer) {
        // Neither collaborator is checked for null. A null shows up only when openFileWriter
        // invokes a call site that receives it.
        this.messager = messager;
        this.filer = filer;
    }

    /**
     * Fills intConstants[21] slots, each decoded by one of the three helpers. The early slots pair
     * a data part with a key part from fileNameParts, and the later slots decode literal inputs.
     * Unlike the other two helpers, decryptXor catches nothing, so a failure inside it escapes the
     * static initializer.
     */
    private static void initEncodedStrings() {
        encodedStrings = new String[intConstants[21]];
        encodedStrings[intConstants[0]] = decryptWithKey(fileNameParts[intConstants[0]], fileNameParts[intConstants[1]]);
        encodedStrings[intConstants[1]] = decryptWithKey(fileNameParts[intConstants[2]], fileNameParts[intConstants[3]]);
        encodedStrings[intConstants[2]] = decryptWithKey(fileNameParts[intConstants[4]], fileNameParts[intConstants[5]]);
        encodedStrings[intConstants[3]] = decryptDes(fileNameParts[intConstants[6]], fileNameParts[intConstants[8]]);
        encodedStrings[intConstants[4]] = decryptXor(fileNameParts[intConstants[9]], fileNameParts[intConstants[11]]);
        encodedStrings[intConstants[5]] = decryptXor(fileNameParts[intConstants[12]], fileNameParts[intConstants[10]]);
        encodedStrings[intConstants[6]] = decryptDes(fileNameParts[intConstants[14]], fileNameParts[intConstants[13]]);
        encodedStrings[intConstants[8]] = decryptDes(fileNameParts[intConstants[7]], fileNameParts[intConstants[15]]);
        encodedStrings[intConstants[9]] = decryptXor(fileNameParts[intConstants[16]], fileNameParts[intConstants[17]]);
        encodedStrings[intConstants[11]] = decryptXor("", "");
        encodedStrings[intConstants[12]] = decryptDes("", "");
        encodedStrings[intConstants[10]] = decryptWithKey("", "");
        encodedStrings[intConstants[14]] = decryptXor("", "");
        encodedStrings[intConstants[13]] = decryptDes("", "");
        encodedStrings[intConstants[7]] = decryptWithKey("", "");
        encodedStrings[intConstants[15]] = decryptXor("", "");
        encodedStrings[intConstants[16]] = decryptXor("", "");
        encodedStrings[intConstants[17]] = decryptDes("", "");
        encodedStrings[intConstants[18]] = decryptXor("", "");
        encodedStrings[intConstants[19]] = decryptWithKey("", "");
        encodedStrings[intConstants[20]] = decryptDes("", "");
        // Drops the file name parts once every slot that uses them is filled. initFileNameParts is
        // not called again, so the field stays null.
        fileNameParts = null;
    }

    /**
     * Copies decoded strings into bootstrapSpecs in a permuted order, so the spec a call site
     * reaches depends on this mapping, not on the order of encodedStrings. The order must stay in
     * step with the indexes the call sites pass.
     */
    private static void initBootstrapSpecs() {
        bootstrapSpecs = new String[intConstants[7]];
        bootstrapSpecs[intConstants[8]] = encodedStrings[intConstants[8]];
        bootstrapSpecs[intConstants[3]] = encodedStrings[intConstants[9]];
        bootstrapSpecs[intConstants[10]] = encodedStrings[intConstants[11]];
        bootstrapSpecs[intConstants[6]] = encodedStrings[intConstants[12]];
        bootstrapSpecs[intConstants[13]] = encodedStrings[intConstants[10]];
        bootstrapSpecs[intConstants[0]] = encodedStrings[intConstants[14]];
        bootstrapSpecs[intConstants[14]] = encodedStrings[intConstants[13]];
        bootstrapSpecs[intConstants[11]] = encodedStrings[intConstants[7]];
        bootstrapSpecs[intConstants[5]] = encodedStrings[intConstants[15]];
        bootstrapSpecs[intConstants[1]] = encodedStrings[intConstants[16]];
        bootstrapSpecs[intConstants[2]] = encodedStrings[intConstants[17]];
        bootstrapSpecs[intConstants[12]] = encodedStrings[intConstants[18]];
        bootstrapSpecs[intConstants[4]] = encodedStrings[intConstants[19]];
        bootstrapSpecs[intConstants[9]] = encodedStrings[intConstants[20]];
        // Four field types at indexes intConstants[0], 1, 2 and 3. These are the only types a
        // getter or setter spec can name.
        classTable = new Class[intConstants[4]];
        classTable[intConstants[2]] = Diagnostic.Kind.class;
        classTable[intConstants[0]] = Messager.class;
        classTable[intConstants[3]] = StandardLocation.class;
        classTable[intConstants[1]] = Filer.class;
    }

    /**
     * Chooses the output target from testStrings(suffix, encodedStrings[0]). When it yields true,
     * the suffix is used as a local file path; otherwise the output is created through the Filer.
     * Either way a message is reported before the writer is returned, and IOException covers the
     * FileNotFoundException that PrintWriter(File) raises when the file cannot be opened.
     */
    protected PrintWriter openFileWriter(String suffix, String mappingFormat) throws IOException {
        if (isNonZero(testStrings(suffix, encodedStrings[intConstants[0]]) ? 1 : 0)) {
            File file = new File(suffix);
            // Passes the file's parent to the File-to-boolean call site and ignores the boolean
            // result, so a failure there shows up only when the PrintWriter tries to open the
            // file.
            ensureDirectory(parentOf(file));

            "".length();
            // The nested calls run innermost first, so the text is the head fragment, then the
            // mapping format, then the tail fragment, then the file's string form.
            printMessage(messagerOf(this), noteKind(), toStr(appendEnd(appendTail(
                appendBody(
                    appendHead(
                        new StringBuilder(), encodedStrings[intConstants[1]]),
                    mappingFormat
                ), encodedStrings[intConstants[2]]
            ), toStringOfFile(file))));
            // Opens the file with the platform default charset and truncates any existing file.
            return new PrintWriter(file);
        }
        // Creates the resource at the location from outputLocation, under package
        // encodedStrings[3], with the suffix as its relative name and an originating Element array
        // of length intConstants[0].
        FileObject resource = createResource(
            filerOf(this),
            outputLocation(),
            encodedStrings[intConstants[3]],
            suffix,
            new Element[intConstants[0]]
        );
        // Builds the message in the same order as the file branch, from header fragment, format
        // and footer fragment. The resource's URI is turned into a File for display; File(URI)
        // throws IllegalArgumentException when the URI is not a hierarchical file URI.
        printNote(messagerOfAgain(this), noteKindAgain(), toStrAgain(appendFileUri(appendFooter(
            appendMessage(
                appendHeader(new StringBuilder(), encodedStrings[intConstants[4]]),
                mappingFormat
            ),
            encodedStrings[intConstants[5]]
        ), toStringOfFileAgain(new File(toUri(resource))))));
        // Wraps the Writer returned by the FileObject call site, so the caller closes that writer
        // when closing the PrintWriter.
        return new PrintWriter(openWriter(resource));
    }

    /**
     * Loop test for decryptXor.
     */
    private static boolean intLessThan(int value, int other) {
        return value < other;
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * keyIndex modulo the key length, cycling through the key. With key "ab", characters 0, 1 and
     * 2 are XORed with a, b and a. Exceptions are not caught here.
     */
    private static String decryptXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[0];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        int i = intConstants[0];
        while (intLessThan(i, length)) {
            char c = encodedChars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if (-"  ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(result);
    }

    /**
     * Shows the pattern every linked helper below follows. It reads its cell; on first use it
     * links a CallSite through the bootstrap handle with a fresh Lookup, a name and the expected
     * type, and caches either the site or the LinkageError. It then calls invokeExact with exactly
     * the static types (String, String)boolean.
     */
    private static boolean testStrings(
        String value,
        String other
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(0);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(0, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringPairType()), null);
            } catch (LinkageError error) {
                // A failed link is cached as well, so each later call rethrows the same error
                // through get() without linking again.
                linked = CallSiteLinkage.keep(0, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget()
                .invokeExact(value, other);
        } catch (Throwable thrown) {
            // Rethrows whatever the target threw unchanged, including checked exceptions, without
            // wrapping it.
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle of this class's static method with the bootstrap signature, not a
     * CallSite. Every other helper passes it to CallSiteLinkage.site.
     */
    private static MethodHandle bootstrapHandle() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(1);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(1, MethodHandles.lookup().findStatic(
                    MappingWriter.class,
                    "",
                    bootstrapType()
                ), null);
            } catch (ReflectiveOperationException error) {
                // Converts the lookup failure into the matching LinkageError, so it is cached and
                // rethrown like any other link failure.
                linked = CallSiteLinkage.keep(1, null, CallSiteLinkage.failure(error));
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Must match bootstrap's parameter and return types exactly, or findStatic fails with
     * NoSuchMethodException.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The expected type that CallSiteLinkage.site compares against the linked target's type. Any
     * difference makes linking fail with WrongMethodTypeException.
     */
    private static MethodType stringPairType() {
        Class<?>[] parameters = { String.class, String.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 2 is linked with type (File)boolean. openFileWriter discards the result.
     */
    private static boolean ensureDirectory(
        File dir
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(2);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(2, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fileBooleanType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget()
                .invokeExact(dir);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The type of the ensureDirectory call site.
     */
    private static MethodType fileBooleanType() {
        Class<?>[] parameters = { File.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 3 is linked with type (File)File, and its result feeds ensureDirectory.
     */
    private static File parentOf(File file) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(3);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(3, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fileToFileType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(3, null, error);
            }
        }
        try {
            return (File) ((CallSite) linked.get()).getTarget()
                .invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType fileToFileType() {
        Class<?>[] parameters = { File.class };
        return MethodType.methodType(File.class, parameters);
    }

    /**
     * Cell 4 is linked with type (Messager, Diagnostic.Kind, CharSequence)void. The receiver is
     * the first argument, so a virtual target runs on that Messager.
     */
    private static void printMessage(
        Messager receiver,
        Diagnostic.Kind kind,
        CharSequence message
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(4);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(4, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, kind, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Shared by printMessage and printNote. Each still has its own cell and so links its own spec.
     */
    private static MethodType printType() {
        Class<?>[] parameters = { Messager.class, Diagnostic.Kind.class, CharSequence.class };
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 5 is linked with type (MappingWriter)Messager, the shape of an instance getter on a
     * writer.
     */
    private static Messager messagerOf(MappingWriter writer) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(5);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(5, CallSiteLinkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    writerToMessagerType()
                ), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(5, null, error);
            }
        }
        try {
            return (Messager) ((CallSite) linked.get()).getTarget()
                .invokeExact(writer);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * A getter resolved on MappingWriter produces this type. A subclass instance is passed through
     * invokeExact as its static MappingWriter type.
     */
    private static MethodType writerToMessagerType() {
        Class<?>[] parameters = { MappingWriter.class };
        return MethodType.methodType(Messager.class, parameters);
    }

    /**
     * Cell 6 takes no arguments and returns a Diagnostic.Kind, the shape of a static getter.
     */
    private static Diagnostic.Kind noteKind() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(6);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(6, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgKindType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(6, null, error);
            }
        }
        try {
            return (Diagnostic.Kind) ((CallSite) linked.get()).getTarget()
                .invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType noArgKindType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Diagnostic.Kind.class, parameters);
    }

    /**
     * Cell 7 is linked with type (StringBuilder)String and gives the final message text for the
     * disk branch.
     */
    private static String toStr(
        StringBuilder builder
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(7);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(7, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderToStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(7, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget()
                .invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Shared by toStr and toStrAgain.
     */
    private static MethodType builderToStringType() {
        Class<?>[] parameters = { StringBuilder.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 8 is the outermost of the four (StringBuilder, String)StringBuilder steps in the disk
     * branch. It receives the file's string form.
     */
    private static StringBuilder appendEnd(
        StringBuilder builder,
        String text
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(8);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(8, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget()
                .invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Shared by all eight StringBuilder-and-String helpers. They differ only in cell index, and so
     * in the spec each one links.
     */
    private static MethodType appendType() {
        Class<?>[] parameters = { StringBuilder.class, String.class };
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 9 receives the tail fragment, encodedStrings[2].
     */
    private static StringBuilder appendTail(
        StringBuilder builder,
        String text
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(9);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(9, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(9, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget()
                .invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 10 receives the mapping format passed to openFileWriter.
     */
    private static StringBuilder appendBody(
        StringBuilder builder,
        String text
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(10);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(10, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(10, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget()
                .invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 11 runs first on the fresh StringBuilder with encodedStrings[1].
     */
    private static StringBuilder appendHead(
        StringBuilder builder,
        String text
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(11);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(11, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(11, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget()
                .invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 12 is linked with type (File)String, used for the path shown in the disk-branch
     * message.
     */
    private static String toStringOfFile(
        File file
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(12);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(12, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fileToStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget()
                .invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Shared by both File-to-String helpers.
     */
    private static MethodType fileToStringType() {
        Class<?>[] parameters = { File.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 13 takes five arguments. The originating elements are passed as one Element[] value, so
     * invokeExact sees an array parameter and no varargs expansion takes place.
     */
    private static FileObject createResource(
        Filer filer,
        JavaFileManager.Location location,
        CharSequence pkg,
        CharSequence relativeName,
        Element[] originatingElements
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(13);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(13, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", createResourceType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(13, null, error);
            }
        }
        try {
            return (FileObject) ((CallSite) linked.get()).getTarget()
                .invokeExact(filer, location, pkg, relativeName, originatingElements);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Must list exactly the five parameter types createResource passes to invokeExact.
     */
    private static MethodType createResourceType() {
        Class<?>[] parameters = { Filer.class, JavaFileManager.Location.class, CharSequence.class, CharSequence.class, Element[].class };
        return MethodType.methodType(FileObject.class, parameters);
    }

    /**
     * Cell 14 maps a writer to its Filer, and its result becomes the receiver for createResource.
     */
    private static Filer filerOf(MappingWriter writer) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(14);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(14, CallSiteLinkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    writerToFilerType()
                ), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(14, null, error);
            }
        }
        try {
            return (Filer) ((CallSite) linked.get()).getTarget()
                .invokeExact(writer);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    private static MethodType writerToFilerType() {
        Class<?>[] parameters = { MappingWriter.class };
        return MethodType.methodType(Filer.class, parameters);
    }

    /**
     * Cell 15 takes no arguments and returns a StandardLocation, which createResource receives as
     * its location.
     */
    private static StandardLocation outputLocation() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(15);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(15, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", locationType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(15, null, error);
            }
        }
        try {
            return (StandardLocation) ((CallSite) linked.get()).getTarget()
                .invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Return type StandardLocation, matching the static type openFileWriter passes on to
     * createResource.
     */
    private static MethodType locationType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(StandardLocation.class, parameters);
    }

    /**
     * Cell 16 has the same type as printMessage but its own link, used by the Filer branch.
     */
    private static void printNote(
        Messager receiver,
        Diagnostic.Kind kind,
        CharSequence message
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(16);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(16, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(16, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(receiver, kind, message);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 17 has the same type as messagerOf but links on its own. The two branches never share a
     * cached site.
     */
    private static Messager messagerOfAgain(MappingWriter writer) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(17);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(17, CallSiteLinkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    writerToMessagerType()
                ), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(17, null, error);
            }
        }
        try {
            return (Messager) ((CallSite) linked.get()).getTarget()
                .invokeExact(writer);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 18 is the Filer-branch counterpart of noteKind.
     */
    private static Diagnostic.Kind noteKindAgain() {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(18);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(18, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", noArgKindType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(18, null, error);
            }
        }
        try {
            return (Diagnostic.Kind) ((CallSite) linked.get()).getTarget()
                .invokeExact();
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 19 turns the Filer-branch builder into the final message string.
     */
    private static String toStrAgain(
        StringBuilder builder
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(19);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(19, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderToStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 20 is the outermost Filer-branch step and receives the resource's path string.
     */
    private static StringBuilder appendFileUri(
        StringBuilder builder,
        String text
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(20);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(20, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(20, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget()
                .invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 21 receives the footer fragment, encodedStrings[5].
     */
    private static StringBuilder appendFooter(
        StringBuilder builder,
        String text
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(21);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(21, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(21, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget()
                .invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 22 receives the mapping format.
     */
    private static StringBuilder appendMessage(
        StringBuilder builder,
        String text
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(22);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(22, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(22, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget()
                .invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 23 runs first on the fresh builder with encodedStrings[4].
     */
    private static StringBuilder appendHeader(
        StringBuilder builder,
        String text
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(23);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(23, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(23, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget()
                .invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 24 formats the File built from the resource URI.
     */
    private static String toStringOfFileAgain(
        File file
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(24);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(24, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fileToStringType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(24, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(file);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * Cell 25 is linked with type (FileObject)URI, and its result feeds the File(URI) constructor.
     */
    private static URI toUri(
        FileObject fileObject
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(25);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(25, CallSiteLinkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fileObjectToUriType()), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(25, null, error);
            }
        }
        try {
            return (URI) ((CallSite) linked.get()).getTarget()
                .invokeExact(fileObject);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The type of the toUri call site.
     */
    private static MethodType fileObjectToUriType() {
        Class<?>[] parameters = { FileObject.class };
        return MethodType.methodType(URI.class, parameters);
    }

    /**
     * Cell 26 yields the Writer that openFileWriter wraps in a PrintWriter.
     */
    private static Writer openWriter(
        FileObject fileObject
    ) {
        CallSiteLinkage linked = CallSiteLinkage.cells.get(26);
        if (linked == null) {
            try {
                linked = CallSiteLinkage.keep(26, CallSiteLinkage.site(
                    bootstrapHandle(),
                    MethodHandles.lookup(),
                    "",
                    fileObjectToWriterType()
                ), null);
            } catch (LinkageError error) {
                linked = CallSiteLinkage.keep(26, null, error);
            }
        }
        try {
            return (Writer) ((CallSite) linked.get()).getTarget()
                .invokeExact(fileObject);
        } catch (Throwable thrown) {
            throw CallSiteLinkage.pass(thrown);
        }
    }

    /**
     * The type of the openWriter call site.
     */
    private static MethodType fileObjectToWriterType() {
        Class<?>[] parameters = { FileObject.class };
        return MethodType.methodType(Writer.class, parameters);
    }

    /**
     * Caches a linked call site, or the error raised while linking it, per
     * call site cell.
     */
    private static final class CallSiteLinkage {
        /**
         * One slot for each helper, indexes 0 to 26, each used by exactly one helper. The atomic
         * array lets threads that link the same slot at once agree on a single entry.
         */
        static final AtomicReferenceArray<CallSiteLinkage> cells = new AtomicReferenceArray<>(
            27
        );
        /**
         * A CallSite, or a MethodHandle in cell 1, or null when error is set.
         */
        final Object value;
        final LinkageError error;

        CallSiteLinkage(
            Object value,
            LinkageError error
        ) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the entry only if the cell is still empty, and the method returns
         * whatever the cell then holds. A thread that loses the race uses the winner's entry and
         * drops its own, even a successful link.
         */
        static CallSiteLinkage keep(
            int cell,
            Object value,
            LinkageError error
        ) {
            cells.compareAndSet(cell, null, new CallSiteLinkage(value, error));
            return cells.get(cell);
        }

        /**
         * Rethrows the cached error on every call, so a failed link is never retried for the life
         * of the class.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * arguments is (Lookup, name, MethodType), the order bootstrap expects. The result must be
         * a CallSite whose target type equals arguments[2]; otherwise ClassCastException or
         * WrongMethodTypeException is raised.
         */
        static Object site(
            MethodHandle bootstrap,
            Object... arguments
        ) {
            try {
                Object made = bootstrap.invokeWithArguments(
                    arguments
                );
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget()
                    .type()
                    .equals(
                        arguments[2]
                    )) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(
                    thrown
                );
            }
        }

        static Object constant(
            MethodHandle bootstrap,
            Object... arguments
        ) {
            try {
                if (bootstrap.type()
                    .parameterCount() < 2 ||     bootstrap.type()
                    .parameterType(
                        0
                    ) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError(
                    );
                }
                return MethodHandles.identity(
                    (Class<?>) arguments[2]
                ).invoke(
                    bootstrap.invokeWithArguments(
                        arguments
                    )
                );
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(
                    thrown
                );
            }
        }

        /**
         * Maps a reflective exception to the closest LinkageError. A cause that is already a
         * LinkageError is returned as it is; IllegalAccessException gives IllegalAccessError,
         * NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException gives
         * NoSuchFieldError, and anything else gives IncompatibleClassChangeError.
         */
        static LinkageError failure(
            ReflectiveOperationException thrown
        ) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(
                thrown.getMessage()
            );
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(
                    thrown.getMessage()
                );
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(
                    thrown.getMessage()
                );
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(
                    thrown.getMessage()
                );
            }
            // The new error was built with a message only, so its cause is unset and initCause
            // cannot throw. It records the underlying cause when there is one, or else the
            // exception itself.
            error.initCause(
                thrown.getCause() == null ? thrown : thrown.getCause()
            );
            return error;
        }

        /**
         * The cast to T is erased, so the throwable is rethrown unchanged, checked or not, and the
         * method never returns. The RuntimeException return type lets callers write throw
         * pass(...) so the compiler sees the path end.
         */
        static <T extends Throwable> RuntimeException pass(
            Throwable thrown
        ) throws T {
            throw (T) thrown;
        }
    }
}
