/*
 * Wraps an AnnotationMirror, which may be null as in MISSING, and reads its members by key as
 * plain values, lists, enum constants or nested handles. Each operation on the mirror, and on the
 * collections it yields, goes through one of the private static helpers. Each helper links its own
 * call site once through bootstrap and then calls the target with invokeExact. bootstrap builds
 * targets from callSiteSpecs, which the static initializer fills in a fixed order: the index
 * table, the raw parts, the decoded strings, then the specs. Linkage holds the shared cells,
 * seventy for call sites and one for the bootstrap handle, so each link or its failure is settled
 * once per cell for all threads.
 */
package org.spongepowered.tools.obfuscation.mirror;

import com.google.common.collect.ImmutableList;

import java.lang.annotation.Annotation;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.ExecutableElement;
import javax.lang.model.element.Name;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;
import javax.lang.model.type.DeclaredType;

/**
 * Wrapper for AnnotationMirror, allows support for retrieving default values
 */
public final class AnnotationHandle {

	/**
	 * Handle with a null mirror, built last in the static initializer so every table it might rely
	 * on is ready; exists() reports false for it and toString() gives strings[0].
	 */
	public static final AnnotationHandle MISSING;

	/**
	 * Field types for getter and setter specs, indexed by the number in a spec's third field: 0 is
	 * AnnotationMirror and 1 is AnnotationHandle, set in initSpecs.
	 */
	private static Class[] classes;

	/**
	 * The wrapped mirror, never reassigned; it is null for MISSING and for any handle built
	 * through of(...) or getAnnotationList from a null mirror.
	 */
	private final AnnotationMirror annotation;

	/**
	 * Decoded text table of 43 entries, filled once by initStrings. Entries 0 to 4 are read
	 * directly, as the two toString texts, the two default keys and the spec separator in
	 * bootstrap. Entries 5 to 42 each feed one slot of callSiteSpecs.
	 */
	private static String[] strings;

	/**
	 * Raw inputs for initStrings, cut from the source file name in initParts and set to null once
	 * initStrings has used them.
	 */
	private static String[] parts;

	/**
	 * One spec per call-site index, 38 entries, filled from strings[5] to strings[42] by initSpecs
	 * and read only by bootstrap, which splits an entry into owner, member name, descriptor or
	 * field index, and kind marker.
	 */
	private static String[] callSiteSpecs;

	/**
	 * Index table of 44 entries through which the static initializer, bootstrap and several
	 * methods read their indexes and small numbers; for example constants[1] is 0 and constants[0]
	 * is 1, so it must be filled before anything else reads it.
	 */
	private static int[] constants;

	static {
		// The order matters: initParts and every later step index through constants, initStrings
		// consumes parts, and initSpecs copies from strings. Swapping any two steps hits a null
		// array and fails class initialization with an ExceptionInInitializerError.
		initConstants();
		initParts();
		initStrings();
		initSpecs();
		MISSING = new AnnotationHandle(null);
	}

	/**
	 * In this code a handle is constructed only in the static initializer, the two of methods and
	 * getAnnotationList; the mirror is stored as given, null included.
	 */
	private AnnotationHandle(AnnotationMirror annotation) {
		this.annotation = annotation;
	}

	/**
	 * Wraps the mirror as given, so a null mirror yields a handle for which exists() is false,
	 * like MISSING but a distinct instance.
	 */
	public static AnnotationHandle of(AnnotationMirror mirror) {
		return new AnnotationHandle(mirror);
	}

	/**
	 * Resolves the mirror through call site 65 with the element and annotation class and wraps
	 * whatever comes back, null included; a linking failure or an exception from the target
	 * propagates unchanged.
	 */
	public static AnnotationHandle of(Element element, Class<? extends Annotation> annotationClass) {
		return new AnnotationHandle(getAnnotationMirror(element, annotationClass));
	}

	/**
	 * Scans the element's mirrors in list order and returns the first whose annotation type, once
	 * it is shown to be a TypeElement, has a qualified name that nameContentEquals accepts against
	 * getClassName of the class. A null element, a null mirror list or no match all give null.
	 */
	protected static AnnotationMirror getAnnotation(Element element, Class<? extends Annotation> annotationClass) {
		// A null element returns before any call site is linked.
		if(isNull(element)) {
			return null;
		}

		// Cell 4 yields the list scanned below; the null check covers a target that returns null.
		List<? extends AnnotationMirror> mirrors = getElementMirrors(element);
		if(isNull(mirrors)) {
			return null;
		}

		Iterator iterator = getIterator(mirrors);
		// Turning the boolean into 1 or 0 and testing isNonZero is the same as testing hasNext
		// directly; the same pattern recurs in every loop and branch below.
		while(isNonZero(hasNext(iterator) ? 1 : 0)) {
			AnnotationMirror mirror = (AnnotationMirror) nextItem(iterator);
			Element annotationElement = asElement(getAnnotationType(mirror));
			// Mirrors whose type element is not a TypeElement are skipped rather than failing the
			// cast on the next line.
			if(isZero(annotationElement instanceof TypeElement ? 1 : 0)) {
				continue;
			}

			TypeElement annotationType = (TypeElement) annotationElement;
			// The first match wins, so if two mirrors compare equal, the earlier one in list order
			// is returned.
			if(isNonZero(nameContentEquals(getQualifiedName(annotationType), getClassName(annotationClass)) ? 1 : 0)) {
				return mirror;
			}
		}

		return null;
	}

	/**
	 * Boxes defaultValue through cell 3, looks the key up with it as fallback through cell 2 and
	 * unboxes the result through cell 0; a failure in any of the three propagates to the caller.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		Boolean value = (Boolean) getBooleanValue(this, key, boxBoolean(defaultValue));
		return unboxBoolean(value);
	}

	/**
	 * Reads the list whose key is strings[3] through call site 61.
	 */
	public <T> List<T> getList() {
		return getListMember(this, strings[constants[3]]);
	}

	/**
	 * Looks key up through cell 62 with the cell 63 list as fallback, casts the result to a list
	 * without a check, and returns it through cell 64.
	 */
	public <T> List<T> getList(String key) {
		final List<AnnotationValue> values = (List) findListValue(this, key, newEmptyValueList());
		return wrapList(values);
	}

	/**
	 * Turns each AnnotationValue into the object unwrapValue returns, keeping order; a null list
	 * gives the list from call site 13 instead of a new ArrayList.
	 */
	protected static <T> List<T> unwrapAnnotationValueList(List<AnnotationValue> values) {
		if(isNull(values)) {
			return newEmptyList();
		}

		// Pre-sized from call site 14 to avoid regrowth; the list returned is a new mutable
		// ArrayList.
		List<T> unwrapped = new ArrayList<>(sizeOf(values));
		Iterator iterator = getValueIterator(values);

		while(isNonZero(hasNextValue(iterator) ? 1 : 0)) {
			AnnotationValue value = (AnnotationValue) nextValue(iterator);
			addValue(unwrapped, unwrapValue(value));
		}

		return unwrapped;
	}

	/**
	 * Walks the key set of the mirror's element-value map and returns the entry for the first
	 * member whose name matches key, or null when none does. The map is fetched twice, once for
	 * the keys through cells 33 and 34 and once for the lookup through cells 40 and 41.
	 */
	protected AnnotationValue getAnnotationValue(String key) {
		Iterator iterator = getKeyIterator(keySetOf(getElementValues(getMirrorOf(this))));

		while(isNonZero(hasNextMember(iterator) ? 1 : 0)) {
			ExecutableElement member = (ExecutableElement) nextMember(iterator);
			if(isNonZero(memberNameEquals(getMemberName(member), key) ? 1 : 0)) {
				// The lookup uses the member found in the key set as the map key, not the name
				// string.
				return (AnnotationValue) mapGet(getElementValuesOf(getMirrorOfValue(this)), member);
			}
		}

		return null;
	}

	/**
	 * Uses strings[2] as the key, with a null fallback, through call site 66; the cast to T is
	 * unchecked, so a wrong T shows up as a ClassCastException at the caller.
	 */
	public <T> T getValue() {
		return (T) getValueOrDefault(this, strings[constants[2]], null);
	}

	/**
	 * Same as getValue() but with the caller's key, through call site 51, and a null fallback.
	 */
	public <T> T getValue(String key) {
		return (T) getNamedValue(this, key, null);
	}

	/**
	 * Returns defaultValue when the mirror is null. Otherwise it finds the value for key; when
	 * defaultValue is an Enum, it rebuilds the constant by name in the default's class.
	 */
	public <T> T getValue(String key, T defaultValue) {
		if(isNull(getMirrorOfGetValue(this))) {
			return defaultValue;
		}

		AnnotationValue value = findAnnotationValue(this, key);
		// The enum branch needs a non-null default, since null is never an instance of Enum; a
		// null value skips this branch and falls through to return the default.
		if(isNonZero(defaultValue instanceof Enum ? 1 : 0) && isNotNull(value)) {
			VariableElement enumConstant = (VariableElement) getEnumValueObject(value);
			// An enum value whose object is null yields the default instead of a lookup by a
			// missing name.
			if(isNull(enumConstant)) {
				return defaultValue;
			}

			// The class comes from getClassOfObject on the default, and the name from
			// getVariableName and nameToString on the value's VariableElement; both go to
			// enumValueOf.
			return (T) enumValueOf(getClassOfObject(defaultValue), nameToString(getVariableName(enumConstant)));
		}

		Object result;
		// For non-enum defaults, a found value gives its object from call site 50 and a missing
		// one gives the default; for example getValue("k", 5) with no value found for "k" returns
		// 5.
		if(isNotNull(value)) {
			result = getValueObject(value);
		} else {
			result = defaultValue;
		}

		return (T) result;
	}

	/**
	 * Accepts the raw value from call site 67 either as a mirror, which is wrapped directly, or as
	 * an AnnotationValue whose nested object is a mirror. Anything else, including null, gives
	 * null rather than MISSING.
	 */
	public AnnotationHandle getAnnotation(String key) {
		Object value = getRawAnnotation(this, key);
		if(isNonZero(value instanceof AnnotationMirror ? 1 : 0)) {
			return wrapAnnotationMirror((AnnotationMirror) value);
		} else if(isNonZero(value instanceof AnnotationValue ? 1 : 0)) {
			Object nested = getValueOrMirror((AnnotationValue) value);
			if(isNonZero(nested instanceof AnnotationMirror ? 1 : 0)) {
				return wrapMirrorValue((AnnotationMirror) nested);
			}
		}

		return null;
	}

	/**
	 * Returns the mirror as read through call site 60.
	 */
	public AnnotationMirror asMirror() {
		return asMirrorOf(this);
	}

	/**
	 * Handles three shapes from call site 20. Null gives the list from call site 21. A single
	 * mirror gives a one-element list from toImmutableList. Anything else is treated as a list of
	 * AnnotationValue whose objects are each wrapped in a new handle.
	 */
	public List<AnnotationHandle> getAnnotationList(String key) {
		final Object value = findRawValue(this, key, null);
		if(isNull(value)) {
			return newEmptyAnnotationList();
		}

		if(isNonZero(value instanceof AnnotationMirror ? 1 : 0)) {
			return toImmutableList(wrapMirror((AnnotationMirror) value));
		}

		// A raw value that is neither null, a mirror nor a List fails here with a
		// ClassCastException.
		final List<AnnotationValue> values = (List) value;
		final List<AnnotationHandle> handles = new ArrayList<>(sizeOfValues(values));
		Iterator iterator = getAnnotationValueIterator(values);

		while(isNonZero(hasNextAnnotationValue(iterator) ? 1 : 0)) {
			AnnotationValue annotationValue = (AnnotationValue) nextAnnotationValue(iterator);
			// Each element's object is cast to AnnotationMirror, so a list holding other kinds of
			// values fails with a ClassCastException, while a null object gives a handle like
			// MISSING.
			addHandle(handles, new AnnotationHandle((AnnotationMirror) getMirrorObject(annotationValue)));
		}

		// The built list passes through call site 30 before it is returned.
		return toHandleList(handles);
	}

	/**
	 * With constants[0] at 1 and constants[1] at 0, a non-null mirror gives 1 and a null one gives
	 * 0 & 1, which is 0, so the result is true just when the mirror is non-null.
	 */
	public boolean exists() {
		return (isNotNull(getMirrorOfExists(this)) ? constants[0] : constants[1] & 1) != 0;
	}

	@Override
	public String toString() {
		// A null mirror gives strings[0]. Otherwise strings[1] is followed by the name of the
		// annotation type's element, built through call sites 52, 59, 58, 57, 56, 55, 54 and 53.
		return isNull(getMirrorForToString(this)) ? strings[constants[1]]
				: toStringOf(
						appendObject(appendString(new StringBuilder(), strings[constants[0]]),
								getElementName(
										asElementOfType(getAnnotationTypeOf(getMirrorForToStringValue(this))))));
	}

	/**
	 * The small comparison and null helpers from here on each return exactly the plain Java
	 * comparison they wrap.
	 */
	private static boolean equal(int left, int right) {
		return left == right;
	}

	private static boolean lessThan(int left, int right) {
		return left < right;
	}

	private static boolean lessOrEqual(int left, int right) {
		return left <= right;
	}

	private static boolean isNull(Object value) {
		return value == null;
	}

	private static boolean isNotNull(Object value) {
		return value != null;
	}

	private static boolean isZero(int value) {
		return value == 0;
	}

	private static boolean isNonZero(int value) {
		return value != 0;
	}

	/**
	 * Fills the index table; every slot holds a value from 0 to 43. Later code reads, for
	 * instance, constants[6] as 38 for the spec table size and constants[43] as 43 for the string
	 * table size.
	 */
	private static void initConstants() {
		constants = new int[44];

		constants[0] = 1;
		constants[1] = 0;
		constants[2] = 2;
		constants[3] = 3;
		constants[4] = 4;
		constants[5] = 5;
		constants[6] = 38;
		constants[7] = 23;
		constants[8] = 32;
		constants[9] = 6;
		constants[10] = 7;
		constants[11] = 15;
		constants[12] = 8;
		constants[13] = 19;
		constants[14] = 9;
		constants[15] = 10;
		constants[16] = 11;
		constants[17] = 36;
		constants[18] = 12;
		constants[19] = 14;
		constants[20] = 13;
		constants[21] = 37;
		constants[22] = 26;
		constants[23] = 25;
		constants[24] = 16;
		constants[25] = 17;
		constants[26] = 35;
		constants[27] = 18;
		constants[28] = 31;
		constants[29] = 20;
		constants[30] = 29;
		constants[31] = 21;
		constants[32] = 27;
		constants[33] = 22;
		constants[34] = 24;
		constants[35] = 28;
		constants[36] = 30;
		constants[37] = 33;
		constants[38] = 34;
		constants[39] = 39;
		constants[40] = 40;
		constants[41] = 41;
		constants[42] = 42;
		constants[43] = 43;
	}

	private static void initParts() {
		// Frame 0 of a fresh exception's stack trace is initParts itself, so this reads the source
		// file name recorded for this class; if none is recorded, getFileName returns null and
		// class initialization fails on the next line.
		String file = new Exception().getStackTrace()[constants[1]].getFileName();
		parts = file.substring(file.indexOf("") + constants[0], file.lastIndexOf("")).split("");
	}

	private static void initStrings() {
		// Holds 43 entries, indexes 0 to 42, each the output of one of the three decoders; the two
		// cipher decoders give null when a step throws.
		strings = new String[constants[43]];

		// The first seven entries, strings[0] to strings[6], come from parts 0 to 13 taken in
		// pairs at fixed positions; the rest get their arguments directly.
		strings[constants[1]] = decryptDes(parts[constants[1]], parts[constants[0]]);
		strings[constants[0]] = decryptCipher(parts[constants[2]], parts[constants[3]]);
		strings[constants[2]] = decryptCipher(parts[constants[4]], parts[constants[5]]);
		strings[constants[3]] = decodeXor(parts[constants[9]], parts[constants[10]]);
		strings[constants[4]] = decodeXor(parts[constants[12]], parts[constants[14]]);
		strings[constants[5]] = decryptCipher(parts[constants[15]], parts[constants[16]]);
		strings[constants[9]] = decryptDes(parts[constants[18]], parts[constants[20]]);
		strings[constants[10]] = decryptCipher("", "");
		strings[constants[12]] = decryptDes("", "");
		strings[constants[14]] = decryptDes("", "");
		strings[constants[15]] = decodeXor("", "");
		strings[constants[16]] = decodeXor("", "");
		strings[constants[18]] = decodeXor("", "");
		strings[constants[20]] = decryptDes("", "");
		strings[constants[19]] = decryptCipher("", "");
		strings[constants[11]] = decodeXor("", "");
		strings[constants[24]] = decryptDes("", "");
		strings[constants[25]] = decryptDes("", "");
		strings[constants[27]] = decryptDes("", "");
		strings[constants[13]] = decryptCipher("", "");
		strings[constants[29]] = decryptDes("", "");
		strings[constants[31]] = decryptCipher("", "");
		strings[constants[33]] = decodeXor("", "");
		strings[constants[7]] = decryptDes("", "");
		strings[constants[34]] = decodeXor("", "");
		strings[constants[23]] = decodeXor("", "");
		strings[constants[22]] = decodeXor("", "");
		strings[constants[32]] = decryptCipher("", "");
		strings[constants[35]] = decryptDes("", "");
		strings[constants[30]] = decryptCipher("", "");
		strings[constants[36]] = decryptDes("", "");
		strings[constants[28]] = decryptCipher("", "");
		strings[constants[8]] = decryptDes("", "");
		strings[constants[37]] = decodeXor("", "");
		strings[constants[38]] = decryptCipher("", "");
		strings[constants[26]] = decryptDes("", "");
		strings[constants[17]] = decryptCipher("", "");
		strings[constants[21]] = decodeXor("", "");
		strings[constants[6]] = decryptDes("", "");
		strings[constants[39]] = decryptCipher("", "");
		strings[constants[40]] = decryptCipher("", "");
		strings[constants[41]] = decryptDes("", "");
		strings[constants[42]] = decryptDes("", "");

		// Released once read; nothing uses parts after this point.
		parts = null;
	}

	private static void initSpecs() {
		// 38 slots, indexes 0 to 37, each receiving exactly one of strings[5] to strings[42] in
		// the order below; bootstrap picks a slot by the number parsed from its name argument.
		callSiteSpecs = new String[constants[6]];
		callSiteSpecs[constants[7]] = strings[constants[5]];
		callSiteSpecs[constants[8]] = strings[constants[9]];
		callSiteSpecs[constants[10]] = strings[constants[10]];
		callSiteSpecs[constants[11]] = strings[constants[12]];
		callSiteSpecs[constants[13]] = strings[constants[14]];
		callSiteSpecs[constants[5]] = strings[constants[15]];
		callSiteSpecs[constants[1]] = strings[constants[16]];
		callSiteSpecs[constants[17]] = strings[constants[18]];
		callSiteSpecs[constants[19]] = strings[constants[20]];
		callSiteSpecs[constants[21]] = strings[constants[19]];
		callSiteSpecs[constants[22]] = strings[constants[11]];
		callSiteSpecs[constants[23]] = strings[constants[24]];
		callSiteSpecs[constants[2]] = strings[constants[25]];
		callSiteSpecs[constants[26]] = strings[constants[27]];
		callSiteSpecs[constants[28]] = strings[constants[13]];
		callSiteSpecs[constants[12]] = strings[constants[29]];
		callSiteSpecs[constants[30]] = strings[constants[31]];
		callSiteSpecs[constants[32]] = strings[constants[33]];
		callSiteSpecs[constants[18]] = strings[constants[7]];
		callSiteSpecs[constants[14]] = strings[constants[34]];
		callSiteSpecs[constants[25]] = strings[constants[23]];
		callSiteSpecs[constants[15]] = strings[constants[22]];
		callSiteSpecs[constants[27]] = strings[constants[32]];
		callSiteSpecs[constants[3]] = strings[constants[35]];
		callSiteSpecs[constants[34]] = strings[constants[30]];
		callSiteSpecs[constants[0]] = strings[constants[36]];
		callSiteSpecs[constants[9]] = strings[constants[28]];
		callSiteSpecs[constants[31]] = strings[constants[8]];
		callSiteSpecs[constants[4]] = strings[constants[37]];
		callSiteSpecs[constants[16]] = strings[constants[38]];
		callSiteSpecs[constants[33]] = strings[constants[26]];
		callSiteSpecs[constants[35]] = strings[constants[17]];
		callSiteSpecs[constants[29]] = strings[constants[21]];
		callSiteSpecs[constants[24]] = strings[constants[6]];
		callSiteSpecs[constants[36]] = strings[constants[39]];
		callSiteSpecs[constants[20]] = strings[constants[40]];
		callSiteSpecs[constants[37]] = strings[constants[41]];
		callSiteSpecs[constants[38]] = strings[constants[42]];
		// Two field types; a spec whose third field parses to anything but 0 or 1 makes bootstrap
		// fail with an index error, which it prints and turns into a null site.
		classes = new Class[constants[2]];
		classes[constants[1]] = AnnotationMirror.class;
		classes[constants[0]] = AnnotationHandle.class;
	}

	/**
	 * Base64-decodes the text, decrypts it with DES under a key made from a digest of the key
	 * text, and decodes the result as UTF-8; any exception is printed and gives null, so callers
	 * get null rather than a failure.
	 */
	private static String decryptDes(String encrypted, String key) {
		try {
			// Only the first constants[12] bytes, that is 8, of the digest are kept, the key
			// length DES takes.
			SecretKeySpec secretKey = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							constants[12]),
					"DES");

			Cipher cipher = Cipher.getInstance("DES");
			// constants[2] is 2, the value of Cipher.DECRYPT_MODE.
			cipher.init(constants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Follows the same steps as decryptDes, but uses the full digest as the key and the algorithm
	 * named in the call; failures are printed and give null.
	 */
	private static String decryptCipher(String encrypted, String key) {
		try {
			SecretKeySpec secretKey = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[2], secretKey);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Base64-decodes the text to UTF-8, then XORs each character with the key character at the
	 * same position modulo the key length, so the key repeats. It has no catch, so bad Base64
	 * throws, and a key must be non-empty whenever the decoded text has characters.
	 */
	private static String decodeXor(String encoding, String key) {
		encoding = new String(Base64.getDecoder().decode(encoding.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);

		StringBuilder calc = new StringBuilder();
		char[] keys = key.toCharArray();
		// injector starts at 0 and rises with i, so it always equals i here.
		int injector = constants[1];

		char[] chars = encoding.toCharArray();
		int length = chars.length;

		for(int i = constants[1]; lessThan(i, length); ++i) {
			char current = chars[i];
			// With a 3-character key, text characters 0, 1, 2 and 3 pair with key characters 0, 1,
			// 2 and 0.
			calc.append((char) (current ^ keys[injector % keys.length]));
			++injector;
		}

		return String.valueOf(calc);
	}

	/**
	 * Resolves a call site from its spec: owner class, member name, descriptor
	 * or field type index, and a kind marker whose length selects the lookup.
	 */
	private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type)
			throws IllegalAccessException, NoSuchMethodException {
		try {
			// The name argument is parsed as a decimal index into callSiteSpecs and the entry is
			// split on strings[4]; a bad number or index throws and ends in the catch below.
			String[] spec = callSiteSpecs[Integer.parseInt(name)].split(strings[constants[4]]);
			Class<?> owner = Class.forName(spec[constants[1]]);
			String memberName = spec[constants[0]];
			java.lang.invoke.MethodHandle target = null;
			// The kind is the length of the fourth field, not its content. Lengths 0 to 2 select a
			// method: 2 means virtual, 0 or 1 means static. 3, 4 and 5 select an instance getter,
			// a static getter or an instance setter, and any longer length a static setter.
			int kind = spec[constants[3]].length();
			if(lessOrEqual(kind, constants[2])) {
				// For methods the third field is a JVM method descriptor, resolved with this
				// class's loader, so the types it names must be visible to that loader.
				MethodType methodType = MethodType.fromMethodDescriptorString(spec[constants[2]],
						AnnotationHandle.class.getClassLoader());
				if(equal(kind, constants[2])) {
					target = lookup.findVirtual(owner, memberName, methodType);
				} else {
					target = lookup.findStatic(owner, memberName, methodType);
				}
			} else {
				// For fields the third field indexes classes, so only AnnotationMirror or
				// AnnotationHandle can be the field type.
				Class fieldType = classes[Integer.parseInt(spec[constants[2]])];
				if(equal(kind, constants[3])) {
					target = lookup.findGetter(owner, memberName, fieldType);
				} else if(equal(kind, constants[4])) {
					target = lookup.findStaticGetter(owner, memberName, fieldType);
				} else if(equal(kind, constants[5])) {
					target = lookup.findSetter(owner, memberName, fieldType);
				} else {
					target = lookup.findStaticSetter(owner, memberName, fieldType);
				}
			}
			// A ConstantCallSite fixes the target permanently, so each cell resolves once.
			return new ConstantCallSite(target);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Finds the static bootstrap method of this class with the type from bootstrapType and caches
	 * it in cell 1; lookup failures are stored as linkage errors, so every later call throws the
	 * same error instead of retrying.
	 */
	private static java.lang.invoke.MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if(linked == null) {
			try {
				linked = Linkage.keep(1,
						MethodHandles.lookup().findStatic(AnnotationHandle.class, "", bootstrapType()), null);
			} catch(ReflectiveOperationException error) {
				// Checked reflective failures are mapped to matching LinkageError subclasses by
				// Linkage.failure, so they can be stored in a cell and thrown without a throws
				// clause.
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch(LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		// Returns the cached handle or throws the stored error.
		return (java.lang.invoke.MethodHandle) linked.get();
	}

	/**
	 * (Lookup, String, MethodType) returning CallSite, the shape of every bootstrap call made
	 * through Linkage.site.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
		return MethodType.methodType(CallSite.class, parameters);
	}

	/**
	 * This is the first of the call-site helpers, and all are built the same way. Each reads its
	 * cell; if the cell is empty, it links it through the bootstrap with the helper's exact
	 * MethodType, storing any LinkageError instead. It then invokes the target with invokeExact.
	 * Cell 0 maps a Boolean to a boolean for getBoolean.
	 */
	private static boolean unboxBoolean(Boolean value) {
		Linkage linked = Linkage.cells.get(0);
		if(linked == null) {
			try {
				// If two threads link the same cell at once, keep lets only the first result in,
				// and both continue with that one.
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeUnboxBoolean()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// invokeExact needs the static argument and return types here to match the site's type
			// exactly. That is why the result is cast to boolean, and why Linkage.site checks the
			// target type when linking.
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * (Boolean) returning boolean, matching the invokeExact call in unboxBoolean.
	 */
	private static MethodType typeUnboxBoolean() {
		Class<?>[] parameters = {Boolean.class};
		return MethodType.methodType(boolean.class, parameters);
	}

	/**
	 * Cell 2, typed (AnnotationHandle, String, Object) to Object; getBoolean passes the boxed
	 * default as fallback and hands the result to cell 0, so a null result reaches the unboxing
	 * target as null.
	 */
	private static Object getBooleanValue(AnnotationHandle handle, String key, Object fallback) {
		Linkage linked = Linkage.cells.get(2);
		if(linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHandleKeyFallback()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(handle, key, fallback);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 2, 20, 51, 62 and 66, all of which take a handle, a key and a fallback.
	 */
	private static MethodType typeHandleKeyFallback() {
		Class<?>[] parameters = {AnnotationHandle.class, String.class, Object.class};
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Cell 3, boolean to Boolean; getBoolean uses it to box the default before the lookup.
	 */
	private static Boolean boxBoolean(boolean value) {
		Linkage linked = Linkage.cells.get(3);
		if(linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBoxBoolean()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			return (Boolean) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeBoxBoolean() {
		Class<?>[] parameters = {boolean.class};
		return MethodType.methodType(Boolean.class, parameters);
	}

	/**
	 * Cell 4, Element to List; getAnnotation(Element, Class) scans the returned list.
	 */
	private static List getElementMirrors(Element element) {
		Linkage linked = Linkage.cells.get(4);
		if(linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeElementMirrors()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(element);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeElementMirrors() {
		Class<?>[] parameters = {Element.class};
		return MethodType.methodType(List.class, parameters);
	}

	/**
	 * Cell 5, List to Iterator, the iterator for the mirror scan in getAnnotation(Element, Class).
	 */
	private static Iterator getIterator(List list) {
		Linkage linked = Linkage.cells.get(5);
		if(linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeListIterator()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 5, 15 and 25; each of them still links and caches its own site.
	 */
	private static MethodType typeListIterator() {
		Class<?>[] parameters = {List.class};
		return MethodType.methodType(Iterator.class, parameters);
	}

	/**
	 * Cell 6, the loop test for the mirror-scan iterator.
	 */
	private static boolean hasNext(Iterator iterator) {
		Linkage linked = Linkage.cells.get(6);
		if(linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 6, 16, 26 and 35.
	 */
	private static MethodType typeHasNext() {
		Class<?>[] parameters = {Iterator.class};
		return MethodType.methodType(boolean.class, parameters);
	}

	/**
	 * Cell 7, the next item of the mirror scan; the caller casts it to AnnotationMirror.
	 */
	private static Object nextItem(Iterator iterator) {
		Linkage linked = Linkage.cells.get(7);
		if(linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 7, 17, 27 and 36; the Object return means each caller casts the result.
	 */
	private static MethodType typeNext() {
		Class<?>[] parameters = {Iterator.class};
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Cell 8, DeclaredType to Element, giving the element that the mirror scan tests for
	 * TypeElement.
	 */
	private static Element asElement(DeclaredType type) {
		Linkage linked = Linkage.cells.get(8);
		if(linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAsElement()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		try {
			return (Element) ((CallSite) linked.get()).getTarget().invokeExact(type);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeAsElement() {
		Class<?>[] parameters = {DeclaredType.class};
		return MethodType.methodType(Element.class, parameters);
	}

	/**
	 * Cell 9, AnnotationMirror to DeclaredType, the first step from a scanned mirror to its type
	 * element.
	 */
	private static DeclaredType getAnnotationType(AnnotationMirror mirror) {
		Linkage linked = Linkage.cells.get(9);
		if(linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAnnotationType()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		try {
			return (DeclaredType) ((CallSite) linked.get()).getTarget().invokeExact(mirror);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeAnnotationType() {
		Class<?>[] parameters = {AnnotationMirror.class};
		return MethodType.methodType(DeclaredType.class, parameters);
	}

	/**
	 * Cell 10, the name comparison that decides a match in getAnnotation(Element, Class).
	 */
	private static boolean nameContentEquals(Name name, CharSequence text) {
		Linkage linked = Linkage.cells.get(10);
		if(linked == null) {
			try {
				linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeContentEquals()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(name, text);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 10 and 37.
	 */
	private static MethodType typeContentEquals() {
		Class<?>[] parameters = {Name.class, CharSequence.class};
		return MethodType.methodType(boolean.class, parameters);
	}

	/**
	 * Cell 11, supplies the left side of that comparison.
	 */
	private static Name getQualifiedName(TypeElement type) {
		Linkage linked = Linkage.cells.get(11);
		if(linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeQualifiedName()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}
		try {
			return (Name) ((CallSite) linked.get()).getTarget().invokeExact(type);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeQualifiedName() {
		Class<?>[] parameters = {TypeElement.class};
		return MethodType.methodType(Name.class, parameters);
	}

	/**
	 * Cell 12, supplies the right side, from the annotation class.
	 */
	private static String getClassName(Class type) {
		Linkage linked = Linkage.cells.get(12);
		if(linked == null) {
			try {
				linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeClassName()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(type);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeClassName() {
		Class<?>[] parameters = {Class.class};
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Cell 13, with no arguments; its list is what unwrapAnnotationValueList returns for a null
	 * input.
	 */
	private static List newEmptyList() {
		Linkage linked = Linkage.cells.get(13);
		if(linked == null) {
			try {
				linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEmptyList()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 13, 21 and 63.
	 */
	private static MethodType typeEmptyList() {
		Class<?>[] parameters = {};
		return MethodType.methodType(List.class, parameters);
	}

	/**
	 * Cell 14, sizes the list built by unwrapAnnotationValueList.
	 */
	private static int sizeOf(List list) {
		Linkage linked = Linkage.cells.get(14);
		if(linked == null) {
			try {
				linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeListSize()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeListSize() {
		Class<?>[] parameters = {List.class};
		return MethodType.methodType(int.class, parameters);
	}

	/**
	 * Cell 15, the same type as cell 5 but a separate site, used for the value loop in
	 * unwrapAnnotationValueList.
	 */
	private static Iterator getValueIterator(List list) {
		Linkage linked = Linkage.cells.get(15);
		if(linked == null) {
			try {
				linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeListIterator()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 16, the loop test for unwrapAnnotationValueList.
	 */
	private static boolean hasNextValue(Iterator iterator) {
		Linkage linked = Linkage.cells.get(16);
		if(linked == null) {
			try {
				linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(16, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 17, the next AnnotationValue for unwrapAnnotationValueList.
	 */
	private static Object nextValue(Iterator iterator) {
		Linkage linked = Linkage.cells.get(17);
		if(linked == null) {
			try {
				linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(17, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 18, adds each unwrapped object; the caller ignores its boolean result.
	 */
	private static boolean addValue(List list, Object value) {
		Linkage linked = Linkage.cells.get(18);
		if(linked == null) {
			try {
				linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeListAdd()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(18, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(list, value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 18 and 28.
	 */
	private static MethodType typeListAdd() {
		Class<?>[] parameters = {List.class, Object.class};
		return MethodType.methodType(boolean.class, parameters);
	}

	/**
	 * Cell 19, AnnotationValue to Object, giving the object kept for each element by
	 * unwrapAnnotationValueList.
	 */
	private static Object unwrapValue(AnnotationValue value) {
		Linkage linked = Linkage.cells.get(19);
		if(linked == null) {
			try {
				linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAnnotationValue()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(19, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 19, 29, 45, 50 and 69.
	 */
	private static MethodType typeAnnotationValue() {
		Class<?>[] parameters = {AnnotationValue.class};
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Cell 20, the raw value lookup for getAnnotationList, called with a null fallback so that a
	 * null result takes the empty-list path.
	 */
	private static Object findRawValue(AnnotationHandle handle, String key, Object fallback) {
		Linkage linked = Linkage.cells.get(20);
		if(linked == null) {
			try {
				linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHandleKeyFallback()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(20, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(handle, key, fallback);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 21, the list getAnnotationList returns for a null raw value.
	 */
	private static List newEmptyAnnotationList() {
		Linkage linked = Linkage.cells.get(21);
		if(linked == null) {
			try {
				linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEmptyList()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(21, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 22, puts a single handle into the ImmutableList returned when the raw value is one
	 * mirror.
	 */
	private static ImmutableList toImmutableList(Object element) {
		Linkage linked = Linkage.cells.get(22);
		if(linked == null) {
			try {
				linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeImmutableList()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(22, null, error);
			}
		}
		try {
			return (ImmutableList) ((CallSite) linked.get()).getTarget().invokeExact(element);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeImmutableList() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(ImmutableList.class, parameters);
	}

	/**
	 * Cell 23, AnnotationMirror to AnnotationHandle, the wrapper for that single mirror.
	 */
	private static AnnotationHandle wrapMirror(AnnotationMirror mirror) {
		Linkage linked = Linkage.cells.get(23);
		if(linked == null) {
			try {
				linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeWrapMirror()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(23, null, error);
			}
		}
		try {
			return (AnnotationHandle) ((CallSite) linked.get()).getTarget().invokeExact(mirror);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 23, 68 and 70.
	 */
	private static MethodType typeWrapMirror() {
		Class<?>[] parameters = {AnnotationMirror.class};
		return MethodType.methodType(AnnotationHandle.class, parameters);
	}

	/**
	 * Cell 24, sizes the handle list in getAnnotationList.
	 */
	private static int sizeOfValues(List list) {
		Linkage linked = Linkage.cells.get(24);
		if(linked == null) {
			try {
				linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeListSize()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(24, null, error);
			}
		}
		try {
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(list);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 25, the iterator over the AnnotationValue list in getAnnotationList.
	 */
	private static Iterator getAnnotationValueIterator(List list) {
		Linkage linked = Linkage.cells.get(25);
		if(linked == null) {
			try {
				linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeListIterator()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(25, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 26, the loop test for that iterator.
	 */
	private static boolean hasNextAnnotationValue(Iterator iterator) {
		Linkage linked = Linkage.cells.get(26);
		if(linked == null) {
			try {
				linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(26, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 27, the next element; the caller casts it to AnnotationValue.
	 */
	private static Object nextAnnotationValue(Iterator iterator) {
		Linkage linked = Linkage.cells.get(27);
		if(linked == null) {
			try {
				linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(27, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 28, appends each new handle in getAnnotationList.
	 */
	private static boolean addHandle(List list, Object value) {
		Linkage linked = Linkage.cells.get(28);
		if(linked == null) {
			try {
				linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeListAdd()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(28, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(list, value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 29, reads each element's object, which the caller casts to AnnotationMirror.
	 */
	private static Object getMirrorObject(AnnotationValue value) {
		Linkage linked = Linkage.cells.get(29);
		if(linked == null) {
			try {
				linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAnnotationValue()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(29, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 30, the last step of getAnnotationList, applied to the built list.
	 */
	private static List toHandleList(List list) {
		Linkage linked = Linkage.cells.get(30);
		if(linked == null) {
			try {
				linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeListToList()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(30, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(list);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 30 and 64.
	 */
	private static MethodType typeListToList() {
		Class<?>[] parameters = {List.class};
		return MethodType.methodType(List.class, parameters);
	}

	/**
	 * Cell 31, Set to Iterator over the member keys scanned by getAnnotationValue.
	 */
	private static Iterator getKeyIterator(Set keys) {
		Linkage linked = Linkage.cells.get(31);
		if(linked == null) {
			try {
				linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeSetIterator()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(31, null, error);
			}
		}
		try {
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(keys);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeSetIterator() {
		Class<?>[] parameters = {Set.class};
		return MethodType.methodType(Iterator.class, parameters);
	}

	/**
	 * Cell 32, Map to Set, giving the key set walked by getAnnotationValue.
	 */
	private static Set keySetOf(Map map) {
		Linkage linked = Linkage.cells.get(32);
		if(linked == null) {
			try {
				linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeKeySet()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(32, null, error);
			}
		}
		try {
			return (Set) ((CallSite) linked.get()).getTarget().invokeExact(map);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeKeySet() {
		Class<?>[] parameters = {Map.class};
		return MethodType.methodType(Set.class, parameters);
	}

	/**
	 * Cell 33, from the mirror to the member map whose keys are scanned.
	 */
	private static Map getElementValues(AnnotationMirror mirror) {
		Linkage linked = Linkage.cells.get(33);
		if(linked == null) {
			try {
				linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeElementValues()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(33, null, error);
			}
		}
		try {
			return (Map) ((CallSite) linked.get()).getTarget().invokeExact(mirror);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 33 and 40, the two map reads in getAnnotationValue.
	 */
	private static MethodType typeElementValues() {
		Class<?>[] parameters = {AnnotationMirror.class};
		return MethodType.methodType(Map.class, parameters);
	}

	/**
	 * Cell 34, from the handle to its mirror, feeding the key scan.
	 */
	private static AnnotationMirror getMirrorOf(AnnotationHandle handle) {
		Linkage linked = Linkage.cells.get(34);
		if(linked == null) {
			try {
				linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMirrorOf()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(34, null, error);
			}
		}
		try {
			return (AnnotationMirror) ((CallSite) linked.get()).getTarget().invokeExact(handle);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Shared by cells 34, 41, 42, 43, 52, 59 and 60, every place that reads a handle's mirror.
	 */
	private static MethodType typeMirrorOf() {
		Class<?>[] parameters = {AnnotationHandle.class};
		return MethodType.methodType(AnnotationMirror.class, parameters);
	}

	/**
	 * Cell 35, the loop test over member keys.
	 */
	private static boolean hasNextMember(Iterator iterator) {
		Linkage linked = Linkage.cells.get(35);
		if(linked == null) {
			try {
				linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHasNext()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(35, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 36, the next member; the caller casts it to ExecutableElement.
	 */
	private static Object nextMember(Iterator iterator) {
		Linkage linked = Linkage.cells.get(36);
		if(linked == null) {
			try {
				linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeNext()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(36, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 37, the comparison against key in getAnnotationValue; a separate site from cell 10,
	 * though of the same type.
	 */
	private static boolean memberNameEquals(Name name, CharSequence text) {
		Linkage linked = Linkage.cells.get(37);
		if(linked == null) {
			try {
				linked = Linkage.keep(37, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeContentEquals()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(37, null, error);
			}
		}
		try {
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(name, text);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 38, gives the name of each member for that comparison.
	 */
	private static Name getMemberName(ExecutableElement member) {
		Linkage linked = Linkage.cells.get(38);
		if(linked == null) {
			try {
				linked = Linkage.keep(38, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeExecutableName()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(38, null, error);
			}
		}
		try {
			return (Name) ((CallSite) linked.get()).getTarget().invokeExact(member);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeExecutableName() {
		Class<?>[] parameters = {ExecutableElement.class};
		return MethodType.methodType(Name.class, parameters);
	}

	/**
	 * Cell 39, the map read that produces the matched member's value.
	 */
	private static Object mapGet(Map map, Object key) {
		Linkage linked = Linkage.cells.get(39);
		if(linked == null) {
			try {
				linked = Linkage.keep(39, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMapGet()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(39, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(map, key);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeMapGet() {
		Class<?>[] parameters = {Map.class, Object.class};
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Cell 40, reads the member map a second time for that lookup.
	 */
	private static Map getElementValuesOf(AnnotationMirror mirror) {
		Linkage linked = Linkage.cells.get(40);
		if(linked == null) {
			try {
				linked = Linkage.keep(40, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeElementValues()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(40, null, error);
			}
		}
		try {
			return (Map) ((CallSite) linked.get()).getTarget().invokeExact(mirror);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 41, the mirror for the second map read.
	 */
	private static AnnotationMirror getMirrorOfValue(AnnotationHandle handle) {
		Linkage linked = Linkage.cells.get(41);
		if(linked == null) {
			try {
				linked = Linkage.keep(41, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMirrorOf()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(41, null, error);
			}
		}
		try {
			return (AnnotationMirror) ((CallSite) linked.get()).getTarget().invokeExact(handle);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 42, the mirror tested by exists().
	 */
	private static AnnotationMirror getMirrorOfExists(AnnotationHandle handle) {
		Linkage linked = Linkage.cells.get(42);
		if(linked == null) {
			try {
				linked = Linkage.keep(42, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMirrorOf()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(42, null, error);
			}
		}
		try {
			return (AnnotationMirror) ((CallSite) linked.get()).getTarget().invokeExact(handle);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 43, the mirror tested first in getValue(String, T).
	 */
	private static AnnotationMirror getMirrorOfGetValue(AnnotationHandle handle) {
		Linkage linked = Linkage.cells.get(43);
		if(linked == null) {
			try {
				linked = Linkage.keep(43, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMirrorOf()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(43, null, error);
			}
		}
		try {
			return (AnnotationMirror) ((CallSite) linked.get()).getTarget().invokeExact(handle);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 44, (AnnotationHandle, String) to AnnotationValue, the value looked up by
	 * getValue(String, T).
	 */
	private static AnnotationValue findAnnotationValue(AnnotationHandle handle, String key) {
		Linkage linked = Linkage.cells.get(44);
		if(linked == null) {
			try {
				linked = Linkage.keep(44, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeFindAnnotationValue()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(44, null, error);
			}
		}
		try {
			return (AnnotationValue) ((CallSite) linked.get()).getTarget().invokeExact(handle, key);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeFindAnnotationValue() {
		Class<?>[] parameters = {AnnotationHandle.class, String.class};
		return MethodType.methodType(AnnotationValue.class, parameters);
	}

	/**
	 * Cell 45, the object of that value in the enum branch, cast to VariableElement by the caller.
	 */
	private static Object getEnumValueObject(AnnotationValue value) {
		Linkage linked = Linkage.cells.get(45);
		if(linked == null) {
			try {
				linked = Linkage.keep(45, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAnnotationValue()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(45, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 46, (Class, String) to Enum, producing the enum result in getValue(String, T).
	 */
	private static Enum enumValueOf(Class enumType, String name) {
		Linkage linked = Linkage.cells.get(46);
		if(linked == null) {
			try {
				linked = Linkage.keep(46, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEnumValueOf()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(46, null, error);
			}
		}
		try {
			return (Enum) ((CallSite) linked.get()).getTarget().invokeExact(enumType, name);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeEnumValueOf() {
		Class<?>[] parameters = {Class.class, String.class};
		return MethodType.methodType(Enum.class, parameters);
	}

	/**
	 * Cell 47, the runtime class of the default, used as the enum class.
	 */
	private static Class getClassOfObject(Object object) {
		Linkage linked = Linkage.cells.get(47);
		if(linked == null) {
			try {
				linked = Linkage.keep(47, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeGetClass()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(47, null, error);
			}
		}
		try {
			return (Class) ((CallSite) linked.get()).getTarget().invokeExact(object);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeGetClass() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(Class.class, parameters);
	}

	/**
	 * Cell 48, Object to String, turning the constant's Name into text for cell 46.
	 */
	private static String nameToString(Object name) {
		Linkage linked = Linkage.cells.get(48);
		if(linked == null) {
			try {
				linked = Linkage.keep(48, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeObjectToString()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(48, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(name);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeObjectToString() {
		Class<?>[] parameters = {Object.class};
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Cell 49, the name of the enum constant's VariableElement.
	 */
	private static Name getVariableName(VariableElement variable) {
		Linkage linked = Linkage.cells.get(49);
		if(linked == null) {
			try {
				linked = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeVariableName()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(49, null, error);
			}
		}
		try {
			return (Name) ((CallSite) linked.get()).getTarget().invokeExact(variable);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeVariableName() {
		Class<?>[] parameters = {VariableElement.class};
		return MethodType.methodType(Name.class, parameters);
	}

	/**
	 * Cell 50, the object of a found non-enum value in getValue(String, T).
	 */
	private static Object getValueObject(AnnotationValue value) {
		Linkage linked = Linkage.cells.get(50);
		if(linked == null) {
			try {
				linked = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAnnotationValue()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(50, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 51, the lookup behind getValue(String), with a null fallback.
	 */
	private static Object getNamedValue(AnnotationHandle handle, String key, Object fallback) {
		Linkage linked = Linkage.cells.get(51);
		if(linked == null) {
			try {
				linked = Linkage.keep(51, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHandleKeyFallback()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(51, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(handle, key, fallback);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 52, the mirror null test in toString.
	 */
	private static AnnotationMirror getMirrorForToString(AnnotationHandle handle) {
		Linkage linked = Linkage.cells.get(52);
		if(linked == null) {
			try {
				linked = Linkage.keep(52, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMirrorOf()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(52, null, error);
			}
		}
		try {
			return (AnnotationMirror) ((CallSite) linked.get()).getTarget().invokeExact(handle);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 53, produces the final text of toString.
	 */
	private static String toStringOf(StringBuilder buf) {
		Linkage linked = Linkage.cells.get(53);
		if(linked == null) {
			try {
				linked = Linkage.keep(53, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeBuilderToString()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(53, null, error);
			}
		}
		try {
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(buf);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeBuilderToString() {
		Class<?>[] parameters = {StringBuilder.class};
		return MethodType.methodType(String.class, parameters);
	}

	/**
	 * Cell 54, appends the element name object after the prefix.
	 */
	private static StringBuilder appendObject(StringBuilder buf, Object value) {
		Linkage linked = Linkage.cells.get(54);
		if(linked == null) {
			try {
				linked = Linkage.keep(54, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAppendObject()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(54, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(buf, value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeAppendObject() {
		Class<?>[] parameters = {StringBuilder.class, Object.class};
		return MethodType.methodType(StringBuilder.class, parameters);
	}

	/**
	 * Cell 55, appends strings[1] to a fresh builder first.
	 */
	private static StringBuilder appendString(StringBuilder buf, String s) {
		Linkage linked = Linkage.cells.get(55);
		if(linked == null) {
			try {
				linked = Linkage.keep(55, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAppendString()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(55, null, error);
			}
		}
		try {
			return (StringBuilder) ((CallSite) linked.get()).getTarget().invokeExact(buf, s);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeAppendString() {
		Class<?>[] parameters = {StringBuilder.class, String.class};
		return MethodType.methodType(StringBuilder.class, parameters);
	}

	/**
	 * Cell 56, the name of the annotation type element for toString.
	 */
	private static Name getElementName(Element element) {
		Linkage linked = Linkage.cells.get(56);
		if(linked == null) {
			try {
				linked = Linkage.keep(56, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeElementName()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(56, null, error);
			}
		}
		try {
			return (Name) ((CallSite) linked.get()).getTarget().invokeExact(element);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeElementName() {
		Class<?>[] parameters = {Element.class};
		return MethodType.methodType(Name.class, parameters);
	}

	/**
	 * Cell 57, the same type as cell 8 but its own site, used by toString.
	 */
	private static Element asElementOfType(DeclaredType type) {
		Linkage linked = Linkage.cells.get(57);
		if(linked == null) {
			try {
				linked = Linkage.keep(57, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAsElement()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(57, null, error);
			}
		}
		try {
			return (Element) ((CallSite) linked.get()).getTarget().invokeExact(type);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 58, the same type as cell 9, giving the annotation type for toString.
	 */
	private static DeclaredType getAnnotationTypeOf(AnnotationMirror mirror) {
		Linkage linked = Linkage.cells.get(58);
		if(linked == null) {
			try {
				linked = Linkage.keep(58, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAnnotationType()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(58, null, error);
			}
		}
		try {
			return (DeclaredType) ((CallSite) linked.get()).getTarget().invokeExact(mirror);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 59, the mirror read for toString once the null test has passed.
	 */
	private static AnnotationMirror getMirrorForToStringValue(AnnotationHandle handle) {
		Linkage linked = Linkage.cells.get(59);
		if(linked == null) {
			try {
				linked = Linkage.keep(59, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMirrorOf()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(59, null, error);
			}
		}
		try {
			return (AnnotationMirror) ((CallSite) linked.get()).getTarget().invokeExact(handle);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 60, the mirror returned by asMirror.
	 */
	private static AnnotationMirror asMirrorOf(AnnotationHandle handle) {
		Linkage linked = Linkage.cells.get(60);
		if(linked == null) {
			try {
				linked = Linkage.keep(60, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeMirrorOf()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(60, null, error);
			}
		}
		try {
			return (AnnotationMirror) ((CallSite) linked.get()).getTarget().invokeExact(handle);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 61, (AnnotationHandle, String) to List, behind getList() with key strings[3].
	 */
	private static List getListMember(AnnotationHandle handle, String key) {
		Linkage linked = Linkage.cells.get(61);
		if(linked == null) {
			try {
				linked = Linkage.keep(61, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHandleKeyList()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(61, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(handle, key);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeHandleKeyList() {
		Class<?>[] parameters = {AnnotationHandle.class, String.class};
		return MethodType.methodType(List.class, parameters);
	}

	/**
	 * Cell 62, the value lookup behind getList(String), with the cell 63 list as fallback.
	 */
	private static Object findListValue(AnnotationHandle handle, String key, Object fallback) {
		Linkage linked = Linkage.cells.get(62);
		if(linked == null) {
			try {
				linked = Linkage.keep(62, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHandleKeyFallback()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(62, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(handle, key, fallback);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 63, the fallback list for getList(String).
	 */
	private static List newEmptyValueList() {
		Linkage linked = Linkage.cells.get(63);
		if(linked == null) {
			try {
				linked = Linkage.keep(63, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeEmptyList()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(63, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact();
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 64, applied to the found values before getList(String) returns them.
	 */
	private static List wrapList(List list) {
		Linkage linked = Linkage.cells.get(64);
		if(linked == null) {
			try {
				linked = Linkage.keep(64, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeListToList()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(64, null, error);
			}
		}
		try {
			return (List) ((CallSite) linked.get()).getTarget().invokeExact(list);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 65, (Element, Class) to AnnotationMirror, behind of(Element, Class).
	 */
	private static AnnotationMirror getAnnotationMirror(Element element, Class annotationClass) {
		Linkage linked = Linkage.cells.get(65);
		if(linked == null) {
			try {
				linked = Linkage.keep(65, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeGetAnnotation()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(65, null, error);
			}
		}
		try {
			return (AnnotationMirror) ((CallSite) linked.get()).getTarget().invokeExact(element, annotationClass);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeGetAnnotation() {
		Class<?>[] parameters = {Element.class, Class.class};
		return MethodType.methodType(AnnotationMirror.class, parameters);
	}

	/**
	 * Cell 66, the lookup behind getValue() with key strings[2].
	 */
	private static Object getValueOrDefault(AnnotationHandle handle, String key, Object fallback) {
		Linkage linked = Linkage.cells.get(66);
		if(linked == null) {
			try {
				linked = Linkage.keep(66, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHandleKeyFallback()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(66, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(handle, key, fallback);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 67, the raw value read by getAnnotation(String), which the caller tests as a mirror or
	 * an AnnotationValue.
	 */
	private static Object getRawAnnotation(AnnotationHandle handle, String key) {
		Linkage linked = Linkage.cells.get(67);
		if(linked == null) {
			try {
				linked = Linkage.keep(67, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeHandleKeyObject()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(67, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(handle, key);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	private static MethodType typeHandleKeyObject() {
		Class<?>[] parameters = {AnnotationHandle.class, String.class};
		return MethodType.methodType(Object.class, parameters);
	}

	/**
	 * Cell 68, wraps a raw mirror in getAnnotation(String).
	 */
	private static AnnotationHandle wrapAnnotationMirror(AnnotationMirror mirror) {
		Linkage linked = Linkage.cells.get(68);
		if(linked == null) {
			try {
				linked = Linkage.keep(68, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeWrapMirror()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(68, null, error);
			}
		}
		try {
			return (AnnotationHandle) ((CallSite) linked.get()).getTarget().invokeExact(mirror);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 69, the nested object of an AnnotationValue in getAnnotation(String).
	 */
	private static Object getValueOrMirror(AnnotationValue value) {
		Linkage linked = Linkage.cells.get(69);
		if(linked == null) {
			try {
				linked = Linkage.keep(69, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAnnotationValue()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(69, null, error);
			}
		}
		try {
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(value);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Cell 70, wraps that nested mirror.
	 */
	private static AnnotationHandle wrapMirrorValue(AnnotationMirror mirror) {
		Linkage linked = Linkage.cells.get(70);
		if(linked == null) {
			try {
				linked = Linkage.keep(70, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeWrapMirror()), null);
			} catch(LinkageError error) {
				linked = Linkage.keep(70, null, error);
			}
		}
		try {
			return (AnnotationHandle) ((CallSite) linked.get()).getTarget().invokeExact(mirror);
		} catch(Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}

	/**
	 * Caches each resolved call site, or the linkage error that prevented it,
	 * in its own cell
	 */
	private static final class Linkage {
		/**
		 * Seventy-one cells, indexes 0 to 70, one per call-site helper plus cell 1 for the
		 * bootstrap handle; a cell is written at most once and never cleared.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(71);
		/**
		 * The linked object, either a CallSite or the bootstrap MethodHandle; every store in this
		 * code leaves it null when error is set.
		 */
		final Object value;
		/**
		 * The failure from linking; when it is non-null, get() throws it on every call.
		 */
		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * compareAndSet writes only to an empty cell, so the first entry stays; reading the cell
		 * back returns that winner even when this call lost the race.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}

		/**
		 * Throwing the same stored error object each time means one linking failure is reported
		 * identically on every later use of the cell.
		 */
		Object get() {
			if(error != null) {
				throw error;
			}
			return value;
		}

		/**
		 * Invokes the bootstrap with the arguments and checks the result before it is cached: it
		 * must be a CallSite whose target type equals arguments[2], the MethodType requested.
		 */
		static Object site(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if(!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				// This check rejects a site of the wrong shape at link time; otherwise each later
				// invokeExact on it would throw WrongMethodTypeException.
				if(!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch(Error error) {
				throw error;
			} catch(Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}

		/**
		 * Converts a reflective exception into a LinkageError. A LinkageError cause is returned as
		 * it is. Otherwise the error type follows the exception's class, with
		 * IncompatibleClassChangeError as the default, and a cause is attached.
		 */
		static LinkageError failure(ReflectiveOperationException thrown) {
			if(thrown.getCause() instanceof LinkageError) {
				return (LinkageError) thrown.getCause();
			}
			LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
			if(thrown instanceof IllegalAccessException) {
				error = new IllegalAccessError(thrown.getMessage());
			}
			if(thrown instanceof NoSuchMethodException) {
				error = new NoSuchMethodError(thrown.getMessage());
			}
			if(thrown instanceof NoSuchFieldException) {
				error = new NoSuchFieldError(thrown.getMessage());
			}
			// The attached cause is the exception's own cause when it has one, else the exception
			// itself, so the original message and trace stay reachable.
			error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
			return error;
		}

		/**
		 * T is inferred as RuntimeException at each call, so no throws clause is needed. The
		 * erased cast still lets the original Throwable, checked or not, be thrown unchanged. The
		 * RuntimeException return type lets callers write throw, which ends their catch block for
		 * the compiler.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

}
