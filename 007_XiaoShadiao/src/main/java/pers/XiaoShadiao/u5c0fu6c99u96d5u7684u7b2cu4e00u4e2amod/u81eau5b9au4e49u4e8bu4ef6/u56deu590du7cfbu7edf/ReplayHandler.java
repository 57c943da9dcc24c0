package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6.u56deu590du7cfbu7edf;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.client.ClientCommandHandler;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.StringTable;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.Util;

public class ReplayHandler {
    public static boolean process(String message, byte type) {
        String text = message;
        boolean anyCanceled = false;

        JsonArray replays = new JsonParser().parse(Configu7ba1u7406.getReplayList()).getAsJsonObject().get(StringTable.getString("")).getAsJsonArray();

        for (JsonElement elm : replays) {
            try {
                JsonObject obj = elm.getAsJsonObject();
                // These three options default to true when absent
                boolean send = !obj.has(StringTable.getString("")) || obj.get(StringTable.getString("")).getAsBoolean();
                boolean trim = !obj.has(StringTable.getString("")) || obj.get(StringTable.getString("")).getAsBoolean();
                boolean normalize = !obj.has(StringTable.getString("")) || obj.get(StringTable.getString("")).getAsBoolean();
                String triggerReplay = Util.getInstance().apply(obj.get(StringTable.getString("")).getAsString());
                if (trim) text = text.trim();
                if (normalize) text = Util.getInstance().transform(text);
                boolean useRegex = obj.has(StringTable.getString("")) && obj.get(StringTable.getString("")).getAsBoolean();
                String response = obj.get(StringTable.getString("")).getAsString();
                if (useRegex) {
                    Matcher matcher = Pattern.compile(triggerReplay).matcher(text);
                    if (matcher.find() && matcher.group().equals(text)) {
                        // Substitute numbered group placeholders in the response
                        for (int i = 1; i <= matcher.groupCount(); i++) {
                            response = response.replace(StringTable.getString("") + i + StringTable.getString(""), matcher.group(i) == null ? StringTable.getString("") : matcher.group(i));
                        }
                        response = Util.getInstance().apply(response);
                        if (send) {
                            if (ClientCommandHandler.instance.func_71556_a(Util.mc.field_71439_g, response) == 0) {
                                Util.mc.field_71439_g.func_71165_d(response);
                            }
                        }
                        if (!anyCanceled && obj.has(StringTable.getString(""))){
                            anyCanceled = obj.get(StringTable.getString("")).getAsBoolean();
                        }

                    }
                } else {
                    if (text.equals(triggerReplay)) {
                        response = Util.getInstance().apply(response);

                        if (send) {
                            if (ClientCommandHandler.instance.func_71556_a(Util.mc.field_71439_g, response) == 0) {
                                Util.mc.field_71439_g.func_71165_d(response);
                            }
                        }
                        if (!anyCanceled && obj.has(StringTable.getString(""))){
                            anyCanceled = obj.get(StringTable.getString("")).getAsBoolean();
                        }

                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return anyCanceled;
    }
}
