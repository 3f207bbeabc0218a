// Stand-in for Minecraft's Blocks: the vanilla blocks the mod, its data and its start use, with
// vanilla's flammability (FireBlock.bootStrap) and shape facts.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class Blocks {
    public static final Block AIR = register("air", new Block(open()));
    public static final Block STONE = register("stone", full());
    public static final Block COBBLESTONE = register("cobblestone", full());
    public static final Block SMOOTH_STONE = register("smooth_stone", full());
    public static final Block STONE_BRICKS = register("stone_bricks", full());
    public static final Block CRACKED_STONE_BRICKS = register("cracked_stone_bricks", full());
    public static final Block DEEPSLATE_TILES = register("deepslate_tiles", full());
    public static final Block CRACKED_DEEPSLATE_TILES = register("cracked_deepslate_tiles", full());
    public static final Block DEEPSLATE_BRICKS = register("deepslate_bricks", full());
    public static final Block CRACKED_DEEPSLATE_BRICKS = register("cracked_deepslate_bricks", full());
    public static final Block DIRT = register("dirt", full());
    public static final Block SAND = register("sand", full());
    public static final Block RED_SAND = register("red_sand", full());
    public static final Block GLASS = register("glass", new Block(Properties.of().noOcclusion()));
    public static final Block SPONGE = register("sponge", full());
    public static final Block WET_SPONGE = register("wet_sponge", full());
    public static final Block CLAY = register("clay", full());
    public static final Block TERRACOTTA = register("terracotta", full());
    public static final Block NETHERRACK = register("netherrack", full());
    public static final Block MAGMA_BLOCK = register("magma_block", full());
    public static final Block OAK_PLANKS = register("oak_planks", full());
    public static final Block OAK_LOG = register("oak_log", full());
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().noOcclusion()));
    public static final Block WHITE_WOOL = register("white_wool", full());
    public static final Block HAY_BLOCK = register("hay_block", full());
    public static final Block BOOKSHELF = register("bookshelf", full());
    public static final Block TNT = register("tnt", new TntBlock(Properties.of()));
    public static final Block SHORT_GRASS = register("short_grass", new Block(open()));
    public static final Block DEAD_BUSH = register("dead_bush", new Block(open()));
    public static final Block WHEAT = register("wheat", new Block(open()));
    public static final Block KELP_PLANT = register("kelp_plant", new Block(open()));
    /**
     * A plain non-colliding block here, with no fluid, unlike Minecraft's liquid water.
     */
    public static final Block WATER = register("water", new Block(open()));
    public static final Block IRON_BARS = register("iron_bars", new Block(open()));
    public static final Block IRON_CHAIN = register("iron_chain", new Block(open()));
    public static final Block CHORUS_FLOWER = register("chorus_flower", new ChorusFlowerBlock(open()));
    /**
     * Only MOISTURE; Minecraft's farmland is its own block class with a shape and trampling.
     */
    public static final Block FARMLAND = register("farmland", new Block(open()) {
        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.MOISTURE); }
    });
    public static final Block TORCH = register("torch", new Block(open()));
    public static final Block WALL_TORCH = register("wall_torch", new Block(open()));
    public static final Block SOUL_TORCH = register("soul_torch", new Block(open()));
    public static final Block CAMPFIRE = register("campfire", new CampfireBlock(open()));
    public static final Block SOUL_CAMPFIRE = register("soul_campfire", new CampfireBlock(open()));
    public static final Block CANDLE = register("candle", new CandleBlock(open()));
    public static final Block FURNACE = register("furnace", new AbstractFurnaceBlock(Properties.of()));
    public static final Block SMOKER = register("smoker", new AbstractFurnaceBlock(Properties.of()));
    public static final Block BLAST_FURNACE = register("blast_furnace", new AbstractFurnaceBlock(Properties.of()));
    public static final Block FIRE = register("fire", new FireBlock(open()));

    static {
        FireBlock fire = (FireBlock) FIRE;
        fire.setFlammable(OAK_PLANKS, 5, 20);
        fire.setFlammable(OAK_LOG, 5, 5);
        fire.setFlammable(OAK_LEAVES, 30, 60);
        fire.setFlammable(WHITE_WOOL, 30, 60);
        fire.setFlammable(HAY_BLOCK, 60, 20);
        fire.setFlammable(BOOKSHELF, 30, 20);
        fire.setFlammable(TNT, 15, 100);
        fire.setFlammable(SHORT_GRASS, 60, 100);
        fire.setFlammable(DEAD_BUSH, 60, 100);
    }

    private static Properties open() { return Properties.of().noCollision(); }

    private static Block full() { return new Block(Properties.of()); }

    private static Block register(String name, Block block) {
        Identifier id = Identifier.withDefaultNamespace(name);
        // Every block gets an item, so asItem on water or fire gives that item here, where
        // Minecraft gives air.
        if (BuiltInRegistries.ITEM.getValue(id) == null) BuiltInRegistries.ITEM.register(id, new Item());
        return BuiltInRegistries.BLOCK.register(id, block);
    }
}
