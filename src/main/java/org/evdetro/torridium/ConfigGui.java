/*
 * Builds the mod's settings screen with Cloth Config and returns it to be opened over a given
 * parent screen. Every entry outside the heat source group shows a value read from a Config spec
 * entry, uses that entry's default for reset, and writes back through the entry's set method on
 * save. Heat source multipliers work differently. They are edited on a copy of
 * Config.HEAT_SOURCE_MULTIPLIERS as integer hundredths on sliders. Only the saving runnable puts
 * that copy back, turns it into "id=value" strings for the spec list and saves the spec.
 */
package org.evdetro.torridium;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class ConfigGui {
    /**
     * A new builder, copy map and entry set are made on each call, so each screen edits its own
     * multiplier copy and nothing is shared between two open screens.
     */
    public Screen create(Screen parent) {
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("config.torridium.title"));

        // The sliders write into this copy rather than the live map, so the live multipliers stay
        // as they were until the saving runnable installs the copy; closing without saving drops
        // the edits.
        Map<Block, Double> tempMultipliers = new HashMap<>(Config.HEAT_SOURCE_MULTIPLIERS);

        // This runnable publishes whatever the multiplier sliders' save consumers have put into
        // tempMultipliers, so it only carries the user's edits if those consumers have already
        // run.
        builder.setSavingRunnable(() -> {
            // The copy itself becomes the live map, so any later write through a slider consumer
            // of this same screen would also change live state directly.
            Config.HEAT_SOURCE_MULTIPLIERS = tempMultipliers;
            // Each map entry becomes a "namespace:path=value" string, for example a block with key
            // minecraft:lava and value 1.5 gives "minecraft:lava=1.5"; the list order follows
            // HashMap iteration and is not fixed.
            List<String> newStringList = Config.HEAT_SOURCE_MULTIPLIERS.entrySet().stream()
                .map(entry -> {
                    Identifier key = BuiltInRegistries.BLOCK.getKey(entry.getKey());
                    // A block without a registry key is written under minecraft:air rather than
                    // being skipped.
                    return (key != null ? key.toString() : "minecraft:air") + "=" + entry.getValue();
                })
                .collect(Collectors.toList());
            // The list must be set on the spec value before SPEC.save() runs, or the file would
            // keep the previous strings.
            Config.IGNITION.heatSourceMultipliers.set(newStringList);
            Config.SPEC.save();
        });

        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        ConfigCategory general = builder.getOrCreateCategory(Component.translatable("config.torridium.category.general"));

        general.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.torridium.enableMod.title"), Config.GENERAL.enableMod.get()).setDefaultValue(Config.GENERAL.enableMod.getDefault()).setTooltip(Component.translatable("config.torridium.enableMod.tooltip")).setSaveConsumer(Config.GENERAL.enableMod::set).build());
        // A range of 0 to 2048 per tick, where 0 is shown with the translated disabled label
        // instead of a number.
        general.addEntry(entryBuilder.startIntSlider(Component.translatable("config.torridium.sourcesToCheckPerTick.title"), Config.GENERAL.sourcesToCheckPerTick.get(), 0, 2048).setDefaultValue(Config.GENERAL.sourcesToCheckPerTick.getDefault()).setTextGetter(value -> {
            if (value == 0) {
                return Component.translatable("config.torridium.disabled");
            }
            return Component.literal(value.toString());
        }).setTooltip(Component.translatable("config.torridium.sourcesToCheckPerTick.tooltip")).setSaveConsumer(Config.GENERAL.sourcesToCheckPerTick::set).build());
        // Slider bounds of 10 to 2000 limit what can be set from the screen; values outside this
        // range can only come from the file.
        general.addEntry(entryBuilder.startIntSlider(Component.translatable("config.torridium.maxFireTicksPerCycle.title"), Config.GENERAL.maxFireTicksPerCycle.get(), 10, 2000).setDefaultValue(Config.GENERAL.maxFireTicksPerCycle.getDefault()).setTooltip(Component.translatable("config.torridium.maxFireTicksPerCycle.tooltip")).setSaveConsumer(Config.GENERAL.maxFireTicksPerCycle::set).build());

        ConfigCategory ignition = builder.getOrCreateCategory(Component.translatable("config.torridium.category.ignition"));
        // The double field is bounded to 0.0 through 1.0, so a typed value outside that range is
        // not accepted by the field.
        ignition.addEntry(entryBuilder.startDoubleField(Component.translatable("config.torridium.baseIgnitionChance.title"), Config.IGNITION.baseIgnitionChance.get()).setDefaultValue(Config.IGNITION.baseIgnitionChance.getDefault()).setMin(0.0).setMax(1.0).setTooltip(Component.translatable("config.torridium.baseIgnitionChance.tooltip")).setSaveConsumer(Config.IGNITION.baseIgnitionChance::set).build());
        // The slider only offers radii 1 through 10.
        ignition.addEntry(entryBuilder.startIntSlider(Component.translatable("config.torridium.heatRadius.title"), Config.IGNITION.heatRadius.get(), 1, 10).setDefaultValue(Config.IGNITION.heatRadius.getDefault()).setTooltip(Component.translatable("config.torridium.heatRadius.tooltip")).setSaveConsumer(Config.IGNITION.heatRadius::set).build());
        // Slider range 100 to 10000 for the destruction speed value.
        ignition.addEntry(entryBuilder.startIntSlider(Component.translatable("config.torridium.fireDestructionSpeed.title"), Config.IGNITION.fireDestructionSpeed.get(), 100, 10000).setDefaultValue(Config.IGNITION.fireDestructionSpeed.getDefault()).setTooltip(Component.translatable("config.torridium.fireDestructionSpeed.tooltip")).setSaveConsumer(Config.IGNITION.fireDestructionSpeed::set).build());

        SubCategoryBuilder sourcesSubCategory = entryBuilder.startSubCategory(Component.translatable("config.torridium.heatSourceMultipliers.title"));
        // One slider is made per block already in the map; blocks absent from it get no slider,
        // and the slider order follows HashMap iteration.
        for (Map.Entry<Block, Double> entry : tempMultipliers.entrySet()) {
            // Rounded to the nearest hundredth, so a stored 0.29 (28.99... after the product) shows
            // as 29 and is written back unchanged when the slider is never moved.
            long currentValue = Math.round(entry.getValue() * 100.0);
            // Finds the reset value by taking the first default string that starts with the
            // block's registry id and parsing the text after "="; with no match or no key it falls
            // back to 1.0.
            double defaultValueDouble = Config.IGNITION.heatSourceMultipliers.getDefault().stream()
                    .filter(s -> {
                        Identifier key = BuiltInRegistries.BLOCK.getKey(entry.getKey());
                        return key != null && s.startsWith(key.toString());
                    })
                    .findFirst()
                    .map(s -> Double.parseDouble(s.split("=")[1]))
                    .orElse(1.0);
            // Converted to hundredths like the current value, so a default string
            // "minecraft:lava=0.5" gives a reset position of 50.
            long defaultValueLong = Math.round(defaultValueDouble * 100.0);
            // Positions 0 to 1000 in hundredths cover multipliers from 0.00 to 10.00 in steps of
            // 0.01, and the title is the block's own translated name.
            sourcesSubCategory.add(entryBuilder.startLongSlider(Component.translatable(entry.getKey().getDescriptionId()), currentValue, 0, 1000)
                    .setDefaultValue(defaultValueLong)
                    .setTextGetter(value -> Component.literal(String.format("x%.2f", value / 100.0)))
                    .setSaveConsumer(newValue -> tempMultipliers.put(entry.getKey(), newValue / 100.0))
                    .build());
        }
        // The multiplier group is nested inside the ignition category as a collapsible
        // subcategory.
        ignition.addEntry(sourcesSubCategory.build());

        ConfigCategory mechanics = builder.getOrCreateCategory(Component.translatable("config.torridium.category.mechanics"));
        // Bounded to 0.0 through 1.0 like the other chance-style fields.
        mechanics.addEntry(entryBuilder.startDoubleField(Component.translatable("config.torridium.faceBurnMultiplier.title"), Config.MECHANICS.faceBurnMultiplier.get()).setDefaultValue(Config.MECHANICS.faceBurnMultiplier.getDefault()).setMin(0.0).setMax(1.0).setTooltip(Component.translatable("config.torridium.faceBurnMultiplier.tooltip")).setSaveConsumer(Config.MECHANICS.faceBurnMultiplier::set).build());
        // Both hungry fire multipliers are bounded to 1.0 through 5.0, so neither can go below 1.0
        // from the screen.
        mechanics.addEntry(entryBuilder.startDoubleField(Component.translatable("config.torridium.hungryFireRadiusMultiplier.title"), Config.MECHANICS.hungryFireRadiusMultiplier.get()).setDefaultValue(Config.MECHANICS.hungryFireRadiusMultiplier.getDefault()).setMin(1.0).setMax(5.0).setTooltip(Component.translatable("config.torridium.hungryFireRadiusMultiplier.tooltip")).setSaveConsumer(Config.MECHANICS.hungryFireRadiusMultiplier::set).build());
        mechanics.addEntry(entryBuilder.startDoubleField(Component.translatable("config.torridium.hungryFireChanceMultiplier.title"), Config.MECHANICS.hungryFireChanceMultiplier.get()).setDefaultValue(Config.MECHANICS.hungryFireChanceMultiplier.getDefault()).setMin(1.0).setMax(5.0).setTooltip(Component.translatable("config.torridium.hungryFireChanceMultiplier.tooltip")).setSaveConsumer(Config.MECHANICS.hungryFireChanceMultiplier::set).build());

        ConfigCategory sparks = builder.getOrCreateCategory(Component.translatable("config.torridium.category.sparks"));
        // The spark toggle and spark chance are separate entries, each saved on its own through
        // its spec value.
        sparks.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.torridium.enableSparks.title"), Config.SPARKS.enableSparks.get()).setDefaultValue(Config.SPARKS.enableSparks.getDefault()).setTooltip(Component.translatable("config.torridium.enableSparks.tooltip")).setSaveConsumer(Config.SPARKS.enableSparks::set).build());
        sparks.addEntry(entryBuilder.startDoubleField(Component.translatable("config.torridium.sparkChance.title"), Config.SPARKS.sparkChance.get()).setDefaultValue(Config.SPARKS.sparkChance.getDefault()).setMin(0.0).setMax(1.0).setTooltip(Component.translatable("config.torridium.sparkChance.tooltip")).setSaveConsumer(Config.SPARKS.sparkChance::set).build());

        ConfigCategory reactions = builder.getOrCreateCategory(Component.translatable("config.torridium.category.reactions"));
        // The four reaction groups each have an independent toggle; none of them depends on
        // another in this screen.
        reactions.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.torridium.enableCookingReactions.title"), Config.REACTIONS.enableCookingReactions.get()).setDefaultValue(Config.REACTIONS.enableCookingReactions.getDefault()).setTooltip(Component.translatable("config.torridium.enableCookingReactions.tooltip")).setSaveConsumer(Config.REACTIONS.enableCookingReactions::set).build());
        reactions.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.torridium.enableCrackingReactions.title"), Config.REACTIONS.enableCrackingReactions.get()).setDefaultValue(Config.REACTIONS.enableCrackingReactions.getDefault()).setTooltip(Component.translatable("config.torridium.enableCrackingReactions.tooltip")).setSaveConsumer(Config.REACTIONS.enableCrackingReactions::set).build());
        reactions.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.torridium.enableAgriculturalReactions.title"), Config.REACTIONS.enableAgriculturalReactions.get()).setDefaultValue(Config.REACTIONS.enableAgriculturalReactions.getDefault()).setTooltip(Component.translatable("config.torridium.enableAgriculturalReactions.tooltip")).setSaveConsumer(Config.REACTIONS.enableAgriculturalReactions::set).build());
        reactions.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.torridium.enableUtilityReactions.title"), Config.REACTIONS.enableUtilityReactions.get()).setDefaultValue(Config.REACTIONS.enableUtilityReactions.getDefault()).setTooltip(Component.translatable("config.torridium.enableUtilityReactions.tooltip")).setSaveConsumer(Config.REACTIONS.enableUtilityReactions::set).build());


        ConfigCategory events = builder.getOrCreateCategory(Component.translatable("config.torridium.category.events"));

        // The automatic events toggle sits beside the per-event subcategories below and does not
        // disable their entries in the screen.
        events.addEntry(entryBuilder.startBooleanToggle(Component.translatable("config.torridium.enableAutomaticEvents.title"), Config.EVENTS.enableAutomaticEvents.get()).setDefaultValue(Config.EVENTS.enableAutomaticEvents.getDefault()).setTooltip(Component.translatable("config.torridium.enableAutomaticEvents.tooltip")).setSaveConsumer(Config.EVENTS.enableAutomaticEvents::set).build());

        SubCategoryBuilder flashpointSubCategory = entryBuilder.startSubCategory(Component.translatable("config.torridium.subcategory.flashpoint"));
        flashpointSubCategory.add(entryBuilder.startBooleanToggle(Component.translatable("config.torridium.flashpoint.enable.title"), Config.EVENTS.FLASHPOINT.enabled.get()).setDefaultValue(Config.EVENTS.FLASHPOINT.enabled.getDefault()).setTooltip(Component.translatable("config.torridium.flashpoint.enable.tooltip")).setSaveConsumer(Config.EVENTS.FLASHPOINT.enabled::set).build());
        // The duration label is a literal English "seconds" string rather than a translation key,
        // with a range of 1 to 3600.
        flashpointSubCategory.add(entryBuilder.startIntSlider(Component.translatable("config.torridium.flashpoint.duration.title"), Config.EVENTS.FLASHPOINT.duration.get(), 1, 3600).setDefaultValue(Config.EVENTS.FLASHPOINT.duration.getDefault()).setTextGetter(value -> Component.literal(value + " seconds")).setTooltip(Component.translatable("config.torridium.flashpoint.duration.tooltip")).setSaveConsumer(Config.EVENTS.FLASHPOINT.duration::set).build());
        // The flashpoint radius slider spans 8 to 128.
        flashpointSubCategory.add(entryBuilder.startIntSlider(Component.translatable("config.torridium.flashpoint.radius.title"), Config.EVENTS.FLASHPOINT.radius.get(), 8, 128).setDefaultValue(Config.EVENTS.FLASHPOINT.radius.getDefault()).setTooltip(Component.translatable("config.torridium.flashpoint.radius.tooltip")).setSaveConsumer(Config.EVENTS.FLASHPOINT.radius::set).build());
        // The heat chance multiplier is bounded to 1.0 through 20.0; the drought subcategory uses
        // the same bounds for its own multiplier.
        flashpointSubCategory.add(entryBuilder.startDoubleField(Component.translatable("config.torridium.flashpoint.heatChanceMultiplier.title"), Config.EVENTS.FLASHPOINT.heatChanceMultiplier.get()).setDefaultValue(Config.EVENTS.FLASHPOINT.heatChanceMultiplier.getDefault()).setMin(1.0).setMax(20.0).setTooltip(Component.translatable("config.torridium.flashpoint.heatChanceMultiplier.tooltip")).setSaveConsumer(Config.EVENTS.FLASHPOINT.heatChanceMultiplier::set).build());
        events.addEntry(flashpointSubCategory.build());

        SubCategoryBuilder droughtSubCategory = entryBuilder.startSubCategory(Component.translatable("config.torridium.subcategory.drought"));
        droughtSubCategory.add(entryBuilder.startBooleanToggle(Component.translatable("config.torridium.drought.enable.title"), Config.EVENTS.DROUGHT.enabled.get()).setDefaultValue(Config.EVENTS.DROUGHT.enabled.getDefault()).setTooltip(Component.translatable("config.torridium.drought.enable.tooltip")).setSaveConsumer(Config.EVENTS.DROUGHT.enabled::set).build());
        droughtSubCategory.add(entryBuilder.startIntSlider(Component.translatable("config.torridium.drought.duration.title"), Config.EVENTS.DROUGHT.duration.get(), 1, 3600).setDefaultValue(Config.EVENTS.DROUGHT.duration.getDefault()).setTextGetter(value -> Component.literal(value + " seconds")).setTooltip(Component.translatable("config.torridium.drought.duration.tooltip")).setSaveConsumer(Config.EVENTS.DROUGHT.duration::set).build());
        // The automatic drought chance is capped at 0.1 rather than 1.0, so the field rejects
        // values above that.
        droughtSubCategory.add(entryBuilder.startDoubleField(Component.translatable("config.torridium.automaticDroughtChance.title"), Config.EVENTS.DROUGHT.automaticDroughtChance.get()).setDefaultValue(Config.EVENTS.DROUGHT.automaticDroughtChance.getDefault()).setMin(0.0).setMax(0.1).setTooltip(Component.translatable("config.torridium.automaticDroughtChance.tooltip")).setSaveConsumer(Config.EVENTS.DROUGHT.automaticDroughtChance::set).build());
        droughtSubCategory.add(entryBuilder.startDoubleField(Component.translatable("config.torridium.drought.heatChanceMultiplier.title"), Config.EVENTS.DROUGHT.heatChanceMultiplier.get()).setDefaultValue(Config.EVENTS.DROUGHT.heatChanceMultiplier.getDefault()).setMin(1.0).setMax(20.0).setTooltip(Component.translatable("config.torridium.drought.heatChanceMultiplier.tooltip")).setSaveConsumer(Config.EVENTS.DROUGHT.heatChanceMultiplier::set).build());
        events.addEntry(droughtSubCategory.build());

        // The built screen returns to the given parent when closed, and saving runs each entry's
        // save consumer along with the runnable set above.
        return builder.build();
    }
}
