/*
 * Wraps an injection Target and hands out instruction lists for named slices of its method,
 * keeping one read-only list per slice id until dispose releases them. The constructor reads a
 * merge annotation from the target method to set the merge owner and priority. Most field reads
 * and library calls go through private static stubs. On first use, each stub asks a bootstrap
 * method to resolve a member described in the names table, then keeps the resulting call site in
 * its own Linkage slot. The static initializer has to build ints, then parts, then strings, then
 * names and types, because each table indexes into, or is decoded from, the one before it.
 */
package org.spongepowered.asm.mixin.injection.code;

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
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.AnnotationNode;
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.lib.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.InjectionPoint;
import org.spongepowered.asm.mixin.injection.struct.Target;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

/**
 * Instances hold per-target state (target, context, merge data and slice cache). All linking state
 * is static and shared by every instance through Linkage.cells.
 */
public class InjectorTarget {

    /**
     * Set once in the constructor from the caller's argument; methods in this class reach it
     * through stubs that take an InjectorTarget.
     */
    private final Target target;

    private final ISliceContext context;

    /**
     * Result of the annotation read in the constructor, with no fallback supplied, so it may be
     * null; isMerged tests it for null.
     */
    private final String mergedBy;

    /**
     * The annotation's integer after unboxing, with a fallback built from ints[2], which is 1000.
     */
    private final int mergedPriority;

    /**
     * Starts empty for each instance; getSlice and dispose reach this map only through linked
     * getters, never by direct field access.
     */
    private final Map<String, ReadOnlyInsnList> cache = new HashMap<>();

    public InjectorTarget(ISliceContext context, Target target) {
        this.context = context;
        this.target = target;

        // The merge annotation is fetched first because both field assignments below read from it.
        AnnotationNode merged = findAnnotation(methodOf(target), MixinMerged.class);
        // The key comes from strings[0], the first decoded string; annotationValue gets no
        // fallback argument, unlike the priority read below.
        this.mergedBy = (String) annotationValue(merged, strings[ints[0]]);
        // boxInt(ints[2]) boxes 1000 and passes it as the fallback argument of annotationValueOr.
        // unboxPriority then converts the Integer to the int stored in the field.
        this.mergedPriority = unboxPriority((Integer) annotationValueOr(merged, strings[ints[1]], boxInt(ints[2])));
    }

    public boolean isMerged() {
        // ints[1] is 1, so the right operand is always true and the result equals the null test
        // alone; the non-short-circuit & still evaluates both sides.
        return notNull(mergedByOf(this)) & ints[1] != 0;
    }

    public String getMergedBy() {
        // Goes through the getMergedByOf stub rather than the field, so it fails with a
        // LinkageError if slot 22 could not be linked.
        return getMergedByOf(this);
    }

    public int getMergedPriority() {
        // Reads through the getPriorityOf stub with an int-returning call site, so no boxing
        // happens on this path.
        return getPriorityOf(this);
    }

    public MethodNode getMethod() {
        // readTarget fetches this instance's target, and toMethodNode turns it into the MethodNode
        // that is returned.
        return toMethodNode(readTarget(this));
    }

    public InsnList getSlice(InjectionPoint injectionPoint) {
        // idOf converts the injection point into its slice id. That id and this instance are then
        // passed to getSliceOf, whose call site has the signature (InjectorTarget, String)
        // returning InsnList.
        return getSliceOf(this, idOf(injectionPoint));
    }

    public InsnList getSlice(String id) {
        // Reads the cache entry for id via mapGet on the map from getCacheMap. A null result, for
        // example an id never asked for before, makes the block below build a list.
        ReadOnlyInsnList insns = (ReadOnlyInsnList) mapGet(getCacheMap(this), id);

        if (isNull(insns)) {
            // Asks the context, through createSlice, for a MethodSlice for this id; the null check
            // that follows chooses between two ways of building the list.
            MethodSlice slice = createSlice(getContext(this), id);
            if (notNull(slice)) {
                // With a slice, sliceInsns builds the read-only list from the slice and the method
                // reached through targetOfSlice and methodOfTarget.
                insns = sliceInsns(slice, methodOfTarget(targetOfSlice(this)));
            } else {
                // With no slice, the whole instruction list of the target method is wrapped in a
                // new ReadOnlyInsnList.
                insns = new ReadOnlyInsnList(insnsOf(methodOfTarget2(targetOfMerged(this))));
            }

            // The new list is handed to mapPut under id, so a later call with the same id can find
            // it in the first lookup. A list built here is not rebuilt until dispose clears the
            // map.
            mapPut(getCacheMap2(this), id, insns);
        }

        return insns;
    }

    public Target getTarget() {
        return getTargetField(this);
    }

    public void dispose() {
        // Takes the cache values through getCache, valuesOf and iteratorOf, in that order; each
        // stub uses its own slot.
        Iterator iterator = iteratorOf(valuesOf(getCache(this)));
        // hasNext is turned into 1 or 0 and back into a boolean by isTrue; the loop ends on the
        // first false.
        while (isTrue(hasNext(iterator) ? ints[1] : 0)) {
            ReadOnlyInsnList insns = (ReadOnlyInsnList) nextValue(iterator);
            // Each cached list is passed to disposeInsns before the map is cleared, so no list is
            // skipped by clearing first.
            disposeInsns(insns);
        }

        // Clears the map reached through getCacheView; after this, any getSlice call rebuilds its
        // list from scratch.
        clearMap(getCacheView(this));
    }

    @Override
    public String toString() {
        // Text comes from describeTarget applied to the target read through targetOf.
        return describeTarget(targetOf(this));
    }

          private static boolean isTrue(int i) {
              return i != 0;
          }
    private static boolean notNull(Object x) {
                   return x != null;
               }
    private static boolean isNull(Object x) {
                      return x == null;
                  }

    /**
     * Lookup table of small constants that almost every other static member indexes through;
     * filled first by the static block.
     */
    private static int[] ints;
    /**
     * Decoded strings, 28 entries; names is copied from it, and bootstrap reads strings[2] as its
     * separator.
     */
    private static String[] strings;
    /**
     * Encoded inputs for the decoders; set by initParts and cleared at the end of initStrings.
     */
    private static String[] parts;
    /**
     * Member descriptions for bootstrap, indexed by the number given as the call-site name.
     */
    private static String[] names;
    /**
     * Field types for bootstrap's getter and setter cases, indexed by a number inside a names
     * entry.
     */
    private static Class[] types;

           static {
        // Order matters: the other three methods index through ints, initStrings reads parts, and
        // initNames reads strings.
        initInts();
        initParts();
        initStrings();
        initNames();
    }

                   /**
                    * Holds the outcome of linking one slot, either a value or the LinkageError
                    * raised while linking it.
                    */
                   private static final class Linkage {
    
                       /**
                        * One slot per linked member, indices 0 to 36, each used by exactly one
                        * method of this class. Slot 1 holds the bootstrap MethodHandle and every
                        * other slot holds a CallSite.
                        */
                       static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(37);
    
                       /**
                        * Each instance built in this class has exactly one of value and error set,
                        * because keep is called either with a result and null, or with null and an
                        * error.
                        */
                       final Object value;
    
                       final LinkageError error;
    
                       Linkage(Object value, LinkageError error) {
                           this.value = value; this.error = error;
                       }
    
                       /* Publish the outcome of linkage. */
                       static Linkage keep(int idx, Object v, LinkageError e) {
                           // compareAndSet stores only into an empty slot. If two threads link at
                           // the same time, the loser's result is dropped, and both continue with
                           // whatever was published first.
                           cells.compareAndSet(idx, null, new Linkage(v, e));
                           return cells.get(idx);
                       }
    
    
                       Object get() {
                           // A failed link stays in the slot, so the same error is rethrown on
                           // every later call and linking is attempted once per slot.
                           if (error != null) {
                               throw error;
                           }
                           return value;
                       }
    
                       /* Runs a bootstrap method and checks the call site it returns. */
                       static Object site(MethodHandle bsm, Object... args) {
                           // args are the Lookup, the name and the expected MethodType, in that
                           // order, as the stubs pass them, so args[2] is the type the caller will
                           // invokeExact with.
                           try { Object o = bsm.invokeWithArguments(args);
                               // bootstrap returns null when resolving fails, and null fails this
                               // instanceof test, so that case surfaces as a ClassCastException
                               // wrapped below.
                               if (!(o instanceof CallSite)) {
                                   throw new ClassCastException();
                               }
                               // A call site whose type differs from the stub's signature would
                               // make the later invokeExact fail, so the mismatch is reported here
                               // at link time instead.
                               if (!((CallSite) o).getTarget().type().equals(args[2])) {
                                   throw new WrongMethodTypeException();
                               }
    
                               return o;
    
                           } catch (Error e) { throw e; }
                           catch (Throwable t) { throw new BootstrapMethodError(t); }
                       }
    
                       /**
                        * Requires a bootstrap taking a Lookup first and at least two parameters.
                        * Its result is passed through an identity handle for the class in args[2],
                        * which casts it to that type.
                        */
                       static Object constant(MethodHandle bsm, Object... args) {
                           try { if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
                               throw new BootstrapMethodError();
                           }
                               return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
    
                           } catch (Error e) { throw e; }
                           catch (Throwable t) { throw new BootstrapMethodError(t); }
                       }
    
                       /**
                        * Turns a reflective lookup failure into a LinkageError. An existing
                        * LinkageError cause is returned as is; otherwise the later instanceof
                        * checks override the earlier ones, with IncompatibleClassChangeError as
                        * the fallback.
                        */
                       static LinkageError failure(ReflectiveOperationException e) {
                           if (e.getCause() instanceof LinkageError) {
                               return (LinkageError) e.getCause();
                           }
    
                           LinkageError me = new IncompatibleClassChangeError(e.getMessage());
                           if (e instanceof IllegalAccessException) {
                               me = new IllegalAccessError(e.getMessage());
                           }
    
                           if (e instanceof NoSuchMethodException) {
                               me = new NoSuchMethodError(e.getMessage());
                           }
    
                           if (e instanceof NoSuchFieldException) {
                               me = new NoSuchFieldError(e.getMessage()); }
                           // The new error's cause is the original cause when there is one,
                           // otherwise the reflective exception itself.
                           me.initCause(e.getCause() == null ? e : e.getCause());
    
                           return me;
                       }
    
                       @SuppressWarnings("unchecked")
                       static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
                           throw (T) t; }
                   }
           private static void initInts() {
                // Thirty entries, which other code reads by index; for example ints[3] is 2,
                // ints[15] is 8 and ints[29] is 28.
                ints = new int[30];
                    ints[0] = 0;
                    ints[1] = 1;
                    ints[2] = 1000;
                    ints[3] = 2;
                    ints[4] = 3;
                    ints[5] = 4;
                    ints[6] = 5;
                    ints[7] = 25;
                    ints[8] = 10;
                    ints[9] = 14;
                    ints[10] = 17;
                    ints[11] = 6;
                    ints[12] = 12;
                    ints[13] = 7;
                    ints[14] = 23;
                    ints[15] = 8;
                    ints[16] = 15;
                    ints[17] = 9;
                    ints[18] = 13;
                    ints[19] = 11;
                    ints[20] = 21;
                    ints[21] = 19;
                    ints[22] = 20;
                    ints[23] = 16;
                    ints[24] = 18;
                    ints[25] = 22;
                    ints[26] = 24;
                    ints[27] = 26;
                    ints[28] = 27;
                    ints[29] = 28;
            }
                   private static void initStrings() {
                // Sized ints[29], 28 entries; every slot is filled by one of the three decoders,
                // and a decoder that fails leaves null in its slot.
                strings = new String[ints[29]];
                    strings[ints[0]] = decodeXor(parts[ints[0]], parts[ints[1]]);
                    strings[ints[1]] = decryptCipher(parts[ints[3]], parts[ints[4]]);
                    strings[ints[3]] = decryptCipher(parts[ints[5]], parts[ints[6]]);
                    strings[ints[4]] = decryptDes(parts[ints[11]], parts[ints[13]]);
                    strings[ints[5]] = decryptCipher(parts[ints[15]], parts[ints[17]]);
                    strings[ints[6]] = decodeXor(parts[ints[8]], parts[ints[19]]);
                    strings[ints[11]] = decryptDes("", "");
                    strings[ints[13]] = decryptCipher("", "");
                    strings[ints[15]] = decryptDes("", "");
                    strings[ints[17]] = decryptCipher("", "");
                    strings[ints[8]] = decryptDes("", "");
                    strings[ints[19]] = decryptCipher("", "");
                    strings[ints[12]] = decryptDes("", "");
                    strings[ints[18]] = decryptDes("", "");
                    strings[ints[9]] = decryptDes("", "");
                    strings[ints[16]] = decryptCipher("", "");
                    strings[ints[23]] = decodeXor("", "");
                    strings[ints[10]] = decryptDes("", "");
                    strings[ints[24]] = decodeXor("", "");
                    strings[ints[21]] = decodeXor("", "");
                    strings[ints[22]] = decryptCipher("", "");
                    strings[ints[20]] = decryptCipher("", "");
                    strings[ints[25]] = decodeXor("", "");
                    strings[ints[14]] = decryptDes("", "");
                    strings[ints[26]] = decryptCipher("", "");
                    strings[ints[7]] = decryptCipher("", "");
                    strings[ints[27]] = decryptCipher("", "");
                    strings[ints[28]] = decryptDes("", "");
                    // Clears the shared parts table. Any later read of the static field sees null;
                    // bootstrap splits into its own local array of the same name.
                    parts = null;
                }
                          private static void initNames() {
                // names has 25 entries (ints[7]); each entry copies one decoded string, so
                // initStrings must already have run.
                names = new String[ints[7]];
                      names[ints[8]] = strings[ints[4]];
                      names[ints[4]] = strings[ints[5]];
                      names[ints[9]] = strings[ints[6]];
                      names[ints[10]] = strings[ints[11]];
                      names[ints[12]] = strings[ints[13]];
                      names[ints[14]] = strings[ints[15]];
                      names[ints[16]] = strings[ints[17]];
                      names[ints[13]] = strings[ints[8]];
                      names[ints[18]] = strings[ints[19]];
                      names[ints[20]] = strings[ints[12]];
                      names[ints[21]] = strings[ints[18]];
                      names[ints[11]] = strings[ints[9]];
                      names[ints[22]] = strings[ints[16]];
                      names[ints[23]] = strings[ints[23]];
                      names[ints[6]] = strings[ints[10]];
                      names[ints[24]] = strings[ints[24]];
                      names[ints[1]] = strings[ints[21]];
                      names[ints[25]] = strings[ints[22]];
                      names[ints[26]] = strings[ints[20]];
                      names[ints[19]] = strings[ints[25]];
                      names[ints[15]] = strings[ints[14]];
                      names[ints[17]] = strings[ints[26]];
                      names[ints[0]] = strings[ints[7]];
                      names[ints[3]] = strings[ints[27]];
                      names[ints[5]] = strings[ints[28]];
                // types has 7 entries (ints[13]). Tracing the indexes gives 0 Map, 1
                // ISliceContext, 2 Target, 3 MethodNode, 4 String, 5 int and 6 InsnList.
                types = new Class[ints[13]];
                      types[ints[5]] = String.class;
                      types[ints[1]] = ISliceContext.class;
                      types[ints[6]] = int.class;
                      types[ints[3]] = Target.class;
                      types[ints[0]] = Map.class;
                      types[ints[11]] = InsnList.class;
                      types[ints[4]] = MethodNode.class;
            }
                   /* Reads the encoded string parts from this class's source file name. */
                   private static void initParts() {
                      // Frame ints[0], which is 0, is the frame of initParts itself, so the file
                      // name read is the one recorded for this class.
                      StackTraceElement[] trace = (new Exception()).getStackTrace();
            String meta = trace[ints[0]].getFileName();
                // The substring and split produce the encoded inputs that initStrings reads by
                // index, so the count and order of the pieces have to match those indexes.
                parts = meta.substring(meta.indexOf("") + ints[1], meta.lastIndexOf("")).split("");
            }
           private static String decryptCipher(String valueB64, String key) {
                // The key bytes are a digest of the key string's UTF-8 bytes, so any key length
                // gives a fixed-size key.
                try { SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");

                        Cipher cipher = Cipher.getInstance("");
                        // ints[3] is 2, the value of Cipher.DECRYPT_MODE.
                        cipher.init(ints[3], keySpec);
                        byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(valueB64.getBytes(StandardCharsets.UTF_8)));

                        return new String(decrypted, StandardCharsets.UTF_8);

                    } catch (Exception e) {
                        // Any failure prints its stack trace and falls through to return null, so
                        // a decoding problem shows up later as a null entry in strings or names.
                        e.printStackTrace();
                    }

                                          return null;
                    }
                   private static String decodeXor(String s, String k) {
                    // The input is Base64 text; its decoded bytes are read as UTF-8 before the
                    // XOR.
                    s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
                    StringBuilder sb = new StringBuilder();
                    char[] chars = k.toCharArray();
                    int pos = ints[0];
                    char[] input = s.toCharArray();
                    int length = input.length;

                // pos and i advance together, so key char pos % length pairs with input char i;
                // with a three-char key, input index 4 uses key index 4 % 3 = 1.
                for (int i = ints[0]; intLess(i, length); ++i) {
                    char c = input[i];
                    sb.append((char)(c ^ chars[pos % chars.length]));
                    ++pos;
                }

                    return String.valueOf(sb);
            }
                   private static String decryptDes(String valueB64, String key) {
                try {
                    SecretKeySpec keySpec = new SecretKeySpec(
                            Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[15]), "DES");

                    Cipher cipher = Cipher.getInstance("DES");
                    // Decrypt mode, as in decryptCipher; the same catch prints the error and
                    // returns null.
                    cipher.init(ints[3], keySpec);
                    byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(valueB64.getBytes(StandardCharsets.UTF_8)));

                    return new String(decrypted, StandardCharsets.UTF_8);

                } catch (Exception e) { e.printStackTrace(); }
               return null; }
                private static boolean intEquals(int l, int r) {
                  return l == r;
              }
                private static boolean intLess(int l, int r) {
                   return l < r;
               }
                   private static boolean intLessEq(int l, int r) {
                      return l <= r; }
    /**
     * Invokes the call site in slot 27 with (ISliceContext, String) and returns a MethodSlice;
     * getSlice treats null as no slice for the id. All the stubs below share this pattern: read
     * the slot, link on first use, cache the site or the error, then invokeExact.
     */
    private static MethodSlice createSlice(ISliceContext p0, String p1) {
           Linkage linked = Linkage.cells.get(27);
        if (linked == null) {
            try {
                // Linking needs the bootstrap handle first; a LinkageError from that lookup or
                // from Linkage.site is caught below and cached in this slot.
                linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature21()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(27, null, e);
            }
        }

        MethodSlice r = null;
        try {
            // invokeExact needs the cast and the argument types to match signature21 exactly;
            // linked.get rethrows a cached LinkageError before any call is made.
            r = (MethodSlice) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            // pass rethrows the Throwable unchanged, so checked exceptions from the linked member
            // propagate as they are.
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature21() {
           // Shape for createSlice: (ISliceContext, String) returning MethodSlice.
           Class[] params = new Class[] { ISliceContext.class, String.class,};
        MethodType mt = MethodType.methodType(MethodSlice.class, params);
        return mt;
    }
    /**
     * Slot 15, (MethodNode, Class) returning AnnotationNode; used only by the constructor to find
     * the merge annotation.
     */
    private static AnnotationNode findAnnotation(MethodNode p0, Class p1) {
           Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature12()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(15, null, e);
            }
        }

        AnnotationNode r = null;
        try {
            r = (AnnotationNode) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature12() {
           Class[] params = new Class[] { MethodNode.class, Class.class,};
        MethodType mt = MethodType.methodType(AnnotationNode.class, params);
        return mt;
    }
    private static MethodType signature20() {
           Class[] params = new Class[] { Map.class, Object.class,};
        MethodType mt = MethodType.methodType(Object.class, params);
        return mt;
    }
    /**
     * Slot 21, (InjectorTarget) returning a primitive int; the (int) cast must match exactly for
     * invokeExact.
     */
    private static int getPriorityOf(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature17()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(21, null, e);
            }
        }

        int r = 0;
        try {
            r = (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 35, (Map, Object, Object) returning Object; getSlice ignores the returned value.
     */
    private static Object mapPut(Map p0, Object p1, Object p2) {
           Linkage linked = Linkage.cells.get(35);
        if (linked == null) {
            try {
                linked = Linkage.keep(35, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature25()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(35, null, e);
            }
        }

        Object r = null;
        try {
            r = (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature18() {
           Class[] params = new Class[] { InjectorTarget.class, String.class,};
        MethodType mt = MethodType.methodType(InsnList.class, params);
        return mt;
    }
    /**
     * Slot 29, (MethodSlice, MethodNode) returning ReadOnlyInsnList.
     */
    private static ReadOnlyInsnList sliceInsns(MethodSlice p0, MethodNode p1) {
           Linkage linked = Linkage.cells.get(29);
        if (linked == null) {
            try {
                linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature23()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(29, null, e);
            }
        }

        ReadOnlyInsnList r = null;
        try {
            r = (ReadOnlyInsnList) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 30, (Target) returning MethodNode; signature1 is shared by four stubs, each in its own
     * slot.
     */
    private static MethodNode methodOfTarget(Target p0) {
           Linkage linked = Linkage.cells.get(30);
        if (linked == null) {
            try {
                linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(30, null, e);
            }
        }

        MethodNode r = null;
        try {
            r = (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 24, (InjectionPoint) returning the String that getSlice uses as its cache key.
     */
    private static String idOf(InjectionPoint p0) {
           Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature19()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(24, null, e);
            }
        }

        String r = null;
        try {
            r = (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature19() {
           Class[] params = new Class[] { InjectionPoint.class,};
        MethodType mt = MethodType.methodType(String.class, params);
        return mt;
    }
    /**
     * Slot 26, (InjectorTarget) returning Map; getCache, getCacheView and getCacheMap2 have the
     * same shape in slots 5, 10 and 36.
     */
    private static Map getCacheMap(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(26);
        if (linked == null) {
            try {
                linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(26, null, e);
            }
        }

        Map r = null;
        try {
            r = (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 28, (InjectorTarget) returning the ISliceContext passed on to createSlice.
     */
    private static ISliceContext getContext(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(28);
        if (linked == null) {
            try {
                linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature22()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(28, null, e);
            }
        }

        ISliceContext r = null;
        try {
            r = (ISliceContext) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature22() {
           Class[] params = new Class[] { InjectorTarget.class,};
        MethodType mt = MethodType.methodType(ISliceContext.class, params);
        return mt;
    }
    /**
     * Slot 0, (Target) returning MethodNode; used by getMethod.
     */
    private static MethodNode toMethodNode(Target p0) {
           Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(0, null, e);
            }
        }

        MethodNode r = null;
        try {
            r = (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Caches the static bootstrap handle in slot 1. Every stub calls this before linking, so a
     * failure here makes each stub cache the same error in its own slot.
     */
    private static MethodHandle bootstrapHandle() {
           Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                MethodType type = bootstrapType();
                // The looked-up method must be static in this class and have the type from
                // bootstrapType.
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InjectorTarget.class, "", type), null);
            } catch (ReflectiveOperationException e) {
                // Reflective failures become the matching LinkageError through failure, so callers
                // only ever see errors of that family.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linked = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) linked.get();
    }
    private static MethodType bootstrapType() {
           // Lookup, name and MethodType in and CallSite out, matching the parameter list of
           // bootstrap.
           return MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class,});
    }
    private static MethodType signature1() {
           Class[] params = new Class[] { Target.class,};
        MethodType mt = MethodType.methodType(MethodNode.class, params);
        return mt;
    }
    /* Resolves the member described by names[id]; the length of the fourth part selects the kind of handle. */
    private static CallSite bootstrap(MethodHandles.Lookup p0, String p1, MethodType p2) throws IllegalAccessException, NoSuchMethodException {
        try {
            // The call-site name must be a decimal index into names. A non-number ends in the
            // catch and returns null, which Linkage.site then rejects.
            int id = Integer.parseInt(p1);
            // Splits the entry on strings[2] into the owner class, the member name, a descriptor
            // or type index, and the part whose length picks the handle kind.
            String[] parts = names[id].split(strings[ints[3]]);
            Class owner = Class.forName(parts[ints[0]]);
            String name = parts[ints[1]];
            MethodHandle handle = null;
            int type = parts[ints[4]].length();
            // Lengths 0 or 1 give findStatic and 2 gives findVirtual; for fields, 3 gives
            // findGetter, 4 findStaticGetter, 5 findSetter and anything longer findStaticSetter.
            if (intLessEq(type, ints[3])) {
                // For methods the third part is a JVM method descriptor, resolved with this
                // class's loader.
                MethodType m = MethodType.fromMethodDescriptorString(parts[ints[3]], InjectorTarget.class.getClassLoader());
                if (intEquals(type, ints[3])) {
                    handle = p0.findVirtual(owner, name, m);
                } else {
                    handle = p0.findStatic(owner, name, m);
                }
            } else {
                // For fields the third part is an index into types; for example "5" selects
                // int.class.
                Class clazz = types[Integer.parseInt(parts[ints[3]])];
                if (intEquals(type, ints[4])) {
                    handle = p0.findGetter(owner, name, clazz);
                } else if (intEquals(type, ints[5])) {
                    handle = p0.findStaticGetter(owner, name, clazz);
                } else if (intEquals(type, ints[6])) {
                    handle = p0.findSetter(owner, name, clazz);
                } else {
                    handle = p0.findStaticSetter(owner, name, clazz);
                }
            }
            // A ConstantCallSite never relinks, so once a slot is filled its member stays fixed
            // for the life of the class.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            // Any failure, reflective or otherwise, is printed and turned into a null return.
            e.printStackTrace();
        }

        return null;
    }
           /**
            * Slot 4, (Map) returning Collection; first step of the walk in dispose.
            */
           private static Collection valuesOf(Map p0) {
           Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature4()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }

        Collection r = null;
        try {
            r = (Collection) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 5, (InjectorTarget) returning Map; dispose reads the values to release from this map.
     */
    private static Map getCache(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(5, null, e);
            }
        }

        Map r = null;
        try {
            r = (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature5() {
           Class[] params = new Class[] { InjectorTarget.class,};
        MethodType mt = MethodType.methodType(Map.class, params);
        return mt;
    }
    /**
     * Slot 6, (Iterator) returning boolean; r starts false, but it is either overwritten or an
     * exception is thrown.
     */
    private static boolean hasNext(Iterator p0) {
           Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature6()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }

        boolean r = false;
        try {
            r = (boolean) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature6() {
           Class[] params = new Class[] { Iterator.class,};
        MethodType mt = MethodType.methodType(boolean.class, params);
        return mt;
    }
    /**
     * Slot 7, (Iterator) returning Object; dispose casts the result to ReadOnlyInsnList.
     */
    private static Object nextValue(Iterator p0) {
           Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature7()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(7, null, e);
            }
        }

        Object r = null;
        try {
            r = (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature7() {
           Class[] params = new Class[] { Iterator.class,};
        MethodType mt = MethodType.methodType(Object.class, params);
        return mt;
    }
    /**
     * Slot 8, (ReadOnlyInsnList) returning void; there is no result, so the call-site type must
     * return void exactly.
     */
    private static void disposeInsns(ReadOnlyInsnList p0) {
           Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature8()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(8, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType signature8() {
           Class[] params = new Class[] { ReadOnlyInsnList.class,};
        MethodType mt = MethodType.methodType(void.class, params);
        return mt;
    }
    /**
     * Slot 9, (Map) returning void; dispose uses it as the last step.
     */
    private static void clearMap(Map p0) {
           Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature9()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(9, null, e);
            }
        }

        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }
    private static MethodType signature9() {
           Class[] params = new Class[] { Map.class,};
        MethodType mt = MethodType.methodType(void.class, params);
        return mt;
    }
    /**
     * Slot 10, (InjectorTarget) returning Map; the map that dispose clears.
     */
    private static Map getCacheView(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(10, null, e);
            }
        }

        Map r = null;
        try {
            r = (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 11, (Target) returning String; supplies the text for toString.
     */
    private static String describeTarget(Target p0) {
           Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature10()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(11, null, e);
            }
        }

        String r = null;
        try {
            r = (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature10() {
           Class[] params = new Class[] { Target.class,};
        MethodType mt = MethodType.methodType(String.class, params);
        return mt;
    }
    /**
     * Slot 12, (InjectorTarget) returning Target; signature2 is shared with four other stubs, each
     * in its own slot.
     */
    private static Target targetOf(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(12, null, e);
            }
        }

        Target r = null;
        try {
            r = (Target) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature2() {
           Class[] params = new Class[] { InjectorTarget.class,};
        MethodType mt = MethodType.methodType(Target.class, params);
        return mt;
    }
    /**
     * Slot 13, (InjectorTarget) returning Target; used by getTarget.
     */
    private static Target getTargetField(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(13, null, e);
            }
        }

        Target r = null;
        try {
            r = (Target) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 14, (InjectorTarget) returning String; isMerged tests its result for null.
     */
    private static String mergedByOf(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(14, null, e);
            }
        }

        String r = null;
        try {
            r = (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature11() {
           Class[] params = new Class[] { InjectorTarget.class,};
        MethodType mt = MethodType.methodType(String.class, params);
        return mt;
    }
    /**
     * Slot 17, (AnnotationNode, String) returning Object; the constructor casts the result to
     * String.
     */
    private static Object annotationValue(AnnotationNode p0, String p1) {
           Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature13()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(17, null, e);
            }
        }

        Object r = null;
        try {
            r = (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature13() {
           Class[] params = new Class[] { AnnotationNode.class, String.class,};
        MethodType mt = MethodType.methodType(Object.class, params);
        return mt;
    }
    /**
     * Slot 16, (Target) returning MethodNode; the constructor passes the result to findAnnotation.
     */
    private static MethodNode methodOf(Target p0) {
           Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(16, null, e);
            }
        }

        MethodNode r = null;
        try {
            r = (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 18, (Integer) returning int; turns the boxed annotation value into the priority field.
     */
    private static int unboxPriority(Integer p0) {
           Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature14()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(18, null, e);
            }
        }

        int r = 0;
        try {
            r = (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature14() {
           Class[] params = new Class[] { Integer.class,};
        MethodType mt = MethodType.methodType(int.class, params);
        return mt;
    }
    /**
     * Slot 19, (AnnotationNode, String, Object) returning Object; the third argument is the boxed
     * fallback from boxInt.
     */
    private static Object annotationValueOr(AnnotationNode p0, String p1, Object p2) {
           Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature15()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(19, null, e);
            }
        }

        Object r = null;
        try {
            r = (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature15() {
           Class[] params = new Class[] { AnnotationNode.class, String.class, Object.class,};
        MethodType mt = MethodType.methodType(Object.class, params);
        return mt;
    }
    /**
     * Slot 20, (int) returning Integer; it must be linked before annotationValueOr is called,
     * because its result is that call's argument.
     */
    private static Integer boxInt(int p0) {
           Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature16()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(20, null, e);
            }
        }

        Integer r = null;
        try {
            r = (Integer) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature16() {
           Class[] params = new Class[] { int.class,};
        MethodType mt = MethodType.methodType(Integer.class, params);
        return mt;
    }
    private static MethodType signature17() {
           Class[] params = new Class[] { InjectorTarget.class,};
        MethodType mt = MethodType.methodType(int.class, params);
        return mt;
    }
    /**
     * Slot 22, (InjectorTarget) returning String; same shape as mergedByOf, but in a separate
     * slot.
     */
    private static String getMergedByOf(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature11()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(22, null, e);
            }
        }

        String r = null;
        try {
            r = (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 25, (Map, Object) returning Object; getSlice casts the result to ReadOnlyInsnList.
     */
    private static Object mapGet(Map p0, Object p1) {
           Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature20()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(25, null, e);
            }
        }

        Object r = null;
        try {
            r = (Object) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 36, the last index in cells; the map that getSlice stores into after building a list.
     */
    private static Map getCacheMap2(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(36);
        if (linked == null) {
            try {
                linked = Linkage.keep(36, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature5()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(36, null, e);
            }
        }

        Map r = null;
        try {
            r = (Map) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 31, (InjectorTarget) returning Target; feeds methodOfTarget when a slice exists.
     */
    private static Target targetOfSlice(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(31);
        if (linked == null) {
            try {
                linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(31, null, e);
            }
        }

        Target r = null;
        try {
            r = (Target) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 32, (MethodNode) returning InsnList; its result is wrapped in ReadOnlyInsnList when
     * there is no slice.
     */
    private static InsnList insnsOf(MethodNode p0) {
           Linkage linked = Linkage.cells.get(32);
        if (linked == null) {
            try {
                linked = Linkage.keep(32, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature24()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(32, null, e);
            }
        }

        InsnList r = null;
        try {
            r = (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature24() {
           Class[] params = new Class[] { MethodNode.class,};
        MethodType mt = MethodType.methodType(InsnList.class, params);
        return mt;
    }
    /**
     * Slot 33, (Target) returning MethodNode; paired with targetOfMerged on the no-slice path of
     * getSlice.
     */
    private static MethodNode methodOfTarget2(Target p0) {
           Linkage linked = Linkage.cells.get(33);
        if (linked == null) {
            try {
                linked = Linkage.keep(33, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature1()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(33, null, e);
            }
        }

        MethodNode r = null;
        try {
            r = (MethodNode) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 34, (InjectorTarget) returning Target.
     */
    private static Target targetOfMerged(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(34);
        if (linked == null) {
            try {
                linked = Linkage.keep(34, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(34, null, e);
            }
        }

        Target r = null;
        try {
            r = (Target) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature23() {
           Class[] params = new Class[] { MethodSlice.class, MethodNode.class,};
        MethodType mt = MethodType.methodType(ReadOnlyInsnList.class, params);
        return mt;
    }
    /**
     * Slot 2, (InjectorTarget) returning Target; used by getMethod.
     */
    private static Target readTarget(InjectorTarget p0) {
           Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature2()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }

        Target r = null;
        try {
            r = (Target) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    /**
     * Slot 3, (Collection) returning Iterator; the iterator that dispose walks.
     */
    private static Iterator iteratorOf(Collection p0) {
           Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature3()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(3, null, e);
            }
        }

        Iterator r = null;
        try {
            r = (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature3() {
           Class[] params = new Class[] { Collection.class,};
        MethodType mt = MethodType.methodType(Iterator.class, params);
        return mt;
    }
    private static MethodType signature4() {
           Class[] params = new Class[] { Map.class,};
        MethodType mt = MethodType.methodType(Collection.class, params);
        return mt;
    }
    /**
     * Slot 23, (InjectorTarget, String) returning InsnList; called by the InjectionPoint overload
     * of getSlice.
     */
    private static InsnList getSliceOf(InjectorTarget p0, String p1) {
           Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", signature18()), null);
            } catch (LinkageError e) {
                linked = Linkage.keep(23, null, e);
            }
        }

        InsnList r = null;
        try {
            r = (InsnList) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }

        return r;
    }
    private static MethodType signature25() {
           // Shape for mapPut: (Map, Object, Object) returning Object.
           Class[] params = new Class[] { Map.class, Object.class, Object.class,};
        MethodType mt = MethodType.methodType(Object.class, params);
        return mt;
    }
}
