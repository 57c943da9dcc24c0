/*
 * Mixin into LanguageManager that cancels func_135042_a at its start and supplies its own return
 * value, so the target's body never runs.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.test;

import net.minecraft.client.resources.LanguageManager;
import net.minecraft.client.resources.Locale;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LanguageManager.class)
public class test3 {
    @Shadow
    @Final
    protected static Locale field_135049_a;

    // Always reports the current locale as non-unicode
    @Inject(at = @At("HEAD"), method = "func_135042_a", remap = false, cancellable = true)
    public void isCurrentLocaleUnicode(CallbackInfoReturnable<Boolean> callback) {
        // 0x825b1e6c ^ 0x825b1e6c is 0, so the value is false; setting a return value on this
        // cancellable callback cancels the original method.
        callback.setReturnValue((0x825b1e6c ^ 0x825b1e6c) != 0);
    }

}
