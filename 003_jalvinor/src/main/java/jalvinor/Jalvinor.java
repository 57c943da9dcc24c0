package jalvinor;

import jalvinor.manager.EventManager;
import jalvinor.manager.FriendManager;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** The mod's main class: its logger, which the loading plugin writes to, and its managers. */
@Mod(modid = Jalvinor.MODID, name = "Jalvinor")
public class Jalvinor {
    public static final String MODID = "jalvinor";
    public static final Logger LOGGER = LogManager.getLogger("Jalvinor");

    public static FriendManager friendManager;
    public static EventManager eventManager;

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        friendManager = new FriendManager();
        eventManager = new EventManager();
    }
}
