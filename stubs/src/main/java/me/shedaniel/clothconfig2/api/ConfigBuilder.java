// Stand-in for Cloth Config's ConfigBuilder: collects categories; build() gives a ClothConfigScreen.
package me.shedaniel.clothconfig2.api;

import java.util.*;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private Screen parent;
    private Component title;
    private Runnable saving = () -> {};
    private final List<ConfigCategory> categories = new ArrayList<>();

    public static ConfigBuilder create() { return new ConfigBuilder(); }

    public ConfigBuilder setParentScreen(Screen parent) { this.parent = parent; return this; }

    public ConfigBuilder setTitle(Component title) { this.title = title; return this; }

    public ConfigBuilder setSavingRunnable(Runnable saving) { this.saving = saving; return this; }

    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }

    // Matched by title text; kept in creation order.
    public ConfigCategory getOrCreateCategory(Component title) {
        for (ConfigCategory c : categories) if (c.getTitle().getString().equals(title.getString())) return c;
        ConfigCategory c = new ConfigCategory(title);
        categories.add(c);
        return c;
    }

    /**
     * Builds even with no categories, whereas Cloth Config throws when no category was added.
     */
    public Screen build() { return new ClothConfigScreen(parent, title, List.copyOf(categories), saving); }
}
