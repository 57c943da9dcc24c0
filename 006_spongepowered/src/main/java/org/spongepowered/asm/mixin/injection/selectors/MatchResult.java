package org.spongepowered.asm.mixin.injection.selectors;

/** How a selector matched a member. */
public enum MatchResult {
    NONE,
    EXACT_MATCH;

    public boolean isExactMatch() {
        return this == EXACT_MATCH;
    }
}
