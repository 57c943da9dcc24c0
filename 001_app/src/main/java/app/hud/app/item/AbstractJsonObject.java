/*
 * Maps six BookPageCodec rarities to five-number arrays, all filled in the constructor; get
 * returns null for any rarity not put here.
 */
package app.hud.app.item;

import java.util.HashMap;

final class AbstractJsonObject extends HashMap<app.item.BookPageCodec.Rarity, double[]> {

    AbstractJsonObject () {
        // Each array rises with index, and each position grows with rarity; index 4 goes from 20
        // for COMMON to 100 for MYTHIC.
        put(app.item.BookPageCodec.Rarity.COMMON, new double[] { 4, 6, 10, 14, 20 });
        put(app.item.BookPageCodec.Rarity.UNCOMMON, new double[] { 8, 10, 14, 20, 28 });
        put(app.item.BookPageCodec.Rarity.RARE, new double[] { 12, 14, 20, 30, 40 });
        put(app.item.BookPageCodec.Rarity.EPIC, new double[] { 16, 18, 28, 44, 60 });
        put(app.item.BookPageCodec.Rarity.LEGENDARY, new double[] { 20, 24, 36, 58, 80 });
        put(app.item.BookPageCodec.Rarity.MYTHIC, new double[] { 24, 30, 45, 75, 100 });
    }

}
