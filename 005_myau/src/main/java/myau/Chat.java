// The mod's main class: the command prefix, the two list stores, the module manager and the property
// index, the chat line printer, and the start that builds the command registry.
package myau;

import java.util.Collections;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;

@Mod(modid = "myau", clientSideOnly = true)
public class Chat {
    public static String prefix = ".";
    public static EntryStore store = new EntryStore();
    public static EntryStore entryManager = new EntryStore();
    public static ModuleManager moduleManager = new ModuleManager();
    public static PropertyManager moduleIndex = new PropertyManager();

    // Shows a line in the player's chat.
    public static void send(long key, String message) {
        Minecraft.func_71410_x().field_71456_v.func_146158_b().func_146227_a(new ChatComponentText(message));
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        MinecraftForge.EVENT_BUS.register(ChatConstants.registry);
        Collections.addAll(ChatConstants.registry.actions, new ChatCommand(), new ChatCommand2(), new ConfigCommand(),
                new ModuleCommand(), new MethodInvokerTask(), new SkinLinkCommand(), new ToggleCommand());
    }
}
