/*
 * Checks DynamicSelectorMerged, a selector written as mixin::name plus descriptor that matches a
 * handler merged into a target by the named mixin. parse reads the text, and attach checks it
 * against the mixin of the context. match compares the method's original name and descriptor and
 * the mixin recorded in its @MixinMerged annotation. A fixed context stands for the mixin
 * "mods.MixinSecond" and remaps nothing.
 */
package org.spongepowered.asm.mixin.injection.selectors.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.selectors.ElementNode;
import org.spongepowered.asm.mixin.injection.selectors.ISelectorContext;
import org.spongepowered.asm.mixin.injection.selectors.InvalidSelectorException;
import org.spongepowered.asm.mixin.injection.selectors.MatchResult;
import org.spongepowered.asm.mixin.refmap.IMixinContext;
import org.spongepowered.asm.util.asm.MethodNodeEx;

public class DynamicSelectorMergedTest {

    /**
     * Context whose mixin is mods.MixinSecond and whose remap returns its input, so references
     * reach the selector as written.
     */
    private static final ISelectorContext CONTEXT = new ISelectorContext() {
        @Override
        public IMixinContext getMixin() {
            return () -> "mods.MixinSecond";
        }

        @Override
        public String remap(String reference) {
            return reference;
        }
    };

    /** A handler of the mixin merged into a target: renamed there, marked with @MixinMerged. */
    private static ElementNode<MethodNode> merged(String mixin, String name, String desc) {
        // MethodNodeEx keeps the name given here; method.name is then overwritten with the
        // "$merged$0" form, so a match has to come from the kept name.
        MethodNodeEx method = new MethodNodeEx(Opcodes.ACC_PRIVATE, name, desc, null, null);
        method.name = name + "$merged$0";
        AnnotationNode annotation = new AnnotationNode("Lorg/spongepowered/asm/mixin/transformer/meta/MixinMerged;");
        // Name, value pairs: the mixin that merged the method and its priority 1000.
        annotation.values = new ArrayList<>(Arrays.asList("mixin", mixin, "priority", 1000));
        method.visibleAnnotations = new ArrayList<>(Arrays.asList(annotation));
        return new ElementNode<MethodNode>() {
            @Override
            public MethodNode getMethod() {
                return method;
            }
        };
    }

    @Test
    public void matchesTheOriginalNameOfAMethodMergedFromTheNamedMixin() throws Exception {
        // The mixin is written with slashes here, yet it matches the dotted name stored in the
        // annotation.
        DynamicSelectorMerged selector = DynamicSelectorMerged.parse("mods/MixinFirst::onTick()V", CONTEXT);
        selector.attach(CONTEXT);
        assertEquals(MatchResult.EXACT_MATCH, selector.match(merged("mods.MixinFirst", "onTick", "()V")));
        // A different descriptor or a different mixin gives NONE even though the name matches.
        assertEquals(MatchResult.NONE, selector.match(merged("mods.MixinFirst", "onTick", "(I)V")));
        assertEquals(MatchResult.NONE, selector.match(merged("mods.MixinOther", "onTick", "()V")));
    }

    @Test
    public void refusesMalformedInputAndItsOwnMixin() throws Exception {
        // Each of these is refused by parse: no "::", an empty mixin, an empty name, a name with a
        // dot.
        for (String input : new String[] {"onTick", "::onTick", "mods.MixinFirst::", "mods.MixinFirst::a.onTick"}) {
            try {
                DynamicSelectorMerged.parse(input, CONTEXT);
                fail(input);
            } catch (InvalidSelectorException expected) {
            }
        }
        try {
            // Naming the context's own mixin parses, but attach refuses it.
            DynamicSelectorMerged.parse("mods.MixinSecond::onTick", CONTEXT).attach(CONTEXT);
            fail("own mixin");
        } catch (InvalidSelectorException expected) {
        }
    }
}
