/*
 * Tracks how item totals change between successive calls to recordStacks. Each call copies the
 * given stacks, and if an earlier copy exists, sums field_77994_a per func_82833_r key in both
 * copies, turns every nonzero difference into a StateGate and merges it into the shared static
 * stats multimap. The new copy then becomes the baseline for the next call. clearPendingEntities
 * drops the baseline, clearStats drops the accumulated entries, and getValues reads them from any
 * instance.
 */
package app.Errors.app;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.item.ItemStack;

public class BaseCommand {
    private static final int SKIPPED_SLOT = 8;

    public static Multimap<String, StateGate> stats = ArrayListMultimap.create();
    private static List<ItemStack> lastSnapshot;
    private mod.gui.base.HudElement element;
    private boolean backgroundTexture;

    public BaseCommand(mod.gui.base.HudElement element) {
        this.element = element;
    }

    /**
     * Null positions stay null, so index i here matches index i of the earlier snapshot during
     * comparison.
     */
    private static List<ItemStack> copyStacks(ItemStack[] stacks) {
        List<ItemStack> copies = new ArrayList<>(stacks.length);
        for (ItemStack stack : stacks)
            if (stack == null)
                copies.add(null);
            else
                copies.add(ItemStack.func_77944_b(stack));
        return copies;
    }

    public static void clearStats() {
        stats = ArrayListMultimap.create();
    }

    public static void recordStacks(ItemStack[] stacks) {
        List<StateGate> changes = new LinkedList<>();
        List<ItemStack> snapshot = copyStacks(stacks);
        Map<String, Integer> earlierCounts = new HashMap<>();
        Map<String, Integer> currentCounts = new HashMap<>();
        if (BaseCommand.lastSnapshot != null) {
            // The earlier snapshot is indexed with the same i, so it must be at least as long as
            // the current one.
            for (int i = 0; i < snapshot.size(); i++) {
                // index 8 is left out of the comparison
                if (i == SKIPPED_SLOT)
                    continue;

                ItemStack earlier = BaseCommand.lastSnapshot.get(i);
                ItemStack current = snapshot.get(i);

                // Counts are summed per key, so two stacks under one key holding 3 and 5 count as
                // 8.
                if (earlier != null)
                    earlierCounts.put(earlier.func_82833_r(), earlierCounts.getOrDefault(earlier.func_82833_r(), 0) + earlier.field_77994_a);

                if (current != null)
                    currentCounts.put(current.func_82833_r(), currentCounts.getOrDefault(current.func_82833_r(), 0) + current.field_77994_a);
            }

            // Taking the union of keys means a key that vanished still yields a delta: earlier
            // {A:8}, current {A:5, B:2} gives A -3 and B +2.
            Set<String> keys = new HashSet<>(earlierCounts.keySet());
            keys.addAll(currentCounts.keySet());
            keys.forEach(key -> {
                int earlierCount = earlierCounts.getOrDefault(key, 0);
                int currentCount = currentCounts.getOrDefault(key, 0);
                int delta = currentCount - earlierCount;
                if (delta != 0)
                    changes.add(new StateGate(key, delta));
            });

            for (StateGate change : changes) {
                Collection<StateGate> existing = stats.get(change.getName());
                // The first change for a name is stored as is.
                if (existing.size() <= 0) {
                    stats.put(change.getName(), change);
                    continue;
                }

                boolean merged = false;
                Iterator<StateGate> iterator = existing.iterator();
                while (iterator.hasNext()) {
                    StateGate existingChange = iterator.next();
                    int amount = change.getCount();
                    int existingAmount = existingChange.getCount();
                    // an existing entry with the same sign adds the new amount to its count
                    if ((amount > 0 && existingAmount > 0) || (amount < 0 && existingAmount < 0)) {
                        existingChange.increase(amount);
                        merged = true;
                    }
                }

                if (!merged) {
                    stats.put(change.getName(), change);
                }
            }
        }

        // The baseline is replaced on every call, including the first, which records no changes.
        BaseCommand.lastSnapshot = snapshot;
    }

    public static void clearPendingEntities() {
        // The next recordStacks call then only sets a fresh baseline and records nothing.
        lastSnapshot = null;
    }

    public Collection<StateGate> getValues() {
        // The result comes from the static multimap, so every instance returns the same entries.
        return stats.values();
    }

}
