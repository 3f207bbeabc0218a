/*
 * Replaces vanilla fire ticking while the heat-spread game rule is on. The head injection cancels
 * the original tick, throttles work per dimension, then recomputes the fire's side flags and
 * survival. Next it ages the fire and lets rain or snow put it out, stores the new state, and
 * hands spreading to HeatManager. Finally it burns adjacent fuel and reschedules itself. The
 * helpers share the shadowed direction-to-property map and use this block as the marker for
 * burning neighbours.
 */
package org.evdetro.torridium.mixin;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.evdetro.torridium.Config;
import org.evdetro.torridium.HeatManager;
import org.evdetro.torridium.TorridiumGameRules;
import org.evdetro.torridium.classes.FireTickLimiter;
import org.evdetro.torridium.compat.CompatManager;
import org.evdetro.torridium.compat.SupplementariesCompat;
import org.evdetro.torridium.events.EventManager;
import org.evdetro.torridium.events.IEvent;
import org.evdetro.torridium.events.TorridiumEvents;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FireBlock.class)
public abstract class FireBlockMixin extends BaseFireBlock {

    /**
     * Shadowed from FireBlock; directions that have no entry in the map are skipped by the null
     * check in the state helper.
     */
    @Shadow @Final private static Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION;

    /**
     * Required only because BaseFireBlock has no no-argument constructor.
     */
    public FireBlockMixin(BlockBehaviour.Properties properties, float fireDamage) {
        super(properties, fireDamage);
    }

    /**
     * When the rule is off the handler returns before cancelling, so vanilla ticking runs
     * unchanged.
     */
    @Inject(method = "tick(Lnet/minecraft/world/level/block/state/BlockState;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/core/BlockPos;Lnet/minecraft/util/RandomSource;)V", at = @At("HEAD"), cancellable = true)
    private void onFireTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        if (!TorridiumGameRules.isHeatSpreadEnabled(level)) return;

        ci.cancel();

        int maxTicks = Config.GENERAL.maxFireTicksPerCycle.get();
        // Over the per-dimension budget, the tick is deferred by one game tick rather than
        // dropped, so the fire still ages later.
        if (!FireTickLimiter.incrementAndCheck(level.dimension(), maxTicks)) {
            level.scheduleTick(pos, this, 1);
            return;
        }

        // If the helper returned air (no sturdy support and no flammable neighbour), the else
        // branch writes that air instead.
        BlockState updatedState = torridium$getUpdatedFireState(level, pos, state);
        if (updatedState.is(this)) {
            state = updatedState;

            BlockState below = level.getBlockState(pos.below());
            boolean eternalFire = below.isFireSource(level, pos.below(), Direction.UP);
            // Famished means not on a fire source and with no flammable block on any of the six
            // sides.
            boolean isFamished = !eternalFire && !torridium$isNearFlammable(level, pos);

            int age = state.getValue(BlockStateProperties.AGE_15);

            // A famished fire gains 1 or 2 age per tick, so from age 0 it dies within 8 to 15
            // ticks; a fed fire ages with a one-in-three chance per tick.
            if (eternalFire) {
                // Do not age
            } else if (isFamished) {
                // Fire without fuel nearby dies faster
                age += random.nextInt(2) + 1;
            } else {
                // Regular fire slowly ages
                if (age < 15 && random.nextInt(3) == 0) {
                    age++;
                }
            }

            // Famished aging can overshoot, for example 14 + 2 = 16, and this removal keeps
            // setValue from ever receiving an age above 15.
            if (age >= 15 && !eternalFire) {
                level.removeBlock(pos, false);
                return;
            }

            state = state.setValue(BlockStateProperties.AGE_15, age);

            IEvent dominantEvent = EventManager.getDominantEventAt(pos);

            // Positions dominated by the flashpoint event ignore precipitation entirely.
            boolean isProtectedFromRain = dominantEvent.getEventId().equals(TorridiumEvents.FLASHPOINT.getEventId());
            if (!isProtectedFromRain && level.isRainingAt(pos)) {
                // Only RAIN or SNOW can extinguish the fire; biomes with no precipitation leave it
                // burning.
                Biome.Precipitation precipitation = level.getBiome(pos).value().getPrecipitationAt(pos, level.getSeaLevel());
                if (precipitation == Biome.Precipitation.RAIN) {
                    if (random.nextFloat() < 0.6f) {
                        level.removeBlock(pos, false);
                        return;
                    }
                } else if (precipitation == Biome.Precipitation.SNOW) {
                    // Snow puts fire out less often than rain
                    if (random.nextFloat() < 0.4f) {
                        level.removeBlock(pos, false);
                        return;
                    }
                }
            }

            // Written with a lighter flag than the UPDATE_ALL used when the fire turns into
            // another state.
            level.setBlock(pos, state, Block.UPDATE_INVISIBLE);

            double radiusMultiplier = isFamished ? Config.MECHANICS.hungryFireRadiusMultiplier.get() : 1.0;
            double chanceMultiplier = isFamished ? Config.MECHANICS.hungryFireChanceMultiplier.get() : 1.0;
            // Older fire spreads weaker: age 0 gives 1.0, age 10 gives 0.5, and age 14 gives 0.3.
            double intensityFactor = 1.0 - (age / 20.0);

            HeatManager.spreadFireFrom(level, pos, intensityFactor, dominantEvent, radiusMultiplier, chanceMultiplier);
            torridium$trySpreadAndBurn(level, pos, random);
            // The next tick lands 30 to 49 ticks later.
            level.scheduleTick(pos, this, 30 + random.nextInt(20));
        } else {
            level.setBlock(pos, updatedState, Block.UPDATE_ALL);
        }
    }

    /**
     * Gives each neighboring flammable block a chance to burn away.
     */
    @Unique
    private void torridium$trySpreadAndBurn(ServerLevel level, BlockPos pos, RandomSource random) {
        // Checks all six neighbours, testing each for flammability on the face that points back
        // toward the fire.
        for (Direction dir : Direction.values()) {
            BlockPos targetPos = pos.relative(dir);
            BlockState targetState = level.getBlockState(targetPos);

            if (targetState.isFlammable(level, targetPos, dir.getOpposite())) {
                torridium$processFuelBlock(level, targetPos, random);
            }
        }
    }

    /**
     * Returns true at the first neighbour that is flammable on its fire-facing side.
     */
    @Unique
    private boolean torridium$isNearFlammable(LevelAccessor world, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            BlockState state = world.getBlockState(pos.relative(dir));
            if (state.isFlammable(world, pos.relative(dir), dir.getOpposite())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Processes a single fuel block to determine if it should be consumed.
     */
    @Unique
    private void torridium$processFuelBlock(ServerLevel level, BlockPos pos, RandomSource random) {
        // Only sides facing a neighbour that is not solid-rendered count as exposed faces; burning
        // faces are the exposed ones occupied by this fire block.
        int totalFaces = 0;
        int burningFaces = 0;

        for (Direction dir : Direction.values()) {
            BlockPos neighborPos = pos.relative(dir);
            BlockState neighborState = level.getBlockState(neighborPos);

            boolean isFace = !neighborState.isSolidRender();

            if (isFace) {
                totalFaces++;
                if (neighborState.is(this)) {
                    burningFaces++;
                }
            }
        }

        // A fully enclosed block has no exposed faces and never burns, which also avoids dividing
        // by zero.
        if (totalFaces == 0) return;

        // Clamped to at least 1 so a zero or negative rule cannot divide by zero; a rule of 1500
        // gives multiplier 1, and 3000 gives 0.5.
        int baseSpeed = Math.max(1, TorridiumGameRules.getFireDestructionSpeed(level));
        float speedMultiplier = 1500.0f / baseSpeed;

        // For example, 2 burning out of 4 exposed faces with a multiplier of 0.2 and speed
        // multiplier 1 gives a 0.1 chance.
        float chance = ((float) burningFaces / totalFaces) * Config.MECHANICS.faceBurnMultiplier.get().floatValue() * speedMultiplier;

        if (random.nextFloat() < chance) {
            BlockState fuelState = level.getBlockState(pos);

            // With Supplementaries loaded, the compat call decides the replacement; otherwise the
            // block is destroyed and drops items one time in four.
            if (CompatManager.isSupplementariesLoaded) {
                SupplementariesCompat.tryPlaceAshInsteadOfBlock(level, pos, fuelState);
            } else {
                level.destroyBlock(pos, random.nextInt(4) == 0);
            }
        }
    }

    @Unique
    private BlockState torridium$getUpdatedFireState(LevelAccessor world, BlockPos pos, BlockState state) {
        BlockPos below = pos.below();
        BlockState belowState = world.getBlockState(below);

        // The support only needs a sturdy top face, not a flammable one.
        boolean onFuel = belowState.isFaceSturdy(world, below, Direction.UP);
        if (!onFuel && !torridium$isNearFlammable(world, pos)) {
            return Blocks.AIR.defaultBlockState();
        }

        BlockState newState = state;
        // Each side flag is set from the current neighbour's flammability, so flags for fuel that
        // has burned away are cleared.
        for(Direction dir : Direction.values()) {
            BooleanProperty prop = PROPERTY_BY_DIRECTION.get(dir);
            if (prop != null) {
                newState = newState.setValue(prop, world.getBlockState(pos.relative(dir)).isFlammable(world, pos.relative(dir), dir.getOpposite()));
            }
        }
        return newState;
    }
}
