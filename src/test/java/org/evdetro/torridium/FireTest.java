/*
 * Exercises fire aging under the mod's rules and under the host's own tick when heat spread is
 * off. It also covers rain putting fire out except inside a flashpoint, heat igniting and burning
 * nearby blocks, the per-tick cap on fire ticks, and wildfire rain. Every scenario starts a fresh
 * server with sparks off. fires lays out a square of fire placed in one tick, so all of it ticks
 * together.
 */
package org.evdetro.torridium;

import static org.evdetro.torridium.Host.at;
import static org.evdetro.torridium.Host.level;
import static org.evdetro.torridium.Host.rule;
import static org.evdetro.torridium.Host.server;
import static org.evdetro.torridium.Host.set;
import static org.evdetro.torridium.Host.tick;
import static org.evdetro.torridium.Host.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;

import org.evdetro.torridium.classes.FireTickLimiter;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FireTest {
    @BeforeEach
    void start() {
        Host.start();
        rule(TorridiumGameRules.RULE_DO_SPARKS, false);
    }

    /** Fire on a square of the floor, side by side, all placed in the same tick. */
    private static void fires(int side) {
        // Flag 3, as in Host.set, notifies neighbours and sends the change to clients.
        for (BlockPos pos : BlockPos.betweenClosed(0, 64, 0, side - 1, 64, side - 1)) level.setBlock(pos, Blocks.FIRE.defaultBlockState(), 3);
    }

    @Test
    void fireAgesByTheModsRulesWhileHeatSpreadIsOn() {
        set(0, 63, 5, Blocks.NETHERRACK);
        set(0, 64, 5, Blocks.FIRE);
        set(0, 64, 0, Blocks.FIRE);
        // The fire at the origin has no netherrack under it and must burn out; the one on
        // netherrack is checked 300 ticks later to still be at age 0.
        assertTrue(tickUntil(700, () -> at(0, 64, 0).isAir()), "a famished fire burns out fast");
        tick(300);
        assertEquals(Blocks.FIRE.defaultBlockState(), at(0, 64, 5), "eternal fire never ages");

        start();
        // The same lone fire, without heat spread, must survive 700 ticks with a raised age.
        rule(TorridiumGameRules.RULE_DO_HEAT_SPREAD, false);
        set(0, 64, 0, Blocks.FIRE);
        tick(700);
        assertTrue(at(0, 64, 0).is(Blocks.FIRE) && at(0, 64, 0).getValue(FireBlock.AGE) > 0, "the host's own slow tick runs instead");
    }

    @Test
    void rainPutsFireOutButNotInAFlashpoint() {
        set(0, 63, 0, Blocks.NETHERRACK);
        set(0, 64, 0, Blocks.FIRE);
        set(20, 63, 20, Blocks.NETHERRACK);
        set(20, 64, 20, Blocks.FIRE);
        // Radius 8 around 20, 64, 20 covers the second fire; the one at the origin is about 28
        // blocks away.
        server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), "/torridiumevent start-local flashpoint 20 64 20 8");
        // No clear time, rain for 100000 ticks, raining on, thunder off.
        level.setWeatherParameters(0, 100000, true, false);
        assertTrue(tickUntil(400, () -> at(0, 64, 0).isAir()));
        assertTrue(at(20, 64, 20).is(Blocks.FIRE));
    }

    @Test
    void fireHeatsAroundAndBurnsItsFuel() {
        rule(TorridiumGameRules.RULE_IGNITION_CHANCE, 100);
        rule(TorridiumGameRules.RULE_FIRE_DESTRUCTION_SPEED, 100);
        set(0, 63, 0, Blocks.NETHERRACK);
        set(0, 64, 0, Blocks.FIRE);
        set(2, 64, 0, Blocks.COBBLESTONE);
        set(0, 64, 1, Blocks.OAK_PLANKS);
        // The cobblestone two blocks away and the planks beside the fire only need to have turned
        // into something else.
        assertTrue(tickUntil(300, () -> !at(2, 64, 0).is(Blocks.COBBLESTONE) && !at(0, 64, 1).is(Blocks.OAK_PLANKS)));

        // With the face burn multiplier at 0, the planks beside the fire must survive 300 ticks.
        // Config outlives start, so the default is restored before the assertion and a failing
        // check cannot leave it at 0.
        Config.MECHANICS.faceBurnMultiplier.set(0.0);
        start();
        rule(TorridiumGameRules.RULE_FIRE_DESTRUCTION_SPEED, 100);
        set(0, 63, 0, Blocks.NETHERRACK);
        set(0, 64, 0, Blocks.FIRE);
        set(0, 64, 1, Blocks.OAK_PLANKS);
        tick(300);
        Config.MECHANICS.faceBurnMultiplier.set(Config.MECHANICS.faceBurnMultiplier.getDefault());
        assertTrue(at(0, 64, 1).is(Blocks.OAK_PLANKS));
    }

    @Test
    void firesOverTheCapWaitForTheNextTick() {
        // A cap of 10 fire ticks against 100 fires: the most counted in any of 120 ticks must be
        // exactly 10. Every fire must still have aged, so fires over the cap are ticked later
        // rather than dropped.
        Config.GENERAL.maxFireTicksPerCycle.set(10);
        fires(10);
        int most = 0;
        for (int i = 0; i < 120; i++) {
            tick(1);
            most = Math.max(most, FireTickLimiter.getFiresThisTick(Level.OVERWORLD));
        }
        Config.GENERAL.maxFireTicksPerCycle.set(Config.GENERAL.maxFireTicksPerCycle.getDefault());
        assertEquals(10, most);
        for (BlockPos pos : BlockPos.betweenClosed(0, 64, 0, 9, 64, 9)) {
            assertTrue(level.getBlockState(pos).is(Blocks.FIRE) && level.getBlockState(pos).getValue(FireBlock.AGE) > 0, "every fire was ticked");
        }
    }

    @Test
    void manyFiresInOneTickBringRain() {
        // A threshold of 10 against 144 fires placed in one tick must bring rain within 60 ticks.
        // The loop then checks that the rule switched off, or a threshold of 1000 above 144, keeps
        // it dry.
        rule(TorridiumGameRules.RULE_WILDFIRE_RAIN_THRESHOLD, 10);
        fires(12);
        assertTrue(tickUntil(60, level::isRaining));

        for (Runnable off : new Runnable[] {() -> rule(TorridiumGameRules.RULE_DO_WILDFIRE_RAIN, false),
                () -> rule(TorridiumGameRules.RULE_WILDFIRE_RAIN_THRESHOLD, 1000)}) {
            start();
            rule(TorridiumGameRules.RULE_WILDFIRE_RAIN_THRESHOLD, 10);
            off.run();
            fires(12);
            tick(60);
            assertFalse(level.isRaining());
        }
    }
}
