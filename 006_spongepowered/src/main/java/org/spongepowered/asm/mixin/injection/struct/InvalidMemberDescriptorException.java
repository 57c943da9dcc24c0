/*
 * MemberInfo.parse raises this when a parenthesised descriptor has no closing parenthesis. The
 * context may be null, because the superclass constructor does not use it.
 */
package org.spongepowered.asm.mixin.injection.struct;

import org.spongepowered.asm.mixin.refmap.IMixinContext;
import org.spongepowered.asm.mixin.transformer.throwables.InvalidMixinException;

/** A member reference that cannot be parsed. */
public class InvalidMemberDescriptorException extends InvalidMixinException {
    private static final long serialVersionUID = 1L;

    public InvalidMemberDescriptorException(IMixinContext context, String message) {
        super(context, message);
    }
}
