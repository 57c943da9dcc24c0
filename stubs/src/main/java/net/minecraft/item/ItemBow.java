// Stand-in for the Minecraft client (host program): the bow, drawn as long as the player holds it in use.
package net.minecraft.item;

public class ItemBow extends Item {
    @Override
    public int func_77626_a(ItemStack stack) {
        return 72000;
    }
}
