// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    /**
     * Final here; Minecraft's stack count changes through setCount, grow and shrink.
     */
    private final int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public int getCount() { return count; }
    public boolean is(Item other) { return item == other; }
    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isIn(tag, item); }
    @Override public String toString() { return count + " " + item; }
}
