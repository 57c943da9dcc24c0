// Stand-in for the Minecraft client (host program, not served by any registry): plays sounds, here by
// keeping and printing each one it is given (there is no sound device).
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;

public class SoundManager {
    public final SoundHandler field_148622_c;
    private final List<ISound> played = new ArrayList<>();

    public SoundManager(SoundHandler handler) {
        field_148622_c = handler;
    }

    /** playSound */
    public void func_148611_c(ISound sound) {
        played.add(sound);
        FontRenderer.out.println("[sound] " + sound.func_147650_b());
    }

    /** The sounds played so far, oldest first. */
    public List<ISound> played() {
        return played;
    }
}
