// Stand-in for Minecraft's LevelChunk: a 16 x 16 column of block states, dirt up to sea level.
package net.minecraft.world.level.chunk;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final ChunkPos pos;
    private final int minY;
    private final BlockState[] states;

    public LevelChunk(Level level, ChunkPos pos) {
        this.pos = pos;
        this.minY = level.getMinY();
        this.states = new BlockState[16 * 16 * (level.getMaxY() - minY + 1)];
        int ground = (level.getSeaLevel() - minY + 1) * 256;
        Arrays.fill(states, 0, ground, Blocks.DIRT.defaultBlockState());
        Arrays.fill(states, ground, states.length, Blocks.AIR.defaultBlockState());
    }

    public ChunkPos getPos() { return pos; }

    private int index(BlockPos p) { return ((p.getY() - minY) * 16 + (p.getZ() & 15)) * 16 + (p.getX() & 15); }

    /**
     * A y outside the level throws here; Minecraft's chunk gives air.
     */
    public BlockState getBlockState(BlockPos p) { return states[index(p)]; }

    /**
     * Minecraft's returns the old state; this returns nothing.
     */
    public void setBlockState(BlockPos p, BlockState state) { states[index(p)] = state; }
}
