package zone.rong.mixinbooter;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import java.io.File;
import java.util.Map;

import net.minecraftforge.fml.common.DummyModContainer;
import net.minecraftforge.fml.common.LoadController;
import net.minecraftforge.fml.common.ModMetadata;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import zone.rong.mixinbooter.fb.FBMod;

/**
 * The loading plugin: injects the MixinBooter mod, which runs the early phase of lorlerel support as the
 * host builds it (once every loading plugin has run, before the mods are built) and the late phase once
 * the mods are built.
 */
@IFMLLoadingPlugin.Name("MixinBooter")
public final class MixinBooterPlugin implements IFMLLoadingPlugin {

    private static File source;

    @Override
    public String[] getASMTransformerClass() {
        return new String[0];
    }

    @Override
    public String getModContainerClass() {
        return Container.class.getName();
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
        source = (File) data.get("coremodLocation");
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }

    /** The MixinBooter mod, the parent of lorlerel's container. */
    public static final class Container extends DummyModContainer {

        public Container() {
            super(metadata());
            FBMod.applyEarly();
        }

        private static ModMetadata metadata() {
            ModMetadata meta = new ModMetadata();
            meta.modId = "mixinbooter";
            meta.name = "MixinBooter";
            return meta;
        }

        @Override
        public File getSource() {
            return source;
        }

        @Override
        public boolean registerBus(EventBus bus, LoadController controller) {
            bus.register(this);
            return true;
        }

        @Subscribe
        public void preInit(FMLPreInitializationEvent event) {
            FBMod.applyLate();
        }

    }

}
