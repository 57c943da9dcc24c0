// Stand-in for the Minecraft client (host program, not served by any registry): the sound system, which
// these machines play nothing on: each sound it is given is kept and printed.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.FontRenderer;

public class SoundManager {
    public final SoundHandler field_148622_c;
    private final List<ISound> played = new ArrayList<>();
    private boolean field_148617_f;
    private int reloads;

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

    /** reloadSoundSystem: unloads the sound system and loads it again. */
    public void func_148596_a() {
        field_148617_f = false;
        reloads++;
        field_148617_f = true;
    }

    /** How often the sound system was reloaded. */
    public int reloads() {
        return reloads;
    }
}
