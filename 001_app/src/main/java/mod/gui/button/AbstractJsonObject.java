package mod.gui.button;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ScaledResolution;

class AbstractJsonObject {
    /** The screen's scaling, taken when the buttons first draw. */
    static final ScaledResolution ApplyColorTask = new ScaledResolution(Minecraft.func_71410_x());
}
