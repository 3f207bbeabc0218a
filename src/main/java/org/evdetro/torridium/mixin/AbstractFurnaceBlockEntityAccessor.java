package org.evdetro.torridium.mixin;

import net.minecraft.class_1799;
import net.minecraft.class_2371;
import net.minecraft.class_2609;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Provides access to the internal item inventory of an AbstractFurnaceBlockEntity.
 */
@Mixin(class_2609.class)
public interface AbstractFurnaceBlockEntityAccessor {
    /**
     * Gets the DefaultedList of items that represent the furnace's internal slots.
     */
    @Accessor("items")
    class_2371<class_1799> getItems();
}
