/*
 * Keeps the shared static settings of several features in one pretty-printed JSON file. save()
 * gathers the current values through toJson() and writes them. load() parses the file, fills each
 * key it lacks from toJson() so current values survive, then copies every value back into its
 * static field. Both directions use the same key names, so a key added to toJson() must also be
 * read in load(). A failed read marks the instance unreadable, which stops later saves from
 * writing over the file.
 */
package app.config.store;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.common.ClientUtils;
import app.config.data.IgnoreList;
import app.config.values.Settings;
import app.core.ChatMod;
import app.core.stats.Stats;
import app.feature.options.ToggleSettings;
import app.util.chat.SkullEntry;
import mod.data.entries.Entry;
import net.minecraft.client.Minecraft;

/**
 * The part's settings and lists, kept as one JSON file in the game folder (config/app.json): the
 * lists, the stats and the switches of the HUD elements.
 */
public class ConfigFile {
    /**
     * Made with no file, so the path is resolved from the game folder at each use.
     */
    public static final ConfigFile instance = new ConfigFile(null);

    private final File file;

    /** Set when the file could not be read: it is then left as it stands. */
    private boolean unreadable;

    public ConfigFile(File file) {
        this.file = file;
    }

    private File file() {
        // The game's data folder is read at each call, so the game must be running before the
        // first save or load.
        return file != null ? file : new File(Minecraft.func_71410_x().field_71412_D, "config/app.json");
    }

    public void save() {
        // After a failed load nothing is written, so the damaged file is not replaced by the
        // values in memory.
        if (unreadable) {
            return;
        }
        JsonObject json = toJson();
        File target = file();
        try {
            // Creates the config folder on the first save; if that fails, the write below raises
            // the IOException instead.
            target.getParentFile().mkdirs();
            Files.write(target.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Write errors are only printed; the values in memory stay as they are.
            e.printStackTrace();
        }
    }

    /** The current values, as the file holds them. */
    private static JsonObject toJson() {
        // These key names are the file format; load() reads the same names back.
        JsonObject json = new JsonObject();
        // A HashSet has no fixed order, so ignored names may be written in any order.
        json.add("ignored", strings(IgnoreList.names));
        json.addProperty("dyesEnabled", DyeConfig.enabled);
        JsonArray dyes = new JsonArray();
        for (ClientUtils.ColorEntry entry : DyeConfig.entries) {
            // Each dye becomes a two-element array, for example an id with colour FF8800 becomes
            // [id, "FF8800"].
            dyes.add(pair(entry.getItemId(), entry.getColor()));
        }
        json.add("dyes", dyes);
        json.addProperty("skullsEnabled", Settings.skullsEnabled);
        json.add("skullNames", skulls(Settings.nameEntries));
        json.add("skullTextures", skulls(Settings.textureEntries));
        json.addProperty("entriesEnabled", ChatMod.config.enabled);
        JsonArray entries = new JsonArray();
        for (Entry entry : ChatMod.config.entries) {
            entries.add(pair(entry.getKey(), entry.getValue()));
        }
        json.add("entries", entries);
        json.addProperty("statsEnabled", ToggleSettings.enabled);
        json.add("stats", Stats.toJson());
        JsonObject hud = new JsonObject();
        // HUD switches nest under one object, and keepMissing fills its keys one by one.
        hud.addProperty("golemLoot", app.config.Config.display.golemLoot);
        hud.addProperty("soulFlow", app.items.app.settings.enabled);
        hud.addProperty("searchBar", app.config.options.Settings.chatAllowed);
        hud.addProperty("witherShield", app.config.options.Settings.shieldVisible);
        hud.addProperty("dolphin", mod.config.settings.Config.dolphinDisplay);
        hud.addProperty("bingo", mod.config.settings.Config.sylaTro);
        hud.addProperty("mythosMobs", mod.config.general.Config.showMythosMobs);
        hud.addProperty("mythosDrops", mod.config.general.Config.showMythosDrops);
        json.add("hud", hud);
        return json;
    }

    /**
     * Reads the file back; a missing or unreadable file leaves the values as they are, a missing key
     * its setting's value. An unreadable file is not written over.
     */
    public void load() {
        File source = file();
        if (!source.isFile()) {
            return;
        }
        JsonObject json;
        try {
            // A syntax error, or a top level that is not an object, throws a RuntimeException and
            // lands in the catch below.
            json = new JsonParser().parse(new String(Files.readAllBytes(source.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            // Gaps are filled before any field is set, so a file without "hud" gets the whole
            // current hud object and its switches keep their present values.
            keepMissing(json, toJson());
        } catch (IOException | RuntimeException e) {
            app.Main.LOGGER.error(source + " could not be read; it is left as it stands", e);
            unreadable = true;
            return;
        }
        // New collections are assigned rather than cleared, so code still holding the old set or
        // list keeps its old contents.
        IgnoreList.names = new HashSet<>();
        for (JsonElement name : json.getAsJsonArray("ignored")) {
            IgnoreList.names.add(name.getAsString());
        }
        DyeConfig.enabled = json.get("dyesEnabled").getAsBoolean();
        DyeConfig.entries = new ArrayList<>();
        for (JsonElement dye : json.getAsJsonArray("dyes")) {
            JsonArray pair = dye.getAsJsonArray();
            // Only the first two elements of each pair are read; any extra ones are ignored.
            DyeConfig.entries.add(new ClientUtils.ColorEntry(pair.get(0).getAsString(), pair.get(1).getAsString()));
        }
        Settings.skullsEnabled = json.get("skullsEnabled").getAsBoolean();
        Settings.nameEntries = readSkulls(json.getAsJsonArray("skullNames"));
        Settings.textureEntries = readSkulls(json.getAsJsonArray("skullTextures"));
        ChatMod.config.enabled = json.get("entriesEnabled").getAsBoolean();
        ChatMod.config.entries = new ArrayList<>();
        for (JsonElement entry : json.getAsJsonArray("entries")) {
            JsonArray pair = entry.getAsJsonArray();
            ChatMod.config.entries.add(new Entry(pair.get(0).getAsString(), pair.get(1).getAsString()));
        }
        ToggleSettings.enabled = json.get("statsEnabled").getAsBoolean();
        Stats.fromJson(json.getAsJsonObject("stats"));
        // the HUD elements' switches
        JsonObject hud = json.getAsJsonObject("hud");
        app.config.Config.display.golemLoot = hud.get("golemLoot").getAsBoolean();
        app.items.app.settings.enabled = hud.get("soulFlow").getAsBoolean();
        app.config.options.Settings.chatAllowed = hud.get("searchBar").getAsBoolean();
        app.config.options.Settings.shieldVisible = hud.get("witherShield").getAsBoolean();
        mod.config.settings.Config.dolphinDisplay = hud.get("dolphin").getAsBoolean();
        mod.config.settings.Config.sylaTro = hud.get("bingo").getAsBoolean();
        mod.config.general.Config.showMythosMobs = hud.get("mythosMobs").getAsBoolean();
        mod.config.general.Config.showMythosDrops = hud.get("mythosDrops").getAsBoolean();
    }

    /** Each key the file lacks takes the current value, in nested objects too. */
    private static void keepMissing(JsonObject json, JsonObject current) {
        // Only keys of the current values are walked, so extra keys in the file are left alone and
        // are dropped at the next save, which rebuilds from toJson().
        for (Map.Entry<String, JsonElement> entry : current.entrySet()) {
            if (!json.has(entry.getKey())) {
                json.add(entry.getKey(), entry.getValue());
            } else if (entry.getValue().isJsonObject()) {
                keepMissing(json.getAsJsonObject(entry.getKey()), entry.getValue().getAsJsonObject());
            }
        }
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(new com.google.gson.JsonPrimitive(value));
        }
        return array;
    }

    /**
     * The one two-string array shape shared by dyes, entries and skulls.
     */
    private static JsonArray pair(String first, String second) {
        JsonArray array = new JsonArray();
        array.add(new com.google.gson.JsonPrimitive(first));
        array.add(new com.google.gson.JsonPrimitive(second));
        return array;
    }

    private static JsonArray skulls(List<SkullEntry> entries) {
        JsonArray array = new JsonArray();
        for (SkullEntry entry : entries) {
            array.add(pair(entry.getName(), entry.getPlayer()));
        }
        return array;
    }

    /**
     * Reverse of skulls(): builds a SkullEntry from each pair's two strings, in the order skulls()
     * wrote them, keeping file order.
     */
    private static List<SkullEntry> readSkulls(JsonArray array) {
        List<SkullEntry> entries = new ArrayList<>();
        for (JsonElement element : array) {
            JsonArray pair = element.getAsJsonArray();
            entries.add(new SkullEntry(pair.get(0).getAsString(), pair.get(1).getAsString()));
        }
        return entries;
    }
}
