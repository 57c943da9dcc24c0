package app.util.item;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class SkullUtils {
    /**
     * The name of the player whose skin the skull shows, or "" when it names none.
     */
    public static String getPlayerName(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null || !tag.func_150297_b("SkullOwner", 10)) {
            return "";
        }
        return tag.func_74775_l("SkullOwner").func_74779_i("Name");
    }

    /**
     * The player a typed name stands for: the name itself.
     */
    public static String getPlayer(String name) {
        return name;
    }
}
