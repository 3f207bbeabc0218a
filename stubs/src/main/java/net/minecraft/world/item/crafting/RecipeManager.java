// Stand-in for Minecraft's RecipeManager: reads data/<ns>/recipe/**.json from the class path and
// decodes each with the codec of the serializer registered for its "type".
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ClassPathResources;
import net.minecraft.resources.Identifier;

public class RecipeManager {
    private final Map<RecipeType<?>, List<RecipeHolder<?>>> byType = new HashMap<>();

    public RecipeManager() {
        ClassPathResources.list("data", ".json").forEach((path, url) -> {
            String[] parts = path.split("/", 3);
            if (parts.length < 3 || !parts[1].equals("recipe")) return;
            Identifier id = Identifier.fromNamespaceAndPath(parts[0], parts[2].substring(0, parts[2].length() - 5));
            try (Reader reader = ClassPathResources.open(url)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString()));
                if (serializer == null) throw new IllegalArgumentException("Unknown recipe serializer " + json.get("type"));
                Recipe<?> recipe = serializer.codec().decode(json);
                byType.computeIfAbsent(recipe.getType(), t -> new ArrayList<>()).add(new RecipeHolder<>(id, recipe));
            } catch (IOException | RuntimeException e) {
                // Any bad file stops the whole load here, where Minecraft logs that recipe and
                // skips it.
                throw new IllegalStateException("Couldn't load recipe " + id + ": " + e.getMessage(), e);
            }
        });
    }

    /** The recipe map; in this stand-in the manager holds it itself. */
    public RecipeManager recipeMap() { return this; }

    @SuppressWarnings("unchecked")
    public <T extends Recipe<?>> Collection<RecipeHolder<T>> byType(RecipeType<T> type) {
        return (Collection<RecipeHolder<T>>) (Collection<?>) byType.getOrDefault(type, List.of());
    }
}
