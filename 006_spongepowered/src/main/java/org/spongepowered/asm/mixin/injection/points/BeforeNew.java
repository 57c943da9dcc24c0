/*
 * Scans a method's instruction list for NEW instructions (opcode value 187, held in ints[5]) whose
 * type operand passes matchesOwner, and takes either every match or only the match whose running
 * count equals a value read from this instance. When dynamicCall23 yields a value, matches are
 * first staged and then kept only if they pass a further check with findCtor's parameter types;
 * findCtor itself looks for a matching INVOKESPECIAL (opcode value 183) at or after a NEW. Most
 * method calls in the constructor, find, findCtor, hasDescriptor and matchesOwner go through
 * dynamicCall helpers. Each helper links one java.lang.invoke call site on first use, caches it in
 * constantLinks, then invokes its target with invokeExact. The static initializer must run
 * initInts, initNameParts, initStrings and initDispatch in that order, because each step reads
 * arrays filled by the steps before it.
 */
package org.spongepowered.asm.mixin.injection.points;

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
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.lib.tree.MethodInsnNode;
import org.spongepowered.asm.lib.tree.TypeInsnNode;
import org.spongepowered.asm.mixin.injection.InjectionPoint;
import org.spongepowered.asm.mixin.injection.struct.InjectionPointData;
import org.spongepowered.asm.mixin.injection.struct.MemberInfo;
import org.spongepowered.asm.mixin.refmap.IMixinContext;

/**
 * This injection point searches for NEW opcodes for the specified type
 * reference.
 */
@InjectionPoint.AtCode("NEW")
public class BeforeNew extends InjectionPoint
{
	/**
	 * Set once in the constructor from the second string read off the resolved MemberInfo.
	 */
	private final String desc;
	
	/**
	 * Set once in the constructor from the first string read off the resolved MemberInfo.
	 */
	private final String target;
	
	/**
	 * Integer taken from the injection point data at construction and fixed for the life of the
	 * instance.
	 */
	private final int ordinal;
	
	/**
	 * Runs after the static initializer has filled ints, S and dispatchStrings, which every step
	 * below indexes into.
	 */
	public BeforeNew(InjectionPointData data)
	{
		super(data);
		
		this.ordinal = dynamicCall1(data);
		
		// Builds the member string in stages. dynamicCall5 reads a string from data using S[0] and
		// S[1], and its result becomes the third argument of dynamicCall4 along with S[0]. That
		// result is passed to dynamicCall3 with the chars '.' (46) and '/' (47), and dynamicCall2
		// transforms it once more.
		String desc = dynamicCall2(dynamicCall3(dynamicCall4(data, S[ints[0]], dynamicCall5(data, S[ints[1]], S[ints[2]])),
				(char) ints[3], (char) ints[4]));
		// Parses the built string against the context object obtained from data; the resulting
		// MemberInfo is the only source of target and desc.
		MemberInfo memberInfo = dynamicCall6(desc, dynamicCall7(data));
		
		this.target = dynamicCall8(memberInfo);
		this.desc = dynamicCall9(memberInfo);
	}

	@Override
	public boolean find(String desc, InsnList insns, Collection<AbstractInsnNode> nodes)
	{
		// ints[1] == ints[0] compares 1 with 0, so found starts false; ordinal counts matching NEW
		// instructions from zero.
		boolean found = ints[1] == ints[0];
		int ordinal = ints[0];
		Collection<TypeInsnNode> newNodes = new ArrayList<TypeInsnNode>();
		// When dynamicCall23 returns non-null, matches are staged in newNodes for the second pass
		// below; otherwise they go straight into the caller's nodes. The raw cast lets one
		// variable refer to either collection.
		Collection<AbstractInsnNode> ctorNodes = dynamicCall23(this) != null ? (Collection) newNodes : nodes;
		
		// Walks the whole list from its first instruction with no early exit, so every matching
		// NEW is counted.
		for (ListIterator<AbstractInsnNode> iter = dynamicCall24(insns); dynamicCall25(iter);)
		{
			AbstractInsnNode insn = (AbstractInsnNode) dynamicCall26(iter);
			// A candidate must be a TypeInsnNode whose opcode equals ints[5] (187, the JVM opcode
			// value for NEW) and whose type operand passes matchesOwner.
			if (insn instanceof TypeInsnNode && equal(dynamicCall27(insn), ints[5])
					&& this.matchesOwner((TypeInsnNode)insn))
			{
				// If dynamicCall28 returns ints[6] (-1), every candidate is accepted; otherwise
				// only the candidate whose zero-based count equals dynamicCall29's value is taken.
				// Example: a value of 2 skips the first two matching NEWs and takes the third.
				if (equal(dynamicCall28(this), ints[6]) || equal(dynamicCall29(this), ordinal))
				{
					dynamicCall30(ctorNodes, insn);
					// When matches are being staged, dynamicCall31 is non-null, so found stays
					// false here and only the second loop can set it.
					found = dynamicCall31(this) == null;
				}
				// The count advances for every candidate, selected or not, so an ordinal refers to
				// a position among all matching NEWs.
				ordinal++;
			}
		}
		
		// Second pass, run only when matches were staged: each staged NEW goes into nodes if
		// dynamicCall36, which takes the same arguments as findCtor plus the receiver, reports
		// true for it.
		if (dynamicCall32(this) != null)
		{
			for (Iterator<TypeInsnNode> iter = dynamicCall33(newNodes); dynamicCall34(iter);)
			{
				TypeInsnNode newNode = (TypeInsnNode) dynamicCall35(iter);
				if (dynamicCall36(this, insns, newNode))
				{
					dynamicCall37(nodes, newNode);
					// ints[1] == ints[1] is always true.
					found = ints[1] == ints[1];
				}
			}
		}
		
		return found;
	}
	
	public boolean hasDescriptor()
	{
		// True when dynamicCall0 yields a non-null string for this instance.
		return dynamicCall0(this) != null;
	}

	/**
	 * Scans forward from the index dynamicCall10 returns for the given NEW to the end of the list.
	 * Returns true on the first qualifying INVOKESPECIAL and false if none qualifies.
	 */
	protected boolean findCtor(InsnList insns, TypeInsnNode type)
	{
		int index = dynamicCall10(insns, type);
		for (Iterator<AbstractInsnNode> iter = dynamicCall11(insns, index); dynamicCall12(iter);)
		{
			AbstractInsnNode insn = (AbstractInsnNode) dynamicCall13(iter);
			// Only MethodInsnNode instances with opcode ints[7] (183, the JVM opcode value for
			// INVOKESPECIAL) are considered.
			if (insn instanceof MethodInsnNode && equal(dynamicCall14(insn), ints[7]))
			{
				MethodInsnNode ctor = (MethodInsnNode)insn;
				// All three tests must hold: the fixed string S[3] against one string of the call,
				// a second string of the call against one read from the NEW node, and a third
				// string of the call against one read from this instance.
				if (dynamicCall15(S[ints[8]], dynamicCall16(ctor)) && dynamicCall17(dynamicCall18(ctor), dynamicCall19(type))
						&& dynamicCall20(dynamicCall21(ctor), dynamicCall22(this)))
				{
					// Evaluates to true; the first match ends the scan.
					return ints[1] == ints[1];
				}
			}
		}
		
		// Evaluates to false, reached only after the iterator is exhausted.
		return ints[1] == ints[0];
	}
	
	/**
	 * Small integer table filled by initInts and used as indices and constants throughout; it must
	 * be set before any other static step.
	 */
	private static int[] ints;
	
	/**
	 * Decoded string table of 32 entries, filled by initStrings and copied into dispatchStrings.
	 */
	private static String[] S;
	
	/**
	 * Field types for the bootstrap's getter and setter cases, indexed by the third part of a
	 * dispatch string.
	 */
	private static Class[] classes;
	
	/**
	 * One-character pieces of this class's source file name, held only between initNameParts and
	 * the end of initStrings.
	 */
	private static String[] nameParts;
	
	static
	{
		// The order matters: the later steps index through ints, initStrings consumes nameParts,
		// and initDispatch copies entries of S.
		initInts();
		initNameParts();
		initStrings();
		initDispatch();
	}
	
	private static void initNameParts()
	{
		// Element 0 of a fresh exception's stack trace is this method's own frame, so getFileName
		// gives this class's source file attribute.
		String className = new Exception().getStackTrace()[ints[0]].getFileName();
		// indexOf of the empty string is 0 and lastIndexOf of it is the length, so the substring
		// drops only the first character; splitting on the empty string then yields one-character
		// strings.
		String[] names = className.substring(className.indexOf("") + ints[1], className.lastIndexOf("")).split("");
		nameParts = names;
	}
	
	private static void initStrings()
	{
		// ints[37] is 32, the size of S.
		S = new String[ints[37]];
		// The first nine entries are decoded from pairs of name parts, each pair giving the data
		// and key for one of the three decoders.
		S[ints[0]] = decryptDes(nameParts[ints[0]], nameParts[ints[1]]);
		S[ints[1]] = xorDecode(nameParts[ints[2]], nameParts[ints[8]]);
		S[ints[2]] = decryptDes(nameParts[ints[9]], nameParts[ints[10]]);
		S[ints[8]] = xorDecode(nameParts[ints[14]], nameParts[ints[16]]);
		S[ints[9]] = decryptDes(nameParts[ints[18]], nameParts[ints[15]]);
		S[ints[10]] = xorDecode(nameParts[ints[19]], nameParts[ints[21]]);
		S[ints[14]] = decryptWithKey(nameParts[ints[23]], nameParts[ints[12]]);
		S[ints[16]] = decryptDes(nameParts[ints[25]], nameParts[ints[24]]);
		S[ints[18]] = decryptDes(nameParts[ints[26]], nameParts[ints[13]]);
		
		// The remaining entries are decoded from literal arguments instead of name parts.
		S[ints[15]] = decryptDes("", "");
		S[ints[19]] = decryptWithKey("", "");
		S[ints[21]] = decryptDes("", "");
		S[ints[23]] = decryptWithKey("", "");
		S[ints[12]] = xorDecode("", "");
		S[ints[25]] = decryptDes("", "");
		S[ints[24]] = decryptDes("", "");
		S[ints[26]] = xorDecode("", "");
		S[ints[13]] = decryptDes("", "");
		S[ints[28]] = decryptDes("", "");
		S[ints[29]] = decryptWithKey("", "");
		S[ints[30]] = decryptDes("", "");
		S[ints[31]] = xorDecode("", "");
		S[ints[32]] = decryptDes("", "");
		S[ints[17]] = decryptWithKey("", "");
		S[ints[20]] = xorDecode("", "");
		S[ints[27]] = xorDecode("", "");
		S[ints[22]] = decryptWithKey("", "");
		S[ints[11]] = decryptDes("", "");
		S[ints[33]] = xorDecode("", "");
		S[ints[34]] = decryptWithKey("", "");
		S[ints[35]] = decryptWithKey("", "");
		S[ints[36]] = decryptDes("", "");
		
		// Released once decoding is done; no other method reads nameParts.
		nameParts = null;
	}

	private boolean matchesOwner(TypeInsnNode node)
	{
		// True when dynamicCall38 returns null for this instance, so that no restriction applies.
		// Otherwise the string from dynamicCall40 must match the string read from the node by
		// dynamicCall41.
		return dynamicCall38(this) == null || dynamicCall39(dynamicCall40(this), dynamicCall41(node));
	}

	private static void initInts()
	{
		// 38 entries. Most hold small index values used to address S, dispatchStrings and
		// nameParts, while entries 3 to 7 hold the constants 46, 47, 187, -1 and 183 that other
		// code compares against.
		ints = new int[38];
		ints[0] = 0;
		ints[1] = 1;
		ints[2] = 2;
		// '.' and '/'
		ints[3] = 46;
		ints[4] = 47;
		// JVM opcode value for NEW, matched in find.
		ints[5] = 187;
		// Value that find treats as selecting every matching NEW.
		ints[6] = -1;
		// JVM opcode value for INVOKESPECIAL, matched in findCtor.
		ints[7] = 183;
		ints[8] = 3;
		ints[9] = 4;
		ints[10] = 5;
		ints[11] = 27;
		ints[12] = 13;
		ints[13] = 17;
		ints[14] = 6;
		ints[15] = 9;
		ints[16] = 7;
		ints[17] = 23;
		ints[18] = 8;
		ints[19] = 10;
		ints[20] = 24;
		ints[21] = 11;
		ints[22] = 26;
		ints[23] = 12;
		ints[24] = 15;
		ints[25] = 14;
		ints[26] = 16;
		ints[27] = 25;
		ints[28] = 18;
		ints[29] = 19;
		ints[30] = 20;
		ints[31] = 21;
		ints[32] = 22;
		ints[33] = 28;
		ints[34] = 29;
		ints[35] = 30;
		ints[36] = 31;
		ints[37] = 32;
	}
	
	/**
	 * One entry per bootstrap index; bootstrap splits each entry into the parts that describe the
	 * member a call site binds to.
	 */
	private static String[] dispatchStrings;
	
	private static void initDispatch()
	{
		// ints[11] is 27; the assignments below fill each of indices 0 to 26 exactly once, in
		// mixed order, from entries of S.
		dispatchStrings = new String[ints[11]];
		dispatchStrings[ints[12]] = S[ints[10]];
		dispatchStrings[ints[13]] = S[ints[14]];
		dispatchStrings[ints[15]] = S[ints[16]];
		dispatchStrings[ints[17]] = S[ints[18]];
		dispatchStrings[ints[18]] = S[ints[15]];
		dispatchStrings[ints[8]] = S[ints[19]];
		dispatchStrings[ints[20]] = S[ints[21]];
		dispatchStrings[ints[22]] = S[ints[23]];
		dispatchStrings[ints[24]] = S[ints[12]];
		dispatchStrings[ints[2]] = S[ints[25]];
		dispatchStrings[ints[23]] = S[ints[24]];
		dispatchStrings[ints[25]] = S[ints[26]];
		dispatchStrings[ints[27]] = S[ints[13]];
		dispatchStrings[ints[28]] = S[ints[28]];
		dispatchStrings[ints[1]] = S[ints[29]];
		dispatchStrings[ints[10]] = S[ints[30]];
		dispatchStrings[ints[30]] = S[ints[31]];
		dispatchStrings[ints[26]] = S[ints[32]];
		dispatchStrings[ints[21]] = S[ints[17]];
		dispatchStrings[ints[32]] = S[ints[20]];
		dispatchStrings[ints[19]] = S[ints[27]];
		dispatchStrings[ints[29]] = S[ints[22]];
		dispatchStrings[ints[0]] = S[ints[11]];
		dispatchStrings[ints[16]] = S[ints[33]];
		dispatchStrings[ints[14]] = S[ints[34]];
		dispatchStrings[ints[9]] = S[ints[35]];
		dispatchStrings[ints[31]] = S[ints[36]];
		
		// Index 0 is int and index 1 is String; bootstrap picks one by parsing the third part of a
		// field dispatch string.
		classes = new Class[ints[2]];
		classes[ints[1]] = String.class;
		classes[ints[0]] = int.class;
	}
	
	/**
	 * The call site name is parsed as an index into dispatchStrings. The selected string is split
	 * by S[4] into a class name, a member name, a descriptor or type index, and a kind marker
	 * whose length picks the lookup.
	 */
	private static CallSite bootstrap(MethodHandles.Lookup lookup, String desc, MethodType type)
			throws IllegalAccessException, NoSuchMethodException
	{
		try
		{
			int index = Integer.parseInt(desc);
			String dispatchString = dispatchStrings[index];
			
			String[] strings = dispatchString.split(S[ints[9]]);
			
			// Loads the owning class by name through Class.forName.
			Class<?> clazz = Class.forName(strings[ints[0]]);
			String methodName = strings[ints[1]];
			
			MethodHandle handle = null;
			// Marker length 0 or 1 means static method and 2 means virtual method. Length 3 gives
			// an instance getter, 4 a static getter, 5 a setter, and anything longer a static
			// setter. Example: a marker of length 4 with third part "1" gives a static getter of
			// type String.
			int sw = strings[ints[8]].length();
			if (sw <= ints[2])
			{
				// For methods the third part is a JVM method descriptor, resolved with this
				// class's loader.
				MethodType methodType = MethodType.fromMethodDescriptorString(strings[ints[2]],
						BeforeNew.class.getClassLoader());
				if (equal(sw, ints[2]))
				{
					handle = lookup.findVirtual(clazz, methodName, methodType);
				}
				else
				{
					handle = lookup.findStatic(clazz, methodName, methodType);
				}
			}
			else
			{
				// For fields the third part is a decimal index into classes.
				Class<?> fieldClass = classes[Integer.parseInt(strings[ints[2]])];
				if (equal(sw, ints[8]))
				{
					handle = lookup.findGetter(clazz, methodName, fieldClass);
				}
				else if (equal(sw, ints[9]))
				{
					handle = lookup.findStaticGetter(clazz, methodName, fieldClass);
				}
				else if (equal(sw, ints[10]))
				{
					handle = lookup.findSetter(clazz, methodName, fieldClass);
				}
				else 
				{
					handle = lookup.findStaticSetter(clazz, methodName, fieldClass);
				}
			}
			
			// ConstantCallSite fixes the target permanently, so each site's lookup runs once.
			return new ConstantCallSite(handle);
			
		}
		catch (Exception e)
		{
			// Any failure is printed and null is returned; Linkage.link then rejects the
			// non-CallSite result with an error.
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Hashes the key's UTF-8 bytes and keeps the first eight (ints[18]) as the DES key, then
	 * Base64-decodes the data and decrypts it. Mode ints[2] is 2, the value of
	 * Cipher.DECRYPT_MODE. Any failure prints the stack trace and returns null.
	 */
	private static String decryptDes(String data, String key)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec key2 = new SecretKeySpec(Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)),
					ints[18]), "DES");
			
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(ints[2], key2);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Works like decryptDes but uses the full digest as key material and its own algorithm names;
	 * it also returns null on failure.
	 */
	private static String decryptWithKey(String data, String key)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("");
			SecretKeySpec key2 = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(ints[2], key2);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Base64-decodes x to UTF-8 text, then XORs each character with the key characters in turn,
	 * wrapping round the key. Example: with a three-character key, the fifth character (k = 4)
	 * uses keyChars[1].
	 */
	private static String xorDecode(String x, String key)
	{
		x = new String(Base64.getDecoder().decode(x.getBytes(StandardCharsets.UTF_8)),
				StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int k = ints[0];
		for (char c : x.toCharArray())
		{
			result.append((char) (c ^ keyChars[k % keyChars.length]));
			k++;
		}
		return String.valueOf(result);
	}
	
	/**
	 * Plain int equality, used for the opcode, ordinal and kind-marker comparisons.
	 */
	private static boolean equal(int a, int b)
	{
		return a == b;
	}
	
	// Linked call sites, indexed by cell
	private static final AtomicReferenceArray<Linkage> constantLinks = new AtomicReferenceArray<Linkage>(43);
	
	/**
	 * Publishes a result for a slot with compare-and-set, so when threads race only the first
	 * stored Linkage survives. Every caller returns that stored Linkage, which may not be the one
	 * it built itself.
	 */
	private static Linkage keepResult(int index, Object result, LinkageError error)
	{
		constantLinks.compareAndSet(index, null, new Linkage(result, error));
		return constantLinks.get(index);
	}
	
	/**
	 * Slot 1 holds the bootstrap MethodHandle, found with bootstrapType's (Lookup, String,
	 * MethodType) signature; the helpers use slots 0 and 2 to 42, so it never shares a slot with a
	 * call site.
	 */
	private static MethodHandle bootstrapHandle()
	{
		Linkage linked = constantLinks.get(1);
		if (linked != null)
			return (MethodHandle)linked.get();
		
		try
		{
			return (MethodHandle)keepResult(1,
					MethodHandles.lookup().findStatic(BeforeNew.class, "", bootstrapType()), null).get();
		}
		catch (ReflectiveOperationException cause)
		{
			// Reflective failures are converted to the matching LinkageError and cached, so later
			// calls rethrow the same error without retrying.
			return (MethodHandle)keepResult(1, null, Linkage.failure(cause)).get();
		}
		catch (LinkageError cause)
		{
			return (MethodHandle)keepResult(1, null, cause).get();
		}
	}
	
	/**
	 * Returns the cached Linkage for a slot and links it on first use. A LinkageError is cached
	 * for this slot as well, including one rethrown from a failed bootstrap handle.
	 */
	private static Linkage linkSite(int index, MethodType type)
	{
		Linkage linked = constantLinks.get(index);
		if (linked == null)
		{
			try
			{
				// Linking succeeds only if the resulting target's type equals the requested type,
				// which Linkage.link checks.
				linked = keepResult(index, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", type), null);
			}
			catch (LinkageError cause)
			{
				linked = keepResult(index, null, cause);
			}
		}
		return linked;
	}
	
	private static MethodType bootstrapType()
	{
		return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
	}
	
	private static MethodType beforeNewStringType()
	{
		// Shape shared by every helper that reads a String from a BeforeNew instance.
		return MethodType.methodType(String.class, BeforeNew.class);
	}
	
	/**
	 * Every dynamicCall helper follows this shape: fetch or link its slot, then invokeExact the
	 * target. invokeExact needs the static argument types and the result cast to match the
	 * MethodType exactly, so neither may change without the matching type factory.
	 */
	private static String dynamicCall0(BeforeNew instance)
	{
		Linkage linked = linkSite(0, beforeNewStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(instance);
		}
		catch (Throwable thrown)
		{
			// pass rethrows any Throwable unchanged, checked or not; the throw keyword only
			// satisfies the compiler.
			throw Linkage.pass(thrown);
		}
	}
	
	private static int dynamicCall1(InjectionPointData data)
	{
		// Uses slot 2 because slot 1 belongs to the bootstrap handle; from here on, helper N uses
		// slot N + 1.
		Linkage linked = linkSite(2, infoIntType());
		try
		{
			// The (int) cast is part of the exact type, an int result from one InjectionPointData
			// argument.
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType infoIntType()
	{
		return MethodType.methodType(int.class, InjectionPointData.class);
	}
	
	private static String dynamicCall2(String name)
	{
		Linkage linked = linkSite(3, stringToStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(name);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType stringToStringType()
	{
		return MethodType.methodType(String.class, String.class);
	}
	
	/**
	 * In the constructor the two chars come from ints[3] and ints[4], '.' and '/'.
	 */
	private static String dynamicCall3(String name, char first, char second)
	{
		Linkage linked = linkSite(4, stringCharCharType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(name, first, second);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType stringCharCharType()
	{
		return MethodType.methodType(String.class, String.class, char.class, char.class);
	}
	
	private static String dynamicCall4(InjectionPointData data, String a, String b)
	{
		Linkage linked = linkSite(5, dataStringStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, a, b);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType dataStringStringType()
	{
		return MethodType.methodType(String.class, InjectionPointData.class, String.class, String.class);
	}
	
	private static String dynamicCall5(InjectionPointData data, String a, String b)
	{
		// Same type as dynamicCall4 but a separate slot, so the two sites can bind different
		// targets.
		Linkage linked = linkSite(6, dataStringStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(data, a, b);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MemberInfo dynamicCall6(String desc, IMixinContext context)
	{
		Linkage linked = linkSite(7, stringContextMemberType());
		try
		{
			return (MemberInfo) ((CallSite) linked.get()).getTarget().invokeExact(desc, context);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType stringContextMemberType()
	{
		return MethodType.methodType(MemberInfo.class, String.class, IMixinContext.class);
	}
	
	private static IMixinContext dynamicCall7(InjectionPointData data)
	{
		Linkage linked = linkSite(8, dataContextType());
		try
		{
			return (IMixinContext) ((CallSite) linked.get()).getTarget().invokeExact(data);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType dataContextType()
	{
		return MethodType.methodType(IMixinContext.class, InjectionPointData.class);
	}
	
	private static String dynamicCall8(MemberInfo info)
	{
		Linkage linked = linkSite(9, memberStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(info);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType memberStringType()
	{
		return MethodType.methodType(String.class, MemberInfo.class);
	}
	
	private static String dynamicCall9(MemberInfo info)
	{
		Linkage linked = linkSite(10, memberStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(info);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static int dynamicCall10(InsnList insns, AbstractInsnNode node)
	{
		// Its result is the position findCtor starts scanning from.
		Linkage linked = linkSite(11, insnListNodeIntType());
		try
		{
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(insns, node);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType insnListNodeIntType()
	{
		return MethodType.methodType(int.class, InsnList.class, AbstractInsnNode.class);
	}
	
	private static ListIterator dynamicCall11(InsnList insns, int index)
	{
		// Its result is an iterator positioned at the given index.
		Linkage linked = linkSite(12, listIteratorType());
		try
		{
			return (ListIterator) ((CallSite) linked.get()).getTarget().invokeExact(insns, index);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType listIteratorType()
	{
		return MethodType.methodType(ListIterator.class, InsnList.class, int.class);
	}
	
	private static boolean dynamicCall12(Iterator iterator)
	{
		Linkage linked = linkSite(13, iteratorBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType iteratorBooleanType()
	{
		return MethodType.methodType(boolean.class, Iterator.class);
	}
	
	private static Object dynamicCall13(Iterator iterator)
	{
		Linkage linked = linkSite(14, iteratorObjectType());
		try
		{
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType iteratorObjectType()
	{
		return MethodType.methodType(Object.class, Iterator.class);
	}
	
	private static int dynamicCall14(AbstractInsnNode node)
	{
		Linkage linked = linkSite(15, nodeIntType());
		try
		{
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(node);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType nodeIntType()
	{
		return MethodType.methodType(int.class, AbstractInsnNode.class);
	}
	
	private static boolean dynamicCall15(String expected, Object actual)
	{
		// The same String, Object to boolean shape is linked in four separate slots (16, 18, 21
		// and 40), one for each comparison site.
		Linkage linked = linkSite(16, stringObjectBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(expected, actual);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType stringObjectBooleanType()
	{
		return MethodType.methodType(boolean.class, String.class, Object.class);
	}
	
	private static String dynamicCall16(MethodInsnNode insn)
	{
		Linkage linked = linkSite(17, methodNodeStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(insn);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType methodNodeStringType()
	{
		return MethodType.methodType(String.class, MethodInsnNode.class);
	}
	
	private static boolean dynamicCall17(String expected, Object actual)
	{
		Linkage linked = linkSite(18, stringObjectBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(expected, actual);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static String dynamicCall18(MethodInsnNode insn)
	{
		Linkage linked = linkSite(19, methodNodeStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(insn);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static String dynamicCall19(TypeInsnNode insn)
	{
		Linkage linked = linkSite(20, typeNodeStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(insn);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType typeNodeStringType()
	{
		return MethodType.methodType(String.class, TypeInsnNode.class);
	}
	
	private static boolean dynamicCall20(String expected, Object actual)
	{
		Linkage linked = linkSite(21, stringObjectBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(expected, actual);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static String dynamicCall21(MethodInsnNode insn)
	{
		Linkage linked = linkSite(22, methodNodeStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(insn);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static String dynamicCall22(BeforeNew instance)
	{
		Linkage linked = linkSite(23, beforeNewStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(instance);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static String dynamicCall23(BeforeNew instance)
	{
		// Read at the start of find; whether it returns null decides if matches are staged.
		Linkage linked = linkSite(24, beforeNewStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(instance);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static ListIterator dynamicCall24(InsnList insns)
	{
		Linkage linked = linkSite(25, insnListIteratorType());
		try
		{
			return (ListIterator) ((CallSite) linked.get()).getTarget().invokeExact(insns);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType insnListIteratorType()
	{
		return MethodType.methodType(ListIterator.class, InsnList.class);
	}
	
	private static boolean dynamicCall25(ListIterator iterator)
	{
		Linkage linked = linkSite(26, listIteratorBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType listIteratorBooleanType()
	{
		return MethodType.methodType(boolean.class, ListIterator.class);
	}
	
	private static Object dynamicCall26(ListIterator iterator)
	{
		Linkage linked = linkSite(27, listIteratorObjectType());
		try
		{
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType listIteratorObjectType()
	{
		return MethodType.methodType(Object.class, ListIterator.class);
	}
	
	private static int dynamicCall27(AbstractInsnNode node)
	{
		Linkage linked = linkSite(28, nodeIntType());
		try
		{
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(node);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static int dynamicCall28(BeforeNew instance)
	{
		// Read once per candidate in find and compared with -1.
		Linkage linked = linkSite(29, beforeNewIntType());
		try
		{
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(instance);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType beforeNewIntType()
	{
		return MethodType.methodType(int.class, BeforeNew.class);
	}
	
	private static int dynamicCall29(BeforeNew instance)
	{
		// Compared with the running count of candidates in find.
		Linkage linked = linkSite(30, beforeNewIntType());
		try
		{
			return (int) ((CallSite) linked.get()).getTarget().invokeExact(instance);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static boolean dynamicCall30(Collection collection, Object object)
	{
		Linkage linked = linkSite(31, collectionObjectBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(collection, object);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType collectionObjectBooleanType()
	{
		return MethodType.methodType(boolean.class, Collection.class, Object.class);
	}
	
	private static String dynamicCall31(BeforeNew instance)
	{
		// A null result here makes find report success as soon as a NEW is selected.
		Linkage linked = linkSite(32, beforeNewStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(instance);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static String dynamicCall32(BeforeNew instance)
	{
		Linkage linked = linkSite(33, beforeNewStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(instance);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static Iterator dynamicCall33(Collection collection)
	{
		Linkage linked = linkSite(34, collectionIteratorType());
		try
		{
			return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(collection);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType collectionIteratorType()
	{
		return MethodType.methodType(Iterator.class, Collection.class);
	}
	
	private static boolean dynamicCall34(Iterator iterator)
	{
		Linkage linked = linkSite(35, iteratorBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static Object dynamicCall35(Iterator iterator)
	{
		Linkage linked = linkSite(36, iteratorObjectType());
		try
		{
			return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static boolean dynamicCall36(BeforeNew instance, InsnList insns, TypeInsnNode typeInsn)
	{
		// Its type mirrors findCtor, with the receiver as the first argument.
		Linkage linked = linkSite(37, beforeNewInsnTypeBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(instance, insns, typeInsn);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static MethodType beforeNewInsnTypeBooleanType()
	{
		return MethodType.methodType(boolean.class, BeforeNew.class, InsnList.class, TypeInsnNode.class);
	}
	
	private static boolean dynamicCall37(Collection collection, Object object)
	{
		Linkage linked = linkSite(38, collectionObjectBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(collection, object);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static String dynamicCall38(BeforeNew instance)
	{
		// A null result turns matchesOwner into a check that accepts every node.
		Linkage linked = linkSite(39, beforeNewStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(instance);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static boolean dynamicCall39(String expected, Object actual)
	{
		Linkage linked = linkSite(40, stringObjectBooleanType());
		try
		{
			return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(expected, actual);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static String dynamicCall40(BeforeNew instance)
	{
		Linkage linked = linkSite(41, beforeNewStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(instance);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static String dynamicCall41(TypeInsnNode typeInsn)
	{
		Linkage linked = linkSite(42, typeNodeStringType());
		try
		{
			return (String) ((CallSite) linked.get()).getTarget().invokeExact(typeInsn);
		}
		catch (Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	/**
	 * Result of one linking attempt; callers of keepResult supply either a value with a null error
	 * or a null value with an error.
	 */
	private static final class Linkage {

		final Object value;

		final LinkageError error;

		Linkage(Object value, LinkageError error) {
			this.value = value;
			this.error = error;
		}

		/**
		 * Rethrows the stored error on every call, so a failed link fails the same way each time.
		 */
		Object get() {
			if (error != null) throw error;
			return value;
		}

		/**
		 * Invokes the bootstrap with (lookup, name, type) and requires a CallSite whose target
		 * type equals the requested type. Errors pass through unchanged and any other Throwable is
		 * wrapped in BootstrapMethodError.
		 */
		static Object link(MethodHandle bootstrap, MethodHandles.Lookup lookup, String name, MethodType type) {
			try {
				Object result = bootstrap.invokeWithArguments(lookup, name, type);
				if (!(result instanceof CallSite)) throw new ClassCastException();
				if (!((CallSite) result).getTarget().type().equals(type)) throw new WrongMethodTypeException();
				return result;
			} catch (Error error) {
				throw error;
			} catch (Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}

		/**
		 * Requires a bootstrap with at least two parameters whose first is Lookup, invokes it, and
		 * passes the result through an identity handle of the requested type so it is converted to
		 * that type.
		 */
		static Object constant(MethodHandle bootstrap, MethodHandles.Lookup lookup, String name, Class<?> type) {
			try {
				if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
					throw new BootstrapMethodError();
				}
				return MethodHandles.identity((Class<?>) type).invoke(bootstrap.invokeWithArguments(lookup, name, type));
			} catch (Error error) {
				throw error;
			} catch (Throwable throwable) {
				throw new BootstrapMethodError(throwable);
			}
		}

		/**
		 * A cause that is already a LinkageError is returned as is. Otherwise each later
		 * instanceof check overrides the IncompatibleClassChangeError default, and the cause
		 * becomes the original cause or the exception itself.
		 */
		static LinkageError failure(ReflectiveOperationException exception) {
			if (exception.getCause() instanceof LinkageError) return (LinkageError) exception.getCause();
			LinkageError linkageError = new IncompatibleClassChangeError(exception.getMessage());
			if (exception instanceof IllegalAccessException) linkageError = new IllegalAccessError(exception.getMessage());
			if (exception instanceof NoSuchMethodException) linkageError = new NoSuchMethodError(exception.getMessage());
			if (exception instanceof NoSuchFieldException) linkageError = new NoSuchFieldError(exception.getMessage());
			linkageError.initCause(exception.getCause() == null ? exception : exception.getCause());
			return linkageError;
		}

		@SuppressWarnings("unchecked")
		static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
			throw (T) throwable;
		}
	}

}
