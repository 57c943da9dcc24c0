package org.spongepowered.asm.mixin.injection.struct;

import org.spongepowered.asm.mixin.injection.selectors.MatchResult;
import org.spongepowered.asm.mixin.refmap.IMixinContext;

/**
 * A member reference as written in an annotation: {@code name}, {@code name(args)ret},
 * {@code name:desc}, each optionally with an owner ({@code Lpkg/Owner;name...} or
 * {@code pkg.Owner.name...}). A part left out matches anything.
 */
public final class MemberInfo {
    /** Owner class, internal name, or null. */
    public final String owner;

    /** Member name, or null. */
    public final String name;

    /** Method or field descriptor, or null. */
    public final String desc;

    private MemberInfo(String owner, String name, String desc) {
        this.owner = owner;
        this.name = name;
        this.desc = desc;
    }

    /**
     * @param context the mixin the reference is written in, for the error; may be null
     * @throws InvalidMemberDescriptorException if a descriptor is not closed
     */
    public static MemberInfo parse(String input, IMixinContext context) {
        String head = input.trim();
        String desc = null;
        int paren = head.indexOf('(');
        int colon = head.indexOf(':');
        if (paren >= 0 && (colon < 0 || paren < colon)) {
            if (head.indexOf(')', paren) < 0) {
                throw new InvalidMemberDescriptorException(context, "Invalid descriptor in member " + input);
            }
            desc = head.substring(paren);
            head = head.substring(0, paren);
        } else if (colon >= 0) {
            desc = head.substring(colon + 1);
            head = head.substring(0, colon);
        }
        String owner = null;
        int semicolon = head.indexOf(';');
        if (head.startsWith("L") && semicolon > 0) {
            owner = head.substring(1, semicolon);
            head = head.substring(semicolon + 1);
        } else if (head.lastIndexOf('.') > 0) {
            owner = head.substring(0, head.lastIndexOf('.')).replace('.', '/');
            head = head.substring(head.lastIndexOf('.') + 1);
        }
        return new MemberInfo(owner, head.isEmpty() ? null : head, desc == null || desc.isEmpty() ? null : desc);
    }

    /** Each part given (non-null) must equal this reference's part, where this one has it. */
    public MatchResult matches(String owner, String name, String desc) {
        return part(this.owner, owner) && part(this.name, name) && part(this.desc, desc) ? MatchResult.EXACT_MATCH : MatchResult.NONE;
    }

    private static boolean part(String own, String given) {
        return own == null || given == null || own.equals(given);
    }
}
