package org.evdetro.torridium.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Provides access to the internal item inventory of an AbstractFurnaceBlockEntity.
 */
@Mixin(AbstractFurnaceBlockEntity.class)
public interface AbstractFurnaceBlockEntityAccessor {
    /**
     * Gets the NonNullList of items that represent the furnace's internal slots.
     */
    @Accessor("items")
    NonNullList<ItemStack> getItems();
}
