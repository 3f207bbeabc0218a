// Stand-in for Minecraft's FireBlock: burn and ignite odds, survival, and a plain vanilla-like
// tick (age, go out). FireBlockMixin targets tick, PROPERTY_BY_DIRECTION and getBurnOdds.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class FireBlock extends BaseFireBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_15;
    private static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = PipeBlock.PROPERTY_BY_DIRECTION.entrySet().stream()
            .filter(e -> e.getKey() != Direction.DOWN).collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    private final Map<Block, Integer> igniteOdds = new HashMap<>();
    private final Map<Block, Integer> burnOdds = new HashMap<>();

    public FireBlock(Properties properties) { super(properties, 1.0f); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(AGE, BlockStateProperties.NORTH, BlockStateProperties.EAST, BlockStateProperties.SOUTH, BlockStateProperties.WEST, BlockStateProperties.UP);
    }

    public void setFlammable(Block block, int ignite, int burn) {
        igniteOdds.put(block, ignite);
        burnOdds.put(block, burn);
    }

    int getBurnOdds(BlockState state) { return burnOdds.getOrDefault(state.getBlock(), 0); }

    int getIgniteOdds(BlockState state) { return igniteOdds.getOrDefault(state.getBlock(), 0); }

    @Override
    public boolean canSurvive(BlockState state, LevelAccessor level, BlockPos pos) {
        if (level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)) return true;
        for (Direction d : Direction.values()) {
            if (level.getBlockState(pos.relative(d)).isFlammable(level, pos.relative(d), d.getOpposite())) return true;
        }
        return false;
    }

    @Override
    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState) {
        level.scheduleTick(pos, this, 30 + level.getRandom().nextInt(10));
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean eternal = level.getBlockState(pos.below()).isFireSource(level, pos.below(), Direction.UP);
        int age = state.getValue(AGE);
        // Only ages and goes out: unlike Minecraft's tick, it never spreads, burns neighbours or
        // checks rain, and at age 15 removes the fire every time rather than one time in four.
        if (!state.canSurvive(level, pos) || (!eternal && age == 15)) {
            level.removeBlock(pos, false);
            return;
        }
        if (random.nextInt(3) == 0) level.setBlock(pos, state.setValue(AGE, Math.min(15, age + 1)), UPDATE_INVISIBLE);
        level.scheduleTick(pos, this, 30 + random.nextInt(10));
    }
}
