package app.client.gui;

import net.minecraft.block.state.IBlockState;
import net.minecraft.util.BlockPos;
import net.minecraftforge.fml.common.eventhandler.Event;

/**
 * Records one block change at pos: state before, state after, and a numeric state id.
 */
public class AlroTia extends Event {

    public BlockPos pos;
    public IBlockState oldState;
    public IBlockState newState;
    public int stateId;

    public AlroTia(BlockPos pos, IBlockState old_state, IBlockState new_state, int stateID) {
        this.pos = pos;
        this.oldState = old_state;
        this.newState = new_state;
        this.stateId = stateID;
    }

}
