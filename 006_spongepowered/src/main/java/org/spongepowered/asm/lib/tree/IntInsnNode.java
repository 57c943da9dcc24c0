/*
 * Represents a bytecode instruction that carries one int operand and can replay itself to a
 * MethodVisitor or copy itself, but reaches its operand, its opcode, the visitor call and the
 * annotation helpers through lazily linked method-handle call sites rather than direct calls. A
 * static initializer builds an int constant table, splits a string table out of the class's source
 * file name, decodes it, and from it fills a table of encoded member references. Each private
 * static wrapper asks the shared bootstrap method, by way of Linkage.site, to turn one reference
 * into a ConstantCallSite, caches the site or its LinkageError in one of nine Linkage cells, and
 * invokes the target exactly.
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

import org.spongepowered.asm.lib.MethodVisitor;

public class IntInsnNode extends AbstractInsnNode
{
    /**
     * Raw encoded pieces taken from the source file name; only initDecodedStrings reads them, and
     * it sets this to null when done, so it must run after initFileParts and only once.
     */
    private static String[] fileParts;
    /**
     * Encoded member references that bootstrap indexes with the call-site name parsed as an int;
     * each entry is split on decodedStrings[ints[1]] into class, member name, kind marker and
     * descriptor or field-type index.
     */
    private static String[] names;
    /**
     * Decoded strings used as the separator and as the entries copied into names; a decode that
     * fails leaves null here, because the decoders return null.
     */
    private static String[] decodedStrings;
    /**
     * Small int constants computed once in initInts and used throughout as array indexes, array
     * sizes, a key length and the cipher mode, so initInts must run before any other static code.
     */
    private static int[] ints;
    /**
     * Field types for getter and setter lookups, picked by an index parsed from a reference; it is
     * filled only at slot ints[1], with the primitive int type.
     */
    private static Class[] classes;
    /**
     * The single int value this instruction carries; the constructor sets it through call-site
     * slot 8, not by a direct assignment.
     */
    public int operand;
    
    public IntInsnNode(final int opcode, final int operand) {
        super(opcode);
        // The opcode goes straight to the superclass constructor, while the operand is stored by
        // invoking the target that slot 8 resolves to, with this node and the value.
        setOperand(this, operand);
    }
    
    @Override
    public int getType() {
        // Returns a constant from the table rather than a literal, so changing ints[0] also
        // changes this type id and every index that uses ints[0].
        return IntInsnNode.ints[0];
    }
    
    public void setOpcode(final int opcode) {
        // Writes the inherited field directly, bypassing the call sites that the other accessors
        // use.
        this.opcode = opcode;
    }
    
    @Override
    public void accept(final MethodVisitor methodVisitor) {
        // Reads the opcode (slot 2) and the operand (slot 3) through their call sites, then hands
        // both to the visitor through slot 0; annotations are replayed only after the instruction
        // itself has been visited.
        visitIntInsn(methodVisitor, getOpcode(this), getOperand(this));
        acceptAnnotations(this, methodVisitor);
    }
    
    @Override
    public AbstractInsnNode clone(final Map<LabelNode, LabelNode> map) {
        // Builds a fresh node from this node's opcode (slot 6) and operand (slot 7), then lets
        // slot 5 copy this node's annotations onto it and return the result; the label map
        // argument is not read here.
        return cloneAnnotations(new IntInsnNode(getOpcodeOfClone(this), getOperandOfClone(this)), this);
    }
    
    private static String decryptDesWithKey(final String input, final String password) {
        try {
            // The password bytes are hashed and the digest is cut to ints[8] bytes with
            // Arrays.copyOf to form the DES key, so two passwords whose digests share those
            // leading bytes yield the same key.
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), IntInsnNode.ints[8]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // ints[3] is passed as the Cipher operation mode, so that table entry controls which
            // mode the cipher runs in.
            cipher.init(IntInsnNode.ints[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // Any failure, from a bad Base64 input to a wrong key or padding, prints the stack
            // trace and yields null rather than propagating, so callers store null into
            // decodedStrings.
            ex.printStackTrace();
            return null;
        }
    }
    
    // Base64-decodes the input and XORs it with the repeating key text.
    private static String xorDecode(String s, final String text) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = text.toCharArray();
        // n walks the key and wraps with modulo key length; with a two-character key the third
        // input character reuses key character 0, since 2 % 2 is 0. A non-empty input therefore
        // needs a non-empty key, or the modulo divides by zero.
        int n = IntInsnNode.ints[1];
        final char[] charArray2 = s.toCharArray();
        int i = charArray2.length;
        int j = IntInsnNode.ints[1];
        while (isLess(j, i)) {
            // Each output character is the decoded character XOR the current key character; XOR is
            // its own inverse, so applying the same key again restores the input.
            sb.append((char)(charArray2[j] ^ charArray[n++ % charArray.length]));
            "".length();
            ++j;
            "".length();
            if (((0x98 ^ 0x9f) << " ".length() ^ (0x38 ^ 0x33)) <= 0) {
                return null;
            }
        }
        return String.valueOf(sb);
    }
    
    private static boolean isAtMost(final int n, final int n2) {
        return n <= n2;
    }
    
    private static void initNames() {
        // Sized by ints[6] and filled from decodedStrings by index pairs, so both tables and ints
        // must already be built before this runs.
        IntInsnNode.names = new String[IntInsnNode.ints[6]];
        IntInsnNode.names[IntInsnNode.ints[1]] = IntInsnNode.decodedStrings[IntInsnNode.ints[0]];
        IntInsnNode.names[IntInsnNode.ints[2]] = IntInsnNode.decodedStrings[IntInsnNode.ints[3]];
        IntInsnNode.names[IntInsnNode.ints[3]] = IntInsnNode.decodedStrings[IntInsnNode.ints[2]];
        IntInsnNode.names[IntInsnNode.ints[0]] = IntInsnNode.decodedStrings[IntInsnNode.ints[4]];
        IntInsnNode.names[IntInsnNode.ints[5]] = IntInsnNode.decodedStrings[IntInsnNode.ints[5]];
        IntInsnNode.names[IntInsnNode.ints[4]] = IntInsnNode.decodedStrings[IntInsnNode.ints[6]];
        // The field-type table has ints[0] slots, and bootstrap resolves every getter and setter
        // through it.
        IntInsnNode.classes = new Class[IntInsnNode.ints[0]];
        IntInsnNode.classes[IntInsnNode.ints[1]] = Integer.TYPE;
    }
    
    private static boolean isEqual(final int n, final int n2) {
        return n == n2;
    }
    
    // Resolves an encoded member reference into a constant call site.
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String s, final MethodType methodType) throws IllegalAccessException, NoSuchMethodException {
        try {
            // Parses the call-site name as an index into names, then splits that entry on the
            // separator held in decodedStrings[ints[1]]; a non-numeric name or an out-of-range
            // index ends in the catch block below.
            final String[] split = IntInsnNode.names[Integer.parseInt(s)].split(IntInsnNode.decodedStrings[IntInsnNode.ints[1]]);
            // The class named in the first piece is loaded with Class.forName, so the reference
            // must hold a name that Class.forName accepts.
            final Class<?> forName = Class.forName(split[IntInsnNode.ints[1]]);
            final String s2 = split[IntInsnNode.ints[0]];
            MethodHandle methodHandle = null;
            // The length of the third piece, not its content, picks the kind of lookup: up to
            // ints[3] means a method, anything longer means a field access.
            final int length = split[IntInsnNode.ints[2]].length();
            if (isAtMost(length, IntInsnNode.ints[3])) {
                // Method references carry a descriptor string in the fourth piece, resolved
                // against this class's loader.
                final MethodType descriptorType = MethodType.fromMethodDescriptorString(split[IntInsnNode.ints[3]], IntInsnNode.class.getClassLoader());
                if (isEqual(length, IntInsnNode.ints[3])) {
                    // A length of exactly ints[3] selects a virtual method, so the receiver
                    // becomes the first parameter of the handle; any shorter length falls through
                    // to a static lookup.
                    methodHandle = lookup.findVirtual(forName, s2, descriptorType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) < 0) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStatic(forName, s2, descriptorType);
                }
                "".length();
                if ((" ".length() << (34 + 14 - -62 + 47 ^ (0xB7 ^ 0xA4) << "   ".length()) & (" ".length() << ((0xAC ^ 0x8D) << (" ".length() << " ".length()) ^ 18 + 37 - -36 + 38) ^ -" ".length())) < -" ".length()) {
                    return null;
                }
            }
            else {
                // Field references instead carry an index into classes in the fourth piece, giving
                // the field's type.
                final Class clazz = IntInsnNode.classes[Integer.parseInt(split[IntInsnNode.ints[3]])];
                if (isEqual(length, IntInsnNode.ints[2])) {
                    // Field lengths map as follows: ints[2] gives an instance getter, ints[4] a
                    // static getter, ints[5] an instance setter, and any other longer length a
                    // static setter.
                    methodHandle = lookup.findGetter(forName, s2, clazz);
                    "".length();
                    if (" ".length() << " ".length() == 0) {
                        return null;
                    }
                }
                else if (isEqual(length, IntInsnNode.ints[4])) {
                    methodHandle = lookup.findStaticGetter(forName, s2, clazz);
                    "".length();
                    if (-" ".length() > " ".length() << " ".length()) {
                        return null;
                    }
                }
                else if (isEqual(length, IntInsnNode.ints[5])) {
                    methodHandle = lookup.findSetter(forName, s2, clazz);
                    "".length();
                    if ("   ".length() <= 0) {
                        return null;
                    }
                }
                else {
                    methodHandle = lookup.findStaticSetter(forName, s2, clazz);
                }
            }
            // The handle is wrapped in a ConstantCallSite, so its target can never be replaced
            // after linking.
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception ex) {
            // Any failure, a bad reference or a missing member, prints the trace and returns null;
            // Linkage.site then rejects the null with a ClassCastException wrapped in a
            // BootstrapMethodError.
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptRaw(final String input, final String password) {
        try {
            // Unlike decryptDesWithKey, the full digest is used as the key with no truncation, so
            // its length must suit the algorithm that is named.
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(IntInsnNode.ints[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
    
    private static void initDecodedStrings() {
        IntInsnNode.decodedStrings = new String[IntInsnNode.ints[7]];
        IntInsnNode.decodedStrings[IntInsnNode.ints[1]] = xorDecode(IntInsnNode.fileParts[IntInsnNode.ints[1]], IntInsnNode.fileParts[IntInsnNode.ints[0]]);
        IntInsnNode.decodedStrings[IntInsnNode.ints[0]] = decryptDesWithKey(IntInsnNode.fileParts[IntInsnNode.ints[3]], IntInsnNode.fileParts[IntInsnNode.ints[2]]);
        IntInsnNode.decodedStrings[IntInsnNode.ints[3]] = decryptRaw(IntInsnNode.fileParts[IntInsnNode.ints[4]], IntInsnNode.fileParts[IntInsnNode.ints[5]]);
        IntInsnNode.decodedStrings[IntInsnNode.ints[2]] = xorDecode(IntInsnNode.fileParts[IntInsnNode.ints[6]], IntInsnNode.fileParts[IntInsnNode.ints[7]]);
        IntInsnNode.decodedStrings[IntInsnNode.ints[4]] = xorDecode(IntInsnNode.fileParts[IntInsnNode.ints[8]], IntInsnNode.fileParts[IntInsnNode.ints[9]]);
        IntInsnNode.decodedStrings[IntInsnNode.ints[5]] = decryptRaw("", "");
        IntInsnNode.decodedStrings[IntInsnNode.ints[6]] = xorDecode("", "");
        // Clearing the raw pieces means calling this a second time would fail with a
        // NullPointerException.
        IntInsnNode.fileParts = null;
    }
    
    // Reads the encoded string table from this class's source file name.
    private static void initFileParts() {
        // Element ints[1] of the stack trace is the frame of this method, so the file name read
        // belongs to this class's source file.
        final String fileName = new Exception().getStackTrace()[IntInsnNode.ints[1]].getFileName();
        IntInsnNode.fileParts = fileName.substring(fileName.indexOf("") + IntInsnNode.ints[0], fileName.lastIndexOf("")).split("");
    }
    
    private static void initInts() {
        (IntInsnNode.ints = new int[10])[0] = " ".length();
        IntInsnNode.ints[1] = ((0x43 ^ 2) & ~(0xc0 ^ 0x81));
        IntInsnNode.ints[2] = "   ".length();
        IntInsnNode.ints[3] = " ".length() << " ".length();
        IntInsnNode.ints[4] = " ".length() << (" ".length() << " ".length());
        IntInsnNode.ints[5] = (0xb7 ^ 0xb2);
        IntInsnNode.ints[6] = "   ".length() << " ".length();
        IntInsnNode.ints[7] = (0x9d ^ 0xb2) << " ".length() ^ (0xe6 ^ 0xbf);
        IntInsnNode.ints[8] = " ".length() << "   ".length();
        IntInsnNode.ints[9] = (9 ^ 0);
    }
    
    static {
        // The order is required: ints feeds every index, fileParts feeds decodedStrings, and
        // decodedStrings feeds names.
        initInts();
        initFileParts();
        initDecodedStrings();
        initNames();
    }
    
    private static void visitIntInsn(final MethodVisitor methodVisitor, final int n, final int n2) {
        // Slot 0 is linked on first use; a racing thread may link too, but keep retains only the
        // first stored result.
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                // Runs the bootstrap handle with this class's lookup, a name and the expected
                // (MethodVisitor, int, int) void type; site checks the returned target against
                // that type.
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitIntInsnType()), null);
            }
            catch (LinkageError linkageError) {
                // A linkage failure is cached as well, so every later call rethrows the same error
                // without trying to link again.
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(methodVisitor, n, n2);
        }
        catch (Throwable t) {
            // pass rethrows the throwable unchanged, checked or not, so exceptions from the target
            // reach the caller with their original type.
            throw Linkage.pass(t);
        }
    }
    
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // The bootstrap method itself is located once by a static lookup on this class
                // with the (Lookup, String, MethodType) CallSite type, then cached in slot 1.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(IntInsnNode.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException ex) {
                // Reflective lookup exceptions are turned into the matching LinkageError so they
                // can be cached and rethrown through Linkage.get.
                linkage = Linkage.keep(1, null, Linkage.failure(ex));
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(1, null, linkageError);
            }
        }
        return (MethodHandle)linkage.get();
    }
    
    private static MethodType bootstrapType() {
        final Class<?>[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, parameters);
    }
    
    private static MethodType visitIntInsnType() {
        final Class<?>[] parameters = { MethodVisitor.class, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    
    private static int getOpcode(final IntInsnNode intInsnNode) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intNodeGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(intInsnNode);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    /**
     * Shared by slots 2, 3, 6 and 7: each takes the node and returns an int, which matches an
     * instance getter for an int field.
     */
    private static MethodType intNodeGetterType() {
        final Class<?>[] parameters = { IntInsnNode.class };
        return MethodType.methodType(Integer.TYPE, parameters);
    }
    
    private static int getOperand(final IntInsnNode intInsnNode) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intNodeGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(intInsnNode);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static void acceptAnnotations(final IntInsnNode intInsnNode, final MethodVisitor methodVisitor) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", acceptAnnotationsType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(intInsnNode, methodVisitor);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType acceptAnnotationsType() {
        final Class<?>[] parameters = { IntInsnNode.class, MethodVisitor.class };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    
    private static AbstractInsnNode cloneAnnotations(final IntInsnNode intInsnNode, final AbstractInsnNode abstractInsnNode) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cloneAnnotationsType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (AbstractInsnNode)((CallSite)linkage.get()).getTarget().invokeExact(intInsnNode, abstractInsnNode);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType cloneAnnotationsType() {
        final Class<?>[] parameters = { IntInsnNode.class, AbstractInsnNode.class };
        return MethodType.methodType(AbstractInsnNode.class, parameters);
    }
    
    private static int getOpcodeOfClone(final IntInsnNode intInsnNode) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intNodeGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(intInsnNode);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static int getOperandOfClone(final IntInsnNode intInsnNode) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intNodeGetterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (int)((CallSite)linkage.get()).getTarget().invokeExact(intInsnNode);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static void setOperand(final IntInsnNode intInsnNode, final int n) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setOperandType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            ((CallSite)linkage.get()).getTarget().invokeExact(intInsnNode, n);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    
    private static MethodType setOperandType() {
        final Class<?>[] parameters = { IntInsnNode.class, Integer.TYPE };
        return MethodType.methodType(Void.TYPE, parameters);
    }
    
    // Per-site cache of linked call sites or the linkage error they failed with.
    private static final class Linkage
    {
        /**
         * Nine slots: slot 1 holds the bootstrap handle and each of the others one call site; a
         * null entry means not yet linked.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
            // compareAndSet writes only into an empty slot, so the first result stored wins and
            // later callers get that stored entry back, not their own.
            Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
            return Linkage.cells.get(n);
        }
        
        Object get() {
            if (this.error != null) {
                // A stored error is thrown on every access, making a failed link permanent for
                // that slot.
                throw this.error;
            }
            return this.value;
        }
        
        static Object site(final MethodHandle methodHandle, final Object... array) {
            try {
                final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // array[2] is the expected MethodType, so a target of any other type is rejected
                // before it can be invoked exactly.
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(array[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t) {
                // Errors pass through unchanged; any other throwable is wrapped so that callers
                // see only LinkageError subtypes.
                throw new BootstrapMethodError(t);
            }
        }
        
        static Object constant(final MethodHandle methodHandle, final Object... array) {
            try {
                if (methodHandle.type().parameterCount() < 2 || methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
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
            // A LinkageError that is already the cause is reused; otherwise the exception class
            // picks the error, with later checks overriding the IncompatibleClassChangeError
            // default, for example NoSuchMethodException becomes NoSuchMethodError.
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
            linkageError.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return linkageError;
        }
        
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The unchecked cast lets a checked throwable escape without being declared; the
            // RuntimeException return type exists only so callers can write throw before the call.
            throw (T) t;
        }
        
        static {
            cells = new AtomicReferenceArray<Linkage>(9);
        }
    }
}
