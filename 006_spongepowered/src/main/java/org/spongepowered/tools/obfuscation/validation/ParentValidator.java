/*
 * Runs a check on each mixin type whose enclosing element kind and modifiers are obtained through
 * cached method handles and not through direct calls. Static setup runs in a fixed order: numeric
 * indexes, encoded pieces taken from the source file name, decoded strings, then the linkage specs
 * and field types. Each helper such as kindOf or warn resolves its handle once through bootstrap,
 * stores the result or failure in the Linkage cell array, and calls it with invokeExact. validate
 * combines these helpers and returns true in every case that completes.
 */
package org.spongepowered.tools.obfuscation.validation;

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
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;

import org.spongepowered.tools.obfuscation.MixinValidator;
import org.spongepowered.tools.obfuscation.interfaces.IMixinAnnotationProcessor;
import org.spongepowered.tools.obfuscation.interfaces.IMixinValidator;
import org.spongepowered.tools.obfuscation.mirror.AnnotationHandle;
import org.spongepowered.tools.obfuscation.mirror.TypeHandle;

public class ParentValidator extends MixinValidator {
    
    /**
     * Encoded pieces split out of the source file name by loadFileParts; initStrings reads the
     * first ten in pairs and then sets this to null, so it is only valid during static
     * initialisation.
     */
    private static String[] fileParts;
    /**
     * Ten decoded strings: index 0 is the warning text passed to warn, index 1 is the separator
     * used to split a linkage spec, and the others supply linkageSpecs.
     */
    private static String[] decoded;
    /**
     * Eight linkage specs indexed by the numeric call-site name ("0" to "7") that each helper
     * passes to bootstrap.
     */
    private static String[] linkageSpecs;
    /**
     * After initConstants this holds [0, 1, 3, 2, 4, 5, 8, 7, 6, 9, 10], and the class reaches
     * almost every array index and small number through it, so changing an entry shifts many
     * lookups at once.
     */
    private static int[] constants;
    /**
     * Field types for field handles, chosen by the number in the fourth part of a spec whose kind
     * marker is longer than two characters.
     */
    private static Class[] linkageClasses;

    static {
        // The order matters: every later step indexes through constants, initStrings needs
        // fileParts, and initClasses copies from decoded.
        initConstants();
        loadFileParts();
        initStrings();
        initClasses();
    }
    

    @Override
    public boolean validate(TypeElement mixin, AnnotationHandle annotation, Collection<TypeHandle> targets) {
        // The enclosing element's kind is compared by reference, which is enough for enum
        // constants; the warning is raised only when the kind differs from expectedKind and the
        // modifier set lacks expectedModifier.
        if (notSame(kindOf(enclosingOf(mixin)), expectedKind())) {
            if (isZero(setContains(modifiersOf(mixin), expectedModifier()) ? 1 : 0)) {
                warn(this, decoded[constants[0]], mixin);
            }
        }
        
        // constants[1] is 1 and constants[0] is 0, so this is always true; a failing linkage
        // throws before reaching here.
        return constants[1] != constants[0];
    }
    
    private static void initClasses() {
        // With the constants resolved, spec slots 0 to 7 receive decoded entries 9, 7, 5, 4, 6, 3,
        // 8 and 2 in that order, so each decoded index from 2 to 9 is used exactly once.
        linkageSpecs = new String[constants[6]];
        linkageSpecs[constants[7]] = decoded[constants[3]];
        linkageSpecs[constants[5]] = decoded[constants[2]];
        linkageSpecs[constants[2]] = decoded[constants[4]];
        linkageSpecs[constants[3]] = decoded[constants[5]];
        linkageSpecs[constants[4]] = decoded[constants[8]];
        linkageSpecs[constants[1]] = decoded[constants[7]];
        linkageSpecs[constants[8]] = decoded[constants[6]];
        linkageSpecs[constants[0]] = decoded[constants[9]];
        // Three slots: 0 holds ValidationPass, 1 holds ElementKind and 2 holds Modifier.
        linkageClasses = new Class[constants[2]];
        linkageClasses[constants[3]] = Modifier.class;
        linkageClasses[constants[0]] = IMixinValidator.ValidationPass.class;
        linkageClasses[constants[1]] = ElementKind.class;
    }

    // Resolves the linkage spec selected by the call site name into a method or field handle
    private static CallSite bootstrap(MethodHandles.Lookup callerLookup, String specifier, MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
        try {
            // The specifier is the call-site name, such as "2", parsed into a linkageSpecs index;
            // parts are class name, member name, a kind marker and a descriptor or type index.
            String[] parts = linkageSpecs[Integer.parseInt(specifier)].split(decoded[constants[1]]);
            Class<?> targetClass = Class.forName(parts[constants[0]]);
            String name = parts[constants[1]];
            MethodHandle handle = null;

            // Only the marker's length matters: 2 gives a virtual method, 0 or 1 a static method,
            // 3 a getter, 4 a static getter, 5 a setter, and anything longer a static setter.
            int handleType = parts[constants[2]].length();
            if (lessOrEqual(handleType, constants[3])) {
                // Method descriptors are parsed with this class's loader, so every type they name
                // must be visible to it.
                MethodType sig = MethodType.fromMethodDescriptorString(parts[constants[3]], ParentValidator.class.getClassLoader());
                if (equalInts(handleType, constants[3])) {
                    handle = callerLookup.findVirtual(targetClass, name, sig);
                } else {
                    handle = callerLookup.findStatic(targetClass, name, sig);
                }
            } else {
                // For fields the fourth part is a number, for example "1" selects ElementKind from
                // linkageClasses.
                Class<?> fieldType = linkageClasses[Integer.parseInt(parts[constants[3]])];
                if (equalInts(handleType, constants[2])) {
                    handle = callerLookup.findGetter(targetClass, name, fieldType);
                } else if (equalInts(handleType, constants[4])) {
                    handle = callerLookup.findStaticGetter(targetClass, name, fieldType);
                } else if (equalInts(handleType, constants[5])) {
                    handle = callerLookup.findSetter(targetClass, name, fieldType);
                } else {
                    handle = callerLookup.findStaticSetter(targetClass, name, fieldType);
                }
            }

            return new ConstantCallSite(handle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    private static void initConstants() {
        // Eleven slots; each expression reduces to a small integer through XOR, shifts and string
        // lengths, for example " ".length() << " ".length() gives 1 << 1 = 2 for slot 3.
        constants = new int[11];
        constants[0] = (0x47 ^ 0x5c ^ (0xa4 ^ 0xab) << " ".length()) << (" ".length() << " ".length()) & (((0xd0 ^ 0xc7) << " ".length() ^ (0x46 ^ 0x6d)) << (" ".length() << " ".length()) ^ -" ".length());
        constants[1] = " ".length();
        constants[2] = "   ".length();
        constants[3] = " ".length() << " ".length();
        constants[4] = " ".length() << (" ".length() << " ".length());
        constants[5] = 8 ^ 0x3d ^ "   ".length() << (" ".length() << (" ".length() << " ".length()));
        constants[6] = " ".length() << "   ".length();
        constants[7] = 56 + 42 - 0 + 81 ^ (0x85 ^ 0xa8) << (" ".length() << " ".length());
        constants[8] = "   ".length() << " ".length();
        constants[9] = 0xac ^ 0xa5;
        constants[10] = (6 ^ 3) << " ".length();
    }
    
    private static void initStrings() {
        decoded = new String[constants[10]];
        // Slots 0 to 4 are decoded from fileParts taken in pairs (data, key), using Blowfish, XOR
        // or DES; slots 5 to 9 come from literals.
        decoded[constants[0]] = decryptBlowfish(fileParts[constants[0]], fileParts[constants[1]]);
        decoded[constants[1]] = decodeXor(fileParts[constants[3]], fileParts[constants[2]]);
        decoded[constants[3]] = decodeXor(fileParts[constants[4]], fileParts[constants[5]]);
        decoded[constants[2]] = decryptDes(fileParts[constants[8]], fileParts[constants[7]]);
        decoded[constants[4]] = decryptBlowfish(fileParts[constants[6]], fileParts[constants[9]]);
        decoded[constants[5]] = decryptDes("9CLe3tcVeu/o+SEz/7oBC9Ymm6FpWAaKg+ig7t0PDfAgA2hlyaW3zjc9eG5I0nOwFphV92WG1fKpqxBmEL0v6t2ET5OEa/KYTKTxJ0vOCFfzuc5KkkqFxw==", "jtELb");
        decoded[constants[8]] = decryptDes("IFF6OlopIMVQre3rwJI9+sXJo1DHqV1KbCdvlsaVteZu3l59eo17MFPCf0ZD/TgYlUcHr1Hp0pzff4qB7TpQkavpTqNVUf36", "YOSpC");
        decoded[constants[7]] = decryptBlowfish("OgWuBTNNSFVCJqzW/IWUQwGxndYUw4sLOnoJjI/yorEgBglc+1ZdiDw/opWsvWGuU+aAhcSMLsBe2AuPkorUIH2xUxok5iYbLnW95r+3tL3PPhY+ORTQHWqApfCEMsd8tVGh38HYm8o=", "nJlCQ");
        decoded[constants[6]] = decryptDes("MSndiwC78MnY8zUwPWfeoiid3hldLw+d6DYqKA6AgZbwcxhYfO4Yu+i4xrFSldSL", "BfkDW");
        decoded[constants[9]] = decryptDes("sLIP61EhN++DURtOIoQd0P0hdIckOPbWJrew9No4sMAlxK9S6kRMVKSFbNmQDb1NcX91l4Do6lCe0Ct5d3Pz1GvOmNOYNIXiZrlVtNtFYrQaNbe/ggsjZXF6pFu6DA7P", "Lilfp");
        // Released once decoding is done; loadFileParts is only called from the static block, so
        // nothing reads the array afterwards.
        fileParts = null;
    }
    
    private static boolean lessOrEqual(int a, int b) {
        return a <= b;
    }
    
    public ParentValidator(IMixinAnnotationProcessor ap) {
        super(ap, defaultPass());
    }
    
    /**
     * Base64-decodes the input, then XORs each character with the key repeated in a cycle; with a
     * key of length 3, character 4 uses key[4 % 3] = key[1].
     */
    private static String decodeXor(String toXor, String key) {
        toXor = new String(Base64.getDecoder().decode(toXor.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] bytes = key.toCharArray();
        // index and i advance together, so the key position always equals the character position
        // modulo the key length.
        int index = constants[0];
        char[] array;
        int length = (array = toXor.toCharArray()).length;
        int i = constants[0];
        while (lessThan(i, length)) {
            char b = array[i];
            builder.append((char)(b ^ bytes[index % bytes.length]));
            ++index;
            ++i;
        }
        return String.valueOf(builder);
    }
    
    // The encoded parts are carried in the source file name between the marker characters
    private static void loadFileParts() {
        // Element 0 of a fresh exception's stack trace is this method's own frame, so the file
        // name read is this class's recorded source file name.
        String className = new Exception().getStackTrace()[constants[0]].getFileName();
        // Takes the text after the first "ä" up to the last "ü" and splits it on "ö"; initStrings
        // reads indexes 0 to 9, so at least ten pieces are needed.
        ParentValidator.fileParts = className.substring(className.indexOf("ä") + constants[1], className.lastIndexOf("ü")).split("ö");
    }
    
    private static String decryptBlowfish(String data, String key) {
        try {
            // The MD5 digest of the key text gives a 16-byte Blowfish key; mode 2 passed to init
            // below is Cipher.DECRYPT_MODE.
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean lessThan(int a, int b) {
        return a < b;
    }

    private static boolean notSame(Object a, Object b) {
        return a != b;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }

    private static boolean equalInts(int a, int b) {
        return a == b;
    }

    private static String decryptDes(String data, String key) {
        try {
            // DES needs an 8-byte key, so only the first 8 bytes (constants[6]) of the 16-byte MD5
            // digest are kept.
            SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher des = Cipher.getInstance("DES");
            des.init(constants[3], desKey);
            return new String(des.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static ElementKind kindOf(Element element) {
        // Cell 0 caches this site; on first use the bootstrap runs with name "2" and the exact
        // type (Element)ElementKind, and a LinkageError is cached so every later call rethrows it.
        Linkage site = Linkage.cells.get(0);
        if (site == null) {
            try {
                site = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", kindOfType()), null);
            } catch (LinkageError failure) {
                site = Linkage.keep(0, null, failure);
            }
        }
        try {
            // invokeExact needs the call types to match the handle type exactly, which is why the
            // result is cast to ElementKind here.
            return (ElementKind)((CallSite)site.get()).getTarget().invokeExact(element);
        } catch (Throwable t) {
            // Linkage.pass rethrows the original throwable unchanged, including checked ones,
            // instead of wrapping it.
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the handle for bootstrap itself, shared by every other helper.
        Linkage site = Linkage.cells.get(1);
        if (site == null) {
            try {
                // The lookup is this class's own, so findStatic can reach the private bootstrap
                // method.
                site = Linkage.keep(1, MethodHandles.lookup().findStatic(ParentValidator.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // Reflective exceptions are turned into the matching LinkageError before caching,
                // so all cached failures share one type.
                site = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError failure) {
                site = Linkage.keep(1, null, failure);
            }
        }
        return (MethodHandle)site.get();
    }

    private static MethodType bootstrapType() {
        Class[] cArray0 = new Class[3];
        cArray0[0] = MethodHandles.Lookup.class;
        cArray0[1] = String.class;
        cArray0[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, cArray0);
    }

    private static MethodType kindOfType() {
        Class[] cArray1 = new Class[1];
        cArray1[0] = Element.class;
        return MethodType.methodType(ElementKind.class, cArray1);
    }

    private static Element enclosingOf(TypeElement type) {
        // Cell 2 with spec "1" and type (TypeElement)Element; the call receives the mixin type
        // from validate.
        Linkage site = Linkage.cells.get(2);
        if (site == null) {
            try {
                site = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", enclosingType()), null);
            } catch (LinkageError failure) {
                site = Linkage.keep(2, null, failure);
            }
        }
        try {
            return (Element)((CallSite)site.get()).getTarget().invokeExact(type);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType enclosingType() {
        Class[] cArray2 = new Class[1];
        cArray2[0] = TypeElement.class;
        return MethodType.methodType(Element.class, cArray2);
    }

    private static ElementKind expectedKind() {
        // Cell 3 with spec "3" and a no-argument type returning ElementKind.
        Linkage site = Linkage.cells.get(3);
        if (site == null) {
            try {
                site = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", expectedKindType()), null);
            } catch (LinkageError failure) {
                site = Linkage.keep(3, null, failure);
            }
        }
        try {
            return (ElementKind)((CallSite)site.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType expectedKindType() {
        Class[] cArray3 = new Class[0];
        return MethodType.methodType(ElementKind.class, cArray3);
    }

    private static boolean setContains(Set set, Object value) {
        // Cell 4 with spec "6"; the result comes back as a primitive boolean because containsType
        // declares boolean.class.
        Linkage site = Linkage.cells.get(4);
        if (site == null) {
            try {
                site = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "6", containsType()), null);
            } catch (LinkageError failure) {
                site = Linkage.keep(4, null, failure);
            }
        }
        try {
            return (boolean)((CallSite)site.get()).getTarget().invokeExact(set, value);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType containsType() {
        Class[] cArray4 = new Class[2];
        cArray4[0] = Set.class;
        cArray4[1] = Object.class;
        return MethodType.methodType(boolean.class, cArray4);
    }

    private static Set modifiersOf(TypeElement type) {
        // Cell 5 with spec "4", called with the same TypeElement that validate passes to
        // enclosingOf.
        Linkage site = Linkage.cells.get(5);
        if (site == null) {
            try {
                site = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", modifiersType()), null);
            } catch (LinkageError failure) {
                site = Linkage.keep(5, null, failure);
            }
        }
        try {
            return (Set)((CallSite)site.get()).getTarget().invokeExact(type);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType modifiersType() {
        Class[] cArray5 = new Class[1];
        cArray5[0] = TypeElement.class;
        return MethodType.methodType(Set.class, cArray5);
    }

    private static Modifier expectedModifier() {
        // Cell 6 with spec "5", a no-argument call returning a Modifier.
        Linkage site = Linkage.cells.get(6);
        if (site == null) {
            try {
                site = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "5", modifierType()), null);
            } catch (LinkageError failure) {
                site = Linkage.keep(6, null, failure);
            }
        }
        try {
            return (Modifier)((CallSite)site.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType modifierType() {
        Class[] cArray6 = new Class[0];
        return MethodType.methodType(Modifier.class, cArray6);
    }

    private static void warn(ParentValidator validator, String message, Element element) {
        // Cell 7 with spec "7"; the handle takes the validator itself, the message and the
        // element, and returns nothing.
        Linkage site = Linkage.cells.get(7);
        if (site == null) {
            try {
                site = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "7", warnType()), null);
            } catch (LinkageError failure) {
                site = Linkage.keep(7, null, failure);
            }
        }
        try {
            ((CallSite)site.get()).getTarget().invokeExact(validator, message, element);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType warnType() {
        Class[] cArray7 = new Class[3];
        cArray7[0] = ParentValidator.class;
        cArray7[1] = String.class;
        cArray7[2] = Element.class;
        return MethodType.methodType(Void.TYPE, cArray7);
    }

    private static IMixinValidator.ValidationPass defaultPass() {
        // Cell 8 with spec "0"; the constructor calls this, so it can trigger the very first
        // bootstrap.
        Linkage site = Linkage.cells.get(8);
        if (site == null) {
            try {
                site = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", passType()), null);
            } catch (LinkageError failure) {
                site = Linkage.keep(8, null, failure);
            }
        }
        try {
            return (IMixinValidator.ValidationPass)((CallSite)site.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType passType() {
        Class[] cArray8 = new Class[0];
        return MethodType.methodType(IMixinValidator.ValidationPass.class, cArray8);
    }

    /**
     * One immutable record per helper, holding either a resolved value or the LinkageError from
     * resolving it.
     */
    private static final class Linkage {
        /**
         * Nine cells, indexes 0 to 8, one per helper method above.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet keeps the first stored record, so when threads race each one reads
            // back and uses the same winner.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A cached failure is thrown again on every access instead of retrying resolution.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object site = bootstrap.invokeWithArguments(arguments);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // arguments[2] is the requested MethodType; a site whose target type differs is
                // rejected, so invokeExact cannot fail later on a type mismatch.
                if (!((CallSite)site).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error ex) {
                throw ex;
            } catch (Throwable t) {
                // Errors pass through unchanged; any other throwable is wrapped so callers only
                // need to catch LinkageError.
                throw new BootstrapMethodError(t);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error ex) {
                throw ex;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }
        /**
         * A LinkageError cause is returned as is; otherwise the later instanceof checks override
         * the earlier default, so the most specific error type wins.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError)exception.getCause();
            }
            LinkageError failure = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                failure = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                failure = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                failure = new NoSuchFieldError(exception.getMessage());
            }
            failure.initCause(exception.getCause() == null ? exception : exception.getCause());
            return failure;
        }
        /**
         * The unchecked cast to T lets a checked throwable escape without being declared; the
         * return type only allows callers to write throw.
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }
}
