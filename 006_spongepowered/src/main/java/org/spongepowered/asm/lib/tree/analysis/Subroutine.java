/*
 * Models a subroutine during bytecode analysis as a start label, one boolean per local variable
 * slot and a list of calling jump instructions, with a copy method and an in-place merge. Every
 * field read, field write and list call in the constructor, copy and merge goes through a private
 * static accessor. Each accessor links a CallSite through the bootstrap method the first time it
 * runs and caches it, or the linkage error, in its own Linkage cell. The static initializer must
 * run initInts, initParts, initStrings and initNames in that order, because each step reads an
 * array the step before it filled. The bootstrap method later reads names and classes to find the
 * member each call site targets.
 */
package org.spongepowered.asm.lib.tree.analysis;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.JumpInsnNode;
import org.spongepowered.asm.lib.tree.LabelNode;

/**
 * A method subroutine (corresponds to a JSR instruction).
 */
class Subroutine {

   /**
    * Entry label of the subroutine; copy shares this same object, and merge compares it by
    * reference identity, not by equals.
    */
   LabelNode start;
   /**
    * One flag per local variable slot, sized to maxLocals by the constructor; merge only ever
    * changes a flag from false to true.
    */
   boolean[] access;
   /**
    * Calling jump instructions; merge appends only those that the list's contains does not already
    * report.
    */
   List<JumpInsnNode> callers;

   /**
    * Leaves every field null so that copy can fill each one itself.
    */
   private Subroutine() {
   }

   /**
    * A fresh boolean array starts all false, so a new subroutine has no slot flagged and exactly
    * one caller.
    */
   Subroutine(final LabelNode start, final int maxLocals,
   		final JumpInsnNode caller) {
       setStartForInit(this, start);
       setAccessForInit(this, new boolean[maxLocals]);
       // The list must be stored before the next line reads it back through getCallersForInit,
       // because callers is null until then.
       setCallersForInit(this, new ArrayList<JumpInsnNode>());
       addForInit(getCallersForInit(this), caller);
   }

   	/**
   	 * The copy gets the same start label, its own access array with the same flags, and its own
   	 * callers list holding the same JumpInsnNode objects, so a later merge into either one leaves
   	 * the other's array and list unchanged.
   	 */
   	public Subroutine copy() {
           final Subroutine result = new Subroutine();
           setStartForCopy(result, getStartForCopy(this));
           setAccessForCopy(result, new boolean[getAccessForCopyLength(this).length]);
           // Copies from offset ints[0] (0) to offset 0 for a count equal to the source length, so
           // every flag is carried over.
           copyArray(getAccessForCopySource(this), ints[0], getAccessForCopyTarget(result), ints[0],
                   getAccessForCopyCount(this).length);
           // The ArrayList copy constructor makes an independent list, although the elements are
           // still shared.
           setCallersForCopy(result, new ArrayList<JumpInsnNode>(getCallersForCopy(this)));
           return result;
       }

   	/**
   	 * ORs the other subroutine's flags into this one and, when both start at the same label
   	 * object, adds its missing callers. For example, this {T,F,F} merged with {F,T,F} becomes
   	 * {T,T,F} and returns true. It returns false only when nothing was added.
   	 */
   	public boolean merge(final Subroutine subroutine) throws AnalyzerException {
           // ints[0] is 0, so changes starts false, and later steps only ever set it to true.
           boolean changes = ints[0] != 0;
           int i = ints[0];
           // The bound is this array's length, and the same index reads the other subroutine's
           // array, so that array must be at least as long.
           while (less(i, getAccessForMergeLength(this).length)) {
               // Each boolean is turned into 1 or 0 for the predicates. A slot is copied only when
               // it is set in the other subroutine and clear here.
               if (nonZero(getAccessForMergeSource(subroutine)[i] ? 1 : 0)
                       && isZero(getAccessForMergeCheck(this)[i] ? 1 : 0)) {
                   // ints[1] is 1, so this stores true.
                   getAccessForMergeUpdate(this)[i] = ints[1] != 0;
                   changes = ints[1] != 0;
               }
               i += ints[1];
           }
           // Callers are combined only for the identical start label, because the test is
           // reference equality.
           if (same(getStartForMergeSource(subroutine), getStartForMerge(this))) {
               int i2 = ints[0];
               while (less(i2, size(getCallersForMergeSize(subroutine)))) {
                   final JumpInsnNode caller = (JumpInsnNode) getElement(getCallersForMergeSource(subroutine), i2);
                   // Skips callers that are already present, so repeated merges do not add
                   // duplicates.
                   if (isZero(contains(getCallersForMergeCheck(this), caller) ? 1 : 0)) {
                       addForMerge(getCallersForMergeUpdate(this), caller);
                       changes = (ints[1] != 0);
                   }
                   ++i2;
               }
           }
           return changes;
       }

/**
 * Decoded strings filled by initStrings; initNames copies them into names.
 */
private static String[] strings;

/**
 * Raw pieces taken from the source file name, read in pairs by initStrings and then set to null.
 */
private static String[] parts;

/**
 * Member entries that bootstrap picks by parsing the call site name as an index.
 */
private static String[] names;

/**
 * Field types for getter and setter entries, indexed by a number stored inside an entry.
 */
private static Class[] classes;

	/**
	 * Small constants that the rest of the class uses as array indexes, sizes and modes.
	 */
	private static int[] ints;

	static {
		// initInts must come first because every later step indexes ints, and initStrings consumes
		// parts, so initParts must come before it.
		initInts();
		initParts();
		initStrings();
		initNames();
	}

	/**
	 * These predicates stand in for plain comparison operators in merge, the loops and bootstrap.
	 */
	private static boolean isZero(final int n) {
		return n == 0;
	}

	private static boolean less(final int n, final int n2) {
		return n < n2;
	}

	private static boolean nonZero(final int n) {
		return n != 0;
	}

	private static boolean equal(final int n, final int n2) {
		return n == n2;
	}

	private static boolean same(final Object o, final Object o2) {
		return o == o2;
	}

	private static boolean lessOrEqual(final int n, final int n2) {
		return n <= n2;
	}

	/**
	 * Base64-decodes s into a UTF-8 string, then XORs each character with the key s2, cycling
	 * through the key.
	 */
	private static String decryptXor(String s, final String s2) {
		s = "" + new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] charArray = s2.toCharArray();
		int n = ints[0];
		final char[] charArray2;
		final int length = (charArray2 = s.toCharArray()).length;
		int i = ints[0];
		while (less(i, length)) {
			// The key index wraps around, so with a 3-character key the fifth character (i = 4)
			// uses key character 4 % 3 = 1.
			sb.append((char) (charArray2[i] ^ charArray[n++ % charArray.length]));
			++i;
		}
		return String.valueOf(sb);
	}

	/**
	 * Hashes s2 into the key bytes, then decrypts the Base64 form of s. Any exception prints its
	 * stack trace and returns null, and that null is what gets stored in strings.
	 */
	private static String decryptCipher(final String s, final String s2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(
					MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
			final Cipher cipher = Cipher.getInstance("");
			// ints[3] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(ints[3], key);
			return new String(
					cipher.doFinal(
							Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Works like decryptCipher, but Arrays.copyOf cuts the digest down to ints[9] (8) bytes, the
	 * key length DES takes.
	 */
	private static String decryptDes(final String s, final String s2) {
		try {
			final SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
					MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)),
					ints[9]), "DES");
			final Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[3], key);
			return new String(
					cipher.doFinal(
							Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds the bootstrap signature (Lookup, String, MethodType) returning CallSite; the array
	 * length ints[2] is 3, and the slots are 0, 1 and ints[3] = 2.
	 */
	private static MethodType bootstrapType() {
		final Class[] array = (
				new Class[ints[2]]);
		array[ints[0]] = MethodHandles.Lookup.class;
		array[ints[1]] = String.class;
		array[ints[3]] = MethodType.class;
		return MethodType.methodType(CallSite.class, array);
	}

	/**
	 * Resolves the bootstrap handle once and keeps it in cell 1. A reflective failure is turned
	 * into a LinkageError by Linkage.failure and cached, so every later call rethrows that same
	 * error through get.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage link = Linkage.cells.get(1);
		if (link == null) {
			try {
				link = Linkage.keep(1, MethodHandles.lookup().findStatic(Subroutine.class, "",
						bootstrapType()), null);
			} catch (ReflectiveOperationException ex) {
				link = Linkage.keep(1, null, Linkage.failure(ex));
			} catch (LinkageError linkageError) {
				link = Linkage.keep(1, null, linkageError);
			}
		}
		return (MethodHandle) link.get();
	}

	/**
	 * Setter shape (Subroutine, boolean[]) returning void; ints[3] gives the array length 2.
	 */
	private static MethodType setAccessType() {
		final Class[] array = (
				new Class[ints[3]]);
		array[ints[0]] = Subroutine.class;
		array[ints[1]] = boolean[].class;
		return MethodType.methodType(Void.TYPE, array);
	}

	/**
	 * Getter shape (Subroutine) returning boolean[]. All six access getters share it, even though
	 * each one has its own cell.
	 */
	private static MethodType getAccessType() {
		final Class[] array = (
				new Class[ints[1]]);
		array[ints[0]] = Subroutine.class;
		return MethodType.methodType(boolean[].class, array);
	}

	/**
	 * Slots 0, 1, ints[3] = 2, ints[2] = 3 and ints[4] = 4 are filled in that order, giving
	 * (Object, int, Object, int, int) returning void.
	 */
	private static MethodType copyArrayType() {
		final Class[] array = (
				new Class[ints[5]]);
		array[ints[0]] = Object.class;
		array[ints[1]] = int.class;
		array[ints[3]] = Object.class;
		array[ints[2]] = int.class;
		array[ints[4]] = int.class;
		return MethodType.methodType(Void.TYPE, array);
	}

	/**
	 * (List) returning int, used by size.
	 */
	private static MethodType sizeType() {
		final Class[] array = (new Class[ints[1]]);
		array[ints[0]] = List.class;
		return MethodType.methodType(int.class, array);
	}

	/**
	 * (Subroutine, LabelNode) returning void, shared by the copy and constructor setters.
	 */
	private static MethodType setStartType() {
		final Class[] array = (
				new Class[ints[3]]);
		array[ints[0]] = Subroutine.class;
		array[ints[1]] = LabelNode.class;
		return MethodType.methodType(Void.TYPE, array);
	}

	/**
	 * (Subroutine, List) returning void.
	 */
	private static MethodType setCallersType() {
		final Class[] array = (
				new Class[ints[3]]);
		array[ints[0]] = Subroutine.class;
		array[ints[1]] = List.class;
		return MethodType.methodType(Void.TYPE, array);
	}

	/**
	 * (List, Object) returning boolean, shared by contains, addForMerge and addForInit.
	 */
	private static MethodType listObjectBooleanType() {
		final Class[] array = (
				new Class[ints[3]]);
		array[ints[0]] = List.class;
		array[ints[1]] = Object.class;
		return MethodType.methodType(boolean.class, array);
	}

	/**
	 * (Subroutine) returning LabelNode.
	 */
	private static MethodType getStartType() {
		final Class[] array = (
				new Class[ints[1]]);
		array[ints[0]] = Subroutine.class;
		return MethodType.methodType(LabelNode.class, array);
	}

	/**
	 * (List, int) returning Object; callers of getElement cast the result themselves.
	 */
	private static MethodType getElementType() {
		final Class[] array = (
				new Class[ints[3]]);
		array[ints[0]] = List.class;
		array[ints[1]] = int.class;
		return MethodType.methodType(Object.class, array);
	}

	/**
	 * (Subroutine) returning List.
	 */
	private static MethodType getCallersType() {
		final Class[] array = (
				new Class[ints[1]]);
		array[ints[0]] = Subroutine.class;
		return MethodType.methodType(List.class, array);
	}

	// Resolves a method or field handle from the encoded member entry selected by the call site name.
	private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String s, final MethodType methodType)
			throws IllegalAccessException, NoSuchMethodException {
		try {
			// Splits the entry on the separator strings[0] into a class name, a member name, a
			// descriptor or class index in field 2, and field 3, whose length selects the kind of
			// lookup.
			final String[] split = names[Integer.parseInt(s)].split(strings[ints[0]]);
			final Class<?> forName = Class.forName(split[ints[0]]);
			final String s2 = split[ints[1]];
			MethodHandle methodHandle = null;
			final int length = split[ints[2]].length();
			// A field 3 of length 2 selects findVirtual and a shorter one selects findStatic, both
			// with the descriptor parsed by this class's loader. Lengths 3, 4 and 5 select getter,
			// static getter and setter, and any longer length selects static setter.
			if (lessOrEqual(length, ints[3])) {
				final MethodType fromMethodDescriptorString = MethodType.fromMethodDescriptorString(split[ints[3]],
						Subroutine.class.getClassLoader());
				if (equal(length, ints[3])) {
					methodHandle = lookup.findVirtual(forName, s2, fromMethodDescriptorString);
				} else {
					methodHandle = lookup.findStatic(forName, s2, fromMethodDescriptorString);
				}
			} else {
				// The index picks from classes, where 0 is LabelNode, 1 is boolean[] and 2 is
				// List.
				final Class clazz = classes[Integer.parseInt(split[ints[3]])];
				if (equal(length, ints[2])) {
					methodHandle = lookup.findGetter(forName, s2, clazz);
				} else if (equal(length, ints[4])) {
					methodHandle = lookup.findStaticGetter(forName, s2, clazz);
				} else if (equal(length, ints[5])) {
					methodHandle = lookup.findSetter(forName, s2, clazz);
				} else {
					methodHandle = lookup.findStaticSetter(forName, s2, clazz);
				}
			}
			return new ConstantCallSite(methodHandle);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Holds either a linked value or the LinkageError raised while producing it, one per cell.
	 */
	final private static class Linkage {

		/**
		 * Cell 1 holds the bootstrap handle, and each accessor owns one of cells 0 and 2 to 29.
		 */
		final static AtomicReferenceArray<Linkage> cells;

		final Object value;

		final LinkageError error;

		Linkage(final Object value, final LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet only fills an empty cell, so if two threads race, the first result stored
		 * wins, and both return what is actually in the cell.
		 */
		static Linkage keep(final int n, final Object o, final LinkageError linkageError) {
			Linkage.cells.compareAndSet(n, null, new Linkage(o, linkageError));
			return Linkage.cells.get(n);
		}

		/**
		 * A cached error is thrown again on every call, so a failed link is never retried.
		 */
		Object get() {
			if (this.error != null) {
				throw this.error;
			}
			return this.value;
		}

		/**
		 * Calls the bootstrap with (lookup, name, type), where array[2] is the MethodType the
		 * caller expects. It rejects a result that is not a CallSite or whose target type differs.
		 */
		static Object link(final MethodHandle methodHandle, final Object... array) {
			try {
				final Object invokeWithArguments = methodHandle.invokeWithArguments(array);
				if (!(invokeWithArguments instanceof CallSite)) {
					throw new ClassCastException();
				}
				if (!((CallSite) invokeWithArguments).getTarget().type().equals(array[2])) {
					throw new WrongMethodTypeException();
				}
				return invokeWithArguments;
			} catch (Error error) {
				throw error;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Accepts only a handle with at least two parameters whose first is Lookup, then passes
		 * its result through an identity handle for the class in array[2], which casts it to that
		 * class.
		 */
		static Object constant(final MethodHandle methodHandle, final Object... array) {
			try {
				if (methodHandle.type().parameterCount() < 2
						|| methodHandle.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class) array[2]).invoke(methodHandle.invokeWithArguments(array));
			} catch (Error error) {
				throw error;
			} catch (Throwable t) {
				throw new BootstrapMethodError(t);
			}
		}

		/**
		 * Maps the reflective exception to the matching LinkageError subclass; the later
		 * instanceof checks override the earlier ones.
		 */
		static LinkageError failure(final ReflectiveOperationException ex) {
			IncompatibleClassChangeError ex2 = new IncompatibleClassChangeError(ex.getMessage());
			if (ex instanceof IllegalAccessException) {
				ex2 = new IllegalAccessError(ex.getMessage());
			}
			if (ex instanceof NoSuchMethodException) {
				ex2 = new NoSuchMethodError(ex.getMessage());
			}
			if (ex instanceof NoSuchFieldException) {
				ex2 = new NoSuchFieldError(ex.getMessage());
			}
			// A cause that is already a LinkageError is returned as it is, discarding the mapped
			// error.
			if (ex.getCause() instanceof LinkageError) {
				return (LinkageError) ex.getCause();
			}
			// The mapped error's cause is set to the original cause, or to the exception itself if
			// it has no cause.
			ex2.initCause(
					(Throwable) ((ex.getCause() == null) ? ex : ex.getCause()));
			return (LinkageError) ex2;
		}

		/**
		 * T is erased, so the cast is unchecked and the throwable is rethrown without wrapping.
		 * The RuntimeException return type lets callers write throw.
		 */
		static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
			throw (T) t;
		}

		static {
			// 26 + 0 + 1 + 3 = 30 cells, covering indexes 0 to 29.
			cells = new AtomicReferenceArray<Linkage>(26 + 0 + 1 + 3);
		}
	}

	/**
	 * Fills the 12 slots of strings. The first six calls each read a ciphertext piece and a key
	 * piece from parts.
	 */
	private static void initStrings() {
		Subroutine.strings = new String[ints[12]];
		Subroutine.strings[ints[0]] = decryptXor(
				Subroutine.parts[ints[0]],
				Subroutine.parts[ints[1]]);
		Subroutine.strings[ints[1]] = decryptCipher(
				Subroutine.parts[ints[3]],
				Subroutine.parts[ints[2]]);
		Subroutine.strings[ints[3]] = decryptDes(
				Subroutine.parts[ints[4]],
				Subroutine.parts[ints[5]]);
		Subroutine.strings[ints[2]] = decryptDes(
				Subroutine.parts[ints[8]],
				Subroutine.parts[ints[7]]);
		Subroutine.strings[ints[4]] = decryptCipher(
				Subroutine.parts[ints[9]],
				Subroutine.parts[ints[11]]);
		Subroutine.strings[ints[5]] = decryptDes(
				Subroutine.parts[ints[10]],
				Subroutine.parts[ints[6]]);
		Subroutine.strings[ints[8]] = decryptXor("",
				"");
		Subroutine.strings[ints[7]] = decryptCipher("",
				"");
		Subroutine.strings[ints[9]] = decryptCipher("",
				"");
		Subroutine.strings[ints[11]] = decryptDes("",
				"");
		Subroutine.strings[ints[10]] = decryptXor("",
				"");
		Subroutine.strings[ints[6]] = decryptDes("",
				"");
		// Clears parts once it is used; initStrings cannot run again, because it would then read
		// from a null array.
		Subroutine.parts = null;
	}

	private static void initParts() {
		// Frame 0 of a new exception's stack trace is this method, so this is the source file name
		// recorded for this class. If that name is unavailable, getFileName returns null and the
		// next line throws NullPointerException.
		final String fileName = new Exception().getStackTrace()[ints[0]].getFileName();
		Subroutine.parts = (fileName.substring(fileName.indexOf("") + ints[1],
				fileName.lastIndexOf("")).split(""));
	}

	/**
	 * Copies the decoded strings into 11 name slots in a permuted order, then builds the three
	 * field types that bootstrap indexes.
	 */
	private static void initNames() {
		Subroutine.names = new String[ints[6]];
		Subroutine.names[ints[7]] = strings[ints[1]];
		Subroutine.names[ints[8]] = strings[ints[3]];
		Subroutine.names[ints[9]] = strings[ints[2]];
		Subroutine.names[ints[3]] = strings[ints[4]];
		Subroutine.names[ints[1]] = strings[ints[5]];
		Subroutine.names[ints[10]] = strings[ints[8]];
		Subroutine.names[ints[11]] = strings[ints[7]];
		Subroutine.names[ints[2]] = strings[ints[9]];
		Subroutine.names[ints[4]] = strings[ints[11]];
		Subroutine.names[ints[5]] = strings[ints[10]];
		Subroutine.names[ints[0]] = strings[ints[6]];
		Subroutine.classes = new Class[ints[2]];
		Subroutine.classes[ints[3]] = List.class;
		Subroutine.classes[ints[1]] = boolean[].class;
		Subroutine.classes[ints[0]] = LabelNode.class;
	}

	/**
	 * The values are 0, 1, 3, 2, 4, 5, 11, 7, 6, 8, 10, 9 and 12 for indexes 0 to 12; the shifts
	 * work out as 1 << 1 = 2, 1 << 2 = 4, 3 << 1 = 6 and 1 << 3 = 8.
	 */
	private static void initInts() {
		ints = new int[13];
		ints[0] = 0;
		ints[1] = " ".length();
		ints[2] = "   ".length();
		ints[3] = " ".length() << " ".length();
		ints[4] = " ".length() << (" ".length() << " ".length());
		ints[5] = 5;
		ints[6] = 11;
		ints[7] = 7;
		ints[8] = "   ".length() << " ".length();
		ints[9] = " ".length() << "   ".length();
		ints[10] = 10;
		ints[11] = 9;
		ints[12] = 12;
	}

	// Each accessor below links its own call site once and caches it in a Linkage cell.

	private static void setStartForCopy(final Subroutine subroutine, final LabelNode labelNode) {
		// Links into cell 0 on first use. A LinkageError from linking is cached instead, and any
		// throwable from the call is rethrown unchecked by pass.
		Linkage link = Linkage.cells.get(0);
		if (link == null) {
			try {
				link = Linkage.keep(0,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setStartType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(0, null, linkageError);
			}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(subroutine, labelNode);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static LabelNode getStartForCopy(final Subroutine subroutine) {
		// Cell 2; copy uses it to read the start label that it passes to setStartForCopy.
		Linkage link = Linkage.cells.get(2);
		if (link == null) {
			try {
				link = Linkage.keep(2,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getStartType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(2, null, linkageError);
			}
		}
		try {
			return (LabelNode) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static void setAccessForCopy(final Subroutine subroutine, final boolean[] array) {
		// Cell 3; copy uses it to store the freshly allocated access array.
		Linkage link = Linkage.cells.get(3);
		if (link == null) {
			try {
				link = Linkage.keep(3,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(3, null, linkageError);
			}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(subroutine, array);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean[] getAccessForCopyLength(final Subroutine subroutine) {
		// Cell 4; copy reads only the length of the returned array.
		Linkage link = Linkage.cells.get(4);
		if (link == null) {
			try {
				link = Linkage.keep(4,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(4, null, linkageError);
			}
		}
		try {
			return (boolean[]) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static void copyArray(final Object o, final int n, final Object o2, final int n2,
			final int n3) {
		// Cell 5; the five arguments must match copyArrayType exactly, because invokeExact does no
		// conversion.
		Linkage link = Linkage.cells.get(5);
		if (link == null) {
			try {
				link = Linkage.keep(5,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
								copyArrayType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(5, null, linkageError);
			}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(o, n, o2, n2, n3);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean[] getAccessForCopySource(final Subroutine subroutine) {
		// Cell 6; copy's source array for copyArray.
		Linkage link = Linkage.cells.get(6);
		if (link == null) {
			try {
				link = Linkage.keep(6,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(6, null, linkageError);
			}
		}
		try {
			return (boolean[]) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean[] getAccessForCopyTarget(final Subroutine subroutine) {
		// Cell 7; reads back the array that setAccessForCopy just stored in the copy.
		Linkage link = Linkage.cells.get(7);
		if (link == null) {
			try {
				link = Linkage.keep(7,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(7, null, linkageError);
			}
		}
		try {
			return (boolean[]) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean[] getAccessForCopyCount(final Subroutine subroutine) {
		// Cell 8; supplies the element count for copyArray.
		Linkage link = Linkage.cells.get(8);
		if (link == null) {
			try {
				link = Linkage.keep(8,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(8, null, linkageError);
			}
		}
		try {
			return (boolean[]) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static void setCallersForCopy(final Subroutine subroutine, final List list) {
		// Cell 9; stores the copied callers list.
		Linkage link = Linkage.cells.get(9);
		if (link == null) {
			try {
				link = Linkage.keep(9,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setCallersType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(9, null, linkageError);
			}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(subroutine, list);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static List getCallersForCopy(final Subroutine subroutine) {
		// Cell 10; gives the list that the ArrayList copy is built from.
		Linkage link = Linkage.cells.get(10);
		if (link == null) {
			try {
				link = Linkage.keep(10,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getCallersType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(10, null, linkageError);
			}
		}
		try {
			return (List) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean[] getAccessForMergeLength(final Subroutine subroutine) {
		// Cell 11; gives merge's loop bound.
		Linkage link = Linkage.cells.get(11);
		if (link == null) {
			try {
				link = Linkage.keep(11,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(11, null, linkageError);
			}
		}
		try {
			return (boolean[]) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean[] getAccessForMergeSource(final Subroutine subroutine) {
		// Cell 12; reads the other subroutine's flags in merge.
		Linkage link = Linkage.cells.get(12);
		if (link == null) {
			try {
				link = Linkage.keep(12,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(12, null, linkageError);
			}
		}
		try {
			return (boolean[]) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean[] getAccessForMergeCheck(final Subroutine subroutine) {
		// Cell 13; reads this subroutine's flag for the clear-slot test.
		Linkage link = Linkage.cells.get(13);
		if (link == null) {
			try {
				link = Linkage.keep(13,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(13, null, linkageError);
			}
		}
		try {
			return (boolean[]) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean[] getAccessForMergeUpdate(final Subroutine subroutine) {
		// Cell 14; gives the array that merge writes true into.
		Linkage link = Linkage.cells.get(14);
		if (link == null) {
			try {
				link = Linkage.keep(14,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(14, null, linkageError);
			}
		}
		try {
			return (boolean[]) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static LabelNode getStartForMergeSource(final Subroutine subroutine) {
		// Cell 15; the other subroutine's start label for the identity test.
		Linkage link = Linkage.cells.get(15);
		if (link == null) {
			try {
				link = Linkage.keep(15,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getStartType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(15, null, linkageError);
			}
		}
		try {
			return (LabelNode) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static LabelNode getStartForMerge(final Subroutine subroutine) {
		// Cell 16; this subroutine's start label for the same test.
		Linkage link = Linkage.cells.get(16);
		if (link == null) {
			try {
				link = Linkage.keep(16,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getStartType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(16, null, linkageError);
			}
		}
		try {
			return (LabelNode) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static int size(final List list) {
		// Cell 17; the result is unboxed by invokeExact into the int loop bound.
		Linkage link = Linkage.cells.get(17);
		if (link == null) {
			try {
				link = Linkage.keep(17,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", sizeType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(17, null, linkageError);
			}
		}
		try {
			return (int) ((CallSite) link.get()).getTarget().invokeExact(list);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static List getCallersForMergeSize(final Subroutine subroutine) {
		// Cell 18; the list whose size bounds merge's caller loop.
		Linkage link = Linkage.cells.get(18);
		if (link == null) {
			try {
				link = Linkage.keep(18,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getCallersType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(18, null, linkageError);
			}
		}
		try {
			return (List) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static Object getElement(final List list, final int n) {
		// Cell 19; merge casts the returned element to JumpInsnNode.
		Linkage link = Linkage.cells.get(19);
		if (link == null) {
			try {
				link = Linkage.keep(19,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getElementType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(19, null, linkageError);
			}
		}
		try {
			return (Object) ((CallSite) link.get()).getTarget().invokeExact(list, n);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static List getCallersForMergeSource(final Subroutine subroutine) {
		// Cell 20; the other subroutine's callers, read by index.
		Linkage link = Linkage.cells.get(20);
		if (link == null) {
			try {
				link = Linkage.keep(20,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getCallersType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(20, null, linkageError);
			}
		}
		try {
			return (List) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean contains(final List list, final Object o) {
		// Cell 21; gives merge's duplicate check.
		Linkage link = Linkage.cells.get(21);
		if (link == null) {
			try {
				link = Linkage.keep(21,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
								listObjectBooleanType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(21, null, linkageError);
			}
		}
		try {
			return (boolean) ((CallSite) link.get()).getTarget().invokeExact(list, o);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static List getCallersForMergeCheck(final Subroutine subroutine) {
		// Cell 22; the list that contains searches.
		Linkage link = Linkage.cells.get(22);
		if (link == null) {
			try {
				link = Linkage.keep(22,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getCallersType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(22, null, linkageError);
			}
		}
		try {
			return (List) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean addForMerge(final List list, final Object o) {
		// Cell 23; merge ignores the boolean result.
		Linkage link = Linkage.cells.get(23);
		if (link == null) {
			try {
				link = Linkage.keep(23,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
								listObjectBooleanType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(23, null, linkageError);
			}
		}
		try {
			return (boolean) ((CallSite) link.get()).getTarget().invokeExact(list, o);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static List getCallersForMergeUpdate(final Subroutine subroutine) {
		// Cell 24; the list that receives the new callers.
		Linkage link = Linkage.cells.get(24);
		if (link == null) {
			try {
				link = Linkage.keep(24,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getCallersType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(24, null, linkageError);
			}
		}
		try {
			return (List) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static void setStartForInit(final Subroutine subroutine, final LabelNode labelNode) {
		// Cell 25; the constructor's start-label store.
		Linkage link = Linkage.cells.get(25);
		if (link == null) {
			try {
				link = Linkage.keep(25,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setStartType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(25, null, linkageError);
			}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(subroutine, labelNode);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static void setAccessForInit(final Subroutine subroutine, final boolean[] array) {
		// Cell 26; stores the zeroed array of maxLocals flags.
		Linkage link = Linkage.cells.get(26);
		if (link == null) {
			try {
				link = Linkage.keep(26,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setAccessType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(26, null, linkageError);
			}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(subroutine, array);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static void setCallersForInit(final Subroutine subroutine, final List list) {
		// Cell 27; stores the new empty callers list.
		Linkage link = Linkage.cells.get(27);
		if (link == null) {
			try {
				link = Linkage.keep(27,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", setCallersType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(27, null, linkageError);
			}
		}
		try {
			((CallSite) link.get()).getTarget().invokeExact(subroutine, list);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static boolean addForInit(final List list, final Object o) {
		// Cell 28; adds the constructor's single caller.
		Linkage link = Linkage.cells.get(28);
		if (link == null) {
			try {
				link = Linkage.keep(28,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "",
								listObjectBooleanType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(28, null, linkageError);
			}
		}
		try {
			return (boolean) ((CallSite) link.get()).getTarget().invokeExact(list, o);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}

	private static List getCallersForInit(final Subroutine subroutine) {
		// Cell 29; reads back the list that setCallersForInit stored.
		Linkage link = Linkage.cells.get(29);
		if (link == null) {
			try {
				link = Linkage.keep(29,
						Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getCallersType()),
						null);
			} catch (LinkageError linkageError) {
				link = Linkage.keep(29, null, linkageError);
			}
		}
		try {
			return (List) ((CallSite) link.get()).getTarget().invokeExact(subroutine);
		} catch (Throwable t) {
			throw Linkage.pass(t);
		}
	}
}
