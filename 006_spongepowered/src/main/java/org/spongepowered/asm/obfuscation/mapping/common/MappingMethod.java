/*
 * Holds three final strings, set only by the three-argument constructor, and answers the IMapping
 * operations by routing nearly every field read, string step and comparison through private static
 * helpers. Each helper links a call site on first use and caches it in its own numbered Linkage
 * cell. The static initializer must run initConstants, initEncodedParts, initStrings and
 * initMemberRefs in that order, because each one reads tables the one before it filled. On a
 * helper's first call, bootstrap splits a memberRefs entry and looks up a method or field handle,
 * and later calls reuse that cached handle.
 */
package org.spongepowered.asm.obfuscation.mapping.common;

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

import org.spongepowered.asm.obfuscation.mapping.IMapping;

/**
 * A reference to a class method.
 */
public class MappingMethod implements IMapping {

  /**
   * Each entry is split by bootstrap on strings[constants[9]] into a class name, a member name, a
   * descriptor or argTypes index, and a part whose length picks the kind of lookup. initMemberRefs
   * fills it from strings, so it is usable only after the static initializer finishes.
   */
  private static String[] memberRefs;

  /**
   * Index table read by almost every method here, including the initializers, so initConstants
   * must run before anything else touches it; it has 37 slots, indices 0 to 36.
   */
  private static int[] constants;

  /**
   * Field types that bootstrap picks by index for getter and setter references; initMemberRefs
   * gives it two entries, String and IMapping.Type.
   */
  private static Class[] argTypes;

  /**
   * Text produced by initStrings. getName, toString and isConstructor read fixed slots,
   * initMemberRefs copies slots into memberRefs, and bootstrap uses one slot as its split
   * separator. A slot is null when its decoder caught an exception.
   */
  private static String[] strings;

  /**
   * Parts cut from the source file name by initEncodedParts and read only by initStrings, which
   * sets the field back to null when done.
   */
  private static String[] encodedParts;

  /**
   * The three final fields are set once, in the three-argument constructor; addPrefix, move_2,
   * remap_2, copy_2 and transform_2 each build a new instance instead of changing them.
   */
  private final String owner;

  private final String name;

  private final String desc;

  /**
   * Stores the arguments as given with no checks, so each may be null.
   */
  public MappingMethod(String paramString1, String paramString2, String paramString3) {
    this.owner = paramString1;
    this.name = paramString2;
    this.desc = paramString3;
  }

  /**
   * Splits the first argument into two constructor arguments through ownerFromName (cell 55) and
   * baseNameFrom (cell 56) before delegating. These must be static because code inside a this(...)
   * call cannot use the instance being built. The second argument passes through unchanged as the
   * third.
   */
  public MappingMethod(String paramString1, String paramString2) {
    this(ownerFromName(paramString1), baseNameFrom(paramString1), paramString2);
  }

  @Override
  public int hashCode() {
    // The array length is constants[2], which is 2 (a one-character length shifted left by one),
    // giving room for the two values hashed.
    Object[] arrayOfObject = new Object[constants[2]];
    // Slot positions come from constants[0] and constants[1], and the values written come from
    // cells 0 and 2. hashValues (cell 3) folds the whole array into one int, so two instances
    // whose helpers return equal values get equal hashes.
    arrayOfObject[constants[0]] = ownerForHash(this);
    arrayOfObject[constants[1]] = nameForHash(this);
    return hashValues(arrayOfObject);
  }

  @Override
  public boolean equals(Object paramObject) {
    // Identity shortcut: the same reference is equal without running any call site.
    if (same(this, paramObject)) {
      return true;
    }
    // The instanceof test rejects null and lets subclasses through. The two values from each side
    // are compared by boolean helpers on cells 4 and 7, and both must report true.
    if (paramObject instanceof MappingMethod) {
      return ownersEqual(thisOwner(this), otherOwner((MappingMethod) paramObject))
              && namesEqual(thisName(this), otherName((MappingMethod) paramObject));
    }
    return false;
  }

  @Override
  public String getName() {
    // A null from cell 10 ends the method with null before any builder work.
    if (isNull(nameForNullCheck(this))) {
      return null;
    }
    StringBuilder localStringBuilder = new StringBuilder();
    String localObject;
    // The prefix takes one of two shapes. When cell 11 gives a non-null value, the prefix is that
    // value followed by strings[constants[0]], built in its own builder; otherwise it is
    // strings[constants[1]] alone.
    if (isNotNull(ownerForNullCheck(this))) {
      localObject = builderToString(appendLiteral(appendOwner(new StringBuilder(),
              ownerForAppend(this)),
              strings[constants[0]]));
    } else {
      localObject = strings[constants[1]];
    }
    // The result is the chosen prefix followed by the value from descOf (cell 19), written into
    // the empty builder made at the top of the method and read out through cell 16.
    return builderResult(appendDesc(appendPrefixed(localStringBuilder, localObject), descOf(this)));
  }

  private static String getBaseName(String paramString) {
    if (isNull(paramString)) {
      return null;
    }
    // Searches for constants[7] through cell 20. constants[8] is -1, so any index the lookup
    // returns from 0 upward counts as found.
    int i = lastIndexOfSlashName(paramString, constants[7]);
    // When found, the part after the match is returned: for an index of 4, substringFrom gets 5,
    // because constants[1] is 1. Otherwise the whole input comes back.
    return greaterThan(i, constants[8]) ? substringFrom(paramString, i + constants[1])
            : paramString;
  }

  private static String getOwnerFromName(String paramString) {
    // Same search as getBaseName, but through cell 49; null input gives null.
    if (isNull(paramString)) return null;

    int i = lastIndexOfSlashOwner(paramString, constants[7]);

    // When found, returns substringRange of the input from constants[0] to the found index. With
    // no match the result is null, unlike getBaseName, which returns its input.
    return greaterThan(i, constants[8]) ? substringRange(paramString, constants[0], i) : null;
  }

  @Override
  public IMapping.Type getType() {
    // Takes no instance data: cell 54 is linked with a no-argument type returning IMapping.Type.
    return typeOf();
  }

  @Override
  public String getOwner() {
    // The four getters here read through separate cells (40, 53, 51, 41), each typed
    // (MappingMethod)String, so no getter shares a linked handle with another method.
    return ownerField(this);
  }

  @Override
  public String getSimpleName() {
    return simpleNameField(this);
  }

  @Override
  public String getDesc() {
    return descField(this);
  }

  @Override
  public String serialise() {
    return serialiseField(this);
  }

  public boolean isConstructor() {
    // Compares strings[constants[2]] with the value read through cell 26, using the boolean helper
    // on cell 25.
    return constructorMatches(strings[constants[2]], nameForCtor(this));
  }

  @Override
  public Object move(String paramString) {
    // move, remap, copy, getSuper and transform each hand this instance to a call site that
    // returns a MappingMethod (cells 29, 52, 39, 38, 22), and the Object return type passes that
    // result on unchanged.
    return moveWith(this, paramString);
  }

  @Override
  public Object remap(String paramString) {
    return remapWith(this, paramString);
  }

  @Override
  public Object copy() {
    return copyOf(this);
  }

  @Override
  public Object getSuper() {
    return superOf(this);
  }

  @Override
  public Object transform(String paramString) {
    return transformWith(this, paramString);
  }

  public MappingMethod addPrefix(String paramString) {
    // Read once into str, so the null check, the prefix test and the new name all use the same
    // value.
    String str = nameForPrefix(this);
    // A null name, or one the cell 43 test reports as already starting with the prefix, returns
    // this same instance rather than a copy.
    if ((isNotNull(str)) && (!startsWith(str, paramString))) {
      // The new name is built by appending the prefix and then str into a fresh builder (cells 47
      // and 46) and reading it out through cell 45. Owner and desc are read through cells 44 and
      // 48 and carried over.
      return new MappingMethod(ownerForPrefix(this), prefixedName(appendBaseName(appendPrefix(new StringBuilder(), paramString), str)), descForPrefix(this));
    }
    return this;
  }

  public MappingMethod move_2(String paramString) {
    // Builds a new instance with the argument in the first constructor position and the other two
    // values read through cells 30 and 31; the receiver stays unchanged.
    return new MappingMethod(paramString, nameForMove(this), descForMove(this));
  }

  public MappingMethod remap_2(String paramString) {
    // Replaces only the middle constructor argument; cells 23 and 24 supply the other two.
    return new MappingMethod(ownerForRemap(this), paramString, descForRemap(this));
  }

  public MappingMethod copy_2() {
    // Reads all three values through cells 32, 33 and 34 into a new instance, so the copy and the
    // receiver are separate objects.
    return new MappingMethod(ownerForCopy(this), nameForCopy(this), descForCopy(this));
  }

  public MappingMethod transform_2(String paramString) {
    // Replaces only the last constructor argument; cells 27 and 28 supply the first two.
    return new MappingMethod(ownerForTransform(this), nameForTransform(this), paramString);
  }

  public MappingMethod getSuper_2() {
    return null;
  }

  @Override
  public String toString() {
    // The value from cell 35 is read once and used for both the null test and the third argument,
    // so the two cannot disagree.
    String ownerValue = ownerForToString(this);
    // The template is strings[constants[3]], filled through cell 37 with three arguments. The
    // first is the value from cell 36. The second is strings[constants[4]] or
    // strings[constants[5]], and the third is the owner value or strings[constants[6]]; which of
    // each pair is used depends on whether the owner value is null.
    return formatString(strings[constants[3]], new Object[]  {
            nameForToString(this),
            isNotNull(ownerValue) ? strings[constants[4]] : strings[constants[5]],
            isNotNull(ownerValue) ? ownerValue : strings[constants[6]] });
  }

  // Base64-decodes the first argument and XORs it with the characters of the key.
  private static String xorDecode(String paramString1, String paramString2) {
    // The Base64 text is decoded to bytes and then read as UTF-8, so the XOR works on chars, not
    // raw bytes.
    byte[] arrayOfByte = Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8));
    String str = new String(arrayOfByte, StandardCharsets.UTF_8);
    StringBuilder sb = new StringBuilder();
    char[] arrayOfChar = paramString2.toCharArray();
    int k = constants[0];
    char[] arrayOfChar1 = str.toCharArray();
    int m = arrayOfChar1.length;
    int n = constants[0];
    // k and n start equal and rise together, so input char n is XORed with key char n mod key
    // length. With a 5-char key, position 5 reuses key char 0 and position 6 reuses key char 1.
    while (lessThan(n, m)) {
      char c = arrayOfChar1[n];
      c = (char)(c ^ arrayOfChar[k % arrayOfChar.length]);
      sb.append(c);
      k++;
      n++;
    }

    return String.valueOf(sb);
  }

  // DES decryption with a key taken from the first 8 bytes of the digest of the second argument.
  private static String decryptDes(String paramString1, String paramString2) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("");
      byte[] keyBytes = Arrays.copyOf(messageDigest.digest(paramString2.getBytes(StandardCharsets.UTF_8)), constants[12]);
      SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // constants[2] is 2, the value of Cipher.DECRYPT_MODE, so the cipher is set up to decrypt.
      cipher.init(constants[2], keySpec);
      byte[] ciphertextBytes = cipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8)));
      return new String(ciphertextBytes, StandardCharsets.UTF_8);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  // Decryption with a key made from the full digest of the second argument.
  private static String decryptWithDigestKey(String paramString1, String paramString2) {
    try {
      MessageDigest messageDigest = MessageDigest.getInstance("");
      byte[] key = messageDigest.digest(paramString2.getBytes(StandardCharsets.UTF_8));
      // The key is the whole digest, with no truncation, unlike decryptDes.
      SecretKeySpec keySpec = new SecretKeySpec(key, "");
      Cipher cipher = Cipher.getInstance("");
      // As in decryptDes, constants[2] selects Cipher.DECRYPT_MODE.
      cipher.init(constants[2], keySpec);
      byte[] ciphertext = Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8));
      byte[] plaintext = cipher.doFinal(ciphertext);
      return new String(plaintext, StandardCharsets.UTF_8);
    } catch (Exception e) {
      // As in decryptDes, failures print a stack trace and yield null for that strings slot.
      e.printStackTrace();
      return null;
    }
  }

  /**
   * These small predicates each wrap a single operator, and the rest of the class calls them in
   * place of the plain operators.
   */
  private static boolean lessThan(int paramInt1, int paramInt2) {
    return paramInt1 < paramInt2;
  }

  private static boolean greaterThan(int paramInt1, int paramInt2) {
    return paramInt1 > paramInt2;
  }

  private static boolean equalInts(int paramInt1, int paramInt2) {
    return paramInt1 == paramInt2;
  }

  private static boolean lessOrEqual(int paramInt1, int paramInt2) {
    return paramInt1 <= paramInt2;
  }

  private static boolean same(Object paramObject1, Object paramObject2) {
    return paramObject1 == paramObject2;
  }

  private static boolean isNull(Object paramObject) {
    return paramObject == null;
  }

  private static boolean isNotNull(Object paramObject) {
    return paramObject != null;
  }

  /**
   * Shows the pattern every call-site helper below shares: read the cell, link on first use, then
   * invoke. Cell 0 holds the call site for this helper, typed (MappingMethod)String, and hashCode
   * stores its result in the array it hashes.
   */
  private static String ownerForHash(MappingMethod paramMappingMethod) {
    try {
      // A filled cell is reused, so linking happens once per cell. When two threads race, keep
      // lets only the first stored result stick.
      Linkage localLinkage = Linkage.cells.get(0);

      if (localLinkage == null) {
        try {
          // site runs the bootstrap handle with this class's lookup, a name and the expected type.
          // It rejects any result that is not a CallSite whose target has exactly that type.
          localLinkage = Linkage.keep(0, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          // A linking failure is cached too, so every later call rethrows the same error from get
          // instead of retrying the bootstrap.
          localLinkage = Linkage.keep(0, null, error);
        }
      }

      try {
        // invokeExact needs the call type to match exactly, which is why the argument and the
        // result cast use the precise declared types. get throws the cached error if linking
        // failed.
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        // pass rethrows the throwable unchanged and unchecked, so errors from the target reach the
        // caller of hashCode without wrapping.
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      // The outer catch receives anything thrown while linking that is not a LinkageError and
      // rethrows it through pass as well.
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Same pattern on cell 2, typed (MappingMethod)String; hashCode stores its result as the other
   * hashed value.
   */
  private static String nameForHash(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = Linkage.cells.get(2);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(2, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(2, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 3, typed (Object[])int; it receives the array hashCode fills and returns the hash code
   * itself.
   */
  private static int hashValues(Object[] paramArrayOfObject) {
    try {
      Linkage localLinkage = Linkage.cells.get(0x3);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(3, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", objectArrayToIntType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(3, null, error);
        }
      }
      try {
        return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramArrayOfObject);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cells 5 and 6 have the same (MappingMethod)String type but are linked separately; equals reads
   * this instance through cell 5 and the other object through cell 6.
   */
  private static String thisOwner(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = Linkage.cells.get(5);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(5, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(5, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 6, used by equals for the argument's side of the first comparison.
   */
  private static String otherOwner(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = Linkage.cells.get(6);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(6, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(6, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cells 8 and 9 give the two values equals compares through namesEqual, with this instance's
   * side from cell 8.
   */
  private static String thisName(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = Linkage.cells.get(8);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(8, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(8, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 9, the argument's side for namesEqual.
   */
  private static String otherName(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = Linkage.cells.get(9);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(9, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(9, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 10; getName returns null at once when this yields null.
   */
  private static String nameForNullCheck(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = Linkage.cells.get(10);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(10, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(10, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 11; getName picks its prefix shape by whether this yields null.
   */
  private static String ownerForNullCheck(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = Linkage.cells.get(11);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(11, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(11, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 20, typed (String,int)int; getBaseName treats any result above constants[8] as a found
   * position.
   */
  private static int lastIndexOfSlashName(String paramString, int paramInt) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(20);
      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(20, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", stringIntToIntType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(20, null, error);
        }
      }
      try {
        return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString, paramInt);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 49, same type as cell 20 but a separate call site, used by getOwnerFromName.
   */
  private static int lastIndexOfSlashOwner(String paramString, int paramInt) {
    try {
      Linkage localLinkage = Linkage.cells.get(0x31);

      if (localLinkage == null) {
        try
        {
          localLinkage = Linkage.keep(49, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringIntToIntType()), null);
        } catch (LinkageError localLinkageError3) {
          localLinkage = Linkage.keep(49, null, localLinkageError3);
        }
      }
      try
      {
        return (int)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString, paramInt);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 21, typed (String,int)String; getBaseName passes the found position plus constants[1].
   */
  private static String substringFrom(String paramString, int paramInt) {
    try {
      Linkage localLinkage = Linkage.cells.get(21);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(21, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", stringIntToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(21, null, error);
        }
      }
      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString, paramInt);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 50, typed (String,int,int)String; getOwnerFromName passes constants[0] and the found
   * position.
   */
  private static String substringRange(String paramString, int paramInt1, int paramInt2) {
    try {
      Linkage localLinkage = Linkage.cells.get(0x32);
      if (localLinkage == null) {
        try
        {
          localLinkage = Linkage.keep(50, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringIntIntToStringType()), null);
        } catch (LinkageError localLinkageError3) {
          localLinkage = Linkage.keep(50, null, localLinkageError3);
        }
      }
      try
      {
        return
                (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString, paramInt1, paramInt2);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }
  /**
   * Cell 43, typed (String,String)boolean. addPrefix passes the current name first and the prefix
   * second, and skips building a new instance when this reports true.
   */
  private static boolean startsWith(String paramString1, String paramString2) {
    try {
      Linkage localLinkage = Linkage.cells.get(0x2B);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(43, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", twoStringsToBooleanType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(43, null, error);
        }
      }
      try {
        return (boolean)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString1, paramString2);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }
  /**
   * Cell 4, typed (Object,Object)boolean, so any pair of references, nulls included, fits the call
   * type; equals needs both this and cell 7 to report true.
   */
  private static boolean ownersEqual(Object paramObject1, Object paramObject2) {
    try {
      Linkage localLinkage = Linkage.cells.get(4);
      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(4, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", twoObjectsToBooleanType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(4, null, error);
        }
      }
      try {
        return (boolean)((CallSite)localLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 7, same type as cell 4, for the second comparison in equals. Because of the && short
   * circuit, it runs only when cell 4 reported true.
   */
  private static boolean namesEqual(Object paramObject1, Object paramObject2) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(0x7);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(7, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", twoObjectsToBooleanType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(7, null, error);
        }
      }

      try {
        return (boolean)((CallSite)localLinkage.get()).getTarget().invokeExact(paramObject1, paramObject2);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    }   catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 25, typed (String,Object)boolean; isConstructor passes a strings slot first and the value
   * from cell 26 second.
   */
  private static boolean constructorMatches(String paramString, Object paramObject) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(25);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(25, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", stringObjectToBooleanType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(25, null, error);
        }
      }

      try {
        return (boolean)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString, paramObject);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 12, typed (StringBuilder)String; getName uses it to turn the owner-plus-separator builder
   * into the prefix.
   */
  private static String builderToString(StringBuilder paramStringBuilder) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(12);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(12, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", builderToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(12, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 13; getName appends strings[constants[0]] through it after the owner value.
   */
  private static StringBuilder appendLiteral(StringBuilder paramStringBuilder, String paramString) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(13);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(13, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", builderAppendType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(13, null, error);
        }
      }

      try {
        return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 14; getName appends the value from cell 15 through it into a fresh builder, so the owner
   * part comes first.
   */
  private static StringBuilder appendOwner(StringBuilder paramStringBuilder, String paramString) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(14);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(14, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", builderAppendType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(14, null, error);
        }
      }

      try {
        return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 15, read only on the branch where cell 11 gave a non-null value.
   */
  private static String ownerForAppend(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(15);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(15, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(15, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 16, separate from cell 12 though of the same type; getName uses it for its final result.
   */
  private static String builderResult(StringBuilder paramStringBuilder) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(16);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(16, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", builderToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(16, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 17; appends the value from descOf last, after the prefix.
   */
  private static StringBuilder appendDesc(StringBuilder paramStringBuilder, String paramString) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(17);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(17, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", builderAppendType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(17, null, error);
        }
      }

      try {
        return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 18; appends the chosen prefix into getName's outer builder, which starts empty, so the
   * prefix leads the result.
   */
  private static StringBuilder appendPrefixed(StringBuilder paramStringBuilder, String paramString) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(18);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(18, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", builderAppendType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(18, null, error);
        }
      }

      try {
        return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 19, the last part of getName's result.
   */
  private static String descOf(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(19);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(19, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(19, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 55, typed (String)String; the two-argument constructor calls it on its first argument to
   * get the first constructor value.
   */
  private static String ownerFromName(String paramString) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(55);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(55, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", stringToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(55, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 56; gives the two-argument constructor its middle value from the same input.
   */
  private static String baseNameFrom(String paramString) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(56);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(56, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", stringToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(56, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 22, typed (MappingMethod,String)MappingMethod; transform returns its result as is.
   */
  private static MappingMethod transformWith(MappingMethod paramMappingMethod, String paramString) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(22);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(22, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingAndStringToMappingType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(22, null, error);
        }
      }

      try {
        return (MappingMethod)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod, paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 23, the first argument of the instance remap_2 builds.
   */
  private static String ownerForRemap(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(0x17);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(23, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(23, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 24, the last argument for remap_2.
   */
  private static String descForRemap(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(24);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(24, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(24, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 26, the value isConstructor compares.
   */
  private static String nameForCtor(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(26);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(26, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(26, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 27, the first argument transform_2 carries over.
   */
  private static String ownerForTransform(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(27);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(27, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(27, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 28, the middle argument transform_2 carries over.
   */
  private static String nameForTransform(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(28);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(28, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(28, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 29, same type as cells 22 and 52 but linked on its own; move returns its result.
   */
  private static MappingMethod moveWith(MappingMethod paramMappingMethod, String paramString) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(29);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(29, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingAndStringToMappingType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(29, null, error);
        }
      }

      try {
        return (MappingMethod)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod, paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 30, the middle argument for move_2.
   */
  private static String nameForMove(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(30);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(30, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(30, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 31, the last argument for move_2.
   */
  private static String descForMove(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(31);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(31, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(31, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cells 32, 33 and 34 supply copy_2's three arguments in constructor order; this is the first.
   */
  private static String ownerForCopy(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(32);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(32, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(32, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 33, copy_2's middle argument.
   */
  private static String nameForCopy(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(33);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(33, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(33, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 34, copy_2's last argument.
   */
  private static String descForCopy(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(34);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(34, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(34, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 35; toString reads it once and uses it for two of its three format arguments.
   */
  private static String ownerForToString(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(0x23);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(35, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(35, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 36, the first format argument in toString.
   */
  private static String nameForToString(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(36);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(36, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(36, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 37, typed (String,Object[])String; toString passes the template and a three-element
   * array.
   */
  private static String formatString(String paramString, Object[] paramArrayOfObject) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(0x25);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(37, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", stringObjectArrayToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(37, null, error);
        }
      }
      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramString, paramArrayOfObject);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 38, typed (MappingMethod)MappingMethod; getSuper returns its result as Object.
   */
  private static MappingMethod superOf(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(38);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(38, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToMappingType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(38, null, error);
        }
      }

      try {
        return (MappingMethod)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 39, same type as cell 38; copy returns its result.
   */
  private static MappingMethod copyOf(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(39);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(39, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToMappingType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(39, null, error);
        }
      }

      try {
        return (MappingMethod)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);}

  }

  /**
   * Cell 40, the getOwner result.
   */
  private static String ownerField(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(40);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(40, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(40, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 53, the getSimpleName result; cell numbers are not in source order, so a free cell must
   * be found by checking every index in use, not by position.
   */
  private static String simpleNameField(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(53);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(53, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(53, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 41, the serialise result.
   */
  private static String serialiseField(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(0x29);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(41, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(41, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 42; addPrefix reads the current name through it once.
   */
  private static String nameForPrefix(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(0x2A);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(42, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(42, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 44, the owner value carried into the prefixed copy.
   */
  private static String ownerForPrefix(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(0x2C);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(44, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(44, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 45; reads the built prefix-plus-name text out of the builder.
   */
  private static String prefixedName(StringBuilder paramStringBuilder) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(45);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(45, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", builderToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(45, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 46; appends the current name after the prefix.
   */
  private static StringBuilder appendBaseName(StringBuilder paramStringBuilder, String paramString) {
    try {
      Linkage localLinkage = Linkage.cells.get(0x2E);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(46, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", builderAppendType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(46, null, error);
        }
      }

      try {
        return
                (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 47; appends the prefix first into an empty builder.
   */
  private static StringBuilder appendPrefix(StringBuilder paramStringBuilder, String paramString) {
    try {
      Linkage localLinkage = Linkage.cells.get(0x2F);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(47, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", builderAppendType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(47, null, error);
        }
      }

      try {
        return (StringBuilder)((CallSite)localLinkage.get()).getTarget().invokeExact(paramStringBuilder, paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  /**
   * Cell 48, the desc value carried into the prefixed copy.
   */
  private static String descForPrefix(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(0x30);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(48, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(48, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 51, the getDesc result.
   */
  private static String descField(MappingMethod paramMappingMethod) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(0x33);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(51, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingToStringType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(51, null, error);
        }
      }

      try {
        return (String)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 52; remap returns its result.
   */
  private static MappingMethod remapWith(MappingMethod paramMappingMethod, String paramString) {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(52);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(52, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", mappingAndStringToMappingType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(52, null, error);
        }
      }

      try {
        return (MappingMethod)((CallSite)localLinkage.get()).getTarget().invokeExact(paramMappingMethod, paramString);
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }

  }

  /**
   * Cell 54 has an empty parameter list, so invokeExact is called with no arguments.
   */
  private static IMapping.Type typeOf() {
    try {
      Linkage localLinkage = (Linkage) Linkage.cells.get(54);

      if (localLinkage == null) {
        try {
          localLinkage = Linkage.keep(54, Linkage.site(bootstrapHandle(),
                  MethodHandles.lookup(), "", noArgsToTypeType()), null);
        } catch (LinkageError error) {
          localLinkage = Linkage.keep(54, null, error);
        }
      }

      try {
        return (IMapping.Type)((CallSite)localLinkage.get()).getTarget().invokeExact();
      } catch (Throwable localThrowable4) {
        throw Linkage.pass(localThrowable4);
      }
    } catch (Throwable localThrowable5) {
      throw Linkage.pass(localThrowable5);
    }
  }

  private static void initStrings() {
    // strings gets constants[36] slots. Each assignment below picks one of three decoders and
    // hands it an encoded part and a key part, both taken from encodedParts by index.
    strings = new String[constants[36]];
    strings[constants[0]] = decryptWithDigestKey(encodedParts[constants[0]], encodedParts[constants[1]]);
    strings[constants[1]] = xorDecode(encodedParts[constants[2]], encodedParts[constants[3]]);
    strings[constants[2]] = decryptWithDigestKey(encodedParts[constants[4]], encodedParts[constants[5]]);
    strings[constants[3]] = decryptDes(encodedParts[constants[6]], encodedParts[constants[9]]);
    strings[constants[4]] = decryptWithDigestKey(encodedParts[constants[12]], encodedParts[constants[14]]);
    strings[constants[5]] = xorDecode(encodedParts[constants[16]], encodedParts[constants[17]]);
    strings[constants[6]] = decryptDes(encodedParts[constants[15]], encodedParts[constants[18]]);
    strings[constants[9]] = decryptDes(encodedParts[constants[13]], encodedParts[constants[20]]);
    strings[constants[12]] = decryptDes(encodedParts[constants[21]], encodedParts[constants[23]]);
    strings[constants[14]] = xorDecode(encodedParts[constants[24]], encodedParts[constants[19]]);
    strings[constants[16]] = xorDecode(encodedParts[constants[25]], "");
    strings[constants[17]] = decryptDes("", "");
    strings[constants[15]] = decryptWithDigestKey("", "");
    strings[constants[18]] = decryptDes("", "");
    strings[constants[13]] = decryptWithDigestKey("", "");
    strings[constants[20]] = decryptWithDigestKey("", "");
    strings[constants[21]] = decryptDes("", "");
    strings[constants[23]] = xorDecode("", "");
    strings[constants[24]] = decryptDes("", "");
    strings[constants[19]] = decryptDes("", "");
    strings[constants[25]] = decryptWithDigestKey("", "");
    strings[constants[27]] = xorDecode("", "");
    strings[constants[11]] = decryptWithDigestKey("", "");
    strings[constants[22]] = decryptDes("", "");
    strings[constants[26]] = decryptWithDigestKey("", "");
    strings[constants[28]] = decryptDes("", "");
    strings[constants[10]] = xorDecode("", "");
    strings[constants[29]] = xorDecode("", "");
    strings[constants[30]] = decryptWithDigestKey("", "");
    strings[constants[31]] = decryptWithDigestKey("", "");
    strings[constants[32]] = decryptWithDigestKey("", "");
    strings[constants[33]] = decryptDes("", "");
    strings[constants[34]] = decryptWithDigestKey("", "");
    strings[constants[35]] = decryptWithDigestKey("", "");
    // Dropping the parts means initStrings can run only once; a second run would index a null
    // array.
    encodedParts = null;
  }

  private static void initMemberRefs() {
    // References are copied from strings by index, so a null source slot reaches bootstrap. There
    // the split fails, bootstrap returns null, and the helper on that cell caches the resulting
    // linkage error.
    memberRefs = new String[constants[10]];
    memberRefs[constants[11]] = strings[constants[12]];
    memberRefs[constants[13]] = strings[constants[14]];
    memberRefs[constants[15]] = strings[constants[16]];
    memberRefs[constants[9]] = strings[constants[17]];
    memberRefs[constants[18]] = strings[constants[15]];
    memberRefs[constants[19]] = strings[constants[18]];
    memberRefs[constants[3]] = strings[constants[13]];
    memberRefs[constants[6]] = strings[constants[20]];
    memberRefs[constants[0]] = strings[constants[21]];
    memberRefs[constants[22]] = strings[constants[23]];
    memberRefs[constants[16]] = strings[constants[24]];
    memberRefs[constants[14]] = strings[constants[19]];
    memberRefs[constants[21]] = strings[constants[25]];
    memberRefs[constants[26]] = strings[constants[27]];
    memberRefs[constants[4]] = strings[constants[11]];
    memberRefs[constants[23]] = strings[constants[22]];
    memberRefs[constants[28]] = strings[constants[26]];
    memberRefs[constants[27]] = strings[constants[28]];
    memberRefs[constants[20]] = strings[constants[10]];
    memberRefs[constants[12]] = strings[constants[29]];
    memberRefs[constants[17]] = strings[constants[30]];
    memberRefs[constants[5]] = strings[constants[31]];
    memberRefs[constants[2]] = strings[constants[32]];
    memberRefs[constants[24]] = strings[constants[33]];
    memberRefs[constants[25]] = strings[constants[34]];
    memberRefs[constants[1]] = strings[constants[35]];
    // argTypes has constants[2] slots; bootstrap reads a field's type from it using the index in a
    // reference's descriptor part.
    argTypes = new Class[constants[2]];
    argTypes[constants[0]] = String.class;
    argTypes[constants[1]] = IMapping.Type.class;
  }

  private static void initConstants() {
    // Values are built from short literal lengths, shifts and XORs. A one-space string has length
    // 1, so constants[1] is 1, constants[2] is 1 shifted left by 1, which is 2, and constants[8]
    // is -1.
    constants = new int[37];
    constants[0] = (0x20 ^ 0x2D ^ (0x85 ^ 0x98) << " ".length()) & (" ".length() << ("   ".length() << " ".length()) ^ (0xFE ^ 0x89) ^ -" ".length());
    constants[1] = " ".length();
    constants[2] = " ".length() << " ".length();
    constants[3] = "   ".length();
    constants[4] = " ".length() << (" ".length() << " ".length());
    constants[5] = (0xFB ^ 0xBA) << " ".length() ^ 112 + 1 - 72 + 94;
    constants[6] = "   ".length() << " ".length();
    constants[7] = 0x4F ^ 0x60;
    constants[8] = -" ".length();
    constants[9] = 0x45 ^ 0x5A ^ "   ".length() << "   ".length();
    constants[10] = (0x7A ^ 0x77) << " ".length();
    constants[11] = (72 + 66 - 60 + 55 ^ (0xE2 ^ 0xA5) << " ".length()) << " ".length();
    constants[12] = " ".length() << "   ".length();
    constants[13] = ((8 ^ 0x53) << " ".length() ^ 112 + 162 - 243 + 146) << " ".length();
    constants[14] = 0x27 ^ 0x4E ^ "   ".length() << (0xC3 ^ 0xC6);
    constants[15] = "   ".length() << (" ".length() << " ".length());
    constants[16] = (0x22 ^ 0x27) << " ".length();
    constants[17] = 0xBD ^ 0xB6;
    constants[18] = (0xBB ^ 0xBE) << "   ".length() ^ (0xBB ^ 0x9E);
    constants[19] = 0x5D ^ 0x4E;
    constants[20] = 0x27 ^ 0x28;
    constants[21] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    constants[22] = 134 + 135 - 149 + 27 ^ (0x81 ^ 0xA0) << (" ".length() << " ".length());
    constants[23] = 0x3A ^ 0x2B;
    constants[24] = (0x69 ^ 0x60) << " ".length();
    constants[25] = (0xC6 ^ 0xC3) << (" ".length() << " ".length());
    constants[26] = "   ".length() << "   ".length();
    constants[27] = 0x58 ^ 0x4D;
    constants[28] = (0x1E ^ 0x13) << " ".length() ^ "   ".length();
    constants[29] = 0xD1 ^ 0xAA ^ "   ".length() << (0x62 ^ 0x67);
    constants[30] = (0x58 ^ 0x5F) << (" ".length() << " ".length());
    constants[31] = 0x7A ^ 0x67;
    constants[32] = (0xAE ^ 0xA1) << " ".length();
    constants[33] = " ".length() << " ".length() ^ (0x73 ^ 0x6E);
    constants[34] = " ".length() << ((0x26 ^ 1) << (" ".length() << " ".length()) ^ 94 + 95 - 59 + 23);
    constants[35] = 0x51 ^ 0x6C ^ (0xAF ^ 0xA8) << (" ".length() << " ".length());
    constants[36] = (0xA9 ^ 0xB8) << " ".length();
  }

  // The encoded string parts are read from the source file name recorded in the stack trace.
  private static void initEncodedParts() {
    String fileName = new Exception().getStackTrace()[constants[0]].getFileName();

    // The name is cut between the first and last occurrences of a marker, skipping constants[1]
    // characters after the first, and the slice is split into the parts initStrings indexes.
    encodedParts = fileName.substring(fileName.indexOf("")
            + constants[1], fileName.lastIndexOf(""))
            .split("");
  }

  // Resolves a member reference "class, name, descriptor or type index" into a call site.
  private static CallSite bootstrap(MethodHandles.Lookup paramLookup, String paramString, MethodType paramMethodType)
          throws NoSuchMethodException, IllegalAccessException {
    try {
      // The call-site name is parsed as the memberRefs index, and that entry is split on
      // strings[constants[9]]. Part constants[0] names the class, loaded with Class.forName, and
      // part constants[1] names the member.
      String[] arrayOfString1 = memberRefs[Integer.parseInt(paramString)].split(strings[constants[9]]);
      Class<?> localClass = Class.forName(arrayOfString1[constants[0]]);
      String str1 = arrayOfString1[constants[1]];
      MethodHandle localMethodHandle = null;
      // The kind comes from the length of part constants[3], not its text: a length up to
      // constants[2] (2) means a method, and a longer one means a field.
      int refKind = arrayOfString1[constants[3]].length();

      if (lessOrEqual(refKind, constants[2])) {
        // The descriptor is resolved with this class's loader, so every class it names must be
        // visible to that loader.
        MethodType mt = MethodType.fromMethodDescriptorString(arrayOfString1[constants[2]],
                MappingMethod.class.getClassLoader());

        if (equalInts(refKind, constants[2])) {
          localMethodHandle = paramLookup.findVirtual(localClass, str1, mt);
        } else {
          localMethodHandle = paramLookup.findStatic(localClass, str1, mt);
        }
      } else {
        // For fields, the descriptor part holds a decimal index into argTypes instead, so only
        // String and IMapping.Type fields can be reached.
        Class localClass1 = argTypes[Integer.parseInt(arrayOfString1[constants[2]])];

        // Length 3 gives a getter, 4 a static getter, constants[5] a setter, and any other length
        // a static setter.
        if (equalInts(refKind, constants[3])) {
          localMethodHandle = paramLookup.findGetter(localClass, str1, localClass1);
        } else if (equalInts(refKind, constants[4])) {
          localMethodHandle = paramLookup.findStaticGetter(localClass, str1, localClass1);
        } else if (equalInts(refKind, constants[5])) {
          localMethodHandle = paramLookup.findSetter(localClass, str1, localClass1);
        } else {
          localMethodHandle = paramLookup.findStaticSetter(localClass, str1, localClass1);
        }
      }

      // A ConstantCallSite fixes its target, so a linked cell never changes what it calls.
      return new ConstantCallSite(localMethodHandle);
    } catch (Exception exception) {
      // On any exception, the stack trace is printed and null is returned. Linkage.site then
      // rejects the null as not a CallSite and wraps that in a BootstrapMethodError, which the
      // calling helper caches for its cell.
      exception.printStackTrace();
    }

    return null;
  }

  private static MethodHandle bootstrapHandle() {
    // Cell 1 holds the bootstrap MethodHandle itself rather than a call site, and every helper's
    // first link shares it.
    Linkage localLinkage = (Linkage)Linkage.cells.get(1);

    if (localLinkage == null) {
      try {
        localLinkage = Linkage.keep(1,
                MethodHandles.lookup().findStatic(MappingMethod.class, "", bootstrapMethodType()), null);

      } catch (ReflectiveOperationException e) {
        // Reflection exceptions become matching LinkageError types through failure, so the helpers
        // only need to catch LinkageError.
        localLinkage = Linkage.keep(1,
                null, Linkage.failure(e));

      } catch (LinkageError error) {

        localLinkage = Linkage.keep(1, null, error);
      }
    }

    // A cached failure is rethrown here on every call; inside a helper's link step, that error is
    // caught and cached in the helper's own cell as well.
    return (MethodHandle)localLinkage.get();
  }

  private static MethodType bootstrapMethodType() {
    // The bootstrap signature (Lookup, String, MethodType)CallSite, matching the bootstrap method
    // above.
    Class[] arg = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};

    return MethodType.methodType(CallSite.class, arg);
  }

  private static MethodType objectArrayToIntType() {
      return MethodType.methodType(Integer.TYPE, new Class[] { Object[].class });
  }

  private static MethodType twoObjectsToBooleanType() {
      return MethodType.methodType(Boolean.TYPE, new Class[] { Object.class, Object.class });
  }

  /**
   * Used by most helpers. site compares the linked target's type with the value from these
   * factories, so each factory must match its helper's invokeExact shape.
   */
  private static MethodType mappingToStringType() {
    return MethodType.methodType(String.class, new Class[] { MappingMethod.class });
  }

  private static MethodType noArgsToTypeType() {
      return MethodType.methodType(IMapping.Type.class, new Class[0]);
  }

  private static MethodType mappingAndStringToMappingType() {
    return MethodType.methodType(MappingMethod.class, new Class[] { MappingMethod.class, String.class });
  }

  private static MethodType stringToStringType() {
    return MethodType.methodType(String.class, new Class[] { String.class });
  }

  private static MethodType stringIntIntToStringType() {
      return MethodType.methodType(String.class, new Class[] { String.class, Integer.TYPE, Integer.TYPE });
  }

  private static MethodType stringIntToStringType() {
      return MethodType.methodType(String.class, new Class[] { String.class, Integer.TYPE });
  }

  private static MethodType stringIntToIntType() {
      return MethodType.methodType(Integer.TYPE, new Class[] { String.class, Integer.TYPE });
  }

  private static MethodType stringObjectToBooleanType() {
      return MethodType.methodType(Boolean.TYPE, new Class[] { String.class, Object.class });
  }

  private static MethodType stringObjectArrayToStringType() {
      return MethodType.methodType(String.class, new Class[] { String.class, Object[].class });
  }

  private static MethodType twoStringsToBooleanType() {
      return MethodType.methodType(Boolean.TYPE, new Class[] { String.class, String.class });
  }

  private static MethodType builderAppendType() {
      return MethodType.methodType(StringBuilder.class, new Class[] { StringBuilder.class, String.class });
  }

  private static MethodType builderToStringType() {
      return MethodType.methodType(String.class, new Class[] { StringBuilder.class });
  }

  private static MethodType mappingToMappingType() {
      return MethodType.methodType(MappingMethod.class, new Class[] { MappingMethod.class });
  }

  static {
    // The order is fixed: constants first, since every other step indexes it; then the encoded
    // parts, which initStrings consumes; then memberRefs, which copies from strings.
    initConstants();
    initEncodedParts();
    initStrings();
    initMemberRefs();
  }

  // Caches each linked call site, or the linkage error, once per cell.
  private static final class Linkage
  {
    /**
     * There are 57 cells, indexed 0 to 56, and every helper uses its own fixed index. Two helpers
     * sharing an index would call the same linked target, so a new helper needs an unused index in
     * that range.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(57); final Object value; final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet stores only into an empty cell, and the method then returns whatever the cell
     * holds, so when two threads link at once both go on with the first stored Linkage.
     */
    static Linkage keep(int cell, Object value, LinkageError error) { cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell); }

    /**
     * A cached error is thrown again on every call, so a cell that failed once keeps failing the
     * same way.
     */
    Object get() { if (error != null) throw error;
      return value; }

    static Object site(MethodHandle bootstrap, Object... arguments) { try
      {
        // The arguments are expected as lookup, name, then type; the result's target must equal
        // the type at arguments[2].
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) throw new ClassCastException();
        // Both checks throw non-Error exceptions, so the catch below turns them into
        // BootstrapMethodError, which callers catch as LinkageError.
        if (!((CallSite)made).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
        return made;
      }
      catch (Error error) { throw error; }
      catch (Throwable thrown) { throw new BootstrapMethodError(thrown); } }

    static Object constant(MethodHandle bootstrap, Object... arguments) { try
      {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
        return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments)); }
      catch (Error error) { throw error; }
      catch (Throwable thrown) { throw new BootstrapMethodError(thrown); } }

    static LinkageError failure(ReflectiveOperationException thrown) {
      // A LinkageError already present as the cause is returned unchanged.
      if ((thrown.getCause() instanceof LinkageError)) return (LinkageError)thrown.getCause();
      // Otherwise the exception class picks the error: IllegalAccessException gives
      // IllegalAccessError, NoSuchMethodException gives NoSuchMethodError, NoSuchFieldException
      // gives NoSuchFieldError, and anything else gives IncompatibleClassChangeError. The cause is
      // set to the original cause when there is one, and otherwise to the exception itself.
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage()); if ((thrown instanceof IllegalAccessException)) error = new IllegalAccessError(thrown.getMessage()); if ((thrown instanceof NoSuchMethodException)) error = new NoSuchMethodError(thrown.getMessage()); if ((thrown instanceof NoSuchFieldException)) error = new NoSuchFieldError(thrown.getMessage()); error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }

    // Rethrows any throwable without declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // Callers write throw Linkage.pass(...), so the compiler sees the path end even though pass
      // never returns normally; the cast to T is unchecked and has no runtime effect.
      throw (T) thrown;
    }
  }
}
