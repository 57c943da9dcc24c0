package org.spongepowered.tools.obfuscation;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.DeclaredType;
import javax.tools.Diagnostic;

import org.spongepowered.asm.mixin.Interface;
import org.spongepowered.asm.obfuscation.mapping.common.MappingMethod;
import org.spongepowered.tools.obfuscation.interfaces.IMixinAnnotationProcessor;
import org.spongepowered.tools.obfuscation.interfaces.IObfuscationDataProvider;
import org.spongepowered.tools.obfuscation.interfaces.IObfuscationManager;
import org.spongepowered.tools.obfuscation.mirror.AnnotationHandle;
import org.spongepowered.tools.obfuscation.mirror.MethodHandle;
import org.spongepowered.tools.obfuscation.mirror.TypeHandle;

/**
 * Handler for processing {@link Interface @Interface} annotations
 */
public class AnnotatedMixinElementHandlerSoftImplements extends AnnotatedMixinElementHandler {
    private void addInterfaceMethodMapping(Interface.Remap remap, TypeHandle interfaceType, String prefix, MethodHandle targetMethod, String name,
            String desc) {
        MappingMethod virtualMethod = new MappingMethod(handleName(interfaceType), name, desc);

        ObfuscationData<MappingMethod> data = remapMethod(getDataProvider(getManager(this)), virtualMethod);
        // When no mapping data comes back, a diagnostic is raised only if the entry's remap
        // setting passes isRemapEnabled. Otherwise the miss is silent and nothing is recorded.
        if (isAbsent(data)) {
            if (isRemapEnabled(remap)) {
                // The text comes from strings[7] and is attached to the element of the target
                // method, so the diagnostic points at the mixin member and not at the interface
                // method.
                printMessage(getProcessor(this), missingMappingKind(), strings[7], getElement(targetMethod));
            }
        } else {
            // The record is keyed by getHandleName of the target method plus desc. With a prefix
            // the key is therefore the prefixed member, while every entry of data is first run
            // through applyPrefix.
            recordMapping(this, getHandleName(targetMethod), desc, applyPrefix(data, prefix));
        }
    }

    private ObfuscationData<MappingMethod> applyPrefix(ObfuscationData<MappingMethod> data, String prefix) {
        if (isNull(prefix)) {
            return data;
        }

        // A fresh container is filled so the provider's data stays as it was; an input with no
        // entries yields an empty container.
        ObfuscationData<MappingMethod> prefixed = new ObfuscationData<MappingMethod>();
        for (Iterator iterator = keyIterator(data); hasNext(iterator); ) {
            ObfuscationType type = (ObfuscationType)next(iterator);
            MappingMethod method = (MappingMethod)get(data, type);
            put(prefixed, type, mappingWithPrefix(method, prefix));
        }
        return prefixed;
    }

    /**
     * Walks the interface hierarchy depth-first: first each member of interfaceType whose kind is
     * methodKind() goes through processMethod, then each superinterface is handled recursively
     * with the same remap and prefix. No visited set is kept, so an interface reachable along two
     * inheritance paths has its methods processed once per path and can record the same mapping
     * twice.
     */
    private void processSoftImplements(Interface.Remap remap, TypeHandle interfaceType, final String prefix) {
        // The kind filter is a one-element array, so only elements of the single kind methodKind
        // returns are visited; other members of the interface are ignored.
        for (Iterator iterator = methodIterator(getMethods(interfaceType, new ElementKind[]{methodKind()})); hasNextMethod(iterator); ) {
            ExecutableElement method = (ExecutableElement)nextMethod(iterator);
            processMethod(remap, interfaceType, prefix, method);
        }

        // Interfaces can extend other interfaces
        for (Iterator iterator = interfaceIterator(getInterfaces(interfaceType)); hasNextInterface(iterator); ) {
            TypeHandle superInterface = (TypeHandle)nextInterface(iterator);
            // The prefix is carried down unchanged, so superinterface methods are matched under
            // the same prefix as the annotated interface.
            processSoftImplements(remap, superInterface, prefix);
        }
    }

    /**
     * Tries up to two matches in the mixin's target type for one interface method. The first uses
     * the plain name with the method's descriptor; the second, only when a prefix is set, uses
     * prefix followed by name with the same descriptor. Each hit goes to addInterfaceMethodMapping
     * with the generic signature, so one interface method can produce two records.
     */
    private void processMethod(Interface.Remap remap, TypeHandle interfaceType, String prefix, ExecutableElement method) {
        String name = nameString(getName(method));
        String desc = getDescriptor(method);
        String sig = getSignature(method);
        // The plain-name match is skipped only when remap is the very object excludedRemap
        // returns; the comparison is by reference, not equals.
        if (notSame(remap, excludedRemap())) {
            MethodHandle handle = findMethodHandle(targetHandle(getMixin(this)), name, desc);
            if (nonNull(handle)) {
                // Passing a null prefix makes addInterfaceMethodMapping record the provider's data
                // as returned, with no renaming.
                addInterfaceMethodMapping(remap, interfaceType, null, handle, name, sig);
            }
        }

        // This branch does not look at remap, so an entry whose setting equals excludedRemap can
        // still record prefixed mappings.
        if (nonNull(prefix)) {
            // The searched name is built as prefix then name: prefix "foo$" and name "bar" give
            // "foo$bar". The descriptor is still the interface method's own.
            MethodHandle handle = findPrefixedHandle(targetHandleOf(getMixinForSite(this)), buildString(appendName(appendPrefix(new StringBuilder(), prefix), name)), desc);
            if (nonNull(handle)) {
                addInterfaceMethodMapping(remap, interfaceType, prefix, handle, name, sig);
            }
        }
    }

    /**
     * Entry point for one annotation. It stops unless shouldRemap approves the mixin, reads the
     * nested entries under key strings[0] and reports an empty list. Otherwise it handles each
     * entry on its own, so an exception in one entry is reported against that entry's mirror and
     * the loop goes on with the next.
     */
    public void process(AnnotationHandle annotation) {
        // When remapping is off for the mixin nothing is read or reported, not even an empty list.
        if (!shouldRemap(getMixinForRemap(this))) {
            return;
        }

        List<AnnotationHandle> interfaces = getAnnotationList(annotation, strings[0]);
        // A size below 1 means no entries. The message from strings[1] is attached to the mixin's
        // element and the whole annotation's mirror, and processing ends.
        if (size(interfaces) < 1) {
            printAnnotationMessage(getProcessorForList(this), emptyListKind(), strings[1], getMixinElement(getMixinForList(this)), getMirror(annotation));
            return;
        }

        for (Iterator iterator = annotationIterator(interfaces); hasNextAnnotation(iterator); ) {
            AnnotationHandle interfaceAnnotation = (AnnotationHandle)nextAnnotation(iterator);
            // The remap setting is read under key strings[2] and falls back to defaultRemap() when
            // the entry gives none.
            Interface.Remap remap = (Interface.Remap)getValue(interfaceAnnotation, strings[2], defaultRemap());
            // An entry whose setting is the exact object ignoredRemap returns is skipped before
            // its type is resolved, so it can never raise the failure diagnostic below.
            if (same(remap, ignoredRemap())) {
                continue;
            }

            try {
                // The entry's value under strings[3] is cast to DeclaredType. A value of any other
                // kind throws ClassCastException, which the catch below turns into a diagnostic
                // for this entry.
                TypeHandle interfaceType = new TypeHandle((DeclaredType)getTypeValue(interfaceAnnotation, strings[3]));
                // The prefix under strings[4] may be null, which turns off the prefixed lookup in
                // processMethod for this entry and its superinterfaces.
                String prefix = (String)getPrefixValue(interfaceAnnotation, strings[4]);
                processSoftImplements(remap, interfaceType, prefix);
            } catch (Exception ex) {
                // The message nests inside-out, so its text reads strings[5], then the exception's
                // class name, then strings[6], then the exception's message. It is reported with
                // failureKind at the mixin element and this entry's mirror.
                printErrorMessage(getProcessorForError(this), failureKind(),
                        buildMessage(appendExceptionMessage(appendSeparator(appendClassName(appendMessagePrefix(new StringBuilder(), strings[5]),
                        getClassName(classOf(ex))), strings[6]), getMessage(ex))),
                        getMixinElementForError(getMixinForError(this)), getMirrorForError(interfaceAnnotation));
            }
        }
    }

    static {
        // The order of these four calls is fixed: ints must exist before any other table is
        // indexed, fileParts before initStrings reads it, and strings before initSpecs copies from
        // it. Moving a call earlier would index a null array during class initialisation.
        initInts();
        initFileParts();
        initStrings();
        initSpecs();
    }

    /**
     * Pieces cut from the source file name by initFileParts. initStrings consumes them in
     * text-and-key pairs and then sets the field to null.
     */
    private static String[] fileParts;
    /**
     * Field types for bootstrap's getter and setter specs, chosen by the number held in a spec's
     * third part.
     */
    private static Class[] classes;
    /**
     * Decoded text table: annotation keys and message texts for process and
     * addInterfaceMethodMapping, the separator bootstrap splits specs on, and the sources
     * initSpecs copies.
     */
    private static String[] strings;
    /**
     * Index table filled first. Nearly every array size and index elsewhere is read through it, so
     * changing one entry changes which slot every reader of that entry touches.
     */
    private static int[] ints;
    /**
     * Call-site specs indexed by the number bootstrap parses from its name argument. Each spec is
     * split on strings[8] into owner class name, member name, descriptor or class index, and a
     * part whose length picks the lookup kind.
     */
    private static String[] specs;

    /**
     * Fills 56 slots. Slots 0 to 8 and 47 to 55 hold their own index, and slots 9 to 46 hold those
     * same values in a scattered order, for example ints[9] is 46 and ints[10] is 9. Each value
     * from 0 to 55 appears exactly once.
     */
    private static void initInts() {
        ints = new int[56];
        ints[0] = 0;
        ints[1] = 1;
        ints[2] = 2;
        ints[3] = 3;
        ints[4] = 4;
        ints[5] = 5;
        ints[6] = 6;
        ints[7] = 7;
        ints[8] = 8;
        ints[9] = 46;
        ints[10] = 9;
        ints[11] = 21;
        ints[12] = 10;
        ints[13] = 11;
        ints[14] = 12;
        ints[15] = 13;
        ints[16] = 14;
        ints[17] = 34;
        ints[18] = 15;
        ints[19] = 42;
        ints[20] = 16;
        ints[21] = 37;
        ints[22] = 17;
        ints[23] = 18;
        ints[24] = 19;
        ints[25] = 39;
        ints[26] = 20;
        ints[27] = 27;
        ints[28] = 33;
        ints[29] = 22;
        ints[30] = 28;
        ints[31] = 23;
        ints[32] = 31;
        ints[33] = 24;
        ints[34] = 43;
        ints[35] = 25;
        ints[36] = 26;
        ints[37] = 29;
        ints[38] = 38;
        ints[39] = 30;
        ints[40] = 32;
        ints[41] = 35;
        ints[42] = 36;
        ints[43] = 45;
        ints[44] = 40;
        ints[45] = 41;
        ints[46] = 44;
        ints[47] = 47;
        ints[48] = 48;
        ints[49] = 49;
        ints[50] = 50;
        ints[51] = 51;
        ints[52] = 52;
        ints[53] = 53;
        ints[54] = 54;
        ints[55] = 55;
    }


    /**
     * Copies decoded strings into the spec slots in a scattered order, then fills classes. For
     * example, the first store sets specs[7] to strings[9], since ints[7] is 7 and ints[10] is 9.
     * Because it reads strings, it must run after initStrings.
     */
    private static void initSpecs() {
        // ints[9] is 46, so specs has slots 0 to 45, and each of them is assigned by the stores
        // that follow.
        specs = new String[ints[9]];
        specs[ints[7]] = strings[ints[10]];
        specs[ints[11]] = strings[ints[12]];
        specs[ints[0]] = strings[ints[13]];
        specs[ints[12]] = strings[ints[14]];
        specs[ints[8]] = strings[ints[15]];
        specs[ints[15]] = strings[ints[16]];
        specs[ints[17]] = strings[ints[18]];
        specs[ints[19]] = strings[ints[20]];
        specs[ints[21]] = strings[ints[22]];
        specs[ints[6]] = strings[ints[23]];
        specs[ints[22]] = strings[ints[24]];
        specs[ints[25]] = strings[ints[26]];
        specs[ints[27]] = strings[ints[11]];
        specs[ints[28]] = strings[ints[29]];
        specs[ints[30]] = strings[ints[31]];
        specs[ints[32]] = strings[ints[33]];
        specs[ints[34]] = strings[ints[35]];
        specs[ints[1]] = strings[ints[36]];
        specs[ints[33]] = strings[ints[27]];
        specs[ints[4]] = strings[ints[30]];
        specs[ints[35]] = strings[ints[37]];
        specs[ints[38]] = strings[ints[39]];
        specs[ints[23]] = strings[ints[32]];
        specs[ints[20]] = strings[ints[40]];
        specs[ints[31]] = strings[ints[28]];
        specs[ints[24]] = strings[ints[17]];
        specs[ints[26]] = strings[ints[41]];
        specs[ints[13]] = strings[ints[42]];
        specs[ints[43]] = strings[ints[21]];
        specs[ints[40]] = strings[ints[38]];
        specs[ints[16]] = strings[ints[25]];
        specs[ints[2]] = strings[ints[44]];
        specs[ints[14]] = strings[ints[45]];
        specs[ints[3]] = strings[ints[19]];
        specs[ints[36]] = strings[ints[34]];
        specs[ints[44]] = strings[ints[46]];
        specs[ints[39]] = strings[ints[43]];
        specs[ints[5]] = strings[ints[9]];
        specs[ints[29]] = strings[ints[47]];
        specs[ints[10]] = strings[ints[48]];
        specs[ints[46]] = strings[ints[49]];
        specs[ints[42]] = strings[ints[50]];
        specs[ints[45]] = strings[ints[51]];
        specs[ints[18]] = strings[ints[52]];
        specs[ints[41]] = strings[ints[53]];
        specs[ints[37]] = strings[ints[54]];
        // ints[6] is 6, so classes has slots 0 to 5, each set once by the stores that follow.
        classes = new Class[ints[6]];
        classes[ints[5]] = IObfuscationManager.class;
        classes[ints[4]] = ElementKind.class;
        classes[ints[2]] = Diagnostic.Kind.class;
        classes[ints[1]] = IMixinAnnotationProcessor.class;
        classes[ints[0]] = AnnotatedMixin.class;
        classes[ints[3]] = Interface.Remap.class;
    }


    /**
     * Base64-decodes encoded, decrypts it with a DES key made from the first eight bytes of a
     * digest of key, and reads the result as UTF-8. Any failure prints a stack trace and returns
     * null, so the matching strings slot stays null and class initialisation goes on.
     */
    private static String decryptDes(final String encoded, final String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("");
            // DES keys are eight bytes long, and ints[8] is 8, so Arrays.copyOf cuts the digest to
            // exactly that length.
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)),
                    ints[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // ints[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same steps as decryptDes, but passes the whole digest as key material instead of
     * cutting it to eight bytes. Failures likewise print a stack trace and return null.
     */
    private static String decryptCipher(final String encoded, final String key) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("");
            final SecretKeySpec keySpec = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ints[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the file name recorded for the frame of this very call, since ints[0] is 0. It keeps
     * the text between the delimiters given to indexOf and lastIndexOf and splits that text into
     * the pieces initStrings decodes.
     */
    private static void initFileParts() {
        // The encoded string table is carried in the class's source file name
        final String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
        // StackTraceElement.getFileName returns null when the class carries no source file
        // attribute, and this line would then throw NullPointerException during class
        // initialisation.
        fileParts = fileName.substring(fileName.indexOf("") + ints[1], fileName.lastIndexOf(""))
                .split("");
    }

    /**
     * Sizes strings at 55 slots, since ints[55] is 55, and fills each of slots 0 to 54 using one
     * of three decoders. Slots 0 to 9 take their text and key from fileParts pairs (0,1), (2,3)
     * and so on up to (18,19), so fileParts needs at least twenty pieces. The remaining slots take
     * literal arguments.
     */
    private static void initStrings() {
        strings = new String[ints[55]];
        strings[ints[0]] = decodeXor(fileParts[ints[0]], fileParts[ints[1]]);
        strings[ints[1]] = decryptDes(fileParts[ints[2]], fileParts[ints[3]]);
        strings[ints[2]] = decryptCipher(fileParts[ints[4]], fileParts[ints[5]]);
        strings[ints[3]] = decodeXor(fileParts[ints[6]], fileParts[ints[7]]);
        strings[ints[4]] = decryptDes(fileParts[ints[8]], fileParts[ints[10]]);
        strings[ints[5]] = decryptCipher(fileParts[ints[12]], fileParts[ints[13]]);
        strings[ints[6]] = decryptCipher(fileParts[ints[14]], fileParts[ints[15]]);
        strings[ints[7]] = decryptCipher(fileParts[ints[16]], fileParts[ints[18]]);
        strings[ints[8]] = decryptCipher(fileParts[ints[20]], fileParts[ints[22]]);
        strings[ints[10]] = decryptDes(fileParts[ints[23]], fileParts[ints[24]]);
        strings[ints[12]] = decodeXor("", "");
        strings[ints[13]] = decryptDes("", "");
        strings[ints[14]] = decryptDes("", "");
        strings[ints[15]] = decryptCipher("", "");
        strings[ints[16]] = decodeXor("", "");
        strings[ints[18]] = decryptDes("", "");
        strings[ints[20]] = decryptCipher("", "");
        strings[ints[22]] = decryptCipher("", "");
        strings[ints[23]] = decodeXor("", "");
        strings[ints[24]] = decryptDes("", "");
        strings[ints[26]] = decryptDes("", "");
        strings[ints[11]] = decryptCipher("", "");
        strings[ints[29]] = decryptCipher("", "");
        strings[ints[31]] = decryptCipher("", "");
        strings[ints[33]] = decodeXor("", "");
        strings[ints[35]] = decryptDes("", "");
        strings[ints[36]] = decryptCipher("", "");
        strings[ints[27]] = decryptDes("", "");
        strings[ints[30]] = decodeXor("", "");
        strings[ints[37]] = decodeXor("", "");
        strings[ints[39]] = decryptCipher("", "");
        strings[ints[32]] = decryptCipher("", "");
        strings[ints[40]] = decryptCipher("", "");
        strings[ints[28]] = decodeXor("", "");
        strings[ints[17]] = decodeXor("", "");
        strings[ints[41]] = decryptDes("", "");
        strings[ints[42]] = decryptCipher("", "");
        strings[ints[21]] = decryptDes("", "");
        strings[ints[38]] = decodeXor("", "");
        strings[ints[25]] = decryptDes("", "");
        strings[ints[44]] = decryptDes("", "");
        strings[ints[45]] = decodeXor("", "");
        strings[ints[19]] = decryptDes("", "");
        strings[ints[34]] = decryptCipher("", "");
        strings[ints[46]] = decryptDes("", "");
        strings[ints[43]] = decryptCipher("", "");
        strings[ints[9]] = decryptDes("", "");
        strings[ints[47]] = decodeXor("", "");
        strings[ints[48]] = decodeXor("", "");
        strings[ints[49]] = decryptCipher("", "");
        strings[ints[50]] = decodeXor("", "");
        strings[ints[51]] = decryptCipher("", "");
        strings[ints[52]] = decodeXor("", "");
        strings[ints[53]] = decryptDes("", "");
        strings[ints[54]] = decryptDes("", "");
        // Dropping the reference releases the pieces, and any later read of fileParts throws
        // NullPointerException, so this method can run only once.
        fileParts = null;
    }

    /**
     * Base64-decodes encoded into UTF-8 text and XORs each character with the key character at the
     * same position modulo the key length. With a three-character key, the fifth character uses
     * key index 4 % 3 = 1. It has no catch, so malformed Base64 throws IllegalArgumentException
     * out of class initialisation.
     */
    private static String decodeXor(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int index = ints[0];
        for (final char c : decoded.toCharArray()) {
            builder.append((char) (c ^ keyChars[index % keyChars.length]));
            ++index;
        }
        return String.valueOf(builder);
    }

    /**
     * bootstrap uses this to separate method kinds, whose selector length is at most 2, from field
     * kinds.
     */
    private static boolean lessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    /**
     * Reference inequality, which processMethod uses to compare Remap values by identity.
     */
    private static boolean notSame(final Object o, final Object o2) {
        return o != o2;
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    AnnotatedMixinElementHandlerSoftImplements(final IMixinAnnotationProcessor mixinAnnotationProcessor, final AnnotatedMixin annotatedMixin) {
        super(mixinAnnotationProcessor, annotatedMixin);
    }

    private static boolean equal(final int n, final int n2) {
        return n == n2;
    }

    private static boolean nonNull(final Object o) {
        return o != null;
    }

    private static boolean same(final Object o, final Object o2) {
        return o == o2;
    }

    // Resolves a call site from its packed owner, member name, descriptor or field type, and kind
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType type) throws NoSuchMethodException, IllegalAccessException {
        try {
            // The name argument must parse as a decimal index into specs, and the chosen spec must
            // split on strings[8] into at least four parts, or the catch below takes over.
            final String[] parts = AnnotatedMixinElementHandlerSoftImplements.specs[Integer.parseInt(name)].split(AnnotatedMixinElementHandlerSoftImplements.strings[ints[8]]);
            final Class<?> owner = Class.forName(parts[ints[0]]);
            final String memberName = parts[ints[1]];
            java.lang.invoke.MethodHandle methodHandle = null;
            // Only the length of the fourth part matters here. A length of 0 or 1 picks a static
            // method, 2 a virtual method, 3 an instance getter, 4 a static getter, 5 an instance
            // setter, and any greater length a static setter.
            final int kind = parts[ints[3]].length();
            if (lessOrEqual(kind, ints[2])) {
                // For methods the third part is a JVM method descriptor, resolved through this
                // class's loader so types from this project named in it can be found.
                final MethodType methodType = MethodType.fromMethodDescriptorString(parts[ints[2]],
                        AnnotatedMixinElementHandlerSoftImplements.class.getClassLoader());
                if (equal(kind, ints[2])) {
                    methodHandle = lookup.findVirtual(owner, memberName, methodType);
                } else {
                    methodHandle = lookup.findStatic(owner, memberName, methodType);
                }
            } else {
                // For fields the third part is a number indexing classes; a value of 3, for
                // example, gives Interface.Remap.class.
                final Class<?> fieldType = AnnotatedMixinElementHandlerSoftImplements.classes[Integer.parseInt(parts[ints[2]])];
                if (equal(kind, ints[3])) {
                    methodHandle = lookup.findGetter(owner, memberName, fieldType);
                } else if (equal(kind, ints[4])) {
                    methodHandle = lookup.findStaticGetter(owner, memberName, fieldType);
                } else if (equal(kind, ints[5])) {
                    methodHandle = lookup.findSetter(owner, memberName, fieldType);
                } else {
                    methodHandle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite fixes its target for good, so each cell resolves once and reuses
            // the same handle for the life of the class.
            return new ConstantCallSite(methodHandle);
        } catch (Exception ex) {
            // Any failure is printed and becomes a null result. Linkage.link then rejects the null
            // as not a CallSite and raises BootstrapMethodError, which the calling wrapper catches
            // as a LinkageError and caches.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Call site in cell 0 of type (TypeHandle)String; addInterfaceMethodMapping uses its result as
     * the owner of the interface-side MappingMethod. Like every wrapper below, it reads its cell,
     * links through bootstrapHandle when the cell is empty, stores either the site or the
     * LinkageError with Linkage.keep, and calls the target with invokeExact, rethrowing anything
     * unchecked through Linkage.pass.
     */
    private static String handleName(final TypeHandle typeHandle) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // Linking passes this class's own lookup, so bootstrap resolves members with this
                // class's access rights. The MethodType given must equal the linked target's type,
                // or link throws WrongMethodTypeException wrapped in BootstrapMethodError.
                linked = Linkage.keep(0, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType1()), null);
            } catch (LinkageError error) {
                // The error is cached as well, so every later call rethrows it from get() without
                // trying to link again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact requires the call's static types to equal the site type exactly, and the
            // (String) cast and TypeHandle argument supply them. Changing either without changing
            // siteType1 fails at run time with WrongMethodTypeException.
            return (String)((CallSite)linked.get()).getTarget().invokeExact(typeHandle);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds a direct handle to a static method of this class with siteType0's shape, which
     * is bootstrap's signature. Every other wrapper's link call takes its bootstrap from here, so
     * a failure in this cell makes every other cell fail to link as well.
     */
    private static java.lang.invoke.MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(AnnotatedMixinElementHandlerSoftImplements.class, "", AnnotatedMixinElementHandlerSoftImplements.siteType0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective lookup failures are turned by Linkage.failure into the matching
                // LinkageError, so they can be cached and rethrown like any other link error.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // get() rethrows a cached error, so callers receive either a usable handle or the same
        // LinkageError on every call.
        return (java.lang.invoke.MethodHandle)linked.get();
    }

    /**
     * The (Lookup, String, MethodType) to CallSite shape that bootstrap has and that link's
     * invokeWithArguments call supplies.
     */
    private static MethodType siteType0() {
        final Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * (TypeHandle) to String; it must stay equal to the types handleName passes to invokeExact.
     */
    private static MethodType siteType1() {
        final Class<?>[] parameters = {TypeHandle.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static ObfuscationData remapMethod(final IObfuscationDataProvider provider, final MappingMethod method) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType2()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (ObfuscationData)((CallSite)linked.get()).getTarget().invokeExact(provider, method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType2() {
        final Class<?>[] parameters = {IObfuscationDataProvider.class, MappingMethod.class};
        return MethodType.methodType(ObfuscationData.class, parameters);
    }

    private static IObfuscationDataProvider getDataProvider(final IObfuscationManager manager) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType3()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (IObfuscationDataProvider)((CallSite)linked.get()).getTarget().invokeExact(manager);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Matches getDataProvider's single-argument exact call.
     */
    private static MethodType siteType3() {
        final Class<?>[] parameters = {IObfuscationManager.class};
        return MethodType.methodType(IObfuscationDataProvider.class, parameters);
    }

    /**
     * Cell 4 takes this handler and yields the manager that getDataProvider receives.
     */
    private static IObfuscationManager getManager(final AnnotatedMixinElementHandlerSoftImplements handler) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType4()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (IObfuscationManager)((CallSite)linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The parameter is declared as this class, which matches because invokeExact checks the static
     * type of the argument at the call, here the wrapper's parameter type.
     */
    private static MethodType siteType4() {
        final Class<?>[] parameters = {AnnotatedMixinElementHandlerSoftImplements.class};
        return MethodType.methodType(IObfuscationManager.class, parameters);
    }

    private static boolean isAbsent(final ObfuscationData data) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType5()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        // The primitive boolean cast is part of the exact call type; casting to Boolean instead
        // would not match siteType5.
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType5() {
        final Class<?>[] parameters = {ObfuscationData.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 6, of type (Interface.Remap)boolean; it decides whether a missing mapping is reported
     * or passed over silently.
     */
    private static boolean isRemapEnabled(final Interface.Remap remap) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType6()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(remap);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Interface.Remap) to primitive boolean, matching isRemapEnabled.
     */
    private static MethodType siteType6() {
        final Class<?>[] parameters = {Interface.Remap.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 7, a void call of (processor, kind, message, element). With no cast on invokeExact, the
     * exact return type is void, as siteType7 declares.
     */
    private static void printMessage(final IMixinAnnotationProcessor processor, final Diagnostic.Kind kind, final CharSequence message, final Element element) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType7()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(processor, kind, message, element);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Declares CharSequence, not String, for the message, so the wrapper's parameter type must
     * stay CharSequence for the exact call to match.
     */
    private static MethodType siteType7() {
        final Class<?>[] parameters = {IMixinAnnotationProcessor.class, Diagnostic.Kind.class, CharSequence.class,
                Element.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 8 takes this handler and yields the processor that receives the missing-mapping
     * diagnostic.
     */
    private static IMixinAnnotationProcessor getProcessor(final AnnotatedMixinElementHandlerSoftImplements handler) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (IMixinAnnotationProcessor)((CallSite)linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the three processor getters in cells 8, 38 and 52; each links its own call site
     * even though the shape is the same.
     */
    private static MethodType siteType8() {
        final Class<?>[] parameters = {AnnotatedMixinElementHandlerSoftImplements.class};
        return MethodType.methodType(IMixinAnnotationProcessor.class, parameters);
    }

    /**
     * Cell 9, a no-argument site returning the Diagnostic.Kind used for missing mappings.
     */
    private static Diagnostic.Kind missingMappingKind() {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType9()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The empty parameter array gives a no-argument type, which is shared with cells 39 and 53.
     */
    private static MethodType siteType9() {
        final Class<?>[] parameters = {};
        return MethodType.methodType(Diagnostic.Kind.class, parameters);
    }

    private static ExecutableElement getElement(final MethodHandle method) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType10()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (ExecutableElement)((CallSite)linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (mirror MethodHandle) to ExecutableElement, matching getElement.
     */
    private static MethodType siteType10() {
        final Class<?>[] parameters = {MethodHandle.class};
        return MethodType.methodType(ExecutableElement.class, parameters);
    }

    /**
     * Cell 11, a void call that records data for the given name and desc through this handler; it
     * is the only place addInterfaceMethodMapping stores a result.
     */
    private static void recordMapping(final AnnotatedMixinElementHandlerSoftImplements handler, final String name, final String desc, final ObfuscationData data) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType11()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(handler, name, desc, data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Four parameters in the order handler, name, desc, data, which the recordMapping call must
     * keep.
     */
    private static MethodType siteType11() {
        final Class<?>[] parameters = {AnnotatedMixinElementHandlerSoftImplements.class, String.class, String.class,
                ObfuscationData.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 12, of type (mirror MethodHandle)String; its result is the name part of the key under
     * which addInterfaceMethodMapping records data.
     */
    private static String getHandleName(final MethodHandle method) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType12()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shares the shape of siteType1 except for the parameter type, so the two cannot be swapped.
     */
    private static MethodType siteType12() {
        final Class<?>[] parameters = {MethodHandle.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static Iterator keyIterator(final ObfuscationData data) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType13()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType13() {
        final Class<?>[] parameters = {ObfuscationData.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * Cell 14, of type (Iterator)boolean; it ends applyPrefix's loop when it returns false.
     */
    private static boolean hasNext(final Iterator iterator) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType14()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by hasNext, hasNextAnnotation, hasNextMethod and hasNextInterface, each in its own
     * cell, so every loop links independently.
     */
    private static MethodType siteType14() {
        final Class<?>[] parameters = {Iterator.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 15 returns the next element as Object; callers cast it to the type their loop expects.
     */
    private static Object next(final Iterator iterator) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType15()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Iterator) to Object, shared with nextAnnotation, nextMethod and nextInterface.
     */
    private static MethodType siteType15() {
        final Class<?>[] parameters = {Iterator.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 16 reads the value stored in data for one type, and applyPrefix casts it to
     * MappingMethod.
     */
    private static Object get(final ObfuscationData data, final ObfuscationType type) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType16()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(data, type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType siteType16() {
        final Class<?>[] parameters = {ObfuscationData.class, ObfuscationType.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 17, a void call storing value in data under type; applyPrefix uses it to fill the new
     * container.
     */
    private static void put(final ObfuscationData data, final ObfuscationType type, final Object value) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType17()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(data, type, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Three parameters with void return, matching put's call that has no cast.
     */
    private static MethodType siteType17() {
        final Class<?>[] parameters = {ObfuscationData.class, ObfuscationType.class, Object.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 18 derives the MappingMethod that applyPrefix stores for one entry from the original
     * and the prefix.
     */
    private static MappingMethod mappingWithPrefix(final MappingMethod method, final String prefix) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType18()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (MappingMethod)((CallSite)linked.get()).getTarget().invokeExact(method, prefix);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (MappingMethod, String) to MappingMethod, matching mappingWithPrefix.
     */
    private static MethodType siteType18() {
        final Class<?>[] parameters = {MappingMethod.class, String.class};
        return MethodType.methodType(MappingMethod.class, parameters);
    }

    /**
     * Cell 19, of type (Object)String; processMethod passes it the Name from getName, which widens
     * to the Object parameter.
     */
    private static String nameString(final Object value) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType19()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Object is the declared parameter, so the wrapper must not be narrowed to Name without also
     * changing this type.
     */
    private static MethodType siteType19() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 20 yields the Name of an interface method, read first in processMethod.
     */
    private static Name getName(final ExecutableElement method) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType20()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            return (Name)((CallSite)linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (ExecutableElement) to Name, matching getName.
     */
    private static MethodType siteType20() {
        final Class<?>[] parameters = {ExecutableElement.class};
        return MethodType.methodType(Name.class, parameters);
    }

    /**
     * Cell 21 takes any Element, so processMethod's ExecutableElement widens at the call. Its
     * result is the descriptor used for both target lookups.
     */
    private static String getDescriptor(final Element element) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType21()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(element);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Element) to String; the parameter is Element, not ExecutableElement, unlike siteType22.
     */
    private static MethodType siteType21() {
        final Class<?>[] parameters = {Element.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 22 yields the string processMethod passes on as desc to addInterfaceMethodMapping.
     */
    private static String getSignature(final ExecutableElement method) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType22()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(method);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (ExecutableElement) to String, matching getSignature.
     */
    private static MethodType siteType22() {
        final Class<?>[] parameters = {ExecutableElement.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 23, a no-argument site returning the Remap value that turns off the plain-name lookup
     * in processMethod.
     */
    private static Interface.Remap excludedRemap() {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType23()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (Interface.Remap)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * No-argument type returning Interface.Remap, shared by cells 23, 47 and 48.
     */
    private static MethodType siteType23() {
        final Class<?>[] parameters = {};
        return MethodType.methodType(Interface.Remap.class, parameters);
    }

    /**
     * Cell 24 searches a type for a member by name and descriptor. processMethod treats a null
     * result as no match.
     */
    private static MethodHandle findMethodHandle(final TypeHandle typeHandle, final String name, final String desc) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType24()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            return (MethodHandle)((CallSite)linked.get()).getTarget().invokeExact(typeHandle, name, desc);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by findMethodHandle and findPrefixedHandle, which keep separate cells.
     */
    private static MethodType siteType24() {
        final Class<?>[] parameters = {TypeHandle.class, String.class, String.class};
        return MethodType.methodType(MethodHandle.class, parameters);
    }

    /**
     * Cell 25 yields the type handle of the mixin's target, which is searched for the plain-name
     * match.
     */
    private static TypeHandle targetHandle(final AnnotatedMixin mixin) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType25()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            return (TypeHandle)((CallSite)linked.get()).getTarget().invokeExact(mixin);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (AnnotatedMixin) to TypeHandle, shared with targetHandleOf in cell 28.
     */
    private static MethodType siteType25() {
        final Class<?>[] parameters = {AnnotatedMixin.class};
        return MethodType.methodType(TypeHandle.class, parameters);
    }

    /**
     * Cell 26 yields the mixin from this handler for the plain-name lookup.
     */
    private static AnnotatedMixin getMixin(final AnnotatedMixinElementHandlerSoftImplements handler) {
        Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType26()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(26, null, error);
            }
        }
        try {
            return (AnnotatedMixin)((CallSite)linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the mixin getters in cells 26, 29, 34, 41 and 63.
     */
    private static MethodType siteType26() {
        final Class<?>[] parameters = {AnnotatedMixinElementHandlerSoftImplements.class};
        return MethodType.methodType(AnnotatedMixin.class, parameters);
    }

    /**
     * Cell 27 reuses siteType24 but caches its own call site, apart from findMethodHandle;
     * processMethod uses it for the prefixed name.
     */
    private static MethodHandle findPrefixedHandle(final TypeHandle typeHandle, final String name, final String desc) {
        Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                linked = Linkage.keep(27, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType24()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(27, null, error);
            }
        }
        try {
            return (MethodHandle)((CallSite)linked.get()).getTarget().invokeExact(typeHandle, name, desc);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 28 yields the type searched for the prefixed match, with the same shape as
     * targetHandle.
     */
    private static TypeHandle targetHandleOf(final AnnotatedMixin mixin) {
        Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType25()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(28, null, error);
            }
        }
        try {
            return (TypeHandle)((CallSite)linked.get()).getTarget().invokeExact(mixin);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 29 yields the mixin for the prefixed lookup.
     */
    private static AnnotatedMixin getMixinForSite(final AnnotatedMixinElementHandlerSoftImplements handler) {
        Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType26()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(29, null, error);
            }
        }
        try {
            return (AnnotatedMixin)((CallSite)linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 30 turns the builder holding prefix and name into the String that findPrefixedHandle
     * receives.
     */
    private static String buildString(final StringBuilder builder) {
        Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType27()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(30, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (StringBuilder) to String, shared with buildMessage in cell 54.
     */
    private static MethodType siteType27() {
        final Class<?>[] parameters = {StringBuilder.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 31. The builder is returned so calls can nest, as in appendName(appendPrefix(builder,
     * prefix), name), where the inner call runs first.
     */
    private static StringBuilder appendName(final StringBuilder builder, final String value) {
        Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType28()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(31, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (StringBuilder, String) to StringBuilder, shared by the six append wrappers in cells 31, 32
     * and 55 to 58.
     */
    private static MethodType siteType28() {
        final Class<?>[] parameters = {StringBuilder.class, String.class};
        return MethodType.methodType(StringBuilder.class, parameters);
    }

    /**
     * Cell 32 adds the prefix first, so it comes before the name in the built string.
     */
    private static StringBuilder appendPrefix(final StringBuilder builder, final String value) {
        Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType28()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(32, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 33, of type (AnnotatedMixin)boolean; a false result makes process return before reading
     * anything.
     */
    private static boolean shouldRemap(final AnnotatedMixin mixin) {
        Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType29()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(33, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(mixin);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (AnnotatedMixin) to primitive boolean, matching shouldRemap.
     */
    private static MethodType siteType29() {
        final Class<?>[] parameters = {AnnotatedMixin.class};
        return MethodType.methodType(boolean.class, parameters);
    }

    /**
     * Cell 34 yields the mixin checked by shouldRemap.
     */
    private static AnnotatedMixin getMixinForRemap(final AnnotatedMixinElementHandlerSoftImplements handler) {
        Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType26()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(34, null, error);
            }
        }
        try {
            return (AnnotatedMixin)((CallSite)linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 35 returns a raw List of nested annotation handles under the given key, which process
     * then checks for emptiness.
     */
    private static List getAnnotationList(final AnnotationHandle annotation, final String key) {
        Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType30()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(35, null, error);
            }
        }
        try {
            return (List)((CallSite)linked.get()).getTarget().invokeExact(annotation, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (AnnotationHandle, String) to List, matching getAnnotationList.
     */
    private static MethodType siteType30() {
        final Class<?>[] parameters = {AnnotationHandle.class, String.class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cell 36, of type (List)int; the primitive int cast is part of the exact call type.
     */
    private static int size(final List list) {
        Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType31()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(36, null, error);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (List) to primitive int, matching size.
     */
    private static MethodType siteType31() {
        final Class<?>[] parameters = {List.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 37, a void five-argument call that reports a message at an element and an annotation
     * mirror; process uses it for the empty list.
     */
    private static void printAnnotationMessage(final IMixinAnnotationProcessor processor, final Diagnostic.Kind kind, final CharSequence message, final Element element,
            final AnnotationMirror mirror) {
        Linkage linked = Linkage.cells.get(37);
        if (linked == null) {
            try {
                linked = Linkage.keep(37, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType32()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(37, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(processor, kind, message, element, mirror);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared with printErrorMessage in cell 51; the order of the five parameters must match both
     * calls.
     */
    private static MethodType siteType32() {
        final Class<?>[] parameters = {IMixinAnnotationProcessor.class, Diagnostic.Kind.class, CharSequence.class,
                Element.class, AnnotationMirror.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 38 yields the processor that receives the empty-list diagnostic.
     */
    private static IMixinAnnotationProcessor getProcessorForList(final AnnotatedMixinElementHandlerSoftImplements handler) {
        Linkage linked = Linkage.cells.get(38);
        if (linked == null) {
            try {
                linked = Linkage.keep(38, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(38, null, error);
            }
        }
        try {
            return (IMixinAnnotationProcessor)((CallSite)linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 39, the Diagnostic.Kind used when the annotation lists no entries.
     */
    private static Diagnostic.Kind emptyListKind() {
        Linkage linked = Linkage.cells.get(39);
        if (linked == null) {
            try {
                linked = Linkage.keep(39, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType9()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(39, null, error);
            }
        }
        try {
            return (Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 40 yields the mixin's TypeElement, to which the empty-list message is attached.
     */
    private static TypeElement getMixinElement(final AnnotatedMixin mixin) {
        Linkage linked = Linkage.cells.get(40);
        if (linked == null) {
            try {
                linked = Linkage.keep(40, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType33()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(40, null, error);
            }
        }
        try {
            return (TypeElement)((CallSite)linked.get()).getTarget().invokeExact(mixin);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (AnnotatedMixin) to TypeElement, shared with cell 62.
     */
    private static MethodType siteType33() {
        final Class<?>[] parameters = {AnnotatedMixin.class};
        return MethodType.methodType(TypeElement.class, parameters);
    }

    /**
     * Cell 41 yields the mixin whose element the empty-list message uses.
     */
    private static AnnotatedMixin getMixinForList(final AnnotatedMixinElementHandlerSoftImplements handler) {
        Linkage linked = Linkage.cells.get(41);
        if (linked == null) {
            try {
                linked = Linkage.keep(41, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType26()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(41, null, error);
            }
        }
        try {
            return (AnnotatedMixin)((CallSite)linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 42 yields the mirror of the whole annotation, so the empty-list message points at the
     * annotation itself.
     */
    private static AnnotationMirror getMirror(final AnnotationHandle annotation) {
        Linkage linked = Linkage.cells.get(42);
        if (linked == null) {
            try {
                linked = Linkage.keep(42, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType34()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(42, null, error);
            }
        }
        try {
            return (AnnotationMirror)((CallSite)linked.get()).getTarget().invokeExact(annotation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (AnnotationHandle) to AnnotationMirror, shared with cell 64.
     */
    private static MethodType siteType34() {
        final Class<?>[] parameters = {AnnotationHandle.class};
        return MethodType.methodType(AnnotationMirror.class, parameters);
    }

    /**
     * Cell 43 yields the iterator that drives process's loop over entries.
     */
    private static Iterator annotationIterator(final List list) {
        Linkage linked = Linkage.cells.get(43);
        if (linked == null) {
            try {
                linked = Linkage.keep(43, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType35()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(43, null, error);
            }
        }
        try {
            return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (List) to Iterator, shared by cells 43, 66 and 70.
     */
    private static MethodType siteType35() {
        final Class<?>[] parameters = {List.class};
        return MethodType.methodType(Iterator.class, parameters);
    }

    /**
     * Cell 44 ends process's entry loop when it returns false.
     */
    private static boolean hasNextAnnotation(final Iterator iterator) {
        Linkage linked = Linkage.cells.get(44);
        if (linked == null) {
            try {
                linked = Linkage.keep(44, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType14()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(44, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 45 yields each entry, which process casts to AnnotationHandle.
     */
    private static Object nextAnnotation(final Iterator iterator) {
        Linkage linked = Linkage.cells.get(45);
        if (linked == null) {
            try {
                linked = Linkage.keep(45, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType15()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(45, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 46 reads a value under key, and defaultValue is what process receives when the entry
     * gives none.
     */
    private static Object getValue(final AnnotationHandle annotation, final String key, final Object defaultValue) {
        Linkage linked = Linkage.cells.get(46);
        if (linked == null) {
            try {
                linked = Linkage.keep(46, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType36()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(46, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(annotation, key, defaultValue);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (AnnotationHandle, String, Object) to Object; the default is passed as Object, so any Remap
     * value widens to it.
     */
    private static MethodType siteType36() {
        final Class<?>[] parameters = {AnnotationHandle.class, String.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 47, the Remap value process uses when an entry sets none.
     */
    private static Interface.Remap defaultRemap() {
        Linkage linked = Linkage.cells.get(47);
        if (linked == null) {
            try {
                linked = Linkage.keep(47, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType23()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(47, null, error);
            }
        }
        try {
            return (Interface.Remap)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 48, the Remap value that makes process skip an entry entirely.
     */
    private static Interface.Remap ignoredRemap() {
        Linkage linked = Linkage.cells.get(48);
        if (linked == null) {
            try {
                linked = Linkage.keep(48, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType23()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(48, null, error);
            }
        }
        try {
            return (Interface.Remap)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 49 reads the entry's type value, which process casts to DeclaredType.
     */
    private static Object getTypeValue(final AnnotationHandle annotation, final String key) {
        Linkage linked = Linkage.cells.get(49);
        if (linked == null) {
            try {
                linked = Linkage.keep(49, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType37()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(49, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(annotation, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (AnnotationHandle, String) to Object, shared by getTypeValue and getPrefixValue.
     */
    private static MethodType siteType37() {
        final Class<?>[] parameters = {AnnotationHandle.class, String.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 50 reads the entry's prefix, which process casts to String and which may be null.
     */
    private static Object getPrefixValue(final AnnotationHandle annotation, final String key) {
        Linkage linked = Linkage.cells.get(50);
        if (linked == null) {
            try {
                linked = Linkage.keep(50, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType37()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(50, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(annotation, key);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 51, the five-argument report used for failures while handling one entry.
     */
    private static void printErrorMessage(final IMixinAnnotationProcessor processor, final Diagnostic.Kind kind, final CharSequence message, final Element element,
            final AnnotationMirror mirror) {
        Linkage linked = Linkage.cells.get(51);
        if (linked == null) {
            try {
                linked = Linkage.keep(51, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType32()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(51, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(processor, kind, message, element, mirror);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 52 yields the processor that receives the failure diagnostic.
     */
    private static IMixinAnnotationProcessor getProcessorForError(final AnnotatedMixinElementHandlerSoftImplements handler) {
        Linkage linked = Linkage.cells.get(52);
        if (linked == null) {
            try {
                linked = Linkage.keep(52, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType8()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(52, null, error);
            }
        }
        try {
            return (IMixinAnnotationProcessor)((CallSite)linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 53, the Diagnostic.Kind used for failures in process's catch.
     */
    private static Diagnostic.Kind failureKind() {
        Linkage linked = Linkage.cells.get(53);
        if (linked == null) {
            try {
                linked = Linkage.keep(53, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType9()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(53, null, error);
            }
        }
        try {
            return (Diagnostic.Kind)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 54 turns the failure builder into the message text.
     */
    private static String buildMessage(final StringBuilder builder) {
        Linkage linked = Linkage.cells.get(54);
        if (linked == null) {
            try {
                linked = Linkage.keep(54, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType27()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(54, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 55 adds the exception's message, the last piece of the failure text.
     */
    private static StringBuilder appendExceptionMessage(final StringBuilder builder, final String value) {
        Linkage linked = Linkage.cells.get(55);
        if (linked == null) {
            try {
                linked = Linkage.keep(55, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType28()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(55, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 56 adds strings[6] between the class name and the exception message.
     */
    private static StringBuilder appendSeparator(final StringBuilder builder, final String value) {
        Linkage linked = Linkage.cells.get(56);
        if (linked == null) {
            try {
                linked = Linkage.keep(56, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType28()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(56, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 57 adds the exception's class name right after the opening text.
     */
    private static StringBuilder appendClassName(final StringBuilder builder, final String value) {
        Linkage linked = Linkage.cells.get(57);
        if (linked == null) {
            try {
                linked = Linkage.keep(57, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType28()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(57, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 58 adds strings[5] to the empty builder, so it opens the failure text.
     */
    private static StringBuilder appendMessagePrefix(final StringBuilder builder, final String value) {
        Linkage linked = Linkage.cells.get(58);
        if (linked == null) {
            try {
                linked = Linkage.keep(58, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType28()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(58, null, error);
            }
        }
        try {
            return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 59 derives a String from a Class; process gets the class from classOf.
     */
    private static String getClassName(final Class type) {
        Linkage linked = Linkage.cells.get(59);
        if (linked == null) {
            try {
                linked = Linkage.keep(59, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType38()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(59, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Takes the raw Class type, matching getClassName's declared parameter.
     */
    private static MethodType siteType38() {
        final Class<?>[] parameters = {Class.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 60 yields the Class of any object; process passes the caught exception.
     */
    private static Class classOf(final Object value) {
        Linkage linked = Linkage.cells.get(60);
        if (linked == null) {
            try {
                linked = Linkage.keep(60, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType39()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(60, null, error);
            }
        }
        try {
            return (Class)((CallSite)linked.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (Object) to Class, so the Exception argument widens at the wrapper.
     */
    private static MethodType siteType39() {
        final Class<?>[] parameters = {Object.class};
        return MethodType.methodType(Class.class, parameters);
    }

    /**
     * Cell 61 derives the text appended last in the failure message from the caught exception.
     */
    private static String getMessage(final Exception ex) {
        Linkage linked = Linkage.cells.get(61);
        if (linked == null) {
            try {
                linked = Linkage.keep(61, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType40()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(61, null, error);
            }
        }
        try {
            return (String)((CallSite)linked.get()).getTarget().invokeExact(ex);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Declares Exception, not Throwable, matching the type of process's catch variable.
     */
    private static MethodType siteType40() {
        final Class<?>[] parameters = {Exception.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 62 yields the element that the failure diagnostic is attached to.
     */
    private static TypeElement getMixinElementForError(final AnnotatedMixin mixin) {
        Linkage linked = Linkage.cells.get(62);
        if (linked == null) {
            try {
                linked = Linkage.keep(62, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType33()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(62, null, error);
            }
        }
        try {
            return (TypeElement)((CallSite)linked.get()).getTarget().invokeExact(mixin);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 63 yields the mixin used for the failure diagnostic.
     */
    private static AnnotatedMixin getMixinForError(final AnnotatedMixinElementHandlerSoftImplements handler) {
        Linkage linked = Linkage.cells.get(63);
        if (linked == null) {
            try {
                linked = Linkage.keep(63, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType26()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(63, null, error);
            }
        }
        try {
            return (AnnotatedMixin)((CallSite)linked.get()).getTarget().invokeExact(handler);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 64 yields the mirror of the failing entry, not of the whole annotation.
     */
    private static AnnotationMirror getMirrorForError(final AnnotationHandle annotation) {
        Linkage linked = Linkage.cells.get(64);
        if (linked == null) {
            try {
                linked = Linkage.keep(64, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType34()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(64, null, error);
            }
        }
        try {
            return (AnnotationMirror)((CallSite)linked.get()).getTarget().invokeExact(annotation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 65, the single ElementKind that processSoftImplements filters an interface's members
     * by.
     */
    private static ElementKind methodKind() {
        Linkage linked = Linkage.cells.get(65);
        if (linked == null) {
            try {
                linked = Linkage.keep(65, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType41()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(65, null, error);
            }
        }
        try {
            return (ElementKind)((CallSite)linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * No-argument type returning ElementKind, matching methodKind.
     */
    private static MethodType siteType41() {
        final Class<?>[] parameters = {};
        return MethodType.methodType(ElementKind.class, parameters);
    }

    /**
     * Cell 66 yields the iterator over the filtered members of one interface.
     */
    private static Iterator methodIterator(final List list) {
        Linkage linked = Linkage.cells.get(66);
        if (linked == null) {
            try {
                linked = Linkage.keep(66, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType35()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(66, null, error);
            }
        }
        try {
            return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 67 returns the members of a type that match the given kinds, as a raw List.
     */
    private static List getMethods(final TypeHandle typeHandle, final ElementKind[] kinds) {
        Linkage linked = Linkage.cells.get(67);
        if (linked == null) {
            try {
                linked = Linkage.keep(67, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType42()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(67, null, error);
            }
        }
        try {
            return (List)((CallSite)linked.get()).getTarget().invokeExact(typeHandle, kinds);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * The ElementKind[] parameter must match exactly, so the wrapper takes an array and the caller
     * builds it explicitly.
     */
    private static MethodType siteType42() {
        final Class<?>[] parameters = {TypeHandle.class, ElementKind[].class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cell 68 ends the member loop in processSoftImplements when it returns false.
     */
    private static boolean hasNextMethod(final Iterator iterator) {
        Linkage linked = Linkage.cells.get(68);
        if (linked == null) {
            try {
                linked = Linkage.keep(68, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType14()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(68, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 69 yields each member, which processSoftImplements casts to ExecutableElement.
     */
    private static Object nextMethod(final Iterator iterator) {
        Linkage linked = Linkage.cells.get(69);
        if (linked == null) {
            try {
                linked = Linkage.keep(69, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType15()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(69, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 70 yields the iterator over superinterfaces that drives the recursion.
     */
    private static Iterator interfaceIterator(final List list) {
        Linkage linked = Linkage.cells.get(70);
        if (linked == null) {
            try {
                linked = Linkage.keep(70, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType35()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(70, null, error);
            }
        }
        try {
            return (Iterator)((CallSite)linked.get()).getTarget().invokeExact(list);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 71 returns the list of superinterfaces whose elements processSoftImplements recurses
     * into.
     */
    private static List getInterfaces(final TypeHandle typeHandle) {
        Linkage linked = Linkage.cells.get(71);
        if (linked == null) {
            try {
                linked = Linkage.keep(71, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType43()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(71, null, error);
            }
        }
        try {
            return (List)((CallSite)linked.get()).getTarget().invokeExact(typeHandle);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * (TypeHandle) to List, matching getInterfaces.
     */
    private static MethodType siteType43() {
        final Class<?>[] parameters = {TypeHandle.class};
        return MethodType.methodType(List.class, parameters);
    }

    /**
     * Cell 72 ends the superinterface loop when it returns false.
     */
    private static boolean hasNextInterface(final Iterator iterator) {
        Linkage linked = Linkage.cells.get(72);
        if (linked == null) {
            try {
                linked = Linkage.keep(72, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType14()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(72, null, error);
            }
        }
        try {
            return (boolean)((CallSite)linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 73 yields each superinterface as a TypeHandle. It is the highest cell index, which is
     * why cells is sized at 74.
     */
    private static Object nextInterface(final Iterator iterator) {
        Linkage linked = Linkage.cells.get(73);
        if (linked == null) {
            try {
                linked = Linkage.keep(73, Linkage.link(AnnotatedMixinElementHandlerSoftImplements.bootstrapHandle(), MethodHandles.lookup(), "", AnnotatedMixinElementHandlerSoftImplements.siteType15()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(73, null, error);
            }
        }
        try {
            return (Object)((CallSite)linked.get()).getTarget().invokeExact(iterator);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Holds the outcome of linking one cell: either a value, meaning a CallSite or the bootstrap
     * handle, or the LinkageError raised while making it. Outcomes are shared across threads
     * through the cells array.
     */
    private static final class Linkage
    {
        /**
         * 74 slots, one per call-site index from 0 to 73; a slot stays null until its wrapper
         * first runs.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Publishes a result only if the cell is still empty, then returns whatever the cell
         * holds. When two threads link the same cell at once, both end up using the first stored
         * result and the other result is dropped.
         */
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }

        /**
         * A stored error wins over the value, so a cell that failed to link throws the same
         * LinkageError on every call.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Invokes the bootstrap with (lookup, name, type) and checks that it produced a CallSite
         * whose target type equals the requested type, which is arguments[2]. Any failure that is
         * not an Error, including a failed check, is wrapped in BootstrapMethodError.
         */
        static Object link(final java.lang.invoke.MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(final java.lang.invoke.MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
         * Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException
         * becomes NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything
         * else becomes IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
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
            // The new error's cause is the reflective exception's own cause when it has one, and
            // the exception itself when it does not.
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }

        /**
         * Throws t under an unchecked type variable, so checked throwables from invokeExact leave
         * the wrappers without a throws clause. The RuntimeException return type only lets callers
         * write throw Linkage.pass(t) to satisfy the compiler's return checks.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T)t;
        }

        static {
            cells = new AtomicReferenceArray<Linkage>(74);
        }
    }
}
