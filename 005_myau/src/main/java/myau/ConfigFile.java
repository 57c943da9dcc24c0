// A config by name, opened to be loaded or saved. Its load and save are reached only through the
// runtime's hidden ids, so they stay unknown.
package myau;

public class ConfigFile {
    private final String name;
    private final boolean save;

    public ConfigFile(long key, String name, boolean save) {
        this.name = name;
        this.save = save;
    }
}
