/*
 * init detects the Supplementaries mod once and, if it is present, looks up its ash block and
 * integer layers property into static fields that other code reads. When the block or property is
 * missing, the flag is switched back off. After init, a true isSupplementariesLoaded therefore
 * means both fields are set.
 */
package org.evdetro.torridium.compat;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.fml.ModList;

import org.evdetro.torridium.Torridium;

public class CompatManager {
    public static boolean isSupplementariesLoaded = false;
    public static IntegerProperty ASH_LAYERS_PROPERTY = null;
    public static Block ASH_BLOCK = null;

    public static void init() {
        isSupplementariesLoaded = ModList.get().isLoaded("supplementaries");

        if (isSupplementariesLoaded) {
            Torridium.LOGGER.info("Supplementaries mod detected. Initializing compatibility...");
            // A missing id maps to AIR via orElse, so the AIR check below also covers a block that
            // was never registered.
            ASH_BLOCK = BuiltInRegistries.BLOCK.get(Resource.get("supplementaries", "ash")).map(Holder::value).orElse(Blocks.AIR);

            if (ASH_BLOCK != null && ASH_BLOCK != Blocks.AIR) {
                // getProperty yields null for an unknown name, and Optional.ofNullable turns that
                // into an empty Optional.
                Optional<Property<?>> property = Optional.ofNullable(ASH_BLOCK.getStateDefinition().getProperty("layers"));
                // The property must be an IntegerProperty because layer counts are later set as
                // int values.
                if (property.isPresent() && property.get() instanceof IntegerProperty intProperty) {
                    ASH_LAYERS_PROPERTY = intProperty;
                    Torridium.LOGGER.info("Successfully linked with Supplementaries 'ash' block and 'layers' property.");
                } else {
                    Torridium.LOGGER.warn("Supplementaries is loaded, but 'ash' block or its 'layers' property could not be found. Ash compatibility disabled.");
                    isSupplementariesLoaded = false;
                }
            } else {
                Torridium.LOGGER.warn("Supplementaries is loaded, but 'ash' block could not be found. Ash compatibility disabled.");
                isSupplementariesLoaded = false;
            }
        }
    }
}
