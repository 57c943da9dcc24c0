package me.dev.legacy.util;

import net.minecraft.client.Minecraft;

public class EntityUtil {
    private static final float TICK_LENGTH = 50.0F;

    /** Runs the game's ticks the given times as fast. */
    public static void setTimer(float speed) {
        Minecraft.func_71410_x().field_71428_T.field_194149_e = TICK_LENGTH / speed;
    }

    public static void resetTimer() {
        Minecraft.func_71410_x().field_71428_T.field_194149_e = TICK_LENGTH;
    }
}
