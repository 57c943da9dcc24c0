/*
 * Serialises ItemStorage.storedContents into one JSON object keyed by storage name, each value an
 * array in slot order. It then writes the object pretty-printed as UTF-8 in one call, replacing
 * the whole file each time save runs.
 */
package app.BackgroundTexture.purseCoinPattern;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.data.ItemStorage;
import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

/**
 * Writes what the storage tracker saw to config/app-storage.json in the game folder: per storage
 * the name and count of each slot's item (empty slots as null).
 */
public class StorageSaver {
    public static void save() {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, ItemStack[]> storage : ItemStorage.storedContents.entrySet()) {
            JsonArray slots = new JsonArray();
            for (ItemStack stack : storage.getValue()) {
                if (stack == null) {
                    // The null placeholder keeps positions aligned, so array element i is always
                    // slot i even when earlier slots are empty.
                    slots.add(com.google.gson.JsonNull.INSTANCE);
                    continue;
                }
                JsonObject slot = new JsonObject();
                slot.addProperty("name", stack.func_82833_r());
                slot.addProperty("count", stack.field_77994_a);
                slots.add(slot);
            }
            json.add(storage.getKey(), slots);
        }
        // The path is resolved against the game's data folder, and the config folder is created
        // just below if it does not exist yet.
        File file = new File(Minecraft.func_71410_x().field_71412_D, "config/app-storage.json");
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(json).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A write failure is only printed, so the caller carries on and the file keeps
            // whatever it held before.
            e.printStackTrace();
        }
    }
}
