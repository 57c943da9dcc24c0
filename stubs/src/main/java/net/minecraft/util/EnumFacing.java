// Stand-in for the Minecraft client (host program): the six directions, with their offsets; the four
// horizontal ones by their horizontal index (south, west, north, east).
package net.minecraft.util;

public enum EnumFacing {
    DOWN(-1, 0, -1, 0),
    UP(-1, 0, 1, 0),
    NORTH(2, 0, 0, -1),
    SOUTH(0, 0, 0, 1),
    WEST(1, -1, 0, 0),
    EAST(3, 1, 0, 0);

    private static final EnumFacing[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};

    private final int horizontalIndex;
    private final int x;
    private final int y;
    private final int z;

    EnumFacing(int horizontalIndex, int x, int y, int z) {
        this.horizontalIndex = horizontalIndex;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** getHorizontal: by horizontal index, taken modulo 4. */
    public static EnumFacing func_176731_b(int index) {
        return HORIZONTALS[Math.abs(index % HORIZONTALS.length)];
    }

    /** getHorizontalIndex */
    public int func_176736_b() {
        return horizontalIndex;
    }

    /** getFrontOffsetX */
    public int func_82601_c() {
        return x;
    }

    /** getFrontOffsetY */
    public int func_96559_d() {
        return y;
    }

    /** getFrontOffsetZ */
    public int func_82599_e() {
        return z;
    }

    /** getOpposite */
    public EnumFacing func_176734_d() {
        switch (this) {
            case DOWN: return UP;
            case UP: return DOWN;
            case NORTH: return SOUTH;
            case SOUTH: return NORTH;
            case WEST: return EAST;
            default: return WEST;
        }
    }

    /** rotateY: a quarter turn clockwise seen from above (north, east, south, west). */
    public EnumFacing func_176746_e() {
        if (horizontalIndex < 0) {
            throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        }
        return func_176731_b(horizontalIndex + 1);
    }

    /** rotateYCCW: a quarter turn counter-clockwise seen from above. */
    public EnumFacing func_176735_f() {
        if (horizontalIndex < 0) {
            throw new IllegalStateException("Unable to get CCW facing of " + this);
        }
        return func_176731_b(horizontalIndex + 3);
    }

    /** getName */
    public String func_176610_l() {
        return name().toLowerCase();
    }

    @Override
    public String toString() {
        return func_176610_l();
    }
}
