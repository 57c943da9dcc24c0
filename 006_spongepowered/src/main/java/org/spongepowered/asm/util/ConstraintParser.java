/*
 * Turns constraint expressions, given as a string or read from an annotation node, into a linked
 * chain of Constraint objects whose integer bounds are later checked against values supplied by an
 * ITokenProvider. Nearly every method call, field read and field write goes through a private
 * site$N helper; on first use the helper runs a bootstrap method that resolves a member from a
 * spec string, and it keeps the resulting call site, or the linkage error, in a shared Linkage$
 * cell array. Spec strings, messages and separators are rebuilt during class initialization from
 * pieces carried in a stack frame's source file name, decoded by Base64 combined with DES,
 * Blowfish or XOR helpers. The static initializers must run in their fixed order because each step
 * reads the tables the previous step filled, and no call-site helper can work until the spec
 * tables exist.
 */
package org.spongepowered.asm.util;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.util.throwables.ConstraintViolationException;
import org.spongepowered.asm.util.throwables.InvalidConstraintException;

/**
 * Parser for low-level class constraints
 */
public final class ConstraintParser {

    /**
     * Spec table for this class's call sites, holding eight entries after initialization. The
     * bootstrap parses each call-site name as an int index into this array, so the names "0" to
     * "7" are the only usable ones. Each entry is split into owner class, member name, descriptor
     * or type index, and a part whose length selects the member kind.
     */
    private static String[] llllIlIIIIIIII;

    /**
     * Raw encoded pieces cut from the source file name. They are read in pairs of message and key
     * by the decoding step, which sets this field to null once it is done, so the pieces exist
     * only during class initialization.
     */
    private static String[] llllIlIIIIlIIl;

    /**
     * Decoded strings, fourteen of them. Entries 0 to 4 are the extra arguments passed by the two
     * parse methods, entry 5 is the separator the bootstrap splits specs on, and entries 6 to 13
     * are copied into the spec table.
     */
    private static String[] llllIlIIIIIIll;

    /**
     * Field types for getter and setter specs, addressed by the number in a spec's third part; it
     * holds one entry, Constraint.class, at index 0.
     */
    private static Class[] llllIlIIIIIIIl;

    /**
     * Small integer table that the rest of the class indexes instead of using literals. Most
     * entries equal their own index, but entries 6, 7 and 8 hold 8, 6 and 7, so a lookup with 6
     * yields 8.
     */
    private static int[] llllIlIIIllIIl;

    static
    {
        // The order is required: the int table must exist before anything indexes it, the
        // file-name pieces before they are decoded, and the decoded strings before they are copied
        // into the spec and class tables. Reordering these calls throws NullPointerException
        // during class initialization.
        ConstraintParser.lIIlIlllIIIIlllI();
        ConstraintParser.lIIlIllIlllIIIlI();
        ConstraintParser.lIIlIllIlllIIIIl();
        ConstraintParser.lIIlIllIllIIIIll();
    }

    /**
     * No instances are made; the class offers only its static parse entry points and the nested
     * Constraint type.
     */
    private ConstraintParser() {}

    private static void lIIlIllIlllIIIlI()
    {
        // Frame 0 of a freshly made exception is this method itself, so the file name read here is
        // the one recorded for this class. StackTraceElement.getFileName returns null when no
        // source name is recorded, and the following substring call then throws, which makes class
        // initialization fail.
        String fileName = new Exception().getStackTrace()[ConstraintParser.llllIlIIIllIIl[0]].getFileName();
        // Keeps only the text between the two marker positions and splits it into the pieces that
        // lIIlIllIlllIIIIl later consumes in message and key pairs. The start index is offset by
        // table entry 1, which is 1, so the start marker itself is skipped.
        ConstraintParser.llllIlIIIIlIIl = fileName.substring(fileName.indexOf("") + ConstraintParser.llllIlIIIllIIl[1],
                fileName.lastIndexOf("")).split("");
    }

    private static void lIIlIlllIIIIlllI()
    {
        // Eighteen entries, indices 0 to 17; every lookup elsewhere in the outer class stays
        // inside this range.
        ConstraintParser.llllIlIIIllIIl = new int[18];
        ConstraintParser.llllIlIIIllIIl[0] = 0;
        ConstraintParser.llllIlIIIllIIl[1] = 1;
        ConstraintParser.llllIlIIIllIIl[2] = 2;
        ConstraintParser.llllIlIIIllIIl[3] = 3;
        ConstraintParser.llllIlIIIllIIl[4] = 4;
        ConstraintParser.llllIlIIIllIIl[5] = 5;
        // Here the identity pattern breaks: slot 6 holds 8, and slots 7 and 8 hold 6 and 7. Code
        // that reads llllIlIIIllIIl[6] therefore gets 8, which sizes the spec table and the
        // truncated DES key.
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
        // Table entry 14 is 14, so the decoded array has slots 0 to 13. The first nine are decoded
        // from file-name pieces and the rest from arguments written in place.
        ConstraintParser.llllIlIIIIIIll = new String[ConstraintParser.llllIlIIIllIIl[14]];
        // Slot k is normally decoded from pieces 2k and 2k+1; slot 0 uses pieces 0 and 1 with the
        // DES helper. Each slot names one of three decoders, and a slot written with the wrong
        // decoder decodes to garbage or to null.
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[0]] = ConstraintParser.lIIlIllIllIIIlII(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[0]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[1]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[1]] = ConstraintParser.lIIlIllIllIIIllI(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[2]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[3]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[2]] = ConstraintParser.lIIlIllIllIIIlll(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[4]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[5]]);
        // Through the permuted table this reads llllIlIIIllIIl[7] = 6 and llllIlIIIllIIl[8] = 7,
        // so slot 3 still takes pieces 6 and 7 and the 2k pattern holds.
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[3]] = ConstraintParser.lIIlIllIllIIIllI(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[7]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[8]]);
        // Slot 4 reads llllIlIIIllIIl[6] = 8 and llllIlIIIllIIl[9] = 9, that is pieces 8 and 9,
        // which matches 2k for k = 4.
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[4]] = ConstraintParser.lIIlIllIllIIIlII(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[6]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[9]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[5]] = ConstraintParser.lIIlIllIllIIIllI(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[10]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[11]]);
        // The target slot is llllIlIIIllIIl[7], which is 6, and it takes pieces 12 and 13; the
        // permutation of the target index and the permutation of the piece indices cancel out.
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[7]] = ConstraintParser.lIIlIllIllIIIlll(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[12]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[13]]);
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[8]] = ConstraintParser.lIIlIllIllIIIlll(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[14]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[15]]);
        // The target slot is llllIlIIIllIIl[6], which is 8, and it takes pieces 16 and 17. These
        // are the last file-name pieces read, so the file name must supply at least eighteen
        // pieces or an ArrayIndexOutOfBoundsException ends initialization.
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[6]] = ConstraintParser.lIIlIllIllIIIlll(
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[16]],
                ConstraintParser.llllIlIIIIlIIl[ConstraintParser.llllIlIIIllIIl[17]]);
        // Slots 9 to 13 are decoded from arguments written in place rather than from file-name
        // pieces. The copy step moves these slots, together with slots 6 to 8, into the spec
        // table.
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[9]] = ConstraintParser.lIIlIllIllIIIlll("", "");
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[10]] = ConstraintParser.lIIlIllIllIIIlII("", "");
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[11]] = ConstraintParser.lIIlIllIllIIIlII("", "");
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[12]] = ConstraintParser.lIIlIllIllIIIlll("", "");
        ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[13]] = ConstraintParser.lIIlIllIllIIIllI("", "");
        // Drops the piece array once every slot is decoded. Calling this method a second time
        // would throw NullPointerException, so it runs once, inside the static initializer.
        ConstraintParser.llllIlIIIIlIIl = null;
    }

    private static void lIIlIllIllIIIIll()
    {
        // llllIlIIIllIIl[6] is 8, so the spec table has eight slots. A call-site name above "7"
        // makes the bootstrap index past the end, and the bootstrap then returns null after
        // printing the exception.
        ConstraintParser.llllIlIIIIIIII = new String[ConstraintParser.llllIlIIIllIIl[6]];
        // Copies decoded slots into spec slots: spec 5 from decoded 6, spec 3 from 7, spec 0 from
        // 8, spec 4 from 9, spec 7 from 10, spec 2 from 11, spec 1 from 12, and spec 6 from 13.
        // Every spec slot from 0 to 7 is written exactly once.
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[5]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[7]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[3]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[8]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[0]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[6]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[4]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[9]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[8]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[10]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[2]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[11]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[1]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[12]];
        ConstraintParser.llllIlIIIIIIII[ConstraintParser.llllIlIIIllIIl[7]] = ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[13]];
        // llllIlIIIllIIl[1] is 1, so the field-type table has a single slot, and a getter or
        // setter spec can only name type index 0.
        ConstraintParser.llllIlIIIIIIIl = new Class[ConstraintParser.llllIlIIIllIIl[1]];
        ConstraintParser.llllIlIIIIIIIl[ConstraintParser.llllIlIIIllIIl[0]] = Constraint.class;
    }

    // Bootstrap for the dynamic call sites: each entry names an owner class, a member and a kind
    // (method descriptor for kinds up to 2, field type index otherwise).
    private static CallSite lIIlIllIllIIIIlI(final MethodHandles.Lookup lookup, final String name, final MethodType type)
            throws IllegalAccessException, NoSuchMethodException
    {
        // Every failure inside, including a bad index, an unknown class, a missing member or an
        // access check, falls into the catch at the bottom. The method then returns null instead
        // of throwing.
        try
        {
            // The call-site name is parsed as the spec index, for example name "4" selects spec
            // slot 4. String.split treats decoded slot 5 as a regular expression, so any regex
            // metacharacters in it have regex meaning.
            final String[] parts = ConstraintParser.llllIlIIIIIIII[Integer.parseInt(name)]
                    .split(ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[5]]);
            // Class.forName with one argument uses this class's defining loader and initializes
            // the owner if it is not yet initialized.
            final Class<?> owner = Class.forName(parts[ConstraintParser.llllIlIIIllIIl[0]]);
            final String memberName = parts[ConstraintParser.llllIlIIIllIIl[1]];
            MethodHandle handle = null;
            // Only the length of the fourth part matters, not its characters. Length 2 gives a
            // virtual method, lengths 0 and 1 a static method, 3 an instance getter, 4 a static
            // getter, 5 an instance setter, and 6 or more a static setter.
            final int kind = parts[ConstraintParser.llllIlIIIllIIl[3]].length();
            if (lIIlIlllIIIlIlIl(kind, ConstraintParser.llllIlIIIllIIl[2]))
            {
                // The third part is read as a JVM method descriptor and resolved against this
                // class's loader, so every type it names must be visible there.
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
                // For field kinds the third part is a decimal index into the class table, so "0"
                // selects Constraint.class and any other number throws and leads to the null
                // return.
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
            // A ConstantCallSite fixes the target for good; later calls through the same cell
            // always reach this handle.
            return new ConstantCallSite(handle);
        }
        catch (final Exception e)
        {
            // A null result does not fail here. Linkage$.site rejects it as not being a CallSite
            // and turns that into a BootstrapMethodError, which the calling helper stores in its
            // cell, so the failure repeats on every later call.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * These small predicates wrap single comparisons so that every branch in the outer class tests
     * a method result rather than an inline operator; each returns exactly its one expression.
     */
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
        // Used by the bootstrap to split method kinds (length up to 2) from field kinds.
        return value1 <= value2;
    }

    private static boolean lIIlIlllIIIlIllI(final int value1, final int value2)
    {
        return value1 == value2;
    }

    /**
     * Returns the head of a chain holding one Constraint per entry produced from the input string,
     * or the fallback from site$5 or site$6 when nothing is produced.
     */
    public static Constraint parse(final String constraintString)
    {
        // A null string goes straight to the fallback at the end. A non-null string also goes
        // there when site$0, an int-valued call on the string, returns 0.
        if (lIIlIlllIIIIllll(constraintString) && !lIIlIlllIIIlIIII(site$0(constraintString)))
        {
            // The calls run from the inside out: site$3 transforms the input with decoded slots 0
            // and 1, site$2 transforms that result, and site$1 splits it with decoded slot 2 into
            // the entry array.
            String[] optionSet = site$1(site$2(site$3(constraintString,
                    ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[0]],
                    ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[1]])),
                    ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[2]]);
            Constraint firstConstraint = null;
            String[] entries = optionSet;
            int entryCount = entries.length;
            // The loop index starts at llllIlIIIllIIl[0], which is 0, and walks every entry once
            // in array order.
            int i = ConstraintParser.llllIlIIIllIIl[0];
            while (lIIlIlllIIIlIIIl(i, entryCount))
            {
                String entry = entries[i];
                // The constructor throws InvalidConstraintException for an entry that does not fit
                // the expected form. The exception leaves this method, and the constraints built
                // from earlier entries are dropped with it.
                Constraint constraint = new Constraint(entry);
                // The first entry becomes the head that is returned; with entries a, b and c, a is
                // the head and b and c are passed to site$4 in that order.
                if (lIIlIlllIIIlIIlI(firstConstraint))
                {
                    firstConstraint = constraint;
                }
                else
                {
                    // site$4 links spec 5 with type (Constraint, Constraint)void and always
                    // receives the head as its first argument, so every later entry is attached
                    // through the head.
                    site$4(firstConstraint, constraint);
                }
                ++i;
            }
            // firstConstraint stays null only when the entry array is empty, and in that case the
            // result comes from site$5.
            return lIIlIlllIIIIllll(firstConstraint) ? firstConstraint : site$5();
        }
        // site$6 links the same spec "1" with the same ()Constraint type as site$5, but in its own
        // cell, so both fallbacks reach the same member and fail or succeed independently.
        return site$6();
    }

    public static Constraint parse(final AnnotationNode annotation)
    {
        // site$7 links spec 6, which takes the annotation node and two extra arguments (decoded
        // slots 3 and 4) and returns an Object. The cast to String throws ClassCastException for
        // any other non-null type, while a null result passes through unchanged.
        String constraintString = (String) site$7(annotation,
                ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[3]],
                ConstraintParser.llllIlIIIIIIll[ConstraintParser.llllIlIIIllIIl[4]]);
        // site$8 links spec 7, a (String)Constraint call that receives the string read from the
        // annotation, including null.
        return site$8(constraintString);
    }

    /**
     * Decrypts a Base64 DES ciphertext. The key is derived from a digest of the key string, and
     * any failure yields null after the stack trace is printed.
     */
    private static String lIIlIllIllIIIlII(final String msg, final String key)
    {
        try
        {
            final MessageDigest digest = MessageDigest.getInstance("");
            // The digest of the UTF-8 key bytes is cut or zero-padded by Arrays.copyOf to
            // llllIlIIIllIIl[6], which is 8 bytes, the key length DES expects.
            final byte[] keyByte = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(keyByte, ConstraintParser.llllIlIIIllIIl[6]), "DES");
            final Cipher cipher = Cipher.getInstance("DES");
            // llllIlIIIllIIl[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to
            // decrypt.
            cipher.init(ConstraintParser.llllIlIIIllIIl[2], secretKey);
            // The message is Base64 text; its decoded bytes are the ciphertext, and the plaintext
            // bytes are read back as UTF-8.
            final byte[] encryptedMsg = Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(encryptedMsg), StandardCharsets.UTF_8);
        }
        catch (final Exception e)
        {
            // The null returned here is stored as the decoded string, and the failure only shows
            // up later when that slot is used.
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same decrypt flow as the DES helper above, except that the whole digest is used as key
     * material, with no truncation to 8 bytes.
     */
    private static String lIIlIllIllIIIlll(final String msg, final String key)
    {
        try
        {
            final MessageDigest digest = MessageDigest.getInstance("");
            final byte[] keyByte = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            // The entire digest output becomes the key, so the key length equals the digest
            // length.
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
        // The Base64 bytes are read as UTF-8 before XOR, so the XOR works on UTF-16 chars, not on
        // raw bytes, and the output has as many chars as the decoded text.
        final byte[] base64Decode = Base64.getDecoder().decode(msg.getBytes(StandardCharsets.UTF_8));
        msg = new String(base64Decode, StandardCharsets.UTF_8);
        final StringBuilder stringBuilder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        // j and i start together and advance together, so the key position always equals the
        // message position. With a three-char key, message char 4 uses key char 4 % 3 = 1.
        int j = ConstraintParser.llllIlIIIllIIl[0];
        final char[] msgChars = msg.toCharArray();
        final int msgLength = msgChars.length;
        int i = ConstraintParser.llllIlIIIllIIl[0];
        while (lIIlIlllIIIlIIIl(i, msgLength))
        {
            final char ch = msgChars[i];
            // A non-empty message with an empty key makes the modulo divide by zero and throw
            // ArithmeticException; this helper has no catch, unlike the cipher helpers.
            stringBuilder.append((char) (ch ^ keyChars[j % keyChars.length]));
            ++j;
            ++i;
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Call site in cell 0, typed (String)int. Like every helper of this kind, it links on first
     * use and then invokes the cached target.
     */
    private static int site$0(final String p0)
    {
        // The cell is read without locking; a cell that is already filled skips linking entirely.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null)
        {
            try
            {
                // Runs the shared bootstrap with this class's lookup, the call-site name and the
                // expected type; keep stores the first result for the cell and returns whatever
                // the cell holds afterwards.
                linked = Linkage$.keep(0, Linkage$.site(handle$0(), MethodHandles.lookup(), "", type$1()), null);
            }
            catch (LinkageError error)
            {
                // A linkage failure is stored too, so later calls rethrow the same error object
                // instead of running the bootstrap again.
                linked = Linkage$.keep(0, null, error);
            }
        }
        try
        {
            // get rethrows a stored error. Otherwise invokeExact needs the call type to be exactly
            // (String)int, which Linkage$.site has already confirmed for the target, so the int
            // cast here must not change.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        }
        catch (Throwable thrown)
        {
            // pass rethrows whatever the target threw, checked exceptions included, without
            // wrapping it.
            throw Linkage$.pass(thrown);
        }
    }


    // Lazily resolves the bootstrap method shared by all call sites below.
    private static MethodHandle handle$0() {
        // Cell 1 caches the bootstrap handle used by every call-site helper of the outer class;
        // those helpers take cell 0 and cells 2 to 9.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // findStatic may reach the private bootstrap because MethodHandles.lookup() called
                // in this class has private access to it.
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(ConstraintParser.class, "lIIlIllIllIIIIlI", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // A reflective lookup failure is converted into the matching LinkageError so that
                // it can be stored and rethrown like any other linkage failure.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * The standard bootstrap shape (Lookup, String, MethodType)CallSite; it must match the
     * bootstrap's parameters exactly or findStatic throws NoSuchMethodException.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * The type that site$0 requests and that Linkage$.site checks the returned target against.
     */
    private static MethodType type$1() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 2, spec 4, typed (String, String)String[]; parse(String) uses it to split the prepared
     * input into entries.
     */
    private static String[] site$1(String p0, String p1) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                // The name "4" is the spec index in the outer spec table, and the requested type
                // must equal the target's type exactly, or linking fails with a wrapped
                // WrongMethodTypeException.
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "4", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Shared by nothing else: site$1 is the only helper requesting (String, String)String[].
     */
    private static MethodType type$2() {
        Class<?>[] parameters = {String.class, String.class};
        return MethodType.methodType(String[].class, parameters);
    }

    /**
     * Cell 3, spec 3, typed (String)String; parse(String) applies it to the output of site$3.
     */
    private static String site$2(String p0) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3, Linkage$.site(handle$0(), MethodHandles.lookup(), "3", type$3()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * A (String)String type, requested only by site$2.
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 4, spec 2, typed (String, String, String)String; parse(String) passes the input
     * followed by decoded slots 0 and 1.
     */
    private static String site$3(String p0, String p1, String p2) {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4, Linkage$.site(handle$0(), MethodHandles.lookup(), "2", type$4()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {String.class, String.class, String.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Cell 5, spec 5, typed (Constraint, Constraint)void; used to attach each later parsed entry
     * to the head.
     */
    private static void site$4(Constraint p0, Constraint p1) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "5", type$5()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        // A void target is invoked as a bare statement, which gives invokeExact the void return
        // type it needs; assigning the result would change the call type and break the exact
        // match.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {Constraint.class, Constraint.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 6, spec 1, typed ()Constraint; it supplies the result for an input that yields no
     * entries.
     */
    private static Constraint site$5() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6, Linkage$.site(handle$0(), MethodHandles.lookup(), "1", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        try {
            return (Constraint) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {};
        return MethodType.methodType(Constraint.class, parameters);
    }

    /**
     * Cell 7, the same spec and type as site$5; it supplies the result for a null input or a zero
     * from site$0.
     */
    private static Constraint site$6() {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7, Linkage$.site(handle$0(), MethodHandles.lookup(), "1", type$6()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            return (Constraint) ((CallSite) linked.get()).getTarget().invokeExact();
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 8, spec 6, typed (AnnotationNode, String, Object)Object; parse(AnnotationNode) reads
     * its string through it.
     */
    private static Object site$7(AnnotationNode p0, String p1, Object p2) {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8, Linkage$.site(handle$0(), MethodHandles.lookup(), "6", type$7()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        try {
            // The (Object) cast keeps the symbolic return type Object, which invokeExact requires
            // to match the target's declared return type.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {AnnotationNode.class, String.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Cell 9, spec 7, typed (String)Constraint; it is the last cell the outer class uses.
     */
    private static Constraint site$8(String p0) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$0(), MethodHandles.lookup(), "7", type$8()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (Constraint) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(Constraint.class, parameters);
    }


	/**
	 * Holds the linked call site (or the linkage error) of each cell, the
	 * first stored result of a cell wins
	 */
	private static final class Linkage$ {
		/**
		 * 170 cells are shared by both classes: the outer class uses cells 0 to 9 and Constraint
		 * uses 10 to 169. A new helper needs an unused index below 170, or cells.get throws
		 * IndexOutOfBoundsException.
		 */
		static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(170);
		/**
		 * The linked value, a CallSite or the bootstrap MethodHandle, set when linking succeeded.
		 */
		final Object value;
		/**
		 * The stored failure; keep is always given either a value with a null error or a null
		 * value with an error.
		 */
		final LinkageError error;

		Linkage$(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * Compare-and-set stores only into an empty cell. When two threads link the same cell at
		 * once, both may run the bootstrap, but the loser's result is dropped and both return the
		 * winner's entry.
		 */
		static Linkage$ keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage$(value, error));
			return cells.get(cell);
		}

		/**
		 * Rethrows the stored error on each call, so a failed link fails permanently for that cell
		 * without retrying.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Runs the bootstrap method and checks that the call site target has
		 * the requested type (the third bootstrap argument)
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				// invokeWithArguments spreads the array into the bootstrap's three parameters:
				// lookup, name and requested type.
				Object made = bootstrap.invokeWithArguments(arguments);
				// A bootstrap that returned null fails here; the ClassCastException is not an
				// Error, so the catch at the bottom wraps it in a BootstrapMethodError.
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				// arguments[2] is the requested MethodType. A handle whose type differs, for
				// example a getter resolved for another field type, is rejected with a
				// WrongMethodTypeException, which is then wrapped.
				if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Checks that the bootstrap takes at least two parameters with a Lookup first, invokes it,
		 * and passes the result through MethodHandles.identity for the Class in arguments[2]. That
		 * identity call casts a reference result and unboxes a primitive one, so an incompatible
		 * value throws ClassCastException, which is then wrapped.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2
						|| bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
			} catch (Error error) {
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Maps a reflective exception to the LinkageError subtype that a failed JVM link would
		 * raise for the same problem.
		 */
		static LinkageError failure(ReflectiveOperationException thrown) {
			// A cause that is already a LinkageError is returned as it is, with no new wrapper.
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
			// IncompatibleClassChangeError is the default. The three exception types below are
			// distinct classes, so at most one of the following ifs replaces it.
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
			// The cause becomes the original cause when one exists, and otherwise the reflective
			// exception itself.
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		/**
		 * Rethrows any throwable without declaring it
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// The cast to T is unchecked and erased, so it does nothing at run time and the
			// original throwable leaves as it is. Callers write throw pass(...) so the compiler
			// sees the branch end.
			throw (T) thrown;
		}
	}

    /**
     * Parsed Constraint
     *
     * Constraint is checked against an ITokenProvider and can carry a chain of further constraints
     * that are checked after it; append adds to the end of that chain.
     */
    public static class Constraint {
        /**
         * Apart from expr, no field of this class is named directly in the code; every read and
         * write of the others goes through a call-site helper that resolves its member from the
         * spec table.
         */
        private String token;
        /**
         * The raw expression text given to the public-facing constructor; it stays null for the
         * instance built by the private constructor.
         */
        private final String expr;
        private int max;
        /**
         * Field types for this class's getter and setter specs: Pattern, String, Constraint, int
         * and String[].
         */
        private static Class[] lllIlllllIlIll;
        private Constraint next;
        private String[] constraint;
        /**
         * Spec table for Constraint's call sites; the call-site names "0" up to "28" index into
         * it.
         */
        private static String[] lllIlllllIlIlI;
        /**
         * Sixty-seven integer constants used as indices, sizes, group numbers and the open
         * upper-bound value.
         */
        private static int[] llllIIIIlIlllI;
        private int min;
        /**
         * Encoded pieces from the file name, dropped after decoding.
         */
        private static String[] llllIIIIIlIllI;
        /**
         * Shared instance created by the private constructor in the static initializer.
         */
        public static final Constraint NONE;
        /**
         * Compiled from a decoded string when the class is initialized.
         */
        private static final Pattern pattern;
        /**
         * Decoded strings: messages, format strings, comparison words, and the text copied into
         * the spec table.
         */
        private static String[] lllIllllllIlIl;

        static {
            // The int table comes first, then the file-name pieces, the decoding, and the spec and
            // class tables. NONE and pattern come last because building them already goes through
            // call sites that need the spec table.
            lIIlIlIIlllIIlIl();
            lIIlIlIIlIIlIlll();
            lIIlIlIIlIIlIlII();
            lIIlIlIIIlIIIIll();
            NONE = new Constraint();
            // Decoded slot llllIIIIlIlllI[35] is compiled through site$9, spec 28, typed
            // (String)Pattern.
            pattern = site$9(Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[35]]);
        }

        /**
         * Equality and comparison predicates, each returning exactly its one operator expression;
         * they keep the branch logic in method calls.
         */
        private static boolean lIIlIlIIlllIllIl(int left, int right) {
            return left == right;
        }

        private static boolean lIIlIlIIlllIlllI(int left, int right) {
            return left <= right;
        }

        Constraint(String constraint) {
            // Default bounds before parsing: the int written through spec 0 starts at
            // Integer.MIN_VALUE and the one written through spec 1 at table entry 0.
            // getRangeHumanReadable tests for exactly these two values to detect open ends.
            site$10(this, Integer.MIN_VALUE);
            site$11(this, llllIIIIlIlllI[0]);
            // The expression text is stored before matching, so it is already set when the failure
            // message below is built.
            expr = constraint;
            // site$13 (spec 2) yields a Pattern, and site$12 (spec 3) applies it to the text,
            // giving the Matcher used for all the group reads below.
            Matcher matcher = site$12(site$13(), constraint);
            // site$14 (spec 4) returns a boolean, which is mapped to 1 or 0. A false result gives
            // 0, the zero test passes, and an InvalidConstraintException is thrown with decoded
            // message 1 followed by site$18 (spec 6) of this instance.
            if (lIIlIlIIlllIIllI(site$14(matcher) ? 1 : 0)) {
                throw new InvalidConstraintException(site$15(site$16(site$17(new StringBuilder(),
                        lllIllllllIlIl[llllIIIIlIlllI[1]]), site$18(this))));
            }
            // site$20 (spec 8) takes group llllIIIIlIlllI[2], which is 1, and site$19 (spec 9)
            // stores it on this instance.
            site$19(this, site$20(matcher, llllIIIIlIlllI[2]));
            // Collect the remaining capture groups of the expression
            String[] values = new String[llllIIIIlIlllI[3]];
            // The groups read here include llllIIIIlIlllI[4] = 2, [5] = 3, [6] = 4, [8] = 6 and
            // [9] = 8. Each is placed in a fixed array slot, and a group that did not take part
            // stays null, which has() later reports as absent.
            values[llllIIIIlIlllI[1]] = site$21(matcher, llllIIIIlIlllI[4]);
            values[llllIIIIlIlllI[2]] = site$22(matcher, llllIIIIlIlllI[5]);
            values[llllIIIIlIlllI[4]] = site$23(matcher, llllIIIIlIlllI[6]);
            values[llllIIIIlIlllI[5]] = site$24(matcher, llllIIIIlIlllI[7]);
            values[llllIIIIlIlllI[6]] = site$25(matcher, llllIIIIlIlllI[8]);
            values[llllIIIIlIlllI[7]] = site$26(matcher, llllIIIIlIlllI[3]);
            values[llllIIIIlIlllI[8]] = site$27(matcher, llllIIIIlIlllI[9]);
            // The array has to be stored before parse() runs, because has(), val() and elem() read
            // it back through spec 15 and the other array readers.
            site$28(this, values);
            // Derives the bounds from the stored array; it can throw InvalidConstraintException,
            // and then the constructor throws it too.
            parse();
        }

        private static boolean lIIlIlIIlllIlIII(int left, int right) {
            return left < right;
        }
    

        /**
         * Decodes the string table, then drops the encoded source table.
         */
        private static void lIIlIlIIlIIlIlII() {
            // Sized by table entry 66, so the valid slot indices run up to entry 65, the last one
            // written below.
            lllIllllllIlIl = new String[llllIIIIlIlllI[66]];

            // Slot entry 1 takes pieces at entries 1 and 2, and the slot at entry 2, which is 1,
            // takes pieces at entries 4 and 5, that is 2 and 3. Each slot consumes the next two
            // pieces in order, and the slot's name picks Blowfish, DES or XOR.
            lllIllllllIlIl[llllIIIIlIlllI[1]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[1]],
                llllIIIIIlIllI[llllIIIIlIlllI[2]]);
            lllIllllllIlIl[llllIIIIlIlllI[2]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[4]],
                llllIIIIIlIllI[llllIIIIlIlllI[5]]);
            lllIllllllIlIl[llllIIIIlIlllI[4]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[6]],
                llllIIIIIlIllI[llllIIIIlIlllI[7]]);
            lllIllllllIlIl[llllIIIIlIlllI[5]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[8]],
                llllIIIIIlIllI[llllIIIIlIlllI[3]]);
            lllIllllllIlIl[llllIIIIlIlllI[6]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[9]],
                llllIIIIIlIllI[llllIIIIlIlllI[10]]);
            lllIllllllIlIl[llllIIIIlIlllI[7]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[11]],
                llllIIIIIlIllI[llllIIIIlIlllI[12]]);
            lllIllllllIlIl[llllIIIIlIlllI[8]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[13]],
                llllIIIIIlIllI[llllIIIIlIlllI[14]]);
            lllIllllllIlIl[llllIIIIlIlllI[3]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[15]],
                llllIIIIIlIllI[llllIIIIlIlllI[16]]);
            lllIllllllIlIl[llllIIIIlIlllI[9]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[17]],
                llllIIIIIlIllI[llllIIIIlIlllI[18]]);
            lllIllllllIlIl[llllIIIIlIlllI[10]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[19]],
                llllIIIIIlIllI[llllIIIIlIlllI[20]]);
            lllIllllllIlIl[llllIIIIlIlllI[11]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[21]],
                llllIIIIIlIllI[llllIIIIlIlllI[22]]);
            lllIllllllIlIl[llllIIIIlIlllI[12]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[23]],
                llllIIIIIlIllI[llllIIIIlIlllI[24]]);
            lllIllllllIlIl[llllIIIIlIlllI[13]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[25]],
                llllIIIIIlIllI[llllIIIIlIlllI[26]]);
            lllIllllllIlIl[llllIIIIlIlllI[14]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[27]],
                llllIIIIIlIllI[llllIIIIlIlllI[28]]);
            lllIllllllIlIl[llllIIIIlIlllI[15]] = lIIlIlIIIlIlIlIl(llllIIIIIlIllI[llllIIIIlIlllI[29]],
                llllIIIIIlIllI[llllIIIIlIlllI[30]]);
            lllIllllllIlIl[llllIIIIlIlllI[16]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[31]],
                llllIIIIIlIllI[llllIIIIlIlllI[32]]);
            lllIllllllIlIl[llllIIIIlIlllI[17]] = lIIlIlIIIlIIIlIl(llllIIIIIlIllI[llllIIIIlIlllI[33]],
                llllIIIIIlIllI[llllIIIIlIlllI[34]]);
            // Pieces at entries 35 and 36 are the last read from the file name, so the file name
            // must carry at least that many pieces.
            lllIllllllIlIl[llllIIIIlIlllI[18]] = lIIlIlIIIlIIlIII(llllIIIIIlIllI[llllIIIIlIlllI[35]],
                llllIIIIIlIllI[llllIIIIlIlllI[36]]);
            // The remaining slots are decoded from arguments written in place; slots from entry 37
            // on feed the spec table, and entry 35 feeds the pattern.
            lllIllllllIlIl[llllIIIIlIlllI[19]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[20]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[21]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[22]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[23]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[24]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[25]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[26]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[27]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[28]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[29]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[30]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[31]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[32]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[33]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[34]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[35]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[36]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[37]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[38]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[39]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[40]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[41]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[42]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[43]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[44]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[45]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[46]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[47]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[48]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[49]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[50]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[51]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[52]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[53]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[54]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[55]] = lIIlIlIIIlIlIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[56]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[57]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[58]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[59]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[60]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[61]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[62]] = lIIlIlIIIlIIIlIl("", "");
            lllIllllllIlIl[llllIIIIlIlllI[63]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[64]] = lIIlIlIIIlIIlIII("", "");
            lllIllllllIlIl[llllIIIIlIlllI[65]] = lIIlIlIIIlIlIlIl("", "");
            // The pieces are needed only during this decoding pass, and dropping them means this
            // method cannot run a second time.
            llllIIIIIlIllI = null;
        }

        /**
         * Decrypts Base64 DES ciphertext with a key taken from the digest of
         * the secret; returns null on failure.
         */
        private static String lIIlIlIIIlIIlIII(String encData, String secret) {
            // The key string's digest is computed over its UTF-8 bytes; any failure prints a stack
            // trace and yields null.
            try {
                byte[] key = MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8));
                SecretKeySpec sks = new SecretKeySpec(
                    Arrays.copyOf(key, llllIIIIlIlllI[9]), "DES");
                Cipher cipher = Cipher.getInstance("DES");
                // llllIIIIlIlllI[4] is 1 << 1, which is 2, the value of Cipher.DECRYPT_MODE.
                cipher.init(llllIIIIlIlllI[4], sks);

                return new String(cipher.doFinal(Base64.getDecoder().decode(
                    encData.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();

                return null;
            }
        }

        @Override
        public String toString() {
            // The format string comes from decoded slot entry 34, and its three placeholders are
            // filled in the order of the argument array below.
            String format = lllIllllllIlIl[llllIIIIlIlllI[34]];
            // llllIIIIlIlllI[5] is the length of a three-space string, that is 3, one slot for
            // each value formatted.
            Object[] args = new Object[llllIIIIlIlllI[5]];
            // Spec 20 gives the same string that getToken returns, spec 12 the int that check()
            // compares as a lower bound, and spec 11 the int that getMax returns; spec 26 boxes
            // each int.
            args[llllIIIIlIlllI[1]] = site$29(this);
            args[llllIIIIlIlllI[2]] = site$30(site$31(this));
            args[llllIIIIlIlllI[4]] = site$32(site$33(this));
            // site$34 (spec 27) is typed (String, Object[])String and fills the format with the
            // array.
            return site$34(format, args);
        }
    

        // Fills the table of integer constants used as indices throughout the class
        private static void lIIlIlIIlllIIlIl()
        {
            // Sixty-seven slots, from 0 to 66. Values built only from " ".length() and shifts are
            // easy to read: entry 2 is 1, 4 is 2, 5 is 3, 6 is 4, 8 is 6, 9 is 8, 13 is 12, 17 is
            // 16, 25 is 24, 49 is 48 and 65 is 64.
            Constraint.llllIIIIlIlllI = new int[67];
            // Evaluated in int arithmetic, where overflow wraps. This is the open upper-bound
            // value that the constructors store and that parse() and getRangeHumanReadable compare
            // against, so any edit here changes all three.
            Constraint.llllIIIIlIlllI[0] = 1197204732 + 158751093 - 1339638596 + 2131166418;
            Constraint.llllIIIIlIlllI[1] = (0xb ^ 0x6a) & ~(0x47 ^ 0x26);
            Constraint.llllIIIIlIlllI[2] = " ".length();
            Constraint.llllIIIIlIlllI[3] = (0x9e ^ 0xc5) << " ".length() ^ 65 + 141 - 29 + 0;
            Constraint.llllIIIIlIlllI[4] = " ".length() << " ".length();
            Constraint.llllIIIIlIlllI[5] = "   ".length();
            Constraint.llllIIIIlIlllI[6] = " ".length() << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[7] = 0x2d ^ 0x3a ^ (0x92 ^ 0x9b) << " ".length();
            Constraint.llllIIIIlIlllI[8] = "   ".length() << " ".length();
            Constraint.llllIIIIlIlllI[9] = " ".length() << "   ".length();
            Constraint.llllIIIIlIlllI[10] = 14 + 77 - 20 + 92 ^ (0xd7 ^ 0x82) << " ".length();
            Constraint.llllIIIIlIlllI[11] = (0x2c ^ 0x29) << " ".length();
            Constraint.llllIIIIlIlllI[12] = 0x92 ^ 0x99;
            Constraint.llllIIIIlIlllI[13] = "   ".length() << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[14] = 0x80 ^ 0x8d;
            Constraint.llllIIIIlIlllI[15] = (0x59 ^ 0x6a ^ (0x7f ^ 0x72) << (" ".length() << " ".length())) << " ".length();
            Constraint.llllIIIIlIlllI[16] = 0x1f ^ 0x10;
            Constraint.llllIIIIlIlllI[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
            Constraint.llllIIIIlIlllI[18] = 0x69 ^ 0x78;
            Constraint.llllIIIIlIlllI[19] = ((0x6c ^ 0x63) << (" ".length() << " ".length()) ^ (0x3e ^ 0xb)) << " ".length();
            Constraint.llllIIIIlIlllI[20] = 0xe ^ 0x1d;
            Constraint.llllIIIIlIlllI[21] = ("   ".length() << "   ".length() ^ (0x1e ^ 3)) << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[22] = (0xb3 ^ 0xae) << " ".length() ^ (0xbe ^ 0x91);
            Constraint.llllIIIIlIlllI[23] = (0x87 ^ 0x8c) << " ".length();
            Constraint.llllIIIIlIlllI[24] = 0x4b ^ 0x5c;
            Constraint.llllIIIIlIlllI[25] = "   ".length() << "   ".length();
            Constraint.llllIIIIlIlllI[26] = 0x72 ^ 0x6b;
            Constraint.llllIIIIlIlllI[27] = (0x49 ^ 0x22 ^ (0x25 ^ 0x16) << " ".length()) << " ".length();
            Constraint.llllIIIIlIlllI[28] = "   ".length() << "   ".length() & ~("   ".length() << "   ".length()) ^ (0x45 ^ 0x5e);
            Constraint.llllIIIIlIlllI[29] = (48 + 69 - 111 + 129 ^ " ".length() << (0x22 ^ 0x25)) << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[30] = (0x12 ^ 3) << " ".length() ^ (0x85 ^ 0xba);
            Constraint.llllIIIIlIlllI[31] = (0x93 ^ 0x9c) << " ".length();
            Constraint.llllIIIIlIlllI[32] = 0xac ^ 0xa9 ^ (0x95 ^ 0x98) << " ".length();
            Constraint.llllIIIIlIlllI[33] = " ".length() << (0x75 ^ 0x70);
            Constraint.llllIIIIlIlllI[34] = 2 ^ 0x2b ^ " ".length() << "   ".length();
            Constraint.llllIIIIlIlllI[35] = (0x83 ^ 0x92) << " ".length();
            Constraint.llllIIIIlIlllI[36] = 0x59 ^ 0x7a;
            Constraint.llllIIIIlIlllI[37] = (0x90 ^ 0x99) << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[38] = 0x25 ^ 0;
            Constraint.llllIIIIlIlllI[39] = (0xd8 ^ 0xb9 ^ (0x44 ^ 0x7d) << " ".length()) << " ".length();
            Constraint.llllIIIIlIlllI[40] = 148 + 60 - 90 + 57 ^ (0x7f ^ 0x6e) << "   ".length();
            Constraint.llllIIIIlIlllI[41] = (74 + 113 - 137 + 77 ^ (0x1f ^ 0x22) << " ".length()) << "   ".length();
            Constraint.llllIIIIlIlllI[42] = 0x72 ^ 0x1f ^ (0x7f ^ 0x6e) << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[43] = (78 + 117 - 67 + 3 ^ (0x1e ^ 0x55) << " ".length()) << " ".length();
            Constraint.llllIIIIlIlllI[44] = "   ".length() << " ".length() ^ (0x26 ^ 0xb);
            Constraint.llllIIIIlIlllI[45] = ((0x32 ^ 0x37) << (" ".length() << " ".length()) ^ (0xde ^ 0xc1))
                    << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[46] = 0xe6 ^ 0xad ^ (8 ^ 0x3b) << " ".length();
            Constraint.llllIIIIlIlllI[47] = (0x11 ^ 6) << " ".length();
            Constraint.llllIIIIlIlllI[48] = (0x8a ^ 0x97) << " ".length() ^ (0x30 ^ 0x25);
            Constraint.llllIIIIlIlllI[49] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
            Constraint.llllIIIIlIlllI[50] = 0x3c ^ 0xd;
            Constraint.llllIIIIlIlllI[51] = (0x90 ^ 0x89) << " ".length();
            Constraint.llllIIIIlIlllI[52] = 0x41 ^ 0x3c ^ (0x6c ^ 0x4b) << " ".length();
            Constraint.llllIIIIlIlllI[53] = (0x23 ^ 0x2e) << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[54] = (0x55 ^ 0x5a) << (" ".length() << " ".length()) ^ (0x58 ^ 0x51);
            Constraint.llllIIIIlIlllI[55] = (0x2e ^ 0xb ^ (0x37 ^ 0x28) << " ".length()) << " ".length();
            Constraint.llllIIIIlIlllI[56] = (0x6c ^ 0x39) << " ".length() ^ 107 + 70 - 142 + 122;
            Constraint.llllIIIIlIlllI[57] = (0x60 ^ 0x67) << "   ".length();
            Constraint.llllIIIIlIlllI[58] = 0x42 ^ 0x7b;
            Constraint.llllIIIIlIlllI[59] = ((0x6d ^ 0x66) << (" ".length() << " ".length()) ^ (0x1b ^ 0x2a)) << " ".length();
            Constraint.llllIIIIlIlllI[60] = 0xd3 ^ 0x8c ^ (0x33 ^ 0x2a) << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[61] = ("   ".length() << " ".length() ^ (0xc9 ^ 0xc0)) << (" ".length() << " ".length());
            Constraint.llllIIIIlIlllI[62] = (0x16 ^ 0x3b) << " ".length() ^ (0xe6 ^ 0x81);
            Constraint.llllIIIIlIlllI[63] = (0xa5 ^ 0xba) << " ".length();
            Constraint.llllIIIIlIlllI[64] = 0xf5 ^ 0xc0 ^ (0xa9 ^ 0xac) << " ".length();
            Constraint.llllIIIIlIlllI[65] = " ".length() << ("   ".length() << " ".length());
            Constraint.llllIIIIlIlllI[66] = 0x1e ^ 0x5f;
        }

        // Builds the call-site specs and the field type table used by the bootstrap
        private static void lIIlIlIIIlIIIIll()
        {
            // Sized by table entry 30. site$9 uses the name "28", so the table must hold at least
            // 29 slots.
            Constraint.lllIlllllIlIlI = new String[Constraint.llllIIIIlIlllI[30]];
            // Copies decoded slots from entry 37 onward into spec slots in a permuted order; each
            // call-site name resolves through this mapping, not through the decoded order.
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[18]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[37]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[4]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[38]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[7]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[39]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[12]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[40]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[27]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[41]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[3]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[42]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[11]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[43]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[28]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[44]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[22]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[45]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[16]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[46]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[2]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[47]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[8]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[48]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[1]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[49]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[10]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[50]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[25]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[51]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[24]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[52]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[15]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[53]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[23]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[54]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[29]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[55]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[19]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[56]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[9]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[57]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[6]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[58]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[14]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[59]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[13]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[60]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[21]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[61]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[5]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[62]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[26]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[63]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[20]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[64]];
            Constraint.lllIlllllIlIlI[Constraint.llllIIIIlIlllI[17]] = Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[65]];
            // Pattern sits at index 2, String at 1, Constraint at 4 and String[] at 3, so those
            // are the numbers a field spec's third part may name, together with the int slot at
            // entry 1.
            Constraint.lllIlllllIlIll = new Class[Constraint.llllIIIIlIlllI[7]];
            Constraint.lllIlllllIlIll[Constraint.llllIIIIlIlllI[4]] = Pattern.class;
            Constraint.lllIlllllIlIll[Constraint.llllIIIIlIlllI[2]] = String.class;
            Constraint.lllIlllllIlIll[Constraint.llllIIIIlIlllI[6]] = Constraint.class;
            Constraint.lllIlllllIlIll[Constraint.llllIIIIlIlllI[1]] = Integer.TYPE;
            Constraint.lllIlllllIlIll[Constraint.llllIIIIlIlllI[5]] = String[].class;
        }

        // Reads the data embedded in the source file name of the current stack frame
        private static void lIIlIlIIlIIlIlll()
        {
            // The exception is created inside this method, so the top frame is this method's own
            // frame within Constraint, and its file name is the one the pieces come from.
            final StackTraceElement[] stack = new Exception().getStackTrace();
            final StackTraceElement top = stack[Constraint.llllIIIIlIlllI[1]];
            final String fileName = top.getFileName();
            final String data = fileName.substring(fileName.indexOf("\u00e4") + Constraint.llllIIIIlIlllI[2], fileName.lastIndexOf("\u00fc"));
            Constraint.llllIIIIIlIllI = data.split("\u00f6");
        }

        // Resolves an invokedynamic call site from the spec stored at the given index
        private static CallSite lIIlIlIIIIllIlll(final MethodHandles.Lookup lookup, final String bootstrap, final MethodType methodType) throws NoSuchMethodException, IllegalAccessException
        {
            try {
                // The call-site name is parsed as the index into Constraint's own spec table,
                // which is separate from the outer class's table.
                final String spec = Constraint.lllIlllllIlIlI[Integer.parseInt(bootstrap)];
                // The separator is decoded slot entry 36, and String.split treats it as a regular
                // expression.
                final String[] parts = spec.split(Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[36]]);
                final Class<?> target = Class.forName(parts[Constraint.llllIIIIlIlllI[1]]);
                final String name = parts[Constraint.llllIIIIlIlllI[2]];
                MethodHandle methodHandle = null;
                // As in the outer bootstrap, only the length of the part at entry 5 (index 3)
                // decides the member kind.
                final int typeIndex = parts[Constraint.llllIIIIlIlllI[5]].length();
                // Lengths up to 2 are methods; length exactly 2 gives findVirtual, and shorter
                // ones give findStatic.
                if (lIIlIlIIlllIlllI(typeIndex, Constraint.llllIIIIlIlllI[4])) {
                    final MethodType signature = MethodType.fromMethodDescriptorString(parts[Constraint.llllIIIIlIlllI[4]], Constraint.class.getClassLoader());
                    if (lIIlIlIIlllIllIl(typeIndex, Constraint.llllIIIIlIlllI[4])) {
                        methodHandle = lookup.findVirtual(target, name, signature);
                        "".length();
                        // 1 << 1 is 2, which is never at least 3, so this test is always false and
                        // execution goes on to the return.
                        if (" ".length() << " ".length() >= "   ".length()) {
                            return null;
                        }
                    }
                    else {
                        methodHandle = lookup.findStatic(target, name, signature);
                    }
                    "".length();
                    if (" ".length() << " ".length() != " ".length() << " ".length()) {
                        return null;
                    }
                }
                else {
                    // The third part, at entry 4 (index 2), is parsed as an index into the
                    // field-type table, for example "3" selects String[].
                    final Class<?> fieldType = Constraint.lllIlllllIlIll[Integer.parseInt(parts[Constraint.llllIIIIlIlllI[4]])];
                    // Length 3 gives an instance getter, 4 a static getter, table entry 7 an
                    // instance setter, and any other length a static setter.
                    if (lIIlIlIIlllIllIl(typeIndex, Constraint.llllIIIIlIlllI[5])) {
                        methodHandle = lookup.findGetter(target, name, fieldType);
                        "".length();
                        if ("   ".length() == 0) {
                            return null;
                        }
                    }
                    else if (lIIlIlIIlllIllIl(typeIndex, Constraint.llllIIIIlIlllI[6])) {
                        methodHandle = lookup.findStaticGetter(target, name, fieldType);
                        "".length();
                        if (((0x70 ^ 0x39) & ~(0xc7 ^ 0x8e)) > "   ".length()) {
                            return null;
                        }
                    }
                    else if (lIIlIlIIlllIllIl(typeIndex, Constraint.llllIIIIlIlllI[7])) {
                        methodHandle = lookup.findSetter(target, name, fieldType);
                        "".length();
                        if (" ".length() << " ".length() >= "   ".length()) {
                            return null;
                        }
                    }
                    else {
                        methodHandle = lookup.findStaticSetter(target, name, fieldType);
                    }
                }
                // The target is fixed once created, so linking again is never needed for a cell.
                return new ConstantCallSite(methodHandle);
            }
            catch (Exception ex) {
                // Returns null on any failure; Linkage$.site then turns the null into a
                // BootstrapMethodError for the calling cell.
                ex.printStackTrace();
                return null;
            }
        }

        private static boolean lIIlIlIIlllIIllI(final int n) {
            return n == 0;
        }

        /**
         * Checks this constraint's bounds against the environment, then passes the environment on
         * to the next constraint in the chain. The first violation throws and stops the walk.
         */
        public void check(final ITokenProvider environment) throws ConstraintViolationException {
            // The bound checks are skipped when this is the very instance returned by spec 21; the
            // test compares identity, not equality. The chain step further down still runs.
            if (lIIlIlIIlllIlIlI(this, site$35())) {
                // The value is looked up by the string from spec 20, the same string getToken
                // returns.
                final Integer value = site$36(environment, site$37(this));
                // A token that the environment does not know gives null, which is reported as a
                // violation naming the token and the environment.
                if (lIIlIlIIlllIlIll(value)) {
                    throw new ConstraintViolationException(site$38(site$39(site$40(site$41(site$42(new StringBuilder(),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[19]]), site$43(this)), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[20]]),
                            environment)), this);
                }
                // A value below the int read through spec 12 violates the lower bound; for
                // example, 3 against a bound of 5 throws and carries the unboxed 3.
                if (lIIlIlIIlllIlIII(site$44(value), site$45(this))) {
                    throw new ConstraintViolationException(site$46(site$47(site$48(site$49(site$50(site$51(site$52(site$53(site$54(new StringBuilder(),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[21]]), site$55(this)), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[22]]),
                            value), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[23]]), site$56(this)),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[24]]), environment)), this,
                            site$57(value));
                }
                // A value above the int from site$59 violates the upper bound. The exception
                // message joins decoded texts with the token, value, bound and environment.
                if (lIIlIlIIlllIllII(site$58(value), site$59(this))) {
                    throw new ConstraintViolationException(site$60(site$61(site$62(site$63(site$64(site$65(site$66(site$67(site$68(new StringBuilder(),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[25]]), site$69(this)), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[26]]),
                            value), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[27]]), site$70(this)),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[28]]), environment)), this,
                            site$71(value));
                }
            }
            // Moves on to the next constraint only when the member read through site$72 is
            // non-null, so a single constraint ends the walk here.
            if (lIIlIlIIlllIlIIl(site$72(this))) {
                site$73(site$74(this), environment);
            }
        }

        private static boolean lIIlIlIIlllIlIlI(final Object o, final Object o1) {
            return o != o1;
        }

        private static boolean lIIlIlIIlllIlIIl(final Object o) {
            return o != null;
        }

        private static boolean lIIlIlIIlllIIlll(final int n) {
            return n != 0;
        }

        /**
         * Package-private; parse(String) reaches it through spec 5 to attach entries.
         */
        void append(final Constraint constraint) {
            // When the member read through site$75 is non-null, the work is handed on to it
            // through site$76; only a constraint with that member empty stores the new one itself
            // through site$78.
            if (lIIlIlIIlllIlIIl(site$75(this))) {
                site$76(site$77(this), constraint);
                return;
            }
            site$78(this, constraint);
        }

        /**
         * Returns the array element at index n converted to an int through site$80, or table entry
         * 1 when the element is null.
         */
        private int val(final int n) {
            int value;
            if (lIIlIlIIlllIlIIl(site$79(this)[n])) {
                value = site$80(site$81(this)[n]);
                "".length();
                // (7 << 3) & ~(7 << 3) is 0, which is not below 0, so this test is always false
                // and the converted value is returned.
                if (((0x77 ^ 0x70) << "   ".length() & ~((0xab ^ 0xac) << "   ".length())) < 0) {
                    return (0xd5 ^ 0x8c) & ~(0x4b ^ 0x12);
                }
            }
            else {
                value = Constraint.llllIIIIlIlllI[1];
            }
            return value;
        }
    

        private static boolean lIIlIlIIlllIlIll(Object object) {
            return object == null;
        }

        /**
         * Decrypts a Base64 Blowfish string keyed with the MD5 digest of the given key.
         */
        private static String lIIlIlIIIlIIIlIl(String encoded, String key) {
            // An MD5 digest is 16 bytes, a key length Blowfish accepts, so the whole digest is
            // used as the key without trimming.
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                        .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher instance = Cipher.getInstance("Blowfish");
                // Entry 4 is 2, Cipher.DECRYPT_MODE.
                instance.init(llllIIIIlIlllI[4], secretKeySpec);
                return new String(instance.doFinal(Base64.getDecoder()
                        .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Decodes a Base64 string whose characters were XOR-ed with the repeating key.
         */
        private static String lIIlIlIIIlIlIlIl(String encoded, String key) {
            // As with the outer XOR helper, the Base64 bytes are read as UTF-8 first, and the key
            // then repeats over the chars by position.
            encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
                    StandardCharsets.UTF_8);
            StringBuilder sb = new StringBuilder();
            char[] keyChars = key.toCharArray();
            int keyIndex = llllIIIIlIlllI[1];
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int i = llllIIIIlIlllI[1];
            while (lIIlIlIIlllIlIII(i, length)) {
                char c = chars[i];
                sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                "".length();
                keyIndex++;
                i++;
                "".length();
                // A one-space string always has length 1, so this test is always false and the
                // loop never returns early.
                if (" ".length() != " ".length()) {
                    return null;
                }
            }
            return String.valueOf(sb);
        }

        /**
         * Returns the raw array element at index; the element may be null, which callers avoid by
         * calling has() first.
         */
        private String elem(int index) {
            return site$82(this)[index];
        }

        /**
         * Chooses one of five decoded formats depending on which bounds still hold their default
         * values and whether the two bounds are equal.
         */
        public String getRangeHumanReadable() {
            // Both ends still at their defaults, Integer.MIN_VALUE and table entry 0, give the
            // fixed text at entry 29 with no arguments.
            if (lIIlIlIIlllIllIl(site$83(this), Integer.MIN_VALUE) && lIIlIlIIlllIllIl(site$84(this), llllIIIIlIlllI[0])) {
                return lllIllllllIlIl[llllIIIIlIlllI[29]];
            }
            // Only the lower end open gives one argument to the format at entry 30.
            if (lIIlIlIIlllIllIl(site$85(this), Integer.MIN_VALUE)) {
                String format = lllIllllllIlIl[llllIIIIlIlllI[30]];
                // llllIIIIlIlllI[2] is 1, a one-slot argument array.
                Object[] args = new Object[llllIIIIlIlllI[2]];
                args[llllIIIIlIlllI[1]] = site$86(site$87(this));
                return site$88(format, args);
            }
            // Only the upper end open uses the format at entry 31.
            if (lIIlIlIIlllIllIl(site$89(this), llllIIIIlIlllI[0])) {
                String format = lllIllllllIlIl[llllIIIIlIlllI[31]];
                Object[] args = new Object[llllIIIIlIlllI[2]];
                args[llllIIIIlIlllI[1]] = site$90(site$91(this));
                return site$92(format, args);
            }
            // Equal bounds, for example both 5, use the single-value format at entry 32.
            if (lIIlIlIIlllIllIl(site$93(this), site$94(this))) {
                String format = lllIllllllIlIl[llllIIIIlIlllI[32]];
                Object[] args = new Object[llllIIIIlIlllI[2]];
                args[llllIIIIlIlllI[1]] = site$95(site$96(this));
                return site$97(format, args);
            }
            // Two distinct closed bounds fill the two-argument format at entry 33;
            // llllIIIIlIlllI[4] is 2.
            String format = lllIllllllIlIl[llllIIIIlIlllI[33]];
            Object[] args = new Object[llllIIIIlIlllI[4]];
            args[llllIIIIlIlllI[1]] = site$98(site$99(this));
            args[llllIIIIlIlllI[2]] = site$100(site$101(this));
            return site$102(format, args);
        }

        private static boolean lIIlIlIIlllIllII(int n, int n2) {
            return n > n2;
        }

        /**
         * Builds the shared NONE instance with default bounds, expr set to null, a decoded string
         * from slot entry 2, and an empty string array, so it never goes through pattern matching
         * or parse().
         */
        private Constraint() {
            site$103(this, Integer.MIN_VALUE);
            site$104(this, llllIIIIlIlllI[0]);
            this.expr = null;
            site$105(this, lllIllllllIlIl[llllIIIIlIlllI[2]]);
            site$106(this, new String[llllIIIIlIlllI[1]]);
        }

        /**
         * Reads the lower bound through site$107 rather than from a field directly.
         */
        public int getMin() {
            return site$107(this);
        }

        /**
         * Sets both bounds from the array filled by the constructor; each branch below handles one
         * combination of present elements, and pairs that conflict throw
         * InvalidConstraintException.
         */
        private void parse() {
            // With no element at index 1 (llllIIIIlIlllI[2]), the defaults from the constructor
            // stay as they are.
            if (lIIlIlIIlllIIllI(has(llllIIIIlIlllI[2]) ? 1 : 0)) {
                return;
            }
            // The value at index 1 becomes the starting point for both bounds, so an expression
            // with only a value fixes both ends to it, for example 7 gives a range of 7 to 7.
            int value = val(llllIIIIlIlllI[2]);
            site$108(this, value);
            site$109(this, value);
            // Records whether element entry 1 is present; that element is also compared against
            // the decoded words further down.
            boolean has = has(llllIIIIlIlllI[1]);
            // Element 4 (llllIIIIlIlllI[6]) present means an explicit second value.
            if (lIIlIlIIlllIIlll(has(llllIIIIlIlllI[6]) ? 1 : 0)) {
                if (lIIlIlIIlllIIlll(has ? 1 : 0)) {
                    // Element entry 1 together with element 4 is rejected; the message quotes
                    // element entry 1 and site$116 of this instance.
                    throw new InvalidConstraintException(site$110(site$111(site$112(site$113(site$114(site$115(new StringBuilder(),
                            lllIllllllIlIl[llllIIIIlIlllI[4]]), elem(llllIIIIlIlllI[1])),
                            lllIllllllIlIl[llllIIIIlIlllI[5]]), site$116(this)), lllIllllllIlIl[llllIIIIlIlllI[6]])));
                }
                // The second value is stored through site$117, and the check below throws when the
                // int from site$118 is below the one from site$119.
                site$117(this, val(llllIIIIlIlllI[6]));
                if (lIIlIlIIlllIlIII(site$118(this), site$119(this))) {
                    throw new InvalidConstraintException(site$120(site$121(site$122(site$123(site$124(site$125(site$126(new StringBuilder(),
                            lllIllllllIlIl[llllIIIIlIlllI[7]]), site$127(this)), lllIllllllIlIl[llllIIIIlIlllI[8]]),
                            site$128(this)), lllIllllllIlIl[llllIIIIlIlllI[3]]), site$129(this))));
                }
                return;
            }
            // Element 6 (llllIIIIlIlllI[8]) present means the upper bound is the start plus an
            // offset.
            if (lIIlIlIIlllIIlll(has(llllIIIIlIlllI[8]) ? 1 : 0)) {
                if (lIIlIlIIlllIIlll(has ? 1 : 0)) {
                    throw new InvalidConstraintException(site$130(site$131(site$132(site$133(site$134(site$135(new StringBuilder(),
                            lllIllllllIlIl[llllIIIIlIlllI[9]]), elem(llllIIIIlIlllI[1])),
                            lllIllllllIlIl[llllIIIIlIlllI[10]]), site$136(this)), lllIllllllIlIl[llllIIIIlIlllI[11]])));
                }
                // The int from spec 12 plus val(6) is written through spec 1, for example 10 plus
                // 5 gives 15; int overflow wraps without a check.
                site$137(this, site$138(this) + val(llllIIIIlIlllI[8]));
                return;
            }
            // Element entry 1 present alone selects one of the word-driven cases below.
            if (lIIlIlIIlllIIlll(has ? 1 : 0)) {
                // Element 3 (llllIIIIlIlllI[5]) together with element entry 1 is rejected.
                if (lIIlIlIIlllIIlll(has(llllIIIIlIlllI[5]) ? 1 : 0)) {
                    throw new InvalidConstraintException(site$139(site$140(site$141(site$142(site$143(new StringBuilder(),
                            lllIllllllIlIl[llllIIIIlIlllI[12]]), elem(llllIIIIlIlllI[5])),
                            lllIllllllIlIl[llllIIIIlIlllI[13]]), site$144(this))));
                }
                String elem = elem(llllIIIIlIlllI[1]);
                // Each word comparison goes through spec 14, typed (String, Object)boolean, with
                // the decoded word first and the element second; a null word makes that call fail
                // before comparing.
                if (lIIlIlIIlllIIlll(site$145(lllIllllllIlIl[llllIIIIlIlllI[14]], elem) ? 1 : 0)) {
                    // Matching word 14 sets spec 0 to the int from spec 12 plus 1 and spec 1 to
                    // the open upper value; a start of 5 becomes 6 with no upper limit.
                    site$146(this, site$147(this) + llllIIIIlIlllI[2]);
                    site$148(this, llllIIIIlIlllI[0]);
                    "".length();
                    if (null != null) {
                        return;
                    }
                } else if (lIIlIlIIlllIIlll(site$149(lllIllllllIlIl[llllIIIIlIlllI[15]], elem) ? 1 : 0)) {
                    // Matching word 15 keeps the lower value and opens the upper end.
                    site$150(this, llllIIIIlIlllI[0]);
                    "".length();
                    if (((0x18 ^ 0x4d) & ~(0xe1 ^ 0xb4)) != 0) {
                        return;
                    }
                } else if (lIIlIlIIlllIIlll(site$151(lllIllllllIlIl[llllIIIIlIlllI[16]], elem) ? 1 : 0)) {
                    // Matching word 16: n is the int from spec 12 minus 1, for example 5 gives 4.
                    // It is written to spec 0 and spec 1, then spec 0 is overwritten with
                    // Integer.MIN_VALUE, leaving no lower limit and an upper value of 4.
                    int n = site$152(this) - llllIIIIlIlllI[2];
                    site$153(this, n);
                    site$154(this, n);
                    site$155(this, Integer.MIN_VALUE);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) == " ".length() << " ".length()) {
                        return;
                    }
                } else if (lIIlIlIIlllIIlll(site$156(lllIllllllIlIl[llllIIIIlIlllI[17]], elem) ? 1 : 0)) {
                    // Matching word 17 copies the int from spec 12 into spec 1 and then opens spec
                    // 0 with Integer.MIN_VALUE.
                    site$157(this, site$158(this));
                    site$159(this, Integer.MIN_VALUE);
                }
                "".length();
                if (" ".length() << " ".length() > " ".length() << " ".length()) {
                    return;
                }
            } else if (lIIlIlIIlllIIlll(has(llllIIIIlIlllI[4]) ? 1 : 0)) {
                String elem2 = elem(llllIIIIlIlllI[4]);
                // Element 2 equal to word 18 moves the value to spec 1 and opens spec 0; any other
                // text opens spec 1 instead.
                if (lIIlIlIIlllIIlll(site$160(lllIllllllIlIl[llllIIIIlIlllI[18]], elem2) ? 1 : 0)) {
                    site$161(this, site$162(this));
                    site$163(this, Integer.MIN_VALUE);
                    "".length();
                    if ((1 ^ 4) <= 0) {
                        return;
                    }
                } else {
                    site$164(this, llllIIIIlIlllI[0]);
                }
            }
        }

        /**
         * Spec 20 is also used by check() to look the value up and by toString for its first
         * argument.
         */
        public String getToken() {
            return site$165(this);
        }

        /**
         * Spec 11 is the same member toString formats as its third value.
         */
        public int getMax() {
            return site$166(this);
        }

        /**
         * Tells whether array element index is non-null. Entry 2 is 1, so a present element gives
         * n & 1 == 1 and the result is true.
         */
        private boolean has(int index) {
            int n;
            if (lIIlIlIIlllIlIIl(site$167(this)[index])) {
                n = llllIIIIlIlllI[2];
                "".length();
                // (43 << 1) & ~(43 << 1) is 0, so this test is always false.
                if (((0x11 ^ 0x3a) << " ".length() & ~((0x37 ^ 0x1c) << " ".length())) != 0) {
                    return (" ".length() << " ".length() & ~(" ".length() << " ".length()) & 1) != 0;
                }
            } else {
                n = llllIIIIlIlllI[1];
            }
            return (n & 1) != 0;
        }

        /**
         * Cell 10, spec 28, typed (String)Pattern; the static initializer uses it to build the
         * pattern.
         */
        private static Pattern site$9(String p0) {
            Linkage$ linked = Linkage$.cells.get(10);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(10, Linkage$.site(handle$1(), MethodHandles.lookup(), "28", type$10()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(10, null, error);
                }
            }
            try {
                return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(p0);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 11 caches Constraint's bootstrap handle. Constraint's site$9 uses cell 10, and
         * every site$N from site$10 on uses cell N + 2, for example site$167 uses cell 169.
         */
        private static MethodHandle handle$1() {
            Linkage$ linked = Linkage$.cells.get(11);
            if (linked == null) {
                try {
                    // Private access works because the lookup is created inside Constraint, the
                    // class that declares the bootstrap.
                    linked = Linkage$.keep(11,
                            MethodHandles.lookup().findStatic(Constraint.class, "lIIlIlIIIIllIlll", type$9()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(11, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(11, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Must match the bootstrap's parameters exactly: Lookup, String, MethodType, returning
         * CallSite.
         */
        private static MethodType type$9() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType type$10() {
            Class<?>[] parameters = {String.class};
            return MethodType.methodType(Pattern.class, parameters);
        }

        /**
         * Cell 12, spec 0, typed (Constraint, int)void; the constructor writes Integer.MIN_VALUE
         * through it as the default lower end.
         */
        private static void site$10(Constraint p0, int p1) {
            Linkage$ linked = Linkage$.cells.get(12);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(12, Linkage$.site(handle$1(), MethodHandles.lookup(), "0", type$11()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(12, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Shared by every int write through spec 0 or spec 1 on a Constraint.
         */
        private static MethodType type$11() {
            Class<?>[] parameters = {Constraint.class, int.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 13, spec 1; the constructor writes table entry 0, the open upper value, through it.
         */
        private static void site$11(Constraint p0, int p1) {
            Linkage$ linked = Linkage$.cells.get(13);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(13, Linkage$.site(handle$1(), MethodHandles.lookup(), "1", type$11()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(13, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 14, spec 3, typed (Pattern, CharSequence)Matcher; the parameter is CharSequence, so
         * the String argument widens to it at the call.
         */
        private static Matcher site$12(Pattern p0, CharSequence p1) {
            Linkage$ linked = Linkage$.cells.get(14);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(14, Linkage$.site(handle$1(), MethodHandles.lookup(), "3", type$12()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(14, null, error);
                }
            }
            try {
                return (Matcher) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        private static MethodType type$12() {
            Class<?>[] parameters = {Pattern.class, CharSequence.class};
            return MethodType.methodType(Matcher.class, parameters);
        }

        /**
         * Cell 15, spec 2, typed ()Pattern; it supplies the Pattern the constructor matches
         * against.
         */
        private static Pattern site$13() {
            Linkage$ linked = Linkage$.cells.get(15);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(15, Linkage$.site(handle$1(), MethodHandles.lookup(), "2", type$13()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(15, null, error);
                }
            }
            try {
                return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact();
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        private static MethodType type$13() {
            Class<?>[] parameters = {};
            return MethodType.methodType(Pattern.class, parameters);
        }

        /**
         * Cell 16, spec 4, typed (Matcher)boolean; a false result makes the constructor throw
         * InvalidConstraintException.
         */
        private static boolean site$14(Matcher p0) {
            Linkage$ linked = Linkage$.cells.get(16);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(16, Linkage$.site(handle$1(), MethodHandles.lookup(), "4", type$14()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(16, null, error);
                }
            }
            try {
                return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        private static MethodType type$14() {
            Class<?>[] parameters = {Matcher.class};
            return MethodType.methodType(boolean.class, parameters);
        }

        /**
         * Cell 17, spec 7, typed (StringBuilder)String; it turns the assembled message into the
         * exception text.
         */
        private static String site$15(StringBuilder p0) {
            Linkage$ linked = Linkage$.cells.get(17);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(17, Linkage$.site(handle$1(), MethodHandles.lookup(), "7", type$15()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(17, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        private static MethodType type$15() {
            Class<?>[] parameters = {StringBuilder.class};
            return MethodType.methodType(String.class, parameters);
        }

        /**
         * Cell 18, spec 5, typed (StringBuilder, String)StringBuilder; it appends a piece and
         * returns the builder so the calls can nest.
         */
        private static StringBuilder site$16(StringBuilder p0, String p1) {
            Linkage$ linked = Linkage$.cells.get(18);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(18, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(18, null, error);
                }
            }
            try {
                return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        private static MethodType type$16() {
            Class<?>[] parameters = {StringBuilder.class, String.class};
            return MethodType.methodType(StringBuilder.class, parameters);
        }

        /**
         * Same spec and type as site$16 but its own cell 19, so each of the two links and caches
         * separately.
         */
        private static StringBuilder site$17(StringBuilder p0, String p1) {
            Linkage$ linked = Linkage$.cells.get(19);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(19, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(19, null, error);
                }
            }
            try {
                return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 20, spec 6, typed (Constraint)String; its result ends the invalid-expression
         * message.
         */
        private static String site$18(Constraint p0) {
            Linkage$ linked = Linkage$.cells.get(20);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(20, Linkage$.site(handle$1(), MethodHandles.lookup(), "6", type$17()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(20, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        private static MethodType type$17() {
            Class<?>[] parameters = {Constraint.class};
            return MethodType.methodType(String.class, parameters);
        }

        /**
         * Cell 21, spec 9, typed (Constraint, String)void; the constructor stores group 1 through
         * it.
         */
        private static void site$19(Constraint p0, String p1) {
            Linkage$ linked = Linkage$.cells.get(21);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(21, Linkage$.site(handle$1(), MethodHandles.lookup(), "9", type$18()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(21, null, error);
                }
            }
            try {
                ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        private static MethodType type$18() {
            Class<?>[] parameters = {Constraint.class, String.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cell 22, spec 8, typed (Matcher, int)String; it reads one capture group, which is null
         * when the group did not take part.
         */
        private static String site$20(Matcher p0, int p1) {
            Linkage$ linked = Linkage$.cells.get(22);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(22, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(22, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        private static MethodType type$19() {
            Class<?>[] parameters = {Matcher.class, int.class};
            return MethodType.methodType(String.class, parameters);
        }

        /**
         * Cell 23, the same group read as site$20 for group 2 of the constructor.
         */
        private static String site$21(Matcher p0, int p1) {
            Linkage$ linked = Linkage$.cells.get(23);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(23, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(23, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 24, the group read for group 3.
         */
        private static String site$22(Matcher p0, int p1) {
            Linkage$ linked = Linkage$.cells.get(24);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(24, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(24, null, error);
                }
            }
            try {
                return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
    

        /**
         * Cell 25, the group read for group 4; the one-line helpers follow the same link, cache
         * and invoke steps as the multi-line ones.
         */
        private static String site$23(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(25); if (slot == null) { try { slot = Linkage$.keep(25, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(25, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$24(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(26); if (slot == null) { try { slot = Linkage$.keep(26, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(26, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$25(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(27); if (slot == null) { try { slot = Linkage$.keep(27, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(27, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown);} }

        /**
         * Cell 28, the group read for the group number at table entry 3.
         */
        private static String site$26(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(28); if (slot == null) { try { slot = Linkage$.keep(28, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(28, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$27(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(29); if (slot == null) { try { slot = Linkage$.keep(29, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(29, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        /**
         * Cell 30, spec 10, typed (Constraint, String[])void; it stores the array of groups that
         * parse() reads back.
         */
        private static void site$28(Constraint constraint, String[] bounds) { Linkage$ slot = Linkage$.cells.get(30); if (slot == null) { try { slot = Linkage$.keep(30, Linkage$.site(handle$1(), MethodHandles.lookup(), "10", type$20()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(30, null, thrown); } } try { ((CallSite)slot.get()).getTarget().invokeExact(constraint, bounds); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$20() { Class<?>[] p = {Constraint.class, String[].class}; return MethodType.methodType(void.class, p); }

        /**
         * Cell 31, spec 20, typed (Constraint)String; toString takes its first argument from it.
         */
        private static String site$29(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(31); if (slot == null) { try { slot = Linkage$.keep(31, Linkage$.site(handle$1(), MethodHandles.lookup(), "20", type$17()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(31, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        /**
         * Cell 32, spec 26, typed (int)Integer; it boxes an int for the format arguments.
         */
        private static Integer site$30(int value) { Linkage$ slot = Linkage$.cells.get(32); if (slot == null) { try { slot = Linkage$.keep(32, Linkage$.site(handle$1(), MethodHandles.lookup(), "26", type$21()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(32, null, thrown); } } try { return (Integer)((CallSite)slot.get()).getTarget().invokeExact(value); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$21() { Class<?>[] p = {int.class}; return MethodType.methodType(Integer.class, p); }

        /**
         * Cell 33, spec 12, typed (Constraint)int; this is the int check() uses as the lower
         * bound.
         */
        private static int site$31(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(33); if (slot == null) { try { slot = Linkage$.keep(33, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(33, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$22() { Class<?>[] p = {Constraint.class}; return MethodType.methodType(int.class, p); }

        private static Integer site$32(int value) { Linkage$ slot = Linkage$.cells.get(34); if (slot == null) { try { slot = Linkage$.keep(34, Linkage$.site(handle$1(), MethodHandles.lookup(), "26", type$21()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(34, null, thrown); } } try { return (Integer)((CallSite)slot.get()).getTarget().invokeExact(value); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        /**
         * Cell 35, spec 11, the same member getMax reads.
         */
        private static int site$33(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(35); if (slot == null) { try { slot = Linkage$.keep(35, Linkage$.site(handle$1(), MethodHandles.lookup(), "11", type$22()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(35, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        /**
         * Cell 36, spec 27, typed (String, Object[])String; it fills toString's format.
         */
        private static String site$34(String text, Object[] args) { Linkage$ slot = Linkage$.cells.get(36); if (slot == null) { try { slot = Linkage$.keep(36, Linkage$.site(handle$1(), MethodHandles.lookup(), "27", type$23()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(36, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(text, args); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$23() { Class<?>[] p = {String.class, Object[].class}; return MethodType.methodType(String.class, p); }

        /**
         * Cell 37, spec 21, typed ()Constraint; check() compares its result by identity with this.
         */
        private static Constraint site$35() { Linkage$ slot = Linkage$.cells.get(37); if (slot == null) { try { slot = Linkage$.keep(37, Linkage$.site(handle$1(), MethodHandles.lookup(), "21", type$24()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(37, null, thrown); } } try { return (Constraint)((CallSite)slot.get()).getTarget().invokeExact(); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$24() { Class<?>[] p = {}; return MethodType.methodType(Constraint.class, p); }

        /**
         * Cell 38, spec 22, typed (ITokenProvider, String)Integer; a null result makes check()
         * throw.
         */
        private static Integer site$36(ITokenProvider provider, String name) { Linkage$ slot = Linkage$.cells.get(38); if (slot == null) { try { slot = Linkage$.keep(38, Linkage$.site(handle$1(), MethodHandles.lookup(), "22", type$25()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(38, null, thrown); } } try { return (Integer)((CallSite)slot.get()).getTarget().invokeExact(provider, name); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$25() { Class<?>[] p = {ITokenProvider.class, String.class}; return MethodType.methodType(Integer.class, p); }

        private static String site$37(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(39); if (slot == null) { try { slot = Linkage$.keep(39, Linkage$.site(handle$1(), MethodHandles.lookup(), "20", type$17()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(39, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$38(StringBuilder builder) { Linkage$ slot = Linkage$.cells.get(40); if (slot == null) { try { slot = Linkage$.keep(40, Linkage$.site(handle$1(), MethodHandles.lookup(), "7", type$15()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(40, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(builder); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        /**
         * Cell 41, spec 23, typed (StringBuilder, Object)StringBuilder; it appends the environment
         * object to violation messages.
         */
        private static StringBuilder site$39(StringBuilder builder, Object obj) { Linkage$ slot = Linkage$.cells.get(41); if (slot == null) { try { slot = Linkage$.keep(41, Linkage$.site(handle$1(), MethodHandles.lookup(), "23", type$26()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(41, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, obj); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$26() { Class<?>[] p = {StringBuilder.class, Object.class}; return MethodType.methodType(StringBuilder.class, p); }

        private static StringBuilder site$40(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(42); if (slot == null) { try { slot = Linkage$.keep(42, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(42, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$41(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(43); if (slot == null) { try { slot = Linkage$.keep(43, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(43, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$42(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(44); if (slot == null) { try { slot = Linkage$.keep(44, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(44, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$43(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(45); if (slot == null) { try { slot = Linkage$.keep(45, Linkage$.site(handle$1(), MethodHandles.lookup(), "20", type$17()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(45, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        /**
         * Cell 46, spec 24, typed (Integer)int; check() has already ruled out null before any
         * value reaches it.
         */
        private static int site$44(Integer boxed) { Linkage$ slot = Linkage$.cells.get(46); if (slot == null) { try { slot = Linkage$.keep(46, Linkage$.site(handle$1(), MethodHandles.lookup(), "24", type$27()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(46, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(boxed); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$27() { Class<?>[] p = {Integer.class}; return MethodType.methodType(int.class, p); }

        private static int site$45(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(47); if (slot == null) { try { slot = Linkage$.keep(47, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(47, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$46(StringBuilder builder) { Linkage$ slot = Linkage$.cells.get(48); if (slot == null) { try { slot = Linkage$.keep(48, Linkage$.site(handle$1(), MethodHandles.lookup(), "7", type$15()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(48, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(builder); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$47(StringBuilder builder, Object obj) { Linkage$ slot = Linkage$.cells.get(49); if (slot == null) { try { slot = Linkage$.keep(49, Linkage$.site(handle$1(), MethodHandles.lookup(), "23", type$26()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(49, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, obj); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$48(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(50); if (slot == null) { try { slot = Linkage$.keep(50, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(50, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        /**
         * Cell 51, spec 13, typed (StringBuilder, int)StringBuilder; it appends an int bound to a
         * message.
         */
        private static StringBuilder site$49(StringBuilder builder, int value) { Linkage$ slot = Linkage$.cells.get(51); if (slot == null) { try { slot = Linkage$.keep(51, Linkage$.site(handle$1(), MethodHandles.lookup(), "13", type$28()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(51, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, value); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$28() { Class<?>[] p = {StringBuilder.class, int.class}; return MethodType.methodType(StringBuilder.class, p); }

        private static StringBuilder site$50(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(52); if (slot == null) { try { slot = Linkage$.keep(52, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(52, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$51(StringBuilder builder, Object obj) { Linkage$ slot = Linkage$.cells.get(53); if (slot == null) { try { slot = Linkage$.keep(53, Linkage$.site(handle$1(), MethodHandles.lookup(), "23", type$26()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(53, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, obj); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$52(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(54); if (slot == null) { try { slot = Linkage$.keep(54, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(54, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$53(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(55); if (slot == null) { try { slot = Linkage$.keep(55, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(55, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$54(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(56); if (slot == null) { try { slot = Linkage$.keep(56, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(56, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$55(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(57); if (slot == null) { try { slot = Linkage$.keep(57, Linkage$.site(handle$1(), MethodHandles.lookup(), "20", type$17()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(57, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static int site$56(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(58); if (slot == null) { try { slot = Linkage$.keep(58, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(58, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        /**
         * Cell 59, the unboxing used for the value attached to the lower-bound violation.
         */
        private static int site$57(Integer boxed) { Linkage$ slot = Linkage$.cells.get(59); if (slot == null) { try { slot = Linkage$.keep(59, Linkage$.site(handle$1(), MethodHandles.lookup(), "24", type$27()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(59, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(boxed); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static int site$58(Integer boxed) { Linkage$ slot = Linkage$.cells.get(60); if (slot == null) { try { slot = Linkage$.keep(60, Linkage$.site(handle$1(), MethodHandles.lookup(), "24", type$27()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(60, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(boxed); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

    

		/**
		 * Cell 136, spec 5 append, part of the message parse() builds when element entry 1 and
		 * element 6 are both present.
		 */
		private static StringBuilder site$134(StringBuilder builder, String text) {
			Linkage$ linked = Linkage$.cells.get(136);
			if (linked == null) {
				try {
					linked = Linkage$.keep(136, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(136, null, error);
				}
			}
			try {
				return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static StringBuilder site$135(StringBuilder builder, String text) {
			Linkage$ linked = Linkage$.cells.get(137);
			if (linked == null) {
				try {
					linked = Linkage$.keep(137, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(137, null, error);
				}
			}
			try {
				return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static String site$136(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(138);
			if (linked == null) {
				try {
					linked = Linkage$.keep(138, Linkage$.site(handle$1(), MethodHandles.lookup(), "6", type$17()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(138, null, error);
				}
			}
			try {
				return (String) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 139, spec 1 write; parse() stores start plus offset through it.
		 */
		private static void site$137(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(139);
			if (linked == null) {
				try {
					linked = Linkage$.keep(139, Linkage$.site(handle$1(), MethodHandles.lookup(), "1", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(139, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 140, spec 12 read, giving the start value for the offset sum.
		 */
		private static int site$138(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(140);
			if (linked == null) {
				try {
					linked = Linkage$.keep(140, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(140, null, error);
				}
			}
			try {
				return (int) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 141, spec 7, which turns the message for the element 1 and element 3 conflict into
		 * text.
		 */
		private static String site$139(StringBuilder builder) {
			Linkage$ linked = Linkage$.cells.get(141);
			if (linked == null) {
				try {
					linked = Linkage$.keep(141, Linkage$.site(handle$1(), MethodHandles.lookup(), "7", type$15()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(141, null, error);
				}
			}
			try {
				return (String) ((CallSite) linked.get()).getTarget().invokeExact(builder);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static StringBuilder site$140(StringBuilder builder, String text) {
			Linkage$ linked = Linkage$.cells.get(142);
			if (linked == null) {
				try {
					linked = Linkage$.keep(142, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(142, null, error);
				}
			}
			try {
				return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static StringBuilder site$141(StringBuilder builder, String text) {
			Linkage$ linked = Linkage$.cells.get(143);
			if (linked == null) {
				try {
					linked = Linkage$.keep(143, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(143, null, error);
				}
			}
			try {
				return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static StringBuilder site$142(StringBuilder builder, String text) {
			Linkage$ linked = Linkage$.cells.get(144);
			if (linked == null) {
				try {
					linked = Linkage$.keep(144, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(144, null, error);
				}
			}
			try {
				return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static StringBuilder site$143(StringBuilder builder, String text) {
			Linkage$ linked = Linkage$.cells.get(145);
			if (linked == null) {
				try {
					linked = Linkage$.keep(145, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(145, null, error);
				}
			}
			try {
				return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 146, spec 6 read, which ends that conflict message.
		 */
		private static String site$144(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(146);
			if (linked == null) {
				try {
					linked = Linkage$.keep(146, Linkage$.site(handle$1(), MethodHandles.lookup(), "6", type$17()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(146, null, error);
				}
			}
			try {
				return (String) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 147, spec 14, typed (String, Object)boolean; it compares decoded word 14 with the
		 * element.
		 */
		private static boolean site$145(String text, Object other) {
			Linkage$ linked = Linkage$.cells.get(147);
			if (linked == null) {
				try {
					linked = Linkage$.keep(147, Linkage$.site(handle$1(), MethodHandles.lookup(), "14", type$34()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(147, null, error);
				}
			}
			try {
				return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(text, other);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Call site type (String, Object) -> boolean
		 */
		private static MethodType type$34() {
			Class<?>[] parameters = {String.class, Object.class};
			return MethodType.methodType(boolean.class, parameters);
		}

		/**
		 * Cell 148, spec 0 write of start plus 1 in the word 14 case.
		 */
		private static void site$146(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(148);
			if (linked == null) {
				try {
					linked = Linkage$.keep(148, Linkage$.site(handle$1(), MethodHandles.lookup(), "0", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(148, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static int site$147(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(149);
			if (linked == null) {
				try {
					linked = Linkage$.keep(149, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(149, null, error);
				}
			}
			try {
				return (int) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 150, spec 1 write of the open upper value in the word 14 case.
		 */
		private static void site$148(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(150);
			if (linked == null) {
				try {
					linked = Linkage$.keep(150, Linkage$.site(handle$1(), MethodHandles.lookup(), "1", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(150, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 151, the comparison with decoded word 15.
		 */
		private static boolean site$149(String text, Object other) {
			Linkage$ linked = Linkage$.cells.get(151);
			if (linked == null) {
				try {
					linked = Linkage$.keep(151, Linkage$.site(handle$1(), MethodHandles.lookup(), "14", type$34()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(151, null, error);
				}
			}
			try {
				return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(text, other);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 152, the spec 1 write that opens the upper end for word 15.
		 */
		private static void site$150(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(152);
			if (linked == null) {
				try {
					linked = Linkage$.keep(152, Linkage$.site(handle$1(), MethodHandles.lookup(), "1", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(152, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 153, the comparison with decoded word 16.
		 */
		private static boolean site$151(String text, Object other) {
			Linkage$ linked = Linkage$.cells.get(153);
			if (linked == null) {
				try {
					linked = Linkage$.keep(153, Linkage$.site(handle$1(), MethodHandles.lookup(), "14", type$34()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(153, null, error);
				}
			}
			try {
				return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(text, other);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 154, spec 12 read of the start value before 1 is subtracted.
		 */
		private static int site$152(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(154);
			if (linked == null) {
				try {
					linked = Linkage$.keep(154, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(154, null, error);
				}
			}
			try {
				return (int) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 155, the first spec 0 write of n, which is overwritten two steps later.
		 */
		private static void site$153(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(155);
			if (linked == null) {
				try {
					linked = Linkage$.keep(155, Linkage$.site(handle$1(), MethodHandles.lookup(), "0", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(155, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 156, the spec 1 write of n, which survives as the upper value.
		 */
		private static void site$154(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(156);
			if (linked == null) {
				try {
					linked = Linkage$.keep(156, Linkage$.site(handle$1(), MethodHandles.lookup(), "1", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(156, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 157, the spec 0 write of Integer.MIN_VALUE that opens the lower end.
		 */
		private static void site$155(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(157);
			if (linked == null) {
				try {
					linked = Linkage$.keep(157, Linkage$.site(handle$1(), MethodHandles.lookup(), "0", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(157, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 158, the comparison with decoded word 17.
		 */
		private static boolean site$156(String text, Object other) {
			Linkage$ linked = Linkage$.cells.get(158);
			if (linked == null) {
				try {
					linked = Linkage$.keep(158, Linkage$.site(handle$1(), MethodHandles.lookup(), "14", type$34()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(158, null, error);
				}
			}
			try {
				return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(text, other);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 159, the spec 1 write copying the start value.
		 */
		private static void site$157(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(159);
			if (linked == null) {
				try {
					linked = Linkage$.keep(159, Linkage$.site(handle$1(), MethodHandles.lookup(), "1", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(159, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static int site$158(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(160);
			if (linked == null) {
				try {
					linked = Linkage$.keep(160, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(160, null, error);
				}
			}
			try {
				return (int) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 161, the spec 0 write opening the lower end for word 17.
		 */
		private static void site$159(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(161);
			if (linked == null) {
				try {
					linked = Linkage$.keep(161, Linkage$.site(handle$1(), MethodHandles.lookup(), "0", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(161, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 162, the comparison of element 2 with decoded word 18.
		 */
		private static boolean site$160(String text, Object other) {
			Linkage$ linked = Linkage$.cells.get(162);
			if (linked == null) {
				try {
					linked = Linkage$.keep(162, Linkage$.site(handle$1(), MethodHandles.lookup(), "14", type$34()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(162, null, error);
				}
			}
			try {
				return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(text, other);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static void site$161(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(163);
			if (linked == null) {
				try {
					linked = Linkage$.keep(163, Linkage$.site(handle$1(), MethodHandles.lookup(), "1", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(163, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 164, the spec 12 read that is copied into spec 1 when word 18 matches.
		 */
		private static int site$162(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(164);
			if (linked == null) {
				try {
					linked = Linkage$.keep(164, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(164, null, error);
				}
			}
			try {
				return (int) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		private static void site$163(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(165);
			if (linked == null) {
				try {
					linked = Linkage$.keep(165, Linkage$.site(handle$1(), MethodHandles.lookup(), "0", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(165, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 166, the spec 1 write of the open upper value when element 2 differs from word 18.
		 */
		private static void site$164(Constraint constraint, int value) {
			Linkage$ linked = Linkage$.cells.get(166);
			if (linked == null) {
				try {
					linked = Linkage$.keep(166, Linkage$.site(handle$1(), MethodHandles.lookup(), "1", type$11()), null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(166, null, error);
				}
			}
			try {
				((CallSite) linked.get()).getTarget().invokeExact(constraint, value);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 167, spec 20 read of the token string for getToken.
		 */
		private static String site$165(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(167);
			if (linked == null) {
				try {
					linked = Linkage$.keep(167, Linkage$.site(handle$1(), MethodHandles.lookup(), "20", type$17()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(167, null, error);
				}
			}
			try {
				return (String) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 168, spec 11 read for getMax.
		 */
		private static int site$166(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(168);
			if (linked == null) {
				try {
					linked = Linkage$.keep(168, Linkage$.site(handle$1(), MethodHandles.lookup(), "11", type$22()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(168, null, error);
				}
			}
			try {
				return (int) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

		/**
		 * Cell 169, the last of the 170 cells, spec 15, typed (Constraint)String[]; has() reads
		 * the group array through it.
		 */
		private static String[] site$167(Constraint constraint) {
			Linkage$ linked = Linkage$.cells.get(169);
			if (linked == null) {
				try {
					linked = Linkage$.keep(169, Linkage$.site(handle$1(), MethodHandles.lookup(), "15", type$32()),
							null);
				} catch (LinkageError error) {
					linked = Linkage$.keep(169, null, error);
				}
			}
			try {
				return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}
	

    }
}
