// Stand-in for the Minecraft client (host program, not served by any registry): a mob or player head.
package net.minecraft.item;

public class ItemSkull extends Item {
}
