// Stand-in for DataFixerUpper's Codec: decodes JSON (gson) into values, failing on a wrong value.
package com.mojang.serialization;

import com.google.gson.JsonElement;

@FunctionalInterface
public interface Codec<A> {
    /**
     * Throws IllegalArgumentException on a bad value, whereas DataFixerUpper returns an error
     * DataResult.
     */
    A decode(JsonElement json);

    Codec<Boolean> BOOL = json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isBoolean()) throw new IllegalArgumentException("Not a boolean: " + json);
        return json.getAsBoolean();
    };

    Codec<Float> FLOAT = json -> number(json).floatValue();

    static Codec<Integer> intRange(int min, int max) {
        return json -> {
            int value = number(json).intValue();
            if (value < min || value > max) throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            return value;
        };
    }

    private static Number number(JsonElement json) {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) throw new IllegalArgumentException("Not a number: " + json);
        return json.getAsNumber();
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            JsonElement field = object.get(name);
            if (field == null) throw new IllegalArgumentException("No key " + name + " in " + object);
            return decode(field);
        };
    }
}
