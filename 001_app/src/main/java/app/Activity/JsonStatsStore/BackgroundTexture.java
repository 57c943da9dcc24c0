/*
 * A final list of IntPair values that starts out holding the single pair (1, 3).
 */
package app.Activity.JsonStatsStore;

import app.common.types.IntPair;

import java.util.ArrayList;

final class BackgroundTexture extends ArrayList<IntPair> {
    BackgroundTexture() {this.add(new IntPair(1, 3));}
}
