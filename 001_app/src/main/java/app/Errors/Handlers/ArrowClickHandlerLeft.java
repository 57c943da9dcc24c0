package app.Errors.Handlers;

/**
 * Handler of the left arrow, kept by each stats store.
 */
public class ArrowClickHandlerLeft {
}
