/*
 * A code-based heat reaction for one block at a given chance; true means the block was changed.
 */
package org.evdetro.torridium;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

@FunctionalInterface
public interface IHeatReaction {
    boolean process(ServerLevel level, BlockPos posToAffect, BlockState stateToAffect, double finalChance);
}
