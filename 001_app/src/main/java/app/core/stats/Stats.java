/*
 * Keeps score statistics in static fields shared by all callers, turns them into a JSON object and
 * back, and asks the config file to write. toJson stores each number under its field's name and
 * each array as a JSON array, and fromJson reads the same names back, so the two must change
 * together. reset puts every field back to its starting value and array size.
 */
package app.core.stats;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.config.store.ConfigFile;

/**
 * Score statistics shown by the score command: rounds, points and totals, a four-value summary,
 * seven daily values and averages, and the last results with their labels.
 */
public class Stats {
    public static int rounds;
    public static int points;
    public static double totalScore;
    public static double totalTime;
    public static double[] summary = new double[4];
    public static double[] dailyValues = new double[7];
    public static double[] dailyAverages = new double[7];
    public static double[] lastValues = new double[2];
    public static String[] lastLabels = {"", ""};

    /** Points per round; 0 before the first round. */
    public static double getRating() {
        // The cast keeps the division in floating point: 7 points over 2 rounds gives 3.5, not 3.
        return rounds == 0 ? 0.0 : (double) points / rounds;
    }

    /** A stats page was printed. */
    public static void onDisplayed() {
    }

    public static void reset() {
        rounds = 0;
        points = 0;
        totalScore = 0.0;
        totalTime = 0.0;
        // Fresh arrays replace the old ones rather than being cleared in place, so a caller still
        // holding an old array keeps its values.
        summary = new double[4];
        dailyValues = new double[7];
        dailyAverages = new double[7];
        lastValues = new double[2];
        lastLabels = new String[]{"", ""};
    }

    public static void save() {
        ConfigFile.instance.save();
    }

    public static JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("rounds", rounds);
        json.addProperty("points", points);
        json.addProperty("totalScore", totalScore);
        json.addProperty("totalTime", totalTime);
        json.add("summary", numbers(summary));
        json.add("dailyValues", numbers(dailyValues));
        json.add("dailyAverages", numbers(dailyAverages));
        json.add("lastValues", numbers(lastValues));
        JsonArray labels = new JsonArray();
        for (String label : lastLabels) {
            labels.add(new JsonPrimitive(label));
        }
        json.add("lastLabels", labels);
        return json;
    }

    public static void fromJson(JsonObject json) {
        // Every key must be present: a missing one makes get return null and the next call throws,
        // leaving the fields read before it already overwritten.
        rounds = json.get("rounds").getAsInt();
        points = json.get("points").getAsInt();
        totalScore = json.get("totalScore").getAsDouble();
        totalTime = json.get("totalTime").getAsDouble();
        // Array lengths come from the JSON, not from the defaults, so a saved summary of 3 values
        // gives a 3-long array.
        summary = numbers(json.getAsJsonArray("summary"));
        dailyValues = numbers(json.getAsJsonArray("dailyValues"));
        dailyAverages = numbers(json.getAsJsonArray("dailyAverages"));
        lastValues = numbers(json.getAsJsonArray("lastValues"));
        JsonArray labels = json.getAsJsonArray("lastLabels");
        lastLabels = new String[labels.size()];
        for (int i = 0; i < lastLabels.length; i++) {
            lastLabels[i] = labels.get(i).getAsString();
        }
    }

    private static JsonArray numbers(double[] values) {
        JsonArray array = new JsonArray();
        for (double value : values) {
            array.add(new JsonPrimitive(value));
        }
        return array;
    }

    private static double[] numbers(JsonArray array) {
        // Each element is read with getAsDouble, so the saved array must hold numbers.
        double[] values = new double[array.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).getAsDouble();
        }
        return values;
    }
}
