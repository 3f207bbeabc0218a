// Stand-in for Minecraft's RecipeType.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.Identifier;

public record RecipeType<T extends Recipe<?>>(Identifier id) {
    /**
     * Types with the same id are equal here; vanilla types compare by identity.
     */
    public static <T extends Recipe<?>> RecipeType<T> simple(Identifier id) { return new RecipeType<>(id); }
}
