/*
 * Builds an int array keyed by SPacketPlayerListItem.Action in the static initializer, reaching
 * every value it needs through dynamically linked call sites rather than direct references. Each
 * private helper follows one pattern: it reads its own slot in Linkage.cells, links a CallSite or
 * MethodHandle on first use through a bootstrap handle, caches either the result or the
 * LinkageError, then calls the target with invokeExact. The initializer first calls fillArray with
 * an array sized from actionValues. Two guarded blocks then each fetch an array and an action,
 * turn the action into an index and store 1 or 2 there. A failure cached in a slot is rethrown on
 * every later call to that helper, so linking is never retried.
 */
package jalvinor.manager;

import java.Hooks;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.network.play.server.SPacketPlayerListItem;

import unnamed.ActionValues;
import unnamed.Bootstrap;
import unnamed.ThrowableFactory;

public class EventManager$1 {
    public static int[] $SwitchMap$net$minecraft$network$play$server$SPacketPlayerListItem$Action;

    static {
        // Bootstrap.guard is read once, while the class initializes. Only a positive value runs
        // the two linked calls, and their results are not used.
        if (Bootstrap.guard > 0) {
            runWhile();
            throwableSite();
        }
        // new int[] is zero-filled and has one element per value that actionValues returns; three
        // values give a length-3 array. Any throwable from these calls escapes the initializer and
        // makes class initialization fail.
        fillArray(new int[actionValues().length]);
        // Each try block covers one action, so a NoSuchFieldError in the first pair does not stop
        // the second pair from running.
        try {
            int[] switchMap = createIntArray();
            int index = actionOrdinal(defaultAction());
            // Writes case number 1 at the computed index. An index outside the array throws
            // ArrayIndexOutOfBoundsException, which this catch does not handle.
            switchMap[index] = 1;
        } catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            int[] switchMap = createIntArrayAgain();
            int index = actionOrdinalAgain(defaultActionAgain());
            // Case number 2 for the second action, using the same kind of index lookup as the
            // first block but in separate slots.
            switchMap[index] = 2;
        } catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
    }

    /**
     * Slot 0 uses hookHandle as the bootstrap and the ()void type. After the first call, later
     * calls reuse the cached site or rethrow the cached error.
     */
    private static void runWhile() {
        // A null slot means no attempt has been made yet. A failed link leaves a non-null entry
        // holding its error, so it is not linked again.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // site receives lookup, name and type in that order. It checks the linked target
                // against arguments[2], which is the MethodType passed here.
                linked = Linkage.keep(0, Linkage.site(hookHandle(), MethodHandles.lookup(),  "while", voidType()), null);
            }
            catch (LinkageError e) {
                // A LinkageError, including the BootstrapMethodError that site wraps other
                // failures in, is stored rather than thrown. get rethrows it just below.
                linked = Linkage.keep(0, null, e);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable e) {
            // pass always throws, so the cast and this throw never run. The throw only tells the
            // compiler the method ends here, and checked throwables from invokeExact escape
            // unwrapped.
            throw (RuntimeException)Linkage.pass(e);
        }
    }
    
    /**
     * Slot 1: finds, once, a static method of Hooks with type (int)void and caches either the
     * handle or the failure.
     */
    private static MethodHandle hookHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Hooks.class,  "_\u0305\u030d\u036d\u0308\u030b\u0369\u0344\u034a\u030f\u036c\u036c\u0306\u0300\u030b\u030d\u0350\u035b\u0363\u0338\u0338\u0337\u0358\u0354\u033b\u0320\u0316\u033c\u0316_\u0314\u033d\u0314\u0365\u0306\u0311\u0300\u0368\u0308\u0312\u033f_\u0340\u032a\u0359\u032d\u0320\u033b\u0339\u0317\u034d\u0347\u031e\u031f\u0359\u032b\u031d\u031f_\u0308\u0308\u033e\u031a\u036e\u0303\u033e\u033e\u035b\u0300\u030d\u0350\u0366\u033e\u0368\u030d\u0309\u0313\u0308\u035d\u0338\u035d\u0325\u0354\u032d\u0348s\u0368\u0302\u0307\u0368\u0343\u0301\u030b\u0357\u0308\u0312\u0311\u0369\u0306\u034a\u0337\u034f\u0329\u032f\u0329\u0319\u031d\u032f\u0323\u032a\u0349\u0333\u0318e\u034b\u030b\u0304\u0304\u0367\u0303\u036a\u0368\u0321\u0360\u0361_\u035c\u032a\u0331\u0325\u0324\u0347\u0339\u0354\u034e\u032b\u0354\u032f", intVoidType()), null);
            }
            catch (ReflectiveOperationException e) {
                // failure turns a reflective exception, such as NoSuchMethodException, into a
                // LinkageError subclass, so slots only ever store LinkageErrors.
                linked = Linkage.keep(1, null, Linkage.failure(e));
            }
            catch (LinkageError e2) {
                linked = Linkage.keep(1, null, e2);
            }
        }
        // get throws the cached error when there is one, so the caller receives either the handle
        // or that error.
        return (MethodHandle)linked.get();
    }
    
    /**
     * (int)void. findStatic needs an exact type match, otherwise it fails with
     * NoSuchMethodException.
     */
    private static MethodType intVoidType() {
        final Class[] parameters = { Integer.TYPE };
        return MethodType.methodType(void.class, (Class[])parameters);
    }
    
    /**
     * ()void, the type requested for slot 0. It agrees with the argument-free invokeExact() call
     * in runWhile.
     */
    private static MethodType voidType() {
        final Class[] parameters = new Class[0];
        return MethodType.methodType(void.class, (Class[])parameters);
    }
    
    /**
     * Slot 2 follows the same pattern as runWhile, but uses throwerHandle as the bootstrap and the
     * ()Throwable type. The Throwable is returned, not thrown.
     */
    private static Throwable throwableSite() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, Linkage.site(throwerHandle(), MethodHandles.lookup(), "fuck", noArgThrowableType()), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(2, null, e);
            }
        }
        try {
            // The (Throwable) cast makes the symbolic type of invokeExact ()Throwable, matching
            // noArgThrowableType. A different cast would make invokeExact throw
            // WrongMethodTypeException.
            return (Throwable)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable e2) {
            throw (RuntimeException)Linkage.pass(e2);
        }
    }
    
    /**
     * Slot 3: finds the static method of ThrowableFactory whose type is throwerType, caching the
     * handle or the mapped failure.
     */
    private static MethodHandle throwerHandle() {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, MethodHandles.lookup().findStatic(ThrowableFactory.class, "a", throwerType()), null);
            }
            catch (ReflectiveOperationException e) {
                linked = Linkage.keep(3, null, Linkage.failure(e));
            }
            catch (LinkageError e2) {
                linked = Linkage.keep(3, null, e2);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    private static MethodType throwerType() {
        // Three rows of eight give twenty-four int parameters. findStatic must see exactly this
        // list.
        final Class[] parameters = { Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE,
                Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE };
        return MethodType.methodType(Throwable.class, (Class[])parameters);
    }
    
    private static MethodType noArgThrowableType() {
        final Class[] parameters = new Class[0];
        return MethodType.methodType(Throwable.class, (Class[])parameters);
    }
    
    /**
     * Slot 4: links through lookupHandle and passes the caller's array to the target, whose type
     * site has checked to be (int[])void.
     */
    private static void fillArray(final int[] array) {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                // After lookup, name and type come this class and three strings. That makes seven
                // arguments, matching the seven parameters of bootstrapType.
                linked = Linkage.keep(4, Linkage.site(lookupHandle(), MethodHandles.lookup(),  " ", intArrayVoidType(), EventManager$1.class, "\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1", "", "\uacb1\uacda\uacf8\uacec\uace7\uacea\uace8\uaccf\uaceb\uacbf\uaca8\uacee\uacea\uacf4\uaca2\uace9\uacfa\uaca1\uacc1\uacf4\uacf6\uacee\uacf3\uacd8\uaca4\uace1\uace5\uacf2\uacf3\uacfc\uacb7\uacbb\uacf9\uacf2\uace1\uace9\uacf6\uacac\uace6\uacba\uace7\uacff\uacea\uacf7\uacb7\uacda\uacd0\uace3\uace9\uaca4\uace9\uacf4\uacdf\uacec\uace7\uacfd\uacf6\uacbd\uace8\uacfe\uacf7\uacfb\uacdc\uacd8\uace5\uace2\uaca4\uacc7\uace7\uace7\uacac\uacbf\uacb3"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(4, null, e);
            }
        }
        try {
            ((CallSite)linked.get()).getTarget().invokeExact(array);
        }
        catch (Throwable e2) {
            throw (RuntimeException)Linkage.pass(e2);
        }
    }
    
    /**
     * Slot 5 holds the bootstrap handle shared by fillArray, both array getters and both action
     * getters. It is resolved once, because keep stores only the first entry.
     */
    private static MethodHandle lookupHandle() {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, MethodHandles.lookup().findStatic(Bootstrap.class, "lI", bootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                linked = Linkage.keep(5, null, Linkage.failure(e));
            }
            catch (LinkageError e2) {
                linked = Linkage.keep(5, null, e2);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    private static MethodType bootstrapType() {
        // The bootstrap returns CallSite, and site still checks the returned object with
        // instanceof.
        final Class[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, Class.class, String.class, String.class, String.class };
        return MethodType.methodType(CallSite.class, (Class[])parameters);
    }
    
    /**
     * (int[])void. fillArray's invokeExact(array) call must match this exactly.
     */
    private static MethodType intArrayVoidType() {
        final Class[] parameters = { int[].class };
        return MethodType.methodType(void.class, (Class[])parameters);
    }
    
    /**
     * Slot 6: links through actionsHandle and returns the array the target yields. The initializer
     * uses only its length.
     */
    private static SPacketPlayerListItem.Action[] actionValues() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                // The seven arguments are lookup, name, type, an int and three strings, in the
                // same order as actionsBootstrapType.
                linked = Linkage.keep(6, Linkage.site(actionsHandle(), MethodHandles.lookup(),  "i", actionsArrayType(), 184, "l\ua583\u0edd\ub4a1ik\ua588\u0ecc\ub4ec{c\ua580\u0edd\ub4a1`g\ua592\u0ede\ub4e0ai\ua5c8\u0ed9\ub4e3y{\ua5c8\u0eda\ub4eaot\ua583\u0edb\ub4a1qR\ua587\u0eca\ub4e4Bv\ua5b6\u0ec5\ub4eeUg\ua594\u0ee5\ub4e6Bv\ua5af\u0edd\ub4ea[&\ua5a7\u0eca\ub4fbRm\ua588", "t\ua587\u0ec5\ub4faaq", "*\ua5cf\u0ef2\ub4c3jg\ua592\u0e86\ub4e2`l\ua583\u0eca\ub4fdod\ua592\u0e86\ub4e1vv\ua591\u0ec6\ub4fds-\ua596\u0ec5\ub4eed-\ua595\u0ecc\ub4fdTg\ua594\u0e86\ub4dcwc\ua585\u0ec2\ub4eaXR\ua58a\u0ec8\ub4f6Tp\ua5aa\u0ec0\ub4fcBK\ua592\u0ecc\ub4e2\u001fC\ua585\u0edd\ub4e6/l\ua5dd"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(6, null, e);
            }
        }
        try {
            // The (Action[]) cast fixes the return type of invokeExact to Action[], matching
            // actionsArrayType.
            return (SPacketPlayerListItem.Action[])((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable e2) {
            throw (RuntimeException)Linkage.pass(e2);
        }
    }
    
    /**
     * Slot 7 holds the bootstrap handle shared by actionValues and both index helpers.
     */
    private static MethodHandle actionsHandle() {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage.keep(7, MethodHandles.lookup().findStatic(ActionValues.class, "b", actionsBootstrapType()), null);
            }
            catch (ReflectiveOperationException e) {
                linked = Linkage.keep(7, null, Linkage.failure(e));
            }
            catch (LinkageError e2) {
                linked = Linkage.keep(7, null, e2);
            }
        }
        return (MethodHandle)linked.get();
    }
    
    private static MethodType actionsBootstrapType() {
        final Class[] parameters = { MethodHandles.Lookup.class, String.class, MethodType.class, Integer.TYPE, String.class, String.class, String.class };
        // Declares an Object return, so the CallSite type of what it returns is confirmed only by
        // the instanceof check inside site.
        return MethodType.methodType(Object.class, (Class[])parameters);
    }
    
    /**
     * ()Action[]. site compares the linked target's type with this value, so the target must
     * return exactly Action[].
     */
    private static MethodType actionsArrayType() {
        final Class[] parameters = new Class[0];
        return MethodType.methodType(SPacketPlayerListItem.Action[].class, (Class[])parameters);
    }
    
    /**
     * Slot 8 takes the same bootstrap and trailing arguments as fillArray but the ()int[] type, so
     * it hands back an array instead of taking one.
     */
    private static int[] createIntArray() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8, Linkage.site(lookupHandle(), MethodHandles.lookup(),  " ", intArrayType(), EventManager$1.class, "\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1", "", "\uacb1\uacda\uacf8\uacec\uace7\uacea\uace8\uaccf\uaceb\uacbf\uaca8\uacee\uacea\uacf4\uaca2\uace9\uacfa\uaca1\uacc1\uacf4\uacf6\uacee\uacf3\uacd8\uaca4\uace1\uace5\uacf2\uacf3\uacfc\uacb7\uacbb\uacf9\uacf2\uace1\uace9\uacf6\uacac\uace6\uacba\uace7\uacff\uacea\uacf7\uacb7\uacda\uacd0\uace3\uace9\uaca4\uace9\uacf4\uacdf\uacec\uace7\uacfd\uacf6\uacbd\uace8\uacfe\uacf7\uacfb\uacdc\uacd8\uace5\uace2\uaca4\uacc7\uace7\uace7\uacac\uacbf\uacb3"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(8, null, e);
            }
        }
        try {
            // The (int[]) cast makes the call type ()int[], which equals intArrayType.
            return (int[])((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable e2) {
            throw (RuntimeException)Linkage.pass(e2);
        }
    }
    
    private static MethodType intArrayType() {
        final Class[] parameters = new Class[0];
        return MethodType.methodType(int[].class, (Class[])parameters);
    }
    
    /**
     * Slot 9: links through actionsHandle with the int argument 182 and passes the action in. The
     * linked target must have type (Action)int.
     */
    private static int actionOrdinal(final SPacketPlayerListItem.Action action) {
        Linkage linked = Linkage.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage.keep(9, Linkage.site(actionsHandle(), MethodHandles.lookup(),  "i", ordinalType(), 182, "l\ua583\u0edd\ub4a1ik\ua588\u0ecc\ub4ec{c\ua580\u0edd\ub4a1`g\ua592\u0ede\ub4e0ai\ua5c8\u0ed9\ub4e3y{\ua5c8\u0eda\ub4eaot\ua583\u0edb\ub4a1qR\ua587\u0eca\ub4e4Bv\ua5b6\u0ec5\ub4eeUg\ua594\u0ee5\ub4e6Bv\ua5af\u0edd\ub4ea[&\ua5a7\u0eca\ub4fbRm\ua588", "m\ua594\u0ecd\ub4e6jc\ua58a", "*\ua5cf\u0ee0"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(9, null, e);
            }
        }
        try {
            // Casting to int rather than Integer keeps the symbolic return type primitive, so
            // invokeExact matches (Action)int.
            return (int)((CallSite)linked.get()).getTarget().invokeExact(action);
        }
        catch (Throwable e2) {
            throw (RuntimeException)Linkage.pass(e2);
        }
    }
    
    /**
     * (Action)int. It must equal the type that both index helpers pass to site.
     */
    private static MethodType ordinalType() {
        final Class[] parameters = { SPacketPlayerListItem.Action.class };
        return MethodType.methodType(Integer.TYPE, (Class[])parameters);
    }
    
    /**
     * Slot 10: links through lookupHandle with the ()Action type. If linking fails with
     * NoSuchFieldError, the initializer's catch absorbs it. Any other LinkageError escapes.
     */
    private static SPacketPlayerListItem.Action defaultAction() {
        Linkage linked = Linkage.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage.keep(10, Linkage.site(lookupHandle(), MethodHandles.lookup(),  " ", actionType(), EventManager$1.class, "\uacfb\uacec\uacfb\uacab\uacfe\uace0\uacee\uace7\uace9\uacbd\uaced\uace6\uacfb\uacae\uace8\uace1\uace7\uacb8\uaccb\uace5\uacef\uaca1\uace5\uacc0\uace1\uacf6\uacae\uacf5\uace1\uace1\uacb3\uacb5\uacaf\uacac\uacde\uacd8\uacee\uaceb\uacfe\uacba\uace1\uacd9\uace3\uace4\uacea\uacec\uacf2\uacce\uace3\uacbc\uacf8\uacc9\uacfb\uace5\uaceb\uaca0\uacd2\uacac\uacd0\uacfe\uaceb\uace1", "", "\uacd4\uaccd\uaccb\uacda\uacc3\uacc5\uacc1\uacdb\uaccf\uac9d"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(10, null, e);
            }
        }
        try {
            return (SPacketPlayerListItem.Action)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable e2) {
            throw (RuntimeException)Linkage.pass(e2);
        }
    }
    
    private static MethodType actionType() {
        final Class[] parameters = new Class[0];
        return MethodType.methodType(SPacketPlayerListItem.Action.class, (Class[])parameters);
    }
    
    /**
     * Slot 11 takes the same linking arguments as createIntArray, but a separate slot links and
     * caches it on its own.
     */
    private static int[] createIntArrayAgain() {
        Linkage linked = Linkage.cells.get(11);
        if (linked == null) {
            try {
                linked = Linkage.keep(11, Linkage.site(lookupHandle(), MethodHandles.lookup(),  " ", intArrayType(), EventManager$1.class, "\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1\uace1", "", "\uacb1\uacda\uacf8\uacec\uace7\uacea\uace8\uaccf\uaceb\uacbf\uaca8\uacee\uacea\uacf4\uaca2\uace9\uacfa\uaca1\uacc1\uacf4\uacf6\uacee\uacf3\uacd8\uaca4\uace1\uace5\uacf2\uacf3\uacfc\uacb7\uacbb\uacf9\uacf2\uace1\uace9\uacf6\uacac\uace6\uacba\uace7\uacff\uacea\uacf7\uacb7\uacda\uacd0\uace3\uace9\uaca4\uace9\uacf4\uacdf\uacec\uace7\uacfd\uacf6\uacbd\uace8\uacfe\uacf7\uacfb\uacdc\uacd8\uace5\uace2\uaca4\uacc7\uace7\uace7\uacac\uacbf\uacb3"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(11, null, e);
            }
        }
        try {
            return (int[])((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable e2) {
            throw (RuntimeException)Linkage.pass(e2);
        }
    }
    
    /**
     * Slot 12 mirrors actionOrdinal in its own slot and is used only by the second initializer
     * block.
     */
    private static int actionOrdinalAgain(final SPacketPlayerListItem.Action action) {
        Linkage linked = Linkage.cells.get(12);
        if (linked == null) {
            try {
                linked = Linkage.keep(12, Linkage.site(actionsHandle(), MethodHandles.lookup(),  "i", ordinalType(), 182, "l\ua583\u0edd\ub4a1ik\ua588\u0ecc\ub4ec{c\ua580\u0edd\ub4a1`g\ua592\u0ede\ub4e0ai\ua5c8\u0ed9\ub4e3y{\ua5c8\u0eda\ub4eaot\ua583\u0edb\ub4a1qR\ua587\u0eca\ub4e4Bv\ua5b6\u0ec5\ub4eeUg\ua594\u0ee5\ub4e6Bv\ua5af\u0edd\ub4ea[&\ua5a7\u0eca\ub4fbRm\ua588", "m\ua594\u0ecd\ub4e6jc\ua58a", "*\ua5cf\u0ee0"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(12, null, e);
            }
        }
        try {
            return (int)((CallSite)linked.get()).getTarget().invokeExact(action);
        }
        catch (Throwable e2) {
            throw (RuntimeException)Linkage.pass(e2);
        }
    }
    
    /**
     * Slot 13: differs from defaultAction only in its last string argument and its slot.
     */
    private static SPacketPlayerListItem.Action defaultActionAgain() {
        Linkage linked = Linkage.cells.get(13);
        if (linked == null) {
            try {
                linked = Linkage.keep(13, Linkage.site(lookupHandle(), MethodHandles.lookup(),  " ", actionType(), EventManager$1.class, "\uacfb\uacec\uacfb\uacab\uacfe\uace0\uacee\uace7\uace9\uacbd\uaced\uace6\uacfb\uacae\uace8\uace1\uace7\uacb8\uaccb\uace5\uacef\uaca1\uace5\uacc0\uace1\uacf6\uacae\uacf5\uace1\uace1\uacb3\uacb5\uacaf\uacac\uacde\uacd8\uacee\uaceb\uacfe\uacba\uace1\uacd9\uace3\uace4\uacea\uacec\uacf2\uacce\uace3\uacbc\uacf8\uacc9\uacfb\uace5\uaceb\uaca0\uacd2\uacac\uacd0\uacfe\uaceb\uace1", "", "\uacc7\uaccc\uacc2\uacca\uacc5\uaccc\uacdf\uacd2\uacc6\uac8e\uacd5\uacc5\uacdd"), null);
            }
            catch (LinkageError e) {
                linked = Linkage.keep(13, null, e);
            }
        }
        try {
            return (SPacketPlayerListItem.Action)((CallSite)linked.get()).getTarget().invokeExact();
        }
        catch (Throwable e2) {
            throw (RuntimeException)Linkage.pass(e2);
        }
    }

    /**
     * Holds one immutable cache entry per slot: either a linked value or the LinkageError raised
     * while linking. Only keep writes to cells, and it never replaces an existing entry.
     */
    private static final class Linkage {
        /**
         * Fourteen slots, indices 0 to 13, each used by exactly one helper. If two helpers shared
         * an index, the second would get the first one's cached value.
         */
        static final AtomicReferenceArray<Linkage> cells;
        final Object value;
        final LinkageError error;
        
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            // compareAndSet from null lets only the first entry for a slot win. If two threads
            // link at once, both read back and use that winner, and the other entry is dropped.
            Linkage.cells.compareAndSet(cell, null, new Linkage(value, error));
            return Linkage.cells.get(cell);
        }
        
        /**
         * Returns the value, or rethrows the same stored error object on every call, so a failed
         * slot fails the same way each time.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * Calls the bootstrap with the arguments spread out. Callers always pass lookup, name and
         * type first, so arguments[2] is the requested MethodType.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                final Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Comparing the target's type with the requested type means a call site returned
                // from here always has the type callers assume for invokeExact.
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                // Errors, LinkageError included, pass through unchanged.
                throw error;
            }
            catch (Throwable thrown) {
                // Everything else, such as the ClassCastException and WrongMethodTypeException
                // thrown above, becomes a BootstrapMethodError. Callers catch it as a
                // LinkageError.
                throw new BootstrapMethodError(thrown);
            }
        }
        
        /**
         * Handles bootstraps that return a value rather than a call site. The handle must take a
         * Lookup first and at least two parameters.
         */
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity of the class in arguments[2] with invoke(Object) casts the bootstrap
                // result to that type, or unboxes it when the class is primitive.
                return MethodHandles.identity((Class)arguments[2]).invoke((Object)bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        /**
         * Turns a reflective exception into a LinkageError subclass. A cause that is already a
         * LinkageError is returned as is.
         */
        static LinkageError failure(final ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError)thrown.getCause();
            }
            // This is the default. The three exception types checked below are unrelated
            // subclasses, so at most one check replaces it.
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
            // Keeps the original in the chain: the exception's own cause if it has one, otherwise
            // the reflective exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }
        
        /**
         * Throws any Throwable without the checked-exception rules: T is inferred as
         * RuntimeException at call sites and the cast to T is unchecked. It never returns
         * normally.
         */
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            throw (T) thrown;
        }
        
        static {
            // Sized 14 to cover slots 0 through 13. A helper using a higher index would throw
            // IndexOutOfBoundsException from get.
            cells = new AtomicReferenceArray<Linkage>(14);
        }
    }
}
