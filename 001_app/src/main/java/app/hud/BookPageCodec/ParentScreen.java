/*
 * Runs client setup through Bootstrap.init at construction, again on later world joins by the
 * local player, and after one chat announcement, and sets the EZPZ perk flag from perk JSON. The
 * static fields are shared by all instances. The join check measures time from constructionTime,
 * which only the constructor sets, so it expects an instance to be built first.
 */
package app.hud.BookPageCodec;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.app.Bootstrap;
import app.config.Settings;
import app.features.app.Stats;
import app.Errors.app.ArrowButtonRight;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.ClientChatReceivedEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

public class ParentScreen {
    /**
     * Compared by identity with JsonStatsStore.PAUL in readPerks; null or any other value clears
     * hasEzpz.
     */
    public static JsonStatsStore mayor = null;
    public static long enabled = -1;
    public static long constructionTime = -1;
    /**
     * Starts at -1, so the first join's difference is about the current epoch time in milliseconds
     * and passes the 2500 ms test.
     */
    private static long lastWorldJoinTime = -1;

    public ParentScreen() {
        Bootstrap.init();
        constructionTime = System.currentTimeMillis();
    }

    public static void readPerks(JsonObject data) {
        // Any mayor other than PAUL forces hasEzpz to false; for PAUL, every perk needs a "name"
        // field.
        if (mayor == JsonStatsStore.PAUL) {
            // Gson returns null for a missing key, so data without a perks array throws here.
            JsonArray perks = data.get("perks").getAsJsonArray();
            boolean found = false;

            for (JsonElement perk : perks) {
                JsonObject perkObject = perk.getAsJsonObject();

                if (perkObject.get("name").getAsString().equals("EZPZ")) {
                    found = true;
                }
            }

            Settings.hud.hasEzpz = found;
        } else {
            Settings.hud.hasEzpz = false;
        }
    }

    @SubscribeEvent
    public void onEntityJoin(EntityJoinWorldEvent e) {
        if (e.entity == Minecraft.func_71410_x().field_71439_g && Minecraft.func_71410_x().field_71439_g != null) {
            // Taken before lastWorldJoinTime is updated, so it is the gap since the previous join;
            // joins 2000 ms apart are skipped.
            long difference = System.currentTimeMillis() - lastWorldJoinTime;
            lastWorldJoinTime = System.currentTimeMillis();

            // Skip rapid rejoins and the first five minutes after construction
            if (difference > 2500 && lastWorldJoinTime - constructionTime > 300000) {
                Bootstrap.init();
            }
        }
    }

    @SubscribeEvent
    public void onChatReceived(ClientChatReceivedEvent e) {
        if (!Stats.active) return;
        // Type 2 is the action bar, so its text is never matched.
        if (e.type == 2) return;
        // func_150254_d keeps the § formatting codes, which is why the compared string includes
        // them.
        String message = e.message.func_150254_d();
        if (message.equals("§eEverybody unlocks §6exclusive §eperks! §a§l[HOVER TO VIEW]"))
            new ArrowButtonRight(Bootstrap::init, 20);
    }
}
