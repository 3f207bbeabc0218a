/*
 * Mod entry point, run once when the mod loads. The constructor logs the mod's display name and
 * version, then wires everything up. It hooks game-rule registration and the common-setup listener
 * onto the mod event bus and registers the common config. It puts a HeatManager on the global
 * NeoForge bus. It adds a config screen only on the client and registers recipes.
 */
package org.evdetro.torridium;

import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

import org.evdetro.torridium.compat.CompatManager;
import org.evdetro.torridium.core.ModRecipes;
import org.slf4j.Logger;

@Mod(Torridium.MODID)
public class Torridium {
    public static final String MODID = "torridium";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final Double FireMultiplierDefault = 4.0;

    public Torridium(IEventBus modEventBus, ModContainer modContainer) {
        // This method is called when the mod is loaded
        LOGGER.info("{} v{} loaded.", modContainer.getModInfo().getDisplayName(), modContainer.getModInfo().getVersion());

        // We initialize GameRules using the mod event bus
        TorridiumGameRules.init(modEventBus);

        // Register the setup method for modloading
        modEventBus.addListener(this::onCommonSetup);

        // Register config
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Register handlers and systems
        NeoForge.EVENT_BUS.register(new HeatManager());

        // The config screen factory is a client-only extension point, so a dedicated server skips
        // it. The lambda builds a new ConfigGui on top of the parent screen each time it is
        // called.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            modContainer.registerExtensionPoint(IConfigScreenFactory.class, (container, parent) -> new ConfigGui().create(parent));
        }

        ModRecipes.register(modEventBus);
    }

    /**
     * enqueueWork delays CompatManager.init until after the parallel setup phase and runs it on
     * the main thread, not on a setup worker thread.
     */
    private void onCommonSetup(FMLCommonSetupEvent event) {
        // Initialize compatibility flags
        event.enqueueWork(CompatManager::init);
    }
}
