/*
 * Holds two block tag keys, heat_sensitive and heat_conductors, in the mod's namespace, built
 * through Resource.get. Which blocks belong to each tag comes from tag data.
 */
package org.evdetro.torridium;

import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

import org.evdetro.torridium.compat.Resource;

public class TorridiumTags {
    public static final TagKey<Block> HEAT_SENSITIVE = create("heat_sensitive");
    public static final TagKey<Block> HEAT_CONDUCTORS = create("heat_conductors");

    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.BLOCK, Resource.get(Torridium.MODID, name));
    }
}
