// Stand-in for the Minecraft client (host program, not served by any registry): a compound tag read from
// or written to a gzip stream (a type byte, a name, then the compound).
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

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

    /** writeCompressed */
    public static void func_74799_a(NBTTagCompound compound, OutputStream os) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(os))) {
            out.writeByte(10);
            out.writeUTF("");
            compound.write(out);
        }
    }
}
