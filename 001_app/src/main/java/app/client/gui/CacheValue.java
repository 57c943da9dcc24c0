package app.client.gui;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * oldScreen holds the screen being left, and newScreen the screen replacing it.
 */
public class CacheValue extends Event {

    public GuiScreen oldScreen;
    public GuiScreen newScreen;

    public CacheValue(GuiScreen old_screen, GuiScreen new_screen){
        this.oldScreen = old_screen;
        this.newScreen = new_screen;
    }

}
