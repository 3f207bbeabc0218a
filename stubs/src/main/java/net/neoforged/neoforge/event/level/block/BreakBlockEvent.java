// Stand-in for NeoForge's BreakBlockEvent: a player is about to break a block.
package net.neoforged.neoforge.event.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.level.BlockEvent;

public class BreakBlockEvent extends BlockEvent {
    public BreakBlockEvent(LevelAccessor level, BlockPos pos, BlockState state) { super(level, pos, state); }
}
