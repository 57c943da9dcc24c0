/*
 * Parses a generic type signature and reports its parts to a SignatureVisitor, with nearly every
 * string read and visitor call made through method-handle call sites that are linked on first use.
 * The static block fills four tables in a fixed order: integer constants, then pieces taken from
 * the current stack frame's file name, then decoded strings, then entries. The bootstrap method
 * splits one entry into a class name, a member name and a kind, and builds the call site from
 * them. Each wrapper keeps its linked CallSite, or its LinkageError, in its own Linkage$ cell.
 * Both accept and acceptType therefore depend on the tables being complete before the first call.
 */
package org.spongepowered.asm.lib.signature;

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

/**
 * Holds one signature string and walks it either as a class or method signature (accept) or as a
 * single type (acceptType); all table fields are static and shared by every instance.
 */
public class SignatureReader {

    /**
     * Set once by the constructor and read only through the getSignature and getSignature2 call
     * sites, never by a direct field access.
     */
    private final String signature;

    /**
     * Integer table indexed everywhere in place of literals; initConstants must fill it before any
     * other initializer runs, because every later index goes through it.
     */
    private static int[] constants;
    /**
     * Twenty-two strings copied from decoded; bootstrap selects one by parsing the call-site name
     * as an index into this array.
     */
    private static String[] entries;
    /**
     * Twenty-three strings; slot 0 is the separator that bootstrap splits entries on, and slots 1
     * to 22 are copied into entries.
     */
    private static String[] decoded;
    /**
     * Temporary inputs for initDecoded, cleared to null once decoding ends so they stay reachable
     * only during static initialization.
     */
    private static String[] pieces;

    static {
        // The order matters: each step reads the array the step before it filled, and initDecoded
        // discards pieces, so running these steps again or in another order fails.
        initConstants();
        initPieces();
        initDecoded();
        initEntries();
    }

    // Lookup table of integers; several entries hold signature characters (60 '<', 58 ':', 76 'L', ...).
    private static void initConstants() {
        // Thirty-four slots; index 0 holds 0, index 4 holds 1 and index 2 holds 2, and these three
        // are the ones used most as offsets and sizes.
        constants = new int[34];
        constants[0] = 0;
        constants[1] = 60;
        // Double bitwise complement cancels out, so this slot holds 2, which is also the cipher
        // mode passed to Cipher.init in both decrypt methods.
        constants[2] = ~~2;
        constants[3] = 58;
        constants[4] = 0x1;
        constants[5] = 76;
        constants[6] = 91;
        constants[7] = 84;
        constants[8] = 62;
        constants[9] = 40;
        constants[10] = 41;
        constants[11] = 59;
        constants[12] = 61;
        constants[13] = 3;
        constants[14] = 4;
        constants[15] = 5;
        constants[16] = 22;
        constants[17] = 11;
        constants[18] = 17;
        constants[19] = 10;
        constants[20] = 18;
        constants[21] = 6;
        constants[22] = 8;
        constants[23] = 7;
        constants[24] = 12;
        constants[25] = 19;
        constants[26] = 9;
        constants[27] = 14;
        constants[28] = 13;
        constants[29] = 15;
        constants[30] = 20;
        constants[31] = 16;
        constants[32] = 21;
        constants[33] = 23;

    }

    /**
     * Builds pieces from the file name of the frame at depth 0 of a fresh exception's stack trace,
     * which is the frame of this method.
     */
    @SuppressWarnings("all")
    private static void initPieces() {
        // The value depends on debug information in the class file; if the frame has no file name,
        // the next line fails during static initialization.
        String txtLoc = new Exception().getStackTrace()[constants[0]].getFileName();
        // Keeps only the text between two markers of the file name, starting one character after
        // the first marker.
        txtLoc = txtLoc.substring(txtLoc.indexOf("") + constants[4], txtLoc.lastIndexOf(""));
        // The split results are read by fixed index in initDecoded, slots 0 to 7, so at least
        // eight pieces must come out here.
        pieces = txtLoc.split("");
    }

    /**
     * Fills all twenty-three decoded slots, each from one of three decoders; only the first four
     * slots take their inputs from pieces, and the rest take literal arguments.
     */
    @SuppressWarnings("all")
    private static void initDecoded() {
        // The size comes from constants[33], which is 23, matching the highest index written below
        // plus one.
        decoded = new String[constants[33]];
        // Slot 0 becomes the entry separator; it comes from XOR-decoding piece 0 with piece 1 as
        // the key.
        decoded[constants[0]] = decodeXor(pieces[constants[0]], pieces[constants[4]]);
        decoded[constants[4]] = decodeXor(pieces[constants[2]], pieces[constants[13]]);
        decoded[constants[2]] = decodeXor(pieces[constants[14]], pieces[constants[15]]);

        // constants[21] and constants[23] are 6 and 7, so this slot decrypts piece 6 with piece 7
        // as the key.
        decoded[constants[13]] = decryptDes(pieces[constants[21]], pieces[constants[23]]);
        decoded[constants[14]] = decryptDes("", "");
        decoded[constants[15]] = decryptDes("", "");

        decoded[constants[21]] = decryptWithDigestKey("", "");
        decoded[constants[23]] = decodeXor("", "");
        decoded[constants[22]] = decryptDes("", "");

        decoded[constants[26]] = decryptDes("", "");
        decoded[constants[19]] = decryptWithDigestKey("", "");
        decoded[constants[17]] = decodeXor("", "");

        decoded[constants[24]] = decryptWithDigestKey("", "");
        decoded[constants[28]] = decryptDes("", "");
        decoded[constants[27]] = decryptDes("", "");

        decoded[constants[29]] = decryptDes("", "");
        decoded[constants[31]] = decryptDes("", "");
        decoded[constants[18]] = decodeXor("", "");

        decoded[constants[20]] = decryptWithDigestKey("", "");
        decoded[constants[25]] = decodeXor("", "");
        decoded[constants[30]] = decodeXor("", "");

        decoded[constants[32]] = decodeXor("", "");
        decoded[constants[16]] = decodeXor("", "");

        // After this point pieces is null, so any later read of it would throw a
        // NullPointerException.
        pieces = null;
    }

    /**
     * Maps each decoded slot 1 to 22 onto an entries slot in a permuted order; every entries index
     * from 0 to 21 is written exactly once.
     */
    @SuppressWarnings("all")
    private static void initEntries() {
        // constants[16] is 22, one slot for each decoded value other than the separator in decoded
        // slot 0.
        entries = new String[constants[16]];

        // constants[17] is 11 and constants[4] is 1, so entries[11] receives decoded[1]; the other
        // assignments pair indices in the same way.
        entries[constants[17]] = decoded[constants[4]];
        entries[constants[13]] = decoded[constants[2]];
        entries[constants[18]] = decoded[constants[13]];

        entries[constants[19]] = decoded[constants[14]];
        entries[constants[20]] = decoded[constants[15]];
        entries[constants[21]] = decoded[constants[21]];

        entries[constants[22]] = decoded[constants[23]];
        entries[constants[24]] = decoded[constants[22]];
        entries[constants[25]] = decoded[constants[26]];

        entries[constants[27]] = decoded[constants[19]];
        entries[constants[28]] = decoded[constants[17]];
        entries[constants[4]] = decoded[constants[24]];

        entries[constants[2]] = decoded[constants[28]];
        entries[constants[29]] = decoded[constants[27]];
        entries[constants[23]] = decoded[constants[29]];

        entries[constants[30]] = decoded[constants[31]];
        entries[constants[26]] = decoded[constants[18]];
        entries[constants[0]] = decoded[constants[20]];

        entries[constants[32]] = decoded[constants[25]];
        entries[constants[15]] = decoded[constants[30]];
        entries[constants[14]] = decoded[constants[32]];
        entries[constants[31]] = decoded[constants[16]];

        // The field-type table for bootstrap's field handles has one slot, so the only usable
        // field type index in an entry is 0, which is String.
        classes = new Class[constants[4]];
        classes[constants[0]] = String.class;

    }

    /**
     * Stores the signature as given with no check; a null or malformed value fails only when
     * accept or acceptType runs.
     */
    public SignatureReader(String signature) {
        this.signature = signature;
    }

    /**
     * Handles two forms: an optional formal type parameter list in angle brackets, then either a
     * parenthesised parameter list with a return type and trailing types, or a superclass followed
     * by more types.
     */
    public void accept(SignatureVisitor signatureVisitor) {
        // Reads the field through call site 0, a (SignatureReader)String handle.
        String signature = getSignature(this);
        int length = length(signature);
        int contd;
        char c;
        // Character values are widened to int for isEqual, so this compares the first character
        // with '<'.
        if (isEqual(charAt(signature, constants[0]), '<')) {
            // Starts at 2 rather than 1 because the do loop treats the character before contd as
            // already consumed. For instance, if ':' is found at n = 2, the name covers the range
            // [1, 2) and contd moves to 3.
            contd = constants[2];
            do {
                // Looks for the ':' that ends the current parameter name, starting at contd.
                int n = indexOf(signature, ':', contd);
                // Starts the name at contd - 1 because the previous loop pass, or the initial
                // value 2, has already moved past the name's first character.
                visitName(signatureVisitor, substring(signature, contd - constants[4], n));
                // Steps over the ':' so that contd points at the first character of the class
                // bound.
                contd = n + constants[4];
                c = charAt7(signature, contd);
                // The condition reduces to c being 'L', '[' or 'T'; for any other character the
                // class bound is treated as empty and nothing is parsed here.
                if (!(isNotEqual(c, 'L') && isNotEqual(c, '[')) || isEqual(c, 'T')) {
                    // Hands the visitor returned from call site 9 to the parser, which returns the
                    // index just past the bound it consumed.
                    contd = parseTypeAt2(signature, contd, visitTypeArgument(signatureVisitor));
                }
                // Reads and then advances, so each extra ':' is skipped before its bound is
                // parsed. When the loop ends, c holds the first non-':' character and contd is
                // already past it.
                while (isEqual(c = charAt6(signature, contd++), ':')) {
                    contd = parseTypeAt3(signature, contd, visitTypeArgument2(signatureVisitor));
                }
            } while (!isEqual(c, '>'));
        } else {
            // A signature without '<' has no type parameters, so parsing starts at index 0.
            contd = constants[0];
        }

        // A '(' at contd marks a method signature; anything else is read as a class signature.
        if (isEqual(charAt4(signature, contd), '(')) {
            // The pre-increment skips the '('; each pass parses one parameter type until the
            // character at contd is ')'.
            for (contd++; isNotEqual(charAt5(signature, contd), ')'); ) {
                contd = parseTypeAt4(signature, contd, visitTypeArgument3(signatureVisitor));
            }
            // contd + 1 skips the ')' before the return type. Each later type is parsed one
            // character further on, so one marker character before each trailing type is never
            // passed to the visitor.
            for (contd = parseTypeAt5(signature, contd + constants[4], visitTypeArgument4(signatureVisitor)); isLess(contd, length); ) {
                contd = parseTypeAt6(signature, contd + constants[4], visitTypeArgument5(signatureVisitor));
            }
        } else {
            // The class form parses the first type directly at contd, then each following type
            // directly after the previous one with no skipped character, until the length is
            // reached.
            for (contd = parseTypeAt7(signature, contd, visitTypeArgument6(signatureVisitor)); isLess(contd, length); ) {
                contd = parseTypeAt8(signature, contd, visitTypeArgument7(signatureVisitor));
            }
        }
    }

    /**
     * Parses the whole signature as one type starting at index 0, through call sites 46 and 47,
     * and ignores the end index that comes back.
     */
    public void acceptType(SignatureVisitor signatureVisitor) {
        parseTypeAt11(getSignature2(this), constants[0], signatureVisitor);
    }

    /**
     * Parses one type starting at index and returns the index just past it. It handles base types,
     * type variables ('T' up to ';'), arrays, and class types with optional type arguments and
     * '.'-separated inner parts.
     */
    private static int parseType(String signature, int index, SignatureVisitor signatureVisitor) {
        char c;
        // The post-increment consumes the type's first character, so every branch below starts
        // with index one past it.
        switch (c = charAt8(signature, index++)) {
            case 'B':
            case 'C':
            case 'D':
            case 'F':
            case 'I':
            case 'J':
            case 'S':
            case 'V':
            case 'Z':
                // A base type is a single character, so the returned index is just past it.
                visitBaseType(signatureVisitor, c);
                return index;
            case 'T': {
                // The variable name runs from index up to the next ';', and the returned end + 1
                // skips that ';'.
                int end = indexOf2(signature, ';', index);
                visitName2(signatureVisitor, substring2(signature, index, end));
                return end + constants[4];
            }
            case '[':
                // The element type starts right after '[', and the visitor that receives it comes
                // from call site 31.
                return parseArrayType(signature, index, visitTypeArgument8(signatureVisitor));
            default: {
                // Any other first character starts a class type; the consumed first character is
                // excluded because start is set after the increment.
                int start = index;
                // visited becomes 1 once a '<' has already reported the current segment's name, so
                // '.' or ';' must not report it a second time.
                int visited = constants[0];
                // inner becomes 1 after the first '.', which switches name reporting from
                // visitName4 and visitName6 to visitName3 and visitName5.
                int inner = constants[0];
                while (true) {
                    outer:
                    switch (c = charAt9(signature, index++)) {
                        case '.':
                        case ';': {
                            // If a '.' is at index 2 with start 1, the name spans start 1 up to
                            // index - 1 = 2, and the next segment starts at 3.
                            if (isZero(visited)) {
                                String name = substring3(signature, start, index - constants[4]);
                                if (isNonZero(inner)) {
                                    visitName3(signatureVisitor, name);
                                } else {
                                    visitName4(signatureVisitor, name);
                                }
                            }
                            // Only ';' ends the class type; visitEnd is called once for the whole
                            // type, after the last segment's name, and the index past ';' is
                            // returned.
                            if (isEqual(c, ';')) {
                                visitEnd(signatureVisitor);
                                return index;
                            }
                            // A '.' starts a new inner segment, and its visited flag is cleared so
                            // that segment's own name gets reported.
                            start = index;
                            visited = constants[0];
                            inner = constants[4];
                            break;
                        }
                        case '<': {
                            // The name runs up to but not including the '<', and it is reported
                            // before any type argument is parsed.
                            String name = substring4(signature, start, index - constants[4]);
                            if (isNonZero(inner)) {
                                visitName5(signatureVisitor, name);
                            } else {
                                visitName6(signatureVisitor, name);
                            }
                            // Marks this segment's name as reported, so the '.' or ';' that
                            // follows the closing '>' does not report it again.
                            visited = constants[4];
                            // the closing '>' is left in place and consumed by the next read of the outer loop
                            while (true) {
                                // Looks at index without advancing it, so each case decides for
                                // itself how many characters it consumes.
                                switch (c = charAt10(signature, index)) {
                                    case '*':
                                        index++;
                                        // A '*' argument is one character; it is reported through
                                        // call site 41 and parsing goes on with the next argument.
                                        visitEnd2(signatureVisitor);
                                        continue;
                                    case '+':
                                    case '-':
                                        // The bound type starts after the '+' or '-', and the
                                        // wildcard character itself is passed on to get the
                                        // bound's visitor.
                                        index = parseTypeAt9(signature, index + constants[4], visitTypeArgumentChar(signatureVisitor, c));
                                        continue;
                                    case '>':
                                        // Leaves the labelled switch, so the outer while loop
                                        // reads the '>' as an ordinary character and goes on
                                        // scanning.
                                        break outer;
                                    default:
                                        // An argument without a wildcard marker is parsed from its
                                        // first character, with '=' passed as the marker.
                                        index = parseTypeAt10(signature, index, visitTypeArgumentChar2(signatureVisitor, '='));
                                        continue;
                                }
                            }
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    // Resolves a call site from the entry table; the length of the fourth field selects the kind of handle.
    @SuppressWarnings("all")
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String string, MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
        // Resolution path: the name parses to an entries index, and the entry is split into a
        // class name, a member name, a descriptor or class index, and a kind field whose length
        // chooses the handle lookup.
        try {

            String eStr = entries[Integer.parseInt(string)];
            // Slot 0 of decoded is the separator; each entry needs at least four fields, or
            // indexing slot 3 below throws.
            String[] entryData = eStr.split(decoded[constants[0]]);

            // The class is loaded by name through Class.forName with this class's caller context,
            // so it must be visible from here.
            Class<?> entryClass = Class.forName(entryData[constants[0]]);
            String entryMember = entryData[constants[4]];
            MethodHandle methodHandle = null;

            // A kind field of length 2 or less marks a method. Field 2 is then a method descriptor
            // resolved with this class's loader.
            if (isLessOrEqual(entryData[constants[13]].length(), constants[2])) {
                MethodType elementMethodType = MethodType.fromMethodDescriptorString(entryData[constants[2]], SignatureReader.class.getClassLoader());
                // A length of exactly 2 selects a virtual method, and a length of 0 or 1 selects a
                // static method.
                if (isEqual(entryData[constants[13]].length(), constants[2])) {
                    methodHandle = lookup.findVirtual(entryClass, entryMember, elementMethodType);
                } else {
                    methodHandle = lookup.findStatic(entryClass, entryMember, elementMethodType);
                }
            } else {
                // For fields, field 2 is a decimal index into classes, which has only slot 0
                // (String).
                Class<?> fieldClass = classes[Integer.parseInt(entryData[constants[2]])];
                // Kind lengths 3, 4 and 5 select an instance getter, static getter and instance
                // setter; any longer kind selects a static setter.
                if (isEqual(entryData[constants[13]].length(), constants[13])) {
                    methodHandle = lookup.findGetter(entryClass, entryMember, fieldClass);
                } else if (isEqual(entryData[constants[13]].length(), constants[14])) {
                    methodHandle = lookup.findStaticGetter(entryClass, entryMember, fieldClass);
                } else if (isEqual(entryData[constants[13]].length(), constants[15])) {
                    methodHandle = lookup.findSetter(entryClass, entryMember, fieldClass);
                } else {
                    methodHandle = lookup.findStaticSetter(entryClass, entryMember, fieldClass);
                }
            }
            // The handle is wrapped in a ConstantCallSite, so its target never changes once
            // linked.
            return new ConstantCallSite(methodHandle);
        } catch (Exception e) {
            // Any failure, such as an unknown class, member or index, is printed and turned into a
            // null result. Linkage$.site then rejects that null as not a CallSite.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Call site 0, typed (SignatureReader)String; it is linked on the first call, and the cell
     * then serves every later call.
     */
    private static String getSignature(SignatureReader signatureReader) {
        Linkage$ linkage$ = Linkage$.cells.get(0);
        // Two threads may both see an empty cell and link the site twice; keep stores only the
        // first result, and both threads use that stored result.
        if (linkage$ == null) {
            try {
                // Bootstrap arguments are the lookup, the name and the expected type; site checks
                // that the linked target has exactly this type.
                linkage$ = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getSignatureType()), null);
            } catch (LinkageError e) {
                // A link failure is stored as well, so every later call rethrows the same error
                // without retrying.
                linkage$ = Linkage$.keep(0, null, e);
            }
        }
        try {
            // invokeExact needs the call's types to match the target type exactly, which site
            // already checked when it linked the target.
            return (String) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureReader);
        } catch (Throwable throwable) {
            // pass rethrows the original throwable unchanged, including checked ones, and never
            // returns; the throw keyword only satisfies flow analysis.
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Looks up once, in cell 1, a static method of this class with the bootstrap signature; every
     * wrapper's site call depends on this handle.
     */
    @SuppressWarnings("all")
    private static MethodHandle bootstrapHandle() {
        Linkage$ linkage$ = Linkage$.cells.get(1);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(1, MethodHandles.lookup().findStatic(SignatureReader.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective exceptions are converted into the matching LinkageError before
                // caching, so get can rethrow them without a checked exception.
                linkage$ = Linkage$.keep(1, null, Linkage$.failure(e));
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(1, null, e);
            }
        }
        return (MethodHandle) linkage$.get();
    }

    /**
     * The bootstrap signature, (Lookup, String, MethodType)CallSite; bootstrapHandle looks up its
     * target using this type.
     */
    @SuppressWarnings("all")
    private static MethodType bootstrapType() {
        Class<?>[] clsArr = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, clsArr);
    }

    /**
     * Shared by getSignature and getSignature2, which still link separate call sites in cells 0
     * and 47.
     */
    private static MethodType getSignatureType() {
        Class<?>[] clsArr = new Class[]{SignatureReader.class};
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Call site 2, typed (String)int; accept uses its result as the loop bound for the trailing
     * types.
     */
    private static int length(String signature) {
        Linkage$ handle$ = Linkage$.cells.get(2);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(2, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", lengthType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (int) ((CallSite) handle$.get()).getTarget().invokeExact(signature);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Method type (String)int, used only by length.
     */
    private static MethodType lengthType() {
        Class<?>[] clsArr = new Class[]{String.class};
        return MethodType.methodType(int.class, clsArr);
    }

    /**
     * Call site 3, typed (String, int)char, used once to test the first character for '<'.
     */
    private static char charAt(String signature, int index) {
        Linkage$ handle$ = Linkage$.cells.get(3);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", charAtType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (char) ((CallSite) handle$.get()).getTarget().invokeExact(signature, index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Shared by every charAt wrapper; each wrapper still links its own call site in a separate
     * cell.
     */
    private static MethodType charAtType() {
        Class<?>[] clsArr = new Class[]{String.class, int.class};
        return MethodType.methodType(char.class, clsArr);
    }

    /**
     * Call site 4, typed (String, int, int)int; the char argument from accept is widened to int.
     */
    private static int indexOf(String signature, int ch, int from) {
        Linkage$ handle$ = Linkage$.cells.get(4);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(4, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", indexOfType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) handle$.get()).getTarget().invokeExact(signature, ch, from);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Method type (String, int, int)int, shared by indexOf and indexOf2.
     */
    private static MethodType indexOfType() {
        Class<?>[] clsArr = new Class[]{String.class, int.class, int.class};
        return MethodType.methodType(int.class, clsArr);
    }

    /**
     * Call site 5, typed (SignatureVisitor, String)void, given each formal type parameter name in
     * accept.
     */
    private static void visitName(SignatureVisitor signatureVisitor, String string) {
        Linkage$ call$ = Linkage$.cells.get(5);
        if (call$ == null) {
            try {
                call$ = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitNameType()), null);
            } catch (LinkageError error) {
                call$ = Linkage$.keep(5, null, error);
            }
        }
        try {
            ((CallSite) call$.get()).getTarget().invokeExact(signatureVisitor, string);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * The void (SignatureVisitor, String) type shared by all the visitName wrappers.
     */
    private static MethodType visitNameType() {
        Class<?>[] clsArr = new Class[]{SignatureVisitor.class, String.class};
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Call site 6, typed (String, int, int)String, used for formal parameter names.
     */
    private static String substring(String signature, int from, int to) {
        Linkage$ handle$ = Linkage$.cells.get(6);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(6, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", substringType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (String) ((CallSite) handle$.get()).getTarget().invokeExact(signature, from, to);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Method type (String, int, int)String, shared by all four substring wrappers.
     */
    private static MethodType substringType() {
        Class<?>[] clsArr = new Class[]{String.class, int.class, int.class};
        return MethodType.methodType(String.class, clsArr);
    }

    /**
     * Call site 7, used to read the first character of a class bound after the ':'.
     */
    private static char charAt7(String signature, int index) {
        Linkage$ handle$ = Linkage$.cells.get(7);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", charAtType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (char) ((CallSite) handle$.get()).getTarget().invokeExact(signature, index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 8, typed (String, int, SignatureVisitor)int; it parses a class bound and returns
     * the index past it.
     */
    private static int parseTypeAt2(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ call$ = Linkage$.cells.get(8);
        if (call$ == null) {
            try {
                call$ = Linkage$.keep(8, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError error) {
                call$ = Linkage$.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) call$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Method type (String, int, SignatureVisitor)int, shared by parseArrayType and every
     * parseTypeAt wrapper.
     */
    private static MethodType parseTypeAtType() {
        Class<?>[] clsArr = new Class[]{String.class, int.class, SignatureVisitor.class};
        return MethodType.methodType(int.class, clsArr);
    }

    /**
     * Call site 9, typed (SignatureVisitor)SignatureVisitor; its result receives the class bound.
     */
    private static SignatureVisitor visitTypeArgument(SignatureVisitor signatureVisitor) {
        Linkage$ handle$ = Linkage$.cells.get(9);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(9, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) handle$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * The SignatureVisitor-to-SignatureVisitor type shared by the visitTypeArgument wrappers.
     */
    private static MethodType visitTypeArgumentType() {
        Class<?>[] clsArr = new Class[]{SignatureVisitor.class};
        return MethodType.methodType(SignatureVisitor.class, clsArr);
    }

    /**
     * Call site 10, which reads the character that decides whether another ':' bound follows.
     */
    private static char charAt6(String signature, int index) {
        Linkage$ call$ = Linkage$.cells.get(10);
        if (call$ == null) {
            try {
                call$ = Linkage$.keep(10, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", charAtType()), null);
            } catch (LinkageError error) {
                call$ = Linkage$.keep(10, null, error);
            }
        }
        try {
            return (char) ((CallSite) call$.get()).getTarget().invokeExact(signature, index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 11, which parses each bound that follows an extra ':'.
     */
    private static int parseTypeAt3(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ call$ = Linkage$.cells.get(11);
        if (call$ == null) {
            try {
                call$ = Linkage$.keep(11, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError error) {
                call$ = Linkage$.keep(11, null, error);
            }
        }
        try {
            return (int) ((CallSite) call$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 12, which supplies the visitor for each extra bound.
     */
    private static SignatureVisitor visitTypeArgument2(SignatureVisitor signatureVisitor) {
        Linkage$ handle$ = Linkage$.cells.get(12);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(12, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(12, null, error);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) handle$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 13, which reads the character that tells a method signature ('(') from a class
     * signature.
     */
    private static char charAt4(String signature, int index) {
        Linkage$ handle$ = Linkage$.cells.get(13);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(13, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", charAtType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(13, null, error);
            }
        }
        try {
            return (char) ((CallSite) handle$.get()).getTarget().invokeExact(signature, index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 14, which reads the character tested against ')' before each parameter type.
     */
    private static char charAt5(String signature, int index) {
        Linkage$ call$ = Linkage$.cells.get(14);
        if (call$ == null) {
            try {
                call$ = Linkage$.keep(14, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", charAtType()), null);
            } catch (LinkageError error) {
                call$ = Linkage$.keep(14, null, error);
            }
        }
        try {
            return (char) ((CallSite) call$.get()).getTarget().invokeExact(signature, index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 15, which parses one parameter type.
     */
    private static int parseTypeAt4(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ handle$ = Linkage$.cells.get(15);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(15, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(15, null, error);
            }
        }
        try {
            return (int) ((CallSite) handle$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 16, which supplies the visitor for each parameter type.
     */
    private static SignatureVisitor visitTypeArgument3(SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(16);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(16, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(16, null, e);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 17, which parses the type right after ')'.
     */
    private static int parseTypeAt5(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(17);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(17, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(17, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 18, which supplies the visitor for the type after ')'.
     */
    private static SignatureVisitor visitTypeArgument4(SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(18);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(18, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(18, null, e);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 19, which parses each type after the one following ')'.
     */
    private static int parseTypeAt6(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(19);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(19, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(19, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 20, which supplies the visitor for each of those trailing types.
     */
    private static SignatureVisitor visitTypeArgument5(SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(20);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(20, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(20, null, e);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 21, which parses the first type of a class signature.
     */
    private static int parseTypeAt7(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(21);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(21, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 22, which supplies the visitor for that first type.
     */
    private static SignatureVisitor visitTypeArgument6(SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(22);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(22, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(22, null, e);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 23, which parses each further type of a class signature.
     */
    private static int parseTypeAt8(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(23);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(23, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 24, which supplies the visitor for each further type.
     */
    private static SignatureVisitor visitTypeArgument7(SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(24);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(24, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(24, null, e);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 25, typed (String, int)char; parseType uses it to read the character that chooses
     * its branch.
     */
    private static char charAt8(String signature, int index) {
        Linkage$ call$ = Linkage$.cells.get(25);
        if (call$ == null) {
            try {
                call$ = Linkage$.keep(25, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", charAtType()), null);
            } catch (LinkageError error) {
                call$ = Linkage$.keep(25, null, error);
            }
        }
        try {
            return (char) ((CallSite) call$.get()).getTarget().invokeExact(signature, index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 26, typed (SignatureVisitor, char)void; it is given the base-type character.
     */
    private static void visitBaseType(SignatureVisitor signatureVisitor, char c) {
        Linkage$ linkage$ = Linkage$.cells.get(26);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(26, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitBaseTypeType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(26, null, e);
            }
        }
        try {
            ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor, c);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Method type (SignatureVisitor, char)void, used only by visitBaseType.
     */
    private static MethodType visitBaseTypeType() {
        Class<?>[] clsArr = new Class[]{SignatureVisitor.class, Character.TYPE};
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Call site 27; it finds the ';' that ends a type variable name in parseType.
     */
    private static int indexOf2(String signature, int ch, int from) {
        Linkage$ call$ = Linkage$.cells.get(27);
        if (call$ == null) {
            try {
                call$ = Linkage$.keep(27, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", indexOfType()), null);
            } catch (LinkageError error) {
                call$ = Linkage$.keep(27, null, error);
            }
        }
        try {
            return (int) ((CallSite) call$.get()).getTarget().invokeExact(signature, ch, from);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 28, which is given a type variable's name.
     */
    private static void visitName2(SignatureVisitor signatureVisitor, String name) {
        Linkage$ linkage$ = Linkage$.cells.get(28);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(28, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitNameType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(28, null, e);
            }
        }
        try {
            ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor, name);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 29, which cuts out a type variable's name.
     */
    private static String substring2(String signature, int from, int to) {
        Linkage$ handle$ = Linkage$.cells.get(29);
        if (handle$ == null) {
            try {
                handle$ = Linkage$.keep(29, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", substringType()), null);
            } catch (LinkageError error) {
                handle$ = Linkage$.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) handle$.get()).getTarget().invokeExact(signature, from, to);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 30, which parses the element type after '['.
     */
    private static int parseArrayType(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(30);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(30, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 31, which supplies the visitor for an array's element type.
     */
    private static SignatureVisitor visitTypeArgument8(SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(31);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(31, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(31, null, e);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 32, which reads each character of a class type in parseType's scan loop.
     */
    private static char charAt9(String signature, int index) {
        Linkage$ call$ = Linkage$.cells.get(32);
        if (call$ == null) {
            try {
                call$ = Linkage$.keep(32, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", charAtType()), null);
            } catch (LinkageError error) {
                call$ = Linkage$.keep(32, null, error);
            }
        }
        try {
            return (char) ((CallSite) call$.get()).getTarget().invokeExact(signature, index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 33, which cuts out a class name segment ended by '.' or ';'.
     */
    private static String substring3(String signature, int from, int to) {
        Linkage$ linkage$ = Linkage$.cells.get(33);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(33, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", substringType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(33, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, from, to);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 34, which is given segments that follow a '.'.
     */
    private static void visitName3(SignatureVisitor signatureVisitor, String name) {
        Linkage$ linkage$ = Linkage$.cells.get(34);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(34, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitNameType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(34, null, e);
            }
        }
        try {
            ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor, name);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 35, which is given the first segment of a class type.
     */
    private static void visitName4(SignatureVisitor signatureVisitor, String name) {
        Linkage$ linkage$ = Linkage$.cells.get(35);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(35, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitNameType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(35, null, e);
            }
        }
        try {
            ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor, name);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 36, typed (SignatureVisitor)void, called once when the class type's ';' is
     * reached.
     */
    private static void visitEnd(SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(36);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(36, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitEndType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(36, null, e);
            }
        }
        try {
            ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Method type (SignatureVisitor)void, shared by visitEnd and visitEnd2.
     */
    private static MethodType visitEndType() {
        Class<?>[] clsArr = new Class[]{SignatureVisitor.class};
        return MethodType.methodType(Void.TYPE, clsArr);
    }

    /**
     * Call site 37, which cuts out a segment name ended by '<'.
     */
    private static String substring4(String signature, int from, int to) {
        Linkage$ linkage$ = Linkage$.cells.get(37);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(37, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", substringType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(37, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, from, to);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 38, which is given a '<'-ended segment name that follows a '.'.
     */
    private static void visitName5(SignatureVisitor signatureVisitor, String name) {
        Linkage$ linkage$ = Linkage$.cells.get(38);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(38, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitNameType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(38, null, e);
            }
        }
        try {
            ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor, name);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 39, which is given a '<'-ended first segment name.
     */
    private static void visitName6(SignatureVisitor signatureVisitor, String name) {
        Linkage$ linkage$ = Linkage$.cells.get(39);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(39, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitNameType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(39, null, e);
            }
        }
        try {
            ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor, name);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 40, which peeks at each type argument's first character without advancing the
     * index.
     */
    private static char charAt10(String signature, int index) {
        Linkage$ linkage$ = Linkage$.cells.get(40);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(40, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", charAtType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(40, null, e);
            }
        }
        try {
            return (char) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, index);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 41, called once for each '*' argument.
     */
    private static void visitEnd2(SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(41);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(41, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitEndType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(41, null, e);
            }
        }
        try {
            ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 42, which parses the bound that follows a '+' or '-'.
     */
    private static int parseTypeAt9(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(42);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(42, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(42, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 43, typed (SignatureVisitor, char)SignatureVisitor; the '+' or '-' is passed in as
     * the char.
     */
    private static SignatureVisitor visitTypeArgumentChar(SignatureVisitor signatureVisitor, char c) {
        Linkage$ linkage$ = Linkage$.cells.get(43);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(43, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentCharType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(43, null, e);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor, c);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Method type (SignatureVisitor, char)SignatureVisitor, shared by both visitTypeArgumentChar
     * wrappers.
     */
    private static MethodType visitTypeArgumentCharType() {
        Class<?>[] clsArr = new Class[]{SignatureVisitor.class, Character.TYPE};
        return MethodType.methodType(SignatureVisitor.class, clsArr);
    }

    /**
     * Call site 44, which parses a type argument that has no wildcard marker.
     */
    private static int parseTypeAt10(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ linkage$ = Linkage$.cells.get(44);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(44, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(44, null, e);
            }
        }
        try {
            return (int) ((CallSite) linkage$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 45; parseType always passes '=' here.
     */
    private static SignatureVisitor visitTypeArgumentChar2(SignatureVisitor signatureVisitor, char c) {
        Linkage$ linkage$ = Linkage$.cells.get(45);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(45, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeArgumentCharType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(45, null, e);
            }
        }
        try {
            return (SignatureVisitor) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureVisitor, c);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 46, which acceptType uses to parse the whole signature.
     */
    private static int parseTypeAt11(String signature, int index, SignatureVisitor signatureVisitor) {
        Linkage$ call$ = Linkage$.cells.get(46);
        if (call$ == null) {
            try {
                call$ = Linkage$.keep(46, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", parseTypeAtType()), null);
            } catch (LinkageError error) {
                call$ = Linkage$.keep(46, null, error);
            }
        }
        try {
            return (int) ((CallSite) call$.get()).getTarget().invokeExact(signature, index, signatureVisitor);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * Call site 47; it has the same type as getSignature but its own cell.
     */
    private static String getSignature2(SignatureReader signatureReader) {
        Linkage$ linkage$ = Linkage$.cells.get(47);
        if (linkage$ == null) {
            try {
                linkage$ = Linkage$.keep(47, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "", getSignatureType()), null);
            } catch (LinkageError e) {
                linkage$ = Linkage$.keep(47, null, e);
            }
        }
        try {
            return (String) ((CallSite) linkage$.get()).getTarget().invokeExact(signatureReader);
        } catch (Throwable throwable) {
            throw Linkage$.pass(throwable);
        }
    }

    /**
     * These helpers take int arguments, so char operands are widened, and a character compares
     * equal only to the same code point.
     */
    private static boolean isEqual(int n, int n3) {
        return n == n3;
    }

    private static boolean isNotEqual(int n, int n3) {
        return n != n3;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isLess(int n, int n3) {
        return n < n3;
    }

    /**
     * Used in bootstrap to tell method entries (kind length 2 or less) from field entries.
     */
    private static boolean isLessOrEqual(int n, int n3) {
        return n <= n3;
    }

    /**
     * Hashes the key's UTF-8 bytes, keeps the first 8 bytes of the digest as a DES key, and
     * decrypts the Base64 input as UTF-8 text.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] thedigest = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // Arrays.copyOf keeps exactly 8 bytes, constants[22], which is the key length DES
            // requires.
            SecretKeySpec skc = new SecretKeySpec(Arrays.copyOf(thedigest, constants[22]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(constants[2], skc);
            // The input is Base64-decoded before decryption, and the plaintext bytes are read back
            // as UTF-8.
            String decrypt = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decrypt;
        } catch (Exception e) {
            // Errors are printed and null is returned, so the decoded slot this result fills holds
            // null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same steps as decryptDes, except the whole digest becomes the key and the key and cipher
     * algorithm names come from this method's literals.
     */
    @SuppressWarnings("all")
    private static String decryptWithDigestKey(String encoded, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] thedigest = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // The key is the full digest rather than a cut-down copy, so the digest length must be
            // one the chosen cipher accepts.
            SecretKeySpec skc = new SecretKeySpec(thedigest, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], skc);
            String decrypt = new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            return decrypt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key's characters
     * in turn, wrapping around at the end of the key.
     */
    @SuppressWarnings("all")
    private static String decodeXor(String string, String key) {
        // The Base64 step runs first, so the XOR applies to characters, not raw bytes; bad Base64
        // throws IllegalArgumentException, which is not caught.
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decodedVals = new StringBuilder();
        int decodingPos = constants[0];
        char[] keyChars = key.toCharArray();
        for (char nextVal : string.toCharArray()) {
            // With a 3-character key, the character at position 4 uses keyChars[4 % 3], which is
            // keyChars[1].
            decodedVals.append((char) (nextVal ^ keyChars[decodingPos % keyChars.length]));
            decodingPos++;
        }
        return String.valueOf(decodedVals);
    }

    /**
     * Declared after the static block without an initializer, so the array that initEntries
     * assigns is not overwritten.
     */
    private static Class[] classes;


    /**
     * One cached link result: either a linked value (a CallSite or the bootstrap MethodHandle) or
     * the LinkageError raised while linking it.
     */
    private static final class Linkage$ {

        /**
         * Forty-eight slots, indices 0 to 47; each slot belongs to exactly one wrapper method and
         * is set at most once.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(48);
        /**
         * Exactly one of value and error is meaningful; keep is called either with a value and a
         * null error, or with null and an error.
         */
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only fills an empty slot, so when threads race the first result stays and
         * every caller gets that same stored object.
         */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        /**
         * Rethrows the stored error on every call, so one failed link makes its wrapper fail
         * permanently.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with the lookup, name and type, then checks that the result is a
         * CallSite whose target type equals the requested type, args[2].
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object callSite = bootstrap.invokeWithArguments(args);
                // A null from bootstrap fails this check, and the ClassCastException is then
                // wrapped in BootstrapMethodError below.
                if (!(callSite instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // This check ensures that the later invokeExact calls, which require an exact type
                // match, do not fail with a type mismatch.
                if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callSite;
            } catch (Error e) {
                throw e;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Invokes a bootstrap that must take a Lookup first and at least two parameters, then
         * passes its result through an identity handle for the class given in args[2].
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle checks that the bootstrap's result has the class given in
                // args[2], throwing otherwise.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        /**
         * Converts a reflective exception into the LinkageError that a JVM link failure would
         * raise; a LinkageError cause is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the fallback; the checks below replace it with a
            // more specific subclass when one applies.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            if (e instanceof IllegalAccessException) {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The cause is the original cause if there is one, otherwise the exception itself, so
            // the reflective details are kept.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        /**
         * Lets a checked Throwable be thrown without being declared: the unchecked cast to T is
         * erased, so the original object is thrown unchanged.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
            throw (T) throwable;
        }
    }
}
