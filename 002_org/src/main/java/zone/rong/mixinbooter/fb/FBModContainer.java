package zone.rong.mixinbooter.fb;

import com.google.common.eventbus.EventBus;

import java.io.File;

import net.minecraftforge.fml.common.DummyModContainer;
import net.minecraftforge.fml.common.LoadController;
import net.minecraftforge.fml.common.ModMetadata;

import zone.rong.mixinbooter.service.ModDiscoverer;

/**
 * The LorleRel mod container, a child of MixinBooter carrying LorleRel's API version.
 *
 * <p>Registered by {@link FBMod#applyEarly()} when support is enabled or LorleRel itself is present.
 */
public class FBModContainer extends DummyModContainer {

    private static ModMetadata metadata() {
        ModMetadata meta = new ModMetadata();
        meta.modId = FBMod.ID;
        meta.name = "LorleRel";
        meta.version = FBMod.API_VERSION;
        // Shows up as a child of the MixinBooter mod.
        meta.parent = "mixinbooter";
        return meta;
    }

    public FBModContainer() {
        super(metadata());
    }

    @Override
    public File getSource() {
        // The first MixinBooter source, or null when none is known.
        return ModDiscoverer.getModSources("mixinbooter").stream().findFirst().orElse(null);
    }

    @Override
    public boolean registerBus(EventBus bus, LoadController controller) {
        // Returning true keeps this container in FML's active mod list without subscribing to any
        // event.
        return true;
    }

}
