/*
 * Provides an instruction-tree node that holds a Label. Every read and write of the label, the
 * visitor call in accept and the cloning step go through method handles resolved on first use
 * rather than through direct calls. The static initializer rebuilds a small table of link strings
 * from parts carried in the source file name, and bootstrap turns one of those strings into a
 * method, field getter or field setter handle wrapped in a ConstantCallSite. Each private helper
 * owns one slot in Linkage.cells, links its call site once and reuses it. A linking failure is
 * stored in the slot and rethrown on every later call.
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
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Label;
import org.spongepowered.asm.lib.MethodVisitor;

/**
 * A node that represents a label. This node is not an actual instruction. A
 * label "points to" the instruction just after it.
 * 
 */
public class LabelNode extends AbstractInsnNode {
    /**
     * Field types that a field-access link string can name by index; only index 0 is filled, with
     * Label.
     */
    private static Class[] classTable;
    private Label label;
    /**
     * Five link strings, indexed by the decimal name passed to bootstrap; each splits into a class
     * name, a member name, a descriptor or classTable index, and a kind marker.
     */
    private static String[] linkStrings;
    /**
     * Six decoded strings: entry 0 is the pattern bootstrap splits on, and entries 1 to 5 become
     * the link strings.
     */
    private static String[] decodedStrings;
    private static int[] intConstants;
    /**
     * Encoded values and their keys, at least ten, each value followed by its key; cleared once
     * decoding is done.
     */
    private static String[] rawParts;

    private static void initIntConstants() {
        // Index-to-value map used in place of literals everywhere else: [0]=-1, [1]=8, [2]=0,
        // [3]=1, [4]=3, [5]=2, [6]=4, [7]=5, [8]=6, [9]=7, [10]=9, so for example intConstants[7]
        // is 5.
        intConstants = new int[11];
        intConstants[0] = -1;
        intConstants[1] = 8;
        intConstants[2] = 0;
        intConstants[3] = 1;
        intConstants[4] = 3;
        intConstants[5] = 2;
        intConstants[6] = 4;
        intConstants[7] = 5;
        intConstants[8] = 6;
        intConstants[9] = 7;
        intConstants[10] = 9;
    }

    private static void initLinkStrings() {
        // Decoded entries 1 to 5 land at link indices 3, 2, 1, 0 and 4 respectively, so link "0"
        // comes from decodedStrings[4] and link "4" from decodedStrings[5].
        LabelNode.linkStrings = new String[LabelNode.intConstants[7]];
        LabelNode.linkStrings[LabelNode.intConstants[4]] = LabelNode.decodedStrings[LabelNode.intConstants[3]];
        LabelNode.linkStrings[LabelNode.intConstants[5]] = LabelNode.decodedStrings[LabelNode.intConstants[5]];
        LabelNode.linkStrings[LabelNode.intConstants[3]] = LabelNode.decodedStrings[LabelNode.intConstants[4]];
        LabelNode.linkStrings[LabelNode.intConstants[2]] = LabelNode.decodedStrings[LabelNode.intConstants[6]];
        LabelNode.linkStrings[LabelNode.intConstants[6]] = LabelNode.decodedStrings[LabelNode.intConstants[7]];
        LabelNode.classTable = new Class[LabelNode.intConstants[3]];
        LabelNode.classTable[LabelNode.intConstants[2]] = Label.class;
    }

    private static void initDecodedStrings() {
        // Raw pairs (0,1), (4,5) and (8,9) go through Blowfish, pairs (2,3) and (6,7) through the
        // XOR decoder, and entry 5 uses inline literals; a failed decryption leaves null in its
        // entry.
        LabelNode.decodedStrings = new String[LabelNode.intConstants[8]];
        LabelNode.decodedStrings[LabelNode.intConstants[2]] = LabelNode.decryptBlowfish(LabelNode.rawParts[LabelNode.intConstants[2]], LabelNode.rawParts[LabelNode.intConstants[3]]);
        LabelNode.decodedStrings[LabelNode.intConstants[3]] = LabelNode.decodeXor(LabelNode.rawParts[LabelNode.intConstants[5]], LabelNode.rawParts[LabelNode.intConstants[4]]);
        LabelNode.decodedStrings[LabelNode.intConstants[5]] = LabelNode.decryptBlowfish(LabelNode.rawParts[LabelNode.intConstants[6]], LabelNode.rawParts[LabelNode.intConstants[7]]);
        LabelNode.decodedStrings[LabelNode.intConstants[4]] = LabelNode.decodeXor(LabelNode.rawParts[LabelNode.intConstants[8]], LabelNode.rawParts[LabelNode.intConstants[9]]);
        LabelNode.decodedStrings[LabelNode.intConstants[6]] = LabelNode.decryptBlowfish(LabelNode.rawParts[LabelNode.intConstants[1]], LabelNode.rawParts[LabelNode.intConstants[10]]);
        LabelNode.decodedStrings[LabelNode.intConstants[7]] = LabelNode.decryptBlowfish("ve5OpPgHoeZDYk08a7Gkwa34bcz+ONXHdIWS9f28aTNeyixiFm87QxOzyAZsdPcgoxTewThOuYLj2GO3r7sKuQ==", "gCOGp");
        // The raw parts are only read during static initialization, so the reference is dropped
        // here.
        LabelNode.rawParts = null;
    }

    // The encoded parts are carried in the class's source file name.
    private static void initRawParts() {
        // Frame 0 of a fresh exception is this method, so the name is the source file recorded for
        // this class; a class compiled without that attribute gives null here.
        String fileName = new Exception().getStackTrace()[LabelNode.intConstants[2]].getFileName();
        // Keeps the text after the first of one marker character and before the last of another,
        // then splits it on a third; the order of the pieces is what initDecodedStrings indexes
        // by.
        LabelNode.rawParts = fileName.substring(fileName.indexOf("\u00e4") + LabelNode.intConstants[3], fileName.lastIndexOf("\u00fc")).split("\u00f6");
    }

    /**
     * Type of the three setter links, (LabelNode, Label) returning void, which must match the
     * invokeExact calls exactly.
     */
    private static MethodType labelSetterType() {
        Class<?>[] parameters = {LabelNode.class, Label.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Links and calls the setter used by the Label constructor, through slot 5 with link string
     * "0".
     */
    private static void initLabel(final LabelNode node, final Label value) {
        // A null slot means not linked yet; when two threads race, keep lets only the first stored
        // Linkage survive and both use it.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", labelSetterType()), null);
            } catch (LinkageError error) {
                // A BootstrapMethodError from site, or any other LinkageError, is cached so each
                // later call through this slot throws it again instead of relinking.
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(node, value);
        } catch (Throwable thrown) {
            // pass rethrows the target's exception unchanged, checked or not; the throw keyword
            // only satisfies the compiler.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 7, link string "3", type (MethodVisitor, Label) returning void; accept is its only
     * caller.
     */
    private static void visitLabel(final MethodVisitor visitor, final Label label) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "3", visitType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(visitor, label);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    @Override
    public void accept(final MethodVisitor methodVisitor) {
        // Reads the label through link "2" in slot 8, a different link from the "1" that getLabel
        // reads through, then hands it to the visitor link.
        visitLabel(methodVisitor, currentLabel(this));
    }

    @Override
    public AbstractInsnNode clone(final Map<LabelNode, LabelNode> map) {
        // Slot 6 resolves link "4", whose string comes from the inline literal rather than the
        // file-name parts; the Object result is cast back to a node.
        return (AbstractInsnNode) cloneNode(map, this);
    }

    private static boolean intEquals(final int int1, final int int2) {
        return int1 == int2;
    }

    public LabelNode() {
        // Passes -1 to the superclass constructor and links nothing, so no label is set until
        // getLabel or a setter runs.
        super(LabelNode.intConstants[0]);
    }

    @Override
    public int getType() {
        // Always 8, read from intConstants[1].
        return LabelNode.intConstants[1];
    }

    public Label getLabel() {
        // Peek (slot 0) and load (slot 3) both use link "1" and store uses link "0"; when the peek
        // yields null a new Label is stored before the load.
        if (isNull(peekLabel(this))) {
            storeLabel(this, new Label());
        }
        return loadLabel(this);
    }

    public LabelNode(final Label label) {
        super(LabelNode.intConstants[0]);
        // Runs after the superclass constructor, passing the supplied label, possibly null, to the
        // slot 5 setter.
        initLabel(this, label);
    }

    /**
     * Receives the lookup of this class, the link index as a decimal string and the expected type;
     * the type is not used here and is checked afterwards by Linkage.site.
     */
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String str, final MethodType mt) throws NoSuchMethodException, IllegalAccessException {
        try {
            // split[0] is a class name, split[1] a member name, split[2] a method descriptor or
            // classTable index, and the length of split[3] picks the kind of handle.
            final String[] split = LabelNode.linkStrings[Integer.parseInt(str)].split(LabelNode.decodedStrings[LabelNode.intConstants[2]]);
            final Class<?> forName = Class.forName(split[LabelNode.intConstants[2]]);
            final String s = split[LabelNode.intConstants[3]];
            MethodHandle obj = null;
            final int length = split[LabelNode.intConstants[4]].length();
            // Marker length 2 gives findVirtual and 0 or 1 findStatic, with the descriptor parsed
            // by this class's loader; lengths 3, 4 and 5 give getter, static getter and setter,
            // and anything longer a static setter.
            if (intLessOrEqual(length, LabelNode.intConstants[5])) {
                final MethodType obj2 = MethodType.fromMethodDescriptorString(split[LabelNode.intConstants[5]], LabelNode.class.getClassLoader());
                if (intEquals(length, LabelNode.intConstants[5])) {
                    obj = lookup.findVirtual(forName, s, obj2);
                }
                else {
                    obj = lookup.findStatic(forName, s, obj2);
                }
            }
            else {
                // For field handles split[2] is a decimal index into classTable, so "0" yields
                // Label.class as the field type.
                final Class clazz = LabelNode.classTable[Integer.parseInt(split[LabelNode.intConstants[5]])];
                if (intEquals(length, LabelNode.intConstants[4])) {
                    obj = lookup.findGetter(forName, s, clazz);
                }
                else if (intEquals(length, LabelNode.intConstants[6])) {
                    obj = lookup.findStaticGetter(forName, s, clazz);
                }
                else if (intEquals(length, LabelNode.intConstants[7])) {
                    obj = lookup.findSetter(forName, s, clazz);
                }
                else {
                    obj = lookup.findStaticSetter(forName, s, clazz);
                }
            }
            // ConstantCallSite fixes the target, so a slot's handle never changes once linked.
            return new ConstantCallSite(obj);
        }
        catch (Exception ex) {
            // Any failure, such as a null link string or a bad index, is printed and becomes a
            // null call site, which Linkage.site rejects as a BootstrapMethodError.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Called by resetLabel with null; same link "0" as initLabel and storeLabel but its own slot
     * 4, so each of the three setters links separately.
     */
    private static void clearLabel(final LabelNode node, final Label value) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", labelSetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(node, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 8, link "2", getter type (LabelNode) returning Label.
     */
    private static Label currentLabel(final LabelNode node) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", labelGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (Label) ((CallSite) linked.get()).getTarget().invokeExact(node);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Base64-decodes the value as UTF-8 text, then XORs each char with the key char at the same
     * position modulo the key length; with a 3-char key, char 4 uses key char 1. An empty key
     * makes the modulo throw ArithmeticException unless the value is also empty.
     */
    private static String decodeXor(String p0, final String p1) {
        p0 = new String(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = p1.toCharArray();
        int n = LabelNode.intConstants[2];
        final char[] charArray2 = p0.toCharArray();
        for (int length = charArray2.length, i = LabelNode.intConstants[2]; intLessThan(i, length); ++i) {
            final char c = charArray2[i];
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    /**
     * Slot 0, link "1"; getLabel's null check reads through this.
     */
    private static Label peekLabel(final LabelNode node) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", labelGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            return (Label) ((CallSite) linked.get()).getTarget().invokeExact(node);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shape that bootstrap must have for findStatic to find it: (Lookup, String, MethodType)
     * returning CallSite.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Slot 6, link "4", type (Map, Object) returning Object; the clone map goes first, then the
     * node.
     */
    private static Object cloneNode(final Map map, final Object o) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "4", cloneType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, o);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Slot 2, link "0"; getLabel stores the fresh Label through it.
     */
    private static void storeLabel(final LabelNode node, final Label value) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", labelSetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(node, value);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cloneType() {
        Class<?>[] parameters = {Map.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Passes null through clearLabel's setter link.
     */
    public void resetLabel() {
        clearLabel(this, null);
    }

    private static MethodType labelGetterType() {
        Class<?>[] parameters = {LabelNode.class};
        return MethodType.methodType(Label.class, parameters);
    }

    /**
     * Slot 1 caches the handle to bootstrap itself; every other helper calls this before linking,
     * so a failed lookup here makes every link fail.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(LabelNode.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError via failure, so only
                // LinkageError has to be cached.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType visitType() {
        Class<?>[] parameters = {MethodVisitor.class, Label.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Slot 3, using link "1" like peekLabel.
     */
    private static Label loadLabel(final LabelNode node) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", labelGetterType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Label) ((CallSite) linked.get()).getTarget().invokeExact(node);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static boolean intLessOrEqual(final int int1, final int int2) {
        return int1 <= int2;
    }

    /**
     * Hashes the key text with MD5 into a 16-byte Blowfish key, then decrypts the Base64 input
     * with the provider's default Blowfish transformation and reads the result as UTF-8.
     */
    private static String decryptBlowfish(final String p0, final String s) {
        try {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            final Cipher instance = Cipher.getInstance("Blowfish");
            // intConstants[5] is 2, the value of Cipher.DECRYPT_MODE.
            instance.init(LabelNode.intConstants[5], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(p0.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            // A bad key, padding or Base64 input prints the trace and yields null, which becomes
            // the decoded string.
            ex.printStackTrace();
            return null;
        }
    }

    private static boolean intLessThan(final int int1, final int int2) {
        return int1 < int2;
    }

    static {
        // Order matters: each step reads the array built by the one before, and rawParts is gone
        // after the third step.
        initIntConstants();
        initRawParts();
        initDecodedStrings();
        initLinkStrings();
    }

    /**
     * Cached result of one link attempt; in every call shown, keep receives either a value or an
     * error, never both.
     */
    final private static class Linkage
    {
        final static AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            super();
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int table, final Object value, final LinkageError error) {
            // The swap only succeeds on an empty slot, so the get afterwards may return a Linkage
            // built by another thread rather than this one.
            Linkage.cells.compareAndSet(table, null, new Linkage(value, error));
            return Linkage.cells.get(table);
        }
        
        Object get() {
            // A stored error is rethrown on every get, so one failed link keeps failing.
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Calls the bootstrap with lookup, name and type, and accepts the result only if it is a
         * CallSite whose target type equals args[2].
         */
        static Object site(final MethodHandle bootstrapMethod, final Object... args) {
            try {
                final Object invokeWithArguments = bootstrapMethod.invokeWithArguments(args);
                if (!(invokeWithArguments instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite)invokeWithArguments).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return invokeWithArguments;
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t2) {
                // The ClassCastException and WrongMethodTypeException thrown above, like any other
                // non-Error, become BootstrapMethodError, which callers catch as a LinkageError.
                throw new BootstrapMethodError(t2);
            }
        }
        
        static Object constant(final MethodHandle bootstrapMethod, final Object... args) {
            try {
                if (bootstrapMethod.type().parameterCount() < 2 || bootstrapMethod.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrapMethod.invokeWithArguments(args));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable t2) {
                throw new BootstrapMethodError(t2);
            }
        }
        
        /**
         * A LinkageError cause is returned as it is; otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their Error counterparts and
         * anything else to IncompatibleClassChangeError.
         */
        static LinkageError failure(final ReflectiveOperationException ex) {
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError)ex.getCause();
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
            // The new error's cause is the original cause when there is one, else the exception
            // itself.
            error.initCause((ex.getCause() == null) ? ex : ex.getCause());
            return error;
        }
        
        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The cast to T is unchecked and erased, so the original throwable leaves unchanged
            // and this method never returns.
            throw (T)t;
        }
        
        static {
            // Nine slots, 0 to 8: slot 1 holds the bootstrap handle and each of the other eight
            // belongs to one linking helper.
            cells = new AtomicReferenceArray<Linkage>(9);
        }
    }
}
