// Stand-in for the Minecraft client (host program): a key binding with its pressed state.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding implements Comparable<KeyBinding> {
    private static final List<KeyBinding> KEYBIND_ARRAY = new ArrayList<>();

    private final String keyDescription;
    private final String keyCategory;
    private final int keyCode;
    private boolean pressed;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.keyDescription = description;
        this.keyCode = keyCode;
        this.keyCategory = category;
        KEYBIND_ARRAY.add(this);
    }

    /** setKeyBindState: every binding on this key goes down or up. */
    public static void func_74510_a(int keyCode, boolean pressed) {
        for (KeyBinding key : KEYBIND_ARRAY) {
            if (key.keyCode == keyCode) {
                key.pressed = pressed;
            }
        }
    }

    /** onTick: a key press counts once for each binding on the key. */
    public static void func_74507_a(int keyCode) {
        for (KeyBinding key : KEYBIND_ARRAY) {
            if (key.keyCode == keyCode) {
                key.pressTime++;
            }
        }
    }

    /** isKeyDown */
    public boolean func_151470_d() {
        return pressed;
    }

    /** isPressed: true once for each press not yet taken. */
    public boolean func_151468_f() {
        if (pressTime == 0) {
            return false;
        }
        pressTime--;
        return true;
    }

    /** getKeyCode */
    public int func_151463_i() {
        return keyCode;
    }

    @Override
    public int compareTo(KeyBinding other) {
        int c = keyCategory.compareTo(other.keyCategory);
        return c != 0 ? c : keyDescription.compareTo(other.keyDescription);
    }
}
