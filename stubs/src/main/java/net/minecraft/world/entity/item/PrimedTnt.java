// Stand-in for Minecraft's PrimedTnt (it does not explode here).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    public PrimedTnt(Level level, double x, double y, double z) { super(level, x, y, z); }
}
