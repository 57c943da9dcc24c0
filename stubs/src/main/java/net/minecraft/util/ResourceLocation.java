// Stand-in for the Minecraft client (host program, not served by any registry): the name of a resource,
// "domain:path", the domain "minecraft" when none is given.
package net.minecraft.util;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String location) {
        this(location.indexOf(':') >= 0 ? location.substring(0, location.indexOf(':')) : "minecraft",
                location.indexOf(':') >= 0 ? location.substring(location.indexOf(':') + 1) : location);
    }

    public ResourceLocation(String domain, String path) {
        this.domain = domain == null || domain.isEmpty() ? "minecraft" : domain.toLowerCase();
        this.path = path;
    }

    /** getResourcePath */
    public String func_110623_a() {
        return path;
    }

    /** getResourceDomain */
    public String func_110624_b() {
        return domain;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && ((ResourceLocation) o).domain.equals(domain)
                && ((ResourceLocation) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * domain.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
}
