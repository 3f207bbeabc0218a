// Stand-in for Minecraft's Items: the non-block items the mod uses (each block has its item too).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Items {
    public static final Item AIR = register("air");
    public static final Item LAVA_BUCKET = register("lava_bucket");
    public static final Item DRIED_KELP = register("dried_kelp");

    private static Item register(String name) {
        // Blocks may already have registered this name.
        Item existing = BuiltInRegistries.ITEM.getValue(Identifier.withDefaultNamespace(name));
        return existing != null ? existing : BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), new Item());
    }
}
