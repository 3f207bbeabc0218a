// Stand-in for Minecraft's Level: loaded chunks of block states, block entities, entities,
// scheduled block ticks and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(Identifier.withDefaultNamespace("dimension"), Identifier.withDefaultNamespace("overworld"));
    public final RandomSource random;
    private final ResourceKey<Level> dimension;
    protected final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Biome biome = new Biome();
    protected boolean raining;

    protected Level(ResourceKey<Level> dimension, long seed) {
        this.dimension = dimension;
        this.random = RandomSource.create(seed);
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public RandomSource getRandom() { return random; }
    /**
     * Always the server side in this stub.
     */
    public boolean isClientSide() { return false; }
    /**
     * Fixed overworld height; Minecraft takes the build range from the dimension type.
     */
    public int getMinY() { return -64; }
    public int getMaxY() { return 319; }
    public int getSeaLevel() { return 63; }

    public boolean isInWorldBounds(BlockPos pos) {
        return pos.getY() >= getMinY() && pos.getY() <= getMaxY() && Math.abs(pos.getX()) < 30_000_000 && Math.abs(pos.getZ()) < 30_000_000;
    }

    protected static long chunkKey(int x, int z) { return ((long) x << 32) ^ (z & 0xFFFFFFFFL); }

    public ChunkSource getChunkSource() { return new ChunkSource(this); }
    public LevelChunk getChunk(int x, int z) { return chunks.get(chunkKey(x, z)); }
    public boolean hasChunkAt(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4) != null; }
    public boolean shouldTickBlocksAt(BlockPos pos) { return hasChunkAt(pos); }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        // Positions out of range or in an absent chunk read as plain air here; Minecraft gives
        // void air outside the build range.
        return chunk == null || !isInWorldBounds(pos) ? Blocks.AIR.defaultBlockState() : chunk.getBlockState(pos);
    }

    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    /**
     * The flags are ignored: no neighbour or shape updates or client sync follow, unlike
     * Minecraft, where the flags pick these.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        LevelChunk chunk = getChunk(pos.getX() >> 4, pos.getZ() >> 4);
        if (chunk == null || !isInWorldBounds(pos)) return false;
        BlockState old = chunk.getBlockState(pos);
        if (old.equals(state)) return false;
        pos = pos.immutable();
        chunk.setBlockState(pos, state);
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            BlockEntity entity = state.getBlock().newBlockEntity(pos, state);
            if (entity != null) blockEntities.put(pos, entity);
        }
        state.getBlock().onPlace(state, this, pos, old);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        Item item = state.getBlock().asItem();
        // Drops the block's own item, where Minecraft rolls its loot table and plays break
        // effects.
        if (dropBlock && item != Items.AIR) Block.popResource(this, pos, new ItemStack(item, 1));
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public List<Entity> getAllEntities() { return entities; }

    /**
     * Plays nothing in this stub.
     */
    public void playSound(Entity player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public abstract void scheduleTick(BlockPos pos, Block block, int delay);

    public boolean isRaining() { return raining; }

    public boolean canSeeSky(BlockPos pos) {
        for (BlockPos p = pos.above(); p.getY() <= getMaxY(); p = p.above()) {
            if (!getBlockState(p).isAir()) return false;
        }
        return true;
    }

    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && canSeeSky(pos) && biome.getPrecipitationAt(pos, getSeaLevel()) == Biome.Precipitation.RAIN;
    }

    /**
     * One biome for every position here.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return () -> biome; }

    public record RespawnData(BlockPos pos) {}

    public RespawnData getRespawnData() { return new RespawnData(new BlockPos(0, getSeaLevel() + 1, 0)); }
}
