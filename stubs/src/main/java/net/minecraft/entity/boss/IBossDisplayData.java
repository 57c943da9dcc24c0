// Stand-in for the Minecraft client (host program, not served by any registry): a boss whose name and
// health the boss bar shows.
package net.minecraft.entity.boss;

import net.minecraft.util.IChatComponent;

public interface IBossDisplayData {
    /** getMaxHealth */
    float func_110138_aP();

    /** getHealth */
    float func_110143_aJ();

    /** getDisplayName */
    IChatComponent func_145748_c_();
}
