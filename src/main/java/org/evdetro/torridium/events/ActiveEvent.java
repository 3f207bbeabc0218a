/*
 * Tracks one running event: its type, an optional center and radius, and a tick countdown taken
 * from the type's duration. tick counts down and reports expiry, isPositionAffected decides
 * whether a block is inside the event, and getEffectiveMultipliers returns either the type itself
 * or a wrapper whose multipliers fade with distance. Global events are built with a null center
 * and ignore position.
 */
package org.evdetro.torridium.events;

import net.minecraft.core.BlockPos;

public class ActiveEvent {
    private final IEvent type;
    private final BlockPos center;
    private final double radius;
    /**
     * Cached so the range check can compare squared distances without a square root.
     */
    private final double radiusSquared;
    /**
     * Starts at the type's duration; NO_EVENT reports -1, so it expires on its first tick.
     */
    private int ticksRemaining;

    public ActiveEvent(IEvent type, BlockPos center, int radius) {
        this.type = type;
        this.center = center;
        this.radius = radius;
        this.radiusSquared = radius * radius;
        this.ticksRemaining = type.getDuration();
    }

    /**
     * Returns true once the countdown reaches zero, which EventManager uses to drop the event; a
     * 1200-tick duration is removed on the 1200th call.
     */
    public boolean tick() {
        ticksRemaining--;
        return ticksRemaining <= 0;
    }

    public boolean isPositionAffected(BlockPos pos) {
        if (!type.isLocal()) return true;
        if (center == null) return false;
        return pos.distSqr(center) <= radiusSquared;
    }

    public IEvent getEffectiveMultipliers(BlockPos pos) {
        if (!type.hasDecay() || !type.isLocal() || center == null) {
            return type;
        }

        double distance = Math.sqrt(pos.distSqr(center));
        // Beyond the radius the decay factor would go negative, so neutral multipliers are
        // returned instead.
        if (distance > radius) {
            return TorridiumEvents.NO_EVENT;
        }

        // Multipliers fade linearly from full strength at the center to neutral (1.0) at the edge.
        double decayFactor = 1.0 - (distance / radius);

        // With radius 10 and distance 5 the factor is 0.5, so a heat chance multiplier of 3.0
        // becomes 1.0 + 2.0 * 0.5 = 2.0; id, duration and flags pass through unchanged.
        return new IEvent() {
            @Override
            public double getHeatChanceMultiplier() {
                return 1.0 + ((type.getHeatChanceMultiplier() - 1.0) * decayFactor);
            }

            @Override
            public double getHeatRadiusMultiplier() {
                return 1.0 + ((type.getHeatRadiusMultiplier() - 1.0) * decayFactor);
            }

            @Override
            public double getSparkChanceMultiplier() {
                return 1.0 + ((type.getSparkChanceMultiplier() - 1.0) * decayFactor);
            }

            @Override
            public String getEventId() {
                return type.getEventId();
            }
            @Override
            public int getDuration() {
                return type.getDuration();
            }
            @Override
            public boolean isLocal() {
                return type.isLocal();
            }
            @Override
            public boolean hasDecay() {
                return type.hasDecay();
            }
        };
    }

    public IEvent getType() {
        return type;
    }

    public BlockPos getCenter() {
        return center;
    }
}
