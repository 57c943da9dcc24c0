package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collection;

import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.mixin.injection.struct.InjectionPointData;

/** A place in a target method, found by scanning the method's instructions. */
public abstract class InjectionPoint {
    /** The code that names a kind of point in {@code @At}, e.g. "RETURN". */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.TYPE})
    public @interface AtCode {
        String value();
    }

    /** Which of several candidate points a target selector picks. */
    public enum Selector {
        FIRST,
        LAST,
        ONE;

        public static final Selector DEFAULT = FIRST;
    }

    private final String slice;

    protected InjectionPoint() {
        this.slice = "";
    }

    protected InjectionPoint(InjectionPointData data) {
        this.slice = data.getSlice();
    }

    /** The id of the slice of the target method that this point searches. */
    public String getSlice() {
        return this.slice;
    }

    /**
     * Adds the instructions of {@code insns} that this point stands for to {@code nodes}.
     *
     * @param desc the target method's descriptor
     * @return whether any was found
     */
    public abstract boolean find(String desc, InsnList insns, Collection<AbstractInsnNode> nodes);

    /** Whether the point may act on a target already changed by a mixin of the given priority. */
    public boolean checkPriority(int targetPriority, int mixinPriority) {
        return targetPriority < mixinPriority;
    }
}
