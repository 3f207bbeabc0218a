/*
 * Registers the operator-only /torridiumevent command with three branches. Each branch looks up an
 * event type by id, checks that it suits the branch (global or local) and hands an ActiveEvent to
 * EventManager. Each executor returns 1 on success and 0 on failure, with a translatable message
 * either way. Tab completion for event ids goes through suggestEventIds, filtered by the same
 * local flag that the branch later checks.
 */
package org.evdetro.torridium.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.evdetro.torridium.events.ActiveEvent;
import org.evdetro.torridium.events.EventManager;
import org.evdetro.torridium.events.IEvent;
import org.evdetro.torridium.events.TorridiumEvents;

/**
 * Picked up through the annotation, so onRegisterCommands runs whenever RegisterCommandsEvent
 * fires and needs no manual hookup.
 */
@EventBusSubscriber(modid = "torridium")
public class CommandRegistry {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // The whole tree requires permission level 2 (game masters), so Brigadier hides and
        // refuses the command for sources below that.
        dispatcher.register(Commands.literal("torridiumevent")
                .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))

                .then(Commands.literal("start-global")
                        .then(Commands.argument("event_id", StringArgumentType.word())
                                .suggests((ctx, builder) -> suggestEventIds(false, builder))
                                .executes(context -> {
                                    String eventId = StringArgumentType.getString(context, "event_id");
                                    IEvent type = TorridiumEvents.fromId(eventId);

                                    // The command treats NO_EVENT from fromId as an unknown id,
                                    // and this check comes before isLocal so the not_found message
                                    // takes precedence.
                                    if (type == TorridiumEvents.NO_EVENT) {
                                        context.getSource().sendFailure(Component.translatable("commands.torridium.event.error.not_found", eventId));
                                        return 0;
                                    }
                                    if (type.isLocal()) {
                                        context.getSource().sendFailure(Component.translatable("commands.torridium.event.error.not_global", eventId));
                                        return 0;
                                    }

                                    // Global events carry no position: null and a radius of 0.
                                    ActiveEvent newEvent = new ActiveEvent(type, null, 0);

                                    // A false result from startEvent is reported as another global
                                    // event already being active.
                                    if (EventManager.startEvent(newEvent, context.getSource().getLevel())) {
                                        context.getSource().sendSuccess(() -> Component.translatable("commands.torridium.event.start.global.success", eventId), true);
                                        return 1;
                                    } else {
                                        context.getSource().sendFailure(Component.translatable("commands.torridium.event.start.global.fail.active"));
                                        return 0;
                                    }
                                })))

                .then(Commands.literal("stop-global")
                        .executes(context -> {
                            // Checking for a present global event first lets the command fail with
                            // its own message instead of calling stopGlobalEvent when nothing is
                            // running.
                            if (EventManager.getGlobalEvent().isPresent()) {
                                EventManager.stopGlobalEvent(context.getSource().getLevel());
                                context.getSource().sendSuccess(() -> Component.translatable("commands.torridium.event.stop.global.success"), true);
                                return 1;
                            } else {
                                context.getSource().sendFailure(Component.translatable("commands.torridium.event.stop.global.fail.none"));
                                return 0;
                            }
                        }))

                .then(Commands.literal("start-local")
                        .then(Commands.argument("event_id", StringArgumentType.word())
                                .suggests((ctx, builder) -> suggestEventIds(true, builder))
                                .then(Commands.argument("position", BlockPosArgument.blockPos())
                                        .then(Commands.argument("radius", IntegerArgumentType.integer(1, 128))
                                                .executes(context -> {
                                                    // By this point Brigadier has already enforced a
                                                    // single-word id and the 1 to 128 radius range.
                                                    String eventId = StringArgumentType.getString(context, "event_id");
                                                    IEvent type = TorridiumEvents.fromId(eventId);
                                                    // getLoadedBlockPos throws a command error if the
                                                    // position is unloaded or outside the world. It runs
                                                    // before the id checks, so a bad position is
                                                    // reported even when the id is also wrong.
                                                    BlockPos pos = BlockPosArgument.getLoadedBlockPos(context, "position");
                                                    int radius = IntegerArgumentType.getInteger(context, "radius");
                                                    ServerLevel level = context.getSource().getLevel();

                                                    if (type == TorridiumEvents.NO_EVENT) {
                                                        context.getSource().sendFailure(Component.translatable("commands.torridium.event.error.not_found", eventId));
                                                        return 0;
                                                    }
                                                    // Global event ids are refused here, in the same way
                                                    // that start-global refuses local ones.
                                                    if (!type.isLocal()) {
                                                        context.getSource().sendFailure(Component.translatable("commands.torridium.event.error.not_local", eventId));
                                                        return 0;
                                                    }

                                                    // The success message lists the id, the position via
                                                    // toShortString (as "x, y, z") and the radius. This
                                                    // branch does not consult the boolean returned by
                                                    // startEvent.
                                                    ActiveEvent newEvent = new ActiveEvent(type, pos, radius);
                                                    EventManager.startEvent(newEvent, level);
                                                    context.getSource().sendSuccess(() -> Component.translatable("commands.torridium.event.start.local.success", eventId, pos.toShortString(), radius), true);
                                                    return 1;
                                                }))))));
    }

    /**
     * Offers every event id except NO_EVENT whose isLocal matches the flag, so start-global
     * suggests only global events and start-local only local ones. buildFuture completes the
     * suggestions at once.
     */
    private static CompletableFuture<Suggestions> suggestEventIds(boolean local, SuggestionsBuilder builder) {
        for (TorridiumEvents e : TorridiumEvents.values()) {
            if (e != TorridiumEvents.NO_EVENT && e.isLocal() == local) {
                builder.suggest(e.getEventId());
            }
        }
        return builder.buildFuture();
    }
}
