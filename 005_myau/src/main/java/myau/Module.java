// A feature of the client that can be on or off; ToggleCommand also names it Net. Turning it on and off
// is reached only through the runtime's hidden ids.
package myau;

public class Module {
    private final String name;
    private boolean enabled;

    public Module(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName(long key) {
        return name;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
