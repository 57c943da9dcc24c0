/*
 * Gathers mixin configurations from a public API and from annotated toggle classes inside mod
 * jars, then registers each as a conditional mixin once it is known whether support is on. scan
 * reads the classes that ModDiscoverer lists for each coremod or dependent jar with ASM, through
 * ClassScanner, ToggleField and AnnotationValues, and turns each toggled field into a Toggle gated
 * by Option config values and compat rules. enqueue and remove buffer their work in shared static
 * state until applyEarly sets decided. applyEarly then blacklists the removals, loads toggle
 * classes, registers toggles and drains the early queue, and applyLate drains the late queue.
 * shouldApply works apart from the queues: it reads a mixin class's own annotations and caches the
 * verdict.
 */
package zone.rong.mixinbooter.fb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import net.minecraft.launchwrapper.Launch;
import net.minecraftforge.fml.relauncher.FMLInjectionData;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.service.MixinService;

import zone.rong.mixinbooter.service.ModDiscoverer;
import zone.rong.mixinbooter.util.ConditionalMixin;
import zone.rong.mixinbooter.util.Environment;

/**
 * LorleRel support.
 *
 * <p>All public LorleRel (FB) API methods route through this class. When no located mod depends on
 * {@code lorlerel} and no coremod calls the FB API, {@link #isEnabled()} is false and queued
 * configurations are ignored. Otherwise the queued configurations, removals and {@code @MixinConfig}
 * toggles are handled here.
 */
public final class FBMod {

    public static final String ID = "lorlerel";

    public static final String API_VERSION = "1.7.0";

    /**
     * Computed once at class initialisation; when false, scan never runs and isEnabled stays false
     * whatever the API calls do.
     */
    private static final boolean AVAILABLE = "1.12.2".equals(Environment.minecraftVersion());

    /**
     * Kept without the trailing ';' so that the nested annotation descriptors below can be built
     * by appending "$Name;".
     */
    private static final String CONFIG_CLASS = "Lfermiumbooter/annotations/MixinConfig";
    private static final String CONFIG_DESC = CONFIG_CLASS + ";";
    private static final String TOGGLE_DESC = CONFIG_CLASS + "$MixinToggle;";
    private static final String COMPAT_DESC = CONFIG_CLASS + "$CompatHandling;";
    private static final String COMPAT_CONTAINER_DESC = CONFIG_CLASS + "$CompatHandlingContainer;";
    private static final String CONFIG_TOGGLE_DESC = CONFIG_CLASS + "$ConfigToggle;";
    private static final String CONFIG_TOGGLE_CONTAINER_DESC = CONFIG_CLASS + "$ConfigToggleContainer;";
    private static final String CONFIG_NAME_DESC = "Lnet/minecraftforge/common/config/Config$Name;";

    /**
     * Jars found by scan that count as dependents; the linked set keeps discovery order for the
     * enable log line.
     */
    private static final Set<File> dependents = new LinkedHashSet<>();
    /**
     * Only dependents that actually hold toggles or early-loaded classes, since only these must go
     * on the class loader.
     */
    private static final List<File> toggleJars = new ArrayList<>();
    /**
     * Keyed by config name in first-enqueue order, which drain follows; repeated enqueues of one
     * config add suppliers that apply later ORs together.
     */
    private static final Map<String, List<Supplier<Boolean>>> earlyQueue = new LinkedHashMap<>();
    private static final Map<String, List<Supplier<Boolean>>> lateQueue = new LinkedHashMap<>();
    private static final List<Toggle> toggles = new ArrayList<>();
    private static final List<String> classloadEarly = new ArrayList<>();
    private static final List<String> removals = new ArrayList<>();
    /**
     * Configs already registered by a toggle; apply skips them so that a queued supplier cannot
     * register them a second time.
     */
    private static final Set<String> toggled = new HashSet<>();
    /**
     * Cache for shouldApply; computeIfAbsent runs evaluate at most once per mixin class name.
     */
    private static final Map<String, Boolean> mixins = new ConcurrentHashMap<>();

    /**
     * Set only before decided, so API calls made after applyEarly cannot turn support on.
     */
    private static boolean apiUsed;
    private static boolean decided;
    private static boolean earlyApplied;
    private static boolean lateApplied;

    private FBMod() {
    }

    /**
     * Whether FB is active: a located mod depends on it, or a coremod calls the FB API.
     */
    public static boolean isEnabled() {
        // Before applyEarly, dependents is still empty, so the result depends on apiUsed alone.
        return AVAILABLE && (!dependents.isEmpty() || apiUsed);
    }

    /** The enqueue entry shared by early and late mixin additions. */
    public static void enqueue(boolean late, String mixinConfig, Supplier<Boolean> condition) {
        // Validation comes before markApiUsed, so a malformed call does not enable support by
        // itself.
        if (mixinConfig == null || mixinConfig.trim().isEmpty() || condition == null) {
            logger().error("Ignoring mixin configuration [{}] as it or its supplier is missing.", mixinConfig);
            return;
        }
        markApiUsed();
        // Once support is known to be off, the entry is dropped instead of sitting in a queue that
        // is never drained.
        if (decided && !isEnabled()) {
            logger().warn("Ignoring mixin configuration [{}] as no mod depends on {}.", mixinConfig, ID);
            return;
        }
        // After the matching queue has been drained, a new entry is applied at once. For example,
        // enqueue(false, "a.json", s) after applyEarly registers "a.json" immediately.
        if (late ? lateApplied : earlyApplied) {
            apply(mixinConfig, Collections.singletonList(condition));
        } else {
            (late ? lateQueue : earlyQueue).computeIfAbsent(mixinConfig, k -> new ArrayList<>()).add(condition);
        }
    }

    /** Blacklist a config from ever being applied. */
    public static void remove(String mixinConfig) {
        if (mixinConfig == null || mixinConfig.trim().isEmpty()) {
            return;
        }
        markApiUsed();
        // Before the decision the name is only kept for applyEarly. After it, the name is
        // blacklisted now if support is on and silently dropped if it is off.
        if (!decided) {
            removals.add(mixinConfig);
        } else if (isEnabled()) {
            logger().info("Blacklisting {} as it was requested to be removed.", mixinConfig);
            Config.blacklist(mixinConfig);
        }
    }

    /**
     * Decide whether FB is active and, if so, set it up: apply the pending removals, load the toggle classes,
     * register the toggles and drain the early queue. The FB mod container is added when support is enabled or
     * FB itself is present.
     */
    public static void applyEarly() {
        if (AVAILABLE) {
            // Fills dependents, toggleJars, toggles and classloadEarly, which the isEnabled check
            // below relies on.
            scan();
        }
        // From here on, markApiUsed has no effect and enqueue and remove no longer defer their
        // work.
        decided = true;
        // The container is also added for LorleRel itself, even when no mod needs support.
        if (isEnabled() || (AVAILABLE && ModDiscoverer.isModPresent(ID))) {
            FMLInjectionData.containers.add(FBModContainer.class.getName());
        }
        if (!isEnabled()) {
            return;
        }
        logger().info("Enabling {} support, depended on by {}{}.", ID, dependents.stream().map(File::getName).collect(Collectors.toList()), apiUsed ? " and coremods calling its API" : "");
        MixinSquared.install();
        // Removals queued before the decision take effect only here, and only when support is
        // enabled.
        for (String mixinConfig : removals) {
            logger().info("Blacklisting {} as it was requested to be removed.", mixinConfig);
            Config.blacklist(mixinConfig);
        }
        // Put the jars with toggle classes on the class loader.
        for (File source : toggleJars) {
            ModDiscoverer.addToClassLoader(source);
        }
        // Runs after the jars are on the class loader, since these classes live in them; each
        // class is initialised, and a failure is logged without stopping the others.
        for (String className : classloadEarly) {
            try {
                Class.forName(className, true, Launch.classLoader);
            } catch (Throwable t) {
                logger().error("Failed to load {} early.", className, t);
            }
        }
        // Register each toggle's configurations; registered ones are skipped by the queued suppliers.
        for (Toggle toggle : toggles) {
            // Only a successful registration marks the toggle's configs as toggled. This loop must
            // run before drain so that the skip in apply sees them.
            if (toggle.conditional().register()) {
                toggled.addAll(toggle.configurations);
            }
        }
        drain(earlyQueue);
        // Set after the drain, so any later early enqueue bypasses the now-empty queue and is
        // applied directly.
        earlyApplied = true;
    }

    /**
     * Release FB's queue of configurations added late.
     */
    public static void applyLate() {
        // When support is off, nothing happens; enqueue already drops late entries in that case,
        // so the late queue stays empty.
        if (isEnabled()) {
            drain(lateQueue);
            lateApplied = true;
        }
    }

    /**
     * Whether a mixin class passes its {@code @ConfigToggle} and {@code @CompatHandling} annotations; cached
     * per class.
     */
    public static boolean shouldApply(String mixinClassName) {
        // A mixin that failed to read is cached as true as well, so it is never looked at again.
        return mixins.computeIfAbsent(mixinClassName, FBMod::evaluate);
    }

    private static boolean evaluate(String mixinClassName) {
        ClassNode node;
        try {
            // Reads the class bytes into a node without loading the class; if they can't be read,
            // the mixin is applied, not dropped.
            node = MixinService.getService().getBytecodeProvider().getClassNode(mixinClassName, false);
        } catch (ClassNotFoundException | IOException e) {
            logger().error("Failed to read the toggles of mixin {}, applying it.", mixinClassName, e);
            return true;
        }
        List<Option> options = new ArrayList<>();
        List<Map<String, Object>> compat = new ArrayList<>();
        // Either list is null when the class has no annotations of that retention.
        for (List<AnnotationNode> annotations : Arrays.asList(node.visibleAnnotations, node.invisibleAnnotations)) {
            if (annotations == null) {
                continue;
            }
            for (AnnotationNode annotation : annotations) {
                // The container descriptors hold repeated annotations in their "value" array,
                // which nested unpacks into one map per annotation.
                switch (annotation.desc) {
                    case CONFIG_TOGGLE_DESC:
                        option(mixinClassName, values(annotation), options);
                        break;
                    case CONFIG_TOGGLE_CONTAINER_DESC:
                        for (Map<String, Object> toggle : nested(annotation)) {
                            option(mixinClassName, toggle, options);
                        }
                        break;
                    case COMPAT_DESC:
                        compat.add(values(annotation));
                        break;
                    case COMPAT_CONTAINER_DESC:
                        compat.addAll(nested(annotation));
                        break;
                    default:
                        break;
                }
            }
        }
        // Wraps this single mixin class in a Toggle. Every option must be on, the compat rules are
        // attached, and test() gives the final verdict.
        return new Toggle(Collections.singletonList(mixinClassName), options, compat).conditional().test();
    }

    /**
     * An option needs a non-empty file and name. Category may be null, type stays null, the
     * condition defaults to "TRUE" and toCompare to "".
     */
    private static void option(String mixinClassName, Map<String, Object> toggle, List<Option> options) {
        String file = string(toggle, "file");
        String name = string(toggle, "name");
        if (file == null || name == null) {
            logger().error("Ignoring a toggle of mixin {} as it has no file or name.", mixinClassName);
            return;
        }
        String toCompare = string(toggle, "toCompare");
        // defaultEnabled counts as true unless it is explicitly false, so an absent member enables
        // the option by default.
        options.add(new Option(file, string(toggle, "category"), name, null, !Boolean.FALSE.equals(toggle.get("defaultEnabled")), condition(toggle), toCompare == null ? "" : toCompare));
    }

    /** An annotation's member/value pairs, enum values flattened to their constant name. */
    private static Map<String, Object> values(AnnotationNode annotation) {
        // ASM stores the members as alternating name/value entries and an enum as a String[] of
        // descriptor and constant. For example, ["desired", Boolean.FALSE, "condition", {desc,
        // "TRUE"}] becomes {desired=false, condition=TRUE}.
        Map<String, Object> values = new HashMap<String, Object>();
        if (annotation.values != null) {
            for (int i = 0; i < annotation.values.size(); i += 2) {
                Object value = annotation.values.get(i + 1);
                values.put((String) annotation.values.get(i), value instanceof String[] ? ((String[]) value)[1] : value);
            }
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> nested(AnnotationNode container) {
        // In an ASM tree node an annotation array is a List of AnnotationNode; any other shape
        // yields no entries.
        Object value = values(container).get("value");
        if (!(value instanceof List)) {
            return Collections.emptyList();
        }
        return ((List<AnnotationNode>) value).stream().map(FBMod::values).collect(Collectors.toList());
    }

    private static String condition(Map<String, Object> values) {
        Object condition = values.get("condition");
        // Enums are already flattened to their constant name, so a missing condition is the only
        // case that falls back to "TRUE".
        return condition instanceof String ? (String) condition : "TRUE";
    }

    private static String string(Map<String, Object> values, String key) {
        Object value = values.get(key);
        // An empty string is treated exactly like a missing member.
        return value instanceof String && !((String) value).isEmpty() ? (String) value : null;
    }

    private static void scan() {
        // A true value alone makes the jar a dependent, even if it has no toggle classes.
        for (Map.Entry<File, Boolean> entry : ModDiscoverer.coremodsAndDependents(ID).entrySet()) {
            File source = entry.getKey();
            List<Toggle> sourceToggles = new ArrayList<>();
            List<String> sourceClassloadEarly = new ArrayList<>();
            List<String> classes = ModDiscoverer.fermiumConfigClasses(source);
            if (!classes.isEmpty()) {
                // The jar is opened only when it has classes to read. An IOException skips the
                // whole jar, and the per-source lists drop whatever was already scanned from it.
                try (JarFile jar = new JarFile(source)) {
                    for (String name : classes) {
                        ClassScanner scanner = new ClassScanner();
                        try (InputStream in = jar.getInputStream(jar.getEntry(name))) {
                            // Only annotations and field declarations are needed, so method
                            // bodies, debug info and frames are skipped.
                            new ClassReader(in).accept(scanner, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                        }
                        scanner.record(sourceToggles, sourceClassloadEarly);
                    }
                } catch (IOException e) {
                    logger().error("Failed to read {} for its mixin toggles.", source.getName(), e);
                    continue;
                }
            }
            // The per-source results are merged into the shared state only here, so a jar that
            // failed part way contributes nothing.
            if (entry.getValue() || !sourceToggles.isEmpty() || !sourceClassloadEarly.isEmpty()) {
                dependents.add(source);
                if (!sourceToggles.isEmpty() || !sourceClassloadEarly.isEmpty()) {
                    toggleJars.add(source);
                }
                toggles.addAll(sourceToggles);
                classloadEarly.addAll(sourceClassloadEarly);
            }
        }
    }

    private static void drain(Map<String, List<Supplier<Boolean>>> queue) {
        for (Map.Entry<String, List<Supplier<Boolean>>> entry : queue.entrySet()) {
            apply(entry.getKey(), entry.getValue());
        }
        // Cleared after the pass; the caller then sets the applied flag, so later entries skip the
        // queue.
        queue.clear();
    }

    private static void apply(String mixinConfig, List<Supplier<Boolean>> conditions) {
        // A toggle's registration wins over any supplier queued for the same config.
        if (toggled.contains(mixinConfig)) {
            // Already registered by a config toggle.
            return;
        }
        boolean enabled = false;
        // The suppliers are ORed together; one that throws or returns null counts as false and
        // does not stop the rest. For example, [throws, TRUE] enables the config.
        for (Supplier<Boolean> condition : conditions) {
            try {
                enabled |= Boolean.TRUE.equals(condition.get());
            } catch (Throwable t) {
                logger().error("Failed to evaluate whether [{}] should be added.", mixinConfig, t);
            }
        }
        // The config is registered even when disabled; the enabled flag travels with it to
        // ConditionalMixin.
        ConditionalMixin.of(enabled, mixinConfig).register();
    }

    private static void markApiUsed() {
        // Once decided is set, later API calls leave isEnabled unchanged.
        if (!decided) {
            apiUsed = true;
        }
    }

    private static ILogger logger() {
        return MixinService.getService().getLogger("MixinBooter|FBAPI");
    }

    /** A set of configurations, the config options that gate them and their compat rules. */
    private static final class Toggle {

        private final List<String> configurations;
        private final List<Option> options;
        private final List<Map<String, Object>> compat;

        private Toggle(List<String> configurations, List<Option> options, List<Map<String, Object>> compat) {
            this.configurations = configurations;
            this.options = options;
            this.compat = compat;
        }

        /**
         * Stops at the first option that is off. Arrays.toString of the names, e.g. "[a.json,
         * b.json]", only labels the log message.
         */
        private ConditionalMixin conditional() {
            String[] names = configurations.toArray(new String[0]);
            boolean enabled = true;
            for (Option option : options) {
                if (!option.isOn(Arrays.toString(names))) {
                    enabled = false;
                    break;
                }
            }
            ConditionalMixin conditional = ConditionalMixin.of(enabled, names);
            // Compat entries without a modid are skipped. desired and disableMixin default to
            // true: desired with disabling calls requires, desired alone recommends, undesired
            // with disabling conflicts and undesired alone discourages.
            for (Map<String, Object> mod : compat) {
                String modId = string(mod, "modid");
                if (modId == null) {
                    continue;
                }
                boolean desired = !Boolean.FALSE.equals(mod.get("desired"));
                boolean disables = !Boolean.FALSE.equals(mod.get("disableMixin"));
                if (desired) {
                    conditional = disables ? conditional.requires(modId) : conditional.recommends(modId);
                } else {
                    conditional = disables ? conditional.conflicts(modId) : conditional.discourages(modId);
                }
                // The optional display name, version range and reason are attached after the
                // relation and are skipped when missing or empty.
                String name = string(mod, "modName");
                String range = string(mod, "targetVersionRange");
                String reason = string(mod, "reason");
                if (name != null) {
                    conditional.named(name);
                }
                if (range != null) {
                    try {
                        conditional.version(range);
                    } catch (IllegalArgumentException ignored) { // invalid version ranges are ignored
                    }
                }
                if (reason != null) {
                    conditional.because(reason);
                }
            }
            return conditional;
        }
    }

    /**
     * One config option that gates a toggle.
     */
    private static final class Option {

        private final String file;
        private final String category;
        private final String name;
        private final String type;
        private final String condition;
        private final String toCompare;
        private final boolean defaultValue;

        private Option(String file, String category, String name, String type, boolean defaultValue, String condition, String toCompare) {
            this.file = file;
            this.category = category;
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
            this.condition = condition;
            this.toCompare = toCompare;
        }

        /**
         * A missing entry falls back to the default. An entry whose value cannot be checked
         * against the condition is logged and counts as off, not as the default.
         */
        private boolean isOn(String subject) {
            ConfigFile.Entry entry = ConfigFile.of(file).find(category, name, type);
            if (entry == null) {
                return defaultValue;
            }
            Boolean met = entry.meets(condition, toCompare);
            if (met == null) {
                logger().error("Skipping {} as {} does not fit the value of {} in {}.cfg.", subject, condition, name, file);
                return false;
            }
            return met;
        }

    }

    /**
     * Reads a {@code @MixinConfig} class and the {@code @MixinToggle} annotations on its fields.
     */
    private static final class ClassScanner extends ClassVisitor {

        private final List<ToggleField> fields = new ArrayList<>();

        private String className;
        private AnnotationValues mixinConfig;

        private ClassScanner() {
            super(Opcodes.ASM5);
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            // Turns the internal name into a binary name for Class.forName, e.g. "a/b/C" becomes
            // "a.b.C".
            this.className = name.replace('/', '.');
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            // The returned visitor collects the annotation's members; any other class annotation
            // returns null and is skipped.
            if (CONFIG_DESC.equals(descriptor)) {
                return mixinConfig = new AnnotationValues(null);
            }
            return null;
        }

        @Override
        public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
            // Class annotations are visited before fields, so only fields of a @MixinConfig class are read.
            if (mixinConfig == null) {
                return null;
            }
            // Added before its annotations are visited; the visitor fills it in afterwards.
            ToggleField field = new ToggleField(name);
            fields.add(field);
            return field;
        }

        private void record(List<Toggle> toggles, List<String> classloadEarly) {
            // A class without @MixinConfig or with an empty name contributes nothing, not even
            // early loading.
            String config = mixinConfig == null ? null : mixinConfig.string("name");
            if (config == null) {
                return;
            }
            // Only an explicit true requests early loading.
            if (Boolean.TRUE.equals(mixinConfig.values.get("classloadEarly"))) {
                classloadEarly.add(className);
            }
            for (ToggleField field : fields) {
                if (field.toggle == null) {
                    continue;
                }
                Map<String, Object> values = field.toggle.values;
                List<String> configurations = new ArrayList<>();
                // A field can gate up to three configs, collected in this key order; a field
                // naming none is skipped.
                for (String key : new String[] {"mixinJson", "earlyMixin", "lateMixin"}) {
                    String configuration = string(values, key);
                    if (configuration != null) {
                        configurations.add(configuration);
                    }
                }
                if (configurations.isEmpty()) {
                    continue;
                }
                // The config option name is the Config$Name value when present, else the field
                // name.
                String option = field.configName == null ? null : field.configName.string("value");
                String condition = condition(values);
                String toCompare = string(values, "toCompare");
                // TRUE/FALSE conditions read the option as a boolean.
                boolean bool = condition.equals("TRUE") || condition.equals("FALSE");
                // The file is the @MixinConfig name and the category is null. Here an absent
                // defaultValue means false, unlike evaluate, where an absent defaultEnabled means
                // true.
                Option toggle = new Option(config, null, option == null ? field.name : option, bool ? "B" : null, Boolean.TRUE.equals(values.get("defaultValue")), condition, toCompare == null ? "" : toCompare);
                toggles.add(new Toggle(configurations, Collections.singletonList(toggle), field.compat));
            }
        }

    }

    /**
     * Collects the annotations of one field; name, configName and toggle are read later by record.
     */
    private static final class ToggleField extends FieldVisitor {

        private final String name;
        private final List<Map<String, Object>> compat = new ArrayList<>();

        private AnnotationValues configName;
        private AnnotationValues toggle;

        private ToggleField(String name) {
            super(Opcodes.ASM5);
            this.name = name;
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            // A single CompatHandling adds its map to compat at once. A container returns a
            // visitor whose nested CompatHandling annotations, reached through its array, each add
            // their own map.
            switch (descriptor) {
                case CONFIG_NAME_DESC:
                    return configName = new AnnotationValues(null);
                case TOGGLE_DESC:
                    return toggle = new AnnotationValues(null);
                case COMPAT_DESC:
                    return AnnotationValues.compat(compat);
                case COMPAT_CONTAINER_DESC:
                    return new AnnotationValues(compat);
                default:
                    return null;
            }
        }

    }

    /**
     * Stores plain and enum members by name, with enums as their constant name; with a non-null
     * compat list, nested CompatHandling annotations are appended to it.
     */
    private static final class AnnotationValues extends AnnotationVisitor {

        private final Map<String, Object> values = new HashMap<>();
        private final List<Map<String, Object>> compat;

        private AnnotationValues(List<Map<String, Object>> compat) {
            super(Opcodes.ASM5);
            this.compat = compat;
        }

        private static AnnotationValues compat(List<Map<String, Object>> compat) {
            AnnotationValues values = new AnnotationValues(compat);
            // The map is added before it is filled, so the members visited afterwards end up in
            // the listed entry.
            compat.add(values.values);
            return values;
        }

        @Override
        public void visit(String name, Object value) {
            values.put(name, value);
        }

        @Override
        public void visitEnum(String name, String descriptor, String value) {
            values.put(name, value);
        }

        @Override
        public AnnotationVisitor visitAnnotation(String name, String descriptor) {
            // Nested annotations are followed only by a compat-aware visitor and only for
            // CompatHandling; all others are ignored.
            return compat != null && COMPAT_DESC.equals(descriptor) ? compat(compat) : null;
        }

        @Override
        public AnnotationVisitor visitArray(String name) {
            // Arrays are only followed inside compat handling, for their nested annotations.
            return compat == null ? null : new AnnotationValues(compat);
        }

        /**
         * Same rule as the outer string helper: a missing, non-String or empty value gives null.
         */
        private String string(String key) {
            Object value = values.get(key);
            return value instanceof String && !((String) value).isEmpty() ? (String) value : null;
        }

    }

}
