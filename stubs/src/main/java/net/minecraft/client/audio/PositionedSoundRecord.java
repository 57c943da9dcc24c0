// Stand-in for the Minecraft client (host program, not served by any registry): a sound heard where the
// player is, at full volume.
// Stand-in for the Minecraft client (host program): a sound by its name.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord implements ISound {
    private final ResourceLocation location;
    private final float volume;
    private final float pitch;

    public PositionedSoundRecord(ResourceLocation location, float volume, float pitch) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** create */
    public static PositionedSoundRecord func_147673_a(ResourceLocation location) {
        return new PositionedSoundRecord(location, 1.0F, 1.0F);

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

    @Override
    public float func_147653_e() {
        return volume;
    }

    @Override
    public float func_147655_f() {
        return pitch;
    }
}
