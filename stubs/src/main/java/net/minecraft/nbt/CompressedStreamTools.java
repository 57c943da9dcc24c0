// Stand-in for the Minecraft client (host program, not served by any registry): a compound tag read from
// a gzip stream (a type byte, a name, then the compound).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public class CompressedStreamTools {
    /** readCompressed */
    public static NBTTagCompound func_74796_a(InputStream is) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(is)))) {
            byte id = in.readByte();
            if (id != 10) {
                throw new IOException("Root tag must be a named compound tag");
            }
            in.readUTF();
            NBTTagCompound compound = new NBTTagCompound();
            compound.read(in, 0);
            return compound;
        }
    }
}
