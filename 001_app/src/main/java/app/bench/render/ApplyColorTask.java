package app.bench.render;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * A puzzle solver: it counts ticks, keeps track of the chests around, and stops once its puzzle is
 * solved. Subclasses subscribe the event methods they override.
 */
public abstract class ApplyColorTask {
    protected final Minecraft mc = Minecraft.func_71410_x();
    protected int tickCounter;
    /** Set once the puzzle is solved. */
    protected boolean solved;
    private final Set<TileEntityChest> chests = new HashSet<>();
    private final View view = new View();

    protected abstract String getName();

    protected abstract String getDescription();

    public void onClientTick(TickEvent.ClientTickEvent event) {
    }

    public void onRenderWorldLast(RenderWorldLastEvent event) {
    }

    public void onEntityJoin(EntityJoinWorldEvent event) {
    }

    /** A chest that was around is gone. */
    protected void onChestRemoved(TileEntityChest chest) {
    }

    /** A chest around is open. */
    protected void onChestScanned(TileEntityChest chest) {
    }

    /** The solver works while there is a world with the player in it. */
    protected boolean isActive() {
        return mc.field_71441_e != null && mc.field_71439_g != null;
    }

    /**
     * Looks at the chests of the world: an open one is reported to onChestScanned, one that is
     * gone since the last look to onChestRemoved.
     */
    protected void apply() {
        Set<TileEntityChest> now = new HashSet<>();
        for (TileEntity entity : new ArrayList<>(mc.field_71441_e.field_147482_g)) {
            if (entity instanceof TileEntityChest) {
                TileEntityChest chest = (TileEntityChest) entity;
                now.add(chest);
                if (chest.field_145987_o != 0) {
                    onChestScanned(chest);
                }
            }
        }
        List<TileEntityChest> gone = new ArrayList<>(chests);
        gone.removeAll(now);
        chests.clear();
        chests.addAll(now);
        for (TileEntityChest chest : gone) {
            onChestRemoved(chest);
        }
    }

    /** The puzzle is solved. */
    protected void onChestOpened() {
        solved = true;
    }

    /** Forgets the chests and starts over unsolved. */
    protected void resetChest() {
        chests.clear();
        solved = false;
    }

    static View getView(ApplyColorTask task) {
        return task.view;
    }

    /**
     * The solver's two panels, the page list it starts from and the one it builds.
     */
    static class View {
        private final Pane source = new Pane();
        private final Pane target = new Pane();

        Pane getSource() {
            return source;
        }

        Pane getTarget() {
            return target;
        }
    }

    static class Pane {
        final render panel = new render(300, 200);

        /** Draws the panel again with the workspace's pages. */
        void refresh() {
            panel.repaint();
        }
    }
}
