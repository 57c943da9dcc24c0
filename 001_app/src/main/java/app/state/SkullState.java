package app.state;

import net.minecraft.nbt.NBTTagCompound;

/**
 * A skull command waiting for the player's next action: what it waits for and with what.
 */
public class SkullState {
    public static boolean pendingFlag = false;
    public static int pendingMode = 0;
    public static NBTTagCompound pendingCompound;
    public static String pendingText;
}
