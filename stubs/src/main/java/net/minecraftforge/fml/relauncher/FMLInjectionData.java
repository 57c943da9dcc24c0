// Stand-in for Forge/FML (host program): what FML hands to its loading plugins: the Minecraft version of
// this host (the 1.12.2 side; the 1.8.9 parts ask for nothing), and the class names of the mod containers
// that loading plugins inject, which the launcher builds with the mods.
package net.minecraftforge.fml.relauncher;

import java.util.ArrayList;
import java.util.List;

public class FMLInjectionData {
    public static String mcversion = "1.12.2";
    public static List<String> containers = new ArrayList<>();
}
