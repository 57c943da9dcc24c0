/*
 * Records which instructions may produce a value, alongside the value's size, and compares values
 * by both.
 */
package org.spongepowered.asm.lib.tree.analysis;

import java.util.Set;

import org.spongepowered.asm.lib.tree.AbstractInsnNode;

/**
 * A value that records its size and the set of instructions that can
 * produce it.
 */
public class SourceValue implements Value
{

    public final int size;

    /**
     * The first constructor stores the given set itself, not a copy.
     */
    public final Set<AbstractInsnNode> insns;

    public SourceValue( final int size, final Set<AbstractInsnNode> insns )
    {
        this.size = size;
        this.insns = insns;
    }

    public SourceValue( final int size )
    {
        this(size, SmallSet.<AbstractInsnNode> emptySet());
    }

    public SourceValue( final int size, final AbstractInsnNode insn )
    {
        this(size, new SmallSet<AbstractInsnNode>(insn, null));
    }

    @Override
    public int getSize()
    {
        return this.size;
    }

    @Override
    public boolean equals( final Object value )
    {
        boolean result = false;
        if (value instanceof SourceValue)
        {
            final SourceValue other = (SourceValue) value;
            // Size is compared too, so values with the same source instructions but different
            // sizes stay distinct.
            result = this.size == other.size && this.insns.equals(other.insns);
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        // Hashing only the set still agrees with equals, since equal values always have equal
        // sets.
        return this.insns.hashCode();
    }
}
