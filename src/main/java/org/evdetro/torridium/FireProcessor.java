/*
 * Runs a budgeted, queue-driven fire simulation on a server level. Positions enter one shared
 * static queue through addFireTick, and each processQueue call polls up to a configured number of
 * them, ticking only those that still hold fire. A tick can put the fire out (lost support, rain,
 * old age), ages it, burns neighbouring fuel and moves fires that hung on that fuel, spreads to
 * faces of nearby fuel and passes heat spreading to HeatManager. A fire keeps ticking only while
 * it re-enters the queue at the end of its own tick.
 */
package org.evdetro.torridium;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.PipeBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.evdetro.torridium.compat.CompatManager;
import org.evdetro.torridium.compat.SupplementariesCompat;
import org.evdetro.torridium.events.EventManager;
import org.evdetro.torridium.events.IEvent;
import org.evdetro.torridium.events.TorridiumEvents;

public class FireProcessor {

    /**
     * Shared by all levels and callers; the concurrent queue lets addFireTick run from any thread
     * while processQueue drains it.
     */
    private static final Queue<BlockPos> fireTickQueue = new ConcurrentLinkedQueue<>();

    // Fire side properties, without the downward one
    private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = PipeBlock.f_55154_.entrySet()
            .stream()
            .filter(entry -> entry.getKey() != Direction.DOWN)
            .collect(Util.m_137448_());

    public static void addFireTick(BlockPos pos) {
        // Skips positions already waiting, so repeated requests for one spot collapse into one
        // pending tick; the check walks the whole queue.
        if (!fireTickQueue.contains(pos.m_7949_())) {
            fireTickQueue.add(pos.m_7949_());
        }
    }

    public static void processQueue(ServerLevel level) {
        BlockPos pos;
        int processed = 0;

        // Stops at the configured budget and leaves the rest for the next call. Positions that
        // fail the check below still use up budget, and a budget of zero processes nothing.
        while (processed < Config.MAX_FIRE_TICKS_PER_CYCLE.get() && (pos = fireTickQueue.poll()) != null) {
            if (level.m_46749_(pos) && level.m_8055_(pos).m_60713_(Blocks.f_50083_)) {
                tickFire(level, pos, level.m_213780_());
            }
            processed++;
        }
    }

    private static void tickFire(ServerLevel level, BlockPos pos, RandomSource random) {
        BlockState fireState = level.m_8055_(pos);

        // A fire that fails the support check is removed before it can age, burn or spread.
        if (!fireState.m_60710_(level, pos)) {
            extinguishFire(level, pos);
            return;
        }

        int age = fireState.m_61143_(BlockStateProperties.f_61410_);

        IEvent dominantEvent = EventManager.getDominantEventAt(pos);
        // Fire inside a FLASHPOINT-dominated area ignores the rain check below.
        boolean isProtectedFromRain = dominantEvent.getEventId().equals(TorridiumEvents.FLASHPOINT.getEventId());

        if (level.m_46758_(pos) && !isProtectedFromRain) {
            // Younger fires are likelier to go out: age 0 gives 0.2 + 15 * 0.05 = 0.95, age 15
            // gives 0.2.
            float extinguishChance = 0.2F + (15 - age) * 0.05F;
            if (random.m_188501_() < extinguishChance) {
                extinguishFire(level, pos);
                return;
            }
        }

        // One in three ticks the age rises by one, capped at 15, and the new state is written
        // back.
        if (age < 15 && random.m_188503_(3) == 0) {
            age++;
            fireState = fireState.m_61124_(BlockStateProperties.f_61410_, age);
            level.m_7731_(pos, fireState, 3);
        }

        // A fire that reached 15 this same tick can already be removed here, with a one in four
        // chance.
        if (age == 15 && random.m_188503_(4) == 0) {
            extinguishFire(level, pos);
            return;
        }

        destroyAdjacentFuel(level, pos, random, fireState);

        trySpreadToAdjacentFaces(level, pos, random);

        // Scales spreading by remaining life: age 0 gives 1.0, age 6 gives 0.6, age 15 gives 0.0.
        double ageModifier = 1.0 - ((double) age / 15.0);
        HeatManager.spreadFireFrom(level, pos, ageModifier, dominantEvent);

        // Rechecked because burning fuel above may have removed this fire or its support; only a
        // surviving, supported fire is requeued.
        if (level.m_8055_(pos).m_60713_(Blocks.f_50083_) && level.m_8055_(pos).m_60710_(level, pos)) {
            addFireTick(pos);
        }
    }

    /**
     * Counts the fuel block's other five neighbours that are fire or flammable toward it; four
     * flammable sides plus one air gives 4, so ash can still form.
     */
    private static boolean hasTooManyFlammableNeighborsToFormAsh(ServerLevel level, BlockPos blockToBurnPos, BlockPos burningFirePos) {
        int flammableNeighborCount = 0;
        for (Direction dir : Direction.values()) {
            BlockPos adjacentPos = blockToBurnPos.m_121945_(dir);

            if (adjacentPos.equals(burningFirePos)) {
                continue;
            }

            BlockState adjacentState = level.m_8055_(adjacentPos);

            if (adjacentState.m_60713_(Blocks.f_50083_)) {
                flammableNeighborCount++;
            } else {
                if (!adjacentPos.equals(blockToBurnPos) && adjacentState.isFlammable(level, adjacentPos, dir.m_122424_())) {
                    flammableNeighborCount++;
                }
            }
        }

        // The face toward the burning fire is skipped, so five is every other neighbour.
        return flammableNeighborCount >= 5;
    }

    // Moves a fire that lost its support onto the first adjacent air block that can hold it
    private static void tryTransplantFire(ServerLevel level, BlockPos firePos, BlockState originalFireState) {
        // Does nothing if the fire is already gone or still has support.
        BlockState currentBlockState = level.m_8055_(firePos);
        if (!currentBlockState.m_60713_(Blocks.f_50083_)) {
            return;
        }

        if (currentBlockState.m_60710_(level, firePos)) {
            return;
        }

        // The old fire is removed first; if no neighbour can hold a new one, the fire simply
        // disappears.
        level.m_7471_(firePos, false);

        // Neighbours are tried in Direction.values() order and only the first fitting one receives
        // a default fire state.
        for (Direction dir : Direction.values()) {
            BlockPos candidatePos = firePos.m_121945_(dir);

            if (level.m_46859_(candidatePos)) {
                BlockState newNakedFireState = Blocks.f_50083_.m_49966_();
                if (newNakedFireState.m_60710_(level, candidatePos)) {
                    level.m_7731_(candidatePos, newNakedFireState, 3);
                    return;
                }
            }
        }
    }

    private static void destroyAdjacentFuel(ServerLevel level, BlockPos firePos, RandomSource random, BlockState currentFireState) {
        for (Direction directionToFuel : Direction.values()) {
            BlockPos fuelNeighborPos = firePos.m_121945_(directionToFuel);
            BlockState fuelNeighborState = level.m_8055_(fuelNeighborPos);

            // Air and fire neighbours have no fuel to burn.
            if (fuelNeighborState.m_60795_() || fuelNeighborState.m_60713_(Blocks.f_50083_)) {
                continue;
            }

            int burnChance = fuelNeighborState.getFlammability(level, fuelNeighborPos, directionToFuel.m_122424_());
            // Lower FIRE_DESTRUCTION_SPEED burns faster: flammability 20 with speed 100 burns on
            // about 20% of ticks.
            if (burnChance > 0 && random.m_188503_(Config.FIRE_DESTRUCTION_SPEED.get()) < burnChance) {
                List<BlockPos> attachedFires = new ArrayList<>();
                List<BlockState> attachedFireStates = new ArrayList<>();

                // Before the fuel goes, records fires on its sides whose leg points back at it.
                // The property map has no DOWN entry, so a fire sitting on top of the fuel is
                // never recorded.
                for (Direction sideOfFuel : Direction.values()) {
                    BlockPos potentialFireOnSide = fuelNeighborPos.m_121945_(sideOfFuel);
                    BlockState fireOnSideState = level.m_8055_(potentialFireOnSide);

                    if (fireOnSideState.m_60713_(Blocks.f_50083_)) {
                        BooleanProperty fireLegProperty = PROPERTY_BY_DIRECTION.get(sideOfFuel.m_122424_());

                        if (fireLegProperty != null && fireOnSideState.m_61138_(fireLegProperty) && fireOnSideState.m_61143_(fireLegProperty)) {
                            attachedFires.add(potentialFireOnSide.m_7949_());
                            attachedFireStates.add(fireOnSideState);
                        }
                    }
                }

                // With Supplementaries, fuel mostly enclosed by fire or fuel vanishes, otherwise
                // ash may replace it; without it the block is destroyed with a 25% true flag.
                if (CompatManager.isSupplementariesLoaded) {
                    if (hasTooManyFlammableNeighborsToFormAsh(level, fuelNeighborPos, firePos)) {
                        level.m_7471_(fuelNeighborPos, false);
                    } else {
                        SupplementariesCompat.tryPlaceAshInsteadOfBlock(level, fuelNeighborPos, fuelNeighborState);
                    }
                } else {
                    level.m_46961_(fuelNeighborPos, random.m_188501_() < 0.25F);
                }

                // Runs after the fuel is gone so each recorded fire sees its lost support and can
                // move.
                for (int i = 0; i < attachedFires.size(); i++) {
                    BlockPos attachedFirePos = attachedFires.get(i);
                    BlockState originalAttachedFireState = attachedFireStates.get(i);
                    tryTransplantFire(level, attachedFirePos, originalAttachedFireState);
                }
            }
        }
    }

    private static void trySpreadToAdjacentFaces(ServerLevel level, BlockPos firePos, RandomSource random) {
        // Spread is tried on only one in three ticks.
        if (random.m_188503_(3) != 0) return;

        BlockPos fuelPos = null;
        Direction fromDir = null;

        // Only the first flammable neighbour in Direction order is considered; fromDir points from
        // that fuel back to this fire.
        for (Direction dir : Direction.values()) {
            BlockPos potentialFuel = firePos.m_121945_(dir);
            if (level.m_8055_(potentialFuel).isFlammable(level, potentialFuel, dir.m_122424_())) {
                fuelPos = potentialFuel;
                fromDir = dir.m_122424_();
                break;
            }
        }
        if (fuelPos == null) return;

        // Ignites the fuel once any other face of it has an empty spot able to hold fire.
        for (Direction spreadDir : Direction.values()) {
            if (spreadDir == fromDir) continue;

            BlockPos newFireCandidatePos = fuelPos.m_121945_(spreadDir);
            if (level.m_46859_(newFireCandidatePos) && Blocks.f_50083_.m_49966_().m_60710_(level, newFireCandidatePos)) {
                HeatManager.igniteBlock(level, fuelPos);
                return;
            }
        }
    }

    private static void extinguishFire(ServerLevel level, BlockPos pos) {
        // Removes the block only if it is still fire, so a block that replaced the fire is left
        // alone.
        if (level.m_8055_(pos).m_60713_(Blocks.f_50083_)) {
            level.m_7471_(pos, false);
        }
    }
}
