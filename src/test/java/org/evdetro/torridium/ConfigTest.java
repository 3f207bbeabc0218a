/*
 * Checks how heat source entries are parsed into Config.HEAT_SOURCE_MULTIPLIERS on reload. Also
 * checks that the Cloth Config screen writes its entries on save and drops them on close. The mod
 * loads once under Dist.CLIENT, the side the config screen belongs to. Each test ends by restoring
 * and reloading the default source list, so the parsed map does not leak into the next test.
 */
package org.evdetro.torridium;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;

import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConfigTest {
    @BeforeAll
    static void load() { Host.start(Dist.CLIENT); }

    @AfterEach
    void restoreDefaultSources() {
        // Setting the list does not rebuild the parsed map by itself; reloadConfigs rebuilds it
        // from the restored list.
        Config.IGNITION.heatSourceMultipliers.set(Config.IGNITION.heatSourceMultipliers.getDefault());
        ModLoader.reloadConfigs();
    }

    private static ClothConfigScreen screen() {
        ModContainer mod = ModList.get().getModContainerById(Torridium.MODID).orElseThrow();
        // Builds the screen through the mod's IConfigScreenFactory extension with a null parent,
        // and casts it so find and saveAll can be used.
        return (ClothConfigScreen) mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, null);
    }

    @Test
    void reloadTakesGoodEntriesAndSkipsBadOnes() {
        // Trace: the later torch=3.5 overrides torch=2.0 and soul_torch=0.75 is kept. A missing
        // value, two equals signs, an unknown block and a non-numeric value are each skipped. Only
        // listed blocks appear, so no defaults remain.
        Config.IGNITION.heatSourceMultipliers.set(List.of("minecraft:torch=2.0", "minecraft:soul_torch=0.75", "minecraft:torch=3.5",
                "minecraft:campfire", "minecraft:campfire=1=2", "minecraft:nothing=1.0", "minecraft:magma_block=hot"));
        ModLoader.reloadConfigs();
        assertEquals(Map.of(Blocks.TORCH, 3.5, Blocks.SOUL_TORCH, 0.75), Config.HEAT_SOURCE_MULTIPLIERS);
    }

    @Test
    void untouchedSliderKeepsACommonDecimal() {
        Config.IGNITION.heatSourceMultipliers.set(List.of("minecraft:smoker=0.29"));
        ModLoader.reloadConfigs();
        // Saving while the slider is untouched must write 0.29 back unchanged.
        screen().saveAll();
        assertEquals(List.of("minecraft:smoker=0.29"), Config.IGNITION.heatSourceMultipliers.get());
    }

    @Test
    void screenWritesItsEntriesOnSave() {
        ClothConfigScreen screen = screen();
        screen.<Boolean>find("Enable Sparks").setValue(false);
        screen.<Integer>find("Sources Checked per Tick").setValue(55);
        // Source sliders are found by the block's translation key and hold the multiplier times
        // 100, so 250 is saved as 2.5.
        screen.<Long>find("block.minecraft.campfire").setValue(250L);
        screen.saveAll();
        assertEquals(false, Config.SPARKS.enableSparks.get());
        assertEquals(55, Config.GENERAL.sourcesToCheckPerTick.get());
        assertEquals(2.5, Config.HEAT_SOURCE_MULTIPLIERS.get(Blocks.CAMPFIRE));
        assertTrue(Config.IGNITION.heatSourceMultipliers.get().contains("minecraft:campfire=2.5"));

        screen = screen();
        screen.<Boolean>find("Enable Sparks").setValue(true);
        screen.<Long>find("block.minecraft.campfire").setValue(100L);
        // Closing without saveAll discards the edits: sparks stay off and campfire stays 2.5.
        screen.onClose();
        assertEquals(false, Config.SPARKS.enableSparks.get());
        assertEquals(2.5, Config.HEAT_SOURCE_MULTIPLIERS.get(Blocks.CAMPFIRE));
    }
}
