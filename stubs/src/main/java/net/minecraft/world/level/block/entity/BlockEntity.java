// Stand-in for Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntity {
    protected final BlockPos worldPosition;

    /**
     * The state is dropped here; Minecraft's BlockEntity keeps it.
     */
    public BlockEntity(BlockPos pos, BlockState state) { this.worldPosition = pos; }
}
