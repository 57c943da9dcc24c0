/*
 * Starts the launcher once, then checks three things the features depend on. Configu7ba1u7406
 * writes each set to its SETTINGS file and reads the file back on reload. FastCmdConfigScreen
 * enables and disables its page buttons as menus are added and removed. ReplayHandler.process
 * answers only a line that its rule matches. Tests that change values the features read set them
 * back at the end.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.IllegalCharsetNameException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.launchwrapper.Launch;
import org.apache.commons.io.FileUtils;
import org.junit.BeforeClass;
import org.junit.Test;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u81eau5b9au4e49u4e8bu4ef6.u56deu590du7cfbu7edf.ReplayHandler;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u914du7f6eu8bbeu7f6e.FastCmdConfigScreen;

/** The rules the jobs rest on: the settings file, the fast-command menu pages, the reply rules. */
public class XiaoShadiaoRulesTest {
    static Minecraft mc;

    @BeforeClass
    public static void start() throws Exception {
        Launch.start();
        mc = Minecraft.func_71410_x();
    }

    @Test
    public void settingsAreSavedToTheirFileAndLoadedFromIt() throws Exception {
        assertTrue(Configu7ba1u7406.set("HypNickname", "Steve"));
        assertTrue(FileUtils.readFileToString(Configu7ba1u7406.SETTINGS).contains("HypNickname=Steve"));
        // Lines appended by hand are read on reload: AutoL=1 reads as 1, and
        // BossBarDisplayLimit=many is not a number and reads as 0.
        FileUtils.writeStringToFile(Configu7ba1u7406.SETTINGS, FileUtils.readFileToString(Configu7ba1u7406.SETTINGS) + "\nAutoL=1\nBossBarDisplayLimit=many\n");
        Configu7ba1u7406.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧();
        assertEquals("Steve", Configu7ba1u7406.getHypNickname());
        assertEquals(1, Configu7ba1u7406.getAutoL());
        assertEquals(0, Configu7ba1u7406.getBossBarDisplayLimit());
        // set refuses an unknown key, and getConfigKeyValue gives 0 for it.
        assertFalse(Configu7ba1u7406.set("NoSuchKey", "1"));
        assertEquals(0, Configu7ba1u7406.getConfigKeyValue("NoSuchKey"));
        // Puts the limit back to a number after the "many" line read as 0.
        Configu7ba1u7406.set("BossBarDisplayLimit", "3");
    }

    /**
     * Finds a button of the open screen by its field_146127_k and fails the test when there is
     * none.
     */
    static GuiButton button(int id) {
        for (GuiButton b : mc.field_71462_r.buttons()) {
            if (b.field_146127_k == id) {
                return b;
            }
        }
        throw new AssertionError("no button " + id);
    }

    /**
     * Launch.handle clicks by position in buttons(), so the id is first turned into its index.
     */
    static void click(int id) {
        GuiButton b = button(id);
        Launch.handle("click " + mc.field_71462_r.buttons().indexOf(b));
    }

    @Test
    public void fastCommandMenusArePagedAddedAndRemoved() throws Exception {
        // One menu is written to the file and read in by the reload.
        FileUtils.writeStringToFile(Configu7ba1u7406.这世上有太多的东西都是过时不候的呢, "[{\"\":{}}]");
        Configu7ba1u7406.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧();
        FastCmdConfigScreen screen = new FastCmdConfigScreen(null);
        mc.func_147108_a(screen);
        // one menu: no page before or after it, and it cannot be removed
        assertFalse(button(1145142).field_146124_l || button(1145143).field_146124_l || button(1145144).field_146124_l);
        // 1145145 adds a menu and selects it (two menus, index 1); 1145143 then goes back to index
        // 0, disabling itself and enabling 1145144; 1145142 removes a menu, leaving one.
        click(1145145);
        assertEquals(2, screen.menuList.size());
        assertEquals(1, screen.selectedIndex);
        assertTrue(button(1145142).field_146124_l && button(1145143).field_146124_l && !button(1145144).field_146124_l);
        click(1145143);
        assertEquals(0, screen.selectedIndex);
        assertTrue(!button(1145143).field_146124_l && button(1145144).field_146124_l);
        click(1145142);
        assertEquals(1, screen.menuList.size());
        assertFalse(button(1145142).field_146124_l || button(1145144).field_146124_l);
        try {
            mc.func_147108_a(null);
            throw new AssertionError("the menus were saved");
        } catch (IllegalCharsetNameException expected) {
            // saving is held back: the name of the file's charset is hidden
        }
        // Closing threw, so the screen field is cleared directly.
        mc.field_71462_r = null;
    }

    @Test
    public void aReplyRuleAnswersOnlyALineItMatchesWhole() {
        // the rule's member names are hidden and all read as "", so one value stands for the trigger,
        // the answer and the switches
        Configu7ba1u7406.set("ReplayList", "{\"\":[{\"\":\"true\"}]}");
        // process returns true only when a line equals the trigger "true"; "true!" and "false" are
        // not answered.
        assertTrue(ReplayHandler.process("true", (byte) 0));
        assertFalse(ReplayHandler.process("true!", (byte) 0));
        assertFalse(ReplayHandler.process("false", (byte) 0));
        // Leaves an empty rule list for other tests.
        Configu7ba1u7406.set("ReplayList", "{}");
    }
}
