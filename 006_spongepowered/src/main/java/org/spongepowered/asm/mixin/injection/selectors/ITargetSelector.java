package org.spongepowered.asm.mixin.injection.selectors;

/** Picks the members of a target class that an injector or overwrite acts on. */
public interface ITargetSelector {
    /** Ways a selector can be changed for a use. */
    enum Configure {
        MOVE,
        TRANSFORM
    }

    /** The selector that follows this one in a chain, or null. */
    ITargetSelector next();

    ITargetSelector configure(Configure request, String... args);

    ITargetSelector validate() throws InvalidSelectorException;

    ITargetSelector attach(ISelectorContext context) throws InvalidSelectorException;

    int getMinMatchCount();

    int getMaxMatchCount();

    <TNode> MatchResult match(ElementNode<TNode> node);
}
