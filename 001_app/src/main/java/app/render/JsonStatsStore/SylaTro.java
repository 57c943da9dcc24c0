package app.render.JsonStatsStore;

/**
 * An element of a laid-out row: it draws itself, then may draw over what follows, and keeps
 * padding on either side.
 */
public abstract class SylaTro {
    protected final String name;
    protected final float x;
    protected final float y;

    protected SylaTro(String name, float x, float y) {
        this.name = name;
        this.x = x;
        this.y = y;
    }

    public abstract void render();

    public abstract void afterRender();

    public abstract int getLeftPadding();

    public abstract int getRightPadding();

    public abstract boolean isSelectable();
}
