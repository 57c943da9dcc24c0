package org.spongepowered.asm.util;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.regex.Pattern;
import org.spongepowered.asm.util.throwables.ConstraintViolationException;

public final class ConstraintParser
{

    /**
     * Constraint is checked against an ITokenProvider and can carry a chain of further constraints
     * that are checked after it; append adds to the end of that chain.
     */
    public static class Constraint
    {

        private static Class[] lllIlllllIlIll;

        private static String[] lllIlllllIlIlI;

        private static int[] llllIIIIlIlllI;

        private static String[] llllIIIIIlIllI;

        private static String[] lllIllllllIlIl;

        // Fills the table of integer constants used as indices throughout the class
        private static void lIIlIlIIlllIIlIl()
        {
            // This table must be filled before any other static setup runs, because every other
            // table access in the class looks up its index here. Reordering or removing entries
            // silently changes which string, type or frame the other methods select.
            Constraint.llllIIIIlIlllI = new int[67];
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
            // This reads lllIllllllIlIl, so that array must already be filled when this runs, or
            // the first assignment throws NullPointerException. Each slot pairs a call-site number
            // with one spec string, so the pairing here decides which target every call site binds
            // to.
            Constraint.lllIlllllIlIlI = new String[Constraint.llllIIIIlIlllI[30]];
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
            // The spec resolver indexes these types by a number parsed from a spec, so a slot's
            // position is part of the spec format and must not move.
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
            // The frame is chosen by a fixed index into the stack, so calling this from a
            // different depth changes whose file name is read.
            final StackTraceElement[] stack = new Exception().getStackTrace();
            final StackTraceElement top = stack[Constraint.llllIIIIlIlllI[1]];
            // getFileName returns null when the class has no source-file attribute, and the
            // substring call below then throws.
            final String fileName = top.getFileName();
            // The data lies between the first and last marker characters. If either marker is
            // missing, indexOf or lastIndexOf returns -1 and substring throws.
            final String data = fileName.substring(fileName.indexOf("\u00e4") + Constraint.llllIIIIlIlllI[2], fileName.lastIndexOf("\u00fc"));
            // String.split drops trailing empty strings, so an empty last field does not appear in
            // the result.
            Constraint.llllIIIIIlIllI = data.split("\u00f6");
        }

        // Resolves an invokedynamic call site from the spec stored at the given index
        private static CallSite lIIlIlIIIIllIlll(final MethodHandles.Lookup lookup, final String bootstrap, final MethodType methodType) throws NoSuchMethodException, IllegalAccessException
        {
            try {
                // A bootstrap name that is not a number, or is out of range, throws here. The
                // catch below turns that into a null call site, and the invokedynamic that asked
                // for it then fails to link.
                final String spec = Constraint.lllIlllllIlIlI[Integer.parseInt(bootstrap)];
                // The spec is split into the owner class name, the member name, and a type part.
                // The handle kind is chosen from the length of the third part, not from its
                // content.
                final String[] parts = spec.split(Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[36]]);
                final Class<?> target = Class.forName(parts[Constraint.llllIIIIlIlllI[1]]);
                final String name = parts[Constraint.llllIIIIlIlllI[2]];
                MethodHandle methodHandle = null;
                final int typeIndex = parts[Constraint.llllIIIIlIlllI[5]].length();
                if (lIIlIlIIlllIlllI(typeIndex, Constraint.llllIIIIlIlllI[4])) {
                    // Descriptor classes are resolved through Constraint's own class loader, so
                    // the types must be visible from it.
                    final MethodType signature = MethodType.fromMethodDescriptorString(parts[Constraint.llllIIIIlIlllI[4]], Constraint.class.getClassLoader());
                    if (lIIlIlIIlllIllIl(typeIndex, Constraint.llllIIIIlIlllI[4])) {
                        methodHandle = lookup.findVirtual(target, name, signature);
                        "".length();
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
                    // For fields, the type part is a number that indexes the Class table built
                    // earlier. An index outside that table throws and is caught below.
                    final Class<?> fieldType = Constraint.lllIlllllIlIll[Integer.parseInt(parts[Constraint.llllIIIIlIlllI[4]])];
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
                // ConstantCallSite binds the handle for good, so each call site resolves only
                // once.
                return new ConstantCallSite(methodHandle);
            }
            catch (Exception ex) {
                // Every failure, whether lookup, access or parsing, ends up only as a printed
                // stack trace and a null result.
                ex.printStackTrace();
                return null;
            }
        }

        private static boolean lIIlIlIIlllIIllI(final int n) {
            return n == 0;
        }

        /**
         * Each of the three tests below ends the check by throwing ConstraintViolationException,
         * with a message built from the string table and the environment. The first test handles a
         * missing value; the later two also pass the value to the exception.
         */
        public void check(final ITokenProvider environment) throws ConstraintViolationException {
            if (lIIlIlIIlllIlIlI(this, site$35())) {
                final Integer value = site$36(environment, site$37(this));
                if (lIIlIlIIlllIlIll(value)) {
                    throw new ConstraintViolationException(site$38(site$39(site$40(site$41(site$42(new StringBuilder(),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[19]]), site$43(this)), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[20]]),
                            environment)), this);
                }
                // This test and the next both run on the same looked-up value, so the first one to
                // fail decides which message is reported.
                if (lIIlIlIIlllIlIII(site$44(value), site$45(this))) {
                    throw new ConstraintViolationException(site$46(site$47(site$48(site$49(site$50(site$51(site$52(site$53(site$54(new StringBuilder(),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[21]]), site$55(this)), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[22]]),
                            value), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[23]]), site$56(this)),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[24]]), environment)), this,
                            site$57(value));
                }
                if (lIIlIlIIlllIllII(site$58(value), site$59(this))) {
                    throw new ConstraintViolationException(site$60(site$61(site$62(site$63(site$64(site$65(site$66(site$67(site$68(new StringBuilder(),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[25]]), site$69(this)), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[26]]),
                            value), Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[27]]), site$70(this)),
                            Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[28]]), environment)), this,
                            site$71(value));
                }
            }
            // The trailing check runs only when the chained reference is non-null, and it gets the
            // same environment. A violation there propagates out of this call, after this
            // constraint's own tests have passed.
            if (lIIlIlIIlllIlIIl(site$72(this))) {
                site$73(site$74(this), environment);
            }
        }

        /**
         * This compares references, not equals(), so an equal but distinct object counts as
         * different.
         */
        private static boolean lIIlIlIIlllIlIlI(final Object o, final Object o1) {
            return o != o1;
        }

        private static boolean lIIlIlIIlllIlIIl(final Object o) {
            return o != null;
        }

        private static boolean lIIlIlIIlllIIlll(final int n) {
            return n != 0;
        }

        void append(final Constraint constraint) {
            // When a next element exists, the call is handed down to it, so appending walks the
            // whole chain. The recursion depth equals the chain length.
            if (lIIlIlIIlllIlIIl(site$75(this))) {
                site$76(site$77(this), constraint);
                return;
            }
            // Only the last element in the chain takes the new constraint directly.
            site$78(this, constraint);
        }

        /**
         * Reads element n of the per-instance array. An out-of-range n throws
         * ArrayIndexOutOfBoundsException.
         */
        private int val(final int n) {
            int value;
            // A null element yields the fixed fallback constant instead of throwing.
            if (lIIlIlIIlllIlIIl(site$79(this)[n])) {
                value = site$80(site$81(this)[n]);
                "".length();
                if (((0x77 ^ 0x70) << "   ".length() & ~((0xab ^ 0xac) << "   ".length())) < 0) {
                    return (0xd5 ^ 0x8c) & ~(0x4b ^ 0x12);
                }
            }
            else {
                value = Constraint.llllIIIIlIlllI[1];
            }
            return value;
        }
    }

}
