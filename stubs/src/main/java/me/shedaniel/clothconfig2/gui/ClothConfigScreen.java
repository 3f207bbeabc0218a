// Stand-in for Cloth Config's screen: nothing drawn; saveAll() is the Save button.
package me.shedaniel.clothconfig2.gui;

import java.util.List;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Entry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable saving;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable saving) {
        super(title);
        this.parent = parent; this.categories = categories; this.saving = saving;
    }

    public Screen getParent() { return parent; }

    public List<ConfigCategory> getCategories() { return categories; }

    // First entry (sub-category children too) with this title text, or null.
    @SuppressWarnings("unchecked")
    public <T> Entry<T> find(String title) {
        for (ConfigCategory c : categories) {
            Entry<?> e = find(c.getEntries(), title);
            if (e != null) return (Entry<T>) e;
        }
        return null;
    }

    private static Entry<?> find(List<Entry<?>> entries, String title) {
        for (Entry<?> e : entries) {
            if (e.getTitle().getString().equals(title)) return e;
            Entry<?> child = find(e.getChildren(), title);
            if (child != null) return child;
        }
        return null;
    }

    // Every save consumer in order, then the saving runnable.
    public void saveAll() {
        categories.forEach(c -> c.getEntries().forEach(Entry::save));
        saving.run();
    }

    public void onClose() {} // discards edits
}
