/*
 * Mixin config plugin whose apply decision, in both the static and the override form, is delegated
 * to FBMod.shouldApply, ignoring the target class.
 */
package lorlerel;

import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;

import zone.rong.mixinbooter.fb.FBMod;

@Deprecated
public class FermiumMixinPlugin implements IMixinConfigPlugin {

    public static boolean shouldApply(String mixin) {
        return FBMod.shouldApply(mixin);
    }

    @Override
    public boolean shouldApplyMixin(String target, String mixin) {
        return shouldApply(mixin);
    }
}
