// Stand-in for the Minecraft client (host program, not served by any registry): the registered sound
// events, and the sound system that plays sounds, held in a private field (sndManager) as the real one does.
package net.minecraft.client.audio;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.common.MinecraftForge;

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

    /** playSound: tells the handlers (PlaySoundEvent); the sound manager plays (prints) the sound unless a
     * handler took it away. */
    public void func_147682_a(ISound sound) {
        PlaySoundEvent event = new PlaySoundEvent(field_147694_f, sound);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.result != null) {
            field_147694_f.func_148611_c(event.result);
        }
    }

    /** The sound manager. */
    public SoundManager manager() {
        return field_147694_f;
    }
}
