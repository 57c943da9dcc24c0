/*
 * Checks MixinEdits, a static registry keyed by mixin name. A mixin registered with cancel is kept
 * from loading altogether or from some targets only, and edit queues changes to its class node
 * that run in priority order. Names given with slashes and with dots refer to the same mixin.
 * AnnotationEdit wraps an ASM AnnotationNode to read and set values, including annotations nested
 * in arrays. Each test uses its own mixin names.
 */
package org.spongepowered.asm.mixin.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class MixinEditsTest {

    @Test
    public void cancellingAMixinOrSomeOfItsTargetsReachesOnlyThatMixin() {
        // Registered with slashes but queried with dots below, so the lookup treats both forms as
        // one name.
        MixinEdits.of("edits/MixinPart").cancel("edits/TargetB");
        MixinEdits.of("edits.MixinWhole").cancel();
        // A mixin cancelled for some targets still loads; only the cancelled TargetB is refused.
        assertTrue(MixinEdits.shouldLoad("edits.MixinPart"));
        assertFalse(MixinEdits.shouldApply("edits.MixinPart", "edits.TargetB"));
        assertTrue(MixinEdits.shouldApply("edits.MixinPart", "edits.TargetC"));
        // cancel() with no targets stops loading and every target, while a mixin never registered
        // loads as usual.
        assertFalse(MixinEdits.shouldLoad("edits.MixinWhole"));
        assertFalse(MixinEdits.shouldApply("edits.MixinWhole", "edits.TargetC"));
        assertTrue(MixinEdits.shouldLoad("edits.MixinOther"));
    }

    @Test
    public void editsRunInPriorityOrderOnTheirOwnMixinOnly() {
        List<String> order = new ArrayList<>();
        // Registered out of order: the later-registered priority 10 runs before 2000, so lower
        // numbers run first.
        MixinEdits.of("edits.MixinEdited", 2000).edit(node -> order.add("late " + node.name));
        MixinEdits.of("edits.MixinEdited", 10).edit(node -> order.add("early " + node.name));
        ClassNode node = new ClassNode();
        node.name = "edits/MixinEdited";
        // edit returns true for a mixin with registered edits; the call for MixinUntouched adds
        // nothing to order.
        assertTrue(MixinEdits.edit("edits.MixinEdited", node));
        MixinEdits.edit("edits.MixinUntouched", node);
        assertEquals(Arrays.asList("early edits/MixinEdited", "late edits/MixinEdited"), order);
    }

    @Test
    public void anAnnotationEditReachesNestedAnnotationsAndRefusesMissingOnes() {
        AnnotationNode at = new AnnotationNode("Lorg/spongepowered/asm/mixin/injection/At;");
        AnnotationNode inject = new AnnotationNode("Lorg/spongepowered/asm/mixin/injection/Inject;");
        // ASM keeps annotation values as a flat list of name, value pairs, and an array value is a
        // List, so "at" holds a one-element list with the At node.
        inject.values = new ArrayList<>(Arrays.asList("at", new ArrayList<>(Arrays.asList(at))));
        AnnotationEdit edit = AnnotationEdit.of(inject);
        // at(0) edits the first annotation of the "at" array in place, as reading it back through
        // AnnotationEdit.of(at) shows.
        edit.at(0).set("value", "HEAD");
        edit.set("method", new String[] {"tick"});
        assertEquals("HEAD", AnnotationEdit.of(at).get("value"));
        // The String[] set above reads back as a List, the form ASM uses for arrays.
        assertEquals(Arrays.asList("tick"), edit.get("method"));
        try {
            // Index 1 is past the one-element array, so at throws IllegalArgumentException.
            edit.at(1);
            throw new AssertionError("no annotation at at[1]");
        } catch (IllegalArgumentException expected) {
        }
    }
}
