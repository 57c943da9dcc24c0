// Stand-in for the Minecraft client (host program, not served by any registry): the layer that draws what
// a living entity wears on its head, here drawing nothing. Mixins reach its method by its plain name.
package net.minecraft.client.renderer.entity.layers;

import net.minecraft.entity.EntityLivingBase;

public class LayerCustomHead {
    /** doRenderLayer */
    public void doRenderLayer(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch, float scale) {
    }
}
