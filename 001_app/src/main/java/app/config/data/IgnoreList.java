package app.config.data;

import java.util.HashSet;
import java.util.Set;

/**
 * Lower-case names of ignored players.
 */
public class IgnoreList {
    public static Set<String> names = new HashSet<>();
}
