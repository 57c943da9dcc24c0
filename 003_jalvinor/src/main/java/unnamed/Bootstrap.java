// The obfuscator's runtime under its other name: the guard of its opaque predicate, and the same
// bootstrap as c.lI, which resolves nothing.
package unnamed;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class Bootstrap {
    public static int guard = 0;

    private Bootstrap() {
    }

    public static CallSite lI(MethodHandles.Lookup lookup, String name, MethodType type, Class<?> caller, String owner, String member, String descriptor) {
        return c.lI(lookup, name, type, caller, owner, member, descriptor);
    }
}
