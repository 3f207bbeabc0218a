// Stand-in for Minecraft's Entity: a level and a position.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final Vec3 position;

    public Entity(Level level, double x, double y, double z) {
        this.level = level;
        this.position = new Vec3(x, y, z);
    }

    public Level level() { return level; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    @Override public String toString() { return getClass().getSimpleName() + " at " + blockPosition().toShortString(); }
}
