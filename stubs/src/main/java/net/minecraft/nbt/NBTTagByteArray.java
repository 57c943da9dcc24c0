// Stand-in for the Minecraft client (host program, not served by any registry): a tag holding bytes.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;

public class NBTTagByteArray extends NBTBase {
    private byte[] data;

    public NBTTagByteArray(byte[] data) {
        this.data = data;
    }

    /** getByteArray */
    public byte[] func_150292_c() {
        return data;
    }

    @Override
    public byte func_74732_a() {
        return 7;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagByteArray(data.clone());
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        data = new byte[in.readInt()];
        in.readFully(data);
    }

    @Override
    public String toString() {
        return "[" + data.length + " bytes]";
    }
}
