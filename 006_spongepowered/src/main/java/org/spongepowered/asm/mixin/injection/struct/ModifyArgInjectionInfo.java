package org.spongepowered.asm.mixin.injection.struct;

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
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.invoke.ModifyArgInjector;
import org.spongepowered.asm.mixin.transformer.MixinTargetContext;

/**
 * Info layer of the modifyArg injector
 */
public class ModifyArgInjectionInfo extends InjectionInfo {

    /**
     * Only passes the mixin, handler method and annotation to the base class; all
     * injector-specific parsing happens in parseInjector.
     */
    public ModifyArgInjectionInfo(MixinTargetContext mixin, MethodNode method, AnnotationNode annotation) {
        super(mixin, method, annotation);
    }

    @Override
    protected Injector parseInjector(AnnotationNode injectAnnotation) {
		// The annotation value is read through the linked site with a boxed default, then unboxed
		// through a second site before it reaches the injector. A missing value therefore yields
		// the default rather than null.
		return new ModifyArgInjector(this,
				linkIndex((Integer) linkAnnotationValue(injectAnnotation, strings[ints[0]],
						linkInteger(ints[1]))));
    }

    @Override
    protected String getDescription() {
        return strings[ints[2]];
    }

    /**
     * Links call site "2" on first use and caches it in cell 0. A link failure is cached too, so
     * every later call rethrows the same LinkageError instead of retrying.
     */
    private static int linkIndex(Integer index) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "2", indexType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            // invokeExact needs the static types here to match indexType() exactly. Linkage.site
            // already rejects any target of another type when it links.
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(index);
        } catch (Throwable thrown) {
            // Rethrows whatever the target threw unchanged, checked exceptions included, without
            // wrapping.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the handle for the bootstrap method shared by all three call sites. It is
     * resolved once, and its failure is remembered like a site's.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(ModifyArgInjectionInfo.class, "lIIlIlIIlllllllI", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError, so the cached cell always
                // holds an Error that get() can throw.
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] types = {
            // Lookup, Name, Type
            MethodHandles.Lookup.class, String.class, MethodType.class
        };
        return MethodType.methodType(CallSite.class, types);
    }

    private static MethodType indexType() {
        Class<?>[] types = {
                Integer.class
        };
        return MethodType.methodType(int.class, types);
    }

    private static Object linkAnnotationValue(AnnotationNode annotationNode,
            String name, Object defaultValue) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "1", annotationValueType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(annotationNode, name, defaultValue);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType annotationValueType() {
        Class<?>[] types = {
                AnnotationNode.class, String.class, Object.class
        };
        return MethodType.methodType(Object.class, types);
    }

    private static Integer linkInteger(int integer) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "0", integerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Integer) ((CallSite) linked.get()).getTarget().invokeExact(integer);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType integerType() {
        Class<?>[] types = {
                int.class
        };
        return MethodType.methodType(Integer.class, types);
    }

    /**
     * The site name is an index into targets. Each entry splits into owner class, member name,
     * descriptor or classes index, and a marker whose length picks the handle kind. Lengths up to
     * ints[3] mean a method: virtual when equal, static when shorter. Longer ones mean a field
     * getter or setter. Any exception is printed and null is returned, which Linkage.site then
     * reports as a ClassCastException.
     */
    private static CallSite lIIlIlIIlllllllI(MethodHandles.Lookup lookup, String siteName,
            MethodType siteType) throws NoSuchMethodException, IllegalAccessException {
        try {
            String[] target = targets[Integer.parseInt(siteName)]
                    .split(strings[ints[3]]);
            Class<?> owner = Class
                    .forName(target[ints[0]]);
            String memberName = target[ints[2]];
            MethodHandle handle = null;
            int kind = target[ints[4]].length();
            // Method descriptors are resolved with this class's loader. Types the loader cannot
            // see make the lookup fail.
            if (lessOrEqual(kind, ints[3])) {
                MethodType methodType = MethodType.fromMethodDescriptorString(
                        target[ints[3]],
                        ModifyArgInjectionInfo.class.getClassLoader());
                if (equal(kind, ints[3])) {
                    handle = lookup.findVirtual(owner,
                            memberName, methodType);
                } else {
                    handle = lookup.findStatic(owner,
                            memberName, methodType);
                }
            } else {
                Class<?> fieldType = classes[Integer.parseInt(target[ints[3]])];
                if (equal(kind, ints[4])) {
                    handle = lookup.findGetter(owner, memberName,
                            fieldType);
                } else if (equal(kind, ints[5])) {
                    handle = lookup.findStaticGetter(owner,
                            memberName, fieldType);
                } else if (equal(kind, ints[6])) {
                    handle = lookup.findSetter(owner, memberName,
                            fieldType);
                } else {
                    handle = lookup.findStaticSetter(owner,
                            memberName, fieldType);
                }
            }
            // A constant site is enough because each target is resolved once and never rebound.
            return new ConstantCallSite(handle);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean lessThan(int b, int a) {
        return b < a;
    }

    private static boolean lessOrEqual(int b, int a) {
        return b <= a;
    }

    private static boolean equal(int b, int a) {
        return b == a;
    }

    /**
     * Must run first: every other initializer and lookup indexes through ints.
     */
    private static void initInts() {
        ints = new int[13];
        ints[0] = (0x4D ^ 0x36 ^ (3 ^ 6) << (" ".length()
                << (" ".length() << " ".length()))) << " ".length()
                & (((0x27 ^ 0x2A) << (" ".length() << " ".length()) ^ (0xB7 ^ 0xA8))
                        << " ".length()
                ^ -" ".length());
        ints[1] = -" ".length();
        ints[2] = " ".length();
        ints[3] = " ".length() << " ".length();
        ints[4] = "   ".length();
        ints[5] = " ".length() << (" ".length() << " ".length());
        ints[6] = (9 ^ 12) << "   ".length() ^ (0xB0 ^ 0x9D);
        ints[7] = "   ".length() << " ".length();
        ints[8] = 0x27 ^ 0x20;
        ints[9] = " ".length() << "   ".length();
        ints[10] = (0x66 ^ 0x75) ^ (0x9F ^ 0x92) << " ".length();
        ints[11] = (0x10 ^ 0x15) << " ".length();
        ints[12] = 0xF ^ 4;
    }

    private static void initStrings() {
        // Each string takes a ciphertext part and the key part that follows it in parts. Keeping
        // that pairing and the part order intact is required.
        strings = new String[ints[7]];
        strings[ints[0]] = decryptBlowfish(parts[ints[0]], parts[ints[2]]);
        strings[ints[2]] = decryptDes(parts[ints[3]], parts[ints[4]]);
        strings[ints[3]] = decryptBlowfish(parts[ints[5]], parts[ints[6]]);
        strings[ints[4]] = xorDecode(parts[ints[7]], parts[ints[8]]);
        strings[ints[5]] = decryptBlowfish(parts[ints[9]], parts[ints[10]]);
        strings[ints[6]] = xorDecode(parts[ints[11]], parts[ints[12]]);
        // Cleared after use, so initParts must run before this and nothing may read parts
        // afterwards.
        parts = null;
    }

    private static void initParts() {
        // The parts come from the source file name in a stack frame, taken between the first "ä"
        // and the last "ü" and split on "ö". Renaming the source file or dropping debug info
        // breaks class initialization.
        String fileName = new Exception().getStackTrace()[ints[0]]
                .getFileName();
        parts = fileName
                .substring(fileName.indexOf("ä") + ints[2],
                        fileName.lastIndexOf("ü"))
                .split("ö");
    }

    private static void initTargets() {
        targets = new String[ints[4]];
        targets[ints[0]] = strings[ints[4]];
        targets[ints[2]] = strings[ints[5]];
        targets[ints[3]] = strings[ints[6]];
        classes = new Class[ints[0]];
    }

    /**
     * Base64-decodes the text, then XORs each character with the key, repeating the key
     * cyclically.
     */
    private static String xorDecode(String encoded,
            String key) {
        encoded = new String(
                Base64.getDecoder().decode(
                        encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = ints[0];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int i = ints[0];
        while (lessThan(i, length)) {
            char c = chars[i];
            decoded.append((char) (c
                    ^ keyChars[keyIndex
                            % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(decoded);
    }

    private static String decryptBlowfish(String encrypted,
            String key) {
        try {
            // The key is the 16-byte MD5 digest of the key string. On any failure the stack trace
            // is printed and null is returned.
            SecretKeySpec keySpec = new SecretKeySpec(
                    MessageDigest.getInstance("MD5").digest(key
                            .getBytes(StandardCharsets.UTF_8)),
                    "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(ints[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted,
            String key) {
        try {
            // The MD5 digest is cut to ints[9] bytes, because DES takes a shorter key than the
            // digest provides.
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("MD5").digest(key
                                    .getBytes(StandardCharsets.UTF_8)),
                            ints[9]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(ints[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encrypted.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static int[] ints;

    private static String[] parts;

    private static String[] strings;

    private static String[] targets;

    private static Class[] classes;

    static {
        // Order matters: ints, then parts, then strings decoded from parts, then targets copied
        // from strings.
        initInts();
        initParts();
        initStrings();
        initTargets();
    }

    private static final class Linkage {
        /**
         * Four cells: 0 index site, 1 bootstrap handle, 2 annotation value site, 3 integer site.
         * The size must cover every index used.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(
                4);

        final Object value;

        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // First writer wins. Threads that link concurrently all adopt the same stored result,
            // even if theirs differed.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // args[2] is the expected MethodType, following the (lookup, name, type) argument
                // order.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error rethrow) {
                throw rethrow;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type()
                        .parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrap.invokeWithArguments(args));
            } catch (Error rethrow) {
                throw rethrow;
            } catch (Throwable cause) {
                throw new BootstrapMethodError(cause);
            }
        }
        
        @SuppressWarnings("all")
        static LinkageError failure(ReflectiveOperationException e) {
        	// A LinkageError already present as the cause is reused rather than wrapped again.
        	if (e.getCause() instanceof LinkageError) {
        		return (LinkageError) e.getCause();
        	};
        	LinkageError throwable = new IncompatibleClassChangeError(e.getMessage());
        	if (e instanceof IllegalAccessException) {
        		throwable = new IllegalAccessError(e.getMessage());
        	};
        	if (e instanceof NoSuchMethodException) {
        		throwable = new NoSuchMethodError(e.getMessage());
        	};
        	if (e instanceof NoSuchFieldException) {
        		throwable = new NoSuchFieldError(e.getMessage());
        	};
        	throwable.initCause(e.getCause() != null ? e.getCause() : e);
        	return throwable;
        }
        
        @SuppressWarnings("all")
		static <T extends Throwable> RuntimeException pass(Throwable cause) throws T {
  			// The unchecked cast lets a checked exception leave without being declared. The return
  			// type only lets callers write "throw pass(...)".
  			throw (T) cause;
  		}
    }
}
