/*
 * Forwards each class-visiting event (header, source, outer and inner class, annotations,
 * attributes, fields, methods, end) through lazily linked method-handle call sites instead of
 * direct calls. Each public visit method first invokes a call site that takes this visitor and
 * yields a ClassVisitor. When that is non-null, it fetches a visitor through a second getter site
 * and invokes a third site with it and the event's arguments, returning that result or null. Every
 * site is built once, on first use, by the private bootstrap method, which looks up a member
 * described by an entry of methodNames; those entries come from strings that the static
 * initializer decrypts in four ordered steps. Linked sites, and any linkage error, are cached per
 * helper in the shared Linkage.cells array.
 */
package org.spongepowered.asm.lib;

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

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Abstract base whose instances carry an api level checked at construction, and whose constructor
 * hands the next visitor to a linked call site rather than writing the field itself.
 */
public abstract class ClassVisitor
{
	/**
	 * Field types that bootstrap uses for getter and setter handles: index 0 holds int and index 1
	 * this class, so the number in a field entry picks one of these two.
	 */
	private static Class[] classConstants;
	/**
	 * Next visitor in the chain, kept protected for subclasses; the constructor passes its cv
	 * argument to the setCv call site instead of assigning this field directly.
	 */
	protected ClassVisitor cv;
	/**
	 * Integer table filled first in the static initializer; most indexes and sizes in the other
	 * static tables and in bootstrap are read from it, so it must be complete before any of them
	 * is built.
	 */
	private static int[] intConstants;
	/**
	 * Pieces cut from this class's source file name, used as ciphertext and key inputs by
	 * initStringConstants and set to null once those strings are decrypted.
	 */
	private static String[] nameParts;
	/**
	 * Fourteen decrypted strings: entry 0 is the separator bootstrap splits a member entry on, and
	 * entries 1 to 13 are copied into methodNames.
	 */
	private static String[] stringConstants;
	/**
	 * Thirteen member entries indexed by the decimal key a call site passes to bootstrap; each
	 * holds an owner class name, a member name, a descriptor or class-table index, and a kind
	 * string whose length selects the handle type.
	 */
	private static String[] methodNames;
	/**
	 * Set once by the two-argument constructor, only after the value has passed the check against
	 * the two allowed levels.
	 */
	protected final int api;
	
	/**
	 * Adds a level check before forwarding: the int that getApi returns for this visitor must be
	 * at least intConstants[1], which evaluates to 5 << 16 = 327680, or a plain RuntimeException
	 * is thrown and nothing is forwarded.
	 */
	public AnnotationVisitor visitTypeAnnotation(final int typeRef, final TypePath typePath, final String descriptor, final boolean visible) {
		if (this.isLess(getApi(this), ClassVisitor.intConstants[1])) {
			throw new RuntimeException();
		}
		// The ClassVisitor from the first getter site only decides whether to forward; the visitor
		// actually called is fetched again through a separate getter site with its own cell, so
		// the two are linked independently.
		if (this.isNotNull(typeAnnotationGuardCv(this))) {
			return this.callVisitTypeAnnotation(typeAnnotationCv(this), typeRef, typePath, descriptor, visible);
		}
		// Null tells the caller no annotation visitor is available for this annotation.
		return null;
	}
	
	public AnnotationVisitor visitAnnotation(final String descriptor, final boolean visible) {
		// Same two-step pattern as visitTypeAnnotation, without the level check.
		if (this.isNotNull(annotationGuardCv(this))) {
			return this.callVisitAnnotation(annotationCv(this), descriptor, visible);
		}
		return null;
	}
	
	public void visit(final int version, final int access, final String name, final String signature, final String superName, final String[] interfaces) {
		// The header event returns nothing, so when the first getter site yields null the call is
		// simply dropped.
		if (this.isNotNull(visitGuardCv(this))) {
			this.callVisit(visitCv(this), version, access, name, signature, superName, interfaces);
		}
	}
	
	private static boolean isLess(int a, int b) {
		return a < b;
	}
	
	public void visitSource(final String source, final String debug) {
		// Forwards the source file name and debug string unchanged when the first getter site
		// yields a visitor.
		if (this.isNotNull(visitSourceGuardCv(this))) {
			this.callVisitSource(visitSourceCv(this), source, debug);
		}
	}
	
	public void visitInnerClass(final String name, final String outerName, final String innerName, final int access) {
		// Forwards the inner class record; access stays a primitive int through to the call site.
		if (this.isNotNull(visitInnerClassGuardCv(this))) {
			this.callVisitInnerClass(visitInnerClassCv(this), name, outerName, innerName, access);
		}
	}
	
	public void visitEnd() {
		// Forwards the end event, invoking a void site that takes only the visitor.
		if (this.isNotNull(visitEndGuardCv(this))) {
			this.callVisitEnd(visitEndCv(this));
		}
	}
	
	/**
	 * Frame 0 of a fresh stack trace is this method's own frame, so the file name read is the one
	 * recorded for this class; it is cut and split by the delimiters given into the pieces
	 * initStringConstants needs. StackTraceElement.getFileName returns null when the class carries
	 * no source file name, which makes this step throw during class initialization.
	 */
	private static void initFileNameParts() {
		final String fullName = new Exception().getStackTrace()[ClassVisitor.intConstants[2]].getFileName();
		ClassVisitor.nameParts = fullName.substring(fullName.indexOf("") + ClassVisitor.intConstants[3],
				fullName.lastIndexOf("")).split("");
	}
	
	/**
	 * Builds a visitor with no next visitor; the api check and the setCv call in the two-argument
	 * constructor still run.
	 */
	public ClassVisitor(final int api) {
		this(api, null);
	}
	
	private static boolean isEqual(final int a, final int b) {
		return a == b;
	}
	
	public MethodVisitor visitMethod(final int access, final String name, final String desc, final String signature, final String[] exceptions) {
		// Returns the MethodVisitor produced by the forwarding site, or null when the first getter
		// site yields no visitor.
		if (this.isNotNull(visitMethodGuardCv(this))) {
			return this.callVisitMethod(visitMethodCv(this), access, name, desc, signature, exceptions);
		}
		return null;
	}
	
	/**
	 * Fills stringConstants; the first three entries take their ciphertext and key from nameParts
	 * (pairs 0 and 1, 2 and 3, 4 and 5), so initFileNameParts must run first. A failure in
	 * decryptDes or decryptWithDigest stores null in the slot instead of throwing, and that only
	 * surfaces later when bootstrap or methodNames reads it.
	 */
	private static void initStringConstants() {
		(ClassVisitor.stringConstants = new String[ClassVisitor.intConstants[16]])[ClassVisitor.intConstants[2]] = decryptDes(ClassVisitor.nameParts[ClassVisitor.intConstants[2]], ClassVisitor.nameParts[ClassVisitor.intConstants[3]]);
		ClassVisitor.stringConstants[ClassVisitor.intConstants[3]] = decryptDes(ClassVisitor.nameParts[ClassVisitor.intConstants[5]], ClassVisitor.nameParts[ClassVisitor.intConstants[4]]);
		ClassVisitor.stringConstants[ClassVisitor.intConstants[5]] = decryptDes(ClassVisitor.nameParts[ClassVisitor.intConstants[6]], ClassVisitor.nameParts[ClassVisitor.intConstants[7]]);
		ClassVisitor.stringConstants[ClassVisitor.intConstants[4]] = decryptDes("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[6]] = decryptWithDigest("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[7]] = decryptWithDigest("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[11]] = decryptWithDigest("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[9]] = decryptDes("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[10]] = decodeXor("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[12]] = decodeXor("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[13]] = decodeXor("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[15]] = decryptDes("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[14]] = decryptDes("", "");
		ClassVisitor.stringConstants[ClassVisitor.intConstants[8]] = decodeXor("", "");
		// Dropped once consumed, so the file name pieces are not kept after class initialization.
		ClassVisitor.nameParts = null;
	}
	
	/**
	 * Base64-decodes the input and reads it as UTF-8, then XORs each character with the key
	 * character at the same position modulo the key length. For example, with a three-character
	 * key, character 4 uses key index 4 % 3 = 1. An empty key makes the modulo divide by zero and
	 * throws ArithmeticException, because this method has no catch.
	 */
	private static String decodeXor(String encoded, String key) {
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		final StringBuilder sb = new StringBuilder();
		final char[] keyChars = key.toCharArray();
		// Starts at 0 (intConstants[2]) and advances together with i, so key characters repeat
		// cyclically over the text.
		int keyIndex = ClassVisitor.intConstants[2];
		final char[] charArray;
		final int length = (charArray = encoded.toCharArray()).length;
		int i = ClassVisitor.intConstants[2];
		while (isLess(i, length)) {
			final char c = charArray[i];
			sb.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
			" ".length();
			++keyIndex;
			++i;
			"".length();
			if ("   ".length() == 0) {
				return null;
			}
			continue;
		}
		return String.valueOf(sb);
	}
	
	/**
	 * Accepts only intConstants[0] (262144) and intConstants[1] (327680); any other level throws
	 * IllegalArgumentException before any field is written.
	 */
	public ClassVisitor(final int api, final ClassVisitor cv) {
		if (this.isNotEqual(api, ClassVisitor.intConstants[0]) && this.isNotEqual(api, ClassVisitor.intConstants[1])) {
			throw new IllegalArgumentException();
		}
		this.api = api;
		// The first construction links the setCv site through bootstrap, so the static tables must
		// already be built. If linking fails, the cached LinkageError is thrown from this
		// constructor and every later construction rethrows that same error.
		this.setCv(this, cv);
	}
	
	private static boolean isNotNull(final Object o) {
		return o != null;
	}
	
	public void visitAttribute(final Attribute attribute) {
		// Forwards a non-standard attribute object as is; the attribute itself is not inspected
		// here.
		if (this.isNotNull(visitAttributeGuardCv(this))) {
			this.callVisitAttribute(visitAttributeCv(this), attribute);
		}
	}
	
	/**
	 * Copies stringConstants entries 1 to 13 into the thirteen methodNames slots in a permuted
	 * order, for example methodNames[3] = stringConstants[1] and methodNames[0] =
	 * stringConstants[13], then builds the two-entry class table. It reads stringConstants, so it
	 * has to run after initStringConstants.
	 */
	private static void initMethodNames() {
		(ClassVisitor.methodNames = new String[ClassVisitor.intConstants[8]])[ClassVisitor.intConstants[4]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[3]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[7]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[5]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[5]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[4]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[3]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[6]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[9]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[7]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[10]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[11]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[12]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[9]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[13]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[10]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[14]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[12]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[15]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[13]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[6]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[15]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[11]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[14]];
		ClassVisitor.methodNames[ClassVisitor.intConstants[2]] = ClassVisitor.stringConstants[ClassVisitor.intConstants[8]];
		(ClassVisitor.classConstants = new Class[ClassVisitor.intConstants[5]])[ClassVisitor.intConstants[3]] = ClassVisitor.class;
		ClassVisitor.classConstants[ClassVisitor.intConstants[2]] = Integer.TYPE;
	}
	
	// Resolves a call site from its encoded owner, member name and kind/descriptor entry.
	private static CallSite bootstrap(final MethodHandles.Lookup lookup, final String key, final MethodType type) throws IllegalAccessException, NoSuchMethodException {
		// The key is parsed as a decimal index into methodNames; that entry is split on
		// stringConstants[0] into owner class, member name, a descriptor or class-table index, and
		// a kind string whose length chooses the lookup.
		try {
			final String[] split = ClassVisitor.methodNames[Integer.parseInt(key)]
					.split(ClassVisitor.stringConstants[ClassVisitor.intConstants[2]]);
			// A class name that cannot be loaded throws ClassNotFoundException, which ends in the
			// catch below.
			final Class<?> clazz = Class.forName(split[ClassVisitor.intConstants[2]]);
			final String functionName = split[ClassVisitor.intConstants[3]];
			MethodHandle handle = null;
			// A kind string of length 0 to 2 means a method: length 2 gives findVirtual, and 0 or
			// 1 gives findStatic. A longer string means a field whose type is classConstants at
			// the index in part 2: length 3 gives a getter, 4 a static getter, 5 a setter, and
			// anything longer a static setter.
			final int length = split[ClassVisitor.intConstants[4]].length();
			if (isLessOrEqual(length, ClassVisitor.intConstants[5])) {
				// The descriptor is resolved with this class's loader, so types named in it load
				// from the same place as this class.
				final MethodType methodType = MethodType.fromMethodDescriptorString(
						split[ClassVisitor.intConstants[5]], ClassVisitor.class.getClassLoader());
				if (isEqual(length, ClassVisitor.intConstants[5])) {
					// A virtual handle takes the receiver as its first parameter, which is why the
					// expected site types begin with ClassVisitor.
					handle = lookup.findVirtual(clazz, functionName, methodType);
					" ".length();
					if ("   ".length() <= 0) {
						return null;
					}
				}
				else {
					handle = lookup.findStatic(clazz, functionName, methodType);
				}
				"".length();
				if ("  ".length() << " ".length() << ("   ".length() << " ".length()) == "  ".length() << " ".length()) {
					return null;
				}
			}
			else {
				// Part 2 is parsed as an index into the two-entry class table, so only 0 (int) and
				// 1 (this class) are valid field types; any other number throws and ends in the
				// catch.
				final Class<?> clazz2 = ClassVisitor.classConstants[Integer.parseInt(split[ClassVisitor.intConstants[5]])];
				if (isEqual(length, ClassVisitor.intConstants[4])) {
					handle = lookup.findGetter(clazz, functionName, clazz2);
					"".length();
					if ((0x66 ^ 0x62) << " ".length() << " ".length() <= 0) {
						return null;
					}
				}
				else if (isEqual(length, ClassVisitor.intConstants[6])) {
					handle = lookup.findStaticGetter(clazz, functionName, clazz2);
					"".length();
					if ("  ".length() < 0) {
						return null;
					}
				}
				else if (isEqual(length, ClassVisitor.intConstants[7])) {
					handle = lookup.findSetter(clazz, functionName, clazz2);
					"".length();
					if (true != true) {
						return null;
					}
				}
				else {
					handle = lookup.findStaticSetter(clazz, functionName, clazz2);
				}
			}
			// ConstantCallSite fixes the target permanently, consistent with the site being cached
			// in Linkage.cells for the life of the class.
			return new ConstantCallSite(handle);
		}
		catch (Exception ex) {
			// Any lookup or parse failure is printed and turned into null; Linkage.site then
			// rejects the null with ClassCastException, which it wraps in a BootstrapMethodError.
			ex.printStackTrace();
			return null;
		}
	}
	
	private static boolean isLessOrEqual(final int a, final int b) {
		return a <= b;
	}
	
	private static boolean isNotEqual(final int a, final int b) {
		return a != b;
	}
	
	/**
	 * Runs first in the static initializer. Several entries are computed rather than written:
	 * index 1 is (0x87 ^ 0x82) = 5 shifted left by 1 << (1 << (1 << 1)) = 16, giving 327680.
	 * Likewise index 5 is 1 << 1 = 2, index 6 is 1 << 2 = 4, index 10 is 1 << 3 = 8, index 11 is 3
	 * << 1 = 6 and index 14 is 3 << 1 << 1 = 12.
	 */
	private static void initIntConstants() {
		ClassVisitor.intConstants = new int[17];
		ClassVisitor.intConstants[0] = 262144;
		ClassVisitor.intConstants[1] = (0x87 ^ 0x82) << (" ".length() << (" ".length() << (" ".length() << " ".length())));
		ClassVisitor.intConstants[2] = 0;
		ClassVisitor.intConstants[3] = " ".length();
		ClassVisitor.intConstants[4] = "   ".length();
		ClassVisitor.intConstants[5] = " ".length() << " ".length();
		ClassVisitor.intConstants[6] = " ".length() << (" ".length() << " ".length());
		ClassVisitor.intConstants[7] = 5;
		ClassVisitor.intConstants[8] = 13;
		ClassVisitor.intConstants[9] = 7;
		ClassVisitor.intConstants[10] = " ".length() << "   ".length();
		ClassVisitor.intConstants[11] = "   ".length() << " ".length();
		ClassVisitor.intConstants[12] = 9;
		ClassVisitor.intConstants[13] = 10;
		ClassVisitor.intConstants[14] = "   ".length() << " ".length() << " ".length();
		ClassVisitor.intConstants[15] = 11;
		ClassVisitor.intConstants[16] = 14;
	}
	
	public void visitOuterClass(final String owner, final String name, final String descriptor) {
		// Forwards the enclosing owner, name and descriptor strings unchanged when the first
		// getter site yields a visitor.
		if (this.isNotNull(visitOuterClassGuardCv(this))) {
			this.callVisitOuterClass(visitOuterClassCv(this), owner, name, descriptor);
		}
	}
	
	/**
	 * Uses the full digest of the UTF-8 passphrase as the key, Base64-decodes the ciphertext,
	 * decrypts it and returns the plaintext as UTF-8. Any failure, including a wrong key or bad
	 * padding, prints the stack trace and yields null.
	 */
	private static String decryptWithDigest(final String encryptedText, final String passPhrase) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(passPhrase.getBytes(StandardCharsets.UTF_8)),
					"");
			final Cipher instance = Cipher.getInstance("");
			// Mode 2 is Cipher.DECRYPT_MODE.
			instance.init(ClassVisitor.intConstants[5], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	public FieldVisitor visitField(final int access, final String name, final String desc, final String signature, final Object value) {
		// Returns the FieldVisitor from the forwarding site; the constant value is passed as a
		// plain Object, matching visitFieldType.
		if (this.isNotNull(visitFieldGuardCv(this))) {
			return this.callVisitField(visitFieldCv(this), access, name, desc, signature, value);
		}
		return null;
	}
	
	/**
	 * Same flow as decryptWithDigest, but the digest is cut to intConstants[10] = 8 bytes, the key
	 * length DES requires. A digest shorter than eight bytes would be zero-padded by
	 * Arrays.copyOf.
	 */
	private static String decryptDes(final String encryptedText, final String passPhrase) {
		try {
			final SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(passPhrase.getBytes(StandardCharsets.UTF_8)),
							ClassVisitor.intConstants[10]),
					"DES");
			final Cipher instance = Cipher.getInstance("DES");
			instance.init(ClassVisitor.intConstants[5], secretKeySpec);
			return new String(instance.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Cell 0 caches the int-returning site built with bootstrapHandle. When threads race, the
	 * first stored result wins, and a LinkageError is cached so every later call rethrows it.
	 * Exceptions thrown by the target itself pass through unchanged via Linkage.pass.
	 */
	private static int getApi(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(0);
		if (linked == null) {
			try {
				linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", apiGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(0, null, error);
			}
		}
		try {
			// The (int) cast makes the symbolic type (ClassVisitor)int, which invokeExact requires
			// to match the target exactly; Linkage.site already verified that type when the site
			// was linked.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 1 caches the handle for a static method of this class with the bootstrap type, and
	 * every other cell is linked through it. Reflective failures are converted by Linkage.failure
	 * so they can be cached as LinkageErrors like the others.
	 */
	private static MethodHandle bootstrapHandle() {
		Linkage linked = Linkage.cells.get(1);
		if (linked == null) {
			try {
				linked = Linkage.keep(1, MethodHandles.lookup().findStatic(ClassVisitor.class, "", bootstrapType()), null);
			} catch (ReflectiveOperationException error) {
				linked = Linkage.keep(1, null, Linkage.failure(error));
			} catch (LinkageError error) {
				linked = Linkage.keep(1, null, error);
			}
		}
		return (MethodHandle) linked.get();
	}
	
	/**
	 * The (Lookup, String, MethodType)CallSite shape that Linkage.site invokes with the lookup,
	 * the name and the expected type.
	 */
	private static MethodType bootstrapType() {
		Class<?>[] parameters = new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class };
		return MethodType.methodType(CallSite.class, parameters);
	}
	
	/**
	 * (ClassVisitor)int, the exact type getApi's site must have.
	 */
	private static MethodType apiGetterType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class };
		return MethodType.methodType(Integer.TYPE, parameters);
	}
	
	/**
	 * Cell 2, read by visitTypeAnnotation to decide whether to forward. Each getter helper has its
	 * own cell but shares the (ClassVisitor)ClassVisitor shape from cvGetterType.
	 */
	private static ClassVisitor typeAnnotationGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(2);
		if (linked == null) {
			try {
				linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(2, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Shared by every getter helper, so all of them must link to targets that take one
	 * ClassVisitor and return one.
	 */
	private static MethodType cvGetterType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class };
		return MethodType.methodType(ClassVisitor.class, parameters);
	}
	
	/**
	 * Cell 3; typeRef and visible stay primitive int and boolean, as declared in
	 * visitTypeAnnotationType, because invokeExact does no boxing.
	 */
	private static AnnotationVisitor callVisitTypeAnnotation(ClassVisitor visitor, int typeRef, TypePath typePath, String descriptor, boolean visible) {
		Linkage linked = Linkage.cells.get(3);
		if (linked == null) {
			try {
				linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitTypeAnnotationType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(3, null, error);
			}
		}
		try {
			return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor, typeRef, typePath, descriptor, visible);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType visitTypeAnnotationType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, Integer.TYPE, TypePath.class, String.class, Boolean.TYPE };
		return MethodType.methodType(AnnotationVisitor.class, parameters);
	}
	
	/**
	 * Cell 4 supplies the visitor that visitTypeAnnotation actually calls; it is linked separately
	 * from the cell 2 site.
	 */
	private static ClassVisitor typeAnnotationCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(4);
		if (linked == null) {
			try {
				linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(4, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static ClassVisitor annotationGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(5);
		if (linked == null) {
			try {
				linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(5, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 6; the result is cast to AnnotationVisitor so the symbolic return type matches
	 * visitAnnotationType exactly.
	 */
	private static AnnotationVisitor callVisitAnnotation(ClassVisitor visitor, String descriptor, boolean visible) {
		Linkage linked = Linkage.cells.get(6);
		if (linked == null) {
			try {
				linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitAnnotationType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(6, null, error);
			}
		}
		try {
			return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor, descriptor, visible);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType visitAnnotationType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, String.class, Boolean.TYPE };
		return MethodType.methodType(AnnotationVisitor.class, parameters);
	}
	
	private static ClassVisitor annotationCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(7);
		if (linked == null) {
			try {
				linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(7, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static ClassVisitor visitGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(8);
		if (linked == null) {
			try {
				linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(8, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 9; the interfaces array is passed through as given, including null.
	 */
	private static void callVisit(ClassVisitor visitor, int version, int access, String name, String signature, String superName, String[] interfaces) {
		Linkage linked = Linkage.cells.get(9);
		if (linked == null) {
			try {
				linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(9, null, error);
			}
		}
		// Void sites are invoked as a bare statement, so the symbolic return type is void and
		// matches visitType.
		try {
			((CallSite) linked.get()).getTarget().invokeExact(visitor, version, access, name, signature, superName, interfaces);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * (ClassVisitor, int, int, String, String, String, String[])void, the exact shape callVisit
	 * invokes.
	 */
	private static MethodType visitType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String[].class };
		return MethodType.methodType(Void.TYPE, parameters);
	}
	
	private static ClassVisitor visitCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(10);
		if (linked == null) {
			try {
				linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(10, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static ClassVisitor visitSourceGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(11);
		if (linked == null) {
			try {
				linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(11, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 12, invoked with the visitor returned by the cell 13 getter.
	 */
	private static void callVisitSource(ClassVisitor visitor, String source, String debug) {
		Linkage linked = Linkage.cells.get(12);
		if (linked == null) {
			try {
				linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitSourceType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(12, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(visitor, source, debug);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType visitSourceType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, String.class, String.class };
		return MethodType.methodType(Void.TYPE, parameters);
	}
	
	private static ClassVisitor visitSourceCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(13);
		if (linked == null) {
			try {
				linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(13, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static ClassVisitor visitInnerClassGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(14);
		if (linked == null) {
			try {
				linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(14, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 15; access is the last parameter here, unlike the visitMethod and visitField shapes.
	 */
	private static void callVisitInnerClass(ClassVisitor visitor, String name, String outerName, String innerName, int access) {
		Linkage linked = Linkage.cells.get(15);
		if (linked == null) {
			try {
				linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitInnerClassType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(15, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(visitor, name, outerName, innerName, access);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType visitInnerClassType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, String.class, String.class, String.class, Integer.TYPE };
		return MethodType.methodType(Void.TYPE, parameters);
	}
	
	private static ClassVisitor visitInnerClassCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(16);
		if (linked == null) {
			try {
				linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(16, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static ClassVisitor visitEndGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(17);
		if (linked == null) {
			try {
				linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(17, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 18, a void site taking only the visitor.
	 */
	private static void callVisitEnd(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(18);
		if (linked == null) {
			try {
				linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitEndType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(18, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType visitEndType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class };
		return MethodType.methodType(Void.TYPE, parameters);
	}
	
	private static ClassVisitor visitEndCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(19);
		if (linked == null) {
			try {
				linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(19, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static ClassVisitor visitMethodGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(20);
		if (linked == null) {
			try {
				linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(20, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 21; returns whatever MethodVisitor the target produces, including null.
	 */
	private static MethodVisitor callVisitMethod(ClassVisitor visitor, int access, String name, String desc, String signature, String[] exceptions) {
		Linkage linked = Linkage.cells.get(21);
		if (linked == null) {
			try {
				linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitMethodType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(21, null, error);
			}
		}
		try {
			return (MethodVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor, access, name, desc, signature, exceptions);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * (ClassVisitor, int, String, String, String, String[])MethodVisitor, the exact shape
	 * callVisitMethod invokes.
	 */
	private static MethodType visitMethodType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, Integer.TYPE, String.class, String.class, String.class, String[].class };
		return MethodType.methodType(MethodVisitor.class, parameters);
	}
	
	private static ClassVisitor visitMethodCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(22);
		if (linked == null) {
			try {
				linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(22, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 23, called only from the two-argument constructor, so linking happens while the object
	 * is still being constructed, and a failure aborts construction.
	 */
	private static void setCv(ClassVisitor visitor, ClassVisitor cv) {
		Linkage linked = Linkage.cells.get(23);
		if (linked == null) {
			try {
				linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", setCvType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(23, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(visitor, cv);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType setCvType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, ClassVisitor.class };
		return MethodType.methodType(Void.TYPE, parameters);
	}
	
	private static ClassVisitor visitAttributeGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(24);
		if (linked == null) {
			try {
				linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(24, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 25, invoked with the visitor returned by the cell 26 getter.
	 */
	private static void callVisitAttribute(ClassVisitor visitor, Attribute attribute) {
		Linkage linked = Linkage.cells.get(25);
		if (linked == null) {
			try {
				linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitAttributeType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(25, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(visitor, attribute);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType visitAttributeType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, Attribute.class };
		return MethodType.methodType(Void.TYPE, parameters);
	}
	
	private static ClassVisitor visitAttributeCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(26);
		if (linked == null) {
			try {
				linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(26, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static ClassVisitor visitOuterClassGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(27);
		if (linked == null) {
			try {
				linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(27, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 28; the third argument is forwarded under the name desc, matching the descriptor
	 * parameter of visitOuterClass.
	 */
	private static void callVisitOuterClass(ClassVisitor visitor, String owner, String name, String desc) {
		Linkage linked = Linkage.cells.get(28);
		if (linked == null) {
			try {
				linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitOuterClassType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(28, null, error);
			}
		}
		try {
			((CallSite) linked.get()).getTarget().invokeExact(visitor, owner, name, desc);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType visitOuterClassType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, String.class, String.class, String.class };
		return MethodType.methodType(Void.TYPE, parameters);
	}
	
	private static ClassVisitor visitOuterClassCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(29);
		if (linked == null) {
			try {
				linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(29, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static ClassVisitor visitFieldGuardCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(30);
		if (linked == null) {
			try {
				linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(30, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Cell 31, the highest forwarding cell; cell 32 supplies its target visitor, which is why
	 * Linkage.cells has 33 slots.
	 */
	private static FieldVisitor callVisitField(ClassVisitor visitor, int access, String name, String desc, String signature, Object value) {
		Linkage linked = Linkage.cells.get(31);
		if (linked == null) {
			try {
				linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitFieldType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(31, null, error);
			}
		}
		try {
			return (FieldVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor, access, name, desc, signature, value);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType visitFieldType() {
		Class<?>[] parameters = new Class[] { ClassVisitor.class, Integer.TYPE, String.class, String.class, String.class, Object.class };
		return MethodType.methodType(FieldVisitor.class, parameters);
	}
	
	private static ClassVisitor visitFieldCv(ClassVisitor visitor) {
		Linkage linked = Linkage.cells.get(32);
		if (linked == null) {
			try {
				linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cvGetterType()), null);
			} catch (LinkageError error) {
				linked = Linkage.keep(32, null, error);
			}
		}
		try {
			return (ClassVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
		} catch (Throwable thrown) {
			throw Linkage.pass(thrown);
		}
	}
	
	static {
		// Order matters: the integer table indexes everything else, the file name pieces feed the
		// string decryption, and methodNames copies the decrypted strings; nameParts is null once
		// initStringConstants returns.
		initIntConstants();
		initFileNameParts();
		initStringConstants();
		initMethodNames();
	}
	
	/**
	 * One cached linkage result per cell: either the linked value or the LinkageError raised while
	 * linking, never replaced once stored.
	 */
	private static final class Linkage {
		final Object value;
		final LinkageError error;
		/**
		 * Slot 0 is for getApi, slot 1 for the bootstrap handle, and slots 2 to 32 for one helper
		 * each.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(33);
		
		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}
		
		/**
		 * compareAndSet keeps the first Linkage stored for a cell even if several threads link at
		 * once; returning the cell's current content means all callers see the same handle or the
		 * same error.
		 */
		static Linkage keep(int cell, Object value, LinkageError error) {
			cells.compareAndSet(cell, null, new Linkage(value, error));
			return cells.get(cell);
		}
		
		/**
		 * Rethrows the cached error on every call, so a failed link fails the same way each time
		 * instead of retrying.
		 */
		Object get() {
			if (error != null) {
				throw error;
			}
			return value;
		}
		
		/**
		 * Invokes the bootstrap with the lookup, name and expected type, then checks that the
		 * result is a CallSite whose target type equals the requested type.
		 */
		static Object site(MethodHandle bootstrap, Object... arguments) {
			try {
				Object made = bootstrap.invokeWithArguments(arguments);
				if (!(made instanceof CallSite)) {
					throw new ClassCastException();
				}
				// arguments[2] is the expected MethodType passed by the helper; a site of any
				// other type is rejected with WrongMethodTypeException and wrapped below.
				if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
					throw new WrongMethodTypeException();
				}
				return made;
			} catch (Error error) {
				// Errors such as LinkageError pass through unwrapped; only other throwables become
				// BootstrapMethodError.
				throw error;
			} catch (Throwable thrown) {
				throw new BootstrapMethodError(thrown);
			}
		}
		
		/**
		 * Requires the bootstrap to take at least two parameters with Lookup first, then passes
		 * its result through an identity handle for the class in arguments[2], which checks that
		 * the result has that type.
		 */
		static Object constant(MethodHandle bootstrap, Object... arguments) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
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
		 * Reuses a LinkageError cause when there is one. Otherwise it maps IllegalAccessException,
		 * NoSuchMethodException and NoSuchFieldException to their Error counterparts, and anything
		 * else to IncompatibleClassChangeError. The new error's cause is the original cause, or
		 * the exception itself when there is none.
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
		 * Rethrows any Throwable without wrapping by casting to an inferred type parameter, which
		 * Java treats as unchecked. The declared RuntimeException return only lets callers write
		 * throw, so the catch block visibly ends there.
		 */
		static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}
}
