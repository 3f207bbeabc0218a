/*
 * Drives the torridiumevent command and the event manager. It covers starting and stopping global
 * and local events, argument and permission checks, suggestions, a flashpoint from lightning, a
 * drought by chance, expiry, and which event dominates a position. Both event durations are set to
 * 1 once. Each test gets a fresh server with sparks off, runs 25 ticks and builds a console
 * source, which run and suggest share.
 */
package org.evdetro.torridium;

import static org.evdetro.torridium.Host.at;
import static org.evdetro.torridium.Host.level;
import static org.evdetro.torridium.Host.rule;
import static org.evdetro.torridium.Host.server;
import static org.evdetro.torridium.Host.tick;
import static org.evdetro.torridium.Host.tickUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.block.Blocks;

import org.evdetro.torridium.events.EventManager;
import org.evdetro.torridium.events.IEvent;
import org.evdetro.torridium.events.TorridiumEvents;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EventsTest {
    /**
     * Replaced by start, which the lightning test also calls inside its loop.
     */
    private static CommandSourceStack console;

    @BeforeAll
    static void shortEvents() {
        Host.start();
        // A duration of 1 is what lets the expiry test find both events gone after 21 ticks.
        Config.EVENTS.FLASHPOINT.duration.set(1);
        Config.EVENTS.DROUGHT.duration.set(1);
    }

    @BeforeEach
    void start() {
        Host.start();
        rule(TorridiumGameRules.RULE_DO_SPARKS, false);
        tick(25);
        console = server.createCommandSourceStack();
    }

    /** Runs a typed command; returns its result and the feedback it gave. */
    private static String run(CommandSourceStack source, String command) {
        // The int is the command's result: 1 on success and 0 on failure in the expected strings.
        // Only the last feedback entry is read, so earlier messages on the same source do not
        // matter.
        int result = server.getCommands().performPrefixedCommand(source, command);
        return result + " " + source.getFeedback().get(source.getFeedback().size() - 1);
    }

    private static List<String> suggest(String input) {
        var dispatcher = server.getCommands().getDispatcher();
        // Parses the input for the console without a leading slash, as Brigadier expects, waits on
        // the suggestion future and keeps only the suggested texts.
        return dispatcher.getCompletionSuggestions(dispatcher.parse(input, console)).join().getList().stream().map(s -> s.getText()).toList();
    }

    @Test
    void globalEventCommands() {
        assertEquals("1 Started global event drought.", run(console, "/torridiumevent start-global drought"));
        assertEquals(TorridiumEvents.DROUGHT, EventManager.getGlobalEvent().orElseThrow().getType());
        // A second start is refused while a global event runs; flashpoint is local only, and an
        // unknown id is reported by name.
        assertEquals("0 A global event is already active.", run(console, "/torridiumevent start-global drought"));
        assertEquals("0 Event flashpoint is not a global event.", run(console, "/torridiumevent start-global flashpoint"));
        assertEquals("0 Unknown event: heatwave", run(console, "/torridiumevent start-global heatwave"));
        assertEquals("1 Stopped the active global event.", run(console, "/torridiumevent stop-global"));
        assertEquals("0 No global event is active.", run(console, "/torridiumevent stop-global"));
    }

    @Test
    void localEventCommands() {
        assertEquals("1 Started local event flashpoint at 3, 64, -2 with radius 16.", run(console, "/torridiumevent start-local flashpoint 3 64 -2 16"));
        assertEquals(TorridiumEvents.FLASHPOINT.getEventId(), EventManager.getDominantEventAt(new BlockPos(3, 64, -2)).getEventId());
        assertEquals("0 Event drought is not a local event.", run(console, "/torridiumevent start-local drought 3 64 -2 16"));
        // Rejected because the target position is not loaded.
        assertEquals("0 That position is not loaded", run(console, "/torridiumevent start-local flashpoint 100 64 100 16"));
        // The integer argument bounds the radius to 1 through 128, and these are its messages.
        assertEquals("0 Integer must not be less than 1, found 0", run(console, "/torridiumevent start-local flashpoint 3 64 -2 0"));
        assertEquals("0 Integer must not be more than 128, found 129", run(console, "/torridiumevent start-local flashpoint 3 64 -2 129"));
        // At permission level 0 the command is not available, so the dispatcher answers as for an
        // unknown command and no drought starts.
        assertEquals("0 Unknown or incomplete command", run(console.withPermission(0), "/torridiumevent start-global drought"));
        assertTrue(EventManager.getGlobalEvent().isEmpty());
        // Each subcommand suggests only the events of its own scope.
        assertEquals(List.of("drought"), suggest("torridiumevent start-global "));
        assertEquals(List.of("flashpoint"), suggest("torridiumevent start-local "));
    }

    @Test
    void lightningStartsAFlashpointUnlessSwitchedOff() {
        // Lightning at 5.5, 64, 5.5 lands in block 5, 64, 5, where it must start a full-strength
        // flashpoint and leave fire.
        level.addFreshEntity(new LightningBolt(level, 5.5, 64, 5.5));
        assertEquals(TorridiumEvents.FLASHPOINT.getHeatChanceMultiplier(), EventManager.getDominantEventAt(new BlockPos(5, 64, 5)).getHeatChanceMultiplier());
        assertTrue(at(5, 64, 5).is(Blocks.FIRE));

        // Runs twice: once with the automatic-events rule off and once with the flashpoint config
        // off. start gives a fresh server, but config outlives the server, so the flag is put back
        // by hand before the assertions.
        for (Runnable off : new Runnable[] {() -> rule(TorridiumGameRules.RULE_DO_AUTOMATIC_EVENTS, false), () -> Config.EVENTS.FLASHPOINT.enabled.set(false)}) {
            start();
            off.run();
            // -5.5 floors to -6, so the bolt lands in block -6, 64, -6, where neither an event nor
            // fire may appear.
            level.addFreshEntity(new LightningBolt(level, -5.5, 64, -5.5));
            Config.EVENTS.FLASHPOINT.enabled.set(true);
            assertEquals(TorridiumEvents.NO_EVENT, EventManager.getDominantEventAt(new BlockPos(-6, 64, -6)));
            assertTrue(at(-6, 64, -6).isAir());
        }
    }

    @Test
    void droughtStartsByItselfAndEventsExpire() {
        // A chance of 0.1 must give a drought within 300 ticks; setting it back to 0 keeps a new
        // drought from starting after the first expires.
        Config.EVENTS.DROUGHT.automaticDroughtChance.set(0.1);
        assertTrue(tickUntil(300, () -> EventManager.getGlobalEvent().isPresent()));
        Config.EVENTS.DROUGHT.automaticDroughtChance.set(0.0);
        run(console, "/torridiumevent start-local flashpoint 0 64 0 8");
        // 21 ticks outlast both events of duration 1.
        tick(21);
        assertTrue(EventManager.getGlobalEvent().isEmpty());
        assertEquals(TorridiumEvents.NO_EVENT, EventManager.getDominantEventAt(new BlockPos(0, 64, 0)));
    }

    @Test
    void dominantEventFadesWithDistanceAndBeatsTheGlobalOne() {
        run(console, "/torridiumevent start-global drought");
        run(console, "/torridiumevent start-local flashpoint 0 64 0 16");
        // Trace for radius 16: at the centre the flashpoint's own multipliers 5, 2 and 4 win over
        // the global drought. At 8 blocks, halfway to the edge, each has moved halfway toward 1,
        // giving 3, 1.5 and 2.5. At 20 blocks, outside the radius, the drought dominates.
        IEvent centre = EventManager.getDominantEventAt(new BlockPos(0, 64, 0));
        IEvent halfWay = EventManager.getDominantEventAt(new BlockPos(8, 64, 0));
        assertEquals(List.of(5.0, 2.0, 4.0), List.of(centre.getHeatChanceMultiplier(), centre.getHeatRadiusMultiplier(), centre.getSparkChanceMultiplier()));
        assertEquals(List.of(3.0, 1.5, 2.5), List.of(halfWay.getHeatChanceMultiplier(), halfWay.getHeatRadiusMultiplier(), halfWay.getSparkChanceMultiplier()));
        assertEquals(TorridiumEvents.DROUGHT, EventManager.getDominantEventAt(new BlockPos(20, 64, 0)));
    }
}
