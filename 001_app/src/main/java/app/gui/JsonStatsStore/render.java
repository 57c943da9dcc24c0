/*
 * A Forge event built from a server open-window packet that exposes the packet's window id, title,
 * gui id string and slot count to handlers.
 */
package app.gui.JsonStatsStore;

import app.JsonStatsStore.BaseCommand;
import app.SylaTro.JsonStatsStore.JsonStatsStore;

import net.minecraft.network.play.server.S2DPacketOpenWindow;
import net.minecraft.util.IChatComponent;
import net.minecraftforge.fml.common.eventhandler.Event;

public class render extends Event {
	
	public String guiId ;
    public final int windowId;
    public IChatComponent windowTitle;
    public final int slotCount ;
	
	/**
	 * Copies the open-window packet's values into fields; windowId and slotCount stay final.
	 */
	public render(S2DPacketOpenWindow window) {
		String[] ss = JsonStatsStore.getKeys();
		String[] ss1 = ss;
		guiId = "";
		this.windowId = window.func_148901_c();
		this.windowTitle = window.func_179840_c();
		this.guiId = window.func_148902_e();
		this.slotCount = window.func_148898_f();
		
		// When BaseCommand.count() returns zero, the store's keys are replaced with a new
		// three-element array whose entries are all null.
		if (BaseCommand.count() == 0) {
			JsonStatsStore.setKeys(new String[3]);
		}
	}

}
