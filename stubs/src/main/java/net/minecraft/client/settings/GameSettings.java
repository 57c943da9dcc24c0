// Stand-in for the Minecraft client (host program): the game settings with their key bindings.
package net.minecraft.client.settings;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GameSettings {
    public KeyBinding field_74351_w = new KeyBinding("key.forward", Keyboard.KEY_W, "key.categories.movement");
    public KeyBinding field_74370_x = new KeyBinding("key.left", Keyboard.KEY_A, "key.categories.movement");
    public KeyBinding field_74368_y = new KeyBinding("key.back", Keyboard.KEY_S, "key.categories.movement");
    public KeyBinding field_74366_z = new KeyBinding("key.right", Keyboard.KEY_D, "key.categories.movement");
    public KeyBinding field_74314_A = new KeyBinding("key.jump", Keyboard.KEY_SPACE, "key.categories.movement");
    public KeyBinding field_74311_E = new KeyBinding("key.sneak", Keyboard.KEY_LSHIFT, "key.categories.movement");
    public KeyBinding field_151444_V = new KeyBinding("key.sprint", Keyboard.KEY_LCONTROL, "key.categories.movement");
    public KeyBinding field_74310_D = new KeyBinding("key.chat", Keyboard.KEY_T, "key.categories.multiplayer");
    public KeyBinding[] field_74324_K;
    /** keyBindUseItem: the right mouse button. */
    public KeyBinding field_74313_G = new KeyBinding("key.use", -99, "key.categories.gameplay");
    /** viewBobbing */
    public boolean field_74336_f = true;

    public GameSettings(Minecraft mc) {
        field_74324_K = new KeyBinding[] {field_74351_w, field_74370_x, field_74368_y, field_74366_z, field_74314_A,
                field_74311_E, field_151444_V, field_74310_D};
    }

    /** isKeyDown: whether the binding's key is held; a code below 0 is a mouse button (the code plus 100). */
    public static boolean func_100015_a(KeyBinding key) {
        int code = key.func_151463_i();
        return code < 0 ? Mouse.isButtonDown(code + 100) : Keyboard.isKeyDown(code);
    }

    /** Appends a key binding, as ClientRegistry.registerKeyBinding does. */
    public void addKeyBinding(KeyBinding key) {
        field_74324_K = Arrays.copyOf(field_74324_K, field_74324_K.length + 1);
        field_74324_K[field_74324_K.length - 1] = key;
    }
}
