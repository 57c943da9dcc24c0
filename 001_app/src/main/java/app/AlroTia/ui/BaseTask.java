package app.AlroTia.ui;

/**
 * A job run once, later or on another thread.
 */
public abstract class BaseTask implements Runnable {
}
