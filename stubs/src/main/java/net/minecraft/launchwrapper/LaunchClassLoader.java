// Stand-in for launchwrapper (host's class loader, not served by any registry): here it hands every
// class to the program's own class loader.
package net.minecraft.launchwrapper;

import java.net.URL;
import java.net.URLClassLoader;

public class LaunchClassLoader extends URLClassLoader {
    public LaunchClassLoader(URL[] sources, ClassLoader parent) {
        super(sources, parent);
    }

    /** Puts a jar or folder on this loader's class path. */
    @Override
    public void addURL(URL url) {
        super.addURL(url);
    }
}
