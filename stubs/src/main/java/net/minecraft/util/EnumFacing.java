// Stand-in for the Minecraft client (host program, not served by any registry): the six directions. North
// is toward -z, east toward +x; turning right goes north, east, south, west.
package net.minecraft.util;

public enum EnumFacing {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private static final EnumFacing[] HORIZONTALS = {SOUTH, WEST, NORTH, EAST};

    private final int offsetX;
    private final int offsetY;
    private final int offsetZ;
    private final int horizontalIndex;

    EnumFacing(int x, int y, int z, int horizontalIndex) {
        offsetX = x;
        offsetY = y;
        offsetZ = z;
        this.horizontalIndex = horizontalIndex;
    }

    /** getFrontOffsetX */
    public int func_82601_c() {
        return offsetX;
    }

    /** getFrontOffsetY */
    public int func_96559_d() {
        return offsetY;
    }

    /** getFrontOffsetZ */
    public int func_82599_e() {
        return offsetZ;
    }

    /** getHorizontalIndex: south 0, west 1, north 2, east 3; -1 up and down. */
    public int func_176736_b() {
        return horizontalIndex;
    }

    /** getHorizontal */
    public static EnumFacing func_176731_b(int index) {
        return HORIZONTALS[Math.abs(index % HORIZONTALS.length)];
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

    /** rotateY: a quarter turn clockwise seen from above. */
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

    @Override
    public String toString() {
        return name().toLowerCase();
    }
}
