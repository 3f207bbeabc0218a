/*
 * Runs as part of Fabric's data-generation pass, which calls onInitializeDataGenerator with the
 * generator; the environment annotation keeps the class on the client side.
 */
package org.evdetro.torridium.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

/**
 * Fabric data generation entry point; creates the mod's data pack.
 */
@Environment(EnvType.CLIENT)
public class TorridiumDataGenerator implements DataGeneratorEntrypoint {
    
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // The returned pack is not kept, and no data providers are added to it here.
        fabricDataGenerator.createPack();
    }
}
