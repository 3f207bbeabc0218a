/*
 * Covers the other side of the ash compat. A supplementaries:ash block with plain block states is
 * registered, the compat flag must stay false, and AshCompatTest.burnWool must leave no ash in any
 * of the four burnt spots.
 */
package org.evdetro.torridium;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.evdetro.torridium.compat.CompatManager;
import org.junit.jupiter.api.Test;

/**
 * A Supplementaries whose ash block has no layers property: compat stays off and fuel is destroyed.
 */
class AshWithoutLayersTest {
    @Mod("supplementaries")
    static class Supplementaries {
        Supplementaries(IEventBus bus) {
            // A plain Block with no createBlockStateDefinition override, so its states carry no
            // layers property.
            bus.addListener(RegisterEvent.class, event -> event.register(Registries.BLOCK, helper -> helper.register(
                    Identifier.fromNamespaceAndPath("supplementaries", "ash"), new Block(BlockBehaviour.Properties.of().noCollision()))));
        }
    }

    @Test
    void fuelIsDestroyedWithoutAsh() throws Exception {
        Host.start(Dist.DEDICATED_SERVER, Host.modFolder("supplementaries", Supplementaries.class));
        // A block exists under the ash id, yet the flag stays false because that block lacks
        // layers.
        assertFalse(CompatManager.isSupplementariesLoaded);
        assertTrue(AshCompatTest.burnWool().stream().noneMatch(s -> s.is(CompatManager.ASH_BLOCK)));
    }
}
