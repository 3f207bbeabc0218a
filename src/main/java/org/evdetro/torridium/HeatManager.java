/*
 * Drives heat from tracked sources on each server tick and turns it into block changes. The
 * post-tick handler runs per-level work, then walks a snapshot of the chunking tracker's sources a
 * fixed number at a time, rebuilding the snapshot once its end is passed. Each source's radius and
 * chance come from its configured multiplier, furnace fuel and the dominant event. HeatPhysics
 * finds the targets, and applyHeatEffect tries data recipes, code reactions, TNT priming and
 * ignition, in that order.
 */
package org.evdetro.torridium;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.AbstractFurnaceBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.evdetro.torridium.classes.FireTickLimiter;
import org.evdetro.torridium.core.ModRecipes;
import org.evdetro.torridium.events.EventManager;
import org.evdetro.torridium.events.IEvent;
import org.evdetro.torridium.recipe.HeatReactionRecipe;

public class HeatManager {
    /**
     * Maps each direction to its side property for the fire state built in getFireState. DOWN is
     * dropped so no down-facing property is ever set; a sturdy floor is represented by the default
     * fire state instead.
     */
    private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION =
            PipeBlock.PROPERTY_BY_DIRECTION
                        .entrySet()
                        .stream()
                        .filter(entry -> entry.getKey() != Direction.DOWN)
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

    private final Chunking chunking;
    private final Sparking sparking;
    /**
     * Holds every tracked source across dimensions and is consumed from currentSourceIndex onward.
     * It is stale between rebuilds: removed sources are dropped by processHeatSource's block
     * checks, and new ones wait for the next pass.
     */
    private final List<GlobalPos> cachedSourceList = new ArrayList<>();
    private int currentSourceIndex = 0;

    public HeatManager() {
        this.chunking = new Chunking();
        this.sparking = new Sparking();
    }

    /**
     * Radius and chance combine fire's configured multiplier (or the default), the age modifier,
     * the dominant event and both caller multipliers. Example: heat radius 4, multiplier 1.0,
     * event radius 1.0, age 0.5 and radiusMultiplier 1.0 give 2.0, so two rings are searched.
     * Anything under 1 is raised to 1.
     */
    public static void spreadFireFrom(ServerLevel level, BlockPos sourcePos, double ageModifier, IEvent dominantEvent, double radiusMultiplier, double chanceMultiplier) {
        if (!level.shouldTickBlocksAt(sourcePos) || !TorridiumGameRules.isHeatSpreadEnabled(level)) {
            return;
        }

        double baseMultiplier = Torridium.FireMultiplierDefault;
        if (Config.HEAT_SOURCE_MULTIPLIERS != null) {
            Double configured = Config.HEAT_SOURCE_MULTIPLIERS.get(Blocks.FIRE);
            if (configured != null) {
                baseMultiplier = configured;
            }
        }

        double finalMultiplier = baseMultiplier * ageModifier * dominantEvent.getHeatChanceMultiplier();

        int maxRadius = (int) Math.max(1.0, TorridiumGameRules.getHeatRadius(level) * baseMultiplier * dominantEvent.getHeatRadiusMultiplier() * ageModifier * radiusMultiplier);

        double baseChance = TorridiumGameRules.getIgnitionChance(level) * finalMultiplier * chanceMultiplier;

        Map<BlockPos, Integer> affectedBlocks = HeatPhysics.findHeatAffectedBlocksNearby(level, sourcePos, maxRadius);

        affectedBlocks.forEach((pos, distance) -> {
            // Targets lie at distance 1 to maxRadius, so the modifier stays positive. With
            // maxRadius 2, distance 1 gets 2/3 of baseChance and distance 2 gets 1/3.
            double distanceModifier = 1.0 - ((double) distance / (maxRadius + 1));
            double finalChance = baseChance * distanceModifier;
            applyHeatEffect(level, pos, finalChance);
        });
    }

    /**
     * Picks the gamerule that gates a recipe. The checks run in order, so a cracked output counts
     * as cracking even if its input is wheat, and anything unmatched falls under cooking.
     */
    private static boolean isReactionEnabled(ServerLevel level, HeatReactionRecipe recipe) {
        var outputBlock = recipe.getOutputBlock();
        var inputBlock = recipe.getInputBlock();

        if (outputBlock == Blocks.CRACKED_STONE_BRICKS || outputBlock == Blocks.CRACKED_DEEPSLATE_BRICKS || outputBlock == Blocks.CRACKED_DEEPSLATE_TILES) {
            return TorridiumGameRules.isCrackingEnabled(level);
        }

        // Catches cracked outputs beyond the three named ones by their registry path.
        if (BuiltInRegistries.BLOCK.getKey(outputBlock).getPath().contains("cracked")) {
            return TorridiumGameRules.isCrackingEnabled(level);
        }

        if (inputBlock == Blocks.WHEAT || outputBlock == Blocks.DEAD_BUSH) {
            return TorridiumGameRules.isAgriculturalEnabled(level);
        }

        return TorridiumGameRules.isCookingEnabled(level);
    }

    /**
     * The first effect that succeeds ends the call. A matching recipe whose roll fails does not
     * stop the loop, so later recipes and the code reactions still get their own independent
     * rolls.
     */
    static void applyHeatEffect(ServerLevel level, BlockPos posToAffect, double chance) {
        BlockState stateToAffect = level.getBlockState(posToAffect);
        if (stateToAffect.isAir()) {
            return;
        }

        RecipeManager recipeManager = level.recipeAccess();
        var recipes = recipeManager.recipeMap().byType(ModRecipes.HEAT_REACTION_TYPE.get());

        for (RecipeHolder<HeatReactionRecipe> recipeHolder : recipes) {
            HeatReactionRecipe recipe = recipeHolder.value();

            if (stateToAffect.is(recipe.getInputBlock()) && isReactionEnabled(level, recipe)) {
                // The recipe's own chance scales the distance-adjusted chance; for example, 0.4 ×
                // 0.5 succeeds 20% of the time.
                if (level.getRandom().nextFloat() < chance * recipe.getChance()) {
                    // UPDATE_ALL notifies neighbours and sends the change to clients.
                    level.setBlock(posToAffect, recipe.getOutputBlock().defaultBlockState(), Block.UPDATE_ALL);
                    return;
                }
            }
        }

        if (HeatReactionRegistry.processReaction(level, posToAffect, chance)) {
            return;
        }

        if (stateToAffect.getBlock() == Blocks.TNT) {
            if (level.getRandom().nextFloat() < chance) {
                stateToAffect.getBlock().onCaughtFire(stateToAffect, level, posToAffect, null, null);
                // onCaughtFire only primes the TNT; the caller removes the block, so it is primed once.
                level.removeBlock(posToAffect, false);
            }
            // TNT returns whether or not its roll succeeded, so it never reaches the ignition
            // branch.
            return;
        }

        if (isFlammable(level, posToAffect, stateToAffect)) {
            if (level.getRandom().nextFloat() < chance) {
                igniteBlock(level, posToAffect);
            }
        }
    }

    /**
     * A block counts as flammable if any one of its six faces is.
     */
    private static boolean isFlammable(ServerLevel level, BlockPos pos, BlockState state) {
        for (Direction dir : Direction.values()) {
            if (state.isFlammable(level, pos, dir)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Places at most one fire, in the first empty neighbour in Direction.values() order where
     * getFireState gives a fire state that can survive there. If no neighbour qualifies, nothing
     * is placed.
     */
    static void igniteBlock(ServerLevel level, BlockPos targetPos) {
        for (Direction dir : Direction.values()) {
            BlockPos firePos = targetPos.relative(dir);

            if (level.isEmptyBlock(firePos)) {
                BlockState fireState = getFireState(level, firePos);
                if (!fireState.is(Blocks.AIR) && fireState.canSurvive(level, firePos)) {
                    level.setBlock(firePos, fireState, Block.UPDATE_ALL);
                    return;
                }
            }
        }
    }

    /**
     * Air means "no fire here" and is returned when the spot has neither a sturdy floor nor a
     * flammable side. Each neighbour is tested on the face pointing back at this spot; a flammable
     * block to the north, for example, sets NORTH.
     */
    private static BlockState getFireState(ServerLevel level, BlockPos pos) {
        BlockState baseFireState = Blocks.FIRE.defaultBlockState();
        boolean hasFlammableNeighbor = false;

        BlockPos belowPos = pos.below();
        if (level.getBlockState(belowPos).isFaceSturdy(level, belowPos, Direction.UP)) {
            hasFlammableNeighbor = true;
        }

        for (Direction direction : Direction.values()) {
            BooleanProperty property = PROPERTY_BY_DIRECTION.get(direction);
            if (property != null) {
                BlockPos neighborPos = pos.relative(direction);
                if (level.getBlockState(neighborPos).isFlammable(level, neighborPos, direction.getOpposite())) {
                    baseFireState = baseFireState.setValue(property, true);
                    hasFlammableNeighbor = true;
                }
            }
        }

        if (!hasFlammableNeighbor) {
            return Blocks.AIR.defaultBlockState();
        }

        return baseFireState;
    }

    @SubscribeEvent
    public void onChunkLoad(ChunkEvent.Load event) {
        chunking.onChunkLoad(event);
    }

    @SubscribeEvent
    public void onChunkUnload(ChunkEvent.Unload event) {
        chunking.onChunkUnload(event);
    }

    @SubscribeEvent
    public void onBlockPlaced(BlockEvent.EntityPlaceEvent event) {
        chunking.onBlockPlaced(event);
    }

    @SubscribeEvent
    public void onBlockBroken(BreakBlockEvent event) {
        chunking.onBlockBroken(event);
    }

    @SubscribeEvent
    public void onServerTickPre(ServerTickEvent.Pre event) {
        // Runs before any other tick work, so FireTickLimiter starts each server tick from its
        // reset state.
        FireTickLimiter.reset();
    }

    @SubscribeEvent
    public void onServerTickPost(ServerTickEvent.Post event) {
        // processHeatSource reads HEAT_SOURCE_MULTIPLIERS without its own null check and relies on
        // this early return.
        if (Config.HEAT_SOURCE_MULTIPLIERS == null) {
            return;
        }

        sparking.tickSparks();

        for (ServerLevel level : event.getServer().getAllLevels()) {
            EventManager.tick(level);
            chunking.processChunkScans(level);
            FireWatcher.tick(level);
        }

        // Budget for round-robin processing. Example: 250 sources at 100 per tick are handled as
        // 100, 100 and 50; on the fourth tick the index is at the end and the list is rebuilt.
        // Skipped sources still use up budget.
        int sourcesToProcess = Config.GENERAL.sourcesToCheckPerTick.get();
        if (sourcesToProcess <= 0) {
            return;
        }

        // Rebuilds both when nothing is cached and when the last pass has finished; if the rebuilt
        // list is empty, the tick ends here.
        if (cachedSourceList.isEmpty() || currentSourceIndex >= cachedSourceList.size()) {
            rebuildSourceList(event.getServer());
            currentSourceIndex = 0;

            if (cachedSourceList.isEmpty()) {
                return;
            }
        }

        int processedThisTick = 0;
        while (processedThisTick < sourcesToProcess && currentSourceIndex < cachedSourceList.size()) {
            GlobalPos globalSource = cachedSourceList.get(currentSourceIndex);
            currentSourceIndex++;
            processedThisTick++;

            ServerLevel level = event.getServer().getLevel(globalSource.dimension());
            // Skips sources whose level is gone or whose position is not ticking.
            if (level == null || !level.shouldTickBlocksAt(globalSource.pos())) {
                continue;
            }

            // A failing source is logged by message only and does not stop the rest of the slice.
            try {
                processHeatSource(level, globalSource.pos());
            } catch (Exception e) {
                Torridium.LOGGER.error("Error processing source at {}: {}", globalSource, e.getMessage());
            }
        }
    }

    /**
     * Flattens the chunking tracker's dimension → chunk → positions map into GlobalPos entries,
     * only for levels the server currently has.
     */
    private void rebuildSourceList(MinecraftServer server) {
        cachedSourceList.clear();
        for (ServerLevel level : server.getAllLevels()) {
            Map<ChunkPos, Set<BlockPos>> sourcesInDim = chunking.getActiveHeatSourcesByChunk().get(level.dimension());
            if (sourcesInDim != null) {
                for (Set<BlockPos> chunkSources : sourcesInDim.values()) {
                    for (BlockPos pos : chunkSources) {
                        cachedSourceList.add(GlobalPos.of(level.dimension(), pos));
                    }
                }
            }
        }
    }

    /**
     * Gates run in order: the gamerule, a configured multiplier for this block, not fire, and lit
     * if it is a furnace or campfire. Unlike spreadFireFrom, no age or caller multiplier applies.
     */
    private void processHeatSource(ServerLevel level, BlockPos sourcePos) {
        if (!TorridiumGameRules.isHeatSpreadEnabled(level)) {
            return;
        }

        BlockState sourceState = level.getBlockState(sourcePos);
        Block sourceBlock = sourceState.getBlock();

        if (sourceState.isAir() || !Config.HEAT_SOURCE_MULTIPLIERS.containsKey(sourceBlock)) {
            return;
        }

        // Fire is not handled as a cached source; spreadFireFrom is the path that uses fire's
        // configured multiplier.
        if (sourceBlock == Blocks.FIRE) {
            return;
        }

        if ((sourceBlock instanceof AbstractFurnaceBlock && !sourceState.getValue(BlockStateProperties.LIT)) ||
                (sourceBlock instanceof CampfireBlock && !sourceState.getValue(BlockStateProperties.LIT))) {
            return;
        }

        double multiplier = Config.HEAT_SOURCE_MULTIPLIERS.get(sourceBlock);

        // Slot 1 is the furnace fuel slot. Example: multiplier 1.0 with a lava bucket becomes 2.5,
        // which with heat radius 4 gives a search radius of 10. Logs cut the multiplier to 0.8.
        if (level.getBlockEntity(sourcePos) instanceof AbstractFurnaceBlockEntity furnace) {
            ItemStack fuel = furnace.getItem(1);

            if (fuel.is(Items.LAVA_BUCKET)) {
                multiplier *= 2.5;
            } else if (fuel.is(ItemTags.LOGS)) {
                multiplier *= 0.8;
            }
        }

        IEvent dominantEvent = EventManager.getDominantEventAt(sourcePos);

        // Only campfires launch sparks, and a campfire has no furnace block entity, so its spark
        // roll uses the configured multiplier unchanged.
        if (TorridiumGameRules.areSparksEnabled(level) && sourceBlock instanceof CampfireBlock) {
            if (level.getRandom().nextFloat() < (TorridiumGameRules.getSparkChance(level) * multiplier * dominantEvent.getSparkChanceMultiplier())) {
                sparking.launchSpark(level, sourcePos);
            }
        }

        int maxRadius = (int) Math.max(1.0, TorridiumGameRules.getHeatRadius(level) * multiplier * dominantEvent.getHeatRadiusMultiplier());

        Map<BlockPos, Integer> affectedBlocks = HeatPhysics.findHeatAffectedBlocksNearby(level, sourcePos, maxRadius);

        double baseChance = TorridiumGameRules.getIgnitionChance(level) * multiplier * dominantEvent.getHeatChanceMultiplier();

        // Each target is guarded separately: a failing effect is logged with its stack trace and
        // the remaining targets still run.
        affectedBlocks.forEach((pos, distance) -> {
            try {
                double distanceModifier = 1.0 - ((double) distance / (maxRadius + 1));
                double finalChance = baseChance * distanceModifier;
                applyHeatEffect(level, pos, finalChance);
            } catch (Exception e) {
                Torridium.LOGGER.error("Error applying heat effect to block at {} from source at {}", pos.toShortString(), sourcePos.toShortString(), e);
            }
        });
    }
}
