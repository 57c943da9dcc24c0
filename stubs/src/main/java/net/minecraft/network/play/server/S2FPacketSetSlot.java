// Stand-in for the Minecraft client (host program, not served by any registry): the server puts a stack
// into a slot of a window.
package net.minecraft.network.play.server;

import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

public class S2FPacketSetSlot implements Packet<NetHandlerPlayClient> {
    private final int windowId;
    private final int slot;
    private final ItemStack item;

    public S2FPacketSetSlot(int windowId, int slot, ItemStack item) {
        this.windowId = windowId;
        this.slot = slot;
        this.item = ItemStack.func_77944_b(item);
    }

    /** getWindowId */
    public int func_149175_c() {
        return windowId;
    }

    /** getSlot */
    public int func_149173_d() {
        return slot;
    }

    /** getStack */
    public ItemStack func_149174_e() {
        return item;
    }
}
