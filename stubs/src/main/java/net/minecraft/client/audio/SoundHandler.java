// Stand-in for the Minecraft client (host program): plays a sound, that is, tells the handlers
// (PlaySoundEvent) and prints the sound's name unless a handler took it away.
package net.minecraft.client.audio;

import net.minecraft.client.gui.FontRenderer;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

public class SoundHandler {
    /** playSound */
    public void func_147682_a(ISound sound) {
        PlaySoundEvent event = new PlaySoundEvent(this, sound);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.result != null) {
            FontRenderer.out.println("[sound] " + event.result.func_147650_b());
        }
    }
}
