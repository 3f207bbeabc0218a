// Stand-in for Minecraft's Block, with the NeoForge block extension members the mod calls.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    public static final int UPDATE_INVISIBLE = 4;
    private final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>();
        createBlockStateDefinition(builder);
        stateDefinition = builder.create();
        defaultState = new BlockState(this, stateDefinition);
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}

    protected final void registerDefaultState(BlockState state) { defaultState = state; }

    public final BlockState defaultBlockState() { return defaultState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }

    public String getDescriptionId() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    public Item asItem() {
        Item item = BuiltInRegistries.ITEM.getValue(BuiltInRegistries.BLOCK.getKey(this));
        return item == null ? Items.AIR : item;
    }

    public int getFlammability(BlockState state) { return ((FireBlock) Blocks.FIRE).getBurnOdds(state); }
    public int getFireSpreadSpeed(BlockState state) { return ((FireBlock) Blocks.FIRE).getIgniteOdds(state); }

    public boolean canSurvive(BlockState state, LevelAccessor level, BlockPos pos) { return true; }

    public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState) {}

    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /** The block entity a newly placed state gets, or null. */
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return null; }

    public void onCaughtFire(BlockState state, Level level, BlockPos pos, Direction face, LivingEntity igniter) {}

    /**
     * Spawns at the block centre with no random offset, pickup delay or drop gamerule check,
     * unlike Minecraft.
     */
    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        level.addFreshEntity(new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, stack));
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
