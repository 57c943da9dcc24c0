package app.entity.model.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

public class Fonts {
    /** The game's font; null when there is no game. */
    public static final FontRenderer font = Minecraft.func_71410_x() == null ? null : Minecraft.func_71410_x().field_71466_p;
}
