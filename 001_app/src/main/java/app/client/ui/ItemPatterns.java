package app.client.ui;

import java.util.regex.Pattern;

/**
 * Patterns of item names and tooltip lines. Their group names stand in the hidden strings of
 * their one user, so the part ships none; these match nothing.
 */
public class ItemPatterns {
    public static final Pattern namePattern = Pattern.compile("(?!)");
    public static final Pattern percentPattern = Pattern.compile("(?!)");
}
