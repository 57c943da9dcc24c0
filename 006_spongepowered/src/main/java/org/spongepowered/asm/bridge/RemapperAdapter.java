/*
 * Adapts an ASM Remapper to the mixin class-remapper and IRemapper interfaces: type names, method
 * and field names and descriptors go to a Remapper obtained from this adapter, with a debug log
 * entry for each lookup. Each call to the remapper, logger, comparison or class helper goes
 * through a private static wrapper that links a call site on first use through bootstrap, keeps it
 * in its own slot of Linkage.cells and then invokes its target. The static initializer must fill
 * constants, then encodedParts, then strings, then specs, because each table is indexed by or
 * built from the one before it. Method and field lookups that give back the input name are retried
 * once with owner and descriptor unmapped.
 */
package org.spongepowered.asm.bridge;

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

import org.apache.logging.log4j.Logger;
import org.objectweb.asm.commons.Remapper;
import org.spongepowered.asm.mixin.extensibility.IRemapper;
import org.spongepowered.asm.util.ObfuscationUtil;

public abstract class RemapperAdapter implements ObfuscationUtil.IClassRemapper, IRemapper
{
  /**
   * Message texts, the spec separator and the member specs, filled by initStrings and read through
   * indexes from constants.
   */
  private static String[] strings;
  /**
   * Holds the pieces cut from the recorded source file name only between initEncodedParts and the
   * end of initStrings, which sets it back to null.
   */
  private static String[] encodedParts;
  /**
   * Index table: nearly every array index in this class is read from here rather than written as a
   * literal, so changing one entry moves every access that uses it.
   */
  private static int[] constants;
  /**
   * One spec per linkable member, indexed by the number bootstrap parses from its name argument;
   * each is split into class, member name, descriptor or type index, and a kind marker.
   */
  private static String[] specs;
  /**
   * Field types for field specs; a field spec's third part is an index into this array, where 0 is
   * Logger and 1 is Remapper.
   */
  private static Class[] classRefs;
  static
  {
    // The order matters: initEncodedParts and initStrings index through constants, initSpecs
    // copies from strings, and initStrings consumes the pieces from initEncodedParts.
    initConstants();
    initEncodedParts();
    initStrings();
    initSpecs();
  }
  
  protected final Remapper remapper;
  /**
   * Runs per instance after static initialization, so strings is filled; the logger comes from the
   * linked call in slot 0 with strings[0] as its name.
   */
  protected final Logger logger = createLogger(strings[constants[0]]);
  
  public RemapperAdapter(Remapper remapper)
  {
    this.remapper = remapper;
  }
  
  @Override
  public String map(String typeName) {
    // strings[constants[5]] is strings[5]; the arguments passed to the log call are this adapter
    // and the requested type name.
    logMap(getMapLogger(this), strings[constants[5]], new Object[] {this, typeName });
    // The result of the linked class-name call on the obtained Remapper is returned as is, with no
    // fallback such as the one in the method and field lookups.
    return mapClassName(getRemapperForMap(this), typeName);
  }
  
  @Override
  public String unmap(String typeName)
  {
    // Unmapping is the identity: the given name comes back unchanged.
    return typeName;
  }
  
  @Override
  public String mapMethodName(String owner, String name, String desc)
  {
    Logger log = getLogger(this);
    String message = strings[constants[1]];
    // constants[2] is 4, so the array has four slots; the writes below fill them as adapter, name,
    // descriptor, owner, because constants[3] is 2 and constants[4] is 3.
    Object[] args = new Object[constants[2]];
    args[constants[0]] = this;args[constants[1]] = name;args[constants[3]] = desc;args[constants[4]] = owner;
    // The entry message is strings[1] (constants[1]); it is logged before the lookup, so every
    // call leaves one entry even if the lookup throws.
    logDebug(log, message, args);
    String mapped = remapMethodName(getRemapper(this), owner, name, desc);
    // The flag is 1 when the linked comparison reports the mapped and input names equal; isZero is
    // true only for a differing result. If the remapper turns foo into bar, bar is returned here;
    // if it gives foo back, control falls through to the retry.
    if (isZero(isSameMethodName(mapped, name) ? 1 : 0)) {
      return mapped;
    }
    // Owner and descriptor are rewritten through linked calls on this adapter before the second
    // lookup; name stays as the caller passed it.
    owner = unmapName(this, owner);
    desc = unmapDescriptor(this, desc);
    
    log = getMapResultLogger(this);
    // constants[3] is 2, so the retry message is strings[2]; it is logged with the rewritten owner
    // and descriptor, not the originals.
    message = strings[constants[3]];
    Object[] resultArgs = new Object[constants[2]];
    resultArgs[constants[0]] = this;resultArgs[constants[1]] = name;resultArgs[constants[3]] = desc;resultArgs[constants[4]] = owner;
    logMapResult(log, message, resultArgs);
    // The second lookup's result is returned even when it again equals the input name; there is no
    // third attempt.
    return remapUnmappedMethodName(getRemapperForUnmap(this), owner, name, desc);
  }
  
  @Override
  public String mapFieldName(String owner, String name, String desc)
  {
    Logger log = getFieldLogger(this);
    // Field lookups mirror mapMethodName but swap the messages: the entry message is strings[3]
    // (constants[4] is 3) and the retry message strings[4].
    String message = strings[constants[4]];
    Object[] args = new Object[constants[2]];
    // Same four-slot layout as the method case: adapter at 0, name at 1, descriptor at 2, owner at
    // 3.
    args[constants[0]] = this;args[constants[1]] = name;args[constants[3]] = desc;args[constants[4]] = owner;
    logFieldEntry(log, message, args);
    String mapped = remapFieldName(getRemapperForFieldMap(this), owner, name, desc);
    // As with methods, a mapped name that differs from the input is returned at once; an unchanged
    // name triggers the retry with unmapped owner and descriptor.
    if (isZero(isSameFieldName(mapped, name) ? 1 : 0)) {
      return mapped;
    }
    owner = unmapOwnerName(this, owner);
    desc = unmapFieldDescriptor(this, desc);
    
    log = getFieldResultLogger(this);
    // constants[2] is 4, so the same constant serves here as the message index strings[4] and
    // below as the argument array length.
    message = strings[constants[2]];
    Object[] resultArgs = new Object[constants[2]];
    resultArgs[constants[0]] = this;resultArgs[constants[1]] = name;resultArgs[constants[3]] = desc;resultArgs[constants[4]] = owner;
    logFieldResult(log, message, resultArgs);
    return remapUnmappedFieldName(getRemapperForFieldResult(this), owner, name, desc);
  }
  
  @Override
  public String mapDesc(String desc)
  {
    // Descriptor mapping uses its own slots: slot 15 supplies the Remapper and slot 14 the mapping
    // call of type (Remapper, String) to String.
    return mapDescriptor(getRemapperForDesc(this), desc);
  }
  
  @Override
  public String unmapDesc(String desc)
  {
    // This adapter is passed as the class remapper argument, so the linked call can reach back
    // into this object's own mapping methods.
    return unmapDescriptorWith(desc, this);
  }
  
  @Override
  public String toString()
  {
    // Two linked calls: slot 17 turns this object into a Class and slot 16 turns that Class into
    // the returned text.
    return getClassName(getClassOf(this));
  }
  
  // Resolves the member described by the spec at the given index; the length of the
  // last spec part selects the kind of handle (method or field accessor).
  private static CallSite bootstrap(MethodHandles.Lookup lookup, String index, MethodType type)
    throws NoSuchMethodException, IllegalAccessException
  {
    try
    {
      // strings[6] (constants[6]) is the separator; specs therefore depends on strings being
      // filled first.
      String separator = strings[constants[6]];
      String[] parts = specs[Integer.parseInt(index)].split(separator);
      // parts[0] is loaded with Class.forName, which runs that class's static initializer if it
      // has not run yet.
      Class<?> owner = Class.forName(parts[constants[0]]);
      String memberName = parts[constants[1]];
      MethodHandle handle = null;
      // parts[3] (constants[4] is 3) is read only for its length: 0 or 1 give a static method, 2 a
      // virtual method, 3 an instance getter, 4 a static getter, 5 an instance setter, and 6 or
      // more a static setter.
      int kind = parts[constants[4]].length();
      if (isLessOrEqual(kind, constants[3])) {
        // For method kinds parts[2] is a JVM method descriptor, resolved with this class's class
        // loader so the types it names must be visible there.
        MethodType methodType = MethodType.fromMethodDescriptorString(parts[constants[3]], RemapperAdapter.class.getClassLoader());
        if (isEqual(kind, constants[3])) {
          handle = lookup.findVirtual(owner, memberName, methodType);
        } else {
          handle = lookup.findStatic(owner, memberName, methodType);
        }
      }
      else
      {
        // For field kinds parts[2] is parsed as a number into classRefs, so only Logger (0) and
        // Remapper (1) can be field types.
        Class fieldType = classRefs[Integer.parseInt(parts[constants[3]])];
        if (isEqual(kind, constants[4])) {
          handle = lookup.findGetter(owner, memberName, fieldType);
        } else if (isEqual(kind, constants[2])) {
          handle = lookup.findStaticGetter(owner, memberName, fieldType);
        } else if (isEqual(kind, constants[5])) {
          handle = lookup.findSetter(owner, memberName, fieldType);
        } else {
          handle = lookup.findStaticSetter(owner, memberName, fieldType);
        }
      }
      // A ConstantCallSite fixes the target for good; together with the caching in Linkage each
      // member is resolved at most once per slot.
      return new ConstantCallSite(handle);
    }
    catch (Exception exception)
    {
      // Any failure, including an unknown class, member or bad index, is printed and null is
      // returned; Linkage.link then rejects the null as not a call site and raises
      // BootstrapMethodError.
      exception.printStackTrace();
    }
    return null;
  }
  
  private static Logger createLogger(String name)
  {
    // Slot 0 belongs to this wrapper; every wrapper below owns exactly one of the 33 slots, and
    // two wrappers sharing a slot would get each other's call site.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try
      {
        // Linking passes this class's lookup, the name string that bootstrap parses as a spec
        // index and the exact method type the target must have; link checks that type before
        // returning.
        linked = Linkage.keep(0, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", loggerFactoryType()), null);
      }
      catch (LinkageError error)
      {
        // A LinkageError while linking is stored in the slot, so every later call rethrows that
        // same error from get instead of retrying.
        linked = Linkage.keep(0, null, error);
      }
    }
    try
    {
      // invokeExact needs the static call type to match the target exactly: (String) to Logger
      // here, as given by loggerFactoryType and checked in link.
      return (Logger)((CallSite)linked.get()).getTarget().invokeExact(name);
    }
    catch (Throwable thrown)
    {
      // Whatever the target throws, checked or not, is rethrown unchanged through pass.
      throw Linkage.pass(thrown);
    }
  }
  
  private static String unmapDescriptorWith(String desc, ObfuscationUtil.IClassRemapper classRemapper)
  {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(2, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", unmapDescType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(2, null, error);
      }
    }
    try
    {
      // The descriptor comes first and the class remapper second, matching the parameter order of
      // unmapDescType.
      return (String)((CallSite)linked.get()).getTarget().invokeExact(desc, classRemapper);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }

  private static Logger getLogger(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(3, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getLoggerType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(3, null, error);
      }
    }
    try
    {
      // Slots 3, 10, 18, 25 and 29 all use getLoggerType, but each has its own slot and may
      // resolve a different spec.
      return (Logger)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static void logDebug(Logger log, String message, Object[] args)
  {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(4, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", logType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(4, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(log, message, args);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String remapMethodName(Remapper target, String owner, String name, String desc)
  {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(5, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", remapType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(5, null, error);
      }
    }
    try
    {
      // Slots 5, 12, 20 and 27 all take (Remapper, owner, name, descriptor) in that order; callers
      // must keep the argument order of remapType.
      return (String)((CallSite)linked.get()).getTarget().invokeExact(target, owner, name, desc);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }

  private static Remapper getRemapper(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(6, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(6, null, error);
      }
    }
    try
    {
      // The Remapper comes from a linked call taking the adapter, not from a direct read of the
      // remapper field.
      return (Remapper)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }

  private static String unmapName(RemapperAdapter adapter, String value)
  {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(8, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", unmapNameType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(8, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(adapter, value);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String unmapDescriptor(RemapperAdapter adapter, String value)
  {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try
      {
        // Slot 9 shares unmapNameType with slot 8, so a name and a descriptor pass through calls
        // of the same shape, (RemapperAdapter, String) to String.
        linked = Linkage.keep(9, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", unmapNameType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(9, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(adapter, value);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Logger getMapResultLogger(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(10, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getLoggerType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(10, null, error);
      }
    }
    try
    {
      return (Logger)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static void logMapResult(Logger log, String message, Object[] args)
  {
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(11, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", logType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(11, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(log, message, args);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String remapUnmappedMethodName(Remapper target, String owner, String name, String desc)
  {
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(12, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", remapType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(12, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(target, owner, name, desc);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Remapper getRemapperForUnmap(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(13, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(13, null, error);
      }
    }
    try
    {
      return (Remapper)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String mapDescriptor(Remapper target, String desc)
  {
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(14, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", mapDescType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(14, null, error);
      }
    }
    try
    {
      // Slot 31 shares this call type for class names, but mapDescriptor and mapClassName stay
      // distinct because they link different slots.
      return (String)((CallSite)linked.get()).getTarget().invokeExact(target, desc);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Remapper getRemapperForDesc(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(15, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(15, null, error);
      }
    }
    try
    {
      return (Remapper)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String getClassName(Class type)
  {
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(16, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", classNameType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(16, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(type);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Class getClassOf(Object instance)
  {
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(17, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getClassType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(17, null, error);
      }
    }
    try
    {
      return (Class)((CallSite)linked.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Logger getFieldLogger(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(18, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getLoggerType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(18, null, error);
      }
    }
    try
    {
      return (Logger)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static void logFieldEntry(Logger log, String message, Object[] args)
  {
    Linkage linked = Linkage.cells.get(19);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(19, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", logType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(19, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(log, message, args);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String remapFieldName(Remapper target, String owner, String name, String desc)
  {
    Linkage linked = Linkage.cells.get(20);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(20, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", remapType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(20, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(target, owner, name, desc);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Remapper getRemapperForFieldMap(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(21);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(21, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(21, null, error);
      }
    }
    try
    {
      return (Remapper)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String unmapOwnerName(RemapperAdapter adapter, String value)
  {
    Linkage linked = Linkage.cells.get(23);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(23, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", unmapNameType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(23, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(adapter, value);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String unmapFieldDescriptor(RemapperAdapter adapter, String value)
  {
    Linkage linked = Linkage.cells.get(24);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(24, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", unmapNameType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(24, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(adapter, value);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Logger getFieldResultLogger(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(25);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(25, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getLoggerType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(25, null, error);
      }
    }
    try
    {
      return (Logger)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static void logFieldResult(Logger log, String message, Object[] args)
  {
    Linkage linked = Linkage.cells.get(26);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(26, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", logType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(26, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(log, message, args);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String remapUnmappedFieldName(Remapper target, String owner, String name, String desc)
  {
    Linkage linked = Linkage.cells.get(27);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(27, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", remapType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(27, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(target, owner, name, desc);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Remapper getRemapperForFieldResult(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(28);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(28, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(28, null, error);
      }
    }
    try
    {
      return (Remapper)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Logger getMapLogger(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(29);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(29, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getLoggerType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(29, null, error);
      }
    }
    try
    {
      return (Logger)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static void logMap(Logger log, String message, Object[] args)
  {
    Linkage linked = Linkage.cells.get(30);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(30, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", logType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(30, null, error);
      }
    }
    try
    {
      ((CallSite)linked.get()).getTarget().invokeExact(log, message, args);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static String mapClassName(Remapper target, String typeName)
  {
    Linkage linked = Linkage.cells.get(31);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(31, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", mapDescType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(31, null, error);
      }
    }
    try
    {
      return (String)((CallSite)linked.get()).getTarget().invokeExact(target, typeName);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static Remapper getRemapperForMap(RemapperAdapter adapter)
  {
    Linkage linked = Linkage.cells.get(32);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(32, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", getRemapperType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(32, null, error);
      }
    }
    try
    {
      return (Remapper)((CallSite)linked.get()).getTarget().invokeExact(adapter);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static boolean isLessOrEqual(int a, int b)
  {
    // Used by bootstrap to split method kinds (length up to 2) from field kinds.
    return (a <= b);
  }
  
  private static boolean isEqual(int a, int b)
  {
    return (a == b);
  }
  
  private static boolean isZero(int a)
  {
    // Used to turn the comparison flag into the branch in the map methods: true means the names
    // differed.
    return (a == 0);
  }
  
  // Index table used to address the string, part and spec tables
  private static void initConstants()
  {
    // 22 entries; most map to themselves, but 2 to 4, 3 to 2, 4 to 3, 7 to 14, 8 to 11, 9 to 7, 10
    // to 8, 11 to 9, 12 to 10, 13 to 12 and 14 to 13, so read an index through this table before
    // assuming its value.
    constants = new int[22];
    constants[0] = 0;constants[1] = 1;constants[2] = 4;constants[3] = 2;
    constants[4] = 3;constants[5] = 5;constants[6] = 6;constants[7] = 14;
    constants[8] = 11;constants[9] = 7;
    // 1 << 3 is 8, which also serves as the DES key length in decryptDes.
    constants[10] = 1 << 3;constants[11] = 9;constants[12] = 10;
    constants[13] = 12;
    constants[14] = 13;
    constants[15] = 15;
    constants[16] = 16;
    constants[17] = 17;
    constants[18] = 18;
    constants[19] = 19;constants[20] = 20;
    constants[21] = 21;
  }
  
  private static void initSpecs()
  {
    // constants[7] is 14, so specs has slots 0 to 13; each gets one of strings 7 to 20, in a
    // shuffled order, e.g. specs[11] takes strings[7].
    specs = new String[constants[7]];
    specs[constants[8]] = strings[constants[9]];
    specs[constants[1]] = strings[constants[10]];
    specs[constants[0]] = strings[constants[11]];
    specs[constants[3]] = strings[constants[12]];
    specs[constants[10]] = strings[constants[8]];
    specs[constants[2]] = strings[constants[13]];
    specs[constants[5]] = strings[constants[14]];
    specs[constants[12]] = strings[constants[7]];
    specs[constants[14]] = strings[constants[15]];
    specs[constants[6]] = strings[constants[16]];
    specs[constants[11]] = strings[constants[17]];
    specs[constants[9]] = strings[constants[18]];
    specs[constants[4]] = strings[constants[19]];
    specs[constants[13]] = strings[constants[20]];
    
    // constants[3] is 2, so classRefs has exactly the two entries set below.
    classRefs = new Class[constants[3]];
    classRefs[constants[1]] = Remapper.class;
    classRefs[constants[0]] = Logger.class;
  }
  
  // The encrypted parts are taken from the source file name recorded in the class
  private static void initEncodedParts()
  {
    // Frame 0 of a fresh exception is this method itself, so the file name read is the one
    // recorded for this class.
    String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
    // The cut substring is split into the ciphertext and key pieces consumed pairwise by
    // initStrings; an entry with no recorded file name would make fileName null here.
    encodedParts = fileName.substring(fileName.indexOf("") + constants[1], fileName.lastIndexOf("")).split("");
  }
  
  private static void initStrings()
  {
    // constants[21] is 21, giving strings slots 0 to 20.
    strings = new String[constants[21]];
    // The first eight strings (slots 0 to 7) are built from encodedParts pieces 0 to 15, each from
    // a ciphertext piece and the key piece after it, alternating between the AES and DES helpers.
    strings[constants[0]] = decryptAes(encodedParts[constants[0]], encodedParts[constants[1]]);strings[constants[1]] = decryptDes(encodedParts[constants[3]], encodedParts[constants[4]]);strings[constants[3]] = decryptDes(encodedParts[constants[2]], encodedParts[constants[5]]);strings[constants[4]] = decryptAes(encodedParts[constants[6]], encodedParts[constants[9]]);strings[constants[2]] = decryptDes(encodedParts[constants[10]], encodedParts[constants[11]]);strings[constants[5]] = decryptDes(encodedParts[constants[12]], encodedParts[constants[8]]);strings[constants[6]] = decryptAes(encodedParts[constants[13]], encodedParts[constants[14]]);strings[constants[9]] = decryptDes(encodedParts[constants[7]], encodedParts[constants[15]]);
    strings[constants[10]] = decryptXor("", "");
    strings[constants[11]] = decryptXor("", "");
    strings[constants[12]] = decryptDes("", "");
    strings[constants[8]] = decryptXor("", "");
    strings[constants[13]] = decryptDes("", "");
    strings[constants[14]] = decryptXor("", "");
    strings[constants[7]] = decryptAes("", "");
    strings[constants[15]] = decryptXor("", "");
    strings[constants[16]] = decryptAes("", "");
    strings[constants[17]] = decryptAes("", "");
    strings[constants[18]] = decryptDes("", "");
    strings[constants[19]] = decryptDes("", "");
    strings[constants[20]] = decryptXor("", "");
    // The pieces are dropped once used, so initStrings can run only once per class initialization.
    encodedParts = null;
  }
  
  private static MethodHandle bootstrapHandle()
  {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try
      {
        // Slot 1 holds the bootstrap handle itself, resolved by a static lookup against
        // bootstrapType; every other slot links through it.
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(RemapperAdapter.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException exception)
      {
        // Reflective lookup failures are converted into the matching LinkageError, so callers see
        // the same kind of error as for any other linking failure.
        linked = Linkage.keep(1, null, Linkage.failure(exception));
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(1, null, error);
      }
    }
    // If resolving failed, get rethrows the stored error here and on every later call.
    return (MethodHandle)linked.get();
  }
  
  private static MethodType bootstrapType()
  {
    // Same shape as bootstrap: (Lookup, String, MethodType) returning CallSite.
    return MethodType.methodType(CallSite.class, new Class[] { MethodHandles.Lookup.class, String.class, MethodType.class });
  }
  
  private static MethodType loggerFactoryType()
  {
    return MethodType.methodType(Logger.class, String.class);
  }
  
  private static MethodType unmapDescType()
  {
    return MethodType.methodType(String.class, new Class[] { String.class, ObfuscationUtil.IClassRemapper.class });
  }
  
  private static MethodType getLoggerType()
  {
    return MethodType.methodType(Logger.class, RemapperAdapter.class);
  }
  
  private static MethodType logType()
  {
    return MethodType.methodType(void.class, new Class[] { Logger.class, String.class, Object[].class });
  }
  
  private static MethodType remapType()
  {
    return MethodType.methodType(String.class, new Class[] { Remapper.class, String.class, String.class, String.class });
  }
  
  private static MethodType getRemapperType()
  {
    return MethodType.methodType(Remapper.class, RemapperAdapter.class);
  }

  private static boolean isSameMethodName(String mapped, Object name)
  {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(7, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(7, null, error);
      }
    }
    try
    {
      // The primitive boolean result must be cast to boolean, not Boolean, for invokeExact to
      // match equalsType.
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(mapped, name);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodType equalsType()
  {
    return MethodType.methodType(boolean.class, new Class[] { String.class, Object.class });
  }
  
  private static MethodType unmapNameType()
  {
    return MethodType.methodType(String.class, new Class[] { RemapperAdapter.class, String.class });
  }

  private static boolean isSameFieldName(String mapped, Object name)
  {
    Linkage linked = Linkage.cells.get(22);
    if (linked == null) {
      try
      {
        linked = Linkage.keep(22, Linkage.link(bootstrapHandle(), MethodHandles.lookup(), "", equalsType()), null);
      }
      catch (LinkageError error)
      {
        linked = Linkage.keep(22, null, error);
      }
    }
    try
    {
      return (boolean)((CallSite)linked.get()).getTarget().invokeExact(mapped, name);
    }
    catch (Throwable thrown)
    {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodType mapDescType()
  {
    return MethodType.methodType(String.class, new Class[] { Remapper.class, String.class });
  }
  
  private static MethodType classNameType()
  {
    return MethodType.methodType(String.class, new Class[] { Class.class });
  }
  
  private static MethodType getClassType()
  {
    return MethodType.methodType(Class.class, new Class[] { Object.class });
  }
  
  private static String decryptXor(String data, String key)
  {
    // The data is Base64-decoded and read as UTF-8 before the XOR, so the XOR works on chars, not
    // bytes.
    data = new String(
      Base64.getDecoder().decode(
      data.getBytes(StandardCharsets.UTF_8)), 
      StandardCharsets.UTF_8);
    StringBuilder builder = new StringBuilder();
    char[] keyChars = key.toCharArray();int index = constants[0];
    for (char c : data.toCharArray())
    {
      // Key chars repeat cyclically: with a three-char key the fifth data char (index 4) is XORed
      // with keyChars[1].
      builder.append((char)(c ^ keyChars[index % keyChars.length]));
      index++;
    }
    return String.valueOf(builder);
  }
  
  // Caches each lazily linked call site, or the error raised while linking it, per slot
  private static final class Linkage
  {
    /**
     * 33 slots, one per wrapper (0 to 32); the size must grow if a wrapper with a new slot is
     * added.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(33);
    final Object value;
    final LinkageError error;
    
    Linkage(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }
    
    static Linkage keep(int cell, Object value, LinkageError error)
    {
      // compareAndSet keeps only the first stored result; if two threads link the same slot at
      // once, both then read the winner from the cell.
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }
    
    Object get()
    {
      // A stored error is thrown again on every access rather than cleared, so a failed slot stays
      // failed.
      if (this.error != null) {
        throw this.error;
      }
      return this.value;
    }
    
    static Object link(MethodHandle bootstrap, Object... arguments)
    {
      try
      {
        // The arguments are lookup, name and expected type; arguments[2] is the MethodType that
        // the target's type must equal.
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        // The exact type check means a spec whose member has a different signature fails at link
        // time, not later at invokeExact.
        if (!((CallSite)made).getTarget()
          .type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      }
      catch (Error error)
      {
        // Errors, including a BootstrapMethodError from an inner call, pass through unwrapped; the
        // ClassCastException and WrongMethodTypeException above are not Errors and end up wrapped
        // in BootstrapMethodError below.
        throw error;
      }
      catch (Throwable thrown)
      {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    static Object constant(MethodHandle bootstrap, Object... arguments)
    {
      try
      {
        // The bootstrap must take at least two parameters with a Lookup first, otherwise
        // BootstrapMethodError is thrown.
        if ((bootstrap.type().parameterCount() < 2) || 
          (bootstrap.type()
          .parameterType(0) != MethodHandles.Lookup.class)) {
          throw new BootstrapMethodError();
        }
        // The bootstrap result is converted to the class given as arguments[2] by invoking an
        // identity handle of that type.
        return 
          MethodHandles.identity((Class)arguments[2])
          .invoke(bootstrap.invokeWithArguments(arguments));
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
    
    static LinkageError failure(ReflectiveOperationException thrown)
    {
      // A LinkageError cause is returned as is; otherwise the kind of the exception picks the
      // error type, falling back to IncompatibleClassChangeError.
      if ((thrown.getCause() instanceof LinkageError)) {
        return (LinkageError)thrown.getCause();
      }
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if ((thrown instanceof IllegalAccessException)) {
        error = new IllegalAccessError(thrown.getMessage());
      }
      if ((thrown instanceof NoSuchMethodException)) {
        error = new NoSuchMethodError(thrown.getMessage());
      }
      if ((thrown instanceof NoSuchFieldException)) {
        error = new NoSuchFieldError(thrown.getMessage());
      }
      // The cause is the exception's own cause when present, else the exception itself, so the
      // original stack trace is kept.
      error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
      return error;
    }
    
    static <T extends Throwable> RuntimeException pass(Throwable thrown)
      throws T
    {
      // The cast to T is erased, so any Throwable, checked ones included, is thrown as is without
      // being wrapped; the RuntimeException return type only lets callers write throw.
      throw (T) thrown;
    }
  }
  
  private static String decryptAes(String data, String key)
  {
    try
    {
      // The key bytes are the digest of the UTF-8 key string, so a key of any length yields a
      // fixed-length cipher key.
      SecretKeySpec keySpec = new SecretKeySpec(
        MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 
        "");
      Cipher cipher = Cipher.getInstance("");
      // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(constants[3], keySpec);
      return new String(
        cipher.doFinal(
        Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), 
        StandardCharsets.UTF_8);
    }
    catch (Exception exception)
    {
      // On any failure the stack trace is printed and null is returned, so the caller's strings
      // slot holds null.
      exception.printStackTrace();
    }
    return null;
  }
  
  private static String decryptDes(String data, String key)
  {
    try
    {
      // DES needs an 8-byte key, so the digest is cut to constants[10] bytes, which is 8.
      SecretKeySpec keySpec = new SecretKeySpec(
        Arrays.copyOf(
        MessageDigest.getInstance("")
        .digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]), 
        "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // Again mode 2, Cipher.DECRYPT_MODE; the result is read as UTF-8 as in decryptAes.
      cipher.init(constants[3], keySpec);
      String str = new String(
        cipher.doFinal(
        Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), 
        StandardCharsets.UTF_8);
      return str;
    }
    catch (Exception exception)
    {
      // As in decryptAes, a failure leaves a null string, which shows up later as a failure
      // wherever that slot is used.
      exception.printStackTrace();
    }
    return null;
  }
}
