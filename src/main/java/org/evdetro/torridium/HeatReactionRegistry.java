/*
 * Holds code-defined heat reactions keyed by exact block; applyHeatEffect consults them after the
 * data recipes. rebuildReactions clears the map and re-registers the built-in set, and register
 * can add or replace entries. A true result from processReaction tells the caller the block was
 * changed and no further effect should apply.
 */
package org.evdetro.torridium;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChorusFlowerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.slf4j.Logger;

public class HeatReactionRegistry {
    private static final Map<Block, IHeatReaction> BUILTIN_REACTIONS = new ConcurrentHashMap<>();

    /**
     * Replaces any existing reaction for the block, logging a warning when it does.
     */
    public static void register(Block block, IHeatReaction reaction) {
        if (BUILTIN_REACTIONS.containsKey(block)) {
            Torridium.LOGGER.warn("Overwriting existing complex heat reaction for block: {}", block);
        }
        BUILTIN_REACTIONS.put(block, reaction);
        Torridium.LOGGER.info("Registered a custom code-based heat reaction for {}", block);
    }

    /**
     * Clearing first also drops reactions added through register before this call, so those must
     * be registered again afterwards.
     */
    public static void rebuildReactions(Logger logger) {
        logger.info("-> Registering built-in COMPLEX heat reactions...");
        BUILTIN_REACTIONS.clear();
        int complexReactions = 0;

        // Each reaction checks its gamerule first and returns false without rolling when the rule
        // is off. Lit campfires are left alone, and the sound pitch ranges from 0.8 to 1.2.
        register(Blocks.CAMPFIRE, (level, pos, state, chance) -> {
            if (!TorridiumGameRules.isUtilityEnabled(level)) return false;
            if (!state.getValue(BlockStateProperties.LIT) && level.getRandom().nextFloat() < chance) {
                level.setBlock(pos, state.setValue(BlockStateProperties.LIT, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0f, level.getRandom().nextFloat() * 0.4f + 0.8f);
                return true;
            }
            return false;
        });
        complexReactions++;

        // Lookup matches the block exactly, so only the plain candle block is keyed here.
        register(Blocks.CANDLE, (level, pos, state, chance) -> {
            if (!TorridiumGameRules.isUtilityEnabled(level)) return false;
            if (!state.getValue(BlockStateProperties.LIT) && level.getRandom().nextFloat() < chance) {
                level.setBlock(pos, state.setValue(BlockStateProperties.LIT, true), Block.UPDATE_ALL);
                level.playSound(null, pos, SoundEvents.FLINTANDSTEEL_USE, SoundSource.BLOCKS, 1.0f, level.getRandom().nextFloat() * 0.4f + 0.8f);
                return true;
            }
            return false;
        });
        complexReactions++;

        register(Blocks.CHORUS_FLOWER, (level, pos, state, chance) -> {
            if (!TorridiumGameRules.isAgriculturalEnabled(level)) return false;
            // Only flowers at age 5, the top of the age range, react, and at half the given
            // chance.
            if (state.getValue(ChorusFlowerBlock.AGE) == 5 && level.getRandom().nextFloat() < chance * 0.5) {
                level.destroyBlock(pos, false);
                level.playSound(null, pos, SoundEvents.CHORUS_FLOWER_DEATH, SoundSource.BLOCKS, 1.0f, 1.0f);
                return true;
            }
            return false;
        });
        complexReactions++;

        register(Blocks.KELP_PLANT, (level, pos, state, chance) -> {
            if (!TorridiumGameRules.isAgriculturalEnabled(level)) return false;
            // The block is destroyed without drops, then exactly one dried kelp is popped at its
            // position.
            if (level.getRandom().nextFloat() < chance * 0.6) {
                level.destroyBlock(pos, false);
                Block.popResource(level, pos, new ItemStack(Items.DRIED_KELP, 1));
                level.playSound(null, pos, SoundEvents.GENERIC_EXTINGUISH_FIRE, SoundSource.BLOCKS, 1.0f, 1.5f);
                return true;
            }
            return false;
        });
        complexReactions++;

        register(Blocks.FARMLAND, (level, pos, state, chance) -> {
            if (!TorridiumGameRules.isAgriculturalEnabled(level)) return false;
            // Each success at 90% of the chance dries one moisture level; only at moisture 0 can
            // the farmland turn to dirt, at 50%. Fully wet farmland at 7 needs seven successes
            // before it can convert.
            int currentMoisture = state.getValue(BlockStateProperties.MOISTURE);
            if (currentMoisture > 0) {
                if (level.getRandom().nextFloat() < chance * 0.9) {
                    level.setBlock(pos, state.setValue(BlockStateProperties.MOISTURE, currentMoisture - 1), Block.UPDATE_ALL);
                    level.playSound(null, pos, SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 0.1F, 2.5F);
                    return true;
                }
            } else {
                if (level.getRandom().nextFloat() < chance * 0.5) {
                    level.setBlock(pos, Blocks.DIRT.defaultBlockState(), Block.UPDATE_ALL);
                    level.playSound(null, pos, SoundEvents.ROOTED_DIRT_BREAK, SoundSource.BLOCKS, 0.8f, 1.0f);
                    return true;
                }
            }
            return false;
        });
        complexReactions++;

        logger.info("   + {} complex reactions registered in code.", complexReactions);
    }

    /**
     * Returns false for air and for blocks without a reaction, so the caller goes on to its TNT
     * and ignition checks.
     */
    public static boolean processReaction(ServerLevel level, BlockPos posToAffect, double chance) {
        BlockState stateToAffect = level.getBlockState(posToAffect);
        if (stateToAffect.isAir()) return false;

        IHeatReaction reaction = BUILTIN_REACTIONS.get(stateToAffect.getBlock());
        if (reaction != null) {
            return reaction.process(level, posToAffect, stateToAffect, chance);
        }
        return false;
    }
}
