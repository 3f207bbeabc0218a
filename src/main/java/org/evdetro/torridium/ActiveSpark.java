/*
 * Simulates one lava spark in a server level: each tick call moves it by its velocity, then
 * applies drag, gravity and random sideways jitter, shows a lava particle and checks the block it
 * reached. It returns true when the spark is finished, either by outliving its random lifetime or
 * by entering a non-air block, whose impact the given Sparking object handles.
 */
package org.evdetro.torridium;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

class ActiveSpark {
    private static final double GRAVITY_PULL = 0.06;
    private static final double AIR_DRAG = 0.9;
    private static final double VORTEX_STRENGTH = 0.1;

    private final ServerLevel level;
    private final int maxLifetime;
    private Vec3 position;
    private Vec3 velocity;
    private int ticksLived;

    public ActiveSpark(ServerLevel level, Vec3 pos, Vec3 vel) {
        this.level = level;
        this.position = pos;
        this.velocity = vel;
        this.ticksLived = 0;
        // Lifetime is 40 to 59 ticks, since nextInt(20) yields 0 through 19.
        this.maxLifetime = 40 + level.random.nextInt(20);
    }

    public boolean tick(Sparking sparkingManager) {
        ticksLived++;
        if (ticksLived > maxLifetime) return true;

        // Position advances by the previous velocity before this tick's drag and gravity apply, so
        // a spark launched with (0.2, 0.5, 0) first rises the full 0.5, then rises 0.5 × 0.9 −
        // 0.06 = 0.39 on the next tick.
        position = position.add(velocity);

        double newX = velocity.x() * AIR_DRAG;
        double newY = velocity.y() * AIR_DRAG;
        double newZ = velocity.z() * AIR_DRAG;

        newY -= GRAVITY_PULL;

        newX += (level.random.nextDouble() * 2 - 1) * VORTEX_STRENGTH;
        newZ += (level.random.nextDouble() * 2 - 1) * VORTEX_STRENGTH;

        velocity = new Vec3(newX, newY, newZ);

        level.sendParticles(ParticleTypes.LAVA, position.x, position.y, position.z, 1, 0, 0, 0, 0);

        BlockPos currentBlockPos = BlockPos.containing(position);
        BlockState blockState = level.getBlockState(currentBlockPos);

        // Any non-air block ends the spark, liquids included.
        if (!blockState.isAir()) {
            sparkingManager.handleSparkImpact(level, currentBlockPos, blockState);
            return true;
        }

        return false;
    }
}
