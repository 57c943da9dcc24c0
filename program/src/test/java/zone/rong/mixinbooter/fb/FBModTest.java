package zone.rong.mixinbooter.fb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import lorlerel.FermiumMixinPlugin;
import lorlerel.FermiumRegistryAPI;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.relauncher.FMLInjectionData;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.transformer.Config;

import zone.rong.mixinbooter.service.ModDiscoverer;

public class FBModTest {

    @ClassRule
    public static final TemporaryFolder home = new TemporaryFolder();

    private static File gameHome;

    @BeforeClass
    public static void start() throws Exception {
        Launch.start();
        gameHome = Launch.minecraftHome;
        Launch.minecraftHome = home.getRoot();
    }

    @AfterClass
    public static void restore() {
        Launch.minecraftHome = gameHome;
    }

    /** A mixin class carrying one toggle annotation of the given member/value pairs. */
    private static byte[] mixin(String name, String annotation, Object... values) {
        ClassWriter cw = new ClassWriter(0);
        cw.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, name, null, "java/lang/Object", null);
        AnnotationVisitor av = cw.visitAnnotation("Lfermiumbooter/annotations/MixinConfig$" + annotation + ";", false);
        for (int i = 0; i < values.length; i += 2) {
            av.visit((String) values[i], values[i + 1]);
        }
        av.visitEnd();
        cw.visitEnd();
        return cw.toByteArray();
    }

    @Test
    public void theMixinPluginReadsTogglesFromTheForgeConfigAndCompatFromTheHostsMods() throws Exception {
        File config = home.newFolder("config");
        Files.write(new File(config, "fbtoggles.cfg").toPath(),
                "general {\n    B:fast=true\n    B:slow=false\n}\n".getBytes(StandardCharsets.UTF_8));
        File jar = home.newFile("toggles.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            String[][] classes = {{"fbtest/MixinFast", "fast"}, {"fbtest/MixinSlow", "slow"}};
            for (String[] c : classes) {
                out.putNextEntry(new JarEntry(c[0] + ".class"));
                out.write(mixin(c[0], "ConfigToggle", "file", "fbtoggles", "category", "general", "name", c[1]));
            }
            out.putNextEntry(new JarEntry("fbtest/MixinCompat.class"));
            out.write(mixin("fbtest/MixinCompat", "CompatHandling", "modid", "jalvinor", "desired", false));
        }
        ModDiscoverer.addToClassLoader(jar);

        FermiumMixinPlugin plugin = new FermiumMixinPlugin();
        assertTrue(plugin.shouldApplyMixin("a.Target", "fbtest.MixinFast"));
        assertFalse(plugin.shouldApplyMixin("a.Target", "fbtest.MixinSlow"));
        // It conflicts with the loaded mod jalvinor.
        assertFalse(plugin.shouldApplyMixin("a.Target", "fbtest.MixinCompat"));
        // A class that cannot be read is applied.
        assertTrue(plugin.shouldApplyMixin("a.Target", "fbtest.Missing"));
    }

    @Test
    public void applyEarlyDrainsTheEarlyQueueAndBlacklistsRemovalsApplyLateTheLateQueue() {
        int[] asked = new int[2];
        FermiumRegistryAPI.enqueueMixin(false, "mixins.fbtest.early.json", () -> ++asked[0] < 0);
        FermiumRegistryAPI.enqueueMixin(true, "mixins.fbtest.late.json", () -> ++asked[1] < 0);
        FermiumRegistryAPI.removeMixin("mixins.fbtest.removed.json");

        FBMod.applyEarly();
        assertTrue(FBMod.isEnabled());
        assertArrayEquals(new int[] {1, 0}, asked);
        assertTrue(FMLInjectionData.containers.contains(FBModContainer.class.getName()));
        assertNull(Config.create("mixins.fbtest.removed.json", MixinEnvironment.getDefaultEnvironment()));

        FBMod.applyLate();
        assertArrayEquals(new int[] {1, 1}, asked);
        // After its phase, a configuration is applied at once.
        FermiumRegistryAPI.enqueueMixin(true, "mixins.fbtest.later.json", () -> ++asked[1] < 0);
        assertEquals(2, asked[1]);
    }
}
