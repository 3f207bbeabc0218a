/*
 * Builds the mod's configuration spec in one static initializer, grouping options into named
 * sections by pushing and popping a shared builder, and exposes each option both as a flat
 * constant and through per-section holder objects. When a config event arrives, the heat source
 * strings are parsed into a block-to-multiplier map published in HEAT_SOURCE_MULTIPLIERS, and the
 * heat reactions are rebuilt. Order matters here: each holder must be created while its own
 * section is pushed, and every option must be defined before SPEC is built.
 */
package org.evdetro.torridium;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "torridium")
public class Config {

    /**
     * Shared by the static block and the field initializers of the holder classes, which is why
     * each holder is created between a push and its pop.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLE_MOD;
    public static final ModConfigSpec.IntValue CHECK_INTERVAL;
    public static final ModConfigSpec.IntValue CHUNKS_PER_CYCLE;

    public static final ModConfigSpec.DoubleValue BASE_IGNITION_CHANCE;
    public static final ModConfigSpec.IntValue HEAT_RADIUS;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> HEAT_SOURCES_MAP_STR;

    public static final ModConfigSpec.BooleanValue ENABLE_SPARKS;
    public static final ModConfigSpec.DoubleValue SPARK_CHANCE;

    public static final ModConfigSpec.BooleanValue ENABLE_COOKING_REACTIONS;
    public static final ModConfigSpec.BooleanValue ENABLE_CRACKING_REACTIONS;
    public static final ModConfigSpec.BooleanValue ENABLE_AGRICULTURAL_REACTIONS;
    public static final ModConfigSpec.BooleanValue ENABLE_UTILITY_REACTIONS;

    public static final General GENERAL;
    public static final Ignition IGNITION;
    public static final Mechanics MECHANICS;
    public static final Sparks SPARKS;
    public static final Reactions REACTIONS;
    public static final Events EVENTS;

    public static final ModConfigSpec SPEC;

    /**
     * Null until processHeatSources first runs; each run replaces it with a new map instead of
     * editing it, so a reader holding the old map sees it unchanged.
     */
    public static Map<Block, Double> HEAT_SOURCE_MULTIPLIERS;

    static {
        BUILDER.push("General");
        ENABLE_MOD = BUILDER.comment("Master switch. Set to false to disable the entire mod.").define("enableMod", true);
        // The default of 60 ticks is 3 seconds; the range allows 1 to 30 seconds.
        CHECK_INTERVAL = BUILDER.comment("How often (in ticks) to check heat sources. 20 ticks = 1 second.").defineInRange("checkInterval", 60, 20, 600);
        CHUNKS_PER_CYCLE = BUILDER.comment("How many chunks to scan per check cycle. Higher values scan faster but may cause more lag.").defineInRange("chunksPerCycle", 2, 1, 20);
        // General's initializers read ENABLE_MOD, so it must be assigned above; a holder created
        // before its constant is assigned would copy null.
        GENERAL = new General();
        BUILDER.pop();

        BUILDER.push("Ignition");
        BASE_IGNITION_CHANCE = BUILDER.comment("The base chance (from 0.0 to 1.0) for a flammable block to ignite. This is multiplied by the source's multiplier.").defineInRange("baseIgnitionChance", 0.05, 0.0, 1.0);
        HEAT_RADIUS = BUILDER.comment("The radius (in blocks) in which a heat source can set something on fire.").defineInRange("heatRadius", 1, 1, 10);
        // The validator only checks that an entry is a string containing '='; block ids and
        // numbers are checked later in processHeatSources.
        HEAT_SOURCES_MAP_STR = BUILDER.comment("A list of heat sources and their ignition chance multipliers. Format: 'modid:block_name=multiplier'").defineList("heatSourceMultipliers",
                List.of("minecraft:furnace=0.1", "minecraft:smoker=0.2", "minecraft:blast_furnace=0.5",
                        "minecraft:soul_torch=0.5", "minecraft:torch=1.0", "minecraft:wall_torch=1.5",
                        "minecraft:magma_block=2.5", "minecraft:fire=5.0",
                        "minecraft:soul_campfire=3.0", "minecraft:campfire=4.0"),
                obj -> obj instanceof String && ((String) obj).contains("="));
        // Ignition defines fireDestructionSpeed here, so it lands in the Ignition section beside
        // the three options above.
        IGNITION = new Ignition();
        BUILDER.pop();

        BUILDER.push("Mechanics");
        // Mechanics defines its own three options while this section is pushed; nothing else is
        // defined here.
        MECHANICS = new Mechanics();
        BUILDER.pop();

        BUILDER.push("Sparks");
        ENABLE_SPARKS = BUILDER.comment("Enable sparks randomly flying from heat sources, which can start new fires.")
                .define("enableSparks", true);
        SPARK_CHANCE = BUILDER.comment("Base chance (0.0 to 1.0) for a heat source to produce a spark during a check cycle.")
                .defineInRange("sparkChance", 0.15, 0.0, 1.0);
        SPARKS = new Sparks();
        BUILDER.pop();

        BUILDER.push("Reactions");
        ENABLE_COOKING_REACTIONS = BUILDER.comment("Enable 'cooking' reactions like cobblestone to stone, sand to glass, clay to terracotta.")
                .define("enableCookingReactions", true);
        ENABLE_CRACKING_REACTIONS = BUILDER.comment("Enable 'cracking' reactions like stone bricks to cracked stone bricks.")
                .define("enableCrackingReactions", true);
        ENABLE_AGRICULTURAL_REACTIONS = BUILDER.comment("Enable 'agricultural' reactions like drying out farmland and crops.")
                .define("enableAgriculturalReactions", true);
        ENABLE_UTILITY_REACTIONS = BUILDER.comment("Enable 'utility' reactions like lighting campfires, candles and evaporating water.")
                .define("enableUtilityReactions", true);
        REACTIONS = new Reactions();
        BUILDER.pop();

        BUILDER.push("Events");
        // Events defines enableAutomaticEvents in this section, then nests Flashpoint and Drought
        // subsections under it.
        EVENTS = new Events();
        BUILDER.pop();

        // Built last so it includes every option defined above, including those defined by holder
        // initializers.
        SPEC = BUILDER.build();
    }

    public static class General {
        /**
         * Holds the same value object as ENABLE_MOD, not a second option; the other holders that
         * reuse flat constants work the same way.
         */
        public final ModConfigSpec.BooleanValue enableMod = ENABLE_MOD;
        public final ModConfigSpec.IntValue sourcesToCheckPerTick = BUILDER.comment("How many heat sources are checked per tick. 0 turns source checks off.").defineInRange("sourcesToCheckPerTick", 10, 0, 2048);
        public final ModConfigSpec.IntValue maxFireTicksPerCycle = BUILDER.comment("How many fire ticks run per dimension per tick; the rest wait for the next tick.").defineInRange("maxFireTicksPerCycle", 200, 10, 2000);
    }

    public static class Ignition {
        public final ModConfigSpec.DoubleValue baseIgnitionChance = BASE_IGNITION_CHANCE;
        public final ModConfigSpec.IntValue heatRadius = HEAT_RADIUS;
        public final ModConfigSpec.ConfigValue<List<? extends String>> heatSourceMultipliers = HEAT_SOURCES_MAP_STR;
        public final ModConfigSpec.IntValue fireDestructionSpeed = BUILDER.comment("How fast fire destroys fuel blocks. 1500 is normal; higher is slower.").defineInRange("fireDestructionSpeed", 1500, 100, 10000);
    }

    public static class Mechanics {
        public final ModConfigSpec.DoubleValue faceBurnMultiplier = BUILDER.comment("Chance factor for a fuel block to burn away, by its share of burning faces.").defineInRange("faceBurnMultiplier", 0.25, 0.0, 1.0);
        public final ModConfigSpec.DoubleValue hungryFireRadiusMultiplier = BUILDER.comment("Heat radius factor of a fire with no fuel beside it.").defineInRange("hungryFireRadiusMultiplier", 1.5, 1.0, 5.0);
        public final ModConfigSpec.DoubleValue hungryFireChanceMultiplier = BUILDER.comment("Heat chance factor of a fire with no fuel beside it.").defineInRange("hungryFireChanceMultiplier", 2.0, 1.0, 5.0);
    }

    public static class Sparks {
        public final ModConfigSpec.BooleanValue enableSparks = ENABLE_SPARKS;
        public final ModConfigSpec.DoubleValue sparkChance = SPARK_CHANCE;
    }

    public static class Reactions {
        public final ModConfigSpec.BooleanValue enableCookingReactions = ENABLE_COOKING_REACTIONS;
        public final ModConfigSpec.BooleanValue enableCrackingReactions = ENABLE_CRACKING_REACTIONS;
        public final ModConfigSpec.BooleanValue enableAgriculturalReactions = ENABLE_AGRICULTURAL_REACTIONS;
        public final ModConfigSpec.BooleanValue enableUtilityReactions = ENABLE_UTILITY_REACTIONS;
    }

    public static class Events {
        public final ModConfigSpec.BooleanValue enableAutomaticEvents = BUILDER.comment("Enable events that start by themselves, such as droughts.").define("enableAutomaticEvents", true);
        public final Flashpoint FLASHPOINT;
        public final Drought DROUGHT;

        Events() {
            BUILDER.push("Flashpoint");
            FLASHPOINT = new Flashpoint();
            // pop returns the builder, so this closes Flashpoint and opens Drought as its sibling
            // under Events.
            BUILDER.pop().push("Drought");
            DROUGHT = new Drought();
            BUILDER.pop();
        }
    }

    /**
     * Durations are in seconds; multipliers of 1.0 mean no effect.
     */
    public static class Flashpoint {
        public final ModConfigSpec.BooleanValue enabled = BUILDER.comment("Enable flashpoint events, started by lightning.").define("enabled", true);
        /**
         * At 20 ticks a second, the default of 24 seconds is 480 ticks.
         */
        public final ModConfigSpec.IntValue duration = BUILDER.defineInRange("duration", 24, 1, 3600);
        public final ModConfigSpec.IntValue radius = BUILDER.defineInRange("radius", 32, 8, 128);
        public final ModConfigSpec.DoubleValue heatChanceMultiplier = BUILDER.defineInRange("heatChanceMultiplier", 5.0, 1.0, 20.0);
        public final ModConfigSpec.DoubleValue heatRadiusMultiplier = BUILDER.defineInRange("heatRadiusMultiplier", 2.0, 1.0, 10.0);
        public final ModConfigSpec.DoubleValue sparkChanceMultiplier = BUILDER.defineInRange("sparkChanceMultiplier", 4.0, 1.0, 20.0);
    }

    public static class Drought {
        public final ModConfigSpec.BooleanValue enabled = BUILDER.comment("Enable drought events.").define("enabled", true);
        public final ModConfigSpec.IntValue duration = BUILDER.defineInRange("duration", 16, 1, 3600);
        /**
         * Range 0 to 0.1; at the default, about one roll in 17,857 succeeds.
         */
        public final ModConfigSpec.DoubleValue automaticDroughtChance = BUILDER.comment("Chance per tick that a drought starts by itself.").defineInRange("automaticDroughtChance", 5.6e-05, 0.0, 0.1);
        public final ModConfigSpec.DoubleValue heatChanceMultiplier = BUILDER.defineInRange("heatChanceMultiplier", 3.0, 1.0, 20.0);
        public final ModConfigSpec.DoubleValue heatRadiusMultiplier = BUILDER.defineInRange("heatRadiusMultiplier", 1.5, 1.0, 10.0);
        public final ModConfigSpec.DoubleValue sparkChanceMultiplier = BUILDER.defineInRange("sparkChanceMultiplier", 2.5, 1.0, 20.0);
    }

    public static void processHeatSources(List<? extends String> configList) {
        Map<Block, Double> newMap = new HashMap<>();
        // Entries go into a fresh map published only at the end, so a bad entry never leaves a
        // half-filled map visible.
        for (String s : configList) {
            try {
                // Exactly one '=' is required: 'minecraft:torch=1.0' splits into two parts,
                // 'a=b=c' into three and is skipped, and 'minecraft:torch=' into one because split
                // drops trailing empty strings.
                String[] parts = s.split("=");
                if (parts.length != 2) {
                    Torridium.LOGGER.warn("Invalid heat source format in config, skipping: '{}'", s);
                    continue;
                }

                // Only the multiplier is trimmed, so spaces around the block id reach
                // Identifier.parse unchanged; any exception from parsing the id or number is
                // caught below and only that entry is skipped.
                Identifier loc = Identifier.parse(parts[0]);
                Block block = BuiltInRegistries.BLOCK.getValue(loc);

                // Rejecting a null result or a block whose default state is air keeps air out of
                // the map.
                if (block == null || block.defaultBlockState().isAir()) {
                    Torridium.LOGGER.warn("Could not find block for heat source, skipping: '{}'", parts[0]);
                    continue;
                }

                double multiplier = Double.parseDouble(parts[1].trim());
                // A repeated block overwrites its earlier multiplier, and the multiplier is not
                // range-checked, so zero or negative values are stored as given.
                newMap.put(block, multiplier);
            } catch (Exception e) {
                Torridium.LOGGER.error("Failed to parse heat source from config: '{}'. Reason: {}", s, e.getMessage());
            }
        }
        // An empty or wholly invalid list yields an empty map, so no block counts as a heat
        // source.
        HEAT_SOURCE_MULTIPLIERS = newMap;
        Torridium.LOGGER.info("Torridium config processed. {} heat sources registered.", HEAT_SOURCE_MULTIPLIERS.size());
    }

    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        processHeatSources(HEAT_SOURCES_MAP_STR.get());
        HeatReactionRegistry.rebuildReactions(Torridium.LOGGER); // Rebuild heat reactions on load/reload
    }
}
