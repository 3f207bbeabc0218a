// Stand-in for Minecraft's furnace blocks (furnace, smoker, blast furnace): LIT and a furnace block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class AbstractFurnaceBlock extends Block {
    public AbstractFurnaceBlock(Properties properties) { super(properties); }

    /**
     * Only LIT; Minecraft's furnace blocks also have FACING.
     */
    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.LIT); }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new AbstractFurnaceBlockEntity(pos, state); }
}
