// Stand-in for the Minecraft client (host program, not served by any registry): a chest, with the count
// of players who have it open.
package net.minecraft.tileentity;

public class TileEntityChest extends TileEntity {
    public int field_145987_o;
}
