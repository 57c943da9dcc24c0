/*
 * Checks that CleanroomRemapper, wrapping a Remapper that is also an Unmapper, finds a method name
 * whether the owner and descriptor come in mapped or unmapped form, and that it maps and unmaps
 * descriptors one class at a time.
 */
package org.spongepowered.asm.obfuscation.mapping.remap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.objectweb.asm.commons.Remapper;

public class CleanroomRemapperTest {

    /** Class "a" is named net/minecraft/Foo; its method b(La;)V is named tick. */
    static final class Names extends Remapper implements Unmapper {
        @Override
        public String map(String name) {
            return name.equals("a") ? "net/minecraft/Foo" : name;
        }

        @Override
        public String unmap(String name) {
            return name.equals("net/minecraft/Foo") ? "a" : name;
        }

        @Override
        public String mapMethodName(String owner, String name, String desc) {
            return owner.equals("a") && name.equals("b") && desc.equals("(La;)V") ? "tick" : name;
        }
    }

    @Test
    public void aNameIsLookedUpAsGivenThenWithOwnerAndDescriptorUnmapped() {
        CleanroomRemapper<Names> remapper = new CleanroomRemapper<>(new Names());
        assertEquals("tick", remapper.mapMethodName("a", "b", "(La;)V"));
        // The direct lookup misses with the mapped owner and descriptor, so the wrapper unmaps
        // them to "a" and "(La;)V" and retries, which finds "tick".
        assertEquals("tick", remapper.mapMethodName("net/minecraft/Foo", "b", "(Lnet/minecraft/Foo;)V"));
        // A null owner gives back the name as given instead of failing.
        assertEquals("b", remapper.mapMethodName(null, "b", "(La;)V"));
        assertEquals("(La;I)Lnet/minecraft/Bar;", remapper.unmapDesc("(Lnet/minecraft/Foo;I)Lnet/minecraft/Bar;"));
        assertEquals("(Lnet/minecraft/Foo;)V", remapper.mapDesc("(La;)V"));
        assertNull(remapper.map(null));
    }
}
