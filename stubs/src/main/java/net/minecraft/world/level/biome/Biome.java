// Stand-in for Minecraft's Biome: one precipitation for the whole level.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {
    private Precipitation precipitation = Precipitation.RAIN;

    public Precipitation getPrecipitationAt(BlockPos pos, int seaLevel) { return precipitation; }
    public void setPrecipitation(Precipitation precipitation) { this.precipitation = precipitation; }

    public enum Precipitation { NONE, RAIN, SNOW }
}
