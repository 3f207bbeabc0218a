// Stand-in for Minecraft's ResourceKey: a registry id and an element id.
package net.minecraft.resources;

public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends net.minecraft.core.Registry<T>> registry, Identifier id) {
        return new ResourceKey<>(registry.location(), id);
    }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
