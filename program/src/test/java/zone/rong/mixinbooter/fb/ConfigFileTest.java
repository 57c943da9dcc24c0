/*
 * Checks that ConfigFile reads a Forge-style config, with brace-delimited categories, typed keys
 * (B:, I:, D:, S:) and angle-bracket lists, and that each found entry answers named conditions.
 * The class setup points Launch.minecraftHome at a temporary folder, writes
 * config/fbconditions.cfg under it and loads the file once into the shared static config. Both
 * tests read that one instance, and restore puts the saved home back after all of them.
 */
package zone.rong.mixinbooter.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.launchwrapper.Launch;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigFileTest {

    @ClassRule
    public static final TemporaryFolder home = new TemporaryFolder();

    private static File gameHome;
    private static ConfigFile config;

    @BeforeClass
    public static void read() throws Exception {
        // Kept so restore can put the launcher's home back once this class's tests are done.
        gameHome = Launch.minecraftHome;
        Launch.minecraftHome = home.getRoot();
        File folder = home.newFolder("config");
        Files.write(new File(folder, "fbconditions.cfg").toPath(), String.join("\n",
                "# options",
                "general {",
                "    B:flag=true",
                "    I:count=5",
                "    D:ratio=2.50",
                "    S:blank=",
                "    S:\"spaced name\"=abc",
                "    S:items <",
                "        alpha",
                "        beta",
                "     >",
                "    S:blocks <",
                "        {",
                "            B:x=true",
                "        }",
                "     >",
                "    client {",
                "        B:flag=false",
                "    }",
                "}").getBytes(StandardCharsets.UTF_8));
        // The name has no ".cfg" and the file sits under the swapped home's config folder, so the
        // lookup is resolved against Launch.minecraftHome, which must be set first.
        config = ConfigFile.of("fbconditions");
    }

    @AfterClass
    public static void restore() {
        Launch.minecraftHome = gameHome;
    }

    @Test
    public void valuesMeetTheirConditionsAndUnfitConditionsGiveNull() {
        assertTrue(config.find("general", "flag", null).meets("TRUE", ""));
        // The category path is matched regardless of case, with the nested category joined by a
        // dot, and the "B" type filter still finds the boolean.
        assertTrue(config.find("GENERAL.client", "flag", "B").meets("FALSE", ""));
        ConfigFile.Entry count = config.find("general", "count", null);
        assertTrue(count.meets("GREATER", "4"));
        assertFalse(count.meets("LESS_OR_EQUAL", "4"));
        // "5.0" compares equal to the integer 5 as a number, so NOT_EQUALS is false.
        assertFalse(count.meets("NOT_EQUALS", "5.0"));
        // meets gives null, not false, when the condition does not fit the value's type or the
        // operand cannot be read as a number.
        assertNull(count.meets("TRUE", ""));
        assertNull(count.meets("GREATER", "many"));
        assertTrue(config.find("general", "ratio", "D").meets("EQUALS", "2.5"));
        assertTrue(config.find("general", "blank", null).meets("EMPTY", ""));
        assertTrue(config.find("general", "spaced name", null).meets("NOT_EMPTY", ""));
        // A type filter that differs from the stored key's type makes find itself return null.
        assertNull(config.find("general", "count", "B"));
    }

    @Test
    public void listsAndUncategorisedLookups() {
        ConfigFile.Entry items = config.find("general", "items", null);
        // The operand is trimmed before the search, so " beta " matches the list item beta.
        assertTrue(items.meets("CONTAINS", " beta "));
        assertFalse(items.meets("CONTAINS", "gamma"));
        assertFalse(items.meets("EMPTY", ""));
        // A list holding blocks keeps only their opening lines and cannot be searched.
        assertNull(config.find("general", "blocks", null).meets("CONTAINS", "{"));
        // Without a category the first of the same name in the file wins.
        assertTrue(config.find(null, "flag", null).meets("TRUE", ""));
        // Loading a file that does not exist still gives a ConfigFile, and its lookups find
        // nothing.
        assertEquals(null, ConfigFile.of("fbmissing").find(null, "flag", null));
    }
}
