package zone.rong.mixinbooter.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

import zone.rong.mixinbooter.service.ModDiscoverer;

/**
 * Mixin configurations that are registered only when their flag is on and their mod rules pass. A rule
 * names a mod; {@link #named}, {@link #version} and {@link #because} refine the rule added last.
 */
public final class ConditionalMixin {

    private final boolean enabled;
    private final String[] configurations;
    private final List<Rule> rules = new ArrayList<>();

    private ConditionalMixin(boolean enabled, String[] configurations) {
        this.enabled = enabled;
        this.configurations = configurations;
    }

    public static ConditionalMixin of(boolean enabled, String... configurations) {
        return new ConditionalMixin(enabled, configurations);
    }

    /** Applies only with the mod present. */
    public ConditionalMixin requires(String modId) {
        return this.rule(modId, true, true);
    }

    /** Applies either way; a missing mod is logged. */
    public ConditionalMixin recommends(String modId) {
        return this.rule(modId, true, false);
    }

    /** Applies only with the mod absent. */
    public ConditionalMixin conflicts(String modId) {
        return this.rule(modId, false, true);
    }

    /** Applies either way; a present mod is logged. */
    public ConditionalMixin discourages(String modId) {
        return this.rule(modId, false, false);
    }

    /** The mod counts as present only under this name. */
    public ConditionalMixin named(String name) {
        this.last().name = name;
        return this;
    }

    /** The mod counts as present only in this version range; a malformed range throws IllegalArgumentException. */
    public ConditionalMixin version(String versionRange) {
        Rule rule = this.last();
        ModDiscoverer.isModVersionInRange(rule.modId, versionRange);
        rule.versionRange = versionRange;
        return this;
    }

    public ConditionalMixin because(String reason) {
        this.last().reason = reason;
        return this;
    }

    /** Whether the configurations should apply: the flag is on, and no rule that disables them is broken. */
    public boolean test() {
        if (!this.enabled) {
            return false;
        }
        for (Rule rule : this.rules) {
            boolean present = ModDiscoverer.isModPresent(rule.modId)
                    && (rule.name == null || ModDiscoverer.isModNamed(rule.modId, rule.name))
                    && (rule.versionRange == null || ModDiscoverer.isModVersionInRange(rule.modId, rule.versionRange));
            if (present != rule.desired) {
                String message = "{} {} as it {} {}, which is {}{}";
                Object[] params = {rule.disables ? "Skipping" : "Applying", Arrays.toString(this.configurations),
                        rule.desired ? (rule.disables ? "requires" : "recommends") : (rule.disables ? "conflicts with" : "discourages"),
                        rule.modId, rule.desired ? "missing" : "present", rule.reason == null ? "" : " (" + rule.reason + ")"};
                if (rule.disables) {
                    logger().info(message, params);
                    return false;
                }
                logger().warn(message, params);
            }
        }
        return true;
    }

    /** Hands the configurations to the mixin library when {@link #test()} passes; whether it did. */
    public boolean register() {
        if (!this.test()) {
            return false;
        }
        Mixins.addConfigurations(this.configurations);
        return true;
    }

    private ConditionalMixin rule(String modId, boolean desired, boolean disables) {
        this.rules.add(new Rule(modId, desired, disables));
        return this;
    }

    private Rule last() {
        if (this.rules.isEmpty()) {
            throw new IllegalStateException("No mod rule to refine");
        }
        return this.rules.get(this.rules.size() - 1);
    }

    private static ILogger logger() {
        return MixinService.getService().getLogger("MixinBooter");
    }

    private static final class Rule {

        private final String modId;
        private final boolean desired;
        private final boolean disables;
        private String name;
        private String versionRange;
        private String reason;

        private Rule(String modId, boolean desired, boolean disables) {
            this.modId = modId;
            this.desired = desired;
            this.disables = disables;
        }

    }

}
