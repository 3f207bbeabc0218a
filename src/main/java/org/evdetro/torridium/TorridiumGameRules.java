/*
 * Defines the mod's world game rules and reads them back for a given level. init attaches a
 * RegisterEvent listener to the mod bus. When the game-rule registry fires, the listener builds
 * every static rule with its category, default and range, then registers each one under a
 * default-namespace id. Each getter reads the current value from a ServerLevel on every call, so a
 * /gamerule change takes effect immediately. Until that registration runs the fields are null, so
 * the getters only work after it.
 */
package org.evdetro.torridium;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.gamerules.GameRule;
import net.minecraft.world.level.gamerules.GameRuleCategory;
import net.minecraft.world.level.gamerules.GameRuleType;
import net.minecraft.world.level.gamerules.GameRuleTypeVisitor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

public class TorridiumGameRules {

    /**
     * Not final: these fields are assigned inside the RegisterEvent listener in init and stay null
     * until then.
     */
    public static GameRule<Boolean> RULE_DO_HEAT_SPREAD;
    public static GameRule<Integer> RULE_IGNITION_CHANCE;
    public static GameRule<Integer> RULE_HEAT_RADIUS;
    public static GameRule<Integer> RULE_FIRE_DESTRUCTION_SPEED;
    public static GameRule<Boolean> RULE_DO_SPARKS;
    public static GameRule<Integer> RULE_SPARK_CHANCE;

    public static GameRule<Boolean> RULE_DO_COOKING_REACTIONS;
    public static GameRule<Boolean> RULE_DO_CRACKING_REACTIONS;
    public static GameRule<Boolean> RULE_DO_AGRICULTURAL_REACTIONS;
    public static GameRule<Boolean> RULE_DO_UTILITY_REACTIONS;
    public static GameRule<Boolean> RULE_DO_AUTOMATIC_EVENTS;

    public static GameRule<Boolean> RULE_DO_WILDFIRE_RAIN;
    public static GameRule<Integer> RULE_WILDFIRE_RAIN_THRESHOLD;
    public static GameRule<Integer> RULE_WILDFIRE_RAIN_DURATION;

    /**
     * Command input is parsed by the brigadier bool parser and saved values by Codec.BOOL. The
     * lambda gives each value an integer form, true as 1 and false as 0. The empty feature flag
     * set means no experimental feature is needed for the rule to exist.
     */
    private static GameRule<Boolean> createBoolean(GameRuleCategory category, boolean defaultValue) {
        return new GameRule<>(
                category,
                GameRuleType.BOOL,
                BoolArgumentType.bool(),
                GameRuleTypeVisitor::visitBoolean,
                Codec.BOOL,
                val -> val ? 1 : 0,
                defaultValue,
                FeatureFlagSet.of()
        );
    }

    /**
     * min and max bound both the command argument parser and the codec. A /gamerule value outside
     * the range is rejected when parsed, and a saved value outside it fails to decode. The integer
     * form is the value itself.
     */
    private static GameRule<Integer> createInteger(GameRuleCategory category, int defaultValue, int min, int max) {
        return new GameRule<>(
                category,
                GameRuleType.INT,
                IntegerArgumentType.integer(min, max),
                GameRuleTypeVisitor::visitInteger,
                Codec.intRange(min, max),
                val -> val,
                defaultValue,
                FeatureFlagSet.of()
        );
    }

    /**
     * Torridium's constructor calls this with the mod event bus, which is early enough for the
     * listener to be in place when registries fire.
     */
    public static void init(IEventBus modEventBus) {
        // We listen for the event in which the rules are registered
        modEventBus.addListener(RegisterEvent.class, event -> {
            // RegisterEvent fires once for each registry, so this check limits rule creation and
            // registration to the game-rule registry.
            if (event.getRegistryKey().equals(Registries.GAME_RULE)) {

                RULE_DO_HEAT_SPREAD = createBoolean(GameRuleCategory.UPDATES, true);
                // A percentage from 0 to 100, default 3. getIgnitionChance turns it into a
                // fraction.
                RULE_IGNITION_CHANCE = createInteger(GameRuleCategory.UPDATES, 3, 0, 100);
                RULE_HEAT_RADIUS = createInteger(GameRuleCategory.UPDATES, 1, 1, 10);
                RULE_FIRE_DESTRUCTION_SPEED = createInteger(GameRuleCategory.UPDATES, 1500, 100, 10000);
                RULE_DO_SPARKS = createBoolean(GameRuleCategory.UPDATES, true);
                // A percentage, default 15. Sparking.handleSparkImpact compares getSparkChance
                // against a random float, so 15 gives a 0.15 chance per impact and 0 never places
                // fire.
                RULE_SPARK_CHANCE = createInteger(GameRuleCategory.UPDATES, 15, 0, 100);

                RULE_DO_COOKING_REACTIONS = createBoolean(GameRuleCategory.UPDATES, true);
                RULE_DO_CRACKING_REACTIONS = createBoolean(GameRuleCategory.UPDATES, true);
                RULE_DO_AGRICULTURAL_REACTIONS = createBoolean(GameRuleCategory.UPDATES, true);
                RULE_DO_UTILITY_REACTIONS = createBoolean(GameRuleCategory.UPDATES, true);
                RULE_DO_AUTOMATIC_EVENTS = createBoolean(GameRuleCategory.UPDATES, true);

                RULE_DO_WILDFIRE_RAIN = createBoolean(GameRuleCategory.UPDATES, true);
                RULE_WILDFIRE_RAIN_THRESHOLD = createInteger(GameRuleCategory.UPDATES, 300, 10, 1000);
                // Stored as 20 to 1200, default 180. getWildfireRainDuration multiplies it by 20,
                // turning it into game ticks.
                RULE_WILDFIRE_RAIN_DURATION = createInteger(GameRuleCategory.UPDATES, 180, 20, 1200);

                // Register them in the game rules registry
                event.register(Registries.GAME_RULE, helper -> {
                    // The ids use the default namespace rather than the mod id, so /gamerule lists
                    // them without a mod prefix. Renaming one changes the key the value is saved
                    // under.
                    helper.register(Identifier.withDefaultNamespace("do_heat_spread"), RULE_DO_HEAT_SPREAD);
                    helper.register(Identifier.withDefaultNamespace("heat_ignition_chance"), RULE_IGNITION_CHANCE);
                    helper.register(Identifier.withDefaultNamespace("heat_radius"), RULE_HEAT_RADIUS);
                    helper.register(Identifier.withDefaultNamespace("fire_destruction_speed"), RULE_FIRE_DESTRUCTION_SPEED);
                    helper.register(Identifier.withDefaultNamespace("do_torridium_sparks"), RULE_DO_SPARKS);
                    helper.register(Identifier.withDefaultNamespace("spark_chance"), RULE_SPARK_CHANCE);

                    helper.register(Identifier.withDefaultNamespace("do_cooking_reactions"), RULE_DO_COOKING_REACTIONS);
                    helper.register(Identifier.withDefaultNamespace("do_cracking_reactions"), RULE_DO_CRACKING_REACTIONS);
                    helper.register(Identifier.withDefaultNamespace("do_agricultural_reactions"), RULE_DO_AGRICULTURAL_REACTIONS);
                    helper.register(Identifier.withDefaultNamespace("do_utility_reactions"), RULE_DO_UTILITY_REACTIONS);
                    // WorldTriggers checks this rule, registered as do_torridium_events, before
                    // starting a flashpoint event when lightning appears.
                    helper.register(Identifier.withDefaultNamespace("do_torridium_events"), RULE_DO_AUTOMATIC_EVENTS);

                    helper.register(Identifier.withDefaultNamespace("do_wildfire_rain"), RULE_DO_WILDFIRE_RAIN);
                    helper.register(Identifier.withDefaultNamespace("wildfire_rain_threshold"), RULE_WILDFIRE_RAIN_THRESHOLD);
                    helper.register(Identifier.withDefaultNamespace("wildfire_rain_duration"), RULE_WILDFIRE_RAIN_DURATION);
                });
            }
        });
    }

    public static boolean isHeatSpreadEnabled(ServerLevel level) {
        return level.getGameRules().get(RULE_DO_HEAT_SPREAD);
    }

    public static double getIgnitionChance(ServerLevel level) {
        // Dividing by 100.0 rather than 100 avoids integer division: 3 becomes 0.03 here, but
        // would become 0 with integer division.
        return level.getGameRules().get(RULE_IGNITION_CHANCE) / 100.0;
    }

    public static int getHeatRadius(ServerLevel level) {
        return level.getGameRules().get(RULE_HEAT_RADIUS);
    }

    public static int getFireDestructionSpeed(ServerLevel level) {
        return level.getGameRules().get(RULE_FIRE_DESTRUCTION_SPEED);
    }

    public static boolean areSparksEnabled(ServerLevel level) {
        return level.getGameRules().get(RULE_DO_SPARKS);
    }

    public static double getSparkChance(ServerLevel level) {
        return level.getGameRules().get(RULE_SPARK_CHANCE) / 100.0;
    }

    public static boolean isCookingEnabled(ServerLevel level) { return level.getGameRules().get(RULE_DO_COOKING_REACTIONS); }

    public static boolean isCrackingEnabled(ServerLevel level) { return level.getGameRules().get(RULE_DO_CRACKING_REACTIONS); }

    public static boolean isAgriculturalEnabled(ServerLevel level) { return level.getGameRules().get(RULE_DO_AGRICULTURAL_REACTIONS); }

    public static boolean isUtilityEnabled(ServerLevel level) { return level.getGameRules().get(RULE_DO_UTILITY_REACTIONS); }

    public static boolean areAutomaticEventsEnabled(ServerLevel level) { return level.getGameRules().get(RULE_DO_AUTOMATIC_EVENTS); }

    public static boolean isWildfireRainEnabled(ServerLevel level) { return level.getGameRules().get(RULE_DO_WILDFIRE_RAIN); }

    public static int getWildfireRainThreshold(ServerLevel level) { return level.getGameRules().get(RULE_WILDFIRE_RAIN_THRESHOLD); }

    /**
     * Converts the stored number into ticks at 20 per second: the default 180 becomes 3600.
     */
    public static int getWildfireRainDuration(ServerLevel level) { return level.getGameRules().get(RULE_WILDFIRE_RAIN_DURATION) * 20; }

}
