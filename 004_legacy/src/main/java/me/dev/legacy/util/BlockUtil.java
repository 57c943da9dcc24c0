/*
 * Collects the block positions that lie in a ball around the player, for code that scans nearby
 * blocks.
 */
package me.dev.legacy.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.util.math.BlockPos;

public class BlockUtil {
    /** The block positions within the radius of the block the player stands in. */
    public static List<BlockPos> getSphere(float radius) {
        BlockPos center = new BlockPos(Minecraft.func_71410_x().field_71439_g);
        List<BlockPos> sphere = new ArrayList<>();
        // Rounds the radius up so the cube loops reach every cell the ball can touch; e.g. radius
        // 2.5 gives r = 3, offsets -3 to 3, and keeps those with x²+y²+z² ≤ 6.25.
        int r = (int) Math.ceil(radius);
        for (int x = -r; x <= r; x++) {
            for (int y = -r; y <= r; y++) {
                for (int z = -r; z <= r; z++) {
                    // Offsets count whole blocks from the center block, not from the player's
                    // exact position.
                    if (x * x + y * y + z * z <= radius * radius) {
                        sphere.add(center.func_177982_a(x, y, z));
                    }
                }
            }
        }
        return sphere;
    }
}
