package org.evdetro.torridium;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Holds sparks in flight; the list is synchronized so launches from other threads don't corrupt
 * it, and each spark removes itself once its tick reports it is finished.
 */
class Sparking {
    final List<ActiveSpark> activeSparks = Collections.synchronizedList(new ArrayList<>());

    /**
     * Call once per server tick; removeIf on the synchronized list runs under its lock, so a
     * launch waits until the pass completes.
     */
    void tickSparks() {
        // Remove sparks from the list if their tick method returns true
        activeSparks.removeIf(spark -> spark.tick(this));
    }

    /**
     * Fires one spark from the block's top centre at a random heading; horizontal speed is 0.3 to
     * 0.7 and upward speed is 0.7 to 1.0, so it always rises first.
     */
    void launchSpark(ServerLevel level, BlockPos startPos) {
        // Random trajectory logic
        double randomAngle = level.getRandom().nextDouble() * 2 * Math.PI;

        // Horizontal spread speed
        double horizontalSpeed = 0.3 + level.getRandom().nextDouble() * 0.4;
        // Vertical upward speed (parabolic arc)
        double verticalSpeed = 0.7 + level.getRandom().nextDouble() * 0.3;

        // Calculate velocity vector
        double motionX = Math.cos(randomAngle) * horizontalSpeed;
        double motionZ = Math.sin(randomAngle) * horizontalSpeed;

        Vec3 velocity = new Vec3(motionX, verticalSpeed, motionZ);
        // Offsets of 0.5 centre the spark on the block and 0.8 lift it close to the top face.
        Vec3 startPosition = new Vec3(startPos.getX() + 0.5, startPos.getY() + 0.8, startPos.getZ() + 0.5);

        // Add the new spark to the active list
        this.activeSparks.add(new ActiveSpark(level, startPosition, velocity));
    }

    /**
     * A flammable block gets fire on top of it; otherwise fire needs a sturdy top face and goes on
     * the block above. The chance roll and the empty and survive checks come only after a target is
     * chosen.
     */
    void handleSparkImpact(ServerLevel level, BlockPos impactPos, BlockState impactState) {
        // If sparks are disabled via game rules, do nothing
        if (!TorridiumGameRules.areSparksEnabled(level)) return;

        // Check if the hit block is flammable
        boolean isFlammable = impactState.getFlammability(level, impactPos, Direction.UP) > 0;
        // Assigned on every path that reaches the chance roll, because the non-sturdy case returns
        // early.
        BlockPos targetPos;

        if (isFlammable) {
            // If it's flammable (e.g., wood, leaves), set fire on top of it, where it can stand
            targetPos = impactPos.above();
        } else {
            // If it's not flammable (e.g., stone), place fire on top if the surface is solid
            if (impactState.isFaceSturdy(level, impactPos, Direction.UP)) {
                targetPos = impactPos.above();
            } else {
                return; // Surface is not sturdy enough to hold fire
            }
        }

        // Roll for chance, ensure the space is empty, and fire can survive there
        if (level.getRandom().nextFloat() < TorridiumGameRules.getSparkChance(level) && level.isEmptyBlock(targetPos) && Blocks.FIRE.defaultBlockState().canSurvive(level, targetPos)) {
            // Place the fire
            level.setBlock(targetPos, Blocks.FIRE.defaultBlockState().setValue(FireBlock.AGE, 0), Block.UPDATE_ALL);
        }
    }
}
