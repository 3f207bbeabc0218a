// Stand-in for Minecraft's Registry: ids to values, with the tags read from data packs.
package net.minecraft.core;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> ids = new HashMap<>();
    private final Map<Identifier, Set<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public <V extends T> V register(Identifier id, V value) {
        // A repeated id silently replaces the old value in this stub, while Minecraft's registry
        // throws on a duplicate key.
        T old = byId.put(id, value);
        if (old != null) ids.remove(old);
        ids.put(value, id);
        return value;
    }

    public Identifier getKey(T value) { return ids.get(value); }
    public T getValue(Identifier id) { return byId.get(id); }
    public Set<Identifier> keySet() { return byId.keySet(); }

    public Optional<Holder<T>> get(Identifier id) {
        T value = byId.get(id);
        return value == null ? Optional.empty() : Optional.of(() -> value);
    }

    public Codec<T> byNameCodec() {
        return json -> {
            Identifier id = Identifier.parse(json.getAsString());
            T value = byId.get(id);
            if (value == null) throw new IllegalArgumentException("Unknown registry key in " + key.location() + ": " + id);
            return value;
        };
    }

    public void bindTag(Identifier tag, Set<T> members) { tags.put(tag, members); }

    public boolean isIn(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag.location(), Set.of()).contains(value);
    }
}
