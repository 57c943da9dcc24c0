/*
 * Maps eight drop item names to fixed indices 0 to 7, filled once at construction.
 */
package app.hud.app.drops;

import java.util.HashMap;

class ItemIndex extends HashMap<String, Integer> {
    ItemIndex (BlockPathFinder app) {
        super();
        this.app = app;
        this.put("Wolf Tooth", 0);
        this.put("Hamster Wheel", 1);
        this.put("Spirit Rune", 2);
        this.put("Enchanted Book", 3);
        this.put("Red Claw Egg", 4);
        this.put("Couture Rune", 5);
        this.put("Grizzly Bait", 6);
        this.put("Overflux Capacitor", 7);
    }

    /**
     * Holds the BlockPathFinder passed to the constructor, assigned before any entries are added.
     */
    final BlockPathFinder app;
}
