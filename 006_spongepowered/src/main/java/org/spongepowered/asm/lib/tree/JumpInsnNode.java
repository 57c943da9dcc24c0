/*
 * A jump instruction node that holds an opcode and a target label, and routes every field access
 * and helper call in accept, the constructor and clone through lazily linked dynamic call sites.
 * Static initialization runs four steps in a fixed order: fill the integer index table, split text
 * pieces out of this class's source file name, decode them into strings, then build call-site
 * specs and a two-entry field-type table. Each call helper links its call site on first use
 * through a bootstrap handle, caches the site or the linking error in its own Linkage slot, then
 * invokes the site's target exactly. bootstrap turns a numeric call-site name into a method or
 * field handle by reading the matching spec.
 */
package org.spongepowered.asm.lib.tree;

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

import org.spongepowered.asm.lib.Label;
import org.spongepowered.asm.lib.MethodVisitor;

public class JumpInsnNode extends AbstractInsnNode {

    /**
     * Filled by initInts; every other static step and bootstrap index through it, so it must be
     * set before anything else runs.
     */
    private static int[] ints;

    static {
        // Order matters: each later step reads ints, decodeStrings needs parts from loadParts, and
        // buildSpecs needs the decoded strings.
        JumpInsnNode.initInts();
        JumpInsnNode.loadParts();
        JumpInsnNode.decodeStrings();
        JumpInsnNode.buildSpecs();
    }

    /**
     * The constructor hands its label to writeLabelNode instead of assigning this field directly.
     */
    public LabelNode label;
    /**
     * Valid only during static initialization: loadParts sets it and decodeStrings consumes it,
     * then sets it to null.
     */
    private static String[] parts;
    /**
     * Nine entries; entry 0 is the separator bootstrap splits each spec on, and entries 1 to 8 are
     * copied into specs.
     */
    private static String[] strings;
    /**
     * Eight entries, indexed by the decimal call-site name that bootstrap parses.
     */
    private static String[] specs;
    /**
     * Two field types chosen by the number in a field spec: index 0 is LabelNode and index 1 is
     * int.
     */
    private static Class[] types;

    // Shared integer table used as indices and values throughout the class.
    private static void initInts() {
        // Ten entries, each a small index; for example ints[1] is 0 and ints[2] is 1, so
        // parts[ints[1]] reads parts[0].
        JumpInsnNode.ints = new int[10];
        JumpInsnNode.ints[0] = 7;
        JumpInsnNode.ints[1] = 0;
        JumpInsnNode.ints[2] = 1;
        JumpInsnNode.ints[3] = 3;
        JumpInsnNode.ints[4] = 2;
        JumpInsnNode.ints[5] = 4;
        JumpInsnNode.ints[6] = 5;
        JumpInsnNode.ints[7] = 8;
        JumpInsnNode.ints[8] = 6;
        JumpInsnNode.ints[9] = 9;
    }

    @Override
    public void accept(final MethodVisitor mv) {
        // Arguments evaluate left to right, so an int and a LabelNode are read through two call
        // sites first. The node is then turned into a Label by a third site, and all three values
        // go to the visitor call site.
        invokeVisitor(mv, readInt(this), resolveLabel(readLabelNode(this)));
        // Runs only after the first visitor call returns, passing this node and the same visitor
        // to a fifth call site.
        invokeWithVisitor(this, mv);
    }

    // Builds the call site specifications from the decoded strings.
    private static void buildSpecs() {
        // ints[7] is 8. In the first copy ints[4] is 2 and ints[2] is 1, so strings[1] goes to
        // specs[2]. The eight copies fill each spec index 0 to 7 exactly once from strings 1 to 8.
        JumpInsnNode.specs = new String[JumpInsnNode.ints[7]];
        JumpInsnNode.specs[JumpInsnNode.ints[4]] = JumpInsnNode.strings[JumpInsnNode.ints[2]];
        JumpInsnNode.specs[JumpInsnNode.ints[1]] = JumpInsnNode.strings[JumpInsnNode.ints[4]];
        JumpInsnNode.specs[JumpInsnNode.ints[8]] = JumpInsnNode.strings[JumpInsnNode.ints[3]];
        JumpInsnNode.specs[JumpInsnNode.ints[0]] = JumpInsnNode.strings[JumpInsnNode.ints[5]];
        JumpInsnNode.specs[JumpInsnNode.ints[6]] = JumpInsnNode.strings[JumpInsnNode.ints[6]];
        JumpInsnNode.specs[JumpInsnNode.ints[2]] = JumpInsnNode.strings[JumpInsnNode.ints[8]];
        JumpInsnNode.specs[JumpInsnNode.ints[5]] = JumpInsnNode.strings[JumpInsnNode.ints[0]];
        JumpInsnNode.specs[JumpInsnNode.ints[3]] = JumpInsnNode.strings[JumpInsnNode.ints[7]];
        // Two slots, since ints[4] is 2.
        JumpInsnNode.types = new Class[JumpInsnNode.ints[4]];
        JumpInsnNode.types[JumpInsnNode.ints[1]] = LabelNode.class;
        JumpInsnNode.types[JumpInsnNode.ints[2]] = Integer.TYPE;
    }

    /**
     * Used by bootstrap to separate method specs, whose marker length is at most 2, from field
     * specs.
     */
    private static boolean lessOrEqual(final int n, final int n2) {
        return n <= n2;
    }

    private static boolean lessThan(final int n, final int n2) {
        return n < n2;
    }

    private static void decodeStrings() {
        // Each decode takes two consecutive parts as (encoded text, key): parts 0 and 1 give
        // strings[0], 2 and 3 give strings[1], 4 and 5 give strings[2], and 6 and 7 give
        // strings[3].
        JumpInsnNode.strings = new String[JumpInsnNode.ints[9]];
        JumpInsnNode.strings[JumpInsnNode.ints[1]] = xorDecode(JumpInsnNode.parts[JumpInsnNode.ints[1]], JumpInsnNode.parts[JumpInsnNode.ints[2]]);
        JumpInsnNode.strings[JumpInsnNode.ints[2]] = desDecode(JumpInsnNode.parts[JumpInsnNode.ints[4]], JumpInsnNode.parts[JumpInsnNode.ints[3]]);
        JumpInsnNode.strings[JumpInsnNode.ints[4]] = digestDecode(JumpInsnNode.parts[JumpInsnNode.ints[5]], JumpInsnNode.parts[JumpInsnNode.ints[6]]);
        JumpInsnNode.strings[JumpInsnNode.ints[3]] = xorDecode(JumpInsnNode.parts[JumpInsnNode.ints[8]], JumpInsnNode.parts[JumpInsnNode.ints[0]]);
        JumpInsnNode.strings[JumpInsnNode.ints[5]] = xorDecode("", "");
        JumpInsnNode.strings[JumpInsnNode.ints[6]] = xorDecode("", "");
        JumpInsnNode.strings[JumpInsnNode.ints[8]] = digestDecode("", "");
        JumpInsnNode.strings[JumpInsnNode.ints[0]] = xorDecode("", "");
        JumpInsnNode.strings[JumpInsnNode.ints[7]] = desDecode("", "");
        // After this point parts is no longer available, so loadParts must run before this method
        // and only once.
        JumpInsnNode.parts = null;
    }

    public JumpInsnNode(final int opcode, final LabelNode label) {
        super(opcode);
        // Linking happens on first construction, so a linking failure appears here as a cached
        // LinkageError rather than at class load.
        writeLabelNode(this, label);
    }

    // Reads the encoded parts from the source file name of this class.
    private static void loadParts() {
        // Frame 0 of a new exception's stack trace is loadParts itself, so its file name is the
        // source file recorded for this class. A null file name would throw here and fail static
        // initialization of the class.
        JumpInsnNode.parts = new Exception().getStackTrace()[JumpInsnNode.ints[1]].getFileName().substring(new Exception().getStackTrace()[JumpInsnNode.ints[1]].getFileName().indexOf("") + JumpInsnNode.ints[2], new Exception().getStackTrace()[JumpInsnNode.ints[1]].getFileName().lastIndexOf("")).split("");
    }

    private static String desDecode(final String encoded, final String keyText) {
        try {
            // A DES key is 8 bytes, so the digest is cut to ints[7] = 8 bytes; Arrays.copyOf would
            // zero-pad a shorter digest.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), JumpInsnNode.ints[7]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            // ints[4] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(JumpInsnNode.ints[4], key);
            // The input is Base64 text; it is decoded to bytes, decrypted, and the plaintext is
            // read as UTF-8.
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, such as bad Base64, a bad key or bad padding, is printed and becomes
            // null, so strings can hold null entries instead of the class failing to load.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces only the opcode inherited from AbstractInsnNode; the label is left unchanged.
     */
    public void setOpcode(final int opcode) {
        this.opcode = opcode;
    }

    private static String xorDecode(String s, final String keyText) {
        // The Base64 bytes are read back as UTF-8 text before XOR, so the XOR works on chars, not
        // raw bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = keyText.toCharArray();
        // Key position starts at ints[1], which is 0.
        int n = JumpInsnNode.ints[1];
        for (final char c : s.toCharArray()) {
            // Key chars cycle: with a 3-char key, the fifth char (n = 4) is XORed with key[4 % 3]
            // = key[1]. An empty key with non-empty text divides by zero and throws
            // ArithmeticException. With no catch here, that escapes into static initialization.
            sb.append((char)(c ^ charArray[n % charArray.length]));
            "".length();
            ++n;
            "".length();
            if (1 << (1 << 1) != 1 << (1 << 1)) {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    // Bootstrap for the dynamic call sites: resolves the member described by the indexed spec.
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String name, final MethodType type) throws NoSuchMethodException, IllegalAccessException {
        try {
            // The name is a decimal index into specs, so name "3" selects specs[3]. Splitting on
            // strings[0] yields the owner class name, the member name, a descriptor or type index,
            // and a kind marker.
            final String[] spec = JumpInsnNode.specs[Integer.parseInt(name)].split(JumpInsnNode.strings[JumpInsnNode.ints[1]]);
            // Class.forName resolves the owner with this class's defining loader.
            final Class<?> owner = Class.forName(spec[JumpInsnNode.ints[1]]);
            final String memberName = spec[JumpInsnNode.ints[2]];
            MethodHandle methodHandle = null;
            // Only the marker's length matters. 0 or 1 selects findStatic, 2 findVirtual, 3
            // findGetter, 4 findStaticGetter, 5 findSetter, and any longer marker
            // findStaticSetter.
            final int length = spec[JumpInsnNode.ints[3]].length();
            if (lessOrEqual(length, JumpInsnNode.ints[4])) {
                // Method specs carry a JVM method descriptor in spec[2], parsed with this class's
                // loader.
                final MethodType descriptorType = MethodType.fromMethodDescriptorString(spec[JumpInsnNode.ints[4]], JumpInsnNode.class.getClassLoader());
                if (equals(length, JumpInsnNode.ints[4])) {
                    methodHandle = lookup.findVirtual(owner, memberName, descriptorType);
                    "".length();
                    if (1 << (1 << 1) < 0) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStatic(owner, memberName, descriptorType);
                }
                "".length();
                if (null != null) {
                    return null;
                }
            }
            else {
                // Field specs carry a decimal index into types in spec[2]. 0 gives LabelNode and 1
                // gives int; any other value throws and lands in the catch below.
                final Class fieldType = JumpInsnNode.types[Integer.parseInt(spec[JumpInsnNode.ints[4]])];
                if (equals(length, JumpInsnNode.ints[3])) {
                    methodHandle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if (1 << 1 >= 1 << (1 << 1)) {
                        return null;
                    }
                }
                else if (equals(length, JumpInsnNode.ints[5])) {
                    methodHandle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (3 != 3) {
                        return null;
                    }
                }
                else if (equals(length, JumpInsnNode.ints[6])) {
                    methodHandle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (3 > 3) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite never rebinds, so each linked site keeps this handle for the life
            // of the class.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception ex) {
            // The trace is printed and null returned. Linkage.site then rejects null as not a
            // CallSite and wraps the resulting ClassCastException in a BootstrapMethodError.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean equals(final int a, final int b) {
        return a == b;
    }

    @Override
    public AbstractInsnNode clone(final Map<LabelNode, LabelNode> labels) {
        // The copy is built from an int and a label node read through two call sites, with the
        // label mapped through labels by a third. A fourth site then receives the copy and this
        // node and returns the final node. These reads use slots 8 and 10, separate from the slots
        // accept uses.
        return completeClone(new JumpInsnNode(readIntForClone(this), lookUpLabelNode(readLabelNodeForClone(this), labels)), this);
    }

    @Override
    public int getType() {
        // Returns ints[0], which initInts sets to 7.
        return JumpInsnNode.ints[0];
    }

    private static String digestDecode(final String encoded, final String keyText) {
        try {
            // Unlike desDecode, the whole digest becomes the key, with no truncation.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyText.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(JumpInsnNode.ints[4], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Failures are printed and turn into null, just as in desDecode.
            ex.printStackTrace();
            return null;
        }
    }

    private static void invokeVisitor(final MethodVisitor visitor, final int value, final Label target) {
        // Slot 0 is checked first. On a miss the site is linked and offered to keep, which keeps
        // whichever entry was stored first, so racing threads end up with the same site.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitorType()), null);
            }
            catch (LinkageError error) {
                // A linking error is cached as well, so every later call rethrows that same error
                // without linking again.
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(visitor, value, target);
            return;
        }
        catch (Throwable thrown) {
            // pass rethrows the target's throwable unchanged, checked or not.
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 caches the handle of a static method of this class that has the bootstrap
        // signature from bootstrapType. Every other helper links through it.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(JumpInsnNode.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error) {
                // Reflective lookup failures are turned into the matching LinkageError by failure,
                // so they can be cached and rethrown like the other slots' errors.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle)linked.get();
    }

    private static MethodType bootstrapType() {
        // Signature (Lookup, String, MethodType) returning CallSite, the shape that Linkage.site
        // invokes with three arguments.
        Class<?>[] parameters = new Class<?>[3];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType visitorType() {
        // (MethodVisitor, int, Label)void; Linkage.site compares the linked target's type against
        // this value.
        Class<?>[] parameters = new Class<?>[3];
        parameters[0] = MethodVisitor.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Label.class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static int readInt(final JumpInsnNode node) {
        // Slot 2 uses the same caching pattern as slot 0, for a site typed (JumpInsnNode)int.
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nodeIntType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by readInt and readIntForClone, which still link separate sites in slots 2 and 8.
     */
    private static MethodType nodeIntType() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = JumpInsnNode.class;
        return MethodType.methodType(Integer.TYPE, parameters);
    }

    private static Label resolveLabel(final LabelNode labelNode) {
        // Slot 3 links a site that maps a LabelNode to a Label.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", labelNodeLabelType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Label)((CallSite)linked.get()).getTarget().invokeExact(labelNode);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType labelNodeLabelType() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = LabelNode.class;
        return MethodType.methodType(Label.class, parameters);
    }

    private static LabelNode readLabelNode(final JumpInsnNode node) {
        // Slot 4; readLabelNodeForClone links a separate site of the same type in slot 10.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nodeLabelNodeType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (LabelNode)((CallSite)linked.get()).getTarget().invokeExact(node);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType nodeLabelNodeType() {
        Class<?>[] parameters = new Class<?>[1];
        parameters[0] = JumpInsnNode.class;
        return MethodType.methodType(LabelNode.class, parameters);
    }

    private static void invokeWithVisitor(final JumpInsnNode node, final MethodVisitor visitor) {
        // Slot 5 links a site that takes this node and a visitor and returns nothing.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nodeVisitorType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(node, visitor);
            return;
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType nodeVisitorType() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = JumpInsnNode.class;
        parameters[1] = MethodVisitor.class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static void writeLabelNode(final JumpInsnNode node, final LabelNode labelNode) {
        // Slot 6 links a site that takes a node and a LabelNode; the constructor is its only
        // caller here.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nodeWithLabelNodeType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(node, labelNode);
            return;
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType nodeWithLabelNodeType() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = JumpInsnNode.class;
        parameters[1] = LabelNode.class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static AbstractInsnNode completeClone(final JumpInsnNode copy, final AbstractInsnNode source) {
        // Slot 7 links a site that takes the new copy and the source node and returns the node
        // that clone hands back.
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cloneType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (AbstractInsnNode)((CallSite)linked.get()).getTarget().invokeExact(copy, source);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cloneType() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = JumpInsnNode.class;
        parameters[1] = AbstractInsnNode.class;
        return MethodType.methodType(AbstractInsnNode.class, parameters);
    }

    private static int readIntForClone(final JumpInsnNode node) {
        // Slot 8 is separate from readInt's slot 2, so clone links its own site even after accept
        // has run.
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nodeIntType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static LabelNode lookUpLabelNode(final LabelNode labelNode, final Map labels) {
        // Slot 9; labels is declared as a raw Map so that its static type matches the Map
        // parameter in mapType for invokeExact.
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", mapType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (LabelNode)((CallSite)linked.get()).getTarget().invokeExact(labelNode, labels);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType mapType() {
        Class<?>[] parameters = new Class<?>[2];
        parameters[0] = LabelNode.class;
        parameters[1] = Map.class;
        return MethodType.methodType(LabelNode.class, parameters);
    }

    private static LabelNode readLabelNodeForClone(final JumpInsnNode node) {
        // Slot 10 is the clone-side twin of slot 4.
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nodeLabelNodeType()), null);
            }
            catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (LabelNode)((CallSite)linked.get()).getTarget().invokeExact(node);
        }
        catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    // Caches each linked call site, or the error raised while linking it, once per slot.
    private static final class Linkage
    {
        /**
         * The linked result: a CallSite, or for slot 1 a MethodHandle. It is null when error is
         * set.
         */
        final Object value;
        final LinkageError error;
        /**
         * One slot per call helper. Each slot is written at most once, through compareAndSet in
         * keep.
         */
        static final AtomicReferenceArray<Linkage> cells;
        
        static {
            // Eleven slots, 0 to 10, one for each helper above.
            cells = new AtomicReferenceArray<Linkage>(11);
        }
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            // compareAndSet only fills an empty slot. Reading the slot back gives the loser of a
            // race the winner's entry, so all threads share one result.
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }
        
        Object get() {
            // A cached error takes priority and is rethrown on every access.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // The arguments are (lookup, name, type), so arguments[2] is the expected
                // MethodType.
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a site whose target type differs from the expected one, since a later
                // invokeExact against it would fail.
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                // Errors such as LinkageError pass through as they are; any other throwable is
                // wrapped in BootstrapMethodError.
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static LinkageError failure(final ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as it is.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            }
            // Otherwise the error type follows the exception type: IllegalAccessException gives
            // IllegalAccessError, NoSuchMethodException gives NoSuchMethodError,
            // NoSuchFieldException gives NoSuchFieldError, and any other gives
            // IncompatibleClassChangeError.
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
            // The cause is the original's cause when it has one, and otherwise the original
            // exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }
        
        // Rethrows any throwable without wrapping it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            // Erasure makes the cast to T unchecked, so the throwable leaves unchanged. The
            // RuntimeException return type lets callers write throw pass(...) so the compiler
            // treats the branch as ended.
            throw (T)thrown;
        }
    }
}
