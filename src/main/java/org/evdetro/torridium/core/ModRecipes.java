/*
 * Declares the deferred registers for the heat_reaction recipe serializer and recipe type in the
 * torridium namespace. register must be called with the mod's event bus so that both entries are
 * created when the registries are built.
 */
package org.evdetro.torridium.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.evdetro.torridium.compat.Resource;
import org.evdetro.torridium.recipe.HeatReactionRecipe;

public class ModRecipes {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "torridium");

    public static final DeferredRegister<RecipeType<?>> TYPES =
            DeferredRegister.create(Registries.RECIPE_TYPE, "torridium");

    /**
     * The serializer pairs HeatReactionRecipe's codec for data files with its stream codec for
     * network sync.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<HeatReactionRecipe>> HEAT_REACTION_SERIALIZER =
            SERIALIZERS.register("heat_reaction", () ->
                    new RecipeSerializer<>(HeatReactionRecipe.CODEC, HeatReactionRecipe.STREAM_CODEC)
            );

    /**
     * RecipeType.simple names the type from the torridium and heat_reaction pair, which matches
     * its registry name.
     */
    public static final DeferredHolder<RecipeType<?>, RecipeType<HeatReactionRecipe>> HEAT_REACTION_TYPE =
            TYPES.register("heat_reaction", () -> RecipeType.simple(Resource.get("torridium", "heat_reaction")));

    public static void register(IEventBus eventBus) {
        SERIALIZERS.register(eventBus);
        TYPES.register(eventBus);
    }
}
