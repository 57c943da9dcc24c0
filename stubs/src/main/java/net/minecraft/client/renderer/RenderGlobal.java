// Stand-in for the Minecraft client (host program, not served by any registry): the world renderer's
// helpers.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.AxisAlignedBB;

/**
 * Draws the box as Minecraft's 1.8.9 method does: a closed line strip (mode 3) around the bottom
 * face, another around the top, then the four vertical edges as separate lines (mode 1).
 */
public class RenderGlobal {
    /** drawSelectionBoundingBox: the twelve edges of the box, through the tessellator. */
    public static void func_181561_a(AxisAlignedBB box) {
        Tessellator tessellator = Tessellator.func_178181_a();
        WorldRenderer renderer = tessellator.func_178180_c();
        for (double y : new double[] {box.field_72338_b, box.field_72337_e}) {
            renderer.func_181668_a(3, DefaultVertexFormats.field_181705_e);
            renderer.func_181662_b(box.field_72340_a, y, box.field_72339_c).func_181675_d();
            renderer.func_181662_b(box.field_72336_d, y, box.field_72339_c).func_181675_d();
            renderer.func_181662_b(box.field_72336_d, y, box.field_72334_f).func_181675_d();
            renderer.func_181662_b(box.field_72340_a, y, box.field_72334_f).func_181675_d();
            renderer.func_181662_b(box.field_72340_a, y, box.field_72339_c).func_181675_d();
            tessellator.func_78381_a();
        }
        renderer.func_181668_a(1, DefaultVertexFormats.field_181705_e);
        for (double x : new double[] {box.field_72340_a, box.field_72336_d}) {
            for (double z : new double[] {box.field_72339_c, box.field_72334_f}) {
                renderer.func_181662_b(x, box.field_72338_b, z).func_181675_d();
                renderer.func_181662_b(x, box.field_72337_e, z).func_181675_d();
            }
        }
        tessellator.func_78381_a();
    }
}
