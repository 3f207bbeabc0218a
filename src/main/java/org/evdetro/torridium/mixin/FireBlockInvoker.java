package org.evdetro.torridium.mixin;

import net.minecraft.class_2358;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Provides Mixin support to invoke the 'getBurnOdds' method on FireBlock instances.
 */
@Mixin(class_2358.class)
public interface FireBlockInvoker {
    /**
     * Binds by name to the fire block's burn odds method, so renaming the target breaks this
     * invoker at load time.
     */
    @Invoker("getBurnOdds")
    int callGetBurnOdds(class_2680 state);
}
