/*
 * Turns descriptor strings into live Class, Field and Method objects and decrypts DES-encrypted
 * strings, caching every result in place so that each is worked out only once. resolveField and
 * resolveMethod get a slot index from decryptToCache and read that slot's descriptor from
 * encryptedStrings. They split it on backspace characters into base-36 class ids and a member
 * name, and turn each id into a Class through resolveClass. Then they search declared members up
 * the superclass chain and through interfaces, and store the member found in decryptedCache over
 * the descriptor. decryptString keeps one cipher tuple per thread and caches the plaintext. The
 * packArgs overloads box their arguments into arrays.
 */
package myau;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Reflection {
    // Holds either the descriptor string or, once resolved, the Class/Field/Method.
    // The tables' contents are hidden: they stand empty, sized to the 18-bit index that
    // MemberResolver.decryptToCache derives, so nothing resolves. MemberResolver reads the same two
    // tables under swapped names.
    static final Object[] decryptedCache = new Object[1 << 18];
    /**
     * Descriptor text, read at the same index as decryptedCache, so the two arrays must stay
     * index-aligned.
     */
    static final String[] encryptedStrings = new String[1 << 18];
    private static final long seed = HashNode.create(4892057594703532129L, 7059655398231346403L, null).advance(162041307058094L);
    /**
     * Ciphertext per entry, one char per byte, indexed by the slot that decryptString derives.
     */
    private static final String[] encryptedStrings2 = new String[32768];
    /**
     * Plaintext cache for decryptString; a null entry means that slot has not been decrypted yet.
     */
    private static final String[] decryptedStrings = new String[32768];
    /**
     * Maps a thread id (Long) to an Object[3] of Cipher, SecretKeyFactory and IvParameterSpec, so
     * that no two threads share one Cipher's state between init and doFinal.
     */
    private static final Map cipherByThread = new HashMap();

    /**
     * A slot still holding a String is loaded by name from encryptedStrings and then overwritten
     * with the Class. Later calls find a non-String there and cast it straight back.
     */
    private static Class resolveClass(long startSeed, long encodeSeed) {
        int idx = MemberResolver.decryptToCache(startSeed, encodeSeed);
        Object cached = decryptedCache[idx];
        if (cached instanceof String) {
            try {
                Class cls = Class.forName(encryptedStrings[idx]);
                decryptedCache[idx] = cls;
                return cls;
            } catch (Exception ex) {
                // Only the exception's toString text survives; the cause chain is dropped.
                throw new RuntimeException(ex.toString());
            }
        }
        return (Class) cached;
    }

    /**
     * Looks only at fields declared by owner itself. The type must be the identical Class object,
     * so a field declared as a supertype or subtype does not match. Returns null when nothing
     * matches.
     */
    private static Field findDeclaredField(Class owner, String name, Class type) {
        for (Field f : owner.getDeclaredFields()) {
            if (f.getName().equals(name) && f.getType() == type) {
                return f;
            }
        }
        return null;
    }

    /**
     * Depth-first: owner's own fields first, then each interface in declaration order, recursing
     * into superinterfaces; the first match wins.
     */
    private static Field findFieldInHierarchy(Class owner, String name, Class type) {
        Field f = findDeclaredField(owner, name, type);
        if (f != null) return f;
        Class[] ifaces = owner.getInterfaces();
        if (ifaces != null) {
            for (int i = 0; i < ifaces.length; i++) {
                f = findFieldInHierarchy(ifaces[i], name, type);
                if (f != null) return f;
            }
        }
        return null;
    }

    // Descriptor layout: owner class id (base 36), '\b', field name, '\b', field type id (base 36).
    public static Field resolveField(long startSeed, long encodeSeed) {
        // Same lazy pattern as resolveClass: the search runs only while the slot still holds its
        // descriptor String.
        int idx = MemberResolver.decryptToCache(startSeed, encodeSeed);
        Object cached = decryptedCache[idx];
        if (cached instanceof String) {
            String data = encryptedStrings[idx];
            // Character 8 is the backspace separator. For example, "a1\bfoo\bz" gives owner id
            // "a1" = 10*36+1 = 361, name "foo" and type id "z" = 35.
            int pos = data.indexOf(8);
            Class owner = resolveClass(Long.parseLong(data.substring(0, pos), 36), 0L);
            int next = pos + 1;
            pos = data.indexOf(8, next);
            String name = data.substring(next, pos);
            next = pos + 1;
            Class type = resolveClass(Long.parseLong(data.substring(next), 36), 0L);
            Class cur = owner;
            Field result;
            // At each level the loop checks declared fields first, then that level's interfaces
            // recursively. Next it throws if the level is java.lang.Object, and otherwise steps to
            // the superclass.
            while ((result = findDeclaredField(cur, name, type)) == null) {
                Class[] ifaces = cur.getInterfaces();
                if (ifaces != null) {
                    for (int j = 0; j < ifaces.length; j++) {
                        if ((result = findFieldInHierarchy(ifaces[j], name, type)) != null) {
                            decryptedCache[idx] = result;
                            return result;
                        }
                    }
                }
                // The throw comes after Object's own declared fields and interfaces have been
                // checked, so a match there still succeeds.
                if (cur.getName().equals("java.lang.Object")) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("NoSuchFieldException in ").append(owner.getName()).append(' ').append(type.getName()).append(' ').append(name);
                    throw new RuntimeException(sb.toString());
                }
                cur = cur.getSuperclass();
                // getSuperclass returns null for an interface, so the walk goes on from the class
                // resolved from a fixed id instead.
                if (cur == null) {
                    cur = resolveClass(913388387613540L, 0L);
                }
            }
            decryptedCache[idx] = result;
            return result;
        }
        return (Field) cached;
    }

    private static Method findDeclaredMethod(Class owner, String name, Class retType, int paramCount, Class[] expectedTypes) {
        for (Method m : owner.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getReturnType() == retType) {
                Class[] actual = m.getParameterTypes();
                if (actual.length == paramCount) {
                    int k = 0;
                    while (true) {
                        if (k >= paramCount) {
                            return m;
                        }
                        if (actual[k] != expectedTypes[k]) break;
                        k++;
                    }
                }
            }
        }
        return null;
    }

    private static Method findMethodInHierarchy(Class owner, String name, Class retType, int paramCount, Class[] expectedTypes) {
        Method m = findDeclaredMethod(owner, name, retType, paramCount, expectedTypes);
        if (m != null) return m;
        Class[] ifaces = owner.getInterfaces();
        if (ifaces != null) {
            for (int j = 0; j < ifaces.length; j++) {
                m = findMethodInHierarchy(ifaces[j], name, retType, paramCount, expectedTypes);
                if (m != null) return m;
            }
        }
        return null;
    }

    // Descriptor layout: owner class id, '\b', method name, '\b', then parameter type ids
    // each followed by '\b', the last id being the return type.
    public static Method resolveMethod(long startSeed, long encodeSeed) {
        // Resolved lazily, like resolveField; a cached Method is returned without parsing.
        int idx = MemberResolver.decryptToCache(startSeed, encodeSeed);
        Object cached = decryptedCache[idx];
        if (cached instanceof String) {
            String data = encryptedStrings[idx];
            int pos = data.indexOf(8);
            Class owner = resolveClass(Long.parseLong(data.substring(0, pos), 36), 0L);
            int next = pos + 1;
            pos = data.indexOf(8, next);
            String name = data.substring(next, pos);
            // Counts the separator after the name plus every later one, less one, which is the
            // number of type ids. For "a1\brun\b5\bz\b" there are three such separators, so
            // sepCount is 2 and paramCount is 1. Every id, the last included, must end with a
            // separator.
            int sepCount = -1;
            for (int p = pos; p > -1; p = data.indexOf(8, p + 1)) {
                sepCount++;
            }
            Class retType = null;
            int paramCount = sepCount - 1;
            Class[] paramTypes = new Class[paramCount];
            int p = pos + 1;
            for (int k = 0; k < sepCount; k++) {
                int q = data.indexOf(8, p);
                // Every id passes through retType, so after the loop it holds the last one, the
                // return type, while the earlier ones fill paramTypes in order.
                retType = resolveClass(Long.parseLong(data.substring(p, q), 36), 0L);
                if (k < paramCount) {
                    paramTypes[k] = retType;
                }
                p = q + 1;
            }
            Class cur = owner;
            Method result;
            // First pass: declared methods only, from owner up the superclass chain. A class
            // declaration therefore always wins over any interface match, which only the second
            // pass looks for.
            while ((result = findDeclaredMethod(cur, name, retType, paramCount, paramTypes)) == null) {
                if (cur.getName().equals("java.lang.Object")) break;
                cur = cur.getSuperclass();
                // When an interface owner runs out of superclasses, the fixed-id class is
                // resolved, its result is discarded, and the pass ends.
                if (cur == null) {
                    resolveClass(913388387613540L, 0L);
                    break;
                }
            }
            if (result != null) {
                decryptedCache[idx] = result;
                return result;
            }
            // Second pass: at each level of the chain, the interfaces are searched recursively, in
            // declaration order.
            cur = owner;
            while (true) {
                Class[] ifaces = cur.getInterfaces();
                if (ifaces != null) {
                    for (int i = 0; i < ifaces.length; i++) {
                        if ((result = findMethodInHierarchy(ifaces[i], name, retType, paramCount, paramTypes)) != null) {
                            decryptedCache[idx] = result;
                            return result;
                        }
                    }
                }
                if (cur.getName().equals("java.lang.Object")) break;
                cur = cur.getSuperclass();
                if (cur == null) {
                    cur = resolveClass(913388387613540L, 0L);
                }
            }
            // Reached only when neither pass matched. The message lists owner, return type, name
            // and parameter types in order.
            StringBuffer sb = new StringBuffer();
            sb.append("NoSuchMethodException in ").append(owner.getName()).append(' ').append(retType.getName()).append(' ').append(name).append('(');
            for (int k = 0; k < paramCount; k++) {
                sb.append(paramTypes[k].getName());
                if (k + 1 < paramCount) sb.append(", ");
            }
            sb.append(')');
            throw new RuntimeException(sb.toString());
        }
        return (Method) cached;
    }

    /**
     * Each overload autoboxes its primitives and returns them in argument order, so the array
     * length always equals the argument count; this one returns a fresh empty array.
     */
    public static Object[] packArgs() {
        return new Object[0];
    }

    public static Object[] packArgs(double a, double b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(double a, float b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(Object a, Object b, long c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(float a, long b, float c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(Object a, long b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(float a, float b, float c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(float a, float b, int c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(int a, short b, short c, Object d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(float a, float b, long c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(long a, long b, long c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(Object a, Object b, int c, long d, boolean e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packArgs(long a, double b, double c, double d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(float a, Object b, Object c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(Object a, short b, long c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(int a, int b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(double a, double b, double c, long d, double e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packArgs(int a, long b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(short a, char b, int c, boolean d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(byte a, Object b, Object c, Object d, int e, int f) {
        return new Object[]{a, b, c, d, e, f};
    }

    public static Object[] packArgs(int a, boolean b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(int a, short b, boolean c, int d, short e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packArgs(Object a, long b, float c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(Object a, double b, int c, int d, int e, long f, int g) {
        return new Object[]{a, b, c, d, e, f, g};
    }

    public static Object[] packArgs(short a, int b, double c, double d, char e, double f, float g, float h) {
        return new Object[]{a, b, c, d, e, f, g, h};
    }

    public static Object[] packArgs(int a, boolean b, long c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(long a, char b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(long a, int b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(Object a, float b, float c, double d, float e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packArgs(float a, float b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(long a, long b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(float a, int b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(double a) {
        return new Object[]{a};
    }

    public static Object[] packArgs(Object a, int b, char c, int d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(float a, long b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(char a, int b, char c, Object d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(float a) {
        return new Object[]{a};
    }

    public static Object[] packArgs(char a, float b, long c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(Object a, long b, int c, boolean d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(int a) {
        return new Object[]{a};
    }

    public static Object[] packArgs(long a) {
        return new Object[]{a};
    }

    public static Object[] packArgs(long a, boolean b, Object c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(long a, int b, Object c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(Object a, int b, long c, int d, int e, int f) {
        return new Object[]{a, b, c, d, e, f};
    }

    public static Object[] packArgs(long a, Object b, int c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(short a, char b, int c, Object d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(Object a, float b, int c, int d, float e, float f, float g, byte h) {
        return new Object[]{a, b, c, d, e, f, g, h};
    }

    public static Object[] packArgs(short a, long b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(boolean a) {
        return new Object[]{a};
    }

    public static Object[] packArgs(long a, Object b, short c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(long a, Object b) {
        return new Object[]{a, b};
    }

    public static Object[] packArgs(float a, float b, double c, float d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(byte a, int b, int c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(Object a, Object b, long c, float d, float e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packArgs(Object a) {
        return new Object[]{a};
    }

    public static Object[] packArgs(Object a, int b, int c, int d, int e, float f) {
        return new Object[]{a, b, c, d, e, f};
    }

    public static Object[] packArgs(char a, char b, int c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(Object a, double b, int c, int d, int e, int f, float g) {
        return new Object[]{a, b, c, d, e, f, g};
    }

    public static Object[] packArgs(short a, int b, Object c, Object d, short e) {
        return new Object[]{a, b, c, d, e};
    }

    public static Object[] packArgs(int a, char b, int c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(boolean a, long b, boolean c, byte d) {
        return new Object[]{a, b, c, d};
    }

    public static Object[] packArgs(int a, char b, short c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(short a, char b, int c) {
        return new Object[]{a, b, c};
    }

    public static Object[] packArgs(Object a, int b, short c, Object d, char e) {
        return new Object[]{a, b, c, d, e};
    }

    // Modified-UTF-8 style decoding of one-, two- and three-byte sequences.
    private static String decodeUtf8(byte[] data) {
        // Each char takes at least one byte, so the byte count bounds the output length; out
        // tracks how many chars are actually written.
        int len = data.length;
        char[] chars = new char[len];
        int out = 0;
        int pos = 0;
        while (pos < len) {
            int b = data[pos] & 255;
            // Single bytes below 192, which also covers stray continuation bytes 0x80 to 0xBF, are
            // copied straight through as chars.
            if (b < 192) {
                chars[out++] = (char) b;
            } else if (b < 224) {
                b = (char)((b & 31) << 6);
                pos++;
                b |= (data[pos] & 63);
                chars[out++] = (char) b;
            } else if (pos < len - 2) {
                b = (char)((b & 15) << 12);
                pos++;
                b |= ((data[pos] & 63) << 6);
                pos++;
                b |= (data[pos] & 63);
                chars[out++] = (char) b;
            }
            pos++;
        }
        return new String(chars, 0, out);
    }

    // Decrypts the DES-encrypted string at the derived index once, then serves it from the cache.
    static String decryptString(int id, long seed) {
        try {
            // The slot comes from id XOR the low 15 bits of seed XOR a constant, and the same seed
            // also supplies the key below.
            int idx = id ^ (int)(seed & 32767) ^ 13606;
            if (decryptedStrings[idx] == null) {
                Object[] tuple;
                try {
                    // The thread id is boxed so that it can serve as the map key; the tuple is
                    // built only on a thread's first call and reused afterwards.
                    Long threadId = Thread.currentThread().getId();
                    tuple = (Object[]) cipherByThread.get(threadId);
                    if (tuple == null) {
                        tuple = new Object[3];
                        tuple[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        tuple[1] = SecretKeyFactory.getInstance("DES");
                        tuple[2] = new IvParameterSpec(new byte[8]);
                        cipherByThread.put(threadId, tuple);
                    }
                } catch (Exception ex) {
                    throw new RuntimeException("myau/hw", ex);
                }
                // The key bytes are seed in big-endian order: byte i takes bits 63-8i down to
                // 56-8i, so seed 0x0102030405060708 gives key bytes 01 through 08.
                byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte)(seed >>> 56);
                for (int i = 1; i < 8; i++) {
                    keyBytes[i] = (byte)(seed << i * 8 >>> 56);
                }
                DESKeySpec keySpec = new DESKeySpec(keyBytes);
                SecretKey key = ((SecretKeyFactory)tuple[1]).generateSecret(keySpec);
                ((Cipher)tuple[0]).init(2, key, (IvParameterSpec)tuple[2]);
                // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so the ciphertext
                // bytes come back unchanged.
                byte[] input = encryptedStrings2[idx].getBytes("ISO-8859-1");
                // doFinal removes the PKCS5 padding. A wrong key or damaged data throws a padding
                // exception, which the outer catch passes on.
                decryptedStrings[idx] = decodeUtf8(((Cipher)tuple[0]).doFinal(input));
            }
            return decryptedStrings[idx];
        } catch (Throwable thrown) {
            // Checked exceptions such as GeneralSecurityException or UnsupportedEncodingException
            // leave unwrapped, even though none are declared; the throw keyword tells the compiler
            // that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so it never fails; the original throwable is
        // thrown as it is, and no RuntimeException is ever returned.
        throw (T) thrown;
    }
}
