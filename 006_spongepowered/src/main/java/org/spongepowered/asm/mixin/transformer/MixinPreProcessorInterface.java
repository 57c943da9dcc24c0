/*
 * Adds interface-specific checks to the standard mixin pre-processor, then hands each method and
 * field to the inherited preparation. A method must pass either of two flag tests and a field must
 * pass one; otherwise an InvalidInterfaceMixinException is thrown with a message assembled from
 * stored strings, the member and the mixin. Each call into another object goes through a private
 * static wrapper that lazily links a call site through this class's bootstrap method, caches it in
 * a numbered slot of Linkage.cells, and invokes its target exactly. The static initializer must
 * run in order: integer table, file-name parts, string table, then the member specs that bootstrap
 * reads.
 */
package org.spongepowered.asm.mixin.transformer;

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
import org.spongepowered.asm.lib.tree.FieldNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.transformer.throwables.InvalidInterfaceMixinException;

/**
 * Mixin pre-processor for interface mixins.
 */
class MixinPreProcessorInterface extends MixinPreProcessorStandard {

    /**
     * Only passes both arguments to the standard pre-processor; this subclass keeps no state of
     * its own per instance.
     */
    MixinPreProcessorInterface(MixinInfo mixin, MixinInfo.MixinClassNode classNode) {
        super(mixin, classNode);
    }

    @Override
    protected void prepareMethod(MixinInfo.MixinMethodNode mixinMethod, ClassInfo.Method method) {
        // Throws only when both linked flag tests fail: hasFlag (slot 0) with mask intConstants[0]
        // = 1 and hasFlagOther (slot 2) with mask intConstants[1] = 4096. A method that passes
        // either test goes on to the inherited preparation.
        if (MixinPreProcessorInterface.isZero(hasFlag(mixinMethod, intConstants[0]) ? 1 : 0) &&
            MixinPreProcessorInterface.isZero(hasFlagOther(mixinMethod, intConstants[1]) ? 1 : 0))  {
            // The innermost call runs first: strings[0] is appended, then the method, then
            // strings[1], then the mixin fetched through slot 9. Slot 4 turns the builder into the
            // message, and slot 3 supplies the mixin passed as the exception's first argument.
            throw new InvalidInterfaceMixinException(getMixin(this), buildString(appendObject(
                    appendString(appendObject2(appendString2(new StringBuilder(), strings[intConstants[2]]),
                            method), strings[intConstants[0]]), getMixin2(this))));
        }

        // Reached only after the check passes, so the inherited preparation never sees a method
        // that failed both tests.
        super.prepareMethod(mixinMethod, method);
    }

    @Override
    protected boolean validateField(MixinTargetContext target, FieldNode field, AnnotationNode fieldAnnotation) {
        // The linked field flag test (slot 10) is given mask intConstants[3] = 8.
        boolean isStatic = hasFieldFlag(field, intConstants[3]);
        // A false flag test becomes 0 here, so isZero is true and the field is rejected.
        if (isZero(isStatic ? 1 : 0)) {
            // The message is strings[2], then the field name (slot 17), then strings[3], then the
            // mixin (slot 18), turned into text through slot 12. The mixin handed to the exception
            // comes from slot 11.
            throw new InvalidInterfaceMixinException(getMixin3(this), buildString2(
                    appendObject3(appendString3(appendString4(appendString5(
                            new StringBuilder(), strings[intConstants[4]]),
                            getFieldName(field)), strings[intConstants[5]]), getMixin4(this))));
        }
        // Reached only when the flag test passed, so inherited validation runs only for accepted
        // fields.
        return super.validateField(target, field, fieldAnnotation);
    }

    /**
     * Seven member specs, filled by initMethodSpecs; bootstrap picks one by parsing the call-site
     * name as an index.
     */
    private static String[] methodSpecs;

    /**
     * Holds the file-name parts only during static initialization; initStrings sets it to null
     * once it has read them.
     */
    private static String[] splitFileName;

    /**
     * Two field types, chosen in bootstrap by the index given in part 2 of a spec: 0 is MixinInfo,
     * 1 is String.
     */
    private static Class[] typeClasses;

    /**
     * Twelve entries, sized by intConstants[13] = 12; entries 5 to 11 become member specs and
     * entry 4 is the separator bootstrap splits specs on.
     */
    private static String[] strings;

    /**
     * Fifteen small integers used as array indices, sizes and flag masks; every other initializer
     * reads them, so they are filled first.
     */
    private static int[] intConstants;

    /**
     * Tests booleans that the callers have turned into 1 or 0.
     */
    private static boolean isZero(int n) {
        return n == 0;
    }

    /**
     * Slot 3. If the slot is empty, this builds a call site of type
     * (MixinPreProcessorInterface)MixinInfo and stores it, or stores the LinkageError if building
     * it failed. A failure stays cached, so every later call throws the same error instead of
     * retrying.
     */
    private static MixinInfo getMixin(MixinPreProcessorInterface mixinPreProcessorInterface) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // Linkage.keep publishes only the first result for the slot, so threads racing
                // here all use the same call site.
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getMixinType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            // invokeExact needs the cast and argument types to match the call-site type exactly;
            // Linkage.site already checked that the target has this type.
            return (MixinInfo) ((CallSite) linked.get()).getTarget().invokeExact(mixinPreProcessorInterface);
        }
        catch (Throwable t) {
            // Linkage.pass rethrows whatever the target threw, unchanged and unchecked.
            throw Linkage.pass(t);
        }
    }

    /**
     * Same linking and invocation as getMixin, through its own slot 11.
     */
    private static MixinInfo getMixin3(MixinPreProcessorInterface mixinPreProcessorInterface) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getMixinType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            return (MixinInfo) ((CallSite) linked.get()).getTarget().invokeExact(mixinPreProcessorInterface);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Type (FieldNode, int)boolean, shared by the field flag check only.
     */
    private static MethodType hasFieldFlagType() {
        return MethodType.methodType(boolean.class, FieldNode.class, int.class);
    }

    /**
     * Type (MethodNode, int)boolean, shared by hasFlag and hasFlagOther.
     */
    private static MethodType methodFlagType() {
        return MethodType.methodType(boolean.class, MethodNode.class, int.class);
    }

    /**
     * Type (StringBuilder)String, used by both buildString wrappers.
     */
    private static MethodType toStringType() {
        return MethodType.methodType(String.class, StringBuilder.class);
    }

    private static MethodType appendObjectType() {
        return MethodType.methodType(StringBuilder.class, StringBuilder.class, Object.class);
    }

    private static MethodType appendStringType() {
        return MethodType.methodType(StringBuilder.class, StringBuilder.class, String.class);
    }

    /**
     * Besides indices 0 to 13, this holds mask 4096 at index 1, so intConstants[k] equals k only
     * for some k; for example intConstants[3] is 8 and intConstants[8] is 7.
     */
    private static void initIntConstants() {
        intConstants = new int[15];
        intConstants[0] = 1;
        intConstants[1] = 4096;
        intConstants[2] = 0;
        intConstants[3] = 8;
        intConstants[4] = 2;
        intConstants[5] = 3;
        intConstants[6] = 4;
        intConstants[7] = 5;
        intConstants[8] = 7;
        intConstants[9] = 6;
        intConstants[10] = 9;
        intConstants[11] = 10;
        intConstants[12] = 11;
        intConstants[13] = 12;
        intConstants[14] = 13;
    }

    /**
     * Used by bootstrap to match the spec-kind length exactly.
     */
    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    /**
     * Used by bootstrap to separate method kinds (length at most 2) from field kinds.
     */
    private static boolean isAtMost(int n, int n2) {
        return n <= n2;
    }

    static {
        // The order matters: the string table reads the file-name parts, and the member specs read
        // the string table.
        initIntConstants();
        initFileSplit();
        initStrings();
        initMethodSpecs();
    }

    /**
     * Entries are placed through intConstants, so positions are computed; for example
     * intConstants[13] = 12 gives the array length.
     */
    private static void initStrings() {
        strings = new String[intConstants[13]];
        // Each decoder takes an encoded part and a key part: strings[0] from parts 0 and 1,
        // strings[1] from parts 2 and 3, strings[2] from 4 and 5, strings[3] from 6 and 7,
        // strings[4] from 8 and 9, strings[5] from 10 and 11, strings[6] from 12 and 13. At least
        // fourteen parts are therefore needed.
        strings[intConstants[2]] = decryptDes(splitFileName[intConstants[2]], splitFileName[intConstants[0]]);
        strings[intConstants[0]] = decodeXor(splitFileName[intConstants[4]], splitFileName[intConstants[5]]);
        strings[intConstants[4]] = decryptWithDigest(splitFileName[intConstants[6]], splitFileName[intConstants[7]]);
        strings[intConstants[5]] = decodeXor(splitFileName[intConstants[9]], splitFileName[intConstants[8]]);
        strings[intConstants[6]] = decryptWithDigest(splitFileName[intConstants[3]], splitFileName[intConstants[10]]);
        strings[intConstants[7]] = decryptDes(splitFileName[intConstants[11]], splitFileName[intConstants[12]]);
        strings[intConstants[9]] = decodeXor(splitFileName[intConstants[13]], splitFileName[intConstants[14]]);
        strings[intConstants[8]] = decryptWithDigest("", "");
        strings[intConstants[3]] = decryptDes("", "");
        strings[intConstants[10]] = decodeXor("", "");
        strings[intConstants[11]] = decryptDes("", "");
        strings[intConstants[12]] = decryptWithDigest("", "");
        // The parts are no longer needed once decoded; nothing may read splitFileName after this
        // line.
        splitFileName = null;
    }

    private static void initFileSplit() {
        // Frame 0 of a freshly created exception's stack trace is this method, so the name is the
        // source file name recorded for this class.
        String fileName = new Exception().getStackTrace()[intConstants[2]].getFileName();
        MixinPreProcessorInterface.splitFileName = fileName.substring(fileName.indexOf("") + intConstants[0], fileName.lastIndexOf("")).split("");
    }

    private static void initMethodSpecs() {
        // The length is intConstants[8] = 7.
        MixinPreProcessorInterface.methodSpecs = new String[intConstants[8]];
        // Maps spec slots to strings: slot 1 gets strings[5], slot 0 strings[6], slot 4
        // strings[7], slot 3 strings[8], slot 5 strings[9], slot 6 strings[10] and slot 2
        // strings[11].
        methodSpecs[intConstants[0]] = strings[intConstants[7]];
        methodSpecs[intConstants[2]] = strings[intConstants[9]];
        methodSpecs[intConstants[6]] = strings[intConstants[8]];
        methodSpecs[intConstants[5]] = strings[intConstants[3]];
        methodSpecs[intConstants[7]] = strings[intConstants[10]];
        methodSpecs[intConstants[9]] = strings[intConstants[11]];
        methodSpecs[intConstants[4]] = strings[intConstants[12]];
        // The length is intConstants[4] = 2.
        typeClasses = new Class[intConstants[4]];
        typeClasses[intConstants[0]] = String.class;
        typeClasses[intConstants[2]] = MixinInfo.class;
    }

    /**
     * Resolves the encoded member spec selected by the call site name into a
     * constant call site; the length of the fourth spec part selects the kind
     * of member handle.
     */
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)
            throws IllegalAccessException, NoSuchMethodException {
        try {
            // Splitting on strings[4] gives the parts: part 0 is the owner class name, part 1 the
            // member name, part 2 a method descriptor or a type index, and part 3 a string whose
            // length selects the handle kind.
            String[] parts = methodSpecs[Integer.parseInt(name)].split(strings[intConstants[6]]);
            Class<?> owner = Class.forName(parts[intConstants[2]]);
            String memberName = parts[intConstants[0]];
            // Worked by length: 2 gives findVirtual, 0 or 1 findStatic, 3 findGetter, 4
            // findStaticGetter, 5 findSetter, and anything longer findStaticSetter.
            int kind = parts[intConstants[5]].length();
            MethodHandle handle;
            if (isAtMost(kind, intConstants[4])) {
                // The descriptor is resolved with this class's loader, so mixin types named in it
                // resolve as they do here.
                MethodType methodType = MethodType.fromMethodDescriptorString(parts[intConstants[4]],
                        MixinPreProcessorInterface.class.getClassLoader());
                if (isEqual(kind, intConstants[4])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
            } else {
                // The index text must parse to 0 or 1, for example "1" giving String.
                Class fieldType = typeClasses[Integer.parseInt(parts[intConstants[4]])];
                if (isEqual(kind, intConstants[5])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                } else if (isEqual(kind, intConstants[6])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                } else if (isEqual(kind, intConstants[7])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // The target of a ConstantCallSite never changes, so each slot links to exactly one
            // member.
            return new ConstantCallSite(handle);
        } catch (Exception ex) {
            // Returning null makes Linkage.site throw ClassCastException, which it wraps in a
            // BootstrapMethodError. The calling wrapper catches that as a LinkageError and caches
            // it.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Slot 17, type (FieldNode)String; follows the same cache-then-invokeExact pattern as
     * getMixin.
     */
    private static String getFieldName(FieldNode fieldNode) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldNameType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(fieldNode);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 10, type (FieldNode, int)boolean; the result is returned as the primitive, with no
     * boxing, because invokeExact matches the type exactly.
     */
    private static boolean hasFieldFlag(FieldNode fieldNode, int n) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasFieldFlagType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(fieldNode, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Type (MixinPreProcessorInterface)MixinInfo, used by all four getMixin wrappers.
     */
    private static MethodType getMixinType() {
        return MethodType.methodType(MixinInfo.class, MixinPreProcessorInterface.class);
    }

    /**
     * Slot 9, same pattern as getMixin.
     */
    private static MixinInfo getMixin2(MixinPreProcessorInterface mixinPreProcessorInterface) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getMixinType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (MixinInfo) ((CallSite) linked.get()).getTarget().invokeExact(mixinPreProcessorInterface);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType fieldNameType() {
        return MethodType.methodType(String.class, FieldNode.class);
    }

    /**
     * Slot 18, same pattern as getMixin.
     */
    private static MixinInfo getMixin4(MixinPreProcessorInterface mixinPreProcessorInterface) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getMixinType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            return (MixinInfo) ((CallSite) linked.get()).getTarget().invokeExact(mixinPreProcessorInterface);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static String decodeXor(String s, String s2) {
        // The input is Base64 text, decoded to UTF-8 characters before the XOR.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int length = intConstants[2];
        for (final char c : s.toCharArray()) {
            // The key repeats: with a three-character key, characters 0, 1, 2 and 3 are XORed with
            // key characters 0, 1, 2 and 0.
            sb.append((char)(c ^ charArray[length++ % charArray.length]));
            "".length();
        }
        return String.valueOf(sb);
    }

    private static String decryptDes(String s, String s2) {
        try {
            // The DES key is the first intConstants[3] = 8 bytes of the digest of the key text.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[3]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // Mode intConstants[4] = 2 is Cipher.DECRYPT_MODE.
            instance.init(intConstants[4], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // A failure prints the trace and yields null, so the matching strings entry becomes
            // null.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Slot 4, type (StringBuilder)String.
     */
    private static String buildString(StringBuilder sb) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 12, same type as buildString, but linked separately.
     */
    private static String buildString2(StringBuilder sb) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(sb);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 5, type (StringBuilder, Object)StringBuilder; each append wrapper returns the builder
     * so calls can nest.
     */
    private static StringBuilder appendObject(StringBuilder sb, Object value) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 6, type (StringBuilder, String)StringBuilder.
     */
    private static StringBuilder appendString(StringBuilder sb, String value) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 7, same type as appendObject.
     */
    private static StringBuilder appendObject2(StringBuilder sb, Object value) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 8, same type as appendString.
     */
    private static StringBuilder appendString2(StringBuilder sb, String value) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 13, same type as appendObject.
     */
    private static StringBuilder appendObject3(StringBuilder sb, Object value) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendObjectType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 14, same type as appendString.
     */
    private static StringBuilder appendString3(StringBuilder sb, String value) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 15, same type as appendString.
     */
    private static StringBuilder appendString4(StringBuilder sb, String value) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 16, same type as appendString.
     */
    private static StringBuilder appendString5(StringBuilder sb, String value) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", appendStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(sb, value);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 0, type (MethodNode, int)boolean.
     */
    private static boolean hasFlag(MethodNode methodNode, int n) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodFlagType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(methodNode, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    /**
     * Slot 2, same type as hasFlag, but linked separately and given a different mask by
     * prepareMethod.
     */
    private static boolean hasFlagOther(MethodNode methodNode, int n) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodFlagType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(methodNode, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static String decryptWithDigest(String s, String s2) {
        try {
            // Unlike decryptDes, this uses the whole digest as key material instead of truncating
            // it to 8 bytes.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            // Mode 2 is Cipher.DECRYPT_MODE, as in decryptDes.
            instance.init(intConstants[4], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // As in decryptDes, a failure yields null after printing the trace.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Slot 1 holds the handle to this class's own static bootstrap method, found through a lookup
     * with this class's private access. Every other wrapper calls this first.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup()
                        .findStatic(MixinPreProcessorInterface.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures are converted into the matching LinkageError, so they are
                // cached and replayed like link failures.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        // Returns the cached handle, or throws the stored error on every call after a failed
        // lookup.
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }

    /**
     * Lazily linked call site or handle, or the linkage error it failed with.
     */
    private static final class Linkage
    {
        /**
         * Nineteen slots, indexed 0 to 18, one per wrapper; each wrapper always uses its fixed
         * index.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(19);

        final Object value;
        final LinkageError error;

        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            // compareAndSet from null means only the first result is kept; a late success cannot
            // replace a stored error, and the reverse holds too.
            cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return cells.get(n);
        }

        Object get() {
            // Replaying the stored error keeps a failed slot failed on every later call.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                // The arguments are the lookup, the call-site name and the requested MethodType,
                // in bootstrap's parameter order.
                Object made = methodHandle.invokeWithArguments(array);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // array[2] is the requested MethodType; an exact match is required because the
                // wrappers call invokeExact.
                if (!((CallSite) made).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) array[2]).invoke(methodHandle.invokeWithArguments(array));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        static LinkageError failure(final ReflectiveOperationException ex) {
            // An existing LinkageError cause is returned as is; otherwise the exception type
            // decides the error, defaulting to IncompatibleClassChangeError.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The cause chain points at the original cause when there is one, otherwise at the
            // reflective exception itself.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }

        /**
         * Rethrows any throwable without wrapping it and without a checked declaration. It never
         * returns; the RuntimeException return type only lets callers write throw Linkage.pass(t).
         */
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            throw (T) t;
        }
    }
}
