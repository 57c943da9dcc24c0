package org.spongepowered.asm.service;

/** Properties shared by every part of the launch, e.g. the registered mixin configs. */
public interface IGlobalPropertyService {
    <T> T getProperty(String key);

    void setProperty(String key, Object value);

    <T> T getProperty(String key, T defaultValue);

    String getPropertyString(String key, String defaultValue);
}
