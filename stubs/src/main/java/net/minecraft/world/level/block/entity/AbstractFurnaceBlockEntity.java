// Stand-in for Minecraft's AbstractFurnaceBlockEntity: its item slots (0 input, 1 fuel, 2 result).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Here setItem just stores the stack; Minecraft's also resets cooking progress when the input
 * slot's item changes.
 */
public class AbstractFurnaceBlockEntity extends BlockEntity {
    protected NonNullList<ItemStack> items = NonNullList.withSize(3, ItemStack.EMPTY);

    public AbstractFurnaceBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }
}
