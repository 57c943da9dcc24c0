/*
 * Reads the main attributes of a jar's manifest and caches them per jar URI, so repeated lookups
 * for the same location reuse one instance. A File is turned into its URI. The static map is
 * checked first. On a miss, the jar is opened, its main attributes are taken, and the new instance
 * is stored. A jar that can't be read or has no manifest yields empty attributes, so get then
 * returns null for every key.
 */
package org.spongepowered.asm.launch.platform;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

final class MainAttributes {

    // Cache of manifest main attributes, keyed by jar location
    private static final Map<URI, MainAttributes> instances = new HashMap<>();

    /**
     * Main attributes of the jar's manifest. Empty when the jar had no readable manifest.
     */
    protected final Attributes attributes;

    private MainAttributes() {
        this.attributes = new Attributes();
    }

    private MainAttributes(File jarFile) {
        this.attributes = MainAttributes.getAttributes(jarFile);
    }

    /**
     * Attribute names compare case-insensitively through Attributes.Name. An absent key gives
     * null.
     */
    public final String get(String key) {
        Attributes attribs = MainAttributes.getAttributesField(this);
        return attribs != null ? MainAttributes.getValue(attribs, key) : null;
    }

    public static MainAttributes of(File jarFile) {
        return MainAttributes.lookupInstance(MainAttributes.toUri(jarFile));
    }

    /**
     * Only file-scheme URIs work here, since new File(URI) rejects other schemes with
     * IllegalArgumentException.
     */
    public static MainAttributes of(URI jarFileUri) {
        MainAttributes instance = (MainAttributes)MainAttributes.getCached(MainAttributes.getInstances(), jarFileUri);
        if (instance == null) {
            instance = new MainAttributes(new File(jarFileUri));
            // Storing under the URI lets later calls, whether made with the File or with the URI,
            // skip reopening the jar.
            MainAttributes.putCached(MainAttributes.getInstancesForStore(), jarFileUri, instance);
        }
        return instance;
    }

    private static MainAttributes lookupInstance(URI jarFileUri) {
        return MainAttributes.of(jarFileUri);
    }

    private static Attributes getAttributes(File jarFile) {
        if (jarFile == null) {
            return null;
        }
        JarFile jar = null;
        try {
            jar = new JarFile(jarFile);
            Manifest manifest = MainAttributes.readManifest(jar);
            if (manifest != null) {
                return MainAttributes.getMainAttributes(manifest);
            }
        } catch (IOException e) {
            // unreadable jar, fall through to empty attributes
        } finally {
            // failures while closing are ignored
            try {
                // Closing in the finally block releases the jar handle even when reading the
                // manifest throws.
                if (jar != null) {
                    MainAttributes.closeJar(jar);
                }
            } catch (IOException e) {
                // ignored
            }
        }

        // Reached when the manifest is absent or an IOException occurred. Empty attributes keep
        // lookups returning null instead of failing.
        return new Attributes();
    }

    private static Object getCached(Map map, Object key) {
        return map.get(key);
    }

    private static Object putCached(Map map, Object key, Object value) {
        return map.put(key, value);
    }

    private static URI toUri(File p0) {
        return p0.toURI();
    }

    private static Map getInstances() {
        return MainAttributes.instances;
    }

    private static Map getInstancesForStore() {
        return MainAttributes.instances;
    }

    private static Manifest readManifest(JarFile p0) throws IOException {
        return p0.getManifest();
    }

    private static void closeJar(JarFile p0) throws IOException {
        p0.close();
    }

    private static Attributes getAttributesField(MainAttributes p0) {
        return p0.attributes;
    }

    private static Attributes getMainAttributes(Manifest p0) {
        return p0.getMainAttributes();
    }

    private static String getValue(Attributes p0, String p1) {
        return p0.getValue(p1);
    }
}
