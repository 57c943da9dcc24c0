package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.common.ClientUtils;
import app.config.Config;
import app.config.data.IgnoreList;
import app.config.store.ConfigFile;
import app.config.store.DyeConfig;
import app.core.ChatMod;
import app.core.stats.Stats;
import mod.data.entries.Entry;

import org.junit.Test;

public class ConfigFileTest {
    @Test
    public void savedValuesComeBackWhenLoaded() throws Exception {
        File file = new File(Files.createTempDirectory("app-config").toFile(), "config/app.json");
        ConfigFile store = new ConfigFile(file);
        IgnoreList.names = new HashSet<>(List.of("steve"));
        DyeConfig.entries = new ArrayList<>(List.of(new ClientUtils.ColorEntry("LEATHER_HAT", "FF0000")));
        ChatMod.config.entries = new ArrayList<>(List.of(new Entry("home", "1 64 2")));
        Stats.reset();
        Stats.rounds = 4;
        Stats.dailyValues[6] = 7.5;
        store.save();

        IgnoreList.names = new HashSet<>();
        DyeConfig.entries = new ArrayList<>();
        ChatMod.config.entries = new ArrayList<>();
        Stats.reset();
        store.load();

        assertEquals(new HashSet<>(List.of("steve")), IgnoreList.names);
        assertEquals("FF0000", DyeConfig.entries.get(0).getColor());
        assertEquals("1 64 2", ChatMod.config.entries.get(0).getValue());
        assertEquals(4, Stats.rounds);
        assertEquals(7.5, Stats.dailyValues[6], 0.0);
    }

    @Test
    public void aMissingFileLeavesTheValuesAsTheyAre() throws Exception {
        File file = new File(Files.createTempDirectory("app-config").toFile(), "config/app.json");
        IgnoreList.names = new HashSet<>(List.of("alex"));
        new ConfigFile(file).load();
        assertEquals(new HashSet<>(List.of("alex")), IgnoreList.names);
        assertFalse(file.exists());
    }

    @Test
    public void aMissingKeyKeepsItsValueAndAnUnreadableFileIsLeftAsItStands() throws Exception {
        File file = new File(Files.createTempDirectory("app-config").toFile(), "app.json");
        ConfigFile store = new ConfigFile(file);
        IgnoreList.names = new HashSet<>(List.of("alex"));
        Files.write(file.toPath(), "{\"hud\":{\"golemLoot\":true}}".getBytes(StandardCharsets.UTF_8));
        try {
            store.load();
            assertTrue(Config.display.golemLoot);
        } finally {
            Config.display.golemLoot = false;
        }
        assertEquals(new HashSet<>(List.of("alex")), IgnoreList.names);

        String broken = "{\"ignored\": [\"steve\"] \"dyesEnabled\": true}";
        Files.write(file.toPath(), broken.getBytes(StandardCharsets.UTF_8));
        store.load();
        store.save();
        assertEquals(new HashSet<>(List.of("alex")), IgnoreList.names);
        assertEquals(broken, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
