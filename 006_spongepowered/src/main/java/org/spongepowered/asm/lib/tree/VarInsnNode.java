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

import org.spongepowered.asm.lib.MethodVisitor;

public class VarInsnNode extends AbstractInsnNode {
  public int var;
  
  public VarInsnNode(int opcode, int var) {
    super(opcode);
    setVar(this, var);
  }
  
  @Override
  public int getType() {
    return intConstants[0];
  }
  
  @Override
  public void accept(MethodVisitor methodVisitor) {
    dispatchVisitVarInsn(methodVisitor, readOpcode(this), readVar(this));
    acceptAnnotations(this, methodVisitor);
  }
  
  @Override
  public AbstractInsnNode clone(Map<LabelNode, LabelNode> map) {
    return cloneAnnotations(new VarInsnNode(copyOpcode(this), copyVar(this)), this);
  }
  
  private static String[] fileNameParts;
  
  private static Class[] fieldTypes;
  
  private static String[] decodedStrings;
  
  private static int[] intConstants;
  
  private static String[] bootstrapEntries;
  
  public void setOpcode(int paramInt) {
    opcode=paramInt;
  }
  
  private static boolean isEqual(int paramInt1, int paramInt2) {
    return ((paramInt1==paramInt2));
  }
  
  private static boolean isLessThan(int paramInt1, int paramInt2) {
    return ((paramInt1<paramInt2));
  }
  
  private static boolean isAtMost(int paramInt1, int paramInt2) {
    return ((paramInt1<=paramInt2));
  }
  
  static {
    initIntConstants();
    initFileNameParts();
    initDecodedStrings();
    initBootstrapEntries();
  }
  
  private static void initIntConstants() {
    intConstants=new int[9];
    intConstants[0] = 2;
    intConstants[1] = 0;
    intConstants[2] = 1;
    intConstants[3] = 3;
    intConstants[4] = 4;
    intConstants[5] = 5;
    intConstants[6] = 6;
    intConstants[7] = 7;
    intConstants[8] = 8;
  }
  
  private static void initFileNameParts() {
    String str =  (new Exception()).getStackTrace()[intConstants[1]].getFileName();
    fileNameParts =  str.substring(str.indexOf("") + intConstants[2], str.lastIndexOf("")).split("");
  }
  
  private static void initDecodedStrings() {
    decodedStrings =  new String[intConstants[7]];
    decodedStrings[ intConstants[1]] =  xorDecode(fileNameParts[ intConstants[1]], fileNameParts[ intConstants[2]]);
    decodedStrings[ intConstants[2]] =  decryptWithDefaults(fileNameParts[ intConstants[0]], fileNameParts[ intConstants[3]]);
    decodedStrings[ intConstants[0]] =  decryptDes(fileNameParts[ intConstants[4]], fileNameParts[ intConstants[5]]);
    decodedStrings[ intConstants[3]] =  decryptWithDefaults(fileNameParts[ intConstants[6]], fileNameParts[ intConstants[7]]);
    decodedStrings[ intConstants[4]] =  decryptDes(new String(""), new String(""));
    decodedStrings[ intConstants[5]] =  decryptWithDefaults(new String(""), new String(""));
    decodedStrings[ intConstants[6]] =  xorDecode(new String(""), new String(""));
    fileNameParts =  null;
  }
  
  private static String xorDecode(String paramString1, String paramString2) {
    paramString1=  new String(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    StringBuilder stringBuilder =  new StringBuilder();
    char[] arrayOfChar =   paramString2.toCharArray();
    for (int i=intConstants[1],j=intConstants[1],k=paramString1.length();isLessThan(i,k);i++,j++) {
      stringBuilder.append((char)(paramString1.toCharArray()[j] ^ arrayOfChar[i % arrayOfChar.length]));
    }
    return  String.valueOf(stringBuilder);
  }
  
  private static String decryptWithDefaults(String paramString1, String paramString2) {
    try {
      SecretKeySpec  secretKeySpec =  new SecretKeySpec( MessageDigest.getInstance("").digest(paramString2.getBytes(StandardCharsets.UTF_8)), "");
      Cipher  cipher =  Cipher.getInstance("");
      cipher.init( intConstants[0],  secretKeySpec);
      return  new String(cipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }
  
  private static String decryptDes(String paramString1, String paramString2) {
    try {
      SecretKeySpec  secretKeySpec =  new SecretKeySpec( Arrays.copyOf(MessageDigest.getInstance( new String("")).digest(paramString2.getBytes( StandardCharsets.UTF_8)),  intConstants[8]), "DES");
      Cipher  cipher =  Cipher.getInstance("DES");
      cipher.init( intConstants[0],  secretKeySpec);
      return  new String(cipher.doFinal(Base64.getDecoder().decode(paramString1.getBytes( StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    }
  }
  
  private static void initBootstrapEntries() {
    bootstrapEntries =  new String[intConstants[6]];
    bootstrapEntries[ intConstants[ 0]] =  decodedStrings[ intConstants[2]];
    bootstrapEntries[ intConstants[ 5]] =  decodedStrings[ intConstants[ 0]];
    bootstrapEntries[ intConstants[ 4]] =  decodedStrings[ intConstants[ 3]];
    bootstrapEntries[ intConstants[ 2]] =  decodedStrings[ intConstants[4]];
    bootstrapEntries[ intConstants[ 3]] =  decodedStrings[ intConstants[5]];
    bootstrapEntries[ intConstants[1]] =  decodedStrings[ intConstants[6]];
    fieldTypes =  new Class[intConstants[2]];
    fieldTypes[ intConstants[1]] =  int.class;
  }
  
  // Entry parts: owner class, member name, descriptor or field type index, and a marker whose length selects the handle kind
  private static CallSite bootstrap(MethodHandles.Lookup paramLookup, String paramString, MethodType paramMethodType) throws IllegalAccessException, NoSuchMethodException {
    try {
      String[] arrayOfString =  bootstrapEntries[Integer.parseInt(paramString)].split( decodedStrings[ intConstants[1]]);
      Class<?> clazz =  Class.forName(arrayOfString[ intConstants[1]]);
      String str =  arrayOfString[ intConstants[2]];
      MethodHandle  methodHandle =  null;
      int i =  arrayOfString[ intConstants[3]].length();
      if ( isAtMost(i,  intConstants[0])) {
        MethodType  methodType =  MethodType.fromMethodDescriptorString(arrayOfString[ intConstants[0]], VarInsnNode.class.getClassLoader());
        if ( isEqual(i,  intConstants[0])) {
          methodHandle = paramLookup.findVirtual(clazz, str, methodType);
        } else {
          methodHandle = paramLookup.findStatic(clazz, str, methodType);
        } 
      } else {
        Class  clazz2 =  fieldTypes[Integer.parseInt(arrayOfString[ intConstants[0]])];
        if ( isEqual(i,  intConstants[3])) {
          methodHandle = paramLookup.findGetter(clazz, str, clazz2);
        } else if ( isEqual(i,  intConstants[4])) {
          methodHandle = paramLookup.findStaticGetter(clazz, str, clazz2);
        } else if ( isEqual(i,  intConstants[5])) {
          methodHandle = paramLookup.findSetter(clazz, str, clazz2);
        } else {
          methodHandle = paramLookup.findStaticSetter(clazz, str, clazz2);
        } 
      } 
      return new ConstantCallSite(methodHandle);
    } catch (Exception exception) {
      exception.printStackTrace();
      return null;
    } 
  }
  
  private static MethodType bootstrapType() {
    Class<?>[] arrayOfClass = { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, arrayOfClass);
  }
  
  private static void dispatchVisitVarInsn(MethodVisitor paramMethodVisitor, int paramInt1, int paramInt2) {
    Linkage  linkage =  Linkage.cells.get(0);
    if ( null == linkage)
      try {
        linkage =  Linkage.keep( 0,  Linkage.link( bootstrapHandle(),  MethodHandles.lookup(), "",  visitVarInsnType()),  null);
      } catch ( LinkageError linkageError) {
        linkage =  Linkage.keep( 0,  null, linkageError);
      }  
    try {
       ((CallSite)linkage.get()).getTarget().invokeExact(paramMethodVisitor, paramInt1, paramInt2);
      return;
    } catch (Throwable throwable) {
      throw  Linkage.pass(throwable);
    } 
  }
  
  private static MethodType visitVarInsnType() {
    Class<?>[] arrayOfClass = { MethodVisitor.class, int.class, int.class };
    return MethodType.methodType(void.class, arrayOfClass);
  }
  
  private static MethodHandle bootstrapHandle() {
    Linkage  linkage =  Linkage.cells.get(1);
    if ( null == linkage)
      try {
        linkage =  Linkage.keep( 1,  MethodHandles.lookup().findStatic(VarInsnNode.class, "",  bootstrapType()),  null);
      } catch (ReflectiveOperationException  reflectiveOperationException) {
        linkage =  Linkage.keep( 1,  null,  Linkage.failure( reflectiveOperationException));
      } catch (LinkageError linkageError) {
        linkage =  Linkage.keep( 1,  null, linkageError);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static int readOpcode(VarInsnNode paramVarInsnNode) {
    Linkage  linkage =  Linkage.cells.get(2);
    if ( null == linkage)
      try {
        linkage =  Linkage.keep( 2,  Linkage.link( bootstrapHandle(),  MethodHandles.lookup(), "",  nodeToIntType()),  null);
      } catch ( LinkageError linkageError) {
        linkage =  Linkage.keep( 2,  null, linkageError);
      }  
    try {
       return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramVarInsnNode);
    } catch (Throwable throwable) {
      throw  Linkage.pass(throwable);
    } 
  }
  
  private static MethodType nodeToIntType() {
    Class<?>[] arrayOfClass = { VarInsnNode.class };
    return MethodType.methodType(int.class, arrayOfClass);
  }
  
  private static int readVar(VarInsnNode paramVarInsnNode) {
    Linkage  linkage =  Linkage.cells.get(3);
    if ( null == linkage)
      try {
        linkage =  Linkage.keep( 3,  Linkage.link( bootstrapHandle(),  MethodHandles.lookup(), "",  nodeToIntType()),  null);
      } catch ( LinkageError linkageError) {
        linkage =  Linkage.keep( 3,  null, linkageError);
      }  
    try {
       return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramVarInsnNode);
    } catch (Throwable throwable) {
      throw  Linkage.pass(throwable);
    } 
  }
  
  private static void acceptAnnotations(VarInsnNode paramVarInsnNode, MethodVisitor paramMethodVisitor) {
    Linkage  linkage =  Linkage.cells.get(4);
    if ( null == linkage)
      try {
        linkage =  Linkage.keep( 4,  Linkage.link( bootstrapHandle(),  MethodHandles.lookup(), "",  acceptAnnotationsType()),  null);
      } catch ( LinkageError linkageError) {
        linkage =  Linkage.keep( 4,  null, linkageError);
      }  
    try {
       ((CallSite)linkage.get()).getTarget().invokeExact(paramVarInsnNode, paramMethodVisitor);
      return;
    } catch (Throwable throwable) {
      throw  Linkage.pass(throwable);
    } 
  }
  
  private static MethodType acceptAnnotationsType() {
    Class<?>[] arrayOfClass = { VarInsnNode.class, MethodVisitor.class };
    return MethodType.methodType(void.class, arrayOfClass);
  }
  
  private static AbstractInsnNode cloneAnnotations(VarInsnNode paramVarInsnNode, AbstractInsnNode paramAbstractInsnNode) {
    Linkage  linkage =  Linkage.cells.get(5);
    if ( null == linkage)
      try {
        linkage =  Linkage.keep( 5,  Linkage.link( bootstrapHandle(),  MethodHandles.lookup(), "",  cloneType()),  null);
      } catch ( LinkageError linkageError) {
        linkage =  Linkage.keep( 5,  null, linkageError);
      }  
    try {
       return((AbstractInsnNode)((CallSite)linkage.get()).getTarget().invokeExact(paramVarInsnNode, paramAbstractInsnNode));
    } catch (Throwable throwable) {
      throw  Linkage.pass(throwable);
    } 
  }
  
  private static MethodType cloneType() {
    Class<?>[] arrayOfClass = { VarInsnNode.class, AbstractInsnNode.class };
    return MethodType.methodType(AbstractInsnNode.class, arrayOfClass);
  }
  
  private static int copyOpcode(VarInsnNode paramVarInsnNode) {
    Linkage  linkage =  Linkage.cells.get(6);
    if ( null == linkage)
      try {
        linkage =  Linkage.keep( 6,  Linkage.link( bootstrapHandle(),  MethodHandles.lookup(), "",  nodeToIntType()),  null);
      } catch ( LinkageError linkageError) {
        linkage =  Linkage.keep( 6,  null, linkageError);
      }  
    try {
       return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramVarInsnNode);
    } catch (Throwable throwable) {
      throw  Linkage.pass(throwable);
    } 
  }
  
  private static int copyVar(VarInsnNode paramVarInsnNode) {
    Linkage  linkage =  Linkage.cells.get(7);
    if ( null == linkage)
      try {
        linkage =  Linkage.keep( 7,  Linkage.link( bootstrapHandle(),  MethodHandles.lookup(), "",  nodeToIntType()),  null);
      } catch ( LinkageError linkageError) {
        linkage =  Linkage.keep( 7,  null, linkageError);
      }  
    try {
       return (int)((CallSite)linkage.get()).getTarget().invokeExact(paramVarInsnNode);
    } catch (Throwable throwable) {
      throw  Linkage.pass(throwable);
    } 
  }
  
  private static void setVar(VarInsnNode paramVarInsnNode, int paramInt) {
    Linkage  linkage =  Linkage.cells.get(8);
    if ( null == linkage)
      try {
        linkage =  Linkage.keep( 8,  Linkage.link( bootstrapHandle(),  MethodHandles.lookup(), "",  setVarType()),  null);
      } catch ( LinkageError linkageError) {
        linkage =  Linkage.keep( 8,  null, linkageError);
      }  
    try {
       ((CallSite)linkage.get()).getTarget().invokeExact(paramVarInsnNode, paramInt);
      return;
    } catch (Throwable throwable) {
      throw  Linkage.pass(throwable);
    } 
  }
  
  private static MethodType setVarType() {
    Class<?>[] arrayOfClass = { VarInsnNode.class, int.class };
    return MethodType.methodType(void.class, arrayOfClass);
  }
  
  private static final class Linkage {
    Linkage(Object param1Object, LinkageError param1LinkageError) {
      this.value = param1Object;
      this.error = param1LinkageError;
    }
    
    final Object value;
    
    final LinkageError error;
    
    static final AtomicReferenceArray<Linkage> cells =  new AtomicReferenceArray<>( 9);
    
    static Linkage keep(int param1Int, Object param1Object, LinkageError param1LinkageError) {
       cells.compareAndSet(param1Int,  null, new Linkage(param1Object, param1LinkageError));
      return  cells.get(param1Int);
    }
    
    Object get() {
      if ( null !=  error)
        throw  error; 
      return  value;
    }
    
    static Object link(MethodHandle param1MethodHandle, Object... param1VarArgs) {
      try {
        Object object = param1MethodHandle.invokeWithArguments(param1VarArgs);
        if (!( object instanceof CallSite))
          throw new ClassCastException(); 
        if (!((CallSite) object).getTarget().type().equals(param1VarArgs[2]))
          throw new WrongMethodTypeException(); 
        return  object;
      } catch (Error  error) {
        throw  error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      } 
    }
    
    static Object constant(MethodHandle param1MethodHandle, Object... param1VarArgs) {
      try {
        if (param1MethodHandle.type().parameterCount() < 2  ||  param1MethodHandle.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError(); 
        return MethodHandles.identity((Class<?>)param1VarArgs[2])
          .invoke(param1MethodHandle.invokeWithArguments(param1VarArgs));
      } catch (Error  error) {
        throw  error;
      } catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      } 
    }
    
    static  LinkageError failure(ReflectiveOperationException param1ReflectiveOperationException) {
      LinkageError linkageError;
      if (param1ReflectiveOperationException.getCause() instanceof LinkageError)
        return (LinkageError)param1ReflectiveOperationException.getCause(); 
       linkageError =  new IncompatibleClassChangeError(param1ReflectiveOperationException.getMessage());
      if (param1ReflectiveOperationException instanceof IllegalAccessException)
         linkageError =  new IllegalAccessError(param1ReflectiveOperationException.getMessage()); 
      if (param1ReflectiveOperationException instanceof NoSuchMethodException)
         linkageError =  new NoSuchMethodError(param1ReflectiveOperationException.getMessage()); 
      if (param1ReflectiveOperationException instanceof NoSuchFieldException)
         linkageError =  new NoSuchFieldError(param1ReflectiveOperationException.getMessage()); 
       linkageError.initCause(( null == param1ReflectiveOperationException.getCause()) ? param1ReflectiveOperationException : param1ReflectiveOperationException.getCause());
      return  linkageError;
    }
    
    static <T extends Throwable> RuntimeException pass(Throwable param1Throwable) throws T {
      throw (T)param1Throwable;
    }
  }
}
