// Stand-in for the Minecraft server: one overworld, tags and recipes read from the class path's
// data/, commands registered through RegisterCommandsEvent, spawn chunks, and the tick loop.
package net.minecraft.server;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ClassPathResources;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final ServerLevel overworld;
    private final RecipeManager recipeManager;
    private final Commands commands = new Commands();

    private MinecraftServer(long seed) {
        loadTags("block", BuiltInRegistries.BLOCK);
        loadTags("item", BuiltInRegistries.ITEM);
        recipeManager = new RecipeManager();
        overworld = new ServerLevel(this, Level.OVERWORLD, seed);
    }

    /** Starts a server with one overworld; the spawn chunks (-1..1 on both axes) load last. */
    public static MinecraftServer start(long seed) {
        MinecraftServer server = new MinecraftServer(seed);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.commands.getDispatcher()));
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) server.overworld.loadChunk(x, z);
        }
        return server;
    }

    private static <T> void loadTags(String kind, Registry<T> registry) {
        Map<Identifier, Set<T>> tags = new HashMap<>();
        ClassPathResources.list("data", ".json").forEach((path, url) -> {
            String[] parts = path.split("/", 4);
            if (parts.length < 4 || !parts[1].equals("tags") || !parts[2].equals(kind)) return;
            Identifier tag = Identifier.fromNamespaceAndPath(parts[0], parts[3].substring(0, parts[3].length() - 5));
            try (Reader reader = ClassPathResources.open(url)) {
                // Each entry must be a plain id string; Minecraft's tag loader also accepts #tag
                // references and optional object entries, which fail here as unknown ids.
                JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values").forEach(value -> {
                    T member = registry.getValue(Identifier.parse(value.getAsString()));
                    if (member == null) throw new IllegalStateException("Unknown id " + value + " in tag " + tag);
                    tags.computeIfAbsent(tag, t -> new HashSet<>()).add(member);
                });
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        tags.forEach(registry::bindTag);
    }

    public ServerLevel overworld() { return overworld; }
    public Iterable<ServerLevel> getAllLevels() { return List.of(overworld); }
    /**
     * Only the overworld exists, so every other dimension key gives null.
     */
    public ServerLevel getLevel(ResourceKey<Level> dimension) { return overworld.dimension().equals(dimension) ? overworld : null; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public Commands getCommands() { return commands; }

    /** The server console: permission level 4. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, overworld, 4); }

    public void tick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : getAllLevels()) level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
}
