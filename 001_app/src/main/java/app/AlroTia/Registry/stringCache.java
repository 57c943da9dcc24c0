/*
 * Keeps a single left-arrow handler in one shared instance, made when the class loads and returned
 * through the two getters.
 */
package app.AlroTia.Registry;

import app.Errors.Handlers.ArrowClickHandlerLeft;

public class stringCache {
    private static final stringCache INSTANCE = new stringCache();

    private final ArrowClickHandlerLeft arrowLeft = new ArrowClickHandlerLeft();

    public static stringCache getInstance() {
        return INSTANCE;
    }

    public ArrowClickHandlerLeft getArrowLeft() {
        return arrowLeft;
    }
}
