// Stand-in for the Minecraft client (host program, not served by any registry): the volume groups of sounds.
package net.minecraft.client.audio;

public enum SoundCategory {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, MOBS, ANIMALS, PLAYERS, AMBIENT
}
