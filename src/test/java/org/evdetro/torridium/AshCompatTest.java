/*
 * Checks that fuel burnt next to fire becomes a layered ash block once a mod with id
 * supplementaries supplies one. The nested @Mod class is packed into its own mod folder and loaded
 * with the first server. burnWool surrounds a fire on netherrack with four wool blocks, ticks
 * until none is wool and returns their final states. The test then checks those states for ash and
 * for at most three layers. AshWithoutLayersTest reuses burnWool against an ash block that has no
 * layers.
 */
package org.evdetro.torridium;

import static org.evdetro.torridium.Host.at;
import static org.evdetro.torridium.Host.rule;
import static org.evdetro.torridium.Host.set;
import static org.evdetro.torridium.Host.tickUntil;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.evdetro.torridium.compat.CompatManager;
import org.junit.jupiter.api.Test;

/**
 * With Supplementaries loaded (its ash block has layers), fuel burnt by fire becomes ash.
 */
class AshCompatTest {
    /** What Supplementaries registers: an ash block with 1-8 layers. */
    @Mod("supplementaries")
    static class Supplementaries {
        /**
         * Kept static so the test can read the layer count back from the burnt states with
         * getValue; valid values run from 1 to 8.
         */
        static final IntegerProperty LAYERS = IntegerProperty.create("layers", 1, 8);

        Supplementaries(IEventBus bus) {
            // On the block RegisterEvent this registers supplementaries:ash as a block without
            // collision whose state definition gains LAYERS. That property is what separates this
            // case from AshWithoutLayersTest, where compat stays off.
            bus.addListener(RegisterEvent.class, event -> event.register(Registries.BLOCK, helper -> helper.register(
                    Identifier.fromNamespaceAndPath("supplementaries", "ash"), new Block(BlockBehaviour.Properties.of().noCollision()) {
                        @Override
                        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LAYERS); }
                    })));
        }
    }

    /** Four wool blocks around an eternal fire, burning fast; returns what is left of them. */
    static List<BlockState> burnWool() {
        // 100 against the default of 1500 checked in LoadTest; sparks are switched off so only the
        // placed fire acts on the wool.
        rule(TorridiumGameRules.RULE_FIRE_DESTRUCTION_SPEED, 100);
        rule(TorridiumGameRules.RULE_DO_SPARKS, false);
        set(0, 63, 0, Blocks.NETHERRACK);
        set(0, 64, 0, Blocks.FIRE);
        // x and z offsets of the four horizontal neighbours of the fire.
        int[][] sides = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
        for (int[] side : sides) set(side[0], 64, side[1], Blocks.WHITE_WOOL);
        List<BlockState> left = new ArrayList<>();
        // Each check refills left from scratch, so after success it holds the states from the last
        // check, which may be air, fire or ash. If any wool remains after 600 ticks the assertion
        // fails.
        assertTrue(tickUntil(600, () -> {
            left.clear();
            for (int[] side : sides) left.add(at(side[0], 64, side[1]));
            return left.stream().noneMatch(s -> s.is(Blocks.WHITE_WOOL));
        }));
        return left;
    }

    @Test
    void burntFuelBecomesAshLayers() throws Exception {
        // Mod folders take effect only on the first Host.start in the JVM, since later calls skip
        // loading.
        Host.start(Dist.DEDICATED_SERVER, Host.modFolder("supplementaries", Supplementaries.class));
        assertTrue(CompatManager.isSupplementariesLoaded);
        List<BlockState> left = burnWool();
        // At least one of the four spots has to end as ash.
        assertTrue(left.stream().anyMatch(s -> s.is(CompatManager.ASH_BLOCK)));
        // Wool's flammability (60) gives 0 to 3 layers: no ash, or ash of 1 to 3.
        assertTrue(left.stream().allMatch(s -> s.isAir() || s.is(Blocks.FIRE) || s.is(CompatManager.ASH_BLOCK) && s.getValue(Supplementaries.LAYERS) <= 3), left::toString);
    }
}
