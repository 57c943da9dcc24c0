// Stand-in for the Minecraft client (host program): the sound handler, holding the sound system in a
// private field (sndManager) as the real one does.
package net.minecraft.client.audio;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraft.client.gui.FontRenderer;

public class SoundHandler {
    private final SoundManager field_147694_f = new SoundManager();

    /** playSound: tells the handlers (PlaySoundEvent) and prints the sound's name unless a handler took it away. */
    public void func_147682_a(ISound sound) {
        PlaySoundEvent event = new PlaySoundEvent(this, sound);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.result != null) {
            FontRenderer.out.println("[sound] " + event.result.func_147650_b());
        }
    }
}
