package org.evdetro.torridium;

import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRule;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Test helper: the mod loaded once per test JVM through the stand-in loader, and a fresh server.
 */
class Host {
    private static boolean loaded;
    static MinecraftServer server;
    static ServerLevel level;

    static void start(Dist dist) {
        if (!loaded) ModLoader.load(dist);
        loaded = true;
        server = MinecraftServer.start(7L);
        level = server.overworld();
    }

    static void start() { start(Dist.DEDICATED_SERVER); }

    static <T> void rule(GameRule<T> rule, T value) { level.getGameRules().set(rule, value, server); }

    static void set(int x, int y, int z, Block block) { level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3); }

    static void set(int x, int y, int z, BlockState state) { level.setBlock(new BlockPos(x, y, z), state, 3); }

    static BlockState at(int x, int y, int z) { return level.getBlockState(new BlockPos(x, y, z)); }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** Ticks until the condition holds, at most maxTicks; returns whether it did. */
    static boolean tickUntil(int maxTicks, BooleanSupplier condition) {
        for (int i = 0; i < maxTicks && !condition.getAsBoolean(); i++) server.tick();
        return condition.getAsBoolean();
    }
}
