// Stand-in for the Minecraft client (host program): the main menu.
package net.minecraft.client.gui;

public class GuiMainMenu extends GuiScreen {
}
