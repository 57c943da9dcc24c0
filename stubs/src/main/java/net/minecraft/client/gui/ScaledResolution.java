// Stand-in for the Minecraft client (host program): the GUI size, the window divided by the largest
// scale that leaves at least 320 x 240.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {
    private final double scaledWidthD;
    private final double scaledHeightD;
    private final int scaledWidth;
    private final int scaledHeight;
    private int scaleFactor = 1;

    public ScaledResolution(Minecraft mc) {
        int w = mc.field_71443_c;
        int h = mc.field_71440_d;
        while (scaleFactor < 1000 && w / (scaleFactor + 1) >= 320 && h / (scaleFactor + 1) >= 240) {
            scaleFactor++;
        }
        scaledWidthD = (double) w / scaleFactor;
        scaledHeightD = (double) h / scaleFactor;
        scaledWidth = (int) Math.ceil(scaledWidthD);
        scaledHeight = (int) Math.ceil(scaledHeightD);
    }

    /** getScaledWidth */
    public int func_78326_a() {
        return scaledWidth;
    }

    /** getScaledHeight */
    public int func_78328_b() {
        return scaledHeight;
    }

    /** getScaledWidth_double */
    public double func_78327_c() {
        return scaledWidthD;
    }

    /** getScaledHeight_double */
    public double func_78324_d() {
        return scaledHeightD;
    }

    /** getScaleFactor */
    public int func_78325_e() {
        return scaleFactor;
    }
}
