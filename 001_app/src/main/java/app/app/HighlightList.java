package app.app;

import java.util.HashSet;
import java.util.Set;

/**
 * Names of the items to highlight.
 */
public class HighlightList {
    public static final Set<String> names = new HashSet<>();
}
