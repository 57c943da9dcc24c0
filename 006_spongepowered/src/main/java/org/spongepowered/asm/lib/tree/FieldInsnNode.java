/*
 * Represents one field-access instruction, an opcode plus owner, name and descriptor, that can
 * replay itself to a MethodVisitor and copy itself. Nearly every read, write and call goes through
 * a private static helper. On first use the helper asks a bootstrap method for a ConstantCallSite
 * and caches it, or the linkage error, in its own slot of Linkage.cells. The bootstrap picks its
 * target from the bootstrapArgs table, which the static initializer builds in a fixed order:
 * constants, parts, strings, then specs.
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

import org.spongepowered.asm.lib.MethodVisitor;

public class FieldInsnNode extends AbstractInsnNode {

   /**
    * The constructor does not assign these fields directly; it passes its arguments to setOwner,
    * setName and setDesc, which invoke linked call sites.
    */
   public String owner;
   public String name;
   public String desc;

   /**
    * The three setter calls link slots 12, 13 and 14 on first use, so building the first node also
    * runs the bootstrap for them, and a linkage failure surfaces here as the thrown error.
    */
   public FieldInsnNode(int opcode, String owner, String name, String desc) {
      super(opcode);
      setOwner(this, owner);
      setName(this, name);
      setDesc(this, desc);
   }

   /**
    * Writes the inherited opcode field directly, without any call site.
    */
   public void setOpcode(int opcode) {
      this.opcode = opcode;
   }

   @Override
   public int getType() {
      // Returns entry 0 of the constants table, which initConstants sets to 4.
      return constants[0];
   }

   @Override
   public void accept(MethodVisitor cv) {
      // Each operand is read through its own call site (slots 7 to 10) before visitFieldInsn (slot
      // 6) forwards them; finishAccept (slot 11) then runs with the same visitor after the
      // instruction was emitted.
      visitFieldInsn(cv, getOpcodeValue(this), getOwnerValue(this), getNameValue(this), getDescValue(this));
      finishAccept(this, cv);
   }

   @Override
   public AbstractInsnNode clone(Map<LabelNode, LabelNode> labels) {
      // The label map goes unused; the copy takes this node's opcode and operands through slots 2
      // to 5, and cloneNode (slot 0) receives the new node first and this node second.
      return cloneNode(new FieldInsnNode(getOpcode(this), getOwner(this), getName(this), getDesc(this)), this);
   }

   /**
    * Looks up a static method of this class with the (Lookup, String, MethodType) to CallSite
    * shape and caches it in slot 1; a reflective failure is turned into a LinkageError by
    * Linkage.failure and stored, so later calls rethrow it from get().
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(FieldInsnNode.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType cloneType() {
      Class<?>[] parameters = {FieldInsnNode.class, AbstractInsnNode.class};
      return MethodType.methodType(AbstractInsnNode.class, parameters);
   }

   /**
    * These factories fix the exact signatures of the call sites; Linkage.site rejects a site whose
    * target type differs, and each helper's invokeExact arguments and return cast must match its
    * type.
    */
   private static MethodType intGetterType() {
      Class<?>[] parameters = {FieldInsnNode.class};
      return MethodType.methodType(int.class, parameters);
   }

   private static MethodType stringGetterType() {
      Class<?>[] parameters = {FieldInsnNode.class};
      return MethodType.methodType(String.class, parameters);
   }

   private static MethodType visitFieldInsnType() {
      Class<?>[] parameters = {MethodVisitor.class, int.class, String.class, String.class, String.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static MethodType acceptType() {
      Class<?>[] parameters = {FieldInsnNode.class, MethodVisitor.class};
      return MethodType.methodType(void.class, parameters);
   }

   private static MethodType stringSetterType() {
      Class<?>[] parameters = {FieldInsnNode.class, String.class};
      return MethodType.methodType(void.class, parameters);
   }

   /**
    * Pattern shared by every helper below: read the slot, and if empty link a site with
    * bootstrapHandle and the helper's type and store it with keep; success and failure are both
    * cached, so a failed link is not retried.
    */
   private static void setOwner(FieldInsnNode fin, String owner) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }
      // invokeExact requires the static argument types to match stringSetterType, (FieldInsnNode,
      // String) returning void; any other shape throws WrongMethodTypeException.
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(fin, owner);
      } catch (Throwable e) {
         // Linkage.pass rethrows the original throwable unchanged, checked or not; the throw
         // keyword only satisfies the compiler, since pass never returns.
         throw Linkage.pass(e);
      }
   }

   /**
    * Slot 3; same getter shape as getOwnerValue in slot 8, but each slot caches its own call site,
    * so the two may target different members.
    */
   private static String getOwner(FieldInsnNode fin) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(fin);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   /**
    * Slot 13, same shape as setOwner and setDesc.
    */
   private static void setName(FieldInsnNode fin, String name) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(fin, name);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   private static String getName(FieldInsnNode fin) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(fin);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   /**
    * Slot 14.
    */
   private static void setDesc(FieldInsnNode fin, String desc) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringSetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(fin, desc);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   /**
    * Slot 5.
    */
   private static String getDesc(FieldInsnNode fin) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(fin);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   /**
    * Slot 2; the exact invocation casts to primitive int, matching intGetterType, not to a boxed
    * type.
    */
   private static int getOpcode(FieldInsnNode fin) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intGetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(fin);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   /**
    * Slot 0; the freshly built node comes first and the source node second, matching cloneType.
    */
   private static AbstractInsnNode cloneNode(FieldInsnNode fin, AbstractInsnNode clone) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", cloneType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }
      try {
         return (AbstractInsnNode) ((CallSite) linked.get()).getTarget().invokeExact(fin, clone);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   /**
    * Slot 6; the visitor leads the call type, followed by opcode, owner, name and descriptor in
    * that order.
    */
   private static void visitFieldInsn(MethodVisitor mv, int opcode, String owner, String name, String desc) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitFieldInsnType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(mv, opcode, owner, name, desc);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   /**
    * Slots 7 to 10 are the operand readers used by accept, separate from slots 2 to 5 used by
    * clone.
    */
   private static int getOpcodeValue(FieldInsnNode fin) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", intGetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }
      try {
         return (int) ((CallSite) linked.get()).getTarget().invokeExact(fin);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   private static String getOwnerValue(FieldInsnNode fin) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(fin);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   private static String getNameValue(FieldInsnNode fin) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(fin);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   private static String getDescValue(FieldInsnNode fin) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringGetterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(fin);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   /**
    * Slot 11; accept calls it only after visitFieldInsn.
    */
   private static void finishAccept(FieldInsnNode fin, MethodVisitor cv) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", acceptType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(fin, cv);
      } catch (Throwable e) {
         throw Linkage.pass(e);
      }
   }

   /**
    * Base64-decodes the text, decrypts it with a key made from the digest of the secret and
    * returns UTF-8 text. Any failure, such as an unknown algorithm or bad padding, is printed and
    * turned into null instead of an exception.
    */
   private static String decryptCipher(String cipherTextBase64, String secret) {
      try {
         byte[] passwordHash = MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(passwordHash, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         byte[] decoded = Base64.getDecoder().decode(cipherTextBase64.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(decoded);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * Same steps as decryptCipher but for DES, which needs an 8-byte key; Arrays.copyOf keeps the
    * first 8 digest bytes, or pads with zeros if the digest is shorter.
    */
   private static String decryptDes(String cipherTextBase64, String secret) {
      try {
         byte[] passwordHash = MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(passwordHash, 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, keySpec);
         byte[] decoded = Base64.getDecoder().decode(cipherTextBase64.getBytes(StandardCharsets.UTF_8));
         byte[] decrypted = cipher.doFinal(decoded);
         return new String(decrypted, StandardCharsets.UTF_8);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the input to UTF-8 text, then XORs each char with the key char at the same
    * position modulo the key length; with a 3-char key, input char 4 uses key char 4 % 3 = 1. An
    * empty key with non-empty input makes the modulo throw ArithmeticException.
    */
   private static String xorDecode(String input, String key) {
      input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder decodedStr = new StringBuilder();
      int keyLength = 0;
      char[] keyChars = key.toCharArray();
      char[] inputChars = input.toCharArray();
      int length = inputChars.length;
      int i = 0;
      while (isLessThan(i, length)) {
         decodedStr.append((char) (inputChars[i] ^ keyChars[keyLength % keyChars.length]));
         keyLength++;
         i++;
      }
      return String.valueOf(decodedStr);
   }

   /**
    * classes maps the index in a field spec to the field type; bootstrapArgs holds one member spec
    * per call key; strings holds decoded texts; parts holds pieces of the source file name until
    * strings is filled.
    */
   private static Class[] classes;
   private static String[] bootstrapArgs;
   private static String[] strings;
   private static String[] parts;

   /**
    * Index table read by every initializer below instead of literal numbers, so it must be filled
    * first.
    */
   private static int[] constants;
   static {
      // Order matters: initParts reads constants, initStrings reads parts, and initSpecs copies
      // strings; swapping calls would index a null array.
      initConstants();
      initParts();
      initStrings();
      initSpecs();
   }

   private static void initParts() {
      // Frame 0 of a fresh stack trace is initParts itself, so this is the source file name
      // recorded for this class.
      final String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
      // Starts one char past the first separator (constants[2] = 1), ends before the last one, and
      // splits the rest into the pieces initStrings uses.
      parts = fileName.substring(fileName.indexOf("") + constants[2], fileName.lastIndexOf("")).split("");
   }

   private static void initStrings() {
      // Eleven slots, constants[11] = 11; strings[constants[1]] is strings[0], the separator
      // bootstrap splits each spec on.
      strings = new String[constants[11]];
      // The first four entries come from file-name pieces, each with another piece as key; for
      // example strings[1] is parts[2] decrypted with key parts[3].
      strings[constants[1]] = decryptCipher(parts[constants[1]],
      parts[constants[2]]);
      strings[constants[2]] = decryptCipher(parts[constants[4]],
      parts[constants[3]]);
      strings[constants[4]] = decryptCipher(parts[constants[0]],
      parts[constants[5]]);
      strings[constants[3]] = xorDecode(parts[constants[9]],
      parts[constants[7]]);
      // The other seven come from inline texts; a failed decryption leaves null in its slot.
      strings[constants[0]] = decryptCipher("", "");
      strings[constants[5]] = decryptDes("", "");
      strings[constants[9]] = decryptDes("", "");
      strings[constants[7]] = decryptDes("", "");
      strings[constants[10]] = decryptDes("", "");
      strings[constants[8]] = decryptDes("", "");
      strings[constants[6]] = xorDecode("", "");
      // Nothing reads parts after this point, so the reference is dropped.
      parts = null;
   }

   /**
    * Twelve values, each of 0 to 11 appearing once, so the table is a permutation used for
    * indirect indexing.
    */
   private static void initConstants() {
      constants = new int[12];
      constants[0] = 4;
      constants[1] = 0;
      constants[2] = 1;
      constants[3] = 3;
      constants[4] = 2;
      constants[5] = 5;
      constants[6] = 10;
      constants[7] = 7;
      constants[8] = 9;
      constants[9] = 6;
      constants[10] = 8;
      constants[11] = 11;
   }

   private static void initSpecs() {
      // Ten specs, constants[6] = 10, so valid call keys are 0 to 9; for example bootstrapArgs[7]
      // takes strings[1].
      bootstrapArgs = new String[constants[6]];
      bootstrapArgs[constants[7]] = strings[constants[2]];
      bootstrapArgs[constants[5]] = strings[constants[4]];
      bootstrapArgs[constants[8]] = strings[constants[3]];
      bootstrapArgs[constants[4]] = strings[constants[0]];
      bootstrapArgs[constants[1]] = strings[constants[5]];
      bootstrapArgs[constants[9]] = strings[constants[9]];
      bootstrapArgs[constants[10]] = strings[constants[7]];
      bootstrapArgs[constants[2]] = strings[constants[10]];
      bootstrapArgs[constants[0]] = strings[constants[8]];
      bootstrapArgs[constants[3]] = strings[constants[6]];

      // Field-type table for the number in a field spec: 0 is String, 1 is int.
      classes = new Class[constants[4]];
      classes[constants[1]] = String.class;
      classes[constants[2]] = int.class;
   }

   /**
    * Comparison helpers used by xorDecode and bootstrap in place of inline operators.
    */
   private static boolean isLessThan(int a, int b) {
      return a < b;
   }

   private static boolean isEqual(int a, int b) {
      return a == b;
   }

   private static boolean isAtMost(int a, int b) {
      return a <= b;
   }

   /**
    * Builds a ConstantCallSite for the spec at index methodKey of bootstrapArgs. Split on
    * strings[0], piece 0 is a class name, piece 1 a member name, piece 2 a method descriptor or
    * field-type index, piece 3 a marker whose length picks the lookup. Any exception is printed
    * and yields null, which Linkage.site rejects with a ClassCastException wrapped in
    * BootstrapMethodError.
    */
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String methodKey, MethodType callType)
         throws NoSuchMethodException, IllegalAccessException {
      try {
         final String[] args = bootstrapArgs[Integer.parseInt(methodKey)].split(strings[constants[1]]);

         final Class<?> cl = Class.forName(args[constants[1]]);
         final String name = args[constants[2]];
         MethodHandle handle = null;
         // the length of the kind marker selects the kind of member handle
         final int kind = args[constants[3]].length();

         // Worked cases: length 2 gives findVirtual, length 0 or 1 findStatic; for fields, 3 is an
         // instance getter, 4 a static getter, 5 an instance setter and any other length a static
         // setter.
         if (isAtMost(kind, constants[4])) {
            // method
            final MethodType type = MethodType.fromMethodDescriptorString(args[constants[4]], FieldInsnNode.class.getClassLoader());
            if (isEqual(kind, constants[4])) {
               handle = lookup.findVirtual(cl, name, type);
            } else {
               handle = lookup.findStatic(cl, name, type);
            }
         } else {
            // field access
            final Class cli = classes[Integer.parseInt(args[constants[4]])];
            if (isEqual(kind, constants[3])) {
               handle = lookup.findGetter(cl, name, cli);
            } else if (isEqual(kind, constants[0])) {
               handle = lookup.findStaticGetter(cl, name, cli);
            } else if (isEqual(kind, constants[5])) {
               handle = lookup.findSetter(cl, name, cli);
            } else {
               handle = lookup.findStaticSetter(cl, name, cli);
            }
         }

         // A ConstantCallSite never changes target, so each cached slot keeps calling the same
         // member.
         return new ConstantCallSite(handle);
      } catch (Exception ex) {
         ex.printStackTrace();
         return null;
      }
   }

   /**
    * One linkage outcome: a resolved value, a handle or a call site, or the error raised while
    * resolving it.
    */
   private static final class Linkage {
      /**
       * Fifteen slots, 0 to 14: slot 1 holds the bootstrap handle and each other slot one helper;
       * an empty slot means not yet linked.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(15);
      final Object value;
      final LinkageError error;

      Linkage(Object o, LinkageError e) {
         value = o;
         error = e;
      }

      static Linkage keep(int i, Object o, LinkageError e) {
         // compareAndSet lets only the first thread store a result; a racing thread's result is
         // dropped and it returns the stored one, so all callers of a slot see the same outcome.
         cells.compareAndSet(i, null, new Linkage(o, e));
         return cells.get(i);
      }

      /**
       * Rethrows the stored error on each call, so a slot that failed to link fails the same way
       * every time.
       */
      Object get() {
         if (error != null)
            throw error;
         return value;
      }

      static Object site(MethodHandle where, Object... how) {
         try {
            // how carries lookup, name and call type, the three arguments the bootstrap shape
            // expects.
            Object o = where.invokeWithArguments(how);
            if (!(o instanceof CallSite))
               throw new ClassCastException();
            // how[2] is the requested MethodType; a site of any other type is refused so the
            // helpers' invokeExact calls match.
            if (!((CallSite) o).getTarget().type().equals(how[2]))
               throw new WrongMethodTypeException();
            return o;
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      /**
       * Requires at least two parameters with a Lookup first, invokes the handle with how, and
       * passes the result through an identity handle for the class in how[2], which casts it to
       * that class.
       */
      static Object constant(MethodHandle where, Object... how) {
         try {
            if (where.type().parameterCount() < 2 || where.type().parameterType(0) != MethodHandles.Lookup.class)
               throw new BootstrapMethodError();
            return MethodHandles.identity((Class<?>) how[2]).invoke(where.invokeWithArguments(how));
         } catch (Error e) {
            throw e;
         } catch (Throwable t) {
            throw new BootstrapMethodError(t);
         }
      }

      /**
       * A LinkageError cause is returned as is; otherwise IllegalAccessException maps to
       * IllegalAccessError, NoSuchMethodException to NoSuchMethodError, NoSuchFieldException to
       * NoSuchFieldError, anything else to IncompatibleClassChangeError, with the cause, or the
       * exception itself, attached.
       */
      static LinkageError failure(ReflectiveOperationException e) {
         if (e.getCause() instanceof LinkageError)
            return (LinkageError) e.getCause();
         LinkageError x = new IncompatibleClassChangeError(e.getMessage());
         if (e instanceof IllegalAccessException)
            x = new IllegalAccessError(e.getMessage());
         if (e instanceof NoSuchMethodException)
            x = new NoSuchMethodError(e.getMessage());
         if (e instanceof NoSuchFieldException)
            x = new NoSuchFieldError(e.getMessage());
         x.initCause(e.getCause() == null ? e : e.getCause());
         return x;
      }

      /**
       * Throws any throwable undeclared through an unchecked cast to the inferred type; the
       * RuntimeException return is never produced and only lets callers write throw pass(e).
       */
      static <X extends Throwable> RuntimeException pass(Throwable x) throws X {
         throw (X) x;
      }
   }
}
