// Stand-in for the Minecraft 1.12.2 client (host program): the hand that holds or uses an item.
package net.minecraft.util;

public enum EnumHand {
    MAIN_HAND,
    OFF_HAND
}
