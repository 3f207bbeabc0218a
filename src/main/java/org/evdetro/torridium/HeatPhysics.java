/*
 * Runs a breadth-first search outward from a heat source, one ring per distance step, and returns
 * each reachable heat target with its step count. Heat passes only through transparent blocks
 * (non-solid-render, conductor-tagged or fire). A target that is not transparent is recorded but
 * not expanded, so it shields whatever lies behind it.
 */
package org.evdetro.torridium;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

class HeatPhysics {

    /**
     * The queue and visited set are kept per thread, reused across calls and cleared at the start
     * of each call.
     */
    private static final ThreadLocal<Queue<BlockPos>> QUEUE_POOL = ThreadLocal.withInitial(ArrayDeque::new);
    private static final ThreadLocal<LongOpenHashSet> VISITED_POOL = ThreadLocal.withInitial(LongOpenHashSet::new);

    /**
     * Distances run from 1 to radius, and the start itself is never included. A radius of 0 or
     * less returns an empty map. With radius 2, neighbours are found at distance 1 and blocks
     * behind transparent neighbours at distance 2.
     */
    public static Map<BlockPos, Integer> findHeatAffectedBlocksNearby(Level level, BlockPos start, int radius) {
        Map<BlockPos, Integer> affectedBlocks = new HashMap<>();

        Queue<BlockPos> queue = QUEUE_POOL.get();
        queue.clear();

        LongOpenHashSet visited = VISITED_POOL.get();
        visited.clear();

        queue.add(start);
        visited.add(start.asLong());

        BlockPos.MutableBlockPos mutableNeighbor = new BlockPos.MutableBlockPos();

        for (int distance = 0; !queue.isEmpty() && distance < radius; distance++) {
            // Fixing the ring size before polling keeps positions queued during this pass for the
            // next distance.
            int ringSize = queue.size();

            for (int i = 0; i < ringSize; i++) {
                BlockPos currentPos = queue.poll();
                if (currentPos == null) continue;

                for (Direction dir : Direction.values()) {
                    mutableNeighbor.setWithOffset(currentPos, dir);
                    long packedPos = mutableNeighbor.asLong();

                    if (visited.contains(packedPos) || !level.isInWorldBounds(mutableNeighbor)) {
                        continue;
                    }

                    BlockState neighborState = level.getBlockState(mutableNeighbor);

                    boolean isTarget = isHeatTarget(neighborState, level, mutableNeighbor);
                    boolean isTransparent = isHeatTransparent(neighborState, level, mutableNeighbor);

                    if (isTarget || isTransparent) {
                        BlockPos immutableNeighbor = mutableNeighbor.immutable();
                        // A position is marked visited only once accepted, so the first ring to
                        // reach it sets its distance, which is the shortest.
                        visited.add(packedPos);

                        if (isTarget) {
                            affectedBlocks.put(immutableNeighbor, distance + 1);
                        }

                        if (isTransparent) {
                            queue.add(immutableNeighbor);
                        }
                    }
                }
            }
        }

        return affectedBlocks;
    }

    /**
     * Unlit campfires and candles count as targets so the registry's lighting reactions can reach
     * them. Any other block needs both positive spread speed and positive flammability on its
     * upward face.
     */
    private static boolean isHeatTarget(BlockState state, Level level, BlockPos pos) {
        if (state.isAir()) return false;

        if (state.is(TorridiumTags.HEAT_SENSITIVE)) return true;

        Block block = state.getBlock();

        if (block instanceof CampfireBlock && !state.getValue(BlockStateProperties.LIT)) return true;
        if (block instanceof CandleBlock && !state.getValue(BlockStateProperties.LIT)) return true;

        return state.getFireSpreadSpeed(level, pos, Direction.UP) > 0 && state.getFlammability(level, pos, Direction.UP) > 0;
    }

    private static boolean isHeatTransparent(BlockState state, Level level, BlockPos pos) {
        boolean solid = state.isSolidRender();
        return !solid || state.is(TorridiumTags.HEAT_CONDUCTORS) || state.getBlock() == Blocks.FIRE || state.getBlock() instanceof BaseFireBlock;
    }
}
