package mod.gui.button;

import mod.common.Facing;

/**
 * Flag read by the textured button: a non-null array keeps its normal path.
 */
class stringCache {
    private static final Facing[] FACINGS = Facing.values();

    static Facing[] facingOf() {
        return FACINGS;
    }
}
