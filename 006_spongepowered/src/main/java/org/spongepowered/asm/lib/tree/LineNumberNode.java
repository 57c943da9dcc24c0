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

public class LineNumberNode extends AbstractInsnNode
{
    private static String[] fileParts;
    private static String[] texts;
    private static int[] intConstants;
    private static String[] members;
    private static Class[] classes;
    public int line;
    public LabelNode start;

    static
    {
        initIntConstants();
        initFileParts();
        initTexts();
        initMembers();
    }

    private static void initMembers()
    {
        members = new String[intConstants[8]];
        members[intConstants[3]] = texts[intConstants[3]];
        members[intConstants[4]] = texts[intConstants[5]];
        members[intConstants[6]] = texts[intConstants[4]];
        members[intConstants[2]] = texts[intConstants[6]];
        members[intConstants[9]] = texts[intConstants[7]];
        members[intConstants[7]] = texts[intConstants[9]];
        members[intConstants[5]] = texts[intConstants[8]];
        classes = new Class[intConstants[5]];
        classes[intConstants[3]] = LabelNode.class;
        classes[intConstants[2]] = int.class;
    }

    // Resolves a method or field handle from the member table; the length of the kind entry selects the lookup type.
    private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String string, final MethodType type) throws IllegalAccessException, NoSuchMethodException
    {
        try
        {
            final String[] split = members[Integer.parseInt(string)].split(texts[intConstants[2]]);
            final Class<?> forName = Class.forName(split[intConstants[2]]);
            final String s = split[intConstants[3]];
            MethodHandle methodHandle = null;
            final int length = split[intConstants[4]].length();
            if (lessOrEqual(length, intConstants[5]))
            {
                final MethodType fromMethodDescriptorString = MethodType.fromMethodDescriptorString(split[intConstants[5]], LineNumberNode.class.getClassLoader());
                if (equal(length, intConstants[5]))
                {
                    methodHandle = lookup.findVirtual(forName, s, fromMethodDescriptorString);
                    "".length();
                    if (((123 + 75 - 69 + 2 ^ (0x83 ^ 0x94) << "   ".length()) & ((0xe7 ^ 0xc2) << " ".length() ^ (2 ^ 0x73) ^ -" ".length())) != 0)
                    {
                        return null;
                    }
                }
                else
                {
                    methodHandle = lookup.findStatic(forName, s, fromMethodDescriptorString);
                }
                "".length();
                if (null != null)
                {
                    return null;
                }
            }
            else
            {
                final Class class1 = classes[Integer.parseInt(split[intConstants[5]])];
                if (equal(length, intConstants[4]))
                {
                    methodHandle = lookup.findGetter(forName, s, class1);
                    "".length();
                    if (-" ".length() > -" ".length())
                    {
                        return null;
                    }
                }
                else if (equal(length, intConstants[6]))
                {
                    methodHandle = lookup.findStaticGetter(forName, s, class1);
                    "".length();
                    if (null != null)
                    {
                        return null;
                    }
                }
                else if (equal(length, intConstants[7]))
                {
                    methodHandle = lookup.findSetter(forName, s, class1);
                    "".length();
                    if (" ".length() << " ".length() < 0)
                    {
                        return null;
                    }
                }
                else
                {
                    methodHandle = lookup.findStaticSetter(forName, s, class1);
                }
            }
            return new ConstantCallSite(methodHandle);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptAES(final String s, final String s2)
    {
        try
        {
            final SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(intConstants[5], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDES(final String s, final String s2)
    {
        try
        {
            final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(intConstants[5], key);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }

    private static void initIntConstants()
    {
        (intConstants = new int[12])[0] = -" ".length();
        intConstants[1] = (0xbb ^ 0xbe) << (" ".length() << " ".length()) ^ (0xb2 ^ 0xa9);
        intConstants[2] = (0x99 ^ 0x9c) << "   ".length() & ~((0xa2 ^ 0xa7) << "   ".length());
        intConstants[3] = " ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = " ".length() << " ".length();
        intConstants[6] = " ".length() << (" ".length() << " ".length());
        intConstants[7] = 0x26 ^ 0x23;
        intConstants[8] = 0x13 ^ 0x14;
        intConstants[9] = "   ".length() << " ".length();
        intConstants[10] = " ".length() << "   ".length();
        intConstants[11] = " ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x1d ^ 4);
    }

    private static void initTexts()
    {
        texts = new String[intConstants[10]];
        texts[intConstants[2]] = decryptDES(fileParts[intConstants[2]], fileParts[intConstants[3]]);
        texts[intConstants[3]] = decryptAES(fileParts[intConstants[5]], fileParts[intConstants[4]]);
        texts[intConstants[5]] = decodeXor(fileParts[intConstants[6]], fileParts[intConstants[7]]);
        texts[intConstants[4]] = decryptDES(fileParts[intConstants[9]], fileParts[intConstants[8]]);
        texts[intConstants[6]] = decodeXor(fileParts[intConstants[10]], fileParts[intConstants[11]]);
        texts[intConstants[7]] = decryptAES("", "");
        texts[intConstants[9]] = decodeXor("", "");
        texts[intConstants[8]] = decryptDES("", "");
        fileParts = null;
    }

    // The encoded parts are taken from the source file name recorded in the stack trace.
    private static void initFileParts()
    {
        final String fileName = new Exception().getStackTrace()[intConstants[2]].getFileName();
        fileParts = fileName.substring(fileName.indexOf("") + intConstants[3], fileName.lastIndexOf("")).split("");
    }
    
    private static void visitLineNumber( MethodVisitor mv, int line, Label start )
    {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitLineNumberType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(0, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(mv, line, start);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle()
    {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(LineNumberNode.class, "", bootstrapType()), null);
            }
            catch (ReflectiveOperationException error)
            {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType()
    {
        final Class<?>[] array = { MethodHandles.Lookup.class, String.class, MethodType.class };
        return MethodType.methodType(CallSite.class, array);
    }
    
    private static MethodType visitLineNumberType()
    {
        final Class<?>[] array = { MethodVisitor.class, int.class, Label.class };
        return MethodType.methodType(void.class, array);
    }

    private static int getLine(final LineNumberNode lineNumberNode)
    {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getLineType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(2, null, error);
            }
        }
        try
        {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(lineNumberNode);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getLineType()
    {
        final Class<?>[] array = { LineNumberNode.class };
        return MethodType.methodType(int.class, array);
    }

    private static Label getLabel(final LabelNode labelNode)
    {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", convertLabelType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(3, null, error);
            }
        }
        try
        {
            return (Label) ((CallSite) linked.get()).getTarget().invokeExact(labelNode);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType convertLabelType()
    {
        final Class<?>[] array = { LabelNode.class };
        return MethodType.methodType(Label.class, array);
    }

    private static LabelNode getStart(final LineNumberNode lineNumberNode)
    {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getStartType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(4, null, error);
            }
        }
        try
        {
            return (LabelNode) ((CallSite) linked.get()).getTarget().invokeExact(lineNumberNode);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getStartType()
    {
        final Class<?>[] array = { LineNumberNode.class };
        return MethodType.methodType(LabelNode.class, array);
    }

    private static void setLine(final LineNumberNode lineNumberNode, final int n)
    {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setLineType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(5, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(lineNumberNode, n);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setLineType()
    {
        final Class<?>[] array = { LineNumberNode.class, int.class };
        return MethodType.methodType(void.class, array);
    }

    private static void setStart(final LineNumberNode lineNumberNode, final LabelNode labelNode)
    {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setStartType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(6, null, error);
            }
        }
        try
        {
            ((CallSite) linked.get()).getTarget().invokeExact(lineNumberNode, labelNode);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType setStartType()
    {
        final Class<?>[] array = { LineNumberNode.class, LabelNode.class };
        return MethodType.methodType(void.class, array);
    }

    private static int copyLine(final LineNumberNode lineNumberNode)
    {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getLineType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(7, null, error);
            }
        }
        try
        {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(lineNumberNode);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static LabelNode cloneLabel(final LabelNode labelNode, final Map map)
    {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cloneLabelType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(8, null, error);
            }
        }
        try
        {
            return (LabelNode) ((CallSite) linked.get()).getTarget().invokeExact(labelNode, map);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType cloneLabelType()
    {
        final Class<?>[] array = { LabelNode.class, Map.class };
        return MethodType.methodType(LabelNode.class, array);
    }

    private static LabelNode getStartLabel(final LineNumberNode lineNumberNode)
    {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null)
        {
            try
            {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", getStartType()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage.keep(9, null, error);
            }
        }
        try
        {
            return (LabelNode) ((CallSite) linked.get()).getTarget().invokeExact(lineNumberNode);
        }
        catch (Throwable thrown)
        {
            throw Linkage.pass(thrown);
        }
    }

    private static boolean lessOrEqual(final int n, final int n2)
    {
        return n <= n2;
    }

    private static String decodeXor(final String s, final String s2)
    {
        final String value = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s2.toCharArray();
        int i = intConstants[2];
        final char[] array = value.toCharArray();
        final int length = array.length;
        int index = intConstants[2];
        while (less(index, length))
        {
            final char c = array[index];
            sb.append((char) (c ^ charArray[i % charArray.length]));
            "".length();
            ++i;
            ++index;
            "".length();
            if (" ".length() == 0)
            {
                return null;
            }
        }
        return String.valueOf(sb);
    }

    private static boolean less(final int n, final int n2)
    {
        return n < n2;
    }

    public LineNumberNode(final int n, final LabelNode labelNode)
    {
        super(intConstants[0]);
        setLine(this, n);
        setStart(this, labelNode);
    }

    @Override
    public void accept(final MethodVisitor methodVisitor)
    {
        visitLineNumber(methodVisitor, getLine(this), getLabel(getStart(this)));
    }

    @Override
    public AbstractInsnNode clone(final Map<LabelNode, LabelNode> map)
    {
        return new LineNumberNode(copyLine(this), cloneLabel(getStartLabel(this), map));
    }

    @Override
    public int getType()
    {
        return intConstants[1];
    }

    private static boolean equal(final int n, final int n2)
    {
        return n == n2;
    }

    private static final class Linkage
    {
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;

        static Linkage keep(int n, Object target, LinkageError error)
        {
            cells.compareAndSet(n, null, new Linkage(target, error));
            return cells.get(n);
        }

        Object get()
        {
            if (error != null) throw error;
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args)
        {
            Object c;
            try
            {
                c = bootstrap.invokeWithArguments(args);
                if (!(c instanceof CallSite)) throw new ClassCastException();
                if (!((CallSite) c).getTarget().type().equals(args[2])) throw new WrongMethodTypeException();
                return c;
            }
            catch (Error ex)
            {
                throw ex;
            }
            catch (Throwable ex)
            {
                throw new BootstrapMethodError(ex);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args)
        {
            try
            {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
                    throw new BootstrapMethodError();
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
            catch (Error ex)
            {
                throw ex;
            }
            catch (Throwable ex)
            {
                throw new BootstrapMethodError(ex);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause)
        {
            if (cause.getCause() instanceof LinkageError)
                return (LinkageError) cause.getCause();
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException)
                error = new IllegalAccessError(cause.getMessage());
            if (cause instanceof NoSuchMethodException)
                error = new NoSuchMethodError(cause.getMessage());
            if (cause instanceof NoSuchFieldException)
                error = new NoSuchFieldError(cause.getMessage());
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable pending) throws T
        {
            throw (T) pending;
        }

        Linkage(Object site, LinkageError error)
        {
            this.value = site;
            this.error = error;
        }

        static
        {
            cells = new AtomicReferenceArray<>(10);
        }
    }
}
