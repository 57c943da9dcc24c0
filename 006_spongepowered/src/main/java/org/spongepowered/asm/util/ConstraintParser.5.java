package org.spongepowered.asm.util;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.spongepowered.asm.util.throwables.InvalidConstraintException;

public final class ConstraintParser {

    public static class Constraint {
        private final String expr;
        private static int[] llllIIIIlIlllI;
        private static String[] lllIllllllIlIl;

        private static boolean lIIlIlIIlllIlIll(Object object) {
            return object == null;
        }

        /**
         * Decrypts a Base64 Blowfish string keyed with the MD5 digest of the given key.
         */
        private static String lIIlIlIIIlIIIlIl(String encoded, String key) {
            try {
                // MD5 yields a 16-byte digest, so the Blowfish key is always 128 bits whatever the
                // length of the key string. Only the algorithm name is given, so mode and padding
                // are the provider defaults.
                SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                        .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
                Cipher instance = Cipher.getInstance("Blowfish");
                // The cipher mode comes from the int table, so that entry must be filled before
                // this method runs.
                instance.init(llllIIIIlIlllI[4], secretKeySpec);
                return new String(instance.doFinal(Base64.getDecoder()
                        .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // Any failure here is printed and turned into null, including bad Base64, a wrong
                // key or bad padding. Callers see null, not an exception.
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Decodes a Base64 string whose characters were XOR-ed with the repeating key.
         */
        private static String lIIlIlIIIlIlIlIl(String encoded, String key) {
            // The Base64 step is outside any try, so malformed input throws
            // IllegalArgumentException here. This differs from the Blowfish variant, which returns
            // null.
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
                // The key repeats through the modulo. An empty key with non-empty input throws
                // ArithmeticException from the remainder by zero. Each char is XOR-ed on all 16
                // bits, for example 'A' (0x41) ^ 'B' (0x42) gives 0x03.
                sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
                "".length();
                keyIndex++;
                i++;
                "".length();
                if (" ".length() != " ".length()) {
                    return null;
                }
            }
            return String.valueOf(sb);
        }

        private String elem(int index) {
            // An index outside the array throws ArrayIndexOutOfBoundsException.
            return site$82(this)[index];
        }

        /**
         * Branches are tried in order and the first match returns. The last format fills two
         * argument slots and each earlier one fills one.
         */
        public String getRangeHumanReadable() {
            if (lIIlIlIIlllIllIl(site$83(this), Integer.MIN_VALUE) && lIIlIlIIlllIllIl(site$84(this), llllIIIIlIlllI[0])) {
                return lllIllllllIlIl[llllIIIIlIlllI[29]];
            }
            if (lIIlIlIIlllIllIl(site$85(this), Integer.MIN_VALUE)) {
                String format = lllIllllllIlIl[llllIIIIlIlllI[30]];
                Object[] args = new Object[llllIIIIlIlllI[2]];
                args[llllIIIIlIlllI[1]] = site$86(site$87(this));
                return site$88(format, args);
            }
            if (lIIlIlIIlllIllIl(site$89(this), llllIIIIlIlllI[0])) {
                String format = lllIllllllIlIl[llllIIIIlIlllI[31]];
                Object[] args = new Object[llllIIIIlIlllI[2]];
                args[llllIIIIlIlllI[1]] = site$90(site$91(this));
                return site$92(format, args);
            }
            if (lIIlIlIIlllIllIl(site$93(this), site$94(this))) {
                String format = lllIllllllIlIl[llllIIIIlIlllI[32]];
                Object[] args = new Object[llllIIIIlIlllI[2]];
                args[llllIIIIlIlllI[1]] = site$95(site$96(this));
                return site$97(format, args);
            }
            String format = lllIllllllIlIl[llllIIIIlIlllI[33]];
            Object[] args = new Object[llllIIIIlIlllI[4]];
            args[llllIIIIlIlllI[1]] = site$98(site$99(this));
            args[llllIIIIlIlllI[2]] = site$100(site$101(this));
            return site$102(format, args);
        }

        private static boolean lIIlIlIIlllIllII(int n, int n2) {
            // This is a strict comparison, so equal values give false.
            return n > n2;
        }

        /**
         * The constructor is private, so instances are only created inside this class. expr stays
         * null on this path, and the final field cannot be set again later.
         */
        private Constraint() {
            site$103(this, Integer.MIN_VALUE);
            site$104(this, llllIIIIlIlllI[0]);
            this.expr = null;
            site$105(this, lllIllllllIlIl[llllIIIIlIlllI[2]]);
            site$106(this, new String[llllIIIIlIlllI[1]]);
        }

        public int getMin() {
            return site$107(this);
        }

        private void parse() {
            // On this early return no field is written, so all values stay as they were.
            if (lIIlIlIIlllIIllI(has(llllIIIIlIlllI[2]) ? 1 : 0)) {
                return;
            }
            int value = val(llllIIIIlIlllI[2]);
            site$108(this, value);
            site$109(this, value);
            // The has result is read once and reused by each of the three branches below.
            boolean has = has(llllIIIIlIlllI[1]);
            if (lIIlIlIIlllIIlll(has(llllIIIIlIlllI[6]) ? 1 : 0)) {
                if (lIIlIlIIlllIIlll(has ? 1 : 0)) {
                    // Both parts being present is rejected before any value is written for this
                    // branch.
                    throw new InvalidConstraintException(site$110(site$111(site$112(site$113(site$114(site$115(new StringBuilder(),
                            lllIllllllIlIl[llllIIIIlIlllI[4]]), elem(llllIIIIlIlllI[1])),
                            lllIllllllIlIl[llllIIIIlIlllI[5]]), site$116(this)), lllIllllllIlIl[llllIIIIlIlllI[6]])));
                }
                site$117(this, val(llllIIIIlIlllI[6]));
                // This check runs after the assignment above, so the thrown message reports the
                // values that failed it.
                if (lIIlIlIIlllIlIII(site$118(this), site$119(this))) {
                    throw new InvalidConstraintException(site$120(site$121(site$122(site$123(site$124(site$125(site$126(new StringBuilder(),
                            lllIllllllIlIl[llllIIIIlIlllI[7]]), site$127(this)), lllIllllllIlIl[llllIIIIlIlllI[8]]),
                            site$128(this)), lllIllllllIlIl[llllIIIIlIlllI[3]]), site$129(this))));
                }
                // The return keeps the branches below from also applying to the same expression.
                return;
            }
            if (lIIlIlIIlllIIlll(has(llllIIIIlIlllI[8]) ? 1 : 0)) {
                if (lIIlIlIIlllIIlll(has ? 1 : 0)) {
                    throw new InvalidConstraintException(site$130(site$131(site$132(site$133(site$134(site$135(new StringBuilder(),
                            lllIllllllIlIl[llllIIIIlIlllI[9]]), elem(llllIIIIlIlllI[1])),
                            lllIllllllIlIl[llllIIIIlIlllI[10]]), site$136(this)), lllIllllllIlIl[llllIIIIlIlllI[11]])));
                }
                // This is plain int addition, so it wraps on overflow rather than failing. For
                // example, Integer.MAX_VALUE + 1 becomes Integer.MIN_VALUE.
                site$137(this, site$138(this) + val(llllIIIIlIlllI[8]));
                return;
            }
            if (lIIlIlIIlllIIlll(has ? 1 : 0)) {
                if (lIIlIlIIlllIIlll(has(llllIIIIlIlllI[5]) ? 1 : 0)) {
                    throw new InvalidConstraintException(site$139(site$140(site$141(site$142(site$143(new StringBuilder(),
                            lllIllllllIlIl[llllIIIIlIlllI[12]]), elem(llllIIIIlIlllI[5])),
                            lllIllllllIlIl[llllIIIIlIlllI[13]]), site$144(this))));
                }
                // The element is compared against the table strings in order and only the first
                // match acts. If none match, the values are left unchanged.
                String elem = elem(llllIIIIlIlllI[1]);
                if (lIIlIlIIlllIIlll(site$145(lllIllllllIlIl[llllIIIIlIlllI[14]], elem) ? 1 : 0)) {
                    site$146(this, site$147(this) + llllIIIIlIlllI[2]);
                    site$148(this, llllIIIIlIlllI[0]);
                    "".length();
                    if (null != null) {
                        return;
                    }
                } else if (lIIlIlIIlllIIlll(site$149(lllIllllllIlIl[llllIIIIlIlllI[15]], elem) ? 1 : 0)) {
                    site$150(this, llllIIIIlIlllI[0]);
                    "".length();
                    if (((0x18 ^ 0x4d) & ~(0xe1 ^ 0xb4)) != 0) {
                        return;
                    }
                } else if (lIIlIlIIlllIIlll(site$151(lllIllllllIlIl[llllIIIIlIlllI[16]], elem) ? 1 : 0)) {
                    // The result is written to two targets before the third is reset. Int
                    // subtraction wraps below Integer.MIN_VALUE.
                    int n = site$152(this) - llllIIIIlIlllI[2];
                    site$153(this, n);
                    site$154(this, n);
                    site$155(this, Integer.MIN_VALUE);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) == " ".length() << " ".length()) {
                        return;
                    }
                } else if (lIIlIlIIlllIIlll(site$156(lllIllllllIlIl[llllIIIIlIlllI[17]], elem) ? 1 : 0)) {
                    site$157(this, site$158(this));
                    site$159(this, Integer.MIN_VALUE);
                }
                "".length();
                if (" ".length() << " ".length() > " ".length() << " ".length()) {
                    return;
                }
            } else if (lIIlIlIIlllIIlll(has(llllIIIIlIlllI[4]) ? 1 : 0)) {
                // Anything other than the one listed string falls to the else branch.
                String elem2 = elem(llllIIIIlIlllI[4]);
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

        public String getToken() {
            return site$165(this);
        }

        public int getMax() {
            return site$166(this);
        }

        /**
         * The result depends only on the element at this index. An out-of-range index throws
         * rather than returning false.
         */
        private boolean has(int index) {
            int n;
            if (lIIlIlIIlllIlIIl(site$167(this)[index])) {
                n = llllIIIIlIlllI[2];
                "".length();
                if (((0x11 ^ 0x3a) << " ".length() & ~((0x37 ^ 0x1c) << " ".length())) != 0) {
                    return (" ".length() << " ".length() & ~(" ".length() << " ".length()) & 1) != 0;
                }
            } else {
                n = llllIIIIlIlllI[1];
            }
            return (n & 1) != 0;
        }

        /**
         * The first call links the site and stores it in cell 10, and later calls reuse that cell.
         * A LinkageError is kept in the same cell instead of escaping here.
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
                // invokeExact requires the call's static type to equal type$10 exactly, meaning a
                // String in and a Pattern out. Changing the cast or argument type without changing
                // the MethodType causes WrongMethodTypeException.
                return (Pattern) ((CallSite) linked.get()).getTarget().invokeExact(p0);
            } catch (Throwable thrown) {
                // Any Throwable from the target, checked or not, goes through Linkage$.pass before
                // leaving this method.
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Every site in this class shares this handle as its bootstrap. The handle is looked up
         * once and then cached in cell 11.
         */
        private static MethodHandle handle$1() {
            Linkage$ linked = Linkage$.cells.get(11);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(11,
                            MethodHandles.lookup().findStatic(Constraint.class, "lIIlIlIIIIllIlll", type$9()), null);
                } catch (ReflectiveOperationException error) {
                    // A ReflectiveOperationException is converted by Linkage$.failure, so both
                    // lookup failures end up stored the same way.
                    linked = Linkage$.keep(11, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(11, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType type$9() {
            // This is the standard bootstrap signature of Lookup, name and MethodType returning
            // CallSite. The parameter order must not change.
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        private static MethodType type$10() {
            Class<?>[] parameters = {String.class};
            return MethodType.methodType(Pattern.class, parameters);
        }

        /**
         * The CallSite target returns void, so nothing is read back from the call.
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

        private static MethodType type$11() {
            Class<?>[] parameters = {Constraint.class, int.class};
            return MethodType.methodType(void.class, parameters);
        }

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
         * This site takes no arguments and its type is an empty parameter list returning Pattern.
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
         * This shares the name "5" and type$16 with site$16 but has its own cell 19. Each site
         * needs a distinct cell number, or one would reuse the other's linked target.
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
         * This is the same name "8" and type as site$20 and site$22, each in its own cell from 22
         * to 24.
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
    }
}
