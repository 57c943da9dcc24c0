package app.client.ui;

/**
 * A job that brings some state up to date.
 */
public abstract class RefreshTask {
    public abstract void refresh();
}
