/*
 * Applies an ordered list of IRemapper instances one after another to descriptors, member names
 * and type names, so each remapper sees the value left by the ones before it. Every list,
 * iterator, comparison and remapper operation goes through a private static helper that links a
 * call site on first use. To do that, the helper asks a bootstrap method of this class to resolve
 * an entry of the names table into a MethodHandle. It stores the result, or the linkage error, in
 * its own slot of Linkage.cells. The static initializer must build ints, then fileParts, then
 * strings, then names and classes, because each step indexes arrays built before it. Each instance
 * holds only its remapper list; all linkage state is static and shared by every instance.
 */
package org.spongepowered.asm.obfuscation;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.mixin.extensibility.IRemapper;

/**
 * Implements each IRemapper mapping method with one loop shape: walk the remappers in insertion
 * order, and replace the running value only when a remapper returns a non-null result that differs
 * from it.
 */
public class RemapperChain implements IRemapper {

    /**
     * Member descriptors indexed by the numeric call-site name; createCallSite splits each entry
     * into owner class, member name, a kind marker and a descriptor or class index. initNames
     * fills it from strings.
     */
    private static String[] names;
    /**
     * Small integers used for every array index, array size and cipher mode in this class; it must
     * be built first because every other initializer reads it.
     */
    private static int[] ints;
    /**
     * Text produced by initStrings; an entry stays null wherever its decoder failed, because the
     * decoders return null on any exception instead of throwing.
     */
    private static String[] strings;
    /**
     * Field types for getter and setter call sites, chosen by the index stored in a names entry;
     * initNames puts List in it.
     */
    private static Class[] classes;

    static {
        // Order matters: initParts and initStrings index ints, initStrings consumes fileParts and
        // then clears it, and initNames copies from strings. An exception thrown by any of them
        // surfaces as ExceptionInInitializerError and leaves the class unusable.
        initInts();
        initParts();
        initStrings();
        initNames();
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static void initNames() {
        // Copies decoded strings into names in a fixed permutation; both the sizes and the indices
        // come from ints, so changing one ints entry changes which descriptor a call-site number
        // resolves to.
        names = new String[ints[6]];
        names[ints[7]] = strings[ints[3]];
        names[ints[8]] = strings[ints[2]];
        names[ints[9]] = strings[ints[4]];
        names[ints[10]] = strings[ints[5]];
        names[ints[11]] = strings[ints[9]];
        names[ints[12]] = strings[ints[8]];
        names[ints[13]] = strings[ints[12]];
        names[ints[0]] = strings[ints[13]];
        names[ints[3]] = strings[ints[11]];
        names[ints[4]] = strings[ints[7]];
        names[ints[1]] = strings[ints[14]];
        names[ints[2]] = strings[ints[15]];
        names[ints[15]] = strings[ints[10]];
        names[ints[5]] = strings[ints[6]];
        names[ints[14]] = strings[ints[16]];

        // classes is sized by ints[1] and holds List at index ints[0]; a names entry for a field
        // getter or setter refers to its field type by that index.
        classes = new Class[ints[1]];
        classes[ints[0]] = List.class;
    }

    /**
     * Remappers in insertion order, one list per instance; no method touches the field directly,
     * and it is reached only through the remapperList helpers, which take this chain and return a
     * List.
     */
    private final List<IRemapper> remappers = new ArrayList<IRemapper>();

    @Override
    public String toString() {
        // Fills an argument array of ints[1] slots with the boxed remapper count at index ints[0],
        // then formats it with the decoded pattern. The count goes through boxInt because the
        // array holds Objects.
        String sizeFormat = strings[ints[0]];
        Object[] protectedFormatArgs = new Object[ints[1]];
        protectedFormatArgs[ints[0]] = boxInt(sizeOf(remapperListForToString(this)));
        return formatString(sizeFormat, protectedFormatArgs);
    }

    @Override
    public String mapDesc(String desc) {
        // Each pass hands the current desc, not the original, to the next remapper, so remappers
        // compose: if the first turns A into B and the second turns B into C, the result is C.
        // Turning the boolean into 1 or 0 and back through isNonZero keeps the same truth value.
        for (Iterator iterator = remapperIteratorDesc(remapperListDesc(this)); (isNonZero(hasNextDesc(iterator) ? 1 : 0)); ) {
            String mappedDesc = remapDesc( (IRemapper) nextRemapperDesc(iterator), desc);
            // A null result, or one equal to the current value, leaves desc unchanged and the loop
            // moves on to the next remapper; with an empty list the input is returned unchanged.
            if (isNotNull(mappedDesc) && (isZero(valueEqualsDesc(mappedDesc, desc) ? 1 : 0))) {
                desc = mappedDesc;
            }
        }

        return desc;
    }

    @Override
    public String mapMethodName(String owner, String name, String desc) {
        // Chains the same way as mapDesc, but only name is updated. owner and desc go unchanged to
        // every remapper, so a later remapper sees the renamed name together with the original
        // owner and descriptor.
        for (Iterator iterator = remapperIteratorName(remapperListName(this)); (isNonZero(hasNextName(iterator) ? 1 : 0)); ) {
            String mappedName = remapName( (IRemapper) nextRemapperName(iterator), owner, name, desc);
            // A null from a remapper counts as no change, so one remapper without an answer does
            // not stop the ones after it.
            if (isNotNull(mappedName) && (isZero(valueEqualsName(mappedName, name) ? 1 : 0))) {
                name = mappedName;
            }
        }

        return name;
    }

    /**
     * Decodes Base64 text and decrypts it with DES. The key comes from hashing the UTF-8 bytes of
     * key and keeping the first ints[12] bytes, which Arrays.copyOf pads with zeros if the digest
     * is shorter. Any failure prints a trace and yields null, so the caller stores null instead of
     * aborting class initialization.
     */
    private static String decryptDes(String message, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // The cipher mode is read from ints[3], the same entry decryptCipher passes.
            cipher.init(ints[3], secretKeySpec);
            // Decrypted bytes are read as UTF-8, matching how message and key were turned into
            // bytes.
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    @Override
    public String mapFieldName(String owner, String name, String desc) {
        // Field names chain exactly like method names: owner and desc stay fixed, while name is
        // replaced by each accepted non-null, changed result.
        for (Iterator iterator = remapperIteratorField(remapperListField(this)); (isNonZero(hasNextField(iterator) ? 1 : 0)); ) {
            String mappedName = remapField( (IRemapper) nextRemapperField(iterator), owner, name, desc);
            if (isNotNull(mappedName) && (isZero(valueEqualsField(mappedName, name) ? 1 : 0))) {
                name = mappedName;
            }
        }

        return name;
    }

    /**
     * Reverses a repeating-key XOR. The Base64 text is decoded to a UTF-8 string, and each
     * character is XORed with the key character at the same position modulo the key length. With a
     * 3-character key, message positions 0, 1, 2 and 3 use key positions 0, 1, 2 and 0.
     */
    private static String decodeXor(String message, String key) {
        // Reassigning message means the loop bound counts decoded characters, not Base64
        // characters.
        message = new String(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        // j and i start equal and advance together, so j % keyLength cycles through the key. An
        // empty key makes the modulo throw ArithmeticException as soon as the message has one
        // character, and an empty message returns an empty string.
        for (
            int j = ints[0], keyLength = key.length(), i = ints[0], length = message.length();
            isLess(i, length);
            j++, i++
            ) {
            // XOR of two chars yields an int, so the cast back to char is needed; each output
            // character depends on exactly one input character.
            sb.append((char) (message.charAt(i) ^ key.charAt(j % keyLength)));
        }
        return sb.toString();
    }

    /**
     * Appends through the addToList call site and returns this so additions can be chained; the
     * boolean the add returns is ignored, and the new remapper runs after all earlier ones.
     */
    public RemapperChain add(IRemapper remapper) {
        addToList(remapperListForAdd(this), remapper);
        return this;
    }

    /**
     * Pieces of this class's recorded source file name, used by initStrings as ciphertexts and
     * keys. It is set to null once initStrings finishes, so it holds data only during static
     * initialization.
     */
    private static String[] fileParts;

    private static void initParts() {
        // Reads the file name from a stack-trace frame instead of a constant. If the class carries
        // no source file attribute, getFileName returns null and the substring call throws,
        // failing class initialization.
        String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
        // Keeps the text between two markers, starting ints[1] characters after the first one, and
        // splits it into the ordered pieces that initStrings reads by index.
        fileParts = fileName
            .substring(fileName.indexOf("") + ints[1], fileName.lastIndexOf(""))
            .split("");
    }

    @Override
    public String map(String item) {
        // Type names chain like descriptors: each remapper receives item as left by the previous
        // remapper, and only non-null, changed results replace it.
        for (Iterator iterator = remapperIteratorMap(remapperListMap(this)); (isNonZero(hasNextMap(iterator) ? 1 : 0)); ) {
            String mappedItem = remapMap( (IRemapper) nextRemapperMap(iterator), item);
            if (isNotNull(mappedItem) && (isZero(valueEqualsMap(mappedItem, item) ? 1 : 0))) {
                item = mappedItem;
            }
        }

        return item;
    }

    // Resolves the member described by names[name] into a constant call site.
    private static CallSite createCallSite(
        MethodHandles.Lookup caller, String name, MethodType type
    ) throws NoSuchMethodException, IllegalAccessException {
        try {
            // The name handed over by the linker is parsed as a decimal index into names. A
            // non-numeric name throws NumberFormatException, which the catch below turns into a
            // null return. The entry is split on the decoded separator strings[ints[1]].
            String[] parts = names[Integer.parseInt(name)].split(strings[ints[1]]);
            Class<?> aClass1;
            String name_;
            MethodHandle methodHandle = null;
            // parts[0] is loaded with Class.forName, which resolves through the loader of this
            // class and initializes the loaded class.
            Class<?> aClass = Class.forName(parts[ints[0]]);
            String name1 = parts[ints[1]];
            // Only the length of parts[2] matters, not its characters: it chooses among the method
            // and field handle kinds below.
            int length = parts[ints[2]].length();
            // Lengths up to ints[3] mean a method. parts[3] is then a JVM method descriptor,
            // parsed with this class's loader so the types it names resolve as they do here.
            if (isLessOrEqual(length, ints[3])) {
                Class<?> aClass2;
                MethodType methodType = MethodType.fromMethodDescriptorString(
                    parts[ints[3]], RemapperChain.class.getClassLoader()
                );
                if (intsEqual(length, ints[3])) {
                    name_ = name1;
                    aClass1 = aClass;
                    // findVirtual prepends the receiver type to the descriptor's parameters, so
                    // the handle's first argument is the object the method runs on.
                    methodHandle = caller.findVirtual(aClass1, name_, methodType);
                } else {
                    MethodHandles.Lookup lookup = caller;
                    String name2 = name1;
                    // A marker shorter than ints[3] selects a static method, and the handle type
                    // is then exactly the parsed descriptor.
                    methodHandle = lookup.findStatic(aClass2 = aClass, name2, methodType);
                }
            } else {
                // Longer markers mean a field. parts[3] is a decimal index into classes giving the
                // field type, and the exact length picks getter, static getter or setter. Any
                // other length falls through to a static setter.
                Class<?> aClass3 = (Class<?>) classes[Integer.parseInt(parts[ints[3]])];
                if (intsEqual(length, ints[2])) {
                    MethodHandles.Lookup lookup = caller;
                    String name2 = name1;
                    // An instance getter handle takes the owner object as its single argument and
                    // returns the field type.
                    methodHandle = lookup.findGetter(aClass, name2, aClass3);
                } else if (intsEqual(length, ints[4])) {
                    MethodHandles.Lookup lookup = caller;
                    String name2 = name1;
                    methodHandle = lookup.findStaticGetter(aClass, name2, aClass3);
                } else if (intsEqual(length, ints[5])) {
                    name_ = name1;
                    aClass1 = aClass;
                    methodHandle = caller.findSetter(aClass1, name_, aClass3);
                } else {
                    methodHandle = caller.findStaticSetter(aClass, name1, aClass3);
                }
            }

            // A ConstantCallSite fixes its target for good, which fits the one-time caching each
            // helper does in its slot.
            return new ConstantCallSite(methodHandle);
        } catch (Exception ex) {
            // On any failure the trace is printed and null is returned. Linkage.site then rejects
            // the null as not a CallSite and raises BootstrapMethodError, which the calling helper
            // caches in its slot.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isLess(int a, int b) {
        return a < b;
    }

    @Override
    public String unmapDesc(String desc) {
        // Unmapping walks the list in the same insertion order as mapping, not in reverse; each
        // remapper gets the descriptor as produced so far.
        for (Iterator iterator = remapperIteratorUnmapDesc(remapperListUnmapDesc(this)); (isNonZero(hasNextUnmapDesc(iterator) ? 1 : 0)); ) {
            String unmappedDesc = remapUnmapDesc( (IRemapper) nextRemapperUnmapDesc(iterator), desc);
            if (isNotNull(unmappedDesc) && (isZero(valueEqualsUnmapDesc(unmappedDesc, desc) ? 1 : 0))) {
                desc = unmappedDesc;
            }
        }

        return desc;
    }

    private static boolean isLessOrEqual(int a, int b) {
        return a <= b;
    }

    @Override
    public String unmap(String typeName) {
        // Applies the same non-null-and-changed rule as map, so a remapper that returns its input
        // or null leaves typeName untouched.
        for (Iterator iterator = remapperIteratorUnmap(remapperListUnmap(this)); (isNonZero(hasNextUnmap(iterator) ? 1 : 0)); ) {
            String unmappedTypeName = remapUnmap( (IRemapper) nextRemapperUnmap(iterator), typeName);
            if (isNotNull(unmappedTypeName) && (isZero(valueEqualsUnmap(unmappedTypeName, typeName) ? 1 : 0))) {
                typeName = unmappedTypeName;
            }
        }

        return typeName;
    }

    private static void initInts() {
        // Entries come from constant expressions of XOR, shifts and String lengths, so each is
        // fixed once the class initializes. The length of 18 covers every index read elsewhere, up
        // to ints[17].
        ints = new int[18];
        ints[0] = (0x27 ^ 0x32) & ~(0x7b ^ 0x6e);
        ints[1] = " ".length();
        ints[2] = "   ".length();
        ints[3] = " ".length() << " ".length();
        ints[4] = " ".length() << (" ".length() << " ".length());
        ints[5] = 0x31 ^ 0x34;
        // Shift binds tighter than XOR in Java, so the shifted value is XORed with the
        // parenthesized constant that follows.
        ints[6] = (0xc ^ 0x1f) << (" ".length() << " ".length()) ^ (0xfb ^ 0xb8);
        ints[7] = 0x2c ^ 0x27;
        ints[8] = 0x5f ^ 0x58;
        ints[9] = "   ".length() << " ".length();
        ints[10] = (0x12 ^ 0x15) << " ".length();
        ints[11] = (0x97 ^ 0x92) << " ".length();
        ints[12] = " ".length() << "   ".length();
        ints[13] = 0xb9 ^ 0xb0;
        ints[14] = "   ".length() << (" ".length() << " ".length());
        // Java evaluates the additions and subtractions first, then the shift, then the XOR.
        ints[15] = 125 + 47 - 141 + 156 ^ (0x41 ^ 0x1a) << " ".length();
        ints[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        ints[17] = 0x19 ^ 8;
    }

    /**
     * Follows the same path as decryptDes, except the whole digest becomes the key material rather
     * than a truncated copy. Any exception prints a trace and returns null.
     */
    private static String decryptCipher(String message, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[3], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(message.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNotNull(Object obj) {
        return obj != null;
    }

    private static void initStrings() {
        // strings is sized by ints[17]. No entry reads another, so the assignments could run in
        // any order, but all of them must finish before initNames copies from this array.
        strings = new String[ints[17]];
        // The first six entries take their ciphertext and key from pairs of fileParts pieces; the
        // entries after them take literal arguments.
        strings[ints[0]] = decryptCipher(fileParts[ints[0]], fileParts[ints[1]]);
        strings[ints[1]] = decryptCipher(fileParts[ints[3]], fileParts[ints[2]]);
        strings[ints[3]] = decodeXor(fileParts[ints[4]], fileParts[ints[5]]);
        strings[ints[2]] = decryptDes(fileParts[ints[9]], fileParts[ints[8]]);
        strings[ints[4]] = decryptCipher(fileParts[ints[12]], fileParts[ints[13]]);
        strings[ints[5]] = decryptCipher(fileParts[ints[11]], fileParts[ints[7]]);
        strings[ints[9]] = decryptCipher("", "");
        strings[ints[8]] = decodeXor("", "");
        strings[ints[12]] = decodeXor("", "");
        strings[ints[13]] = decryptCipher("", "");
        strings[ints[11]] = decryptCipher("", "");
        strings[ints[7]] = decryptDes("", "");
        strings[ints[14]] = decryptCipher("", "");
        strings[ints[15]] = decryptCipher("", "");
        strings[ints[10]] = decryptCipher("", "");
        strings[ints[6]] = decryptDes("", "");
        strings[ints[16]] = decryptCipher("", "");
        // Clearing fileParts drops the file-name pieces; nothing calls initParts again, so any
        // later read would see null.
        fileParts = null;
    }

    /**
     * Links slot 0 on first use and calls its target with invokeExact, so the target must have
     * exactly the type (int)Integer. Linkage.site has already checked that the bound target has
     * the requested type.
     */
    private static Integer boxInt(int value) {
        Linkage linkage = Linkage.cells.get(0);
        // Two threads can both see null and both link; keep stores only the first result, and both
        // threads go on with that stored entry.
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBoxInt()), null);
            } catch (LinkageError le) {
                // A linkage failure is cached as well, so every later call rethrows the same error
                // rather than trying to link again.
                linkage = Linkage.keep(0, null, le);
            }
        }
        try {
            // The Integer cast is part of the invokeExact call type; dropping it changes the
            // expected type, and the call then fails with WrongMethodTypeException.
            return (Integer) ((CallSite) linkage.get()).getTarget().invokeExact(value);
        } catch (Throwable t) {
            // pass rethrows the target's throwable unchanged, checked ones included, without
            // wrapping it.
            throw Linkage.pass(t);
        }
    }

    /**
     * Finds the static bootstrap method of this class with type (Lookup, String,
     * MethodType)CallSite and caches the handle in slot 1. Every other helper calls this before
     * building its own site.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(RemapperChain.class, "", typeBootstrap()), null);
            } catch (ReflectiveOperationException roe) {
                // Reflective lookup failures become the matching LinkageError. A failed bootstrap
                // lookup is then rethrown by get inside each helper's try, where it is caught and
                // cached in that helper's slot too.
                linkage = Linkage.keep(1, null, Linkage.failure(roe));
            } catch (LinkageError le) {
                linkage = Linkage.keep(1, null, le);
            }
        }
        return (MethodHandle) linkage.get();
    }

    /**
     * Lookup, call-site name and call-site type, returning a CallSite: the parameter list
     * createCallSite declares.
     */
    private static MethodType typeBootstrap() {
        Class<?>[] parameters = {
            MethodHandles.Lookup.class,
            String.class,
            MethodType.class
        };
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The exact (int)Integer type boxInt invokes with.
     */
    private static MethodType typeBoxInt() {
        Class<?>[] parameters = {
            int.class
        };
        return MethodType.methodType(Integer.class, parameters);
    }

    /**
     * Links slot 2 with type (List)int; invokeExact needs the primitive int return to match
     * exactly, which the (int) cast below supplies.
     */
    private static int sizeOf(List arg) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSizeOf()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(2, null, le);
            }
        }
        try {
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType typeSizeOf() {
        Class<?>[] parameters = {
            List.class
        };
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Slot 3 hands toString the chain's remapper list. The other remapperList helpers share this
     * type, but each has its own slot, so each links and caches separately.
     */
    private static List remapperListForToString(RemapperChain arg) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapperList()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(3, null, le);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by every remapperList helper: one RemapperChain argument and a List result.
     */
    private static MethodType typeRemapperList() {
        Class<?>[] parameters = {
            RemapperChain.class
        };
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Slot 4 receives the pattern and an Object[] as one array argument; invokeExact passes the
     * array as typed instead of spreading it as varargs.
     */
    private static String formatString(String arg, Object[] arg1) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeFormat()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(4, null, le);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType typeFormat() {
        Class<?>[] parameters = {
            String.class,
            Object[].class
        };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 5 turns the list into the Iterator that drives the mapDesc loop.
     */
    private static Iterator remapperIteratorDesc(List arg) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIterator()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(5, null, le);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (List)Iterator, shared by every remapperIterator helper.
     */
    private static MethodType typeIterator() {
        Class<?>[] parameters = {
            List.class
        };
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * Slot 6 fetches the remapper list for mapDesc.
     */
    private static List remapperListDesc(RemapperChain arg) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapperList()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(6, null, le);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 7 reports whether the mapDesc loop has another remapper; the boolean result must match
     * the site type exactly.
     */
    private static boolean hasNextDesc(Iterator arg) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(7, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Iterator)boolean, shared by every hasNext helper.
     */
    private static MethodType typeHasNext() {
        Class<?>[] parameters = {
            Iterator.class
        };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 8 returns Object because the site type says so; mapDesc casts it to IRemapper, so an
     * element of another type would throw ClassCastException there.
     */
    private static Object nextRemapperDesc(Iterator arg) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(8, null, le);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (Iterator)Object, shared by every nextRemapper helper.
     */
    private static MethodType typeNext() {
        Class<?>[] parameters = {
            Iterator.class
        };
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Slot 9 takes the remapper as its first argument, so the resolved target gets its receiver
     * first and the descriptor second.
     */
    private static String remapDesc(IRemapper arg, String arg1) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemap()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(9, null, le);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (IRemapper, String)String, shared by the four single-string remap helpers: remapDesc,
     * remapMap, remapUnmapDesc and remapUnmap.
     */
    private static MethodType typeRemap() {
        Class<?>[] parameters = {
            IRemapper.class,
            String.class
        };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 10 takes the current desc as an Object second argument; mapDesc uses the boolean result
     * to drop results equal to the current value.
     */
    private static boolean valueEqualsDesc(String arg, Object arg1) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEquals()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(10, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (String, Object)boolean, shared by every valueEquals helper.
     */
    private static MethodType typeEquals() {
        Class<?>[] parameters = {
            String.class,
            Object.class
        };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 11 produces the Iterator for the mapMethodName loop.
     */
    private static Iterator remapperIteratorName(List arg) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIterator()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(11, null, le);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 12 fetches the remapper list for mapMethodName.
     */
    private static List remapperListName(RemapperChain arg) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapperList()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(12, null, le);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 13 drives the mapMethodName loop condition.
     */
    private static boolean hasNextName(Iterator arg) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(13, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 14 yields the next element for mapMethodName, which casts it to IRemapper.
     */
    private static Object nextRemapperName(Iterator arg) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(14, null, le);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 15 takes four arguments: the remapper, then owner, name and desc, in the order
     * mapMethodName passes them.
     */
    private static String remapName(IRemapper arg, String arg1, String arg2, String arg3) {
        Linkage linkage = Linkage.cells.get(15);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapName()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(15, null, le);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1, arg2, arg3);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by remapName and remapField, so method and field lookups pass the same argument
     * shape.
     */
    private static MethodType typeRemapName() {
        Class<?>[] parameters = {
            IRemapper.class,
            String.class,
            String.class,
            String.class
        };
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Slot 16 compares the proposed method name with the current one.
     */
    private static boolean valueEqualsName(String arg, Object arg1) {
        Linkage linkage = Linkage.cells.get(16);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEquals()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(16, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 17 produces the Iterator for the mapFieldName loop.
     */
    private static Iterator remapperIteratorField(List arg) {
        Linkage linkage = Linkage.cells.get(17);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIterator()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(17, null, le);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 18 fetches the remapper list for mapFieldName.
     */
    private static List remapperListField(RemapperChain arg) {
        Linkage linkage = Linkage.cells.get(18);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapperList()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(18, null, le);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 19 drives the mapFieldName loop condition.
     */
    private static boolean hasNextField(Iterator arg) {
        Linkage linkage = Linkage.cells.get(19);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(19, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 20 yields the next element for mapFieldName.
     */
    private static Object nextRemapperField(Iterator arg) {
        Linkage linkage = Linkage.cells.get(20);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(20, null, le);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 21 has the same type as remapName but its own slot, so it can resolve to a different
     * target.
     */
    private static String remapField(IRemapper arg, String arg1, String arg2, String arg3) {
        Linkage linkage = Linkage.cells.get(21);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapName()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(21, null, le);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1, arg2, arg3);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 22 compares the proposed field name with the current one.
     */
    private static boolean valueEqualsField(String arg, Object arg1) {
        Linkage linkage = Linkage.cells.get(22);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEquals()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(22, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 23 returns the add result as a boolean because the site type says so; add discards it.
     */
    private static boolean addToList(List arg, Object arg1) {
        Linkage linkage = Linkage.cells.get(23);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAdd()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(23, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * (List, Object)boolean, the type the addToList site is linked with.
     */
    private static MethodType typeAdd() {
        Class<?>[] parameters = {
            List.class,
            Object.class
        };
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Slot 24 fetches the list that add appends to.
     */
    private static List remapperListForAdd(RemapperChain arg) {
        Linkage linkage = Linkage.cells.get(24);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapperList()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(24, null, le);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 25 produces the Iterator for the map loop.
     */
    private static Iterator remapperIteratorMap(List arg) {
        Linkage linkage = Linkage.cells.get(25);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIterator()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(25, null, le);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 26 fetches the remapper list for map.
     */
    private static List remapperListMap(RemapperChain arg) {
        Linkage linkage = Linkage.cells.get(26);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapperList()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(26, null, le);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 27 drives the map loop condition.
     */
    private static boolean hasNextMap(Iterator arg) {
        Linkage linkage = Linkage.cells.get(27);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(27, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 28 yields the next element for map.
     */
    private static Object nextRemapperMap(Iterator arg) {
        Linkage linkage = Linkage.cells.get(28);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(28, null, le);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 29 passes the remapper and the current item to the resolved target.
     */
    private static String remapMap(IRemapper arg, String arg1) {
        Linkage linkage = Linkage.cells.get(29);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemap()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(29, null, le);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 30 compares the proposed item with the current one.
     */
    private static boolean valueEqualsMap(String arg, Object arg1) {
        Linkage linkage = Linkage.cells.get(30);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEquals()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(30, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 31 produces the Iterator for the unmapDesc loop.
     */
    private static Iterator remapperIteratorUnmapDesc(List arg) {
        Linkage linkage = Linkage.cells.get(31);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIterator()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(31, null, le);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 32 fetches the remapper list for unmapDesc.
     */
    private static List remapperListUnmapDesc(RemapperChain arg) {
        Linkage linkage = Linkage.cells.get(32);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapperList()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(32, null, le);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 33 drives the unmapDesc loop condition.
     */
    private static boolean hasNextUnmapDesc(Iterator arg) {
        Linkage linkage = Linkage.cells.get(33);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(33, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 34 yields the next element for unmapDesc.
     */
    private static Object nextRemapperUnmapDesc(Iterator arg) {
        Linkage linkage = Linkage.cells.get(34);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(34, null, le);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 35 passes the remapper and the current descriptor to the resolved target.
     */
    private static String remapUnmapDesc(IRemapper arg, String arg1) {
        Linkage linkage = Linkage.cells.get(35);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemap()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(35, null, le);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 36 compares the proposed descriptor with the current one.
     */
    private static boolean valueEqualsUnmapDesc(String arg, Object arg1) {
        Linkage linkage = Linkage.cells.get(36);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEquals()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(36, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 37 produces the Iterator for the unmap loop.
     */
    private static Iterator remapperIteratorUnmap(List arg) {
        Linkage linkage = Linkage.cells.get(37);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeIterator()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(37, null, le);
            }
        }
        try {
            return (Iterator) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 38 fetches the remapper list for unmap.
     */
    private static List remapperListUnmap(RemapperChain arg) {
        Linkage linkage = Linkage.cells.get(38);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemapperList()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(38, null, le);
            }
        }
        try {
            return (List) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 39 drives the unmap loop condition.
     */
    private static boolean hasNextUnmap(Iterator arg) {
        Linkage linkage = Linkage.cells.get(39);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(39, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 40 yields the next element for unmap.
     */
    private static Object nextRemapperUnmap(Iterator arg) {
        Linkage linkage = Linkage.cells.get(40);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(40, null, le);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(arg);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 41 passes the remapper and the current type name to the resolved target.
     */
    private static String remapUnmap(IRemapper arg, String arg1) {
        Linkage linkage = Linkage.cells.get(41);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeRemap()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(41, null, le);
            }
        }
        try {
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 42 is the highest index in use, which fits the cells array length of 43.
     */
    private static boolean valueEqualsUnmap(String arg, Object arg1) {
        Linkage linkage = Linkage.cells.get(42);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEquals()), null);
            } catch (LinkageError le) {
                linkage = Linkage.keep(42, null, le);
            }
        }
        try {
            return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(arg, arg1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    // Lazily linked call sites, one slot per call site; the first stored result wins.
    private static final class Linkage {

        /**
         * Holds 43 slots, indices 0 through 42. Slot 1 holds the bootstrap MethodHandle and the
         * other slots hold CallSites; a new helper needs an unused index and, past 42, a larger
         * array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(43);

        /**
         * Every call to keep passes null for either value or error, so an entry carries exactly
         * one meaningful field.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the entry only while the slot is still empty, and the slot is
         * then read again, so a thread that loses the race returns the winner's entry and drops
         * its own.
         */
        static Linkage keep(int slot, Object value, LinkageError error) {
            cells.compareAndSet(slot, null, new Linkage(value, error));
            return cells.get(slot);
        }

        /**
         * Rethrows the cached error on every call, so a slot that failed once never links again.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes the bootstrap with lookup, name and type. It requires the result to be a
         * CallSite whose target type equals the requested type in args[2], which makes the
         * helpers' invokeExact calls type-correct.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object result = bootstrap.invokeWithArguments(args);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                    .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective exception to the LinkageError that a failed symbolic link would raise;
         * a cause that is already a LinkageError is returned as it is.
         */
        static LinkageError failure(ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError) {
                return (LinkageError) roe.getCause();
            }
            // The checks run in order and each match overwrites error. The three exception types
            // are unrelated classes, so at most one of them replaces the
            // IncompatibleClassChangeError default.
            LinkageError error = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
                error = new IllegalAccessError(roe.getMessage());
            }
            if (roe instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(roe.getMessage());
            }
            if (roe instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(roe.getMessage());
            }
            // The cause becomes the underlying cause when there is one and roe otherwise, so the
            // original trace stays reachable; initCause works here because these errors were built
            // with a message only.
            error.initCause(roe.getCause() == null ? roe : roe.getCause());
            return error;
        }

        /**
         * Rethrows any throwable without wrapping: the cast to T is unchecked and erased, so
         * checked exceptions escape undeclared. The RuntimeException return type lets callers
         * write throw pass(t) to satisfy the compiler, and the method never returns normally.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
