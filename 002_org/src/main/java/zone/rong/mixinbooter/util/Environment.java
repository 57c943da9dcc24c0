package zone.rong.mixinbooter.util;

import net.minecraftforge.fml.relauncher.FMLInjectionData;

/** What the host tells of itself. */
public final class Environment {

    private Environment() {
    }

    /** The Minecraft version of the host, as FML hands it to the loading plugins. */
    public static String minecraftVersion() {
        return FMLInjectionData.mcversion;
    }

}
