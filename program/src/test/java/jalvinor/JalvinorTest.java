package jalvinor;

import static org.junit.Assert.assertEquals;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.common.Loader;

import org.junit.Test;

public class JalvinorTest {

    @Test
    public void theStartBuildsTheMod() throws Exception {
        Launch.start();
        assertEquals("Jalvinor", Loader.instance().getModList().stream()
                .filter(mod -> mod.getModId().equals(Jalvinor.MODID)).findFirst().get().getName());
    }
}
