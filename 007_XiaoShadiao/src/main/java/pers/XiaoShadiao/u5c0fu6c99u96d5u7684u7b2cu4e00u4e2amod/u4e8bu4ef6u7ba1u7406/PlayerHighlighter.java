/*
 * Draws a pulsing coloured box around selected other players each frame, based on a player list
 * kept in config. update reads the config entries into name-to-colour tables, scans nearby players
 * and stores a HighlightColor for each match in the shared concurrent map. run repeats update
 * every four seconds in an endless loop. onRenderWorldLast reads that map on every render pass,
 * drops players who are dead or no longer in the world's player list, and draws the rest with an
 * alpha that swings between 150 and 255. Entries are only removed by the render pass, so changing
 * the config does not clear players already stored.
 */
package pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u4e8bu4ef6u7ba1u7406;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.entity.EntityOtherPlayerMP;
import net.minecraft.util.AxisAlignedBB;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.Configu7ba1u7406.Configu7ba1u7406;
import pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2;

public class PlayerHighlighter extends u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f {
    /**
     * Shared between update, which only adds or replaces entries, and the render callback, which
     * reads and removes them; the concurrent map lets those writes and reads overlap without a
     * ConcurrentModificationException.
     */
    private Map<EntityOtherPlayerMP, HighlightColor> highlightedPlayers = new ConcurrentHashMap<>();

    @SubscribeEvent
    public void onRenderWorldLast(RenderWorldLastEvent event) {
        // Pulse the box alpha between 150 and 255
        if (fadingIn && (fadeCounter += 5) >= 255) {
            // Both fields start at their defaults, so the first frame takes the else branch: the
            // counter drops to -5 and the direction flips to fading in. It then climbs by 5 per
            // frame and lands exactly on 255 (-5 + 52 × 5), which flips the direction.
            fadingIn = false;
        } else if (!fadingIn && (fadeCounter -= 5) <= 150) {
            // On the way down it steps 255, 250, … 150 and then flips again, so after the first
            // ramp each half cycle lasts 21 frames.
            fadingIn = true;
        }

        // Iterates over a snapshot of the keys so that entries can be removed from the map inside
        // the loop.
        for (EntityOtherPlayerMP player : new ArrayList<>(highlightedPlayers.keySet())) {
            // This is the only place entries leave the map: a player is dropped once dead or once
            // missing from the world's player list.
            if (player.field_70128_L || !mc.field_71441_e.field_73010_i.contains(player)) {
                highlightedPlayers.remove(player);
                continue;
            }

            AxisAlignedBB boundingBox = player.func_174813_aQ();
            HighlightColor color = highlightedPlayers.get(player);
            // The render manager's position offsets are subtracted from each corner so the box is
            // placed relative to the viewer. Alpha is the counter over 255, so a counter of 200
            // gives about 0.78.
            pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.idk.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.drawBox(new AxisAlignedBB(
                    boundingBox.field_72340_a - mc.func_175598_ae().field_78730_l,
                    boundingBox.field_72338_b - mc.func_175598_ae().field_78731_m,
                    boundingBox.field_72339_c - mc.func_175598_ae().field_78728_n,
                    boundingBox.field_72336_d - mc.func_175598_ae().field_78730_l,
                    boundingBox.field_72337_e - mc.func_175598_ae().field_78731_m,
                    boundingBox.field_72334_f - mc.func_175598_ae().field_78728_n),
                    color.red, color.green, color.blue, Math.min(fadeCounter, 255) / 255f,
                    color.filled, color.glowing);
        }
    }

    /**
     * Direction of the alpha pulse; true while the counter rises.
     */
    private boolean fadingIn;
    /**
     * Current alpha in 0–255 units, changed by 5 on each rendered frame.
     */
    private int fadeCounter;

    @Override
    public void update() {
        // Checked again here so that callers other than run also respect canRun.
        if (canRun()) {
            // Rebuilt from scratch on every call: maps a lowercase name to its three colour
            // integers.
            Map<String, int[]> players = new HashMap<>();
            List<String> glowingPlayers = new ArrayList<>();
            List<String> glowingOutlinePlayers = new ArrayList<>();

            // Each matching config entry maps a lowercase player name to its RGB colour and optional flags
            for (String entry : Configu7ba1u7406.getPlayerHighlightBox().split(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))) {
                // Only entries that match the helper's pattern are parsed; all others are skipped
                // without notice.
                if (entry.matches(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))) {
                    String[] parts = entry.split(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
                    String[] values = parts[1].split(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""));
                    // Keys are lowercased, and the lookups below lowercase the player name too, so
                    // matching ignores case.
                    String name = parts[0].toLowerCase();
                    int[] rgb = new int[3];
                    // A non-numeric value throws NumberFormatException, and fewer than three
                    // values throw ArrayIndexOutOfBoundsException. Either one ends this update
                    // early and is reported by the catch in run. A later entry with the same name
                    // replaces the earlier colour.
                    rgb[0] = Integer.parseInt(values[0]);
                    rgb[1] = Integer.parseInt(values[1]);
                    rgb[2] = Integer.parseInt(values[2]);
                    players.put(name, rgb);
                    // The optional fourth value adds the name to glowingPlayers, which below lets
                    // that player be highlighted even when dead, invisible or a spectator.
                    if (values.length >= 4 && values[3].equals(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))) {
                        glowingPlayers.add(parts[0].toLowerCase());
                    }
                    // The optional fifth value sets both the seeThrough and filled flags of the
                    // stored colour.
                    if (values.length >= 5 && values[4].equals(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧(""))) {
                        glowingOutlinePlayers.add(parts[0].toLowerCase());
                    }
                }
            }

            // Candidates are the other players returned by the range query called with 300.
            for (EntityOtherPlayerMP player : u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu_2.getInstance().getEntitiesInRange(300, EntityOtherPlayerMP.class)) {
                // A highlight requires a colour for the lowercased name and either a living,
                // visible, non-spectator player or a glowingPlayers entry. Colour integers are
                // scaled to 0–1, so 255,128,0 becomes 1.0, about 0.502 and 0.0. Values over 255
                // are not clamped.
                if (players.get(player.func_70005_c_().toLowerCase()) != null && ((!player.field_70128_L && !player.func_82150_aj() && !player.func_175149_v()) || glowingPlayers.contains(player.func_70005_c_().toLowerCase()))) {
                    highlightedPlayers.put(player, new HighlightColor(
                            players.get(player.func_70005_c_().toLowerCase())[0] / 255f,
                            players.get(player.func_70005_c_().toLowerCase())[1] / 255f,
                            players.get(player.func_70005_c_().toLowerCase())[2] / 255f,
                            glowingOutlinePlayers.contains(player.func_70005_c_().toLowerCase()),
                            glowingOutlinePlayers.contains(player.func_70005_c_().toLowerCase()),
                            false));
                } else if (players.get(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) != null && ((!player.field_70128_L && !player.func_82150_aj() && !player.func_175149_v()) || glowingPlayers.contains(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")))) {
                    // This branch looks up one fixed key from the helper instead of the player's
                    // name. When that key has a config entry, every remaining candidate that
                    // passes the same state check gets that key's colour and flags.
                    highlightedPlayers.put(player, new HighlightColor(
                            players.get(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) [0] / 255f,
                            players.get(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) [1] / 255f,
                            players.get(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")) [2] / 255f,
                            glowingOutlinePlayers.contains(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                            glowingOutlinePlayers.contains(pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("")),
                            false));
                } else if (pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.getInstance().getMarked().keySet().contains(player.func_70005_c_())) {
                    // Players in the marked map are matched by exact, case-sensitive name. They
                    // get cyan with all three flags set, and no state check is applied.
                    highlightedPlayers.put(player, new HighlightColor(0, 1, 1, true, true, true));
                }
            }
        }
    }

    /**
     * Immutable render settings for one highlighted player; as a non-static inner class, each
     * instance keeps a reference to its PlayerHighlighter.
     */
    public class HighlightColor {
        public final float red;
        public final float green;
        public final float blue;
        /**
         * Set from the fifth config value for listed players and true for marked players; the
         * render pass hands only filled and glowing on to drawBox.
         */
        public final boolean seeThrough;
        public final boolean filled;
        public final boolean glowing;

        public HighlightColor(float red, float green, float blue, boolean seeThrough, boolean filled, boolean glowing) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.seeThrough = seeThrough;
            this.filled = filled;
            this.glowing = glowing;
        }
    }

    @Override
    public void run() {
        while (true) {
            try {
                // Sleeps before each refresh, so the first update happens four seconds after the
                // loop starts.
                Thread.sleep(4000);
                if (canRun()) {
                    update();
                }
            } catch (Exception e) {
                // Every exception, including an InterruptedException from sleep, is reported and
                // the loop carries on, so the loop never exits by itself.
                pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u9b3c.u63d0u793au6d88u606f.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897f.showFailure(e);
            }
        }
    }

    @Override
    public String getFeatureName() {
        // The display name comes from the string helper rather than from a literal.
        return pers.XiaoShadiao.u5c0fu6c99u96d5u7684u7b2cu4e00u4e2amod.u5b9eu7528u7684u5c0fu5de5u5177awa.u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2u7eb3u897fu59b2.怎么说呢打比方的话你不会给狗狗喝蔬菜汁吧("");
    }

    @Override
    public boolean isEnabled() {
        // Reports the feature as enabled unconditionally; canRun is what gates update.
        return true;
    }

    public static boolean flagB;

    public static boolean flagC;

    public static boolean flagD;

    public static boolean flagE;

    public static boolean flagF;

    public static boolean flagG;
}
