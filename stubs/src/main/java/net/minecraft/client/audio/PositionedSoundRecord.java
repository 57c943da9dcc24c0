// Stand-in for the Minecraft client (host program): a sound by its name.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord implements ISound {
    private final ResourceLocation location;

    public PositionedSoundRecord(ResourceLocation location) {
        this.location = location;
    }

    /** create: a sound heard everywhere (a GUI sound). */
    public static PositionedSoundRecord func_147673_a(ResourceLocation location) {
        return new PositionedSoundRecord(location);
    }

    @Override
    public ResourceLocation func_147650_b() {
        return location;
    }
}
