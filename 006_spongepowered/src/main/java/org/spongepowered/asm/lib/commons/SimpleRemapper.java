/*
 * Remaps names by looking them up in a string-keyed map. Each map access, string-building step and
 * construction goes through a call site that a bootstrap method links at run time from a table of
 * member descriptions. The static initializer fills a small integer table, derives string parts
 * from this class's source file name, decodes them into decoded and arranges them into members;
 * every later step indexes through these arrays, so the four init calls must keep their order.
 * Each private wrapper links its own call site into a distinct Linkage cell on first use, and the
 * public mapping methods compose those wrappers, returning the input name when a lookup yields
 * null.
 */
package org.spongepowered.asm.lib.commons;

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

/**
 * A {@link Remapper} using a {@link Map} for looking up mappings.
 */
public class SimpleRemapper extends Remapper {
        // Reads the encoded string table from this class's source file name
        private static void initParts() {
        // Frame index ints[1] is 0, the frame of initParts itself, so the file name read is this
        // class's own source file; a substring of it is split into the parts array that
        // initDecoded consumes.
        String fileName = new Exception().getStackTrace()[ints[1]].getFileName();
        parts = fileName.substring(fileName.indexOf("") + ints[2], fileName.lastIndexOf(""))
                .split("");
    }

        private static void initInts() {
        // Each entry comes from a literal or a string length, giving 46 (the '.' character), 0, 1,
        // 3, 2, 4, 5, 7, 6, 8 and 9 at indices 0 to 10; every other array index in this class goes
        // through this table, so initInts must run first.
        ints = new int[11];
        ints[0] = '.';
        ints[1] = 0;
        ints[2] = " ".length();
        ints[3] = "   ".length();
        // One shifted left by one gives 2; index 8 is likewise 3 << 1 = 6 and index 9 is 1 << 3 =
        // 8.
        ints[4] = " ".length() << " ".length();
        ints[5] = 4;
        ints[6] = 5;
        ints[7] = 7;
        ints[8] = "   ".length() << " ".length();
        ints[9] = " ".length() << "   ".length();
        ints[10] = 9;
    }

        private static void initDecoded() {
        // Sized ints[9] = 8; the calls below fill indices 0 to 5, then 6 (via ints[8]) and 7 (via
        // ints[7]), pairing each encoded part with another part that serves as its key and reading
        // parts 0 through 9.
        decoded = new String[ints[9]];
        decoded[ints[1]] = xorDecode(parts[ints[1]], parts[ints[2]]);
        decoded[ints[2]] = desDecrypt(parts[ints[4]], parts[ints[3]]);
        decoded[ints[4]] = xorDecode(parts[ints[5]], parts[ints[6]]);
        decoded[ints[3]] = desDecrypt(parts[ints[8]], parts[ints[7]]);
        decoded[ints[5]] = xorDecode(parts[ints[9]], parts[ints[10]]);
        decoded[ints[6]] = decrypt("", "");
        decoded[ints[8]] = desDecrypt("", "");
        decoded[ints[7]] = xorDecode("", "");

        // After this point any read of parts throws NullPointerException, so only initDecoded may
        // use it.
        parts = null;
    }

        private static void initMembers() {
        // Seven slots (ints[7]), each filled from one decoded entry in a permuted order, such as
        // members[4] from decoded[1] and members[0] from decoded[2]; decoded[0] is left out
        // because bootstrap splits entries with it. classes holds the single field type, Map, that
        // bootstrap's getter and setter branches read by index.
        members = new String[ints[7]];
        members[ints[5]] = decoded[ints[2]];
        members[ints[1]] = decoded[ints[4]];
        members[ints[3]] = decoded[ints[3]];
        members[ints[6]] = decoded[ints[5]];
        members[ints[4]] = decoded[ints[6]];
        members[ints[8]] = decoded[ints[8]];
        members[ints[2]] = decoded[ints[7]];
        classes = new Class[ints[2]];
        classes[ints[1]] = Map.class;
    }

    private static String[] members;
    private static String[] decoded;
    private static String[] parts;
    private static int[] ints;
    private static Class[] classes;
    private final Map<String, String> mapping;

    static {
        initInts();
        initParts();
        initDecoded();
        initMembers();
    }

        /**
         * Gives the standard bootstrap signature (Lookup, String, MethodType) returning CallSite,
         * which handle() uses to find the bootstrap method.
         */
        private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    /**
     * Resolves the bootstrap method as a static method of this class once and caches it in Linkage
     * cell 1; a reflective failure is converted to the matching LinkageError and cached too, so
     * later calls rethrow the same error rather than retrying.
     */
    private static MethodHandle handle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                Class<?> caller = SimpleRemapper.class;
                linkage = Linkage.keep(1, 
                        MethodHandles.lookup().findStatic(caller, "", 
                            bootstrapType()),
                        null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }
        // get() either returns the cached handle or throws the stored error.
        return (MethodHandle) linkage.get();
    }

    /**
     * The call-site name is parsed as an index into members, and that entry is split by decoded[0]
     * (a regular expression) into owner class, member name, a kind field and a fourth field. The
     * kind is the length of the third field: 0 or 1 finds a static method, 2 a virtual method, 3
     * an instance getter, 4 a static getter, 5 an instance setter, anything longer a static
     * setter. For method kinds the fourth field is a method descriptor.
     */
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)
            throws IllegalAccessException, NoSuchMethodException {
        try {
            // expects an index into the members array
            String[] parts2 = members[Integer.parseInt(name)].split(decoded[ints[1]]);
            // Class.forName uses this class's loader, so the owner must be loadable from here or
            // the catch below returns null.
            Class<?> owner = Class.forName(parts2[ints[1]]);
            String memberName = parts2[ints[2]];
            MethodHandle handle = null;

            int type2 = parts2[ints[3]].length();
            if (lessOrEqual(type2, ints[4])) {
                // The descriptor's class names are resolved against this class's loader.
                MethodType mt = MethodType.fromMethodDescriptorString(parts2[ints[4]],
                        SimpleRemapper.class.getClassLoader());
                if (equal(type2, ints[4])) {
                    handle = lookup.findVirtual(owner, memberName, mt);
                } else {
                    handle = lookup.findStatic(owner, memberName, mt);
                }
            } else {
                // For field kinds the fourth field is a decimal index into classes, and with the
                // current one-entry table only 0, meaning Map, resolves.
                Class<?> owner2 = classes[Integer.parseInt(parts2[ints[4]])];
                if (equal(type2, ints[3])) {
                    handle = lookup.findGetter(owner, memberName, owner2);
                } else if (equal(type2, ints[5])) {
                    handle = lookup.findStaticGetter(owner, memberName, owner2);
                } else if (equal(type2, ints[6])) {
                    handle = lookup.findSetter(owner, memberName, owner2);
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, owner2);
                }
            }

            // ConstantCallSite fixes the target permanently, so a wrapper's cached site never
            // needs relinking.
            return new ConstantCallSite(handle);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Queries m with key through the site in cell 6, typed (Map, Object)Object; the first caller
     * links the site, and a linking error is cached and rethrown on every later call.
     */
    private static Object mapLookup(Map m, Object key) {
        Linkage l7 = Linkage.cells.get(6);
        if (l7 == null) {
            try {
                l7 = Linkage.keep(6, Linkage.site(handle(), MethodHandles.lookup(), "", mapLookupType()), null);
            } catch (LinkageError e) {
                l7 = Linkage.keep(6, null, e);
            }
        }
        try {
            // invokeExact needs the static types at this call to equal mapLookupType exactly,
            // hence the (Object) cast and the Map and Object argument types; changing either
            // raises WrongMethodTypeException.
            return (Object) ((CallSite) l7.get()).getTarget().invokeExact(m, key);
        } catch (Throwable t) {
            // pass rethrows t as it is, checked or not; the throw keyword only satisfies the
            // compiler's reachability check.
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Reads a Map from the given instance through the site in cell 7, typed (SimpleRemapper)Map;
     * map() uses it to reach the mapping.
     */
    private static Map mappingOf(SimpleRemapper instance) {
        Linkage l0 = Linkage.cells.get(7);
        if (l0 == null) {
            try {
                l0 = Linkage.keep(7, Linkage.site(handle(), MethodHandles.lookup(), "", mappingOfType()), null);
            } catch (LinkageError e) {
                l0 = Linkage.keep(7, null, e);
            }
        }
        try {
            return (Map) ((CallSite) l0.get()).getTarget().invokeExact(instance);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Resolves a key for the given instance through cell 0, typed (SimpleRemapper, String)String;
     * mapInvokeDynamicMethodName treats a null result as no mapping.
     */
    private static String mapKey(SimpleRemapper instance, String keyString) {
        Linkage l9 = Linkage.cells.get(0);
        if (l9 == null) {
            try {
                l9 = Linkage.keep(0, Linkage.site(handle(), MethodHandles.lookup(), "", mapKeyType()), null);
            } catch (LinkageError e) {
                l9 = Linkage.keep(0, null, e);
            }
        }
        try {
            return (String) ((CallSite) l9.get()).getTarget().invokeExact(instance, keyString);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends through cell 3, typed (StringBuilder, String)StringBuilder, and returns whatever
     * builder the target returns so that calls can be nested.
     */
    private static StringBuilder appendString(StringBuilder b, String val) {
        Linkage l3 = Linkage.cells.get(3);
        if (l3 == null) {
            try {
                l3 = Linkage.keep(3, Linkage.site(handle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError e) {
                l3 = Linkage.keep(3, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l3.get()).getTarget().invokeExact(b, val);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    private static boolean isNull(Object a) {
        return a == null;
    }

    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }

    private static boolean equal(int a, int b) {
        return a == b;
    }

    /**
     * Base64-decodes a to UTF-8 text, then XORs each character with the key character at the same
     * position modulo the key length, so with a 3-character key the character at index 4 uses
     * key[1].
     */
    private static String xorDecode(String a, String b) {
        a = new String(Base64.getDecoder().decode(a.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] key = b.toCharArray();
        int kval = 0;
        for (char c : a.toCharArray()) {
            decoded.append((char) (c ^ key[kval % key.length]));
            kval++;
        }
        return String.valueOf(decoded);
    }

    /**
     * Uses the first 8 bytes (ints[9]) of a digest of b as a DES key, decrypts the Base64-decoded
     * a and returns UTF-8 text; on any failure it prints the stack trace and returns null, which
     * is then stored in decoded.
     */
    private static String desDecrypt(String a, String b) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(b.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // ints[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(a.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Works like desDecrypt, but the whole digest is the key material and the cipher is the one
     * named in the calls below rather than DES.
     */
    private static String decrypt(String a, String b) {
        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(b.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(a.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Each of these factories gives the exact type one or more wrappers request; Linkage.site
     * checks the linked target against it and invokeExact checks the wrapper's casts, so a factory
     * and those casts must change together.
     */
    private static MethodType createMappingType() {
        return MethodType.methodType(Map.class, Object.class, Object.class);
    }

    private static MethodType appendStringType() {
        return MethodType.methodType(StringBuilder.class, StringBuilder.class, String.class);
    }

    private static MethodType appendCharType() {
        return MethodType.methodType(StringBuilder.class, StringBuilder.class, char.class);
    }

    private static MethodType builderToStringType() {
        return MethodType.methodType(String.class, StringBuilder.class);
    }

    private static MethodType mapLookupType() {
        return MethodType.methodType(Object.class, Map.class, Object.class);
    }

    private static MethodType mapKeyType() {
        return MethodType.methodType(String.class, SimpleRemapper.class, String.class);
    }

    private static MethodType mappingOfType() {
        return MethodType.methodType(Map.class, SimpleRemapper.class);
    }

    /**
     * Constructs a simple remapper from a map of mappings.
     *
     * @param mapping
     *            the map of mappings.
     */
    public SimpleRemapper(final Map<String, String> mapping) {
        // The map is held by reference, so later changes to it show up in lookups.
        this.mapping = mapping;
    }

    /**
     * Builds the mapping through the createMapping call site instead of receiving a map.
     */
    public SimpleRemapper(final String oldnName, final String newName) {
        this.mapping = createMapping(oldnName, newName);
    }

    /**
     * Creates a Map from two values via the site in cell 13, typed (Object, Object)Map; as it runs
     * inside a constructor, a linking failure surfaces from new SimpleRemapper.
     */
    private static Map createMapping(Object a, Object b) {
        Linkage l13 = Linkage.cells.get(13);
        if (l13 == null) {
            try {
                l13 = Linkage.keep(13, Linkage.site(handle(), MethodHandles.lookup(), "", createMappingType()), null);
            } catch (LinkageError e) {
                l13 = Linkage.keep(13, null, e);
            }
        }
        try {
            return (Map) ((CallSite) l13.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    @Override
    public String mapMethodName(final String owner, final String name, final String desc) {
        // The builder receives owner, the '.' character (ints[0]), name and desc in that order,
        // each through its own call site, before methodKeyString converts it and cell 14 resolves
        // it; for owner a/B, name foo and desc ()V it gets a/B, '.', foo and ()V.
        String l5 = mapMethodKey(this, methodKeyString(appendMethodDesc(
                appendMethodName(appendMethodChar(appendMethodOwner(new StringBuilder(), owner), (char) ints[0]), name),
                desc)));
        // A null result means no mapping, so the name is returned unchanged.
        return isNull(l5) ? name : l5;
    }

    @Override
    public String mapInvokeDynamicMethodName(final String name, final String desc) {
        // The key starts with '.' and then gets name and desc but no owner; for name run and desc
        // ()V the builder receives '.', run and ()V.
        String l1 = mapKey(this, builderToString(appendString(
                appendSeparator(appendChar(new StringBuilder(), (char) ints[0]), name), desc)));
        return isNull(l1) ? name : l1;
    }

    /**
     * Has the same (SimpleRemapper, String)String type as mapKey but links and caches its own site
     * in cell 14.
     */
    private static String mapMethodKey(SimpleRemapper instance, String keyString) {
        Linkage l14 = Linkage.cells.get(14);
        if (l14 == null) {
            try {
                l14 = Linkage.keep(14, Linkage.site(handle(), MethodHandles.lookup(), "", mapKeyType()), null);
            } catch (LinkageError e) {
                l14 = Linkage.keep(14, null, e);
            }
        }
        try {
            return (String) ((CallSite) l14.get()).getTarget().invokeExact(instance, keyString);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends a char through cell 5; the parameter must stay primitive char to match
     * appendCharType under invokeExact.
     */
    private static StringBuilder appendChar(StringBuilder v0, char v1) {
        Linkage l5 = Linkage.cells.get(5);
        if (l5 == null) {
            try {
                l5 = Linkage.keep(5, Linkage.site(handle(), MethodHandles.lookup(), "", appendCharType()), null);
            } catch (LinkageError e) {
                l5 = Linkage.keep(5, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l5.get()).getTarget().invokeExact(v0, v1);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Converts the field-key builder to a String through cell 9; the lookup itself happens in
     * mapField.
     */
    private static String fieldKeyString(StringBuilder owner) {
        Linkage l8 = Linkage.cells.get(9);
        if (l8 == null) {
            try {
                l8 = Linkage.keep(9, Linkage.site(handle(), MethodHandles.lookup(), "", builderToStringType()), null);
            } catch (LinkageError e) {
                l8 = Linkage.keep(9, null, e);
            }
        }
        try {
            return (String) ((CallSite) l8.get()).getTarget().invokeExact(owner);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends the field name in mapFieldName through cell 10.
     */
    private static StringBuilder appendSecond(StringBuilder a, String b) {
        Linkage l10 = Linkage.cells.get(10);
        if (l10 == null) {
            try {
                l10 = Linkage.keep(10, Linkage.site(handle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError e) {
                l10 = Linkage.keep(10, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l10.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends the '.' separator in mapFieldName through cell 11.
     */
    private static StringBuilder appendSecondChar(StringBuilder b, char c) {
        Linkage l11 = Linkage.cells.get(11);
        if (l11 == null) {
            try {
                l11 = Linkage.keep(11, Linkage.site(handle(), MethodHandles.lookup(), "", appendCharType()), null);
            } catch (LinkageError e) {
                l11 = Linkage.keep(11, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l11.get()).getTarget().invokeExact(b, c);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends the owner, the first part of a field key, through cell 12.
     */
    private static StringBuilder appendThird(StringBuilder a, String b) {
        Linkage l12 = Linkage.cells.get(12);
        if (l12 == null) {
            try {
                l12 = Linkage.keep(12, Linkage.site(handle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError e) {
                l12 = Linkage.keep(12, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l12.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends the method descriptor, the last part of a method key, through cell 16.
     */
    private static StringBuilder appendMethodDesc(StringBuilder builder, String owner) {
        Linkage l16 = Linkage.cells.get(16);
        if (l16 == null) {
            try {
                l16 = Linkage.keep(16, Linkage.site(handle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError e) {
                l16 = Linkage.keep(16, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l16.get()).getTarget().invokeExact(builder, owner);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends the '.' separator of a method key through cell 18.
     */
    private static StringBuilder appendMethodChar(StringBuilder builder, char c) {
        Linkage l18 = Linkage.cells.get(18);
        if (l18 == null) {
            try {
                l18 = Linkage.keep(18, Linkage.site(handle(), MethodHandles.lookup(), "", appendCharType()), null);
            } catch (LinkageError e) {
                l18 = Linkage.keep(18, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l18.get()).getTarget().invokeExact(builder, c);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends the method name through cell 17.
     */
    private static StringBuilder appendMethodName(StringBuilder builder, String owner) {
        Linkage l17 = Linkage.cells.get(17);
        if (l17 == null) {
            try {
                l17 = Linkage.keep(17, Linkage.site(handle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError e) {
                l17 = Linkage.keep(17, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l17.get()).getTarget().invokeExact(builder, owner);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends the owner, the first part of a method key, through cell 19.
     */
    private static StringBuilder appendMethodOwner(StringBuilder builder, String owner) {
        Linkage l19 = Linkage.cells.get(19);
        if (l19 == null) {
            try {
                l19 = Linkage.keep(19, Linkage.site(handle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError e) {
                l19 = Linkage.keep(19, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l19.get()).getTarget().invokeExact(builder, owner);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Converts the finished method-key builder to a String through cell 15.
     */
    private static String methodKeyString(StringBuilder builder) {
        Linkage l15 = Linkage.cells.get(15);
        if (l15 == null) {
            try {
                l15 = Linkage.keep(15, Linkage.site(handle(), MethodHandles.lookup(), "", builderToStringType()), null);
            } catch (LinkageError e) {
                l15 = Linkage.keep(15, null, e);
            }
        }
        try {
            return (String) ((CallSite) l15.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Resolves a field key for the instance through cell 8, typed (SimpleRemapper, String)String.
     */
    private static String mapField(SimpleRemapper a, String b) {
        Linkage l8 = Linkage.cells.get(8);
        if (l8 == null) {
            try {
                l8 = Linkage.keep(8, Linkage.site(handle(), MethodHandles.lookup(), "", mapKeyType()), null);
            } catch (LinkageError e) {
                l8 = Linkage.keep(8, null, e);
            }
        }
        try {
            return (String) ((CallSite) l8.get()).getTarget().invokeExact(a, b);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    @Override
    public String mapFieldName(final String owner, final String name, final String descriptor) {
        // The builder receives owner, '.' and name through cells 12, 11 and 10, is converted
        // through cell 9 and resolved through cell 8; for owner a/B and name x it receives a/B,
        // '.' and x.
        String l8 = mapField(this, fieldKeyString(
                appendSecond(appendSecondChar(appendThird(new StringBuilder(), owner), (char) ints[0]), name)));
        return isNull(l8) ? name : l8;
    }

    @Override
    public String map(final String key) {
        // mappingOf fetches the Map from this instance and mapLookup queries it with key; the
        // Object result is cast to String, so a non-String value throws ClassCastException.
        return (String) mapLookup(mappingOf(this), key);
    }

    /**
     * Converts the invokedynamic key builder to a String through cell 2.
     */
    private static String builderToString(StringBuilder builder) {
        Linkage l1 = Linkage.cells.get(2);
        if (l1 == null) {
            try {
                l1 = Linkage.keep(2, Linkage.site(handle(), MethodHandles.lookup(), "", builderToStringType()), null);
            } catch (LinkageError e) {
                l1 = Linkage.keep(2, null, e);
            }
        }
        try {
            return (String) ((CallSite) l1.get()).getTarget().invokeExact(builder);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    /**
     * Appends the name after the leading '.' of an invokedynamic key through cell 4.
     */
    private static StringBuilder appendSeparator(StringBuilder builder, String string) {
        Linkage l4 = Linkage.cells.get(4);
        if (l4 == null) {
            try {
                l4 = Linkage.keep(4, Linkage.site(handle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError e) {
                l4 = Linkage.keep(4, null, e);
            }
        }
        try {
            return (StringBuilder) ((CallSite) l4.get()).getTarget().invokeExact(builder, string);
        } catch (Throwable t) {
            throw Linkage.<RuntimeException>pass(t);
        }
    }

    // Caches the linked call sites and handles, one cell per call site
    private static final class Linkage {
        /**
         * One cell per call site, indices 0 to 19, matching the size of 20; each cell starts null
         * and is written at most once.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(20);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet only writes an empty cell, so when two threads link at once the first
         * stored Linkage wins and both get it back; a stored error stays just like a success.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached failure is rethrown on every call; nothing clears a cell to allow relinking.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        // Link a callsite the way the jvm does for an indy, failures surface as LinkageError
        static Object site(MethodHandle handle, Object... args) {
            try {
                // args are the lookup, the name and the requested MethodType in that order; the
                // check below compares the target's type with args[2].
                Object site = handle.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        // Link an ldc like the jvm does, failures surface as BootstrapMethodError
        static Object constant(MethodHandle handle, Object... args) {
            try {
                // Needs at least two parameters with Lookup first; the handle's result then passes
                // through an identity handle of class args[2], which converts it to that type or
                // throws.
                if (handle.type().parameterCount() < 2
                        || handle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(handle.invokeWithArguments(args));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
        }

        /**
         * Returns an existing LinkageError cause if there is one; otherwise
         * IllegalAccessException, NoSuchMethodException and NoSuchFieldException map to their
         * Error counterparts and anything else to IncompatibleClassChangeError, with the original
         * cause attached.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError out = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                out = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                out = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                out = new NoSuchFieldError(ex.getMessage());
            }
            out.initCause(ex.getCause() == null ? ex : ex.getCause());
            return out;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}
