/*
 * Extends ASM's SimpleVerifier so that type checks for one class under analysis use the class,
 * superclass, interface list and interface flag given to the constructor, and use Mixin's
 * ClassInfo lookups for other types. The overridden isInterface, getSuperClass and
 * isAssignableFrom route their field reads, comparisons and library calls through private static
 * helpers. On first use, each helper asks the bootstrap method for a ConstantCallSite and caches
 * it, or the linking error, in a Linkage cell. bootstrap resolves each site from a table that the
 * static initializer builds. That initializer must run initConstants, initEncodedNames,
 * initStrings and initMethodTable in that order, because each one reads arrays the one before
 * filled.
 */
package org.spongepowered.asm.util.asm;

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
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Type;
import org.spongepowered.asm.lib.tree.analysis.SimpleVerifier;
import org.spongepowered.asm.mixin.transformer.ClassInfo;

public class MixinVerifier extends SimpleVerifier
{

    /**
     * Callers pass a boolean already turned into 1 or 0, so this gives back the original boolean;
     * isAssignableFrom and the other overrides wrap every helper result this way.
     */
    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    /**
     * Loop bound used by decodeXor over decoded characters and by isAssignableFrom over the
     * interface list.
     */
    private static boolean intLessThan(int left, int right)
    {
        return left < right;
    }

    /**
     * Used once, in isAssignableFrom's interface branch, to test a sort value from getSort against
     * constants[2].
     */
    private static boolean intNotEquals(int left, int right)
    {
        return left != right;
    }

    /**
     * In bootstrap, the length of the kind field is compared with several constants through this,
     * so exactly one handle lookup is chosen per entry.
     */
    private static boolean intEquals(int left, int right)
    {
        return left == right;
    }

    /**
     * Decrypts one initStrings value: the key text is hashed, the hash becomes a DES key, and the
     * Base64 input is decrypted and read back as UTF-8.
     */
    private static String decryptDes(String encoded, String key)
    {
        try
        {
            // Arrays.copyOf cuts the digest to constants[9] bytes, or pads it with zeros if
            // shorter, because a DES key spec must have a fixed length.
            final SecretKeySpec secretKey = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
                            constants[9]),
                    "DES");
            final Cipher decryptCipher = Cipher.getInstance("DES");
            // constants[4] is passed as the cipher mode; decryptDefault uses the same value, so
            // both decoders run their ciphers in one mode.
            decryptCipher.init(constants[4], secretKey);
            // The input string is turned into bytes and Base64-decoded before decryption, and the
            // plain bytes are read as UTF-8, so both ends of the round trip use the same charset.
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            // Any failure, such as bad Base64, a wrong key or a padding error, leaves null in the
            // target strings slot. bootstrap later fails on that entry, returns null, and
            // Linkage.site turns that into a stored BootstrapMethodError.
            e.printStackTrace();
            return null;
        }
    }

    // Resolves an "owner:name:descriptor-or-kind" table entry into a constant call site
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String nt, final MethodType mt) throws NoSuchMethodException, IllegalAccessException
    {
        try
        {
            // nt is the name that Linkage.site passes to the bootstrap; it is parsed as an index
            // into bootstrapEntries, and strings[constants[5]] is the separator that splits the
            // entry into its fields.
            final String[] split = bootstrapEntries[Integer.parseInt(nt)].split(strings[constants[5]]);
            // The owner class is loaded by name with Class.forName; an unknown name throws, is
            // caught below, and makes this method return null.
            final Class<?> forName = Class.forName(split[constants[0]]);
            // The member name is used unchanged for every kind of lookup below: virtual, static,
            // field getter or field setter.
            final String s = split[constants[1]];
            MethodHandle methodHandle = null;
            // The length of the field at index constants[5], not its text, chooses the handle
            // kind. For example, a kind field exactly constants[4] long gives findVirtual, a
            // shorter one gives findStatic, and longer ones select the field branches.
            final int length = split[constants[5]].length();
            if (intLessOrEqual(length, constants[4]))
            {
                // In the method branches, split[constants[4]] is a JVM method descriptor;
                // resolving it with this class's loader makes types such as Type and ClassInfo
                // resolve as they do for this class.
                final MethodType fromMethodDescriptorString = MethodType.fromMethodDescriptorString(split[constants[4]], MixinVerifier.class.getClassLoader());
                if (intEquals(length, constants[4]))
                {
                    // The lookup comes from the helper that triggered linking, which is
                    // MethodHandles.lookup() inside this class, so private members of this class
                    // can also be found.
                    methodHandle = lookup.findVirtual((Class)forName, s, fromMethodDescriptorString);
                    "".length();
                    if ("   ".length() == 0) {
                        return null;
                    }
                }
                else
                {
                    // Lengths below constants[4] fall through to a static method lookup with the
                    // same descriptor.
                    methodHandle = lookup.findStatic((Class)forName, s, fromMethodDescriptorString);
                }
                "".length();
                if (((0xb4 ^ 0x8f) & ~(0x56 ^ 0x6d))
                        != ((0xb3 ^ 0x9c) << " ".length() & ~((0x78 ^ 0x57) << " ".length()))) {
                    return null;
                }
            }
            else
            {
                // In the field branches, split[constants[4]] is a decimal index into classTable,
                // giving the field's type; an out-of-range or non-numeric value throws and ends in
                // the null return below.
                final Class t = classTable[Integer.parseInt(split[constants[4]])];
                // A kind length equal to constants[5] selects an instance getter, whose handle
                // takes the owner instance and returns the field value.
                if (intEquals(length, constants[5]))
                {
                    methodHandle = lookup.findGetter((Class)forName, s, t);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= -" ".length()) {
                        return null;
                    }
                }
                else if (intEquals(length, constants[6]))
                {
                    // A kind length equal to constants[6] selects a static getter with no
                    // parameters.
                    methodHandle = lookup.findStaticGetter((Class)forName, s, t);
                    "".length();
                    if (-"  ".length() > 0) {
                        return null;
                    }
                }
                else if (intEquals(length, constants[7]))
                {
                    // A kind length equal to constants[7] selects an instance setter taking the
                    // owner and the new value.
                    methodHandle = lookup.findSetter((Class)forName, s, t);
                    "".length();
                    if (((90 + 111 - 195 + 123 ^ (0x9f ^ 0xb6) << (" ".length() << " ".length())) << " ".length()
                            & ((0x92 ^ 0x87 ^ "   ".length() << (" ".length() << (" ".length() << " ".length())))
                            << " ".length() ^ -" ".length())) != 0) {
                        return null;
                    }
                }
                else
                {
                    // Any other length longer than constants[4] becomes a static setter, so this
                    // branch also catches unexpected kind values.
                    methodHandle = lookup.findStaticSetter((Class)forName, s, t);
                }
            }
            // A ConstantCallSite never changes its target, which lets Linkage cache it for good;
            // Linkage.site then checks that the target's type equals the MethodType the caller
            // asked for.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception ex)
        {
            // Lookup and parsing failures are printed and turned into a null result, which
            // Linkage.site rejects as not being a CallSite.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean isNull(Object value)
    {
        return value == null;
    }

    private static boolean isNotNull(Object value)
    {
        return value != null;
    }

    /**
     * Answers from the constructor's interface flag when the type is the class under analysis, and
     * otherwise from the ClassInfo looked up for the type.
     */
    @Override
    protected boolean isInterface(final Type type)
    {
        // The null check runs first, so the type is compared only when the verifier holds a
        // current class; cells 17 and 19 each read that value separately, and cell 20 supplies the
        // answer.
        if (isNotNull(getCurrentClassCheck(this)) && isNonZero(typeEqualsCurrentClassCheck(type, getCurrentClassCompare(this)) ? 1 : 0)) {
            return isCurrentClassInterface(this);
        }
        // For any other type, cell 22 looks up the ClassInfo and cell 21 asks it whether it is an
        // interface; what happens when no ClassInfo exists depends on the linked target.
        return isInterfaceInfo(getClassInfoForInterface(type));
    }

    /**
     * Fills strings by decoding pairs of encodedNames pieces. Each slot takes a data piece and a
     * key piece and one of three decoders: XOR, decryptDefault or decryptDes.
     */
    private static void initStrings()
    {
        // Sized constants[27]; initMethodTable later reads slots from this array, so it must be
        // fully built before that runs.
        strings = new String[constants[27]];
        // Pieces are picked by constants index rather than in sequence, so the pairing of data and
        // key pieces is fixed only by the constants table.
        strings[constants[0]] = decodeXor(encodedNames[constants[0]], encodedNames[constants[1]]);
        strings[constants[1]] = decodeXor(encodedNames[constants[4]], encodedNames[constants[5]]);
        strings[constants[4]] = decryptDefault(encodedNames[constants[6]], encodedNames[constants[7]]);
        strings[constants[5]] = decodeXor(encodedNames[constants[11]], encodedNames[constants[12]]);
        strings[constants[6]] = decodeXor(encodedNames[constants[9]], encodedNames[constants[3]]);
        strings[constants[7]] = decryptDefault(encodedNames[constants[2]], encodedNames[constants[15]]);
        // A decoder that fails leaves null in its slot instead of stopping initialization; the
        // failure shows up only when that string is used.
        strings[constants[11]] = decryptDes(encodedNames[constants[16]], encodedNames[constants[17]]);
        strings[constants[12]] = decryptDes("", "");
        strings[constants[9]] = decryptDefault("", "");
        strings[constants[3]] = decryptDes("", "");
        strings[constants[2]] = decryptDefault("", "");
        strings[constants[15]] = decryptDes("", "");
        strings[constants[16]] = decryptDefault("", "");
        strings[constants[17]] = decryptDefault("", "");
        strings[constants[13]] = decryptDes("", "");
        strings[constants[10]] = decryptDes("", "");
        strings[constants[19]] = decodeXor("", "");
        strings[constants[18]] = decodeXor("", "");
        strings[constants[14]] = decryptDes("", "");
        strings[constants[20]] = decryptDes("", "");
        strings[constants[21]] = decryptDes("", "");
        strings[constants[22]] = decryptDes("", "");
        strings[constants[23]] = decryptDes("", "");
        strings[constants[8]] = decodeXor("", "");
        strings[constants[24]] = decryptDes("", "");
        strings[constants[25]] = decryptDefault("", "");
        strings[constants[26]] = decryptDefault("", "");
        // The file-name pieces are dropped once decoded, so calling initStrings again would fail
        // on the null array.
        MixinVerifier.encodedNames = null;
    }

    /**
     * Decides whether a value of type2 can be assigned to type. Types equal to the class under
     * analysis take special branches that use the constructor's superclass, interface list and
     * flag; all other types are compared through their ClassInfo.
     */
    @Override
    protected boolean isAssignableFrom(final Type type, final Type type2)
    {
        // Equal types are always assignable; constants[1] is the length of a one-character string,
        // so this returns true.
        if (isNonZero(typeEqualsOther(type, type2) ? 1 : 0)) {
            return constants[1] != 0;
        }
        // When the target type is the class under analysis, the answer depends on what type2
        // resolves to through cell 27.
        if (isNotNull(getCurrentClassAssign(this)) && isNonZero(typeEqualsCurrentTarget(type, getCurrentClassAssignOperand(this)) ? 1 : 0))
        {
            final Type superType = resolveSuperType(this, type2);
            // An unresolved source type ends the check here with the constants[0] result.
            if (isNull(superType)) {
                return constants[0] != 0;
            }
            // If the constructor marked the class as an interface, only type2's sort decides the
            // result; its class hierarchy is not used.
            if (isNonZero(isCurrentInterfaceFlag(this) ? 1 : 0))
            {
                int n;
                // Two sort readings of type2, through cells 29 and 30, are compared with
                // constants[2] and constants[3]; matching either one selects constants[1].
                if (intNotEquals(getSort(type2), constants[2]) && !intEquals(getSortCode(type2), constants[3])) {
                    n = constants[0];
                }
                else {
                    n = constants[1];
                    "".length();
                    if ("   ".length() >= " ".length() << (" ".length() << " ".length())) {
                        return ((0x39 ^ 0x3e) << " ".length() & ~((0xaf ^ 0xa8) << " ".length()) & 1) != 0;
                    }
                }
                // Only the low bit of n is used; the branch that sets n to constants[1] therefore
                // yields true, because constants[1] is 1.
                return (n & 1) != 0x0;
            }
            // For a non-interface class, the check goes on with a second resolution of type2
            // through cell 32 and a general assignability test through cell 31.
            return isAssignableFromTypes(this, type, resolveSuperTypeOperand(this, type2));
        }
        // The mirror case: type2 is the class under analysis, so type must be reachable from its
        // superclass or one of its interfaces.
        if (isNotNull(getCurrentClassForOther(this)) && isNonZero(typeEqualsCurrentClassOther(type2, getCurrentClassOtherCompare(this)) ? 1 : 0))
        {
            // The superclass is tried first; success here skips the interface scan.
            if (isNonZero(isAssignableFromCurrentSuper(this, type, getCurrentSuperClassOperand(this)) ? 1 : 0)) {
                return constants[1] != 0;
            }
            // A null interface list means no interfaces are scanned and the result is
            // constants[0].
            if (isNotNull(getCurrentInterfaces(this)))
            {
                int i = constants[0];
                // The list is read again for each size check and each element fetch, through cells
                // 40 and 42, and the loop stops at the first interface that matches.
                while (intLessThan(i, listSize(getCurrentInterfacesForSize(this))))
                {
                    // listGet returns Object, so each element is cast to Type; a list holding
                    // another kind of object throws ClassCastException here.
                    final Type iface = (Type)listGet(getCurrentInterfacesForGet(this), i);
                    if (isNonZero(isAssignableFromInterface(this, type, iface) ? 1 : 0)) {
                        return constants[1] != 0;
                    }
                    ++i;
                    "".length();
                    if (((135 + 157 - 137 + 96 ^ (0x25 ^ 0x72) << " ".length())
                            & (0x48 ^ 0x55 ^ (0xbd ^ 0xb4) << "   ".length() ^ -" ".length())) != 0) {
                        return ("   ".length() << (" ".length() << (" ".length() << " ".length()))
                                & ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length())
                                & 1) != 0;
                    }
                }
            }
            return constants[0] != 0;
        }
        // Neither type is the class under analysis, so the answer comes from ClassInfo; an unknown
        // target type gives the constants[0] result.
        ClassInfo classInfo = getClassInfoForAssign(type);
        if (isNull(classInfo)) {
            return constants[0] != 0;
        }
        // An interface target is replaced by the ClassInfo found for strings[constants[4]], so
        // interface targets are checked against that class instead.
        if (isNonZero(isInterfaceInfoOther(classInfo) ? 1 : 0)) {
            classInfo = lookupClassInfo(strings[constants[4]]);
        }
        // The source's ClassInfo is passed first and the target's second to the two-ClassInfo test
        // in cell 47.
        return isAssignableClassInfo(getClassInfoForValue(type2), classInfo);
    }

    /**
     * Builds the shared table of 28 ints from shift and XOR expressions; every index this class
     * uses into constants, strings, bootstrapEntries and classTable comes from here, so it runs
     * first in the static initializer.
     */
    private static void initConstants()
    {
        (constants = new int[28])[0] = ((0xf ^ 0x2a) << " ".length() ^ (0x5c ^ 0x13)) << "   ".length()
                & ((95 + 114 - 163 + 81 ^ (0xfd ^ 0xc0) << " ".length()) << "   ".length() ^ -" ".length());
        // The length of a one-character string, used both as a loop step and as the value whose
        // comparison with zero gives true.
        constants[1] = " ".length();
        constants[2] = (0x63 ^ 0x66) << " ".length();
        constants[3] = (0x16 ^ 0x19) << "   ".length() ^ (0x32 ^ 0x43);
        constants[4] = " ".length() << " ".length();
        constants[5] = "   ".length();
        constants[6] = " ".length() << (" ".length() << " ".length());
        constants[7] = 0x16 ^ 0x5d ^ (0x22 ^ 5) << " ".length();
        constants[8] = 0x4d ^ 0x5a;
        constants[9] = " ".length() << "   ".length();
        constants[10] = 0xfc ^ 0xb3 ^ " ".length() << ("   ".length() << " ".length());
        constants[11] = "   ".length() << " ".length();
        constants[12] = 0x8d ^ 0x8a;
        constants[13] = (0x26 ^ 0x21) << " ".length();
        constants[14] = (0x8e ^ 0x87) << " ".length();
        constants[15] = 0xcb ^ 0xc0;
        constants[16] = "   ".length() << (" ".length() << " ".length());
        constants[17] = (0x38 ^ 0x77) << " ".length() ^ 67 + 47 - 75 + 108;
        constants[18] = 0x4c ^ 0x5d;
        constants[19] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[20] = 0xa5 ^ 0xb6;
        constants[21] = (0xba ^ 0xbf) << (" ".length() << " ".length());
        constants[22] = (0xff ^ 0xb6) << " ".length() ^ 47 + 95 - 108 + 101;
        constants[23] = (0x3f ^ 0x34) << " ".length();
        constants[24] = "   ".length() << "   ".length();
        constants[25] = "   ".length() ^ (0x85 ^ 0x88) << " ".length();
        constants[26] = (0xa8 ^ 0xa5) << " ".length();
        constants[27] = 0x71 ^ 0x74 ^ (0x1c ^ 0x13) << " ".length();
    }

    /**
     * Tests assignability of the second Type to the first for the given verifier through cell 36,
     * with type boolean(MixinVerifier, Type, Type); isAssignableFrom calls it with the
     * constructor's superclass. Like every call-site helper below, it links once and afterwards
     * only invokes.
     */
    private static boolean isAssignableFromCurrentSuper(final MixinVerifier verifier, final Type type, final Type other)
    {
        // An empty cell means no thread has linked this site yet; a filled one holds either a call
        // site or a stored linking error.
        Linkage linked = Linkage.cells.get(36);
        if (linked == null)
        {
            try
            {
                // site runs the bootstrap with this class's lookup and the MethodType that the
                // invokeExact below expects. keep stores the result only if the slot is still
                // empty and returns whichever Linkage won, so racing threads share one call site.
                linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierTypeTypeToBooleanType()), null);
            }
            catch (LinkageError error)
            {
                // A LinkageError is stored as well, including the BootstrapMethodError that site
                // wraps other failures in, so later calls rethrow it from get instead of linking
                // again.
                linked = Linkage.keep(36, null, error);
            }
        }
        try
        {
            // invokeExact needs the call's static types to match the target exactly, so the
            // boolean cast and the argument types mirror mixinVerifierTypeTypeToBooleanType();
            // site has already checked the target against that same MethodType.
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(verifier, type, other);
        }
        catch (Throwable t)
        {
            // pass rethrows whatever get or the target threw, checked or not, without wrapping;
            // the throw keyword only satisfies the compiler.
            throw Linkage.pass(t);
        }
    }

    // The key material is carried in the source file name recorded in the class file
    private static void initEncodedNames()
    {
        // getStackTrace()[constants[0]] picks one frame of a fresh exception; getFileName can
        // return null when the class carries no source-file name, and the substring call would
        // then fail and abort class initialization.
        final String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        // A substring between two positions in the name is split into the pieces that initStrings
        // reads in data and key pairs.
        encodedNames = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
    }

    // Caches each call site (or the error raised while linking it) by site index
    private static final class Linkage
    {

        /**
         * One slot per index from 0 to 48, and each index is taken by exactly one helper in this
         * class; slot 1 holds the bootstrap MethodHandle rather than a call site.
         */
        static final AtomicReferenceArray<Linkage> cells;

        /**
         * What a cell stands for: the linked CallSite, or the MethodHandle in slot 1, when linking
         * worked.
         */
        final Object value;
        /**
         * Set instead of value when linking failed; get gives it priority over value.
         */
        final LinkageError error;

        static
        {
            // Created once when Linkage loads; every slot starts as null, which the helpers read
            // as not yet linked.
            cells = new AtomicReferenceArray<Linkage>(49);
        }

        Linkage(final Object v, final LinkageError e)
        {
            this.value = v;
            this.error = e;
        }

        /**
         * Publishes a result for slot i only if the slot is still empty, then returns the slot's
         * current entry, which may be another thread's earlier result.
         */
        static Linkage keep(final int i, final Object v, final LinkageError e)
        {
            // compareAndSet against null means a stored entry is never replaced, so a stored
            // failure stays for the life of the class.
            Linkage.cells.compareAndSet(i, null, new Linkage(v, e));
            return Linkage.cells.get(i);
        }

        /**
         * Unwraps a cell: a stored linking error is thrown again on every call, so a site that
         * failed once keeps failing the same way.
         */
        Object get()
        {
            if (this.error != null)
            {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Runs a bootstrap handle with p as (lookup, name, MethodType) and insists on a CallSite
         * whose target type equals the requested MethodType.
         */
        static Object site(final MethodHandle b, final Object... p)
        {
            try
            {
                // invokeWithArguments spreads p over the bootstrap's three parameters.
                final Object v = b.invokeWithArguments(p);
                // A null or non-CallSite result fails here; the ClassCastException is caught below
                // and wrapped.
                if (!(v instanceof CallSite))
                {
                    throw new ClassCastException();
                }
                // p[2] is the MethodType the helper will use with invokeExact, so a mismatch is
                // reported now as a linking error instead of a WrongMethodTypeException on each
                // call.
                if (!((CallSite)v).getTarget().type().equals(p[2]))
                {
                    throw new WrongMethodTypeException();
                }
                return v;
            }
            catch (Error e)
            {
                throw e;
            }
            catch (Throwable t)
            {
                // Every other Throwable becomes a BootstrapMethodError, which is a LinkageError,
                // so the helpers' LinkageError catch covers all linking failures.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Like site, but for a bootstrap that yields a plain value: it checks the bootstrap takes
         * a Lookup first and at least two parameters, then converts the value to the class in
         * p[2].
         */
        static Object constant(final MethodHandle bootstrap, final Object... p)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                {
                    throw new BootstrapMethodError();
                }
                // Invoking an identity handle for p[2] with invoke, not invokeExact, casts or
                // unboxes the value to that class; a value of the wrong type fails with
                // ClassCastException, which is wrapped below.
                return MethodHandles.identity((Class<?>)p[2])
                        .invoke(bootstrap.invokeWithArguments(p));
            }
            catch (Error e)
            {
                throw e;
            }
            catch (Throwable t)
            {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Turns a reflective lookup failure into the matching LinkageError, as bootstrapHandle
         * needs in order to store it in its cell.
         */
        static LinkageError failure(final ReflectiveOperationException e)
        {
            // A LinkageError already present as the cause is returned unchanged instead of being
            // wrapped again.
            if (e.getCause() instanceof LinkageError)
            {
                return (LinkageError)e.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it for the
            // three specific exception types.
            LinkageError error = new IncompatibleClassChangeError(e.getMessage());
            // IllegalAccessException, NoSuchMethodException and NoSuchFieldException are unrelated
            // classes, so at most one of these replacements applies.
            if (e instanceof IllegalAccessException)
            {
                error = new IllegalAccessError(e.getMessage());
            }
            if (e instanceof NoSuchMethodException)
            {
                error = new NoSuchMethodError(e.getMessage());
            }
            if (e instanceof NoSuchFieldException)
            {
                error = new NoSuchFieldError(e.getMessage());
            }
            // The new error carries the original cause when there is one, and otherwise the
            // reflective exception itself.
            error.initCause((e.getCause() == null) ? e : e.getCause());
            return error;
        }

        /**
         * Rethrows any Throwable without declaring it. T is inferred as RuntimeException at each
         * call site, and the erased cast leaves the original object thrown as it is.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable e) throws T
        {
            throw (T)e;
        }
    }

    /**
     * Used only by bootstrap to separate the method-handle kinds from the field kinds by the kind
     * field's length.
     */
    private static boolean intLessOrEqual(int left, int right)
    {
        return left <= right;
    }

    /**
     * Compares a Type with another object through cell 6, with the (Type, Object) boolean shape;
     * getSuperClass uses it to see whether the asked type is the class under analysis.
     */
    private static boolean typeEqualsCurrentClass(final Type type, final Object other)
    {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEqualsType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(6, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(type, other);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Base64-decodes s, then XORs each character with the key s2, reusing the key from its start
     * when it runs out.
     */
    private static String decodeXor(String s, final String s2)
    {
        // The input is turned into bytes and Base64-decoded, and the result is read as UTF-8
        // before any XOR, so the key works on characters, not bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        // i counts decoded characters separately from j so the key position keeps moving across
        // the whole string.
        int i = constants[0];
        final char[] charArray2 = s.toCharArray();
        for (int length = charArray2.length, j = constants[0]; intLessThan(j, length); ++j)
        {
            // i % charArray.length makes the key repeat: with key "ab" and three decoded
            // characters, positions 0, 1 and 2 use a, b and a.
            sb.append((char)(charArray2[j] ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            "".length();
            if (-"  ".length() >= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    /**
     * Same steps as decryptDes, except the whole digest becomes the key with no length trimming,
     * and the cipher and digest come from the names given here.
     */
    private static String decryptDefault(final String s, final String s2)
    {
        try
        {
            // The digest of the key text's UTF-8 bytes becomes the key material directly.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // The cipher runs in the same constants[4] mode as decryptDes.
            instance.init(constants[4], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            // Failures are printed and give null, the same way as in decryptDes, so initStrings
            // continues with an empty slot.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Sets up the parent SimpleVerifier and then passes the same four arguments through cells 0 to
     * 4, so the overrides can see the class under analysis.
     */
    public MixinVerifier(final Type type, final Type type2, final List<Type> list, final boolean b)
    {
        // The superclass constructor must run first in Java; the helper calls that follow depend
        // on this instance already existing.
        super(type, type2, list, b);
        // The class, superclass, interface list and flag go through four separate call sites, and
        // these are the first sites any instance links.
        setCurrentClass(this, type);
        setCurrentSuperClass(this, type2);
        setCurrentClassInterfaces(this, list);
        setIsInterface(this, b);
    }

    /**
     * Entries that bootstrap splits into owner, name and kind fields. initMethodTable fills them
     * from strings in an order that does not follow the strings indices, so an entry's index and
     * its source slot differ.
     */
    private static String[] bootstrapEntries;
    /**
     * Decoded text sized constants[27]. Besides feeding bootstrapEntries, four slots are read
     * directly: the separator at constants[5] in bootstrap, the prefix and suffix at constants[0]
     * and constants[1] in getSuperClass, and the lookup key at constants[4] in isAssignableFrom.
     */
    private static String[] strings;
    /**
     * Field types for bootstrap's getter and setter branches; an entry's kind-dependent field
     * gives the index into this array.
     */
    private static Class<?>[] classTable;
    /**
     * Shared index and value table from initConstants, read throughout the class; an early read
     * would find it null, so the static initializer builds it first.
     */
    private static int[] constants;
    /**
     * Pieces of the source file name, held only from initEncodedNames until initStrings clears
     * them.
     */
    private static String[] encodedNames;

    /**
     * No statement in this class names these four instance fields. Their types, Type, boolean and
     * List, are exactly the types in classTable, which bootstrap uses for field getters and
     * setters.
     */
    private Type currentClass;
    private boolean isInterface;
    private List<Type> currentClassInterfaces;
    private Type currentSuperClass;

    /**
     * Reads an int from a Type through cell 30, with type int(Type); isAssignableFrom compares the
     * result with constants[3] as a second sort test next to getSort.
     */
    private static int getSortCode(final Type type)
    {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToIntType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(30, null, error);
            }
        }
        try
        {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Builds bootstrapEntries from decoded strings and fills classTable with the field types
     * bootstrap needs; it must follow initStrings, whose slots it copies, and it must finish
     * before any helper links.
     */
    private static void initMethodTable()
    {
        (bootstrapEntries = new String[constants[8]])[constants[9]] = strings[constants[6]];
        MixinVerifier.bootstrapEntries[constants[7]] = strings[constants[7]];
        MixinVerifier.bootstrapEntries[constants[10]] = strings[constants[11]];
        MixinVerifier.bootstrapEntries[constants[5]] = strings[constants[12]];
        MixinVerifier.bootstrapEntries[constants[1]] = strings[constants[9]];
        MixinVerifier.bootstrapEntries[constants[13]] = strings[constants[3]];
        MixinVerifier.bootstrapEntries[constants[14]] = strings[constants[2]];
        MixinVerifier.bootstrapEntries[constants[12]] = strings[constants[15]];
        MixinVerifier.bootstrapEntries[constants[16]] = strings[constants[16]];
        MixinVerifier.bootstrapEntries[constants[11]] = strings[constants[17]];
        MixinVerifier.bootstrapEntries[constants[18]] = strings[constants[13]];
        MixinVerifier.bootstrapEntries[constants[19]] = strings[constants[10]];
        MixinVerifier.bootstrapEntries[constants[6]] = strings[constants[19]];
        MixinVerifier.bootstrapEntries[constants[15]] = strings[constants[18]];
        MixinVerifier.bootstrapEntries[constants[4]] = strings[constants[14]];
        MixinVerifier.bootstrapEntries[constants[0]] = strings[constants[20]];
        MixinVerifier.bootstrapEntries[constants[2]] = strings[constants[21]];
        MixinVerifier.bootstrapEntries[constants[3]] = strings[constants[22]];
        MixinVerifier.bootstrapEntries[constants[17]] = strings[constants[23]];
        MixinVerifier.bootstrapEntries[constants[21]] = strings[constants[8]];
        MixinVerifier.bootstrapEntries[constants[20]] = strings[constants[24]];
        MixinVerifier.bootstrapEntries[constants[22]] = strings[constants[25]];
        MixinVerifier.bootstrapEntries[constants[23]] = strings[constants[26]];
        (MixinVerifier.classTable = new Class[constants[5]])[constants[0]] = Type.class;
        // classTable holds Type at constants[0], List at constants[1] and the primitive boolean at
        // constants[4]; the array is sized constants[5], so no other index is valid.
        MixinVerifier.classTable[constants[1]] = List.class;
        MixinVerifier.classTable[constants[4]] = Boolean.TYPE;
    }

    /**
     * Passes the constructor's first Type through cell 0 with type void(MixinVerifier, Type); no
     * result cast is needed because a statement call matches a void return exactly.
     */
    private static void setCurrentClass(final MixinVerifier mixinVerifier, final Type type)
    {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierTypeType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(0, null, error);
            }
        }
        try
        {
            ((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier, type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Lazily finds the bootstrap MethodHandle and caches it in cell 1; every call-site helper
     * calls this first, so a failure here stops all linking.
     */
    private static MethodHandle bootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null)
        {
            try
            {
                // findStatic is done on this class with bootstrapType(), the same signature that
                // bootstrap has.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(MixinVerifier.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex)
            {
                // Reflective lookup failures are stored as LinkageErrors through failure, so later
                // calls rethrow the same error from get.
                linked = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError er)
            {
                linked = Linkage.keep(1, null, er);
            }
        }
        // get throws the stored error, or returns the handle, and site then runs it with the
        // arguments.
        return (MethodHandle)linked.get();
    }

    /**
     * The standard bootstrap shape: a Lookup, a name and a MethodType in, a CallSite out.
     */
    private static MethodType bootstrapType()
    {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    /**
     * Passes the constructor's second Type through cell 2; it uses the same void(MixinVerifier,
     * Type) type as cell 0 but has its own cell and its own table entry.
     */
    private static void setCurrentSuperClass(final MixinVerifier mixinVerifier, final Type type)
    {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierTypeType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(2, null, error);
            }
        }
        try
        {
            ((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier, type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shape of lookupClassInfo: a ClassInfo found from a String.
     */
    private static MethodType stringToClassInfoType()
    {
        return MethodType.methodType(ClassInfo.class, String.class);
    }

    /**
     * Type comparison through cell 25, used by isAssignableFrom to check whether the target type
     * is the class under analysis.
     */
    private static boolean typeEqualsCurrentTarget(final Type type, final Object other)
    {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEqualsType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(25, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(type, other);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a boolean from the verifier through cell 28; isAssignableFrom uses it to choose
     * between the sort test and the superclass test.
     */
    private static boolean isCurrentInterfaceFlag(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierToBooleanType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(28, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Turns a String into a Type through cell 11; getSuperClass feeds it the prefix, class name
     * and suffix it built.
     */
    private static Type toObjectType(final String s)
    {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToTypeType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(11, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Two-ClassInfo boolean test through cell 47; isAssignableFrom passes the source's ClassInfo
     * first and the target's second.
     */
    private static boolean isAssignableClassInfo(final ClassInfo classInfo, final ClassInfo classInfo2)
    {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classInfoPairToBooleanType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(47, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(classInfo, classInfo2);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Looks up the ClassInfo for a Type through cell 10, which getSuperClass uses before asking
     * for the superclass.
     */
    private static ClassInfo getClassInfo(final Type type)
    {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToClassInfoType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(10, null, error);
            }
        }
        try
        {
            return (ClassInfo)((CallSite)linked.get()).getTarget().invokeExact(type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by getSort and getSortCode: an int read from a Type.
     */
    private static MethodType typeToIntType()
    {
        return MethodType.methodType(Integer.TYPE, Type.class);
    }

    /**
     * Shape of toObjectType: a Type built from a String.
     */
    private static MethodType stringToTypeType()
    {
        return MethodType.methodType(Type.class, String.class);
    }

    /**
     * Interface test on a ClassInfo through cell 21, reached from isInterface for types other than
     * the class under analysis.
     */
    private static boolean isInterfaceInfo(final ClassInfo classInfo)
    {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classInfoToBooleanType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(21, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(classInfo);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shape of isAssignableClassInfo: a boolean computed from two ClassInfo values.
     */
    private static MethodType classInfoPairToBooleanType()
    {
        return MethodType.methodType(Boolean.TYPE, ClassInfo.class, ClassInfo.class);
    }

    /**
     * Shared by all five Type comparison helpers; a virtual method on Type that takes an Object
     * would have exactly this shape.
     */
    private static MethodType typeEqualsType()
    {
        return MethodType.methodType(Boolean.TYPE, Type.class, Object.class);
    }

    /**
     * Shared by the three verifier-context assignability helpers, in cells 31, 36 and 43.
     */
    private static MethodType mixinVerifierTypeTypeToBooleanType()
    {
        return MethodType.methodType(Boolean.TYPE, MixinVerifier.class, Type.class, Type.class);
    }

    /**
     * Finds a ClassInfo by a String through cell 46; isAssignableFrom uses it to replace interface
     * targets.
     */
    private static ClassInfo lookupClassInfo(final String s)
    {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringToClassInfoType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(46, null, error);
            }
        }
        try
        {
            return (ClassInfo)((CallSite)linked.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads the interface list from the verifier through cell 42, which isAssignableFrom calls
     * again for each element it fetches.
     */
    private static List getCurrentInterfacesForGet(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierToListType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(42, null, error);
            }
        }
        try
        {
            return (List)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shape of setIsInterface: the verifier and a primitive boolean in, nothing out.
     */
    private static MethodType setIsInterfaceType()
    {
        return MethodType.methodType(Void.TYPE, MixinVerifier.class, Boolean.TYPE);
    }

    /**
     * Reads the interface list through cell 40; it is called again before each loop test, so the
     * bound is taken from a fresh read each time.
     */
    private static List getCurrentInterfacesForSize(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierToListType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(40, null, error);
            }
        }
        try
        {
            return (List)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a Type from the verifier through cell 35; isAssignableFrom compares type2 with it in
     * the superclass-and-interfaces branch.
     */
    private static Type getCurrentClassOtherCompare(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(35, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Passes the constructor's boolean through cell 4; the boolean is primitive, so the call
     * matches void(MixinVerifier, boolean) with no boxing.
     */
    private static void setIsInterface(final MixinVerifier mixinVerifier, final boolean b)
    {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setIsInterfaceType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(4, null, error);
            }
        }
        try
        {
            ((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier, b);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Type comparison through cell 18, used only by isInterface.
     */
    private static boolean typeEqualsCurrentClassCheck(final Type type, final Object other)
    {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEqualsType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(18, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(type, other);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a Type from the verifier through cell 37, which isAssignableFrom passes to the
     * superclass assignability test.
     */
    private static Type getCurrentSuperClassOperand(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(37, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Type comparison through cell 34; unlike the others it gets type2 as its first argument, from
     * isAssignableFrom.
     */
    private static boolean typeEqualsCurrentClassOther(final Type type, final Object other)
    {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEqualsType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(34, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(type, other);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads an int from a Type through cell 29; isAssignableFrom compares it with constants[2].
     */
    private static int getSort(final Type type)
    {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToIntType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(29, null, error);
            }
        }
        try
        {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * ClassInfo lookup for the target type through cell 44, used by isAssignableFrom's last
     * branch, whose null result ends that branch.
     */
    private static ClassInfo getClassInfoForAssign(final Type type)
    {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToClassInfoType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(44, null, error);
            }
        }
        try
        {
            return (ClassInfo)((CallSite)linked.get()).getTarget().invokeExact(type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Second resolution of type2 through cell 32; its result feeds isAssignableFromTypes in the
     * non-interface branch.
     */
    private static Type resolveSuperTypeOperand(final MixinVerifier mixinVerifier, final Type type)
    {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierTypeToTypeType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(32, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier, type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a Type from the verifier through cell 8; getSuperClass returns it as is when the type
     * is the class under analysis.
     */
    private static Type getCurrentSuperClass(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(8, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the eight getter helpers, in cells 5, 7, 8, 17, 19, 24, 26, 33, 35 and 37: a Type
     * read from a verifier.
     */
    private static MethodType getterType()
    {
        return MethodType.methodType(Type.class, MixinVerifier.class);
    }

    /**
     * Assignability test against one interface through cell 43, called once per list element until
     * one matches.
     */
    private static boolean isAssignableFromInterface(final MixinVerifier mixinVerifier, final Type type, final Type other)
    {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierTypeTypeToBooleanType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(43, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier, type, other);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a Type from the verifier through cell 7, the value getSuperClass compares the asked
     * type with.
     */
    private static Type getCurrentClassOperand(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(7, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * ClassInfo lookup through cell 22, used by isInterface.
     */
    private static ClassInfo getClassInfoForInterface(final Type type)
    {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToClassInfoType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(22, null, error);
            }
        }
        try
        {
            return (ClassInfo)((CallSite)linked.get()).getTarget().invokeExact(type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the two verifier boolean readers in cells 20 and 28.
     */
    private static MethodType mixinVerifierToBooleanType()
    {
        return MethodType.methodType(Boolean.TYPE, MixinVerifier.class);
    }

    /**
     * Runs once when the class loads; each step reads the array the one before it filled, so the
     * order cannot change, and an exception here makes the class unusable.
     */
    static
    {
        // The int table is needed by every later step, for indices and for the cipher mode.
        initConstants();
        // Must run before initStrings, which decodes these pieces and then clears them.
        initEncodedNames();
        initStrings();
        // Last, because it copies strings into bootstrapEntries; helpers link only when first
        // called, after all four steps have finished.
        initMethodTable();
    }

    /**
     * Resolves type2 for the verifier through cell 27; a null result makes isAssignableFrom return
     * at once.
     */
    private static Type resolveSuperType(final MixinVerifier mixinVerifier, final Type type)
    {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierTypeToTypeType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(27, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier, type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Type comparison through cell 23; it is the first check in isAssignableFrom and gives true at
     * once on a match.
     */
    private static boolean typeEqualsOther(final Type type, final Object other)
    {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEqualsType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(23, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(type, other);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads the interface list through cell 38, only to test it for null before the loop starts.
     */
    private static List getCurrentInterfaces(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierToListType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(38, null, error);
            }
        }
        try
        {
            return (List)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the two type2 resolution helpers in cells 27 and 32.
     */
    private static MethodType mixinVerifierTypeToTypeType()
    {
        return MethodType.methodType(Type.class, MixinVerifier.class, Type.class);
    }

    /**
     * ClassInfo lookup for the source type through cell 48, used in the last step of
     * isAssignableFrom.
     */
    private static ClassInfo getClassInfoForValue(final Type type)
    {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeToClassInfoType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(48, null, error);
            }
        }
        try
        {
            return (ClassInfo)((CallSite)linked.get()).getTarget().invokeExact(type);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the four Type-to-ClassInfo lookups in cells 10, 22, 44 and 48.
     */
    private static MethodType typeToClassInfoType()
    {
        return MethodType.methodType(ClassInfo.class, Type.class);
    }

    /**
     * Turns the builder into a String through cell 12, the last step of getSuperClass's name
     * building.
     */
    private static String builderToString(final StringBuilder sb)
    {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", builderToStringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(12, null, error);
            }
        }
        try
        {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(sb);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shape of getClassName: a String read from a ClassInfo.
     */
    private static MethodType classInfoToStringType()
    {
        return MethodType.methodType(String.class, ClassInfo.class);
    }

    /**
     * Shape of getSuperClassInfo: one ClassInfo taken from another.
     */
    private static MethodType classInfoToClassInfoType()
    {
        return MethodType.methodType(ClassInfo.class, ClassInfo.class);
    }

    /**
     * Shared by the two setters in cells 0 and 2.
     */
    private static MethodType mixinVerifierTypeType()
    {
        return MethodType.methodType(Void.TYPE, MixinVerifier.class, Type.class);
    }

    /**
     * Reads a list size through cell 39, giving the interface loop its bound.
     */
    private static int listSize(final List list)
    {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listToIntType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(39, null, error);
            }
        }
        try
        {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shape of listSize: an int read from a List.
     */
    private static MethodType listToIntType()
    {
        return MethodType.methodType(Integer.TYPE, List.class);
    }

    /**
     * Shape of builderToString: a String from a StringBuilder.
     */
    private static MethodType builderToStringType()
    {
        return MethodType.methodType(String.class, StringBuilder.class);
    }

    /**
     * Reads a name from a ClassInfo through cell 16, which getSuperClass puts between the prefix
     * and the suffix.
     */
    private static String getClassName(final ClassInfo classInfo)
    {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classInfoToStringType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(16, null, error);
            }
        }
        try
        {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(classInfo);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Returns the constructor's superclass for the class under analysis; for any other type it
     * builds the superclass Type from ClassInfo, or returns null when there is none.
     */
    @Override
    protected Type getSuperClass(final Type type)
    {
        // The null check guards the comparison, so a verifier without a current class always goes
        // the ClassInfo way.
        if (isNotNull(getCurrentClassNullCheck(this)) && isNonZero(typeEqualsCurrentClass(type, getCurrentClassOperand(this)) ? 1 : 0)) {
            return getCurrentSuperClass(this);
        }
        // Two lookups chained: the ClassInfo of type through cell 10, then its superclass
        // ClassInfo through cell 9.
        final ClassInfo superClassInfo = getSuperClassInfo(getClassInfo(type));
        Type objectType;
        // No superclass ClassInfo gives a null Type, which is what the caller sees for a root
        // type.
        if (isNull(superClassInfo)) {
            objectType = null;
            "".length();
            if (" ".length() << " ".length() > " ".length() << (" ".length() << " ".length())) {
                return null;
            }
        }
        else {
            // The nested calls run from the inside out: a new builder gets strings[constants[0]],
            // then the superclass name, then strings[constants[1]], and the text becomes a Type
            // through cell 11.
            objectType = toObjectType(builderToString(appendSuffix(appendName(appendPrefix(new StringBuilder(), MixinVerifier.strings[constants[0]]), getClassName(superClassInfo)), MixinVerifier.strings[constants[1]])));
        }
        return objectType;
    }

    /**
     * Reads a Type from the verifier through cell 5, only to test it for null in getSuperClass.
     */
    private static Type getCurrentClassNullCheck(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(5, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Interface test on a ClassInfo through cell 45; in isAssignableFrom it decides whether the
     * target is replaced by the ClassInfo looked up by name.
     */
    private static boolean isInterfaceInfoOther(final ClassInfo classInfo)
    {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classInfoToBooleanType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(45, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(classInfo);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a boolean from the verifier through cell 20; isInterface returns it directly for the
     * class under analysis.
     */
    private static boolean isCurrentClassInterface(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierToBooleanType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(20, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a Type from the verifier through cell 19, the value isInterface compares the asked
     * type with.
     */
    private static Type getCurrentClassCompare(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(19, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Takes one ClassInfo to another through cell 9; getSuperClass treats a null result as having
     * no superclass.
     */
    private static ClassInfo getSuperClassInfo(final ClassInfo classInfo)
    {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classInfoToClassInfoType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(9, null, error);
            }
        }
        try
        {
            return (ClassInfo)((CallSite)linked.get()).getTarget().invokeExact(classInfo);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the three interface-list readers in cells 38, 40 and 42.
     */
    private static MethodType mixinVerifierToListType()
    {
        return MethodType.methodType(List.class, MixinVerifier.class);
    }

    /**
     * First append of getSuperClass's name, through cell 15; the builder is returned so the next
     * append can take it.
     */
    private static StringBuilder appendPrefix(final StringBuilder sb, final String s)
    {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(15, null, error);
            }
        }
        try
        {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the three append helpers in cells 13, 14 and 15: a builder and a String in, a
     * builder out.
     */
    private static MethodType appendType()
    {
        return MethodType.methodType(StringBuilder.class, StringBuilder.class, String.class);
    }

    /**
     * Passes the constructor's interface list through cell 3; the list is passed on as given, and
     * what is kept depends on the linked target.
     */
    private static void setCurrentClassInterfaces(final MixinVerifier mixinVerifier, final List list)
    {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setCurrentClassInterfacesType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(3, null, error);
            }
        }
        try
        {
            ((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier, list);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * General assignability test through cell 31, used by isAssignableFrom when the class under
     * analysis is not marked as an interface.
     */
    private static boolean isAssignableFromTypes(final MixinVerifier mixinVerifier, final Type type, final Type other)
    {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinVerifierTypeTypeToBooleanType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(31, null, error);
            }
        }
        try
        {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier, type, other);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Middle append of getSuperClass's name, through cell 14, adding the superclass name.
     */
    private static StringBuilder appendName(final StringBuilder sb, final String s)
    {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(14, null, error);
            }
        }
        try
        {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Last append through cell 13, adding strings[constants[1]] after the class name.
     */
    private static StringBuilder appendSuffix(final StringBuilder sb, final String s)
    {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(13, null, error);
            }
        }
        try
        {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(sb, s);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shape of setCurrentClassInterfaces: the verifier and a List in, nothing out.
     */
    private static MethodType setCurrentClassInterfacesType()
    {
        return MethodType.methodType(Void.TYPE, MixinVerifier.class, List.class);
    }

    /**
     * Reads a Type from the verifier through cell 17, only to test it for null in isInterface.
     */
    private static Type getCurrentClassCheck(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(17, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a Type from the verifier through cell 24, only to test it for null at the start of
     * isAssignableFrom's target branch.
     */
    private static Type getCurrentClassAssign(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(24, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a Type from the verifier through cell 26, the value isAssignableFrom compares the
     * target type with.
     */
    private static Type getCurrentClassAssignOperand(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(26, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads a Type from the verifier through cell 33, only to test it for null before the
     * superclass-and-interfaces branch.
     */
    private static Type getCurrentClassForOther(final MixinVerifier mixinVerifier)
    {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getterType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(33, null, error);
            }
        }
        try
        {
            return (Type)((CallSite)linked.get()).getTarget().invokeExact(mixinVerifier);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Fetches a list element by index through cell 41. The (Object) cast is needed so the call's
     * type is exactly Object(List, int); without it, invokeExact would not match the linked
     * target.
     */
    private static Object listGet(final List list, final int index)
    {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listGetType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(41, null, error);
            }
        }
        try
        {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(list, index);
        }
        catch (Throwable t)
        {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shape of listGet: an Object from a List and a primitive int index.
     */
    private static MethodType listGetType()
    {
        return MethodType.methodType(Object.class, List.class, Integer.TYPE);
    }

    /**
     * Shared by the two ClassInfo interface tests in cells 21 and 45.
     */
    private static MethodType classInfoToBooleanType()
    {
        return MethodType.methodType(Boolean.TYPE, ClassInfo.class);
    }

}
