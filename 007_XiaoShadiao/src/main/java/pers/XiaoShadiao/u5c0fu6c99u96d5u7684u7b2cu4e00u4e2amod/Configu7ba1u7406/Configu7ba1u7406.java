package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import net.minecraft.client.Minecraft;

import org.apache.commons.io.FileUtils;

/**
 * The mod's settings. Each key has a value (numbers are switches and limits, the rest text), kept in
 * a settings file in the mod's folder under the game folder: loaded at the start, saved whenever a
 * value is set. The fast-command menus, the HUD positions and the learned words stand in files of
 * their own in the same folder.
 */
public class Configu7ba1u7406 {
    public static final File DIR = new File(Minecraft.func_71410_x() == null ? new File(".") : Minecraft.func_71410_x().field_71412_D, "config/hypixelhelper");
    public static final File SETTINGS = new File(DIR, "settings.properties");
    /** The words the word-guess helper has learned. */
    public static final File 不仅让我的梦变得更有人情味也带我走出了牢笼 = new File(DIR, "words.txt");
    /** The HUD elements' positions. */
    public static final File 变聪明啦 = new File(DIR, "hud.txt");
    /** The fast-command menus (JSON). */
    public static final File 这世上有太多的东西都是过时不候的呢 = new File(DIR, "fastcmd.json");

    private static final Map<String, String> DEFAULTS = new LinkedHashMap<>();
    private static final Map<String, String> values = new LinkedHashMap<>();
    private static String fastCmdMenu;

    static {
        for (String key : new String[] {"AutoFish", "AutoFixWindows", "AutoL", "AutoPlay", "Autogg", "BWAddons",
                "BWHideTeammates", "BlockingDeadChestHighLight", "BossBar", "BossBarShowHealth", "ChatButton",
                "ClientNickname1", "DyingTip", "GTBHelper", "MMShowBowLocation", "PrintErrorMessageOnNTF",
                "RemoveDuplicateMessage", "RemoveInvAmStHitbox"}) {
            DEFAULTS.put(key, "0");
        }
        DEFAULTS.put("BossBarDisplayLimit", "3");
        for (String key : new String[] {"AutoLMessage", "ClientNickname", "HypNickname", "PlayerHighlightBox"}) {
            DEFAULTS.put(key, "");
        }
        DEFAULTS.put("ReplayList", "{}");
        怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧();
    }

    /** Loads the settings file and the fast-command menus; a file that is missing is written with the defaults. */
    public static synchronized void 怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧() {
        values.clear();
        values.putAll(DEFAULTS);
        DIR.mkdirs();
        Properties props = new Properties();
        if (SETTINGS.isFile()) {
            try (InputStream in = new FileInputStream(SETTINGS)) {
                props.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (String key : props.stringPropertyNames()) {
                if (values.containsKey(key)) {
                    values.put(key, props.getProperty(key));
                }
            }
        } else {
            save();
        }
        try {
            if (!这世上有太多的东西都是过时不候的呢.isFile()) {
                FileUtils.writeStringToFile(这世上有太多的东西都是过时不候的呢, "[{\"\":{}}]", StandardCharsets.UTF_8.name());
            }
            fastCmdMenu = FileUtils.readFileToString(这世上有太多的东西都是过时不候的呢, StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            e.printStackTrace();
            fastCmdMenu = "[{\"\":{}}]";
        }
    }

    public static synchronized void save() {
        Properties props = new Properties();
        props.putAll(values);
        DIR.mkdirs();
        try (OutputStream out = new FileOutputStream(SETTINGS)) {
            props.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Sets a key's value and saves; false for a key the settings do not have. */
    public static synchronized boolean set(String key, String value) {
        if (!values.containsKey(key)) {
            return false;
        }
        values.put(key, value);
        save();
        return true;
    }

    public static synchronized String get(String key) {
        return values.get(key);
    }

    /** A key's value as a number; 0 for an unknown key or a value that is not a number. */
    public static synchronized int getConfigKeyValue(String key) {
        try {
            return Integer.parseInt(values.get(key).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static synchronized String[] getAllConfigKeyArray() {
        return values.keySet().toArray(new String[0]);
    }

    public static int getAutoFish() { return getConfigKeyValue("AutoFish"); }
    public static int getAutoFixWindows() { return getConfigKeyValue("AutoFixWindows"); }
    public static int getAutoL() { return getConfigKeyValue("AutoL"); }
    public static int getAutoPlay() { return getConfigKeyValue("AutoPlay"); }
    public static int getAutogg() { return getConfigKeyValue("Autogg"); }
    public static int getBWAddons() { return getConfigKeyValue("BWAddons"); }
    public static int getBWHideTeammates() { return getConfigKeyValue("BWHideTeammates"); }
    public static int getBlockingDeadChestHighLight() { return getConfigKeyValue("BlockingDeadChestHighLight"); }
    public static int getBossBar() { return getConfigKeyValue("BossBar"); }
    public static int getBossBarDisplayLimit() { return getConfigKeyValue("BossBarDisplayLimit"); }
    public static int getBossBarShowHealth() { return getConfigKeyValue("BossBarShowHealth"); }
    public static int getChatButton() { return getConfigKeyValue("ChatButton"); }
    public static int getClientNickname1() { return getConfigKeyValue("ClientNickname1"); }
    public static int getDyingTip() { return getConfigKeyValue("DyingTip"); }
    public static int getGTBHelper() { return getConfigKeyValue("GTBHelper"); }
    public static int getMMShowBowLocation() { return getConfigKeyValue("MMShowBowLocation"); }
    public static int getPrintErrorMessageOnNTF() { return getConfigKeyValue("PrintErrorMessageOnNTF"); }
    public static int getRemoveDuplicateMessage() { return getConfigKeyValue("RemoveDuplicateMessage"); }
    public static int getRemoveInvAmStHitbox() { return getConfigKeyValue("RemoveInvAmStHitbox"); }

    public static String getAutoLMessage() { return get("AutoLMessage"); }
    public static String getClientNickname() { return get("ClientNickname"); }
    public static String getHypNickname() { return get("HypNickname"); }
    public static String getPlayerHighlightBox() { return get("PlayerHighlightBox"); }
    public static String getReplayList() { return get("ReplayList"); }

    public static synchronized String getFastCmdMenu() {
        return fastCmdMenu;
    }
}
