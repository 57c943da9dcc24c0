/*
 * Holds a mixin special method together with its mixin context, annotation and owning class node,
 * but reaches those values through method handles instead of reading the fields directly. Static
 * setup runs in a fixed order: small integer constants, encoded pieces taken from the class's
 * source file name, decoded strings, then a link table of member descriptions. The constructor and
 * each accessor ask a slot in the nested Linkage cache for a call site. On first use, the
 * bootstrap method turns a link table entry into a virtual or static method handle, or into a
 * field getter or setter. The first result or link failure stored in a slot is reused from then
 * on.
 */
package org.spongepowered.asm.mixin.struct;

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

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.ClassNode;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.IInjectionPointContext;
import org.spongepowered.asm.mixin.refmap.IMixinContext;
import org.spongepowered.asm.mixin.transformer.MixinTargetContext;

/**
 * Information about a special method in a mixin, together with the mixin,
 * its annotation and the class node it belongs to
 * 
 */
public abstract class SpecialMethodInfo implements IInjectionPointContext {

	/**
	 * encoded holds the raw pieces only until initStrings finishes; decoded holds the resulting
	 * strings; linkTable holds one member description per link slot.
	 */
	private static String encoded[], decoded[], linkTable[]; 
	/**
	 * After initConstants, constants[i] equals i for i from 0 to 9, and array indices in this
	 * class are read through it.
	 */
	private static int constants[];
	/**
	 * Maps an index found in a link table entry to the field type used when bootstrap looks up a
	 * getter or setter.
	 */
	private static Class nodeClasses[];

	static {
		// Order matters: every later step indexes through constants, initStrings reads and then
		// clears encoded, and initLinkTable copies from decoded.
		initConstants();
		initEncoded();
		initStrings();
		initLinkTable();
	}
	
	/**
	 * The key is the message digest of the key string's UTF-8 bytes; the input is Base64-decoded,
	 * run through the cipher in mode constants[3] (2, Cipher.DECRYPT_MODE) and read back as UTF-8.
	 * Any exception is printed and null is returned, leaving a null entry in decoded.
	 */
	private static String decryptBlowfish(String nullRef, String aesKey) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(aesKey.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			Cipher c = Cipher.getInstance("Blowfish");
			c.init(constants[3], secretKeySpec);
			return new String(c.doFinal(Base64.getDecoder().decode(nullRef.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same steps as decryptBlowfish, except the digest is cut to its first constants[8] = 8 bytes
	 * to form the DES key.
	 */
	private static String decryptDes(String nullRef, String aesKey) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
					.digest(aesKey.getBytes(StandardCharsets.UTF_8)), constants[8]),
					"DES");
			Cipher c = Cipher.getInstance("DES");
			c.init(constants[3], secretKeySpec);
			return new String(c.doFinal(Base64.getDecoder().decode(nullRef.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	private static void initConstants() {
		constants = new int[10];
		// Traced: 0x5A^0x4D^(7<<2) = 23^28 = 11, and 11<<2 = 44; on the right, (15^4)<<2 = 44 and
		// 44 ^ -1 = ~44; so 44 & ~44 = 0.
		constants[0] = ((0x5A ^ 0x4D ^ (0x79 ^ 0x7E)
				<< (" ".length() << " ".length()))
				<< (" ".length() << " ".length())) & ((0x76 ^ 0x79 ^ " ".length()
						<< (" ".length() << " ".length())) << (" ".length() << " ".length()) ^ -" ".length()); // 0
		constants[1] = " ".length();
		constants[2] = "   ".length();
		constants[3] = " ".length() << " ".length();
		constants[4] = " ".length() << (" ".length() << " ".length());
		// 0x91^0x84 = 21 and 1<<(1<<2) = 16, so 21^16 = 5.
		constants[5] = 0x91 ^ 0x84 ^ (" ".length() << (" ".length() << (" ".length() << " ".length())));
		constants[6] = "   ".length() << " ".length();
		constants[7] = 0x69 ^ 0x6E; // 7
		constants[8] = " ".length() << "   ".length();
		// 11+160-110+116 = 177 and (0x11^0x6)<<3 = 23<<3 = 184, so 177^184 = 9.
		constants[9] = ((11 + 160 - 110 + 116) ^ (0x11 ^ 0x6) << "   ".length());
	}

	private static boolean lessThan(int i_1_, int i_2_) {
		if (i_1_ < i_2_) 
		    return true;
		return false;
	}

	private static void initLinkTable() {
		// Five link slots, filled from decoded in a shuffled order; bootstrap receives a slot
		// number as its name argument and parses it to pick the entry.
		linkTable = new String[constants[5]];
		linkTable[constants[4]] = decoded[constants[1]];
		linkTable[constants[0]] = decoded[constants[3]];
		linkTable[constants[1]] = decoded[constants[2]];
		linkTable[constants[3]] = decoded[constants[4]];
		linkTable[constants[2]] = decoded[constants[5]];
		// Indices 0 to 3 here are the values a field entry in the link table may name.
		nodeClasses = new Class[constants[4]];
		nodeClasses[constants[3]] = AnnotationNode.class;
		nodeClasses[constants[2]] = ClassNode.class;
		nodeClasses[constants[0]] = MixinTargetContext.class;
		nodeClasses[constants[1]] = MethodNode.class;
	}
	
	private static boolean equal(int i_2_, int i_3_) {
		if (i_2_ == i_3_) 
			return true;
		return false;
	}
	
	/**
	 * Base64-decodes the input to a UTF-8 string, then XORs each character with the key character
	 * at position j modulo the key length. For example, with a 3-character key, the character at
	 * position 4 is XORed with key character 1.
	 */
	private static String xorDecode(String s, String key) {
		s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder decode = new StringBuilder();
	    int j = constants[0];
	    char[] keyc = key.toCharArray();
	    int fLen = (s).length();
		for (int i = constants[0]; lessThan(i, fLen); i++) {
			decode.append((char) (s.charAt(i) ^ keyc[j % keyc.length]));
			j++;
		}
		String finalString = String.valueOf(decode);
		return finalString;
	}
	
	private static ClassNode createClassNode(MixinTargetContext context) {
        try {
            // Cell 0 caches the call site of type (MixinTargetContext)ClassNode; a LinkageError
            // during linking is stored too, so every later call rethrows it through get.
            Linkage linkage = Linkage.cells.get(constants[0]);
            if (linkage == null) {
                try {
                    linkage = Linkage.keep(constants[0], Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "",
                        contextToClassNodeType()), null);
                } catch (LinkageError ex) {
                    linkage = Linkage.keep(constants[0], null, ex);
                }
            }
            // invokeExact needs the ClassNode cast and the MixinTargetContext argument type to
            // match the call site type exactly, or it throws WrongMethodTypeException; anything
            // thrown is rethrown unchanged through pass.
            return (ClassNode) ((CallSite) linkage.get()).getTarget()
                .invokeExact(context);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType contextToClassNodeType() {
        return MethodType.methodType(ClassNode.class,
            new Class[] { MixinTargetContext.class });
    }
	
	/**
	 * The mixin currently being processed
	 */
	protected final MixinTargetContext mixin;

	/**
	 * Method or callback being handled
	 */
	protected final MethodNode method;
	
	/**
	 * The annotation on the method being handled
	 */
	protected final AnnotationNode annotation;
	
	/**
	 * Classnode containing the methods being processed
	 */
	protected final ClassNode classNode;

	/**
	 * ctor
	 * 
	 * @param mixin Current mixin
	 * @param method Method
	 * @param annotation Annotation
	 */
	public SpecialMethodInfo(MixinTargetContext mixin, MethodNode method, AnnotationNode annotation) {
		this.mixin = mixin;
		this.method = method;
		this.annotation = annotation;
		// The other fields are set first; the class node is derived from the mixin once, here, and
		// never recomputed.
		this.classNode = createClassNode(mixin);
	}
	
	/**
	 * Resolves a call site from the link table entry whose index is given as
	 * the name
	 */
	private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws IllegalAccessException, NoSuchMethodException {
		try {
			// The entry is split on decoded[0] into the owner class name, the member name, a kind
			// string whose length selects the lookup, and either a method descriptor or a
			// nodeClasses index.
			String[] methodData = linkTable[Integer.parseInt(name)].split(decoded[constants[0]]);
			Class<?> clazz = Class.forName(methodData[constants[0]]);
			String methodName = methodData[constants[1]];
			MethodHandle methodHandle = null;
			
			int dataLength = (methodData[constants[2]]).length();
			// A kind length of 2 gives findVirtual, and a length of 0 or 1 gives findStatic; the
			// descriptor is resolved with this class's loader.
			if (lessOrEqual(dataLength, constants[3])) {
				MethodType methodType = MethodType.fromMethodDescriptorString(methodData[constants[3]],
						SpecialMethodInfo.class.getClassLoader());
				if (equal(dataLength, constants[3])) {
					methodHandle = lookup.findVirtual(clazz, methodName, methodType);
				} else {
					methodHandle = lookup.findStatic(clazz, methodName, methodType);
				}
			} else {
				// For fields, a kind length of 3 gives an instance getter, 4 a static getter, 5 an
				// instance setter, and anything longer a static setter.
				Class fieldType = nodeClasses[Integer.parseInt(methodData[constants[3]])];
				if (equal(dataLength, constants[2])) {
					methodHandle = lookup.findGetter(clazz, methodName, fieldType);
				} else if (equal(dataLength, constants[4])) {
					methodHandle = lookup.findStaticGetter(clazz, methodName, fieldType);
				} else if (equal(dataLength, constants[5])) {
					methodHandle = lookup.findSetter(clazz, methodName, fieldType);
				} else {
					methodHandle = lookup.findStaticSetter(clazz, methodName, fieldType);
				}
			}
			// A ConstantCallSite fixes the target for good. On failure, the returned null is
			// rejected by Linkage.site and surfaces as a BootstrapMethodError.
			return new ConstantCallSite(methodHandle);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	private static boolean lessOrEqual(int i, int k) {
		if (i <= k) {
			return true;
		}
		return false;
	}

	/**
	 * Reads the encoded string data from this class's source file name
	 */
	private static void initEncoded() {
		StackTraceElement[] stackTrace = new Exception().getStackTrace();
        // Frame 0 is initEncoded itself, so the file name read is the one recorded for this class.
        StackTraceElement element = stackTrace[constants[0]];
        String fileName = element.getFileName();
        // Keeps the text after the first marker and before the last one, then splits it into the
        // pieces initStrings reads at indices 0 to 9.
        fileName = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf(""));
        encoded = fileName.split("");
	}

	private static void initStrings() {
		// Each slot is decoded from a data piece and a key piece of encoded; decoded[0] later
		// serves as the field separator for link table entries.
		decoded = new String[constants[6]];
		decoded[constants[0]] = xorDecode(encoded[constants[0]], encoded[constants[1]]);
		decoded[constants[1]] = decryptDes(encoded[constants[3]], encoded[constants[2]]);
		decoded[constants[3]] = xorDecode(encoded[constants[4]], encoded[constants[5]]);
		decoded[constants[2]] = decryptBlowfish(encoded[constants[6]], encoded[constants[7]]);
		decoded[constants[4]] = decryptBlowfish(encoded[constants[8]], encoded[constants[9]]);
		decoded[constants[5]] = xorDecode("", "");
		// Dropped once every piece is consumed, so initEncoded must run again before initStrings
		// can be repeated.
		encoded = null;
	}

	/* (non-Javadoc)
	 * @see org.spongepowered.asm.mixin.injection.IInjectionPointContext#getContext()
	 */
	@Override
	public final IMixinContext getContext() {
		// Served by link slot 3 rather than by reading the mixin field.
		return linkContext(this);
	}

    private static MethodType contextType() {
        return MethodType.methodType(MixinTargetContext.class,
            new Class[] { SpecialMethodInfo.class });
    }
    /**
     * Same caching pattern as createClassNode, using cell 3 and call type
     * (SpecialMethodInfo)MixinTargetContext.
     */
    private static MixinTargetContext linkContext(SpecialMethodInfo info) {
        try {
            Linkage linkage = Linkage.cells.get(constants[3]);
            if (linkage == null) {
                try {
                    linkage = Linkage.keep(constants[3], Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "",
                        contextType()), null);
                } catch (LinkageError ex) {
                    linkage = Linkage.keep(constants[3], null, ex);
                }
            }
            return (MixinTargetContext) ((CallSite) linkage.get()).getTarget()
                .invokeExact(info);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
	
	/* (non-Javadoc)
	 * @see org.spongepowered.asm.mixin.injection.IInjectionPointContext#getMethod()
	 */
	@Override
	public final MethodNode getMethod() {
		// Served by cell 2 through linkMethod.
		return linkMethod(this);
	}

	/* (non-Javadoc)
	 * @see org.spongepowered.asm.mixin.injection.IInjectionPointContext#getAnnotation()
	 */
	@Override
	public final AnnotationNode getAnnotation() {
		// Served by cell 5 through linkAnnotation.
		return linkAnnotation(this);
	}

	/**
	 * Get the class node containing the methods being processed
	 */
	public final ClassNode getClassNode() {
		// Served by cell 4, not by returning the classNode field directly.
		return resolveClassNode(this);
	}
	
    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches the handle of the bootstrap method that every link method depends on;
        // lookup exceptions are turned into LinkageErrors by failure so they can be cached and
        // rethrown.
        Linkage linkage = Linkage.cells.get(constants[1]);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(constants[1],
                    MethodHandles.lookup().findStatic(SpecialMethodInfo.class,
                        "",
                        bootstrapType()),
                    null);
            } catch (ReflectiveOperationException ex) {
                linkage = Linkage.keep(constants[1], null,
                    Linkage.failure(ex));
            } catch (LinkageError ex) {
                linkage = Linkage.keep(constants[1], null, ex);
            }
        }
        return (MethodHandle) linkage.get();
    }
    private static MethodType bootstrapType() {
        // Matches the signature of bootstrap: (Lookup, String, MethodType)CallSite.
        return MethodType.methodType(CallSite.class,
            new Class[] { MethodHandles.Lookup.class, String.class,
                  MethodType.class });
    }
    private static MethodType annotationType() {
        return MethodType.methodType(AnnotationNode.class,
            new Class[] { SpecialMethodInfo.class });
    }
    private static AnnotationNode linkAnnotation(SpecialMethodInfo info) {
        try {
            // Cell 5, call type (SpecialMethodInfo)AnnotationNode.
            Linkage linkage = Linkage.cells.get(constants[5]);
            if (linkage == null) {
                try {
                    linkage = Linkage.keep(constants[5], Linkage.site(bootstrapHandle(),
                        MethodHandles.lookup(), "",
                        annotationType()), null);
                } catch (LinkageError ex) {
                    linkage = Linkage.keep(constants[5], null, ex);
                }
            }
            return (AnnotationNode) ((CallSite) linkage.get()).getTarget()
                .invokeExact(info);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType methodType() {
        return MethodType.methodType(MethodNode.class,
            new Class[] { SpecialMethodInfo.class });
    }
    private static MethodNode linkMethod(SpecialMethodInfo info) {
        try {
            Linkage linkage =
                Linkage.cells.get(constants[2]);
            if (linkage == null) {
                try {
                    linkage = Linkage.keep(constants[2],
                        Linkage.site(bootstrapHandle(),
                            MethodHandles.lookup(),
                            "",
                            methodType()),
                        null);
                } catch (LinkageError ex) {
                    linkage = Linkage.keep(constants[2],
                        null,
                        ex);
                }
            }
            return (MethodNode) ((CallSite) linkage.get()).getTarget()
                .invokeExact(info);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static ClassNode resolveClassNode(SpecialMethodInfo info) {
        try {
            // Cell 4, call type (SpecialMethodInfo)ClassNode.
            Linkage linkage = Linkage.cells.get(constants[4]);
            if (linkage == null) {
                try {
                    linkage = Linkage.keep(constants[4],
                        Linkage.site(bootstrapHandle(),
                            MethodHandles.lookup(), "",
                            classNodeType()), null);
                } catch (LinkageError ex) {
                    linkage = Linkage.keep(constants[4], null, ex);
                }
            }
            return (ClassNode) ((CallSite) linkage.get()).getTarget()
                .invokeExact(info);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType classNodeType() {
        return MethodType.methodType(ClassNode.class,
            new Class[] { SpecialMethodInfo.class });
    }
    
    /**
     * Each cell holds either a linked value or the LinkageError from linking it. The six cells
     * serve the class node link (0), the bootstrap handle (1), method (2), context (3), class node
     * getter (4) and annotation (5).
     */
    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(
            new Linkage[constants[6]]);
        final Object value;
        final java.lang.LinkageError error;
        Linkage(Object value, java.lang.LinkageError error) {
            this.value = value;
            this.error = error;
        }
        static Linkage keep(int cell, Object value,
                java.lang.LinkageError error) {
            // Only an empty cell is written, so when threads race, the loser reads back the
            // winner's entry and all callers see one outcome.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }
        Object get() {
            // A cached error is rethrown on every call, so a failed slot stays failed.
            if (error != null) {
                throw error;
            }
            return value;
        }
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object retVal = bootstrap.invokeWithArguments(arguments);
                // arguments arrive as lookup, name and type, so arguments[2] is the requested
                // MethodType that the target must match exactly.
                if (!(retVal instanceof java.lang.invoke.CallSite)) {
                    throw new java.lang.ClassCastException();
                }
                if (!((CallSite) retVal).getTarget().type()
                    .equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return retVal;
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                    || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2])
                    .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (java.lang.Error e) {
                throw e;
            } catch (java.lang.Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }
        @SuppressWarnings("unchecked")
        static <T extends Throwable> java.lang.RuntimeException pass(Throwable t)
         throws T
         { 
            // The cast to T is erased, so any Throwable, checked or not, propagates unchanged; the
            // RuntimeException return type lets callers write throw pass(t).
            throw (T)t;
         }
        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as it is, with no wrapping.
            if (thrown.getCause() instanceof java.lang.LinkageError) {
                return (java.lang.LinkageError)
                           thrown.getCause();
            }
            // IncompatibleClassChangeError is the default; the checks below replace it with
            // IllegalAccessError, NoSuchMethodError or NoSuchFieldError to match the exception
            // type.
            LinkageError error =
              new java.lang.IncompatibleClassChangeError(
                thrown.getMessage());
            if (thrown instanceof java.lang.IllegalAccessException) {
                error = new java.lang.IllegalAccessError(
                             thrown.getMessage());
            }
            if (thrown instanceof java.lang.NoSuchMethodException) {
                error = new java.lang.NoSuchMethodError(
                             thrown.getMessage());
            }
            if (thrown instanceof java.lang.NoSuchFieldException) {
                error = new java.lang.NoSuchFieldError(
                             thrown.getMessage());
            }
            // The cause is the original exception's own cause when there is one, otherwise the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown
                                 : thrown.getCause());
            return error;
        }
    }
}
