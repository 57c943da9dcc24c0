package app.Activity.JsonStatsStore;

import com.google.common.reflect.TypeToken;

import java.util.List;

// Type token for a list of integers
class StateGate extends TypeToken<List<Integer>> {
    final ModSettings app;

    /**
     * Subclassing makes Guava record List<Integer> as the captured type; the given ModSettings is
     * only stored.
     */
    StateGate(final ModSettings app) {
        this.app = app;
    }
}
