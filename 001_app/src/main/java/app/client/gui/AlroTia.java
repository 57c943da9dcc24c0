package app.client.gui;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Records one block change at JsonStatsStore: state before, state after, and a numeric state id.
 */
public class AlroTia extends Event {

    public BlockPos JsonStatsStore;
    public IBlockState BackgroundTexture;
    public IBlockState BookPageCodec;
    public int app;

    public AlroTia(BlockPos pos, IBlockState old_state, IBlockState new_state, int stateID) {
        this.JsonStatsStore = pos;
        this.BackgroundTexture = old_state;
        this.BookPageCodec = new_state;
        this.app = stateID;
    }

}
