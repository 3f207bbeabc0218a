package org.evdetro.torridium;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ChunkEvent;

class Chunking {

    /**
     * Keyed by dimension id, then chunk; inner sets are synchronized because event handlers and
     * the scan loop touch them.
     */
    private final Map<ResourceLocation, Map<ChunkPos, Set<BlockPos>>> activeHeatSourcesByChunk = new ConcurrentHashMap<>();
    private final Map<ResourceLocation, Set<ChunkPos>> chunksToScan = new ConcurrentHashMap<>();

    Map<ResourceLocation, Map<ChunkPos, Set<BlockPos>>> getActiveHeatSourcesByChunk() {
        return this.activeHeatSourcesByChunk;
    }

    private Set<ChunkPos> getChunksToScanForLevel(ServerLevel level) {
        // Creates the per-dimension queue on first use, so callers never get null.
        return this.chunksToScan.computeIfAbsent(level.m_46472_().m_135782_(), k -> Collections.synchronizedSet(new HashSet<>()));
    }

    private Set<BlockPos> getSourcesForChunk(Level level, ChunkPos chunkPos) {
        return this.activeHeatSourcesByChunk
                .computeIfAbsent(level.m_46472_().m_135782_(), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(chunkPos, k -> Collections.synchronizedSet(new HashSet<>()));
    }

    void scanChunk(Level level, LevelChunk chunk) {
        // The chunk's set is cleared and refilled, so a rescan replaces stale entries rather than
        // adding to them.
        Set<BlockPos> sourcesInChunk = getSourcesForChunk(level, chunk.m_7697_());
        sourcesInChunk.clear();

        // Walks every block column of the chunk from the world's minimum height to its top, which
        // is costly; scans are queued and rationed per cycle.
        for (BlockPos pos : BlockPos.m_121976_(
                chunk.m_7697_().m_45604_(),
                level.m_141937_(),
                chunk.m_7697_().m_45605_(),
                chunk.m_7697_().m_45608_(),
                level.m_151558_() - 1,
                chunk.m_7697_().m_45609_())) {

            if (Config.HEAT_SOURCE_MULTIPLIERS.containsKey(level.m_8055_(pos).m_60734_())) {
                // The iterator reuses a mutable position, so an immutable copy must be stored or
                // every entry would change together.
                sourcesInChunk.add(pos.m_7949_());
            }
        }
    }

    void processChunkScans(ServerLevel level) {
        Set<ChunkPos> chunks = getChunksToScanForLevel(level);
        if (chunks.isEmpty()) return;

        // Takes at most CHUNKS_PER_CYCLE chunks from a snapshot copy; with the default of 2 and 10
        // queued, five cycles drain the queue.
        List<ChunkPos> chunksToProcess = new ArrayList<>(chunks).subList(0, Math.min(chunks.size(), Config.CHUNKS_PER_CYCLE.get()));

        for (ChunkPos chunkPos : chunksToProcess) {
            // Chunks no longer loaded are skipped but still removed below, so they are not
            // rescanned unless loaded again.
            if (level.m_7726_().m_5563_(chunkPos.f_45578_, chunkPos.f_45579_)) {
                scanChunk(level, level.m_6325_(chunkPos.f_45578_, chunkPos.f_45579_));
            }
        }
        // Removal uses the snapshot list, so chunks queued during the scan stay for a later cycle.
        chunks.removeAll(chunksToProcess);
    }

    void onChunkLoad(ChunkEvent.Load event) {
        // Skipped before the config has been processed, since scanning needs the heat source map.
        if (event.getLevel().m_5776_() || Config.HEAT_SOURCE_MULTIPLIERS == null) return;
        getChunksToScanForLevel((ServerLevel) event.getLevel()).add(event.getChunk().m_7697_());
    }

    void onChunkUnload(ChunkEvent.Unload event) {
        if (event.getLevel().m_5776_()) return;
        Level level = (Level) event.getLevel();
        ChunkPos unloadedChunkPos = event.getChunk().m_7697_();

        // Drops both any pending scan and the cached sources so unloaded chunks are not tracked.
        getChunksToScanForLevel((ServerLevel) level).remove(unloadedChunkPos);
        Map<ChunkPos, Set<BlockPos>> sourcesInDim = activeHeatSourcesByChunk.get(level.m_46472_().m_135782_());
        if (sourcesInDim != null) {
            sourcesInDim.remove(unloadedChunkPos);
        }
    }

    void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        if (event.getLevel().m_5776_() || Config.HEAT_SOURCE_MULTIPLIERS == null) return;

        if (Config.HEAT_SOURCE_MULTIPLIERS.containsKey(event.getPlacedBlock().m_60734_())) {
            Level level = (Level) event.getLevel();
            // Stored immutable so the set holds stable keys that match later removals by equal
            // position.
            BlockPos pos = event.getPos().m_7949_();
            ChunkPos chunkPos = new ChunkPos(pos);
            getSourcesForChunk(level, chunkPos).add(pos);
        }
    }

    void onBlockBroken(BlockEvent.BreakEvent event) {
        if (event.getLevel().m_5776_()) return;
        Level level = (Level) event.getLevel();
        BlockPos pos = event.getPos();
        ChunkPos chunkPos = new ChunkPos(pos);
        // This creates an empty set for the chunk if none exists, so the null check never fires.
        Set<BlockPos> sourcesInChunk = getSourcesForChunk(level, chunkPos);
        if (sourcesInChunk != null) {
            sourcesInChunk.remove(pos);
        }
    }
}
