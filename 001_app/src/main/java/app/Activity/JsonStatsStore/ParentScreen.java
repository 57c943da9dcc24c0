package app.Activity.JsonStatsStore;

import com.google.common.reflect.TypeToken;

import java.util.List;

// Type token for a list of strings
class ParentScreen extends TypeToken<List<String>> {
    final ModSettings app;

    /**
     * Subclassing makes Guava record List<String> as the captured type; the given ModSettings is
     * only stored.
     */
    ParentScreen(final ModSettings app) {
        this.app = app;
    }
}
