// Stand-in for the Minecraft client (host program, not served by any registry): a registered sound event
// with its category.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class SoundEventAccessorComposite {
    private final ResourceLocation soundLocation;
    private final SoundCategory category;

    public SoundEventAccessorComposite(ResourceLocation soundLocation, SoundCategory category) {
        this.soundLocation = soundLocation;
        this.category = category;
    }

    /** getSoundEventLocation */
    public ResourceLocation func_148729_c() {
        return soundLocation;
    }

    /** getSoundCategory */
    public SoundCategory func_148728_d() {
        return category;
    }
}
