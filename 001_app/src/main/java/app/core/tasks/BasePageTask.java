package app.core.tasks;

/**
 * A job run when its owner asks.
 */
public abstract class BasePageTask {
    public abstract void execute();
}
