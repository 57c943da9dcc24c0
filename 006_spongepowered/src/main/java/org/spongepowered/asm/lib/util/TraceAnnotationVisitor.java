/*
 * Prints annotation events through a Printer and passes them on to an optional delegate visitor,
 * creating a nested instance for each array or nested annotation. Calls to the printer and the
 * delegate go through static helpers. Each helper reads its own Linkage cell, links a call site
 * through bootstrap on first use, and then invokes the site's target with invokeExact. bootstrap
 * resolves members from the descriptors table, which the static initializer builds in a fixed
 * order. The order is ints, then parts taken from the source file name, then strings decoded from
 * parts, then descriptors and classes.
 */
package org.spongepowered.asm.lib.util;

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

import org.spongepowered.asm.lib.AnnotationVisitor;

/**
 * Each instance holds one Printer and an optional delegate. The public visit methods print first
 * and then forward, so printed output comes before any delegate sees the event.
 */
public final class TraceAnnotationVisitor extends AnnotationVisitor {
   /**
    * The Printer given to the constructor; it is fixed for the life of this visitor.
    */
   private final Printer p;
   /**
    * Small integers used as array indices, as a digest truncation length and as the cipher mode.
    * Every other static initializer reads them, so initInts must run first.
    */
   private static int[] ints;
   /**
    * Decoded strings. Entry 0 is the separator bootstrap splits descriptors on; entries 1 to 9 are
    * copied into descriptors.
    */
   private static String[] strings;

   static {
      // initInts runs first because every later step indexes with ints. initFileParts must precede
      // initStrings, which reads parts. initDescriptors comes last because it copies strings.
      initInts();
      initFileParts();
      initStrings();
      initDescriptors();
   }

   private static void initFileParts() {
      // Frame ints[1], which is 0, is this method itself, so the name read is the source file name
      // recorded for this class.
      String file = (new Exception()).getStackTrace()[ints[1]].getFileName();
      // The text is cut from index ints[2] (1) onward and split into the parts array, which
      // initStrings reads as pairs of ciphertext and key.
      parts = file.substring(file.indexOf("") + ints[2], file.lastIndexOf("")).split("");
   }

   private static void initStrings() {
      // ints[11] is 10. The writes below use indices 0, 1, 2, 3, 4, 5, 6, 7, 8, 9 in some order,
      // so each slot is filled exactly once.
      strings = new String[ints[11]];
      // The first four entries are decoded from part pairs (0,1), (2,3), (4,5) and (6,7), each
      // with a different decoder.
      strings[ints[1]] = decryptXor(parts[ints[1]], parts[ints[2]]);
      strings[ints[2]] = decryptDes(parts[ints[4]], parts[ints[3]]);
      strings[ints[4]] = decryptCipher(parts[ints[5]], parts[ints[6]]);
      strings[ints[3]] = decryptCipher(parts[ints[8]], parts[ints[10]]);
      strings[ints[5]] = decryptDes("", "");
      strings[ints[6]] = decryptXor("", "");
      strings[ints[8]] = decryptCipher("", "");
      strings[ints[10]] = decryptDes("", "");
      strings[ints[9]] = decryptDes("", "");
      strings[ints[7]] = decryptXor("", "");
      // parts is read only by initStrings, so it is released once decoding is done.
      parts = null;
   }

   /**
    * The printer is fetched from this visitor through a linked handle and receives the event. The
    * base class then forwards the event to the delegate, if there is one.
    */
   public void visitEnum(String name, String desc, String value) {
      printEnum(enumPrinter(this), name, desc, value);
      super.visitEnum(name, desc, value);
   }

   /**
    * With no delegate, events are only printed.
    */
   public TraceAnnotationVisitor(Printer p) {
      this((AnnotationVisitor)null, p);
   }

   /**
    * The key is the first ints[9] (8) bytes of a digest of keyString, which is the key length DES
    * requires. ints[4] is 2, which is Cipher.DECRYPT_MODE. The ciphertext is Base64 and the result
    * is read as UTF-8. Any failure prints the stack trace and yields null, so the matching strings
    * slot is null.
    */
   private static String decryptDes(String encryptedString, String keyString) {
      try {
         SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), ints[9]), "DES");
         Cipher des = Cipher.getInstance("DES");
         des.init(ints[4], key);
         return new String(des.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   public TraceAnnotationVisitor(AnnotationVisitor av, Printer p) {
      // ints[0] is passed through to the base constructor unchanged, together with the delegate.
      super(ints[0], av);
      this.p = p;
   }

   private static boolean isNull(Object o) {
      return o == null;
   }

   /**
    * This follows the same print-then-forward order as visitEnum, using the cell-3 and cell-4
    * handles.
    */
   public void visit(String name, Object value) {
      visitPrinter(visitPrinterOf(this), name, value);
      super.visit(name, value);
   }

   public AnnotationVisitor visitArray(String name) {
      // The child printer is asked for with the current printer and the array name, so nested
      // output is attached to this printer.
      Printer p = arrayPrinter(arrayPrinterOf(this), name);
      // The delegate is read twice, through cells 7 and 9. When it is null the child gets no
      // delegate and the array events are only printed.
      AnnotationVisitor av = isNull(arrayCheckDelegate(this)) ? null : visitArrayOn(arrayDelegate(this), name);
      // The returned visitor wraps both the child printer and the delegate's array visitor, so
      // array elements are traced and forwarded as well. The base visitArray is not called.
      return new TraceAnnotationVisitor(av, p);
   }

   private static boolean lessOrEqual(int x, int y) {
      return x <= y;
   }

   public void visitEnd() {
      // The printer's end hook runs before the base class forwards visitEnd to the delegate.
      endPrinter(endPrinterOf(this));
      super.visitEnd();
   }

   public AnnotationVisitor visitAnnotation(String name, String desc) {
      // This mirrors visitArray, but passes desc to both the printer and the delegate for the
      // nested annotation.
      Printer p = annotationPrinter(annotationPrinterOf(this), name, desc);
      AnnotationVisitor av = isNull(annotationCheckDelegate(this)) ? null : annotationDelegate(annotationDelegateOf(this), name, desc);
      return new TraceAnnotationVisitor(av, p);
   }

   /**
    * Worked values are ints[2]=1, ints[3]=3, ints[4]=1<<1=2, ints[5]=1<<2=4, ints[6]=1+4=5,
    * ints[8]=3+3=6 and ints[9]=1<<3=8. So ints[1..11] are 0, 1, 3, 2, 4, 5, 9, 6, 8, 7, 10.
    */
   private static void initInts() {
      ints = new int[12];
      ints[0] = 327680;
      ints[1] = 0;
      ints[2] = " ".length();
      ints[3] = "   ".length();
      ints[4] = ints[2] << ints[2];
      ints[5] = ints[2] << ints[4];
      ints[6] = ints[2] + ints[5];
      ints[7] = 9;
      ints[8] = ints[3] + ints[3];
      ints[9] = ints[2] << ints[3];
      ints[10] = 7;
      ints[11] = 10;
   }

   private static void initDescriptors() {
      // The size is ints[7], which is 9. The writes below fill slots 0 to 8 from strings[1] to
      // strings[9], each used once, leaving strings[0] as the separator.
      descriptors = new String[ints[7]];
      descriptors[ints[5]] = strings[ints[2]];
      descriptors[ints[6]] = strings[ints[4]];
      descriptors[ints[4]] = strings[ints[3]];
      descriptors[ints[3]] = strings[ints[5]];
      descriptors[ints[8]] = strings[ints[6]];
      descriptors[ints[9]] = strings[ints[8]];
      descriptors[ints[1]] = strings[ints[10]];
      descriptors[ints[10]] = strings[ints[9]];
      descriptors[ints[2]] = strings[ints[7]];
      // Field-kind descriptors name their type by an index into this array: 0 is Printer and 1 is
      // AnnotationVisitor.
      classes = new Class[ints[4]];
      classes[ints[1]] = Printer.class;
      classes[ints[2]] = AnnotationVisitor.class;
   }

   private static String decryptCipher(String encryptedString, String keyString) {
      try {
         // Unlike decryptDes, the full digest is used as the key. The mode is the same ints[4]
         // decrypt mode, with the same Base64 and UTF-8 handling and null on failure.
         SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(keyString.getBytes(StandardCharsets.UTF_8)), "");
         Cipher des = Cipher.getInstance("");
         des.init(ints[4], key);
         return new String(des.doFinal(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   // Resolves an encoded member reference (selected by the call site name) into a constant call site.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
      try {
         // The call site name is parsed as an index into descriptors. Split fields are 0 the owner
         // class name, 1 the member name, 2 a method descriptor or a classes index, and 3 a tag
         // whose length selects the kind of lookup.
         String[] splt = descriptors[Integer.parseInt(name)].split(strings[ints[1]]);
         Class<?> owner = Class.forName(splt[ints[1]]);
         String nameString = splt[ints[2]];
         String arg = null;
         MethodHandle getSt;
         // Tags of length 2 or less denote methods. Length 2 gives findVirtual and shorter tags
         // give findStatic; for example, a tag of length 2 binds an instance method of the owner.
         if (lessOrEqual(splt[ints[3]].length(), ints[4])) {
            // The method descriptor is resolved with this class's loader, so the types it names
            // must be visible to that loader.
            MethodType subType = MethodType.fromMethodDescriptorString(splt[ints[4]], TraceAnnotationVisitor.class.getClassLoader());
            getSt = equal(splt[ints[3]].length(), ints[4]) ? lookup.findVirtual(owner, nameString, subType) : lookup.findStatic(owner, nameString, subType);
         } else {
            // For fields, field 2 is an index into classes, for example "1" for AnnotationVisitor.
            Class subClass = classes[Integer.parseInt(splt[ints[4]])];
            // Field tag lengths map as follows: 3 is an instance getter, 4 a static getter, 5 an
            // instance setter, and any other length above 2 a static setter.
            if (equal(splt[ints[3]].length(), ints[3])) {
               getSt = lookup.findGetter(owner, nameString, subClass);
            } else if (equal(splt[ints[3]].length(), ints[5])) {
               getSt = lookup.findStaticGetter(owner, nameString, subClass);
            } else if (equal(splt[ints[3]].length(), ints[6])) {
               getSt = lookup.findSetter(owner, nameString, subClass);
            } else {
               getSt = lookup.findStaticSetter(owner, nameString, subClass);
            }
         }

         // A ConstantCallSite fixes the target for good, so the handle found here is the one used
         // by every later call through that cell.
         return new ConstantCallSite(getSt);
      } catch (Exception e) {
         e.printStackTrace();
         // A null result is not a CallSite, so Linkage.site turns it into a BootstrapMethodError,
         // and the helper stores that error in its cell.
         return null;
      }
   }

   private static boolean lessThan(int x, int y) {
      return x < y;
   }

   private static boolean equal(int x, int y) {
      return x == y;
   }

   private static String decryptXor(String x, String key) {
      // The input is Base64-decoded into UTF-8 text first. The XOR works on chars, not bytes.
      String xx = new String(Base64.getDecoder().decode(x.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder sb = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int index = ints[1];
      char[] xxChars = xx.toCharArray();
      int xxCharCount = xxChars.length;
      for(int i = ints[1]; lessThan(i, xxCharCount); ++i) {
         char xxx = xxChars[i];
         // The key repeats cyclically. With a three-character key, characters 0, 3, 6 use key[0]
         // and 1, 4, 7 use key[1]. index always equals i.
         sb.append((char)(xxx ^ keyChars[index % keyChars.length]));
         ++index;
      }

      return String.valueOf(sb);
   }

   /**
    * This is set only during static initialization and cleared at the end of initStrings.
    */
   private static String[] parts;
   /**
    * Nine encoded member references, indexed by the call site name that bootstrap parses.
    */
   private static String[] descriptors;
   private static Class[] classes;

   private static void printEnum(Printer printer, String name, String desc, String value) {
      // Cell 0 caches this helper's call site. Later calls skip linking and reuse the cached site
      // or rethrow the stored error.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // The site is built by the bootstrap with this class's lookup and enumType, the exact
            // type the invocation below needs.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", enumType()), null);
         } catch (LinkageError error) {
            // The failure is stored, so every later call rethrows the same error instead of
            // linking again.
            linked = Linkage.keep(0, null, error);
         }
      }
      // invokeExact needs the static argument types to match enumType exactly: (Printer, String,
      // String, String) returning void. Anything the target throws is rethrown unchanged through
      // pass.
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(printer, name, desc, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodHandle bootstrapHandle() {
      // Cell 1 holds the handle to this class's bootstrap method, which all other helpers share.
      // If it fails, every helper fails when it first links.
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(TraceAnnotationVisitor.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective lookup failures are mapped to the matching LinkageError, so they are
            // stored and rethrown like the other linkage failures.
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   private static MethodType bootstrapType() {
      Class<?>[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      // This matches bootstrap's parameters (Lookup, String, MethodType) and its CallSite return
      // type.
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType enumType() {
      Class<?>[] parameters = new Class[]{Printer.class, String.class, String.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static Printer enumPrinter(TraceAnnotationVisitor visitor) {
      // Cell 2 links a handle from this visitor to a Printer, using toPrinterType.
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toPrinterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         return (Printer) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType toPrinterType() {
      Class<?>[] parameters = new Class[]{TraceAnnotationVisitor.class};
      return MethodType.methodType(Printer.class, parameters);
   }

   private static void visitPrinter(Printer printer, String name, Object value) {
      // Cell 3 takes a printer, a name and a value and returns nothing, as visitType describes.
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(printer, name, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType visitType() {
      Class<?>[] parameters = new Class[]{Printer.class, String.class, Object.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static Printer visitPrinterOf(TraceAnnotationVisitor visitor) {
      // Cell 4 is a separate site of the same type as cell 2, used only by visit.
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toPrinterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }
      try {
         return (Printer) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Printer arrayPrinter(Printer printer, String name) {
      // Cell 5 returns the child Printer for an array from the current printer and the array name.
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayPrinterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }
      try {
         return (Printer) ((CallSite) linked.get()).getTarget().invokeExact(printer, name);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType arrayPrinterType() {
      Class<?>[] parameters = new Class[]{Printer.class, String.class};
      return MethodType.methodType(Printer.class, parameters);
   }

   private static Printer arrayPrinterOf(TraceAnnotationVisitor visitor) {
      // Cell 6 fetches the printer for visitArray.
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toPrinterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }
      try {
         return (Printer) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationVisitor arrayCheckDelegate(TraceAnnotationVisitor visitor) {
      // Cell 7 reads the delegate only so visitArray can test it for null.
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toDelegateType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }
      try {
         return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType toDelegateType() {
      Class<?>[] parameters = new Class[]{TraceAnnotationVisitor.class};
      return MethodType.methodType(AnnotationVisitor.class, parameters);
   }

   private static AnnotationVisitor visitArrayOn(AnnotationVisitor delegate, String name) {
      // Cell 8 calls the array-visit member on the delegate and returns the delegate's child
      // visitor.
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", arrayDelegateType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }
      try {
         return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(delegate, name);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType arrayDelegateType() {
      Class<?>[] parameters = new Class[]{AnnotationVisitor.class, String.class};
      return MethodType.methodType(AnnotationVisitor.class, parameters);
   }

   private static AnnotationVisitor arrayDelegate(TraceAnnotationVisitor visitor) {
      // Cell 9 reads the delegate a second time, and visitArray passes this value on to
      // visitArrayOn.
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toDelegateType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }
      try {
         return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static void endPrinter(Printer printer) {
      // Cell 10 invokes the printer's end hook with the printer as its only argument.
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", visitEndType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }
      try {
         ((CallSite) linked.get()).getTarget().invokeExact(printer);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType visitEndType() {
      Class<?>[] parameters = new Class[]{Printer.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static Printer endPrinterOf(TraceAnnotationVisitor visitor) {
      // Cell 11 fetches the printer for visitEnd.
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toPrinterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }
      try {
         return (Printer) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static Printer annotationPrinter(Printer printer, String name, String desc) {
      // Cell 12 returns the child Printer for a nested annotation from the printer, the name and
      // the descriptor.
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", annotationPrinterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }
      try {
         return (Printer) ((CallSite) linked.get()).getTarget().invokeExact(printer, name, desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType annotationPrinterType() {
      Class<?>[] parameters = new Class[]{Printer.class, String.class, String.class};
      return MethodType.methodType(Printer.class, parameters);
   }

   private static Printer annotationPrinterOf(TraceAnnotationVisitor visitor) {
      // Cell 13 fetches the printer for visitAnnotation.
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toPrinterType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }
      try {
         return (Printer) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationVisitor annotationCheckDelegate(TraceAnnotationVisitor visitor) {
      // Cell 14 reads the delegate only for visitAnnotation's null test.
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toDelegateType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }
      try {
         return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static AnnotationVisitor annotationDelegate(AnnotationVisitor delegate, String name, String desc) {
      // Cell 15 asks the delegate for its nested annotation visitor.
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", annotationDelegateType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }
      try {
         return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(delegate, name, desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType annotationDelegateType() {
      Class<?>[] parameters = new Class[]{AnnotationVisitor.class, String.class, String.class};
      return MethodType.methodType(AnnotationVisitor.class, parameters);
   }

   private static AnnotationVisitor annotationDelegateOf(TraceAnnotationVisitor visitor) {
      // Cell 16 reads the delegate that is passed to annotationDelegate.
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", toDelegateType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }
      try {
         return (AnnotationVisitor) ((CallSite) linked.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Lazily linked call sites and method handles, one cell per site; a linkage failure is kept and rethrown on each use.
   private static final class Linkage {
      /**
       * There are 17 cells, 0 to 16, and each is used by exactly one static helper.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(17);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static Linkage keep(int index, Object value, LinkageError error) {
         // compareAndSet keeps only the first result stored. A thread that loses a linking race
         // returns the winner's entry, so all threads share one site or one error.
         cells.compareAndSet(index, null, new Linkage(value, error));
         return cells.get(index);
      }

      Object get() {
         // A stored error is thrown on every call, so a failed link never retries.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object site(MethodHandle bootstrap, Object... args) {
         try {
            // args are the lookup, the name and the expected type, in that order, matching the
            // bootstrap's parameters.
            Object value = bootstrap.invokeWithArguments(args);
            if (!(value instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)value).getTarget().type().equals(args[2])) {
               throw new WrongMethodTypeException();
            } else {
               return value;
            }
         } catch (Error error) {
            // Errors, including the ClassCastException and WrongMethodTypeException above, pass
            // through. Checked throwables are wrapped in BootstrapMethodError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... args) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException error) {
         LinkageError result;
         // A LinkageError cause is reused as-is. Otherwise IllegalAccessException maps to
         // IllegalAccessError, NoSuchMethodException to NoSuchMethodError and NoSuchFieldException
         // to NoSuchFieldError, and anything else becomes IncompatibleClassChangeError.
         if (error.getCause() instanceof LinkageError) {
            result = (LinkageError)error.getCause();
         } else {
            result = new IncompatibleClassChangeError(error.getMessage());
            if (error instanceof IllegalAccessException) {
               result = new IllegalAccessError(error.getMessage());
            }

            if (error instanceof NoSuchMethodException) {
               result = new NoSuchMethodError(error.getMessage());
            }

            if (error instanceof NoSuchFieldException) {
               result = new NoSuchFieldError(error.getMessage());
            }

            // The new error's cause is the original cause, or the exception itself when it has
            // none.
            result.initCause(error.getCause() == null ? error : error.getCause());
         }

         return result;
      }

      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
         throw (T) throwable;
      }
   }
}
