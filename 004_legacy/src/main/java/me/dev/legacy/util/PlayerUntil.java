package me.dev.legacy.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.entity.EntityLivingBase;

/**
 * Player movement helpers, and name look-ups at a profile server. The server is the system property
 * {@value #PROFILE_SERVER} (default {@value #DEFAULT_PROFILE_SERVER}, this machine); it answers
 * {@code /users/profiles/minecraft/NAME} with {@code {"id": "<uuid without dashes>", "name": ...}} and
 * {@code /user/profiles/<uuid without dashes>/names} with {@code [{"name": ...}, ...]}.
 */
public class PlayerUntil {
    public static final String PROFILE_SERVER = "legacy.profileServer";
    public static final String DEFAULT_PROFILE_SERVER = "http://localhost:8080";

    /** Whether the entity is being moved by its input. */
    public static boolean isMoving(EntityLivingBase entity) {
        return entity.field_191988_bg != 0.0F || entity.field_70702_br != 0.0F;
    }

    /** Sets the player's horizontal motion to the speed, in the direction its input and look point to. */
    public static void setSpeed(EntityPlayerSP player, double speed) {
        double forward = player.field_191988_bg;
        double strafe = player.field_70702_br;
        float yaw = player.field_70177_z;
        if (forward == 0.0 && strafe == 0.0) {
            player.field_70159_w = 0.0;
            player.field_70179_y = 0.0;
            return;
        }
        if (forward != 0.0) {
            if (strafe > 0.0) {
                yaw += forward > 0.0 ? -45 : 45;
            } else if (strafe < 0.0) {
                yaw += forward > 0.0 ? 45 : -45;
            }
            strafe = 0.0;
            forward = forward > 0.0 ? 1.0 : -1.0;
        }
        double cos = Math.cos(Math.toRadians(yaw + 90.0F));
        double sin = Math.sin(Math.toRadians(yaw + 90.0F));
        player.field_70159_w = forward * speed * cos + strafe * speed * sin;
        player.field_70179_y = forward * speed * sin - strafe * speed * cos;
    }

    /** A sprinting player's speed on the ground, in blocks a tick. */
    public static double getBaseMoveSpeed() {
        return 0.2873;
    }

    /** The UUID of the player of that name; throws if the server knows none. */
    public static UUID getUUIDFromName(String name) throws IOException {
        JsonElement profile = get("/users/profiles/minecraft/" + name);
        if (profile == null) {
            throw new IOException("no player named " + name);
        }
        String id = profile.getAsJsonObject().get("id").getAsString();
        return UUID.fromString(id.replaceFirst("(\\p{XDigit}{8})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}{4})(\\p{XDigit}+)", "$1-$2-$3-$4-$5"));
    }

    /** The names the player has had, oldest first; null if the server has none for it. */
    public static List<String> getHistoryOfNames(UUID id) throws IOException {
        JsonElement history = get("/user/profiles/" + id.toString().replace("-", "") + "/names");
        if (history == null) {
            return null;
        }
        List<String> names = new ArrayList<>();
        JsonArray array = history.getAsJsonArray();
        for (int i = 0; i < array.size(); i++) {
            names.add(array.get(i).getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    /** The JSON the profile server answers for the path, or null when it has nothing (204, 404). */
    private static JsonElement get(String path) throws IOException {
        URL url = new URL(System.getProperty(PROFILE_SERVER, DEFAULT_PROFILE_SERVER) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NO_CONTENT || code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("profile server answered " + code + " for " + path);
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
