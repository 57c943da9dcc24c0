// Stand-in for the Minecraft client (host program): the player at the keyboard. Chat it sends to the
// server is printed; chat it is told goes to the chat box.
package net.minecraft.client.entity;

import java.util.UUID;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer {
    protected Minecraft field_71159_c;
    /** connection */
    public final NetHandlerPlayClient field_71174_a = Minecraft.func_71410_x().func_147114_u();

    public EntityPlayerSP(Minecraft mc, World world) {
        super(world, new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes()), "Player"));
        field_71159_c = mc;
    }

    /** sendChatMessage */
    public void func_71165_d(String message) {
        FontRenderer.out.println("[to server] " + message);
    }

    /** addChatMessage */
    @Override
    public void func_145747_a(IChatComponent component) {
        field_71159_c.field_71456_v.func_146158_b().func_146227_a(component);
    }

    /** canCommandSenderUseCommand: a client player holds no operator level. */
    @Override
    public boolean func_70003_b(int permLevel, String commandName) {
        return permLevel <= 0;
    }

    /** closeScreen */
    public void func_71053_j() {
        field_71159_c.func_147108_a(null);
    }
}
