// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Float> FLOAT = new StreamCodec<>() {
        public Float decode(RegistryFriendlyByteBuf buffer) { return buffer.readFloat(); }
        public void encode(RegistryFriendlyByteBuf buffer, Float value) { buffer.writeFloat(value); }
    };

    public static <T> StreamCodec<RegistryFriendlyByteBuf, T> registry(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = BuiltInRegistries.byKey(key);
        return new StreamCodec<>() {
            public T decode(RegistryFriendlyByteBuf buffer) { return registry.getValue(Identifier.parse(buffer.readUtf())); }
            // Sends the id as text; Minecraft's registry stream codec writes the numeric registry
            // id as a VarInt.
            public void encode(RegistryFriendlyByteBuf buffer, T value) { buffer.writeUtf(registry.getKey(value).toString()); }
        };
    }
}
