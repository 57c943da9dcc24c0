/*
 * Prints a textual trace of a class as it is visited, while passing the same events on to an
 * optional delegate ClassVisitor. Each visit method first hands the event to a Printer, then
 * forwards it. The printer, writer and delegate are reached through static helpers, and so are the
 * calls made on them. Each helper links its call site once through the bootstrap method and caches
 * it in a Linkage cell. The static initializer fills constants, then encodedParts, then
 * decodedStrings, then siteDescriptors, because each step reads the arrays the one before it
 * filled. visitEnd writes the collected text and flushes, but only when a writer is present.
 */
package org.spongepowered.asm.lib.util;

import java.io.PrintWriter;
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
import org.spongepowered.asm.lib.Attribute;
import org.spongepowered.asm.lib.ClassVisitor;
import org.spongepowered.asm.lib.FieldVisitor;
import org.spongepowered.asm.lib.MethodVisitor;
import org.spongepowered.asm.lib.TypePath;

/**
 * A ClassVisitor that records every class event in a Printer and relays it to a delegate. The
 * nested annotation, field and method visitors it returns are trace wrappers, so their events are
 * recorded too.
 */
public final class TraceClassVisitor extends ClassVisitor {
   /**
    * Target of the final print in visitEnd. When visitEnd finds it null, it skips the print and
    * the flush, and the trace stays only in the printer.
    */
   private final PrintWriter pw;
   /**
    * Printer that collects the class text. The per-annotation, per-field and per-method printers
    * returned by its visit calls become children of the trace.
    */
   public final Printer p;
   /**
    * Parts cut from this class's recorded source file name. initStrings reads them by index and
    * then sets the array to null, so they exist only during static initialization.
    */
   private static String[] encodedParts;
   /**
    * Integer table that supplies every index, array size, cipher mode and the API level in this
    * class. initIntConstants must fill it before any other initializer or constructor reads it.
    */
   private static int[] constants;
   /**
    * Field types that bootstrap looks up by a number parsed from a descriptor when it builds
    * getter or setter handles; its three slots hold Printer, PrintWriter and ClassVisitor.
    */
   private static Class[] fieldTypes;
   /**
    * Call-site descriptors indexed by the number bootstrap parses from its name argument. Each
    * descriptor splits into an owner class name, a member name, a kind marker and a type part.
    */
   private static String[] siteDescriptors;
   /**
    * Results of initStrings. The entry at constants[1] is the separator bootstrap splits
    * descriptors on. initBootstrapTable copies the other entries into siteDescriptors.
    */
   private static String[] decodedStrings;

   /**
    * No delegate is given, so events are only traced and the default Textifier produces the text.
    */
   public TraceClassVisitor(PrintWriter writer) {
      this(null, writer);
   }

   /**
    * Uses a fresh Textifier as the printer, so the output is the plain text trace form.
    */
   public TraceClassVisitor(ClassVisitor delegate, PrintWriter writer) {
      this(delegate, new Textifier(), writer);
   }

   /**
    * constants[0] is the API level ClassVisitor requires. The static initializer has already run
    * when any constructor runs, so the table is filled by then.
    */
   public TraceClassVisitor(ClassVisitor delegate, Printer printer, PrintWriter writer) {
      super(constants[0], delegate);
      this.pw = writer;
      this.p = printer;
   }

   @Override
   public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
      // The printer sees the event before the delegate does, so the trace keeps it even if the
      // delegate throws.
      invokeVisit(getPrinter10(this), version, access, name, signature, superName, interfaces);
      super.visit(version, access, name, signature, superName, interfaces);
   }

   @Override
   public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
      // The printer returns a child printer for this annotation's values. The delegate is asked
      // for its own visitor only when a delegate exists; otherwise null is wrapped, and the values
      // are only traced.
      Printer printer = invokeVisitAnnotation(getPrinter7(this), desc, visible);
      AnnotationVisitor delegate = isNull(getDelegate3(this)) ? null : invokeVisitAnnotation(getDelegate4(this), desc, visible);
      return new TraceAnnotationVisitor(delegate, printer);
   }

   @Override
   public AnnotationVisitor visitTypeAnnotation(int typeRef, TypePath typePath, String desc, boolean visible) {
      // Same pattern as visitAnnotation, with the type reference and type path passed unchanged to
      // both the printer and the delegate.
      Printer printer = invokeVisitTypeAnnotation(getPrinter8(this), typeRef, typePath, desc, visible);
      AnnotationVisitor delegate = isNull(getDelegate5(this)) ? null : invokeVisitTypeAnnotation(getDelegate6(this), typeRef, typePath, desc, visible);
      return new TraceAnnotationVisitor(delegate, printer);
   }

   @Override
   public void visitAttribute(Attribute attribute) {
      // Printed first, then passed on through super, which relays the event to the delegate when
      // one is set.
      invokeVisitAttribute(getPrinter3(this), attribute);
      super.visitAttribute(attribute);
   }

   @Override
   public void visitInnerClass(String name, String outerName, String innerName, int access) {
      // Inner-class entries are recorded in the order visited, before the delegate receives them.
      invokeVisitInnerClass(getPrinter9(this), name, outerName, innerName, access);
      super.visitInnerClass(name, outerName, innerName, access);
   }

   @Override
   public FieldVisitor visitField(int access, String name, String desc, String signature, Object value) {
      // The field printer and the delegate's field visitor are paired in a TraceFieldVisitor, so
      // field annotations and attributes are both traced and forwarded. A missing delegate leaves
      // the wrapper with null.
      Printer printer = invokeVisitField(getPrinter11(this), access, name, desc, signature, value);
      FieldVisitor delegate = isNull(getDelegate(this)) ? null : invokeVisitField(getDelegate7(this), access, name, desc, signature, value);
      return new TraceFieldVisitor(delegate, printer);
   }

   @Override
   public MethodVisitor visitMethod(int access, String name, String desc, String signature, String[] exceptions) {
      // The method printer from the parent printer becomes the sink for the TraceMethodVisitor.
      // When there is no delegate, instructions are only traced.
      Printer printer = invokeVisitMethod(getPrinter5(this), access, name, desc, signature, exceptions);
      MethodVisitor delegate = isNull(getDelegate1(this)) ? null : invokeVisitMethod(getDelegate2(this), access, name, desc, signature, exceptions);
      return new TraceMethodVisitor(delegate, printer);
   }

   @Override
   public void visitOuterClass(String owner, String name, String desc) {
      // Outer-class data goes to the printer before the delegate sees it.
      invokeVisitOuterClass(getPrinter4(this), owner, name, desc);
      super.visitOuterClass(owner, name, desc);
   }

   @Override
   public void visitSource(String source, String debug) {
      // Source file and debug extension reach the printer unchanged, including null values, and
      // then go to the delegate.
      invokeVisitSource(getPrinter6(this), source, debug);
      super.visitSource(source, debug);
   }

   @Override
   public void visitEnd() {
      // The printer must close the class first, so the text is complete before it is printed.
      invokeVisitEnd(getPrinter(this));
      // Printing and flushing happen only when a writer exists; super.visitEnd runs in both cases.
      if (nonNull(getPrintWriter(this))) {
         // The printer writes all of its collected text to the writer, and the flush then pushes
         // it out.
         invokePrint(getPrinter2(this), getPrintWriter2(this));
         invokeFlush(getPrintWriter3(this));
      }

      super.visitEnd();
   }

   /**
    * Plain comparison helpers used by the loops and the bootstrap kind checks.
    */
   private static boolean lessThan(int left, int right) {
      return left < right;
   }

   private static boolean nonNull(Object value) {
      return value != null;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   private static boolean lessOrEqual(int left, int right) {
      return left <= right;
   }

   private static boolean intEquals(int left, int right) {
      return left == right;
   }

   static {
      // The order is fixed: strings need the constants and the file-name parts, and the bootstrap
      // table needs the decoded strings. Any exception here fails class initialization.
      initIntConstants();
      initEncodedParts();
      initStrings();
      initBootstrapTable();
   }

   // The encoded parts are taken from this class's recorded source file name.
   private static void initEncodedParts() {
      // Takes the file name recorded for one stack frame of the initializer.
      // StackTraceElement.getFileName returns null when no source name was recorded, and the
      // substring would then throw.
      String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
      // Drops constants[2] characters after the first marker and cuts at the last marker, then
      // splits the rest into the parts initStrings reads.
      encodedParts = fileName.substring(fileName.indexOf("") + constants[2], fileName.lastIndexOf("")).split("");
   }

   private static void initStrings() {
      // The array is sized by constants[21], and every slot below is written exactly once.
      decodedStrings = new String[constants[21]];
      // Only these first four entries are built from file-name parts. Each pair gives the encoded
      // text and the key for one of the three decoders.
      decodedStrings[constants[1]] = decryptWithDigestKey(encodedParts[constants[1]], encodedParts[constants[2]]);
      decodedStrings[constants[2]] = decodeXor(encodedParts[constants[4]], encodedParts[constants[3]]);
      decodedStrings[constants[4]] = decryptDes(encodedParts[constants[5]], encodedParts[constants[6]]);
      decodedStrings[constants[3]] = decodeXor(encodedParts[constants[12]], encodedParts[constants[11]]);
      // The remaining entries are built from literal pairs. A decoder that fails returns null, and
      // that null ends up in the table.
      decodedStrings[constants[5]] = decryptDes("", "");
      decodedStrings[constants[6]] = decodeXor("", "");
      decodedStrings[constants[12]] = decryptWithDigestKey("", "");
      decodedStrings[constants[11]] = decryptWithDigestKey("", "");
      decodedStrings[constants[13]] = decryptDes("", "");
      decodedStrings[constants[15]] = decryptDes("", "");
      decodedStrings[constants[16]] = decodeXor("", "");
      decodedStrings[constants[14]] = decryptDes("", "");
      decodedStrings[constants[18]] = decryptWithDigestKey("", "");
      decodedStrings[constants[17]] = decodeXor("", "");
      decodedStrings[constants[10]] = decryptDes("", "");
      decodedStrings[constants[20]] = decryptWithDigestKey("", "");
      decodedStrings[constants[19]] = decryptDes("", "");
      decodedStrings[constants[8]] = decodeXor("", "");
      decodedStrings[constants[9]] = decodeXor("", "");
      decodedStrings[constants[7]] = decryptDes("", "");
      // Cleared once used. A second call to initStrings would fail on the null array, so this runs
      // only from the static block.
      encodedParts = null;
   }

   // Resolves a call site from its descriptor entry; the length of the last part selects the kind of handle.
   private static CallSite bootstrap(MethodHandles.Lookup lookup, String siteIndex, MethodType type) throws NoSuchMethodException, IllegalAccessException {
      try {
         // The name argument of the call site is parsed as an index. A non-numeric name throws, is
         // caught below, and makes the method return null.
         int index = Integer.parseInt(siteIndex);
         String descriptor = siteDescriptors[index];
         // The separator is used as a regular expression by String.split, so its characters follow
         // regex rules.
         String[] parts = descriptor.split(decodedStrings[constants[1]]);
         Class owner = Class.forName(parts[constants[1]]);
         String name = parts[constants[2]];
         MethodHandle handle = null;
         // Only the length of the marker part matters, not its content; the length chooses between
         // method handles and field handles.
         int kind = parts[constants[3]].length();
         if (lessOrEqual(kind, constants[4])) {
            // For method kinds, the last part is a method descriptor, resolved with this class's
            // loader so that the library types in it match.
            MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[4]], TraceClassVisitor.class.getClassLoader());
            if (intEquals(kind, constants[4])) {
               // A length equal to constants[4] means an instance method. A shorter one means a
               // static method.
               handle = lookup.findVirtual(owner, name, methodType);
            } else {
               handle = lookup.findStatic(owner, name, methodType);
            }
         } else {
            // For field kinds, the last part is an index into fieldTypes, and the length picks
            // instance getter, static getter, instance setter or static setter.
            Class fieldType = fieldTypes[Integer.parseInt(parts[constants[4]])];
            if (intEquals(kind, constants[3])) {
               handle = lookup.findGetter(owner, name, fieldType);
            } else if (intEquals(kind, constants[5])) {
               handle = lookup.findStaticGetter(owner, name, fieldType);
            } else if (intEquals(kind, constants[6])) {
               handle = lookup.findSetter(owner, name, fieldType);
            } else {
               handle = lookup.findStaticSetter(owner, name, fieldType);
            }
         }

         // A ConstantCallSite never changes its target, which lets each helper keep the linked
         // site for the life of the class.
         return new ConstantCallSite(handle);
      } catch (Exception exception) {
         // Failures are printed and null is returned. Linkage.link then rejects the null as not
         // being a CallSite and raises a BootstrapMethodError, which the helper stores.
         exception.printStackTrace();
         return null;
      }
   }

   private static String decryptWithDigestKey(String encoded, String key) {
      try {
         // The key bytes are hashed, and the whole digest is used as the secret key.
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[4], keySpec);
         // The text is Base64-decoded to bytes, run through the cipher, and read back as UTF-8.
         // Any failure prints the stack trace and yields null.
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static void initIntConstants() {
      // Twenty-two slots. Every other initializer and the constructors index into this table, so
      // it has to be filled first.
      constants = new int[22];
      // Each slot is a fixed integer expression with no inputs, so the table is the same on every
      // run.
      constants[0] = (3 << 1 ^ 3) << (1 << (1 << (1 << 1)));
      constants[1] = (234 ^ 191) & ~(44 ^ 121);
      constants[2] = 1;
      constants[3] = 3;
      constants[4] = 1 << 1;
      constants[5] = 1 << (1 << 1);
      constants[6] = 165 ^ 160;
      constants[7] = (1 ^ 74) << 1 ^ 133;
      constants[8] = (56 ^ 19) << 1 ^ (93 ^ 26);
      constants[9] = (130 ^ 139) << 1;
      constants[10] = (119 + 105 - 64 + 9 ^ (220 ^ 139) << 1) << 1;
      constants[11] = 51 ^ 52;
      constants[12] = 3 << 1;
      constants[13] = 1 << 3;
      constants[14] = 130 ^ 137;
      constants[15] = 100 ^ 35 ^ (62 ^ 25) << 1;
      constants[16] = (144 ^ 153 ^ 3 << (1 << 1)) << 1;
      constants[17] = 160 ^ 173;
      constants[18] = 3 << (1 << 1);
      constants[19] = 1 << (1 << (1 << 1));
      constants[20] = 187 ^ 180;
      constants[21] = (93 ^ 88) << (1 << 1);
   }

   private static String decryptDes(String encoded, String key) {
      try {
         // Arrays.copyOf cuts the digest to constants[13] bytes, or pads it with zero bytes if the
         // digest is shorter, so the key has the length the DES key spec requires.
         SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[4], keySpec);
         // The same decode path as decryptWithDigestKey: Base64, then the cipher, then UTF-8, with
         // null on any failure.
         return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception exception) {
         exception.printStackTrace();
         return null;
      }
   }

   private static void initBootstrapTable() {
      // Spreads the decoded strings into call-site slots, so the index a call site's name parses
      // to selects its descriptor.
      siteDescriptors = new String[constants[7]];
      siteDescriptors[constants[8]] = decodedStrings[constants[2]];
      siteDescriptors[constants[5]] = decodedStrings[constants[4]];
      siteDescriptors[constants[9]] = decodedStrings[constants[3]];
      siteDescriptors[constants[2]] = decodedStrings[constants[5]];
      siteDescriptors[constants[10]] = decodedStrings[constants[6]];
      siteDescriptors[constants[11]] = decodedStrings[constants[12]];
      siteDescriptors[constants[4]] = decodedStrings[constants[11]];
      siteDescriptors[constants[1]] = decodedStrings[constants[13]];
      siteDescriptors[constants[14]] = decodedStrings[constants[15]];
      siteDescriptors[constants[3]] = decodedStrings[constants[16]];
      siteDescriptors[constants[17]] = decodedStrings[constants[14]];
      siteDescriptors[constants[15]] = decodedStrings[constants[18]];
      siteDescriptors[constants[16]] = decodedStrings[constants[17]];
      siteDescriptors[constants[19]] = decodedStrings[constants[10]];
      siteDescriptors[constants[12]] = decodedStrings[constants[20]];
      siteDescriptors[constants[18]] = decodedStrings[constants[19]];
      siteDescriptors[constants[20]] = decodedStrings[constants[8]];
      siteDescriptors[constants[6]] = decodedStrings[constants[9]];
      siteDescriptors[constants[13]] = decodedStrings[constants[7]];
      // Three field types. The number in a field descriptor picks the Printer, PrintWriter or
      // ClassVisitor type for the handle.
      fieldTypes = new Class[constants[3]];
      fieldTypes[constants[2]] = Printer.class;
      fieldTypes[constants[1]] = PrintWriter.class;
      fieldTypes[constants[4]] = ClassVisitor.class;
   }

   // Base64-decodes the text and XORs it with the repeating key.
   private static String decodeXor(String encoded, String key) {
      // The input is Base64-decoded and read as UTF-8 first, so the XOR is applied to chars, not
      // to raw bytes.
      encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder builder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      // The key position wraps by modulo, so a key of length 3 on five chars uses key chars
      // 0,1,2,0,1. An empty key throws ArithmeticException as soon as there is input.
      int keyIndex = constants[1];
      char[] chars = encoded.toCharArray();
      int length = chars.length;

      for(int i = constants[1]; lessThan(i, length); ++i) {
         char current = chars[i];
         builder.append((char)(current ^ keyChars[keyIndex % keyChars.length]));
         "".length();

         ++keyIndex;
         "".length();
         if (" ".length() << " ".length() <= 0) {
            return null;
         }
      }

      // The joined chars are returned; an empty input yields an empty string.
      return String.valueOf(builder);
   }

   /**
    * Cell 0 holds this site. The first call links it through the bootstrap handle with the exact
    * (Printer)void type. A LinkageError is stored instead of a site, so later calls rethrow the
    * same error without relinking.
    */
   private static void invokeVisitEnd(Printer printer) {
      Linkage link = Linkage.cells.get(0);
      if (link == null) {
         try {
            link = Linkage.keep(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", visitEndType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(0, null, error);
         }
      }

      try {
         ((CallSite)link.get()).getTarget().invokeExact(printer);
      } catch (Throwable thrown) {
         // pass rethrows the original throwable unchanged, checked ones included, and never
         // returns.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 36, typed (TraceClassVisitor)ClassVisitor. This result only drives the null check in
    * visitField, and getDelegate7 fetches the delegate again for the call.
    */
   private static ClassVisitor getDelegate(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(36);
      if (link == null) {
         try {
            link = Linkage.keep(36, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", delegateGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(36, null, error);
         }
      }

      try {
         // The cast fixes the static return type that invokeExact needs. Without it, the call
         // would be typed Object and would not match the site.
         return (ClassVisitor)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 4, typed (Printer, PrintWriter)void. visitEnd calls it only after checking that the
    * writer is non-null.
    */
   private static void invokePrint(Printer printer, PrintWriter writer) {
      Linkage link = Linkage.cells.get(4);
      if (link == null) {
         try {
            link = Linkage.keep(4, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(4, null, error);
         }
      }

      try {
         ((CallSite)link.get()).getTarget().invokeExact(printer, writer);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 8 yields the writer that visitEnd flushes after printing. Reading it through its own
    * site keeps each call's type exact.
    */
   private static PrintWriter getPrintWriter3(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(8);
      if (link == null) {
         try {
            link = Linkage.keep(8, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printWriterGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(8, null, error);
         }
      }

      try {
         return (PrintWriter)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 19 yields the printer for visitSource. Each getter has its own cell even when it shares
    * printerGetterType, so each one links independently.
    */
   private static Printer getPrinter6(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(19);
      if (link == null) {
         try {
            link = Linkage.keep(19, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(19, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 7, typed (PrintWriter)void. It is called last in visitEnd so that all printed text
    * leaves the writer.
    */
   private static void invokeFlush(PrintWriter writer) {
      Linkage link = Linkage.cells.get(7);
      if (link == null) {
         try {
            link = Linkage.keep(7, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", flushType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(7, null, error);
         }
      }

      try {
         ((CallSite)link.get()).getTarget().invokeExact(writer);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 35 yields the printer that receives the field event in visitField.
    */
   private static Printer getPrinter11(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(35);
      if (link == null) {
         try {
            link = Linkage.keep(35, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(35, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 16 relays visitMethod to the delegate and returns its MethodVisitor. It is called only
    * after a non-null delegate check, and it passes the exceptions array through as is.
    */
   private static MethodVisitor invokeVisitMethod(ClassVisitor delegate, int access, String name, String desc, String signature, String[] exceptions) {
      Linkage link = Linkage.cells.get(16);
      if (link == null) {
         try {
            link = Linkage.keep(16, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", visitMethodDelegateType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(16, null, error);
         }
      }

      try {
         return (MethodVisitor)((CallSite)link.get()).getTarget().invokeExact(delegate, access, name, desc, signature, exceptions);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 12 yields the printer that visitOuterClass records into.
    */
   private static Printer getPrinter4(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(12);
      if (link == null) {
         try {
            link = Linkage.keep(12, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(12, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 18, typed (Printer, String, String)void. Either string may be null and is passed on
    * unchanged.
    */
   private static void invokeVisitSource(Printer printer, String source, String debug) {
      Linkage link = Linkage.cells.get(18);
      if (link == null) {
         try {
            link = Linkage.keep(18, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", sourceType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(18, null, error);
         }
      }

      try {
         ((CallSite)link.get()).getTarget().invokeExact(printer, source, debug);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 3 yields the writer for the null check in visitEnd. A null here skips both the print and
    * the flush.
    */
   private static PrintWriter getPrintWriter(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(3);
      if (link == null) {
         try {
            link = Linkage.keep(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printWriterGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(3, null, error);
         }
      }

      try {
         return (PrintWriter)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 9 records a nonstandard attribute in the printer before super relays it.
    */
   private static void invokeVisitAttribute(Printer printer, Attribute attribute) {
      Linkage link = Linkage.cells.get(9);
      if (link == null) {
         try {
            link = Linkage.keep(9, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", attributeType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(9, null, error);
         }
      }

      try {
         ((CallSite)link.get()).getTarget().invokeExact(printer, attribute);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 38 yields the delegate on which visitField's field call is made once the null check has
    * passed.
    */
   private static ClassVisitor getDelegate7(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(38);
      if (link == null) {
         try {
            link = Linkage.keep(38, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", delegateGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(38, null, error);
         }
      }

      try {
         return (ClassVisitor)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 30, typed (Printer, String, String, String, int)void. The argument order must match
    * innerClassType exactly.
    */
   private static void invokeVisitInnerClass(Printer printer, String name, String outerName, String innerName, int access) {
      Linkage link = Linkage.cells.get(30);
      if (link == null) {
         try {
            link = Linkage.keep(30, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", innerClassType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(30, null, error);
         }
      }

      try {
         ((CallSite)link.get()).getTarget().invokeExact(printer, name, outerName, innerName, access);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 37 calls visitField on the delegate and returns its FieldVisitor, which
    * TraceFieldVisitor wraps.
    */
   private static FieldVisitor invokeVisitField(ClassVisitor delegate, int access, String name, String desc, String signature, Object value) {
      Linkage link = Linkage.cells.get(37);
      if (link == null) {
         try {
            link = Linkage.keep(37, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", fieldDelegateType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(37, null, error);
         }
      }

      try {
         return (FieldVisitor)((CallSite)link.get()).getTarget().invokeExact(delegate, access, name, desc, signature, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Exact site types used when linking. Each one must match the casts and argument lists in its
    * caller, or invokeExact fails with WrongMethodTypeException.
    */
   private static MethodType visitEndType() {
      Class[] parameters = new Class[]{Printer.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 1 holds the handle to the static bootstrap method in this class, not a call site. Every
    * helper calls this before linking its own cell.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage link = Linkage.cells.get(1);
      if (link == null) {
         try {
            link = Linkage.keep(1, MethodHandles.lookup().findStatic(TraceClassVisitor.class, "", bootstrapType()), null);
         } catch (ReflectiveOperationException error) {
            // Reflective lookup failures are turned into the matching LinkageError, so that every
            // cached failure has the same type.
            link = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            link = Linkage.keep(1, null, error);
         }
      }

      // get rethrows a stored failure on every call, so a missing bootstrap method makes every
      // helper fail the same way.
      return (MethodHandle)link.get();
   }

   private static MethodType printWriterGetterType() {
      Class[] parameters = new Class[]{TraceClassVisitor.class};
      return MethodType.methodType(PrintWriter.class, parameters);
   }

   /**
    * Matches bootstrap's parameters (Lookup, String, MethodType) and its CallSite result.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * The delegate-side method call type. visitMethodPrinterType differs only in its first
    * parameter and its return type.
    */
   private static MethodType visitMethodDelegateType() {
      Class[] parameters = new Class[]{ClassVisitor.class, Integer.TYPE, String.class, String.class, String.class, String[].class};
      return MethodType.methodType(MethodVisitor.class, parameters);
   }

   private static MethodType printerGetterType() {
      Class[] parameters = new Class[]{TraceClassVisitor.class};
      return MethodType.methodType(Printer.class, parameters);
   }

   private static MethodType fieldDelegateType() {
      Class[] parameters = new Class[]{ClassVisitor.class, Integer.TYPE, String.class, String.class, String.class, Object.class};
      return MethodType.methodType(FieldVisitor.class, parameters);
   }

   /**
    * Shared by the seven delegate getters. Each getter still links and caches its own site.
    */
   private static MethodType delegateGetterType() {
      Class[] parameters = new Class[]{TraceClassVisitor.class};
      return MethodType.methodType(ClassVisitor.class, parameters);
   }

   private static MethodType innerClassType() {
      Class[] parameters = new Class[]{Printer.class, String.class, String.class, String.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 24 yields the delegate on which visitAnnotation's annotation call is made.
    */
   private static ClassVisitor getDelegate4(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(24);
      if (link == null) {
         try {
            link = Linkage.keep(24, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", delegateGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(24, null, error);
         }
      }

      try {
         return (ClassVisitor)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 11, typed (Printer, String, String, String)void. It records the owner, name and
    * descriptor of the enclosing method.
    */
   private static void invokeVisitOuterClass(Printer printer, String owner, String name, String desc) {
      Linkage link = Linkage.cells.get(11);
      if (link == null) {
         try {
            link = Linkage.keep(11, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", outerClassType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(11, null, error);
         }
      }

      try {
         ((CallSite)link.get()).getTarget().invokeExact(printer, owner, name, desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType outerClassType() {
      Class[] parameters = new Class[]{Printer.class, String.class, String.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 28 calls visitTypeAnnotation on the delegate and returns its AnnotationVisitor. The
    * overload is chosen by the ClassVisitor first parameter.
    */
   private static AnnotationVisitor invokeVisitTypeAnnotation(ClassVisitor delegate, int typeRef, TypePath typePath, String desc, boolean visible) {
      Linkage link = Linkage.cells.get(28);
      if (link == null) {
         try {
            link = Linkage.keep(28, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", typeAnnotationType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(28, null, error);
         }
      }

      try {
         return (AnnotationVisitor)((CallSite)link.get()).getTarget().invokeExact(delegate, typeRef, typePath, desc, visible);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 25 is the printer-side overload. It shares the helper name with the delegate version,
    * and the Printer first parameter selects it.
    */
   private static Printer invokeVisitTypeAnnotation(Printer printer, int typeRef, TypePath typePath, String desc, boolean visible) {
      Linkage link = Linkage.cells.get(25);
      if (link == null) {
         try {
            link = Linkage.keep(25, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", classTypeAnnotationType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(25, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(printer, typeRef, typePath, desc, visible);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 26 yields the printer for visitTypeAnnotation.
    */
   private static Printer getPrinter8(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(26);
      if (link == null) {
         try {
            link = Linkage.keep(26, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(26, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType annotationType() {
      Class[] parameters = new Class[]{ClassVisitor.class, String.class, Boolean.TYPE};
      return MethodType.methodType(AnnotationVisitor.class, parameters);
   }

   /**
    * Cell 23 asks the delegate for an annotation visitor. It is reached only when getDelegate3
    * found a delegate.
    */
   private static AnnotationVisitor invokeVisitAnnotation(ClassVisitor delegate, String desc, boolean visible) {
      Linkage link = Linkage.cells.get(23);
      if (link == null) {
         try {
            link = Linkage.keep(23, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", annotationType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(23, null, error);
         }
      }

      try {
         return (AnnotationVisitor)((CallSite)link.get()).getTarget().invokeExact(delegate, desc, visible);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType printType() {
      Class[] parameters = new Class[]{Printer.class, PrintWriter.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 31 yields the printer for visitInnerClass.
    */
   private static Printer getPrinter9(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(31);
      if (link == null) {
         try {
            link = Linkage.keep(31, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(31, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType classAnnotationType() {
      Class[] parameters = new Class[]{Printer.class, String.class, Boolean.TYPE};
      return MethodType.methodType(Printer.class, parameters);
   }

   /**
    * Cell 22 yields the delegate only for the null test in visitAnnotation.
    */
   private static ClassVisitor getDelegate3(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(22);
      if (link == null) {
         try {
            link = Linkage.keep(22, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", delegateGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(22, null, error);
         }
      }

      try {
         return (ClassVisitor)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 21 yields the printer that opens the annotation in visitAnnotation.
    */
   private static Printer getPrinter7(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(21);
      if (link == null) {
         try {
            link = Linkage.keep(21, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(21, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 27 yields the delegate for the null test in visitTypeAnnotation.
    */
   private static ClassVisitor getDelegate5(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(27);
      if (link == null) {
         try {
            link = Linkage.keep(27, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", delegateGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(27, null, error);
         }
      }

      try {
         return (ClassVisitor)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 20 returns the child printer for an annotation. TraceAnnotationVisitor writes the
    * annotation values into it.
    */
   private static Printer invokeVisitAnnotation(Printer printer, String desc, boolean visible) {
      Linkage link = Linkage.cells.get(20);
      if (link == null) {
         try {
            link = Linkage.keep(20, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", classAnnotationType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(20, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(printer, desc, visible);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 14 yields the printer that starts the method entry in visitMethod.
    */
   private static Printer getPrinter5(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(14);
      if (link == null) {
         try {
            link = Linkage.keep(14, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(14, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 15 yields the delegate for the null test in visitMethod.
    */
   private static ClassVisitor getDelegate1(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(15);
      if (link == null) {
         try {
            link = Linkage.keep(15, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", delegateGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(15, null, error);
         }
      }

      try {
         return (ClassVisitor)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 17 yields the delegate on which visitMethod's method call is made.
    */
   private static ClassVisitor getDelegate2(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(17);
      if (link == null) {
         try {
            link = Linkage.keep(17, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", delegateGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(17, null, error);
         }
      }

      try {
         return (ClassVisitor)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 34 returns the field printer. The constant value is passed as Object, so it may be null
    * or any boxed constant.
    */
   private static Printer invokeVisitField(Printer printer, int access, String name, String desc, String signature, Object value) {
      Linkage link = Linkage.cells.get(34);
      if (link == null) {
         try {
            link = Linkage.keep(34, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", fieldType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(34, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(printer, access, name, desc, signature, value);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 32, typed (Printer, int, int, String, String, String, String[])void. This is the class
    * header event that starts the trace.
    */
   private static void invokeVisit(Printer printer, int version, int access, String name, String signature, String superName, String[] interfaces) {
      Linkage link = Linkage.cells.get(32);
      if (link == null) {
         try {
            link = Linkage.keep(32, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", visitType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(32, null, error);
         }
      }

      try {
         ((CallSite)link.get()).getTarget().invokeExact(printer, version, access, name, signature, superName, interfaces);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 33 yields the printer that visit records the header into.
    */
   private static Printer getPrinter10(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(33);
      if (link == null) {
         try {
            link = Linkage.keep(33, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(33, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType visitType() {
      Class[] parameters = new Class[]{Printer.class, Integer.TYPE, Integer.TYPE, String.class, String.class, String.class, String[].class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodType fieldType() {
      Class[] parameters = new Class[]{Printer.class, Integer.TYPE, String.class, String.class, String.class, Object.class};
      return MethodType.methodType(Printer.class, parameters);
   }

   /**
    * Cell 13 returns the child printer that TraceMethodVisitor fills with the method body.
    */
   private static Printer invokeVisitMethod(Printer printer, int access, String name, String desc, String signature, String[] exceptions) {
      Linkage link = Linkage.cells.get(13);
      if (link == null) {
         try {
            link = Linkage.keep(13, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", visitMethodPrinterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(13, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(printer, access, name, desc, signature, exceptions);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 2 yields the printer that visitEnd closes first.
    */
   private static Printer getPrinter(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(2);
      if (link == null) {
         try {
            link = Linkage.keep(2, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(2, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType flushType() {
      Class[] parameters = new Class[]{PrintWriter.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   private static MethodType visitMethodPrinterType() {
      Class[] parameters = new Class[]{Printer.class, Integer.TYPE, String.class, String.class, String.class, String[].class};
      return MethodType.methodType(Printer.class, parameters);
   }

   /**
    * Cell 6 yields the writer passed to the print call in visitEnd.
    */
   private static PrintWriter getPrintWriter2(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(6);
      if (link == null) {
         try {
            link = Linkage.keep(6, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printWriterGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(6, null, error);
         }
      }

      try {
         return (PrintWriter)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType sourceType() {
      Class[] parameters = new Class[]{Printer.class, String.class, String.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Cell 5 yields the printer whose text visitEnd prints.
    */
   private static Printer getPrinter2(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(5);
      if (link == null) {
         try {
            link = Linkage.keep(5, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(5, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 10 yields the printer for visitAttribute.
    */
   private static Printer getPrinter3(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(10);
      if (link == null) {
         try {
            link = Linkage.keep(10, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", printerGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(10, null, error);
         }
      }

      try {
         return (Printer)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Cell 29 yields the delegate on which visitTypeAnnotation's type annotation call is made.
    */
   private static ClassVisitor getDelegate6(TraceClassVisitor visitor) {
      Linkage link = Linkage.cells.get(29);
      if (link == null) {
         try {
            link = Linkage.keep(29, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", delegateGetterType()), null);
         } catch (LinkageError error) {
            link = Linkage.keep(29, null, error);
         }
      }

      try {
         return (ClassVisitor)((CallSite)link.get()).getTarget().invokeExact(visitor);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType typeAnnotationType() {
      Class[] parameters = new Class[]{ClassVisitor.class, Integer.TYPE, TypePath.class, String.class, Boolean.TYPE};
      return MethodType.methodType(AnnotationVisitor.class, parameters);
   }

   private static MethodType classTypeAnnotationType() {
      Class[] parameters = new Class[]{Printer.class, Integer.TYPE, TypePath.class, String.class, Boolean.TYPE};
      return MethodType.methodType(Printer.class, parameters);
   }

   private static MethodType attributeType() {
      Class[] parameters = new Class[]{Printer.class, Attribute.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   // Caches each linked call site (or its linkage failure) once per cell.
   private static final class Linkage {
      /**
       * Thirty-nine cells. Cell 1 holds the bootstrap handle, and each of the other indices
       * belongs to exactly one helper, so reusing an index would hand a site of the wrong type to
       * invokeExact.
       */
      static final AtomicReferenceArray<TraceClassVisitor.Linkage> cells = new AtomicReferenceArray<>(39);
      /**
       * Either the linked value or the linkage failure. keep is called with one of them null.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      static TraceClassVisitor.Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet only fills an empty cell. When threads race, the first stored entry wins
         // and the other results are dropped.
         cells.compareAndSet(cell, null, new TraceClassVisitor.Linkage(value, error));
         // Returns whatever the cell now holds, which may be another thread's entry rather than
         // the one just built.
         return cells.get(cell);
      }

      Object get() {
         // A stored failure is thrown again on every access instead of retrying the link.
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      static Object link(MethodHandle bootstrap, Object... arguments) {
         try {
            // callers pass (lookup, name, type), so arguments[2] is the MethodType that the target
            // checked below must equal.
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            // Errors, including LinkageErrors, pass through unchanged. Any other throwable is
            // wrapped in BootstrapMethodError, so callers only need to catch LinkageError.
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      static LinkageError failure(ReflectiveOperationException thrown) {
         // A cause that is already a LinkageError is returned as is, without wrapping.
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // The fallback is IncompatibleClassChangeError. The later checks replace it, and the
            // last matching instanceof test decides the type.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The cause is the original cause when there is one, otherwise the reflective
            // exception itself, so no information is lost.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it.
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The cast to T is erased, so checked exceptions leave unchanged. Callers write throw
         // pass(...) only so the compiler sees the path end.
         throw (T) thrown;
      }
   }
}
