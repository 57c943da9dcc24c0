package org.spongepowered.asm.util;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.util.throwables.InvalidConstraintException;

public final class ConstraintParser {

    // Lazily resolves the bootstrap method shared by all call sites below.
    private static MethodHandle handle$0() {
        // Cell 1 caches the bootstrap handle, so the lookup below runs only while the cell is
        // still empty.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                // A failed lookup is stored in cell 1 with the error instead of being thrown here.
                // A ReflectiveOperationException goes through failure(); a LinkageError is kept as
                // it is.
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(ConstraintParser.class, "lIIlIllIllIIIIlI", type$0()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * This is the standard bootstrap signature: (Lookup, String, MethodType) returning CallSite.
     */
    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static String[] site$1(String p0, String p1) {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                // Each site keeps its own cell index, so a call site is linked once and then
                // reused from its cell.
                linked = Linkage$.keep(2, Linkage$.site(handle$0(), MethodHandles.lookup(), "4", type$2()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        try {
            // invokeExact needs the call's static types to match type$2 exactly (two Strings in,
            // String[] out). Removing the cast or widening an argument type makes the call fail
            // with WrongMethodTypeException.
            return (String[]) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            // Every Throwable raised by the target, checked ones included, goes through pass()
            // before it leaves this method.
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {String.class, String.class};
        return MethodType.methodType(String[].class, parameters);
    }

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

    private static MethodType type$3() {
        Class<?>[] parameters = {String.class};
        return MethodType.methodType(String.class, parameters);
    }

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

    private static void site$4(Constraint p0, Constraint p1) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5, Linkage$.site(handle$0(), MethodHandles.lookup(), "5", type$5()), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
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

    private static Constraint site$6() {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                // This uses the same name and type as site$5 but its own cell 7, so the two sites
                // are linked and cached separately.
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
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {AnnotationNode.class, String.class, Object.class};
        return MethodType.methodType(Object.class, parameters);
    }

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

    public static class Constraint {
        private String token;
        private final String expr;
        private int max;
        private static Class[] lllIlllllIlIll;
        private Constraint next;
        private String[] constraint;
        private static String[] lllIlllllIlIlI;
        private static int[] llllIIIIlIlllI;
        private int min;
        private static String[] llllIIIIIlIllI;
        public static final Constraint NONE;
        private static final Pattern pattern;
        private static String[] lllIllllllIlIl;

        static {
            lIIlIlIIlllIIlIl();
            lIIlIlIIlIIlIlll();
            lIIlIlIIlIIlIlII();
            lIIlIlIIIlIIIIll();
            NONE = new Constraint();
            pattern = site$9(Constraint.lllIllllllIlIl[Constraint.llllIIIIlIlllI[35]]);
        }

        private static boolean lIIlIlIIlllIllIl(int left, int right) {
            return left == right;
        }

        private static boolean lIIlIlIIlllIlllI(int left, int right) {
            return left <= right;
        }

        Constraint(String constraint) {
            // These two values are set before the expression is matched, so they are already in
            // place when parse() runs.
            site$10(this, Integer.MIN_VALUE);
            site$11(this, llllIIIIlIlllI[0]);
            expr = constraint;
            Matcher matcher = site$12(site$13(), constraint);
            // Input that does not match throws InvalidConstraintException, so no Constraint is
            // ever built from a non-matching string.
            if (lIIlIlIIlllIIllI(site$14(matcher) ? 1 : 0)) {
                throw new InvalidConstraintException(site$15(site$16(site$17(new StringBuilder(),
                        lllIllllllIlIl[llllIIIIlIlllI[1]]), site$18(this))));
            }
            // The slot indexes and group numbers all come from llllIIIIlIlllI. Changing that table
            // changes which group ends up in which slot.
            site$19(this, site$20(matcher, llllIIIIlIlllI[2]));
            // Collect the remaining capture groups of the expression
            String[] values = new String[llllIIIIlIlllI[3]];
            values[llllIIIIlIlllI[1]] = site$21(matcher, llllIIIIlIlllI[4]);
            values[llllIIIIlIlllI[2]] = site$22(matcher, llllIIIIlIlllI[5]);
            values[llllIIIIlIlllI[4]] = site$23(matcher, llllIIIIlIlllI[6]);
            values[llllIIIIlIlllI[5]] = site$24(matcher, llllIIIIlIlllI[7]);
            values[llllIIIIlIlllI[6]] = site$25(matcher, llllIIIIlIlllI[8]);
            values[llllIIIIlIlllI[7]] = site$26(matcher, llllIIIIlIlllI[3]);
            values[llllIIIIlIlllI[8]] = site$27(matcher, llllIIIIlIlllI[9]);
            // The group values are stored before parse() is called so that parse() can read them.
            site$28(this, values);
            // parse() runs last, after expr and the matched groups have been set.
            parse();
        }

        private static boolean lIIlIlIIlllIlIII(int left, int right) {
            return left < right;
        }
    }
}
