/*
 * Replaces a burnt block with a pile of Supplementaries ash whose layer count is rolled from the
 * block's flammability toward its top face. Without the linked ash block and layers property, it
 * destroys the block without drops.
 */
package org.evdetro.torridium.compat;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class SupplementariesCompat {

    private static final float RARE_DUD_BURN_CHANCE = 0.1f;

    public static void tryPlaceAshInsteadOfBlock(ServerLevel level, BlockPos posToReplace, BlockState stateToReplace) {
        if (CompatManager.ASH_BLOCK == null || CompatManager.ASH_LAYERS_PROPERTY == null) {
            level.destroyBlock(posToReplace, false);
            return;
        }

        int flammability = stateToReplace.getFlammability(level, posToReplace, Direction.UP);
        int layersToAdd = getAshLayersFromFlammability(level, flammability);

        // Zero layers removes the block with no drops. Otherwise the block is destroyed with drops
        // and the ash state is set in its place.
        if (layersToAdd > 0) {
            level.destroyBlock(posToReplace, true);
            BlockState newAshState = CompatManager.ASH_BLOCK.defaultBlockState().setValue(CompatManager.ASH_LAYERS_PROPERTY, layersToAdd);
            // UPDATE_ALL updates neighbours and sends the change to clients.
            level.setBlock(posToReplace, newAshState, Block.UPDATE_ALL);
        } else {
            level.removeBlock(posToReplace, false);
        }
    }

    /**
     * Each tier draws fresh random numbers. Flammability 40 is medium: 15% gives 0, then 10% of
     * the rest gives 1, else 2 or 3. A value of 100 is high: 10% gives 0, then 10% gives 1 or 2,
     * else 4 to 6. Above 300, 5% gives 0, 10% gives 3 or 4, else 7 or 8.
     */
    private static int getAshLayersFromFlammability(ServerLevel level, int flammability) {
        if (flammability <= 0) return 0;

        if (flammability <= 20) { // low flammability
            if (level.getRandom().nextFloat() < 0.30f) return 0;
            return 1;
        }

        if (flammability <= 60) { // medium flammability
            if (level.getRandom().nextFloat() < 0.15f) return 0;
            if (level.getRandom().nextFloat() < RARE_DUD_BURN_CHANCE) return 1; // rare dud
            return 2 + level.getRandom().nextInt(2);
        }

        if (flammability <= 300) { // high flammability
            if (level.getRandom().nextFloat() < RARE_DUD_BURN_CHANCE) return 0; // very rare complete burn
            if (level.getRandom().nextFloat() < RARE_DUD_BURN_CHANCE) return 1 + level.getRandom().nextInt(2); // rare small ash
            return 4 + level.getRandom().nextInt(3);
        }

        // very high flammability
        if (level.getRandom().nextFloat() < RARE_DUD_BURN_CHANCE / 2) return 0; // very rare dud
        if (level.getRandom().nextFloat() < RARE_DUD_BURN_CHANCE) return 3 + level.getRandom().nextInt(2);
        return 7 + level.getRandom().nextInt(2);
    }
}
