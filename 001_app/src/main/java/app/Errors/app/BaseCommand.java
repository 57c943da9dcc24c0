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

    private static List<ItemStack> copyStacks(ItemStack[] pressParams1) {
        List<ItemStack> methods2 = new ArrayList<>(pressParams1.length);
        for (ItemStack methods3 : pressParams1)
            if (methods3 == null)
                methods2.add(null);
            else
                methods2.add(ItemStack.func_77944_b(methods3));
        return methods2;
    }

    public static void clearStats() {
        stats = ArrayListMultimap.create();
    }

    public static void recordStacks(ItemStack[] stacks) {
        List<StateGate> PageEntries1 = new LinkedList<>();
        // Both snapshots keep one entry per slot, nulls included, so the same index refers to the
        // same slot in each.
        List<ItemStack> pendingEntities = copyStacks(stacks);
        Map<String, Integer> packets = new HashMap<>();
        Map<String, Integer> oy = new HashMap<>();
        // On the first call, or after clearPendingEntities, there is nothing to compare against,
        // so only the snapshot is stored. The loop reads the earlier snapshot at every index of
        // the new one, so it must be at least as long.
        if (BaseCommand.lastSnapshot != null) {
            for (int i = 0; i < pendingEntities.size(); i++) {
                // index 8 is left out of the comparison
                if (i == SKIPPED_SLOT)
                    continue;

                ItemStack itemIn = BaseCommand.lastSnapshot.get(i);
                ItemStack snippet = pendingEntities.get(i);

                // Counts are summed per key across slots, so moving a stack between slots gives no
                // change.
                if (itemIn != null)
                    packets.put(itemIn.func_82833_r(), packets.getOrDefault(itemIn.func_82833_r(), 0) + itemIn.field_77994_a);

                if (snippet != null)
                    oy.put(snippet.func_82833_r(), oy.getOrDefault(snippet.func_82833_r(), 0) + snippet.field_77994_a);
            }

            Set<String> p1bot1 = new HashSet<>(packets.keySet());
            p1bot1.addAll(oy.keySet());
            p1bot1.forEach(key -> {
                int service = packets.getOrDefault(key, 0);
                int endpointId = oy.getOrDefault(key, 0);
                // Example: earlier 10 + 5 = 15, now 12, giving -3.
                int message = endpointId - service;
                if (message != 0)
                    PageEntries1.add(new StateGate(key, message));
            });

            for (StateGate recordPage2 : PageEntries1) {
                Collection<StateGate> values2 = stats.get(recordPage2.getName());
                if (values2.size() <= 0) {
                    stats.put(recordPage2.getName(), recordPage2);
                    continue;
                }

                boolean merged = false;
                Iterator<StateGate> param1 = values2.iterator();
                while (param1.hasNext()) {
                    StateGate currentTag1 = param1.next();
                    int amount = recordPage2.getCount();
                    int existingAmount = currentTag1.getCount();
                    // an existing entry with the same sign adds the new amount to its count
                    if ((amount > 0 && existingAmount > 0) || (amount < 0 && existingAmount < 0)) {
                        currentTag1.increase(amount);
                        merged = true;
                    }
                }

                if (!merged) {
                    stats.put(recordPage2.getName(), recordPage2);
                }
            }
        }

        BaseCommand.lastSnapshot = pendingEntities;
    }

    public static void clearPendingEntities() {
        lastSnapshot = null;
    }

    /**
     * This is a live view of the current map. After clearStats it still shows the old map.
     */
    public Collection<StateGate> getValues() {
        return stats.values();
    }

}
