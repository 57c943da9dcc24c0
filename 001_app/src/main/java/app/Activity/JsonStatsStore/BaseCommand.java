/*
 * A non-final ArrayList of IntPair values that also keeps the CacheRegistry passed to its
 * constructor.
 */
package app.Activity.JsonStatsStore;

import app.common.types.IntPair;

import java.util.ArrayList;

class BaseCommand extends ArrayList<IntPair> {
    final CacheRegistry app;

    BaseCommand(final CacheRegistry app) {
        this.app = app;
    }
}
