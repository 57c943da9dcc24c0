// Stand-in for the Minecraft client (host program): a name in a namespace ("minecraft" unless given).
package net.minecraft.util;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String location) {
        // Here the namespace keeps its case, and ":stone" gets an empty namespace; Minecraft
        // lowercases the namespace and uses "minecraft" when it is empty.
        int colon = location.indexOf(':');
        namespace = colon < 0 ? "minecraft" : location.substring(0, colon);
        path = colon < 0 ? location : location.substring(colon + 1);
    }

    public ResourceLocation(String namespace, String path) {
        this.namespace = namespace == null || namespace.isEmpty() ? "minecraft" : namespace.toLowerCase();
        this.path = path;
    }

    /** getPath */
    public String func_110623_a() {
        return path;
    }

    /** getNamespace */
    public String func_110624_b() {
        return namespace;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceLocation && ((ResourceLocation) o).namespace.equals(namespace) && ((ResourceLocation) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
