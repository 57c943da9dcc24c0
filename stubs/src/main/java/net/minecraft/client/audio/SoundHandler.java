// Stand-in for the Minecraft client (host program): the sound handler, holding the sound system in a
// private field (sndManager) as the real one does.
package net.minecraft.client.audio;

public class SoundHandler {
    private final SoundManager field_147694_f = new SoundManager();
}
