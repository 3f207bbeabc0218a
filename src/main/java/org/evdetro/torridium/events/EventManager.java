/*
 * Holds every running event in one shared static list and drives it from the server tick: tick
 * first drops expired events and then may roll a spontaneous drought. startEvent allows at most
 * one global event at a time and plays a sound when an event starts. getDominantEventAt decides
 * whose multipliers apply at a block, preferring the strongest local event over the global one.
 */
package org.evdetro.torridium.events;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

import org.evdetro.torridium.Config;
import org.evdetro.torridium.Torridium;
import org.evdetro.torridium.TorridiumGameRules;

public class EventManager {
    /**
     * Copy-on-write, so each loop over the list sees a snapshot that later adds and removals do
     * not disturb.
     */
    private static final List<ActiveEvent> activeEvents = new CopyOnWriteArrayList<>();

    public static boolean startEvent(ActiveEvent event, ServerLevel level) {
        if (!event.getType().isLocal()) {
            if (getGlobalEvent().isPresent()) return false;
            level.playSound(null, level.getRespawnData().pos(), SoundEvents.WITHER_SPAWN, SoundSource.WEATHER, 1.0f, 1.0f);
        } else {
            level.playSound(null, event.getCenter(), SoundEvents.LIGHTNING_BOLT_THUNDER, SoundSource.WEATHER, 2.0f, 1.0f);
        }
        activeEvents.add(event);
        return true;
    }

    public static void stopGlobalEvent(ServerLevel level) {
        getGlobalEvent().ifPresent(activeEvents::remove);
    }

    public static void tick(ServerLevel level) {
        activeEvents.removeIf(ActiveEvent::tick);
        tickAutomaticEvents(level);
    }

    private static void tickAutomaticEvents(ServerLevel level) {
        if (!TorridiumGameRules.areAutomaticEventsEnabled(level)) return;
        if (!Config.EVENTS.DROUGHT.enabled.get()) return;

        if (getGlobalEvent().isPresent()) return;

        // Rolls once per tick, and only when the game rule and drought config allow it and no
        // global event is running; a chance of 0.0001 averages one drought per 10,000 ticks.
        if (level.getRandom().nextFloat() < Config.EVENTS.DROUGHT.automaticDroughtChance.get()) {
            // Droughts are global, so they need no center or radius.
            ActiveEvent newEvent = new ActiveEvent(TorridiumEvents.DROUGHT, null, 0);
            if (startEvent(newEvent, level)) {
                Torridium.LOGGER.info("A spontaneous 'Drought' event has started.");
            }
        }
    }

    public static IEvent getDominantEventAt(BlockPos pos) {
        IEvent strongestLocalEffect = TorridiumEvents.NO_EVENT;

        for (ActiveEvent event : activeEvents) {
            if (event.getType().isLocal() && event.isPositionAffected(pos)) {
                IEvent effectiveMultipliers = event.getEffectiveMultipliers(pos);
                // Strictly greater wins, so a tie keeps the earlier event; because NO_EVENT
                // reports 1.0, a local effect at or below 1.0 never wins and the global event
                // applies instead.
                if (effectiveMultipliers.getHeatChanceMultiplier() > strongestLocalEffect.getHeatChanceMultiplier()) {
                    strongestLocalEffect = effectiveMultipliers;
                }
            }
        }

        if (strongestLocalEffect != TorridiumEvents.NO_EVENT) {
            return strongestLocalEffect;
        }

        return getGlobalEvent().map(ActiveEvent::getType).orElse(TorridiumEvents.NO_EVENT);
    }

    public static Optional<ActiveEvent> getGlobalEvent() {
        return activeEvents.stream().filter(e -> !e.getType().isLocal()).findFirst();
    }
}
