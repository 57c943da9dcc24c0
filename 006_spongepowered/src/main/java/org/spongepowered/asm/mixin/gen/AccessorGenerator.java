/*
 * Provides the base for generators of synthetic accessor methods: createMethod takes a MethodNode
 * obtained from the generator's accessor info and builds a new MethodNode with the same name and
 * descriptor, adjusted access flags, one annotation and the given frame sizes. Every helper it
 * calls, apart from the MethodNode constructor, is a private static wrapper that on first use
 * links a method handle through the bootstrap method and caches it in one slot of Linkage.cells.
 * The static initializer must run its steps in order: integer table, fragments, decoded strings,
 * then linkage specs and parameter types.
 */
package org.spongepowered.asm.mixin.gen;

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
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.MethodNode;

/**
 * Utility base class for generating synthetic accessor methods
 */
public abstract class AccessorGenerator {

    /**
     * Accessor info
     */
    protected final AccessorInfo info;

    /**
     * ctor
     * 
     * @param info Accessor info
     */
    public AccessorGenerator(AccessorInfo info) {
        this.info = info;
    }

    /**
     * Generate the accessor method
     * 
     * @return generated method node
     */
    public abstract MethodNode generate();

    /**
     * Create the method node for the accessor method
     * 
     * @param maxLocals Number of local vars
     * @param maxStack Max stack size requirement
     * @return New accessor method node initialised with the correct metadata
     */
    protected final MethodNode createMethod(int maxLocals, int maxStack) {
        // The source node comes from two linked calls: getInfo reads this generator's info, then
        // buildMethodNode turns it into a MethodNode whose access, name and descriptor are copied
        // below.
        MethodNode mn = buildMethodNode(getInfo(this));
        // copy of the target method: abstract flag cleared, synthetic flag set
        MethodNode method = new MethodNode(intConstants[0],
                getAccess(mn) & intConstants[1] | intConstants[2],
                getName(mn), getDescriptor(mn), null, null);
        // A fresh list is installed so the new method carries only the annotation added on the
        // next line, and getAnnotations then returns this same list.
        setAnnotations(method, new ArrayList<Object>());
        // The annotation node is built from the info returned by getAnnotationInfo, which is
        // linked in its own cache slot (10), separate from getInfo's slot (2).
        addAnnotation(getAnnotations(method), createAnnotation(getAnnotationInfo(this)));
        setMaxLocals(method, maxLocals);
        setMaxStack(method, maxStack);
        return method;
    }

    /**
     * Per-call-site cache entry holding either a linked value or the LinkageError raised while
     * linking it. Once stored, the entry is returned on every later call, so a link failure is
     * rethrown each time and never retried.
     */
    private static final class Linkage {

        /**
         * There is one slot per call site: slot 1 holds the bootstrap handle, and slots 0 and 2 to
         * 12 hold the CallSites used by the wrapper methods, 13 in total.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);

        final Object value;
        final LinkageError error;
        Linkage(Object v, LinkageError e) { value = v; error = e; }
        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet only installs when the slot is still empty. If two threads link at
            // once, the loser's entry is discarded and both return whatever the slot holds.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }
        Object get() {
            // A cached failure is rethrown as the same LinkageError instance rather than a new
            // one.
            if (error != null) throw error;
            return value;
        }
        
        /**
         * Runs the bootstrap handle with (lookup, name, type) and accepts the result only if it is
         * a CallSite whose target type equals args[2]. When bootstrap prints an exception and
         * returns null, the instanceof test fails, and the resulting ClassCastException is wrapped
         * in a BootstrapMethodError.
         */
        static Object site(MethodHandle linkage, Object... args) {
            Object result;
            try {
                result = linkage.invokeWithArguments(args);
                if (!(result instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite)result).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
            } catch (Error e) {
                throw e;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
            return result;
        }
        
        /**
         * Requires a handle whose first parameter is a Lookup and which takes at least two
         * parameters. The result is then passed through an identity handle for the class in
         * args[2], which casts it to that class.
         */
        static Object constant(MethodHandle linkage, Object... args) {
            Object result;
            Object dropped;
            try {
                if (linkage.type().parameterCount() < 2 ||
                    linkage.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                result = linkage.invokeWithArguments(args);
                dropped = MethodHandles.identity((Class<?>)args[2]).invoke(result);
            } catch (Error e) {
                throw e;
            } catch (Throwable ex) {
                throw new BootstrapMethodError(ex);
            }
            return dropped;
        }
        
        /**
         * A LinkageError cause is returned as is. Otherwise the exception type picks the error:
         * IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and anything else gives
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
            }
            LinkageError le = new IncompatibleClassChangeError(ex.getMessage());
            le = ex instanceof IllegalAccessException
                ? new IllegalAccessError(ex.getMessage()) : le;
            le = ex instanceof NoSuchMethodException
                ? new NoSuchMethodError(ex.getMessage()) : le;
            le = ex instanceof NoSuchFieldException
                ? new NoSuchFieldError(ex.getMessage()) : le;
            // The original cause is kept when present, otherwise the reflective exception itself,
            // so the stack trace still shows where linking failed.
            le.initCause(ex.getCause() != null ? ex.getCause() : ex);
            return le;
        }
        
        /**
         * The unchecked cast to T lets any Throwable, checked ones included, leave callers that
         * declare nothing. The method never returns normally, and its RuntimeException return type
         * only lets callers write throw pass(ex).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T)t;
        }
    }

    /**
     * Index table used throughout: most array indexes, counts and cipher arguments in this class
     * are read from it, so it must be filled before any other static step.
     */
    private static int[] intConstants;
    /**
     * Twelve strings produced by initDecodedStrings. Entry 0 is the separator used to split each
     * linkage spec, and the rest are copied into linkageSpecs.
     */
    private static String[] decodedStrings;
    /**
     * Filled from this class's source-file name and set to null once initDecodedStrings has
     * consumed it.
     */
    private static String[] encodedFragments;
    /**
     * Indexed by the numeric code string that each call site passes to bootstrap.
     */
    private static String[] linkageSpecs;
    /**
     * Field types for getter and setter specs: index 0 is AccessorInfo, 1 is int, 2 is String and
     * 3 is List.
     */
    private static Class[] parameterTypes;

    private static void initIntConstants() {
        intConstants = new int[0x10];
        intConstants[0] = 0x50000;
        // Entries 1 and 2 are ANDed and ORed into the copied access flags. For example, 0x401
        // (public, abstract) & ~0x400 | 0x1000 gives 0x1001 (public, synthetic).
        intConstants[1] = ~0x400;
        intConstants[2] = 0x1000;
        intConstants[3] = 0;
        intConstants[4] = 1;
        intConstants[5] = 3;
        intConstants[6] = 2;
        intConstants[7] = 4;
        intConstants[8] = 5;
        intConstants[9] = 11;
        intConstants[10] = 8;
        intConstants[11] = 7;
        intConstants[12] = 6;
        intConstants[13] = 9;
        intConstants[14] = 10;
        intConstants[15] = 12;
    }

    /**
     * Base64-decodes the input to a UTF-8 string, then XORs each character with the key character
     * at the same position modulo the key length. With a three-character key, for example, the
     * fifth character (k = 4) uses key[1].
     */
    private static String decodeXor(final String enc, final String keyS) {
        String dec = new String(Base64.getDecoder()
                .decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decOut = new StringBuilder();

        char[] key = keyS.toCharArray();

        int k = intConstants[3];

        for (char ch : dec.toCharArray()) {
            decOut.append((char) (ch ^ key[k++ % key.length]));
        }

        return String.valueOf(decOut);
    }

    private static void initEncodedFragments() {
        // Stack trace element 0 is this method's own frame, so this reads the source-file name
        // recorded for this class. Without that attribute getFileName returns null, and the static
        // initializer fails with an exception.
        String ocn = new Exception().getStackTrace()[intConstants[3]].getFileName();

        encodedFragments = ocn.substring(ocn.indexOf("")
                + intConstants[4], ocn.lastIndexOf(""))
                .split("");
    }

    /**
     * Entries 0 to 4 decode slices of the fragment array, and the remaining seven use inline
     * literals. Each helper returns null on failure, so any entry can end up null without stopping
     * class initialization.
     */
    private static void initDecodedStrings() {

        decodedStrings = new String[intConstants[15]];

        decodedStrings[intConstants[3]] = decryptDes(encodedFragments[intConstants[3]],
                encodedFragments[intConstants[4]]);

        decodedStrings[intConstants[4]] = decodeXor(encodedFragments[intConstants[6]],
                encodedFragments[intConstants[5]]);

        decodedStrings[intConstants[6]] = decodeXor(encodedFragments[intConstants[7]],
                encodedFragments[intConstants[8]]);

        decodedStrings[intConstants[5]] = decryptWithDigest(
                encodedFragments[intConstants[12]],
                encodedFragments[intConstants[11]]);

        decodedStrings[intConstants[7]] = decodeXor(encodedFragments[intConstants[10]],
                encodedFragments[intConstants[13]]);

        decodedStrings[intConstants[8]] = decryptWithDigest("",
                "");

        decodedStrings[intConstants[12]] = decryptDes("",
                "");

        decodedStrings[intConstants[11]] = decryptDes("",
                "");

        decodedStrings[intConstants[10]] = decryptWithDigest(
                "", "");

        decodedStrings[intConstants[13]] = decodeXor("",
                "");

        decodedStrings[intConstants[14]] = decryptWithDigest("",
                "");

        decodedStrings[intConstants[9]] = decodeXor("",
                "");

        // The fragments are needed only here, so they are released after decoding.
        encodedFragments = null;
    }

    private static void initLinkageSpecs() {

        // Each decoded string except entry 0 lands in a fixed spec slot; entry 0 stays in
        // decodedStrings as the field separator.
        linkageSpecs = new String[intConstants[9]];

        linkageSpecs[intConstants[10]] = decodedStrings[intConstants[4]];

        linkageSpecs[intConstants[7]] = decodedStrings[intConstants[6]];

        linkageSpecs[intConstants[6]] = decodedStrings[intConstants[5]];

        linkageSpecs[intConstants[11]] = decodedStrings[intConstants[7]];

        linkageSpecs[intConstants[4]] = decodedStrings[intConstants[8]];

        linkageSpecs[intConstants[12]] = decodedStrings[intConstants[12]];

        linkageSpecs[intConstants[5]] = decodedStrings[intConstants[11]];

        linkageSpecs[intConstants[13]] = decodedStrings[intConstants[10]];

        linkageSpecs[intConstants[14]] = decodedStrings[intConstants[13]];

        linkageSpecs[intConstants[8]] = decodedStrings[intConstants[14]];

        linkageSpecs[intConstants[3]] = decodedStrings[intConstants[9]];

        // These four types back the field-type index that getter and setter specs carry in their
        // third field.
        parameterTypes = new Class[intConstants[7]];

        parameterTypes[intConstants[5]] = List.class;

        parameterTypes[intConstants[6]] = String.class;

        parameterTypes[intConstants[3]] = AccessorInfo.class;

        parameterTypes[intConstants[4]] = int.class;

    }

    /**
     * Hashes the key string, keeps the first 8 bytes (the size of a DES key) and decrypts the
     * Base64 payload with mode 2, which is Cipher.DECRYPT_MODE. Any failure is printed, and null
     * is returned.
     */
    private static String decryptDes(String enc, String skKey) {
        try {
            byte[] skb = MessageDigest.getInstance("")
                    .digest(skKey.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec sks = new SecretKeySpec(
                    Arrays.copyOf(skb, intConstants[10]), "DES");
            Cipher decipher = Cipher.getInstance("DES");
            decipher.init(intConstants[6], sks);

            byte[] nb = Base64.getDecoder()
                    .decode(enc.getBytes(StandardCharsets.UTF_8));

            return new String(decipher.doFinal(nb), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works like decryptDes, but uses the whole digest as the key and takes the algorithm names
     * from its own literals. It also prints any failure and returns null.
     */
    private static String decryptWithDigest(String enc, String skKey) {
        try {
            SecretKeySpec sks = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(skKey.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher decipher = Cipher.getInstance("");

            decipher.init(intConstants[6], sks);

            byte[] nb = Base64.getDecoder()
                    .decode(enc.getBytes(StandardCharsets.UTF_8));

            return new String(decipher.doFinal(nb), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // The order matters: each step reads arrays filled by the step before it, and the
        // fragments must exist before decoding discards them.
        initIntConstants();
        initEncodedFragments();
        initDecodedStrings();
        initLinkageSpecs();
    }

    /**
     * Plain comparison helpers used by bootstrap to choose the lookup kind.
     */
    private static boolean isEqual(int i, int i1) {
        return i == i1;
    }

    private static boolean isLessOrEqual(int i, int i1) {
        return i <= i1;
    }

    /**
     * Called through the handle in slot 1. It parses codes as an index into linkageSpecs and
     * splits that spec into owner class name, member name, descriptor or type index, and a kind
     * field whose length selects the lookup. Any exception is printed, and null is returned
     * instead of a CallSite.
     */
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String codes, MethodType type)
            throws NoSuchMethodException, IllegalAccessException {
        try {
            int code = Integer.parseInt(codes);

            String ls = linkageSpecs[code];

            String[] pt = ls.split(decodedStrings[intConstants[3]]);
            Class<?> owner = Class.forName(pt[intConstants[3]]);
            String name = pt[intConstants[4]];
            MethodHandle mh = null;
            // Kind lengths 0 to 2 mean methods: length 2 gives findVirtual and lengths 0 or 1 give
            // findStatic, with the descriptor parsed against this class's loader.
            int c = pt[intConstants[5]].length();
            if (isLessOrEqual(c, intConstants[6])) {
                MethodType mt = MethodType.
                        fromMethodDescriptorString(pt[intConstants[6]],
                                AccessorGenerator.class.getClassLoader());
                mh = isEqual(c, intConstants[6])
                        ? lookup.findVirtual(owner, name, mt)
                        : lookup.findStatic(owner, name, mt);
            } else {
                // For longer kinds, field 2 is an index into parameterTypes. Length 3 is an
                // instance getter, 4 a static getter, 5 an instance setter, and any other length a
                // static setter.
                Class<?> fieldType = parameterTypes[Integer.parseInt(pt[intConstants[6]])];
                mh = isEqual(c, intConstants[5])
                        ? lookup.findGetter(owner, name, fieldType)
                        : isEqual(c, intConstants[7])
                                ? lookup.findStaticGetter(owner, name, fieldType)
                                : isEqual(c, intConstants[8])
                                        ? lookup.findSetter(owner, name, fieldType)
                                        : lookup.findStaticSetter(owner, name, fieldType);
            }
            // A ConstantCallSite fixes the target, so each cached slot always calls the same
            // handle.
            return new ConstantCallSite(mh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Resolves, once, a static method of this class with the (Lookup, String, MethodType)CallSite
     * shape and caches it in slot 1. Reflective failures are turned into LinkageErrors by
     * Linkage.failure and cached, like other link errors, so they are rethrown on every later
     * call.
     */
    private static MethodHandle bootstrapHandle() {
        Object constantLinkage = Linkage.cells.get(1);
        if (constantLinkage == null) {
            try {
                constantLinkage = Linkage.keep(1,
                    MethodHandles.lookup().findStatic(
                        AccessorGenerator.class,
                        "",
                        bootstrapType()
                    ),
                    null
                );
            } catch (ReflectiveOperationException ex) {
                constantLinkage = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError le) {
                constantLinkage = Linkage.keep(1, null, le);
            }
        }
        return (MethodHandle)((Linkage)constantLinkage).get();
    }
    
    private static MethodType bootstrapType() {
        Class<?>[] c = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, c);
    }

    /**
     * Each type-builder method supplies args[2] to Linkage.site, which rejects a CallSite whose
     * target type differs. It must therefore match the invokeExact call in its wrapper exactly,
     * including primitive and void returns.
     */
    private static MethodType buildNodeType() {
        Class<?>[] c = {AccessorInfo.class};
        return MethodType.methodType(MethodNode.class, c);
    }

    /**
     * Slot 0: links on first call, then invokes the cached target with invokeExact. Any Throwable,
     * including a cached LinkageError, is rethrown unchanged through Linkage.pass.
     */
    private static MethodNode buildMethodNode(AccessorInfo ac) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", buildNodeType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(0, null, le);
            }
        }
        try {
            // invokeExact needs the cast to MethodNode so that the call's static type matches
            // buildNodeType.
            return (MethodNode)((CallSite)linkage.get()).getTarget().invokeExact(ac);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType getInfoType() {
        Class<?>[] c = {AccessorGenerator.class};
        return MethodType.methodType(AccessorInfo.class, c);
    }

    /**
     * Slot 2 uses the same lazy pattern as buildMethodNode, typed (AccessorGenerator)AccessorInfo.
     */
    private static AccessorInfo getInfo(AccessorGenerator ag) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getInfoType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(2, null, le);
            }
        }
        try {
            return (AccessorInfo)((CallSite)linkage.get()).getTarget().invokeExact(ag);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType getAccessType() {
        Class<?>[] c = {MethodNode.class};
        return MethodType.methodType(int.class, c);
    }

    /**
     * Slot 3. The (int) cast keeps the call type at (MethodNode)int, as invokeExact requires.
     */
    private static int getAccess(MethodNode mn) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getAccessType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(3, null, le);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(mn);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType stringOfNodeType() {
        Class<?>[] c = {MethodNode.class};
        return MethodType.methodType(String.class, c);
    }

    /**
     * getName (slot 4) and getDescriptor (slot 5) share stringOfNodeType but have separate slots,
     * so each links its own spec and can return a different string.
     */
    private static String getName(MethodNode mn) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfNodeType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(4, null, le);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(mn);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static String getDescriptor(MethodNode mn) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringOfNodeType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(5, null, le);
            }
        }
        try {
            return (String)((CallSite)linkage.get()).getTarget().invokeExact(mn);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType setAnnotationsType() {
        Class<?>[] c = {MethodNode.class, List.class};
        return MethodType.methodType(void.class, c);
    }

    /**
     * Slot 6. The call is a void statement with no cast, matching the (MethodNode,List)void type.
     */
    private static void setAnnotations(MethodNode mn, List list) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setAnnotationsType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(6, null, le);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(mn, list);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType addAnnotationType() {
        Class<?>[] c = {List.class, Object.class};
        return MethodType.methodType(boolean.class, c);
    }

    /**
     * Slot 7 takes a List and an Object and returns boolean, so the annotation node passes through
     * the Object parameter type.
     */
    private static boolean addAnnotation(List list, Object an) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", addAnnotationType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(7, null, le);
            }
        }
        try {
            return (boolean)((CallSite)linkage.get()).getTarget().invokeExact(list, an);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType getAnnotationsType() {
        Class<?>[] c = {MethodNode.class};
        return MethodType.methodType(List.class, c);
    }

    /**
     * Slot 8 returns the list attached to the node. createMethod relies on it being the list just
     * set by setAnnotations.
     */
    private static List getAnnotations(MethodNode mn) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getAnnotationsType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(8, null, le);
            }
        }
        try {
            return (List)((CallSite)linkage.get()).getTarget().invokeExact(mn);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType createAnnotationType() {
        Class<?>[] c = {AccessorInfo.class};
        return MethodType.methodType(AnnotationNode.class, c);
    }

    /**
     * Slot 9 builds an AnnotationNode from an AccessorInfo.
     */
    private static AnnotationNode createAnnotation(AccessorInfo ai) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", createAnnotationType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(9, null, le);
            }
        }
        try {
            return (AnnotationNode)((CallSite)linkage.get()).getTarget().invokeExact(ai);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static MethodType setIntType() {
        Class<?>[] c = {MethodNode.class, int.class};
        return MethodType.methodType(void.class, c);
    }

    /**
     * Has the same type as getInfo but lives in slot 10, so it links its own spec independently.
     */
    private static AccessorInfo getAnnotationInfo(AccessorGenerator ag) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getInfoType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(10, null, le);
            }
        }
        try {
            return (AccessorInfo)((CallSite)linkage.get()).getTarget().invokeExact(ag);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    /**
     * setMaxLocals (slot 11) and setMaxStack (slot 12) share setIntType but are linked separately,
     * each one a (MethodNode,int)void call.
     */
    private static void setMaxLocals(MethodNode mn, int size) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setIntType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(11, null, le);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(mn, size);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }

    private static void setMaxStack(MethodNode mn, int size) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12,
                    Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setIntType()),
                    null
                );
            } catch (LinkageError le) {
                linkage = Linkage.keep(12, null, le);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(mn, size);
        } catch (Throwable ex) {
            throw Linkage.pass(ex);
        }
    }
}
