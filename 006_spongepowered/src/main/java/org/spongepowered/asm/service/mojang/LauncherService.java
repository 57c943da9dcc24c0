package org.spongepowered.asm.service.mojang;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.launchwrapper.Launch;
import org.apache.logging.log4j.LogManager;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IMixinService;

/**
 * The service for a program started by the launcher: logs through log4j and reads class bytes
 * from the launcher's class loader (the program's class path and the jars added to it).
 */
public class LauncherService implements IMixinService, IClassBytecodeProvider {
    @Override
    public ILogger getLogger(String name) {
        return new Log4jLogger(LogManager.getLogger(name));
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    /** The launcher here has no class transformers, so the flag changes nothing. */
    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        ClassLoader loader = Launch.classLoader != null ? Launch.classLoader : LauncherService.class.getClassLoader();
        String resource = name.replace('.', '/') + ".class";
        try (InputStream in = loader.getResourceAsStream(resource)) {
            if (in == null) {
                throw new ClassNotFoundException(name);
            }
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.EXPAND_FRAMES);
            return node;
        }
    }
}
