/*
 * Builds a CallbackInjector from a mixin annotation node, with every annotation read and every
 * slice-id lookup routed through call sites that are linked lazily at run time. The static block
 * fills a table of small integers, splits pieces of text out of the source file name, turns those
 * pieces into strings, and then copies some strings into CLASS_NAMES. Each site$ method links its
 * slot in Linkage.cells on first use by running bootstrap, which reads a CLASS_NAMES entry and
 * resolves a method or field handle. The result, or the linkage error, is kept for the life of the
 * class. Later calls reuse it without linking again.
 */
package org.spongepowered.asm.mixin.injection.struct;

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

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInjector;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;
import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.transformer.MixinTargetContext;

public class CallbackInjectionInfo extends InjectionInfo {
    /**
     * Member descriptors read by bootstrap, indexed by the number parsed from the call-site name;
     * each entry splits into class name, member name, descriptor or type index, and a kind marker.
     */
    private static String[] CLASS_NAMES;
    /**
     * Texts produced by the decrypt helpers; later static steps and parseInjector index into it,
     * and an entry is null wherever its decryption threw.
     */
    private static String[] STRINGS;
    /**
     * Short-lived input for initStrings, taken from the source file name and cleared once the
     * strings exist.
     */
    private static String[] PIECES;
    /**
     * Constant table that is read as array indices, sizes, a cipher mode and branch bounds
     * everywhere below, so it must be filled before any other static step.
     */
    private static int[] INTS;
    /**
     * Field types for getter and setter handles, chosen in bootstrap by the index stored in a
     * descriptor's third part.
     */
    private static Class[] CLASSES;

    static {
        // Order matters: every later step reads INTS, initStrings consumes PIECES and then clears
        // it, and initClasses copies from STRINGS.
        initInts();
        initPieces();
        initStrings();
        initClasses();
    }

    @Override
    public String getSliceId(final String s) {
        // The result is whatever the member linked for slot 7 returns when given the id.
        return site$6(s);
    }
    
    protected CallbackInjectionInfo(final MixinTargetContext mixinTargetContext, final MethodNode methodNode, final AnnotationNode annotationNode) {
        super(mixinTargetContext, methodNode, annotationNode);
    }
    
    @Override
    protected Injector parseInjector(final AnnotationNode annotationNode) {
        // Three values are fetched through call sites, each with the annotation node, a key from
        // STRINGS and a fallback from another site; the first passes through site$0 to unbox it to
        // a primitive boolean before the injector is built.
        return new CallbackInjector(this, site$0((Boolean)site$1(annotationNode, CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[0]], site$2())), (LocalCapture)site$3(annotationNode, CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[1]], LocalCapture.class, site$4()), (String)site$5(annotationNode, CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[2]], CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[3]]));
    }
    
    private static void initInts() {
        (CallbackInjectionInfo.INTS = new int[15])[0] = (" ".length() & (" ".length() ^ -" ".length()));
        // Each entry is an integer expression that is worked out once here; no code below writes
        // to INTS.
        CallbackInjectionInfo.INTS[1] = " ".length();
        CallbackInjectionInfo.INTS[2] = " ".length() << " ".length();
        CallbackInjectionInfo.INTS[3] = "   ".length();
        CallbackInjectionInfo.INTS[4] = " ".length() << (" ".length() << " ".length());
        CallbackInjectionInfo.INTS[5] = (0x51 ^ 0x54);
        CallbackInjectionInfo.INTS[6] = "   ".length() << " ".length();
        CallbackInjectionInfo.INTS[7] = (0xa1 ^ 0xa6);
        CallbackInjectionInfo.INTS[8] = " ".length() << "   ".length();
        CallbackInjectionInfo.INTS[9] = (0x62 ^ 0x6b);
        CallbackInjectionInfo.INTS[10] = (0x1a ^ 0x1f) << " ".length();
        CallbackInjectionInfo.INTS[11] = ((0x39 ^ 0x76) << " ".length() ^ 20 + 82 - 49 + 96);
        CallbackInjectionInfo.INTS[12] = "   ".length() << (" ".length() << " ".length());
        CallbackInjectionInfo.INTS[13] = ("   ".length() << (0x9d ^ 0x98) ^ (0x42 ^ 0x2f));
        CallbackInjectionInfo.INTS[14] = (0x6a ^ 0x6d) << " ".length();
    }
    
    private static void initStrings() {
        (CallbackInjectionInfo.STRINGS = new String[CallbackInjectionInfo.INTS[11]])[CallbackInjectionInfo.INTS[0]] = decryptXor(CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[0]], CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[1]]);
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[1]] = decryptCipher(CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[2]], CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[3]]);
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[2]] = decryptCipher(CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[4]], CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[5]]);
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[3]] = decryptCipher(CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[6]], CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[7]]);
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[4]] = decryptCipher(CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[8]], CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[9]]);
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[5]] = decryptDes(CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[10]], CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[11]]);
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[6]] = decryptCipher(CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[12]], CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[13]]);
        // These last calls get literal arguments rather than PIECES entries; whatever the helper
        // returns, including null after a caught failure, is stored as is.
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[7]] = decryptCipher(CallbackInjectionInfo.PIECES[CallbackInjectionInfo.INTS[14]], "");
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[8]] = decryptDes("", "");
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[9]] = decryptCipher("", "");
        CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[10]] = decryptXor("", "");
        // Dropping PIECES lets the raw text be collected; nothing after this point may read it.
        CallbackInjectionInfo.PIECES = null;
    }
    
    private static void initPieces() {
        // Uses the frame at INTS[0] of a fresh stack trace, trims the file name between two
        // indexOf bounds and splits the rest into PIECES. This depends on the class being built
        // with source file information; without it getFileName yields null and class
        // initialisation fails.
        CallbackInjectionInfo.PIECES = new Exception().getStackTrace()[CallbackInjectionInfo.INTS[0]].getFileName().substring(new Exception().getStackTrace()[CallbackInjectionInfo.INTS[0]].getFileName().indexOf("") + CallbackInjectionInfo.INTS[1], new Exception().getStackTrace()[CallbackInjectionInfo.INTS[0]].getFileName().lastIndexOf("")).split("");
    }
    
    private static void initClasses() {
        (CallbackInjectionInfo.CLASS_NAMES = new String[CallbackInjectionInfo.INTS[6]])[CallbackInjectionInfo.INTS[1]] = CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[5]];
        CallbackInjectionInfo.CLASS_NAMES[CallbackInjectionInfo.INTS[2]] = CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[6]];
        CallbackInjectionInfo.CLASS_NAMES[CallbackInjectionInfo.INTS[3]] = CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[7]];
        CallbackInjectionInfo.CLASS_NAMES[CallbackInjectionInfo.INTS[4]] = CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[8]];
        CallbackInjectionInfo.CLASS_NAMES[CallbackInjectionInfo.INTS[5]] = CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[9]];
        CallbackInjectionInfo.CLASS_NAMES[CallbackInjectionInfo.INTS[0]] = CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[10]];
        (CallbackInjectionInfo.CLASSES = new Class[CallbackInjectionInfo.INTS[2]])[CallbackInjectionInfo.INTS[1]] = LocalCapture.class;
        CallbackInjectionInfo.CLASSES[CallbackInjectionInfo.INTS[0]] = Boolean.class;
    }
    
    /**
     * Plain comparison helpers that the loops and bootstrap branches call in place of inline
     * operators.
     */
    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }
    
    private static boolean equal(final int n, final int n2) {
        return n == n2;
    }
    
    private static boolean lessOrEqual(final int n, final int n2) {
        return n <= n2;
    }
    
    private static String decryptXor(final String s, final String s2) {
        // The first argument is Base64 text; it is decoded and read as UTF-8 before any xor is
        // applied.
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = CallbackInjectionInfo.INTS[0];
        final char[] charArray2 = s3.toCharArray();
        final int length = charArray2.length;
        int j = CallbackInjectionInfo.INTS[0];
        while (lessThan(j, length)) {
            final char c = charArray2[j];
            // The key index i wraps with the modulo, so with a three-character key the fourth
            // input character is xored with key character 0 again. An empty key with nonempty
            // input divides by zero here.
            sb.append((char)(c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (null != null) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static String decryptDes(final String s, final String s2) {
        try {
            // The key is a digest of s2 cut to the first INTS[8] bytes, since SecretKeySpec takes
            // exactly the bytes it is given and DES needs a fixed key length.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), CallbackInjectionInfo.INTS[8]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // The mode constant comes from INTS[2]; the same value appears in decryptCipher, so
            // both helpers run the cipher the same way.
            instance.init(CallbackInjectionInfo.INTS[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // A failure is only printed; the caller stores the null, and a later use of that
            // STRINGS slot fails at that later point.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptCipher(final String s, final String s2) {
        try {
            // Unlike decryptDes, the full digest is used as the key, and the key algorithm and
            // cipher come from the string arguments.
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(CallbackInjectionInfo.INTS[2], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    // Bootstrap for the emulated call sites; resolves a method or field handle from an encoded descriptor.
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String s, final MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
        try {
            // The call-site name must parse as a CLASS_NAMES index. The entry is split with
            // STRINGS[INTS[4]], which String.split treats as a regular expression.
            final String[] split = CallbackInjectionInfo.CLASS_NAMES[Integer.parseInt(s)].split(CallbackInjectionInfo.STRINGS[CallbackInjectionInfo.INTS[4]]);
            final Class<?> forName = Class.forName(split[CallbackInjectionInfo.INTS[0]]);
            final String s2 = split[CallbackInjectionInfo.INTS[1]];
            MethodHandle methodHandle = null;
            // The length of the fourth part picks the kind of handle: up to INTS[2] means a
            // method, and larger values mean one of four field accessors.
            final int length = split[CallbackInjectionInfo.INTS[3]].length();
            if (lessOrEqual(length, CallbackInjectionInfo.INTS[2])) {
                // Method descriptors are parsed with this class's own loader, so the types they
                // name must be visible to it.
                final MethodType fromMethodDescriptorString = MethodType.fromMethodDescriptorString(split[CallbackInjectionInfo.INTS[2]], CallbackInjectionInfo.class.getClassLoader());
                if (equal(length, CallbackInjectionInfo.INTS[2])) {
                    // When the kind marker is exactly INTS[2], the handle is a virtual method;
                    // shorter markers give a static method.
                    methodHandle = lookup.findVirtual(forName, s2, fromMethodDescriptorString);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) < "   ".length()) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStatic(forName, s2, fromMethodDescriptorString);
                }
                "".length();
                if ("   ".length() <= 0) {
                    return null;
                }
            }
            else {
                // For fields, the third part is not a descriptor but a decimal index into CLASSES
                // giving the field type.
                final Class clazz = CallbackInjectionInfo.CLASSES[Integer.parseInt(split[CallbackInjectionInfo.INTS[2]])];
                if (equal(length, CallbackInjectionInfo.INTS[3])) {
                    methodHandle = lookup.findGetter(forName, s2, (Class<?>)clazz);
                    "".length();
                    if ("   ".length() >= " ".length() << (" ".length() << " ".length())) {
                        return null;
                    }
                }
                else if (equal(length, CallbackInjectionInfo.INTS[4])) {
                    // Lengths INTS[3], INTS[4] and INTS[5] choose getter, static getter and
                    // setter; any other longer marker falls through to a static setter.
                    methodHandle = lookup.findStaticGetter(forName, s2, (Class<?>)clazz);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                }
                else if (equal(length, CallbackInjectionInfo.INTS[5])) {
                    methodHandle = lookup.findSetter(forName, s2, (Class<?>)clazz);
                    "".length();
                    if (" ".length() << " ".length() > " ".length() << (" ".length() << " ".length())) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStaticSetter(forName, s2, (Class<?>)clazz);
                }
            }
            // ConstantCallSite fixes the target, so the handle resolved here is the only one this
            // site ever uses.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Returning null instead of throwing makes Linkage.site reject the result as not a
            // CallSite, which then surfaces as a BootstrapMethodError.
            return null;
        }
    }
    
    private static boolean site$0(final Boolean b) {
        // Slot 0 is shared by every caller; once it is filled, later calls skip linking and go
        // straight to the cached site.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBooleanArg()), null);
            }
            catch (LinkageError error) {
                // A linkage failure is stored too, so every later call rethrows the same error and
                // linking is never tried again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the call-site type to match exactly, which is why Linkage.site
            // checks the target type against typeBooleanArg when linking.
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(b);
        }
        catch (Throwable t) {
            // Any throwable from the target propagates unchanged; pass lets checked exceptions
            // escape without being declared.
            throw Linkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        // Slot 1 holds the bootstrap handle itself, which every site$ method fetches before it
        // links its own slot.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(CallbackInjectionInfo.class, "", typeBootstrap()), null);
            }
            catch (ReflectiveOperationException error) {
                // Reflective lookup exceptions become the matching LinkageError through failure
                // before they are cached.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    private static MethodType typeBootstrap() {
        // Matches the parameter list of bootstrap: lookup, call-site name, expected type.
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }
    
    private static MethodType typeBooleanArg() {
        return MethodType.methodType(Boolean.TYPE, Boolean.class);
    }
    
    private static Object site$1(final AnnotationNode annotationNode, final String s, final Object o) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // Slot 2; site$5 reuses the same type but keeps its own slot 6, so the two link
                // independently.
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectArgs()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(annotationNode, s, o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType typeObjectArgs() {
        return MethodType.methodType(Object.class, AnnotationNode.class, String.class, Object.class);
    }
    
    private static Boolean site$2() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBoolean()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // Takes no arguments; parseInjector passes its Boolean result on as the last argument
            // to site$1.
            return (Boolean)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType typeBoolean() {
        return MethodType.methodType(Boolean.class, new Class[0]);
    }
    
    private static Enum site$3(final AnnotationNode annotationNode, final String s, final Class clazz, final Enum enum1) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEnumArgs()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            // The Class argument travels with the Enum so the linked target receives it as well;
            // the result is cast to LocalCapture by the caller.
            return (Enum)((CallSite)linked.get()).getTarget().invokeExact(annotationNode, s, clazz, enum1);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType typeEnumArgs() {
        return MethodType.methodType(Enum.class, AnnotationNode.class, String.class, Class.class, Enum.class);
    }
    
    private static LocalCapture site$4() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeLocalCapture()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // Provides the last argument that parseInjector passes to site$3.
            return (LocalCapture)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType typeLocalCapture() {
        return MethodType.methodType(LocalCapture.class, new Class[0]);
    }
    
    private static Object site$5(final AnnotationNode annotationNode, final String s, final Object o) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectArgs()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            // Same shape as site$1 but linked in slot 6; parseInjector casts its result to String.
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(annotationNode, s, o);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static String site$6(final String s) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSliceId()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(s);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType typeSliceId() {
        return MethodType.methodType(String.class, String.class);
    }
    
    // Caches each linked call site, or the error raised while linking it.
    private static final class Linkage
    {
        /**
         * Eight slots, one each for the bootstrap handle and the seven site$ methods; a slot stays
         * null until its first link attempt.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(8);
        /**
         * The resolved CallSite or MethodHandle; this is null whenever error is set.
         */
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            // compareAndSet from null keeps only the first result when threads race, and reading
            // the slot back returns that winner even to a thread whose own attempt lost.
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }
        
        Object get() {
            if (this.error != null) {
                // A cached failure is thrown again on each get, so one failed link makes every
                // later use of that slot fail the same way.
                throw this.error;
            }
            return this.value;
        }
        
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                // The array holds lookup, name and expected type in that order, matching the
                // bootstrap signature.
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // array[2] is the expected MethodType; a target of any other shape is rejected
                // before invokeExact can fail later with a less direct error.
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                // Errors, including BootstrapMethodError, pass through as they are;
                // ClassCastException and WrongMethodTypeException are not Errors, so they are
                // wrapped below.
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                // The handle must take at least two parameters with a Lookup first, the same shape
                // a bootstrap method has; anything else is refused at once.
                if (methodHandle.type().parameterCount() < "  ".length() || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The identity handle for the type in array[2] casts or converts the bootstrap
                // result to that type before it is returned.
                return MethodHandles.identity((Class<?>)array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException ex) {
            // A LinkageError cause is returned as it is rather than being wrapped a second time.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            // IncompatibleClassChangeError is the fallback; each later instanceof check replaces
            // it with a more specific error when it applies.
            LinkageError linkageError = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                linkageError = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                linkageError = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                linkageError = new NoSuchFieldError(ex.getMessage());
            }
            // The original cause is kept when there is one, so a stack trace shows the real
            // failure and not only the reflective wrapper.
            linkageError.initCause((ex.getCause() != null) ? ex.getCause() : ex);
            return linkageError;
        }
        
        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The unchecked cast is erased, so any Throwable is thrown as it is; the
            // RuntimeException return type lets callers write throw pass(t) so the compiler sees
            // that the path ends.
            throw (T)t;
        }
    }
}
