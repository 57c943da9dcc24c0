package mod.common;

/**
 * A direction a button's texture can face.
 */
public enum Facing {
}
