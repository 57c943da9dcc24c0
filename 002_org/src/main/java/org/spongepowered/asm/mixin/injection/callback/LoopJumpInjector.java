/*
 * Injects, before each selected point inside a loop, a call to a boolean handler followed by a
 * conditional jump. The jump goes either to the loop's next iteration or past its end. Loops are
 * found from backward jumps in the target's instructions. ASM frame analysis and a recorded
 * control-flow graph then pick the destination and match its stack depth. The jump is refused when
 * it would skip writes the loop condition depends on or leave a finally block, and it is dropped
 * with a warning when it would skip code other injectors added. addTargetNode must run first to
 * resolve the 'loop' and 'to' selectors and snapshot each target's instructions. inject then
 * reuses one cached analysis until it changes the method, and postInject verifies the result and
 * clears the cache.
 */
package org.spongepowered.asm.mixin.injection.callback;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.IincInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.JumpInsnNode;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.LineNumberNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.TryCatchBlockNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.objectweb.asm.tree.analysis.Analyzer;
import org.objectweb.asm.tree.analysis.AnalyzerException;
import org.objectweb.asm.tree.analysis.BasicInterpreter;
import org.objectweb.asm.tree.analysis.BasicValue;
import org.objectweb.asm.tree.analysis.BasicVerifier;
import org.objectweb.asm.tree.analysis.Frame;
import org.spongepowered.asm.mixin.injection.InjectionPoint;
import org.spongepowered.asm.mixin.injection.code.Injector;
import org.spongepowered.asm.mixin.injection.code.InjectorTarget;
import org.spongepowered.asm.mixin.injection.struct.InjectionInfo;
import org.spongepowered.asm.mixin.injection.struct.InjectionNodes.InjectionNode;
import org.spongepowered.asm.mixin.injection.struct.InjectionPointAnnotationContext;
import org.spongepowered.asm.mixin.injection.struct.Target;
import org.spongepowered.asm.mixin.injection.throwables.InvalidInjectionException;
import org.spongepowered.asm.util.Annotations;
import org.spongepowered.asm.util.Locals;

/**
 * Injects a jump from an instruction inside a loop back to the start of its
 * next iteration, {@code continue}, or past the end of the loop, {@code break}.
 */
public class LoopJumpInjector extends Injector {

    /**
     * The handler returns a boolean which when true jumps to the new
     * destination
     */

    private static final String[] SELECTORS = { "loop", "to" };

    /**
     * True when the jump goes to the next iteration (continue), false when it goes past the loop
     * (break); inject uses it to choose between findNextIteration and findExit.
     */
    private final boolean toNextIteration;

    /**
     * Parsed injection points for each of the "loop" and "to" annotation values; a key is present
     * only when the annotation gives at least one point for it.
     */
    private final Map<String, List<InjectionPoint>> selectors = new HashMap<String, List<InjectionPoint>>();

    /**
     * For each target, the single instruction each selector resolved to, keyed "loop" or "to";
     * filled once per target by addTargetNode and read by inject.
     */
    private final Map<Target, Map<String, InjectionNode>> selected = new HashMap<Target, Map<String, InjectionNode>>();

    /**
     * For each target, the instructions present before any of this injector's nodes were injected
     * there, plus every instruction this injector has since added itself; any other instruction
     * met later was added by another injector.
     */
    private final Map<Target, Set<AbstractInsnNode>> original = new HashMap<Target, Set<AbstractInsnNode>>();

    /**
     * Frames and control-flow edges for the current target, built lazily in inject and replaced by
     * verify; its indices go stale once code is inserted, and postInject clears it so the next
     * target is analysed afresh.
     */
    private Analysis analysis;

    /**
     * Set after a jump is inserted, so that the next inject or postInject re-runs the verifier,
     * which also rebuilds the analysis at the new indices.
     */
    private boolean needsVerification;

    /**
     * Each selector key's annotation list is parsed into injection points whose context names that
     * key; a missing or empty list leaves the key out of selectors.
     */
    public LoopJumpInjector(InjectionInfo info, String annotationType, boolean toNextIteration) {
        super(info, annotationType);
        this.toNextIteration = toNextIteration;

        for (String key : LoopJumpInjector.SELECTORS) {
            List<AnnotationNode> ats = Annotations.<List<AnnotationNode>>getValue(info.getAnnotationNode(), key, false);
            if (ats != null && !ats.isEmpty()) {
                List<InjectionPoint> points = new ArrayList<InjectionPoint>();
                for (AnnotationNode at : ats) {
                    points.add(InjectionPoint.<InjectionPointAnnotationContext>parse(new InjectionPointAnnotationContext(info, at, key), at));
                }

                this.selectors.put(key, points);
            }
        }
    }

    /**
     * Besides registering the node through the superclass, resolves the selectors the first time a
     * node of a target arrives; later nodes of that target reuse the result. All points of one
     * selector are searched together, and the total must be exactly one match.
     */
    @Override
    protected void addTargetNode(InjectorTarget injectorTarget, List<InjectionNode> myNodes, AbstractInsnNode node, Set<InjectionPoint> nominators) {
        super.addTargetNode(injectorTarget, myNodes, node, nominators);

        Target target = injectorTarget.getTarget();
        if (this.selected.containsKey(target)) {
            return;
        }

        // Snapshot the target's instructions so code added later by other
        // injectors can be told apart from them
        this.original.put(target, new HashSet<AbstractInsnNode>(Arrays.asList(target.insns.toArray())));

        Map<String, InjectionNode> nodes = new HashMap<String, InjectionNode>();
        for (Map.Entry<String, List<InjectionPoint>> selector : this.selectors.entrySet()) {
            List<AbstractInsnNode> matches = new ArrayList<AbstractInsnNode>();
            for (InjectionPoint point : selector.getValue()) {
                point.find(target.getDesc(), target.insns, matches);
            }

            // A selector must resolve to exactly one instruction
            if (matches.size() != 1) {
                throw new InvalidInjectionException(this.info,
                        String.format("%s '%s' matched %d instructions in %s, expected one", this.annotationType, selector.getKey(),
                                matches.size(), target));
            }

            // Registering the match as an injection node lets inject read its current instruction
            // through getCurrentTarget.
            nodes.put(selector.getKey(), target.addInjectionNode(matches.get(0)));
        }

        this.selected.put(target, nodes);
    }

    /**
     * Emits the handler call and jump before one node. It refreshes the analysis if the method
     * changed, finds the enclosing loop, picks the destination, and refuses or skips unsafe jumps.
     * It then loads this and the arguments, invokes the handler, and jumps when the result is
     * true, first popping any operands the destination frame lacks.
     */
    @Override
    protected void inject(Target target, InjectionNode node) {
        if (this.needsVerification) {
            // Earlier injections into this target shifted instruction indices, so the changed
            // method is verified and the analysis rebuilt with successors.
            this.verify(target, true);
        }

        this.checkTargetForNode(target, node, InjectionPoint.RestrictTargetLevel.ALLOW_ALL);

        // The handler returns whether to jump
        InjectorData handler = new InjectorData(target, "loop handler");
        this.validateParams(handler, Type.BOOLEAN_TYPE);

        InsnList insns = target.insns;
        int at = insns.indexOf(node.getCurrentTarget());

        Map<String, InjectionNode> selected = this.selected.get(target);
        // Without a 'loop' selector, the injection point itself picks the loop.
        AbstractInsnNode loopInsn = selected.containsKey("loop") ? selected.get("loop").getCurrentTarget() : node.getCurrentTarget();
        // -1 means no 'to' selector and is tested for throughout.
        int toIndex = selected.containsKey("to") ? insns.indexOf(selected.get("to").getCurrentTarget()) : -1;

        // Map each backward jump target to the highest JUMP with that target,
        // since a loop's latch is its back edge
        int[] latches = new int[insns.size()];
        Arrays.fill(latches, -1);
        for (int i = 0; i < latches.length; i++) {
            if (insns.get(i) instanceof JumpInsnNode) {
                int dest = insns.indexOf(((JumpInsnNode)insns.get(i)).label);
                // A jump to its own index or a later one is forward and never marks a loop; -1
                // left in latches means no loop starts at that index.
                if (dest < i) {
                    latches[dest] = Math.max(latches[dest], i);
                }
            }
        }

        // Then climb from the selected instruction to the innermost loop whose
        // latch lies at or past both it and 'to'
        int first = insns.indexOf(loopInsn);
        int last = Math.max(first, toIndex);
        if (toIndex >= 0) {
            first = Math.min(first, toIndex);
        }

        // The walk down from first stops at the nearest index whose latch reaches last. With loops
        // at headers 10 (latch 40) and 15 (latch 30), 'loop' at 25 and 'to' at 35 give first 25
        // and last 35. Index 15 is passed since 30 < 35, and header 10 with latch 40 is chosen.
        int header = first;
        while (header >= 0 && latches[header] < last) {
            header--;
        }
        if (header < 0) {
            throw new InvalidInjectionException(this.info,
                    String.format(toIndex < 0 ? "%s selected an instruction outside of any loop in %s"
                            : "%s found no loop around both the selected instruction and 'to' in %s", this.annotationType, target));
        }
        int latch = latches[header];

        // The handler must run inside the chosen loop, between its header and latch inclusive.
        if (at < header || at > latch) {
            throw new InvalidInjectionException(this.info,
                    String.format("%s injection point is outside the selected loop in %s", this.annotationType, target));
        }

        // Only stack depths, value sizes and reachability are read from the frames here, so the
        // plain BasicInterpreter is used.
        if (this.analysis == null) {
            try {
                this.analysis = new Analysis(target, new BasicInterpreter(), true);
            } catch (AnalyzerException ex) {
                throw new InvalidInjectionException(this.info,
                        String.format("%s could not analyse %s: %s", this.annotationType, target, ex.getMessage()));
            }
        }

        final Frame<BasicValue>[] frames = this.analysis.frames;
        final List<Set<Integer>> successors = this.analysis.successors;

        // The analyzer leaves a null frame at any instruction no path reaches.
        if (frames[at] == null) {
            throw new InvalidInjectionException(this.info,
                    String.format("%s selected unreachable code in %s", this.annotationType, target));
        }

        int destination;
        if (this.toNextIteration) {
            destination = this.findNextIteration(target, frames, successors, at, toIndex, header, latch);
        } else {
            // A selected jump whose target leaves the loop names the exit
            // directly
            int exit = loopInsn instanceof JumpInsnNode ? insns.indexOf(((JumpInsnNode)loopInsn).label) : header;
            // When no exiting jump was selected, exit is header, which lies inside the loop range,
            // so findExit chooses among the loop's exits.
            destination = exit < header || exit > latch ? exit : this.findExit(target, header, latch);
        }

        Set<AbstractInsnNode> original = this.original.get(target);

        // Give up if any reachable path between the injection and the jump's
        // destination contains an instruction another injector added, as
        // jumping there would silently skip it
        Set<Integer> skipped = new TreeSet<Integer>();
        // The walk's visited indices, collected into skipped, are the loop instructions some path
        // from at passes before reaching the next iteration. For break the bound latch+1 makes the
        // range [latch+1, latch] empty, so only the header stops a path.
        this.reachesNextIteration(successors, at, Collections.<Integer>emptySet(), header, this.toNextIteration ? destination : latch + 1, latch, skipped);
        String skippedCode = null;

        // Pseudo-instructions and original instructions are ignored. A call to a method of the
        // target class is named in the message and ends the search; any other foreign instruction
        // records "code" and the search continues for such a call.
        for (Integer integer : skipped) {
            int index = integer.intValue();
            AbstractInsnNode insn = insns.get(index);
            if (insn.getOpcode() < 0 || original.contains(insn)) {
                continue;
            }

            if (insn instanceof MethodInsnNode && ((MethodInsnNode)insn).owner.equals(target.classNode.name)) {
                skippedCode = "the call to " + ((MethodInsnNode)insn).name;
                break;
            }

            skippedCode = "code";
        }

        // The injection is dropped with a warning and a message on the injection info rather than
        // failing; nothing was inserted, so needsVerification is left as it is.
        if (skippedCode != null) {
            String message = String.format(
                    "%s in %s did not apply because its jump would skip %s that another injector added. Lower its order to apply it first and skip that code anyway",
                    this.annotationType, target, skippedCode);
            Injector.logger.warn("{}", message);
            this.info.addMessage("%s", message);
            return;
        }

        // Jumping out of a finally or synchronized block would skip the code
        // that runs on leaving it, so refuse that
        for (TryCatchBlockNode block : target.method.tryCatchBlocks) {
            int start = insns.indexOf(block.start);
            int end = insns.indexOf(block.end);
            // A null type marks a handler for any throwable, as javac emits for finally and
            // synchronized; the jump is refused when at lies in its range [start, end) and the
            // destination does not.
            if (block.type == null && start <= at && at < end && (destination < start || destination >= end)) {
                throw new InvalidInjectionException(this.info,
                        String.format("%s in %s would leave a finally or synchronized block without running it", this.annotationType, target));
            }
        }

        // Operands the destination doesn't expect are popped before jumping
        Frame<BasicValue> from = frames[at];
        Frame<BasicValue> to = frames[destination];

        if (to == null) {
            throw new InvalidInjectionException(this.info,
                    String.format("%s selected unreachable code in %s", this.annotationType, target));
        }

        InsnList code = new InsnList();

        // The extension counts the receiver and arguments pushed on top of whatever is already on
        // the stack at the injection point. It is raised to at least 1 for the boolean result,
        // which covers a static handler with no arguments.
        Target.Extension extraStack = target.extendStack();
        if (!this.isStatic) {
            code.add(new VarInsnNode(Opcodes.ALOAD, 0));
            extraStack.add();
        }

        this.pushArgs(target.arguments, code, target.getArgIndices(), 0, handler.captureTargetArgs, extraStack);

        this.invokeHandler(code);
        extraStack.set(Math.max(extraStack.get(), 1)).apply();

        AbstractInsnNode destinationInsn = insns.get(destination);
        LabelNode label = destinationInsn instanceof LabelNode ? (LabelNode)destinationInsn : new LabelNode();

        // Equal depths send a single IFNE straight to the destination. Otherwise IFEQ skips the
        // popping when the handler returns false. On true, surplus operands are popped from the
        // top down, POP2 for a long or double, then GOTO jumps. With 3 operands at the injection
        // point and 1 at the destination, the top two are popped.
        if (from.getStackSize() == to.getStackSize()) {
            code.add(new JumpInsnNode(Opcodes.IFNE, label));
        } else {
            LabelNode resume = new LabelNode();
            code.add(new JumpInsnNode(Opcodes.IFEQ, resume));

            for (int i = from.getStackSize() - 1; i >= to.getStackSize(); i--) {
                code.add(new InsnNode(from.getStack(i).getSize() == 2 ? Opcodes.POP2 : Opcodes.POP));
            }

            code.add(new JumpInsnNode(Opcodes.GOTO, label));
            code.add(resume);
        }

        // The new instructions join original so that later nodes of this injector don't count them
        // as foreign code to be skipped.
        Collections.<AbstractInsnNode>addAll(original, code.toArray());

        target.insertBefore(node, code);
        // A label made for a destination that isn't itself a label is placed right before it.
        if (label != destinationInsn) {
            insns.insertBefore(destinationInsn, label);
        }
        this.needsVerification = true;
    }

    /**
     * Verifies the method once after this target's injections. Successors aren't collected, as the
     * analysis is discarded right after.
     */
    @Override
    protected void postInject(Target target, InjectionNode node) {
        if (this.needsVerification) {
            this.verify(target, false);
        }

        this.analysis = null;
    }

    /**
     * Runs the BasicVerifier over the whole method. Success replaces the analysis and clears
     * needsVerification, and failure is raised as an invalid injection. With collectSuccessors,
     * the result also serves the next inject.
     */
    private void verify(Target target, boolean collectSuccessors) {
        // Check the modified method with the verifier
        try {
            this.analysis = new Analysis(target, new BasicVerifier(), collectSuccessors);
            this.needsVerification = false;
        } catch (AnalyzerException ex) {
            throw new InvalidInjectionException(this.info,
                    String.format("%s in %s produces unverifiable code, likely a local that is read after the jump but not yet assigned where the handler is called: %s", this.annotationType, target, ex.getMessage()));
        }
    }

    /**
     * Holds the analyzer's frames, indexed like the target's instructions at analysis time, and
     * optionally each instruction's control-flow successors.
     */
    private static final class Analysis {

        final List<Set<Integer>> successors;

        final Frame<BasicValue>[] frames;

        Analysis(Target target, BasicInterpreter interpreter, boolean collectSuccessors) throws AnalyzerException {
            if (!collectSuccessors) {
                // Without collection, successors is an immutable empty list. inject, which walks
                // successors, always builds its analysis with collection.
                this.successors = Collections.<Set<Integer>>emptyList();
                this.frames = new Analyzer<BasicValue>(interpreter).analyze(target.classNode.name, target.method);
                return;
            }

            this.successors = new ArrayList<Set<Integer>>(target.insns.size());
            for (int i = 0; i < target.insns.size(); i++) {
                this.successors.add(new HashSet<Integer>());
            }

            // The anonymous Analyzer records each edge reported through newControlFlowEdge into
            // the per-instruction sets allocated above.
            this.frames = new Analyzer<BasicValue>(interpreter) {
                @Override
                protected void newControlFlowEdge(int insn, int successor) {
                    LoopJumpInjector.Analysis.this.successors.get(insn).add(successor);
                }
            }.analyze(target.classNode.name, target.method);
        }

    }

    /**
     * Returns the index a break jumps to when no exiting jump was selected. Exits are jump targets
     * outside [header, latch] plus the fall-through after a conditional latch; destinations
     * reaching the same real instruction merge. One exit is used directly. With several, a
     * conditional first jump that leaves the loop wins (top-tested loops), else a conditional
     * latch's fall-through (do-while); otherwise the user must select the exit.
     */
    private int findExit(Target target, int header, int latch) {
        InsnList insns = target.insns;

        // Collect every jump target outside the loop, remembering the first
        // jump in it
        JumpInsnNode firstJump = null;
        Set<Integer> destinations = new HashSet<Integer>();
        for (int i = header; i <= latch; i++) {
            if (insns.get(i) instanceof JumpInsnNode) {
                JumpInsnNode jump = (JumpInsnNode)insns.get(i);
                int destination = insns.indexOf(jump.label);

                if (destination < header || destination > latch) {
                    destinations.add(destination);
                }

                if (firstJump == null) {
                    firstJump = jump;
                }
            }
        }

        // A conditional latch falls through out of the loop
        if (insns.get(latch).getOpcode() != Opcodes.GOTO) {
            destinations.add(latch + 1);
        }

        // Destinations that reach the same instruction past labels and line
        // numbers count as one exit
        Map<AbstractInsnNode, Integer> exits = new LinkedHashMap<AbstractInsnNode, Integer>();
        for (int destination : destinations) {
            AbstractInsnNode insn = insns.get(destination);
            while (insn.getOpcode() < 0) {
                insn = insn.getNext();
            }
            // When several destinations merge, the one the HashSet yields last is kept; all of
            // them lead to the same instruction.
            exits.put(insn, destination);
        }

        if (exits.isEmpty()) {
            throw new InvalidInjectionException(this.info,
                    String.format("%s in %s has no exit to jump to, since the loop only ends through return or throw", this.annotationType, target));
        }

        if (exits.size() == 1) {
            return exits.values().iterator().next();
        }

        // firstJump is never null here, since the latch is itself a jump inside the scanned range.
        if (firstJump.getOpcode() != Opcodes.GOTO && destinations.contains(insns.indexOf(firstJump.label))) {
            return insns.indexOf(firstJump.label);
        }

        if (insns.get(latch).getOpcode() != Opcodes.GOTO) {
            return latch + 1;
        }

        throw new InvalidInjectionException(this.info,
                String.format("%s found %d exits for the loop in %s, select the exit jump with 'loop'", this.annotationType, exits.size(), target));
    }

    /**
     * Chooses the continue destination: the latch by default, or the statement boundary at or
     * before 'to'. It then estimates what the loop condition reads and moves the destination back
     * over trailing statements that write it, such as a for loop's increment. Finally it rejects
     * the jump if skipped writes to that state lie on every path.
     */
    private int findNextIteration(Target target, Frame<BasicValue>[] frames, List<Set<Integer>> successors, int at, int toIndex, int header, int latch) {
        InsnList insns = target.insns;
        Set<AbstractInsnNode> original = this.original.get(target);

        // A conditional latch means the condition sits just before it; a GOTO latch means the test
        // is at the top, reached by jumping to the GOTO itself.
        boolean bottomTested = insns.get(latch).getOpcode() != Opcodes.GOTO;
        // An instruction with the same stack depth as the loop header is treated as a statement
        // boundary.
        int base = frames[header].getStackSize();
        int destination = latch;

        // If toIndex is specified then jump to there, allowing us to find
        // the next iteration of a loop with a complicated condition
        if (toIndex >= 0) {
            destination = toIndex;
            // 'to' may select a label or line number, so the destination first advances to a real
            // instruction.
            while (insns.get(destination).getOpcode() < 0) {
                destination++;
            }

            if (frames[destination] == null) {
                throw new InvalidInjectionException(this.info,
                        String.format("%s 'to' selected unreachable code in %s", this.annotationType, target));
            }

            // Step back to the nearest statement boundary, where the stack is
            // as deep as at the loop header
            while (insns.get(destination).getOpcode() < 0 || frames[destination] == null || frames[destination].getStackSize() != base) {
                destination--;
            }

            // The destination must lie after the injection point, so the jump only moves forward.
            if (destination <= at) {
                throw new InvalidInjectionException(this.info,
                        String.format("%s 'to' must select a statement after the injection point in %s", this.annotationType, target));
            }

            AbstractInsnNode previous = insns.get(destination).getPrevious();
            while (previous.getOpcode() < 0) {
                previous = previous.getPrevious();
            }

            if (previous instanceof JumpInsnNode && previous.getOpcode() != Opcodes.GOTO) {
                int skip = insns.indexOf(((JumpInsnNode)previous).label);

                // A conditional jump right before the destination which doesn't
                // land between itself and the destination means 'to' sits
                // inside a test
                if (skip < insns.indexOf(previous) || skip > destination) {
                    throw new InvalidInjectionException(this.info, String
                            .format("%s 'to' in %s lands partway through an if statement or a condition joined with && or ||. Select the first JUMP of its test instead", this.annotationType, target));
                }
            }
        } else if (bottomTested) {
            throw new InvalidInjectionException(this.info,
                    String.format("%s cannot find where the condition starts in a loop tested at the end, such as do-while, in %s. Select the condition with 'to'", this.annotationType, target));
        }

        // Find the loop condition loosely, so that the check below stays
        // conservative, and collect the locals and fields it reads
        int conditionStart = header;
        int conditionEnd = header;

        if (bottomTested) {
            conditionStart = destination;
            conditionEnd = latch;
        } else {
            // For a top-tested loop the condition runs from the header to its first jump. It is
            // then stretched to the last conditional jump in the loop that leaves it, so a break's
            // test in the body counts too.
            while (!(insns.get(conditionEnd) instanceof JumpInsnNode)) {
                conditionEnd++;
            }

            for (int i = conditionEnd; i <= latch; i++) {
                if (insns.get(i) instanceof JumpInsnNode && insns.get(i).getOpcode() != Opcodes.GOTO) {
                    int dest = insns.indexOf(((JumpInsnNode)insns.get(i)).label);
                    if (dest < header || dest > latch) {
                        conditionEnd = i;
                    }
                }
            }
        }

        Set<String> conditionState = new HashSet<String>();
        // Only local loads ILOAD to ALOAD and field reads are collected, keyed in the same strings
        // written returns, so reads and writes compare by name.
        for (int i = conditionStart; i < conditionEnd; i++) {
            AbstractInsnNode insn = insns.get(i);
            if (insn.getOpcode() >= Opcodes.ILOAD && insn.getOpcode() <= Opcodes.ALOAD) {
                conditionState.add("local " + ((VarInsnNode)insn).var);
            } else if (insn.getOpcode() == Opcodes.GETFIELD || insn.getOpcode() == Opcodes.GETSTATIC) {
                conditionState.add("field " + ((FieldInsnNode)insn).owner + "." + ((FieldInsnNode)insn).name);
            }
        }

        // Walk back from the destination over the original code, moving the
        // destination before each statement that writes what the condition
        // reads, unless the next iteration can be reached around it
        int end = destination;
        boolean writes = false;
        for (int i = destination - 1; i > at; i--) {
            if (!original.contains(insns.get(i))) {
                continue;
            }

            // Stop at anything but constants, loads, stores, stack operations
            // and arithmetic
            int opcode = insns.get(i).getOpcode();
            // Pseudo-instructions have negative opcodes and pass. IINC falls between DUP and DCMPG
            // and passes too. Array loads and stores, jumps, calls and field accesses stop the
            // walk.
            if (opcode > Opcodes.ALOAD && !(opcode >= Opcodes.ISTORE && opcode <= Opcodes.ASTORE) && !(opcode >= Opcodes.DUP && opcode <= Opcodes.DCMPG)) {
                break;
            }

            // writes gathers any write since the last boundary, because the backward walk meets a
            // statement's instructions last to first and its starting boundary last.
            writes |= conditionState.contains(LoopJumpInjector.written(insns.get(i)));
            if (opcode < 0 || frames[i] == null || frames[i].getStackSize() != base) {
                continue;
            }

            // A write the next iteration can be reached around ends the walk
            if (writes && this.reachesNextIteration(successors, at, Collections.<Integer>singleton(i), header, end, latch, new HashSet<Integer>())) {
                break;
            }

            // For `for (...; i < n; i++)` the default destination is the GOTO latch. Walking back,
            // the IINC on i is a boundary that writes what the condition reads. With no path to
            // the latch that avoids it, the destination moves to the IINC, so the increment still
            // runs.
            if (writes) {
                destination = i;
            }

            writes = false;
        }

        // Reject the jump if every path to the next iteration passes a skipped
        // write to what the condition reads
        Set<Integer> skipped = new TreeSet<Integer>();
        this.reachesNextIteration(successors, at, Collections.<Integer>emptySet(), header, destination, latch, skipped);
        Set<Integer> conditionWrites = new TreeSet<Integer>();
        for (int index : skipped) {
            if (original.contains(insns.get(index)) && conditionState.contains(LoopJumpInjector.written(insns.get(index)))) {
                conditionWrites.add(index);
            }
        }

        // This fails only when no path to the next iteration avoids every skipped write; the write
        // with the lowest index is reported.
        if (!conditionWrites.isEmpty() && !this.reachesNextIteration(successors, at, conditionWrites, header, destination, latch, new HashSet<Integer>())) {
            int write = conditionWrites.iterator().next();

            // Find the statement that holds the first such write
            int statement = write;
            // Steps back to the boundary that starts the statement holding that write.
            while (insns.get(statement).getOpcode() < 0 || frames[statement] == null || frames[statement].getStackSize() != base) {
                statement--;
            }

            throw new InvalidInjectionException(this.info, String.format(
                    "%s in %s would skip %s. Every path from the injection point to the next iteration writes a variable the loop condition reads, so skipping them could loop forever. %s",
                    this.annotationType, target, LoopJumpInjector.describeWrite(target, insns.get(write)),
                    statement <= at ? "The injection point is inside the statement that writes it, so select another statement with 'at'"
                            : "Select the statement that writes it with 'to', or the statement after it if it only uses locals"));
        }

        return destination;
    }

    /**
     * Breadth-first walk over successors from at. Reaching header or any index in [destination,
     * latch] counts as reaching the next iteration and ends that branch. Indices in avoid, at or
     * below header, past the range, or already in seen are not expanded, so paths leaving the loop
     * end unreached. seen ends up holding every expanded index.
     */
    private static boolean reachesNextIteration(List<Set<Integer>> successors, int at, Set<Integer> avoid, int header, int destination, int latch, Set<Integer> seen) {
        boolean reached = false;
        Deque<Integer> queue = new ArrayDeque<Integer>();
        queue.add(at);

        while (!queue.isEmpty()) {
            int i = queue.poll().intValue();
            if (i == header || (i >= destination && i <= latch)) {
                reached = true;
                // Keep walking: with short-circuit evaluation there can be
                // paths to both the continue and somewhere else

            } else if (!avoid.contains(i) && i > header && i < destination && seen.add(i)) {
                queue.addAll(successors.get(i));
            }
        }

        return reached;
    }

    /**
     * Names the local or field an instruction writes, as "local N" or "field owner.name", or null
     * for anything else, which no set here contains.
     */
    private static String written(AbstractInsnNode insn) {
        int opcode = insn.getOpcode();
        return opcode == Opcodes.IINC ? "local " + ((IincInsnNode)insn).var
                : opcode >= Opcodes.ISTORE && opcode <= Opcodes.ASTORE ? "local " + ((VarInsnNode)insn).var
                        : opcode == Opcodes.PUTFIELD || opcode == Opcodes.PUTSTATIC
                                ? "field " + ((FieldInsnNode)insn).owner + "." + ((FieldInsnNode)insn).name
                                : null;
    }

    /**
     * Builds the message text for a write. A local gets its debug name when the local variable
     * table has one at that instruction, else its slot. The nearest preceding line number is
     * appended when present. The caller only passes instructions for which written isn't null.
     */
    private static String describeWrite(Target target, AbstractInsnNode insn) {
        String state = LoopJumpInjector.written(insn);

        if (state.startsWith("local ")) {
            int var = insn instanceof IincInsnNode ? ((IincInsnNode)insn).var : ((VarInsnNode)insn).var;
            LocalVariableNode local = Locals.getLocalVariableAt(target.classNode, target.method, insn, var);
            if (local != null) {
                state = "local '" + local.name + "'";
            }
        }

        for (AbstractInsnNode line = insn; line != null; line = line.getPrevious()) {
            if (line instanceof LineNumberNode) {
                return String.format("the write to %s at line %d", state, ((LineNumberNode)line).line);
            }
        }

        return "the write to " + state;
    }

}
