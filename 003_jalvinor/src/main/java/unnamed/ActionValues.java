// The obfuscator's runtime: the bootstrap of its hidden member call sites (opcode, then owner, name and
// descriptor in hidden form). It resolves nothing. The same bootstrap under the class name _2 has a
// name no source can write.
package unnamed;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

public final class ActionValues {
    private ActionValues() {
    }

    public static Object b(MethodHandles.Lookup lookup, String name, MethodType type, int opcode, String owner, String member, String descriptor) {
        throw new BootstrapMethodError("hidden call site " + type + " (opcode " + opcode + "): not resolved");
    }
}
