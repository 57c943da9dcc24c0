/*
 * Holds the parsed settings of one injection point: the mixin context, the handler method, the
 * parent annotation, the raw at string, target, slice, ordinal, opcode, id and a map of extra
 * key/value arguments, with typed lookups over that map and member resolution that turns
 * descriptor failures into InvalidInjectionPointException. Nearly every field read, map access and
 * library call goes through a private static wrapper that links a call site on first use, caches
 * it (or its linkage error) in a numbered Linkage cell and invokes it with invokeExact. Linking
 * runs a bootstrap that picks an entry from classNames by a decimal index and resolves a method,
 * getter or setter from it. The static initializer must run in order, integer table, file-name
 * parts, decoded strings, class tables and then AT_PATTERN, because each step reads what the one
 * before built and AT_PATTERN is already obtained through a linked call site.
 */
package org.spongepowered.asm.mixin.injection.struct;

import com.google.common.base.Joiner;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Type;
import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.InjectionPoint;
import org.spongepowered.asm.mixin.injection.InjectionPoint.Selector;
import org.spongepowered.asm.mixin.injection.modify.LocalVariableDiscriminator;
import org.spongepowered.asm.mixin.injection.throwables.InvalidInjectionPointException;
import org.spongepowered.asm.mixin.refmap.IMixinContext;

public class InjectionPointData {
    /**
     * Field types for the getter and setter entries resolved by bootstrap, indexed by the number
     * in an entry's third part; initClasses fills all eight slots, and the eight types match the
     * declared types of this class's fields.
     */
    private static Class[] classTypes;
    /**
     * Table of 61 small integers used as every array index, array size and numeric constant in
     * this class; it is filled first in the static initializer, so nothing else may read it before
     * initIntConsts has run.
     */
    private static int[] intConsts;
    private final String id;
    private final String at;
    private final int ordinal;
    /**
     * Pieces cut from this class's source file name, consumed by initStrings as (cipher text, key)
     * pairs and set back to null once initStrings is done with them.
     */
    private static String[] fileParts;
    private final int opcode;
    private final String target;
    /**
     * Decoded text, looked up through intConsts indexes: argument keys for the constructor, error
     * message templates, the pattern template, the class-name entries and the separator that
     * bootstrap splits those entries with.
     */
    private static String[] strings;
    private final String slice;
    private final IMixinContext context;
    private final String type;
    private final Selector selector;
    private final MethodNode method;
    /**
     * Built as the last static initializer step through call-site cell 0, which needs intConsts,
     * strings and classNames to be ready already.
     */
    private static final Pattern AT_PATTERN;
    private final AnnotationNode parent;
    /**
     * Extra arguments of the injection point; parseArgs adds the caller's entries first and the
     * constructor then writes the target, ordinal and opcode under fixed keys.
     */
    private final Map<String, String> args;
    /**
     * Entries of the form owner class, member name, descriptor or field-type index and a kind
     * marker, joined by strings[intConsts[11]]; bootstrap reads one of them per linked call site,
     * using the call-site name as a decimal index.
     */
    private static String[] classNames;

    static {
        // Each step reads the tables built by the steps above it: fileParts needs intConsts,
        // strings needs fileParts, classNames needs strings, and AT_PATTERN is produced through
        // bootstrap, which reads classNames and classTypes.
        initIntConsts();
        initFileParts();
        initStrings();
        initClasses();
        AT_PATTERN = createAtPattern();
    }

    private static String decryptAes(String str, String str2) {
        try {
            // The key is the whole digest of the UTF-8 bytes of str2, so the key length equals the
            // digest length; decryptDes below differs by cutting the same kind of digest down to 8
            // bytes.
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // intConsts[3] is 1 << 1 = 2, the value of Cipher.DECRYPT_MODE, so the cipher is set
            // up to decrypt.
            cipher.init(intConsts[3], secretKeySpec);
            // The input is Base64 text: it is decoded to bytes, decrypted, and the plain bytes are
            // read back as UTF-8.
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Any failure (bad Base64, wrong key, unknown algorithm, bad padding) prints the trace
            // and yields null, so the strings slot being filled simply holds null and the error
            // only shows up later where that slot is used.
            ex.printStackTrace();
            return null;
        }
    }

    public String getSlice() {
        // Reads the slice through call-site cell 2, whose type is (InjectionPointData) -> String.
        return sliceOf(this);
    }

    private static void initIntConsts() {
        // Sized for indexes 0 to 60; every entry is computed from string lengths, XORs and shifts,
        // e.g. " ".length() is 1, so intConsts[2] = 1, intConsts[3] = 1 << 1 = 2 and intConsts[6]
        // = 1 << (1 << 1) = 4.
        intConsts = new int[61];
        // Negative one, used as the "not found" bound in parseArgs and as the first argument when
        // the constructor derives the ordinal.
        intConsts[0] = -" ".length();
        intConsts[1] = (0x11 ^ 0x20 ^ (0x95 ^ 0x9a) << (" ".length() << " ".length())) & (89 + 130 - 78 + 30 ^ (0x70 ^ 0x23) << " ".length() ^ -" ".length());
        intConsts[2] = " ".length();
        intConsts[3] = " ".length() << " ".length();
        intConsts[4] = 0x52 ^ 0x6f;
        // Three, the length of a three-space string; bootstrap uses it both as the index of the
        // kind part and as the getter kind.
        intConsts[5] = "   ".length();
        intConsts[6] = " ".length() << (" ".length() << " ".length());
        intConsts[7] = (0x99 ^ 0x9c) << (0x5b ^ 0x5e) ^ 135 + 90 - 126 + 66;
        intConsts[8] = "   ".length() << " ".length();
        intConsts[9] = 0x2d ^ 0x2a;
        intConsts[10] = (0x87 ^ 0x98) << (" ".length() << " ".length());
        // 1 << 3 = 8, used as the DES key length, as the size of classTypes and as the index of
        // the entry separator in strings.
        intConsts[11] = " ".length() << "   ".length();
        // 3 << (1 << (1 << 1)) = 3 << 4 = 48, the number of class-name entries that initClasses
        // allocates.
        intConsts[12] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
        intConsts[13] = "   ".length() << "   ".length();
        intConsts[14] = " ".length() << ("   ".length() << " ".length()) ^ (0x35 ^ 0x7c);
        intConsts[15] = 0xe8 ^ 0x83 ^ (0x7a ^ 0x75) << "   ".length();
        intConsts[16] = (0x84 ^ 0x81) << " ".length();
        intConsts[17] = 0xff ^ 0xb2 ^ (0x4d ^ 0x64) << " ".length();
        intConsts[18] = 0x79 ^ 0x72;
        intConsts[19] = "   ".length() << (" ".length() << " ".length());
        intConsts[20] = 0x44 ^ 0x49;
        intConsts[21] = 0x9c ^ 0xb7;
        intConsts[22] = (0xc ^ 0xb) << " ".length();
        intConsts[23] = 0xa6 ^ 0xa9;
        intConsts[24] = (0x13 ^ 0x1a) << " ".length();
        intConsts[25] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        intConsts[26] = 0xbe ^ 0xaf;
        intConsts[27] = (0x6f ^ 0x78) << " ".length();
        intConsts[28] = (0x26 ^ 0x2b) << " ".length();
        intConsts[29] = 0x90 ^ 0xb7;
        intConsts[30] = ((0x59 ^ 0x52) << " ".length() ^ (0x91 ^ 0x82)) << (" ".length() << " ".length());
        intConsts[31] = 0x29 ^ 0x6c ^ (0x76 ^ 0x73) << (" ".length() << (" ".length() << " ".length()));
        intConsts[32] = 0x88 ^ 0x95;
        intConsts[33] = ((0xd4 ^ 0x95) << " ".length() ^ 5 + 84 - -3 + 45) << " ".length();
        intConsts[34] = (0x3c ^ 0x2d) << " ".length();
        intConsts[35] = 0x7e ^ 0x71 ^ "   ".length() << "   ".length();
        intConsts[36] = 0xdc ^ 0xc5;
        intConsts[37] = 0x76 ^ 0x5b;
        intConsts[38] = " ".length() << (0x14 ^ 0x11);
        intConsts[39] = 0x3d ^ 0x26;
        intConsts[40] = (0x37 ^ 0x12 ^ (0x58 ^ 0x49) << " ".length()) << (" ".length() << " ".length());
        intConsts[41] = 0x34 ^ 0x59 ^ (0xa4 ^ 0x83) << " ".length();
        intConsts[42] = (81 + 90 - 143 + 111 ^ (9 ^ 0x28) << (" ".length() << " ".length())) << " ".length();
        intConsts[43] = (0xb6 ^ 0xbd) << (" ".length() << " ".length());
        intConsts[44] = 0x6f ^ 0x4e;
        intConsts[45] = (0x7d ^ 0x7a ^ (0x3a ^ 0x3d) << " ".length()) << (" ".length() << " ".length());
        intConsts[46] = (0xa2 ^ 0xa9) << "   ".length() ^ (0xdb ^ 0xa6);
        intConsts[47] = (36 + 1 - -131 + 45 ^ (0x4d ^ 0x2e) << " ".length()) << " ".length();
        intConsts[48] = ((0xc4 ^ 0xc3) << (" ".length() << (" ".length() << " ".length())) ^ (0x44 ^ 0x31)) << "   ".length();
        intConsts[49] = 0x8f ^ 0xa6;
        intConsts[50] = (92 + 167 - 138 + 62 ^ (0x7c ^ 0x2d) << " ".length()) << " ".length();
        intConsts[51] = 0xb7 ^ 0x98;
        intConsts[52] = 0x1f ^ 0x2e;
        intConsts[53] = (0xb8 ^ 0xa1) << " ".length();
        intConsts[54] = 0x65 ^ 0x56;
        intConsts[55] = (0x5f ^ 0x7e ^ (0xa4 ^ 0xaf) << (" ".length() << " ".length())) << (" ".length() << " ".length());
        intConsts[56] = 0x1b ^ 0x2e;
        intConsts[57] = ((0x31 ^ 0x34) << " ".length() ^ (0x66 ^ 0x77)) << " ".length();
        intConsts[58] = (0x7a ^ 0x6d) << (" ".length() << " ".length()) ^ (0x71 ^ 0x1a);
        intConsts[59] = (" ".length() << (0x8c ^ 0x89) ^ (0xac ^ 0x8b)) << "   ".length();
        intConsts[60] = 215 + 223 - 313 + 130 ^ (0xf9 ^ 0x9a) << " ".length();
    }

    public InjectionPointData(IMixinContext iMixinContext, MethodNode methodNode, AnnotationNode annotationNode, String str, List<String> otherList, String str2, String str3, int n, int n2, String str4) {
        // The map has to exist before parseArgs and the three fixed puts below, all of which write
        // into it through the argsFor wrappers.
        this.args = new HashMap<>();
        this.context = iMixinContext;
        this.method = methodNode;
        this.parent = annotationNode;
        this.at = str;
        this.target = str2;
        // The slice name is passed through call-site cell 3 rather than stored as given, so a null
        // or unusual str3 is handled by whatever that site links to.
        this.slice = sliceName(str3);
        // The ordinal comes from cell 4, which receives -1 (intConsts[0]) together with the
        // caller's value n.
        this.ordinal = ordinalFrom(intConsts[0], n);
        this.opcode = n2;
        this.id = str4;
        // Caller arguments are added before the three fixed entries, so the target, ordinal and
        // opcode are written last under keys strings[0], strings[1] and strings[2].
        parseArgs(otherList);
        // Stores the raw target string; the ordinal and opcode below are stored as text produced
        // by the stringOf wrappers from the int arguments.
        putTarget(argsForTarget(this), strings[intConsts[1]], str2);
        "".length();
        putOrdinal(argsForOrdinal(this), strings[intConsts[2]], stringOfOrdinal(n));
        "".length();
        putOpcode(argsForOpcode(this), strings[intConsts[3]], stringOfOpcode(n2));
        "".length();
        // One matcher over the at string is shared by the type and selector steps, so both read
        // the same match state.
        final Matcher matchAt = matchAt(atPattern(), str);
        // When the at string does not carry a separate type group the type falls back to the whole
        // at string, as parseType shows.
        this.type = parsedType(matchAt, str);
        this.selector = parsedSelector(matchAt);
    }

    private static boolean greaterThan(final int n, final int n2) {
        // Used as "index > -1", i.e. the separator was found somewhere in the argument.
        return n > n2;
    }

    public int getOrdinal() {
        return ordinalOf(this);
    }

    private static boolean isPositive(final int n) {
        // Zero and negative opcodes both count as unset, see getOpcode(int).
        return n > 0;
    }

    public String getAt() {
        return atOf(this);
    }

    private static String decodeXor(String str, String str2) {
        // The encoded text is first Base64-decoded and read as UTF-8; the XOR then runs over those
        // characters, not over the raw bytes.
        String s = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] charArray = str2.toCharArray();
        // The key position starts at intConsts[1], which is 0, and advances by one per character.
        int n = InjectionPointData.intConsts[1];
        for (final char c : s.toCharArray()) {
            // The key repeats cyclically: with a three-character key, character 4 is XORed with
            // key character 4 % 3 = 1.
            sb.append((char) (c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (" ".length() >= " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        // The result has the same length as the decoded text, one output character per input
        // character.
        return String.valueOf(sb);
    }

    public MethodNode getMethod() {
        return methodOf(this);
    }

    public int getOpcode() {
        return opcodeOf(this);
    }

    public IMixinContext getContext() {
        return contextOf(this);
    }

    private static Selector parseSelector(final Matcher matcher) {
        Selector selector;
        // Both conditions are needed: the matcher must report a match through cell 22 and group 2
        // (intConsts[3]) must be non-null before a selector is parsed from it.
        if (isNonZero(matchesSelector(matcher) ? 1 : 0) && isNotNull(groupOf(matcher, intConsts[3]))) {
            // The selector is built from the text of group 2 through cell 24, which takes a String
            // and returns a Selector.
            selector = selectorFor(groupValue(matcher, intConsts[3]));
            "".length();
            if (" ".length() << (" ".length() << " ".length()) <= (" ".length() << (0x53 ^ 0x56) & ~(" ".length() << (0x36 ^ 0x33)))) {
                return null;
            }
        } else {
            // With no match or an empty group 2, the selector from cell 26 is used, which takes no
            // arguments.
            selector = defaultSelector();
        }
        return selector;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    private static String parseType(final Matcher matcher, String s) {
        String group;
        // The matcher check goes through cell 27; the 1 or 0 conversion makes isNonZero behave
        // like the boolean itself.
        if (isNonZero(hasTypeGroup(matcher) ? 1 : 0)) {
            // Group 1 (intConsts[2]) holds the type name when the check succeeded.
            group = typeGroup(matcher, intConsts[2]);
            "".length();
            if (" ".length() << " ".length() <= -" ".length()) {
                return null;
            }
        } else {
            // Without a type group the input string is returned unchanged, e.g. an at value with
            // no extra part yields itself.
            group = s;
        }
        return group;
    }

    private static Pattern createPattern() {
        // The format template is strings[9]; it receives exactly one argument, an array of size
        // intConsts[2] = 1.
        final String s = InjectionPointData.strings[InjectionPointData.intConsts[9]];
        final Object[] array = new Object[InjectionPointData.intConsts[2]];
        // All selector values are joined with the single separator character from intConsts[10],
        // and that joined text fills the template's only slot.
        array[InjectionPointData.intConsts[1]] = joinPattern(joinerOf((char)InjectionPointData.intConsts[10]), allSelectors());
        // Formatting happens before compiling, so the template must contain the regex around
        // exactly one placeholder.
        return compilePattern(formatString(s, array));
    }

    public int getOpcode(final int n, final int... array) {
        // Returns on the first listed value equal to the stored opcode; with an empty array, or no
        // value equal, the given default n comes back.
        for (final int n2 : array) {
            if (equal(opcodeMatch(this), n2)) {
                // The value returned is read again through cell 35, not taken from the loop
                // variable, though cell 34 was used for the comparison.
                return opcodeOfMatch(this);
            }
            "".length();
            if (null != null) {
                return (0x30 ^ 0x75 ^ (0x11 ^ 0x34) << " ".length()) << (" ".length() << " ".length()) & ((0x46 ^ 0x65 ^ (0xbd ^ 0xb6) << (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length());
            }
        }
        // Reached when the vararg array is empty or contains no match.
        return n;
    }

    private void parseArgs(final List<String> list) {
        // A null list leaves args empty apart from the three entries the constructor writes
        // afterwards.
        if (isNull(list)) {
            return;
        }
        final Iterator<String> iterator = iteratorOf(list);
        // The iterator, hasNext and next calls each go through their own cells (36, 37, 38).
        while (isNonZero(hasNext(iterator) ? 1 : 0)) {
            final String s = (String) nextOf(iterator);
            // Null entries are skipped silently instead of being stored.
            if (isNotNull(s)) {
                // Searches for the character whose code is intConsts[4]; the index it returns
                // decides whether the entry is key/value or a bare flag.
                final int indexOfEquals = indexOfEquals(s, intConsts[4]);
                if (greaterThan(indexOfEquals, intConsts[0])) {
                    // The key bounds are 0 and the separator index and the value starts one past
                    // it, so with the separator at index 3 the key covers indexes 0 to 2 and the
                    // value starts at 4.
                    putArg(argsForParse(this), substringOf(s, intConsts[1], indexOfEquals), substringFrom(s, indexOfEquals + intConsts[2]));
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) < 0) {
                        return;
                    }
                }
                else {
                    // An entry without the separator is stored whole as the key with the fixed
                    // value strings[3], so a bare flag still shows up in lookups.
                    putRaw(argsForRaw(this), s, strings[intConsts[5]]);
                    "".length();
                }
            }
            "".length();
            if (-(0x8c ^ 0xbd ^ (0x3d ^ 8)) >= 0) {
                return;
            }
        }
    }

    private static boolean equal(final int n, final int n2) {
        return n == n2;
    }

    public LocalVariableDiscriminator getLocalVariableDiscriminator() {
        // The discriminator is derived only from the parent annotation, not from the at string or
        // args.
        return discriminatorOf(parentOf(this));
    }

    // Resolves an encoded "owner, name, descriptor/kind" entry into a constant call site.
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String s, final MethodType methodType) throws NoSuchMethodException, IllegalAccessException {
        // The call-site name is read as a decimal index into classNames and the entry found there
        // is split on strings[intConsts[11]] into parts: 0 is the owner class, 1 is the member
        // name, 2 is a method descriptor or a classTypes index, and the length of part 3 selects
        // the kind.
        try {
            final String[] split = InjectionPointData.classNames[Integer.parseInt(s)].split(InjectionPointData.strings[InjectionPointData.intConsts[11]]);
            // The owner is loaded with Class.forName by its binary name, so a class that cannot be
            // found ends in the catch below.
            final Class<?> forName = Class.forName(split[InjectionPointData.intConsts[1]]);
            final String s3 = split[InjectionPointData.intConsts[2]];
            MethodHandle methodHandle = null;
            // Only the length of part 3 is used, never its characters: lengths up to 2 mean a
            // method, 3 and above mean a field access.
            final int length = split[InjectionPointData.intConsts[5]].length();
            // For lengths 0 to 2, part 2 is parsed as a method descriptor with this class's
            // loader, so every type it names must be visible to that loader.
            if (lessOrEqual(length, InjectionPointData.intConsts[3])) {
                final MethodType fromMethodDescriptorString = MethodType.fromMethodDescriptorString(split[InjectionPointData.intConsts[3]], InjectionPointData.class.getClassLoader());
                // Length 2 gives an instance method; lengths 0 and 1 both fall through to
                // findStatic.
                if (equal(length, InjectionPointData.intConsts[3])) {
                    // findVirtual adds the receiver as the first parameter, so the handle's type
                    // is (owner, descriptor params) -> descriptor return.
                    methodHandle = lookup.findVirtual(forName, s3, fromMethodDescriptorString);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStatic(forName, s3, fromMethodDescriptorString);
                }
                "".length();
                if (" ".length() <= 0) {
                    return null;
                }
            }
            else {
                // For field kinds, part 2 is a decimal index into classTypes, e.g. an index naming
                // the String slot links a String-typed field.
                final Class clazz = InjectionPointData.classTypes[Integer.parseInt(split[InjectionPointData.intConsts[3]])];
                // Length 3 is an instance getter, 4 a static getter, the value in intConsts[7] an
                // instance setter, and any other length a static setter.
                if (equal(length, InjectionPointData.intConsts[5])) {
                    // An instance getter handle takes the owner object and returns the field
                    // value.
                    methodHandle = lookup.findGetter(forName, s3, (Class)clazz);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                }
                else if (equal(length, InjectionPointData.intConsts[6])) {
                    // A static getter handle takes no arguments, matching the no-argument wrappers
                    // such as createAtPattern.
                    methodHandle = lookup.findStaticGetter(forName, s3, (Class)clazz);
                    "".length();
                    if (-"  ".length() >= 0) {
                        return null;
                    }
                }
                else if (equal(length, InjectionPointData.intConsts[7])) {
                    methodHandle = lookup.findSetter(forName, s3, (Class)clazz);
                    "".length();
                    if (("   ".length() & ~"   ".length()) != 0) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStaticSetter(forName, s3, (Class)clazz);
                }
            }
            // The call site is constant, so the handle chosen here is the one used for every later
            // call through the same cell.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception ex) {
            // Any failure (bad index, missing class or member, access denied) prints the trace and
            // returns null; Linkage.site then rejects the null as not being a CallSite and the
            // wrapper caches that error.
            ex.printStackTrace();
            return null;
        }
    }

    private static void initClasses() {
        // Entries are filled in a shuffled order driven by intConsts, so each classNames slot
        // takes the strings slot named on its right-hand side; all 48 slots are assigned.
        InjectionPointData.classNames = new String[intConsts[12]];
        classNames[intConsts[13]] = strings[intConsts[14]];
        classNames[intConsts[15]] = strings[intConsts[16]];
        classNames[intConsts[17]] = strings[intConsts[18]];
        classNames[intConsts[6]] = strings[intConsts[19]];
        classNames[intConsts[7]] = strings[intConsts[20]];
        classNames[intConsts[21]] = strings[intConsts[22]];
        classNames[intConsts[22]] = strings[intConsts[23]];
        classNames[intConsts[24]] = strings[intConsts[25]];
        classNames[intConsts[2]] = strings[intConsts[26]];
        classNames[intConsts[27]] = strings[intConsts[24]];
        classNames[intConsts[28]] = strings[intConsts[15]];
        classNames[intConsts[29]] = strings[intConsts[30]];
        classNames[intConsts[20]] = strings[intConsts[31]];
        classNames[intConsts[32]] = strings[intConsts[33]];
        classNames[intConsts[34]] = strings[intConsts[35]];
        classNames[intConsts[16]] = strings[intConsts[13]];
        classNames[intConsts[1]] = strings[intConsts[36]];
        classNames[intConsts[37]] = strings[intConsts[28]];
        classNames[intConsts[38]] = strings[intConsts[39]];
        classNames[intConsts[36]] = strings[intConsts[40]];
        classNames[intConsts[41]] = strings[intConsts[32]];
        classNames[intConsts[33]] = strings[intConsts[42]];
        classNames[intConsts[14]] = strings[intConsts[17]];
        classNames[intConsts[8]] = strings[intConsts[38]];
        classNames[intConsts[43]] = strings[intConsts[44]];
        classNames[intConsts[19]] = strings[intConsts[34]];
        classNames[intConsts[25]] = strings[intConsts[41]];
        classNames[intConsts[45]] = strings[intConsts[45]];
        classNames[intConsts[42]] = strings[intConsts[46]];
        classNames[intConsts[23]] = strings[intConsts[47]];
        classNames[intConsts[9]] = strings[intConsts[29]];
        classNames[intConsts[5]] = strings[intConsts[48]];
        classNames[intConsts[47]] = strings[intConsts[49]];
        classNames[intConsts[35]] = strings[intConsts[50]];
        classNames[intConsts[31]] = strings[intConsts[21]];
        classNames[intConsts[39]] = strings[intConsts[43]];
        classNames[intConsts[11]] = strings[intConsts[37]];
        classNames[intConsts[49]] = strings[intConsts[27]];
        classNames[intConsts[51]] = strings[intConsts[51]];
        classNames[intConsts[46]] = strings[intConsts[12]];
        classNames[intConsts[44]] = strings[intConsts[52]];
        classNames[intConsts[50]] = strings[intConsts[53]];
        classNames[intConsts[48]] = strings[intConsts[54]];
        classNames[intConsts[30]] = strings[intConsts[55]];
        classNames[intConsts[18]] = strings[intConsts[56]];
        classNames[intConsts[26]] = strings[intConsts[57]];
        classNames[intConsts[3]] = strings[intConsts[58]];
        classNames[intConsts[40]] = strings[intConsts[59]];
        // Eight field types; bootstrap's field cases pick one by the number parsed from an entry,
        // and an index outside 0 to 7 fails inside bootstrap.
        InjectionPointData.classTypes = new Class[intConsts[11]];
        // Slot 4 holds String, slot 0 Map, slot 6 Pattern, slot 3 AnnotationNode, slot 5 int, slot
        // 2 MethodNode, slot 7 Selector and slot 1 IMixinContext, as the indexes from intConsts
        // give.
        classTypes[intConsts[6]] = String.class;
        classTypes[intConsts[1]] = Map.class;
        classTypes[intConsts[8]] = Pattern.class;
        classTypes[intConsts[5]] = AnnotationNode.class;
        classTypes[intConsts[7]] = Integer.TYPE;
        classTypes[intConsts[3]] = MethodNode.class;
        classTypes[intConsts[9]] = Selector.class;
        classTypes[intConsts[2]] = IMixinContext.class;
    }

    private static boolean isNotNull(final Object o) {
        return o != null;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    public InjectionPoint.Selector getSelector() {
        return selectorOf(this);
    }

    public boolean get(String id, boolean defaultValue) {
        // The default is turned into text first so the lookup through cell 50 can hand it back
        // when the key is absent; the result then goes to cell 49 together with the original
        // default.
        return booleanOf(lookupArg(this, id, stringOfBoolean(defaultValue)), defaultValue);
    }

    public Type getMethodReturnType() {
        // Reads the handler method through cell 54, takes its descriptor through cell 53 and turns
        // that into a Type through cell 52.
        return typeOf(descOf(methodOfInject(this)));
    }

    public String getType() {
        return typeOfInjection(this);
    }

    private static void initStrings() {
        // Sized intConsts[60]; every slot from which initClasses or the rest of the class reads is
        // assigned below.
        strings = new String[intConsts[60]];
        // The first nine entries come from fileParts, each pair being cipher text followed by its
        // key, e.g. parts 0 and 1 make strings[0] and parts 2 and 3 make strings[1].
        strings[intConsts[1]] = decryptDes(fileParts[intConsts[1]], fileParts[intConsts[2]]);
        strings[intConsts[2]] = decryptDes(fileParts[intConsts[3]], fileParts[intConsts[5]]);
        // Some pairs go through AES, some through DES and strings[6] through the repeating-key
        // XOR; the cipher is fixed per slot, so changing a part means changing the matching call
        // too.
        strings[intConsts[3]] = decryptAes(fileParts[intConsts[6]], fileParts[intConsts[7]]);
        strings[intConsts[5]] = decryptAes(fileParts[intConsts[8]], fileParts[intConsts[9]]);
        strings[intConsts[6]] = decryptAes(fileParts[intConsts[11]], fileParts[intConsts[14]]);
        strings[intConsts[7]] = decryptAes(fileParts[intConsts[16]], fileParts[intConsts[18]]);
        strings[intConsts[8]] = decodeXor(fileParts[intConsts[19]], fileParts[intConsts[20]]);
        strings[intConsts[9]] = decryptAes(fileParts[intConsts[22]], fileParts[intConsts[23]]);
        strings[intConsts[11]] = decryptDes(fileParts[intConsts[25]], fileParts[intConsts[26]]);
        // From here the inputs are literal in the code instead of coming from fileParts.
        strings[intConsts[14]] = decryptAes("", "");
        strings[intConsts[16]] = decodeXor("", "");
        strings[intConsts[18]] = decodeXor("", "");
        strings[intConsts[19]] = decryptDes("", "");
        strings[intConsts[20]] = decodeXor("", "");
        strings[intConsts[22]] = decryptDes("", "");
        strings[intConsts[23]] = decodeXor("", "");
        strings[intConsts[25]] = decryptDes("", "");
        strings[intConsts[26]] = decodeXor("", "");
        strings[intConsts[24]] = decryptAes("", "");
        strings[intConsts[15]] = decodeXor("", "");
        strings[intConsts[30]] = decodeXor("", "");
        strings[intConsts[31]] = decryptDes("", "");
        strings[intConsts[33]] = decryptDes("", "");
        strings[intConsts[35]] = decryptAes("", "");
        strings[intConsts[13]] = decryptDes("", "");
        strings[intConsts[36]] = decryptDes("", "");
        strings[intConsts[28]] = decryptDes("", "");
        strings[intConsts[39]] = decryptAes("", "");
        strings[intConsts[40]] = decodeXor("", "");
        strings[intConsts[32]] = decryptAes("", "");
        strings[intConsts[42]] = decryptDes("", "");
        strings[intConsts[17]] = decryptDes("", "");
        strings[intConsts[38]] = decodeXor("", "");
        strings[intConsts[44]] = decryptDes("", "");
        strings[intConsts[34]] = decryptDes("", "");
        strings[intConsts[41]] = decryptAes("", "");
        strings[intConsts[45]] = decryptAes("", "");
        strings[intConsts[46]] = decryptAes("", "");
        strings[intConsts[47]] = decryptDes("", "");
        strings[intConsts[29]] = decodeXor("", "");
        strings[intConsts[48]] = decryptDes("", "");
        strings[intConsts[49]] = decryptDes("", "");
        strings[intConsts[50]] = decodeXor("", "");
        strings[intConsts[21]] = decodeXor("", "");
        strings[intConsts[43]] = decryptAes("", "");
        strings[intConsts[37]] = decryptAes("", "");
        strings[intConsts[27]] = decodeXor("", "");
        strings[intConsts[51]] = decryptDes("", "");
        strings[intConsts[12]] = decryptAes("", "");
        strings[intConsts[52]] = decryptAes("", "");
        strings[intConsts[53]] = decryptDes("", "");
        strings[intConsts[54]] = decryptAes("", "");
        strings[intConsts[55]] = decryptDes("", "");
        strings[intConsts[56]] = decryptAes("", "");
        strings[intConsts[57]] = decryptDes("", "");
        strings[intConsts[58]] = decodeXor("", "");
        strings[intConsts[59]] = decryptDes("", "");
        // Dropping the parts once decoded means any later read of fileParts fails with a
        // NullPointerException, so nothing may use them after this point.
        fileParts = null;
    }

    private static String decryptDes(String str, String str2) {
        try {
            // The digest is cut to its first intConsts[11] = 8 bytes because a DES key is exactly
            // 8 bytes long.
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(str2.getBytes(StandardCharsets.UTF_8)), intConsts[11]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // Decrypt mode, as in decryptAes.
            cipher.init(intConsts[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures become null the same way as in decryptAes.
            return null;
        }
    }

    public static String parseType(String s) {
        // Static version of the constructor's type step: it matches s against the pattern from
        // cell 57 and picks the type from the match, falling back on s as the second argument.
        return typeFromMatch(matchType(typePattern(), s), s);
    }

    private static boolean lessThan(int i, int i2) {
        return i < i2;
    }

    public int get(String id, int defaultValue) {
        // Same lookup pattern as the boolean form: the default is passed as text, and cell 59
        // receives the found text and the int default.
        return parseIntOf(lookupArg2(this, id, stringOfDefault(defaultValue)), defaultValue);
    }

    @Override
    public String toString() {
        return toStringOf(this);
    }

    public MemberInfo get(String key) {
        try {
            // Looks up the argument under key with strings[4] as fallback text, then resolves the
            // text into a MemberInfo against the mixin context.
            return memberOf(memberName(this, key, strings[intConsts[6]]), contextForMember(this));
        } catch (InvalidMemberDescriptorException ex) {
            // A bad descriptor is rethrown as InvalidInjectionPointException carrying the message
            // template strings[5], the at value, the key, the target and a description built from
            // context, parent annotation and method.
            throw new InvalidInjectionPointException(contextForError(this), strings[intConsts[7]], atForError(this), key, targetForError(this), describeInjection(contextOfDescribe(this), parentOfDescribe(this), methodOfDescribe(this)));
        }
    }

    private static boolean lessOrEqual(int i, int i2) {
        return i <= i2;
    }

    private static int parseInt(String s, int defaultValue) {
        try {
            // Any failure to parse, including null input, yields the default instead of an
            // exception.
            return parseIntValue(s);
        } catch (Exception e) {
            // Catching Exception also swallows unchecked errors from the call site, so a broken
            // link looks the same as bad text here.
            return defaultValue;
        }
    }

    // Splits this class's source file name into the key and cipher-text parts used by initStrings.
    private static void initFileParts() {
        // Frame 0 of a fresh exception is this method itself, so this reads the source file name
        // recorded for this class; getFileName returns null when that attribute is missing, and
        // the next line then throws.
        String fileName = new Exception().getStackTrace()[intConsts[1]].getFileName();
        // Keeps the text from one character past the first marker's index up to the last marker,
        // then splits it; initStrings expects the resulting pieces in the pair order it reads
        // them.
        fileParts = fileName.substring(fileName.indexOf("") + intConsts[2], fileName.lastIndexOf("")).split("");
    }

    public String getId() {
        return idOf(this);
    }

    private static boolean parseBoolean(String bool, boolean defaultValue) {
        try {
            return parseBoolValue(bool);
        } catch (Exception e) {
            // Any parse failure falls back to the default.
            return defaultValue;
        }
    }

    public String get(String id, String defaultValue) {
        String arg = (String) mapGet(argsForGet(this), id);
        // A key stored with a null value reads the same as a missing key and returns the default.
        return isNotNull(arg) ? arg : defaultValue;
    }

    public AnnotationNode getParent() {
        return parentOfGetter(this);
    }

    public MemberInfo getTarget() {
        try {
            return memberOfTarget(targetOf(this), contextOfTarget(this));
        } catch (InvalidMemberDescriptorException ex) {
            // Same error shape as get(String) but with the message template strings[6] and without
            // a separate key argument.
            throw new InvalidInjectionPointException(contextForTargetError(this), strings[intConsts[8]], atForTargetError(this), targetForTargetError(this), describeTarget(contextOfDescribeTarget(this), parentOfDescribeTarget(this), methodOfDescribeTarget(this)));
        }
    }

    public int getOpcode(int defaultVal) {
        // Opcodes of zero or below count as unset, e.g. an opcode of -1 returns defaultVal while
        // 182 would be read back through cell 90.
        return (isPositive(rawOpcode(this)) ? opcodeValue(this) : defaultVal);
    }

    private static Pattern createAtPattern() {
        // Cell 0; a cached entry is reused, otherwise the site is linked once and stored, and a
        // linkage failure is stored too so every later call rethrows the same error.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The third argument to site is the expected type; site refuses a call site whose
                // target type differs from it.
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the exact static type, so the (Pattern) cast and the empty
            // argument list must match methodType1; changing either breaks the call with
            // WrongMethodTypeException.
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            // pass rethrows the original throwable unchanged, including checked ones, without
            // wrapping.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the bootstrap handle itself instead of a call site, so every other cell's
        // linking shares one lookup.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                // The looked-up static method must have the type from methodType0, the same shape
                // as bootstrap: (Lookup, String, MethodType) -> CallSite.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InjectionPointData.class, "", methodType0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are turned into the matching linkage errors so the cell only
                // ever stores a LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Throws the stored error if the lookup failed, so every later link attempt fails the same
        // way.
        return (MethodHandle) linked.get();
    }

    private static MethodType methodType0() {
        // The bootstrap signature that findStatic must match exactly.
        Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType methodType1() {
        // No arguments and a Pattern result, shared by cells 0, 14 and 57.
        Class<?>[] parameters = {};
        return MethodType.methodType(Pattern.class, parameters);
    }

    /**
     * Cell 2, type (InjectionPointData) -> String, reached from getSlice.
     */
    private static String sliceOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType2() {
        // Receiver-only shape returning String, shared by the getters for slice, at, type, id,
        // target and the string and error helpers.
        Class<?>[] parameters = { InjectionPointData.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 3, (String) -> String, applied to the slice argument in the constructor.
     */
    private static String sliceName(String arg) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType3() {
        Class<?>[] parameters = { String.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 4, (int, int) -> int; the constructor passes -1 and the caller's ordinal.
     */
    private static int ordinalFrom(int a, int b) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(a, b);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType4() {
        Class<?>[] parameters = { int.class, int.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 5, one of four put-shaped wrappers (cells 5, 7, 10, 40, 44 all share methodType5) with
     * (Map, Object, Object) -> Object.
     */
    private static Object putTarget(Map map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType5() {
        // The declared parameter types are Map and Object, so callers must pass values of exactly
        // those static types for invokeExact to match.
        Class<?>[] parameters = { Map.class, Object.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 6, (InjectionPointData) -> Map, giving the map the target is stored in.
     */
    private static Map argsForTarget(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType6() {
        Class<?>[] parameters = { InjectionPointData.class };
        return MethodType.methodType(Map.class, parameters);
    }

    /**
     * Cell 7, put-shaped, stores the ordinal text.
     */
    private static Object putOrdinal(Map map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 8, map read used before storing the ordinal.
     */
    private static Map argsForOrdinal(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 9, (int) -> String, turns the ordinal into the text that is stored.
     */
    private static String stringOfOrdinal(int arg) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType7() {
        Class<?>[] parameters = { int.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 10, put-shaped, stores the opcode text.
     */
    private static Object putOpcode(Map map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 11, map read used before storing the opcode.
     */
    private static Map argsForOpcode(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 12, (int) -> String, turns the opcode into text; it shares methodType7 with cells 9 and
     * 61.
     */
    private static String stringOfOpcode(int arg) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 13, (Pattern, CharSequence) -> Matcher, applied to the at string in the constructor.
     */
    private static Matcher matchAt(Pattern pattern, CharSequence arg) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(pattern, arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType8() {
        Class<?>[] parameters = { Pattern.class, CharSequence.class };
        return MethodType.methodType(Matcher.class, parameters);
    }

    /**
     * Cell 14, no-argument Pattern source used by the constructor; it has its own cell separate
     * from cell 0.
     */
    private static Pattern atPattern() {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 15, (Matcher, String) -> String, picks the type from the constructor's matcher.
     */
    private static String parsedType(Matcher matcher, String arg) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType9()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType9() {
        Class<?>[] parameters = { Matcher.class, String.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 16, (Matcher) -> Selector, picks the selector from the same matcher.
     */
    private static Selector parsedSelector(Matcher matcher) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType10()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (Selector) ((CallSite) linked.get()).getTarget().invokeExact(matcher);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType10() {
        Class<?>[] parameters = { Matcher.class };
        return MethodType.methodType(Selector.class, parameters);
    }

    /**
     * Cell 17, (InjectionPointData) -> int, backs getOrdinal.
     */
    private static int ordinalOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType11() {
        Class<?>[] parameters = { InjectionPointData.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 18, backs getAt.
     */
    private static String atOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 19, (InjectionPointData) -> MethodNode, backs getMethod.
     */
    private static MethodNode methodOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType12()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType12() {
        Class<?>[] parameters = { InjectionPointData.class };
        return MethodType.methodType(MethodNode.class, parameters);
    }

    /**
     * Cell 20, backs getOpcode().
     */
    private static int opcodeOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 21, (InjectionPointData) -> IMixinContext, backs getContext.
     */
    private static IMixinContext contextOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (IMixinContext) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType13() {
        Class<?>[] parameters = { InjectionPointData.class };
        return MethodType.methodType(IMixinContext.class, parameters);
    }

    /**
     * Cell 22, (Matcher) -> boolean, the first test in parseSelector.
     */
    private static boolean matchesSelector(Matcher matcher) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType14()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(matcher);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType14() {
        Class<?>[] parameters = { Matcher.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 23, (Matcher, int) -> String, reads the group whose null-ness parseSelector checks.
     */
    private static String groupOf(Matcher matcher, int arg) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType15()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType15() {
        Class<?>[] parameters = { Matcher.class, int.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 24, (String) -> Selector, turns the group text into a selector.
     */
    private static Selector selectorFor(String arg) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType16()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (Selector) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType16() {
        Class<?>[] parameters = { String.class };
        return MethodType.methodType(Selector.class, parameters);
    }

    /**
     * Cell 25, reads the selector group a second time, through its own cell, to pass its text on.
     */
    private static String groupValue(Matcher matcher, int arg) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType15()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 26, no-argument Selector source used when no selector group is present.
     */
    private static Selector defaultSelector() {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType17()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (Selector) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType17() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Selector.class, parameters);
    }

    /**
     * Cell 27, (Matcher) -> boolean, the test in parseType; shares methodType14 with cell 22.
     */
    private static boolean hasTypeGroup(Matcher matcher) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType14()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(matcher);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 28, reads the type group.
     */
    private static String typeGroup(Matcher matcher, int arg) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType15()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 29, (Joiner, Object[]) -> String; the Selector[] from cell 31 is passed as an Object[],
     * which is allowed because arrays are covariant.
     */
    private static String joinPattern(Joiner arg, Object[] arg2) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType18()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType18() {
        Class<?>[] parameters = { Joiner.class, Object[].class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 30, (char) -> Joiner, builds the joiner from one separator character.
     */
    private static Joiner joinerOf(char arg) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType19()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (Joiner) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType19() {
        Class<?>[] parameters = { char.class };
        return MethodType.methodType(Joiner.class, parameters);
    }

    /**
     * Cell 31, no-argument source of every selector value for the pattern.
     */
    private static Selector[] allSelectors() {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType20()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (Selector[]) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType20() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Selector[].class, parameters);
    }

    /**
     * Cell 32, (String) -> Pattern, compiles the formatted text; a malformed template fails here.
     */
    private static Pattern compilePattern(String arg) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType21()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType21() {
        Class<?>[] parameters = { String.class };
        return MethodType.methodType(Pattern.class, parameters);
    }

    /**
     * Cell 33, (String, Object[]) -> String, fills the template with the joined selectors.
     */
    private static String formatString(String arg, Object[] arg2) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType22()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType22() {
        Class<?>[] parameters = { String.class, Object[].class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 34, reads the opcode compared in getOpcode(int, int...).
     */
    private static int opcodeMatch(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 35, reads the opcode returned on a match.
     */
    private static int opcodeOfMatch(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 36, (List) -> Iterator, starts the walk in parseArgs.
     */
    private static Iterator iteratorOf(List arg) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType23()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType23() {
        Class<?>[] parameters = { List.class };
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * Cell 37, (Iterator) -> boolean, the loop condition in parseArgs.
     */
    private static boolean hasNext(Iterator arg) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType24()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType24() {
        Class<?>[] parameters = { Iterator.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 38, (Iterator) -> Object; parseArgs casts the result to String, which fails for a
     * non-String element.
     */
    private static Object nextOf(Iterator arg) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType25()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType25() {
        Class<?>[] parameters = { Iterator.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 39, (String, int) -> int, returns the separator position in parseArgs.
     */
    private static int indexOfEquals(String arg, int arg2) {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType26()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType26() {
        Class<?>[] parameters = { String.class, int.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 40, put-shaped, stores a key/value argument.
     */
    private static Object putArg(Map map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 41, map read for key/value arguments.
     */
    private static Map argsForParse(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 42, (String, int, int) -> String, cuts the key.
     */
    private static String substringOf(String arg, int arg2, int arg3) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType27()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType27() {
        Class<?>[] parameters = { String.class, int.class, int.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 43, (String, int) -> String, cuts the value.
     */
    private static String substringFrom(String arg, int arg2) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType28()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType28() {
        Class<?>[] parameters = { String.class, int.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 44, put-shaped, stores a bare flag with its fixed value.
     */
    private static Object putRaw(Map map, Object key, Object value) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 45, map read for bare flags; each put in this class has its own map-read cell.
     */
    private static Map argsForRaw(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 46, (AnnotationNode) -> LocalVariableDiscriminator.
     */
    private static LocalVariableDiscriminator discriminatorOf(AnnotationNode arg) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType29()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (LocalVariableDiscriminator) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType29() {
        Class<?>[] parameters = { AnnotationNode.class };
        return MethodType.methodType(LocalVariableDiscriminator.class, parameters);
    }

    /**
     * Cell 47, (InjectionPointData) -> AnnotationNode, the parent used by
     * getLocalVariableDiscriminator.
     */
    private static AnnotationNode parentOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType30()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (AnnotationNode) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType30() {
        Class<?>[] parameters = { InjectionPointData.class };
        return MethodType.methodType(AnnotationNode.class, parameters);
    }

    /**
     * Cell 48, (InjectionPointData) -> Selector, backs getSelector.
     */
    private static Selector selectorOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType31()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        try {
            return (Selector) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType31() {
        Class<?>[] parameters = { InjectionPointData.class };
        return MethodType.methodType(Selector.class, parameters);
    }

    /**
     * Cell 49, (String, boolean) -> boolean, same shape as parseBoolean above.
     */
    private static boolean booleanOf(String arg, boolean arg2) {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType32()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType32() {
        Class<?>[] parameters = { String.class, boolean.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 50, (InjectionPointData, String, String) -> String, the lookup with text default used
     * by get(String, boolean).
     */
    private static String lookupArg(InjectionPointData self, String arg, String arg2) {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType33()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(50, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self, arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType33() {
        Class<?>[] parameters = { InjectionPointData.class, String.class, String.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 51, (boolean) -> String.
     */
    private static String stringOfBoolean(boolean arg) {
        Linkage linked = Linkage.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType34()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(51, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType34() {
        Class<?>[] parameters = { boolean.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 52, (String) -> Type.
     */
    private static Type typeOf(String arg) {
        Linkage linked = Linkage.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType35()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(52, null, error);
            }
        }
        try {
            return (Type) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType35() {
        Class<?>[] parameters = { String.class };
        return MethodType.methodType(Type.class, parameters);
    }

    /**
     * Cell 53, (MethodNode) -> String, the descriptor read for getMethodReturnType.
     */
    private static String descOf(MethodNode arg) {
        Linkage linked = Linkage.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType36()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(53, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType36() {
        Class<?>[] parameters = { MethodNode.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 54, a separate method read just for getMethodReturnType.
     */
    private static MethodNode methodOfInject(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType12()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(54, null, error);
            }
        }
        try {
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 55, backs getType.
     */
    private static String typeOfInjection(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage.keep(55, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(55, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 56, matcher for the static parseType.
     */
    private static Matcher matchType(Pattern pattern, CharSequence arg) {
        Linkage linked = Linkage.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(56, null, error);
            }
        }
        try {
            return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(pattern, arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 57, Pattern source for the static parseType, with its own cell apart from cells 0 and
     * 14.
     */
    private static Pattern typePattern() {
        Linkage linked = Linkage.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage.keep(57, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType1()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(57, null, error);
            }
        }
        try {
            return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 58, picks the type from the static parseType's match.
     */
    private static String typeFromMatch(Matcher matcher, String arg) {
        Linkage linked = Linkage.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage.keep(58, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType9()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(58, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(matcher, arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 59, (String, int) -> int, same shape as parseInt above.
     */
    private static int parseIntOf(String arg, int arg2) {
        Linkage linked = Linkage.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage.keep(59, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType26()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(59, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 60, the lookup with text default used by get(String, int).
     */
    private static String lookupArg2(InjectionPointData self, String arg, String arg2) {
        Linkage linked = Linkage.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType33()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(60, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self, arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 61, (int) -> String, turns the int default into text.
     */
    private static String stringOfDefault(int arg) {
        Linkage linked = Linkage.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage.keep(61, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(61, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 62, backs toString.
     */
    private static String toStringOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage.keep(62, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(62, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 63, (String, IMixinContext) -> MemberInfo; an InvalidMemberDescriptorException from the
     * target passes straight through pass and is caught in get(String).
     */
    private static MemberInfo memberOf(String arg, IMixinContext arg2) {
        Linkage linked = Linkage.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage.keep(63, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType37()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(63, null, error);
            }
        }
        try {
            return (MemberInfo) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by cells 63 and 79, the two member resolutions.
     */
    private static MethodType methodType37() {
        Class<?>[] parameters = { String.class, IMixinContext.class };
        return MethodType.methodType(MemberInfo.class, parameters);
    }

    /**
     * Cell 64, the lookup with text default used by get(String).
     */
    private static String memberName(InjectionPointData self, String arg, String arg2) {
        Linkage linked = Linkage.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage.keep(64, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType33()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(64, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self, arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 65, the context for member resolution in get(String).
     */
    private static IMixinContext contextForMember(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage.keep(65, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(65, null, error);
            }
        }
        try {
            return (IMixinContext) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 66, the context for the error thrown by get(String).
     */
    private static IMixinContext contextForError(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage.keep(66, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(66, null, error);
            }
        }
        try {
            return (IMixinContext) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 67, the at value for that error.
     */
    private static String atForError(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage.keep(67, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(67, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 68, the target for that error.
     */
    private static String targetForError(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage.keep(68, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(68, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 69, (IMixinContext, AnnotationNode, MethodNode) -> String, the description placed in
     * the error.
     */
    private static String describeInjection(IMixinContext arg, AnnotationNode arg2, MethodNode arg3) {
        Linkage linked = Linkage.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage.keep(69, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType38()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(69, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType38() {
        Class<?>[] parameters = { IMixinContext.class, AnnotationNode.class, MethodNode.class };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 70, context argument of that description.
     */
    private static IMixinContext contextOfDescribe(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage.keep(70, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(70, null, error);
            }
        }
        try {
            return (IMixinContext) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 71, parent annotation argument of that description.
     */
    private static AnnotationNode parentOfDescribe(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage.keep(71, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType30()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(71, null, error);
            }
        }
        try {
            return (AnnotationNode) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 72, method argument of that description.
     */
    private static MethodNode methodOfDescribe(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage.keep(72, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType12()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(72, null, error);
            }
        }
        try {
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 73, (String) -> int; a failure thrown here reaches parseInt's catch and yields its
     * default.
     */
    private static int parseIntValue(String arg) {
        Linkage linked = Linkage.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage.keep(73, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType39()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(73, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType39() {
        Class<?>[] parameters = { String.class };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 74, backs getId.
     */
    private static String idOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(74);
        if (linked == null) {
            try {
                linked = Linkage.keep(74, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(74, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 75, (String) -> boolean used by parseBoolean.
     */
    private static boolean parseBoolValue(String arg) {
        Linkage linked = Linkage.cells.get(75);
        if (linked == null) {
            try {
                linked = Linkage.keep(75, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType40()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(75, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType40() {
        Class<?>[] parameters = { String.class };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 76, (Map, Object) -> Object, the single-key read in get(String, String).
     */
    private static Object mapGet(Map map, Object key) {
        Linkage linked = Linkage.cells.get(76);
        if (linked == null) {
            try {
                linked = Linkage.keep(76, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType41()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(76, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType methodType41() {
        Class<?>[] parameters = { Map.class, Object.class };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 77, map read for get(String, String).
     */
    private static Map argsForGet(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(77);
        if (linked == null) {
            try {
                linked = Linkage.keep(77, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(77, null, error);
            }
        }
        try {
            return (Map) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 78, backs getParent.
     */
    private static AnnotationNode parentOfGetter(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(78);
        if (linked == null) {
            try {
                linked = Linkage.keep(78, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType30()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(78, null, error);
            }
        }
        try {
            return (AnnotationNode) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 79, resolves the target string in getTarget.
     */
    private static MemberInfo memberOfTarget(String arg, IMixinContext arg2) {
        Linkage linked = Linkage.cells.get(79);
        if (linked == null) {
            try {
                linked = Linkage.keep(79, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType37()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(79, null, error);
            }
        }
        try {
            return (MemberInfo) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 80, the target text for getTarget.
     */
    private static String targetOf(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(80);
        if (linked == null) {
            try {
                linked = Linkage.keep(80, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(80, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 81, the context for resolution in getTarget.
     */
    private static IMixinContext contextOfTarget(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(81);
        if (linked == null) {
            try {
                linked = Linkage.keep(81, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(81, null, error);
            }
        }
        try {
            return (IMixinContext) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 82, the context for getTarget's error.
     */
    private static IMixinContext contextForTargetError(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(82);
        if (linked == null) {
            try {
                linked = Linkage.keep(82, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(82, null, error);
            }
        }
        try {
            return (IMixinContext) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 83, the at value for getTarget's error.
     */
    private static String atForTargetError(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(83);
        if (linked == null) {
            try {
                linked = Linkage.keep(83, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(83, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 84, the target for getTarget's error.
     */
    private static String targetForTargetError(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(84);
        if (linked == null) {
            try {
                linked = Linkage.keep(84, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(84, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 85, the description for getTarget's error; same shape as cell 69 but linked on its own.
     */
    private static String describeTarget(IMixinContext arg, AnnotationNode arg2, MethodNode arg3) {
        Linkage linked = Linkage.cells.get(85);
        if (linked == null) {
            try {
                linked = Linkage.keep(85, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType38()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(85, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(arg, arg2, arg3);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 86, context argument of that description.
     */
    private static IMixinContext contextOfDescribeTarget(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(86);
        if (linked == null) {
            try {
                linked = Linkage.keep(86, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(86, null, error);
            }
        }
        try {
            return (IMixinContext) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 87, parent annotation argument of that description.
     */
    private static AnnotationNode parentOfDescribeTarget(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(87);
        if (linked == null) {
            try {
                linked = Linkage.keep(87, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType30()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(87, null, error);
            }
        }
        try {
            return (AnnotationNode) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 88, method argument of that description.
     */
    private static MethodNode methodOfDescribeTarget(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(88);
        if (linked == null) {
            try {
                linked = Linkage.keep(88, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType12()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(88, null, error);
            }
        }
        try {
            return (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 89, the opcode tested for being positive in getOpcode(int).
     */
    private static int rawOpcode(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(89);
        if (linked == null) {
            try {
                linked = Linkage.keep(89, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(89, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 90, the highest cell index, which fits the 91-slot cell array.
     */
    private static int opcodeValue(InjectionPointData self) {
        Linkage linked = Linkage.cells.get(90);
        if (linked == null) {
            try {
                linked = Linkage.keep(90, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(90, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Per-index cache of linked call sites, or of the linkage error raised while linking them.
    private static final class Linkage {

        /**
         * One slot per cell index 0 to 90; a new wrapper needs an unused index below 91 or the
         * array access throws.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(91);

        /**
         * A CallSite for most cells, the bootstrap MethodHandle for cell 1, or null when linking
         * failed.
         */
        final Object value;

        /**
         * Non-null only when linking failed; get rethrows it.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            // Exactly one of value and error is expected to carry the result; get checks error
            // first.
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // Only the first store into a slot wins; if two threads link the same cell at once,
            // the second result is dropped.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            // Reading back after the compare-and-set makes every caller use the winning entry,
            // even when its own attempt lost.
            return cells.get(cell);
        }

        Object get() {
            // A failed link fails every later call in the same way, without retrying.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments is (bootstrap handle's lookup, name, expected type), so arguments[2]
                // is the MethodType used in the check below.
                Object made = bootstrap.invokeWithArguments(arguments);
                // A null or non-CallSite result from the bootstrap is refused here, which is how
                // bootstrap's null return becomes an error.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the wrapper's expected type exactly, otherwise
                // invokeExact in the wrapper could not match it.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including LinkageError, pass through unchanged so the wrappers can cache
                // them.
                throw error;
            } catch (Throwable thrown) {
                // Every other throwable, including the two thrown just above, becomes a
                // BootstrapMethodError, which the wrappers catch as a LinkageError.
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters and the first must be a Lookup,
                // otherwise the request is rejected outright.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap result is passed through an identity handle typed by arguments[2],
                // which casts it to that class and fails on a mismatch.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A cause that already is a LinkageError is reused as is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Falls back to IncompatibleClassChangeError, then narrows by exception type: access,
            // missing method and missing field each get the matching error.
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
            // The original exception, or its cause when present, is kept as the cause for
            // diagnosis.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast is erased, so a checked exception is thrown as is; callers write
            // throw pass(...) only so the compiler sees that the method ends there.
            throw (T) thrown;
        }
    }
}
