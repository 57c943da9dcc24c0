package app.mixin;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;

/**
 * The part's loading plugin: registers its mixin configurations with the weaving library, the two
 * mixins and the accessor (a mixin package holds mixins only, so the accessor has its own).
 */
@IFMLLoadingPlugin.MCVersion("1.8.9")
public class MixinLoader implements IFMLLoadingPlugin {
    public static final String[] MIXIN_CONFIGS = {"mixins.app.json", "mixins.app.accessor.json"};

    public MixinLoader() {
        MixinBootstrap.init();
        for (String config : MIXIN_CONFIGS) {
            Mixins.addConfiguration(config);
        }
    }

    @Override
    public String[] getASMTransformerClass() {
        return new String[0];
    }

    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
