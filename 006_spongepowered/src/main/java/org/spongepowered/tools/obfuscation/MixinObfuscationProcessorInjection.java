/*
 * Scans mixin injector annotations during annotation processing. On each round that is not the
 * last, it walks the elements carrying each of six injector annotation types and checks that each
 * element's enclosing element is a type. Elements of the expected kind are registered with the
 * shared AnnotatedMixins object, and the rest are reported as errors. Every outside call goes
 * through a static helper that links a CallSite once into its own slot of Linkage.cells, via
 * bootstrap and the entries table, and then invokes it exactly. The static initializer must fill
 * constants, keyParts, strings and entries in that order, because each step indexes the arrays
 * filled before it.
 */
package org.spongepowered.tools.obfuscation;

import java.lang.annotation.Annotation;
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
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.tools.obfuscation.mirror.AnnotationHandle;

/**
 * Processor which detects injectors in mixins
 */
@SupportedAnnotationTypes({
    "org.spongepowered.asm.mixin.injection.Inject",
    "org.spongepowered.asm.mixin.injection.ModifyArg",
    "org.spongepowered.asm.mixin.injection.ModifyArgs",
    "org.spongepowered.asm.mixin.injection.Redirect",
    "org.spongepowered.asm.mixin.injection.At"
})
public class MixinObfuscationProcessorInjection extends MixinObfuscationProcessor {

    static {
        // The order is required: initKeyParts reads constants, initStrings reads constants and
        // keyParts and then clears keyParts, and initEntries copies from strings. Running any step
        // earlier would hit a null array and fail class initialization with a
        // NullPointerException.
        initConstants();
        initKeyParts();
        initStrings();
        initEntries();
    }
    
    /* (non-Javadoc)
     * @see org.spongepowered.tools.obfuscation.MixinObfuscationProcessor#process(java.util.Set, javax.annotation.processing.RoundEnvironment)
     */
    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        // The boolean comes from the call site linked in slot 0, invoked with this round. When it
        // is true, control goes only to the final-round branch and no injector scan runs.
        if (isProcessingOver(roundEnv)) {
        	onProcessingOver(this, roundEnv);
        } else {
        	// prepareRound runs before the six scans and finishRound after them. Each is reached
        	// through its own linked slot (3 and 4) with this instance and the round.
        	prepareRound(this, roundEnv);
            // The annotation types are scanned one after another in this fixed order, so all
            // registrations or messages for Inject elements happen before any for ModifyArg, and
            // so on down to ModifyConstant.
            this.processInjectors(roundEnv, Inject.class);
            this.processInjectors(roundEnv, ModifyArg.class);
            this.processInjectors(roundEnv, ModifyArgs.class);
            this.processInjectors(roundEnv, Redirect.class);
            this.processInjectors(roundEnv, ModifyVariable.class);
            this.processInjectors(roundEnv, ModifyConstant.class);
            finishRound(this, roundEnv);
        }
        
        // Returning true claims the supported annotation types for this processor under the
        // standard Processor contract, so they are not offered to later processors in this round.
        return true;
    }

    // Enclosing elements are checked first, so a non-type parent aborts the whole round by
    // throwing. An element of the wrong kind only produces a message, and the loop goes on to the
    // next element.
    private void processInjectors(RoundEnvironment roundEnv, Class<? extends Annotation> annotationType) {
        // A raw Iterator over the set from slot 6. Each step then goes through the hasNext and
        // next helpers, slots 7 and 8.
        Iterator iter = iteratorOf(getElementsAnnotatedWith(roundEnv, annotationType));
        // The boolean is mapped to 1 or 0 and tested with isNonZero, which amounts to looping
        // while hasNext is true. An empty set ends the loop before any element is read.
        while (isNonZero(hasNext(iter) ? 1 : 0)) {
            // The cast assumes every member of the set is an Element; any other object raises
            // ClassCastException here.
            Element elem = (Element) next(iter);
            Element parent = getEnclosingElement(elem);
			// isZero sees 0 when the parent is not a TypeElement, including when the parent is
			// null, because instanceof is false for null.
			if (isZero((parent instanceof TypeElement ? 1 : 0))) {
                // The message is built from four chained appends, with the innermost, appendFirst,
                // running first: strings[0], the annotation class name, strings[1], then the
                // parent's simple name. Slot 10 turns the builder into the exception text.
                throw new IllegalStateException(toText(appendFourth(appendThird(appendSecond(appendFirst(new StringBuilder(), strings[0]), classNameOf(annotationType)), strings[1]), simpleNameOf(parent))));
            }

            // The annotation handle is fetched before the kind check, so it is computed even for
            // elements that end up reported instead of registered.
            AnnotationHandle annotation = annotationOf(elem, annotationType);
            // same compares references with ==, which works for enum constants such as ElementKind
            // because each constant has a single instance.
            if (same(kindOf(elem), expectedKind())) {
                // Both casts hold only because of the checks above: parent passed the instanceof
                // test, and elem's kind matched the expected kind. The AnnotatedMixins target
                // comes from slot 21.
                registerInjector(annotatedMixins(this), (TypeElement)parent, (ExecutableElement)elem, annotation);
            } else {
                // The error path builds strings[2], the annotation class name (slot 30),
                // strings[3] and the element's text (slot 31). It prints them with the
                // Diagnostic.Kind from slot 24 through the AnnotatedMixins from slot 23, then
                // carries on with the next element.
                printMessage(annotatedMixinsForMessage(this), errorKind(), toMessage(appendEighth(appendSeventh(appendSixth(appendFifth(new StringBuilder(), strings[2]), messageClassName(annotationType)), strings[3]), valueText(elem))));
            }
        }
    }

    /* (non-Javadoc)
     * @see org.spongepowered.tools.obfuscation.MixinObfuscationProcessor#postProcess(javax.annotation.processing.RoundEnvironment)
     */
    @Override
    protected void postProcess(RoundEnvironment roundEnv) {
        // The superclass work runs first, and the completion notice for this instance's mixins
        // only after it.
        super.postProcess(roundEnv);
        // Any Exception raised while fetching the mixins or signalling completion goes to
        // reportError instead of propagating. Errors and other throwables rethrown by Linkage.pass
        // are not caught here.
        try {
            onPassCompleted(annotatedMixinsForPostProcess(this));
        } catch (Exception e) {
            reportError(e);
        }
    }
    
    // Field types that bootstrap uses for getter and setter entries. An entry names one of these
    // by its numeric index, in the entry's third part.
    private static Class[] classes;
    // Index table: the code reads array positions and sizes through it rather than through
    // literals. For example, constants[27] = 27 sizes strings and constants[6] = 22 sizes entries.
    private static int[] constants;
    // Call-site descriptors, indexed by the numeric call-site name. Each is split by strings[4]
    // into owner class, member name, descriptor or class index, and a marker whose length picks
    // the lookup.
    private static String[] entries;
    // Key pieces used only while initStrings runs; they are set to null once it finishes.
    private static String[] keyParts;
    // Decoded text. Slots 0 to 4 are used directly for messages and the entry separator, and slots
    // 5 to 26 are copied into entries.
    private static String[] strings;

    /**
     * Resolves the call site described by the entry at the given index
     */
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType t) throws IllegalAccessException, NoSuchMethodException {
        try {
            // The call-site name must be a decimal index into entries. A non-numeric or
            // out-of-range name throws, is caught below, and makes this method return null.
            int index = Integer.parseInt(name);
            String str = entries[index];
            // String.split treats strings[4] as a regular expression. At least four parts must
            // come back, or array[3] throws.
            String[] array = str.split(strings[4]);
            Class clazz = Class.forName(array[0]);
            String methodName = array[1];
            MethodHandle mh = null;
            // The length of the fourth part picks the handle kind. Lengths up to 2 mean a method:
            // 2 is virtual, and 0 or 1 is static. Length 3 is an instance getter, 4 a static
            // getter, 5 an instance setter, and anything longer a static setter. For example, a
            // three-character marker leads to findGetter.
            int val = array[3].length();

            if (lessOrEqual(val, 2)) {
                // The descriptor is parsed with this class's loader, so every type it names must
                // be visible from that loader.
                MethodType mt = MethodType.fromMethodDescriptorString(array[2], MixinObfuscationProcessorInjection.class.getClassLoader());
                if (equalsInt(val, 2)) {
                    mh = lookup.findVirtual(clazz, methodName, mt);
                } else {
                    mh = lookup.findStatic(clazz, methodName, mt);
                }
            } else {
                // For field handles the third part is an index into classes, not a descriptor. For
                // example, "1" selects ElementKind.class as the field type.
                int classIndex = Integer.parseInt(array[2]);
                Class ref = classes[classIndex];
                if (equalsInt(val, 3)) {
                    mh = lookup.findGetter(clazz, methodName, ref);
                } else if (equalsInt(val, 4)) {
                    mh = lookup.findStaticGetter(clazz, methodName, ref);
                } else if (equalsInt(val, 5)) {
                    mh = lookup.findSetter(clazz, methodName, ref);
                } else {
                    mh = lookup.findStaticSetter(clazz, methodName, ref);
                }
            }

            // A ConstantCallSite keeps this target for good, so each call site is resolved only
            // once.
            return new ConstantCallSite(mh);
        } catch (Exception e) {
            // Every failure is printed and turned into a null result instead of being thrown from
            // here.
            e.printStackTrace();
            return(null);
        }
    }

    private static void initConstants() {
        // The 28 values are a permutation of 0 to 27, each appearing exactly once, so every lookup
        // through this table lands on a distinct index.
        constants = new int[28];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 22;
        constants[7] = 17;
        constants[8] = 6;
        constants[9] = 20;
        constants[10] = 7;
        constants[11] = 18;
        constants[12] = 8;
        constants[13] = 9;
        constants[14] = 19;
        constants[15] = 10;
        constants[16] = 11;
        constants[17] = 12;
        constants[18] = 13;
        constants[19] = 15;
        constants[20] = 14;
        constants[21] = 16;
        constants[22] = 21;
        constants[23] = 23;
        constants[24] = 24;
        constants[25] = 25;
        constants[26] = 26;
        constants[27] = 27;
    }

    private static void initKeyParts() {
        // Frame 0 (constants[1]) is this method's own frame, and getFileName gives the source file
        // name recorded for it. That name is cut and split into the pieces initStrings reads.
        // getFileName can return null, which would fail class initialization here.
        String rawKeyParts = new Exception().getStackTrace()[constants[1]].getFileName();
        keyParts = rawKeyParts.substring(rawKeyParts.indexOf("") + constants[0], rawKeyParts.lastIndexOf("")).split("");
    }

    private static void initStrings() {
        // 27 slots, and each slot 0 to 26 is assigned exactly once below, through the permuted
        // constants.
        strings = new String[constants[27]];
        // The first seven strings pair keyParts as input and key. For example, strings[3] uses
        // keyParts[6] and keyParts[7] (constants[8] and constants[10]). keyParts must hold at
        // least 14 pieces, up to index constants[18] = 13, or class initialization fails with an
        // index error.
        strings[constants[1]] = decryptKeyed(keyParts[constants[1]], keyParts[constants[0]]);
        strings[constants[0]] = xorDecode(keyParts[constants[2]], keyParts[constants[3]]);
        strings[constants[2]] = xorDecode(keyParts[constants[4]], keyParts[constants[5]]);
        strings[constants[3]] = decryptDes(keyParts[constants[8]], keyParts[constants[10]]);
        strings[constants[4]] = xorDecode(keyParts[constants[12]], keyParts[constants[13]]);
        strings[constants[5]] = decryptDes(keyParts[constants[15]], keyParts[constants[16]]);
        strings[constants[8]] = decryptDes(keyParts[constants[17]], keyParts[constants[18]]);
        // The remaining strings take their inputs from literals written here instead of from
        // keyParts.
        strings[constants[10]] = xorDecode("", "");
        strings[constants[12]] = xorDecode("", "");
        strings[constants[13]] = decryptDes("", "");
        strings[constants[15]] = decryptKeyed("", "");
        strings[constants[16]] = xorDecode("", "");
        strings[constants[17]] = xorDecode("", "");
        strings[constants[18]] = decryptKeyed("", "");
        strings[constants[20]] = decryptKeyed("", "");
        strings[constants[19]] = decryptKeyed("", "");
        strings[constants[21]] = xorDecode("", "");
        strings[constants[7]] = xorDecode("", "");
        strings[constants[11]] = decryptDes("", "");
        strings[constants[14]] = xorDecode("", "");
        strings[constants[9]] = decryptDes("", "");
        strings[constants[22]] = decryptDes("", "");
        strings[constants[6]] = xorDecode("", "");
        strings[constants[23]] = xorDecode("", "");
        strings[constants[24]] = xorDecode("", "");
        strings[constants[25]] = decryptKeyed("", "");
        strings[constants[26]] = decryptDes("", "");
        // Nothing after this point reads keyParts, so the key pieces live only for the length of
        // class initialization.
        keyParts = null;
    }

    // Base64-decodes s, then decrypts it with DES in mode 2 (Cipher.DECRYPT_MODE) and returns
    // UTF-8 text. The key is a digest of key's UTF-8 bytes cut or zero-padded to constants[12] = 8
    // bytes, the DES key length. Any failure prints a stack trace and returns null, so that
    // strings slot stays null.
    private static String decryptDes(String s, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(md.digest(key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Works like decryptDes, but the whole digest becomes the key and the cipher is named in the
    // code. It also returns null after printing the stack trace if anything fails.
    private static String decryptKeyed(String s, String key) {
        try {
            MessageDigest md = MessageDigest.getInstance("");
            SecretKeySpec spec = new SecretKeySpec(md.digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], spec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes value to UTF-8 text, then XORs each character with the key's characters in
    // turn, wrapping with modulo. For example, a three-character value with a two-character key
    // uses key positions 0, 1, 0. Unlike the two cipher helpers, failures here are not caught and
    // reach the caller.
    private static String xorDecode(String value, String key) {
		value = new String(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int keyIndex = constants[1];
		for (char c : value.toCharArray()) {
			builder.append((char) (c ^ keyChars[(keyIndex++) % keyChars.length]));
		}

		return String.valueOf(builder);
	}

    // Fills all 22 entry slots exactly once from strings 5 to 26, in permuted order. For example,
    // entries[constants[2]] = entries[2] takes strings[5]. Call-site names are indices into this
    // array.
    private static void initEntries() {
        entries = new String[constants[6]];
        entries[constants[2]] = strings[constants[5]];
        entries[constants[7]] = strings[constants[8]];
        entries[constants[9]] = strings[constants[10]];
        entries[constants[11]] = strings[constants[12]];
        entries[constants[12]] = strings[constants[13]];
        entries[constants[14]] = strings[constants[15]];
        entries[constants[15]] = strings[constants[16]];
        entries[constants[10]] = strings[constants[17]];
        entries[constants[5]] = strings[constants[18]];
        entries[constants[19]] = strings[constants[20]];
        entries[constants[8]] = strings[constants[19]];
        entries[constants[18]] = strings[constants[21]];
        entries[constants[1]] = strings[constants[7]];
        entries[constants[0]] = strings[constants[11]];
        entries[constants[21]] = strings[constants[14]];
        entries[constants[13]] = strings[constants[9]];
        entries[constants[3]] = strings[constants[22]];
        entries[constants[20]] = strings[constants[6]];
        entries[constants[22]] = strings[constants[23]];
        entries[constants[4]] = strings[constants[24]];
        entries[constants[17]] = strings[constants[25]];
        entries[constants[16]] = strings[constants[26]];
        // Three field types for bootstrap: index 0 is AnnotatedMixins, 1 is ElementKind and 2 is
        // Diagnostic.Kind.
        classes = new Class[constants[3]];
        classes[constants[2]] = Diagnostic.Kind.class;
        classes[constants[1]] = AnnotatedMixins.class;
        classes[constants[0]] = ElementKind.class;
    }

    // Reference identity, not equals.
    private static boolean same(Object value0, Object value1) {
        return value0 == value1;
    }

    private static boolean lessOrEqual(int value0, int value1) {
        return value0 <= value1;
    }

    private static boolean equalsInt(int value0, int value1) {
        return value0 == value1;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // Links a handle to a static method of this class with the bootstrap signature and caches it
    // in slot 1, which no other helper uses. A reflective failure becomes a LinkageError through
    // Linkage.failure and is stored, so every later call rethrows it from get.
    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                // keep may lose a race to another thread; it then returns the Linkage that thread
                // stored, so all callers share one handle.
                cell = Linkage.keep(1, MethodHandles.lookup().findStatic(MixinObfuscationProcessorInjection.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException thrown) {
                cell = Linkage.keep(1, null, Linkage.failure(thrown));
            } catch (LinkageError thrown) {
                cell = Linkage.keep(1, null, thrown);
            }
        }
        return (MethodHandle) cell.get();
    }

    // Every helper below follows the same pattern. On first use it runs the bootstrap handle
    // through Linkage.site with a lookup, a name and its exact MethodType, then stores the
    // CallSite or the LinkageError in its own slot. Later calls reuse that slot.
    private static boolean isProcessingOver(RoundEnvironment roundEnv) {
        Linkage cell = Linkage.cells.get(0);
        if (cell == null) {
            try {
                // The MethodType given here must equal the shape of the invokeExact call below,
                // (RoundEnvironment)boolean. Linkage.site checks the target's type against it and
                // throws otherwise.
                cell = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", isProcessingOverType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(0, null, thrown);
            }
        }
        try {
            // The (boolean) cast is part of the exact signature. invokeExact fails if the call's
            // types differ from the target's type even by boxing.
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(roundEnv);
        } catch (Throwable thrown) {
            // Linkage.pass rethrows the original throwable unchanged, including checked ones and
            // any stored LinkageError from get.
            throw Linkage.pass(thrown);
        }
    }

    // onProcessingOver, prepareRound and finishRound share roundType, (instance,
    // RoundEnvironment)void. Each still has its own slot (2, 3 and 4), so each can be bound to a
    // different target.
    private static void onProcessingOver(MixinObfuscationProcessorInjection instance, RoundEnvironment roundEnv) {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                cell = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", roundType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(2, null, thrown);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, roundEnv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void prepareRound(MixinObfuscationProcessorInjection instance, RoundEnvironment roundEnv) {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", roundType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(3, null, thrown);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, roundEnv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void finishRound(MixinObfuscationProcessorInjection instance, RoundEnvironment roundEnv) {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", roundType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(4, null, thrown);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(instance, roundEnv);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 5; it maps the raw Set of annotated elements to the Iterator the scan loop walks.
    private static Iterator iteratorOf(Set set) {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(5, null, thrown);
            }
        }
        try {
            return (Iterator) ((CallSite) cell.get()).getTarget().invokeExact(set);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 6; the annotation Class is passed as the second argument, matching
    // annotatedElementsType.
    private static Set getElementsAnnotatedWith(RoundEnvironment roundEnv, Class type) {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", annotatedElementsType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(6, null, thrown);
            }
        }
        try {
            return (Set) ((CallSite) cell.get()).getTarget().invokeExact(roundEnv, type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 7, driving the loop condition in processInjectors.
    private static boolean hasNext(Iterator iter) {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(7, null, thrown);
            }
        }
        try {
            return (boolean) ((CallSite) cell.get()).getTarget().invokeExact(iter);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 8; the result is typed Object, so the caller casts it to Element.
    private static Object next(Iterator iter) {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(8, null, thrown);
            }
        }
        try {
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(iter);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 9; its result decides between throwing and going on in processInjectors.
    private static Element getEnclosingElement(Element elem) {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", enclosingType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(9, null, thrown);
            }
        }
        try {
            return (Element) ((CallSite) cell.get()).getTarget().invokeExact(elem);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 10; toMessage has the same type but keeps slot 25, so the two can link to different
    // targets.
    private static String toText(StringBuilder value) {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(10, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // appendFourth, appendThird, appendSecond and appendFirst use slots 11 to 14. They share
    // appendType, yet each call in the exception chain has its own call site.
    private static StringBuilder appendFourth(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(11, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder appendThird(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(12, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder appendSecond(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(13, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder appendFirst(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(14, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 15 for the exception text; messageClassName has the same type but uses slot 30 for the
    // error message.
    private static String classNameOf(Class type) {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classNameType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(15, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 16, supplying the parent name in the exception text.
    private static String simpleNameOf(Element elem) {
        Linkage cell = Linkage.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", simpleNameType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(16, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(elem);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 17; it takes the element and the annotation Class and returns the handle passed on to
    // registration.
    private static AnnotationHandle annotationOf(Element elem, Class type) {
        Linkage cell = Linkage.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", annotationType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(17, null, thrown);
            }
        }
        try {
            return (AnnotationHandle) ((CallSite) cell.get()).getTarget().invokeExact(elem, type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 18; the ElementKind it returns is compared by reference with the expected one.
    private static ElementKind kindOf(Element elem) {
        Linkage cell = Linkage.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", kindType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(18, null, thrown);
            }
        }
        try {
            return (ElementKind) ((CallSite) cell.get()).getTarget().invokeExact(elem);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 19; the handle takes no arguments, so its target must have exactly the type
    // ()ElementKind.
    private static ElementKind expectedKind() {
        Linkage cell = Linkage.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", expectedKindType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(19, null, thrown);
            }
        }
        try {
            return (ElementKind) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 20; the call returns nothing, so processInjectors just moves on to the next element.
    private static void registerInjector(AnnotatedMixins mixins, TypeElement parent, ExecutableElement elem, AnnotationHandle annotation) {
        Linkage cell = Linkage.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", registerType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(20, null, thrown);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(mixins, parent, elem, annotation);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slots 21, 23 and 33 all have annotatedMixinsType but are separate, one each for
    // registration, messages and post-processing.
    private static AnnotatedMixins annotatedMixins(MixinObfuscationProcessorInjection instance) {
        Linkage cell = Linkage.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", annotatedMixinsType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(21, null, thrown);
            }
        }
        try {
            return (AnnotatedMixins) ((CallSite) cell.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 22; the message is typed CharSequence, so the String from toMessage widens to it
    // without a cast.
    private static void printMessage(AnnotatedMixins mixins, Diagnostic.Kind kind, CharSequence message) {
        Linkage cell = Linkage.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(22, null, thrown);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(mixins, kind, message);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static AnnotatedMixins annotatedMixinsForMessage(MixinObfuscationProcessorInjection instance) {
        Linkage cell = Linkage.cells.get(23);
        if (cell == null) {
            try {
                cell = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", annotatedMixinsType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(23, null, thrown);
            }
        }
        try {
            return (AnnotatedMixins) ((CallSite) cell.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 24, a no-argument handle returning the Diagnostic.Kind used for reporting.
    private static Diagnostic.Kind errorKind() {
        Linkage cell = Linkage.cells.get(24);
        if (cell == null) {
            try {
                cell = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", errorKindType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(24, null, thrown);
            }
        }
        try {
            return (Diagnostic.Kind) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 25; it turns the error-message builder into text.
    private static String toMessage(StringBuilder value) {
        Linkage cell = Linkage.cells.get(25);
        if (cell == null) {
            try {
                cell = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(25, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // appendEighth, appendSeventh, appendSixth and appendFifth use slots 26 to 29. appendFifth
    // runs first because it is innermost in the message chain.
    private static StringBuilder appendEighth(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(26);
        if (cell == null) {
            try {
                cell = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(26, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder appendSeventh(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(27);
        if (cell == null) {
            try {
                cell = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(27, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder appendSixth(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(28);
        if (cell == null) {
            try {
                cell = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(28, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static StringBuilder appendFifth(StringBuilder builder, String text) {
        Linkage cell = Linkage.cells.get(29);
        if (cell == null) {
            try {
                cell = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(29, null, thrown);
            }
        }
        try {
            return (StringBuilder) ((CallSite) cell.get()).getTarget().invokeExact(builder, text);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 30; it gives the annotation class name for the error message.
    private static String messageClassName(Class type) {
        Linkage cell = Linkage.cells.get(30);
        if (cell == null) {
            try {
                cell = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", classNameType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(30, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(type);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 31; the parameter is Object, so the element is passed widened and the target type must
    // take Object.
    private static String valueText(Object value) {
        Linkage cell = Linkage.cells.get(31);
        if (cell == null) {
            try {
                cell = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", valueTextType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(31, null, thrown);
            }
        }
        try {
            return (String) ((CallSite) cell.get()).getTarget().invokeExact(value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 32; any exception thrown here is caught by postProcess and sent to reportError.
    private static void onPassCompleted(AnnotatedMixins mixins) {
        Linkage cell = Linkage.cells.get(32);
        if (cell == null) {
            try {
                cell = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", passCompletedType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(32, null, thrown);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(mixins);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 33, used only from postProcess.
    private static AnnotatedMixins annotatedMixinsForPostProcess(MixinObfuscationProcessorInjection instance) {
        Linkage cell = Linkage.cells.get(33);
        if (cell == null) {
            try {
                cell = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", annotatedMixinsType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(33, null, thrown);
            }
        }
        try {
            return (AnnotatedMixins) ((CallSite) cell.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Slot 34; anything it throws escapes postProcess, since it runs inside the catch block.
    private static void reportError(Exception exception) {
        Linkage cell = Linkage.cells.get(34);
        if (cell == null) {
            try {
                cell = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", reportErrorType()), null);
            } catch (LinkageError thrown) {
                cell = Linkage.keep(34, null, thrown);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(exception);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // The standard invokedynamic bootstrap shape, (Lookup, String, MethodType)CallSite, matching
    // the bootstrap method above.
    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    // Each MethodType below must match its helper's invokeExact call exactly, since Linkage.site
    // rejects any other target type.
    private static MethodType isProcessingOverType() {
        return MethodType.methodType(boolean.class, RoundEnvironment.class);
    }

    // One type shared by the three round helpers: this instance and the round, returning nothing.
    private static MethodType roundType() {
        return MethodType.methodType(void.class, MixinObfuscationProcessorInjection.class, RoundEnvironment.class);
    }

    private static MethodType iteratorType() {
        return MethodType.methodType(Iterator.class, Set.class);
    }

    private static MethodType annotatedElementsType() {
        return MethodType.methodType(Set.class, RoundEnvironment.class, Class.class);
    }

    private static MethodType hasNextType() {
        return MethodType.methodType(boolean.class, Iterator.class);
    }

    private static MethodType nextType() {
        return MethodType.methodType(Object.class, Iterator.class);
    }

    private static MethodType enclosingType() {
        return MethodType.methodType(Element.class, Element.class);
    }

    private static MethodType toStringType() {
        return MethodType.methodType(String.class, StringBuilder.class);
    }

    // Shared by all eight append helpers: builder and text in, the same builder type out.
    private static MethodType appendType() {
        return MethodType.methodType(StringBuilder.class, StringBuilder.class, String.class);
    }

    private static MethodType classNameType() {
        return MethodType.methodType(String.class, Class.class);
    }

    private static MethodType simpleNameType() {
        return MethodType.methodType(String.class, Element.class);
    }

    private static MethodType annotationType() {
        return MethodType.methodType(AnnotationHandle.class, Element.class, Class.class);
    }

    private static MethodType kindType() {
        return MethodType.methodType(ElementKind.class, Element.class);
    }

    private static MethodType expectedKindType() {
        return MethodType.methodType(ElementKind.class);
    }

    private static MethodType registerType() {
		return MethodType.methodType(void.class, AnnotatedMixins.class, TypeElement.class, ExecutableElement.class,
				AnnotationHandle.class);
	}

    // Takes this processor instance, which is how the helpers reach its AnnotatedMixins.
    private static MethodType annotatedMixinsType() {
        return MethodType.methodType(AnnotatedMixins.class, MixinObfuscationProcessorInjection.class);
    }

    private static MethodType printType() {
		return MethodType.methodType(void.class, AnnotatedMixins.class, Diagnostic.Kind.class, CharSequence.class);
	}

    private static MethodType errorKindType() {
        return MethodType.methodType(Diagnostic.Kind.class);
    }

    private static MethodType valueTextType() {
        return MethodType.methodType(String.class, Object.class);
    }

    private static MethodType passCompletedType() {
        return MethodType.methodType(void.class, AnnotatedMixins.class);
    }

    private static MethodType reportErrorType() {
        return MethodType.methodType(void.class, Exception.class);
    }

    /**
     * Lazily linked call sites, one cell per site
     */
    private static final class Linkage {
        /**
         * 35 slots, one for each helper index from 0 to 34. An empty slot means that call site has
         * not been linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(35);
        /**
         * Each stored Linkage holds either the linked value or the error that linking raised,
         * never both.
         */
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet installs the new cell only if the slot is still empty, then returns
         * whatever the slot holds. If two threads link slot 5 at once, both get the first stored
         * cell and the second result is dropped.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A stored error is thrown on every call, so a failed link is never retried.
         */
        Object get() {
            if (error != null) throw error;
            return value;
        }

        /**
         * arguments is (lookup, name, type), and arguments[2] is the expected MethodType. A null
         * or non-CallSite result, or a target of the wrong type, raises an exception that is
         * wrapped in BootstrapMethodError. Errors pass through unwrapped, and both end up stored
         * by the calling helper.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) made).getTarget().type().equals(arguments[2]))
                    throw new WrongMethodTypeException();
                return made;
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a Lookup and which has at least two
         * parameters. It invokes the bootstrap, then passes the result through an identity handle
         * for the class in arguments[2], which casts it to that class.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * If the cause is already a LinkageError, that cause is returned. Otherwise
         * IllegalAccessException maps to IllegalAccessError, NoSuchMethodException to
         * NoSuchMethodError, NoSuchFieldException to NoSuchFieldError, and anything else to
         * IncompatibleClassChangeError, keeping the message.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) return (LinkageError) thrown.getCause();
            LinkageError converted = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) converted = new IllegalAccessError(thrown.getMessage());
            if (thrown instanceof NoSuchMethodException) converted = new NoSuchMethodError(thrown.getMessage());
            if (thrown instanceof NoSuchFieldException) converted = new NoSuchFieldError(thrown.getMessage());
            // The chosen error is built with only a message, so initCause may still be called
            // once. It records the underlying cause, or the exception itself when there is none.
            converted.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return converted;
        }

        /**
         * Through erasure the cast to T does nothing, so the original throwable leaves unchanged
         * even when checked. The RuntimeException return type lets callers write throw pass(t),
         * but this method never returns.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
