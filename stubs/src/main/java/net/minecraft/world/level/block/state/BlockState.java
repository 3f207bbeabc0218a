// Stand-in for Minecraft's BlockState, with NeoForge's flammability extension.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, StateDefinition<Block, BlockState> definition) {
        this.block = block;
        this.values = new LinkedHashMap<>();
        definition.properties.forEach(p -> values.put(p, p.getPossibleValues().get(0)));
    }

    private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isIn(tag, block); }
    /**
     * Only the plain air block counts here; in Minecraft, cave air and void air are air too.
     */
    public boolean isAir() { return block == Blocks.AIR; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Comparable<?> value = values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) value;
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        if (!property.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /**
     * Level, position and face are ignored here; NeoForge passes them on to the block.
     */
    public int getFlammability(LevelAccessor level, BlockPos pos, Direction face) { return block.getFlammability(this); }
    public int getFireSpreadSpeed(LevelAccessor level, BlockPos pos, Direction face) { return block.getFireSpreadSpeed(this); }
    public boolean isFlammable(LevelAccessor level, BlockPos pos, Direction face) { return getFlammability(level, pos, face) > 0; }
    /**
     * Reads one flag set in the block's properties, for every face; Minecraft's tests the
     * collision shape of the given face.
     */
    public boolean isFaceSturdy(LevelAccessor level, BlockPos pos, Direction face) { return block.properties.sturdy; }
    public boolean isSolidRender() { return block.properties.solidRender; }
    public boolean canSurvive(LevelAccessor level, BlockPos pos) { return block.canSurvive(this, level, pos); }

    public boolean isFireSource(LevelAccessor level, BlockPos pos, Direction face) {
        // Fixed to two blocks here; NeoForge checks the dimension's infiniburn tag.
        return face == Direction.UP && (block == Blocks.NETHERRACK || block == Blocks.MAGMA_BLOCK);
    }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return block.hashCode() * 31 + values.hashCode(); }
    @Override public String toString() { return BuiltInRegistries.BLOCK.getKey(block) + (values.isEmpty() ? "" : values.toString()); }
}
