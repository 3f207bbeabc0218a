/*
 * Declares the user-tunable settings as annotated static fields, which MidnightLib turns into
 * config entries, each labeled by a translation key built from MOD_ID. Fields typed Comment carry
 * no value and mark the start of each group: general, ignition, mechanics, sparks, reactions and
 * events. The nested FlashpointEvent and DroughtEvent classes hold per-event switches, durations
 * and multipliers. Other code reads these public static fields directly, so a changed default or
 * bound takes effect wherever the field is used.
 */
package org.evdetro.torridium;

import eu.midnightdust.lib.config.MidnightConfig;

import java.util.List;
import java.util.Locale;

/**
 * Defines the configuration settings for the Torridium mod using MidnightLib.
 * <p>
 * This class provides a structured way to manage user-configurable options,
 * allowing for fine-tuning of fire mechanics, heat sources, and event parameters.
 */
public class TorridiumConfig extends MidnightConfig {
    /**
     * Prefix of every entry's translation key, giving keys such as
     * "config.torridium.enableMod.title"; changing it renames all keys at once.
     */
    public static final String MOD_ID = "torridium";
    /**
     * Formatted into the fire entry of heatSourceMultipliers, so the default fire multiplier is
     * defined in one place.
     */
    public static final Double FireMultiplierDefault = 4.0;
    @Comment(centered = true)
    public static Comment generalCategory;
    /**
     * Master switch, listed first in the general group.
     */
    @Entry(name = "config." + MOD_ID + ".enableMod.title")
    public static boolean enableMod = true;
    /**
     * Bounded to 0..2048 by the entry annotation; the default is 10.
     */
    @Entry(name = "config." + MOD_ID + ".sourcesToCheckPerTick.title", min = 0, max = 2048)
    public static int sourcesToCheckPerTick = 10;
    @Entry(name = "config." + MOD_ID + ".maxFireTicksPerCycle.title", min = 10, max = 2000)
    public static int maxFireTicksPerCycle = 200;

    @Comment(centered = true)
    public static Comment ignitionCategory;
    /**
     * A probability, so it is bounded to 0.0..1.0.
     */
    @Entry(name = "config." + MOD_ID + ".baseIgnitionChance.title", min = 0.0, max = 1.0)
    public static double baseIgnitionChance = 0.03;
    /**
     * Whole-block radius limited to 1..10.
     */
    @Entry(name = "config." + MOD_ID + ".heatRadius.title", min = 1, max = 10)
    public static int heatRadius = 1;
    /**
     * Each element is a "namespace:id=multiplier" string, for example "minecraft:campfire=3.0".
     * The default is built with List.of, so the list itself cannot be modified.
     */
    @Entry(name = "config." + MOD_ID + ".heatSourceMultipliers.title")
    public static List<String> heatSourceMultipliers = List.of(
            "minecraft:furnace=1.0","minecraft:smoker=0.5","minecraft:blast_furnace=1.0","minecraft:soul_torch=1.0","minecraft:torch=1.0","minecraft:wall_torch=1.5","minecraft:magma_block=2.0",
            "minecraft:fire=" + String.format(Locale.US, "%.1f", FireMultiplierDefault),
            "minecraft:soul_campfire=2.5",
            "minecraft:campfire=3.0"
    );
    /**
     * Limited to 100..10000, with a default of 1500.
     */
    @Entry(name = "config." + MOD_ID + ".fireDestructionSpeed.title", min = 100, max = 10000)
    public static int fireDestructionSpeed = 1500;

    @Comment(centered = true)
    public static Comment mechanicsCategory;
    @Entry(name = "config." + MOD_ID + ".faceBurnMultiplier.title", min = 0.0, max = 1.0)
    public static double faceBurnMultiplier = 0.25;
    /**
     * The lower bound of 1.0 means this value can only keep or enlarge the radius it multiplies,
     * never shrink it.
     */
    @Entry(name = "config." + MOD_ID + ".hungryFireRadiusMultiplier.title", min = 1.0, max = 5.0)
    public static double hungryFireRadiusMultiplier = 1.5;
    /**
     * Like the radius multiplier, bounded to 1.0..5.0 so it never lowers the chance it scales.
     */
    @Entry(name = "config." + MOD_ID + ".hungryFireChanceMultiplier.title", min = 1.0, max = 5.0)
    public static double hungryFireChanceMultiplier = 2.0;

    @Comment(centered = true)
    public static Comment sparksCategory;
    @Entry(name = "config." + MOD_ID + ".enableSparks.title")
    public static boolean enableSparks = true;
    @Entry(name = "config." + MOD_ID + ".sparkChance.title", min = 0.0, max = 1.0)
    public static double sparkChance = 0.15;

    @Comment(centered = true)
    public static Comment reactionsCategory;
    @Entry(name = "config." + MOD_ID + ".enableCookingReactions.title")
    public static boolean enableCookingReactions = true;
    @Entry(name = "config." + MOD_ID + ".enableCrackingReactions.title")
    public static boolean enableCrackingReactions = true;
    @Entry(name = "config." + MOD_ID + ".enableAgriculturalReactions.title")
    public static boolean enableAgriculturalReactions = true;
    @Entry(name = "config." + MOD_ID + ".enableUtilityReactions.title")
    public static boolean enableUtilityReactions = true;

    @Comment(centered = true)
    public static Comment eventsCategory;
    @Entry(name = "config." + MOD_ID + ".enableAutomaticEvents.title")
    public static boolean enableAutomaticEvents = true;

    /**
     * A nested class to hold configuration settings for the "Flashpoint" event.
     */
    public static class FlashpointEvent {
        /**
         * The nested event fields are static and annotated like the top-level ones, so they are
         * accessed as FlashpointEvent.enabled and so on.
         */
        @Entry(name = "config." + MOD_ID + ".flashpoint.enable.title")
        public static boolean enabled = true;

        /**
         * Ranges from 1 to 3600; the default is 24.
         */
        @Entry(name = "config." + MOD_ID + ".flashpoint.duration.title", min = 1, max = 3600)
        public static int duration = 24;

        /**
         * Limited to 8..128, with a default of 32.
         */
        @Entry(name = "config." + MOD_ID + ".flashpoint.radius.title", min = 8, max = 128)
        public static int radius = 32;

        @Entry(name = "config." + MOD_ID + ".flashpoint.heatChanceMultiplier.title", min = 1.0, max = 20.0)
        public static double heatChanceMultiplier = 5.0;

        @Entry(name = "config." + MOD_ID + ".flashpoint.heatRadiusMultiplier.title", min = 1.0, max = 10.0)
        public static double heatRadiusMultiplier = 2.0;

        @Entry(name = "config." + MOD_ID + ".sparkChanceMultiplier.title", min = 1.0, max = 20.0)
        public static double sparkChanceMultiplier = 4.0;
    }

    /**
     * A nested class to hold configuration settings for the "Drought" event.
     */
    public static class DroughtEvent{

        @Entry(name = "config." + MOD_ID + ".drought.enable.title")
        public static boolean enabled = true;

        @Entry(name = "config." + MOD_ID + ".drought.duration.title", min = 1, max = 3600)
        public static int duration = 16;

        /**
         * The default of 5.6e-05 sits near the bottom of its allowed 0.0..0.1 range.
         */
        @Entry(name = "config." + MOD_ID + ".automaticDroughtChance.title", min = 0.0, max = 0.1)
        public static double automaticDroughtChance = 5.6e-05;

        @Entry(name = "config." + MOD_ID + ".drought.heatChanceMultiplier.title", min = 1.0, max = 20.0)
        public static double heatChanceMultiplier = 3.0;

        @Entry(name = "config." + MOD_ID + ".drought.heatRadiusMultiplier.title", min = 1.0, max = 10.0)
        public static double heatRadiusMultiplier = 1.5;

        @Entry(name = "config." + MOD_ID + ".sparkChanceMultiplier.title", min = 1.0, max = 20.0)
        public static double sparkChanceMultiplier = 2.5;
    }
}
