package org.spongepowered.asm.mixin.transformer;

import java.util.HashSet;
import java.util.Set;

import org.spongepowered.asm.mixin.MixinEnvironment;

/** A registered mixin config resource; a blacklisted one is never created. */
public class Config {
    private static final Set<String> blacklist = new HashSet<>();

    private final String name;

    private final MixinEnvironment environment;

    private Config(String name, MixinEnvironment environment) {
        this.name = name;
        this.environment = environment;
    }

    /** Keeps the config resource of that name from ever being created. */
    public static synchronized void blacklist(String configFile) {
        blacklist.add(configFile);
    }

    /** The config of the resource for the environment; null if the resource is blacklisted. */
    public static synchronized Config create(String configFile, MixinEnvironment environment) {
        return blacklist.contains(configFile) ? null : new Config(configFile, environment);
    }

    public String getName() {
        return this.name;
    }

    public MixinEnvironment getEnvironment() {
        return this.environment;
    }
}
