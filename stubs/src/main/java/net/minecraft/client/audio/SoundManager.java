// Stand-in for the Minecraft client (host program): the sound system, which these machines play nothing on.
package net.minecraft.client.audio;

public class SoundManager {
    private boolean field_148617_f;
    private int reloads;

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
