/*
 * Builds a node holding four values (three strings and an int) and hands them to a ClassVisitor,
 * but every value passed in or out goes through lazily linked call sites instead of direct code.
 * Class initialization must run in order: build the integer table, split the encoded text out of
 * the source file name, decode it into strings, then arrange those into the symbol table that the
 * bootstrap method reads. Each helper owns one slot of Linkage.cells. On first use it asks the
 * bootstrap for a call site of its own type, caches the site or the failure, and invokes the
 * target with invokeExact.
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
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.ClassVisitor;

public class InnerClassNode
{
  /**
   * Decoded string table, ten entries. Entry 0 is the separator that bootstrap splits each symbol
   * on, and entries 1 to 9 are copied into symbols.
   */
  private static String[] strings;
  /**
   * Nine symbol records indexed by the number that bootstrap parses from the call-site name.
   */
  private static String[] symbols;
  /**
   * Small constants used as array indices and sizes. Worked through the arithmetic, slots 0 to 11
   * hold 0, 1, 3, 2, 4, 5, 9, 7, 6, 8, 10, 11.
   */
  private static int[] ints;
  /**
   * Field types that bootstrap can select by index: 0 is String and 1 is int.
   */
  private static Class[] classes;
  /**
   * Pieces of encoded text taken from the file name. They are needed only until initStrings
   * finishes, which then drops them.
   */
  private static String[] parts;
  
  private static boolean isLessThan(int left, int right)
  {
    return left < right;
  }
  
  private static boolean isEqual(int left, int right)
  {
    return left == right;
  }
  
  private static boolean isLessOrEqual(int left, int right)
  {
    return left <= right;
  }
  
  static
  {
    // Order matters: every later step indexes through ints, initStrings reads parts, and
    // initSymbols reads strings.
    initInts();
    initParts();
    initStrings();
    initSymbols();
  }
  
  private static void initInts()
  {
    // For example, ints[0] is 74 masked with the bitwise complement of 74, which is 0. ints[10] is
    // (45 ^ 40) << 1, which is 10.
    ints = new int[12];ints[0] = ((0x77 ^ 0x12 ^ " ".length() << ("   ".length() << " ".length())) << " ".length() & ((0x8d ^ 0x98 ^ "   ".length() << (" ".length() << (" ".length() << " ".length()))) << " ".length() ^ -" ".length()));ints[1] = " ".length();ints[2] = "   ".length();ints[3] = (" ".length() << " ".length());ints[4] = (" ".length() << (" ".length() << " ".length()));ints[5] = ((1 ^ 0x60) << " ".length() ^ 71 + 82 - 96 + 142);ints[6] = (0x6d ^ 0x64);ints[7] = (2 ^ 5);ints[8] = ("   ".length() << " ".length());ints[9] = (" ".length() << "   ".length());ints[10] = ((0xa4 ^ 0x89 ^ (4 ^ 1) << "   ".length()) << " ".length());ints[11] = (0x29 ^ 0x22);
  }
  
  // The encoded string table is carried inside the source file name of this class.
  private static void initParts()
  {
    // Index 0 of a freshly made exception's stack trace is the frame of this method, so the file
    // name read is the one recorded for this class.
    StackTraceElement element = new Exception().getStackTrace()[ints[0]];
    String fileName = element.getFileName();
    // Cuts the name between its first and last delimiter and splits the rest. The resulting piece
    // count must reach at least index 11, or initStrings fails while the class initializes.
    parts = fileName.substring(fileName.indexOf("") + ints[1], fileName.lastIndexOf("")).split("");
  }
  
  private static void initStrings()
  {
    // Each entry is decoded with one of three schemes, pairing a data piece with a key piece. Any
    // failure inside the two DES decoders leaves a null entry rather than stopping initialization.
    strings = new String[ints[10]];strings[ints[0]] = decryptXor(parts[ints[0]], parts[ints[1]]);strings[ints[1]] = decryptDes(parts[ints[3]], parts[ints[2]]);strings[ints[3]] = decryptXor(parts[ints[4]], parts[ints[5]]);strings[ints[2]] = decryptDesDefault(parts[ints[8]], parts[ints[7]]);strings[ints[4]] = decryptDesDefault(parts[ints[9]], parts[ints[6]]);strings[ints[5]] = decryptDes(parts[ints[10]], parts[ints[11]]);strings[ints[8]] = decryptXor("", "");strings[ints[7]] = decryptDes("", "");strings[ints[9]] = decryptDes("", "");strings[ints[6]] = decryptXor("", "");parts = null;
  }
  
  private static void initSymbols()
  {
    // Copies strings 1 to 9 into symbols in a permuted order; for example, symbols[4] gets
    // strings[1] and symbols[0] gets strings[2].
    symbols = new String[ints[6]];symbols[ints[4]] = strings[ints[1]];symbols[ints[0]] = strings[ints[3]];symbols[ints[7]] = strings[ints[2]];symbols[ints[5]] = strings[ints[4]];symbols[ints[2]] = strings[ints[5]];symbols[ints[1]] = strings[ints[8]];symbols[ints[9]] = strings[ints[7]];symbols[ints[8]] = strings[ints[9]];symbols[ints[3]] = strings[ints[6]];classes = new Class[ints[3]];classes[ints[1]] = Integer.TYPE;classes[ints[0]] = String.class;
  }
  
  // Each symbol holds owner class, member name, descriptor or field type index, and a marker whose length picks the kind of lookup.
  private static CallSite bootstrap(MethodHandles.Lookup lookup, String siteName, MethodType siteType)
    throws NoSuchMethodException, IllegalAccessException
  {
    try
    {
      // Fields are read by position: 0 is the owner class name, 1 is the member name, 2 is the
      // descriptor or field-type index, and 3 is the marker.
      String[] symbolParts = symbols[Integer.parseInt(siteName)].split(strings[ints[0]]);
      Class owner = Class.forName(symbolParts[ints[0]]);
      String memberName = symbolParts[ints[1]];
      Object handle = null;
      int kind = symbolParts[ints[2]].length();
      // Marker lengths 0 to 2 select a method. Length 2 gives a virtual lookup and shorter ones a
      // static lookup.
      if (isLessOrEqual(kind, ints[3]))
      {
        MethodType methodType = MethodType.fromMethodDescriptorString(symbolParts[ints[3]], InnerClassNode.class.getClassLoader());
        if (isEqual(kind, ints[3])) {
          handle = lookup.findVirtual(owner, memberName, methodType);
        } else {
          handle = lookup.findStatic(owner, memberName, methodType);
        }
      }
      else
      {
        // Longer markers select a field. Length 3 gives an instance getter, 4 a static getter, 5
        // an instance setter, and any other length a static setter.
        Class fieldType = classes[Integer.parseInt(symbolParts[ints[3]])];
        if (isEqual(kind, ints[2])) {
          handle = lookup.findGetter(owner, memberName, fieldType);
        } else if (isEqual(kind, ints[4])) {
          handle = lookup.findStaticGetter(owner, memberName, fieldType);
        } else if (isEqual(kind, ints[5])) {
          handle = lookup.findSetter(owner, memberName, fieldType);
        } else {
          handle = lookup.findStaticSetter(owner, memberName, fieldType);
        }
      }
      // A ConstantCallSite keeps its target fixed, so each cell links exactly one member for the
      // life of the class.
      return new ConstantCallSite((MethodHandle)handle);
    }
    catch (Exception exception)
    {
      // A failed lookup is printed and null is returned. Linkage.site then rejects the null
      // because it is not a CallSite.
      exception.printStackTrace();
    }
    return null;
  }
  
  /**
   * Returns the bootstrap method as a handle, cached in cell 1 and shared by every other helper. A
   * lookup failure is converted to a LinkageError and cached, so later calls throw the same error
   * again.
   */
  private static MethodHandle handle$0()
  {
    Linkage linked = (Linkage)Linkage.cells.get(1);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InnerClassNode.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException exception)
      {
        linked = Linkage.keep(1, null, Linkage.failure(exception));
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle)linked.get();
  }
  
  /**
   * Links cell 0 to a (InnerClassNode, String) void target and invokes it. Any exception from the
   * target reaches the caller unchanged.
   */
  private static void bindName(InnerClassNode node, String value)
  {
    Linkage linked = (Linkage)Linkage.cells.get(0);
    if (linked == null) {
      try
      {
        // The call-site type passed here must match the invokeExact arguments below, or the call
        // fails with WrongMethodTypeException.
        linked = Linkage.keep(0, Linkage.site(handle$0(), MethodHandles.lookup(), "", setterType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(0, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(node, value);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  public InnerClassNode(String name, String outerName, String innerName, int access)
  {
    // Each argument goes through its own linked call site, in this order, and none is stored
    // directly by the constructor.
    bindName(this, name);bindOuterName(this, outerName);bindInnerName(this, innerName);bindAccess(this, access);
  }
  
  private static MethodType setterType()
  {
    Class[] parameters = { InnerClassNode.class, String.class };
    return MethodType.methodType(Void.TYPE, parameters);
  }
  
  /**
   * Same scheme as bindName, but it uses cell 2.
   */
  private static void bindOuterName(InnerClassNode node, String value)
  {
    Linkage linked = (Linkage)Linkage.cells.get(2);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(2, Linkage.site(handle$0(), MethodHandles.lookup(), "", setterType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(2, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(node, value);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  public String name;
  public String outerName;
  public String innerName;
  private static MethodType bootstrapType()
  {
    Class[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, parameters);
  }
  
  /**
   * Same scheme as bindName, using cell 3.
   */
  private static void bindInnerName(InnerClassNode node, String value)
  {
    Linkage linked = (Linkage)Linkage.cells.get(3);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(3, Linkage.site(handle$0(), MethodHandles.lookup(), "", setterType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(3, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(node, value);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodType intSetterType()
  {
    Class[] parameters = { InnerClassNode.class, Integer.TYPE };
    return MethodType.methodType(Void.TYPE, parameters);
  }
  
  /**
   * Gathers the four values through the read helpers and passes them to the visitor through the
   * cell-5 call site.
   */
  public void accept(ClassVisitor visitor)
  {
    visitInnerClass(visitor, readName(this), readOuterName(this), readInnerName(this), readAccess(this));
  }
  
  /**
   * Cell 4 variant whose target takes an int, so it uses intSetterType and not setterType.
   */
  private static void bindAccess(InnerClassNode node, int value)
  {
    Linkage linked = (Linkage)Linkage.cells.get(4);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(4, Linkage.site(handle$0(), MethodHandles.lookup(), "", intSetterType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(4, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(node, value);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  public int access;
  private static MethodType visitType()
  {
    Class[] parameters = { ClassVisitor.class, String.class, String.class, String.class, Integer.TYPE };
    return MethodType.methodType(Void.TYPE, parameters);
  }
  
  /**
   * Links cell 5 with visitType. The visitor is the first argument, followed by the three strings
   * and the int, in that order.
   */
  private static void visitInnerClass(ClassVisitor visitor, String name, String outerName, String innerName, int access)
  {
    Linkage linked = (Linkage)Linkage.cells.get(5);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(5, Linkage.site(handle$0(), MethodHandles.lookup(), "", visitType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(5, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(visitor, name, outerName, innerName, access);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodType getterType()
  {
    Class[] parameters = { InnerClassNode.class };
    return MethodType.methodType(String.class, parameters);
  }
  
  /**
   * Links cell 6 as a (InnerClassNode) String target. The cast on the result is required so that
   * invokeExact sees the same return type.
   */
  private static String readName(InnerClassNode node)
  {
    Linkage linked = (Linkage)Linkage.cells.get(6);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(6, Linkage.site(handle$0(), MethodHandles.lookup(), "", getterType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(6, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodType intGetterType()
  {
    Class[] parameters = { InnerClassNode.class };
    return MethodType.methodType(Integer.TYPE, parameters);
  }
  
  /**
   * Same as readName, but it uses cell 7.
   */
  private static String readOuterName(InnerClassNode node)
  {
    Linkage linked = (Linkage)Linkage.cells.get(7);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(7, Linkage.site(handle$0(), MethodHandles.lookup(), "", getterType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(7, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Same as readName, but it uses cell 8.
   */
  private static String readInnerName(InnerClassNode node)
  {
    Linkage linked = (Linkage)Linkage.cells.get(8);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(8, Linkage.site(handle$0(), MethodHandles.lookup(), "", getterType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(8, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  /**
   * Cell 9 variant returning int. The (int) cast makes invokeExact match intGetterType.
   */
  private static int readAccess(InnerClassNode node)
  {
    Linkage linked = (Linkage)Linkage.cells.get(9);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(9, Linkage.site(handle$0(), MethodHandles.lookup(), "", intGetterType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(9, null, error);
      }
    }
    try
    {
      return (int)((CallSite)linked.get()).getTarget().invokeExact(node);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String decryptDes(String data, String key)
  {
    try
    {
      // Only the first 8 bytes of the key digest are kept, because a DES key is 8 bytes long.
      SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // Mode value 2 is Cipher.DECRYPT_MODE.
      cipher.init(ints[3], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return null;
  }
  
  /**
   * Like decryptDes, but it uses the whole digest as the key and takes the algorithm name from a
   * separate string. It also prints the exception and returns null on failure.
   */
  private static String decryptDesDefault(String data, String key)
  {
    try
    {
      SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
      Cipher cipher = Cipher.getInstance("");
      cipher.init(ints[3], keySpec);
      return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    return null;
  }
  
  /**
   * Base64-decodes the data, then XORs each character with the key character at the same position
   * modulo the key length. For example, data of length 5 with a 2-character key uses key indexes
   * 0, 1, 0, 1, 0. An empty key causes division by zero on the first character.
   */
  private static String decryptXor(String data, String key)
  {
    data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder builder = new StringBuilder();
    char[] keyChars = key.toCharArray();
    int keyIndex = ints[0];
    char[] dataChars = data.toCharArray();
    int length = dataChars.length;
    int index = ints[0];
    while (isLessThan(index, length))
    {
      char current = dataChars[index];
      builder.append((char)(current ^ keyChars[(keyIndex % keyChars.length)]));"".length();
      keyIndex++;
      index++;"".length();
      if (-((0xBB ^ 0xB6) << " ".length() ^ (0xC5 ^ 0xCA) << " ".length()) >= 0) {
        return null;
      }
    }
    return String.valueOf(builder);
  }
  
  /**
   * Holds one link result per cell: either a value or the LinkageError that stopped linking.
   */
  private static final class Linkage
  {
    /**
     * Ten cells, numbered 0 to 9, one per helper in the outer class. Cell 1 holds the bootstrap
     * handle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray(10);
    final Object value;
    final LinkageError error;
    
    static Linkage keep(int cell, Object value, LinkageError error)
    {
      // compareAndSet lets only the first result stick. When two threads race, both get the stored
      // winner and neither keeps its own result.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return (Linkage)cells.get(cell);
    }
    
    Object get()
    {
      // A cached failure is thrown again on every use, so linking is never retried.
      if (error != null) {
        throw error;
      }
      return value;
    }
    
    /**
     * Runs the bootstrap with the lookup, name and type. Errors pass through, and any other
     * throwable is wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments)
    {
      Object made;
      try
      {
        made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        // arguments[2] is the requested MethodType. A site whose target has another type is
        // rejected here, so invokeExact is never attempted with a mismatch.
        if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
      }
      catch (Error error)
      {
        throw error;
      }
      catch (Throwable thrown)
      {
        throw new BootstrapMethodError(thrown);
      }
      return made;
    }
    
    /**
     * Accepts only bootstraps with at least two parameters whose first is a Lookup. The result is
     * passed through an identity handle of type arguments[2], which casts it to that class.
     */
    static Object constant(MethodHandle bootstrap, Object... arguments)
    {
      try
      {
        if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      }
      catch (Error error)
      {
        throw error;
      }
      catch (Throwable thrown)
      {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    /**
     * Turns a reflective exception into the matching LinkageError. Later checks override earlier
     * ones, and IncompatibleClassChangeError is the fallback. A LinkageError cause is returned as
     * it is.
     */
    static LinkageError failure(ReflectiveOperationException thrown)
    {
      if ((thrown.getCause() instanceof LinkageError)) {
        return (LinkageError)thrown.getCause();
      }
      Object error = new IncompatibleClassChangeError(thrown.getMessage());
      if ((thrown instanceof IllegalAccessException)) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if ((thrown instanceof NoSuchMethodException)) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if ((thrown instanceof NoSuchFieldException)) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      ((LinkageError)error).initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return (LinkageError)error;
    }
    
    /**
     * Throws any throwable without declaring it, by relying on an unchecked generic cast. The
     * RuntimeException return type lets callers write throw, so the compiler sees every path end.
     */
    static <T extends Throwable> RuntimeException pass(Throwable thrown)
      throws T
    {
      throw (T)thrown;
    }
    
    Linkage(Object value, LinkageError error)
    {
      this.value = value;this.error = error;
    }
  }
}
