/*
 * Shared harness for the tests: mods load once per JVM, each start call brings up a new server
 * with seed 7, and the static server and level fields feed the helpers for rules, blocks and
 * ticks. Because these fields are static, every start replaces the server and overworld that all
 * helpers and tests act on.
 */
package org.evdetro.torridium;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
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
    /**
     * Set after the first start; later calls skip ModLoader.load, so their dist and mod folders
     * have no effect.
     */
    private static boolean loaded;
    static MinecraftServer server;
    static ServerLevel level;

    static void start(Dist dist, Path... modFolders) {
        if (!loaded) ModLoader.load(dist, modFolders);
        loaded = true;
        server = MinecraftServer.start(7L);
        level = server.overworld();
    }

    static void start() { start(Dist.DEDICATED_SERVER); }

    /** A mod folder as another mod's jar would be: its mods.toml and its @Mod class. */
    static Path modFolder(String modId, Class<?> modClass) throws IOException {
        // Each call makes a new temporary folder named from the mod id and writes a minimal
        // neoforge.mods.toml with id, version 1.0 and display name. It copies the compiled class
        // beside the manifest at its package path, e.g. AshCompatTest.Supplementaries becomes
        // org/evdetro/torridium/AshCompatTest$Supplementaries.class.
        Path folder = Files.createTempDirectory(modId);
        Files.createDirectories(folder.resolve("META-INF"));
        Files.writeString(folder.resolve("META-INF/neoforge.mods.toml"), "modId=\"" + modId + "\"\nversion=\"1.0\"\ndisplayName=\"" + modId + "\"\n");
        String file = modClass.getName().replace('.', '/') + ".class";
        Files.createDirectories(folder.resolve(file).getParent());
        // If the class file is not a resource of its loader, in is null and Files.copy throws.
        try (InputStream in = modClass.getClassLoader().getResourceAsStream(file)) {
            Files.copy(in, folder.resolve(file));
        }
        return folder;
    }

    static <T> void rule(GameRule<T> rule, T value) { level.getGameRules().set(rule, value, server); }

    /**
     * Flag 3 both notifies neighbours and sends the change to clients.
     */
    static void set(int x, int y, int z, Block block) { level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3); }

    static void set(int x, int y, int z, BlockState state) { level.setBlock(new BlockPos(x, y, z), state, 3); }

    static BlockState at(int x, int y, int z) { return level.getBlockState(new BlockPos(x, y, z)); }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** Ticks until the condition holds, at most maxTicks; returns whether it did. */
    static boolean tickUntil(int maxTicks, BooleanSupplier condition) {
        // The condition is checked before every tick, so one that already holds runs no ticks, and
        // it is evaluated once more after the loop. For example, a condition first true after the
        // third tick returns true after three ticks; at most maxTicks ticks ever run.
        for (int i = 0; i < maxTicks && !condition.getAsBoolean(); i++) server.tick();
        return condition.getAsBoolean();
    }
}
