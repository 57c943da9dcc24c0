// Stand-in for the Minecraft client (host program, not served by any registry): a sound to be played.
// Stand-in for the Minecraft client (host program): a sound to play.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public interface ISound {
    /** getSoundLocation */
    ResourceLocation func_147650_b();

    /** getVolume */
    float func_147653_e();

    /** getPitch */
    float func_147655_f();
}
