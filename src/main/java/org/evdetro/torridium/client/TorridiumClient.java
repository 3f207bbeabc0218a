/*
 * Client-side Fabric entry point: Fabric calls its startup hook only on the client, and the hook
 * does no work.
 */
package org.evdetro.torridium.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class TorridiumClient implements ClientModInitializer {
    
    @Override
    public void onInitializeClient() {
    }
}
