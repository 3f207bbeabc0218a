/*
 * Generates heat-reaction recipe data. buildRecipes makes one heatReaction call per block pair,
 * and each call builds a HeatReactionRecipe with an input block, a result block and a chance
 * value. Each recipe is handed to the RecipeOutput under an id derived from both block names.
 */
package org.evdetro.torridium.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.evdetro.torridium.recipe.HeatReactionRecipe;
import org.jetbrains.annotations.NotNull;

public class ModRecipeProvider extends RecipeProvider {
    /**
     * Creates a new instance of this data provider.
     *
     * @param output  The {@linkplain PackOutput} instance provided by the data generator.
     * @param registries a {@link HolderLookup} future provided by the data generator
     */
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    @Override
    protected void buildRecipes(@NotNull RecipeOutput output) {
        // The chance argument runs from 0.15 for the cracking recipes up to 0.9 for wheat, and
        // each value is passed unchanged to HeatReactionRecipe.
        heatReaction(output, Blocks.COBBLESTONE, Blocks.STONE, 0.3f);
        heatReaction(output, Blocks.STONE, Blocks.SMOOTH_STONE, 0.3f);
        heatReaction(output, Blocks.SAND, Blocks.GLASS, 0.3f);
        // Sand and red sand both give glass, but their ids differ because the input name is part
        // of the id.
        heatReaction(output, Blocks.RED_SAND, Blocks.GLASS, 0.3f);
        heatReaction(output, Blocks.WET_SPONGE, Blocks.SPONGE, 0.3f);
        heatReaction(output, Blocks.CLAY, Blocks.TERRACOTTA, 0.4f);
        heatReaction(output, Blocks.STONE_BRICKS, Blocks.CRACKED_STONE_BRICKS, 0.15f);
        heatReaction(output, Blocks.DEEPSLATE_TILES, Blocks.CRACKED_DEEPSLATE_TILES, 0.15f);
        heatReaction(output, Blocks.DEEPSLATE_BRICKS, Blocks.CRACKED_DEEPSLATE_BRICKS, 0.15f);
        heatReaction(output, Blocks.WHEAT, Blocks.DEAD_BUSH, 0.9f);
    }

    private void heatReaction(RecipeOutput output, Block input, Block result, float chance) {
        // getItemName gives the item registry path, so cobblestone to stone becomes
        // torridium:heat/cobblestone_to_stone. Two calls with the same pair would produce the same
        // id.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(
                "torridium", "heat/" + getItemName(input) + "_to_" + getItemName(result));

        HeatReactionRecipe recipe = new HeatReactionRecipe(input, result, chance);

        // Passing null for the advancement means no unlock advancement is generated with the
        // recipe.
        output.accept(id, recipe, null);
    }
}
