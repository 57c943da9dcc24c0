package jalvinor;

import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The mod's main class: its logger, which the loading plugin writes to. */
@Mod(modid = Jalvinor.MODID, name = "Jalvinor")
public class Jalvinor {
    public static final String MODID = "jalvinor";
    public static final Logger LOGGER = LogManager.getLogger("Jalvinor");
}
