package app.chat;

import java.text.NumberFormat;
import java.util.Locale;

import net.minecraft.client.Minecraft;

/**
 * Owner of the chat command bodies: what they share (the game, the number format and the block
 * path finder).
 */
class pendingEntities {
    private final NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    private BlockPathFinder finder;

    static Minecraft getMinecraft(pendingEntities owner) {
        return Minecraft.func_71410_x();
    }

    static NumberFormat numberFormat(pendingEntities owner) {
        return owner.numberFormat;
    }

    /**
     * The owner's one finder, made on first use.
     */
    static BlockPathFinder createFinder(pendingEntities owner) {
        if (owner.finder == null) {
            owner.finder = new BlockPathFinder();
        }
        return owner.finder;
    }

    /**
     * Settings changed: the stats are written out at once.
     */
    static void refresh(pendingEntities owner) {
        app.config.store.ConfigFile.instance.save();
    }
}
