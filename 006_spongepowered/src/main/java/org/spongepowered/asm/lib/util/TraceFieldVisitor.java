/*
 * Traces a field's visit events by handing each one to a Printer and passing it on to an optional
 * next FieldVisitor. The visit methods reach the printer, the next visitor and the printer's
 * methods through small static helpers. On first use, each helper asks a reflective bootstrap for
 * a ConstantCallSite of an exact MethodType and caches the result in its own slot of a shared
 * AtomicReferenceArray, and later calls reuse that slot. The static initializer fills the
 * constant, string and link tables that the bootstrap resolves targets from, so its steps must run
 * in order. A failure to link is cached as well, so a failed slot rethrows the same error on every
 * later call.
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
import org.spongepowered.asm.lib.Attribute;
import org.spongepowered.asm.lib.FieldVisitor;
import org.spongepowered.asm.lib.TypePath;

public final class TraceFieldVisitor extends FieldVisitor {
    /**
     * Decoded string table filled by initStrings. The entry at constants[1] is the separator that
     * bootstrap splits link entries on, and the other filled entries are copied into linkNames.
     */
    private static String[] strings;
    /**
     * Pieces of the source file name that initStrings decodes from. The array lives only from
     * initFileNameParts until the end of initStrings.
     */
    private static String[] fileNameParts;
    /**
     * Link descriptions indexed by the number the bootstrap parses from the call-site name. Each
     * one holds an owner, a member, a kind and a type item.
     */
    private static String[] linkNames;
    /**
     * Field types for getter and setter links, chosen by the number in a link entry's type item.
     */
    private static Class[] linkTypes;
    /**
     * Index and size values used across the class, including the constructor's API level, so they
     * must exist before anything else runs.
     */
    private static int[] constants;
    /**
     * Printer given at construction and stored directly rather than through a call site.
     */
    public final Printer p;

    // The string and link tables are decoded from parts of the source file name.
    static {
        // The constants come first because every other step indexes them. fileNameParts must exist
        // before initStrings decodes from it, and initLinkTables copies entries out of strings, so
        // it runs last.
        initConstants();
        initFileNameParts();
        initStrings();
        initLinkTables();
    }

    /**
     * No next visitor is given, so events are only printed, and the annotation visitors returned
     * get a null inner visitor.
     */
    public TraceFieldVisitor(final Printer printer) {
        this(null, printer);
    }

    @Override
    public AnnotationVisitor visitAnnotation(final String descriptor, final boolean visible) {
        // Builds a child printer for the annotation from the printer read through slot 2, passing
        // the descriptor and visibility flag unchanged.
        final Printer printer = annotationPrinter(getPrinter(this), descriptor, visible);
        AnnotationVisitor visitor;
        // The presence test (slot 3) and the forwarding call (slots 4 and 5) read the next visitor
        // through separate cached slots. With no next visitor, the TraceAnnotationVisitor wraps
        // null and only prints.
        if (isNull(getFieldVisitorForAnnotation(this))) {
            visitor = null;
        }
        else {
            visitor = delegateAnnotation(getFieldVisitor(this), descriptor, visible);
        }
        return new TraceAnnotationVisitor(visitor, printer);
    }

    @Override
    public AnnotationVisitor visitTypeAnnotation(final int typeRef, final TypePath typePath, final String descriptor, final boolean visible) {
        // Same flow as visitAnnotation, using slots 10 to 14. typeRef and typePath are passed
        // unchanged both to the printer and to the next visitor.
        final Printer printer = typeAnnotationPrinter(getPrinterForTypeAnnotation(this), typeRef, typePath, descriptor, visible);
        AnnotationVisitor visitor;
        if (isNull(getFieldVisitorForTypeAnnotation(this))) {
            visitor = null;
        }
        else {
            visitor = delegateTypeAnnotation(getFieldVisitorForTypeAnnotation2(this), typeRef, typePath, descriptor, visible);
        }
        return new TraceAnnotationVisitor(visitor, printer);
    }

    @Override
    public void visitEnd() {
        // Prints the end event first, then the base FieldVisitor forwards it to the next visitor
        // if there is one.
        printVisitEnd(getPrinterForEnd(this));
        super.visitEnd();
    }

    @Override
    public void visitAttribute(final Attribute attribute) {
        // Prints the attribute before the base class forwards it, so the printed output has the
        // same order of events that the delegate receives.
        printAttribute(getPrinterForAttribute(this), attribute);
        super.visitAttribute(attribute);
    }

    /**
     * Lazy-link pattern shared by every call-site helper below. If the slot is empty, it gets a
     * call site from the bootstrap and stores it with keep, or stores the LinkageError so the
     * failure is remembered. invokeExact needs the cast and argument types to match
     * annotationPrinterType exactly. Any Throwable from the target is rethrown unchanged through
     * pass.
     */
    private static Printer annotationPrinter(final Printer printer, final String s, final boolean b) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", annotationPrinterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(0, null, linkageError);
            }
        }
        try {
            return (Printer)((CallSite) linkage.get()).getTarget().invokeExact(printer, s, b);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 2 returns the Printer that the linked target reads from the given visitor, which
     * visitAnnotation uses as the parent printer.
     */
    private static Printer getPrinter(final TraceFieldVisitor traceFieldVisitor) {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printerFromThisType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(2, null, linkageError);
            }
        }
        try {
            return (Printer)((CallSite) linkage.get()).getTarget().invokeExact(traceFieldVisitor);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 3 is used by visitAnnotation only to test whether a next visitor exists.
     */
    private static FieldVisitor getFieldVisitorForAnnotation(final TraceFieldVisitor traceFieldVisitor) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldVisitorFromThisType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(3, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite) linkage.get()).getTarget().invokeExact(traceFieldVisitor);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 4 calls the linked annotation method on the next visitor. Its result becomes the inner
     * visitor of the returned TraceAnnotationVisitor.
     */
    private static AnnotationVisitor delegateAnnotation(final FieldVisitor fieldVisitor, final String s, final boolean b) {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", delegateAnnotationType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(4, null, linkageError);
            }
        }
        try {
            return (AnnotationVisitor)((CallSite) linkage.get()).getTarget().invokeExact(fieldVisitor, s, b);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 5 supplies the next visitor that delegateAnnotation is actually called on.
     */
    private static FieldVisitor getFieldVisitor(final TraceFieldVisitor traceFieldVisitor) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldVisitorFromThisType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(5, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite) linkage.get()).getTarget().invokeExact(traceFieldVisitor);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static boolean isNull(final Object o) {
        return o == null;
    }

    /**
     * Slot 6 links a void target that takes only the printer. It is used for the end-of-field
     * event.
     */
    private static void printVisitEnd(final Printer printer) {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printVisitEndType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(6, null, linkageError);
            }
        }
        // The target type returns void, so invokeExact is called as a statement with no cast.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(printer);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * constants[0] is already filled when this runs, because the static initializer completes
     * before any instance exists.
     */
    public TraceFieldVisitor(final FieldVisitor fieldVisitor, final Printer p) {
        super(TraceFieldVisitor.constants[0], fieldVisitor);
        this.p = p;
    }

    /**
     * Slot 7 reads the printer for visitEnd through its own call site, separately from slots 2, 9
     * and 11.
     */
    private static Printer getPrinterForEnd(final TraceFieldVisitor traceFieldVisitor) {
        Linkage linkage = Linkage.cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printerFromThisType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(7, null, linkageError);
            }
        }
        try {
            return (Printer)((CallSite) linkage.get()).getTarget().invokeExact(traceFieldVisitor);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 8 links a void target that takes the printer and the attribute, in that order, matching
     * printAttributeType.
     */
    private static void printAttribute(final Printer printer, final Attribute attribute) {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printAttributeType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(8, null, linkageError);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(printer, attribute);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 9 supplies the printer for visitAttribute.
     */
    private static Printer getPrinterForAttribute(final TraceFieldVisitor traceFieldVisitor) {
        Linkage linkage = Linkage.cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printerFromThisType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(9, null, linkageError);
            }
        }
        try {
            return (Printer)((CallSite) linkage.get()).getTarget().invokeExact(traceFieldVisitor);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 10 builds a child printer for a type annotation from five arguments whose types must
     * match typeAnnotationPrinterType exactly.
     */
    private static Printer typeAnnotationPrinter(final Printer printer, final int n, final TypePath typePath, final String s, final boolean b) {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", typeAnnotationPrinterType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(10, null, linkageError);
            }
        }
        try {
            return (Printer)((CallSite) linkage.get()).getTarget().invokeExact(printer, n, typePath, s, b);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 11 supplies the parent printer for visitTypeAnnotation.
     */
    private static Printer getPrinterForTypeAnnotation(final TraceFieldVisitor traceFieldVisitor) {
        Linkage linkage = Linkage.cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", printerFromThisType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(11, null, linkageError);
            }
        }
        try {
            return (Printer)((CallSite) linkage.get()).getTarget().invokeExact(traceFieldVisitor);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 12 is used only for the null test in visitTypeAnnotation.
     */
    private static FieldVisitor getFieldVisitorForTypeAnnotation(final TraceFieldVisitor traceFieldVisitor) {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldVisitorFromThisType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(12, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite) linkage.get()).getTarget().invokeExact(traceFieldVisitor);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 13 forwards a type annotation to the next visitor and returns that visitor's
     * AnnotationVisitor.
     */
    private static AnnotationVisitor delegateTypeAnnotation(final FieldVisitor fieldVisitor, final int n, final TypePath typePath, final String s, final boolean b) {
        Linkage linkage = Linkage.cells.get(13);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", delegateTypeAnnotationType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(13, null, linkageError);
            }
        }
        try {
            return (AnnotationVisitor)((CallSite) linkage.get()).getTarget().invokeExact(fieldVisitor, n, typePath, s, b);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Slot 14 supplies the next visitor that delegateTypeAnnotation is called on.
     */
    private static FieldVisitor getFieldVisitorForTypeAnnotation2(final TraceFieldVisitor traceFieldVisitor) {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", fieldVisitorFromThisType()), null);
            }
            catch (LinkageError linkageError) {
                linkage = Linkage.keep(14, null, linkageError);
            }
        }
        try {
            return (FieldVisitor)((CallSite) linkage.get()).getTarget().invokeExact(traceFieldVisitor);
        }
        catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Reads the source file name of the stack frame at constants[1], so it needs the class loaded
     * with source file information. If getFileName returns null, the substring call throws and
     * class initialization fails. The trimmed name is split into the parts initStrings reads by
     * index.
     */
    private static void initFileNameParts() {
        final String fileName = new Exception().getStackTrace()[TraceFieldVisitor.constants[1]].getFileName();
        TraceFieldVisitor.fileNameParts = fileName.substring(fileName.indexOf("") + TraceFieldVisitor.constants[2], fileName.lastIndexOf("")).split("");
    }

    /**
     * Places decoded strings into linkNames slots in a fixed permuted order. linkTypes is sized by
     * constants[4] and holds Printer and FieldVisitor as field types for getter and setter links.
     */
    private static void initLinkTables() {
        TraceFieldVisitor.linkNames = new String[TraceFieldVisitor.constants[7]];
        TraceFieldVisitor.linkNames[TraceFieldVisitor.constants[8]] = TraceFieldVisitor.strings[TraceFieldVisitor.constants[2]];
        TraceFieldVisitor.linkNames[TraceFieldVisitor.constants[5]] = TraceFieldVisitor.strings[TraceFieldVisitor.constants[4]];
        TraceFieldVisitor.linkNames[TraceFieldVisitor.constants[9]] = TraceFieldVisitor.strings[TraceFieldVisitor.constants[3]];
        TraceFieldVisitor.linkNames[TraceFieldVisitor.constants[4]] = TraceFieldVisitor.strings[TraceFieldVisitor.constants[5]];
        TraceFieldVisitor.linkNames[TraceFieldVisitor.constants[2]] = TraceFieldVisitor.strings[TraceFieldVisitor.constants[6]];
        TraceFieldVisitor.linkNames[TraceFieldVisitor.constants[3]] = TraceFieldVisitor.strings[TraceFieldVisitor.constants[8]];
        TraceFieldVisitor.linkNames[TraceFieldVisitor.constants[1]] = TraceFieldVisitor.strings[TraceFieldVisitor.constants[9]];
        TraceFieldVisitor.linkNames[TraceFieldVisitor.constants[6]] = TraceFieldVisitor.strings[TraceFieldVisitor.constants[7]];
        (TraceFieldVisitor.linkTypes = new Class[TraceFieldVisitor.constants[4]])[TraceFieldVisitor.constants[1]] = Printer.class;
        TraceFieldVisitor.linkTypes[TraceFieldVisitor.constants[2]] = FieldVisitor.class;
    }

    /**
     * Fills all eleven slots of the table. Even the array sizes in the other init steps and the
     * constructor's API level read from it.
     */
    private static void initConstants() {
        (TraceFieldVisitor.constants = new int[11])[0] = (((0x1B ^ 0x78) << " ".length() ^ 37 + 104 - -40 + 14) << (" ".length() << (" ".length() << (" ".length() << " ".length()))));
        TraceFieldVisitor.constants[1] = (((0x37 ^ 0x60) << " ".length() ^ 100 + 13 - 41 + 67) << " ".length()) & (((0xA9 ^ 0xBA) << (" ".length() << " ".length()) ^ (0xFE ^ 0x97)) << " ".length() ^ -" ".length());
        TraceFieldVisitor.constants[2] = " ".length();
        TraceFieldVisitor.constants[3] = "   ".length();
        TraceFieldVisitor.constants[4] = " ".length() << " ".length();
        TraceFieldVisitor.constants[5] = " ".length() << (" ".length() << " ".length());
        TraceFieldVisitor.constants[6] = (0xB6 ^ 0xB3);
        TraceFieldVisitor.constants[7] = " ".length() << "   ".length();
        TraceFieldVisitor.constants[8] = "   ".length() << " ".length();
        TraceFieldVisitor.constants[9] = (39 + 1 - -46 + 55 ^ (0xCF ^ 0x8A) << " ".length());
        TraceFieldVisitor.constants[10] = (0x7F ^ 0x4E ^ (0x87 ^ 0x80) << "   ".length());
    }

    /**
     * Each entry comes from one of three decoders given a pair of inputs. A decoder that fails
     * returns null, and that null stays in the table until bootstrap tries to split it.
     * fileNameParts is cleared at the end so the parts are held only during initialization.
     */
    private static void initStrings() {
        (TraceFieldVisitor.strings = new String[TraceFieldVisitor.constants[10]])[TraceFieldVisitor.constants[1]] = decryptDes(TraceFieldVisitor.fileNameParts[TraceFieldVisitor.constants[1]], TraceFieldVisitor.fileNameParts[TraceFieldVisitor.constants[2]]);
        TraceFieldVisitor.strings[TraceFieldVisitor.constants[2]] = decryptDes(TraceFieldVisitor.fileNameParts[TraceFieldVisitor.constants[4]], TraceFieldVisitor.fileNameParts[TraceFieldVisitor.constants[3]]);
        TraceFieldVisitor.strings[TraceFieldVisitor.constants[4]] = decryptKeyed(TraceFieldVisitor.fileNameParts[TraceFieldVisitor.constants[5]], TraceFieldVisitor.fileNameParts[TraceFieldVisitor.constants[6]]);
        TraceFieldVisitor.strings[TraceFieldVisitor.constants[3]] = decryptDes(TraceFieldVisitor.fileNameParts[TraceFieldVisitor.constants[8]], TraceFieldVisitor.fileNameParts[TraceFieldVisitor.constants[9]]);
        TraceFieldVisitor.strings[TraceFieldVisitor.constants[5]] = xorDecode("", "");
        TraceFieldVisitor.strings[TraceFieldVisitor.constants[6]] = decryptKeyed("", "");
        TraceFieldVisitor.strings[TraceFieldVisitor.constants[8]] = decryptDes("", "");
        TraceFieldVisitor.strings[TraceFieldVisitor.constants[9]] = decryptKeyed("", "");
        TraceFieldVisitor.strings[TraceFieldVisitor.constants[7]] = decryptDes("", "");
        TraceFieldVisitor.fileNameParts = null;
    }

    /**
     * Exact signature required for slot 0. Linkage.site rejects a call site whose target type
     * differs.
     */
    private static MethodType annotationPrinterType() {
        return MethodType.methodType(Printer.class, new Class[]{Printer.class, String.class, boolean.class});
    }

    /**
     * Slot 1 caches the handle of the static bootstrap method, found once by its bootstrapType
     * signature. A reflective failure becomes the matching LinkageError through failure, so a
     * failed lookup is stored and rethrown on every later call.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(TraceFieldVisitor.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                linkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                linkage = Linkage.keep(1, null, e);
            }
        }

        return (MethodHandle) linkage.get();
    }

    /**
     * Standard bootstrap shape (Lookup, name, MethodType) returning CallSite. It matches the
     * bootstrap method below and the three arguments that Linkage.site passes.
     */
    private static MethodType bootstrapType() {
        Class[] parameters = new Class[3];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = MethodType.class;
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Shared by slots 2, 7, 9 and 11, which all map the visitor to a Printer.
     */
    private static MethodType printerFromThisType() {
        return MethodType.methodType(Printer.class, new Class[]{TraceFieldVisitor.class});
    }

    /**
     * Shared by slots 3, 5, 12 and 14, which all map the visitor to a FieldVisitor.
     */
    private static MethodType fieldVisitorFromThisType() {
        return MethodType.methodType(FieldVisitor.class, new Class[]{TraceFieldVisitor.class});
    }

    private static MethodType delegateAnnotationType() {
        Class[] parameters = new Class[3];
        parameters[0] = FieldVisitor.class;
        parameters[1] = String.class;
        parameters[2] = Boolean.TYPE;
        return MethodType.methodType(AnnotationVisitor.class, parameters);
    }

    private static MethodType printVisitEndType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Printer.class});
    }

    private static MethodType printAttributeType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Printer.class, Attribute.class});
    }

    private static MethodType typeAnnotationPrinterType() {
        Class[] parameters = new Class[5];
        parameters[0] = Printer.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = TypePath.class;
        parameters[3] = String.class;
        parameters[4] = Boolean.TYPE;
        return MethodType.methodType(Printer.class, parameters);
    }

    private static MethodType delegateTypeAnnotationType() {
        Class[] parameters = new Class[5];
        parameters[0] = FieldVisitor.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = TypePath.class;
        parameters[3] = String.class;
        parameters[4] = Boolean.TYPE;
        return MethodType.methodType(AnnotationVisitor.class, parameters);
    }

    private static boolean lessThan(int p, int length) {
        return p < length;
    }

    // Bootstrap for the call sites above; the name is an index into linkNames.
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
        try {
            // The entry is split on the separator string. The items at constants[1] and
            // constants[2] are the owner class name and the member name, the item at constants[3]
            // encodes the kind, and the item at constants[4] is a method descriptor or an index
            // into linkTypes.
            String link = linkNames[Integer.parseInt(name)];
            String[] items = link.split(strings[constants[1]]);
            Class owner = Class.forName(items[constants[1]]);
            String method = items[constants[2]];
            MethodHandle handle = null;
            // The kind is the length of its item, not its text. A length up to constants[4] means
            // a method: equal to it is virtual, below it is static. Longer lengths pick a getter,
            // static getter, setter or static setter, in that order of checks.
            int kind = items[constants[3]].length();
            if (lessOrEqual(kind, constants[4])) {
                // Descriptors resolve with this class's loader so that types such as Printer match
                // the ones used here.
                MethodType linkType = MethodType.fromMethodDescriptorString(items[constants[4]], TraceFieldVisitor.class.getClassLoader());
                if (intEquals(kind, constants[4])) {
                    handle = lookup.findVirtual(owner, method, linkType);
                } else {
                    handle = lookup.findStatic(owner, method, linkType);
                }
            } else {
                Class linkType = linkTypes[Integer.parseInt(items[constants[4]])];
                if (intEquals(kind, constants[3])) {
                    handle = lookup.findGetter(owner, method, linkType);
                } else if (intEquals(kind, constants[5])) {
                    handle = lookup.findStaticGetter(owner, method, linkType);
                } else if (intEquals(kind, constants[6])) {
                    handle = lookup.findSetter(owner, method, linkType);
                } else {
                    handle = lookup.findStaticSetter(owner, method, linkType);
                }
            }

            return new ConstantCallSite(handle);
        } catch (Exception e) {
            // A failure is printed and null is returned. Linkage.site then rejects the null with
            // ClassCastException and wraps it in BootstrapMethodError, which the calling helper
            // stores in its slot.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean lessOrEqual(int p, int q) {
        return p <= q;
    }

    private static boolean intEquals(int p, int q) {
        return p == q;
    }

    /**
     * Hashes the key string q, uses the full digest as the key, Base64-decodes p, runs the cipher
     * in the mode given by constants[4], and reads the output as UTF-8. Any failure is printed and
     * gives null.
     */
    private static String decryptKeyed(String p, String q) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] bytes = q.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(digest.digest(bytes), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], skeySpec);
            byte[] encrypted = p.getBytes(StandardCharsets.UTF_8);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps with a DES key. Arrays.copyOf cuts the digest to constants[7] bytes, padding with
     * zeros if the digest is shorter, so the key length is fixed by that constant and not by the
     * digest.
     */
    private static String decryptDes(String p, String q) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] bytes = q.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(Arrays.copyOf(digest.digest(bytes), TraceFieldVisitor.constants[7]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(TraceFieldVisitor.constants[4], skeySpec);
            byte[] encrypted = p.getBytes(StandardCharsets.UTF_8);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes p, then XORs each char with the key char at keyIdx modulo the key length, so
     * the key repeats. For example, with a three-char key and keyIdx at 4, key char 1 is used.
     */
    private static String xorDecode(String p, String q) {
        p = new String(Base64.getDecoder().decode(p.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        char[] keyChars = q.toCharArray();
        int keyIdx = TraceFieldVisitor.constants[1];
        char[] contentChars = p.toCharArray();
        int length = contentChars.length;

        for (int i = TraceFieldVisitor.constants[1]; lessThan(i, length); ++i) {
            int ci = contentChars[i];
            sb.append((char) (ci ^ keyChars[keyIdx % keyChars.length]));
            ++keyIdx;
        }

        return String.valueOf(sb);
    }

    /**
     * Immutable per-slot record holding either a linked value or the LinkageError from trying to
     * link it. Of the 15 cells, slot 1 holds the bootstrap handle and the others hold call sites.
     */
    private static final class Linkage {
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(15);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
          this.value = value;
          this.error = error;
      }

      static Linkage keep(int slot, Object value, LinkageError error) {
          // compareAndSet stores only into an empty slot, and the slot is read back afterwards. If
          // two threads link the same slot at once, both use the first record stored, whether it
          // is a success or an error.
          cells.compareAndSet(slot, null, new Linkage(value, error));
          return cells.get(slot);
      }

      Object get() {
          // A stored error is thrown again on every call, so a slot that failed never retries
          // linking.
          if (this.error != null) {
              throw this.error;
          } else {
              return this.value;
          }
      }

      /**
       * args is (lookup, name, type) as the helpers pass it, so args[2] is the MethodType the
       * target must equal. Errors pass through as they are, and any other Throwable is wrapped in
       * BootstrapMethodError, a LinkageError the helpers catch.
       */
      static Object site(MethodHandle bootstrap, Object... args) {
          try {
              Object callSiteDynamic = bootstrap.invokeWithArguments(args);
              if (!(callSiteDynamic instanceof CallSite)) {
                  throw new ClassCastException();
              } else if (!((CallSite)callSiteDynamic).getTarget().type().equals(args[2])) {
                  throw new WrongMethodTypeException();
              } else {
                  return callSiteDynamic;
              }
          } catch (Error e) {
              throw e;
          } catch (Throwable t) {
              throw new BootstrapMethodError(t);
          }
      }

      /**
       * Needs a bootstrap whose first of at least two parameters is a Lookup. It calls the
       * bootstrap and passes the result through an identity handle of the class in args[2], which
       * casts or unboxes the result to that type.
       */
      static Object constant(MethodHandle bootstrap, Object... args) {
          try {
              if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                  return MethodHandles.identity((Class)args[2]).invoke(bootstrap.invokeWithArguments(args));
              } else {
                  throw new BootstrapMethodError();
              }
          } catch (Error e) {
              throw e;
          } catch (Throwable t) {
              throw new BootstrapMethodError(t);
          }
      }

      /**
       * Reuses a LinkageError already wrapped as the cause. Otherwise the last matching check
       * picks the error type, defaulting to IncompatibleClassChangeError, and the cause is set to
       * the exception's own cause if it has one, else to the exception itself.
       */
      static LinkageError failure(ReflectiveOperationException cause) {
          LinkageError le;
          if (cause.getCause() instanceof LinkageError) {
              le = (LinkageError)cause.getCause();
          } else {
              le = new IncompatibleClassChangeError(cause.getMessage());
              if (cause instanceof IllegalAccessException) {
                  le = new IllegalAccessError(cause.getMessage());
              }

              if (cause instanceof NoSuchMethodException) {
                  le = new NoSuchMethodError(cause.getMessage());
              }

              if (cause instanceof NoSuchFieldException) {
                  le = new NoSuchFieldError(cause.getMessage());
              }

              le.initCause(cause.getCause() == null ? cause : cause.getCause());
          }

          return le;
      }

      /**
       * Declared to return RuntimeException so callers can write throw pass(t), but it never
       * returns. The cast to T is erased, so a checked Throwable escapes without being declared or
       * wrapped.
       */
      static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
          throw (T) t;
      }
   }
}
