// Stand-in for Forge/FML (host program): what FML does at the start. Runs the loading plugins named in the
// class path's manifests (FMLCorePlugin, a comma list), builds the mod containers they inject (and those
// injected while these are built), finds the @Mod classes, lists them all in the Loader, builds each and
// fires pre-init, init, post-init and load-complete at their @Mod.EventHandler methods (and on the event
// bus of each injected container that asked for it). A plugin or mod whose start throws is reported with
// its cause and the others go on.
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;

import com.google.common.eventbus.EventBus;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.common.event.FMLEvent;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLLoadCompleteEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.relauncher.FMLInjectionData;
import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

public class ModLoader {
    private static final byte[] MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);

    private final PrintStream out;
    private final List<FMLModContainer> mods = new ArrayList<>();
    private final Map<FMLModContainer, Throwable> failed = new HashMap<>();
    private final List<EventBus> buses = new ArrayList<>();

    public ModLoader(PrintStream out) {
        this.out = out;
    }

    public Map<FMLModContainer, Throwable> getFailed() {
        return failed;
    }

    /** The loading plugins named in the manifests on the class path, in their order. */
    public static Set<String> pluginNames() throws IOException {
        Set<String> names = new LinkedHashSet<>();
        Enumeration<URL> manifests = ModLoader.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
        while (manifests.hasMoreElements()) {
            try (InputStream in = manifests.nextElement().openStream()) {
                String list = new Manifest(in).getMainAttributes().getValue("FMLCorePlugin");
                if (list != null) {
                    for (String name : list.split(",")) {
                        if (!name.trim().isEmpty()) {
                            names.add(name.trim());
                        }
                    }
                }
            }
        }
        return names;
    }

    public void runLoadingPlugins() throws IOException {
        Map<String, Object> data = new HashMap<>();
        data.put("mcLocation", Launch.minecraftHome);
        data.put("runtimeDeobfuscationEnabled", Boolean.TRUE);
        // FML passes the list of coremods it found; this stub passes an empty list.
        data.put("coremodList", new ArrayList<>());
        // FML orders loading plugins by their SortingIndex annotation; this stub ignores it and
        // keeps the order of the class path's manifests.
        for (String name : pluginNames()) {
            try {
                IFMLLoadingPlugin plugin = (IFMLLoadingPlugin) Class.forName(name, true, Launch.classLoader)
                        .getDeclaredConstructor().newInstance();
                // FML registers the returned transformer classes with the launch class loader;
                // this stub discards them, so no class gets transformed here.
                plugin.getASMTransformerClass();
                String container = plugin.getModContainerClass();
                if (container != null) {
                    FMLInjectionData.containers.add(container);
                }
                // FML builds the named setup class and calls it with the injected data; this stub
                // discards the name.
                plugin.getSetupClass();
                data.put("coremodLocation", source(plugin.getClass()));
                plugin.injectData(data);
                // FML loads the named access transformer; this stub discards it.
                plugin.getAccessTransformerClass();
                out.println("[FML] loading plugin " + name + ": done");
            } catch (Throwable t) {
                out.println("[FML] loading plugin " + name + " failed: " + describe(t));
            }
        }
    }

    /** The @Mod classes on the class path, by class name. */
    public static List<Class<?>> findModClasses() throws IOException {
        Map<String, Class<?>> found = new TreeMap<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File file = new File(entry);
            if (file.isDirectory()) {
                try (Stream<Path> walk = Files.walk(file.toPath())) {
                    for (Path p : (Iterable<Path>) walk::iterator) {
                        if (p.toString().endsWith(".class") && contains(Files.readAllBytes(p), MOD_DESC)) {
                            addModClass(found, file.toPath().relativize(p).toString());
                        }
                    }
                }
            } else if (file.isFile() && entry.endsWith(".jar")) {
                try (JarFile jar = new JarFile(file)) {
                    for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator) {
                        if (e.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(e)) {
                                if (contains(in.readAllBytes(), MOD_DESC)) {
                                    addModClass(found, e.getName());
                                }
                            }
                        }
                    }
                }
            }
        }
        return new ArrayList<>(found.values());
    }

    private static void addModClass(Map<String, Class<?>> found, String path) {
        String name = path.replace(File.separatorChar, '/').replace('/', '.').replaceAll("\\.class$", "");
        try {
            Class<?> c = Class.forName(name, false, Launch.classLoader);
            if (c.isAnnotationPresent(Mod.class)) {
                found.put(name, c);
            }
        } catch (Throwable t) {
            // not loadable without its missing pieces: not a mod this host can build
        }
    }

    private static boolean contains(byte[] data, byte[] what) {
        outer:
        for (int i = 0; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }

    public void loadMods() throws IOException {
        LoadController controller = new LoadController();
        List<ModContainer> injected = new ArrayList<>();
        // by index: a container may inject more as it is built
        for (int i = 0; i < FMLInjectionData.containers.size(); i++) {
            String name = FMLInjectionData.containers.get(i);
            try {
                ModContainer mod = (ModContainer) Class.forName(name, true, Launch.classLoader).getDeclaredConstructor().newInstance();
                injected.add(mod);
                EventBus bus = new EventBus((t, context) -> out.println("[FML] injected container " + mod.getModId() + " failed in "
                        + context.getEvent().getClass().getSimpleName() + ": " + describe(t)));
                if (mod.registerBus(bus, controller)) {
                    buses.add(bus);
                }
                out.println("[FML] injected container " + mod.getModId() + " (" + name + "): built");
            } catch (Throwable t) {
                out.println("[FML] injected container " + name + " failed: " + describe(t));
            }
        }
        for (Class<?> c : findModClasses()) {
            mods.add(new FMLModContainer(c, source(c)));
        }
        injected.forEach(Loader.instance()::addMod);
        mods.forEach(Loader.instance()::addMod);
        for (FMLModContainer mod : mods) {
            Class<?> c = mod.getModClass();
            Loader.instance().setActiveModContainer(mod);
            try {
                mod.setMod(c.getDeclaredConstructor().newInstance());
                for (Field f : c.getDeclaredFields()) {
                    // FML reads the annotation's value as a mod id, empty meaning the mod itself,
                    // and injects that mod's instance; this stub ignores the value and always sets
                    // this mod's own instance.
                    if (f.isAnnotationPresent(Mod.Instance.class) && Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, mod.getMod());
                    }
                }
                out.println("[FML] mod " + mod.getModId() + " (" + c.getName() + "): built");
            } catch (Throwable t) {
                fail(mod, "building", t);
            } finally {
                Loader.instance().setActiveModContainer(null);
            }
        }
        // FML fires a construction event, which builds the mods, before pre-init; this stub builds
        // them directly above and fires only these four phases.
        fire("pre-init", new FMLPreInitializationEvent());
        fire("init", new FMLInitializationEvent());
        fire("post-init", new FMLPostInitializationEvent());
        fire("load-complete", new FMLLoadCompleteEvent());
    }

    private void fire(String phase, FMLEvent event) {
        for (EventBus bus : buses) {
            bus.post(event);
        }
        for (FMLModContainer mod : mods) {
            if (failed.containsKey(mod)) {
                continue;
            }
            Loader.instance().setActiveModContainer(mod);
            try {
                for (Method m : mod.getModClass().getDeclaredMethods()) {
                    if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1
                            && m.getParameterTypes()[0] == event.getClass()) {
                        m.setAccessible(true);
                        m.invoke(mod.getMod(), event);
                    }
                }
                out.println("[FML] mod " + mod.getModId() + ": " + phase + " done");
            } catch (Throwable t) {
                fail(mod, phase, t);
            } finally {
                Loader.instance().setActiveModContainer(null);
            }
        }
    }

    private void fail(FMLModContainer mod, String phase, Throwable t) {
        if (t instanceof InvocationTargetException) {
            t = t.getCause();
        }
        failed.put(mod, t);
        out.println("[FML] mod " + mod.getModId() + " failed in " + phase + ": " + describe(t));
    }

    /** A throwable with its causes, on one line. */
    public static String describe(Throwable t) {
        StringBuilder sb = new StringBuilder(String.valueOf(t));
        for (Throwable c = t.getCause(); c != null && c != c.getCause(); c = c.getCause()) {
            sb.append(" <- caused by ").append(c);
        }
        return sb.toString();
    }

    private static File source(Class<?> c) {
        try {
            return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (Exception e) {
            return null;
        }
    }
}
