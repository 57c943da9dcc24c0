// The obfuscator's runtime: the guard values its opaque predicates test and the bootstrap of its
// hidden call sites. The guards hold values under which the branches into the hooks of package java
// stay dead; the bootstrap resolves nothing (the owner, name and type of each call site stay hidden).
package unnamed;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class c {
    public static int _1 = 1;
    public static int _6 = 1;
    public static int _8 = 1;
    public static int _11 = 1;
    public static int _12 = 1;
    public static int _13 = 1;
    public static int _14 = 1;
    public static int _15 = 1;
    public static int _16 = 1;
    public static int _19 = 1;
    public static int _20 = 1;
    public static int _21 = 0;
    public static int _23 = 1;
    public static int _3_2 = 1;

    private c() {
    }

    public static CallSite lI(MethodHandles.Lookup lookup, String name, MethodType type, Class<?> caller, String owner, String member, String descriptor) {
        throw new BootstrapMethodError("hidden call site of " + caller.getName() + " " + type + ": not resolved");
    }
}
