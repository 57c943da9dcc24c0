// Stand-in for the Minecraft client (host program, not served by any registry): a value of the named binary
// tag format. Type ids: 1 byte, 2 short, 3 int, 4 long, 5 float, 6 double, 7 byte[], 8 string, 9 list,
// 10 compound, 11 int[].
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.IOException;

public abstract class NBTBase {
    /** getId: the tag's type id. */
    public abstract byte func_74732_a();

    /** copy */
    public abstract NBTBase func_74737_b();

    abstract void read(DataInput in, int depth) throws IOException;

    /** hasNoTags */
    public boolean func_82582_d() {
        return false;
    }

    /** createNewByType */
    protected static NBTBase func_150284_a(byte id) {
        switch (id) {
            case 1: case 2: case 3: case 4: case 5: case 6: return new NBTPrimitive(id, 0);
            case 7: return new NBTTagByteArray(new byte[0]);
            case 8: return new NBTTagString("");
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            case 11: return new NBTTagIntArray(new int[0]);
            // Id 0 and unknown ids throw here; the game's method gives an end tag for 0 and null
            // for ids it does not know.
            default: throw new IllegalArgumentException("unknown tag type " + id);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTBase && ((NBTBase) o).func_74732_a() == func_74732_a() && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    /** A number: byte, short, int, long, float or double, by its type id. */
    public static class NBTPrimitive extends NBTBase {
        /**
         * One class and this id stand for all six number tags here, where the game has a class per
         * type, such as NBTTagInt, under an abstract NBTPrimitive.
         */
        private final byte id;
        private Number value;

        public NBTPrimitive(byte id, Number value) {
            this.id = id;
            this.value = value;
        }

        @Override
        public byte func_74732_a() {
            return id;
        }

        @Override
        public NBTBase func_74737_b() {
            return new NBTPrimitive(id, value);
        }

        /** getLong */
        public long func_150291_c() {
            return value.longValue();
        }

        /** getInt */
        public int func_150287_d() {
            return value.intValue();
        }

        /** getShort */
        public short func_150289_e() {
            return value.shortValue();
        }

        /** getByte */
        public byte func_150290_f() {
            return value.byteValue();
        }

        /** getDouble */
        public double func_150286_g() {
            return value.doubleValue();
        }

        /** getFloat */
        public float func_150288_h() {
            return value.floatValue();
        }

        @Override
        void read(DataInput in, int depth) throws IOException {
            switch (id) {
                case 1: value = in.readByte(); break;
                case 2: value = in.readShort(); break;
                case 3: value = in.readInt(); break;
                case 4: value = in.readLong(); break;
                case 5: value = in.readFloat(); break;
                default: value = in.readDouble();
            }
        }

        @Override
        public String toString() {
            switch (id) {
                case 1: return value.byteValue() + "b";
                case 2: return value.shortValue() + "s";
                case 3: return Integer.toString(value.intValue());
                case 4: return value.longValue() + "L";
                case 5: return value.floatValue() + "f";
                default: return value.doubleValue() + "d";
            }
        }
    }
}
