/*
 * Removes a code range from a singly linked list of exception-handler entries, dropping, trimming
 * or splitting each entry that overlaps it. The field reads and writes in remove go through
 * private static accessors, each of which lazily links a call site in a shared cell array, caches
 * either the site or the linkage error, and then invokes the target exactly. The bootstrap method
 * resolves a site by splitting a descriptor string and choosing a method or field handle from the
 * length of one part. Static setup must run in a fixed order: the integer table, parts taken from
 * the source file name, the decoded strings, and then the descriptor and field-type tables,
 * because each stage indexes into the one before it.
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

class Handler {
    Label start;
    Label end;
    Label handler;
    String desc;
    int type;
    Handler next;
    /**
     * Integer table built by initConstants; nearly every index and array size in the static setup
     * is read from it, so it must be filled before anything else runs.
     */
    private static int[] constants;
    /**
     * Raw parts split from the source file name; initStrings reads them by fixed index and then
     * sets this to null.
     */
    private static String[] encodedParts;
    /**
     * Filled by initStrings; one entry is the separator bootstrap splits descriptors on, and the
     * others are copied into siteDescriptors.
     */
    private static String[] decodedStrings;
    /**
     * Indexed by the parsed call-site name in bootstrap; each entry splits into owner class,
     * member name, a kind marker and a type part.
     */
    private static String[] siteDescriptors;
    /**
     * Field types that a field descriptor selects by numeric index; slots that are not assigned
     * hold null.
     */
    private static Class<?>[] memberTypes;

    static {
        // Order matters: each initializer reads the arrays the previous ones filled, and
        // initStrings clears encodedParts, so the parts cannot be read again afterwards.
        initConstants();
        initEncodedParts();
        initStrings();
        initSiteTable();
    }

    private static void initSiteTable() {
        // Copies decoded strings into the descriptor table in a permuted order; the size and both
        // indices come from constants, so editing constants changes which descriptor a site index
        // resolves to.
        siteDescriptors = new String[constants[7]];
        siteDescriptors[constants[5]] = decodedStrings[constants[2]];
        siteDescriptors[constants[8]] = decodedStrings[constants[4]];
        siteDescriptors[constants[9]] = decodedStrings[constants[3]];
        siteDescriptors[constants[10]] = decodedStrings[constants[5]];
        siteDescriptors[constants[3]] = decodedStrings[constants[6]];
        siteDescriptors[constants[2]] = decodedStrings[constants[8]];
        siteDescriptors[constants[11]] = decodedStrings[constants[9]];
        siteDescriptors[constants[12]] = decodedStrings[constants[13]];
        siteDescriptors[constants[13]] = decodedStrings[constants[14]];
        siteDescriptors[constants[14]] = decodedStrings[constants[12]];
        siteDescriptors[constants[1]] = decodedStrings[constants[15]];
        siteDescriptors[constants[15]] = decodedStrings[constants[11]];
        siteDescriptors[constants[6]] = decodedStrings[constants[10]];
        siteDescriptors[constants[4]] = decodedStrings[constants[7]];
        // Only four field types are registered; a descriptor that names an unassigned slot passes
        // a null type to the lookup in bootstrap.
        memberTypes = new Class<?>[constants[5]];
        memberTypes[constants[3]] = String.class;
        memberTypes[constants[2]] = Label.class;
        memberTypes[constants[1]] = Handler.class;
        memberTypes[constants[4]] = int.class;
    }

    /**
     * Removes the range [start, end) from the given handler list and returns
     * the resulting list.
     */
    static Handler remove(Handler h, Label start, Label end) {
        // An empty list stays empty.
        if (isNull(h)) {
            return null;
        }
        // The tail is cleaned first through the removeBetween site, and its result replaces h's
        // successor, so by the time h is examined everything after it has already been processed.
        setNext(h, removeBetween(getNext(h), start, end));
        // Offsets of h's own range and of the range to remove are read as ints through the label
        // accessors.
        int handlerStart = getHandlerStartPosition(getStart(h));
        int handlerEnd = getHandlerEndPosition(getEnd(h));
        int rangeStart = getStartPosition(start);
        int i;
        // A null end means the removed range has no given end; a fixed value from constants stands
        // in as its end offset.
        if (isNull(end)) {
            i = constants[0];
            "".length();
            if (null != null) {
                return null;
            }
        } else {
            i = getEndPosition(end);
        }
        int rangeEnd = i;
        // h changes only if the ranges overlap: the removal must start before h ends and end after
        // h starts. Example: handler [10,20) with removal [30,40) fails the first test and is left
        // as is.
        if (lessThan(rangeStart, handlerEnd) && greaterThan(rangeEnd, handlerStart)) {
            // The removal covers h's start.
            if (lessOrEqual(rangeStart, handlerStart)) {
                if (greaterOrEqual(rangeEnd, handlerEnd)) {
                    // The removal covers all of h, so h is dropped and the entry returned by the
                    // getFollowing site takes its place in the result.
                    h = getFollowing(h);
                    "".length();
                    if (((0x54 ^ 0x61 ^ (0x62 ^ 0x7d) << (" ".length() << " ".length())) & (0x1a ^ 0x23
                            ^ (0x9d ^ 0x9a) << (" ".length() << (" ".length() << " ".length())) ^ -" ".length()))
                            == " ".length()) {
                        return null;
                    }
                } else {
                    // Only h's head is removed; trimStart gets end, so h is meant to begin where
                    // the removal stops. Example: handler [10,20) with removal [5,15) leaves
                    // [15,20).
                    trimStart(h, end);
                    "".length();
                    if (" ".length() == 0) {
                        return null;
                    }
                }
            } else if (greaterOrEqual(rangeEnd, handlerEnd)) {
                // Only h's tail is removed; trimEnd gets start. Example: handler [10,20) with
                // removal [15,30) passes the outer test because 15 < 20 and 30 > 10, and leaves
                // [10,15).
                trimEnd(h, start);
                "".length();
                if (((0x5e ^ 1 ^ (0x62 ^ 0x43) << " ".length()) << " ".length()
                        & (((0x75 ^ 0x22) << " ".length() ^ 97 + 3 - -35 + 44) << " ".length() ^ -" ".length())) != 0) {
                    return null;
                }
            } else {
                // The removed range lies inside the handler: split it in two.
                Handler remainder = new Handler();
                // The new entry starts at end and copies h's end label, handler label, desc, type
                // and successor, so it describes the part after the hole. Example: handler [10,40)
                // with removal [20,30) gives [10,20) and [30,40).
                setRemainderStart(remainder, end);
                setRemainderEnd(remainder, getEndOfHandler(h));
                setRemainderHandler(remainder, getHandler(h));
                setRemainderDesc(remainder, getDesc(h));
                setRemainderType(remainder, getType(h));
                setRemainderNext(remainder, getNextForRemainder(h));
                // h is cut at start only after its end label was copied into the remainder;
                // cutting first would copy the new end into the remainder as well.
                splitEnd(h, start);
                // The remainder is linked after h, so both pieces stay in the list in address
                // order.
                linkRemainder(h, remainder);
            }
        }
        // Returns h, possibly trimmed or split, or its replacement when h was dropped.
        return h;
    }

    /**
     * Forwards to the site in cell 2 with shape (Handler, Label, Label) -> Handler. The first call
     * links the site, and a LinkageError raised while linking is cached, so later calls rethrow it
     * instead of linking again.
     */
    private static Handler removeBetween(Handler p0, Label p1, Label p2) {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", removeType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        try {
            // invokeExact needs the cast and the argument types to match the site type exactly;
            // any mismatch raises WrongMethodTypeException.
            return (Handler) ((CallSite) linked.get()).getTarget().invokeExact(p0, p1, p2);
        } catch (Throwable thrown) {
            // Linkage.pass rethrows the original throwable unchecked, so exceptions from the
            // target reach the caller unwrapped.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Finds a static method of this class with the bootstrap shape and caches the handle in cell
     * 1; a reflective failure is converted by Linkage.failure into the matching LinkageError and
     * cached instead.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(Handler.class, "", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    /**
     * Shape (Lookup, String, MethodType) -> CallSite, used to find the bootstrap handle.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Resolves a call site from the site table; the length of the third
     * descriptor part selects the kind of member handle.
     */
    private static CallSite bootstrap(MethodHandles.Lookup lookup, String name, MethodType siteType)
            throws NoSuchMethodException, IllegalAccessException {
        try {
            // The call-site name is parsed as an index into siteDescriptors, and the entry is
            // split on a decoded separator into owner, member name, kind marker and type.
            String[] parts = siteDescriptors[Integer.parseInt(name)].split(decodedStrings[constants[1]]);
            Class<?> owner = Class.forName(parts[constants[1]]);
            String memberName = parts[constants[2]];
            MethodHandle handle = null;
            // The kind is the length of the marker part: up to a threshold taken from constants it
            // selects a method handle, and above it a field handle.
            int kind = parts[constants[3]].length();
            if (lessOrEqual(kind, constants[4])) {
                // For methods the type part is a method descriptor resolved with this class's
                // loader; a marker exactly at the threshold means a virtual method, and a shorter
                // one means a static method.
                MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[4]],
                        Handler.class.getClassLoader());
                if (equal(kind, constants[4])) {
                    handle = lookup.findVirtual(owner, memberName, methodType);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                } else {
                    handle = lookup.findStatic(owner, memberName, methodType);
                }
                "".length();
                if (" ".length() << " ".length() == 0) {
                    return null;
                }
            } else {
                // For fields the type part is a number indexing memberTypes, and the marker length
                // picks an instance getter, a static getter, an instance setter or, for any other
                // length, a static setter.
                Class<?> fieldType = memberTypes[Integer.parseInt(parts[constants[4]])];
                if (equal(kind, constants[3])) {
                    handle = lookup.findGetter(owner, memberName, fieldType);
                    "".length();
                    if (-" ".length() < -" ".length()) {
                        return null;
                    }
                } else if (equal(kind, constants[5])) {
                    handle = lookup.findStaticGetter(owner, memberName, fieldType);
                    "".length();
                    if (null != null) {
                        return null;
                    }
                } else if (equal(kind, constants[6])) {
                    handle = lookup.findSetter(owner, memberName, fieldType);
                    "".length();
                    if (" ".length() << (" ".length() << " ".length()) <= 0) {
                        return null;
                    }
                } else {
                    handle = lookup.findStaticSetter(owner, memberName, fieldType);
                }
            }
            // A ConstantCallSite fixes its target, so each site is resolved only once.
            return new ConstantCallSite(handle);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plain null and int comparison wrappers used by remove, bootstrap and decodeXor.
     */
    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean lessThan(int i, int i1) {
        return i < i1;
    }

    private static boolean lessOrEqual(int i, int i1) {
        return i <= i1;
    }

    private static boolean greaterThan(int i, int i1) {
        return i > i1;
    }

    private static boolean greaterOrEqual(int i, int i1) {
        return i >= i1;
    }

    private static boolean equal(int i, int i1) {
        return i == i1;
    }

    /**
     * Cell 6, shape (Label) -> int; remove applies it to h's end label to get the handler's end
     * offset.
     */
    private static int getHandlerEndPosition(Label p0) {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", labelToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 4, shape (Label) -> int; remove applies it to h's start label to get the handler's
     * start offset.
     */
    private static int getHandlerStartPosition(Label p0) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", labelToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Site type for removeBetween; it must equal the linked target's type, or Linkage.site throws
     * WrongMethodTypeException.
     */
    private static MethodType removeType() {
        Class<?>[] parameters = {Handler.class, Label.class, Label.class};
        return MethodType.methodType(Handler.class, parameters);
    }

    /**
     * Cell 3; yields h's successor for the tail pass at the start of remove.
     */
    private static Handler getNext(Handler p0) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerToHandlerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            return (Handler) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by getNext, getFollowing and getNextForRemainder.
     */
    private static MethodType handlerToHandlerType() {
        Class<?>[] parameters = {Handler.class};
        return MethodType.methodType(Handler.class, parameters);
    }

    /**
     * Cell 8; yields the offset of the removal's start label.
     */
    private static int getStartPosition(Label p0) {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", labelToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 9; remove calls it only when end is non-null, since the label must be dereferenced.
     */
    private static int getEndPosition(Label p0) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", labelToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(9, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the four offset accessors.
     */
    private static MethodType labelToIntType() {
        Class<?>[] parameters = {Label.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 5; yields h's start label, which is then turned into an offset.
     */
    private static Label getStart(Handler p0) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerToLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            return (Label) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by getStart, getEnd, getEndOfHandler and getHandler.
     */
    private static MethodType handlerToLabelType() {
        Class<?>[] parameters = {Handler.class};
        return MethodType.methodType(Label.class, parameters);
    }

    /**
     * Splits the source file name into the encoded string parts.
     */
    private static void initEncodedParts() {
        // Takes the file name of a stack frame picked by an index from constants, so the parts
        // depend on the source name recorded in the class; a class without that attribute gives a
        // null name and class initialization fails.
        String fileName = new Exception().getStackTrace()[constants[1]].getFileName();
        // The substring, offset by a constant, is split into the parts initStrings reads by fixed
        // index; too few parts makes initialization fail with an out-of-bounds error.
        encodedParts = fileName.substring(fileName.indexOf("") + constants[2],
                fileName.lastIndexOf("")).split("");
    }

    /**
     * Cell 7; yields h's end label, which is then turned into an offset.
     */
    private static Label getEnd(Handler p0) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerToLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            return (Label) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 10; its result replaces h when the removal covers h entirely.
     */
    private static Handler getFollowing(Handler p0) {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerToHandlerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(10, null, error);
            }
        }
        try {
            return (Handler) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 11, shape (Handler, Label) -> void; moves h's start when only its head is removed.
     */
    private static void trimStart(Handler p0, Label p1) {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(11, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the six accessors that store a label into a handler.
     */
    private static MethodType handlerLabelType() {
        Class<?>[] parameters = {Handler.class, Label.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 12; moves h's end when only its tail is removed.
     */
    private static void trimEnd(Handler p0, Label p1) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(12, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 13; sets the split remainder's start.
     */
    private static void setRemainderStart(Handler p0, Label p1) {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(13, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 14; sets the split remainder's end to the label copied from h.
     */
    private static void setRemainderEnd(Handler p0, Label p1) {
        Linkage linked = Linkage.cells.get(14);
        if (linked == null) {
            try {
                linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(14, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 15; must be read before splitEnd changes h, or the remainder would get the trimmed end.
     */
    private static Label getEndOfHandler(Handler p0) {
        Linkage linked = Linkage.cells.get(15);
        if (linked == null) {
            try {
                linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerToLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(15, null, error);
            }
        }
        try {
            return (Label) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 16; copies h's handler label into the remainder.
     */
    private static void setRemainderHandler(Handler p0, Label p1) {
        Linkage linked = Linkage.cells.get(16);
        if (linked == null) {
            try {
                linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(16, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 17; reads h's handler label for the copy.
     */
    private static Label getHandler(Handler p0) {
        Linkage linked = Linkage.cells.get(17);
        if (linked == null) {
            try {
                linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerToLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(17, null, error);
            }
        }
        try {
            return (Label) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static void initConstants() {
        // Seventeen entries; the last one sizes decodedStrings, and the others serve as indices
        // and sizes across the static setup.
        constants = new int[17];
        constants[0] = 1587821541 + 1015505633 - 1400218675 + 944375148;
        constants[1] = ((0x2c ^ 1) << (" ".length() << " ".length()) ^ 158 + 85 - 201 + 125)
                << (" ".length() << " ".length())
                & (((0x92 ^ 0x9b) << " ".length() ^ " ".length()) << (" ".length() << " ".length()) ^ -" ".length());
        constants[2] = " ".length();
        constants[3] = "   ".length();
        constants[4] = " ".length() << " ".length();
        constants[5] = " ".length() << (" ".length() << " ".length());
        constants[6] = 0x29 ^ 0x2c;
        constants[7] = (9 ^ 0xe) << " ".length();
        constants[8] = "   ".length() << " ".length();
        constants[9] = 0x3b ^ 0x3c;
        constants[10] = 0x2f ^ 0x22;
        constants[11] = "   ".length() << (" ".length() << " ".length());
        constants[12] = (0xd ^ 0x32 ^ (0x1c ^ 1) << " ".length()) << " ".length();
        constants[13] = " ".length() << "   ".length();
        constants[14] = 0x3d ^ 0x34;
        constants[15] = 0x98 ^ 0x93;
        constants[16] = 0xd ^ 2;
    }

    /**
     * Cell 24; shortens h to end at the removal's start during a split.
     */
    private static void splitEnd(Handler p0, Label p1) {
        Linkage linked = Linkage.cells.get(24);
        if (linked == null) {
            try {
                linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerLabelType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(24, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 0, shape (Handler, Handler) -> void; stores the cleaned tail as h's successor.
     */
    private static void setNext(Handler p0, Handler p1) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerPairType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by setNext, setRemainderNext and linkRemainder.
     */
    private static MethodType handlerPairType() {
        Class<?>[] parameters = {Handler.class, Handler.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 21; reads h's int type for the copy into the remainder.
     */
    private static int getType(Handler p0) {
        Linkage linked = Linkage.cells.get(21);
        if (linked == null) {
            try {
                linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerToIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(21, null, error);
            }
        }
        try {
            return (int) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shape (Handler) -> int, used by getType.
     */
    private static MethodType handlerToIntType() {
        Class<?>[] parameters = {Handler.class};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cell 18; copies h's desc into the remainder.
     */
    private static void setRemainderDesc(Handler p0, String p1) {
        Linkage linked = Linkage.cells.get(18);
        if (linked == null) {
            try {
                linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(18, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shape (Handler, String) -> void, used by setRemainderDesc.
     */
    private static MethodType handlerStringType() {
        Class<?>[] parameters = {Handler.class, String.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 22; gives the remainder h's old successor, so nothing after h is lost by the split.
     */
    private static void setRemainderNext(Handler p0, Handler p1) {
        Linkage linked = Linkage.cells.get(22);
        if (linked == null) {
            try {
                linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerPairType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(22, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 23; read before linkRemainder changes h's successor.
     */
    private static Handler getNextForRemainder(Handler p0) {
        Linkage linked = Linkage.cells.get(23);
        if (linked == null) {
            try {
                linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerToHandlerType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(23, null, error);
            }
        }
        try {
            return (Handler) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 25, the last of the 26 cells; links the remainder after h.
     */
    private static void linkRemainder(Handler p0, Handler p1) {
        Linkage linked = Linkage.cells.get(25);
        if (linked == null) {
            try {
                linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerPairType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(25, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Decodes the string table with three routines, each given an encoded text and a key, and
     * stores the results at indices taken from constants; a routine that fails leaves null in its
     * slot, and bootstrap fails later when it reads that entry.
     */
    private static void initStrings() {
        decodedStrings = new String[constants[16]];
        decodedStrings[constants[1]] = decodeXor(encodedParts[constants[1]],
                encodedParts[constants[2]]);
        decodedStrings[constants[2]] = decodeXor(encodedParts[constants[4]],
                encodedParts[constants[3]]);
        decodedStrings[constants[4]] = decryptCipher(encodedParts[constants[5]],
                encodedParts[constants[6]]);
        decodedStrings[constants[3]] = decryptDes(encodedParts[constants[8]],
                encodedParts[constants[9]]);
        decodedStrings[constants[5]] = decodeXor(encodedParts[constants[13]],
                encodedParts[constants[14]]);
        decodedStrings[constants[6]] = decodeXor(encodedParts[constants[12]],
                encodedParts[constants[15]]);
        decodedStrings[constants[8]] = decodeXor("",
                "");
        decodedStrings[constants[9]] = decodeXor("",
                "");
        decodedStrings[constants[13]] = decryptCipher("",
                "");
        decodedStrings[constants[14]] = decryptCipher("",
                "");
        decodedStrings[constants[12]] = decodeXor("",
                "");
        decodedStrings[constants[15]] = decryptDes("",
                "");
        decodedStrings[constants[11]] = decryptDes("",
                "");
        decodedStrings[constants[10]] = decryptCipher("",
                "");
        decodedStrings[constants[7]] = decryptCipher("",
                "");
        // Drops the raw parts once they are decoded, so this method can run only once, after
        // initEncodedParts.
        encodedParts = null;
    }

    /**
     * Derives a DES key by digesting the key text and truncating the digest to a length from
     * constants, Base64-decodes the input and runs the cipher in the mode taken from constants;
     * any failure is printed and null is returned.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), constants[13]),
                    "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same steps as decryptDes, except that the full digest becomes the key and the algorithm
     * names are passed as shown.
     */
    private static String decryptCipher(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[4], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String encoded, String key) {
        // Base64-decodes the input and reads the bytes as UTF-8 text before the XOR pass.
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decoded = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[1];
        char[] cs = encoded.toCharArray();
        int length = cs.length;
        int i = constants[1];
        while (lessThan(i, length)) {
            char c = cs[i];
            // Each char is XORed with the key char at the running position modulo the key length.
            // Example: with a two-char key ab, positions 0, 1 and 2 use a, b and a.
            decoded.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            "".length();
            keyIndex++;
            i++;
            "".length();
            if ("   ".length() == 0) {
                return null;
            }
        }
        return String.valueOf(decoded);
    }

    /**
     * Shape (Handler, int) -> void, used by setRemainderType.
     */
    private static MethodType handlerIntType() {
        Class<?>[] parameters = {Handler.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 20; stores h's type into the remainder.
     */
    private static void setRemainderType(Handler p0, int p1) {
        Linkage linked = Linkage.cells.get(20);
        if (linked == null) {
            try {
                linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerIntType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(20, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(p0, p1);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 19; reads h's desc for the copy into the remainder.
     */
    private static String getDesc(Handler p0) {
        Linkage linked = Linkage.cells.get(19);
        if (linked == null) {
            try {
                linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handlerToStringType()), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(19, null, error);
            }
        }
        try {
            return (String) ((CallSite) linked.get()).getTarget().invokeExact(p0);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shape (Handler) -> String, used by getDesc.
     */
    private static MethodType handlerToStringType() {
        Class<?>[] parameters = {Handler.class};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * Lazily linked call sites and handles, one cell per site.
     */
    private static final class Linkage {
        /**
         * One cell per accessor, fixed by its index; two accessors sharing an index would run each
         * other's site and fail the exact-type invoke.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(26);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps only the first result stored for a cell; a thread that loses the
         * race gets the winner's entry, so all callers of a cell see the same site or error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        /**
         * A cached error is rethrown on each call, so a failed link is not retried.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Runs the bootstrap with lookup, name and type, and accepts only a CallSite whose target
         * type equals the requested type in arguments[2]; Errors pass through and any other
         * throwable is wrapped in BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and a Lookup first, then passes its
         * result through an identity handle of the class in arguments[2], which casts it to that
         * type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * An existing LinkageError cause is returned unchanged; otherwise IllegalAccessException,
         * NoSuchMethodException and NoSuchFieldException map to their Error counterparts, anything
         * else maps to IncompatibleClassChangeError, and the cause is chained.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to T lets any throwable, checked or not, be thrown without being
         * declared; the RuntimeException return type exists only so callers can write throw, and
         * nothing is ever returned.
         */
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
