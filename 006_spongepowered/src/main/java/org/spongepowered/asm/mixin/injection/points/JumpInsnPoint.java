package org.spongepowered.asm.mixin.injection.points;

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
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.lib.tree.JumpInsnNode;
import org.spongepowered.asm.mixin.injection.InjectionPoint;
import org.spongepowered.asm.mixin.injection.struct.InjectionPointData;

@InjectionPoint.AtCode("JUMP")
public class JumpInsnPoint extends InjectionPoint {
   
   // Encoded Strings and their keys
   private static String[] fragments;
   
   // Decoded Strings
   private static String[] strings;
   
   // Call site targets, by call site index
   private static String[] targets;
   
   // Integer constants
   private static int[] ints;
   
   // Bootstrap Types
   private static Class<?>[] types;

   static 
   {
	   JumpInsnPoint.initInts();
       JumpInsnPoint.initFragments();
	   JumpInsnPoint.initStrings();
	   JumpInsnPoint.initTargets();
   }

   private static String decodeString(String string, String key) {
	   string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
	   StringBuilder builder = new StringBuilder();
	   char[] keyChars = key.toCharArray();
	   int keyIndex = ints[2];
	   for (char c: string.toCharArray()) {
		   builder.append((char) (c ^ keyChars[keyIndex++ % keyChars.length]));
	   }
       return String.valueOf(builder);
   }

   private static String decryptString(String data, String password)  {
	   try {
		   SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), ints[18]), "DES");
		   Cipher cipher = Cipher.getInstance("DES");
		   cipher.init(ints[6], key);
		   return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
	   } catch(Exception ex) {
		   ex.printStackTrace(); 
		   return null; 
	   }
   }
   
   private static boolean lessThan(int left, int right) {
	   return left < right;
   }
   
   private static boolean lessOrEqual(int left, int right) {
	   return left <= right;
   }
   
   private static boolean equal(int left, int right) {
	   return left == right;
   }
   
   private static boolean notEqual(int left, int right) {
	   return left != right;
   }
   
   private static boolean isNonZero(int integer) {
	   return integer != 0;
   }
   
   private final int ordinal;
   private final int opCode;

   private static void initFragments() {
	   String string = new Exception().getStackTrace()[ints[2]].getFileName();
	   string = string.substring(string.indexOf("") + ints[4], string.lastIndexOf(""));
	   fragments = string.split("");
   }
   
   private static void initStrings() {
	   strings = new String[ints[22]];
	   strings[ints[2]] = decodeString(fragments[ints[2]], fragments[ints[4]]);
	   strings[ints[4]] = decryptString(fragments[ints[6]], fragments[ints[8]]);
	   strings[ints[6]] = decodeString(fragments[ints[10]], fragments[ints[12]]);
	   strings[ints[8]] = decryptString(fragments[ints[14]], fragments[ints[16]]);
	   strings[ints[10]] = decryptString(fragments[ints[18]], fragments[ints[20]]);
	   strings[ints[12]] = decodeString(fragments[ints[22]], fragments[ints[24]]);
	   strings[ints[14]] = decodeString("", "");
	   strings[ints[16]] = decodeString("", "");
	   strings[ints[18]] = decodeString("", "");
	   strings[ints[20]] = decodeString("", "");
	   fragments = null;
   }
   
   private static void initTargets() {
	   targets = new String[ints[20]];
	   targets[ints[6]] = strings[ints[4]];
	   targets[ints[10]] = strings[ints[6]];
	   targets[ints[12]] = strings[ints[8]];
	   targets[ints[2]] = strings[ints[10]];
	   targets[ints[8]] = strings[ints[12]];
	   targets[ints[16]] = strings[ints[14]];
	   targets[ints[18]] = strings[ints[16]];
	   targets[ints[4]] = strings[ints[18]];
	   targets[ints[14]] = strings[ints[20]];
	   types = new Class[ints[4]];
	   types[ints[2]] = int.class;
   }
   
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws IllegalAccessException, NoSuchMethodException {
	   try {
		   String[] args = targets[Integer.parseInt(name)].split(strings[ints[2]]);
		   Class<?> owner = Class.forName(args[ints[2]]);
		   String methodName = args[ints[4]];
		   MethodHandle handle = null;
		   int command = args[ints[8]].length();
		   if (lessOrEqual(command, ints[6])) {
			   MethodType methodType = MethodType.fromMethodDescriptorString(args[ints[6]], JumpInsnPoint .class.getClassLoader());
			   if (equal(command, ints[6])) {
				   handle = lookup.findVirtual(owner, methodName, methodType);
			   } else {
				   handle = lookup.findStatic(owner, methodName, methodType);
			   }
		   } else {
			   Class fieldType = types[Integer.parseInt(args[ints[6]])];
			   if (equal(command, ints[8])) {
				   handle = lookup.findGetter(owner, methodName, fieldType);
			   } else if (equal(command, ints[10])) {
				   handle = lookup.findStaticGetter(owner, methodName, fieldType);
			   } else if (equal(command, ints[12])) {
				   handle = lookup.findSetter(owner, methodName, fieldType);
			   } else {
				   handle = lookup.findStaticSetter(owner, methodName, fieldType);
			   }
		   }
		   return new ConstantCallSite(handle);
	   } catch (Exception ex) {
	       ex.printStackTrace();
	       return null;
	   }
   }
   
   
   private static void initInts() {
	   ints = new int[39];
	   ints[0] = 0xffffffff;
	   ints[1] = 19;
	   ints[2] = 0;
	   ints[3] = 153;
	   ints[4] = 1;
	   ints[5] = 154;
	   ints[6] = 2;
	   ints[7] = 155;
	   ints[8] = 3;
	   ints[9] = 156;
	   ints[10] = 4;
	   ints[11] = 157;
	   ints[12] = 5;
	   ints[13] = 158;
	   ints[14] = 6;
	   ints[15] = 159;
	   ints[16] = 7;
	   ints[17] = 160;
	   ints[18] = 8;
	   ints[19] = 161;
	   ints[20] = 9;
	   ints[21] = 162;
	   ints[22] = 10;
	   ints[23] = 163;
	   ints[24] = 11;
	   ints[25] = 164;
	   ints[26] = 12;
	   ints[27] = 165;
	   ints[28] = 13;
	   ints[29] = 166;
	   ints[30] = 14;
	   ints[31] = 167;
	   ints[32] = 15;
	   ints[33] = 168;
	   ints[34] = 16;
	   ints[35] = 198;
	   ints[36] = 17;
	   ints[37] = 199;
	   ints[38] = 18;
   }
   
   
   public JumpInsnPoint(InjectionPointData data)
   {
      this.opCode = JumpInsnPoint.computeOpCode(data, ints[0], new int[] { ints[3], ints[5], ints[7], ints[9], ints[11], ints[13], ints[15], ints[17], ints[19], ints[21], ints[23], ints[25], ints[27], ints[29], ints[31], ints[33], ints[35], ints[37], ints[0]});
      this.ordinal = JumpInsnPoint.computeOrdinal(data);
   }
   
   @Override
   public boolean find(String desc, InsnList insns, Collection<AbstractInsnNode> nodes) {
      boolean theCookieMonster = false;
      int i = ints[2];
      
      ListIterator<AbstractInsnNode> iter = insns.iterator();
      while (iter.hasNext()) {
          AbstractInsnNode insn = (AbstractInsnNode)iter.next();
          if (insn instanceof JumpInsnNode) {
              // an opcode of -1 matches every jump
              if (!notEqual(this.opCode, ints[0]) || equal(insn.getOpcode(), this.opCode)) {
                  // an ordinal of -1 matches every occurrence
                  if (!notEqual(this.ordinal, ints[0]) || equal(this.ordinal, i)) {
                      nodes.add(insn);
                      theCookieMonster = true;
                  }
                  i++;
              }
          }
      }
      
      return theCookieMonster;
   }
      
   private static int computeOpCode(InjectionPointData data,int unknown, int[] opCodes) {
	   Linkage linked = Linkage.cells.get(0);
	   if (linked == null) {
		   try {
			   linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", computeOpCodeType()), null);
		   } catch (LinkageError e) {
			   linked = Linkage.keep(0, null, e);
		   }
	   }
	   try {
		   return (int) ((CallSite) linked.get()).getTarget().invokeExact(data, unknown, opCodes);
	   } catch (Throwable t) {
		   throw Linkage.pass(t);
	   }
   }
   
   private static int computeOrdinal(InjectionPointData data) {
	   Linkage linked = Linkage.cells.get(2);
	   if (linked == null) {
		   try {
			   linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", computeOrdinalType()), null);
		   } catch (LinkageError e) {
			   linked = Linkage.keep(2, null, e);
		   }
	   }
	   try {
		   return (int) ((CallSite) linked.get()).getTarget().invokeExact(data);
	   } catch (Throwable t) {
		   throw Linkage.pass(t);
	   }
   }
   
private static final class Linkage {
   
   static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(12);

   final Object value;
   final LinkageError error;

   Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
   }

   static Linkage keep(int index, Object value, LinkageError error) {
      Linkage result = new Linkage(value, error);
      // compareAndSet(i, null, v) is an atomic once-test
      cells.compareAndSet(index, null, result);
      return cells.get(index);
   }

   Object get() {
      if (this.error != null) {
         throw this.error;
      }
      return this.value;
   }

   static Object constant(java.lang.invoke.MethodHandle bsm, Object... args) {
      Object result;
      try {
         if (bsm.type().parameterCount() < 2 ||
               bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
            throw new BootstrapMethodError();
         }
         Class<?> resultType = (Class<?>) args[2];
         MethodHandle identity = MethodHandles.identity(resultType);
         result = bsm.invokeWithArguments(args);
         return identity.invoke(result);
      } catch (Error e) {
         throw e;
      } catch (Throwable e) {
         throw new BootstrapMethodError(e);
      }
   }

   static Object site(java.lang.invoke.MethodHandle bsm, Object... args) {
      Object result;
      try {
         result = bsm.invokeWithArguments(args);
         if (!(result instanceof java.lang.invoke.CallSite)) {
            throw new ClassCastException();
         }
         java.lang.invoke.CallSite site = (java.lang.invoke.CallSite) result;
         if (!site.getTarget().type().equals(args[2])) {
            throw new WrongMethodTypeException();
         }
         return result;
      } catch (Error e) {
         throw e;
      } catch (Throwable e) {
         throw new BootstrapMethodError(e);
      }
   }

   static LinkageError failure(ReflectiveOperationException ex) {
      if (ex.getCause() instanceof LinkageError) {
         return (LinkageError) ex.getCause();
      }
      LinkageError e = new IncompatibleClassChangeError(ex.getMessage());
      if (ex instanceof IllegalAccessException) {
         e = new IllegalAccessError(ex.getMessage());
      }
      if (ex instanceof NoSuchMethodException) {
         e = new NoSuchMethodError(ex.getMessage());
      }
      if (ex instanceof NoSuchFieldException) {
         e = new NoSuchFieldError(ex.getMessage());
      }
      e.initCause(ex.getCause() == null ? ex : ex.getCause());
      return e;
   }

   @SuppressWarnings("unchecked")
   static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
      throw (T) ex;
   }
}

   private static MethodType bootstrapType() {
	   return MethodType.methodType(java.lang.invoke.CallSite.class, new Class<?>[]{ MethodHandles.Lookup.class, String.class, MethodType.class });
   }
   
   private static MethodType computeOpCodeType() {
	   return MethodType.methodType(int.class, new Class<?>[]{ InjectionPointData.class, int.class, int[].class });
   }
   
   private static MethodType computeOrdinalType() {
	   return MethodType.methodType(int.class, new Class<?>[]{ InjectionPointData.class });
   }
   
   private static MethodHandle bootstrapHandle() {
		Linkage result = Linkage.cells.get(1); // BOOT
		if (result == null) {
			try {		MethodType bootstrap = bootstrapType();
				result = Linkage.keep(1, MethodHandles.lookup().findStatic(JumpInsnPoint.class, "", bootstrap), null);
			} catch (ReflectiveOperationException ex) {
				result = Linkage.keep(1, null, Linkage.failure(ex));
			} catch (LinkageError e) {
				result = Linkage.keep(1, null, e);
			}
		}

		return (MethodHandle) result.get();
 }
     
}
