/*
 * Stores a friend's username and UUID, but the constructor and both getters first pass through
 * integer arithmetic and checks on the static fields of class c before doing their work. The
 * values the getters and _access$000 return do not come from a plain field read. Each one comes
 * from a call site that a bootstrap method on c builds. Every private static helper links its call
 * site or method handle once, caches it in a fixed slot of Linkage's 14-entry array, then invokes
 * it. A link that fails is cached too, so later calls rethrow the same error. Throwables from any
 * step leave the public methods unchanged through rethrow.
 */
package jalvinor.manager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ConcurrentModificationException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.yeet;

import unnamed.a;
import unnamed.c;

/**
 * Pairs a name with a UUID. Both fields are public and mutable, so code holding an instance can
 * replace either value directly.
 */
public class FriendManager$Friend {
   /**
    * Assigned in the constructor before the dispatch loop runs.
    */
   public String username;
   /**
    * Assigned only in the constructor's default switch branch, just before it returns.
    */
   public UUID uuid;

   /**
    * Returns the string that call-site slot 4 produces for friend, after tests computed from key.
    * Any throwable raised along the way, checked or not, propagates unchanged.
    */
   public static String _access$000(FriendManager$Friend friend, int key) {
      try {
         // Each mix value is built only from key and constants, and each feeds the zero test on
         // the next line.
         int mix1 = (key | ~1186301573) - ~1186301573;
         int mix2 = (key ^ mix1) - (mix1 & ~key) * 2;
         int mix3 = key + (0x46b58685 & ~key) + ~key + 1;
         // When this expression of key is zero, the slot-0 and slot-2 call sites run for their
         // effects and their results are discarded.
         if (mix3 - ~(mix2 - (mix3 & mix2)) - 1 == 0) {
            invokeWhile();
            getStringOne();
         }
         // When no throwable is pending, both ways out of this labeled block reach the
         // describeFriend call below. The break skips the loop, and a null pending skips it as
         // well.
         check: {
            Throwable pending;
            try {
               pending = null;
               int mix4 = (int) -191244199L;
               int mix5 = mix4 - (0x894f9187 & mix4);
               int mix6 = (0x894f9187 | mix5) * 2 - (0x894f9187 ^ mix5);
               int mix7 = -mix4 - 1;
               int mix8 = mix7 + (0x894f9187 & ~mix7);
               int mix9 = -mix4 - 1;
               int mix10 = (mix8 & ~mix9) * 2 - (mix8 ^ mix9);
               int mix11 = (mix6 | ~mix10) - ~mix10;
               int mix12 = (mix6 ^ mix11) - (mix11 & ~mix6) * 2;
               int mix13 = key - (mix12 & key);
               int mix14 = (mix12 ^ mix13) + (mix12 & mix13) * 2;
               int mix15 = -key - 1;
               int mix16 = mix15 + (mix12 & ~mix15);
               int mix17 = -key - 1;
               int mix18 = (mix16 & ~mix17) * 2 - (mix16 ^ mix17);
               int mix19 = (mix14 | ~mix18) - ~mix18;
               // A nonzero result leaves the block early; a zero result falls out of the try with
               // pending still null.
               if ((mix14 & ~mix19) * 2 - (mix14 ^ mix19) != 0) {
                  // Casting a null reference to any class type succeeds, so this line cannot throw
                  // and marker is never read.
                  a marker = (a) (Object) pending;
                  break check;
               }
            } catch (Throwable caught) {
               pending = caught;
            }
            // Runs only if the arithmetic above threw; the stored throwable is thrown again from
            // here.
            while (pending != null) {
               try {
                  throw pending;
               } catch (StringIndexOutOfBoundsException caught) {
                  pending = caught;
               }
            }
         }
         // The actual result, taken from the call site linked in slot 4.
         return describeFriend(friend);
      } catch (Throwable failure) {
         // rethrow lets checked throwables out without a throws clause on this method.
         throw rethrow(failure);
      }
   }

   /**
    * username is set first; uuid is set only when the loop below reaches its default branch, and
    * that branch is also the only way the constructor returns normally.
    */
   public FriendManager$Friend(String username, UUID uuid) {
      // A negative c._1 runs the slot-6 and slot-7 call sites before either field is assigned;
      // their results are ignored.
      if (c._1 < 0) {
         invokeWhileForConstructor();
         getThrowable();
      }
      this.username = username;
      // ready is the loop's flag: nonzero means state holds a value to switch on, and zero means
      // state must first be recomputed at the end of the loop body.
      int state = 0;
      int ready;
      // The same c._1 test decides whether state is computed here and dispatched on the first
      // pass, or computed in the loop's fallback step first.
      if (c._1 < 0) {
         int mix2 = (int) -1758718977L;
         int mix3 = 627982630 - ~((mix2 | 0x256e4126) - 627982630) - 1;
         int mix4 = ~627982630 + 1;
         int mix5 = ~mix2 + 1;
         int mix6 = (mix5 | 0xffffffff) * 2 - ~mix5;
         int mix7 = ((mix4 | 0xffffffff) * 2 - ~mix4 | mix6) - mix6;
         int mix8 = -mix3 - 1;
         int mix9 = mix8 + ((mix6 | mix7) + (mix6 & mix7) & ~mix8);
         int mix10 = -mix3 - 1;
         state = (mix9 ^ mix10) - (mix10 & ~mix9) * 2;
         ready = 1;
      } else {
         ready = 0;
      }
      // Each pass either switches on a value derived from state or, with ready at zero, recomputes
      // state from constants and sets ready again.
      while (true) {
         if (ready != 0) {
            int mix2 = (int) -1043304419L;
            int mix3 = mix2 - (0x8d823756 & mix2);
            int mix4 = (0x8d823756 | mix3) + (0x8d823756 & mix3);
            int mix5 = ~-1920845994 + 1;
            int mix6 = ~(mix2 - 1);
            int mix7 = ~mix6 + (mix6 & ~0) * 2;
            int mix8 = ((mix5 | 0xffffffff) * 2 - ~mix5 | mix7) - mix7;
            int mix9 = -mix4 - 1;
            int mix10 = mix9 + ((mix7 | mix8) + (mix7 & mix8) & ~mix9) + ~(-mix4 - 1) + 1;
            int mix11 = state - (mix10 & state);
            int mix12 = -state - 1;
            int mix13 = mix12 + (mix10 & ~mix12);
            int mix14 = -state - 1;
            int mix15 = (mix13 ^ mix14) - (mix14 & ~mix13) * 2;
            int mix16 = mix15 + ((mix10 ^ mix11) + (mix10 & mix11) * 2 & ~mix15);
            // The switch key mixes state with constants, so which case is taken depends on how
            // state was produced.
            switch ((mix16 & ~mix15) - (mix15 & ~mix16)) {
               case -32500334:
                  // Throwing null raises a NullPointerException, so this case never finishes
                  // construction.
                  throw null;
               case 1215729215:
                  // Clearing ready sends the next pass to the recomputation below instead of back
                  // into this switch.
                  ready = 0;
                  continue;
               default:
                  this.uuid = uuid;
                  return;
            }
         }
         // This state depends only on constants, not on the previous state. As a result, any pass
         // that reaches here produces the same state for the next switch.
         int mix2 = (int) 300656306L;
         int mix3 = mix2 - (0x28aab00e & mix2);
         int mix4 = (0x28aab00e ^ mix3) + (0x28aab00e & mix3) * 2;
         int mix5 = ~(682274830 - 1) - ~-1 - 1;
         int mix6 = ~(mix2 - 1);
         int mix7 = (mix6 | 0xffffffff) * 2 - ~mix6;
         int mix8 = mix5 - (mix7 & mix5);
         int mix9 = -mix4 - 1;
         int mix10 = mix9 + ((mix7 | mix8) + (mix7 & mix8) & ~mix9);
         int mix11 = -mix4 - 1;
         state = (mix10 & ~mix11) - (mix11 & ~mix10);
         ready = 1;
      }
   }

   /**
    * Returns the string from call-site slot 10 for this instance; the dispatch loop returns only
    * through case 193573310, while its default throws a NullPointerException.
    */
   public String getUsername() {
      try {
         // A non-positive c._13 runs the slot-8 and slot-9 call sites, whose results are
         // discarded.
         if (c._13 <= 0) {
            invokeWhileForGetUsername();
            getFlag();
         }
         check: {
            Throwable pending;
            try {
               pending = null;
               // A non-negative c._12 breaks out at once; otherwise pending stays null and the
               // retry loop below is skipped anyway.
               if (c._12 >= 0) {
                  a marker = (a) (Object) pending;
                  break check;
               }
            } catch (Throwable caught) {
               pending = caught;
            }
            while (pending != null) {
               try {
                  throw pending;
               } catch (ConcurrentModificationException caught) {
                  pending = caught;
               }
            }
         }
         int state = 0;
         int ready;
         // A positive c._8 means state is computed here and dispatched on the first pass;
         // otherwise the fallback at the bottom of the loop computes it first.
         if (c._8 > 0) {
            int mix2 = (int) -856880098L;
            int mix3 = (mix2 | 0x3ef7dd25) - 1056431397;
            int mix4 = (0x3ef7dd25 | mix3) * 2 - (0x3ef7dd25 ^ mix3);
            int mix5 = -mix2 - 1;
            int mix6 = mix5 + (0x3ef7dd25 & ~mix5);
            int mix7 = -mix2 - 1;
            int mix8 = (mix6 & ~mix7) * 2 - (mix6 ^ mix7);
            int mix9 = ((mix4 | mix8) - mix8) * 2;
            int mix10 = (mix4 | mix8) & ~(mix4 & mix8);
            state = (mix9 & ~mix10) - (mix10 & ~mix9);
            ready = 1;
         } else {
            ready = 0;
         }
         while (true) {
            if (ready != 0) {
               int mix2 = (int) 307848224L;
               int mix3 = (mix2 | 0xd043b330) - -800869584;
               int mix4 = (0xd043b330 ^ mix3) + (0xd043b330 & mix3) * 2;
               int mix5 = -mix2 - 1;
               int mix6 = -mix2 - 1 - (mix5 + (0xd043b330 & ~mix5)) - 1;
               int mix7 = (mix4 | mix6) + (mix4 & mix6);
               int mix8 = (mix7 | 1) * 2 - (mix7 ^ 1);
               // Unlike the constructor's fallback, the dispatch key here folds in state through
               // mix9 and mix11, so the case chosen varies with the state value.
               int mix9 = mix8 + (state & ~mix8);
               int mix10 = (mix9 ^ mix8) - (mix8 & ~mix9) * 2;
               int mix11 = (mix8 | ~state) - ~state;
               int mix12 = (mix8 ^ mix11) - (mix11 & ~mix8) * 2;
               int mix13 = mix10 - (mix12 & mix10);
               switch ((mix12 ^ mix13) + (mix12 & mix13) * 2) {
                  case 193573310:
                     return describeFriendAgain(this);
                  // Clearing ready makes the next pass recompute state from constants before
                  // switching again.
                  case 805307947:
                     ready = 0;
                     continue;
                  default:
                     throw null;
               }
            }
            // Recomputed from constants alone; after this step ready is 1 and the next pass goes
            // back through the switch above.
            int mix2 = (int) -987067784L;
            int mix3 = 213511382 + (mix2 & ~213511382);
            int mix4 = mix2 + (0xcb9ecd6 & ~mix2) + ~mix2 + 1;
            int mix5 = ((mix3 & ~213511382) * 2 - (mix3 ^ 0xcb9ecd6) | mix4) - mix4;
            state = (mix4 | mix5) + (mix4 & mix5);
            ready = 1;
         }
      } catch (Throwable failure) {
         // Any throwable from the checks or the call site leaves unchanged through rethrow.
         throw rethrow(failure);
      }
   }

   /**
    * Returns the UUID from call-site slot 13 for this instance, after checks on c._16 and c._6
    * shaped like those in getUsername.
    */
   public UUID getUuid() {
      try {
         // A negative c._16 runs the slot-11 and slot-12 call sites first and ignores what they
         // return.
         if (c._16 < 0) {
            invokeWhileForGetUuid();
            getCount();
         }
         check: {
            Throwable pending;
            try {
               pending = null;
               // A non-negative c._6 leaves the block early; either way the UUID lookup below runs
               // when nothing was thrown.
               if (c._6 >= 0) {
                  a marker = (a) (Object) pending;
                  break check;
               }
            } catch (Throwable caught) {
               pending = caught;
            }
            while (pending != null) {
               try {
                  throw pending;
               } catch (ConcurrentModificationException caught) {
                  pending = caught;
               }
            }
         }
         // Unlike getUsername, there is no dispatch loop; the call-site result is returned
         // directly.
         return getFriendUuid(this);
      } catch (Throwable failure) {
         throw rethrow(failure);
      }
   }

   // Rethrows any throwable without having to declare it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased at run time, so the original throwable is thrown as
      // is; the RuntimeException return type lets callers write throw rethrow(...).
      throw (T) thrown;
   }

   /**
    * Links slot 0 once, using the handle from slot 1 as bootstrap with name "while" and type
    * ()void, then invokes the target.
    */
   private static void invokeWhile() {
      // If the slot is already filled, the cached entry is reused and no relinking happens.
      Linkage linked = Linkage.get.get(0);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               0, Linkage.makeCallSite(whileMethodHandle(), MethodHandles.lookup(), "while", voidType()), null
            );
         } catch (LinkageError error) {
            // The LinkageError is cached in the slot, so every later call rethrows it from
            // callable() rather than trying the link again.
            linked = Linkage.callable(0, null, error);
         }
      }

      // invokeExact requires the target type to be exactly ()void, which makeCallSite checked when
      // the call site was created.
      try {
         ((CallSite) linked.callable()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         // Errors from the target are rethrown unchanged through auxiliary.
         throw Linkage.auxiliary(thrown);
      }
   }

   /**
    * Looks up, once, a static method on yeet whose name is given as an escaped string and whose
    * type is (int)void, caching it in slot 1.
    */
   private static MethodHandle whileMethodHandle() {
      Linkage linked = Linkage.get.get(1);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               1,
               MethodHandles.lookup().findStatic(yeet.class, "_\u0305\u030d\u036d\u0308\u030b\u0369\u0344\u034a\u030f\u036c\u036c\u0306\u0300\u030b\u030d\u0350\u035b\u0363\u0338\u0338\u0337\u0358\u0354\u033b\u0320\u0316\u033c\u0316_\u0314\u033d\u0314\u0365\u0306\u0311\u0300\u0368\u0308\u0312\u033f_\u0340\u032a\u0359\u032d\u0320\u033b\u0339\u0317\u034d\u0347\u031e\u031f\u0359\u032b\u031d\u031f_\u0308\u0308\u033e\u031a\u036e\u0303\u033e\u033e\u035b\u0300\u030d\u0350\u0366\u033e\u0368\u030d\u0309\u0313\u0308\u035d\u0338\u035d\u0325\u0354\u032d\u0348s\u0368\u0302\u0307\u0368\u0343\u0301\u030b\u0357\u0308\u0312\u0311\u0369\u0306\u034a\u0337\u034f\u0329\u032f\u0329\u0319\u031d\u032f\u0323\u032a\u0349\u0333\u0318e\u034b\u030b\u0304\u0304\u0367\u0303\u036a\u0368\u0321\u0360\u0361_\u035c\u032a\u0331\u0325\u0324\u0347\u0339\u0354\u034e\u032b\u0354\u032f", intVoidType()), null
            );
         } catch (ReflectiveOperationException error) {
            // catched turns the reflective failure into the matching LinkageError before it is
            // stored.
            linked = Linkage.callable(1, null, Linkage.catched(error));
         } catch (LinkageError error) {
            linked = Linkage.callable(1, null, error);
         }
      }

      return (MethodHandle) linked.callable();
   }

   private static MethodType intVoidType() {
      return MethodType.methodType(Void.TYPE, Integer.TYPE);
   }

   private static MethodType voidType() {
      return MethodType.methodType(Void.TYPE);
   }

   /**
    * Links slot 2 with aMethodHandle as bootstrap and type ()String, then returns what the target
    * gives.
    */
   private static String getStringOne() {
      Linkage linked = Linkage.get.get(2);
      if (linked == null) {
         try {
            linked = Linkage.callable(2, Linkage.makeCallSite(aMethodHandle(), MethodHandles.lookup(), "fuck", stringType()), null);
         } catch (LinkageError error) {
            linked = Linkage.callable(2, null, error);
         }
      }

      try {
         return (String) ((CallSite) linked.callable()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   /**
    * Caches in slot 3 a handle to the static method a.a, typed by throwableFromIntsType.
    */
   private static MethodHandle aMethodHandle() {
      Linkage linked = Linkage.get.get(3);
      if (linked == null) {
         try {
            linked = Linkage.callable(3, MethodHandles.lookup().findStatic(a.class, "a", throwableFromIntsType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.callable(3, null, Linkage.catched(error));
         } catch (LinkageError error) {
            linked = Linkage.callable(3, null, error);
         }
      }

      return (MethodHandle) linked.callable();
   }

   /**
    * Takes 24 int parameters and returns a Throwable.
    */
   private static MethodType throwableFromIntsType() {
      return MethodType.methodType(
         Throwable.class,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE,
         Integer.TYPE
      );
   }

   private static MethodType stringType() {
      return MethodType.methodType(String.class);
   }

   /**
    * Links slot 4 with c.lI as bootstrap, name " ", and type (FriendManager$Friend)String, passing
    * this class and three strings as extra arguments, then calls the target on friend.
    */
   private static String describeFriend(FriendManager$Friend friend) {
      Linkage linked = Linkage.get.get(4);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               4,
               Linkage.makeCallSite(
                  lIMethodHandle(), MethodHandles.lookup(), " ", friendToStringType(), FriendManager$Friend.class, "\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1", "net.minecraft.client.model.ModelEnderman", "\uace0\uacfa\uacea\uacf7\uacfd\uace8\uaced\uace7"
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.callable(4, null, error);
         }
      }

      try {
         // The exact type cast and argument type must match friendToStringType, or invokeExact
         // throws WrongMethodTypeException.
         return (String) ((CallSite) linked.callable()).getTarget().invokeExact(friend);
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   /**
    * Caches in slot 5 a handle to c.lI, the bootstrap for slots 4, 10 and 13.
    */
   private static MethodHandle lIMethodHandle() {
      Linkage linked = Linkage.get.get(5);
      if (linked == null) {
         try {
            linked = Linkage.callable(5, MethodHandles.lookup().findStatic(c.class, "lI", bootstrapMethodType()), null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.callable(5, null, Linkage.catched(error));
         } catch (LinkageError error) {
            linked = Linkage.callable(5, null, error);
         }
      }

      return (MethodHandle) linked.callable();
   }

   /**
    * Lookup, name and type, followed by a Class and three Strings; this matches the seven
    * arguments passed to makeCallSite in slots 4, 10 and 13.
    */
   private static MethodType bootstrapMethodType() {
      return MethodType.methodType(
         CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, Class.class, String.class, String.class, String.class
      );
   }

   private static MethodType friendToStringType() {
      return MethodType.methodType(String.class, FriendManager$Friend.class);
   }

   /**
    * Same link as invokeWhile but kept in its own slot 6, so the constructor's call site is cached
    * apart from slot 0.
    */
   private static void invokeWhileForConstructor() {
      Linkage linked = Linkage.get.get(6);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               6, Linkage.makeCallSite(whileMethodHandle(), MethodHandles.lookup(), "while", voidType()), null
            );
         } catch (LinkageError error) {
            linked = Linkage.callable(6, null, error);
         }
      }

      try {
         ((CallSite) linked.callable()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   /**
    * Slot 7, with aMethodHandle as bootstrap and type ()Throwable.
    */
   private static Throwable getThrowable() {
      Linkage linked = Linkage.get.get(7);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               7, Linkage.makeCallSite(aMethodHandle(), MethodHandles.lookup(), "fuck", noArgThrowableType()), null
            );
         } catch (LinkageError error) {
            linked = Linkage.callable(7, null, error);
         }
      }

      try {
         return (Throwable) ((CallSite) linked.callable()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   private static MethodType noArgThrowableType() {
      return MethodType.methodType(Throwable.class);
   }

   /**
    * Slot 8; the same "while" linking used by getUsername.
    */
   private static void invokeWhileForGetUsername() {
      Linkage linked = Linkage.get.get(8);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               8, Linkage.makeCallSite(whileMethodHandle(), MethodHandles.lookup(), "while", voidType()), null
            );
         } catch (LinkageError error) {
            linked = Linkage.callable(8, null, error);
         }
      }

      try {
         ((CallSite) linked.callable()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   /**
    * Slot 9, with aMethodHandle as bootstrap and type ()boolean.
    */
   private static boolean getFlag() {
      Linkage linked = Linkage.get.get(9);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               9, Linkage.makeCallSite(aMethodHandle(), MethodHandles.lookup(), "fuck", noArgBooleanType()), null
            );
         } catch (LinkageError error) {
            linked = Linkage.callable(9, null, error);
         }
      }

      try {
         return (boolean) ((CallSite) linked.callable()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   private static MethodType noArgBooleanType() {
      return MethodType.methodType(Boolean.TYPE);
   }

   /**
    * Built from the same bootstrap arguments as slot 4 but cached separately in slot 10, so it is
    * linked on its own.
    */
   private static String describeFriendAgain(FriendManager$Friend friend) {
      Linkage linked = Linkage.get.get(10);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               10,
               Linkage.makeCallSite(
                  lIMethodHandle(), MethodHandles.lookup(), " ", friendToStringType(), FriendManager$Friend.class, "\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1", "net.minecraft.client.model.ModelEnderman", "\uace0\uacfa\uacea\uacf7\uacfd\uace8\uaced\uace7"
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.callable(10, null, error);
         }
      }

      try {
         return (String) ((CallSite) linked.callable()).getTarget().invokeExact(friend);
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   /**
    * Slot 11; the same "while" linking used by getUuid.
    */
   private static void invokeWhileForGetUuid() {
      Linkage linked = Linkage.get.get(11);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               11, Linkage.makeCallSite(whileMethodHandle(), MethodHandles.lookup(), "while", voidType()), null
            );
         } catch (LinkageError error) {
            linked = Linkage.callable(11, null, error);
         }
      }

      try {
         ((CallSite) linked.callable()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   /**
    * Slot 12, with aMethodHandle as bootstrap and type ()int.
    */
   private static int getCount() {
      Linkage linked = Linkage.get.get(12);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               12, Linkage.makeCallSite(aMethodHandle(), MethodHandles.lookup(), "fuck", noArgIntType()), null
            );
         } catch (LinkageError error) {
            linked = Linkage.callable(12, null, error);
         }
      }

      try {
         return (int) ((CallSite) linked.callable()).getTarget().invokeExact();
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   private static MethodType noArgIntType() {
      return MethodType.methodType(Integer.TYPE);
   }

   /**
    * Slot 13 uses the same bootstrap as slot 4, but with a UUID-returning type and a different
    * final string argument.
    */
   private static UUID getFriendUuid(FriendManager$Friend friend) {
      Linkage linked = Linkage.get.get(13);
      if (linked == null) {
         try {
            linked = Linkage.callable(
               13,
               Linkage.makeCallSite(
                  lIMethodHandle(), MethodHandles.lookup(), " ", friendToUuidType(), FriendManager$Friend.class, "\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1", "net.minecraft.client.model.ModelEnderman", "\uace0\uacfc\uace6\uace1"
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.callable(13, null, error);
         }
      }

      try {
         return (UUID) ((CallSite) linked.callable()).getTarget().invokeExact(friend);
      } catch (Throwable thrown) {
         throw Linkage.auxiliary(thrown);
      }
   }

   private static MethodType friendToUuidType() {
      return MethodType.methodType(UUID.class, FriendManager$Friend.class);
   }

   // Caches lazily linked call sites and method handles per slot; a failed link is kept and rethrown on use.
   private static final class Linkage {
      /**
       * Slots 0 through 13, one per helper above; an empty slot means that helper has not been
       * linked yet.
       */
      static final AtomicReferenceArray<Linkage> get = new AtomicReferenceArray<>(14);
      /**
       * Holds the CallSite or MethodHandle when linking succeeded.
       */
      final Object callable;
      /**
       * Set when linking failed; callable() checks it first.
       */
      final LinkageError catched;

      Linkage(Object callable, LinkageError catched) {
         this.callable = callable;
         this.catched = catched;
      }

      /**
       * compareAndSet stores the new entry only if the slot is still empty. Reading the slot back
       * means racing threads all end up with whichever entry was stored first.
       */
      static Linkage callable(int cell, Object value, LinkageError error) {
         get.compareAndSet(cell, null, new Linkage(value, error));
         return get.get(cell);
      }

      /**
       * A stored error is thrown on every call, so a failed slot stays failed for the life of the
       * class.
       */
      Object callable() {
         if (this.catched != null) {
            throw this.catched;
         } else {
            return this.callable;
         }
      }

      /**
       * Calls the bootstrap handle with the arguments and accepts the result only if it is a
       * CallSite whose target type equals arguments[2], the requested MethodType.
       */
      static Object makeCallSite(MethodHandle linkageTimeCallable, Object... arguments) {
         try {
            Object linkage = linkageTimeCallable.invokeWithArguments(arguments);
            if (!(linkage instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite) linkage).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return linkage;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Requires the bootstrap to take at least two parameters with Lookup first. Its result is
       * then passed through an identity handle for the class in arguments[2], which converts it to
       * that type.
       */
      static Object makeConstant(MethodHandle linkageTimeCallable, Object... arguments) {
         try {
            if (linkageTimeCallable.type().parameterCount() < 2 || linkageTimeCallable.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>) arguments[2])
                  .invoke(linkageTimeCallable.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective failure to a LinkageError. An existing LinkageError cause is reused;
       * otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
       * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything else
       * becomes IncompatibleClassChangeError.
       */
      static LinkageError catched(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError) thrown.getCause();
         } else {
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

            // Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError whose
            // cause is that exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      /**
       * Same unchecked rethrow as the outer rethrow, used by every call-site helper.
       */
      static <T extends Throwable> RuntimeException auxiliary(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
