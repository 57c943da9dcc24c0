package org.spongepowered.asm.service.clean;

import java.util.List;

/**
 * Container for metadata
 */
public final class ClassMetadata {

    /**
     * The name of this class
     */
    private final String name;

    /**
     * Access (bitmask)
     */
    private final int access;

    /**
     * Super-class name, or null if no super-class
     */
    private final String superName;

    /**
     * Implemented interfaces, if any, otherwise null
     */
    private final List<String> interfaces;

    /**
     * Signature, if present, otherwise null
     */
    private final String signature;

    /**
     * Enclosing class name, if present, otherwise null
     */
    private final String enclosingClass;

    /**
     * Access flags for an inner class, value will be -1 if the class is not an
     * inner class
     */
    private final int innerAccess;

    /**
     * Name of the class which encloses THIS class, if this class is an inner
     * class, otherwise null
     */
    private final String innerOuterName;

    /**
     * If this class is an inner class, contains the name of the outer reference
     * field, otherwise null
     */
    private final String outerFieldDesc;

    /**
     * If present (Java 11+), contains the name of the nest host
     */
    private final String nestHost;

    /**
     * If present (Java 11+), contains the names of nest members
     */
    private final List<String> nestMembers;

    /**
     * All values are stored as given. Lists are not copied, so later changes by the caller show
     * through the getters. The nullable fields may be null, and innerAccess is -1 for a class that
     * is not inner.
     */
    public ClassMetadata(final String name, final int access, final String superName, final List<String> interfaces, final String signature,
            final String enclosingClass, final int innerAccess, final String innerOuterName,
            final String outerFieldDesc, final String nestHost, final List<String> nestMembers) {
        this.name = name;
        this.access = access;
        this.superName = superName;
        this.interfaces = interfaces;
        this.signature = signature;
        this.enclosingClass = enclosingClass;
        this.innerAccess = innerAccess;
        this.innerOuterName = innerOuterName;
        this.outerFieldDesc = outerFieldDesc;
        this.nestHost = nestHost;
        this.nestMembers = nestMembers;
    }

    public String getName() {
        return this.name;
    }

    public int getAccess() {
        return this.access;
    }

    public String getSuperName() {
        return this.superName;
    }

    /**
     * This may return null instead of an empty list when there are no interfaces.
     */
    public List<String> getInterfaces() {
        return this.interfaces;
    }

    public String getSignature() {
        return this.signature;
    }

    public String getEnclosingClass() {
        return this.enclosingClass;
    }

    /**
     * The value -1 marks a class that is not inner, so test for it before treating the value as
     * access flags.
     */
    public int getInnerAccess() {
        return this.innerAccess;
    }

    public String getInnerOuterName() {
        return this.innerOuterName;
    }

    public String getOuterFieldDesc() {
        return this.outerFieldDesc;
    }

    public String getNestHost() {
        return this.nestHost;
    }

    public List<String> getNestMembers() {
        // This returns the same list instance that was passed to the constructor.
        return this.nestMembers;
    }

}
