// Stand-in for FML's ModConfig: a registered config spec of one mod.
package net.neoforged.fml.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public record ModConfig(Type type, ModConfigSpec spec, String modId) {
    public enum Type { COMMON, CLIENT, SERVER }
}
