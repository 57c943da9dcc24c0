/*
 * Holds a set of at most two elements and also serves as its own iterator, but no shown code
 * touches its fields directly: element values move only through the callN helpers. Static
 * initialization builds a small integer table, extracts encoded pieces from the class's recorded
 * source file name, decodes them by XOR, Blowfish or DES into names, and arranges those into
 * member descriptors. On first use each callN helper runs bootstrap through Linkage.link with a
 * descriptor index and an expected MethodType, caches the call site or LinkageError in its own
 * Linkage cell, and then invokes the target. size, hasNext, next, iterator and union read values
 * through descriptors 2 and 3, pass values in through descriptors 0 and 1, and feed union's
 * HashSet through descriptor 4.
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
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * iterator() returns a new instance seeded with this set's two reads, and next passes only the
 * iterator instance to the helpers, so advancing an iterator works on that instance and not on the
 * set.
 */
class SmallSet<E> extends AbstractSet<E> implements Iterator<E> {
	E e1;
	/**
	 * Pieces split out of the source file name by initEncoded; only initNames reads them, and it
	 * sets the array to null afterwards.
	 */
	private static String[] encodedStrings;
	/**
	 * Field types for bootstrap's getter and setter lookups, indexed by the number in a field
	 * descriptor's third part.
	 */
	private static Class[] classes;
	E e2;
	/**
	 * Indexed by the decimal string each callN passes as its call-site name; bootstrap splits each
	 * entry on names[0].
	 */
	private static String[] descriptors;
	/**
	 * After initConstants, constants[i] equals i for every i from 0 to 11; every later initializer
	 * indexes through this array, so it must exist first.
	 */
	private static int[] constants;
	/**
	 * Six decoded strings: names[0] is the separator bootstrap splits on, and names[1] to names[5]
	 * become the descriptor entries.
	 */
	private static String[] names;

	@Override
	public int size() {
		int i;
		// Reports 0 when the descriptor-2 read is null, whatever the descriptor-3 read holds; 1
		// when only the descriptor-3 read is null; otherwise 2.
		if (isNull(call0(this))) {
			i = constants[0];
			"".length();
			if ("   ".length() != "   ".length())
				return (0xfd ^ 0xae) & ~(0x48 ^ 0x1b);
		} else if (isNull(call1(this))) {
			i = constants[1];
			"".length();
			if ("   ".length() > "   ".length())
				return (0xac ^ 0xa9 ^ "   ".length() << (" ".length() << " ".length())) << " ".length()
						& ((41 + 96 - 48 + 90 ^ (0x47 ^ 0x1a) << " ".length()) << " ".length() ^ -" ".length());
		} else {
			i = constants[2];
		}
		return i;
	}

	static {
		// Order matters: initConstants supplies every index used after it, initEncoded must
		// produce the pieces before initNames decodes them, and initDescriptors copies from names.
		initConstants();
		initEncoded();
		initNames();
		initDescriptors();
	}

	/**
	 * Base64-decodes the input and reads it as UTF-8 text, then XORs each character with the key
	 * character at the same position modulo the key length; with a 3-character key, character 4
	 * uses key character 1. An empty key makes the modulo divide by zero and throws
	 * ArithmeticException.
	 */
	private static String xorDecode(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		// k and i both start at 0 and advance together, so k always equals i; the modulo on k is
		// what makes the key repeat.
		int k = constants[0];
		char[] cs = encoded.toCharArray();
		int length = cs.length;
		int i = constants[0];
		while (intLess(i, length)) {
			char c = cs[i];
			result.append((char) (c ^ keyChars[k % keyChars.length]));
			"".length();
			k++;
			i++;
			"".length();
			if (" ".length() >= " ".length() << (" ".length() << " ".length()))
				return null;
		}
		return String.valueOf(result);
	}

	/**
	 * Tests reference identity, not equals, so union treats two equal but distinct objects as
	 * different values.
	 */
	private static boolean refEquals(Object o, Object o1) {
		return o == o1;
	}

	// Resolves an encoded member reference to a constant call site.
	private static CallSite bootstrap(MethodHandles.Lookup lookup, String index, MethodType type)
			throws IllegalAccessException, NoSuchMethodException {
		try {
			// The name string, such as "2", picks the descriptor. Splitting it on names[0], which
			// String.split treats as a regular expression, yields four parts: the owner class
			// name, the member name, a method descriptor or class index, and a kind marker.
			String[] parts = descriptors[Integer.parseInt(index)].split(names[constants[0]]);
			// Class.forName resolves the owner with this class's loader; an unknown name throws
			// ClassNotFoundException, which the catch below handles.
			Class<?> owner = Class.forName(parts[constants[0]]);
			String memberName = parts[constants[1]];
			String unused = null;
			// Only the length of the fourth part is used: lengths 0 to 2 select a method lookup,
			// and 3 or more select a field lookup.
			int kind = parts[constants[4]].length();
			MethodHandle handle;
			// For methods the third part is a JVM method descriptor parsed with this class's
			// loader; length 2 selects findVirtual, and length 0 or 1 selects findStatic.
			if (intLessEq(kind, constants[2])) {
				MethodType memberType = MethodType.fromMethodDescriptorString(parts[constants[2]],
						SmallSet.class.getClassLoader());
				if (intEquals(kind, constants[2])) {
					// Access checks follow the lookup each helper passes in, which is this class's
					// own MethodHandles.lookup().
					handle = lookup.findVirtual(owner, memberName, memberType);
					"".length();
					if (" ".length() << (" ".length() << " ".length()) <= 0)
						return null;
				} else {
					handle = lookup.findStatic(owner, memberName, memberType);
				}
				"".length();
				if (((0xf8 ^ 0xa3 ^ (0x5d ^ 0x72) << " ".length()) << (" ".length() << " ".length()) & (("   ".length()
						<< "   ".length() ^ (0x25 ^ 0x38)) << (" ".length() << " ".length()) ^ -" ".length())) != 0)
					return null;
			} else {
				// For fields the third part is a decimal index into classes, so 0 is the only
				// index that resolves. Length 3 gives findGetter, 4 findStaticGetter, 5
				// findSetter, and any greater length findStaticSetter.
				Class fieldType = classes[Integer.parseInt(parts[constants[2]])];
				if (intEquals(kind, constants[4])) {
					handle = lookup.findGetter(owner, memberName, fieldType);
					"".length();
					if (" ".length() << (" ".length() << " ".length()) != " ".length() << (" ".length() << " ".length()))
						return null;
				} else if (intEquals(kind, constants[3])) {
					handle = lookup.findStaticGetter(owner, memberName, fieldType);
					"".length();
					if (-" ".length() >= " ".length() << (" ".length() << " ".length()))
						return null;
				} else if (intEquals(kind, constants[5])) {
					handle = lookup.findSetter(owner, memberName, fieldType);
					"".length();
					if (-"  ".length() >= 0)
						return null;
				} else {
					handle = lookup.findStaticSetter(owner, memberName, fieldType);
				}
			}
			// The handle is wrapped in a ConstantCallSite, so its target cannot change once the
			// helper has cached it.
			return new ConstantCallSite(handle);
		} catch (Exception ex) {
			// Any failure, including a bad index, a missing class or member, or a null descriptor
			// left by a failed decode, is printed and returns null. Linkage.link then rejects the
			// null as not a CallSite and wraps that in BootstrapMethodError, which the calling
			// helper caches as a LinkageError.
			ex.printStackTrace();
			return null;
		}
	}

	private static void initConstants() {
		constants = new int[12];
		// Evaluates to 0: the left operand of the final & is 17 << 1 = 34, the right is 34 ^ -1 =
		// ~34, and 34 & ~34 is 0.
		constants[0] = (0x46 ^ 7 ^ (0xc ^ 9) << (" ".length() << (" ".length() << " ".length()))) << " ".length()
				& (((0x8d ^ 0x88) << " ".length() ^ (8 ^ 0x13)) << " ".length() ^ -" ".length());
		constants[1] = " ".length();
		constants[2] = " ".length() << " ".length();
		constants[3] = " ".length() << (" ".length() << " ".length());
		constants[4] = "   ".length();
		constants[5] = 0x9E ^ 0x9B;
		constants[6] = "   ".length() << " ".length();
		constants[7] = 0xEE ^ 0xE9;
		constants[8] = " ".length() << "   ".length();
		// Evaluates to 9: shift binds tighter than XOR and addition tighter than shift, so (0x97 ^
		// 0xbe) << 2 is 164, the sum is 173, and 164 ^ 173 is 9.
		constants[9] = (0x97 ^ 0xbe) << (" ".length() << " ".length())
				^ 70 + 106 - 69 + 66;
		constants[10] = (0xba ^ 0xbf) << " ".length();
		constants[11] = 0x12 ^ 0x19;
	}

	private static boolean nonNull(Object o) {
		return o != null;
	}

	private static boolean intLess(int i, int i1) {
		return i < i1;
	}

	/**
	 * Uses the 16-byte MD5 digest of the key string as the Blowfish key, with the provider's
	 * default mode and padding for the bare algorithm name; mode 2 in init is Cipher.DECRYPT_MODE.
	 * The input is Base64 text, and the plaintext is read as UTF-8.
	 */
	private static String blowfishDecrypt(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(
					MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			// A failure such as bad Base64 or bad padding is printed and returns null, which
			// leaves the matching names entry null.
			ex.printStackTrace();
			return null;
		}
	}

	private static boolean isNull(Object o) {
		return o == null;
	}

	private static boolean intEquals(int i, int i1) {
		return i == i1;
	}

	// The encoded strings are carried in the source file name of this class.
	private static void initEncoded() {
		// Frame 0 of a fresh stack trace is initEncoded itself, so this is the source file name
		// recorded for this class. If the class records none, getFileName returns null and static
		// initialization fails with a NullPointerException.
		String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
		// Keeps the text strictly between the first 'ä' and the last 'ü' and splits it on 'ö'.
		// initNames reads pieces 0 through 11, so fewer pieces throw
		// ArrayIndexOutOfBoundsException.
		encodedStrings = fileName.substring(fileName.indexOf("ä") + constants[1], fileName.lastIndexOf("ü")).split("ö");
	}

	private static boolean intLessEq(int i, int i1) {
		return i <= i1;
	}

	/**
	 * Returns a new instance on each call rather than a shared constant.
	 */
	static final <T> Set<T> emptySet() {
		return new SmallSet<T>(null, null);
	}

	private static boolean refNotEquals(Object o, Object o1) {
		return o != o1;
	}

	/**
	 * Same scheme as blowfishDecrypt, but with DES, whose key is the first 8 bytes (constants[8])
	 * of the MD5 digest of the key string.
	 */
	private static String desDecrypt(String encoded, String key) {
		try {
			SecretKeySpec keySpec = new SecretKeySpec(Arrays
					.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[8]),
					"DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[2], keySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Fills descriptor slots out of order: slot 0 from names[4], 1 from names[3], 2 from names[1],
	 * 3 from names[5] and 4 from names[2]. names[0] is not copied because bootstrap splits on it.
	 */
	private static void initDescriptors() {
		descriptors = new String[constants[5]];
		descriptors[constants[2]] = names[constants[1]];
		descriptors[constants[3]] = names[constants[2]];
		descriptors[constants[0]] = names[constants[4]];
		descriptors[constants[1]] = names[constants[3]];
		descriptors[constants[4]] = names[constants[5]];
		// classes has a single entry, so every field descriptor must use index 0 and resolves its
		// field as type Object.
		classes = new Class[constants[1]];
		classes[constants[0]] = Object.class;
	}

	/**
	 * Pieces pair up as ciphertext and key: 0 with 1, 6 with 7, 8 with 9 and 10 with 11 by XOR, 2
	 * with 4 by Blowfish, and 3 with 5 by DES.
	 */
	private static void initNames() {
		names = new String[constants[6]];
		names[constants[0]] = xorDecode(encodedStrings[constants[0]],
				encodedStrings[constants[1]]);
		names[constants[1]] = blowfishDecrypt(encodedStrings[constants[2]],
				encodedStrings[constants[4]]);
		names[constants[2]] = desDecrypt(encodedStrings[constants[3]],
				encodedStrings[constants[5]]);
		names[constants[4]] = xorDecode(encodedStrings[constants[6]],
				encodedStrings[constants[7]]);
		names[constants[3]] = xorDecode(encodedStrings[constants[8]],
				encodedStrings[constants[9]]);
		names[constants[5]] = xorDecode(encodedStrings[constants[10]],
				encodedStrings[constants[11]]);
		// With the pieces released here, a second run of initNames would throw
		// NullPointerException.
		encodedStrings = null;
	}

	@Override
	public boolean hasNext() {
		int i;
		// True exactly when this instance's descriptor-2 read is non-null; i carries 1 or 0, and
		// its low bit becomes the result.
		if (nonNull(call2(this))) {
			i = constants[1];
			"".length();
			if (("   ".length() << (" ".length() << " ".length()) & ~("   ".length() << (" ".length() << " ".length())))
					> " ".length() << (" ".length() << " ".length()))
				return ("   ".length() << (0x95 ^ 0x90) & ~("   ".length() << (0xb9 ^ 0xbc)) & 1) != 0;
		} else {
			i = constants[0];
		}
		return (i & 1) != 0;
	}

	SmallSet(final E e1, final E e2) {
		// Stores nothing directly: the first argument goes to the descriptor-0 helper and the
		// second to the descriptor-1 helper, each with this instance as receiver.
		call41(this, e1);
		call42(this, e2);
	}

	Set<E> union(SmallSet<E> other) {
		// If other's two reads match this set's two reads by reference, in the same or swapped
		// order, the union is this set unchanged.
		if ((refEquals(call3(other), call4(this))
				&& !refNotEquals(call5(other), call6(this)))
				|| (refEquals(call7(other), call8(this))
						&& refEquals(call9(other), call10(this)))) {
			return this;
		}
		// An other whose descriptor-2 read is null adds nothing, so this set is returned.
		if (isNull(call11(other))) {
			return this;
		}
		// By the same rule, this set contributes nothing here, so other is returned as it is.
		if (isNull(call12(this))) {
			return other;
		}
		// Other has one element. If this set also has one, they are paired in a new set: this =
		// {a} and other = {b} give {a, b}. Identical references already returned through the first
		// check, so a and b differ by reference here.
		if (isNull(call13(other))) {
			if (isNull(call14(this))) {
				return new SmallSet<E>((E) call15(this), (E) call16(other));
			}
			// Otherwise this set has two elements, and other's single element is one of them by
			// reference, so this set already is the union.
			if (!refNotEquals(call17(other), call18(this))
					|| refEquals(call19(other), call20(this))) {
				return this;
			}
		}
		// Mirror case: this set has one element that is one of other's two by reference, so other
		// is the union.
		if (isNull(call21(this))) {
			if (!refNotEquals(call22(this), call23(other))
					|| refEquals(call24(this), call25(other))) {
				return other;
			}
		}
		// The remaining cases may need up to four values, collected in a HashSet with initial
		// capacity 4. There, duplicates are dropped by equals rather than by reference: this = {a,
		// b} and other = {c} give {a, b, c}.
		HashSet<E> result = new HashSet<E>(constants[3]);
		call26(result, call27(this));
		"".length();
		// Second values are added only when non-null, and first values are non-null by the checks
		// above, so no null enters the result.
		if (nonNull(call28(this))) {
			call29(result, call30(this));
			"".length();
		}
		call31(result, call32(other));
		"".length();
		if (nonNull(call33(other))) {
			call34(result, call35(other));
			"".length();
		}
		return result;
	}

	@Override
	public Iterator<E> iterator() {
		// Builds a separate instance from this set's two reads, so advancing the iterator never
		// passes this set to a helper.
		return new SmallSet<E>((E) call43(this), (E) call44(this));
	}

	@Override
	public void remove() {
	}

	@Override
	public E next() {
		// A null descriptor-2 read means no element is left.
		if (isNull(call36(this))) {
			throw new NoSuchElementException();
		}
		// The current value is taken first. The descriptor-3 read then happens before either
		// descriptor-0 or descriptor-1 call; next passes that read through descriptor 0, then null
		// through descriptor 1.
		E e = (E) call37(this);
		call38(this, call39(this));
		call40(this, null);
		return e;
	}

	/**
	 * Pattern shared by every callN: check its own cell; on a miss, link with call-site name "2"
	 * and type (SmallSet)Object. A LinkageError is cached in place of a call site, so later calls
	 * rethrow it instead of linking again.
	 */
	private static Object call0(SmallSet p0) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// The cast to Object makes the invokeExact call type exactly (SmallSet)Object,
			// matching the type Linkage.link checked. Linkage.pass rethrows anything the target
			// throws without wrapping.
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Resolves and caches the bootstrap method itself. A reflective failure is turned into the
	 * matching LinkageError by Linkage.failure and cached, so every helper that needs the
	 * bootstrap fails the same way.
	 */
	private static MethodHandle handle0() {
		// handle0 owns cell 1, which is why every helper after call0 uses a cell one higher than
		// its own number, as with call1 in cell 2.
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1,
						MethodHandles.lookup().findStatic(SmallSet.class, "bootstrap", type0()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return ((MethodHandle) linked.get());
	}

	/**
	 * The bootstrap shape (Lookup, String, MethodType) returning CallSite; findStatic must find
	 * bootstrap with exactly this signature.
	 */
	private static MethodType type0() {
		Class<?>[] parameters = new Class<?>[] { MethodHandles.Lookup.class, String.class,
				MethodType.class };
		return MethodType.methodType(CallSite.class, parameters);
	}

	/**
	 * Type of every reading helper: one SmallSet in, Object out.
	 */
	private static MethodType type1() {
		Class<?>[] parameters = new Class<?>[] { SmallSet.class };
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Same as call0, but with descriptor 3 and cell 2.
	 */
	private static Object call1(SmallSet p0) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 3, descriptor 2; used by hasNext.
	 */
	private static Object call2(SmallSet p0) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call3(SmallSet p0) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call4(SmallSet p0) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call5(SmallSet p0) {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call6(SmallSet p0) {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call7(SmallSet p0) {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call8(SmallSet p0) {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call9(SmallSet p0) {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call10(SmallSet p0) {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call11(SmallSet p0) {
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
				linked = Linkage.keep(12, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call12(SmallSet p0) {
		Linkage linked = Linkage.cells.get(13);
		if (linked == null) {
			try {
				linked = Linkage.keep(13, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call13(SmallSet p0) {
		Linkage linked = Linkage.cells.get(14);
		if (linked == null) {
			try {
				linked = Linkage.keep(14, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call14(SmallSet p0) {
		Linkage linked = Linkage.cells.get(15);
		if (linked == null) {
			try {
				linked = Linkage.keep(15, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call15(SmallSet p0) {
		Linkage linked = Linkage.cells.get(16);
		if (linked == null) {
			try {
				linked = Linkage.keep(16, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(16, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call16(SmallSet p0) {
		Linkage linked = Linkage.cells.get(17);
		if (linked == null) {
			try {
				linked = Linkage.keep(17, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(17, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call17(SmallSet p0) {
		Linkage linked = Linkage.cells.get(18);
		if (linked == null) {
			try {
				linked = Linkage.keep(18, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(18, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call18(SmallSet p0) {
		Linkage linked = Linkage.cells.get(19);
		if (linked == null) {
			try {
				linked = Linkage.keep(19, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(19, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call19(SmallSet p0) {
		Linkage linked = Linkage.cells.get(20);
		if (linked == null) {
			try {
				linked = Linkage.keep(20, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(20, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call20(SmallSet p0) {
		Linkage linked = Linkage.cells.get(21);
		if (linked == null) {
			try {
				linked = Linkage.keep(21, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(21, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call21(SmallSet p0) {
		Linkage linked = Linkage.cells.get(22);
		if (linked == null) {
			try {
				linked = Linkage.keep(22, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(22, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call22(SmallSet p0) {
		Linkage linked = Linkage.cells.get(23);
		if (linked == null) {
			try {
				linked = Linkage.keep(23, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(23, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call23(SmallSet p0) {
		Linkage linked = Linkage.cells.get(24);
		if (linked == null) {
			try {
				linked = Linkage.keep(24, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(24, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call24(SmallSet p0) {
		Linkage linked = Linkage.cells.get(25);
		if (linked == null) {
			try {
				linked = Linkage.keep(25, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(25, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call25(SmallSet p0) {
		Linkage linked = Linkage.cells.get(26);
		if (linked == null) {
			try {
				linked = Linkage.keep(26, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(26, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 27, descriptor 4 with type2; union discards the boolean result.
	 */
	private static boolean call26(HashSet p0, Object p1) {
		Linkage linked = Linkage.cells.get(27);
		if (linked == null) {
			try {
				linked = Linkage.keep(27, Linkage.link(handle0(), MethodHandles.lookup(), "4", type2()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(27, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * (HashSet, Object) returning boolean, the type of the descriptor-4 helpers that feed union's
	 * result set.
	 */
	private static MethodType type2() {
		Class<?>[] parameters = new Class<?>[] { HashSet.class, Object.class };
		return MethodType.methodType(boolean.class, parameters);
	}

	private static Object call27(SmallSet p0) {
		Linkage linked = Linkage.cells.get(28);
		if (linked == null) {
			try {
				linked = Linkage.keep(28, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(28, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call28(SmallSet p0) {
		Linkage linked = Linkage.cells.get(29);
		if (linked == null) {
			try {
				linked = Linkage.keep(29, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(29, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static boolean call29(HashSet p0, Object p1) {
		Linkage linked = Linkage.cells.get(30);
		if (linked == null) {
			try {
				linked = Linkage.keep(30, Linkage.link(handle0(), MethodHandles.lookup(), "4", type2()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(30, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call30(SmallSet p0) {
		Linkage linked = Linkage.cells.get(31);
		if (linked == null) {
			try {
				linked = Linkage.keep(31, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(31, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static boolean call31(HashSet p0, Object p1) {
		Linkage linked = Linkage.cells.get(32);
		if (linked == null) {
			try {
				linked = Linkage.keep(32, Linkage.link(handle0(), MethodHandles.lookup(), "4", type2()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(32, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call32(SmallSet p0) {
		Linkage linked = Linkage.cells.get(33);
		if (linked == null) {
			try {
				linked = Linkage.keep(33, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(33, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call33(SmallSet p0) {
		Linkage linked = Linkage.cells.get(34);
		if (linked == null) {
			try {
				linked = Linkage.keep(34, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(34, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static boolean call34(HashSet p0, Object p1) {
		Linkage linked = Linkage.cells.get(35);
		if (linked == null) {
			try {
				linked = Linkage.keep(35, Linkage.link(handle0(), MethodHandles.lookup(), "4", type2()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(35, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call35(SmallSet p0) {
		Linkage linked = Linkage.cells.get(36);
		if (linked == null) {
			try {
				linked = Linkage.keep(36, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(36, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call36(SmallSet p0) {
		Linkage linked = Linkage.cells.get(37);
		if (linked == null) {
			try {
				linked = Linkage.keep(37, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(37, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static Object call37(SmallSet p0) {
		Linkage linked = Linkage.cells.get(38);
		if (linked == null) {
			try {
				linked = Linkage.keep(38, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(38, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 39, descriptor 0. Calling invokeExact as a bare statement gives the call a void return
	 * type, which matches type3.
	 */
	private static void call38(SmallSet p0, Object p1) {
		Linkage linked = Linkage.cells.get(39);
		if (linked == null) {
			try {
				linked = Linkage.keep(39, Linkage.link(handle0(), MethodHandles.lookup(), "0", type3()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(39, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * (SmallSet, Object) returning void, used by the descriptor-0 and descriptor-1 helpers in the
	 * constructor and next.
	 */
	private static MethodType type3() {
		Class<?>[] parameters = new Class<?>[] { SmallSet.class, Object.class };
		return MethodType.methodType(void.class, parameters);
	}

	private static Object call39(SmallSet p0) {
		Linkage linked = Linkage.cells.get(40);
		if (linked == null) {
			try {
				linked = Linkage.keep(40, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(40, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 41, descriptor 1; next passes null through it after the descriptor-0 call.
	 */
	private static void call40(SmallSet p0, Object p1) {
		Linkage linked = Linkage.cells.get(41);
		if (linked == null) {
			try {
				linked = Linkage.keep(41, Linkage.link(handle0(), MethodHandles.lookup(), "1", type3()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(41, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 42, descriptor 0; the constructor passes its first argument here.
	 */
	private static void call41(SmallSet p0, Object p1) {
		Linkage linked = Linkage.cells.get(42);
		if (linked == null) {
			try {
				linked = Linkage.keep(42, Linkage.link(handle0(), MethodHandles.lookup(), "0", type3()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(42, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 43, descriptor 1; the constructor passes its second argument here.
	 */
	private static void call42(SmallSet p0, Object p1) {
		Linkage linked = Linkage.cells.get(43);
		if (linked == null) {
			try {
				linked = Linkage.keep(43, Linkage.link(handle0(), MethodHandles.lookup(), "1", type3()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(43, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 44, descriptor 2; iterator() uses this read as the first argument of the new instance.
	 */
	private static Object call43(SmallSet p0) {
		Linkage linked = Linkage.cells.get(44);
		if (linked == null) {
			try {
				linked = Linkage.keep(44, Linkage.link(handle0(), MethodHandles.lookup(), "2", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(44, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 45, the last cell; iterator() uses this descriptor-3 read as the second argument of the
	 * new instance.
	 */
	private static Object call44(SmallSet p0) {
		Linkage linked = Linkage.cells.get(45);
		if (linked == null) {
			try {
				linked = Linkage.keep(45, Linkage.link(handle0(), MethodHandles.lookup(), "3", type1()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(45, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * A write-once result for one helper: either the linked value or the LinkageError raised while
	 * linking.
	 */
	private final static class Linkage {
		/**
		 * Exactly 46 cells: 45 for call0 to call44 and 1 for handle0.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(46);
		final Object value;
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet only installs into an empty cell, so when two threads link the same cell,
		 * both get whichever result was stored first by re-reading the cell.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		/**
		 * A cached error is rethrown on every access, so a failed link is never retried.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * arguments are (lookup, name, type). The call site's target type must equal arguments[2],
		 * the type the helper uses for invokeExact. Errors pass through unchanged; any other
		 * throwable, including the ClassCastException for a null or non-CallSite result, becomes
		 * BootstrapMethodError.
		 */
		static Object link(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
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

		/**
		 * A cause that is already a LinkageError is returned as is. Otherwise the exception type
		 * picks the error: IllegalAccessError, NoSuchMethodError or NoSuchFieldError for the
		 * matching exception, and IncompatibleClassChangeError for any other, with the original
		 * cause, or the exception itself, attached.
		 */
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
		 * The cast to T is unchecked and erased, so the original throwable propagates unchanged
		 * even when checked. The RuntimeException return type only lets callers write throw
		 * Linkage.pass(...), since the method never returns normally.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
