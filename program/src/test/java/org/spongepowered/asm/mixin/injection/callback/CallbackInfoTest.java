/*
 * Checks the cancellable flag of CallbackInfo and CallbackInfoReturnable. On a cancellable call,
 * setReturnValue also cancels it. On a call that is not cancellable, cancel and setReturnValue
 * both throw CancellationException and leave the state unchanged.
 */
package org.spongepowered.asm.mixin.injection.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CallbackInfoTest {
    @Test
    public void settingTheReturnValueCancelsTheCall() {
        // The second constructor argument, true, makes the call cancellable.
        CallbackInfoReturnable<String> cir = new CallbackInfoReturnable<>("getFormattedText", true);
        assertFalse(cir.isCancelled());
        cir.setReturnValue("cached");
        assertTrue(cir.isCancelled());
        assertEquals("cached", cir.getReturnValue());
    }

    @Test
    public void aCallThatIsNotCancellableRefusesCancel() {
        CallbackInfo ci = new CallbackInfo("doRender", false);
        try {
            ci.cancel();
            throw new AssertionError("cancelled a call that is not cancellable");
        } catch (CancellationException expected) {
            assertFalse(ci.isCancelled());
        }
        CallbackInfoReturnable<Boolean> cir = new CallbackInfoReturnable<>("isUnicode", false);
        try {
            // The refused value is not stored, so getReturnValue stays null.
            cir.setReturnValue(false);
            throw new AssertionError("set the return value of a call that is not cancellable");
        } catch (CancellationException expected) {
            assertEquals(null, cir.getReturnValue());
        }
    }
}
