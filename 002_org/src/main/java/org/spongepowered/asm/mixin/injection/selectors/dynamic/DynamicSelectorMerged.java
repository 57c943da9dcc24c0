/*
 * Parses a "mixin::member" selector and matches target methods that were merged into a class from
 * that other mixin. parse splits the input at "::", checks the member text against MEMBER, and
 * keeps the member parsed twice: as written and after the context's remapping. attach rejects a
 * selector that names the mixin it is declared in. match accepts only MethodNodeEx nodes whose
 * visible MixinMerged annotation names the stored mixin, then compares the method's original name
 * and descriptor with either parsed form, reporting at most one match.
 */
package org.spongepowered.asm.mixin.injection.selectors.dynamic;

import java.util.regex.Pattern;

import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.selectors.ElementNode;
import org.spongepowered.asm.mixin.injection.selectors.ISelectorContext;
import org.spongepowered.asm.mixin.injection.selectors.ITargetSelector;
import org.spongepowered.asm.mixin.injection.selectors.ITargetSelectorDynamic;
import org.spongepowered.asm.mixin.injection.selectors.InvalidSelectorException;
import org.spongepowered.asm.mixin.injection.selectors.MatchResult;
import org.spongepowered.asm.mixin.injection.struct.MemberInfo;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;
import org.spongepowered.asm.util.Annotations;
import org.spongepowered.asm.util.asm.MethodNodeEx;

/**
 * Dynamic Selector class for "Merged" TargetSelector (for inter-mixin injection
 * or overwrite).
 */
@ITargetSelectorDynamic.SelectorId("Merged")
public final class DynamicSelectorMerged implements ITargetSelectorDynamic {
    
    /**
     * Accepts a bare name such as "foo" or a name with a bracketed descriptor and return type such
     * as "foo(I)V"; "a.b", "foo()" and "<init>" fail because dots, angle brackets and a missing
     * return type are rejected.
     */
    private static final Pattern MEMBER = Pattern.compile("[^\\s.;/()\\[\\]{}*+:<>-]+(\\([^()\\s>-]*\\)[^()\\s>-]+)?");
    
    /**
     * Mixin name
     */
    private final String mixin;

    /**
     * The member name
     */
    private final String member;

    /**
     * Parsed method reference (pre-reobfuscation)
     */
    private final MemberInfo method;

    /**
     * Parsed method reference (post-reobfuscation)
     */
    private final MemberInfo remapped;
    
    private DynamicSelectorMerged(String mixin, String member, MemberInfo method, MemberInfo remapped) {
        this.mixin = mixin;
        this.member = member;
        this.method = method;
        this.remapped = remapped;
    }
    
    /**
     * Static parse function
     * 
     * @param input Raw input, content in the input equal between the
     *      <tt>@Merged(</tt> and <tt>)</tt> tokens
     * @param context Parser context
     * @return New selector instance parsed from the input string
     */
    public static DynamicSelectorMerged parse(String input, ISelectorContext context) throws InvalidSelectorException {
        // A separator below 1 means either no "::" at all (-1) or an empty mixin name (0); "a.B::"
        // has separator 3 and length 5, so 3 + 2 == 5 flags the empty member.
        int separator = input.indexOf("::");
        if (separator < 1 || (separator + 2) == input.length()) {
            throw new InvalidSelectorException("Expected @Merged(mixin::method) but found @Merged(" + input + ") in " + context);
        }
        
        String member = input.substring(separator + 2);
        if (!DynamicSelectorMerged.MEMBER.matcher(member).matches()) {
            throw new InvalidSelectorException("Expected @Merged(mixin::method) or @Merged(mixin::method(descriptor)) "
                    + "but found @Merged(" + input + ") in " + context);
        }

        // Slashes in the mixin name become dots, so "a/B" and "a.B" store the same string, which
        // attach and match compare as plain text. Parsing the remapped member as well lets match
        // accept either naming.
        return new DynamicSelectorMerged(
                input.substring(0,  separator).replace('/', '.'),
                member,
                MemberInfo.parse(member, null),
                MemberInfo.parse(context.remap(member), null)
        );
    }

    /**
     * Get member name
     */
    public String getMember() {
        return this.member;
    }
    
    @Override
    public ITargetSelector next() {
        return null; // No support for "next"
    }

    @Override
    public ITargetSelector configure(ITargetSelector.Configure request, String... args) {
        return this; // not supported on dynamic selector
    }

    @Override
    public ITargetSelector validate() throws InvalidSelectorException {
        return this;
    }

    @Override
    public ITargetSelector attach(ISelectorContext context) throws InvalidSelectorException {
        // The check is skipped when the context has no mixin.
        if (context.getMixin() != null && this.mixin.equals(context.getMixin().getClassName())) {
            throw new InvalidSelectorException(this + " in " + context + " selects a method of its own mixin");
        }
        return this;
    }

    @Override
    public int getMinMatchCount() {
        return 0;
    }
    
    @Override
    public int getMaxMatchCount() {
        return 1;
    }

    @Override
    public <TNode> MatchResult match(ElementNode<TNode> node) {
        MethodNode method = node.getMethod();
        // Only MethodNodeEx supplies the original method name used below, so any other node type
        // yields no match.
        if (!(method instanceof MethodNodeEx)) {
            return MatchResult.NONE;
        }

        AnnotationNode merged = Annotations.getVisible(method, MixinMerged.class);
        // A missing annotation, or one naming a different mixin, rejects the node before any name
        // comparison.
        if (merged == null || !this.mixin.equals(Annotations.getValue(merged, "mixin"))) {
            return MatchResult.NONE;
        }
        
        // No owner is supplied, so only the name and descriptor taken from the node are offered
        // for comparison.
        String owner = null;
        String name = ((MethodNodeEx)method).getOriginalName();
        String desc = method.desc;
        
        // Only an exact match against either the as-written or the remapped member counts; partial
        // results become NONE.
        return (this.method.matches(owner, name, desc).isExactMatch()
                    || this.remapped.matches(owner, name, desc).isExactMatch()) ? MatchResult.EXACT_MATCH : MatchResult.NONE;
    }
    
    @Override
    public String toString() {
        return "@Merged(" + this.mixin + "::" + this.member + ")";
    }

}
