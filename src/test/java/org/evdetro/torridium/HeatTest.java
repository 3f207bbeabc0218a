/*
 * Checks how heat sources act on the blocks around them. Sources found at load and placed later
 * ignite fuel until broken, and furnace fuel changes the reach. Data and code reactions run only
 * while their rules are on, and TNT is primed rather than set alight. Sparks start fire only with
 * their rule, and unlit, walled or switched-off sources heat nothing. Most scenarios start through
 * restart, are built with Host.set or the ring helper around a magma block, and use fireAround to
 * look for fire near a spot.
 */
package org.evdetro.torridium;

import static org.evdetro.torridium.Host.at;
import static org.evdetro.torridium.Host.level;
import static org.evdetro.torridium.Host.rule;
import static org.evdetro.torridium.Host.set;
import static org.evdetro.torridium.Host.tick;
import static org.evdetro.torridium.Host.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChorusFlowerBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;

class HeatTest {
    /**
     * A furnace state with LIT on, used as the heat source in the fuel reach test.
     */
    private static final BlockState LIT_FURNACE = Blocks.FURNACE.defaultBlockState().setValue(BlockStateProperties.LIT, true);

    /** Fresh server with the ignition rule at 100 and sparks off. */
    private static void restart() {
        Host.start();
        // Ignition chance 100 against the default 3 makes ignition fit the short tick limits, and
        // with sparks off fire can only come from heat.
        rule(TorridiumGameRules.RULE_IGNITION_CHANCE, 100);
        rule(TorridiumGameRules.RULE_DO_SPARKS, false);
    }

    private static boolean fireAround(int x, int y, int z) {
        // Looks through all 27 positions of the 3 by 3 by 3 cube centred on the spot, the spot
        // included, since fire may form beside, above or below the fuel.
        for (BlockPos pos : BlockPos.betweenClosed(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1)) {
            if (level.getBlockState(pos).is(Blocks.FIRE)) return true;
        }
        return false;
    }

    /** A magma block at the origin with five blocks around it: north, south, east, west and on top. */
    private static void ring(BlockState north, BlockState south, BlockState east, BlockState west, BlockState up) {
        set(0, 64, 0, Blocks.MAGMA_BLOCK);
        set(0, 64, -1, north);
        set(0, 64, 1, south);
        set(1, 64, 0, east);
        set(-1, 64, 0, west);
        set(0, 65, 0, up);
    }

    @Test
    void scannedAndPlacedSourcesIgniteUntilBroken() {
        restart();
        // Already in the world when the spawn chunks are scanned: fire goes under the floating
        // planks, its UP face set.
        set(0, 64, 0, Blocks.CAMPFIRE);
        set(1, 65, 0, Blocks.OAK_PLANKS);
        // The planks float at 1, 65, 0, so the fire must appear in the cell under them, beside the
        // campfire.
        assertTrue(tickUntil(40, () -> at(1, 64, 0).is(Blocks.FIRE)));
        assertTrue(at(1, 64, 0).getValue(BlockStateProperties.UP));

        tick(10);
        // The torch is placed after load through placeBlock, so it becomes a source through this
        // placement rather than through the spawn-chunk scan.
        level.placeBlock(new BlockPos(10, 64, 10), Blocks.TORCH.defaultBlockState());
        set(11, 64, 10, Blocks.OAK_PLANKS);
        assertTrue(tickUntil(40, () -> fireAround(11, 64, 10)));

        // After breakBlock, set brings the torch back without an announcement. The four cleared
        // cells around the planks drop any fire left from before, so fire found after 60 ticks
        // would be new.
        level.breakBlock(new BlockPos(10, 64, 10));
        set(10, 64, 10, Blocks.TORCH);
        set(11, 65, 10, Blocks.AIR);
        set(12, 64, 10, Blocks.AIR);
        set(11, 64, 9, Blocks.AIR);
        set(11, 64, 11, Blocks.AIR);
        tick(60);
        assertFalse(fireAround(11, 64, 10), "a broken source heats no more, even if the block comes back unannounced");
    }

    @Test
    void furnaceFuelChangesTheReach() {
        // Only furnaces count as sources here, at 1.0 instead of the default 0.1; finally restores
        // and reloads the defaults even when an assertion fails.
        Config.IGNITION.heatSourceMultipliers.set(List.of("minecraft:furnace=1.0"));
        ModLoader.reloadConfigs();
        try {
            restart();
            rule(TorridiumGameRules.RULE_HEAT_RADIUS, 10);
            set(0, 64, 0, LIT_FURNACE);
            ((AbstractFurnaceBlockEntity) level.getBlockEntity(new BlockPos(0, 64, 0))).setItem(1, new ItemStack(Items.LAVA_BUCKET, 1));
            set(15, 64, 0, Blocks.OAK_PLANKS);
            // Slot 1 is the furnace's fuel slot. With the heat radius rule at 10, a lava bucket
            // gives a reach of 25, so planks 15 blocks away must catch fire.
            assertTrue(tickUntil(60, () -> fireAround(15, 64, 0)), "lava: radius 25");

            restart();
            rule(TorridiumGameRules.RULE_HEAT_RADIUS, 10);
            set(0, 64, 0, LIT_FURNACE);
            ((AbstractFurnaceBlockEntity) level.getBlockEntity(new BlockPos(0, 64, 0))).setItem(1, new ItemStack(Blocks.OAK_LOG.asItem(), 1));
            set(9, 64, 0, Blocks.OAK_PLANKS);
            // An oak log instead gives a reach of 8, so planks 9 blocks away must stay free of
            // fire for 60 ticks.
            tick(60);
            assertFalse(fireAround(9, 64, 0), "logs: radius 8");
        } finally {
            Config.IGNITION.heatSourceMultipliers.set(Config.IGNITION.heatSourceMultipliers.getDefault());
            ModLoader.reloadConfigs();
        }
    }

    @Test
    void dataReactionsFollowTheirRules() {
        restart();
        // Around the magma block sit cobblestone north, sand south, clay east, stone bricks west
        // and wheat on top. They are to become stone or smooth stone, glass, terracotta, cracked
        // stone bricks and a dead bush.
        ring(Blocks.COBBLESTONE.defaultBlockState(), Blocks.SAND.defaultBlockState(), Blocks.CLAY.defaultBlockState(),
                Blocks.STONE_BRICKS.defaultBlockState(), Blocks.WHEAT.defaultBlockState());
        assertTrue(tickUntil(300, () -> !at(0, 64, -1).is(Blocks.COBBLESTONE) && at(0, 64, 1).is(Blocks.GLASS) && at(1, 64, 0).is(Blocks.TERRACOTTA)
                && at(-1, 64, 0).is(Blocks.CRACKED_STONE_BRICKS) && at(0, 65, 0).is(Blocks.DEAD_BUSH)));
        // Cobblestone may end as stone or as smooth stone, so the wait above only needs it to have
        // left cobblestone.
        assertTrue(at(0, 64, -1).is(Blocks.STONE) || at(0, 64, -1).is(Blocks.SMOOTH_STONE));

        restart();
        // With the cooking, cracking and agricultural rules off, 100 ticks must leave all five
        // blocks as placed.
        rule(TorridiumGameRules.RULE_DO_COOKING_REACTIONS, false);
        rule(TorridiumGameRules.RULE_DO_CRACKING_REACTIONS, false);
        rule(TorridiumGameRules.RULE_DO_AGRICULTURAL_REACTIONS, false);
        ring(Blocks.COBBLESTONE.defaultBlockState(), Blocks.SAND.defaultBlockState(), Blocks.CLAY.defaultBlockState(),
                Blocks.STONE_BRICKS.defaultBlockState(), Blocks.WHEAT.defaultBlockState());
        tick(100);
        assertEquals(List.of(Blocks.COBBLESTONE, Blocks.SAND, Blocks.CLAY, Blocks.STONE_BRICKS, Blocks.WHEAT),
                List.of(at(0, 64, -1).getBlock(), at(0, 64, 1).getBlock(), at(1, 64, 0).getBlock(), at(-1, 64, 0).getBlock(), at(0, 65, 0).getBlock()));
    }

    @Test
    void codeReactionsFollowTheirRules() {
        // Unlit campfire north, unlit candle south, farmland at moisture 2 east, kelp plant west
        // and a chorus flower at age 5 on top. Expected are a lit campfire and candle, dirt, and
        // air where kelp and chorus were.
        BlockState campfire = Blocks.CAMPFIRE.defaultBlockState().setValue(BlockStateProperties.LIT, false);
        BlockState farmland = Blocks.FARMLAND.defaultBlockState().setValue(BlockStateProperties.MOISTURE, 2);
        BlockState chorus = Blocks.CHORUS_FLOWER.defaultBlockState().setValue(ChorusFlowerBlock.AGE, 5);
        restart();
        ring(campfire, Blocks.CANDLE.defaultBlockState(), farmland, Blocks.KELP_PLANT.defaultBlockState(), chorus);
        assertTrue(tickUntil(300, () -> at(0, 64, -1).getValue(BlockStateProperties.LIT) && at(0, 64, 1).getValue(BlockStateProperties.LIT)
                && at(1, 64, 0).is(Blocks.DIRT) && at(-1, 64, 0).isAir() && at(0, 65, 0).isAir()));
        List<ItemStack> drops = new ArrayList<>();
        // Every entity is cast to ItemEntity, so only dropped items may exist here; exactly one
        // stack, a single dried kelp, is expected.
        level.getAllEntities().forEach(e -> drops.add(((ItemEntity) e).getItem()));
        assertEquals(1, drops.size());
        assertTrue(drops.get(0).is(Items.DRIED_KELP) && drops.get(0).getCount() == 1);

        restart();
        // With the utility and agricultural rules off, 100 ticks must leave all five states
        // exactly as placed.
        rule(TorridiumGameRules.RULE_DO_UTILITY_REACTIONS, false);
        rule(TorridiumGameRules.RULE_DO_AGRICULTURAL_REACTIONS, false);
        ring(campfire, Blocks.CANDLE.defaultBlockState(), farmland, Blocks.KELP_PLANT.defaultBlockState(), chorus);
        tick(100);
        assertEquals(List.of(campfire, Blocks.CANDLE.defaultBlockState(), farmland, Blocks.KELP_PLANT.defaultBlockState(), chorus),
                List.of(at(0, 64, -1), at(0, 64, 1), at(1, 64, 0), at(-1, 64, 0), at(0, 65, 0)));
    }

    @Test
    void tntIsSetOffAndNeverIgnited() {
        restart();
        set(0, 64, 0, Blocks.MAGMA_BLOCK);
        set(1, 64, 0, Blocks.TNT);
        // The TNT beside the magma block must vanish, the first entity in the level must be primed
        // TNT, and no fire may appear around the TNT's old spot.
        assertTrue(tickUntil(40, () -> at(1, 64, 0).isAir()));
        assertTrue(level.getAllEntities().get(0) instanceof PrimedTnt);
        assertFalse(fireAround(1, 64, 0));
    }

    @Test
    void sparksLightWhatTheyHitOnlyWhileTheRuleIsOn() {
        for (boolean sparks : new boolean[] {true, false}) {
            Host.start();
            // Ignition at 0 rules out fire from heat, and spark chance 100 over a 13 by 13 planks
            // floor under a campfire leaves sparks as the only cause. tickUntil's result must then
            // equal the sparks rule.
            rule(TorridiumGameRules.RULE_IGNITION_CHANCE, 0);
            rule(TorridiumGameRules.RULE_SPARK_CHANCE, 100);
            rule(TorridiumGameRules.RULE_DO_SPARKS, sparks);
            for (BlockPos pos : BlockPos.betweenClosed(-6, 64, -6, 6, 64, 6)) level.setBlock(pos, Blocks.OAK_PLANKS.defaultBlockState(), 3);
            set(0, 65, 0, Blocks.CAMPFIRE);
            // Fire can only come from a spark landing on the planks floor, on top of a plank.
            assertEquals(sparks, tickUntil(200, () -> {
                // Only the layer just above the floor is searched.
                for (BlockPos pos : BlockPos.betweenClosed(-6, 65, -6, 6, 65, 6)) {
                    if (level.getBlockState(pos).is(Blocks.FIRE)) return true;
                }
                return false;
            }));
        }
    }

    @Test
    void noHeatFromUnlitWalledOrSwitchedOffSources() {
        restart();
        set(0, 64, 0, Blocks.CAMPFIRE.defaultBlockState().setValue(BlockStateProperties.LIT, false));
        set(1, 64, 0, Blocks.OAK_PLANKS);
        set(10, 64, 0, Blocks.MAGMA_BLOCK);
        set(11, 64, 0, Blocks.DIRT);
        set(12, 64, 0, Blocks.OAK_PLANKS);
        // An unlit campfire beside planks, and a magma block with dirt between it and planks two
        // blocks away, must give no fire in 100 ticks.
        tick(100);
        assertFalse(fireAround(1, 64, 0) || fireAround(12, 64, 0));

        // Runs twice: once with the heat spread rule off and once with no sources checked per
        // tick. Config outlives restart, so the per-tick count is restored before the assertion.
        for (Runnable off : new Runnable[] {() -> rule(TorridiumGameRules.RULE_DO_HEAT_SPREAD, false),
                () -> Config.GENERAL.sourcesToCheckPerTick.set(0)}) {
            restart();
            off.run();
            set(0, 64, 0, Blocks.CAMPFIRE);
            set(1, 64, 0, Blocks.OAK_PLANKS);
            tick(60);
            Config.GENERAL.sourcesToCheckPerTick.set(Config.GENERAL.sourcesToCheckPerTick.getDefault());
            assertFalse(fireAround(1, 64, 0));
        }
    }
}
