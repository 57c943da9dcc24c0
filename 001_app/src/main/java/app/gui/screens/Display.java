package app.gui.screens;

import net.minecraft.client.gui.GuiScreen;

/**
 * The screen during which the search bar shows.
 */
public class Display extends GuiScreen {
}
