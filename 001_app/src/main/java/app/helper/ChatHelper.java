package app.helper;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.core.stats.AxisIncrement;
import app.core.stats.BookRecord;
import app.core.stats.StatLine;

/**
 * Player stats lookups of the stats command. The part names no source of player records, so a
 * lookup finds none; the readers below take a record apart by the names of its parts.
 */
public class ChatHelper {
    /** Whether lookups can be made: always, as the command needs no more setup. */
    public static boolean countArgs() {
        return true;
    }

    /** The typed player name as it is looked up: trimmed, lower case. */
    public static String format(String name) {
        return name.trim().toLowerCase();
    }

    public static String displayName(String name) {
        return name;
    }

    /** The record of a player's current profile; null when there is none. */
    public static JsonObject loadObject(String name) {
        return null;
    }

    /** The record of a player's named profile; null when there is none. */
    public static JsonObject createObject(String name, String profile) {
        return null;
    }

    public static String[] fields(JsonObject record, String name) {
        if (!record.has("fields")) {
            return null;
        }
        JsonArray array = record.getAsJsonArray("fields");
        String[] fields = new String[array.size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = array.get(i).getAsString();
        }
        return fields;
    }

    public static StatLine[] lines(JsonObject record, String name) {
        return statLines(record.getAsJsonArray("bosses"));
    }

    public static StatLine[] counts(JsonObject record, String name) {
        return record.has("counts") ? statLines(record.getAsJsonArray("counts")) : null;
    }

    public static AxisIncrement[] entries(JsonObject record, String name) {
        JsonArray array = record.getAsJsonArray("entities");
        AxisIncrement[] entries = new AxisIncrement[array.size()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new AxisIncrement(array.get(i).getAsString());
        }
        return entries;
    }

    public static double time(JsonObject record, String name) {
        return record.get("time").getAsDouble();
    }

    public static BookRecord build(JsonObject record, String name, StatLine[] bosses, AxisIncrement[] entities, double time) {
        Map<String, String> entries = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : record.getAsJsonObject("report").entrySet()) {
            entries.put(entry.getKey(), entry.getValue().getAsString());
        }
        return new BookRecord(name, entries);
    }

    /** Seconds as minutes and seconds: 125.0 gives "2:05". */
    public static String formatTime(double seconds) {
        int whole = (int) seconds;
        return String.format("%d:%02d", whole / 60, whole % 60);
    }

    private static StatLine[] statLines(JsonArray array) {
        StatLine[] lines = new StatLine[array.size()];
        for (int i = 0; i < lines.length; i++) {
            JsonObject line = array.get(i).getAsJsonObject();
            lines[i] = new StatLine(line.get("amount").getAsLong(), line.get("text").getAsString());
        }
        return lines;
    }
}
