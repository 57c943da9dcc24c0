/*
 * Pairs a fixed name with a public string list that starts empty and can be replaced or edited.
 */
package app.Activity.JsonStatsStore;

import java.util.ArrayList;
import java.util.List;

public class StatsRecord {
    public final String name;
    public List<String> app = new ArrayList<>();

    public StatsRecord(final String name) {
        this.name = name;
    }
}
