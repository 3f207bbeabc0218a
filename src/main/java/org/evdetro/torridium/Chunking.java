/*
 * Keeps, per dimension and per chunk, the positions of blocks listed as heat sources in the
 * config. Chunk load events queue a chunk, processChunkScans scans a few queued chunks per call,
 * and place, break and unload events keep the cached sets current between scans. The maps are
 * concurrent and the sets synchronized, and getActiveHeatSourcesByChunk hands out the live map
 * rather than a copy.
 */
package org.evdetro.torridium;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

class Chunking {

    /**
     * Dimension key to chunk to immutable source positions; chunk entries are created on demand
     * and dropped when the chunk unloads.
     */
    private final Map<ResourceKey<Level>, Map<ChunkPos, Set<BlockPos>>> activeHeatSourcesByChunk = new ConcurrentHashMap<>();
    /**
     * Chunks waiting for a full scan, per dimension; a chunk leaves this queue once processed or
     * when it unloads.
     */
    private final Map<ResourceKey<Level>, Set<ChunkPos>> chunksToScan = new ConcurrentHashMap<>();

    Map<ResourceKey<Level>, Map<ChunkPos, Set<BlockPos>>> getActiveHeatSourcesByChunk() {
        return this.activeHeatSourcesByChunk;
    }

    private Set<ChunkPos> getChunksToScanForLevel(ServerLevel level) {
        return this.chunksToScan.computeIfAbsent(level.dimension(), k -> Collections.synchronizedSet(new HashSet<>()));
    }

    /**
     * Creates both map levels on first use, so it never returns null; looking up a chunk with no
     * sources leaves an empty set behind.
     */
    private Set<BlockPos> getSourcesForChunk(Level level, ChunkPos chunkPos) {
        return this.activeHeatSourcesByChunk
                .computeIfAbsent(level.dimension(), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(chunkPos, k -> Collections.synchronizedSet(new HashSet<>()));
    }

    void scanChunk(Level level, LevelChunk chunk) {
        Set<BlockPos> sourcesInChunk = getSourcesForChunk(level, chunk.getPos());
        // Clearing first drops positions whose block is no longer a heat source.
        sourcesInChunk.clear();

        // Visits every block of the chunk's 16 by 16 columns from the level's minimum to maximum
        // height.
        for (BlockPos pos : BlockPos.betweenClosed(
                chunk.getPos().getMinBlockX(),
                level.getMinY(),
                chunk.getPos().getMinBlockZ(),
                chunk.getPos().getMaxBlockX(),
                level.getMaxY(),
                chunk.getPos().getMaxBlockZ())) {

            if (Config.HEAT_SOURCE_MULTIPLIERS.containsKey(level.getBlockState(pos).getBlock())) {
                // betweenClosed reuses one mutable position while iterating, so each match is
                // copied with immutable before storing.
                sourcesInChunk.add(pos.immutable());
            }
        }
    }

    void processChunkScans(ServerLevel level) {
        Set<ChunkPos> chunks = getChunksToScanForLevel(level);
        if (chunks.isEmpty()) return;

        // Takes at most CHUNKS_PER_CYCLE chunks in the set's iteration order; with five queued and
        // a limit of 2, two are scanned now and three wait for later calls.
        List<ChunkPos> chunksToProcess = new ArrayList<>(chunks).subList(0, Math.min(chunks.size(), Config.CHUNKS_PER_CYCLE.get()));

        for (ChunkPos chunkPos : chunksToProcess) {
            // Chunks the chunk source no longer holds are skipped but still removed from the queue
            // below, so they are not retried.
            if (level.getChunkSource().hasChunk(chunkPos.x, chunkPos.z)) {
                scanChunk(level, level.getChunk(chunkPos.x, chunkPos.z));
            }
        }
        chunks.removeAll(chunksToProcess);
    }

    void onChunkLoad(ChunkEvent.Load event) {
        // The multiplier map is null until Config.processHeatSources first runs, and chunks
        // loading before then are not queued.
        if (event.getLevel().isClientSide() || Config.HEAT_SOURCE_MULTIPLIERS == null) return;
        getChunksToScanForLevel((ServerLevel) event.getLevel()).add(event.getChunk().getPos());
    }

    void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel().isClientSide()) return;
        Level level = (Level) event.getLevel();
        ChunkPos unloadedChunkPos = event.getChunk().getPos();

        // Drops both the pending scan and the cached sources, so the chunk is scanned afresh if it
        // loads again.
        getChunksToScanForLevel((ServerLevel) level).remove(unloadedChunkPos);
        Map<ChunkPos, Set<BlockPos>> sourcesInDim = activeHeatSourcesByChunk.get(level.dimension());
        if (sourcesInDim != null) {
            sourcesInDim.remove(unloadedChunkPos);
        }
    }

    void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().isClientSide() || Config.HEAT_SOURCE_MULTIPLIERS == null) return;

        if (Config.HEAT_SOURCE_MULTIPLIERS.containsKey(event.getPlacedBlock().getBlock())) {
            Level level = (Level) event.getLevel();
            BlockPos pos = event.getPos().immutable();
            // ChunkPos divides block coordinates by 16 rounding down, so block (-1, 64, 17) falls
            // in chunk (-1, 1).
            ChunkPos chunkPos = new ChunkPos(pos);
            getSourcesForChunk(level, chunkPos).add(pos);
        }
    }

    void onBlockBroken(BreakBlockEvent event) {
        if (event.getLevel().isClientSide()) return;
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        ChunkPos chunkPos = new ChunkPos(pos);
        // The broken block's type is not checked; removing a position that was never stored has no
        // effect.
        Set<BlockPos> sourcesInChunk = getSourcesForChunk(level, chunkPos);
        if (sourcesInChunk != null) {
            sourcesInChunk.remove(pos);
        }
    }
}
