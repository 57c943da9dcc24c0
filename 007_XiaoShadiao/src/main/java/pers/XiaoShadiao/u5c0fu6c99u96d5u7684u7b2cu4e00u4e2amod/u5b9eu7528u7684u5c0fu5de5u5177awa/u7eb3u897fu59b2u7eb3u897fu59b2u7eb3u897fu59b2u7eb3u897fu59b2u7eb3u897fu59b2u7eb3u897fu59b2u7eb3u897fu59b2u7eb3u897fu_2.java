package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406.u7eb3u897fu59b2u7eb3;

/**
 * The mod's runtime: the client, a logger, a random source, the game tracker and the small helpers the
 * features share (text, entities, the player's items, sounds).
 */
public class u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2 {
    public static Minecraft mc = Minecraft.func_71410_x();
    private static final u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2 INSTANCE = new u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2();

    public final Logger logger = LogManager.getLogger("hypixelhelper");
    public final Random random = new Random();
    public final Tracker tracker = new Tracker();
    /** Set while the chat shows a game's own announcement that the chat filter keeps out. */
    public boolean announcementShown;
    private String status = "";
    private int ticks;

    public static u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2 getInstance() {
        return INSTANCE;
    }

    /** Counts the client ticks; registered with the features. */
    @SubscribeEvent
    public void onTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END) {
            ticks++;
        }
    }

    /** The client ticks counted since the start. */
    public int getCount() {
        return ticks;
    }

    /** The lines of the world's scoreboard sidebar, top first, each entry as its team shows it. */
    public Collection<String> getSidebarLines() {
        List<String> lines = new ArrayList<>();
        Scoreboard board = mc.field_71441_e == null ? null : mc.field_71441_e.func_96441_U();
        ScoreObjective sidebar = board == null ? null : board.func_96539_a(1);
        if (sidebar != null) {
            for (Score score : board.func_96534_i(sidebar)) {
                lines.add(0, ScorePlayerTeam.func_96667_a(board.func_96509_i(score.func_96653_e()), score.func_96653_e()));
            }
        }
        return lines;
    }

    /** The text without its formatting codes. */
    public String stripFormatting(String text) {
        return EnumChatFormatting.func_110646_a(text);
    }

    /** A replacement of a chat line that the filter adds, or null: no replacement table stands in the mod. */
    public String getChatReplacement(String text) {
        return null;
    }

    /** Where the second text stands in the first, -1 when it does not. */
    public int indexOf(String text, String part) {
        return text == null ? -1 : text.indexOf(part);
    }

    /** The entities of the type within the range of the player. */
    public <T> List<T> getEntitiesInRange(int range, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (mc.field_71441_e == null || mc.field_71439_g == null) {
            return found;
        }
        for (Entity e : new ArrayList<>(mc.field_71441_e.field_72996_f)) {
            if (type.isInstance(e) && e != mc.field_71439_g && e.func_70032_d(mc.field_71439_g) <= range) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /** All the bytes of a stream; none when there is no stream. */
    public byte[] readAllBytes(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            return IOUtils.toByteArray(in);
        } finally {
            in.close();
        }
    }

    /** A line for the top bar of the background. */
    public String topBarLine(String text) {
        return text == null ? null : text.trim();
    }

    /** A health value as text, with one decimal. */
    public String formatHealth(float health) {
        return String.format("%.1f", health);
    }

    /** Uses the held item once (the use-item key for one tick). */
    public void useItem() {
        KeyBinding.func_74507_a(mc.field_71474_y.field_74313_G.func_151463_i());
    }

    /** Plays a sound by its name. */
    public void playSound(String sound) {
        mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147673_a(new ResourceLocation(sound)));
    }

    /** True while a game's countdown is shown; the stand-in world has none. */
    public boolean isCountdownShown() {
        return false;
    }

    /** True while the player waits in a queue for a game; the stand-in world has none. */
    public boolean isInQueue() {
        return false;
    }

    /** Clears the filter's announcement state. */
    public void clearAnnouncementShown() {
        announcementShown = false;
    }

    /** The other player nearest to the player, the one a fight is with; null when none is near. */
    public EntityOtherPlayerMP getTarget() {
        EntityOtherPlayerMP target = null;
        for (EntityOtherPlayerMP p : getEntitiesInRange(15, EntityOtherPlayerMP.class)) {
            if (target == null || p.func_70032_d(mc.field_71439_g) < target.func_70032_d(mc.field_71439_g)) {
                target = p;
            }
        }
        return target;
    }

    /** A message as it is sent: surrounding blanks dropped. */
    public String format(String text) {
        return text == null ? "" : text.trim();
    }

    /** How many of the item the player carries. */
    public int getItemId(Item item) {
        int count = 0;
        if (mc.field_71439_g != null) {
            for (int i = 0; i < mc.field_71439_g.field_71071_by.func_70302_i_(); i++) {
                ItemStack stack = mc.field_71439_g.field_71071_by.func_70301_a(i);
                if (stack != null && item != null && stack.func_77973_b() == item) {
                    count += stack.field_77994_a;
                }
            }
        }
        return count;
    }

    public List<EntityPlayer> getPlayers() {
        return mc.field_71441_e == null ? new ArrayList<>() : new ArrayList<>(mc.field_71441_e.field_73010_i);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** True when the mod's logger logs at debug level. */
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    /** Calls a method of the type by its name on the object, whatever its access. */
    public Object invokeMethod(Class<?> type, String name, Object target, Object[] args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    /** What the mod knows of the game the player is in. */
    public class Tracker {
        /** The player's teammates by name. */
        public final Set<String> teammates = new HashSet<>();

        /** The game state: idle with no world, no sidebar lines or the player out of the game, else in a game (its mode stands in hidden text). */
        public u7eb3u897fu59b2u7eb3 getGameState() {
            return mc.field_71441_e == null || mc.field_71439_g == null || isOutOfGame() || getSidebarLines().isEmpty() ? u7eb3u897fu59b2u7eb3.STATE_IDLE : u7eb3u897fu59b2u7eb3.IN_WORLD;
        }

        /** True in a game. */
        public boolean isInGame() {
            return getGameState() != u7eb3u897fu59b2u7eb3.STATE_IDLE;
        }

        /** True while the player is out of the game (dead or spectating). */
        public boolean isOutOfGame() {
            return mc.field_71439_g != null && (mc.field_71439_g.field_70128_L || mc.field_71439_g.func_175149_v());
        }

        /** True while a game shows its level bar; the stand-in world has none. */
        public boolean isLevelBarShown() {
            return false;
        }

        /** The names of the game states. */
        public String[] getStateNames() {
            return Arrays.stream(u7eb3u897fu59b2u7eb3.values()).map(Enum::name).toArray(String[]::new);
        }
    }
}
