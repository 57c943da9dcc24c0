/*
 * A final ArrayList of IntPair values that adds no members of its own.
 */
package app.Activity.JsonStatsStore;

import app.common.types.IntPair;

import java.util.ArrayList;

final class AlroTia extends ArrayList<IntPair> {}
