// Stand-in for the Minecraft client (host program, not served by any registry): the server opens a window
// (a chest, a menu) with its title and number of slots.
package net.minecraft.network.play.server;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.network.Packet;
import net.minecraft.util.IChatComponent;

public class S2DPacketOpenWindow implements Packet<NetHandlerPlayClient> {
    private final int windowId;
    private final String inventoryType;
    private final IChatComponent windowTitle;
    private final int slotCount;

    public S2DPacketOpenWindow(int windowId, String inventoryType, IChatComponent windowTitle, int slotCount) {
        this.windowId = windowId;
        this.inventoryType = inventoryType;
        this.windowTitle = windowTitle;
        this.slotCount = slotCount;
    }

    /** getWindowId */
    public int func_148901_c() {
        return windowId;
    }

    /** getGuiId */
    public String func_148902_e() {
        return inventoryType;
    }

    /** getWindowTitle */
    public IChatComponent func_179840_c() {
        return windowTitle;
    }

    /** getSlotCount */
    public int func_148898_f() {
        return slotCount;
    }
}
