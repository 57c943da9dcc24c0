package app.bench;

import java.util.HashSet;
import java.util.Set;

/**
 * The buttons of the bingo card that are shown and switched on.
 */
class ItemIndex {
    static Set<SylaTro> bingoSet = new HashSet<>();
}
