// Stand-in for Minecraft's ServerLevel: game rules, chunk loading and unloading (posting ChunkEvent;
// an unloaded chunk is kept as if saved), scheduled block ticks, weather countdown, and a player's
// placing and breaking of blocks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.gamerules.GameRules;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;

public class ServerLevel extends Level {
    private record ScheduledTick(BlockPos pos, Block block) {}

    private final MinecraftServer server;
    private final GameRules gameRules = new GameRules();
    private final Map<ScheduledTick, Long> scheduledTicks = new LinkedHashMap<>();
    private final Map<Long, LevelChunk> savedChunks = new HashMap<>();
    private long gameTime;
    private int rainTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed) {
        super(dimension, seed);
        this.server = server;
    }

    public GameRules getGameRules() { return gameRules; }
    public RecipeManager recipeAccess() { return server.getRecipeManager(); }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Sends nothing and returns count; Minecraft's sendParticles returns how many players the
        // particles were sent to.
        return count;
    }

    public void loadChunk(int x, int z) {
        LevelChunk saved = savedChunks.remove(chunkKey(x, z));
        LevelChunk chunk = saved != null ? saved : new LevelChunk(this, new ChunkPos(x, z));
        chunks.put(chunkKey(x, z), chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(this, chunk));
    }

    public void unloadChunk(int x, int z) {
        LevelChunk chunk = chunks.remove(chunkKey(x, z));
        if (chunk == null) return;
        savedChunks.put(chunkKey(x, z), chunk);
        NeoForge.EVENT_BUS.post(new ChunkEvent.Unload(this, chunk));
    }

    /** A player places a block: the host sets it, then posts EntityPlaceEvent. */
    public void placeBlock(BlockPos pos, BlockState state) {
        if (setBlock(pos, state, Block.UPDATE_ALL)) NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(this, pos, state));
    }

    /** A player breaks a block: the host posts BreakBlockEvent, then breaks it. */
    public void breakBlock(BlockPos pos) {
        NeoForge.EVENT_BUS.post(new BreakBlockEvent(this, pos, getBlockState(pos)));
        destroyBlock(pos, true);
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Due ticks later run in insertion order; Minecraft orders scheduled ticks by trigger
        // time, priority and scheduling order.
        scheduledTicks.putIfAbsent(new ScheduledTick(pos.immutable(), block), gameTime + delay);
    }

    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        // clearTime and thundering are ignored in this stub; Minecraft's setWeatherParameters also
        // sets the clear-weather time and the thunder state.
        this.rainTime = raining ? rainTime : 0;
        this.raining = raining;
    }

    /** One game tick of this level: due block ticks (each removed before it runs), then weather. */
    public void tick() {
        gameTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<Map.Entry<ScheduledTick, Long>> it = scheduledTicks.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<ScheduledTick, Long> entry = it.next();
            if (entry.getValue() <= gameTime) {
                due.add(entry.getKey());
                it.remove();
            }
        }
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos());
            if (state.is(tick.block()) && shouldTickBlocksAt(tick.pos())) state.getBlock().tick(state, this, tick.pos(), random);
        }
        if (raining && --rainTime <= 0) raining = false;
    }
}
