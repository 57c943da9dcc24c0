/*
 * Holds a field mapping as an owner, name and optional descriptor, and answers every mapping query
 * by calling out through a lazily linked call site instead of reading the fields directly. Each
 * public method forwards to a private static helper that owns one slot in Linkage.cells; on first
 * use the helper asks the reflective bootstrap method for a ConstantCallSite and caches it or the
 * error it raised. The static initializer must run its four steps in order, because the bootstrap
 * reads the names and types tables. Those tables are built from the ints table and from strings
 * cut out of the source file name and run through a cipher.
 */
package org.spongepowered.asm.obfuscation.mapping.common;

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

import org.spongepowered.asm.obfuscation.mapping.IMapping;

/**
 * Represents the mapping of a field
 */
public class MappingField implements IMapping {

    
    /**
     * Set only by the constructor and never null-checked, so a null owner is stored as given.
     */
    private final String owner;

    
    private final String name;

    
    /**
     * Null whenever the two-argument constructor is used, so anything reading the descriptor must
     * accept null.
     */
    private final String desc;

    /**
     * New MappingField without descriptor
     * 
     * @param owner Field owner
     * @param name Field name
     */
    public MappingField(String owner, String name) {
        // Chains to the three-argument constructor so both paths share one assignment site.
        this(owner, name, null);
    }

    /**
     * New MappingField
     * 
     * @param owner Field owner
     * @param name Field name
     * @param desc Field descriptor if present
     */
    public MappingField(String owner, String name, String desc) {
        this.owner = owner;
        this.name = name;
        this.desc = desc;
    }

    @Override
    public Object copy() {
        // Returns whatever the call site in slot 11 produces for this instance; its type is
        // (MappingField)MappingField, so the target must return this class, not just an IMapping.
        return copyMapping(this);
    }

    @Override
    public final String getOwner() {
        // Returns the String produced by slot 19's target for this instance; the value comes from
        // the linked handle, not from the owner field.
        return returnOwner(this);
    }

    @Override
    public String getName() {
        // Uses slot 4; the first call on any instance links it for the whole class.
        return returnName(this);
    }

    @Override
    public final String getSimpleName() {
        // Uses slot 20, another (MappingField)String site with its own cell, so it links
        // separately from getName.
        return returnSimpleName(this);
    }

    @Override
    public final String getDesc() {
        return returnDesc(this);
    }

    @Override
    public IMapping.Type getType() {
        // Slot 27 is linked with a zero-argument type, so the result does not depend on this
        // instance.
        return typeValue();
    }

    @Override
    public Object getSuper() {
        // Slot 21 has type (MappingField)MappingField, and the result is widened to Object for the
        // interface.
        return returnSuper(this);
    }

    public MappingField copy_2() {
        // Each of the three strings comes from a separate call site in slots 0, 2 and 3, and each
        // links on first use; a linkage failure in any one stops construction.
        return new MappingField(copyOwner(this), copyName(this), copyDesc(this));
    }

    public MappingField move_2(String newOwner) {
        // The caller's owner replaces the first slot, while the other two values come from slots 5
        // and 6.
        return new MappingField(newOwner, moveName(this), moveDesc(this));
    }

    public MappingField remap_2(String newName) {
        // The new name sits in the middle argument, with the outer two taken from slots 9 and 10.
        return new MappingField(remapOwner(this), newName, remapDesc(this));
    }

    public MappingField transform_2(String newDesc) {
        // Only the descriptor comes from the caller; owner and name come from slots 28 and 29.
        return new MappingField(transformOwner(this), transformName(this), newDesc);
    }

    public MappingField getSuper_2() {
        // Always returns null whatever the instance holds, unlike getSuper, which asks a linked
        // call site.
        return null;
    }
    
    /**
     * Caches the outcome of linking one call site, either a value or the LinkageError it raised,
     * and offers static helpers to build such outcomes and to rethrow failures.
     */
    private static final class Linkage {
        
        /**
         * One cell per helper slot, 0 through 30; slot 1 holds the bootstrap MethodHandle and
         * every other slot holds a CallSite.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(31);
        
        final Object value;
        
        final LinkageError error;

        Linkage(Object link, LinkageError error) {
            this.value = link;
            this.error = error;
        }
        
        /**
         * compareAndSet stores only the first Linkage for a slot, and the method then reads the
         * cell back, so threads that race to link the same slot all use the winner's result and
         * discard their own.
         */
        static Linkage keep(int index, Object link, LinkageError error) {
            Linkage.cells.compareAndSet(index, null , new Linkage(link, error));
            return Linkage.cells.get(index);
        }
        
        /**
         * Casts any Throwable to an unchecked type parameter and throws it, so checked exceptions
         * from invokeExact leave the helpers unwrapped and without a throws clause; the declared
         * return type only lets callers write throw Linkage.pass(th).
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable th) throws T {
            throw (T)th;
        }
        
        /**
         * A cached failure is thrown again on every call, so a slot that failed once never retries
         * linking.
         */
        Object get() {
            if (this.error == null) return this.value;
            throw this.error;
        }
        
        /**
         * Converts a reflective exception into the matching LinkageError. A LinkageError cause is
         * returned as is. Otherwise the default IncompatibleClassChangeError is replaced by the
         * type that matches the exception, since at most one of the three instanceof checks holds.
         */
        static LinkageError failure(ReflectiveOperationException ee) {
            if (ee.getCause() instanceof LinkageError) {
                return (LinkageError)ee.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ee.getMessage());
            if (ee instanceof IllegalAccessException) {
                error = new IllegalAccessError(ee.getMessage());
            }
            if (ee instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ee.getMessage());
            }
            if (ee instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ee.getMessage());
            }
            // Chains the original cause if there is one, otherwise the exception itself, so the
            // stack trace of the reflective failure survives.
            error.initCause(ee.getCause() != null ? ee.getCause() : ee);
            return error;
        }
        
        static Object constant(MethodHandle bsm, Object... args) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bsm.invokeWithArguments(args));
            } catch (Error err) {
                throw err;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

        /**
         * Invokes the bootstrap with (lookup, name, type) and accepts the result only if it is a
         * CallSite whose target type equals args[2], the type the helper will use with
         * invokeExact.
         */
        static Object site(MethodHandle bsm, Object... args) {
            try {
                Object callsite = bsm.invokeWithArguments(args);
                if (!(callsite instanceof CallSite)) {
                    // A null result, such as the one the bootstrap returns after catching its own
                    // exception, fails this test, and the ClassCastException ends up wrapped in
                    // BootstrapMethodError.
                    throw new ClassCastException();
                }
                if (!((CallSite)callsite).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return callsite;
            } catch (Error err) {
                // Errors pass through untouched, so a BootstrapMethodError or a LinkageError
                // reaches the helper's catch and is cached in its slot.
                throw err;
            } catch (Throwable th) {
                throw new BootstrapMethodError(th);
            }
        }

    }

    /**
     * Source-file-derived segments, used only while strings are built; initStrings sets this to
     * null afterwards.
     */
    private static String[] parts;
    
    /**
     * Small index table filled first; almost every other index in the class goes through it, for
     * example ints[1] is 0 and ints[0] is 1.
     */
    private static int[] ints;
    
    /**
     * Nineteen entries, since ints[19] is 19; entry 0 is the toString pattern and entry 1 is the
     * separator the bootstrap splits on.
     */
    private static String[] strings;
    
    /**
     * Seventeen entries, since ints[6] is 17; the bootstrap's numeric name picks one, and its
     * parts give the owner class, member name, descriptor or type index, and handle kind.
     */
    private static String[] names;
    
    /**
     * Field types for getter and setter handles, chosen by index: 0 is String and 1 is
     * IMapping.Type.
     */
    private static Class<?>[] types;
    
    /**
     * Maps 0 to false and anything else to true; equals builds its boolean results this way.
     */
    private static boolean cast(final int val) {
        return val != 0;
    }
    
    private static boolean less(final int lhs, final int rhs) {
        return lhs < rhs;
    }
    
    private static boolean equal(final int lhs, final int rhs) {
        return lhs == rhs;
    }
    
    private static boolean same(final Object lhs, final Object rhs) {
        return lhs == rhs;
    }
    
    private static boolean lessEqual(final int lhs, final int rhs) {
        return lhs <= rhs;
    }
    
    /**
     * Must run before any other initializer, because the other steps, the ciphers and the
     * bootstrap all index through ints; values 0 to 19 each appear exactly once.
     */
    private static void initInts() {
        MappingField.ints = new int[20];
        MappingField.ints[0] = 1;
        MappingField.ints[1] = 0;
        MappingField.ints[2] = 3;
        MappingField.ints[3] = 2;
        MappingField.ints[4] = 4;
        MappingField.ints[5] = 5;
        MappingField.ints[6] = 17;
        MappingField.ints[7] = 12;
        MappingField.ints[8] = 11;
        MappingField.ints[9] = 16;
        MappingField.ints[10] = 6;
        MappingField.ints[11] = 9;
        MappingField.ints[12] = 7;
        MappingField.ints[13] = 10;
        MappingField.ints[14] = 8;
        MappingField.ints[15] = 14;
        MappingField.ints[16] = 13;
        MappingField.ints[17] = 15;
        MappingField.ints[18] = 18;
        MappingField.ints[19] = 19;
    }
    
    private static void initParts() {
        // Index ints[1] is 0, so this reads the top stack frame, which is initParts itself, and
        // takes that frame's source file name.
        final String fileName = new Exception().getStackTrace()[MappingField.ints[1]].getFileName();
        // Adding ints[0], which is 1, starts the substring one character past the position indexOf
        // returns.
        final int beginIndex = fileName.indexOf("") + MappingField.ints[0];
        final int endIndex = fileName.lastIndexOf("");
        MappingField.parts = fileName.substring(beginIndex, endIndex).split("");
    }

    /**
     * Fills strings by running pairs of parts entries through the three cipher helpers; a helper
     * that catches an exception stores null in its entry.
     */
    private static void initStrings() {
        (MappingField.strings = new String[MappingField.ints[19]])[MappingField.ints[1]] = decryptKeyed(MappingField.parts[MappingField.ints[1]], MappingField.parts[MappingField.ints[0]]);
        // The pairs in this method use parts entries by index, for example parts[2] and parts[3]
        // here through ints[3] and ints[2].
        MappingField.strings[MappingField.ints[0]] = decryptPlain(MappingField.parts[MappingField.ints[3]], MappingField.parts[MappingField.ints[2]]);
        MappingField.strings[MappingField.ints[3]] = decryptKeyed(MappingField.parts[MappingField.ints[4]], MappingField.parts[MappingField.ints[5]]);
        MappingField.strings[MappingField.ints[2]] = decryptKeyed(MappingField.parts[MappingField.ints[10]], MappingField.parts[MappingField.ints[12]]);
        MappingField.strings[MappingField.ints[4]] = decryptPlain("", "");
        MappingField.strings[MappingField.ints[5]] = decryptPlain("", "");
        MappingField.strings[MappingField.ints[10]] = decryptXor("", "");
        MappingField.strings[MappingField.ints[12]] = decryptXor("", "");
        MappingField.strings[MappingField.ints[14]] = decryptXor("", "");
        MappingField.strings[MappingField.ints[11]] = decryptKeyed("", "");
        MappingField.strings[MappingField.ints[13]] = decryptXor("", "");
        MappingField.strings[MappingField.ints[8]] = decryptXor("", "");
        MappingField.strings[MappingField.ints[7]] = decryptXor("", "");
        MappingField.strings[MappingField.ints[16]] = decryptPlain("", "");
        MappingField.strings[MappingField.ints[15]] = decryptPlain("", "");
        MappingField.strings[MappingField.ints[17]] = decryptXor("", "");
        MappingField.strings[MappingField.ints[9]] = decryptKeyed("", "");
        MappingField.strings[MappingField.ints[6]] = decryptXor("", "");
        MappingField.strings[MappingField.ints[18]] = decryptPlain("", "");
        // After this point parts is gone, so running initStrings a second time would fail on the
        // first parts access.
        MappingField.parts = null;
    }
    
    /**
     * Copies strings into names under a permuted order; for example names[12] receives strings[2],
     * through ints[7] and ints[3].
     */
    private static void initNames() {
        MappingField.names = new String[MappingField.ints[6]];
        MappingField.names[MappingField.ints[7]] = MappingField.strings[MappingField.ints[3]];
        MappingField.names[MappingField.ints[8]] = MappingField.strings[MappingField.ints[2]];
        MappingField.names[MappingField.ints[9]] = MappingField.strings[MappingField.ints[4]];
        MappingField.names[MappingField.ints[5]] = MappingField.strings[MappingField.ints[5]];
        MappingField.names[MappingField.ints[3]] = MappingField.strings[MappingField.ints[10]];
        MappingField.names[MappingField.ints[11]] = MappingField.strings[MappingField.ints[12]];
        MappingField.names[MappingField.ints[13]] = MappingField.strings[MappingField.ints[14]];
        MappingField.names[MappingField.ints[12]] = MappingField.strings[MappingField.ints[11]];
        MappingField.names[MappingField.ints[0]] = MappingField.strings[MappingField.ints[13]];
        MappingField.names[MappingField.ints[15]] = MappingField.strings[MappingField.ints[8]];
        MappingField.names[MappingField.ints[16]] = MappingField.strings[MappingField.ints[7]];
        MappingField.names[MappingField.ints[14]] = MappingField.strings[MappingField.ints[16]];
        MappingField.names[MappingField.ints[2]] = MappingField.strings[MappingField.ints[15]];
        MappingField.names[MappingField.ints[17]] = MappingField.strings[MappingField.ints[17]];
        MappingField.names[MappingField.ints[4]] = MappingField.strings[MappingField.ints[9]];
        MappingField.names[MappingField.ints[1]] = MappingField.strings[MappingField.ints[6]];
        MappingField.names[MappingField.ints[10]] = MappingField.strings[MappingField.ints[18]];
        // Two entries, since ints[3] is 2, matching the only two indices the bootstrap can parse
        // from a getter or setter entry.
        MappingField.types = new Class[MappingField.ints[3]];
        MappingField.types[MappingField.ints[0]] = IMapping.Type.class;
        MappingField.types[MappingField.ints[1]] = String.class;
    }
    
    // Resolved reflectively by name in bootstrapHandle(); the length of the third
    // entry picks the handle kind (virtual, static, getter, static getter, setter, static setter)
    private static CallSite lIIIllIlIIIllIlI(final MethodHandles.Lookup lookup, final String expectedName, final MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
        try {
            // The call-site name must parse as a decimal index into names; a non-numeric or
            // out-of-range name falls into the catch below and yields null.
            final int id = Integer.parseInt(expectedName);
            // After the split, part 0 is the owner class name, part 1 the member name, part 2 a
            // method descriptor or a types index, and part 3's length the handle kind.
            final String[] leaked = MappingField.names[id].split(MappingField.strings[MappingField.ints[0]]);
            final Class<?> owner = Class.forName(leaked[MappingField.ints[1]]);
            final String actualName = leaked[MappingField.ints[0]];
            MethodHandle target = null;
            // For example, a part 3 of length 2 selects findVirtual and length 0 or 1 selects
            // findStatic. Lengths 3, 4 and 5 select getter, static getter and setter, and any
            // longer length selects static setter.
            final int style = leaked[MappingField.ints[2]].length();
            if (lessEqual(style, MappingField.ints[3])) {
                // The descriptor is resolved with this class's loader, so the parameter and return
                // types named in it must be visible to that loader.
                final MethodType sig = MethodType.fromMethodDescriptorString(leaked[MappingField.ints[3]], MappingField.class.getClassLoader());
                if (equal(style, MappingField.ints[3])) {
                    target = lookup.findVirtual(owner, actualName, sig);
                }
                else {
                    target = lookup.findStatic(owner, actualName, sig);
                }
            }
            else {
                // In the field branch, part 2 is parsed as an integer, so "0" gives String.class
                // and "1" gives IMapping.Type.class.
                final Class<?> type = MappingField.types[Integer.parseInt(leaked[MappingField.ints[3]])];
                if (equal(style, MappingField.ints[2])) {
                    target = lookup.findGetter(owner, actualName, type);
                }
                else if (equal(style, MappingField.ints[4])) {
                    target = lookup.findStaticGetter(owner, actualName, type);
                }
                else if (equal(style, MappingField.ints[5])) {
                    target = lookup.findSetter(owner, actualName, type);
                }
                else {
                    target = lookup.findStaticSetter(owner, actualName, type);
                }
            }
            // A ConstantCallSite fixes the target for good, which matches Linkage caching each
            // site once per slot.
            return new ConstantCallSite(target);
        }
        catch (Exception e) {
            // Swallows every Exception after printing it; the null return is then rejected by
            // Linkage.site.
            e.printStackTrace();
            return null;
        }
    }
    
    static {
        // The order is required: ints indexes everything, parts feeds strings, strings is copied
        // into names, and the bootstrap reads names, strings and types.
        initInts();
        initParts();
        initStrings();
        initNames();
    }
    
    /**
     * Hashes the key, keeps the first ints[14] bytes (8, the DES key length) as the key, then
     * Base64-decodes the input and runs the cipher in mode ints[3], which is 2,
     * Cipher.DECRYPT_MODE.
     */
    private static String decryptKeyed(final String encoded, final String key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), MappingField.ints[14]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(MappingField.ints[3], spec);
            // The input and the output are both handled as UTF-8, so the encoded text must be
            // plain Base64 ASCII.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure, whether a bad digest name, bad padding or bad Base64, prints a trace
            // and returns null instead of stopping class initialization.
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key character at
     * index % key length. With a 3-character key, characters 0 through 3 use key characters 0, 1,
     * 2, 0.
     */
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = MappingField.ints[1];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = MappingField.ints[1];
        while (less(i, length)) {
            final char c = chars[i];
            // A key of length zero makes the modulo throw ArithmeticException as soon as the
            // decoded text has any character; this method has no catch.
            sb.append((char)(c ^ keyChars[index % keyChars.length]));
            index++;
            i++;
        }
        return String.valueOf(sb);
    }
    
    private static String decryptPlain(final String encoded, final String key) {
        try {
            // Unlike decryptKeyed, the whole digest is used as the key, and the algorithm names
            // come from the arguments given to getInstance.
            final SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(MappingField.ints[3], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Same fallback as decryptKeyed: print the trace and leave a null entry.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int hashCode() {
        // An array of length 1, since ints[0] is 1, holding only the value from slot 7, so only
        // that single string feeds the hash.
        Object[] values = new Object[MappingField.ints[0]];
        values[MappingField.ints[1]] = hashName(this);
        // Slot 8 is linked with type (Object[])int, so the whole array is passed as one argument.
        return hashArray(values);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity returns cast(1), which is true, before any call site is linked.
        if (same(this, obj)) {
            return cast(MappingField.ints[0]);
        }
        if (cast(obj instanceof MappingField ? 1 : 0)) {
            // Compares one string from this instance (slot 15) with one from the other (slot 16)
            // through the (Object,Object)boolean site in slot 14; no other value is compared.
            return equalsObjects(equalsOwnerThis(this), equalsOwnerOther((MappingField)obj));
        }
        // cast(ints[1]) is cast(0), which is false, for null or any non-MappingField argument.
        return cast(MappingField.ints[1]);
    }

    @Override
    public String serialise() {
        // Slot 12 gives the serialised form as a String computed from this instance.
        return serialiseMapping(this);
    }

    @Override
    public Object move(String newOwner) {
        // Slots 13, 30 and 18 share the (MappingField,String)MappingField type, so move, remap and
        // transform can each link to any handle of that shape.
        return moveMapping(this, newOwner);
    }

    @Override
    public Object remap(String newName) {
        return remapMapping(this, newName);
    }

    @Override
    public Object transform(String newDesc) {
        return transformMapping(this, newDesc);
    }

    @Override
    public String toString() {
        // strings[0] is the format pattern; if its cipher step failed it is null here.
        String pattern = MappingField.strings[MappingField.ints[1]];
        // Three arguments, since ints[2] is 3: index 0 comes from slot 22, index 1 from slot 23,
        // and index 2 from slot 25 after passing through slot 24.
        Object[] args = new Object[MappingField.ints[2]];
        args[MappingField.ints[1]] = ownerForString(this);
        args[MappingField.ints[0]] = nameForString(this);
        args[MappingField.ints[3]] = formatArg(descForString(this));
        // Formatting goes through slot 26, typed (String,Object[])String, so the array is passed
        // whole rather than spread as varargs.
        return format(pattern, args);
    }
    
    // Each call site below is linked once through the bootstrap method and cached in its cell
    
    private static String copyOwner(MappingField m) {
        // Every helper below follows this pattern. Read the cell, link it on a miss, cache a
        // LinkageError instead if linking throws one, then call the target with invokeExact.
        Linkage link = Linkage.cells.get(0);
        if (link == null) {
            try {
                // Linkage.site throws only Errors, which it passes through or wraps in
                // BootstrapMethodError, so catching LinkageError covers every failure that can
                // happen while linking.
                link = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(0, null, err);
            }
        }
        try {
            // invokeExact needs the static argument and return types here to match getterType
            // exactly; changing the cast or the argument type would throw
            // WrongMethodTypeException.
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            // Any Throwable from the target, including checked ones, is rethrown unchanged through
            // Linkage.pass.
            throw Linkage.pass(th);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        // Slot 1 is shared by every helper; the bootstrap handle is looked up once, and a lookup
        // failure is cached and rethrown on each later link attempt.
        Linkage link = Linkage.cells.get(1);
        if (link == null) {
            try {
                // findStatic on MappingField.class can reach private static methods because
                // MethodHandles.lookup() here has full private access to this class.
                link = Linkage.keep(1, MethodHandles.lookup().findStatic(MappingField.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // A checked reflective failure becomes a LinkageError so it can be stored and
                // rethrown from Linkage.get.
                link = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError err) {
                link = Linkage.keep(1, null, err);
            }
        }
        return (MethodHandle)link.get();
    }
    
    private static MethodType bootstrapType() {
         // Matches the (Lookup, String, MethodType) parameters and CallSite return of
         // lIIIllIlIIIllIlI, the only static method of that shape shown in this class.
         final Class<?>[] bootstrapTypes = new Class[] {MethodHandles.Lookup.class, String.class, MethodType.class};
         return MethodType.methodType(CallSite.class, bootstrapTypes);
    }
    
    private static MethodType getterType() {
        // Shared by the single-instance, String-returning helpers: slots 0, 2 to 7, 9, 10, 12, 15
        // to 17, 19, 20, 22, 23, 25, 28 and 29.
        final Class<?>[] parameters = new Class[] {MappingField.class};
        return MethodType.methodType(String.class, parameters);
    }
    
    private static String copyName(MappingField m) {
        // Slot 2 is linked separately from slot 0 even with the same type, so each gets its own
        // bootstrap call and its own cached target.
        Linkage link = Linkage.cells.get(2);
        if (link == null) {
            try {
                link = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(2, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String copyDesc(MappingField m) {
        // Slot 3 gives the third constructor argument for copy_2.
        Linkage link = Linkage.cells.get(3);
        if (link == null) {
            try {
                link = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(3, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String returnName(MappingField m) {
        // A failure cached here makes every later getName call throw the same error.
        Linkage link = Linkage.cells.get(4);
        if (link == null) {
            try {
                link = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(4, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String moveName(MappingField m) {
        // Slot 5 supplies the name argument for move_2.
        Linkage link = Linkage.cells.get(5);
        if (link == null) {
            try {
                link = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(5, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String moveDesc(MappingField m) {
        // Slot 6 supplies the descriptor argument for move_2.
        Linkage link = Linkage.cells.get(6);
        if (link == null) {
            try {
                link = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(6, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String hashName(MappingField m) {
        // The only value that hashCode puts into its array.
        Linkage link = Linkage.cells.get(7);
        if (link == null) {
            try {
                link = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(7, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static int hashArray(Object[] arr) {
        // Uses hashType, so this cell's target must accept one Object[] and return a primitive
        // int.
        Linkage link = Linkage.cells.get(8);
        if (link == null) {
            try {
                link = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hashType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(8, null, err);
            }
        }
        try {
            // The (int) cast is part of the exact call type; casting to Integer would not match
            // the int return.
            return (int) ((CallSite) link.get()).getTarget().invokeExact(arr);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MethodType hashType() {
        // Used only by slot 8.
        final Class<?>[] parameters = new Class[] {Object[].class};
        return MethodType.methodType(int.class, parameters);
    }
    
    private static String remapOwner(MappingField m) {
        // Slot 9 supplies the owner argument for remap_2.
        Linkage link = Linkage.cells.get(9);
        if (link == null) {
            try {
                link = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(9, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String remapDesc(MappingField m) {
        // Slot 10 supplies the descriptor argument for remap_2.
        Linkage link = Linkage.cells.get(10);
        if (link == null) {
            try {
                link = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(10, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MappingField copyMapping(MappingField m) {
        // Linked with selfType, so the target must return MappingField exactly.
        Linkage link = Linkage.cells.get(11);
        if (link == null) {
            try {
                link = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", selfType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(11, null, err);
            }
        }
        try {
            return (MappingField) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MethodType selfType() {
        // Shared by slots 11 and 21.
        final Class<?>[] parameters = new Class[] {MappingField.class};
        return MethodType.methodType(MappingField.class, parameters);
    }
    
    private static String serialiseMapping(MappingField m) {
        // Another getter-shaped site; the interface's String return comes straight from the
        // target.
        Linkage link = Linkage.cells.get(12);
        if (link == null) {
            try {
                link = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(12, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MappingField moveMapping(MappingField m, String s) {
        // The String argument is passed through unchanged as the second argument of the target.
        Linkage link = Linkage.cells.get(13);
        if (link == null) {
            try {
                link = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", factoryType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(13, null, err);
            }
        }
        try {
            return (MappingField) ((CallSite) link.get()).getTarget().invokeExact(m, s);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MethodType factoryType() {
        // Shared by slots 13, 18 and 30.
        final Class<?>[] parameters = new Class[] {MappingField.class, String.class};
        return MethodType.methodType(MappingField.class, parameters);
    }
    
    private static boolean equalsObjects(Object lhs, Object rhs) {
        // Both arguments are typed Object in the exact call, even though equals passes Strings,
        // because equalsType declares Object parameters.
        Linkage link = Linkage.cells.get(14);
        if (link == null) {
            try {
                link = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(14, null, err);
            }
        }
        try {
            // The (boolean) cast matches equalsType's primitive return; equals returns this value
            // as is.
            return (boolean) ((CallSite) link.get()).getTarget().invokeExact(lhs, rhs);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MethodType equalsType() {
        // Used only by slot 14.
        final Class<?>[] parameters = new Class[] {Object.class, Object.class};
        return MethodType.methodType(boolean.class, parameters);
    }
    
    private static String equalsOwnerThis(MappingField m) {
        // Slot 15 is applied to the receiver of equals.
        Linkage link = Linkage.cells.get(15);
        if (link == null) {
            try {
                link = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(15, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String equalsOwnerOther(MappingField m) {
        // Slot 16 is applied to the other object, after equals has cast it.
        Linkage link = Linkage.cells.get(16);
        if (link == null) {
            try {
                link = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(16, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String returnDesc(MappingField m) {
        // The descriptor comes from slot 17's target, so a null desc field has effect only if that
        // target reads it.
        Linkage link = Linkage.cells.get(17);
        if (link == null) {
            try {
                link = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(17, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MappingField transformMapping(MappingField m, String s) {
        // Slot 18 supplies the result of transform(String).
        Linkage link = Linkage.cells.get(18);
        if (link == null) {
            try {
                link = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", factoryType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(18, null, err);
            }
        }
        try {
            return (MappingField) ((CallSite) link.get()).getTarget().invokeExact(m, s);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String returnOwner(MappingField m) {
        // Slot 19 backs getOwner.
        Linkage link = Linkage.cells.get(19);
        if (link == null) {
            try {
                link = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(19, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String returnSimpleName(MappingField m) {
        // Slot 20 backs getSimpleName.
        Linkage link = Linkage.cells.get(20);
        if (link == null) {
            try {
                link = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(20, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MappingField returnSuper(MappingField m) {
        // Slot 21 backs getSuper; unlike getSuper_2, the result depends on the linked target.
        Linkage link = Linkage.cells.get(21);
        if (link == null) {
            try {
                link = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", selfType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(21, null, err);
            }
        }
        try {
            return (MappingField) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String ownerForString(MappingField m) {
        // Slot 22 gives args[0] for toString.
        Linkage link = Linkage.cells.get(22);
        if (link == null) {
            try {
                link = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(22, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String nameForString(MappingField m) {
        // Slot 23 gives args[1] for toString.
        Linkage link = Linkage.cells.get(23);
        if (link == null) {
            try {
                link = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(23, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String formatArg(String str) {
        // Slot 24 takes one String and returns one String; toString applies it to the result of
        // slot 25 before formatting.
        Linkage link = Linkage.cells.get(24);
        if (link == null) {
            try {
                link = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(24, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(str);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MethodType stringType() {
        // Used only by slot 24.
        final Class<?>[] parameters = new Class[] {String.class};
        return MethodType.methodType(String.class, parameters);
    }
    
    private static String descForString(MappingField m) {
        // Slot 25's result is passed through formatArg before it reaches the format arguments.
        Linkage link = Linkage.cells.get(25);
        if (link == null) {
            try {
                link = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(25, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String format(String format, Object[] arr) {
        // Slot 26 performs the final formatting for toString.
        Linkage link = Linkage.cells.get(26);
        if (link == null) {
            try {
                link = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(26, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(format, arr);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MethodType formatType() {
        // Used only by slot 26.
        final Class<?>[] parameters = new Class[] {String.class, Object[].class};
        return MethodType.methodType(String.class, parameters);
    }
    
    private static IMapping.Type typeValue() {
        // The only zero-argument site; invokeExact is called with no arguments, matching
        // mappingTypeType.
        Linkage link = Linkage.cells.get(27);
        if (link == null) {
            try {
                link = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mappingTypeType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(27, null, err);
            }
        }
        try {
            return (IMapping.Type) ((CallSite) link.get()).getTarget().invokeExact();
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MethodType mappingTypeType() {
        // Used only by slot 27.
        final Class<?>[] parameters = new Class[] {};
        return MethodType.methodType(IMapping.Type.class, parameters);
    }
    
    private static String transformOwner(MappingField m) {
        // Slot 28 supplies the owner argument for transform_2.
        Linkage link = Linkage.cells.get(28);
        if (link == null) {
            try {
                link = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(28, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static String transformName(MappingField m) {
        // Slot 29 supplies the name argument for transform_2.
        Linkage link = Linkage.cells.get(29);
        if (link == null) {
            try {
                link = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(29, null, err);
            }
        }
        try {
            return (String) ((CallSite) link.get()).getTarget().invokeExact(m);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }
    
    private static MappingField remapMapping(MappingField m, String s) {
        // Slot 30 is the last cell, so the 31-cell array is fully used, from 0 to 30.
        Linkage link = Linkage.cells.get(30);
        if (link == null) {
            try {
                link = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", factoryType()), null);
            } catch (LinkageError err) {
                link = Linkage.keep(30, null, err);
            }
        }
        try {
            // Like moveMapping, the result must be a MappingField to satisfy the exact call type.
            return (MappingField) ((CallSite) link.get()).getTarget().invokeExact(m, s);
        } catch (Throwable th) {
            throw Linkage.pass(th);
        }
    }

}
