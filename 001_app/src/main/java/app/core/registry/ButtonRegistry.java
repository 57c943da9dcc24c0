/*
 * A single shared, changeable list of left arrow buttons, empty at start.
 */
package app.core.registry;

import java.util.ArrayList;
import java.util.List;

import app.Errors.gui.ArrowButtonLeft;

public class ButtonRegistry {
    public static final List<ArrowButtonLeft> buttons = new ArrayList<>();
}
