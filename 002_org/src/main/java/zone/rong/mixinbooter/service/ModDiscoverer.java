package zone.rong.mixinbooter.service;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.JarURLConnection;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Supplier;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.common.FMLModContainer;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ModContainer;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * What is known of the mods: the ones the host has loaded (its mod list), or, until it has built them, the
 * {@code @Mod} classes in the class path's jars and folders; and the jars of its coremods (those whose
 * manifest names loading plugins).
 */
public final class ModDiscoverer {

    private static final String CONFIG_DESC = "Lfermiumbooter/annotations/MixinConfig;";
    private static final String MOD_DESC = "Lnet/minecraftforge/fml/common/Mod;";
    /** One bracketed part of a version range: "[1.0,2.0)", "(,1.0]", "[1.0]". */
    private static final Pattern RANGE = Pattern.compile("\\s*([\\[(])([^,\\[\\]()]*)(,([^,\\[\\]()]*))?([\\])])\\s*(,|$)");

    /** The @Mod classes on the class path, read once, before the host has built its mods. */
    private static List<Found> classPathMods;

    private ModDiscoverer() {
    }

    public static boolean isModPresent(String modId) {
        return mod(modId) != null;
    }

    /**
     * A maven-style range: a bare version means that version or later; a malformed range throws
     * IllegalArgumentException.
     */
    public static boolean isModVersionInRange(String modId, String versionRange) {
        return inRange(getModVersion(modId), versionRange);
    }

    public static boolean isModNamed(String modId, String name) {
        String modName = getModName(modId);
        return modName != null && modName.equals(name);
    }

    public static Set<String> getPresentMods() {
        Set<String> ids = new LinkedHashSet<>();
        for (Found mod : mods()) {
            ids.add(mod.modId());
        }
        return ids;
    }

    public static String getModVersion(String modId) {
        Found mod = mod(modId);
        return mod == null ? null : mod.version();
    }

    public static String getModName(String modId) {
        Found mod = mod(modId);
        return mod == null ? null : mod.name();
    }

    public static Collection<File> getModSources(String modId) {
        Set<File> sources = new LinkedHashSet<>();
        for (Found mod : mods()) {
            File source = mod.modId().equals(modId) ? mod.source().get() : null;
            if (source != null) {
                sources.add(source);
            }
        }
        return sources;
    }

    /** The coremod jars (false unless a mod in them depends on modId) and the jars of the mods that depend on it (true). */
    public static Map<File, Boolean> coremodsAndDependents(String modId) {
        Map<File, Boolean> jars = new LinkedHashMap<>();
        try {
            Enumeration<URL> manifests = ModDiscoverer.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
            while (manifests.hasMoreElements()) {
                URLConnection connection = manifests.nextElement().openConnection();
                if (connection instanceof JarURLConnection) {
                    URL jar = ((JarURLConnection) connection).getJarFileURL();
                    try (InputStream in = connection.getInputStream()) {
                        if (new Manifest(in).getMainAttributes().getValue("FMLCorePlugin") != null) {
                            jars.put(new File(jar.toURI()), false);
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to list the coremods", e);
        }
        for (Found mod : mods()) {
            File source = dependsOn(mod, modId) ? mod.source().get() : null;
            if (source != null) {
                jars.put(source, true);
            }
        }
        return jars;
    }

    /** The entries of a jar that hold classes annotated {@code @MixinConfig}; none for a folder or an unreadable jar. */
    public static List<String> fermiumConfigClasses(File source) {
        List<String> classes = new ArrayList<>();
        try {
            if (source.isFile()) {
                eachClass(source, (name, bytes) -> {
                    if (annotation(bytes, CONFIG_DESC) != null) {
                        classes.add(name);
                    }
                });
            }
        } catch (IOException e) {
            classes.clear();
        }
        return classes;
    }

    /** Each class file of a jar or folder, by its entry name. */
    private static void eachClass(File source, BiConsumer<String, byte[]> action) throws IOException {
        if (source.isDirectory()) {
            try (Stream<Path> walk = Files.walk(source.toPath())) {
                for (Path path : (Iterable<Path>) walk::iterator) {
                    if (path.toString().endsWith(".class")) {
                        action.accept(source.toPath().relativize(path).toString().replace(File.separatorChar, '/'), Files.readAllBytes(path));
                    }
                }
            }
        } else if (source.isFile()) {
            try (JarFile jar = new JarFile(source)) {
                for (JarEntry entry : (Iterable<JarEntry>) jar.stream()::iterator) {
                    if (entry.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(entry)) {
                            action.accept(entry.getName(), in.readAllBytes());
                        }
                    }
                }
            }
        }
    }

    /**
     * The member values of the annotation desc on the class itself, or null when it carries none (the name
     * alone may stand in any class's constants).
     */
    private static Map<String, Object> annotation(byte[] bytes, String desc) {
        if (!new String(bytes, StandardCharsets.ISO_8859_1).contains(desc)) {
            return null;
        }
        List<Map<String, Object>> found = new ArrayList<>();
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!desc.equals(descriptor)) {
                    return null;
                }
                Map<String, Object> values = new HashMap<>();
                found.add(values);
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        values.put(name, value);
                    }
                };
            }
        }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return found.isEmpty() ? null : found.get(0);
    }

    public static void addToClassLoader(File source) {
        try {
            Launch.classLoader.addURL(source.toURI().toURL());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(source.toString(), e);
        }
    }

    private static Found mod(String modId) {
        for (Found mod : mods()) {
            if (mod.modId().equals(modId)) {
                return mod;
            }
        }
        return null;
    }

    /** The host's mods once it has built them; until then the @Mod classes on the class path, with the same answers. */
    private static List<Found> mods() {
        List<Found> mods = new ArrayList<>();
        for (ModContainer mod : Loader.instance().getModList()) {
            String dependencies = mod instanceof FMLModContainer ? ((FMLModContainer) mod).getModClass().getAnnotation(Mod.class).dependencies() : "";
            mods.add(new Found(mod.getModId(), mod.getName(), mod.getVersion(), dependencies, mod::getSource));
        }
        return mods.isEmpty() ? classPathMods() : mods;
    }

    private static synchronized List<Found> classPathMods() {
        if (classPathMods == null) {
            classPathMods = new ArrayList<>();
            for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
                File source = new File(entry).getAbsoluteFile();
                try {
                    eachClass(source, (name, bytes) -> {
                        Map<String, Object> mod = annotation(bytes, MOD_DESC);
                        if (mod != null) {
                            String modId = (String) mod.get("modid");
                            String modName = (String) mod.getOrDefault("name", "");
                            classPathMods.add(new Found(modId, modName.isEmpty() ? modId : modName, (String) mod.getOrDefault("version", ""),
                                    (String) mod.getOrDefault("dependencies", ""), () -> source));
                        }
                    });
                } catch (IOException e) {
                    // an unreadable entry holds no mods
                }
            }
        }
        return classPathMods;
    }

    /** Whether the mod's @Mod dependencies ("required-after:id@[1.0,)", ...) name modId. */
    private static boolean dependsOn(Found mod, String modId) {
        for (String dependency : mod.dependencies().split(";")) {
            String id = dependency.substring(dependency.indexOf(':') + 1).trim();
            if ((id.indexOf('@') < 0 ? id : id.substring(0, id.indexOf('@'))).equals(modId)) {
                return true;
            }
        }
        return false;
    }

    /** A mod without a version is in no range. */
    private static boolean inRange(String version, String range) {
        if (version != null && version.trim().isEmpty()) {
            version = null;
        }
        String spec = range.trim();
        if (!spec.startsWith("[") && !spec.startsWith("(")) {
            if (spec.isEmpty() || spec.contains(",")) {
                throw new IllegalArgumentException("Invalid version range " + range);
            }
            return version != null && compare(version, spec) >= 0;
        }
        boolean in = false;
        int end = 0;
        Matcher m = RANGE.matcher(spec);
        while (end < spec.length() && m.find(end) && m.start() == end) {
            String low = m.group(2).trim();
            String high = m.group(3) == null ? low : m.group(4).trim();
            boolean exact = m.group(3) == null;
            if (exact && (low.isEmpty() || !m.group(1).equals("[") || !m.group(5).equals("]"))) {
                throw new IllegalArgumentException("Invalid version range " + range);
            }
            if (version != null
                    && (low.isEmpty() || (m.group(1).equals("[") ? compare(version, low) >= 0 : compare(version, low) > 0))
                    && (high.isEmpty() || (m.group(5).equals("]") ? compare(version, high) <= 0 : compare(version, high) < 0))) {
                in = true;
            }
            end = m.end();
        }
        if (end != spec.length()) {
            throw new IllegalArgumentException("Invalid version range " + range);
        }
        return in;
    }

    /** Versions compare part by part ("1.10" after "1.9"), numbers by value, other parts as text; a missing part counts as 0. */
    private static int compare(String a, String b) {
        String[] x = a.trim().split("[.\\-]");
        String[] y = b.trim().split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String p = i < x.length ? x[i] : "0";
            String q = i < y.length ? y[i] : "0";
            int c = p.matches("\\d+") && q.matches("\\d+") ? new BigInteger(p).compareTo(new BigInteger(q)) : p.compareTo(q);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /** What is known of one mod; its source is asked only where it is the answer (lorlerel's container asks this class for it). */
    private record Found(String modId, String name, String version, String dependencies, Supplier<File> source) {
    }

}
