/*
 * One changeable set of shown entries; duplicates are judged by identity, since PlayerEntry
 * defines no equals.
 */
package app.players;

import java.util.HashSet;
import java.util.Set;

public class PlayerStore {
    public static Set<PlayerEntry> players = new HashSet<>();
}
