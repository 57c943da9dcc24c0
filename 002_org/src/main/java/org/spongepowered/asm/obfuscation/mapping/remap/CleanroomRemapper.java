package org.spongepowered.asm.obfuscation.mapping.remap;

import org.objectweb.asm.commons.Remapper;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.mixin.extensibility.IRemapper;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.ObfuscationUtil;

public class CleanroomRemapper<T extends Remapper & Unmapper> implements IRemapper, ObfuscationUtil.IClassRemapper {

    /**
     * One logger is shared by every instance; the isEnabled guards keep debug messages from being
     * formatted when DEBUG is off.
     */
    private static final ILogger logger = MixinService.getService().getLogger("CleanroomRemapper");

    private final T remapper;

    public CleanroomRemapper(T remapper) {
        this.remapper = remapper;
    }

    @Override
    public String mapMethodName(String owner, String name, String desc) {
        if (logger.isEnabled(Level.DEBUG)) {
            CleanroomRemapper.logger.debug("Remapping method {}{} for {}", name, desc, owner);
        }

        // If owner, name or descriptor is null, the name is returned without any lookup.
        if (owner != null && name != null && desc != null) {
            String newName = this.remapper.mapMethodName(owner, name, desc);
            // An unchanged name means no mapping exists for this owner and descriptor, so the
            // fallback is tried; any changed name is returned at once.
            if (!newName.equals(name)) {
                return newName;
            }

            // Fallback case
            owner = this.unmap(owner);
            desc = this.unmapDesc(desc);

            if (logger.isEnabled(Level.DEBUG)) {
                CleanroomRemapper.logger.debug("Remapping obfuscated method {}{} for {}", name, desc, owner);
            }

            // The retry result is returned even when it is also unchanged, so a member with no
            // mapping keeps its original name.
            return this.remapper.mapMethodName(owner, name, desc);
        }
        return name;
    }

    @Override
    public String mapFieldName(String owner, String name, String desc) {
        if (logger.isEnabled(Level.DEBUG)) {
            CleanroomRemapper.logger.debug("Remapping field {}{} for {}", name, desc, owner);
        }

        // Same two-step lookup as mapMethodName, applied to fields.
        if (owner != null && name != null && desc != null) {
            String newName = this.remapper.mapFieldName(owner, name, desc);
            if (!newName.equals(name)) {
                return newName;
            }

            // Fallback case
            owner = this.unmap(owner);
            desc = this.unmapDesc(desc);

            if (logger.isEnabled(Level.DEBUG)) {
                CleanroomRemapper.logger.debug("Remapping obfuscated field {}{} for {}", name, desc, owner);
            }

            return this.remapper.mapFieldName(owner, name, desc);
        }
        return name;
    }

    @Override
    public String map(String typeName) {
        if (logger.isEnabled(Level.DEBUG)) {
            CleanroomRemapper.logger.debug("Remapping class {}", typeName);
        }

        if (typeName == null) {
            return null;
        }

        return this.remapper.map(typeName);
    }

    @Override
    public String unmap(String typeName) {
        if (typeName == null) {
            return null;
        }

        return this.remapper.unmap(typeName);
    }

    @Override
    public String mapDesc(String desc) {
        if (desc == null) {
            return null;
        }

        return this.remapper.mapDesc(desc);
    }

    @Override
    public String unmapDesc(String desc) {
        if (desc == null) {
            return null;
        }

        // Falls back to the input descriptor when the utility returns null.
        String newDesc = ObfuscationUtil.unmapDescriptor(desc, this);
        return newDesc != null ? newDesc : desc;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

}
