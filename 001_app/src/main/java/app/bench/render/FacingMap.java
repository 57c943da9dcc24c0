package app.bench.render;

import net.minecraft.util.EnumFacing;

// Maps facing constants to the case numbers used when switching on them
@SuppressWarnings({"ALL", "SameParameterValue"})
class FacingMap {
    // Facings not listed keep 0, the default branch.
    static final int[] facingOrdinals = new int[EnumFacing.values().length];

    static {
        // A missing constant skips only its own entry.
        try {
            facingOrdinals[EnumFacing.SOUTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            facingOrdinals[EnumFacing.NORTH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            facingOrdinals[EnumFacing.WEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
