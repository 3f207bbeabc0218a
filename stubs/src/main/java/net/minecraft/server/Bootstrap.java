// Stand-in for Minecraft's Bootstrap: fills the vanilla registries before mods load.
package net.minecraft.server;

import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class Bootstrap {
    public static void bootStrap() {
        if (Blocks.AIR == null || Items.AIR == null) throw new IllegalStateException("Registries failed to bootstrap");
    }
}
