package app.BackgroundTexture.JsonStatsStore;

/**
 * A command could not get what it needs; the command wrapper reports the failure.
 */
public class CommandFailedException extends RuntimeException {
}
