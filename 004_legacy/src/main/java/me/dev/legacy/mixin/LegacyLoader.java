/*
 * FML builds this plugin during early loading. The constructor starts the mixin library before
 * adding the configuration to it. The getters answer with no transformer, container, setup or
 * access transformer class, so the plugin only registers mixins.
 */
package me.dev.legacy.mixin;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;

/** The mod's loading plugin: registers its mixin configuration with the weaving library. */
@IFMLLoadingPlugin.Name("Legacy")
@IFMLLoadingPlugin.MCVersion("1.12.2")
public class LegacyLoader implements IFMLLoadingPlugin {
    public static final String MIXIN_CONFIG = "mixins.legacy.json";

    public LegacyLoader() {
        MixinBootstrap.init();
        Mixins.addConfiguration(MIXIN_CONFIG);
    }

    @Override
    public String[] getASMTransformerClass() {
        // An empty array names no transformer.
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
