/*
 * Exercises the Fermium-compatible layer in two ways. The first test writes mixin classes whose
 * annotations tie them to a config toggle or to a loaded mod, puts them on the class loader and
 * asks FermiumMixinPlugin whether each should apply. The second starts a separate launcher JVM
 * with a coremod jar and a mod jar, then checks that the expected log lines appear in order. The
 * second test covers plugin registration, removal, the early and late phases and mod construction.
 * LaterPlugin and modBuilt run inside that child JVM and print through asked, so their timing
 * shows up in the child's output.
 */
package zone.rong.mixinbooter.fb;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import lorlerel.FermiumMixinPlugin;
import lorlerel.FermiumRegistryAPI;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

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

    /** A class carrying one annotation of the given member/value pairs; its constructor calls {@link #modBuilt()}. */
    private static byte[] annotated(String name, String annotation, Object... values) {
        // With flags 0 nothing is computed, so the maximum stack and locals are supplied by hand
        // below.
        ClassWriter cw = new ClassWriter(0);
        cw.visit(Opcodes.V1_8, Opcodes.ACC_PUBLIC, name, null, "java/lang/Object", null);
        // Passing true makes the annotation visible at run time, so it can be read from the class.
        AnnotationVisitor av = cw.visitAnnotation(annotation, true);
        // The values alternate member name and value, for example "modid", "fbdependent". An odd
        // count would run past the end of the array.
        for (int i = 0; i < values.length; i += 2) {
            av.visit((String) values[i], values[i + 1]);
        }
        av.visitEnd();
        MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, "java/lang/Object", "<init>", "()V", false);
        // Building an instance calls modBuilt, so constructing the Dependent mod enqueues a
        // configuration while the game runs.
        mv.visitMethodInsn(Opcodes.INVOKESTATIC, "zone/rong/mixinbooter/fb/FBModTest", "modBuilt", "()V", false);
        mv.visitInsn(Opcodes.RETURN);
        // One stack slot holds this for the super call, and one local slot holds this.
        mv.visitMaxs(1, 1);
        cw.visitEnd();
        return cw.toByteArray();
    }

    private static String toggle(String annotation) {
        // For example, toggle("ConfigToggle") gives
        // "Lfermiumbooter/annotations/MixinConfig$ConfigToggle;", the descriptor of a nested
        // annotation type.
        return "Lfermiumbooter/annotations/MixinConfig$" + annotation + ";";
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
                // Each toggle names the file without its extension, plus the category and the key.
                // MixinFast reads fast=true and MixinSlow reads slow=false.
                out.write(annotated(c[0], toggle("ConfigToggle"), "file", "fbtoggles", "category", "general", "name", c[1]));
            }
            out.putNextEntry(new JarEntry("fbtest/MixinCompat.class"));
            // With desired set to false, the mixin is wanted only when jalvinor is absent.
            out.write(annotated("fbtest/MixinCompat", toggle("CompatHandling"), "modid", "jalvinor", "desired", false));
        }
        // The plugin reads the mixin classes by name, so the jar must be reachable through the
        // class loader before it is asked.
        ModDiscoverer.addToClassLoader(jar);

        FermiumMixinPlugin plugin = new FermiumMixinPlugin();
        // Mixin class names are given in dotted form, while the jar entries use slashes.
        assertTrue(plugin.shouldApplyMixin("a.Target", "fbtest.MixinFast"));
        assertFalse(plugin.shouldApplyMixin("a.Target", "fbtest.MixinSlow"));
        // It conflicts with the loaded mod jalvinor.
        assertFalse(plugin.shouldApplyMixin("a.Target", "fbtest.MixinCompat"));
        // A class that cannot be read is applied.
        assertTrue(plugin.shouldApplyMixin("a.Target", "fbtest.Missing"));
    }

    /** A coremod whose plugin runs after MixinBooter's, calling the API as its docs describe. */
    public static final class LaterPlugin implements IFMLLoadingPlugin {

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
            // The dependent mod's version 1.2 falls in [1.0,2.0), so the expected output shows
            // true.
            System.out.println("[test] dependent present: " + FermiumRegistryAPI.isModPresent("fbdependent", "FB Dependent", "[1.0,2.0)"));
            FermiumRegistryAPI.enqueueMixin(false, "mixins.fbtest.early.json", () -> asked("early"));
            FermiumRegistryAPI.enqueueMixin(true, "mixins.fbtest.late.json", () -> asked("late (fbdependent present: "
                    + FermiumRegistryAPI.isModPresent("fbdependent") + ", fbmissing present: " + FermiumRegistryAPI.isModPresent("fbmissing") + ")"));
            FermiumRegistryAPI.removeMixin("mixins.fbtest.removed.json");
        }

        @Override
        public String getAccessTransformerClass() {
            return null;
        }
    }

    /** The dependent mod's constructor, after the early phase: an early configuration now applies at once. */
    public static void modBuilt() {
        // This runs during mod construction, after the early phase has passed.
        FermiumRegistryAPI.enqueueMixin(false, "mixins.fbtest.later.json", () -> asked("later"));
    }

    private static boolean asked(String what) {
        System.out.println("[test] " + what + " asked");
        // Each condition prints when it is consulted and answers false, so the log records the
        // order in which the phases ask.
        return false;
    }

    @Test
    public void theStartRunsTheEarlyPhaseAfterEveryPluginWithTheModsOnTheClassPath() throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().putValue("Manifest-Version", "1.0");
        // FMLCorePlugin lists both plugins comma-separated, MixinBooterPlugin first, so
        // LaterPlugin calls the API after MixinBooter's plugin.
        manifest.getMainAttributes().putValue("FMLCorePlugin", "zone.rong.mixinbooter.MixinBooterPlugin," + LaterPlugin.class.getName());
        File coremod = home.newFile("coremod.jar");
        // The jar holds only the manifest, which is all the launcher needs to find the coremods.
        new JarOutputStream(new FileOutputStream(coremod), manifest).close();
        File mod = home.newFile("mod.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(mod))) {
            out.putNextEntry(new JarEntry("fbtest/Dependent.class"));
            // The required-after:lorlerel dependency is what makes the launcher enable lorlerel
            // support for mod.jar.
            out.write(annotated("fbtest/Dependent", "Lnet/minecraftforge/fml/common/Mod;", "modid", "fbdependent", "name", "FB Dependent",
                    "version", "1.2", "dependencies", "required-after:lorlerel"));
        }
        // A fresh JVM gives the launcher its own static state and a minecraft.home of its own,
        // with both jars appended to this test's class path.
        Process start = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dminecraft.home=" + home.newFolder("run"),
                "-cp", String.join(File.pathSeparator, System.getProperty("java.class.path"), coremod.getPath(), mod.getPath()),
                Launch.class.getName()).redirectErrorStream(true).start();
        // "quit" on standard input ends the launched game, and closing the stream lets the child
        // see end of input.
        start.getOutputStream().write("quit\n".getBytes(StandardCharsets.UTF_8));
        start.getOutputStream().close();
        // readAllBytes waits until the child closes its output, which happens when it exits.
        String output = new String(start.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int at = 0;
        for (String line : new String[] {"[test] dependent present: true",
            "Enabling lorlerel support, depended on by [mod.jar] and coremods calling its API.",
            "Blacklisting mixins.fbtest.removed.json as it was requested to be removed.", "[test] early asked",
            "[FML] injected container mixinbooter (zone.rong.mixinbooter.MixinBooterPlugin$Container): built",
            "[FML] injected container lorlerel (zone.rong.mixinbooter.fb.FBModContainer): built", "[test] later asked",
            "[FML] mod fbdependent (fbtest.Dependent): built", "[test] late (fbdependent present: true, fbmissing present: false) asked", "[FML] mod fbdependent: pre-init done"}) {
            // Each search starts where the previous line was found, so a line printed out of order
            // is not found.
            at = output.indexOf(line, at);
            assertTrue(line + " in order in:\n" + output, at >= 0);
        }
    }
}
