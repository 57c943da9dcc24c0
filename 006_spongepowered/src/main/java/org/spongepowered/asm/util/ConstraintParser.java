package org.spongepowered.asm.util;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.AnnotationNode;

public final class ConstraintParser
{

    private static String[] llllIlIIIIIIII;

    private static String[] llllIlIIIIlIIl;

    private static String[] llllIlIIIIIIll;

    private static Class[] llllIlIIIIIIIl;

    private static int[] llllIlIIIllIIl;

    static
    {
        ConstraintParser.lIIlIlllIIIIlllI();
        ConstraintParser.lIIlIllIlllIIIlI();
        ConstraintParser.lIIlIllIlllIIIIl();
        ConstraintParser.lIIlIllIllIIIIll();
    }

    private ConstraintParser() {}

    private static void lIIlIllIlllIIIlI()
    {
        String fileName = new Exception().getStackTrace()[ConstraintParser.llllIlIIIllIIl[0]].getFileName();
        ConstraintParser.llllIlIIIIlIIl = fileName.substring(fileName.indexOf("") + ConstraintParser.llllIlIIIllIIl[1],
                fileName.lastIndexOf("")).split("");
    }

    private static void lIIlIlllIIIIlllI()
    {
        ConstraintParser.llllIlIIIllIIl = new int[18];
        ConstraintParser.llllIlIIIllIIl[0] = 0;
        ConstraintParser.llllIlIIIllIIl[1] = 1;
        ConstraintParser.llllIlIIIllIIl[2] = 2;
        ConstraintParser.llllIlIIIllIIl[3] = 3;
        ConstraintParser.llllIlIIIllIIl[4] = 4;
        ConstraintParser.llllIlIIIllIIl[5] = 5;
        ConstraintParser.llllIlIIIllIIl[6] = 8;
        ConstraintParser.llllIlIIIllIIl[7] = 6;
        ConstraintParser.llllIlIIIllIIl[8] = 7;
        ConstraintParser.llllIlIIIllIIl[9] = 9;
        ConstraintParser.llllIlIIIllIIl[10] = 10;
        ConstraintParser.llllIlIIIllIIl[11] = 11;
        ConstraintParser.llllIlIIIllIIl[12] = 12;
        ConstraintParser.llllIlIIIllIIl[13] = 13;
        ConstraintParser.llllIlIIIllIIl[14] = 14;
        ConstraintParser.llllIlIIIllIIl[15] = 15;
        ConstraintParser.llllIlIIIllIIl[16] = 16;
        ConstraintParser.llllIlIIIllIIl[17] = 17;
    }

    private static void lIIlIllIlllIIIIl()
    {
        ConstraintParser.llllIlIIIIIIll = new String[ConstraintParser.llllIlIIIllIIl[14]];
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[0]] = ConstraintParser.lIIlIllIllIIIlII(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[0]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[1]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[1]] = ConstraintParser.lIIlIllIllIIIllI(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[2]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[3]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[2]] = ConstraintParser.lIIlIllIllIIIlll(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[4]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[5]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[3]] = ConstraintParser.lIIlIllIllIIIllI(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[7]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[8]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[4]] = ConstraintParser.lIIlIllIllIIIlII(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[6]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[9]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[5]] = ConstraintParser.lIIlIllIllIIIllI(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[10]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[11]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[7]] = ConstraintParser.lIIlIllIllIIIlll(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[12]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[13]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[8]] = ConstraintParser.lIIlIllIllIIIlll(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[14]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[15]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[6]] = ConstraintParser.lIIlIllIllIIIlll(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[16]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[17]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[9]] = ConstraintParser.lIIlIllIllIIIlll("", "");
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[10]] = ConstraintParser.lIIlIllIllIIIlII("", "");
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[11]] = ConstraintParser.lIIlIllIllIIIlII("", "");
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[12]] = ConstraintParser.lIIlIllIllIIIlll("", "");
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[13]] = ConstraintParser.lIIlIllIllIIIllI("", "");
        ConstraintParser.llllIlIIIIlIIl = null;
    }

    private static void lIIlIllIllIIIIll()
    {
        ConstraintParser.llllIlIIIIIIII = new String[ConstraintParser.llllIlIIIllIIl[6]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[5]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[7]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[3]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[8]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[0]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[6]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[4]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[9]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[8]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[10]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[2]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[11]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[1]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[12]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[7]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[13]];
        ConstraintParser.llllIlIIIIIIIl = new Class[ConstraintParser.llllIlIIIllIIl[1]];
        ConstraintParser.llllIlIIIIIIIl[ConstraintParser.llllIlIIIllIIl[0]] = Constraint.class;
    }

    // Bootstrap for the dynamic call sites: each entry names an owner class, a member and a kind
    // (method descriptor for kinds up to 2, field type index otherwise).
    private static CallSite lIIlIllIllIIIIlI(final MethodHandles.Lookup lookup, final String name, final MethodType type)
            throws IllegalAccessException, NoSuchMethodException
    {
        try
        {
            final String[] parts = ConstraintParser.llllIlIIIIIIII[Integer.parseInt(name)]
                    .split(ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[5]]);
            final Class<?> owner = Class.forName(parts[ConstraintParser.llllIlIIIllIIl[0]]);
            final String memberName = parts[ConstraintParser.llllIlIIIllIIl[1]];
            MethodHandle handle = null;
            final int kind = parts[ConstraintParser.llllIlIIIllIIl[3]].length();
            if (lIIlIlllIIIlIlIl(kind, ConstraintParser.llllIlIIIllIIl[2]))
            {
                final MethodType methodType = MethodType.fromMethodDescriptorString(parts[ConstraintParser.llllIlIIIllIIl[2]],
                        ConstraintParser.class.getClassLoader());
                if (lIIlIlllIIIlIllI(kind, ConstraintParser.llllIlIIIllIIl[2]))
                {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                }
                else
                {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
            }
            else
            {
                final Class fieldType = ConstraintParser.llllIlIIIIIIIl[Integer.parseInt(parts[ConstraintParser.llllIlIIIllIIl[2]])];
                if (lIIlIlllIIIlIllI(kind, ConstraintParser.llllIlIIIllIIl[3]))
                {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                }
                else if (lIIlIlllIIIlIllI(kind, ConstraintParser.llllIlIIIllIIl[4]))
                {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                }
                else if (lIIlIlllIIIlIllI(kind, ConstraintParser.llllIlIIIllIIl[5]))
                {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                }
                else
                {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            return new ConstantCallSite(handle);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean lIIlIlllIIIIllll(final Object object)
    {
        return object != null;
    }

    private static boolean lIIlIlllIIIlIIlI(final Object object)
    {
        return object == null;
    }

    private static boolean lIIlIlllIIIlIIII(final int value)
    {
        return value == 0;
    }

    private static boolean lIIlIlllIIIlIIIl(final int value1, final int value2)
    {
        return value1 < value2;
    }

    private static boolean lIIlIlllIIIlIlIl(final int value1, final int value2)
    {
        return value1 <= value2;
    }

    private static boolean lIIlIlllIIIlIllI(final int value1, final int value2)
    {
        return value1 == value2;
    }

    public static Constraint parse(final String constraintString)
    {
        if (lIIlIlllIIIIllll(constraintString) && !lIIlIlllIIIlIIII(site$0(constraintString)))
        {
            String[] optionSet = site$1(site$2(site$3(constraintString,
                    ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[0]],
                    ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[1]])),
                    ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[2]]);
            Constraint firstConstraint = null;
            String[] entries = optionSet;
            int entryCount = entries.length;
            int i = ConstraintParser.llllIlIIIllIIl[0];
            while (lIIlIlllIIIlIIIl(i, entryCount))
            {
                String entry = entries[i];
                Constraint constraint = new Constraint(entry);
                if (lIIlIlllIIIlIIlI(firstConstraint))
                {
                    firstConstraint = constraint;
                }
                else
                {
                    site$4(firstConstraint, constraint);
                }
                ++i;
            }
            return lIIlIlllIIIIllll(firstConstraint) ? firstConstraint : site$5();
        }
        return site$6();
    }

    public static Constraint parse(final AnnotationNode annotation)
    {
        String constraintString = (String) site$7(annotation,
                ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[3]],
                ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[4]]);
        return site$8(constraintString);
    }

    private static String lIIlIllIllIIIlII(final String msg, final String key)
    {
        try
        {
            final MessageDigest digest = MessageDigest.getInstance("");
            final byte[] keyByte = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyByte, ConstraintParser.llllIlIIIllIIl[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ConstraintParser.llllIlIIIllIIl[2], secretKey);
            final byte[] encryptedMsg = Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedMsg), StandardCharsets.UTF_8);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String lIIlIllIllIIIlll(final String msg, final String key)
    {
        try
        {
            final MessageDigest digest = MessageDigest.getInstance("");
            final byte[] keyByte = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKey = new SecretKeySpec(keyByte, "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(ConstraintParser.llllIlIIIllIIl[2], secretKey);
            final byte[] encryptedMsg = Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedMsg), StandardCharsets.UTF_8);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the message, then XORs it with the repeating key.
    private static String lIIlIllIllIIIllI(String msg, final String key)
    {
        final byte[] base64Decode = Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8));
        msg = new String(base64Decode, StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int j = ConstraintParser.llllIlIIIllIIl[0];
        final char[] msgChars = msg.toCharArray();
        final int msgLength = msgChars.length;
        int i = ConstraintParser.llllIlIIIllIIl[0];
        while (lIIlIlllIIIlIIIl(i, msgLength))
        {
            final char ch = msgChars[i];
            stringBuilder.append((char) (ch ^ keyChars[j % keyChars.length]));
            ++j;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    private static int site$0(final String p0)
    {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null)
        {
            try
            {
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            }
            catch (LinkageError error)
            {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try
        {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown)
        {
            throw Linkage$.pass(thrown);
        }
    }

}
