package app.BackgroundTexture.JsonStatsStore;

/**
 * A command was typed with the wrong arguments; the command wrapper prints its usage.
 */
public class UsageException extends RuntimeException {
}
