package org.spongepowered.asm.service;

import org.spongepowered.asm.service.mojang.LauncherService;

/** Holds the service of the program that runs the weaving library: here the launcher's. */
public final class MixinService {
    private static IMixinService service;

    private MixinService() {
    }

    public static synchronized IMixinService getService() {
        if (service == null) {
            service = new LauncherService();
        }
        return service;
    }
}
