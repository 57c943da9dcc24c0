package app;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import app.Errors.app.BaseCommand;
import app.Errors.app.StateGate;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import org.junit.Test;

public class InventoryDiffTest {
    private static ItemStack[] inventory(int dirt, int stone) {
        ItemStack[] slots = new ItemStack[9];
        slots[0] = new ItemStack(new Item(), dirt).func_151001_c("Dirt");
        slots[1] = new ItemStack(new Item(), stone).func_151001_c("Stone");
        // the held slot 8 is left out of the count
        slots[8] = new ItemStack(new Item(), 64).func_151001_c("Stone");
        return slots;
    }

    @Test
    public void aSameSignChangeTakesOverItsEntryAndLossesStandApart() {
        BaseCommand.clearStats();
        BaseCommand.clearPendingEntities();
        BaseCommand.recordStacks(inventory(1, 10));
        BaseCommand.recordStacks(inventory(3, 10));
        BaseCommand.recordStacks(inventory(6, 10));
        BaseCommand.recordStacks(inventory(6, 4));
        List<StateGate> dirt = new ArrayList<>(BaseCommand.JsonStatsStore.get("Dirt"));
        List<StateGate> stone = new ArrayList<>(BaseCommand.JsonStatsStore.get("Stone"));
        assertEquals(1, dirt.size());
        // +2, then +3: the later gain takes over the entry
        assertEquals(3, dirt.get(0).getCount());
        assertEquals(1, stone.size());
        assertEquals(-6, stone.get(0).getCount());
    }
}
