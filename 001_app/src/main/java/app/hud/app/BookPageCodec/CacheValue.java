/*
 * Maps six rarities to five-value arrays; at each position, values rise from COMMON to MYTHIC in
 * the order listed.
 */
package app.hud.app.BookPageCodec;

import app.item.BookPageCodec.Rarity;
import java.util.HashMap;

final class CacheValue extends HashMap<Rarity, double[]> {
  CacheValue() {
    // Each array rises left to right; COMMON runs 1 through 5.
    put(Rarity.COMMON, new double[]{1, 2, 3, 4, 5});
    put(Rarity.UNCOMMON, new double[]{2, 3, 4, 5, 7});
    put(Rarity.RARE, new double[]{3, 4, 5, 8, 10});
    put(Rarity.EPIC, new double[]{4, 5, 6, 11, 15});
    put(Rarity.LEGENDARY, new double[]{5, 6, 8, 14, 20});
    put(Rarity.MYTHIC, new double[]{6, 8, 10, 18, 25});
  }
}
