/*
 * Parses line-based .cfg files from the game's config directory and answers typed option lookups
 * and condition checks against them. of() caches one parsed ConfigFile per name, parse() turns
 * value lines and list blocks into Entry objects, and add() indexes each entry both by category
 * and by bare name. find() looks up an entry by either index, and Entry.meets() tests its value or
 * list against a named condition, returning null when the condition does not apply.
 */
package zone.rong.mixinbooter.fb;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.launchwrapper.Launch;

import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.service.MixinService;

final class ConfigFile {

    /**
     * Matches either a quoted name, captured without its quotes, or a bare token with no
     * whitespace, quotes, '=', '<', '{' or '}'; it adds two groups, so name() takes whichever one
     * matched.
     */
    private static final String NAME = "(?:\"([^\"]*)\"|([^\\s\"=<{}]+))";
    /**
     * For "B:enabled=true", group 1 is "B", group 3 is "enabled" and group 4 is "true"; an
     * optional 'L' before the type letter is kept in group 1.
     */
    private static final Pattern VALUE = Pattern.compile("(L?[A-Z]):" + NAME + "=(.*)");
    private static final Pattern LIST = Pattern.compile("(L?[A-Z]):" + NAME + "\\s*<");
    private static final Pattern CATEGORY = Pattern.compile(NAME + "\\s*\\{");

    /**
     * computeIfAbsent on a concurrent map parses each name at most once, and a file that failed to
     * read stays cached with no entries.
     */
    private static final Map<String, ConfigFile> files = new ConcurrentHashMap<>();

    private final String name;
    /**
     * Keyed by the lowercased dotted category path, then by option name; putIfAbsent in add()
     * keeps the first entry of a duplicated name.
     */
    private final Map<String, Map<String, Entry>> categories = new HashMap<>();
    /**
     * Every entry of a name, in file order, across all categories; used when the caller gives no
     * category.
     */
    private final Map<String, List<Entry>> entries = new HashMap<>();
    /**
     * Names already warned about, so each ambiguous name is logged only once.
     */
    private final Set<String> ambiguous = ConcurrentHashMap.newKeySet();

    private ConfigFile(String name) {
        this.name = name;
    }

    static ConfigFile of(String name) {
        return files.computeIfAbsent(name, ConfigFile::read);
    }

    private static ConfigFile read(String name) {
        ConfigFile config = new ConfigFile(name);
        // A missing file is not an error: the config simply has no entries and callers see null
        // from find().
        File file = new File(Launch.minecraftHome, "config/" + name + ".cfg");
        if (file.isFile()) {
            try {
                config.parse(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            } catch (IOException e) {
                logger().error("Failed to read {}, using default values for its options.", file, e);
            }
        }
        return config;
    }

    /**
     * Category matching ignores case but name and type matching do not, and a null type accepts
     * any type.
     */
    Entry find(String category, String name, String type) {
        if (category != null) {
            Entry entry = this.categories.getOrDefault(category.toLowerCase(Locale.ROOT), Collections.emptyMap())
                    .get(name);
            return entry != null && (type == null || type.equals(entry.type)) ? entry : null;
        }
        Entry found = null;
        for (Entry entry :
                this.entries.getOrDefault(name, Collections.<Entry>emptyList())) {
            if (type != null && !type.equals(entry.type)) {
                continue;
            }
            if (found == null) {
                found = entry;
            } else {
                // A second match means the name exists in several categories; the first one in
                // file order is returned.
                if (this.ambiguous.add(name)) {
                    logger()
                            .warn(
                                    "{}.cfg has {} in both {} and {}, using the first.",
                                    this.name,
                                    name,
                                    found.category,
                                    entry.category);
                }
                break;
            }
        }
        return found;
    }

    /**
     * items is non-null only while inside a list block; depth counts nested blocks within that
     * list so their contents are skipped.
     */
    private void parse(List<String> lines) {
        Deque<String> path = new ArrayDeque<>();
        String listType = null;
        String listName = null;
        List<String> items = null;
        boolean primitive = true;
        int depth = 0;
        for (String line : lines) {
            String trimmed = line.trim();
            if (items != null) {
                // Inside a list: nested blocks only contribute their opening line and make the list non-primitive.
                if (depth == 0 && trimmed.equals(">")) {
                    // For "S:mods <", "a", "b", ">", this records list [a, b] with primitive still
                    // true.
                    this.add(new Entry(String.join(".", path), listName, listType, null, items, primitive));
                    items = null;
                } else if (trimmed.equals("{")
                        || trimmed.equals("<")
                        || (depth > 0 && (LIST.matcher(trimmed).matches() || CATEGORY.matcher(trimmed).matches()))) {
                    // Only the outermost opening line of a nested block is stored as an item;
                    // deeper lines just raise depth.
                    if (depth++ == 0) {
                        items.add(trimmed);
                    }
                    primitive = false;
                } else if (depth > 0) {
                    // Only closing braces or angles end a nested level; other inner lines are
                    // dropped.
                    if (trimmed.equals("}") || trimmed.equals(">")) {
                        depth--;
                    }
                } else if (!trimmed.isEmpty()) {
                    // Inside a list, lines starting with '#' or '~' are kept as items, since the
                    // comment check below applies only outside lists.
                    items.add(trimmed);
                }
            } else if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith("~")) {
                // Nothing to parse.
            } else if (trimmed.equals("}")) {
                // pollLast returns null on an empty deque, so an unmatched '}' is ignored.
                path.pollLast();
            } else {
                Matcher matcher;
                if ((matcher = VALUE.matcher(trimmed)).matches()) {
                    // The category is the dotted path of open categories, empty at top level.
                    this.add(new Entry(
                            String.join(".", path), name(matcher, 2), matcher.group(1), matcher.group(4).trim(), null, false));
                } else if ((matcher = LIST.matcher(trimmed)).matches()) {
                    listType = matcher.group(1);
                    listName = name(matcher, 2);
                    items = new ArrayList<>();
                    primitive = true;
                    depth = 0;
                } else if ((matcher = CATEGORY.matcher(trimmed)).matches()) {
                    path.addLast(name(matcher, 1));
                }
            }
        }
    }

    private void add(Entry entry) {
        this.categories
                .computeIfAbsent(entry.category.toLowerCase(Locale.ROOT), k -> new HashMap<>())
                .putIfAbsent(entry.name, entry);
        this.entries
                .computeIfAbsent(entry.name, k -> new ArrayList<>())
                .add(entry);
    }

    private static String name(Matcher matcher, int quoted) {
        String name = matcher.group(quoted);
        return name == null ? matcher.group(quoted + 1) : name;
    }

    /**
     * Fetched from the Mixin service on each call rather than held in a field.
     */
    private static ILogger logger() {
        return MixinService.getService().getLogger("MixinBooter|FBAPI");
    }

    /**
     * Entries made by parse() hold either a scalar value or a list, never both.
     */
    static final class Entry {

        private final String category;
        private final String name;
        private final String type;
        private final String value;
        private final List<String> list;
        private final boolean primitiveList;

        private Entry(String category, String name, String type, String value, List<String> list, boolean primitiveList) {
            this.category = category;
            this.name = name;
            this.type = type;
            this.value = value;
            this.list = list;
            this.primitiveList = primitiveList;
        }

        /**
         * Returns null when the condition name is unknown or does not apply to this entry's kind
         * of value.
         */
        Boolean meets(String condition, String other) {
            switch (condition) {
                case "TRUE":
                case "FALSE":
                    // Only "true" or "false", in any case, count as booleans; anything else yields
                    // null rather than false.
                    if (this.value == null || !this.value.equalsIgnoreCase("true") && !this.value.equalsIgnoreCase("false")) {
                        return null;
                    }
                    return Boolean.parseBoolean(this.value) == condition.equals("TRUE");
                case "EQUALS":
                case "NOT_EQUALS":
                    if (this.value == null) {
                        return null;
                    }
                    BigDecimal number = number(this.value);
                    BigDecimal compared = number(other);
                    // Numbers compare by value, so "1.0" equals "1"; if either side is not numeric
                    // the raw strings must match exactly.
                    boolean equal = number != null && compared != null
                            ? number.compareTo(compared) == 0
                            : this.value.equals(other);
                    return equal == condition.equals("EQUALS");
                case "GREATER":
                case "GREATER_OR_EQUAL":
                case "LESS":
                case "LESS_OR_EQUAL":
                    // List entries have no value, so ordering conditions on them yield null.
                    BigDecimal left = this.value == null ? null : number(this.value);
                    BigDecimal right = number(other);
                    if (left == null || right == null) {
                        return null;
                    }
                    int comparison = left.compareTo(right);
                    switch (condition) {
                        case "GREATER":
                            return comparison > 0;
                        case "GREATER_OR_EQUAL":
                            return comparison >= 0;
                        case "LESS":
                            return comparison < 0;
                        default:
                            return comparison <= 0;
                    }
                case "EMPTY":
                case "NOT_EMPTY":
                    boolean empty;
                    if (this.list != null) {
                        empty = this.list.isEmpty();
                    } else if ("S".equals(this.type)) {
                        // Only string-typed scalars can be empty; other scalar types yield null.
                        empty = this.value.isEmpty();
                    } else {
                        return null;
                    }
                    return empty == condition.equals("EMPTY");
                case "CONTAINS":
                    // Non-primitive lists hold the opening lines of nested blocks, so membership
                    // is only tested on primitive lists, whose items were trimmed during parsing.
                    return this.list == null || !this.primitiveList ? null : this.list.contains(other.trim());
                default:
                    return null;
            }
        }

        /**
         * Trims before parsing and maps unparsable text to null, which callers treat as not a
         * number.
         */
        private static BigDecimal number(String value) {
            try {
                return new BigDecimal(value.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
