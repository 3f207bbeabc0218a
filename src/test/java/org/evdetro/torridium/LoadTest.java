/*
 * Checks that the mod loads with its game rules and their defaults, and with the default heat
 * source multipliers. It also checks that one id serves its heat_reaction recipe type and
 * serializer, and that LogHelper fills only the placeholders it has values for.
 */
package org.evdetro.torridium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModList;

import org.evdetro.torridium.core.ModRecipes;
import org.evdetro.torridium.util.LogHelper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.slf4j.Logger;

class LoadTest {
    @BeforeAll
    static void load() { Host.start(); }

    @Test
    void modLoadsWithItsRulesConfigAndRecipeType() {
        assertTrue(ModList.get().isLoaded(Torridium.MODID));

        Map<String, Object> rules = new TreeMap<>();
        // Collects the default of every registered game rule by id, so the assertion also requires
        // that no other rule is registered; all fourteen sit under the minecraft namespace.
        BuiltInRegistries.GAME_RULE.keySet().forEach(id -> rules.put(id.toString(), BuiltInRegistries.GAME_RULE.getValue(id).defaultValue()));
        assertEquals(new TreeMap<>(Map.ofEntries(Map.entry("minecraft:do_heat_spread", true), Map.entry("minecraft:heat_ignition_chance", 3),
                Map.entry("minecraft:heat_radius", 1), Map.entry("minecraft:fire_destruction_speed", 1500), Map.entry("minecraft:do_torridium_sparks", true),
                Map.entry("minecraft:spark_chance", 15), Map.entry("minecraft:do_cooking_reactions", true), Map.entry("minecraft:do_cracking_reactions", true),
                Map.entry("minecraft:do_agricultural_reactions", true), Map.entry("minecraft:do_utility_reactions", true),
                Map.entry("minecraft:do_torridium_events", true), Map.entry("minecraft:do_wildfire_rain", true),
                Map.entry("minecraft:wildfire_rain_threshold", 300), Map.entry("minecraft:wildfire_rain_duration", 180))), rules);

        // Default multipliers for the ten heat sources, from furnace at 0.1 up to fire at 5.0.
        assertEquals(Map.of(Blocks.FURNACE, 0.1, Blocks.SMOKER, 0.2, Blocks.BLAST_FURNACE, 0.5, Blocks.SOUL_TORCH, 0.5, Blocks.TORCH, 1.0,
                Blocks.WALL_TORCH, 1.5, Blocks.MAGMA_BLOCK, 2.5, Blocks.FIRE, 5.0, Blocks.SOUL_CAMPFIRE, 3.0, Blocks.CAMPFIRE, 4.0), Config.HEAT_SOURCE_MULTIPLIERS);

        Identifier id = Identifier.fromNamespaceAndPath("torridium", "heat_reaction");
        // assertSame requires the registries to hold the very instances the mod's holders return,
        // for both the type and the serializer under torridium:heat_reaction.
        assertSame(ModRecipes.HEAT_REACTION_TYPE.get(), BuiltInRegistries.RECIPE_TYPE.getValue(id));
        assertSame(ModRecipes.HEAT_REACTION_SERIALIZER.get(), BuiltInRegistries.RECIPE_SERIALIZER.getValue(id));
    }

    @Test
    void logHelperFillsKnownPlaceholdersOnly() {
        List<String> lines = new ArrayList<>();
        // A Logger proxy that records the first argument of each call and returns null, so lines
        // holds the messages LogHelper hands to the logger.
        Logger logger = (Logger) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Logger.class}, (proxy, method, args) -> {
            lines.add((String) args[0]);
            return null;
        });
        // Trace: ${a} becomes 1, and ${b} has no entry so it stays as written. ${c} becomes $5
        // followed by a backslash, taken literally, so a dollar sign or backslash in a value is
        // read as neither group reference nor escape.
        LogHelper.info(logger, "x=${a} ${b} cost ${c}", Map.of("a", 1, "c", "$5\\"));
        assertEquals(List.of("x=1 ${b} cost $5\\"), lines);
    }
}
