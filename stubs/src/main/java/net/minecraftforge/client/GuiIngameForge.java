// Stand-in for Forge (host program): Forge's in-game GUI, whose static switches say which bars are drawn.
package net.minecraftforge.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiIngame;

public class GuiIngameForge extends GuiIngame {
    public static boolean renderFood = true;

    public GuiIngameForge(Minecraft mc) {
        super(mc);
    }
}
