package org.evdetro.torridium;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * The start: does the host's part through the stand-in loader and server, plays one scene and
 * prints each block the mod changed (fire aging is left out). Program arguments, if any, are the
 * commands typed at the end.
 */
public class StartExample {
    public static void main(String[] args) {
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = MinecraftServer.start(42L);
        ServerLevel level = server.overworld();

        // A lit campfire beside floating oak planks is in the world before its chunk is scanned; a
        // player places a magma block beside sand.
        level.setBlock(new BlockPos(0, 64, 0), Blocks.CAMPFIRE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 65, 0), Blocks.OAK_PLANKS.defaultBlockState(), 3);
        level.setBlock(new BlockPos(6, 64, 0), Blocks.SAND.defaultBlockState(), 3);
        level.placeBlock(new BlockPos(5, 64, 0), Blocks.MAGMA_BLOCK.defaultBlockState());

        // Lightning starts a flashpoint and lights a fire where it strikes.
        LightningBolt bolt = new LightningBolt(level, 10.5, 64, -10.5);

        // seen and now cover the same box, so the lookup below never gives null.
        Map<BlockPos, BlockState> seen = snapshot(level);
        int entities = 0;
        for (int tick = 1; tick <= 300; tick++) {
            // Added before that tick runs, so the bolt's effects print from tick 100 on.
            if (tick == 100) level.addFreshEntity(bolt);
            server.tick();
            Map<BlockPos, BlockState> now = snapshot(level);
            for (var entry : now.entrySet()) {
                BlockState before = seen.get(entry.getKey());
                // Compares blocks, not states, so a change inside one block, like fire age, prints
                // nothing.
                if (!before.is(entry.getValue().getBlock())) {
                    System.out.println("tick " + tick + ": " + entry.getKey().toShortString() + " " + before + " -> " + entry.getValue());
                }
            }
            // entities counts those already printed, so each prints once, on its first tick.
            for (; entities < level.getAllEntities().size(); entities++) System.out.println("tick " + tick + ": " + level.getAllEntities().get(entities));
            seen = now;
        }
        System.out.println("ran 300 ticks");

        // Typed at the console (permission 4); a command starting with "player " is typed by a plain player.
        CommandSourceStack console = server.createCommandSourceStack();
        // Repeated global commands show the answer to a duplicate start or stop.
        String[] commands = args.length > 0 ? args : new String[] {"/torridiumevent start-global drought", "/torridiumevent start-global drought",
                "/torridiumevent start-global flashpoint", "/torridiumevent start-global heatwave", "/torridiumevent stop-global",
                "/torridiumevent stop-global", "/torridiumevent start-local flashpoint 0 64 0 16", "/torridiumevent start-local drought 0 64 0 16",
                "/torridiumevent start-local flashpoint 200 64 200 16", "/torridiumevent start-local flashpoint 0 64 0 500",
                "player /torridiumevent start-global drought"};
        for (String command : commands) {
            CommandSourceStack source = command.startsWith("player ") ? console.withPermission(0) : console;
            // console keeps all earlier feedback; only messages past this mark are this command's.
            int before = source.getFeedback().size();
            server.getCommands().performPrefixedCommand(source, command.replaceFirst("^player ", ""));
            System.out.println(command + " -> " + String.join(" | ", source.getFeedback().subList(before, source.getFeedback().size())));
        }
    }

    private static Map<BlockPos, BlockState> snapshot(ServerLevel level) {
        Map<BlockPos, BlockState> states = new HashMap<>();
        // betweenClosed reuses one mutable position, hence immutable(); the box holds 25 x 8 x 25
        // = 5000 blocks and reaches the strike at block (10, 64, -11).
        for (BlockPos pos : BlockPos.betweenClosed(-12, 63, -12, 12, 70, 12)) states.put(pos.immutable(), level.getBlockState(pos));
        return states;
    }
}
