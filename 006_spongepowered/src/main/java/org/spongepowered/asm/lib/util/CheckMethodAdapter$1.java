/*
 * Buffers a visited method as a MethodNode, then on visitEnd checks it with an ASM Analyzer driven
 * by a BasicVerifier and, only if that succeeds, replays the node into a MethodVisitor. The static
 * initializer must run in a fixed order: it builds an int constant table, cuts encoded pieces out
 * of the class's source file name, decodes them into strings, and copies some of those into handle
 * specs. A bootstrap method turns a handle spec into a method or field handle. Every outside call
 * in visitEnd goes through a helper that links a CallSite once, caches it or its link error in a
 * shared slot array, and invokes it exactly.
 */
package org.spongepowered.asm.lib.util;

import java.io.PrintWriter;
import java.io.StringWriter;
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

import org.spongepowered.asm.lib.MethodVisitor;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.lib.tree.analysis.Analyzer;
import org.spongepowered.asm.lib.tree.analysis.BasicValue;
import org.spongepowered.asm.lib.tree.analysis.BasicVerifier;
import org.spongepowered.asm.lib.tree.analysis.Frame;

class CheckMethodAdapter$1
extends MethodNode {
    /**
     * Set only by the constructor; no shown code reads this field directly, only through handles
     * resolved at run time.
     */
    final MethodVisitor val$cmv;
    /**
     * Valid only during class initialization: loadRawStrings fills it, decryptStrings reads pairs
     * of it as data and key, then sets it to null.
     */
    private static String[] rawStrings;
    /**
     * Holds numbers[17] (16) decoded slots; slots 0 and 1 feed visitEnd, slot 2 is the separator
     * that bootstrap splits specs with, and later slots are copied into handleSpecs.
     */
    private static String[] strings;
    /**
     * Holds numbers[7] (13) spec strings; bootstrap parses its String argument as an index into
     * this array.
     */
    private static String[] handleSpecs;
    /**
     * Field specs name their type by index into this two-entry array instead of by descriptor.
     */
    private static Class[] fieldTypes;
    /**
     * Code reads its int constants through this table rather than literals, so changing one entry
     * changes every use of that index.
     */
    private static int[] numbers;

    static {
        // Each step reads what the previous one built: loadRawStrings indexes numbers,
        // decryptStrings consumes rawStrings, initHandleSpecs copies from strings.
        initNumbers();
        loadRawStrings();
        decryptStrings();
        initHandleSpecs();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Eighteen slots; for example numbers[3] is 2 and numbers[17] is 16, so any index expression
     * here must be checked against this table, not read as a literal.
     */
    private static void initNumbers() {
        numbers = new int[18];
        numbers[0] = 0;
        numbers[1] = 1;
        numbers[2] = 32;
        numbers[3] = 2;
        numbers[4] = 3;
        numbers[5] = 4;
        numbers[6] = 5;
        numbers[7] = 13;
        numbers[8] = 12;
        numbers[9] = 6;
        numbers[10] = 7;
        numbers[11] = 8;
        numbers[12] = 9;
        numbers[13] = 11;
        numbers[14] = 10;
        numbers[15] = 14;
        numbers[16] = 15;
        numbers[17] = 16;
    }

    // Base64-decodes the data and XORs it with the repeating key.
    private static String xorDecrypt(String data, String key) {
        // The Base64 bytes are turned back into UTF-8 text first, so the XOR below works on chars,
        // not on raw bytes.
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        // keyIndex advances with i and wraps by modulo, so the key repeats: data "abcd" with key
        // "xy" pairs a with x, b with y, c with x, d with y.
        int keyIndex = numbers[0];
        char[] dataChars = data.toCharArray();
        int length = dataChars.length;
        int i = numbers[0];
        while (lessThan(i, length)) {
            char c = dataChars[i];
            stringBuilder.append((char)(c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(stringBuilder);
    }

    // Resolves a call site from an encoded "owner, name, descriptor or field type, kind" entry.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String index, MethodType type) throws NoSuchMethodException, IllegalAccessException {
        try {
            // A spec splits into four parts: owner class name, member name, a method descriptor or
            // a fieldTypes index, and a marker whose length picks the kind of handle.
            String[] spec = handleSpecs[Integer.parseInt(index)].split(strings[numbers[3]]);
            Class<?> owner = Class.forName(spec[numbers[0]]);
            String name = spec[numbers[1]];
            // Only the marker's length matters, not its content: length 0 to 1 gives findStatic, 2
            // findVirtual, 3 findGetter, 4 findStaticGetter, 5 findSetter, anything longer
            // findStaticSetter.
            int kind = spec[numbers[4]].length();
            MethodHandle methodHandle;
            if (lessOrEqual(kind, numbers[3])) {
                // The descriptor is resolved with this class's loader, so every type it names must
                // be visible to that loader.
                MethodType methodType = MethodType.fromMethodDescriptorString(spec[numbers[3]], CheckMethodAdapter$1.class.getClassLoader());
                if (equal(kind, numbers[3])) {
                    methodHandle = lookup.findVirtual(owner, name, methodType);
                } else {
                    methodHandle = lookup.findStatic(owner, name, methodType);
                }
            } else {
                // For field kinds the third part is a decimal index, 0 for MethodVisitor and 1 for
                // int.
                Class fieldType = fieldTypes[Integer.parseInt(spec[numbers[3]])];
                if (equal(kind, numbers[4])) {
                    methodHandle = lookup.findGetter(owner, name, fieldType);
                } else if (equal(kind, numbers[5])) {
                    methodHandle = lookup.findStaticGetter(owner, name, fieldType);
                } else if (equal(kind, numbers[6])) {
                    methodHandle = lookup.findSetter(owner, name, fieldType);
                } else {
                    methodHandle = lookup.findStaticSetter(owner, name, fieldType);
                }
            }
            // A ConstantCallSite fixes the target at link time, which lets the callers cache the
            // site for good.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception exception) {
            // On any failure the result is null; Linkage.site then sees a non-CallSite, throws
            // ClassCastException and wraps it in BootstrapMethodError, which the caller caches as
            // the slot's error.
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * The key text is hashed with a MessageDigest and the whole digest becomes the secret key; the
     * payload is Base64-decoded before doFinal and the plaintext read as UTF-8.
     */
    private static String cipherDecrypt(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // The mode comes from numbers[3], the same constant desDecrypt passes, so both
            // decoders share one mode.
            cipher.init(numbers[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            // Returning null leaves the matching strings slot null, so a bad payload surfaces
            // later as a failure in whatever reads that slot, not here.
            return null;
        }
    }

    private static void loadRawStrings() {
        // Element 0 of a fresh Exception's stack trace is this method's own frame, so this reads
        // this class's source file name; if that name is not recorded, getFileName returns null
        // and class initialization fails.
        String fileName = new Exception().getStackTrace()[numbers[0]].getFileName();
        // The cut-out part of the file name is split into the pieces that decryptStrings pairs up
        // by index.
        rawStrings = fileName.substring(fileName.indexOf("") + numbers[1], fileName.lastIndexOf("")).split("");
    }

    @Override
    public void visitEnd() {
        // The verifier checks the buffered instructions of this node before anything is passed on.
        Analyzer<BasicValue> analyzer = new Analyzer<>(new BasicVerifier());
        try {
            // Runs Analyzer.analyze through slot 0 with the owner name from strings[0] and this
            // node.
            invokeAnalyze(analyzer, strings[numbers[0]], this);
        }
        catch (Exception exception) {
            // An IndexOutOfBoundsException while both ints read through the getter handles are
            // zero is turned into a RuntimeException carrying strings[1], with no frame dump.
            if (isNonZero(exception instanceof IndexOutOfBoundsException ? 1 : 0) && isZero(readFirstInt(this)) && isZero(readSecondInt(this))) {
                throw new RuntimeException(strings[numbers[1]]);
            }
            // Every other failure is reported through a handle, then the analyzer's frames for
            // this node are printed into an in-memory writer.
            reportException(exception);
            StringWriter stringWriter = new StringWriter();
            // Auto-flush is set from numbers[1] != 0, which is true because numbers[1] is 1.
            PrintWriter printWriter = new PrintWriter(stringWriter, numbers[1] != 0);
            printFrames(this, analyzer, printWriter);
            // Flushing before reading the writer's text makes sure all printed frames are included
            // in the message.
            flushWriter(printWriter);
            // The nested calls run from the inside out: the exception message is appended first,
            // then the char with code numbers[2], then the frame dump, and the builder is turned
            // into the thrown message.
            throw new RuntimeException(builderToString(appendTrace(appendChar(appendMessage(new StringBuilder(), exceptionMessage(exception)), (char) numbers[2]), writerText(stringWriter))));
        }
        // Reached only when analysis succeeded, so the node is replayed into the visitor read back
        // through slot 14 only after it has been checked.
        acceptVisitor(this, readVisitor(this));
    }

    private static void decryptStrings() {
        strings = new String[numbers[17]];
        // The first four slots (0 to 3) take rawStrings pairs (0,1), (2,3), (4,5) and (6,7) as
        // data and key; the rest take literal arguments directly.
        strings[numbers[0]] = cipherDecrypt(rawStrings[numbers[0]], rawStrings[numbers[1]]);
        strings[numbers[1]] = cipherDecrypt(rawStrings[numbers[3]], rawStrings[numbers[4]]);
        strings[numbers[3]] = desDecrypt(rawStrings[numbers[5]], rawStrings[numbers[6]]);
        strings[numbers[4]] = xorDecrypt(rawStrings[numbers[9]], rawStrings[numbers[10]]);
        strings[numbers[5]] = cipherDecrypt("", "");
        strings[numbers[6]] = cipherDecrypt("", "");
        strings[numbers[9]] = desDecrypt("", "");
        strings[numbers[10]] = xorDecrypt("", "");
        strings[numbers[11]] = desDecrypt("", "");
        strings[numbers[12]] = desDecrypt("", "");
        strings[numbers[14]] = desDecrypt("", "");
        strings[numbers[13]] = desDecrypt("", "");
        strings[numbers[8]] = desDecrypt("", "");
        strings[numbers[7]] = desDecrypt("", "");
        strings[numbers[15]] = xorDecrypt("", "");
        strings[numbers[16]] = cipherDecrypt("", "");
        // Dropping rawStrings after use means no later code can decode from it again.
        rawStrings = null;
    }

    private static void initHandleSpecs() {
        handleSpecs = new String[numbers[7]];
        // Slots are copied in a permuted order; for example handleSpecs[0] gets strings[3] and
        // handleSpecs[12] gets strings[4], and each handleSpecs index is what bootstrap receives.
        handleSpecs[numbers[0]] = strings[numbers[4]];
        handleSpecs[numbers[8]] = strings[numbers[5]];
        handleSpecs[numbers[4]] = strings[numbers[6]];
        handleSpecs[numbers[6]] = strings[numbers[9]];
        handleSpecs[numbers[5]] = strings[numbers[10]];
        handleSpecs[numbers[3]] = strings[numbers[11]];
        handleSpecs[numbers[1]] = strings[numbers[12]];
        handleSpecs[numbers[13]] = strings[numbers[14]];
        handleSpecs[numbers[10]] = strings[numbers[13]];
        handleSpecs[numbers[9]] = strings[numbers[8]];
        handleSpecs[numbers[11]] = strings[numbers[7]];
        handleSpecs[numbers[12]] = strings[numbers[15]];
        handleSpecs[numbers[14]] = strings[numbers[16]];
        // Only two field types exist, so a field spec's third part must be 0 or 1.
        fieldTypes = new Class[numbers[3]];
        fieldTypes[numbers[0]] = MethodVisitor.class;
        fieldTypes[numbers[1]] = int.class;
    }

    private static boolean lessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static String desDecrypt(String data, String key) {
        try {
            // The digest is cut to numbers[11] (8) bytes because a DES key is eight bytes long.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), numbers[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean equal(int n, int n2) {
        return n == n2;
    }

    /**
     * The first six arguments go straight to MethodNode; the visitor is only stored for later.
     */
    CheckMethodAdapter$1(int n, int n2, String string, String string2, String string3, String[] stringArray, MethodVisitor methodVisitor) {
        super(n, n2, string, string2, string3, stringArray);
        this.val$cmv = methodVisitor;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    /**
     * Uses slot 0 of Linkage.cells; the first call links a site through the bootstrap handle with
     * analyzeType, and a link error is cached so every later call throws that same error.
     */
    private static Frame[] invokeAnalyze(Analyzer analyzer, String owner, MethodNode methodNode) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", analyzeType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            // invokeExact needs the call's static types to equal the site's type exactly, so the
            // argument types and the Frame[] cast must match analyzeType; Linkage.site has already
            // checked the target type against it.
            return (Frame[]) ((CallSite) linkage.get()).getTarget().invokeExact(analyzer, owner, methodNode);
        }
        catch (Throwable throwable) {
            // Linkage.pass rethrows whatever the target threw, checked exceptions included,
            // without wrapping it.
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 1 holds the handle to this class's static bootstrap method; every other helper fetches
     * it here, so a failure to find it breaks them all.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(CheckMethodAdapter$1.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException reflectiveOperationException) {
                // A reflective failure is first mapped to a LinkageError so the slot can store and
                // rethrow it like any other link error.
                linkage = Linkage.keep(1, null, Linkage.failure(reflectiveOperationException));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Matches bootstrap's parameters (Lookup, String, MethodType) and its CallSite result, which
     * findStatic needs for an exact lookup.
     */
    private static MethodType bootstrapType() {
        Class<?>[] classArray = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, classArray);
    }

    private static MethodType analyzeType() {
        Class<?>[] classArray = {Analyzer.class, String.class, MethodNode.class};
        return MethodType.methodType(Frame[].class, classArray);
    }

    /**
     * Slot 2; links an int getter taking this node and reads its value for the check in visitEnd.
     */
    private static int readFirstInt(CheckMethodAdapter$1 checkMethodAdapter$1) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(checkMethodAdapter$1);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType intGetterType() {
        Class<?>[] classArray = {CheckMethodAdapter$1.class};
        return MethodType.methodType(int.class, classArray);
    }

    /**
     * Same shape as readFirstInt but its own slot 3, so it links and caches a separate site.
     */
    private static int readSecondInt(CheckMethodAdapter$1 checkMethodAdapter$1) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(checkMethodAdapter$1);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 4; passes the caught exception to a void handle before the frame dump is built.
     */
    private static void reportException(Exception exception) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", exceptionConsumerType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(exception);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType exceptionConsumerType() {
        Class<?>[] classArray = {Exception.class};
        return MethodType.methodType(void.class, classArray);
    }

    /**
     * Slot 5; the handle receives this node, the analyzer and the writer the frames are printed
     * to.
     */
    private static void printFrames(MethodNode methodNode, Analyzer analyzer, PrintWriter printWriter) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printFramesType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(methodNode, analyzer, printWriter);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType printFramesType() {
        Class<?>[] classArray = {MethodNode.class, Analyzer.class, PrintWriter.class};
        return MethodType.methodType(void.class, classArray);
    }

    /**
     * Slot 6; a void handle taking the PrintWriter.
     */
    private static void flushWriter(PrintWriter printWriter) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writerConsumerType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(printWriter);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType writerConsumerType() {
        Class<?>[] classArray = {PrintWriter.class};
        return MethodType.methodType(void.class, classArray);
    }

    /**
     * Slot 7; produces the final message text from the builder.
     */
    private static String builderToString(StringBuilder stringBuilder) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderToStringType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(stringBuilder);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType builderToStringType() {
        Class<?>[] classArray = {StringBuilder.class};
        return MethodType.methodType(String.class, classArray);
    }

    /**
     * Slot 8; shares appendStringType with appendMessage but keeps its own slot and site.
     */
    private static StringBuilder appendTrace(StringBuilder stringBuilder, String string) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(stringBuilder, string);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType appendStringType() {
        Class<?>[] classArray = {StringBuilder.class, String.class};
        return MethodType.methodType(StringBuilder.class, classArray);
    }

    /**
     * Slot 9; the char is passed as a char so the exact call type matches appendCharType.
     */
    private static StringBuilder appendChar(StringBuilder stringBuilder, char c) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendCharType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(stringBuilder, c);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType appendCharType() {
        Class<?>[] classArray = {StringBuilder.class, char.class};
        return MethodType.methodType(StringBuilder.class, classArray);
    }

    /**
     * Slot 10; appends the exception message first in visitEnd's chain.
     */
    private static StringBuilder appendMessage(StringBuilder stringBuilder, String string) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linkage.get()).getTarget().invokeExact(stringBuilder, string);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    /**
     * Slot 11; reads a String from the exception for the start of the message.
     */
    private static String exceptionMessage(Exception exception) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", exceptionMessageType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(exception);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType exceptionMessageType() {
        Class<?>[] classArray = {Exception.class};
        return MethodType.methodType(String.class, classArray);
    }

    /**
     * Slot 12; reads the collected text out of the StringWriter.
     */
    private static String writerText(StringWriter stringWriter) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", writerTextType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(stringWriter);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType writerTextType() {
        Class<?>[] classArray = {StringWriter.class};
        return MethodType.methodType(String.class, classArray);
    }

    /**
     * Slot 13; hands this node and the target visitor to a void handle.
     */
    private static void acceptVisitor(CheckMethodAdapter$1 checkMethodAdapter$1, MethodVisitor methodVisitor) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", acceptType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(checkMethodAdapter$1, methodVisitor);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType acceptType() {
        Class<?>[] classArray = {CheckMethodAdapter$1.class, MethodVisitor.class};
        return MethodType.methodType(void.class, classArray);
    }

    /**
     * Slot 14; reads a MethodVisitor from this node through a getter-shaped handle.
     */
    private static MethodVisitor readVisitor(CheckMethodAdapter$1 checkMethodAdapter$1) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitorGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            return (MethodVisitor) ((CallSite) linkage.get()).getTarget().invokeExact(checkMethodAdapter$1);
        }
        catch (Throwable throwable) {
            throw Linkage.pass(throwable);
        }
    }

    private static MethodType visitorGetterType() {
        Class<?>[] classArray = {CheckMethodAdapter$1.class};
        return MethodType.methodType(MethodVisitor.class, classArray);
    }

    /**
     * Each instance holds either a linked value or the error met while linking it, never retried
     * once stored.
     */
    private static final class Linkage {
        /**
         * Fifteen slots, indices 0 to 14, one per helper; a helper's index must not be shared, or
         * two call paths would get each other's site.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(15);
        final Object value;
        final LinkageError error;

        Linkage(Object object, LinkageError linkageError) {
            this.value = object;
            this.error = linkageError;
        }

        static Linkage keep(int n, Object object, LinkageError linkageError) {
            // compareAndSet installs only into an empty slot, then the slot is read back, so
            // threads that race all use the first result stored.
            cells.compareAndSet(n, null, new Linkage(object, linkageError));
            return cells.get(n);
        }

        Object get() {
            // A cached link failure is thrown again on each use rather than linking anew.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle methodHandle, Object ... objectArray) {
            try {
                // The arguments are the lookup, the name and the MethodType, in bootstrap's order.
                Object obj = methodHandle.invokeWithArguments(objectArray);
                if (!(obj instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // objectArray[2] is the requested MethodType; a site whose target has another type
                // is refused here rather than failing later at invokeExact.
                if (!((CallSite) obj).getTarget().type().equals(objectArray[2])) {
                    throw new WrongMethodTypeException();
                }
                return obj;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle methodHandle, Object ... objectArray) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) objectArray[2]).invoke(methodHandle.invokeWithArguments(objectArray));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException reflectiveOperationException) {
            // A LinkageError already given as the cause is returned as is.
            if (reflectiveOperationException.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveOperationException.getCause();
            }
            // Later checks overwrite earlier ones: IncompatibleClassChangeError is the default,
            // replaced by the more specific error for access, method or field failures.
            LinkageError linkageError = new IncompatibleClassChangeError(reflectiveOperationException.getMessage());
            if (reflectiveOperationException instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(reflectiveOperationException.getMessage());
            }
            if (reflectiveOperationException instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(reflectiveOperationException.getMessage());
            }
            // The cause becomes the original cause when there is one, otherwise the reflective
            // exception itself.
            linkageError.initCause(reflectiveOperationException.getCause() == null ? reflectiveOperationException : reflectiveOperationException.getCause());
            return linkageError;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            // The cast to T is unchecked, so nothing is tested at run time; the RuntimeException
            // return type lets callers write throw and satisfy the compiler.
            throw (T) throwable;
        }
    }
}
