// Stand-in for the Minecraft client (host program, not served by any registry): a tag holding ints.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;

public class NBTTagIntArray extends NBTBase {
    private int[] intArray;

    public NBTTagIntArray(int[] data) {
        intArray = data;
    }

    /** getIntArray */
    public int[] func_150302_c() {
        return intArray;
    }

    @Override
    public byte func_74732_a() {
        return 11;
    }

    @Override
    public NBTBase func_74737_b() {
        return new NBTTagIntArray(intArray.clone());
    }

    @Override
    void read(DataInput in, int depth) throws IOException {
        intArray = new int[in.readInt()];
        for (int i = 0; i < intArray.length; i++) {
            intArray[i] = in.readInt();
        }
    }

    @Override
    public String toString() {
        return Arrays.toString(intArray).replace(" ", "");
    }
}
