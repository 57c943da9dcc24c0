package lorlerel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import lorlerel.FermiumRegistryAPI;

import net.minecraft.launchwrapper.Launch;

import org.junit.Test;

/** The old API answers from the mods the host loaded. */
public class FermiumApiTest {

    @Test
    public void presenceNameAndVersionOfTheHostsMods() throws Exception {
        Launch.start();
        assertTrue(FermiumRegistryAPI.isModPresent("jalvinor"));
        assertTrue(FermiumJarScanner.isModNamed("jalvinor", "Jalvinor"));
        assertTrue(FermiumRegistryAPI.isModPresent("hypixelhelper", null, "[4.0,5.0)"));
        assertFalse(FermiumRegistryAPI.isModPresent("jalvinor", "Other", null));
        assertFalse(FermiumJarScanner.isModVersionInRange("absent", "[1.0,)"));
        assertEquals("Jalvinor", FermiumJarScanner.presentMods.get("jalvinor").name);
        assertEquals("4.7.7", FermiumJarScanner.presentMods.get("hypixelhelper").version);
        assertNull(FermiumJarScanner.presentMods.get("absent"));
        assertTrue(FermiumJarScanner.presentMods.keySet().contains("jalvinor"));
    }
}
