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
 * prints what the mod did. Extra program arguments are run as commands at the end.
 */
public class StartExample {
    public static void main(String[] args) {
        ModLoader.load(Dist.DEDICATED_SERVER);
        MinecraftServer server = MinecraftServer.start(42L);
        ServerLevel level = server.overworld();

        // A lit campfire beside oak planks is in the world before its chunk is scanned; a player
        // places a magma block beside sand later.
        level.setBlock(new BlockPos(0, 64, 0), Blocks.CAMPFIRE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 64, 0), Blocks.OAK_PLANKS.defaultBlockState(), 3);
        level.setBlock(new BlockPos(6, 64, 0), Blocks.SAND.defaultBlockState(), 3);
        level.placeBlock(new BlockPos(5, 64, 0), Blocks.MAGMA_BLOCK.defaultBlockState());

        Map<BlockPos, BlockState> seen = snapshot(level);
        int entities = 0;
        boolean planksChanged = false, sandChanged = false;
        for (int tick = 1; tick <= 2400 && !(planksChanged && sandChanged); tick++) {
            server.tick();
            Map<BlockPos, BlockState> now = snapshot(level);
            for (var entry : now.entrySet()) {
                BlockState before = seen.get(entry.getKey());
                if (!before.equals(entry.getValue())) {
                    System.out.println("tick " + tick + ": " + entry.getKey().toShortString() + " " + before + " -> " + entry.getValue());
                }
            }
            for (; entities < level.getAllEntities().size(); entities++) System.out.println("tick " + tick + ": " + level.getAllEntities().get(entities));
            seen = now;
            planksChanged |= !level.getBlockState(new BlockPos(1, 65, 0)).isAir() || !level.getBlockState(new BlockPos(1, 64, 0)).is(Blocks.OAK_PLANKS);
            sandChanged |= !level.getBlockState(new BlockPos(6, 64, 0)).is(Blocks.SAND);
        }

        LightningBolt bolt = new LightningBolt(level, 10.5, 64, -10.5);
        level.addFreshEntity(bolt);
        System.out.println("lightning at " + bolt.blockPosition().toShortString() + ": " + level.getBlockState(bolt.blockPosition()));

        // Typed at the console (permission 4); a command starting with "player " is typed by a plain player.
        CommandSourceStack console = server.createCommandSourceStack();
        String[] commands = args.length > 0 ? args : new String[] {"/torridiumevent start-global drought", "/torridiumevent start-global drought",
                "/torridiumevent start-global flashpoint", "/torridiumevent start-global heatwave", "/torridiumevent stop-global",
                "/torridiumevent stop-global", "/torridiumevent start-local flashpoint 0 64 0 16", "/torridiumevent start-local drought 0 64 0 16",
                "/torridiumevent start-local flashpoint 200 64 200 16", "/torridiumevent start-local flashpoint 0 64 0 500",
                "player /torridiumevent start-global drought"};
        for (String command : commands) {
            CommandSourceStack source = command.startsWith("player ") ? console.withPermission(0) : console;
            int before = source.getFeedback().size();
            server.getCommands().performPrefixedCommand(source, command.replaceFirst("^player ", ""));
            System.out.println(command + " -> " + String.join(" | ", source.getFeedback().subList(before, source.getFeedback().size())));
        }
    }

    private static Map<BlockPos, BlockState> snapshot(ServerLevel level) {
        Map<BlockPos, BlockState> states = new HashMap<>();
        for (BlockPos pos : BlockPos.betweenClosed(-8, 63, -8, 8, 70, 8)) states.put(pos.immutable(), level.getBlockState(pos));
        return states;
    }
}
