package org.spongepowered.asm.util;

/** Gives the value of a named token in a constraint, e.g. the running Java version. */
public interface ITokenProvider {
    Integer getToken(String token);
}
