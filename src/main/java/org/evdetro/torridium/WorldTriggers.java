package org.evdetro.torridium;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

import org.evdetro.torridium.events.ActiveEvent;
import org.evdetro.torridium.events.EventManager;
import org.evdetro.torridium.events.TorridiumEvents;

/**
 * Registered automatically on the game event bus through the annotation, with no manual
 * registration step.
 */
@EventBusSubscriber(modid = Torridium.MODID)
public class WorldTriggers {
    /**
     * Every lightning strike that turns up server-side starts a flashpoint event, but only when
     * both the game rule and the config entry allow it.
     */
    @SubscribeEvent
    public static void onEntityJoinWorld(EntityJoinLevelEvent event) {
        // If the spawned entity is not a LightningBolt, we do nothing
        if (!(event.getEntity() instanceof LightningBolt)) return;

        Entity entity = event.getEntity();

        // Safety check: we want to run this only on the server side.
        if (entity.level().isClientSide()) return;

        // The cast holds because the client-side check has already returned.
        ServerLevel level = (ServerLevel) entity.level();

        if (!TorridiumGameRules.areAutomaticEventsEnabled(level)) return;

        if (!Config.EVENTS.FLASHPOINT.enabled.get()) return;

        // Map the entity's block position
        BlockPos pos = entity.blockPosition();
        // Create new event
        ActiveEvent newEvent = new ActiveEvent(TorridiumEvents.FLASHPOINT, pos, Config.EVENTS.FLASHPOINT.radius.get());
        // Start new event
        EventManager.startEvent(newEvent, level);
        // Spawn initial fire at the impact point
        if (level.isEmptyBlock(pos) && Blocks.FIRE.defaultBlockState().canSurvive(level, pos)) {
            // Fire is placed only where the block is empty and fire can survive, so an existing
            // block at the strike point is never replaced.
            level.setBlock(pos, Blocks.FIRE.defaultBlockState().setValue(FireBlock.AGE, 0), Block.UPDATE_ALL);
        }

        Torridium.LOGGER.info("LightningBolt entity appeared, triggering a 'flashpoint' event at {}", pos.toShortString());
    }
}
