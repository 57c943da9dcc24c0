package app.BackgroundTexture.JsonStatsStore;

/**
 * A command stopped on purpose; the command wrapper reports it.
 */
public class CommandAbortedException extends RuntimeException {
}
