// Stand-in for NeoForge's ChunkEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.Event;

public abstract class ChunkEvent extends Event {
    private final LevelAccessor level;
    private final LevelChunk chunk;

    protected ChunkEvent(LevelAccessor level, LevelChunk chunk) {
        this.level = level;
        this.chunk = chunk;
    }

    public LevelAccessor getLevel() { return level; }
    public LevelChunk getChunk() { return chunk; }

    /**
     * NeoForge's Load also reports whether the chunk is newly generated; this stub does not.
     */
    public static class Load extends ChunkEvent {
        public Load(LevelAccessor level, LevelChunk chunk) { super(level, chunk); }
    }

    public static class Unload extends ChunkEvent {
        public Unload(LevelAccessor level, LevelChunk chunk) { super(level, chunk); }
    }
}
