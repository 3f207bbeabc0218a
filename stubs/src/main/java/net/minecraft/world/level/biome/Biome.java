// Stand-in for Minecraft's Biome: rain over the whole level.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    private final Precipitation precipitation = Precipitation.RAIN;

    public Precipitation getPrecipitationAt(BlockPos pos, int seaLevel) { return precipitation; }

    public enum Precipitation { NONE, RAIN, SNOW }
}
