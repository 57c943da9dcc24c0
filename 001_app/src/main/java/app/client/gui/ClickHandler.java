package app.client.gui;

/**
 * Told when the screen it was given to closes.
 */
public interface ClickHandler {
    void handle();
}
