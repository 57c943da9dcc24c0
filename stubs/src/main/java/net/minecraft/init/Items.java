// Stand-in for the Minecraft client (host program): the game's items.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemBow;
import net.minecraft.item.ItemFishingRod;
import net.minecraft.item.ItemSkull;
import net.minecraft.item.ItemTool;

public class Items {
    /** BOW */
    public static final Item field_151031_f = new ItemBow();
    /** TIPPED_ARROW */
    public static final Item field_185167_i = new Item();

    // 1.8.9 items used by 007_XiaoShadiao
    public static final Item field_151112_aM = new ItemFishingRod("Fishing Rod");
    public static final Item field_151133_ar = new Item("Bucket");
    /**
     * The shovels are plain ItemTool here, while the game makes them ItemSpade, a subclass of
     * ItemTool.
     */
    public static final Item field_151011_C = new ItemTool("Golden Shovel");
    public static final Item field_151037_a = new ItemTool("Iron Shovel");
    public static final Item field_151047_v = new ItemTool("Diamond Shovel");
    public static final Item field_151073_bk = new Item("Ghast Tear");
    public static final Item field_151032_g = new Item("Arrow");
    public static final Item field_151075_bm = new Item("Nether Wart");

    // 1.8.9 items used by 001_app
    public static final Item field_151124_az = new Item("Boat");
    public static final Item field_151144_bL = new ItemSkull().func_77655_b("Head");
}
