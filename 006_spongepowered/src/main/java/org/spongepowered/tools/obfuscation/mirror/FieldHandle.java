/*
 * Describes one field of a class by owner name, field name and descriptor, plus an optional
 * VariableElement and a raw-type flag, and turns it into a MappingField or a formatted string.
 * When the class loads, a static initializer builds three tables in a fixed order: integer
 * constants, then decrypted strings taken from slices of the source file name, then call
 * descriptors. Most instance behaviour is routed through private static helpers. Each helper links
 * an invokedynamic-style call site through bootstrap on first use and stores it in the Linkage
 * cell array. Later calls reuse that cached site, or rethrow the cached linkage error.
 */
package org.spongepowered.tools.obfuscation.mirror;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.VariableElement;

import org.spongepowered.asm.obfuscation.mapping.IMapping;
import org.spongepowered.asm.obfuscation.mapping.common.MappingField;

/**
 * Information about a field and an optional associated element
 */
public class FieldHandle extends MemberHandle {
	/**
	 * Field types the bootstrap resolver can look up for field getters and setters, indexed by the
	 * number in the descriptor's third part; slot 0 is VariableElement and slot 1 is boolean.
	 */
	private static Class[] parameterTypes;
	/**
	 * Strings recovered by initStrings; they serve as descriptor entries, the separator that
	 * bootstrap splits on, and the pieces and pattern that toString assembles.
	 */
	private static String[] stringConstants;
	/**
	 * Call descriptors indexed by the call-site name that bootstrap parses as an integer; each
	 * holds separator-delimited parts naming the owner class, the member, a type and a kind
	 * marker.
	 */
	private static String[] bootstrapDescriptors;
	/**
	 * Flag stored as given by the constructors; the constructors without a flag argument pass
	 * false.
	 */
	private final boolean rawType;
	/**
	 * Index table that every other static table is addressed through, so it must be filled before
	 * any other initializer runs.
	 */
	private static int[] intConstants;
	/**
	 * Encrypted inputs and keys consumed by initStrings in pairs; set to null once the strings are
	 * built.
	 */
	private static String[] sourceParts;
	/**
	 * Optional source element; it is null when the handle is built from plain owner, name and
	 * descriptor strings, and isImaginary reports that case.
	 */
	private final VariableElement element;
	static {initIntConstants();
		// Order matters: intConstants feeds every index, sourceParts must exist before initStrings
		// reads it, and initLookupTables copies entries out of stringConstants.
		loadSourceParts();
		initStrings();
		initLookupTables();}
	/**
	 * Hashes the secret to form the key, Base64-decodes the input and decrypts it. Any failure is
	 * printed and turned into a null result rather than thrown, so a null can land in
	 * stringConstants.
	 */
	private static String decryptCipher(String encryptedData, String secret) {try
	{MessageDigest digest = MessageDigest.getInstance("");
		byte[] secretBytes = digest.digest(secret.getBytes(StandardCharsets.UTF_8));
		SecretKeySpec secretKey = new SecretKeySpec(secretBytes, "");
		Cipher cipher = Cipher.getInstance("");
		// intConstants[2] evaluates to 2, which is Cipher.DECRYPT_MODE.
		cipher.init(intConstants[2], secretKey);
		byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
		return new String(cipher.doFinal(decodedData), StandardCharsets.UTF_8);}
	catch (Exception exception)
	{exception.printStackTrace();
		return null;}}
	private static boolean intEquals(int left, int right) {return left == right;}
	/**
	 * Base64-decodes the data into a UTF-8 string, then XORs each character with the key, cycling
	 * through the key characters.
	 */
	private static String decodeXor(String data, String key) {data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder builder = new StringBuilder();
		// Starts at key character 0. With a three-character key, the fifth data character
		// (keyIndex 4) is XORed with key character 4 % 3 = 1.
		int keyIndex = intConstants[0];
		char[] keyChars = key.toCharArray();
		for (char ch : data.toCharArray())
		{builder.append((char)(ch ^ keyChars[keyIndex % keyChars.length]));
			keyIndex++;}
		return String.valueOf(builder);}
	/**
	 * Builds sourceParts from the file name recorded in the stack frame at index intConstants[0],
	 * which is 0 and so is this method's own frame.
	 */
	private static void loadSourceParts() {StackTraceElement[] stack = new Exception().getStackTrace();
		String fileName = stack[intConstants[0]].getFileName();
		// Keeps only the slice between the two marker positions, skipping intConstants[1] (one)
		// character after the first marker.
		String content = fileName.substring(fileName.indexOf("") + intConstants[1], fileName.lastIndexOf(""));
		// initStrings reads this array by position, so the number and order of the pieces must
		// match the indices it uses.
		sourceParts = content.split("");}
	private static boolean isNonZero(int value) {return value != 0;}
	private static boolean intLessOrEqual(int left, int right) {return left <= right;}
	/**
	 * Same flow as decryptCipher but with DES; like it, any failure prints the stack trace and
	 * returns null.
	 */
	private static String decryptDes(String encryptedData, String secret) {try
	{MessageDigest digest = MessageDigest.getInstance("");
		// Truncates the digest to intConstants[8] = 8 bytes, the key length DES requires.
		byte[] secretBytes = Arrays.copyOf(digest.digest(secret.getBytes(StandardCharsets.UTF_8)), intConstants[8]);
		SecretKeySpec secretKey = new SecretKeySpec(secretBytes, "DES");
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(intConstants[2], secretKey);
		byte[] decodedData = Base64.getDecoder().decode(encryptedData.getBytes(StandardCharsets.UTF_8));
		return new String(cipher.doFinal(decodedData), StandardCharsets.UTF_8);}
	catch (Exception exception)
	{exception.printStackTrace();
		return null;}}
	public boolean isRawType() {return isRawType(this);}
	/**
	 * Fills the 14-slot descriptor table (intConstants[6] = 14) by copying decrypted strings into
	 * permuted positions. For example, slot 10 receives stringConstants[5], and slot 0 receives
	 * stringConstants[17].
	 */
	private static void initLookupTables() {bootstrapDescriptors = new String[intConstants[6]];
		bootstrapDescriptors[intConstants[7]] = stringConstants[intConstants[5]];
		bootstrapDescriptors[intConstants[8]] = stringConstants[intConstants[9]];
		bootstrapDescriptors[intConstants[1]] = stringConstants[intConstants[10]];
		bootstrapDescriptors[intConstants[11]] = stringConstants[intConstants[8]];
		bootstrapDescriptors[intConstants[12]] = stringConstants[intConstants[13]];
		bootstrapDescriptors[intConstants[4]] = stringConstants[intConstants[7]];
		bootstrapDescriptors[intConstants[13]] = stringConstants[intConstants[14]];
		bootstrapDescriptors[intConstants[14]] = stringConstants[intConstants[12]];
		bootstrapDescriptors[intConstants[3]] = stringConstants[intConstants[11]];
		bootstrapDescriptors[intConstants[10]] = stringConstants[intConstants[6]];
		bootstrapDescriptors[intConstants[2]] = stringConstants[intConstants[15]];
		bootstrapDescriptors[intConstants[5]] = stringConstants[intConstants[16]];
		bootstrapDescriptors[intConstants[0]] = stringConstants[intConstants[17]];
		bootstrapDescriptors[intConstants[9]] = stringConstants[intConstants[18]];
		// Two entries only, so a descriptor whose type part is anything other than 0 or 1 makes
		// bootstrap fail with an index error, which becomes a null call site.
		parameterTypes = new Class[intConstants[2]];
		parameterTypes[intConstants[0]] = VariableElement.class;
		parameterTypes[intConstants[1]] = boolean.class;}
	/**
	 * Passes the owner only when includeOwner is true and null otherwise; name and descriptor
	 * always come from the handle.
	 */
	public MappingField asMappingField(boolean includeOwner) {return new MappingField(isNonZero(includeOwner ? 1 : 0) ? getOwner(this) : null, getName(this), getDescriptor(this));}
	private static boolean isNull(Object value) {return value == null;}
	private static boolean intLessThan(int left, int right) {return left < right;}
	@Override
	public String toString() {
		// If the owner value is non-null, chains three appends on a new StringBuilder (a constant
		// string, the name text, then another constant) and converts the result. Otherwise it uses
		// the fallback constant stringConstants[2].
		String ownerString = isNotNull(getOwnerValue(this)) ? builderToString(append(appendSeparator(appendTail(new StringBuilder(), stringConstants[intConstants[0]]), getNameText(this)), stringConstants[intConstants[1]])) : stringConstants[intConstants[2]];
		String formattedOwner = formatOwner(getDescriptorForString(this));
		String formattedName = formatName(getNameForFormat(this));
		// Fills the pattern stringConstants[3] with the owner string, then the formatted
		// descriptor, then the formatted name, in that argument order.
		return format(stringConstants[intConstants[3]], new Object[]{ownerString, formattedOwner, formattedName});
	}
	/**
	 * Sizes the table to intConstants[19] = 19 and fills it from source-part pairs: the first
	 * index of each pair is the data and the second is the key.
	 */
	private static void initStrings() {stringConstants = new String[intConstants[19]];
		stringConstants[intConstants[0]] = decryptCipher(sourceParts[intConstants[0]], sourceParts[intConstants[1]]);
		stringConstants[intConstants[1]] = decryptCipher(sourceParts[intConstants[2]], sourceParts[intConstants[3]]);
		stringConstants[intConstants[2]] = decodeXor(sourceParts[intConstants[4]], sourceParts[intConstants[5]]);
		stringConstants[intConstants[3]] = decryptDes(sourceParts[intConstants[9]], sourceParts[intConstants[10]]);
		stringConstants[intConstants[4]] = decryptCipher(sourceParts[intConstants[8]], sourceParts[intConstants[13]]);
		stringConstants[intConstants[5]] = decryptDes(sourceParts[intConstants[7]], sourceParts[intConstants[14]]);
		stringConstants[intConstants[9]] = decryptDes(sourceParts[intConstants[12]], sourceParts[intConstants[11]]);
		stringConstants[intConstants[10]] = decodeXor(sourceParts[intConstants[6]], sourceParts[intConstants[15]]);
		stringConstants[intConstants[8]] = decodeXor("", "");
		stringConstants[intConstants[13]] = decryptCipher("", "");
		stringConstants[intConstants[7]] = decryptDes("", "");
		stringConstants[intConstants[14]] = decodeXor("", "");
		stringConstants[intConstants[12]] = decryptDes("", "");
		stringConstants[intConstants[11]] = decryptCipher("", "");
		stringConstants[intConstants[6]] = decodeXor("", "");
		stringConstants[intConstants[15]] = decryptCipher("", "");
		stringConstants[intConstants[16]] = decodeXor("", "");
		stringConstants[intConstants[17]] = decodeXor("", "");
		stringConstants[intConstants[18]] = decodeXor("", "");
		// Drops the parts once they have been used so they are not kept for the life of the class.
		sourceParts = null;}
	/**
	 * Each entry is an expression that evaluates to its own index. For example, (0x4b ^ 0x28) &
	 * ~(0xe7 ^ 0x84) is 0x63 & ~0x63 = 0, and 0x78 ^ 0x7d is 5.
	 */
	private static void initIntConstants() {intConstants = new int[20];
		intConstants[0] = (0x4b ^ 0x28) & ~(0xe7 ^ 0x84);
		intConstants[1] = " ".length();
		intConstants[2] = " ".length() << " ".length();
		intConstants[3] = "   ".length();
		intConstants[4] = " ".length() << (" ".length() << " ".length());
		intConstants[5] = 0x78 ^ 0x7d;
		intConstants[6] = (0x12 ^ 0x73 ^ (0xb8 ^ 0x8b) << " ".length()) << " ".length();
		intConstants[7] = (0x7f ^ 0x7a) << " ".length();
		intConstants[8] = " ".length() << "   ".length();
		intConstants[9] = "   ".length() << " ".length();
		// Addition binds tighter than shift, and shift tighter than XOR: 149 ^ (73 << 1) = 149 ^
		// 146 = 7.
		intConstants[10] = 41 + 65 - -18 + 25 ^ (0x5d ^ 0x14) << " ".length();
		intConstants[11] = 0x38 ^ 0x35;
		intConstants[12] = "   ".length() << (" ".length() << " ".length());
		intConstants[13] = 102 + 145 - 124 + 42 ^ (0x5d ^ 0x76) << (" ".length() << " ".length());
		intConstants[14] = 0x23 ^ 0x28;
		intConstants[15] = 0x90 ^ 0xa7 ^ (0x7d ^ 0x7a) << "   ".length();
		intConstants[16] = " ".length() << (" ".length() << (" ".length() << " ".length()));
		intConstants[17] = 0x70 ^ 0x61;
		intConstants[18] = ((0x37 ^ 0x20) << " ".length() ^ (0x6c ^ 0x4b)) << " ".length();
		intConstants[19] = 102 + 84 - 116 + 143 ^ (0xec ^ 0x8f) << " ".length();}
	/**
	 * Maps a null element to 1 and a non-null one to 0, then tests the low bit, so the result is
	 * true exactly when the element lookup returns null.
	 */
	public boolean isImaginary() {return ((isNull(getElementForImaginary(this)) ? intConstants[1] : intConstants[0]) & 1) != 0;}
	private static boolean isNotNull(Object value) {return value != null;}
	/**
	 * Every other constructor funnels here; the owner, name and descriptor go to the superclass,
	 * and only the element and raw-type flag are kept locally.
	 */
	private FieldHandle(String ownerName, VariableElement element, boolean rawType, String fieldName, String fieldDescriptor) {super(ownerName, fieldName, fieldDescriptor);
		this.element = element;
		this.rawType = rawType;}
	@Override
	public IMapping asMapping(boolean includeOwner) {return mapping(this, includeOwner);}
	/**
	 * Resolves an invokedynamic call site from the descriptor table.
	 */
	private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws IllegalAccessException, NoSuchMethodException {try
	{String[] parts = bootstrapDescriptors[Integer.parseInt(name)].split(stringConstants[intConstants[4]]);
		Class<?> owner = Class.forName(parts[intConstants[0]]);
		String memberName = parts[intConstants[1]];
		java.lang.invoke.MethodHandle handle = null;
		// The kind is encoded as the length of the fourth part. Lengths up to 2 select a method
		// lookup, and 3 to 6 select a field accessor.
		int kind = parts[intConstants[3]].length();
		// For methods, the third part is parsed as a JVM method descriptor, resolved with this
		// class's loader.
		if (intLessOrEqual(kind, intConstants[2]))
		{MethodType methodType = MethodType.fromMethodDescriptorString(parts[intConstants[2]], FieldHandle.class.getClassLoader());
			// A length of exactly 2 means a virtual method; lengths 0 and 1 both fall to a static
			// lookup.
			if (intEquals(kind, intConstants[2])) {handle = lookup.findVirtual(owner, memberName, methodType);}
			else {handle = lookup.findStatic(owner, memberName, methodType);}}
		else
		{Class fieldType = parameterTypes[Integer.parseInt(parts[intConstants[2]])];
			// Lengths 3, 4 and 5 map to instance getter, static getter and instance setter; any
			// other length becomes a static setter.
			if (intEquals(kind, intConstants[3])) {handle = lookup.findGetter(owner, memberName, fieldType);}
			else if (intEquals(kind, intConstants[4])) {handle = lookup.findStaticGetter(owner, memberName, fieldType);}
			else if (intEquals(kind, intConstants[5])) {handle = lookup.findSetter(owner, memberName, fieldType);}
			else {handle = lookup.findStaticSetter(owner, memberName, fieldType);}}
		// A ConstantCallSite fixes the target, so each cached site always invokes the same handle.
		return new ConstantCallSite(handle);}
	catch (Exception exception)
	{exception.printStackTrace();
		// Returns null on failure; Linkage.callSite then rejects the null with a
		// ClassCastException wrapped as BootstrapMethodError.
		return null;}}
	/**
	 * @param rawType Refers to a raw type
	 */
	public FieldHandle(TypeElement owner, VariableElement element, boolean rawType) {this(typeName(owner), element, rawType);}
	public VariableElement getElement() {return getElement(this);}
	/**
	 * @param ownerName Field owner
	 * @param fieldName Field name
	 * @param fieldDesc Field descriptor
	 */
	public FieldHandle(String ownerName, String fieldName, String fieldDesc) {this(ownerName, null, intConstants[0] != 0, fieldName, fieldDesc);}
	/**
	 * Each of the helpers below follows one pattern: read its fixed cell, and on first use link a
	 * call site through bootstrap with the requested MethodType and cache it. Then invoke the
	 * target with invokeExact, so the argument and return types must match that MethodType
	 * exactly.
	 */
	private static String elementName(VariableElement element) {Linkage linked = Linkage.cells.get(0);
		if (linked == null) {try
		{linked = Linkage.keep(0, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", variableElementToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(0, null, error);}}
		// A cached linkage error is rethrown by get(). Any throwable from the target passes
		// through unchanged and unwrapped via Linkage.pass.
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(element);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	/**
	 * Resolves the bootstrap method itself as a static handle, caching it in cell 1. A lookup
	 * failure is converted to the matching LinkageError, and that same error is then thrown on
	 * every later call.
	 */
	private static java.lang.invoke.MethodHandle bootstrapHandle() {Linkage linked = Linkage.cells.get(1);
		if (linked == null) {try
		{linked = Linkage.keep(1, MethodHandles.lookup().findStatic(FieldHandle.class, "", bootstrapType()), null);}
		catch (ReflectiveOperationException error)
		{linked = Linkage.keep(1, null, Linkage.failure(error));}
		catch (LinkageError error)
		{linked = Linkage.keep(1, null, error);}}
		return (java.lang.invoke.MethodHandle)linked.get();}
	/**
	 * Matches the standard invokedynamic bootstrap signature (Lookup, String, MethodType)
	 * returning CallSite, which bootstrap declares.
	 */
	private static MethodType bootstrapType() {return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});}
	private static MethodType variableElementToStringType() {return MethodType.methodType(String.class, new Class[]{VariableElement.class});}
	private static String elementDescriptor(VariableElement element) {Linkage linked = Linkage.cells.get(2);
		if (linked == null) {try
		{linked = Linkage.keep(2, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", variableElementToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(2, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(element);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static Visibility elementVisibility(Element element) {Linkage linked = Linkage.cells.get(3);
		if (linked == null) {try
		{linked = Linkage.keep(3, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", elementToVisibilityType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(3, null, error);}}
		try
		{return (Visibility)((CallSite)linked.get()).getTarget().invokeExact(element);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	@Override
	public Visibility getVisibility() {return elementVisibility(fieldElement(this));}
	private static MethodType elementToVisibilityType() {return MethodType.methodType(Visibility.class, new Class[]{Element.class});}
	/**
	 * @param rawType Refers to a raw type
	 */
	public FieldHandle(String ownerName, VariableElement element, boolean rawType) {this(ownerName, element, rawType, elementName(element), elementDescriptor(element));}
	/**
	 * @param ownerName Field owner
	 * @param element Element to reference
	 */
	public FieldHandle(String ownerName, VariableElement element) {this(ownerName, element, intConstants[0] != 0);}
	/**
	 * Cell 4 holds the element lookup that getVisibility uses; its result is passed straight to
	 * elementVisibility.
	 */
	private static VariableElement fieldElement(FieldHandle handle) {Linkage linked = Linkage.cells.get(4);
		if (linked == null) {try
		{linked = Linkage.keep(4, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToElementType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(4, null, error);}}
		try
		{return (VariableElement)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static MethodType fieldToElementType() {return MethodType.methodType(VariableElement.class, new Class[]{FieldHandle.class});}
	/**
	 * Backs the public isRawType; the call site receives the handle and must return a primitive
	 * boolean.
	 */
	private static boolean isRawType(FieldHandle handle) {Linkage linked = Linkage.cells.get(5);
		if (linked == null) {try
		{linked = Linkage.keep(5, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToBooleanType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(5, null, error);}}
		try
		{return (boolean)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static MethodType fieldToBooleanType() {return MethodType.methodType(boolean.class, new Class[]{FieldHandle.class});}
	private static String typeName(TypeElement type) {Linkage linked = Linkage.cells.get(6);
		if (linked == null) {try
		{linked = Linkage.keep(6, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeElementToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(6, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(type);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static MethodType typeElementToStringType() {return MethodType.methodType(String.class, new Class[]{TypeElement.class});}
	private static String getOwner(FieldHandle handle) {Linkage linked = Linkage.cells.get(7);
		if (linked == null) {try
		{linked = Linkage.keep(7, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(7, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static MethodType fieldToStringType() {return MethodType.methodType(String.class, new Class[]{FieldHandle.class});}
	private static String getName(FieldHandle handle) {Linkage linked = Linkage.cells.get(8);
		if (linked == null) {try
		{linked = Linkage.keep(8, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(8, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static String getDescriptor(FieldHandle handle) {Linkage linked = Linkage.cells.get(9);
		if (linked == null) {try
		{linked = Linkage.keep(9, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(9, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static String getOwnerValue(FieldHandle handle) {Linkage linked = Linkage.cells.get(10);
		if (linked == null) {try
		{linked = Linkage.keep(10, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(10, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static String builderToString(StringBuilder builder) {Linkage linked = Linkage.cells.get(11);
		if (linked == null) {try
		{linked = Linkage.keep(11, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", builderToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(11, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(builder);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static MethodType builderToStringType() {return MethodType.methodType(String.class, new Class[]{StringBuilder.class});}
	private static StringBuilder append(StringBuilder builder, String text) {Linkage linked = Linkage.cells.get(12);
		if (linked == null) {try
		{linked = Linkage.keep(12, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(12, null, error);}}
		try
		{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static MethodType appendType() {return MethodType.methodType(StringBuilder.class, new Class[]{StringBuilder.class, String.class});}
	private static StringBuilder appendSeparator(StringBuilder builder, String text) {Linkage linked = Linkage.cells.get(13);
		if (linked == null) {try
		{linked = Linkage.keep(13, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(13, null, error);}}
		try
		{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static StringBuilder appendTail(StringBuilder builder, String text) {Linkage linked = Linkage.cells.get(14);
		if (linked == null) {try
		{linked = Linkage.keep(14, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", appendType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(14, null, error);}}
		try
		{return (StringBuilder)((CallSite)linked.get()).getTarget().invokeExact(builder, text);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static String getNameText(FieldHandle handle) {Linkage linked = Linkage.cells.get(15);
		if (linked == null) {try
		{linked = Linkage.keep(15, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(15, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static String formatOwner(String text) {Linkage linked = Linkage.cells.get(16);
		if (linked == null) {try
		{linked = Linkage.keep(16, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", stringToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(16, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(text);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static MethodType stringToStringType() {return MethodType.methodType(String.class, new Class[]{String.class});}
	private static String getDescriptorForString(FieldHandle handle) {Linkage linked = Linkage.cells.get(17);
		if (linked == null) {try
		{linked = Linkage.keep(17, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(17, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static String formatName(String text) {Linkage linked = Linkage.cells.get(18);
		if (linked == null) {try
		{linked = Linkage.keep(18, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", stringToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(18, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(text);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static String getNameForFormat(FieldHandle handle) {Linkage linked = Linkage.cells.get(19);
		if (linked == null) {try
		{linked = Linkage.keep(19, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(19, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static String format(String pattern, Object[] arguments) {Linkage linked = Linkage.cells.get(20);
		if (linked == null) {try
		{linked = Linkage.keep(20, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", formatType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(20, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(pattern, arguments);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static MethodType formatType() {return MethodType.methodType(String.class, new Class[]{String.class, Object[].class});}
	private static String typeOwnerName(TypeElement type) {Linkage linked = Linkage.cells.get(21);
		if (linked == null) {try
		{linked = Linkage.keep(21, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", typeElementToStringType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(21, null, error);}}
		try
		{return (String)((CallSite)linked.get()).getTarget().invokeExact(type);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	/**
	 * @param element Element to reference
	 */
	public FieldHandle(TypeElement owner, VariableElement element) {this(typeOwnerName(owner), element);}
	private static VariableElement getElementForImaginary(FieldHandle handle) {Linkage linked = Linkage.cells.get(22);
		if (linked == null) {try
		{linked = Linkage.keep(22, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToElementType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(22, null, error);}}
		try
		{return (VariableElement)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	/**
	 * Called by asMapping with the handle and the boolean flag. Its target type takes FieldHandle
	 * and boolean and returns MappingField, which is compatible with the IMapping return type.
	 */
	private static MappingField mapping(FieldHandle handle, boolean includeOwner) {Linkage linked = Linkage.cells.get(23);
		if (linked == null) {try
		{linked = Linkage.keep(23, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToMappingType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(23, null, error);}}
		try
		{return (MappingField)((CallSite)linked.get()).getTarget().invokeExact(handle, includeOwner);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	private static MethodType fieldToMappingType() {return MethodType.methodType(MappingField.class, new Class[]{FieldHandle.class, boolean.class});}
	private static VariableElement getElement(FieldHandle handle) {Linkage linked = Linkage.cells.get(24);
		if (linked == null) {try
		{linked = Linkage.keep(24, Linkage.callSite(bootstrapHandle(), MethodHandles.lookup(), "", fieldToElementType()), null);}
		catch (LinkageError error)
		{linked = Linkage.keep(24, null, error);}}
		try
		{return (VariableElement)((CallSite)linked.get()).getTarget().invokeExact(handle);}
		catch (Throwable thrown)
		{throw Linkage.pass(thrown);}}
	/**
	 * Holds one linked result per helper: 25 cells, indices 0 to 24, each owned by exactly one
	 * helper method. Adding a helper needs a new index and a larger array.
	 */
	private static final class Linkage {static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(25);
		final Object value;
		final LinkageError error;
		Linkage(Object value, LinkageError error) {this.value = value;
			this.error = error;}
		/**
		 * compareAndSet keeps the first stored entry. If two threads link the same cell at once,
		 * both get the winner's value back and the loser's result is discarded.
		 */
		static Linkage keep(int index, Object value, LinkageError error) {cells.compareAndSet(index, null, new Linkage(value, error));
			return cells.get(index);}
		/**
		 * A cached failure is thrown again on every access instead of retrying the link.
		 */
		Object get() {if (error != null) {throw error;}
			return value;}
		/**
		 * Invokes the bootstrap with (lookup, name, type) and checks that it returned a CallSite.
		 * It also checks that the site's target type equals the requested MethodType in
		 * arguments[2], so a mismatched descriptor fails here instead of at invokeExact.
		 */
		static Object callSite(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {try
		{Object result = bootstrap.invokeWithArguments(arguments);
			if (!(result instanceof CallSite)) {throw new ClassCastException();}
			// Errors pass through as they are; any other throwable is wrapped in
			// BootstrapMethodError, matching how the JVM reports bootstrap failures.
			if (!((CallSite)result).getTarget().type().equals(arguments[2])) {throw new WrongMethodTypeException();}
			return result;}
		catch (Error error)
		{throw error;}
		catch (Throwable throwable)
		{throw new BootstrapMethodError(throwable);}}
		static Object constantValue(java.lang.invoke.MethodHandle bootstrap, Object... arguments) {try
		{if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
		{throw new BootstrapMethodError();}
			return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));}
		catch (Error error)
		{throw error;}
		catch (Throwable throwable)
		{throw new BootstrapMethodError(throwable);}}
		/**
		 * Maps reflective failures to linkage errors: an existing LinkageError cause is returned
		 * as is. Otherwise the exception type selects IllegalAccessError, NoSuchMethodError or
		 * NoSuchFieldError, with IncompatibleClassChangeError as the default.
		 */
		static LinkageError failure(ReflectiveOperationException original) {if (original.getCause() instanceof LinkageError) {return (LinkageError)original.getCause();}
			LinkageError error = new IncompatibleClassChangeError(original.getMessage());
			if (original instanceof IllegalAccessException) {error = new IllegalAccessError(original.getMessage());}
			if (original instanceof NoSuchMethodException) {error = new NoSuchMethodError(original.getMessage());}
			if (original instanceof NoSuchFieldException) {error = new NoSuchFieldError(original.getMessage());}
			// Chains the underlying cause when there is one, otherwise the reflective exception
			// itself, so the stack trace still shows the source.
			error.initCause(original.getCause() == null ? original : original.getCause());
			return error;}
		/**
		 * Generic cast trick: the throwable is rethrown unchecked without wrapping, and the
		 * declared RuntimeException return lets callers write "throw pass(...)" so the compiler
		 * sees the branch end.
		 */
		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {throw (T)throwable;}}
}
