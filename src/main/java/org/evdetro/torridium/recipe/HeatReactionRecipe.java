/*
 * Describes a data-driven heat reaction that turns one block into another with a given chance; it
 * is loaded as a recipe but not crafted. CODEC reads it from recipe data and STREAM_CODEC sends it
 * over the network, and both build it through the same three-argument constructor. The
 * crafting-related overrides return empty or inert values, so it yields no item and cannot be
 * placed in the recipe book.
 */
package org.evdetro.torridium.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeInput;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.evdetro.torridium.core.ModRecipes;
import org.jetbrains.annotations.NotNull;

public class HeatReactionRecipe implements Recipe<RecipeInput> {

    /**
     * Expects fields input and output as block registry ids and chance as a float; the field order
     * must match the constructor's parameter order, and chance is not range-checked.
     */
    public static final MapCodec<HeatReactionRecipe> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            BuiltInRegistries.BLOCK.byNameCodec().fieldOf("input").forGetter(HeatReactionRecipe::getInputBlock),
            BuiltInRegistries.BLOCK.byNameCodec().fieldOf("output").forGetter(HeatReactionRecipe::getOutputBlock),
            Codec.FLOAT.fieldOf("chance").forGetter(HeatReactionRecipe::getChance)
    ).apply(inst, HeatReactionRecipe::new));

    /**
     * Encodes the same three values in constructor order, writing both blocks as registry
     * references.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HeatReactionRecipe> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.registry(BuiltInRegistries.BLOCK.key()), HeatReactionRecipe::getInputBlock,
            ByteBufCodecs.registry(BuiltInRegistries.BLOCK.key()), HeatReactionRecipe::getOutputBlock,
            ByteBufCodecs.FLOAT, HeatReactionRecipe::getChance,
            HeatReactionRecipe::new
    );

    private final Block inputBlock;
    private final Block outputBlock;
    private final float chance;

    public HeatReactionRecipe(Block inputBlock, Block outputBlock, float chance) {
        this.inputBlock = inputBlock;
        this.outputBlock = outputBlock;
        this.chance = chance;
    }

    public Block getInputBlock() { return inputBlock; }
    public Block getOutputBlock() { return outputBlock; }
    public float getChance() { return chance; }

    /**
     * Yields no item; the result of a reaction is the output block, not a stack.
     */
    @Override public @NotNull ItemStack assemble(@NotNull RecipeInput input) { return ItemStack.EMPTY; }

    @Override public boolean isSpecial() { return true; }

    @Override public boolean showNotification() {
        return false;
    }
    /**
     * Returns false for every input, so standard recipe matching never selects this recipe.
     */
    @Override public boolean matches(@NotNull RecipeInput input, @NotNull Level level) { return false; }

    @Override public String group() { return ""; }
    @Override public PlacementInfo placementInfo() { return PlacementInfo.NOT_PLACEABLE; }
    @Override public RecipeBookCategory recipeBookCategory() { return null; }
    /**
     * Serializer and type are fetched from ModRecipes on each call.
     */
    @Override public RecipeSerializer<? extends Recipe<RecipeInput>> getSerializer() { return ModRecipes.HEAT_REACTION_SERIALIZER.get(); }
    @Override public RecipeType<? extends Recipe<RecipeInput>> getType() { return ModRecipes.HEAT_REACTION_TYPE.get(); }
}
