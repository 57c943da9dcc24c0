/*
 * Records edits and cancellations for one mixin class, named in dotted form, and replays them when
 * the editor hooks run. The method, field and edit builders only queue Consumers; no ClassNode is
 * touched until edit(String, ClassNode) is called with the matching mixin name, and then the
 * queued edits run in the order they were added. cancel() blocks loading and every target, while
 * cancel(targets) blocks only the listed targets.
 */
package org.spongepowered.asm.mixin.edit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.obfuscation.RemapperChain;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Annotations;

public final class MixinEdit implements IMixinEditor {
    private final String mixin;
    private final int priority;
    private final Set<String> cancelledTargets = new HashSet<>();
    private final List<Consumer<ClassNode>> edits = new ArrayList<>();

    private boolean cancelled;

    MixinEdit(String mixin, int priority) {
        this.mixin = mixin;
        this.priority = priority;
    }

    public MixinEdit cancel() {
        this.cancelled = true;
        return this;
    }

    public MixinEdit cancel(String... targetClassNames) {
        for (String targetClassName : targetClassNames) {
            // Slashes become dots, so a/b/C and a.b.C cancel the same target.
            this.cancelledTargets.add(targetClassName.replace('/', '.'));
        }
        return this;
    }

    public MixinEdit method(String method, Consumer<MethodEdit> edit) {
        int descStart = method.indexOf('(');
        // A string like foo(I)V splits into name foo and descriptor (I)V; without a parenthesis
        // the descriptor is null and every method named foo matches.
        String name = descStart < 0 ? method : method.substring(0, descStart);
        String desc = descStart < 0 ? null : method.substring(descStart);
        return this.edit(classNode -> {
            RemapperChain remappers = MixinEnvironment.getDefaultEnvironment().getRemappers();
            List<String> owners = getOwners(classNode);
            boolean found = false;
            Iterator<MethodNode> iter = classNode.methods.iterator();
            while (iter.hasNext()) {
                MethodNode node = iter.next();
                if (desc == null || node.desc.equals(desc)) {
                    boolean matches = node.name.equals(name);
                    // The name is tried as given first, then remapped against each owner from
                    // getOwners in turn, stopping at the first match.
                    for (int i = 0; !matches && i < owners.size(); i++) {
                        matches = node.name.equals(remappers.mapMethodName(owners.get(i), name, node.desc));
                    }
                    if (matches) {
                        found = true;
                        MethodEdit methodEdit = new MethodEdit(node);
                        // Each matching method gets its own MethodEdit, so one call can edit
                        // several overloads.
                        edit.accept(methodEdit);
                        if (methodEdit.isRemoved()) {
                            // Removal goes through the iterator so the method list can shrink
                            // during the scan.
                            iter.remove();
                        }
                    }
                }
            }
            // Checked once after the scan; a name that matched nothing only logs a warning.
            this.warnIfMissing(found, method);
        });
    }

    public MixinEdit field(String field, Consumer<FieldEdit> edit) {
        int descStart = field.indexOf(':');
        String name = descStart < 0 ? field : field.substring(0, descStart);
        String desc = descStart < 0 ? null : field.substring(descStart + 1);
        return this.edit(classNode -> {
            RemapperChain remappers = MixinEnvironment.getDefaultEnvironment().getRemappers();
            List<String> owners = getOwners(classNode);
            boolean found = false;
            Iterator<FieldNode> iter = classNode.fields.iterator();
            while (iter.hasNext()) {
                FieldNode node = iter.next();
                if (desc == null || node.desc.equals(desc)) {
                    boolean matches = node.name.equals(name);
                    for (int i = 0; !matches && i < owners.size(); i++) {
                        matches = node.name.equals(remappers.mapFieldName(owners.get(i), name, node.desc));
                    }
                    if (matches) {
                        found = true;
                        FieldEdit fieldEdit = new FieldEdit(node);
                        edit.accept(fieldEdit);
                        if (fieldEdit.isRemoved()) {
                            iter.remove();
                        }
                    }
                }
            }
            this.warnIfMissing(found, field);
        });
    }

    public MixinEdit edit(Consumer<ClassNode> edit) {
        this.edits.add(edit);
        return this;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public boolean shouldLoad(String mixinClassName) {
        // Only this editor's own mixin can be blocked; any other mixin name passes.
        return !this.cancelled || !this.mixin.equals(mixinClassName);
    }

    @Override
    public boolean shouldApply(String mixinClassName, String targetClassName) {
        // Other mixins always pass; this mixin passes unless fully cancelled or the target is in
        // cancelledTargets.
        return !this.mixin.equals(mixinClassName) || (!this.cancelled && !this.cancelledTargets.contains(targetClassName));
    }

    @Override
    public void edit(String mixinClassName, ClassNode mixin) {
        if (this.mixin.equals(mixinClassName)) {
            // Edits run in registration order on the same ClassNode, so later edits see earlier
            // changes, including removed members.
            for (Consumer<ClassNode> edit : this.edits) {
                edit.accept(mixin);
            }
        }
    }

    @Override
    public String toString() {
        return String.format("MixinEdits.of(%s, %d)", this.mixin, this.priority);
    }

    private static List<String> getOwners(ClassNode mixin) {
        List<String> owners = new ArrayList<String>();
        owners.add(null); // names are first remapped without an owner
        AnnotationNode annotation = Annotations.getInvisible(mixin, Mixin.class);
        if (annotation != null) {
            // value holds class literals as ASM Types and targets holds string names; both are
            // turned into slash-separated internal names before being used as remapping owners.
            List<Type> types = Annotations.getValue(annotation, "value");
            if (types != null) {
                for (Type type : types) {
                    owners.add(type.getInternalName());
                }
            }
            List<String> names = Annotations.getValue(annotation, "targets");
            if (names != null) {
                for (String name : names) {
                    owners.add(name.replace('.', '/'));
                }
            }
        }
        return owners;
    }

    private void warnIfMissing(boolean found, String member) {
        if (!found) {
            MixinService.getService().getLogger("mixin").warn("Mixin {} has no member {} to edit", this.mixin, member);
        }
    }
}
