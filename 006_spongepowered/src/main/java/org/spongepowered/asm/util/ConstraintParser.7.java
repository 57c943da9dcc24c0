package org.spongepowered.asm.util;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ConstraintParser {

	/**
	 * Each site$ method performs one dynamically linked call. It links a CallSite once through the
	 * bootstrap handle, keeps it in a Linkage$ cell of its own, then invokes the call site's
	 * current target with invokeExact.
	 */
	public static class Constraint {

		/**
		 * Cell numbers run two above the method number here (site$134 uses cell 136, up to
		 * site$167 using cell 169). No two methods may share a cell, or one would get the other's
		 * call site.
		 */
		private static StringBuilder site$134(StringBuilder builder, String text) {
			// This read is unlocked, so two threads can both find the cell empty and both run the
			// bootstrap. keep stores only the first result and hands the same one back to both.
			Linkage$ linked = Linkage$.cells.get(136);
			if (linked == null) {
				try {
					// The bootstrap arguments are (lookup, name, type), and site() compares the
					// target against the type at index 2. The type must match this method's own
					// signature exactly.
					linked = Linkage$.keep(136, Linkage$.site(handle$1(), MethodHandles.lookup(), "5", type$16()), null);
				} catch (LinkageError error) {
					// A failed link is cached as well. Every later call rethrows the same error
					// from get() and never tries to link again.
					linked = Linkage$.keep(136, null, error);
				}
			}
			try {
				// invokeExact needs the call's static types to equal the target type exactly,
				// including the StringBuilder cast on the result. site() has already checked that
				// equality, so a mismatch surfaces once as a linkage error, not on every call.
				return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(builder, text);
			} catch (Throwable thrown) {
				// Whatever the target throws, checked exceptions included, propagates unchanged.
				// pass never returns, and the throw only satisfies the compiler.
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
		 * The target returns void, so the result is neither cast nor returned. The call still has
		 * to be written this way to keep the void return in the exact type.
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
				// The int cast is part of the exact call type. Boxing the result to Integer here
				// would no longer match the (Constraint) -> int target.
				return (int) ((CallSite) linked.get()).getTarget().invokeExact(constraint);
			} catch (Throwable thrown) {
				throw Linkage$.pass(thrown);
			}
		}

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
		 * Sites with the same name and type, such as 147, 151 and 153, still link separately. Each
		 * keeps its own CallSite in its own cell.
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
		 * Cell 169 is the last index of the 170-entry cell array. A further call site needs the
		 * array enlarged, otherwise the cell access throws IndexOutOfBoundsException.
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

	/**
	 * Holds the linked call site (or the linkage error) of each cell, the
	 * first stored result of a cell wins
	 */
	private static final class Linkage$ {
		/**
		 * One slot per call site, all starting null. A null slot means "not linked yet". A linked
		 * slot never goes back to null.
		 */
		static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(170);
		final Object value;
		final LinkageError error;

		/**
		 * Exactly one of value and error is meant to be in use. get() checks error first, so a
		 * stored error always wins.
		 */
		Linkage$(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		static Linkage$ keep(int cell, Object value, LinkageError error) {
			// Only an empty cell is filled. A losing thread's result, call site or error, is
			// dropped even if it differs from the stored one.
			cells.compareAndSet(cell, null, new Linkage$(value, error));
			// The caller gets back whatever is stored now, not its own object, so all threads use
			// the same call site for a given cell.
			return cells.get(cell);
		}

		Object get() {
			// The stored error instance is thrown again on every call, so its stack trace is
			// always from the first failed link.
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
				// The arguments are spread, so the bootstrap receives the lookup, the name and the
				// type as separate parameters.
				Object made = bootstrap.invokeWithArguments(arguments);
				// A bootstrap that returns null or a non-CallSite object is rejected here. That
				// ClassCastException is then wrapped below.
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				// The target type must equal the requested MethodType exactly. A target that is
				// only convertible would make the later invokeExact fail.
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

		static LinkageError failure(ReflectiveOperationException thrown) {
			if (thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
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
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		/**
		 * Rethrows any throwable without declaring it
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			// The cast to T is erased and checks nothing, so a checked exception is thrown without
			// being declared. T is inferred as RuntimeException at the call sites.
			throw (T) thrown;
		}
	}
}
