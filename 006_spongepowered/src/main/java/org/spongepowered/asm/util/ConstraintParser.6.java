package org.spongepowered.asm.util;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.regex.Matcher;

public final class ConstraintParser {

    public static class Constraint {

        private static String site$23(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(25); if (slot == null) { try { slot = Linkage$.keep(25, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(25, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$24(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(26); if (slot == null) { try { slot = Linkage$.keep(26, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(26, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$25(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(27); if (slot == null) { try { slot = Linkage$.keep(27, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(27, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown);} }

        private static String site$26(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(28); if (slot == null) { try { slot = Linkage$.keep(28, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(28, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$27(java.util.regex.Matcher matcher, int n) { Linkage$ slot = Linkage$.cells.get(29); if (slot == null) { try { slot = Linkage$.keep(29, Linkage$.site(handle$1(), MethodHandles.lookup(), "8", type$19()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(29, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(matcher, n); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static void site$28(Constraint constraint, String[] bounds) { Linkage$ slot = Linkage$.cells.get(30); if (slot == null) { try { slot = Linkage$.keep(30, Linkage$.site(handle$1(), MethodHandles.lookup(), "10", type$20()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(30, null, thrown); } } try { ((CallSite)slot.get()).getTarget().invokeExact(constraint, bounds); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$20() { Class<?>[] p = {Constraint.class, String[].class}; return MethodType.methodType(void.class, p); }

        private static String site$29(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(31); if (slot == null) { try { slot = Linkage$.keep(31, Linkage$.site(handle$1(), MethodHandles.lookup(), "20", type$17()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(31, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static Integer site$30(int value) { Linkage$ slot = Linkage$.cells.get(32); if (slot == null) { try { slot = Linkage$.keep(32, Linkage$.site(handle$1(), MethodHandles.lookup(), "26", type$21()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(32, null, thrown); } } try { return (Integer)((CallSite)slot.get()).getTarget().invokeExact(value); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$21() { Class<?>[] p = {int.class}; return MethodType.methodType(Integer.class, p); }

        private static int site$31(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(33); if (slot == null) { try { slot = Linkage$.keep(33, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(33, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$22() { Class<?>[] p = {Constraint.class}; return MethodType.methodType(int.class, p); }

        private static Integer site$32(int value) { Linkage$ slot = Linkage$.cells.get(34); if (slot == null) { try { slot = Linkage$.keep(34, Linkage$.site(handle$1(), MethodHandles.lookup(), "26", type$21()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(34, null, thrown); } } try { return (Integer)((CallSite)slot.get()).getTarget().invokeExact(value); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static int site$33(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(35); if (slot == null) { try { slot = Linkage$.keep(35, Linkage$.site(handle$1(), MethodHandles.lookup(), "11", type$22()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(35, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$34(String text, Object[] args) { Linkage$ slot = Linkage$.cells.get(36); if (slot == null) { try { slot = Linkage$.keep(36, Linkage$.site(handle$1(), MethodHandles.lookup(), "27", type$23()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(36, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(text, args); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$23() { Class<?>[] p = {String.class, Object[].class}; return MethodType.methodType(String.class, p); }

        private static Constraint site$35() { Linkage$ slot = Linkage$.cells.get(37); if (slot == null) { try { slot = Linkage$.keep(37, Linkage$.site(handle$1(), MethodHandles.lookup(), "21", type$24()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(37, null, thrown); } } try { return (Constraint)((CallSite)slot.get()).getTarget().invokeExact(); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$24() { Class<?>[] p = {}; return MethodType.methodType(Constraint.class, p); }

        private static Integer site$36(ITokenProvider provider, String name) { Linkage$ slot = Linkage$.cells.get(38); if (slot == null) { try { slot = Linkage$.keep(38, Linkage$.site(handle$1(), MethodHandles.lookup(), "22", type$25()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(38, null, thrown); } } try { return (Integer)((CallSite)slot.get()).getTarget().invokeExact(provider, name); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$25() { Class<?>[] p = {ITokenProvider.class, String.class}; return MethodType.methodType(Integer.class, p); }

        private static String site$37(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(39); if (slot == null) { try { slot = Linkage$.keep(39, Linkage$.site(handle$1(), MethodHandles.lookup(), "20", type$17()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(39, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$38(StringBuilder builder) { Linkage$ slot = Linkage$.cells.get(40); if (slot == null) { try { slot = Linkage$.keep(40, Linkage$.site(handle$1(), MethodHandles.lookup(), "7", type$15()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(40, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(builder); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$39(StringBuilder builder, Object obj) { Linkage$ slot = Linkage$.cells.get(41); if (slot == null) { try { slot = Linkage$.keep(41, Linkage$.site(handle$1(), MethodHandles.lookup(), "23", type$26()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(41, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, obj); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$26() { Class<?>[] p = {StringBuilder.class, Object.class}; return MethodType.methodType(StringBuilder.class, p); }

        private static StringBuilder site$40(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(42); if (slot == null) { try { slot = Linkage$.keep(42, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(42, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$41(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(43); if (slot == null) { try { slot = Linkage$.keep(43, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(43, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$42(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(44); if (slot == null) { try { slot = Linkage$.keep(44, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(44, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$43(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(45); if (slot == null) { try { slot = Linkage$.keep(45, Linkage$.site(handle$1(), MethodHandles.lookup(), "20", type$17()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(45, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static int site$44(Integer boxed) { Linkage$ slot = Linkage$.cells.get(46); if (slot == null) { try { slot = Linkage$.keep(46, Linkage$.site(handle$1(), MethodHandles.lookup(), "24", type$27()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(46, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(boxed); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$27() { Class<?>[] p = {Integer.class}; return MethodType.methodType(int.class, p); }

        private static int site$45(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(47); if (slot == null) { try { slot = Linkage$.keep(47, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(47, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$46(StringBuilder builder) { Linkage$ slot = Linkage$.cells.get(48); if (slot == null) { try { slot = Linkage$.keep(48, Linkage$.site(handle$1(), MethodHandles.lookup(), "7", type$15()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(48, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(builder); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$47(StringBuilder builder, Object obj) { Linkage$ slot = Linkage$.cells.get(49); if (slot == null) { try { slot = Linkage$.keep(49, Linkage$.site(handle$1(), MethodHandles.lookup(), "23", type$26()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(49, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, obj); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$48(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(50); if (slot == null) { try { slot = Linkage$.keep(50, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(50, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$49(StringBuilder builder, int value) { Linkage$ slot = Linkage$.cells.get(51); if (slot == null) { try { slot = Linkage$.keep(51, Linkage$.site(handle$1(), MethodHandles.lookup(), "13", type$28()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(51, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, value); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static MethodType type$28() { Class<?>[] p = {StringBuilder.class, int.class}; return MethodType.methodType(StringBuilder.class, p); }

        private static StringBuilder site$50(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(52); if (slot == null) { try { slot = Linkage$.keep(52, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(52, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$51(StringBuilder builder, Object obj) { Linkage$ slot = Linkage$.cells.get(53); if (slot == null) { try { slot = Linkage$.keep(53, Linkage$.site(handle$1(), MethodHandles.lookup(), "23", type$26()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(53, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, obj); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$52(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(54); if (slot == null) { try { slot = Linkage$.keep(54, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(54, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$53(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(55); if (slot == null) { try { slot = Linkage$.keep(55, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(55, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static StringBuilder site$54(StringBuilder builder, String text) { Linkage$ slot = Linkage$.cells.get(56); if (slot == null) { try { slot = Linkage$.keep(56, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(56, null, thrown); } } try { return (StringBuilder)((CallSite)slot.get()).getTarget().invokeExact(builder, text); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static String site$55(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(57); if (slot == null) { try { slot = Linkage$.keep(57, Linkage$.site(handle$1(), MethodHandles.lookup(), "20", type$17()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(57, null, thrown); } } try { return (String)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static int site$56(Constraint constraint) { Linkage$ slot = Linkage$.cells.get(58); if (slot == null) { try { slot = Linkage$.keep(58, Linkage$.site(handle$1(), MethodHandles.lookup(), "12", type$22()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(58, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(constraint); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static int site$57(Integer boxed) { Linkage$ slot = Linkage$.cells.get(59); if (slot == null) { try { slot = Linkage$.keep(59, Linkage$.site(handle$1(), MethodHandles.lookup(), "24", type$27()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(59, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(boxed); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

        private static int site$58(Integer boxed) { Linkage$ slot = Linkage$.cells.get(60); if (slot == null) { try { slot = Linkage$.keep(60, Linkage$.site(handle$1(), MethodHandles.lookup(), "24", type$27()), null); } catch (LinkageError thrown) { slot = Linkage$.keep(60, null, thrown); } } try { return (int)((CallSite)slot.get()).getTarget().invokeExact(boxed); } catch (Throwable thrown) { throw Linkage$.pass(thrown); } }

    }

}
