package org.evdetro.torridium;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "torridium", bus = Mod.EventBusSubscriber.Bus.MOD)
public class Config {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    public static final ForgeConfigSpec.BooleanValue ENABLE_MOD;
    public static final ForgeConfigSpec.IntValue CHECK_INTERVAL;
    public static final ForgeConfigSpec.IntValue CHUNKS_PER_CYCLE;

    public static final ForgeConfigSpec.DoubleValue BASE_IGNITION_CHANCE;
    public static final ForgeConfigSpec.IntValue HEAT_RADIUS;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> HEAT_SOURCES_MAP_STR;

    public static final ForgeConfigSpec.BooleanValue ENABLE_SPARKS;
    public static final ForgeConfigSpec.DoubleValue SPARK_CHANCE;

    public static final ForgeConfigSpec.BooleanValue ENABLE_COOKING_REACTIONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_CRACKING_REACTIONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_AGRICULTURAL_REACTIONS;
    public static final ForgeConfigSpec.BooleanValue ENABLE_UTILITY_REACTIONS;

    public static final ForgeConfigSpec SPEC;

    /**
     * Rebuilt from HEAT_SOURCES_MAP_STR by processHeatSources; stays null until the first config
     * load, which callers check for.
     */
    public static Map<Block, Double> HEAT_SOURCE_MULTIPLIERS;

    static {
        BUILDER.push("General");
        ENABLE_MOD = BUILDER.comment("Master switch. Set to false to disable the entire mod.").define("enableMod", true);
        CHECK_INTERVAL = BUILDER.comment("How often (in ticks) to check heat sources. 20 ticks = 1 second.").defineInRange("checkInterval", 60, 20, 600);
        CHUNKS_PER_CYCLE = BUILDER.comment("How many chunks to scan per check cycle. Higher values scan faster but may cause more lag.").defineInRange("chunksPerCycle", 2, 1, 20);
        BUILDER.pop();

        BUILDER.push("Ignition");
        BASE_IGNITION_CHANCE = BUILDER.comment("The base chance (from 0.0 to 1.0) for a flammable block to ignite. This is multiplied by the source's multiplier.").defineInRange("baseIgnitionChance", 0.05, 0.0, 1.0);
        HEAT_RADIUS = BUILDER.comment("The radius (in blocks) in which a heat source can set something on fire.").defineInRange("heatRadius", 1, 1, 10);
        // The validator only requires an equals sign; format, block id and number are checked
        // later in processHeatSources.
        HEAT_SOURCES_MAP_STR = BUILDER.comment("A list of heat sources and their ignition chance multipliers. Format: 'modid:block_name=multiplier'").defineList("heatSourceMultipliers",
                List.of("minecraft:furnace=0.1", "minecraft:smoker=0.2", "minecraft:blast_furnace=0.5",
                        "minecraft:soul_torch=0.5", "minecraft:torch=1.0", "minecraft:wall_torch=1.5",
                        "minecraft:magma_block=2.5", "minecraft:fire=5.0",
                        "minecraft:soul_campfire=3.0", "minecraft:campfire=4.0"),
                obj -> obj instanceof String && ((String) obj).contains("="));
        BUILDER.pop();

        BUILDER.push("Sparks");
        ENABLE_SPARKS = BUILDER.comment("Enable sparks randomly flying from heat sources, which can start new fires.")
                .define("enableSparks", true);
        SPARK_CHANCE = BUILDER.comment("Base chance (0.0 to 1.0) for a heat source to produce a spark during a check cycle.")
                .defineInRange("sparkChance", 0.15, 0.0, 1.0);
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
        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    /**
     * Builds a fresh map and swaps it in at the end, so readers never see a half-filled map. Bad
     * entries are logged and skipped; duplicate blocks keep the last multiplier.
     */
    public static void processHeatSources(List<? extends String> configList) {
        Map<Block, Double> newMap = new HashMap<>();
        for (String s : configList) {
            try {
                String[] parts = s.split("=");
                // Rejects entries with more than one equals sign or an empty side, e.g. "a=b=c" or
                // "minecraft:torch=".
                if (parts.length != 2) {
                    Torridium.LOGGER.warn("Invalid heat source format in config, skipping: '{}'", s);
                    continue;
                }

                ResourceLocation loc = new ResourceLocation(parts[0]);
                Block block = ForgeRegistries.BLOCKS.getValue(loc);

                // An unknown id can resolve to the registry's default air block rather than null,
                // so air is rejected as well.
                if (block == null || block.m_49966_().m_60795_()) {
                    Torridium.LOGGER.warn("Could not find block for heat source, skipping: '{}'", parts[0]);
                    continue;
                }

                double multiplier = Double.parseDouble(parts[1].trim());
                newMap.put(block, multiplier);
            } catch (Exception e) {
                Torridium.LOGGER.error("Failed to parse heat source from config: '{}'. Reason: {}", s, e.getMessage());
            }
        }
        HEAT_SOURCE_MULTIPLIERS = newMap;
        Torridium.LOGGER.info("Torridium config processed. {} heat sources registered.", HEAT_SOURCE_MULTIPLIERS.size());
    }

    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        processHeatSources(HEAT_SOURCES_MAP_STR.get());
        HeatReactionRegistry.rebuildReactions(); // Rebuild heat reactions on load/reload
    }
}
