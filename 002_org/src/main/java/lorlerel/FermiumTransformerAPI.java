package lorlerel;

import org.spongepowered.asm.service.MixinService;

@Deprecated
public abstract class FermiumTransformerAPI {

    /**
     * Transformer blocking is not supported, so this method only logs a warning.
     */
    public static void blockTransformer(String transformer) {
        MixinService.getService().getLogger("MixinBooter").warn("Ignoring request to block transformer {}, transformer blocking is not supported.", transformer);
    }

    /**
     * The ignored-class list is dropped; this only logs the same warning as blockTransformer.
     */
    public static void blockTransformerFromClasses(String transformer, String... classesIgnore) {
        blockTransformer(transformer);
    }

}
