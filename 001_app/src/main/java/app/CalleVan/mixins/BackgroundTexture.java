/*
 * Cancels the custom head layer render for players whenever Settings.headLayerMode is not 0,
 * leaving other living entities drawn as usual.
 */
package app.CalleVan.mixins;

import app.config.options.Settings;

import net.minecraft.client.renderer.entity.layers.LayerCustomHead;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LayerCustomHead.class)
public abstract class BackgroundTexture {
    @Inject(method = "doRenderLayer", at = @At("HEAD"), cancellable = true)
    private void onWear(EntityLivingBase entitylivingbaseIn, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch, float scale, CallbackInfo ci) {
        // Any non-zero mode has the same effect here.
        if (Settings.headLayerMode != 0) {
            if (entitylivingbaseIn instanceof EntityPlayer) {
                // Cancelling at HEAD skips the whole layer, so nothing it would draw appears for
                // that player.
                ci.cancel();
            }
        }
    }
}
