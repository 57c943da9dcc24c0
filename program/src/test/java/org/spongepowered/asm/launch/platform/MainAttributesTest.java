/*
 * Checks MainAttributes.of, which reads the main section of a jar's manifest. A jar that holds
 * only a manifest gives back its attributes, and an attribute it lacks reads as null. A file that
 * is not a jar yields an object whose get returns null instead of throwing.
 */
package org.spongepowered.asm.launch.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainAttributesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheMainAttributesOfAJarManifest() throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("FMLCorePlugin", "a.b.Plugin");
        File jar = this.tmp.newFile("mod.jar");
        // JarOutputStream writes the manifest as its first entry, and closing the stream in
        // try-with-resources finishes the archive before it is read.
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
            out.flush();
        }
        MainAttributes attributes = MainAttributes.of(jar);
        assertEquals("a.b.Plugin", attributes.get("FMLCorePlugin"));
        assertNull(attributes.get("TweakClass"));
    }

    @Test
    public void aFileThatIsNoJarHasNoAttributes() throws Exception {
        File notJar = this.tmp.newFile("notes.txt");
        Files.write(notJar.toPath(), "not a jar".getBytes("UTF-8"));
        // Here of is given a URI; the text file cannot be read as a jar, so even Manifest-Version
        // reads as null.
        assertNull(MainAttributes.of(notJar.toURI()).get("Manifest-Version"));
    }
}
