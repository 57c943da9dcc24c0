/*
 * Parses and prints type paths: a byte sequence made of one leading count byte and then one (kind,
 * argument) byte pair per step. fromString turns text into that layout and toString turns it back
 * into text, using the same marker characters from the constants table, so the two round-trip.
 * Every call to a string, vector, field or builder member goes through a private static wrapper.
 * On first use each wrapper links a call site through bootstrap, using member names decrypted into
 * strings and linkNames when the class loads, and caches it in its own Linkage cell. The static
 * initializer must finish building constants, encodedParts, strings and linkNames, in that order,
 * before any wrapper runs.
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

public class TypePath
{
  /**
   * Decrypted text, filled once by initStrings. Entry 0 is the separator that bootstrap splits
   * link descriptors on, and other entries are copied into linkNames.
   */
  private static String[] strings;
  /**
   * Member descriptors indexed by the integer call-site name that bootstrap parses. Each is split
   * into class name, member name, a type part and a part whose length picks the lookup kind.
   */
  private static String[] linkNames;
  /**
   * Cipher inputs and keys cut from the frame's file name. Only initStrings reads them, and it
   * sets the field to null once it is done.
   */
  private static String[] encodedParts;
  /**
   * Integer table that every other member indexes. It has to be filled before anything else in the
   * static block.
   */
  private static int[] constants;
  /**
   * Field types that bootstrap selects by the number parsed from a descriptor's type part: index 1
   * is int and index 0 is byte[].
   */
  private static Class[] classes;
  /**
   * Step kind codes, copied from the constants table: 0 for this one, then 1, 2 and 3 for the next
   * three. They match the cases in toString's switch.
   */
  public static final int ARRAY_ELEMENT;
  public static final int INNER_TYPE;
  public static final int WILDCARD_BOUND;
  public static final int TYPE_ARGUMENT;
  byte[] b;
  /**
   * Start of this path inside the byte array. getLength, getStep and getStepArgument all count
   * from this position.
   */
  int offset;
  
  static
  {
    // The order matters: initStrings reads encodedParts and indexes constants, and initLinkNames
    // copies from strings, so moving any call earlier fails with a null or missing entry.
    initConstants();
    initEncodedParts();
    initStrings();
    initLinkNames();
    ARRAY_ELEMENT = TypePath.constants[2];
    INNER_TYPE = TypePath.constants[1];
    WILDCARD_BOUND = TypePath.constants[0];
    TYPE_ARGUMENT = TypePath.constants[10];
  }
  
  /**
   * Small comparison helpers like this one stand in for plain operators across the class, so they
   * must keep the exact operator meaning.
   */
  private static boolean isAtMost(int paramInt1, int paramInt2) {
    return paramInt1 <= paramInt2;
  }
  

  public static TypePath fromString(String paramString)
  {
    // Returns null instead of an empty path when the input is null or lengthOf yields zero, so
    // callers need to handle null.
    if ((!isNotNull(paramString)) || (isZero(lengthOf(paramString)))) {
      return null;
    }
    // i bounds the character loop and also serves as the vector's starting capacity, which is more
    // than enough because each character adds at most two bytes.
    int i = initialCapacity(paramString);
    ByteVector localByteVector = new ByteVector(i);
    putByte(localByteVector, constants[2]);
    "".length();
    int j = constants[2];
    while (isLessThan(j, i))
    {
      char c1 = nextChar(paramString, j++);
      // Each of the three single-character markers adds a pair whose argument is 0, with kind 0, 1
      // or 2 in the order the branches are tested.
      if (isEqual(c1, constants[3])) {
        putArrayElement(localByteVector, constants[2], constants[2]);
        "".length();

      }
      else if (isEqual(c1, constants[4])) {
        putInnerType(localByteVector, constants[1], constants[2]);
        "".length();
      }
      else if (isEqual(c1, constants[5])) {
        putWildcardBound(localByteVector, constants[0], constants[2]);
        "".length();
      }
      else if ((isAtLeast(c1, constants[6])) && (isAtMost(c1, constants[7])))
      {
        // Reads a decimal run: k begins at the first digit's value and then, for each further
        // character from constants[6] to constants[7], becomes k times constants[8] (10) plus that
        // digit. For example, "12" gives k = 1, then 1*10 + 2 = 12.
        int k = c1 - constants[6];
        while (isLessThan(j, i))
        {
          // Uses peekChar, so the index only moves forward after a character has been confirmed to
          // be a digit, and the first non-digit is left for the outer loop.
          if ((!isAtLeast((int)(c1 = peekChar(paramString, j)), constants[6])) || (!isAtMost((int)c1, constants[7]))) {
            break;
          }
          k = k * constants[8] + c1 - constants[6];
          j++;
          "".length();
        }
        // The terminator constants[9] after the digits is optional. It is consumed when present,
        // and a run of digits at the very end of the input is accepted without one.
        if ((isLessThan(j, i)) && (isEqual(lookAhead(paramString, j), constants[9]))) {
          j++;
        }
        // Writes a kind-3 pair whose argument is the parsed k. The value is stored in one byte, so
        // only small arguments come back unchanged from getStepArgument.
        putTypeArgument(localByteVector, constants[10], k);
        "".length();
      }
      "".length();
    }
    // The size includes the count byte, so it is odd, and integer division by 2 leaves the number
    // of pairs. For three steps the size is 1 + 6 = 7, and 7 / 2 = 3.
    dataArray(localByteVector)[constants[2]] = ((byte)(sizeOf(localByteVector) / constants[0]));
    // Offset 0 is used because the new array starts with this path's own count byte.
    return new TypePath(toByteArray(localByteVector), constants[2]);
  }
  

  /**
   * Base64-decodes the first argument as UTF-8 text, then XORs each character with the key's
   * characters in turn, going back to the start of the key with i % key length. With a
   * three-character key, character 4 uses key character 1.
   */
  private static String decodeBase64Xor(String paramString1, String paramString2)
  {
    paramString1 = new String(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder localStringBuilder = new StringBuilder();
    char[] arrayOfChar = paramString2.toCharArray();
    int i = constants[2];
    char[] c1 = paramString1.toCharArray();
    int i3 = c1.length;
    int i4 = constants[2];
    while (isLessThan(i4, i3)) {
      char c2 = c1[i4];
      // i counts separately from the loop index but advances with it, so decoded character n
      // always pairs with key position n % length.
      char c3 = (char)(c2 ^ arrayOfChar[(i++ % arrayOfChar.length)]);
      localStringBuilder.append(c3);
      "".length();
      if (null == null) {
        i4++;
      }
    }
    return String.valueOf(localStringBuilder);
  }
  

  private static void initConstants()
  {
    // Twenty-five slots, which covers every index read anywhere in the class; the largest is
    // constants[24], the size of strings.
    constants = new int[25];
    constants[0] = (" ".length() << " ".length());
    constants[1] = " ".length();
    // Evaluates to 0, since 34 & ~34 clears every bit; this zero is used as the start index, the
    // first kind code and the placeholder byte.
    constants[2] = ((0x6A ^ 0x7B) << " ".length() & ~((0xE ^ 0x1F) << " ".length()));
    constants[3] = (0xC9 ^ 0x92);
    constants[4] = ((0x9D ^ 0x8A) << " ".length());
    constants[5] = ((0x12 ^ 0x7) << " ".length());
    constants[6] = ("   ".length() << (" ".length() << (" ".length() << " ".length())));
    constants[7] = (160 + 111 - 151 + 41 ^ (0x3A ^ 0x29) << "   ".length());
    constants[8] = ((0x81 ^ 0x84) << " ".length());
    constants[9] = (128 + 20 - 141 + 122 ^ (0x99 ^ 0xC4) << " ".length());
    constants[10] = "   ".length();
    constants[11] = (0xC9 ^ 0x96);
    constants[12] = (" ".length() << (" ".length() << " ".length()));
    constants[13] = ((0x14 ^ 0x3B) << " ".length() ^ (0x1D ^ 0x46));
    constants[14] = (" ".length() << (" ".length() << (" ".length() << " ".length())));
    constants[15] = ("   ".length() << (" ".length() << " ".length()));
    constants[16] = (0xFB ^ 0x90 ^ (0x46 ^ 0x5F) << (" ".length() << " ".length()));
    constants[17] = (70 + 133 - 190 + 144 ^ (0xE0 ^ 0xC5) << (" ".length() << " ".length()));
    constants[18] = (0x32 ^ 0x39);
    constants[19] = ("   ".length() << " ".length());
    constants[20] = (0x7 ^ 0x0);
    constants[21] = (((0xB8 ^ 0x85) << " ".length() ^ (0x5C ^ 0x21)) << " ".length());
    constants[22] = (" ".length() << "   ".length());
    constants[23] = ((0xA0 ^ 0x93) << (" ".length() << " ".length()) ^ 30 + 137 - 35 + 61);
    constants[24] = (0x1D ^ 0xC);
  }
  
  private static boolean isEqual(int paramInt1, int paramInt2) {
    return paramInt1 == paramInt2;
  }
  

  @Override
  public String toString()
  {
    // The builder starts with room for two characters per step, which covers every single-marker
    // step; larger argument numbers simply make it grow.
    int i = stepCount(this);
    StringBuilder localStringBuilder = new StringBuilder(i * constants[0]);
    int j = constants[2];
    while (isLessThan(j, i))
    {
      // The cases are the same kind codes fromString writes, so each marker character maps back to
      // its kind and a parsed path prints as the text it came from.
      switch (kindAt(this, j)) {
      case 0: 
        appendFirstChar(localStringBuilder, (char)constants[3]);
        "".length();
        if (-" ".length() != -" ".length()) {
          return null;
        }
        
        break;
      case 1: 
        appendSecondChar(localStringBuilder, (char)constants[4]);
        "".length();
        if ((0x3B ^ 0x3E) <= 0) {
          return null;
        }
        
        break;
      case 2: 
        appendThirdChar(localStringBuilder, (char)constants[5]);
        "".length();
        if (null != null) {
          return null;
        }
        
        break;
      case 3: 
        // A kind-3 step prints its argument in decimal followed by the constants[9] terminator,
        // which fromString then reads as an optional stop after the digits.
        appendFourthChar(appendInt(localStringBuilder, argumentAt(this, j)), (char)constants[9]);
        
        "".length();
        if (" ".length() << (" ".length() << " ".length()) == " ".length() << (" ".length() << " ".length())) {
          break;
        }
        return null;
      default: 
        // Any kind byte outside 0 to 3 prints as the constants[11] character rather than throwing,
        // so paths built from raw bytes can still be shown.
        appendDefaultChar(localStringBuilder, (char)constants[11]);
        "".length();
      }
      
      j++;
      "".length();
    }
    return buildString(localStringBuilder);
  }
  
  private static void initLinkNames() {
    // Sixteen descriptor slots, with each slot filled from one entry of strings. This has to run
    // after initStrings, or every slot would copy null.
    linkNames = new String[constants[14]];
    linkNames[constants[15]] = strings[constants[1]];
    linkNames[constants[0]] = strings[constants[0]];
    linkNames[constants[16]] = strings[constants[10]];
    linkNames[constants[12]] = strings[constants[12]];
    linkNames[constants[17]] = strings[constants[13]];
    linkNames[constants[18]] = strings[constants[19]];
    linkNames[constants[1]] = strings[constants[20]];
    linkNames[constants[21]] = strings[constants[22]];
    linkNames[constants[8]] = strings[constants[17]];
    linkNames[constants[13]] = strings[constants[8]];
    linkNames[constants[22]] = strings[constants[18]];
    linkNames[constants[19]] = strings[constants[15]];
    linkNames[constants[20]] = strings[constants[23]];
    linkNames[constants[23]] = strings[constants[21]];
    linkNames[constants[2]] = strings[constants[16]];
    linkNames[constants[10]] = strings[constants[14]];
    

    // Two entries, which are the only field types that bootstrap can select for getter and setter
    // links.
    classes = new Class[constants[0]];
    classes[constants[1]] = Integer.TYPE;
    classes[constants[2]] = byte[].class;
  }
  
  private static String decryptDes(String paramString1, String paramString2) {
    try {
      // The key is the first constants[22] bytes (8) of a digest of the second argument, which is
      // the key length that DES requires.
      SecretKeySpec localSecretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8)), constants[22]), "DES");
      
      Cipher localCipher = Cipher.getInstance("DES");
      // constants[0] is 2, the value of Cipher.DECRYPT_MODE, so this call decrypts the
      // Base64-decoded first argument.
      localCipher.init(constants[0], localSecretKeySpec);
      return new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception localException) {
      // Any failure, such as bad Base64, a wrong key or bad padding, is printed and gives null, so
      // that entry of strings ends up null instead of stopping class loading.
      localException.printStackTrace(); }
    return null;
  }
  

  private static boolean isLessThan(int paramInt1, int paramInt2)
  {
    return paramInt1 < paramInt2;
  }
  

  public int getStep(int paramInt)
  {
    // Reads the kind byte of step i at offset + 2*i + 1, skipping the count byte. With offset 0,
    // step 1 is at index 3.
    return dataOf(this)[(offsetOf(this) + constants[0] * paramInt + constants[1])];
  }
  

  // Resolves an encoded member reference into a constant call site.
  private static CallSite bootstrap(MethodHandles.Lookup paramLookup, String paramString, MethodType paramMethodType)
    throws IllegalAccessException, NoSuchMethodException
  {
    try
    {
      // The call-site name is the decimal index into linkNames, and the chosen descriptor is split
      // on strings[0] into class name, member name, type part and kind part.
      String[] arrayOfString = linkNames[Integer.parseInt(paramString)].split(strings[constants[2]]);
      Class localClass = Class.forName(arrayOfString[constants[2]]);
      String str = arrayOfString[constants[1]];
      MethodHandle localMethodHandle = null;
      // The length of part 3 selects the lookup: 2 means a virtual method, below 2 a static
      // method, 3 a field getter, 4 a static getter, 5 a setter, and anything longer a static
      // setter.
      int j = arrayOfString[constants[10]].length();
      if (isAtMost(j, constants[0])) {
        // For methods, part 2 is a JVM method descriptor resolved with this class's loader, so it
        // may only name types that loader can see.
        MethodType localMethodType = MethodType.fromMethodDescriptorString(arrayOfString[constants[0]], TypePath.class.getClassLoader());
        
        if (isEqual(j, constants[0])) {
          localMethodHandle = paramLookup.findVirtual(localClass, str, localMethodType);
          "".length();
          if (" ".length() << " ".length() > 0) {}
          
        }
        else
        {
          localMethodHandle = paramLookup.findStatic(localClass, str, localMethodType);
        }
      } else { Class localClass1 = classes[Integer.parseInt(arrayOfString[constants[0]])];
        
        if (isEqual(j, constants[10])) {
          localMethodHandle = paramLookup.findGetter(localClass, str, localClass1);
          "".length();
          if (-" ".length() < 0) {}
          
        }
        else if (isEqual(j, constants[12])) {
          localMethodHandle = paramLookup.findStaticGetter(localClass, str, localClass1);
          
          "".length();
          if (" ".length() << " ".length() < ((0xDC ^ 0x8D) & (0xD7 ^ 0xA2) ^ 0xFFFFFFFF)) {
            return null;
          }
        }
        else if (isEqual(j, constants[13])) {
          localMethodHandle = paramLookup.findSetter(localClass, str, localClass1);
          
          "".length();
          if ((0xBD ^ 0xB4) << "   ".length() == (0xAC ^ 0x8B)) {
            return null;
          }
        }
        else {
          localMethodHandle = paramLookup.findStaticSetter(localClass, str, localClass1);
        }
      }
      
      // A constant call site keeps this handle for good, and the Linkage cell caching it means
      // bootstrap runs at most once for each wrapper.
      return new ConstantCallSite(localMethodHandle);
    } catch (Exception localException) {
      // On failure the method prints the error and returns null. Linkage.site then sees no
      // CallSite and turns that into a BootstrapMethodError.
      localException.printStackTrace(); }
    return null;
  }
  

  private static boolean isZero(int paramInt)
  {
    return paramInt == 0;
  }
  
  private static boolean isNotNull(Object paramObject) {
    return paramObject != null;
  }
  

  public int getStepArgument(int paramInt)
  {
    // Reads the argument byte of step i at offset + 2*i + 2, the byte right after its kind. With
    // offset 0, step 1's argument is at index 4.
    return dataOfArgument(this)[(argumentOffsetOf(this) + constants[0] * paramInt + constants[0])];
  }
  

  public int getLength()
  {
    // The count byte at the path's start, the same byte fromString fills in with size / 2.
    return lengthData(this)[lengthOffset(this)];
  }
  

  /**
   * Package-private: the array is used as given, without a copy, so a path is a view into the
   * bytes starting at the offset.
   */
  TypePath(byte[] paramArrayOfByte, int paramInt)
  {
    setData(this, paramArrayOfByte);
    setOffset(this, paramInt);
  }
  
  private static void initEncodedParts() {
    // Index 0 of the stack trace is the frame creating the exception, so the name read is the
    // source file name recorded for this class's static initializer.
    String str = new Exception().getStackTrace()[constants[2]].getFileName();
    encodedParts = str.substring(str.indexOf("") + constants[1], str.lastIndexOf("")).split("");
  }
  


  private static String decryptWithDigestKey(String paramString1, String paramString2)
  {
    try
    {
      // Unlike decryptDes, the whole digest becomes the key, without being cut down to 8 bytes.
      SecretKeySpec localSecretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8)), "");
      
      Cipher localCipher = Cipher.getInstance("");
      localCipher.init(constants[0], localSecretKeySpec);
      return new String(localCipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    }
    catch (Exception localException) {
      localException.printStackTrace(); }
    return null;
  }
  

  private static void initStrings()
  {
    strings = new String[constants[24]];
    // Each entry pairs an encoded part with a key part, using one of three decoders, and any
    // decoder failure leaves that entry null.
    strings[constants[2]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[1]]);
    strings[constants[1]] = decodeBase64Xor(encodedParts[constants[0]], encodedParts[constants[10]]);
    strings[constants[0]] = decryptWithDigestKey(encodedParts[constants[12]], encodedParts[constants[13]]);
    strings[constants[10]] = decodeBase64Xor(encodedParts[constants[19]], encodedParts[constants[20]]);
    strings[constants[12]] = decryptDes(encodedParts[constants[22]], encodedParts[constants[17]]);
    strings[constants[13]] = decryptWithDigestKey(encodedParts[constants[8]], encodedParts[constants[18]]);
    strings[constants[19]] = decodeBase64Xor(encodedParts[constants[15]], encodedParts[constants[23]]);
    strings[constants[20]] = decryptDes("", "");
    strings[constants[22]] = decryptWithDigestKey("", "");
    strings[constants[17]] = decryptDes("", "");
    strings[constants[8]] = decodeBase64Xor("", "");
    strings[constants[18]] = decryptWithDigestKey("", "");
    strings[constants[15]] = decryptWithDigestKey("", "");
    strings[constants[23]] = decodeBase64Xor("", "");
    strings[constants[21]] = decryptWithDigestKey("", "");
    strings[constants[16]] = decodeBase64Xor("", "");
    strings[constants[14]] = decryptWithDigestKey("", "");
    // Drops the parts once decoding is done, which means initEncodedParts has to run again before
    // any later call to this method.
    encodedParts = null;
  }
  
  private static boolean isAtLeast(int paramInt1, int paramInt2) {
    return paramInt1 >= paramInt2;
  }
  

  private static int lengthOf(String paramString)
  {
    // The first call links a call site and stores it in cell 0, and later calls reuse that cell. A
    // linkage error is stored as well, so every later call throws the same error.
    Linkage localLinkage = Linkage.cells.get(0);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromStringType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(0, null, localLinkageError);
      }
    }
    try {
      // invokeExact needs the call site's type to match the cast and arguments exactly;
      // Linkage.site has already checked that type when linking.
      return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString);
    } catch (Throwable localThrowable) {
      // pass rethrows the original Throwable unchanged, checked exceptions included, and the throw
      // keyword only satisfies the compiler.
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodHandle bootstrapHandle()
  {
    // Cell 1 caches the handle to this class's bootstrap method, which every other wrapper passes
    // to Linkage.site.
    Linkage localLinkage = Linkage.cells.get(1);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(1, MethodHandles.lookup().findStatic(TypePath.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException localReflectiveOperationException)
      {
        // Reflective failures become the matching LinkageError, so they are stored and rethrown in
        // the same way as a direct linkage error.
        localLinkage = Linkage.keep(1, null, Linkage.failure(localReflectiveOperationException));
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(1, null, localLinkageError);
      }
    }
    return (MethodHandle)localLinkage.get();
  }
  


  private static MethodType bootstrapType()
  {
    // Must match bootstrap's parameters (lookup, name, type) and its CallSite return, or
    // findStatic fails.
    return MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class });
  }
  


  private static MethodType intFromStringType()
  {
    return MethodType.methodType(Integer.TYPE, new Class[] { String.class });
  }
  


  private static int initialCapacity(String paramString)
  {
    // Each wrapper owns a fixed cell index. Indices 0 to 31 are each used once, and a new wrapper
    // would need a new index and a larger cells array.
    Linkage localLinkage = Linkage.cells.get(2);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intFromStringType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(2, null, localLinkageError);
      }
    }
    try {
      return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static ByteVector putByte(ByteVector paramByteVector, int paramInt)
  {
    Linkage localLinkage = Linkage.cells.get(3);
    if (localLinkage == null) {
      try {
        // The requested type becomes the call site's expected type, and Linkage.site rejects a
        // target whose type differs from it.
        localLinkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteVectorIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(3, null, localLinkageError);
      }
    }
    try {
      return (ByteVector)((CallSite)localLinkage.get()).getTarget().invokeExact(paramByteVector, paramInt);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType byteVectorIntType()
  {
    return MethodType.methodType(ByteVector.class, new Class[] { ByteVector.class, Integer.TYPE });
  }
  


  /**
   * nextChar, peekChar and lookAhead have the same signature but use separate cells 4, 8 and 9, so
   * each one is linked separately.
   */
  private static char nextChar(String paramString, int paramInt)
  {
    Linkage localLinkage = Linkage.cells.get(4);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringIntToCharType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(4, null, localLinkageError);
      }
    }
    try {
      return (char)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString, paramInt); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  

  private static MethodType stringIntToCharType()
  {
    return MethodType.methodType(Character.TYPE, new Class[] { String.class, Integer.TYPE });
  }
  


  private static ByteVector putArrayElement(ByteVector paramByteVector, int paramInt1, int paramInt2)
  {
    Linkage localLinkage = Linkage.cells.get(5);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteVectorIntIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(5, null, localLinkageError);
      }
    }
    try {
      return (ByteVector)((CallSite)localLinkage.get()).getTarget().invokeExact(paramByteVector, paramInt1, paramInt2);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType byteVectorIntIntType()
  {
    return MethodType.methodType(ByteVector.class, new Class[] { ByteVector.class, Integer.TYPE, Integer.TYPE });
  }
  


  private static ByteVector putInnerType(ByteVector paramByteVector, int paramInt1, int paramInt2)
  {
    Linkage localLinkage = Linkage.cells.get(6);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteVectorIntIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(6, null, localLinkageError);
      }
    }
    try {
      return (ByteVector)((CallSite)localLinkage.get()).getTarget().invokeExact(paramByteVector, paramInt1, paramInt2);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static ByteVector putWildcardBound(ByteVector paramByteVector, int paramInt1, int paramInt2)
  {
    Linkage localLinkage = Linkage.cells.get(7);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteVectorIntIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(7, null, localLinkageError);
      }
    }
    try {
      return (ByteVector)((CallSite)localLinkage.get()).getTarget().invokeExact(paramByteVector, paramInt1, paramInt2);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static char peekChar(String paramString, int paramInt)
  {
    Linkage localLinkage = Linkage.cells.get(8);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringIntToCharType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(8, null, localLinkageError);
      }
    }
    try {
      return (char)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString, paramInt); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static char lookAhead(String paramString, int paramInt)
  {
    Linkage localLinkage = Linkage.cells.get(9);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringIntToCharType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(9, null, localLinkageError);
      }
    }
    try {
      return (char)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString, paramInt); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static ByteVector putTypeArgument(ByteVector paramByteVector, int paramInt1, int paramInt2)
  {
    Linkage localLinkage = Linkage.cells.get(10);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteVectorIntIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(10, null, localLinkageError);
      }
    }
    try {
      return (ByteVector)((CallSite)localLinkage.get()).getTarget().invokeExact(paramByteVector, paramInt1, paramInt2);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  /**
   * dataArray and toByteArray have the same signature but use separate cells, and fromString uses
   * the first to write the count byte and the second to get the bytes for the new path.
   */
  private static byte[] dataArray(ByteVector paramByteVector)
  {
    Linkage localLinkage = Linkage.cells.get(11);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteVectorToByteArrayType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(11, null, localLinkageError);
      }
    }
    try {
      return (byte[])((CallSite)localLinkage.get()).getTarget().invokeExact(paramByteVector); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType byteVectorToByteArrayType()
  {
    // Uses the single-parameter methodType overload, which builds the same type as passing a
    // one-element class array.
    return MethodType.methodType(byte[].class, ByteVector.class);
  }
  


  private static int sizeOf(ByteVector paramByteVector)
  {
    Linkage localLinkage = Linkage.cells.get(12);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteVectorToIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(12, null, localLinkageError);
      }
    }
    try {
      return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramByteVector); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType byteVectorToIntType()
  {
    return MethodType.methodType(Integer.TYPE, new Class[] { ByteVector.class });
  }
  


  private static byte[] toByteArray(ByteVector paramByteVector)
  {
    Linkage localLinkage = Linkage.cells.get(13);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", byteVectorToByteArrayType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(13, null, localLinkageError);
      }
    }
    try {
      return (byte[])((CallSite)localLinkage.get()).getTarget().invokeExact(paramByteVector); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  /**
   * Its result sets how many steps toString prints and how much room the builder starts with.
   */
  private static int stepCount(TypePath paramTypePath)
  {
    Linkage localLinkage = Linkage.cells.get(14);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathToIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(14, null, localLinkageError);
      }
    }
    try {
      return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType typePathToIntType()
  {
    return MethodType.methodType(Integer.TYPE, new Class[] { TypePath.class });
  }
  


  /**
   * Returns the kind code that toString switches on for step j.
   */
  private static int kindAt(TypePath paramTypePath, int paramInt)
  {
    Linkage localLinkage = Linkage.cells.get(15);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathIntToIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(15, null, localLinkageError);
      }
    }
    try {
      return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath, paramInt); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  

  private static MethodType typePathIntToIntType()
  {
    return MethodType.methodType(Integer.TYPE, new Class[] { TypePath.class, Integer.TYPE });
  }
  


  private static StringBuilder appendFirstChar(StringBuilder paramStringBuilder, char paramChar)
  {
    Linkage localLinkage = Linkage.cells.get(16);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderCharType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(16, null, localLinkageError);
      }
    }
    try {
      return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramChar);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType stringBuilderCharType()
  {
    return MethodType.methodType(StringBuilder.class, new Class[] { StringBuilder.class, Character.TYPE });
  }
  


  private static StringBuilder appendSecondChar(StringBuilder paramStringBuilder, char paramChar)
  {
    Linkage localLinkage = Linkage.cells.get(17);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderCharType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(17, null, localLinkageError);
      }
    }
    try {
      return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramChar);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static StringBuilder appendThirdChar(StringBuilder paramStringBuilder, char paramChar)
  {
    Linkage localLinkage = Linkage.cells.get(18);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderCharType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(18, null, localLinkageError);
      }
    }
    try {
      return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramChar);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static StringBuilder appendFourthChar(StringBuilder paramStringBuilder, char paramChar)
  {
    Linkage localLinkage = Linkage.cells.get(19);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderCharType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(19, null, localLinkageError);
      }
    }
    try {
      return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramChar);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static StringBuilder appendInt(StringBuilder paramStringBuilder, int paramInt)
  {
    Linkage localLinkage = Linkage.cells.get(20);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(20, null, localLinkageError);
      }
    }
    try {
      return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramInt);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType stringBuilderIntType()
  {
    return MethodType.methodType(StringBuilder.class, new Class[] { StringBuilder.class, Integer.TYPE });
  }
  


  /**
   * Called only for kind-3 steps, whose argument toString prints before the terminator.
   */
  private static int argumentAt(TypePath paramTypePath, int paramInt)
  {
    Linkage localLinkage = Linkage.cells.get(21);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathIntToIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(21, null, localLinkageError);
      }
    }
    try {
      return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath, paramInt); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static StringBuilder appendDefaultChar(StringBuilder paramStringBuilder, char paramChar)
  {
    Linkage localLinkage = Linkage.cells.get(22);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderCharType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(22, null, localLinkageError);
      }
    }
    try {
      return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramChar);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static String buildString(StringBuilder paramStringBuilder)
  {
    Linkage localLinkage = Linkage.cells.get(23);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringBuilderToStringType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(23, null, localLinkageError);
      }
    }
    try {
      return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType stringBuilderToStringType()
  {
    return MethodType.methodType(String.class, new Class[] { StringBuilder.class });
  }
  


  private static byte[] dataOf(TypePath paramTypePath)
  {
    Linkage localLinkage = Linkage.cells.get(24);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathToByteArrayType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(24, null, localLinkageError);
      }
    }
    try {
      return (byte[])((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType typePathToByteArrayType()
  {
    return MethodType.methodType(byte[].class, TypePath.class);
  }
  


  /**
   * getStep adds this value to 2*i + 1, so this value and the array from dataOf together locate
   * the path.
   */
  private static int offsetOf(TypePath paramTypePath)
  {
    Linkage localLinkage = Linkage.cells.get(25);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathToIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(25, null, localLinkageError);
      }
    }
    try {
      return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  /**
   * getStepArgument reads through this cell and cell 27 rather than through dataOf and offsetOf,
   * so each accessor links its own call sites.
   */
  private static byte[] dataOfArgument(TypePath paramTypePath)
  {
    Linkage localLinkage = Linkage.cells.get(26);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathToByteArrayType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(26, null, localLinkageError);
      }
    }
    try {
      return (byte[])((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static int argumentOffsetOf(TypePath paramTypePath)
  {
    Linkage localLinkage = Linkage.cells.get(27);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathToIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(27, null, localLinkageError);
      }
    }
    try {
      return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static byte[] lengthData(TypePath paramTypePath)
  {
    Linkage localLinkage = Linkage.cells.get(28);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathToByteArrayType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(28, null, localLinkageError);
      }
    }
    try {
      return (byte[])((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static int lengthOffset(TypePath paramTypePath)
  {
    Linkage localLinkage = Linkage.cells.get(29);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathToIntType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(29, null, localLinkageError);
      }
    }
    try {
      return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath); } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  /**
   * Used by the constructor together with setOffset; both run before any accessor reads the path.
   */
  private static void setData(TypePath paramTypePath, byte[] paramArrayOfByte)
  {
    Linkage localLinkage = Linkage.cells.get(30);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathByteArrayToVoidType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(30, null, localLinkageError);
      }
    }
    try {
      ((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath, paramArrayOfByte);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  /**
   * The void return must match the linked setter's type, or Linkage.site throws
   * WrongMethodTypeException.
   */
  private static MethodType typePathByteArrayToVoidType()
  {
    return MethodType.methodType(Void.TYPE, new Class[] { TypePath.class, byte[].class });
  }
  


  private static void setOffset(TypePath paramTypePath, int paramInt)
  {
    Linkage localLinkage = Linkage.cells.get(31);
    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typePathIntToVoidType()), null);
      }
      catch (LinkageError localLinkageError)
      {
        localLinkage = Linkage.keep(31, null, localLinkageError);
      }
    }
    try {
      ((CallSite)localLinkage.get()).getTarget().invokeExact(paramTypePath, paramInt);
    } catch (Throwable localThrowable) {
      throw Linkage.pass(localThrowable);
    }
  }
  


  private static MethodType typePathIntToVoidType()
  {
    return MethodType.methodType(Void.TYPE, new Class[] { TypePath.class, Integer.TYPE });
  }
  
  // Lazily linked call sites and method handles, one cell per use site.
  private static final class Linkage
  {
    /**
     * Either the linked object or the error is set: keep is given exactly one of them.
     */
    final Object value;
    final LinkageError error;
    /**
     * Thirty-two slots, one for each wrapper index from 0 to 31.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(32);
    
    Linkage(Object paramObject, LinkageError paramLinkageError) {
      this.value = paramObject;
      this.error = paramLinkageError;
    }
    
    static Linkage keep(int paramInt, Object paramObject, LinkageError paramLinkageError) {
      // compareAndSet only stores into an empty cell, so when two threads race the first result
      // wins and both get that stored entry back.
      cells.compareAndSet(paramInt, null, new Linkage(paramObject, paramLinkageError));
      return (Linkage)cells.get(paramInt);
    }
    
    Object get() {
      if (this.error != null) {
        // Throws the error stored when linking failed, so a failed link throws on every use
        // instead of being retried.
        throw this.error;
      }
      return this.value;
    }
    
    static Object site(MethodHandle paramMethodHandle, Object... paramVarArgs) {
      try {
        // Calls the bootstrap handle with (lookup, name, type). paramVarArgs[2] is the expected
        // MethodType that the target is checked against.
        Object localObject = paramMethodHandle.invokeWithArguments(paramVarArgs);
        if (!(localObject instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite)localObject).getTarget().type().equals(paramVarArgs[2])) {
          throw new WrongMethodTypeException();
        }
        return localObject;
      }
      catch (Error localError) {
        // Errors pass through unchanged, while any other Throwable, such as the ClassCastException
        // above, is wrapped in BootstrapMethodError.
        throw localError;
      }
      catch (Throwable localThrowable) {
        throw new BootstrapMethodError(localThrowable);
      }
    }
    
    static Object constant(MethodHandle paramMethodHandle, Object... paramVarArgs)
    {
      try {
        // Accepts only handles that take a Lookup first and at least two parameters, then passes
        // the handle's result through an identity of the requested class.
        if ((paramMethodHandle.type().parameterCount() < 2) || (paramMethodHandle.type().parameterType(0) != MethodHandles.Lookup.class))
        {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class)paramVarArgs[2]).invoke(paramMethodHandle.invokeWithArguments(paramVarArgs));
      }
      catch (Error localError) {
        throw localError;
      }
      catch (Throwable localThrowable) {
        throw new BootstrapMethodError(localThrowable);
      }
    }
    
    static LinkageError failure(ReflectiveOperationException paramReflectiveOperationException) {
      // When the reflective exception already wraps a LinkageError, that cause is returned as it
      // is.
      if ((paramReflectiveOperationException.getCause() instanceof LinkageError)) {
        return (LinkageError)paramReflectiveOperationException.getCause();
      }
      // Later checks overwrite earlier ones, so an exception matching none of the three types
      // stays an IncompatibleClassChangeError.
      Object localObject = new IncompatibleClassChangeError(paramReflectiveOperationException.getMessage());
      if ((paramReflectiveOperationException instanceof IllegalAccessException))
        localObject = new IllegalAccessError(paramReflectiveOperationException.getMessage());
      if ((paramReflectiveOperationException instanceof NoSuchMethodException))
        localObject = new NoSuchMethodError(paramReflectiveOperationException.getMessage());
      if ((paramReflectiveOperationException instanceof NoSuchFieldException))
        localObject = new NoSuchFieldError(paramReflectiveOperationException.getMessage());
      ((LinkageError)localObject).initCause(paramReflectiveOperationException.getCause() == null ? paramReflectiveOperationException : paramReflectiveOperationException.getCause());
      
      return (LinkageError)localObject;
    }
    
    /**
     * The unchecked cast is erased, so any Throwable, checked or not, is rethrown as it is without
     * being wrapped.
     */
    static <T extends Throwable> RuntimeException pass(Throwable paramThrowable) throws T { throw (T) paramThrowable; }
  }
}
