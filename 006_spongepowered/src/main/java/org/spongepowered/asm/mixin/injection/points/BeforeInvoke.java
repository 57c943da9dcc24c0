/*
 * Finds the call instructions in a target method that match a member reference, either every match
 * or only the one at a given ordinal. find walks the instruction list once, in order, counting the
 * matching calls. Each selected call goes to addInsn, which subclasses can override to pick
 * another instruction or to decline it.
 */
package org.spongepowered.asm.mixin.injection.points;

import java.util.Collection;
import java.util.ListIterator;

import org.spongepowered.asm.lib.tree.AbstractInsnNode;
import org.spongepowered.asm.lib.tree.InsnList;
import org.spongepowered.asm.lib.tree.MethodInsnNode;
import org.spongepowered.asm.mixin.injection.InjectionPoint;
import org.spongepowered.asm.mixin.injection.struct.InjectionPointData;
import org.spongepowered.asm.mixin.injection.struct.MemberInfo;

/** {@code @At("INVOKE")}: the calls of the target member, all of them or the ordinal-th. */
@InjectionPoint.AtCode("INVOKE")
public class BeforeInvoke extends InjectionPoint {
    private final MemberInfo target;

    private final int ordinal;

    public BeforeInvoke(InjectionPointData data) {
        super(data);
        this.target = data.getTarget();
        this.ordinal = data.getOrdinal();
    }

    @Override
    public boolean find(String desc, InsnList insns, Collection<AbstractInsnNode> nodes) {
        boolean found = false;
        int count = 0;
        for (ListIterator<AbstractInsnNode> iter = insns.iterator(); iter.hasNext(); ) {
            AbstractInsnNode insn = iter.next();
            if (insn instanceof MethodInsnNode) {
                MethodInsnNode call = (MethodInsnNode) insn;
                // A null target matches every call, and MemberInfo treats any part it lacks as a
                // wildcard.
                if (this.target == null || this.target.matches(call.owner, call.name, call.desc).isExactMatch()) {
                    // A negative ordinal selects every match. Since count starts at 0, ordinal 1
                    // picks the second matching call.
                    if ((this.ordinal < 0 || this.ordinal == count) && this.addInsn(insns, nodes, insn)) {
                        found = true;
                    }
                    // The count rises for each matching call even when addInsn declines it, so an
                    // ordinal indexes matches rather than added points.
                    count++;
                }
            }
        }
        // This is true only if at least one instruction was added to nodes.
        return found;
    }

    /** Adds the point for one matching call; subclasses may pick another instruction. */
    protected boolean addInsn(InsnList insns, Collection<AbstractInsnNode> nodes, AbstractInsnNode insn) {
        nodes.add(insn);
        return true;
    }
}
