/*
 * Represents an invokedynamic instruction node whose field writes, field reads, visiting and
 * cloning each go through a private static helper that links a call site on first use and caches
 * it in one slot of a shared sixteen-slot array. The static blocks run in textual order: they fill
 * the integer index table, derive text fragments from this class's source file name and decode
 * them into a string table, then build the member table and the parameter-type table. Each helper
 * passes the handle from bootstrapHandle to Linkage.site together with a lookup, a name and the
 * exact method type it needs, and then calls the returned call site's target with invokeExact. The
 * bootstrap method selects a member table entry by index and turns it into a method, getter or
 * setter handle wrapped in a constant call site. A failed link is cached, so every later call
 * through that slot rethrows the same error.
 */
package org.spongepowered.asm.lib.tree;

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
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.Handle;
import org.spongepowered.asm.lib.MethodVisitor;
import org.spongepowered.asm.lib.Opcodes;

/**
 * An invokedynamic instruction.
 */
public class InvokeDynamicInsnNode extends AbstractInsnNode
{

	/**
	 * The name of the method to invoke when this instruction is executed.
	 */
	public String name;

	/**
	 * The descriptor of the method to invoke when this instruction is executed.
	 */
	public String desc;

	/**
	 * The bootstrap method.
	 */
	public Handle bsm;

	/**
	 * The bootstrap method constant arguments.
	 */
	public Object[] bsmArgs;

	/**
	 * Constructs a new {@link InvokeDynamicInsnNode}.
	 *
	 * @param name
	 *            the name of the method to invoke when this instruction is
	 *            executed.
	 * @param desc
	 *            the descriptor of the method to invoke when this instruction
	 *            is executed.
	 * @param bsm
	 *            the bootstrap method.
	 * @param bsmArgs
	 *            the bootstrap method constant arguments.
	 */
	public InvokeDynamicInsnNode(final String name, final String desc,
			final Handle bsm, final Object... bsmArgs)
	{
		// The four values are stored through the linked setters in slots 12 to 15, so the first
		// construction also links those four call sites.
		super(Opcodes.INVOKEDYNAMIC);
		setName(this, name);
		setDesc(this, desc);
		setBsm(this, bsm);
		setBsmArgs(this, bsmArgs);
	}

	@Override
	public int getType()
	{
		return INVOKE_DYNAMIC_INSN;
	}

	/**
	 * Returns the fixed constant for this node kind; other code can compare it to tell
	 * invokedynamic nodes from other instructions.
	 */
	@Override
	public void accept(final MethodVisitor mv)
	{
		// The instruction goes to the visitor through the helper in slot 6, and only then are the
		// annotations visited through the helper in slot 11, so the visitor receives the
		// instruction before its annotations.
		visitInvokeDynamicInsn(mv, getName(this), getDesc(this), getBsm(this), getBsmArgs(this));
		acceptAnnotations(this, mv);
	}
	
	@Override
	public AbstractInsnNode clone(final Map<LabelNode, LabelNode> clonedLabels)
	{
		// Reads the four values through the clone-side helpers in slots 2 to 5, builds a fresh
		// node from them, and lets cloneNode (slot 0) finish the copy with the new node and this
		// one; the label map is not consulted.
		return cloneNode(new InvokeDynamicInsnNode(getNameForClone(this), getDescForClone(this), getBsmForClone(this), getBsmArgsForClone(this)), this);
	}

	// Resolves the member described by the members entry at the given index into a constant call site
	private static final CallSite bootstrap(MethodHandles.Lookup caller, String invokedName,
			MethodType invokedType) throws IllegalAccessException, NoSuchMethodException
	{
		try
		{
			// The invoked name must parse as a decimal index into members, and the chosen entry is
			// split on strings[0]; args[0] is the owner class name, args[1] the member name,
			// args[2] a descriptor or a paramTypes index, and args[3] a marker whose length alone
			// picks the handle kind.
			String[] args = members[Integer.parseInt(invokedName)].split(strings[constants[2]]);
			Class<?> owner = Class.forName(args[constants[2]]);
			String fieldOrMethodName = args[constants[3]];
			MethodHandle mh = null;
			// A marker length of 2 or less means a method: length 2 gives findVirtual, and 0 or 1
			// gives findStatic, with args[2] read as a method descriptor resolved against this
			// class's loader.
			int handleType = args[constants[4]].length();
			if(handleType <= constants[5])
			{
				MethodType mt = MethodType.fromMethodDescriptorString(args[constants[5]], InvokeDynamicInsnNode.class.getClassLoader());
				if(Utils.is(handleType, constants[5]))
					mh = caller.findVirtual(owner, fieldOrMethodName, mt);
				else
					mh = caller.findStatic(owner, fieldOrMethodName, mt);
			}
			else
			{
				// Above length 2 the member is a field whose type is paramTypes[args[2]]: length 3
				// gives an instance getter, 4 a static getter, 5 an instance setter, and any
				// longer marker a static setter.
				Class<?> type = paramTypes[Integer.parseInt(args[constants[5]])];
				if(Utils.is(handleType, constants[4]))
					mh = caller.findGetter(owner, fieldOrMethodName, type);
				else if(Utils.is(handleType, constants[6]))
					mh = caller.findStaticGetter(owner, fieldOrMethodName, type);
				else if(Utils.is(handleType, constants[7]))
					mh = caller.findSetter(owner, fieldOrMethodName, type);
				else
					mh = caller.findStaticSetter(owner, fieldOrMethodName, type);
			}
			// A constant call site keeps its target fixed, so each slot that links through it
			// always calls the same member handle.
			return new ConstantCallSite(mh);
		}
		catch(Exception ex)
		{
			// Any lookup or parse failure is printed and null is returned; Linkage.site then
			// rejects the null as not a CallSite and reports it as a BootstrapMethodError.
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Small integer table used as indices throughout the class, filled by initConstants before any
	 * other static block reads it.
	 */
	private static int[] constants;
	/**
	 * Decoded strings; index 0 is the separator that bootstrap splits member entries on, and the
	 * other eleven entries are copied into members.
	 */
	private static String[] strings;
	/**
	 * Member entries in the format parsed by bootstrap, indexed by the number carried in the
	 * invoked name.
	 */
	private static String[] members;
	/**
	 * Field types for getter and setter links, selected by the index stored in a member entry.
	 */
	private static Class[] paramTypes;
	/**
	 * Text pieces taken from the source file name; only initStrings reads them, and it sets the
	 * field to null once it is done.
	 */
	private static String[] fragments;
	
	private static void initConstants()
	{
		// Shifts bind tighter than ^, so index 2 is 0 << 1 ^ 0 = 0, and index 13 is 3 << (0 ^ 2) =
		// 3 << 2 = 12, which becomes the size of the string table.
		constants = new int[14];
		constants[0] = 186;
		constants[1] = 6;
		constants[2] = 0 << 1 ^ 0;
		constants[3] = 1;
		constants[4] = 3;
		constants[5] = 2;
		constants[6] = 4;
		constants[7] = 5;
		constants[8] = 11;
		constants[9] = 9;
		constants[10] = 7;
		constants[11] = 10;
		constants[12] = 8;
		constants[13] = 3 << (0 << 0 ^ 1 << 1);
	}
	
	static
	{
		// Static initializers run in textual order, so this block must stay above the ones that
		// index constants.
		initConstants();
	}
	
	private static final void initStrings()
	{
		// Decodes the string table from the fragments, which are discarded afterwards
		strings = new String[constants[13]];
		strings[constants[2]] = decryptDes2(fragments[constants[2]], fragments[constants[3]]);
		strings[constants[3]] = decryptDes(fragments[constants[5]], fragments[constants[4]]);
		strings[constants[5]] = decryptDes2(fragments[constants[6]], fragments[constants[7]]);
		strings[constants[4]] = decryptDes2(fragments[constants[1]], fragments[constants[10]]);
		strings[constants[6]] = decryptDes(fragments[constants[12]], fragments[constants[9]]);
		strings[constants[7]] = decryptDes("", "");
		strings[constants[1]] = decryptDes("", "");
		strings[constants[10]] = decryptDes("", "");
		strings[constants[12]] = decryptDes2("", "");
		strings[constants[9]] = decryptDes("", "");
		strings[constants[11]] = xorDecode("", "");
		strings[constants[8]] = decryptDes("", "");
		fragments = null;
	}
	
	private static String xorDecode(String encoded, String key)
	{
		// Base64-decodes the input into UTF-8 text, then XORs each character with the key
		// character at the same position modulo the key length; with a three-character key the
		// fifth character (index 4) uses key character 1.
		encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] arrkey = key.toCharArray();
		int idx = constants[2];
		for(char c : encoded.toCharArray())
			stringBuilder.append((char) (c ^ arrkey[idx++ % arrkey.length]));
		return String.valueOf(stringBuilder);
	}
	
	private static String decryptDes(String encrypted, String key)
	{
		try
		{
			// The key text is hashed and the digest truncated to 8 bytes (constants[12]) to make a
			// DES key; constants[5] is 2, the value of Cipher.DECRYPT_MODE, so init prepares
			// decryption.
			SecretKeySpec ks = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(
					key.getBytes(StandardCharsets.UTF_8)), constants[12]), "DES");
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(constants[5], ks);
			// The ciphertext is Base64 text; its decrypted bytes are read as UTF-8, and any
			// failure is printed and gives null.
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	private static String decryptDes2(String encrypted, String key)
	{
		try
		{
			// Unlike decryptDes, the whole digest is used as key material with no truncation,
			// again in decrypt mode (2).
			SecretKeySpec ks = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(constants[5], ks);
			return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	private static final void initFragmentsAndStrings()
	{
		// The fragments are taken from the source file name of this class
		String fn = new Exception().getStackTrace()[constants[2]].getFileName();
		// The name is cut between two markers and split into fragments, which initStrings then
		// decodes in pairs of text and key.
		fragments = fn.substring(fn.indexOf("") + constants[3], fn.lastIndexOf("")).split("");
	}
	
	static
	{
		initFragmentsAndStrings();
		initStrings();
	}

	private static final void initTables()
	{
		// Holds 11 entries (constants[8]); the placement is permuted, for example members[0] takes
		// strings[2] and members[1] takes strings[1], so a member index differs from its string
		// index.
		members = new String[constants[8]];
		members[constants[3]] = strings[constants[3]];
		members[constants[2]] = strings[constants[5]];
		members[constants[1]] = strings[constants[4]];
		members[constants[5]] = strings[constants[6]];
		members[constants[7]] = strings[constants[7]];
		members[constants[9]] = strings[constants[1]];
		members[constants[10]] = strings[constants[10]];
		members[constants[11]] = strings[constants[12]];
		members[constants[6]] = strings[constants[9]];
		members[constants[12]] = strings[constants[11]];
		members[constants[4]] = strings[constants[8]];

		// Three types, matching the fields: index 0 String for name and desc, index 1 Handle for
		// bsm, index 2 Object[] for bsmArgs.
		paramTypes = new Class[constants[4]];
		paramTypes[constants[5]] = Object[].class;
		paramTypes[constants[2]] = String.class;
		paramTypes[constants[3]] = Handle.class;
	}

	static
	{
		initTables();
	}
	
	private static class Utils
	{
		/**
		 * Plain integer equality, used to compare marker lengths against index constants.
		 */
		static boolean is(int a, int b)
		{
			return a == b;
		}
	}

	// Lazily linked call sites, one cell per call site
	private static final class Linkage
	{
		/**
		 * Sixteen slots, one per helper: 0 cloneNode, 1 bootstrapHandle, 2 to 5 the clone-side
		 * reads, 6 visiting, 7 to 10 the reads used by accept, 11 annotations, 12 to 15 the
		 * setters.
		 */
		static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(16); 

		/**
		 * In every entry made by the shown helpers exactly one of value and error is non-null;
		 * both are final, so an entry never changes once stored.
		 */
		final Object value;
		final LinkageError error;

		Linkage(final Object value, final LinkageError error)
		{
			this.value = value;
			this.error = error;
		}
		
		static final Linkage keep(final int index, final Object value, final LinkageError error)
		{
			// compareAndSet only fills an empty slot; when two threads link at once the first
			// entry wins, and both return whatever the slot holds, so all callers share one
			// result.
			cells.compareAndSet(index, null, new Linkage(value, error));
			return cells.get(index);
		}
		
		final Object get()
		{
			// A cached failure is rethrown on every use instead of retrying the link.
			if(error != null)
				throw error;
			return value;
		}
		
		static final Object site(final MethodHandle target, final Object... args)
		{
			try
			{
				// args are the lookup, the name and the requested method type; args[2] is that
				// type, and the target must match it exactly or the later invokeExact would fail.
				Object site = target.invokeWithArguments(args);
				if(!(site instanceof CallSite))
					throw new ClassCastException();
				if(!((CallSite) site).getTarget().type().equals(args[2]))
					throw new WrongMethodTypeException();
				return site;
			}
			catch(final Error e)
			{
				// Errors, including LinkageError subclasses, pass through unchanged, and every
				// other throwable is wrapped, so callers only need to catch LinkageError to cache
				// a failure.
				throw e;
			}
			catch(final Throwable ex)
			{
				throw new BootstrapMethodError(ex);
			}
		}
		
		static final Object constant(final MethodHandle target, final Object... args)
		{
			try
			{
				// The target must take at least two parameters and a Lookup first; its result is
				// passed through an identity handle of the class in args[2], which converts it to
				// that type.
				if(target.type().parameterCount() < 2 || target.type().parameterType(constants[2]) != MethodHandles.Lookup.class)
					throw new BootstrapMethodError();
				return MethodHandles.identity((Class<?>) args[2]).invoke(target.invokeWithArguments(args));
			}
			catch(final Error e)
			{
				throw e;
			}
			catch(final Throwable ex)
			{
				throw new BootstrapMethodError(ex);
			}
		}
		
		static final LinkageError failure(ReflectiveOperationException ex)
		{
			// A LinkageError cause is returned as it is; otherwise the reflective exception maps
			// to IllegalAccessError, NoSuchMethodError, NoSuchFieldError or, for any other kind,
			// IncompatibleClassChangeError.
			if(ex.getCause() instanceof LinkageError)
				return (LinkageError) ex.getCause();

			LinkageError err = new IncompatibleClassChangeError(ex.getMessage()), err1 = ex instanceof IllegalAccessException ? new IllegalAccessError(ex.getMessage()) : err, err2 = ex instanceof NoSuchMethodException ? new NoSuchMethodError(ex.getMessage()) : err1;
			err = ex instanceof NoSuchFieldException ? new NoSuchFieldError(ex.getMessage()) : err2;
			// The new error's cause is the exception's own cause when it has one, else the
			// exception itself.
			err.initCause(ex.getCause() == null ? ex : ex.getCause());
			return err;
		}
		
		@SuppressWarnings("unchecked")
		static final <T extends Throwable> RuntimeException pass(Throwable ex) throws T
		{
			// The cast to the type variable is erased, so any throwable, checked or not, leaves
			// unchanged; the RuntimeException return type lets callers write throw Linkage.pass(t)
			// although the method never returns normally.
			throw (T) ex;
		}
	}

	private static final MethodHandle bootstrapHandle()
	{
		// Slot 1 caches a direct handle to a static method of this class with the bootstrap type;
		// a reflective failure is turned into a LinkageError by failure and cached in its place.
		Linkage linkage = Linkage.cells.get(constants[3]);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(constants[3], MethodHandles.lookup().findStatic(InvokeDynamicInsnNode.class, "", bootstrapType()), null);
			}
			catch(ReflectiveOperationException ex)
			{
				linkage = Linkage.keep(constants[3], null, Linkage.failure(ex));
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(constants[3], null, err);
			}
		}
		return (MethodHandle) linkage.get();
	}

	private static final MethodType bootstrapType()
	{
		// Matches the signature of bootstrap: a lookup, a name and a method type in, a CallSite
		// out.
		return MethodType.methodType(CallSite.class, new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class });
	}
	
	private static final AbstractInsnNode cloneNode(InvokeDynamicInsnNode invokeDynamicInsnNode, AbstractInsnNode abstractInsnNode)
	{
		// Slot 0; a LinkageError from bootstrapHandle or site is caught and cached here too, so
		// this helper keeps failing the same way afterwards.
		Linkage linkage = Linkage.cells.get(constants[2]);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(constants[2], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cloneType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(constants[2], null, err);
			}
		}
		try
		{
			// invokeExact needs the static argument and return types to equal cloneType exactly,
			// so the parameter types and the cast to AbstractInsnNode must stay as they are.
			return (AbstractInsnNode) ((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode, abstractInsnNode);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}

	private static final MethodType cloneType()
	{
		return MethodType.methodType(AbstractInsnNode.class, new Class<?>[] { InvokeDynamicInsnNode.class, AbstractInsnNode.class });
	}
	
	private static final MethodType stringGetterType()
	{
		// Shared by the four helpers that take a node and return a String: slots 2, 3, 7 and 8.
		return MethodType.methodType(String.class, new Class<?>[] { InvokeDynamicInsnNode.class });
	}

	private static final String getNameForClone(InvokeDynamicInsnNode invokeDynamicInsnNode)
	{
		// Slot 2, distinct from getName's slot 7, so the clone path links its own call site
		// separately.
		Linkage linkage = Linkage.cells.get(constants[5]);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(constants[5], Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(constants[5], null, err);
			}
		}
		try
		{
			return (String) ((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static final String getDescForClone(InvokeDynamicInsnNode invokeDynamicInsnNode)
	{
		// Slot 3 as a literal; the same number appears in the catch block, and both must stay in
		// step.
		Linkage linkage = Linkage.cells.get(3);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(3, null, err);
			}
		}
		try
		{
			return (String) ((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static final Handle getBsmForClone(InvokeDynamicInsnNode invokeDynamicInsnNode)
	{
		// Slot 4, linked with the Handle-returning type.
		Linkage linkage = Linkage.cells.get(4);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleGetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(4, null, err);
			}
		}
		try
		{
			return (Handle) ((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static final MethodType handleGetterType()
	{
		return MethodType.methodType(Handle.class, new Class<?>[] { InvokeDynamicInsnNode.class });
	}
	
	private static final Object[] getBsmArgsForClone(InvokeDynamicInsnNode invokeDynamicInsnNode)
	{
		// Slot 5, linked with the Object[]-returning type.
		Linkage linkage = Linkage.cells.get(5);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayGetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(5, null, err);
			}
		}
		try
		{
			return (Object[]) ((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static final MethodType arrayGetterType()
	{
		return MethodType.methodType(Object[].class, new Class<?>[] { InvokeDynamicInsnNode.class });
	}
	
	private static final MethodType visitType()
	{
		// The visitor comes first, followed by name, descriptor, bootstrap handle and arguments,
		// matching the helper's parameter order for invokeExact.
		return MethodType.methodType(void.class, new Class<?>[] { MethodVisitor.class, String.class, String.class, Handle.class, Object[].class });
	}
	
	private static final void visitInvokeDynamicInsn(MethodVisitor methodVisitor, String string, String string2, Handle handle, Object[] objectArray)
	{
		// Slot 6; nothing is returned, and any throwable from the target is rethrown unchanged
		// through pass.
		Linkage linkage = Linkage.cells.get(6);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(6, null, err);
			}
		}
		try
		{
			((CallSite) linkage.get()).getTarget().invokeExact(methodVisitor, string, string2, handle, objectArray);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}

	private static final String getName(InvokeDynamicInsnNode invokeDynamicInsnNode)
	{
		// Slot 7, used by accept for the name argument.
		Linkage linkage = Linkage.cells.get(7);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(7, null, err);
			}
		}
		try
		{
			return (String) ((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}

	private static final String getDesc(InvokeDynamicInsnNode invokeDynamicInsnNode)
	{
		// Slot 8, used by accept for the descriptor argument.
		Linkage linkage = Linkage.cells.get(8);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(8, null, err);
			}
		}
		try
		{
			return (String) ((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}

	private static final Handle getBsm(InvokeDynamicInsnNode invokeDynamicInsnNode)
	{
		// Slot 9, used by accept for the bootstrap handle argument.
		Linkage linkage = Linkage.cells.get(9);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleGetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(9, null, err);
			}
		}
		try
		{
			return (Handle) ((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}

	private static final Object[] getBsmArgs(InvokeDynamicInsnNode invokeDynamicInsnNode)
	{
		// Slot 10, used by accept for the bootstrap arguments array.
		Linkage linkage = Linkage.cells.get(10);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayGetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(10, null, err);
			}
		}
		try
		{
			return (Object[]) ((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}

	private static final MethodType acceptAnnotationsType()
	{
		return MethodType.methodType(void.class, new Class<?>[] { InvokeDynamicInsnNode.class, MethodVisitor.class });
	}
	
	private static final void acceptAnnotations(InvokeDynamicInsnNode invokeDynamicInsnNode, MethodVisitor methodVisitor)
	{
		// Slot 11, called by accept only after the instruction itself has been visited.
		Linkage linkage = Linkage.cells.get(11);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", acceptAnnotationsType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(11, null, err);
			}
		}
		try
		{
			((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode, methodVisitor);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}

	private static final MethodType stringSetterType()
	{
		// Shared by the name and desc setters in slots 12 and 13.
		return MethodType.methodType(void.class, new Class<?>[] { InvokeDynamicInsnNode.class, String.class });
	}

	private static final void setName(InvokeDynamicInsnNode invokeDynamicInsnNode, String string)
	{
		// Slot 12, the first one linked during construction.
		Linkage linkage = Linkage.cells.get(12);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(12, null, err);
			}
		}
		try
		{
			((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode, string);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}

	private static final void setDesc(InvokeDynamicInsnNode invokeDynamicInsnNode, String string)
	{
		// Slot 13, linked on the second setter call in the constructor.
		Linkage linkage = Linkage.cells.get(13);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(13, null, err);
			}
		}
		try
		{
			((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode, string);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
	
	private static final MethodType handleSetterType()
	{
		return MethodType.methodType(void.class, new Class<?>[] { InvokeDynamicInsnNode.class, Handle.class });
	}

	private static final void setBsm(InvokeDynamicInsnNode invokeDynamicInsnNode, Handle handle)
	{
		// Slot 14, using the type that takes a node and a Handle.
		Linkage linkage = Linkage.cells.get(14);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleSetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(14, null, err);
			}
		}
		try
		{
			((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode, handle);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}

	private static final MethodType arraySetterType()
	{
		return MethodType.methodType(void.class, new Class<?>[] { InvokeDynamicInsnNode.class, Object[].class });
	}
	
	private static final void setBsmArgs(InvokeDynamicInsnNode invokeDynamicInsnNode, Object[] objectArray)
	{
		// Slot 15, the last setter run by the constructor; the array is handed over as it was
		// passed in.
		Linkage linkage = Linkage.cells.get(15);
		if(linkage == null)
		{
			try
			{
				linkage = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arraySetterType()), null);
			}
			catch(LinkageError err)
			{
				linkage = Linkage.keep(15, null, err);
			}
		}
		try
		{
			((CallSite) linkage.get()).getTarget().invokeExact(invokeDynamicInsnNode, objectArray);
		}
		catch(Throwable thrown)
		{
			throw Linkage.pass(thrown);
		}
	}
}
