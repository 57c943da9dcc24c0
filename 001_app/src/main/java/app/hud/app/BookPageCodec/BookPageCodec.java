package app.hud.app.BookPageCodec;

import app.item.BookPageCodec.Rarity;
import java.util.HashMap;

final class BookPageCodec extends HashMap<Rarity, double[]> {
  /**
   * A get with any non-null rarity returns null; values step by 0.4.
   */
  BookPageCodec() {
    // Single entry stored under the null key, shared by every rarity
    put(null, new double[]{0.4, 0.8, 1.2, 1.6, 2.0});
  }
}
