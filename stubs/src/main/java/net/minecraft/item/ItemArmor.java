// Stand-in for the Minecraft client (host program, not served by any registry): a piece of armour of a
// material, for one of the four armour slots.
package net.minecraft.item;

public class ItemArmor extends Item {
    public enum ArmorMaterial { LEATHER, CHAIN, IRON, GOLD, DIAMOND }

    public final int field_77881_a;
    private final ArmorMaterial material;

    public ItemArmor(ArmorMaterial material, int renderIndex, int armorType) {
        this.material = material;
        field_77881_a = armorType;
    }

    /** getArmorMaterial */
    public ArmorMaterial func_82812_d() {
        return material;
    }
}
