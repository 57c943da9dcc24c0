// Stand-in for the Minecraft client (host program, not served by any registry): a stack of items, with its
// size and its tag (display name and lore under "display"). 1.12.2's empty stack holds no item; 1.8.9 code
// has null for no stack.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.potion.PotionType;

public final class ItemStack {
    /** EMPTY */
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    public int field_77994_a;
    private final Item item;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;
    /** The potion the stack carries (the real stack keeps it in its tag); see PotionUtils. */
    public PotionType potion;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int amount) {
        this(item, amount, 0);
    }

    /** A stack of the item's kind given by meta (for a skull, 3 is a player's head). */
    public ItemStack(Item item, int amount, int meta) {
        this.item = item;
        field_77994_a = amount;
        itemDamage = Math.max(meta, 0);
    }

    /** getItem */
    public Item func_77973_b() {
        return item;
    }

    /** isEmpty */
    public boolean func_190926_b() {
        return item == null;
    }

    /** getMaxItemUseDuration */
    public int func_77988_m() {
        return item == null ? 0 : item.func_77626_a(this);
    }

    /** getMetadata */
    public int func_77960_j() {
        return itemDamage;
    }

    /** hasTagCompound */
    public boolean func_77942_o() {
        return stackTagCompound != null;
    }

    /** getTagCompound */
    public NBTTagCompound func_77978_p() {
        return stackTagCompound;
    }

    /** setTagCompound */
    public void func_77982_d(NBTTagCompound compound) {
        stackTagCompound = compound;
    }

    /** getSubCompound: the compound under the key, made when asked to and missing. */
    public NBTTagCompound func_179543_a(String key, boolean create) {
        if (stackTagCompound != null && stackTagCompound.func_150297_b(key, 10)) {
            return stackTagCompound.func_74775_l(key);
        }
        if (!create) {
            return null;
        }
        NBTTagCompound sub = new NBTTagCompound();
        if (stackTagCompound == null) {
            stackTagCompound = new NBTTagCompound();
        }
        stackTagCompound.func_74782_a(key, sub);
        return sub;
    }

    /** getDisplayName: the custom name, else the item's name ("Air" for the empty stack). */
    public String func_82833_r() {
        if (func_82837_s()) {
            return stackTagCompound.func_74775_l("display").func_74779_i("Name");
        }
        return item == null ? "Air" : item.func_77653_i(this);
    }

    /** setStackDisplayName */
    public ItemStack func_151001_c(String name) {
        func_179543_a("display", true).func_74778_a("Name", name);
        return this;
    }

    /** hasDisplayName */
    public boolean func_82837_s() {
        return stackTagCompound != null && stackTagCompound.func_150297_b("display", 10)
                && stackTagCompound.func_74775_l("display").func_150297_b("Name", 8);
    }

    /** copy */
    public ItemStack func_77946_l() {
        ItemStack copy = new ItemStack(item, field_77994_a, itemDamage);
        copy.potion = potion;
        if (stackTagCompound != null) {
            copy.stackTagCompound = (NBTTagCompound) stackTagCompound.func_74737_b();
        }
        return copy;
    }

    /** copyItemStack: null stays null. */
    public static ItemStack func_77944_b(ItemStack stack) {
        return stack == null ? null : stack.func_77946_l();
    }

    @Override
    public String toString() {
        return item == null ? "EMPTY" : field_77994_a + "x" + item + "@" + itemDamage;
    }
}
