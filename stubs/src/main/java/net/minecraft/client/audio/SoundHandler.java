// Stand-in for the Minecraft client (host program, not served by any registry): the registered sound
// events, and the sound system that plays sounds, held in a private field (sndManager) as the real one does.
package net.minecraft.client.audio;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

public class SoundHandler {
    private final Map<ResourceLocation, SoundEventAccessorComposite> sndRegistry = new HashMap<>();
    private final SoundManager field_147694_f = new SoundManager(this);

    /** Registers a sound event. */
    public void register(SoundEventAccessorComposite sound) {
        sndRegistry.put(sound.func_148729_c(), sound);
    }

    /** getSound: null for a sound that is not registered. */
    public SoundEventAccessorComposite func_147680_a(ResourceLocation location) {
        return sndRegistry.get(location);
    }

    /** playSound */
    public void func_147682_a(ISound sound) {
        field_147694_f.func_148611_c(sound);
    }

    /** The sound manager. */
    public SoundManager manager() {
        return field_147694_f;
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
