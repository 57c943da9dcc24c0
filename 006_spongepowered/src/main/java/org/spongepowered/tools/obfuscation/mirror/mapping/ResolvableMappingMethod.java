/*
 * Represents a method mapping that keeps its owner as a TypeHandle, so the super method can be
 * found by searching the owner's superclass and interfaces. Each operation that derives a new
 * mapping (copy, move, remap, transform) builds a fresh ResolvableMappingMethod from the owner
 * handle, name and descriptor, with one part replaced. Every one of those parts, and every other
 * member access, goes through a small static helper. On first use the helper links a call site,
 * stores it in its own numbered cell of Linkage.cells, and then invokes the site's target exactly.
 * The call sites come from a bootstrap that reads member spec strings from memberSpecs, which the
 * static initializer fills in a fixed order: constants, keys, strings, then member specs.
 */
package org.spongepowered.tools.obfuscation.mirror.mapping;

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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.spongepowered.asm.obfuscation.mapping.common.MappingMethod;
import org.spongepowered.tools.obfuscation.mirror.TypeHandle;

public final class ResolvableMappingMethod extends MappingMethod {
   /**
    * Strings filled by initStrings. The entry at constants[0] is the separator that linkMember
    * splits every member spec on.
    */
   private static String[] strings;
   /**
    * Member specs indexed by call site name. Each one splits into an owner class name, a member
    * name, a kind part read only by its length, and either a method descriptor or an index into
    * classes.
    */
   private static String[] memberSpecs;
   /**
    * Integer table computed first in the static block. Other code reads every index, array size
    * and kind marker through it, so it must be filled before initKeys, initStrings and
    * initMemberSpecs run.
    */
   private static int[] constants;
   /**
    * Set by the constructor to the same handle whose name it passes to the superclass.
    */
   private final TypeHandle ownerHandle;
   /**
    * Input pieces for initStrings. initKeys takes them from a stack trace, and initStrings sets
    * the array back to null once it has read them.
    */
   private static String[] keys;
   /**
    * Field types that linkMember picks by index for getter and setter specs. initMemberSpecs puts
    * TypeHandle at index constants[0].
    */
   private static Class[] classes;

   static {
      // The order matters. initKeys reads constants, initStrings reads keys and constants, and
      // initMemberSpecs copies from strings. Any other order would index a null array and fail
      // class initialization.
      initConstants();
      initKeys();
      initStrings();
      initMemberSpecs();
   }

   @Override
   public Object copy() {
      // Delegates through call site cell 0, whose target takes this instance and returns a
      // MappingMethod.
      return copyMethod(this);
   }

   @Override
   public Object transform(String desc) {
      // Delegates through cell 29, passing this instance and the given descriptor.
      return transformMethod(this, desc);
   }

   @Override
   public MappingMethod transform_2(String newDesc) {
      // Keeps the owner handle and name, read through cells 27 and 28, and swaps in only the new
      // descriptor.
      TypeHandle owner = transformOwner(this);
      String name = transformName(this);
      String desc = newDesc;
      return new ResolvableMappingMethod(owner, name, desc);
   }

   @Override
   public Object remap(String name) {
      // Delegates through cell 31, passing this instance and the new name.
      return remapMethod(this, name);
   }

   @Override
   public MappingMethod remap_2(String newName) {
      // Keeps the owner handle and descriptor, read through cells 8 and 9, and replaces only the
      // name.
      TypeHandle owner = remapOwner(this);
      String name = newName;
      String desc = remapDesc(this);
      return new ResolvableMappingMethod(owner, name, desc);
   }

   @Override
   public Object getSuper() {
      // Delegates through cell 30. Its result is whatever that site's target returns for this
      // instance.
      return getSuperMethod(this);
   }

   @Override
   public MappingMethod copy_2() {
      // Rebuilds the mapping from the owner, name and descriptor read through cells 4, 5 and 6.
      // The new instance goes through the constructor again, so its owner name is derived afresh
      // from the handle.
      TypeHandle owner = copyOwner(this);
      String name = copyName(this);
      String desc = copyDesc(this);
      return new ResolvableMappingMethod(owner, name, desc);
   }

   /**
    * Keeps the name and descriptor (cells 2 and 3) and places them under newOwner. The constructor
    * then reads the owner name from newOwner.
    */
   public MappingMethod move(TypeHandle newOwner) {
      TypeHandle owner = newOwner;
      String name = moveName(this);
      String desc = moveDesc(this);
      return new ResolvableMappingMethod(owner, name, desc);
   }

   @Override
   public MappingMethod getSuper_2() {
      // When the owner handle read through cell 10 is null, there is no hierarchy to search, so
      // the inherited result is returned.
      if (isNull(superOwner(this))) {
         return super.getSuper_2();
      } else {
         String name = superName(this);
         String desc = superDesc(this);
         // The descriptor is mapped once through cell 13. The mapped form is used for the
         // existence checks below, while the lookups that build the result use the original desc.
         String superDesc = mapSuperDesc(desc);
         // Superclass handle of the owner, reached through cells 15 and 14. It may be null, in
         // which case both superclass steps are skipped and only interfaces are searched.
         TypeHandle superClass = superHandle(ownerHandleForSuper(this));
         if (isNotNull(superClass)) {
            // The superclass is checked first. If a method with this name and mapped descriptor is
            // found there, that result is returned and no interface is examined.
            if (isNotNull(findMethodHandle(superClass, name, superDesc))) {
               return findMethod(superClass, name, desc);
            }
         }

         // Interfaces of the owner, read through cells 20, 19 and 18, are searched in list order.
         // The first one whose check through cell 23 returns non-null supplies the result via cell
         // 24.
         Iterator iterator = iteratorOf(interfacesOf(ownerHandleForIteration(this)));
         // hasNext is turned into 1 or 0 and tested for non-zero, which behaves the same as
         // testing the boolean directly.
         while (isNonZero(iteratorHasNext(iterator) ? 1 : 0)) {
            TypeHandle iface = (TypeHandle) iteratorNext(iterator);
            if (isNotNull(checkMethodHandle(iface, name, superDesc))) {
               return findInterfaceMethod(iface, name, desc);
            }
         }

         // No direct match in the superclass or any interface. The code falls back to a superclass
         // lookup through cell 26 and passes that result through cell 25.
         if (isNotNull(superClass)) {
            return superOfMethod(findSuperMethod(superClass, name, desc));
         }

         // Reached only when the superclass handle is null and no interface matched.
         return super.getSuper_2();
      }
   }

   /**
    * Passes the owner's name, read through cell 7, to the superclass and keeps the handle itself.
    * getOwnerName must be static because it runs inside the super call, before this instance's
    * fields exist.
    */
   public ResolvableMappingMethod(TypeHandle owner, String name, String desc) {
      super(getOwnerName(owner), name, desc);
      this.ownerHandle = owner;
   }

   /**
    * Every helper of this shape follows the same steps. It reads its cell. On first use it links a
    * call site through the bootstrap with a MethodType matching its own arguments, storing either
    * the site or the LinkageError raised. It then calls the site's target with invokeExact. A
    * stored error is rethrown by get on each later call, so a failed link fails the same way every
    * time.
    */
   private static MappingMethod copyMethod(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            // If two threads link the same cell at once, keep returns whichever entry was stored
            // first, so both threads end up using one site.
            linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }
      try {
         // invokeExact needs the call's static types to match the site type exactly. That is why
         // the argument is typed as ResolvableMappingMethod and the result is cast to
         // MappingMethod.
         return (MappingMethod) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         // Any throwable from the target, checked exceptions included, is rethrown unchanged
         // through pass.
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Looks up, once, a static method of this class with the bootstrap type and caches its handle
    * in cell 1. Reflective failures are converted by failure into the matching LinkageError, so
    * every later call throws that same error.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(1,
                  MethodHandles.lookup().findStatic(ResolvableMappingMethod.class, "", bootstrapType()),
                  null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }
      return (MethodHandle) linked.get();
   }

   /**
    * Type of a call site bootstrap: (Lookup, String, MethodType) returning CallSite. linkMember
    * has exactly these parameters.
    */
   private static MethodType bootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * Site type for helpers that take this class and return a MappingMethod. Linkage.site checks
    * the linked target against this exact type.
    */
   private static MethodType methodFromSelfType() {
      Class<?>[] parameters = {ResolvableMappingMethod.class};
      return MethodType.methodType(MappingMethod.class, parameters);
   }

   /**
    * Reads, through cell 2, the String that move keeps as the name.
    */
   private static String moveName(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(2, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by every helper that maps this instance to a String, so all of those sites have the
    * type (ResolvableMappingMethod)String.
    */
   private static MethodType stringFromSelfType() {
      Class<?>[] parameters = {ResolvableMappingMethod.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Reads, through cell 3, the descriptor that move keeps.
    */
   private static String moveDesc(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Reads, through cell 4, the owner handle that copy_2 reuses.
    */
   private static TypeHandle copyOwner(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(4, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }
      try {
         return (TypeHandle) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Shared by the helpers that read a TypeHandle from this instance (cells 4, 8, 10, 15, 20 and
    * 27).
    */
   private static MethodType handleFromSelfType() {
      Class<?>[] parameters = {ResolvableMappingMethod.class};
      return MethodType.methodType(TypeHandle.class, parameters);
   }

   /**
    * Name that copy_2 keeps, read through cell 5.
    */
   private static String copyName(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Descriptor that copy_2 keeps, read through cell 6.
    */
   private static String copyDesc(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(6, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Turns a TypeHandle into the owner name for the superclass constructor, through cell 7.
    */
   private static String getOwnerName(TypeHandle owner) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromHandleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(owner);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type (TypeHandle)String, used only by getOwnerName.
    */
   private static MethodType stringFromHandleType() {
      Class<?>[] parameters = {TypeHandle.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Owner handle that remap_2 keeps, read through cell 8.
    */
   private static TypeHandle remapOwner(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(8, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }
      try {
         return (TypeHandle) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Descriptor that remap_2 keeps, read through cell 9.
    */
   private static String remapDesc(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Owner handle that getSuper_2 tests for null before any search, read through cell 10.
    */
   private static TypeHandle superOwner(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(10, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }
      try {
         return (TypeHandle) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Name used for every superclass and interface lookup in getSuper_2, read through cell 11.
    */
   private static String superName(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Descriptor read through cell 12. getSuper_2 passes it to the result-building lookups and also
    * feeds it to mapSuperDesc.
    */
   private static String superDesc(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(12, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Maps a descriptor to the form getSuper_2 uses for its existence checks, through cell 13.
    */
   private static String mapSuperDesc(String desc) {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
         try {
            linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(13, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType stringFromStringType() {
      Class<?>[] parameters = {String.class};
      return MethodType.methodType(String.class, parameters);
   }

   /**
    * Goes from one TypeHandle to another through cell 14. getSuper_2 treats the result as the
    * superclass and treats null as having none.
    */
   private static TypeHandle superHandle(TypeHandle handle) {
      Linkage linked = Linkage.cells.get(14);
      if (linked == null) {
         try {
            linked = Linkage.keep(14, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleFromHandleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(14, null, error);
         }
      }
      try {
         return (TypeHandle) ((CallSite) linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType handleFromHandleType() {
      Class<?>[] parameters = {TypeHandle.class};
      return MethodType.methodType(TypeHandle.class, parameters);
   }

   /**
    * Uses its own cell, 15, although ownerHandleForIteration (cell 20) has the same site type.
    * Each cell links its own spec independently.
    */
   private static TypeHandle ownerHandleForSuper(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(15);
      if (linked == null) {
         try {
            linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(15, null, error);
         }
      }
      try {
         return (TypeHandle) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Returns the mirror package's MethodHandle, not a java.lang.invoke one. getSuper_2 only tests
    * the result for null.
    */
   private static org.spongepowered.tools.obfuscation.mirror.MethodHandle findMethodHandle(TypeHandle handle, String name, String desc) {
      Linkage linked = Linkage.cells.get(16);
      if (linked == null) {
         try {
            linked = Linkage.keep(16, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodHandleLookupType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(16, null, error);
         }
      }
      try {
         return (org.spongepowered.tools.obfuscation.mirror.MethodHandle) ((CallSite) linked.get()).getTarget()
               .invokeExact(handle, name, desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * The fully qualified name is needed because java.lang.invoke.MethodHandle is imported under
    * the same simple name.
    */
   private static MethodType methodHandleLookupType() {
      Class<?>[] parameters = {TypeHandle.class, String.class, String.class};
      return MethodType.methodType(org.spongepowered.tools.obfuscation.mirror.MethodHandle.class, parameters);
   }

   /**
    * Builds the result when the superclass matched, through cell 17.
    */
   private static MappingMethod findMethod(TypeHandle handle, String name, String desc) {
      Linkage linked = Linkage.cells.get(17);
      if (linked == null) {
         try {
            linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodLookupType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(17, null, error);
         }
      }
      try {
         return (MappingMethod) ((CallSite) linked.get()).getTarget().invokeExact(handle, name, desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType methodLookupType() {
      Class<?>[] parameters = {TypeHandle.class, String.class, String.class};
      return MethodType.methodType(MappingMethod.class, parameters);
   }

   /**
    * The site type takes List and returns Iterator, so the argument must be passed with the static
    * type List for invokeExact.
    */
   private static Iterator iteratorOf(List list) {
      Linkage linked = Linkage.cells.get(18);
      if (linked == null) {
         try {
            linked = Linkage.keep(18, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", iteratorFromListType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(18, null, error);
         }
      }
      try {
         return (Iterator) ((CallSite) linked.get()).getTarget().invokeExact(list);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType iteratorFromListType() {
      Class<?>[] parameters = {List.class};
      return MethodType.methodType(Iterator.class, parameters);
   }

   /**
    * Returns a raw List. getSuper_2 casts each element to TypeHandle as it iterates.
    */
   private static List interfacesOf(TypeHandle handle) {
      Linkage linked = Linkage.cells.get(19);
      if (linked == null) {
         try {
            linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", listFromHandleType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(19, null, error);
         }
      }
      try {
         return (List) ((CallSite) linked.get()).getTarget().invokeExact(handle);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType listFromHandleType() {
      Class<?>[] parameters = {TypeHandle.class};
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * Owner handle whose interfaces getSuper_2 walks, read through cell 20.
    */
   private static TypeHandle ownerHandleForIteration(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(20);
      if (linked == null) {
         try {
            linked = Linkage.keep(20, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(20, null, error);
         }
      }
      try {
         return (TypeHandle) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * The cast is to primitive boolean, not Boolean, because the site type returns boolean and
    * invokeExact does no boxing.
    */
   private static boolean iteratorHasNext(Iterator iterator) {
      Linkage linked = Linkage.cells.get(21);
      if (linked == null) {
         try {
            linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", hasNextType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(21, null, error);
         }
      }
      try {
         return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType hasNextType() {
      Class<?>[] parameters = {Iterator.class};
      return MethodType.methodType(boolean.class, parameters);
   }

   /**
    * The (Object) cast keeps the call's return type equal to the site's Object return under
    * invokeExact.
    */
   private static Object iteratorNext(Iterator iterator) {
      Linkage linked = Linkage.cells.get(22);
      if (linked == null) {
         try {
            linked = Linkage.keep(22, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", nextType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(22, null, error);
         }
      }
      try {
         return (Object) ((CallSite) linked.get()).getTarget().invokeExact(iterator);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType nextType() {
      Class<?>[] parameters = {Iterator.class};
      return MethodType.methodType(Object.class, parameters);
   }

   /**
    * Same site type as cell 16 but linked separately in cell 23. getSuper_2 uses it to test each
    * interface.
    */
   private static org.spongepowered.tools.obfuscation.mirror.MethodHandle checkMethodHandle(TypeHandle handle, String name, String desc) {
      Linkage linked = Linkage.cells.get(23);
      if (linked == null) {
         try {
            linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodHandleLookupType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(23, null, error);
         }
      }
      try {
         return (org.spongepowered.tools.obfuscation.mirror.MethodHandle) ((CallSite) linked.get()).getTarget()
               .invokeExact(handle, name, desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Builds the result for the first matching interface, through cell 24.
    */
   private static MappingMethod findInterfaceMethod(TypeHandle handle, String name, String desc) {
      Linkage linked = Linkage.cells.get(24);
      if (linked == null) {
         try {
            linked = Linkage.keep(24, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodLookupType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(24, null, error);
         }
      }
      try {
         return (MappingMethod) ((CallSite) linked.get()).getTarget().invokeExact(handle, name, desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Applied by getSuper_2 to the fallback superclass lookup, through cell 25.
    */
   private static MappingMethod superOfMethod(MappingMethod method) {
      Linkage linked = Linkage.cells.get(25);
      if (linked == null) {
         try {
            linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodFromMethodType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(25, null, error);
         }
      }
      try {
         return (MappingMethod) ((CallSite) linked.get()).getTarget().invokeExact(method);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Site type (MappingMethod)MappingMethod, used only by cell 25.
    */
   private static MethodType methodFromMethodType() {
      Class<?>[] parameters = {MappingMethod.class};
      return MethodType.methodType(MappingMethod.class, parameters);
   }

   /**
    * Fallback lookup in the superclass when nothing matched directly, through cell 26.
    */
   private static MappingMethod findSuperMethod(TypeHandle handle, String name, String desc) {
      Linkage linked = Linkage.cells.get(26);
      if (linked == null) {
         try {
            linked = Linkage.keep(26, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodLookupType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(26, null, error);
         }
      }
      try {
         return (MappingMethod) ((CallSite) linked.get()).getTarget().invokeExact(handle, name, desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Owner handle that transform_2 keeps, read through cell 27.
    */
   private static TypeHandle transformOwner(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(27);
      if (linked == null) {
         try {
            linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", handleFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(27, null, error);
         }
      }
      try {
         return (TypeHandle) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Name that transform_2 keeps, read through cell 28.
    */
   private static String transformName(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(28);
      if (linked == null) {
         try {
            linked = Linkage.keep(28, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", stringFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(28, null, error);
         }
      }
      try {
         return (String) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Target of transform(String), through cell 29.
    */
   private static MappingMethod transformMethod(ResolvableMappingMethod self, String desc) {
      Linkage linked = Linkage.cells.get(29);
      if (linked == null) {
         try {
            linked = Linkage.keep(29, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodFromSelfAndStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(29, null, error);
         }
      }
      try {
         return (MappingMethod) ((CallSite) linked.get()).getTarget().invokeExact(self, desc);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType methodFromSelfAndStringType() {
      Class<?>[] parameters = {ResolvableMappingMethod.class, String.class};
      return MethodType.methodType(MappingMethod.class, parameters);
   }

   /**
    * Target of getSuper(), through cell 30.
    */
   private static MappingMethod getSuperMethod(ResolvableMappingMethod self) {
      Linkage linked = Linkage.cells.get(30);
      if (linked == null) {
         try {
            linked = Linkage.keep(30, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodFromSelfType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(30, null, error);
         }
      }
      try {
         return (MappingMethod) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Target of remap(String), through cell 31.
    */
   private static MappingMethod remapMethod(ResolvableMappingMethod self, String name) {
      Linkage linked = Linkage.cells.get(31);
      if (linked == null) {
         try {
            linked = Linkage.keep(31, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "", methodFromSelfAndStringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.keep(31, null, error);
         }
      }
      try {
         return (MappingMethod) ((CallSite) linked.get()).getTarget().invokeExact(self, name);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   // Bootstrap for the call sites: the site name indexes a member spec of the form owner, name, kind and descriptor or field type index.
   private static CallSite linkMember(MethodHandles.Lookup lookup, String siteName, MethodType siteType) throws NoSuchMethodException, IllegalAccessException {
      // Any exception is printed and null is returned. Linkage.site then sees a non-CallSite and
      // rethrows that as a BootstrapMethodError, which the helper stores in its cell.
      try {
         // The site name is parsed as a decimal index into memberSpecs. split treats the separator
         // as a regular expression.
         String[] spec = memberSpecs[Integer.parseInt(siteName)].split(strings[constants[0]]);
         // Class.forName loads and initializes the owner through the class loader of this class.
         Class<?> owner = Class.forName(spec[constants[0]]);
         String memberName = spec[constants[1]];
         // Only the length of the kind part is used, never its characters.
         int kind = spec[constants[2]].length();
         MethodHandle handle;
         // Kinds up to constants[3] are methods whose part at index constants[3] is a method
         // descriptor. Larger kinds are fields, where that same part is a decimal index into
         // classes.
         if (intLessOrEqual(kind, constants[3])) {
            // The descriptor's types are resolved with this class's loader.
            MethodType methodType = MethodType.fromMethodDescriptorString(spec[constants[3]],
                  ResolvableMappingMethod.class.getClassLoader());
            // A kind equal to constants[3] means an instance method, linked with findVirtual so
            // the receiver becomes the first parameter. A smaller kind means a static method.
            if (intEquals(kind, constants[3])) {
               handle = lookup.findVirtual(owner, memberName, methodType);
            } else {
               handle = lookup.findStatic(owner, memberName, methodType);
            }
         } else {
            Class fieldType = classes[Integer.parseInt(spec[constants[3]])];
            // Field kinds: constants[2] is an instance getter, constants[4] a static getter,
            // constants[5] an instance setter, and any other larger kind a static setter.
            if (intEquals(kind, constants[2])) {
               handle = lookup.findGetter(owner, memberName, fieldType);
            } else if (intEquals(kind, constants[4])) {
               handle = lookup.findStaticGetter(owner, memberName, fieldType);
            } else if (intEquals(kind, constants[5])) {
               handle = lookup.findSetter(owner, memberName, fieldType);
            } else {
               handle = lookup.findStaticSetter(owner, memberName, fieldType);
            }
         }
         // A ConstantCallSite fixes its target, so each cell links once and its behavior never
         // changes afterward.
         return new ConstantCallSite(handle);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Base64-decodes the input and reads the bytes as UTF-8 text. It then XORs each char with a key
    * char chosen by keyIndex modulo the key length, so a short key repeats. For example, a
    * keyIndex of 4 with a key of length 3 selects key char 1.
    */
   private static String decryptBase64Xor(String encryptedString, String key) {
      encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder stringBuilder = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int keyIndex = constants[0];
      char[] encryptedChars = encryptedString.toCharArray();
      int encryptedLength = encryptedChars.length;
      // keyIndex starts from the same value as i and rises with it, so each char uses the key char
      // at its own position, wrapped.
      for (int i = constants[0]; intLess(i, encryptedLength); i++) {
         char encryptedChar = encryptedChars[i];
         stringBuilder.append((char) (encryptedChar ^ keyChars[keyIndex % keyChars.length]));
         keyIndex++;
      }
      return String.valueOf(stringBuilder);
   }

   /**
    * Hashes the key's UTF-8 bytes, resizes the hash with Arrays.copyOf to constants[13] bytes, and
    * uses the result as a DES key. That key runs doFinal on the Base64-decoded input, and the
    * output is read as UTF-8. Any failure is printed and yields null, which then becomes the
    * stored string.
    */
   private static String decryptDes(String encryptedString, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         keyBytes = Arrays.copyOf(keyBytes, constants[13]);
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(constants[3], keySpec);
         byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Follows the same steps as decryptDes, but keeps the full digest output as the key without
    * resizing. It takes its key and cipher algorithm names from its own literals, and it also
    * returns null after printing on any failure.
    */
   private static String decryptDesBlank(String encryptedString, String key) {
      try {
         MessageDigest digest = MessageDigest.getInstance("");
         byte[] keyBytes = digest.digest(key.getBytes(StandardCharsets.UTF_8));
         SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(constants[3], keySpec);
         byte[] encryptedBytes = Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8));
         byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
         return new String(decryptedBytes, StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static boolean isNotNull(Object value) {
      return value != null;
   }

   private static boolean isNull(Object value) {
      return value == null;
   }

   /**
    * getSuper_2's loop passes 1 or 0 here, derived from hasNext.
    */
   private static boolean isNonZero(int value) {
      return value != 0;
   }

   private static boolean intEquals(int op1, int op2) {
      return op1 == op2;
   }

   private static boolean intLessOrEqual(int op1, int op2) {
      return op1 <= op2;
   }

   /**
    * Fills the nineteen entries from literal expressions. The entries serve only as indexes, array
    * sizes and kind markers elsewhere, so changing one changes which strings, specs and link kinds
    * are used.
    */
   private static void initConstants() {
      constants = new int[19];
      constants[0] = ((0x2e ^ 0x7f) << (" ".length()) ^ (47 + 17 - -61 + 8)) << (" ".length()) & ((((0x35 ^ 0x20) << ("   ".length()) ^ (79 + 9 - -53 + 2)) << (" ".length())) ^ (-" ".length()));
      constants[1] = " ".length();
      constants[2] = "   ".length();
      constants[3] = " ".length() << (" ".length());
      constants[4] = " ".length() << (" ".length() << (" ".length()));
      constants[5] = (0xc7 ^ 0xc2);
      constants[6] = ((0x75 ^ 0x16) ^ (0xbf ^ 0x86) << (" ".length()));
      constants[7] = (("   ".length() << (" ".length()) ^ "   ".length()) << (" ".length()));
      constants[8] = (0x47 ^ 0x4a);
      constants[9] = ((0xc5 ^ 0x88) ^ (0xf ^ 0x2a) << (" ".length())) << (" ".length());
      constants[10] = ((0x26 ^ 0x2d) << ("   ".length())) ^ (0x48 ^ 0x1b);
      constants[11] = "   ".length() << (" ".length());
      constants[12] = ((6 + 67 - 71 + 145) ^ ((0x36 ^ 0x13) << (" ".length() << (" ".length()))));
      constants[13] = " ".length() << ("   ".length());
      constants[14] = ("   ".length() << (" ".length() << (" ".length() << (" ".length())))) ^ (0xa2 ^ 0x9b);
      constants[15] = " ".length() << (" ".length() << (" ".length() << (" ".length())));
      constants[16] = "   ".length() << (" ".length() << (" ".length()));
      constants[17] = ((0x5b ^ 0x50) << ("   ".length())) ^ (0x37 ^ 0x60);
      constants[18] = (0x81 ^ 0x88) << (" ".length());
   }

   private static boolean intLess(int op1, int op2) {
      return op1 < op2;
   }

   private static void initKeys() {
      // Takes the file name recorded in the first stack frame of a fresh exception. It cuts out a
      // substring between the positions found by indexOf and lastIndexOf and splits that substring
      // into keys. If that frame has no file name, getFileName returns null and class
      // initialization fails.
      String callerClassName = new Exception().getStackTrace()[constants[0]].getFileName();
      keys = callerClassName.substring(callerClassName.indexOf("") + constants[1], callerClassName.lastIndexOf("")).split("");
   }

   private static void initStrings() {
      // Fills strings in a fixed sequence. Each entry comes from decryptBase64Xor, decryptDes or
      // decryptDesBlank, applied either to pieces of keys or to literals.
      strings = new String[constants[18]];
      strings[constants[0]] = decryptBase64Xor(keys[constants[0]], keys[constants[1]]);
      strings[constants[1]] = decryptDes(keys[constants[3]], keys[constants[2]]);
      strings[constants[3]] = decryptDes(keys[constants[4]], keys[constants[5]]);
      strings[constants[2]] = decryptBase64Xor(keys[constants[11]], keys[constants[12]]);
      strings[constants[4]] = decryptBase64Xor("", "");
      strings[constants[5]] = decryptDesBlank("", "");
      strings[constants[11]] = decryptBase64Xor("", "");
      strings[constants[12]] = decryptBase64Xor("", "");
      strings[constants[13]] = decryptDes("", "");
      strings[constants[14]] = decryptBase64Xor("", "");
      strings[constants[7]] = decryptDes("", "");
      strings[constants[10]] = decryptDes("", "");
      strings[constants[16]] = decryptDesBlank("", "");
      strings[constants[8]] = decryptDes("", "");
      strings[constants[9]] = decryptDes("", "");
      strings[constants[17]] = decryptDesBlank("", "");
      strings[constants[15]] = decryptDesBlank("", "");
      strings[constants[6]] = decryptDesBlank("", "");
      // Nothing reads keys after this point, so the pieces are not kept.
      keys = null;
   }

   private static void initMemberSpecs() {
      // Copies strings into memberSpecs under a permuted set of indexes. A site name therefore
      // selects a spec through this mapping, not by the order of strings.
      memberSpecs = new String[constants[6]];
      memberSpecs[constants[3]] = strings[constants[1]];
      memberSpecs[constants[7]] = strings[constants[3]];
      memberSpecs[constants[8]] = strings[constants[2]];
      memberSpecs[constants[9]] = strings[constants[4]];
      memberSpecs[constants[10]] = strings[constants[5]];
      memberSpecs[constants[11]] = strings[constants[11]];
      memberSpecs[constants[5]] = strings[constants[12]];
      memberSpecs[constants[4]] = strings[constants[13]];
      memberSpecs[constants[1]] = strings[constants[14]];
      memberSpecs[constants[2]] = strings[constants[7]];
      memberSpecs[constants[13]] = strings[constants[10]];
      memberSpecs[constants[15]] = strings[constants[16]];
      memberSpecs[constants[16]] = strings[constants[8]];
      memberSpecs[constants[17]] = strings[constants[9]];
      memberSpecs[constants[0]] = strings[constants[17]];
      memberSpecs[constants[14]] = strings[constants[15]];
      memberSpecs[constants[12]] = strings[constants[6]];
      // Only one field type is registered, so any field spec must name index constants[0] of
      // classes.
      classes = new Class[constants[1]];
      classes[constants[0]] = TypeHandle.class;
   }

   // Lazily linked call sites and handles, cached per cell together with any linkage failure.
   private static final class Linkage {
      /**
       * Indexes 0 through 31 are all used: cell 1 holds the bootstrap handle and each other cell
       * holds one helper's call site.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(32);
      /**
       * Callers here store either a value with a null error or a null value with an error.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet only fills an empty cell, so the first entry stored wins. The cell is
       * re-read afterward, which may yield another thread's entry.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * A cached linkage failure is rethrown on every access instead of retrying the link.
       */
      Object get() {
         if (error != null) {
            throw error;
         }
         return value;
      }

      /**
       * Invokes the bootstrap with the lookup, name and requested type. It then requires a
       * CallSite whose target type equals arguments[2]. Errors pass through unchanged, and any
       * other throwable becomes a BootstrapMethodError.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            }
            // This check keeps a mismatched site from being cached, so the callers' invokeExact
            // never sees an unexpected type.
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
       * Requires a bootstrap with at least two parameters and a Lookup first. It invokes the
       * bootstrap and passes the result through an identity handle of the class in arguments[2],
       * which casts the result to that type.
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
       * Maps a reflective exception to the LinkageError that linking would raise. If its cause is
       * a LinkageError, that cause is returned. Otherwise the result is NoSuchFieldError,
       * NoSuchMethodError, IllegalAccessError or, for any other exception,
       * IncompatibleClassChangeError.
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
         // The new error has no cause yet, so initCause succeeds. It gets the original cause if
         // there is one, else the exception itself.
         error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
         return error;
      }

      /**
       * Throws any throwable without declaring it, because the cast to T is erased and checks
       * nothing. The RuntimeException return type only lets callers write throw pass(thrown) so
       * the compiler sees the path end.
       */
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
