package app.client.gui;

import net.minecraft.client.gui.GuiScreen;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * JsonStatsStore holds the screen being left, and app the screen replacing it.
 */
public class CacheValue extends Event {

    public GuiScreen JsonStatsStore;
    public GuiScreen app;

    public CacheValue(GuiScreen old_screen, GuiScreen new_screen){
        this.JsonStatsStore = old_screen;
        this.app = new_screen;
    }

}
