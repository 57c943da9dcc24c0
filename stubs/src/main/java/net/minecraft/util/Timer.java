// Stand-in for the Minecraft client (host program): the game's tick timer; tickLength (ms a tick) is public
// here, as the parts set it directly.
package net.minecraft.util;

public class Timer {
    /** tickLength */
    public float field_194149_e;
    /** renderPartialTicks: the launcher draws each frame at the end of a tick */
    public float field_194147_b = 1.0F;

    public Timer(float tps) {
        field_194149_e = 1000.0F / tps;
    }
}
