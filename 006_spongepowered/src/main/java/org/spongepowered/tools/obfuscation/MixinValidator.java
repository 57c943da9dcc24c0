/*
 * Base for mixin validators in the annotation processor: it keeps the processor's environment,
 * messager, option provider and its own validation pass, runs the subclass check only when asked
 * for its own pass, and reports errors, warnings and notes to the compiler. Calls to these
 * collaborators go through method-handle call sites that are linked on first use. A bootstrap
 * method builds each call site from a descriptor table. The static initializer fills that table
 * from strings it derives at class load. Each linked site, or the error raised while linking it,
 * is cached once per slot in the nested Linkage class and reused by every later call.
 */
package org.spongepowered.tools.obfuscation;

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
import java.util.Collection;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.processing.Messager;
import javax.annotation.processing.ProcessingEnvironment;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.TypeMirror;
import javax.tools.Diagnostic;

import org.spongepowered.tools.obfuscation.interfaces.IMixinAnnotationProcessor;
import org.spongepowered.tools.obfuscation.interfaces.IMixinValidator;
import org.spongepowered.tools.obfuscation.interfaces.IOptionProvider;
import org.spongepowered.tools.obfuscation.mirror.AnnotationHandle;
import org.spongepowered.tools.obfuscation.mirror.TypeHandle;

/**
 * Base class for all mixin validators
 */
public abstract class MixinValidator implements IMixinValidator {

    /**
     * Processing environment
     */
    protected final ProcessingEnvironment processingEnv;
    
    /**
     * Option provider
     */
    protected final IOptionProvider options;
    
    /**
     * Compilation messager
     */
    protected final Messager messager;
    
    /**
     * Validation pass which this validator is associated with 
     */
    protected final ValidationPass pass;
    
    /**
     * Ctor passes through the validation pass parameter
     */
    public MixinValidator(IMixinAnnotationProcessor ap, ValidationPass pass) {
        // The environment is fetched through linkage slot 15 on the processor. The processor
        // itself is then kept as both messager and option provider, so whatever is passed here
        // must be assignable to Messager and IOptionProvider.
        this.processingEnv = processingEnvFrom(ap);
        this.messager = ap;
        this.options = ap;
        this.pass = pass;
    }

    /* (non-Javadoc)
     * @see org.spongepowered.tools.obfuscation.interfaces.IMixinValidator
     *      #validate(org.spongepowered.tools.obfuscation.interfaces.
     *      IMixinValidator.ValidationPass, javax.lang.model.element.TypeElement,
     *      org.spongepowered.tools.obfuscation.mirror.AnnotationHandle, java.util.Collection)
     */
    @Override
    public final boolean validate(ValidationPass pass, TypeElement mixin, AnnotationHandle annotation, Collection<TypeHandle> targets) {
        // A pass other than this validator's own, compared by reference, counts as success and
        // skips the check. Only a matching pass reaches validateTarget, whose call-site type
        // (validator, TypeElement, AnnotationHandle, Collection) returning boolean matches the
        // abstract validate below.
        return notSame(pass, passOf(this)) ? true : validateTarget(this, mixin, annotation, targets);
    }
    
    /**
     * Override to provide implementation of the validation
     * 
     * @param mixin Mixin class
     * @param annotation mixin annotation
     * @param targets Declared mixin targets
     * @return true if all is well with this mixin or false if an error was
     *      triggered
     */
    protected abstract boolean validate(TypeElement mixin, AnnotationHandle annotation, Collection<TypeHandle> targets);

    /**
     * Report a compiler error
     * 
     * @param message compiler message
     * @param element element which triggered the error
     */
    protected final void error(String message, Element element) {
        // The messager and the kind come from slots 2 and 3, and the print call from slot 0.
        // Errors, warnings and notes each use their own three slots, so a linkage failure in one
        // kind of report does not block the others.
        printError(messagerOf(this), errorKind(), message, element);
    }
    
    /**
     * Report a compiler warning
     * 
     * @param message compiler message
     * @param element element which triggered the error
     */
    protected final void warning(String message, Element element) {
        // Uses slots 13 and 14 for the messager and kind, and slot 12 for the print call, which
        // has the same four-argument void type as the error and note paths.
        printWarning(warningMessager(this), warningKind(), message, element);
    }
    
    /**
     * Report a compiler note
     * 
     * @param message compiler message
     * @param element element which triggered the error
     */
    protected final void note(String message, Element element) {
        // Uses slots 10 and 11 for the messager and kind, and slot 9 for the print call.
        printNote(noteMessager(this), noteKind(), message, element);
    }

    /**
     * Gets an aggregate collection of mixin types which target the specified
     * type via @Mixin
     * 
     * @param targetType Type to search for
     * @return collection of mixins which target the specified type
     */
    protected final Collection<TypeMirror> getMixinsTargeting(TypeMirror targetType) {
        // Three linked calls run in sequence: the environment read from this validator, the
        // AnnotatedMixins obtained from that environment, and then the lookup of mixins for
        // targetType on that AnnotatedMixins.
        return mixinsTargeting(annotatedMixins(processingEnvOf(this)), targetType);
    }

    /**
     * Small integers that every other static table is sized and indexed by, so this must be filled
     * before anything else in the static initializer.
     */
    private static int[] constants;
    /**
     * Call-site descriptors, indexed by the call name passed to bootstrap and split into class,
     * member, kind and type parts.
     */
    private static String[] entries;
    /**
     * Field types for getter and setter descriptors; a descriptor's fourth part holds the index
     * into this array.
     */
    private static Class[] classes;
    /**
     * Values derived during static init from the key parts; they fill entries and supply the
     * separator that bootstrap splits descriptors on.
     */
    private static String[] strings;
    /**
     * Only needed while initStrings runs; it is set to null at the end of that method.
     */
    private static String[] keys;

    static {
        // The order matters: keys index through constants, strings consume keys, and entries copy
        // from strings, so moving any call earlier would read a null array.
        initConstants();
        initKeys();
        initStrings();
        initEntries();
    }

    private static void initConstants() {
        // Sized 13 because the highest index used in this file is constants[12].
        constants = new int[13];
        constants[0] = " ".length();
        constants[1] = (0x50 ^ 0x59) << " ".length() & ~((0x34 ^ 0x1D) << " ".length());
        constants[2] = "   ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 0xa0 ^ 0xa5;
        constants[6] = 0xb5 ^ 0xbe;
        constants[7] = (3 + 90 - -34 + 2 ^ (0x56 ^ 0x77) << (" ".length() << " ".length())) << " ".length();
        constants[8] = " ".length() << "   ".length();
        constants[9] = "   ".length() << " ".length();
        constants[10] = 0x9c ^ 0x95;
        constants[11] = 0xb7 ^ 0xb0;
        constants[12] = "   ".length() << (" ".length() << " ".length());
    }

    /**
     * Builds the call site descriptor table and the field type table used by
     * the bootstrap method.
     */
    private static void initEntries() {
        // Copies strings into descriptor slots in a permuted order, so an entry's index is not the
        // index of the string it came from; this must run after initStrings.
        entries = new String[constants[6]];
        entries[constants[1]] = strings[constants[0]];
        entries[constants[7]] = strings[constants[3]];
        entries[constants[2]] = strings[constants[2]];
        entries[constants[3]] = strings[constants[4]];
        entries[constants[5]] = strings[constants[5]];
        entries[constants[8]] = strings[constants[9]];
        entries[constants[10]] = strings[constants[11]];
        entries[constants[9]] = strings[constants[8]];
        entries[constants[0]] = strings[constants[10]];
        entries[constants[4]] = strings[constants[7]];
        entries[constants[11]] = strings[constants[6]];
        // Only the field access branch of bootstrap reads this table.
        classes = new Class[constants[5]];
        classes[constants[0]] = Messager.class;
        classes[constants[3]] = IOptionProvider.class;
        classes[constants[4]] = Diagnostic.Kind.class;
        classes[constants[2]] = ValidationPass.class;
        classes[constants[1]] = ProcessingEnvironment.class;
    }

    /**
     * Reads the key material from the source file name of this class.
     */
    private static void initKeys() {
        // Takes the file name from a frame of a freshly created exception's stack trace.
        // StackTraceElement.getFileName returns null when the file name is not known, and
        // substring would then fail the whole class initialization.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        keys = fileName.substring(fileName.indexOf("") + constants[0], fileName.lastIndexOf("")).split("");
    }

    private static void initStrings() {
        strings = new String[constants[12]];
        // Each string comes from one of three routines, applied to a value and a key. A null
        // result from a failed decrypt is stored as-is, and a later lookup that reads it fails
        // inside bootstrap.
        strings[constants[1]] = decryptDes(keys[constants[1]], keys[constants[0]]);
        strings[constants[0]] = decodeXor(keys[constants[3]], keys[constants[2]]);
        strings[constants[3]] = decryptPlain(keys[constants[4]], keys[constants[5]]);
        strings[constants[2]] = decryptDes("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[5]] = decryptPlain("", "");
        strings[constants[9]] = decodeXor("", "");
        strings[constants[11]] = decodeXor("", "");
        strings[constants[8]] = decodeXor("", "");
        strings[constants[10]] = decryptDes("", "");
        strings[constants[7]] = decodeXor("", "");
        strings[constants[6]] = decryptDes("", "");
        // Dropping the key parts means strings cannot be rebuilt after class initialization; a
        // second pass over initStrings would fail.
        keys = null;
    }

    private static String decodeXor(String input, String key) {
        // The input is Base64 text whose decoded bytes are read as UTF-8 before the XOR, so the
        // key is applied to characters, not raw bytes.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder output = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = constants[1];
        char[] charArray;
        int length = (charArray = input.toCharArray()).length;
        int j = constants[1];
        while (MixinValidator.lessThan(j, length)) {
            final char c = charArray[j];
            // The key repeats cyclically. With a three-character key, the fifth input character (i
            // = 4) is XORed with key character 4 % 3 = 1.
            output.append((char)(c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if (" ".length() << " ".length() <= 0) {
                return null;
            }
        }
        // i and j start equal and advance together, so every input character yields exactly one
        // output character.
        return String.valueOf(output);
    }

    private static String decryptPlain(final String inputString, final String secret) {
        try {
            // The key bytes are a message digest of the secret, not the secret itself, so a secret
            // of any length yields a key whose size is set by the digest.
            final SecretKeySpec skey = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher c = Cipher.getInstance("");
            c.init(constants[3], skey);
            return new String(c.doFinal(Base64.getDecoder().decode(inputString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            // Any failure (bad Base64, wrong key, padding error) is printed and turned into null
            // rather than thrown, so class initialization continues with a null string.
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String inputString, final String secret) {
        try {
            // A DES key spec is built from a digest cut down with Arrays.copyOf. Padding or
            // truncation to the requested length happens there, regardless of the digest's size.
            final SecretKeySpec skey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            final Cipher c = Cipher.getInstance("DES");
            c.init(constants[3], skey);
            return new String(c.doFinal(Base64.getDecoder().decode(inputString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plain comparison wrappers; each returns exactly the primitive comparison of its two
     * arguments.
     */
    private static boolean lessOrEqual(final int p0, final int p1) {
        return p0 <= p1;
    }

    private static boolean equal(final int p0, final int p1) {
        return p0 == p1;
    }

    private static boolean notSame(final Object p0, final Object p1) {
        return p0 != p1;
    }

    private static boolean lessThan(final int p0, final int p1) {
        return p0 < p1;
    }

    /**
     * Resolves a call site from the descriptor table; the call name is the
     * index of the descriptor entry.
     */
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String callName, final MethodType callType) throws NoSuchMethodException, IllegalAccessException {
        try {
            // callName must parse as an int that indexes entries; a non-numeric or out-of-range
            // name throws and ends in the catch below, which returns null.
            final String[] split = MixinValidator.entries[Integer.parseInt(callName)].split(strings[constants[1]]);
            // Part 0 is a binary class name resolved with Class.forName, which uses the loader of
            // this class and may initialize the named class.
            final Class<?> clazz = Class.forName(split[constants[1]]);
            final String name = split[constants[0]];
            MethodHandle handle = null;
            // The length of part 2, not its content, selects the kind of member. Lengths up to a
            // threshold mean a method, and longer ones mean a field accessor.
            final int length = split[constants[2]].length();
            if (lessOrEqual(length, constants[3])) {
                // For methods, part 3 is a JVM method descriptor resolved against this class's
                // loader, so every type named in it must be visible from there.
                final MethodType methodType = MethodType.fromMethodDescriptorString(split[constants[3]], MixinValidator.class.getClassLoader());
                if (equal(length, constants[3])) {
                    // A length exactly at the threshold selects an instance method, whose handle
                    // takes the receiver as its first argument; shorter lengths select a static
                    // method.
                    handle = lookup.findVirtual(clazz, name, methodType);
                    "".length();
                    if (((0x15 ^ 0x76) & ~(0x12 ^ 0x71)) != 0) {
                        return null;
                    }
                }
                else {
                    handle = lookup.findStatic(clazz, name, methodType);
                }
                "".length();
                if (null != null) {
                    return null;
                }
            }
            else {
                // For fields, part 3 is a decimal index into classes that gives the field type. A
                // lookup only succeeds if that type matches the declared type exactly.
                final Class<?> clazz2 = MixinValidator.classes[Integer.parseInt(split[constants[3]])];
                if (equal(length, constants[2])) {
                    // The remaining lengths map in turn to instance getter, static getter,
                    // instance setter and, for anything else, static setter.
                    handle = lookup.findGetter(clazz, name, clazz2);
                    "".length();
                    if (-" ".length() > 0) {
                        return null;
                    }
                }
                else if (equal(length, constants[4])) {
                    handle = lookup.findStaticGetter(clazz, name, clazz2);
                    "".length();
                    if (-" ".length() > " ".length() << (" ".length() << " ".length())) {
                        return null;
                    }
                }
                else if (equal(length, constants[5])) {
                    handle = lookup.findSetter(clazz, name, clazz2);
                    "".length();
                    if (" ".length() <= ("   ".length() << (" ".length() << (" ".length() << " ".length())) & ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ -" ".length()))) {
                        return null;
                    }
                }
                else {
                    handle = lookup.findStaticSetter(clazz, name, clazz2);
                }
            }
            // A ConstantCallSite fixes its target for good, so the handle resolved here is the one
            // every later call through this slot invokes.
            return new ConstantCallSite(handle);
        }
        catch (Exception ex) {
            // Failures are printed and turned into a null return. Linkage.site then rejects the
            // null as not being a CallSite and raises a BootstrapMethodError.
            ex.printStackTrace();
            return null;
        }
    }

    private static void printError(final Messager messager, final Diagnostic.Kind kind, final CharSequence charSequence, final Element element) {
        // Slot 0 is read first so that linking happens at most once. After that, every call reuses
        // the cached site or rethrows the cached error.
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                // Linkage.site runs the bootstrap with this slot's lookup, name and expected type,
                // and checks that the returned site has exactly that type.
                cell = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messageType()), null);
            }
            catch (final LinkageError linkageError) {
                // A linkage error is cached in the slot, so later calls rethrow the same error
                // instead of running the bootstrap again.
                cell = Linkage.keep(0, null, linkageError);
            }
        }
        // invokeExact needs the call's static type to match the handle type exactly. Here that is
        // (Messager, Kind, CharSequence, Element) returning void, which is the type that
        // messageType declares.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(messager, kind, charSequence, element);
        }
        catch (final Throwable thrown) {
            // Linkage.pass rethrows checked throwables from invokeExact unchanged. The throw
            // keyword only tells the compiler that control does not continue past this line.
            throw Linkage.pass(thrown);
        }
    }

    private static Messager messagerOf(final MixinValidator mixinValidator) {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messagerType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            // The cast to Messager is part of the call's exact type, (MixinValidator)Messager.
            // Without it, invokeExact would see an Object return type and throw
            // WrongMethodTypeException.
            return (Messager) ((CallSite) cell.get()).getTarget().invokeExact(mixinValidator);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Diagnostic.Kind errorKind() {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", kindType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            // This call takes no arguments and returns a Diagnostic.Kind; the cast again sets the
            // exact return type that invokeExact checks.
            return (Diagnostic.Kind) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Collection mixinsTargeting(final AnnotatedMixins annotatedMixins, final TypeMirror typeMirror) {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mixinsTargetingType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            // The raw Collection cast matches the Collection return type in mixinsTargetingType;
            // the arguments' static types (AnnotatedMixins, TypeMirror) must match too.
            return (Collection) ((CallSite) cell.get()).getTarget().invokeExact(annotatedMixins, typeMirror);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static AnnotatedMixins annotatedMixins(final ProcessingEnvironment processingEnvironment) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", annotatedMixinsType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            // The exact type here is (ProcessingEnvironment)AnnotatedMixins, taken from
            // annotatedMixinsType.
            return (AnnotatedMixins) ((CallSite) cell.get()).getTarget().invokeExact(processingEnvironment);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ProcessingEnvironment processingEnvOf(final MixinValidator mixinValidator) {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", processingEnvType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            // The exact type here is (MixinValidator)ProcessingEnvironment, taken from
            // processingEnvType.
            return (ProcessingEnvironment) ((CallSite) cell.get()).getTarget().invokeExact(mixinValidator);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static IMixinValidator.ValidationPass passOf(final MixinValidator mixinValidator) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", passType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            // The value returned here is what validate compares against its pass argument.
            return (IMixinValidator.ValidationPass) ((CallSite) cell.get()).getTarget().invokeExact(mixinValidator);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static boolean validateTarget(final MixinValidator mixinValidator, final TypeElement typeElement, final AnnotationHandle annotationHandle, final Collection collection) {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", validateType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            // The boolean cast gives a primitive boolean return type, matching Boolean.TYPE in
            // validateType; a Boolean box would not match.
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(mixinValidator, typeElement, annotationHandle, collection);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void printNote(final Messager messager, final Diagnostic.Kind kind, final CharSequence charSequence, final Element element) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messageType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(9, null, linkageError);
            }
        }
        // Same four-argument void shape as the error path, but linked separately in slot 9.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(messager, kind, charSequence, element);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Messager noteMessager(final MixinValidator mixinValidator) {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messagerType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            // Same exact type as messagerOf, but held in its own slot, so the note path links
            // independently of the error path.
            return (Messager) ((CallSite) cell.get()).getTarget().invokeExact(mixinValidator);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Diagnostic.Kind noteKind() {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", kindType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            // A no-argument call that returns the kind used for notes, linked in slot 11.
            return (Diagnostic.Kind) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void printWarning(final Messager messager, final Diagnostic.Kind kind, final CharSequence charSequence, final Element element) {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messageType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(12, null, linkageError);
            }
        }
        // Same four-argument void shape as the error path, but linked separately in slot 12.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(messager, kind, charSequence, element);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Messager warningMessager(final MixinValidator mixinValidator) {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", messagerType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            // Same exact type as messagerOf, held in slot 13 for the warning path.
            return (Messager) ((CallSite) cell.get()).getTarget().invokeExact(mixinValidator);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static Diagnostic.Kind warningKind() {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", kindType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            // A no-argument call that returns the kind used for warnings, linked in slot 14.
            return (Diagnostic.Kind) ((CallSite) cell.get()).getTarget().invokeExact();
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static ProcessingEnvironment processingEnvFrom(final IMixinAnnotationProcessor mixinAnnotationProcessor) {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", processingEnvFromType()), null);
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(15, null, linkageError);
            }
        }
        try {
            // This runs from the constructor, so the first validator created links slot 15. Any
            // linkage error it hits is thrown out of the constructor.
            return (ProcessingEnvironment) ((CallSite) cell.get()).getTarget().invokeExact(mixinAnnotationProcessor);
        }
        catch (final Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                // Resolves a static method of this class with the bootstrap signature (Lookup,
                // String, MethodType)CallSite. Every other slot's linking depends on this handle.
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(MixinValidator.class, "", bootstrapType()), null);
            }
            catch (final ReflectiveOperationException ex) {
                // Reflective lookup failures are turned into the matching LinkageError before
                // caching, so callers only ever see errors, not checked exceptions.
                cell = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (final LinkageError linkageError) {
                cell = Linkage.keep(1, null, linkageError);
            }
        }
        // Returns the cached handle, or throws the cached LinkageError if resolving it failed.
        return (MethodHandle) cell.get();
    }

    private static MethodType bootstrapType() {
        // The (Lookup, String, MethodType) parameters match the arguments that each slot passes to
        // Linkage.site.
        return MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class });
    }

    private static MethodType messageType() {
        // Shared by the error, warning and note print calls.
        return MethodType.methodType(Void.TYPE, new Class[] { Messager.class, Diagnostic.Kind.class, CharSequence.class, Element.class });
    }

    private static MethodType messagerType() {
        // Shared by the error, warning and note messager reads, which all take the validator as
        // their only argument.
        return MethodType.methodType(Messager.class, new Class[] { MixinValidator.class });
    }

    private static MethodType kindType() {
        // No parameters; shared by the three kind lookups.
        return MethodType.methodType(Diagnostic.Kind.class, new Class[0]);
    }

    private static MethodType mixinsTargetingType() {
        // Used for the mixins-targeting lookup in getMixinsTargeting.
        return MethodType.methodType(Collection.class, new Class[] { AnnotatedMixins.class, TypeMirror.class });
    }

    private static MethodType annotatedMixinsType() {
        // Used to obtain AnnotatedMixins from a processing environment.
        return MethodType.methodType(AnnotatedMixins.class, new Class[] { ProcessingEnvironment.class });
    }

    private static MethodType processingEnvType() {
        // Used to read the environment from a validator.
        return MethodType.methodType(ProcessingEnvironment.class, new Class[] { MixinValidator.class });
    }

    private static MethodType passType() {
        // Used to read the validation pass from a validator.
        return MethodType.methodType(IMixinValidator.ValidationPass.class, new Class[] { MixinValidator.class });
    }

    private static MethodType validateType() {
        // Boolean.TYPE is primitive boolean, which matches the boolean cast in validateTarget.
        return MethodType.methodType(Boolean.TYPE, new Class[] { MixinValidator.class, TypeElement.class, AnnotationHandle.class, Collection.class });
    }

    private static MethodType processingEnvFromType() {
        // Used only by the constructor path, to read the environment from the processor.
        return MethodType.methodType(ProcessingEnvironment.class, new Class[] { IMixinAnnotationProcessor.class });
    }

    /**
     * Lazily linked call sites and handles, each cached once in its own cell
     * together with any linkage error raised while resolving it.
     */
    private static final class Linkage {
        /**
         * Sixteen slots, and each index from 0 to 15 is used by exactly one method in this class,
         * so slot numbers must not be reused.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(16);
        final Object value;
        final LinkageError error;

        /**
         * Exactly one of value and error is meaningful for a cached outcome; a non-null error
         * takes precedence in get.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet from null means the first thread to finish linking wins. A loser's
            // result is discarded, and the winner's cell is returned, so all threads share one
            // outcome.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is rethrown on every access, so a slot that failed once stays
            // failed for the life of the class.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The arguments are lookup, name and expected type, in that order, which is why
                // arguments[2] below is the requested MethodType.
                Object made = bootstrap.invokeWithArguments(arguments);
                // A null or non-CallSite result is rejected here; it becomes a
                // BootstrapMethodError through the catch below.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target type must equal the requested type exactly, because the calling
                // methods use invokeExact; a mismatch would otherwise fail only at the first
                // invocation.
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including linkage errors from the bootstrap, pass through unwrapped,
                // while everything else is wrapped in BootstrapMethodError.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // Requires a bootstrap whose first parameter is a Lookup and which takes at least
                // two parameters; any other shape is refused before it is invoked.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // The bootstrap result is passed through an identity handle of the class in
                // arguments[2], which applies a reference cast for that type. A result of the
                // wrong type therefore fails here rather than at the caller.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError already present as the cause is returned itself, not wrapped again.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // The default is IncompatibleClassChangeError, which the checks below replace with a
            // more specific error for access, method and field failures.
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
            // The new error's cause is the original cause when there is one, and otherwise the
            // reflective exception itself, so no stack information is lost.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The unchecked cast lets a checked throwable escape without being declared; at call
            // sites T is inferred as RuntimeException, so no throws clause is needed.
            throw (T) thrown;
        }
    }
}
