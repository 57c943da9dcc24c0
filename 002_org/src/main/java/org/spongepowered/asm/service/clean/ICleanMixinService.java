package org.spongepowered.asm.service.clean;

import java.net.URI;
import java.net.URL;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;

import org.spongepowered.asm.mixin.MixinEnvironment;

/**
 * Extended service interface
 */
public interface ICleanMixinService {

    /**
     * This method is called during the boot concurrency cycle to allow the
     * service to have access to the phase transitioner.
     *
     * @param phaseTransitioner phase transitioner
     */
    void acceptPhaseTransitioner(Consumer<MixinEnvironment.Phase> phaseTransitioner);

    /**
     * Allows for the reading of a bare, unadorned resource path (e.g.
     * <tt>multimap.mappings</tt> or <tt>mixin.properties</tt> -- note this is
     * <strong>not</strong> a resource path<em>name</em>.
     *
     * @param name Resource path name
     * @return Resource URL, or null if no such resource is required by the
     * service provider
     */
    URL getResource(String name);

    /**
     * Allows for the lookup of a source ID by its absolute URI or local path.
     * Should be a relatively cheap lookup, suitable for performance-insensitive
     * functions.
     *
     * @param uri URI to look up
     * @return The source ID, or null
     */
    String getSourceId(URI uri);

    /**
     * Gets an ID representing the current "session". The transformer needs to
     * transform classes multiple times, for example to generate synthetic
     * classes and process generics, and it can use this identifier internally
     * to discriminate cached versions of read classes and methods from previous
     * passes.
     *
     * @return string identifying the current mixin transformer session, or null
     */
    default String getMixinSessionId() {
        // By default there is no session ID, so cached passes cannot be told apart by session.
        return null;
    }

    /**
     * Redefine the mixin bytecode before the mixin is passed to ClassNode.
     *
     * @param name mixin name
     * @param bytes mixin bytecode
     * @return transformed bytecode
     */
    default byte[] redefineClass(final String name, final byte[] bytes) {
        // The default returns null rather than the given bytes, so callers must handle a null
        // result.
        return null;
    }

    /**
     * String interning hook
     *
     * @param source The source of the strings to intern
     * @return String operator that interns strings
     */
    default UnaryOperator<String> getStringInterner(final InternSource source) {
        // By default no interning happens: every string is returned unchanged, whatever the
        // source.
        return UnaryOperator.identity();
    }

    /**
     * Get metadata for the specified class
     *
     * @param name name of class to get metadata for
     * @return ClassMetadata state, or null if metadata could not be collected
     */
    default ClassMetadata getClassMetadata(final String name) {
        // The default collects nothing and returns null, so callers must handle missing metadata.
        return null;
    }

    /**
     * Get fields and methods metadata for the specified class
     *
     * @param name name of class whose metadata to get
     * @return ClassMembers structure or null
     */
    default ClassMembers getClassMembers(final String name) {
        // The default returns null rather than ClassMembers.EMPTY, so a null result must be
        // handled separately from a class with no members.
        return null;
    }

}
