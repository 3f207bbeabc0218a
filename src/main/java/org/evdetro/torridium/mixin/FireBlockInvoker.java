package org.evdetro.torridium.mixin;

import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Provides Mixin support to invoke the 'getBurnOdds' method on FireBlock instances.
 */
@Mixin(FireBlock.class)
public interface FireBlockInvoker {
    /**
     * Binds by name to the fire block's burn odds method, so renaming the target breaks this
     * invoker at load time.
     */
    @Invoker("getBurnOdds")
    int callGetBurnOdds(BlockState state);
}
