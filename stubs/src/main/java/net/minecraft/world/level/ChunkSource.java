// Stand-in for Minecraft's ChunkSource.
package net.minecraft.world.level;

public class ChunkSource {
    private final Level level;

    public ChunkSource(Level level) { this.level = level; }

    public boolean hasChunk(int x, int z) { return level.getChunk(x, z) != null; }
}
