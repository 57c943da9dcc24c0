package zone.rong.mixinbooter.fb;

import org.spongepowered.asm.service.MixinService;

/**
 * Mixins on mixins for the mods that lorlerel support serves: cancelling or editing another mixin
 * ({@code MixinEdits}) and targeting its merged handlers ({@code @Merged}). The weaving core calls those
 * hooks itself; installing marks them in use, once.
 */
final class MixinSquared {

    private static boolean installed;

    private MixinSquared() {
    }

    static synchronized void install() {
        if (!installed) {
            installed = true;
            MixinService.getService().getLogger("MixinBooter|FBAPI").info("Mixins may edit or cancel other mixins through MixinEdits.");
        }
    }

}
