/*
 * Checks that the service's bytecode provider returns a class as an ASM ClassNode whose
 * class-retained annotations survive. The @Mixin annotation, which is not visible at runtime, is
 * then found among the node's invisible annotations, and its targets are read from it.
 */
package org.spongepowered.asm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import org.junit.Test;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.util.Annotations;

public class MixinServiceTest {
    @Mixin(String.class)
    static class StringMixin {
    }

    @Test
    public void readsTheTargetsOfAMixinFromItsClassBytes() throws Exception {
        ClassNode node = MixinService.getService().getBytecodeProvider().getClassNode(StringMixin.class.getName(), false);
        assertEquals(Type.getInternalName(StringMixin.class), node.name);
        AnnotationNode mixin = Annotations.getInvisible(node, Mixin.class);
        assertNotNull(mixin);
        // Class values in an annotation are held as ASM Type objects, so the target String.class
        // appears as its Type.
        List<Type> targets = Annotations.getValue(mixin, "value");
        assertEquals(Type.getType(String.class), targets.get(0));
    }
}
