/*
 * Generates block tag data under the "torridium" namespace. One tag lists the blocks that heat
 * affects, and the other lists the blocks that conduct heat. The data generator calls addTags
 * after construction and writes each tag builder out as a tag file.
 */
package org.evdetro.torridium.datagen;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.evdetro.torridium.TorridiumTags;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModBlockTagsProvider extends BlockTagsProvider {
    public ModBlockTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                                @Nullable ExistingFileHelper existingFileHelper) {
        // The "torridium" mod id decides the namespace that the generated tag files are written
        // under.
        super(output, lookupProvider, "torridium", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.@NotNull Provider provider) {
        // Each input block of a heat reaction in ModRecipeProvider appears here. Water, TNT, kelp,
        // farmland and chorus flower are tagged without a matching recipe there.
        this.tag(TorridiumTags.HEAT_SENSITIVE)
                .add(Blocks.TNT)
                .add(Blocks.COBBLESTONE)
                .add(Blocks.STONE)
                .add(Blocks.SAND)
                .add(Blocks.RED_SAND)
                .add(Blocks.WET_SPONGE)
                .add(Blocks.CLAY)
                .add(Blocks.STONE_BRICKS)
                .add(Blocks.DEEPSLATE_TILES)
                .add(Blocks.DEEPSLATE_BRICKS)
                .add(Blocks.WATER)
                .add(Blocks.WHEAT)
                .add(Blocks.KELP_PLANT)
                .add(Blocks.FARMLAND)
                .add(Blocks.CHORUS_FLOWER)
        ;

        // Both entries are thin connector blocks, chains and iron bars.
        this.tag(TorridiumTags.HEAT_CONDUCTORS)
                .add(Blocks.IRON_BARS)
                .add(Blocks.CHAIN);
        ;
    }
}
